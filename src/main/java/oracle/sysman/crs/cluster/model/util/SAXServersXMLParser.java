package oracle.sysman.crs.cluster.model.util;

import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.crs.cluster.model.node.ClusterNode;
import oracle.sysman.has.util.SAXHasXMLParser;

import org.xml.sax.Attributes;

/**
 * A SAX XML parser which parses a servers payload from CRS and populates
 * a passed List of ClusterNode objects with the node names.
 *
 */
public class SAXServersXMLParser extends SAXHasXMLParser
{
    /**
     * Caller-owned list that receives each parsed ClusterNode; it is null until readAndParse(List)
     * is called.
     */
    private List<ClusterNode> m_nodeList;

    /**
     * Establishes the resource bundle and error table to build
     * the error message and create the SAXParser
     * @param xmlContents The XML payload to parse
     * @param errors An empty Hashtable that will be populated by SAX if any parsing
     * errors are encountered
     * @param hasMsgs The HAS error message resource bundle to use
     */
    public SAXServersXMLParser(String xmlContents, Hashtable errors, ResourceBundle hasMsgs)
    {
        super(xmlContents, errors, hasMsgs);
    }

    /**
     * Parse the populated XML payload that was provided in the constructor.
     * Populates nodeList with corresponding ClusterNode objects, with the names
     * being the only data populated.
     * @param nodeList An empty List which will be populated by the parsing procedure
     */
    public void readAndParse(List<ClusterNode> nodeList)
    {
        // The list must be stored before parsing, since each matching element is appended to it
        // during the parse.
        m_nodeList = nodeList;
        readAndParse();
    }

    /**
     * If the supplied attributes belong to a server, add a new ClusterNode object
     * containing the discovered node name to the node list
     */
    public void verifyAndCreateEntity(Attributes atts)
    {
        // Only an entity_type of exactly "server" matches; a missing attribute gives null and is
        // ignored.
        if ("server".equals(atts.getValue("entity_type")))
        {
            m_currentCRSEntity = new ClusterNode();
            String name = atts.getValue("entity_name");
            ((ClusterNode)m_currentCRSEntity).setName(name);
            // Duplicate server names are not filtered, so each matching element adds its own
            // entry.
            m_nodeList.add((ClusterNode)m_currentCRSEntity);
        }

    }
}
