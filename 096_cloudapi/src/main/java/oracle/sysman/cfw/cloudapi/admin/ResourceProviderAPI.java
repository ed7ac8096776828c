/*
 * Serves the REST resource for resource providers: it lists and filters providers, creates or adds
 * them, and reads, updates, removes or deletes them. It also lists candidate member targets, type
 * metadata and metrics, submits or saves member provisioning and deprovisioning actions, reports
 * saved configurations and renames lifecycle stages. Each handler calls setContext and
 * checkPermission(true), delegates to the manager fields assigned by initializeManager, writes
 * JSON through the inherited oMapper and filterProvider, and clears the context in a finally
 * block. CfwException failures map to HTTP 400, and most other failures map to 500 with a generic
 * localized message. Request payload entities are turned into ResourceProviderOperation or
 * ResourceProviderActionContext objects by private converters before the managers see them.
 */
package oracle.sysman.cfw.cloudapi.admin;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.CfwRestMessages;
import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwModifySimpleValueEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwSimpleValueEntity;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.CredentialEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.FilteredTargetsRequestEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.FilteredTargetsResponseEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.ResourceProviderCollection;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.ResourceProviderEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.ResourceProviderUpdateEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision.DeprovisionRequest;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision.ProvisioningHosts;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision.ResourceProvisioningResponse;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision.ResoureProvisioningRequest;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.provision.SoftwareProvisioning;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type.ResourceProviderTypeMetadataEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.type.ResourceProviderTypesCollection;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.ConnectionEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.EndPoint;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.StagingServerEntity;
import oracle.sysman.cfw.cloudapi.pojo.resourceprovider.virtualization.VMAdapter;
import oracle.sysman.cfw.cloudapi.pojo.serviceinstance.MetricEntityCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.CfwDataTransformUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.cfw.cloudapi.utils.resourceprovider.RsrcProvDataTransformUtils;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.cfw.core.model.impl.resourceprovider.type.ResourceProviderTypeManagerImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.AccountImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.ConnectionEndPointImpl;
import oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.elements.UserInfoImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.metric.CfwCloudMetric;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.ConnectionEndPoint;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.StagingServer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.VirtualizationContainer;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;

/** Class to contain Resource Provider Rest Services 
 * 
 */
@Path("/extws/cloudservices/admin/cfw/v2/resourceproviders")
public class ResourceProviderAPI extends CfwBaseRestAPI{
	
	/**
	 * One logger shared by every handler; failures are logged at warning level here, and only
	 * pre-launch checks log at severe.
	 */
	private final static Logger s_log = Logger
	.getLogger("ResourceProviderAPI.class");
    /**
     * Provider type compared against the stored provider type to pick the self-service zone paths:
     * the association type in getFilteredTargets, and the context layout in provisioning, metadata
     * and configuration.
     */
    private final String SELF_SERVICE_ZONE_TARGET_TYPE = "self_service_zone";
    /**
     * Payloads of this type always take the create path in addResourceProvider, with any requested
     * roles dropped.
     */
    private final String IAAS_ADAPTER_TARGET_TYPE = "iaas_adapter";
    /**
     * Configuration variable names left out when provisioningMetadata copies the provider's own
     * action configuration into the swprovisioning section. The set is filled once in the static
     * block and is only read afterwards.
     */
    private static final Set<String> SW_PROVISIONING_IGNORE = new HashSet();
    
    static{
    	// resourceProviderId, inputTargetNames and actionName are variables this class writes
    	// itself, in handleresourceProvider and deprovision, so they are not offered back to the
    	// caller as inputs.
    	SW_PROVISIONING_IGNORE.add("resourceProviderId");
    	SW_PROVISIONING_IGNORE.add("inputTargetNames");
    	SW_PROVISIONING_IGNORE.add("executionId");
    	SW_PROVISIONING_IGNORE.add("actionName");
    	
    }
    
	/**
	 * The constructor leaves these managers null, and only initializeManager assigns them. Because
	 * the field is typed as ResourceProviderManagerImpl, the later instanceof checks on it amount
	 * to non-null checks.
	 */
	ResourceProviderManagerImpl rscProviderMgr = null;
	ResourceProviderTypeManagerImpl rscProviderTypeMgr = null;
	VirtualMachineAdapterTypeManager vmadptrTypeMgr = null;
	/**
	 * Used by deprovision, configuration and getResourceProviderAction. The provisioning handlers
	 * fetch their own action manager from the factory instead.
	 */
	ResourceProviderActionManager actionManager =null;
	
	/**
	 * Initialize the Resource Provider Manager
	 */
	public void initializeManager() throws CfwException{
		// The casts throw ClassCastException if a factory returns a different implementation, so
		// initialization fails instead of a handler failing later.
		rscProviderMgr = (ResourceProviderManagerImpl) ResourceProviderManagerFactory.
		getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
		rscProviderTypeMgr = (ResourceProviderTypeManagerImpl) ResourceProviderManagerFactory.
		getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
		vmadptrTypeMgr=VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterTypeManager();
		 actionManager = (ResourceProviderActionManager) 
			 CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
	}
	
	/**
	 * Does nothing; the manager fields stay null until initializeManager runs.
	 */
	public ResourceProviderAPI() throws CfwException{}
	
	/** Method to handle GET call to the whole resource provider collection 
	 * get all resource provider details visible to the logged in user
	 * 
	 * REST resource URI: extws/cloudservices/admin/cfw/v2/resourceproviders
	 * 
	 * @return Response object embedding the resource provider collection in the HTTP response body
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getAllResourceProviders(@QueryParam(value = "type") String type, @QueryParam(value = "propertyname") String propertyname,
					@QueryParam(value = "propertyvalue") String  propertyvalue){
		// setContext must come first because the permission check and the manager calls run inside
		// that context. The finally block undoes it on every return path.
		try{
			setContext();
			checkPermission(true);
			// The type query parameter is passed on as given, null included.
			List<CfwManagedEntityInfo> rscProvidersSummary = rscProviderMgr.getResourceProviders(type);
			List<CfwManagedEntityInfo> filtered =new LinkedList<CfwManagedEntityInfo>();
			
			// Accepts "adaptertype" as an alias for the stored property name. For example,
			// ?propertyname=adaptertype&propertyvalue=X keeps only providers whose vm_adapter_type
			// property equals X.
			if("adaptertype".equals(propertyname)) {
			    propertyname= "vm_adapter_type";
			}
			// With neither filter given, the unfiltered list from the manager is returned as is.
			if(propertyname==null && propertyvalue==null){
			    filtered  = rscProvidersSummary;
			}else{
			    // Properties for all providers are loaded in one call, as a map from provider id
			    // to a map keyed by property name. Each provider is then checked in memory.
			    Map<Long,Map<String,TargetProperty>>  tgtprprties= rscProviderMgr.getTargetProerties();
			    for(CfwManagedEntityInfo  mi:rscProvidersSummary){
				// When any filter is given, a provider that has no property entry at all is
				// dropped.
				Map<String,TargetProperty> prprties  = tgtprprties.get(mi.getId());
				if(prprties!=null){
				    // With only propertyvalue given, any property holding that value matches.
				    if(propertyname==null){
					for(TargetProperty tp: prprties.values()){
					    if(tp!=null && propertyvalue.equals(tp.getValue())){
						filtered.add(mi);
						break;
					    }
					}
					// Skips the name lookup below, which would otherwise run with a null key.
					continue;
				    }
				    // When the named property is absent for this provider, the provider is
				    // excluded.
				    TargetProperty p= prprties.get(propertyname);
				    if(p!=null){
					if(propertyname==null){
					    if(propertyvalue!=null){
						if(propertyvalue.equals(p.getValue())){
						    filtered.add(mi);
						}
					    }
					}else if(propertyvalue!=null){
					    if(propertyvalue.equals(p.getValue()) && propertyname.equals( p.getName())){
						filtered.add(mi);
					    }
					}else {
					    if(propertyname.equals( p.getName())){
						filtered.add(mi);
					    }
					}
				    }
				}
			    }
			}
			// The collection is built from the filtered list, with uriInfo supplying the base for
			// the links it builds.
			ResourceProviderCollection rscProviderCollection = new ResourceProviderCollection(filtered, uriInfo);
			
			// The body is pre-serialized to a JSON string with the inherited filter provider, so
			// the runtime sends it unchanged.
			String providerCollectionString = oMapper.writer(filterProvider).
			    writeValueAsString(rscProviderCollection);			
			return  Response.ok(providerCollectionString).build();
		}
		catch(CfwException cfwEx ){
			s_log.warning("Validation Error occurred while getting a list of all " +
					" the resource providers: " , cfwEx);
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
			build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while getting a list of all " +
					" the resource providers: " , e);
			
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_GET_ALL_FAILURE",locale);
			
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).
			build();
		}
		finally{
			removeContext();
		}
		
	}
	
	/** Method to handle the POST call to  the REST resource for 
	 * resource provider
	 * REST resource URI: extws/cloudservices/admin/cfw/v2/resourceproviders 
	 * 
	 * Validates the resource provider payload and if found valid,
	 * add the related provider.    
	 * The HTTP reponse body contains a success status message 
	 * along with a canonical link to the newly created resource provider. 
	 * 
	 * @param rscProviderEntity Resource provider entity received as POST data
	 * 
	 * @return Response A Response object along with the status message and a hyperlink to the newly created resource
	 * provider
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response addResourceProvider(ResourceProviderEntity rscProviderEntity){
		// The flow is: pre-launch check, then role normalization, then payload conversion, then
		// either an add of an existing target or a create of a new one, depending on
		// useExistingTarget.
		try{
			setContext();
			checkPermission(true);
			// The payload type selects the pre-launch handler and the type metadata used for all
			// conversions below.
			String rscProviderType = rscProviderEntity.getType();
			OperationContext opCtx = new OperationContext(OperationContext.OPERATION_TYPE.CREATE);
			// The pre-launch check runs with no target name and a CREATE context, so a type
			// handler can refuse the request before anything is converted. Its CfwException
			// reaches the outer catch and yields 400.
			handlePreLaunchOperation(opCtx,null,rscProviderType);
			// TRUE adds an existing target and FALSE creates a new one. Null skips both and falls
			// through to a bare 200 at the end of the method.
			Boolean useExistingTarget = rscProviderEntity.getUseExistingTarget();
			
			List <PlacementConstraint> placementConstraints = null;
			// Roles are copied into a set, so a duplicate role name in the payload collapses to
			// one entry.
			Set roles = new HashSet<String>();
			
			 if(rscProviderEntity.getRoles()!=null &&
			           !rscProviderEntity.getRoles().isEmpty()){
			       for (String inputRole :rscProviderEntity.getRoles() )
			    	   roles.add(inputRole);
			 }
			 // For iaas_adapter the payload's roles and useExistingTarget are overridden, which
			 // forces the create branch with no roles.
			 if(IAAS_ADAPTER_TARGET_TYPE.equals(rscProviderEntity.getType())){
			     roles.clear();
			     useExistingTarget = false;
			 } 
			 
			if(useExistingTarget!=null) {
				// Constraints are converted only when an add or create will actually happen.
				placementConstraints = convertConstraints(rscProviderEntity.getPlacementConstraints());
				ResourceProviderType rpType = rscProviderTypeMgr.getResourceProviderType(
					rscProviderType);
						
				//Get the Characteristics
				validateEmptyLists(rscProviderEntity.getCharacteristics());
				List<Characteristic> characteristics = CfwAPIUtils.convertCharacteristics(
				    rscProviderEntity.getCharacteristics(), locale, rpType);
		
				validateEmptyLists(rscProviderEntity.getMemberConstraints());
				List<Characteristic> memberConstraints = CfwAPIUtils.convertCharacteristics( 
				    rscProviderEntity.getMemberConstraints(), locale, rpType);
						
				// Member constraints travel to the manager in the same characteristics list as the
				// provider characteristics.
				List<Characteristic> characCombined = new ArrayList<Characteristic>();
				characCombined.addAll(characteristics);
				characCombined.addAll(memberConstraints);
								
				// Credentials are resolved to GUIDs or passwords here. The result is null when the
				// payload has none.
				List<Credential> credentials = convertCredentials(rscProviderEntity,rscProviderType);
				List <TargetProperty> properties = new ArrayList<TargetProperty>();
				
				String rscProviderName = rscProviderEntity.getName();
							
				// The operation carries its own CREATE context, separate from opCtx, which was
				// only used for the pre-launch check.
				ResourceProviderOperation rsrcProvOp = new ResourceProviderOperation(rscProviderType, 
					rscProviderName, new OperationContext(OperationContext.OPERATION_TYPE.CREATE));
			
				rsrcProvOp.setPlacementCnsts(placementConstraints);
				rsrcProvOp.setCharacteristics(characCombined);
				rsrcProvOp.setProperties(properties);
				rsrcProvOp.setCredentials(credentials);
				rsrcProvOp.setRolesAdded(roles);
				
				String description = rscProviderEntity.getDescription();
				if (description!=null){
				    rsrcProvOp.setDescription(description);
				}
				// The existing-target path switches the operation type to ADD before handing it to
				// the manager.
				if(Boolean.TRUE.equals(useExistingTarget))
				    try{
					rsrcProvOp.getOperationContext().setOperationType(OperationContext.OPERATION_TYPE.ADD);
					rscProviderMgr.addResourceProvider(rsrcProvOp);
					
					// The new provider's id is not returned by addResourceProvider, so it is
					// looked up by name and type afterwards. If the lookup finds nothing, the link
					// is built with a null id.
					Long rsrcProvId = null;
				    
				    /* retrieve the resource provider id if the object is a
				     * resource provider impl type. This is needed to ensure that an impl type is instantiated
				     */
				    if(rscProviderMgr instanceof ResourceProviderManagerImpl){
				     
				    	ResourceProvider rsrcProviderSummary= 
				    		rscProviderMgr.getResourceProviderSummary(rscProviderName, rscProviderType, null);
				    	if(rsrcProviderSummary!=null && rsrcProviderSummary.getSummary()!=null){
				    		rsrcProvId = rsrcProviderSummary.getSummary().getId();
				    	}
				    	
				    }
				    
