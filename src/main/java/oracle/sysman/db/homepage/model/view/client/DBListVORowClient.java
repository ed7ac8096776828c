/*
 * Client-side row for the database list. Typed getters and setters pass through to RowImpl's
 * getAttribute and setAttribute by attribute name, while getTargetURL and getAvailabilityURL call
 * methods exported by the server row through the application module proxy. Because it implements
 * DBListVORow, code written against that interface works with this class unchanged.
 */
package oracle.sysman.db.homepage.model.view.client;

import oracle.jbo.client.remote.RowImpl;
import oracle.sysman.db.homepage.model.view.common.DBListVORow;

public class DBListVORowClient extends RowImpl implements DBListVORow
{
    /**
     * 
     * This is the default constructor (do not remove)
     */
    public DBListVORowClient()
    {
    }

    /**
     * 
     * Invokes the exported getTargetURL method on the server row.
     */
    public String getTargetURL()
    {
        // The method is looked up by name with no parameter types or arguments, so the string must
        // match the name the server row exports; the returned Object is cast to String, and a
        // non-String result would raise ClassCastException.
        Object _ret =
            getApplicationModuleProxy().riInvokeExportedMethod(this, "getTargetURL", null, null);
        return (String)_ret;
    }

    /**
     * 
     * Invokes the exported getAvailabilityURL method on the server row.
     */
    public String getAvailabilityURL()
    {
        Object _ret =
            getApplicationModuleProxy().riInvokeExportedMethod(this, "getAvailabilityURL", null, null);
        return (String)_ret;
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
     * Get CurStatus attribute.
     */
    public oracle.jbo.domain.Number getCurStatus()
    {
        // This view names its status attribute CurStatus, while the unavailable-list row uses
        // CurrentStatus; each string must match its own view object's attribute name.
        return (oracle.jbo.domain.Number)getAttribute("CurStatus");
    }

    /**
     * 
     * Set CurStatus attribute.
     */
    public void setCurStatus(oracle.jbo.domain.Number value)
    {
        setAttribute("CurStatus", value);
    }

    /**
     * 
     * Get Dbversion attribute.
     */
    public String getDbversion()
    {
        return (String)getAttribute("Dbversion");
    }

    /**
     * 
     * Set Dbversion attribute.
     */
    public void setDbversion(String value)
    {
        setAttribute("Dbversion", value);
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
     * Get TargetType attribute.
     */
    public String getTargetType()
    {
        return (String)getAttribute("TargetType");
    }

    public void setTargeturl(String value)
    {
        setAttribute("Targeturl", value);
    }

    public void setAvailurl(String value)
    {
        setAttribute("Availurl", value);
    }

    public void setAvailimg(String value)
    {
        setAttribute("Availimg", value);
    }

    public void setAvaildesc(String value)
    {
        setAttribute("Availdesc", value);
    }

    /**
     * Reads the stored Targeturl attribute, which is a separate path from getTargetURL above,
     * since that one asks the server method rather than the attribute value.
     */
    public String getTargeturl()
    {
        return (String)getAttribute("Targeturl");
    }

    public String getAvailurl()
    {
        return (String)getAttribute("Availurl");
    }

    public String getAvailimg()
    {
        return (String)getAttribute("Availimg");
    }

    public String getAvaildesc()
    {
        return (String)getAttribute("Availdesc");
    }
}
