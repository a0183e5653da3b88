/*
 * Describes a restock or order movement for JSON: supplier and recipient ids, a movement type, a
 * comment and a list of JsonRestockLine entries. Each line carries its own warehouse split, and
 * Lombok accessors drop the m prefix.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.pojos;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.obnorio.pdapharmagest.tiles.officentral.rest.pojos.JsonContent;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public class JsonRestock extends JsonContent {
    @JsonProperty("id_approvisionneur")
    private String mSupplierId;

    @JsonProperty("id_destinataire")
    private String mRecipientId;

    @JsonProperty("type_mouvement")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Movement mMoveType;

    @JsonProperty("commentaire")
    private String mComment;

    @JsonProperty("lignes")
    private List<JsonRestockLine> mLines;

    public enum Movement {
        ORDER('C'),
        RESTOCK('R');

        @JsonValue
        private char code;

        private Movement(char code) {
            this.code = code;
        }
    }
}
