/*
 * Builds the database list for a Recovery Appliance protection job step from the 'databaseList'
 * variable. Group entries are expanded into member databases. Suspend and resume only print a
 * summary and return. Other operations then run in order: set aside RAC, standby and appliance
 * system databases; resolve unique names; collapse duplicates; optionally drop already protected
 * databases; set update flags; fill and check reserved space; load VPC user names; print
 * summaries; and optionally start monitoring target creation. The steps share state through
 * fields: the appliance name and admin credential, the name map dbMap, the operation type and
 * raTargetConnection, which execute releases in its finally block.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.DbAccessDAO;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.DbAccessEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriterFactory;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emInternalSDK.db.ha.HABRUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds the list of database targets selected by the user for the protected database procedure.
 */
public class AmBuildDbTargetsDP extends AmBaseDP

{

  /**
   * Class-wide logger: fine level traces entry and connection release, and severe level records
   * each failure before it is rethrown.
   */
  private static Logger mLogger = Logger.getLogger("oracle.sysman.am.br.pojo.procedure.protecteddb.AmBuildDbTargetsDP");
  /**
   * Created at the start of execute from the execution context, and every print helper writes to
   * it, so those helpers only work after execute has set it.
   */
  private OutputWriter m_out = null;
  /**
   * Appliance name, read from the 'raTargetName' variable in execute or set through
   * setRaTargetName. It is used for the connection lookup, the message texts and the monitoring
   * step.
   */
  private String raTargetName = null;

  /**
   * Maps target name to db unique name, filled by execute from the repository. getGroupbyClause
   * reads this field rather than a parameter, so it has to be set before duplicateTargetCheck
   * runs.
   */
  private Map<String, String> dbMap = null;
  /**
   * Appliance admin credential resolved from raAdminGuid and raTargetName, and passed to
   * extractTargetDbConnectionParams whenever an appliance connection is built.
   */
  private EMCredentialReference raAdminCred = null;
  private String raAdminGuid = null;
  /**
   * Operation type taken from the first target's 'operationType' property. The isOperationType
   * checks compare against it ignoring case and return false while it is empty.
   */
  private String mOperationType = null;
  /**
   * True only when the first remaining target's operationType is exactly 'UPDATE'. It decides
   * whether reserved space defaults and the capacity check run.
   */
  private boolean mIsOperationUpdate = false;
  /**
   * Appliance database connection, opened by getFilteredTargetList or updateOperationType when
   * connection info is found. Otherwise it keeps its previous value, and execute releases it in
   * its finally block.
   */
  protected Connection raTargetConnection = null;

  /**
   * Runs the whole build and always returns null. The results are the changed Target objects plus
   * the 'metrics' and 'monitoringNeeded' variables. Every failure leaves as a ProcedureException,
   * with bundle keys from AMManageException turned into localized text.
   */
  public Object execute(ExecutionContext execContext, Object[] args) throws ProcedureException

