/*
 * Answers requests for the protected databases of the current RA target, in one of four modes
 * chosen from the URI: restore info for one database, details of one database, names only, or full
 * details for all databases, where the last two can be filtered by a state query parameter.
 * execute picks the mode and stores the version check, the state filter and the single-database
 * flag in instance fields that the helper methods read later, so execute must run first. Every
 * list mode goes through getProtectedDatabaseDetailsByRa. It validates the request, queries the
 * DAO with a rules map and page bounds and, for full details, adds repository target info and VPC
 * user access. getProtectedDatabaseData then turns the rows into payloads with links. Errors are
 * reported by filling the shared response payload with messages and a status code and then
 * throwing an AmRestException that carries it.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.VraMgmtEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestException;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.fwk.AMOperationListImpl;
import oracle.sysman.am.restfulapi.payload.AmProtectedDatabasePayload;
import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.AmRestoreInfoPayload;
import oracle.sysman.am.restfulapi.payload.Link;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The operation on the Protected Database list resource, it will get the
 * payload with details of  all protected databases of given RA.
 *
 */
public class AmProtectedDatabaseListOperation extends AMOperationListImpl {
  private static Logger mLogger = Logger.getLogger(AmProtectedDatabaseListOperation.class.getName());
  /**
   * Empty unless a single-database request passes a valid targetType query parameter. When it is
   * non-empty, getProtectedDatabaseDetailsByRa checks the first result's target type against it.
   */
  private String mQueryParamTargetType = "";
  /**
   * Raw value of the state query parameter, read only when stateFilter is true.
   */
  private String state =null;
  /**
   * True only when the state query parameter is present and non-empty. On versions below 21.1 this
   * makes the request fail with RAERR_REST_048 before any query runs.
   */
  private boolean stateFilter =false;
  /**
   * Set when the path names one database, so that an empty result or a row without a policy name
   * is reported as an error instead of returned as an empty list.
   */
  private boolean singlePDB =false;
  /**
   * Computed at the start of execute. It gates whether a state filter is allowed and whether each
   * payload gets its state field.
   */
  private boolean bIsVerEqlOrAbove21_1 = false;
  
  public AmProtectedDatabaseListOperation() {
  }
  
