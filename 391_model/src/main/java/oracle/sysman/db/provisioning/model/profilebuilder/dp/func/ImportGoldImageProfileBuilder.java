/*
 * Imports a gold image bundle that sits in a working directory on a remote host into the software
 * library and the gold image repository, as one step of a deployment procedure. execute reads
 * procedure variables and resolves the host credential. It then fills the image metadata, either
 * from the bundle's CSV files or, for an out-of-box import, from a light home's inventory and
 * fleet.xml. It validates that metadata, creates the image record and profile component, and
 * registers image versions. Last, it gives the gold image component a file set and archive
 * location. Steps hand data to each other through member fields and procedure variables, so their
 * order in execute matters.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.ReadOnlyFileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * A compute step whose fields are filled in turn by the steps of execute. The fields are never
 * reset, so a second call on the same instance starts from the values the first call left behind.
 */
public class ImportGoldImageProfileBuilder extends ProvCommonComputeStep {

	/**
	 * Image id from IMAGE_ID. When it is empty, createImageProfileComponent fills it with the id
	 * of a newly created DRAFT image, and checkProfileEntityDetails then copies it into the DB or
	 * GI image id variable.
	 */
	private String m_imageId = null;
	private String m_imageName = null;
	private String m_imageDescription = null;
	private String m_versionName = null;
	private String m_versionId = null;
	/**
	 * Version hash code. It comes from the HASHCODE column of DB_GI_VERSIONS.csv or, for an
	 * out-of-box import, is generated from the bug list and home component. Validation fails while
	 * it is empty.
	 */
	private String m_versionHashCode = null;
	/**
	 * Host that holds the bundle; every remote file read and remote script in this class targets
	 * it.
	 */
	private String m_hostName = null;
    private String m_hostCred = null;
    /**
     * Remote working directory that holds the bundle CSV files or, for an out-of-box import, the
     * light home directory.
     */
    private String m_workingDir = null;
    /**
     * Value of PROFILE_LOCATION, recorded as the profile location property of a newly created
     * image.
     */
    private String m_imageSwlibLocation = null;
    private String m_storageType = null;
    private String m_storageName = null;
    /**
     * Repository connection taken from the execution context at the start of execute and used to
     * open agent clients for remote file reads.
     */
    private Connection conn = null;
    /**
     * Credential reference resolved by fetchHomeCredentials. Every remote file read and remote
     * script here passes it, so it must be set before any of them run.
     */
    private EMCredentialReference m_hostCredRef = null;
    /**
     * Gold image component loaded by fetchComponent from GOLD_IMAGE_ENTITY_URN.
     * buildComponentBean, getUploadFileEntryPath and updateSANvariables all read it.
     */
    private Component m_goldImageComponent = null;
    /**
     * Software library type, taken from the TYPE column or set to NFS or SWLIB for an out-of-box
     * import; it is passed into the DRAFT image record.
     */
    private String m_swlibType = null;
    private String m_targetType = null;
    private String m_imageVersion = null;
    private String m_platformName = null;
    private String m_platformId = null;
    private String m_imageStatus = null;
    private String m_purgePolicyId = null;
    private String m_purgePolicyValue = null;
    /**
     * Mirrors EXECUTION_DATA_CREATION as set by checkDataOptions: true when DATA_CONTENT is
     * non-empty.
     */
    private boolean m_executeData = false;
    /**
     * DATA_CONTENT_MODE value, stored by checkDataOptions only after it passes the list of allowed
     * modes.
     */
    private String m_dataMode = null;
    /**
     * Relative path of the archive entry in storage. The NFS and file set builders set it, and
     * buildComponentBean publishes it as UPLOAD_FILE_PATH_ENTRY.
     */
    private String m_uploadFileEntryPath = null;
    /**
     * Generated directory name. createRemoteDirectory sets it to mountDir_ plus millis,
     * createNFSFileSetStorage then replaces it with goldImage_ plus millis, and
     * validateExternalStageLocation sets it to the relative path.
     */
    private String m_genWorkDir = null;
    /**
     * Set together with m_separator when IS_WINDOWS is YES in any letter case.
     */
    private boolean m_isWindows = false;
    /**
     * Holds the OOB_IMAGE_IMPORT text. parseSourceData turns an empty value into "false", and only
     * a case-insensitive "true" selects the out-of-box path.
     */
    private String m_oobImageImport = null;
    private String m_lightHomeDir = null;
    /**
     * Joins the remote host paths built in this class and becomes a backslash for Windows hosts.
     * Paths of storage file entries still use a forward slash.
     */
    private String m_separator = "/";
	
	// Get the logger 
    private static final Logger s_logger = Logger.getLogger(ImportGoldImageProfileBuilder.class);
	 /**
	  * Runs the whole import in a fixed order: parameters and credential, image metadata,
	  * validation, image creation, profile and storage checks, component creation, and finally the
	  * gold image component update. Each later step reads fields or variables set by earlier ones.
	  * Any failure surfaces as a ProcedureException, which the catch blocks log and rethrow with a
	  * prefixed message, so a normal completion returns null.
	  */
	 public Object execute(Object[] objects) throws ProcedureException
	    {
	    	
	    	writeDebugMsgToJobLog("\n Import Gold Image ...\n");
	    	try{
	    	// Fetched before parsing so that the metadata readers can create agent clients with
	    	// it.
	    	conn = EMExecutionContext.getExecutionContext().getConnection();
	    	parseSourceData();
	    	// Must follow parseSourceData, which supplies the credential name and host, and must
	    	// precede every remote read that passes m_hostCredRef.
	    	fetchHomeCredentials();
	    	
	    	// Bundle path: image and version data come from the two CSV files in the working
	    	// directory. Only a case-insensitive "true" in OOB_IMAGE_IMPORT takes the other
	    	// branch.
	    	if (DbProvCommonUtil.isNullOrEmpty(m_oobImageImport) || !"true".equalsIgnoreCase(m_oobImageImport)) {
	    		fetchImageDetails();	    		
	    		fetchImageVersionDetails();	    		
	    	}else{
		    	try{
		    		// Out-of-box path: reads the target type and version from the light home's
		    		// inventory, and the platform, bugs and hash code from its fleet.xml.
		    		fetchOOBImageDetails();	
				}catch(Exception e){
					// Failures arrive here as the ProcedureException raised inside
					// fetchOOBImageDetails. They are wrapped again here and once more by the outer
					// catch, so the job log repeats the message with growing prefixes.
					logError("Unable to set image component. "+e.getMessage(),e);
				}
	    	}
	    	
	        // Runs after both metadata paths, so it checks whichever fields they filled together
	        // with any values the user supplied.
	        validateGoldImageMandatoryParameters();
	        checkDataOptions();
	        // Creates a repository image only when no IMAGE_ID was given; the id it returns feeds
	        // the gold image id variable that is set next.
	        createImageProfileComponent();
	        // Sets the profile name, the DB or GI gold image type and GOLD_IMAGE_SUBTYPE, which
	        // checkStorageLocation, createProfileComponent and updateGoldImageComponent read.
	        checkProfileEntityDetails();
	        checkStorageLocation();
	        setWorkingDirectoryLocation();
	        // Creates the software library profile. Printing its details also sets
	        // GOLD_IMAGE_ENTITY_URN, which fetchComponent needs on the next line.
	        createProfileComponent();
	        fetchComponent();
	        // Attaches storage and configuration properties to the component that fetchComponent
	        // loaded, so the two calls must stay in this order.
	        updateGoldImageComponent();
	        setHomeArchiveLocation();
	    	}
	    	catch(ProcedureException e){
	    		// logError always throws, so this rethrows the failure as a new ProcedureException
	    		// with a prefixed message.
	    		logError("Unable to create import gold image profile builder. "+e.getMessage(), e);
	    	}
	    	catch(SQLException e){
	    		logError("Unable to create import gold image profile builder. "+e.getMessage(), e);
	    	}
	    	
	    
	    	// Reached only when every step returned normally.
	    	return null;
	    	
	    }
	    
	  
	    /**
	     * This method will get all the mandatory / optional variable values.
	     */
	   
	    private void parseSourceData() throws ProcedureException 
	    {
			 writeDebugMsgToJobLog("================================================================\n");
			 writeDebugMsgToJobLog("\t\tGold Image Details\n");
			 writeDebugMsgToJobLog("================================================================\n");
			// Each missing mandatory value calls logError, which throws. The catch below then
			// replaces it with the generic message, so the specific text is written to the job log
			// but the thrown exception carries only the generic one.
			try{
				m_hostName = getVariableValueAsString("HOST_NAME");
				writeDebugMsgToJobLog("Host Name : "+m_hostName+" \n");
				if(DbProvCommonUtil.isNullOrEmpty(m_hostName))
					logError("Gold Image bundle location host name is not given. You must specify the host name where Gold Image bundle is located. ");
				
				m_hostCred = getVariableValueAsString("HOST_CRED");
				writeDebugMsgToJobLog("Host Credential: "+m_hostCred+" \n");
				if(DbProvCommonUtil.isNullOrEmpty(m_hostCred))
					logError("Host credential is null. You must specify the host credential for the host where gold image bundle is located. ");
				
				// IMAGE_ID, IMAGE_NAME, IMAGE_DESCRIPTION, VERSION_NAME and VERSION_ID are
				// optional at this point. An empty image name, description or version name is
				// filled from the bundle later.
				m_imageId = getVariableValueAsString("IMAGE_ID");
				writeDebugMsgToJobLog("Image Id: "+m_imageId+" \n");
										
				
				m_imageName = getVariableValueAsString("IMAGE_NAME");
				writeDebugMsgToJobLog("Image Name: "+m_imageName+" \n");
				
				m_imageDescription = getVariableValueAsString("IMAGE_DESCRIPTION");
				writeDebugMsgToJobLog("Image Description: "+m_imageDescription+" \n");
				
				m_versionName = getVariableValueAsString("VERSION_NAME");
				writeDebugMsgToJobLog("Version Name: "+m_versionName+" \n");
				
				m_versionId = getVariableValueAsString("VERSION_ID");
				writeDebugMsgToJobLog("Version ID: "+m_versionId+" \n");
				
				// Compared with YES ignoring case; any other value, including null, keeps the
				// forward slash.
				String windows = getVariableValueAsString("IS_WINDOWS");
				
				if (!DbProvCommonUtil.isNullOrEmpty(windows) && windows.equalsIgnoreCase("YES")){
    				m_isWindows = true;
    				m_separator = "\\";
    			}
				
				m_workingDir = getVariableValueAsString("WORKING_DIRECTORY");
				writeDebugMsgToJobLog("Working Directory: "+m_workingDir+" \n");
				if(DbProvCommonUtil.isNullOrEmpty(m_workingDir))
					logError("Working directory should not be null. You must specify the working directory. ");
					
				m_imageSwlibLocation = getVariableValueAsString("PROFILE_LOCATION");
				writeDebugMsgToJobLog("Software Image location: "+m_imageSwlibLocation+" \n");
				
				if(DbProvCommonUtil.isNullOrEmpty(m_imageSwlibLocation))
					logError("Software image location is null. You must specify the software image location. ");
				
				m_storageType = getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
				writeDebugMsgToJobLog("Storage Type: "+m_storageType+" \n");
				if(DbProvCommonUtil.isNullOrEmpty(m_storageType))
					logError("Software image storage type is null. You must specify the software image storage type. ");
				
				m_storageName = getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
				writeDebugMsgToJobLog("Storage Name: "+m_storageName+" \n");
				if(DbProvCommonUtil.isNullOrEmpty(m_storageName))
					logError("Software image storage name is null. You must specify the software image storage name. ");
				
				
				// An empty value becomes "false" so that later checks always see a non-empty
				// string.
				m_oobImageImport = getVariableValueAsString("OOB_IMAGE_IMPORT");
				if (DbProvCommonUtil.isNullOrEmpty(m_oobImageImport)){
					m_oobImageImport = "false";
				}
				m_lightHomeDir = getVariableValueAsString("LIGHT_HOME_DIR");
				
				// An out-of-box import needs LIGHT_HOME_DIR, because the inventory path, fleet.xml
				// and archive location are all built under workingDir plus the light home
				// directory.
				if (!DbProvCommonUtil.isNullOrEmpty(m_oobImageImport) && "true".equalsIgnoreCase(m_oobImageImport) && DbProvCommonUtil.isNullOrEmpty(m_lightHomeDir)){
					logError("\nUnable to find lightHome directory location for fetching patach and bug details for the image.");
				}
					
							
			}
			catch(Exception e)
			{
				logError ("Error while fetching DP variable values..");
			}
				
			
		}
     
