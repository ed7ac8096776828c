/*
 * After a gold image import, this job step updates the profile component in the software library,
 * gives it a placeholder payload, and verifies the profile together with its database, Grid
 * Infrastructure and data content image components. For each component that resolves, it writes an
 * image version record through GIManager and attaches patch, bug, release version and backup
 * properties. It reads these from CSV or XML files that it fetches from the host's working
 * directory. It then saves a procedure configuration and links its GUID back to the profile.
 * execute must run first, because it sets the fields that the later steps share: the connection,
 * host credential reference, host name, working directory and path separator.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.NamespaceException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.MaturityType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.swlib.storage.txfr.TransferException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * <b>Function:</b><br>
 * This procedure is responsible for<br>
 * 1) Updating profile<br>
 * 2) Verification of the imported profile
 *
 */

public class ImportUpdateAndVerifyProfile extends ProfileBuilderAbstractComputeStep
{

	/**
	 * Starts as a placeholder label. updateEntityProperties replaces it according to TARGET_TYPE
	 * and stores the result as the profile's PROFILE_TYPE; uploadPayLoadToComponent writes it to
	 * the job log.
	 */
	private String m_profileType = "UNKNOWN Profile";
	private boolean m_isWindows = false;
	/**
	 * Joins the working directory to file names when remote paths are built. For example, working
	 * directory "/w" gives "/w/DB_GI_VERSIONS.csv", or "\" between the parts on Windows hosts.
	 */
	private String m_separator = "/";
	private static final Logger s_log = Logger.getLogger(ImportUpdateAndVerifyProfile.class);
	/**
	 * Set by fetchHomeCredentials at the start of execute and passed to every
	 * ConfigUtil.getRemoteFile call, so it must be set before any host file is read.
	 */
	private EMCredentialReference m_hostCredRef = null;
	/**
	 * Repository connection taken from the execution context in execute; the remote agent clients
	 * in the CSV readers are created with it.
	 */
	Connection conn = null;
	/**
	 * HOST_NAME and WORKING_DIRECTORY are copied here in execute, before any update step runs,
	 * because the OOB, RU version and hashcode readers build their host and path from these
	 * fields.
	 */
	private String m_hostName = null;
	private String m_workingDir = null;
	/**
	 * Read again on each version update; only "true" (any case) selects the fleet.xml path instead
	 * of the CSV path.
	 */
	private String m_oobImageImport = null;
	/**
	 * Directory of the light home under the working directory; fleet.xml and
	 * rdbms/admin/catconst.pm are read below it.
	 */
	private String m_lightHomeDir = null;
	/**
	 * Filled from the FIPS_ENABLED_ALGO column of DB_GI_VERSIONS.csv; when it holds a non-empty
	 * value, recomputeHashCode leaves the version hashcode unchanged.
	 */
	private String m_FipEnabledAlgorithm = null;
	
