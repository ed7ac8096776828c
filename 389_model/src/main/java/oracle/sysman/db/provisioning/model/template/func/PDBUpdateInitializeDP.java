package oracle.sysman.db.provisioning.model.template.func;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class PDBUpdateInitializeDP extends DbProvCommonComputeStep
{


    private String srcPDB=null;
    private String srcPDBType=null;
    private String destCDB=null;
    private String useClassicUpgrade=null;
    private String purpose=null;
    private static final String TRUE="true";
    private static final String FALSE="false";
    private static final String DELETE_UNHEALTHY_PDB="DELETE_UNHEALTHY_PDB";
    private static final String DELETE_SRC_PDB="DELETE_SRC_PDB";
    private static final String CDB_NAME="CDB_NAME";
    private static final String CDB_TYPE="CDB_TYPE";
    
    private static final Logger logger = Logger.getLogger(DbProvCommonComputeStep.class);
    
	
	/**
	 * Main execution method of the job step.
	 */
	@Override
	public Object execute() throws ProcedureException {
	    

        // Get the source PDB target name from SRC_PDB_TARGET_NAME variable
        srcPDB = getVariableValueAsString("SRC_PDB_TARGET_NAME");

        // Get the PDB Destination Target type DEST_ CDB_TARGET_TYPE
        srcPDBType = getVariableValueAsString("DEST_CDB_TARGET_TYPE");

	    // Get the destination CDB target name
        destCDB = getVariableValueAsString("DEST_CDB_TARGET_NAME");
	        
	    //Get the destination pdb name
	    String destPDBName = getVariableValueAsString("DEST_PDB_NAME");

		// Get the source PDB display name
		// Determine the display name using the target name
		String newPDBDisplayName = srcPDB;

		try {
			String displayName = DbProvCommonTargetUtil.getTargetDisplayName(getConn(), srcPDB,
					"oracle_pdb");
			if (!DbProvCommonUtil.isNullOrEmpty(displayName)) {
				newPDBDisplayName = displayName;
			}
		} catch (SQLException e) {
			throw new ProcedureException(e.getMessage(), e);
		}

		try {
			setVariableValue("DEST_PDB_DISPLAY_NAME", newPDBDisplayName, getExecData());
			writeDebugMsgToJobLog("\nDestination PDB Display name : "
	        		+ getVariableValueAsString("DEST_PDB_DISPLAY_NAME"));
		} catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
        
	    //Get the pdb storage location from the input variable
      	String storageLocation = getVariableValueAsString("STORAGE_LOCATION");

      	writeDebugMsgToJobLog("\nCDB Name : "
            		+ destCDB + " CDB Type : " + srcPDBType);
      	
        // A storage location given by the caller always wins. It is derived from the repository
        // only when the input is null or empty, and it is written back only when the lookup found
        // a file.
        if(DbProvCommonUtil.isNullOrEmpty(storageLocation)){
          	
          	storageLocation=getStorageFileLocation();
      	
          	if(!DbProvCommonUtil.isNullOrEmpty(storageLocation)){
          		// Keeps only the directory of the SYSTEM datafile by cutting at the last '/' or '\'. For
          		// "/u01/oradata/CDB1/system01.dbf" this gives "/u01/oradata/CDB1". A path with neither
          		// separator makes the index -1, and substring throws
          		// StringIndexOutOfBoundsException.
          		storageLocation=storageLocation.substring(0, Math.max(storageLocation.lastIndexOf("/"), storageLocation.lastIndexOf("\\")));
              	//Get the appropriate location to store the pdb in case it is ASM
              	if(storageLocation.startsWith("+")){
              		// For an ASM path only the disk group is kept. For "+DATA/CDB1/DATAFILE" this
              		// gives "+DATA". A path that is already the disk group alone has no '/' and is
              		// kept as it is.
              		int dgEnd=storageLocation.indexOf("/");
              		if(dgEnd>0){
              			storageLocation=storageLocation.substring(0, dgEnd);
              		}
              	}
              	try {
    				setVariableValue("STORAGE_LOCATION", storageLocation, getExecData());
    				writeDebugMsgToJobLog("\nStorage Location : "
    	            		+ getVariableValueAsString("STORAGE_LOCATION"));
    			} catch (LockedVariableException e) {
    				throw new ProcedureException(e.getMessage(), e);
    			}
          	}
      	}

        //Set the admin username and password to the variables
		try {
			getCredentials();
		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage(), e);
		}
 
	    try {
	    	//Check if the destination pdb exists
		    //Get the Restore PDB variable value
		    String restorePDB=getVariableValueAsString("RESTORE_PDB");
		    // Only ROLLBACK_PDB with RESTORE_PDB=true takes the restore path. Every other
		    // combination forces RESTORE_PDB to FALSE.
		    purpose = getVariableValueAsString("MAINTENANCE_PURPOSE");
		    // Determine if destination PDB exists and in what state
	        if (!DbProvCommonUtil.isNullOrEmpty(purpose)
					&& purpose.equalsIgnoreCase("ROLLBACK_PDB")) {
		        if(!DbProvCommonUtil.isNullOrEmpty(restorePDB) && TRUE.equalsIgnoreCase(restorePDB)){
		        	// The restore path cannot build the target name or look up the PDB without
		        	// both names. It stops here, before any variable is changed.
		        	if(DbProvCommonUtil.isNullOrEmpty(destCDB) || DbProvCommonUtil.isNullOrEmpty(destPDBName)){
		        		throw new ProcedureException("\nCould not find source pluggable database of previous UPDATE_PDB procedure.");
		        	}
		        	// The destination PDB target name is built as "<CDB target>_<PDB name>", so
		        	// CDB1 with PDB1 gives "CDB1_PDB1". Because trim runs after the concatenation,
		        	// only outer blanks are removed.
		        	String destPdbTargetName = destCDB + "_" + destPDBName;
		        	destPdbTargetName = destPdbTargetName.trim();
		        	
		        	// SRC_PDB_EXISTS starts as FALSE. It is turned to TRUE only when the PDB is
		        	// found and is healthy and not restricted.
		        	setVariableValue("SRC_PDB_EXISTS",FALSE,getExecData());
		    		// Set the PDB Target Name
		    		setVariableValue("DEST_PDB_TARGET_NAME", destPdbTargetName, getExecData());
		    		
		    		// A null result means the PDB is not known under the destination CDB. The else
		    		// branch then asks for a relocate instead of a restore.
		    		PluggableDB pdbProd = TargetUtils.getPluggableDB(destCDB, srcPDBType, destPDBName);
		    		
		    		if(pdbProd!=null){
		    			writeDebugMsgToJobLog("\n Source PDB exists.");
		    			setVariableValue("SRC_PDB_EXISTS", TRUE, getExecData());
		    			setVariableValue("DELETE_UNHEALTHY_SRC_PDB", FALSE, getExecData());
		    			
		    			String credName=getVariableValueAsString("DEST_CDB_CRED");
				   		 
	            		EMCredentialReference dbCredRef = null;
	            		
	            		// The named credential from DEST_CDB_CRED takes precedence. The preferred
	            		// normal database credential is used only when the name resolves to
	            		// nothing.
	            		dbCredRef=getEMCredRef(credName,destCDB,srcPDBType,null);
	            		
	            		if (null == dbCredRef) {
	            		     dbCredRef = getPreferredCredentials(destCDB,srcPDBType,"DBCredsNormal");
		    			}
	            		if (null == dbCredRef) {
	            			throw new ProcedureException("\nUnable to get the database credential of " + destCDB);
	            		}
	            		Connection dbConn=null;
		    			try {
		    				// dbCredRef is known to be set here. The connection itself is still
		    				// checked for null below.
		    				dbConn = DBConnectionUtil.getConnection(destCDB,srcPDBType,dbCredRef.getCredential(),getConn());
		    				if(dbConn==null)
		    				{
				    			writeDebugMsgToJobLog("\nUnable to create database connection to the database  " + destCDB);
		    					throw new ProcedureException("\nUnable to create database connection to the database  " + destCDB);
		                	}
		                } catch (InvalidArgumentException | SQLException e) {
		                	logger.severe("Unable to create database connection to the database " +destCDB);
			                throw new ProcedureException(e.getMessage(),e);
		                }
		                boolean isDestPDBhealthy = false;
            			boolean isDestPDBrestricted=false;
		    			// This check is always true here, because a null connection already threw
		    			// above.
		    			if (dbConn!=null) {
		    				try {
	            				isDestPDBhealthy=PDBConfigUtil.isPdbStatusNormal(destPdbTargetName,dbCredRef.getCredential(),getConn());
	            				// The restricted mode is checked only for a healthy PDB. An
	            				// unhealthy PDB keeps isDestPDBrestricted false and takes the
	            				// deletion branch.
	            				if(isDestPDBhealthy==true){
	            					isDestPDBrestricted=PDBConfigUtil.isPdbInRestrictedMode(dbConn,destPDBName);
	            				}
			    			} catch (SQLException e) {
			    				logger.severe("Unable to check the restricted mode of  the pluggable database " +destPdbTargetName);
			                    throw new ProcedureException(e.getMessage(), e);
			    			} catch (InvalidArgumentException e) {
					            logger.severe("Unable to check the restricted mode of  the pluggable database " +destPdbTargetName);
					            throw new ProcedureException(e.getMessage(), e);
			    			} finally {
			    				JDBCUtil.close(dbConn);
			    			}
		    				
							writeDebugMsgToJobLog("\nDestination PDB health status: " + isDestPDBhealthy);
		    				
		    				// For an unhealthy PDB, the existence flag is cleared. The source PDB
		    				// is returned to READ WRITE, and cleanup config data is queued for
		    				// this destination PDB. The CDB target list must be populated before
		    				// deletePdb runs.
		    				if(isDestPDBhealthy==false){
			    				//Change the source pdb status to false 
	    		    			setVariableValue("SRC_PDB_EXISTS",FALSE,getExecData());
	    		    			setVariableValue("DELETE_UNHEALTHY_SRC_PDB", TRUE, getExecData());
		    					
	    		    			changePdbState();
	    		    			
		    					//Create the hostCred set for the destination CDB target
	    		            	createDestCdbTargetList();
	    	            		deletePdb(destPdbTargetName,DELETE_UNHEALTHY_PDB);
			    			}
		    				else{
	            				// A restricted PDB cannot be reverted automatically. The step
	            				// fails after it has cleared SRC_PDB_EXISTS.
	            				if(isDestPDBrestricted==true){
		    						setVariableValue("SRC_PDB_EXISTS",FALSE,getExecData());
			    					
		    						logger.severe("Source PDB of failed UPDATE_PDB procedure exists. But it is in restricted mode. "
			            					+ "Unable to revert the patching steps.");
		    						
		    						throw new ProcedureException("Source PDB of failed UPDATE_PDB procedure exists. But it is in restricted mode. \n "
			            					+ "Unable to revert the patching.\nManually check and correct the source PDB status and "
			            					+ "resubmit the ROLLBACK_PDB.");
		    					}
		    					else{
			    					//Source PDB exists, destination PDB is healthy and not in restricted mode
		    						setVariableValue("SRC_PDB_EXISTS", TRUE, getExecData());
			    					
		    						setVariableValue("RELOCATE_PDB", FALSE, getExecData());
			    					//Get the destination host credential name
			    					String cdbHostCredName=getVariableValueAsString("DEST_HOST_CRED");
			    					EMCredentialReference normalCredRef = null;
		            				
		            				// The destination CDB is added to the target list before the
		            				// host credential is looked up again for the script staging
		            				// below. createDestCdbTargetList throws on its own if the host
		            				// credential is missing.
		            				createDestCdbTargetList();
		            				
		            				TargetInstance dbTgtInst = null;
		            				
		            				try {
		            					dbTgtInst = TargetManager.getInstance().getTargetInstance(destCDB, srcPDBType);
		            				} catch (TargetException e) {
		            		  			throw new ProcedureException(e.getMessage(), e);
		            				}
		            	  			if (dbTgtInst != null) {
		            	  				try {
		            		  				normalCredRef = DbProvCommonUtil.getCredentialReference(
		            	                			cdbHostCredName, dbTgtInst.getHost(),
		            	                			"host","HostCredsNormal");
		            	                } catch (SQLException e) {
		            		  				throw new ProcedureException(e.getMessage(), e);
		            	                }
		            	                if(normalCredRef==null)
		            	                {
		            	    			    	throw new ProcedureException("\nUnable to get the destination host credential.");
		            	                }
		            	                
		            	                // The verification script is staged first, and only then
		            	                // is the deletion of the source PDB queued. A staging
		            	                // failure therefore leaves no source-deletion config data
		            	                // behind.
		            	                createSqlScriptInDestHost(dbTgtInst.getHost(),destPDBName,normalCredRef);
		            	                
		    							String srcPdbTargetName=getVariableValueAsString("SRC_PDB_TARGET_NAME");
		    							deletePdb(srcPdbTargetName,DELETE_SRC_PDB);
		            	  			}
		            	  			if(!DbProvCommonUtil.isNullOrEmpty(destPdbTargetName)){
		    	            			
	    	            				//Check for the blackouts
	    	            				String existingBlackoutGuids = null;
	    	            				try {
	    	            					// Any RELOCATE_PDB blackouts still started on the
	    	            					// destination PDB are recorded as a comma-separated
	    	            					// list of GUIDs. The variable is left untouched when
	    	            					// none are found.
	    	            					existingBlackoutGuids = getExistingRelocatePdbBlackoutGuids(destPdbTargetName,
	    	            							"oracle_pdb");
	    	            				} catch (SQLException e) {
	    	            					throw new ProcedureException(e.getMessage(), e);
	    	            				}
	    	            				if (!DbProvCommonUtil.isNullOrEmpty(existingBlackoutGuids)) {
	    	            					setVariableValue("EXISTING_BLACKOUT_GUID",
	    	            							existingBlackoutGuids, getExecData());
	    	            				}
	    		    				}
		    					}
			    				
		    				}
		    			}
		    		}
		    		else{
		    			writeDebugMsgToJobLog("\n Source PDB does not exist.");
		    			setVariableValue("SRC_PDB_EXISTS", FALSE, getExecData());
		    			setVariableValue("RELOCATE_PDB", TRUE, getExecData());
		    		}
		        }
		        else{
		    		setVariableValue("RESTORE_PDB", FALSE, getExecData());
		    	}
	        }
	        else{
	        	setVariableValue("RESTORE_PDB", FALSE, getExecData());
	        }
	     } catch (LockedVariableException e) {
            throw new ProcedureException(e.getMessage(), e);
         } catch (EMCredentialException e) {
             throw new ProcedureException(e.getMessage(), e);
		 } catch (PDBException e) {
			 throw new ProcedureException(e.getMessage(), e);
		 } catch (CredentialException e) {
			 throw new ProcedureException(e.getMessage(), e);
		 }
	        
        // The upgrade flag is handled after the rollback block and is independent of it. It is
        // read from the same MAINTENANCE_PURPOSE variable.
        try {
			// Get the maintenance purpose
			purpose = getVariableValueAsString("MAINTENANCE_PURPOSE");
        if (!DbProvCommonUtil.isNullOrEmpty(purpose)
                && purpose
                        .equalsIgnoreCase("UPGRADE_PDB")) {
            // Get use classic upgrade from Local Variable
            useClassicUpgrade = getVariableValueAsString("USE_CLASSIC_UPGRADE");
            writeDebugMsgToJobLog("\n USE_CLASSIC_UPGRADE Flag: " + useClassicUpgrade);

            if (!DbProvCommonUtil.isNullOrEmpty(useClassicUpgrade)) {
                useClassicUpgrade = useClassicUpgrade.trim();
                // The flag is normalised to "Y" or "N". Only "Y" or "YES", in any case and after
                // trimming, map to "Y". Any other value, or an empty one, maps to "N".
                if (useClassicUpgrade.equalsIgnoreCase("Y") || useClassicUpgrade.equalsIgnoreCase("YES")) {
                	setVariableValue("USE_CLASSIC_UPGRADE", "Y", getExecData());
                } else {
                	setVariableValue("USE_CLASSIC_UPGRADE", "N", getExecData());
                }
            } else {
            	setVariableValue("USE_CLASSIC_UPGRADE", "N", getExecData());
            }
            writeDebugMsgToJobLog("\nUse Classic Upgrade : "
            		+ getVariableValueAsString("USE_CLASSIC_UPGRADE"));
            }
        } catch (LockedVariableException e) {
			throw new ProcedureException(e.getMessage(), e);
		}

		return null;
	}

	/**
	 * Method to get the username and password of the existing pdb to set to the
	 * variables 
	 * 
	 * @throws ProcedureException
	 * @throws EMCredentialException
	 */
	private void getCredentials() throws ProcedureException, EMCredentialException {
        
        // The preferred credential of the source PDB is tried first. If reading it throws, the
        // named DEST_CDB_CRED credential is resolved against the source PDB instead.
        EMCredentialReference emCredRef=getPreferredCredentials(srcPDB,"oracle_pdb", "DBCredsNormal");
        
        // When the source PDB has no preferred credential at all, the admin variables are left
        // unset and no error is raised.
        if(null!=emCredRef){
        	EMCredential emc=null;
        	try {
        		//Get the credentials from the preferred credentials
        		try{
				emc = emCredRef.getCredential();
        		}catch(EMCredentialException e){
        			
        		    String credName=getVariableValueAsString("DEST_CDB_CRED");
       				
            		emCredRef=getEMCredRef(credName,srcPDB,"oracle_pdb",null);
    		    	
    		    	if(null!=emCredRef){
    		    		emc=emCredRef.getCredential();
    				}
        		}	
    			if(emc==null){
    				throw new ProcedureException("Unable to retrieve PDB Adminusername and password from Preferred Credentials");
    			}
    			//Get the password
    			char[] dbPassword=emc.getAttributeValue("DBPassword");
    			String passd=new String(dbPassword);
    			
    			//Get the username
    			char[] dbUsername=emc.getAttributeValue("DBUserName");
    			String user=new String(dbUsername);
    			
    			// Both variables are written before the emptiness check. A failed check therefore
    			// still leaves the empty values set.
    			setVariableValue("ADMIN_PASSWORD", passd, getExecData());
    			setVariableValue("ADMIN_USERNAME", user, getExecData());
    			
    			writeDebugMsgToJobLog("\nThe admin username is set to "+user);
    			
    			if(DbProvCommonUtil.isNullOrEmpty(passd) || DbProvCommonUtil.isNullOrEmpty(user)){
    				throw new ProcedureException("Unable to retrieve PDB Adminusername and password from Preferred Credentials");
    			}
			} catch (EMCredentialException e) {
				throw new ProcedureException(e.getMessage(),e);
			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage(),e);
			}
        }
	}
    
	/* Returns the pdb storage location for the specified cdb
	 * @return storageLoc
	 */
	private String getStorageFileLocation() throws ProcedureException {
		
		String targetGuid=DbProvCommonUtil.getTargetGUID(destCDB,srcPDBType);
        String storageLoc=null;
        //Check if the pdb location exists in mgmt$db_datafiles view
        String sql="select file_name from MGMT$DB_DATAFILES_ALL where target_guid = hextoraw(?) and tablespace_name='SYSTEM'";
        
        PreparedStatement ps = null;
	    ResultSet rs = null;
        try
	    {
            ps = getConn().prepareStatement(sql);
	    	ps.clearParameters();
	    	ps.setString(1,targetGuid);
	    	rs = ps.executeQuery();
	    	
	    	if(rs.next())
	    	{
	    		storageLoc=rs.getString(1);
	    	}
		}
		catch (SQLException e)
	    {
			throw new ProcedureException(e.getMessage(), e);
	    }
	    finally
	    {
	    	JDBCUtil.close(ps, rs);
	    }
		return storageLoc;
	}
	
	/**
	 * function to stage a sql script created for verifying the destination PDB sanity at destination host
	 * 
	 * @param destHost destination host name
	 * @param destPdbName destination pdb name
	 * @param normalCredRef destination host credential
	 * @throws ProcedureException 
	 */
	private void createSqlScriptInDestHost(String destHost, String destPdbName, EMCredentialReference normalCredRef) throws ProcedureException {
		try {
		String tempStagingDir = getVariableValueAsString("DEST_WORK_DIR");
		if (DbProvCommonUtil.isNullOrEmpty(tempStagingDir))
		{
			// The default staging directory is "/tmp" when DEST_WORK_DIR is not set.
			tempStagingDir = "/tmp";
		}

		writeDebugMsgToJobLog("\n\t===========   Generating the SQL script for Source PDB verification   ===========\n");
		
		/* create the sql for verifying source pdb present in the destination */
		destPdbName = destPdbName.toUpperCase(Locale.getDefault());
        String verifyPdbSql = PDBConfigUtil.generatePdbVerificationScript(destPdbName);
        
        String sep = ConfigUtil.getFileSeparator(tempStagingDir);
        String workDirLocal = tempStagingDir + sep;
        ConfigUtil.createRemoteHostDirectory(destHost,"host",normalCredRef,
				new String[]{workDirLocal }, "0755");
        
        // System.nanoTime gives each staged script a distinct file name, so repeated runs do not
        // overwrite an earlier file.
        String remotePath = tempStagingDir + sep + "VerifyPDB_"
				+ System.nanoTime() + ".sql";
        
        writeDebugMsgToJobLog("\n\t===========   Staging the sanity script on destination host   ===========\n");
        writeDebugMsgToJobLog("Destination Host: " + destHost + "\n");
		writeDebugMsgToJobLog("Sanity script staging location: " + remotePath + "\n");
        
        RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(getExecutionContext().getContextConnection(), 
        		destHost, "host");
        
        byte[] verifyPdbBytes = verifyPdbSql.getBytes("UTF-8");
        InputStream in = new ByteArrayInputStream(verifyPdbBytes);
        // The length passed is the count of UTF-8 bytes of the script.
        ctrl.remotePut(normalCredRef, in, verifyPdbBytes.length, remotePath, false);
        
        // The variable stores the path prefixed with "@", so it can be run directly as a SQL*Plus
        // script.
        String sqlCmd = "@" + remotePath;
        setVariableValue("PDB_VERIFY_SQL_SCRIPT_LOC", sqlCmd, getExecData());
        writeDebugMsgToJobLog("\nSQL script for PDB verification created and staged successfully.\n");
		} catch (Exception e) {
			String errorMsg = "Error while staging the PDB sanity SQL file. ";
			logger.severe(errorMsg, e);
			writeErrMsgToJobLog(errorMsg + e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		}
	}
	
	/**
	 * Populates the config data of the PDB cleanup procedure for the given PDB target name
	 * the value can be the source or destination pdb targetname (the pdb which need to be removed) 
	 * 
	 * @param pdbTargetName pdb target to act on
	 * @param action either delete of the source pdb or delete when destination pdb is unhealthy
	 * @throws ProcedureException if fails to populate the config data
	 */
	private void deletePdb(final String pdbTargetName,final String action) throws ProcedureException {

		writeDebugMsgToJobLog("\n\t===========   Populating Config Data for deleting the PDB which is unhealthy due to previous failed UPDATE_PDB procedure.   ===========\n");

		try{
		ConfigData dynamicDeleteDPData = ConfigDataUtil.getConfigDataForProcedure(getExecutionContext()
				.getContextConnection(), "PDB_CLEANUP_PROC");
		writeDebugMsgToJobLog("Inputs:");
        writeDebugMsgToJobLog("-------");
		
		// pdb target name
		printAndSetScalarData(dynamicDeleteDPData, "TARGET_NAME",pdbTargetName);
				
		//PDB Service name
		PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);		
		// getPluggableDB returning null here is caught by the broad handler and reported as a
		// config data failure.
		printAndSetScalarData(dynamicDeleteDPData, "PDB_SERVICE_NAME",pdb.getService());
		
		String cdbName=null;
		Map<String,String> cdbDets = PDBConfigUtil.getCDBDetailsForPDBTarget(pdb.getPdbGuid(),getConn());
		if(null!= cdbDets ){
			cdbName = cdbDets.get(CDB_NAME);
		}
		
		// Database target name
		if(cdbName!=null){
			printAndSetScalarData(dynamicDeleteDPData, "DB_TARGET_NAME",cdbName);
		}

		// Database target type
		printAndSetScalarData(dynamicDeleteDPData, "DB_TARGET_TYPE",srcPDBType);
		
		// Each action fills a different credential pair and a different execution variable. Any
		// other action value fills the common inputs but stores nothing.
		if(action!= null && DELETE_UNHEALTHY_PDB.equalsIgnoreCase(action)){
			// Database credentials
			String destMachineCreds=getVariableValueAsString("DEST_CDB_CRED");
			printAndSetScalarData(dynamicDeleteDPData, "DATABASE_CREDS", destMachineCreds);
			
			// Host Credentials
			String destHCreds=getVariableValueAsString("DEST_HOST_CRED");
			printAndSetScalarData(dynamicDeleteDPData, "HOST_NAMED_CRED", destHCreds);
			
			setConfigData(getExecData(),"DELETE_UNHEALTHY_PDB_CONFIG_DATA",dynamicDeleteDPData);
			writeDebugMsgToJobLog("Config data for unhealthy PDB deletion set successfully.\n");
		} 
		else if(action!= null && DELETE_SRC_PDB.equalsIgnoreCase(action)){
			// Database credentials
			String srcMachineCreds=getVariableValueAsString("SRC_CDB_CRED");
			printAndSetScalarData(dynamicDeleteDPData, "DATABASE_CREDS", srcMachineCreds);
			
			// Source Host Credentials
			String sourceHCreds=getVariableValueAsString("SRC_HOST_CRED");
			printAndSetScalarData(dynamicDeleteDPData, "HOST_NAMED_CRED", sourceHCreds);
			
			setConfigData(getExecData(),"DELETE_RELOC_PDB_CONFIG_DATA",dynamicDeleteDPData);
			writeDebugMsgToJobLog("Config data for source PDB deletion set successfully.\n");
		}
		
		} catch (Exception e) {
			String errorMsg = "Error while populating config data for unhealthy PDB. ";
			logger.severe(errorMsg, e);
			writeErrMsgToJobLog(errorMsg + e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		}
	}
	
	/**
	 * printAndSetScalarData Print and set the DP config variable values.
	 * 
	 * @param configData
	 *            - config data
	 * @param variableName
	 *            - variable name
	 * @param value
	 *            - value
	 * @throws LockedVariableException
	 *             - LockedVariableException
	 */
	private void printAndSetScalarData(ConfigData configData, String variableName, String value)
			throws LockedVariableException {
		// Null or empty values are only logged. The variable in the config data keeps its existing
		// value.
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			writeDebugMsgToJobLog("[DP Variable] " + variableName
					+ " = " + "null");
		} else {
			writeDebugMsgToJobLog("[DP Variable] " + variableName
					+ " = " + value);
			setScalarData(variableName, value, configData);
		}
	}
	
	/**
	 * This function takes in the input as config data, variable name, value and sets it to the variable in the config data
	 * @param sVarName
	 * @param sValue
	 * @param cData
	 * @return
	 * @throws LockedVariableException
	 */
	public ValueObject setScalarData(String sVarName, String sValue, ConfigData cData) throws LockedVariableException {
        ValueObject retObj = null;

        if (null != cData)
        {
            // Updating the existing variable's value.
            Variable v = cData.getVar(sVarName);

            // Only variables that already exist and have a value are updated, and the value is
            // assumed to be a ScalarValue. A missing variable returns null without any error.
            if (null != v && null != v.getValue())
            {
                ((ScalarValue) v.getValue()).setActualValue(sValue);
                retObj = v.getValue();
            }

        }
        return retObj;
    }
	
	/**
	 * Updates the configdata variable of the given data object
	 * 
	 * @param data
	 *            deployment data object
	 * @param varName
	 *            variable name
	 * @param configData
	 *            config data
	 * @throws Exception
	 *             throws exception
	 */
	public void setConfigData(ExecutionData data, String varName, ConfigData configData) throws Exception{
        Variable configDataVar = data.getVar(varName);
        // A variable missing from the execution data is ignored without any error.
        if (configDataVar != null)
        {
            configDataVar.setValue(configData);
        }
    }
	
	/**
	 * Get blackout guids of blackouts which are in 'Started' state for given
	 * pdb target, started by Relocate PDB DP on target
	 * 
	 * @param targetName
	 * @param targetType
	 * @return
	 * @throws SQLException
	 */
	private String getExistingRelocatePdbBlackoutGuids(String targetName, String targetType)
			throws SQLException {

		StringBuffer existingBlackoutGuids = null;
		String strBlockoutGuids = null;
		// The LIKE patterns match blackouts with a status starting with "Start" and a name
		// starting with "RELOCATE_PDB".
		String query = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name= ? and  target_type= ?  and  status like 'Start%' and blackout_name like 'RELOCATE_PDB%' ";

		PreparedStatement stmt = null;
		Connection reposConn = null;
		ResultSet rset = null;

		try{
			reposConn = getConn();
			// Null is returned without a query when the name or the type is empty.
			if (!DbProvCommonUtil.isNullOrEmpty(targetName) && !DbProvCommonUtil.isNullOrEmpty(targetType)) {
				stmt = reposConn.prepareStatement(query);
				stmt.clearParameters();

				stmt.setString(1, targetName);
				stmt.setString(2, targetType);

				rset = stmt.executeQuery();
				while (rset.next()) {
					String blackoutGuid = rset.getString(1);

					if (existingBlackoutGuids != null && existingBlackoutGuids.length() > 0) {
						/* Separate the guids with a comma(',') */
						existingBlackoutGuids = existingBlackoutGuids.append("," + blackoutGuid);

					} else {
						existingBlackoutGuids = new StringBuffer(blackoutGuid);
					}
				}
				
				if (existingBlackoutGuids!=null) {
					strBlockoutGuids = existingBlackoutGuids.toString();
				}
				// The result set reference is cleared before finally runs, so JDBCUtil.close does
				// not see it.
				rset = null;
			}
		} catch (SQLException se) {
			logger.severe("\nError occurred while fetching the existing blackout details \n" + se.getMessage());
			logger.severe("\n" + se);
			// The SQLException is rethrown with only its message, so the original cause and SQL
			// state are not carried.
			throw new SQLException("\n Error occurred while fetching the existing blackout details: " + se.getMessage());
		} finally {
			JDBCUtil.close(stmt, rset);
		}
		return strBlockoutGuids;
	}
	
	/**
	 * Adds the destination CDB to the DEST_CDB_TARGET_LIST target list together with
	 * its database credential and its host credential
	 *   
	 * @throws CredentialException 
	 * @throws ProcedureException 
	 */
	private void createDestCdbTargetList() throws CredentialException, ProcedureException{
        
        String destCdbCredName=getVariableValueAsString("DEST_CDB_CRED");
        EMCredentialReference destCdbCredRef = null;
		try {
			destCdbCredRef = getEMCredRef(destCdbCredName,destCDB,srcPDBType,null);
			if (null == destCdbCredRef) {
				destCdbCredRef = getPreferredCredentials(destCDB,srcPDBType,"DBCredsNormal");
			}
		} catch (EMCredentialException e) {
			throw new ProcedureException(e.getMessage(),e);
		}
        
        TargetList targetList = getTargetList("DEST_CDB_TARGET_LIST");
        
        // The destination CDB entry is added with its database credential even when the target
        // instance is not found below. In that case no host credential is attached.
        Target cdbTarget = targetList.createTarget(destCDB, srcPDBType);
        cdbTarget.addCredential("target_database_creds", destCdbCredRef);

        String cdbHostCredName=getVariableValueAsString("DEST_HOST_CRED");
        EMCredentialReference normalCredRef = null;
        
        TargetInstance dbTgtInst = null;
        
        try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(destCDB, srcPDBType);
		} catch (TargetException e) {
	  			throw new ProcedureException(e.getMessage(), e);
		}
 			if (dbTgtInst != null) {
 				try {
	  				normalCredRef = DbProvCommonUtil.getCredentialReference(
                			cdbHostCredName, dbTgtInst.getHost(),
                			"host","HostCredsNormal");
                } catch (SQLException e) {
	  				throw new ProcedureException(e.getMessage(), e);
                } catch (EMCredentialException e) {
                	throw new ProcedureException(e.getMessage(), e);
				}
                if(normalCredRef==null)
                {
    			    	throw new ProcedureException("\nUnable to get the destination host credential.");
                }
                cdbTarget.addCredential("dest_host_creds", normalCredRef);
 			}
	}
	
	/**
	 * function to change the mode of the source pdb back to READ WRITE
	 * 
	 * @throws ProcedureException 
	 */
	private void changePdbState() throws ProcedureException{

		writeDebugMsgToJobLog("\n\t===========   Checking the mode of source PDB   ===========\n");
		Connection srcCdbConn = null;
		String srcCdbTargetName = null;
		String srcCdbTargetType = null;
		
		EMCredentialReference srcCdbCredRef = null;
		
		String srcPdbTargetName=getVariableValueAsString("SRC_PDB_TARGET_NAME");
		String pdbName=null;
		
		// The source PDB is always restored to READ WRITE, whatever its mode was before.
		String originalMode="READ WRITE";
		

		try {
			//get CDB name associated to source target from pdb target guid
			String pdbTargetGuid = DbProvCommonUtil.getTargetGUID(srcPdbTargetName, "oracle_pdb");
			
	        if(pdbTargetGuid==null)
	        {
				writeDebugMsgToJobLog("\nUnable to get the target guid of " + srcPdbTargetName);
				throw new ProcedureException("\nUnable to get the target guid of " + srcPdbTargetName);
	        }

        	Map<String,String> cdbDets = PDBConfigUtil.getCDBDetailsForPDBTarget(pdbTargetGuid,getConn());
        	if(null!= cdbDets ){
        		srcCdbTargetName = cdbDets.get(CDB_NAME);
        		srcCdbTargetType = cdbDets.get(CDB_TYPE);
        	}
        	else
        	{
        		writeDebugMsgToJobLog("\nUnable to find the CDB details for the PDB " + srcPdbTargetName);
				// This message speaks of the target GUID, even though it is the CDB details that
				// were not found.
				throw new ProcedureException("\nUnable to get the target guid of " + srcPdbTargetName);
        	}
	    	
	    	// The RAC flag is passed on so that the mode change can act across instances.
	    	boolean isRac = "rac_database".equals(srcCdbTargetType);
	    	
	    	//get db credential to the source database target 
		    String credName=getVariableValueAsString("SRC_CDB_CRED");
		    
		    srcCdbCredRef = getEMCredRef(credName,srcCdbTargetName,srcCdbTargetType,null);
			
			if (null == srcCdbCredRef) {
			  srcCdbCredRef = getPreferredCredentials(srcCdbTargetName,srcCdbTargetType,"DBCredsNormal");
			}
        
			if(srcCdbCredRef != null)
				srcCdbConn = DBConnectionUtil.getConnection(srcCdbTargetName,srcCdbTargetType,srcCdbCredRef.getCredential(),getExecutionContext().getContextConnection());
			
	    	if(srcCdbConn==null)
	    	{
				writeDebugMsgToJobLog("\nUnable to create database connection to the database  " + srcCdbTargetName);
				throw new ProcedureException("\nUnable to create database connection to the database  " + srcCdbTargetName);
	    	}
	    	
		    //get PDB name of the source pdb target
			TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(srcPdbTargetName,"oracle_pdb");
			// If the target instance is not found, tgtInstance is null and the call fails here.
			// The broad catch turns that into a ProcedureException.
			pdbName = tgtInstance.getProperty("Name");
			
			// A PDB with no Name property is left unchanged, without any error.
			if (! DbProvCommonUtil.isNullOrEmpty(pdbName)){
				pdbName = pdbName.trim();
				//now we have the db connection to the source cdb and pdb name of the source pdb, now update its state to original state
				PDBConfigUtil.alterPdbMode(srcCdbConn,pdbName,originalMode,isRac);
			}
        } catch (SQLException e) {
			String errorMsg = "Error while changing the mode of source PDB to " +originalMode;
			logger.severe(errorMsg, e);
			writeErrMsgToJobLog(errorMsg + e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		} catch (Exception e) {
			String errorMsg = "Error while changing the mode of source PDB to " +originalMode;
			logger.severe(errorMsg, e);
			writeErrMsgToJobLog(errorMsg + e.getLocalizedMessage());
			throw new ProcedureException(errorMsg, e);
		}finally {
	    	// The connection to the source CDB is always closed, on success and on failure.
	    	JDBCUtil.close(srcCdbConn);
	    }
	}	
}
