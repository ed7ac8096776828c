/*
 * Exposes the JAX-RS endpoints under /goldImages/{goldImageId}/versions for creating, listing,
 * reading, updating and deleting image versions, and for reading a version's patches, patch
 * recommendations and deployed homes. Each handler builds its own GoldImageVersionService or
 * GoldImageService, passes it the path and query values, and wraps the result in a Response.
 * Creation, and deletion of an image typed "FPP", return 202 Accepted with a Location header that
 * points at the tracking resource. Service failures reach the caller as thrown exceptions, and URI
 * or JSON errors inside this class are rethrown as GoldImageException with INTERNAL_ERROR.
 */
package oracle.sysman.db.restfulapi.goldimage;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.VersionUpdateInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.internal.OracleHomePatchRecommendationReportDetails;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.AsyncResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchRecommendationCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.DeployedHomeTargetCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.internal.OracleHomePatchRecommendationsReportCollection;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageVersionService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageVersionServiceFactory;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Goldimage versions resource , provides functionalities specific to image versions
 * 
 *
 */
@Path( "/goldImages/{goldImageId}/versions")
public class GoldImageVersionAPI extends DbAbstractRestAPI {

	private static final Logger s_log = Logger.getLogger(GoldImageVersionAPI.class.getName());
	
	/**
	 * Builds a new mapper on each call that leaves null fields out of the JSON. Only
	 * getImageVersions uses it, so only that endpoint serializes its own body as a string; the
	 * others hand their objects to the runtime's entity writer.
	 */
	private ObjectMapper getObjectMapper() {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		return oMapper;
	}
	
	/**
	 * Set by initializeManager from the current execution context; the GIManager field below wraps
	 * this same connection.
	 */
	private Connection m_repConn = null;
	private GIManager mGIManager=null;
	
	
	protected String res;

	
	/**
	 * The connection must be fetched before the GIManager is built, because the manager is
	 * constructed over it.
	 */
	@Override
	public void initializeManager() throws Exception
	{
		// SQL connection between RestAPI and database
		m_repConn = EMExecutionContext.getExecutionContext().getConnection();
		mGIManager = new GIManager(m_repConn);

	}

	// Guidance messages for uploading recommended patches; currently not used
	protected static final String upload_pathces="To upload recommended patches in EM use the following command: "+
			"emcli upload_patches -from_host='host_name' -patch_files='metadata_file_path;ZIP_file_path'" +
			" [-cred_name='name' -cred_owner='owner']. In online connection mode, " +
			"the patches can be directly downloaded to EM as well.";      
	/**
	 * Guidance text that points users to instructions for creating a new version with recommended
	 * patches.
	 */
	protected static final String create_new_version="To create a new version of the image" +
			" with the recommended patches see: https://www.oracle.com/pls/topic/lookup?ctx=en/enterprise-manager&id=EMLCM-GUID-431C8AE4-774B-4DD8-89A5-A6A30B071740";


	protected static final String patch_id="patch_id";
	
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createGoldImageVersion(
			String input,
			@Context UriInfo uriInfo, 
			@PathParam("goldImageId") String imageId) {
		
		// The factory reads the raw JSON body to pick the service variant, and the chosen service
		// submits the work and returns the instance GUID used below.
		GoldImageVersionService service = GoldImageVersionServiceFactory.getGoldImageService(input);
		
		String instanceGuid = service.createGoldImageVersion(imageId);
		
		AsyncResponse response = new AsyncResponse();
		response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
		//set links in response
		Link tracking = new Link();
		Map<String, Link> links = new HashMap<String, Link>();
		// The tracking link and the Location header use the same path, so for GUID "abc" both are
		// "/em/api/deploymentProcedureInstances/abc".
		tracking.setHref("/em/api/deploymentProcedureInstances/"+ instanceGuid);
		links.put("tracking", tracking);
		response.setLinks(links);
		
		//location attribute in response header
		URI  locationUri = null;
		// A GUID with characters not allowed in a URI makes this throw, and the error is converted
		// to an INTERNAL_ERROR GoldImageException.
		try {
			locationUri= new URI("/em/api/deploymentProcedureInstances/"+ instanceGuid);
		} catch (URISyntaxException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}
		
		// 202 tells the client that the version is not built yet and that its progress is at the
		// Location URI.
		return
				Response.accepted().
				entity(response).
				location(locationUri).
				build();
	}

