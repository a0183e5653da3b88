/*
 * Models a reappro record that is stored through ActiveAndroid and carried as a Parcelable. The
 * raw commentaire is kept alongside commentaireManuel, a copy with the automatic status suffixes
 * removed; setCommentaire updates both together. The selected and available flags are
 * ObservableBooleans created lazily on first access. Two records are equal when their reapproId
 * and depotOrigineId match.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;

import com.activeandroid.Model;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class Reappro extends Model implements Parcelable {
    /**
     * Each automatic suffix starts with a space, so cutting at it also drops the space that
     * follows the manual text.
     */
    private static final String COM_A_VALIDER = " (à valider)";
    private static final String COM_VALIDE = " (validé)";
    private static final String COM_EN_COURS = " (En cours)";
    private static final List<String> AUTOMATIC_COMMENTS =
            Arrays.asList(COM_A_VALIDER, COM_VALIDE, COM_EN_COURS);

    private Integer reapproId;

    private Integer nbProduits;

    private Integer depotOrigineId;

    private String depotOrigine;

    private String depotDestination;

    private Long dateCreation;

    private AppareilOperateur appareilOperateurs;

    private OperateurReappro operateurCreation;

    /**
     * Stays null until isSelected() creates it; getSelected() returns the raw field, which may
     * still be null.
     */
    private ObservableBoolean selected;

    private ObservableBoolean available;

    private Integer progression;

    private Integer nbProduitsInitial;

    private String commentaire;

    @JsonIgnore
    private String commentaireManuel; /* From constructed comment, remove automatic comments */

    public void setAppareilOperateurs(AppareilOperateur appareilOperateurs) {
        this.appareilOperateurs = appareilOperateurs;
    }

    @JsonIgnore
    public void setCommentaireManuel(String commentaireManuel) {
        this.commentaireManuel = commentaireManuel;
    }

    public void setDateCreation(Long dateCreation) {
        this.dateCreation = dateCreation;
    }

    public void setDepotDestination(String depotDestination) {
        this.depotDestination = depotDestination;
    }

    public void setDepotOrigine(String depotOrigine) {
        this.depotOrigine = depotOrigine;
    }

    public void setDepotOrigineId(Integer depotOrigineId) {
        this.depotOrigineId = depotOrigineId;
    }

    public void setNbProduits(Integer nbProduits) {
        this.nbProduits = nbProduits;
    }

    public void setNbProduitsInitial(Integer nbProduitsInitial) {
        this.nbProduitsInitial = nbProduitsInitial;
    }

    public void setOperateurCreation(OperateurReappro operateurCreation) {
        this.operateurCreation = operateurCreation;
    }

    public void setProgression(Integer progression) {
        this.progression = progression;
    }

    public void setReapproId(Integer reapproId) {
        this.reapproId = reapproId;
    }

    public Reappro() {
    }

    public Integer getReapproId() {
        return reapproId;
    }

    public Integer getNbProduits() {
        return nbProduits;
    }

    public Integer getDepotOrigineId() {
        return depotOrigineId;
    }

    public String getDepotOrigine() {
        return depotOrigine;
    }

    public String getDepotDestination() {
        return depotDestination;
    }

    public Long getDateCreation() {
        return dateCreation;
    }

    public AppareilOperateur getAppareilOperateurs() {
        return appareilOperateurs;
    }

    public OperateurReappro getOperateurCreation() {
        return operateurCreation;
    }

    public Integer getProgression() {
        return progression;
    }

    public Integer getNbProduitsInitial() {
        return nbProduitsInitial;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public ObservableBoolean getSelected() {
        return selected;
    }

    public ObservableBoolean getAvailable() {
        return available;
    }

    public String getCommentaireManuel() {
        return commentaireManuel;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Only reapproId is
     * preceded by a presence byte. available is not parcelled, so it starts as false again, and
     * commentaireManuel is recomputed by setCommentaire.
     */
    private Reappro(Parcel parcel) {
        reapproId = parcel.readByte() == 0 ? null : parcel.readInt();
        nbProduits = parcel.readInt();
        depotOrigineId = parcel.readInt();
        depotOrigine = parcel.readString();
        depotDestination = parcel.readString();
        dateCreation = parcel.readLong();
        appareilOperateurs = parcel.readParcelable(AppareilOperateur.class.getClassLoader());
        operateurCreation = parcel.readParcelable(OperateurReappro.class.getClassLoader());
        selected = new ObservableBoolean(parcel.readByte() != 0);
        progression = parcel.readInt();
        nbProduitsInitial = parcel.readInt();
        setCommentaire(parcel.readString());
    }

    /**
     * Only the reapproId and depotOrigineId fields are compared, so records that differ in any
     * other field are still equal; instanceof also accepts subclasses.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Reappro) {
            Reappro reappro = (Reappro) obj;
            return Objects.equals(reappro.getReapproId(), this.reapproId) &&
                    Objects.equals(reappro.getDepotOrigineId(), this.depotOrigineId);
        }
        return false;
    }

    /**
     * Creates the flag as false on first access, so callers of this method never get null.
     */
    public ObservableBoolean isSelected() {
        if (selected == null) {
            this.selected = new ObservableBoolean(false);
        }
        return selected;
    }

    public boolean isSelectedGet() {
        return isSelected().get();
    }

    public void setSelected(boolean selected) {
        isSelected().set(selected);
    }

    /**
     * Goes through isSelected(), so toggling a flag that was never created sets it to true.
     */
    public void toggleSelected() {
        isSelected().set(!isSelectedGet());
    }

    /**
     * Lazy creation works the same way as isSelected; the flag starts false.
     */
    public ObservableBoolean isAvailable() {
        if (available == null) {
            this.available = new ObservableBoolean(false);
        }
        return available;
    }

    public boolean isAvailableGet() {
        return isAvailable().get();
    }

    public void setAvailable(boolean available) {
        isAvailable().set(available);
    }

    public static final Creator<Reappro> CREATOR = getNewCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets a null reapproId survive the round trip. The boxed fields written
        // after it are unboxed by writeInt and writeLong, so they need values.
        if (reapproId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reapproId);
        }
        dest.writeInt(nbProduits);
        dest.writeInt(depotOrigineId);
        dest.writeString(depotOrigine);
        dest.writeString(depotDestination);
        dest.writeLong(dateCreation);
        dest.writeParcelable(appareilOperateurs, flags);
        dest.writeParcelable(operateurCreation, flags);
        // Writing through isSelectedGet stores a flag that was never created as 0.
        dest.writeByte((byte) (isSelectedGet() ? 1 : 0));
        dest.writeInt(progression);
        dest.writeInt(nbProduitsInitial);
        dest.writeString(commentaire);
    }

    /**
     * True when either operator list has entries, which requires appareilOperateurs to be set.
     */
    public boolean isOngoing() {
        return !appareilOperateurs.isEmpty();
    }

    private static Creator<Reappro> getNewCreator() {
        return new Creator<Reappro>() {
            public Reappro createFromParcel(Parcel in) {
                return new Reappro(in);
            }

            public Reappro[] newArray(int size) {
                return new Reappro[size];
            }
        };
    }

    /**
     * Treats dateCreation as epoch milliseconds and formats it as day/month/year with a 24-hour
     * time, using the default locale and the default time zone.
     */
    public String getShortDateTime() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                .format(new Date(getDateCreation()));
    }

    /**
     * Updates both fields together, so commentaireManuel always matches the last comment set here.
     */
    public void setCommentaire(final String commentaire) {
        this.commentaire = commentaire;
        this.commentaireManuel = cleanComment(commentaire);
    }

    /**
     * Blank input gives null. Otherwise the text is cut at the earliest automatic suffix: "Urgent
     * (validé)" finds " (validé)" at index 6 and gives "Urgent". " (En cours)" starts with a
     * suffix at index 0 and gives null. "Stock" has no suffix and is returned as is. Matching is
     * case-sensitive.
     */
    private String cleanComment(final String comment) {
        if (StringUtils.isBlank(comment)) {
            return null;
        }

        String cleanComment = comment;
        int firstAutomaticIndex = -1;
        // Keeps the smallest non-negative index among the three suffixes, and stays at -1 when
        // none is found.
        for (final String automaticComment : AUTOMATIC_COMMENTS) {
            final int automaticCommentIndex = cleanComment.indexOf(automaticComment);
            if (automaticCommentIndex >= 0
                    && (firstAutomaticIndex < 0 || automaticCommentIndex < firstAutomaticIndex)) {
                firstAutomaticIndex = automaticCommentIndex;
            }
        }
        if (firstAutomaticIndex == 0) {
            // Full comment is automatic
            return null;
        } else if (firstAutomaticIndex > 0) {
            // Comment has both manual and automatic part
            // The earliest suffix is cut, so "X (à valider) (validé)" gives "X".
            cleanComment = cleanComment.substring(0, firstAutomaticIndex);
        }

        return cleanComment;
    }
}
