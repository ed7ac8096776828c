package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetMobileAppDefinitionInSession.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "reportAbsolutePath", "bipSessionToken" })
@XmlRootElement(name = "getMobileAppDefinitionInSession")
public class GetMobileAppDefinitionInSession
{

    /** The report absolute path. */
    @XmlElement(required = true)
    protected java.lang.String reportAbsolutePath;

    /** The bip session token. */
    @XmlElement(required = true)
    protected java.lang.String bipSessionToken;

    /**
     * Gets the report absolute path.
     *
     * @return the report absolute path
     */
    public java.lang.String getReportAbsolutePath()
    {
        // The propOrder places the path before the session token; this variant uses a session
        // token in place of a user ID and password.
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
     * Gets the bip session token.
     *
     * @return the bip session token
     */
    public java.lang.String getBipSessionToken()
    {
        return bipSessionToken;
    }

    /**
     * Sets the bip session token.
     *
     * @param value the new bip session token
     */
    public void setBipSessionToken(java.lang.String value)
    {
        // The token is stored as given. A null value is left out on marshalling even though the
        // element is marked required.
        this.bipSessionToken = value;
    }

}