  /**
   * Chooses the mode from the protectedDatabaseName path parameter, the last path segment and the
   * nameOnly query parameter. It then fills the common response fields: status 200, RA name,
   * timezone and version.
   */
  @Override
  public AmResponsePayload execute() throws AmRestException {
    final AmResponsePayload ppResponsePayload = this.getResponsePayload();
    List<AmProtectedDatabasePayload> protectedDatabases = null;

    String protectedDatabaseName = AmRestUtils.getPathParamValue("protectedDatabaseName", this.getUriInfo());
    boolean isRestoreInfoApi = false;

    // Computed before branching because both the state-filter check and payload building read this
    // field during the helper calls below.
    bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(this.getRaTargetName(),  true);   
    if (!AmBrUtil.isEmpty(protectedDatabaseName)) {
      // When there are no path segments, lastIndx is -1 and lastPathToken stays null, so the
      // request falls to the single-database branch. Example: a path ending in .../DB1/restoreInfo
      // gives the last token "restoreInfo".
      int lastIndx = this.getUriInfo().getPathSegments().size() - 1;
      String lastPathToken = lastIndx < 0 ? null : this.getUriInfo().getPathSegments().get(lastIndx).getPath();
      if ("restoreInfo".equals(lastPathToken)) {
        isRestoreInfoApi = true;
        final List<AmRestoreInfoPayload> details = this.getRestoreInfo(protectedDatabaseName);
        ppResponsePayload.setItems(details);
        ppResponsePayload.setCount(details.size());
      } else {
      //if protected database name is there in the URL then get single protected database details
      singlePDB =true;
      // singlePDB is set before this call so that the not-found check inside
      // getProtectedDatabaseDetailsByRa applies to this request.
      protectedDatabases = this.getSingleProtectedDatabaseDetails(protectedDatabaseName);
      }
      
    } else {
      //if query param nameOnly is present then fetch only protected database names list
      if (AmRestUtils.isQueryParamExists("nameOnly",this.getUriInfo())){
          // Both list branches read state the same way. An empty value leaves the filter off, so
          // no DatabaseState rule is added.
          if (AmRestUtils.isQueryParamExists("state", this.getUriInfo())) {
              state = AmRestUtils.getQueryParamValue("state", this.getUriInfo());
              if (!AmBrUtil.isEmpty(state))
                  stateFilter =true;
          }
          protectedDatabases = this.getAllProtectedDatabaseNamesOnly();
      } else {
          if (AmRestUtils.isQueryParamExists("state", this.getUriInfo())) {
              state = AmRestUtils.getQueryParamValue("state", this.getUriInfo());
              if (!AmBrUtil.isEmpty(state))
                  stateFilter =true;
          }
          //get all protected databases details
          protectedDatabases = this.getAllProtectedDatabaseDetailsbyRa();
      }
    }

    // getProtectedDatabaseData returns null when there are no rows, and this turns that into an
    // empty list. In restore-info mode protectedDatabases is still null here; it is replaced but
    // never placed in the payload.
    if (AmBrUtil.isEmpty(protectedDatabases)) {
      //in case of no protected databases for given RA, still return 200 with empty protected database list
      protectedDatabases = new ArrayList<>();
    }
    
    //set all fields in response payload
    ppResponsePayload.setStatusCode(Response.Status.OK.getStatusCode());
    ppResponsePayload.setRaTargetName(this.getRaTargetName());
    if (!isRestoreInfoApi) {
      ppResponsePayload.setItems(protectedDatabases);
    }
    // The timezone and version lookups run in every mode, the restoreInfo mode included.
    ppResponsePayload.setRaTargetTimezone(AmBrUtil.getTargetTimeZone(this.getRaTargetName(), "oracle_dblra").getID());
    ppResponsePayload.setRaTargetVersion(AmBrUtil.getAmVersion(this.getRaTargetName(), "oracle_dblra"));
    
    return ppResponsePayload;
  }
  
  /**
   * The function gets a list of Protected Database objects with protected database info including protected databases' target info (if available).
   *
   * @return List containing Protected Database objects with complete details
   */
  private List<AmProtectedDatabasePayload> getAllProtectedDatabaseDetailsbyRa()
      throws AmRestException {
    // Passes an empty map when no state filter applies. Otherwise the only rule is DatabaseState.
    Map<String, String> rules = new HashMap<String, String>();
    if (stateFilter)
        rules.put("DatabaseState", AmRestUtils.getStringValue(this.state));
    return this.getProtectedDatabaseDetailsByRa(rules ,false);
  }
  
  /**
   * The function gets the Protected Database object with Protected Database info including Protected Database's target info (if available).
   *
   * @param protectedDatabaseName
   *          protected database name
   *
   * @return List containing Protected Database object with complete details
   */
  private List<AmProtectedDatabasePayload> getSingleProtectedDatabaseDetails(String protectedDatabaseName)
      throws AmRestException {
    Map<String, String> rules = new HashMap<String, String>();
    // A non-blank targetType changes the lookup key from DatabaseUniqueName to Targets, so the
    // path value is then treated as a target name. An invalid type gives 400 before any query
    // runs.
    String sQueryParamTargetType = AmRestUtils.getQueryParamValue("targetType", this.getUriInfo());
    if (!AmRestUtils.isEmptyStringTrim(sQueryParamTargetType)) {
      List<Message> errorMessages = AmProtectedDatabaseValidator.validateQueryParamTargetType(sQueryParamTargetType);
      if (!AmBrUtil.isEmpty(errorMessages)) {
        this.computeException(errorMessages, this.getRaTargetName(), this.getRaTargetId(), this.getRaAdminCred());
        this.responsePayload.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
        throw new AmRestException(this.responsePayload);
      }
      // Stored so that getProtectedDatabaseDetailsByRa can compare it with the target type it
      // finds. It also supplies the targetType shown in not-found errors.
      this.setQueryParamTargetType(sQueryParamTargetType);
      rules.put("Targets", AmRestUtils.getStringValue(protectedDatabaseName));
    } else {
      rules.put("DatabaseUniqueName", AmRestUtils.getStringValue(protectedDatabaseName));
    }
    return this.getProtectedDatabaseDetailsByRa(rules, false);
  }
  
