/*
 * Exposes REST endpoints over the service catalog: listing offerings, describing one service
 * template by GUID, describing the request payload a caller must send for a template, and
 * submitting a new service instance request. Every handler calls setContext and
 * checkPermission(false) first, and removes the CfwContext in a finally block. The three GET
 * handlers use the managers stored by initializeManager, while the POST handler fetches its own
 * template manager. Results are written with oMapper and filterProvider. A CfwException becomes a
 * 400 response with a localized message, and any other exception is logged and becomes a 500
 * response with a generic resource message. Creation validates the input, matches the caller's
 * characteristics against candidate targets in handleRscProvInstanceCharacteristics, copies
 * configuration values by name, submits the request, and returns one link per submitted action.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwErrorMessage;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulBasicLink;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestEntity;
import oracle.sysman.cfw.cloudapi.pojo.request.RequestResponseEntity;
import oracle.sysman.cfw.cloudapi.pojo.service.Service;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceCharacteristicElement;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceCollection;
import oracle.sysman.cfw.cloudapi.pojo.service.ServiceRequest;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.cloudapi.utils.RestValueDescriptorUtils;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwSdkCorePojoUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceCatalog;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceCatalogManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceCatalogManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplate;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManager;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base path for every endpoint here; the links built in createServiceInstance point to a sibling
 * servicerequests path under the same base URI.
 */
@Path ("/extws/cloudservices/ssa/cfw/v2/services")
public class ServicesAPI extends CfwBaseRestAPI
{

	// Both managers are assigned in initializeManager, and getServices, getServiceDetails and
	// getServiceMetaData dereference them without a null check, so that method must have run
	// before any of those requests.
	ServiceTemplateManager serTempManager;
	ServiceCatalogManager serCatalogManager = null ;

	private static final Logger logger = Logger.getLogger (ServicesAPI.class);
	
	// Obtains both managers from their singleton factories, bound to whatever CfwContext is
	// current when this is called.
	@Override
	public void initializeManager()throws CfwException
	{
		    ServiceTemplateManagerFactory serTempFactory = ServiceTemplateManagerFactory.getFactoryInstance();
		    serTempManager = serTempFactory.getServiceTemplateManager(CfwContext.getContext());
		    
		    ServiceCatalogManagerFactory serCatalogFactory = ServiceCatalogManagerFactory.getFactoryInstance();
	        serCatalogManager = serCatalogFactory.getServiceCatalogManager(CfwContext.getContext());   
	}
	
