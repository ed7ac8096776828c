/*
 * Runs one stage of a data-masking job procedure, picked by the single string argument, and passes
 * results to later steps by setting job variables. execute copies the shared job variables into
 * fields, checks the stage's own flag variable, and for GENERATE, MASK and VERIFY first attaches
 * credentials to each source target. GENERATE and MASK look up the masking definition GUID in the
 * repository, and MASK also derives the script path, connect descriptor, SID, home and spool file.
 * VERIFY reads ADM and target details and checks the driver package version on the target
 * database. IMPORTADM and IMPORTMASKDEF read a local file or a URL stream and store it in the
 * repository.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.dbTarget.db.masking.impexp.Definition;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataXMLHandler;
import oracle.sysman.dbTarget.db.masking.impexp.Utilities;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * A compute step with no constructor logic: every field below is filled at the start of execute,
 * so the private helpers read them only after execute has begun.
 */
public class MaskingJobInitialize extends DbProvCommonComputeStep{
		  private static final String GET_SSGUID_SQL =
		    "SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?";
		  private static final String GET_MASK_SCRIPT_SQL =
		    "select full_script from mgmt_dm_scopespecs where ss_guid = hextoraw(?)";
		  private static final String GET_ADM_INFO_SQL =
		    "select DDRM_ID,APPSUITE_NAME,DDRM_GUID from db_ddrm_defs where name = ?";
		  /**
		   * PL/SQL blocks that return a driver package version through bind 1; executePLSQL
		   * registers that bind as the out parameter.
		   */
		  private static final String PLSQL_GENERIC_DRV_VERSION = "begin ?:= mgmt_ddrm_generic_drv.get_version(); end;";
		  private static final String PLSQL_EBS_DRV_VERSION = "begin ?:= mgmt_ddrm_ebs_drv.get_version(); end;";
		  private static final String PLSQL_FUSION_DRV_VERSION = "begin ?:= mgmt_ddrm_fusion_drv.get_version(); end;";
		  private static final String PLSQL_PEOPLESOFT_DRV_VERSION = "begin ?:= dbsnmp.mgmt_ddrm_psft_drv.get_version(); end;";
		  private static final String PLSQL_SIEBEL_DRV_VERSION = "begin ?:= dbsnmp.mgmt_ddrm_sebl_drv.get_version(); end;";
		  /**
		   * Each property is a separate row in mgmt_target_properties, so the inner joins return a
		   * row only when MachineName, Port and SID all exist for the target.
		   */
		  private static final String SQL_TARGET_DB_PROPS =
				    "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host, p2.property_value port, p3.property_value sid from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 " +
				"where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'" +
				"and t.target_guid=p2.target_guid and p2.property_name='Port'" +
				      "and t.target_guid=p3.target_guid and p3.property_name='SID'";
		  /**
		   * Same join as above with a fourth property, ServiceName; a target without that property
		   * gives no row at all.
		   */
		  private static final String SQL_TARGET_DB_PDB_PROPS =
				    "select t.TARGET_GUID tgtGuid,t.ORACLE_HOME oracleHome,p1.property_value host, p2.property_value port, p3.property_value sid, p4.property_value service "
				    + "from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4 "
				    + "where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'"
				    + "and t.target_guid=p2.target_guid and p2.property_name='Port'" +
				      "and t.target_guid=p3.target_guid and p3.property_name='SID'" +
					  "and t.target_guid=p4.target_guid and p4.property_name='ServiceName'";
		  /**
		   * A target qualifies if it is licensed for db_mas or db_lifecycle_mgmt itself, or if a
		   * licensed target links to it through an app_composite_contains association; the union
		   * merges both sets. Bind 1 is the target type and bind 2 the target name.
		   */
		  private static final String SQL_GET_TARGET_GUID =
				    "select t.target_guid from gc$target t, " +
				    "(select l.target_guid as target_guid from gc_licensed_targets l " +
				    "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') " +
				    "union " +
				    "select a.dest_me_guid as target_guid from gc_assoc_instances a, gc_licensed_targets l " +
				    "where l.pack_name in('db_mas', 'db_lifecycle_mgmt') and l.target_guid=a.source_me_guid and " +
				    "a.assoc_type='app_composite_contains') lt " +
				    "where t.target_type=? and t.target_name=? and t.target_guid=lt.target_guid";
		  /**
		   * Minimum driver versions that checkTDMPackage requires; packages without their own
		   * constant here are held to the generic minimum.
		   */
		  private static final String DDRM_GENERIC_DRV_VERSION = "13.1.0.0.0";
		  private static final String DDRM_EBS_DRV_VERSION = "12.1.0.5.0";
		  private static final String DDRM_FUSION_DRV_VERSION = "12.1.0.5.0";
			
		 /**
		  * Values read from job variables at the start of execute and shared by every stage method
		  * and by getMaskDefGuid.
		  */
		 private String fuName;
		 private String fuGuid;
		  private String workDir;
		  private String dbHostsCreds;
		  private String faHostsCreds;
		  private String dbHosts;
		  private String faHosts;
		  private String dbTargetName;
		  private String dbTargetType;
		  private String jpsCfgFileLoc;
		  /**
		   * Matched case-insensitively against TEMPLATE_LOCATION to choose a URL stream over a
		   * local file path in both import stages.
		   */
		  private static final String OSS="objectstorage";

