/*
 * Picks one of two inner procedure configurations from the software storage type and fills its
 * variables from the running job's variables. It then stores the filled ConfigData in the
 * DYNAMIC_CREATE_GI_CONFIG_DATA variable. execute opens a repository connection into conn, and
 * both builders use it to resolve the reference Oracle home target and its CRS status. FPP
 * storage, or an empty storage type, goes to the FPP_DB_CREATE_IMAGE builder; any other type goes
 * to the DB_PROFILE_BUILDER builder. Both builders resolve the reference home the same way, then
 * choose GI or DB image variables by a CRS check.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * This class initializes custom image and stores these parameters in inner procedure.
 */
public class InitializeGoldImage extends DbProvCommonComputeStep
{
	
	/**
	 * Name of the inner procedure used when the storage type is neither FPP nor empty.
	 */
	private String procName = "DB_PROFILE_BUILDER";
	/**
	 * Name of the inner procedure used for FPP storage or when no storage type is given.
	 */
	private String fppProcName = "FPP_DB_CREATE_IMAGE";
	/**
	 * Set by execute before either builder runs; stays null if the repository connection fails,
	 * and that null is then passed to the target-name and CRS lookups.
	 */
	private Connection conn = null;
	/**
	 * Reassigned on every execute call to the configuration of whichever procedure the storage
	 * type selects.
	 */
	ProcedureConfiguration configuration = null;
	/**
	 * Holds the builder's result, which execute copies into the DYNAMIC_CREATE_GI_CONFIG_DATA
	 * variable.
	 */
	ConfigData innerData = null;
	
	/**
     * Initializes procedure parameters
     */
	@Override
	public Object execute() throws ProcedureException
	{
		ExecutionData execData = getExecData();
		ValueObject cloneValObj = null;
		// Stays "false" unless the job variable holds a ScalarValue.
		String isCloneAndPatch = "false"; 
		
		// A SQLException here is swallowed so the step can go on; conn then keeps its previous
		// value, null on a first run.
		try
		{
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		} catch (SQLException e)
		{
			// proceed without a repository connection
		}
		cloneValObj = execData.getVariable("isCloneAndPatch").getValue();
		// Any other ValueObject kind leaves the default in place.
		if (cloneValObj instanceof ScalarValue)
		{
			isCloneAndPatch = (((ScalarValue) cloneValObj).getActualValue());
		}
		
		try
		  {
				String storageType = getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
				
				writeDebugMsgToJobLog("\n\nSTORAGE_TYPE_FOR_SOFTWARE: " + storageType);
				
				// The comparison ignores case, so "fpp" also takes the FPP path, and a null or
				// empty storage type defaults to FPP as well; for example, any other non-empty
				// value goes to DB_PROFILE_BUILDER.
				if("FPP".equalsIgnoreCase(storageType) || DbProvCommonUtil.isNullOrEmpty(storageType))
				{
					configuration =
							CloneHomeUtil.getProfileProcedureConfiguration(fppProcName);
					innerData = setFPPProcedureConfiguration(configuration);				
				}
				else
				{
					configuration =
					CloneHomeUtil.getProfileProcedureConfiguration(procName);
					innerData = setProcedureConfiguration(configuration);
				}
				// setting the configuration
				Variable createConfigVar =
						execData.getVar("DYNAMIC_CREATE_GI_CONFIG_DATA");
				// If the target variable is absent or the builder returned null, nothing is set
				// and the step still ends normally, leaving the variable's previous value.
				if (null != createConfigVar && null != innerData)
				{
					createConfigVar.setValue(innerData);
				}
		  }
		  catch (Exception e)
		  {
			// Every exception from either builder arrives here, including the generic ones they
			// wrap; the message joins the exception's message with its string form.
			writeToErrLogAndThrowException("\n Exception during Deply Home Procedure Configurations... "
			                               + e.getMessage() + e);
		  }
		// The step's result is always null; its output travels only through the job variable set
		// above.
		return null;
	}
	
	
	
