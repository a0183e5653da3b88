/*
 * Jackson target for one order inside a wave: num_commande as a string, id_commande_OC as an int,
 * and its ligne array read as Lines.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Commandes
{

    @JsonProperty("num_commande")
    private String idCmd;

    @JsonProperty("id_commande_OC")
    private int idCmdOc;
    @JsonProperty("ligne")
    private List<Lines> lines;
}
