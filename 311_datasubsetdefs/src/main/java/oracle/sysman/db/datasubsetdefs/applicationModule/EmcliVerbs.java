/*
 * Runs the data subset EMCLI verbs: importing a dump file, importing a subset definition, and
 * exporting a subset definition. importDump validates the job parameters, then builds credential
 * references, picks the directory object, checks tablespace and schema remaps against the dump and
 * the target, and fills in defaults, editing the caller's map in place before it submits a
 * "SubsetImport" job. importModel checks the target, its license and that the name is free, writes
 * the uploaded definition into repository tables under a new id, and then submits a "SubsetGraph"
 * job. m_dbCredsRef is set only in setCredParameters, so that method must run before any method
 * that reads the database credential.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.faces.model.SelectItem;

import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetExport;
import oracle.sysman.db.datasubsetdefs.importExport.SubsetImport;
import oracle.sysman.db.datasubsetdefs.importExport.xmlhandler.SubsetDefinition;
import oracle.sysman.db.datasubsetdefs.subsetExec.SubsetExecUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.util.data.ImportBean;

/**
 * Subset EMCLI verbs
 */
public class EmcliVerbs
{

    /**
     * The locale comes from the execution context when the instance is built, so every localized
     * error message below uses the caller's locale.
     */
    Locale                  m_locale               = (EMExecutionContext
                                                           .getExecutionContext()).getLocale();
    ResourceBundle          m_bundle               = ResourceBundle
                                                           .getBundle("oracle.sysman.db.datasubsetdefs.model.DbDatasubsetdefsModelMsg",
                                                                   m_locale);
	/**
	 * Set only by setCredParameters. setDirectoryPath, setTableSpaceAndSchemaMaps, getImportBean
	 * and setOtherParameters call getCredential on it and throw NullPointerException if it has not
	 * been set yet.
	 */
	private EMCredentialReference m_dbCredsRef;
	/**
	 * Written by both validators from the target name and type; null means the target could not be
	 * resolved.
	 */
	private String              m_dbGuid;

	/**
	 * The order of steps matters: credentials must exist before the directory lookup connects to
	 * the target, and setDirectoryPath rewrites exportFileDir before setTableSpaceAndSchemaMaps
	 * reads the dump from that directory.
	 */
	public String importDump(Map <String,Object> jobParams, String user) throws Exception {

		/* To validate the parameters which are entered */
		validateImportDumpParameters(jobParams);

		/* preparing CredData object required to submit the job */
		setCredParameters(jobParams, user);

		/* preparing map results of directory parameters which are entered */
		setDirectoryPath(jobParams, user);

		/* preparing the tablespace and schema map parameters */
		setTableSpaceAndSchemaMaps(jobParams);

		/* setting some additional parameters which are needed */
		setOtherParameters(jobParams);

		/* submitting the job using job api */
		SubsetJobHandler jobHandler = new SubsetJobHandler((HashMap) jobParams, "SubsetImport", new Schedule());
		jobHandler.submitJob();
		// The job name is read back from the map because setOtherParameters may have replaced a
		// missing name with a generated one.
		String str = m_bundle.getString("IMPORT_SUBSET_DUMP_JOB_SUCCESS") + " ";
		str = str + "Job Name : " + jobParams.get("PARAM_JOB_NAME") + "\n";
		return str;
	}
	
