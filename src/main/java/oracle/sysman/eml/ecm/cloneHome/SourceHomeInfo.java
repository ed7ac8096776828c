/*
 * Holds a homeInfo element's version attribute together with a variable list that is attached
 * separately. init reads only the version, so the list stays null until setVariableList is called.
 * toString reports the version and the list size, and prints "null" for whichever is missing.
 */
package oracle.sysman.eml.ecm.cloneHome;

import oracle.sysman.emSDK.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SourceHomeInfo implements XmlParseable
{
    //=====================================================================================
    // Constants
    //=====================================================================================

    public static final String TAGNAME = "homeInfo";

    private static final String ATTR_VERSION = "version";

    //=====================================================================================
    // Data members
    //=====================================================================================

    private String m_version = null;
    /**
     * Set only by setVariableList, so getVariableList returns null before that call.
     */
    private CloneVariableList m_varList = null;

    //=====================================================================================
    // Public Methods
    //=====================================================================================

    public void init(Attributes atts)
            throws SAXException
    {
        // Null when the element has no version attribute.
        m_version = atts.getValue(ATTR_VERSION);
    }

    public CloneVariableList getVariableList()
    {
        return m_varList;
    }

    /**
   * @param varList A CloneVariableList.
   */
    public void setVariableList(CloneVariableList varList)
    {
        m_varList = varList;
    }

    // For debugging purposes
    public String toString()
    {
        return TAGNAME + " "
                + ATTR_VERSION + ": " + (null != m_version ? m_version : "null")
                + ", " + CloneVariableList.TAGNAME + " size: "
                + (null != m_varList ? "" + m_varList.getVariables().size() : "null")
                ;
    }

}