		  /**
		   * Dispatches on the first argument; with no arguments, more than one, or an unrecognised
		   * stage name it does nothing and returns null. A stage runs only when its flag variable
		   * equals "true" in any letter case; every failure is written to the job log and rethrown
		   * as a ProcedureException that carries the same message.
		   */
		  @Override
		  public Object execute() throws ProcedureException{
		    fuName = getVariableValueAsString("FUSION_NAMED_CREDS");
		    fuGuid = getVariableValueAsString("FUSION_NAMED_CREDS_GUID");
		    workDir = getVariableValueAsString("WORK_DIR");
		    dbHostsCreds = getVariableValueAsString("DB_HOSTS_CREDS");
		    faHostsCreds = getVariableValueAsString("FA_HOSTS_CREDS");
		    dbHosts = getVariableValueAsString("DB_HOSTS");
		    faHosts = getVariableValueAsString("FA_HOSTS");
		    dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		    dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		    jpsCfgFileLoc = getVariableValueAsString("JPS_CONFIG_FILE_LOCATION");
		    // Each stage name is matched with equalsIgnoreCase, so "mask" and "MASK" select the
		    // same branch.
		    Object[] args = getArguments();


		    if((null!= args) && (args.length == 1)){
		      String type = (String)args[0];
		      if(type.equalsIgnoreCase("GENERATE")){

		    	  String genScriptFlag = getVariableValueAsString("RUN_GENERATE_SCRIPT_JOB");
		    	  // The flag is read as a string, so any value other than "true" in some letter
		    	  // case skips the stage without error.
		    	  if(!genScriptFlag.isEmpty() && (genScriptFlag.equalsIgnoreCase("true"))){
		    	  try {
		    		  // Credentials go onto the targets before the script lookup, and a credential
		    		  // failure stops the stage before any repository query.
		    		  setCredToTgt();
						generateScript();
					  } catch (Exception e) {
						// The error is logged here as well as inside the stage methods, so one
						// failure can appear twice in the job log.
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
		      }
		    	  }
		      else if(type.equalsIgnoreCase("MASK")){
		    		  String runMaskFlag = getVariableValueAsString("RUN_DATA_MASK_JOB");
		    		  if(!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")){
		    		  try {
		    			  setCredToTgt();
						  processForMask();
		    		  } catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					  }
		    	  }
		      }
		      else if(type.equalsIgnoreCase("VERIFY")){
		        String runMaskFlag = getVariableValueAsString("RUN_VERIFY_JOB");
		    	  if(!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")){
		    	  try {
		    		  setCredToTgt();
						processForVerify();
					  } catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
		      }
		      }
		      else if(type.equalsIgnoreCase("IMPORTADM")){
		    	  String runMaskFlag = getVariableValueAsString("IMPORT_ADM");
		    	  if(!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")){
		    	  try {
						importADM();
					  } catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
		    	  }
		      }
		      else if(type.equalsIgnoreCase("IMPORTMASKDEF")){
		    	  String runMaskFlag = getVariableValueAsString("IMPORT_MASK_DEF");
		    	  if(!runMaskFlag.isEmpty() && runMaskFlag.equalsIgnoreCase("true")){
		    	  try {
		    		  importMaskingDef();
		    	  } catch (Exception e) {
						writeErrMsgToJobLog(e.getMessage());
						throw new ProcedureException(e.getMessage());
					}
		    	  }
		      }
		    }

		    return null;
		  }

		  /**
		   * Checks that MASKING_DEFINITION_NAME, SCRIPT_NAME and ADM_NAME are present, then
		   * resolves the definition's GUID and stores it in SS_GUID for later steps. SCRIPT_NAME
		   * and ADM_NAME are only checked for presence here.
		   */
		  private void generateScript() throws ProcedureException{

		    try{
		      writeDebugMsgToJobLog("\n\n *******************************************************************************");
		      writeDebugMsgToJobLog("\n\n                          GENERATE SRCIPT JOB                                   ");
		      writeDebugMsgToJobLog("\n\n *******************************************************************************\n\n");

		      writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
		      writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
		      writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
		      writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
		      writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
		      writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
		      writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
		      writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

		      String maskingDefinitionName = getVariableValueAsString("MASKING_DEFINITION_NAME");
		      writeDebugMsgToJobLog("\n Masking Definition name: " + maskingDefinitionName);
		      if(null == maskingDefinitionName || maskingDefinitionName.isEmpty()){
		        throw new ProcedureException("\n\n Error:MASKING_DEFINITION_NAME cannot be null or empty :"
		        		+ "Please provide valid MASKING_DEFINITION_NAME \n");
		      }

		      String scriptName = getVariableValueAsString("SCRIPT_NAME");
		      writeDebugMsgToJobLog("\n Script Name: " + scriptName);
		      if(null == scriptName || scriptName.isEmpty()){
		        throw new ProcedureException("\n\n Error:SCRIPT_NAME cannot be null or empty :"
		        		+ "Please provide valid SCRIPT_NAME\n");
		      }
		      String admName = getVariableValueAsString("ADM_NAME");
		      writeDebugMsgToJobLog("\n ADM Name: " + admName);
		      if(null == admName || admName.isEmpty()){
		        throw new ProcedureException("\n\n Error:ADM_NAME cannot be null or empty :"
		        		+ "Please provide valid ADM_NAME");
		      }
		      String ssGuid =null;
		      // getSSGuid returns null both for an unknown name and for a blank one, so either
		      // case ends in the invalid-name error below.
		      ssGuid = getSSGuid(getConn(), maskingDefinitionName);
		      writeDebugMsgToJobLog("\n SS_GUID: " + ssGuid+"\n\n");
		      if(ssGuid == null){
		        throw new Exception("\n\n Error:Invalid Masking Definition Name :"
		        		+ "Please provide valid Masking Definition name \n");
		      }
		      // Passes the execution data so the GUID is recorded against this run for the steps
		      // that follow.
		      setVariableValue("SS_GUID",ssGuid, getExecData());

		    }catch(Exception e){
		      writeDebugMsgToJobLog("\n Error: Exception Occured while Generating Masking Script \n");
		      writeDebugMsgToJobLog(e.getMessage());
		      throw new ProcedureException(e.getMessage());
		    }
		  }

