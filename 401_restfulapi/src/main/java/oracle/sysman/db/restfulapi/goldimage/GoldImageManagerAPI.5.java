package oracle.sysman.db.restfulapi.goldimage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.db.restfulapi.common.BugPatchlistRestfulCollection;
import oracle.sysman.db.restfulapi.common.BugPatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.common.PatchsetRestfulCollection;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageSubscriptionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageVersionEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Gold image REST endpoints.
 */
@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI
{
    private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");
    private Connection      m_repConn = null;
    private GIManager        mGIManager = null;

    /**
     * "finally" suppression is present because the method returns from inside try while finally
     * still runs removeContext.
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
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();

            // setContext must precede all use of mGIManager and m_repConn. removeContext in
            // finally releases it on every path, including early returns.
            setContext();
            String image_id           = data.getImageId(); ;
            String target_list        = data.getTargetList();
            String target_type        = data.getTargetType();
            String metadata_check_correction = ConfigUtil.getComputedMetadataCheckCorrection(data.getMetadataCheckCorrection());

            // Validation runs after the input fields are read but before any repository work. A
            // non-empty message means a 400 with that text.
            String validateStr = validateMandatoryInputsForCheckApplicability(data);
            if(!ConfigUtil.isNullOrEmpty(validateStr))
            {
                responseString.append(validateStr);
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }

            List<String> targetNameList = ConfigUtil.explodeString(target_list, ",");
            List<GIObject> imageList = mGIManager.getImages();
           
            if(imageList == null || imageList.size() == 0)
            {
                responseString.append("No images were found");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            boolean imageExists=false;
            // image_id must match the id of an existing image. A null image id on an entry would
            // throw here and become a 500.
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
            FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), m_repConn, null);

            // Any value other than "ignore" runs the Oracle-home association check. "true" lets it
            // attempt corrections, and any other text parses as false, so it only reports.
            // Problems are appended as warnings and do not stop the request.
            if(!"ignore".equalsIgnoreCase(metadata_check_correction))
            {
            	HashMap<String, String> map = new HashMap<String, String>();
            	for(String tn : targetNameList)
            	{
            		map.put(tn, target_type);
            	}
                // The map is keyed by target name, so a name listed twice is checked once, all
                // with the same target type.
                if(ConfigUtil.validateOHAssocs(m_repConn, map, Boolean.valueOf(metadata_check_correction)) > 0)
                {
                	if(Boolean.valueOf(metadata_check_correction)) {
                		responseString.append("\nOne of the targets presents issues with metadata that could not be corrected");
                	} else {
                		responseString.append("\nOne of the targets presents issues with metadata, set metadata_check_correction as true to correct this problem");
                	}
                }                	
            }

            // The first target that is not an upgrade and gives a bug-level result ends the
            // request. Its patch collection is returned and later targets are never checked. Only
            // all-equal or upgrade targets let the loop continue to a plain-text 200.
            for(String targetName : targetNameList)
            {
                boolean isUpgrade = false;
                String applicabilityResult = "";
                String msg =  "Checking applicability for target [" + targetName + "]...";
                responseString.append(msg);
                // Upgrade targets skip the bug comparison entirely and only add a message.
                isUpgrade = ConfigUtil.checkForUpgrade(m_repConn, image_id, targetName, target_type);
                if(!isUpgrade)
                {
                    // These per-target holders are recreated each pass so one target's results do
                    // not leak into the next. The overall sets keep the union across targets.
                    bugInfoOHTargets=new HashMap<String, BugInfo>();
                    bugSetOHTargets= new HashSet<String>();
                    diffSet = new HashSet<>();
                    // Fills the passed maps and sets as outputs. diffSet holds the bugs that
                    // differ between target and image, and its size is reported below.
                    applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, image_id, bugInfoOHTargets, bugInfoOHImage, bugSetOHTargets, bugSetOHImage, diffSet);
                    overallBugInfoOHTargets.putAll(bugInfoOHTargets);
                    overallBugSetOHTargets.addAll(bugSetOHTargets);
                    overallDiffSet.addAll(diffSet);

                    if(applicabilityResult.equalsIgnoreCase("APPLICABLE"))
                    {
                        responseString.append("Image is applicable. More Information: Target and Image have same bug fixes.");
                    }
                    else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED"))
                    {
                        responseString.append("Image is applicable. More Information: Image have "+diffSet.size()+" additional bugs fixed.");
                        PatchsetRestfulCollection coll = printPatchInfo(targetName,bugInfoOHImage,diffSet, "Applicable", responseString);
                        return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
                    }
                    else
                    {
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
            res = Response.status(Status.OK).entity(responseString.toString()).build();
        }
        catch(Exception e)
        {
            // All failures, including validation helper errors, map to 500 with the exception
            // message appended to the body.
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
            
            // Bugs default to off and patches to on. If both are explicitly false, patches are
            // forced back on so something is always listed. Non-boolean text parses as false.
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
            GIObject goldImage = mGIManager.getImage(imageId);
            if(goldImage == null) {
                responseString.append("Gold image does not exist.");
                return Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
            // With no version given, the first CURRENT version of the image is used.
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
            // Bug and patch data are read only when the version is flagged as having bug info.
            // Otherwise this returns 200 with an explanation, not an error.
            String bugInfoProp = mGIManager.getImageVersionPropertyValue(versionId, GIPropEnum.VERSION_BUG_INFO_AVAIL);
            if(bugInfoProp == null || !bugInfoProp.equalsIgnoreCase("true")) {
                responseString.append("Version Id bug info property is not set. Cannot get Bug / Patch details for the image."); 
                return Response.status(Status.OK).entity(responseString.toString()).build();
            }
            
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
            	      	coll = printPatchInfo(bugInfoMap, listpatches );
            	      	// When only bugs are requested, the bug list is rewrapped in the plain
            	      	// list collection. Otherwise the combined bug and patch collection is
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
            	Set<String> patchSet = loadPatchInformationFromGIModel(versionId); 
                if(patchSet == null || patchSet.isEmpty())
                {
                       responseString.append("Bug/Patch information not available.");
                       return Response.status(Status.OK).entity(responseString.toString()).build();
                }
                else 
                {   List<DBRestfulResource> patchList = new ArrayList<DBRestfulResource>();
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
        // Reached only if no branch returned. The flag handling above ensures one of them does,
        // unless an exception occurs.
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
            // Unlike the other endpoints, this one does not call setContext. It lazily takes the
            // context connection and builds the manager itself, and it keeps both in instance
            // fields for reuse.
            if( null == mGIManager )
            {
                if(m_repConn == null)
                {
                    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
                }
                mGIManager = new GIManager(m_repConn);
            }
            // Always true after the block above, because the constructor either returns an
            // instance or throws.
            if ( null != mGIManager )
            {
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
            // The procedure manager is built on the execution context's connection. setContext
            // must therefore run first.
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection());
            ProcedureConfiguration configuration =  ConfigUtil.getProfileProcedureConfiguration("EXPORT_GOLD_IMAGE");
            if(configuration == null)
            {
                s_log.warning("Procedure configuration cannot be null.");
                responseString.append("Procedure configuration cannot be null.");
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
            }
            // Fills the procedure configuration from the input. Any non-empty message is returned
            // as-is as a 400 and nothing is submitted.
            String message = validateAndSetImageProfileDataForExport(input, configuration);
            if(!ConfigUtil.isNullOrEmpty(message)) {
                return Response.status(Status.BAD_REQUEST).entity(message).build();
            }
            String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ExportSoftwareImage"));
            ProcedureExecutionManager pem = factory.getExecutionManager();
            @SuppressWarnings("deprecation")
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            // Assumes the submission produced at least one execution. An empty list makes get(0)
            // throw, and the catch turns that into a 500.
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();

            // The tracking URL is the request URL cut before "em/websvcs". If that marker is
            // absent, indexOf returns -1 and substring throws, which also ends in a 500 after the
            // procedure was already submitted.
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
            ProcedureConfiguration configuration =  ConfigUtil.getProfileProcedureConfiguration("IMPORT_GOLD_IMAGE");
            if(configuration == null)
            {
                s_log.warning("Procedure configuration cannot be null.");
                responseString.append("Procedure configuration cannot be null.");
                return Response.status(Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
            }
            // Validation must run before submitProcedure, because the configuration it fills is
            // what gets submitted.
            String message = validateAndSetImageProfileDataForImport(input, configuration);
            if(!ConfigUtil.isNullOrEmpty(message)) {
                return Response.status(Status.BAD_REQUEST).entity(message).build();
            }
            String guid = factory.getManager().submitProcedure(configuration, getDefaultInstanceName("ImportSoftwareImage"));
            ProcedureExecutionManager pem = factory.getExecutionManager();
            @SuppressWarnings("deprecation")
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
            // Same single-execution assumption as the export path. An empty list surfaces as a 500
            // through the catch.
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();

            // Same URL derivation as export. A request path without "em/websvcs" fails here after
            // the import job has already been submitted.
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
        // A null name becomes an empty prefix, so the result starts with "_" followed by the user
        // name.
        if( null == procedureInstanceName )
        {
            procedureInstanceName = "";
        }

        // format timestamp
        String timestampPattern = "MM_dd_yyyy_HH_mm_aaa";
        // Locale.ENGLISH keeps the AM/PM marker fixed whatever the server locale is. The pattern
        // mixes 24-hour HH with a marker and yields 19 characters, for example
        // 03_14_2024_15_07_PM.
        SimpleDateFormat dateFormat = new SimpleDateFormat(timestampPattern, Locale.ENGLISH);

        // default instance name: up to 64 characters
        String defaultInstanceName = getNameWithoutTimestamp(procedureInstanceName, EMExecutionContext.getExecutionContext().getEMUser());
        // Appends "_" and the timestamp to the capped name, giving at most 44 + 1 + 19 = 64
        // characters.
        return defaultInstanceName + "_" + dateFormat.format(new Date()).toString();
    }

    // up to 44 characters
    private String getNameWithoutTimestamp(String procedureInstanceName, String FMWUsername)
    {
        String defaultNameWithoutTimestamp = procedureInstanceName+"_"+FMWUsername;
        if(defaultNameWithoutTimestamp.length() > 44)
        {
            int diff = defaultNameWithoutTimestamp.length() - 44;

            // If both parts are long, neither is cut by the exact overflow. Each is clamped to a
            // fixed share instead, 33 for the prefix and 10 for the user.
            if (procedureInstanceName.length() > 33 && FMWUsername.length() > 10)
            {
                defaultNameWithoutTimestamp = procedureInstanceName.substring(0,33)+"_"+FMWUsername.substring(0,10);
            }
            else if (procedureInstanceName.length() > 33)
            {
                // Only the prefix is long, so it alone gives up the overflow. Example: a
                // 40-character prefix and an 8-character user give 49, diff 5, so the prefix is
                // cut to 35 and the total is 35 + 1 + 8 = 44.
                int max_possible_length = procedureInstanceName.length() - diff;
                defaultNameWithoutTimestamp = procedureInstanceName.substring(0,max_possible_length)+"_"+FMWUsername;
            }
            else if (FMWUsername.length() > 10)
            {
                // Only the user name is long, so it alone gives up the overflow. Example: a
                // 20-character prefix and a 30-character user give 51, diff 7, so the user is cut
                // to 23 and the total is 20 + 1 + 23 = 44.
                int max_possible_length = FMWUsername.length() - diff;
                defaultNameWithoutTimestamp = procedureInstanceName+"_"+FMWUsername.substring(0,max_possible_length);
            }
        }

        return defaultNameWithoutTimestamp;
    }

    
}
