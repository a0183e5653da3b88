/*
 * Supports the tag replacement screen: it looks up a tag's details and products, checks and
 * removes white-list entries, and moves product associations from one tag to another. Each server
 * call goes through a ServiceProcessor built from the same activity and Variables. Every yes/no
 * result is true only when the reply code equals 200. infoTag turns a tag's XML reply into
 * InformationsEtiquettes, which retrieveProductInfo, XLandS and association then read.
 */
package com.obnorio.pdapharmagest.tiles.tag.processors;

import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.tiles.tag.activities.ReplaceEtiquettesActivity;
import com.obnorio.pdapharmagest.tiles.tag.entities.AssociationProductEtiquetteXml;
import com.obnorio.pdapharmagest.tiles.tag.entities.InformationsEtiquettes;
import com.obnorio.pdapharmagest.tiles.tag.entities.ProductInformationsPOJO;
import com.obnorio.pdapharmagest.tiles.tag.utils.Variables;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

public class ReplaceEtiquetteProcessor {

    private final ReplaceEtiquettesActivity activity;
    private final ServiceProcessor serviceProcessor;

    public ReplaceEtiquetteProcessor(ReplaceEtiquettesActivity activity, Variables variables) {
        this.activity = activity;
        this.serviceProcessor = new ServiceProcessor(activity, variables);
    }

    /**
     * The reply of the exist request is compared with 200, so any other code counts as not
     * present.
     */
    public boolean verifyIdInWhiteList(String id) {
        String code = serviceProcessor.existWhiteList(id);
        return code.equals("200");
    }

    public List<ProductInformationsPOJO> retrieveProductInfo(InformationsEtiquettes infos) {
        // The product list is sorted in place by its natural order, so the caller's
        // InformationsEtiquettes also sees the new order.
        List<InformationsEtiquettes.ProduitDiv.ProduitInfoDiv> products = infos.getProduitDiv().getProduitInfoDiv();
        if (products != null && !products.isEmpty()) {
            Collections.sort(products);

            List<ProductInformationsPOJO> productInfoList = new ArrayList<>();
            for (InformationsEtiquettes.ProduitDiv.ProduitInfoDiv line : products) {
                ProductInformationsPOJO productInformationsPOJO = new ProductInformationsPOJO();
                // Each product is looked up separately through ProductInformationService by id, so
                // a tag with three products makes three lookups.
                JsonProductInformation jsonProductInformation =
                        ProductInformationService.execute(this.activity.getApplicationContext(),
                                line.getIdProduit(),
                                ProductInformationService.SearchType.ID,false,null);
                productInformationsPOJO.setIdProduct(String.valueOf(jsonProductInformation.getId()));
                productInformationsPOJO.setDesignation(jsonProductInformation.getProductName());
                productInformationsPOJO.setReference(jsonProductInformation.getProductCode());
                productInformationsPOJO.setPrice(jsonProductInformation.getPublicPrice());
                productInfoList.add(productInformationsPOJO);
            }
            return productInfoList;
        }
        // A null product list and an empty one both give null rather than an empty list.
        return null;
    }

    /**
     * Builds the same root-and-children XML body as the removal screen and sends it to the
     * white-list removal endpoint.
     */
    public boolean deleteWhiteList(List<String> enteredList) {
        String xmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        String xmlEnd = "</whiteListIds>";
        String xmlMiddle = "";
        for (String element : enteredList) {
            String op = "<whiteListId>" + element + "</whiteListId>";
            xmlMiddle = xmlMiddle + op;
        }
        String xmlFinal = xmlStart + "<whiteListIds>" + xmlMiddle + xmlEnd;

        String code = serviceProcessor.removeListEtiquetteWhiteList(xmlFinal);
        return code.equals("200");
    }

    public boolean desassociation(String etiquette) {
        String code = serviceProcessor.desassociationEtiquette(etiquette);
        return code.equals("200");
    }

    /**
     * The association body is built from the tag's current products and then sent by PUT to the
     * associations path of the given tag id.
     */
    public boolean association(String idEtiquette, InformationsEtiquettes informationsEtiquettes) {
        String xmlAssociation = writeXmlAssociation(informationsEtiquettes);
        String code = serviceProcessor.associationEtiquetteMultiProduits(idEtiquette, xmlAssociation);
        return code.equals("200");
    }

    private String writeXmlAssociation(InformationsEtiquettes etiquettes) {
        AssociationProductEtiquetteXml associationProductEtiquettesXML = new AssociationProductEtiquetteXml();
        List<AssociationProductEtiquetteXml.Produit> products = new ArrayList<>();
        // Only the product id and position of each entry are copied; the new list is then sorted
        // by its natural order before serialising.
        for (int i = 0; i < etiquettes.getProduitDiv().getProduitInfoDiv().size(); i++) {
            AssociationProductEtiquetteXml.Produit product = new AssociationProductEtiquetteXml.Produit();
            product.setIdProduit(etiquettes.getProduitDiv().getProduitInfoDiv().get(i).getIdProduit());
            product.setPosition(etiquettes.getProduitDiv().getProduitInfoDiv().get(i).getPosition());
            products.add(product);
        }
        Collections.sort(products);
        associationProductEtiquettesXML.setProduitInfo(products);

        // The Format carries the XML declaration written before the root element. On a write
        // failure the stack trace is printed and null is returned.
        Serializer serializer = new Persister(new Format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"));
        ByteArrayOutputStream outputStream;
        try {
            outputStream = new ByteArrayOutputStream();
            serializer.write(associationProductEtiquettesXML, outputStream);
            outputStream.close();
            return outputStream.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // Test if an etiquette is already in hexa format
    public boolean formatEtiquette(String e) {
        Pattern patternEtiquette = Pattern.compile("^[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}$");
        Matcher matcherEtiquette = patternEtiquette.matcher(e);
        return matcherEtiquette.find();
    }

    // Hexa convert if the etiquette is not hexa
    public String toHexa(String etiquette) {
        // Same conversion as the removal screen: an 18-character scan ending 0305419896 becomes
        // 12-34-56-78, while dashed values and values of other lengths are returned unchanged.
        if (!formatEtiquette(etiquette) && etiquette.length() == 18) {
            StringBuffer tagHexBuffer = new StringBuffer("");
            int tag = Integer.parseInt(etiquette.substring(8));
            String tagHex = Integer.toHexString(tag).toUpperCase();
            for (int i = 0; i < 8; i += 2) {
                tagHexBuffer.append(tagHex.substring(i, i + 2));
                tagHexBuffer.append("-");
            }
            etiquette = tagHexBuffer.toString().substring(0, 11);
        }
        return etiquette;
    }

    //returns false when an XL etiquette with more than two products is replaced by an S one
    public boolean XLandS(InformationsEtiquettes etiquetteOrigin, InformationsEtiquettes etiquetteNew) {
        // The result is false only when all three conditions hold: the original size is XL, it has
        // more than two products, and the new size is S. For example, an XL tag with three
        // products moved onto an S tag gives false, but with two products it gives true.
        return !etiquetteOrigin.getDetail().getTaille().equals("XL") || etiquetteOrigin.getProduitDiv().getProduitInfoDiv().size() <= 2 || !etiquetteNew.getDetail().getTaille().equals("S");
    }

    public InformationsEtiquettes infoTag(String etiquette) {
        Serializer serializer = new Persister(new Format("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"));
        // The GET reply body is read directly as XML; a parse failure prints its stack trace and
        // returns null.
        String response = serviceProcessor.informationEtiquette(etiquette);

        try {
            return serializer.read(InformationsEtiquettes.class, response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
