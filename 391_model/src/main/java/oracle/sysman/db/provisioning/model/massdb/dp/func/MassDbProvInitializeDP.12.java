package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.util.EMRepoSQLOperation;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class MassDbProvInitializeDP extends DbProvCommonComputeStep 
{

   /**
    * Compared case-insensitively to "true"; while it is "true", redeploy does not purge lineage.
    */
   private String         prereqs_only = "false";

   protected List<String> guidList     = null;
   protected String       mMaintenanceWindowPurpose;

   protected GIManager    mGIManager   = null;

   protected static final Logger logger       = Logger.getLogger(MassDbProvInitializeDP.class);
   protected String mNewOracleHomeLocation;
  protected String mImage_id ;
   private List<String>  nodeList=null;
   private String prefCredSetname = null;
    

  //Get all the node for the given host.
    private List<String> getNodesFromHost(List<String> hostList , String credsToBeUsed , String oracleHome) throws ProcedureException , EMCredentialException
    {
		EMCredentialReference normalemCredRef = null ;
		EMCredentialService credServ = EMSecurityContext.getCredentialService();
		// Any value other than "pref_creds" is treated as a named credential and resolved once
		// here. With "pref_creds" the reference is resolved per host inside the loop.
		if(!"pref_creds".equalsIgnoreCase(credsToBeUsed))
		{
			normalemCredRef = credServ.getCredentialReference(credsToBeUsed);	
		}
	writeDebugMsgToJobLog("\nCreds to be used :"+credsToBeUsed);
        RemoteOperationResult result = null ;
	String command = oracleHome+ "/bin/olsnodes";
	writeDebugMsgToJobLog("\nCommand: "+command);
        String[] args = null ;
        String stdin = "";
        String output = null ;
    	List<String> nodeList = new ArrayList<String>();
        try 
	{
	  for(String host : hostList)
	  {
            if("pref_creds".equalsIgnoreCase(credsToBeUsed))
             {
		  normalemCredRef = getClusterHASPreferredCreds(host);
             }			
	    writeDebugMsgToJobLog("\nTrying to connect to: "+host);
            // args is null and stdin empty, so olsnodes runs without arguments and lists all
            // cluster nodes.
            result = ConfigUtil.executeRemoteOp(host , "host", normalemCredRef, command, args, stdin, false);	     
            writeDebugMsgToJobLog("\nCommand executed succesfully");	
            // output is not reset per host, so a null result reuses the previous host's output.
            if (result != null)
            {
                output = result.getOutput() ; 
            }     
            if (output != null)     
	    {  
              // Output containing "PRCO" is treated as an olsnodes failure; the next host is
              // tried.
              if(output.contains("PRCO"))
              {
	       	writeDebugMsgToJobLog("\n There is an error retrieving the cluster nodes in the host "+host +"\n"+output);
	      	continue ;	
	      }  
              // Every output line is added as-is, so a trailing newline or blank line yields empty
              // entries.
              String[] nodes = output.split("\n");
              for(String node : nodes)
              {
	       	nodeList.add(node);	
              }
          	// The first host that returns any nodes ends the search, since all hosts are expected
          	// to report the same cluster.
          	if(nodeList != null && !nodeList.isEmpty())
          	{
			break ;
	  	}
	    }			
	  }
	  // Empty when every host failed or returned no output; callers must handle an empty list.
	  return nodeList ;
        }
        catch (Exception ex) 
        {
			ex.printStackTrace();
	  		writeErrMsgToJobLog("Error running command in host." + ex.getMessage());
	  		throw new ProcedureException(ex.toString());
        }
    }

    private Map<String , String> getHostNamesForTgtGuid(String tgtGuid) throws ProcedureException
    {		
	  // Keyed by os.hostname, so two members sharing a hostname keep only the last target name.
	  Map<String , String> hostnames = new HashMap<String , String>();	
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String sql = "select C.PROPERTY_VALUE,B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B , MGMT$TARGET_PROPERTIES C where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID and C.TARGET_GUID =B.TARGET_GUID and C.PROPERTY_NAME = 'os.hostname'" ;
      try
      {
      stmt = getConn().prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1,tgtGuid);
      rs = stmt.executeQuery();
      while(rs.next())
      {
		hostnames.put(rs.getString(1),rs.getString(2));
     }
      // Resources are closed only on success; on SQLException they stay open.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return hostnames ;
    }
    catch (SQLException se)
    {
      logger.severe("Unable to get  Version ID: " + se.getMessage());
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
  	}
	private void performvalidationOperation() throws ProcedureException
    {
    	String versionId = getVariableValueAsString("DB_PROV_PROFILE_DBVERSIONID");
		String attachHome = getVariableValueAsString("ATTACH_HOME") ;
		
		Boolean isRedeploy = Boolean.valueOf(getVariableValueAsString("IS_REDEPLOY")) ;

		String homeName = null;
		String errMsg = null;
		writeDebugMsgToJobLog("\n\t*********Performing validations on oracle home target lists*********");
		for (String homeguid : guidList)
		{
			String checkLinegae = null;
			try
			{
				// Lineage is purged only on a real redeploy; a prereqs-only run must leave the
				// repository unchanged.
				if(isRedeploy && !("true".equalsIgnoreCase(prereqs_only)))
				{
					EMRepoSQLOperation sqlOperation = EMRepoSQLOperation.getInstance();

					// Log the lineage records that are about to be purged
					List<List<Object>> lineageRecord = sqlOperation.executeSelectQuery("SELECT SUCCESSOR_OH_GUID FROM DB_GI_OH_LINEAGE WHERE OH_GUID = ? AND SUCCESSOR_OH_VERSION_ID = ?", new Object[]{ homeguid, versionId});
					if (null != lineageRecord )
					{
						logger.info("\nPurging the below record from OH Lineage table. To redeploy the software." );
						for (List<Object> successorOHDetails : lineageRecord) {
							if (null != successorOHDetails && null != successorOHDetails.get(0)) {
								logger.info("\nOH_GUID="+homeguid + ", SUCCESSOR_OH_GUID="+successorOHDetails.get(0).toString() + ", SUCCESSOR_OH_VERSION_ID="+versionId);
							}
						}
					}

					// The middle argument is null, so the purge is keyed only by home GUID and
					// successor version ID.
					sqlOperation.executeQuery("BEGIN EM_GOLD_IMAGE.delete_oh_lineage(?,?,?); END;", new Object[]{homeguid, null, versionId});
				}

				homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),homeguid);
				writeDebugMsgToJobLog("\n\n Now validating target Oracle home : " + homeName );
				validateSrcOracleHome(homeguid);
				writeDebugMsgToJobLog("\n Checking if version lower than current version is to be deployed");
				// Runs after validateSrcOracleHome, so a home the user cannot view fails before
				// any version comparison. On redeploy the lineage rows for this home and version
				// were already deleted above, which keeps this check and the later lineage checks
				// from seeing the old successor.
				boolean isLess =  FleetCommonValidations.iSVersionLowerThanCurrent(mGIManager , mImage_id,versionId ,homeguid);
				
				if(isLess)
			 	{
					errMsg = "\n\tCurrent version of the gold image is already deployed for the target A version lower than current version cannot be deployed.";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
					
			 	}
				writeDebugMsgToJobLog("\n Check passed");
			}
			catch (SQLException se)
			{
				errMsg = "\nError checking if current version of image is deployed"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			try
			{	
				String successorGuid =	mGIManager.checkIfLinegaeGuidExist(homeguid);
				String tgtName = null;
				if(!FleetOperationsUtil.isNullOrEmpty(successorGuid))
				{
					 tgtName = mGIManager.checkIfTargetExist(successorGuid);
				}		
				// checkLinegae is set only when a successor GUID is recorded but no target exists
				// for it. In that case the location, host-directory and already-provisioned checks
				// are skipped for this home.
				if(!FleetOperationsUtil.isNullOrEmpty(successorGuid) && FleetOperationsUtil.isNullOrEmpty(tgtName))
				{
					checkLinegae = "true";
				}
				
			}
			catch (SQLException se)
			{
			    errMsg = "\nError checking if LinegaeGuid exist"
				+ se.getMessage();
			    logger.severe(errMsg);
			    throw new ProcedureException(errMsg);
			}
			// isNullOrEmpty on checkLinegae means no stale lineage was found, so the full location
			// checks run.
			if(FleetOperationsUtil.isNullOrEmpty(checkLinegae) )
			{
				validateOhLocationAlreadyExist(homeguid ,attachHome);
				verifyOracleHomeLocationOnHost(homeguid , attachHome);
				if(!isRedeploy)
				{
					validateOhProvisionedForGivenVersion(homeguid,versionId);
				}

			}	
			// Deployed-version checks apply only to software deployment windows; other purposes
			// skip them.
			if("DEPLOY_DB_SOFTWARE".equalsIgnoreCase(mMaintenanceWindowPurpose) || "DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(mMaintenanceWindowPurpose))
			{
				verifyIfImageVersionAlreadyDeployed(homeguid,versionId,attachHome);
			}
		  
		}	
	
		writeDebugMsgToJobLog("\n\t********* Performing validations end *********");

	}
	private void verifyIfImageVersionAlreadyDeployed(String guid , String mVersionId ,String mAttachHome) throws ProcedureException
	{
		String deployedVersion = null ;
		String errMsg = null;
		String hostName = null;
		try
		{
			hostName = FleetOperationsUtil.getTargetInstance(guid).getHost() ;
		}
		catch (SQLException se)
		{
		    errMsg = "\n Error fetching host for oracle home"
			+ se.getMessage();
		    logger.severe(errMsg);
		    throw new ProcedureException(errMsg);
		}
		catch (TargetException se)
		{
		    errMsg = "\n Error fetching host for oracle home"
			+ se.getMessage();
		    logger.severe(errMsg);
		    throw new ProcedureException(errMsg);
		}
		
		try
		{
			deployedVersion = FleetOperationsUtil.getDeployedVersionForLoc(getConn(),mNewOracleHomeLocation,hostName);
			// A version deployed at the new location must equal the requested one, and then
			// attaching is allowed only with attach_home=true. A missing requested version skips
			// this comparison.
			if(FleetOperationsUtil.isNullOrEmpty(deployedVersion) == false && FleetOperationsUtil.isNullOrEmpty(mVersionId) == false)
			{
				if(!deployedVersion.equalsIgnoreCase(mVersionId))
				{
					String message = "\nA different version is deployed at the given location, Do the cleanup first or provide another location";
					writeErrMsgToJobLog(message);
					throw new ProcedureException(message);          
				}
			
				else if("true".equalsIgnoreCase(mAttachHome))
				{
					writeDebugMsgToJobLog("\nSame Version of image is already deployed on the given location, continuing operation as <attach_home> is set to true>.");         
				}
				else
				{
					String message = "\nSame Version of image is already deployed on the given location, Use flag <attach_home=true> to attach to already deployed home";
					writeErrMsgToJobLog(message);
					throw new ProcedureException(message);
				} 	
			}
			// With nothing deployed at the location, attach_home=true has nothing to attach to and
			// is rejected.
			if(FleetOperationsUtil.isNullOrEmpty(deployedVersion) && "true".equalsIgnoreCase(mAttachHome)) 
			{
				String msg = "\nYou can attach to the same version of deployed home at given location";
				writeErrMsgToJobLog(msg);
				throw new ProcedureException(msg);
			}
		}	
		catch (SQLException se)
		{
			// The repository raises "invalid hex number" when lineage rows hold malformed GUIDs,
			// so the message points at DB_GI_OH_LINEAGE. A null SQLException message would throw
			// NullPointerException here.
			if(se.getMessage().contains("invalid hex number"))
			{
				errMsg = "Error getting deployed version of oracle home at location " + mNewOracleHomeLocation + "\n Incorrect Lineage Metadata exists in DB_GI_OH_LINEAGE table.";

			}
			else {
				errMsg = "Error getting deployed version of oracle home at location " + mNewOracleHomeLocation + "\n"+ se.getMessage();
			}
			logger.severe(errMsg);
			throw new ProcedureException(errMsg);
		  }
	}

	private void validateSrcOracleHome(String oracleHomeGuid) throws ProcedureException
	{

		TargetInstance oracleHomeTargetInst = null;
		String errMsg = null;
		String hostName = null;
		String oracleHomeLoc = null;

		try
		{
			oracleHomeTargetInst = FleetOperationsUtil.getTargetInstanceFromGuid(getConn(), oracleHomeGuid);

			writeDebugMsgToJobLog("\n Check if EM user has view permission on oracle home target");
			boolean userPermission = FleetCommonValidations.isUserViewPermissionOnTarget(oracleHomeTargetInst.getName(), "oracle_home");
			if (!userPermission)
			{
				errMsg = "The logged in user does not have view privileges on the source Oracle home target.";
				writeErrMsgToJobLog(errMsg);
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			else {
				writeDebugMsgToJobLog("\n Check passed");
			}
		}
		catch (SQLException sqle)
		{
			errMsg = "Error while validating source Oracle home target: " + sqle.getMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
		}
		catch (TargetException te)
		{
			errMsg = "Error while validating source Oracle home target: " + te.getMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
		}

		// If target lookup above failed, the exception was only logged and oracleHomeTargetInst is
		// still null, so this line throws NullPointerException rather than ProcedureException.
		hostName = oracleHomeTargetInst.getHost();
		oracleHomeLoc = oracleHomeTargetInst.getProperty("INSTALL_LOCATION");

		try
		{
			writeDebugMsgToJobLog("\n Check component version of the source Oracle home");
			String compVersion = FleetOperationsUtil.getOracleHomeComponentVersion(getConn(), hostName, oracleHomeLoc);
			if (FleetOperationsUtil.isNullOrEmpty(compVersion))
			{
				errMsg = "No component version found for Oracle home associated with the target '" + hostName + "'.";
				writeErrMsgToJobLog(errMsg);
				logger.severe("Oracle home component version not found for host '" + hostName + "' and Oracle home path '" + oracleHomeLoc +  "' in the mgmt$oh_inv_summary view.");
				throw new ProcedureException(errMsg);
			}
			writeDebugMsgToJobLog("\n Check passed");
		}
		catch (SQLException e)
		{
			errMsg = "Error while fetching Oracle home component version: " + e.getLocalizedMessage();
			writeErrMsgToJobLog(errMsg);
			logger.severe(errMsg);
			throw new ProcedureException(errMsg);
		}
	}
	private void validateOhLocationAlreadyExist(String homeguid , String attachHome) throws ProcedureException
	{
		String errMsg;
		String hostName;
		try
		{
			// Skipped when no new location is given or when attaching, since attaching expects the
			// location to exist.
			if(FleetOperationsUtil.isNullOrEmpty(mNewOracleHomeLocation) == false && !"true".equalsIgnoreCase(attachHome))
			{
				writeDebugMsgToJobLog("\n Checking if oracle home location already exist");
				hostName = FleetOperationsUtil.getTargetInstance(homeguid).getHost();
				int count = FleetOperationsUtil.getOhLocationCount(getConn(),hostName,mNewOracleHomeLocation);
				// Any inventory entry at this location on the host counts as a clash.
				if(count !=0)
				{
					errMsg = "\t\nOracle home location already exist [" + mNewOracleHomeLocation + "]";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
				writeDebugMsgToJobLog("\n Check passed");
			}
			}
				catch (SQLException se)
			{
				errMsg = "\nError checking oracle home location exist"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
			catch (TargetException se)
			{
				errMsg = "\nError checking oracle home location exist"
					+ se.getMessage();
				logger.severe(errMsg);
				throw new ProcedureException(errMsg);
			}		
	}
	private void validateOhProvisionedForGivenVersion(String homeguid , String versionId)	throws ProcedureException
	{
		String errMsg;
		try
		{	
			writeDebugMsgToJobLog("\n Checking if oracle home is already provisoned  for given gold image version.");
			// A non-empty GUID means a home for this version is already recorded as the successor
			// of this home.
			String newHomeGuid =	mGIManager.checkIfVersionIsDeployed(homeguid,versionId);
			if(!FleetOperationsUtil.isNullOrEmpty(newHomeGuid))
			{
			    	String homeLoc  =  FleetOperationsUtil.getOHLocation(getConn(),newHomeGuid);
					errMsg = "\n\tOracle home is already provisioned for this target for given gold image version at location "+ homeLoc + ".";
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
			}
			else {
				writeDebugMsgToJobLog("\n Check passed");
			}
			
		}
		catch (SQLException se)
		{
			errMsg = "\nError checking if version is already deployed"
			+ se.getMessage();
		  logger.severe(errMsg);
		  throw new ProcedureException(errMsg);
		  }
	}
	private void verifyOracleHomeLocationOnHost(String homeGuid , String attachHome) throws ProcedureException
	{
	String errMsg;
	String hostName = null ;
	 // Same preconditions as validateOhLocationAlreadyExist: a new location is given and the run
	 // is not attaching.
	 if(!DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation) && !"true".equalsIgnoreCase(attachHome) )                                            
		{   
		   // Check for the empty location on the host.
		   // The location is passed as a single-quoted Perl literal so it is never interpolated.
		String checkHome = "my $oracleHome='" + mNewOracleHomeLocation.replace("\\", "\\\\").replace("'", "\\'")
					+ "';"
					+ "if(-e \"$oracleHome\" && -d \"$oracleHome\" && -w \"$oracleHome\")"
					+ "{my @dir_files=<\"$oracleHome/*\">;"
					+ "if(@dir_files){print \"false\";}"
					+ "else{print \"true\";}}"
					+ "elsif(! -e \"$oracleHome\"){print \"true\";}"
					+ "else{print \"false\";}";    
			EMCredentialReferenceForCredSet credRefForCredSet = null;
	  		EMCredentialReference os_creds = null;
			RemoteOperationResult homeResult = null;
			String output ="";
			String normalCredName;
			// Credential names are expected as "<first>:<second>"; tokens[1] is passed as the
			// first argument and tokens[0] as the second to the named-credential factory.
			String tokens[] = new String[2];
			normalCredName = getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
			writeDebugMsgToJobLog("\n Checking if oracle home location is empty");
			
			if (!DbProvCommonUtil.isNullOrEmpty(normalCredName)) 
			{      
			 tokens = normalCredName.split(":");      
			}
			try 
			{	      
				hostName = FleetOperationsUtil.getTargetInstance(homeGuid).getHost();			
		      	// tokens holds two nulls unless the credential name was split, so an unset name
		      	// falls through to the preferred credential set. A name without a colon yields one
		      	// token, and reading tokens[1] then throws ArrayIndexOutOfBoundsException, which
		      	// the generic catch below logs without rethrowing, leaving os_creds null.
		      	if (!DbProvCommonUtil.isNullOrEmpty(tokens[0])&& !DbProvCommonUtil.isNullOrEmpty(tokens[1])) 
		      	{         
				  // This is used when host named credentials are passed
		         	os_creds = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(tokens[1], tokens[0], null, EMCredentialObjectFactory.createDefaultActivity());      
		      	}
			  	else 
			  	{
				  // This is used when no named credentials are passed and preferred creds are to be used 
					credRefForCredSet = getCredentialCredSet(hostName,"host",prefCredSetname);
					os_creds = credRefForCredSet;
			  	}
		       }
		       catch (EMCredentialException e) 
		       {         
			   	errMsg = "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed" + e.getLocalizedMessage();
			   	logger.severe(errMsg);
		       }							
			   catch(Exception e)
          		   {
               			errMsg = "Failed to get credential, verify the credential passed or preffered creds set for host in case named creds not passed" + e.getLocalizedMessage();
               			logger.severe(errMsg);
           		   }

		      // Connect to remote host to check whether the given location has home or not.

		      try 
		      {         
			  // The script prints "true" when the location is absent or is an empty writable
			  // directory, and "false" otherwise. Only the exact output "false" fails the check,
			  // so a null result, a failed connection or any other output lets validation pass.
			  homeResult = ConfigUtil.executePerlScript(hostName, "host", os_creds, checkHome, new String[0]);
		      }
		      catch (Exception e) 
		      { 
			errMsg = "Error while connecting to remote host " + hostName + " to verify given location" + e.getLocalizedMessage();	
			logger.severe(errMsg);        
		      }    	
   		      if (homeResult != null)
	  	      {
	      		 output = homeResult.getOutput();
			} 
                      writeDebugMsgToJobLog("Home check result is"+output+"\n"); 
		      if ("false".equals(output))
		      {         
			      errMsg = "Given location for Oracle home '" + mNewOracleHomeLocation + "' is not empty on the host " + hostName + ".";
			      logger.severe(errMsg);
			      throw new ProcedureException(errMsg);      
		      } 
		      else 
		      {          
		       	  writeDebugMsgToJobLog("\n Check passed");
		      }
	   	}
	}

//---------------- Getting credset reference for a particular target-------//
	
 private EMCredentialReferenceForCredSet getCredentialCredSet(String targetName , String targetType ,String prefCredsetName) throws EMCredentialException
  {
    EMCredentialReferenceForCredSet credRefForCredSet = null;
    try
    {
      // The set is resolved by name and type, then bound to this target; the caller passes the
      // host name with type "host".
      credRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredsetName, null, EMCredentialObjectFactory.createDefaultActivity());
      credRefForCredSet.setTargetName(targetName);
	return credRefForCredSet ;
    }
    catch (EMCredentialException emCredentialException)
    {
      String errMsg = "Error while fetching credential reference";
      logger.severe(emCredentialException.getMessage() + errMsg);
      throw emCredentialException;
    }
    
  }
 }
