/*
 * Exposes REST endpoints under /emws/db/goldimage that list, search, create, delete, export and
 * import gold images and their versions, manage target subscriptions, and report an image's bug
 * and patch content. Most endpoints call setContext() before touching mGIManager or m_repConn and
 * removeContext() in a finally block; initializeManager fills both fields from the execution
 * context connection. Create, export and import validate input, write values into a procedure's
 * ConfigData through setStringValueToDPVariable, submit the procedure, and answer with a tracking
 * URL. A supplied patch list is parsed, resolved against the Software Library into numbered
 * patch.N.* properties and revalidated, using the shared ctr and isAllValidPatches fields.
 */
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
import java.util.stream.Collectors;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionInput;
import oracle.sysman.emInternalSDK.db.gis.beans.GlobalFilters;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import org.codehaus.jettison.json.JSONObject;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.ws.rs.PUT;
import oracle.sysman.db.restfulapi.goldimage.pojo.GIVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionEntity;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import oracle.sysman.db.restfulapi.common.BugPatchlistRestfulCollection;
import oracle.sysman.db.restfulapi.common.BugPatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.common.PatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageVersionEntity;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import java.io.IOException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import java.util.TreeMap;
import oracle.sysman.db.restfulapi.goldimage.pojo.BugListEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.PatchsetEntity;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import java.util.Collections;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI{

	private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
	/**
	 * Repository connection that initializeManager copies from the execution context. It is used
	 * directly for platform, edition, role and standby lookups in subscribeTarget and for the
	 * patch description queries in printPatchInfo and printPatchList; updateVersionStatus fills it
	 * itself when it is still null.
	 */
	private Connection m_repConn = null;
	/**
	 * GI Mgr instance
	 */
	private GIManager mGIManager = null;
	
	/**
	 * Single-parameter lookup queries; the bound ID is passed as a string. The same SQL text also
	 * appears inline in getTargetSubscriptions.
	 */
	public static final String SQL_GET_IMAGE_NAME =	"SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";
	public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
	
	/**
	 * hextoraw turns the hex GUID string bound to the parameter into a RAW value so it can be
	 * compared with the TARGET_GUID column.
	 */
	public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";

	
	/**
	 * ConfigData of the procedure configuration being filled. validateAndSetImageProfileData and
	 * the export and import variants assign it from the configuration they receive and then write
	 * every DP variable into it, so it always refers to the most recently prepared configuration
	 * on this instance.
	 */
	protected ConfigData data = null;
	
	private static final String VAL_SEP = ",";
	private Integer tableLength = 160;

	/**
	 * The same text appears as a literal in printPatchInfo and printPatchList, where a patch
	 * description containing it marks the patch as a Database Patch Set Update that is collapsed
	 * to a single newest entry.
	 */
	private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
	private static final String VERSION_KEY = "version";
	/**
	 * Compared case-insensitively with the image type in getImagesSubscribed; matching images are
	 * dropped when they have no FPP server and otherwise have the server-name prefix cut from
	 * their name.
	 */
	private static final String FPP = "FPP"; 
	/**
	 * Starts true and is read by constructPatchList after parsing; only findDetailedPatch writes
	 * it, and only to false, when a candidate's release does not match the target home version or
	 * when no candidate matched at all.
	 */
	private boolean isAllValidPatches = true;
	/**
	 * The same value appears as a literal in findDetailedPatch, where a Software Library candidate
	 * with this platform ID is accepted whatever platform ID was requested.
	 */
	private static final String GENERIC_PLATFORM = "2000";
	/**
	 * Target types treated as one group: getImagesSubscribed keeps or drops images of these types
	 * depending on the isExadata flag, and getImageSubscriptionsDetailed routes these types to the
	 * dedicated GIManager query. contains is case-sensitive, so "HOST" is not in the group.
	 */
	private static final List<String> exadataTargetTypes = Arrays.asList("host", "oracle_exadata", "oracle_si_netswitch");
	/**
	 * Index N written into the patch.N.* properties by findDetailedPatch and incremented once per
	 * matched candidate. Nothing resets it, so numbering continues from its current value on later
	 * calls on the same instance; validatePatchTargetEntries accepts the skipped lower indexes
	 * because all four of their properties are absent.
	 */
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
		// The manager is only usable after setContext, so the query parameters are read first and
		// the context is set just before the repository call.
		setContext();		
		// The full image list is fetched and the optional name filter is applied in memory below.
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
			// With no image_name, or an empty one, every image returned by the manager is
			// included.
			goldImageList.add(image);
		    }
		    else{
			// The match ignores case and the loop stops at the first hit, so a named request
			// returns at most one image; for example image_name=db19 returns the image named
			// "DB19" and nothing after it.
			if(imageName.equalsIgnoreCase(giObject.getmName())){
			    goldImageList.add(image);
			    break;
			}
		    }
		}

		// totalResults is the size of the filtered list, not of the manager's full list.
		coll.setItems(goldImageList);
		coll.setTotalResults(goldImageList.size());

		// Serialized with the mapper and filter provider of the base class; the JSON string
		// becomes the entity of a 200 response.
		return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
	    }
	    catch (Exception ex){
		// Details go only to the log; the caller receives a fixed message in a
		// DBRestfulErrorMessage with status 500.
		s_log.warning("Error occurred while getting gold images" + ex.getMessage() + ex);
		String internalErrMsg = "Error occurred while getting gold images";
		List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
		return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
	    }
	    finally {
		// Runs on every exit, including the success return and the error response.
		removeContext();
	    }
	}
	
	/**
	 * Lists images with current version, target type, FPP details and deletion markers, filtered
	 * by the isExadata flag and an optional image_name.
	 */
	@GET
	@Path("softwareimages/subscribed")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImagesSubscribed(@Context UriInfo ui){

	    try{

		MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
		String imageName = queryParams.getFirst("image_name");
		// Boolean.parseBoolean yields true only for "true" in any case; a missing or other value
		// yields false, so the default request excludes the target types listed in
		// exadataTargetTypes.
		boolean isExadata = Boolean.parseBoolean(queryParams.getFirst("isExadata"));
		setContext();
		s_log.warning("Fetching  gold images \n");
		// Unlike getImages this asks the manager for the subscribed-image view, which carries the
		// current version, FPP server and deletion fields copied below.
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
		    // Each optional field is copied only when non-empty, so an empty value from the
		    // manager leaves the entity's own default in place.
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
		    // An FPP image is dropped when it has no FPP server. Otherwise the name loses the
		    // server name plus one following character; for example server "srv1" and name
		    // "srv1:gi19" give "gi19".
		    if(FPP.equalsIgnoreCase(image.getType())) { // For FPP images, don't process image if fpp server is null
		    	if(giObject.getMFppServer() == null) {
		    		continue;
		    	}
		    	// For FPP gridimages, remove "<fppservername>" from image name
		    	image.setName(giObject.getmName().substring(giObject.getMFppServer().length() + 1));
		    }
		    s_log.warning("\n Image type= " + image.getType());

		    // With isExadata true an image is kept only if its target type is in
		    // exadataTargetTypes; with false those images are dropped. Example: an oracle_database
		    // image is skipped when isExadata=true, and a host image is skipped when the flag is
		    // absent.
		    if(isExadata ? !exadataTargetTypes.contains(image.getTargetType()) : exadataTargetTypes.contains(image.getTargetType())) {
		    	 continue;
		    }
		    //Filter by image name if the option is specified.
		    if(imageName == null || imageName.isEmpty()){
			goldImageList.add(image);
		    }
		    else{
			// The filter compares against giObject.getmName(), the name before any FPP prefix was
			// cut, so an FPP image is found only by its full stored name.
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
		// Default procedure; it switches to CLONE_PATCH_CREATEGI only when a non-empty patch list
		// has been built from the input.
		String procName = "DB_PROFILE_BUILDER";
		List<String> msgs = new ArrayList<String>();
	    // Replaced by the result of validateAndSetImageProfileData further down; until then it
	    // wraps msgs.
	    DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
	    StringBuffer responseString = new StringBuffer();
	    String targetType = null, targetName = null, targetAruId = null, targetHomeVersion = null;
	    StringBuilder errMessage = new StringBuilder();
	    String finalPatchList = null, imageId = null;
	    
		try{
			setContext();

			// The factory is created up front but used only after validation, to submit the
			// procedure and read its executions.
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
			
			try {
				
				/** 
				 *  Patch list given in the input
				 */
				String patchList = input.getPatchList();
				// Only a non-empty patch list triggers the ARU, version and patch resolution
				// steps; otherwise the input goes straight to validation with the default
				// procedure.
				if(patchList != null && !patchList.isEmpty()) {
					// Input parameters are Gold image ID or TargetName or specified aru id, version, patch list
					try {
						targetName = input.getRefTargetName();
						// refTargetName takes precedence: imageId is read only when no reference
						// target is given, so a request carrying both uses the target's ARU ID and
						// home version and leaves imageId null.
						if(ConfigUtil.isNullOrEmpty(targetName))
							imageId = input.getImageId();
						if(!ConfigUtil.isNullOrEmpty(targetName))
						{
							// The ARU ID of the reference home is resolved as an oracle_home
							// target; an empty result ends the request with a 500 and a plain text
							// explanation.
							targetAruId = ConfigUtil.validateARU_ID(targetName.trim(), "oracle_home", EMExecutionContext.getExecutionContext().getConnection());
							if(ConfigUtil.isNullOrEmpty(targetAruId)) {
								responseString.append("ARU ID for the given target is not found in EM. Check the target name. \n");
								s_log.severe("\n ARU ID for the given target is not found in EM. Check the target name.\n");
								return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
							}
							// The home's RDBMS version is later compared by findDetailedPatch with
							// each patch's release, but only when imageId is empty.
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
					// constructPatchList appends its diagnostics to responseString; whatever text
					// it added is copied into msgs even when the list is accepted.
					finalPatchList = constructPatchList(patchList, targetAruId, targetHomeVersion, imageId, responseString);
					msgs.add(responseString.toString());
						
					// An empty result, for example when no patch entries could be extracted,
					// leaves procName as DB_PROFILE_BUILDER and the input's patch list as given.
					if(!ConfigUtil.isNullOrEmpty(finalPatchList)) 
					{
						input.setPatchList(finalPatchList);
						procName = "CLONE_PATCH_CREATEGI";
					}
									
				}	
				
			} catch (IOException e) {
				// Every catch here answers 500 with text; appending the List adds its toString
				// form, so the body reads "[Error in creating image profile. ...]" with brackets.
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
			// Looks up the configuration of whichever procedure procName now names.
			ProcedureConfiguration configuration = ConfigUtil.getProfileProcedureConfiguration(procName);

			if(configuration == null){
				// A missing configuration ends the request before any input validation or image
				// creation.
				s_log.warning("Procedure configuration cannot be null.");
				String internalErrMsg = "Procedure name cannot be null.";
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}

			// Besides validating, this writes the DP variables and, for a request without image
			// ID, creates the image record in the repository, all before the procedure is
			// submitted.
			message = validateAndSetImageProfileData(input, configuration);
			// A non-empty error list becomes a 500 whose body is the list's toString form.
			if(!message.getErrorMessages().isEmpty()){
				responseString.append(message.getErrorMessages());
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}

			// The instance name comes from getDefaultInstanceName and is at most 64 characters;
			// submitProcedure returns the submission GUID used for the lookup below.
			String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));
			ProcedureExecutionManager pem = factory.getExecutionManager();
			@SuppressWarnings("unchecked")
			List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
			// get(0) throws on an empty list, which the outer catch turns into a 500 carrying the
			// exception message.
			ProcedureExecutionInfo execInfo = procInfoList.get(0);
			String execGUID = execInfo.getGUID();
			String href = uriInfo.getAbsolutePath().toASCIIString();
			int loc = href.indexOf("em/websvcs");
			String url = href.substring(0, loc);

			responseString.append("Create Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID + "' \n");
			responseString.append("You can track the status of operation using the following: \n");
			responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID);

			// Success is reported as plain text in a 200 response, not as JSON.
			return Response.status(Status.OK).entity(responseString.toString()).build();			
		}
		catch (Exception ex){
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
			// The body is consulted only when the query parameter is missing; an empty image_id=
			// is not null, so it is not replaced and is rejected just below.
			if (imageId == null) {
				imageId = input.getImageId();
			}
			// The request is rejected before setContext; the finally block still calls
			// removeContext.
			if(imageId == null || imageId.isEmpty()){
				msgs.add("Invalid image identifier");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Status.INTERNAL_SERVER_ERROR).entity(message).build();		
			}

			setContext();

			// The image is deleted by ID; any failure from the manager ends in the generic 500
			// below.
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
			// Stays 0 when platform_id is absent and is passed to searchImage as 0.
			int platformId = 0;
			try{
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
			// All five text filters are passed through as received, null when absent.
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

    @GET
    @Path("imagesubscriptions")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getImageSubscriptions(@Context UriInfo ui) {
        
        try {
            // Here the context is set before the input check, so the early 400 also goes through
            // the finally block's removeContext.
            setContext();
            MultivaluedMap<String, String> queryParams =
                ui.getQueryParameters();
            String imageId = queryParams.getFirst("image_id");
            List<String> msgs = new ArrayList<String>();
            // image_id is required; a missing or empty value answers 400.
            if(imageId == null || imageId.isEmpty()){
                msgs.add("A valid image_id is expected as query parameter");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage (msgs);
                return  Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            }
            List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(imageId);
            DBRestfulCollection coll = new DBRestfulCollection();
            List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
            // When the manager returns null, an empty collection with no items and no total is
            // serialized.
            if(subscriptionList != null){
              for (GISubscriptionObject sub : subscriptionList) {
                  ImageSubscriptionEntity ise = new ImageSubscriptionEntity();
                  ise.setImageId(sub.getmImageId());
                  ise.setParentGuid(sub.getmParentGuid());
                  ise.setTargetGuid(sub.getmTargetGuid());
                  ise.setVersion(sub.getmVersionId());
                  ise.setDateSubscribed(sub.getmSubscriptionDate());
                  subList.add(ise);
              }
              coll.setTotalResults(subList.size());
              coll.setItems(subList);
            }
            return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
        } catch (Exception ex) {
            s_log.warning("Error occurred while getting image subscriptions.");
            String internalErrMsg = "Error occurred while getting image subscriptions.";
            java.util.List<String> errorMessages =
                new java.util.ArrayList<String>(java.util.Arrays.asList(internalErrMsg));
            return Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        finally{
          removeContext();
        }
    }
    

     @POST
     @Path("imagesubscriptions/detailed")
     @Produces(MediaType.APPLICATION_JSON)
     public Response getImageSubscriptionsDetailed(TargetSubscriptionInput targetSubscriptionInput) {
       try {
            setContext(); 

            // All three values come from the JSON body rather than query parameters.
            String imageId = targetSubscriptionInput.getImageId();
            String targetType = targetSubscriptionInput.getTargetType();
            String operation = targetSubscriptionInput.getOperation();
            
            List<String> msgs = new ArrayList<String>();
            // Checks run in order: image ID, then target type; the first failure answers 400.
            if(imageId == null || imageId.isEmpty()){
                msgs.add("A valid image_id is expected in the  request");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
                return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            } 
            else if(targetType == null || targetType.isEmpty()){
                msgs.add("A valid targetType is expected in the  request");
                DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
                return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
            }
            else if(operation == null || operation.isEmpty()){
                // operation defaults to "update" only after both earlier checks passed, since each
                // failing check returns.
                operation = "update";
            }
            // Target groups are passed as given; the other filter lists below are upper-cased
            // before use, and an empty or null list is left unset.
            GlobalFilters globalFilters = new GlobalFilters();
            globalFilters.setTargetGroupList(targetSubscriptionInput.getTargetGroupsList());
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getContactList())){
              // String::toUpperCase uses the default locale of the server JVM.
              globalFilters.setContactList(targetSubscriptionInput.getContactList().stream().map(String::toUpperCase).collect(Collectors.toList()));   
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getDowntimeContactList())){
              globalFilters.setDowntimeContactList(targetSubscriptionInput.getDowntimeContactList().stream().map(String::toUpperCase).collect(Collectors.toList())); 
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getCostCenterList())){
              globalFilters.setCostCenterList(targetSubscriptionInput.getCostCenterList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getDepartmentList())){
              globalFilters.setDepartmentList(targetSubscriptionInput.getDepartmentList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLineOfBusinessList())){
              globalFilters.setLineOfBusinessList(targetSubscriptionInput.getLineOfBusinessList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLocationList())){
              globalFilters.setLocationList(targetSubscriptionInput.getLocationList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getSiteList())){
              globalFilters.setSiteList(targetSubscriptionInput.getSiteList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }  
            if(!ConfigDataUtil.isNullOrEmpty(targetSubscriptionInput.getLifecycleStatusList())){
              globalFilters.setLifecycleStatusList(targetSubscriptionInput.getLifecycleStatusList().stream().map(String::toUpperCase).collect(Collectors.toList()));
            }

            JSONObject targetList = null;
            
             // Routing order: an exact, case-sensitive "UpgradeToPDB" operation comes first, then
             // oracle_pdb in any case, then the target types in exadataTargetTypes
             // (case-sensitive), then the general query. Example: targetType oracle_pdb with
             // operation UpgradeToPDB goes to the first branch.
             if("UpgradeToPDB".equals(operation)){
                  targetList = mGIManager.getImageSubscriptionsDBTOCDBTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else if ("oracle_pdb".equalsIgnoreCase(targetType)){
                  targetList = mGIManager.getImageSubscriptionsPDBTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else if(exadataTargetTypes.contains(targetType)){
                targetList = mGIManager.getImageSubscriptionsExadataTargetList(imageId, targetType, operation, globalFilters, locale);
              }
              else{
                  targetList = mGIManager.getImageSubscriptionsTargetList(imageId, targetType, operation, globalFilters, locale);
              } 
            // toString(4) pretty-prints the JSON with four-space indents; a null targetList throws
            // and ends in the 500 below.
            return Response.ok(targetList.toString(4)).build();   
        } catch (Exception ex) {
            s_log.warning("Error occurred while getting image subscriptions.");
            String internalErrMsg = "Error occurred while getting image subscriptions.";
            java.util.List<String> errorMessages =
                new java.util.ArrayList<String>(java.util.Arrays.asList(internalErrMsg));
            return Response.status(javax.ws.rs.core.Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        finally{
          removeContext();
        }

    }

	/**
	 * Subscribes one or more targets to the gold image.
	 * 
	 * @param entity - JSON example is below:
	 * 
	 * 'image_id': '', 'target_name': 'd1.host1', 'target_type':
	 * 'oracle_database', 'no_cascade': 'true',
	 * "metadata_check_correction": "false"
	 * 
	 * @return HTTP Response, 200 (Success)
	 */
	@POST
	@Path("imagesubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response subscribeTarget(ImageSubscriptionEntity entity) {
		
		// The body names targets either by one target_name or by a comma-separated target_list;
		// giving both or neither is rejected below.
		String target_list = entity.getTargetList();
		String target_name = entity.getTargetName();
		String target_type = entity.getTargetType();	
		String parent_target_name = entity.getParentTargetName();
		String parent_target_type = entity.getParentTargetType();
		String image_id = entity.getImageId();
		// The raw flag is normalized by ConfigUtil; later the value "ignore" skips the metadata
		// check and otherwise Boolean.valueOf decides whether correction is attempted.
		String metadata_check_correction = ConfigUtil.getComputedMetadataCheckCorrection(entity.getMetadataCheckCorrection());
		String no_cascade = entity.getNoCascade();
		String gimr = entity.getGimr();
		

		List<String> msgs = new ArrayList<String>();
		StringBuffer responseString = new StringBuffer();	
		// The lists below collect target names per outcome while the loop runs; the summary text
		// after the try block is built from them.
		HashMap<String, String> targetEditionMap = null;
		int auto_settings = 0;
		List<String> subscribedList = new ArrayList<String>();
		List<String> alreadySubscribedList = new ArrayList<String>();
		List<String> differentPlatformIdList = new ArrayList<String>();
		List<String> differentEditionList = new ArrayList<String>();
		List<String> differentTargetVersions = new ArrayList<String>();
		HashMap<String, String> targetPlatformIdMap = null;
		List<String> primaryImageDifferentForGivenStandbyList = new ArrayList<String>();
		List<String> differentPrimaryImageList = new ArrayList<String>();
		List<String> standbyImageDifferentForGivenPrimaryList = new ArrayList<String>();
		List<String> differentStandbyImageList = new ArrayList<String>();

		try {
			setContext();

			// The image is loaded first; its platform ID, target type and version drive every
			// later check, and a missing image answers 400.
			GIObject giObj = mGIManager.getImage(image_id);
			if (giObj == null) {
				msgs.add("No image available with this image id.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			String imagePlatformId = giObj.getmPlatformId();

			if (ConfigUtil.isNullOrEmpty(imagePlatformId)) {
				msgs.add("Could not find Image platform ID.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}

			// gimr becomes "true" only for a non-empty value equal to "true" in any case; anything
			// else, including null, becomes "false".
			if (!(!ConfigUtil.isNullOrEmpty(gimr) && gimr.equalsIgnoreCase("true"))) {
				gimr = "false";
			} else {
				gimr = "true";
			}
			
			boolean wrongImageType = true;
			String imageType = giObj.getmTargetType();
			String imageVersion = giObj.getmVersion();
			// For an image of version 23c or later, a cluster target cannot take an
			// oracle_database or rac_database image; this is checked before the general type
			// rules.
			if(ConfigUtil.isDbVersion23cOrGreater(imageVersion) 
					&& ("cluster".equalsIgnoreCase(target_type)) 
					&& ("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType)))) {
				msgs.add("GIMR is de-supported from 23ai cluster. Cannot subscribe the cluster target to this image. ");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			// Type rules: a database or RAC target needs a database or RAC image; has needs a
			// cluster image; cluster with gimr needs a database or RAC image; oracle_cloud_zone
			// and oracle_pdb take any image; any other type needs the same type. Example: a
			// cluster target without gimr reaches the last branch and matches only a cluster
			// image.
			if(target_type.equalsIgnoreCase("oracle_database") || target_type.equalsIgnoreCase("rac_database")) {
				if("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType))) {
					wrongImageType = false;
				}
				
			} else if(target_type.equalsIgnoreCase("has")) {
				if(imageType.equalsIgnoreCase("cluster")) {
					wrongImageType = false;
				}
			} else if(target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) {
				if("oracle_database".equalsIgnoreCase(imageType) || ("rac_database".equalsIgnoreCase(imageType))) {
					wrongImageType = false;
				}						
			} else if(target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb")) {
				wrongImageType = false;
			} else {
				if(imageType.equalsIgnoreCase(target_type)) {
					wrongImageType = false;
				}
			}
			// A failed type rule answers 400, with a GIMR-specific message when gimr is "true".
			if(wrongImageType) {
				if ("true".equalsIgnoreCase(gimr)) {
					msgs.add("GIMR Target cannot be subscribed to an image of type " + imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				} else {
					msgs.add("Target of type " + target_type + " cannot be subscribed to an image of type " + imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}	
			}
			
			/*
			 * For GIMR, the image version has to be 21c or greater.
			 */
			if(!ConfigUtil.isNullOrEmpty(imageVersion) && "true".equalsIgnoreCase(gimr)) {
				// Only for gimr requests with a known image version; versions below 21c, or an
				// error while comparing, answer 400.
				try {
					if(!ConfigUtil.isDbVersion21cOrGreater(imageVersion)) {
						msgs.add("Image version is " + imageVersion +". GIMR is supported from 21c onwards. GIMR for this cluster cannot be subscribed to the given image.");
						DBRestfulStatusMessage message = new DBRestfulStatusMessage(
								msgs);
						return Response.status(Response.Status.BAD_REQUEST)
								.entity(message).build();
					}
				} catch(Exception e) {
					msgs.add("Exception while checking image version.");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}
			}
			
			/*
			 * This code block checks whether the target details are passed or not.
			 */
			if (ConfigUtil.isNullOrEmpty(target_name) && ConfigUtil.isNullOrEmpty(target_list)) {
				// Exactly one of target_name and target_list must be present; the two branches
				// reject neither and both.
				msgs.add("Target name is not provided.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			} else if (!ConfigUtil.isNullOrEmpty(target_name) && !ConfigUtil.isNullOrEmpty(target_list)) {
				msgs.add("You can pass either target_name or target_list");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			}
			
			// target_list is split on commas; a single target_name is trimmed and used alone.
			List<String> targetNameList = new ArrayList<String>();
			
			if(!ConfigUtil.isNullOrEmpty(target_list)) {
				targetNameList = ConfigUtil.explodeString(target_list, ",");
			} else if(!ConfigUtil.isNullOrEmpty(target_name)) {
				targetNameList.add(target_name.trim());
			}
			/*
			 * Remove duplicate target names, keeping their order.
			 */
			Set<String> set = new LinkedHashSet<String>();
			// A LinkedHashSet drops repeated names and keeps first-seen order; for example "a,b,a"
			// becomes [a, b].
			set.addAll(targetNameList);
			targetNameList.clear();
			targetNameList.addAll(set);
			
			// Platform IDs are looked up for all names at once; a null or empty map ends the whole
			// request with 400 before any target is processed.
			targetPlatformIdMap = TargetUtil
					.getTargetListPlatformIds(m_repConn,	targetNameList, target_type);
			
			if (targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) {
				msgs.add("Could not check the platform id of target with image id platform.\n Please run the collections and try again \n");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(
						msgs);
				return Response.status(Response.Status.BAD_REQUEST)
						.entity(message).build();
			} else {
				Set platformIdSet = targetPlatformIdMap.entrySet();
				Iterator it = platformIdSet.iterator();
				while (it.hasNext()) {
					Map.Entry me = (Map.Entry) it.next();
					String targetPlatformId = (String) me.getValue();
					// A target whose platform ID is null is not marked different; the comparison
					// ignores case, and mismatching targets are skipped in the loop and reported
					// in the summary.
					if (targetPlatformId != null
							&& !targetPlatformId.equalsIgnoreCase(imagePlatformId)) {
						differentPlatformIdList.add((String) me.getKey());
					}
				}
				
				// Fleet supports only enterprise edition; the edition is not checked for cluster, has and oracle_pdb targets.
				if(!ConfigUtil.isNullOrEmpty(target_type) && !"cluster".equalsIgnoreCase(target_type) && !"has".equalsIgnoreCase(target_type) && !"oracle_pdb".equalsIgnoreCase(target_type)) {
					// The edition map must contain data; an empty or null result answers 400 for
					// the whole request.
					targetEditionMap = TargetUtil.getTargetListEditionDetails(EMExecutionContext.getExecutionContext().getConnection(), targetNameList, target_type);
					if (targetEditionMap == null || targetEditionMap.isEmpty()) {
						msgs.add("Could not check the target banner version. Please run the collections and try again.\n");
						DBRestfulStatusMessage message = new DBRestfulStatusMessage(
								msgs);
						return Response.status(Response.Status.BAD_REQUEST)
								.entity(message).build();
					} else {
						Set targetEditionSet = targetEditionMap.entrySet();
						Iterator it1 = targetEditionSet.iterator();
						while (it1.hasNext()) {
							Map.Entry me = (Map.Entry) it1.next();
							 String targetEdition = (String)me.getValue(); 
							// A target with no version banner is only logged and counts as
							// enterprise edition, so it is not added to differentEditionList.
							if (ConfigUtil.isNullOrEmpty(targetEdition)) {
								s_log.severe("VersionBanner property for the target "
										+ me.getKey()+
										" is not available. So, default enterprise edition value is taken for this target.",
										new Object[]{});
							} else {
								targetEdition = targetEdition.toUpperCase();
								// The banner is upper-cased and must contain "ENTERPRISE EDITION"
								// or " EE " with its surrounding spaces; a banner mentioning
								// "Standard Edition" matches neither and the target is marked.
								if (targetEdition.indexOf("ENTERPRISE EDITION") == -1 && targetEdition.indexOf(" EE ") == -1) {
									differentEditionList.add((String) me.getKey());
								}
							}	
						}
					}
				}
				
				// Unless the flag is "ignore", every target is checked for Oracle home association
				// issues; a positive count only adds a note to the response and does not stop the
				// subscription.
				if(!("ignore".equalsIgnoreCase(metadata_check_correction))) {
					HashMap<String, String> map = new HashMap<String, String>();
					for(String tn : targetNameList) {
						map.put(tn, target_type);
					}

					if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.valueOf(metadata_check_correction)) > 0) {
						if(Boolean.valueOf(metadata_check_correction)) {
							responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
						} else {
							responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
						}
					}
				}
			}

			// Per-target processing: most failures append a note and continue with the next name,
			// but a repository target or an unknown parent target ends the request with 400, after
			// earlier targets in the list may already have been subscribed.
			for (String targetName : targetNameList) {
				if (ConfigUtil.isNullOrEmpty(targetName))
					continue;
				
				/*
				 * Targets marked to be the EM Repository can't be used for Fleet operations.
				 */
				if(ConfigUtil.isRepositoryTarget(m_repConn, targetName)) {
					// The repository target check returns for the whole request rather than
					// skipping just this name.
					msgs.add(targetName + " is marked to be the EM Repository" +
							", this target can't be used for Fleet operations, remove it from the list\n");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(
							msgs);
					return Response.status(Response.Status.BAD_REQUEST)
							.entity(message).build();
				}
				
				// skip the target if the upgrade check fails
				try {
				    // Any exception from the upgrade check skips this target with its message
				    // appended; the target is not added to any result list, so the summary does
				    // not name it.
				    ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);
				    
				} catch (ProcedureException pe) {	
					responseString.append(pe.getMessage());
					continue; // skip this target
				} catch (Exception e) {
					responseString.append(e.getMessage());
					continue; // skip this target
				}
				// The GUID lookup uses the execution context connection; a null GUID skips the
				// target with a note.
				String subTargetGuid = FleetOperationsUtil.getTargetGuid(
						targetName, target_type, EMExecutionContext
								.getExecutionContext().getConnection());

				if (subTargetGuid == null) {					
					responseString.append("Error in getting '"
							+ targetName
							+ "' target details. Check OMS logs for more details.\n");
					continue;
				}
				// Targets found with a different platform or a non-enterprise edition are skipped
				// here and reported only in the summary.
				if((differentPlatformIdList != null && differentPlatformIdList.contains(targetName)) 
						|| (differentEditionList != null && differentEditionList.contains(targetName))) {	
					continue;
				}			

				// no_cascade is normalized to "true" or "false" from literals on each pass, so the
				// reference comparisons with "false" and "true" further down compare interned
				// string literals.
				if (!(!ConfigUtil.isNullOrEmpty(no_cascade) && no_cascade
						.equalsIgnoreCase("true")))
					no_cascade = "false";
				else
					no_cascade = "true";
				
				// Set only when a cluster subscription list is found for a database target; it
				// then makes a same-image subscription count as existing.
				boolean isMemberOfCluster = false;
				// Subscriptions of this target to images of the image's target type are the base
				// set that decides whether the target already has an image.
				List<GISubscriptionObject> existingSubscriptions = mGIManager
						.getTargetSubscriptions(subTargetGuid,
								giObj.getmTargetType());
				if(target_type.equalsIgnoreCase("oracle_database")) {
					List<GISubscriptionObject> existingRACSubscriptions = mGIManager
							.getTargetSubscriptions(subTargetGuid, "rac_database");
					if(existingRACSubscriptions != null)
						existingSubscriptions.addAll(existingRACSubscriptions);
					List<GISubscriptionObject> existingPDBSubscriptions = 
							mGIManager.getPDBTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
					// For oracle_database targets, RAC subscriptions are always added, PDB
					// subscriptions only when cascading, and cluster subscriptions whenever the
					// manager returns a non-null list, even an empty one.
					if(existingPDBSubscriptions != null && no_cascade == "false") {
						existingSubscriptions.addAll(existingPDBSubscriptions);
					}
					List<GISubscriptionObject> existingClusterSubscriptions = mGIManager
							.getClusterTargetSubscriptions(subTargetGuid, target_type);
					if(existingClusterSubscriptions != null) {
						existingSubscriptions.addAll(existingClusterSubscriptions);
						isMemberOfCluster = true; 
					} 
						
				} 
				
				// For a cluster GIMR request the target's subscriptions to the other database
				// image type are added: a database image adds rac_database subscriptions and any
				// other image type adds oracle_database ones.
				if (target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) {
					String imgType = null;
					if("oracle_database".equalsIgnoreCase(giObj.getmTargetType())) {
						imgType = "rac_database";
					} else {
						imgType = "oracle_database";
					}
					List<GISubscriptionObject> existingSISubscriptions = mGIManager
							.getTargetSubscriptions(subTargetGuid, imgType);
					if(existingSISubscriptions != null)
						existingSubscriptions.addAll(existingSISubscriptions);		
				}
				
				// Becomes true when any existing subscription is for a different image, or when
				// the target belongs to a subscribed cluster; it decides between subscribing and
				// listing the target as already subscribed.
				boolean hasSubscriptions = false;
				if (existingSubscriptions != null) {
					for (GISubscriptionObject subsObj : existingSubscriptions) {
						// Both branches mark a different image and continue, so the cluster
						// membership check below is reached only for subscriptions to this same
						// image.
						if (!subsObj.getmImageId().equalsIgnoreCase(image_id) 
								&& (gimr.equalsIgnoreCase("true") && !target_type.equalsIgnoreCase(giObj.getmTargetType()))) {
							hasSubscriptions = true;
							continue;
						} else if (!subsObj.getmImageId().equalsIgnoreCase(image_id)) {	
								hasSubscriptions = true;
								continue;
						} else if(no_cascade == "true") {
							// A same-image subscription with no_cascade "true" only adds a note;
							// the target is still subscribed again unless it is a cluster member.
							responseString
									.append("\nTarget " + targetName
											+ " already subscribed to image "
											+ image_id);
						}						
						
						if(isMemberOfCluster) {
							//targetName is part of a subscribed cluster.
							hasSubscriptions = true;
						}
					}

				}				

				// The Data Guard checks that follow apply only to oracle_database and rac_database
				// targets.
				if (hasSubscriptions == false) {						
					if("oracle_database".equalsIgnoreCase(target_type)||"rac_database".equalsIgnoreCase(target_type)) {
						
					// The role text decides the branch: exactly "Primary" in any case, or any
					// value ending in "Standby".
					String dbRole = DbFleetOperationsUtil.getDBRole(m_repConn, targetName, target_type);
					
					if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.equalsIgnoreCase("Primary")) {
						List<String> standbys = ConfigUtil.getStandbyList(
								m_repConn, targetName, target_type);
						if (!standbys.isEmpty()) {
							// Each standby is looked up by GUID; only the first subscription of
							// each standby is compared with the requested image.
							for (String standbyTargetGuid : standbys) {	

								List<GISubscriptionObject> standbySubscription = mGIManager
										.getTargetSubscriptions(standbyTargetGuid, null);
								
								// A standby on another image adds this primary and that image to
								// the two paired lists used for the summary.
								if(!standbySubscription.isEmpty()) {
									if(!(image_id.equals(standbySubscription.get(0).getmImageId()))) {
										standbyImageDifferentForGivenPrimaryList.add(targetName);
										differentStandbyImageList.add(standbySubscription.get(0).getmImageId());
									}
								}
								// The standby loop stops at the first entry in the mismatch list,
								// and the primary is then skipped without being subscribed.
								if(!standbyImageDifferentForGivenPrimaryList.isEmpty()) {
									break;
								}
							}
							if(!standbyImageDifferentForGivenPrimaryList.isEmpty()) {
								continue;
							}
						}
					} else if (!ConfigUtil.isNullOrEmpty(dbRole) && dbRole.endsWith("Standby")) {
						
						// The map pairs the primary's GUID with its name; if it held several
						// entries the loop would keep the last one.
						Map<String,String> primaryDBMap = mGIManager.getPrimaryDBWithStandbyName(m_repConn, targetName);
						
						if(!primaryDBMap.isEmpty()) {
							String prmryTargetGuid = "";
							String prmryTargetName = "";
							for (Map.Entry<String,String> entry : primaryDBMap.entrySet()) {
								prmryTargetGuid = entry.getKey();
								prmryTargetName = entry.getValue();
							}

							// Only the primary's first subscription is compared; a primary on
							// another image records the standby and that image and skips the
							// standby.
							List<GISubscriptionObject> primarySubscription = mGIManager
									.getTargetSubscriptions(prmryTargetGuid, null);
							
							if(!primarySubscription.isEmpty()) {
								if(!(image_id.equals(primarySubscription.get(0).getmImageId()))) {
									primaryImageDifferentForGivenStandbyList.add(targetName);
									differentPrimaryImageList.add(primarySubscription.get(0).getmImageId());
									continue;								
								}										
							}
						}
					}
 					}
					// The parent GUID stays "" when no parent is given; a name that is blank after
					// trimming counts as absent.
					String parentTargetGuid = "";
					if (parent_target_name != null && !parent_target_name.trim().equalsIgnoreCase("")) {
						parentTargetGuid = FleetOperationsUtil
								.getTargetGuid(parent_target_name, parent_target_type, EMExecutionContext
									.getExecutionContext().getConnection());
						// An unknown parent target ends the whole request with 400, as with the
						// repository check.
						if (parentTargetGuid == null) {
								msgs.add("Error in getting '"
										+ parent_target_name
										+ "' target details. Check OMS logs for more details.");
								DBRestfulStatusMessage message = new DBRestfulStatusMessage(
										msgs);
								return Response.status(Response.Status.BAD_REQUEST)
										.entity(message).build();
						}
						
					}
					
					// Writes the subscription with the no_cascade flag normalized above.
					mGIManager.upsertAllSubscription(subTargetGuid, image_id, parentTargetGuid, no_cascade);

					/*
					 * If a primary db is subscribed to an image, its standby dbs get
					 * subscribed to the same image automatically.
					 */
					if("Primary".equalsIgnoreCase(ConfigUtil.getDGStatus(m_repConn, subTargetGuid))) {

						// Standby auto-subscription happens only for targets whose Data Guard
						// status is Primary, and runs when the flag is absent, empty or "true".
						String autoSubscribe = entity.getStandbyAutoSubscribe();

						// Any other value, e.g. "false", leaves the standbys unsubscribed.
						if(ConfigUtil.isNullOrEmpty(autoSubscribe) || autoSubscribe.equalsIgnoreCase("true")) {

							Collection<String> standbys = ConfigUtil.getStandbyList(m_repConn, targetName, target_type);
							// The database system check is skipped for has and cluster targets.
							if ((!"has".equalsIgnoreCase(target_type)) && (!"cluster".equalsIgnoreCase(target_type)) ) {
								// The database system check only chooses which note is added; the
								// standbys are still subscribed below whenever the list is
								// non-empty. has and cluster targets skip this check.
								if(ConfigUtil.validateDatabaseSystem(m_repConn, targetName, target_type)) {
									if (!standbys.isEmpty()) {
										responseString.append("\n Associated standby databases have been found and will be automatically subscribed.");
									}
									else {
										responseString.append("\n No associated standby databases were found. Please check the database system target for the primary database "+targetName);
									}
								}
								else {
									responseString.append("\n No database targets are configured for this primary. Standby databases cannot be automatically subscribed.");
									responseString.append("\n No database system target configured for primary database "+targetName+". No associated standby databases were found.");
								}
							}
							// Each standby GUID is subscribed to the same image with the same
							// parent GUID.
							if (!standbys.isEmpty()) {
								responseString.append("\n Auto subscribing standby databases");
								Iterator<String> itr = standbys.iterator();
								while(itr.hasNext()) {
									String targetGuid = itr.next();
									mGIManager.upsertTargetSubscription(targetGuid, image_id, parentTargetGuid);
								}
							}
						}
					}
					// Reached only after the upsert, so subscribedList names exactly the targets
					// written in this request.
					subscribedList.add(targetName);
				} else {
					alreadySubscribedList.add(targetName);
				}
			}
		} catch (SQLException e) {
			// Both catches answer 400 with a fixed message; notes gathered in responseString are
			// not returned on this path.
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe(
					"Error in subscribing target(s). Check OMS logs for more details",
					new Object[] { e.getMessage() });
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(message).build();
		} catch (Exception e) {
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe(
					"Error in subscribing target(s). Check OMS logs for more details",
					new Object[] { e.getMessage() });
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(message).build();
		} finally {
			// The context is released before the summary is built; the summary uses only the local
			// lists.
			removeContext();
		}
		// The summary uses singular wording for one name and joins several names with commas
		// through implodeList.
		if (subscribedList.size() > 0) {
			if (subscribedList.size() == 1) {
				responseString.append("\nTarget '" + subscribedList.get(0)
						+ "' subscribed successfully.");
			} else {
				responseString.append("\nTargets '"
						+ ConfigUtil.implodeList(subscribedList, ",")
						+ "' subscribed successfully.");
			}
		}
		// Targets here were found with another image or as members of a subscribed cluster.
		if (alreadySubscribedList.size() > 0) {			
			responseString.append("\nTarget(s) '"+ ConfigUtil.implodeList(alreadySubscribedList, ",") 
					+ "' is/are already subscribed to an image of same target type. If Target(s) is/are part of a subscribed cluster is/are consider already "
					+ "subscribed. Please use the 'unsubscribeTarget' verb to delete the existing subscription.");
		}
		if (differentPlatformIdList.size() > 0) {
			if (differentPlatformIdList.size() == 1) {
				responseString.append("\n Image platform is different from this target '" + differentPlatformIdList.get(0) + "' platform. This target"
						+ " will not be subscribed to the image.");
			} else {
				responseString.append("\n Image platform is different from these target(s) '"
						+ ConfigUtil.implodeList(differentPlatformIdList, ",")
						+ "' platform. These targets"
						+ " will not be subscribed to the image..");
			}
		}
		
		if (differentEditionList.size() > 0) {
			if (differentEditionList.size() == 1) {
				responseString.append("\n The target '" + differentEditionList.get(0) + "' is standard edition target." +
						" Fleet supports only enterprise edition target. So, this target will not be subscribed to the image.");
			} else {
				responseString.append("\n The target(s) '"
						+ ConfigUtil.implodeList(differentEditionList, ",")
						+ "' are standard edition targets."
						+ " Fleet supports only enterprise edition targets. So, these targets will not be subscribed to the image.");
			}					
		}
		// The two paired lists are joined in the same order, so the nth standby name corresponds
		// to the nth primary image ID.
		if (primaryImageDifferentForGivenStandbyList.size() > 0) {
			if (primaryImageDifferentForGivenStandbyList.size() == 1) {
				responseString.append("\n'" + primaryImageDifferentForGivenStandbyList.get(0) + "' is standby database target " +
						"and it cannot be subscribed to image " + image_id + 
						", as primary database is subscribed to a different image "
						+ differentPrimaryImageList.get(0) + ". Primary and standby databases should be subscribed to the same image.");	
			} else {
				responseString.append("\n'" + 
						ConfigUtil.implodeList(primaryImageDifferentForGivenStandbyList, ",")
						+ "' are standby database targets and it cannot be subscribed to image " + image_id + 
						", as primary databases are subscribed to different images '"
						+ ConfigUtil.implodeList(differentPrimaryImageList, ",")
						+ "'. Primary and standby databases should be subscribed to the same image.");	
			}
		}
		if (standbyImageDifferentForGivenPrimaryList.size() > 0) {
			if (standbyImageDifferentForGivenPrimaryList.size() == 1) {
				responseString.append("\n'" + standbyImageDifferentForGivenPrimaryList.get(0) + "' is primary database target " +
						"and it cannot be subscribed to image " + image_id + 
						", as standby database is subscribed to a different image "
						+ differentStandbyImageList.get(0) + ". Primary and standby databases should be subscribed to the same image.");	
			} else {
				responseString.append("\n'" + 
						ConfigUtil.implodeList(standbyImageDifferentForGivenPrimaryList, ",")
						+ "' are primary database targets and it cannot be subscribed to image " + image_id + 
						", as standby databases are subscribed to different images '"
						+ ConfigUtil.implodeList(differentStandbyImageList, ",")
						+ "'. Primary and standby databases should be subscribed to the same image.");	
			}					
		}	
		// When nothing was subscribed the answer is 400, and its body is the accumulated text, so
		// the reasons for each target still reach the caller.
		if(subscribedList.size() <= 0) {
			responseString.append("\n None of the targets are subscribed to the image.");
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(
					msgs);
			return Response.status(Response.Status.BAD_REQUEST)
					.entity(responseString.toString()).build();
		}
		// Even a partially successful request answers 200 with the full text, including notes on
		// skipped targets.
		return Response.status(Response.Status.OK).entity(responseString.toString())
				.build();
	}


    @DELETE
    @Path("imagesubscriptions") 
    @Produces(MediaType.APPLICATION_JSON) 
	public Response unSubstribeTarget(ImageSubscriptionEntity entity) 
    { 
    	StringBuffer exceptionMessage = new StringBuffer();
    	try 
    	{
    		String targetName = entity.getTargetName();
    		String targetType = entity.getTargetType();
    		String imageId = entity.getImageId();
    		String no_cascade = entity.getNoCascade();
    		
    		setContext();
    		// The target GUID is resolved before the image ID is checked, so an unknown target
    		// answers 400 first.
    		String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName,
            targetType,
            EMExecutionContext.getExecutionContext().getConnection());
    		
    		List<String> msgs = new ArrayList<>();
    		
    		if (subTargetGuid == null) {
				msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		
    		// A missing image ID answers 400 before the image is looked up.
    		if (ConfigUtil.isNullOrEmpty(imageId)) {
				msgs.add("Image ID cannot be null or empty.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		
    		// The image must exist in the repository before any subscription is removed.
    		GIObject giObj = mGIManager.getImage(imageId);
    		if (giObj == null) {
				msgs.add("Gold Image does not exist. Check the Gold Image ID and retry.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
    						
			// Anything other than "true" in any case, including null, becomes "false".
			no_cascade =
			(ConfigUtil.isNullOrEmpty(no_cascade) || !no_cascade
			.equalsIgnoreCase("true")) ? "false" : "true";
			// The cascading delete of this target's subscription runs before standbys are handled.
			mGIManager.deleteTargetSubscription(subTargetGuid,
			entity.getImageId(), no_cascade);

			DBRestfulStatusMessage msg = new DBRestfulStatusMessage(msgs);
			String autoSubscribe = entity.getStandbyAutoSubscribe();
			// Standby subscriptions to the image are removed by default; only a non-empty value
			// other than "true" keeps them. The standby list is requested whatever the target's
			// role.
			if (autoSubscribe == null || autoSubscribe.isEmpty() || autoSubscribe.equalsIgnoreCase("true")) {
				Collection<String> standbys = ConfigUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
				if (!standbys.isEmpty()) {
					msgs.add("\n Auto deleting subscription of standby databases");
					Iterator<String> itr = standbys.iterator();
					while (itr.hasNext()) {
						String targetGuid = itr.next();
						// Standby deletes use the two-argument form without the no_cascade flag.
						mGIManager.deleteTargetSubscription(targetGuid, imageId); 
					}
				} 
			}
			msgs.add("Target '" + targetName + "' unsubscribed successfully.");

			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(msg)).build();
    		
    	}    	
		catch(Exception ex)
		{
			s_log.warning("Error occurred while unsubscribing target from the image.", new Object[0]);
			String internalErrMsg = "Error occurred while unsubscribing target from the image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
    	finally 
		{
			removeContext();
		}             
    }


	/**
	 * Returns each subscription of a target, with parent name and type, image name and version
	 * name resolved by four single-row queries per subscription.
	 */
	@PUT
	@Path("targetsubscriptions") 
    @Produces(MediaType.APPLICATION_JSON) 
	public Response getTargetSubscriptions(TargetSubscriptionEntity entity) 
    {
    	try 
    	{
    		setContext();
    		
    		String targetName = entity.getTargetName();
			String targetType = entity.getTargetType();
			String imageType = entity.getImageType();
			List<String> msgs = new ArrayList<>();
	    	
	    	// Only null values are rejected; empty strings reach the GUID lookup.
	    	if(targetName == null || targetType == null) {
				msgs.add("Expected target_name and target_type in payload");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
	    	}

	    	// The GUID of the named target is used as the key for the subscription lookup.
	    	String parentTargetGuid = FleetOperationsUtil.getTargetGuid(targetName,
            targetType,
            EMExecutionContext.getExecutionContext().getConnection());
    		
    		if (parentTargetGuid == null) {
				msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
	    	
			// imageType may be null, in which case it is passed to the manager as null.
			List<GISubscriptionObject> subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid, imageType);

		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    
		    // No subscriptions is reported as a 400 rather than an empty collection.
		    if (subscriptionList == null || subscriptionList.size() == 0) {
				msgs.add("No subscriptions were found for the given target");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
		    
			DBRestfulCollection coll = new DBRestfulCollection();			
			List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
		    for (GISubscriptionObject subsObj : subscriptionList) {
				String objTargetName = null,
				objTargetType = null,
				parentTargetName = null,
				parentTargetType = null,
				versionName = null, imageName = null;
				
				// These queries run on the execution context connection, not on m_repConn.
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				try {
					// Retrieve target_name, target_type from target_guid of the target from MGMT$TARGET table
					stmt = conn.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)");
					// Each statement and result set is closed before the next query reuses stmt
					// and rs; the finally block closes them again when a query fails midway.
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();
					// If several rows came back the last one would win; the GUID is expected to
					// identify one target.
					while (rs.next()) {
						objTargetName = rs.getString(1);
						objTargetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					
					// Retrieve target_name, target_type from target_guid of the parent_target from MGMT$TARGET table
					stmt = conn.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)");
					stmt.setString(1, subsObj.getmParentGuid());
					rs = stmt.executeQuery();
					while (rs.next()) {
						parentTargetName = rs.getString(1);
						parentTargetType = rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
										
					// Retrieve name of the version from DB_GI_VERSIONS table
					stmt = conn.prepareStatement("SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmVersionId());
					rs = stmt.executeQuery();
					while (rs.next()) {
						versionName = rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					
					// Retrieve name of the image from DB_GI_DEFINITIONS
					stmt = conn.prepareStatement("SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?");
					stmt.setString(1, subsObj.getmImageId());
					rs = stmt.executeQuery();
					while (rs.next()) {
						imageName = rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
										
					// The entry takes the target name and type from the request; parent, version
					// and image names come from the queries and stay null when no row matched.
					TargetSubscriptionEntity sub = new TargetSubscriptionEntity();
					sub.setParentTargetName(parentTargetName);
					sub.setParentTargetType(parentTargetType);
					sub.setImageId(subsObj.getmImageId());
					sub.setImageName(imageName);
					sub.setVersionId(subsObj.getmVersionId());
					sub.setVersionName(versionName);
					sub.setTargetName(targetName);
					sub.setTargetType(targetType);
					sub.setSubscriptionDate(subsObj.getmSubscriptionDate());
					subList.add(sub);
					
				} catch (SQLException sqle) {
					// a subscription whose details cannot be read is skipped
				} finally {
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}                                                
			}	
							
			coll.setItems(subList);
			coll.setTotalResults(subList.size());
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
    		
		} catch(Exception ex) 
		{
			s_log.warning("Error occurred while getting target subscriptions.", new Object[0]);
			String internalErrMsg = "Error occurred while getting target subscriptions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
    	finally 
		{
			removeContext();
		}             
    }


	@POST
	@Path("versions") 
	@Produces(MediaType.APPLICATION_JSON) 
	public Response createVersion(SoftwareImageInput input)
	{
		try
		{
			setContext();
			List<String> msgs = new ArrayList<>();
			
			String version_name = input.getVersionName();
			String image_id = input.getImageId();
			// Only null is rejected; an empty version name or image ID passes this check.
			if (version_name == null || image_id == null) {
				msgs.add("imageId and versionName are mandatory fields");
				return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(msgs)).build();
			}

			String external_id = input.getExternalId();
			String status = input.getStatus();
						
			// Creation time is formatted as yyyy-MM-dd HH:mm:ss on a 24-hour clock in the server's
			// default time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date now = new Date();
		    String dateCreated = dateFormat.format(now);
				
			// upsertVersion returns the version ID used for the property write on the next line,
			// so the two calls must stay in this order.
			String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name,external_id,status,"1", "", dateCreated, "READY"));
			// New versions are marked as having no gold image component.
			mGIManager.addImageVersionProperty(versionID, GIPropEnum.HAS_GOLD_IMAGE_COMP, String.valueOf(Boolean.FALSE));
			
			msgs.add("Version '" + version_name + "' created successfully.");
			DBRestfulStatusMessage statusMsg = new DBRestfulStatusMessage(msgs);
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(statusMsg)).build();
			
		} 	catch(Exception ex) 
		{
			s_log.warning("Error occurred while creating versions.", new Object[0]);
			String internalErrMsg = "Error occurred while creating versions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
    	finally 
		{
			removeContext();
		}           		
	}


	@GET
	@Path("versions") 
	@Produces(MediaType.APPLICATION_JSON) 
	public Response getVersions(@Context UriInfo ui) 
    {
    	try
    	{
    		MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
    		String imageId = queryParams.getFirst("image_id");
    		String versionStatus = queryParams.getFirst("version_status");
    		List<String> msgs = new ArrayList<>();

    		// Only a missing image_id is rejected; version_status is optional and passed as null
    		// when absent.
    		if (imageId == null) {
				msgs.add("Expected image_id as query parameter");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		setContext();
    		

			// Each version object is mapped field by field onto a GIVersionEntity below.
			List<GIVersionObject> versionList = mGIManager.getVersions(imageId, versionStatus);
			DBRestfulCollection coll = new DBRestfulCollection();

			List<DBRestfulResource> goldVersions = new ArrayList<DBRestfulResource>();
			for (GIVersionObject version : versionList) {
				GIVersionEntity giv = new GIVersionEntity();
				giv.setName(version.getmName());
				giv.setImageId(version.getmImageId());
				giv.setProvisioningStatus(version.getmProvisioningStatus());
				giv.setPosition(version.getmPosition());
				giv.setDateCreated(version.getmDateCreated());
				giv.setVersionId(version.getmVersionId());
				giv.setExternalId(version.getmExternalId());
				giv.setHashCode(version.getmHashCode());
				giv.setStatus(version.getmStatus());
				goldVersions.add(giv);
			}

			coll.setItems(goldVersions);
			coll.setTotalResults(goldVersions.size());
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
    		
    	} 
    	catch(Exception ex) 
		{
			s_log.warning("Error occurred while getting gold image versions.", new Object[0]);
			String internalErrMsg = "Error occurred while getting gold image versions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
    	finally 
		{
			removeContext();
		}             		
	}
    


	@DELETE
	@Path("versions") 
	@Produces(MediaType.APPLICATION_JSON) 
	public Response deleteVersion(GIVersionEntity entity) 
    {
    	try 
    	{
			String versionId = entity.getVersionId();
			setContext();

			List<String> msgs = new ArrayList<>();
			
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			
			// The version must exist; an unknown ID answers 400 without calling delete.
			GIVersionObject gObj = mGIManager.getVersion(versionId);
			if (gObj == null) {
				msgs.add("Version not found");
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}

			// The delete runs before the confirmation text is added.
			mGIManager.deleteVersion(versionId);
			msgs.add("The following version will be deleted. " + versionId);
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(message)).build();
		} 
		catch(Exception ex) 
		{
			s_log.warning("Error occurred while deleting software gold image version.", new Object[0]);
			String internalErrMsg = "Error occurred while deleting software gold image version.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		}
    	finally 
		{
			removeContext();
		}             
		
    }

    /**
     * Compares each listed target's bug fixes with the image and answers with a patch collection
     * for the first target that differs; when every target matches, or the case is an upgrade, a
     * plain text 200 is returned.
     */
    @SuppressWarnings("finally")
    @POST
    @Path("checkapplicability")
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkApplicability(ImageSubscriptionEntity data)
    {
        Response res = null;
        StringBuffer responseString = new StringBuffer();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        try
        {
            // A freshly created stream is empty, so os.toString adds an empty string to the
            // response.
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();

            setContext();
            String image_id           = data.getImageId(); ;
            String target_list        = data.getTargetList();
            String target_type        = data.getTargetType();
            String metadata_check_correction = ConfigUtil.getComputedMetadataCheckCorrection(data.getMetadataCheckCorrection());

            // The first missing mandatory input (image ID, target list, target type) answers 400
            // with its message.
            String validateStr = validateMandatoryInputsForCheckApplicability(data);
            if(!ConfigUtil.isNullOrEmpty(validateStr))
            {
                responseString.append(validateStr);
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }

            // target_list is split on commas.
            List<String> targetNameList = ConfigUtil.explodeString(target_list, ",");
            List<GIObject> imageList = mGIManager.getImages();
           
            if(imageList == null || imageList.size() == 0)
            {
                responseString.append("No images were found");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            // The image ID must equal, with case, the ID of one image in the full list.
            boolean imageExists=false;
            for(GIObject giObject: imageList)
            {
                String image = giObject.getmId();
                if(image.equals(image_id))
                {
                    imageExists=true;
                }
            }

            if(!imageExists)
            {
                responseString.append("Invalid image_id passed.");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            
            Map <String, BugInfo>bugInfoOHTargets=new HashMap<String, BugInfo>();
            Map <String, BugInfo> bugInfoOHImage=new HashMap<>();
            HashSet <String>bugSetOHTargets= new HashSet<String>();
            HashSet <String>bugSetOHImage= new HashSet<String>();
            HashSet <String>overallBugSetOHTargets= new HashSet<String>();
            Map <String, BugInfo> overallBugInfoOHTargets = new HashMap<String, BugInfo>();
            HashSet <String>diffSet=new HashSet<String>();
            HashSet <String>overallDiffSet=new HashSet<String>();
            // One executer is built with empty Properties and the repository connection and reused
            // for every target.
            FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), m_repConn, null);

            // Same metadata check as subscribeTarget: "ignore" skips it and a positive count only
            // adds a note.
            if(!"ignore".equalsIgnoreCase(metadata_check_correction))
            {
            	HashMap<String, String> map = new HashMap<String, String>();
            	for(String tn : targetNameList)
            	{
            		map.put(tn, target_type);
            	}
                if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.valueOf(metadata_check_correction)) > 0)
                {
                	if(Boolean.valueOf(metadata_check_correction)) {
                		responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
                	} else {
                		responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
                	}
                }                	
            }

            // bugInfoOHImage and bugSetOHImage are created once and passed to every comparison,
            // while the target-side map, set and diffSet are recreated for each target.
            for(String targetName : targetNameList)
            {
                boolean isUpgrade = false;
                String applicabilityResult = "";
                String msg =  "Checking applicability for target [" + targetName + "]...";
                responseString.append(msg);
                // Unlike subscribeTarget, an exception from the upgrade check is not caught per
                // target and ends the whole request with 500.
                isUpgrade = ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);
                if(!isUpgrade)
                {
                    bugInfoOHTargets=new HashMap<String, BugInfo>();
                    bugSetOHTargets= new HashSet<String>();
                    diffSet = new HashSet<>();
                    applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, image_id, bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
                    overallBugInfoOHTargets.putAll(bugInfoOHTargets);
                    overallBugSetOHTargets.addAll(bugSetOHTargets);
                    overallDiffSet.addAll(diffSet);

                    // "APPLICABLE" moves on to the next target; the other two outcomes return at
                    // once, so with "a,b" a difference on a means b is never checked.
                    if(applicabilityResult.equalsIgnoreCase("APPLICABLE"))
                    {
                        responseString.append("Image is applicable. More Information: Target and Image have same bug fixes.");
                    }
                    else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED"))
                    {
                        // diffSet holds bugs fixed in the image but not in the target, listed from
                        // the image's bug information.
                        responseString.append("Image is applicable. More Information: Image have "+diffSet.size()+" additional bugs fixed.");
                        PatchsetRestfulCollection coll = printPatchInfo(targetName,bugInfoOHImage,diffSet, "Applicable", responseString);
                        return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
                    }
                    else
                    {
                        // For a non-applicable image diffSet holds bugs the target has and the
                        // image lacks, so the target's bug information is used.
                        responseString.append("Image is NOT applicable. More Information: Image requires "+diffSet.size()+" additional bugs fixes for it to become applicable for the given target.");
                        PatchsetRestfulCollection coll = printPatchInfo(targetName,bugInfoOHTargets,diffSet,"Not Applicable", responseString);
                        return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
                    }
                }
                else
                {
                    responseString.append("This is an upgrade use case, checkApplicability is not applicable for upgrade use case.");            
                }
            }
            // Reached only when every target was applicable or an upgrade case.
            res = Response.status(Status.OK).entity(responseString.toString()).build();
        }
        catch(Exception e)
        {
            s_log.warning("Error occurred in checking applicability of the image. Please refer OMS logs. " + e);
            responseString.append("Error occurred in checking applicability of the image. Please refer OMS logs"+e.getMessage());
            res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
        finally
        {
            removeContext();
        }
        return res;
    }

    /**
     * Lists the bugs and/or patches recorded for an image version, defaulting to the image's
     * current version.
     */
    @POST
    @Path("describeimage")
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeImage(ImageVersionEntity data)
    {
        StringBuffer responseString = new StringBuffer();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;

        try 
        {
            // The stream is empty when read, so nothing is added to the response.
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
  
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();

            setContext();
            String imageId = data.getImageId();
            String versionId = data.getVersionId();
            
            // Validate mandatory image id
            if ( ConfigUtil.isNullOrEmpty(imageId) ) {
                responseString.append("Image id cannot be null or empty.");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            
            // Bugs default to false and patches to true; if both end up false, patches are forced
            // on. Example: bugs=true and patches=false gives a bug list only; bugs=true alone
            // gives both.
            boolean listBugs = false;
            if(!ConfigUtil.isNullOrEmpty(data.getBugs())) {
            	listBugs = Boolean.parseBoolean(data.getBugs());
            }
            
            boolean listpatches = true;
            if(!ConfigUtil.isNullOrEmpty(data.getPatches())) {
            	listpatches = Boolean.parseBoolean(data.getPatches());
            }
            
            if(!listpatches && !listBugs) {
            	listpatches = true;
            }
            // The image must exist before any version lookup.
            GIObject goldImage = mGIManager.getImage(imageId);
            if(goldImage == null) {
                responseString.append("Gold image does not exist.");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            // Without a version ID, the first version with status CURRENT is used.
            if(ConfigUtil.isNullOrEmpty(versionId))
            {
                List<GIVersionObject> vers =  mGIManager.getVersions(imageId, "CURRENT");
                if(vers != null && !vers.isEmpty())
                {
                    versionId = vers.get(0).getmVersionId();
                }
            }
            if(ConfigUtil.isNullOrEmpty(versionId)) {
                responseString.append("No version id provided and current version does not exist.Cannot get bug/patch data.");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            // Bug data is read only when the version property equals "true" in any case; otherwise
            // a 200 with an explanation is returned.
            String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL);
            if(bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true")) {
                responseString.append("Version Id bug info property is not set. Cannot get Bug / Patch details for the image."); 
                return Response.status(Status.OK).entity(responseString.toString()).build();
            }
            
            // The bug path also covers patches when listpatches is true, through the combined
            // collection.
            if(listBugs) {
            	Map<String,List<BugInfo>> bugInfoMap = loadBugInformationFromGIModel(versionId);
            	if(bugInfoMap == null || bugInfoMap.isEmpty())
            		{
            		   	responseString.append("Bug/Patch information not available.");
            			return Response.status(Status.OK).entity(responseString.toString()).build();
            		}            		
            	else
            		{
            		  	BugPatchsetRestfulCollection coll = new BugPatchsetRestfulCollection();
            	      	// The combined builder fills the patch list only when listpatches is true.
            	      	coll = printPatchInfo(bugInfoMap, listpatches );
            	      	// With patches off, only the bug part of the collection is re-wrapped and
            	      	// returned.
            	      	if(!listpatches) {
            	      		BugPatchlistRestfulCollection bugColl = new BugPatchlistRestfulCollection();
            	      		bugColl.setMessage("Bug List are given below.");
            	      		bugColl.setTotalResults(coll.getTotalBugs());
            	      		bugColl.setItems(coll.getBugList());
            	      		return Response.ok(oMapper.writer(filterProvider).writeValueAsString(bugColl)).build();
            	      	}
            	        return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
            		}                		
                }
            else if(listpatches) {
            	// The patch path reads only distinct patch IDs from the version.
            	Set<String> patchSet = loadPatchInformationFromGIModel(versionId); 
                if(patchSet == null || patchSet.isEmpty())
                {
                       responseString.append("Bug/Patch information not available.");
                       return Response.status(Status.OK).entity(responseString.toString()).build();
                }
                else 
                {   List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
                	// printPatchList looks up each description and collapses Database PSU patches
                	// to the newest one.
                	patchList = printPatchList(patchSet);
                	BugPatchlistRestfulCollection patchColl = new  BugPatchlistRestfulCollection();
                	patchColl.setMessage("Patch List are given below.");
                	patchColl.setItems(patchList);
                	patchColl.setTotalResults(patchList.size());
                	return Response.ok(oMapper.writer(filterProvider).writeValueAsString(patchColl)).build();
                }
            }	    
    	}
     	catch(Exception e){
    		s_log.warning("Error occurred while describing image. Please refer OMS logs. " + e);
        	responseString.append("Error occurred while describing image. Please refer OMS logs"+e.getMessage());
        	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
            }
    	finally {
           removeContext();
    		}
        return Response.status(Status.OK).entity(responseString.toString()).build();
    }

    /**
     * This method updates the status of a gold image version.
     * @param input
     * @return
     */
    @POST
    @Path("updateversionstatus")
    @Produces(MediaType.APPLICATION_JSON)
    public Response updateVersionStatus(ImageVersionEntity input)
    {
        StringBuffer responseString = new StringBuffer();
        String version_id = input.getVersionId();
        String status = input.getVersionStatus();

        // Inputs are checked before any repository access and without setContext.
        if ( ConfigUtil.isNullOrEmpty(version_id) )
        {
            responseString.append("Version Id cannot be null or empty.");
            return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
        }

        if ( ConfigUtil.isNullOrEmpty(status) )
        {
            responseString.append("Version status cannot be null or empty.");
            return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
        }

        try
        {
            // The manager and connection are created here when missing and kept in the fields, so
            // later calls on the same instance reuse them.
            if( null == mGIManager )
            {
                if(m_repConn == null)
                {
                    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
                }
                mGIManager = new GIManager(m_repConn);
            }
            if ( null != mGIManager )
            {
                // The status text is passed to the manager as given.
                mGIManager.updateVersionStatus(version_id, status);
                responseString.append("Version ID '" + version_id + "' updated successfully.");
                return Response.status(Status.OK).entity(responseString.toString()).build();
            }
            else
            {
                responseString.append("Internal server error. Check OMS logs for more details. ");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
        }
        catch(SQLException e)
        {
            // Only SQLException is handled; other exceptions leave the method.
            responseString.append("Error updating the status of version ID '" + version_id + "'. Check OMS logs for more details.");
            responseString.append(e.getMessage());
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
    }

    @POST
    @Path("exportsoftwareimage")
    @Produces(MediaType.APPLICATION_JSON)
    public Response exportSoftwareImage(SoftwareImageInput input)
    {
        Response res = null;
        StringBuilder responseString = new StringBuilder();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;

        try
        {
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
  
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();

            setContext();
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
            // Export uses the EXPORT_GOLD_IMAGE procedure configuration.
            ProcedureConfiguration configuration =  ConfigUtil.getProfileProcedureConfiguration("EXPORT_GOLD_IMAGE");
            if(configuration == null)
            {
                s_log.warning("Procedure configuration cannot be null.");
                responseString.append("Procedure configuration cannot be null.");
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
            }
            // A non-empty validation result answers 400 with that text alone as the body.
            String message = validateAndSetImageProfileDataForExport(input, configuration);
            if(!ConfigUtil.isNullOrEmpty(message)) {
                return Response.status(Status.BAD_REQUEST).entity(message).build();
            }
            // Submission and tracking link follow the same steps as createSoftwareImage.
            String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ExportSoftwareImage"));
            ProcedureExecutionManager pem = factory.getExecutionManager();
            @SuppressWarnings("deprecation")
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();

            // Same base URL derivation as createSoftwareImage; the link ends with a newline here.
            String href = uriInfo.getAbsolutePath().toASCIIString();
            int loc= href.indexOf("em/websvcs");
            String url=href.substring(0, loc);
            List<String> tList = new ArrayList<String>();
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("Export Gold Image operation has been submitted successfully with the instance name : " + "'" + execInfo.getName() + "'" + " and execution_guid=" + "'" + execGUID + "'" + " \n");
            responseString.append("You can track the status of operation using the following: \n");
            responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
            res = Response.status(Status.OK).entity(responseString.toString()).build();

        }
        catch(Exception ex)
        {
            s_log.warning("Error occurred while exporting gold image versions " + ex);
            responseString.append("Error occurred while exporting software gold image.");
            responseString.append(ex.getMessage());
            res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
        finally
        {
            removeContext();
        }
        return res;
    }

    @POST
    @Path("importsoftwareimage")
    @Produces(MediaType.APPLICATION_JSON)
    public Response importSoftwareImage(SoftwareImageInput input)
    {
        Response res = null;
        StringBuilder responseString = new StringBuilder();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;

        try
        {
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();

            setContext();
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
            // Import uses the IMPORT_GOLD_IMAGE procedure configuration.
            ProcedureConfiguration configuration =  ConfigUtil.getProfileProcedureConfiguration("IMPORT_GOLD_IMAGE");
            if(configuration == null)
            {
                s_log.warning("Procedure configuration cannot be null.");
                responseString.append("Procedure configuration cannot be null.");
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
            }
            // A non-empty validation result answers 400 with that text alone.
            String message = validateAndSetImageProfileDataForImport(input, configuration);
            if(!ConfigUtil.isNullOrEmpty(message)) {
                return Response.status(Status.BAD_REQUEST).entity(message).build();
            }
            String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ImportSoftwareImage"));
            ProcedureExecutionManager pem = factory.getExecutionManager();
            @SuppressWarnings("deprecation")
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();

            String href = uriInfo.getAbsolutePath().toASCIIString();
            int loc= href.indexOf("em/websvcs");
            String url=href.substring(0, loc);
            List<String> tList = new ArrayList<String>();
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("                                                    ");
            responseString.append("Import Gold Image operation has been submitted successfully with the instance name : " + "'" + execInfo.getName() + "'" + " and execution_guid=" + "'" + execGUID + "'" + " \n");
            responseString.append("You can track the status of operation using the following: \n");
            responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID + "\n");
            res = Response.status(Status.OK).entity(responseString.toString()).build();
        }
        catch(Exception ex)
        {
            s_log.warning("Error occurred while importing gold image versions " + ex);
            responseString.append("Error occurred while importing software gold image.");
            responseString.append(ex.getMessage());
            res = Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
        finally
        {
            removeContext();
        }
        return res;
    }

    /*
     * To get default procedure instance name
     * Instance naming convention :
     * ProcedureInstanceName_EMUser_MM_dd_yyyy_HH_mm_AM/PM
     */
    private String getDefaultInstanceName(String procedureInstanceName)
    {
        // A null procedure name is treated as empty, giving a name that starts with "_".
        if( null == procedureInstanceName )
        {
            procedureInstanceName = "";
        }

        // format timestamp
        String timestampPattern = "MM_dd_yyyy_HH_mm_aaa";
        // Locale.ENGLISH makes the marker AM or PM whatever the server locale; the formatted stamp
        // is 19 characters, e.g. MM_dd_yyyy_HH_mm_AM.
        SimpleDateFormat dateFormat = new SimpleDateFormat(timestampPattern, Locale.ENGLISH);

        // default instance name: up to 64 characters
        String defaultInstanceName = getNameWithoutTimestamp(procedureInstanceName, EMExecutionContext.getExecutionContext().getEMUser());
        // At most 44 characters of name plus "_" plus the 19-character stamp gives at most 64
        // characters.
        return defaultInstanceName + "_" + dateFormat.format(new Date()).toString();
    }

    // up to 44 characters
    private String getNameWithoutTimestamp(String procedureInstanceName, String FMWUsername)
    {
        // Example: "CreateGoldImageProfile" (22 characters) and user "ADMIN" give 28 characters,
        // under 44, so the name is kept as is.
        String defaultNameWithoutTimestamp = procedureInstanceName+"_"+FMWUsername;
        // Over 44 characters, diff is the excess that must be removed.
        if(defaultNameWithoutTimestamp.length() > 44)
        {
            int diff = defaultNameWithoutTimestamp.length() - 44;

            // Both parts long: procedure name cut to 33 and user to 10, giving 33 + 1 + 10 = 44.
            // Example: a 40-character name and a 12-character user.
            if (procedureInstanceName.length() > 33 && FMWUsername.length() > 10)
            {
                defaultNameWithoutTimestamp = procedureInstanceName.substring(0,33)+"_"+FMWUsername.substring(0,10);
            }
            else if (procedureInstanceName.length() > 33)
            {
                // Only the procedure name is long: it loses exactly diff characters. Example: 40 +
                // 1 + 5 = 46, diff 2, name cut to 38, total 44.
                int max_possible_length = procedureInstanceName.length() - diff;
                defaultNameWithoutTimestamp = procedureInstanceName.substring(0,max_possible_length)+"_"+FMWUsername;
            }
            else if (FMWUsername.length() > 10)
            {
                // Only the user is long: it loses diff characters. Example: 20 + 1 + 30 = 51, diff
                // 7, user cut to 23, total 44. If neither part is long the total is at most 44, so
                // the three branches cover every over-length case.
                int max_possible_length = FMWUsername.length() - diff;
                defaultNameWithoutTimestamp = procedureInstanceName+"_"+FMWUsername.substring(0,max_possible_length);
            }
        }

        return defaultNameWithoutTimestamp;
    }

  /**
   * Sets the value of a scalar DP variable and locks or unlocks it.
   */
  private void setStringValueToDPVariable(final ConfigData configData, final String variableName, final String value, final boolean lock) throws LockedVariableException
  {
    // A null ConfigData or name, a missing variable, or a variable with no value makes the call do
    // nothing.
    if (null != configData && null != variableName) {
      final Variable dpVar = configData.getVar(variableName);

      if (null != dpVar && null != dpVar.getValue()) {
        // The cast assumes a scalar variable; a variable of another kind throws
        // ClassCastException.
        final ScalarValue scalarVal = (ScalarValue) dpVar.getValue();

        if (null != scalarVal) {
          // The variable is unlocked first so that a value can be written even if an earlier call
          // locked it.
          dpVar.unlock();
          scalarVal.setActualValue(value);

          /*
           * Based on the flag passed lock the variable so that
           * wizard page does not reset the value to default
           */
          if (lock)
            dpVar.lock();
          else
            dpVar.unlock();
        }
      }
    }
  }

  /**
   * Validates the input and sets the DP variables required for create
   * image profile
   * 
   * @throws Exception
   */
  private DBRestfulErrorMessage validateAndSetImageProfileData(SoftwareImageInput input, ProcedureConfiguration configuration) throws Exception
  {
    // Validation failures are added to msgs and errorMessage is returned; createSoftwareImage
    // treats non-empty getErrorMessages() as a failure.
    List<String> msgs = new ArrayList();
    DBRestfulErrorMessage errorMessage = new DBRestfulErrorMessage(msgs);

    try {
      String referenceHostCreds = null, referenceGiCreds = null, rootCred = null, destHomeLoc = null, destSameAsSrc = null;

      // step1: check if input request is null
      if (input == null) {
        msgs.add("Input parameters are empty");
        return errorMessage;
      }

      // step2: check mandatory input parameters
      List<String> syntaxErrors = validateMandatoryInputsForCreateSoftwareImage(input);
      // All missing mandatory inputs (swlib location, working directory, storage name and type,
      // version name) are reported together.
      if (!syntaxErrors.isEmpty()) {
        msgs.addAll(syntaxErrors);
        return errorMessage;
      }

      // step3: read individual input parameters
      String imageSwlibLocation = input.getImageSwLibLocation();

      // The remaining optional inputs are read once and written to DP variables at the end.
      String workDir = input.getWorkingDirectory();

      String storageType = input.getSwLibStorageType();

      String storageName = input.getSwLibStorageName();

      String nfsLocalMount = input.getNfsLocalMountPoint();

      String externalStageLocation = input.getExternalStageLocation();

      String versionName = input.getVersionName();

      String imageNotes = input.getImageNotes();

      String createImageLegacyWay = input.getCreateImageLegacyWay();

      String windowsCreds = input.getWindowsCreds();

      String checkExecutables = input.getIgnoreActiveFileExecCheck();

      String dbExcludeFileList = input.getDbExcludeFileList();

      String giExcludeFileList = input.getGiExcludeFileList();

      String destHost = null;

      String referenceTargetName = null;

      boolean isCRS = false;
      // A non-empty patch list enables the root credential, destination and in-place checks below.
      String finalPatchList = input.getPatchList();
      String cleanupDestHome = "false";
      String version = null, oraBaseLoc = null;
      String oinstallgrp = null, asmdbaGrp = null, asminstancedbagroup = null, osdbaGrp = null;
      String osBkpdbaGrp = null, osoperdbaGrp = null, osDgdbagrp = null, oskmdbagrp = null, provType = null, mVersionId = null;

      // check if any patch ids are specified
      if (finalPatchList != null && !finalPatchList.isEmpty()) {
        // step4
        rootCred = input.getRefHostRootCred();
        // With patches to apply, the reference host root credential is required.
        if (ConfigUtil.isNullOrEmpty(rootCred)) {
          msgs.add("Mandatory input reference host root credential (refHostRootCred) not specified.");
          return errorMessage;
        }

        String imageID = input.getImageId();

        destHomeLoc = input.getDestHomeLocation();
        destSameAsSrc = input.getDestSameAsSrc();
        cleanupDestHome = input.getCleanupDestHome();

        // With an image ID, destination host, provisioning type, inventory group and database
        // admin group are required, and type and version come from the image.
        if (imageID != null && !imageID.isEmpty()) {
          // get the image id over there and store the destination host name
          List<String> syntaxErrs = validateMandatoryInputsForCreatSoftwareImage1(input);
          if (!syntaxErrs.isEmpty()) {
            msgs.addAll(syntaxErrs);
            return errorMessage;
          }

          destHost = input.getDestHostName();

          // get the mTargetType
          GIObject giObj = mGIManager.getImage(imageID);
          String imageType = null;
          if (giObj == null) {
            msgs.add("Error in creating software image. Specified image id '" + imageID + "' does not exists.");
            return errorMessage;
          } else {
            imageType = giObj.getmTargetType();
            version = giObj.getmVersion();
            mVersionId = input.getVersionId();
          }

          // A cluster image marks the request as CRS; step 6 may override this from the reference
          // target.
          if (imageType.equalsIgnoreCase("cluster")) {
            isCRS = true;
          }
          // get the oracle base
          oraBaseLoc = ConfigUtil.getOrabase(destHost);
          // The destination host's Oracle base is tried first; the input value is used only when
          // the lookup returns null, and both missing is an error.
          if (oraBaseLoc == null) {
            if (input.getOracleBaseLoc() == null) {
              msgs.add("Unable to fetch destination host oracle base loc. Please provide oracle base location (oracleBaseLoc) as input.");
              return errorMessage;
            } else {
              oraBaseLoc = input.getOracleBaseLoc();
            }
          }

          provType = input.getProvisioningType();
          oinstallgrp = input.getInventoryGroup();
          asmdbaGrp = input.getAsmDbaGroup();

          osdbaGrp = input.getDatabaseAdminGroup();

          osBkpdbaGrp = input.getOsBackupDbaGroup();
          osoperdbaGrp = input.getDatabaseOperGroup();
          osDgdbagrp = input.getOsDgDbaGroup();
          oskmdbagrp = input.getOsKeyMgmtGroup();
          asminstancedbagroup = input.getAsmInstanceDbaGroup();

        } else {
          // get the reference target
          referenceTargetName = input.getRefTargetName();
          // Without an image ID the reference target is mandatory.
          if (ConfigUtil.isNullOrEmpty(referenceTargetName)) {
            msgs.add("Mandatory input reference target name (refTargetName) not specified.");
            return errorMessage;
          }
        }

        // “Destination Home Location” and “Destination Location (Same as
        // reference host)” are mutually exclusive.
        if (destSameAsSrc == null && destHomeLoc == null) {
          // These destination errors throw instead of returning, so createSoftwareImage reports
          // them as a 500 with the message. Rules: at least one of the two values;
          // DESTN_SAME_AS_SRC "true" excludes a home location, while "false" with a home location
          // is allowed.
          msgs.add("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
          throw new Exception("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
        }

        if (!ConfigUtil.isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true") && destHomeLoc != null) {
          msgs.add("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
          throw new Exception("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file."); 

        }

        // Throw an exception if any targets are associated with the reference home.
        if (!ConfigUtil.isNullOrEmpty(destSameAsSrc) && destSameAsSrc.equalsIgnoreCase("true")) {
          // In-place patching is refused when any target is associated with the reference home.
          int countTgts = ConfigUtil.getCountAssocTargetsForHome(EMExecutionContext.getExecutionContext().getConnection(), referenceTargetName);
          if (countTgts > 0) {
            msgs.add("Error in creating image profile.There are targets running on reference target home " + referenceTargetName + "\n In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
            throw new Exception("Error in creating image profile.There are targets running on RefTargetHome " + referenceTargetName + "\n In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
          }
        }
      }

      // step5
      // get the reference target
      // if there are patch ids related stuff is already handle by prev step
      if (finalPatchList == null || finalPatchList.isEmpty()) {
        // Without a patch list the reference target is always mandatory.
        referenceTargetName = input.getRefTargetName();
        if (ConfigUtil.isNullOrEmpty(referenceTargetName)) {
          msgs.add("Mandatory input reference target name (refTargetName) not specified.");
          return errorMessage;
        }
      }

      // step6
      // retrieve all the target metadata based on the reference string
      Map<String, String> targetProeprtiesMap = null;
      String user = EMExecutionContext.getExecutionContext().getEMUser();
      if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
        // The reference target's properties provide version, image_target_type, platform_id and
        // platform_name used when creating a new image.
        targetProeprtiesMap = FleetOperationsUtil.getTargetProperties(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());

        // isCRS is taken from the reference target here, replacing the value derived from the
        // image type.
        isCRS = FleetOperationsUtil.isCRSHome(referenceTargetName, EMExecutionContext.getExecutionContext().getConnection());
        version = targetProeprtiesMap.get("version");
      }
      // step7
      // check the credentials from the input request and validate them.
      // if CRS home creds are needed as GI credentials if RAC/SI database creds
      // are needed as host creds
      String requestType = null;
      // For CRS the validated GI credential is used as the host credential too; for databases the
      // host credential is validated but stored as given.
      if (isCRS) {
        if (!ConfigUtil.isNullOrEmpty(input.getRefGICredential())) {
          referenceGiCreds = FleetOperationsUtil.validateAndGetCredentials(input.getRefGICredential());
        }
        referenceHostCreds = referenceGiCreds;
        requestType = "CRS";
      } else {
        if (!ConfigUtil.isNullOrEmpty(input.getRefHostCredential())) {
          referenceHostCreds = input.getRefHostCredential();
          FleetOperationsUtil.validateAndGetCredentials(referenceHostCreds);
        }
        requestType = "DB";
      }

      // step8
      // validate the credentials and target from REF target in reference
      // credentials are correct
      if (referenceTargetName != null && !referenceTargetName.isEmpty()) {
        // The reference target is validated as an oracle_home with the chosen credential; failure
        // returns an error.
        if (!FleetOperationsUtil.validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds, false, EMExecutionContext.getExecutionContext().getConnection())) {
          msgs.add("Invliad credentials for the given Oracle home target.Please check and submit again.");
          return errorMessage;
        }
      }

      // step9
      // do the validation of the location of the source
      // software library location
      if (imageSwlibLocation.charAt(0) == '/') {
        // The swlib path must be relative; "/Images/db" is rejected and "Images/db" accepted. Step
        // 2 guarantees the string is not empty.
        msgs.add("Format Incorrect: Remove the leading '/ ' in " + imageSwlibLocation);
        return errorMessage;
      }
      // validate the storage location
      String emUser = EMExecutionContext.getExecutionContext().getEMUser();
      // The storage type and name are checked for this EM user before use.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, conn, emUser);

      // get the NFS server location
      String nfsServerLocation = null;
      // The NFS server location is needed only for NFS storage and stays null otherwise.
      if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
        nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, conn, emUser);
      }

      String imageName = input.getImageName();
      String imageDescription = input.getImageDescription();
      String imageID = input.getImageId();

      // step10
      // check if base image exists if the imageID is specified
      // if exists populate the image name, image id and description; else error
      // out
      // check version object uniqueness

      String imageVersion = null;
      // A separate manager on the execution context connection is used for the lookups and the
      // image creation below.
      GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());

      String versionNameParam = input.getVersionName();
      // Existing-image path: image details come from the repository, the major version must match
      // the reference home, the combined name length is limited and the version name must be new.
      if (imageID != null) {
        try {
          GIObject giObj = manager.getImage(imageID);
          if (giObj == null) {
            msgs.add("Error in creating software image. Specified image id '" + imageID + "' does not exists.");
            return errorMessage;
          }

          imageName = giObj.getmName();
          imageVersion = giObj.getmVersion();
          imageDescription = giObj.getmDescription();
        } catch (SQLException e) {
          throw e;
        } catch (Exception e) {
          throw new Exception("Invalid image id '" + imageID + "' specified.");
        }
        
        
        
        // Major versions compare the text before the first dot; "19.3.0.0.0" and "19.10.0.0.0"
        // both give "19".
        String refHomeVersion = version.substring(0,version.indexOf("."));
        String imgVersion = imageVersion.substring(0,imageVersion.indexOf("."));
        
        
        if ("12".equals(refHomeVersion) && "12".equals(imgVersion)) {
        	refHomeVersion = version.substring(0,version.lastIndexOf("."));
        	imgVersion = imageVersion.substring(0,imageVersion.lastIndexOf("."));
        }
        if (!imgVersion.equals(refHomeVersion)) {
          msgs.add("The version[" + version + "] is not same as the base image version[" + imageVersion + "].");
          return errorMessage;
        }
        // check the lenth of image and version name
        int totallength = imageName.length() + versionNameParam.length();

        // Image name plus version name may not exceed 60 characters; a 45-character name with a
        // 16-character version (61) is rejected.
        if (totallength > 60) {
          msgs.add("The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
          return errorMessage;
        }

        // check for the uniqueness of the version
        List<GIVersionObject> giVersionObjs = manager.getVersions(imageID, null);
        // The version name must differ, ignoring case, from every existing version of the image.
        if (giVersionObjs != null) {
          for (GIVersionObject giVersionObj : giVersionObjs) {
            if (versionName.equalsIgnoreCase(giVersionObj.getmName())) {
              msgs.add("The version[" + versionName + "] already exists for the given gold image. Use another version name.");
              return errorMessage;
            }
          }
        }
      } else {

        // New-image path: the name must not exist, a description is required and the image record
        // is created.
        imageName = input.getImageName();

        // check the lenth of image and version name
        int totallength = imageName.length() + versionNameParam.length();

        if (totallength > 60) {
          msgs.add("The total length of image name[" + imageName + "] and version name[" + versionNameParam + "] cannot be greater than 60 characters.Please change accordingly.");
          return errorMessage;
        }

        // Search results are rechecked for an exact, case-insensitive name match.
        List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);

        if (simages != null) {
          for (GIObject img : simages) {
            if (imageName.equalsIgnoreCase(img.getmName())) {
              msgs.add("A gold image with the name[" + imageName + "] already exists.");
              return errorMessage;
            }
          }
        }
        imageDescription = input.getImageDescription();
        if (ConfigUtil.isNullOrEmpty(imageDescription)) {
          msgs.add("Mandatory input image description (imageDescription) not specified.");
          return errorMessage;
        }

        // if reached here means go ahead and create gold image object in rep
        GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB", isCRS ? "cluster" : targetProeprtiesMap.get("image_target_type"), targetProeprtiesMap.get("version"), targetProeprtiesMap.get("platform_id"), user, "DRAFT",
                FleetOperationsUtil.getFormattedDateCurrentDate(), FleetOperationsUtil.getFormattedDateCurrentDate(), user, targetProeprtiesMap.get("platform_name"), "NONE", "0", "DATA_CONTENT", "", "");

        // The image is created as DRAFT with source SWLIB before the procedure is submitted; its
        // ID replaces the null imageID for the variables below.
        imageID = manager.createImage(giobj);
        // The profile location and creation source are stored as image properties right after
        // creation.
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
        manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
      }

      // set the data into the procedure configuration
      data = configuration.getConfigData();

      // Setting Reference Target name
      setStringValueToDPVariable(data, "REFERENCE_DATABASE", referenceTargetName, false);
      // The reference target name and type are left unlocked.
      setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE", "oracle_home", false);

      // Setting the imageID and imageName- imageID created in previous step
      if (isCRS) {
        // CRS requests fill the GI_* variables and database requests the DB_* ones; the entity
        // name is "<image> - <version>", e.g. "DB19 - v1", and name and ID are locked.
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", imageName + " - " + versionName, true);
        setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID, true);
      } else {
        setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE", false);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", imageName + " - " + versionName, true);
        setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
      }

      // Setting the image content model
      setStringValueToDPVariable(data, "DATA_CONTENT", "", false);

      // setting the image content mode
      setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);

      // add empty option for create data
      setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);

      // Setting Credentials
      setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds, false);
      // For database requests referenceGiCreds is null; for CRS the same value also fills
      // REF_HOST_CREDENTIALS.
      setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds, false);

      // Setting the profile parameters for created image
      setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);
      // The profile name is "<image> - Profile".
      setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
      setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
      setStringValueToDPVariable(data, "PROFILE_VERSION", version, false);
      setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);

      // Adding Image Notes, Working Directory, StorageTypeForSoftware,
      // StorageNameForSoftware, NfsLocalMountPointForSoftware,and
      // NfsServerLocation
      setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
      // Working directory, storage type, storage name and NFS server location are locked so the
      // procedure keeps the values set here.
      setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
      setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
      setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
      setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
      setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true);

      // external stage location is left unlocked so it can be modified.
      setStringValueToDPVariable(data, "EXTERNAL_STAGE_LOCATION", externalStageLocation, false);

      // The version name is locked as well.
      setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);

      // Adding create image way of working
      setStringValueToDPVariable(data, "CREATE_IMAGE_LEGACY_WAY", createImageLegacyWay, false);

      // setting the reference host root credentials
      setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCred, false);

      // setting the patches that are to be applied
      setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);

      // setting the destination location if user specified.
      setStringValueToDPVariable(data, "DEST_HOME_LOCATION", destHomeLoc, false);

      // setting the request type - CRS or DB
      setStringValueToDPVariable(data, "REQUEST_TYPE", requestType, false);

      // setting for in-place case
      setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", destSameAsSrc, false);
      // destHost is null unless an image ID was supplied with a patch list.
      setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
      // IMAGE_ID holds the existing image ID or the ID just created.
      setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);

      // setting values for oracle base, groups, provisioning type,
      // versionId...

      setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
      // The group and provisioning values are set only on the image-ID path and are null
      // otherwise.
      setStringValueToDPVariable(data, "INVENTORY_GROUP", oinstallgrp, false);
      setStringValueToDPVariable(data, "ASM_DBA_GROUP", asmdbaGrp, false);
      setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", osBkpdbaGrp, false);
      setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", osdbaGrp, false);
      setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", osoperdbaGrp, false);
      setStringValueToDPVariable(data, "OSDG_DBA_GROUP", osDgdbagrp, false);
      setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", oskmdbagrp, false);
      setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", asminstancedbagroup, false);

      setStringValueToDPVariable(data, "PROV_TYPE", provType, false);
      // VERSION_ID comes from the input only on the image-ID path.
      setStringValueToDPVariable(data, "VERSION_ID", mVersionId, false);

      // setting the cleanup and windows credentials
      setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", cleanupDestHome, false);
      // Windows credentials and the active-file check flag are passed through unchanged.
      setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
      setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK", checkExecutables, false);

      // setting the db and gi exclude file list
      setStringValueToDPVariable(data, "DB_EXCLUDE_FILE_LIST", dbExcludeFileList, false);
      setStringValueToDPVariable(data, "GI_EXCLUDE_FILE_LIST", giExcludeFileList, false);

    } catch (IOException e) {
      // Checked failures are rewrapped as Exception with a readable message, which
      // createSoftwareImage returns as a 500 body.
      throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.", e);
    } catch (SQLException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    } catch (LockedVariableException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
    }
    return errorMessage;
  }

  /*
   * Initializes the repository connection and the gold image manager.
   */
  @Override
  public void initializeManager() throws Exception
  {
    // Both fields come from the same execution context connection, so manager and direct queries
    // share one connection.
    this.m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    this.mGIManager = new GIManager(m_repConn);
  }


  /**
   *  Method to validate and get the image profile data for export gold image.
   * 
   *  @param input              The Image profile inputs
   *  @param configuration      reference of ProcedureConfiguration which is being created.
   *  @return String            It will return the validation failed messages
   *  @throws Exception
   */
  private String validateAndSetImageProfileDataForExport(SoftwareImageInput input, ProcedureConfiguration configuration)
      throws Exception
  { List<String> allInputs = new ArrayList<String>();
    // An empty string means success; each early return carries one failure message that the caller
    // sends as a 400.
    StringBuilder responseString = new StringBuilder();
    Connection conn = null;

    
    try {
      String imageID = input.getImageId();
      String imageName = input.getImageName();
      String imageDescription = input.getImageDescription();
      String versionName = input.getVersionName();
      String workingDir = input.getWorkingDirectory();
      String stagingDir = input.getGoldImageBundleLocation();
      String goldImageBundleName =  input.getGoldImageBundleName(); 
      
    //Validate the inputs
    String validateStr = validateMandatoryInputsForExportImage(input);  
    // The mandatory input check returns null or a message for the first missing value.
    if(null != validateStr && !ConfigUtil.isNullOrEmpty(validateStr))
    { responseString.append(validateStr);
    return responseString.toString();
    }
      
    conn =  EMExecutionContext.getExecutionContext().getConnection();  

    String destHostCred =  null; 
    try {
      // Credential validation errors are returned as their message text; on success the returned
      // value replaces the raw credential.
      destHostCred  = FleetOperationsUtil.validateAndGetCredentials(input.getDestHostCred());
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    String destHostName = input.getDestHostName(); 

    // validate destination Host 
    String[] destHostDetails =  FleetOperationsUtil.getTargetGuidAndHostName(conn, destHostName, "host");
    // A lookup that returns an array with a null first element means the host is not a target; a
    // null array passes this check.
    if((destHostDetails != null) && (destHostDetails[0] == null)){
      responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
      return  responseString.toString();
    }
    // The destination host and its credential are validated together.
    if ((!FleetOperationsUtil.validateTargetAndCredentials(destHostName, "host", destHostCred, false,
        EMExecutionContext.getExecutionContext().getConnection()))) {
      responseString.append("Invalid credentials for the given destination host."+ "Please check and submit again.");
      return  responseString.toString(); 

    }
    
    GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection()); 

    if (imageID != null) {
      imageID = imageID.trim(); 
      try {
        // A null image from getImage makes the next line throw, which the catch reports as an
        // invalid image ID.
        GIObject giObj = giManager.getImage(imageID);
        imageName        = giObj.getmName(); 
        imageDescription = giObj.getmDescription(); 
        
      } catch (SQLException e) {
        throw e;
      } catch(Exception e) {
        throw new Exception("Invalid image id '" +imageID+ "' specified.");

      }
    } else { 
    
      imageName = input.getImageName(); 
     
      // Without an ID, the last image whose name matches ignoring case supplies ID and
      // description; no match leaves imageID empty.
      List<GIObject> simages = giManager.searchImage(imageName, null, null, null, 0, null);
      if(simages != null) {
        for(GIObject img : simages) {
          if(imageName.equalsIgnoreCase(img.getmName())){
            imageID = img.getmId();
            imageDescription = img.getmDescription(); 
          }
        }
      }
    }

    if(ConfigUtil.isNullOrEmpty(imageID)){
      responseString.append("Could not find Gold Image ID. Please provide Image ID / Name.");
      return  responseString.toString();

    }
    
    // get image version 
    String versionID = input.getVersionId();
    String versionURN = null; 
    
    // Version choice: the requested ID if it belongs to the image, else a version with status
    // CURRENT (the last one found), else the first listed.
    if (!ConfigUtil.isNullOrEmpty(imageID)) { 
      List<GIVersionObject> giVersionObjs = giManager.getVersions(imageID, null);
      boolean isVersionExist = false;
      if (giVersionObjs != null && giVersionObjs.size() > 0) {
        for (GIVersionObject giVersionObj : giVersionObjs) {
          // Only an exact, case-sensitive ID match is accepted.
          if ((!ConfigUtil.isNullOrEmpty(versionID))  && (versionID.equals(giVersionObj.getmVersionId()))) {
            versionID   = giVersionObj.getmVersionId(); 
            versionURN  = giVersionObj.getmExternalId(); 
            versionName = giVersionObj.getmName();
            isVersionExist = true; 
            break;
          }
          
        }
      }
      
      // A supplied ID that is not among the image's versions ends validation.
      if (!ConfigUtil.isNullOrEmpty(versionID) && (isVersionExist !=true) ) { 
        responseString.append("The given version ID is not part of this Image ID "+imageID);
        return  responseString.toString();
      }

      if(ConfigUtil.isNullOrEmpty(versionURN)){
        for (GIVersionObject giVersionObj : giVersionObjs) {
          if (GIVersionObject.CURRENT.equals(giVersionObj.getmStatus())) {
            versionID   = giVersionObj.getmVersionId(); 
            versionURN  = giVersionObj.getmExternalId(); 
            versionName = giVersionObj.getmName(); 
          }
        }
      }

      // Fall back to the first version in the list
      if (ConfigUtil.isNullOrEmpty(versionURN) && (giVersionObjs != null && giVersionObjs.size() > 0)) {
        // Fallback when neither a matching ID nor a CURRENT version produced a URN.
        versionID   = giVersionObjs.get(0).getmVersionId();
        versionURN  = giVersionObjs.get(0).getmExternalId();
        versionName = giVersionObjs.get(0).getmName(); 
      }


    }
    // Both the version ID and its external ID (URN) must be known before export.
    if ((ConfigUtil.isNullOrEmpty(versionURN))|| (ConfigUtil.isNullOrEmpty(versionID))) { 
      responseString.append("Could not find Gold Image version ID / URN. Please provide Image version ID.");
      return  responseString.toString();
    }
    
    
    // Validate Bundle location /FileName  
    String validBundle = validateBundleLocation(destHostName, destHostCred,stagingDir,goldImageBundleName); 
    // Only "fileexist" blocks the export; "filenotexist", "dirnotexist", an error text or an empty
    // output all pass.
    if (null !=  validBundle  && "fileexist".equalsIgnoreCase(validBundle)){
      responseString.append("Gold image bundle with the same name already exists in the given bundle location." +
          "Please provide different bundle name.");
      return  responseString.toString();

    }

    //set inputProfileData to config data 
    data                 = configuration.getConfigData();
    
    // Input Values
    setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
    // Image, version and destination values are left unlocked except the credential.
    setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);
    setStringValueToDPVariable(data, "IMAGE_DESCRIPTION",imageDescription, false);
    setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);
    setStringValueToDPVariable(data, "VERSION_ID", versionID, false);
    setStringValueToDPVariable(data, "DEST_HOST_NAME", destHostName, false);
    // The destination host credential is locked.
    setStringValueToDPVariable(data, "DEST_HOST_CRED", destHostCred, true);
    // Working directory, staging directory and bundle name are written only when supplied, so
    // otherwise the procedure defaults stay in place.
    if (!ConfigUtil.isNullOrEmpty(workingDir))
    setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false);
    if (!ConfigUtil.isNullOrEmpty(stagingDir))
    setStringValueToDPVariable(data, "STAGING_DIRECTORY", stagingDir, false);
    if (!ConfigUtil.isNullOrEmpty(goldImageBundleName))
    setStringValueToDPVariable(data,"GOLD_IMAGE_BUNDLE_NAME", goldImageBundleName, false);
    
    // The version URN is locked when present.
    if(!ConfigUtil.isNullOrEmpty(versionURN)){
    setStringValueToDPVariable(data, "VERSION_URN", versionURN, true);
    }
    
     }
    catch (IOException e) {
      throw new Exception(
          "Error in creating image profile. Invalid input file. Check OMS logs for more details.", e);
    }
    catch (SQLException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    }
    catch (LockedVariableException e) {
      throw new Exception("Unable to create the gold image.\n" + e.getMessage(), e);
    }

     // return validation failed messages 
      return  responseString.toString();
    }
  
  /**
   *  Method to validate and import the image profile data.
   * 
   *  @param input              The Image profile inputs
   *  @param configuration      reference of ProcedureConfiguration which is being created.
   *  @return String            It will return the import validation failed messages
   *  @throws Exception
   */
  private String validateAndSetImageProfileDataForImport(SoftwareImageInput input, ProcedureConfiguration configuration)
      throws Exception
  {  List<String> allInputs = new ArrayList<String>();
     StringBuilder responseString = new StringBuilder();
     Connection conn = null;
     
     try { 
       conn =  EMExecutionContext.getExecutionContext().getConnection();  
    String goldImageBundleName =  input.getGoldImageBundleName(); 
    String goldImageBundleLocation = input.getGoldImageBundleLocation();
    String imageSwlibLocation      = input.getImageSwLibLocation();
    String workingDir              = input.getWorkingDirectory(); 
    String storageType             = input.getSwLibStorageType(); 
    String storageName             = input.getSwLibStorageName(); 
    String nfsLocalMount           = input.getNfsLocalMountPoint();
    String imageNotes              = input.getImageNotes();
    String hostName                = input.getHostName(); 
    String hostCred                = input.getHostCred();
    
     
    //Validate the inputs
    String validateStr = validateMandatoryInputsForImportImage(input);  
    // The first missing mandatory import input ends validation with its message.
    if(null != validateStr && !ConfigUtil.isNullOrEmpty(validateStr))
    { responseString.append(validateStr);
    return responseString.toString();
    }     
    
   try {
      // On success the validated credential replaces the raw one for HOST_CRED.
      hostCred  = FleetOperationsUtil.validateAndGetCredentials(input.getHostCred());
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    // validate Host 
    String[] hostDetails =  FleetOperationsUtil.getTargetGuidAndHostName(conn, hostName, "host");
    // Same host check as export: a null first element means the host is not a target.
    if((hostDetails != null) && (hostDetails[0] == null)) {
      responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
      return  responseString.toString(); 
    }
    if ((!FleetOperationsUtil.validateTargetAndCredentials(hostName, "host", hostCred, false,
        EMExecutionContext.getExecutionContext().getConnection()))) {
      responseString.append("Invalid credentials for the given destination host."+ "Please check and submit again.");
      return  responseString.toString();

    }

    // Validate storage Name and Type 
    String emUser = EMExecutionContext.getExecutionContext().getEMUser();
    try {
      // Storage errors are returned as their message text.
      FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(), emUser);
    } catch (Exception e) {
      responseString.append(e.getMessage());
      return  responseString.toString();
    }

    // get the nfs server location when type is NFS 
    String nfsServerLocation = null;
    // The NFS server location is looked up only for NFS storage.
    if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
        nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(),
            emUser);
    }

    GIManager manager =  new GIManager(EMExecutionContext.getExecutionContext().getConnection());
    
    String versionName      =  input.getVersionName(); 
    String imageName        =  input.getImageName();
    String imageDescription =  input.getImageDescription();
    String imageID          =  input.getImageId();
    
    // Check the given image id, or that no image with the given name exists yet 
   if(!ConfigUtil.isNullOrEmpty(imageID)) {
     // With an ID, name and description come from the existing image; a null image is reported as
     // not existing.
     imageID = imageID.trim();
     try {
       GIObject giObj       = manager.getImage(imageID);
      
       if (giObj == null ) {
         responseString.append("Error in creating software image. Specified image id '" +imageID+ "' does not exists.");
         return  responseString.toString();
       }

       imageName        = giObj.getmName(); 
       imageDescription = giObj.getmDescription(); 
       
     } catch (SQLException e) {
       throw e;
     } catch(Exception e) {
       throw new Exception("Invalid image id '" +imageID+ "' specified.");

     }
   

     // The 60-character limit on image plus version name applies only when a version name is
     // given.
     if (!ConfigUtil.isNullOrEmpty(versionName)) {
       int totallength = imageName.length() + versionName.length();
       if (totallength > 60) {
         responseString.append("The total length of image and version name cannot be greater than 60 characters."
             + "Please change accordingly"); 
         return  responseString.toString();

       }
     }
   }
   else {
      // Without an ID a name is required and must not match any existing image, ignoring case.
      if (ConfigUtil.isNullOrEmpty(imageName)) { 
        responseString.append("Both Image name and Image ID are not given. Please provide Image ID or Image name. ");
        return  responseString.toString();
      }
         
      List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);
      if(simages != null) {
        for(GIObject img : simages) {
          if(imageName.equalsIgnoreCase(img.getmName())){
            responseString.append("A gold image with the name[" + imageName + "] already exists." +
                "Please use another name or use deleteImage to delete the existing image.");
            return  responseString.toString();
          }
        }
      }

    if (!ConfigUtil.isNullOrEmpty(versionName)) {
      int totallength = imageName.length() + versionName.length();
      if (totallength > 60) {
        responseString.append("The total length of image name[" + imageName + "] and version name[" + versionName
                  + "] cannot be greater than 60 characters.Please change accordingly."); 
        return  responseString.toString();

      }
    }
   }

   // Validation Over. 
   
   //set inputProfileData to config data 
   data               = configuration.getConfigData();

   // Input Values 
   // Check if OOB Image is to be imported 
   String oobImage = input.getOobImageImport();
   // OOB_IMAGE_IMPORT is first reset to "false" and set to "true" only when the input parses as
   // true.
   setStringValueToDPVariable(data, "OOB_IMAGE_IMPORT", "false", false);
   if(!ConfigUtil.isNullOrEmpty(oobImage)){
     boolean oobImageImport = Boolean.valueOf(oobImage);
     if(oobImageImport) {
       setStringValueToDPVariable(data, "OOB_IMAGE_IMPORT", "true", false);
     }
   }

   // IMAGE_ID is written only when an ID was given.
   if(!ConfigUtil.isNullOrEmpty(imageID))
   setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);

   // Image name, description and the "<name> - Profile" profile name are written together when a
   // name is known.
   if(!ConfigUtil.isNullOrEmpty(imageName)){
   setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);
   setStringValueToDPVariable(data, "IMAGE_DESCRIPTION", imageDescription,false);
   setStringValueToDPVariable(data, "PROFILE_NAME",imageName+ " - Profile", false);
   }
   if(!ConfigUtil.isNullOrEmpty(versionName))
   setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);

   // The data content variables are cleared to empty strings.
   setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
   setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
   setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
   setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
   setStringValueToDPVariable(data, "PROFILE_LOCATION",imageSwlibLocation, false);
   setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
   setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
   setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
   setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true); 
   setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
   setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true);
   setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false); 
   setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_LOCATION", goldImageBundleLocation, false); 
   setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_NAME",goldImageBundleName, false);  
   setStringValueToDPVariable(data, "HOST_NAME",hostName, false);
   // The host credential is locked.
   setStringValueToDPVariable(data, "HOST_CRED",hostCred, true);


     }
    catch (IOException e) {
      // Checked failures are rewrapped with an import-specific message.
      throw new Exception(
          "Error in importing image profile. Invalid input file. Check OMS logs for more details.", e);
    }
    catch (SQLException e) {
      throw new Exception("Unable to import the gold image.\n" + e.getMessage(), e);
    }
    catch (LockedVariableException e) {
      throw new Exception("Unable to import the gold image.\n" + e.getMessage(), e);
    }

    // return validation failed messages 
    return  responseString.toString();
  }
  
  /**
   * Verify whether a file/folder exist in the given bundle path.
   *
   * @param hostName
   * @param hostCred
   * @param location
   * @param fileName
   * @return the file status (if file exist 'fileexist' , if file does not exist 'filenotexist' if given  
   * file path is not a directory 'dirnotexist'), or an error message if no host credential is given
   * @throws SQLException 
   */
  private String validateBundleLocation(String hostName, String hostCred, String location, String fileName) throws SQLException {

    String fileNameWithPath = null; 
    if(location != null  &&  fileName != null) {
      // The bundle path joins location and file name with "/"; it stays null when either is
      // missing.
      fileNameWithPath = location+"/"+fileName;  
    }

    // Escape the values for use inside Perl double-quoted strings
    String quotedLocation = location == null ? null
        : location.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
    // Backslashes are escaped first so that the escapes added for ", $ and @ are not doubled;
    // these characters are special inside Perl double-quoted strings. Example: a"b becomes a\"b.
    String quotedFileNameWithPath = fileNameWithPath == null ? null
        : fileNameWithPath.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");

    // The script prints "dirnotexist" unless the location exists, is a directory and is writable,
    // then "fileexist" or "filenotexist" for the bundle path.
    String checkFile    = "my $bundleLoc=\""+quotedLocation+"\"; my $fileNameWithPath = \""+quotedFileNameWithPath+"\"; if(-e \"$bundleLoc\" && -d \"$bundleLoc\" && -w \"$bundleLoc\"){if(-e \"$fileNameWithPath\"){print \"fileexist\"; }else{print \"filenotexist\";}}else{print \"dirnotexist\";}"; 

    EMCredentialReferenceForCredSet credRefForCredSet = null;
    EMCredentialReference os_creds = null;

    RemoteOperationResult homeResult = null;
    String  output = "";
    try { 

    // A missing credential returns a message that is none of the three words, so the caller does
    // not block on it.
    if(ConfigUtil.isNullOrEmpty(hostCred))  {
      return "Invalid credentials for the given destination host.Please check and submit again.";
    } 
    // A credential error is only logged; os_creds stays null and the script is still attempted.
    os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
    } catch (EMCredentialException e) {
      s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed", e);
    }
    try {
      // A failure to run the script is logged and leaves output as the empty string.
      homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkFile, new String[0]);
    } catch (Exception e) {
      s_log.severe("Error while connecting to remote host "+hostName+" to verify given gold image bundle name" , e);
    }

    if(homeResult != null)
    {  
      output = homeResult.getOutput();
    }
    return output;
  }
      
  /**
   *  Returns the ProcedureConfiguration of the import or export gold image procedure.
   * 
   *  @param operation             "import" for the import procedure, otherwise the export procedure
   *  @return profileConfiguration The instance of ProcedureConfiguration
   *  @throws PAFException
   *  @throws SQLException
   */                                        
  private ProcedureConfiguration getExportImportGoldImageProcedureConfiguration(String operation)throws PAFException, SQLException
  { ProcedureConfiguration profileConfiguration = null;

    // Procedure Configuration
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
    ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
    Procedure profileProcedure = null;

    // "import" in any case selects IMPORT_GOLD_IMAGE; any other value, including null, selects
    // EXPORT_GOLD_IMAGE.
    if (operation != null && operation.equalsIgnoreCase("import")) {
    profileProcedure = metadataMgr.getLatestOOBProcByName("IMPORT_GOLD_IMAGE");
    }
    else {
      profileProcedure = metadataMgr.getLatestOOBProcByName("EXPORT_GOLD_IMAGE");
    }
    // The configuration is created from the latest out-of-box procedure of that name.
    profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
    return profileConfiguration;
  }

  private String validateMandatoryInputsForExportImage(SoftwareImageInput data) {
    String validateString = null;
    // Only the first failing check is reported; image ID or image name suffices.
    if(ConfigUtil.isNullOrEmpty(data.getImageId()) && ConfigUtil.isNullOrEmpty(data.getImageName())){
      validateString = " Both Image Id and Image Name cannot be null or empty";
    } else if (ConfigUtil.isNullOrEmpty(data.getDestHostName())){
      validateString = "Destination host name cannot be null or empty";
    }else if (ConfigUtil.isNullOrEmpty(data.getDestHostCred())){
      validateString = "Destination host credential cannot be null or empty";
    }else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleLocation())){
      validateString = "Gold Image bundle location cannot be null or empty";
    }
    return validateString;
  }
	
	/**
	 * Method to validate mandatory fields for import image API.
	 * @param data - Input JSON data for import image API.
	 * @return error message, or null if all mandatory fields are present.
	 */
	private String validateMandatoryInputsForImportImage(SoftwareImageInput data) {
		String validateString = null;

		// Checks run in a fixed order and only the first missing value is reported.
		if (ConfigUtil.isNullOrEmpty(data.getHostName())) {
			validateString = "Gold image bundle available host name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getHostCred())) {
			validateString = "Gold image bundle available host credential cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleLocation())) {
			validateString = "Gold Image bundle location cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleName())) {
			validateString = "Gold Image bundle name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getImageSwLibLocation())) {
			validateString = "Image Software location cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageName())) {
			validateString = "Image Software location storage name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageType())) {
			validateString = "Image Software location storage type cannot be null or empty";
		}

		return validateString;
	}

	
	/**
	 * 
	 * @param data Validate if all the inputs provided for the GoldImage check applicability.
	 * @return error message, or null if all mandatory fields are present.
	 */
	private String validateMandatoryInputsForCheckApplicability(ImageSubscriptionEntity data) {
		String validateString = null;

		// Image ID, target list and target type are checked in that order.
		if (ConfigUtil.isNullOrEmpty(data.getImageId())) {
			validateString = "Image Id cannot be null or empty";
		}else if (ConfigUtil.isNullOrEmpty(data.getTargetList())) {
			validateString = "Target list cannot be null or empty";
		} else if(ConfigUtil.isNullOrEmpty(data.getTargetType())) {
			validateString = "Target type cannot be null or empty";
		}

		return validateString;
	}
	


	/**
	 * 
	 * @param bugInfo - pass bugInfo hash map object
	 * @param bugSet - pass bugSet object
	 * @param responseString response string
	 * @return The list of all patches & bugfixes
	 * @throws SQLException 
	 */
	public PatchsetRestfulCollection printPatchInfo(String targetName, Map<String, BugInfo> bugInfo, Set<String> bugSet, String applicableStatus, StringBuffer responseString) throws SQLException {

		// Builds entries for bugs in bugSet that have BugInfo, then one patch entry per distinct
		// patch ID, with Database PSU patches collapsed to the newest.
		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		PatchsetRestfulCollection coll = new PatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();


		Iterator<String> iterator = bugSet.iterator();
		int index = 1;

		while (iterator.hasNext()) {
			//populate bug collection
			String bugNum = iterator.next();
			// Bugs without an entry in bugInfo are left out, so additionalBugs can be lower than
			// the bugSet size.
			if(bugInfo.containsKey(bugNum))
			{
				String patchId = bugInfo.get(bugNum).mPatchID;
				String patchUPI = bugInfo.get(bugNum).mPatchUPI;
				String bugDesc = bugInfo.get(bugNum).mBugDescription;
				BugListEntity bug = new BugListEntity();
				bug.setBugNum(bugNum);
				bug.setPatchId(patchId);
				bug.setBugDesc(bugDesc);
				bug.setPatchUpi(patchUPI);
				bugList.add(bug);
			}
		}
		coll.setTargetName(targetName);
		coll.setApplicableStatus(applicableStatus);
		// moreInformation captures the response text as it stands when this method is called.
		coll.setMoreInformation(responseString.toString());
		coll.setAdditionalBugs(bugList.size());
		coll.setBugList(bugList);

		PreparedStatement stmt  = null;
		ResultSet rs =  null;

		try {
			iterator = bugSet.iterator();
			// patchSet keeps each patch ID to one lookup and one entry even when several bugs
			// share it.
			HashSet<String> patchSet = new HashSet<String>();

			while (iterator.hasNext()) {
				//populate patch collection
				String bugNum = iterator.next();
				if(bugInfo.containsKey(bugNum))
				{
					String patchId = bugInfo.get(bugNum).mPatchID;
					if(patchSet.contains(patchId)){
						continue;
					}else{
						PatchsetEntity psEntity = new PatchsetEntity();
						patchSet.add(patchId);
						// get patch upi and patch description from repository
						stmt = m_repConn.prepareStatement("SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH " +
								"WHERE PATCH_ID = ? AND ROWNUM <= 1");
						// ROWNUM <= 1 limits the query to at most one row per patch ID.
						stmt.setString(1, patchId);

						rs = stmt.executeQuery();
						String patchUPI = null;
						String patchDesc = null;
						// Statement and result set are closed on both the found and not-found
						// paths before the next loop pass reassigns them.
						if (rs.next()) {
							patchUPI = rs.getString(1);
							patchDesc = rs.getString(2);
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							if(patchDesc != null)
							{
								// A PSU is held in dbpsus and skipped here, so it never gets its
								// own entry.
								if(patchDesc.contains("Database Patch Set Update")){
									dbpsus.put(patchId, patchDesc);
									continue;
								}
							}
						}
						else
						{
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
						}
						psEntity.setPatchId(patchId);
						if (!ConfigUtil.isNullOrEmpty(patchDesc))
						{
							psEntity.setPatchDesc(patchDesc);
						}
						patchList.add(psEntity);
					}
				}
			}
			// The single PSU entry is appended after all other patches.
			if( !dbpsus.isEmpty())
			{
				PatchsetEntity psEntity = new PatchsetEntity();
				// Only the PSU with the greatest patch id, compared as a number, is listed. For
				// example, "10" is newer than "9".
				Map.Entry<String, String> psuEntry = newestPatchEntry(dbpsus);
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
			// additionalPatches counts the PSU entry when one was added.
			coll.setAdditionalPatches(patchList.size());
			coll.setPatchList(patchList);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return coll;
	}
//printPatchInfo

	/**
	 * 
	 * @param versionID the version ID
	 * @return A map of BugInfo keyed by bug number
	 * @throws SQLException
	 */
	private Map<String, List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException
	{
		// Groups BugInfo by bug number; a bug fixed by patches A and B maps to a two-entry list.
		// Patch UPI is stored as null.
		Map<String, List<BugInfo>> bugInfoMap = new HashMap<String, List<BugInfo>>();

		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch: patchInfo)
		{
			String bugId = patch.getMBugNumber();
			if (bugInfoMap.containsKey(bugId)) 
			{
				bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
			}
			else
			{
				List<BugInfo> bl = new ArrayList<BugInfo>();
				bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
				bugInfoMap.put(patch.getMBugNumber(), bl);
			}
		}

		return bugInfoMap;

	}

	/**
	 * 
	 * @param versionID the version ID
	 * @return A Set of Patches for the given version
	 * @throws SQLException
	 */
	private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException
	{
		// Distinct patch IDs of the version; order follows HashSet iteration.
		Set<String> patchSet = new HashSet<String>();
		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);

		for (GIPatchInfoObject patch: patchInfo)
		{
			patchSet.add(patch.getMPatchId());
		}
		return patchSet;
	}

	/**
	 * 
	 * @param bugInfo - pass bugInfo hash map object
	 * The list of all patches & bugfixes
	 * @throws SQLException 
	 */
	public BugPatchsetRestfulCollection printPatchInfo(Map<String, List<BugInfo>> bugInfo, boolean listPatches) throws SQLException {

		// Builds one bug entry per bug with its patch IDs joined by commas; the description of the
		// last BugInfo in the list wins.
		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		BugPatchsetRestfulCollection coll = new BugPatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();

		// Collects every patch ID across all bugs for the optional patch list.
		Set<String> patchSet = new HashSet<String>();

		Iterator<String> iterator = bugInfo.keySet().iterator();

		while (iterator.hasNext()) {
			//populate bug collection
			String bugNum = iterator.next();

			String patchId = "";
			String patchUPI = "";
			String bugDesc = "";

			for (BugInfo bi: bugInfo.get(bugNum))
			{
				patchSet.add(bi.mPatchID);
				patchId = patchId + bi.mPatchID +",";
				if (!ConfigUtil.isNullOrEmpty(bi.mPatchUPI))
				{
					patchUPI = patchUPI + bi.mPatchUPI + ",";
				}
				bugDesc = bi.mBugDescription;
			}

			// trim out the extra ","
			patchId = patchId.substring(0, patchId.length() - 1);
			// Lists built by loadBugInformationFromGIModel have at least one entry, so patchId
			// ends with a comma that is trimmed; "A,B," becomes "A,B". UPIs are joined only when
			// present.
			if (!ConfigUtil.isNullOrEmpty(patchUPI)) 
			{ 
				patchUPI = patchUPI.substring(0, patchUPI.length() - 1);
			}

			BugListEntity bug = new BugListEntity();
			bug.setBugNum(bugNum);
			bug.setPatchId(patchId);
			bug.setBugDesc(bugDesc);
			bug.setPatchUpi(patchUPI);
			bugList.add(bug);
		}
		coll.setBugList(bugList);
		coll.setTotalBugs(bugList.size());

		// The patch list and count are filled only when requested.
		if (listPatches)
		{
			patchList = printPatchList(patchSet);
			coll.setPatchList(patchList);
			coll.setTotalPatches(patchList.size());
		}
		return coll;
	}
