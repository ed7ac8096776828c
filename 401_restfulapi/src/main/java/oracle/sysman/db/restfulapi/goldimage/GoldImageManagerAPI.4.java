package oracle.sysman.db.restfulapi.goldimage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.FleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.GIVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.TargetSubscriptionEntity;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * REST endpoints for gold image subscriptions and versions. Each handler calls setContext before
 * any work that needs the execution context, and its finally block always calls removeContext,
 * including on early returns.
 */
@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{
    private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
	
    private GIManager mGIManager = null;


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
    		String subTargetGuid = FleetOperationsUtil.getTargetGuid(targetName,
            targetType,
            EMExecutionContext.getExecutionContext().getConnection());
    		
    		List<String> msgs = new ArrayList<>();
    		
    		// The target is resolved before the image id is checked, so an unknown target is
    		// reported even when the image id is also empty.
    		if (subTargetGuid == null) {
				msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		
    		if (ConfigUtil.isNullOrEmpty(imageId)) {
				msgs.add("Image ID cannot be null or empty.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		
    		// The image must exist before anything is deleted. A missing image gives 400, not the
    		// 500 that a failing delete would give.
    		GIObject giObj = mGIManager.getImage(imageId);
    		if (giObj == null) {
				msgs.add("Gold Image does not exist. Check the Gold Image ID and retry.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
    						
			// Only the text "true", in any letter case, keeps the value "true". Null, empty or any
			// other text, such as "yes" or "1", becomes "false", so the manager always receives
			// one of those two strings.
			no_cascade =
			(ConfigUtil.isNullOrEmpty(no_cascade) || !no_cascade
			.equalsIgnoreCase("true")) ? "false" : "true";
			mGIManager.deleteTargetSubscription(subTargetGuid,
			entity.getImageId(), no_cascade);

			DBRestfulStatusMessage msg = new DBRestfulStatusMessage(msgs);
			String autoSubscribe = entity.getStandbyAutoSubscribe();
			// Standby cascading is on by default. A missing, empty or "true" value (any case)
			// removes the standby subscriptions too; only some other explicit value, such as
			// "false", skips them.
			if (autoSubscribe == null || autoSubscribe.isEmpty() || autoSubscribe.equalsIgnoreCase("true")) {
				Collection<String> standbys = ConfigUtil.getStandbyList(EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
				if (!standbys.isEmpty()) {
					msgs.add("\n Auto deleting subscription of standby databases");
					Iterator<String> itr = standbys.iterator();
					while (itr.hasNext()) {
						String targetGuid = itr.next();
						// The standby subscriptions are removed with the same image id as the
						// primary, and no cascade flag is passed here.
						mGIManager.deleteTargetSubscription(targetGuid, imageId); 
					}
				} 
			}
			msgs.add("Target '" + targetName + "' unsubscribed successfully.");

			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(msg)).build();
    		
    	}    	
		catch(Exception ex)
		{
			// The exception text is neither logged nor returned. Callers only ever see this fixed
			// message.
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
	    	
	    	if(targetName == null || targetType == null) {
				msgs.add("Expected target_name and target_type in payload");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
	    	}

	    	String parentTargetGuid = FleetOperationsUtil.getTargetGuid(targetName,
            targetType,
            EMExecutionContext.getExecutionContext().getConnection());
    		
    		if (parentTargetGuid == null) {
				msgs.add("Error in getting '" + targetName + "' target details. Check OMS logs for more details.");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
	    	
			List<GISubscriptionObject> subscriptionList = mGIManager.getTargetSubscriptions(parentTargetGuid, imageType);

		    PreparedStatement stmt = null;
		    ResultSet rs = null;
		    
		    // A target with no subscriptions gets 400 rather than an empty collection with a total
		    // of 0.
		    if (subscriptionList == null || subscriptionList.size() == 0) {
				msgs.add("No subscriptions were found for the given target");
				DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}
		    
			DBRestfulCollection coll = new DBRestfulCollection();			
			List<DBRestfulResource> subList = new ArrayList<DBRestfulResource>();
		    // Each subscription needs four separate lookups on the same connection: target, parent
		    // target, version name and image name. If a lookup finds no row, its field stays null.
		    // If it finds several rows, the last one wins.
		    for (GISubscriptionObject subsObj : subscriptionList) {
				String objTargetName = null,
				objTargetType = null,
				parentTargetName = null,
				parentTargetType = null,
				versionName = null, imageName = null;
				
				Connection conn = EMExecutionContext.getExecutionContext().getConnection();
				try {
					// Retrieve target_name, target_type from target_guid of the target from MGMT$TARGET table
					stmt = conn.prepareStatement("SELECT TARGET_NAME, TARGET_TYPE FROM MGMT$TARGET WHERE TARGET_GUID=hextoraw(?)");
					stmt.setString(1, subsObj.getmTargetGuid());
					rs = stmt.executeQuery();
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
										
					TargetSubscriptionEntity sub = new TargetSubscriptionEntity();
					sub.setParentTargetName(parentTargetName);
					sub.setParentTargetType(parentTargetType);
					sub.setImageId(subsObj.getmImageId());
					sub.setImageName(imageName);
					sub.setVersionId(subsObj.getmVersionId());
					sub.setVersionName(versionName);
					// The entity gets the target name and type from the request, not the names
					// looked up above.
					sub.setTargetName(targetName);
					sub.setTargetType(targetType);
					sub.setSubscriptionDate(subsObj.getmSubscriptionDate());
					subList.add(sub);
					
				} catch (SQLException sqle) {
					// a subscription whose details cannot be read is skipped
				} finally {
					// Closing runs again here so that a statement or result set left open by a
					// failed query is still released.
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
			// Only null is rejected. An empty image id or version name passes this check.
			if (version_name == null || image_id == null) {
				msgs.add("imageId and versionName are mandatory fields");
				return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(msgs)).build();
			}

			String external_id = input.getExternalId();
			String status = input.getStatus();
						
			// The creation time is a text value to the second on a 24-hour clock, formatted in the
			// server's default time zone.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date now = new Date();
		    String dateCreated = dateFormat.format(now);
				
			// An empty first argument is passed for the version id, and the id that is actually
			// used is the one upsertVersion returns.
			String versionID = mGIManager.upsertVersion(new GIVersionObject("", image_id, version_name,external_id,status,"1", "", dateCreated, "READY"));
			// A new version starts with HAS_GOLD_IMAGE_COMP set to "false".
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

    		// This check runs before setContext, yet the finally block still calls removeContext
    		// on this early return.
    		if (imageId == null) {
				msgs.add("Expected image_id as query parameter");
				DBRestfulErrorMessage message = new DBRestfulErrorMessage(msgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
    		}
    		setContext();
    		

			// A null version_status is passed through unchanged when the query parameter is
			// absent.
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
			
			// The message wraps msgs before any text is added, and the text added on each path
			// below is what the response carries.
			DBRestfulStatusMessage message = new DBRestfulStatusMessage(msgs);
			
			// The existence check gives 400 for an unknown id instead of relying on deleteVersion
			// to fail.
			GIVersionObject gObj = mGIManager.getVersion(versionId);
			if (gObj == null) {
				msgs.add("Version not found");
				return Response.status(Response.Status.BAD_REQUEST).entity(message).build();
			}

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

    
}