	private void validateImportDumpParameters(Map <String,Object> jobParams) throws Exception{
		String targetName = (String)jobParams.get("targetDBName");
		String targetType = (String)jobParams.get("targetDBType");
		m_dbGuid = EmcliUtils.getTargetGuid(targetName, targetType);
		
		if(m_dbGuid == null){
			throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
		}
		
		//validate the target is one of the available targets
		ArrayList list = SubsetModelUtil.getAvailableTargets();
		// Each row is a String array whose first element is a target GUID; the resolved GUID must
		// match one of these rows.
		boolean bfound = false;
		for(Object o : list){
			String array[] = (String[])o;
			if(m_dbGuid.equals(array[0])){
				bfound = true;
				break;
			}
		}

		if(!bfound) {
			throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
		}

		// Feature usage is logged only after both target checks pass, and before the credential,
		// directory and import-type checks.
		SubsetExecUtils.logSubsetFeatureUsage(SubsetModelUtil.getRepConnection(), targetName, targetType);
		
		//validate the database credential parameters
		String dbCred = (String)jobParams.get("dbCred");
		String dbPrefCred = (String)jobParams.get("dbPrefCred");
		EmcliUtils.validateDbCred(dbPrefCred, dbCred, m_bundle);

		// The flag is required: the condition below unboxes it, so a missing value throws
		// NullPointerException rather than a localized error.
		Boolean useExtenalDir = (Boolean)jobParams.get("useExternalDir");
		String extDirObject = (String)jobParams.get("externalDir");
		// if checkbox is checked, one of the external directory object should be selected
		if(useExtenalDir && (extDirObject==null)){
			throw new IllegalArgumentException(m_bundle.getString("EXTERNAL_DIR_OBJECT_EMPTY_ERROR"));
		}

		String customDir = (String)jobParams.get("customDirPath");
		String subsetDirObject = (String)jobParams.get("exportFileDir");
		EmcliUtils.validateSubsetDirPath(customDir,subsetDirObject, m_bundle); // validates the custom dir path and directory object

		// Only checks that the type is known; the mapped value is stored later in
		// setOtherParameters. A missing type maps to "ALL" and passes.
		String importTp = getJobType((String)jobParams.get("importType"));
		if(importTp == null){
			throw new IllegalArgumentException(m_bundle.getString("INVALID_IMPORT_TYPE_ERROR"));
		}
}
   
    /*
     * setting some additional parameters which are needed to submit job
     * @throws Exception
     */
    public void setOtherParameters(Map<String,Object>jobParams) throws Exception{


    	//Preparing default job name if not given
        String jobName = EmcliUtils.getJobName((String)jobParams.get("PARAM_JOB_NAME"),"IMPORT_SUBSET_DUMP_");
        // Unknown types were rejected during validation, so this yields one of the three full type
        // names.
        String importTp = getJobType((String)jobParams.get("importType"));
        
        // Getting DBRole from credentials 
		String dbRole = " ";
		// Only a DBRole of "sysdba", in any case, gives "as sysdba"; any other role leaves a
		// single space.
		String role = new String(m_dbCredsRef.getCredential().getAttributeValue("DBRole"));
		if(role.equalsIgnoreCase("sysdba"))
			dbRole = "as sysdba";
        
		//getting the id for generating script files
        Connection Repconn = SubsetModelUtil.getRepConnection();
        // Draws a fresh value from a repository sequence on each call, so each submitted job gets
        // its own script id.
        String seqId = SubsetExecUtils.getNextFromSequence(Repconn,
                "DB_DSM_SCRIPTS_ID_SEQ");

        // getting max import threads and tablespace compression info
		String maxImp = (String)jobParams.get("maxImpThreads");
		// Defaults to a single import thread when the caller gives no value.
		if(maxImp == null){
			maxImp = "1";
		}
		
		// Overwrites entries in the caller's map; for example an importType of "DATA_T_L" is
		// stored as "DATA_TRUNCATE_LOAD".
		jobParams.put("maxImpThreads",maxImp);
		jobParams.put("importType",importTp);
		// Tablespace compression is always passed as "false" on this path.
		jobParams.put("tbspCompression", "false");
		jobParams.put("seqId",seqId);
		jobParams.put("DBRole", dbRole);
		jobParams.put("PARAM_JOB_NAME", jobName);

		String desc = (String)jobParams.get("PARAM_JOB_DESCRIPTION");
		
		// if nothing is specified write space to avoid setting null value
		if(desc == null){
			// A single space stands in for a missing description, so the job parameter is never
			// null.
			jobParams.put("PARAM_JOB_DESCRIPTION", " ");
		}
		
		// when encrypted parameter is false put emptystring to avoid setting null
		String p = (String)jobParams.get("encryptPassword");
		if(p == null){
			// An empty string is stored when no password is given, so the job parameter is never
			// null.
			jobParams.put("encryptPassword", "");
		}
		String fileName = (String)jobParams.get("exportFileName");
		if(fileName == null){
			// Same default name that getImportBean uses. getImportBean runs earlier and applies
			// that default itself.
			jobParams.put("exportFileName", "EXPDAT%U.DMP");
		}
}
   