		  /**
		   * Prepares every variable the masking run reads: SS_GUID, SCRIPT_NAME as a full path,
		   * the connect descriptor, SID, Oracle home and spool file name. Any missing piece raises
		   * an exception, which execute logs and rewraps.
		   */
		  private void processForMask() throws ProcedureException, Exception {
				  writeDebugMsgToJobLog("\n\n *******************************************************************************");
			      writeDebugMsgToJobLog("\n\n                          SCHEDULE MASKING JOB                                  ");
			      writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

			      writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
			      writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
			      writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
			      writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
			      writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
			      writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			      writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			      writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

			      String maskingDefinitionName = getVariableValueAsString("MASKING_DEFINITION_NAME");
			      writeDebugMsgToJobLog("\n Masking Definition: " + maskingDefinitionName);
			      if(null == maskingDefinitionName || maskingDefinitionName.isEmpty()){
			        throw new ProcedureException("\n\n Error:Masking definition name cannot be null or empty :"
			        		+ "Please provide valid masking defination name \n");
			      }

			      String ssGuid =null;
			      // Same lookup as in generateScript; an unknown definition name yields null and
			      // stops the stage.
			      ssGuid = getSSGuid(getConn(), maskingDefinitionName);
			      writeDebugMsgToJobLog("\n SS_GUID: " + ssGuid);
			      if(ssGuid == null){
			        throw new Exception("\n\n Error:Invalid Masking Definition Name :"
			        		+ "Please provide valid Masking Defination name \n");
			      }
			      setVariableValue("SS_GUID",ssGuid, getExecData());

			      // DB_HOSTS may list several hosts separated by commas; only the first is used,
			      // as the host for finding a default temp directory.
			      String dbHostList = getVariableValueAsString("DB_HOSTS");
			      String dbHostName = null;
			      if(null!= dbHostList){
			        // For "hostA,hostB" the list is [hostA, hostB] and dbHostName becomes hostA;
			        // an empty list leaves dbHostName null.
			        List<String> hostList = DbProvCommonUtil.explodeString(dbHostList, ",");
			        if(hostList.size()>0){
			        dbHostName = hostList.get(0);
			        writeDebugMsgToJobLog("\n DB Host Name: " + dbHostName);
			        }
			      }

			      String scriptName = getVariableValueAsString("SCRIPT_NAME");
			      writeDebugMsgToJobLog("\n Script Name : " + scriptName);
			      if(null == scriptName || scriptName.isEmpty()){
			        throw new ProcedureException("\n\n Error:ScriptName name cannot be null or empty");
			      }

			      String stageLoc = getVariableValueAsString("WORK_DIR");
			      writeDebugMsgToJobLog("\n Work Direcotry : " + stageLoc);
			      // With no WORK_DIR the stage directory falls back to the default temp path that
			      // ConfigUtil finds for the first DB host.
			      if(DbProvCommonUtil.isNullOrEmpty(stageLoc)){
			        stageLoc = ConfigUtil.getDefaultTempPath(getConn(), dbHostName);
			      }
			      // The script path is rebuilt from the stage directory and the definition name,
			      // replacing whatever SCRIPT_NAME held. For a stage directory /u01/stage, a "/"
			      // separator and a definition HR_MASK it becomes /u01/stage/HR_MASK.sql; if no
			      // directory is found, SCRIPT_NAME keeps its supplied value.
			      if(!DbProvCommonUtil.isNullOrEmpty(stageLoc)){
			        String sep = ConfigUtil.getFileSeparator(stageLoc);
			        scriptName = stageLoc + sep + maskingDefinitionName + ".sql";
			        setVariableValue("SCRIPT_NAME",scriptName, getExecData());
			      }


			      writeDebugMsgToJobLog("\n\nSQL Script Name: " + scriptName);
			      // Fixed values for the seed, directory object, workload copy, SQL tuning set and
			      // SPA trial variables, set without execution data.
			      setVariableValue("SEED","-1");
			      setVariableValue("DIR_OBJ", "-1");
			      setVariableValue("COPY_WORKLOAD", "N");
			      setVariableValue("DEST_DIR", "-1");
			      setVariableValue("STS_MASK","-1");
			      setVariableValue("SPA_TRIAL","N");
			      setVariableValue("TASK_NAME","-1");
			      setVariableValue("STS_NAME","-1");
			      setVariableValue("SOURCE_DIR","-1");

			      // The connect descriptor comes from the repository through the target name and
			      // type read in execute.
			      String tnsDesc = DBConnectionUtil.getConnectDescriptor(dbTargetName, dbTargetType, getConn());
			      writeDebugMsgToJobLog("\n TNS : " + tnsDesc);
			      setVariableValue("TNS",tnsDesc);

			      TargetManager tgtMgr = TargetManager.getInstance();
			      TargetInstance tgtInstance = tgtMgr.getTargetInstance(dbTargetName,dbTargetType);

			      TargetProperties props = null;
			      TargetInstance tgtInstanceOnHost = null;
			      // A rac_database target has no single instance, so SID and home are taken from
			      // the oracle_database member target that runs on the RAC target's reference
			      // host.
			      if(dbTargetType.equals("rac_database")){
			        String refHost = tgtInstance.getHost();
			        writeDebugMsgToJobLog("\n Target Host name :" + refHost);
			        // RMANModelUtil maps the reference host and the cluster database name to the
			        // member target's name; that name is then looked up as an oracle_database.
			        String tgtNameOnHost = RMANModelUtil.getTargetNameForHostInRAC(refHost, dbTargetName);
			        writeDebugMsgToJobLog("\n Target Name on " + refHost + " is :" + tgtNameOnHost);
			        tgtInstanceOnHost = tgtMgr.getTargetInstance(tgtNameOnHost, "oracle_database");
			        props = tgtInstanceOnHost.getProperties();
			      }
			      else{
			          props = tgtInstance.getProperties();	        
			      }

			      // Property names SID and OracleHome are read from whichever TargetProperties was
			      // chosen above.
			      String sid = props.getValue("SID");
			      writeDebugMsgToJobLog("\n DB SID : " + sid);
			      setVariableValue("DB_SID", sid);

			      String oracleHome = props.getValue("OracleHome");
			      writeDebugMsgToJobLog("\n Oracle Home : " + oracleHome);
			      setVariableValue("ORACLE_HOME",oracleHome);

			      // The spool name is parsed out of the script stored for this GUID; a null result
			      // means no "spool ....log" text was found.
			      String spoolName = getSpoolName(getConn(), ssGuid);
			      writeDebugMsgToJobLog("\n Spool name : " + spoolName);
			      if(spoolName == null){
			        throw new Exception("\n\n Error:Unable to get spool name from the masking script");
			      }
			      setVariableValue("SPOOL_NAME",spoolName, getExecData());
			     
			    
		  }

		  /**
		   * Attaches credentials to every target in the sourceDBTarget list; with no such list it
		   * does nothing. Both references must resolve or the method throws before touching the
		   * current target.
		   */
		  private void setCredToTgt() throws ProcedureException, EMCredentialException, CredentialException{
			  TargetList targetDBList = getTargetList("sourceDBTarget");
			  if(targetDBList!=null){			  
			  // The variable reads and credential lookups sit inside the loop, so they repeat for
			  // each target and give each the same references.
			  for(Target tgt: targetDBList.getValues()){

			  //Extract Named Credentials for Database Host and Database
			  String dbHostList = getVariableValueAsString("DB_HOSTS");
			  String dbHostCredName = getVariableValueAsString("DB_HOSTS_CREDS");
			  // The host credential named by DB_HOSTS_CREDS is looked up for the DB_HOSTS value
			  // with target type "host".
			  EMCredentialReference hostCredRefForDB =
					  getEMCredRef(getVariableValueAsString("DB_HOSTS_CREDS"), dbHostList, "host", null);
			  // The credential named in FUSION_NAMED_CREDS is looked up against the database
			  // target from execute's fields.
			  EMCredentialReference fusionCredRefForDB =
					  getEMCredRef(fuName, dbTargetName, dbTargetType, null);


			  //Add Database Host and Database credentials to the target
			  if((null != hostCredRefForDB) && (null != fusionCredRefForDB))
			  {
			    // The same fusion reference is added under both dbCreds and faCreds, so both names
			    // carry one credential.
			    tgt.addCredential("dbHostCreds", hostCredRefForDB);
			    tgt.addCredential("dbCreds", fusionCredRefForDB);
			    tgt.addCredential("faCreds", fusionCredRefForDB);
			  }
			  else
			  {
			    // Raised when either reference is null; the message mentions host credentials even
			    // when the fusion reference is the one missing.
			    throw new ProcedureException("\n\nError:While adding Credentials to the target :"
			    		+ "Please provide valid host credentials \n");
			  }
			  }
		}
		}

