package com.obnorio.pdapharmagest.utils.handlers;

import com.obnorio.pdapharmagest.classes.CentralListItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one CentralListItem per "cde" element from its attributes alone; text content and end
 * tags are ignored. Matching uses localName, or qName when the parser is not namespace-aware
 * (XmlUtils.handleXml), as SAX leaves localName empty then.
 */
public class CentralListItemXMLHandler extends DefaultHandler {
    Boolean currentElement = false;
    String currentValue = "";

    CentralListItem item = null;
    private ArrayList<CentralListItem> itemsList = new ArrayList<>();

    public ArrayList<CentralListItem> getItemsList() {
        return itemsList;
    }

    public CentralListItemXMLHandler() {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        this.currentElement = true;
        this.currentValue = "";

        // Each "cde" element carries the order data in its attributes
        if (localName.equals("cde") || qName.equals("cde")) {

            item = new CentralListItem();

            item.setCode(attributes.getValue("NumCde"));
            item.setFournisseur(attributes.getValue("NomFourn"));
            item.setHeureDate(attributes.getValue("DateCde"));
            item.setType(attributes.getValue("Type"));

            // The item is appended at its start tag, so list order follows document order.
            this.itemsList.add(item);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
    }

}
