package oracle.sysman.crs.cluster.model.util;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.has.util.SAXHasXMLParser;

import org.xml.sax.Attributes;

/**
 * A SAX XML parser which parses a server pools payload and creates corresponding
 * ServerPool objects.
 *
 */
public class SAXServerPoolsXMLParser extends SAXHasXMLParser
{
    /**
     * Caller-owned list that receives each parsed ServerPool; it is null until
     * readAndParse(Vector) is called.
     */
    private Vector m_sgList;
    /**
     * Establishes the resource bundle and error table to build
     * the error message and create the SAXParser
     * @param xmlContents The XML payload to parse
     * @param errors An empty Hashtable that will be populated by SAX if any parsing
     * errors are encountered
     * @param hasMsgs The HAS error message resource bundle to use
     */
    public SAXServerPoolsXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasMsgs)
    {
        super(xmlContents, errors, hasMsgs);
    }

    /**
     * If the supplied attributes belong to an server pool, create a new ServerPool
     * and populate it with the found name.
     */
    public void verifyAndCreateEntity(Attributes atts)
    {
        // Only attributes whose entity_type is exactly "server_pool" produce a pool; the match is
        // case sensitive, and a missing entity_type yields null and is skipped.
        if ("server_pool".equals(atts.getValue("entity_type")))
        {
            m_currentCRSEntity = new ServerPool();
            String name = atts.getValue("entity_name");
            ((ServerPool)m_currentCRSEntity).setName(name);
            // m_sgList is set only by readAndParse(Vector), so parsing through the inherited
            // no-argument readAndParse alone would fail here on the first matching pool.
            m_sgList.add((ServerPool)m_currentCRSEntity);
        }

    }

    /**
     * Parse the populated XML payload that was provided in the constructor.
     * Populates serverGroups with corresponding ServerPool objects.
     * @param serverGroups An empty Vector which will be populated by the parsing
     * procedure. Populated ServerPools have a name but no attribute list.
     */
    public void readAndParse(Vector serverGroups)
    {
        // The target list must be stored before parsing starts, because verifyAndCreateEntity
        // appends to it during the parse.
        m_sgList = serverGroups;
        readAndParse();
    }
    /**
     * Always returns true, whatever the element being parsed.
     */
    public boolean useValue()
    {
        return true;
    }
}