    /*
     * setting directory path parameter
     * @throws Exception
     */
    public void setDirectoryPath(Map<String,Object> jobParams, String user) throws Exception{
    		// Needs m_dbCredsRef to be set, because it connects to the target database with that
    		// credential.
    		String targetName = (String)jobParams.get("targetDBName");
    		String targetType = (String)jobParams.get("targetDBType");
    		Connection Repconn = SubsetModelUtil.getRepConnection();
    		// The target connection is closed in the finally block below. The repository
    		// connection is not closed here.
    		Connection conn = EmcliUtils.getDBConnection(targetName, targetType, Repconn, m_dbCredsRef.getCredential());
    		try {
    		// Each row holds two strings: the directory object name and its path on the target.
    		ArrayList drows = SubsetModelUtil.executeQuery(conn, "select directory_name,directory_path from dba_directories order by directory_name",
				null, 2);
		HashMap dirObjMap = new HashMap();
		List<SelectItem> nonAsmDirObjectList = new ArrayList<SelectItem>();
		List<SelectItem> dirObjectList = new ArrayList<SelectItem>();

		for(int i=0;i<drows.size();i++){
			String[] drow = (String[])drows.get(i);
			// Maps each directory object name to its path; the path of the chosen object is looked
			// up from this map further down.
			dirObjMap.put(drow[0],drow[1]);
			dirObjectList.add(new SelectItem(drow[0].toString()));
                       if(!(drow[1].toString().startsWith("+")))
			nonAsmDirObjectList.add(new SelectItem(drow[0].toString()));

		}
		String dirObject = (String)jobParams.get("exportFileDir");
		String customPath = (String)jobParams.get("customDirPath");
	    	// The flag is removed so it is not passed to the job. It is unboxed right away, so it
	    	// must be present.
	    	Boolean useExtenalDir = (Boolean)jobParams.remove("useExternalDir");
	    	if(useExtenalDir)// if checkbox is checked, one of the external directory object should be selected
	    	{
	    		dirObject = (String)jobParams.get("externalDir");
	    	}
		/*
		  creating new directory object if the user enters any custom path.
		*/
	    	else if(customPath != null)
		{
			// Tries SUBSET_DIR_<user>_0, _1 and so on until a name is not in the target's
			// directory list; for example, if _0 and _1 exist, counter ends at 2.
			int counter = 0;
			dirObject = "SUBSET_DIR_"+user;
			while(dirObjMap.get(dirObject+"_"+counter)!= null)
			{
			 	counter++;
			}
			// The user part of the new name comes from the execution context's EM user, and the
			// suffix is the probed counter.
			dirObject = "SUBSET_DIR_"+EMExecutionContext.getExecutionContext().
					getEMUser()+"_"+counter;
			// The new object is added to the map so the path lookup below also finds it.
			dirObjMap.put(dirObject, customPath);
			EmcliUtils.createDirectoryObject(conn, dirObject, customPath);
		}
		// old dirObject will be replaced with the new one if new one is given as custom directory
		// else same value will be set as it is not an external directory object or new custom one also.
		jobParams.put("exportFileDir", dirObject);
		// Null if the chosen name is not one of the target's directory objects.
		String execBundleLocation = (String)dirObjMap.get(dirObject);
		String logFileName = (String)jobParams.get("logFileName");
		// Defaults to "IMPORT.LOG". The log goes to the same directory object as the dump.
		if(logFileName == null){
			logFileName = "IMPORT.LOG";
		}
		jobParams.put("execBundleLocation", execBundleLocation);
		jobParams.put("logFileDir", dirObject);
		jobParams.put("logFileName", logFileName);
    		} finally {
    			if (conn != null) {
    				conn.close();
    			}
    		}
	}
    
