/*
 * Sends tag removals from the white list and normalises scanned tag strings into dashed
 * hexadecimal form. deleteWhiteList passes a hand-built XML body to ServiceProcessor and treats
 * the reply code 200 as success. convertEtiquetteScan uses formatEtiquette to decide which scans
 * need converting.
 */
package com.obnorio.pdapharmagest.tiles.tag.processors;

import com.obnorio.pdapharmagest.tiles.tag.activities.RemoveEtiquettesActivity;
import com.obnorio.pdapharmagest.tiles.tag.utils.Variables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoveEtiquetteProcessor {

    private final ServiceProcessor serviceProcessor;

    public RemoveEtiquetteProcessor(RemoveEtiquettesActivity activity, Variables variables) {
        this.serviceProcessor = new ServiceProcessor(activity, variables);
    }

    //delete of the whiteLists entries
    public boolean deleteWhiteList(List<String> enteredList) {
        String xmlStart = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        String xmlEnd = "</whiteListIds>";
        String xmlMiddle = "";
        // Ids are joined with no separator; for example [A, B] gives
        // <whiteListId>A</whiteListId><whiteListId>B</whiteListId> inside the root.
        for (String element : enteredList) {
            String op = "<whiteListId>" + element + "</whiteListId>";
            xmlMiddle += op;
        }
        String xmlFinal = xmlStart + "<whiteListIds>" + xmlMiddle + xmlEnd;
        String code = serviceProcessor.removeListEtiquetteWhiteList(xmlFinal);
        return code.equals("200");
    }

    //test if an etiquette is already in hexa format
    public boolean formatEtiquette(String e) {
        Pattern patternEtiquette = Pattern.compile("^[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}-[A-Z0-9]{2}$");
        Matcher matcherEtiquette = patternEtiquette.matcher(e);
        // The pattern is anchored at both ends, so find matches only a whole string of four
        // dash-separated pairs of uppercase letters or digits.
        return matcherEtiquette.find();
    }

    //hexa convert if the etiquette is not hexa
    public List<String> convertEtiquetteScan(String scannedEtiquettes) {
        List<String> tagStringDisplay = new ArrayList<>();
        String[] scans = scannedEtiquettes.split(",");

        List<String> etiquettes = Arrays.asList(scans);
        for (String e : etiquettes) {
            // Only 18-character scans that are not already in dashed form are converted; every
            // other value passes through unchanged.
            if (!formatEtiquette(e) && e.length() == 18) {
                StringBuffer tagHexBuffer = new StringBuffer("");
                // The last ten characters are read as a decimal int and turned into uppercase hex.
                // For example, a scan ending 0305419896 gives 12345678. The loop splits that into
                // 12-34-56-78- and the substring trims it to 12-34-56-78.
                int tag = Integer.parseInt(e.substring(8));
                String tagHex = Integer.toHexString(tag).toUpperCase();
                for (int i = 0; i < 8; i += 2) {
                    tagHexBuffer.append(tagHex.substring(i, i + 2));
                    tagHexBuffer.append("-");
                }
                tagStringDisplay.add(tagHexBuffer.toString().substring(0, 11));
            } else {
                tagStringDisplay.add(e);
            }
        }
        return tagStringDisplay;
    }
}
