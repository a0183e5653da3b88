package com.obnorio.pdapharmagest.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Commons utils methods about XML parser.
 */
public final class XmlUtils {

    /**
     * Written at the head of every document the shared serializer produces.
     */
    public static final String PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

    private static final Format FORMAT = new Format(PROLOG);
    /**
     * One Persister is reused by every readXml and writeXml call that takes no matcher.
     */
    private static final Serializer SERIALIZER = new Persister(FORMAT);

    private XmlUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Handle parsing of XML string based on default handler (to override to use).
     *
     * @param pDefaultHandler the default handler
     * @param pXmlStr         the XML string
     */
    public static void handleXml(@NonNull DefaultHandler pDefaultHandler,
                                 @NonNull String pXmlStr) {
        try {
            // SAX pour parser le XML
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();
            // Do not resolve external entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader.setContentHandler(pDefaultHandler);
            InputSource inputSource = new InputSource(new StringReader(pXmlStr));
            xmlReader.parse(inputSource);
        } catch (SAXException | ParserConfigurationException | IOException e) {
            // Treatment the XML error
            Log.e("XmlUtils", "Error in handleXml: ", e);
            // Checked parse errors come back unchecked. pDefaultHandler may already have received
            // callbacks for the part parsed before the error.
            throw new RuntimeException(e);
        }
    }

    /**
     * Read XML part.
     *
     * @param pKlass  the destination class
     * @param pXmlStr the part of the XML to be read
     * @param <T>     the type
     * @return the object read from the stream
     */
    public static <T> T readXml(@NonNull Class<T> pKlass,
                                @NonNull String pXmlStr) {
        // Any read failure is logged and returns null, so callers must check for null.
        T data = null;
        try {
            data = SERIALIZER.read(pKlass, pXmlStr);
        } catch (Exception e) {
            // Treatment the XML error
            Log.e("XmlUtils", "Error in readXml: ", e);
        }
        return data;
    }

    /**
     * Read XML part (non-strict, ignoring unknown elements).
     *
     * @param pKlass   the destination class
     * @param pXmlStr  the part of the XML to be read
     * @param <T>      the type
     * @param pMatcher the registry matcher to process case-insensitivity
     * @return the object read from the stream
     */
    public static <T> T readXml(@NonNull Class<T> pKlass,
                                @NonNull String pXmlStr,
                                RegistryMatcher pMatcher) {
        T data = null;
        try {
            // false turns off strict mode, so unknown elements and attributes are skipped. A new
            // Persister is built on each call because the matcher differs per call.
            data = new Persister(pMatcher, FORMAT).read(pKlass, pXmlStr, false);
        } catch (Exception e) {
            // Treatment the XML error
            Log.e("XmlUtils", "Error in readXml: ", e);
        }
        return data;
    }

    /**
     * Write XML part based on a model.
     *
     * @param pObject the object to be written in XML
     * @return XML string of the object
     */
    public static String writeXml(@NonNull Object pObject) {
        // Returns null if serialization fails.
        String xmlStr = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            SERIALIZER.write(pObject, output);
            // toString() uses the platform default charset, which is UTF-8 on Android and matches
            // the encoding stated in PROLOG.
            xmlStr = output.toString();
            output.close();
        } catch (Exception e) {
            Log.e("XmlUtils", "Error in writeXml: ", e);
        }
        return xmlStr;
    }

}
