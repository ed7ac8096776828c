/*
 * Chooses and builds a Handler for each HandlerType the framework asks about by switching on the
 * type's category and, for several categories, on its key. Keys are matched either against fixed
 * names or against a map from service type name to family. That map is rebuilt on each lookup from
 * all registered service types and records which types belong to the virtual_adapters or
 * OPC_SERVICE_FAMILY family. Some handlers are created by reflection from class name strings, and
 * a failed load falls back, is logged or throws depending on the category. A category that
 * produces no handler ends in a CfwException.
 */
package oracle.sysman.cfw.core.model.impl.handler.xaas;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.cfw.core.model.cloud.handler.executable.DBCSExecutableFactoryHandler;
import oracle.sysman.cfw.core.model.impl.action.handler.XaaSActionSourceHandler;
import oracle.sysman.cfw.core.model.impl.cloud.handler.XaasCloudRequestHandler;
import oracle.sysman.cfw.core.model.impl.executable.handler.XaasExecutableFactoryHandler;
import oracle.sysman.cfw.core.model.impl.instancesize.handler.XaasInstanceSizeHandler;
import oracle.sysman.cfw.core.model.impl.notification.handler.XaasEmailServiceNotificationHandler;
import oracle.sysman.cfw.core.model.impl.quota.XaasQuotaHandler;
import oracle.sysman.cfw.core.model.impl.request.handler.XaasRequestHandler;
import oracle.sysman.cfw.core.model.impl.resourceprovider.handler.xaas.XaasResourceProviderHandler;
import oracle.sysman.cfw.core.model.impl.resourceprovider.handler.zone.CfwPaasZoneResourceProviderHandler;
import oracle.sysman.cfw.core.model.impl.resourceprovider.resource.handler.xaas.XaasResourceHandler;
import oracle.sysman.cfw.core.model.impl.servicefamily.handler.XaasServiceFamilyHandler;
import oracle.sysman.cfw.core.model.impl.serviceinstance.handler.XaasServiceInstanceActionHandler;
import oracle.sysman.cfw.core.model.impl.serviceinstance.handler.XaasServiceInstanceHandler;
import oracle.sysman.cfw.core.model.impl.serviceoffering.handler.XaasServiceCatalogHandler;
import oracle.sysman.cfw.core.model.impl.servicetemplate.handler.CfwVirtualAdapterServiceTemplateHandler;
import oracle.sysman.cfw.core.model.impl.servicetemplate.handler.XaasServiceTemplateHandler;
import oracle.sysman.cfw.core.model.impl.userportal.handler.XaasUserPortalHandler;
import oracle.sysman.cfw.core.model.impl.userpreference.handler.xaas.XaasUserPreferenceHandler;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.handler.CfwInfrastructureResourceProviderHandler;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.handler.XaasAdapterActionHandler;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.servicefamily.VMAdapterServiceFamilyHandler;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.vmtemplate.executable.VirtualInfraExecutableFactoryHandler;
import oracle.sysman.cfw.core.model.impl.workflow.handler.CfwOPCFamilyWorkflowHandler;
import oracle.sysman.cfw.core.model.impl.workflow.handler.CfwOPCWorkFlowHandler;
import oracle.sysman.cfw.core.model.impl.workflow.handler.CfwVirtualAdapterFamilyWorkflowHandler;
import oracle.sysman.cfw.core.model.impl.workflow.handler.CfwVirtualAdapterWorkflowHandler;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.action.handler.CfwScriptActionHandler;
import oracle.sysman.emInternalSDK.cfw.core.handler.AbstractHandlerFactory;
import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceType;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.ServiceTypeManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.cloud.handler.AbstractCloudServiceTypeHandler;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.handler.AdapterActionHandler;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * XaaS Specific Handler Factory to plugin Handler implementations for supported
 * entities
 */
public class XaaSHandlerFactory extends AbstractHandlerFactory {
	private static final Logger LOGGER = Logger.getLogger(XaaSHandlerFactory.class);
	
	/**
	 * Resource provider type keys that select the zone and infrastructure handlers instead of the
	 * generic XaaS provider handler.
	 */
	private final String selfServiceZoneRsrcProvType = "self_service_zone";
	private final String infraAdapterRsrcProvType = "iaas_adapter";
	/**
	 * Family name used as a WORKFLOW key and as a service type's family in isGenericVMService; the
	 * SERVICE_FAMILY case compares against its own literal, so changing this field does not change
	 * that case.
	 */
	public static String genericHostSrvcFamily = "virtual_adapters";
	
	/**
	 * Class names loaded with Class.forName in createHandlerInstance; each class needs an
	 * accessible no-arg constructor and must implement the type it is cast to
	 * (AdapterActionHandler or CfwScriptActionHandler).
	 */
	private final String ADAPTER_SCRIPT_HANDLER_CLASSNAME = "oracle.sysman.cfw.cloudapi.resourceprovider.virtualization.handler.CfwScriptAdapterJsonHandler";
	private final String CFW_SCRIPT_HANDLER_CLASSNAME = "oracle.sysman.cfw.cloudapi.action.handler.CfwScriptActionJsonHandler";
	private final String TargetLCStatusCharacteristic = "oracle.sysman.cfw.orcl_gtp_lifecycle_status";
	