				    String successMsg = CfwAPIUtils.getResourceString(
						"RSC_PROVIDER_ADD_SUCCESS",locale,rscProviderName,rscProviderType);
				    
				    CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
								    
				    // The canonical link is the request's absolute path with the new id appended,
				    // so a client can follow it to the detail handler.
				    cfwStatusEntity = setRsrcProviderCanonicalLink(cfwStatusEntity, rsrcProvId, uriInfo);
				    String statusString = oMapper.writer(filterProvider).
				    	writeValueAsString(cfwStatusEntity);
				    
				    // 201 Created, with the serialized status message and link as the body.
				    return Response.status(Response.Status.CREATED).
				    	entity(statusString).build();
					    
					}
					catch(CfwValidationException cfwEx){
					    s_log.warning("Validation Error occurred while adding a resource " +
								"provider with name "+rscProviderEntity.getName()+" and" +
							" type "+ rscProviderType,cfwEx);
					    
					    return Response.status(Response.Status.BAD_REQUEST).
						entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).build();
					}
					catch(CfwException cfwEx){
					    s_log.warning("Error occurred while adding a " +
								"resource provider with name "+
								rscProviderEntity.getName()+" and type "+rscProviderType,
							cfwEx);
					    
					    return Response.status(Response.Status.BAD_REQUEST).
						entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).build();
					}
				else{
					try{
						Set<String> members = rscProviderEntity.getMembers();
						String memberTargetType = rscProviderEntity.getMemberTargetType();
						// A member target type without members is rejected. Members without a
						// member target type are accepted but not attached, because the block
						// below needs both.
						if( null == members && memberTargetType != null){
							throw new CfwException(CfwAPIUtils.getResourceString(
									"RSC_PROVIDER_INVALID_MEMBER",locale));
						}
						Long parentResourceProviderId = rscProviderEntity.getParentResourceProviderId();
						// The parent provider id is only set when the payload supplies it.
						if (parentResourceProviderId!=null){
							rsrcProvOp.setParentRsrcProvId(parentResourceProviderId);
						}
						
						Set<CfwManagedEntityInfo> memberEntities = new HashSet<CfwManagedEntityInfo>();
						CfwManagedEntityInfo memberEntity = null;
						// Each member name becomes an entity of the given member type. For
						// example, members {h1, h2} with type host give two entries, (h1, host)
						// and (h2, host).
						if(memberTargetType!=null && members!= null){
							for(String memberName:members){
								memberEntity = new CfwManagedEntityInfo(memberName, memberTargetType);
								memberEntities.add(memberEntity);
							}
							
							rsrcProvOp.setMembersAdded(memberEntities);
							rsrcProvOp.setMemberTargetType(memberTargetType);
						}
						// Connection, proxy, staging and zone data are only read for types whose
						// metadata marks them as VM adapters; for other types the vmadapter block
						// is ignored.
						if(rpType.isVirtualMachineAdapter()){
						    handleAdaptorData(rscProviderEntity.getVmadapter(),rsrcProvOp);  
						}
	
						rscProviderMgr.createResourceProvider(rsrcProvOp);
				
					
					Long rsrcProvId = null;
					    
					/* retrieve the resource provider id if the object is a
					 * resource provider impl type. This is needed to ensure that an impl type is instantiated
					 */
					if(rscProviderMgr instanceof ResourceProviderManagerImpl){
					     
					    ResourceProvider rsrcProviderSummary= 
					    	rscProviderMgr.getResourceProviderSummary(rscProviderName, rscProviderType, null);
					    
					    if(rsrcProviderSummary!=null && rsrcProviderSummary.getSummary()!=null){
					    	rsrcProvId = rsrcProviderSummary.getSummary().getId();
					    }
					}
					
					// The success text differs from the add path (CREATE_SUCCESS instead of
					// ADD_SUCCESS), but the response shape is the same.
					String successMsg = CfwAPIUtils.getResourceString(
						"RSC_PROVIDER_CREATE_SUCCESS",locale,rscProviderName,rscProviderType);
					
					CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
						    
					cfwStatusEntity = setRsrcProviderCanonicalLink(cfwStatusEntity, rsrcProvId, uriInfo);
					String statusString = oMapper.writer(filterProvider).
						writeValueAsString(cfwStatusEntity);
						    
					return  Response.status(Response.Status.CREATED).entity(statusString).build();
						
					}
					catch(CfwValidationException cfwEx){
						s_log.warning("Validation Error occurred while adding a resource " +
									"provider with name "+rscProviderEntity.getName()+" and" +
								" type "+ rscProviderType,cfwEx);
							
						// The error body is serialized here; if serialization throws, statusString
						// stays null and the 400 is sent with no entity.
						String statusString=null;
						try {
							statusString = oMapper.writer(filterProvider)
							.writeValueAsString(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale));
						} 
						catch (JsonGenerationException e) {}// Returning same response everywhere ,No need to handle it separately
						catch (JsonMappingException e) {}
						catch(IOException e) {}
						return  Response.status(Response.Status.BAD_REQUEST).entity(statusString).build(); 
					 }catch(CfwException cfwEx){
						s_log.warning("Error occurred while adding a " +
									"resource provider with name "+
									rscProviderEntity.getName()+" and type "+rscProviderType,
									cfwEx);
							
						String statusString=null;
						try {
							statusString = oMapper.writer(filterProvider)
							.writeValueAsString(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale));
						} catch (JsonGenerationException e) {}// Returning same response everywhere ,No need to handle it separately
						catch (JsonMappingException e) {}
						catch(IOException e) {}
					
						return  Response.status(Response.Status.BAD_REQUEST).entity(statusString).build();
					}
				}
				
			}
			// Reached only when useExistingTarget is null: nothing was added or created, although
			// the pre-launch check has already run.
			return Response.ok().build();//useExistingTarget is null
		}
		catch(CfwException cfwEx ){
			s_log.warning("Cfw Validation Error occurred while creating/adding "
					+ "a resource provider: ", cfwEx);
			
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).
			build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while creating/adding a " +
					"resource provider: " , e);
			
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_CREATE_FAILURE",locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).
			build();	
		}
		finally{
			removeContext();
		}
		
	}
	
	/** Method to handle GET call to the individual resource provider 
	 * Resource Provider Identifier needs to be passed in the URI path parameter 
	 * Invokes the Resource Logic implemented in the Resource Provider Manager 
	 * class in order to get the details
	 * This methods takes Id of the required resource provider, validates it, and 
	 * returns success with the details of the desired resource provider or an appropriate
	 * error message and status code in case of failure
	 * 
	 * REST resource URI: extws/cloudservices/admin/cfw/v2/resourceproviders/120
	 * 
	 * @return Response object embedding the resource provider details in the
	 * HTTP response body
	 */
	@GET
	@Path("{rscproviderid}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getResourceProviderDetails(@PathParam("rscproviderid") Long rscProviderId){
		try{
			
			setContext();
			checkPermission(true);
		
			// A null result means the id is unknown, and this is answered with 400 rather than
			// 404.
			ResourceProvider rsrcProvider =
				rscProviderMgr.getResourceProviderDetail(rscProviderId);
			if(rsrcProvider==null){
				String rsrcProvNotFound = CfwAPIUtils.getResourceString(
						"RSC_PROVIDER_ID_NOT_FOUND",locale,rscProviderId);
				return  Response.status(Response.Status.BAD_REQUEST).
				entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).
				build();
			}
			ResourceProvider parentRsrcProvider = null;
			// The parent summary is only fetched when the provider has a parent and the manager is
			// set. The lookup is by id alone, so name and type are passed as null.
			Long parentRsrcProvId = rsrcProvider.getParentRsrcProvId(); 
			 if(parentRsrcProvId!=null &&
			 	rscProviderMgr instanceof ResourceProviderManagerImpl){
			     parentRsrcProvider = rscProviderMgr.getResourceProviderSummary(null, 
			    		 null, parentRsrcProvId);
			 }
			 
			// The transform builds the response entity from the provider, its parent summary
			// (which may be null) and the request URI for links.
			ResourceProviderEntity rsrcProviderEntity = RsrcProvDataTransformUtils.
				convertToResourceProviderEntity(rsrcProvider,parentRsrcProvider,uriInfo);
	
			String providerEntityString = oMapper.writer(filterProvider).
				writeValueAsString(rsrcProviderEntity);
			return  Response.ok(providerEntityString).build();
		}
		catch(CfwException cfwEx ){
			// CfwException is not logged here; its localized message is serialized into the 400
			// body, or the body is null if serialization fails.
			String statusString=null;
				try {
					statusString = oMapper.writer(filterProvider)
					.writeValueAsString(CfwAPIUtils.
							getErrorMessage(cfwEx.getLocalizedMessage()));
				} catch (JsonGenerationException e) {}// Returning same response everywhere ,No need to handle it separately
				catch (JsonMappingException e) {}
				catch(IOException e) {}
			
			return  Response.status(Response.Status.BAD_REQUEST).entity(statusString).build();
		}
		catch(Exception e){
			s_log.warning("Error occurred while fetching the details of " +
					"the resource provider with id " + rscProviderId, e);
					String internalErrMsg = CfwAPIUtils.getResourceString(
							"RSC_PROVIDER_GET_DETAIL_FAILURE",locale);
					
					String statusString="";
					try {
						statusString = oMapper.writer(filterProvider)
						.writeValueAsString(CfwAPIUtils.getErrorMessage(internalErrMsg));
					} catch (JsonGenerationException e1) {}// Returning same response everywhere ,No need to handle it separately
					catch (JsonMappingException e1) {}
					catch(IOException e1) {}
			
			return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(statusString).build();	
		}
		finally{
			removeContext();
		}
	}
	
	/** Method to remove or delete an individual resource provider 
	 * Resource Provider Identifier and Operation Parameters need to be passed in the URI 
	 * path parameter and URI query parameters respectively 
	 * Invokes the Resource Logic implemented in the Resource Provider Manager 
	 * class in order to remove/delete the resource provider
	 * The resource provider is only removed when deletetarget is false, otherwise
	 * it is deleted. An appropriate error message and status code is returned in case 
	 * of failure
	 *  
	 * REST resource URI: 
	 * extws/cloudservices/admin/cfw/v2/resourceproviders/120?deletetarget
	 * 
	 * @return Response object embedding the success status in the HTTP response body
	 */
	@DELETE
	@Path("{rscproviderid}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response removeResourceProvider(
			@PathParam("rscproviderid") Long rscProviderId,@QueryParam(
					value = "deletetarget") Boolean deleteTarget){
		 
		try{
			setContext();
			checkPermission(true);
			// The pre-launch check sees a REMOVE context even when the request ends up deleting.
			OperationContext opCtx = new OperationContext(OperationContext.OPERATION_TYPE.REMOVE);
			// The full provider detail is loaded so the operation knows the target name and type
			// that the pre-launch handler needs.
			ResourceProviderOperation rpOp = new ResourceProviderOperation(rscProviderMgr.
				getResourceProviderDetail(rscProviderId),opCtx);
			handlePreLaunchOperation(opCtx, rpOp.getTargetName(), rpOp.getTargetType());
		    // The operation's summary is replaced by an id-only entity, so the manager identifies
		    // the provider by id.
		    CfwManagedEntityInfoExt rsrcProvEntity = 
		    	new CfwManagedEntityInfoExt(rscProviderId);
		    rpOp.setSummary(rsrcProvEntity);
		    // Deleting is the default: only an explicit deletetarget=false removes the provider
		    // and keeps its target. A missing parameter or true deletes.
		    if(null == deleteTarget || Boolean.TRUE.equals(deleteTarget)){
		    	try{
		    		// The context is switched to DELETE only after the pre-launch check, which ran
		    		// as REMOVE.
		    		rpOp.setOperationContext(new OperationContext(OperationContext.OPERATION_TYPE.DELETE));
		    		rscProviderMgr.deleteResourceProvider(rpOp);
		    		String successMsg = CfwAPIUtils.getResourceString(
		    				"RSC_PROVIDER_ID_DELETE_SUCCESS",
		    				locale,rscProviderId);
						
		    		// The status message is passed as an object rather than as a string written by
		    		// oMapper, so the runtime's message body writer serializes it.
		    		return Response.status(Response.Status.OK)
		    		.entity(new CfwStatusMessage(successMsg)).build();
		    		
		    	}
		    	catch(CfwException cfwEx ){
		    		s_log.warning("Validation Error occurred while deleting " +
		    				"a resource provider with name "+rscProviderId,cfwEx);
		    					
		    		return  Response.status(Response.Status.BAD_REQUEST).
		    		entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
		    			build();
		    	}
		    }
		    else{
		    	// Removal keeps the operation's REMOVE context from above.
		    	try{
		    	    rscProviderMgr.removeResourceProvider(rpOp);
		    		String successMsg = CfwAPIUtils.getResourceString
		    		("RSC_PROVIDER_ID_REMOVE_SUCCESS",
		    						locale,rscProviderId);
						
		    		return Response.status(Response.Status.OK).
		    		entity(new CfwStatusMessage(successMsg)).build();
		    	}
		    	catch(CfwException cfwEx ){
		    		s_log.warning("Validation Error occurred while removing " +
		    				"a resource provider with id "+ rscProviderId,cfwEx);
		    		
		    		return  Response.status(Response.Status.BAD_REQUEST).
		    		entity(CfwAPIUtils.getErrorMessage(
		    				cfwEx.getLocalizedMessage())).
		    				build();
		    	}
		    }
			
		}
		catch(CfwException cfwEx ){
			s_log.warning("Validation Error occurred while deleting " +
					"a resource provider with RscProv Id: "+ rscProviderId,cfwEx);
				
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
				build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while removing/deleting the " +
					"resource provider having id " + rscProviderId , e);
				
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_DELETE_FAILURE",locale);
				
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).
				build();	
		}
		finally{
			removeContext();
		}
	}
	
	/**
   	 * Method to update a particular resource provider
   	 * Resource Provider Identifier needs to be passed in the URI path parameter 
   	 * Invokes the Resource Logic implemented in the Resource Provider Manager 
   	 * class in order to update the resource provider
   	 * This methods takes Id of the required resource provider, validates it, and 
   	 * assuming Core fw validates the update operation then based on the update 
   	 * operation it either updates the related resource provider or returns an 
   	 * appropriate error message and status code in case of failure
   	 * 
   	 * REST resourceURI: /cfw/v2/resourceproviders/${rscProviderId}
   	 * 
   	 * @param rscProviderId  id of the resource provider to be updated 
   	 * @param rscProviderUpdateEntity    resource Provider Update Entity to be updated 
   	 * @return an Update Status Response
	 **/
   	@PUT
   	@Path("{rscproviderid}")
   	@Produces(MediaType.APPLICATION_JSON)
   	public Response updateResourceProvider(
   		@PathParam("rscproviderid") Long rscProviderId, 
   			ResourceProviderUpdateEntity rscProviderUpdateEntity) {
	
   		// There is no catch for exceptions other than CfwException, so runtime failures leave the
   		// method after the finally block has cleared the context.
   		try{
   			setContext();
   			checkPermission(true);
   			
   			// Converted first; an absent list yields an empty constraint list, not null.
   			List <PlacementConstraint> placementConstraints = convertConstraints(rscProviderUpdateEntity.getPlacementConstraints());
   			String rsrcProviderType = null;
   			String memberTargetType = null;
   			String oldDisplayName = null;
			rscProviderUpdateEntity.getDisplayName();
			Long parentRsrcProvId  = null;
			OperationContext opCtx = new OperationContext(OperationContext.OPERATION_TYPE.UPDATE);
   			 // The stored provider supplies the type, the member target type, the display name and
   			 // the parent id. When it is not found, these stay null and the pre-launch check is
   			 // skipped.
   			 if(rscProviderMgr instanceof ResourceProviderManagerImpl){
			     
 		    	ResourceProvider rsrcProviderSummary= 
 		    		rscProviderMgr.getResourceProviderSummary(null, null, rscProviderId);
 		    	if(rsrcProviderSummary!=null && rsrcProviderSummary.getSummary()!=null){
 		    		rsrcProviderType = rsrcProviderSummary.getSummary().getTargetType();
 		    		memberTargetType = rsrcProviderSummary.getMemberTargetType();
 		    		// The stored type overwrites whatever type the payload sent, so the type
 		    		// metadata and credential checks below use the provider's real type.
 		    		rscProviderUpdateEntity.setType(rsrcProviderType);
 		    		oldDisplayName= rsrcProviderSummary.getSummary().getDisplayName();
 		    		parentRsrcProvId     = rsrcProviderSummary.getParentRsrcProvId();
 		    		handlePreLaunchOperation(opCtx, rsrcProviderSummary.getSummary().getTargetName(), rsrcProviderType);
 		    	}
 		    }
   			 
   			//Get the Characteristics
   			ResourceProviderType rpType = rscProviderTypeMgr.getResourceProviderType(
   					rscProviderUpdateEntity.getType());
   			
   			validateEmptyLists(rscProviderUpdateEntity.getCharacteristics());
			List<Characteristic> characteristics= CfwAPIUtils.convertCharacteristics( 
					rscProviderUpdateEntity.getCharacteristics(), locale,rpType);  
			
			validateEmptyLists(rscProviderUpdateEntity.getMemberConstraints());
			List<Characteristic> memberConstraints = CfwAPIUtils.convertCharacteristics( 
					rscProviderUpdateEntity.getMemberConstraints(), locale, rpType);
				
			
			// Member constraints are appended into the characteristics list and sent as one list.
			characteristics.addAll(memberConstraints);
			
			// The update entity is accepted where ResourceProviderEntity is expected, so it is a
			// subtype. The type comes from the stored provider and is null when the lookup above
			// found nothing.
			List<Credential> credentials = convertCredentials(rscProviderUpdateEntity,rsrcProviderType);
			
   			// Name and type are null; the provider is identified only by the id-only summary set
   			// next.
   			ResourceProviderOperation rsrcProvOp= 
   					new ResourceProviderOperation(null,null,opCtx);
			CfwManagedEntityInfoExt rsrcProvEntity = 
				new CfwManagedEntityInfoExt(rscProviderId);
   			rsrcProvOp.setSummary(rsrcProvEntity);
   			rsrcProvOp.setPlacementCnsts(placementConstraints);
			rsrcProvOp.setCharacteristics(characteristics);
			// The parent id comes from the stored provider; the update payload cannot change it.
			rsrcProvOp.setParentRsrcProvId(parentRsrcProvId);
			rsrcProvOp.setCredentials(credentials);
			
			Set<CfwManagedEntityInfo> memberEntities = new HashSet<CfwManagedEntityInfo>();
			CfwManagedEntityInfo memberEntity = null;
			
			Set <String> membersToAdd = rscProviderUpdateEntity.getMembersToAdd();
			Set <String> membersToRemove = rscProviderUpdateEntity.getMembersToRemove();
			
			String passedMemberTargetType = rscProviderUpdateEntity.getMemberTargetType();
			// A non-empty member target type in the payload overrides the stored one for both the
			// added and the removed members.
			if( !CfwCoreModelUtil.isNullOrEmpty(passedMemberTargetType) )
			{
				memberTargetType = passedMemberTargetType;
			}
			
			// For example, membersToAdd {h3} with a stored member type of host adds (h3, host).
			// With no stored or passed type, the entries carry a null type.
			if(membersToAdd!=null){
			    for(String memberName:membersToAdd){
					memberEntity = new CfwManagedEntityInfo(memberName, memberTargetType);
					memberEntities.add(memberEntity);
			    }
				rsrcProvOp.setMembersAdded(memberEntities);
			}
			
			Set<CfwManagedEntityInfo> memberEntitiesToRemove = new HashSet<CfwManagedEntityInfo>();
			CfwManagedEntityInfo memberEntityToRemove= null;
			
			// Removed members are built the same way and with the same member type as the added
			// ones.
			if(membersToRemove!=null){
			    for(String memberName:membersToRemove){
					memberEntityToRemove = new CfwManagedEntityInfo(memberName, memberTargetType);
					memberEntitiesToRemove.add(memberEntityToRemove);
			    }
				rsrcProvOp.setMembersRemoved(memberEntitiesToRemove);
			}
			// The description is placed on the id-only summary object, and only when the payload
			// sends one.
			if(rscProviderUpdateEntity.getDescription()!=null){
			    rsrcProvOp.getSummary().setDescription( rscProviderUpdateEntity.getDescription());
			}
			rscProviderMgr.updateResourceProvider(rsrcProvOp);
			  
			String successMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_ID_UPDATE_SUCCESS",
				    locale,rscProviderId);
						
		    return Response.status(Response.Status.OK).
		    			entity(new CfwStatusMessage(successMsg)).build();
		} 
		catch(CfwValidationException cfwEx ){
		    s_log.warning("Validation Error occurred while updating " +
				"a resource provider with id "+ rscProviderId,cfwEx);
		    
		    return  Response.status(Response.Status.BAD_REQUEST).
			    entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).build();
		}
		catch(CfwException cfwEx ){
		    s_log.warning("Error occurred while updating " +
				"a resource provider with id "+ rscProviderId,cfwEx);
		    
		    return  Response.status(Response.Status.BAD_REQUEST).
			    entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).build();
		}
		finally{
			removeContext();
		}
	}
   	
   	/**
	 * Method checks for Pre-Launch Operation
   	 * @param opCtx
   	 * @param tgtName
   	 * @param tgtType
   	 * @throws CfwException
   	 */
    private void handlePreLaunchOperation(OperationContext opCtx, String tgtName, String tgtType) throws CfwException
    {
		try
		{
			// The handler is chosen by entity kind and provider target type, and cast to the
			// resource provider handler type.
			AbstractResourceProviderHandler handler = (AbstractResourceProviderHandler) 
			HandlerManager.getHandler( new HandlerType(CfwEntityType.RESOURCE_PROVIDER,tgtType) );
			
			// The handler receives the connection of the current execution context along with the
			// operation context, name and type.
			EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    		handler.handlePreLaunchOperation( ctx.getConnection(), opCtx, tgtName, tgtType);
		}
		catch( CfwException cExp )
		{
			throw cExp;
		}
		catch( Exception exp )
		{
			s_log.severe("Error occured while processing pre-launch check" , exp);
			throw new CfwException("Unexpected error occured while performing pre-launch checks", exp);
		}
    }
   	
   	/** Method to handle the POST call against the resource provider filtered targets 
	 * REST resource URI: /cfw/v2/resourceproviders/filteredtargets
	 * 
	 * 
	 * @return Response A Response object along with a collection of filtered targets
	 */
   	@POST
   	@Path("filteredtargets")
   	@Produces({MediaType.APPLICATION_JSON,MediaType.APPLICATION_XML})
   	public Response getFilteredTargets(FilteredTargetsRequestEntity filtersRequestEntity){

   		try {
   			
   			setContext();
   			checkPermission(true);
		
   			List<CfwManagedEntityInfo> filteredTargets = new ArrayList<CfwManagedEntityInfo>();
   			FilteredTargetsResponseEntity targetsResponseEntity = null;
   			
   			// With no manager set, the result stays an empty list and the response is still a 201
   			// with an empty collection.
   			if(rscProviderMgr instanceof ResourceProviderManagerImpl){
   				String rpTargetName = filtersRequestEntity.getName();
   				String rpTargetType = filtersRequestEntity.getType();
   				Long parentRsrcProvId = filtersRequestEntity.getParentResourceProviderId();
   				String memberTargetType = filtersRequestEntity.getMemberTargetType();
   				
   				ResourceProviderType rpType = rscProviderTypeMgr.getResourceProviderType(rpTargetType);
   				// The request's characteristics are converted against the type's metadata and used
   				// as filter values on candidate members.
   				List<Characteristic> filterValues = CfwAPIUtils.convertCharacteristics( 
   					filtersRequestEntity.getCharacteristics(), locale, rpType );
   				
   				//Set the association type based on the resource provider type
   				String assocType = null;
   				// Self-service zones look members up through the application_contains association;
   				// every other type uses app_composite_contains.
   				if (rpTargetType.equals(SELF_SERVICE_ZONE_TARGET_TYPE)){
   					assocType = "application_contains";
   				}
   				else{
   					assocType = "app_composite_contains";
   				}
   				   				
   				// Candidates are narrowed by provider type, optional parent, member target type,
   				// association, filters and the provider name.
   				filteredTargets = rscProviderMgr.getAvailableRsrcProviderMembers(rpTargetType,
   						parentRsrcProvId, memberTargetType,assocType,filterValues, rpTargetName);
   				
   			}
			targetsResponseEntity = RsrcProvDataTransformUtils.convertToFilteredTargetsResponseEntity(
   					filteredTargets,uriInfo);
   			
   			String filteredTargetsString = oMapper.writer(filterProvider).
   				writeValueAsString(targetsResponseEntity);
   			
   			// This read-only query answers with 201 Created rather than 200.
   			return Response.status(Response.Status.CREATED).entity(filteredTargetsString).build();
   			
   			
   		} 
   		catch(CfwException cfwEx ){
   			return  Response.status(Response.Status.BAD_REQUEST).
   			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
   			build();	
   		}
   		
   		catch(Exception e){
   			s_log.warning("Error occurred while fetching the filtered targets " +
   					"for a resource provider of type " + filtersRequestEntity.getType() , e);
   			String internalErrMsg = CfwAPIUtils.getResourceString(
   					"RSC_PROVIDER_GET_FILTERED_TARGETS_FAILURE",
   						locale,filtersRequestEntity.getType());
   			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
   			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();	
   		}
   		finally{
   			removeContext();
   		}
   	}
   	
   	/**
   	 * Turns name/value entities into placement constraints that each hold a string value under the
   	 * entity's name.
   	 */
   	private List <PlacementConstraint> convertConstraints(List<CfwSimpleValueEntity> placementConstraintsInput) throws CfwException{
   		List <PlacementConstraint> placementConstraints = new ArrayList<PlacementConstraint>();
   		PlacementConstraint placementConstraint=null;
   		// A null input list yields an empty list, never null.
   		if (placementConstraintsInput!=null){
			String constraintValue = null;
			for(CfwSimpleValueEntity constraint:placementConstraintsInput){
				
				// Only the first value of each entity is used, and entities whose value list is
				// null are skipped. For example, {name: N, value: [a, b]} becomes a constraint
				// N=a. A non-String first value throws ClassCastException.
				if(constraint.getValue()!=null){
					constraintValue = (String)constraint.getValue().get(0);
					// The descriptor carries only the name; the other descriptor fields are null
					// or false.
					ValueDescriptor<String> vd = new ValueDescriptor<String>(constraint.getName(),(String)null,false,false,null);
					ValueHolder<String> vh = new ValueHolder<String>(vd, constraintValue);
				    placementConstraint = new PlacementConstraint(vh);
					placementConstraints.add(placementConstraint);
				}
			}
   		}	
		return placementConstraints;
   	}
   	
   	/**
   	 * Matches each input credential against the type's credential metadata, resolves it to a GUID
   	 * or stores it as a password, and then checks that every mandatory credential was supplied.
   	 */
   	private List<Credential> convertCredentials(ResourceProviderEntity rscProviderEntity,String targetType) throws CfwException{
   		
   		List<CredentialEntity> inputCredentials = rscProviderEntity.getCredentials();
   		List<Credential> credentials = null;
   		Credential credentialToAdd = null;
		boolean isGenericPassword=false;
			
   		// With no input credentials the method returns null, and the mandatory-credential check is
   		// skipped entirely.
   		if(!CfwAPIUtils.isNullOrEmpty(inputCredentials)){
   			
   			credentials = new ArrayList<Credential>();
   			// An unknown type yields a null rpType; the list is then returned empty with no
   			// matching or mandatory checks.
   			ResourceProviderType rpType = rscProviderTypeMgr.getResourceProviderType(targetType);
			String authenticatingTargetType = null;
			
			if(null !=  rpType){
				
				Set<String> mandatoryCredentials  = new HashSet<String>();
				String memberTargetType = rscProviderEntity.getMemberTargetType();
				
				List<Credential> credsForMemberType = null;
				// Metadata is keyed by member target type. The payload's member type selects one
				// list, and the null key selects type-wide credentials.
				Map<String,List<Credential>> metadataCredsForRPType =rpType.getCredentials(); 
				if(metadataCredsForRPType != null){
					credsForMemberType = metadataCredsForRPType.get(memberTargetType);
				}
			
				List<String> inputCredNames = new ArrayList<String>();
				
				// Mandatory names from the member-type list are collected by internal name, and
				// those from the type-wide list by target property name.
				if(credsForMemberType != null){
					for(Credential c : credsForMemberType){
						if(c.getIsMandatory() == 1)
							mandatoryCredentials.add(c.getInternalName());
					}
				}
				if(metadataCredsForRPType != null && metadataCredsForRPType.get(null) != null){
					for(Credential c : metadataCredsForRPType.get(null)){
						if(c.getIsMandatory() == 1)
							mandatoryCredentials.add(c.getTargetPropertyName());
					}
				}
				
				// Each input is rewritten, recorded and matched. An unmatched name aborts the
				// whole conversion with an invalid-credentials error.
				for(CredentialEntity credentialInput: inputCredentials){
					String credentialName = credentialInput.getName();
					String value = credentialInput.getValue();
					
					// Credential names ending in "_name" refer to the matching "_guid" credential
					if(credentialName.endsWith("_name")){
						// String.replace rewrites every occurrence, not just the suffix. For
						// example, host_name becomes host_guid, and a_name_b_name becomes
						// a_guid_b_guid.
						credentialName = credentialName.replace("_name","_guid");
					}
					
					// The rewritten name is what the mandatory check compares against.
					inputCredNames.add(credentialName);
					String credentialType = null;
					Credential credFound =null;
					if(credsForMemberType != null)
					{
						// The first entry whose internal name equals the input name wins.
						// Mandatory names are added again on each pass, and the set discards the
						// repeats.
						for(Credential c : credsForMemberType )
						{
							if(c.getIsMandatory() == 1)
								mandatoryCredentials.add(c.getInternalName());
							
							if(credentialName.equals(c.getInternalName()))
							{
								credentialType = c.getCredentialType();
								authenticatingTargetType = c.getAuthenticatingTargetType();
								isGenericPassword = c.isGenericPassword();
								credentialToAdd = c;
								credFound = c;
								
								break;
							}
						}
						
					}
					
					// The type-wide lookup runs only when no member-type entry matched.
					if(null == credFound && metadataCredsForRPType != null)
					{
						// Credentials not bound to a member target type are kept under the null key
						List<Credential> credsForAllType = metadataCredsForRPType.get(null);  
						
						if(null != credsForAllType){
							
							for(Credential c : credsForAllType ){
								
								if(c.getIsMandatory() == 1)
									mandatoryCredentials.add(c.getTargetPropertyName());
							
								if(credentialName.equals(c.getInternalName())){
								
									credentialType = c.getCredentialType();
									authenticatingTargetType = c.getAuthenticatingTargetType();
									isGenericPassword = c.isGenericPassword();
									credentialToAdd = c;
									credFound = c;
									break;
								}
							}
							
						}
					}
					
					if(null == credFound){
						throw new CfwException(
							CfwAPIUtils.getResourceString("RSC_PROVIDER_INVALID_CREDENTIALS",locale));
					}
					// isGenericPassword reflects the metadata entry matched for this credential.
					if(!isGenericPassword){
						String guid = null;
						// The literal pref_creds, in any letter case, is passed through as the
						// GUID. Any other value is resolved as a named credential for the matched
						// authenticating target type and credential type.
						if(value.equalsIgnoreCase("pref_creds")){
							guid = value;
						}
						else{
							guid = PrivilegesUtil.getCredentialGUID(value, 
								authenticatingTargetType,credentialType);
						}
						// credentialToAdd is the Credential matched for this credential name.
						credentialToAdd.setCredentialGuid(guid);
						
						// A name that could not be resolved to a GUID is rejected with the same
						// invalid-credentials error as an unknown credential name.
						if(null == guid){
							throw new CfwException(
								CfwAPIUtils.getResourceString("RSC_PROVIDER_INVALID_CREDENTIALS",locale));
						}
				    }else{
						// Generic-password credentials carry the raw input value as the password
						// instead of a GUID.
						credentialToAdd.setPassword( value );
					}
				
					credentials.add(credentialToAdd);
				}
				
				// Mandatory names are gathered from all metadata entries before the input loop.
				for(String credName: mandatoryCredentials){
					// Checked against the rewritten input names. For example, a mandatory
					// host_guid is satisfied by an input named host_name, while a missing one
					// fails with an error naming host_guid.
					if(!inputCredNames.contains(credName)){
						throw new CfwException(CfwAPIUtils.
								getResourceString("RSC_PROVIDER_MAND_CRED_ABSENT",
										locale,credName));
					}
				}
			}
   		}
		return credentials;
   	}

	@GET
   	@Path("/{rscproviderid}/metrics")
   	@Produces(MediaType.APPLICATION_JSON)
   	public Response getResourceProviderMetrics(@PathParam("rscproviderid") Long rscProviderId) {
   		try{
   			setContext();
   			checkPermission(true);
   			
   		// An unknown id is answered with 400 and the not-found text.
   		ResourceProvider rscProvider = rscProviderMgr.getResourceProviderDetail(rscProviderId);
		
   			if(rscProvider==null){
   				String rsrcProvNotFound = CfwAPIUtils.getResourceString(
   						"RSC_PROVIDER_ID_NOT_FOUND",locale,rscProviderId);
   				return  Response.status(Response.Status.BAD_REQUEST).
   				entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).build();
   			}
   			// Metrics come from the provider's type, not from the individual provider instance.
   			List<CfwCloudMetric> metrics = rscProviderTypeMgr.getCloudMetrics(rscProvider.getResourceProviderType());
   			
   			MetricEntityCollection coll = CfwDataTransformUtils.convertToMetricEntities(metrics);		
   			
   			// The metric collection is returned as an object, so the runtime serializes it rather
   			// than oMapper.
   			return Response.ok(coll).build();
   		} 
   		catch(CfwException cfwEx ){
   			return  Response.status(Response.Status.BAD_REQUEST).
   			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
   			build();	
   		}
   		
   		catch(Exception e){
   			s_log.warning("Error occurred while fetching the metrics", e);
   			
   			String internalErrMsg = CfwAPIUtils.getResourceString(
   					"METRIC_GET_FAILURE",locale);
   			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
   			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();	
   		}
   		
   	finally{
   			removeContext();
   		}
   	}
	
	@GET
   	@Path("types")
   	@Produces(MediaType.APPLICATION_JSON)
		public Response getResourceProviderTypes(){
		// The context is removed in the finally block, as in the other handlers.
		try{
			setContext();
			checkPermission(true);
			// Every registered type is listed, wrapped with uriInfo so that each entry can link to
			// its metadata.
			List<CfwEntityInfo> resourceProviderTypes = rscProviderTypeMgr.
				getAllResourceProviderTypes();
			ResourceProviderTypesCollection rscProviderTypesCollection =new ResourceProviderTypesCollection(
					resourceProviderTypes, uriInfo);
			
			String providerTypesCollectionString = oMapper.writer(filterProvider).
		    writeValueAsString(rscProviderTypesCollection);			
			return  Response.ok(providerTypesCollectionString).build();
		}
		catch(CfwException cfwEx ){
			s_log.warning("Validation Error occurred while getting the list of the" +
					" resource provider types registered with CFW fwk : " , cfwEx);
			
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while getting the list of the " +
					"resource provider types registered with CFW fwk : " , e);
			
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_GET_TYPES_FAILURE",locale);
			
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		}
		finally{
			removeContext();
		}
	}
	
	
	@GET
   	@Path("types/{rsrc_provider_type}")
   	@Produces(MediaType.APPLICATION_JSON)
	   public Response getResourceProviderTypeMetadata(@PathParam("rsrc_provider_type") String resourceProviderType){
		// Like the types listing, this method calls removeContext in its finally block.
		try{
			setContext();
			checkPermission(true);
		
			// An unknown type name is answered with 400 and a message naming the type.
			ResourceProviderType resouceProvTypeInstance = rscProviderTypeMgr.getResourceProviderType(resourceProviderType);
			
			if(resouceProvTypeInstance==null){
				String rsrcProvTypeNotFound = CfwAPIUtils.getResourceString(
						"RSC_PROVIDER_TYPE_NOT_FOUND",locale,resourceProviderType);
				return  Response.status(Response.Status.BAD_REQUEST).
				entity(CfwAPIUtils.getErrorMessage(rsrcProvTypeNotFound)).
				build();
			}
			
			// The type's metadata is transformed into the response entity, with links built from
			// the request URI.
			ResourceProviderTypeMetadataEntity rsrcProvTypeMetadataEntity = 
				RsrcProvDataTransformUtils.convertToRsrcProvTypeMetadataEntity(
					resouceProvTypeInstance,uriInfo);
	
			String rsrcProvMetadataString = oMapper.writer(filterProvider).
				writeValueAsString(rsrcProvTypeMetadataEntity);
			return  Response.ok(rsrcProvMetadataString).build();
		}
		catch(CfwException cfwEx ){
			s_log.warning("Validation Error occurred while getting the metadata of the" +
					" resource provider type with CFW fwk : " , cfwEx);
			
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).
			build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while getting the metadata of the " +
					"resource provider type registered with CFW fwk : " , e);
			
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_GET_TYPE_METADATA_FAILURE",
					locale,resourceProviderType);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();	
		}
		finally{
			removeContext();
		}
	}
	
   	/**
   	 * Builds the canonical link from the request's absolute path and the id through formURI, sets
   	 * it on the given message and returns that same message instance.
   	 */
   	private static CfwStatusMessage setRsrcProviderCanonicalLink(
				CfwStatusMessage cfwStatusMessage,Long rsrcProvId, UriInfo uriInfo){
			CfwRESTfulBasicLink canLink = new CfwRESTfulBasicLink();
			
			String baseHREF = uriInfo.getAbsolutePath().toASCIIString();
			String appendedHref = CfwAPIUtils.formURI(baseHREF, rsrcProvId);
			
			canLink.setHref(appendedHref);
			cfwStatusMessage.setCanonicalLink(canLink);
			return cfwStatusMessage;
		}

	/**
	 * Copies the VM adapter part of a create payload onto the operation: proxies, a connect
	 * descriptor with endpoints and containers, a PaaS zone, staging servers and the adapter type.
	 */
	private void handleAdaptorData(VMAdapter adptrEntty,ResourceProviderOperation rsrcProvOp) throws CfwException{	
	    
	    // With no adapter block in the payload, nothing is set on the operation.
	    if(adptrEntty!=null){
    		ConnectDescriptor connectDecriptor=null;

    		List<Proxy> proxies=null;
    		// The adapter entity's name is used as the adapter type.
    		String adapterType =adptrEntty.getName();
    		Long adapterId=null;
    		List<String> prxylist =adptrEntty.getUseproxies();
    		// Requested proxy names are matched against the proxies registered for the adapter,
    		// and unknown names are dropped without error. proxies stays null when none are
    		// requested and is an empty list when none match.
    		if(prxylist!=null  && !prxylist.isEmpty()){
        		Set<String> prxNames=new HashSet<String>();
        		prxNames.addAll(prxylist);
    		    List<Proxy> plist = vmadptrTypeMgr.getProxies(adptrEntty.getName());
    		    proxies= new LinkedList<Proxy>();
    		    if(plist!=null && !plist.isEmpty()){
        		    for(Proxy p:plist){
        			if(prxNames.contains(p.getName())){
        			    proxies.add(p);
        			}
        		    }
    		    }    		
    		}
	    	ConnectionEntity connctDescEnt=adptrEntty.getConnection();
	
	    	   // The connect descriptor is created only when a connection is given; otherwise null
	    	   // is set on the operation.
	    	   if(connctDescEnt!=null){
		    	    connectDecriptor= new ConnectDescriptor();
		    	    List<EndPoint> connEPEntList=  connctDescEnt.getEndpoints();
		    	    if(connEPEntList!=null && !connEPEntList.isEmpty()){
		    	    
			    	    List<ConnectionEndPoint> connectEndPoints = new LinkedList<ConnectionEndPoint>();
	    		    		 
			    	    // Each endpoint becomes a connection endpoint: a username/password account
			    	    // with its domain, plus a URL holder keyed by the endpoint's purpose. For
			    	    // example, purpose P and url U give a holder named P with value U.
			    	    for(EndPoint cep:connEPEntList){
				    		AccountImpl accnt=null;
				    		ValueDescriptor userNameVD = new ValueDescriptor("USERNAME","USERNAME",true,false,null); //Do not set the datatype ,Datatype of username network can be anything.
				    		ValueDescriptor userPaaswdVH = new ValueDescriptor("PASSWORD","PASSWORD",true,false,null);
				    		ValueHolder _userName = new ValueHolder(userNameVD, cep.getUsername());
				    		ValueHolder _password = new ValueHolder(userPaaswdVH, cep.getPassword());
				    		
				    		UserInfoImpl ui = new UserInfoImpl(_userName,_password);
				    		ui.setUserDomain(cep.getDomain());
				    		accnt = new AccountImpl(ui);
				    		
				    		ValueHolder _endPointURL= new ValueHolder(new ValueDescriptor(cep.getPurpose(),cep.getPurpose(),true,false,null) , cep.getUrl());
				    		Map<String,ValueHolder> _customAttrMap=null;
				    		// Custom attributes are keyed by name, so a repeated name keeps the
				    		// last value. The map stays null when there are none.
				    		if(cep.getCustom()!=null && !cep.getCustom().isEmpty()){
				    			_customAttrMap= new HashMap<String,ValueHolder>();
				    			for(RestValueDescriptor rvd:cep.getCustom()){
				    				ValueHolder customVH = new ValueHolder(new ValueDescriptor(rvd.getName(),rvd.getValue(),true,false,null),rvd.getValue());
				    				_customAttrMap.put(rvd.getName(), customVH);
				    			}
				    				
				    		}
				    		ConnectionEndPointImpl connectionEPImpl = new ConnectionEndPointImpl(_endPointURL,_customAttrMap,accnt);
				    		connectEndPoints.add(connectionEPImpl);
			    	    }
			    	    
			    	    connectDecriptor.setConnectEndPoints(connectEndPoints);
			    	    
			    	    // Virtualization containers are read only when the connection also has at
			    	    // least one endpoint, since this block sits inside the endpoint check.
			    	    if(connctDescEnt.getVirtualizationContainers()!=null && !connctDescEnt.getVirtualizationContainers().isEmpty()){
			    	    	List<VirtualizationContainer> vclist = new LinkedList<VirtualizationContainer>();
			    	    	for(RestValueDescriptor vent:connctDescEnt.getVirtualizationContainers()){
			    	    		VirtualizationContainer vc = new VirtualizationContainer();
			    	    		// Each container's localizable is built from its name, which is
			    	    		// also stored as the plain container name.
			    	    		Localizable l= LocalizeUtil.getLocalizable(vent.getName(), "", null, null, null, vent.getName());
			    	    		vc.setVtContainer(l);
			    	    		vc.setVtContainerName(vent.getName());
			    	    		vclist.add(vc);
			    	    	}
			    	    	connectDecriptor.setVtContainers(vclist);
			    	    }
		    	    
		    	    }
	    	    }
	    	   // The single PaaS zone name from the payload is passed as a one-element list.
	    	   if(adptrEntty.getPaaszone()!=null){
	    		   List<String> paaszones=new LinkedList<String>();
	    		   paaszones.add(adptrEntty.getPaaszone());
	    		   rsrcProvOp.setPaasZonesAdded(paaszones);
	    	   }
	    	   // Each staging server carries only the entity's location and target GUID.
	    	   if(adptrEntty.getStagingServers()!=null){
	    		   List<StagingServer> servers = new LinkedList<StagingServer>();
	    		   for(StagingServerEntity se:adptrEntty.getStagingServers()){
	    			   StagingServer sr = new StagingServer(null,se.getLocation(),null);
	    			   sr.setLocation(se.getLocation());
	    			   sr.setTargetGuid(se.getTargetGuid());
	    			   servers.add(sr);
	    		   }
	    		   rsrcProvOp.setStageServersAdded(servers);
	    	   }
    		// The connect descriptor and proxies may be null here, depending on what the payload
    		// supplied.
    		rsrcProvOp.setConnectDecriptor(connectDecriptor);
    		rsrcProvOp.setProxiesAdded(proxies);
    		rsrcProvOp.setAdapterType(adapterType);
	    }
	}
	/**
	 * Adds members to resource provider
	 * @param rscproviderid - Id 
	 * @param request 
	 * @return
	 */
    @POST
    @Path("{rscproviderid}/members")
   	@Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
	public Response resourceProvisioning(@PathParam("rscproviderid") String rscproviderid, ResoureProvisioningRequest request){
		ResourceProvider rscProvider=null;
		ResourceProvider passzone=null;
		
		try{
			setContext();
			checkPermission(true);
			
			Long l=null;
			
			// The id arrives as a string, so a non-numeric value is answered with the same 400
			// not-found text as an unknown id.
			try{
				l = Long.parseLong(rscproviderid);
			}catch(Exception e){
				String rsrcProvNotFound = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid);
					
				return  Response.status(Response.Status.BAD_REQUEST).
				entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).build();
			} 
			rscProvider = rscProviderMgr.getResourceProviderDetail(l);
			if(rscProvider==null){
				String rsrcProvNotFound = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid);
					
				return  Response.status(Response.Status.BAD_REQUEST).
				entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).
				build();
			}
			
			
			/**
			 * Schedule Information
			 */
			Schedule startSchedule=null;
			
			// The schedule is optional. A start time that cannot be parsed is answered with 500
			// and a schedule-specific message.
			if ((request.getSchedule()!=null) && (request.getSchedule().getScheduleStartTime()!=null)){
				try{
					startSchedule = CfwAPIUtils.getZoneAndTimestampFromString(request.getSchedule().getScheduleStartTime());
					startSchedule.setStartDateAvailable(true);
				}catch (Exception e) {
					String internalErrMsg = CfwAPIUtils.getResourceString(
							"SERVICES_ERROR_START_SCHEDULE_TIME",locale);
					
					return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
					entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).
					build();   			 
				 }
			}
		   	
		   	// A local action manager from the factory, which shadows the field of the same name.
		   	ResourceProviderActionManager actionManager = (ResourceProviderActionManager) CfwActionManagerFactory.
			   	getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
			ResourceProviderActionContext adapterActionContext =null;
			
			// Self-service zones build the context from the zone itself. Other providers go
			// through their parent, and handleresourceProvider returns null when there is none.
			if ( SELF_SERVICE_ZONE_TARGET_TYPE.equals( rscProvider.getResourceProviderType()) ){
				adapterActionContext= handlePaasZone(rscProvider, request);
			}else{
				adapterActionContext = handleresourceProvider(rscProvider, request);
			}
			
			// handleresourceProvider returns null when the provider has no parent, which is
			// reported as a validation error.
			if(adapterActionContext == null){
				throw new CfwException("No parent resource provider found");
			}
			// The execution name and the schedule, which may be null, are set on the context after
			// it has been built by either path.
			adapterActionContext.getOperationDetails().setExecutionName(request.getExecutionName());
			adapterActionContext.setStartSchedule(startSchedule);
			CfwActionStatus status=null;
			
			// saveOnly stores the configuration without running it; otherwise the action is
			// submitted, and setDefault is passed along.
			if(request.isSaveOnly()){
				status = actionManager.saveConfiguration(adapterActionContext);
			}
			else{
				status = actionManager.submitAction(adapterActionContext,request.isSetDefault());
			}
			// The response copies the status name and the default texts of the details and summary
			// descriptions, each only when present.
			ResourceProvisioningResponse rp = new ResourceProvisioningResponse();
			if(status.getStatus()!=null){
				rp.setStatus(status.getStatus().toString());
			}
			if(status.getStatusDetails()!=null
					&& status.getStatusDetails().getDescription()!=null){
				rp.setDetails(status.getStatusDetails().getDescription().getDefault());
			}
			
			if(status.getStatusSummary()!=null
					&& status.getStatusSummary().getDescription()!=null){
				rp.setSummary(status.getStatusSummary().getDescription().getDefault());
			}
			
			String templt = oMapper.writer(filterProvider).writeValueAsString(rp);
			return Response.status(Response.Status.OK).entity(templt).build();
			
		}catch(CfwException cfwEx ){
			s_log.warning("Validation Error occurred while provision : " , cfwEx);
			
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getErrorMessage(cfwEx.getLocalizedMessage())).build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while "
					+ " while provision", e);
			
			// Unexpected failures reuse the type-metadata failure text, with the raw id string as
			// its argument.
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_GET_TYPE_METADATA_FAILURE",locale,rscproviderid);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();	
		}
		finally{
			removeContext();
		}
	
	    
	}
	/**
	 * Builds an action context for a self-service zone from the requested action and service
	 * template, with the request's host configuration values laid over the action's variables.
	 */
	private ResourceProviderActionContext handlePaasZone(ResourceProvider rscProvider,ResoureProvisioningRequest request)throws CfwException{
		ResourceProviderActionManager actionManager = (ResourceProviderActionManager) CfwActionManagerFactory.
		getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);

		ResourceProviderActionContext adapterActionContext =null;
		ProvisioningHosts hosts = request.getHosts();
		Map<ResourceProvider, ServiceTemplate> serviceTemplates = new HashMap<ResourceProvider, ServiceTemplate>();
		// A request without a hosts section is rejected with a localized missing-hosts message.
		if( hosts == null  ) throw new CfwException(CfwRestMessages.getLocalizableString("RSC_PROVIDER_HOSTS_MISSING"));
		String templateGuid = hosts.getTemplateGuid();
		// The service template is found by the GUID given in the hosts section.
		ServiceTemplate serviceTemplate = ServiceTemplateManagerFactory.getFactoryInstance().
		getServiceTemplateManager(CfwContext.getContext()).getServiceTemplateDetailsByGuid(templateGuid);
		serviceTemplate.getConfiguration();
		// The action is looked up by the provider's target type and the action name from the
		// request; an unknown name is rejected.
		CfwAction action = actionManager.getAction(rscProvider.getSummary().getTargetType() ,CfwEntityType.RESOURCE_PROVIDER_TYPE, request.getAction()); 
		if( action == null) throw new CfwException("Invalid or No Action");
		// The template is keyed by the zone provider itself when the context is created.
		serviceTemplates.put(rscProvider, serviceTemplate);
		adapterActionContext = actionManager.createContext(rscProvider, action, serviceTemplates);
		List<RestValueDescriptor> configentities = hosts.getConfigurations();
		Map<String,ValueHolder> configs =adapterActionContext.getOperationDetails().
		getConfiguration().getAllConfigurationVariables();
		// Overlays request values on matching variables by name. For example, a variable A with a
		// request entry {name: A, value: 1} is set to 1 and written back; request names with no
		// matching variable are ignored. If several entries share a name, they are applied in
		// order and the last one wins.
		if(configs!=null && configentities!=null){
			for(String s:configs.keySet()){
				ValueHolder vh = configs.get(s);
				if(vh==null){
					continue;
				}
				for(RestValueDescriptor rvd:configentities){
					
					ValueDescriptor vd = vh.getValueDescriptor();
					if(rvd.getName()!=null && vd.getName()!=null){
						if(rvd.getName().equals(vd.getName())){
							RestValueDescriptorUtils.setValueHolderValue(vh, rvd);
							adapterActionContext.
							getOperationDetails().getConfiguration().setConfigurationVariable(
									CfwContext.getContext().getConnection(),rvd.getName(), vh);
						}
					}
						
				}
			}
		}
		// The template is also attached to the operation details of the returned context.
		adapterActionContext.getOperationDetails().setServiceTempalte(serviceTemplate);
		
		return adapterActionContext;
	}
	
	/**
	 * Builds the context of a provider that has a parent. Host values go into the parent context's
	 * configuration, and software provisioning values go into the provider's own configuration. It
	 * returns null when there is no parent.
	 */
	private ResourceProviderActionContext handleresourceProvider(ResourceProvider rscProvider,ResoureProvisioningRequest request)throws CfwException{
		ResourceProvider passzone=null;
		ResourceProviderActionContext ctx = null;
        if(rscProvider.getParentRsrcProvId()!=null){
		    ResourceProviderManager rpMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
        	// The parent is loaded through a manager freshly obtained from the factory, not
        	// through the rscProviderMgr field.
        	passzone =       		
        	rpMgr.getResourceProviderDetail(rscProvider.getParentRsrcProvId());
        	Map<ResourceProvider, ServiceTemplate> map = new HashMap<ResourceProvider, ServiceTemplate>();
        	ResourceProviderActionManager rpActionMgr = (ResourceProviderActionManager) CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
        	ProvisioningHosts hosts = request.getHosts();
        	if( hosts == null  ) throw new CfwException(CfwRestMessages.getLocalizableString("RSC_PROVIDER_HOSTS_MISSING"));
        	String templateGuid = hosts.getTemplateGuid();

        	ServiceTemplate serviceTemplate = ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(CfwContext.getContext()).getServiceTemplateDetailsByGuid(templateGuid);

        	// The template is keyed by the parent zone, not by the provider being provisioned.
        	map.put(passzone, serviceTemplate);
        	// The action is always create_resource here; the request's action name is not used on
        	// this path.
        	CfwAction action = rpActionMgr.getAction(rscProvider.getSummary().getTargetType() ,CfwEntityType.RESOURCE_PROVIDER_TYPE, "create_resource"); 
        	ctx = rpActionMgr.createContext(rscProvider, action, map);
        	// Host configuration belongs to the parent context, so the overlay below writes there.
        	CfwActionConfiguration config = ctx.getParentContext().
				getOperationDetails().
				getConfiguration();
			
    		Map<String,ValueHolder> configs = config.getAllConfigurationVariables();
    		List<RestValueDescriptor> configentities = hosts.getConfigurations();

			if(configs!=null && configentities!=null){
			    for(String s:configs.keySet()){
					ValueHolder vh = configs.get(s);
					if(vh==null){
						continue;
					}
					for(RestValueDescriptor rvd:configentities){
					    ValueDescriptor vd = vh.getValueDescriptor();
					    if(rvd.getName()!=null && vd.getName()!=null){
					    	if(rvd.getName().equals(vd.getName())){
					    		RestValueDescriptorUtils.setValueHolderValue(vh, rvd);
					    		config.setConfigurationVariable(
					    			CfwContext.getContext().getConnection(),rvd.getName(),vh);
					    	}
					    }	
					}
			    }
			}
			// resourceProviderId is written after the overlay, so it always ends up as the parent
			// id, for example "120" for parent 120, whatever the request sent.
			ValueDescriptor<String> vd = new ValueDescriptor<String>("resourceProviderId",(String)null,false,false,null);
			ValueHolder<String> vh = new ValueHolder<String>(vd,""+rscProvider.getParentRsrcProvId());
			config.setConfigurationVariable(
				CfwContext.getContext().getConnection(),"resourceProviderId",vh);
			
			// Software provisioning values go into the provider's own context, and only when the
			// request has a swprovisioning section.
			CfwActionConfiguration resourceConfig =ctx.
			getOperationDetails().
			getConfiguration();
			
			Map<String,ValueHolder> resourceconfigs = resourceConfig.getAllConfigurationVariables();
			if(request.getSwprovisioning()!=null){
    			configentities = request.getSwprovisioning().getConfigurations();
    			if(resourceconfigs!=null && configentities!=null){
    			    for(String s:resourceconfigs.keySet()){
    					vh = resourceconfigs.get(s);
    					if(vh==null){
    						continue;
    					}
    					for(RestValueDescriptor rvd:configentities){
    					    vd = vh.getValueDescriptor();
    					    if(rvd.getName()!=null && vd.getName()!=null){
    					    	if(rvd.getName().equals(vd.getName())){
    					    		RestValueDescriptorUtils.setValueHolderValue(vh, rvd);
    					    		resourceConfig.setConfigurationVariable(
    					    			CfwContext.getContext().getConnection(),rvd.getName(),vh);
    					    	}
    					    }	
    					}
    			    }
    			}
			}	
        }
		return ctx;
	}
	@POST
	@Path("{rscproviderid}/members/metadata")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Response provisioningMetadata(@PathParam("rscproviderid") String rscproviderid, ResoureProvisioningRequest request){
	    ResourceProvider rscProvider=null;
	    
	    try{
	    	setContext();
	    	checkPermission(true);
			
			ResourceProviderActionManager actionManager = (ResourceProviderActionManager) CfwActionManagerFactory.
				getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
			ResourceProviderActionContext adapterActionContext=null;
			Long l=null;
	    	try{
	    		l = Long.parseLong(rscproviderid);
	    	}catch(Exception e){
	    		String rsrcProvNotFound = CfwAPIUtils.getResourceString(
	    				"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid);
				
	    		return  Response.status(Response.Status.BAD_REQUEST).
	    		entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).
	    			build();
	    	} 
	    	rscProvider = rscProviderMgr.getResourceProviderDetail(l);
			
	    	if(rscProvider==null){
	    		String rsrcProvNotFound = CfwAPIUtils.getResourceString(
	    				"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid);
				
	    		return  Response.status(Response.Status.BAD_REQUEST).
	    		entity(CfwAPIUtils.getErrorMessage(rsrcProvNotFound)).build();
	    		
	    	}
	    	
	    	/**
	    	 * The metadata is generated freshly, so any member configuration
	    	 * passed in the request is cleared
	    	 */
	    	ProvisioningHosts hosts = request.getHosts();
	    	// The swprovisioning section and the host configurations are cleared before the
	    	// context is built, so the overlays in the helper methods apply nothing and the echoed
	    	// values are the action's defaults.
	    	request.setSwprovisioning(null);
	    	Map<ResourceProvider, ServiceTemplate> serviceTemplates = new HashMap<ResourceProvider, ServiceTemplate>();
	    	if( hosts == null  ) throw new CfwException(CfwRestMessages.getLocalizableString("RSC_PROVIDER_HOSTS_MISSING"));
	    	hosts.setConfigurations(null);
	    	String templateGuid = hosts.getTemplateGuid();
	    	
	    	// The template and action are resolved here as well, so an unknown action name is
	    	// rejected even for non-zone providers, whose helper path itself uses create_resource.
	    	ServiceTemplate serviceTemplate = ServiceTemplateManagerFactory.getFactoryInstance().
	    	getServiceTemplateManager(CfwContext.getContext()).getServiceTemplateDetailsByGuid(templateGuid);
		    CfwAction action = actionManager.getAction(rscProvider.getSummary().getTargetType() ,
		    		CfwEntityType.RESOURCE_PROVIDER_TYPE, request.getAction()); 
		    
		    if( action == null) throw new CfwException("Invalid or No Action");
			  
		    serviceTemplates.put(rscProvider, serviceTemplate);
		    CfwActionConfiguration config = null;
			// Zones report their own context's variables. Other providers report the parent
			// context's variables as hosts and their own variables as swprovisioning.
			if ( SELF_SERVICE_ZONE_TARGET_TYPE.equals( rscProvider.getResourceProviderType()) ){
	    		adapterActionContext = handlePaasZone(rscProvider, request);
	    		config = adapterActionContext.getOperationDetails().
						getConfiguration();
	    	}else{
	    		adapterActionContext= handleresourceProvider(rscProvider, request);
	    		if(adapterActionContext == null){
	    			throw new CfwException("No parent resource provider found");
	    		}
	    		config = adapterActionContext.getParentContext().
				getOperationDetails().
				getConfiguration();
	    		CfwActionConfiguration resourceConfig =adapterActionContext.
				getOperationDetails().
				getConfiguration();
	    		
	    		Map<String,ValueHolder> resourceconfigs = resourceConfig.getAllConfigurationVariables();
	    		List<RestValueDescriptor> cfgs =  new LinkedList<RestValueDescriptor>();
	    		SoftwareProvisioning swprovisioning = new SoftwareProvisioning();
	    		if(resourceconfigs!=null){
	    		    for(String s:resourceconfigs.keySet()){
	    		    	ValueHolder vh = resourceconfigs.get(s);
	    		    	// Variables this class fills itself are left out of the software
	    		    	// provisioning list.
	    		    	if(vh!=null && !SW_PROVISIONING_IGNORE.contains(vh.getValueDescriptor().getName())){
	    		    		RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(vh);
	    		    		cfgs.add(rvd);
	    		    	}
	    		     }
	    		 }
	    		 swprovisioning.setConfigurations(cfgs);
	    		 request.setSwprovisioning(swprovisioning);			
	    	}

	    	// Each host variable is converted to a REST descriptor. Its selectable values are
	    	// listed as caption/value pairs, with required and secret left null, and the list is
	    	// null when the variable has none.
	    	Map<String,ValueHolder> configs = config.getAllConfigurationVariables();
	    	List<RestValueDescriptor> cfgs =  new LinkedList<RestValueDescriptor>();
			if(configs!=null){
				for(String s:configs.keySet()){
					ValueHolder vh = configs.get(s);
					if(vh!=null){
						RestValueDescriptor descriptor = RestValueDescriptorUtils.getRestValueDescriptor(vh);
						
						Set<ValueDescriptor.SelectableValue> pssblvalues = vh.getValueDescriptor().getPossibleValues();
						List<RestValueDescriptor> possibleValues = null;
						if(null != pssblvalues)
						{
							possibleValues = new ArrayList<RestValueDescriptor>();
							for(ValueDescriptor.SelectableValue value : pssblvalues)
							{
								RestValueDescriptor rvd = new RestValueDescriptor();
								
								rvd.setDisplayName(value.getCaption());
								// Each selectable value is sent as text, or as null when it has no
								// value.
								rvd.setValue(value.getValue() == null ? null: value.getValue().toString() );
								rvd.setRequired(null);
								rvd.setSecret(null);
								
								possibleValues.add(rvd);
							}
						}
						descriptor.setPossibleValues(possibleValues);
						cfgs.add(descriptor);
					}
						
				}
			}// end of if(configs!=null){
			// The same request object is echoed back with its hosts section filled, so a client
			// can edit it and post it to the provisioning handler.
			hosts.setConfigurations(cfgs);    	    
		    String response = oMapper.writer(filterProvider).writeValueAsString(request);
			
			return Response.status(Response.Status.OK).entity(response).build();
			
	    }catch(CfwException cfwEx ){
	    	s_log.warning("Validation Error occurred while fetching provisioning metadata "
	    			+ " for "+rscproviderid , cfwEx);
	    	// The error is localized with the execution context's locale, not the inherited locale
	    	// field.
	    	CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
	    	try {
				String response = oMapper.writer(filterProvider).writeValueAsString(err);
				
				return Response.status(Response.Status.BAD_REQUEST).entity(response).build();
				
			} catch (Exception e) {
				// If serialization fails, the error object itself is returned as the entity.
				return Response.status(Response.Status.BAD_REQUEST).entity(err).build();
				
			}
	    }
	    catch(Exception e ){
	    	
	    	s_log.warning("Error occurred while fetching provisioning metadata " +
	    			"for "+ rscproviderid, e);
	    	try{
	    	// Unexpected failures expose the exception's own localized message in a 500. If
	    	// building that message fails, the exception object is returned with 400.
	    	CfwErrorMessage messg = CfwAPIUtils.getErrorMessage(e.getLocalizedMessage());
	    	return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).
	    	entity(messg).	build();	
	    	}
	    	catch(Exception er){
	    		return  Response.status(Response.Status.BAD_REQUEST).
	    		entity(er).build();	
	    		
	    	}	
	    }
	    finally{
	    	// Clears the context through CfwContext directly rather than through the inherited
	    	// removeContext.
	    	CfwContext.removeContext();
	    }
	}
	@DELETE
	@Path("{rscproviderid}/members")
   	@Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
	public Response deprovision(@PathParam("rscproviderid") String rscproviderid, DeprovisionRequest request ){
		ResourceProvider rscProvider=null;
	    
	    try{
	    	setContext();
			checkPermission(true);
			// An absent or empty member list is rejected before any lookup.
			if(request.getMembers()==null ||
					request.getMembers().isEmpty()){
				throw new CfwException("Missing or empty host names");
			}
			// Id parsing and lookup failures surface as CfwException and so become 400.
			rscProvider = getResourceProviderById(rscproviderid);
			
			// The delete action for the provider's type is required; a type without one is
			// rejected.
			CfwAction action = getResourceProviderAction(rscProvider,
					CfwActionType.RESOURCE_PROVIDER_ACTION_DELETE.getType());
			Map<ResourceProvider, ServiceTemplate> map = new HashMap<ResourceProvider, ServiceTemplate>();
			// No service templates are needed for the delete action, so an empty map is passed.
			ResourceProviderActionContext rpctx = actionManager.createContext(rscProvider, action, map);
			CfwActionConfiguration config = rpctx.
			getOperationDetails().
			getConfiguration();
			
			ValueDescriptor vd = new ValueDescriptor("actionName",(String)null,false,false,null);
			ValueHolder vh = new ValueHolder(vd,action.getName());
			// The inputTargetNames variable is expected to exist in the delete action's
			// configuration; it receives the requested member set as its value.
			config.getConfigurationVariable("inputTargetNames").setValue(request.getMembers());
			// actionName is written as the delete action's own name.
			config.setConfigurationVariable(
				CfwContext.getContext().getConnection(),"actionName",vh);
			CfwActionStatus status=null;
			
			status = actionManager.submitAction(rpctx);
			ResourceProvisioningResponse rp = new ResourceProvisioningResponse();
			if(status.getStatus()!=null){
				rp.setStatus(status.getStatus().toString());
			}
			if(status.getStatusDetails()!=null
					&& status.getStatusDetails().getDescription()!=null){
				rp.setDetails(status.getStatusDetails().getDescription().getDefault());
			}
			
			if(status.getStatusSummary()!=null
					&& status.getStatusSummary().getDescription()!=null){
				rp.setSummary(status.getStatusSummary().getDescription().getDefault());
			}
			// The work is committed explicitly after submission. Both failure paths roll back, and
			// a rollback error is only logged.
			CfwContext.getContext().getConnection().commit();
			// The response object is returned unserialized, unlike the provisioning handler, which
			// writes a string.
			return Response.status(Response.Status.OK).entity(rp).build();
	    }catch(CfwException cfwEx ){
	    	s_log.warning("Validation Error occurred while fetching provisioning metadata "
	    			+ " for "+rscproviderid , cfwEx);
	    	CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
	    	try{
	    		CfwContext.getContext().getConnection().rollback();
	    	}catch(SQLException e){
	    		 s_log.warning("Rollback error while deprovision " + rscproviderid, e);
	    	}
	    	return Response.status(Response.Status.BAD_REQUEST).entity(err).build();
	    }
	    catch(Exception e ){
	    	
	    	s_log.warning("Error occurred while fetching provisioning metadata " +
	    			"for "+ rscproviderid, e);
	    	try{
	    		CfwContext.getContext().getConnection().rollback();
	    	}catch(SQLException se){
	    		 s_log.warning("Rollback error while deprovision " + rscproviderid, se);
	    	}
	    	
	    	return  Response.status(Response.Status.INTERNAL_SERVER_ERROR).
	    		entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();	
	    	
	    }
	    finally{
	    	CfwContext.removeContext();
	    }
	}
	
	@GET
	@Path("{rscproviderid}/configuration")
   	@Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
	public Response configuration(@PathParam("rscproviderid") String rscproviderid){
		
	    try{
	    	setContext();
    		checkPermission(true);
			ResourceProvider rp = getResourceProviderById(rscproviderid);
			// Zone detection decides which context holds the host variables, mirroring
			// provisioningMetadata.
			boolean isPZ = SELF_SERVICE_ZONE_TARGET_TYPE.equals( rp.getResourceProviderType() );
			Map<String,ValueHolder> configs =null;
			// The saved default configuration is looked up by the provider's target name, type and
			// GUID.
			CfwManagedEntityInfo cme = new CfwManagedEntityInfo(rp.getSummary().getTargetName(),
					rp.getSummary().getTargetType());
			cme.setTargetGuid(rp.getSummary().getTargetGuid());
			ResourceProviderActionContext ctx=actionManager.getDefaultConfigGuid(cme);
			// With no saved default, the response is a 200 with a plain status message rather than
			// an error.
			if(ctx==null){
				CfwStatusMessage msg = new CfwStatusMessage("No Saved Configurations");
				return Response.status(Response.Status.OK).entity(msg).build();
			}
			ResoureProvisioningRequest pr = new ResoureProvisioningRequest();
			// For zones, the context's own variables are reported. For other providers, the parent
			// variables become hosts and the provider's variables become swprovisioning, with no
			// names filtered out.
			if(isPZ){
				configs= ctx.getOperationDetails().getConfiguration().
					getAllConfigurationVariables();
			}else {
				configs= ctx.getParentContext().
				getOperationDetails().
				getConfiguration().getAllConfigurationVariables();
				CfwActionConfiguration resourceConfig =ctx.
				getOperationDetails().
				getConfiguration();
				Map<String,ValueHolder> resourceconfigs = resourceConfig.getAllConfigurationVariables();
				
				if(resourceconfigs!=null){
					List<RestValueDescriptor> valueHolders =new  LinkedList<RestValueDescriptor>();
					for(String key: resourceconfigs.keySet()){
						ValueHolder vh = resourceconfigs.get(key); 
						if(vh!=null){
							RestValueDescriptor rvd = RestValueDescriptorUtils.
								getRestValueDescriptor(vh);
							valueHolders.add(rvd);
						}
					}
					SoftwareProvisioning swp = new SoftwareProvisioning();
					swp.setConfigurations(valueHolders);
					pr.setSwprovisioning(swp);
				}		
			}
			// The hosts section is set only when the context returned a variable map.
			if(configs!=null){
				List<RestValueDescriptor> valueHolders =new  LinkedList<RestValueDescriptor>();
				for(String key: configs.keySet()){
					ValueHolder vh = configs.get(key); 
					if(vh!=null){
						RestValueDescriptor rvd = RestValueDescriptorUtils.
							getRestValueDescriptor(vh);
						valueHolders.add(rvd);
					}
				}
				ProvisioningHosts hosts= new ProvisioningHosts();
				hosts.setConfigurations(valueHolders);
				pr.setHosts(hosts);
			}
			
			String response = oMapper.writer(filterProvider).writeValueAsString(pr);
			return Response.status(Response.Status.OK).entity(response).build();
			
	    }catch(CfwException cfwEx ){
	    	s_log.warning("Validation Error occurred while fetching configuration "
	    			+ " for "+rscproviderid , cfwEx);
	    	String response=null;
	    	CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(cfwEx, EMExecutionContext.getExecutionContext().getLocale());
	    	try{
	    		response = oMapper.writer(filterProvider).
					writeValueAsString(err);
	    	return Response.status(Response.Status.BAD_REQUEST).entity(response).build();
	    	}catch(Exception e){
	    		return Response.status(Response.Status.BAD_REQUEST).entity(err).build();
	    		
	    	}
	    }
	    catch(Exception e ){
	    	
	    	s_log.warning("Error occurred while fetching configurationfor "
	    			+ rscproviderid, e);
	    	String response=null;
	    	CfwErrorMessage err = CfwAPIUtils.getErrorMessage(e.getLocalizedMessage());
	    	try {
	    		response = oMapper.writer(filterProvider).
					writeValueAsString(err);
	    		
	    		return Response.status(Response.Status.BAD_REQUEST).entity(response).build();
			} catch (Exception e1) {
				return Response.status(Response.Status.BAD_REQUEST).entity(err).build();
			} 
	    }
	    finally{
	    	
	    	CfwContext.removeContext();
	    }
	}
	
	/**
	 * Uses the action manager field and rejects a type that has no action of the given type.
	 */
	private CfwAction getResourceProviderAction(ResourceProvider rscProvider, String actionType) throws CfwException{
		CfwAction action = actionManager.getAction(rscProvider.getSummary().getTargetType() ,
				CfwEntityType.RESOURCE_PROVIDER_TYPE, actionType); 
		if(action == null) throw new CfwException("Invalid or No Action");
		return action;
	}
	
	/**
	 * A non-numeric id and an unknown id produce the same not-found message.
	 */
	private ResourceProvider  getResourceProviderById(String rscproviderid) throws CfwException{
		Long l=null;
		try{
			l = Long.parseLong(rscproviderid);
		}catch(Exception e){
			throw new CfwException( CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid) );
		} 
		ResourceProvider rscProvider = rscProviderMgr.getResourceProviderDetail(l);
		
    	if(rscProvider==null)
    		throw new CfwException( CfwAPIUtils.getResourceString(
    				"RSC_PROVIDER_ID_NOT_FOUND",locale,rscproviderid) );
    	
    	return rscProvider;
	}
	
	/**
	 * A null or empty list passes. Any entry whose value list is null fails with a message naming
	 * that attribute.
	 */
	private void validateEmptyLists(List<CfwSimpleValueEntity> list) throws CfwException{
		if(list!=null && !list.isEmpty()){
			for(CfwSimpleValueEntity entity :list){
				if(entity.getValue()==null)
					throw new CfwException( CfwAPIUtils.getResourceString(
							"RSC_PROVIDER_ATTRIBUTE_EMPTY",locale,entity.getName() ));
			}
		}
	}
	
	/** 
     * 
     * updateLifeCycleStatus takes old and new lifecycle stage names,
     * renames the stage in the characteristic values and the metadata,
     * and returns the resulting list of lifecycle stage names.
     *   
     * @param entity entity containing the old and new lifecycle stage name
     * @return
     */
	@PUT
	@Path("lifecyclestatus")
   	@Produces(MediaType.APPLICATION_JSON)
	public Response updateLifeCycleStatus(CfwModifySimpleValueEntity entity){
		
		try{
			setContext();
			checkPermission(true);
			
			// Both the old and new stage names are required.
			if(entity.getNewValue()==null || entity.getOldValue()==null){
				throw new CfwException( CfwAPIUtils.getResourceString(
						"LIFECYCLE_NAMES_MISSING",locale));
			}
			
			// Characteristic values are renamed first, then the metadata. The stage names are then
			// read back on the same connection to form the response.
			CfwCoreModelUtil.updateLifecycleStageNamesCharValues(EMExecutionContext.getExecutionContext().getConnection(),
					entity.getNewValue(),entity.getOldValue());
			CfwCoreModelUtil.updateLifecycleStageNamesMetadata(EMExecutionContext.
					getExecutionContext().getConnection(),
				entity.getNewValue(),entity.getOldValue());
			List<String> stageNames = CfwCoreModelUtil.getLifecycleStageNames(
					EMExecutionContext.getExecutionContext().getConnection());
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(stageNames);
			return Response.ok(dataStr).build();
		}
		catch(CfwException cfwEx ){
			s_log.warning("Cfw Validation Error occurred while updating lifecycle status: "
					, cfwEx);
			return  Response.status(Response.Status.BAD_REQUEST).
			entity(CfwAPIUtils.getLocalizedErrorMessage(cfwEx,locale)).
			build();	
		}
		catch(Exception e){
			s_log.warning("Error occurred while updating lifecycle status: " , e);
			
			String internalErrMsg = CfwAPIUtils.getResourceString(
					"RSC_PROVIDER_LIFECYCLE_UPDATE_FAILURE",locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).
			entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).
			build();	
		}
		finally{
			removeContext();
		}
	
	}
	
}