		 /**
		  * Returns the ss_guid of the masking definition with that exact name, or null when the
		  * connection is null, the name is null or blank, or no row matches.
		  */
		 public static String getSSGuid(Connection repConn, String maskingDefName)
				    throws SQLException
				  {
				    String ssGuid = null;
				    // A blank name ("  ") is trimmed to "" and returns null without a query.
				    if ((repConn == null) || (maskingDefName == null) || (maskingDefName.trim().equals("")))
				    {
				      return ssGuid;
				    }
				    PreparedStatement stmt = null;
				    ResultSet rs = null;
				    try
				    {
				      stmt = repConn.prepareStatement("SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?");
				      stmt.setString(1, maskingDefName);
				      rs = stmt.executeQuery();
				      // If several rows share the name, the loop keeps the value from the last row
				      // read.
				      while (rs.next()) {
				        ssGuid = rs.getString(1);
				      }
				    }
				    finally
				    {
				      JDBCUtil.close(stmt, rs);
				    }
				    return ssGuid;
				  }

				  /**
				   * Reads the stored script for a definition GUID and returns the path after its
				   * first "spool " up to and including the first ".log". It returns null with no
				   * connection, a blank GUID, no matching row, or no such text, and throws when
				   * the row's script is null or blank.
				   */
				  public static String getSpoolName(Connection repConn, String ssGuid)
				    throws Exception
				  {
				    String spoolFileName = null;
				    if ((repConn == null) || (ssGuid == null) || (ssGuid.trim().equals("")))
				    {
				      return spoolFileName;
				    }
				    PreparedStatement stmt = null;
				    OracleResultSet rs = null;
				    try
				    {
				      stmt = repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = hextoraw(?)");
				      stmt.setString(1, ssGuid);
				      rs = (OracleResultSet)stmt.executeQuery();
				      // No row for the GUID leaves spoolFileName null without an exception.
				      if ((rs != null) && (rs.next()))
				      {
				        String script = null;
				        Clob data = rs.getClob(1);
				        if (data != null)
				        {
				          long length_ = data.length();
				          // Only the first 32768 characters of the CLOB are read, so the spool
				          // line must appear within them; a shorter script is read whole.
				          int length = 32768;
				          if (length > length_) {
				            length = (int)length_;
				          }
				          script = data.getSubString(1L, length);
				        }
				        if ((script != null) && (!script.trim().equals(""))) {

				          // Worked example: for "spool /tmp/mask.log\n..." spoolIdx is 0, idxBegin
				          // 6, ".log" sits at 15 so idxEnd is 19, and the result is
				          // "/tmp/mask.log".
				          int spoolIdx = script.indexOf("spool ");
				          int idxBegin = spoolIdx + "spool ".length();
				          // The ".log" search starts at the beginning of the script, not at the
				          // spool command, so an earlier ".log" elsewhere in the text gives an end
				          // before idxBegin.
				          int idxEnd = script.indexOf(".log") + ".log".length();
				          // Without "spool " spoolIdx is -1; without ".log" idxEnd is 3, below any
				          // idxBegin of 6 or more; either way the name stays null.
				          if ((spoolIdx >= 0) && (idxEnd > idxBegin)) {
				            spoolFileName = script.substring(idxBegin, idxEnd);
				          }
				        }
				        else
				        {
				          // Raised when the row exists but its script is null or only whitespace.
				          throw new Exception("Script should be generated using 'In-Place' masking option before database can be masked.");
				        }
				      }
				    }
				    finally
				    {
				      JDBCUtil.close(stmt, rs);
				    }
				    return spoolFileName;
				  }
				  /**
				   * Runs a block whose bind 1 is an out parameter and returns that value as a
				   * string. The statement is always closed; the connection is closed only when
				   * closeConn is true, which lets checkTDMPackage run two calls on one connection.
				   */
				  public static String executePLSQL(Connection conn, String sql, boolean closeConn)
					    throws SQLException
					  {
					    CallableStatement stmt = null;
					    try
					    {
					      stmt = conn.prepareCall(sql);
					      // 12 is the JDBC type code for VARCHAR in java.sql.Types.
					      stmt.registerOutParameter(1, 12);
					      stmt.execute();
					      return stmt.getString(1);
					    }
					    finally
					    {
					      JDBCUtil.close(stmt);
					      if (closeConn) {
					        conn.close();
					      }
					    }
					  }
				  /**
				   * Looks up an ADM by name and stores its DDRM_ID in DDRMID and its suite name in
				   * APPTYPE. No matching row leaves both variables as they were; a SQL error is
				   * logged and rethrown as a ProcedureException.
				   */
				  public void getAdmDetails(Connection repConn, String admName)
						    throws Exception
						  {
						    PreparedStatement stmt = null;
						    ResultSet rs = null;
						    try
						    {
						      stmt = repConn.prepareStatement("select DDRM_ID,APPSUITE_NAME,DDRM_GUID from db_ddrm_defs where name = ?");
						      stmt.setString(1, admName);
						      rs = stmt.executeQuery();
						      // Only the first row is used; DDRM_GUID is selected but not stored.
						      if ((rs != null) && (rs.next())) {
						        setVariableValue("DDRMID",rs.getString("DDRM_ID"));
						        setVariableValue("APPTYPE",rs.getString("APPSUITE_NAME"));
						      }
						    }
						    catch (SQLException e)
						    {
						      writeDebugMsgToJobLog("\n\n Error: Invalid ADM Name,exception occured while fetching respective ADM detials :"
						      		+ "Please provide a valid ADM name \n");
							  writeDebugMsgToJobLog(e.getMessage());
						      throw new ProcedureException(e.getMessage());
						    }
						    finally
						    {
						      JDBCUtil.close(stmt, rs);
						    }
						  }
				  /**
				   * Reads host, port, SID, Oracle home and target GUID for one target and stores
				   * them in job variables; oracle_pdb targets also get their service name. No
				   * matching row leaves every variable unchanged.
				   */
				  public void getTargetDetails(Connection repConn, String targetName, String targetType)
						    throws Exception
						  {
						    PreparedStatement stmt = null;
						    ResultSet rs = null;
						    String sql =null;
						    // Only the exact type "oracle_pdb" uses the query that also joins the
						    // ServiceName property.
						    if(targetType.equals("oracle_pdb")){
						      sql=	SQL_TARGET_DB_PDB_PROPS;
						    }
						    else
						    {
						      sql=SQL_TARGET_DB_PROPS;
						    }
						    try
						    {
						      stmt = repConn.prepareStatement(sql);
						      stmt.setString(1, targetName);
						      stmt.setString(2, targetType);
						      rs = stmt.executeQuery();
						      if ((rs != null) && (rs.next())) {
						        // The target GUID is written into SS_GUID, so after
						        // processForVerify calls this method SS_GUID holds the target's
						        // GUID.
						        setVariableValue("SS_GUID",rs.getString("tgtGuid"));
						        setVariableValue("ORACLE_HOME",rs.getString("oracleHome"));
						        setVariableValue("DB_HOST",rs.getString("host"));
						        setVariableValue("DB_PORT",rs.getString("port"));
						        setVariableValue("DB_SID",rs.getString("sid"));
						        if(targetType.equals("oracle_pdb")){
						          setVariableValue("DB_SERVICENAME",rs.getString("service"));
						        }
						        else{
						          // Non-PDB targets get DB_SERVICENAME set to null.
						          setVariableValue("DB_SERVICENAME",null);
						        }
						      }
						    }
						    catch (SQLException e)
						    {
						      writeDebugMsgToJobLog("\n Error: While fetching Target detials :"
						      		+ "Please provide valid Target Name and Target Type \n");
							  writeDebugMsgToJobLog(e.getMessage());
						      throw new ProcedureException(e.getMessage());
						    }
						    finally
						    {
						      JDBCUtil.close(stmt, rs);
						    }
						  }
				  /**
				   * Compare two given TDM package versions. Return -1 if v1 is lower
				   * revision than v2; return 0 if they are the same; return 1 if v1 is
				   * higher than v2.
				   *
				   * v1 and v2 are dot-separated numeric components; a missing
				   * component counts as 0.
				   */
				  public static int compareVersion(String v1, String v2)
				  {
				    int compareValue = 0;
				    String separator = ".";
				    StringTokenizer version1 = new StringTokenizer(v1.trim(), separator);
				    StringTokenizer version2 = new StringTokenizer(v2.trim(), separator);
				    // Walks both versions part by part and stops at the first difference; the
				    // shorter one is padded with 0, so "12.1" equals "12.1.0.0.0". Example: "12.1"
				    // against "12.1.0.5.0" matches 12, 1 and 0, then 0 < 5 returns -1.
				    while ((version1.hasMoreTokens()) || (version2.hasMoreTokens())) {
				      int value1;
				      // A part that is not a number makes Integer.parseInt throw
				      // NumberFormatException; checkTDMPackage catches it and reports false.
				      if (version1.hasMoreTokens()){
				        value1 = Integer.parseInt(version1.nextToken());
				      }
				      else {
				        value1 = 0;
				      }
				      int value2;
				      if (version2.hasMoreTokens()){
				        value2 = Integer.parseInt(version2.nextToken());
				      }
				      else {
				        value2 = 0;
				      }
				      if (value1 < value2)
				      {
				        compareValue = -1;
				        break;
				      }
				      if (value1 > value2)
				      {
				        compareValue = 1;
				        break;
				      }
				    }
				    return compareValue;
				  }
				  