    /*
     * tablespace and schema map parameters
     * @throws Exception
     */
    public void setTableSpaceAndSchemaMaps(Map<String,Object> jobParams) throws Exception{

		// getImportBean reads exportFileDir, which setDirectoryPath has already replaced, so the
		// dump is read from the directory that was chosen.
		ImportBean importBean = getImportBean(jobParams);

		Connection repConn = SubsetModelUtil.getRepConnection();

		String targetName = (String)jobParams.get("targetDBName");
		String targetType = (String)jobParams.get("targetDBType");

		//reading the tablespace and schema lists from dump file

		Vector sourceTS = null;
		try{
			// Reads the tablespace names stored in the dump; any failure is rethrown as a
			// localized IllegalArgumentException that keeps the cause.
			sourceTS = importBean.performImportRead(importBean.getTargetName(), "TABLESPACES");
		}catch(Exception e){
			throw new IllegalArgumentException(m_bundle.getString("ERROR_WHILE_READING_DUMP"),e); 
		}

		//checking if tablespace remap is to be done
		String tablespaceMap = (String)jobParams.remove("tbspOptions");
		String sourceTbsp = "";
		String destTbsp = "";
		String tablespace;
		if(tablespaceMap!=null)
		{
			// tablespaces remap
			Set<String> destTS = EmcliUtils.getDestinationTableSpaces(targetName, targetType, repConn, m_dbCredsRef.getCredential());

			try{
				// The format is "SRC:DST;SRC:DST". For example "users:tbs1;example:tbs2" gives
				// sourceTbsp "USERS, EXAMPLE, " and destTbsp "TBS1, TBS2, ". A pair without a
				// colon fails on vals[1].
				String[] tablespcMap = tablespaceMap.split(";");
				for(String tblmap:tablespcMap){
					String[] vals = tblmap.split(":");

					String source = vals[0].toUpperCase(Locale.ROOT);
					if(!sourceTS.contains(source)){
						throw new IllegalArgumentException(m_bundle.getString("INVALID_SOURCE_TABLE_SPACE") + " " + source);
					}
					sourceTbsp = sourceTbsp + source + ", " ;

					String dest = vals[1].toUpperCase(Locale.ROOT);

					if(!destTS.contains(dest)){
						throw new IllegalArgumentException(m_bundle.getString("INVALID_DESTINATION_TABLE_SPACE") + " " + dest);	
					}
					destTbsp = destTbsp + dest + ", " ;
				}

			}catch(Exception e){
				// Catches both the invalid-name errors above and parse failures, and wraps them
				// with the parse error text followed by the original message.
				throw new IllegalArgumentException(m_bundle.getString("TABLE_SPACE_PARSE_ERROR")+ " " + e.getMessage(),e);
			}
			tablespace = "REMAP_TBSP";
		}
		else
		{
			tablespace = "DEFAULT_TBSP";
		}
		// The input map string is taken out here; the same key is set below to the comma-separated
		// list of source schemas.
		String schemaMap = (String)jobParams.remove("sourceSchema");
		String sourceSchema = "";
		String destSchema = "";

		if(schemaMap!=null)
		{

			// Schema names come from the dump only when a map is given. A read failure here is not
			// wrapped and propagates as is.
			Vector sourceSchemas = importBean.performImportRead(importBean.getTargetName(), "USER");

			// SYS is dropped from the list, so it can never be used as a remap source.
			if(sourceSchemas.contains("SYS"))
			{
				sourceSchemas.remove("SYS");
			}

			Set<String> destSchemas = EmcliUtils.getDestinationSchemas(targetName, targetType, repConn, m_dbCredsRef.getCredential());

			try{
				String[] schmMap = schemaMap.split(";");
				for(String schmap:schmMap)
				{
					String[] vals = schmap.split(":");
					String source = vals[0].toUpperCase(Locale.ROOT);
					if(!sourceSchemas.contains(source)) throw new IllegalArgumentException(m_bundle.getString("INVALID_SOURCE_SCHEMA") + ": " + source);
					sourceSchema=sourceSchema + source + ", " ;

					String dest = vals[1].toUpperCase(Locale.ROOT);

					if(!destSchemas.contains(dest))
					{
						throw new IllegalArgumentException(m_bundle.getString("INVALID_DESTINATION_SCHEMA") + ": " +dest);	
					}
					destSchema = destSchema + dest + ", " ;
				}

			}catch(Exception e){
				// Wraps invalid names and malformed pairs alike, appending the original message.
				throw new IllegalArgumentException(m_bundle.getString("SCHEMA_MAP_PARSE_ERROR")+ ": " + e.getMessage());
			}

		}
		
		// preparing all the five parameter: tableSpaceoptions, sourceTbsp, destTbsp,
		// sourceSchema, desSchema parameters.
		jobParams.put("tbspOptions", tablespace);
		// With no map given, all four lists are empty strings. When filled, they keep the trailing
		// ", ".
		jobParams.put("sourceTbsp", sourceTbsp);
		jobParams.put("destTbsp", destTbsp);
		jobParams.put("sourceSchema", sourceSchema);
		jobParams.put("destSchema", destSchema);
		
    }
    
