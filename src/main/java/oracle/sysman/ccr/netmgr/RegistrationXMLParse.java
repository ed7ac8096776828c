/*
 * Builds a RegistrationKeyDoc from a SAX parse of registration XML. Only startElement acts: it
 * reads the VALUE attribute of Key, Orgid, CSI and GcRegGuid elements into one shared document,
 * and every other callback is empty. Once parsing ends, getRegistrationDoc hands that document
 * back, or throws if it is still incomplete.
 */
package oracle.sysman.ccr.netmgr;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * RegistrationXMLParse provides XML parsing functionality to
 * understand and populate ClientID data.
 */
public class RegistrationXMLParse implements ContentHandler
{
    /**
     * One document collects values across all startElement calls. Reusing this handler for a
     * second parse keeps values from the first.
     */
    private RegistrationKeyDoc   m_docRegistration = new RegistrationKeyDoc();

    public RegistrationXMLParse()
    {
    }

    public void characters (char[] cbuf, int start, int length)
		    throws SAXException
    {
    }

    public void endDocument()
		    throws SAXException
    {
    }

    public void endElement (String namespaceURI, String localName, String rawName)
		    throws SAXException
    {
    }

    public void endPrefixMapping (String prefix)
		    throws SAXException
    {
    }

    public void ignorableWhitespace (char[] cbuf, int start, int length)
		    throws SAXException
    {
    }

    public void processingInstruction (String target, String data)
		    throws SAXException
    {
    }

    public void setDocumentLocator (Locator locator)
    {
    }

    public void skippedEntity (String name)
		    throws SAXException
    {
    }

    public void startDocument()
		    throws SAXException
    {
    }

    public void startElement (String namespaceURI, String localName, String rawName, Attributes atts)
		    throws SAXException
    {
        String      value = null;

        // Key and Orgid require VALUE. If it is absent, the SAXException thrown here aborts the
        // whole parse.
        if (localName.equals("Key"))
        {
            // Access necessary to start creating ClientID object
            if ((value = atts.getValue("VALUE")) == null)
            {
                throw new SAXException("Missing KEY Value specification");
            }

            m_docRegistration.setKey(value);
        }
        else if (localName.equals("Orgid"))
        {
            // GCID required - populate
            if ((value = atts.getValue("VALUE")) == null)
	    {
                throw new SAXException("Missing ORGID value specification");
	    }

            m_docRegistration.setGCID(value);

            // check for UNIQUE_CSI setting
            value = atts.getValue("UNIQUE_CSI");
            if (value != null)
	    {
                // new Boolean(String) is true only for "true" in any case, so a value like "yes"
                // or "1" records false. Only an absent attribute gets the true default.
                m_docRegistration.isUniqueCSIRegistration(new Boolean(value));
	    }
            else
	    {
                // default is 'true' if missing
                m_docRegistration.isUniqueCSIRegistration(new Boolean(true));
	    }
        }
        else if (localName.equals("CSI"))
        {
            // A missing VALUE is tolerated; an empty one is skipped.
            if (!"".equals(value = atts.getValue("VALUE")))
            {
                // A null VALUE also reaches this call, because "".equals(null) is false. Only the
                // empty string is filtered out.
                m_docRegistration.setCSI(value);
            }
        }
        else if (localName.equals("GcRegGuid"))
        {
            // GUID is optional
            if ((value = atts.getValue("VALUE")) != null)
            {
                m_docRegistration.setGcRegGuid(value);
            }
        }
    }

    public void startPrefixMapping (String prefix, String uri)
		    throws SAXException
    {
    }

    public RegistrationKeyDoc getRegistrationDoc()
		    throws SAXException
    {
        // Call this only after parsing finishes. It returns the same instance that was being
        // filled, not a copy.
        if (m_docRegistration.isValid())
        {
            return(m_docRegistration);
        }
        else
        {
            throw new SAXException("ClientKey construction is incomplete.");
        }
    }
}
