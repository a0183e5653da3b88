/*
 * Decodes a scanned Datamatrix string into a CodeDatamatrix. After the literal \X1D escape is
 * turned into the GS character, each pass skips characters not accepted in AIs and grows a prefix
 * until AI.getFromID stops answering NEEDMORE. It then reads the value, up to the next GS or over
 * the AI's size. Values that pass isMatching are stored; others are recorded as errors, and
 * scanning resumes just after the AI identifier. Decoding stops with an UNKNOWN error when too few
 * characters remain to read an AI.
 */
package com.obnorio.pdapharmagest.utils.datamatrix;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ParserCodeDatamatrix implements Serializable {

    public static final char CHAR_GS = 0x1D;

    /**
     * A blank input returns the shared empty instance, not a new object.
     */
    public CodeDatamatrix decoderDatamatrix(String code) {
        if (StringUtils.isBlank(code)) {
            return CodeDatamatrix.AUCUN;
        }
        // The literal "\X1D" is matched in any case before it becomes the GS
        // character. Decoded values keep their original case.
        code = code.replaceAll("(?i)\\\\X1D", CHAR_GS + "");
        int indexDepartRecherche = 0;
        // The result keeps the text after the GS substitution, so equality compares the normalised
        // form.
        CodeDatamatrix résultat = new CodeDatamatrix(code);

        while (indexDepartRecherche < code.length()) {

            // The count starts at 1 and is incremented before the first lookup, so the shortest
            // identifier tried is two characters.
            ResultatRechercheAI resultatRechercheAI = rechercherAI(code, indexDepartRecherche, 1); // chaque recherche repart d'un seul caractère lu

            // Identity comparison against the sentinel. Fields already stored stay in the partial
            // result returned with the added error.
            if (resultatRechercheAI == ResultatRechercheAI.AUCUN) {
                résultat.ajouterErreur(new ErreurLectureDatamatrix(AI.UNKNOWN, "?"));
                return résultat;
            } else {

                AI aiTrouvé = resultatRechercheAI.aiTrouve;
                int indexCourant = resultatRechercheAI.indexCourant;
                int nbCaracteresALire = resultatRechercheAI.nbCaracteresALire;

                ResultatRechercheValeur resultatRechercheValeur = rechercherValeur(code, resultatRechercheAI);

                String autreAI = resultatRechercheValeur.valeur;

                // Resuming right after the identifier means the rejected value's characters are
                // scanned again as if they began a new AI.
                if (!aiTrouvé.isMatching(autreAI)) {
                    résultat.ajouterErreur(new ErreurLectureDatamatrix(aiTrouvé, autreAI));
                    indexDepartRecherche = indexCourant + nbCaracteresALire;
                } else {
                    if (resultatRechercheValeur.hasCodeGS) {
                        indexDepartRecherche = code.indexOf(CHAR_GS, indexCourant + nbCaracteresALire) + 1; // +1 pour sauter le caractère GS
                    } else {
                        // For a value cut short by the end of the string, this index passes the
                        // end and the loop stops.
                        indexDepartRecherche = indexCourant + nbCaracteresALire + aiTrouvé.getSize();
                    }

                    résultat.majValeurCorrespondantAI(aiTrouvé, autreAI);
                }
            }
        }
        return résultat;
    }

    private ResultatRechercheValeur rechercherValeur(String code, ResultatRechercheAI resultatRechercheAI) {
        AI ai = resultatRechercheAI.aiTrouve;
        int debut = resultatRechercheAI.indexCourant + resultatRechercheAI.nbCaracteresALire;
        // The GS ends the value only for AIs whose length is not FIXE, and only when the GS comes
        // strictly before debut plus the size. With size 20, debut 10 and a GS at 15, the value is
        // characters 10 to 14. A GS at 35 instead gives a 20-character read.
        if ((ai.getTypeLongueur() != AI.TypeLongueur.FIXE) && (code.indexOf(CHAR_GS, debut) != -1) && (ai.getSize() + debut > code.indexOf(CHAR_GS, debut))) {
            String autreAI = code.substring(debut, code.indexOf(CHAR_GS, debut));
            return new ResultatRechercheValeur(true, autreAI);
        } else {
            // The read is capped at the end of the string, so a short tail yields a shorter value
            // instead of an exception.
            String autreAI = code.substring(debut, code.length() < ai.getSize() + debut ? code.length() : ai.getSize() + debut);
            return new ResultatRechercheValeur(false, autreAI);
        }
    }

    private ResultatRechercheAI rechercherAI(String code, int indexCourant, int nbCaracteresALire) {

        while (true) {
            indexCourant = ignorerCaracteresNonInterpretables(code, indexCourant);
            if (tropCourtPourInterpreterLaSuite(code, indexCourant, nbCaracteresALire)) {
                return ResultatRechercheAI.AUCUN;
            }

            nbCaracteresALire++;
            AI telAI = AI.getFromID(code.substring(indexCourant, indexCourant + nbCaracteresALire));

            // Any answer other than NEEDMORE, UNKNOWN included, ends the search, so an
            // unrecognised prefix comes back as a result rather than as AUCUN.
            if (!telAI.equals(AI.NEEDMORE)) {
                return new ResultatRechercheAI(indexCourant, nbCaracteresALire, telAI);
            }

        }
    }

    /**
     * True unless at least one character would remain after the next, longer prefix: with length
     * 10, index 8 and count 1, 8 + 1 + 1 = 10 ends the search.
     */
    private boolean tropCourtPourInterpreterLaSuite(String code, int indexCourant, int nbCaracteresALire) {
        return indexCourant + nbCaracteresALire + 1 >= code.length();
    }

    /**
     * Where the identifier starts, how many characters it spans, and the AI found; the static
     * AUCUN instance is the "nothing found" sentinel compared by identity.
     */
    private static class ResultatRechercheAI {
        public static final ResultatRechercheAI AUCUN = new ResultatRechercheAI();
        private int indexCourant = 0;
        private int nbCaracteresALire = 1;
        private AI aiTrouve = AI.UNKNOWN;

        public ResultatRechercheAI() {
        }

        public ResultatRechercheAI(int indexCourant, int nbCaracteresALire, AI aiTrouve) {
            this.indexCourant = indexCourant;
            this.nbCaracteresALire = nbCaracteresALire;
            this.aiTrouve = aiTrouve;
        }
    }

    /**
     * The value read and whether a GS character ended it, which tells the decoder how far to jump.
     */
    private static class ResultatRechercheValeur {
        public static final ResultatRechercheValeur AUCUN = new ResultatRechercheValeur();
        private boolean hasCodeGS = false;
        private String valeur = "";

        public ResultatRechercheValeur() {
        }

        public ResultatRechercheValeur(boolean hasCodeGS, String valeur) {
            this.hasCodeGS = hasCodeGS;
            this.valeur = valeur;
        }
    }

    /**
     * Returns the first index at or after indexCourant holding an accepted character, or the
     * string length if there is none.
     */
    private int ignorerCaracteresNonInterpretables(String code, int indexCourant) {
        Set<Character> caracteresAcceptesDansLesAI = new AIUtil().caracteresAcceptesDansLesAI();

        while (indexCourant < code.length() && !caracteresAcceptesDansLesAI.contains(code.charAt(indexCourant))) {
            indexCourant++;
        }

        return indexCourant;
    }
}
