/*
 * Holds the settings of one fleet-maintenance update request as a plain mutable bean, with no
 * logic beyond storing and returning values. Jackson and JAXB build and write it through the
 * public getter and setter pairs, so each pair defines one property. Every setting is a String
 * except dbToPDBData, a list, and fppOptions, a map. Flags are kept as the text that was sent,
 * such as "true" or "false", and nothing here parses or checks them. Most fields start as null. A
 * few start with a text default, which a caller or deserializer keeps unless it calls that
 * property's setter.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

/**
 * Fixes the order of the listed keys when Jackson writes this object. Properties that have getters
 * but are not listed, such as workingDirectory, skipValidations, srcWorkDir, auto or fppRestUser,
 * are still written, after the listed ones. Each name here must match the property name Jackson
 * derives from the getter, not the field name. If a name is renamed in only one place, the entry
 * silently stops ordering that property.
 */
@JsonPropertyOrder({
  "name",
  "description",
  "targetName",
  "targetType",
  "dispatcherLocation",
  "skipPrerequisiteChecks",
  "normalCredString",
  "privCredString",
  "winSecCredString",
  "dbCredString",
  "startSchedule",
  "endSchedule",
  "rolling",
  "sql_Seq",
  "nodeList",
  "dgRole",
  "startupAfterSwitch",
  "startupDatabase",
  "startupDBAfterSwitch",
  "skipSwitchDatabase",
  "skipLocalSaveState",
  "blackoutguid",
  "skipCVUChecks",
  "ignoreStandbyPrereq",
  "destinationOracleHomeLocation",
  "force",
  "customPreScriptURN",
  "customPostScriptURN",
  "runPreScriptAsRoot",
  "runPostScriptAsRoot",
  "enableDG",
  "enableFSFO",
  "disableDG",
  "standbyStartOption",
  "primaryDbHostCreds",
  "prereqsOnly",
  "skipRemoteHostValidations",
  "metadataCheckCorrection",
  "srcWalletPassword",
  "destWalletPassword",
  "startupStandby",
  "drainTimeout",
  "windowsCredString",
  "isVirtualAccount",
  "skipWinCreds",
  "isBuiltinAccount",
  "gimrOperation",
  "downgradeOperation",
  "migrateDatabase",
  "nonCdbToPdb",
  "migrateType",
  "deleteSourceDatabase",
  "parallelism",
  "workingCopy",
  "fppOptions"
})
@XmlRootElement(name = "updateOperationdata")

