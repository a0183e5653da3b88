/*
 * Returns fixed JSON text for a demo of the internet packing flow: one list of two lots, and the
 * detail of each of those lots. The class keeps no state and takes no input. Each method returns
 * one constant string built only from literals, so every call yields the same text. The list and
 * the details agree: ids 10 and 13 in the list match the id_lot of lotOne and lotTwo, and each
 * list entry's nombre_commande equals the number of commande entries in the matching detail.
 */
package com.obnorio.pdapharmagest.tiles.packingInternet.forTheDemo;

/**
 * Has no fields and only the default constructor, so an instance can be created anywhere and its
 * methods called in any order.
 */
public class ServiceBrutPackingInternet {

    /**
     * Returns the lot list. nblot is a JSON number equal to the number of entries in lignes (2
     * here), while every field inside a lot entry, counts included, is a JSON string.
     */
    public String listOperateur() {
        // The text is indented and split on newlines only for reading; a JSON parser ignores that
        // whitespace.
        return "{\n" +
                " \"nblot\": 2,\n" +
                " \"lignes\": [\n" +
                "  {\n" +
                "   \"id_lot\": \"10\",\n" +
                "   \"Lot_libelle\": \"Alpha\",\n" +
                "   \"date_lot\": \"08/10/2021\",\n" +
                "   \"heure_lot\": \"09:26:59\",\n" +
                "   \"nombre_commande\": \"3\"\n" +
                "  },\n" +
                "  {\n" +
                "   \"id_lot\": \"13\",\n" +
                "   \"Lot_libelle\": \"Bravo\",\n" +
                "   \"date_lot\": \"15/11/2021\",\n" +
                "   \"heure_lot\": \"14:04:21\",\n" +
                "   \"nombre_commande\": \"4\"\n" +
                "  }\n" +
                " ]\n" +
                "}";
    }

    /**
     * Returns the detail of lot 10, which has three orders. The first two are flagged O and have
     * qtefin equal to qtepac on every line. The third, flagged N, has qtefin 7 against qtepac 6 on
     * its single line, so the fourth screen's qtefin minus qtepac gives 1 missing. Counted the way
     * the fifth screen counts, this lot gives two complete orders and one partial order.
     */
    public String lotOne() {
        // id_pda is a JSON number, while the ids, ranks and quantities below are strings; only
        // whitespace follows the final closing brace.
        return "{\n" +
                "  \"id_pda\": 1,\n" +
                "  \"idlot\": {\n" +
                "    \"id_lot\": \"10\",\n" +
                "    \"commande\": [\n" +
                "      {\n" +
                "        \"id_commande\": \"110\",\n" +
                "        \"complete\": \"O\",\n" +
                "        \"rang\": \"1\",\n" +
                "        \"carton\": \"LLLLLL\",\n" +
                "        \"livraison\": \"Click and collect\",\n" +
                "        \"id_commande_OC\": \"12354\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"1110\",\n" +
                "            \"code\": \"3401361447348\",\n" +
                "            \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "            \"qtefin\": \"52\",\n" +
                "            \"qtepac\": \"52\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"99\",\n" +
                "            \"code\": \"2000093000282\",\n" +
                "            \"designation\": \"JASMIN NOUVEAU PRODUIT AKANEA\",\n" +
                "            \"qtefin\": \"12\",\n" +
                "            \"qtepac\": \"12\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id_commande\": \"115\",\n" +
                "        \"complete\": \"O\",\n" +
                "        \"rang\": \"2\",\n" +
                "        \"carton\": \"SSSSSSSSSSS\",\n" +
                "        \"livraison\": \"Click and collect\",\n" +
                "        \"id_commande_OC\": \"35987\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"99\",\n" +
                "            \"code\": \"2000093000282\",\n" +
                "            \"designation\": \"JASMIN NOUVEAU PRODUIT AKANEA\",\n" +
                "            \"qtefin\": \"5\",\n" +
                "            \"qtepac\": \"5\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id_commande\": \"120\",\n" +
                "        \"complete\": \"N\",\n" +
                "        \"rang\": \"3\",\n" +
                "        \"carton\": \"XXL\",\n" +
                "        \"livraison\": \"Click and collect\",\n" +
                "        \"id_commande_OC\": \"754126\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"22\",\n" +
                "            \"code\": \"2000093000278\",\n" +
                "            \"designation\": \"AVENE CREME BEBE 50ML\",\n" +
                "            \"qtefin\": \"7\",\n" +
                "            \"qtepac\": \"6\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}\n" +
                "    ";
    }

