/*
 * Top-level Jackson shape of a lot-detail response: a PDA identifier string and, under the JSON
 * key "idlot", a list of Detail entries that each carry orders and their lines.
 */
package com.obnorio.pdapharmagest.tiles.officentral.packinginternet.objects.lotdetail;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Flag
{
    @JsonProperty("id_pda")
    private String idPda;

    /**
     * The Java name differs from the JSON key "idlot"; the field and setter annotations must keep
     * the same key.
     */
    @JsonProperty("idlot")
    private List<Detail> detail;

    @JsonProperty("idlot")
    public void setDetail(List<Detail> detail)
    {
        this.detail = detail;
    }

    @JsonProperty("id_pda")
    public void setIdPda(String idPda)
    {
        this.idPda = idPda;
    }

    public String getIdPda()
    {
        return idPda;
    }

    public List<Detail> getDetail()
    {
        return detail;
    }
}