public class UpdateOperationData {
  // The flag-like fields below are Strings, not booleans. A missing flag therefore stays null
  // instead of becoming false, and any text the client sends is kept as it arrives.
  private String rolling = null;
  // Jackson derives the key "sql_Seq" from getSql_Seq by lowercasing only the leading S, so it
  // matches the entry in the order list.
  private String sql_Seq = null;
  private String nodeList = null;
  private String dgRole = null;
  private String startupAfterSwitch = null;
  private String startupDatabase = null;
  private String startupDBAfterSwitch = null;
  private String skipLocalSaveState = null;
  private String skipSwitchDatabase = null;
  // The key is "blackoutguid" in all lower case after "blackout", as the getter name and the order
  // list both spell it.
  private String blackoutguid = null;
  private String ignoreStandbyPrereq = null;
  private String name = null;
  private String description = null;
  private String targetName = null;
  private String targetType = null;
  private String normalCredString = null;
  private String privCredString = null;
  private String winSecCredString = null;
  private String dbCredString = null;
  private String startSchedule = null;
  private String endSchedule = null;
  // Not in the order list, so Jackson writes it after all listed keys. It has its own getter and
  // setter, which keeps it readable and writable.
  private String workingDirectory = null;
  private String dispatcherLocation = null;
  private String skipCVUChecks = null;
  private String skipPrerequisiteChecks = null;
  private String destinationOracleHomeLocation = null;
  private String force = null;
  // skipValidations, newOracleHomeLoc and dpNamePrefix are also unlisted. They round-trip through
  // their accessors like the other properties.
  private String skipValidations = null;
  private String newOracleHomeLoc = null;
  // Starts as "false". A request that omits prereqsOnly keeps that value, because Jackson calls a
  // setter only for keys that are present in the input.
  private String prereqsOnly = "false";
  // Defaults to "false" in the same way as prereqsOnly. An explicit JSON null still reaches the
  // setter and replaces it with null.
  private String skipRemoteHostValidations = "false";
  private String dpNamePrefix = null;
  // The only default that is not "false": a request that does not send metadataCheckCorrection
  // reads back "ignore".
  private String metadataCheckCorrection = "ignore";
  private String customPreScriptURN = null;
  private String customPostScriptURN = null;
  private String runPreScriptAsRoot = null;
  private String runPostScriptAsRoot = null;
  // These fields have no initializer, so Java starts them as null. That is the same starting value
  // as the fields set to null explicitly above.
  private String enableDG;
  private String enableFSFO;
  private String disableDG;
  private String standbyStartOption;
  private String primaryDbHostCreds;
  private String srcWalletPassword;
  private String destWalletPassword;
  private String startupStandby;
  // drainTimeout here and draintimeout further down are two separate fields with separate keys,
  // "drainTimeout" and "draintimeout". Setting one never changes the other.
  private String drainTimeout;
  private String windowsCredString = null;
  // isVirtualAccount and isBuiltinAccount both start as "false". Their getters are
  // getIsVirtualAccount and getIsBuiltinAccount, so the keys keep the "is" prefix.
  private String isVirtualAccount = "false";
  private String isBuiltinAccount = "false";
  private String skipWinCreds = null;
  private String gimrOperation = null;
  // The extra spaces around the name have no effect. The field is an ordinary String property
  // named downgradeOperation.
  private String  downgradeOperation  = null;
  private String nonCdbToPdb = null;
  private String migrateType = null;
  // The migration-related fields from srcWorkDir to PDBAdminName, apart from migrateDatabase,
  // migrateType, nonCdbToPdb and deleteSourceDatabase, are absent from the order list. They are
  // written after the listed keys.
  private String srcWorkDir = null;
  private String destPdbName = null;
  private String destCdbCred = null;
  private String destHostCred = null;
  private String parallelism;
  private String migrateDatabase = null;
  private String destWorkDir = null;
  private String deleteSourceDatabase = null;
  private String destPDBDisplayName = null;
  // The field name starts with capitals, so its accessors are getPDBAdminName and setPDBAdminName.
  // Jackson takes the key from those method names, not from this field.
  private String PDBAdminName = null;
  // Starts as null, not as an empty list. Code that reads getDbToPDBData must handle null when the
  // request had no such entries.
  private List<DBToPDBData> dbToPDBData = null;
  // auto, cleanpids, dbList, disconnect, excludeDBList, ignoreDBStartError and targetNode are all
  // plain Strings with no default. List-like values such as dbList are kept as a single String,
  // not split here.
  private String auto = null;
  private String cleanpids = null;
  private String dbList = null;
  private String disconnect = null;
  private String draintimeout = null;
  private String excludeDBList = null;
  private String ignoreDBStartError = null;
  private String targetNode = null;
  private String fppRestUser = null;
  private String workingCopy = null;
  // Holds free-form options. When Jackson fills a Map<String, Object>, nested JSON objects become
  // maps, arrays become lists, and scalars become strings, numbers or booleans. Readers must cast
  // each value themselves.
  private Map <String, Object> fppOptions = null;

