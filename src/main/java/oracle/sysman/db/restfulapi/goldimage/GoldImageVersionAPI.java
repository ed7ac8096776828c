/*
 * Serves the versions of one gold image at /goldImages/{goldImageId}/versions. Creating a version
 * lets a factory choose a GoldImageVersionService from the raw JSON body, starts the work and
 * answers 202 with a tracking link and Location header built from the returned instance GUID.
 * Listing builds its service through a Builder and serializes the result itself with Jackson,
 * leaving out null fields. Delete, status update, lookup and the two patch queries each build a
 * fresh service per call. URI and serialization failures are rethrown as GoldImageException, which
 * becomes a 500 JSON error.
 */
package oracle.sysman.db.restfulapi.goldimage;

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
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PATCH;
import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.DeleteImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.VersionUpdateInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.QueryCriteria;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.AsyncResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.DeleteGoldImageResponse;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.GoldImageVersionSummary;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.Link;
import oracle.sysman.db.restfulapi.goldimage.pojo.response.PatchCollection;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageVersionService;
import oracle.sysman.db.restfulapi.goldimage.service.GoldImageVersionServiceFactory;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Path("/goldImages/{goldImageId}/versions")//NOSONAR
public class GoldImageVersionAPI extends DbAbstractRestAPI {

	private static final Logger s_log = Logger.getLogger(GoldImageVersionAPI.class.getName());

	/**
	 * A new mapper is built on each call with NON_NULL inclusion, so properties left null in the
	 * collection are absent from the JSON rather than written as null; only getImageVersions uses
	 * it.
	 */
	private ObjectMapper getObjectMapper() {
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		return oMapper;
	}

	private Connection m_repConn = null;

	@Override
	public void initializeManager() throws Exception {
		m_repConn=EMExecutionContext.getExecutionContext().getConnection();
		mGIManager = new GIManager(m_repConn);
	}

