/*
 * Carries a list of RestValueDescriptor settings plus a role string, and is marked as a JAXB root
 * element named serviceSettings so it can be marshalled and unmarshalled through its public getter
 * and setter pairs.
 */
package oracle.sysman.cfw.cloudapi.pojo.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="serviceSettings")
public class ServiceSettingsEntity extends CfwRESTfulResource {

  
    private List<RestValueDescriptor> serviceSettings;
    
    private String role;
    

    /**
     * JAXB needs this public no-argument constructor; both fields start null.
     */
    public ServiceSettingsEntity() {
    }

  
    public void setServiceSettings(List<RestValueDescriptor> serviceSettings)
    {
        this.serviceSettings = serviceSettings;
    }

    public List<RestValueDescriptor> getServiceSettings()
    {
        return serviceSettings;
    }

  
    public void setRole(String role)
    {
        this.role = role;
    }

    public String getRole()
    {
        return role;
    }

}