				  /**
				   * Returns true only when the generic driver on the target meets 13.1.0.0.0 and,
				   * for the four named suite packages, that package's own version meets its
				   * minimum too. Any exception along the way is logged and gives false, because
				   * the status is still false or has been reset to false before the second call.
				   */
				  public boolean checkTDMPackage(Connection conn, String pkgname) {
						boolean tdmpkgStatus = false;
						String msg = "Do deployment check for TDM package: " + pkgname;
						writeDebugMsgToJobLog(msg);
						try {
							// Check if the generic DRV is deployed
							String gdVersion = DDRM_GENERIC_DRV_VERSION;
							// The connection is left open (false) so the package-specific query
							// below can reuse it; the caller closes it.
							String version1 = MaskingJobInitialize.executePLSQL(conn, PLSQL_GENERIC_DRV_VERSION, false);
							// A null or empty version from the database counts as not deployed.
							if (version1 != null && version1.length() > 0
									&& gdVersion != null && gdVersion.length() > 0) {
								// If deployed version is >= required version, then
								// pass the check
								if (MaskingJobInitialize.compareVersion(version1, gdVersion) >= 0) {
									tdmpkgStatus = true;
								}
							}
							// If generic DRV deployment pass and PLSQL is NOT Generic
							// DRV, need to
							// check whether it meets version requirements.
							String drvVersion = gdVersion;
							// For MGMT_DDRM_GENERIC_DRV or any unlisted name sql stays null, so
							// the result is the generic check alone.
							if (tdmpkgStatus) {
								String sql = null;
								// Check if the DB has EBS DRV 12.1 version or above
								if (pkgname.equals("MGMT_DDRM_EBS_DRV")) {
									sql = PLSQL_EBS_DRV_VERSION;
									drvVersion = DDRM_EBS_DRV_VERSION;
								} else if (pkgname.equals("MGMT_DDRM_FUSION_DRV")) {
									sql = PLSQL_FUSION_DRV_VERSION;
									drvVersion = DDRM_FUSION_DRV_VERSION;
								} else if (pkgname.equals("MGMT_DDRM_PSFT_DRV")) {
									// The PeopleSoft and Siebel branches set no minimum of their
									// own, so drvVersion stays the generic 13.1.0.0.0 for them.
									sql = PLSQL_PEOPLESOFT_DRV_VERSION;
								} else if (pkgname.equals("MGMT_DDRM_SEBL_DRV")) {
									sql = PLSQL_SIEBEL_DRV_VERSION;
								}
								if (sql != null) {
									// Make it fail if need to check whether PLSQL
									// package meets the version requirement
									// but encounter error in the process, which is
									// considered as not meeting the version requirement.
									tdmpkgStatus = false;
									// Example: for MGMT_DDRM_EBS_DRV a reported "12.1.0.6.0"
									// against "12.1.0.5.0" compares 6 > 5 and passes.
									String version2 = MaskingJobInitialize.executePLSQL(conn, sql, false);
									if (version2 != null && version2.length() > 0
											&& drvVersion != null && drvVersion.length() > 0) {
										if (MaskingJobInitialize.compareVersion(version2, drvVersion) >= 0) {
											tdmpkgStatus = true;
										}
									}
								}
							}
						} catch (Exception e) { // ignore the exception and return
												// false
							String msgPkg = "Deployment check exception for TDM package: " + pkgname + "\n";
							// Only the package name is logged; the exception text is not.
							writeDebugMsgToJobLog(msgPkg);
						}
						String msgSts = "TDM package deployment check status: " + tdmpkgStatus + "\n";
						writeDebugMsgToJobLog(msgSts);
						return tdmpkgStatus;
					}

