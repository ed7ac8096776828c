package oracle.sysman.emo.db.pdb.config;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.PatchInfo;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.DumpTypeInfo;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.PDBInfo;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.discovery.PDBDiscoveryManager;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbcreate.DefaultCustomOptions;
import oracle.sysman.emo.util.dbcreate.FileAttributesCustomOptions;
import oracle.sysman.emo.util.dbcreate.template.Datafile;
import oracle.sysman.emo.util.dbcreate.template.Datafiles;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;
import oracle.sysman.emo.util.pdbrefresh.beans.PdbTargetBean;
import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * The <code>PDBConfigUtil</code> class is a utility class for the
 * helper functions used by the PDB Config task implementations.
 */

public final class PDBConfigUtil
{

    public static final int DB_UNIQUE_NAME_MAX_LENGTH = 30;

    private static final Logger                        s_log = Logger.getLogger(PDBConfigUtil.class);
    private static final String         DF_TYPE_SEP = ",";
    private static final String         DF_FILE_SEP = ";";
    private static final String         SWLIB_SEP = "/";
    
    private static final String         NULL = "null";
    private static final String         INIT_PARAM_DB_CREATE_FILE_DEST = "db_create_file_dest";
    
    private static final String UPPER_CASE_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER_CASE_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String NUMBERS = "0123456789";

    private static final SecureRandom s_random = new SecureRandom();

    private static final String SQL_NAME = "(?:\\p{L}[\\p{L}\\p{N}_$#]*|\"[^\"\\u0000]+\")";
    private static final Pattern SQL_NAME_PATTERN = Pattern.compile(SQL_NAME);
    private static final Pattern DB_LINK_NAME_PATTERN =
        Pattern.compile(SQL_NAME + "(?:\\." + SQL_NAME + ")*(?:@" + SQL_NAME + ")?");

    private static String executeDescribe =
              "BEGIN\n"
            + "DBMS_PDB.DESCRIBE(? , ?);\n"
            + "END;";
    
    private static String executePlugCompatibility =
              "BEGIN\n"
            +"  :1 := \n"
            +"    CASE DBMS_PDB.CHECK_PLUG_COMPATIBILITY(:2,:3)\n"
            +"    WHEN TRUE THEN 1\n"
            +"    ELSE 0\n"
            +"  END;\n"
            +"END;";
    
    private static final String PDB_RESTRICTED_STATUS = "SELECT restricted FROM v$pdbs WHERE name=?";

    private static final String GET_PDB = "SELECT name FROM v$pdbs WHERE name=?";
    private static final String TEMP_FILE_SIZE =
        "SELECT sum(sum(bytes)/1024/1024/1024) temp_gb FROM dba_temp_files group BY tablespace_name";

    private static final String GET_INIT_PARAM_VALUE = "SELECT value FROM v$parameter WHERE name = ?";
    public static final String GET_SYSTEM_TABLESPACE_DATAFILE_LOCATION =
        "SELECT name FROM v$datafile WHERE ts#=(SELECT DISTINCT ts# FROM v$tablespace WHERE name='SYSTEM')";
    public static final String CHECK_DB_LINK_EXISTENCE =
        "SELECT COUNT(1) FROM all_db_links WHERE db_link=?";
    public static final String GET_DB_GLOBAL_NAME =
        "SELECT GLOBAL_NAME FROM GLOBAL_NAME";
    
    public static int getNoOfPDBsInCDB(String targetCDBName, String targetCDBType) throws PDBException
    {
        int countPDBs = -1;

        Database db = TargetUtils.getDatabase(targetCDBName, targetCDBType);
        ConsolidatedDB cdb = null;
        if(db instanceof ConsolidatedDB)
        {
           cdb = (ConsolidatedDB)db;
        }
        if (cdb != null)
        {
            countPDBs = cdb.getPluggableDBCount();
        }
        return countPDBs;

    }

    public static int getNoOfPDBsInCDB(ConsolidatedDB cdb) throws PDBException
    {
        int countPDBs = -1;

        if(cdb != null)
        {
            countPDBs = cdb.getPluggableDBCount();
        }

        return countPDBs;

    }
    
    
    public enum PDBValidationStatus
    {
        PDB_NAME_EXISTS_ERROR,
        PDB_NAME_ERROR,
        PDB_GDB_NAME_MATCH,
        PDB_NAME_VALID
    }
    
    public enum PDBRemoteValidationStatus 
    {
        SUCCESS, ERROR, ALERT, WARNING;
        
        private static String[] error = new String[]{"FAILED_ERROR", "FAILED_FATAL"};
        private static String[] warn = new String[]{"FAILED_WARNING"};
        private static String[] alert = new String[]{"ALERT"};
        
        public static PDBRemoteValidationStatus getEnum(String status)
        {
            for(String e:error)
            {
                if(e.equalsIgnoreCase(status))
                {
                    return ERROR;
                }
            }
            for(String w:warn)
            {
                if(w.equalsIgnoreCase(status))
                {
                    return WARNING;
                }
            }
            for(String a:alert)
            {
                if(a.equalsIgnoreCase(status))
                {
                    return ALERT;
                }
            }
            return SUCCESS;
        }
        
        public static String getReadableString(PDBRemoteValidationStatus v)
        {
            switch(v)
            {
            case SUCCESS: return "Success";
            case ERROR: return "Error";
            case WARNING: return "Warning";
            case ALERT: return "Alert";
            }
            return "Success";
        }
    }
    
    // -----------------ValidationCheck for PDB CREATION--------------------------
    public static PDBValidationStatus isValidPDBName(String pdbName, ConsolidatedDB cdb) throws PDBException
    {

        if (pdbName == null
            || pdbName.trim().length() == 0)
        {
            return PDBValidationStatus.PDB_NAME_ERROR;
        }
        
        /*
         * Checking the length of the PDB name as it should be up to (and
         * including) DB_UNIQUE_NAME_MAX_LENGTH
         */
        if (pdbName.trim().length() > DB_UNIQUE_NAME_MAX_LENGTH)
        {
            return PDBValidationStatus.PDB_NAME_ERROR;
        }

        /*
         * Checking PDB name characters: they can be a combination of lower
         * case/upper case characters, numbers and/or underscores
         */
        for (int i = 0; i < pdbName.length(); i++)
        {
            char ch = pdbName.charAt(i);
            if (!Character.isLetterOrDigit(ch))
            {
                if (ch != '_')
                {
                    return PDBValidationStatus.PDB_NAME_ERROR;
                }
            }

        }
        // PDB name must start with a letter
        int ch = pdbName.charAt(0);
        if (!Character.isLetter(ch))
        {
            return PDBValidationStatus.PDB_NAME_ERROR;
        }
        if (pdbName.equalsIgnoreCase(cdb.getName()))
        {
            return PDBValidationStatus.PDB_GDB_NAME_MATCH;
        }
        // Check for pdb name conflict by comparing with the pluggable
        // databases already present in the consolidated database
        List<PluggableDB> pdbs = cdb.getPluggableDBs();
        if (pdbs != null)
        {
            for (PluggableDB pdb : pdbs)
            {
                if (pdb.getName().equalsIgnoreCase(pdbName))
                {
                    return PDBValidationStatus.PDB_NAME_EXISTS_ERROR;
                }
            }
        }
        else
        {
            s_log.warning("Could not fetch the list of pluggable databases"
                        + " which belong to the target '" + cdb.getTargetName() + "'.");
        }

        return PDBValidationStatus.PDB_NAME_VALID;
    }
    
    public static ConsolidatedDB getConsolidatedDB(String targetCDBName, String targetCDBType) throws PDBException
    {
    	Database db = TargetUtils.getDatabase(targetCDBName, targetCDBType);
    	ConsolidatedDB cdb = null;
    	if(db instanceof ConsolidatedDB)
    	{
    		cdb = (ConsolidatedDB)db;
    	}
    	return cdb;
    }
    
    /**
     * fetch source datafiles properties to generate default conversion bean
     * @param conn source cdb connection
     * @param srcCDBTargetName source cdb target name
     * @param srcCDBTargetType source cdb target type
     * @param srcPdbTargetName source pdb target name
     * @return list of conversion beans
     * @throws Exception
     */
    public static List<DatafileConvertBean> getDefSrcFileNameConvertForSnapshotClone(Connection conn,
        String srcCDBTargetName, String srcCDBTargetType, String srcPdbTargetName) throws Exception 
    {
        String pdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String datafileQuery =
            "SELECT file_name, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) mb, tablespace_name FROM "
                + "cdb_data_files WHERE con_id =(select con_id from v$pdbs where name=?)";
        String tempfileQuery =
            "SELECT file_name, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) mb, tablespace_name FROM "
                + "cdb_temp_files WHERE con_id =(select con_id from v$pdbs where name=?)";
        List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean> (); 
        try {
            pStmt = conn.prepareStatement(datafileQuery);
            pStmt.setString(1, pdbName.toUpperCase());
            rs = pStmt.executeQuery();

            if (rs != null) 
            {
                while (rs.next()) {
                    DatafileConvertBean dfcb = new DatafileConvertBean();
                    
                    dfcb.setFrom(rs.getString(1));
                    dfcb.setTo(rs.getString(1));
                    dfcb.setSize(rs.getLong(2));
                    dfcb.setTablespace(rs.getString(3));
                    dfcb.setTemp(false);
                    
                    sourceFileConvert.add(dfcb);
                }
            }
        } catch (Exception sqle) {
            s_log.severe("Error while getting datafile info for PDB " + pdbName, sqle);
            throw sqle;
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        try {
            pStmt = conn.prepareStatement(tempfileQuery);
            pStmt.setString(1, pdbName.toUpperCase());
            rs = pStmt.executeQuery();

            if (rs != null) 
            {
                while (rs.next()) {
                    DatafileConvertBean dfcb = new DatafileConvertBean();
                    
                    dfcb.setFrom(rs.getString(1));
                    dfcb.setTo(rs.getString(1));
                    dfcb.setSize(rs.getLong(2));
                    dfcb.setTablespace(rs.getString(3));
                    dfcb.setTemp(true);
                    
                    sourceFileConvert.add(dfcb);
                }
            }
        } catch (SQLException sqle) {
            s_log.severe("Error while getting datafile info for PDB " + pdbName, sqle);
            throw sqle;
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        return sourceFileConvert;
    }
    
    public static Map<PDBRemoteValidationStatus, List<String>> pdbIdentificationRemoteValidation(PDBCreateBean bean, boolean isGetDatafileInfo) throws Exception
    {
        //prepare validation steps
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
        DatabaseInfo sourceDbInfo = null;
        DumpTypeInfo dumpTypeInfo = null;
        ValidationStep step1 = null;
        ValidationStep step2 = null;

        String step1Name = "Pluggable Database Identification Verification";
        String step2Name = "Pluggable Database Metadata File Check";

        //first step for identification check
        step1 = new ValidationStep("RConfigValidation");
        step1.setValidationName(step1Name);
        
        ArrayList validationTaskIds = new ArrayList();
        validationTaskIds.add("oracle.sysman.assistants.common.validation.PDBIdentificationCheck");
        step1.setValidationTaskIds(validationTaskIds);

        CDBSpecificDetails details = bean.getReferenceCDB();
        sourceDbInfo = new DatabaseInfo(details.getOracleHome());
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(),
            details.getCdbTargetType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details
            .getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setCDB(true);
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(
            bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));
        
        // Adding Pluggable name info
        ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();
        for(String pdbName: details.getPdbNames())
        {
            PDBInfo pdbInfo = new PDBInfo();
            pdbInfo.setPdbName(pdbName);
            pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
            pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
            pdbInfos.add(pdbInfo);
        }
        
        step1.setSourceDbInfo(sourceDbInfo);
        step1.setPdbInfos(pdbInfos);
        
        stepList.add(step1);
        
        Datafiles dfHandler = null;
        try 
        {
            Map<PDBRemoteValidationStatus, List<String>> validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(),"host",
                details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
            
            if(dfHandler != null && validationMsgs != null && !validationMsgs.containsKey(PDBRemoteValidationStatus.ERROR))
            {
                bean.setMinRequiredStorageSizeInMB(Long.toString(dfHandler.getTotalDatafilesSizeInMB()));
            }
            return validationMsgs;
        }
        catch(Exception e)
        {
            throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " +e.toString());
        }
    }
    
    public static Map<PDBRemoteValidationStatus, List<String>> pdbSwlibTemplateRemoteValidation(PDBCreateBean bean, boolean isGetDatafileInfo) throws Exception
    {
        Map<PDBRemoteValidationStatus, List<String>> validationMsgs = new HashMap<PDBRemoteValidationStatus, List<String>>();
        //prepare validation steps
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
        DatabaseInfo sourceDbInfo = null;
        DumpTypeInfo dumpTypeInfo = null;
        ValidationStep step2 = null;

        String step2Name = "Pluggable Database Metadata File Check";

        CDBSpecificDetails details = bean.getReferenceCDB();
        sourceDbInfo = new DatabaseInfo(details.getOracleHome());
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(),
            details.getCdbTargetType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details
            .getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setCDB(true);
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(
            bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));
        
        // Adding Pluggable name info
        ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();
        for(String pdbName: details.getPdbNames())
        {
            PDBInfo pdbInfo = new PDBInfo();
            pdbInfo.setPdbName(pdbName);
            pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
            pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
            pdbInfos.add(pdbInfo);
        }
        
        Datafiles dfHandler = null;
        //step for metadata file check
        dumpTypeInfo = new DumpTypeInfo();
        
        step2 = new ValidationStep("RConfigValidation");
        step2.setValidationName(step2Name);
        step2.setPdbInfos(pdbInfos);
        ArrayList validationTaskIds1 = new ArrayList();
        validationTaskIds1.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");
        step2.setValidationTaskIds(validationTaskIds1);
        step2.setSourceDbInfo(sourceDbInfo);
        
        ArrayList infoIds1 = new ArrayList();
        infoIds1.add("oracle.sysman.assistants.common.info.PDBDatafileInfoTask");
        step2.setInfoIds(infoIds1);
        /*
         * info handler
         */
        dfHandler = new Datafiles();
        Hashtable infoHandlerMap1 = new Hashtable();
        infoHandlerMap1.put("oracle.sysman.assistants.common.info.PDBDatafileInfoTask", dfHandler);
        step2.setInfoHandlerMap(infoHandlerMap1);
        
        String urn = bean.getSwlibPdbDump();
        EMConnection connection = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        String xml = getSWLIBAttachment(urn, connection);
        if(xml != null)
        {
            DefaultCustomOptions defaultCO = new DefaultCustomOptions();
            defaultCO.setXml(xml);
            step2.setCustomOptions(defaultCO);
            step2.setDumpTypeInfo(dumpTypeInfo);
            stepList.add(step2);
        }
        
        try 
        {
            validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(),"host",
                details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
            if(dfHandler != null && validationMsgs != null && !validationMsgs.containsKey(PDBRemoteValidationStatus.ERROR) && isGetDatafileInfo)
            {
                bean.setMinRequiredStorageSizeInMB(Long.toString(dfHandler.getTotalDatafilesSizeInMB()));
                HashMap<String, Datafile> datafiles = dfHandler.getDatafiles();
                if(datafiles != null)
                {
                    List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean> ();
                    List<DatafileConvertBean> destinationFileConvert = new ArrayList<DatafileConvertBean> ();
                    Set<String> dfNames = datafiles.keySet();
                    for(String dfName : dfNames)
                    {
                        DatafileConvertBean dfcb = new DatafileConvertBean();
                        dfcb.setFrom(dfName);
                        dfcb.setTo(dfName);
                        dfcb.setSize(datafiles.get(dfName).getSizeInMB());
                        dfcb.setTablespace(datafiles.get(dfName).getTablespace());
                        dfcb.setTemp(datafiles.get(dfName).isTemporary());
                        sourceFileConvert.add(dfcb);
                    }
                    bean.setSourceFileConvert(sourceFileConvert);
                }
            }
            return validationMsgs;
        }
        catch(Exception e)
        {
            throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " +e.toString());
        }
    }
    
