/*
 * Describes each data identifier a scanned code can carry: its digit prefix, whether its data has
 * a fixed length, must be all digits or is a yyMMdd date, and its exact or maximum length.
 * getFromID resolves the prefix read so far, and answers NEEDMORE while that prefix is only the
 * start of a longer identifier. isMatching checks candidate data against the entry's rules.
 * DatamatrixContainer calls both while it walks a scanned string.
 */
package com.obnorio.pdapharmagest.utils.datamatrix;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressWarnings("SpellCheckingInspection")
public enum AI {
    SSCC("00", true, true, false, 18, "Num\ufffdro s\ufffdquentiel de colis"),
    GTIN("01", true, true, false, 14, "Identification de l'unit\ufffd d'exp\ufffddition"),
    CONTENT("02", true, true, false, 14, "Identification de l'article contenu"),
    LOT("10", false, false, false, 20, "Num\ufffdro de lot"),
    DLC("17", true, true, true, 6, "Date de p\ufffdremption"),
    QTE("37", false, true, false, 8, "Quantit\ufffd d'articles contenus"),
    PPU("8005", true, true, false, 6, "Prix unitaire de l'article contenu"),
    FAB("11", true, true, false, 6, "Date de fabrication"),
    DLUO("15", true, true, true, 6, "Date limite d'utilisation optimale"),
    SERIAL("21", false, false, false, 20, "Num\ufffdro de s\ufffdrie"),
    PN("310", true, true, false, 7, "Poids net en kg"),
    NCDE("400", false, false, false, 30, "Num\ufffdro de commande client"),
    NEXP("402", true, true, false, 17, "Num\ufffdro d'exp\ufffddition"),

    /**
     * A variable length with size 0 makes isMatching reject every string for UNKNOWN, since it
     * needs a non-empty string no longer than 0.
     */
    UNKNOWN("-1", false, false, false, 0, "Identifiant non reconnu"),
    NEEDMORE("-2", false, false, false, 0, "Identifiant plus long que la donn\ufffde fournie");

    private final boolean isFixe;
    private final boolean isNumeric;
    private final boolean isADate;
    private final String identifiant;
    private final int size;
    private final String description;

    AI(String id, boolean fixe, boolean numeric, boolean date, int size, String _description) {
        this.isFixe = fixe;
        this.isNumeric = numeric;
        this.isADate = date;
        this.identifiant = id;
        this.size = size;
        this.description = _description;
    }

    /**
     * Entries are checked in declaration order, and the first whose identifier starts with s
     * decides, so order matters for overlapping prefixes. For example, "31" returns NEEDMORE
     * through PN "310" after QTE "37" fails, "310" returns PN, and an empty s returns NEEDMORE
     * from SSCC.
     */
    public static AI getFromID(String s) {
        for (AI x : AI.values()) {
            if (x.identifiant.length() >= s.length()) {
                if (s.equals(x.identifiant.substring(0, s.length()))) {
                    if (s.length() == x.identifiant.length()) {
                        return x;
                    } else {
                        return AI.NEEDMORE;
                    }
                }
            }
        }
        return AI.UNKNOWN;
    }

    public boolean isMatching(String str) {
        // matches needs the whole string to be digits, so an empty string also fails here for
        // numeric entries, while entries without the numeric flag accept any characters.
        if (!str.matches("([0-9]+)") && this.isNumeric()) {
            return false; //si le champ doit impérativement être numérique, si on ne trouve pas de numérique, c'est pas bon;
        }
        // on regarde si c'est une taille fixe.
        if (this.isFixe()) {
            //Hum hum y'a pas la taille canonique
            if (str.length() != this.getSize()) {
                return false;
            }

            if (this.isADate()) {
                try {
                    // Strict parsing makes impossible dates fail: "250230" is rejected, while
                    // "250200" is parsed as "250201" and accepted.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
                    sdf.setLenient(false);
                    // Day 00 stands for the end of the month, so only year and month are checked then.
                    sdf.parse(str.endsWith("00") ? str.substring(0, 4) + "01" : str);
                } catch (Exception e) {
                    return false;
                }
            }
            return true;
        } else {
            return !str.isEmpty() && str.length() <= this.getSize();
        }
    }

    public boolean isFixe() {
        return this.isFixe;
    }

    public boolean isNumeric() {
        return this.isNumeric;
    }

    public boolean isADate() {
        return this.isADate;
    }

    public int getSize() {
        return this.size;
    }

    public String getDescription() {
        return this.description;
    }
}
