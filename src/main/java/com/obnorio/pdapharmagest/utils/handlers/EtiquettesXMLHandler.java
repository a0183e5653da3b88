/*
 * Parses label ("etiquette") XML with SAX. Each etiquette start tag creates a fresh Etiquette, and
 * the end tags of its child elements copy the collected text into it. Its own end tag hands it to
 * the GlobalVariables singleton through addToArray. Text is gathered in tempVal, so a field's
 * value is the text seen since the most recent start tag. Tag names are matched on qName, ignoring
 * case.
 */
package com.obnorio.pdapharmagest.utils.handlers;

import com.obnorio.pdapharmagest.classes.Etiquette;
import com.obnorio.pdapharmagest.utils.GlobalVariables;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EtiquettesXMLHandler extends DefaultHandler {

    /**
     * True from an etiquette start tag until a modele or detail start tag, so only an id met in
     * that window sets the label id; ids inside those sections are ignored.
     */
    private boolean inEtiquette;
    private Etiquette mEtiquette;
    private String tempVal;

    public EtiquettesXMLHandler() {
    }

    /**
     * Returns only the label most recently started; earlier ones are reachable through
     * GlobalVariables.
     */
    public Etiquette getEtiquette() {
        return mEtiquette;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        tempVal = "";
        if (qName.equalsIgnoreCase("etiquette")) {
            inEtiquette = true;
            this.mEtiquette = new Etiquette();
        } else if (qName.equalsIgnoreCase("modele")) {
            inEtiquette = false;
        } else if (qName.equalsIgnoreCase("detail")) {
            inEtiquette = false;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (qName.equalsIgnoreCase("etiquette")) {
            GlobalVariables.getInstance().addToArray(mEtiquette);
        } else if (qName.equalsIgnoreCase("id") && inEtiquette) {
            mEtiquette.setIdEtiquette(tempVal);
            // Setting the label id also resets the product id to empty.
            mEtiquette.setIdProduit("");
        } else if (qName.equalsIgnoreCase("batterie")) {
            mEtiquette.setBatterie(tempVal);
        } else if (qName.equalsIgnoreCase("taille")) {
            mEtiquette.setTaille(tempVal);
        } else if (qName.equalsIgnoreCase("nbMaxProduits")) {
            mEtiquette.setMaxProduits(tempVal);
        } else if (qName.equalsIgnoreCase("idProduit")) {
            mEtiquette.setProduits(tempVal);
        } else if (qName.equalsIgnoreCase("position")) {
            mEtiquette.setPositionProduit(tempVal);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Each call appends to tempVal, and every start tag clears it.
        tempVal += new String(ch, start, length);
    }

}
