package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Initial backup configuration job step. It validates Data Guard members for Standby Database
 * Discovery and prepares instance targets with their wallet properties.
 */
public class InitBackupConfigAMDP extends BrBaseDP implements Function
{
  String redoRoutesPropertyName = "redoroutes";
  /**
   * Maps a primary unique name to its standby unique names, filled during validation so each
   * primary is looked up once.
   */
  Map<String, List<String>> primaryToStandbysMapFromTarget = new HashMap<String, List<String>>();
  private List<HaDBTargetItem> haDBTargetItems;
  JobOutputWriter writer;
  String setupConfig;
  
  /**
   * Reports whether any Data Guard member other than the RA has the redoroutes property set, and
   * writes each such member and its routes to the job log.
   */
  private boolean isRedoRoutesSetForAnyNonRAMemberInDG(HaDBTargetItem haDBTargetItem, EMCredentialReference dbCredRef,
      EMCredentialReference hostCredRef, Connection repConn, Connection targetConn, ConfigBean configBean)
      throws ProcedureException
  {

    String dbVersion = haDBTargetItem.getDbVersion();
    // compareVersions returning anything but -1 means equal or newer, so "21.0.0.0.0" itself takes
    // the 21c path below.
    boolean is21OrHigher = VersionUtil.compareVersions(dbVersion, "21.0.0.0.0", 4) != -1;
    boolean isRedoRoutesEmpty = true;
    Map<String, String> nonEmptyRedoRoutesValues = new HashMap<String, String>();
    haDBTargetItem.getStbyHaDBTargetItems();
    
    // Before 21c the helper returns one array: [0] is "true" when no redo routes are set, [1] is
    // an error text, [2] is a broker name and [3] is its redo routes.
    if(!is21OrHigher) { //handle for versions before 21c
      String[] resultSetValueAndExceptions = new String[4];
      resultSetValueAndExceptions = StandbyUtil.isRedoRoutesSetForAnyNonRAMemberInDG19c(haDBTargetItem.getTargetName(),
          haDBTargetItem.getTargetType(), dbCredRef, hostCredRef, repConn, getExecutionContext().getServletContext(),
          redoRoutesPropertyName, configBean);
      // A non-empty error text aborts the check before the result flag is read.
      if(!RecUtils.isNullOrEmpty(resultSetValueAndExceptions[1]))
        writer.writeToErrLogAndThrowException(resultSetValueAndExceptions[1]);
      isRedoRoutesEmpty = resultSetValueAndExceptions[0] == "true" ? true : false;
      if (!isRedoRoutesEmpty) {
        String dbBrokerName = RecUtils.isNullOrEmpty(resultSetValueAndExceptions[2]) ? null
            : resultSetValueAndExceptions[2];
        String redoRoutes = RecUtils.isNullOrEmpty(resultSetValueAndExceptions[3]) ? null : resultSetValueAndExceptions[3];
        // A member is logged only when both its broker name and its routes are present; the check
        // still returns true without them.
        if (RecUtils.isNullOrEmpty(dbBrokerName) == false && RecUtils.isNullOrEmpty(redoRoutes) == false ) {
          nonEmptyRedoRoutesValues.put(dbBrokerName, redoRoutes);
        }
      }
    }
    else { //handle for 21c onwards
      nonEmptyRedoRoutesValues = StandbyUtil.getPropertyValueNotEmptyForAllNonRAMembersInDG21c(targetConn,
          redoRoutesPropertyName);
      // From 21c the map holds only members with non-empty routes, so an empty map means none are
      // set.
      isRedoRoutesEmpty = nonEmptyRedoRoutesValues.size() == 0 ? true : false;
    }
    
    if (isRedoRoutesEmpty == false) {
      Set<Entry<String, String>> nonEmptyRedoRoutesMap = nonEmptyRedoRoutesValues.entrySet();
      Iterator<Entry<String, String>> iterator = nonEmptyRedoRoutesMap.iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> nonEmptyRedoRoutesMapValue = (Map.Entry<String, String>)iterator.next();
        writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("RETURN_REDO_ROUTES"), new String[] {
            nonEmptyRedoRoutesMapValue.getKey(), nonEmptyRedoRoutesMapValue.getValue() }));
      }
    }
    // True when any member other than the RA has redo routes set.
    return !isRedoRoutesEmpty;
  }
  
  /**
   * Builds instance items for the non-skipped, non-oracle_database targets, fetches their database
   * properties, then sets their wallet properties.
   */
  private void prepareInstanceListAndSetWalletProps(Connection repConn,
      List<HaDBTargetItem> haDBTargetItems,
      List<String> dbNames,
      String owner,
      boolean fromCreateTargetList) throws InterruptedException, ProcedureException {
    List<HaDBTargetItem> instHaDBTargetItems = new ArrayList<HaDBTargetItem>();
    for (int i = 0; i < haDBTargetItems.size(); ++i) {
      if (!haDBTargetItems.get(i).getSkipped()){
        // Skip standby database from creation of instance target list if in given dg config 
        // if standby belongs to the dg config (dbNames is not null)
        // and standby is any of the dg config member from the targetList or SPECIFIED_DB_DG is setup_config
        if (haDBTargetItems.get(i).isStandby() && dbNames != null && (dbNames.contains(haDBTargetItems.get(i).getPrmyDBUniqueName())
            || "SPECIFIED_DB_DG".equalsIgnoreCase(setupConfig)))
          continue; 
        // oracle_database targets are skipped
        if (haDBTargetItems.get(i).getTargetType().equalsIgnoreCase("oracle_database"))
          continue;
        List<HaDBTargetItem> instanceList = haDBTargetItems.get(i).getInstanceHaDBTargetItems();
        for (HaDBTargetItem instHaDBTargetItem : instanceList) {
          // Each instance inherits its parent database's role, credentials and wallet settings
          // before its properties are fetched.
          instHaDBTargetItem.setDbRoleFromDB(haDBTargetItems.get(i).getDbRoleFromDB());
          instHaDBTargetItem.setDbRoleFromRepo(haDBTargetItems.get(i).getDbRoleFromRepo());
          instHaDBTargetItem.setDBCredRef(haDBTargetItems.get(i).getDBCredRef());
          instHaDBTargetItem.setHostCredRef(haDBTargetItems.get(i).getHostCredRef());
          instHaDBTargetItem.setWalletLocation(haDBTargetItems.get(i).getWalletLocation());
          instHaDBTargetItem.setSetWalletRoot(haDBTargetItems.get(i).getSetWalletRoot());
          instHaDBTargetItem.copyProps(haDBTargetItems.get(i));
          instHaDBTargetItems.add(instHaDBTargetItem);
        }
      }
    }
    // With no instances, nothing is fetched or logged and wallet properties are not touched.
    if (instHaDBTargetItems == null || instHaDBTargetItems.isEmpty()) {
      return;
    }
    writer.writeDebugMsgToJobLog(
        MessageFormat.format(m_resourceBundle.getString("STBY_DB_PROPS_FETCH_START"), new String[] {}));
    long startTime = System.currentTimeMillis();
    writer.writeDebugMsgToJobLog(
        "Start Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(startTime)) + "\n");
    getDBProps(repConn, instHaDBTargetItems);
    writer.writeDebugMsgToJobLog(
        MessageFormat.format(m_resourceBundle.getString("STBY_DB_PROPS_FETCH_SUCC"), new String[] {}));
    // Milliseconds are divided by 1000.0 to keep the fraction, e.g. 2500 ms logs as 2.5.
    double elapsedTimeInSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
    writer.writeDebugMsgToJobLog("Elapsed Time in seconds: " + elapsedTimeInSeconds + "\n");
    prepareWalletProperties(repConn, instHaDBTargetItems, fromCreateTargetList, null, owner);
  }
  
  /**
   * Validates the Data Guard members of the given targets for Standby Database Discovery.
   * @param haDBTargetItems : targets to validate; primary targets looked up for them are appended
   * @throws Exception 
   */
  private void prepareAllDgMemberList( List<HaDBTargetItem> haDBTargetItems, Connection repConn, String owner, boolean followInputList)
      throws Exception
  {
    Set<String> processedPrimDbUnqForSDD = new HashSet<String>();
    //logic for SDD
    for (int i = 0; i < haDBTargetItems.size(); ++i) {
      if (haDBTargetItems.get(i).getSkipped()) {
        continue;
      }
      String primDbUnq = haDBTargetItems.get(i).getPrmyDBUniqueName();
      if (!processedPrimDbUnqForSDD.contains(primDbUnq)) {
        List<String> standbyDbUnqs = null;
        ConfigBean configBean = null;
        // An entry here was stored by an earlier standby of this primary, so no ConfigBean is
        // built and configBean stays null for this group.
        if (primaryToStandbysMapFromTarget.containsKey(primDbUnq)) {
          standbyDbUnqs = primaryToStandbysMapFromTarget.get(primDbUnq);
        } else {
          List<String> primaryInfo = StandbyUtil.getPrimaryTargetNameAndType(haDBTargetItems.get(i).getTargetName(),
              haDBTargetItems.get(i).getTargetType(), repConn);
          if (LangUtil.isEmpty(primaryInfo)) {
            writer.writeToErrLogAndThrowException("PRIMARY_NOT_DISC",
                new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
          }
          EMCredentialReference hostCredRef =
              RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), "host",
                  "DBHostCreds");
          EMCredentialReference dbCredRef =
              RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), primaryInfo.get(1),
                  "DBCredsSYSDBA");
          Connection targetConn = getTargetConnection(repConn, primaryInfo.get(0), primaryInfo.get(1), dbCredRef);
          if (targetConn == null) {
            writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
                new String[] { primaryInfo.get(0), primaryInfo.get(1) });
          }
          String[] targetDetails;
          // The connection is closed even when the detail query fails.
          try {
            targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
          } finally {
            JDBCUtil.close(targetConn);
          }
          // Index 3 holds the standby unique names separated by commas, e.g. "sb1,sb2" gives
          // ["sb1", "sb2"]. Nothing is trimmed, so a space after a comma stays part of the name.
          standbyDbUnqs = Arrays.asList(targetDetails[3].split(","));
          configBean = StandbyUtil.prepareConfigBean(primaryInfo.get(0), primaryInfo.get(1), dbCredRef, hostCredRef,
              getExecutionContext().getServletContext(), (OracleConnection) repConn);
        }
        // The group is the primary plus all its standbys. Every item in the list whose unique name
        // falls in this group is checked against the rules below.
        Set<String> dbUnqsOfDgMembers = new HashSet<String>();
        dbUnqsOfDgMembers.add(primDbUnq);
        dbUnqsOfDgMembers.addAll(standbyDbUnqs);
        String vpcUserInSDD = "";
        Set<String> rasBeingConfiguredToInSDD = new HashSet<String>();
        for (int j = 0; j < haDBTargetItems.size(); ++j) {
          if (haDBTargetItems.get(j).getSkipped()) {
            continue;
          }
          // Only items without a ConfigBean get this one; an item already holding one keeps it.
          if (configBean != null && haDBTargetItems.get(j).getConfigBean() == null) {
            haDBTargetItems.get(j).setConfigBean(configBean);
          }
          if (dbUnqsOfDgMembers.contains(haDBTargetItems.get(j).getDbUniqName())) {
            // Two members of one Data Guard configuration may not use the same RA target.
            if (rasBeingConfiguredToInSDD.contains(haDBTargetItems.get(j).getRaTargetName()))
              writer.writeToErrLogAndThrowException("SDD_MULTI_DB_SAME_RA",
                  new String[] { dbUnqsOfDgMembers.toString(), haDBTargetItems.get(j).getRaTargetName() });
            rasBeingConfiguredToInSDD.add(haDBTargetItems.get(j).getRaTargetName());
            // The first member with a VPC user sets the value the others must match, ignoring
            // case; an empty value never sets it.
            if (LangUtil.isEmpty(vpcUserInSDD)) {
              vpcUserInSDD = haDBTargetItems.get(j).getRcVpcUser();
            } else if (!vpcUserInSDD.equalsIgnoreCase(haDBTargetItems.get(j).getRcVpcUser())) {
              writer.writeToErrLogAndThrowException("SDD_MULTI_VPC_ERROR",
                  new String[] { dbUnqsOfDgMembers.toString() });
            }
          }
        }
        // Each primary unique name is validated once, however many of its members are in the list.
        processedPrimDbUnqForSDD.add(primDbUnq);
      }
      // For a standby whose primary has not been seen yet, the primary is looked up and added as
      // its own item so it can be validated too.
      if (!haDBTargetItems.get(i).isPrimary() && !primaryToStandbysMapFromTarget.containsKey(primDbUnq)) {
        List<String> primaryInfo = StandbyUtil.getPrimaryTargetNameAndType(haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), repConn);
        if (LangUtil.isEmpty(primaryInfo)) {
          writer.writeToErrLogAndThrowException("PRIMARY_NOT_DISC",
              new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
        }
        EMCredentialReference hostCredRef =
            RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1), "host", "DBHostCreds");
        EMCredentialReference dbCredRef = RecUtils.getPreferredCredential(primaryInfo.get(0), primaryInfo.get(1),
            primaryInfo.get(1), "DBCredsSYSDBA");
        HaDBTargetItem haDBTargetItem = new HaDBTargetItem(primaryInfo.get(0), primaryInfo.get(1), "null",
            hostCredRef.getReferenceGuid(), dbCredRef.getReferenceGuid(), haDBTargetItems.get(i).getRcVpcUser(),
            haDBTargetItems.get(i).getRcLocalVpcUser(), "null", haDBTargetItems.get(i).getDoSendRedo(), "null",
            haDBTargetItems.get(i).getRtuPwd(), "null", haDBTargetItems.get(i).getRaTargetName(), "null", "null",
            "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
            "null", "null", "null", "null", "null", haDBTargetItems.get(i).getProtocol(), "null", "null");
        Connection targetConn = getTargetConnection(repConn, primaryInfo.get(0), primaryInfo.get(1), dbCredRef);
        if (targetConn == null) {
          writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
              new String[] { primaryInfo.get(0), primaryInfo.get(1) });
        } 
        String[] targetDetails = null;
        try {
          targetDetails = StandbyUtil.getDatabaseDetails(targetConn);
        } finally {
          JDBCUtil.close(targetConn);
        }
        // When no details come back, the primary item is still added without roles or properties.
        if (targetDetails != null) {
          haDBTargetItem.setDbRoleFromDB(targetDetails[0]);
          haDBTargetItem.setDbUniqName(primDbUnq);
          haDBTargetItem.setPrmyDBUniqueName(primDbUnq);
          haDBTargetItem.setStbyDBUNs(targetDetails[3]);
          haDBTargetItem.setRecArea(targetDetails[5]);
          haDBTargetItem.setControlFileLoc(targetDetails[6]);
          haDBTargetItem.setArchivePolicy(targetDetails[7]);
          haDBTargetItem.setArchivelogMode(targetDetails[8]);
          haDBTargetItem.setDbID(targetDetails[9]);
          haDBTargetItem.setRedoTransportUser(targetDetails[10]);
          haDBTargetItem.setWalletRoot(targetDetails[11]);
          getDBProps(repConn, Arrays.asList(new HaDBTargetItem[] { haDBTargetItem }));
          if (StandbyUtil.isRaMemberOfDGConfig(haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(),
              haDBTargetItems.get(i).getRaTargetName(), dbCredRef, hostCredRef, repConn,
              getExecutionContext().getServletContext(), haDBTargetItems.get(i).getConfigBean())) {
            writer.writeToErrLogAndThrowException("SDD_RA_ALREADY_MEMBER",
                new String[] { haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getTargetName(),
                    haDBTargetItems.get(i).getTargetType() });
          }
        }
        // Appending here grows the list the outer loop is walking; the bound is re-read each pass,
        // so this new primary item is visited later and goes through the primary checks at the end
        // of the loop.
        haDBTargetItems.add(haDBTargetItem);
        // Recording the primary's standbys lets other standbys of the same primary skip the lookup
        // above, and keeps this block from adding the same primary twice.
        primaryToStandbysMapFromTarget.put(primDbUnq, haDBTargetItem.getStbyDBUNs());
      }
      // Only primaries are checked for redo routes and existing RA membership. This covers
      // primaries added above, because the loop reaches them later.
      if (haDBTargetItems.get(i).isPrimary()) {
        EMCredentialReference dbCredRef = haDBTargetItems.get(i).getDBCredRef();
        EMCredentialReference hostCredRef = haDBTargetItems.get(i).getHostCredRef();
        Connection targetConn = getTargetConnection(repConn, haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), dbCredRef);
        if (targetConn == null) {
          writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_ERR_TGT_CONN",
              new String[] { haDBTargetItems.get(i).getTargetName(), haDBTargetItems.get(i).getTargetType() });
        }
        // The connection is closed in finally, so it is released even when redo routes are found
        // and an exception is thrown.
        try {
          if (isRedoRoutesSetForAnyNonRAMemberInDG(haDBTargetItems.get(i), dbCredRef, hostCredRef, repConn, targetConn,
              haDBTargetItems.get(i).getConfigBean()))
            writer.writeToErrLogAndThrowException("SDD_REDO_ROUTES_SET", null);
        } finally {
          JDBCUtil.close(targetConn);
        }
        if (StandbyUtil.isRaMemberOfDGConfig(haDBTargetItems.get(i).getTargetName(),
            haDBTargetItems.get(i).getTargetType(), haDBTargetItems.get(i).getRaTargetName(), dbCredRef, hostCredRef,
            repConn, getExecutionContext().getServletContext(), haDBTargetItems.get(i).getConfigBean())) {
          writer.writeToErrLogAndThrowException("SDD_RA_ALREADY_MEMBER",
              new String[] { haDBTargetItems.get(i).getRaTargetName(), haDBTargetItems.get(i).getTargetName(),
                  haDBTargetItems.get(i).getTargetType() });
        }
      }
    }
  }
}