  {
    mLogger.fine("AmBuildDbTargetsDP:execute()");
    // Must come first, because both the early suspend/resume path and the catch blocks write to
    // this writer.
    m_out = OutputWriterFactory.createDPOutputWriter(execContext);
    List<Target> dbTargetList = null;
    TargetList targetList = null;
    List<Target> filteredTargets = null;
    List<Target> racStandbyTargets = null;
    List<Target> noErrorDbs = null;
    // Metric collections published below as the 'metrics' list variable for the following steps of
    // the procedure.
    String metricList[] = { "dblra_protected_database_collection", "dblra_database_access_collection" };

    try {

      setExecutionContext(execContext);
      getProcedureManager();
      ExecutionData execData = getExecData();
      // This extraction is replaced a few lines later by the group expansion, which starts again
      // from the TargetList of the same variable.
      dbTargetList = extractAmDatabase(execData, "databaseList");
      targetList = extractTargetList(execData, "databaseList");
      raTargetName = getVariableValue(execData, "raTargetName");
      raAdminGuid = getVariableValue(execData, "raAdminGuid");
      // Resolved before any connection is opened, since getFilteredTargetList and
      // updateOperationType both pass it on to build the appliance connection.
      raAdminCred = getRaAdminCred(raAdminGuid, raTargetName);
      // The target list can contain target group names; replace them with the members of each group
      dbTargetList = getTargetsFromGroup(targetList);

      // An empty list after expansion, for example a single group with no members, ends the step
      // with a localized error.
      if (AmBrUtil.isEmpty(dbTargetList)) {
        throw new ProcedureException(mResourceBundle.getString("PROTECTEDDB_DP_INVALID_TARGETLIST"));
      }

      writeSeparatorDpOutput(m_out);
      // Only the first entry's operation type is read, and it chooses the path for the whole list;
      // group children copy the value from their group.
      String sOperationType = getTargetProperty(dbTargetList.get(0), "operationType");
      setOperationType(sOperationType);
      /** Suspend or Resume Option */
      if (isOperationTypeResume() || isOperationTypeSuspend()) {
        for (Target targetItem : dbTargetList) {
          String targetName = getTargetDisplayName(targetItem);
          targetItem.setName(targetName);
        }
        printEnrolledDBSummary(dbTargetList);
        writeSeparatorDpOutput(m_out);
        return null;
      }
      // RAC, standby and appliance system databases are removed from dbTargetList here, so later
      // steps never see them; they are only printed near the end.
      racStandbyTargets = getRACStandbyTargets(dbTargetList);
      // Must run before duplicateTargetCheck and updateUniqueDBNames, which resolve unique names
      // for targets given only by target name through this field.
      dbMap = getTargetDBUniqueNameMap(getRepConn(), dbTargetList);
      // Collapsing duplicates first leaves one entry per unique name for the name fill, the
      // protected-name filter and the size totals.
      dbTargetList = duplicateTargetCheck(dbTargetList);
      dbTargetList = updateUniqueDBNames(dbTargetList, dbMap);
      // With filterEnrolled true, already protected databases are removed from dbTargetList and
      // printed. With it false they stay, and the matches are returned but not printed.
      boolean isFilter = getBooleanVariableValue(execData, "filterEnrolled");
      filteredTargets = getFilteredTargetList(dbTargetList, isFilter);
      // Reads the operation type again, from the first entry still in the list, and for UPDATE
      // sets the skipUpdate and skipGrantAccess flags on each target.
      updateOperationType(dbTargetList);
      // Only for non-update operations: default reserved space values are filled in, and then the
      // total is checked against appliance capacity, which throws when it does not fit.
      if (!isOperationUpdate()) {
        updateDefaultReservedSpace(dbTargetList);
        printDBSizes(dbTargetList);
      }
      boolean createRAMVTargets = false;
      // The createRAMVTargets variable is read only when isVraEnabled returns true; otherwise
      // monitoring is never started.
      if (AmBrUtil.isVraEnabled()) {
        createRAMVTargets = getBooleanVariableValue(execData, "createRAMVTargets");
      }
      setListVarValue(getProcedureManager(), execData, "metrics", metricList);

      // Each Target is renamed to its target name, or to its unique name when the target name or
      // type is missing, and gets vpcUser from its credential. Entries that carry an errorMessage,
      // from duplicates or a missing size, are left out of noErrorDbs.
      for (Target targetItem : dbTargetList) {

        String targetName = getTargetShortName(targetItem);
        String errorMessage = null;

        targetItem.setName(targetName);
        errorMessage = getTargetProperty(targetItem, "errorMessage");
        // Runs for every entry, including those with errors, so a credential failure on any entry
        // aborts the whole step.
        loadCredentialDetails(targetItem);

        if (AmBrUtil.isEmpty(errorMessage)) {
          if (null == noErrorDbs)
            noErrorDbs = new ArrayList<Target>();
          noErrorDbs.add(targetItem);
        }
      }

      printEnrolledDBSummary(noErrorDbs);
      printFilteredTargets(filteredTargets, isFilter);
      printRACStandyTargets(racStandbyTargets);

      //Invoked the Monitoring Target Creation only for those database matching the condition
      if (AmBrUtil.isEmpty(noErrorDbs) || !createRAMVTargets) {
        setVariableValue(execData, "monitoringNeeded", "false");
      }
      else {
        AmBuildMonitoringTargetsDP monitoringTargetDp = new AmBuildMonitoringTargetsDP();
        monitoringTargetDp.setRaTargetName(raTargetName);
        monitoringTargetDp.execute(execContext, args);
      }

      writeSeparatorDpOutput(m_out);
    }
    catch (AMManageException ex) {
      writeNewLine(m_out);
      mLogger.severe(ex.getMessage(), ex);
      if (!AmBrUtil.isEmpty(ex.getMessageId())) {
        if (ex.getMessageParams() != null && ex.getMessageParams().length > 0)
          throw new ProcedureException(MessageFormat.format(mResourceBundle.getString(ex.getMessageId()),
                                                            ex.getMessageParams()),
                                       ex);
        else
          throw new ProcedureException(mResourceBundle.getString(ex.getMessageId()), ex);
      }
      else {
        throw new ProcedureException(ex.getMessage(), ex);
      }
    }
    catch (Exception ex) {
      writeNewLine(m_out);
      mLogger.severe(ex.getMessage(), ex);
      throw new ProcedureException(ex.getMessage(), ex);
    }
    finally {
      // Runs on every path, including the early suspend/resume return, where this call has not
      // assigned the connection field.
      mLogger.fine("Closing the RA Target Connection in " + AmBuildDbTargetsDP.class.getSimpleName());
      releaseDbConnection(raTargetConnection);
    }
    return null;
  }

  /**
   * Finds the targets whose db unique name is already protected on the Recovery Appliance.
   * The names are compared case-insensitively.
   * @param targetList  - Initial used List
   * @param filterFlag  - When set, the found targets are removed from targetList
   * @return - filtered target list
   * @throws AMManageException
   */
  private List<Target> getFilteredTargetList(List<Target> targetList,
                                             boolean filterFlag)
          throws AMManageException {
    // Local variable shadows the field; getRaTargetName returns that same field value.
    String raTargetName = null;
    String zdlraDBType = null;
    List<Target> filteredTargets = null;
    raTargetName = getRaTargetName();
    zdlraDBType = getZDLRADbType(raTargetName);
    // Connection parameters depend on the appliance database type. When none are returned,
    // raTargetConnection keeps its previous value and the DAO receives that.
    mJdbcConnectionInfo =
        extractTargetDbConnectionParams(raAdminCred, raTargetName, zdlraDBType, getRepConn());
    if (mJdbcConnectionInfo != null) {
      raTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);
    }

    ProtectedDatabaseTargetDbDAO pdbListDao = new ProtectedDatabaseTargetDbDAO();