	// Returns all offerings when servicetype is absent, otherwise only the list stored under that
	// type; a null catalog yields an empty list.
	@GET
    @Produces({"application/json" , "application/xml"})   
	public Response getServices (@QueryParam("servicefamily") String serviceFamily, @QueryParam("servicetype") String serviceType)
	{
		        
		try
		{
		    // The context must be set before the permission check and the manager calls, since
		    // both run against the current CfwContext.
		    setContext();
		    checkPermission(false);
            
			ServiceCatalog svcCatalog  = null;
			// The catalog is requested with serviceType even when it is null, which is the case
			// where every type is wanted.
			svcCatalog = serCatalogManager.getServiceCatalog(serviceType);
			List<ServiceOffering> offerings = new ArrayList<ServiceOffering> ();
			Map<String,List<ServiceOffering>> serviceOfferingsMap = null;
		    if(svcCatalog != null)
			{
			 serviceOfferingsMap = svcCatalog.getServiceOfferings();
		    // Example: with no servicetype and a map of two types holding 3 and 2 offerings, the
		    // loop flattens them into one list of 5.
		    if(null == serviceType)
			{
			  Collection<List<ServiceOffering>> offeringsList = serviceOfferingsMap.values();
			  if(null != offeringsList)
			  {
			  for(List<ServiceOffering> serviceOfferings : offeringsList)
				 offerings.addAll(serviceOfferings);
			  }
			}else{
			// For a type that is not a key in the map, get returns null, and that null is what
			// ServiceCollection receives.
			offerings  = serviceOfferingsMap.get(serviceType);
    		}
			}
           
        	CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
            // Uses the full request URI, so the query parameters are kept in the href.
            String href = uriInfo.getRequestUri().toASCIIString();
            cLink.setRel("Canonical");
            cLink.setHref(href);
            
            ServiceCollection collection = new ServiceCollection(offerings, uriInfo);
		    String services = oMapper.writer(filterProvider).writeValueAsString(collection);         
	        return Response.ok( services).build();           	
		}
		catch(CfwException e)
		{
			// Validation failures are returned as 400 without being logged here, unlike the catch
			// below.
			return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e,locale)).build();
		}
        catch(Exception e)
		{
        	logger.warning("Error occured while retrieving Service Offerings", e);
        	String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_FAILURE_GET_ALL", locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		} 
        finally {
        	// Runs on every exit path, so the context set at the start never stays attached to the
        	// thread after the response.
        	CfwContext.removeContext();
        }
	}
	
	// Looks up a template by GUID and copies its summary, dates and service family into a Service;
	// an unknown GUID is thrown as a CfwException and so answers 400.
	@GET
    @Path("{serviceId}")
    @Produces({"application/json" , "application/xml"})   
	public Response getServiceDetails(@PathParam("serviceId") String serviceId)
	{
		try
		{
			ServiceTemplate template = null;
			setContext();
			checkPermission(false);
			template = serTempManager.getServiceTemplateDetailsByGuid(serviceId);
			
			if(template == null)
				throw new CfwException(CfwAPIUtils.getResourceString("SERVICES_ERROR_INVALID_ID",locale,serviceId));
			
			Service service = new Service();
			
			 service.setServiceType(template.getServiceType());
			 CfwEntityInfo cfwentityinfo = template.getSummary();
			 // With no summary, name, id, guid, display name and description all stay unset.
			 if (cfwentityinfo != null){
				 service.setName(cfwentityinfo.getName());
				 service.setId(String.valueOf(cfwentityinfo.getId()));
				 // Display name and description take the default localization, not the request
				 // locale.
				 if (cfwentityinfo.getDisplayName() != null)
					 service.setDisplayName(cfwentityinfo.getDisplayName().getDefault());
				 if (cfwentityinfo.getDescription() != null)
					 service.setDescription(cfwentityinfo.getDescription().getDefault());
				 service.setGuid(cfwentityinfo.getGuid());
				 if (cfwentityinfo.getId() != null) 
			        service.setId(String.valueOf(cfwentityinfo.getId()));
			 } 
			 service.setCreatedOnDate(template.getCreatedDate());
			 service.setModifiedOnDate(template.getLastModifiedDate());
			 // The same last-modified date fills both modifiedOn and lastModified.
			 service.setLastModifiedDate(template.getLastModifiedDate());
			 // Service family is set only when the executable and its family both exist, and the
			 // internal name is used.
			 if (template.getExecutable() != null && template.getExecutable().getServiceFamily() != null)
			    service.setServiceFamily(template.getExecutable().getServiceFamily().getInternalName()); 
						 
			 CfwRESTfulBasicLink cLink = new CfwRESTfulBasicLink();
	         // Absolute path drops any query string; the metadata link is formed from this href
	         // plus the metadata segment.
	         String href = uriInfo.getAbsolutePath().toASCIIString();
	         cLink.setRel("Canonical");
	         cLink.setHref(href);
	         service.setCanonicalLink(cLink);
	         service.setMeta(CfwAPIUtils.formURI(href, "metadata"));
				
	         String services = oMapper.writer(filterProvider).writeValueAsString(service);
			 return Response.ok( services).build();
		    
		}catch(CfwException e)
		{
			logger.warning("Vallidation error occured while retrieving details for Service Offering with Guid " + serviceId, e);
			return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e,locale)).build();
		}
        catch(Exception e)
		{
        	logger.warning("Error occured while retrieving details for Service Offering with Guid " + serviceId, e);
        	String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_FAILURE_GET_ALL", locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		} 
        finally {
        	CfwContext.removeContext();
        }
	}
	
	// Describes what a POST must contain for this template: its configuration fields as
	// RestValueDescriptors, and each resource-provider characteristic with the targets it may
	// take.
	@GET
    @Path("{serviceid}/metadata")
    @Produces({"application/json" , "application/xml"})   
	public Response getServiceMetaData(@PathParam("serviceid") String serviceid)
	{
		try {
			setContext();
			checkPermission(false);
			ServiceTemplate serviceTemplate=null;
			serviceTemplate = serTempManager.getServiceTemplateDetailsByGuid(serviceid);
			
			// An unknown id is answered here with a 500 status directly, rather than through a
			// CfwException.
			if(serviceTemplate == null)
			{
				String message = CfwAPIUtils.getResourceString("SERVICES_ERROR_INVALID_ID",locale, serviceid);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(message)).build();
			}
			
			RequestManager mngr  = RequestManagerFactory.getInstance().getRequestManager();
			// A request context built from the template alone supplies the default configuration,
			// characteristics and instance-name holder that are described below.
			RequestContext requestContext = mngr.getRequestContext(serviceTemplate, null);
				
			RequestDetails reqDetails = requestContext.getCurrentRequestDetails();
			ServiceTemplateConfiguration svcConfig = reqDetails.getServiceConfiguration();
			
			List<ValueHolder> holders = null;
			List<RestValueDescriptor> values = new LinkedList<RestValueDescriptor>();
			
			if (svcConfig != null){
		         holders = svcConfig.getConfiguration();
		           if (holders != null && !holders.isEmpty()) {	
			         for (ValueHolder holder: holders)
			         {
			        	// Null holders are skipped, so the output can be shorter than the
			        	// configuration list.
			        	if (holder != null){ 
			        	   RestValueDescriptor rvd = RestValueDescriptorUtils.getRestValueDescriptor(holder); 
			        	   values.add(rvd);
			        	}        		
			         }
			       }
			  }
			
			ServiceRequest serviceRequest = new ServiceRequest();
			serviceRequest.setConfigurations(values);
			
			Map<Characteristic,List<CfwManagedEntityInfo>> rscProvInstanceWithCharacs = mngr.fetchRscProvInstanceWithCharacteristicsc
					(serviceTemplate, requestContext.getSvcCharacteristics(), requestContext.getRscProvInstanceCharacteristics());
			
			if (rscProvInstanceWithCharacs != null && !rscProvInstanceWithCharacs.isEmpty())
			{
			   List<ServiceCharacteristicElement> charTargets = new LinkedList<ServiceCharacteristicElement>();
			   for (Characteristic c : rscProvInstanceWithCharacs.keySet())
			   { 
				   ServiceCharacteristicElement celem = new ServiceCharacteristicElement();    
				   // For each characteristic, the name sent is the internal name, which is the key
				   // createServiceInstance matches user characteristics against.
				   celem.setDisplayName(c.getSummary().getDisplayName().getDefault());
			       celem.setName(c.getSummary().getInternalName());
			       // Composite characteristics get no current value, only a name and possible
			       // targets.
			       if (!c.isComposite())
			         celem.setValue(c.getSimpleValue().getSingleValue());
			       
			       List<CfwManagedEntityInfo> targets = rscProvInstanceWithCharacs.get(c);
			       if (targets != null && !targets.isEmpty()){
			    	   List<RestValueDescriptor> possibleTargets = new LinkedList<RestValueDescriptor>();
			           for (CfwManagedEntityInfo mi : targets)
			           {
			        	  RestValueDescriptor r = new RestValueDescriptor();
			        	  r.setName(mi.getTargetName());
			        	  // Each candidate's value is the target GUID, the same value
			        	  // handleRscProvInstanceCharacteristics accepts from the caller.
			        	  r.setValue(mi.getTargetGuid());
			        	  r.setDescription(mi.getDefaultDescription());
			        	  possibleTargets.add(r);
			           }
			           celem.setPossibleValues(possibleTargets);
			      }
			     
			      charTargets.add(celem);
			   }
			   serviceRequest.setCharacteristics(charTargets);
			}
			
			// One link object serves as both canonical and self link, with the request URI as its
			// href.
			CfwRESTfulBasicLink canonicalLink = new CfwRESTfulBasicLink();
	        canonicalLink.setHref(uriInfo.getRequestUri().toASCIIString());
	        serviceRequest.setCanonicalLink(canonicalLink);
	        serviceRequest.setSelfLink(canonicalLink);
	        
	        ValueHolder vh = requestContext.getInstanceName();
	        if (vh != null) {
		       ValueDescriptor vd = vh.getValueDescriptor();
		       // The placeholder is emitted only for a required instance name; otherwise the
		       // instance name field is left unset.
		       if (vd.isRequired())
		         serviceRequest.setInstanceName("<user-input>");
	        }
	        
			String services = oMapper.writer(filterProvider).writeValueAsString(serviceRequest);
			
		    return Response.ok( services).build();
		} catch(CfwException e)
		{
			return Response.status(Response.Status.BAD_REQUEST).entity(CfwAPIUtils.getLocalizedErrorMessage(e,locale)).build();
		}
        catch(Exception e)
		{
        	logger.warning("Error occured while fetching metadata for Service :"+ serviceid, e);
        	String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_FAILURE_GET_METADATA", locale);
        	return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		} finally {
			CfwContext.removeContext();
		}
	}
	
	
	@POST
	@Produces({"application/json" , "application/xml"})
	public Response createServiceInstance(ServiceRequest request)
	{
		// The locale is read from the execution context before setContext, and every message in
		// this method is built with it.
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		
		try{
			setContext();
			checkPermission(false);
			
			// Checked before any input validation, so a request fails here even when its body is
			// also invalid.
			if (!CfwSdkCorePojoUtil.isSoftwareLibraryConfigured())
			{
				String internalErrMsg = CfwAPIUtils.getResourceString("SW_LIB_NOT_CONFIGURED", locale);
				throw new CfwException(internalErrMsg);
			}
			
		    validateInput(request,locale);
		    
		    Schedule startSchedule = null;
		    Schedule endSchedule = null;
		    
		    // Schedules are optional. A start or end time that cannot be parsed returns 500 at
		    // once with its own message, and the finally block still removes the context.
		    if (request.getSchedule() != null)
		    {
		    	if (request.getSchedule().getScheduleStartTime() != null)
		    	{
		    	  try
		    	  {
				    startSchedule = CfwAPIUtils.getZoneAndTimestampFromString(request.getSchedule().getScheduleStartTime());
				    startSchedule.setStartDateAvailable(true);
				    
		    	  } catch(Exception e){
		    		  String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_ERROR_START_SCHEDULE_TIME", locale);
		  			  return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
		    	  }
		    	}
		    	if (request.getSchedule().getScheduleEndTime() != null)
		    	{
		    		try{
				       endSchedule = CfwAPIUtils.getZoneAndTimestampFromString(request.getSchedule().getScheduleEndTime());
				       endSchedule.setStartDateAvailable(true);
		    		}catch(Exception e){
			    		  String internalErrMsg = CfwAPIUtils.getResourceString("SERVICES_ERROR_END_SCHEDULE_TIME", locale);
			  			  return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();
			    	}
		    	}
		    }
		    
		    // A fresh template manager is taken from the context just set, rather than the
		    // serTempManager field.
		    ServiceTemplateManager tmngr  = ServiceTemplateManagerFactory.getFactoryInstance().getServiceTemplateManager(CfwContext.getContext());
		    ServiceTemplate serviceTemplate = tmngr.getServiceTemplateDetailsByGuid(request.getOfferingId());
		    
		    // An unknown offering id becomes a CfwException and so a 400 response.
		    if (serviceTemplate == null)
		      throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICES_ERROR_INVALID_OFFERINGID"));
		    
		    RequestManager mngr  = RequestManagerFactory.getInstance().getRequestManager();
		    RequestContext requestContext = mngr.getRequestContext(serviceTemplate, null);
		    
		    Map<Characteristic,List<CfwManagedEntityInfo>> rscProvInstanceWithCharacs = mngr.fetchRscProvInstanceWithCharacteristicsc
					(serviceTemplate, requestContext.getSvcCharacteristics(), requestContext.getRscProvInstanceCharacteristics());
		
		    // Throws with every collected message if the caller's characteristics are invalid;
		    // otherwise returns the template's characteristics with the user's values written in.
		    List<Characteristic> rscprovinstchars = handleRscProvInstanceCharacteristics(request,rscProvInstanceWithCharacs);
		    requestContext.setRscProvInstanceCharacteristics(rscprovinstchars);
		    // Either schedule may be null here when the request gave no such time.
		    requestContext.setStartSchedule(startSchedule);
		    requestContext.setEndSchedule(endSchedule);
		    
		    RequestDetails reqDetails = requestContext.getCurrentRequestDetails();
		     
			//Populate the name and description of the request
		    reqDetails.setName(request.getName());
		    reqDetails.setDescription(request.getDescription());
				
		    /*Populate values of the service configurations
		     * 
		     * User supplied values are validated and then copied into the
		     * configuration value holders with a matching name.
		    */
		    ServiceTemplateConfiguration svcConfig = reqDetails.getServiceConfiguration();
			
		    List<ValueHolder> holders = null;
		    List<RestValueDescriptor> userValues = request.getConfigurations();
		    // The user values are validated as a whole before any of them is copied into a holder.
		    RestValueDescriptorUtils.validateRestValueDescriptors(userValues);
		    
		    if (svcConfig != null){
		         holders = svcConfig.getConfiguration();
		          if (holders != null && !holders.isEmpty())
				      for (ValueHolder holder: holders)
				      {
				    	if (holder == null)
				    	  continue;
				           				    
				        ValueDescriptor vd = holder.getValueDescriptor(); 
					    
					    if (userValues != null)
					    {
					       // Every user entry whose name equals the descriptor's name is applied,
					       // in list order, and entries naming no holder are ignored.
					       for (RestValueDescriptor rvd : userValues)
					       { 	
					    	 if (rvd.getName() != null && vd.getName() != null && rvd.getName().equals(vd.getName()))
					    	    RestValueDescriptorUtils.setValueHolderValue(holder, rvd);
					       }    	   	
					    }
				    }
		    	}
							   
		    ValueHolder vh = requestContext.getInstanceName();
		    if (vh != null) {
			   ValueDescriptor vd = vh.getValueDescriptor();
			   if (vd.isRequired()) {
				 // A required instance name must be non-blank after trimming, so "  " is rejected.
				 if(request.getInstanceName() == null || request.getInstanceName().trim().length() == 0)
					 throw new CfwException(CfwAPIUtils.getLocalizableString("SERVICES_REQUEST_INSTNC_MISSING"));
			   }
			   // The value is set even when the name is not required, so it may be null.
			   vh.setValue(request.getInstanceName());
		    }
		    
			Map<String, RequestExecutionData> executionDetails = mngr.submitRequest(requestContext,true);
			
			RequestResponseEntity requestResponse = new RequestResponseEntity();
			if (executionDetails != null && !executionDetails.isEmpty())
			{
			  List<RequestEntity> list = new LinkedList<RequestEntity>();
			  
			  // Each non-null execution result becomes one entity keyed by its action name. A null
			  // or empty map leaves the response without a request list.
			  for (String action : executionDetails.keySet())
			  {
				 RequestExecutionData executiondata = executionDetails.get(action);
				 if (executiondata != null)
				 { 
				   RequestEntity entity = new RequestEntity();
				   entity.setId(String.valueOf(executiondata.getRequestId()));
				   
				   if (executiondata.getRequestStatus() != null)
				      entity.setStatus(executiondata.getRequestStatus().toString());
				   
				   entity.setActionName(action); 
				   CfwRESTfulBasicLink canonicalLink = new CfwRESTfulBasicLink();
				   // The link is resolved against the base URI, so it stays correct regardless of
				   // this resource's own path.
				   URI userUri = uriInfo.getBaseUriBuilder().path("/extws/cloudservices/ssa/cfw/v2/servicerequests/" + executiondata.getRequestId()).build();
				   canonicalLink.setHref(userUri.toASCIIString());	   		        
			       entity.setCanonicalLink(canonicalLink);
			       
				   list.add(entity);
				 }
			  }
			  requestResponse.setRequests(list);
			}
			
			String services = oMapper.writer(filterProvider).writeValueAsString(requestResponse);
			return Response.ok( services).build();
		   
		}
		catch(CfwException e)
		{ 
			// Unlike the GET handlers, validation errors are logged here as well as returned as
			// 400.
			CfwErrorMessage err = CfwAPIUtils.getLocalizedErrorMessage(e, locale);
			logger.warning("Validation Error occured while creating Service Instance", e);	
			return Response.status(Response.Status.BAD_REQUEST).entity(err).build();
		}
		catch(Exception e)
		{ 
			logger.warning("Error occured while creating Service Instance", e);	
			String internalErrMsg = CfwAPIUtils.getResourceString("SERVICE_INSTANCES_FAILURE_CREATE", locale);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(internalErrMsg)).build();		
		}
		finally
		{
			CfwContext.removeContext();
		}
		
	}
	
	// Checks, in order, that the request is non-null and that the name and offering id are
	// non-blank, and throws on the first failure. Example: name "  " trims to empty and fails with
	// the invalid-name message before the offering id is looked at.
	public void validateInput(ServiceRequest request, Locale locale) throws CfwException
	{
		if (null == request)
		{
			throw new CfwException(CfwAPIUtils.getResourceString("SERVICES_ERROR_INVALID_REQUEST", locale));
		}
		if (null == request.getName() || request.getName().trim().isEmpty())
		{
			throw new CfwException(CfwAPIUtils.getResourceString("SERVICES_ERROR_INVALID_NAME", locale));
		}
		if (null == request.getOfferingId() || request.getOfferingId().trim().isEmpty())
		{
			throw new CfwException(CfwAPIUtils.getResourceString("SERVICES_ERROR_INVALID_OFFERINGID", locale));
		}
		
	}
	
	// Validates the caller's characteristics in three passes, collecting messages so each pass
	// throws them all at once. The passes check that names are present and unique, that each name
	// and value is known, and that every mandatory characteristic is given. The accepted values
	// are then written into the characteristic objects. Returns null when the template has no
	// characteristics.
	private List<Characteristic> handleRscProvInstanceCharacteristics (ServiceRequest request,
			Map<Characteristic,List<CfwManagedEntityInfo>> rscProvInstanceWithCharacs) throws Exception
	{
		List<LocalizableString> localizedMsgs = new LinkedList<LocalizableString>();
		
		List<ServiceCharacteristicElement> usrinptlist  = request.getCharacteristics();
		Map<String,ServiceCharacteristicElement> usrinptmap = new HashMap<String,ServiceCharacteristicElement>();
		
		if(usrinptlist != null){
		  for(ServiceCharacteristicElement ucte : usrinptlist){
			  if(ucte.getName() == null)
			  {
				  localizedMsgs.add(CfwAPIUtils.getLocalizableString("SERVICES_ERR_RPINSTCHAR_NONAME"));
				  // A nameless entry stops the scan, so only that one message is thrown and later
				  // entries are not checked.
				  break;
			  }
			  // A duplicate adds a message, and the later entry replaces the earlier in the map.
			  // Example: two entries named host give one duplicate message for host.
			  if(usrinptmap.containsKey(ucte.getName())){
				  localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_DUPLCT", new String[]{ucte.getName()}));
			  }
			  usrinptmap.put(ucte.getName(),ucte);
		  }
		  if(! localizedMsgs.isEmpty())
			 throw new CfwException(localizedMsgs);
		
		  for(ServiceCharacteristicElement ucte : usrinptlist){
			 List<CfwManagedEntityInfo> elist = null;
			 boolean validval = false;
			 Characteristic cs = null;
			 // Matching is by internal name. A name with no matching characteristic, or any name
			 // when the map is null, is reported as invalid.
			 if(rscProvInstanceWithCharacs != null){
			  for(Characteristic c: rscProvInstanceWithCharacs.keySet()){
				  if(c.getSummary().getInternalName().equals(ucte.getName()))
				  {
					  cs = c;
					  break;
				  }
			  }
			  if(cs != null){
			      elist = rscProvInstanceWithCharacs.get(cs);
				  // When a characteristic has no candidate targets, its value is accepted without
				  // checking.
				  if((elist != null) && (!elist.isEmpty()) ){
					  for(CfwManagedEntityInfo mi : elist){
						  // The value must equal a candidate's target GUID, so a null value never
						  // matches.
						  if(mi.getTargetGuid().equals(ucte.getValue()))
						  {
							  validval = true;
							  break;
						  }
					  }
					  if(! validval){
						  // A null value is an error only for a mandatory characteristic, and
						  // continue keeps it from also being reported as an invalid value.
						  if(ucte.getValue() == null){
							   if(cs.isMandatory())
								  localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_VAL_REQ_NULL", new String[]{ucte.getName()}));
						       continue;
						  }
						  localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_VAL_INV", new String[]{ucte.getName(),ucte.getValue()}));
					   }
				   }
			  }else{
				localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_NAME_INV", new String[]{ucte.getName()}));   
		      }
			 }else{
				localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_NAME_INV", new String[]{ucte.getName()}));
			 }
		  }
		  if(! localizedMsgs.isEmpty())
			 throw new CfwException(localizedMsgs);
		}
		// This pass also runs when the caller sent no characteristics. The map is then empty, so
		// every mandatory characteristic is reported as missing.
		if(rscProvInstanceWithCharacs != null){
		   for(Characteristic c: rscProvInstanceWithCharacs.keySet()){
			  if(c.isMandatory() && (! usrinptmap.containsKey(c.getSummary().getInternalName()))){
				  localizedMsgs.add(CfwAPIUtils.getLocalizableStringWithParams("SERVICES_ERR_RPINSTCHAR_REQ_MISSING",
						  new String[]{c.getSummary().getInternalName()}));
			  }
		   }
		   if(! localizedMsgs.isEmpty())
				 throw new CfwException(localizedMsgs);   
		}
		
		List<Characteristic> rpchars = null;
		
		if(rscProvInstanceWithCharacs != null && !rscProvInstanceWithCharacs.isEmpty()){
			// The list holds the map's own key objects, so the values set below change those
			// characteristics. A characteristic with no user entry keeps its existing value, while
			// an accepted null value is written as null.
			rpchars = new LinkedList<Characteristic>(rscProvInstanceWithCharacs.keySet());
			for(Characteristic c: rpchars){
				 ServiceCharacteristicElement ucte = usrinptmap.get(c.getSummary().getInternalName());
				 if(ucte == null)
				    continue;
				 c.getSimpleValue().setSingleValue(ucte.getValue());
			}
		}
		return rpchars;
	}

}