		  /**
		   * Verifies the ADM against the target: reads ADM and target details, picks the driver
		   * package from the suite name, checks it on the target through a FUSION login, and sets
		   * DEPLOY_TDM and the parameters that follow. The target connection is closed in finally
		   * on every path.
		   */
		  private void processForVerify() throws ProcedureException, EMCredentialException, CredentialException, Exception{
			  Connection dbConn=null;
			  try {   
				  writeDebugMsgToJobLog("\n\n *******************************************************************************");
			      writeDebugMsgToJobLog("\n\n                              VERIFYING  ADM                                    ");
			      writeDebugMsgToJobLog("\n\n *******************************************************************************\n");

			      writeDebugMsgToJobLog("\n WORK_DIR: " + workDir);
			      writeDebugMsgToJobLog("\n DB_HOSTS_CREDS: " + dbHostsCreds);
			      writeDebugMsgToJobLog("\n FA_HOSTS_CREDS: " + faHostsCreds);
			      writeDebugMsgToJobLog("\n DB_HOSTS: " + dbHosts);
			      writeDebugMsgToJobLog("\n FA_HOSTS: " + faHosts);
			      writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			      writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			      writeDebugMsgToJobLog("\n JPS_CONFIG_FILE_LOCATION: " + jpsCfgFileLoc);

			      
			     
			      String admName = getVariableValueAsString("ADM_NAME");
			      writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
			      if(null == admName || admName.isEmpty()){
			        throw new ProcedureException("\n\n Error:ADM_NAME cannot be null or empty :"
			        		+ "Please provide valid ADM_NAME");
			      }
			      
			     
			      // The connection to the target database logs in as FUSION with the
			      // FUSION_PASSWORD variable in Normal role; it is used only for the package
			      // version checks.
			      dbConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, "FUSION", getVariableValueAsString("FUSION_PASSWORD"), "Normal");
			      
			     
			      // These two lookups use the repository connection, not dbConn, and set APPTYPE,
			      // DDRMID, SS_GUID and the DB_* variables.
			      getAdmDetails(getConn(), admName);
			      getTargetDetails(getConn(), dbTargetName,dbTargetType);
			      setVariableValue("ACTION","VerifyADM", getExecData());
			      String appsuiteName = getVariableValueAsString("APPTYPE");
			      writeDebugMsgToJobLog("\n app Suite Type: " + appsuiteName+"\n\n");
			      if(null == appsuiteName || appsuiteName.isEmpty()){
				        throw new ProcedureException("\n\n Error:APPTYPE cannot be null or empty");
				      }
			     // Only the exact suite names "Oracle EBS" and "Fusion" switch to their own
			     // packages; any other suite is checked against the generic driver alone.
			     String pkg = "MGMT_DDRM_GENERIC_DRV";
			      if(appsuiteName !=null && appsuiteName.equals("Oracle EBS"))
			    	  pkg = "MGMT_DDRM_EBS_DRV";
			      else if(appsuiteName !=null && appsuiteName.equals("Fusion"))
			    	  pkg = "MGMT_DDRM_FUSION_DRV";
			      
			      writeDebugMsgToJobLog("\n\n TDM package check, suite/pkg: " + appsuiteName + "/" + pkg);
			      // DEPLOY_TDM is the inverse of the check: a passing package version sets it to
			      // "false", any failure to "true".
			      boolean tdmStatus = checkTDMPackage(dbConn,pkg);
			      if (tdmStatus)
			    	    setVariableValue("DEPLOY_TDM", "false");
			    else
			    	setVariableValue("DEPLOY_TDM", "true");
				// SPOOL_NAME is cleared with execution data, and CUSTOMPARAM2 set to "true" while
				// the other custom parameters are cleared.
				setVariableValue("SPOOL_NAME",null, getExecData());
				setVariableValue("CUSTOMPARAM1",null);
				setVariableValue("CUSTOMPARAM2","true");
				setVariableValue("CUSTOMPARAM3",null);
				setVariableValue("CUSTOMPARAM4",null);
				setVariableValue("CUSTOMPARAM5",null);
				
				  
		}