    try {
      // Unique names already used on the appliance are lowercased, so matching ignores case. For
      // example, a target with dbUniqueName 'ORCL' matches a stored 'orcl'.
      List<String> uniqueList = pdbListDao.getUsedPDbUniqueNameList(raTargetConnection);
      List<String> lowercaseList =
        uniqueList.stream().map(s -> s.toLowerCase())
        .collect(Collectors.toList());
      // Calls toLowerCase on each target's dbUniqueName, relying on updateUniqueDBNames having
      // filled it for targets given by target name.
      filteredTargets =
          targetList.stream()
          .filter(filteredTarget -> lowercaseList.contains(getTargetProperty(filteredTarget, "dbUniqueName")
                                                           .toLowerCase()))
          .collect(Collectors.toList());

      // Removal happens after collecting, so the stream never iterates a list that is being
      // changed. Without filterFlag the list is untouched, but the matches are still returned.
      for (Target filterTarget : filteredTargets) {
        if (filterFlag)
          targetList.remove(filterTarget);
      }

      return filteredTargets;
    }
    catch (DAOException e) {
      // DAO failures are wrapped so that execute reports them through its AMManageException
      // handling.
      throw new AMManageException(e.getMessage(), e);
    }



  }

  /**
   * Lets a caller such as another procedure set the appliance name; execute overwrites it from the
   * 'raTargetName' variable.
   */
  public void setRaTargetName(String raTargetName)

  {
    this.raTargetName = raTargetName;
  }

  public String getRaTargetName()

  {
    return raTargetName;
  }

  /** Duplicate Target Scenario
   * The same database can be listed more than once, e.g. directly and as a member of a target group.
   * Targets are grouped by db unique name; for every name listed more than once all entries are
   * removed and the first one is added back, marked with an error message listing the duplicates.
   * @param targetItems
   * @return
   * @throws AMManageException
   */
  private List<Target> duplicateTargetCheck(List<Target> targetItems)
                                                          throws AMManageException,
                                                                 Exception {

    // Groups by the lowercased unique name from getGroupbyClause. For example, 'ORCL' listed
    // directly and 'orcl' resolved for a group member land in one bucket.
    Map<String, List<Target>> targetMapbyDups =
      targetItems.stream().collect(Collectors.groupingBy(target2 -> getGroupbyClause(target2)));

    // Only buckets holding two or more entries are kept; single entries are never touched.
    Map<String, List<Target>> result =
      targetMapbyDups.entrySet().stream().filter(duplicateTargetList -> duplicateTargetList.getValue().size() > 1).collect(Collectors.toMap(map -> map.getKey(),
                                                                                                                                            map -> map.getValue()));

    // For each duplicated name, one line per entry saying where it was listed, joined with
    // newlines to form the body of the error text.
    Map<String, String> dupStrings = result.entrySet().stream().collect(Collectors.toMap(m -> m.getKey(),
                                                                                         m -> m.getValue().stream().map(s -> duplicateTargetString(s)).collect(Collectors.joining("\n"))));

    for (Map.Entry<String, List<Target>> entry : result.entrySet()) {

      String dbUniqueName = null;
      Target errorTarget = null;
      List<Target> targets = entry.getValue();
      // Every entry of a bucket is removed. The first one is set aside, given the combined error
      // message, and added back at the end of the list. For example, three entries for 'orcl'
      // leave one entry whose errorMessage lists three sources.
      for (int listIndex = 0; listIndex < targets.size(); listIndex++) {
        Target target = targets.get(listIndex);
        if (listIndex == 0) {
          String dupMessage = null;
          // The lookup works because dupStrings is keyed by the same lowercased name that
          // getGroupbyClause produced for this target.
          dbUniqueName = getDbUniqueName(target, dbMap).toLowerCase();
          dupMessage = dupStrings.get(dbUniqueName);
          String errorMessage =
            mResourceBundle.getString("MULTILISTED_DB_MESSAGE") + "\n" + dupMessage;
          // indexOf finds the matching element in the input list, and that element is the one that
          // receives the message and is re-added.
          int targetIndex = targetItems.indexOf(target);
          errorTarget = targetItems.get(targetIndex);
          setPropertyValue(errorTarget, "errorMessage", errorMessage);
        }
        targetItems.remove(target);
      }

      if (errorTarget != null) {
        targetItems.add(errorTarget);
      }

    }
    return targetItems;
  }

  /**
   * Grouping key: the unique name, lowercased, taken from the target or from dbMap by target name.
   * It is null when neither source gives one.
   */
  private String getGroupbyClause(Target multiListedTarget) {
    String dbUniqueName = null;
    dbUniqueName = getDbUniqueName(multiListedTarget, dbMap);

    if (!AmBrUtil.isEmpty(dbUniqueName))
      return dbUniqueName.toLowerCase();
    return null;

  }

  /**
   * Return the db unique name for the given target
   * @param target
   * @param dbMap - db unique names keyed by target name
   * @return
   */
  private String getDbUniqueName(Target target, Map<String, String> dbMap) {
    String dbUniqueName = null;
    String dbTargetName = null;

    // A unique name set on the target wins over the repository lookup by target name.
    dbUniqueName = getTargetProperty(target, "dbUniqueName");

    if (!AmBrUtil.isEmpty(dbUniqueName))
      return dbUniqueName;

    dbTargetName = getTargetProperty(target, "dbTargetName");
    // Gives null when the target name is absent or not in the map.
    dbUniqueName = dbMap.get(dbTargetName);
    return dbUniqueName;

  }

  /**
   * Builds one line of the duplicate message. It names the parent group when the entry came from a
   * group, otherwise the unique name when no target name was given, otherwise the target name.
   */
  private String duplicateTargetString(Target dupTarget) {
    String parentTargetGroup = getTargetProperty(dupTarget, "parentTargetGroup");
    String dbTargetName = getTargetProperty(dupTarget, "dbTargetName");
    String dbUniqueName = getTargetProperty(dupTarget, "dbUniqueName");

    if (!AmBrUtil.isEmpty(parentTargetGroup))
      return MessageFormat.format(mResourceBundle.getString("LISTED_IN_TARGET_GROUP"),
                                  ("'" + parentTargetGroup + "'"));
    else if (isNullorEmptyStrPropValue(dupTarget, "dbTargetName"))
      return MessageFormat.format(mResourceBundle.getString("LISTED_IN_INPUTFILE_DBUNIQUE"),
                                  dbUniqueName);
    else
      return MessageFormat.format(mResourceBundle.getString("LISTED_IN_INPUTFILE_TARGET"),
                                  dbTargetName);

  }

  /**
   * Replaces each entry of type 'composite' with one new Target per member that the repository
   * returns for that group. Each child copies the group's user, appliance, policy, grantee,
   * reserved space, operation type and EM user settings, and records the group in
   * parentTargetGroup. The TargetList is changed in place and its values are returned.
   */
  protected List<Target> getTargetsFromGroup(TargetList targetList) throws AMManageException {
    List<Target> targetItems = targetList.getValues();
    Connection repoConn = null;
    TargetDAO targetDao = null;
    List<Target> targetGroups =
      targetItems.stream().filter(targetItem -> validatePropertyValue(targetItem, "dbTargetType",
                                                                      "composite")).collect(Collectors.toList());

    // The repository is only queried when at least one group is present; plain database entries
    // pass through unchanged.
    if (!AmBrUtil.isEmpty(targetGroups)) {
      repoConn = getRepConn();
      try {
        targetDao = new TargetDAO();
        for (Target targetGroup : targetGroups) {
          String groupTargetName = getTargetProperty(targetGroup, "dbTargetName");
          String groupTargetType = getTargetProperty(targetGroup, "dbTargetType");
          List<EmTargetEntityRow> childTargetss =
            targetDao.getTargetsFromGroup(repoConn, groupTargetName, groupTargetType);

          for (EmTargetEntityRow childEntity : childTargetss) {
            Target childTarget = targetList.createTarget();
            Map<String, EMCredentialReference> credenTailMap = targetGroup.getCredentials();
            String targetName = childEntity.getTargetName();
            String targetType = childEntity.getTargetType();
            EMCredentialReference raUserCred =
              credenTailMap.get("raUserCred");
            childTarget.setProperty("vpcUser",
                                    targetGroup.getProperty("vpcUser"));
            childTarget.setProperty("raUserGuid",
                                    targetGroup.getProperty("raUserGuid"));
            childTarget.setProperty("raTargetName",
                                    targetGroup.getProperty("raTargetName"));
            setPropertyValue(childTarget, "dbTargetName", targetName);
            setPropertyValue(childTarget, "dbTargetType", targetType);
            setPropertyValue(childTarget, "parentTargetGroup", groupTargetName);
            childTarget.setProperty("protectionPolicy",
                                    targetGroup.getProperty("protectionPolicy"));
            childTarget.setProperty("granteeNames",
                                    targetGroup.getProperty("granteeNames"));
            String reservedSpace =
              getTargetProperty(targetGroup, "reservedSpace");
            setPropertyValue(childTarget, "reservedSpace", reservedSpace);
            childTarget.setProperty("operationType",
                                    targetGroup.getProperty("operationType"));
            childTarget.setProperty("emUser",
                                    targetGroup.getProperty("emUser"));
            childTarget.setName(targetName);
            targetList.add(childTarget);
          }
          // Removing the group entry itself stops it from being treated as a database in later
          // steps.
          targetItems.remove(targetGroup);
        }
      }
      catch (Exception e) {
        // Any failure, including a DAO error, is rethrown as AMManageException.
        throw new AMManageException(e.getMessage(), e);
      }
    }
    return targetList.getValues();
  }

  /**
   * Fills dbUniqueName from dbMap by target name, only where the property is null. An empty string
   * is left as it is, and a name missing from the map stores null.
   */
  protected List<Target> updateUniqueDBNames(List<Target> targetList,
                                           Map<String, String> dbMap) throws AMManageException {
    for (Target target : targetList) {
      String uniqueName = getTargetProperty(target, "dbUniqueName");
      String dbTargetName = getTargetProperty(target, "dbTargetName");
      if (uniqueName == null) {
        uniqueName = dbMap.get(dbTargetName);
        setPropertyValue(target, "dbUniqueName", uniqueName);
      }
    }
    return targetList;
  }

  /**
   * Returns the target name when both target name and type are set, otherwise the unique name. For
   * example, an entry given only by unique name 'orcl' is named 'orcl'.
   */
  private String getTargetShortName(Target targetItem) {

    String dbTargetName = getTargetProperty(targetItem, "dbTargetName");
    String dbTargetType = getTargetProperty(targetItem, "dbTargetType");
    if (!AmBrUtil.isEmpty(dbTargetName) && !AmBrUtil.isEmpty(dbTargetType)) {
      return dbTargetName;
    }
    else {
      return getTargetProperty(targetItem, "dbUniqueName");
    }

  }

  /**
   * Formats, for example, 'db1' and 'orcl' as 'db1 (orcl)'.
   */
  private String getTargetDisplayName(String targetName, String dbUniqueName) {
    return (targetName + " (" + dbUniqueName + ")");
  }

  /**
   * Looks up the db unique names of the targets that are given by target name
   * @param conn
   * @param targetItems
   * @return - db unique names keyed by target name
   * @throws AMManageException
   */
  protected Map<String, String> getTargetDBUniqueNameMap(Connection conn,
                                                       List<Target> targetItems) throws AMManageException {
    // Stays empty when no target has a name, so later lookups return null instead of failing.
    Map<String, String> dbMap = new HashMap<>();
    try {
      TargetDAO targetDao = new TargetDAO();
      List<String> dbTargetNames =
        targetItems.stream()
        .filter(targetItem -> !isNullorEmptyStrPropValue(targetItem,
                                                         "dbTargetName"))
        .map(targetItem -> getTargetProperty(targetItem,
                                             "dbTargetName")).collect(Collectors.toList());
      if (!AmBrUtil.isEmpty(dbTargetNames)) {
        List<EmTargetEntityRow> uniqueDbDataList =
          targetDao.getDbUniqueNamesFromTargetList(conn, dbTargetNames);
        // Keyed by target name. A target name repeated in the result makes Collectors.toMap throw
        // IllegalStateException.
        dbMap =
            uniqueDbDataList.stream()
            .collect(Collectors.toMap(EmTargetEntityRow::getTargetName,
                                      EmTargetEntityRow::getDbUniqueName));
      }
      return dbMap;
    }
    catch (DAOException e) {
      throw new AMManageException(e.getMessage(), e);
    }
  }

  /**
   * Copies the DBUserName attribute of the 'raUserCred' credential into vpcUser. Nothing changes
   * when the target has no credentials, no raUserCred, or a null attribute.
   */
  private void loadCredentialDetails(Target targetItem) throws AMManageException {
    Map<String, EMCredentialReference> credentialMap = targetItem.getCredentials();
    String raUserName = null;
    if (credentialMap != null && !(credentialMap.size() < 1)) {
      EMCredentialReference raUserCred =
        credentialMap.get("raUserCred");
      try {
        if (raUserCred != null) {
          // Credential sets need the AM database target before the credential can be read
          if (raUserCred.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            EMCredentialReferenceForCredSet credRefSet =
              (EMCredentialReferenceForCredSet)raUserCred;
            // The two values from the repository for the appliance are passed in order as the
            // credential set's target name and type.
            String[] amdbData = HABRUtil.getAMDatabaseData(repConn, getRaTargetName());
            mLogger.fine("Setting Target name to raUserCred :" + getRaTargetName() + "," +
                         amdbData[0] + ":" + amdbData[1]);
            credRefSet.setTargetName(amdbData[0], amdbData[1]);
          }
          char[] attrValue = raUserCred.getCredential().getAttributeValue("DBUserName");
          if (null != attrValue) {

            // Converted to a String because the credential returns the attribute as a char array.
            raUserName = new String(attrValue);
            setPropertyValue(targetItem, "vpcUser", raUserName);
          }
        }
      }
      catch (EMCredentialException e) {
        throw new AMManageException(e.getMessage(), e);
      }
    }
  }


  /**
   * Identifies the databases that run in RAC, Data Guard standby or ZDLRA mode, updates their
   * target type and removes them from the given list
   * @param dbTargets - Raw target list
   * @return - List of Target that contain RAC, standby and ZDLRA targets
   * @throws AMManageException
   */
  protected List<Target> getRACStandbyTargets(List<Target> dbTargets) throws AMManageException {

    List<Target> racStandByDbs = new ArrayList<Target>();
    TargetDAO targetDAO = null;

    try {

      targetDAO = new TargetDAO();
      List<EmTargetEntityRow> resultList = null;

      // Only entries with a target name can be checked; entries given only by unique name stay in
      // the list.
      List<NVPair> targetNames =
        dbTargets.stream()
        .filter(targetItem -> !isNullorEmptyStrPropValue(targetItem,
                                                         "dbTargetName"))
        .map(targetItem -> new NVPair(getTargetProperty(targetItem,
                                                        "dbTargetName"),
                                      getTargetProperty(targetItem,
                                                        "dbTargetType"))).collect(Collectors.toList());

      if (!AmBrUtil.isEmpty(targetNames)) {
        NVPair nvPairData[] = new NVPair[targetNames.size()];
        nvPairData = targetNames.toArray(nvPairData);
        // One repository query covers all named targets, sent as name/type pairs.
        resultList = targetDAO.getRACStandByInstanceDbs(getRepConn(), nvPairData);

        for (Target dbTargetItem : dbTargets) {
          String targetName = getTargetProperty(dbTargetItem, "dbTargetName");
          String targetType = getTargetProperty(dbTargetItem, "dbTargetType");
          // A match needs both the name and the type to be equal.
          Optional<EmTargetEntityRow> dbMatch =
            resultList.stream().filter(data -> data.getTargetName().equals(targetName) &&
                                               data.getTargetType().equals(targetType)).findFirst();
          if (dbMatch.isPresent()) {
            EmTargetEntityRow racStandByData = dbMatch.get();
            String dbType = null;
            // The checks run in order and later ones win. For example, a row with isStandBy true
            // and dbMode 'RACINST' is classed as cluster_database.
            if (racStandByData.isStandBy()) {
              dbType = "standby_database";
            }
            if (racStandByData.isZdlra()) {
              dbType = "zdlra_database";
            }
            if ("RACINST".equals(racStandByData.getDbMode())) {
              dbType = "cluster_database";
            }
            if (null != dbType) {
              racStandByDbs.add(dbTargetItem);
              // The original target type is overwritten, which is why these entries are labelled
              // by the new type when printed.
              setPropertyValue(dbTargetItem, "isRADb", "true");
              setPropertyValue(dbTargetItem, "dbTargetType", dbType);
            }
          }
        }
        if (!AmBrUtil.isEmpty(racStandByDbs)) {
          // Removed after the loop so that dbTargets is not changed while it is being iterated.
          for (Target racStandByTarget : racStandByDbs) {

            dbTargets.remove(racStandByTarget);
          }
        }
      }

      return racStandByDbs;
    }
    catch (DAOException e) {
      throw new AMManageException(e.getMessage(), e);
    }
  }

  /**
   * Sets the autotune flag and the reserved space of each target; a missing reserved space
   * defaults to a value derived from the database size
   * @param targets
   * @throws AMManageException
   */
  private List<Target> updateDefaultReservedSpace(List<Target> targets) throws AMManageException {

    TargetDAO targetDao = null;
    Map<String, Double> dbTargetSizeMap = null;

    // Target names joined with commas, passed as one string to the size query; entries without a
    // name have no size.
    String targetsString =
      targets.stream()
      .filter(target3 -> !isNullorEmptyStrPropValue(target3,
                                                    "dbTargetName"))
      .map(target3 -> getTargetProperty(target3,
                                        "dbTargetName")).collect(Collectors.joining(","));
    try {
      if (!AmBrUtil.isEmpty(targetsString)) {
        targetDao = new TargetDAO();
        dbTargetSizeMap = targetDao.getTargetDbSizeInGB(getRepConn(), targetsString);
      }

      for (Target target : targets) {

        // A missing autotune flag defaults to false and is written back as 'false'.
        boolean autotuneReservedSpace = false;
        if (!isNullorEmptyStrPropValue(target,
                                       "autotuneReservedSpace")) {
          autotuneReservedSpace =
              Boolean.valueOf(getTargetProperty(target,
                                                "autotuneReservedSpace"));
        }
        else {
          setPropertyValue(target, "autotuneReservedSpace",
                           Boolean.toString(autotuneReservedSpace));

        }
        // Three cases apply. With no reserved space and no autotune, a default is derived from the
        // database size. With no reserved space and autotune, '0' is stored. A given value is
        // normalized through getReservedSpaceFromString.
        if (isNullorEmptyStrPropValue(target, "reservedSpace")) {
          if (!autotuneReservedSpace) {

            String targetName = getTargetProperty(target, "dbTargetName");
            Double dbSize = dbTargetSizeMap != null ? dbTargetSizeMap.get(targetName) : null;
            // A missing or non-positive size gives no default: reservedSpace becomes empty and the
            // target gets an errorMessage, which keeps it out of noErrorDbs and out of the size
            // total.
            if (dbSize != null && dbSize > 0) {
              dbSize = AmBrUtil.getDefaultReservedSpace(dbSize);
              setPropertyValue(target, "reservedSpace", (dbSize.toString()));
            }
            else {
              setPropertyValue(target, "reservedSpace", "");
              String errorMessage =
                MessageFormat.format(mResourceBundle.getString("RESERVED_SPACE_NOT_AVALABLE"),
                                     targetName);
              setPropertyValue(target, "errorMessage", errorMessage);
            }
          }
          else {
            // Autotune enabled: reserved space is set to 0
            getTargetProperty(target, "reservedSpace");
            setPropertyValue(target, "reservedSpace", "0");
          }
        }
        else {
          String reservedSpace =
            getTargetProperty(target, "reservedSpace");
          // The normalized number is stored in string form, which printDBSizes later parses with
          // Double.valueOf.
          setPropertyValue(target, "reservedSpace",
                           AmBrUtil.getReservedSpaceFromString(reservedSpace) + "");
        }
      }


      return targets;
    }
    catch (DAOException e) {
      throw new AMManageException(e.getMessage(), e);
    }
  }

  /**
   * Checks whether the total reserved space of the targets exceeds the space available on the
   * Recovery Appliance; if so, prints the sizes and throws
   *  @param targets - Final target list whose reserved space sizes are summed up
   * @throws AMManageException
   */
  private void printDBSizes(List<Target> targets) throws AMManageException {

    if (AmBrUtil.isEmpty(targets)) {
      return;
    }

    Double totalAvaialbleRASize = 0.0;
    String msg = null;

    // Sums reservedSpace over the entries where it is set, skipping the empty ones left by failed
    // defaults. For example, 10.0, 25.5 and an empty value sum to 35.5.
    Double totalTargetsSize =
      targets.stream()
      .filter(targetItem -> !isNullorEmptyStrPropValue(targetItem,
                                                       "reservedSpace"))
      .mapToDouble(targetItem -> Double.valueOf(getTargetProperty(targetItem,
                                                                  "reservedSpace"))).sum();

    try {

      StorageLocationTargetDbDAO storageDao = new StorageLocationTargetDbDAO();
      // Uses raTargetConnection, which getFilteredTargetList opened earlier in execute.
      StorageLocationTargetDbEntityRow diskSpaceRow =
        storageDao.getStorageLocDetails(raTargetConnection);
      // Available space is total minus reserved minus system purging space. For example, 1000 -
      // 800 - 50 gives 150.
      totalAvaialbleRASize =
          diskSpaceRow.getTotalSpace() - diskSpaceRow.getReservedSpace() - diskSpaceRow.getSystemPurgingSpace();
    }
    catch (DAOException e) {
      throw new AMManageException(e.getMessage(), e);
    }

    // Only a strictly larger request fails; a total exactly equal to the available space passes.
    if (totalTargetsSize > totalAvaialbleRASize) {
      msg =
          MessageFormat.format(mResourceBundle.getString("RESERVED_SPACE_SIZE_EXCEEDS"),
                               totalAvaialbleRASize);
      writeDpOutput(m_out, msg);

      // Lists each target by display name with its reserved space, largest first, so the largest
      // requests are visible before the step fails.
      Map<String, Double> sizeMap =
        targets.stream()
        .collect(Collectors.toMap(target -> getTargetDisplayName(target),
                                  target -> Double.valueOf(getTargetProperty(target,
                                                                             "reservedSpace"))));

      sizeMap.entrySet().stream().sorted(Map.Entry.<String, Double> comparingByValue().reversed()).forEach(target -> writeDpOutput(m_out,
                                                                                                                                   "- " +
                                                                                                                                   target.getKey() +
                                                                                                                                   " - " +
                                                                                                                                   target.getValue() +
                                                                                                                                   "GB"));
      // Thrown with a bundle key and parameters, which execute formats into the final localized
      // message.
      throw new AMManageException("EXCEPTION_RESERVED_SPACE_SIZE",
                                  new Object[] { raTargetName, totalAvaialbleRASize, totalTargetsSize });
    }
  }

  /**
   * Prints the single instance, cluster and non-target databases for the current operation
   * @param enrolledDbs
   */
  private void printEnrolledDBSummary(List<Target> enrolledDbs) {

    if (AmBrUtil.isEmpty(enrolledDbs)) {
      return;
    }

    // Entries without a target name are listed separately by unique name.
    List<String> nonTargetDbs =
      enrolledDbs.stream()
      .filter(targetItem -> getTargetProperty(targetItem,
                                              "dbTargetName") ==
                            null)
      .map(targetItem -> getTargetProperty(targetItem,
                                           "dbUniqueName")).collect(Collectors.toList());

    // Only the types 'oracle_database' and 'rac_database' are listed here; types set by
    // getRACStandbyTargets do not appear in these two lists.
    List<String> singleInstanceDBs =
      enrolledDbs.stream()
      .filter(targetItem -> validatePropertyValue(targetItem,
                                                  "dbTargetType",
                                                  "oracle_database"))
      .map(targetItem -> getTargetDisplayName(targetItem)).collect(Collectors.toList());

    List<String> clsuterDbs =
      enrolledDbs.stream()
      .filter(targetItem -> validatePropertyValue(targetItem,
                                                  "dbTargetType",
                                                  "rac_database"))
      .map(targetItem -> getTargetDisplayName(targetItem))
      .collect(Collectors.<String>toList());


    // Message keys depend on the operation; suspend and resume also switch the heading used for
    // entries without a target name.
    String sOperationTypeMsg = "PROTECTED_DB_LIST";
    String sNonTargetDbMsg = "NON_TARGET_DB";
    if (isOperationTypeUpdate()) {
      sOperationTypeMsg = "UPDATE_PROTECTED_DB_LIST";
    }
    else if (isOperationTypeSuspend()) {
      sOperationTypeMsg = "SUSPEND_PROTECTED_DB_LIST";
      sNonTargetDbMsg = "EM_NON_TARGET_DB";
    }
    else if (isOperationTypeResume()) {
      sOperationTypeMsg = "RESUME_PROTECTED_DB_LIST";
      sNonTargetDbMsg = "EM_NON_TARGET_DB";
    }
    String msg = MessageFormat.format(mResourceBundle.getString(sOperationTypeMsg), raTargetName);
    writeDpOutput(m_out, msg);
    writeListDpOutput(m_out, "  " + mResourceBundle.getString("SINGLE_INSTANCE_DB"),
                      singleInstanceDBs);
    writeListDpOutput(m_out, "  " + mResourceBundle.getString("CLUSTER_INSTANCE_DB"),
                      clsuterDbs);
    writeListDpOutput(m_out, "  " + mResourceBundle.getString(sNonTargetDbMsg), nonTargetDbs);

  }

  /**
   * Returns "targetName (dbUniqueName)", or whichever of the two is set
   * @param targetItem
   * @return
   */
  private String getTargetDisplayName(Target targetItem) {
    String targetName = null;
    String dbUniqueName = null;
    if (targetItem != null) {
      targetName = getTargetProperty(targetItem, "dbTargetName");
      dbUniqueName = getTargetProperty(targetItem, "dbUniqueName");

      if (!AmBrUtil.isEmpty(targetName) && !AmBrUtil.isEmpty(dbUniqueName))
        return getTargetDisplayName(targetName, dbUniqueName);
      else if (!AmBrUtil.isEmpty(targetName))
        return targetName;
      else if (!AmBrUtil.isEmpty(dbUniqueName))
        return dbUniqueName;
    }

    return null;
  }

  /**
   * Prints all the databases that are RAC, standby or Recovery Appliance system databases
   * @param racStandbyTargets
   */
  private void printRACStandyTargets(List<Target> racStandbyTargets) {
    List<String> racStrings = new ArrayList<String>();
    String msg = null;
    if (AmBrUtil.isEmpty(racStandbyTargets)) {
      return;
    }

    for (Target racStandbyTarget : racStandbyTargets) {
      // Maps the type set by getRACStandbyTargets to a label, and zdlra_database falls through to
      // the appliance system label.
      if (validatePropertyValue(racStandbyTarget, "dbTargetType",
                                "cluster_database")) {
        msg = mResourceBundle.getString("CLUSTER_INST_DB");
      }
      else if (validatePropertyValue(racStandbyTarget, "dbTargetType",
                                     "standby_database")) {
        msg = mResourceBundle.getString("STANDBY_DB_TITLE");
      }
      else {
        msg = mResourceBundle.getString("RA_SYSTEM_DB");
      }
      // Each line reads '<short name>: <label>'.
      racStrings.add(getTargetShortName(racStandbyTarget) + ": " + msg);
    }
    if (!AmBrUtil.isEmpty(racStrings)) {
      msg = mResourceBundle.getString("RAC_STANDBY_DB");
      writeListDpOutput(m_out, msg, racStrings);
    }
  }

  /**
   * Prints the targets that are already protected, when filtering is enabled
   * @param filteredTargets - may be null or empty
   * @param isFilter
   */
  private void printFilteredTargets(List<Target> filteredTargets, boolean isFilter) {
    if (!isFilter || AmBrUtil.isEmpty(filteredTargets)) {
      return;
    }
    // Uses the Target names, which execute has already set to the short name before this runs.
    List<String> dbExistMessge =
      filteredTargets.stream().map(filteredTargt -> filteredTargt.getName()).collect(Collectors.toList());

    if (dbExistMessge != null && dbExistMessge.size() > 0) {
      String msg =
        MessageFormat.format(mResourceBundle.getString("DATABASE_EXIST_MESSAGE"),
                             raTargetName);
      writeListDpOutput(m_out, msg, dbExistMessge);
    }
  }

  protected String getRaAdminGuid() {
    return raAdminGuid;
  }

  /**
   * Sets the operation type and, for an UPDATE operation, these properties per target:
   * 1. skipUpdate  - true when the protection policy and reserved space match the existing data
   * 2. skipGrantAccess  - true when access need not be granted to the VPC user
   * @param targetList
   * @throws AMManageException
   */
  private void updateOperationType(List<Target> targetList) throws AMManageException {
    List<ProtectedDatabaseTargetDbEntityRow> pdbEntitytData = null;
    List<DbAccessEntityRow> pdbAccessEntityRowList = null;
    String raTargetName = getRaTargetName();
    String zdlraDBType = getZDLRADbType(raTargetName);

    if(targetList != null && !targetList.isEmpty()){
      // Read again from the first remaining entry, since earlier steps may have removed the
      // original first one.
      String sOperationType = getTargetProperty(targetList.get(0),"operationType"); 
      setOperationType(sOperationType);
      // This is an exact, case-sensitive match, unlike isOperationTypeUpdate.
      setOperationUpdate("UPDATE".equals(sOperationType));
    } else {
        setOperationUpdate(false);
    }
    if(!isOperationUpdate()){
      return;      
    }
    
    // Opens the appliance connection for the lookups below. Without connection info, the previous
    // value of raTargetConnection is used.
    mJdbcConnectionInfo = extractTargetDbConnectionParams(raAdminCred, raTargetName, zdlraDBType, getRepConn());
    
    if (mJdbcConnectionInfo != null)
    {
      raTargetConnection = createTargetDbConnection(mJdbcConnectionInfo);
    }
    
    for(Target target : targetList) {
      // Both flags start as true and are cleared only when a difference from the stored data is
      // found.
      boolean skipUpdate = true;
      boolean skipGrantAccess = true;
      boolean bFound = false;
      String sDbUniqueName = getTargetProperty(target, "dbUniqueName");
      String sReservedSpace = getTargetProperty(target, "reservedSpace");
      String sProtectionPolicy = getTargetProperty(target, "protectionPolicy");
      String sVpcUser = getTargetProperty(target, "vpcUser");
      String oldCredGuid = getTargetProperty(target,"oldCredGuid");
      String newCredGuid = getTargetProperty(target,"newCredGuid");
      String revokeAccess = getTargetProperty(target,"revokeAccess");

      // The only filter rule for the detail query is the target's unique name.
      Map<String, String> rules = new HashMap<String, String>();
      rules.put("DatabaseUniqueName", sDbUniqueName);

      try {
        ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
        DbAccessDAO pdbAccessDAO = new DbAccessDAO();
        pdbEntitytData = pdbDao.getProtectedDatabasesTargetDetail(getRepConn(), raTargetConnection, rules, raTargetName, "", "");
        
        pdbAccessEntityRowList = pdbAccessDAO.getDbAccessInfoList(raTargetConnection, sDbUniqueName);
        if(pdbEntitytData != null && !pdbEntitytData.isEmpty()) {
          ProtectedDatabaseTargetDbEntityRow pdbEntity = pdbEntitytData.get(0);
          // The protected database's stored autotune setting replaces the target's own value.
          boolean autotuneReservedSpace = "YES".equalsIgnoreCase(pdbEntity.getAutotuneReservedSpace());
          setPropertyValue(target, "autotuneReservedSpace",
            Boolean.toString(autotuneReservedSpace));
          // A stored 12.345 becomes '12.35G', the string form that the requested reservedSpace is
          // compared with.
          String pdbReserveSpace = AmBrUtil.roundDoubleToTwoDecimal(pdbEntity.getDiskReservedSpace()).toString() + "G";

          // A changed policy forces an update, and when no reserved space was given and autotune
          // is off, the stored size is carried over. Otherwise, a given reserved space that
          // differs from the stored string forces an update; for example, '20G' against '12.35G'.
          if (!AmBrUtil.isEmpty(sProtectionPolicy) && !sProtectionPolicy.equals(pdbEntity.getPolicyName())) {
            if (AmBrUtil.isEmpty(sReservedSpace) && !autotuneReservedSpace) {
              setPropertyValue(target, "reservedSpace", pdbReserveSpace);
            }
            skipUpdate = false;
          } else if (!AmBrUtil.isEmpty(sReservedSpace) && !sReservedSpace.equals(pdbReserveSpace)) {
            skipUpdate = false;
          }
        }

        // Granting is skipped only if the VPC user already has access, with names matched ignoring
        // case. With no user or no access rows, skipGrantAccess stays true.
        if(!AmBrUtil.isEmpty(sVpcUser) && pdbAccessEntityRowList != null && !pdbAccessEntityRowList.isEmpty()) {
          for (DbAccessEntityRow pdbAccessEntityRow : pdbAccessEntityRowList) {
            if(sVpcUser.equalsIgnoreCase(pdbAccessEntityRow.getUsername())) {
              bFound = true;
              break;
            }
          }
          skipGrantAccess = bFound;
        }

        // A credential change with revokeAccess set to 'YES' always requires a new grant.
        if(isRevokeAccess(oldCredGuid,newCredGuid,isOperationUpdate(),revokeAccess)){
          skipGrantAccess = false;
        }

        setPropertyValue(target, "skipUpdate", skipUpdate ? "true" : "false");
        setPropertyValue(target, "skipGrantAccess", skipGrantAccess ? "true" : "false");

      } catch(DAOException e) {
        // DAO errors are only logged; the flags are not written for this target and the loop goes
        // on with the next one.
        mLogger.severe("Error while fetching pdbEntitytData or pdbAccessEntityRowList from " + AmBuildDbTargetsDP.class.getSimpleName() + ".updateOperationType()", e);
      }
    }
  }

    private void setOperationUpdate(boolean isOperationUpdate)
    {
        this.mIsOperationUpdate = isOperationUpdate;
    }
    
    private boolean isOperationUpdate()
    {
        return this.mIsOperationUpdate;
    }
        
    private void setOperationType(String sOperationType)
    {
        this.mOperationType = sOperationType;
    }
        
    private boolean isOperationTypeAdd()
    {
        return isOperationTypeEquals("ADD");
    }
    private boolean isOperationTypeUpdate()
    {
        return isOperationTypeEquals("UPDATE");
    }
    private boolean isOperationTypeSuspend()
    {
        return isOperationTypeEquals("SUSPEND");
    }
    private boolean isOperationTypeResume()
    {
        return isOperationTypeEquals("RESUME");
    }
    
    /**
     * Returns false when either side is empty. The comparison ignores case, so 'update' matches
     * here but not in updateOperationType.
     */
    private boolean isOperationTypeEquals(String sOperationType)
    {
        boolean bResult = false;
        if(!AmBrUtil.isEmpty(mOperationType) && !AmBrUtil.isEmpty(sOperationType)){
            bResult = sOperationType.equalsIgnoreCase(mOperationType);
        }
        return bResult;
    }
    
    /**
     * True only for an update where both the old and new credential GUIDs are non-null and
     * revokeAccess is 'YES' in any letter case.
     */
    private boolean isRevokeAccess(String oldCredGuID,String newCredGuID,boolean isUpdateOperation,String revokeAccess){
      if(isUpdateOperation && null != oldCredGuID && null != newCredGuID && "YES".equalsIgnoreCase(revokeAccess)){
        return true;
      }
      return false;
    }

}