    	/**
    	 * Wraps each string in a ScalarValue, adds them in list order to one ListValue and stores
    	 * it in the named execution variable, replacing its old value. An empty list stores an
    	 * empty ListValue. A locked variable becomes a job error through logError.
    	 */
    	private void setListValue(String varName, List<String> values) throws ProcedureException
		{
            ListValue listValue = null;
            ProcedureConfigurationManager configManager = ProcedureManagerFactory.instance(getConn()).getConfigurationManager();
            listValue = ProcedureManagerFactory.instance(getConn()).getConfigurationManager().createListValue();			
			try
			{
				for (String value : values)
		        {
		            ScalarValue scalarVal = configManager.createScalarValue();
		            scalarVal.setActualValue(value);
		            listValue.add(scalarVal);
		        }
				getExecData().getVar(varName).setValue(listValue);
			}
			catch (LockedVariableException e)
			{
				logError("Exception occurred while setting list value. "+e.getMessage(), e);
			}
		}
    	
    	/**
    	 * Writes the message to the job log and throws. Callers use it as a guard, so nothing
    	 * after the call in the same block runs. The thrown exception carries only the message,
    	 * not a cause.
    	 */
    	private void logError(String message) throws ProcedureException 
    	{
    		writeErrMsgToJobLog(message);
    		throw new ProcedureException(message);
    	}
    	
    	/**
    	 * Same as the one-argument form, but also records the message and the stack trace of e in
    	 * the server log.
    	 */
    	private void logError(String message, Exception e) throws ProcedureException 
    	{
    		s_logger.severe(message,e);
    		writeErrMsgToJobLog(message);
    		throw new ProcedureException(message);
    	}
    	
    	/**
    	 * Reads DB_GI_DEFINITIONS.csv from the working directory on the remote host through the
    	 * agent, using only the header line and the first data row. Fields are split on plain
    	 * commas with no quoting rules. Each recognised column sets its field and the matching
    	 * procedure variable. IMAGE_NAME and IMAGE_DESCRIPTION only fill values the user left
    	 * empty; the other columns always overwrite. Any failure, including a count mismatch, is
    	 * reported through the catch with the exception message appended.
    	 */
    	private void fetchImageDetails() throws ProcedureException 
    	{
    		writeDebugMsgToJobLog("\nFetching Image details from DB_GI_DEFINITIONS.csv file...........\n");
    		BufferedReader dbGiDefinitionsFileReader = null;
    		try 
    		{
    			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn, m_hostName, "host");
    			String line = "";
    			// Example: working directory C:\stage on a Windows host gives
    			// C:\stage\DB_GI_DEFINITIONS.csv; on other hosts the separator is a slash.
    			String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_DEFINITIONS.csv";
        		InputStream dbGIDefnStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);      		
        		dbGiDefinitionsFileReader = new BufferedReader(new InputStreamReader(dbGIDefnStream));	
    			// An empty file leaves line null, so the split throws and the catch reports it as
    			// a read error.
    			line = dbGiDefinitionsFileReader.readLine();
    			String [] headerTokens = line.split(",");
    			
    			writeDebugMsgToJobLog("---------------------DB_GI_DEFINITIONS.csv file headers------------------\n");
    			for (int i=0; i<headerTokens.length; i++) 
    			{
    				if (i==0) 
    				{
    					writeDebugMsgToJobLog(headerTokens[i]);
    				}
    				else 
    				{
    					writeDebugMsgToJobLog(","+headerTokens[i]);
    				}
    			}
    			        				
