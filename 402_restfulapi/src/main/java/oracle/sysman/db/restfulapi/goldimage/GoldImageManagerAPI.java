/*
 * Serves JSON REST endpoints for software gold images. They list, search, create, delete, export
 * and import images, manage image versions, subscribe and unsubscribe targets, and compare targets
 * or versions by their bug and patch content. Most handlers call setContext, work through the
 * GIManager and repository connection fields that initializeManager assigns, and call
 * removeContext in finally, turning failures into 400 or 500 responses. Creation, export and
 * import validate the request, write its values into a procedure configuration's ConfigData
 * through setStringValueToDPVariable, submit that procedure and reply with an execution GUID and
 * tracking URL. Creation with a patch list first runs constructPatchList, which resolves each
 * patch in the software library and numbers it with the ctr field into patch.N.* properties that
 * are then parsed back and checked.
 */
package oracle.sysman.db.restfulapi.goldimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.BugPatchlistRestfulCollection;
import oracle.sysman.db.restfulapi.common.BugPatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.common.PatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.BugListEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.GIVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.PatchsetEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionInput;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIPatchInfoObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIUIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI {
	private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
	/**
	 * Repository connection used by the direct JDBC lookups and passed to the ConfigUtil and
	 * TargetUtil checks. It is assigned in initializeManager, and in updateVersionStatus when it
	 * is still null.
	 */
	private Connection m_repConn = null;
	/**
	 * Gold image model API used by nearly every endpoint. initializeManager creates it over
	 * m_repConn, and updateVersionStatus builds one itself when it is still null.
	 */
	private GIManager mGIManager = null;
	/**
	 * Resolves a target GUID to its name and type. The GUID is bound as hex text and converted
	 * with hextoraw; the subscription lookup keeps only the last row it reads.
	 */
	public static final String SQL_GET_TARGET_INFO = "SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)";
	/**
	 * Looks up a version's display name by its id for the target subscription listing.
	 */
	public static final String SQL_GET_VERION_NAME = "SELECT NAME FROM DB_GI_VERSIONS WHERE ID=?";
	/**
	 * Looks up an image's display name by its id for the target subscription listing.
	 */
	public static final String SQL_GET_IMAGE_NAME = "SELECT NAME FROM DB_GI_DEFINITIONS WHERE ID=?";
	
	/**
	 * Config data of the procedure being prepared. Each validate-and-set helper assigns it from
	 * its configuration and then writes variables into it, so the field holds whichever
	 * configuration was filled most recently on this instance.
	 */
	protected ConfigData					data;
	/**
	 * Separator for target_list values. For example, "db1,db2" is split into the two names db1 and
	 * db2.
	 */
	private static final String VAL_SEP 	= ",";
	private Integer tableLength = 160;
	/**
	 * Text that marks a repository patch description as a Database Patch Set Update.
	 * printPatchInfo and printPatchList hold back every such patch and add only the one with the
	 * greatest id.
	 */
	private static final String DBPSU_PATCH_DESC = "Database Patch Set Update";
	/**
	 * Key read from the reference target's property map to get its home version, which is later
	 * used for the profile version and the major-version comparison.
	 */
	private static final String VERSION_KEY = "version";	
	/**
	 * Image type compared case-insensitively in getImagesSubscribed to decide whether a stored
	 * image name carries a server prefix to strip.
	 */
	private static final String FPP = "FPP";
	
	//patchlist specific code start
	private boolean isAllValidPatches = true;
	/**
	 * findDetailedPatch accepts a software library candidate whose platform id equals this
	 * constant for any requested platform id.
	 */
	private static final	String		GENERIC_PLATFORM 		= "2000";
	/**
	 * Running index for the patch.N.* properties. findDetailedPatch reads it and increments it
	 * once per accepted candidate; nothing else in the class changes it, so numbering continues
	 * across calls on the same instance.
	 */
	private int	 				ctr		= 0;
	//patchlist specific code end
	
	
	/**
	 * Given an optional name it would retrieve the list of gold images
	 * @param ui, interface to get the parameters in the URL
	 * @return a list of software gold images
	 */
	@GET
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImages(@Context UriInfo ui){
		// Loads every image and maps it to an ImageEntity. Without image_name all images are
		// returned; otherwise only the first image whose name matches case-insensitively is
		// returned, so a match gives a one-item list and no match gives an empty list.
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			String imageName = (String) queryParams.getFirst("image_name");
			// Query parameters are read before setContext, and mGIManager is used only after it.
			// The finally block calls removeContext on every path.
			setContext();
			List<GIObject> imageList = mGIManager.getImages();
			DBRestfulCollection coll = new DBRestfulCollection();
			List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>(); 
			for (GIObject giObject : imageList) {
				ImageEntity image = new ImageEntity();
				image.setId(giObject.getmId());
				image.setName(giObject.getmName());
				image.setDescription(giObject.getmDescription());
				image.setVersion(giObject.getmVersion());
				image.setPlatformName(giObject.getmPlatformName());
				image.setDateCreated(giObject.getmDateCreated());
				image.setOwner(giObject.getmOwner());
				image.setLastModifiedBy(giObject.getmLastModifiedBy());
				if(imageName == null || imageName.isEmpty())
				  goldImageList.add(image);
				else if(imageName.equalsIgnoreCase(giObject.getmName())) {
				  goldImageList.add(image);
				  break;
				}
			}
			coll.setItems(goldImageList);
			coll.setTotalResults(goldImageList.size());
			// Jackson's filtered writer turns the collection into a JSON string with the filter
			// provider applied, and that string becomes the 200 entity.
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			// Any failure here, including one in setContext, is logged and answered with 500 and a
			// fixed message; the exception text does not reach the caller.
			s_log.warning("Error occurred while getting gold images"+ex.getMessage()+ex);
			String internalErrMsg = "Error occurred while getting gold images";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}

	/**
	 * Given an optional name it would retrieve the list of subscribed gold images
	 * @param ui, interface to get the parameters in the URL
	 * @return a list of software gold images
	 */
	@GET
	@Path("softwareimages/subscribed")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImagesSubscribed(@Context UriInfo ui){
		// Same listing as getImages but sourced from getImagesSubscribed. It adds current version,
		// target type, image type, server and the optional flags and owner fields to each entity.
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			String imageName = (String) queryParams.getFirst("image_name");
			setContext();
			s_log.warning("Fetching  gold images "+"\n");
			List<GIUIObject> imageList = mGIManager.getImagesSubscribed();
			s_log.warning("\n Fetched gold images");


			DBRestfulCollection coll = new DBRestfulCollection();
			List<DBRestfulResource> goldImageList = new ArrayList<DBRestfulResource>(); 
			for (GIUIObject giObject : imageList) {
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
				s_log.warning("\n Set Marked for deleted server");

				// The deleted, discarded-series, owner and comments values are copied only when
				// non-empty, so absent values stay unset on the serialized entity.
				if(!ConfigUtil.isNullOrEmpty(giObject.getMIsMarkedForDeleted()))
					image.setIsDeletedImage(giObject.getMIsMarkedForDeleted());

				if(!ConfigUtil.isNullOrEmpty(giObject.getMIsDiscardedSeries()))
					image.setIsDiscardedSeries(giObject.getMIsDiscardedSeries());

				if(!ConfigUtil.isNullOrEmpty(giObject.getMImageOwner())) {
					image.setImageOwner(giObject.getMImageOwner());
				}
				if(!ConfigUtil.isNullOrEmpty(giObject.getMComments())) {
					image.setComments(giObject.getMComments());
				}
				
				s_log.warning("\n Set Image owner");
				// For FPP images the stored name starts with the server name plus one separator
				// character. Entries without a server are skipped entirely; the rest have that
				// prefix cut off, so server srv and stored name srv/img1 give img1.
				if(FPP.equalsIgnoreCase(image.getType()) ) {
					if(giObject.getMFppServer() == null)
						continue;
					image.setName(giObject.getmName().substring(giObject.getMFppServer().length()+1));
				}
				s_log.warning("\n Image type= " + image.getType());
				// The name filter compares against the stored name, not the stripped one. For FPP
				// images a caller must therefore pass the prefixed form to find a match.
				if(imageName == null || imageName.isEmpty())
					goldImageList.add(image);
				else if(imageName.equalsIgnoreCase(giObject.getmName())) {
					goldImageList.add(image);
					break;
				}
			}
			s_log.warning("\n Set items");

			coll.setItems(goldImageList);
			coll.setTotalResults(goldImageList.size());
			s_log.warning("\n Total result set "+goldImageList.size());
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting gold images"+ex.getMessage());
			String internalErrMsg = "Error occurred while getting gold images";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Creates a software image
	 * @param input, SoftwareImageInput JSON payload
	 * @return Response object with execution id
	 */
	@POST
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createSoftwareImage(SoftwareImageInput input) {
		// The default procedure builds an image profile from a reference home. It switches to
		// CLONE_PATCH_CREATEGI only when a non-empty patch list comes out of constructPatchList.
		String  procName = "DB_PROFILE_BUILDER";
		List<String> msgs = new ArrayList<String>();
		DBRestfulErrorMessage errorMessage1 = new DBRestfulErrorMessage(msgs);
		StringBuffer responseString= new StringBuffer();
		String targetType = null;
		String targetName = null;
		String targetAruId = null;
		String targetHomeVersion = null;
		StringBuilder constructedpatchList = new StringBuilder();
		String finalPatchList = null;
		String imageId  = null;
		try {
			setContext();
			// The factory comes from the execution context's connection. It is used later to
			// submit the configured procedure and to read back that submission's executions.
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
			// Validate the patch ids in the list and switch to the clone with patch procedure
			try {
				String patchlist = input.getPatchList();
				if(patchlist != null && !patchlist.isEmpty() ) {
					try {
						// A reference target name takes precedence; the image id is read only when
						// no target name is given. constructPatchList therefore receives either
						// the target's ARU id and home version, or an image id.
						targetName = input.getRefTargetName();
						if(ConfigUtil.isNullOrEmpty(targetName))
							imageId = input.getImageId();
						if (!ConfigUtil.isNullOrEmpty(targetName)) {
							// The target's ARU id scopes the patch entries. An empty result ends
							// the request with 500 before any patch is looked up.
							targetAruId = ConfigUtil.validateARU_ID(targetName.trim(), "oracle_home",EMExecutionContext.getExecutionContext().getConnection());
							if(ConfigUtil.isNullOrEmpty(targetAruId)) {
								responseString.append("ARU ID for the given target is not found in EM. Check the target name. \n");
								s_log.severe("\n ARU ID for the given target is not found in EM. Check the target name.\n");
								return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
							}
							// findDetailedPatch compares the home version's major release, the
							// text before its first dot, with each patch release when no image id
							// is given.
							targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), targetName, "oracle_home");
						}
					}catch(ProcedureException e) {
						responseString.append("Unable to find the ARU ID for the given target in EM. \n");
						s_log.severe("\n Unable to find the ARU ID for the given target in EM.\n");
						return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
					}

					if(!ConfigUtil.isNullOrEmpty(targetName))
					{
						s_log.info("Target ARUID = " + targetAruId +"\n");
						s_log.info("Target Version = " + targetHomeVersion +"\n");
					}
					if(!ConfigUtil.isNullOrEmpty(imageId))
						s_log.info("ImageID: "+imageId+"\n");

					// Builds the patch.N.* property string from the requested list. Any failure
					// throws to the generic catch below, which answers 500 with the messages
					// gathered in responseString followed by the exception text.
					finalPatchList = constructPatchList(patchlist,targetAruId, targetHomeVersion,imageId, responseString);
					msgs.add(responseString.toString()); 
					
					// An empty result keeps the default procedure, and the input keeps its
					// original patch list, which validateAndSetImageProfileData still reads.
					if(!ConfigUtil.isNullOrEmpty(finalPatchList)) {
						input.setPatchList(finalPatchList);
						procName = "CLONE_PATCH_CREATEGI";
					}
				}
			}catch(IOException e) {
				s_log.warning("Error in getting patchlist. Invalid input file. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details."+ e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}catch( SQLException e) {
				s_log.warning("Error in getting patchlist. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details."+ e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}catch( LockedVariableException e) {
				s_log.warning("Error in getting patchlist. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details."+ e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}catch( Exception e) {
				s_log.warning("Error in creating image profile. Check OMS logs for more details.\n"+e.getMessage());
				String internalErrMsg = "Error in creating image profile. Invalid input file. Check OMS logs for more details."+ e.getMessage();
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}
			

			// The configuration is looked up by procedure name. Null means it could not be built,
			// and the request fails with 500 before validation.
			ProcedureConfiguration configuration =  ConfigUtil.getProfileProcedureConfiguration(procName);	

			if (configuration == null) {
				s_log.warning("Procedure configuration cannot be null.");
				String internalErrMsg = "Procedure name cannot be null.";
				List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
				responseString.append(errorMessages);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			} else {
				// Validation fills the configuration and, for a new image, creates the image row
				// along the way. Any returned message means the procedure is not submitted and the
				// messages are returned with 500.
				DBRestfulErrorMessage message = validateAndSetImageProfileData(input, configuration);
				if (!message.getErrorMessages().isEmpty()) {
					responseString.append(message.getErrorMessages());
					return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
				}
				
				// submitProcedure returns a submission GUID. The first execution listed for it
				// supplies the instance name and execution GUID reported to the caller.
				String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("CreateGoldImageProfile"));
				ProcedureExecutionManager pem = factory.getExecutionManager();
				List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
				ProcedureExecutionInfo execInfo = procInfoList.get(0);
				String execGUID = execInfo.getGUID();
				// The tracking link reuses the part of the request's absolute path before
				// em/websvcs. If that segment is absent, substring throws and the outer catch
				// answers 500.
				String href = uriInfo.getAbsolutePath().toASCIIString();
				int loc = href.indexOf("em/websvcs");
				String url = href.substring(0, loc);

				responseString.append("Create Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "'"+ " and execution_guid='" +execGUID+ "' "+"\n");
				responseString.append("You can track the status of operation using the following: \n");
				responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID);
				return Response.status(Response.Status.OK).entity(responseString.toString()).build();
			}
		} catch (Exception ex) {
			s_log.warning("Error occurred while creating gold image versions "+ex);
			String internalErrMsg = ex.getMessage();
			responseString.append(internalErrMsg);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Deletes a gold image
	 * @param ui, input to get the image id
	 * @param input, SoftwareImageInput payload is received
	 * @return Status message if successful else error message
	 */
	@DELETE
	@Path("softwareimages")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteSoftwareImage(@Context UriInfo ui, SoftwareImageInput input){
		// The image id comes from the image_id query parameter, or from the body when the
		// parameter is absent. An empty id is rejected with status 500 before setContext is
		// called.
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			List<String> msgs = new ArrayList<String>();
			
			String imageId = (String) queryParams.getFirst("image_id");
			if(imageId == null)
				imageId = input.getImageId();
			
			if(imageId == null || imageId.isEmpty())
			{
				msgs.add("Invalid image identifier");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(message).build();
			}
			
			setContext();
			// Deletion is delegated to GIManager. Any exception it throws becomes 500 with a fixed
			// message, and the cause is only logged.
			mGIManager.deleteImage(imageId);
			
			String msg = "Image with id="+imageId+" deleted successfully";
			msgs.add(msg);
			DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);			
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(status)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while deleting software image.");
			String internalErrMsg = "Error occurred while deleting software image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Get a list of gold images based on a pattern
	 * @param ui, interface to get the query parameters
	 * @return list of gold images that matches the parameter
	 */
	@GET
	@Path("softwareimages/search")
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchImages(@Context UriInfo ui){
		// Every search pattern is optional and passed through unchanged, null included.
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			String namePattern = (String) queryParams.getFirst("name");
			String versionPattern = (String) queryParams.getFirst("version");
			String descriptionPattern = (String) queryParams.getFirst("description");
			String owner = (String) queryParams.getFirst("owner");
			String targetType = (String) queryParams.getFirst("target_type");
			// Zero is passed to searchImage when platform_id is absent.
			int platformId = 0;
			try {
				if(queryParams.getFirst("platform_id") != null) {
					// A non-integer platform_id, such as abc, returns 400 before setContext runs.
					platformId =  Integer.parseInt((String) queryParams.getFirst("platform_id"));
				}
			} catch (NumberFormatException nfe) {
				List<String> msgs = new ArrayList<String>();
				msgs.add("Platform id should be an Integer");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
			setContext();
			// All matches are returned. Unlike getImages, there is no early stop and no further
			// filtering.
			List<GIObject> imageList = mGIManager.searchImage(namePattern, versionPattern,descriptionPattern,owner,platformId, targetType);
			List<DBRestfulResource>	goldImageList = new ArrayList<DBRestfulResource>(); 
			DBRestfulCollection coll = new DBRestfulCollection();
			for (GIObject giObject : imageList) {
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
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while searching software gold image.");
			String internalErrMsg = "Error occurred while searching software gold image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
    
	/**
	 * Retrieves the list of subscriptions to an image
	 * @param ui, to get the image id from URI
	 * @return list of subscription to the image
	 */
	@GET
	@Path("imagesubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageSubscriptions(@Context UriInfo ui){
		try {
			// setContext runs before validation here, so the 400 path also passes through the
			// finally block that calls removeContext.
			setContext();
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			String imageId = (String) queryParams.getFirst("image_id");
			
			List<String> msgs = new ArrayList<String>();
			if( imageId == null || imageId.isEmpty()) {
				msgs.add("A valid image_id is expected as query parameter");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
				// A null list from GIManager serializes the collection with no items or total set,
				// rather than failing.
				List<GISubscriptionObject> subscriptionList = mGIManager.getImageSubscriptions(imageId);
				DBRestfulCollection coll = new DBRestfulCollection();
				List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
				if(subscriptionList != null) {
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
				return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting image subscriptions.");
			String internalErrMsg = "Error occurred while getting image subscriptions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Retrieves the target list subscribed/available to subscribe for an Image
	 * @param targetSubscriptionInput, image id and task type as provisioning  to get additional target details
	 * @return list of target details subscribed & available to subscribe
	 */
	@POST
	@Path("imagesubscriptions/detailed")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getImageSubscriptionsDetailed(TargetSubscriptionInput targetSubscriptionInput){
		try {
			setContext();
		    // Image id and target type are required and checked in that order. Operation is
		    // optional and defaults to update.
		    String imageId 		 = targetSubscriptionInput.getImageId();
		    String targetType	 = targetSubscriptionInput.getTargetType();
		    String operation	  = targetSubscriptionInput.getOperation();

			List<String> msgs = new ArrayList<String>();
			if( imageId == null || imageId.isEmpty()) {
				msgs.add("A valid image_id is expected in the  request");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			if( targetType == null || targetType.isEmpty()) {
				msgs.add("A valid targetType is expected in the  request");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			if( operation == null || operation.isEmpty()) {
				operation = "update";
			}
			JSONObject targetList = null;
			
			// UpgradeToPDB is matched case-sensitively and takes precedence. Otherwise oracle_pdb
			// in any case uses the PDB list and every other type uses the general list; each call
			// gets this.locale.
			if("UpgradeToPDB".equals(operation)){
				targetList = mGIManager.getImageSubscriptionsDBTOCDBTargetList(imageId, targetType,operation,this.locale);
			} else if ( "oracle_pdb".equalsIgnoreCase(targetType)) {
				targetList = mGIManager.getImageSubscriptionsPDBTargetList(imageId, targetType, operation,this.locale);
			} else {
				targetList = mGIManager.getImageSubscriptionsTargetList(imageId, targetType, operation,this.locale);
			}
			// Jettison's toString(4) pretty-prints the JSON with four-space indentation.
			return Response.ok(targetList.toString(4)).build();
			
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting image subscriptions.");
			String internalErrMsg = "Error occurred while getting image subscriptions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	
	/**
	 * Creates a subscription for a target to an image
	 * @param entity, subscription details like target name, parent name..etc
	 * @return status message if successful else error message
	 */
	@POST
	@Path("imagesubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response subscribeTarget(ImageSubscriptionEntity entity){
		// All request fields are read before the try. The lists below collect per-target outcomes,
		// which are reported after the try ends.
		String target_list   = entity.getTargetList();
		String target_name   = entity.getTargetName();
		String target_type   = entity.getTargetType();
		String parent_target_name  = entity.getParentTargetName();
		String parent_target_type  = entity.getParentTargetType();
		String image_id  = entity.getImageId();
		String metadata_check_correction   = entity.getMetadataCheckCorrection();
		String no_cascade   = entity.getNoCascade();
		String gimr = entity.getGimr();
		List<String> msgs = new ArrayList<String>();
		StringBuffer responseString= new StringBuffer();
		HashMap<String,String> targetEditionMap = null;
		int auto_settings = 0;
		List<String> targetNameList = null;
		List<String> subscribedList = new ArrayList<String>();
		List<String> alreadySubscribedList = new ArrayList<String>();
		List<String> differentPlatformIdList = new ArrayList<String>();
		List<String> differentEditionList = new ArrayList<String>();
		List<String> clusterNames=new ArrayList<String>();
		HashMap<String,String> targetPlatformIdMap = null;
		try {
			setContext();
			// The image must exist and carry a platform id. Each check fails with 400 before any
			// target is examined.
			GIObject giObj =  mGIManager.getImage(image_id);
			if(giObj == null) {
				msgs.add("No image available with this image id.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			String imagePlatformId = giObj.getmPlatformId();
			if(ConfigUtil.isNullOrEmpty(imagePlatformId)){
				msgs.add("Could not find Image platform ID.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
			// gimr becomes exactly "true" or "false", so the later case-insensitive tests see only
			// these two values.
			gimr = ((ConfigUtil.isNullOrEmpty(gimr) == false) && gimr.equalsIgnoreCase("true"))? "true":"false";
			
			// Compatibility rules: database or RAC targets need a database or RAC image, has needs
			// a cluster image, and a cluster with gimr needs a database or RAC image. Cloud zones
			// and PDBs fit any image, and any other type must equal the image type. So a cluster
			// without gimr needs a cluster image.
			boolean wrongImageType = true;
			String imageType = giObj.getmTargetType();
			String imageVersion = giObj.getmVersion();
			if(target_type.equalsIgnoreCase("oracle_database") || target_type.equalsIgnoreCase("rac_database")) // Single Instance or RAC can be subscribed to any image having oracle database or rac database target type.
			{
				if("oracle_database".equalsIgnoreCase(imageType) || "rac_database".equalsIgnoreCase(imageType))
					wrongImageType = false;
				
			} else if (target_type.equalsIgnoreCase("has")) // has target type can be subscribed only to goldimage of targettype cluster
			{
				if(imageType.equalsIgnoreCase("cluster"))
					wrongImageType = false;
			} else if(target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) // cluster can be subscribed to any image of targettype oracle_database or rac_database in gimr based flow.
			{
				if("oracle_database".equalsIgnoreCase(imageType) || "rac_database".equalsIgnoreCase(imageType))
					wrongImageType = false;
			} else if(target_type.equalsIgnoreCase("oracle_cloud_zone") || target_type.equalsIgnoreCase("oracle_pdb")) // Cloud zone or PDB can be subscribed to any image
			{
				wrongImageType = false;
			} else if (imageType.equalsIgnoreCase(target_type)){
				wrongImageType = false;
			}
			
			
			if(wrongImageType) // Image type does not match with target type
			{
				if("true".equalsIgnoreCase(gimr)) 
				{
					msgs.add("GIMR Target cannot be subscribed to an image of type "+imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}
				else
				{
					msgs.add("Target of type "+target_type+" cannot be subscribed to an image of type "+imageType);
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}
			}
			
			// With gimr, an image version below 21c is rejected with 400. A version the check
			// cannot evaluate is also rejected with 400.
			if(!ConfigUtil.isNullOrEmpty(imageVersion) && "true".equalsIgnoreCase(gimr)) {  // Check minimum database version supported for GIMR. And compare with the image version. If doesnt match throw errors.
				try {
				if(!ConfigUtil.isDbVersion21cOrGreater(imageVersion)) {
					msgs.add("Image version is "+imageVersion+". GIMR is supported from 21c onwards. GIMR for this cluster cannot be subscribed to the given image.");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}
				} catch (Exception e) {
					msgs.add("Exception while checking image version.");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
					
				}
			}
			

			// Exactly one of target_name and target_list must be given; giving neither or both
			// gives 400.
			if (ConfigUtil.isNullOrEmpty(target_name) && ConfigUtil.isNullOrEmpty(target_list)) {
				msgs.add("Target name is not provided.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			if (ConfigUtil.isNullOrEmpty(target_name) == false && ConfigUtil.isNullOrEmpty(target_list) == false) {
				msgs.add("You can pass either target_name or target_list");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
			// target_list is split on commas; a single target_name is trimmed and used alone.
			targetNameList = new ArrayList<String>();
			if (ConfigUtil.isNullOrEmpty(target_list) == false) {
				targetNameList = ConfigUtil.explodeString(target_list, VAL_SEP);
			} else if (ConfigUtil.isNullOrEmpty(target_name) == false) {
				targetNameList.add(target_name.trim());
			}
			
			// The LinkedHashSet drops repeated names and keeps first-seen order, so a,b,a becomes
			// a,b.
			Set<String> set = new LinkedHashSet<String>();
			set.addAll(targetNameList);
			targetNameList.clear();
			targetNameList.addAll(set);


			// Platform ids are read through the repository connection. A null or empty map means
			// no target could be checked, and the whole request fails with 400.
			targetPlatformIdMap = TargetUtil.getTargetListPlatformIds(m_repConn, targetNameList, target_type);
			if(targetPlatformIdMap == null || targetPlatformIdMap.isEmpty()) 
			{
				msgs.add("Could not check the platform id of target with image id platform."+"\n Please run the collections and try again \n");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			// Targets whose platform id differs from the image's, compared case-insensitively, are
			// listed for exclusion. A target with a null platform id is not excluded.
			Set platformIdSet = targetPlatformIdMap.entrySet();
			Iterator it = platformIdSet.iterator();
			while(it.hasNext()){
				Map.Entry me = (Map.Entry)it.next();
				String targetPlatformId = (String) me.getValue();
				if(targetPlatformId !=null && !targetPlatformId.equalsIgnoreCase(imagePlatformId))
				{
					differentPlatformIdList.add((String)me.getKey());
				}
			}


			// Edition is checked only for database-like types; cluster, has and oracle_pdb skip
			// the check.
			if (ConfigUtil.isNullOrEmpty(target_type) == false
					&& !"cluster".equalsIgnoreCase(target_type)
					&& !"has".equalsIgnoreCase(target_type)
					&& !"oracle_pdb".equalsIgnoreCase(target_type)
					) {// check the database edition of the targets
				targetEditionMap = TargetUtil
						.getTargetListEditionDetails(EMExecutionContext.getExecutionContext().getConnection(), targetNameList,
								target_type);
				if (targetEditionMap == null || targetEditionMap.isEmpty()) {
					msgs.add("Could not check the target banner version. Please run the collections and try again.\n");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}
				Set targetEditionSet = targetEditionMap.entrySet();
				Iterator it1 = targetEditionSet.iterator();
				while (it1.hasNext()) {
					Map.Entry me = (Map.Entry) it1.next();
					String targetEdition = (String) me.getValue();
					// A missing banner is logged and the target is treated as enterprise edition,
					// so it stays eligible.
					if (ConfigUtil.isNullOrEmpty(targetEdition)) {
						s_log.severe("VersionBanner property for the target " + me.getKey()
								+ " is not available. So, default enterprise edition value is taken for this target.");
						continue;
					}
					// The banner is upper-cased before the search, so any banner that lacks
					// ENTERPRISE EDITION excludes the target.
					if (targetEdition.toUpperCase().indexOf("ENTERPRISE EDITION") == -1) {
						differentEditionList.add((String) me.getKey());
					}
				}
			}

			
			// Only true or false in any case turn on metadata validation, and any other value
			// selects the literal "ignore". A caller's value is never that literal object, so the
			// reference test below separates the two cases.
			String metadataCheckCorrection = (metadata_check_correction != null && metadata_check_correction.isEmpty() == false && 
					(metadata_check_correction.equalsIgnoreCase("true") || metadata_check_correction.equalsIgnoreCase("false")))?
							metadata_check_correction.toLowerCase() : "ignore";
			if( (metadataCheckCorrection != "ignore" ))
			{
				HashMap<String,String>map=  new HashMap<String,String>();
				for(String tn : targetNameList)
					map.put(tn, target_type);
				// Boolean.parseBoolean reads the text itself, so both calls here follow the
				// requested value.
				if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.parseBoolean(metadataCheckCorrection ) ) > 0)
				{
					if(Boolean.parseBoolean(metadataCheckCorrection ))
						responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
					else
						responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
				}
			}

			// Targets are handled in order. Failed upgrade checks, unresolved GUIDs, platform or
			// edition exclusions and existing subscriptions skip only that target. A repository
			// target aborts with 400, after any earlier targets in the list have already been
			// subscribed.
			for(String targetName:targetNameList){
				if(ConfigUtil.isNullOrEmpty(targetName)){	
					continue;
				}
				if (ConfigUtil.isRepositoryTarget(m_repConn, targetName)) {
					msgs.add(targetName + " is marked to be the EM Repository, this target can't be used for Fleet operations, remove it from the list\n");
					DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}	

				try {
					// checkForUpgrade failures are appended to the response text and only skip
					// this target.
					ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);
				}catch(ProcedureException pe) {
					responseString.append(pe.getMessage());
					continue;
				}
				catch(Exception e) {
					responseString.append(e.getMessage());
					continue;
				}

				// A null GUID means the name and type did not resolve. The target is reported in
				// the response and skipped.
				String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, target_type, EMExecutionContext.getExecutionContext().getConnection());
				if (subTargetGuid == null) {
					responseString.append("Error in getting '" + targetName + "' target details. Check OMS logs for more details.\n");
					continue;
				}

				// Platform and edition exclusions are skipped silently here; they are reported
				// after the loop.
				if((differentPlatformIdList != null && differentPlatformIdList.contains(targetName)) ||
						(differentEditionList != null && differentEditionList.contains(targetName)))
					continue;


				// no_cascade is normalized to the literal "true" or "false". The identity
				// comparisons with those literals further down therefore match its value.
				no_cascade = ((ConfigUtil.isNullOrEmpty(no_cascade) == false) && no_cascade.equalsIgnoreCase("true"))? "true":"false";
				boolean hasSubscriptions = false;

				boolean isMemberOfCluster = false;
				// Get the subscriptions of the target for the image target type
				List<GISubscriptionObject> existingSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
				
				
				// For a single instance database, also consider its RAC, PDB and cluster subscriptions.
				if(target_type.equalsIgnoreCase("oracle_database"))
				{ 
					List<GISubscriptionObject> existingRACSubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, "rac_database");
					if(existingRACSubscriptions != null)
						existingSubscriptions.addAll(existingRACSubscriptions);
					
					// PDB subscriptions of the container database count only when no_cascade is "false".
					List<GISubscriptionObject> existingPDBSubscriptions = mGIManager.getPDBTargetSubscriptions(subTargetGuid, giObj.getmTargetType());
					if(existingPDBSubscriptions != null && no_cascade == "false")
						existingSubscriptions.addAll(existingPDBSubscriptions);	
						
					List<GISubscriptionObject> existingClusterSubscriptions = mGIManager.getClusterTargetSubscriptions(subTargetGuid, target_type);
					if(existingClusterSubscriptions != null)
					{
						existingSubscriptions.addAll(existingClusterSubscriptions);	
						isMemberOfCluster = true; /* If a target is part of an already subscribed cluster as a DB/RAC instance, a single instance database cannot be directly subscribed to any image of same type of this target. */
					}
				}
				
				if(target_type.equalsIgnoreCase("cluster") && gimr.equalsIgnoreCase("true")) // If the target being subscribed is a cluster database with gimr value as true, then check whether the target has any subscription to oracle database/ rac database (single instance db image) directly (without gimr).
				{
					String imgType = null;
					if("oracle_database".equalsIgnoreCase(giObj.getmTargetType()))   // If the image subscription is of oracle_database target type, then check the subscription of the target for rac_database target type and vice versa.
						imgType = "rac_database";
					else
						imgType = "oracle_database";
					
					List<GISubscriptionObject> existingSISubscriptions = mGIManager.getTargetSubscriptions(subTargetGuid, imgType);
					if(existingSISubscriptions != null)
						existingSubscriptions.addAll(existingSISubscriptions);
				}
				

				
				// A subscription to a different image marks the target as already subscribed. A
				// subscription to this same image does so only for a cluster member, and adds a
				// note when no_cascade is true. Otherwise the target proceeds to the upsert again.
				if (existingSubscriptions != null) {
					for (GISubscriptionObject subsObj : existingSubscriptions) {
						if (subsObj.getmImageId().equalsIgnoreCase(image_id) == false && gimr.equalsIgnoreCase("true") && target_type.equalsIgnoreCase(giObj.getmTargetType()) == false) {  // when non gimr subscription of oracle_database used to subscirbe cluster_database for gimr, we are ignoring this target for now.
							hasSubscriptions = true;
							continue;
						}
						if (subsObj.getmImageId().equalsIgnoreCase(image_id) == false) {
							hasSubscriptions = true;
							continue;
						}
						
						if (no_cascade == "true") {
							responseString.append("\nTarget " + targetName + " already subscribed to image " + image_id);
						}
						if (isMemberOfCluster) {
							hasSubscriptions = true;
						}
					}
				}
				// Already subscribed targets are listed and skipped, and no subscription is
				// written for them.
				if (hasSubscriptions) {
					alreadySubscribedList.add(targetName);
					continue;
				}
				
				// An empty parent GUID is passed when no parent is named. A named parent that does
				// not resolve aborts the request with 400.
				String parentTargetGuid = "";
				if (parent_target_name == null || parent_target_name.trim().equalsIgnoreCase("")) {
                     // the parent details are not populated
				} else {
					parentTargetGuid = FleetOperationsUtil.getTargetGuid(parent_target_name, parent_target_type, EMExecutionContext.getExecutionContext().getConnection());
					if (parentTargetGuid == null) {
						msgs.add("Error in getting '" + parent_target_name + "' target details. Check OMS logs for more details.");
						DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
					}
				}
				// Stores the subscription of the target to the image under the parent, carrying
				// the normalized no_cascade.
				mGIManager.upsertAllSubscription(subTargetGuid, image_id, parentTargetGuid, no_cascade);
				String autoSubscribe = entity.getStandbyAutoSubscribe();
				// Standbys are auto-subscribed unless standbyAutoSubscribe is given and is not
				// true. Each standby GUID gets the same image and parent, through the
				// three-argument upsert.
				if (ConfigUtil.isNullOrEmpty(autoSubscribe) || autoSubscribe.equalsIgnoreCase("true")) {
					Collection<String> standbys = ConfigUtil.getStandbyList(m_repConn, targetName, target_type);
					if (standbys.isEmpty() == false) {
						responseString.append("\n Auto subscribing standby databases");
						Iterator<String> itr = standbys.iterator();
						while (itr.hasNext()) {
							String targetGuid = itr.next();
							mGIManager.upsertTargetSubscription(targetGuid, image_id, parentTargetGuid);
						}
					}
				}
				subscribedList.add(targetName);
			}

		} catch( SQLException e) {
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe("Error in subscribing target(s). Check OMS logs for more details",e.getMessage());
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
		}catch (Exception e) {
			msgs.add("Error in subscribing target(s). Check OMS logs for more details.");
			s_log.severe("Error in subscribing target(s). Check OMS logs for more details",e.getMessage());
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
		}finally {
			removeContext();
		}
		
		// After removeContext, the summary lists subscribed, already subscribed,
		// platform-mismatched and edition-mismatched targets, in that order, each with singular or
		// plural wording.
		if(subscribedList.size() >0) {
			if(subscribedList.size() == 1)
				responseString.append("\nTarget '"+subscribedList.get(0)+"' subscribed successfully.");
			else
				responseString.append("\nTargets '"+ ConfigUtil.implodeList(subscribedList, ",") +"' subscribed successfully.");
		}

		if(alreadySubscribedList.size() >0) {
			responseString.append("\nTarget(s) '"+ ConfigUtil.implodeList(alreadySubscribedList, ",") +"' is/are already subscribed to an image of same target type. If Target(s) is/are part of a subscribed cluster is/are consider already subscribed. "
					+ "Please use the 'unsubscribeTarget' verb to delete the existing subscription.");
		}

		if(differentPlatformIdList.size() >0) {
			if(differentPlatformIdList.size() == 1)
				responseString.append("\n Image platform is different from this target '"+ differentPlatformIdList.get(0) +"' platform. This target will not be subscribed to the image.");
			else
				responseString.append("\n Image platform is different from these target(s) '"+ ConfigUtil.implodeList(differentPlatformIdList, ",") +"' platform. These targets will not be subscribed to the image..");
		}

		if(differentEditionList.size() >0) {
			if(differentEditionList.size() == 1)
				responseString.append("\n The target '"+differentEditionList.get(0)+"' is standard edition target. Fleet supports only enterprise edition target. So, this target will not be subscribed to the image.");
			else
				responseString.append("\n The target(s) '"+ ConfigUtil.implodeList(differentEditionList, ",") +"' are standard edition targets. Fleet supports only enterprise edition targets. So, these targets will not be subscribed to the image.");
		}

		// If no target was subscribed, the whole response text is returned with 400; otherwise it
		// is returned with 200.
		if(subscribedList.size() <= 0) {
			responseString.append("\n None of the targets are subscribed to the image.");
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();

		}
		else{			
			return Response.status(Response.Status.OK).entity(responseString.toString()).build();
		}
	}
	
	/**
	 * Deletes the image subscription for a target
	 * @param entity, target details like target name, parent name...etc
	 * @return status message for successful else error message
	 */
	@DELETE
	@Path("imagesubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response unSubstribeTarget(ImageSubscriptionEntity entity){
		StringBuffer responseString= new StringBuffer();
		try {
			// Resolves the target's GUID, deletes its subscription to the image, and by default
			// also deletes the subscriptions of its standbys.
			String targetName = entity.getTargetName();
			String targetType = entity.getTargetType();
			String imageId = entity.getImageId();
			String no_cascade = entity.getNoCascade();
			setContext();
			String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
			List<String> msgs = new ArrayList<String>();
			if(subTargetGuid == null) {
				msgs.add("Error in getting '"+ targetName +"' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs); 
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
			// Normalized to "true" or "false" before being passed to the three-argument delete.
			no_cascade = ((ConfigUtil.isNullOrEmpty(no_cascade) == false) && no_cascade.equalsIgnoreCase("true"))? "true":"false";

			mGIManager.deleteTargetSubscription(subTargetGuid, entity.getImageId(), no_cascade);
			DBRestfulStatusMessage msg = new DBRestfulStatusMessage(msgs); 
			String autoSubscribe = entity.getStandbyAutoSubscribe();
			// Standby cleanup runs when standbyAutoSubscribe is absent, empty or true. It uses the
			// two-argument delete, which takes no no_cascade value.
			if(autoSubscribe == null || autoSubscribe.isEmpty() || autoSubscribe.equalsIgnoreCase("true")) {
				Collection<String> standbys = ConfigUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
				if(standbys.isEmpty() == false) {
					msgs.add("\n Auto deleting subscription of standby databases");
					Iterator<String> itr = standbys.iterator();
					while(itr.hasNext()) {
						String targetGuid = itr.next();
						mGIManager.deleteTargetSubscription(targetGuid, imageId);
					}
				}
			}
			msgs.add("Target '"+targetName+"' unsubscribed successfully.");
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(msg)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while unsubscribing target from the image.");
			String internalErrMsg = "Error occurred while unsubscribing target from the image.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}

	/**
	 * Retrieves the image subscriptions for a target
	 * @param entity, target details like target name, target type..etc
	 * @return list of image subscription details like target name, image name..etc otherwise error details
	 */
	@PUT
	@Path("targetsubscriptions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTargetSubscriptions(TargetSubscriptionEntity entity){
		try {
			// Target name and type come from the body and are required. imageType is passed to
			// GIManager unchanged, null included.
			setContext();
			String targetName = entity.getTargetName();
			String targetType = entity.getTargetType();
			String imageType = entity.getImageType();
			List<String> msgs = new ArrayList<String>();
			if( targetName == null || targetType == null ) {
				msgs.add("Expected target_name and target_type in payload");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
				
			String parentTargetGuid = FleetOperationsUtil.getTargetGuid(targetName, targetType, EMExecutionContext.getExecutionContext().getConnection());
			if(parentTargetGuid == null) {
				msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			List<GISubscriptionObject> subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid,imageType);
			
			
			PreparedStatement stmt= null;
			ResultSet rs= null;
			// Finding no subscriptions is reported as 400, not as an empty collection.
			if(subscriptionList == null || subscriptionList.size() == 0) {
				msgs.add("No subscriptions were found for the given target");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}

			DBRestfulCollection coll = new DBRestfulCollection();
			List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();

			// Each subscription needs four lookups, for target, parent, version and image names.
			// Each lookup keeps the last row read, so a missing row leaves that name null.
			for(GISubscriptionObject subsObj : subscriptionList) {
				String objTargetName=null;
				String objTargetType=null;
				String parentTargetName=null;
				String parentTargetType=null;
				String versionName=null;
				String imageName=null;
				Connection conn=EMExecutionContext.getExecutionContext().getConnection();

				try
				{
					// stmt and rs are reused across the four queries. Each pair is closed before
					// the next is prepared, because the finally block closes only the last pair.
					stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();
					while(rs.next())
					{
						objTargetName=rs.getString(1);
						objTargetType=rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					
					stmt = conn.prepareStatement(SQL_GET_TARGET_INFO);
					stmt.setString(1, subsObj.getmParentGuid());
					rs = stmt.executeQuery();
					while(rs.next())
					{
						parentTargetName=rs.getString(1);
						parentTargetType=rs.getString(2);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
					
					stmt = conn.prepareStatement(SQL_GET_VERION_NAME);
					stmt.setString(1, subsObj.getmVersionId());
					rs = stmt.executeQuery();
					while(rs.next())
					{
						versionName=rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);		

					stmt = conn.prepareStatement(SQL_GET_IMAGE_NAME);
					stmt.setString(1, subsObj.getmImageId());
					rs = stmt.executeQuery();
					while(rs.next())
					{
						imageName=rs.getString(1);
					}
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);							
					
					// The entity carries the request's target name and type, together with the
					// looked-up parent, image and version names and the stored ids and date.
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
				}
				catch (SQLException e) {
				}
				finally
				{
					// Closing again covers a failure part way through the lookups. A SQLException
					// in them only leaves this subscription out of the list.
					JDBCUtil.close(rs);
					JDBCUtil.close(stmt);
				}
			}

			coll.setItems(subList);
			coll.setTotalResults(subList.size());
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting target subscriptions.");
			String internalErrMsg = "Error occurred while getting target subscriptions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}

	/**
	 * API for creating/ updating a version
	 * @param input, version details like version name, image id..etc
	 * @return status if successful else error message
	 */
	@POST
	@Path("versions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response createVersion(SoftwareImageInput input){
		try {
			// Version name and image id are required; external id and status are optional and
			// stored as given.
			setContext();
			List<String> msgs = new ArrayList<String>();			
			String version_name = input.getVersionName();
			String image_id = input.getImageId();
			if(version_name == null || image_id == null) {
				msgs.add("imageId and versionName are mandatory fields");
				return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(msgs)).build();
			}
			String external_id = input.getExternalId();
			String status = input.getStatus();
			// The creation time is the server's local time, formatted as year-month-day followed
			// by hours:minutes:seconds on a 24-hour clock.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = new Date();
			String dateCreated = dateFormat.format(now);
			// upsertVersion returns the id of the stored version, and the property below is
			// attached to that id.
			String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name, external_id, status, "1", "", dateCreated, "READY"));
			// Mark the new version as not yet having gold image components.
			mGIManager.addImageVersionProperty(versionID, GIPropEnum.HAS_GOLD_IMAGE_COMP, String.valueOf(Boolean.FALSE));
			msgs.add("Version '"+version_name+"' created successfully.");

			DBRestfulStatusMessage statusMsg = new DBRestfulStatusMessage(msgs);
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(statusMsg)).build();

		} catch (Exception ex) {
			s_log.warning("Error occurred while creating versions.");
			String internalErrMsg = "Error occurred while creating versions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * API for retrieving the version list for an image
	 * @param ui, to get the query parameters like image_id, version_status
	 * @return list of versions for an image
	 */
	@GET
	@Path("versions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getVersions(@Context UriInfo ui) {
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			// image_id is required, while version_status is optional and passed to GIManager as a
			// filter that is null when absent.
			String imageId 	   = (String) queryParams.getFirst("image_id");
			String versionStatus = (String) queryParams.getFirst("version_status");
			List<String> msgs = new ArrayList<String>();
			if(imageId == null) {
				msgs.add("Expected image_id as query parameter");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			// Context is set only after validation succeeds, so a missing image_id returns 400
			// without touching the repository.
			setContext();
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
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting gold image versions.");
			String internalErrMsg = "Error occurred while getting gold image versions.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Deletes a image version for a gold image
	 * @param entity, version details with the version id
	 * @return status message if successful else error message
	 */
	@DELETE
	@Path("versions")
	@Produces(MediaType.APPLICATION_JSON)
	public Response deleteVersion(GIVersionEntity entity) {
		try {
			String versionId = entity.getVersionId();
			setContext();
			List<String> msgs = new ArrayList<String>();
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			// Check if the version Exists
			GIVersionObject giObject = mGIManager.getVersion(versionId);
			if(giObject == null) {
				msgs.add("Version not found");
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
			
			// Deletion is delegated to GIManager, and the reply reports the id that was passed.
			mGIManager.deleteVersion(versionId);
			msgs.add("The following version will be deleted. "+versionId);
			return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(message)).build();
			
		} catch (Exception ex) {
			s_log.warning("Error occurred while deleting software gold image version.");
			String internalErrMsg = "Error occurred while deleting software gold image version.";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * check the applicabilty of a gold image for the given targets
	 * @param data, image id, target list and target type
	 * @return result if success else error message
	 */
	@POST
	@Path("checkapplicability")
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkApplicability(ImageSubscriptionEntity data) {
		Response res = null;

		String infoMsgOne	= null;
		
		StringBuffer responseString= new StringBuffer();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		
		try {
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			responseString.append(os.toString("UTF8"));
			os.flush(); os.close(); ps.close();
			
			setContext();
			String image_id = data.getImageId();	
			String target_list   = data.getTargetList();
			String target_type   = data.getTargetType();
			String metadata_check_correction   = data.getMetadataCheckCorrection();

			// Image id, target list and target type are required; the first missing one is
			// reported with 400.
			String validateStr = validateMandatoryInputsForCheckApplicability(data);
			if (!ConfigUtil.isNullOrEmpty(validateStr)) {
				responseString.append(validateStr);
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}

			// The comma-separated list is used as given here, without trimming or duplicate
			// removal.
			List<String> targetNameList = ConfigUtil.explodeString(target_list, VAL_SEP);
			
			// Existence is checked by scanning every image for an exact, case-sensitive match on
			// the id.
			List<GIObject> imageList = mGIManager.getImages();
			if(imageList == null || imageList.size() == 0) {
				responseString.append("No images were found");
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
			else{
				
				boolean imageExists = false;
				for (GIObject giObject : imageList) {
					String image = giObject.getmId();
					if(image.equals(image_id)){
						imageExists = true;
					}
				}
				if(!imageExists){
					responseString.append("Invalid image_id passed.");
					return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
				}
				
				boolean isUpgrade=false;

				// Target-side maps and the diff set are recreated for each target. The image-side
				// map and set are created once here and shared by every comparison.
				Map<String,BugInfo> bugInfoOHTargets = new HashMap<String,BugInfo>();
				Map<String,BugInfo> bugInfoOHImage = new HashMap<String,BugInfo>();
				HashSet<String> bugSetOHTargets = new HashSet<String>();
				HashSet<String> bugSetOHImage = new HashSet<String>();
				HashSet<String> overallBugSetOHTargets = new HashSet<String>();
				Map<String,BugInfo> overallBugInfoOHTargets = new HashMap<String,BugInfo>();
				HashSet<String> diffSet = new HashSet<String>();
				HashSet<String> overallDiffSet = new HashSet<String>();
				// The executer gets empty properties and the repository connection, and it
				// performs the per-target comparisons.
				FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), m_repConn, null);
				// Metadata validation follows the same true, false or ignore rule as
				// subscribeTarget and only adds notes to the response.
				String metadataCheckCorrection = (metadata_check_correction != null && metadata_check_correction.isEmpty() == false && 
						(metadata_check_correction.equalsIgnoreCase("true") || metadata_check_correction.equalsIgnoreCase("false")))?
								metadata_check_correction.toLowerCase() : "ignore";
				if( (metadataCheckCorrection != "ignore" ))
				{
					HashMap<String,String>map=  new HashMap<String,String>();
					for(String tn : targetNameList)
						map.put(tn, target_type);
					if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.parseBoolean(metadataCheckCorrection ) ) > 0)
					{
						if(Boolean.parseBoolean(metadataCheckCorrection ))
							responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
						else
							responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
					}
				}

				// Targets are checked in order. An upgrade case or an APPLICABLE result moves on;
				// the first other result returns at once with that target's patch details, so
				// later targets are not checked.
				for(String targetName:targetNameList){

					String msg	= "Checking applicability for target ["+targetName+"]...";
					responseString.append(msg);

					//Check if it is a case of upgrade --- if it is then checkApplicability is not applicable.
					isUpgrade = ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);

					if(!isUpgrade)
					{						
						// Clear earlier entries
						bugInfoOHTargets = new HashMap<String,BugInfo>();
						bugSetOHTargets = new HashSet<String>();
						diffSet = new HashSet<String>();

						// compareTargetWithImage fills the passed maps and sets and returns a
						// status string. Differing bugs are described from the image map when the
						// image has more fixes, and from the target map otherwise.
						String applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, image_id, 
								bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);

						overallBugInfoOHTargets.putAll(bugInfoOHTargets);
						overallBugSetOHTargets.addAll(bugSetOHTargets);
						overallDiffSet.addAll(diffSet);
						
						if (applicabilityResult.equalsIgnoreCase("APPLICABLE")) {
							infoMsgOne = "Image is applicable. More Information: Target and Image have same bug fixes.";
							responseString.append(infoMsgOne); 		
							continue;						
						
						} else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED")) {
							infoMsgOne = "Image is applicable. More Information: Image have "+diffSet.size()+" additional bugs fixed.";
							responseString.append(infoMsgOne);
							PatchsetRestfulCollection coll=printPatchInfo(targetName,bugInfoOHImage,diffSet, "Applicable", responseString);
							return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();

						} else {
							infoMsgOne = "Image is NOT applicable. More Information: Image requires "+diffSet.size()+" additional bugs fixes for it to become applicable for the given target.";
							responseString.append(infoMsgOne);
							PatchsetRestfulCollection coll=printPatchInfo(targetName,bugInfoOHTargets,diffSet, "Not Applicable", responseString);
							return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
						}

					}
					else
					{
						infoMsgOne = "This is an upgrade use case, checkApplicability is not applicable for upgrade use case.";
						responseString.append(infoMsgOne);
					}
				}



				// Reached only when every target was applicable or an upgrade case; the reply is
				// the accumulated text with 200.
				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				return res;
			}
		}catch(Exception e) {
			s_log.warning("Error occurred in checking applicability of the image. Please refer OMS logs. "+e);
			responseString.append("Error occurred in checking applicability of the image. Please refer OMS logs"+e.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * describe a version of the gold image
	 * @param data
	 * @return result of the gold image version
	 */
	@POST
	@Path("describeimage")
	@Produces(MediaType.APPLICATION_JSON)
	public Response describeImage(ImageVersionEntity data) {
		// By default only patches are listed. The bugs and patches flags use Boolean.parseBoolean,
		// so any text other than true in any case counts as false.
		boolean listBugs = false;
		boolean listpatches = true;
		String imageId = null;
		String versionId = null;
		Set<String> patchSet = null;
		Map<String,List<BugInfo>> bugInfoMap = new HashMap<String,List<BugInfo>>();
		StringBuffer responseString= new StringBuffer();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		
		try {
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			responseString.append(os.toString("UTF8"));
			os.flush(); os.close(); ps.close();
			setContext();
			imageId = data.getImageId();
			versionId= data.getVersionId();
			
			if(ConfigUtil.isNullOrEmpty(imageId)) {
				responseString.append("Image id cannot be null or empty.");
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
			
			if(ConfigUtil.isNullOrEmpty(data.getBugs()) == false){
				listBugs=Boolean.parseBoolean(data.getBugs());
			}
			
			if(ConfigUtil.isNullOrEmpty(data.getPatches()) == false){
				listpatches=Boolean.parseBoolean(data.getPatches());
			}

			// Asking for neither bugs nor patches falls back to patches.
			if(listpatches == false  && listBugs == false)
				listpatches = true;
			
			
			
			GIObject goldImage = mGIManager.getImage(imageId);
			
			
			if(goldImage == null){
				responseString.append("Gold image does not exist.");
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}

			// Without a version id, the first version with status CURRENT is used; if there is
			// none, the request fails with 400.
			if(ConfigUtil.isNullOrEmpty(versionId)){
				//Get current Version id.
				List<GIVersionObject> currentVersions = mGIManager.getVersions(imageId,"CURRENT");
				if(currentVersions != null && !currentVersions.isEmpty())
					versionId = currentVersions.get(0).getmVersionId();
			}
			
			if(ConfigUtil.isNullOrEmpty(versionId)){
				responseString.append("No version id provided and current version does not exist.Cannot get bug/patch data.");
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}

			// Bug data is served only when the version's bug-info property is true. Otherwise the
			// reply is 200 with an explanation rather than an error.
			String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL);

			if(bugInfoProp == null || !(bugInfoProp.equalsIgnoreCase("true"))){
				responseString.append("Version Id bug info property is not set. Cannot get Bug / Patch details for the image.");
				return Response.status(Response.Status.OK).entity(responseString.toString()).build();
			}
			
			// With bugs requested, patch rows are grouped by bug. listpatches then decides whether
			// the patch list is included or only the bugs are returned.
			if(listBugs){ //Returns bug(s) along with its associated patch(es)

				bugInfoMap = loadBugInformationFromGIModel(versionId);
				if(bugInfoMap == null || bugInfoMap.isEmpty()){
					responseString.append("Bug/Patch information not available.");
					return Response.status(Response.Status.OK).entity(responseString.toString()).build();
				}
				else{
					BugPatchsetRestfulCollection coll=new BugPatchsetRestfulCollection();					
					coll=printPatchInfo(bugInfoMap, listpatches);				
					if(!listpatches){ //Returns bugs only:
						BugPatchlistRestfulCollection bugColl=new BugPatchlistRestfulCollection();
						bugColl.setMessage("Bug List are given below.");
						bugColl.setTotalResults(coll.getTotalBugs());
						bugColl.setItems(coll.getBugList());
						return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(bugColl)).build();
					}
					else { //Returns bugs along with its associated patches:
						return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(coll)).build();
					}
				}
			} //Returns patches for a corresponding image:
			else if(listpatches){
				// For patches only, the version's distinct patch ids are described through
				// printPatchList.
				patchSet = loadPatchInformationFromGIModel(versionId);
				if(patchSet == null || patchSet.isEmpty()){
					responseString.append("Bug/Patch information not available.");
					return Response.status(Response.Status.OK).entity(responseString.toString()).build();
				}
				else{					
					List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
					patchList=printPatchList(patchSet);
					BugPatchlistRestfulCollection patchColl=new BugPatchlistRestfulCollection();
					patchColl.setMessage("Patch List are given below.");
					patchColl.setItems(patchList);
					patchColl.setTotalResults(patchList.size());
					return Response.ok(oMapper.filteredWriter(filterProvider).writeValueAsString(patchColl)).build();
				}
			}
			
		} catch (Exception ex) {
			s_log.warning("Error occurred while describing image. Please refer OMS logs. "+ex);
			responseString.append("Error occurred while describing image. Please refer OMS logs"+ex.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}finally {
			removeContext();
		}
		return Response.status(Response.Status.OK).entity(responseString.toString()).build();
	}
	
	/**
	 * updates the status of the specified version status
	 * @param input
	 * @return status of updating the version
	 */
	@POST
	@Path("updateversionstatus")
	@Produces(MediaType.APPLICATION_JSON)
	public Response updateVersionStatus(ImageVersionEntity input) {
		// Version id and status are required and checked before any repository work. This endpoint
		// calls neither setContext nor removeContext.
		StringBuffer responseString= new StringBuffer();
		String version_id = input.getVersionId();
		String status = input.getVersionStatus();
		if(ConfigUtil.isNullOrEmpty(version_id)) {
			responseString.append("Version Id cannot be null or empty.");
			return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		if(ConfigUtil.isNullOrEmpty(status)) {
			responseString.append("Version status cannot be null or empty.");
			return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
		}
		
		try {
			
			
			// The connection and manager are created on demand from the execution context when
			// they are not yet set.
			if(mGIManager == null)
			{
				if(m_repConn == null)
					m_repConn = EMExecutionContext.getExecutionContext().getConnection();
				
				mGIManager = new GIManager(m_repConn);
			} 
			
			if(mGIManager != null)
			{
				mGIManager.updateVersionStatus(version_id, status);
				responseString.append("Version ID '"+version_id+"' updated successfully.");
				return Response.status(Response.Status.OK).entity(responseString.toString()).build();
			}
			else{
				responseString.append("Internal server error. Check OMS logs for more details. ");
				return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
			}
		} catch (SQLException e) {
			responseString.append("Error updating the status of version ID '"+version_id+"'. Check OMS logs for more details.");
			responseString.append(e.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}
	}
	

	/**
	 * Submits the procedure that exports a gold image version.
	 * @param input, image details like image name/id...etc
	 * @return job details or error message if failed
	 */
	@POST
	@Path("exportsoftwareimage")
	@Produces(MediaType.APPLICATION_JSON)
	public Response exportSoftwareImage(SoftwareImageInput input) {
		Response res = null;
		StringBuilder responseString= new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		try {
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			responseString.append(os.toString("UTF8"));
			os.flush(); os.close(); ps.close();
			setContext();

			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
			// Submits the export procedure after validateAndSetImageProfileDataForExport fills its
			// configuration. A null configuration gives 500.
			ProcedureConfiguration configuration = ConfigUtil.getProfileProcedureConfiguration("EXPORT_GOLD_IMAGE");

			if (configuration == null) {
				s_log.warning("Procedure configuration cannot be null.");
				responseString.append("Procedure configuration cannot be null.");
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}
			else {
				String message = validateAndSetImageProfileDataForExport(input, configuration);

				// A non-empty validation message is returned as plain text with 400.
				if (!ConfigUtil.isNullOrEmpty(message)) {
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}

				// The tracking text is built as in createSoftwareImage, from the first execution
				// of the submission and the part of the request path before em/websvcs.
				String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ExportSoftwareImage"));
				ProcedureExecutionManager pem = factory.getExecutionManager();
				List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
				ProcedureExecutionInfo execInfo = procInfoList.get(0);
				String execGUID = execInfo.getGUID();
				String href = uriInfo.getAbsolutePath().toASCIIString();
				int loc = href.indexOf("em/websvcs");
				String url = href.substring(0, loc);
				List<String> msgs= new ArrayList<String>(); 
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("Export Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "'"+ " and execution_guid='" +execGUID+ "' "+"\n");
				responseString.append("You can track the status of operation using the following: \n");
				responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID+"\n");

				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				return res;
			}
		} catch (Exception ex) {
			s_log.warning("Error occurred while exporting gold image versions "+ex);
			responseString.append("Error occurred while exporting software gold image.");
			responseString.append(ex.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}finally {
			removeContext();
		}
	}
	
	/**
	 * Submits the procedure that imports an exported gold image bundle.
	 * @param input, details like gold image name, destination...etc
	 * @return job details if successful else an error message
	 */
	@POST
	@Path("importsoftwareimage")
	@Produces(MediaType.APPLICATION_JSON)
	public Response importSoftwareImage(SoftwareImageInput input) {
		Response res = null;
		StringBuilder responseString= new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		try {
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			responseString.append(os.toString("UTF8"));
			os.flush(); os.close(); ps.close();
			setContext();

			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
			// Same submission flow as export, using the IMPORT_GOLD_IMAGE configuration and the
			// import validation helper.
			ProcedureConfiguration configuration=ConfigUtil.getProfileProcedureConfiguration("IMPORT_GOLD_IMAGE");

			if (configuration == null) {
				s_log.warning("Procedure configuration cannot be null.");
				responseString.append("Procedure configuration cannot be null.");
				return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
			}
			else {

				// An empty string from the helper means the configuration is filled; any other
				// text is returned with 400.
				String message = validateAndSetImageProfileDataForImport(input, configuration);

				if (!ConfigUtil.isNullOrEmpty(message)) {
					return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
				}

				String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ImportSoftwareImage"));
				ProcedureExecutionManager pem = factory.getExecutionManager();
				List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
				ProcedureExecutionInfo execInfo = procInfoList.get(0);
				String execGUID = execInfo.getGUID();

				String href = uriInfo.getAbsolutePath().toASCIIString();
				int loc = href.indexOf("em/websvcs");
				String url = href.substring(0, loc);

				List<String> msgs= new ArrayList<String>();
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("                                                    ");
				responseString.append("Import Gold Image operation has been submitted successfully with the instance name : '" + execInfo.getName() + "'"+ " and execution_guid='" +execGUID+ "' "+"\n");
				responseString.append("You can track the status of operation using the following: \n");
				responseString.append("Browser: " + url + "em/faces/core-jobs-procedureExecutionTracking?executionGUID=" + execGUID+"\n");

				res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
				return res;
			}

		} catch (Exception ex) {
			s_log.warning("Error occurred while exporting gold image versions "+ex);
			responseString.append("Error occurred while exporting software gold image.");
			responseString.append(ex.getMessage());
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
		}finally {
			removeContext();
		}
	}
	
	//Returns the default instance name for the Job Task to be executed
		private String getDefaultInstanceName(String prefix) {
			// A null prefix becomes empty, so the name starts with an underscore followed by the
			// user name.
			if (null == prefix) {
				prefix = "";
			}
			// HH is the 24-hour clock and aaa appends AM or PM in English, giving a 19-character
			// suffix. With the 44-character cap below, instance names stay within 64 characters.
			String pattern = "MM_dd_yyyy_HH_mm_aaa";// MM-month in year, dd-day in
													// month, yyyy-year,
													// HH-hour in day,-mm minute in
													// hour
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
			String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
			return defaultInstanceName + "_" + format.format(new Date()).toString();
		}

		/**
		 * Caps prefix_user at 44 characters. When both parts are over their limits they are cut to
		 * 33 and 10 characters; otherwise the part over its limit loses the excess. A 22-character
		 * prefix and a 30-character user give 53, which is 9 too many, so the user is cut to 21
		 * and the result is 44.
		 */
		private String getNameWithoutTimestamp(String prefix, String emUser) {

			String defaultNameWithoutTimestamp = prefix + "_" + emUser;
			if (defaultNameWithoutTimestamp.length() > 44) {
				int diff = defaultNameWithoutTimestamp.length() - 44;
				if (prefix.length() > 33 && emUser.length() > 10) {
					defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_"
							+ emUser.substring(0, 10);
				} else if (prefix.length() > 33) {
					int	 max_possible_length = prefix.length() - diff;
					defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
				} else if (emUser.length() > 10) {
					int max_possible_length = emUser.length() - diff;
					defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
				}
			}
			return defaultNameWithoutTimestamp;
		}

		/**
		 * Writes value into a scalar procedure variable. Nothing happens when the config data,
		 * name, variable or its value is null. The variable is unlocked before writing so an
		 * earlier lock cannot block it, and it is left locked only when lock is true.
		 */
		private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock)
				throws LockedVariableException {
			if (null != configData && null != variableName) {
				Variable dpVar = (Variable) configData.getVar(variableName);
				if ((null != dpVar) && (null != dpVar.getValue())) {
					ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
					if (null != scalarVal) {
						dpVar.unlock();
						scalarVal.setActualValue(value);
						if (lock) {
							dpVar.lock();
						} else {
							dpVar.unlock();
						}
					}
				}
			}
		}
		
		/**
		 * Creating Image profile
		 * @param input, image details
		 * @param configuration, procedure details
		 * @return message in case of failure else configuration of the procedure
		 * @throws Exception if an error occurs during processing
		 */
		private DBRestfulErrorMessage validateAndSetImageProfileData(SoftwareImageInput input, ProcedureConfiguration configuration) throws Exception {
			// Each check adds to msgs and returns errorMessage, which was built over msgs. The
			// caller reads getErrorMessages, and an empty list means the configuration was filled.
			List<String> msgs = new ArrayList<String>();
			DBRestfulErrorMessage errorMessage = new DBRestfulErrorMessage(msgs);
			try {
				String provType = null;
				String referenceHostCreds = null;
				String referenceGiCreds  = null;
				String rootCred = null;
				String destHomeLoc = null;
				String destSameAsSrc = null;
				if (input == null) {
					msgs.add("Input parameters are empty");
					return errorMessage;
				}
				
				// All five generic inputs are checked together, so every missing one is reported
				// in a single reply.
				List<String> syntaxErrors = this.validateMandatoryInputsForCreateSoftwareImage(input);
				if(!syntaxErrors.isEmpty()) {
					msgs.addAll(syntaxErrors);
					return errorMessage;
				}


				String imageSwlibLocation =    input.getImageSwLibLocation();  
				String workDir = input.getWorkingDirectory();            
				String storageType = input.getSwLibStorageType();                 
				String storageName = input.getSwLibStorageName();    
				String nfsLocalMount = input.getNfsLocalMountPoint();  
				String versionName = input.getVersionName();                       
				String imageNotes = input.getImageNotes();						
				String createImageLegacyWay = input.getCreateImageLegacyWay();
				String windowsCreds = input.getWindowsCreds();
				String checkExecutables=input.getIgnoreActiveFileExecCheck();
				String dbExcludeFileList=input.getDbExcludeFileList();
				String giExcludeFileList=input.getGiExcludeFileList();
				String destHost = null;
				String referenceTargetName = null;
				boolean isCRS = false;
				String finalPatchList = input.getPatchList();
				String cleanupDestHome = "false";
				String version = null;
				String oraBaseLoc = null;
				String oinstallgrp = null;
				String asmdbaGrp = null;
				String asminstancedbagroup = null;
				String osdbaGrp = null;
				String osBkpdbaGrp = null;
				String osoperdbaGrp = null;
				String osDgdbagrp = null;
				String oskmdbagrp = null;
				String imageType = null;
				String mVersionId = null;
				
				// A patch list means cloning with patches, so root credentials are required. The
				// base is either an existing image given by imageId or a reference home given by
				// refTargetName.
				if((finalPatchList != null) && !finalPatchList.isEmpty()){
					rootCred = input.getRefHostRootCred();
					if(ConfigUtil.isNullOrEmpty( rootCred )) {
						msgs.add("Mandatory input reference host root credential (refHostRootCred) not specified.");
						return errorMessage;
					}
					
					String imageID = input.getImageId();
					destHomeLoc =  input.getDestHomeLocation();
					destSameAsSrc = input.getDestSameAsSrc();
					cleanupDestHome = input.getCleanupDestHome();
					
					// Patching into an existing image needs the destination host, provisioning
					// type, and inventory and DBA groups. The image's type and version come from
					// the repository, and a cluster image selects the CRS path.
					if(imageID != null && !imageID.isEmpty()){
						List<String> syntaxErrs = this.validateMandatoryInputsForCreatSoftwareImage1(input);
						if(!syntaxErrs.isEmpty()) {
							msgs.addAll(syntaxErrs);
							return errorMessage;
						}
						
						destHost = input.getDestHostName();
						GIObject giObj = mGIManager.getImage(imageID);
						if(giObj != null){
							imageType = giObj.getmTargetType();
							version   = giObj.getmVersion();
						} else {
							msgs.add("Invalid image id '" + imageID + "' specified.");
							return errorMessage;
						}
						
						mVersionId = input.getVersionId();
						// An unknown image id has been reported above, so imageType is set
						// here.
						if(imageType.equalsIgnoreCase("cluster")){
							isCRS = true;
						}
						
						// The oracle base is read from the destination host. When that gives null,
						// the input's oracleBaseLoc is required.
						oraBaseLoc = ConfigUtil.getOrabase(destHost);
						if(oraBaseLoc == null){
							if (input.getOracleBaseLoc() == null) {
								msgs.add("Unable to fetch destination host oracle base loc. Please provide oracle base location (oracleBaseLoc) as input.");
								return errorMessage ;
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
					}
					else{
						referenceTargetName =  input.getRefTargetName();
						if(ConfigUtil.isNullOrEmpty(referenceTargetName)) {
							msgs.add("Mandatory input reference target name (refTargetName) not specified.");
							return errorMessage;
						}
					}

					// These destination checks throw instead of returning a message. They surface
					// through createSoftwareImage's outer catch as 500 with this text.
					if ((destSameAsSrc == null) && (destHomeLoc == null)) {
						msgs.add("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
						throw new Exception("Error in creating image profile. Provide property DESTN_SAME_AS_SRC or DESTN_HOME_LOCATION  in the input file.");
					}
					
					// DESTN_SAME_AS_SRC set to true together with a destination location is
					// rejected.
					if ((ConfigUtil.isNullOrEmpty(destSameAsSrc) == false && (destSameAsSrc.equalsIgnoreCase("true")) && (destHomeLoc != null))) {
						msgs.add("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
						throw new Exception("Error in creating image profile.You cannot proviode both  DESTN_SAME_AS_SRC  as true and DESTN_HOME_LOCATION properties in the input file.");
					}
					
					// In-place patching is refused when any target is associated with the
					// reference home.
					if ((ConfigUtil.isNullOrEmpty(destSameAsSrc) == false) && (destSameAsSrc.equalsIgnoreCase("true"))) {
						int countTgts = ConfigUtil.getCountAssocTargetsForHome(EMExecutionContext.getExecutionContext().getConnection(),referenceTargetName);
						if(countTgts > 0)
						{
							msgs.add("Error in creating image profile.There are targets running on reference target home "+referenceTargetName+"\n"+
									" In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
							throw new Exception("Error in creating image profile.There are targets running on RefTargetHome "+referenceTargetName+"\n"+
									" In-place patching is not supported if there are DB/Listener targets running on Oracle Home");
						}
					}

				}
				


				// Without a patch list the reference target is mandatory.
				if(finalPatchList == null || finalPatchList.isEmpty()){
					referenceTargetName =  input.getRefTargetName();
					if(ConfigUtil.isNullOrEmpty(referenceTargetName)) {
						msgs.add("Mandatory input reference target name (refTargetName) not specified.");
						return errorMessage;
					}
				}


				String user = EMExecutionContext.getExecutionContext().getEMUser();
				Map<String, String> targetProeprtiesMap = null;
				// With a reference target, its properties supply the version, and isCRS is
				// recomputed from whether it is a CRS home.
				if(referenceTargetName != null && !referenceTargetName.isEmpty()){
					
					targetProeprtiesMap = FleetOperationsUtil.getTargetProperties(referenceTargetName,
							EMExecutionContext.getExecutionContext().getConnection());
					isCRS = FleetOperationsUtil.isCRSHome(referenceTargetName,EMExecutionContext.getExecutionContext().getConnection());
					version = targetProeprtiesMap.get(VERSION_KEY);
				}

				String requestType = null;
				// CRS uses the GI credential for both host and GI credentials. DB validates the
				// host credential and leaves GI credentials null.
				if(isCRS) {
					if (ConfigUtil.isNullOrEmpty(input.getRefGICredential())) {
						msgs.add("Mandatory input reference GI credential (refGiCredential) not specified.");
						return errorMessage;
					}
					referenceGiCreds = FleetOperationsUtil.validateAndGetCredentials( input.getRefGICredential() );
					referenceHostCreds = referenceGiCreds;
					requestType = "CRS";
				}
				else {
					if (ConfigUtil.isNullOrEmpty(input.getRefHostCredential())) {
						msgs.add("Mandatory input reference hostcredential (refHostCredential) not specified.");
						return errorMessage;
					}
					referenceHostCreds = input.getRefHostCredential();
					FleetOperationsUtil.validateAndGetCredentials(referenceHostCreds);
					requestType = "DB";
				}
				
				// Credentials are tested against the reference home only when one is named, so
				// patching into an existing image skips this test.
				if((referenceTargetName != null && !referenceTargetName.isEmpty()))
				{
				if( !FleetOperationsUtil.validateTargetAndCredentials(referenceTargetName, "oracle_home", referenceHostCreds, false, EMExecutionContext.getExecutionContext().getConnection()) )
				{
					msgs.add("Invliad credentials for the given Oracle home target.Please check and submit again.");
					return errorMessage;
				}
				}
				
				/*
				 * Need not check whether the directory exists or not.
				 * The file with the profile name is expected to be created there
				 * and it is not expected that the directory should exist in SWLIB
				 * prior profile creation.
				 */
				char ch = imageSwlibLocation.charAt(0);
				if(ch=='/'){  //there is a concern the storage is nfs but user mistakenly prefixes with a leading slash '/' due to lack of clarity.
					msgs.add("Format Incorrect: Remove the leading '/ ' in " + imageSwlibLocation);
					return errorMessage;
				}

				String emUser = EMExecutionContext.getExecutionContext().getEMUser();
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				// Storage validity is checked before any image row is created. Only NFS storage
				// has a server location; otherwise it stays null.
				FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, conn, emUser); 
				String nfsServerLocation = null;

				if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
					nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, conn, emUser);
				}
				
				String imageName = input.getImageName();
				String imageDescription = input.getImageDescription();
				String imageID = input.getImageId();
				String imageVersion = null;
				
				GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
				String versionNameParam = input.getVersionName();
				// An existing image keeps its own name, version and description. A lookup failure
				// other than SQLException is reported as an invalid image id.
				if (imageID != null) {
					//Patch apply or clone with patch to existing image.
					try {
						GIObject giObj = manager.getImage(imageID);
						imageName = giObj.getmName();
						imageVersion = giObj.getmVersion();
						imageDescription = giObj.getmDescription();
					}catch(SQLException e) {
						throw e;
					}catch (Exception e) {
						throw new Exception("Invalid image id '" + imageID + "' specified.");
					}
					String refHomeVersion = version.substring(0, version.indexOf("."));
					String imgVersion = imageVersion.substring(0,imageVersion.indexOf("."));
					// For 12.x versions compare up to the last dot.
					if("12".equals(refHomeVersion) && "12".equals(imgVersion))
					{
						refHomeVersion = version.substring(0, version.lastIndexOf("."));
						imgVersion = imageVersion.substring(0,imageVersion.lastIndexOf("."));
					}
					
					if(!imgVersion.equals(refHomeVersion)){
						msgs.add("The version["+version+"] is not same as the base image version["+imageVersion+"].");
						return errorMessage;
					}
					
					// Image and version names together may hold at most 60 characters, so a
					// 45-character image name with a 16-character version name is rejected.
					int totallength = imageName.length() + versionNameParam.length();
					if(totallength > 60){
						msgs.add("The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
						return errorMessage;
					}
					
					// Version names must be unique within the image, compared case-insensitively.
					List<GIVersionObject> giVersionObjs = manager.getVersions(imageID, null);
					if(giVersionObjs != null){
						for(GIVersionObject giVersionObj : giVersionObjs) {
							if(versionName.equalsIgnoreCase(giVersionObj.getmName())){
								msgs.add("The version["+ versionName + "] already exists for the given gold image. Use another version name.");
								return errorMessage;
							}
						}
					}
				} else {  
					//Create a brand new image.
					imageName = input.getImageName();

					int totallength = imageName.length() + versionNameParam.length();
					if(totallength > 60){
						msgs.add("The total length of image name["+ imageName + "] and version name["+ versionNameParam + "] cannot be greater than 60 characters.Please change accordingly.");
						return errorMessage;
					}


					// Only a search result whose name equals imageName, ignoring case, counts as
					// an existing image with that name.
					List<GIObject>simages =  manager.searchImage(imageName, null, null, null, 0, null);

					if(simages != null){
						for(GIObject img : simages){
							if(imageName.equalsIgnoreCase(img.getmName())) {								
								msgs.add("A gold image with the name["+ imageName+ "] already exists.");
								return errorMessage;
							}
						}
					}

					imageDescription = input.getImageDescription();
					if (ConfigUtil.isNullOrEmpty(input.getRefHostCredential())) {
						msgs.add("Mandatory input image description (imageDescription) not specified.");
						return errorMessage;
					}
					// The new image is built from literals such as SWLIB and DRAFT and the current
					// user. Its type is cluster for CRS or the home's image_target_type, and it
					// takes the home's version, platform id and platform name.
					GIObject giobj = new GIObject("", imageName, imageDescription, "SWLIB", (isCRS? "cluster" 
							: targetProeprtiesMap.get("image_target_type")), targetProeprtiesMap.get(VERSION_KEY), 
							targetProeprtiesMap.get("platform_id"), user, "DRAFT", FleetOperationsUtil.getFormattedDateCurrentDate(),
							FleetOperationsUtil.getFormattedDateCurrentDate(), user, targetProeprtiesMap.get("platform_name"), "NONE",
							"0", "DATA_CONTENT", "", "");
					// createImage returns the new id, which the two image properties and the
					// procedure variables below use.
					imageID = manager.createImage(giobj);

					manager.addImageProperty(imageID, GIPropEnum.IMAGE_PROFILE_LOCATION, imageSwlibLocation);
					manager.addImageProperty(imageID, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
				}

				
       
				// From here every value is written into the procedure's config data, and values
				// written with true stay locked. Variables missing from the configuration are
				// skipped by setStringValueToDPVariable.
				data = configuration.getConfigData();
				setStringValueToDPVariable(data, "REFERENCE_DATABASE",referenceTargetName, false);
				setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE","oracle_home", false);
				// CRS and DB images use different variables for image type, entity name and id.
				// The entity name is the image name, a dash and the version name.
				if(isCRS) {
					setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE","GOLD_IMAGE",false);
					setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME", imageName+" - "+versionName,true);
					setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ID", imageID,true);
				}
				else {
					setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE","GOLD_IMAGE",false);
					setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME", imageName + " - " + versionName, true);
					setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID", imageID, true);
					
				}
				
				setStringValueToDPVariable(data, "DATA_CONTENT", "",false);
				setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "",false);
				setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "",false);
				setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS", referenceHostCreds, false);
				setStringValueToDPVariable(data, "REF_GI_CREDENTIALS", referenceGiCreds, false);
				setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);      
				setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);         
				setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);   
				setStringValueToDPVariable(data, "PROFILE_VERSION", version, false);               
				setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
				setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
				setStringValueToDPVariable(data, "WORKING_DIRECTORY", workDir, true);
				setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
				setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
				setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
				setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true); 
				setStringValueToDPVariable(data, "PROFILE_IMAGE_VERSION", versionName, true);     
				setStringValueToDPVariable(data, "CREATE_IMAGE_LEGACY_WAY", createImageLegacyWay, false);
				setStringValueToDPVariable(data, "REF_HOST_ROOT_CREDENTIALS", rootCred, false);
				setStringValueToDPVariable(data, "PATCH_LIST", finalPatchList, false);
				setStringValueToDPVariable(data,"DEST_HOME_LOCATION", destHomeLoc, false);
				setStringValueToDPVariable(data,"REQUEST_TYPE", requestType, false);
				setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC", destSameAsSrc, false);                                
				
				setStringValueToDPVariable(data, "DESTN_HOST", destHost, false);
				setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
				setStringValueToDPVariable(data, "ORACLE_BASE_LOC", oraBaseLoc, false);
				setStringValueToDPVariable(data, "INVENTORY_GROUP",oinstallgrp, false);
				setStringValueToDPVariable(data, "ASM_DBA_GROUP", asmdbaGrp, false);
				setStringValueToDPVariable(data, "OSBACKUP_DBA_GROUP", osBkpdbaGrp, false);
				setStringValueToDPVariable(data, "DATABASE_ADMIN_GROUP", osdbaGrp, false);
				setStringValueToDPVariable(data, "DATABASE_OPER_GROUP", osoperdbaGrp, false);
				setStringValueToDPVariable(data, "OSDG_DBA_GROUP", osDgdbagrp, false);
				setStringValueToDPVariable(data, "OSKEYMGMT_GROUP", oskmdbagrp, false);
				setStringValueToDPVariable(data, "ASM_INSTANC_DBA_GROUP", asminstancedbagroup, false);
				setStringValueToDPVariable(data, "PROV_TYPE", provType, false);
				setStringValueToDPVariable(data, "VERSION_ID", mVersionId, false);
				setStringValueToDPVariable(data, "CLEANUP_DESTN_HOME", cleanupDestHome, false);
				setStringValueToDPVariable(data, "WINDOWS_SEC_CREDENTIALS", windowsCreds, false);
				setStringValueToDPVariable(data, "IGNORE_ACTIVFILE_EXECUTABLES_CHECK", checkExecutables, false);
				setStringValueToDPVariable(data, "DB_EXCLUDE_FILE_LIST", dbExcludeFileList, false);
				setStringValueToDPVariable(data, "GI_EXCLUDE_FILE_LIST", giExcludeFileList, false);
				
			}catch (IOException e) {
				throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.",e);
			} catch (SQLException e) {
				throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
			} catch (LockedVariableException e) {
				throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
			}
			return errorMessage;
		}

	@Override
	public void initializeManager() throws Exception {		
			// Binds the repository connection and a GIManager over it from the current execution
			// context; the handlers read both fields.
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
			mGIManager = new GIManager(m_repConn);		
	}
	
	/**
	 * Validates the export inputs and sets them on the export procedure configuration.
	 * 
	 * @param input, image and destination details
	 * @param configuration, procedure configuration to fill
	 * 
	 * @return error message, empty if valid
	 */
	private String validateAndSetImageProfileDataForExport(SoftwareImageInput input, ProcedureConfiguration configuration) throws Exception {
		// Returns an empty string when every check passes, because responseString is then never
		// written. Each failed check returns its own message instead.
		List<String> msgs = new ArrayList<String>();
		StringBuilder responseString = new StringBuilder();
		Connection conn = null;
		try {
			String imageID = input.getImageId();
			String imageName = input.getImageName();
			String imageDescription = input.getDescription();
			String versionID = null;
			String versionURN = null;
			String versionName = input.getVersionName();
			String workingDir = input.getWorkingDirectory();
			String stagingDir = input.getGoldImageBundleLocation();
			String goldImageBundleName = input.getGoldImageBundleName();

			String validateStr = validateMandatoryInputsForExportImage(input);
			if (!ConfigUtil.isNullOrEmpty(validateStr)) {
				responseString.append(validateStr);
				return responseString.toString();
			}
			

			conn = EMExecutionContext.getExecutionContext().getConnection();
			String destHostCred = null;
			// Credential resolution errors are returned as the message rather than thrown.
			try {
				destHostCred = FleetOperationsUtil.validateAndGetCredentials(input.getDestHostCred());
			}catch(Exception e) {
				responseString.append(e.getMessage());
				return responseString.toString();
			}
			String destHostName = input.getDestHostName();

			// A host name that does not resolve to a host target gives a null GUID at index 0 and
			// is rejected. A null array is not treated as an error here.
			String  []destHostDetails = FleetOperationsUtil.getTargetGuidAndHostName(conn, destHostName, "host");
			if(destHostDetails != null && destHostDetails[0] == null){
				responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
				return responseString.toString();
			}
			
			if( !FleetOperationsUtil.validateTargetAndCredentials(destHostName, "host", destHostCred, false, EMExecutionContext.getExecutionContext().getConnection()) )
			{
				responseString.append("Invalid credentials for the given destination host.Please check and submit again.");
				return responseString.toString();
			}
			
			GIManager giManager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			// An image id wins over a name. A name is resolved by scanning the search results, and
			// the last case-insensitive match supplies the id and description.
			if (imageID != null) {
				imageID = imageID.trim();
				try {
					GIObject giObj = giManager.getImage(imageID);
					imageName = giObj.getmName();
					imageDescription = giObj.getmDescription();
				} catch (SQLException e) {
					throw e; // connection error case
				} catch (Exception e) {
					throw new Exception("Invalid image id '" +imageID + "' specified.");
				} 
			}else {
				imageName = input.getImageName();
				List<GIObject> simages =  giManager.searchImage(imageName, null, null, null, 0, null);
				if(simages != null){
					for(GIObject img : simages){
						if(imageName.equalsIgnoreCase(img.getmName())) {								
							 imageID = img.getmId();
							 imageDescription = img.getmDescription();
						}
					}
				}
			}
			
			//Could not find Image id
			if(ConfigUtil.isNullOrEmpty(imageID)) {
				responseString.append("Could not find Gold Image ID. Please provide Image ID / Name.");
				return responseString.toString();
			}
			
			// An explicit version id must belong to the image. Without one, the last CURRENT
			// version is used, and failing that the first version listed.
			versionID = input.getVersionId();
			if (!ConfigUtil.isNullOrEmpty(imageID)) {
				List<GIVersionObject> giVersionObjs = giManager.getVersions(imageID, null);
				boolean isVersionExist = false;
				if(giVersionObjs != null && giVersionObjs.size() > 0) {
					for(GIVersionObject giVersionObj : giVersionObjs) {
						//Found Version for given ID
						if(!ConfigUtil.isNullOrEmpty(versionID) && versionID.equals(giVersionObj.getmVersionId())) {
							versionID = giVersionObj.getmVersionId();
							versionURN = giVersionObj.getmExternalId();
							versionName = giVersionObj.getmName();
							isVersionExist = true;
							break;
						}
					}
				} 
				if(!ConfigUtil.isNullOrEmpty(versionID) && !isVersionExist) { // provided version id is not valid
					responseString.append("The given version ID is not part of this Image ID "+imageID);
					return responseString.toString();
				}else {
					//Find the current version
					if(ConfigUtil.isNullOrEmpty(versionURN)) {
						for(GIVersionObject giVersionObj : giVersionObjs) {
							if(GIVersionObject.CURRENT.equals(giVersionObj.getmStatus())){
								versionID = giVersionObj.getmVersionId();
								versionURN = giVersionObj.getmExternalId();
								versionName = giVersionObj.getmName();
							}
						}
					}
				
					if(ConfigUtil.isNullOrEmpty(versionURN) && (giVersionObjs != null && giVersionObjs.size()>0)) {
						versionID = giVersionObjs.get(0).getmVersionId();
						versionURN = giVersionObjs.get(0).getmExternalId();
						versionName = giVersionObjs.get(0).getmName();
					}
				}
			} 
			// Both the version id and its external id, used as the URN, must be known before
			// anything is written.
			if(ConfigUtil.isNullOrEmpty(versionURN) || ConfigUtil.isNullOrEmpty(versionID)) {
				responseString.append("Could not find Gold Image version ID / URN. Please provide Image version ID.");
				return responseString.toString();
			}
			

			// The remote check prints fileexist, filenotexist or dirnotexist. Only fileexist stops
			// the export here.
			String validBundle = this.validateBundleLocation(destHostName, destHostCred, stagingDir,goldImageBundleName);
			
			if(validBundle != null && "fileexist".equalsIgnoreCase(validBundle) ) {
				responseString.append("Gold image bundle with the same name already exists in the given bundle location." +
						"Please provide different bundle name.");
				return responseString.toString();
			}
			
			// Required values are always written. Working directory, staging directory, bundle
			// name and URN are written only when non-empty; otherwise the configuration keeps its
			// own values.
			data = configuration.getConfigData();
			setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);

			setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);

			setStringValueToDPVariable(data, "IMAGE_DESCRIPTION", imageDescription, false);

			setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);

			setStringValueToDPVariable(data, "VERSION_ID", versionID, false);

			setStringValueToDPVariable(data, "DEST_HOST_NAME", destHostName, false);

			setStringValueToDPVariable(data, "DEST_HOST_CRED", destHostCred, true);
			
			

			if (!ConfigUtil.isNullOrEmpty(workingDir)) {
				setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false);
			}

			if (!ConfigUtil.isNullOrEmpty(stagingDir)) {
				setStringValueToDPVariable(data, "STAGING_DIRECTORY", stagingDir, false);
			}

			if(!ConfigUtil.isNullOrEmpty(goldImageBundleName)) {
				setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_NAME", goldImageBundleName, false);
			}
			
			if (!ConfigUtil.isNullOrEmpty(versionURN)) {
				setStringValueToDPVariable(data, "VERSION_URN", versionURN, true);
			}

			
			
		} catch (IOException e) {
			throw new Exception("Error in creating image profile. Invalid input file. Check OMS logs for more details.",e);
		} catch (SQLException e) {
			throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
		} catch (LockedVariableException e) {
			throw new Exception("Unable to create the gold image.\n" + e.getMessage(),e);
		} 
		
		return responseString.toString();
	}
	

	/**
	 * Validates the import inputs and sets them on the import procedure configuration.
	 * 
	 * @param input, bundle, host and software library details
	 * @param configuration, procedure configuration to fill
	 * 
	 * @return error message, empty if valid
	 */
	private String validateAndSetImageProfileDataForImport(SoftwareImageInput input, ProcedureConfiguration configuration) throws Exception {
		// Same contract as the export helper: an empty string when valid, otherwise the message of
		// the first failing check.
		List<String> msgs = new ArrayList<String>();
		StringBuilder responseString = new StringBuilder();
		Connection conn = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			String goldImageBundleName = input.getGoldImageBundleName();
			String goldImageBundleLocation = input.getGoldImageBundleLocation();
			String imageSwlibLocation = input.getImageSwLibLocation();  
			String workingDir = input.getWorkingDirectory();
			String storageType = input.getSwLibStorageType(); 
			String storageName = input.getSwLibStorageName(); 
			String nfsLocalMount = input.getNfsLocalMountPoint();
			String imageNotes = input.getImageNotes();

			String hostName = input.getHostName();
			String hostCred = input.getHostCred();
			
			String validateStr = validateMandatoryInputsForImportImage(input);
			if (!ConfigUtil.isNullOrEmpty(validateStr)) {
				responseString.append(validateStr);
				return responseString.toString();
			}
			
			// Credential resolution errors are returned as the message rather than thrown.
			try {
				hostCred = FleetOperationsUtil.validateAndGetCredentials(input.getHostCred());
			}catch(Exception e) {
				responseString.append(e.getMessage());
				return responseString.toString();
			}
			
			// A host name that does not resolve to a host target is rejected, and then the
			// credentials are tested against that host.
			String  []hostDetails = FleetOperationsUtil.getTargetGuidAndHostName(conn, hostName, "host");
			if(hostDetails != null && hostDetails[0] == null){
				responseString.append("The given destination host is not EM target host. Please push agent on this host and try again.");
				return responseString.toString();
			}
			
			if( !FleetOperationsUtil.validateTargetAndCredentials(hostName, "host", hostCred, false, EMExecutionContext.getExecutionContext().getConnection()) )
			{
				responseString.append("Invalid credentials for the given destination host.Please check and submit again.");
				return responseString.toString();
			}

			// An invalid storage location is returned as a message rather than thrown.
			String emUser = EMExecutionContext.getExecutionContext().getEMUser();
			try{
				FleetOperationsUtil.checkifValidStorageLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(), emUser); 
			}catch(Exception e){
				responseString.append(e.getMessage());
				return responseString.toString();
			}
			
			String nfsServerLocation = null;
			if (FleetOperationsUtil.getStoragePluginType(storageType).equals(StoragePluginType.NFS)) {
				nfsServerLocation = FleetOperationsUtil.getNfsServerLocation(storageType, storageName, EMExecutionContext.getExecutionContext().getConnection(), emUser);
			}
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			String versionName = input.getVersionName();
			String imageName = input.getImageName();
			String imageDescription = input.getImageDescription();
			String imageID = input.getImageId();    
			// With an image id, the import targets that image and takes its name and description
			// from the repository. Without one, a new image name is required and must not already
			// exist.
			if (!ConfigUtil.isNullOrEmpty(imageID)) { 
				
				imageID = imageID.trim();
				
				try {
					
					GIObject giObj = manager.getImage(imageID);
					imageName = giObj.getmName();
					imageDescription = giObj.getmDescription();
				}catch(SQLException e) {
					throw e; //connection pool error
				} catch (Exception e) {
					throw new Exception("Invalid image id '" + imageID + "' specified.");
				}
				
				// The 60-character limit on image name plus version name applies only when a
				// version name is given.
				if (!ConfigUtil.isNullOrEmpty(versionName)) {
					int totallength = imageName.length() + versionName.length();

					if (totallength > 60) {
						responseString.append("The total length of image and version name cannot be greater than 60 characters.Please change accordingly");
						return responseString.toString();
					}
				}
			} else { // ie. import to a brand new image. 
				if (ConfigUtil.isNullOrEmpty(imageName)) {
					responseString.append("Both Image name and Image ID are not given. Please provide Image ID or Image name. ");
					return responseString.toString();
				} else {

					List<GIObject> simages = manager.searchImage(imageName, null, null, null, 0, null);

					if (simages != null) {
						for (GIObject img : simages) {
							if (imageName.equalsIgnoreCase(img.getmName())) {
								responseString.append(
										"A gold image with the name[" + imageName+"] already exists.Please use another name or use deleteImage to delete the existing image.");
								return responseString.toString();
							}
						}
					}

				}

				if (!ConfigUtil.isNullOrEmpty(versionName)) {
					int totallength = imageName.length() + versionName.length();

					if (totallength > 60) {
						responseString.append(
								"The total length of image name[" + imageName +"] and version name[" + versionName +"] cannot be greater than 60 characters.Please change accordingly.");
						return responseString.toString();
					}
				}
			}//end else.
			
			// Id, name and version are written only when known, so for a new image IMAGE_ID keeps
			// the configuration's value.
			data =  configuration.getConfigData();
			if (!ConfigUtil.isNullOrEmpty(imageID)) {
				setStringValueToDPVariable(data, "IMAGE_ID", imageID, false);
			}

			if (!ConfigUtil.isNullOrEmpty(imageName)) {
				setStringValueToDPVariable(data, "IMAGE_NAME", imageName, false);
				setStringValueToDPVariable(data, "IMAGE_DESCRIPTION", imageDescription, false);
				setStringValueToDPVariable(data, "PROFILE_NAME", imageName + " - Profile", false);
			}

			if (!ConfigUtil.isNullOrEmpty(versionName)) {
				setStringValueToDPVariable(data, "VERSION_NAME", versionName, false);
			}

			setStringValueToDPVariable(data, "DATA_CONTENT", "", false);
			setStringValueToDPVariable(data, "DATA_CONTENT_MODE", "", false);
			setStringValueToDPVariable(data, "CREATE_DATA_OPTION", "", false);
			
			setStringValueToDPVariable(data, "PROFILE_DESC", imageDescription, false);
			setStringValueToDPVariable(data, "PROFILE_LOCATION", imageSwlibLocation, false);
			setStringValueToDPVariable(data, "PROFILE_VENDOR", "Oracle", false);
			setStringValueToDPVariable(data, "PROFILE_NOTES", imageNotes, true);
			setStringValueToDPVariable(data, "STORAGE_TYPE_FOR_SOFTWARE", storageType, true);
			setStringValueToDPVariable(data, "STORAGE_NAME_FOR_SOFTWARE", storageName, true);
			setStringValueToDPVariable(data, "NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMount, false);
			setStringValueToDPVariable(data, "NFS_SERVER_LOCATION", nfsServerLocation, true);
			setStringValueToDPVariable(data, "WORKING_DIRECTORY", workingDir, false);
		    setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_LOCATION", goldImageBundleLocation, false);
			setStringValueToDPVariable(data, "GOLD_IMAGE_BUNDLE_NAME", goldImageBundleName, false);

			setStringValueToDPVariable(data, "HOST_NAME", hostName, false);
			setStringValueToDPVariable(data, "HOST_CRED", hostCred, true);
			

		} catch (IOException e) {
			throw new Exception("Error in importing image profile. Invalid input file. Check OMS logs for more details.",e);
		} catch (SQLException e) {
			throw new Exception("Unable to import the gold image.\n" + e.getMessage(),e);
		} catch (LockedVariableException e) {
			throw new Exception("Unable to import the gold image.\n" + e.getMessage(),e);
		}
		
		return responseString.toString();
	}
	
	// Quotes a value as a Perl single-quoted literal so it cannot end the string
	private static String toPerlSingleQuoted(String value) {
		// Backslashes are doubled first, so the backslashes then added before quotes are not
		// doubled again: a'b becomes 'a\'b' and a\b becomes 'a\\b'. String.valueOf turns null into
		// the text null.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
	
	/**
	 * Runs a Perl snippet on the host that prints dirnotexist unless location is an existing
	 * writable directory. Otherwise it prints fileexist or filenotexist for location/fileName, and
	 * that output is returned.
	 */
	private String validateBundleLocation(String hostName, String hostCred, String location, String fileName) throws SQLException {
		String fileNameWithPath = null;
		if(location != null && fileName != null) {
			fileNameWithPath = location+"/"+fileName;
		}
        String checkFile = "my $bundleLoc="+toPerlSingleQuoted(location)+"; my $fileNameWithPath = "+toPerlSingleQuoted(fileNameWithPath)+"; "+
                           "if(-e "+"\"$bundleLoc\""+" && -d "+"\"$bundleLoc\""+" && -w "+"\"$bundleLoc\""+")"+
                           "{"+"if(-e "+"\"$fileNameWithPath\""+")"+"{"+"print "+"\"fileexist\""+"; "+"}"+"else{print "+"\"filenotexist\""+";}"+"}"+"else"+
                           "{"+"print "+"\"dirnotexist\""+";"+"}";
        EMCredentialReferenceForCredSet credRefForCredSet = null;
        EMCredentialReference os_creds = null;
        RemoteOperationResult homeResult = null;
		String output = "";
		try {
			// An empty credential returns an error text in place of script output.
			if(ConfigUtil.isNullOrEmpty(hostCred)) {
				return "Invalid credentials for the given destination host.Please check and submit again.";
				
			}
			// A credential lookup failure is only logged, and the script then runs with a null
			// credential reference. A failure to run it is logged too, and the method returns an
			// empty string.
			os_creds = ConfigUtil.getCredentialReference(hostCred, hostName, "host", "HostCredsNormal");
        } catch (EMCredentialException e) {
        	s_log.severe("Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed",e);
        }
        try {
            homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkFile);
        } catch (Exception e) {
        	s_log.severe("Error while connecting to remote host " + hostName + " to verify given gold image bundle name", e);
        }

        if (homeResult != null) {
            output = homeResult.getOutput();
        }
        return output;
	} 

	/**
	 * Builds a fresh configuration from the latest out-of-box procedure: IMPORT_GOLD_IMAGE for
	 * operation import in any case, and EXPORT_GOLD_IMAGE for anything else, null included.
	 */
	private ProcedureConfiguration getExportImportGoldImageProcedureConfiguration(String operation)throws PAFException, SQLException {
		ProcedureConfiguration profileConfiguration = null;
		ProcedureManagerFactory factory = ProcedureManagerFactory
				.instance(EMExecutionContext.getExecutionContext().getConnection());
		ProcedureMetadataManager metadataMgr = factory.getMetadataManager();
		Procedure profileProcedure = null;
		if (operation != null && "import".equalsIgnoreCase(operation)) {
			profileProcedure = metadataMgr.getLatestOOBProcByName("IMPORT_GOLD_IMAGE");
		} else {
			profileProcedure = metadataMgr.getLatestOOBProcByName("EXPORT_GOLD_IMAGE");
		}
		profileConfiguration = factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);

		return profileConfiguration;
	}
	
	/**
	 * Returns the first missing export input's message, or null when an image id or name,
	 * destination host, credential and bundle location are all present.
	 */
	private String validateMandatoryInputsForExportImage(SoftwareImageInput data) {
		String validateString = null;
		if (ConfigUtil.isNullOrEmpty(data.getImageId()) && ConfigUtil.isNullOrEmpty(data.getImageName())) {
			validateString = " Both Image Id and Image Name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getDestHostName())) {
			validateString = "Destination host name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getDestHostCred())) {
			validateString = "Destination host credential cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getGoldImageBundleLocation())) {
			validateString = "Gold Image bundle location cannot be null or empty";
		}
		return validateString;
	}

	/**
	 * Returns the first missing import input's message in field order, or null when all seven
	 * inputs are present.
	 */
	private String validateMandatoryInputsForImportImage(SoftwareImageInput data) {
		String validateString = null;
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
		}  else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageName())) {
			validateString = "Image Software location storage name cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageType())) {
			validateString = "Image Software location storage type cannot be null or empty";
		} 
		
		return validateString;
	}
	
	/**
	 * Returns the message for the first missing of image id, target list and target type, or null
	 * when all are present.
	 */
	private String validateMandatoryInputsForCheckApplicability(ImageSubscriptionEntity data) {
		String validateString = null;
		if (ConfigUtil.isNullOrEmpty(data.getImageId())) {
			validateString = "Image Id cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getTargetList())) {
			validateString = "Target list cannot be null or empty";
		} else if (ConfigUtil.isNullOrEmpty(data.getTargetType())) {
			validateString = "Target type cannot be null or empty";
		} 
		
		return validateString;
	}
	
	/**
	 * Builds the reply for one target. It adds a bug entry for each bug in bugSet that bugInfo
	 * describes, then a patch entry per distinct patch id of those bugs with its repository
	 * description; responseString becomes moreInformation.
	 */
	public PatchsetRestfulCollection printPatchInfo(String targetName,Map<String,BugInfo> bugInfo, Set<String> bugSet, String applicableStatus, StringBuffer responseString) throws SQLException {
		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		PatchsetRestfulCollection coll=new PatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String> ();
		// Bugs missing from bugInfo are left out, so additionalBugs can be smaller than bugSet.
		for (Iterator<String> iterator = bugSet.iterator(); iterator.hasNext(); ) {
		    String bugNum = iterator.next();
		    
		    if( bugInfo.containsKey(bugNum) ) {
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
		coll.setMoreInformation(responseString.toString());
		coll.setAdditionalBugs(bugList.size());
		coll.setBugList(bugList);
		PreparedStatement stmt= null;
		ResultSet rs= null;
		try
		{
			Iterator<String> iterator1 = bugSet.iterator();
			HashSet<String> patchSet = new HashSet<String>();
			while( iterator1.hasNext() )
			{
				String bugNum = iterator1.next();
				if( bugInfo.containsKey(bugNum) )
				{
					String patchId = bugInfo.get(bugNum).mPatchID;
					// patchSet makes each patch id be queried once even when several bugs share
					// it.
					if(!patchSet.contains(patchId))
					{
						PatchsetEntity psEntity=new PatchsetEntity();
						patchSet.add(patchId);
						// ROWNUM <= 1 reads at most one row for each patch id.
						stmt = m_repConn.prepareStatement("SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1");
						stmt.setString(1, patchId);
						rs = stmt.executeQuery();
						String patchUPI = null;
						String patchDesc = null;
						if (rs.next()) {
							patchUPI = rs.getString(1);
							patchDesc =  rs.getString(2);
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
							
							// All Database Patch Set Update patches are held back, and only the
							// one with the greatest id, compared as a number, is added at the end.
							if(patchDesc != null && patchDesc.contains(DBPSU_PATCH_DESC)){
								dbpsus.put(patchId, patchDesc);
								continue;
							}
						}
						else{
							JDBCUtil.close(rs);
							JDBCUtil.close(stmt);
						}
						// A patch with no repository row is still listed, without a description.
						psEntity.setPatchId(patchId);
						if(!ConfigUtil.isNullOrEmpty(patchDesc))
							psEntity.setPatchDesc(patchDesc);
						patchList.add(psEntity);
					}										
				}			
			}

			if(!dbpsus.isEmpty()){
				PatchsetEntity psEntity=new PatchsetEntity();
				// Ids compare as numbers, so "10" is newer than "9".
				Map.Entry<String , String> psuEntry = newestPatchEntry(dbpsus);
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
			coll.setAdditionalPatches(patchList.size());
			coll.setPatchList(patchList);			
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return coll;
	}

	/**
	 * Finds the largest number held as text: a longer key wins, and equal lengths compare
	 * lexicographically. For keys 9, 10 and 12 it returns 12, whereas the TreeMap's own order
	 * would end at 9. An empty map gives null, so both callers check isEmpty first.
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
	 * Groups the version's patch rows by bug number. Rows (bug 1, patch 11) and (bug 1, patch 12)
	 * give bug 1 with two BugInfo entries; the middle BugInfo argument is always null here.
	 */
	private Map<String,List<BugInfo>> loadBugInformationFromGIModel(String versionID) throws SQLException {

		Map<String,List<BugInfo>> bugInfoMap = new HashMap<String,List<BugInfo>>();
		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);
		for(GIPatchInfoObject patch : patchInfo){
			String bugId = patch.getMBugNumber();
			if(bugInfoMap.containsKey(bugId))
			{
				bugInfoMap.get(bugId).add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
			}
			else{
				List<BugInfo> bl = new ArrayList<BugInfo>();
				bl.add(new BugInfo(patch.getMPatchId(), null, patch.getMBugDescription()));
				bugInfoMap.put(patch.getMBugNumber(), bl);
			}
		}
		return bugInfoMap;
	}
	
	/**
	 * Collects the distinct patch ids of a version's patch rows.
	 */
	private Set<String> loadPatchInformationFromGIModel(String versionID) throws SQLException {

		Set<String> patchSet = new HashSet<String>();
		List<GIPatchInfoObject> patchInfo = mGIManager.getVersionPatchInfo(versionID);
		for(GIPatchInfoObject patch : patchInfo){
				patchSet.add(patch.getMPatchId());
		}
		return patchSet;
	}
	
	/**
	 * For each bug, joins its patch ids with commas (11 and 12 give 11,12), joins non-empty UPIs
	 * the same way and keeps the last entry's description. With listPatches, the distinct ids
	 * across all bugs are described by printPatchList.
	 */
	public BugPatchsetRestfulCollection printPatchInfo(Map<String,List<BugInfo>> bugInfo, boolean listPatches) throws SQLException {
		List<DBRestfulResource> bugList = new ArrayList<DBRestfulResource>();
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		BugPatchsetRestfulCollection coll = new BugPatchsetRestfulCollection();
		TreeMap<String, String> dbpsus = new TreeMap<String, String> ();
		Set<String> patchSet = new HashSet<String>();
		Iterator<String> iterator = bugInfo.keySet().iterator();
		while( iterator.hasNext() ) {
		    String bugNum = iterator.next();
		    String patchId = "";
		    String patchUPI = "";
		    String bugDesc = "";
		    //Get patch Infos:
		    for(BugInfo bi : bugInfo.get(bugNum)){
		    	patchSet.add(bi.mPatchID);
		    	patchId += bi.mPatchID+",";
		    	if(!ConfigUtil.isNullOrEmpty(bi.mPatchUPI))
		    		patchUPI += bi.mPatchUPI+",";
		    	bugDesc = bi.mBugDescription;
		    }
		    //Strip last char ",":
		    patchId = patchId.substring(0, patchId.length()-1);
		    if(!ConfigUtil.isNullOrEmpty(patchUPI))
		    	patchUPI = patchUPI.substring(0,patchUPI.length()-1);
	    	BugListEntity bug = new BugListEntity();
	    	bug.setBugNum(bugNum);
	    	bug.setPatchId(patchId);
	    	bug.setBugDesc(bugDesc);
	    	bug.setPatchUpi(patchUPI);
	    	bugList.add(bug);
		}
		coll.setBugList(bugList);
		coll.setTotalBugs(bugList.size());
		
		if(listPatches){
			patchList=printPatchList(patchSet);
			coll.setPatchList(patchList);
			coll.setTotalPatches(patchList.size());
		}
		
		return coll;
	}
	
	/**
	 * Describes each patch id from at most one repository row. Patch Set Update patches are held
	 * back and only the newest, chosen by newestPatchEntry, is appended last; other entries follow
	 * the set's iteration order.
	 */
	public List<DBRestfulResource> printPatchList(Set<String> patchSet) throws SQLException
	{
		List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
		TreeMap<String, String> dbpsus = new TreeMap<String, String> ();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			//Get patch desc from patch_id
			for(String patchId : patchSet){
				PatchsetEntity psEntity=new PatchsetEntity();
				stmt = m_repConn.prepareStatement("SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1");
				stmt.setString(1, patchId);
				rs = stmt.executeQuery();
				String patchDesc=null;
				if (rs.next()) {
					patchDesc = rs.getString(1);
					// The continue skips the close below, so both are closed before it.
					if(patchDesc != null && patchDesc.contains(DBPSU_PATCH_DESC)){
						dbpsus.put(patchId, patchDesc);
						JDBCUtil.close(rs);
						JDBCUtil.close(stmt);
						continue;
					}
				}
				psEntity.setPatchId(patchId);
				
				if(!ConfigUtil.isNullOrEmpty(patchDesc))
					psEntity.setPatchDesc(patchDesc);
				patchList.add(psEntity);				
				JDBCUtil.close(rs);
				JDBCUtil.close(stmt);
			}//end for
			if(!dbpsus.isEmpty()){
				Map.Entry<String, String> psuEntry = newestPatchEntry(dbpsus);
				PatchsetEntity psEntity=new PatchsetEntity();
				psEntity.setPatchId(psuEntry.getKey());
				psEntity.setPatchDesc(psuEntry.getValue());
				patchList.add(psEntity);
			}
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return patchList;
	}
	
	//patchlist specific code start
	private String constructPatchList(String patchList, String targetAruId, String targetHomeVersion, String imageId,StringBuffer responseString) throws Exception
	{
		String constructedpatchList   = null;
		try {
			StringBuilder sb = parsePatches(patchList, targetAruId, targetHomeVersion, imageId,responseString);
			constructedpatchList = sb.toString();
			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap,responseString);
			if(!isAllValidPatches) {
				throw new PatchCLIException("Exception occurred while validating patches.");
			}
		}catch(PatchCLIException e) {
			throw new Exception(e.getMessage() +e);
		}
		return constructedpatchList;
	}
	
	/**
	 * Checks if patches exist in swlib, parses the patch list and builds the patch properties in the required format 
	 * 
	 * @param patchList, patch list
	 * @return StringBuilder with the patch properties
	 * @throws PatchCLIException
	 */
	
	private StringBuilder parsePatches(String patchList, String targetAruId, String targetHomeVersion, String imageId, StringBuffer responseString) throws PatchCLIException, PatchStoreException {
		StringBuilder sb = new StringBuilder();
		long startTime = -1;
		long startTimeOfEnter = -1;
		if(s_log.isFineEnabled()) {
			startTime = System.currentTimeMillis();
			startTimeOfEnter = System.currentTimeMillis();
		}
		// Each entry is an array of patch, release, platform and language ids, scoped by the
		// target's ARU id.
		List<String[]> patchTargetEntries = ConfigUtil.extractPatchTargetEntries(patchList,targetAruId);
		
		if (patchTargetEntries != null && !patchTargetEntries.isEmpty()) {

			try {
				Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
				if (s_log.isFineEnabled()) {
					startTime = System.currentTimeMillis();
				}

				// Entries repeating all four ids, compared case-insensitively, are looked up only
				// once; the map serves as the list of patches already processed.
				for (String[] patchTargetEntry : patchTargetEntries) {
					if (patchTargetEntry != null) {
						String patchId = patchTargetEntry[0];
						String releaseId = patchTargetEntry[1];
						String platformId = patchTargetEntry[2];
						String languageId = patchTargetEntry[3];
						Patch patch = new Patch(patchId, null, null, null, platformId, null, null, null, null, null,
								releaseId, null, null, null, null, languageId, null, null, null, null, null);
						if (patchMap.isEmpty()) {
							StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion,imageId,responseString);
							if(detailedPatch != null && detailedPatch.length() >0)
								sb.append(detailedPatch);
							patchMap.put(patch, patch);
						} else {

							Set patchSet = patchMap.entrySet();
							Iterator it = patchSet.iterator();
							boolean isPathchAlreadyAdded = false;
							while (it.hasNext()) {
								Map.Entry me = (Map.Entry) it.next();
								Patch p1 = (Patch) me.getValue();
								if (patchId.equalsIgnoreCase(p1.getPatchID())
										&& releaseId.equalsIgnoreCase(p1.getReleaseID())
										&& platformId.equalsIgnoreCase(p1.getPlatformID())
										&& languageId.equalsIgnoreCase(p1.getLanguageID())) {

									isPathchAlreadyAdded = true;
									break;
								}
							}
							if (!isPathchAlreadyAdded) {
								StringBuilder detailedPatch = findDetailedPatch(patch, targetHomeVersion,imageId, responseString);
								if(detailedPatch != null && detailedPatch.length() >0)
									sb.append(detailedPatch);
								patchMap.put(patch, patch);
							}
						}
					}
				}

			} catch (Exception e) {
				PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
				Object[] argsForCauseDesc = new Object[1];
				argsForCauseDesc[0] = e.getMessage();
				PatchCLIError cliException = PatchCLIError.valueOf(errorCode, null, argsForCauseDesc, null);
				throw new PatchCLIException(
						"Exception occurred while validating patches" + e.getMessage() + cliException.getCauseID(), e);
			}

		}

		return sb;
	}
	
	/**
	 * Looks the patch up in the software library and builds its property entries
	 * @Throws PatchStoreException, PatchCLIException
	 * @param patch, Patch object
	 * @return StringBuilder property string of patches 
	 * 
	 */

	private StringBuilder findDetailedPatch(Patch patch, String targetHomeVersion, String imageId, StringBuffer responseString)
			throws PatchCLIException, PatchStoreException {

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

		// The software library must be configured; otherwise nothing is searched and
		// PatchStoreException is thrown.
		PatchContext context = PatchContext.getPatchContext();
		PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();
		if (!storeManager.isSoftwareLibraryConfigured()) {
			throw new PatchStoreException("Software Library is not configured.");
		}

		swlibConfigured = true;

		// The search uses the patch, platform and language ids; the release id is matched
		// afterwards against each candidate.
		PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(),
				patch.getLanguageID());
		patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);

		// Finding nothing is reported both in responseString and in the thrown exception.
		if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0) {
			responseString.append("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + ","
					+ patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
			throw new PatchStoreException("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + ","
					+ patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
		}

		if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {

			// Several results with no release id given are ambiguous. Every candidate is listed,
			// and a PatchCLIException built from the last one is thrown.
			if (patchesFoundInSWLIB.size() > 1 && ConfigUtil.isNullOrEmpty(releaseId)) {
				responseString.append(
						"Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use.");
				for (Patch candidatePatch : patchesFoundInSWLIB) {
					errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
					argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_"
							+ candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_"
							+ candidatePatch.getRelease();
					cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc,
							argsForErrorDesc);
					responseString.append("\nDuplicate Patch found [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + ","
							+ candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() +  "] in Software Library.");
				}
				throw new PatchCLIException(cliException);
			}

			for (Patch candidatePatch : patchesFoundInSWLIB) {

				// An empty release id is taken from the first candidate, so later candidates must
				// share that release to match.
				if (ConfigUtil.isNullOrEmpty(releaseId)) {
					releaseId = candidatePatch.getReleaseID();
				}

				if (candidatePatch != null) {

					// A match needs equal patch, release and language ids, and the requested
					// platform or GENERIC_PLATFORM. Release major versions are the text before the
					// first dot, so 19.0.0.0.0 gives 19.
					if (patchId.equals(candidatePatch.getPatchID())
							&& (platformId.equals(candidatePatch.getPlatformID()) || GENERIC_PLATFORM.equals(candidatePatch.getPlatformID()))
							&& releaseId.equals(candidatePatch.getReleaseID())
							&& languageId.equals(candidatePatch.getLanguageID())) {
						String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
						String tgtVersion = (targetHomeVersion == null) ? null : targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));
						
						// The release check applies only without an image id. A mismatch, or a
						// null target version, marks the list invalid, but the entry is still
						// emitted.
						if(ConfigUtil.isNullOrEmpty(imageId) && !candPatch.equals(tgtVersion)) {
							isAllValidPatches = false;
							responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release "+candidatePatch.getRelease());
							responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + ","
									+ candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() +"]. Please provide patches for target version "+targetHomeVersion+ " in the patch list ");
						}
						
						// Each accepted candidate adds four space-separated properties under the
						// current ctr. For ctr 0 that is patch.0.patch_id=111
						// patch.0.release_id=22 patch.0.platform_id=33 patch.0.language_id=0,
						// followed by a trailing space.
						String patchIdPropName = new StringBuilder().append("patch.")
								.append(ctr).append(".").append("patch_id")
								.append("=").append(candidatePatch.getPatchID()).toString();
						String releaseIdPropName = new StringBuilder().append("patch.")
								.append(ctr).append(".").append("release_id")
								.append("=").append(candidatePatch.getReleaseID()).toString();
						String platformIdPropName = new StringBuilder().append("patch.")
								.append(ctr).append(".").append("platform_id")
								.append("=").append(candidatePatch.getPlatformID()).toString();
						String languageIdPropName = new StringBuilder().append("patch.")
								.append(ctr).append(".").append("language_id")
								.append("=").append(candidatePatch.getLanguageID()).toString();
						patch_list.append(patchIdPropName);
						patch_list.append(" ");
						patch_list.append(releaseIdPropName);
						patch_list.append(" ");
						patch_list.append(platformIdPropName);
						patch_list.append(" ");
						patch_list.append(languageIdPropName);
						patch_list.append(" ");
						ctr++;

						// patch_list is cleared after each append, so with several accepted
						// candidates every entry is appended once.
						construtcedPatchList.append(patch_list);
						patch_list.setLength(0);

					} else {
						
						// A candidate that does not match only adds a message and prepares an
						// error object; the loop goes on.
						String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
						String tgtVersion = (targetHomeVersion == null) ? null : targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));
						if (tgtVersion != null && !candPatch.equals(tgtVersion)) {
							responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release "+candidatePatch.getRelease());
							responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + ","
									+ candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + ","+candidatePatch.getRelease()+"]. Please provide patches for target version "+targetHomeVersion+ " in the patch list ");
						} else {
							responseString.append("\nCould not find patches[" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + ","
									+ candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease()+"] in Software Library.");
						}
						errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
						argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_"
								+ candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_"
								+ candidatePatch.getRelease();
						cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc,
								argsForErrorDesc);

					}

				}

			}
		}
		// A candidate that differs in any field marks the list invalid only if no candidate matched.
		if (construtcedPatchList.length() == 0) {
			isAllValidPatches = false;
		}

		return construtcedPatchList;
	}
	
	/**
	 * validate the patch list 
	 * @param properties, string list of patchEntries
	 * @return Map<String, String> contains the format of entries Key- value pairs example : {patch.1.patch_id , "123456"} 
	 * @throws PatchCLIException if a property line is invalid or duplicated
	 */
	
	@SuppressWarnings("unused")
	public Map<String, String> validatePatchList(String properties) throws PatchCLIException {

		// Splits on single spaces and skips empty and #-prefixed tokens. A token without =, an
		// invalid name or a repeated name throws, using the token's 1-based position or the
		// earlier value. Null or empty input gives an immutable empty map; input where every token
		// is skipped gives null.
		Map<String, String> nameValueMap = null;

		if (null != properties && !properties.isEmpty()) {
			String[] propertyStrings = properties.split(" ");

			if (propertyStrings != null && propertyStrings.length > 0) {
				int totalLen = propertyStrings.length;
				for (int i = 0; i < totalLen; i++) {
					String curLine = propertyStrings[i];
					if (s_log.isFineEnabled()) {
						s_log.fine("The current line is : " + curLine);
					}

					if (null != curLine && !curLine.isEmpty()) {
						curLine = curLine.trim();
					}

					if (null == curLine || curLine.isEmpty()) {
						if (s_log.isFineEnabled()) {
							s_log.fine("It is a empty line!");
						}
					} else if (!curLine.startsWith("#")) {
						if (s_log.isFineEnabled()) {
							s_log.fine("It is NOT a comment line");
						}
						// Splitting at the first = keeps any later = in the value, so a=b=c gives
						// name a and value b=c.
						String[] nvPair = curLine.split("=", 2);
						if (nvPair == null || (nvPair.length != 2
								&& !(nvPair.length == 1 && '=' == curLine.charAt(curLine.length() - 1)))) {
							PatchCLIError error = PatchCLIError.valueOf(
									PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
									"INVALID_PROPERTY_LINE_ERROR", new Object[] { i + 1 },
									"INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null,
									"INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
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
						if (null != name && !name.isEmpty()) {
							name = name.trim();
							if(ConfigUtil.checkIfPropertyNameIsValid(name) == false)
							{
								PatchCLIError error = PatchCLIError.valueOf( PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR",
										new Object[]{i+1}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{name}, "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
								throw new PatchCLIException(error);
							}else{
								if (null != value && !value.isEmpty()) {
									value = value.trim();
								}

								if (nameValueMap == null) {
									nameValueMap = new HashMap<String, String>();

								}

								if (nameValueMap.containsKey(name)) {
									PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
									Object[] argsForErrorDesc = new Object[2];
									Object[] argsForActionMsg = new Object[1];
									argsForErrorDesc[0] = name;
									argsForErrorDesc[1] = nameValueMap.get(name);
									argsForActionMsg[0] = name;
									PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc,
											argsForErrorDesc, argsForActionMsg);
									throw new PatchCLIException(cliException);

								}
								nameValueMap.put(name, value);
							}
						}
					}

					else {
						if (s_log.isFineEnabled()) {
							s_log.fine("It is a comment line!");
						}
					}
				}
			}
		} else
			nameValueMap = Collections.<String, String>emptyMap();
		return nameValueMap;
	}
	
	/**
	 * Every index up to the highest one found must have all four keys present or all absent. A
	 * partial set, such as patch.1.patch_id and patch.1.release_id only, appends the values and
	 * cause id to responseString and throws. Returns true otherwise.
	 */
	private boolean validatePatchTargetEntries(Map<String, String> propMap,StringBuffer responseString) throws PatchCLIException {
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		for (int i = 0; i <= maxPatchIndex; i++) {
			String patchIdPropName = new StringBuilder().append("patch.").append(i)
					.append(".").append("patch_id").toString();
			String releaseIdPropName = new StringBuilder().append("patch.").append(i)
					.append(".").append("release_id").toString();
			String platformIdPropName = new StringBuilder().append("patch.").append(i)
					.append(".").append("platform_id").toString();
			String languageIdPropName = new StringBuilder().append("patch.").append(i)
					.append(".").append("language_id").toString();

			String patchId = ConfigUtil.getPropValue(propMap, patchIdPropName);
			String releaseId = ConfigUtil.getPropValue(propMap, releaseIdPropName);
			String platformId = ConfigUtil.getPropValue(propMap, platformIdPropName);
			String languageId = ConfigUtil.getPropValue(propMap, languageIdPropName);

			if ((patchId == null || releaseId == null || platformId == null || languageId == null)
					&& (patchId != null || releaseId != null || platformId != null || languageId != null)) {
				PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
				Object[] args = new Object[] { i };
				PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
				responseString.append("PatchId="+patchId+" releaseId="+releaseId+" platformId="+platformId+"languageId="+languageId+"\n");
				responseString.append("Exception occurred while validating patch target entries. "+cliException.getCauseID());
				throw new PatchCLIException(cliException);
			}

		}

		return true;
	}
	
	/**
	 * Returns the largest N among keys of the form patch.N.name, or -1 when there are none; keys
	 * patch.0.patch_id and patch.3.language_id give 3. A patch. key with no second dot after a
	 * non-empty index throws, and a non-numeric index makes Integer.valueOf throw.
	 */
	private int getTargetPatchMapNumber(Map<String, String> propMap) throws PatchCLIException {
		System.currentTimeMillis();

		int maxPatchIndex = -1;
		for (String key : propMap.keySet()) {
			if (key != null && !key.isEmpty()) {
				String patchPropPrefix = "patch.";
				if (key.startsWith(patchPropPrefix)) {
					int nextSepIndex = key.indexOf(".", patchPropPrefix.length());
					if (nextSepIndex > patchPropPrefix.length()) {
						String patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);
						if (patchIndexStr != null && !patchIndexStr.isEmpty()) {
							int patchIndex = Integer.valueOf(patchIndexStr);
							if (patchIndex > maxPatchIndex) {
								maxPatchIndex = patchIndex;
							}
						}
					} else {
						PatchCLIError error = PatchCLIError.valueOf(
								PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
								"INVALID_PROPERTY_LINE_ERROR", new Object[] { key },
								"INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP",
								null);
						throw new PatchCLIException(error);
					}
				}
			}
		}
		return maxPatchIndex;
	}

	//patchlist specific code end
	
	
	private List<String> validateMandatoryInputsForCreateSoftwareImage(SoftwareImageInput data) {
		// Collects one message for each missing generic input: software library location, working
		// directory, storage name, storage type and version name.
		List<String> errMsgs = new ArrayList<String>();
		if(ConfigUtil.isNullOrEmpty(data.getImageSwLibLocation())){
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
		// Collects one message for each missing input that patching into an existing image needs:
		// destination host, provisioning type, inventory group and database admin group.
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
	
	
	/**
	 * Sets source to FPP for each listed image whose id is among the FPP gold images, taking its
	 * server from the series map by image name; other images get Software Library. Every element
	 * must be an ImageEntity.
	 */
	private void updateGoldImageWithFPPDetails(
			List<DBRestfulResource> goldImageList) throws SQLException {
		// A null or empty list skips both repository calls.
		if(!ConfigDataUtil.isNullOrEmpty(goldImageList)) {
			List<String> fppImgList = mGIManager.getAllFPPGoldImages();
			Map<String, String> seriesMap = mGIManager.getOptedFPPSeriesDetails();
			for (DBRestfulResource rsc : goldImageList) {
				ImageEntity gi = (ImageEntity)rsc;
				if(fppImgList.contains(gi.getId())) {
					gi.setSource("FPP");
					gi.setFppServer(seriesMap.get(gi.getName()));
				}else {
					gi.setSource("Software Library");
				}
			}
		}
		
	}
}
