package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetMobileAppDefinitionInSessionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "getMobileAppDefinitionInSessionReturn" })
@XmlRootElement(name = "getMobileAppDefinitionInSessionResponse")
public class GetMobileAppDefinitionInSessionResponse
{

    /** The get mobile app definition in session return. */
    @XmlElement(required = true)
    protected MobileAppDefinition getMobileAppDefinitionInSessionReturn;

    /**
     * Gets the gets the mobile app definition in session return.
     *
     * @return the gets the mobile app definition in session return
     */
    public MobileAppDefinition getGetMobileAppDefinitionInSessionReturn()
    {
        // The value is returned as unmarshalled and may be null despite being marked required. It
        // is the same type as the non-session response returns.
        return getMobileAppDefinitionInSessionReturn;
    }

    /**
     * Sets the gets the mobile app definition in session return.
     *
     * @param value the new gets the mobile app definition in session return
     */
    public void setGetMobileAppDefinitionInSessionReturn(MobileAppDefinition value)
    {
        this.getMobileAppDefinitionInSessionReturn = value;
    }

}
