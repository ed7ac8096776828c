/*
 * Holds one clone variable, either read from the attributes of a "var" XML element through init or
 * passed straight to the second constructor. Both paths turn the type text into a VarTypes code
 * using the same case-sensitive chain of checks. The getters return the stored fields unchanged.
 * getFullyQualifiedName joins the component name, the component version and the variable name with
 * colons, and leaves out any part that is empty.
 */
package oracle.sysman.eml.ecm.cloneHome;

import oracle.sysman.emSDK.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CloneVariable implements XmlParseable
{
    //=====================================================================================
    // Constants
    //=====================================================================================

    public static final String TAGNAME   = "var";

    /**
     * Attribute names that init reads. An attribute missing from the element leaves its field
     * null, because SAX getValue returns null for it.
     */
    private static final String ATTR_COMP_NAME = "compName";
    private static final String ATTR_COMP_VER = "compVer";
    private static final String ATTR_NAME     = "name";
    private static final String ATTR_TYPE  = "type";
    private static final String ATTR_DESC = "desc";
    private static final String ATTR_SECURE = "secure";
    private static final String ATTR_VAL = "val";

    /**
     * Type names matched exactly with equals, so "string" or "BOOLEAN" map to UNKNOWN.
     */
    private static final String ATTR_TYPE_STRING = "String";
    private static final String ATTR_TYPE_BOOLEAN = "Boolean";
    private static final String ATTR_TYPE_NUMBER = "Number";
    private static final String ATTR_TYPE_STRINGLIST = "StringList";


    /**
     * Integer codes kept in m_type. UNKNOWN covers both a missing type and an unrecognised one.
     */
    public interface VarTypes
    {
        int UNKNOWN = -1;
        int STRING = 0;
        int BOOLEAN = 1;
        int NUMBER = 2;
        int STRING_LIST = 3;
    }

    //=====================================================================================
    // Data members
    //=====================================================================================

    private String m_compName = null;
    private String m_compVer = null;
    private String m_name = null;
    /**
     * Starts as UNKNOWN, so an instance built with the no-argument constructor reports UNKNOWN
     * until init runs.
     */
    private int m_type = VarTypes.UNKNOWN;
    private String m_desc = null;
    private boolean m_isSecure = false;
    private String m_val = null;

    //=====================================================================================
    // Constructors
    //=====================================================================================

    public CloneVariable()
    {
    }

    /**
     * Unlike init, this takes the secure flag as a boolean and does not parse a "T" string, but it
     * maps the type with the same rules.
     */
    public CloneVariable(String compName, String compVer, String name, String sType,
                         String desc, boolean secure, String val)
    {
        m_compName  = compName;
        m_compVer  = compVer;
        m_name      = name;
        m_desc  = desc;
        m_isSecure  = secure;
        m_val   = val;

        // Checked first because calling equals on a null sType would throw NullPointerException.
        if (null == sType)
        {
            m_type = VarTypes.UNKNOWN;
        }
        else if (sType.equals(ATTR_TYPE_STRING))
        {
            m_type = VarTypes.STRING;
        }
        else if (sType.equals(ATTR_TYPE_BOOLEAN))
        {
            m_type = VarTypes.BOOLEAN;
        }
        else if (sType.equals(ATTR_TYPE_NUMBER))
        {
            m_type = VarTypes.NUMBER;
        }
        else if (sType.equals(ATTR_TYPE_STRINGLIST))
        {
            m_type = VarTypes.STRING_LIST;
        }
        else
        {
            // For example, sType "Integer" or "string" ends here as UNKNOWN (-1).
            m_type = VarTypes.UNKNOWN;
        }
    }


    //=====================================================================================
    // Public Methods
    //=====================================================================================

    public void init(Attributes atts)
            throws SAXException
    {
        // Every field is overwritten, so calling init a second time replaces all values from the
        // earlier call.
        m_compName = atts.getValue(ATTR_COMP_NAME);
        m_compVer = atts.getValue(ATTR_COMP_VER);
        m_name = atts.getValue(ATTR_NAME);
        String sType = atts.getValue(ATTR_TYPE);
        if (null == sType)
        {
            m_type = VarTypes.UNKNOWN;
        }
        else if (sType.equals(ATTR_TYPE_STRING))
        {
            m_type = VarTypes.STRING;
        }
        else if (sType.equals(ATTR_TYPE_BOOLEAN))
        {
            m_type = VarTypes.BOOLEAN;
        }
        else if (sType.equals(ATTR_TYPE_NUMBER))
        {
            m_type = VarTypes.NUMBER;
        }
        else if (sType.equals(ATTR_TYPE_STRINGLIST))
        {
            m_type = VarTypes.STRING_LIST;
        }
        else
        {
            m_type = VarTypes.UNKNOWN;
        }
        m_desc = atts.getValue(ATTR_DESC);
        // Only the exact value "T" marks the variable secure, so "true", "t" or a missing
        // attribute all give false. The null test avoids calling equals on an absent attribute.
        m_isSecure = (null == atts.getValue(ATTR_SECURE))
                ? false
                : atts.getValue(ATTR_SECURE).equals("T");
        // May be null when the element has no val attribute.
        m_val = atts.getValue(ATTR_VAL);
    }


    public String getComponentName()
    {
        return m_compName;
    }

    public String getComponentVersion()
    {
        return m_compVer;
    }

    public String getName()
    {
        return m_name;
    }

    public int getType()
    {
        return m_type;
    }

    public String getDescription()
    {
        return m_desc;
    }

    public boolean isSecure()
    {
        return m_isSecure;
    }

    public String getValue()
    {
        return m_val;
    }

    /**
   * @return a fully qualified name in the format {compname}:{compver}:{varname}
   */
    public String getFullyQualifiedName()
    {
        // For example, compName "db", compVer "" and name "port" give "db:port", while compVer
        // "10.2" gives "db:10.2:port". A null m_name is concatenated as the text "null".
        String compNameAndSep = (null == m_compName || m_compName.equals("")) ? "" : m_compName + ":";
        String compVerAndSep = (null == m_compVer || m_compVer.equals("")) ? "" : m_compVer + ":";
        return compNameAndSep + compVerAndSep + m_name;
    }

    // For debugging purposes
    public String toString()
    {
        // The type is printed as its numeric VarTypes code, such as 3 for a string list, not as
        // its name.
        return "\ncompName: " + getComponentName()
                + "\ncompVer: " + getComponentVersion()
                + "\nname: " + getName()
                + "\ntype: " + getType()
                + "\ndesc: " + getDescription()
                + "\nisSecure: " + isSecure()
                + "\nvalue: " + getValue()
                ;
    }

}