	/**
	 * Declared after the method that fills it; holds the manager created in initializeManager.
	 */
	private GIManager mGIManager=null;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createGoldImageVersion(String input, @Context UriInfo uriInfo,
			@PathParam("goldImageId") String imageId) {
		// The factory is given the whole unparsed body string, so the body's content decides which
		// service variant runs, while the image id comes only from the path.
		final GoldImageVersionService service = GoldImageVersionServiceFactory.getGoldImageService(input);
		String instanceGuid = service.createGoldImageVersion(imageId);
		final AsyncResponse response = new AsyncResponse();
		response.setMessage(GoldImageUtil.getMessage(GoldImageMsgID.DP_SUBMITTED_MSG));
		Link tracking = new Link();
		Map<String, Link> links = new HashMap<>();
		// The tracking href and the Location header use the same path; a GUID of ABC gives
		// /em/api/deploymentProcedureInstances/ABC for both.
		tracking.setHref("/em/api/deploymentProcedureInstances/" + instanceGuid);
		links.put("tracking", tracking);
		response.setLinks(links);
		URI locationUri = null;
		try {
			// A GUID holding characters illegal in a URI, such as a space, raises
			// URISyntaxException, which is turned into a 500 GoldImageException.
			locationUri = new URI("/em/api/deploymentProcedureInstances/" + instanceGuid);
		} catch (URISyntaxException e) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
		}
		// 202 Accepted carries the submitted message and links in the body, with the Location
		// header pointing at the same instance.
		return Response.accepted().entity(response).location(locationUri).build();
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageVersions(@PathParam("goldImageId") String imageId,
			@QueryParam("nameMatches") String name, @QueryParam("statusMatches") String status,
			@QueryParam("sort") String sort, @QueryParam("page") String page,
			@QueryParam("limit") int limit, @Context UriInfo uriInfo) {
		try {
			GoldImageVersionService service = new GoldImageVersionService.Builder().imageId(imageId).nameMatches(name).statusMatches(status)
					.limit(limit).page(page).sort(sort).build();
			// The criteria carry only the limit; name, status, sort and page reach the service
			// through the builder instead.
			QueryCriteria queryCriteria = new QueryCriteria();
			queryCriteria.setLimit(limit);
			GoldImageVersionCollection collection = service.getImageVersions(queryCriteria, uriInfo);
			// The collection is written to a string here with the NON_NULL mapper instead of being
			// passed as an entity, so an IOException from writeValueAsString is caught below and
			// sent as a 500.
			return Response.ok(getObjectMapper().writeValueAsString(collection)).build();
		} catch (IOException ex) {
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, ex.getLocalizedMessage());
		}
	}

	@DELETE
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteGoldImage(@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId, DeleteImageInput deleteInput) {
		GoldImageVersionService service = new GoldImageVersionService();
		final DeleteGoldImageResponse response = service.deleteGoldImageVersion(imageId, versionId, deleteInput);
		// The image type is matched to FPP case-insensitively; for FPP the Location comes from the
		// tracking link in the response, and any other type gets a plain 200 with the same body.
		if (response.getImageType().equalsIgnoreCase("FPP")) {
			URI locationUri = null;
			try {
				locationUri = new URI(response.getLinks().get("tracking").getHref());
			} catch (URISyntaxException e) {
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR, e.getLocalizedMessage());
			}
			return Response.accepted().entity(response).location(locationUri).build();
		} else {
			return Response.ok().entity(response).build();
		}
	}

	@PATCH
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateVersionStatus(@PathParam("goldImageId") String imageId,
		@PathParam("versionId") String versionId, VersionUpdateInput versionUpdateInput) {
		GoldImageVersionService service = new GoldImageVersionService();
		service.updateVersionStatus(imageId, versionId, versionUpdateInput);
		// On return from the service the reply is 204 with no body.
		return Response.status(Response.Status.NO_CONTENT).build();
	}

	@GET
	@Path("/{versionId}/patches")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatches(@PathParam("goldImageId") String imageId, @PathParam("versionId") String versionId,
			@QueryParam("include") List<String> qpValues) {
		// Patches are read through GoldImageService rather than the version service; with no
		// include parameter JAX-RS supplies an empty list.
		GoldImageService service = new GoldImageService();
		final PatchCollection response = service.getPatches(imageId, versionId, qpValues);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	/**
	 * Holds the recommendations string from the latest getPatchRecommendations call on this
	 * instance; protected, so subclasses can read it.
	 */
	protected String res;

	@GET
	@Path("/{versionId}/patchRecommendations")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getPatchRecommendations(@PathParam("goldImageId") String imageId,
			@PathParam("versionId") String versionId, @QueryParam("include") List<String> qpValues) {
		GoldImageService service = new GoldImageService();
		res = service.getPatchRecommendations(imageId, versionId, qpValues);
		// The service already returns a string, which becomes the body unchanged, with its media
		// type taken from the method's @Produces.
		return Response.status(Response.Status.OK).entity(res.toString()).build();
	}

	@GET
	@Path("/{versionId}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getVersionById(@PathParam("goldImageId") String imageId,
		@PathParam("versionId") String versionId, @QueryParam("include") List<String> qpValues) {
		GoldImageVersionService service = new GoldImageVersionService();
		final GoldImageVersionSummary response = service.getVersionById(imageId, versionId, qpValues);
		return Response.status(Response.Status.OK).entity(response).type(MediaType.APPLICATION_JSON).build();
	}

	/**
	 * Fixed help texts telling users how to upload recommended patches with emcli and where to
	 * read about building a new image version from them; protected so subclasses can use them.
	 */
	protected static final String upload_pathces = "To upload recommended patches in EM use the following command: emcli upload_patches -from_host='host_name' -patch_files='metadata_file_path;ZIP_file_path' [-cred_name='name' -cred_owner='owner']. In online connection mode, the patches can be directly downloaded to EM as well.";
	protected static final String create_new_version = "To create a new version of the image with the recommended patches see: https://www.oracle.com/pls/topic/lookup?ctx=en/enterprise-manager&id=EMLCM-GUID-431C8AE4-774B-4DD8-89A5-A6A30B071740";

	/**
	 * Key name shared with subclasses as a protected constant.
	 */
	protected static final String patch_id ="patch_id";
}
