/*
 * Supplies fixed JSON text, with each method building a new string literal and taking no
 * parameters or state. listeWaves returns a summary keyed by nbvagues and lignes, which are the
 * keys ListWaves binds through Jackson. The other three return per-wave detail with nested
 * idvague, commande and ligne arrays. The payloads differ in small ways from method to method
 * (numeric versus quoted ids, a changed key name, different quantities), so whatever parses them
 * meets all of those variants.
 */
package com.obnorio.pdapharmagest.tiles.pickinginternet.forTheDemo;

public class ReturnOfServiceBrut {
    /**
     * Summary of two waves, ids 10 and 13, where nbvagues equals the number of entries in lignes.
     * Only the second entry carries heure_vague, so mapping into ListWaves.Line gives the first
     * entry a null hour. The order and product counts stand on their own: wave 10 is listed with 7
     * orders and 25 products, while twoWaves gives it one order with two lines.
     */
    public String listeWaves() {
        return "{\n" +
                "  \"nbvagues\": 2,\n" +
                "  \"lignes\": [\n" +
                "    {\n" +
                "      \"id_vague\": 10,\n" +
                "      \"libelle\": \"vague du matin\",\n" +
                "      \"date_vague\": \"16/04/2021\",\n" +
                "      \"nombre_commande\": 7,\n" +
                "      \"nombre_produit\": 25\n" +
                "    },{\n" +
                "      \"id_vague\": 13,\n" +
                "      \"libelle\": \"vague du soir\",\n" +
                "      \"date_vague\": \"15/04/2021\",\n" +
                "      \"heure_vague\": \"22:22:22\",\n" +
                "      \"nombre_commande\": 2,\n" +
                "      \"nombre_produit\": 8\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }

    /**
     * Detail for waves 10 and 13 under one id_pda. Wave 10 holds order 110 with two lines, and
     * wave 13 holds order 110 again plus order 120, with one line each. The same order id and
     * product code therefore appear in both waves with different qtecde values (52 and 12), so the
     * wave id is needed to tell them apart. Every product field, qtecde included, is a quoted
     * string, while id_vague is a number.
     */
    public String twoWaves() {
        return "{\n" +
                "  \"id_pda\": 1,\n" +
                "  \"idvague\": [\n" +
                "    {\n" +
                "      \"id_vague\": 10,\n" +
                "      \"commande\": [\n" +
                "        {\n" +
                "          \"id_commande\": \"110\",\n" +
                "          \"id_commande_OC\": \"12354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"1110\",\n" +
                "              \"id_produit_LGO\": \"65465\",\n" +
                "              \"code\": \"3401361447348\",\n" +
                "              \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "              \"qtecde\": \"52\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"99\",\n" +
                "              \"id_produit_LGO\": \"18791\",\n" +
                "              \"code\": \"3400932320189\",\n" +
                "              \"designation\": \"DOLIPRANE 500mg Cpr 2plq/8 (16)\",\n" +
                "              \"qtecde\": \"12\"\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    },\n" +
                "    {\n" +
                "      \"id_vague\": 13,\n" +
                "      \"commande\": [\n" +
                "        {\n" +
                "          \"id_commande\": \"110\",\n" +
                "          \"id_commande_OC\": \"12354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"1110\",\n" +
                "              \"id_produit_LGO\": \"65465\",\n" +
                "              \"code\": \"3401361447348\",\n" +
                "              \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "              \"qtecde\": \"12\"\n" +
                "            }\n" +
                "          ]\n" +
                "        },\n" +
                "        {\n" +
                "          \"id_commande\": \"120\",\n" +
                "          \"id_commande_OC\": \"13354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"99\",\n" +
                "              \"id_produit_LGO\": \"18791\",\n" +
                "              \"code\": \"3400932320189\",\n" +
                "              \"designation\": \"DOLIPRANE 500mg Cpr 2plq/8 (16)\",\n" +
                "              \"qtecde\": \"33\"\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }

    /**
     * Same content as wave 13 in twoWaves, except that id_vague is written as the string 13 rather
     * than a number. A parser shared with twoWaves therefore meets both a numeric and a string
     * wave id.
     */
    public String waves13(){
        return "{\n" +
                "  \"id_pda\": 1,\n" +
                "  \"idvague\": [\n" +
                "    {\n" +
                "      \"id_vague\": \"13\",\n" +
                "      \"commande\": [\n" +
                "        {\n" +
                "          \"id_commande\": \"110\",\n" +
                "          \"id_commande_OC\": \"12354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"1110\",\n" +
                "              \"id_produit_LGO\": \"65465\",\n" +
                "              \"code\": \"3401361447348\",\n" +
                "              \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "              \"qtecde\": \"12\"\n" +
                "            }\n" +
                "          ]\n" +
                "        },\n" +
                "        {\n" +
                "          \"id_commande\": \"120\",\n" +
                "          \"id_commande_OC\": \"13354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"99\",\n" +
                "              \"id_produit_LGO\": \"18791\",\n" +
                "              \"code\": \"3400932320189\",\n" +
                "              \"designation\": \"DOLIPRANE 500mg Cpr 2plq/8 (16)\",\n" +
                "              \"qtecde\": \"33\"\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }

    /**
     * Wave 10 alone, with one order of two lines. It differs from wave 10 in twoWaves in two
     * places: the order number sits under num_commande instead of id_commande, and the first
     * line's qtecde is 53 rather than 52. A mapper that looks for id_commande finds that field
     * absent here. The wave object's closing brace has no newline before the array bracket, which
     * JSON treats as plain whitespace.
     */
    public String wavesTen(){
        return "{\n" +
                "  \"id_pda\": 1,\n" +
                "  \"idvague\": [\n" +
                "    {\n" +
                "      \"id_vague\": 10,\n" +
                "      \"commande\": [\n" +
                "        {\n" +
                "          \"num_commande\": \"110\",\n" +
                "          \"id_commande_OC\": \"12354\",\n" +
                "          \"ligne\": [\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"1110\",\n" +
                "              \"id_produit_LGO\": \"65465\",\n" +
                "              \"code\": \"3401361447348\",\n" +
                "              \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "              \"qtecde\": \"53\"\n" +
                "            },\n" +
                "            {\n" +
                "              \"id_produit_OC\": \"99\",\n" +
                "              \"id_produit_LGO\": \"18791\",\n" +
                "              \"code\": \"3400932320189\",\n" +
                "              \"designation\": \"DOLIPRANE 500mg Cpr 2plq/8 (16)\",\n" +
                "              \"qtecde\": \"12\"\n" +
                "            }\n" +
                "          ]\n" +
                "        }\n" +
                "      ]\n" +
                "    }" +
                "  ]\n" +
                "}";
    }
}
