/*
 * Builds the host and Oracle home credential tables for the patching UI and resolves credential
 * references for them. getHostCredentialRegion and getOracleHomeCredentialRegion call
 * getCredentialTableRows, which drops duplicate hosts, or duplicate host and home-path pairs, and
 * hands each remaining target to getHostRowData or getHomeRowData. Those row builders read the
 * credential mode from the custom options. In PREFERRED mode they open a connection and call
 * isPreferredCredSet, which checks WebLogic targets through WLSUtil and other targets through the
 * credential service's validation of TargetCredSet entries. Otherwise they turn each stored
 * credential GUID into a display name through getCredNameFromReference. The static logger is the
 * only state the methods share.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue.CredentialMode;
import oracle.sysman.emInternalSDK.core.patch.common.FwkColumnData.CredentialColumnType;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes.CredentialUsage;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.util.WLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.TargetCredSet;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Stateless helper class; every method is static and works only on its arguments, the security
 * context and PCHelper.
 */
public class FwkCredentialUtil
{
  private static final Logger LOGGER = Logger.getLogger(FwkCredentialUtil.class);

  /**
   * Returns the credential name for a particular credential Guid.
   *
   * @param credGuid
   *          credential Guid
   * @return credential name credentialName
   */
  public static String getCredNameFromReference(String credGuid)
  {
    // The reference details build up in msg for one info log line. credentialName starts empty, so
    // the empty string comes back for a null or empty GUID and whenever a lookup fails.
    String msg = "", credentialName = "", setName = "";
    try {
      // A null or empty GUID returns "" at once, without reaching the credential service.
      if (null == credGuid || "".equalsIgnoreCase(credGuid)) {
        return credentialName;
      }
      // The reference type decides which subtype cast applies. Name references return the
      // credential name, new-credential references return the name from their info, and every
      // other type is handled as a credential set.
      EMCredentialReference ref = createReferenceUsingCredGuid(credGuid);
      if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
        msg += "Cred name selected ";
        EMCredentialReferenceForCredName nameRef;
        nameRef = (EMCredentialReferenceForCredName) ref;
        msg += "Name:" + nameRef.getCredName() + " owner:" + nameRef.getCredOwner();
        LOGGER.info("CredentialUtil:" + msg);
        credentialName = nameRef.getCredName();
      }
      else if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
        msg += "new Cred selected ";
        EMCredentialReferenceForNewCred newCredRef;
        newCredRef = (EMCredentialReferenceForNewCred) ref;
        EMCredentialInfo info = newCredRef.getCredentialInfo();
        msg += "Name:" + info.getCredName() + " owner:" + info.getCredOwner() + " Guid:"
            + info.getCredentialGuid() + " Scope:" + info.getCredScope();
        // The credential is cast to HostCreds only for logging its username. The name is assigned
        // after the cast, so a failed cast leaves the result as "".
        HostCreds hostcred = (HostCreds) newCredRef.getCredential();
        msg += "Username:" + hostcred.getUsername();
        LOGGER.info("CredentialUtil:" + msg);
        credentialName = info.getCredName();
      }
      else {
        msg += "Cred set selected ";
        EMCredentialReferenceForCredSet credSetRef;
        credSetRef = (EMCredentialReferenceForCredSet) ref;
        msg += "Setname: " + credSetRef.getCredSetName() + " ";
        HostCreds hostcred = (HostCreds) credSetRef.getCredential();
        msg += "Username:" + hostcred.getUsername();
        LOGGER.info("CredentialUtil:" + msg);
        // For a credential set, the set name itself serves as the returned credential name.
        setName = credSetRef.getCredSetName();
        credentialName = setName;
      }
    }
    catch (Exception e) {
      LOGGER.severe("CredentialUtil:" + "unable to get Credential Name from Reference Guid");
    }
    return credentialName;
  }

  /**
   * Creates a reference to the credential using the CredGuid
   *
   * @param credguid
   * @return EMCredentialReference
   * @throws EMCredentialException
   *           if unable to create a reference using credguid
   */
  public static EMCredentialReference createReferenceUsingCredGuid(String credguid)
      throws EMCredentialException
  {
    // The returned context is not kept; the credential service is taken from the static accessor
    // on the next line.
    EMSecurityContext.getSecurityContext();

    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // An EMCredentialException from the lookup propagates to the caller. getCredNameFromReference
    // catches it.
    EMCredentialReference ecr = cs.getCredentialReference(credguid);
    return ecr;
  }

  /**
   * This method is used to retreive the preferred credentials for the given targets
   *
   * @param dbConnection
   * @param targets
   * @param emUser
   * @param credSetName
   * @param isAdminCred
   * @return
   * @throws Exception
   */
  public static Map<Target, EMCredential> getPreferredCredentials(Connection dbConnection,
      Set<Target> targets, String emUser, String credSetName, Boolean isAdminCred)
      throws Exception
  {
    // Pure delegation to WLSUtil. isPreferredCredSet passes isAdminCred true for weblogic_domain
    // and false for weblogic_j2eeserver.
    return WLSUtil.getPreferredCredentials(dbConnection, targets, emUser, credSetName, isAdminCred);
  }

  /**
   * Checks whether the preferred credentials of the given credential set are set for the
   * instances.
   *
   * @param targetName
   * @param targetType
   * @param conn
   * @param instances
   * @param credSetName
   * @param isHomeCreds
   * @param targetsToCheck
   * @return
   * @throws SQLException
   * @throws EMCredentialException
   * @throws Exception
   */
  public static boolean isPreferredCredSet(String targetName, String targetType, Connection conn,
      List<Target> instances, String credSetName, boolean isHomeCreds, Set<Target> targetsToCheck)
      throws SQLException, EMCredentialException, Exception
  {
    // The whole body is wrapped so that any exception, including SQL or credential errors, yields
    // false, the same answer as "not set".
    try {
      Map<Target, TargetCredSet> targtCredSetMap = new HashMap<Target, TargetCredSet>();
      List<TargetCredSet> newTargetCredSetlist = null;
      List<TargetCredSet> list = new Vector<TargetCredSet>();
      Map<Target, EMCredential> targtCredentialMap = new HashMap<Target, EMCredential>();
      Map<Target, String> allTgt2OHTgtNameMap;
      Set<Target> targetsRequringHomeCreds = new HashSet<Target>();

      // Only home-credential checks resolve instances to Oracle home targets. Otherwise the set
      // stays empty and the lookup below makes no queries.
      if (isHomeCreds) {
        targetsRequringHomeCreds.addAll(instances);
      }

      // Runs before the type branch, so home target names are looked up even when the WebLogic
      // branch will not use them.
      allTgt2OHTgtNameMap = getAssociatedOracleHomeTargetName(conn, targetsRequringHomeCreds);

      // WebLogic domains and servers are checked by fetching preferred credentials for
      // targetsToCheck. All other types build one TargetCredSet per instance and send the whole
      // list for validation in one call.
      if (targetType.equals("weblogic_domain")) {
        targtCredentialMap = getPreferredCredentials(conn, targetsToCheck, EMSecurityContext
            .getSecurityContext().getEMUser(), credSetName, true);
      }
      else if (targetType.equals("weblogic_j2eeserver")) {
        targtCredentialMap = getPreferredCredentials(conn, targetsToCheck, EMSecurityContext
            .getSecurityContext().getEMUser(), credSetName, false);
      }
      else {
        for (Target tgt : instances) {
          TargetCredSet tcs;
          String trgtType = null;
          if (isHomeCreds) {
            trgtType = "oracle_home";
            // The targetName parameter is reassigned for each instance: the Oracle home target
            // name for home checks, the instance's host name otherwise. The type becomes
            // "oracle_home" or "host" to match.
            targetName = allTgt2OHTgtNameMap.get(tgt);
          }
          else {
            trgtType = "host";
            targetName = tgt.getHostName();
          }
          tcs = new TargetCredSet(targetName, trgtType, credSetName);
          list.add(tcs);
          targtCredSetMap.put(tgt, tcs);
        }
        // The credential service returns its validation result list. The loop below treats a
        // returned entry as meaning that set is missing for that target.
        newTargetCredSetlist = getPreferredCredentialsForTargets(list);
      }
      // A non-empty map means the WebLogic branch ran. It returns true only if every instance has
      // a credential with a non-empty username. Example: instances A and B, where the map holds A
      // with user "weblogic" but has no entry for B, gives false.
      if (targtCredentialMap.size() > 0) {
        boolean isAllInstCredsSet = true;
        for (Target tgt : instances) {
          EMCredential creds = targtCredentialMap.get(tgt);
          if (creds == null) {
            isAllInstCredsSet = false;
            break;
          }
          String username = creds.getTargetUsername();
          if (username == null || username.isEmpty()) {
            isAllInstCredsSet = false;
            break;
          }
        }
        if (!isAllInstCredsSet) {
          return false;
        }
        return true;
      }
      // This map is filled only by the non-WebLogic branch, so an empty instance list, or a
      // WebLogic lookup that found nothing, skips to the final false.
      if (targtCredSetMap.size() > 0) {

        boolean isCredSet = true;
        // Every instance is compared until one of them is found without the set. The set counts
        // as preferred for an instance unless the validation list returns an entry with the same
        // target name, type and set name, compared ignoring case.
        for (Target tgt : instances) {
          TargetCredSet origTargetSet = targtCredSetMap.get(tgt);
          // Example: instance on host h1 with set S. The list holds
          // TargetCredSet("H1","HOST","s"); the names match ignoring case, so the set is unset and
          // the method returns false.
          for (TargetCredSet existingSet : newTargetCredSetlist) {
            if (existingSet.getTargetname().equalsIgnoreCase(origTargetSet.getTargetname())
                && existingSet.getTargettype().equalsIgnoreCase(origTargetSet.getTargettype())
                && existingSet.getSetname().equalsIgnoreCase(origTargetSet.getSetname())) {
              isCredSet = false;
            }
          }

          if (!isCredSet) {
            break;
          }
        }

        return isCredSet;
      }
      // Reached when neither map has entries. For example, an empty instance list gives false
      // rather than true.
      return false;
    }
    catch (Exception e) {
      LOGGER.severe("FwkCredentialUtil:" + "unable to get Preferred Credential");
      return false;
    }
  }

  /**
   * Maps each target to the name of its Oracle home target.
   *
   * @param conn
   * @param tgtSet
   * @return
   * @throws SQLException
   */
  public static Map<Target, String> getAssociatedOracleHomeTargetName(Connection conn,
      Set<Target> tgtSet) throws SQLException
  {
    Map<Target, String> tgt2OHTgtNameMap = new HashMap<Target, String>();
    // Makes one PCHelper lookup per target, keyed by the target's host name and its Oracle home
    // path.
    for (Target tgt : tgtSet) {
      String ohTargetName = PCHelper.getOracleHomeTargetName(conn, tgt.getHostName(), tgt
          .getOracleHome().getOracleHomePath());
      tgt2OHTgtNameMap.put(tgt, ohTargetName);
    }
    return tgt2OHTgtNameMap;
  }

  /**
   * Validates the preferred credentials of the given target credential sets through the
   * credential service.
   *
   * @param list
   * @return
   * @throws EMCredentialException
   */
  public static List<TargetCredSet> getPreferredCredentialsForTargets(List<TargetCredSet> list)
      throws EMCredentialException
  {
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    // The list is passed whole to the credential service. isPreferredCredSet interprets the
    // returned entries as the sets that are not in place.
    List<TargetCredSet> retlist = cs.validatePrefcredsForTarget(list);
    return retlist;
  }

  /**
   * returns CredentialsOptionValue.CredentialMode(MANUAL OR PREFERRED)
   *
   * @param targetType
   * @param custOpts
   */
  public static CredentialsOptionValue.CredentialMode getCredentialMode(String targetType,
      List<Option> custOpts)
  {
    // The first option named TargetCredentialsMode, matched ignoring case, whose value is a
    // CredentialsOptionValue decides the result. Options with that name but another value type are
    // skipped.
    for (Option opt : custOpts) {
      String optName = opt.getName();
      if (optName.equalsIgnoreCase("TargetCredentialsMode")) {
        OptionValue optVal = opt.getOptionValue();
        if (optVal instanceof CredentialsOptionValue) {
          CredentialsOptionValue credsOptionValue = (CredentialsOptionValue) optVal;
          Map<String, CredentialsOptionValue.CredentialMode> map = credsOptionValue
              .getTargetCredsMode();
          // The result can be null when the map has no entry for targetType, and null is also
          // returned when no option matches.
          CredentialsOptionValue.CredentialMode mode = map.get(targetType);
          return mode;
        }
      }
    }
    return null;
  }

  /**
   * Builds the data and rows to edit or view the oracle home credentials
   *
   * @param targetsForCredentialList
   * @param targets
   * @param addedInstanceType
   * @return
   * @throws PatchingCentralFwkException
   */
  public static FwkTargetCredentialRegionInfo getOracleHomeCredentialRegion(
      List<Target> targetsForCredentialList, List<Target> targets, String addedInstanceType,
      List<Option> customOptions) throws PatchingCentralFwkException
  {
    FwkTargetCredentialRegionInfo targetCredRegInfo = new FwkTargetCredentialRegionInfo();
    List<FwkTargetCredentialTableRow> listHomeCreds;

    // Privileged credentials are always visible here, so this overload behaves like the
    // six-argument one called with true, with five columns.
    listHomeCreds = getCredentialTableRows(targetsForCredentialList, targets, addedInstanceType,
        customOptions, false, true);
    targetCredRegInfo.setCredentialRegionHeader(PCHelper.getString("ORACLE_HOME_CREDS"));
    targetCredRegInfo.setPreferredLabel(PCHelper.getString("ORACLE_HOME_PREFERRRED_CRED_LABEL"));
    targetCredRegInfo.setTgtCredentialListRows(listHomeCreds);
    targetCredRegInfo.setNoOfColumns(5);
    return targetCredRegInfo;
  }

  /**
   * Builds the data and rows to edit or view the oracle home credentials
   *
   * @param targetsForCredentialList
   * @param targets
   * @param addedInstanceType
   * @return
   * @throws PatchingCentralFwkException
   */
  public static FwkTargetCredentialRegionInfo getOracleHomeCredentialRegion(
      List<Target> targetsForCredentialList, List<Target> targets, String addedInstanceType,
      List<Option> customOptions, boolean isPrivilegeCredentialVisible)
      throws PatchingCentralFwkException
  {
    FwkTargetCredentialRegionInfo targetCredRegInfo = new FwkTargetCredentialRegionInfo();
    List<FwkTargetCredentialTableRow> listHomeCreds;

    listHomeCreds = getCredentialTableRows(targetsForCredentialList, targets, addedInstanceType,
        customOptions, false, isPrivilegeCredentialVisible);
    targetCredRegInfo.setCredentialRegionHeader(PCHelper.getString("ORACLE_HOME_CREDS"));
    targetCredRegInfo.setPreferredLabel(PCHelper.getString("ORACLE_HOME_PREFERRRED_CRED_LABEL"));
    targetCredRegInfo.setTgtCredentialListRows(listHomeCreds);
    // Five columns are declared when isPrivilegeCredentialVisible is true and getHomeRowData
    // adds a fifth, otherwise four.
    targetCredRegInfo.setNoOfColumns(isPrivilegeCredentialVisible ? 5 : 4);
    return targetCredRegInfo;
  }

  /**
   * Builds the data and rows to edit or view the host credentials
   *
   * @param targetsForCredentialList
   * @param targets
   * @param customOptions
   * @return
   * @throws PatchingCentralFwkException
   */
  public static FwkTargetCredentialRegionInfo getHostCredentialRegion(
      List<Target> targetsForCredentialList, List<Target> targets, List<Option> customOptions)
      throws PatchingCentralFwkException
  {
    FwkTargetCredentialRegionInfo hostTargetCredRegInfo = new FwkTargetCredentialRegionInfo();
    List<FwkTargetCredentialTableRow> hostCreds;
    // Host rows do not collect instances by type, so the instance type is empty. The final true is
    // ignored on the host path.
    hostCreds = getCredentialTableRows(targetsForCredentialList, targets, "", customOptions, true,
        true);
    hostTargetCredRegInfo.setCredentialRegionHeader(PCHelper.getString("HOST_CREDS"));
    hostTargetCredRegInfo.setPreferredLabel(PCHelper.getString("HOST_PREFERRED_CRED_LABEL"));
    hostTargetCredRegInfo.setTgtCredentialListRows(hostCreds);
    // Two columns, matching the host and credential columns added in getHostRowData.
    hostTargetCredRegInfo.setNoOfColumns(2);
    return hostTargetCredRegInfo;
  }

  /**
   * This method retrieves the rows detail for the both credentials (Host credential and Oracle
   * home credential).
   *
   * @param targetsForCredentialList
   * @param targets
   * @param addedInstanceType
   * @param isHostCreds
   * @return
   * @throws PatchingCentralFwkException
   */
  private static List<FwkTargetCredentialTableRow> getCredentialTableRows(
      List<Target> targetsForCredentialList, List<Target> targets, String addedInstanceType,
      List<Option> customOptions, boolean isHostCreds, boolean isPrivilegeCredentialVisible)
      throws PatchingCentralFwkException
  {
    FwkTargetCredentialTableRow row;
    List<Target> addedInstances = new ArrayList<Target>();
    List<FwkTargetCredentialTableRow> rows = new ArrayList<FwkTargetCredentialTableRow>();
    HashMap<String, List<String>> oracleHomesAdded = new HashMap<String, List<String>>();

    // A null or empty target list yields an empty row list.
    if (targetsForCredentialList != null && targetsForCredentialList.size() > 0) {

      if (isHostCreds) {
        // Hosts are collected in a HashSet, so the row order does not follow the input order.
        Set<String> hosts = new HashSet<String>();
        Target topLvlTarget = targetsForCredentialList.get(0);
        // When the first target is an osm_cluster, its associated targets replace the whole list,
        // and any other entries in the original list get no rows.
        if (topLvlTarget.getType().equals("osm_cluster")) {
          targetsForCredentialList = targetsForCredentialList.get(0).getAssociatedTargets();
        }

        //collect the distinct hosts of all the targets
        for (Target t : targetsForCredentialList) {
          hosts.add(t.getHostName());
        }

        //for each host build the row data from the first target on it
        for (String host : hosts) {
          for (Target t : targetsForCredentialList) {
            if (t.getHostName().equals(host)) {
              List<Target> instances = new ArrayList<Target>();
              instances.add(t);
              row = getHostRowData(t, instances, customOptions);
              rows.add(row);
              break;
            }
          }
        }
      }
      else {
        // Home rows are made unique per pair of the home's host name and home path. Example: two
        // databases in /u01/db on h1 produce one row, and the same path on h2 produces a second
        // row.
        String ohHostName, ohPath;
        for (Target tgt : targetsForCredentialList) {
          //Check if an oracle home instance for that host and oracle home path has already been added
          ohHostName = tgt.getOracleHome().getHostName();
          ohPath = tgt.getOracleHome().getOracleHomePath();
          if (!(oracleHomesAdded.containsKey(ohHostName) && oracleHomesAdded.get(ohHostName)
              .contains(ohPath))) {

            //add it to the table
            row = getHomeRowData(tgt, targets, addedInstances, addedInstanceType, customOptions,
                isPrivilegeCredentialVisible);
            rows.add(row);

            //add this host and oracle home path to the hashmap so that we don't add the same host/oh again
            if (!oracleHomesAdded.containsKey(ohHostName)) {
              oracleHomesAdded.put(ohHostName, new ArrayList<String>());
            }
            oracleHomesAdded.get(ohHostName).add(ohPath);
          }
        }
      }
    }

    return rows;
  }

  /**
   * Builds the row data for the oracle home credentials table
   *
   * @param target
   * @param allTargets
   * @param addedInstances
   * @param addedInstanceType
   * @return
   * @throws PatchingCentralFwkException
   */
  private static FwkTargetCredentialTableRow getHomeRowData(Target target,
      List<Target> allTargets, List<Target> addedInstances, String addedInstanceType,
      List<Option> customOptions, boolean isPrivilegeCredentialVisible)
      throws PatchingCentralFwkException
  {
    FwkTargetCredentialTableRow row = null;
    List<Target> instances = new ArrayList<Target>();
    // When the target has associated targets, the host check is dropped. Instances on any host
    // with the same home path then join this row.
    boolean hasAssocTgts = !target.getAssociatedTargets().isEmpty();
    for (Target tgt : allTargets) { //getting instances for the particular target
      // An instance joins when its type equals addedInstanceType, its home path equals this
      // target's, its host matches (unless associated targets exist), and it has not been placed
      // in an earlier row.
      if (tgt.getType().equals(addedInstanceType)
          && target.getOracleHome().getOracleHomePath()
              .equals(tgt.getOracleHome().getOracleHomePath())
          && (hasAssocTgts || target.getHostName().equals(tgt.getHostName()))
          && !addedInstances.contains(tgt)) {
        instances.add(tgt);
        addedInstances.add(tgt);
      }
    }

    FwkColumnData col1 = new FwkColumnData(PCHelper.getString("COL_HDR_TGT_HOME"), target
        .getOracleHome().getOracleHomePath(), null, true, CredentialColumnType.TEXT,
        FwkColumnData.ColumnWidth.NORMAL);

    List<String> valueList = new ArrayList<String>();
    List<String> hostList = new ArrayList<String>();
    String name;
    for (int x = 0; x < instances.size(); x++) {
      Target t = instances.get(x);
      name = t.getName();
      valueList.add(name);
      hostList.add(t.getHostName());
    }
    // The host and database tree columns use parallel lists: index i in hostList is the host of
    // the database name at index i in valueList.
    FwkColumnData col2 = new FwkColumnData(PCHelper.getString("COL_HDR_HOST"), PCHelper
        .getString("COL_HDR_HOSTS"), hostList, true, CredentialColumnType.TREE,
        FwkColumnData.ColumnWidth.SMALL);

    FwkColumnData col3 = new FwkColumnData(PCHelper.getString("COL_HDR_DATABASES"), PCHelper
        .getString("COL_HDR_DATABASES"), valueList, true, CredentialColumnType.TREE,
        FwkColumnData.ColumnWidth.LARGE);

    CredentialMode mode = getCredentialMode(target.getType(), customOptions);

    //Get the credential info field for that particular column

    FwkColumnData col4 = new FwkColumnData(PCHelper.getString("COL_HDR_NORMAL_CREDS"), null, null,
        true, CredentialColumnType.CREDENTIAL, FwkColumnData.ColumnWidth.SMALL);
    col4.setCredentialUsage(CredentialUsage.HOME_CREDS_NORMAL);

    FwkColumnData col5 = new FwkColumnData(PCHelper.getString("COL_HDR_PRIV_CREDS"), null, null,
        true, CredentialColumnType.CREDENTIAL, FwkColumnData.ColumnWidth.SMALL);
    col5.setCredentialUsage(CredentialUsage.HOME_CREDS_PRIV);

    String credGuid, credentialName;
    String[] msg;
    // Credentials default to the target's own home credentials. When associated targets exist, the
    // first associated target with a non-empty home credential list supplies them instead.
    List<CredentialInfo> credentialList = target.getOracleHome().getHomeCreds();
    if (hasAssocTgts) {
      List<CredentialInfo> credList;
      List<Target> assocTgts = target.getAssociatedTargets();
      for (Target tgt : assocTgts) {
        credList = tgt.getOracleHome().getHomeCreds();
        if (!credList.isEmpty()) {
          credentialList = credList;
          break;
        }
      }
    }
    // The mode is looked up under the target's own type. PREFERRED checks both the normal and the
    // privileged set for the collected instances, with isHomeCreds true.
    if (mode.equals(CredentialMode.PREFERRED)) {
      Connection conn = null;
      try {
        // A failure to obtain the connection is logged and rethrown as
        // PatchingCentralFwkException, which aborts building the whole region.
        conn = PCHelper.getConnection();
      }
      catch (Exception e) {
        LOGGER.severe(e.getMessage(), e);
        throw new PatchingCentralFwkException(e);
      }
      Set<Target> targetsToCheck = new HashSet<Target>();
      targetsToCheck.addAll(instances);
      try {
        // The home columns are checked against the HOST_CREDS_NORMAL and HOST_CREDS_PRIV set
        // names, applied to the instances' Oracle home targets.
        String credSetNameNormal = FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString();
        String credSetNamePriv = FwkCredentialTypes.CredSetType.HOST_CREDS_PRIV.getString();
        msg = new String[] { target.getOracleHome().getOracleHomePath() };
        String hostMsg[] = new String[] { target.getHostName() };
        boolean isPreferredSetNormal = isPreferredCredSet(target.getName(), target.getType(), conn,
            instances, credSetNameNormal, true, targetsToCheck);
        boolean isPreferredSetPriv = isPreferredCredSet(target.getName(), target.getType(), conn,
            instances, credSetNamePriv, true, targetsToCheck);

        // The preferred labels use the execution context's locale. The unanswered messages insert
        // the home path from msg.
        col4.setIsPreferredCredSet(isPreferredSetNormal);
        EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
        Locale locale = execCtxt.getLocale();
        if (isPreferredSetNormal) {
          col4.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_SET"));
        }
        else {
          col4.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_NOT_SET"));
          col4.setUnAnsweredMessage(PAUtils.getMessage(
              "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
              "UNANS_NORMAL_HOME_CREDS", msg));
        }

        col5.setIsPreferredCredSet(isPreferredSetPriv);
        // When the privileged set is missing and the privileged column is hidden, the column gets
        // no label and no unanswered message.
        if (isPreferredSetPriv) {
          col5.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_SET"));
        }
        else if (isPrivilegeCredentialVisible) {
          col5.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_NOT_SET"));
          col5.setUnAnsweredMessage(PAUtils.getMessage(
              "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
              "UNANS_PRIV_HOME_CREDS", msg));
        }

      }
      catch (Exception e) {
        LOGGER.warning("Error in getting credential", e);
        throw new PatchingCentralFwkException(e);
      }

    }
    else {
      // Manual mode scans the stored credentials by usage string. A later entry with the same
      // usage overwrites an earlier one's value and GUID.
      msg = new String[] { target.getOracleHome().getOracleHomePath() };
      for (int i = 0; i < credentialList.size(); i++) {
        CredentialInfo credInfo = credentialList.get(i);
        String credUsageToCheck = FwkCredentialTypes.CredentialUsage.HOME_CREDS_NORMAL.getString();
        if (credUsageToCheck.equals(credInfo.getUsage())) {
          credGuid = credInfo.getCredentialGUID();
          credentialName = FwkCredentialUtil.getCredNameFromReference(credGuid);
          col4.setValue(credentialName);
          col4.setCredentialGuid(credGuid);
          // A null GUID yields an empty name from getCredNameFromReference and also marks the
          // normal column as unanswered.
          if (credGuid == null) {
            col4.setUnAnsweredMessage(PAUtils.getMessage(
                "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
                "UNANS_NORMAL_HOME_CREDS", msg));
          }
        }
        else if (FwkCredentialTypes.CredentialUsage.HOME_CREDS_PRIV.getString().equals(
            credInfo.getUsage())) {
          credGuid = credInfo.getCredentialGUID();
          credentialName = FwkCredentialUtil.getCredNameFromReference(credGuid);
          col5.setValue(credentialName);
          col5.setCredentialGuid(credGuid);
          if (credGuid == null && isPrivilegeCredentialVisible) {
            col5.setUnAnsweredMessage(PAUtils.getMessage(
                "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
                "UNANS_PRIV_HOME_CREDS", msg));
          }
        }
      }
    }

    List<FwkColumnData> columnDataList = new ArrayList<FwkColumnData>();
    columnDataList.add(col1);
    columnDataList.add(col2);
    columnDataList.add(col3);
    columnDataList.add(col4);
    // The privileged column is always built but joins the row only when visible. The region's
    // declared column count must agree with this.
    if (isPrivilegeCredentialVisible) {
      columnDataList.add(col5);
    }
    // The true flag marks this as a home row, in contrast to the false passed for host rows.
    row = new FwkTargetCredentialTableRow(target.getName(), target.getType(), instances,
        credentialList, true, columnDataList);

    return row;
  }

  /**
   * Builds the row data for the host credentials table
   *
   * @param tgt
   * @param instances
   * @param customOptions
   * @return
   * @throws PatchingCentralFwkException
   */
  private static FwkTargetCredentialTableRow getHostRowData(Target tgt, List<Target> instances,
      List<Option> customOptions) throws PatchingCentralFwkException
  {
    FwkTargetCredentialTableRow row = null;
    String credGuid, credentialName;
    // Host rows use the target's own credentials, not its Oracle home's.
    List<CredentialInfo> credentialList = tgt.getCreds();
    FwkColumnData col1 = new FwkColumnData(PCHelper.getString("COL_HDR_HOST"), tgt.getHostName(),
        null, true, CredentialColumnType.TEXT, FwkColumnData.ColumnWidth.SMALL);
    // The mode is looked up under the "host" key, whatever the target's own type is.
    CredentialMode mode = getCredentialMode("host", customOptions);
    //Get the credential info field for that particular column
    FwkColumnData col2 = new FwkColumnData(PCHelper.getString("COL_HDR_NORMAL_CREDS"), null, null,
        true, CredentialColumnType.CREDENTIAL, FwkColumnData.ColumnWidth.SMALL);
    col2.setCredentialUsage(CredentialUsage.OS_CREDS);
    String[] unansweredHostMsg = new String[] { tgt.getHostName() };
    if (mode.equals(CredentialMode.PREFERRED)) {
      Connection conn = null;
      try {
        conn = PCHelper.getConnection();
      }
      catch (Exception e) {
        LOGGER.severe(e.getMessage(), e);
        throw new PatchingCentralFwkException(e);
      }
      Set<Target> targetsToCheck = new HashSet<Target>();
      targetsToCheck.addAll(instances);
      try {
        String credSetNameNormal = FwkCredentialTypes.CredSetType.HOST_CREDS_NORMAL.getString();
        // Passing "host" as the type sends isPreferredCredSet down its TargetCredSet branch, and
        // isHomeCreds false makes it check each instance's host with type "host".
        boolean isPreferredSetNormal = isPreferredCredSet(tgt.getHostName(), "host", conn,
            instances, credSetNameNormal, false, targetsToCheck);

        col2.setIsPreferredCredSet(isPreferredSetNormal);
        EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
        Locale locale = execCtxt.getLocale();
        if (isPreferredSetNormal) {
          col2.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_SET"));
        }
        else {
          col2.setPreferredCredSet(PCHelper.getString(locale, "PREFERRED_CREDS_NOT_SET"));
          // The unanswered message for the host column inserts the host name.
          col2.setUnAnsweredMessage(PAUtils.getMessage(
              "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
              "UNANS_HOST_CREDS", unansweredHostMsg));
        }
      }
      catch (Exception e) {
        LOGGER.warning("Error in getting credential", e);
        throw new PatchingCentralFwkException(e);
      }
    }
    else {
      // In manual mode, only entries whose usage equals OS_CREDS fill the column. A later matching
      // entry overwrites an earlier one.
      for (int i = 0; i < credentialList.size(); i++) {
        CredentialInfo credInfo = credentialList.get(i);
        String credUsageToCheck = FwkCredentialTypes.CredentialUsage.OS_CREDS.getString();
        if (credUsageToCheck.equals(credInfo.getUsage())) {
          credGuid = credInfo.getCredentialGUID();
          credentialName = FwkCredentialUtil.getCredNameFromReference(credGuid);
          col2.setValue(credentialName);
          col2.setCredentialGuid(credGuid);
          if (credGuid == null) {
            col2.setUnAnsweredMessage(PAUtils.getMessage(
                "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg",
                "UNANS_HOST_CREDS", unansweredHostMsg));
          }
        }
      }
    }
    List<FwkColumnData> columnDataList = new ArrayList<FwkColumnData>();
    columnDataList.add(col1);
    columnDataList.add(col2);
    // The row is typed "host", whatever the target's own type is, and flagged false as a host row
    // with two columns.
    row = new FwkTargetCredentialTableRow(tgt.getName(), "host", instances, credentialList, false,
        columnDataList);
    return row;
  }

}
