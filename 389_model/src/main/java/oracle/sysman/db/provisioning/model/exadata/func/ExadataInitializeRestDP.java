/*
 * Fills the procedure variables that a later REST step uses to import an image into an FPP server,
 * and records the new image and its version in the repository. execute runs a fixed sequence of
 * steps. parseSourceData reads the inputs into fields that every later step reads. The middle
 * steps derive URLs, JSON payloads, status-check pairs, credentials and a host target from those
 * fields and store each one as a procedure variable. insertGIData then writes the FPP image row,
 * associations, patch info and a draft version with its properties. Most failures go through
 * logError, which always throws ProcedureException and so ends the run.
 */
package oracle.sysman.db.provisioning.model.exadata.func;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.fpp.FPPImportImageInfo;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.fpp.types.FPPImageObject;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;

/**
 * Each instance holds state for one execute call: the fields are filled by parseSourceData or
 * derived by a later step, and the steps after it read them.
 */
public class ExadataInitializeRestDP
extends DbProvCommonComputeStep
{
  private static final Logger logger = Logger.getLogger(ExadataInitializeRestDP.class);
  /**
   * Used as the series name, both in the series REST URL and as the expected series status value.
   */
  private String imageName;
  /**
   * Chooses the shape of REST_SERIES_URL in setRestStepURLData. It stays false unless the
   * IS_EXISTING_SERIES variable reads "true".
   */
  private boolean isExistingSeries = false;
  private String refHostCredentials;
  private String workDir;
  private EMCredentialReference hostCredRef;
  private EMCredentialReference _hostCredRef;
  private String fppServerHostName;
  /**
   * Becomes the FPP image name: the payload image name, the last segment of the response and
   * series URLs, the expected image status value and the name of the GI version row.
   */
  private String versionName;
  private String imageType;
  
  /**
   * Always set to PUBLISHED by parseSourceData, whatever the input holds.
   */
  private String state;
  private String imageLocation;
  private String client;
  private String schedule;
  private String imageVersion;
  private String targetType;
  private String switchFile;
  private String storageFile;
  private String dbNodeFile;
  private String patchManagerLocation;
  /**
   * Derived in generateTargetList as user@serverName and passed into the FPP image row by
   * insertGIData.
   */
  private String imageOwner;
  /**
   * Identifier of the parent GI image. It is distinct from the RAW imageID that insertGIData gets
   * back from the FPP image upsert.
   */
  private String imageId;
  private String serverName;
  /**
   * Hex text; insertGIData converts it to RAW bytes for the patch info insert.
   */
  private String fppServerGuid;
  private String unixCommand;
  private static final String TARGET_TYPE = "TARGET_TYPE";
  private static final String SWITCH_FILE = "SWITCH_FILE";
  private static final String STORAGE_FILE = "STORAGE_FILE";
  private static final String DBNODE_FILE = "DBNODE_FILE";
  private static final String PATCHMGR_LOCATION = "PATCHMGR_LOCATION";
  private static final String FPP_SERVER_HOST_NAME = "FPP_SERVER_HOST_NAME";
  private static final String FPP_SERVER = "FPP_SERVER";
  private static final String PUBLISHED = "PUBLISHED";
  private static final String IMAGE_LOCATION = "IMAGE_LOCATION";
  private static final String IMAGE_VERSION = "IMAGE_VERSION";
  private static final String CLIENT = "CLIENT";
  private static final String IMAGE_ID = "IMAGE_ID";
  private static final String IMAGE_NAME = "IMAGE_NAME";
  private static final String VERSION_NAME = "VERSION_NAME";
  private static final String UNIX_COMMAND = "UNIX_COMMAND";
  /**
   * Target type names compared case-insensitively in insertImageProperties to decide which file
   * property applies.
   */
  private  static final String SWITCH = "oracle_si_netswitch";
  private static final String STORAGE = "oracle_exadata";
  private static final String DBNODE = "host";
  
  
  public Object execute()
    throws ProcedureException
  {
	  // Records whether the provisioning context was actually set, so the finally block clears
	  // only a context that this call opened.
	  boolean ctxSet = false;
	  try  {
	
		  ctxSet = (new DbProvCommonProcedureUtil()).setProvisioningContext(this.getConn(),
	              this.getExecutionContext().getJobOwner());
		 
		  // Must run first, because every later step reads the fields it fills.
		  this.parseSourceData();
		 
		  // Replaces any UNIX_COMMAND value that parseSourceData read with one built from
		  // imageLocation.
		  this.generateUnixCommand();
		  
		  this.setImportImageRestStepData();
		  
		  this.setRestStepURLData();
		  
		  this.populateImagePayLoadDetails();
		  
		  this.populateSeriesPayLoadDetails();
		  
		  this.populateImageResponseStatusParams();
		  
		  this.setRestCreds();
		 
		  // Must run before insertGIData, because it computes imageOwner, which goes into the FPP
		  // image row.
		  this.generateTargetList();
		 
		  this.insertGIData();
		
		  this.writeDebugMsgToJobLog("================================================================\n");
		  
		  // The execution GUID is stored last, only after every earlier step has completed without
		  // throwing.
		  this.setExecutionGuid();
		  this.writeDebugMsgToJobLog("\n================================================================\n\n");
	  } catch (Exception e) {
	       // logError always throws, so a failure in any step is rethrown as a ProcedureException
	       // that keeps the cause and adds the "Error occurred while init." prefix. A message
	       // already logged by an inner logError therefore appears in the job log twice.
	       logError("Error occurred while init."+e.getMessage(),e);
	       writeDebugMsgToJobLog("\n================================================================\n\n");
	       return null;
	} finally {
	     if (ctxSet) {
	                // Runs on both success and failure, so the context set at the start never
	                // outlives this step.
	                ProvisioningRequest.clearContext();
	     }
	}
	  return null;
  }
  
  private void parseSourceData()
    throws ProcedureException, IOException
  {
    this.writeDebugMsgToJobLog("================================================================\n");
    this.writeDebugMsgToJobLog("\t\tInput Details\n");
    this.writeDebugMsgToJobLog("================================================================\n");
    this.imageName = this.getVariableValueAsString("IMAGE_NAME");
    this.versionName = this.getVariableValueAsString("VERSION_NAME");
    this.imageId = this.getVariableValueAsString("IMAGE_ID");
    this.imageVersion = this.getVariableValueAsString("IMAGE_VERSION");
    this.client = this.getVariableValueAsString("CLIENT");
    this.imageType = this.getVariableValueAsString("IMAGE_TYPE");
    // Fixed value rather than input. Because it is never empty, the state is always present in the
    // image payload.
    this.state = PUBLISHED;
    this.imageLocation = this.getVariableValueAsString(IMAGE_LOCATION);
    this.workDir = this.getVariableValueAsString("WORKING_DIRECTORY");
    this.refHostCredentials = this.getVariableValueAsString("REF_HOST_CREDENTIALS");
    this.fppServerGuid = this.getVariableValueAsString("FPP_SERVER_GUID");
    this.fppServerHostName = this.getVariableValueAsString(FPP_SERVER_HOST_NAME);
    this.serverName = this.getVariableValueAsString(FPP_SERVER);
    // Boolean.valueOf yields true only for "true" in any letter case; null or any other text gives
    // false.
    this.isExistingSeries = Boolean.valueOf(this.getVariableValueAsString("IS_EXISTING_SERIES")).booleanValue();
    
    this.targetType = this.getVariableValueAsString(GIPropEnum.TARGET_TYPE.getValue());
    this.switchFile = this.getVariableValueAsString(GIPropEnum.SWITCH_FILE.getValue());
    this.storageFile = this.getVariableValueAsString(GIPropEnum.STORAGE_FILE.getValue());
    this.dbNodeFile = this.getVariableValueAsString(GIPropEnum.DBNODE_FILE.getValue());
    // This value is replaced by generateUnixCommand, which runs right after this method.
    this.unixCommand = this.getVariableValueAsString(UNIX_COMMAND);
    
    this.patchManagerLocation = this.getVariableValueAsString(GIPropEnum.PATCHMGR_LOCATION.getValue());
    
    
    
    this.writeDebugMsgToJobLog("\tImage Name: " + this.imageName + "\n");
    this.writeDebugMsgToJobLog("\tVersion Name: " + this.versionName + "\n");
    this.writeDebugMsgToJobLog("\tImage version: " + this.imageVersion + "\n");
    // Optional inputs are logged only when they are non-empty, so an absent value leaves no line
    // in the job log.
    if (!(DbProvCommonUtil.isNullOrEmpty(this.client))) {
    	this.writeDebugMsgToJobLog("\tClient: " + this.client + "\n");
    }
    this.writeDebugMsgToJobLog("\tImage Type: " + this.imageType + "\n");
    this.writeDebugMsgToJobLog("\tState: " + this.state + "\n");
    this.writeDebugMsgToJobLog("\tImage Location: " + this.imageLocation + "\n");
    this.writeDebugMsgToJobLog("\tworkDir: " + this.workDir + "\n");
    this.writeDebugMsgToJobLog("\tHost Named Credential: " + this.refHostCredentials + "\n");
    this.writeDebugMsgToJobLog("\tFPP server GUID: " + this.fppServerGuid + "\n");
    this.writeDebugMsgToJobLog("\tHost name: " + this.fppServerHostName + "\n");
    this.writeDebugMsgToJobLog("\tServer name: " + this.serverName + "\n");
    this.writeDebugMsgToJobLog("\tExisting Series: " + this.isExistingSeries + "\n");
    this.writeDebugMsgToJobLog("\tImage target type: " + this.targetType + "\n");
    if (!(DbProvCommonUtil.isNullOrEmpty(this.switchFile))) {
    	this.writeDebugMsgToJobLog("\tSwitch file: " + this.switchFile + "\n");
    }
    if (!(DbProvCommonUtil.isNullOrEmpty(this.storageFile))) {
    	this.writeDebugMsgToJobLog("\tStorage file: " + this.storageFile + "\n");
    }
    if (!(DbProvCommonUtil.isNullOrEmpty(this.dbNodeFile))) {
    	this.writeDebugMsgToJobLog("\tDB Node file: " + this.dbNodeFile + "\n");
    }
    if (!(DbProvCommonUtil.isNullOrEmpty(this.patchManagerLocation))) {
    	this.writeDebugMsgToJobLog("\tPatch Manager location: " + this.patchManagerLocation + "\n");
    }
    
    // When no working directory was given, the stage directory of the FPP server host is used
    // instead and written back to WORKING_DIRECTORY, so later steps see it.
    if (DbProvCommonUtil.isNullOrEmpty(this.workDir)) {
    	this.writeDebugMsgToJobLog("Working directory location is empty. Fetching EM stage directory.\n");
    	try {
    		this.workDir = DbProvCommonUtil.fetchStageDirectory(fppServerHostName);
    		setVariableValue("WORKING_DIRECTORY",this.workDir);
    	} catch (Exception e) {
    		// A lookup failure only produces a warning. workDir then stays null or empty and the
    		// run continues.
    		logger.warning("Error while fetching EM stage directory: "+e.getMessage(),e);
    	}
    	
    }
    this.writeDebugMsgToJobLog("\tWorking Directory : " + this.workDir + "\n");
    
    
    this.writeDebugMsgToJobLog("================================================================\n");
    this.writeDebugMsgToJobLog("\t\tFPP REST Step Details\n");
    this.writeDebugMsgToJobLog("================================================================\n");
    
  }
  
  private void insertImageProperties(GIManager giManager, String versionId)
	      throws ProcedureException
	  {
	  
	  try {
	      // The procedure manager resolves the current execution, whose instance GUID and
	      // execution GUID are both recorded on the version.
	      ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
	      
	      
	      giManager.addImageVersionProperty(versionId,
	        GIPropEnum.CREATE_INSTANCE_GUID,
	        procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
	      giManager.addImageVersionProperty(versionId,
	        GIPropEnum.CREATE_EXECUTION_GUID,
	        procMgr.getExecution(getExecutionContext().getExecutionGUID()).getGUID());
	      if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {
	    	  // A property definition is created as "scalar" only when no property of that name
	    	  // exists yet, so repeated runs reuse the existing definition.
	    	  if (giManager.getPropertyIDByName(GIPropEnum.TARGET_TYPE.getValue()) == null) {
	    		  giManager.addImagePropertyDefinition(GIPropEnum.TARGET_TYPE.getValue(), "scalar");
	    	  }
		      giManager.addImageVersionProperty(versionId, GIPropEnum.TARGET_TYPE, targetType);
		      
		      // File properties are filtered by target type. For example, with targetType "HOST"
		      // and both switchFile and dbNodeFile set, only the DB node file is stored, because
		      // the switch file needs oracle_si_netswitch.
		      if (!DbProvCommonUtil.isNullOrEmpty(switchFile) && targetType.equalsIgnoreCase(SWITCH)) {
		    	  if (giManager.getPropertyIDByName(GIPropEnum.SWITCH_FILE.getValue()) == null) {
		    		  giManager.addImagePropertyDefinition(GIPropEnum.SWITCH_FILE.getValue(), "scalar");
		    	  }
		    	  giManager.addImageVersionProperty(versionId, GIPropEnum.SWITCH_FILE, switchFile);
		      }

		      if (!DbProvCommonUtil.isNullOrEmpty(storageFile) && targetType.equalsIgnoreCase(STORAGE)) {
		    	  if (giManager.getPropertyIDByName(GIPropEnum.STORAGE_FILE.getValue()) == null) {
		    		  giManager.addImagePropertyDefinition(GIPropEnum.STORAGE_FILE.getValue(), "scalar");
		    	  }
		    	  giManager.addImageVersionProperty(versionId, GIPropEnum.STORAGE_FILE, storageFile);
		      }
		      
		      if (!DbProvCommonUtil.isNullOrEmpty(dbNodeFile) && targetType.equalsIgnoreCase(DBNODE)) {
		    	  if (giManager.getPropertyIDByName(GIPropEnum.DBNODE_FILE.getValue()) == null) {
		    		  giManager.addImagePropertyDefinition(GIPropEnum.DBNODE_FILE.getValue(), "scalar");
		    	  }
		    	  giManager.addImageVersionProperty(versionId, GIPropEnum.DBNODE_FILE, dbNodeFile);
		      }
		      
		      // The patch manager location is stored only for host targets, the same rule as the
		      // DB node file.
		      if (!DbProvCommonUtil.isNullOrEmpty(patchManagerLocation) && targetType.equalsIgnoreCase(DBNODE)) {
		    	  if (giManager.getPropertyIDByName(GIPropEnum.PATCHMGR_LOCATION.getValue()) == null) {
		    		  giManager.addImagePropertyDefinition(GIPropEnum.PATCHMGR_LOCATION.getValue(), "scalar");
		    	  }
		    	  giManager.addImageVersionProperty(versionId, GIPropEnum.PATCHMGR_LOCATION, patchManagerLocation);
		      }
	      }
	    } catch (SQLException e) {
	      // SQL failures are logged and then rethrown as ProcedureException through logError.
	      // Exceptions of other types are not caught here.
	      logger.severe("\nSQLException occurred during insert of property details in repository table",
	        e.getMessage());
	      logError("\nSQLException occurred during insert of property details in repository table");
	    } 
	  } 

	  private void setImportImageRestStepData() throws IOException, ProcedureException
	  { 
		  // Copies the shared REST settings returned by FPPUtil into procedure variables, one
		  // variable per map entry.
		  writeDebugMsgToJobLog("Setting  import REST Step data...");
		  Map<String, String> fppVars = new HashMap<String, String>();
		  try {
			  fppVars = FPPUtil.populateRestStepVariables();
		  } catch (Exception e) {
			  // logError throws here, so the loop below runs only when the map was fetched.
			  writeErrMsgToJobLog("\n\nException while populating REST variables" + e.getMessage());
			  logError("\nException while populating REST variables" + e.getMessage());	  
		  }
		  fppVars.forEach((key, value) -> {
	            logger.info("Key: " + key + ", Value: " + value);
	            try {
	            	String valueString = value;
	            	// A backslash is placed before each comma, so a value "a,b" is stored as
	            	// "a\,b". In the replacement string, "\\\\," gives a literal backslash
	            	// followed by a comma.
	            	if (valueString.contains(",")) {
	            		valueString = valueString.replaceAll(",", "\\\\,"); 
	            	}
					setVariableValue(key, valueString);
					writeDebugMsgToJobLog("\n Set variable: " + 
			                  key + " Value: " + getVariableValueAsString(key));
				} catch (LockedVariableException e) {
					writeErrMsgToJobLog("\n\n Error Setting the variables for REST step" + e.getMessage());
				}
	            
	        });
		  
	  }
	  
	  
	  private void setRestStepURLData() throws ProcedureException 
	 {
		String url = null; 
		String imageURL = null;
		String seriesURL = null;
		String responseURL = null;
		try {
			// The base URI of the FPP server comes from its GUID. When it is null, none of the
			// three URL variables are set.
			url = FPPUtil.getURI(fppServerGuid, getConn());
		  	if (url!=null) {
		  		// Set the Image REST URL
		  		imageURL = url+"/images";
		  		setVariableValue("REST_IMG_URL", imageURL);
		  		
		  		// Set the Series REST URL
		  		if (isExistingSeries) {
		  			// For a base U with imageName "s1" and versionName "v1", an existing series
		  			// gives U/series/s1/images/v1 and a new series gives U/series/s1.
		  			seriesURL = url+"/series/"+imageName+"/images/"+versionName;
		  			setVariableValue("REST_SERIES_URL", seriesURL);
		  		} else {
		  			seriesURL = url+"/series/"+imageName;
		  			setVariableValue("REST_SERIES_URL", seriesURL);
		  		}
		  		// Set the status check REST URL
		  		responseURL = url + "/images/" + versionName;
		  		setVariableValue("REST_RESPONSE_URL", responseURL);
		  	
		  	}
		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error while getting REST URL details " + e.getMessage());
			logError("\n\nError while getting REST URL details "+e.getMessage());
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error setting the URL variables import image REST step " + e.getMessage());
			logError("\n\nError setting URL variables import image REST step "+e.getMessage());
		}
		// These lines print whatever the variables hold, including values left from earlier input
		// when the URI was null.
		writeDebugMsgToJobLog("\nFPP IMAGE :REST URL is :"+getVariableValueAsString("REST_IMG_URL"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST URL is :"+getVariableValueAsString("REST_SERIES_URL"));
		writeDebugMsgToJobLog("\nFPP IMAGE RESPONSE :REST URL is :"+getVariableValueAsString("REST_RESPONSE_URL"));
		
		
	  }
	  
	  
	  private void populateImagePayLoadDetails() throws ProcedureException 
	  {
		FPPImportImageInfo importImageInfo = null;
		try {
		  	// A missing versionName or imageVersion makes getImportImageInfo throw. The catch
		  	// below then adds its own message and throws again.
		  	importImageInfo = getImportImageInfo();
		  	setVariableValue("REST_IMAGE_PAYLOAD",getImportImagePayload(importImageInfo));
		  	writeDebugMsgToJobLog("\nFPP: REST payload is"+getVariableValueAsString("REST_IMAGE_PAYLOAD"));
		  	} catch (Exception e) {
		  		writeErrMsgToJobLog("\n\n Error setting Image Payload variables import image REST step " + e.getMessage());
		  		logError("\n\nError setting Image Payload variables import image REST step "+e.getMessage());
		  	}
		}
	  
	  /**
	   * Builds the import request from the parsed fields. versionName and imageVersion are
	   * mandatory; any other field is copied only when it is non-empty.
	   */
	  private FPPImportImageInfo getImportImageInfo() throws Exception {
		  
		  FPPImportImageInfo fppImportInfo = new FPPImportImageInfo();
		  //Image name
		  if (!DbProvCommonUtil.isNullOrEmpty(versionName)) {
		   // The FPP image is named after versionName, not imageName.
		   fppImportInfo.setImageName(versionName);
		  } else {
		   logError("\tMissing mandatory option -image\n");
		  }
		  
		  //Version Name
		  if (!DbProvCommonUtil.isNullOrEmpty(imageVersion)) {
		   fppImportInfo.setVersion(imageVersion);
		  } else {
		   logError("\tMissing mandatory option -version\n");
		  }
		  
		  //Image type
		  if (!DbProvCommonUtil.isNullOrEmpty(imageType))
		  {
		   // Optional fields left unset stay null, and the serializer below then leaves them out
		   // of the JSON.
		   fppImportInfo.setImageType(imageType);
		  }
		  
		  // Image Location
		  if (!DbProvCommonUtil.isNullOrEmpty(imageLocation)) 
		  {
		   fppImportInfo.setPath(imageLocation);
		  }
		  
		  // State
		  if (!DbProvCommonUtil.isNullOrEmpty(state)) 
		  {
		   fppImportInfo.setState(state);
		  }  
		  
		  
		  // Scheduled date and time
		  if (!DbProvCommonUtil.isNullOrEmpty(schedule))
		  {
		   fppImportInfo.setSchedule(schedule);
		  }
		   
		  
		  return fppImportInfo;
	 }
	  
	  private String  getImportImagePayload(FPPImportImageInfo importImage) throws Exception {
		     
		    String importImagepayload = null;
		    ObjectMapper oMapper = new ObjectMapper();
		    // With NON_NULL, null properties are omitted, so an unset image type produces no
		    // "imageType" key at all rather than a null value.
		    oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		
		    importImagepayload = oMapper.writeValueAsString(importImage);
		
		    return importImagepayload;
  }
	  
	  private void populateSeriesPayLoadDetails() throws ProcedureException 
	  {
		String payload = null;
		try {
			// The series payload is built from versionName. The next two variables store the JSON
			// path /seriesId together with imageName as the paired success value.
			payload = FPPUtil.getSeriesPayload(versionName);
			setVariableValue("REST_SERIES_PAYLOAD",payload);
			//Populate JOB_STATUS_SERIES_PARAMETER
			setVariableValue("JOB_STATUS_SERIES_PARAMETER","/seriesId");
			
			//Populate JOB_SUCCESS_STATUS_SERIES_VALUE
			setVariableValue("JOB_SUCCESS_STATUS_SERIES_VALUE",imageName);
		} catch (JSONException e) {
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step "+ e.getMessage());
			logger.severe("\n\n JSON Exception: Error Setting the Series Payload variables import image REST step "+ e);
		} catch (LockedVariableException e) {
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "+ e);
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step "+ e.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step "+e.getMessage());
		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error setting Series Payload variables import image REST step " + e.getMessage());
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "+ e);
			logError("\n\nError setting Series Payload variables import image REST step "+e.getMessage());
			
		}
		
		writeDebugMsgToJobLog("\nFPP SERIES :REST payload is:"+ getVariableValueAsString("REST_SERIES_PAYLOAD"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST JOB_STATUS_PARAMETER is:"+ getVariableValueAsString("JOB_STATUS_SERIES_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP SERIES :REST JOB_SUCCESS_STATUS_VALUE is:"+ getVariableValueAsString("JOB_SUCCESS_STATUS_SERIES_VALUE"));	
	  }
	  
	  
	  
	  /**
	   * Stores the credential GUID, the SSL mode and, when needed, the certificate for the FPP
	   * server, along with any configured timeouts.
	   */
	  private void setRestCreds() throws ProcedureException {
		  String guid = null;
		  try {
			guid = FPPUtil.getFPPServerCredguid(fppServerGuid, getConn());
			setVariableValue("REST_CRED",guid);

			String sslTrustAll = FPPUtil.getFppProperty(fppServerGuid, "SSL_TRUST_ALL");
			setVariableValue("SSL_TRUST_ALL", sslTrustAll);
			// The certificate is fetched when SSL_TRUST_ALL is absent or equals "false" in any
			// letter case. Any other text, such as "true", skips it.
			if ((sslTrustAll == null) || (("false").equalsIgnoreCase(sslTrustAll))) {
				this.writeDebugMsgToJobLog("\nSetting SSL certificate as SSL trust all is disabled");
				String fppCertificate = FPPUtil.getFppCertificate(fppServerGuid);
				setVariableValue("FPP_CERTIFICATE", fppCertificate);
			}
			
			String timeout = FPPUtil.getFppProperty(fppServerGuid, "CONNECT_TIMEOUT_IN_MS");
			String pollingTimeout = FPPUtil.getFppProperty(fppServerGuid, "POLLING_TIMEOUT_IN_MINS");
			// Timeouts are copied only when they are non-blank, so an empty or whitespace-only
			// property leaves TIMEOUT_IN_MS and POLLING_TIMEOUT_IN_MINS untouched.
			if(!(timeout == null || timeout.trim().equals("")))
				setVariableValue("TIMEOUT_IN_MS",timeout);
			if(!(pollingTimeout == null || pollingTimeout.trim().equals("")))
				setVariableValue("POLLING_TIMEOUT_IN_MINS",pollingTimeout);
		} catch (LockedVariableException e) {
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\n\nError in setting the REST_CRED  for import image REST step "+e.getMessage());
		} catch (ProcedureException e) {
			writeErrMsgToJobLog("\n\n Error in setting the REST_CRED  for import image REST step " + e.getMessage());
			logError("\nError in setting the REST_CRED  for import image REST step "+e.getMessage());
		}
		
		// The GUID is logged even when fetching it failed, in which case it reads null.
		writeDebugMsgToJobLog("\nFPP REST CRED is:"+guid+ "\n");
	  } 
	  
	  private void setExecutionGuid() throws ProcedureException
	  {
		  String execGuid = getExecutionContext().getExecutionGUID();
		  this.writeDebugMsgToJobLog("\nExecution Guid is: "+execGuid+"\n");
		  try
	        {
	            // The execution GUID of this run is published as PAF_EXEC_GUID. A locked variable
	            // ends the run through logError.
	            this.setVariableValue("PAF_EXEC_GUID", execGuid);
	        }
	        catch (LockedVariableException e)
	        {
	        	logError("Unable to write the value for paf execution guid to procedure data.\n" + e.getMessage());
	        }
	  }
	  
	  private void generateTargetList() throws ProcedureException
	    {
		  // Builds a single host target for the FPP server in HOST_TARGET_LIST, with credentials
		  // taken from the named host credential.
		  TargetList destTgtList = this.getTargetList("HOST_TARGET_LIST");
		  Target target = this.createTarget(destTgtList);
		  // The target is created before this check but is added to the list only further down, so
		  // without a host name nothing is added.
		  if (this.isNullOrEmpty(fppServerHostName)) {
			  this.writeDebugMsgToJobLog("\nFPP_SERVER_HOST_NAME not provided, Skip generating target list!\n");
			  return;
		  }
		  target.setName(this.fppServerHostName);
		  target.setType("host");
		  this.writeDebugMsgToJobLog("\nGenerating target list...");
		  try {
			  this.writeDebugMsgToJobLog("\nCreate host target:" + this.fppServerHostName + "\n");
	            /*Create credentials*/
	            this.hostCredRef = DbProvCommonUtil.getCredentialReference(this.refHostCredentials, this.fppServerHostName, "host", "HostCredsNormal");
	            String userName = this.hostCredRef.getCredential().getTargetUsername();
	            // For a user "oracle" and a server name "fpp1", imageOwner becomes "oracle@fpp1".
	            this.imageOwner = userName + "@"+serverName;
	            // The same reference is registered through both the step helper and the target
	            // itself, both under the name "defaultHostCred".
	            this.addEMCredRefToTarget(target, "defaultHostCred", this.hostCredRef);
	            target.addCredential("defaultHostCred",this.hostCredRef);
	            destTgtList.add(target);
	            this.writeDebugMsgToJobLog("Host credentials set successfully.\n");
	        } catch (Exception e) {
				this.logError("Exception occured while generating target list: " + e.getMessage());
			}
	        
	    }
	  
	  /**
	   * Null, an empty String and an empty Collection count as empty. A whitespace-only string and
	   * any other object count as non-empty.
	   */
	  private boolean isNullOrEmpty(final Object value) {
		    if (value == null) return true;
		    if (value instanceof String) return ((String)value).isEmpty();
		    if (value instanceof Collection) return ((Collection)value).isEmpty();
		    return false;
		}
	
	  
	
	  /**
	   * This method is to print value of variable, return list of missing variable
	   *
	   * @param  name          name of variable
	   * @param  value         value of variable
	   * @param  missing       list of missing variable
	   * @param  print         print variable in debugMsg or not
	   * @param  mandatory     if this variable is mandatory(not null or empty)
	   * @param  requredVars   names to consider; any other name is skipped
	   */
	  private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory, Set<String> requredVars) {
	      // Names not in requredVars are ignored completely: they are neither printed nor checked.
	      if (requredVars.contains(name) == false) {
	          return;
	      }
	      if (print) {
	          this.writeDebugMsgToJobLog(name + ": " + value + "\n");
	      }
	      // An empty value is added to missing only when the variable is mandatory. An empty
	      // optional value is just printed.
	      if (this.isNullOrEmpty(value))
	          if (mandatory) missing.add(name);
	  }
	  
	  private void populateImageResponseStatusParams() throws ProcedureException
	  {
		  //Populate JOB_STATUS_RESPONSE_STATUS_PARAMETER
		  try {
			  // Mirrors the series pair: the JSON path /imageId is stored together with
			  // versionName, the name given to the image in the payload.
			  setVariableValue("JOB_STATUS_RESPONSE_STATUS_PARAMETER","/imageId");
			  //Populate JOB_SUCCESS_RESPONSE_STATUS_VALUE
			  setVariableValue("JOB_SUCCESS_RESPONSE_STATUS_VALUE",versionName);
		} catch (LockedVariableException e) {
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "+ e);
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step "+ e.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step "+e.getMessage());
		}
		writeDebugMsgToJobLog("\nFPP REST RESPONSE  :REST JOB_STATUS_PARAMETER is:"+ getVariableValueAsString("JOB_STATUS_RESPONSE_STATUS_PARAMETER"));
		writeDebugMsgToJobLog("\nFPP REST RESPONSE :REST JOB_SUCCESS_STATUS_VALUE is:"+ getVariableValueAsString("JOB_SUCCESS_RESPONSE_STATUS_VALUE"));	
	  }
	  
	  private void generateUnixCommand() throws ProcedureException {
		// Builds a listing command for the image location with the path in single quotes. For
		// example, /img/a'b becomes ls '/img/a'\''b'.
		unixCommand = "ls "+ quoteShellArgument(imageLocation);
		try {
			setVariableValue(UNIX_COMMAND, unixCommand);
		} catch (LockedVariableException e) {
			logger.severe("\n\n Locked VariableException: Error Setting the Series Payload variables import image REST step "+ e);
			writeErrMsgToJobLog("\n\n Error Setting the Series Payload variables import image REST step "+ e.getMessage());
			logError("\n\nError setting Series Payload variables import image REST step "+e.getMessage());
		}
	  }
	  
	  private static String quoteShellArgument(String value) {
		  // Each embedded quote closes the quoted text, adds an escaped quote and reopens it. A
		  // null value becomes the text 'null'.
		  return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	  }
	  
	  /**
	   * Writes the message to the job log and then always throws. Callers inside catch blocks rely
	   * on this to stop the run.
	   */
	  private void logError(String message) throws ProcedureException {
		  	writeErrMsgToJobLog(message +"\n");
		  	throw new ProcedureException(message + "\n");
	  }
	  
	  /**
	   * Same as the one-argument form, but keeps the cause on the thrown exception.
	   */
	  private void logError(String message, Throwable cause) throws ProcedureException {
		    writeErrMsgToJobLog(message +"\n");
		    throw new ProcedureException(message + "\n",cause);
	  }
	  
	  /**
	   * Loads a properties file and stores each entry as a procedure variable, escaping commas the
	   * same way as the REST variables. A file that cannot be opened throws IOException.
	   */
	  private void setDeploymentProcData(String fileName) throws IOException, ProcedureException {
		  this.writeDebugMsgToJobLog("\n\n Setting Deployment procedure data from file...");
		  Properties props = new Properties();
		  try (InputStream in = new FileInputStream(fileName)) {
			  props.load(in);
		  }
		  
		  props.forEach((key, value) -> {
	            logger.info("Key: " + key + ", Value: " + value);
	            try {
	            	// Properties loaded from a stream hold String keys and values, so these casts
	            	// hold for file input.
	            	String valueString = (String) value;
	            	if (valueString.contains(",")) {
	            		valueString = valueString.replaceAll(",", "\\\\,"); 
	            	}
					setVariableValue((String) key, valueString);
					writeDebugMsgToJobLog("\n Set variable: " + 
			                  key + " Value: " + valueString);
				} catch (LockedVariableException e) {
					writeDebugMsgToJobLog("\n\n Error Setting the variables from file: " + fileName +"\n"+ e.getMessage());
				}
	            
	        });
		  
	  }
	  
	  private void insertGIData() throws ProcedureException {
		  
		  // The timestamp uses the pattern yyyy-MM-dd HH:mm:ss in the locale of the execution
		  // context, and is stored on the new version row.
		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
		  
		  Date now = new Date();
		  String currentDate = dateFormat.format(now);
		  
		  GIManager giManager = new GIManager(getConn());
		  new FPPUtil();
		  List<String> hostnames = new ArrayList<String>();
		  hostnames.add(fppServerHostName);
		  // Get platform ID for the provided host
		  List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(), hostnames);
		  String platformId = "";
		  String platformName = "";
		  // Exactly one platform must match. Null, no match, or two or more matches all end the
		  // run through logError.
		  if (null != plats && plats.size() == 1) {
			  platformId = plats.get(0).getAruId();
			  platformName = DbProvCommonUtil.getPlatformByID(getConn(), platformId);
		  } else {
			  logError("Unable to fetch the platform ID and platform name for the specified host. Please verify that the host name - " + fppServerHostName + " is correct and the host collections are happened.\n");
		  }
		  
		  // Get the Exadata Image details based on the Image ID
		  GIObject giObject = null;
		  // The GI image supplies the purge policy type and value that are copied into procedure
		  // variables below.
		  try {
			giObject = giManager.getImage(imageId);
			
		} catch (SQLException e) {
			logger.severe("\nException Occurred while getting image ID details",e.getMessage());
			logError("\nException Occurred while getting image ID details");
		}
		  
		 try {
			// The variable name is spelled PLATAFORM_NAME, and any reader must use that exact
			// spelling.
			setVariableValue("PLATAFORM_NAME",platformName);
			setVariableValue("PROFILE_PURGE_POLICY_TYPE",giObject.getmPurgePolicyName());
			setVariableValue("PROFILE_PURGE_POLICY_VALUE",giObject.getmPurgePolicyValue());
		} catch (LockedVariableException e) {
			logger.severe("\nError Setting the variables for Purge policy Type/Value ",e.getMessage());
			logError("\nError Setting the variables for Purge policy Type/Value");
		}
		  

		  // Upsert FPP Image table
		  if (!(imageId.isEmpty())) {
			  
			  // This block runs only for a non-empty imageId. It creates the FPP image row and
			  // then attaches associations, patch info and a draft version to it.
			  FPPImageObject fppObj = new FPPImageObject("",
					  versionName,
					  serverName,
					  imageOwner,
					  "",
					  state,
					  imageType,
					  imageVersion,
					  platformName,
					  EMExecutionContext.getExecutionContext().getEMUser(),
					  "",
					  0,
					  0,0);
			  RAW imageID = null;
			  try {
				// The upsert returns the RAW id of the FPP image row. Its string form is published
				// as DATABASE_IMAGE_ID.
				imageID = FPPUtil.upsertFppImage(fppObj, getConn());
				setVariableValue("DATABASE_IMAGE_ID",imageID.stringValue()); // Set the FPP DB image ID as procedure variable
			} catch (SQLException e) {
				logger.severe("\nException occurred during upsert of the FPP Image",e.getMessage());
				logError("\nException occurred during upsert of the FPP Image");
				
			} catch (LockedVariableException e) {
				logger.severe("\nError Setting the variables for Image ID ",e.getMessage());
				logError("\nError etting the variables for Image ID ");
			}
			
			// Create the series and image associations
			try {
				// Links the GI image (the imageId string) with the FPP image row (the imageID
				// RAW), so the upsert above must succeed first.
				FPPUtil.createAssocs(imageId,imageID,getConn());
			} catch (Exception e) {
				logger.severe("Exception Occurred while creating the series and image associations",e.getMessage());
				logError("Exception Occurred while creating the series and image associations");
			}
			
			// Insert Patch infos
			imageId.toString();
			try {
				// The hex GUID text is turned into raw bytes, two hex digits per byte, before the
				// patch info insert.
				RAW fppServerGuidRAW = new RAW(RAW.hexString2Bytes(fppServerGuid));
				FPPUtil.insertPatchInfo(fppServerGuidRAW, imageID, getConn());
			} catch (SQLException e) {
				logger.severe("\nException occurred during insert Patch detail",e.getMessage());
				logError("\nException occurred during insert Patch detail");
			}
			
			// Insert Version details
			 String versionId = null;
				try {
					
					// The version starts as a draft in provisioning-in-progress state. Its
					// returned id is what the properties and DB_GI_IMAGE_VERSION refer to.
					versionId = giManager.upsertVersion(new GIVersionObject("",  //revision id
							 imageId,        // parent id
							 versionName,    // name
							 "", // image location
							  GIVersionObject.DRAFT,     				//private_status
							 "-1",    							//active_instance_count
							 "",                                    //hashcode
							 currentDate,   // date in string format
							 GIVersionObject.PROVISIONING_IN_PROGRESS));
					
				} catch (SQLException e) {
					
					logger.severe("\nSQLException occurred during insert of version details in repository table",e.getMessage());
					  logError("\nSQLException occurred during insert of version details in repository table");
				} 
				 writeDebugMsgToJobLog("New version is created. Version id:" + versionId);
				 
				 try {
					// Needs the version id from the upsert above. Only LockedVariableException is
					// caught here; a ProcedureException from the property insert passes straight
					// up to execute.
					insertImageProperties(giManager, versionId);
					writeDebugMsgToJobLog("Version property has been added.");
					
					// Set DB GI Image version as procedure variable
					setVariableValue("DB_GI_IMAGE_VERSION",versionId);
				} catch (LockedVariableException e) {
					logger.severe("\nError Setting the variables for Image version/hashcode ",e.getMessage());
					logError("\nError etting the variables for Image version/hashcode");
				}
			  }
		  
		  
		  
	  }
	  
	
}
