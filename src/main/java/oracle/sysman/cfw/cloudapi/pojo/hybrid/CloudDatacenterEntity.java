/*
 * Carries a data center's identifier, name and code as a JAXB-bound bean with plain getters and
 * setters. No field is checked or derived from another, and each stays null until its setter runs.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name = "cloudDatacenterEntity")
public class CloudDatacenterEntity extends CfwRESTfulResource
{
    /**
     * Separate from the id accessors inherited from the base resource; setting one does not set
     * the other.
     */
    private String dataCenterId;
    
    private String dataCenterName;
    private String dataCenterCode;
    
    public CloudDatacenterEntity()
    {
        super();
    }

    public void setDataCenterId(String dataCenterId)
    {
        this.dataCenterId = dataCenterId;
    }

    public String getDataCenterId()
    {
        return dataCenterId;
    }

    public void setDataCenterName(String dataCenterName)
    {
        this.dataCenterName = dataCenterName;
    }

    public String getDataCenterName()
    {
        return dataCenterName;
    }

    public void setDataCenterCode(String dataCenterCode)
    {
        this.dataCenterCode = dataCenterCode;
    }

    public String getDataCenterCode()
    {
        return dataCenterCode;
    }
}