     /**
      * Builds a non-network-mode ImportBean that logs in to the target with the stored database
      * credential and reads a single dump file from a single directory object.
      */
     private ImportBean getImportBean(Map<String,Object> jobParams) throws Exception{
		// Open target and repository connections
		String targetName = (String)jobParams.get("targetDBName"); 
		String targetType = (String)jobParams.get("targetDBType"); 
		Connection repConn = SubsetModelUtil.getRepConnection();
		Connection conn = EmcliUtils.getDBConnection(targetName, targetType, repConn, m_dbCredsRef.getCredential());

		ImportBean importBean = new ImportBean();
		importBean.setNetworkMode(Boolean.FALSE);
		EMCredential emc = m_dbCredsRef.getCredential();
		importBean.setTargetUserName(new String(emc.getAttributeValue("DBUserName")));
		importBean.setTargetPassword(new String(emc.getAttributeValue("DBPassword")));
		importBean.setTargetRole(new String(emc.getAttributeValue("DBRole")));
		// Both connections are cast to EMConnection, so the helper methods must return that type
		// or a ClassCastException follows.
		importBean.init((EMConnection)conn, (EMConnection)repConn, targetName, targetType);

		Vector importFileDir = new Vector();
		String exportDir = (String)jobParams.get("exportFileDir");
		importFileDir.addElement(exportDir);

		importBean.setFileDirectoryObjects(importFileDir);

		Vector importFile = new Vector();
		String fileName = (String)jobParams.get("exportFileName");

		if(fileName == null)
		{
			fileName = "EXPDAT%U.DMP";
		}

		importFile.addElement(fileName);
		
		//get the value for query param dumpEncrypted and set the encryption key  
		String dumpEncrypted = (String)jobParams.get("isEncrypted");
		String ep = (String)jobParams.get("encryptPassword");
		// Boolean.parseBoolean is true only for "true", ignoring case. A missing or other value
		// leaves the encryption key unset.
		if(Boolean.parseBoolean(dumpEncrypted)){
			importBean.setEncryptionKey(ep);
		}
		
		importBean.setImportFile(importFile);

		return importBean;

		}
     
