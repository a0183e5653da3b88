/*
 * Parses one scanned code string into typed fields and carries the result between Android
 * components as a Parcelable. The String constructor walks the string once. It skips characters
 * that cannot start an identifier, grows a candidate prefix through AI.getFromID until it
 * resolves, cuts the data by length or at the group separator (char 29), validates it with
 * AI.isMatching and stores it through the matching setter. Invalid data sets haveError and records
 * the entry and its data in listErrors, and dates become Date values through
 * getDateFromDataMatrix. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them.
 */
package com.obnorio.pdapharmagest.utils.datamatrix;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("SpellCheckingInspection")
public class DatamatrixContainer implements Parcelable {

    public static final Parcelable.Creator<DatamatrixContainer> CREATOR = new Parcelable.Creator<DatamatrixContainer>() {
        @Override
        public DatamatrixContainer createFromParcel(Parcel source) {
            return new DatamatrixContainer(source);
        }

        @Override
        public DatamatrixContainer[] newArray(int size) {
            return new DatamatrixContainer[size];
        }
    };

    private String content;
    private Date dluo;
    private Date dlc;
    private Date fab;
    private String gtin;
    private String lot;
    private String ncde;
    private String nexp;
    private String pn;
    private String ppu;
    private String qte;
    private String serial;
    private String sscc;

    private String codeDatamatrix;
    private String code13;

    private boolean haveGtin = false;
    private boolean haveError = false;

    /**
     * Shared by the date setters and left with the default lenient rules; the constructor only
     * passes it strings that already passed AI.isMatching's strict check.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.getDefault());
    /**
     * Created on the first error only, so getErrorsList returns null when the whole string parsed
     * without error. It is keyed by entry, so a second error for the same entry replaces the
     * first.
     */
    private Map<AI, String> listErrors = null;