    /**
     * Returns the detail of lot 13, which has four orders. Two are flagged O with matching
     * quantities. Two are flagged N and fall short by 6 minus 3, giving 3, and by 7 minus 5,
     * giving 2. Counted the way the fifth screen counts, that makes two complete orders and two
     * partial ones.
     */
    public String lotTwo() {
        // The array order here does not follow rang (2, 1, 3, 4), so position in commande and rang
        // differ. The order with rang 3 has no livraison key, and id_commande 120 also appears in
        // lot 10's detail, so order ids repeat across lots.
        return "{\n" +
                "  \"id_pda\": 1,\n" +
                "  \"idlot\": {\n" +
                "    \"id_lot\": \"13\",\n" +
                "    \"commande\": [\n" +
                "      {\n" +
                "        \"id_commande\": \"1478\",\n" +
                "        \"complete\": \"O\",\n" +
                "        \"rang\": \"2\",\n" +
                "        \"carton\": \"M\",\n" +
                "        \"livraison\": \"Amazon\",\n" +
                "        \"id_commande_OC\": \"369745\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"99\",\n" +
                "            \"code\": \"2000093000282\",\n" +
                "            \"designation\": \"JASMIN NOUVEAU PRODUIT AKANEA\",\n" +
                "            \"qtefin\": \"33\",\n" +
                "            \"qtepac\": \"33\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id_commande\": \"70\",\n" +
                "        \"complete\": \"O\",\n" +
                "        \"rang\": \"1\",\n" +
                "        \"carton\": \"L\",\n" +
                "        \"livraison\": \"Click and collect\",\n" +
                "        \"id_commande_OC\": \"36987\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"1110\",\n" +
                "            \"code\": \"3401361447348\",\n" +
                "            \"designation\": \"A DERMA DERMALIBOUR CREME 50ML\",\n" +
                "            \"qtefin\": \"12\",\n" +
                "            \"qtepac\": \"12\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"99\",\n" +
                "            \"code\": \"3400932320189\",\n" +
                "            \"designation\": \"OLIPRANE 500mg Cpr 2plq/8 (16)\",\n" +
                "            \"qtefin\": \"120\",\n" +
                "            \"qtepac\": \"120\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id_commande\": \"120\",\n" +
                "        \"complete\": \"N\",\n" +
                "        \"rang\": \"3\",\n" +
                "        \"carton\": \"XS\",\n" +
                "        \"id_commande_OC\": \"13354\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"22\",\n" +
                "            \"code\": \"2000093000278\",\n" +
                "            \"designation\": \"AVENE CREME BEBE 50ML\",\n" +
                "            \"qtefin\": \"6\",\n" +
                "            \"qtepac\": \"3\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"id_commande\": \"33\",\n" +
                "        \"complete\": \"N\",\n" +
                "        \"rang\": \"4\",\n" +
                "        \"carton\": \"L\",\n" +
                "        \"livraison\": \"Click and collect\",\n" +
                "        \"id_commande_OC\": \"9863\",\n" +
                "        \"ligne\": [\n" +
                "          {\n" +
                "            \"id_produit_OC\": \"99\",\n" +
                "            \"code\": \"2000093000978\",\n" +
                "            \"designation\": \"SAUGE OFFICINAL 170gr\",\n" +
                "            \"qtefin\": \"7\",\n" +
                "            \"qtepac\": \"5\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "}";
    }
}
