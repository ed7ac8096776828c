package oracle.sysman.eml.ecm.track;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parsing of the configuration metadata and collection files. A parse failure of any kind,
 * reading included, reaches the caller as a SAXException.
 */
public class XMLUtilities
{
    public static void parseXMLFile(File file, DefaultHandler handler) throws SAXException
    {
        try
        {
            newParser().parse(file, handler);
        }
        catch (IOException e)
        {
            throw new SAXException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    public static void parseInputStream(InputStream in, DefaultHandler handler) throws SAXException
    {
        try
        {
            newParser().parse(in, handler);
        }
        catch (IOException e)
        {
            throw new SAXException("Cannot read the XML stream: " + e.getMessage(), e);
        }
    }

    /**
     * Adds the characters that a SAX handler received to the text gathered so far for the
     * current element (null when nothing is gathered yet), since one element's text can come in
     * several calls.
     */
    public static String characters(char[] ch, int start, int length, String gathered)
    {
        String text = new String(ch, start, length);
        return (gathered == null) ? text : gathered + text;
    }

    private static SAXParser newParser() throws SAXException
    {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            return factory.newSAXParser();
        }
        catch (ParserConfigurationException e)
        {
            throw new SAXException(e);
        }
    }
}
