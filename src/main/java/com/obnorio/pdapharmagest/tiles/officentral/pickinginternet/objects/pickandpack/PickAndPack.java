/*
 * Root object for a pick-and-pack payload. It extends JsonContent and holds a treatment type and
 * the waves to process, which nest as Wave, then Order, then Line. Lombok @Data adds equals,
 * hashCode and toString, while the hand-written accessors take the place of the generated ones.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.pickandpack;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;

@Data
public class PickAndPack extends JsonContent {
    @JsonProperty("type_traitement")
    private int treatmentType;
    /**
     * The list is read from the key idvague, while each Wave inside it carries its own id under
     * id_vague; the two keys differ only by the underscore.
     */
    @JsonProperty("idvague")
    private List<Wave> waves;

    @JsonProperty("type_traitement")
    public void setTreatmentType(int treatmentType) {
        this.treatmentType = treatmentType;
    }

    @JsonProperty("idvague")
    public void setWaves(List<Wave> waves) {
        this.waves = waves;
    }

    public int getTreatmentType() {
        return treatmentType;
    }

    public List<Wave> getWaves() {
        return waves;
    }
}
