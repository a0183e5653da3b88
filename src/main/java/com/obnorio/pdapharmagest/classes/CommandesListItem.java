/*
 * Holds one order row (id, number, supplier name, date and type) plus a selection flag. It is
 * stored through ActiveAndroid columns and passed between components as a Parcelable. The
 * selection flag has no column, so it is not stored, yet it travels in the parcel. idCommande is
 * neither parcelled nor copied by clone, so it comes back null in both.
 */
package com.obnorio.pdapharmagest.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@SuppressWarnings("serial")
@Table(name="CommandeListItem")
public class CommandesListItem extends Model implements Parcelable, Serializable{
	
	private boolean mSelected;
	@Column(name="idCommande")
	private Integer idCommande;
	@Column(name="numCommande")
	private String numCommande;
	@Column(name="nomFournisseur")
	private String nomFournisseur;
	@Column(name="dateCommande")
	private String dateCommande;
	@Column(name="typeCommande")
	private String typeCommande;


	public Integer getIdCommande() {
		return idCommande;
	}

	public void setIdCommande(Integer idCommande) {
		this.idCommande = idCommande;
	}

	public String getNumCommande() {
		return numCommande;
	}

	public void setNumCommande(String numCommande) {
		this.numCommande = numCommande;
	}

	public String getTypeCommande() {
		return typeCommande;
	}

	public void setTypeCommande(String typeCommande) {
		this.typeCommande = typeCommande;
	}
	
	public String getNomFournisseur() {
		return nomFournisseur;
	}

	public void setNomFournisseur(String nomFournisseur) {
		this.nomFournisseur = nomFournisseur;
	}

	public String getDateCommande() {
		return dateCommande;
	}

	public void setDateCommande(String dateCommande) {
		this.dateCommande = dateCommande;
	}

	public CommandesListItem() {
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean mSelected) {
		this.mSelected = mSelected;
	}

	/**
	 * Copies only the four string columns, so the copy starts unselected, with a null idCommande,
	 * as a separate model instance.
	 */
	public CommandesListItem clone() {
		CommandesListItem propositionClone = new CommandesListItem();
		propositionClone.numCommande = numCommande;
		propositionClone.nomFournisseur = nomFournisseur;
		propositionClone.dateCommande = dateCommande;
		propositionClone.typeCommande = typeCommande;
		return propositionClone;
	}
	
	@Override
	public int describeContents() {
		return 44;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is written as an int, 1 for true and 0 for false, because the read side
		// decodes it with == 1.
		dest.writeInt(this.mSelected?1:0);
		dest.writeString(this.numCommande);
		dest.writeString(this.nomFournisseur);
		dest.writeString(this.dateCommande);
		dest.writeString(this.typeCommande);
	}

	public static final Creator<CommandesListItem> CREATOR = new Creator<CommandesListItem>() {
		@Override
		public CommandesListItem createFromParcel(Parcel source) {
			return new CommandesListItem(source);
		}

		@Override
		public CommandesListItem[] newArray(int size) {
			return new CommandesListItem[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; changing one order without
	 * the other shifts every string into the wrong field.
	 */
	public CommandesListItem(Parcel in) {
		mSelected = in.readInt() == 1;
		this.numCommande = in.readString();
		this.nomFournisseur = in.readString();
		this.dateCommande = in.readString();
		this.typeCommande = in.readString();
	}

}