	//Handler Class names on which CCAF Model depends for ServiceType intergration in DBCS/Compute
	private final String DBCS_SVC_TYPEHANDLER_CLASSNAME = "oracle.sysman.dbcs.model.pojo.cfwhandler.DBCSServiceTypeHandler";
	private final String CS_SVC_TYPEHANDLER_CLASSNAME = "oracle.sysman.csm.modelnmonitor.pojo.handler.ComputeServiceTypeHandler";
	
	//All the service types that are part of this OPC_SERVICE_FAMILY will have a handler implementation by default
	private static final String opcServiceFamily = "OPC_SERVICE_FAMILY";

	@Override
	public List<HandlerType> getSupportedHandlerTypes() {
		// Returns the immutable empty list from Collections.
		return Collections.emptyList();
	}

	@Override
	protected Handler createHandlerInstance(HandlerType type)
			throws CfwException {
		// Every case except SERVICE_TYPE returns or throws. Control leaves the switch from
		// SERVICE_TYPE, or when a category has no case, and then reaches the CfwException at the
		// end.
		switch (type.getHandlerType()) {
		case RESOURCE_PROVIDER:
			// These key comparisons are case-sensitive, unlike most other cases. Any other key,
			// including null, gets the generic XaaS provider handler.
			if (selfServiceZoneRsrcProvType.equals(type.getKey()))
				return new CfwPaasZoneResourceProviderHandler();
			else if(infraAdapterRsrcProvType.equals(type.getKey()))
				return new CfwInfrastructureResourceProviderHandler();
			return new XaasResourceProviderHandler();
		case USER_PREFERENCE:
			return new XaasUserPreferenceHandler();
		case USER_PORTAL:
			return new XaasUserPortalHandler();
		case EMAIL_SERVICE_NOTIFICATION:
			return new XaasEmailServiceNotificationHandler();
		case EXECUTABLE:
			// Each call to isGenericVMService rebuilds the family map from every service type, so
			// this check queries the service type manager twice. For example, a type named vm1 in
			// family virtual_adapters yields {vm1: {virtual_adapters: true}}, so the key vm1
			// matches here and gets the virtual infrastructure factory.
			if(isGenericVMService().get(type.getKey()) != null){
				if(isGenericVMService().get(type.getKey()).get(genericHostSrvcFamily) != null)
					return new VirtualInfraExecutableFactoryHandler();				
			}
			// The DBCS service type key and CLOUD_SERVICE both use the DBCS executable factory,
			// compared ignoring case. All other keys fall through to the XaaS default.
			if(type.getKey().equalsIgnoreCase("OPC_DBCS_SERVICE_TYPE"))
				return new DBCSExecutableFactoryHandler();
			if(type.getKey().equalsIgnoreCase("CLOUD_SERVICE"))
				return new DBCSExecutableFactoryHandler();
			return new XaasExecutableFactoryHandler();
		case SERVICE_TEMPLATE:
			// Uses the same family test as EXECUTABLE: types in the virtual_adapters family get
			// the adapter template handler.
			if(isGenericVMService().get(type.getKey()) != null){
				if(isGenericVMService().get(type.getKey()).get(genericHostSrvcFamily) != null)
					return new CfwVirtualAdapterServiceTemplateHandler();
			}
			return new XaasServiceTemplateHandler();
		case INSTANCE_SIZE:
			return new XaasInstanceSizeHandler();
		case REQUEST:
			// The same two keys as in EXECUTABLE are routed to the cloud request handler.
			if(type.getKey().equalsIgnoreCase("OPC_DBCS_SERVICE_TYPE"))
				return new XaasCloudRequestHandler();
			if(type.getKey().equalsIgnoreCase("CLOUD_SERVICE"))
				return new XaasCloudRequestHandler();
			return new XaasRequestHandler();
		case RESOURCE:
			return new XaasResourceHandler();
		case SERVICE_CATALOG:
			return new XaasServiceCatalogHandler();
		case SERVICE_INSTANCE:
			return new XaasServiceInstanceHandler();
		case SERVICE_FAMILY:
			// Here the key is a family name rather than a service type name, compared ignoring
			// case.
			if("virtual_adapters".equalsIgnoreCase(type.getKey()))
				return new VMAdapterServiceFamilyHandler();
			return new XaasServiceFamilyHandler();
		case QUOTA:
			return new XaasQuotaHandler();
		case VIRTUALIZATION_INFRA_ADAPTER:
			try{
				// Any failure to find, instantiate or cast the named class falls back to the
				// built-in adapter handler, so this case always returns a handler.
				return (AdapterActionHandler) Class.forName(ADAPTER_SCRIPT_HANDLER_CLASSNAME).newInstance();
			}catch(Exception e){
				return new XaasAdapterActionHandler();
			}
		case SERVICE_SCRIPT_ACTION:
			try {
				// Unlike the adapter case there is no fallback: a failed load surfaces as a
				// CfwException that carries the cause.
				return (CfwScriptActionHandler)Class.forName(CFW_SCRIPT_HANDLER_CLASSNAME).newInstance();
			} catch (Exception e) {
				throw new CfwException("Default Handler for SERVICE_SCRIPT_ACTION not found", e);
			} 
		case ENTITY_ACTION:
			return new XaasServiceInstanceActionHandler();
		case ENTITY_ACTION_SOURCE:
			return new XaaSActionSourceHandler();
		case SERVICE_TYPE:
			// A failed reflective load is only logged. Control then reaches the OPC_CS check,
			// which cannot match the same key, and breaks to the final exception.
			if("OPC_DBCS_SERVICE_TYPE".equalsIgnoreCase(type.getKey())){
				try {
					return (AbstractCloudServiceTypeHandler)Class.forName(DBCS_SVC_TYPEHANDLER_CLASSNAME).newInstance();
				} catch (Exception e) {
					LOGGER.severe(e.getMessage(), e);
				}
			}
			
			if("OPC_CS_SERVICE_TYPE".equalsIgnoreCase(type.getKey())){
				try {
					return (AbstractCloudServiceTypeHandler)Class.forName(CS_SVC_TYPEHANDLER_CLASSNAME).newInstance();
				} catch (Exception e) {
					LOGGER.severe(e.getMessage(), e);
				}
			}
			// Keys other than the two cloud service types, and failed loads, leave the switch here
			// and end in the "not implemented" exception.
			break;

		case WORKFLOW:
			/* Workflow handlers are picked by service family, or by the family
			 * the service type belongs to
			 */
			
			Map<String, Map<String, Boolean>> typeMap = isGenericVMService();
			Map<String, Boolean> sTypeMap = typeMap.get(type.getKey());

			// Order matters. The OPC family key is tested first, then member types of that family,
			// then the virtual_adapters family key, then its member types; anything else gets
			// XaasResourceHandler. Family keys match ignoring case, while the sTypeMap lookup
			// needs the exact service type name.
			if(opcServiceFamily.equalsIgnoreCase(type.getKey())){
				return new CfwOPCFamilyWorkflowHandler();
			}
			if(sTypeMap != null){
				if(sTypeMap.get(opcServiceFamily) != null)
					return new CfwOPCWorkFlowHandler();
			}
			if(genericHostSrvcFamily.equalsIgnoreCase(type.getKey()))
				return new CfwVirtualAdapterFamilyWorkflowHandler();
			if(sTypeMap != null){
				if(sTypeMap.get(genericHostSrvcFamily) != null)
					return new CfwVirtualAdapterWorkflowHandler();
			}
			return new XaasResourceHandler();

		}
		throw new CfwException("Handler Type: " + type
				+ " is not implemented");
	}
	