		catch(LockedVariableException | InvalidArgumentException | SQLException e)
		{
		     // Only locked-variable, argument and SQL exceptions are logged here; others, such as
		     // the APPTYPE ProcedureException, pass straight up to execute.
		     writeDebugMsgToJobLog("\n Error : While fetching Adm detials \n");
		     writeDebugMsgToJobLog(e.getMessage());
		     throw new ProcedureException(e.getMessage());
			}
		  finally{
			  JDBCUtil.close(dbConn);
		  }
	
		  }
		  /**
		   * Returns the target's GUID only when it is licensed as the query requires, and null
		   * when it is unknown or unlicensed. SQL errors are logged and rethrown as
		   * ProcedureException.
		   */
		  public String getTargetGUID(Connection repConn, String targetName,String targetType)
				    throws Exception
				  {
				    PreparedStatement stmt = null;
				    ResultSet rs = null;
				    String sql = SQL_GET_TARGET_GUID;
				    String  tgtGuid = null;
				    try
				    {
				      stmt = repConn.prepareStatement(sql);
				      // The query binds type first and name second, the reverse of this method's
				      // parameter order.
				      stmt.setString(1,targetType);
				      stmt.setString(2,targetName);
				      rs = stmt.executeQuery();
				      if ((rs != null) && (rs.next())) {
				       	  tgtGuid = rs.getString("target_guid");
				        }	
				    }
				    catch (SQLException e)
				    {
				      writeDebugMsgToJobLog("\n Error: While fetching Target Guid detials \n");
					  writeDebugMsgToJobLog(e.getMessage());
				      throw new ProcedureException(e.getMessage());
				    }
				    finally
				    {
				      JDBCUtil.close(stmt, rs);
				    }
				    return tgtGuid;
				  }
		  /**
		   * Imports an ADM from object storage or a local file. It checks the required names,
		   * confirms the target is licensed, rejects a name already used in db_ddrm_defs, and
		   * hands the stream to ADMUtils. The statement, result set and stream are closed in
		   * finally whether or not the import succeeds.
		   */
		  private void importADM() throws ProcedureException{
			  PreparedStatement pstmt = null;
			  InputStream uploadedInputStream = null;
		      ResultSet rs = null;
		      try {
		    	  String admDesc = getVariableValueAsString("DESCRIPTION");
		    	  String filePath = getVariableValueAsString("ADM_FILE_PATH");
		    	  String admName = getVariableValueAsString("ADM_NAME");
		    	  String templateLocation = getVariableValueAsString("TEMPLATE_LOCATION");
		    	  writeDebugMsgToJobLog("\n\n *******************************************************************************");
			      writeDebugMsgToJobLog("\n\n                              IMPORTING ADM                                     ");
			      writeDebugMsgToJobLog("\n\n *******************************************************************************/n");
			      
		    	 
		    	  writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
				  if(dbTargetName==null || dbTargetName.isEmpty()){
				    throw new ProcedureException("\n\n Error:DB_TARGET_NAME can not be null or empty:"
				    		+ "Please enter valid values for DB_TARGET_NAME\n\n");
				  }
				  writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
				  if(dbTargetType==null || dbTargetType.isEmpty()){
					    throw new ProcedureException("\n\n Error:DB_HOSTS_CREDS can not be null or empty:"
					    		+ "Please enter valid values for DB_HOSTS_CREDS\n\n");
					  }
				  writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
				  if(admName==null || admName.isEmpty()){
					    throw new ProcedureException("\n\n Error:ADM_NAME can not be null or empty:"
					    		+ "Please enter valid values for ADM_NAME\n\n");
					  }
				  writeDebugMsgToJobLog("\n DESCRIPTION: " + admDesc);
				  if(admDesc==null || admDesc.isEmpty()){
					    throw new ProcedureException("\n\n Error:DESCRIPTION can not be null or empty:"
					    		+ "Please enter valid values for DESCRIPTION\n\n");
					  }
				  
				 uploadedInputStream = null;
				 // TEMPLATE_LOCATION equal to "objectstorage" in any case selects ADM_FILE_URL;
				 // any other value, null included, selects ADM_FILE_PATH.
				 if (OSS.equalsIgnoreCase(templateLocation)) {
					  String admFileUrl = getVariableValueAsString("ADM_FILE_URL");
					  if(admFileUrl==null || admFileUrl.length()==0){
						    throw new ProcedureException("\n\n Error:ADM_FILE_URL can not be null or empty:"
						    		+ "Please enter valid values for ADM_FILE_URL\n\n");
						  }
					  try {
						  // Open a stream on the ADM file in object storage
						  final URL url = new URL(admFileUrl);
						  // The stream is read over the network by the import call; a bad URL or
						  // failed connection raises IOException here, which is rewrapped.
						  uploadedInputStream= url.openStream();
						  
						  

						} catch (IOException e) {
						  writeDebugMsgToJobLog("\n Exception while downloading from oss \n");
						  writeDebugMsgToJobLog(e.getMessage());
						  throw new ProcedureException(e.getMessage());
						}
				 }else{
				  writeDebugMsgToJobLog("\n ADM file Path: " + filePath);
				  if(filePath ==null || filePath.length()==0){
					    throw new ProcedureException("\n\n The file you are trying to import is invalid. "
					    		+ "Make sure it was exported correctly, and if edited, does not contain invalid syntax.\n\n");
					  }
				  // The local file is read fully into memory before the target and name checks, so
				  // its whole size is held in memory during the import.
				  File file = new File(filePath);
				 if(!file.exists()) 
					 throw new ProcedureException("\n\nError: File does not exsists in this location:"
								+ "Please provide a valid location");
				  // Create an input stream for reading data from the data file
				 uploadedInputStream =
			                      new ByteArrayInputStream(FileUtils.readFileToByteArray(file));
				 }
				    
				  // A null GUID here means the target is unknown or not licensed for the masking
				  // or lifecycle packs.
				  String targetGuid = getTargetGUID(getConn(), dbTargetName,dbTargetType);
				  writeDebugMsgToJobLog("\n\n ***Target Validation for Target Name =" + dbTargetName+" , Target Tpye="+dbTargetType+ "****\n");
				  if(null == targetGuid || targetGuid.isEmpty()){
					    throw new ProcedureException("\n\nError: Unable to fetch Target Guid:"
					    		+ "Please provide valid target details");
					}
				  writeDebugMsgToJobLog("\nTarget Validation result:Successful and Target Guid is "+targetGuid);
				  
				  writeDebugMsgToJobLog("\n\n Validating ADM Name:"+admName+" to avoid duplication");
				  // Any existing row with the same name stops the import, so an ADM name is never
				  // imported twice.
				  String query = "select ddrm_id from db_ddrm_defs where name=?";
		          pstmt = getConn().prepareStatement(query);
		          pstmt.setString(1, admName);
		          rs   =     pstmt.executeQuery();
		          if(rs.next()){
		        	  throw new ProcedureException("\n\nError: Skipping Import ADM step as ADM with same name already exists. "
								+ "Provide a unique ADM name");
		          }
		          writeDebugMsgToJobLog("\n ADM Name Validation result:Successful");
		          
				  // The repository connection, the licensed target GUID and the open stream go to
				  // ADMUtils; the stream is closed afterwards in finally.
				  ADMUtils.importADMModel(getConn(), admName, targetGuid, admDesc, uploadedInputStream);	
				  
				  
				 }
		      catch(Exception e){
	    	    writeDebugMsgToJobLog("\n Exception while Importing \n");
	    	    writeDebugMsgToJobLog(e.getMessage());
	    	    throw new ProcedureException(e.getMessage());
	    } finally {
	        // closeQuietly accepts null, so a stream that never opened does not mask the original
	        // exception.
	        JDBCUtil.close(pstmt, rs);
	        IOUtils.closeQuietly(uploadedInputStream);
	      
	      }
		  }


		  /**
		   * Imports a masking definition from a URL or local XML file through getMaskDefGuid,
		   * which applies the job's definition name, ADM name and target before import. A null
		   * GUID from the import is reported as an invalid or unlicensed target.
		   */
		  private void importMaskingDef() throws ProcedureException{

		    String defnGuid = null;
		    
		    String admName = getVariableValueAsString("ADM_NAME");
		    String maskingDefName =getVariableValueAsString("MASKING_DEFINITION_NAME");
		    String templateLocation = getVariableValueAsString("TEMPLATE_LOCATION");

		    try{	
		    	writeDebugMsgToJobLog("\n\n *******************************************************************************");
		        writeDebugMsgToJobLog("\n\n                              IMPORTING MASKING DEFINATION                      ");
		        writeDebugMsgToJobLog("\n\n *******************************************************************************\n");
		        
		    	 writeDebugMsgToJobLog("\n ADM_NAME: " + admName);
				  if(admName==null || admName.isEmpty()){
					    throw new ProcedureException("\n\n Error:ADM_NAME can not be null or empty:"
					    		+ "Please enter valid values for ADM_NAME\n\n");
					  }
		      writeDebugMsgToJobLog("\n MASKING_DEFINITION_NAME: " + maskingDefName);
		      if(maskingDefName == null || maskingDefName.isEmpty()){
			    throw new ProcedureException("\n\n Error:MASKING_DEFINITION_NAME can not be null or empty:"
				    		+ "Please enter valid values for MASKING_DEFINITION_NAME\n\n");
			  }
		      writeDebugMsgToJobLog("\n DB_TARGET_NAME: " + dbTargetName);
			  if(dbTargetName==null || dbTargetName.isEmpty()){
				    throw new ProcedureException("\n\n Error:DB_TARGET_NAME can not be null or empty:"
				    		+ "Please enter valid values for DB_TARGET_NAME\n\n");
				  }
			  writeDebugMsgToJobLog("\n DB_TARGET_TYPE: " + dbTargetType);
			  if(dbTargetType==null || dbTargetType.isEmpty()){
				    throw new ProcedureException("\n\n Error:DB_HOSTS_CREDS can not be null or empty:"
				    		+ "Please enter valid values for DB_HOSTS_CREDS\n\n");
				  }
			 // Same location switch as importADM, reading MASKING_FILE_URL or MASKING_FILE_PATH.
			 if (OSS.equalsIgnoreCase(templateLocation)) {
		      String maskingFileUrl = getVariableValueAsString("MASKING_FILE_URL");
		      if(maskingFileUrl==null || maskingFileUrl.length()==0){
			    throw new ProcedureException("\n\n Error:MASKING_FILE_URL can not be null or empty:"
				    		+ "Please enter valid values for MASKING_FILE_URL\n\n");
			  }
		      try {
					//Read from oss
					final URL url = new URL(maskingFileUrl);
					 // A file argument of null makes getMaskDefGuid parse the URL stream.
					 defnGuid = getMaskDefGuid(getConn(),null,url.openStream());					
					 

				} catch (IOException e) {
					writeDebugMsgToJobLog("\n Exception while downloading from oss \n");
					writeDebugMsgToJobLog(e.getMessage());
					throw new ProcedureException(e.getMessage());
				}
			 }
			 else {
				  String filePath = getVariableValueAsString("MASKING_FILE_PATH");
				  writeDebugMsgToJobLog("\n Masking Template file Path : " + filePath+"\n\n"); 
				  if(filePath ==null || filePath.length()==0){
					    throw new ProcedureException("\n\n The file you are trying to import is invalid. "
					    		+ "Make sure it was exported correctly, and if edited, does not contain invalid syntax.\n\n");
					  }
				  File file = new File(filePath);
				  if(!file.exists()) 
						throw new ProcedureException("\n\nError: File does not exsists in this location:"
								+ "Please provide a valid location");
				  // A stream argument of null makes getMaskDefGuid parse the file.
				  defnGuid = getMaskDefGuid(getConn(),file,null);	
			 }	
			  // Reached only when importTo returned null; parse errors and exceptions from the
			  // import are thrown earlier and go to the catch below.
			  if(defnGuid == null){
				    throw new ProcedureException("\n\n The database target is invalid. "
				    		+ "This can be caused by one of the followings: the target is not a valid target monitored by Enterprise Manager; you don't have the view access to the target; or the database is not licensed to use this feature. "
				    		+ "Make sure that the target name in the definition file to be imported refers to a valid database target.\n\n");
				  }
			  
			  
			  writeDebugMsgToJobLog("\n\n Import Masking Definition completed successfully.\n\n");
	    
		    }
		    catch(Exception e){
		      writeDebugMsgToJobLog("\n Exception while Importing \n");
		      writeDebugMsgToJobLog(e.getMessage());
		      throw new ProcedureException(e.getMessage());
		    }     
		  }
		
		  
		  /**
		   * Parses a masking definition XML, overwrites its name, ADM name, target name and target
		   * type from the job, and imports it, returning the new GUID. The stream wins when both
		   * sources are given; any exception is printed and rethrown unchanged.
		   */
		  public String getMaskDefGuid(Connection connection, File xml ,InputStream xmlStream)
		    throws Exception
		  {
		    String ssguid = null;
		    try
		    {
		      // The handler is built on the repository connection, which the parsed Definition
		      // uses when importTo runs.
		      MetadataXMLHandler xmlhandler = new MetadataXMLHandler(connection);
		      if(xmlStream!=null){
		        Utilities.parseInputStream(xmlStream, xmlhandler);
		      }
		      else{
		        Utilities.parseXMLFile(xml, xmlhandler);
		      }
		      
		      // The handler's metadata object is cast through Object to Definition; a different
		      // type would fail here with ClassCastException.
		      Definition metadata = (Definition)(Object)xmlhandler.getMetadataObject();
		      
		      String defName = getVariableValueAsString("MASKING_DEFINITION_NAME");
		      if(defName == null || defName.length()==0){
		    	  throw new ProcedureException("\n\n Invalid MASKING Defination Name :"
			      		+ "Please provide a unique Masking defination name \n\n");
		      }
		      String admName = getVariableValueAsString("ADM_NAME");
		      if(admName == null || admName.length()==0){
		    	  throw new ProcedureException("\n\n Invalid ADM Name :"
			      		+ "Please provide a valid ADM name \n\n");
		      }
		      String targetName = dbTargetName;
		      String targetType = dbTargetType;
		      // The name checks above already reject empty values, so these guards only skip names
		      // made of whitespace, leaving the names from the XML in place.
		      if ((defName != null) && (!defName.trim().equals(""))) {
		        metadata.setName(defName);
		      }
		      if ((admName != null) && (!admName.trim().equals(""))) {
		        metadata.setAdmName(admName);
		      }
		      if ((targetName != null) && (!targetName.trim().equals(""))) {
		        metadata.setTarget(targetName);
		      }
		      if ((targetType != null) && (!targetType.trim().equals(""))) {
		        metadata.setTargetType(targetType);
		      }
		      // metadata is dereferenced by the setters above whenever the names are non-blank, so
		      // this check does not prevent a null Definition from failing earlier.
		      if (metadata != null) {
		        ssguid = metadata.importTo();
		      }
		    }
		    catch (Exception e)
		    {
		      // The stack trace goes to standard error and the same exception continues to
		      // importMaskingDef, which logs its message.
		      e.printStackTrace();
		      throw e;
		    }
		    return ssguid;
		  }
		}