    /**
     * codeDatamatrix must be non-null, since its length is read right away.
     */
    public DatamatrixContainer(String codeDatamatrix) {
        this.setCodeDatamatrix(codeDatamatrix);
        int size = codeDatamatrix.length();
        List<Character> listSeparateurs = new ArrayList<>();

        AI foundAI;
        String foundContent;

        // Digits and '-' are the only characters that can begin an identifier, and everything else
        // is skipped, including a char 29 left after a variable field.
        listSeparateurs.add('0');
        listSeparateurs.add('1');
        listSeparateurs.add('2');
        listSeparateurs.add('3');
        listSeparateurs.add('4');
        listSeparateurs.add('5');
        listSeparateurs.add('6');
        listSeparateurs.add('7');
        listSeparateurs.add('8');
        listSeparateurs.add('9');
        listSeparateurs.add('-');

        int i = 0;
        while (i < size) {
            // Reset for each field. It holds the identifier length being tried: it is first raised
            // to 2, then to 3 or 4 while getFromID answers NEEDMORE.
            int addToDataForErrorMsg = 1;
            while (true) {
                // left while we found a number OR the end of the string
                while (i < size && !listSeparateurs.contains(codeDatamatrix.charAt(i))) {
                    i++;
                }
                // Needs at least one character after the longer candidate prefix. For example,
                // with size 10 and i at 8, even a 2-character prefix leaves no data, so UNKNOWN is
                // recorded with "?" and the scan stops, keeping the fields parsed so far.
                if (i + addToDataForErrorMsg + 1 < size) {
                    addToDataForErrorMsg++; // pour que le Substring contienne le substring de longueurs (i+x), où x est compris en (1,4)
                    foundAI = AI.getFromID(codeDatamatrix.substring(i, i + addToDataForErrorMsg));
                    // continue returns to the skipping loop, which does nothing because charAt(i)
                    // is still in listSeparateurs, and the lookup is retried one character longer.
                    if (foundAI.equals(AI.NEEDMORE)) {
                        // identifiant incomplet : on essaie avec un caractère de plus
                        continue;
                    }
                    boolean borned = false;
                    // A variable field ends at the next char 29 only if that separator comes
                    // before its maximum length runs out; for example, "10ABC" followed by char 29
                    // gives LOT "ABC". If char 29 sits exactly where the maximum length ends, the
                    // data is cut by length and the separator is skipped on the next pass.
                    if (!foundAI.isFixe() && codeDatamatrix.indexOf((char) 29, i + addToDataForErrorMsg) != -1
                            && foundAI.getSize() + i + addToDataForErrorMsg > codeDatamatrix.indexOf((char) 29, i + addToDataForErrorMsg)) {
                        foundContent = codeDatamatrix.substring(i + addToDataForErrorMsg, codeDatamatrix.indexOf((char) 29, i + addToDataForErrorMsg));
                        borned = true;
                    } else {
                        // Fixed fields, and variable fields with no earlier separator, take
                        // getSize() characters, cut short at the end of the string; a short fixed
                        // field then fails isMatching's length check.
                        foundContent = codeDatamatrix.substring(i + addToDataForErrorMsg, Math.min(size, foundAI.getSize() + i + addToDataForErrorMsg));
                    }
                    // An UNKNOWN identifier always ends up here with empty data, because its size
                    // is 0.
                    if (!foundAI.isMatching(foundContent)) {
                        this.setHaveError(true);
                        addError(foundAI, foundContent);
                        // Only the identifier is skipped, so the rejected data is scanned again
                        // for further identifiers.
                        i = i + addToDataForErrorMsg;
                    } else {
                        // si on a une cloture de séparateur
                        if (borned) {
                            i = codeDatamatrix.indexOf((char) 29, i + addToDataForErrorMsg) + 1;
                        } else {
                            i = i + addToDataForErrorMsg + foundAI.getSize();
                        }
                        switch (foundAI) {
                            case NCDE:
                                this.setNcde(foundContent);
                                break;
                            case NEXP:
                                this.setNexp(foundContent);
                                break;
                            case PN:
                                this.setPn(foundContent);
                                break;
                            case PPU:
                                this.setPpu(foundContent);
                                break;
                            case DLC:
                                try {
                                    this.setDlc(foundContent);
                                } catch (ParseException exception) {
                                    Log.e(this.getClass().getSimpleName(), "DatamatrixContainer: ", exception);
                                }
                                break;
                            case DLUO:
                                try {
                                    this.setDluo(foundContent);
                                } catch (ParseException exception) {
                                    Log.e(this.getClass().getSimpleName(), "DatamatrixContainer: ", exception);
                                }
                                break;
                            case FAB:
                                try {
                                    this.setFab(foundContent);
                                } catch (ParseException exception) {
                                    Log.e(this.getClass().getSimpleName(), "DatamatrixContainer: ", exception);
                                }
                                break;
                            case LOT:
                                this.setLot(foundContent);
                                break;
                            case SERIAL:
                                this.setSerial(foundContent);
                                break;
                            case SSCC:
                                this.setSscc(foundContent);
                                break;
                            case QTE:
                                this.setQte(foundContent);
                                break;
                            case GTIN:
                                // Dropping the first of the 14 GTIN digits gives the 13-digit
                                // code, e.g. "01234567890128" becomes "1234567890128".
                                this.setCode13(foundContent.substring(1));
                                this.setGtin(foundContent);
                                this.setHaveGtin(true);
                                break;
                            case CONTENT:
                                this.setContent(foundContent);
                                break;
                            case UNKNOWN:
                                this.setHaveError(true);
                                break;
                        }
                    }
                    // Leaves the retry loop, and the outer loop starts the next field with
                    // addToDataForErrorMsg back at 1.
                    break;
                } else {
                    this.setHaveError(true);
                    this.addError(AI.UNKNOWN, "?");
                    return; // On quitte le chargement des données, puisqu'on a atteint la fin de la chaîne de caractère
                }
            }
        }
    }

