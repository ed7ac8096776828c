package oracle.sysman.sdkImpl.core.ip.model.bip.wsproxy.report.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Class GetMobileAppDefinitionResponse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = 
    { "getMobileAppDefinitionReturn" })
@XmlRootElement(name = "getMobileAppDefinitionResponse")
public class GetMobileAppDefinitionResponse
{

    /** The get mobile app definition return. */
    @XmlElement(required = true)
    protected MobileAppDefinition getMobileAppDefinitionReturn;

    /**
     * Gets the gets the mobile app definition return.
     *
     * @return the gets the mobile app definition return
     */
    public MobileAppDefinition getGetMobileAppDefinitionReturn()
    {
        // This may be null if the element was absent from the response, even though it is marked
        // required.
        return getMobileAppDefinitionReturn;
    }

    /**
     * Sets the gets the mobile app definition return.
     *
     * @param value the new gets the mobile app definition return
     */
    public void setGetMobileAppDefinitionReturn(MobileAppDefinition value)
    {
        this.getMobileAppDefinitionReturn = value;
    }

}
