/*
 * Holds a service family, a service type, an expanded flag and a creator name as filter values,
 * bound to XML as CfwFilterParamEntity.
 */
package oracle.sysman.cfw.cloudapi.pojo.common;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="CfwFilterParamEntity")
public class CfwFilterParamEntity extends CfwRESTfulResource {

    private String serviceFamily;
    private String serviceType;
    private boolean expanded;
    private String createdBy;

    public CfwFilterParamEntity() {
    }

    


    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setServiceFamily(String serviceFamily) {
        this.serviceFamily = serviceFamily;
    }

    public String getServiceFamily() {
        return serviceFamily;
    }


    /**
     * Overrides the superclass setter without calling it, so the value lands only in this class's
     * own createdBy field, which getCreatedBy here reads.
     */
    @Override
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }
}