    /**
     * Must read values in the same order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    protected DatamatrixContainer(Parcel in) {
        this.codeDatamatrix = in.readString();
        this.content = in.readString();
        this.code13 = in.readString();
        this.gtin = in.readString();
        this.lot = in.readString();
        this.ncde = in.readString();
        this.nexp = in.readString();
        this.pn = in.readString();
        this.ppu = in.readString();
        this.qte = in.readString();
        this.serial = in.readString();
        this.sscc = in.readString();
        this.haveGtin = in.readByte() != 0;
        this.haveError = in.readByte() != 0;
        this.dlc = (Date) in.readSerializable();
        this.dluo = (Date) in.readSerializable();
        this.fab = (Date) in.readSerializable();
        this.listErrors = (Map<AI, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codeDatamatrix);
        dest.writeString(this.content);
        dest.writeString(this.code13);
        dest.writeString(this.gtin);
        dest.writeString(this.lot);
        dest.writeString(this.ncde);
        dest.writeString(this.nexp);
        dest.writeString(this.pn);
        dest.writeString(this.ppu);
        dest.writeString(this.qte);
        dest.writeString(this.serial);
        dest.writeString(this.sscc);
        dest.writeByte((byte) (this.haveGtin ? 1 : 0));
        dest.writeByte((byte) (this.haveError ? 1 : 0));
        dest.writeSerializable(this.dlc);
        dest.writeSerializable(this.dluo);
        dest.writeSerializable(this.fab);
        // The cast matches addError, the only code in this class that creates the map, which it
        // creates as a HashMap.
        dest.writeSerializable((HashMap<AI, String>) this.listErrors);
    }

    private void addError(AI ai, String data) {
        if (listErrors == null) {
            listErrors = new HashMap<>();
        }
        listErrors.put(ai, data);
    }

    public Map<AI, String> getErrorsList() {
        return this.listErrors;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDluo() {
        return this.dluo;
    }

    public void setDluo(String dluo) throws ParseException {
        this.dluo = getDateFromDataMatrix(dluo);
    }

    public Date getDlc() {
        return this.dlc;
    }

    public void setDlc(String dlc) throws ParseException {
        this.dlc = getDateFromDataMatrix(dlc);
    }

    /**
     * Day 00 stands for the last day of the month: "250200" gives 28 February 2025 at
     * 00:00:00.000. That branch always takes the year as 20yy, while other strings go through sdf
     * and its own two-digit-year rule.
     */
    private Date getDateFromDataMatrix(String str) throws ParseException {
        // (@sdf) Si le jour est pas renseigné
        if (str.endsWith("00")) {
            Calendar calendar = Calendar.getInstance();
            // Day 1 is set first so that getActualMaximum sees the requested month; Calendar
            // months start at 0, hence the minus 1.
            calendar.set(Integer.parseInt("20" + str.substring(0, 2)), Integer.parseInt(str.substring(2, 4)) - 1, 1);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), maxDay, 0, 0, 0);
            // The six-argument set leaves the milliseconds of the current time untouched, so they
            // are cleared here to land exactly on midnight.
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        } else {
            return this.sdf.parse(str);
        }
    }

    public Date getFab() {
        return fab;
    }

    public void setFab(String fab) throws ParseException {
        this.fab = getDateFromDataMatrix(fab);
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getLot() {
        return this.lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getNcde() {
        return this.ncde;
    }

    public void setNcde(String ncde) {
        this.ncde = ncde;
    }

    public String getNexp() {
        return this.nexp;
    }

    public void setNexp(String nexp) {
        this.nexp = nexp;
    }

    /**
     * The first digit gives how many of the other six digits are decimals. For example, "2001250"
     * gives "0012" + "." + "50", and stripping the leading zeros returns "12.50". This needs pn to
     * be set and a first digit from 0 to 6.
     */
    public String getPn() {
        int decalage = Integer.parseInt(this.pn.substring(0, 1));
        int size = this.pn.length();
        return (this.pn.substring(1, size - decalage) + "." + this.pn.substring(size - decalage, size)).replaceAll("^0+", "");
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getPpu() {
        return this.ppu;
    }

    public void setPpu(String ppu) {
        this.ppu = ppu;
    }

    public String getQte() {
        return this.qte;
    }

    public void setQte(String qte) {
        this.qte = qte;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSscc() {
        return this.sscc;
    }

    public void setSscc(String sscc) {
        this.sscc = sscc;
    }

    public String getCodeDatamatrix() {
        return this.codeDatamatrix;
    }

    public void setCodeDatamatrix(String codeDatamatrix) {
        this.codeDatamatrix = codeDatamatrix;
    }

    public void setHaveGtin(boolean haveGtin) {
        this.haveGtin = haveGtin;
    }

    public void setHaveError(boolean haveError) {
        this.haveError = haveError;
    }

    public boolean haveGtin() {
        return this.haveGtin;
    }

    public boolean haveError() {
        return this.haveError;
    }

    public String getCode13() {
        return this.code13;
    }

    public void setCode13(String code13) {
        this.code13 = code13;
    }
}