  // Like every setter here, this only assigns the field. It accepts null or empty text without
  // complaint and without any trimming.
  public void setWorkingDirectory(String workingDirectory) {
    this.workingDirectory = workingDirectory;
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setDispatcherLocation(String dispatcherLocation) {
    this.dispatcherLocation = dispatcherLocation;
  }

  public String getDispatcherLocation() {
    return dispatcherLocation;
  }

  public void setStartSchedule(String startSchedule) {
    this.startSchedule = startSchedule;
  }

  public String getStartSchedule() {
    return startSchedule;
  }

  public void setEndSchedule(String endSchedule) {
    this.endSchedule = endSchedule;
  }

  public String getEndSchedule() {
    return endSchedule;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  // The credential properties are kept as opaque strings. This class does not split or resolve
  // them.
  public void setNormalCredString(String normalCredString) {
    this.normalCredString = normalCredString;
  }

  public String getNormalCredString() {
    return normalCredString;
  }
  
  public void setPrivCredString(String privCredString) {
    this.privCredString = privCredString;
  }

  public String getPrivCredString() {
    return privCredString;
  }

  public void setWinSecCredString(String winSecCredString) {
    this.winSecCredString = winSecCredString;
  }

  public String getWinSecCredString() {
    return winSecCredString;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setIgnoreStandbyPrereq(String ignoreStandbyPrereq) {
    this.ignoreStandbyPrereq = ignoreStandbyPrereq;
  }

  public String getIgnoreStandbyPrereq() {
    return ignoreStandbyPrereq;
  }

  public void setBlackoutguid(String blackoutguid) {
    this.blackoutguid = blackoutguid;
  }

  public String getBlackoutguid() {
    return blackoutguid;
  }

  public void setStartupDBAfterSwitch(String startupDBAfterSwitch) {
    this.startupDBAfterSwitch = startupDBAfterSwitch;
  }

  public String getStartupDBAfterSwitch() {
    return startupDBAfterSwitch;
  }

  public void setSkipLocalSaveState(String skipLocalSaveState) {
    this.skipLocalSaveState = skipLocalSaveState;
  }

  public String getSkipLocalSaveState() {
    return skipLocalSaveState;
  }

  // This setter and its getter are not next to each other. Jackson and JAXB pair accessors by
  // name, so their position in the class does not matter.
  public void setSkipSwitchDatabase(String skipSwitchDatabase) {
    this.skipSwitchDatabase = skipSwitchDatabase;
  }

  public void setSkipCVUChecks(String skipCVUChecks) {
    this.skipCVUChecks = skipCVUChecks;
  }

  public String getSkipCVUChecks() {
    return skipCVUChecks;
  }

  public void setSkipPrerequisiteChecks(String skipPrerequisiteChecks) {
    this.skipPrerequisiteChecks = skipPrerequisiteChecks;
  }

  public String getSkipPrerequisiteChecks() {
    return skipPrerequisiteChecks;
  }
  
  // Getter for skipSwitchDatabase. It returns null unless the setter above was called.
  public String getSkipSwitchDatabase() {
    return skipSwitchDatabase;
  }

  public void setStartupAfterSwitch(String startupAfterSwitch) {
    this.startupAfterSwitch = startupAfterSwitch;
  }

  public String getStartupAfterSwitch() {
    return startupAfterSwitch;
  }

  public void setStartupDatabase(String startupDatabase) {
    this.startupDatabase = startupDatabase;
  }

  public String getStartupDatabase() {
    return startupDatabase;
  }
  
  public void setDgRole(String dgRole) {
    this.dgRole = dgRole;
  }

  public String getDgRole() {
    return dgRole;
  }
  
  public void setNodeList(String nodeList) {
    this.nodeList = nodeList;
  }

  public String getNodeList() {
    return nodeList;
  }
  
  public void setSql_Seq(String sql_Seq) {
    this.sql_Seq = sql_Seq;
  }

  public String getSql_Seq() {
    return sql_Seq;
  }
  
  public void setRolling(String rolling) {
    this.rolling = rolling;
  }

  public String getRolling() {
    return rolling;
  }

  public void setSkipValidations(String skipValidations) {
    this.skipValidations = skipValidations;
  }

  public String getSkipValidations() {
    return skipValidations;
  }

  public void setNewOracleHomeLoc(String newOracleHomeLoc) {
    this.newOracleHomeLoc = newOracleHomeLoc;
  }

  public String getNewOracleHomeLoc() {
    return newOracleHomeLoc;
  }

  // Passing null here removes the "false" default. After that, getPrereqsOnly returns null instead
  // of "false".
  public void setPrereqsOnly(String prereqsOnly) {
    this.prereqsOnly = prereqsOnly;
  }

  public String getPrereqsOnly() {
    return prereqsOnly;
  }

  public void setDpNamePrefix(String dpNamePrefix) {
    this.dpNamePrefix = dpNamePrefix;
  }

  public String getDpNamePrefix() {
    return dpNamePrefix;
  }

  public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
    this.destinationOracleHomeLocation = destinationOracleHomeLocation;
  }

  public String getDestinationOracleHomeLocation() {
    return destinationOracleHomeLocation;
  }

  public void setForce(String force) {
    this.force = force;
  }

  public String getForce() {
    return force;
  }

  public void setCustomPreScriptURN(String customPreScriptURN) {
    this.customPreScriptURN = customPreScriptURN;
  }

  public String getCustomPreScriptURN() {
    return customPreScriptURN;
  }

  public void setCustomPostScriptURN(String customPostScriptURN) {
    this.customPostScriptURN = customPostScriptURN;
  }

  public String getCustomPostScriptURN() {
    return customPostScriptURN;
  }

  public void setRunPreScriptAsRoot(String runPreScriptAsRoot) {
    this.runPreScriptAsRoot = runPreScriptAsRoot;
  }

  public String getRunPreScriptAsRoot() {
    return runPreScriptAsRoot;
  }

  public void setRunPostScriptAsRoot(String runPostScriptAsRoot) {
    this.runPostScriptAsRoot = runPostScriptAsRoot;
  }

  public String getRunPostScriptAsRoot() {
    return runPostScriptAsRoot;
  }

  public void setEnableDG(String enableDG) {
    this.enableDG = enableDG;
  }

  public String getEnableDG() {
    return enableDG;
  }

  public void setEnableFSFO(String enableFSFO) {
    this.enableFSFO = enableFSFO;
  }

  public String getEnableFSFO() {
    return enableFSFO;
  }

  public void setDisableDG(String disableDG) {
    this.disableDG = disableDG;
  }

  public String getDisableDG() {
    return disableDG;
  }

  public void setStandbyStartOption(String standbyStartOption) {
    this.standbyStartOption = standbyStartOption;
  }

  public String getStandbyStartOption() {
    return standbyStartOption;
  }

  public void setPrimaryDbHostCreds(String primaryDbHostCreds) {
    this.primaryDbHostCreds = primaryDbHostCreds;
  }

  public String getPrimaryDbHostCreds() {
    return primaryDbHostCreds;
  }

  // Replaces the "ignore" default with whatever text is passed, including null. No check limits
  // the allowed values.
  public void setMetadataCheckCorrection(String metadataCheckCorrection) {
    this.metadataCheckCorrection = metadataCheckCorrection;
  }

  public String getMetadataCheckCorrection() {
    return metadataCheckCorrection;
  }
  
  public void setSkipRemoteHostValidations(String skipRemoteHostValidations) {
    this.skipRemoteHostValidations = skipRemoteHostValidations;
  }

  public String getSkipRemoteHostValidations() {
    return skipRemoteHostValidations;
  }
  
  public void setDbCredString(String dbCredString) {
    this.dbCredString = dbCredString;
  }

  public String getDbCredString() {
    return dbCredString;
  }
  
  public void setSrcWalletPassword(String srcWalletPassword) {
    this.srcWalletPassword = srcWalletPassword;
  }

  public String getSrcWalletPassword() {
    return srcWalletPassword;
  }
  
  public void setDestWalletPassword(String destWalletPassword) {
    this.destWalletPassword = destWalletPassword;
  }

  public String getDestWalletPassword() {
    return destWalletPassword;
  }
  
  public void setStartupStandby(String startupStandby) {
    this.startupStandby = startupStandby;
  }

  public String getStartupStandby() {
    return startupStandby;
  }
  
  public void setDrainTimeout(String drainTimeout) {
    this.drainTimeout = drainTimeout;
  }

  public String getDrainTimeout() {
    return drainTimeout;
  }

  public void setWindowsCredString(String windowsCredString) {
    this.windowsCredString = windowsCredString;
  }

  public String getWindowsCredString() {
    return windowsCredString;
  }

  // Overwrites the "false" default. A caller that never calls this setter sees "false" from the
  // getter.
  public void setIsVirtualAccount(String isVirtualAccount) {
    this.isVirtualAccount = isVirtualAccount;
  }

  public String getIsVirtualAccount() {
    return isVirtualAccount;
  }
  
  public void setIsBuiltinAccount(String isBuiltinAccount) {
    this.isBuiltinAccount = isBuiltinAccount;
  }

  public String getIsBuiltinAccount() {
    return isBuiltinAccount;
  }

  public void setSkipWinCreds(String skipWinCreds) {
    this.skipWinCreds = skipWinCreds;
  }

  public String getSkipWinCreds() {
    return skipWinCreds;
  }
  
  // parallelism is a String, so numeric limits or non-numeric text are not rejected here.
  public void setParallelism(String parallelism) {
    this.parallelism = parallelism;
  }

  public String getParallelism() {
    return parallelism;
  }

  public String getGimrOperation() {
    return gimrOperation;
  }

  public void setGimrOperation(String gimrOperation) {
    this.gimrOperation = gimrOperation;
  }

  public String getDowngradeOperation() {
    return downgradeOperation;
  }

  public void setDowngradeOperation(String downgradeOperation) {
    this.downgradeOperation = downgradeOperation;
  }

  public String getMigrateDatabase() {
    return migrateDatabase;
  }

  public void setMigrateDatabase(String migrateDatabase) {
    this.migrateDatabase = migrateDatabase;
  }
  
  public String getNonCdbToPdb() {
    return nonCdbToPdb;
  }

  public void setNonCdbToPdb(String nonCdbToPdb) {
    this.nonCdbToPdb = nonCdbToPdb;
  }

  public String getMigrateType() {
    return migrateType;
  }
  
  public void setMigrateType(String migrateType) {
    this.migrateType = migrateType;
  }
  
  public String getSrcWorkDir() {
    return srcWorkDir;
  }
  
  public void setSrcWorkDir(String srcWorkDir) {
    this.srcWorkDir = srcWorkDir;
  }
  
  public String getDestPdbName() {
    return destPdbName;
  }
  
  public void setDestPdbName(String destPdbName) {
    this.destPdbName = destPdbName;
  }

  public String getDestCdbCred() {
    return destCdbCred;
  }

  public void setDestCdbCred(String destCdbCred) {
    this.destCdbCred = destCdbCred;
  }

  public String getDestHostCred() {
    return destHostCred;
  }

  public void setDestHostCred(String destHostCred) {
    this.destHostCred = destHostCred;
  }

  public void setDeleteSourceDatabase(String deleteSourceDatabase) {
    this.deleteSourceDatabase = deleteSourceDatabase;
  }

  public String getDeleteSourceDatabase() {
    return deleteSourceDatabase;
  }
  
  public void setDestPDBDisplayName(String destPDBDisplayName) {
    this.destPDBDisplayName = destPDBDisplayName;
  }

  public String getDestPDBDisplayName() {
    return destPDBDisplayName;
  }
  
  // The parameter has the same capitalised name as the field, so the this qualifier is needed.
  // Without it the assignment would only write to the parameter.
  public void setPDBAdminName(String PDBAdminName) {
    this.PDBAdminName = PDBAdminName;
  }

  public String getPDBAdminName() {
    return PDBAdminName;
  }
  
  public void setDestWorkDir(String destWorkDir) {
    this.destWorkDir = destWorkDir;
  }
  
  public String getDestWorkDir() {
    return destWorkDir;
  }

  // Stores the caller's list itself, since Java assignment does not copy. Later changes made
  // through either reference are seen by both.
  public void setDbToPDBData(List<DBToPDBData> dbToPDBData) {
    this.dbToPDBData = dbToPDBData;
  }

  // Returns that same list reference, or null if none was ever set.
  public List<DBToPDBData> getDbToPDBData() {
    return dbToPDBData;
  }

  public void setAuto(String auto) {
    this.auto = auto;
  }

  // Getter for auto, null when the request did not carry it.
  public String getAuto() {
    return auto;
  }
  public void setCleanpids(String cleanpids) {
    this.cleanpids = cleanpids;
  }

  public String getCleanpids() {
    return cleanpids;
  }
  public void setDbList(String dbList) {
    this.dbList = dbList;
  }

  public String getDbList() {
    return dbList;
  }
  public void setDisconnect(String disconnect) {
    this.disconnect = disconnect;
  }

  public String getDisconnect() {
    return disconnect;
  }

  public void setExcludeDBList(String excludeDBList) {
    this.excludeDBList = excludeDBList;
  }

  public String getExcludeDBList() {
    return excludeDBList;
  }
  public void setIgnoreDBStartError(String ignoreDBStartError) {
    this.ignoreDBStartError = ignoreDBStartError;
  }

  public String getIgnoreDBStartError() {
    return ignoreDBStartError;
  }
  public void setTargetNode(String targetNode) {
    this.targetNode = targetNode;
  }

  public String getTargetNode() {
    return targetNode;
  }


  // Writes only draintimeout. The value read by getDrainTimeout is unaffected, so callers must use
  // the spelling that matches the key they expect.
  public void setDraintimeout(String draintimeout) {
    this.draintimeout = draintimeout;
  }

  public String getDraintimeout() {
    return draintimeout;
  }

  // workingCopy is listed in the order list just before fppOptions, so both are written after the
  // other listed keys and before the unlisted ones.
  public void setWorkingCopy(String workingCopy) {
    this.workingCopy = workingCopy;
  }

  public String getWorkingCopy() {
    return workingCopy;
  }

  // Keeps the caller's map reference without copying, so entries added to that map later are
  // visible through getFppOptions.
  public void setFppOptions(Map<String, Object> fppOptions) {
    this.fppOptions = fppOptions;
  }

  public Map<String, Object> getFppOptions() {
    return fppOptions;
  }

  // The parameter is named fppUser, but the property is fppRestUser because Jackson names it from
  // the method, so the key is "fppRestUser". It is not in the order list.
  public void setFppRestUser(String fppUser) {
    this.fppRestUser = fppUser;
  }

  // Returns null unless setFppRestUser was called.
  public String getFppRestUser() {
    return fppRestUser;
  }
}
