package oracle.sysman.db.homepage.model.view.client;

import oracle.jbo.client.remote.RowImpl;
import oracle.sysman.db.homepage.model.view.common.DBUnavailableListVORow;

/**
 * Client-side proxy for the unavailable-list row; it implements DBUnavailableListVORow, so
 * it can be passed where that type is expected.
 */
public class DBUnavailableListVORowClient extends RowImpl implements DBUnavailableListVORow
{
    /**
     * 
     * This is the default constructor (do not remove)
     */
    public DBUnavailableListVORowClient()
    {
    }

    /**
     * 
     * Get TargetName attribute.
     */
    public String getTargetName()
    {
        return (String)getAttribute("TargetName");
    }

    /**
     * 
     * Set TargetName attribute.
     */
    public void setTargetName(String value)
    {
        setAttribute("TargetName", value);
    }

    /**
     * 
     * Get CurrentStatus attribute.
     */
    public oracle.jbo.domain.Number getCurrentStatus()
    {
        // The name here is "CurrentStatus", while the DBList proxy uses "CurStatus"; the two view
        // rows name the status attribute differently.
        return (oracle.jbo.domain.Number)getAttribute("CurrentStatus");
    }

    /**
     * 
     * Set CurrentStatus attribute.
     */
    public void setCurrentStatus(oracle.jbo.domain.Number value)
    {
        setAttribute("CurrentStatus", value);
    }

    /**
     * 
     * Get TargetType attribute.
     */
    public String getTargetType()
    {
        return (String)getAttribute("TargetType");
    }

    /**
     * 
     * Set TargetType attribute.
     */
    public void setTargetType(String value)
    {
        setAttribute("TargetType", value);
    }

    /**
     * 
     * Get Targeturl attribute.
     */
    public String getTargeturl()
    {
        // Returns the value held by the attribute. On the server, getTargeturl ignores any stored
        // value and builds the URL again.
        return (String)getAttribute("Targeturl");
    }

    /**
     * 
     * Set Targeturl attribute.
     */
    public void setTargeturl(String value)
    {
        setAttribute("Targeturl", value);
    }

    /**
     * 
     * Get Availurl attribute.
     */
    public String getAvailurl()
    {
        return (String)getAttribute("Availurl");
    }

    /**
     * 
     * Set Availurl attribute.
     */
    public void setAvailurl(String value)
    {
        setAttribute("Availurl", value);
    }

    /**
     * 
     * Get Availdesc attribute.
     */
    public String getAvaildesc()
    {
        return (String)getAttribute("Availdesc");
    }

    /**
     * 
     * Set Availdesc attribute.
     */
    public void setAvaildesc(String value)
    {
        setAttribute("Availdesc", value);
    }

    /**
     * 
     * Get Availimg attribute.
     */
    public String getAvailimg()
    {
        return (String)getAttribute("Availimg");
    }

    /**
     * 
     * Set Availimg attribute.
     */
    public void setAvailimg(String value)
    {
        setAttribute("Availimg", value);
    }
}
