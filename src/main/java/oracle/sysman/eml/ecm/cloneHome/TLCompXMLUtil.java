package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.util.ArrayList;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Reads the lists of top level components of a cloneable home from a schema-checked file
 * (toplevelcomps.xml): the text of each CompList element, in document order.
 */
public class TLCompXMLUtil extends CloneXMLUtilCommon
{
    private static final String S_COMP_LIST = "CompList";

    private boolean m_valid = false;

    private TLCompXMLUtil(String xml, String xsd)
    {
        String url = "file:" + new File(xml).getAbsolutePath();
        String xsdUrl = "file:" + new File(xsd).getAbsolutePath();
        m_valid = validate(url, xsdUrl);
    }

    public static TLCompXMLUtil getInstance(String xml, String xsd)
    {
        return new TLCompXMLUtil(xml, xsd);
    }

    /**
     * The component lists of the file; none when the file is missing or not valid.
     */
    public String[] getCompLists()
    {
        ArrayList<String> lists = new ArrayList<String>();
        if (m_valid)
        {
            NodeList nl = m_xmlDoc.getElementsByTagName(S_COMP_LIST);
            for (int i = 0; i < nl.getLength(); i++)
                lists.add(((XMLElement)nl.item(i)).getText().trim());
        }
        return lists.toArray(new String[lists.size()]);
    }
}
