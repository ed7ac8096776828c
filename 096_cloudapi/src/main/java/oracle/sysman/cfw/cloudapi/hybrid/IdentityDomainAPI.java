/*
 * Serves REST calls for data centers and identity domains: registering and listing data centers,
 * and listing, creating and deleting identity domains. Data center calls go through static
 * CfwHybridCloudUtils helpers. Domain calls use the resource provider manager in rscProviderMgr,
 * filled by initializeManager, with the provider type "opc_identity_domain". Creating a domain
 * makes both a resource provider and a matching target that carries the data center id; deleting
 * looks the provider up by GUID and removes it by name. Each handler sets the context, checks
 * permission, maps any exception to a 500 response with its localized message, and removes the
 * context in finally.
 */
package oracle.sysman.cfw.cloudapi.hybrid;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwDataCenterList;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwStatusMessage;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.CloudDatacenterEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.IdentityDomainEntity;
import oracle.sysman.cfw.cloudapi.pojo.hybrid.IdentityDomainEntityCollection;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIUtils;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext.OPERATION_TYPE;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCloudDataCenter;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwHybridCloudUtils;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/extws/cloudservices/admin/cfw/v2/identitydomains")
public class IdentityDomainAPI extends CfwBaseRestAPI{

	private final Logger s_log = Logger.getLogger("IdentityDomainAPI.class");

	/**
	 * Set by initializeManager from the factory and cast to the implementation class; the domain
	 * handlers dereference it.
	 */
	ResourceProviderManagerImpl rscProviderMgr = null;

	public IdentityDomainAPI() {
	}