	/**
	 * Because limit is a primitive int, an absent "limit" parameter arrives as 0. The limit goes
	 * both into the service builder and into the QueryCriteria passed with the call.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageVersions(
			@PathParam("goldImageId") String imageId,
			@QueryParam("nameMatches") String name,
			@QueryParam("statusMatches") String status,
			@QueryParam("sort") String sort,
			@QueryParam("page") String page,
			@QueryParam("limit") int limit,
			@Context UriInfo uriInfo)   {
		try {
			GoldImageVersionService service = new GoldImageVersionService.Builder().
					imageId(imageId).nameMatches(name).statusMatches(status).limit(limit).page(page).sort(sort).build();
			QueryCriteria queryCriteria = new QueryCriteria();
			queryCriteria.setLimit(limit);
			GoldImageVersionCollection vcollection = service.getImageVersions(queryCriteria,uriInfo);
			return 
					Response.ok(getObjectMapper().writeValueAsString(vcollection)).
					build();
		}catch (IOException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
			
	}



	@DELETE
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteGoldImage(
			@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId,
			DeleteImageInput deleteInput) {
		
		
		GoldImageVersionService service = new GoldImageVersionService();
		
		// The service's delete result decides the status code below: an "FPP" image type, matched
		// without regard to case, gets 202 with a Location, and any other type gets 200.
		DeleteGoldImageResponse response = service.deleteGoldImageVersion(imageId, versionId,deleteInput);
		
		
		if(response.getImageType().equalsIgnoreCase("FPP")){
			//this is an FPP image
			//need to send location attribute as well.
			//location attribute in response header
			URI  locationUri = null;
			try {
				// The Location is taken from the "tracking" link the service placed in the
				// response, so that link must be present for "FPP" images.
				locationUri= new URI(response.getLinks().get("tracking").getHref());
			} catch (URISyntaxException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			return 
					Response.accepted().
					entity(response).
					location(locationUri).
					build();
		}
		
		
		return 
				Response.ok().
				entity(response).
				build();
	}	
	
	
	@PATCH
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateVersionStatus(
			@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId,
			VersionUpdateInput versionUpdateInput) {
		
		
		// Success returns 204 with no body; any failure from updateVersionDetails propagates as an
		// exception.
		GoldImageVersionService service = new GoldImageVersionService();
		
		service.updateVersionDetails(imageId, versionId,versionUpdateInput);
		
		return 
				Response.status(Status.NO_CONTENT).
				build();
	}
    

	/**
	 * A repeated "include" parameter, such as include=a&include=b, is collected into the list
	 * handed to the service.
	 */
	@GET
	@Path("/{versionId}/patches")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatches(@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId,
			@QueryParam("include") List<String> qpValues){
		GoldImageService service = new GoldImageService();
		PatchCollection response = service.getPatches(imageId,versionId,qpValues);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	@GET
	@Path("/{versionId}/patchRecommendations")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatchRecommendations(@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId,
	        @QueryParam("patchId")String patchId,
	        @QueryParam("include")String include){
		GoldImageService service = new GoldImageService();
		// patchId and include are optional and are passed to the service exactly as received,
		// including null when absent.
		PatchRecommendationCollection res = service.getPatchRecommendations(imageId,versionId,patchId,include);
		
		return Response.status(Response.Status.OK).entity(res).build();

	}


	
	@GET
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getVersionById(
			@PathParam("goldImageId") String imageId, 
			@PathParam("versionId") String versionId,
			@QueryParam("include") List<String> qpValues) {
		// The "include" values are passed on to the service, which uses them when building the
		// summary.
		GoldImageVersionService service = new GoldImageVersionService();
		GoldImageVersionSummary response = service.getVersionById(imageId, versionId, qpValues);
		return 
				Response.status(Response.Status.OK).
				entity(response).
				type(MediaType.APPLICATION_JSON).
				build();
	}

	/**
	 * The literal path sits under /versions, so the goldImageId path segment is not passed to the
	 * service; only the posted filter drives the report.
	 */
	@POST
	@Path("/existingVersionPatchRecommendation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response existingVersionPatchRecommendation(OracleHomePatchRecommendationReportDetails filter) {
		    
			
			
			
			GoldImageService service = new GoldImageService();
			
			OracleHomePatchRecommendationsReportCollection response = service.getExistingVersionPatchRecommendationsReport(filter);
			
			
			//send in response object
			return
					Response.
					status(Status.OK).
					entity(response).
					type(MediaType.APPLICATION_JSON).
					build();
	}


	@GET
	@Path("/{versionId}/deployedHomes")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getDeployedHomes(@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId) {
		// Returns 200 with whatever collection the service builds for the image and version pair.
		GoldImageVersionService service = new GoldImageVersionService();
		DeployedHomeTargetCollection res = service.getDeployedHomeDetails(imageId, versionId);
		return Response.status(Response.Status.OK).entity(res).build();
	}

}