    public static Map<PDBRemoteValidationStatus, List<String>> pdbSnapCloneRemoteValidation(PDBCreateBean bean) throws Exception
    {
        //prepare validation steps
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
        DatabaseInfo sourceDbInfo = null;
        ValidationStep step1 = null;

        String step1Name = "Pluggable Database Metadata File Check";

        //step for metadata file check
        step1 = new ValidationStep("RConfigValidation");
        step1.setValidationName(step1Name);
        
        ArrayList validationTaskIds = new ArrayList();
        validationTaskIds.add("oracle.sysman.assistants.common.validation.PlugCompatibilityCheck");
        step1.setValidationTaskIds(validationTaskIds);

        CDBSpecificDetails details = bean.getReferenceCDB();
        sourceDbInfo = new DatabaseInfo(details.getOracleHome());
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(),
            details.getCdbTargetType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details
            .getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setCDB(true);
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(
            bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));
        
        // Adding Pluggable name info
        ArrayList<PDBInfo> pdbInfos = new ArrayList<PDBInfo>();
        for(String pdbName: details.getPdbNames())
        {
            PDBInfo pdbInfo = new PDBInfo();
            pdbInfo.setPdbName(pdbName);
            pdbInfo.setPdbAdminName(details.getPdbAdminUsername());
            pdbInfo.setPdbAdminPassword(details.getPdbAdminPassword());
            pdbInfos.add(pdbInfo);
        }
        
        step1.setSourceDbInfo(sourceDbInfo);
        step1.setPdbInfos(pdbInfos);
        
        DumpTypeInfo dumpTypeInfo = new DumpTypeInfo();
        HashMap<String, String> parameters = new HashMap<String, String>();
        dumpTypeInfo.setDumpType(DumpTypeInfo.DUMP_TYPE_XML);
        dumpTypeInfo.setPdbTemplate(bean.getMetadataFile());
        
        parameters.put("isArchive", "false");
        parameters.put("sourcePDBMetadataFile", bean.getMetadataFile());

        step1.setDumpTypeInfo(dumpTypeInfo);
        step1.setParameters(parameters);
        stepList.add(step1);
                
