/*
 * Describes an operator by a boxed integer id and a string code. It is a Parcelable, and equality
 * uses both fields, so the distinct() call in AppareilOperateur treats two instances with the same
 * id and code as one.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class OperateurReappro implements Parcelable {
    private Integer idOperateur;

    private String codeOperateur;

    public void setCodeOperateur(String codeOperateur) {
        this.codeOperateur = codeOperateur;
    }

    public void setIdOperateur(Integer idOperateur) {
        this.idOperateur = idOperateur;
    }

    public OperateurReappro() {
    }

    public Integer getIdOperateur() {
        return idOperateur;
    }

    public String getCodeOperateur() {
        return codeOperateur;
    }

    public static final Creator<OperateurReappro> CREATOR = getNewCreator();

    /**
     * Reads the id and then the code, mirroring the order used in writeToParcel.
     */
    private OperateurReappro(Parcel parcel) {
        this.idOperateur = parcel.readInt();
        this.codeOperateur = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes idOperateur, so the id must be set before the object is parcelled.
        dest.writeInt(idOperateur);
        dest.writeString(codeOperateur);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OperateurReappro operateurReappro = (OperateurReappro) o;
        // Objects.equals makes two null ids, or two null codes, count as equal.
        return Objects.equals(idOperateur, operateurReappro.idOperateur) && Objects.equals(codeOperateur, operateurReappro.codeOperateur);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent
        // for hash-based collections.
        return Objects.hash(idOperateur, codeOperateur);
    }

    private static Creator<OperateurReappro> getNewCreator() {
        return new Creator<OperateurReappro>() {
            public OperateurReappro createFromParcel(Parcel in) {
                return new OperateurReappro(in);
            }

            public OperateurReappro[] newArray(int size) {
                return new OperateurReappro[size];
            }
        };
    }
}
