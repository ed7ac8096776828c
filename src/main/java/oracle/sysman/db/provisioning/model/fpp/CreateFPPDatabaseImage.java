/*
 * Runs as one step of a provisioning job that turns an existing Oracle home into a Fleet Patching
 * and Provisioning (FPP) database image and prepares the variables used by a later REST import
 * step. execute fixes the order. First it reads the job variables into the instance fields. Then
 * it records the image, its version, its patches and its series link in the repository. Next it
 * makes sure a working directory exists on the home's host. Last it writes the REST URLs, JSON
 * payloads, success markers, credential GUID and connection settings back into job variables. Any
 * failure is reported through logError, which always throws ProcedureException and so ends the
 * step.
 */
package oracle.sysman.db.provisioning.model.fpp;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.codehaus.jettison.json.JSONException;

/**
 * Jackson omits null properties when this object is serialized. Most fields are plain per-run
 * state: parseSourceData fills them from job variables, and the later methods only read them.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CreateFPPDatabaseImage extends ProvCommonComputeStep {

	/**
	 * Host credential resolved in parseSourceData. It is used for the remote directory check, for
	 * creating the directory and for the reference target list.
	 */
	private EMCredentialReference m_hostCred = null;
	private String m_genWorkDir = null; // Notused
	private String m_workDir = null; // Not used
	String m_uploadFileEntryPath = null; // Not used
	/**
	 * Host of the Oracle home target. If the target manager does not supply it, insertGIData fills
	 * it from the repository.
	 */
	private String m_hostName = null;
	private String homeName = null;	
	private String serverGuid = null;
	private static final String 	TRUE ="true";
	private String homeLocation = null;
	private String serverName = null;
	private String seriesName = null;
	private String imageName = null;
	private String imageType = null;
	private String clientServerName = null;
	private String imageState = null;
	private static String PUBLISHED = "PUBLISHED";
	private String workingDirectory = null;
	/**
	 * Series id taken from the IMAGE_ID variable. An empty value makes insertGIData skip recording
	 * the image and version.
	 */
	private String imageId = null; 
	private String schedule = null; 
	private String credVar = null;
	private String credValue = null;
	private String imageOwner = null;
	/**
	 * Chooses the REST series URL form, from IS_EXISTING_SERIES. Boolean.valueOf gives true only
	 * for "true" in any case, so null or any other text means a new series.
	 */
	private boolean isExistingSeries = false;
	/**
	 * Raw extra options text in the form key:value;key:value. deriveImageOptions parses it.
	 */
	private String fppAdditionalOptions = null;
	private String fppRestUser = null;
	
	private static final Logger s_logger = Logger.getLogger(CreateFPPDatabaseImage.class); 

	/**
	 * Main entry point to Procedure from Execution environment. Reads the inputs from the incoming context,
	 * records the image in the repository, prepares the working directory and sets the variables
	 * used by the import image REST step.
	 * 
	 * @param args : none
	 */
	public Object execute(Object[] args) throws ProcedureException 
	{

		// Tracks whether the provisioning context was actually set, so that the finally block
		// clears only a context this call created.
		boolean ctxSet = false;

		try {
			// The provisioning context is bound to the job owner before any repository or software
			// library work below.
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
			
			// Verify the Sofware Library is configured
			if  ( ! ConfigUtil.isSwlibSetup() )
				throw new ProcedureException("Software library is not configured.");

			// Must run first, because every later call reads the fields it sets: host name,
			// credential, names, state and working directory.
			parseSourceData(); // parse the source input data from the job variables

			// Repository records are written before any remote work. It also sets
			// DATABASE_IMAGE_ID, DB_GI_IMAGE_VERSION and HASHCODE for later steps.
			insertGIData();

			// Registers the home's host, with its credential, in FPP_HOST_LIST. It relies on
			// m_hostName and m_hostCred being resolved already.
			createRefTargetList();

			//Create the Working directory in case if it doen't exist. 
			if ( ! dirExists(m_hostName, m_hostCred, workingDirectory) )
				createRemoteDirectory(m_hostName, m_hostCred, workingDirectory);
			
			// The REST step variables are set in this order. Generic variables come from FPPUtil
			// first, then URLs, series payload, image payload, success markers, and last the
			// credential and SSL/timeout properties.
			setImportImageRestStepData(); // Set Variables for import image REST step
			setImportImageRestStepURIData(); //Set the REST URIs for import REST step
			populateSeriesPayLoadDetails(); //Set the Series Payload details
			populateImagePayLoadDetails(); // Set the Image Payload details
			populateImageResponseStatusParams(); // Set the status response parameters and the values
			populateFppDetails(); // Set the credential and connection properties
		} catch (Exception e) {
			// Every failure, including ProcedureExceptions already raised by logError inside the
			// helpers, is re-reported here and rethrown as a new ProcedureException that carries
			// only the message.
			logError("Error occurred while setting Database Image Properties. " + e.getMessage());
		} finally {
			// Runs on both success and failure, so the context set at the start never stays bound
			// after the step.
			if ( ctxSet )
				ProvisioningRequest.clearContext();
		}		
		// No result is passed back to the job framework. All output travels through job variables.
		return null;
	}
	
	/**
	 * Reads the job inputs into fields, resolves the Oracle home target and its host credential,
	 * and applies defaults. A missing home location or server name, or a failure other than
	 * TargetException while reading the target, aborts through logError.
	 */
	private void parseSourceData() throws ProcedureException 
	{

		writeDebugMsgToJobLog("================================================================\n");
    	writeDebugMsgToJobLog("\t\t FPP Target Details\n");
		writeDebugMsgToJobLog("================================================================\n");

		serverName = getVariableValueAsString("FPP_SERVER");
		serverGuid = getVariableValueAsString("FPP_SERVER_GUID");
		imageId = getVariableValueAsString("IMAGE_ID");
		seriesName = getVariableValueAsString("IMAGE_NAME");
		imageName = getVariableValueAsString("VERSION_NAME");
		imageType = getVariableValueAsString("IMAGE_TYPE");
		imageState = getVariableValueAsString("STATE");
		workingDirectory = getVariableValueAsString("WORKING_DIRECTORY");
		clientServerName = getVariableValueAsString("CLIENT_NAME");
		schedule = getVariableValueAsString("SCHEDULE");
		// The credential variable name is fixed. Its value is the credential reference that is
		// looked up for the home's host.
		credVar = "REF_HOST_CREDENTIALS";
		credValue = getVariableValueAsString(credVar);
		homeName = getVariableValueAsString( "REF_TARGET_NAME");
		
		isExistingSeries = Boolean.valueOf(getVariableValueAsString("IS_EXISTING_SERIES"));
		fppAdditionalOptions = getVariableValueAsString("FPP_OPTIONS");
		fppRestUser = getVariableValueAsString("FPP_REST_USER");
		
		//Get the oracle_home name and location
		TargetInstance tgtInst = null;
		
		try {
			try {
				// The home target's host becomes m_hostName. On TargetException only a debug
				// message is written, and processing continues to the property read below.
				tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
				m_hostName = tgtInst.getHost();
			} catch(TargetException e) {
				writeDebugMsgToJobLog("\n\nCannot get target instance for target : " +homeName );
			}
			// INSTALL_LOCATION of the home target becomes the path sent as the image source in the
			// REST payload.
			homeLocation = tgtInst.getProperty("INSTALL_LOCATION");
			writeDebugMsgToJobLog("\n\nInstalled oracle home is : " + homeLocation);
				
		}catch(Exception e) {
			writeErrMsgToJobLog("\n\n Exception while getting target inatance details" + e.getMessage());
			logError("\nException while getting target inatance details"+e.getMessage());
		}
		
		if ( DbProvCommonUtil.isNullOrEmpty(homeLocation) )
		{
			logError("Oracle Home Location is Null");
		}
		// Get the host credentials
		try {
			// The credential is resolved against the home's host, with host type and
			// HostCredsNormal as the credential set.
			m_hostCred =  DbProvCommonUtil.getCredentialReference(credValue, m_hostName, "host", "HostCredsNormal");
			
			// Get the user name from the credential reference and use it to populate the Image Owner value
			String userName = m_hostCred.getCredential().getTargetUsername();
			// The image owner is built as the host username at the FPP server name. For example,
			// user oracle and server fpp1 give "oracle@fpp1".
			imageOwner= userName+"@"+serverName;
		}  catch (SQLException e) {
			logError("Error occurred while fetching host credential. " + e.getMessage());
		} catch (EMCredentialException e) {
			logError("Error occurred while fetching host credential. " + e.getMessage());
		}
		
		if( DbProvCommonUtil.isNullOrEmpty(imageState) ) 
		{
			// An empty or missing STATE defaults to PUBLISHED.
			imageState = PUBLISHED;
		}
		
		if ( DbProvCommonUtil.isNullOrEmpty(serverName) )
		{
			logError("FPP Server name is empty. You must specify a valid Server Name");
		}

		// Show the FPP target details
		writeDebugMsgToJobLog("\tFPP Server Guid : " + serverGuid + "\n");
		writeDebugMsgToJobLog("\tFPP Server Name : " + serverName + "\n");
		
		if( !DbProvCommonUtil.isNullOrEmpty(clientServerName) )
		{
			writeDebugMsgToJobLog("\tFPP Client Name : " + clientServerName + "\n");
		}
		writeDebugMsgToJobLog("\tSeries Guid     : " + imageId + "\n");

		writeDebugMsgToJobLog("\tFPP Series Name :  " + seriesName + "\n");
		writeDebugMsgToJobLog("\tImage Name      : " + imageName + "\n");
		writeDebugMsgToJobLog("\tFPP Image Type  : " + imageType + "\n");
		writeDebugMsgToJobLog("\tFPP Image State : " + imageState + "\n");
		writeDebugMsgToJobLog("\tFPP Image Owner : " + imageOwner + "\n");
		
		if( !DbProvCommonUtil.isNullOrEmpty(schedule) ){
			writeDebugMsgToJobLog("\tExecution time : " + schedule + "\n");
		}
		
		writeDebugMsgToJobLog("\tHOST CRED      : " + credValue + "\n");
		writeDebugMsgToJobLog("\tREF TARGET NAME : " + homeName + "\n");

		// With no working directory given, the EM stage directory of the host is used. It is also
		// written back to WORKING_DIRECTORY so later steps see the same path.
		if ( DbProvCommonUtil.isNullOrEmpty(workingDirectory) ) {

			String emStageDir = null;
        	
        	writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");

        	try {
				emStageDir = DbProvCommonUtil.fetchStageDirectory(m_hostName);
    			setVariableValue("WORKING_DIRECTORY", emStageDir);
    			workingDirectory = emStageDir;

			} catch (Exception e) {
				// A failure here is only logged as a warning. workingDirectory then stays empty
				// and is passed to the directory check as is.
				s_logger.warning("Error while fetching EM stage directory: " + e.getMessage(), e);
			}
		}

		writeDebugMsgToJobLog("\tFPP Working Directory : " + workingDirectory + "\n");
	}

	/**
	 * Copies the generic variables built by FPPUtil into the job. A failure to build the map
	 * aborts, because logError throws. A locked variable only logs an error and the loop moves on
	 * to the next key.
	 */
	private void setImportImageRestStepData() throws IOException, ProcedureException {
		
		writeDebugMsgToJobLog("\n\n Setting Import Image REST Step data...");
		//populate Import Image REST step variable data
		Map<String,String> fppVars=new HashMap<String,String>();
		
		try{
			fppVars = FPPUtil.populateRestStepVariables();

		}catch(Exception e) {
			writeErrMsgToJobLog("\n\n Exception while populating REST variables" + e.getMessage());
			logError("\nException while populating REST variables"+e.getMessage());
		}

		fppVars.forEach((key,value)-> {
			s_logger.info("Key: " + key + ", Value: " + value);
			try{
			    String valueString = value;
			    // Commas in values are escaped with a backslash before storing. For example, "a,b"
			    // is stored as "a\,b". In the replacement string, "\\\\" yields one literal
			    // backslash.
			    if(valueString.contains(",")){
			    	valueString = valueString.replaceAll("," , "\\\\,");
			    }
			    setVariableValue(key, valueString);
				}
				catch(LockedVariableException e1) {

					writeErrMsgToJobLog("\n\n Error Setting the variables for deploy REST step" + e1.getMessage());
				}
			});
	}

	@SuppressWarnings("deprecation")
	private void insertGIData() throws ProcedureException {
		// The version row below gets this timestamp in yyyy-MM-dd HH:mm:ss form, formatted with
		// the execution context's locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());  
		Date now = new Date();
	    String currentDate = dateFormat.format(now);
	    
	    GIManager giManager = new GIManager(getConn());
	    
	    FPPUtil fppUtil = new FPPUtil();
		
	    if(DbProvCommonUtil.isNullOrEmpty(m_hostName)){
	    	// Fallback host lookup from the repository, used when parseSourceData could not get
	    	// the host from the target manager.
	    	m_hostName = FPPUtil.getRefTargetHostName(getConn(), homeName, "oracle_home");
		}
		
	    //Generate the GUID
	    String OhGuid = DbProvCommonUtil.getTargetGUID(homeName , "oracle_home");
	    
		List<String> hostnames = new ArrayList<String>();
	    String platformId = "";
	    String platformName = "";
	    List<DbProvCommonPlatform> plats = null;
	    
	    hostnames.add(m_hostName);
	    plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), hostnames);
		
	    // Exactly one platform row is required. Zero or several matches abort through logError,
	    // because the platform name cannot be chosen.
	    if(null != plats && plats.size() == 1){
			platformId = plats.get(0).getAruId();
			platformName = DbProvCommonUtil.getPlatformByID(platformId);
		}else{
			logError("Unable to fetch the platform ID and platform name for the specified host. Please verify that the host name - "+m_hostName+" is correct and the host collections are happened.\n");
		}
	    
	    GIObject giObject = null;
	    String hashCode = null;
	    
    	try {
			// Loads the series record. Its purge policy name and value are copied to
			// PROFILE_PURGE_POLICY_TYPE and PROFILE_PURGE_POLICY_VALUE.
			giObject = giManager.getImage(imageId);
		} catch (SQLException e) {
			s_logger.severe("\nException Occurred while getting image ID details" , e.getMessage());
			logError("\nException Occurred while getting image ID details");
		}
    	try {
			setVariableValue("PROFILE_PURGE_POLICY_TYPE",giObject.getmPurgePolicyName());
			setVariableValue("PROFILE_PURGE_POLICY_VALUE",giObject.getmPurgePolicyValue());
		} catch (LockedVariableException e) {
			s_logger.severe("\nError Setting the variables for Purge policy Type/Value " , e.getMessage());
			logError("\nError Setting the variables for Purge policy Type/Value");
		}
   	
    	// Record the image and its version only when a series id is given
		if ( !imageId.isEmpty() ) {
			
			String imageVersion = null;
			
			try {
				// The image version comes from the repository version of the Oracle home target.
				// It is null when no row matches.
				imageVersion = getTargetVersion(getConn(), homeName , "oracle_home" );
				writeDebugMsgToJobLog("Image Version : " + imageVersion + "\n");
			} catch (SQLException e) {
				s_logger.severe("\nException occurred while trying to get the target version", e.getMessage());
				logError("\nException occurred while trying to get the target version");
			}
	 
			// The empty-string and zero arguments are passed as literals. The image is described
			// by name, server, owner, state, type, version, platform and the current EM user.
			FPPImageObject fppObj = new FPPImageObject("",imageName, serverName, imageOwner, "", imageState, imageType, imageVersion, platformName, EMExecutionContext.getExecutionContext().getEMUser(), "", 0, 0,0);
			RAW imageID = null;
			
			try {
				// The upsert returns the image's RAW id, exposed as hex text in DATABASE_IMAGE_ID.
				// The association and patch inserts below use the same RAW.
				imageID = fppUtil.upsertFppImage(fppObj, getConn());
				setVariableValue("DATABASE_IMAGE_ID", imageID.stringValue());
			} catch (SQLException e) {
				s_logger.severe("\nException occurred during upsert of the FPP Image" , e.getMessage());
				logError("\nException occurred during upsert of the FPP Image");
			} catch (LockedVariableException e) {
				s_logger.severe("\nError Setting the variables for Image ID " , e.getMessage());
				logError("\nError etting the variables for Image ID ");
			}
			
			try {
				// Links the series id to the newly upserted image id.
				fppUtil.createAssocs(imageId, imageID, getConn());
			} catch(Exception e) {
				s_logger.severe("Exception Occurred while creating the series and image associations", e.getMessage());
				logError("Exception Occurred while creating the series and image associations");
			}
	    	
	    	imageId.toString();
			
			// Insert the patch details
			try {
		    	// The home GUID hex text is turned into bytes so the image's patch rows can be
		    	// keyed by the home.
		    	RAW homeGuid = new RAW(RAW.hexString2Bytes(OhGuid));
		    	fppUtil.insertPatchInfo(homeGuid, imageID, getConn());
		    	
		    } catch (SQLException e) {
		    	s_logger.severe("\nException occurred during insert Patch detail" , e.getMessage());
				logError("\nException occurred during insert Patch detail");
		    }
			
			// insert image version details

			try {
				 // The hash code is generated from the home target name. It is stored in the
				 // version row and in the HASHCODE variable.
				 hashCode = giManager.generateHashCode(homeName);
			} catch (SQLException e) {
				s_logger.severe("\nException occurred while generating hashcode" , e.getMessage());
				logError("\nException occurred while generating hashcode");
			}

			String versionId = null;
			
			try {
				// The version row starts as DRAFT with status PROVISIONING_IN_PROGRESS, under the
				// series id and image name. The returned id is the version id used below.
				versionId = giManager.upsertVersion(new GIVersionObject("",imageId,imageName,"",GIVersionObject.DRAFT,"-1",hashCode,currentDate,GIVersionObject.PROVISIONING_IN_PROGRESS));
			} catch (SQLException e2) {
				s_logger.severe("\nSQLException occurred during insert of version details in repository table" , e2.getMessage());
				logError("\nSQLException occurred during insert of version details in repository table");
			}
			
			ProcedureManager procMgr=ProcedureManagerFactory.instance(getConn()).getManager();
			
			writeDebugMsgToJobLog("New version is created. Version id : " + versionId);

			// Insert the execution/instance guid details to repository

	    	try {
				// The job instance GUID and execution GUID are recorded on the version, so the
				// version can be traced back to this run.
				giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_INSTANCE_GUID, 
						procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
				writeDebugMsgToJobLog("Added Version property : " + GIPropEnum.CREATE_INSTANCE_GUID);
				giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_EXECUTION_GUID, 
						procMgr.getExecution(getExecutionContext().getExecutionGUID()).getGUID());
				writeDebugMsgToJobLog("Added Version property : " + GIPropEnum.CREATE_EXECUTION_GUID);
					// DB_GI_IMAGE_VERSION and HASHCODE are set only after both properties are
					// added. If either property insert fails, the step aborts before these
					// variables are set.
					setVariableValue("DB_GI_IMAGE_VERSION",versionId);
				
				setVariableValue("HASHCODE" , hashCode);
			} catch (SQLException e1) {
				s_logger.severe("\nSQLException occurred during insert of property details in repository table", e1.getMessage());
				logError("\nSSQLException occurred during insert of property details in repository table");
			} catch (LockedVariableException e) {
				s_logger.severe("\nError Setting the variables for Image version/hashcode " , e.getMessage());
				logError("\nError etting the variables for Image version/hashcode");
			}
		}

	}
	
	/**
	 * Builds a display name from version, home kind and platform, with a numeric suffix when
	 * matching images already exist. Integer.parseInt throws NumberFormatException when platformID
	 * is not numeric.
	 */
	private String initImageName(String version, String platformName, String platformID, String targetType) throws SQLException {
		
		String imageName = null; 
		int currImageNumber = 0;
		String targetTypeDisplayString = null;
		GIManager manager =  new GIManager(getConn());
		List<GIObject> images = manager.searchImage("", version, "", "", Integer.parseInt(platformID), targetType);
		
		// The suffix skips 1. No existing images give no suffix, one gives "_2", two give "_3".
		currImageNumber = images.size();
		if( currImageNumber != 0 ) {
			currImageNumber++;
		}
		
        if ( targetType.equalsIgnoreCase("oracle_database") ){
        	targetTypeDisplayString = "OracleHome";
        }
        else if ( targetType.equalsIgnoreCase("rac_database") ){
        	targetTypeDisplayString = "RACDatabaseHome";
        }
        else{
        	targetTypeDisplayString = "GIHome";
        }

        // For example, version 19.0.0.0.0, type oracle_database and platform "Linux x86-64" give
        // "19.0.0.0.0 OracleHome- Linux x86-64". Any other type than the two database types is
        // labelled GIHome.
        imageName = version + " " + targetTypeDisplayString + "- " + platformName;
        if (currImageNumber > 0)
                imageName = imageName + "_" + String.valueOf(currImageNumber);

        // The name is cut to its first 64 characters, so a long platform name can drop the suffix.
        if ( imageName.length() > 64 )
            imageName = imageName.substring(0,64);
        
		return imageName;
	}
	
	/**
	 * Calls the repository function that returns a ref cursor of versions for the target. If
	 * several rows come back, the last row's version wins. No rows give null.
	 */
	private String getTargetVersion(Connection conn, String targetName, String targetType) throws SQLException {

		String version = null;
		CallableStatement cStmt = null;
		ResultSet rs = null;
		
		try {
			cStmt = conn.prepareCall("{ ? = call dbprov_profile.fetch_target_version(?, ?)}");
			cStmt.clearParameters();
			cStmt.registerOutParameter(1, OracleTypes.CURSOR);
			
			cStmt.setString(2, targetName);
			cStmt.setString(3, targetType);

			cStmt.execute();

			rs = (ResultSet) cStmt.getObject(1);

			if (rs != null) {
				while (rs.next()) {
					version = rs.getString("version");
				}
			}
		} finally {
			// Statement and cursor are closed even when the call fails.
			JDBCUtil.close(cStmt,rs);
		}

		return version;
	}

	/**
	 * Adds the home's host as a host target with its credential under defaultHostCred to
	 * FPP_HOST_LIST. A credential error aborts through logError.
	 */
	private void createRefTargetList() throws ProcedureException {
		
		TargetList tgtList = getTargetList("FPP_HOST_LIST"); 
		
		// Construct host targets in host target list
		Target tgt = createTarget( tgtList );
		
		try {
			writeDebugMsgToJobLog("\nAbout to create the reference target list...\n");
			tgt.setName(m_hostName);
			tgt.setType("host");
			tgt.addCredential("defaultHostCred",m_hostCred);
			tgtList.add( tgt ); // add it to host list
			writeDebugMsgToJobLog("Reference target list created successfully.\n");
		} catch (CredentialException e) {
			logError("Error occurred while setting host credential. " + e.getMessage());
		}
	}
	
	/**
	 * Creates the working directory on the host by running a small Perl script with the host
	 * credential. Any nonzero exit code or communication error aborts through logError.
	 */
	private void createRemoteDirectory(String hostName, EMCredentialReference credsRef, String genWorkDir) 
			throws ProcedureException {
		
		oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(hostName, "host");
		// %perlbin% is left for the remote command execution to resolve to the agent's Perl
		// binary.
		String PERL_COMMAND = "%perlbin%/perl";
		// Escape the directory for use inside a single-quoted Perl string
		String quotedWorkDir = genWorkDir == null ? null : genWorkDir.replace("\\", "\\\\").replace("'", "\\'");
		StringBuffer input = new StringBuffer();
		input.append("#!/usr/bin/perl\n");
		input.append("use File::Path;\n");
		// mkpath also creates any missing parent directories. die makes the script exit nonzero,
		// which the exit-code check below reports.
		input.append("mkpath('" + quotedWorkDir +"')  or die (\"Error: Unable to create the working directory $!\" );\n");
		input.append("exit 0; \n");
		String script = input.toString();

		String[] output = new String[1]; 
		try {
			ExecutionContext context = getExecutionContext();
			
			int code = context.executeRemoteCommand(PERL_COMMAND,
													new String[0],
													tgt,
													credsRef,
													script,
													output);
			if ( code == 0 ) {
				writeDebugMsgToJobLog("Create the remote directory successfully\n");
			}
			else {
				logError("Exit code: " + code + "\nError: Unable to create the working directory '" + genWorkDir + "' on host '" + hostName + "'. Ensure the directory is not present.");
			}
		} catch (RemoteOperationException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		} catch (CommException e) {
			logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
		}
	}
	
	/**
	 * Asks the host whether dir exists. Element 2 of the result is an error message and element 3
	 * the status. Any error text aborts, and only the status "OK" counts as existing.
	 */
	@SuppressWarnings("unchecked")
	private boolean dirExists(String hostName, EMCredentialReference credsRef, String dir)
			throws ProcedureException, SQLException {

		ArrayList<String> params = new ArrayList();
		
		params = DBVerifyRemoteOp.dirExists(getConn(), hostName, "host", credsRef, dir, EMExecutionContext.getExecutionContext().getLocale());
		String errMsg = params.get(2);

		if (errMsg.length() != 0) {
			logError("Error while checking directory existence for directory - " + dir + " on target - " + hostName + errMsg);
			throw new ProcedureException(errMsg);
		}
		
		String retVal = params.get(3);
		if (retVal.equals("OK")) 
			return true;
		return false;
	}
	
	/**
	 * Builds the three REST URLs from the FPP server's base URI. A null base leaves them unset.
	 * For example, with series DB19 and image DB19_RU, a new series gives <base>/series/DB19, and
	 * an existing one gives <base>/series/DB19/images/DB19_RU.
	 */
	private void setImportImageRestStepURIData() throws ProcedureException {
		
		String URL = null;
		String imageURL = null;
		String seriesURL = null;
		String responseURL = null;
		try
		{
			URL = FPPUtil.getURI(serverGuid, getConn());
			
			if (URL != null)
			{
				imageURL = URL + "/images";
				setVariableValue ("REST_IMG_URL", imageURL);
				if (isExistingSeries)
					seriesURL = URL + "/series/" + seriesName + "/images/" + imageName;
				else
					seriesURL = URL + "/series/" + seriesName;
				
				setVariableValue("REST_SERIES_URL", seriesURL);
				// The response URL always points at the image by name, <base>/images/<imageName>,
				// whether the series is new or existing.
				responseURL = URL + "/images/" + imageName;
				setVariableValue("REST_RESPONSE_URL", responseURL);
			}
			
		}catch(ProcedureException e) {
			s_logger.severe("\n\n Procedure Exception: Error while getting REST URL details " + e);
			writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
			logError("\n\nError while getting REST URL details " + e.getMessage());
		}catch(LockedVariableException e) {
			s_logger.severe("\n\n Locked VariableException: Error setting the URL variables import image REST step " + e);
			writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
			logError("\n\nError setting URL variables import image REST step " + e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nFPP IMAGE :REST URL : " + getVariableValueAsString("REST_IMG_URL"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST URL :" + getVariableValueAsString("REST_SERIES_URL"));
		writeDebugMsgToJobLog("\nFPP IMAGE RESPONSE :REST URL : " +getVariableValueAsString("REST_RESPONSE_URL"));
    }
	
	/**
	 * Stores the response field path /imageId and the image name as the pair of values that the
	 * import response is checked against. A locked variable aborts.
	 */
	private void populateImageResponseStatusParams() throws ProcedureException {
		
		try
		{
			setVariableValue("JOB_STATUS_RESPONSE_STATUS_PARAMETER", "/imageId");
			setVariableValue("JOB_SUCCESS_RESPONSE_STATUS_VALUE", imageName);
		}
		catch(LockedVariableException e) {
			s_logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step " + e);
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step " + e.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step " + e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nFPP REST RESPONSE REST JOB_STATUS_PARAMETER : " + getVariableValueAsString("JOB_STATUS_RESPONSE_STATUS_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP REST RESPONSE REST JOB_SUCCESS_STATUS_VALUE : " + getVariableValueAsString("JOB_SUCCESS_RESPONSE_STATUS_VALUE"));
	}
	
	/**
	 * Stores the series payload, built by FPPUtil from the image name, along with the /seriesId
	 * path and the series name as its success value. A JSONException is only logged, while the
	 * other failures abort through logError.
	 */
	private void populateSeriesPayLoadDetails() throws ProcedureException
	{
		String payload = null;
		try
		{
			payload = FPPUtil.getSeriesPayload(imageName); 
			setVariableValue ("REST_SERIES_PAYLOAD", payload);
			setVariableValue("JOB_STATUS_SERIES_PARAMETER",  "/seriesId");
			setVariableValue("JOB_SUCCESS_STATUS_SERIES_VALUE", seriesName);
			
		}catch(JSONException e){
				writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step " + e.getMessage());
				s_logger.severe("\n\n JSON Exception: Error Setting the Series Payload variables import image REST step " + e);
		}catch(LockedVariableException e) {
			s_logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step " + e);
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step " + e.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step " + e.getMessage());

		}catch(ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error setting Series Payload variables import image REST step " + e.getMessage());
			s_logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step " + e);
			logError("\n\nError setting Series Payload variables import image REST step " + e.getMessage());
		}
		
		writeDebugMsgToJobLog("\nFPP SERIES REST payload : " +getVariableValueAsString("REST_SERIES_PAYLOAD"));
		writeDebugMsgToJobLog("\nFPP SERIES REST JOB_STATUS_PARAMETER : " + getVariableValueAsString("JOB_STATUS_SERIES_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP SERIES REST JOB_SUCCESS_STATUS_VALUE : " +getVariableValueAsString("JOB_SUCCESS_STATUS_SERIES_VALUE"));
	}
	
	/**
	 * The payload stored for the REST step keeps the superuser password. A second, separately
	 * built copy with the password set to null is the one written to the job log. Because nulls
	 * are omitted, the password field does not appear in the log.
	 */
	private void populateImagePayLoadDetails() throws ProcedureException{

		FPPImportImageInfo importImageInfo = null;
		
		try {

			importImageInfo = getImportImageInfo();
			
			setVariableValue("REST_IMAGE_PAYLOAD", getImportImagePayload(importImageInfo));
			FPPImportImageInfo logImageInfo = getImportImageInfo();
			logImageInfo.setSuperUserPasswd(null);
			writeDebugMsgToJobLog("\nFPP REST payload : " + getImportImagePayload(logImageInfo));
		} catch(Exception e) {
			writeErrMsgToJobLog("\n\n Error setting Image Payload variables import image REST step " + e.getMessage());
			logError("\n\nError setting Image Payload variables import image REST step " + e.getMessage());
		}
	}
	
	/**
	 * Maps the fields and parsed options into the import request. Unset fields stay null and are
	 * dropped from the JSON. A missing image name aborts, because logError throws.
	 */
	private FPPImportImageInfo getImportImageInfo() throws Exception {
		FPPImportImageInfo fppImportInfo = new FPPImportImageInfo();

		//Additional options parsing
		Map <String , String> fppOptions=deriveImageOptions();

		// set the client
		if ( !DbProvCommonUtil.isNullOrEmpty(clientServerName) )
			fppImportInfo.setClient(clientServerName);
	
		//set the imageName, it is mandatory parameter
		if ( ! DbProvCommonUtil.isNullOrEmpty(imageName) )
			fppImportInfo.setImageName(imageName);
		else {
			logError("\tMissing mandatory option -image\n");
		}

		// set the import/run image Path
		if( !DbProvCommonUtil.isNullOrEmpty(homeLocation) )
			fppImportInfo.setPath(homeLocation);
		
		// set the Image Type
		if( !DbProvCommonUtil.isNullOrEmpty(imageType) )
			fppImportInfo.setImageType(imageType);

		// set the schedule
		if( !DbProvCommonUtil.isNullOrEmpty(schedule) )
			fppImportInfo.setSchedule(schedule);

		// Set the Import Image State
		if( !DbProvCommonUtil.isNullOrEmpty(imageState) )
			fppImportInfo.setState(imageState);
		
		// set the optional parameters
		if ( fppOptions != null && !fppOptions.isEmpty() && fppOptions.size() > 0 )
		{
			// set the auth
			String auth = getValueFromOptions("auth",fppOptions);
			fppImportInfo.setAuth(auth);

			// set the authArgs
			String authArgs = getValueFromOptions("authArgs",fppOptions);
			fppImportInfo.setAuthArgs(authArgs);

			// set the CC
			String cc = getValueFromOptions("cc",fppOptions);
			fppImportInfo.setCc(cc);

			// set the host name
			String host = getValueFromOptions("host",fppOptions);
			fppImportInfo.setHost(host);

			// set the notify
			String notify = getValueFromOptions("notify",fppOptions);
			fppImportInfo.setNotify(notify);

			// set the Patches
			String patches = getValueFromOptions("patches",fppOptions);
			fppImportInfo.setPatches(patches);

			// set the PathOwner
			String pathOwner = getValueFromOptions("pathOwner",fppOptions);
			fppImportInfo.setPathOwner(pathOwner);

			// set the port
			String port = getValueFromOptions("port",fppOptions);
			fppImportInfo.setPort(port);

			// set the psu
			String psu = getValueFromOptions("psu",fppOptions);
			fppImportInfo.setPsu(psu);

			// set the root
			String root = getValueFromOptions("root",fppOptions);
			fppImportInfo.setRoot(root);

			// set the sudoPath
			String sudoPath = getValueFromOptions("sudoPath",fppOptions);
			fppImportInfo.setSudoPath(sudoPath);

			// set the sudoUser
			String sudoUser = getValueFromOptions("sudoUser",fppOptions);
			fppImportInfo.setSudoUser(sudoUser);

			// set the superUserPasswd
			String superUserPasswd = getValueFromOptions("superUserPasswd",fppOptions);
			fppImportInfo.setSuperUserPasswd(superUserPasswd);

			// set the targetNode
			String targetNode = getValueFromOptions("targetNode",fppOptions);
			fppImportInfo.setTargetNode(targetNode);

			// set the userActionData
			String userActionData = getValueFromOptions("userActionData",fppOptions);
			fppImportInfo.setUserActionData(userActionData);

			// set the version
			String version = getValueFromOptions("version",fppOptions);
			fppImportInfo.setVersion(version);

			// set the zip
			String zip = getValueFromOptions("zip",fppOptions);
			fppImportInfo.setZip(zip);
		}
		return fppImportInfo;
	}
	
	/**
	 * Serializes with NON_NULL inclusion, so only the fields that were set appear in the JSON
	 * text.
	 */
	private String getImportImagePayload(FPPImportImageInfo importImage) throws Exception {
		
		String importImagepayload = null;
		ObjectMapper oMapper = new ObjectMapper();
		oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		importImagepayload = oMapper.writeValueAsString(importImage);
		
		return importImagepayload;
	} 
	
	/**
	 * Sets the REST credential GUID for the server and REST user, the SSL trust-all flag, and the
	 * certificate when trust-all is unset or "false". Timeouts are set only when the server
	 * defines non-blank values.
	 */
	private void populateFppDetails() throws ProcedureException {
		
		try {
			String guid = FPPUtil.getFPPServerCredguid(serverGuid, fppRestUser, getConn());
			setVariableValue("REST_CRED", guid);
			
			String sslTrustAll = FPPUtil.getFppProperty(serverGuid,"SSL_TRUST_ALL");
			setVariableValue("SSL_TRUST_ALL", sslTrustAll);
			
			if (sslTrustAll==null || "false".equalsIgnoreCase(sslTrustAll.toString()))
			{
				writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
				String fppCertificate = FPPUtil.getFppCertificate(serverGuid);			
				setVariableValue("FPP_CERTIFICATE",fppCertificate);
			}
			
			String timeout = FPPUtil.getFppProperty(serverGuid, "CONNECT_TIMEOUT_IN_MS");
			String pollingTimeout = FPPUtil.getFppProperty(serverGuid, "POLLING_TIMEOUT_IN_MINS");
			
			if (timeout != null && !timeout.trim().equals("") )
				setVariableValue("TIMEOUT_IN_MS", timeout);
			if (pollingTimeout != null && !pollingTimeout.trim().equals("") )
				setVariableValue("POLLING_TIMEOUT_IN_MINS", pollingTimeout);
		}catch(LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\n\nError in setting the REST_CRED  for import image REST step " + e.getMessage());
		}catch(ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\nError in setting the REST_CRED  for import image REST step "+e.getMessage());
		}
		writeDebugMsgToJobLog("\nFPP IMPORT IMAGE  REST CRED : " + getVariableValueAsString("REST_CRED"));
	}
		
	
	/**
	 * Writes the message to the job log and always throws. Every caller therefore stops at the
	 * call, and a logError inside a catch block still propagates.
	 */
	private void logError(String message) throws ProcedureException {
		
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Same as the overload above, but also logs the exception with its stack to the server log
	 * before throwing.
	 */
	private void logError(String message, Exception e) throws ProcedureException {
		
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Parses FPP_OPTIONS into a map. For example, "sudoUser:root;port:8896" gives {sudoUser=root,
	 * port=8896}. Blank input gives null.
	 */
	private Map <String, String> deriveImageOptions() {
		
		// Options are given as key:value pairs separated by ';'
		// Additional image params - auth, authArgs, cc, host, notify, patches, pathOwner, port, psu, root, sudoPath, sudoUser, superUserPasswd, targetNode, userActionData, version, zip
		if ( fppAdditionalOptions == null || fppAdditionalOptions.trim().equals("") )
			return null;
		
		Map <String, String> options = new HashMap<String, String>();
		String [] optionList =  fppAdditionalOptions.split(";"); 
		for ( String option : optionList )
		{
			String [] keyVal = option.split(":");
			// Only pairs with exactly one colon are kept. "a:b:c" and "zip:" are skipped, with
			// "zip:" split to one element because Java drops trailing empty strings. Keys and
			// values are not trimmed, and a repeated key keeps its last value.
			if( keyVal.length == 2 ) {
				options.put(keyVal[0], keyVal[1]);
			}
		}
		return options;
	}

	/**
	 * Returns the option value, or null when the key is absent, so the matching payload field is
	 * omitted.
	 */
	private String getValueFromOptions(String key, Map<String, String> fppOptions)
	{
		if( fppOptions.containsKey(key) )
			return fppOptions.get(key);
		return null;
	}
}