	/**
     * Uses the reference system and custom image parameters to populate the 
     * parameters of the image creator procedure.
     * 
     * @throws LockedVariableException
     * @throws SQLException
     * @throws IOException
     */
	private ConfigData setProcedureConfiguration(
	    ProcedureConfiguration configuration) throws Exception
	{
		// The ConfigData is filled in place through setStringValueToDPVariable, and this same
		// object is returned.
		ConfigData data = configuration.getConfigData();
		try
		{
			String versionName = null;
			String referenceHostCreds = null;
			String referenceGiCreds = null;
			boolean isCRS = false;
			
			String imageSwlibLocation =
			         getVariableValueAsString("PROFILE_LOCATION");
			writeDebugMsgToJobLog("\n\nPROFILE_LOCATION: "
			                      + imageSwlibLocation);
			
			String referenceTargetName = getVariableValueAsString("REFERENCE_DATABASE");
			writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "
			                      + referenceTargetName);
			
			String workDir = getVariableValueAsString("WORKING_DIRECTORY");
			writeDebugMsgToJobLog("\n\nWORKING_DIRECTORY: " + workDir);
			
			String storageType =
			         getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE");
			writeDebugMsgToJobLog("\n\nSTORAGE_TYPE_FOR_SOFTWARE: "
			                      + storageType);
			
			String storageName =
			         getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE");
			writeDebugMsgToJobLog("\n\nSTORAGE_NAME_FOR_SOFTWARE: "
			                      + storageName);
			
			String requestType =
			         getVariableValueAsString("REQUEST_TYPE");
			writeDebugMsgToJobLog("\n\nREQUEST_TYPE: "
			                      + requestType);
						
			String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");
			writeDebugMsgToJobLog("\nDestination same as source location="
			                      + destSameasSrc);
			
			EMExecutionContext.getExecutionContext().getEMUser();
			
			String imageNotes =
			            getVariableValueAsString("PROFILE_NOTES");
			writeDebugMsgToJobLog("\n\nPROFILE_NOTES: "
			                      + imageNotes);
			
			String imageID = null;
			
			String hostName = getVariableValueAsString("DESTN_HOST");
			writeDebugMsgToJobLog("\n\nDESTN_HOST: "
								  + hostName);
			
			String refDBName = null;
			
			// Only a case-insensitive "true" uses the reference database as is; null or any other
			// value resolves the home from the destination host and location.
			if ("true".equalsIgnoreCase(destSameasSrc))
			{
				refDBName = referenceTargetName;
			}
			else
			{
				String destinationHomeLoc =
				         getVariableValueAsString("DEST_HOME_LOCATION");
				
				// If destination host is by default the source host
				if (DbProvCommonUtil.isNullOrEmpty(hostName))
				{
					// With no destination host given, the host is looked up from the reference
					// target treated as an oracle_home target.
					TargetInstance tgtInst =
					         TargetManager.getInstance()
					                      .getHostForTarget(referenceTargetName,
					                                        "oracle_home");
					hostName = tgtInst.getHost();
				}
				
				// The reference becomes the Oracle home target installed at the destination
				// location on that host, looked up through conn.
				refDBName =
				        DbProvCommonUtil.getOracleHomeTargetName(conn, hostName,
				                                                 destinationHomeLoc);
			}
			writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "
					                      + refDBName);
			// Only the "version" entry of this map is used later, to fill PROFILE_VERSION.
			Map<String, String> targetProeprtiesMap = CloneHomeUtil.getTargetProperties(refDBName);
			
			// An empty request type is derived from a CRS check: a CRS home gives "CRS", otherwise
			// "", which keeps the later equalsIgnoreCase calls off a null value; a non-empty
			// request type is taken as given.
			if (DbProvCommonUtil.isNullOrEmpty(requestType))
			{
			 isCRS = CloneHomeUtil.isCRSHome(refDBName,conn);
			 requestType = isCRS ? "CRS" : "";
			}
			if (requestType.equalsIgnoreCase("CRS"))
			{
				// For CRS, the validated GI credentials also serve as host credentials, so both
				// credential variables get the same value; on the DB branch referenceGiCreds stays
				// null and is written as null below.
				referenceGiCreds =
						CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_GI_CREDENTIALS"));
				referenceHostCreds = referenceGiCreds;
				imageID =
				         getVariableValueAsString("GI_GOLD_IMAGE_ID");
				writeDebugMsgToJobLog("\n\nGI_GOLD_IMAGE_ID: " + imageID);
				versionName = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_NAME");
				writeDebugMsgToJobLog("\n\nGI_GOLD_IMAGE_ENTITY_NAME: " + versionName);
			}
			else
			{
			referenceHostCreds =
				CloneHomeUtil.validateAndGetCredentials(getVariableValueAsString("REF_HOST_CREDENTIALS"));
			imageID =
			            getVariableValueAsString("DB_GOLD_IMAGE_ID");
			writeDebugMsgToJobLog("\n\nDB_GOLD_IMAGE_ID: " + imageID);
			versionName = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_NAME");
			writeDebugMsgToJobLog("\n\nDB_GOLD_IMAGE_ENTITY_NAME: " + versionName);
			}
			writeDebugMsgToJobLog("\n\nREF_HOST_CREDENTIALS: "
			                      + referenceHostCreds);
			
