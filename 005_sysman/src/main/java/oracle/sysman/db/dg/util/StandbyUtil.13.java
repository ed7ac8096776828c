package oracle.sysman.db.dg.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.xml.TemplateUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.apache.log4j.Category;

public class StandbyUtil {
    //Logger
    public static final Category logger = Category.getInstance("em.dataguard");

    //Names as parameters
    public static String Key_DBName = "DBName";
    public static String Key_MachineName = "MachineName";
    public static String Key_OracleHome = "OracleHome";
    public static String Key_Port = "Port";
    public static String Key_SID = "SID";
    public static String Key_orcl_gtp_os = "orcl_gtp_os";
    public static String Key_DBDomain = "DBDomain";
    public static String Key_HostName = "HostName";

    public static String getOracleHomeVersion(String targetName, String targetType, String oracleHome,
                                              String omsPerlPath, String versionToCompareWith,
                                              EMCredentialReference hostCredRef,
                                              Locale locale) throws ValidationException {

        String retVal = null;

        //Construct validation context
        ValidationContext context = new ValidationContext();

        //Populate required parameters
        context.put("TARGET_NAME", targetName);
        context.put("TARGET_TYPE", targetType);
        context.put("EM_CRED_REF", hostCredRef);
        context.put("ORACLE_HOME", oracleHome);
        context.put("OMS_PERL_PATH", omsPerlPath);
        context.put("VERSION_TO_COMPARE_WITH", versionToCompareWith);

        //Validate oracle home
        OracleHomeValidator oracleHomeValidator = new OracleHomeValidator(locale);
        // validate throws ValidationException for a bad home, so the version is read only after
        // validation succeeds.
        oracleHomeValidator.validate(context);

        //Get oracle version on host
        retVal = oracleHomeValidator.getOracleVersionOnHost();

        return retVal;
    }
    /**
    * verifyTargetExists
    *
    * @param targetName
    * @param targetType
    * @param repConn - repository connection
    * @throws ValidationException
    *
    * Verifies that the given target name and type match
    * a target in the repository.
    */
    public static void verifyTargetExists(String targetName, String targetType,
                                          OracleConnection repConn,
                                          Locale locale) throws ValidationException {

        // Verify target type
        if (targetType == null || targetType.length() == 0) {
            // A null or empty target type is rejected before the target name is checked.
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("NO_TARGET_SPECIFIED")));
        }

        String targetTypeString =
            ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                     locale).getString("HOST_PROMPT");
        if (!targetType.equals("host")) {
            targetTypeString =
                    ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                             locale ).getString("DATABASE");
        }

        // Verify target name
        if (targetName == null || targetName.length() == 0) {
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("NO_TARGET_SPECIFIED")));
        }

        // Construct query string
        String sqlQuery =
            "\n" +
            "SELECT  target_name \n" +
            "FROM    mgmt_targets \n" +
            "WHERE   target_name = ? AND target_type = ? \n";

        // Set query parameters
        String[] bindVars = new String[2];
        bindVars[0] = targetName;
        bindVars[1] = targetType;

        // A SQLException from the query is rethrown as a ValidationException carrying only its
        // message.
        ArrayList list = null;
        try {
            // Execute query
            list = TemplateUtil.executeQuery(repConn, sqlQuery, bindVars);
        } catch (SQLException se) {
            throw new ValidationException(se.getMessage());
        }

        // Check for list object
        if (list == null) {
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("VERIFY_ERROR")));
        }

        // Check for target
        if (list.size() < 4) {
            logger.error("StandbyUtil.verifyTargetExists(): No target row!");
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("TARGET_NOT_FOUND")));
        }

        // Get first returned record
        String[] row = (String[])list.get(3);
        if (row == null || row.length == 0) {
            logger.error("StandbyUtil.verifyTargetExists(): NULL or empty row returned!");
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                   locale).getString("TARGET_NOT_FOUND")));
        }

        // Get target name returned from query
        String tarName = row[0];

        // Verify returned target matches that specified
        if (tarName.equals(targetName)) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil.verifyTargetExists(): Target found!");
            }
        }
    }


    public static String [] validateOracleHomes(boolean isSrcTgtRac, Connection repConn, final String srcTgtName, 
            String srcHost, String srcOH, String omsPerlPath, final EMCredentialReference srcHostCredRef,
            String srcHostCredName, String destHost, String destOH, String destHostCredName, 
            final EMCredentialReference destHostCredRef, ResourceBundle messageBundle) 
        throws Exception, SQLException, ValidationException, EMCredentialException {

                // Holds the source home version at index 0 and the destination home version at
                // index 1.
                String [] src_dest_home_version = new String[2];
                String srcHomeVersion = null;

                String srcHostTargetName = null;
                String srcHostTargetType = null;

                // A RAC source is validated against its cluster target, not the single host passed
                // in.
                if(isSrcTgtRac) 
                {
                    srcHostTargetName = 
                        RacDatabaseUtil.getClusterTarget(repConn, srcTgtName);
                    srcHostTargetType="cluster";
                } else 
                {
                    srcHostTargetName = srcHost;
                    srcHostTargetType="host";
                }
                
                // "SKIP" is passed as the version to compare with, so only the installed version
                // is fetched here; the source and destination versions are compared further down.
                srcHomeVersion = getOracleHomeVersion(
                        srcHostTargetName, 
                        srcHostTargetType, 
                        srcOH, 
                        omsPerlPath, 
                        "SKIP", 
                        srcHostCredRef, 
                        NLSUtil.getClientLocale());

                if(logger.isDebugEnabled())
                    logger.debug("StandbyUtil.validateOracleHomes: src OH version: "+srcHomeVersion);


                if (srcHomeVersion == null || srcHomeVersion.length() == 0)
                {
                    if (logger.isDebugEnabled()) {
                        logger.debug("StandbyUtil.validateOracleHomes: Src OH version not found, invalid oracle home: "+srcOH);
                    }
                    throw new ValidationException(
                            MessageFormat.format(
                                messageBundle.getString("INVALID_ORACLE_HOME"),
                                srcOH
                                ));
                }


                src_dest_home_version[0] = srcHomeVersion;

                /**If src target, cluster, host, OH and cred is same as dest, skip validation of oracle home **/
                if( srcHostTargetName.equals(destHost) && 
                        srcOH.equals(destOH) &&
                        srcHostCredName.equals(destHostCredName) 
                  )
                {
                    src_dest_home_version[1] = srcHomeVersion;
                }
                else 
                {
                    /**
                      First confirm that the target exists, then that the
                      database plug-in is deployed on the host.
                      */
                    verifyTargetExists(destHost, "host", (OracleConnection) repConn, NLSUtil.getClientLocale());
                  
                    if( !CreateDBUtil.doesHostHaveDbMgmtPlugin(destHost) )
                    {
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("DB_PLUGIN_NOT_DEPLOYED_ON_TARGET_HOST"),
                                    destHost
                                    ));
                    }
                    
                    String destHomeVersion = null;
                    destHomeVersion = getOracleHomeVersion(destHost, 
                            "host", 
                            destOH, 
                            omsPerlPath, 
                            "SKIP",
                            destHostCredRef,
                            NLSUtil.getClientLocale());


                    if(logger.isDebugEnabled())
                        logger.debug("StandbyUtil.validateOracleHomes: dest OH version: "+destHomeVersion);

                    if (destHomeVersion == null || destHomeVersion.length() == 0)
                    {
                        if (logger.isDebugEnabled()) {
                            logger.debug("StandbyUtil.validateOracleHomes: Dest OH version not found, invalid oracle home: "+destOH);
                        }
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("INVALID_ORACLE_HOME"),
                                    destOH
                                    ));
                    }

                    src_dest_home_version[1] = destHomeVersion;

                    /** Check the versions to see if they are the same **/
                    if (!( oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(srcHomeVersion, destHomeVersion)==0 ) )
                    {
                        throw new ValidationException(
                                MessageFormat.format(
                                    messageBundle.getString("ORACLE_HOME_VERSION_MISMATCH_ERR"),
                                    destHomeVersion, 
                                    destOH,
                                    srcHomeVersion
                                    ));
                    }
              }

              return src_dest_home_version;

        }



    public static boolean isDestSidOk(String targetHost,
                                  String sid,
                                  String oracleHome, String oracleBaseConfig,
                                  boolean isNT,
                                  OracleConnection repConn,
                                  EMCredentialReference credRef, 
                                  String ohVersion,
                                  String omsPerlPath,
                                  Locale locale,
                                  ResourceBundle messageBundle) throws
            ValidationException {

        // Instance names are capped at 12 characters off Windows and 64 on Windows, and may hold
        // neither '$' nor '_'. The sid must be non-null or this line throws a
        // NullPointerException.
        if ((!isNT && sid.length() > 12) ||
            (isNT && sid.length() > 64) ||
            sid.indexOf('$') != -1 ||
            sid.indexOf('_') != -1
                ) {
            if (isNT) {
                throw new ValidationException(
                    messageBundle.getString(
                        "INSTANCE_NAME_NOT_VALID_NT"));
            } else {
                throw new ValidationException(
                    messageBundle.getString("INSTANCE_NAME_NOT_VALID"));
            }
        }


        ArrayList params = new ArrayList();

        try {
            params = DBCloneVerify.verifySid(repConn, targetHost,
                                             "host",
                                             credRef,
                                             sid,
                                             oracleHome,
                                             oracleBaseConfig,
                    ohVersion,
                    locale,
                    omsPerlPath);
        } catch (IOException ie) {
            logger.error("StandbyUtil._isDestSidOK(): IOException " +
                         ie.getMessage());
            throw new ValidationException(ie.getMessage());
        }

        // Index 2 of the verifySid result carries an error message; any non-empty text aborts the
        // check.
        String errMsg = (String) params.get(2);

        // If the SID verification returned an error, abort
        if (errMsg.length() != 0) {
            throw new ValidationException(errMsg);
        }

        // Check if the dest sid failed the pre-req check.
        String[] destSidStatus = new String[4];
        // Index 4 holds the SID pre-requisite status. Only a non-null value other than "OK"
        // rejects the SID; a null status passes.
        destSidStatus[0] = (String) params.get(4);
        if ((destSidStatus[0] != null) && !destSidStatus[0].equals("OK")
                ) {
            // Abort if the destination sid is not usable.
            throw new ValidationException((ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),
                                                                       locale).getString("DEST_SID_SERVICE")));
        }

        if ("OK".equals(destSidStatus[0])) {
            if (logger.isDebugEnabled()) {
                logger.debug("StandbyUtil._isDestSidOK(): " + sid + " is OK for process checking.");
            }
        }

        // Rejection is always reported by throwing, so a normal return is always true.
        return true;
    }


    public static void validateSpName(String spname, ResourceBundle messageBundle) throws ValidationException {

        // The name is trimmed before checking, so up to 30 characters remain after surrounding
        // blanks are removed. A null name is rejected too.
        if(spname == null || spname.trim().length()>30 || !DBCloneUtil.isDbnameValid(spname.trim())) {
            throw new ValidationException(messageBundle.getString("DB_UNIQUE_NAME_NOT_VALID"));
        }
    }

    /**
     * Check the given host has ASM target or not.
     * @param repConn database connection
     * @param targetHost host name
     * @return true - if host has an ASM instance or false otherwise
     * @throws SQLException
     */
    public static boolean isAsmTargetOnHost (OracleConnection repConn, String targetHost) throws SQLException{


        String row[] = null;
        boolean asmTargetExist = false;

        String query =
        "\n" +
        "SELECT    db.target_name, \n" +
        "          h.property_value, \n" +
        "          s.property_value,  \n" +
        "          p.property_value  \n" +
        "FROM      mgmt_targets db, \n" +
        "          mgmt_target_properties h, \n" +
        "          mgmt_target_properties s,  \n" +
        "          mgmt_target_properties p,   \n" +
        "          mgmt_current_availability a \n" +
        "WHERE     db.target_type   = 'osm_instance' AND \n" +
        "          s.target_guid    =  db.target_guid AND \n" +
        "          h.target_guid    =  db.target_guid AND \n" +
        "          p.target_guid    =  db.target_guid AND \n" +
        "          a.target_guid    =  db.target_guid AND \n" +
        "          h.property_name  = 'OracleHome' AND \n" +
        "          s.property_name  = 'SID' AND \n" +
        "          p.property_name  = 'Port' AND db.host_name = ? \n " +
        "ORDER BY  DECODE(a.current_status, 0, 9999, a.current_status) ";

        String bindList[] = new String[1];
        int i = 0;
        bindList[i++] = targetHost;
        
        ArrayList tempList = ConvertUtil.executeQuery(repConn, query, bindList);
        // As with the other repository queries, data rows start at index 3; with no row, row stays
        // null and the method returns false.
        if (tempList.size() > 3) {
        
            row = (String[]) tempList.get(3);
        }
        /* If row exists */
        if (row != null && row.length>=4) {
            asmTargetExist = true;
        }
        
        return asmTargetExist;
   
    }


        public static HashMap<String, String> getBasicDBTargetInfo(OracleConnection repConn, 
                String targetName, String targetType) throws SQLException
        {
            // Missing inputs are logged and return null instead of throwing; callers must check
            // for null.
            if(null==repConn)
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: repConn is null");
                return null;
            }

            if(LangUtil.isEmpty(targetName))
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: targetName is null");
                return null;

            }
            if(LangUtil.isEmpty(targetType))
            {
                logger.error("StandbyUtil.getBasicDBTargetInfo:Start: targetType is null");
                return null;
            }

            if(logger.isDebugEnabled())
                logger.debug("StandbyUtil.getBasicDBTargetInfo:Start: Target Name: "+targetName+":" +targetType);
            

            HashMap<String, String> dbInfoMap = new HashMap<String, String>();
            Hashtable<String, String> props = null;

            //If the target type is RAC_DATABASE, Get the instance target first and then the db properties
            if(targetType.equalsIgnoreCase("rac_database"))
            {
                String masterInstTargetName =
                        RacDatabaseUtil.getInstOnMasterAgent(repConn, targetName);

                props = ClusterUtil.getPropValues(repConn, masterInstTargetName, "oracle_database");
                dbInfoMap.put(Key_HostName, 
                        getHostNameFromTargetNameAndType(masterInstTargetName, "oracle_database", repConn));
            }
            else 
            {
                props = ClusterUtil.getPropValues(repConn, targetName, targetType);
                // The host name is looked up with type oracle_database whatever targetType was
                // passed.
                dbInfoMap.put(Key_HostName, getHostNameFromTargetNameAndType(targetName, "oracle_database", repConn));
            }

            // A property absent from the target leaves a null value under its key, so the map
            // always holds these seven keys plus HostName.
            dbInfoMap.put(Key_DBName, (String) props.get(Key_DBName));
            dbInfoMap.put(Key_MachineName, (String) props.get(Key_MachineName));
            dbInfoMap.put(Key_OracleHome, (String) props.get(Key_OracleHome));
            dbInfoMap.put(Key_Port, (String) props.get(Key_Port));
            dbInfoMap.put(Key_SID, (String) props.get(Key_SID));
            dbInfoMap.put(Key_orcl_gtp_os, (String) props.get(Key_orcl_gtp_os));
            dbInfoMap.put(Key_DBDomain, (String) props.get(Key_DBDomain));


            if(logger.isDebugEnabled())
            {
                for(Map.Entry<String, String> entry: dbInfoMap.entrySet())
                {
                    logger.debug(entry.getKey()+": "+entry.getValue()+"\n");
                }
            }

            return dbInfoMap;
        }

        public static boolean getEMCTLEnableAltObsProp()
        {
            String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.dg.enable_alt_obs_for_122");
            if(logger.isDebugEnabled()) { logger.debug("EMCTL Enable Alt Obs for 12.2 Property Value: "+val); }

            // The literal text "null" and an empty or missing value all mean false. Otherwise only
            // "true", in any case, turns the option on.
            if ("null".equals(val)) return false;
            else if(!checkEmpty(val)) {return (Boolean.parseBoolean(val));}
            else
                return false;
        }

        /**
         * Opens a connection using the target's DBCredsMonitoring monitoring credential.
         */
        public static Connection getTargetConnection(Connection repConn, String target, String type)
        {
            Connection targetConn = null;
            try 
            {
                EMCredentialService service = EMSecurityContext.getCredentialService();
                EMCredential creds = 
                        service.getMonitoringCredential(repConn, target, type, "DBCredsMonitoring");

                targetConn = DBConnectionUtil.getConnection(target, type,creds, repConn);

            } catch (Exception e)
            {
                // Any failure in the credential lookup or connect is logged only, and null is
                // returned; callers must check the result.
                logger.error("StandbyUtil: Exception occurred: ",e);
            }

            return targetConn;
        }
    }
