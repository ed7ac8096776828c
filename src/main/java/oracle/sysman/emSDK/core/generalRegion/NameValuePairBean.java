package oracle.sysman.emSDK.core.generalRegion;

import java.util.List;
import java.util.Map;

/**
 * Bean holding one name/value pair shown on the Target Details Page,
 * together with optional navigation data for presenting the value as a link.
 */
public class NameValuePairBean
{
    /**
     *  The name of the name pair.
     */
    private String m_name;

    /**
     * The value of the name pair.
     */
    private String m_value;

    /**
     * Navigation parameters for the value. Useful to present the
     * value mapped with a hyperlink.
     */
    private List<String []> m_nav;

    /**
     * The navigation action path of the value. This defines the
     * navigation action corresponding to the value supplied in
     * the m_nav member.
     */
    private String m_navAction;

    /**
     * Navigation parameters for the value. Useful to present the
     * value mapped with a hyperlink.
     */
    private List< Map<String, String> > m_multiNav;

    /**
     * URL for the value. Links should be supplied through the
     * m_multiNav member instead.
     */
    private String m_url;

    /**
     * Navigation parameters for the value. Useful to present the
     * value mapped with a hyperlink. Use of this member is strongly
     * discouraged.
     */
    private List< Map<String, String> > m_multiVal;

    /**
     * The unique identifier attached to a custom Name Value Pair.
     */
    private String m_ID;

    /**
     * All fields start as null; every getter can return null until its setter is called.
     */
    public NameValuePairBean()
    {
    }

    /**
     * Sets the name of NameValuePair.
     * @param name name to be set
     */
    public void setName(String name)
    {
        // The name is stored as given, including null.
        m_name = name;
    }

    /**
     * Returns the name of NameValuePair.
     * @return name of the name value pair
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the value of NameValuePair.
     * @param value to be set
     */
    public void setValue(String value)
    {
        m_value = value;
    }

    /**
     * Returns the value of NameValuePair.
     * @return value of the name value pair
     */
    public String getValue()
    {
        return m_value;
    }

    /**
     * Sets the navigation parameters used to present the value as a link.
     * @param nav list of navigation parameters
     * @see NameValuePairBean#setNavAction(String)
     */
    public void setNav(List<String []> nav)
    {
          // The list reference is stored, not copied, so later changes made by the caller are
          // visible through getNav.
          m_nav = nav;
    }

    /**
     * @return the navigation parameters, or null if none were set
     */
    public List<String[]> getNav()
    {
        return m_nav;
    }


 /**
     * Sets multiple navigation parameters, each given as a Map, used to present
     * the value as a link whose navigation action is set with setNavAction.
     * @param multiNavParams multiple navigation parameters
     * @see NameValuePairBean#setNav(List)
     */
    public void setMultiNav(List< Map<String, String> > multiNavParams)
    {
        // Stored by reference, like setNav; these navigation parameters go with the action path
        // set through setNavAction.
        m_multiNav = multiNavParams;
    }

    /**
     * @return the multiple navigation parameters, or null if none were set
     * @see NameValuePairBean#getNav()
     */
    public List< Map<String, String> > getMultiNav()
    {
        return m_multiNav;
    }

    /**
     * Specifies the navigation action path used with the link navigation parameters.
     * @param navAction navigation action path
     * @see NameValuePairBean#setNav(List)
     */
    public void setNavAction(String navAction)
    {
        m_navAction = navAction;
    }

    /**
     * @return navAction navigation action path
     */
    public String getNavAction()
    {
        return m_navAction;
    }

    /**
     * Sets the URL of the NameValuePair.
     * @deprecated
     * @param url URL to be associated with the value in NameValuePairs
     */
    @Deprecated
    public void setUrl(String url)
    {
        // Kept only for existing callers; links are meant to be given through setMultiNav.
        m_url = url;
    }

    /**
     * @deprecated
     * @return URL associated with the value of NameValuePair
     */
    @Deprecated
    public String getUrl()
    {
        return m_url;
    }

    /**
     * Sets multiple values, each given as a Map.
     * @deprecated
     * @param multiVal
     */
    @Deprecated
    public void setMultiVal(List< Map<String, String> > multiVal)
    {
        // Stored by reference and deprecated in favor of the navigation members.
        m_multiVal = multiVal;
    }

    /**
     * @deprecated
     * @return the multiple values, or null if none were set
     * @see NameValuePairBean#getNav()
     */
    @Deprecated
    public List< Map<String, String> > getMultiVal()
    {
        return m_multiVal;
    }


    /**
     * Sets the ID for the NameValuePair.
     * @param idValue the id of the NameValuePair
     */
    public void setID(String idValue)
    {
        // The ID distinguishes a custom pair; uniqueness is not checked here.
        this.m_ID = idValue;
    }

    /**
     * Gets the value of the Unique Identifier attached with a custom NameValuePair.
     * @return the ID of the NameValuePair
     */
    public String getID()
    {
        return m_ID;
    }

    /**
     *  The toString method of the NameValuePair. Displays the name:value string.
     * @return
     */
    @Override
    public String toString()
    {
        // Null fields print as "null", e.g. a bean with only name "Host" set gives
        // "N:Host:V:null".
        return "N:"+getName()+":V:"+getValue();
    }

}