  /**
   * The function gets a list of Protected Database names with only name field in Protected Database object.
   *      
   * @return List containing Protected Database objects with only the name field, db_unique_name
   */
  private List<AmProtectedDatabasePayload> getAllProtectedDatabaseNamesOnly()
      throws AmRestException {
    // Same rules as the full-detail listing; only the bNameOnly flag passed below differs.
    Map<String, String> rules = new HashMap<String, String>();
    if (stateFilter)
        rules.put("DatabaseState", AmRestUtils.getStringValue(this.state));
    return this.getProtectedDatabaseDetailsByRa(rules, true);
  }
  
  /**
   * Getter method for AmResponsePayload object.
   *
   * @return the responsePayload AmResponsePayload object
   */
  @Override
  public AmResponsePayload getResponsePayload() {
    // execute calls this first, so this.responsePayload already exists when the helpers later set
    // status codes on it directly.
    if (this.responsePayload == null) {
      this.responsePayload = new AmResponsePayload();
    }
    return this.responsePayload;
  }
  
  /**
   * The function gets a list of Protected Database objects with complete information.
   *
   * @param rules
   *          contains specific conditions to fetch databases
   * @param bNameOnly
   *          true if only database names are required. If false, complete protected database details need to be fetched
   *
   * @return List containing Protected Database objects with complete details or only names depending on bNameOnly
   */
  public List<AmProtectedDatabasePayload> getProtectedDatabaseDetailsByRa(Map<String, String> rules, boolean bNameOnly)
      throws AmRestException {
    List<ProtectedDatabaseTargetDbEntityRow> pdbEntityData = null;
    List<AmProtectedDatabasePayload> protectedDatabases = null;
    List<VraMgmtEntityRow> dbVpcUserAccess = null;
    Map<String, EmTargetEntityRow> targetInfoMap = null;

    ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
    // Page bounds come from the base class and are passed unchanged to both DAO queries.
    String page = getOffsetPage();
    String upperLimit = getUpperLimit();
    try {
      // A state filter on an RA older than 21.1 is rejected with 400 RAERR_REST_048. The rejected
      // state value is added to the message parameters when rules is non-empty.
      if (!bIsVerEqlOrAbove21_1 && stateFilter){
          List<Message> errorMessages = new ArrayList<>();
          Map<String, String> errorHashMap = new HashMap<>();
          if (!rules.isEmpty())
            errorHashMap.put("state", rules.get("DatabaseState"));
          errorMessages.add(new Message("RAERR_REST_048", this.mResourceBundle.getString("RAERR_REST_048"), errorHashMap));
          this.computeException(errorMessages, this.getRaTargetName(), this.getRaTargetId(), this.getRaAdminCred());
          this.responsePayload.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
          throw new AmRestException(this.responsePayload);         
       }
      
      // Names-only requests use the basic DAO query. Full requests use the detailed one, which
      // fills the fields read in getProtectedDatabaseData.
      if (bNameOnly)
          pdbEntityData = pdbDao.getProtectedDatabasesTargetDetailBasic(this.getRepConn(), this.getRaDbConnection(), rules,this.getRaTargetName(), page, upperLimit);
      else
          pdbEntityData = pdbDao.getProtectedDatabasesTargetDetail(this.getRepConn(), this.getRaDbConnection(), rules,
              this.getRaTargetName(), page, upperLimit);
      // In single-database mode rules always holds Targets or DatabaseUniqueName, so this gives an
      // error when the result is null, empty, or its first row has no policy name. Example: an
      // unknown name DB9 returns an empty list, which gives 400 RAERR_REST_033 with
      // DatabaseUniqueName=DB9.
      if (singlePDB && (pdbEntityData == null || (!rules.isEmpty() && (pdbEntityData.isEmpty() || AmBrUtil.isEmpty(pdbEntityData.get(0).getPolicyName()))))) {
        List<Message> errorMessages = new ArrayList<>();
        Map<String, String> errorHashMap = new HashMap<>();
        if (!rules.isEmpty()) {
          if (!AmRestUtils.isEmptyStringTrim(rules.get("Targets"))) {
            errorHashMap.put("targetName", rules.get("Targets"));
            errorHashMap.put("targetType", this.getQueryParamTargetType());
          } else {
            errorHashMap.put("DatabaseUniqueName", rules.get("DatabaseUniqueName"));
          }
        }
        errorMessages.add(new Message("RAERR_REST_033", this.mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
        this.computeException(errorMessages, this.getRaTargetName(), this.getRaTargetId(), this.getRaAdminCred());
        this.responsePayload.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
        throw new AmRestException(this.responsePayload);
      }
      
      // Target info and VPC access are fetched only for full details. For names-only requests both
      // stay null, which is harmless because getProtectedDatabaseData skips the fields that use
      // them.
      if (!bNameOnly) {
        //get target info for protected databases (if available) from the repo
        targetInfoMap = AmPdbUtils.getProtectedDatabaseInfo(this.getRepConn(), pdbEntityData, this.getRaTargetName());   
        TargetDAO targetDao = new TargetDAO();
        //get VPC user info from ZDLRA 
        dbVpcUserAccess = targetDao.getVPCListFromZDLRA(this.getRaDbConnection());

      }
    } catch (DAOException e) {
      // Any DAOException from the queries or lookups becomes 500 RAERR_REST_038. The
      // AmRestExceptions thrown above inside the try are not caught here and pass through
      // unchanged.
      mLogger.severe("Error while fetching protected databases from getAllProtectedDatabaseDetailsbyRa()", e);
      this.computeException(
          new Message("RAERR_REST_038", this.mResourceBundle.getString("RAERR_REST_038")));
      this.responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
      throw new AmRestException(this.responsePayload);
    }
    
    protectedDatabases = getProtectedDatabaseData(pdbEntityData,dbVpcUserAccess,targetInfoMap, bNameOnly);
    // Runs only when a targetType was given, and checks the first payload's target type. That type
    // is empty when the repository has no entry for the database, so a database without target
    // info also produces 400 RAERR_REST_033.
    if (!AmRestUtils.isEmptyStringTrim(this.getQueryParamTargetType()) && !this.getQueryParamTargetType().equals(protectedDatabases.get(0).getTargetType())) {
      List<Message> errorMessages = new ArrayList<>();
      Map<String, String> errorHashMap = new HashMap<>();
      errorHashMap.put("targetName", rules.get("Targets"));
      errorHashMap.put("targetType", this.getQueryParamTargetType());
      errorMessages.add(new Message("RAERR_REST_033", this.mResourceBundle.getString("RAERR_REST_033"), errorHashMap));
      this.computeException(errorMessages, this.getRaTargetName(), this.getRaTargetId(), this.getRaAdminCred());
      this.responsePayload.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
      throw new AmRestException(this.responsePayload);
    }
    return protectedDatabases;
  }
  
  /**
   * The function gets a list of Protected Database objects with complete information.
   *
   * @param bNameOnly true if only database names are required. If false, complete protected database details need to be fetched
   *
   * @return List containing Protected Database objects with complete details or only names depending on bNameOnly
   */
  private List<AmProtectedDatabasePayload> getProtectedDatabaseData(List<ProtectedDatabaseTargetDbEntityRow> pdbEntityData, List<VraMgmtEntityRow> dbVpcUserAccess, Map<String, EmTargetEntityRow> targetInfoMap, boolean bNameOnly) {
    //parse the fetched protected databases data and prepare AmProtectedDatabasePayload objects
    if(AmBrUtil.isEmpty(pdbEntityData))
      return null;
    // Base href for the links built below. It is combined with each unique name in list mode.
    String hrefRestUrlPath = this.getHrefRestUrlPath();
    // The path parameter is read again here to choose between per-database links and a single self
    // link.
    String protectedDatabaseName = AmRestUtils.getPathParamValue("protectedDatabaseName", this.getUriInfo());
    final List<AmProtectedDatabasePayload> protectedDatabases = new ArrayList<>();

    pdbEntityData.forEach(entityRow -> {
      final Map<String, Link> ppLinks = new HashMap<>();
      final AmProtectedDatabasePayload pdbVo = new AmProtectedDatabasePayload();
      // The name is set in both modes; names-only payloads carry just this field and the links.
      pdbVo.setProtectedDatabaseName(AmRestUtils.getStringValue(entityRow.getDbUniqueName()));
      if (!bNameOnly) {
        pdbVo.setDbUniqueName(AmRestUtils.getStringValue(entityRow.getDbUniqueName()));
        // The state field is filled only on RA versions 21.1 and above, matching the version gate
        // on state filtering.
        if (bIsVerEqlOrAbove21_1)
          pdbVo.setState(AmRestUtils.getStringValue(entityRow.getDbState()));
        pdbVo.setProtectionPolicyName(AmRestUtils.getStringValue(entityRow.getPolicyName()));
        // Sizes are rounded to two decimals and tagged with the unit G by AmRestUtils.
        pdbVo.setDatabaseSize(AmRestUtils.roundDoubleToTwoDecimalUnit(entityRow.getDbSize(), "G"));
        pdbVo.setDiskRecoveryWindowNeededSpace(AmRestUtils.roundDoubleToTwoDecimalUnit(entityRow.getRecoveryWindowSpace(), "G"));
        // Missing timestamps become empty strings instead of null.
        pdbVo.setLastCompleteBackup(entityRow.getLastBackupTime() != null ? entityRow.getLastBackupTime()+"" : "");
        pdbVo.setLastCopyToTape(entityRow.getLastCopyToTape() != null ? entityRow.getLastCopyToTape() + "" : "" );
        pdbVo.setLastCopyToCloud(entityRow.getLastCopyToCloud() != null ? entityRow.getLastCopyToCloud() + "" : "" );
        pdbVo.setLastReplication(entityRow.getLastReplication() != null ? entityRow.getLastReplication() + "" : "" );
        // Window values are second counts turned into durations by
        // AmRestUtils.convertDoubleToDuration.
        pdbVo.setDiskRecoveryWindowCurrent(AmRestUtils.convertDoubleToDuration(entityRow.getRecWindowCurrentInSeconds()));
        pdbVo.setDiskRecoveryWindowGoal(AmRestUtils.convertDoubleToDuration(entityRow.getRecWindowGoalInSeconds()));
        pdbVo.setUnprotectedDataWindowCurrent(AmRestUtils.convertDoubleToDuration(entityRow.getUnprotectedDataWindowInSeconds()));
        pdbVo.setUnprotectedDataWindowThreshold(AmRestUtils.convertDoubleToDuration(entityRow.getUnprotectedWindow()));
        pdbVo.setRestoreWindow(AmRestUtils.convertDoubleToDuration(entityRow.getRestoreWindow()));
        pdbVo.setMaxDiskBackupRetention(AmRestUtils.convertDoubleToDuration(entityRow.getMaxDiskBackupRetention()));
        pdbVo.setMinimumRecoveryNeeded(AmRestUtils.convertDoubleToDuration(entityRow.getMinimumRecoveryNeeded()));
        pdbVo.setCopyToCloudEnabled(AmRestUtils.convertBooleanToYesOrNo(entityRow.isCopyToCloudEnabled()));
        pdbVo.setCopyToTapeEnabled(AmRestUtils.convertBooleanToYesOrNo(entityRow.isCopyToTapeEnabled()));
        pdbVo.setReplicationEnabled(AmRestUtils.convertBooleanToYesOrNo(entityRow.isReplicationEnabled()));
        pdbVo.setDatabaseKey(AmRestUtils.getStringValue(entityRow.getDbKey()));
        pdbVo.setDeleting(AmRestUtils.convertBooleanToYesOrNo(entityRow.getDeleting()));
        // A dbId or final change number of zero or below is shown as an empty string. Example:
        // dbId 0 gives "".
        pdbVo.setDbID(entityRow.getDbId()>0?entityRow.getDbId()+"":"");
        pdbVo.setFinalChangeNumber(entityRow.getFinalChangeNumber()>0?entityRow.getFinalChangeNumber()+"":"");
        pdbVo.setStorageLocation(AmRestUtils.getStringValue(entityRow.getSlName()));
        pdbVo.setSpaceUsage(AmRestUtils.roundDoubleToTwoDecimalUnit(entityRow.getSpaceUsage(), "G"));
        pdbVo.setDiskReservedSpace(AmRestUtils.roundDoubleToTwoDecimalUnit(entityRow.getDiskReservedSpace(), "G"));
        pdbVo.setNzdlActive(AmRestUtils.convertBooleanToYesOrNo(entityRow.isNzdl()));
        pdbVo.setDeduplicationFactor(AmRestUtils.roundDoubleToTwoDecimal(entityRow.getDeDuplicationFactor()));
        pdbVo.setTimeZone(AmRestUtils.getStringValue(entityRow.getTimeZone()));
        pdbVo.setGuaranteedBackupCopy(AmRestUtils.getStringValue(entityRow.getGuaranteedBackupCopy()));
        pdbVo.setCreationTime(entityRow.getCreationTime() != null ? entityRow.getCreationTime().toString() : "" );
        pdbVo.setLastCopyToCloud(entityRow.getLastCopyToCloud() != null ? entityRow.getLastCopyToCloud().toString() : "" );
        pdbVo.setLastCopyToTape(entityRow.getLastCopyToTape() != null ? entityRow.getLastCopyToTape().toString() : "" );
        pdbVo.setLastReplication(entityRow.getLastReplication() != null ? entityRow.getLastReplication().toString() : "" );
        pdbVo.setKeepSpace(AmRestUtils.roundDoubleToTwoDecimalUnit(entityRow.getKeepSpace(), "G"));
        pdbVo.setReplicationSetupStatus(AmRestUtils.getStringValue(entityRow.getReplicationSetupStatus()));
        pdbVo.setBackupRedoFailover(AmRestUtils.getStringValue(entityRow.getStoreAndForward()));
        pdbVo.setAllowBackupDeletion(AmRestUtils.getStringValue(entityRow.getAllowBackupDeletion()));
        pdbVo.setReplicationServerList(AmRestUtils.getStringValue(entityRow.getReplicationServerList()));
        pdbVo.setMediaManagerRecoveryWindowGoal(AmRestUtils.convertDoubleToDuration(entityRow.getMediaManagerRecoveryWindowGoal()));

        // Scans all VPC access entries for each row, so the cost grows with rows times VPC users.
        pdbVo.setVpcUser(getDbVpcUserAccess(dbVpcUserAccess, AmRestUtils.getStringValue(entityRow.getDbUniqueName())));

        //if target info is available for the protected databases from the repo
        String sDatabaseVersion = "";
        String sTargetName = "";
        String sTargetType = "";
        if (targetInfoMap != null && !targetInfoMap.isEmpty()) {
          // The map is looked up with the unique name lowercased under Locale.US. A row with no
          // matching entry keeps an empty version, target name and target type.
          EmTargetEntityRow targetInfo = targetInfoMap
              .get(entityRow.getDbUniqueName().toLowerCase(Locale.US));
          if (targetInfo != null) {
            //set database version, target name, and target type
            sDatabaseVersion = AmRestUtils.getStringValue(targetInfo.getTypeVersion());
            sTargetName = AmRestUtils.getStringValue(targetInfo.getTargetName());
            sTargetType = AmRestUtils.getStringValue(targetInfo.getTargetType());
          }
        }
        pdbVo.setDatabaseVersion(sDatabaseVersion);
        pdbVo.setTargetName(sTargetName);
        pdbVo.setTargetType(sTargetType);
      }
      // In list mode each payload gets one link keyed by its unique name, for example key DB1 with
      // href base + "/DB1". In single-database mode the link is keyed "self" and points at the
      // request href itself.
      if (AmBrUtil.isEmpty(protectedDatabaseName)) {
        ppLinks.put(entityRow.getDbUniqueName(), new Link(hrefRestUrlPath + "/" + entityRow.getDbUniqueName()));
      } else {
        ppLinks.put("self", new Link(hrefRestUrlPath));
      }
      pdbVo.setLinks(ppLinks);

      protectedDatabases.add(pdbVo);

    });
    return protectedDatabases;
  }

  /**
   * Returns the VPC users whose database name list contains sDbUniqueName, as decided by
   * AmRestUtils.isValidValue. It returns an empty list, not null, when the access list or the name
   * is null or empty.
   */
  private List<String> getDbVpcUserAccess(List<VraMgmtEntityRow> dbVpcUserAccess, String sDbUniqueName){
    ArrayList<String> alVpcUser = new ArrayList<String>();
    if (dbVpcUserAccess != null && !dbVpcUserAccess.isEmpty() && !AmBrUtil.isEmpty(sDbUniqueName)){
      for (VraMgmtEntityRow vra: dbVpcUserAccess) {
        //is protected database in VPC user's access list
        if (AmRestUtils.isValidValue(vra.getDbNames().toArray(new String[0]), sDbUniqueName) )
          alVpcUser.add(vra.getVpcUser());
      }
    }

    return alVpcUser;
  }

  /**
   * Always returns a one-item list whose payload at least carries the database name. The range,
   * SCNs, restore points and timezone are added as each lookup succeeds.
   */
  private List<AmRestoreInfoPayload> getRestoreInfo(String pdbName) throws AmRestException {
    List<AmRestoreInfoPayload> details = new ArrayList<>();

    AmRestoreInfoPayload payload = new AmRestoreInfoPayload();
    payload.setProtectedDatabaseName(pdbName);

    try {
      ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO();
      String [] restoreRangeAndScn = pdbDao.getRestoreRangeAndScns(this.getRaDbConnection(), pdbName);
      // Indexes 0 to 3 are read as low time, high time, low SCN and high SCN, in that order.
      if (!AmBrUtil.isEmpty(restoreRangeAndScn)) {
        payload.setLowTime(restoreRangeAndScn[0]);
        payload.setHighTime(restoreRangeAndScn[1]);
        payload.setLowScn(restoreRangeAndScn[2]);
        payload.setHighScn(restoreRangeAndScn[3]);
      }

      List<String> restorePoints = pdbDao.getRestorePointNames(this.getRaDbConnection(), pdbName);
      payload.setRestorePointNames(restorePoints);
      // Only a timezone failure is turned into a client-visible error, 500 RAERR_REST_046.
      // Failures in the range or restore-point lookups fall to the generic catch below.
      try {
        String pdbTimeZone = pdbDao.getPdbTimeZone(this.getRaDbConnection(), pdbName);
        payload.setProtectedDatabaseTimeZone(pdbTimeZone);
      } catch (DAOException e) {
        mLogger.severe("Error getting database timezone for protected database " + pdbName, e);
        this.computeException(
            new Message("RAERR_REST_046", this.mResourceBundle.getString("RAERR_REST_046")));
        this.responsePayload.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
        throw new AmRestException(this.responsePayload);
      }
    } catch(AmRestException e) {
      // Rethrown so that the generic catch below does not swallow the 500 prepared for the
      // timezone failure.
      throw e;
    } catch(Exception e) {
      // Other failures are only logged. The response still returns the payload with whatever
      // fields were set before the failure.
      mLogger.severe("Error getting restore info, including restore range, restore points and SCNs for protected database " + pdbName, e);
    }

    details.add(payload);
    return details;
  }

  /**
   * Set only after AmProtectedDatabaseValidator accepts the value in
   * getSingleProtectedDatabaseDetails.
   */
  public void setQueryParamTargetType(String sQueryParamTargetType){
    this.mQueryParamTargetType = sQueryParamTargetType;
  }

  public String getQueryParamTargetType(){
    return this.mQueryParamTargetType;
  }
}