			GIManager giMgr =
			            new GIManager(EMExecutionContext.getExecutionContext()
			                                            .getConnection());
			
			String versionNameParam = getVariableValueAsString("PROFILE_IMAGE_VERSION");
			
			String imageName = getVariableValueAsString("PROFILE_NAME");
			writeDebugMsgToJobLog("\n\nPROFILE_NAME: " + imageName);
			String imageDescription =
			         getVariableValueAsString("PROFILE_DESC");
			writeDebugMsgToJobLog("\n\nPROFILE_DESC: "
			                      + imageDescription);
			
			// The reference written here is the resolved home, not necessarily the
			// REFERENCE_DATABASE input, and its type is fixed to oracle_home.
			setStringValueToDPVariable(data,
			                           "REFERENCE_DATABASE", refDBName,
			                           false);
			setStringValueToDPVariable(data, "REFERENCE_DATABASE_TYPE",
			                           "oracle_home",
			                           false);
			// The same request-type test as above decides whether GI or DB image variable names
			// are filled.
			if (requestType.equalsIgnoreCase("CRS"))
			{
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_TYPE","GOLD_IMAGE",false);
				setStringValueToDPVariable(data, "GI_GOLD_IMAGE_ENTITY_NAME",
						versionName, true);
				setStringValueToDPVariable(data,"GI_GOLD_IMAGE_ID",imageID,true);
			}		
			else
			{
				setStringValueToDPVariable(data, "DATABASE_GOLD_IMAGE_TYPE","GOLD_IMAGE",false);
				setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ENTITY_NAME",
						versionName, true);
				setStringValueToDPVariable(data, "DB_GOLD_IMAGE_ID",imageID,true);
			}
			// The three data-content variables are always set to empty strings.
			setStringValueToDPVariable(data,
									   "DATA_CONTENT", "",
									   false);
			setStringValueToDPVariable(data,
									   "DATA_CONTENT_MODE", "",
									   false);
			setStringValueToDPVariable(data,
			                           "CREATE_DATA_OPTION", "",
			                           false);
			setStringValueToDPVariable(data,
			                           "REF_HOST_CREDENTIALS",
			                           referenceHostCreds, false);
			setStringValueToDPVariable(data,
					"REF_GI_CREDENTIALS",
					referenceGiCreds, false);
			setStringValueToDPVariable(data,
			                           "PROFILE_NAME",
			                           imageName,
			                           false);
			setStringValueToDPVariable(data,
			                           "PROFILE_DESC",
			                           imageDescription,
			                           false);
			setStringValueToDPVariable(data,
			                           "PROFILE_LOCATION",
			                           imageSwlibLocation,
			                           false);
			// PROFILE_VERSION comes from the reference home's target properties, not from the
			// job's own variables; it is null if the map has no "version" key.
			setStringValueToDPVariable(data,
			                           "PROFILE_VERSION",
			                           targetProeprtiesMap.get("version"),
			                           false);
			setStringValueToDPVariable(data,
					                   "PROFILE_VENDOR",
					                   "Oracle",
					                   false);
			setStringValueToDPVariable(data, "PROFILE_NOTES",
			                          imageNotes,
			                           true);
			setStringValueToDPVariable(data,"WORKING_DIRECTORY",workDir,true);
			setStringValueToDPVariable(data,"STORAGE_TYPE_FOR_SOFTWARE",storageType,true);
			setStringValueToDPVariable(data,"STORAGE_NAME_FOR_SOFTWARE",storageName,true);
			// This value is the PROFILE_IMAGE_VERSION job variable, passed on unchanged.
			setStringValueToDPVariable(data,"PROFILE_IMAGE_VERSION",versionNameParam,true);
		}
		catch (IOException e)
		{
			throw new Exception("Error in creating image profile. Invalid " +
			                             "input file. Check OMS logs for more " +
			                             "details.", e);
		}
		catch (SQLException e)
		{
			throw new Exception( "Unable to create the gold image.\n"
			                              + e.getMessage(), e);
		}
		catch (LockedVariableException e)
		{
			throw new Exception("Unable to create the gold image.\n"
			                              + e.getMessage(), e);
		}
		return data;
	}
	
	
	
	/**
     * Uses the reference system and custom image parameters to populate the 
     * parameters of the image creator procedure.
     * 
     * @throws LockedVariableException
     * @throws SQLException
     * @throws IOException
     */
	private ConfigData setFPPProcedureConfiguration(
		    ProcedureConfiguration configuration) throws Exception
		{
			// The FPP fields start as null and the image type as DB software; they change only if
			// the FPP lookup or CRS check below succeeds.
			ConfigData data = configuration.getConfigData();
			String serverName = null;
			String fppServerGuid = null;
			String clientName = null;
			boolean isCRS = false;
			String type = "ORACLEDBSOFTWARE";
			String isExistingSeries = "false";
			try
			{
				String imageName =
		                     getVariableValueAsString("PROFILE_NAME");
				writeDebugMsgToJobLog("\n\nIMAGE_NAME: "
		                      + imageName);
				String imageDescription =
				         getVariableValueAsString("PROFILE_DESC");
				writeDebugMsgToJobLog("\n\nIMAGE_DESCRIPTION: " + imageDescription);
				
				String version =
				        getVariableValueAsString("PROFILE_VERSION");
				writeDebugMsgToJobLog("\n\nVERSION: "
				                      + version);
				
				String referenceTargetName = getVariableValueAsString("REFERENCE_DATABASE");
				writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "
		                      + referenceTargetName);
				
				String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");
				writeDebugMsgToJobLog("\nDestination same as source location="
				                      + destSameasSrc);
				
				String hostName = getVariableValueAsString("DESTN_HOST");
				writeDebugMsgToJobLog("\n\nDESTN_HOST: "
									  + hostName);
				
				// Credentials are passed on as read, without the validation used by the other
				// builder.
				String refHostCreds = getVariableValueAsString("REF_HOST_CREDENTIALS");
				writeDebugMsgToJobLog("\n\nREF_HOST_CREDENTIALS: " + refHostCreds);
				
				String imageId =
				     getVariableValueAsString("IMAGE_ID");
				writeDebugMsgToJobLog("\n\nIMAGE_ID: " + imageId);
				
				String versionName = null;
				
				String requestType =
				         getVariableValueAsString("REQUEST_TYPE");
				writeDebugMsgToJobLog("\n\nREQUEST_TYPE: " + requestType);
				
				String patchedOHTargetName = null;
				
				// The reference home is resolved exactly as in setProcedureConfiguration: the
				// reference database itself, or the home at the destination location on the
				// destination host.
				if ("true".equalsIgnoreCase(destSameasSrc))
				{
					patchedOHTargetName = referenceTargetName;
				}
				else
				{
					String destinationHomeLoc =
					         getVariableValueAsString("DEST_HOME_LOCATION");
					
					// If destination host is by default the source host
					if (DbProvCommonUtil.isNullOrEmpty(hostName))
					{
						TargetInstance tgtInst =
						         TargetManager.getInstance()
						                      .getHostForTarget(referenceTargetName,
						                                        "oracle_home");
						hostName = tgtInst.getHost();
					}
					patchedOHTargetName =DbProvCommonUtil.getOracleHomeTargetName(conn, hostName,
		                     destinationHomeLoc);
				}
				
				writeDebugMsgToJobLog("\n\nREFERENCE_DATABASE: "
	                      + patchedOHTargetName);
				
				String workDir = getVariableValueAsString("WORKING_DIRECTORY");
				writeDebugMsgToJobLog("\n\nWORKING_DIRECTORY: " + workDir);
				
				
				String fppUser = getVariableValueAsString("FPP_REST_USER");
				writeDebugMsgToJobLog("\n\nFPP_REST_USER: " + fppUser);
				
				isExistingSeries = getVariableValueAsString("IS_EXISTING_SERIES");
				
				EMExecutionContext.getExecutionContext().getEMUser();
				
				try
				{
					// From the assignments below, entry 0 of these lists is a GUID and entry 1 a
					// server name; for a client cluster, entry 2 of the server list is the client
					// name.
					List<String> clusterDetails = FPPUtil.getClusterNameFromOHTarget(patchedOHTargetName);
					List<String> fppServerDetails = new ArrayList<String>();
					boolean fppServer = true;
					if(clusterDetails!=null && !clusterDetails.isEmpty() && clusterDetails.size()>0)
					{
						//Check whether the cluster is an FPP server
						fppServer = FPPUtil.isFPPServer(clusterDetails.get(0));
						// A cluster that is itself an FPP server supplies its own GUID and name
						// with no client name; otherwise the server serving that client cluster is
						// looked up.
						if(!fppServer)
						{
							fppServerDetails = FPPUtil.getFPPServerForClientCluster(clusterDetails.get(0));
							if(fppServerDetails!=null && !fppServerDetails.isEmpty() && fppServerDetails.size()>0)
							{
								serverName = fppServerDetails.get(1);
								fppServerGuid = fppServerDetails.get(0);
								clientName = fppServerDetails.get(2);
							}
						}
						else
						{
							serverName = clusterDetails.get(1);
							fppServerGuid = clusterDetails.get(0);
						}
					}
				}
				catch(Exception e)
				{
					// no FPP server details available
				}
				
				// If the CRS check throws SQLException, a message is logged and the exception is
				// passed on, so the image type is never guessed.
				try {
					// A CRS home switches the image type to GI software and reads the GI entity
					// name; any other home keeps the DB type and reads the DB entity name.
					isCRS = FPPUtil.isCRSHome(patchedOHTargetName,conn);
					
					if (isCRS)
					{
						type = "ORACLEGISOFTWARE";
						versionName = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_NAME");
					}
					else
					{
						versionName = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_NAME");
					}
					writeDebugMsgToJobLog("\n\nDB_GOLD_IMAGE_ENTITY_NAME: " + versionName);
			    } catch (SQLException e) {
			      writeDebugMsgToJobLog("Unable to fetch the oracle home version and platform .\n"
			                            + e.getMessage());
			      throw e;
			    }
				
				// VERSION_NAME is filled from the job's PROFILE_VERSION value.
				setStringValueToDPVariable(data, "VERSION_NAME",
									version,
			                        false);
				// The resolved home target name, not the REFERENCE_DATABASE input, is written as
				// the reference target.
				setStringValueToDPVariable(data, "REF_TARGET_NAME",
											patchedOHTargetName,
									false);				
				setStringValueToDPVariable(data, "IMAGE_NAME",
                        imageName,
                        false);
				// The server name and GUID may be null here when no FPP server was found.
				setStringValueToDPVariable(data, "FPP_SERVER",
						serverName,
						false);
				setStringValueToDPVariable(data, "FPP_SERVER_GUID",
						fppServerGuid,
						false);
				// A missing client name is written as an empty string rather than null.
				setStringValueToDPVariable(data, "CLIENT_NAME",
						(clientName != null) ? clientName : "",
						false);
				setStringValueToDPVariable(data, "IMAGE_DESCRIPTION",
						imageDescription,
						false);
				
				// The type is ORACLEGISOFTWARE for a CRS home and ORACLEDBSOFTWARE otherwise.
				setStringValueToDPVariable(data, "IMAGE_TYPE",
						type,
						false);
				
				setStringValueToDPVariable(data, "REF_HOST_CREDENTIALS",
						refHostCreds,
						false);
				setStringValueToDPVariable(data,
					       "IMAGE_ID",
					       imageId,
					       false);
				setStringValueToDPVariable(data,"WORKING_DIRECTORY",workDir,true);
				setStringValueToDPVariable(data,"FPP_REST_USER",fppUser,true);
				setStringValueToDPVariable(data,"IS_EXISTING_SERIES",isExistingSeries,true);
				
			}
			catch (SQLException e)
			{
				throw new Exception( "Unable to create the gold image.\n"
				                              + e.getMessage(), e);
			}
			catch (LockedVariableException e)
			{
				throw new Exception("Unable to create the gold image.\n"
				                              + e.getMessage(), e);
			}
			return data;
		}
	
	
	
}
