/*
 * One wave: its id_vague number and the orders listed under commande, each read as a Commandes.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Waves
{
    @JsonProperty("id_vague")
    private int idWave;

    @JsonProperty("commande")
    private List<Commandes> commandes;
}
