package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetMobileAppDefinition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "reportAbsolutePath", "userID", "password" })
@XmlRootElement(name = "getMobileAppDefinition")
public class GetMobileAppDefinition
{

    /** The report absolute path. */
    @XmlElement(required = true)
    protected java.lang.String reportAbsolutePath;

    /** The user id. */
    @XmlElement(required = true)
    protected java.lang.String userID;

    /** The password. */
    @XmlElement(required = true)
    protected java.lang.String password;

    /**
     * Gets the report absolute path.
     *
     * @return the report absolute path
     */
    public java.lang.String getReportAbsolutePath()
    {
        // The propOrder fixes the wire order as path, user ID, then password. Unlike the InSession
        // variant, this request carries the credentials directly.
        return reportAbsolutePath;
    }

    /**
     * Sets the report absolute path.
     *
     * @param value the new report absolute path
     */
    public void setReportAbsolutePath(java.lang.String value)
    {
        this.reportAbsolutePath = value;
    }

    /**
     * Gets the user id.
     *
     * @return the user id
     */
    public java.lang.String getUserID()
    {
        return userID;
    }

    /**
     * Sets the user id.
     *
     * @param value the new user id
     */
    public void setUserID(java.lang.String value)
    {
        this.userID = value;
    }

    /**
     * Gets the password.
     *
     * @return the password
     */
    public java.lang.String getPassword()
    {
        // The password is held and returned as a plain String, exactly as it was set.
        return password;
    }

    /**
     * Sets the password.
     *
     * @param value the new password
     */
    public void setPassword(java.lang.String value)
    {
        this.password = value;
    }

}
