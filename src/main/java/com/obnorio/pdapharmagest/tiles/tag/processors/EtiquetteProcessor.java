/*
 * Talks to the offitag REST server about shelf labels (etiquettes) and the products linked to
 * them: reading a label, associating or dissociating products, and adding, checking or removing
 * labels on a whitelist. Every request is built the same way: a URL from the application context
 * with the API version as its first segment, then a synchronous HttpTask. The public wrappers turn
 * the returned Result into a boolean, an array or a parsed object. Thread interruption or
 * execution failure is logged and becomes null. Each public method stands alone and needs no call
 * order, and the processor keeps no state besides the activity and version.
 */
package com.obnorio.pdapharmagest.tiles.tag.processors;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.tiles.tag.entities.AssociationProductEtiquetteXml;
import com.obnorio.pdapharmagest.tiles.tag.entities.InformationsEtiquettes;
import com.obnorio.pdapharmagest.tiles.tag.entities.ProductInformationsPOJO;
import com.obnorio.pdapharmagest.utils.XmlUtils;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.xmlpull.v1.XmlSerializer;

public class EtiquetteProcessor {

    /**
     * Supplies the application context for URL building and product lookups, and is passed as is
     * to every HttpTask.
     */
    private final Activity activity;
    /**
     * Put in place of the first %s in every offitag path, so all calls use the same API version.
     */
    private final String mVersion;

    public EtiquetteProcessor(Activity activity, String version) {
        this.activity = activity;
        this.mVersion = version;
    }

    /**
     * Returns null, not an empty list, when the label has no product entries. Otherwise it returns
     * one POJO per entry, filled from a separate synchronous product lookup by id.
     */
    public List<ProductInformationsPOJO> retrieveProductInfo (InformationsEtiquettes etiquette) {
        List<InformationsEtiquettes.ProduitDiv.ProduitInfoDiv> produitInfoDivsXML = etiquette.getProduitDiv().getProduitInfoDiv();

        if (CollectionUtils.isEmpty(produitInfoDivsXML)) {
            return null;
        }

        // Sorts the label's own list in place, so the caller's InformationsEtiquettes is reordered
        // too. The result follows that sorted order.
        Collections.sort(produitInfoDivsXML);
        List<ProductInformationsPOJO> produitInfoDivs = new ArrayList<>();

        for (InformationsEtiquettes.ProduitDiv.ProduitInfoDiv produitInfoDiv : produitInfoDivsXML) {
            ProductInformationsPOJO product = new ProductInformationsPOJO();
            JsonProductInformation productInformation = ProductInformationService.execute(activity.getApplicationContext(), produitInfoDiv.getIdProduit(), ProductInformationService.SearchType.ID, false, null);

            // The id is taken from the lookup response, not from the label entry, and is turned
            // into text for the POJO.
            product.setIdProduct(String.valueOf(productInformation.getId()));
            product.setDesignation(productInformation.getProductName());
            product.setReference(productInformation.getProductCode());
            product.setPrice(productInformation.getPublicPrice());
            produitInfoDivs.add(product);
        }

        return produitInfoDivs;
    }

    /**
     * Sends a PUT whose XML body has one whiteListId element per id, in list order. An empty list
     * sends only the empty root element.
     */
    public boolean deleteWhiteList(List<String> whiteListIds){
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        builder.append("<whiteListIds>");
        for (String whiteListId : whiteListIds) {
            builder.append("<whiteListId>");
            builder.append(whiteListId);
            builder.append("</whiteListId>");
        }
        builder.append("</whiteListIds>");
        Result result = removeListEtiquetteWhiteList(builder.toString());
        // A null Result means the request threw before it got a response. That case is reported as
        // false, the same as a server refusal.
        return result != null && result.success();
    }

    /**
     * Returns true only when the DELETE on the association returned a non-null, successful Result.
     */
    public boolean desassociation(String etiquetteId){
        Result result = desassociationEtiquette(etiquetteId);
        return result != null && result.success();
    }

