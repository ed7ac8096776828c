/*
 * Holds the data for one virtual machine adapter type as a resource-provider-type entity. Both
 * constructors pass the id, adapter type and name details to the base entity through a
 * CfwEntityInfoExt, which getSummary returns through the base class. The first constructor also
 * sets isdlf and the lookup source. The second uses localizable display strings and leaves those
 * two at 0 and null. Setters fill in the connect descriptor, VM configuration, proxy and
 * staging-server flag after construction.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.type;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityImpl;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.virtualmachine.VMConfiguration;

/**
 * Entity model for a virtual machine adapter type. Only the connect descriptor, VM configuration,
 * proxy, isdlf, lookup source and staging-server flag hold state; every other getter returns a
 * fixed empty collection, null or constant.
 */
public class VirtualMachineAdapterTypeImpl extends CfwEntityImpl implements VirtualMachineAdapterType {
	   /**
	    * Null until setConnectDecriptor is called; neither constructor sets it.
	    */
	   private ConnectDescriptor connectDescriptor;
	   private VMConfiguration vmconfiguration; 
	   /**
	    * Stays 0 when the localizable-string constructor is used and setIsdlf is never called.
	    */
	   private int isdlf; 
	   private String lookupSource;
	   private Proxy proxy;
	   /**
	    * Defaults to false. It is independent of getStagingServers, which returns an empty list
	    * whatever this flag holds.
	    */
	   private boolean stagingServerRequired;
	   
	   public void setProxy(Proxy proxy) {
	    this.proxy = proxy;
	  }
	  
	  /**
	   * Null until setProxy is called.
	   */
	  public Proxy getProxy() {
	    return proxy;
	  }

	  public VirtualMachineAdapterTypeImpl(Long id, String adapterType, String plugnId, Float version, 
			String defaultName, String description, int isdlf, String lookupSource){
		    // version must be non-null because it is unboxed here; the entity type passed up is
		    // always RESOURCE_PROVIDER_TYPE.
		    super(CfwEntityType.RESOURCE_PROVIDER_TYPE, version.floatValue(), plugnId, 
		    	new CfwEntityInfoExt(id, adapterType, defaultName, description ));
		    this.isdlf = isdlf;
		    this.lookupSource = lookupSource;
		  } 

	    public VirtualMachineAdapterTypeImpl(Long id, String adapterType, String plugnId, Float version , LocalizableString displayName , LocalizableString displayDescription) 
	    {
		    super(CfwEntityType.RESOURCE_PROVIDER_TYPE, 
		    		version.floatValue(), 
		    		plugnId, 
		    		new CfwEntityInfoExt(id, adapterType, displayName, displayDescription));		    	
		    }
 
	    public ConnectDescriptor getConnectDecriptor() {
	    	return connectDescriptor;
	    }
	    
	    public void setConnectDecriptor(ConnectDescriptor connectDescriptor) {
	    	this.connectDescriptor = connectDescriptor;
	    }

		/**
		 * This and the other collection getters below return immutable empty instances, so callers
		 * that try to add to them get UnsupportedOperationException.
		 */
		public Map<String, CfwAction> getAdapterActions() {
			return Collections.emptyMap();
		}

		public List<StagingServer> getStagingServers() {
			return Collections.emptyList();
		}

		public String getInstanceTargetType() {
			return null;
		}

		public List<Localizable> getMemberTargetTypeLocalizables() {
			return Collections.emptyList();
		}

		public List<String> getMemberTargetTypes() {
			return Collections.emptyList();
		}

		public String getParentTargetType() {
			return null;
		}

		public String getMemberAssocWithParentProviderMember() {
			
			return null;
		}

		public Map<String, List<PlacementConstraint>> getPlacementConstraints() {
			return Collections.emptyMap();
		}

		@Override
		public VMConfiguration getVMConfiguration() {
			return vmconfiguration;
		}

		public List<Characteristic> getCharacteristics() {
			return Collections.emptyList();
		}

		public String getPlacementPolicyName() {
			return null;
		}

		public Map<String, List<Credential>> getCredentials() {
			return Collections.emptyMap();
		}

		public boolean isInfrastructure() {
			// Fixed at false; no setter changes it.
			return false;
		}

		public String getIcon() {
			return null;
		}

		public boolean isCreateAllowed() {
			return false;
		}

		public Map<String, String> getProvToMemberAssoc() {
			return Collections.emptyMap();
		}

		public ExistingTargetFilters getExistingTargetFilters() {
			return null;
		}

		/**
		 * Returns true for this virtual machine adapter type; code that branches on this
		 * flag treats instances as VM adapters.
		 */
		public boolean isVirtualMachineAdapter() {
			return true;
		}

		@Override
		public CfwEntityInfo getSummary() {		
			return super.getSummary();
		}

		@Override
		public float getVersion() {
			// The version given to a constructor goes only to the base constructor; this getter
			// returns 0 regardless.
			return 0;
		}

		@Override
		public String getPluginId() {
			// Returns null rather than the plugin id given to a constructor.
			return null;
		}

		public CfwEntityType getEntityType() {
			// Returns null even though both constructors pass RESOURCE_PROVIDER_TYPE to the base
			// class.
			return null;
		}

		public void setIsdlf(int isdlf) {
			this.isdlf = isdlf;
		}

		/**
		 * Holds the first constructor's argument or the last setIsdlf value, otherwise 0.
		 */
		public int getIsdlf() {
			return isdlf;
		}

		public void setLookupSource(String lookupSource) {
			this.lookupSource = lookupSource;
		}

		public String getLookupSource() {
			return lookupSource;
		}

		public void setVMConfiguration(VMConfiguration vmconfiguration) {
			this.vmconfiguration = vmconfiguration;
		}

		public void setStagingServerRequired(boolean stagingServerRequired) {
			this.stagingServerRequired = stagingServerRequired;
			
		}

		@Override
		public boolean isStagingServerRequired() {
			return stagingServerRequired;
		}
}
