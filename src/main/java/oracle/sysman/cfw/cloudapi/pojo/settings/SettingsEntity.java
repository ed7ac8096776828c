/*
 * Groups the settings for a role under one JAXB root element named settingsEntity: lists of
 * RequestSettingsEntity for request and service settings, a software library root folder
 * descriptor, user and role sharing entries, and a list of action names. Each setter stores the
 * given reference as is, and each getter returns it, with no copying, validation or defaulting.
 * Callers therefore share the lists they pass in, and must handle null for any field that was
 * never set.
 */
package oracle.sysman.cfw.cloudapi.pojo.settings;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@XmlRootElement(name="settingsEntity")
public class SettingsEntity extends CfwRESTfulResource {
	
	private  String role;
	
	private  List<RequestSettingsEntity> requestSettings;
	
	private List<RequestSettingsEntity> serviceSettings;
	
	private RestValueDescriptor swLibRootFolder;

	private RequestSettingsEntity  shareServiceInstanceWithUsers;
	
	private RequestSettingsEntity  shareServiceInstanceWithRoles;
	
	private List<String> actionNames;
	 
	private List<RequestSettingsEntity> requestApprovalSettings;

	
	
	/**
	 * JAXB needs this no-argument constructor; every field starts null, so a getter called before
	 * its setter returns null rather than an empty list.
	 */
	public SettingsEntity() {
    }
	
	public void setRequestSettings(List<RequestSettingsEntity> requestSettings)
	{
		this.requestSettings = requestSettings;
	}

	public List<RequestSettingsEntity> getRequestSettings()
	{
		return requestSettings;
	}

	
	public void setSwLibRootFolder(RestValueDescriptor swLibRootFolder)
	{
		this.swLibRootFolder = swLibRootFolder;
	}

	public RestValueDescriptor getSwLibRootFolder()
	{
		return swLibRootFolder;
	}

	/**
	 * Unlike ServiceSettingsEntity, which holds RestValueDescriptor items, this list holds
	 * RequestSettingsEntity items.
	 */
	public void setServiceSettings(List<RequestSettingsEntity> serviceSettings)
    {
        this.serviceSettings = serviceSettings;
    }

    public List<RequestSettingsEntity> getServiceSettings()
    {
        return serviceSettings;
    }
    
    public void setShareServiceInstanceWithUsers(RequestSettingsEntity shareServiceInstanceWithUsers)
    {
        this.shareServiceInstanceWithUsers = shareServiceInstanceWithUsers;
    }

    public RequestSettingsEntity getShareServiceInstanceWithUsers()
    {
        return shareServiceInstanceWithUsers;
    }

    public void setShareServiceInstanceWithRoles(RequestSettingsEntity shareServiceInstanceWithRoles)
    {
        this.shareServiceInstanceWithRoles = shareServiceInstanceWithRoles;
    }

    public RequestSettingsEntity getShareServiceInstanceWithRoles()
    {
        return shareServiceInstanceWithRoles;
    }
	
	public void setRole(String role)
	{
		this.role = role;
	}

	public String getRole()
	{
		return role;
	}

	public void setActionNames(List<String> actionNames)
	{
		this.actionNames = actionNames;
	}

	public List<String> getActionNames()
	{
		return actionNames;
	}

   
    
 
}