    /**
     * The XML body holds every product entry of the label with its position. The server call is
     * made even when that list is empty.
     */
    public boolean association(String etiquetteId, InformationsEtiquettes information){
        String xml = writeXmlAssociation(information);
        Result result = associationEtiquetteMultiProduits(etiquetteId, xml);
        return result != null && result.success();
    }

    /**
     *
     * Création de l'objet qu'on va envoyer
     *
     */
    private String writeXmlAssociation(InformationsEtiquettes information) {
        AssociationProductEtiquetteXml associationProductEtiquetteXml = new AssociationProductEtiquetteXml();
        List<AssociationProductEtiquetteXml.Produit> products = new ArrayList<>();
        // Copies only the product id and position of each entry. Designation and price are not
        // sent.
        for (int i = 0; i <information.getProduitDiv().getProduitInfoDiv().size(); i++) {
            AssociationProductEtiquetteXml.Produit produit = new AssociationProductEtiquetteXml.Produit();
            produit.setIdProduit(information.getProduitDiv().getProduitInfoDiv().get(i).getIdProduit());
            produit.setPosition(information.getProduitDiv().getProduitInfoDiv().get(i).getPosition());
            products.add(produit);
        }
        // Orders the products with Produit's own comparison before they are serialized, so the
        // body order does not depend on the label's list order.
        Collections.sort(products);
        associationProductEtiquetteXml.setProduitInfo(products);

        return XmlUtils.writeXml(associationProductEtiquetteXml);
    }

    /**
     * Accepts exactly four two-character groups of uppercase letters or digits joined by dashes,
     * for example "AB-12-CD-34". The ^ and $ anchors make find() match the whole string.
     */
    private boolean formatEtiquette (String etiquette) {
        Pattern pattern = Pattern.compile("^[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}$");
        Matcher matcher = pattern.matcher(etiquette);
        return matcher.find();
    }

    /**
     * Turns an 18-character code into the dashed hex form. Other lengths are returned unchanged.
     * The last 10 characters are read as a decimal number. For example, "12345678" followed by
     * "0305419896" gives 305419896, which is 0x12345678, so the result is "12-34-56-78". The hex
     * form is padded with zeros to 8 digits.
     */
    public String toHexa(String etiquette){
        // The dashed form is 11 characters long, so an 18-character code never matches it.
        // Long.parseLong throws NumberFormatException, which is not caught, when the last 10
        // characters are not all digits.
        if(etiquette.length()==18 && !formatEtiquette(etiquette)){
            StringBuilder str = new StringBuilder();
            String etiquetteHexa = etiquette.substring(8);
            long intEtiquette = Long.parseLong(etiquetteHexa);
            etiquetteHexa = String.format("%08X", intEtiquette);
            // Steps i by two (0, 2, 4, 6) and appends each hex pair followed by a dash, for
            // example "12-34-56-78-".
            for (int i = 0;i<8;i++,i++) {
                str.append(etiquetteHexa.substring(i,i+2));
                str.append("-");
            }
            // Keeping the first 11 characters drops the trailing dash from "12-34-56-78-".
            etiquette = str.toString().substring(0,11);
        }
        return etiquette;
    }

    /**
     * Returns false only when the new label is size XL, has more than two product entries and the
     * old label is size S. Example: an XL label with 3 products cannot replace an S label, but one
     * with 2 products can.
     */
    public boolean canReplace(InformationsEtiquettes newEtiquette, InformationsEtiquettes oldEtiquette){
        boolean replacent = true;
        if(newEtiquette.getDetail().getTaille().equals("XL")){
            if(newEtiquette.getProduitDiv().getProduitInfoDiv().size()>2 && oldEtiquette.getDetail().getTaille().equals("S")){
                replacent = false;
            }
        }
        return replacent;
    }


    /**
     *
     * Récupère les informations de l'étiquette avec l'identifiant en paramètre
     *
     */
    public InformationsEtiquettes infoTag (String tagCode) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/etiquettes/%s", mVersion, tagCode)
                    .build();

            Result result = new HttpTask(this.getClass().getSimpleName() + " information", activity, RestUtils.HttpMethod.GET, url)
                    .setAccept("application/xml")
                    .runSyncTask();