	//Using this to isolate the service Type retrieval logic
	private ServiceType getServiceType(String serviceType) throws CfwException{
		ServiceTypeManager stm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
		ServiceType st = stm.getServiceType(serviceType);
		return st;
	}

	/**
	 * Builds a map from service type name to a one-entry map naming its family. Only types whose
	 * family is virtual_adapters or OPC_SERVICE_FAMILY (ignoring case) are included; null types,
	 * types without a family and types in other families are left out. The stored value is always
	 * true, so callers test only for a non-null entry.
	 */
	private Map<String, Map<String, Boolean>> isGenericVMService(){
		
		Map<String, Boolean> sfMap;
		Map<String, Map<String, Boolean>> serviceTypeMap = new HashMap<String, Map<String,Boolean>>();
		try{
			
			ServiceTypeManager stm = ServiceTypeManagerFactory.getFactoryInstance().getServiceTypeManager(CfwContext.getContext());
			
			List<ServiceType> types = null;
			
			types = stm.getAllServiceTypes();
			
			if(null != types && !types.isEmpty()){
				for(ServiceType st : types){
					if(st != null && null != st.getFamily()){
						if(genericHostSrvcFamily.equalsIgnoreCase(st.getFamily())){
							sfMap = new HashMap<String, Boolean>();
							sfMap.put(genericHostSrvcFamily,true);
							// Keyed by the summary name, so a later type with the same name
							// replaces the earlier entry.
							serviceTypeMap.put(st.getSummary().getName(), sfMap);
						}else if( opcServiceFamily.equalsIgnoreCase(st.getFamily())){
							sfMap = new HashMap<String, Boolean>();
							sfMap.put(opcServiceFamily, true);
							serviceTypeMap.put(st.getSummary().getName(), sfMap);
						}
					}
				}
			}
			return serviceTypeMap;
		}catch(Exception e){
			// Any failure, including one part way through the loop, is logged as a warning and the
			// map built so far is returned. Callers therefore see missing entries rather than an
			// exception.
			LOGGER.warning(e.getMessage(), new Object[0]);
		}
		return serviceTypeMap;
	}

}
