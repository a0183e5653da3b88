/*
 * Parses an XML label listing with SAX into Etiquette objects, and appends each finished one to
 * the shared GlobalVariables collection when its closing etiquette tag is read. Text is gathered
 * per element in mContent and mirrored into tempVal, which endElement passes to the matching
 * setter. The inEtiquette flag stops an id tag from being taken as the label id once a modele or
 * detail element has started.
 */
package com.obnorio.pdapharmagest.classes;

import com.obnorio.pdapharmagest.utils.GlobalVariables;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EtiquettesXMLHandler extends DefaultHandler {

	private static String namespace = "http://tempuri.org/XMLSchema.xsd";
	private boolean inEtiquette;
	private StringBuilder mContent;
	/**
	 * The label being filled right now; getEtiquette returns the most recently started one, or
	 * null before any etiquette tag.
	 */
	private Etiquette mEtiquette;
	private String tempVal;

	public Etiquette getEtiquette() {
		return mEtiquette;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// This is reset at every start tag, so an element's text is only what follows its own
		// opening tag. An element with no text leaves tempVal empty.
		mContent = new StringBuilder();
		tempVal = "";

		if (qName.equalsIgnoreCase("etiquette")) {
			inEtiquette = true;
			mEtiquette = new Etiquette();
		}else if (qName.equalsIgnoreCase("modele")) {
			inEtiquette = false;
		}else if (qName.equalsIgnoreCase("detail")) {
			inEtiquette = false;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		if (qName.equalsIgnoreCase("etiquette")) {
			GlobalVariables.getInstance().addToArray(mEtiquette);
		}else if (qName.equalsIgnoreCase("id") && inEtiquette) {
			mEtiquette.setIdEtiquette(tempVal);
			mEtiquette.setIdProduit("");
		}else if (qName.equalsIgnoreCase("batterie")) {
			mEtiquette.setBatterie(tempVal);
		}else if (qName.equalsIgnoreCase("taille")) {
			mEtiquette.setTaille(tempVal);
		}else if (qName.equalsIgnoreCase("nbMaxProduits")) {
			mEtiquette.setMaxProduits(tempVal);
		}else if (qName.equalsIgnoreCase("idProduit")) {
			mEtiquette.setProduits(tempVal);
		}else if (qName.equalsIgnoreCase("position")) {
			mEtiquette.setPositionProduit(tempVal);
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Each call appends to the text gathered since the last start tag, so a text node
		// delivered in several chunks is kept whole.
		mContent.append(ch, start, length);
		tempVal = mContent.toString();
	}


}
