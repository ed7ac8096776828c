package oracle.sysman.eml.ecm.cloneHome;

import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements XmlParseable so it can be used as the second level element with varList as
 * the tag name.
 */
public class CloneVariableList extends ArrayList implements XmlParseable
{
    //=====================================================================================
    // Constants
    //=====================================================================================
    public static final String TAGNAME  = "varList";

    //=====================================================================================
    // Data members
    //=====================================================================================
    private int m_secureParamCount = 0;

    //=====================================================================================
    // Constructors
    //=====================================================================================

    public CloneVariableList()
    {
    }


    //=====================================================================================
    // Public Methods
    //=====================================================================================

    /**
   * This method satisfies the XmlParseable interface so that it can be used as the second
   * level element.
   * 
   * @param atts The attributes for this variable.
   * @throws org.xml.sax.SAXException If problems are encountred with the xml file.
   * @see oracle.sysman.emSDK.xml.XmlParseable#init(Attributes)
   */
    public void init(Attributes atts)
            throws SAXException
    {
    }

    /**
   * Adds a variable to the list, counting it if it is secure.
   * 
   * @param var A variable in the list.
   */
    public void addVariable(CloneVariable var)
    {
        // The secure count is kept in step with additions made here only; elements added through
        // the inherited ArrayList methods are not counted.
        add(var);

        if (var.isSecure())
            ++m_secureParamCount;
    }

    /**
   * Returns a reference to itself.
   */
    public CloneVariableList getVariables()
    {
        return this;
    }

    public CloneVariable getVariable(int index)
    {
        // Throws ClassCastException if the element at index is not a CloneVariable.
        return (CloneVariable)get(index);
    }

    /**
     * Equals size() minus the secure count only while every element was added through addVariable.
     */
    public int getClearParamCount()
    {
        return size() - m_secureParamCount;
    }
    public int getSecureParamCount()
    {
        return m_secureParamCount;
    }

}
