package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function {
  private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");
  JobOutputWriter writer;

  private List<HaDBTargetItem> haDBTargetItems;
  String setupConfig;
  String isCallingFromJETUI;

  private void setRMANConfigCommands(List<HaDBTargetItem> haDBTargetItems, Target dbTargetItem, HaDBTargetItem haDBTargetItem,
                                     EMCredentialReference dbCredRef, Connection repConn, ExecutionData ed, String protocol, boolean isAlternateRaConf, boolean isAsync, List<String> jobOutputs) throws EMCredentialException,
                                     LockedVariableException, SQLException, InvalidArgumentException, ProcedureException, Exception {
    long startTime  = System.currentTimeMillis();

    if (isAsync) {
      jobOutputs.add("\n" + "---Computing and setting RMAN commands." + "---");
      jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
    } else {
      writer.writeDebugMsgToJobLog("\n" + "---Computing and setting RMAN commands." + "---");
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
    }

    String dbId = haDBTargetItem.getDbID();
    boolean isDGConfigRegisteredToAllRA = true;
    boolean isStandbyRegistrationSupported =
      RecUtils.getIsStandbyRegistrationToRCSupported(haDBTargetItem.getDbVersion());
    TargetList raTargetList =
      (TargetList)dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
    List<String> raTargets = new ArrayList<String>();
    for (Target radbTarget : raTargetList.getValues()) {
      raTargets.add(radbTarget.getName());
    }
    Map<String, String> raVersions = RecUtils.getRACatalogVersion(repConn, raTargets);
    for (Target radbTarget : raTargetList.getValues()) {
      String raName = radbTarget.getName();
      String vpcUserName = null;

      // The loop body runs only when the database role is not physical standby, or when the call
      // comes from the JET UI with the CUSTOM_DG setup; otherwise the loop stops before any
      // recovery appliance is handled, so DO_REGISTER_DB is written as "false" for a standby
      // outside that path.
      if (!((!"PHYSICAL STANDBY".equalsIgnoreCase(haDBTargetItem.getDbRoleFromDB()))  || ((  "True".equalsIgnoreCase(isCallingFromJETUI)  ) && (    "CUSTOM_DG".equalsIgnoreCase(setupConfig)  ))  ) ){
    	  break;
      }

      boolean standbyRegistrationSupportedWithRACheck = true;
      // The version check applies only when catalog versions were found; with an empty map standby
      // registration stays allowed for this appliance regardless of the database version.
      if (!raVersions.isEmpty() && raVersions != null) {
        // Standby registration needs both a database version that supports it and an appliance
        // catalog at 23.0.0.0.0 or above; for example a catalog at 21.x gives a negative
        // comparison and turns it off.
        if (!isStandbyRegistrationSupported ||
            ((VersionUtil.compareVersions(raVersions.get(raName), "23.0.0.0.0") < 0))) {
          standbyRegistrationSupportedWithRACheck = false;
        }
      }
      EMCredentialReference raDBvpcUserCredRef =
        getCredRef(repConn, (EMCredentialReference)radbTarget.getCredentials().get("localAmdbCreds"),
                   raName);;
      if(raDBvpcUserCredRef != null) {
        vpcUserName = raDBvpcUserCredRef.getCredential().getTargetUsername();
      }
      boolean isCurrentRARegistered = false;
      List<String> vpcUsersAccessingDbRegisteredToRA = RecUtils.getVpcUsersHavingAccessToDbRegisteredWithRA(repConn, dbId, dbTargetItem.getName(), dbTargetItem.getType(), raName);
      // An existing registration counts as this appliance's only when the appliance credential's
      // user, upper-cased, is among the users that already access the database there; the user
      // list is compared in upper case, so the name must be upper-cased to match.
      if(!vpcUsersAccessingDbRegisteredToRA.isEmpty() && vpcUsersAccessingDbRegisteredToRA.contains(vpcUserName.toUpperCase())) {
          isCurrentRARegistered = true;
      } else if(!vpcUsersAccessingDbRegisteredToRA.isEmpty() && !vpcUsersAccessingDbRegisteredToRA.contains(vpcUserName.toUpperCase())) {
          //throw a procedure exception
          throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("VPC_USER_DOES_NOT_HAVE_ACCESS"), new String[] { vpcUserName, dbTargetItem.getName(), dbTargetItem.getType(), raName}));
      }
      Map<String, Connection> raDBConnectionsMapping = new HashMap<>();
      // With no registration visible from the repository, the appliance itself is asked directly;
      // if no connection can be opened the database stays treated as unregistered.
      if (!isCurrentRARegistered) {
        // create a connection object for RA.
        Connection raDBConnection =
        DBConnectionUtil.getConnection(getTargetScalarValue(radbTarget, "RA_TARGET_NAME"),
                                       getTargetScalarValue(radbTarget, "RA_TARGET_TYPE"),
                                       raDBvpcUserCredRef.getCredential(), repConn);
        if (raDBConnection != null) {
          isCurrentRARegistered = RecUtils.checkIfDatabaseIsRegisteredToRA(dbId, raDBConnection);
          // The connection is kept in the map so the registration-detail lookups below can reuse
          // it, and the finally block closes it.
          raDBConnectionsMapping.put(radbTarget.getName(), raDBConnection);
        }
      }
      if (isAsync) {
        jobOutputs.add("DO_REGISTER_DB_" + radbTarget.getName().toUpperCase() + ": " + Boolean.toString(!isCurrentRARegistered));
      } else {
        writeOutput("DO_REGISTER_DB_" + radbTarget.getName().toUpperCase() + ": " + Boolean.toString(!isCurrentRARegistered));
      }
      // The per-appliance flag is the inverse of the registration state: "true" means registration
      // still has to be done.
      this.setTargetScalarValue(radbTarget, "DO_REGISTER", Boolean.toString(!isCurrentRARegistered), false);
      // DO_REGISTER_DB for the database becomes false only when every appliance visited reports it
      // as registered.
      isDGConfigRegisteredToAllRA = isDGConfigRegisteredToAllRA && isCurrentRARegistered;
      if (isCurrentRARegistered) {
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("CURRENT_RA_REGISTERED"), new String[]
                                                          { raName }));
      } else {
        List<String> currentRARegisterTargetDetails = null;

        // The connections in the map must be closed on every path, including when the detail
        // lookup throws.
        try {
          // The single-configure UI path needs no list of all HA items, unlike the default path.
          if    ((    "CUSTOM_DG".equalsIgnoreCase(setupConfig)  )    &&   (    "True".equalsIgnoreCase(isCallingFromJETUI)  )  ) {	                
          currentRARegisterTargetDetails =
            getDatabaseTargetDetailsToRegisterHandleSingleConfigureUi(haDBTargetItem, radbTarget, 
                raDBvpcUserCredRef, 
                repConn, 
                standbyRegistrationSupportedWithRACheck, 
                raDBConnectionsMapping);
          
          } else {
        	  
        	  currentRARegisterTargetDetails =
                  getDatabaseTargetDetailsToRegister(haDBTargetItems, haDBTargetItem, radbTarget, repConn, raDBvpcUserCredRef, standbyRegistrationSupportedWithRACheck, raDBConnectionsMapping);
          }

        } finally {
          for (Map.Entry<String, Connection> entry : raDBConnectionsMapping.entrySet()) {
            Connection raConn = entry.getValue();
            if (raConn != null) {
              JDBCUtil.close(raConn);
            }
          }
        }

        // An empty or null detail list means nothing needs registering on this appliance, so
        // REGISTER_TARGETS_DETAILS is left unset.
        if (LangUtil.isEmpty(currentRARegisterTargetDetails)) {
          // No need to add or set the properties for DO_REGISTER_RA
          continue;
        }

        StringBuilder formattedRegisterTargetDetails = new StringBuilder();
        // The stored value joins the first four detail entries with ":", so the lookups must
        // return at least four items when not empty.
        formattedRegisterTargetDetails.append(currentRARegisterTargetDetails.get(0) + ":" +
                                              currentRARegisterTargetDetails.get(1) + ":" +
                                              currentRARegisterTargetDetails.get(2) + ":" +
                                              currentRARegisterTargetDetails.get(3));

        m_logger.debug("InitBackupConfigAMDP:setRMANConfigCommands: " +
                       "Here is the REGISTER_TARGETS_DETAILS for RA - " + raName +
                       ", for haDBTargetItem - " + haDBTargetItem.getTargetName() + ":" +
                       haDBTargetItem.getTargetType() + ".\n" + formattedRegisterTargetDetails.toString() + "\n");
        writer.writeDebugMsgToJobLog("REGISTER_TARGETS_DETAILS" + ":" + formattedRegisterTargetDetails);
        this.setTargetScalarValue(radbTarget, "REGISTER_TARGETS_DETAILS", formattedRegisterTargetDetails.toString(), false);
      }
    }
    this.setTargetScalarValue(dbTargetItem, "DO_REGISTER_DB", !isDGConfigRegisteredToAllRA ? "true" : "false", isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;", isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "DBID", dbId, isAsync, jobOutputs);

    // An empty parallelism is stored as "-1"; the extra flag passed alongside follows whether a
    // value was actually given.
    this.setTargetScalarValue(dbTargetItem, "PARALLELISM",
                              (checkEmpty(haDBTargetItem.getParallelism()) ? "-1" : haDBTargetItem.getParallelism()),
                              !checkEmpty(haDBTargetItem.getParallelism()), isAsync, jobOutputs);

    this.setTargetScalarValue(dbTargetItem, "SKIP_CONTROLFILE_AUTOBACKUP",
                              haDBTargetItem.getSkipControlFileAutobackup(), isAsync, jobOutputs);
    if (!checkEmpty(haDBTargetItem.getParallelism())) {
      this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_PARALLELISM",
                                "CONFIGURE DEVICE TYPE SBT PARALLELISM " +
                                haDBTargetItem.getParallelism() + ";", isAsync, jobOutputs);
    } else {
      if (isAsync) {
        jobOutputs.add("PARALLELISM" + ": " + "NOT SPECIFIED");
      } else {
        writer.writeDebugMsgToJobLog("PARALLELISM" + ": " + "NOT SPECIFIED");
      }
    }
    String sbtLibrary = getTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY");
    String walletDefaultDir = getTargetScalarValue(dbTargetItem, "MMV_WALLET_DIR");
    String walletAlias = getTargetScalarValue(dbTargetItem, "WALLET_ALIAS");
    // For version 23 or higher the SBT library is fixed to "oracle.zdlra", whatever AM_SBT_LIBRARY
    // holds.
    if (this.isDB23OrHigher(dbTargetItem)) {
      sbtLibrary = "oracle.zdlra";
    }
    StringBuffer rmanScriptBuffer = new StringBuffer();
    // The channel command is built only when library, wallet directory and alias are all present;
    // otherwise RMAN_PERL_SCRIPT_CONFIGURE is set to an empty string.
    if (sbtLibrary != null && walletDefaultDir != null && walletAlias != null) {
      // Only the first entry of a comma-separated wallet alias list is used as the credential
      // alias.
      rmanScriptBuffer.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' ").
      append("FORMAT '%d_%U' PARMS \"SBT_LIBRARY=").append(sbtLibrary).append(", SBT_PARMS=(").
      append(RecUtils.getNoSSLScript(protocol)).
      append("RA_WALLET").
      append("='location=file:").append(walletDefaultDir).
      append(" credential_alias=").
      append(walletAlias.split(",")[0]).
      append("')").append("\";");
    }
    this.setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT_CONFIGURE",
                              rmanScriptBuffer.toString(), isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_AUTOBACKUP",
                              "CONFIGURE CONTROLFILE AUTOBACKUP ON;", isAsync, jobOutputs);
    // This will get the snapshot controlfile location

    String snapshotCfLoc = getSnapshotControlFileLocation(dbTargetItem.getName(),
    		                                              dbTargetItem.getType(),  repConn, dbCredRef, haDBTargetItem);
    this.setTargetScalarValue(dbTargetItem, "SNAPSHOTCONTROLFILE_LOC",
    		                  "CONFIGURE SNAPSHOT CONTROLFILE NAME TO " +
                              "'" + snapshotCfLoc + "';", isAsync, jobOutputs);

    // This is set only for the primary
    if (haDBTargetItem.isPrimary()) {
      // The buffer is reused for the primary's connect-identifier script; its earlier content has
      // already been stored.
      rmanScriptBuffer = new StringBuffer();
      String connectionDescriptor = "";
      // A RAC target first tries its cluster TNS address; any target with an empty address falls
      // back to the generic connect descriptor.
      if ("rac_database".equalsIgnoreCase(dbTargetItem.getType())) {
        // For a RAC database, try its TNS address first
        connectionDescriptor =
          RacTargetUtil.getRacTNSAddress(repConn, dbTargetItem.getName(), dbTargetItem.getType());
      }
      // Fall back to the target's connect descriptor
      if (checkEmpty(connectionDescriptor)) {
        connectionDescriptor =
          DBConnectionUtil.getConnectDescriptor(dbTargetItem.getName(), dbTargetItem.getType(),
                                                repConn);
      }
      rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").
      append("'").append(haDBTargetItem.getDbName()).append("'").
      append(" CONNECT IDENTIFIER ").
      append("'").append(connectionDescriptor).append("'").
      append(";\n");
      // Every standby gets its own CONNECT IDENTIFIER line before any resync, so the RESYNC
      // CATALOG lines can reach each standby by its unique name.
      TargetList standbyTargets = (TargetList)dbTargetItem.getProperty("standbyTargets");
      for (Target stby : standbyTargets.getValues()) {
        String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
        connectionDescriptor = "";
        if ("rac_database".equalsIgnoreCase(stby.getType())) {
          connectionDescriptor =
            RacTargetUtil.getRacTNSAddress(repConn, stby.getName(), stby.getType());
        }
        if (checkEmpty(connectionDescriptor)) {
          connectionDescriptor =
            DBConnectionUtil.getConnectDescriptor(stby.getName(), stby.getType(), repConn);
        }
        rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").
          append("'").append(stbyName).append("'").
          append(" CONNECT IDENTIFIER ").
          append("'").append(connectionDescriptor).append("'").
          append(";\n");
      }
      for (Target stby : standbyTargets.getValues()) {
        String stbyName = getTargetScalarValue(stby, "DB_UNIQUE_NAME");
        rmanScriptBuffer.append("RESYNC CATALOG FROM DB_UNIQUE_NAME ").
          append("'").append(stbyName).append("'").
          append(";\n");
      }
      this.setTargetScalarValue(dbTargetItem, "CONFIGURE_DB_UNIQUE_NAMES",
                                rmanScriptBuffer.toString(), isAsync, jobOutputs);
    }
    // A random tag marks the test control file backup so it can be told apart from other backups;
    // the backup scripts below read it back from the target, so it must be set first.
    this.setTargetScalarValue(dbTargetItem, "TEST_BKP_TAG", RecUtils.getRandomConfigTestBackupTag(),
                              isAsync, jobOutputs);

    // The alternate appliance script keeps a "<hostName>:<port>/<serviceName>:dedicated"
    // placeholder as the credential alias, which has to be replaced before the script is run.
    if (isAlternateRaConf) {
      StringBuffer alternateRaTestControlfileBackupRmanScriptBuffer = new StringBuffer();
      alternateRaTestControlfileBackupRmanScriptBuffer.
      append("run {\nallocate channel oem_backup_sbt1 type 'SBT_TAPE' ").
      append("format '%d_%U' parms \"SBT_LIBRARY=").append(sbtLibrary).append(", SBT_PARMS=(").
      append("RA_WALLET").
      append("='location=file:").append(walletDefaultDir).
      append(" credential_alias=").
      append("<hostName>:<port>/<serviceName>:dedicated").
      append("')").
      append("\";\nbackup current controlfile tag '" + getTargetScalarValue(dbTargetItem,
                                                                       "TEST_BKP_TAG") +
             "';\n" +
             "release channel oem_backup_sbt1;\n" +
             "resync catalog;\n}\n");
      this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_BACKUP",
                                alternateRaTestControlfileBackupRmanScriptBuffer.toString(),
                                isAsync, jobOutputs);
    } else{
    this.setTargetScalarValue(dbTargetItem, "RMAN_CONTROLFILE_BACKUP",
                              "backup device type sbt current controlfile tag '" +
                              getTargetScalarValue(dbTargetItem, "TEST_BKP_TAG") + "';\n" +
                              " resync catalog;\n", isAsync, jobOutputs);
    }
    if (isAsync) {
      jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
    } else {
      writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
    }
}
  /**
   * Broker properties are computed only for the primary; for a standby nothing is set or logged.
   */
  private void setBrokerCommands(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef, Connection repConn,  Set<RAObject> recoveryAppliances, Boolean isAsync, List<String> jobOutputs) throws LockedVariableException, Exception
   {
    if (haDBTargetItem.isPrimary()) {
      long startTime = System.currentTimeMillis();
      
      if (isAsync) {
    	  jobOutputs.add("\n" + "---Computing and setting broker properties ---");
          jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
      } else {
    	  writer.writeDebugMsgToJobLog("\n" + "---Computing and setting broker properties---");
          writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), new String[] { formatStartTime(startTime) }) + "\n");
      }

    boolean add_ra_to_config = false;
    boolean enable_ra_dg_config = false;
    // Every appliance is marked for both add and enable, so both flags end up true whenever the
    // set is non-empty and false when it is empty.
    for (RAObject ra : recoveryAppliances) {
      boolean doAdd = true;
      boolean doEnable = true;
      ra.runAdd = doAdd;
      ra.runEnable = doEnable;
      add_ra_to_config = add_ra_to_config || doAdd;
      enable_ra_dg_config = enable_ra_dg_config || doEnable;
    }
    this.setTargetScalarValue(dbTargetItem, "add_ra_to_config", Boolean.toString(add_ra_to_config), isAsync, jobOutputs);
    this.setTargetScalarValue(dbTargetItem, "enable_ra_dg_config", Boolean.toString(enable_ra_dg_config), isAsync, jobOutputs);
  
    if(add_ra_to_config) {
      this.setTargetScalarValue(dbTargetItem, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", addDblraToDGConfig(recoveryAppliances, haDBTargetItem.getDbVersion()), false);
    }
    if(enable_ra_dg_config) {
      this.setTargetScalarValue(dbTargetItem, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(recoveryAppliances), false);
    }
  	  if (isAsync) {
    	  jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
      } else {
    	  writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), new String[] { String.valueOf(getElapsedTime(startTime)) }) + "\n");
      }
    }
  }

  /**
   * Builds a PL/SQL block that adds each appliance marked runAdd to the Data Guard broker
   * configuration through dbms_drs.do_control.
   */
  private static String addDblraToDGConfig(Set<RAObject> recoveryAppliances, String version) {
    // is121 is -1 when the database version is lower than 12.1.0.1.0
    int numComponents = 4;
    // Versions are compared on four components; only a result of exactly -1 selects the older
    // form.
    int is121 = VersionUtil.compareVersions(version, "12.1.0.1.0", numComponents);
    StringBuilder sb = new StringBuilder(
      "DECLARE \n")
      .append("rid integer; \n")
      .append("indoc varchar2(4000); \n")
      .append("outdoc varchar2(4000); \n")
      .append("p integer; \n")
      .append("BEGIN \n")
      .append("p := 1; \n");
    for (RAObject ra : recoveryAppliances) {
      if(!ra.runAdd) {
        continue;
      }
      sb.append("indoc:='<DO_CONFIGURE_DRC>");
      // Before 12.1.0.1.0 the appliance is added as a DATABASE with role ORS; from 12.1.0.1.0 on
      // it is added as a DBLRA element.
      if(is121 == -1) {
        sb
          .append("<ADD><DATABASE name=\"")
          .append(ra.raDbUniqueName)
          .append("\" connect=\"")
          .append(ra.raConnDesc)
          .append("\" role=\"ORS\" /></ADD>");     
      } else {
        sb
        .append("<ADD><DBLRA name=\"")
        .append(ra.raDbUniqueName)
        .append("\" connect=\"")
        .append(ra.raConnDesc)
        .append("\"/></ADD>");        
      }
        // The closing tag and the call run once per appliance, so each add is sent as its own
        // request.
        sb
        .append("</DO_CONFIGURE_DRC>'; \n")
        .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
        .append("dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n");
    }
    sb.append(" END; \n").toString();
    return sb.toString();
  }


  /**
   * Enable the recovery appliances in the db when the db is primary.
   *  This should be run on the primary db if there are recovery appliances that need to be enabled
   * @param recoveryAppliances the recovery appliances; only those marked to run enable are included
   * @return the string for the db to run the enable
   */
  private static String enableDblraInDGConfig(Set<RAObject> recoveryAppliances) {
    // indoc is sized to 1000 characters, enough for the fixed enable document plus an object id.
    StringBuilder sb = new StringBuilder("DECLARE \n")
        .append("dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n")
        .append("rid integer; \n")
        .append("indoc varchar2(1000); \n")
        .append("outdoc varchar2(4000); \n")
        .append("p integer; \n")
        .append("BEGIN \n");
    // step through the recovery appliances using each ra db unique name
    for (RAObject ra : recoveryAppliances) {
      if (!ra.runEnable) {
        continue;
      }
      String raDbUniqueName = ra.raDbUniqueName;
      // The broker object is looked up by unique name, ignoring case, with the SITE attribute; a
      // name with no match raises NO_DATA_FOUND in the block rather than being skipped by the IS
      // NOT NULL check.
      sb
      .append("select object_id into dbhandle from x$drc where upper(value) = upper('")
      .append(raDbUniqueName)
      .append("') and attribute = 'SITE'; \n")
      .append("if (dbhandle IS NOT NULL) then \n")
      .append("dbms_output.put_line('Enable DBLRA database ")
      .append(raDbUniqueName)
      .append("'); \n")
      .append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n")
      .append("dbms_output.put_line(indoc); \n")
      .append("p := 1; \n")
      .append("dbms_drs.do_control(indoc,outdoc,rid,p); \n")
      .append("dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n")
      .append("end if; \n");

    }
    sb.append("END; \n");
    return sb.toString();

  }
 
}
