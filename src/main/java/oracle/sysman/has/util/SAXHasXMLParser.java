package oracle.sysman.has.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.has.CRSEntity;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX parsers of the cluster ready services' XML payloads: each element's attributes
 * are offered to the subclass, which makes the entity they describe (a node, a server pool, a
 * server category) when they belong to one. A parsing error is put into the errors table, under
 * the HAS bundle's text of XML_PARSE_ERROR (the key itself when the bundle has none).
 */
public abstract class SAXHasXMLParser extends DefaultHandler
{
    /** The entity made from the element being parsed. */
    protected CRSEntity m_currentCRSEntity;

    private final String m_xmlContents;
    private final Hashtable m_errors;
    private final ResourceBundle m_hasMsgs;

    /**
     * @param xmlContents The XML payload to parse
     * @param errors A Hashtable that receives the parsing errors
     * @param hasMsgs The HAS error message resource bundle to use
     */
    public SAXHasXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasMsgs)
    {
        m_xmlContents = xmlContents;
        m_errors = errors;
        m_hasMsgs = hasMsgs;
    }

    /** Makes the entity that the element's attributes describe, when they describe one. */
    public abstract void verifyAndCreateEntity(Attributes atts);

    public void startElement(String uri, String localName, String qName, Attributes atts)
    {
        verifyAndCreateEntity(atts);
    }

    /** Parses the payload given to the constructor. */
    public void readAndParse()
    {
        try
        {
            SAXParserFactory.newInstance().newSAXParser()
                .parse(new InputSource(new StringReader(m_xmlContents)), this);
        }
        catch (SAXException | IOException | ParserConfigurationException e)
        {
            m_errors.put(getMessage("XML_PARSE_ERROR"), String.valueOf(e.getMessage()));
        }
    }

    private String getMessage(String key)
    {
        try
        {
            return (m_hasMsgs == null) ? key : m_hasMsgs.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
