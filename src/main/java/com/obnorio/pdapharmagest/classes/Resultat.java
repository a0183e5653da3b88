/*
 * Holds a numeric result code and a label, filled either through setters or from the attributes of
 * a SAX element.
 */
package com.obnorio.pdapharmagest.classes;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class Resultat implements Serializable{

	private int mCode;
	private String mLibelle;
	
	public int getCode() {
		return mCode;
	}



	public void setCode(int code) {
		mCode = code;
	}



	public String getLibelle() {
		return mLibelle;
	}



	public void setLibelle(String libelle) {
		mLibelle = libelle;
	}

	public Resultat(){
		
	}


	/**
	 * A missing "code" attribute, or text such as "12a", makes parseInt throw
	 * NumberFormatException.
	 */
	public Resultat(Attributes attributes){
		mCode = Integer.parseInt(attributes.getValue("code"));
		mLibelle = attributes.getValue("libelle");
	}
	
	
	
}