    			// Only this one data row is read; any later rows are ignored, and a file with only
    			// a header leaves every field unchanged.
    			if ((line = dbGiDefinitionsFileReader.readLine()) != null)
        		{
        			String [] contentTokens = line.split(",");
        			// String.split drops trailing empty fields. A row such as a,b, under three
        			// headers therefore yields two tokens and fails this check.
        			if (headerTokens.length > 0 && contentTokens.length > 0 && headerTokens.length != contentTokens.length)
        			{
        				String message = "DB_GI_DEFINITIONS.csv file is invalid. Number of headers and content values counts are different.";
        				writeErrMsgToJobLog(message);
        				throw new ProcedureException (message);
        			}
        			// With equal counts, value i pairs with header i. Headers are trimmed, but
        			// values are used exactly as read.
        			if (contentTokens.length > 0 && headerTokens.length == contentTokens.length)
        			{
        				for (int i=0; i<contentTokens.length; i++)
        				{
        					String header = headerTokens[i];
        					if (header !=null )
        					{
	        					header = header.trim();
	        					// The bundle value applies only when the user did not supply
	        					// IMAGE_NAME.
	        					if (header.equalsIgnoreCase("IMAGE_NAME") && DbProvCommonUtil.isNullOrEmpty(m_imageName))
	        					{
	        						writeDebugMsgToJobLog("Image name:"+contentTokens[i]);
	        						m_imageName = contentTokens[i];
	        						setVariableValue("IMAGE_NAME", m_imageName);
	        					}
	        					if (header.equalsIgnoreCase("IMAGE_DESCRIPTION"))
	        					{
	        						writeDebugMsgToJobLog("Image Description:"+contentTokens[i]);
	        						if(DbProvCommonUtil.isNullOrEmpty(m_imageDescription)){
	        							m_imageDescription = contentTokens[i];
	        							setVariableValue("IMAGE_DESCRIPTION", m_imageDescription);
	        						}
	        					}
	        					// TYPE becomes the software library type passed to the DRAFT image
	        					// record in createImageProfileComponent.
	        					if (header.equalsIgnoreCase("TYPE"))
	        					{
	        						writeDebugMsgToJobLog("Type:"+contentTokens[i]);
	        						m_swlibType = contentTokens[i];
	        						setVariableValue("SWLIB_TYPE", m_swlibType);
	        					}
	        					if (header.equalsIgnoreCase("TARGET_TYPE"))
	        					{
	        						writeDebugMsgToJobLog("Target Type:"+contentTokens[i]);
	        						m_targetType = contentTokens[i];
	        						setVariableValue("TARGET_TYPE", m_targetType);
	        					}
	        					
	        					// VERSION is stored in PROFILE_VERSION, which validation requires
	        					// and which the image name and product strings use later.
	        					if (header.equalsIgnoreCase("VERSION"))
	        					{
	        						writeDebugMsgToJobLog("Image Version:"+contentTokens[i]);
	        						m_imageVersion = contentTokens[i];
	        						setVariableValue("PROFILE_VERSION", m_imageVersion);
	        					}
	        					if (header.equalsIgnoreCase("PLATFORM_ID"))
	        					{
	        						writeDebugMsgToJobLog("Platform ID:"+contentTokens[i]);
	        						m_platformId = contentTokens[i];
	        						setVariableValue("PLATFORM_ID", m_platformId);
	        					}
	        					if (header.equalsIgnoreCase("PLATFORM_NAME"))
	        					{
	        						writeDebugMsgToJobLog("Platform Name:"+contentTokens[i]);
	        						m_platformName = contentTokens[i];
	        						setVariableValue("PLATFORM_NAME", m_platformName);
	        					}
	        					if (header.equalsIgnoreCase("STATUS"))
	        					{
	        						writeDebugMsgToJobLog("Image Status:"+contentTokens[i]);
	        						m_imageStatus = contentTokens[i];
	        						setVariableValue("STATUS", m_imageStatus);
	        					}
	        					if (header.equalsIgnoreCase("PURGE_POLICY_ID"))
	        					{
	        						writeDebugMsgToJobLog("Purge Policy Id:"+contentTokens[i]);
	        						m_purgePolicyId = contentTokens[i];
	        						setVariableValue("PURGE_POLICY_ID", m_purgePolicyId);
	        					}
	        					if (header.equalsIgnoreCase("PURGE_POLICY_VALUE"))
	        					{
	        						writeDebugMsgToJobLog("Purge Policy Value:"+contentTokens[i]);
	        						m_purgePolicyValue = contentTokens[i];
	        						setVariableValue("PURGE_POLICY_VALUE", m_purgePolicyValue);
	        					}	        					
        					}
        				}
        			}
        		}
        	}
        	catch(Exception e) 
        	{
        		logError("Exception occurred while reading DB_GI_DEFINITIONS.csv file. "+e.getMessage(), e);
        	}
    		finally 
    		{
        		// The reader is closed even after a read failure. A close error is also turned
        		// into a job error, and that exception replaces any exception already thrown from
        		// the try block.
        		try 
        		{
        			if (dbGiDefinitionsFileReader != null)
        			{
        				dbGiDefinitionsFileReader.close();
        			}
        		} 
        		catch (IOException e) 
        		{
        			logError("Exception occurred while closing DB_GI_DEFINITIONS.csv file reader. "+e.getMessage(), e);
        		}
        	}    		        		
    	}
    	
    	/**
    	 * Reads DB_GI_VERSIONS.csv with the same rules as fetchImageDetails: header plus first
    	 * row, plain comma split, equal counts. Only VERSION_NAME and HASHCODE are taken. Each
    	 * fills its field and variable only while the field is still empty, so a version name
    	 * given by the user wins.
    	 */
    	private void fetchImageVersionDetails() throws ProcedureException 
    	{
    		BufferedReader dbGiVersionsFileReader = null;
    		try 
    		{
    			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn, m_hostName, "host");
    			String line = "";
        		String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_VERSIONS.csv";
        		InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
        		dbGiVersionsFileReader = new BufferedReader(new InputStreamReader(dbGIVersionsStream));	
    			line = dbGiVersionsFileReader.readLine();
    			String [] headerTokens = line.split(",");
    			writeDebugMsgToJobLog("---------------------DB_GI_VERSIONS.csv file headers------------------\n");
    			for (int i=0; i<headerTokens.length; i++) 
    			{
    				if (i==0) 
    				{
    					writeDebugMsgToJobLog(headerTokens[i]);
    				}
    				else 
    				{
    					writeDebugMsgToJobLog(","+headerTokens[i]);
    				}
    			}
    				    			
        		if ((line = dbGiVersionsFileReader.readLine()) != null)
        		{
        			String [] contentTokens = line.split(",");
        			if (headerTokens.length > 0 && contentTokens.length > 0 && headerTokens.length != contentTokens.length)
        			{
        				String message = "DB_GI_VERSIONS.csv file is invalid. Number of headers and content values counts are different.";
        				writeErrMsgToJobLog(message);
        				throw new ProcedureException (message);
        			}
        			if (contentTokens.length > 0 && headerTokens.length == contentTokens.length)
        			{
        				for (int i=0; i<contentTokens.length; i++)
        				{
        					String header = headerTokens[i];
        					if (header !=null )
        					{
	        					header = header.trim();
	        					if (header.equalsIgnoreCase("VERSION_NAME") && DbProvCommonUtil.isNullOrEmpty(m_versionName))
	        					{
	        						writeDebugMsgToJobLog("Image version name:"+contentTokens[i]);
	        						m_versionName = contentTokens[i];
	        						setVariableValue("VERSION_NAME", m_versionName);
	        					}
	        					// The hash code is required by validation and is stored on the
	        					// image version that insertGIData creates.
	        					if (header.equalsIgnoreCase("HASHCODE") && DbProvCommonUtil.isNullOrEmpty(m_versionHashCode))
	        					{
	        						writeDebugMsgToJobLog("Image version Hashcode:"+contentTokens[i]);
	        						m_versionHashCode = contentTokens[i];
	        						setVariableValue("HASHCODE", m_versionHashCode);
	        					}
        					}
        				}
        			}
        		}
        	}
        	catch(Exception e) 
        	{
        		logError("Exception occurred while reading DB_GI_DEFINITIONS.csv file. "+e.getMessage(), e);
        	}
    		finally 
    		{
        		try 
        		{
        			if (dbGiVersionsFileReader != null)
        			{
        				dbGiVersionsFileReader.close();
        			}
        		} 
        		catch (IOException e) 
        		{
        			logError("Exception occurred while closing DB_GI_DEFINITIONS.csv file reader. "+e.getMessage(), e);
        		}
        	}    		        		
    	}
    	
    
    	/**
    	 * Fails the job on the first missing value among: image name, description, version name,
    	 * hash code, platform name, platform id, target type and the PROFILE_VERSION variable.
    	 * Each check throws through logError, and the catch wraps that message in a second,
    	 * prefixed one.
    	 */
    	private void validateGoldImageMandatoryParameters() throws ProcedureException
    	{
    		try
    		{
	    		if (DbProvCommonUtil.isNullOrEmpty(m_imageName))
	    		{
	    			logError("Image name cannot be empty. Gold image bundle also does not have image name. Please provide valid image name.");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_imageName))
	    		{
	    			logError("Image ID cannot be empty. Could not create / fetch image ID. Please provide valid image name / ID.");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_imageDescription))
	    		{
	    			logError("Image description cannot be empty. Gold image bundle also does not have image description. Please provide valid image description.");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_versionName))
	    		{
	    			logError("Image version name cannot be empty. Gold image bundle also does not have image version name. Please provide valid image version name. ");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_versionHashCode))
	    		{
	    			logError("Image version Hashcode cannot be empty. Gold image bundle does not have valid image version hashcode. Invalid Gold Image bundle. ");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_platformName))
	    		{
	    			logError("Platform name cannot be empty. Gold image bundle does not have valid platform name. Invalid Gold Image bundle.");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_platformId))
	    		{
	    			logError("Platform ID cannot be empty. Gold image bundle does not have valid platform id. Invalid Gold Image bundle.");
	    		}
	    		
	    		if (DbProvCommonUtil.isNullOrEmpty(m_targetType))
	    		{
	    			logError("Target type cannot be empty. Gold image bundle does not have valid target type. Invalid Gold Image bundle.");
	    		}
	    		
	    		// Read from the variable rather than from m_imageVersion; both metadata paths set
	    		// PROFILE_VERSION whenever they set the version.
	    		String profileVersion = getVariableValueAsString("PROFILE_VERSION");
    			if (DbProvCommonUtil.isNullOrEmpty(profileVersion))
    			{
    				logError("Unable to fetch the profile version from the export bundle metadata. \n");    				
    			}
	    		    		
    	   	 }
    		catch (ProcedureException e)
    		{
    			logError("Exception occurred while validating gold image mandatory parameters. "+e.getMessage(), e);
    		}
    	}
    	
    	
    	/**
    	 * When no image id was supplied, creates a DRAFT image record from the collected metadata
    	 * through GIManager. It then records the profile location and a CLOUD create source as
    	 * image properties. The new id stays in m_imageId for checkProfileEntityDetails. With an
    	 * id already given it does nothing. SQL and gold image errors become job errors.
    	 */
    	private void createImageProfileComponent() throws ProcedureException
    	{
    		try
    		{	 
	    		GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
	    		String user = EMExecutionContext.getExecutionContext().getEMUser();
	    		if(DbProvCommonUtil.isNullOrEmpty(m_imageId)){
					// The id argument starts empty and the real id comes back from createImage.
					// The created and modified timestamps are both the current time.
					GIObject giobj = new GIObject("", m_imageName,
						m_imageDescription, m_swlibType, m_targetType,
						m_imageVersion, m_platformId,
						user, "DRAFT", getFormattedDateCurrentDate(), getFormattedDateCurrentDate(), user,
						m_platformName, "NONE", "0", "DATA_CONTENT", "", "");
					
					m_imageId = manager.createImage(giobj);
					writeDebugMsgToJobLog("New image id created: "+m_imageId);
					manager.addImageProperty(m_imageId, GIPropEnum.IMAGE_PROFILE_LOCATION, m_imageSwlibLocation);
					manager.addImageProperty(m_imageId, GIPropEnum.IMAGE_CREATE_SOURCE, "CLOUD");
					writeDebugMsgToJobLog("Image profil location and Image create source image properties have been added successfully. ");
		        }

    		}
    		catch (SQLException e1)
    		{
    			logError("Exception occurred while creating image. "+e1.getMessage(), e1);
    		}    		
    		catch (GISException e) 
    		{
    			logError("Exception occurred while creating image. "+e.getMessage(), e);
    		}        	
    	}
    	
    	/**
		 * Method that returns the current time in the format (yyyy-MM-dd HH:mm:ss)
		 *
		 * @return Formatted date {@link String}
		 */
		private String getFormattedDateCurrentDate(){
			// Uses the JVM default locale and time zone, unlike insertGIData, which formats with
			// the execution context locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date now = new Date();
			String currentDate = dateFormat.format(now);
			return currentDate;
		}
    	/**
    	 * Derives profile variables from the image metadata. PROFILE_NAME defaults to the image
    	 * name followed by " - Profile", and PROFILE_DESC comes from the image description. A
    	 * cluster target, in any case, selects the GI variable set with subtype SUB_OracleCRS; any
    	 * other target type selects the DB set with SUB_OracleDB. Entity names join image and
    	 * version, so image Img with version V1 gives "Img - V1". An empty target type or a locked
    	 * variable fails the job.
    	 */
    	private void checkProfileEntityDetails() throws ProcedureException
        {
        	writeDebugMsgToJobLog("\n========================================================\n");
        	writeDebugMsgToJobLog("\nProfile Details\n");
        	writeDebugMsgToJobLog("\n========================================================\n");
        	
        	String profileName = getVariableValueAsString("PROFILE_NAME");
        	try{
	        	if (DbProvCommonUtil.isNullOrEmpty(profileName))
	        	{
	        		if (!DbProvCommonUtil.isNullOrEmpty(m_imageName)){
	        			setVariableValue ("PROFILE_NAME", m_imageName+" - Profile");
	        		}else{
	        			logError("Image name is empty. So, Could not create profile name based on that.");
	        		}
	        	}
	        	writeDebugMsgToJobLog("\t Profile Name: "+getVariableValueAsString("PROFILE_NAME")+"\n");
	        	
	        	String val = getVariableValueAsString("PROFILE_LOCATION");
	        	if (DbProvCommonUtil.isNullOrEmpty(val))
	        		logError("You must specify a valid location for Profile entity.");
	        	
	        	// Any existing PROFILE_DESC is overwritten whenever an image description is known.
	        	if (!DbProvCommonUtil.isNullOrEmpty(m_imageDescription)){
	        		setVariableValue ("PROFILE_DESC", m_imageDescription);
	        	}
	        	
	        	writeDebugMsgToJobLog("\tProfile Location: "+val+"\n");
	        	writeDebugMsgToJobLog("\tDescription: "+getVariableValueAsString("PROFILE_DESC")+"\n");
	        	writeDebugMsgToJobLog("\tNotes: "+getVariableValueAsString("PROFILE_NOTES")+"\n");
	        	writeDebugMsgToJobLog("\tVendor: "+getVariableValueAsString("PROFILE_VENDOR")+"\n");
	        	writeDebugMsgToJobLog("\tVersion: "+getVariableValueAsString("PROFILE_VERSION")+"\n");
	        	
	        	if (!DbProvCommonUtil.isNullOrEmpty(m_targetType)){
		        	if("cluster".equalsIgnoreCase(m_targetType)){
		        		setVariableValue("GI_GOLD_IMAGE_TYPE", "GOLD_IMAGE");
		        		setVariableValue("GI_GOLD_IMAGE_ENTITY_NAME", m_imageName+" - "+m_versionName);
		        		setVariableValue("GI_GOLD_IMAGE_ID", m_imageId);
		        		setVariableValue("GOLD_IMAGE_SUBTYPE", "SUB_OracleCRS");
		        	}else{
		        		setVariableValue("DATABASE_GOLD_IMAGE_TYPE", "GOLD_IMAGE");
		        		setVariableValue("DB_GOLD_IMAGE_ENTITY_NAME", m_imageName+" - "+m_versionName);
		        		setVariableValue("DB_GOLD_IMAGE_ID", m_imageId);
		        		setVariableValue("GOLD_IMAGE_SUBTYPE", "SUB_OracleDB");
		        	}
	        	}else{
	        		logError("Could not find Image target type. Provided invalid gold image bundle metadata...");
	        	}
        	}
        	catch(LockedVariableException l)
        	{
        		logError("Exception occurred while checking profile entity details. "+l.getMessage(), l);
        	}
        }
    	/**
    	 * Validates the software storage type and name only when the DB or GI gold image type
    	 * holds GOLD_IMAGE. A normal return from checkProfileEntityDetails sets one of them, so
    	 * the error below fires only when neither holds that value.
    	 */
    	private void checkStorageLocation() throws ProcedureException
        {
            // Either the database or the grid infrastructure gold image must be selected, and its storage type and name must be valid.
            
            boolean optSelected = false;
            
            String dbGoldImageType = getVariableValueAsString("DATABASE_GOLD_IMAGE_TYPE");
            String giGoldImageType = getVariableValueAsString("GI_GOLD_IMAGE_TYPE");
            if ((!DbProvCommonUtil.isNullOrEmpty(dbGoldImageType) && dbGoldImageType.equals("GOLD_IMAGE")) || (!DbProvCommonUtil.isNullOrEmpty(giGoldImageType) && giGoldImageType.equals("GOLD_IMAGE")))
            {
            	checkifValidStorageLocation(getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE"), getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE"));
                optSelected = true;
            }            
            
            if (!optSelected)
                logError("Storage location check failed. Please check the storage name and type provided. ");
        }
    	/**
    	 * Resolves the storage type to a plugin type, then looks up the named location on that
    	 * plugin. The lookup only serves as an existence check: an unregistered type, an empty
    	 * name or a StorageException each fail the job.
    	 */
    	private void checkifValidStorageLocation(String procVarForStorageType, String procVarForStorageName) throws ProcedureException
        {
            try
            {
            	StoragePluginType pluginType = ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(procVarForStorageType);
            	StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();                
            	if (!DbProvCommonUtil.isNullOrEmpty(procVarForStorageName))
                {
                	smgr.getStoragePlugin(pluginType).getStorageLocation(procVarForStorageName);
                }
                else
	            	logError("You must specify a valid storage name configured in the software library.");                
            }
            catch (StorageException e)
            {
            	logError("Unable to fetch the storage manager instance from repository. " + e.getMessage());
            }
            catch (ProvAppMetadataNotFoundException e2)
            {
            	logError("Invalid storage type specified. "+ e2.getMessage());
            }
        }
    	
    	/**
    	 * Only checks that WORKING_DIRECTORY is not blank and logs it; nothing is stored.
    	 * Whitespace-only values are rejected.
    	 */
    	private void setWorkingDirectoryLocation() throws ProcedureException
        {            
            String workDir = getVariableValueAsString("WORKING_DIRECTORY");
            if(workDir == null || workDir.trim().isEmpty())
            	logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
            writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);            
        }
    	
    	/**
    	 * Sets HOME_ARCHIVE_LOC to the working directory. For an out-of-box import it then
    	 * overwrites it with the light home inside that directory; for example, /stage and home1
    	 * on a non-Windows host give /stage/home1.
    	 */
    	private void setHomeArchiveLocation() throws ProcedureException
        {
            try {   		
                setVariableValue("HOME_ARCHIVE_LOC", m_workingDir);
    			
    			if(!DbProvCommonUtil.isNullOrEmpty(m_oobImageImport) && "true".equalsIgnoreCase(m_oobImageImport)){
                    String lightHomeDirLoc = m_workingDir + m_separator + m_lightHomeDir;
                    setVariableValue("HOME_ARCHIVE_LOC", lightHomeDirLoc);
    			}
                
            } catch (LockedVariableException e) {            
                logError("Unable to set HomeArchive.zip file location. "+e.getMessage());
            }
        }
    	
    	/**
    	 * Sets EXECUTION_DATA_CREATION to "false" and returns when DATA_CONTENT is empty.
    	 * Otherwise it sets "true" and requires DATA_CONTENT to be METADATA_ONLY or
    	 * METADATA_AND_DATA, matched case-sensitively. It also requires DATA_CONTENT_MODE to be
    	 * one of seven modes, storing it in m_dataMode. The variable is written before validation,
    	 * so an invalid option fails after EXECUTION_DATA_CREATION is already "true".
    	 */
    	private void checkDataOptions() throws ProcedureException
        {
            String val = getVariableValueAsString("DATA_CONTENT");
            if (DbProvCommonUtil.isNullOrEmpty(val))
            {
                // No data options selected. So skip data export from the database.
                writeDebugMsgToJobLog("No data options specified. Data export from the database will be skipped...\n");
                this.m_executeData = false;
                try {
                    setVariableValue("EXECUTION_DATA_CREATION", Boolean.FALSE.toString() );    // skip the data export approach.
                } catch (LockedVariableException e) {                
                    logError("Unable to set the skip attribute for data option. "+e.getMessage());
                }
            }
            else
            {
                this.m_executeData = true;  // flag to execute the data creation approach.
                try {
                    setVariableValue("EXECUTION_DATA_CREATION", Boolean.TRUE.toString() );
                } catch (LockedVariableException e) {                
                    logError("Unable to set the skip attribute for data option. "+e.getMessage());
                }
                   
                if (val.equals("METADATA_ONLY") || val.equals("METADATA_AND_DATA"))
                {
                    writeDebugMsgToJobLog("\nData option specified is: " + val);
                }
                else
                {   logError("Invalid data option specified. Valid data options are 'METADATA_ONLY'/'METADATA_AND_DATA'") ;
                }
                
                // data exists... what data content mode ...
                val = getVariableValueAsString("DATA_CONTENT_MODE");
                // Modes are matched case-sensitively; a null mode fails the job.
                if (val != null && (val.equals("EXPORT") || val.equals("DBCA_TEMPLATE") || val.equals("RMAN") || val.equals("THIN_PROVISIONING") || val.equals("DNFS")||val.equals("PDB_SNAPSHOT")||val.equals("CONT_SYNC")))
                {
                   m_dataMode = val;
                   writeDebugMsgToJobLog("\nData content mode specified is: " + m_dataMode);
                }
                else
                    logError("Invalid data mode specified. Valid data modes are 'EXPORT'/'DBCA_TEMPLATE'/'RMAN'/'THIN_PROVISIONING'/'PDB_SNAPSHOT'/'CONT_SYNC'") ;
                
                writeDebugMsgToJobLog("\nOSS_PROFILE is set to : " + getVariableValueAsString("OSS_PROFILE"));
           }
        }
    	
    	/**
    	 * Collects the profile variables into an input map and has the profile builder component
    	 * create the profile in the software library. Scheduled or single-refresh profiles first
    	 * get a generated data entity name. PDB_SNAPSHOT creates with the last flag false and
    	 * skips insertGIData; every other mode passes true and then registers gold image records
    	 * for the new component. The component is then printed, which also publishes the gold
    	 * image URNs.
    	 */
    	private void createProfileComponent() throws ProcedureException
        {
            boolean userInitiated = false;
            ProfileBuilderComponent pbComp = ProfileBuilderFactory.instance().getProfileBuilderComponent();
            
            try
            {
                Component cmpt = null;               
                String dataContentMode = getVariableValueAsString("DATA_CONTENT_MODE");    
            	String profileSchedule = getVariableValueAsString("PROFILE_SCHEDULE");
                String profileSingleRefresh = getVariableValueAsString("PROFILE_SINGLE_REFRESH");
                Map<String, Object> inputParameters = getComponentInputParamMap();
                // Boolean.valueOf is true only for "true" in any case; null or any other text
                // counts as false.
                if (Boolean.valueOf(profileSchedule) || Boolean.valueOf(profileSingleRefresh))
                {
                	// The same generated name goes into the input map and the procedure variable,
                	// so the created component and later steps agree on it.
                	String newComponentName = DbProvCommonUtil.getDefaultInstanceWithTimestamp(dataContentMode);
                	inputParameters.put("DATA_GOLD_IMAGE_ENTITY_NAME", newComponentName);
                    setVariableValue("DATA_GOLD_IMAGE_ENTITY_NAME",newComponentName);
                }
            	if(!DbProvCommonUtil.isNullOrEmpty(dataContentMode) && dataContentMode.equals("PDB_SNAPSHOT")){
                    cmpt = pbComp.createComponent(inputParameters, getConn(), userInitiated, null, false);                		
            	}else{
                    cmpt = pbComp.createComponent(inputParameters, getConn(), userInitiated, null, true);
                    insertGIData(cmpt);
            	}
            	if (cmpt == null)
            	{
            		logError("Unable to create the profile component.");
            	}
                printComponentDetails(cmpt);
            } 
            catch (ComponentException e) 
            {
            	logError("Unable to create the component. "+ e.getMessage());
            }
            catch (LockedVariableException e1) 
            {
            	logError("Unable to create the component. "+ e1.getMessage());
            }
            catch (UrnException e2) 
            {
            	logError("Unable to create the component. "+ e2.getMessage());
            }
            catch (PropertyException e3) 
            {
            	logError("Unable to find the property for the component. "+ e3.getMessage());
            }
            catch (ProvAppMissingDataException e4) 
            {
            	logError("One or more metadata missing to create the component. "+ e4.getMessage());
            }
    		catch (InvalidEntityException e) 
    		{
    			logError("Unable to find the component. "+ e.getMessage());
    		}
    		catch (SQLException e)
    		{
    			logError("Unable to create component. "+ e.getMessage());
    		}
    		catch (GISException e)
    		{
    			logError("Unable to create component. "+ e.getMessage());
    		}
    		catch (EntitySearchException e)
    		{
    			logError("Unable to search the component in software library" + e.getMessage());
    		}
        }
    	
    	/**
    	 * Copies fifteen procedure variables into a fresh map under their own names and adds
    	 * DP_EXEC_GUID with the current execution GUID. The map is the only input createComponent
    	 * receives.
    	 */
    	private Map<String, Object> getComponentInputParamMap() 
    	{
    		Map<String, Object> inputMap = new HashMap<String, Object>();
    		List<String> variables = Arrays.asList(
    							"DATA_CONTENT",
    							"DATA_CONTENT_MODE",
    							"GI_GOLD_IMAGE_TYPE",
    							"DATABASE_GOLD_IMAGE_TYPE",
    							"GI_GOLD_IMAGE_ENTITY_NAME",
    							"DB_GOLD_IMAGE_ENTITY_NAME",
    							"PROFILE_NAME",
    							"DATA_GOLD_IMAGE_ENTITY_NAME",
    							"PROFILE_DESC",
    							"PROFILE_LOCATION",
    							"PROFILE_NOTES",
    							"PROFILE_VENDOR",
    							"PROFILE_VERSION",
    							"DB_VERSION_NOTES",
    							"GI_VERSION_NOTES"
    							);
    				
    		
    		for (String var : variables)
    		{
    			inputMap.put(var, getVariableValueAsString(var));
    		}
    		
    		inputMap.put("DP_EXEC_GUID", getExecutionContext().getExecutionGUID());
    		
    		return inputMap;
    	}
    	/**
    	 * Registers gold image records for each sub-component of a newly created profile. First it
    	 * maps each present mode property (GI_GOLD_IMAGE_MODE, DB_GOLD_IMAGE_MODE,
    	 * DATA_CONTENT_MODE) to an image id and sub-component URN. Then, for each entry, it
    	 * creates or reuses an image and upserts a DRAFT version. It writes the image and version
    	 * ids back to the sub-component and the profile. HashMap iteration means the entries are
    	 * handled in no fixed order.
    	 */
    	private void insertGIData(Component parentProfileCmpt) throws SQLException, GISException, ComponentException, PropertyException, ProcedureException, UrnException, ProvAppMissingDataException, LockedVariableException, EntitySearchException
    	{
    		String dataVersionURN = ""; // Component URN here..
    		String passedURN = null;
    		EntityPropertyType type = null;
    		String value = null;
    		Map<String, Map<String, String>> subComponentMap = new HashMap<String, Map<String, String>>();
    
    		// A mode counts as present when its property's initial value on the profile is
    		// non-empty.
    		type  = parentProfileCmpt.getEntityPropertyDictionary().getType("GI_GOLD_IMAGE_MODE");
    		value = (String)type.getInitialValue();
    		if (!DbProvCommonUtil.isNullOrEmpty(value))
    		{
    			dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString("GI_GOLD_IMAGE_ENTITY_URN");
    			// passedURN is reassigned by each present mode, so the value later used for
    			// HAS_GOLD_IMAGE_COMP comes from the last block that ran.
    			passedURN = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_URN");
    			Map<String, String> subComponentMapData = new HashMap<String, String>();
    			// Prefers the id set by checkProfileEntityDetails and otherwise falls back to
    			// GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID, stored on the profile by an earlier run. A
    			// missing property only logs a note and leaves the id empty, which later means a
    			// new image.
    			String imageId = getVariableValueAsString("GI_GOLD_IMAGE_ID");
    			if (DbProvCommonUtil.isNullOrEmpty(imageId))
    			{
    				try {
    					imageId = parentProfileCmpt.getConfigurationProperties().getAsString("GI_GOLD_IMAGE_MODE"+"_"+"PROFILE_IMAGE_ID");
    				} catch (PropertyException propertyException) {    					
    					writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");    					
    			}
    			}
    			subComponentMapData.put("IMAGE_ID", imageId);
    			subComponentMapData.put("URN",dataVersionURN);
    			subComponentMap.put("GI_GOLD_IMAGE_MODE", subComponentMapData);
    		}
    		
    		type  = parentProfileCmpt.getEntityPropertyDictionary().getType("DB_GOLD_IMAGE_MODE");
    		value = (String)type.getInitialValue();
    		if (!DbProvCommonUtil.isNullOrEmpty(value))
    		{
    			dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_ENTITY_URN");
    			passedURN = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_URN");
    			Map<String, String> subComponentMapData = new HashMap<String, String>();
    			String imageId = getVariableValueAsString("DB_GOLD_IMAGE_ID");
    			if (DbProvCommonUtil.isNullOrEmpty(imageId))
    			{
    				try {
    					imageId = parentProfileCmpt.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_MODE"+"_"+"PROFILE_IMAGE_ID");
    				} catch (PropertyException propertyException) {    					
    					writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");    					
    			}
    			}
    			subComponentMapData.put("IMAGE_ID", imageId);
    			subComponentMapData.put("URN",dataVersionURN);
    			subComponentMap.put("DB_GOLD_IMAGE_MODE", subComponentMapData);
    		}
    		
    		type  = parentProfileCmpt.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
    		value = (String)type.getInitialValue();
    		if (!DbProvCommonUtil.isNullOrEmpty(value))
    		{
    			dataVersionURN = parentProfileCmpt.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
    			passedURN = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_URN");
    			Map<String, String> subComponentMapData = new HashMap<String, String>();
    			// The data content entry never reads a variable: its id starts empty and can only
    			// come from the profile's stored DATA_CONTENT_MODE_PROFILE_IMAGE_ID.
    			String imageId = "";
    			try {
    				imageId = parentProfileCmpt.getConfigurationProperties().getAsString("DATA_CONTENT_MODE"+"_"+"PROFILE_IMAGE_ID");
    			} catch (PropertyException propertyException) {    				
    				writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");    				
    			}
    			subComponentMapData.put("IMAGE_ID", imageId);
    			subComponentMapData.put("URN",dataVersionURN);
    			subComponentMap.put("DATA_CONTENT_MODE", subComponentMapData);
    		}
    		
    		// Timestamp for every image and version record made below, formatted in the execution
    		// context's locale.
    		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
    		Date now = new Date();
    		String currentDate = dateFormat.format(now);
    		
    		GIManager giManager = new GIManager(getConn());
    		ProfileBuilderComponent profBuilderCmptObj = ProfileBuilderFactory.instance().getProfileBuilderComponent(); 
    		ProcedureManager procMgr=ProcedureManagerFactory.instance(getConn()).getManager();
    		ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
    		Component subComp = null;
    		String platformId = "";
    		String platformName = "";
    		// Both platform values are mandatory here; logError throws when either is empty.
    		if(!DbProvCommonUtil.isNullOrEmpty(m_platformId)){
    			platformId = m_platformId;
    		}else{
    			logError("Unable to fetch the platform ID from the export bundle metadata. \n"); 
    		}
    		
    		if(!DbProvCommonUtil.isNullOrEmpty(m_platformName)){
    			platformName = m_platformName;
    		}else{
    			logError("Unable to fetch the platform Name from the export bundle metadata. \n");
    		}
    		
    		// Each pass handles one present mode. The key is also the prefix of the profile
    		// property that receives the image id at the end.
    		for(String key : subComponentMap.keySet()) {
    			Map<String,String> subComponentMapData = subComponentMap.get(key);
    			String componentURN = subComponentMapData.get("URN");
    			String imageId = subComponentMapData.get("IMAGE_ID");
    			if (imageId == null || imageId.isEmpty())
    			{
    				imageId = "";
    			}
    			String subCompName = "";
    			
    			String datacont = getVariableValueAsString("DATA_CONTENT_MODE");        			
    			// A DBCA template data entry may have no component URN, so its name comes from
    			// DATA_GOLD_IMAGE_ENTITY_NAME instead of a software library lookup.
    			if (DbProvCommonUtil.isNullOrEmpty(componentURN) && !DbProvCommonUtil.isNullOrEmpty(datacont) && datacont.equals("DBCA_TEMPLATE")){        				
    				subCompName = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");        				
    			}
    			else {        				
    				subComp = profBuilderCmptObj.getComponent(componentURN);
    				subCompName = subComp.getDisplayName();
    			}
        			
    			// GI entries always use cluster as the target type; the other entries keep
    			// m_targetType.
    			String targetType = m_targetType;
    			if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE"))
    			{
    				targetType = "cluster";
    			}
    			
    			if (key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE"))
    			{
    				if (m_targetType != null && m_targetType.equals("oracle_home")) {
    					targetType = m_targetType;
    				}
    			}
    			
    			// The two home modes record ORACLE_HOME images, and the data content mode records
    			// DATA_CONTENT images.
    			String imageType = "DATA_CONTENT";
    			if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE") || key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE"))
    			{
    				imageType = "ORACLE_HOME";
    			}
    			
    			// An empty id means no image exists yet for this entry.
    			if (imageId.isEmpty()){
    				String purgePolicy = getVariableValueAsString("PROFILE_PURGE_POLICY_TYPE");
    				String purgePolicyValue = getVariableValueAsString("PROFILE_PURGE_POLICY_VALUE");
    				// Without a purge policy type, the pair falls back to NONE and 0, whatever
    				// value was given.
    				if(purgePolicy==null || purgePolicy.isEmpty()){
    					purgePolicy = "NONE";
    					purgePolicyValue = "0";
    				}
    					
    				String profileDesc = getVariableValueAsString("PROFILE_DESC");
    				if(DbProvCommonUtil.isNullOrEmpty(profileDesc)){
    					profileDesc = getVariableValueAsString("PROFILE_NAME");
    				}
    				
    				String profileVersion = getVariableValueAsString("PROFILE_VERSION");
    				if (DbProvCommonUtil.isNullOrEmpty(profileVersion))
    				{
    					logError("Unable to fetch the profile version from the export bundle metadata. \n");
    				}
    				String imagePath = cmptManager.getComponentInternalPath(parentProfileCmpt.getUrn());
    				String imageName = initImageName(profileVersion, platformName, platformId, targetType);

					type = parentProfileCmpt.getEntityPropertyDictionary().getType(
							"DATA_CONTENT_MODE");
					value = (String) type.getInitialValue();
					// When the profile has a data content mode, the name becomes internal path,
					// image type and target type joined by underscores. This replaces the default
					// for home entries as well.
					if (!DbProvCommonUtil.isNullOrEmpty(value)) {
						imageName = imagePath + "_" + imageType + "_"
								+ targetType;
					}
    				String imageDesc = profileDesc;
    				
    				String useCustName = getVariableValueAsString("USE_CUST_NAME");
    				boolean createImage = false;
    				// Only the exact string true enables custom naming. It then takes the image
    				// name, description and version name from the user's variables and forces
    				// image creation.
    				if(Boolean.TRUE.toString().equals(useCustName))
    				{
    					imageName = getVariableValueAsString("IMAGE_NAME");
    					imageDesc = getVariableValueAsString("IMAGE_DESCRIPTION");
    					subCompName = getVariableValueAsString("VERSION_NAME");
    					createImage = true;
    				}
    
    				// Without custom naming only the data content entry creates an image here. A
    				// home entry with no id keeps an empty id and skips the version step below.
    				if (createImage
						|| key.equalsIgnoreCase("DATA_CONTENT_MODE")) {
						
						// Created as a PRODUCTION SWLIB image tied to this execution's instance
						// GUID.
						imageId = giManager.createImage(new GIObject(imageId, imageName, imageDesc, "SWLIB",
																		targetType, profileVersion, platformId, EMExecutionContext.getExecutionContext().getEMUser(),
																		GIObject.PRODUCTION, currentDate, currentDate, EMExecutionContext.getExecutionContext().getEMUser(),
																		platformName, purgePolicy, purgePolicyValue, imageType,"",
																		procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID()));
						// Links the new image to the data source named by DATA_SOURCE_ID, if one
						// is set, before its properties are added.
						updateDataSource(imageId,EMExecutionContext.getExecutionContext().getConnection());
						//store the profile builder image location
						giManager.addImageProperty(imageId, GIPropEnum.IMAGE_PROFILE_LOCATION, getVariableValueAsString("PROFILE_LOCATION"));
						//store the create execution instance guid
						giManager.addImageProperty(imageId, GIPropEnum.CREATE_INSTANCE_GUID, procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
						//store the image create source
						giManager.addImageProperty(imageId, GIPropEnum.IMAGE_CREATE_SOURCE, "PROFILE");
                            // not refresh-able if the db target is unavailable, the data mode is DBCA template or export, or data creation is not requested.
                        String dbTargetAvailable = getVariableValueAsString("DB_TARGET_AVAILABLE");
                        String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
                        boolean refreshable = true;
                        // DB_TARGET_AVAILABLE equal to false, mode DBCA_TEMPLATE or EXPORT, or
                        // CREATE_DATA_OPTION not equal to true in any case each make REFRESH_ABLE
                        // false.
                        if ((dbTargetAvailable != null && Boolean.FALSE.toString().equalsIgnoreCase(dbTargetAvailable)) || datacont.equals("DBCA_TEMPLATE")|| datacont.equals("EXPORT") || !Boolean.TRUE.toString().equalsIgnoreCase(createDataOption)) {
                            refreshable = false;
                        }
							giManager.addImageProperty(imageId, GIPropEnum.REFRESH_ABLE, Boolean.toString(refreshable));
					}


    			}
    			else
    			{
    				// Existing image: its purge policy is copied into the profile variables and
    				// the data source is linked, with nothing created.
    				GIObject giObject = giManager.getImage(imageId);
    				String profilePurgeTypeVar = "PROFILE_PURGE_POLICY_TYPE";
    				setVariableValue(profilePurgeTypeVar, giObject.getmPurgePolicyName());
    				String profilePurgeValueVar = "PROFILE_PURGE_POLICY_VALUE";
    				setVariableValue(profilePurgeValueVar, giObject.getmPurgePolicyValue());
    				updateDataSource(imageId,EMExecutionContext.getExecutionContext().getConnection());
    			}
    			
    			// Runs for every entry that now has an image id, whether it was reused or just
    			// created.
    			if (!imageId.isEmpty()) {
    				
    				//update image property profile comp urn
    				if(DbProvCommonUtil.isNullOrEmpty(giManager.getImagePropertyValue(imageId, GIPropEnum.PROFILE_COMP_URN)))
    				{
    					// The profile URN is recorded only once per image, so a reused image keeps
    					// the first profile it was linked to.
    					giManager.addImageProperty(imageId, GIPropEnum.PROFILE_COMP_URN, parentProfileCmpt.getUrn().toString());
    				}
    				
    				String versionName = getVariableValueAsString("VERSION_NAME");
    				String hashCode = m_versionHashCode;
    				// The version name is VERSION_NAME when set, otherwise the sub-component name.
    				// The version starts as DRAFT and PROVISIONING_IN_PROGRESS, with the hash code
    				// from the bundle or the out-of-box computation.
    				String versionId = giManager.upsertVersion(new GIVersionObject("", imageId, 
    					DbProvCommonUtil.isNullOrEmpty(versionName) ? subCompName : versionName, 
    					componentURN, GIVersionObject.DRAFT, "-1", 
    					hashCode, currentDate, GIVersionObject.PROVISIONING_IN_PROGRESS));
    				writeDebugMsgToJobLog("New version is created. Version id:"+versionId);
    					
    				//version property to store create instance guid
    				giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_INSTANCE_GUID, procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID());
    				
    				//version property to store create execution guid
    				giManager.addImageVersionProperty(versionId, GIPropEnum.CREATE_EXECUTION_GUID, procMgr.getExecution(getExecutionContext().getExecutionGUID()).getGUID());
    				writeDebugMsgToJobLog("Version property has been added.");
    				
    				// HAS_GOLD_IMAGE_COMP is true when no URN was passed in the variable and false
    				// when one was.
    				if (DbProvCommonUtil.isNullOrEmpty(passedURN))
    					giManager.addImageVersionProperty(versionId, GIPropEnum.HAS_GOLD_IMAGE_COMP, String.valueOf(Boolean.TRUE));
    				else
    					giManager.addImageVersionProperty(versionId, GIPropEnum.HAS_GOLD_IMAGE_COMP, String.valueOf(Boolean.FALSE));

    				// Skipped only for DBCA templates, whose component URN may be empty. Otherwise
    				// the sub-component records its image and version ids.
    				if (DbProvCommonUtil.isNullOrEmpty(datacont) || (!DbProvCommonUtil.isNullOrEmpty(datacont) && !datacont.equals("DBCA_TEMPLATE"))) {
    					ComponentState cs = cmptManager.getComponentState(URN
    							.fromString(componentURN));
    					PropertySetter propSetter = cs.getConfigurationProperties();
    					propSetter.setFromString(
    							"PROFILE_IMAGE_ID",imageId);
    					propSetter.setFromString(
    							"PROFILE_IMAGE_VERSION",versionId);
    					cs.setConfigurationProperties(propSetter);
    					cmptManager.updateComponent(cs, false);
    				}
    				ComponentState parentCS = cmptManager.getComponentState(
    						parentProfileCmpt.getUrn());
    				PropertySetter parentPropSetter = parentCS
    						.getConfigurationProperties();
    				// Stores the id on the profile under key plus _PROFILE_IMAGE_ID, for example
    				// DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID. The fallback lookups at the top of this
    				// method read that property on a later run.
    				parentPropSetter.setFromString(key + "_"
    						+ "PROFILE_IMAGE_ID", imageId);
    				parentCS.setConfigurationProperties(parentPropSetter);
    				cmptManager.updateComponent(parentCS, false);
    			}
    		}
    	}
    	/**
    	 * Builds a default image name of the form version, home label, "- ", platform. A numeric
    	 * suffix is added when images with the same version, platform id and target type already
    	 * exist. Zero matches give no suffix; n matches give suffix n+1, so two matches give _3,
    	 * one gives _2, and _1 never appears. The result is cut to 64 characters. platformID must
    	 * parse as an int, or NumberFormatException is thrown.
    	 */
    	private String initImageName(String version, String platformName, String platformID, String targetType) throws SQLException{
    		String imageName = null;
    		String targetTypeDisplayString = null;
    		GIManager manager = new GIManager(getConn());
       		
    		List<GIObject> images = manager.searchImage("", version, "", "", 
       				Integer.parseInt(platformID), targetType);
    		
    		int currImageNumber = images.size();
    		
    		if (currImageNumber != 0)
    			currImageNumber++;
    		// oracle_database maps to OracleHome and rac_database to RACDatabaseHome, both
    		// ignoring case. Every other type, cluster included, is labelled GIHome.
    		if(targetType.equalsIgnoreCase("oracle_database")){
    			targetTypeDisplayString = "OracleHome";
    		}else if (targetType.equalsIgnoreCase("rac_database")){
    			targetTypeDisplayString = "RACDatabaseHome";
    		}else{
    			targetTypeDisplayString = "GIHome";
    		}
    		imageName = version +" "+ targetTypeDisplayString + "- " + platformName;
    		
    		if(currImageNumber>0)
    			imageName = imageName + "_" + String.valueOf(currImageNumber);
    		
    		// truncate to 64 char if necessary
    		if(imageName.length() > 64)
    			imageName = imageName.substring(0, 64);
    		
    		return imageName;
    	}
    	/**
    	 * Links an image to the data source named by DATA_SOURCE_ID through a PL/SQL call and does
    	 * nothing when the variable is empty. SQL errors go to the server log and are swallowed,
    	 * so the caller carries on. The statement is closed in finally; the connection is not
    	 * closed here.
    	 */
    	private void updateDataSource(String imageId,Connection conn) {
		 	    
		 	    String dataSourceID = getVariableValueAsString("DATA_SOURCE_ID");
			    if( DbProvCommonUtil.isNullOrEmpty(dataSourceID)){
			        return ;
			    }
		 	    
		 	    CallableStatement cstmt = null;
		       writeDebugMsgToJobLog("\t============= Updating database guid to data source =============");
                 try  {
                	 cstmt = conn.prepareCall("BEGIN gp_data_source_util.update_profile_image(?,?); END;");
                	 cstmt.setString(1,dataSourceID);
	                 cstmt.setString(2,imageId);
	                 cstmt.execute();
	                 
                    }
                  catch (SQLException e) {
                 	 s_logger.severe("Error in updating the data source."+e.getMessage());
                	 return ;
                	}
                 finally {
	                 JDBCUtil.close(cstmt);
	             	}
	     }
    	
    	/**
    	 * Logs the profile's name, description, library path and version, then each GI or DB gold
    	 * image sub-component that is present. The sub-component helpers also set their entity URN
    	 * variables and GOLD_IMAGE_ENTITY_URN, which fetchComponent relies on. When both are
    	 * present the DB helper runs second, so GOLD_IMAGE_ENTITY_URN ends up holding the DB URN.
    	 */
    	private void printComponentDetails(Component cmpt) throws ProcedureException
        {
        	try
            {
                ProfileBuilderComponent profBuilderCmptObj = ProfileBuilderFactory.instance().getProfileBuilderComponent();
                ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
                
        		writeDebugMsgToJobLog("\n================================================================================\n");
        		writeDebugMsgToJobLog("\t\t\t\t Profile Details");
        		writeDebugMsgToJobLog("\n================================================================================\n");
                
                writeDebugMsgToJobLog("\t Profile Component\n");
                writeDebugMsgToJobLog("\t -----------------\n");
                writeDebugMsgToJobLog("\t\t Name: " + cmpt.getDisplayName() + "\n");
                writeDebugMsgToJobLog("\t\t Description: " + cmpt.getDescription() + "\n");
                writeDebugMsgToJobLog("\t\t Location: " + cmptManager.getComponentPath(cmpt.getUrn()) + "\n");
                writeDebugMsgToJobLog("\t\t Version: " + cmpt.getVersion() + "\n" );
                
                EntityPropertyType type = null;
        		String value = null;
                        
                // The GI and DB gold image components are optional, so print only the ones present
        		
        		type  = cmpt.getEntityPropertyDictionary().getType("GI_GOLD_IMAGE_MODE");
        		value = (String)type.getInitialValue();
        		
        		if (!DbProvCommonUtil.isNullOrEmpty(value))
        		{
        			printGIComponentDetails(cmptManager, profBuilderCmptObj, cmpt);
        		}

        		type = cmpt.getEntityPropertyDictionary().getType("DB_GOLD_IMAGE_MODE");
        		value = (String)type.getInitialValue();
        		
        		if (!DbProvCommonUtil.isNullOrEmpty(value))
        		{
        			printDBComponentDetails(cmptManager, profBuilderCmptObj, cmpt);
        		}
        		                
            }
        	catch (ComponentException e)
        	{
        		logError("Unable to fetch the profile component details. "+e.getMessage());
        	}
        	catch (PropertyException e)
        	{
        		logError("Unable to fetch the profile component property. "+e.getMessage());
        	}        	
        }
    	
    	 /**
    	  * Loads the GI sub-component from the profile's GI_GOLD_IMAGE_ENTITY_URN property,
    	  * publishes its URN in both URN variables and logs its details. Each lookup or variable
    	  * failure becomes a job error.
    	  */
    	 private void printGIComponentDetails(ComponentManager cmptManager, ProfileBuilderComponent profBuilderCmptObj,Component profileComponent) throws ProcedureException {
    		 Component giComp = null;
    		 try {
				giComp = profBuilderCmptObj.getComponent(profileComponent.getConfigurationProperties().getAsString("GI_GOLD_IMAGE_ENTITY_URN"));
				setVariableValue("GI_GOLD_IMAGE_ENTITY_URN", giComp.getUrn().toString());
				setVariableValue("GOLD_IMAGE_ENTITY_URN", giComp.getUrn().toString());
	            writeDebugMsgToJobLog("\t Grid Infrastructure Gold Image Component\n");
	            writeDebugMsgToJobLog("\t ----------------------------------------\n");
	            writeDebugMsgToJobLog("\t\t Name: " + giComp.getDisplayName() + "\n");
	            writeDebugMsgToJobLog("\t\t Description: " + giComp.getDescription() + "\n");
	            writeDebugMsgToJobLog("\t\t Location: " + cmptManager.getComponentPath(giComp.getUrn()) + "\n");
	            writeDebugMsgToJobLog("\t\t Version: " + giComp.getVersion() + "\n" );

			} catch (UrnException e) {

				logError("Unable to fetch the URN for the Grid Infrastructure gold image component. "+e.getMessage());
			} catch (ProvAppMissingDataException e) {
				logError("URN of the Grid Infrastructure gold image not present in the Profile's configuration property. "+e.getMessage());
			} catch (ComponentException e) {

				logError("Unable to fetch the Grid Infrastructure gold image component from software library. "+e.getMessage());
			} catch (PropertyException e) {				
				logError("Unable to fetch the URN property from Profile component. "+e.getMessage());
			} catch (LockedVariableException e) {
				
				logError("Unable to set the URN property to Profile component. "+e.getMessage());
			}
        }

	/**
	 * DB counterpart of printGIComponentDetails, reading DB_GOLD_IMAGE_ENTITY_URN. It also writes
	 * GOLD_IMAGE_ENTITY_URN, overwriting a GI value set just before it.
	 */
	private void printDBComponentDetails(ComponentManager cmptManager, ProfileBuilderComponent profBuilderCmptObj, Component profileComponent) throws ProcedureException
        {
            Component dbComp = null;
            try {
				dbComp = profBuilderCmptObj.getComponent(profileComponent.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_ENTITY_URN"));
				setVariableValue("DB_GOLD_IMAGE_ENTITY_URN", dbComp.getUrn().toString());
				setVariableValue("GOLD_IMAGE_ENTITY_URN", dbComp.getUrn().toString());
	            writeDebugMsgToJobLog("\t Database Gold Image Component\n");
	            writeDebugMsgToJobLog("\t -----------------------------\n");
	            writeDebugMsgToJobLog("\t\t Name: " + dbComp.getDisplayName() + "\n");
	            writeDebugMsgToJobLog("\t\t Description: " + dbComp.getDescription() + "\n");
	            writeDebugMsgToJobLog("\t\t Location: " + cmptManager.getComponentPath(dbComp.getUrn()) + "\n");
	            writeDebugMsgToJobLog("\t\t Version: " + dbComp.getVersion() + "\n" );

			} catch (UrnException e) {
				logError("Unable to fetch the URN for the Database gold image component. "+e.getMessage());
			} catch (ProvAppMissingDataException e) {
				logError("URN of the Database gold image not present in the Profile's configuration property. "+e.getMessage());
			} catch (ComponentException e) {
				logError("Unable to fetch the Database gold image component from software library. "+e.getMessage());
			} catch (PropertyException e) {
				logError("Unable to fetch the URN property from Profile component. "+e.getMessage());
			} catch (LockedVariableException e) {
				logError("Unable to set the URN property to Profile component. "+e.getMessage());
			}
        }
    	/**
         * This method creates Filset for storage page. Depending on configured plugin type, it will create the corresponding filset with base 
         * location configured for that plugin type and also add the same in filset.
         * @return WriteableFileSet
         * @throws StorageException
         */
        public FileSet createFileSetForRefHomeStorage(CloneReferenceOhCompBean refBean) throws StorageException
        {
            WriteableFileSet wrFs = null;
            StorageManager storageMgr = null;
            StorageManagerFactory storageMgrFtry = null;
            StoragePluginType pluginType = null;
            String storageLoc = "";
            String fileNameInFs = null;
            
            // Returns null when refBean is null or lacks a storage type or location.
            if(refBean != null)
            {
                pluginType = refBean.getSelectedStorageType();
                storageLoc = refBean.getSelectedStorageLoc();
                
                if(pluginType != null && !DbProvCommonUtil.isNullOrEmpty(storageLoc))
                {
                    storageMgrFtry = StorageManagerFactory.getInstance();
                    storageMgr = storageMgrFtry.getStorageManager();
                    
                    String externalStageLocation = getVariableValueAsString("EXTERNAL_STAGE_LOCATION");
                    // With an external stage location the file set gets no base location, and the
                    // entry path comes from the component's display name. For example, "Img - V1"
                    // gives Img_V1 and the entry Img_V1/homeArchive.zip.
                    if (!DbProvCommonUtil.isNullOrEmpty(externalStageLocation))
                    {
                    	wrFs = storageMgr.newWriteableFileSet(pluginType);
                    	fileNameInFs = getUploadFileEntryPath();
                        List<String> uploadFileEntryPaths = new ArrayList<String>();
                        uploadFileEntryPaths.add(fileNameInFs);
                        refBean.setUploadFilePathEntries(uploadFileEntryPaths);
                        wrFs.addFileEntry(fileNameInFs+"/"+"homeArchive.zip", "application/octet-stream", true);
                    }
                    else
                    {
	                	// Otherwise the set is rooted at the selected storage location, with a
	                	// timestamped directory per home type: cloneCompCr for cluster targets and
	                	// cloneCompDb for all others.
	                	wrFs = storageMgr.newWriteableFileSet(pluginType, storageLoc);
	                    if(!DbProvCommonUtil.isNullOrEmpty(m_targetType) && "cluster".equalsIgnoreCase(m_targetType)){
	                    	fileNameInFs = getDefaultInstanceWithTimestamp("cloneCompCr") + "/" + "homeArchive.zip";
	                    }else{
	                    	fileNameInFs = getDefaultInstanceWithTimestamp("cloneCompDb") + "/" + "homeArchive.zip";
	                    }
	                    List<String> uploadFileEntryPaths = new ArrayList<String>();
	                    uploadFileEntryPaths.add(fileNameInFs);
	                    refBean.setUploadFilePathEntries(uploadFileEntryPaths);
	                    // Only this branch sets m_uploadFileEntryPath here. buildComponentBean
	                    // reads the bean's first path entry in both branches.
	                    m_uploadFileEntryPath = fileNameInFs;
	                    wrFs.addFileEntry(fileNameInFs, "application/zip", true);
                    }
                }
            }
            
            return wrFs;
        }
    	
    	/**
         * Provides the unique name with time stamp 
         * appended at the end
         * 
         * @param strName
         * @return the name followed by a timestamp
         */
        public static String getDefaultInstanceWithTimestamp(String strName)
        {
            // A null name becomes empty, so the result then starts with the underscore.
            if (null == strName)
            {
                strName = "";
            }

            String pattern = "yyyy-MM-dd_HH-mm-ss";
            // Second resolution in the JVM default time zone, so two calls within the same second
            // return the same name.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);

            return strName + "_" + format.format(new Date()).toString();
        }
        /**
         * Maps m_storageType, taken from STORAGE_TYPE_FOR_SOFTWARE, to a registered storage plugin
         * type. An empty or unregistered type fails the job through logError.
         */
        private StoragePluginType getStoragePluginType() throws ProcedureException
        {
            StoragePluginType storagePluginType = null;
            String pluginType = m_storageType;
            
            if (DbProvCommonUtil.isNullOrEmpty(pluginType))
            {    
            	logError("No plugin storage type specified.");
            }
            
            try
			{
            	storagePluginType = ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(pluginType);
			}
			catch (ProvAppMetadataNotFoundException e)
			{
				logError("The specified storage type '"+pluginType+"' is not one of the registered plugin.");
			}
            
            return storagePluginType;
        }
		 
		 /**
		  * Loads the gold image component whose URN printComponentDetails stored in
		  * GOLD_IMAGE_ENTITY_URN into m_goldImageComponent. A bad or missing URN, or a software
		  * library error, fails the job.
		  */
		 private void fetchComponent() throws ProcedureException
	        {
	            String cmptUrn = getVariableValueAsString("GOLD_IMAGE_ENTITY_URN");
	            ProfileBuilderComponent profComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
	            
	            try
	            {
	                m_goldImageComponent = profComponent.getComponent(cmptUrn);
	            }
	            catch (UrnException e)
	            {
	            	logError("Unable to find the component for the given URN: '"+cmptUrn+"'. "+e.getMessage(), e);
	            }
	            catch (ProvAppMissingDataException e)
	            {
	            	logError("URN of the component not specified. You must specify a valid URN. "+e.getMessage(), e);
	        	}
	            catch (ComponentException e)
	            {
	            	logError("Exception occurred while fetching the component from software library. "+e.getMessage(), e);
	        	}
	        }
	    
		/**
		 * Picks the top-level component name from the subtype, oracle.server for SUB_OracleDB and
		 * oracle.crs for any other value. buildComponentBean uses it to look up exclude patterns.
		 * An empty subtype fails the job before the comparison.
		 */
		private void updateGoldImageComponent() throws ProcedureException 
	    {
				        
	        String subType = getVariableValueAsString("GOLD_IMAGE_SUBTYPE");
	        if (DbProvCommonUtil.isNullOrEmpty(subType))
	        {
	            logError("No subtype specified for the gold image. You must specify a valid subtype.");         
	        }
	        
	        String top_lvl_cmp = subType.equals("SUB_OracleDB")?"oracle.server":"oracle.crs";
	        buildComponentBean(top_lvl_cmp);
	    }
	    
	    /**
	     * Fills a clone reference bean with exclude patterns, working directory, platform, a
	     * default size and the selected storage. It builds the file set that will hold
	     * homeArchive.zip and saves the file set and the bean's values as configuration properties
	     * on the gold image component. It also publishes UPLOAD_FILE_PATH_ENTRY and LOCATION_FLAG.
	     * For an external stage location it records that location on the component through
	     * updateSANvariables.
	     */
	    private void buildComponentBean(String excludeCompName) throws ProcedureException
	    {
	        CloneReferenceOhCompBean cloneRefOHCompBean = new CloneReferenceOhCompBean();
	        String excludeFileList = null;
	        ComponentState cs = null;
	        
	        try
	        {
	                ComponentManager cmptMgr = ComponentManagerFactory.getInstance().getComponentManager();
	                cs = new ComponentState(m_goldImageComponent);
	                
	                excludeFileList = CloneOhCompHelper.getExcludeFilePatterns(excludeCompName,"oracle.sysman.db");
	                // Clusterware homes get a default EXCLUDE_FILE_LIST when none is given. A
	                // locked variable is ignored and leaves the value as it is.
	                if("oracle.crs".equalsIgnoreCase(excludeCompName))
	                {
	                    try{
	                        String exclFileList = getVariableValueAsString("EXCLUDE_FILE_LIST");
	                        if(DbProvCommonUtil.isNullOrEmpty(exclFileList)){
	                            setVariableValue("EXCLUDE_FILE_LIST","*.log,sqlnet.ora,crsgenconfig_params");
	                        }
	                    } catch(LockedVariableException lcke){
	                        
	                    }
	                }
	                
	                cloneRefOHCompBean.setExcludeFilesPattern(excludeFileList);
	                cloneRefOHCompBean.setWorkingDirectory(m_workingDir);
	                cloneRefOHCompBean.setAruId(m_platformId);
	                cloneRefOHCompBean.setPlatform(m_platformName);
	                
	                long sizeOfOracleHome = 0;
	                                
	                sizeOfOracleHome = sizeOfOracleHome == 0 ? 3000 : sizeOfOracleHome; // default size when no size is known
	                
	                cloneRefOHCompBean.setArchiveSpaceRequired(Long.toString(sizeOfOracleHome));
	                cloneRefOHCompBean.setHomeSpaceRequired(Long.toString(sizeOfOracleHome));
	                
	                StoragePluginType pluginType = getStoragePluginType();
	                cloneRefOHCompBean.setSelectedStorageType(pluginType);
	                cloneRefOHCompBean.setSelectedStorageLoc(m_storageName);
	                
	                
	                String externalStageLocation = getVariableValueAsString("EXTERNAL_STAGE_LOCATION");
	                // LOCATION_FLAG starts false and becomes true only after an external stage
	                // location passes validation.
	                setVariableValue("LOCATION_FLAG", "false");
	                FileSet fs = null;
					// The NFS branch builds its own set and sets the upload path itself; the other
					// branches take the path from the bean's first entry.
					if(pluginType.getCode() == 2){ //NFS storage location
						fs = createNFSFileSetStorage();	                
	                }else{
	                	if (!DbProvCommonUtil.isNullOrEmpty(externalStageLocation))
	                	{
	                		
	                		fs = createFileSetForRefHomeStorage(cloneRefOHCompBean);
	                		m_uploadFileEntryPath = cloneRefOHCompBean.getUploadFilePathEntries().get(0);
	                    	// Checks on the remote host that the stage location exists and that
	                    	// the stage location plus relative path is readable and writable.
	                    	validateExternalStageLocation(externalStageLocation, m_uploadFileEntryPath);
	                        setVariableValue("LOCATION_FLAG", "true");
	                	}
	                	else
	                	{
	                		fs = createFileSetForRefHomeStorage(cloneRefOHCompBean);
	                		m_uploadFileEntryPath = cloneRefOHCompBean.getUploadFilePathEntries().get(0);
	                	}
	                }
	                
	                cs.setFileSet(fs);
	                writeDebugMsgToJobLog("Upload file path entry is: "+ m_uploadFileEntryPath);
	                // Published as a one-element list variable, and the bean's entry list is reset
	                // to that single path.
	                setListValue("UPLOAD_FILE_PATH_ENTRY", Arrays.asList(m_uploadFileEntryPath));
	                                
	                List<String> uploadFileEntryPaths = new ArrayList<String>();
	                uploadFileEntryPaths.add(m_uploadFileEntryPath);
	                cloneRefOHCompBean.setUploadFilePathEntries(uploadFileEntryPaths);                                                                
	                                
	                PropertySetter props = null;
	    	        props = cs.getConfigurationProperties();
	    	        if (props != null)
	    	        {
	    	        	// Copies platform, product and storage data from the bean and fields into
	    	        	// the component's properties before the single updateComponent call below.
	    	        	copyBeanDataToCpf(props, cloneRefOHCompBean);
	    	        	cs.setConfigurationProperties(props);
	    	        }
	                cmptMgr.updateComponent(cs, false);
	                
	                if(!DbProvCommonUtil.isNullOrEmpty(externalStageLocation))
	                {
	                	writeDebugMsgToJobLog("\n\tExternal Stage Location: " + externalStageLocation + "\n");
	                    updateSANvariables();
	                }
	        }
	        catch (SQLException e1)
	        {
	            logError("Exception occurred while fetching the file exclude list. "+e1.getMessage(), e1);
	        }
			catch(ComponentException e2)
	    	{
				logError("Unable to create a state object of the GI gold image component. "+e2.getMessage(), e2);
			}
			catch (StorageException e3)
			{
				logError("Unable to create the file set reference for the given storage type and location. "+e3.getMessage(), e3);
			}
			catch (PropertyException e4) 
			{
				logError("Unable to set the property for the component. "+e4.getMessage(), e4);
			}
	        catch (LockedVariableException e5)
	        {
	            logError("Locked Variable exception "+e5.getMessage(), e5);
	        }
	    }
	    
	    
	    /**
	     * Same property copy as in buildComponentBean, for a state and bean supplied by the
	     * caller. It does nothing if either is null or the state has no properties. The state is
	     * only changed in memory; nothing is saved here.
	     */
	    public void populateConfigPropsFromRefBean(ComponentState cs, CloneReferenceOhCompBean refBean) throws PropertyException, ComponentException
	    {
	        PropertySetter props = null;
	        
	        if(cs != null && refBean != null)
	        {
	            props = cs.getConfigurationProperties();
	            if (props != null) {
	                copyBeanDataToCpf(props, refBean);
	                cs.setConfigurationProperties(props);
	            }
	        }
	    }
	    
	    // Copies the image details and the ref.oh.component bean data into the CPF properties
	    public void copyBeanDataToCpf(PropertySetter props, CloneReferenceOhCompBean refBean) throws PropertyException
	    {
	        if(props != null)
	        {
	        	props.setFromString("platform", m_platformName);
	        	props.setFromString("productVersions", m_imageVersion);
	        	String product = null;
	        	// products is "Clusterware " plus the version for cluster, "Oracle Database " plus
	        	// the version for oracle_database, and null for any other target type.
	        	if("cluster".equalsIgnoreCase(m_targetType)){
	        		product = "Clusterware " + m_imageVersion ;
	        	}else if("oracle_database".equalsIgnoreCase(m_targetType)){
	        		product = "Oracle Database " + m_imageVersion ;
	        	}
	        	props.setFromString("products", product);
	        	
	        	props.setFromString("aruid", m_platformId);
	            props.setFromString("NAME_Excludes", refBean.getExcludeFilesPattern());
	            props.setFromString("archSpace", refBean.getArchiveSpaceRequired());
	            props.setFromString("NAME_WorkDir", refBean.getWorkingDirectory());
	            props.setFromString("homeSpace", refBean.getHomeSpaceRequired());
	            
	            StoragePluginType storagePluginType = null;
	            // An unresolvable storage type is ignored here so the remaining properties are
	            // still written, leaving storagePluginValue unset. The job-log message from
	            // logError still appears.
	            try {
	            	storagePluginType = getStoragePluginType();
	            }catch(ProcedureException pe) {
	            	
	            }
	            String val = null;
	            if(storagePluginType != null) {
	            	val = storagePluginType.getKey().localize();
	            	if (!DbProvCommonUtil.isNullOrEmpty(val)) {
	            		props.setFromString("storagePluginValue", val);
	            	}
	            }
	            props.setFromString("storagePluginLocName", refBean.getSelectedStorageLoc());
	            
	            props.setFromString("archiveFilePathOnLocation", refBean.getPathOfBinaryInSwlib());
	        }
	    }
	    
	    /**
	     * Builds a read-only NFS file set on the server named by STORAGE_NAME_FOR_SOFTWARE, with
	     * one entry, homeArchive.zip, under a new goldImage_ directory named with the current
	     * millis. That directory also becomes the upload path. When no local mount point is given,
	     * one is first created under the working directory on the host and saved to
	     * NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE.
	     */
	    private ReadOnlyFileSet<?> createNFSFileSetStorage() throws ProcedureException
	    {
	    	StorageManager smgr = null;
	    	ReadOnlyFileSet<?> rfs = null;
	    	try
	    	{
	    		String nfsServerName = getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
	    		String nfsLocalMountPoint = getVariableValueAsString("NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE");
	    		if (DbProvCommonUtil.isNullOrEmpty(nfsServerName))
	    		{
	    			logError("You must specify a valid storage server configured in software library.");
	    		}
	    		if(DbProvCommonUtil.isNullOrEmpty(nfsLocalMountPoint))
				{
	    			writeDebugMsgToJobLog("No local mount point location specified for the staging server. Using Working directory to mount/unmount \n");
	    			// createRemoteDirectory sets m_genWorkDir to its mountDir name; the assignment
	    			// below replaces it.
	    			nfsLocalMountPoint = createRemoteDirectory(getVariableValueAsString("WORKING_DIRECTORY"));
	    			setVariableValue("NFS_LOCAL_MOUNT_POINT_FOR_SOFTWARE", nfsLocalMountPoint);
				}
	    		smgr = StorageManagerFactory.getInstance().getStorageManager();
	    		rfs = smgr.newReadOnlyFileSet(StoragePluginType.NFS, nfsServerName);
	    		m_genWorkDir = "goldImage_"+System.currentTimeMillis();
	    		m_uploadFileEntryPath = m_genWorkDir;
				String file = m_genWorkDir + "/" + "homeArchive.zip";
				
				rfs.addFileEntry("homeArchive.zip", file, "application/octet-stream", true);
					}
	    	catch (LockedVariableException e)
	    	{
	    		logError("Unable to set the value for local mount location." + e.getMessage());
	    	}
	    	catch (StorageException e)
	    	{
	    		logError("Error occurred while fetching the nfs server details from software library. " + e.getMessage(),e);
	    	}
	    	return rfs;
	    	
	    	
	    }
	    
	    // Escapes a value for use inside a single-quoted Perl string literal
	    private static String escapePerlSingleQuoted(String value)
	    {
	    	if (value == null)
	    		return null;
	    	// Backslashes are doubled first, so the backslash added before each quote is not
	    	// doubled again; for example, a'b\c becomes a\'b\\c.
	    	return value.replace("\\", "\\\\").replace("'", "\\'");
	    }
	    
	    // Escapes a value for use inside a double-quoted Perl string literal
	    private static String escapePerlDoubleQuoted(String value)
	    {
	    	if (value == null)
	    		return null;
	    	// Backslashes go first for the same reason. Then double quotes, $ and @ are escaped so
	    	// Perl neither ends the string nor interpolates; for example, $x@y becomes \$x\@y.
	    	return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
	    }
	    
	    /**
	     * Creates localMountPoint/mountDir_ plus millis on the host by running a Perl mkpath
	     * script through the agent with the host credential, and returns that path. mkpath also
	     * creates missing parents. A failure makes the script die with a non-zero exit, which
	     * fails the job, as do remote, abort, client and credential errors. The path always uses a
	     * forward slash.
	     */
	    private String createRemoteDirectory(String localMountPoint) throws ProcedureException {
	            Target tgt = new JobTarget(m_hostName, "host");
	            m_genWorkDir = "mountDir_" + System.currentTimeMillis();
	            String finalPath = localMountPoint + "/" + m_genWorkDir;
	            String PERL_COMMAND = "%perlbin%/perl";
	            StringBuffer input = new StringBuffer();            
	            input.append("#!/usr/bin/perl\n");
	            input.append("use File::Path;\n");                
	            // The path is escaped for a single-quoted Perl literal before it is embedded in
	            // the script.
	            input.append("mkpath('"+escapePerlSingleQuoted(finalPath)+"')  or die (\"Error: Unable to create the working directory $!\" );\n");
	            input.append("exit 0; \n");            

	            String script = input.toString();

	            String [] output =  new String[1];
	            try {
	                RemoteOperation remoteOp = getExecutionContext().getAgentProxy(tgt, false).createRemoteOperation();
	                remoteOp.setCommand(PERL_COMMAND);
	                // No arguments are passed; the script text is supplied as the operation's
	                // input.
	                remoteOp.setArgs(new String[0]);
	                remoteOp.setCredential(m_hostCredRef);
	                remoteOp.setInput(script);

	                int code = remoteOp.performSyncOperation();                
	                if (code != 0){
	                    logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present." );
	                }else
	                    writeDebugMsgToJobLog("Create the remote directory successfully");
	            } catch (RemoteOperationException e) {
	                logError("Error: Unable to create the working directory on the remote box. "+e.getMessage());
	            } catch (AbortException | ClientException | EMCredentialException e){
	                logError("Error: Unable to create the working directory on the remote box. "+e.getMessage());
	            } 
	            return finalPath;
	    }
	    
	    /**
	     * Resolves the named host credential for m_hostName into m_hostCredRef; credential and SQL
	     * errors fail the job.
	     */
	    private void fetchHomeCredentials() throws ProcedureException
	    {
	        try
	        {
            	m_hostCredRef = DbProvCommonUtil.getCredentialReference(m_hostCred, m_hostName, "host", "HostCredsNormal");
	        }
	        catch (EMCredentialException e)
	        {
	            logError("Exception occurred while fetching credentials. "+e.getMessage(), e);
	        }
	        catch (SQLException e)
	        {
	        	 logError("Exception occurred while fetching credentials. "+e.getMessage(), e);        	
	        }
	    }
	    
	    /**
	     * Runs a Perl check on the host. It tests that the stage location is a directory, then
	     * that stage location plus relative path is readable and writable, printing a line for
	     * each test that passes. A non-zero exit code or a remote or communication error fails the
	     * job. The two strings are joined with no separator, so /stage/ and Img_V1 give
	     * /stage/Img_V1. Also sets m_genWorkDir to the relative path.
	     */
	    private String validateExternalStageLocation(String externalStageLocation, String relativePath) throws ProcedureException 
	    {
	    	Target tgt = new JobTarget(m_hostName, "host");
            m_genWorkDir = relativePath;
            String finalPath = externalStageLocation + relativePath;
            String PERL_COMMAND = "%perlbin%/perl";
            StringBuffer input = new StringBuffer();            
            input.append("#!/usr/bin/perl\n");
            input.append("if(-d '"+escapePerlSingleQuoted(externalStageLocation)+"'){ \n");
            input.append("print \"Path Validation successful: External Stage Location exists!\";\n");
            input.append("if( (-r '"+escapePerlSingleQuoted(finalPath)+"' ) && (-w '"+escapePerlSingleQuoted(finalPath)+"')) { \n");
            input.append("print \"Permission Validation successful: Both rw permission granted for creating the gold image \";\n");
            input.append("}}\n");
            input.append("exit 0; \n");            

            String script = input.toString();

            String [] output =  new String[1];
            try {
				int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, m_hostCredRef, script, output);
                if (code != 0){
                    logError("Error: Unable to complete the external stage location validation. Ensure that the External stage location exists and has read-write permissions." );
                }
                else
                {
                    writeDebugMsgToJobLog("Successfully validated External Storage Location");
                }
	        } catch (RemoteOperationException e) {
	        	logError("RemoteOp Error: Unable to complete the external stage location validation. "+e.getMessage());
	        } catch (CommException e) {
	        	logError("CommException Error: Unable to complete the external stage location validation. "+e.getMessage());
	        }            
            return finalPath;
	    }
	    
	    /**
	     * Builds first part, underscore, second part from the first two hyphen-separated parts of
	     * the gold image component's display name, trimmed; "Img - V1" gives Img_V1. A name
	     * without a hyphen throws ArrayIndexOutOfBoundsException, and anything after a second
	     * hyphen is dropped.
	     */
	    private  String getUploadFileEntryPath() {
	    	
	    	String displayName = m_goldImageComponent.getDisplayName();
	    	
	    	String[] displayNameArray = displayName.split("-");
	    	String imageName = displayNameArray[0].trim();
	    	String imageVersion = displayNameArray[1].trim();
	    	
	    	String uploadFileEntryPath = imageName + "_" + imageVersion;
	    	return uploadFileEntryPath;
	    }
	    
	    /**
	     * Stores EXTERNAL_STAGE_LOCATION and RELATIVE_PATH in the gold image component's saved
	     * state and writes it back; with no loaded component it starts from a new COMPONENT state
	     * instead. RELATIVE_PATH is recomputed from the display name, the same way the external
	     * stage file entry was named.
	     */
	    private void updateSANvariables() throws ComponentException, ProcedureException
	    {	
	        ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
	        Component dbComp = null;
	        ComponentState cs = null;
			try 
			{
				dbComp = m_goldImageComponent;
				String prestage = getVariableValueAsString("EXTERNAL_STAGE_LOCATION");
				cs = (dbComp == null) ? new ComponentState(ComponentType.COMPONENT)
			               : cmptManager.getComponentState(dbComp.getUrn());

			       PropertySetter propSetter = cs.getConfigurationProperties();
                   
                   if(null != prestage) {
                       propSetter.setFromString("EXTERNAL_STAGE_LOCATION", prestage);
                       propSetter.setFromString("RELATIVE_PATH", getUploadFileEntryPath());
                   }

               cs.setConfigurationProperties(propSetter);
	           cmptManager.updateComponent(cs, false);
			} 
			catch (ComponentException e) 
			{
				logError("Unable to fetch the Database gold image component from software library. "+e.getMessage());
			}
			catch (PropertyException e) 
			{
				logError("Unable to fetch the URN property from Gold Image component. "+e.getMessage());
			}	           	               	               
	    }
	    
	/**
	 * Fills image metadata for an out-of-box import from the light home under the working
	 * directory. A Perl script finds the home's type and version in its inventory, and fleet.xml
	 * supplies the platform and the bug lists of the patches. The version name and software
	 * library type get defaults. The bug ids and home component feed GIManager, which generates
	 * the version hash code. Every failure, including an inner one already logged, is reported
	 * again with the outer prefix.
	 */
	protected void fetchOOBImageDetails()
			throws Exception {
		try {
			RemoteOperationResult compResult = null;
			String output = "";
			
			// Inventory directories for a database and a clusterware home. For example, /stage and
			// home1 give /stage/home1/inventory/Components21/oracle.server.
			String serverComponentName = m_workingDir+m_separator+m_lightHomeDir+m_separator+"inventory"+m_separator+"Components21"+m_separator+"oracle.server";
			String crsComponentName = m_workingDir+m_separator+m_lightHomeDir+m_separator+"inventory"+m_separator+"Components21"+m_separator+"oracle.crs";
			
			// The script prefers the database directory and falls back to clusterware. It prints
			// type:version, where version is the last entry of that directory that starts with a
			// digit, in readdir order.
			String findTypeAndversionScript = "my $serverComponentName =\""
					+ escapePerlDoubleQuoted(serverComponentName)
					+ "\"; my $crsComponentName =\""
					+ escapePerlDoubleQuoted(crsComponentName)
					+ "\"; my $dir; my $type; my $verString;my $i; "
					+ "if(-e $serverComponentName && -d $serverComponentName){$type=\"oracle_database\"; $dir=$serverComponentName;} "
					+ "elsif(-e $crsComponentName && -d $crsComponentName){$type=\"cluster\"; $dir=$crsComponentName;} "
					+ "opendir IN, $dir;"
					+ "my @dir_listing = readdir IN;"
					+ "closedir IN;"
					+ "for $i (@dir_listing) {chomp $i;$verString=$i if($i =~ m/^\\d/ );}"
					+ "print \"$type:$verString\";";
			writeDebugMsgToJobLog("\n Script: "+findTypeAndversionScript+"\n");
			try {
				compResult = ConfigUtil.executePerlScript(m_hostName, "host", m_hostCredRef, findTypeAndversionScript, new String[0]);
			} catch (Exception e) {
				logError("Error while connecting to remote host \"" + m_hostName + "\" to find the target type."+e.getMessage(), e);
			}
			if (compResult != null) {
				output = compResult.getOutput();
				if (output != null && !output.isEmpty()) {
					// Output oracle_database:19.3.0.0.0 sets target type oracle_database and
					// version 19.3.0.0.0. Output without a colon leaves both unchanged. A trailing
					// colon with nothing after it makes split return one element, and the index 1
					// access throws.
					if (output.contains(":")) {
						String[] typeAndversion = output.split(":");
						m_targetType = typeAndversion[0];
						m_imageVersion = typeAndversion[1];
						setVariableValue("TARGET_TYPE", m_targetType);
						setVariableValue("PROFILE_VERSION", m_imageVersion);
					}
					writeDebugMsgToJobLog("Target Type: "+m_targetType+"\n");
					writeDebugMsgToJobLog("Image Version: "+m_imageVersion+"\n");
				}
				
			}
			
			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(getConn(), m_hostName, "host");
			String line = "";
			String fileNameWithLoc = m_workingDir + m_separator + m_lightHomeDir + m_separator + "fleet.xml";
			writeDebugMsgToJobLog("\n fleet.xml file location: "+fileNameWithLoc+"\n");
			InputStream dbGIDefnStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs of the remote file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// setFeature throws when the parser does not recognise a feature; the outer catch
			// reports that as a job error.
			SAXParser saxParser = factory.newSAXParser();
			// The handler collects the platform, the patch-to-bug lists and the home component
			// while parsing; the getters below read what it collected.
			PatchAndBugDetails handler = new PatchAndBugDetails();
			saxParser.parse(dbGIDefnStream, handler);
			OSPlatform platformInfo = handler.getOSPlatform();
			if (platformInfo!=null){
				m_platformId = platformInfo.getPlatformId();
				setVariableValue("PLATFORM_ID", m_platformId);
				writeDebugMsgToJobLog("Platform Id:"+m_platformId);
				m_platformName = platformInfo.getPlatformName();
				setVariableValue("PLATFORM_NAME", m_platformName);
				writeDebugMsgToJobLog("Platform Name:"+m_platformName);			
			}
			
			// The default version name joins image name and version with a hyphen, so Img and 19.3
			// give Img-19.3.
			if(DbProvCommonUtil.isNullOrEmpty(m_versionName)){
				m_versionName = m_imageName + "-" + m_imageVersion;				
				setVariableValue("VERSION_NAME", m_versionName);
			}
			
			// Only an exact, case-sensitive Nfs selects NFS; any other storage type gives SWLIB.
			if (m_storageType !=null && m_storageType.equals("Nfs")) 
			{
				m_swlibType = "NFS";
			}
			else 
			{
				m_swlibType = "SWLIB";
			}
			setVariableValue("SWLIB_TYPE", m_swlibType);
			
			HashMap<String, ArrayList<Bug>> patchAndBugInfoMap = handler.getPatchAndBugInfoMap();
			HashSet<Integer> bugNumberSet = new HashSet<Integer>();
			// Bug ids from all patches merge into one set, so a bug fixed in several patches
			// counts once. Ids must parse as int, or the outer catch fails the job.
			for (String patchId:patchAndBugInfoMap.keySet()){
				ArrayList<Bug> bugEntryList = patchAndBugInfoMap.get(patchId);
				if (bugEntryList!=null){
					for (int i=0; i<bugEntryList.size(); i++){
						Bug bug = bugEntryList.get(i);
						if (bug != null && bug.getBugId()!=null){
							bugNumberSet.add(Integer.valueOf(bug.getBugId()));
						}
					}
				}
			}
			List<Integer> bugList = new ArrayList<Integer>(bugNumberSet);			
			// Numeric sort, then comma-joined: ids 30, 7 and 30 give 7,30. With no bugs the buffer
			// stays null and the hash input is null.
			Collections.sort(bugList);
			StringBuffer bugStrBuffer = null;
			if (bugList != null && !bugList.isEmpty()){
				bugStrBuffer = new StringBuffer();
				for (int i=0; i<bugList.size(); i++){
					if (i==0){
					    bugStrBuffer.append(bugList.get(i).toString());
					    }
					else{
						bugStrBuffer.append(","+bugList.get(i).toString());
					    }
					}
				writeDebugMsgToJobLog("Bug String: "+bugStrBuffer.toString());
			}
			
			OHComponent ohComponent = handler.getOHComponent();
			// Stays empty when fleet.xml yields no home component; otherwise it is the name and
			// version joined by a pipe, such as oracle.server|19.0.0.0.0.
			String ohComponentInfo = new String();
			if (ohComponent !=null){
				String componentName = ohComponent.getComponentName();
				String componentVersion = ohComponent.getComponentVersion();
				writeDebugMsgToJobLog("OH Component Name: "+componentName+"   Component version: "+componentVersion);
				ohComponentInfo = componentName + "|" + componentVersion ;
				writeDebugMsgToJobLog("OH Component: "+ohComponentInfo);
			}
			
			
			GIManager manager = new GIManager(EMExecutionContext.getExecutionContext().getConnection());
			String bugStr = null;
			if (bugStrBuffer != null){
				bugStr = bugStrBuffer.toString();
			}
			//For OOB image, bug and OH component information is used to generate hash code
			m_versionHashCode = manager.generateHashcodeForOOBImport(bugStr, ohComponentInfo);
			writeDebugMsgToJobLog("Hash code: "+m_versionHashCode);
			// Stored in HASHCODE as well as m_versionHashCode, which validation requires and
			// insertGIData puts on the version.
			setVariableValue("HASHCODE", m_versionHashCode);
			
		} catch (Exception e) {
			logError("Exception occurred while fetching OOB image details. "+e.getMessage(), e);
		}
	}	
}