   /*
    * preparing CredData object required to submit the job
    * @throws Exception
    */
    public void setCredParameters(Map<String,Object> params,String user) throws Exception{

		// Also sets m_dbCredsRef, which the later steps of importDump depend on.
		CredentialData credData = new CredentialData();
		String targetName = (String)params.get("targetDBName"); 
		String targetType = (String)params.get("targetDBType"); 
		String hostCred = (String)params.get("hostCred");
		EMCredentialReference hostCredsRef = null;	
	
		
		// Without a named host credential, the preferred host credential set "DBHostCreds" is
		// used.
		if(hostCred == null)
		{
			// get host cred set
			hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host",
					"DBHostCreds", null, null);
		}
		else
		{
			// get named cred
			hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user,
					hostCred, null, null);
		}
		
		// Only references of the credential-set type are bound to the target name and type; named
		// credentials are used as they are.
		if(hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
		{
			((EMCredentialReferenceForCredSet) hostCredsRef).setTargetName(targetName,targetType);
		}

		String dbCred = (String)params.get("dbCred");
		String dbPrefCred = (String)params.get("dbPrefCred");
	

		credData.addCredential(new JobTarget(targetName, targetType),
				"import_subset_job_host_creds", hostCredsRef);

		// When both are given, the preferred credential set wins over the named database
		// credential.
		if(dbPrefCred != null)
		{
			m_dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
					dbPrefCred, null, null);
			EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) m_dbCredsRef;
			ref.setTargetName(targetName);
		}
		else
		{
			m_dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(user,
					dbCred, null, null);
		}

		if(m_dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
		{
			((EMCredentialReferenceForCredSet)m_dbCredsRef).setTargetName(targetName,targetType);
		}

		credData.addCredential(new JobTarget(targetName, targetType),
				"import_subset_job_db_creds",m_dbCredsRef );

		// set creds in params
		params.put("credData", credData);
 }
    
    /**
     * Maps the short import type, ignoring case: null or "ALL" gives "ALL", "DATA_T_L" gives
     * "DATA_TRUNCATE_LOAD", "DATA_A_L" gives "DATA_APPEND_LOAD", and anything else gives null.
     */
    private String getJobType(String importTp)
    {
        if (importTp == null) {
            importTp = "ALL";
        }
        else if (importTp.equalsIgnoreCase("ALL"))
            importTp = "ALL";
        else if (importTp.equalsIgnoreCase("DATA_T_L"))
            importTp = "DATA_TRUNCATE_LOAD";
        else if (importTp.equalsIgnoreCase("DATA_A_L"))
            importTp = "DATA_APPEND_LOAD";
        else
            return null;

        return importTp;
    }
    
    
    /**
     * Gets subset definition as stream
     * 
     * @param modelName
     *            Model Name
     * @param out
     *            Output stream where content will be written
     * @throws Exception
     *             Throws exception if any error occured.
     */
    public void exportModel(String modelName, OutputStream out)
            throws Exception
    {

        // -1 means no subset definition has this name.
        int dsmId = EmcliUtils.getSubsetDefinitionId(modelName);

        if (dsmId == -1) {
            throw new IllegalArgumentException(m_bundle.getString("INVALID_MODEL_NAME"));
        }

        SubsetExportBean seb = new SubsetExportBean(dsmId);
        SubsetDefinition sd = seb.getXMLDataModel();
        SubsetExport se = new SubsetExport(sd, out);
        // The local out is replaced by the stream SubsetExport returns, and that stream is flushed
        // but not closed.
        out = se.getStreamFromModel();
        out.flush();
    }
    
    
    /**
     * @param modelName
     *            Subset definition name
     * @param adm
     *            Application data model name
     * @param srcDb
     *            Source database target name
     * @param dbTargetType
     *            Source database target type
     * @param dbPrefCred
     *            Preferred database credential set
     * @param dbNamedCreds
     *            Named database credential
     * @param desc
     *            Description
     * @param uploadedInputStream
     *            Uploaded Stream
     * @param user
     *            Owner
     * @param jobName
     *            Job name
     * @param jobDesc
     *            job description
     * @return returns string with success message and job name
     * @throws Exception
     */

    public String importModel(String modelName, String adm,
            String srcDb, String dbTargetType, String dbPrefCred,
            String dbNamedCreds, String desc, InputStream uploadedInputStream,
            String user, String jobName, String jobDesc)
        throws Exception
    {
        // All checks run before a sequence value is drawn or any repository row is written.
        validateImportSubset(modelName, dbPrefCred, dbNamedCreds, srcDb,
                dbTargetType);

        Connection reposConn = SubsetModelUtil.getRepConnection();
        // The new definition id; every table update below is keyed by it.
        String dsmId = ADMUtils.getNextFromSequence(reposConn,
                "DB_DSM_ID_SEQ");

        SubsetImport si = new SubsetImport(uploadedInputStream);
        SubsetDefinition dsm = si.getDefinition();

        // These command arguments override the matching values in the uploaded definition.
        dsm.setADMNAME(adm);
        dsm.setNAME(modelName);
        dsm.setTARGETNAME(srcDb);
        dsm.setTARGETTYPE(dbTargetType);
        dsm.setOWNER(user);
        dsm.setDESCRIPTION(desc);
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int ddrmId;
        try {
            // Resolves the application data model name to its id for the job. An unknown name
            // raises an error before any definition row is written.
            String query = "select ddrm_id from db_ddrm_defs where name=?";
            stmt = reposConn.prepareStatement(query);
            stmt.setString(1, adm);
            rs = stmt.executeQuery();
            if (rs.next()) {
                ddrmId = rs.getInt(1);
            } else {
                throw new Exception("Wrong model name");
            }

        } finally {
            JDBCUtil.close(stmt, rs);

        }
        // All of these writes use the same dsmId and connection. The masking definition step
        // follows the five SubsetExecUtil table updates.
        SubsetExecUtil.updateDSMDefsTable(reposConn, dsm, dsmId);
        SubsetExecUtil.updateDSMAppsTable(reposConn, dsm, dsmId);
        SubsetExecUtil.updateDSMRulesTable(reposConn, dsm, dsmId);
        SubsetExecUtil.updateDSMRuleParamsTable(reposConn, dsm, dsmId);
        SubsetExecUtil.updateDSMColumnRulesTable(reposConn, dsm, dsmId);
        EmcliUtils.updateMaskingDefsInfo(reposConn, dsmId,
                dsm.getMASKINGDEFS().getMASKINGDEF(), m_bundle);

        if (jobName == null) {
            // Default name, for example "APP_DETAIL_COLLECTION_" followed by the next value of
            // DB_DSM_JOB_NAME_SEQ.
            jobName = "APP_DETAIL_COLLECTION_"
                    + ADMUtils.getNextFromSequence(reposConn,
                            "DB_DSM_JOB_NAME_SEQ");
        }

        EMCredentialReference dbCredsRef;

        // As in setCredParameters, a preferred credential set takes precedence over a named
        // credential. Here the set is bound to the target name only.
        if (dbPrefCred != null) {
            dbCredsRef = EMCredentialObjectFactory
                    .createCredentialReferenceUsingSetName(dbTargetType,
                            dbPrefCred, null, null);
            EMCredentialReferenceForCredSet ref = (EMCredentialReferenceForCredSet) dbCredsRef;
            ref.setTargetName(srcDb);
        } else {
            dbCredsRef = EMCredentialObjectFactory
                    .createCredentialReferenceUsingNamedCred(user, dbNamedCreds,
                            null, null);

        }
        HashMap jobParams = new HashMap();
        // The application data model id is passed as a string, while dsmId is passed as the
        // sequence string.
        jobParams.put("admId", Integer.toString(ddrmId));
        jobParams.put("mode", "import");
        jobParams.put("dsmId", dsmId);
        jobParams.put("targetName", srcDb);
        jobParams.put("targetType", dbTargetType);
        jobParams.put("dbCredRef", dbCredsRef);
        jobParams.put("PARAM_JOB_NAME", jobName);
        jobParams.put("PARAM_JOB_DESCRIPTION", jobDesc);

        // The job is submitted with a new default Schedule.
        SubsetJobHandler jobHandler = new SubsetJobHandler(jobParams,
                "SubsetGraph", new Schedule());
        jobHandler.submitJob();
        String str = m_bundle
                .getString("IMPORT_SUBSET_DEFINITION_JOB_SUCCESS")
                + " ";
        str += ("Job Name : " + jobName + "\n");

        return str;
    }

    private void validateImportSubset(String modelName,
            String dbPrefCred, String dbNamedCreds, String targetName, String targetType
            )
        throws SQLException
    {

        // Resolves the GUID that the license check below needs; an unknown name or type fails
        // first.
        m_dbGuid = EmcliUtils.getTargetGuid(targetName, targetType);
        
        if (m_dbGuid == null) {
            throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
        }

        Connection reposConn = SubsetModelUtil.getRepConnection();
        // Fails only when the target has neither the "db_mas" license nor a PDB license, and
        // reports the same message as an unknown target.
        if (!SubsetExecUtils.hasLicense(reposConn, m_dbGuid,
                "db_mas") &&
                !SubsetExecUtils.hasPdbLicense(reposConn, m_dbGuid)){
            throw new IllegalArgumentException(m_bundle.getString("INVALID_TARGET_NAME_TYPE"));
        }

        SubsetExecUtils.logSubsetFeatureUsage(reposConn, targetName, targetType);

        int id = EmcliUtils.getSubsetDefinitionId(modelName);
        // The opposite of exportModel: here the name must not exist yet.
        if (id != -1) {
            throw new IllegalArgumentException(m_bundle.getString("DEFINITION_ALREADY_EXISTS"));
        }
        
        EmcliUtils.validateDbCred(dbPrefCred,dbNamedCreds,m_bundle);
        
    }
    
    


}