	/**
	 * Runs the whole step: it sets up the connection, credentials and provisioning context, reads
	 * the host settings, and then updates, uploads, verifies and saves in that order. A
	 * ProcedureException from any of the first three steps ends the job before the configuration
	 * is saved; saveProcedureConfiguration only logs its own failures. The method always returns
	 * null.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		// Records whether the provisioning context was actually set, so the finally block clears
		// only a context this method added.
		boolean ctxSet = false;
		
		try 
		{
			
			// Kept in a field rather than a local because later methods create remote agent
			// clients from it.
			conn = EMExecutionContext.getExecutionContext().getConnection();
			// Get the host credential reference, used later for reading files from the host
			fetchHomeCredentials();
			
			// Add context to the Request
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), 
					getExecutionContext().getJobOwner());
			
			// Properties
			String windows = getVariableValueAsString("IS_WINDOWS");
			// Only "YES" in any case switches to Windows and a backslash separator; null, empty or
			// any other value keeps "/".
			if (!DbProvCommonUtil.isNullOrEmpty(windows)) {
				if (windows.equalsIgnoreCase("YES")) {
					m_isWindows = true;
					m_separator = "\\";
				}
			}
			
			// Host name and working directory
			m_hostName = getVariableValueAsString("HOST_NAME");
			// Both values must be set before updateProfileProperties, because the version update
			// reached through verifyProfile builds remote file paths from them.
			m_workingDir = getVariableValueAsString("WORKING_DIRECTORY");
			
			// Update the profile properties
			updateProfileProperties();
			                   
			// Upload Profile Payload
			uploadPayLoadToProfile();
			
			// Verify the profile
			verifyProfile();
					
			// Save procedure configuration
			saveProcedureConfiguration();
		
		
		} catch (SQLException e) {
			// SQLException is not declared by execute, so it is turned into a ProcedureException
			// through logError, which also writes it to the job log.
			logError("Unable to update imported profile. " + e.getMessage());
		}finally{
			// Clearing in finally removes the context even when a step throws, so the next job on
			// this thread does not inherit it.
			if (ctxSet)ProvisioningRequest.clearContext();
		}
		
		
		return null;
	}
	
	/**
	 * Finds the profile by PROFILE_NAME and PROFILE_LOCATION with the "SUB_DbProfile" subtype and
	 * stages entity properties and the highest maturity on its ComponentState. It applies the
	 * change with updateComponent and commits through the provisioning request's repository
	 * connection, which needs the context set in execute. Each caught exception becomes a
	 * ProcedureException through logError.
	 */
	private void updateProfileProperties() throws ProcedureException{
		
		ProfileBuilderComponent profBuilderComponent = null;
		
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		// Now update the Profile properties
		Component profCmpt;
		try {
			profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"), 
				getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			// The ComponentState is the editable copy that collects the changes; nothing reaches
			// the library until updateComponent is called.
			ComponentState cs = cmptManager.getComponentState(profCmpt.getUrn());

			// Get setters to update properties
			PropertySetter propSetter = cs.getConfigurationProperties();
			
			//Update entity properties
			updateEntityProperties(cs);
			// The configuration setter is written back as it was fetched; only the entity
			// properties and the maturity change here.
			cs.setConfigurationProperties(propSetter);
			// Now promote to highest maturity level
			cs.setMaturity(MaturityType.getHighest());
			
			// Updating the profile
			profCmpt = cmptManager.updateComponent(cs, false);
			// Updating with the highest maturity may still return a component below it, so the
			// component is promoted repeatedly until it reports the highest level.
			while (!profCmpt.getMaturity().isHighest()) {
				profCmpt.promote();
			}
			
			// Commit the profile after updating
			ProvisioningRequest.getContext().getRepositoryConnection().commit();
			// Displaying Profile entity properties on the console						
			printProperties(profCmpt);
			
		} catch (ComponentException e) {
			logError("Unable to fetch the component details. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("One or more metadata missing. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Unable to search the component in the software library. " + e.getMessage());
		} catch (ProvisionContextException e) {
			logError("Unable to get provisioning request. " + e.getMessage());
		} catch (SQLException e) {
			logError("Unable to update component details. " + e.getMessage());
		}

	}
	
	/**
	 * Logging error message to job and throwing corresponding exception
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException{
		// Because the method always throws, a caller's code after logError does not run. Checks
		// such as a null component therefore stop the step at that point.
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	/**
	 * Update profile's Entity properties
	 * @param cs
	 * @throws ProcedureException
	 */
	private void updateEntityProperties(ComponentState cs) throws ProcedureException
	{
		// Reused for both PLATFORM_ID and PROFILE_TYPE; each time it holds the type fetched from
		// the dictionary and then the type returned by setInitialValue.
		EntityPropertyType entityProperty = null;

		// Get Entity properties dictionary to update properties
		EntityPropertyDictionary entityPropDictionary = cs.getEntityPropertyDictionary();
		try {
				
			// updating PLATFORM_ID into profile. 
			String aruID = getVariableValueAsString("PLATFORM_ID");
			// PLATFORM_ID is written only when the job supplies it; otherwise the profile keeps
			// whatever value it already had.
			if (!DbProvCommonUtil.isNullOrEmpty(aruID))
			{
				entityProperty = entityPropDictionary.getType("PLATFORM_ID");
				// The type is made searchable first; setInitialValue's result then replaces the
				// local type, and putType stores it back under the same key.
				entityProperty.setSearchable(true);
				entityProperty = entityPropDictionary.setInitialValue(entityProperty, aruID);
				entityPropDictionary.putType("PLATFORM_ID", entityProperty);
				
				// Now store this entity properties to component state
				cs.setEntityPropertyDictionary(entityPropDictionary);
			}
			
			// Updating PROFILE_TYPE to entity properties.
			if(DbProvCommonUtil.isNullOrEmpty(m_profileType))
				m_profileType = "UNKNOWN Profile";
			
			// The mapping ignores case. "oracle_database" or "has" gives the single-instance
			// label, and "rac_database" or "cluster" gives the RAC label. For example "CLUSTER"
			// yields "GRID-RAC Provisioning Profile", while any other type keeps the current
			// value, "UNKNOWN Profile" by default.
			String targetType = getVariableValueAsString("TARGET_TYPE");
			if (targetType.equalsIgnoreCase("oracle_database") || targetType.equalsIgnoreCase("has"))
			{
				m_profileType = "SIHA-SIDB Provisioning Profile";
			}
			else if (targetType.equalsIgnoreCase("rac_database") || targetType.equalsIgnoreCase("cluster"))
			{
				m_profileType = "GRID-RAC Provisioning Profile";
			} 
			
			// PROFILE_TYPE is always written and made searchable, unlike PLATFORM_ID, which
			// depends on the job variable.
			entityProperty = entityPropDictionary.getType("PROFILE_TYPE");
			entityProperty.setSearchable(true);
			entityProperty = entityPropDictionary.setInitialValue(entityProperty, m_profileType);
			entityPropDictionary.putType("PROFILE_TYPE", entityProperty);			
			
			// Now store this entity properties to component state
			cs.setEntityPropertyDictionary(entityPropDictionary);
		    
		} catch (PropertyException e)
		{
			logError("Unable to fetch the entity property. " + e.getMessage());
		} catch (ComponentException e)
		{
			logError("Unable to fetch the entity property. " + e.getMessage());
		}
			
	}
	
	/**
	 * Print properties to the job log
	 * @param profCmpt
	 * @throws ProcedureException
	 */
	private void printProperties(Component profCmpt) throws ProcedureException
	{
		// Writes the entity and configuration property dictionaries as XML under banners. A
		// failure to read either one stops the job through logError.
		try 
		{
	    	// Displaying profile properties on the Console
	    	
	    	writeDebugMsgToJobLog("\n============================================================================\n"); 
	    	writeDebugMsgToJobLog("Entity Properties of the Profile"); 
	    	writeDebugMsgToJobLog("\n============================================================================\n"); 
	    	writeDebugMsgToJobLog("\n" + profCmpt.getEntityPropertyDictionary().toXml() + "\n");
	    	
	    	writeDebugMsgToJobLog("\n============================================================================\n"); 
	    	writeDebugMsgToJobLog("Configuration Properties of the Profile"); 
	    	writeDebugMsgToJobLog("\n============================================================================\n");
	    	writeDebugMsgToJobLog("\n" + profCmpt.getConfigurationProperties().toXml() + "\n");
		
		} catch (ComponentException e)
		{
			logError("Error occurred while fetching component details. " + e.getMessage());
		} catch (PropertyException e)
		{
			logError("Error occurred while fetching component properties. " + e.getMessage());
		} 
	}
	
	/**
	 * Verifies the profile 
	 * @throws ProcedureException
	 */
	private void verifyProfile() throws ProcedureException
	{		
		// The profile is fetched again from the library so the checks see the state saved by the
		// earlier steps. The three gold image categories are then checked in order: database, Grid
		// Infrastructure, data content.
		ProfileBuilderComponent profBuilderComponent = null;
		
		profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
		
		writeDebugMsgToJobLog("\n============================================================================\n"); 
		writeDebugMsgToJobLog("Verifying Profile Details"); 
		writeDebugMsgToJobLog("\n============================================================================\n");
	
		try{
			
			// Get profile component
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"),
					getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
			
			writeDebugMsgToJobLog("\n\nChecking if Profile Component is present in software library\n");
			writeDebugMsgToJobLog("------------------------------------------------------------\n");
			// A missing profile logs "Failed" and then throws through logError, so the dictionary
			// lookup below is reached only with a component.
			if (profCmpt != null)
			{
				writeDebugMsgToJobLog("Result: Passed");
			}
			else
			{
				writeDebugMsgToJobLog("Result: Failed");
				logError("Profile component not present in the software library");
			}
			
			// Get entity properties
			EntityPropertyDictionary dictionary = profCmpt.getEntityPropertyDictionary();
			
			// Verifying the database gold image according to the type
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary,
					"DB_GOLD_IMAGE_MODE", "DB_GOLD_IMAGE_ENTITY_URN", "Database");
			
			// Verifying the GI gold image according to the type
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary,
					"GI_GOLD_IMAGE_MODE", "GI_GOLD_IMAGE_ENTITY_URN", "Grid Infrastructure");
			
			// Verifying the data content gold image according to the type
			verifyComponentStatus(profBuilderComponent, profCmpt, dictionary,
					"DATA_CONTENT_MODE", "DATA_CONTENT_ENTITY_URN", "Data Content");
			
			writeDebugMsgToJobLog("\n\nProfile Component Verified successfully\n");
		}catch (ComponentException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		}
		
	}
	
	/**
	 * Verify each component involved and updates the verion general section and version properties relevant tables
	 * @param profBuilderComponent
	 * @param profCmpt
	 * @param dictionary
	 * @param entityProperty
	 * @param configProperty
	 * @param titleMessage
	 * @throws ProcedureException
	 */
	private void verifyComponentStatus(ProfileBuilderComponent profBuilderComponent, Component profCmpt, 
			EntityPropertyDictionary dictionary, String entityProperty, String configProperty, String titleMessage) throws ProcedureException
	{
		// The type stays null only if getType returns null; a PropertyException throws through
		// logError. A null type skips this category below.
		EntityPropertyType type = null;
		try{
			type = dictionary.getType(entityProperty);
		} catch (PropertyException e)
		{
			logError("Error occurred while fetching entity property. " + e.getMessage());
		} 
		
		try{
			// A category is checked only when its mode entity property has a non-empty initial
			// value. For example, an empty GI_GOLD_IMAGE_MODE skips the Grid Infrastructure check
			// entirely. The initial value is cast to String, so it must be a string.
			if (type != null && !DbProvCommonUtil.isNullOrEmpty((String)type.getInitialValue()))
			{
				
				writeDebugMsgToJobLog("\n\nChecking if " + titleMessage + " Gold Image Component is present in software library\n");
				writeDebugMsgToJobLog("-------------------------------------------------------------------------\n");
					
				// The sub-component URN comes from the profile's configuration property for this
				// category, for example DB_GOLD_IMAGE_ENTITY_URN; an empty value stops the job.
				String urn = profCmpt.getConfigurationProperties().getAsString(configProperty);
				
				if (DbProvCommonUtil.isNullOrEmpty(urn))
				{
					writeDebugMsgToJobLog("Result: Failed");
					logError(titleMessage + " component not present in the software library. ");
				}
				
				// The job variable DATA_CONTENT_MODE, not this category's entity property,
				// controls the version update for all three categories. It must be non-null and
				// not "PDB_SNAPSHOT", and the URN must resolve to a component. With "RMAN", every
				// checked category goes on to updateGIVersionStatus; with "PDB_SNAPSHOT" or null,
				// none does.
				String dataContentMode = getVariableValueAsString("DATA_CONTENT_MODE");
				
				// Updating GI version to repository
				if(null!=dataContentMode && !dataContentMode.equals("PDB_SNAPSHOT") && (profBuilderComponent.getComponent(urn)!=null))
				{
					writeDebugMsgToJobLog("Result: Passed ");
	
					try
					{
						// Only for components having an external stage location set
						PropertyGetter getter = profBuilderComponent.getComponent(urn).getConfigurationProperties();
						// A payload is uploaded only to components whose configuration has a
						// non-empty EXTERNAL_STAGE_LOCATION.
						if(null != getter && !DbProvCommonUtil.isNullOrEmpty(getter.getAsString("EXTERNAL_STAGE_LOCATION")))
						{
							writeDebugMsgToJobLog("\n External Stage Location is :"+getter.getAsString("EXTERNAL_STAGE_LOCATION"));
							writeDebugMsgToJobLog("\n Relative Path is :"+getter.getAsString("RELATIVE_PATH"));
							uploadPayLoadToComponent(urn);
						}
					}
					catch(PropertyException e)
					{
						// A PropertyException while reading the stage properties is only logged,
						// and the version update below still runs.
						writeDebugMsgToJobLog("\nThe 'EXTERNAL_STAGE_LOCATION' or 'RELATIVE_PATH' is not valid for this component. \n");
					}
						
					// The component is looked up by URN again here and passed to the version
					// update together with the mode property name, which decides later whether
					// backup properties are stored.
					updateGIVersionStatus(profBuilderComponent.getComponent(urn), urn, profCmpt, entityProperty);
				}
				writeDebugMsgToJobLog("Result: Passed");
			}
		} catch (ComponentException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		} catch (SQLException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Unable to update Image Series data for subcomponent. " + e.getMessage());
		} catch (PropertyException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());			
		} catch (UrnException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			writeDebugMsgToJobLog("Result: Failed");
			logError("Database gold image component not present in the software library. " + e.getMessage());
		}
		
	}
	
	/**
	 * Builds a configuration from this execution and a fresh one for the latest IMPORT_GOLD_IMAGE
	 * procedure, copies the values across, and saves the fresh one. It deletes the configuration
	 * named by the profile's CONFIGURATION_GUID and stores the new GUID there. Every failure is
	 * written to the job log without throwing, so the job still completes when saving fails.
	 */
	private void saveProcedureConfiguration()
	{
		String configGuid = null ;
		try {
			
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"),
								getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");
			
			ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
			ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(getExecutionContext().getExecutionGUID());
			ProcedureConfiguration config = getProcedureConfigManager().createProcedureConfiguration(createProcedureExecution);
			// The old GUID is read before the new configuration is saved, so it still names the
			// previous configuration when it is deleted.
			String configGUIDOld = profCmpt.getConfigurationProperties().getAsString("CONFIGURATION_GUID");
			
			String submissionGuid = procMgr.getExecution(getExecutionContext().getExecutionGUID()).getInstanceGUID();
			writeDebugMsgToJobLog("\n SubmissionGuid=="+submissionGuid+"\n");
			Procedure proc = procMgr.getLatestProcedureByName("IMPORT_GOLD_IMAGE");
			ProcedureConfiguration procConfig1 = procMgr.createProcedureConfiguration(getExecutionContext().getExecutionGUID(), proc);	
			
			// Values are copied before the save so the stored configuration carries this
			// execution's variables.
			setValuesToDpConfigData(config.getConfigData(), procConfig1.getConfigData());
			if (configGUIDOld != null && !configGUIDOld.isEmpty())
			{
				try
				{
					// A failed delete is only logged, and the new configuration is saved anyway.
					procMgr.deleteProcedureConfiguration(configGUIDOld);
				}catch (PAFException e)
				{
					writeDebugMsgToJobLog("Exception occurred while deleting Procedure Configuration " + e.getMessage());
				}
			}
			procMgr.saveProcedureConfiguration(procConfig1);
			configGuid = procConfig1.getGUID();
			writeDebugMsgToJobLog("\n ConfigGuid=="+configGuid+"\n");
			ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState parentCS = compManger.getComponentState(profCmpt.getUrn());
			PropertySetter parentPropSetter =parentCS.getConfigurationProperties();
			// Pointing the profile at the new configuration lets the next run of this step find it
			// and delete it.
			parentPropSetter.setFromString("CONFIGURATION_GUID", configGuid);
			parentCS.setConfigurationProperties(parentPropSetter);
			compManger.updateComponent(parentCS,false);
		}catch (NamespaceException e) {
			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}catch (PAFException e) {
			writeErrMsgToJobLog("Could not set  configuration guid into profile. " + e.getMessage());
		}catch (ComponentException e) {
			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}catch (PropertyException e) {
			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		} catch (EntitySearchException e) {
			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			writeErrMsgToJobLog("Could not save configuration into the repository. " + e.getMessage());
		}

	}
	
	/**
	 * For each variable defined by the source procedure that has a value, the value is copied into
	 * the target variable of the same name, if the target has one and the source variable's value
	 * is non-null. For example, a source HOST_NAME of "h1" goes into the target's HOST_NAME; if
	 * the target has no such variable, nothing happens. The method returns early when the config,
	 * its procedure or its variable definitions are null or empty.
	 */
	private void setValuesToDpConfigData(ConfigData configData,ConfigData newconfigData)
	{
		Procedure proc = null;
		String varName = null;
		List<VariableDef> dpVars = null;
		ValueObject dpValObj = null;

		if (configData == null)
			return;
		
		proc = configData.getProcedure();
		if (proc == null)
			return;
		
		dpVars = proc.getVariableDefs();
		if ((dpVars == null) || (dpVars.isEmpty()))
			return;
		else
		{
			for (VariableDef dpVar : dpVars)
			{
				varName = dpVar.getName();
				// Checking the source value first skips undefined variables before the named
				// lookups.
				dpValObj = configData.getValue(dpVar);
				if (dpValObj != null)
				{
					try
					{
						Variable cVar = configData.getVar(varName);		
						Variable newCVar = newconfigData.getVar(varName);
						if (null != newCVar && cVar.getValue() != null){
							newCVar.setValue(cVar.getValue());
						}
					} catch (LockedVariableException e)
					{
						// A locked target variable is logged and skipped, and the loop carries on
						// with the remaining variables.
						s_log.severe("Failed to set value to variable" + e, new Object[0]);
					}
				}
			}
		}
	}
	
	/**
	 * Creates or updates one image version record for a verified sub-component. It resolves the
	 * image id, version id, name and status, then attaches patch and bug data and the release
	 * version, and for data content backups the SCN, backup time and archive log mode. The image
	 * id and version come from the sub-component's configuration, set here first in the DBCA
	 * template case.
	 */
	private void updateGIVersionStatus(
			Component subComponent, String componentURN, Component parentComponent, String entityProperty) 
					throws ComponentException, PropertyException, SQLException, UrnException, 
					ProvAppMissingDataException, ProcedureException {
		// The current time is formatted in the execution locale and stored as the version's date
		// string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());

		Date now = new Date();            
		String currentDate = dateFormat.format(now);
		String datacont = getVariableValueAsString("DATA_CONTENT_MODE");
		String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
		
		// Initializing the GI Manager
		GIManager giManager = new GIManager(getConn());
		 
		// DBCA_Template Implementation
		if(!DbProvCommonUtil.isNullOrEmpty(datacont)  &&  datacont.equals("DBCA_TEMPLATE")) {
		
			// In the DBCA template case, the image id comes from the profile. The version id is
			// the first version whose name matches DATA_GOLD_IMAGE_ENTITY_NAME, ignoring case, and
			// stays "" when none matches. Both values are written to the sub-component, and the
			// sub-component is then fetched again so the reads below see them.
			String imgId = parentComponent.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
			String imgVersion_id = "";
		
			List<GIVersionObject> list = giManager.getVersions(imgId, "");
			for (GIVersionObject giv : list) {
				if(giv.getmName().equalsIgnoreCase(getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
					imgVersion_id = giv.getmVersionId();
					break;
				}
			}
		
			ComponentManager cmptManager = ComponentManagerFactory.getInstance().getComponentManager();
			ComponentState cs = cmptManager.getComponentState(URN.fromString(componentURN));
		
			PropertySetter propSetter = cs.getConfigurationProperties();

			propSetter.setFromString("PROFILE_IMAGE_ID", imgId);
			propSetter.setFromString("PROFILE_IMAGE_VERSION", imgVersion_id);
			cs.setConfigurationProperties(propSetter);
			cmptManager.updateComponent(cs, false);
		
			// Refetching the sub component with the updated properties
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			subComponent =  profBuilderComponent.getComponent(componentURN);		
		}
		
		// These two values identify the image and version for every later GIManager call; in the
		// non-DBCA case they must already be on the sub-component.
		String imgId =  subComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_ID");
		String version_id = subComponent.getConfigurationProperties().getAsString("PROFILE_IMAGE_VERSION");
		
		// Boolean.valueOf is true only for "true" in any case, so null or other text skips this.
		// When the component's internal name does not contain the entity name, the version id
		// switches to the version named after the entity; if no version matches, the id is kept.
		String profileSingleRefresh = getVariableValueAsString("PROFILE_SINGLE_REFRESH");
		if (Boolean.valueOf(profileSingleRefresh)) {
			String componentName = subComponent.getInternalName();
			String entityName = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");
			if (!componentName.contains(entityName)) {
				List<GIVersionObject> list = giManager.getVersions(imgId, "");
				for (GIVersionObject giv : list) {
					if (giv.getmName().equalsIgnoreCase(getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"))) {
						version_id = giv.getmVersionId();
						break;
					}
				}
			}
		}
		
		// The status starts as DRAFT and becomes CURRENT when the image has at most one existing
		// version. Any non-empty DATA_CONTENT_MODE then overrides it with ACTIVE. For example,
		// mode "RMAN" gives ACTIVE, an empty mode with one version gives CURRENT, and an empty
		// mode with three versions gives DRAFT.
		String status = GIVersionObject.DRAFT;
		String versionName = null;
		// The name of the version with the matching id is used, falling back to the component's
		// display name when that name is empty; it stays null if no id matches.
		List<GIVersionObject> list = giManager.getVersions(imgId, "");
		for (GIVersionObject giv : list) {
			if(giv.getmVersionId().equalsIgnoreCase(version_id)) {
				versionName = !DbProvCommonUtil.isNullOrEmpty(giv.getmName())? giv.getmName() : subComponent.getDisplayName();
				break;
			}
		}
		
		List<GIVersionObject> existingVersions = giManager.getVersions(imgId, null);
		if (null == existingVersions || existingVersions.isEmpty() || (null != existingVersions && existingVersions.size() == 1)) {
			status = GIVersionObject.CURRENT;
		} 
		
		String datacontentMode = getVariableValueAsString("DATA_CONTENT_MODE");
		if (!DbProvCommonUtil.isNullOrEmpty(datacontentMode)) {
			status = GIVersionObject.ACTIVE;
		}
		
		String hashcode = getVariableValueAsString("HASHCODE");
		// Without an image id, no version record, patch data or release version is written; only
		// the backup properties below can still be attempted.
		if(!DbProvCommonUtil.isNullOrEmpty(imgId)) {
			// insert into general table
			version_id = giManager.upsertVersion(new GIVersionObject(version_id, imgId, versionName, componentURN, status,
					"0", hashcode, currentDate, GIVersionObject.READY, ""));
			
			// adding information regarding patches
			if (giManager.getPropertyIDByName(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue()) == null) {
				// The property definition is created only when missing, so repeated imports reuse
				// one definition before setting the flag to "true".
				giManager.addImagePropertyDefinition(GIPropEnum.VERSION_BUG_INFO_AVAIL.getValue(),"scalar");
			}
			giManager.addImageVersionProperty(version_id, GIPropEnum.VERSION_BUG_INFO_AVAIL, "true");
			
			try {
				// An OOB import needs LIGHT_HOME_DIR and reads patch data from fleet.xml.
				// Otherwise the CSV path stores patch data and the RU release version, then
				// recomputes the hashcode unless the hashcode contains "NO_PATCHES".
				m_oobImageImport = getVariableValueAsString("OOB_IMAGE_IMPORT");
				if (!DbProvCommonUtil.isNullOrEmpty(m_oobImageImport) && "true".equalsIgnoreCase(m_oobImageImport)) {
					m_lightHomeDir = getVariableValueAsString("LIGHT_HOME_DIR");
					if (DbProvCommonUtil.isNullOrEmpty(m_lightHomeDir)) {
						logError("\nUnable to find lightHome directory location for fetching patach and bug details for the image.");
					}
					upsertVersionPatchInfoForOOBImage(version_id);
				}
				else {
					upsertVersionPatchInfo(version_id);
					fetchRUVersionDetails(version_id);
					if (!hashcode.contains("NO_PATCHES")){
					recomputeHashCode(hashcode,version_id);
					}
				}
				
				
			} catch (ProcedureException e) {
				// ProcedureExceptions from the patch readers are logged again with their cause and
				// raised as a new ProcedureException carrying this message.
				logError("Exception occurred while updating patch information details. " + e.getMessage(), e);
			}
		}
		
		// Backup properties are stored only for the data content category, with mode RMAN, DNFS,
		// THIN_PROVISIONING or CONT_SYNC, and when CREATE_DATA_OPTION is "true" in any case. Each
		// of SCN, BACKUP_TIME and ArchiveLogMode is added only when it is non-empty.
		if("DATA_CONTENT_MODE".equalsIgnoreCase(entityProperty) 
				&& !DbProvCommonUtil.isNullOrEmpty(datacont) &&
				(datacont.equals("RMAN") || datacont.equals("DNFS") || datacont.equals("THIN_PROVISIONING") || datacont.equals("CONT_SYNC"))
				&& Boolean.TRUE.toString().equalsIgnoreCase(createDataOption)) {

			String scn = subComponent.getConfigurationProperties().getAsString("SCN");

			writeDebugMsgToJobLog("\nScn To be stored in GI VERSION PROPERTIES:"+scn);

			if(!DbProvCommonUtil.isNullOrEmpty(scn)) {
				giManager.addImageVersionProperty(version_id, GIPropEnum.SCN, scn);
			}
			String backupTime = subComponent.getConfigurationProperties().getAsString("BACKUP_TIME");
			writeDebugMsgToJobLog("\nBackup Time To be stored in GI VERSION PROPERTIES:"+backupTime);

			if(!DbProvCommonUtil.isNullOrEmpty(backupTime)) {
				giManager.addImageVersionProperty(version_id, GIPropEnum.BACKUP_TIME, backupTime);
			}
			String archiveLogMode = subComponent.getConfigurationProperties().getAsString("ArchiveLogMode");
			writeDebugMsgToJobLog("\narchiveLogMode To be stored in GI VERSION PROPERTIES:"+archiveLogMode);

			if(!DbProvCommonUtil.isNullOrEmpty(archiveLogMode)) {
				giManager.addImageVersionProperty(version_id, GIPropEnum.ARCHIVE_LOG_MODE, archiveLogMode);
			}
		}		
		
	}
	
	/**
	 * Reads DB_GI_PATCH_INFO.csv from the working directory twice. The first pass checks that each
	 * non-empty row has as many fields as the header. The second pass maps columns by header name,
	 * ignoring case, and upserts each row that has both a patch id and a bug number. For example,
	 * header "PATCH_ID,BUG_NUMBER,BUG_DESCRIPTION" and row "12,34,a/comma/b" give patch 12, bug 34
	 * and description "a,b".
	 */
	private void upsertVersionPatchInfo(String versionId) throws ProcedureException {
		writeDebugMsgToJobLog("\nFetching Patch Informatin details from DB_GI_PATCH_INFO.csv file...........\n");
		BufferedReader dbGiPatchInfoFileReader1 = null;
		BufferedReader dbGiPatchInfoFileReader2 = null;

		try {
			GIManager giManager = new GIManager(getConn());

			// Read from DB_GI_PATCH_INFO.csv
			String line = "";	
			// logError throws inside the try, so the catch below re-logs an empty version id under
			// the file-reading message before the job stops.
			if(DbProvCommonUtil.isNullOrEmpty(versionId)) {
				logError("Version id cannot be null or empty. Could not store patch info details to repository. ");
			}
			// Creating the remote client for the host

			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn,
					getVariableValueAsString("HOST_NAME"), "host");             
			String fileNameWithLoc = getVariableValueAsString("WORKING_DIRECTORY") + m_separator + "DB_GI_PATCH_INFO.csv";
			InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiPatchInfoFileReader1 = new BufferedReader(new InputStreamReader(dbGIVersionsStream));

			line = dbGiPatchInfoFileReader1.readLine();
			// Leading blank lines are skipped so the header is the first non-empty line.
			while(line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader1.readLine();
			}
			String[] headerTokens1 = line.split(",");

			while ((line = dbGiPatchInfoFileReader1.readLine()) != null) {
				if (line.length() > 0) {
					String[] contentTokens = line.split(",");
					// String.split drops trailing empty fields, so a row such as "12,34," yields
					// two tokens against a three-column header and fails this check.
					if (headerTokens1.length > 0 && contentTokens.length > 0 && headerTokens1.length != contentTokens.length) {
						String message = "DB_GI_PATCH_INFO.csv file is invalid. Number of headers and content values counts are different.";
						writeErrMsgToJobLog(message);
						throw new ProcedureException(message);
					}
				}
			}

			// Read from DB_GI_PATCH_INFO.csv
			InputStream dbGIVersionsStream2 = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiPatchInfoFileReader2 = new BufferedReader(new InputStreamReader(dbGIVersionsStream2));

			line = dbGiPatchInfoFileReader2.readLine();
			while(line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader2.readLine();
			}
			String[] headerTokens = line.split(",");

			String tempPatchId = null, tempPatchType= null, tempBugNumber= null, tempBugDescription= null;

			while ((line = dbGiPatchInfoFileReader2.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				String[] contentTokens = line.split(",");
				String patchId = null, patchType=null, bugNumber=null, bugDescription=null;
				// The loop is bounded by the row's token count, which the first pass has already
				// matched to the header count for every non-empty row.
				for (int i = 0; i < contentTokens.length; i++) {
					// "/comma/" is how the file encodes a comma inside a field; it is turned back
					// after splitting on real commas.
					String content = contentTokens[i].replaceAll("/comma/", ",");
					if (headerTokens[i].equalsIgnoreCase("PATCH_ID")) {
						patchId = content;
					}
					if (headerTokens[i].equalsIgnoreCase("PATCH_TYPE")) {
						patchType= content;
					}
					if (headerTokens[i].equalsIgnoreCase("BUG_NUMBER")) {
						bugNumber = content;
					}
					if (headerTokens[i].equalsIgnoreCase("BUG_DESCRIPTION")) {
						bugDescription = content;
					}
				}
				tempPatchId = patchId;
				tempPatchType = patchType;
				tempBugNumber= bugNumber;
				tempBugDescription=bugDescription;

				if(DbProvCommonUtil.isNullOrEmpty(patchType)) {
					patchType = "type";
				}

				// Rows lacking a patch id or bug number are skipped; the description may be null.
				if (!DbProvCommonUtil.isNullOrEmpty(tempPatchId) && !DbProvCommonUtil.isNullOrEmpty(tempBugNumber)) {
					giManager.upsertVersionPatchInfo(versionId, tempPatchId, tempBugNumber, tempBugDescription);
				}
			}

		} catch (Exception e) {
			logError("Exception occurred while reading DB_GI_PATCH_INFO.csv file. " + e.getMessage(), e);
		} finally {
			// Both readers are closed whether reading succeeded or not, and a close failure also
			// stops the job.
			try {
				if(dbGiPatchInfoFileReader1 != null) dbGiPatchInfoFileReader1.close();
				if(dbGiPatchInfoFileReader2 != null) dbGiPatchInfoFileReader2.close();
			} catch (IOException e) {
				logError("Exception occurred while closing DB_GI_PATCH_INFO.csv file reader. " + e.getMessage(), e);
			}
		}
	}
	
	
	// Handles OOB image import
	private void upsertVersionPatchInfoForOOBImage(String versionId) throws ProcedureException {
		// Parses fleet.xml under the light home directory with a SAX handler and upserts every bug
		// collected for each patch. It then takes the release version from the first FULL_VERSION
		// line of catconst.pm, falling back to the version of the OH component collected by the
		// same handler. Any failure outside the catconst.pm read stops the job through logError.
		writeDebugMsgToJobLog("\nFetching Patch Informatin details from fleet.xml file...........\n");
		HashMap<String, ArrayList<Bug>> patchAndBugInfoMap = null;
		OHComponent ohComponent = null;

		try {
			
			if(DbProvCommonUtil.isNullOrEmpty(versionId)) {
				logError("Version id cannot be null or empty. Could not store patch info details to repository. ");
			}
			
			// Initializing the GI Manager
			GIManager giManager = new GIManager(getConn());
			
			// Creating the remote client for the host
			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(getConn(), m_hostName, "host");
			
			// Initializing the SAX Parser
			String fileNameWithLoc = m_workingDir + m_separator + m_lightHomeDir + m_separator + "fleet.xml";
			// Logging the file location
			writeDebugMsgToJobLog("Fetching patch and bug information from the file " + fileNameWithLoc);

			InputStream dbGIDefnStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			PatchAndBugDetails handler = new PatchAndBugDetails(); 
			saxParser.parse(dbGIDefnStream, handler);
			// The patch-to-bugs map is read from the handler only after parse returns, so it
			// reflects the whole document.
			patchAndBugInfoMap = handler.getPatchAndBugInfoMap();

			// Getting the Patch droplet info iteratively and upserting into the repository
			writeDebugMsgToJobLog("\n Updating Patch and Bug Information for the versionId in DB_GI_PATCH_INFO_E table... \n");
			// Iterating all the Patches in fleet.xml, and updating the bugs for that version accordingly, into the repository
			for (String patchId : patchAndBugInfoMap.keySet()) {
				ArrayList<Bug> bugEntryList = patchAndBugInfoMap.get(patchId);
				if (bugEntryList != null) {
					for (int i = 0; i < bugEntryList.size(); i++) {
						Bug bug = bugEntryList.get(i);
						// insert into general table
						if(bug != null && (!DbProvCommonUtil.isNullOrEmpty(patchId)) && (!DbProvCommonUtil.isNullOrEmpty(bug.getBugId()))) {
							giManager.upsertVersionPatchInfo(versionId, patchId, bug.getBugId(),bug.getBugDescription());
						}
					}
				}
			}
			String componentName = null;
			String componentVersion = null;
			String fullVersion = null;
			BufferedReader fullVersionFileReader1 = null;

			String line = "";
			String catConstFileNameWithLoc = m_workingDir + m_separator + m_lightHomeDir
                    + m_separator + "rdbms" + m_separator + "admin" + m_separator + "catconst.pm";
			writeDebugMsgToJobLog("\nFetching Image full version from the file " + catConstFileNameWithLoc);
            
			// The catconst.pm read is best effort: any failure is logged as debug and the code
			// falls back to the fleet.xml version.
			try {
				InputStream fullVersionStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, catConstFileNameWithLoc);
				fullVersionFileReader1 = new BufferedReader(new InputStreamReader(fullVersionStream));
				// searching for FULL_VERSION in catconst.pm file
				while ((line = fullVersionFileReader1.readLine()) != null) {
					if (line.length() == 0) {
						continue;
					}

					// Only the first FULL_VERSION line is examined, and the loop breaks even if it
					// cannot be parsed. For example, "FULL_VERSION => '1.2.3';" splits on "=>", is
					// trimmed, loses the trailing ";" and its quotes, and gives "1.2.3".
					if (line.contains("FULL_VERSION")) {
					    String versionToken[] = line.split("=>");
					    if(versionToken != null && versionToken.length >= 2) {
					    	fullVersion = versionToken[1];
					    	if(fullVersion != null && fullVersion.length() > 0) {
					    		fullVersion = fullVersion.trim();
					    		if(fullVersion.endsWith(";")) {
					    			fullVersion = fullVersion.substring(0, fullVersion.length() - 1);
					    		}
					    		fullVersion  = fullVersion.replaceAll("'", "");
					    		writeDebugMsgToJobLog("\nImage full version:"+ fullVersion +"\n");
					    	}
					    }
					    break;
					}
				}
				
			} catch(Exception e) {
				writeDebugMsgToJobLog("Unable to access catconst.pm file for getting image full version.");
			} finally {
				try {
					if(fullVersionFileReader1 != null) fullVersionFileReader1.close();
				} catch(IOException e) {
					logError("Exception occurred while closing full version file reader. " + e.getMessage(), e);
				}
			}
			
			// The OH component version is used only when catconst.pm gave no version.
			if(fullVersion == null || fullVersion.length() == 0) {
				// Get the OHComponent Info (To Persist "Version" Topology Property)
				ohComponent = handler.getOHComponent();
				if (ohComponent != null) {
					componentName = ohComponent.getComponentName();
					componentVersion = ohComponent.getComponentVersion();
					writeDebugMsgToJobLog("OH Component Name: " + componentName + "   Component version: " + componentVersion);
					fullVersion = componentVersion;
				}

			}
			
			// RELEASE_VERSION is stored only when one of the two sources produced a non-empty
			// value.
			if(!DbProvCommonUtil.isNullOrEmpty(fullVersion)) {
				giManager.addImageVersionProperty(versionId, GIPropEnum.RELEASE_VERSION, fullVersion);
			}
			
		} catch (Exception e) {
				logError("Exception occurred while reading fleet.xml file. " + e.getMessage(), e);
		} finally {
			patchAndBugInfoMap = null;
			ohComponent = null;
		}
	}

	/**
	 * Unlike the one-argument form, this also records the cause in the server log; the
	 * ProcedureException it throws carries only the message.
	 */
	private void logError(String message, Exception e) throws ProcedureException
	{
		s_log.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
	
	private void insertPatchInfoToRepo(String versionId, String patchId, String patchType, String bugNumber, String bugDescription){

		String querytoInsertPatchInfo = "INSERT INTO DB_GI_PATCH_INFO (VERSION_ID, PATCH_ID, PATCH_TYPE,BUG_NUMBER,BUG_DESCRIPTION) values(?,?,?,?,?)";

		ResultSet	rs 	  =	 null;
		PreparedStatement  stmt =  null;
		Connection		   conn =  null;

		try{
			conn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = conn.prepareStatement(querytoInsertPatchInfo);
			stmt.clearParameters();
			stmt.setString(1, versionId);
			stmt.setInt(2, Integer.parseInt(patchId));
			stmt.setString(3, patchType);
			stmt.setInt(4, Integer.parseInt(bugNumber));
			stmt.setString(5, bugDescription);

			stmt.executeUpdate();



		}
		catch(Exception e)
		{
			s_log.severe(e.getMessage(), new Object[0]);
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
	/**
	 * Get the host credential reference
	 * @throws ProcedureException
	 */        
	private void fetchHomeCredentials() throws ProcedureException
	{
		try
		{

			// The reference is resolved from the HOST_CRED job variable for the HOST_NAME host
			// target, using the "HostCredsNormal" credential set; either failure stops the job.
			m_hostCredRef = DbProvCommonUtil.getCredentialReference(getVariableValueAsString("HOST_CRED"), 
					getVariableValueAsString("HOST_NAME"), "host", "HostCredsNormal");
		} catch (EMCredentialException e)
		{
			logError("Exception occurred while fetching credentials. " + e.getMessage(), e);
		} catch (SQLException e)
		{
			logError("Exception occurred while fetching credentials. " + e.getMessage(), e);
		}
	}
	
	/**
	 * Adds a one-entry file set named "ProfileReadme.txt" to the profile, updates the component,
	 * then uploads a short UTF-8 text stream into that entry by the profile's URN. The entry is
	 * registered before the upload so the transfer has a file set entry to write to. Each failure
	 * stops the job through logError.
	 */
	private void uploadPayLoadToProfile() throws ProcedureException{
		
		try{

			String destPath = "ProfileReadme.txt";

			writeDebugMsgToJobLog("\nUploading temp payload to profile"); 

			// Getting the profile component
			ProfileBuilderComponent profBuilderComponent = null;
			profBuilderComponent = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			Component profCmpt = profBuilderComponent.getComponent(getVariableValueAsString("PROFILE_NAME"),
					getVariableValueAsString("PROFILE_LOCATION"), "SUB_DbProfile");       

			// Getting Profile URN
			URN entityUrn = profCmpt.getUrn();

			writeDebugMsgToJobLog("\nProfile URN:"+entityUrn);
			// Getting storage manager to create writable fileset
			StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();
			WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();
			writeableFileSet.addFileEntry(destPath);


			// Adding an entry to profile component's fileset
			ComponentManager compManger = ComponentManagerFactory.getInstance().getComponentManager();
			Component component = compManger.getComponent(entityUrn);
			// The new state wraps the component as fetched, and only its file set is changed
			// before the update.
			ComponentState componentState = new ComponentState(component);
			componentState.setFileSet(writeableFileSet);
			compManger.updateComponent(componentState, false);

			// Creating upload manager to upload files
			Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
			FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
			long size = 1024;
			byte[] digest = null;
			String contentType = null;

			// Getting input stream and uploading the file
			String demoText = "This is the profile component";
			InputStream inStream = new ByteArrayInputStream(demoText.getBytes("UTF-8"));
			FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(
					destPath, inStream, size, digest, contentType);
			streamMap.put(destPath, feStream);
			m_ftmgr.doUpload(feStream, entityUrn);      

			writeDebugMsgToJobLog("\nFile Upload completed"); 

		} catch (ComponentException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		} catch (ProvAppMissingDataException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		} catch (EntitySearchException e) {
			logError("Error occurred while verifying profile status. " + e.getMessage());
		} catch (TransferException e) {
			logError("Error occurred while tranferring file. " + e.getMessage());
		} catch (StorageException e) {
			logError("Error occurred while getting storage manager. " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			logError("Error occurred while updating the profile. " + e.getMessage());
		}
	}
	
	/**
	 * Reads DB_GI_RU_VER_PROPERTIES.csv with the same two passes as the patch reader. Rows are
	 * mapped by the PROPERTY_NAME and PROPERTY_VALUE headers. A row whose name equals the
	 * RELEASE_VERSION key, ignoring case, and whose value is non-empty is stored as the version's
	 * RELEASE_VERSION property.
	 */
	private void fetchRUVersionDetails(String versionId) throws ProcedureException {
		writeDebugMsgToJobLog("\nFetching Patch Informatin details from DB_GI_RU_VER_PROPERTIES.csv file...........\n");
		BufferedReader dbGiPatchInfoFileReader1 = null;
		BufferedReader dbGiPatchInfoFileReader2 = null;

		try {
			GIManager giManager = new GIManager(getConn());

			// Read from DB_GI_RU_VER_PROPERTIES.csv
			String line = "";	
			// The ProcedureException thrown here is caught by this method's own catch, so an empty
			// version id skips the RU update without stopping the job.
			if(DbProvCommonUtil.isNullOrEmpty(versionId)) {
				logError("Version id cannot be null or empty. Could not store patch info details to repository. ");
			}
			// Creating the remote client for the host

			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn,
					m_hostName, "host");             
			String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_RU_VER_PROPERTIES.csv";
			writeDebugMsgToJobLog("Filename with loc" + fileNameWithLoc);
			InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiPatchInfoFileReader1 = new BufferedReader(new InputStreamReader(dbGIVersionsStream));

			line = dbGiPatchInfoFileReader1.readLine();
			while(line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader1.readLine();
			}
			// Blank lines before the header are skipped above, as in the patch reader, so the
			// first non-empty line names the columns.
			String[] headerTokens1 = line.split(",");

			while ((line = dbGiPatchInfoFileReader1.readLine()) != null) {
				if (line.length() > 0) {
					String[] contentTokens = line.split(",");
					if (headerTokens1.length > 0 && contentTokens.length > 0 && headerTokens1.length != contentTokens.length) {
						String message = "DB_GI_RU_VER_PROPERTIES.csv file is invalid. Number of headers and content values counts are different.";
						writeErrMsgToJobLog(message);
						throw new ProcedureException(message);
					}
				}
			}

			// Read from DB_GI_RU_VER_PROPERTIES.csv
			InputStream dbGIVersionsStream2 = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiPatchInfoFileReader2 = new BufferedReader(new InputStreamReader(dbGIVersionsStream2));

			line = dbGiPatchInfoFileReader2.readLine();
			while(line != null && line.length() == 0) {
				line = dbGiPatchInfoFileReader2.readLine();
			}
			String[] headerTokens = line.split(",");

			while ((line = dbGiPatchInfoFileReader2.readLine()) != null) {
				if (line.length() == 0) {
					continue;
				}
				String[] contentTokens = line.split(",");
				String propertyName = null;
				String propertyValue = null;
				for (int i = 0; i < contentTokens.length; i++) {
					String content = contentTokens[i].replaceAll("/comma/", ",");
					if (headerTokens[i].equalsIgnoreCase("PROPERTY_NAME")) {
						writeDebugMsgToJobLog("PROPERTY_NAME:" + contentTokens[i]);
						propertyName = content;
					}
					if (headerTokens[i].equalsIgnoreCase("PROPERTY_VALUE")) {
						writeDebugMsgToJobLog("PROPERTY_VALUE:" + contentTokens[i]);
						propertyValue = content;
					}
				} 
				// Rows for any other property name are only logged; only the release version
				// reaches the repository.
				if(GIPropEnum.RELEASE_VERSION.getValue().equalsIgnoreCase(propertyName) && !DbProvCommonUtil.isNullOrEmpty(propertyValue)) {
				giManager.addImageVersionProperty(versionId, GIPropEnum.RELEASE_VERSION, propertyValue);
				}
			}

		} catch (Exception e) {
			writeDebugMsgToJobLog("Exception occurred while reading DB_GI_PATCH_INFO.csv file. RU version property will not be updated " + e.getMessage());
			s_log.severe("Exception occurred while reading DB_GI_PATCH_INFO.csv file. RU version property will not be updated " + e.getMessage(), e);
		} finally {
			try {
				if(dbGiPatchInfoFileReader1 != null) dbGiPatchInfoFileReader1.close();
				if(dbGiPatchInfoFileReader2 != null) dbGiPatchInfoFileReader2.close();
			} catch (Exception e) {
				s_log.severe("Exception occurred while closing DB_GI_RU_VER_PROPERTIES.csv file reader. " + e.getMessage(), e);
			}
		}
	}
	
	/*
	 * Uploads a readme payload to the given component
	 */
	private void uploadPayLoadToComponent(String componentURN) {
		// All failures here are written to the job log without throwing, so verification goes on
		// after a failed upload. Like the profile upload, it registers a
		// "ImageComponentReadme.txt" entry on the component's file set before uploading the text
		// into it.
		try{
			String destPath = "ImageComponentReadme.txt";
			writeDebugMsgToJobLog("\n\nUploading payload to component");

			// Getting the component
			Component dbComp = null;
			ProfileBuilderComponent profBuilderCmptObj = ProfileBuilderFactory.instance().getProfileBuilderComponent();
			try
			{
				writeDebugMsgToJobLog("\n\nProfileType = " + m_profileType); 
				dbComp = profBuilderCmptObj.getComponent(componentURN);
			} catch (ProvAppMissingDataException e)
			{
				writeErrMsgToJobLog("URN of the component not specified. You must specify a valid URN. "
						+ e.getMessage());
			} catch (ComponentException e)
			{
				writeErrMsgToJobLog("Exception occurred while fetching the component from software library. "
						+ e.getMessage());
			} catch (UrnException e)
			{
				writeErrMsgToJobLog("Exception occurred while fetching the URN from software library. "
						+ e.getMessage());
			}

			// Getting storage manager to create writable fileset
			StorageManager storageMgr = StorageManagerFactory.getInstance().getStorageManager();
			WriteableFileSet writeableFileSet = storageMgr.newDefaultWriteableFileSet();
			writeableFileSet.addFileEntry(destPath);


			// Adding an entry to database component's fileset
			ComponentState componentState = new ComponentState(dbComp);
			componentState.setFileSet(writeableFileSet);
			ComponentManager cmpManager = ComponentManagerFactory.getInstance().getComponentManager();
			cmpManager.updateComponent(componentState,false);

			// Creating upload manager to upload files
			Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
			FileTransferManager m_ftmgr = FileTransferManagerFactory.getInstance().getFileTransferManager();
			long size = 1024;
			byte[] digest = null;
			String contentType = null;

			// Getting input stream and uploading the file
			String demoText = "This is the SAN image component";
			InputStream inStream = new ByteArrayInputStream(demoText.getBytes("UTF-8"));
			FileEntryStreamUploadInfo feStream = m_ftmgr.createFileEntryStreamUploadInfo(
					destPath, inStream, size, digest, contentType);
			streamMap.put(destPath, feStream);
			m_ftmgr.doUpload(feStream, URN.fromString(componentURN));
			writeDebugMsgToJobLog("\n\nFile Upload completed\n\n"); 

		} catch (ComponentException e) {
			writeErrMsgToJobLog("Error occurred while verifying component status. " + e.getMessage());
		} catch (TransferException e) {
			writeErrMsgToJobLog("Error occurred while tranferring file. " + e.getMessage());
		} catch (StorageException e) {
			writeErrMsgToJobLog("Error occurred while getting storage manager. " + e.getMessage());
		} catch (UnsupportedEncodingException e) {
			writeErrMsgToJobLog("Error occurred while updating the component. " + e.getMessage());
		} catch (UrnException e) {
			writeErrMsgToJobLog(" UrnException: Error occurred while updating the component. " + e.getMessage());
		}
	}
	
/**
 * Reads DB_GI_VERSIONS.csv, logs its header, and checks only the first data row, which must match
 * the header's field count. It looks for a non-empty FIPS_ENABLED_ALGO value, comparing trimmed
 * header names without regard to case. When none is found, it asks GIManager for a new hashcode
 * for the version, built from the part of the given hashcode before its first ":", and stores the
 * result when it is non-empty.
 */
private void recomputeHashCode(String hashcode,String VersionId) throws ProcedureException {
		
		String rehasedCode = null;
		GIManager giManager = new GIManager(getConn());
		BufferedReader dbGiVersionsFileReader = null;

		try {
			// Creating the remote client for the host

			RemoteCtrl client = DBVerifyRemoteOp.createRemoteEMDClient(conn,
					m_hostName, "host");

			// Reading from DB_GI_VERSIONS.csv
			String line = "";
			String fileNameWithLoc = m_workingDir + m_separator + "DB_GI_VERSIONS.csv";
			InputStream dbGIVersionsStream = ConfigUtil.getRemoteFile(client, m_hostCredRef, fileNameWithLoc);
			dbGiVersionsFileReader = new BufferedReader(new InputStreamReader(dbGIVersionsStream));            

			// Unlike the other readers, blank lines are not skipped, so the header must be the
			// file's first line.
			line = dbGiVersionsFileReader.readLine();
			String[] headerTokens = line.split(",");

			writeDebugMsgToJobLog("---------------------DB_GI_VERSIONS.csv file headers------------------\n");
			for (int i = 0; i < headerTokens.length; i++) {
				if(i==0) {
					writeDebugMsgToJobLog(headerTokens[i]);
				} else {
					writeDebugMsgToJobLog("," + headerTokens[i]);
				}
			}

			// Only the first data row is read; a file with a header and no rows leaves the
			// hashcode unchanged.
			if ((line = dbGiVersionsFileReader.readLine()) != null) {
				String[] contentTokens = line.split(",");
				if (headerTokens.length > 0 && contentTokens.length > 0 && headerTokens.length != contentTokens.length) {
					String message = "DB_GI_VERSIONS.csv file is invalid. Number of headers and content values counts are different.";
					writeErrMsgToJobLog(message);
					throw new ProcedureException(message);
				}


				if (contentTokens.length > 0 && headerTokens.length == contentTokens.length) {

					for (int i = 0; i < contentTokens.length; i++) {
						String header = headerTokens[i];
						if (header != null) {
							header = header.trim();
							if (header.equalsIgnoreCase("FIPS_ENABLED_ALGO")) {
								if (!DbProvCommonUtil.isNullOrEmpty(contentTokens[i])) {
									m_FipEnabledAlgorithm = contentTokens[i];
								}
							}
						}
					}
					// check if it is NOT FIPS based
					if(DbProvCommonUtil.isNullOrEmpty(m_FipEnabledAlgorithm)){
						writeDebugMsgToJobLog("--------------------- Updating Version hashcode ------------------\n");
						// Only the text before the first colon is passed on; for example,
						// "abc:def" gives "abc".
						String temp_hash_val = hashcode.substring(0, hashcode.indexOf(":"));
						rehasedCode = giManager.generateHashcodeForVersions(VersionId,temp_hash_val);
						if(!DbProvCommonUtil.isNullOrEmpty(rehasedCode)){
						giManager.updateVersionHashcode(VersionId, rehasedCode);
						}
						writeDebugMsgToJobLog("--------------------- Updated Version hashcode ------------------\n");    
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including the row-count check, is logged with its cause and stops the
			// job with this message.
			logError("Exception occurred while reading DB_GI_VERSIONS_CSV.csv file. " + e.getMessage(), e);
		} finally {
			try {
				if(dbGiVersionsFileReader != null) dbGiVersionsFileReader.close();
			} catch (IOException e) {
				logError("Exception occurred while closing DB_GI_VERSIONS_CSV.csv file reader. " + e.getMessage(), e);
			}
		}
	}


}