        try 
        {
            Map<PDBRemoteValidationStatus, List<String>> validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(),"host",
                details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
            return validationMsgs;
        }
        catch(Exception e)
        {
            throw new Exception(getConfigJobMsgBundle().getString("PDB_ID_VAL_FAILED") + ": " +e.toString());
        }
    }
    
    public static Map<PDBRemoteValidationStatus, List<String>> pdbIdentificationRemoteValidation(PDBCreateBean bean) throws Exception
    {
        return pdbIdentificationRemoteValidation(bean, false);
    }
    
    public static Map<PDBRemoteValidationStatus, List<String>> pdbStorageRemoteValidation(PDBCreateBean bean) throws Exception
    {
        //prepare validation steps
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
        DatabaseInfo sourceDbInfo = null;
        ArrayList validationTaskIds = null;
        CDBSpecificDetails details = bean.getReferenceCDB();
        sourceDbInfo = new DatabaseInfo(details.getOracleHome());
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(),
            details.getCdbTargetType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details
            .getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setCDB(true);
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(
            bean.getReferenceCDB().getTargetDbCreds(), bean.getReferenceCDB().getOracleHome()));
        
        if(bean.isSrcFileConvert())
        {
            /**
             * step to check for source file. Does source file exist? can we read source file?
             */
            String srcFilesChkStepName = "Source Files Verification";
            ValidationStep srcFilesChkStep = new ValidationStep("RConfigValidation");
            srcFilesChkStep.setValidationName(srcFilesChkStepName);
            validationTaskIds = new ArrayList();
            validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
            srcFilesChkStep.setValidationTaskIds(validationTaskIds);
            srcFilesChkStep.setSourceDbInfo(sourceDbInfo);
            
            FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
            List<DatafileConvertBean> sfc = bean.getSourceFileConvert();
            Map<String, String[]> fileDataMap = new HashMap<String, String[]>();
            String[] attrsToCheck = new String[]
            { 
                "exists",
                "readable",
            };
            for(DatafileConvertBean dfb: sfc)
            {
                if(dfb.isTemp())
                {
                    continue;
                }
                fileDataMap.put(dfb.getTo().trim(), attrsToCheck);
            }
            faco.setFileDataMap(fileDataMap);
            srcFilesChkStep.setCustomOptions(faco);
            stepList.add(srcFilesChkStep);
        }
        
        //step for storage location check
        String genericStepName = "Storage Location Verification";
        ValidationStep genericStep = new ValidationStep("RConfigValidation");
        genericStep.setValidationName(genericStepName);
        
        validationTaskIds = new ArrayList();
        if(bean.isRac())
        {
            validationTaskIds.add("oracle.sysman.assistants.common.validation.SharedStorageCheck");
        }
        else
        {
            validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
        }
        genericStep.setValidationTaskIds(validationTaskIds);
        genericStep.setSourceDbInfo(sourceDbInfo);
        
        CustomStorageOptions storageOptions = new CustomStorageOptions();
        if(0 == bean.getStorageLocationType()) // default CDB OMF location
        {
            int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
            if(bean.isMultiPDB())
            {
                int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();
                if(noOfPdb > 0)
                {
                    size = size*noOfPdb;
                }
            }
            EMConnection targetConn = TargetUtil.getTargetDBConnection(bean.getReferenceCDB().getCdbTargetName(), bean.getReferenceCDB().getCdbTargetType(), bean.getReferenceCDB().getTargetDbCreds());
            String defOmfLoc = getDefaultCdbOMFLocation(targetConn);
            if(null != defOmfLoc && !defOmfLoc.trim().equals(""))
            {
                storageOptions.addStorageLocation(defOmfLoc, ""+size);
            }
            if(targetConn!=null)
            {
                JDBCUtil.close(targetConn);
            }
        }
        else if(1 == bean.getStorageLocationType())
        {
            int size = Integer.valueOf(bean.getMinRequiredStorageSizeInMB());
            if(bean.isMultiPDB())
            {
                int noOfPdb = bean.getReferenceCDB().getNoOfPdbs();
                if(noOfPdb > 0)
                {
                    size = size*noOfPdb;
                }
            }
            String storageLoc = bean.getStorageType();
            if(!isNullOrEmpty(storageLoc) && "ASM".equalsIgnoreCase(storageLoc))
            {
                String loc = null;
                if(!bean.getPdbDatafileArea().startsWith("+"))
                {
                    loc = "+"+bean.getPdbDatafileArea();
                }
                else
                {
                    loc = bean.getPdbDatafileArea();
                }
                String dgName = bean.getASMDGName(loc);
                storageOptions.addStorageLocation(dgName, ""+size);
            }
            else
            {
                storageOptions.addStorageLocation(bean.getPdbDatafileArea(), ""+size);
            }
        }
        else if(3 == bean.getStorageLocationType())
        {
            //Use the destination file convert beans to set the locations
            List<DatafileConvertBean> dfc = bean.getDestinationFileConvert();
            if(dfc != null && dfc.size() > 0)
            {
                HashMap<String, String> dfMap = new HashMap<String, String>();
                for(DatafileConvertBean dfb : dfc)
                {
                    if(dfb.isTemp())
                    {
                        continue;//not adding temp ones
                    }
                    String to = dfb.getTo();
                    long size = dfb.getSize();
                    String toDir = (bean.getPath(to));
                    if(dfMap.containsKey(toDir))//directory already exists
                    {
                        size = size + Long.valueOf(dfMap.get(toDir));
                    }
                    dfMap.put(toDir, Long.toString(size));
                }
                storageOptions.setDatafilesLocMap(dfMap);
            }
        }
        genericStep.setCustomOptions(storageOptions);
        stepList.add(genericStep);
        
        if(bean.isPostScriptInSwlib() || (bean.getDumpLocationType() == 0))
        {
            //step to see if the temporary working directory exists and is writable
            String tmpLocChkStepName = "Temporary Working Directory Verification";
            ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
            tmpLocChkStep.setValidationName(tmpLocChkStepName);
            
            validationTaskIds = new ArrayList();
            validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
            tmpLocChkStep.setValidationTaskIds(validationTaskIds);
            tmpLocChkStep.setSourceDbInfo(sourceDbInfo);
            
            FileAttributesCustomOptions faco = new FileAttributesCustomOptions();
            String[] attrsToCheck = new String[]
            { 
                "exists",
                "writable",
            };
            HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
            tmpLocMap.put(bean.getPdbTempStageLocation(), attrsToCheck);
            faco.setFileDataMap(tmpLocMap);
            tmpLocChkStep.setCustomOptions(faco);
            stepList.add(tmpLocChkStep);
            
            //step to check for the free space on the temporary location
            String tmpLocSizeChkStepName = "Temporary Working Directory Size Verification";
            ValidationStep tmpLocSizeChkStep = new ValidationStep("RConfigValidation");
            tmpLocSizeChkStep.setValidationName(tmpLocSizeChkStepName);
            ArrayList sizeValidationTaskIds = new ArrayList();
            sizeValidationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
            tmpLocSizeChkStep.setValidationTaskIds(sizeValidationTaskIds);
            tmpLocSizeChkStep.setSourceDbInfo(sourceDbInfo);
            
            CustomStorageOptions storageSizeOptions = new CustomStorageOptions();
            storageSizeOptions.addStorageLocation(bean.getPdbTempStageLocation(), bean.getMinRequiredStorageSizeInMB());
            tmpLocSizeChkStep.setCustomOptions(storageSizeOptions);
            stepList.add(tmpLocSizeChkStep);
        }
        
        try 
        {
            Map<PDBRemoteValidationStatus, List<String>> validationMsgs = performRemoteValidation(stepList, details.getHostTargetName(),"host",
                details.getHostCredsBean(), details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
            return validationMsgs;
        }
        catch(Exception e)
        {
            throw new Exception(getConfigJobMsgBundle().getString("PDB_STO_VAL_FAILED") + ": " +e.toString());
        }
    }
    
    // -----------------ValidationCheck for PDB UNPLUG--------------------------
    public static Map<PDBRemoteValidationStatus, List<String>> unplugPDBStorageRemoteValidation(PDBUnplugBean bean) throws Exception
    {
        //prepare validation steps
        ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
        CDBSpecificDetails details = bean.getReferenceCDB();
        DatabaseInfo sourceDbInfo = new DatabaseInfo(bean.getReferenceCDB().getOracleHome());
        sourceDbInfo.setDbSid(TargetUtil.getTargetDatabaseSid(details.getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setGdbName(TargetUtil.getTargetDatabaseDBName(details.getCdbTargetName(), details.getCdbTargetType()));
        sourceDbInfo.setCDB(true);
        sourceDbInfo.setCreds(getTargetDBRConfigCreds(details.getTargetDbCreds(), details.getOracleHome()));

        ArrayList validationTaskIds = null;
        
        //This step checks the storage on the location that will hold the unplugged pdb.
        String fsLocChkName = "Unplug Storage Location Check";
        ValidationStep fsLocChkStep = new ValidationStep("RConfigValidation");
        fsLocChkStep.setValidationName(fsLocChkName);
        validationTaskIds = new ArrayList();
        validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
        fsLocChkStep.setValidationTaskIds(validationTaskIds);
        fsLocChkStep.setSourceDbInfo(sourceDbInfo);
        
        EMConnection targetConn = null;
        int size = 0;
        //Size of the pluggable DB
        try
        {
            targetConn = TargetUtil.getTargetDBConnection(details.getCdbTargetName(), details.getCdbTargetType(), details.getTargetDbCreds());
            size = getPDBDatafileSize(details.getPdbName(), targetConn);
        }
        catch (Exception e)
        {
            s_log.warning("Error while calculating size of the pdb datafiles.", e);
            throw new Exception("Error while calculating size of the pdb datafiles." + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(targetConn);
        }

        CustomStorageOptions storageOptions = new CustomStorageOptions();
        if(bean.getDumpType() == 0)
        {
            storageOptions.addStorageLocation(bean.getArcLocation(), ""+size);
        }
        else if(bean.getDumpType() == 1)
        {
            storageOptions.addStorageLocation(bean.getRmanFileSet(), ""+size);
        }
        fsLocChkStep.setCustomOptions(storageOptions);
        stepList.add(fsLocChkStep);
        
        if(bean.getDumpLocationType() == 0)//staged local directory
        {
            //step to see if the temporary staging location exists and is writable
            
            String tmpLocChkStepName = "Temporary Staging Location Check";
            ValidationStep tmpLocChkStep = new ValidationStep("RConfigValidation");
            tmpLocChkStep.setValidationName(tmpLocChkStepName);
            
            validationTaskIds = new ArrayList();
            validationTaskIds.add("oracle.sysman.assistants.common.validation.FileAttributesCheck");
            tmpLocChkStep.setValidationTaskIds(validationTaskIds);
            tmpLocChkStep.setSourceDbInfo(sourceDbInfo);
            
            FileAttributesCustomOptions faco1 = new FileAttributesCustomOptions();
            String[] attrsToCheck1 = new String[]
            { 
                "exists",
                "writable",
            };
            HashMap<String, String[]> tmpLocMap = new HashMap<String, String[]>(1);
            tmpLocMap.put(bean.getPdbTempStageLocation(), attrsToCheck1);
            faco1.setFileDataMap(tmpLocMap);
            tmpLocChkStep.setCustomOptions(faco1);
            stepList.add(tmpLocChkStep);
        }

        try 
        {
            return performRemoteValidation(stepList, details.getHostTargetName(),"host", details.getHostCredsBean(),
                details.getOracleHome(), "CONFIG_TYPE_DBCONFIGURE", bean.getOraVersion(), bean.getOmsPerlPath());
        }
        catch(Exception e)
        {
            throw new Exception(getConfigJobMsgBundle().getString("UNPLUG_PDB_STORAGE_VALIDATION_FAILED") + ": " +e.toString());
        }
    }


    /**
     * Runs the given validation steps on the host and collects the resulting messages.
     *
     * @param validationSteps ArrayList of validation steps
     * @return the validation messages grouped by status
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    public static Map<PDBRemoteValidationStatus, List<String>> performRemoteValidation(ArrayList<ValidationStep> validationSteps,
        String hostTarget, String hostTargetType, EMCredentialReference hostCreds, String oracleHome, String configType, String dbVersion, String omsPerlPath)
        throws Exception
    {
        /*
         * send the validation request and get the response
         */
        ValidationRequest request = new ValidationRequest();
        request.setValidationSteps(validationSteps);
        ValidationResponse response = null;
        
        response = ConfigUtil.performValidation(hostTarget, hostTargetType, hostCreds, oracleHome, request, configType, dbVersion, omsPerlPath);

        /* to sync updated reponse with xml object */
        response.parseXML();

        /* now to parse response properly to get meaningfull status */
        return parseResponsForMsgs(response);
    }

    public static Map<PDBRemoteValidationStatus, List<String>> parseResponsForMsgs(ValidationResponse response) throws Exception
    {
        Map<PDBRemoteValidationStatus, List<String>> statusMsgs = new HashMap<PDBRemoteValidationStatus, List<String>>();
        
        ArrayList<ValidationStep> validationSteps = response.getValidationSteps();
        for (ValidationStep step : validationSteps)
        {
            ValidationGroupResult group = step.getGroupResult();
            String grpStatus = group.getStatus();

            if (!isNullOrEmpty(grpStatus))
            {
                ArrayList results = group.getValidationTaskResults();
                for (int ri = 0; ri < results.size(); ri++)
                {
                    ValidationResultSet result = (ValidationResultSet)results.get(ri);
                    
                    String resultStatus = result.getStatus();
                    PDBRemoteValidationStatus vs = PDBRemoteValidationStatus.SUCCESS; // default validationstatus
                    if(!PDBConfigUtil.isNullOrEmpty(resultStatus))
                    {
                        vs = PDBRemoteValidationStatus.getEnum(resultStatus);
                    }

                    ArrayList msgs = result.getValidationMsgs();

                    for (int i = 0; i < msgs.size(); i++)
                    {
                        Message msg = (Message)msgs.get(i);
                        String msgString = msg.getMessage();
                        if(statusMsgs.containsKey(vs))
                        {
                            List<String> existingMsg = statusMsgs.get(vs);
                            existingMsg.add(msgString);
                        }
                        else
                        {
                            List<String> msgList = new ArrayList<String>();
                            msgList.add(msgString);
                            statusMsgs.put(vs, msgList);
                        }
                    }
                }
            }
        }
        
        return statusMsgs;
    }
    
    /**
     * Return the list of messages as a big string which basically
     * can be shown in UI
     * @param statusMsgs list of all validation messages
     * @return String
     */
    public static String groupAllMsgs(Map<PDBRemoteValidationStatus, List<String>> statusMsgs)
    {
        if(statusMsgs != null && !statusMsgs.isEmpty())
        {
            StringBuffer b = new StringBuffer();
            Iterator<PDBRemoteValidationStatus> statuses = statusMsgs.keySet().iterator();
            while(statuses.hasNext())
            {
                PDBRemoteValidationStatus v = statuses.next();
                List<String> msgs = statusMsgs.get(v);
                StringBuffer local = new StringBuffer("\t" + PDBRemoteValidationStatus.getReadableString(v) + ":\n");
                for(String msg: msgs)
                {
                    local.append("\t\t" + msg + "\n");
                }
                b.append(local.toString());
            }
            return b.toString();
        }
        return null;
    }
    
    public static String getMsgForStatus(Map<PDBRemoteValidationStatus, List<String>> statusMsgs, PDBRemoteValidationStatus vs)
    {
        if(!statusMsgs.containsKey(vs))
        {
            return null;
        }
        List<String> msgs = statusMsgs.get(vs);
        StringBuffer local = new StringBuffer("\t" + PDBRemoteValidationStatus.getReadableString(vs) + ":\n");
        for(String msg: msgs)
        {
            local.append("\t" + msg + "\n");
        }
        return local.toString();
    }
    
    public static boolean isNullOrEmpty(String str)
    {
        if(str == null || str.trim().equals(""))
        {
            return true;
        }
        return false;
    }
    
    private static String checkSqlName(String name)
    {
        if(name == null || !SQL_NAME_PATTERN.matcher(name).matches())
        {
            throw new IllegalArgumentException("Invalid SQL name: " + name);
        }
        return name;
    }

    private static String checkDbLinkName(String name)
    {
        if(name == null || !DB_LINK_NAME_PATTERN.matcher(name).matches())
        {
            throw new IllegalArgumentException("Invalid database link name: " + name);
        }
        return name;
    }

    private static String quotePassword(String password)
    {
        if(password != null && password.length() > 1 && password.startsWith("\"")
            && password.indexOf('"', 1) == password.length() - 1)
        {
            return password;
        }
        if(password == null || password.indexOf('"') >= 0)
        {
            throw new IllegalArgumentException("Invalid password format");
        }
        return "\"" + password + "\"";
    }

    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    public static List<String> getGeneratedPDBNames(String pdbNamePrefix, int noOfPdbs)
    {
        if(pdbNamePrefix == null || pdbNamePrefix.trim().equals("") || noOfPdbs < 1)
        {
            return null;
        }
        List<String> pdbs = new ArrayList<String>();
        if(noOfPdbs == 1)
        {
            pdbs.add(pdbNamePrefix);
            return pdbs;
        }
        for(int i=0; i<noOfPdbs; i++)
        {
            pdbs.add(pdbNamePrefix + (i+1));
        }
        return pdbs;
    }
    
    public static String getSWLIBAttachment(String urn, EMConnection connection)
    {
        return getSwLibAttachment(urn, connection);
    }


	public static String getSwLibAttachment(String urn, Connection connection) 
	{
        StringBuffer buf = new StringBuffer();
        try
        {
            Attachment attach = null;
            SwlibProvisionContext ctx = new SwlibProvisionContext(connection);
            ProvisioningRequest.setContext(ctx);
            ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component component = cmgr.getComponent(URN.fromString(urn));

            Iterator<Attachment> attachIter = component.getAttachments().iterator();
            while (attachIter.hasNext()) 
            {
                attach = attachIter.next();
            }
            InputStream inputStream = null;
            if(attach == null)
            {
                return null;
            }
            inputStream = attach.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");

            buf = new StringBuffer();
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String str = null;
            while ((str = bufferedReader.readLine()) != null) 
            {
                buf.append(str);
            }
            bufferedReader.close();

            return buf.toString();
        }
        catch(Exception e)
        {

            s_log.severe("error while getting attachment", e);
            return null;
        }
    }
    
    public static ArrayList<DatafileConvertBean> getConvertList(List<String> list)
    {
        ArrayList<DatafileConvertBean> fileConvert = new ArrayList<DatafileConvertBean>(); 

        for(String o:list)
        {
            String[] t1 = o.split(DF_TYPE_SEP);
            if(t1.length!=2)
            {
                continue;
            }
            String[] t2 = t1[0].split(DF_FILE_SEP);
            if(t2.length!=2)
            {
                continue;
            }

            DatafileConvertBean dfcb = new DatafileConvertBean();
            dfcb.setFrom(t2[0]);
            dfcb.setTo(t2[1]);
            if(t1[1].equalsIgnoreCase("TEMP"))
            {
                dfcb.setTemp(true);
            }
            fileConvert.add(dfcb);
        }
        return fileConvert;
    }
    
    public static ResourceBundle getConfigJobMsgBundle(){
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle cjmBundle = 
            ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);
        
        return cjmBundle;
    }
    
    public static String getFormattedMsg(ResourceBundle bundle, String id, String[] args){
        MessageFormat format = new MessageFormat(bundle.getString(id), bundle.getLocale());
        String msg = format.format(args);
                
        return msg;
    }
    /**
     * Sample Query used below "select name from v$datafile where con_id=(select con_id from v$pdbs where name='TEST')"
     * @param pdbName pdb name of the pdb for whom the location of datafiles is definitely needed
     * @param targetConn targetdb connection to fetch pdb info
     * @return is pdb on asm
     */
    public static boolean isPDBStorageOnASM(String pdbName, Connection targetConn)
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String defaultLoc = "";
        String query = "select name from v$datafile where con_id=(select con_id from v$pdbs where name=?)";
        boolean pdbOnAsm = false;
        try
        {
            pStmt = targetConn.prepareStatement(query);
            pStmt.setString(1, pdbName);
            
            rs = pStmt.executeQuery();
            if(rs!=null)
            {
                while(rs.next())
                {
                    String datafileLocation = rs.getString(1);
                    if(datafileLocation.startsWith("+"))
                    {
                        pdbOnAsm = true;
                        break;
                    }
                }
            }
        }
        catch(SQLException sqle)
        {
            s_log.warning("Unable to calculate if pdb "+pdbName + " is on asm", sqle);
            return pdbOnAsm;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return pdbOnAsm;
    }
    
    public static int getPDBDatafileSize(String pdbName, EMConnection targetConn)
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String defaultLoc = "";
        String query = "SELECT NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb FROM " +
        		       "cdb_data_files WHERE con_id =(select con_id from v$pdbs where name=?)";
        int size=-1;
        try
        {
            pStmt = targetConn.prepareStatement(query);
            pStmt.setString(1, pdbName.toUpperCase());
            
            rs = pStmt.executeQuery();
            if(rs != null && rs.next())
            {
                size = rs.getInt(1);
            }
        }
        catch(SQLException sqle)
        {
            s_log.warning("Unable to calculate pdb "+pdbName+ " datafile size", sqle);
            return size;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return size;
    }
    
    public static int getNoOfValidPdbs(EMConnection conn)
    {
        Statement stmt = null;
        ResultSet rs = null;
        List<String> list = new ArrayList<String>();
        try
        {
            stmt = conn.createStatement();
            String sql  = "Select unique name from gv$pdbs";
            rs = stmt.executeQuery(sql);
            if(rs == null)
            {
                return -1;
            }
            while(rs.next())
            {
                list.add(rs.getString("name"));
            }
        }
        catch(SQLException e)
        {
            s_log.severe("Exception while getting number of pdbs:" , e);
            return -1;
        }
        finally
        {
            EmoJDBCUtil.close(stmt, rs);
        }
        return list.size();
    }
    
    public static Credentials getTargetDBRConfigCreds(EMCredentialReference emDbCreds, String oracleHome)
    {
        if(emDbCreds == null)
        {
            return null;
        }
        try
        {
            String user = emDbCreds.getCredential().getTargetUsername();
            String pass = new String(emDbCreds.getCredential().getAttributeValue("DBPassword"));
            
            Credentials rconCrd = new Credentials(user, pass, "sysdba", oracleHome, null, null);
            return rconCrd;
        }
        catch(EMCredentialException emce)
        {
            s_log.severe("Error while getting the userrname/password from EMCredentialReference: ", emce);
            return null;
        }
    }
    
    public static String getFileName(String absPath) throws Exception
    {
        int lastIndexOfFrontOblique = absPath.lastIndexOf(SWLIB_SEP);
        int lastIndexOfBackOblique = absPath.lastIndexOf("\\");
        int subStringIndex = -1;
        if(lastIndexOfBackOblique>lastIndexOfFrontOblique)
        {
            subStringIndex = lastIndexOfBackOblique;
        }
        else
        {
            subStringIndex = lastIndexOfFrontOblique;
        }
        
        if(subStringIndex == -1)
        {
            throw new Exception("Not a valid path.");
        }
        return absPath.substring(subStringIndex+1);
    }
    
    public static String getPath(String absPath) throws Exception
    {
        int lastIndexOfFrontOblique = absPath.lastIndexOf(SWLIB_SEP);
        int lastIndexOfBackOblique = absPath.lastIndexOf("\\");
        int subStringIndex = -1;
        if(lastIndexOfBackOblique>lastIndexOfFrontOblique)
        {
            subStringIndex = lastIndexOfBackOblique;
        }
        else
        {
            subStringIndex = lastIndexOfFrontOblique;
        }
        
        if(subStringIndex == -1)
        {
            throw new Exception("Not a valid path.");
        }
        return absPath.substring(0, subStringIndex+1);
    }
    
    public static String getDefaultCdbOMFLocation(EMConnection targetConn)
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String defaultLoc = "";
        try
        {
            pStmt = targetConn.prepareStatement("select value from v$parameter where name='"+INIT_PARAM_DB_CREATE_FILE_DEST+"'");
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next())
            {
                defaultLoc = rs.getString(1);
            }
            
        }
        catch(SQLException sqle)
        {
            s_log.warning("Unable to retrieve Default CDB OMF Location from sql query", sqle);
            return defaultLoc;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs); 
        }
        return defaultLoc;
    }
    
    public static String fetchDefaultCdbOMFLocation(Connection reposConn, String targetName, String targetType) throws SQLException
    {
        String omfLocation = null;
        
        String sql = "SELECT value FROM mgmt$db_init_params WHERE target_name=? AND target_type=? AND name='"+INIT_PARAM_DB_CREATE_FILE_DEST+"'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = reposConn.prepareStatement(sql);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
                omfLocation = rs.getString(1);
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return omfLocation;
    }
    
    public static String getDefaultDatafileArea(EMConnection targetConn) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String defaultLoc = "";
        try
        {
            pStmt = targetConn.prepareStatement("select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')");
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next())
            {
                defaultLoc = rs.getString(1);
                int separatorIndex = -1;
                if(defaultLoc.startsWith("+"))
                {
                    separatorIndex = defaultLoc.indexOf("/");
                    defaultLoc = defaultLoc.substring(1, separatorIndex);
                }
                else
                {
                    separatorIndex = defaultLoc.lastIndexOf("/");
                    if(separatorIndex == -1)
                    {
                        separatorIndex = defaultLoc.lastIndexOf("\\");
                    }
                    defaultLoc = defaultLoc.substring(0, separatorIndex);
                }
            }
        }
        catch(SQLException sqle)
        {
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return defaultLoc;
    }
    
    public static List<String> getPDBDatafileList(Connection targetConn, String pdbName) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        List<String> dfList = new ArrayList<String>();
        try
        {
            pStmt = targetConn.prepareStatement("select name from v$datafile where con_id =(select con_id from v$pdbs where name=?)");
            pStmt.setString(1, pdbName);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
              dfList.add(rs.getString(1));  
            }
            
            JDBCUtil.close(pStmt, rs);
            
            pStmt = targetConn.prepareStatement("select name from v$tempfile where con_id =(select con_id from v$pdbs where name=?)");
            pStmt.setString(1, pdbName);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
              dfList.add(rs.getString(1));  
            }
        }
        catch(SQLException sqle)
        {
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return dfList;
    }
    
    public static String getPDBSystemDatafileArea(Connection targetConn, String pdbName) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        
        String defaultLoc = "";
        try
        {
            pStmt = targetConn.prepareStatement("select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM') and con_id =(select con_id from v$pdbs where name=?)");
            pStmt.setString(1, pdbName);
            
            rs = pStmt.executeQuery();
            if(rs!=null && rs.next())
            {
                defaultLoc = rs.getString(1);
                int separatorIndex = -1;
                if(defaultLoc.startsWith("+"))
                {
                    separatorIndex = defaultLoc.indexOf("/");
                    defaultLoc = defaultLoc.substring(1, separatorIndex);
                }
                else
                {
                    separatorIndex = defaultLoc.lastIndexOf("/");
                    if(separatorIndex == -1)
                    {
                        separatorIndex = defaultLoc.lastIndexOf("\\");
                    }
                    defaultLoc = defaultLoc.substring(0, separatorIndex);
                }
            }
        }
        catch(SQLException sqle)
        {
            throw sqle;
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return defaultLoc;
    }
    
    public static String[] getGeneratedMountPoints(String mntPtPrefixArr[])
    {
        DateFormat df = new SimpleDateFormat("yyyyMMdd_hhmmssSSS");
        int fileCount =1;
        if(mntPtPrefixArr!=null && mntPtPrefixArr.length > 0)
        {
            for(int i=0;i<mntPtPrefixArr.length;i++)
            {
               StringBuilder mntPtBuilder = new StringBuilder(); 
               mntPtBuilder.append(mntPtPrefixArr[i]);
               mntPtBuilder.append("_");
               mntPtBuilder.append(df.format(new Date()));
               mntPtBuilder.append("_");
               mntPtBuilder.append(fileCount++);
               
               mntPtPrefixArr[i] = mntPtBuilder.toString();
            }
        }
        return mntPtPrefixArr;  
    }
    
    private static EMConnection getReposConnection()
    {
        try
        {
            return (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        }
        catch (Exception e)
        {
            s_log.severe("Error while getting repository connection: ", e);
            return null;
        }
    }
    
    public static boolean isCloneable(String pdbTargetName, ArrayList errors)
    {
        Connection conn = null;
        boolean cloneable = true;
        try 
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            cloneable = SMFHelper.getInstance().isTargetCloneable(pdbTargetName, "oracle_pdb",
                null, errors, conn);
        } catch (Exception e) 
        {
            s_log.severe("Error while determining if pdb target " + pdbTargetName + " is cloneable ",
                e);
            cloneable = false;
        }

        return cloneable;
    }

    public static boolean isSnapCloneSupportedForDbPlatform(EMConnection reposConn,
                                                            String dbTargetName,
                                                            String dbTargetType) throws Exception
    {
        boolean isSupported = false;

        String[] supportedARUIds =
        { "197", "278", "319", "212", "214", "46", "226", "173", "267" };

        String aruIDForDatabase = null;
        try
        {
            aruIDForDatabase = getARUIDForDatabase(reposConn, dbTargetName, dbTargetType);
        } catch (Exception e)
        {
            s_log.severe("Error while getting ARUID for target: " + dbTargetName + " type: "
                         + dbTargetType, e);
        }

        if (aruIDForDatabase != null)
        {
            for (int i = 0; i < supportedARUIds.length; i++)
            {
                if (aruIDForDatabase.equals(supportedARUIds[i]))
                {
                    isSupported = true;
                    break;
                }
            }
        } else
        {
            isSupported = true;
        }

        return isSupported;
    }
    
    public static String getARUIDForDatabase(EMConnection reposConn, String dbTargetName,
                                             String dbTargetType) throws Exception
    {
        String aruID = null;
        String refHost = null;
        try
        {
            String hostTarget = null;
            try
            {
                if (dbTargetType.equals("rac_database"))
                {
                    String masterInstance =
                        CreateDBUtil.getMasterInstanceForRACDatabase(dbTargetName);
                    hostTarget = CreateDBUtil.getHostNameForTargetDatabase(masterInstance);
                } else
                {
                    hostTarget = CreateDBUtil.getHostNameForTargetDatabase(dbTargetName);
                }
            } catch (TargetException te)
            {
                s_log.severe("Unable to obtain hostname", te);
            }

            aruID = TargetUtil.getTargetProperty(hostTarget, "host", "ARUID");
            s_log.fine("ARUID is " + aruID + " for target: " + dbTargetName + " type: "
                       + dbTargetType);
            return aruID;
        } catch (Exception e)
        {
            throw new Exception("Error while getting ARUID for target: " + dbTargetName + " type: "
                                + dbTargetType, e);
        }
    }

    public static String getCSVFromList(List<String> list)
    {
        StringBuffer csvString = new StringBuffer();
        if (list != null)
        {
            if (list.size() == 1)
            {
                csvString.append(list.get(0));
            } else
            {
                for (int i = 0; i < list.size(); i++)
                {
                    csvString.append(list.get(i));
                    if (i < list.size() - 1)
                    {
                        csvString.append(",");
                    }
                }
            }
        }
        return csvString.toString();
    }
    
    public static void populateVolMetadataListFromProfile(PDBCreateBean bean,Connection m_reposConn,String mountPointPrefix,String writableSpace) throws Exception
    {
       List<VolumeMetadataBean> srcVolList = null;

            srcVolList = getVolumeMetadataFromSWLIB(m_reposConn,bean.getSwlibPdbDump());
        
        int mountPointsCount = srcVolList.size();

        String[] mntPtPrefixArr = new String[mountPointsCount];
        //all mntPtPrefixArr elements have same mount point prefix
        if (mountPointsCount == 1)
        {
            mntPtPrefixArr[0] = mountPointPrefix;
        } else
        {
            int mntPtCounter = 1;
            for (int i = 0; i < mountPointsCount; i++)
            {
                mntPtPrefixArr[i] = mountPointPrefix + "_" + mntPtCounter;
                mntPtCounter++;
            }
        }

        String[] finalMountPoints = PDBConfigUtil.getGeneratedMountPoints(mntPtPrefixArr);
        List<VolumeMetadataBean> destVolList = new ArrayList<VolumeMetadataBean>();
        for (int i = 0; i < mountPointsCount; i++)
        {
            VolumeMetadataBean vBean = new VolumeMetadataBean();
            vBean.setVolumeMountPoint(finalMountPoints[i]);
            vBean.setCloneSize(Float.parseFloat(writableSpace));
            destVolList.add(vBean);
        }
        bean.setDestMountPoints(destVolList);
    }

    public static void populateVolMetadataList(PDBCreateBean bean, 
                                               String mountPointPrefix,
                                               String writableSpace)
    {
        List<VolumeMetadataBean> srcVolList = null;
        try
        {
            srcVolList =
                    SMFHelper.getInstance().getVolumeMetadataFromStorage(bean.getSrcPdbTargetName(),
                                                                         "oracle_pdb",
                                                                         getReposConnection());
        } catch (Exception e)
        {
            s_log.severe("Error: ", e);
        }
        int mountPointsCount = srcVolList.size();
        bean.setSrcMountPoints(srcVolList);

        String[] mntPtPrefixArr = new String[mountPointsCount];
        //all mntPtPrefixArr elements have same mount point prefix 
        if (mountPointsCount == 1)
        {
            mntPtPrefixArr[0] = mountPointPrefix;
        } else
        {
            int mntPtCounter = 1;
            for (int i = 0; i < mountPointsCount; i++)
            {
                mntPtPrefixArr[i] = mountPointPrefix + "_" + mntPtCounter;
                mntPtCounter++;
            }
        }

        String[] finalMountPoints = PDBConfigUtil.getGeneratedMountPoints(mntPtPrefixArr);
        List<VolumeMetadataBean> destVolList = new ArrayList<VolumeMetadataBean>();
        for (int i = 0; i < mountPointsCount; i++)
        {
            VolumeMetadataBean vBean = new VolumeMetadataBean();
            vBean.setVolumeMountPoint(finalMountPoints[i]);
            vBean.setCloneSize(Float.parseFloat(writableSpace));
            destVolList.add(vBean);
        }
        bean.setDestMountPoints(destVolList);
        populateSourceFileNameConvert(bean);
    }
    
    private static void populateSourceFileNameConvert(PDBCreateBean bean)
    {
        /**
         * get the source list of files and copy them into CreatePDBBean 
         */
        List<DatafileConvertBean> sourceFileConvert = new ArrayList<DatafileConvertBean> ();
        Connection targetConn = null;
        try
        {
            
            targetConn = TargetUtil.getTargetDBConnection(bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcDbCreds());
            sourceFileConvert = getDefSrcFileNameConvertForSnapshotClone(targetConn, bean.getSrcCdbTargetName(), bean.getSrcCdbTargetType(), bean.getSrcPdbTargetName());
        }
        catch(Exception e)
        {
            s_log.severe("Error thrown when getting the datafilelist for the source pdb ", e);
        }
        finally
        {
            JDBCUtil.close(targetConn);
        }
        bean.setSourceFileConvert(sourceFileConvert);
   
    }
    
    public static boolean isTargetLicensedForDBLM(HttpServletRequest request, String targetName, String targetType)
    {
        // check if database has been licensed for DBLM
        ArrayList<String> packList = new ArrayList<String>();
        packList.add("db_lifecycle_mgmt");
        boolean isLicensed = LicenseUtil.isTargetLicensedForPacks(targetType, targetName, packList, request, null);
        
        return isLicensed;
    }
    
    public static String getNoDBLMLicenseText(HttpServletRequest request)
    {
        Vector<String> missingPacks = new Vector<String>();
        missingPacks.add("db_lifecycle_mgmt");
        Map texts = LicenseUtil.getNoLicMissingPacksText(request, missingPacks);
        String text = null;
        if(texts != null && texts.containsKey("MISSING_PACKS_INSTR_MSG"))
        {
            text = (String)texts.get("MISSING_PACKS_INSTR_MSG");
        }
        
        return text;
    }

    public static String changePDBState(Connection dbConn, String srcPdbTargetName, String intendedState, boolean isRac) throws Exception
    {
        String srcPdbName = TargetUtils.getPluggableDB(srcPdbTargetName).getName();

        return alterPdbMode(dbConn, srcPdbName, intendedState, isRac);
    }
    
    public static boolean isPdbReadOnly(Connection targetConn, String pdbName) throws Exception
    {
        boolean readOnly = false;
        
        String currentMode = readPdbMode(targetConn, pdbName);
        if(currentMode != null && "READ ONLY".equals(currentMode))
        {
            readOnly = true;
        }
        
        return readOnly;
    }
    
    public static String alterPdbMode(Connection dbConn, String srcPdbName, String intendedState, boolean isRac) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Statement updateStmt = null;
        String statusCheckQuery = null;
        String currentStatus = "READ WRITE";
        // get current status
        try
        {
            statusCheckQuery = "select open_mode from gv$pdbs where name=?";
            stmt = dbConn.prepareStatement(statusCheckQuery);
            stmt.setString(1, srcPdbName);
            result = stmt.executeQuery();
            while (result.next())
            {
                String status = result.getString(1);
                if(status.equals("MOUNTED"))
                {
                    currentStatus = status;
                    break;
                }
                if(status.equals("READ ONLY") && currentStatus.equals("READ WRITE"))
                {
                    currentStatus = status;
                }
            }
        } catch (SQLException sqle)
        {
            throw new Exception("Error while checking current status of pdb '" + srcPdbName + "'", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        
        checkSqlName(srcPdbName);

        String toStatusCommand = null;
        String toStatusCommand2 = null;
        
        String racInstanceflag = " instances=all";
        // if intended state is READ ONLY
        if(intendedState.equals("READ ONLY"))
        {
            // if current status is MOUNTED
            if(currentStatus.equals("MOUNTED"))
            {
                // change mode with just one command
                toStatusCommand = "alter pluggable database " + srcPdbName + " open read only";
                if(isRac)
                    toStatusCommand = toStatusCommand + racInstanceflag;
            }
            // if current status is READ WRITE
            else if(currentStatus.equals("READ WRITE"))
            {
                // close and reopen as read only
                toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
                if(isRac)
                    toStatusCommand = toStatusCommand + racInstanceflag;

                toStatusCommand2 = "alter pluggable database " + srcPdbName + " open read only";
                if(isRac)
                    toStatusCommand2 = toStatusCommand2 + racInstanceflag;
            }
        }
        // if intended state is READ_WRITE
        else if(intendedState.equals("READ WRITE"))
        {
            // if current status is MOUNTED
            if(currentStatus.equals("MOUNTED"))
            {
                // open pluggable database
                toStatusCommand = "alter pluggable database " + srcPdbName + " open";
                if(isRac)
                    toStatusCommand = toStatusCommand + racInstanceflag;
            }
            // if current status is READ ONLY
            else if(currentStatus.equals("READ ONLY"))
            {
                toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
                if(isRac)
                    toStatusCommand = toStatusCommand + racInstanceflag;

                toStatusCommand2 = "alter pluggable database " + srcPdbName + " open";
                if(isRac)
                    toStatusCommand2 = toStatusCommand2 + racInstanceflag;
            }
            
        }
        // if intended state is MOUNTED
        else if(intendedState.equals("MOUNTED"))
        {
            // if current status is READ ONLY or READ WRITE
            if(currentStatus.equals("READ ONLY") || currentStatus.equals("READ WRITE"))
            {
                // close pdb
                toStatusCommand = "alter pluggable database " + srcPdbName + " close immediate";
                if(isRac)
                    toStatusCommand = toStatusCommand + racInstanceflag;
            }
        }
        
        if(toStatusCommand != null)
        {
            try
            {
                updateStmt = dbConn.createStatement();
                try
                {
                  updateStmt.executeUpdate(toStatusCommand);
                } catch(SQLException sqle) {
                  // a typed master key not found error is skipped, other errors are rethrown
                  boolean skipException = isTypedMasterKeyException(sqle);
                  if(skipException) { // ignore the above error and continue.
                    s_log.warning("Caught 'Typed Master key Not found Exception. Skipping....", sqle);
                  }
                  else {
                    s_log.severe("Error while changing the status of pdb '" + srcPdbName + "' to state "
                                    + "[status command 1: "+toStatusCommand +" status command 2 (NOTE: this status can be NULL depending on current state): " +  toStatusCommand2 + "]", sqle);
                    throw new Exception("Error while changing the status of pdb '" + srcPdbName + "' to state '" + intendedState + "'", sqle);
                  }
                }

                if(toStatusCommand2 != null)
                {
                  updateStmt.executeUpdate(toStatusCommand2);
                }
            } catch(SQLException sqle) {
              boolean skipException = isTypedMasterKeyException(sqle);
              if(skipException) { // ignore the above error and continue.
                s_log.warning("Caught 'Typed Master key Not found Exception. Skipping....", sqle);
              }
              else {
                s_log.severe("Error while changing the status of pdb '" + srcPdbName + "' to state "
                                + "[status command 1: "+toStatusCommand +" status command 2 (NOTE: this status can be NULL depending on current state): " +  toStatusCommand2 + "]", sqle);
                throw new Exception("Error while changing the status of pdb '" + srcPdbName + "' to state '" + intendedState + "'", sqle);
              }
            }
            finally
            {
                JDBCUtil.close(updateStmt, result);
            }
        }
        
        return currentStatus;
    }

	/**
	 * Returns true if the given exception is an ORA-28374 (typed master key not found) error.
	 * @param sqle
	 * @return
	 */
	public static boolean isTypedMasterKeyException(SQLException sqle) {
		String errorToSkip = "ORA-28374";
		String message = sqle.getMessage();
		if(message != null && message.contains(errorToSkip)) {
			return true;
		}
		StackTraceElement[] errorStacks = sqle.getStackTrace();
		boolean isSkip = false;
		for(StackTraceElement lineStack : errorStacks) {

			String line = lineStack.toString();
			if(line.contains(errorToSkip)) {
			      isSkip = true;
			  	  break;
			}
		}
		return isSkip;
	}
    
    public static String getSnapshotIDFromTemplate(Connection conn, String templateURN) throws Exception 
    {
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
        }
        catch(Exception e)
        {
            throw e;
        }
        String snapshotID = null;
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));
        PropertyGetter pg = tempCmpt.getConfigurationProperties();
        snapshotID = pg.getAsString("PDB_SNAPSHOT_ID");
        return snapshotID;
    }
    
    public static String getMetadatafileFromTemplate(Connection conn, String templateURN) throws Exception 
    {
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
        }
        catch(Exception e)
        {
            throw e;
        }
        String metadataFile = null;
        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));
        PropertyGetter pg = tempCmpt.getConfigurationProperties();
        metadataFile = pg.getAsString("METADATA_FILE");
        return metadataFile;
    }
    
    public static List<VolumeMetadataBean> getVolumeMetadataFromSWLIB(Connection conn, String templateURN) throws Exception 
    {
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
        }
        catch(Exception e)
        {
            throw e;
        }

        ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));
        PropertyGetter pg = tempCmpt.getConfigurationProperties();
        
        List<VolumeMetadataBean> vmList = new ArrayList<VolumeMetadataBean>();
        
        int size= pg.getPropertyGetter("MOUNT_VOLUME_LIST").size();
        
        for(int i=0;i<size;i++)
        {
            String vol = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "VOLUME"));
            String mp = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "MOUNT_POINT"));
            String mo = pg.getAsString(getPropertyPath("MOUNT_VOLUME_LIST", i, "MOUNT_OPTIONS"));
            
            VolumeMetadataBean vm = new VolumeMetadataBean();
            vm.setVolumeName(vol);
            vm.setVolumeMountPoint(mp);
            vm.setVolumeMountOption(mo);
            
            vmList.add(vm);
        }

        return vmList;
    }
    
    private static String getPropertyPath(String listPropertyName, int index, String propertyName)
    {
        StringBuffer sbf = new StringBuffer();
        sbf.append(listPropertyName);
        sbf.append("[").append(index).append("]").append(".");
        sbf.append(propertyName);
        return sbf.toString();
    }
    
    /**
     *  Method returns a list of display names of all the non-oracle owned
     *  PDB profiles available in the SWLIB repository
     *  
     * @param conn
     * @return
     * @throws Exception
     */
    public static List<String> getPDBProfilesInSWLIB(Connection conn) throws Exception 
    {
        List<String> profiles = new ArrayList<String>();
        
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
            SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
            
            List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>(1);
            subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName(
                                "SUB_DbProfile"));
            
            Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);
            Filter oracleFilter = smgr.createOracleOwnedFilter(false);
            
            ANDFilter filter = smgr.createANDFilter();
            filter.addFilter(subtypeFilter);
            filter.addFilter(oracleFilter);
    
            boolean getLatestRevision = true;
            
            ComponentSummary[] summaryList = smgr.search(filter , getLatestRevision);
    
            if (summaryList != null)
            {
                ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
                for (ComponentSummary summary : summaryList)
                {
                    URN urn = summary.getUrn();
                    Component comp = compMgr.getComponent(urn);
                    profiles.add(comp.getDisplayName());
                }
            }
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }

        return profiles;
    }
    
    /**
     * Method returns a list of all the entities in the given internal path.
     * 
     * @param conn
     * @param internalPath
     * @return
     * @throws Exception
     */
    public static final List<String> getAllEntitiesInPath(Connection conn, String internalPath) throws Exception
    {
        List<String> entities = new ArrayList<String>();
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
            SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

            // filter for finding entities in the given path
            // get the main dir urn from the given relative path
            URN mainDirUrn = compMgr.getURNForInternalPath(internalPath);

            // create a directory filter
            Filter dirFilter = smgr.createInDirectoryFilter(mainDirUrn.getGuid(), false);

            // create a filter for non-oracle owned files
            Filter oracleFilter = smgr.createOracleOwnedFilter(false);
            
            // create AND filter containing the above two filters
            ANDFilter filter = smgr.createANDFilter();
            filter.addFilter(dirFilter);
            filter.addFilter(oracleFilter);

            boolean getLatestRevision = true;

            // do the actual search operation
            ComponentSummary[] summaryList = smgr.search(filter, getLatestRevision);

            if (summaryList != null)
            {
                for (ComponentSummary summary : summaryList)
                {
                    URN urn = summary.getUrn();
                    Component comp = compMgr.getComponent(urn);
                    // the actual list of entities we want
                    entities.add(comp.getDisplayName());
                }
            }
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }

        return entities;
    }

    /**
     * Method returns true if the given profile display name is found in the 
     * given path in swlib, returns false otherwise
     * 
     * @param conn
     * @param profileDisplayName
     * @param internalPath
     * @return
     */
    public static boolean isProfilePresentInSWLIB(Connection conn, String profileDisplayName, String internalPath)
    {
        try
        {
            List<String> entities = getAllEntitiesInPath(conn, internalPath);
            if(entities != null && entities.size() >= 1)
            {
                // check if the name of each entity in the path matches the 
                // given profile name
                for (String pname : entities)
                {
                    if (pname.equalsIgnoreCase(profileDisplayName))
                    {
                        // there is a match so the given profile is in the path so
                        // return true
                        return true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            s_log.warning("Error while trying to validate PDB Profile Name.", e);
        }
        
        // the profile is not present so return false
        return false;
    }
    
    public static String getTemplateURNFromProfileURN(Connection conn, String profileURN) throws Exception 
    {
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component profileComponent = compMgr.getComponent(URN.fromString(profileURN));
            return DbProfileSwlibUtil.getDataContentEntityUrn(profileComponent);
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }
    }
    
    /**
     * The method will return true if the given internal path is considered oracle owned in SWLIB.
     * @param conn
     * @param internalPath
     * @return
     */
    public static boolean isSWLIBLocationOracleOwned(Connection conn, String internalPath) throws Exception
    {
        boolean isOracleOwned = false;
        
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            
            if(internalPath != null && !internalPath.trim().equals(""))
            {
                String mainDir = internalPath.split(SWLIB_SEP)[0];
                URN mainDirUrn = compMgr.getURNForInternalPath(mainDir);
                
                if(mainDirUrn != null)
                {
                    isOracleOwned = compMgr.getCategory(mainDirUrn).isOracleOwned();
                }
            }
        }
        catch(Exception e)
        {
            throw e;
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }
        
        return isOracleOwned;
    }
    
    /**
     * The method returns true if the given profile is valid, i.e it does not contain a /
     * @param profileName
     * @return
     */
    public static boolean isProfileNameValid(String profileName)
    {
        Pattern p = Pattern.compile("^[^/]+$");
        Matcher m = p.matcher(profileName);
        return m.matches();
    }
    
    /**
     * The method checks if the given PluggableDB is in UP state.
     * @param pdbName
     * @return
     */
    public static boolean isPDBUp(String pdbName)
    {
        try
        {
            PluggableDB pdb = TargetUtils.getPluggableDB(pdbName);
            if(pdb == null || !pdb.isUp())
            {
                return false;
            }
        }
        catch (Exception e)
        {
            s_log.severe("exception in getting PDB", e);
            return false;
        }

        return true;
    }
    
    public static String getDBVersionFromSwlibPDBTemplate(Connection conn, String templateURN) throws Exception
    {
        String version = null;
        try
        {
            SwlibProvisionContext swlibCtx = new SwlibProvisionContext(conn);
            ProvisioningRequest.setContext(swlibCtx);
            ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();
            Component tempCmpt = compMgr.getComponent(URN.fromString(templateURN));
            if(tempCmpt != null)
            {
                EntityPropertyType type = tempCmpt.getEntityPropertyDictionary().getType("PRODUCT_VERSION");
                if(type != null)
                {
                    version = (String)type.getInitialValue();
                }
            }
        }
        finally
        {
            ProvisioningRequest.clearContext();
        }
        
        return version;
    }
    
    /**
     * The method will add a PDB target to EM. It is assumed that the corresponding CDB target has already been added for this to succeed.
     * @param conn Repository Connection
     * @param pdbName Name of the PDB
     * @param cdbTargetName Name of the CDB
     * @return
     * @throws Exception
     */
    public static String addPDBTarget(Connection conn, Connection dbConn , String pdbName, String cdbTargetName, String cdbTargetType) throws Exception
    {
        return addPDBTarget(conn, dbConn, pdbName, cdbTargetName, cdbTargetType, null);
        
    }
    
    /**
     * The method will add a PDB target to EM with the given display name. It is assumed that 
     * the corresponding CDB target has already been added for this to succeed. 
     * 
     * @param conn Repository Connection
     * @param pdbName Name of the PDB
     * @param cdbTargetName Name of the CDB
     * @param pdbDispName Display name of the PDB
     */
    public static String addPDBTarget(Connection conn, Connection dbConn , String pdbName, String cdbTargetName, String cdbTargetType, String pdbDispName) throws Exception
    {
        NVPair nvp = new NVPair("Name", pdbName.toUpperCase(Locale.US));
        
        String domainName = TargetUtil.getTargetProperty(cdbTargetName, cdbTargetType, "DBDomain");
        StringBuffer pdbServiceName = new StringBuffer(pdbName.toUpperCase(Locale.US));
        
        if(domainName != null && !domainName.trim().equals(""))
        {
            pdbServiceName.append(".");
            pdbServiceName.append(domainName);
        }
        
        NVPair nvp1 = new NVPair("ServiceName", pdbServiceName.toString());
        
        NVPair nvp2 = new NVPair("PDBGuid", getPDBGuid(conn, dbConn, cdbTargetName, cdbTargetType, pdbName));
        
        NVPair nvp3 = new NVPair("CDBTargetGuid", getCDBTargetGuid(conn, cdbTargetName, cdbTargetType));
        
        List<NVPair> pdbTargetProperties = new ArrayList<NVPair>();
        pdbTargetProperties.add(nvp);
        pdbTargetProperties.add(nvp1);
        pdbTargetProperties.add(nvp2);
        pdbTargetProperties.add(nvp3);
        
        DBConfigUtil.addPluggableDatabaseTarget(conn, cdbTargetName, cdbTargetType, pdbTargetProperties, pdbDispName);

        return pdbServiceName.toString();
    }
    
    public static String getPDBGuid(Connection repConn, Connection dbConn, String cdbTargetName, String cdbTargetType, String pdbName) throws Exception
    {
        String guid = null;
        String sql = "SELECT GUID FROM V$CONTAINERS WHERE NAME = ?";
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            if(dbConn == null)
            {
                dbConn = DBConnectionUtil.getMonitoringConnection(cdbTargetName, cdbTargetType, repConn);
            }
            
            stmt = dbConn.prepareStatement(sql);
            stmt.setString(1, pdbName.toUpperCase(Locale.US));
            
            rs = stmt.executeQuery();
            while(rs.next())
            {
                guid = rs.getString(1);
            }
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while getting pdb guid."+sqle.getLocalizedMessage(), sqle);
        }
        catch(Exception e)
        {
            throw new Exception("Error while getting pdb guid."+e.getLocalizedMessage(), e);
        }
        finally
        {
            JDBCUtil.close(dbConn, stmt, rs);
        }
        return guid;
    }
    
    public static String getCDBTargetGuid(Connection p_repoConn, String targetName, String targetType) throws Exception
    {
        String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String l_cdbTargetGuid = null;
        try
        {
            stmt = p_repoConn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs != null && rs.next())
                l_cdbTargetGuid = rs.getString(1);
        }
        catch (SQLException e)
        {
            throw new Exception("Unable to get Target guid from repos: " + e.getLocalizedMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return l_cdbTargetGuid;
    }
    
    /** This Method will call {ConfigUtil.isHostTargetExadata(Connection conn, String p_hostName) 
     *  to check whether the host is Exadata Machine **/
    public static boolean isExadataMachine(String hostName) throws Exception
    {
        Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
        return ConfigUtil.isHostTargetExadata(reposConn, hostName);
    }
    
    /**
     * Method returns a list of violations that should be fixed (if possible)
     * before proceeding with PDB unplug operation.
     * 
     * @param targetCDBConn
     * @param pdbName
     * @return List of PDBViolationInfo objects
     * @throws Exception
     */
    public static final List<PDBViolationInfo> getPDBViolations(Connection targetCDBConn, String pdbName) throws Exception
    {
        List<PDBViolationInfo> violations = new ArrayList<PDBViolationInfo>();
        
        String sql = "SELECT NAME,CAUSE,TYPE,MESSAGE,STATUS,ACTION FROM PDB_PLUG_IN_VIOLATIONS WHERE NAME=? ORDER BY TIME DESC";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            s_log.fine("Getting violations for "+pdbName.toUpperCase(Locale.US)+": "+sql);
            ps = targetCDBConn.prepareStatement(sql);
            ps.setString(1, pdbName.toUpperCase(Locale.US));
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                PDBViolationInfo v = new PDBViolationInfo();
                v.setName(rs.getString(1));
                v.setCause(rs.getString(2));
                v.setType(rs.getString(3));
                v.setMessage(rs.getString(4));
                v.setStatus(rs.getString(5));
                v.setAction(rs.getString(6));
                violations.add(v);
            }
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        
        return violations;
    }
    
    /**
     * Method returns a list of fixed bug numbers and applied patch UPI for the given target
     * 
     * @param conn
     * @param targetName
     * @param targetType
     * @return
     */
    public static final List<PatchInfo>  getPatchInfo(Connection conn, String targetName, String targetType) throws Exception
    {
        String sql = "SELECT PATCH_UPI, BUG_NUMBER FROM MGMT$OH_PATCH_FIXED_BUG OPFB, MGMT$OH_HOME_INFO OHI, MGMT_TARGET_PROPERTIES MTP, MGMT_TARGETS MT WHERE OHI.TARGET_NAME = OPFB.TARGET_NAME AND OHI.HOME_LOCATION = MTP.PROPERTY_VALUE AND MTP.PROPERTY_NAME = 'OracleHome' AND MTP.TARGET_GUID = MT.TARGET_GUID AND MT.TARGET_NAME = ?AND MT.TARGET_TYPE = ? ORDER BY OPFB.PATCH_UPI";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Map<String, PatchInfo> patchMap = new HashMap<String, PatchInfo>();
        
        try
        {
            pStmt = conn.prepareStatement(sql);
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            
            rs = pStmt.executeQuery();

            while(rs.next())
            {
                String patchUPI = rs.getString(1);
                String bug = rs.getString(2);
                
                // checking to see if we already have a PatchInfo object with this patch UPI
                if(patchMap.containsKey(patchUPI))
                {
                    // if we do, then get it an add the bug to it's list of bugs
                    PatchInfo info = patchMap.get(patchUPI);
                    info.getBugs().add(bug);
                }
                else
                {
                    PatchInfo info = new PatchInfo();
                    List<String> bugs = new ArrayList<String>();
                    bugs.add(bug);
                    info.setBugs(bugs);
                    info.setUniquePatchId(patchUPI);
                    patchMap.put(patchUPI, info);
                }
            }
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while getting patch info for PDB target: "+targetName);
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        if(patchMap.size() == 0)
        {
            return null;
        }
        
        List<PatchInfo> patches = new ArrayList<PatchInfo>();
        
        Set<String> keySet = patchMap.keySet();
        for(String upi : keySet)
        {
            patches.add(patchMap.get(upi));
        }

        return patches;
    }
    
    public static void closePDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception
    {
        Connection cdbConn = null;
        try
        {
            ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
            cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
            
            PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);
            
            boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
            closePDB(cdbConn, pdb.getName(), isRAC);
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while closing pdb "+pdbTargetName, sqle);
        }
        catch(InvalidArgumentException iae)
        {
            throw new Exception("Error while closing pdb "+pdbTargetName, iae);
        }
        finally
        {
            JDBCUtil.close(cdbConn);
        }
    }
    
    public static void closePDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception
    {
        String sql = "ALTER PLUGGABLE DATABASE "+checkSqlName(pdbName)+" CLOSE";
        
        if(isRAC)
        {
            sql += " INSTANCES=ALL";
        }
        Statement stmt = null;
        try
        {
            stmt = cdbConn.createStatement();
            stmt.execute(sql);
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while closing pdb", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    public static void openPDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception
    {
        Connection cdbConn = null;
        try
        {
            ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
            cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
            
            PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);
            
            boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
            openPDB(cdbConn, pdb.getName(), isRAC);
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while opening pdb "+pdbTargetName, sqle);
        }
        catch(InvalidArgumentException iae)
        {
            throw new Exception("Error while opening pdb "+pdbTargetName, iae);
        }
        finally
        {
            JDBCUtil.close(cdbConn);
        }
    }
    
    public static void openPDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception
    {
        String sql = "ALTER PLUGGABLE DATABASE "+checkSqlName(pdbName)+" OPEN";
        
        if(isRAC)
        {
            sql += " INSTANCES=ALL";
        }
        Statement stmt = null;
        try
        {
            stmt = cdbConn.createStatement();
            stmt.execute(sql);
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while opening pdb", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Method will restart the given PDB. It will close and re-open it.
     * 
     * This method should be used with caution. It can affect PDB availability if
     * connections and/or sessions are active
     * 
     * @param reposConn
     * @param pdbTargetName
     * @param cdbCreds
     * @throws Exception
     */
    public static void restartPDB(Connection reposConn, String pdbTargetName, EMCredential cdbCreds) throws Exception
    {
        Connection cdbConn = null;
        try
        {
            ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
            cdbConn = DBConnectionUtil.getConnection(cdb.getTargetName(), cdb.getTargetType(), cdbCreds, reposConn);
            
            PluggableDB pdb = TargetUtils.getPluggableDB(pdbTargetName);
            
            boolean isRAC = "rac_database".equalsIgnoreCase(cdb.getTargetType());
            restartPDB(cdbConn, pdb.getName(), isRAC);
        }
        catch(SQLException sqle)
        {
            throw new Exception("Error while opening pdb "+pdbTargetName, sqle);
        }
        catch(InvalidArgumentException iae)
        {
            throw new Exception("Error while opening pdb "+pdbTargetName, iae);
        }
        finally
        {
            JDBCUtil.close(cdbConn);
        }
    }
    
    /**
     * Method will restart the given PDB. It will close and re-open it.
     * 
     * This method should be used with caution. It can affect PDB availability if
     * connections and/or sessions are active
     * 
     * @param cdbConn
     * @param pdbName
     * @param isRAC
     * @throws Exception
     */
    public static void restartPDB(Connection cdbConn, String pdbName, boolean isRAC) throws Exception
    {
        checkSqlName(pdbName);
        String closeSql = "ALTER PLUGGABLE DATABASE "+pdbName+" CLOSE IMMEDIATE";
        String openSql = "ALTER PLUGGABLE DATABASE "+pdbName+" OPEN";
        
        if(isRAC)
        {
            closeSql += " INSTANCES=ALL";
            openSql += " INSTANCES=ALL";
        }
        Statement stmt = null;
        try
        {
            stmt = cdbConn.createStatement();
            stmt.addBatch(closeSql);
            stmt.addBatch(openSql);
            stmt.executeBatch();
        }
        catch (Exception e)
        {
            String errorMsg = "Error while restarting pdb " + pdbName;
            s_log.severe(errorMsg, e);
            throw new Exception(errorMsg, e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    @Deprecated
    public static boolean isTargetWalletEnabled(String targetName,
        String targetType, EMCredentialReference credRef) throws Exception {
        return isTargetWalletEnabled(targetName, targetType,
            credRef.getCredential());
    }

    @Deprecated
    public static boolean isPdbTdeEnabled(String targetName, String targetType,
        EMCredential cred) throws Exception 
    {
        boolean isTdeEnabled = true;
        String masterKey = null;
        WalletBean walletBean = WalletManager.getWallet(targetName, targetType, cred);
        String walletStatus = walletBean.getStatus().getValue();
        String walletType = walletBean.getWalletType().getValue();
        String keystoreType = walletBean.getKeystoreType().getValue();
        boolean isStatusNotAvailable = WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(walletStatus);
        boolean keystoreTypeFile = WalletBean.KeystoreTypes.WALLET.getValue().equals(keystoreType);
        boolean walletClosed = WalletBean.WalletStatus.CLOSED.getValue().equals(walletStatus);
        boolean walletTypeUnknown = WalletBean.WalletTypes.UNKNOWN.getValue().equals(walletType);
        boolean openNoMasterKey = WalletBean.WalletStatus.OPEN_NO_MASTER_KEY.getValue().equals(walletStatus);
        boolean autologinWalletType = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);

        if ( !keystoreTypeFile || isStatusNotAvailable)
        {
            isTdeEnabled = false;
        }
        else if((walletClosed && walletTypeUnknown) ||
                (openNoMasterKey && autologinWalletType))
        {
           try
           {
         	  masterKey = WalletManager.getMasterKey(targetName, cred);
           }
           catch (Exception e)
           {
         	  s_log.severe("Error while retriveing master key for tde  check", e);
           }
           if(!PDBConfigUtil.isNullOrEmpty(masterKey))
           {
         	  isTdeEnabled = true;
           }
           else 
           {
         	  isTdeEnabled =  false;
           }            
        }
        return isTdeEnabled;
    }

    @Deprecated
    public static boolean isTargetWalletEnabled(String targetName,
        String targetType, EMCredential cred) throws Exception {
        boolean isTdeEnabled = false;

        WalletBean walletBean = WalletManager.getWallet(targetName, targetType, cred);
        boolean isFileKeystoreType = walletBean.getKeystoreType().getValue()
            .equals(WalletBean.KeystoreTypes.WALLET.getValue());
        boolean isWalletAvailable = !walletBean.getStatus().getValue()
            .equals(WalletBean.WalletStatus.NOT_AVAILABLE.getValue());

        if (isFileKeystoreType && isWalletAvailable) {
            isTdeEnabled = true;
        }

        return isTdeEnabled;

    }

    
    /**
     * This method creates a temp user in the pdb which has the create session and create pluggable database rights
     * @param conn database connection object of the target pdb 
     * @param pdbName pdb name
     * @param linkUser user name
     * @return the random password given to the user, for the database link
     * @throws Exception
     */
    public static String createPDBUser(Connection conn,String pdbName,String linkUser) throws Exception
    {
        String linkPassword = getAlphanumericString();
        String alterSessionSql = "ALTER SESSION SET CONTAINER = "+checkSqlName(pdbName);
        String createUserSql = "CREATE USER "+checkSqlName(linkUser)+" IDENTIFIED BY " + quotePassword(linkPassword);
        String grantSessionSql = "GRANT CREATE SESSION, CREATE PLUGGABLE DATABASE TO " + linkUser;
        
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            
            stmt.addBatch(alterSessionSql);
            stmt.addBatch(createUserSql);
            stmt.addBatch(grantSessionSql);
            stmt.executeBatch();
            return linkPassword;
        }
        catch (Exception e)
        {
            String errorMsg = "Error while creating temp user in pdb " + pdbName;
            s_log.severe(errorMsg, e);
            throw new Exception(errorMsg, e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    
    
    /**
     * This method creates database link in destination cdb
     * @param conn  destination cdb connection
     * @param connDesc database link source pdb connection description
     * @param dbLinkName database link name
     * @param linkUser source db username 
     * @param linkPassword source db password
     * @throws Exception
     */
    public static void createDBLink(Connection conn, String connDesc, String dbLinkName, String linkUser, String linkPassword ) throws Exception
    {
        PreparedStatement stmt = null;
        
        try
        {
            String createDbLinkSql="create database link "+checkDbLinkName(dbLinkName)+" connect to "+checkSqlName(linkUser)+ " identified by "+quotePassword(linkPassword)
                +" using '" +quoteLiteral(connDesc)+"'"; 
            stmt =  conn.prepareStatement(createDbLinkSql);
            stmt.execute();
        }
        catch (Exception e)
        {
            String errorMsg = "Error while creating temp DB link in destination CDB";
            s_log.severe(errorMsg, e);
            throw new Exception(errorMsg,e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * This method drops temp user from pdb
     * @param conn pdb connection object
     * @param pdbName pdb name
     * @param pdbUserName user name created for db link in pdb objects 
     * @throws Exception
     */
    public static void dropPDBUser(Connection conn,String pdbName,String pdbUserName) throws Exception
    {    
        String alterSessionSql = "ALTER SESSION SET CONTAINER = "+checkSqlName(pdbName);
        String dropUserSql = "DROP USER "+checkSqlName(pdbUserName);
        Statement stmt = null;
        try
        {
            stmt = conn.createStatement();
            
            stmt.addBatch(alterSessionSql);
            stmt.addBatch(dropUserSql);
            
            stmt.executeBatch();
            
        }
        catch (Exception e)
        {
            String errorMsg = "Error while deleting temp user in pdb " + pdbName;
            s_log.severe(errorMsg, e);
            throw new Exception(errorMsg, e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }     
    }
    
    /**
     * This method drops database link from destination cdb
     * @param conn destination cdb connection
     * @param dbLinkName database link name
     * @throws Exception
     */
    public static void dropDBLink(Connection conn, String dbLinkName ) throws Exception
    {
        String dropDbLinkSql="drop database link "+checkDbLinkName(dbLinkName);
        PreparedStatement dropDBLinkStmt = null;

        try
        {
            dropDBLinkStmt = conn.prepareStatement(dropDbLinkSql);
            dropDBLinkStmt.execute();
        }
        catch (Exception e)
        {
            String errorMsg = "Error while dropping temp DB link in destination cdb ";
            throw new Exception(errorMsg,e);
        }
        finally
        {
            JDBCUtil.close(dropDBLinkStmt);
        }
    }
    
    public static void generatePDBMetadata(Connection dbConn, String pdbName, String metadataLoc) throws ProcedureException
    {
        CallableStatement stmt = null;
        try
        {
            stmt = dbConn.prepareCall(executeDescribe);
            stmt.setString(1, metadataLoc);
            stmt.setString(2, pdbName);
            stmt.execute();
        }
        catch (Exception  e)
        {
            throw new ProcedureException("Error while generating metadata for '"+pdbName+"': "+e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        
    }
    
    public static boolean executePlugCompatibilityCheck(Connection dbConn, String pdbName, String metadataFile) throws Exception
    {
        CallableStatement stmt = null;
        boolean isCompatible = false;
        try
        {
            stmt = dbConn.prepareCall(executePlugCompatibility);
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.setString(2, metadataFile);
            stmt.setString(3, pdbName);
            stmt.execute();
            
            isCompatible = stmt.getInt(1) != 0;
        }
        catch (SQLException sqle)
        {
            throw new Exception("Error while checking plug compatibility for "+pdbName+" on target cdb. Error: "+sqle.getLocalizedMessage(),  sqle);
            
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return isCompatible;
    }
    /** isLocalUndoEnabled returns true when local undo is enabled for CDBROOT 
     * 
     * @param targetConn
     * @return
     */
    public static boolean isLocalUndoEnabled(Connection targetConn) throws SQLException
    {
        boolean localUndoEnabled = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String propValue = null;
        
        String query = "SELECT property_value FROM cdb_properties WHERE property_name='LOCAL_UNDO_ENABLED'";
        try
        {
            pStmt = targetConn.prepareStatement(query);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
                propValue = rs.getString(1);
                if(null != propValue  && "TRUE".equalsIgnoreCase(propValue))
                {
                    localUndoEnabled = true;
                    
                    break;
                }
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs); 
        }
        return localUndoEnabled;
    }
    

    /**
     * Returns pdb target bean with info required for creation of new Pdb target prepopulated. 
     * @param reposConn repo connection reference
     * @param pdbTarget - {@link TargetInstance}
     * @return PdbTargetBean
     * @throws Exception
     */
    public static PdbTargetBean getPdbTargetBean(Connection reposConn, TargetInstance pdbTarget) throws Exception
    { 
        PdbTargetBean pdbTargetBean = new PdbTargetBean(pdbTarget.getName());
        pdbTargetBean.setTargetGuid(pdbTarget.getGUID());
        pdbTargetBean.setName(pdbTarget.getProperty("Name"));
        if(reposConn == null)
        {
            reposConn = EMSecurityContext.getConnection();
        }
        
        ConsolidatedDB cdbObj = TargetUtils.getParentConsolidatedDB(pdbTarget.getName());
        if(cdbObj != null)
        {
            CdbTargetBean parentCdb = new CdbTargetBean(cdbObj.getTargetName(),cdbObj.getTargetType());
            parentCdb.setTargetGuid(cdbObj.getTargetGUID());
            parentCdb.setHost(pdbTarget.getHost());
            parentCdb.setOracleHomeLoc( pdbTarget.getProperty("OracleHome"));
            parentCdb.setDbVersion(pdbTarget.getProperty("Version"));
            TargetInstance cdbTargetInst = TargetManager.getInstance().getTargetInstance(cdbObj.getTargetName(),cdbObj.getTargetType());
            /* populate archive mode */
            boolean archLogMode = false;
            if("oracle_database".equals(cdbObj.getTargetType()))
            {
                String archiveMode = cdbTargetInst.getProperty("log_archive_mode");
                archLogMode = (archiveMode != null && archiveMode.equals("ARCHIVELOG"));
            }
            else if("rac_database".equals(cdbObj.getTargetType()))
            {
                String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdbObj.getTargetName());
                archLogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);
            }
            parentCdb.setArchivelogMode(archLogMode);
            parentCdb.setCloudTarget(PaasApi.isPaasTarget(cdbObj.getTargetGUID(), reposConn));
            /* check if the cdb host is a exadata host. */
            parentCdb.setExadataHost(ConfigUtil.isHostTargetExadata(reposConn,pdbTarget.getHost()));
            pdbTargetBean.setParentCdb(parentCdb);
        }
        
        return pdbTargetBean;
    }
    
    /**
     * Return sql to get list of Cdbs that can be selected for PDB Snap Clone.
     * @param srcCdbVersion
     * @param srcCdbTargetGuid
     * @return
     */
    public static String getSqlForListOfCdbs (String srcCdbVersion, String srcCdbTargetGuid)
    {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT mtgt.target_guid FROM mgmt_targets mtgt, ")
                  .append("mgmt_current_availability mca, mgmt_target_properties mpropn, ")
                  .append("mgmt_target_properties mpropv,  mgmt_target_properties mprops WHERE ")
                  .append("mtgt.target_guid = mpropn.target_guid AND ")
                  .append("mpropn.property_name = 'CDB' AND mpropn.property_value = 'YES' ")
                  .append("AND mca.target_guid = mtgt.target_guid AND mca.current_status = 1 ")
                  .append("AND mtgt.target_guid = mprops.target_guid AND mprops.property_name='DataGuardStatus' ")
                  .append("AND (TRIM(mprops.property_value) IS NULL OR mprops.property_value='None' OR mprops.property_value='Primary') ")
                  .append("AND mtgt.target_guid = mpropv.target_guid AND ")
                  .append("mpropv.property_name = 'DBVersion' AND TO_NUMBER(SUBSTR(mpropv.property_value,1,4),'99.9')>=");
        
        // Source version 18c and above, signifies 2 decimals and below version 18c has 1 decimal
        boolean srcVersion18cOrGreater = false;

        try
        {
            srcVersion18cOrGreater = isDbVersion18cOrGreater(srcCdbVersion);
        }
        catch (Exception e)
        {
            s_log.info("Exception while checking if the database version" +
                       "is greater than or equal to 18c: " +
                       e.getLocalizedMessage(), new Object[] { e });
        }
        
        if(srcVersion18cOrGreater)
            sqlBuilder.append("TO_NUMBER(SUBSTR('").append(quoteLiteral(srcCdbVersion)).append("',1,2),'99.9')");
        else
            sqlBuilder.append("TO_NUMBER(SUBSTR('").append(quoteLiteral(srcCdbVersion)).append("',1,4),'99.9')");
        
        if(!PDBConfigUtil.isNullOrEmpty(srcCdbTargetGuid))
            sqlBuilder.append(" AND mtgt.target_guid NOT IN '").append(quoteLiteral(srcCdbTargetGuid)).append("'");

        return sqlBuilder.toString();
    }
    
    /**
     * This API checks whether:
     *  a. pdb is part of a 12.2 or later cdb
     *  b. cdb is archivemode
     *  c. localundo mode is enabled for given source CDB
     *  If all are true hotCloneable is true. Else hotCloneable is false 
     * @param cdbTargetName - cdb target name
     * @param cdbTargetType - cdb target type
     * @param cdbCred - cdb sysdba credential
     * @param reposConn - repo connection object
     * @return true if hotCloneable else false
     * @throws Exception 
     */
    public static boolean isPdbHotCloneable(String cdbTargetName, String cdbTargetType, EMCredential cdbCred,
        Connection reposConn) throws Exception 
    {
        boolean hotCloneable = false; // initialised to false

        Connection cdbConn = null;
        try 
        {
            TargetInstance cdbTargetInst =
                TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
            if (cdbTargetInst == null) 
            {
                throw new Exception("CDB target instance is null.");
            }
            String version = cdbTargetInst.getProperty("DBVersion");
            if (VersionUtil.compareVersions("12.2.0.0.0",
                                            version) != 1) 
            {
                boolean isArchiveLogMode = false;
                if ("oracle_database".equals(cdbTargetType)) 
                {
                    String archiveMode =
                        cdbTargetInst.getProperty("log_archive_mode");
                    isArchiveLogMode = (archiveMode != null && 
                                        archiveMode.equals("ARCHIVELOG"));
                } 
                else if ("rac_database".equals(cdbTargetType)) 
                {
                    String refDbInstance = CreateDBUtil.getMasterInstanceForRACDatabase(cdbTargetName);
                    isArchiveLogMode = DbCloneMgmtUtil.isTargetinArchivelogMode(reposConn, refDbInstance);
                }
                if (isArchiveLogMode) 
                {
                    cdbConn = DBConnectionUtil.getConnection(cdbTargetName, cdbTargetType,
                                                             cdbCred, reposConn);
                    hotCloneable = PDBConfigUtil.isLocalUndoEnabled(cdbConn);
                }
            }
        }
        finally 
        {
            JDBCUtil.close(cdbConn);
        }
        return hotCloneable;
    }
    
    /**
     *  Returns mode of the pdb
     * @param targetConn : cdb connection
     * @param pdbName: pdb name
     * @return String pdb mode
     * @throws Exception
     */
    public static String readPdbMode(Connection targetConn, String pdbName) throws Exception
    {
        String pdbMode = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
           pStmt = targetConn.prepareStatement("SELECT open_mode FROM gv$pdbs WHERE name=?");
           pStmt.clearParameters();
           pStmt.setString(1, pdbName);
           rs = pStmt.executeQuery();
           while(rs.next())
           {
             pdbMode = rs.getString(1);
           }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        return pdbMode; 
    }
    
    
    /** Return a boolean value if the given dblink is valid
     * 
     * @param targetConn : Connection object to latest version cdb
     * @param dbLinkName
     * @return
     * @throws Exception
     */
    public static boolean isDatabaseLinkValid(Connection targetConn, String dbLinkName) throws Exception
    {
        boolean isDbLinkValid = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = targetConn.prepareStatement("SELECT sysdate FROM dual@" + checkDbLinkName(dbLinkName));
            rs = pStmt.executeQuery();
            while (rs.next()) 
            {
                String sysDate = rs.getString(1);
                if(!PDBConfigUtil.isNullOrEmpty(sysDate))
                {
                    isDbLinkValid = true;
                }
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return isDbLinkValid;
    }

    public static boolean isCdbConfigWithDataGuard(Connection reposConn, String cdbTargetName, String cdbTargetType) throws SQLException 
    {
        String dgStatus = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String GET_DATAGUARD_STATUS = "SELECT mprop.property_value FROM mgmt_targets mtgt, mgmt_target_properties mprop "+
                                      "WHERE mtgt.target_guid=mprop.target_guid AND mprop.property_name='DataGuardStatus' "+
                                      "AND mtgt.target_name=? AND mtgt.target_type=?";
        try 
        {
            pStmt = reposConn.prepareStatement(GET_DATAGUARD_STATUS);
            pStmt.clearParameters();
            pStmt.setString(1, cdbTargetName);
            pStmt.setString(2, cdbTargetType);
            rs = pStmt.executeQuery();
            while (rs.next()) 
            {
                dgStatus = rs.getString(1);
            }
        } 
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }

        return (!PDBConfigUtil.isNullOrEmpty(dgStatus)) && (!"None".equalsIgnoreCase(dgStatus));
    }
    
    /**
     * This method gets the list of Standbys associated with the Primary
     * @param reposConn
     * @param cdbTargetName
     * @param cdbTargetType
     * @return
     * @throws SQLException
     */
    public static Map<String, String> getStandbysAssociatedWithPrimaryCdb(Connection reposConn, String cdbTargetName, String cdbTargetType) throws SQLException 
    {
        Map<String, String> standbysMap = new HashMap<String, String>();
        String GET_STANDBYS = "SELECT distinct mt.target_name, mt.target_type\n"
                              + " FROM MGMT$HA_DG_TARGET_SUMMARY HDTS,\n   mgmt_targets mt\n WHERE lower(hdts"
                              + ".db_unique_name) IN\n  (SELECT DISTINCT lower(regexp_substr(stby_list,'[^,]+'"
                              + ", 1, level))\n FROM mgmt$ha_dg_target_summary\n WHERE target_guid=\n   "
                              + "(SELECT target_guid\n   FROM MGMT_TARGETS\n   WHERE TARGET_NAME= ?\n   "
                              + "AND target_type  = ? \n   )\n   "
                              + "CONNECT BY lower(regexp_substr(stby_list, '[^,]+', 1, level)) IS NOT NULL\n "
                              + "UNION\n SELECT lower(db_unique_name)\n FROM mgmt$ha_dg_target_summary\n "
                              + "WHERE target_guid=\n   (SELECT target_guid\n   FROM MGMT_TARGETS\n   "
                              + "WHERE TARGET_NAME= ?\n   AND target_type  = ?\n   )\n )\n "
                              + "AND mt.target_guid = hdts.target_guid";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try 
        {
            pStmt = reposConn.prepareStatement(GET_STANDBYS);
            pStmt.clearParameters();
            pStmt.setString(1, cdbTargetName);
            pStmt.setString(2, cdbTargetType);
            pStmt.setString(3, cdbTargetName);
            pStmt.setString(4, cdbTargetType);

            rs = pStmt.executeQuery();
            while (rs.next()) 
            {
                //Primary is also returned from the list, it is removed below.
                standbysMap.put(rs.getString(1), rs.getString(2));
            }
        } 
        finally 
        {
            JDBCUtil.close(pStmt, rs);
        }
        standbysMap.remove(cdbTargetName);
        return standbysMap;
    }
    
    /**
     * This method takes an initialization parameter and a CDB name as input and returns 
     * a boolean stating whether the value is set to something or not.
     * @param reposConn
     * @param initParamName
     * @param cdbTargetName
     * @param cdbTargetType
     * @return
     * @throws SQLException
     */
    public static boolean isInitParamSetInCdb(Connection reposConn, String initParamName, String cdbTargetName, String cdbTargetType) throws SQLException 
    {
        String initParamValue = null;
        
        if("rac_database".equals(cdbTargetType))
        {
            cdbTargetName = RacDatabaseUtil.getInstOnMasterAgent(reposConn, cdbTargetName);   
        }
        
        initParamValue = DbCloneMgmtUtil.getInitParamValue(reposConn, initParamName, cdbTargetName, "oracle_database");
        return !PDBConfigUtil.isNullOrEmpty(initParamValue);
    }
    
    /**
     * Checks if APEX is installed on source CDB.
     * @param targetConn
     * @return
     * @throws SQLException
     */
    public static boolean isApexInstalled(Connection targetConn) throws SQLException
    {
        boolean apexInst = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String propValue = null;
        
        String CHECK_APEX_STATUS = "SELECT STATUS FROM DBA_REGISTRY WHERE COMP_ID = 'APEX'";
        try
        {
            pStmt = targetConn.prepareStatement(CHECK_APEX_STATUS);
            rs = pStmt.executeQuery();
            while(rs.next())
            {
                propValue = rs.getString(1);
                if(null != propValue  && "VALID".equalsIgnoreCase(propValue))
                {
                    apexInst = true;
                    break;
                }
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs); 
        }
        return apexInst;
    }   
    
    /**
     * Return true if database version is 18c or newer
     * @param cdbVersion
     * @return
     * @throws Exception
     */
    public static boolean isDbVersion18cOrGreater(String cdbVersion) throws Exception
    {
        boolean isVersion18 = false;
        if(isNullOrEmpty(cdbVersion))
        {
            throw new Exception("CDB version null or empty!");
        }
        StringTokenizer strToken = new StringTokenizer(cdbVersion,".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());
        if(baseVersion>=18)
        {
            isVersion18 = true;
        }
        return isVersion18;
    }
    
    /**
     * Returns true if database version is 19c or newer 
     * @param cdbVersion
     * @return
     */
    public static boolean isDbVersion19cOrGreater(String cdbVersion)
    {
        boolean version19cOrGreater = false;
        if(!isNullOrEmpty(cdbVersion))
        {
            StringTokenizer strToken = new StringTokenizer(cdbVersion,".");
            Integer baseVersion = Integer.parseInt(strToken.nextToken());
            
            if( baseVersion >= 19)
            {
                version19cOrGreater = true;
            }
        }
        
        return version19cOrGreater;
    }   
    
    /**
     * Return true if database version is 21c or newer
     * @param dbVersion
     * @return
     */
    public static boolean isDbVersion21cOrGreater(String dbVersion)
    {
        boolean version21cOrGreater = false;
        if(!isNullOrEmpty(dbVersion))
        {
            StringTokenizer strToken = new StringTokenizer(dbVersion,".");
            Integer baseVersion = Integer.parseInt(strToken.nextToken());
            
            if( baseVersion >= 21)
            {
                version21cOrGreater = true;
            }
        }
        
        return version21cOrGreater;
    }   
    
    /**
     * This method returns whether the tde has been enabled for this database or not
     * @param reposConn
     * @param dbTargetName
     * @param dbTargetType
     * @return
     * @throws SQLException
     */
    @Deprecated
    public static boolean isDbTargetTdeEnabled(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException
    {
        boolean tdeEnabled = false;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String TDE_ENABLED_QUERY = "SELECT status FROM MGMT$DBSEC_TDE_CFG_ECM WHERE CM_TARGET_NAME=? and CM_TARGET_TYPE=?";
        try
        {
            pStmt = reposConn.prepareStatement(TDE_ENABLED_QUERY);
            pStmt.clearParameters();
            pStmt.setString(1, dbTargetName);
            pStmt.setString(2, dbTargetType);
            
            rs = pStmt.executeQuery();
            if(rs.next())
            {
                String status = rs.getString(1);
                if(status != null && !"NOT_AVAILABLE".equals(status))
                {
                    tdeEnabled = true;
                }
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        return tdeEnabled;
    }
    
    /**
     * This method gets the details of pdb target in dba_pdbs to check if the 
     * status is 'RELOCATED' or not
     * @param pdbTargetName
     * @param dbCreds
     * @param reposConn
     * @return
     * @throws PDBException
     * @throws InvalidArgumentException
     * @throws SQLException
     */
    public static boolean isTombstonePdb(String pdbTargetName, EMCredential dbCreds, Connection reposConn) throws PDBException, InvalidArgumentException, SQLException
    {
        boolean relocatedPdb = false;
        
        String RELOCATED_PDB_QUERY = "select status from dba_pdbs where pdb_name=?";
        
        PluggableDB pdbTarget = TargetUtils.getPluggableDB(pdbTargetName);
        String pdbName = pdbTarget.getName();

        ConsolidatedDB parentCdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
        
        Connection targetConn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            targetConn = DBConnectionUtil.getConnection(parentCdb.getTargetName(), parentCdb.getTargetType(), dbCreds, reposConn);
            
            pStmt = targetConn.prepareStatement(RELOCATED_PDB_QUERY);
            pStmt.clearParameters();
            pStmt.setString(1, pdbName);
            
            rs = pStmt.executeQuery();
            if(rs.next())
            {
                String status = rs.getString(1);
                relocatedPdb = !(PDBConfigUtil.isNullOrEmpty(status)) && "RELOCATED".equals(status);
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
            
            JDBCUtil.close(targetConn);
        }
        
        return relocatedPdb;
    }
    
    /**
     * This method will check for following init.ora parameters at CDB level and retrieve the values.
     * @param destCdbConn
     * @return
     * @throws Exception
     */
    public static Map<String, String> getCDBInitParam(Connection destCdbConn) throws Exception
    {
        ResultSet rs = null;
        PreparedStatement ps = null;
        Map<String, String> cdbInitParam = new HashMap<String, String>();
        
        try
        {
            String sql = "select name,value from v$parameter where name in('noncdb_compatible','memory_target','sga_target','pga_aggregate_target','pga_aggregate_limit') ";
               ps = destCdbConn.prepareStatement(sql);
               ps.clearParameters();
               rs = ps.executeQuery();
               while(rs.next())
               {
                   String name = rs.getString(1);
                   String value = rs.getString(2);
                   cdbInitParam.put(name, value);
               }
        }
        catch(SQLException e)
        {
            s_log.severe("\n Unable to fetch initialization parameters for cdb root " + e.getMessage() );
            throw new Exception("Unable to fetch initialization parameters for cdb root" +e.getLocalizedMessage(), e); 
        } 
        finally
        {
            JDBCUtil.close(ps, rs);
        }
        
        return cdbInitParam;
    }

    /**
     * getTruncatedDBversion truncates the dbversion 
     * to the given number of components
     * eg: indx=3 turns 12.2.0.1.0 into 12.2.0
     * @param destDbVersion
     * @param indx
     * @return
     */
    public static String getTruncatedDBversion(String destDbVersion, int indx)
    {
        if(isNullOrEmpty(destDbVersion))
        {
            return destDbVersion;
        }

        StringTokenizer tokenizer = new StringTokenizer(destDbVersion.trim(),".");
        String tmp = "";
        int count = 0;
        while(tokenizer.hasMoreTokens() && (count++<indx)) 
        {
            tmp = tmp + tokenizer.nextToken() + ".";
        }

        return tmp.substring(0, tmp.length()-1);
    }
    
    /**
     * Create a Map from list of strings like name=value 
     * @param paramList
     * @return
     */
    public static HashMap<String, String> convertInitListToMap(List<String> paramList)
    {
        HashMap<String, String> initParamMap = new HashMap<String, String>();
        initParamMap = new HashMap<String, String>(paramList.size());

        for (String param : paramList)
        {
            String[] strTokens = param.split("=");
            if(strTokens.length > 0)
            {
                String name = strTokens[0];
                String value = null;
                if(strTokens.length > 1)
                {
                    value = strTokens[1];
                    if(value != null)
                    {
                        value = value.trim();  
                    }  
                    if(PDBConfigUtil.NULL.equalsIgnoreCase(value))
                    {
                        value=null;
                    }
                }
                initParamMap.put(name, value);
            }
        }

        return initParamMap;
    }
    
    /**
     * Return the sql contents of PDB-Verification Script
     * Included attributes:
     * Date and Time, Version Information, Instance Details, Component List, 
     * dbid, con_uid, guid, pdb Status Information, con_id,
     * CDB_PDB_HISTORY attributes
     * @param pdbName 
     * @return
     */
    public static String generatePdbVerificationScript(String pdbName)
    {
        StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;\n");
        sqlBuilder.append("SET LINESIZE 80\n");
        sqlBuilder.append("SET PAGESIZE 1000\n");
        sqlBuilder.append("SET SHOWMODE OFF\n");
        sqlBuilder.append("SET NUMWIDTH 10\n");
        sqlBuilder.append("SET TAB OFF\n");
        
        sqlBuilder.append("ALTER SESSION SET CONTAINER=").append(checkSqlName(pdbName)).append(";\n");
        
        sqlBuilder.append("SELECT TO_CHAR(SYSDATE, 'MM-DD-YYYY HH24:MI:SS') \"DATE AND TIME\" FROM dual;\n");
        
        sqlBuilder.append("SELECT banner FROM v$version ORDER BY banner;\n");
        
        sqlBuilder.append("SHOW PARAMETER instance;\n");
        
        sqlBuilder.append("COLUMN comp_name FORMAT a40\n");
        sqlBuilder.append("COLUMN version FORMAT a20\n");
        sqlBuilder.append("SELECT comp_name,version FROM dba_registry;\n");
        
        sqlBuilder.append("SELECT dbid, con_uid, guid FROM v$containers;\n");
        
        sqlBuilder.append("COLUMN pdb_name FORMAT a30\n");
        sqlBuilder.append("SELECT pdb_id, pdb_name, status FROM dba_pdbs;\n");
        
        sqlBuilder.append("COLUMN name FORMAT a30\n");
        sqlBuilder.append("SELECT con_id, name, open_mode, restricted FROM v$pdbs;\n");
        
        sqlBuilder.append("COLUMN db_name FORMAT a10\n");
        sqlBuilder.append("COLUMN pdb_name FORMAT a15\n");
        sqlBuilder.append("COLUMN operation FORMAT a16\n");
        sqlBuilder.append("COLUMN cloned_from_pdb_name FORMAT a15\n");
        sqlBuilder.append("SELECT db_name, pdb_name, operation, cloned_from_pdb_name FROM cdb_pdb_history where pdb_name='"
            + quoteLiteral(pdbName) + "';\n");
        
        sqlBuilder.append("EXIT;");
        
        return sqlBuilder.toString();
    }

    public static boolean isConvertNonCdbOnOpen(Connection dbConn) throws SQLException
    {
        boolean convertNonCdbOnOpen=false;
        String DB_PROP_QUERY = "select property_value from DATABASE_PROPERTIES where property_name='CONVERT_NONCDB_ON_OPEN'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = dbConn.prepareStatement( DB_PROP_QUERY );
            rs = pStmt.executeQuery();
            if(rs.next())
            {
                String propValue = rs.getString(1);
                convertNonCdbOnOpen = !(PDBConfigUtil.isNullOrEmpty(propValue)) && "true".equalsIgnoreCase(propValue) ;
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return convertNonCdbOnOpen;
    }
    
    /**
     * The method checks if a PDB is in Restricted mode
     * @param dbConn
     * @param pdbName
     * @return
     * @throws SQLException
     */
    public static boolean isPdbInRestrictedMode(Connection dbConn, String pdbName) throws SQLException
    {
        boolean pdbRestrictedMode=false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            stmt =dbConn.prepareStatement(PDB_RESTRICTED_STATUS);
            stmt.setString(1, pdbName);
            rs = stmt.executeQuery();
            
            String pdbRestricted = null;
            if(rs.next())
            {
                pdbRestricted = rs.getString("restricted");
                s_log.info("Value of restricted column obtained from ResultSet: " + pdbRestricted);
            }
            if(!PDBConfigUtil.isNullOrEmpty(pdbRestricted) && "YES".equalsIgnoreCase(pdbRestricted))
            {
                  pdbRestrictedMode = true;
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        return pdbRestrictedMode;
    }
    
    /** isUpgradePdbOnOpen returns true when the UPGRADE_PDB_ON_OPEN
     *  database property is set to true
     * @param dbConn
     * @return
     */
    public static boolean isUpgradePdbOnOpen(Connection dbConn) throws SQLException
    {
        boolean upgradePdbOnOpen = false;
        
        String DB_PROP_QUERY = "select property_value from DATABASE_PROPERTIES where property_name='UPGRADE_PDB_ON_OPEN'";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try
        {
            pStmt = dbConn.prepareStatement( DB_PROP_QUERY );
            rs = pStmt.executeQuery();
            if(rs.next())
            {
                String propValue = rs.getString(1);
                upgradePdbOnOpen = !(PDBConfigUtil.isNullOrEmpty(propValue)) && "true".equalsIgnoreCase(propValue) ;
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        
        
        return upgradePdbOnOpen;
    }
    
    /**
     * Return sql to get list of Cdbs which have same DB version as selected PDB.
     * @param srcCdbVersion
     * @param srcCdbTargetGuid
     * @return
     */
    public static String getSqlForListOfSameVersionCdbs(String srcCdbVersion,
                                                        String srcCdbTargetGuid)
    {
        String cdbTargetSql =
            "SELECT mtgt.target_guid FROM mgmt_targets mtgt, mgmt_current_availability mca, "
                + "mgmt_target_properties mpropn, mgmt_target_properties mpropv WHERE mtgt.target_guid = mpropn.target_guid "
                + "AND mpropn.property_name = 'CDB' AND mpropn.property_value = 'YES' AND mca.target_guid = mtgt.target_guid "
                + "AND mca.current_status = 1 AND mtgt.target_guid = mpropv.target_guid AND mpropv.property_name = 'DBVersion' AND ";

        StringBuilder sqlBuilder = new StringBuilder(cdbTargetSql);

        // Source version 18c and above, signifies 2 decimals and below version
        // 18c has 1 decimal
        boolean srcVersion18cOrGreater = false;

        try
        {
            srcVersion18cOrGreater = isDbVersion18cOrGreater(srcCdbVersion);
        } catch (Exception e)
        {
            s_log.warning("Exception while checking if the database version" +
                          "is greater than or equal to 18c: "
                              + e.getLocalizedMessage(), e);
        }

        if (srcVersion18cOrGreater)
            sqlBuilder.append("TO_NUMBER(SUBSTR(mpropv.property_value,1,2),'99.9')=")
                .append("TO_NUMBER(SUBSTR('").append(quoteLiteral(srcCdbVersion)).append("',1,2),'99.9')");
        else
            sqlBuilder.append("TO_NUMBER(SUBSTR(mpropv.property_value,1,4),'99.9')=")
                .append("TO_NUMBER(SUBSTR('").append(quoteLiteral(srcCdbVersion)).append("',1,4),'99.9')");

        if (!DbCloneMgmtUtil.isNullOrEmpty(srcCdbTargetGuid))
            sqlBuilder.append(" AND mtgt.target_guid NOT IN '").append(quoteLiteral(srcCdbTargetGuid)).append("'");

        return sqlBuilder.toString();
    }
    
    
	/*
	 * Returns true if the TDE keystore is open and a TDE encryption key is set for the target
	 */
    public static boolean isTdeConfigured(String targetName,
            String targetType, EMCredentialReference dbCredRef, Connection emReposConn) 
                    throws WalletException,EMCredentialException,TargetException, SQLException, InvalidArgumentException
	{
		boolean keystoreUsedForTde=false;
		WalletBean keystore=WalletManager.getWallet(targetName, targetType, dbCredRef.getCredential());
		boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore.getStatus());
		Connection targetConn=null;
		if(keystoreOpen)
		{
			try
			{    
				targetConn = DBConnectionUtil.getConnection(targetName, targetType, dbCredRef.getCredential(), emReposConn);
				keystoreUsedForTde=isTdeEncryptionKeySet(targetName, targetType, targetConn);
			}
			finally
			{
				JDBCUtil.close(targetConn);
			}
		}
        return keystoreUsedForTde;
	}
    
	/*
	 * Api meant for CDB Root and NonCDB.
	 */
    public static boolean isTdeConfigured(String targetName,
            String targetType,Connection targetConn)
                    throws SQLException,WalletException,TargetException
	{
		boolean keystoreUsedForTde=false;
		WalletBean keystore=WalletManager.getWallet((EMConnection)targetConn);
		boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore.getStatus());
			
		if(keystoreOpen)
		{
	   		 keystoreUsedForTde=isTdeEncryptionKeySet(targetName, targetType, targetConn);
		}
        return keystoreUsedForTde;
	}
    
    
    
	/*
	 * Common API , performs special PDB check for PDB And Non-PDB
	 */
	private static boolean isTdeEncryptionKeySet(String targetName,
	            String targetType,Connection targetConn)
        throws SQLException,WalletException,TargetException
	{
		boolean keystoreUsedForTde=false;
		if("oracle_pdb".equals(targetType))
		    keystoreUsedForTde = WalletManager.isTdeEncryptionKeySetForPdb(targetConn,targetName);
		else if("oracle_database".equals(targetType)||"rac_database".equals(targetType))
			keystoreUsedForTde = WalletManager.isTdeEncryptionKeySet(targetConn,targetName,targetType);
		return keystoreUsedForTde;
	}
	public static int getCountOfEncryptedTablespaces(Connection conn) throws SQLException
    {
        int countEncrTbs = 0;
        Statement stmt  = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.createStatement(); 
            rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES");
            if(rs.next())
            {
                countEncrTbs = rs.getInt(1);
            }   
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }
        return countEncrTbs;
    }
    
	public static int getCountOfEncryptedColumns(Connection conn) throws SQLException
    {
        int countEncrCol = 0;
        Statement stmt  = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.createStatement(); 
            rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_COL_COUNT FROM DBA_ENCRYPTED_COLUMNS");
            if(rs.next())
            {
                countEncrCol = rs.getInt(1);
            }   
        }
        finally
        {
            JDBCUtil.close(stmt,rs);
        }
        return countEncrCol;
    }

	public static boolean isPdbPresentInCdb(Connection cdbConn, String pdbName) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		boolean pdbPresent = false;

		try
		{
			pStmt = cdbConn.prepareStatement(GET_PDB);
			pStmt.setString(1, pdbName);
			rs = pStmt.executeQuery();
			if(rs.next())
			{
				String name = rs.getString(1);
				pdbPresent = !PDBConfigUtil.isNullOrEmpty(name);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return pdbPresent;
	}
	
	public static String fetchTempTableSpaceSize(Connection pdbConn) throws SQLException
	{
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		String size = null;
		
		try
		{
			prepStmt = pdbConn.prepareStatement(TEMP_FILE_SIZE);
			rs = prepStmt.executeQuery();
			if(rs.next())
			{
				size = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(prepStmt,rs);
		}
		return size;
	}

	public static String getInitParamValue(Connection targetConn, String paramName) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String paramValue = null;

		try
		{
			pStmt = targetConn.prepareStatement(GET_INIT_PARAM_VALUE);
			pStmt.setString(1, paramName);
			rs = pStmt.executeQuery();
			if(rs.next())
			{
				paramValue = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt,rs);
		}
		return paramValue;
	}
	
	public static boolean isDbUsesOmf(Connection targetConn) throws SQLException
	{
		return !isNullOrEmpty(getInitParamValue(targetConn, INIT_PARAM_DB_CREATE_FILE_DEST));
	}
	
	public static String getSystemTablespaceDatafileLoc(Connection targetConn) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String datafileLoc = null;

		try
		{
			pStmt = targetConn.prepareStatement(GET_SYSTEM_TABLESPACE_DATAFILE_LOCATION);
			rs = pStmt.executeQuery();
			if(rs.next())
			{
                datafileLoc = rs.getString(1);
                
                int separatorIndex = -1;
                if(datafileLoc.startsWith("+"))
                {
                    separatorIndex = datafileLoc.indexOf("/");
                }
                else
                {
                    separatorIndex = datafileLoc.lastIndexOf("/");
                    if(separatorIndex == -1)
                    {
                        separatorIndex = datafileLoc.lastIndexOf("\\");
                    }
                }
                datafileLoc = datafileLoc.substring(0, separatorIndex);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt,rs);
		}
		return datafileLoc;
	}
			
	/**
	 * This method return 12 character alphanumeric string with 4 uppercase characters, 4 lowercase characters and 4 digits.
	 * @return
	 */
	public static String getAlphanumericString()
	{
		StringBuilder initStrBldr = new StringBuilder(12);
		for(int iter = 0; iter < 4; iter++)
		{
			int index = s_random.nextInt(UPPER_CASE_LETTERS.length());
			initStrBldr.append(UPPER_CASE_LETTERS.charAt(index));
		}

		for(int iter = 0; iter < 4; iter++)
		{
			int index = s_random.nextInt(LOWER_CASE_LETTERS.length());
			initStrBldr.append(LOWER_CASE_LETTERS.charAt(index));
		}

		for(int iter = 0; iter < 4; iter++)
		{
			int index = s_random.nextInt(NUMBERS.length());
			initStrBldr.append(NUMBERS.charAt(index));
		}
		return initStrBldr.toString();
	}
	
	/**
     * This method return 12 character alphanumeric string with 4 uppercase characters, 4 lowercase characters,2 digits and 2 special characters.
     * @return
     */
    public static String getAlphanumericStringWithSpecialChar()
    {
        String specialCharacters = "!@#$%^&*";
        StringBuilder initStrBldr = new StringBuilder(12);
        for(int iter = 0; iter < 4; iter++)
        {
            int index = s_random.nextInt(UPPER_CASE_LETTERS.length());
            initStrBldr.append(UPPER_CASE_LETTERS.charAt(index));
        }

        for(int iter = 0; iter < 4; iter++)
        {
            int index = s_random.nextInt(LOWER_CASE_LETTERS.length());
            initStrBldr.append(LOWER_CASE_LETTERS.charAt(index));
        }

        for(int iter = 0; iter < 2; iter++)
        {
            int index = s_random.nextInt(NUMBERS.length());
            initStrBldr.append(NUMBERS.charAt(index));
        }
        
        for(int iter = 0; iter < 2; iter++)
        {
            int index = s_random.nextInt(specialCharacters.length());
            initStrBldr.append(specialCharacters.charAt(index));
        }
        return initStrBldr.toString();
    }
    
	public static boolean isDefaultTablespacesEncrypted(String dbTargetName, String dbTargetType,
			EMCredentialReference dbCredRef, Connection emReposConn) throws InvalidArgumentException, SQLException, EMCredentialException
	{
		boolean defaultTblspcEnc = false;
		Connection targetConn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		List<String> encTbspcList = null;
		try
		{
			targetConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCredRef.getCredential(), emReposConn);

			pStmt = targetConn.prepareStatement("SELECT tablespace_name FROM dba_tablespaces where encrypted='YES'");
			rs = pStmt.executeQuery();
			encTbspcList = new ArrayList<String>();
			while(rs.next())
			{
				encTbspcList.add(rs.getString(1));
			}
			if(!encTbspcList.isEmpty())
			{
				defaultTblspcEnc = (encTbspcList.contains("SYSTEM") &&
									encTbspcList.contains("SYSAUX") &&
									encTbspcList.contains("UNDOTBS1") &&
									encTbspcList.contains("USERS"));
			}		
		}
		finally
		{
			JDBCUtil.close(targetConn, pStmt, rs);
		}
		return defaultTblspcEnc;
	}
	
	public static boolean isGlobalNamesEnabled(String dbTargetName, String dbTargetType, EMCredential dbCred, Connection emReposConn) 
	        throws InvalidArgumentException, SQLException
	{
	    boolean globalNamesEnabled = false;
	    Connection targetConn = null;
	    try
	    {
	        targetConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCred, emReposConn);
	        globalNamesEnabled = isGlobalNamesEnabled(targetConn);
	    }
	    finally
	    {
	        JDBCUtil.close(targetConn);
	    }
	    
	    return globalNamesEnabled;
	}
	
	public static boolean isGlobalNamesEnabled(Connection targetConn) throws SQLException
	{
	    String paramValue = getInitParamValue(targetConn, "global_names");
	    return !(isNullOrEmpty(paramValue)) && "TRUE".equalsIgnoreCase(paramValue); 
	}
	
	public static boolean isDbLinkExists(String dbLinkName, String dbTargetName, String dbTargetType, EMCredential dbCred, Connection emReposConn)
	        throws InvalidArgumentException, SQLException
	{
    	boolean dbLinkExists = false;
        Connection targetConn = null;
        try
        {
            targetConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCred, emReposConn);
            dbLinkExists = isDbLinkExists(dbLinkName, targetConn);
        }
        finally
        {
            JDBCUtil.close(targetConn);
        }
        
        return dbLinkExists;
	}
	
	public static boolean isDbLinkExists(String dbLinkName, Connection targetConn) throws SQLException
    {
    	boolean dbLinkExists = false;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			pStmt = targetConn.prepareStatement(CHECK_DB_LINK_EXISTENCE);
			pStmt.setString(1, dbLinkName);
			rs = pStmt.executeQuery();
			if(rs.next())
			{
				int count = rs.getInt(1);
				dbLinkExists = (count > 0);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return dbLinkExists;
    }
	
	public static String getDBGlobalName(String dbTargetName, String dbTargetType, EMCredential dbCred, Connection emReposConn)
	        throws InvalidArgumentException, SQLException
	{
	    String globalName = null;
	    Connection targetConn = null;
	    PreparedStatement pStmt = null;
        ResultSet rs = null;
	    try
	    {
	        targetConn = DBConnectionUtil.getConnection(dbTargetName, dbTargetType, dbCred, emReposConn);
	        
	        pStmt = targetConn.prepareStatement(GET_DB_GLOBAL_NAME);
            rs = pStmt.executeQuery();
            if(rs.next())
            {
                globalName = rs.getString(1);
            }
	    }
	    finally
	    {
	        JDBCUtil.close(targetConn, pStmt, rs);
	    }
	    
	    return globalName;
	}
	
	public static Map<String, String> getCDBDetailsForPDBTarget(String pdbTargetGuid, Connection conn) throws SQLException
	{
		String sql = " SELECT     entity_name cdb_name,     entity_guid cdb_guid,     entity_type cdb_type FROM     gc_manageable_entities WHERE     entity_guid = (         SELECT             property_value         FROM             mgmt$target_properties         WHERE             target_guid=hextoraw(?)         AND             property_name = 'CDBTargetGuid'     )";
		ResultSet rs = null;
		PreparedStatement stmt = null;
		Map<String, String> result = null;
		try
		{
		    stmt = conn.prepareStatement(sql);
	        stmt.setString(1, pdbTargetGuid);
	        rs = stmt.executeQuery();
	        while(rs.next())
	        {
	        	if(null == result)
	        		result = new HashMap<String,String>();
	        	result.put("CDB_NAME", rs.getString("cdb_name"));
	        	result.put("CDB_TYPE", rs.getString("cdb_type"));
	        	result.put("CDB_GUID", rs.getString("cdb_guid"));
	        }
		}
		finally
		{
			JDBCUtil.close(stmt,rs);
		}
    return result;
	}
	
	public static boolean isPdbStatusNormal(String pdbTargetName, EMCredential dbCreds, Connection reposConn) throws PDBException, InvalidArgumentException, SQLException
	{
	    boolean healthyPdb = false;
	    
	    String PDB_QUERY = "select status from dba_pdbs where pdb_name=?";
    
	    PluggableDB pdbTarget = TargetUtils.getPluggableDB(pdbTargetName);
	    String pdbName = pdbTarget.getName();

	    ConsolidatedDB parentCdb = TargetUtils.getParentConsolidatedDB(pdbTargetName);
    
	    Connection targetConn = null;
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try
	    {
	        targetConn = DBConnectionUtil.getConnection(parentCdb.getTargetName(), parentCdb.getTargetType(), dbCreds, reposConn);
        
	        pStmt = targetConn.prepareStatement(PDB_QUERY);
	        pStmt.clearParameters();
	        pStmt.setString(1, pdbName);
        
	        rs = pStmt.executeQuery();
	        if(rs.next())
	        {
	            String status = rs.getString(1);
	            healthyPdb = !(isNullOrEmpty(status)) && "NORMAL".equalsIgnoreCase(status);
	        }
	    }
	    finally
	    {
	        JDBCUtil.close(pStmt, rs);
        
	        JDBCUtil.close(targetConn);
	    }
    
	    return healthyPdb;
	}

    /**
     * This API syncs the repo with the pdb list of the given cdb using PDBDiscoveryManager.
     * Returns true if the sync reports success.
     */
    public static boolean submitSyncPDBJob(Connection conn, String parentTgtName, String parentTgtType, 
            boolean deleteRemovedPdbs, boolean rewirePDB){
        return submitSyncPDBJob(conn, parentTgtName, parentTgtType, deleteRemovedPdbs, 
                rewirePDB, null);
    }
    
    
    
    /**
     * This API syncs the repo with the pdb list of the given cdb using PDBDiscoveryManager,
     * limited to the given inclusion list when one is given.
     * Returns true if the sync reports success.
     */
    public static boolean submitSyncPDBJob(Connection conn, String parentTgtName, String parentTgtType, 
            boolean deleteRemovedPdbs, boolean rewirePDB, List<String> pdbInclusionList){
        boolean pdbSyncSuccess = false;
        String syncRemovedPdbs = "false";
        String rewirePDBVal = "false";
        
        if (deleteRemovedPdbs){
            syncRemovedPdbs = "true";
        } 
        if (rewirePDB) {
            rewirePDBVal = "true";
        }
        PDBDiscoveryManager discoveryUtil = new PDBDiscoveryManager(conn, 
                parentTgtName, parentTgtType, syncRemovedPdbs, rewirePDBVal);
        
        if (pdbInclusionList != null && pdbInclusionList.size() > 0) 
            discoveryUtil.setPdbInclusionList(pdbInclusionList);
        
        int[] result = discoveryUtil.syncPDBs();
        if (result[0] == 5){
            pdbSyncSuccess = true;
        }
        return pdbSyncSuccess;
    }
}