//printPatchInfo



	public List<DBRestfulResource> printPatchList(Set<String> patchSet) throws SQLException {

		// Looks up each patch description, sets PSUs aside and appends only the newest PSU at the
		// end.
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		TreeMap<String, String> dbpsus = new TreeMap<String, String>();

		PreparedStatement stmt  = null;
		ResultSet rs =  null;

		try {

			for (String patchId: patchSet)
			{
				PatchsetEntity psEntity = new PatchsetEntity();
				// get patch description from repository
				stmt = m_repConn.prepareStatement("SELECT DESCRIPTION FROM MGMT$OH_PATCH " +
						"WHERE PATCH_ID = ? AND ROWNUM <= 1");
				// ROWNUM <= 1 returns at most one description per patch ID.
				stmt.setString(1, patchId);

				rs = stmt.executeQuery();
				String patchDesc = null;
				if (rs.next()) 
				{
					patchDesc = rs.getString(1);
					if(patchDesc != null)
					{
						if(patchDesc.contains("Database Patch Set Update")) {
							dbpsus.put(patchId, patchDesc);
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							// Closed here because continue skips the close at the end of the loop
							// body.
							continue;
						}
					}
				}
				// Non-PSU patches keep HashSet order; a missing description leaves the field
				// unset.
				psEntity.setPatchId(patchId);
				if (!ConfigUtil.isNullOrEmpty(patchDesc))
				{
					psEntity.setPatchDesc(patchDesc);
				}
				patchList.add(psEntity);
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}
			// At most one PSU entry is added.
			if( !dbpsus.isEmpty())
			{
				Map.Entry<String, String> psuEntry = newestPatchEntry(dbpsus);
				PatchsetEntity psEntity = new PatchsetEntity();
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return patchList;
	}

	/**
	 * Picks the greatest key read as a number: a longer key wins and equal lengths compare as
	 * text. "10" beats "9" although TreeMap's own order puts "9" last. Keys are expected to be
	 * digit strings without leading zeros; an empty map returns null, so callers check first.
	 */
	private static Map.Entry<String, String> newestPatchEntry(TreeMap<String, String> patches) {
		Map.Entry<String, String> newest = null;
		for (Map.Entry<String, String> entry : patches.entrySet()) {
			String key = entry.getKey();
			if (newest == null || key.length() > newest.getKey().length()
					|| (key.length() == newest.getKey().length() && key.compareTo(newest.getKey()) > 0)) {
				newest = entry;
			}
		}
		return newest;
	}

	/**
	 * Extract the patch information from the patch details given and construct a patchlist in the format of propertiesString
	 * @throws Exception
	 */

	private String constructPatchList(String patchList, String targetAruId, String targetHomeVersion, String imageId, StringBuffer responseString) throws Exception {
		// Parses the patch entries, turns them into a space-separated "patch.N.*=value" string,
		// reparses it into a map and checks each index is complete.
		String constructedpatchList = null; 

		try {
			StringBuilder sb = parsePatches(patchList, targetAruId, targetHomeVersion, imageId, responseString);

			constructedpatchList = sb.toString();

			// The constructed string is parsed back so duplicate or malformed properties are
			// caught.
			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap, responseString);
			
			// Checked after both validations, so a version mismatch recorded during parsing fails
			// the whole list.
			if(!isAllValidPatches){
				throw new PatchCLIException("Exception occurred while validating patches.");
			}
			
			return constructedpatchList;
		}catch (PatchCLIException e) {
			// The PatchCLIException is rewrapped with its message followed by its toString.
			throw new Exception(e.getMessage() + e);
		}

	}

	private StringBuilder parsePatches(String patchList, String targetAruId, String targetHomeVersion, String imageId, StringBuffer responseString) throws PatchCLIException, PatchStoreException{
		StringBuilder sb = new StringBuilder();
		long startTime = -1;
		long startTimeOfEnter = -1;

		// Timestamps are taken only when fine logging is enabled.
		if (s_log.isFineEnabled())
		{
			startTime = System.currentTimeMillis();
			startTimeOfEnter = System.currentTimeMillis();
		}
		// Each entry is expected as [patchID, releaseID, platformID, languageID].
		List<String[]> patchTargetEntries = ConfigUtil.extractPatchTargetEntries(patchList, targetAruId);

		// No entries yields an empty builder, which constructPatchList turns into an empty patch
		// list.
		if (patchTargetEntries == null || patchTargetEntries.isEmpty())
		{
			return sb;
		}

		try {
			// Used as a record of patches already resolved; duplicates are detected by the
			// explicit field comparison below.
			Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();

			if (s_log.isFineEnabled())
			{
				startTime  = System.currentTimeMillis();
			}

			for (String[] patchTargetEntry : patchTargetEntries)
			{
				//expecting [patchID], [releaseID], [platformID], [languageID]
				if (patchTargetEntry != null)
				{
					String patchId  = patchTargetEntry[0];
					String releaseId  = patchTargetEntry[1];
					String platformId = patchTargetEntry[2];
					String languageId = patchTargetEntry[3];
					// The Patch is built from the four entry values, with all other constructor
					// arguments null.
					Patch patch       = new Patch(patchId, null, null, null, platformId, null, null, null, null, null, 
							releaseId, null, null, null, null, languageId,  null, null, null, null, null);

					// The first entry is always resolved; later ones only if not seen before.
					if (patchMap.isEmpty())
					{
						StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion, imageId, responseString);
						if ((detailedPatch != null) && (detailedPatch.length() > 0))
						{
							sb.append(detailedPatch);
						}
						patchMap.put(patch, patch);
					}
					else
					{ 
						Set patchSet = patchMap.entrySet();
						Iterator it  = patchSet.iterator();
						boolean isPathchAlreadyAdded = false;
						while(it.hasNext())
						{
							Map.Entry me = (Map.Entry)it.next();
							Patch p1     = (Patch)me.getValue();
							// A duplicate matches all four values ignoring case; two identical
							// entries resolve once.
							if(patchId.equalsIgnoreCase(p1.getPatchID()) && 
									releaseId.equalsIgnoreCase(p1.getReleaseID()) && 
									platformId.equalsIgnoreCase(p1.getPlatformID()) &&
									languageId.equalsIgnoreCase(p1.getLanguageID()))
							{
								isPathchAlreadyAdded = true;
								break;
							}
						}
						if(!isPathchAlreadyAdded)
						{
							StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion, imageId, responseString);
							if ((detailedPatch != null) && (detailedPatch.length() > 0))
							{
								sb.append(detailedPatch);
							}
							patchMap.put(patch, patch);
						}
					}

				}
			}
		}
		catch(Exception e) {
			// Any failure, including a PatchStoreException from findDetailedPatch, becomes a
			// PatchCLIException with an internal error cause ID appended.
			PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
			PatchCLIError cliException = PatchCLIError.valueOf(errorCode, null, new Object[]{e.getMessage()}, null);
			throw new PatchCLIException("Exception occurred while validating patches" + e.getMessage() + cliException.getCauseID(), e);
		}

		return sb;
	}

    /**
     * Searches the Software Library by patch, platform and language, then writes four patch.N.*
     * properties for each candidate matching all four values, accepting the generic platform value
     * 2000 as a platform match.
     */
    private StringBuilder findDetailedPatch(Patch patch, String targetHomeVersion, String imageId, StringBuffer responseString) throws PatchCLIException, PatchStoreException {

        StringBuilder construtcedPatchList = new StringBuilder();

        StringBuilder patch_list = new StringBuilder();
        String patchId = patch.getPatchID();
        String releaseId = patch.getReleaseID();
        String platformId = patch.getPlatformID();
        String languageId = patch.getLanguageID();
        PatchCLIError.CoreErrorCode errorCode = null;
        Object[] argsForErrorDesc = new Object[1];
        PatchCLIError cliException = null;
        List<Patch> patchesFoundInSWLIB = null;
        Boolean swlibConfigured = false;

        PatchContext context = PatchContext.getPatchContext();
        PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();
        // Without a configured Software Library the lookup stops with a PatchStoreException.
        if (!storeManager.isSoftwareLibraryConfigured()) {
            throw new PatchStoreException("Software Library is not configured.");
        }
        swlibConfigured = true;

        PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(),
                patch.getLanguageID());

        patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);

        // No candidates records the message in responseString and throws.
        if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0) {
            responseString.append("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + "," + patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
            throw new PatchStoreException("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + "," + patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
        }

        if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {
            // Several candidates with no release ID is ambiguous: each is listed and the error
            // built for the last one is thrown.
            if (patchesFoundInSWLIB.size() > 1 && ConfigUtil.isNullOrEmpty(releaseId)) {
                responseString.append("Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use.");
                for (Patch candidatePatch : patchesFoundInSWLIB) {
                    errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
                    argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_" + candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_" + candidatePatch.getRelease();
                    cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
                    responseString.append("\nDuplicate Patch found [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "] in Software Library.");
                }
                throw new PatchCLIException(cliException);
            }
            for (Patch candidatePatch : patchesFoundInSWLIB) {

                // A missing release ID is taken from the first candidate, so later candidates are
                // compared against it.
                if (ConfigUtil.isNullOrEmpty(releaseId)) {
                    releaseId = candidatePatch.getReleaseID();
                }

                if (candidatePatch == null) {
                    continue;
                } else if (patchId.equals(candidatePatch.getPatchID())
                        && (platformId.equals(candidatePatch.getPlatformID()) || ("2000".equals(candidatePatch.getPlatformID())))
                        && (releaseId.equals(candidatePatch.getReleaseID()))
                        && languageId.equals(candidatePatch.getLanguageID())) {

                    // Major versions compare text before the first dot, e.g. release "19.0.0.0.0"
                    // gives "19". The check runs only when no image ID was given; a null target
                    // version never matches and marks the list invalid.
                    String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
                    String tgtVersion = (targetHomeVersion == null) ? null : targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));

                    if (ConfigUtil.isNullOrEmpty(imageId)) {
                        if (!candPatch.equals(tgtVersion)) {
                            isAllValidPatches = false;
                            responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release " + candidatePatch.getRelease());
                            responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "]. Please provide patches for target version " + targetHomeVersion + " in the patch list ");
                        }
                    }

                    // Example with ctr 0: "patch.0.patch_id=P patch.0.release_id=R
                    // patch.0.platform_id=F patch.0.language_id=L ", each token followed by a
                    // space.
                    String patchIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("patch_id").append("=").append(candidatePatch.getPatchID()).toString();
                    String releaseIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("release_id").append("=").append(candidatePatch.getReleaseID()).toString();
                    String platformIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("platform_id").append("=").append(candidatePatch.getPlatformID()).toString();
                    String languageIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("language_id").append("=").append(candidatePatch.getLanguageID()).toString();

                    patch_list.append(patchIdPropName);
                    patch_list.append(" ");
                    patch_list.append(releaseIdPropName);
                    patch_list.append(" ");
                    patch_list.append(platformIdPropName);
                    patch_list.append(" ");
                    patch_list.append(languageIdPropName);
                    patch_list.append(" ");
                    // ctr advances once per matched candidate, so the next match uses the next
                    // index.
                    ctr++;
                    // patch_list is cleared after each append, so with several matches every entry
                    // is appended once.
                    construtcedPatchList.append(patch_list);
                    patch_list.setLength(0);

                } else {
                    // A mismatch only records the failure in responseString; the list is marked
                    // invalid below only if no candidate matched. The error built below is not
                    // thrown, and the loop goes on to the remaining candidates.
                    String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
                    // Mismatch messages depend on whether the release differs from the target home
                    // version.
                    String tgtVersion = (targetHomeVersion == null) ? null : targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));
                    if (tgtVersion != null && !candPatch.equals(tgtVersion)) {
                        responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release " + candidatePatch.getRelease());
                        responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "]. Please provide patches for target version " + targetHomeVersion + " in the patch list ");
                    } else {
                        responseString.append("\nCould not find patches[" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "] in Software Library.");
                    }
                    // The error object built here is kept in cliException only.
                    errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
                    argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_" + candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_" + candidatePatch.getRelease();
                    cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
                }
            }
        }
        // An empty result means no candidate matched, which fails the whole patch list.
        if (construtcedPatchList.length() == 0) {
            isAllValidPatches = false;
        }

        return construtcedPatchList;

    }

    /**
     * This method validates the input properties string and returns it as a map with each name value pair as an entry in the map
     * 
     * A name value pair like "name=" associates an empty string as value for the name. 
     * A property without the "=" character such as "name" is rejected.
     * Properties starting with "#" are treated as comments and skipped.
     *  
     * If null or an empty string "" is given as a value for the properties then the returned map is empty
     * 
     * @param properties --> A String possibly containing one or more properties that are each separated 
     *  by a space character, or null.
     * @return a map of name value pairs extracted from the properties String.
     * @throws PatchCLIException if a property is malformed, has an invalid name or is specified more than once
     */
    public Map<String, String> validatePatchList(String properties) throws PatchCLIException {

        // null or empty input returns an immutable empty map.
        if (properties == null || properties.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, String> nameValueMap = null;

        // Split on single spaces; consecutive spaces give empty tokens, which are skipped below.
        String[] propertyStrings = properties.split(" ");

        if (propertyStrings != null && propertyStrings.length > 0) {
            for (int i = 0; i < propertyStrings.length; i++) {
                String curLine = propertyStrings[i];
                if (s_log.isFineEnabled()) {
                    s_log.fine("The current line is : " + curLine);
                }

                // Tokens are trimmed before the comment and pair checks.
                if (curLine != null && !curLine.isEmpty()) {
                    curLine = curLine.trim();
                }

                if (curLine == null || curLine.isEmpty()) // Empty line
                {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("It is a empty line!");
                    }

                    // Further processing not needed as it is an empty line
                    continue;
                }
                // Tokens starting with "#" are skipped.
                if (curLine.startsWith("#")) {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("It is a comment line!");
                    }
                    // It is a comment line. Further processing not needed
                    continue;
                }

                if (s_log.isFineEnabled()) {
                    s_log.fine("It is NOT a comment line");
                }

                // Limit 2 splits at the first "=": "a=b=c" gives name "a" and value "b=c", and
                // "a=" gives value "".
                String[] nvPair = curLine.split("=", 2);
                // A token without "=" is rejected; the reported position i+1 counts from 1 and
                // includes skipped tokens.
                if (nvPair == null || (nvPair.length != 2) && !((nvPair.length == 1) && ('=' == curLine.charAt(curLine.length() - 1)))) {
                    PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                    throw new PatchCLIException(error);
                }

                String name = nvPair[0];
                String value = null;

                if (nvPair.length == 2) {
                    value = nvPair[1];
                }

                if (s_log.isFineEnabled()) {
                    s_log.fine("Name value pair is : " + name + " := " + value);
                }

                // A token such as "=x" has an empty name and is skipped without error.
                if (name == null || name.isEmpty()) {
                    // It is possible that the line does not begin with the property name. In such a case, further processing is not needed
                    continue;
                }

                name = name.trim();
                // The trimmed name must pass ConfigUtil's name check.
                if (!ConfigUtil.checkIfPropertyNameIsValid(name)) {
                    PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{name}, "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
                    throw new PatchCLIException(error);
                }

                if ((value != null) && (!(value.isEmpty()))) {
                    value = value.trim();
                }

                // The map is created on the first stored pair, so input with only skipped tokens
                // returns null rather than an empty map.
                if (nameValueMap == null) {
                    nameValueMap = new HashMap<String, String>();
                }

                // A repeated name throws, reporting the earlier value.
                if (nameValueMap.containsKey(name)) {
                    // Duplicate property - Should not continue further
                    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
                    Object[] argsForErrorDesc = new Object[2];
                    Object[] argsForActionMsg = new Object[1];

                    argsForErrorDesc[0] = name;
                    argsForErrorDesc[1] = nameValueMap.get(name);

                    argsForActionMsg[0] = name;

                    PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
                    throw new PatchCLIException(cliException); // This throws an exception with error like DUPLICATE_PROPERTY_LINE_ERROR
                }

                nameValueMap.put(name, value);

            }
        }

        return nameValueMap;
    }

    // Checks that every patch index has either all four or none of its id properties
    private boolean validatePatchTargetEntries(Map<String, String> propMap, StringBuffer responseString) throws PatchCLIException {

        // Every index from 0 to the highest patch index is checked.
        int maxPatchIndex = getTargetPatchMapNumber(propMap);

        for (int i = 0; i <= maxPatchIndex; i++) {
            String patchIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("patch_id").toString();
            String releaseIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("release_id").toString();
            String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id").toString();
            String languageIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("language_id").toString();

            String patchId = ConfigUtil.getPropValue(propMap, patchIdPropName);
            String releaseId = ConfigUtil.getPropValue(propMap, releaseIdPropName);
            String platformId = ConfigUtil.getPropValue(propMap, platformIdPropName);
            String languageId = ConfigUtil.getPropValue(propMap, languageIdPropName);
            // An index is valid when all four values are non-null or all four null;
            // patch.1.patch_id alone fails at index 1.
            if (((patchId != null) && (releaseId != null) && (platformId != null) && (languageId != null)) || ((patchId == null) && (releaseId == null) && (platformId == null) && (languageId == null))) {
                // Valid condition - continue to the next index
                continue;
            }

            // The failing values go into responseString before the exception is thrown.
            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
            Object[] args = {i};
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
            responseString.append("PatchId=" + patchId + " releaseId=" + releaseId + " platformId=" + platformId + "languageId=" + languageId + "\n");
            responseString.append("Exception occurred while validating patch target entries. " + cliException.getCauseID());
            throw new PatchCLIException(cliException);
        }

        return true;
    }

    // Retrieves the max index of the patch.<index>.* entries
    private int getTargetPatchMapNumber(Map<String, String> propMap) throws PatchCLIException {

        System.currentTimeMillis();

        // -1 when no patch properties exist, so the caller's loop runs zero times.
        int maxPatchIndex = -1;

        for (String key : propMap.keySet()) {
            if ((key == null) || (key.isEmpty())) {
                continue; // Not bothered about null name property
            }

            String patchPropPrefix = "patch.";
            // Only keys starting with "patch." count.
            if (!(key.startsWith(patchPropPrefix))) {
                continue; // Only patch properties are of interest
            }

            // Finds the dot ending the index; for "patch.12.patch_id" it is at position 8, giving
            // index "12".
            int nextSepIndex = key.indexOf(".", patchPropPrefix.length());

            // "patch.x" (no second dot) and "patch..a" (empty index) are rejected.
            if (nextSepIndex <= patchPropPrefix.length()) {
                PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{key}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                throw new PatchCLIException(error);
            }

            String patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);

            if ((patchIndexStr != null) && (!patchIndexStr.isEmpty())) {
                // A non-numeric index such as "patch.a.b" throws NumberFormatException.
                int patchIndex = Integer.valueOf(patchIndexStr).intValue();

                if (patchIndex > maxPatchIndex) {
                    maxPatchIndex = patchIndex;
                }
            }
        }

        return maxPatchIndex;
    }

    private List<String> validateMandatoryInputsForCreateSoftwareImage(SoftwareImageInput data) {
        // All missing inputs are collected so they can be reported together.
        List<String> errMsgs = new ArrayList<String>();

        if (ConfigUtil.isNullOrEmpty(data.getImageSwLibLocation())) {
            errMsgs.add("Mandatory input image swlib location (imageSwlibLocation) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getWorkingDirectory())) {
            errMsgs.add("Mandatory input working directory(workingDirectory) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageName())) {
            errMsgs.add("Mandatory input swlib storage name (swlibStorageName) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageType())) {
            errMsgs.add("Mandatory input swlib storage type (swlibStoragetype) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getVersionName())) {
            errMsgs.add("Mandatory input version name (versionName) not specified.");
        }

        return errMsgs;
    }

    private List<String> validateMandatoryInputsForCreatSoftwareImage1(SoftwareImageInput data) {
        // Checked only on the image-ID path of a patch list request.
        List<String> errMsgs = new ArrayList<String>();

        if (ConfigUtil.isNullOrEmpty(data.getDestHostName())) {
            errMsgs.add("Mandatory input destination host name (destHostName) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getProvisioningType())) {
            errMsgs.add("Mandatory input provisioning type (provisioningType) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getInventoryGroup())) {
            errMsgs.add("Mandatory input inventory group (inventoryGroup) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getDatabaseAdminGroup())) {
            errMsgs.add("Mandatory input database admin group (databaseAdminGroup) not specified.");
        }

        return errMsgs;
    }

    /* Verifies if the Database Gold Image is from FPP Series if yes, then sets Source as "FPP", else "Software Library"
     * */
    private void updateGoldImageWithFPPDetails(List<DBRestfulResource> goldImageList) throws SQLException {
        // An empty or null list is left untouched.
        if (ConfigDataUtil.isNullOrEmpty(goldImageList) == false) {
            List<String> fppImgList = mGIManager.getAllFPPGoldImages();
            Map<String, String> seriesMap = mGIManager.getOptedFPPSeriesDetails();
            for (DBRestfulResource rsc : goldImageList) {
                ImageEntity gi = (ImageEntity) rsc;
                // Each item is cast to ImageEntity; membership in the FPP list is by image ID.
                if (fppImgList.contains(gi.getId())) {
                    gi.setSource("FPP");
                    // The FPP server is looked up in the series map by image name; other images
                    // get source "Software Library".
                    gi.setFppServer(seriesMap.get(gi.getName()));
                } else {
                    gi.setSource("Software Library");
                }
            }
        }
    }

	                           
}
