package com.obnorio.pdapharmagest.utils.datamatrix;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Boite à outil de méthodes / outils nécessaire au traitement des dates.
 */
public class DateUtil {

    /**
     * format date jj/mm/yyyy
     */
    public static final SimpleDateFormat DATE_FORMAT_J_M_Y = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat DATE_FORMAT_J_M_Y_H_M = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * format date yyyy-MM-dd HH:mm:ss
     */
    public static final SimpleDateFormat DATE_FORMAT_Y_M_D_H_M_S = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * format date ddMMyyyyHmsS
     */
    public static final SimpleDateFormat DATE_FORMAT_FILE_ID = new SimpleDateFormat("ddMMyyyyHmsS");
    /**
     * format date yyMMdd
     */
    public static final SimpleDateFormat DATE_FORMAT_YMJ = new SimpleDateFormat("yyMMdd");
    /**
     * Nombre de millisecondes en une journée.
     */
    public static final int MILLISECOND_IN_A_DAY = 1000 * 60 * 60 * 24;

    /**
     * Constructeur privé pour empêcher l'instanciation de DateUtil.
     */
    private DateUtil() {

    }

    /**
     * Any formatting failure, a null date included, yields "" rather than an exception. The other
     * ...ToString methods behave the same way.
     */
    public static String dateJMYToString(Date uneDate) {
        try {
            return DATE_FORMAT_J_M_Y.format(uneDate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String dateJMYHMToString(Date uneDate) {
        try {
            return DATE_FORMAT_J_M_Y_H_M.format(uneDate);
        } catch (Exception e) {
            return "";
        }
    }

    public static String dateYMDHMSToString(Date uneDate) {
        try {
            return DATE_FORMAT_Y_M_D_H_M_S.format(uneDate);
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Truncates to midnight by formatting then re-parsing dd/MM/yyyy, so 14:30 becomes 00:00 the
     * same day. Returns null on null input or any failure.
     */
    public static Date toDateJMY(Date date) {
        try {
            return DATE_FORMAT_J_M_Y.parse(DATE_FORMAT_J_M_Y.format(date));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a null string or text that fails to parse.
     */
    public static Date toDateJMY(String date) {
        try {
            return DATE_FORMAT_J_M_Y.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static String dateFileIdToString(Date uneDate) {
        try {
            return DATE_FORMAT_FILE_ID.format(uneDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Ajoute un nombre de mois à une date.
     *
     * @param input  date en input
     * @param nbMois nombre de mois à ajouter
     * @return la date à laquelle sont ajoutés des mois
     */
    public static Date ajouterMoisADate(Date input, int nbMois) {
        // Adding months clamps to the end of a shorter month: 31 January plus 1 gives 28 or 29
        // February.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(input);
        gCal.add(Calendar.MONTH, nbMois);
        return gCal.getTime();
    }

    /**
     * Ajoute un nombre de jours à une date
     *
     * @param input   date en input
     * @param nbJours le nombre de jours à ajouter
     * @return la date à laquelle sont ajoute des jours.
     */
    public static Date ajouterJoursADate(Date input, int nbJours) {
        // Day counts roll over into following months and years; negative values go backward.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(input);
        gCal.add(Calendar.DAY_OF_MONTH, nbJours);
        return gCal.getTime();
    }

    /**
     * Converti une date en chaine de caracteres.
     *
     * @param input         date en input
     * @param isAffichDate  la date doit elle etre affichée
     * @param isAffichHeure l'heure doit elle etre affichée
     * @return la date correspondante sous forme de chaine de caracteres
     */
    public static String date2string(Date input, boolean isAffichDate, boolean isAffichHeure) {
        // Both flags true give "yyyy/MM/dd HH:mm:ss". Both false give an empty pattern and an
        // empty result.
        String dateFormatEnd = "";
        if (input == null) {
            return "";
        }
        dateFormatEnd = (isAffichDate ? "yyyy/MM/dd" : "");
        dateFormatEnd += (isAffichDate && isAffichHeure ? " " : "");
        dateFormatEnd += (isAffichHeure ? "HH:mm:ss" : "");
        return new SimpleDateFormat(dateFormatEnd).format(input);
    }

    /**
     * Converti une chaine de caracteres en date.
     *
     * @param input         chaine de caracteres representant la date
     * @param isAffichDate  la date doit elle etre affichée
     * @param isAffichHeure l'heure doit elle etre affichée
     * @return une date correspondant à la chaine de caracteres
     */
    public static Date string2Date(String input, boolean isAffichDate, boolean isAffichHeure) {
        // Builds the same pattern as date2string, so that method's output parses back. Null input
        // or a parse failure gives null.
        if (input == null) {
            return null;
        }
        // Construction du format
        String dateFormatEnd = "";
        dateFormatEnd = (isAffichDate ? "yyyy/MM/dd" : "");
        dateFormatEnd += (isAffichDate && isAffichHeure ? " " : "");
        dateFormatEnd += (isAffichHeure ? "HH:mm:ss" : "");
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatEnd);
        Date result = null;
        try {
            result = sdf.parse(input);
        } catch (ParseException e) {
            return null;
        }
        return result;
    }

    /**
     * Compare deux dates.
     *
     * @param firstDate  première date à comparer
     * @param secondDate deuxième date à comparer
     * @return true si les deux dates sont identiques, false sinon
     */
    public static boolean isDatesIdentiques(Date firstDate, Date secondDate) {
        // Null-safe: two nulls are equal, exactly one null is not. Otherwise equality is to the
        // millisecond.
        if (firstDate == null && secondDate == null) {
            return true;
        } else if (firstDate != null && secondDate == null) {
            return false;
        } else if (firstDate == null && secondDate != null) {
            return false;
        }

        return (firstDate.compareTo(secondDate) == 0);
    }

    /**
     * Est ce que les mois représentés pas les deux dates sont identiques?
     *
     * @param firstDate  date 1
     * @param secondDate date 2
     * @return vrai si les mois sont identiques.
     */
    public static boolean isMoisIdentique(Date firstDate, Date secondDate) {
        // Compares year then month in the default time zone; the day is ignored.
        if (firstDate == null && secondDate == null) {
            return true;
        } else if (firstDate != null && secondDate == null) {
            return false;
        } else if (firstDate == null && secondDate != null) {
            return false;
        }

        GregorianCalendar gCal1 = new GregorianCalendar();
        gCal1.setTime(firstDate);
        GregorianCalendar gCal2 = new GregorianCalendar();
        gCal2.setTime(secondDate);

        if (gCal1.get(Calendar.YEAR) != gCal2.get(Calendar.YEAR)) {
            return false;
        }
        return (gCal1.get(Calendar.MONTH) == gCal2.get(Calendar.MONTH));

    }

    /**
     * Est ce que la première date est antérieure à la seconde, sans tenir compte de l'heure?
     *
     * @param firstDate  date 1
     * @param secondDate date 2
     * @return vrai si le jour de la date 1 précède celui de la date 2 (vrai aussi si les deux sont nulles).
     */
    public static boolean isDateSansHeureAnterieure(Date firstDate, Date secondDate) {
        // Compares calendar days only, so the same day returns false. Two nulls return true and a
        // single null returns false.
        if (firstDate == null && secondDate == null) {
            return true;
        } else if (firstDate != null && secondDate == null) {
            return false;
        } else if (firstDate == null && secondDate != null) {
            return false;
        }

        Date date1 = toDateJMY(firstDate);
        Date date2 = toDateJMY(secondDate);
        if (date1 != null && date2 != null) {
            return date1.before(date2);
        }
        return false;
    }

    /**
     * Est ce que deux dates representent le même jour ?
     * Les heures, minutes et secondes ne sont pas pris en compte.
     *
     * @param firstDate  date 1
     * @param secondDate date 2
     * @return vrai si les dates sont le même jour.
     */
    public static boolean isJourIdentique(Date firstDate, Date secondDate) {
        // Compares year, month and day in the default time zone; time of day is ignored.
        if (firstDate == null && secondDate == null) {
            return true;
        } else if (firstDate == null || secondDate == null) {
            return false;
        }

        GregorianCalendar gCal1 = new GregorianCalendar();
        gCal1.setTime(firstDate);
        GregorianCalendar gCal2 = new GregorianCalendar();
        gCal2.setTime(secondDate);

        if (gCal1.get(Calendar.YEAR) != gCal2.get(Calendar.YEAR)) {
            return false;
        }
        if (gCal1.get(Calendar.MONTH) != gCal2.get(Calendar.MONTH)) {
            return false;
        }
        return (gCal1.get(Calendar.DAY_OF_MONTH) == gCal2.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Récupère la date minimum dans une liste de date.
     *
     * @param dates liste de date
     * @return la date minimum.
     */
    public static Date min(List<Date> dates) {
        // Sorts a copy, so the caller's list keeps its order. The list itself must be non-null.
        // Nulls sort last, so the result is null only for an empty or all-null list.
        List<Date> dateList = new ArrayList<>(dates);
        Collections.sort(dateList, new DateComparator());
        return dateList.isEmpty() ? null : dateList.get(0);
    }

    /**
     * Récupère l'intervalle en jours entre 2 dates dans un format JMY.
     *
     * @param date1 date1
     * @param date2 date2
     * @return l'intervalle en jours entre 2 dates dans un format JMY.
     */
    public static int getInterval(Date date1, Date date2) {
        // Gives date1 minus date2 in whole days, counted from midnight; a day 3 after the other
        // gives 3. The division rounds to the nearest whole day. A null on either side gives 0.
        Date dateParse1 = DateUtil.toDateJMY(date1);
        Date dateParse2 = DateUtil.toDateJMY(date2);
        if (dateParse1 != null && dateParse2 != null) {
            return (int) Math.round((dateParse1.getTime() - dateParse2.getTime()) / (double) MILLISECOND_IN_A_DAY);
        }
        return 0;

    }

    /**
     * Retourne une date avec l'heure remise à zéro.
     *
     * @param date date à transformer
     * @return la date avec des heures/ minutes / secondes a zéro.
     */
    public static Date donnerDateDebutDeJournee(Date date) {
        // Milliseconds keep their original value.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.set(Calendar.HOUR_OF_DAY, 0);
        gCal.set(Calendar.MINUTE, 0);
        gCal.set(Calendar.SECOND, 0);
        return gCal.getTime();
    }

    /**
     * Retourne une date avec l'heure remise à la fin de journée
     *
     * @param date date à transformer
     * @return la date avec des heures/ minutes / secondes a la fin de journée.
     */
    public static Date donnerDateFinDeJournee(Date date) {
        // Gives 23:59:59; milliseconds keep their original value.
        GregorianCalendar gCal = new GregorianCalendar();
        gCal.setTime(date);
        gCal.set(Calendar.HOUR_OF_DAY, 23);
        gCal.set(Calendar.MINUTE, 59);
        gCal.set(Calendar.SECOND, 59);
        return gCal.getTime();
    }

    /**
     * The Java pattern and the SQL pattern must describe the same layout, with SSS matching FF3.
     * The result begins with "=" so it follows a column name in a query.
     */
    public static String sqlToDateWithMilliseconds(Date date) {
        String formatDateTime = "DD/MM/YYYY HH24:MI:SS.FF3";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS");
        return "=TO_TIMESTAMP('" + sdf.format(date) + "','" + formatDateTime + "')";
    }
}
