/*
 * Parses the home information XML with SAX callbacks, turning a homeInfo element into a
 * SourceHomeInfo, each varList inside it into a CloneVariableList attached to it, and each var
 * into a CloneVariable added to the latest list. Elements must come in that nesting order, since a
 * list needs an earlier homeInfo and a variable needs an earlier list. getParsedObjects returns
 * the result keyed by the homeInfo tag name.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.util.Hashtable;

import oracle.sysman.emSDK.xml.AlreadyRegisteredException;
import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.MultiHandler;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Reads the home information that the clone script prints about a source home:
 * &lt;homeInfo version=".."&gt;&lt;varList&gt;&lt;var .../&gt;...&lt;/varList&gt;&lt;/homeInfo&gt;
 * into a SourceHomeInfo with its CloneVariableList.
 */
public class SourceHomeInfoHandler extends HandlerImpl
{
    private static final Category s_log = Category.getInstance("em.ecm.clone");

    private Locator m_locator = null;
    private SourceHomeInfo m_homeInfo = null;
    private CloneVariableList m_varList = null;

    public SourceHomeInfoHandler()
    {
        addTag(SourceHomeInfo.TAGNAME);
    }

    /** A MultiHandler holding one fresh SourceHomeInfoHandler. */
    public static MultiHandler createSourceHomeInfoHandler()
    {
        MultiHandler hdlr = new MultiHandler();
        try
        {
            hdlr.registerHandler(new SourceHomeInfoHandler());
        }
        catch (AlreadyRegisteredException are)
        {
            // Only logged at debug level; the MultiHandler is returned whether or not registration
            // succeeded.
            s_log.debug(are, are);
        }
        return hdlr;
    }

    public Locator getLocator()
    {
        return m_locator;
    }

    public void setDocumentLocator(Locator locator)
    {
        m_locator = locator;
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
        throws SAXException
    {
        // Tag names match in any letter case; a second homeInfo element replaces the earlier
        // result.
        if (qName.equalsIgnoreCase(SourceHomeInfo.TAGNAME))
        {
            m_homeInfo = new SourceHomeInfo();
            m_homeInfo.init(atts);
        }
        else if (qName.equalsIgnoreCase(CloneVariableList.TAGNAME) && m_homeInfo != null)
        {
            m_varList = new CloneVariableList();
            m_varList.init(atts);
            m_homeInfo.setVariableList(m_varList);
        }
        else if (qName.equalsIgnoreCase(CloneVariable.TAGNAME) && m_varList != null)
        {
            CloneVariable var = new CloneVariable();
            var.init(atts);
            m_varList.addVariable(var);
        }
        else
        {
            // Any other element ends the parse, as does a var before any varList.
            throw new SAXException("Unexpected element <" + qName + ">");
        }
    }

    public Hashtable getParsedObjects()
    {
        Hashtable parsed = new Hashtable();
        // The table is empty when no homeInfo element was seen.
        if (m_homeInfo != null)
            parsed.put(SourceHomeInfo.TAGNAME, m_homeInfo);
        return parsed;
    }
}
