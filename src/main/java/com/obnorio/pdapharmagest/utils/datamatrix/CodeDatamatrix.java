/*
 * Holds the fields decoded from one scanned Datamatrix string. A parser fills it one AI at a time
 * through majValeurCorrespondantAI, which stores the raw text or parses dates. Read problems are
 * added to a shared ResultatLectureDatamatrix instead of being thrown. Callers then query it
 * through codeLisible, champPresent and the expiry checks. Identity rests only on the scanned
 * text, and the Parcel constructor and writeToParcel must keep the same field order.
 */
package com.obnorio.pdapharmagest.utils.datamatrix;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class CodeDatamatrix implements Serializable, Parcelable {

    private String gtinArticle;
    private Date datePeremption;
    private Date dateLimiteUtilisationOptimale;
    /**
     * Not read from an AI of its own: it is taken from the GTIN_COLIS value without its first
     * character.
     */
    private String code13;
    private Date dateFabrication;
    private String gtinColis;
    private String numeroLot;
    private String numeroCommande;
    private String numeroExpedition;
    /**
     * Kept as raw digits whose first digit gives the number of decimals; getPoidsNet turns it into
     * a decimal string.
     */
    private String poidsNetEnKg;
    private String prixUnitaire;
    private String quantite;
    private String numeroSerie;
    private String identifiantColis;
    /**
     * Collects read errors for this code; setDate, the default branch and ajouterErreur add to it,
     * and codeLisible reads it. It is not written to the Parcel, so a rebuilt instance gets a
     * newly created one.
     */
    private ResultatLectureDatamatrix resultatLectureDatamatrix = new ResultatLectureDatamatrix();
    /**
     * Full scanned text as given to the constructor; equals and hashCode depend on it alone.
     */
    private String codeLu;
    /**
     * Shared instance the parser returns for a blank input; every field, codeLu included, is null.
     */
    public static final CodeDatamatrix AUCUN = new CodeDatamatrix();

    private CodeDatamatrix() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one must be
     * mirrored in the other, or values land in the wrong fields.
     */
    protected CodeDatamatrix(Parcel in) {
        codeLu = in.readString();
        gtinArticle = in.readString();
        datePeremption = (Date) in.readSerializable();
        dateLimiteUtilisationOptimale = (Date) in.readSerializable();
        code13 = in.readString();
        dateFabrication = (Date) in.readSerializable();
        gtinColis = in.readString();
        numeroLot = in.readString();
        numeroCommande = in.readString();
        numeroExpedition = in.readString();
        poidsNetEnKg = in.readString();
        prixUnitaire = in.readString();
        quantite = in.readString();
        numeroSerie =in.readString();
        identifiantColis = in.readString();

    }

    public static final Creator<CodeDatamatrix> CREATOR = new Creator<CodeDatamatrix>() {
        @Override
        public CodeDatamatrix createFromParcel(Parcel in) {
            return new CodeDatamatrix(in);
        }

        @Override
        public CodeDatamatrix[] newArray(int size) {
            return new CodeDatamatrix[size];
        }
    };

    /**
     * Only the scanned text is set here; the other fields stay null until majValeurCorrespondantAI
     * is called for each AI found.
     */
    public CodeDatamatrix(String codeLu) {

        this.codeLu = codeLu;
    }

    /**
     * Stores one decoded value in the field matching its AI. Repeating an AI overwrites the
     * earlier value. Date AIs go through setDate, which may record an error instead of setting a
     * field.
     */
    public void majValeurCorrespondantAI(AI ai, String autreAI) {
        switch (ai) {
            case GTIN_ARTICLE_CONTENU_DANS_LE_COLIS:
                gtinArticle = autreAI;
                break;
            case DATE_DE_PEREMPTION:
            case DATE_LIMITE_UTILISATION_OPTIMALE:
            case DATE_DE_FABRICATION:
                setDate(ai, autreAI);
                break;
            case GTIN_COLIS:
                // The value must hold at least one character, since substring(1) throws on an
                // empty string; "0123" gives a code13 of "123".
                code13 = autreAI.substring(1);
                gtinColis = autreAI;
                break;
            case NUMERO_DE_LOT:
                numeroLot = autreAI;
                break;
            case NUMERO_DE_COMMANDE_DU_CLIENT:
                numeroCommande = autreAI;
                break;
            case NUMERO_EXPEDITION:
                numeroExpedition = autreAI;
                break;
            case POIDS_NET_EN_KG:
                poidsNetEnKg = autreAI;
                break;
            case PRIX_UNITAIRE:
                prixUnitaire = autreAI;
                break;
            case QUANTITE_ARTICLE_DANS_LE_COLIS:
                quantite = autreAI;
                break;
            case NUMERO_DE_SERIE:
                numeroSerie = autreAI;
                break;
            case IDENTIFIANT_COLIS:
                identifiantColis = autreAI;
                break;
            default:
                // Any AI without a field here, such as UNKNOWN, records an error under AI.UNKNOWN
                // with "?" rather than under the AI received.
                resultatLectureDatamatrix.ajouterErreur(new ErreurLectureDatamatrix(AI.UNKNOWN, "?"));
        }
    }

    /**
     * On a parse failure the target date keeps its previous value, null if it was never set, and
     * the error is recorded under the AI concerned.
     */
    private void setDate(AI ai, String autreAI) {
        try {
            if (ai == AI.DATE_DE_FABRICATION) {
                dateFabrication = getDateFromDatamatrix(autreAI);
            } else if (ai == AI.DATE_DE_PEREMPTION) {
                datePeremption = getDateFromDatamatrix(autreAI);
            } else if (ai == AI.DATE_LIMITE_UTILISATION_OPTIMALE) {
                dateLimiteUtilisationOptimale = getDateFromDatamatrix(autreAI);
            }
        } catch (ParseException e) {

            resultatLectureDatamatrix.ajouterErreur(new ErreurLectureDatamatrix(ai, "Parsing exception sur la " + ai.getDescription() + " : " + autreAI));
        }
    }

    /**
     * Expects YYMMDD and returns that day at midnight, or the last day of the month when DD is 00.
     */
    private Date getDateFromDatamatrix(String ai) throws ParseException {
        // The parsed result is discarded; this call only makes a string that cannot be read as
        // yyMMdd fail early with ParseException.
        DateUtil.DATE_FORMAT_YMJ.parse(ai);
        //On passe par un calendar non permissif
        Calendar calendar = Calendar.getInstance();
        calendar.clear(); //pour remettre H M S à zéro.

        // Without this, an out-of-range month or day would roll over into the next month instead
        // of raising an IllegalArgumentException.
        calendar.setLenient(false);

        // The year is always read in the 2000s: "31" gives 2031.
        int year = Integer.parseInt("20" + ai.substring(0, 2));
        int month = Integer.parseInt(ai.substring(2, 4)) - 1; //cf. doc Java, les mois sont en base 0.
        try {

            if (ai.endsWith("00")) {
                //cas particulier: format AAMM00
                //dans ce cas, la date est 'lissée' à la fin du mois
                calendar.set(year, month, 1);
                // For AAMM00 in February of a leap year this gives 29, otherwise 28; the date then
                // lands on that last day.
                int dernierJourDuMois = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                //On positionne dans le même moment pour forcer l'appel de calendar.calculate...
                calendar.getTime();
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), dernierJourDuMois, 0, 0, 0);
            } else {
                //Sinon, la journée est connue
                int day = Integer.parseInt(ai.substring(4, 6));
                calendar.set(year, month, day);
            }
            return calendar.getTime();
        } catch (IllegalArgumentException e) {
            // Out-of-range values such as month 13 or day 32 surface as IllegalArgumentException
            // once the calendar computes. They are rethrown as ParseException so that setDate
            // records an error.
            throw new ParseException("Date irr\ufffdelle : " + ai, 0);
        }
    }

    /**
     * Returns false only when a listed AI has an error. Errors on AIs outside the set are ignored:
     * with an error only on NUMERO_DE_SERIE and a set holding NUMERO_DE_LOT, the result is true.
     */
    public boolean codeLisible(Set<AI> champAControler) {
        if (!resultatLectureDatamatrix.contientAuMoinsUneErreur()) {
            return true;
        }

        // A null or empty set means nothing to check, so existing errors do not make the code
        // unreadable.
        if (CollectionUtils.isEmpty(champAControler)) {
            return true;
        }
        for (AI ai : champAControler) {
            if (resultatLectureDatamatrix.contientAuMoinsUneErreurPourCetAI(ai)) {
                return false;
            }
        }


        return true;
    }

    /**
     * String fields count as present when not blank, so null, empty or whitespace-only values are
     * absent. Date fields count when non-null. Any AI not listed, UNKNOWN included, gives false.
     */
    public boolean champPresent(AI ai) {
        switch (ai) {
            case GTIN_ARTICLE_CONTENU_DANS_LE_COLIS:
                if (!StringUtils.isBlank(getGtinArticle())) {
                    return true;
                }
                break;
            case DATE_DE_PEREMPTION:
                if (getDatePeremption() != null) {
                    return true;
                }
                break;
            case DATE_LIMITE_UTILISATION_OPTIMALE:
                if (getDateLimiteUtilisationOptimale() != null) {
                    return true;
                }
                break;
            case DATE_DE_FABRICATION:
                if (getDateFabrication() != null) {
                    return true;
                }
                break;
            case GTIN_COLIS:
                if (!StringUtils.isBlank(getGtinColis())) {
                    return true;
                }
                break;
            case NUMERO_DE_LOT:
                if (!StringUtils.isBlank(getNumeroLot())) {
                    return true;
                }
                break;
            case NUMERO_DE_COMMANDE_DU_CLIENT:
                if (!StringUtils.isBlank(getNumeroCommande())) {
                    return true;
                }
                break;
            case NUMERO_EXPEDITION:
                if (!StringUtils.isBlank(getNumeroExpedition())) {
                    return true;
                }
                break;
            case POIDS_NET_EN_KG:
                // Reads the raw field directly, as getPoidsNet returns a reformatted value and
                // fails when the field is null.
                if (!StringUtils.isBlank(poidsNetEnKg)) {
                    return true;
                }
                break;
            case PRIX_UNITAIRE:
                if (!StringUtils.isBlank(getPrixUnitaire())) {
                    return true;
                }
                break;
            case QUANTITE_ARTICLE_DANS_LE_COLIS:
                if (!StringUtils.isBlank(getQuantite())) {
                    return true;
                }
                break;
            case NUMERO_DE_SERIE:
                if (!StringUtils.isBlank(getNumeroSerie())) {
                    return true;
                }
                break;
            case IDENTIFIANT_COLIS:
                if (!StringUtils.isBlank(getIdentifiantColis())) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A null or empty set gives true; otherwise at least one listed field must be present.
     */
    public boolean contientAuMoinsUnDeCesChamps(Set<AI> champ) {
        if (CollectionUtils.isEmpty(champ)) {
            return true;
        }
        for (AI ai : champ) {
            if (champPresent(ai)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without an expiry date the product never counts as expired.
     */
    public boolean estPerime(Date dateReference) {
        if (getDatePeremption() == null) {
            return false;
        }
        // Only days are compared. An expiry falling on the reference day counts as expired, since
        // the reference day is not before it. A null reference with a non-null expiry also gives
        // true, because isDateSansHeureAnterieure returns false.
        return !DateUtil.isDateSansHeureAnterieure(dateReference, getDatePeremption());
    }

    /**
     * Only the presence of an expiry date is checked on this object. The result comes from the two
     * counts: (3, 6) gives true, (6, 3) gives false, and any count of 0 or less gives false.
     */
    public boolean estBientotPerime(int nombreMois, int seuilEnMois) {
        if (getDatePeremption() == null) {
            return false;
        }

        if (nombreMois <= 0) {
            return false;
        }
        if (seuilEnMois <= 0) {
            return false;
        }
        return nombreMois <= seuilEnMois;
    }

    /**
     * Returns a copy so callers cannot change the stored date; the same holds for the two date
     * getters below.
     */
    public Date getDateLimiteUtilisationOptimale() {
        if (dateLimiteUtilisationOptimale == null) {
            return null;
        }
        return new Date(dateLimiteUtilisationOptimale.getTime());
    }

    public Date getDatePeremption() {
        if (datePeremption == null) {
            return null;
        }
        return new Date(datePeremption.getTime());
    }


    public Date getDateFabrication() {
        if (dateFabrication == null) {
            return null;
        }
        return new Date(dateFabrication.getTime());
    }

    public String getPoidsNet() {

        /*
         exemple de poids net en datamatrix: 3005527,
         => le premier chiffre indique le nombre de décimales (position de la virgule).
         les zéros non significatifs en tête sont retirés.
         */
        int nbDecimales = Integer.parseInt(poidsNetEnKg.substring(0, 1));
        int length = poidsNetEnKg.length();
        // With "3005527": 3 decimals and a length of 7 give "005" + "." + "527", and removing
        // leading zeros gives "5.527". An all-zero integer part, as in "3000527", gives ".527".
        return (poidsNetEnKg
                .substring(1, length - nbDecimales) + "." + poidsNetEnKg
                .substring(length - nbDecimales, length)).replaceAll("^0+", "");
    }

    public String getCode13() {
        return code13;
    }

    public String getNumeroLot() {
        return numeroLot;
    }

    public String getNumeroSerie() {
        return numeroSerie;
    }

    public String getGtinArticle() {
        return gtinArticle;
    }

    public String getGtinColis() {
        return gtinColis;
    }

    public String getNumeroCommande() {
        return numeroCommande;
    }


    public String getNumeroExpedition() {
        return numeroExpedition;
    }

    public String getPrixUnitaire() {
        return prixUnitaire;
    }

    public String getQuantite() {
        return quantite;
    }

    public String getIdentifiantColis() {
        return identifiantColis;
    }

    /**
     * Returns the live result object, not a copy; errors added through it also affect codeLisible.
     */
    public ResultatLectureDatamatrix getRetourLectureDatamatrix() {
        return resultatLectureDatamatrix;
    }

    /**
     * Lets the parser record errors that are not tied to storing a field, such as an unreadable AI
     * or a value that fails its check.
     */
    public void ajouterErreur(ErreurLectureDatamatrix erreurLectureDatamatrix) {
        resultatLectureDatamatrix.ajouterErreur(erreurLectureDatamatrix);
    }

    public String getCodeLu() {
        return codeLu;
    }

    /**
     * Two instances are equal when their scanned text is equal, whatever fields or errors they
     * hold.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CodeDatamatrix that = (CodeDatamatrix) o;
        return codeLu.equals(that.codeLu);
    }

    @Override
    public int hashCode() {
        return codeLu.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Dates are written as Serializable so that null survives the round trip. The order must match
     * the Parcel constructor. The read result is not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(codeLu);
        parcel.writeString(gtinArticle);
        parcel.writeSerializable(datePeremption);
        parcel.writeSerializable(dateLimiteUtilisationOptimale);
        parcel.writeString(code13);
        parcel.writeSerializable(dateFabrication);
        parcel.writeString(gtinColis);
        parcel.writeString(numeroLot);
        parcel.writeString(numeroCommande);
        parcel.writeString(numeroExpedition);
        parcel.writeString(poidsNetEnKg);
        parcel.writeString(prixUnitaire);
        parcel.writeString(quantite);
        parcel.writeString(numeroSerie);
        parcel.writeString(identifiantColis);
    }
}
