/*
 * Sends a comma-separated list of tag ids as XML to the server's white-list add endpoint.
 * whiteListEtiquettes first builds the body with writeXml. It then runs an HTTP PUT through a new
 * HTTPPutClass stored in the shared Variables and blocks until the request finishes. It returns
 * the split-out ids only when the reply mentions 200, and null otherwise.
 */
package com.obnorio.pdapharmagest.tiles.tag.processors;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.obnorio.pdapharmagest.classes.HTTPPutClass;
import com.obnorio.pdapharmagest.tiles.tag.activities.NewEtiquettesActivity;
import com.obnorio.pdapharmagest.tiles.tag.utils.Variables;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class NewEtiquetteProcessor {

    private Variables variables;
    private NewEtiquettesActivity activity;

    public NewEtiquetteProcessor(NewEtiquettesActivity activity, Variables variables) {
        this.activity = activity;
        this.variables = variables;
    }

    //executes the adding of the whiteList entries
    public String[] whiteListEtiquettes(String etiquettes) {
        // writeXml is called outside the try block, so its RuntimeException reaches the caller
        // instead of producing null.
        String xml = writeXml(etiquettes); //writes the xml for the put request

        String url = "http://" +
                variables.getSharedPreferences().getString("server_ip", "10.2.1.14")
                + "/offitag/rest/" + variables.getVersion() + "/whiteList/ajout/";

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/xml; charset=utf-8");
        try {
            // Any PUT still running from the shared Variables is cancelled before it is replaced
            // with a new one.
            if (variables.getHttpPut() != null && variables.getHttpPut().getStatus() == AsyncTask.Status.RUNNING) {
                variables.getHttpPut().cancel(true);
            }
            variables.setDialog(new ProgressDialog(activity));
            // The activity must implement HTTPPutClass.OnTaskCompleted; otherwise this cast throws
            // and the catch below returns null.
            variables.setHttpPut(new HTTPPutClass(activity, variables.getDialog(),
                    "PUT", headers, xml, true, true,
                    (HTTPPutClass.OnTaskCompleted) activity));
            // get() waits for the task to finish and returns its result string.
            String server_response = variables.getHttpPut().execute(url).get();
            Log.e("NEW ETIQUETTES", new String(server_response));
            // Success is a substring test, so any reply containing 200 counts; the returned array
            // holds the same ids that were sent.
            if (server_response.contains("200")) {
                System.out.println("OK");
                return etiquettes.split(",");
            } else {
                Log.e("error: ", server_response);
            }
        } catch (Exception e) {
            Log.e("NewEtiquettes", e.getMessage());
            return null;
        }
        return null;
    }

    //build of the xml
    public String writeXml(String etiquettes) {
        // For input "A1,B2" the body has a UTF-8 standalone declaration, then a whiteListIds root
        // with two whiteListId children, A1 then B2.
        String[] separated = etiquettes.split(",");

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "whiteListIds");
            for (String s : separated) {
                serializer.startTag("", "whiteListId");
                serializer.text(s);
                serializer.endTag("", "whiteListId");
            }
            serializer.endTag("", "whiteListIds");
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
