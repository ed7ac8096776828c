/*
 * Adapts DP executable handling for virtual machine adapter templates by editing the configuration
 * map that the base handler produces. fetchUserConfiguration takes the base result. For
 * service-template operations that carry a service type, it passes the first provider lookup
 * characteristic's value, the map and the operation info to VMAdapterTemplateUtil to generate
 * adapter configuration. transformConfiguration moves prefixed network, storage and
 * custom-parameter entries into separate maps. It then lets VMAdapterTemplateUtil build the custom
 * template configuration, strips those entries and runs the base transformation. syncConfiguration
 * has an empty body, so no synchronization happens here.
 */
package oracle.sysman.cfw.core.model.impl.virtualinfrastructure.vmtemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.executable.DPExecutableHandler;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.request.executor.CfwConfigData;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.virtualinfrastructure.vmtemplate.VMAdapterTemplateUtil;

public class VMAdapterDPExecutableHandler extends DPExecutableHandler {
private static final Logger LOGGER = Logger.getLogger(VMAdapterDPExecutableHandler.class);
	
	public VMAdapterDPExecutableHandler(Executable executable) {
		super(executable);
	}
	
	@Override

	public Map<String, ValueHolder> fetchUserConfiguration(Map<String, ValueHolder> payLoads, CfwConfigData configxmlData, ProcedureConfiguration procConfig, 
			CfwExecutableOperationInfo opInfo) throws CfwException {
		// The base class builds the map first; everything below works on that same map, and a null
		// result is returned unchanged.
		Map<String, ValueHolder> configMap = super.fetchUserConfiguration(payLoads, configxmlData, procConfig, opInfo);
		
		
		// Other entity types, and a null map, skip adapter generation and get the base result back
		// as is.
		if(CfwEntityType.SERVICE_TEMPLATE.equals(opInfo.getEntityType()) && null!=configMap) {
			try {
					if( null != opInfo.getServiceAction() && null != opInfo.getServiceAction().getServiceType() ) {
						opInfo.getServiceAction().getServiceType().getInternalName();
	                    ResourceProviderLookupCharacteristics lookupChars = opInfo.getProviderCharacteristics();
	                    List<Characteristic> commonLookupChars = lookupChars.getCharacteristics();
	                    // The first characteristic carries the selected resource provider GUID
	                    if (null != commonLookupChars && commonLookupChars.size() >= 1) {
	                        Characteristic selectedRsrcProv = commonLookupChars.get(0);
	                        // The GUID is the single simple value of the first characteristic,
	                        // which is the one that names the selected resource provider.
	                        String selectedRsrcProvGuid = selectedRsrcProv.getSimpleValue().getSingleValue();
	                        VMAdapterTemplateUtil.generateAdapterConfiguration(selectedRsrcProvGuid, configMap, opInfo);
	                      }
					}
					
			}
			 catch (CfwException cfe) {
			      // The failure is logged with its cause and then rethrown inside a new
			      // CfwException with the same message, so callers still see the error.
			      LOGGER.warning(cfe.getMessage(), cfe);

			      throw new CfwException(cfe.getMessage(), cfe);

			    }

			
		}
		return configMap;
	}

	@Override
	public void transformConfiguration(ProcedureConfiguration procConfig, Map<String, ValueHolder> userConfiguration,
            CfwExecutableOperationInfo opInfo) throws CfwException {
		
		// A null configuration skips the splitting and the util call but still reaches the base
		// transformation at the end.
		if (null != userConfiguration) {
		      Map<String, ValueHolder> networks = new HashMap<String, ValueHolder>();
		      Map<String, ValueHolder> storages = new HashMap<String, ValueHolder>();
		      Map<String, ValueHolder> customParams = new HashMap<String, ValueHolder>();
		      List<String> keysToBeRemoved = new ArrayList<String>();

		      // The three prefixes cannot overlap, so each key lands in at most one map, and null
		      // keys are ignored. For example, NETWORK:eth0 stores its value under eth0 in
		      // networks, while NETWORK:a:b uses only a.
		      for (String configName : userConfiguration.keySet())
		      {
		        if ((null != configName) && (configName.startsWith("NETWORK:")))
		        {
		          String[] networkProperties = configName.split(":");
		          // split drops trailing empty strings, so a bare NETWORK: yields one element and
		          // is not stored, yet it is still queued for removal below.
		          if (networkProperties.length >= 2) {
		            String networkName = networkProperties[1];
		            networks.put(networkName, userConfiguration.get(configName));
		          }

		          keysToBeRemoved.add(configName);
		        }

		        if ((null != configName) && (configName.startsWith("STORAGE:")))
		        {
		          String[] storageProperties = configName.split(":");
		          if (storageProperties.length >= 2) {
		            String storageName = storageProperties[1];
		            // If two keys share a name, such as STORAGE:d1:x and STORAGE:d1:y, the one met
		            // later in the map's iteration order overwrites the earlier.
		            storages.put(storageName, userConfiguration.get(configName));
		          }

		          keysToBeRemoved.add(configName);
		        }

		        if ((null != configName) && (configName.startsWith("CUSTOM_PARAM:")))
		        {
		          String[] customParamProperties = configName.split(":");
		          if (customParamProperties.length >= 2) {
		            String customParamName = customParamProperties[1];
		            customParams.put(customParamName, userConfiguration.get(configName));
		          }

		          keysToBeRemoved.add(configName);
		        }
		      }

		      // Generate the custom template configuration
		      VMAdapterTemplateUtil.generateCustomVMTemplateConfiguration(userConfiguration, networks, storages, customParams, opInfo);
		      // Removal waits until the loop ends because removing from the map while walking its
		      // keySet would throw ConcurrentModificationException. The util call above therefore
		      // still sees the prefixed keys.
		      for (String configToBeRemoved : keysToBeRemoved)
		      {
		        userConfiguration.remove(configToBeRemoved);
		      }
		    }

		    // The base transformation receives the map without the prefixed entries, or null if
		    // none was given.
		    super.transformConfiguration(procConfig, userConfiguration, opInfo);
		
	}

	@Override
	public void syncConfiguration(Map<String, ValueHolder> configuration, Map<String, ValueHolder> payloadMap,
			ProcedureConfiguration procConfig, Map<String, Object> customData, CfwExecutableOperationInfo opInfo)
			throws CfwException {
		
	}
}