	@Override
	public void initializeManager() throws CfwException {
		rscProviderMgr = ((ResourceProviderManagerImpl)ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext()));
	}

	@POST
	@Path("datacenters")
	@Produces(MediaType.APPLICATION_JSON)
	public Response registerDataCenter(CloudDatacenterEntity input) {
		try {
			setContext();
			checkPermission(true);


			// Only a missing name is rejected; an empty string is passed on to the repository.
			if(input.getDataCenterName()==null)
				throw new CfwException(CfwAPIUtils.getResourceString("DATACENTER_NAME_MISSING", locale));


			// A missing code is replaced by the first five characters of a random UUID string; for
			// example "3f2a9c1e-..." gives "3f2a9".
			if(input.getDataCenterCode()==null)
				input.setDataCenterCode(UUID.randomUUID().toString().substring(0,5));

			//update the Data Center in the repository
			CfwCloudDataCenter dc = new CfwCloudDataCenter();
			dc.setName(input.getDataCenterName());
			dc.setCode(input.getDataCenterCode());
			CfwHybridCloudUtils.saveDataCenter(dc);

			String data = CfwAPIUtils.getResourceString("DATACENTER_CREATE_SUCCESS", locale ); 

			// Return the success message
			String dataStr = oMapper.writer(filterProvider).writeValueAsString(data);
			return Response.ok(dataStr).build();

		} catch (Exception e) {				
			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();

		}finally{
			removeContext();
		}
	}

	@GET
	@Path("datacenters")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getMetadataDataCenters() {
		try {
			setContext();
			checkPermission(true);

			// The LinkedHashMap keeps the order the utility produced, and each integer key becomes
			// a string id, so key 7 is sent as "7".
			LinkedHashMap <Integer, String> dataCenters = CfwHybridCloudUtils.getDataCenters();
			CfwDataCenterList data = new CfwDataCenterList();
			// When the utility returns null, the empty CfwDataCenterList is serialized without its
			// list ever being set.
			if(dataCenters!=null)
			{
				List<CloudDatacenterEntity> list = new ArrayList<CloudDatacenterEntity>(); 
				for(Integer id:dataCenters.keySet())
				{
					CloudDatacenterEntity ds = new CloudDatacenterEntity();
					ds.setName(dataCenters.get(id));
					ds.setId(id + "");
					list.add(ds);
				}
				data.setDataCenters(list);
			}

			String dataStr = oMapper.writer(filterProvider).writeValueAsString(data);
			return Response.ok(dataStr).build();

		} catch (Exception e) {	

			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();

		}finally{
			removeContext();
		}
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getIdDomains() {
		try {

			setContext();
			checkPermission(true);

			// Retrieve the list of identity domains
			List<CfwManagedEntityInfo> idDomains = rscProviderMgr.getResourceProviders("opc_identity_domain");
			IdentityDomainEntityCollection dmColl = new IdentityDomainEntityCollection(idDomains,uriInfo);

			String dataStr = oMapper.writer(filterProvider).writeValueAsString(dmColl);
			return Response.ok(dataStr).build();

		} catch (Exception e) {	

			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();

		}finally{
			removeContext();
		}
	}


	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response createIdDomain(IdentityDomainEntity domain) {
		try {
			setContext();
			checkPermission(true);

			// Name and data center id are checked in that order, so a body missing both reports
			// the missing name.
			if(domain.getDomainName() == null)
				throw new CfwException(CfwAPIUtils.getResourceString("DOMAIN_NAME_MISSING", locale));
			
			if(domain.getDataCenterId()==null)
				throw new CfwException(CfwAPIUtils.getResourceString("DATACENTER_ID_MISSING", locale));
			
			// The data center id must be numeric
			try
			{
				// The parsed value is discarded; the call only proves the id parses as an int, so
				// "12" passes while "12a", "" or "3000000000" end in DATACENTER_ID_INVALID.
				Integer.valueOf(Integer.parseInt(domain.getDataCenterId()));
			}catch(NumberFormatException nfe)
			{
				throw new CfwException(CfwAPIUtils.getResourceString("DATACENTER_ID_INVALID", locale));
			}
			
			
			String idDomainName = domain.getDomainName();
			ResourceProviderOperation rscOp = new ResourceProviderOperation(
					"opc_identity_domain", idDomainName,
					new OperationContext(OPERATION_TYPE.CREATE));
			// The provider is created first and the target second, both under the same type and
			// domain name.
			rscProviderMgr.createResourceProvider(rscOp);
			
			//Create the corresponding target
			ManageableEntity[] entities = new ManageableEntity[1];
			TargetProperty[] props = new TargetProperty[1];
			
			//Add the data center id property 
			props[0] = new TargetProperty("data_center_id", String.valueOf(domain.getDataCenterId()));
			
			entities[0] = new ManageableEntity("opc_identity_domain",idDomainName);
			entities[0].setProperties(props);
			
			EntityManager emgr = EntityManager.instance();
			// The target is created on the connection of the current CfwContext.
			emgr.createEntities(CfwContext.getContext().getConnection(), entities, false);
			
			
			//Send the response back:
			String successMsg = CfwAPIUtils.getResourceString("DOMAIN_CREATE_SUCCESS", locale, idDomainName);
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();
		} catch (Exception e) {	
			s_log.warning("Error occurred while creating Identity domain: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();

		}finally{
			removeContext();
		}
	}

	@DELETE
	@Path("{domainGuid}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deRegisterIdDomain(@PathParam("domainGuid") String domainGuid ) {
		try {
			setContext();
			checkPermission(true);


			// Get details of resource provider
			ResourceProvider rp = rscProviderMgr.getResourceProviderDetail(domainGuid);
			// A GUID unknown to the manager can leave rp null, which yields a not-found response.
			// The provider is then deleted by name, not by GUID.
			if (rp == null)
				return Response.status(Status.NOT_FOUND).build();
			// The target name from the provider summary is the domain name, used both for the
			// delete and in the success message.
			String idDomainName = rp.getSummary().getTargetName();

			ResourceProviderOperation rscOp = new ResourceProviderOperation(
					"opc_identity_domain", idDomainName,
					new OperationContext(OPERATION_TYPE.DELETE));
			rscProviderMgr.deleteResourceProvider(rscOp);

			String successMsg = CfwAPIUtils.getResourceString("DOMAIN_DELETE_SUCCESS", locale, idDomainName); 
			CfwStatusMessage cfwStatusEntity = new CfwStatusMessage(successMsg);
			String statusString = oMapper.writer(filterProvider).writeValueAsString(cfwStatusEntity);
			return Response.ok(statusString).build();
		} catch (Exception e) {	

			s_log.warning("Error occurred while fetching the CatalogAPI: ",e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(CfwAPIUtils.getErrorMessage(e.getLocalizedMessage())).build();

		}finally{
			removeContext();
		}
	}
}
