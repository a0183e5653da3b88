/*
 * Root Jackson object that pairs the id_pda string with the list under the idvague key. Each
 * element of that list is a Waves holding its orders.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListProductsOfWaves
{
    @JsonProperty("id_pda")
    private String idPda;

    @JsonProperty("idvague")
    private List<Waves> waves;

}
