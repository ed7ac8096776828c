package oracle.sysman.db.restfulapi.goldimage;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIUIObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI{

	/**
	 * The logger name is the literal string "GoldImageManagerAPI.class", not the class's qualified
	 * name.
	 */
	private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
	private Connection m_repConn = null;
	/**
	 * GI Mgr instance
	 */
	private GIManager mGIManager = null;
	
	public static final String SQL_GET_IMAGE_NAME =	"SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";
	public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
	
	/**
	 * The target GUID is bound as a hex string and converted with hextoraw before comparison.
	 */
	public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";

	
	protected ConfigData data = null;
	
	private static final String VAL_SEP = ",";
	/**
	 * tableLength is mutable per-instance state with a starting value of 160.
	 */
	private Integer tableLength = 160;

	private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
	private static final String VERSION_KEY = "version";
	private static final String FPP = "FPP"; 
	private boolean isAllValidPatches = true;
	private static final String GENERIC_PLATFORM = "2000";
	private static final List<String> exadataTargetTypes = Arrays.asList("host", "oracle_exadata", "oracle_si_netswitch");
	private int ctr = 0;
	/**
	 * Returns all the gold images.
	 * 
	 * ui query parameters - image name.
	 * @return
	 */
	@GET
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImages(@Context UriInfo ui){

	    try{

		MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
		String imageName = queryParams.getFirst("image_name");
		// setContext must run before mGIManager is used. The finally block's removeContext is
		// paired with it on every path, including early returns.
		setContext();		
		List<GIObject> imageList = mGIManager.getImages();

		DBRestfulCollection coll = new DBRestfulCollection();
		List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();

		for(GIObject giObject : imageList){

		    ImageEntity image = new ImageEntity();
		    image.setId(giObject.getmId());
		    image.setName(giObject.getmName());
		    image.setDescription(giObject.getmDescription());
		    image.setVersion(giObject.getmVersion());
		    image.setPlatformName(giObject.getmPlatformName());
		    image.setDateCreated(giObject.getmDateCreated());
		    image.setOwner(giObject.getmOwner());
		    image.setLastModifiedBy(giObject.getmLastModifiedBy());

		    //Filter by image name if the option is specified.
		    if(imageName == null || imageName.isEmpty()){
			goldImageList.add(image);
		    }
		    else{
			// Matching is case-insensitive and stops at the first hit. At most one image is
			// returned when image_name is given, even if other names differ only by case.
			if(imageName.equalsIgnoreCase(giObject.getmName())){
			    goldImageList.add(image);
			    break;
			}
		    }
		}

		coll.setItems(goldImageList);
		coll.setTotalResults(goldImageList.size());

		// The collection is serialized through filterProvider, so field filtering applies to the
		// JSON.
		return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
	    }
	    catch (Exception ex){
		s_log.warning("Error occurred while getting gold images" + ex.getMessage() + ex);
		String internalErrMsg = "Error occurred while getting gold images";
		List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
	    }
	    finally {
		removeContext();
	    }
	}
	
	@GET
	@Path("softwareimages/subscribed")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImagesSubscribed(@Context UriInfo ui){

	    try{

		MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
		String imageName = queryParams.getFirst("image_name");
		boolean isExadata = Boolean.parseBoolean(queryParams.getFirst("isExadata"));
		setContext();
		s_log.warning("Fetching  gold images \n");
		List<GIUIObject> imageList = mGIManager.getImagesSubscribed();
		s_log.warning("\n Fetched gold images");
		DBRestfulCollection coll = new DBRestfulCollection();
		List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();

		for(GIUIObject giObject : imageList){

		    ImageEntity image = new ImageEntity();
		    image.setId(giObject.getmId());
		    image.setName(giObject.getmName());
		    image.setDescription(giObject.getmDescription());
		    image.setVersion(giObject.getmVersion());
		    image.setCurrentVersion(giObject.getMCurrentVersion());
		    image.setTargetType(giObject.getmTargetType());
		    image.setPlatformName(giObject.getmPlatformName());
		    image.setDateCreated(giObject.getmDateCreated());
		    image.setOwner(giObject.getmOwner());
		    image.setLastModifiedBy(giObject.getmLastModifiedBy());
		    s_log.warning("\n Set Image type");
		    image.setType(giObject.getmType());
		    s_log.warning("\n Set FPP server");
		    image.setFppServer(giObject.getMFppServer());
		    s_log.warning("\n Set FPP server ID");
		    image.setFppServerId(giObject.getMFppServerId());
		    s_log.warning("\n Set Marked for deleted server");
		    // Optional flags are copied only when non-empty, so empty values leave the entity's
		    // defaults in place.
		    if(!ConfigUtil.isNullOrEmpty(giObject.getMIsMarkedForDeleted())) {
			    image.setIsDeletedImage(giObject.getMIsMarkedForDeleted());
		    }
		    if(!ConfigUtil.isNullOrEmpty(giObject.getMIsDiscardedSeries())) {
			    image.setIsDiscardedSeries(giObject.getMIsDiscardedSeries());
		    }
		    if(!ConfigUtil.isNullOrEmpty(giObject.getMImageOwner())) {
			    image.setImageOwner(giObject.getMImageOwner());
		    }
		    if(!ConfigUtil.isNullOrEmpty(giObject.getMComments())) {
			    image.setComments(giObject.getMComments());
		    }
		    
		    s_log.warning("\n Set Image owner");
		    // FPP image names are stored with the FPP server name and one separator character in
		    // front. Both are stripped here. An FPP image with no server is dropped from the
		    // result, because the substring below would otherwise throw a NullPointerException.
		    if(FPP.equalsIgnoreCase(image.getType())) { // For FPP images, don't process image if fpp server is null
		    	if(giObject.getMFppServer() == null) {
		    		continue;
		    	}
		    	// For FPP gridimages, remove "<fppservername>" from image name
		    	image.setName(giObject.getmName().substring(giObject.getMFppServer().length() + 1));
		    }
		    s_log.warning("\n Image type= " + image.getType());

		    // With isExadata=true, only images whose target type is in exadataTargetTypes are
		    // kept. With false or absent (parseBoolean gives false for null), those types are
		    // excluded. Each call therefore returns one of two disjoint sets.
		    if(isExadata ? !exadataTargetTypes.contains(image.getTargetType()) : exadataTargetTypes.contains(image.getTargetType())) {
		    	 continue;
		    }
		    //Filter by image name if the option is specified.
		    if(imageName == null || imageName.isEmpty()){
			goldImageList.add(image);
		    }
		    else{
			// The match uses the stored name, not the display name. For FPP images the caller must
			// pass the name with its server prefix, even though the response shows it stripped.
			if(imageName.equalsIgnoreCase(giObject.getmName())){
			    goldImageList.add(image);
			    break;
			}
		    }
		}
		s_log.warning("\n Set items");
		coll.setItems(goldImageList);
		coll.setTotalResults(goldImageList.size());
		s_log.warning("\n Total result set "+goldImageList.size());

		return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
	    }
	    catch (Exception ex){
		// Unlike getImages, this log line omits the exception itself, so no stack trace is
		// recorded.
		s_log.warning("Error occurred while getting gold images" + ex.getMessage());
		String internalErrMsg = "Error occurred while getting gold images";
		List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
	    }
	    finally {
		removeContext();
	    }
	}
	
	/**
	 * Creates a new Gold Image.
	 * @param input
	 * @return Status - Job submission
	 */
	@POST
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createSoftwareImage(SoftwareImageInput input){
		String procName = "DB_PROFILE_BUILDER";
		List<String> msgs = new ArrayList<String>();
	    DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
	    StringBuffer responseString = new StringBuffer();
	    String targetType = null, targetName = null, targetAruId = null, targetHomeVersion = null;
	    StringBuilder errMessage = new StringBuilder();
	    String finalPatchList = null, imageId = null;
	    
		try{
			setContext();

			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
			
			try {
				
				/** 
				 *  Patch list given in the input
				 */
				String patchList = input.getPatchList();
				// Patch handling runs only when a patch list is supplied. Without one, the target
				// and image lookups above are skipped entirely.
				if(patchList != null && !patchList.isEmpty()) {
					// Input parameters are Gold image ID or TargetName or specified aru id, version, patch list
					try {
						targetName = input.getRefTargetName();
						// A reference target name takes precedence. The image id is read only when
						// no target name was given, so at most one of the two drives
						// constructPatchList.
						if(ConfigUtil.isNullOrEmpty(targetName))
							imageId = input.getImageId();
						if(!ConfigUtil.isNullOrEmpty(targetName))
						{
							// An empty ARU id means the target is unknown. The request fails here
							// instead of building a patch list without platform information.
							targetAruId = ConfigUtil.validateARU_ID(targetName.trim(), "oracle_home", EMExecutionContext.getExecutionContext().getConnection());
							if(ConfigUtil.isNullOrEmpty(targetAruId)) {
								responseString.append("ARU ID for the given target is not found in EM. Check the target name. \n");
								s_log.severe("\n ARU ID for the given target is not found in EM. Check the target name.\n");
								return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
							}
							targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), targetName, "oracle_home");
						}
					}catch(ProcedureException e) {
						responseString.append("Unable to find the ARU ID for the given target in EM. \n");
						s_log.severe("\n Unable to find the ARU ID for the given target in EM.\n");
						return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
					}
					
					//Log target's aru id and version
					if(!ConfigUtil.isNullOrEmpty(targetName))
					{
						s_log.info("Target ARUID = "+ targetAruId +"\n");
						s_log.info("Target Version = "+ targetHomeVersion +"\n");

					}
					
					if(!ConfigUtil.isNullOrEmpty(imageId))
					{
						s_log.info("ImageID: "+ imageId +"\n");
					}
					// constructPatchList may append messages to responseString. Those are copied
					// into msgs even when the resulting list is empty.
					finalPatchList = constructPatchList(patchList, targetAruId, targetHomeVersion, imageId, responseString);
					msgs.add(responseString.toString());
						
					// A non-empty merged patch list switches the procedure to
					// CLONE_PATCH_CREATEGI. Otherwise the default DB_PROFILE_BUILDER procedure is
					// used with the input unchanged.
					if(!ConfigUtil.isNullOrEmpty(finalPatchList)) 
					{
						input.setPatchList(finalPatchList);
						procName = "CLONE_PATCH_CREATEGI";
					}
									
				}	
				
			} catch (IOException e) {
				s_log.warning("Error in getting patchlist. Invalid input file. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details." + e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			} catch (SQLException e) {
				s_log.warning("Error in getting patchlist. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details." + e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			} catch (LockedVariableException e) {
				s_log.warning("Error in getting patchlist. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details." + e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			} catch(Exception e){
				s_log.warning("Error in creating image profile. Check OMS logs for more details.\n"+ e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details." + e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}
			// The configuration is looked up by the procedure name chosen above, so it must come
			// after the patch-list step.
			ProcedureConfiguration configuration = ConfigUtil.getProfileProcedureConfiguration(procName);

			if(configuration == null){
				s_log.warning("Procedure configuration cannot be null.");
				String internalErrMsg = "Procedure name cannot be null.";
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}

			// Input is validated and copied into the configuration before submission. Any error
			// message stops the request before a procedure is submitted.
			message = validateAndSetImageProfileData(input, configuration);
			if(!message.getErrorMessages().isEmpty()){
				responseString.append(message.getErrorMessages());
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}

			String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));
			ProcedureExecutionManager pem = factory.getExecutionManager();
			@SuppressWarnings("unchecked")
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
			// Only the first execution for the submission is reported. An empty list would throw
			// here and be turned into a 500 by the outer catch.
			ProcedureExecutionInfo execInfo = procInfoList.get(0);
			String execGUID = execInfo.getGUID();
			String href = uriInfo.getAbsolutePath().toASCIIString();
			// The tracking URL base is everything before "em/websvcs" in the request path. If that
			// marker were absent, indexOf returns -1 and substring throws.
			int loc = href.indexOf("em/websvcs");
			String url = href.substring(0, loc);

			responseString.append("Create Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "' \n");
			responseString.append("You can track the status of operation using the following: \n");
			responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID);

			return Response.status(Status.OK).entity(responseString.toString()).build();			
		}
		catch (Exception ex){
			// The outer catch returns the raw exception message as plain text, not a
			// DBRestfulErrorMessage as the GET endpoints do.
			s_log.warning("Error occurred while creating gold image versions " + ex);
			String internalErrMsg = ex.getMessage();
			responseString.append(internalErrMsg);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}
		finally {
			removeContext();
		}
	}

	/**
	 * Deletes the gold image given by the image_id query parameter or the input.
	 */
	@DELETE
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteSoftwareImage(@Context UriInfo ui, SoftwareImageInput input){
		try{
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			List<String> msgs = new ArrayList<String>();
			String imageId = queryParams.getFirst("image_id");
			// The image_id query parameter wins over the request body. The body is read only when
			// the parameter is absent, and an empty parameter is not replaced by the body value.
			if (imageId == null) {
				imageId = input.getImageId();
			}
			// Invalid ids are rejected before setContext, so removeContext in finally also runs
			// when no context was set.
			if(imageId == null || imageId.isEmpty()){
				msgs.add("Invalid image identifier");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(message).build();		
			}

			setContext();

			mGIManager.deleteImage(imageId);

			String msg = "Image with id=" + imageId + " deleted successfully";
			msgs.add(msg);

			DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);

			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(status)).build();		
		}
		catch(Exception ex){
			s_log.warning("Error occurred while deleting software image.");
			String internalErrMsg = "Error occurred while deleting software image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
		finally {
			removeContext();
		}
	}

	/**
	 * Searches gold images by name, version, description, owner, platform id and target type.
	 */
	@GET
	@Path("softwareimages/search")
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchImages(@Context UriInfo ui){
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();

			String namePattern = queryParams.getFirst("name");
			String versionPattern = queryParams.getFirst("version");
			String descriptionPattern = queryParams.getFirst("description");
			String owner = queryParams.getFirst("owner");
			String targetType = queryParams.getFirst("target_type");
			int platformId = 0;
			try{
				// platform_id defaults to 0 when absent. A non-integer value is reported as 400
				// instead of 500.
				if(queryParams.getFirst("platform_id") != null){
					platformId = Integer.parseInt(queryParams.getFirst("platform_id"));
				}
			}
			catch(NumberFormatException nfe){
				List<String> msgs = new ArrayList<String>();
				msgs.add("Platform id should be an Integer");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Status.BAD_REQUEST).entity(message).build();
			}

			setContext();
			// Null patterns are passed through unchanged, and searchImage decides how to treat
			// them.
			List<GIObject> imageList = mGIManager.searchImage(namePattern, versionPattern, descriptionPattern, owner, platformId, targetType);

			List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>();
			DBRestfulCollection coll = new DBRestfulCollection();

			for(GIObject giObject : imageList){
				ImageEntity image = new ImageEntity();
				image.setId(giObject.getmId());
				image.setName(giObject.getmName());
				image.setDescription(giObject.getmDescription());
				image.setVersion(giObject.getmVersion());
				image.setPlatformName(giObject.getmPlatformName());
				image.setDateCreated(giObject.getmDateCreated());
				image.setOwner(giObject.getmOwner());
				image.setLastModifiedBy(giObject.getmLastModifiedBy());
				goldImageList.add(image);
			}

			coll.setItems(goldImageList);
			coll.setTotalResults(goldImageList.size());

			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();		
		}
		catch(Exception ex){
			s_log.warning("Error occurred while searching software gold image.");
			String internalErrMsg = "Error occurred while searching software gold image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
		finally {
			removeContext();
		}		
	}

	                           
}