            // A not-found answer is only logged at info level. Every other failure is logged with
            // its response code. Both return null, so callers cannot tell them apart.
            if (result.notFound()) {
                Log.i(this.getClass().getSimpleName(), "infoTag: l'étiquette n'a pas été trouvée");
                return null;
            } else if (!result.success()) {
                Log.e(this.getClass().getSimpleName(), "infoTag: " + result.getResponseCode());
                return null;
            }

            // Asks for XML in the request because the body is bound directly to
            // InformationsEtiquettes.
            return XmlUtils.readXml(InformationsEtiquettes.class, result.getDataString());
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), "infoTag: ", e);
            return null;
        }
    }

    /**
     * Returns the raw Result so the caller can check the response itself. The result is null only
     * when the request threw.
     */
    public Result existWhiteList (String etiquette) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/whiteList/element/%s/exist", mVersion, etiquette)
                    .build();

            return new HttpTask(this.getClass().getSimpleName() + " exists whitelist", activity, RestUtils.HttpMethod.GET, url)
                    .runSyncTask();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), "existWhiteList: ", e);
            return null;
        }
    }

    private Result removeListEtiquetteWhiteList (String xml) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/whiteList/suppression", mVersion)
                    .build();

            return new HttpTask(this.getClass().getSimpleName() + " remove whitelist", activity, RestUtils.HttpMethod.PUT, url)
                    .setContentType("application/xml; charset=utf-8")
                    .setBody(xml)
                    .runSyncTask();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), "removeListEtiquetteWhiteList: ", e);
            return null;
        }
    }

    private Result desassociationEtiquette (String idEtiquette) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/etiquettes/%s/association/delete", mVersion, idEtiquette)
                    .build();

            return new HttpTask(this.getClass().getSimpleName() + " dissociate", activity, RestUtils.HttpMethod.DELETE, url)
                    .runSyncTask();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), "desassociationEtiquette: ", e);
            return null;
        }
    }

    private Result associationEtiquetteMultiProduits (String idEtiquette, String xml) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/etiquettes/%s/associations", mVersion, idEtiquette)
                    .build();

            return new HttpTask(this.getClass().getSimpleName() + " associate", activity, RestUtils.HttpMethod.PUT, url)
                    .setContentType("application/xml; charset=utf-8")
                    .setBody(xml)
                    .runSyncTask();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), "associationEtiquetteMultiProduits: ", e);
            return null;
        }
    }

    /**
     * Takes a comma-separated id string. On success it returns the same ids split on commas, for
     * example "A,B" gives {"A","B"}. Any failure returns null.
     */
    public String[] whiteListEtiquettes (String idTags) {
        String url;
        try {
            url = new RestUtils.UrlBuilder(activity.getApplicationContext())
                    .addPath("/offitag/rest/%s/whiteList/ajout", mVersion)
                    .build();

            String xml = writeXmlWhitelist(idTags);

            Result result = new HttpTask(this.getClass().getSimpleName() + " add whitelist", activity, RestUtils.HttpMethod.PUT, url)
                    .setContentType("application/xml; charset=utf-8")
                    .setBody(xml)
                    .runSyncTask();
            if (result.success()) {
                return idTags.split(",");
            } else {
                Log.e(this.getClass().getSimpleName(), "whiteListEtiquettes: " + result.getResponseCode());
                return null;
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage());
            return null;
        }
    }


    /**
     * Splits on commas with no trimming, so "A, B" produces the ids "A" and " B". The serializer
     * escapes the text of each element. The document is declared UTF-8 and standalone.
     */
    private String writeXmlWhitelist (String s) {
        String[] cles = s.split(",");
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        try {

            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag("","whiteListIds");

            for (String cle : cles) {
                xmlSerializer.startTag("", "whiteListId");
                xmlSerializer.text(cle);
                xmlSerializer.endTag("", "whiteListId");
            }

            xmlSerializer.endTag("","whiteListIds");
            xmlSerializer.endDocument();

            return writer.toString();
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "writeXmlWhitelist: ", e);
            return null;
        }
    }
}
