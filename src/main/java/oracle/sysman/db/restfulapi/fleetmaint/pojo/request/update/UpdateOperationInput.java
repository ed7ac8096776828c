/*
 * Collects the inputs of one operation request in a mutable bean that extends OperationInput. Each
 * private field below has one setter that assigns the argument and one getter that returns the
 * field. There is no validation, conversion, copying or shared state between fields, so calls may
 * come in any order and the last setter call on a field wins. Most fields start as null, while
 * four Boolean flags start as false and one String starts as ignore; these defaults stay until a
 * setter replaces them. Getter names use get or is prefixes and do not always match the field
 * name.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.OperationInput;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;

/**
 * Nothing here reads superclass state; the only tie to OperationInput is the super() call, so each
 * field added here needs its own setter and getter pair.
 */
public class UpdateOperationInput extends OperationInput {
    /**
     * Boolean flags here are wrapper objects with three states: null when never set, true, or
     * false. Unboxing an unset one into a boolean throws NullPointerException.
     */
    private Boolean isRolling = null;
    /**
     * Stored as one String; the sequence is not parsed or checked here.
     */
    private String sqlSequence = null;
    private String nodeList = null;
    private String dgRole = null;
    /**
     * Holds a String despite its is-prefix, so its getter returns the text that was set, not a
     * Boolean.
     */
    private String isFinalizePatching = null;
    private Boolean isStartupAfterSwitch = null;
    private Boolean isStartupDatabase = null;
    /**
     * Reached only through setIsStartupDatabaseAfterSwitch and getIsStartupDatabaseAfterSwitch,
     * whose names differ from the field's; it is a separate value from isStartupAfterSwitch.
     */
    private Boolean isStartupDBAfterSwitch = null;
    private Boolean isSkipLocalSaveState = null;
    private Boolean isSkipSwitchDatabase = null;
    private String blackoutguid = null;
    private Boolean isIgnoreStandbyPrerequisites = null;
    private String name = null;
    private String description = null;
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so
     * changes the caller makes to the list after setting it are visible through getTargetList.
     */
    private List < String > targetList = null;
    private String targetType = null;
    /**
     * Credential fields hold text as given; nothing in this class looks up or checks a named
     * credential.
     */
    private String normalCredential = null;
    private String privilegeCredential = null;
    private String windowsSecurityCredential = null;
    private String databaseCredential = null;
    private String workingDirectory = null;
    private String dispatcherLocation = null;
    private Boolean isSkipCVUChecks = null;
    private Boolean isSkipPrerequisites = null;
    private String destinationOracleHomeLocation = null;
    private Boolean isForce = null;
    private Boolean isSkipValidations = null;
    private String newOracleHomeLocation = null;
    /**
     * Starts as false, not null, so an instance whose setter is never called reports
     * Boolean.FALSE; isSkipRemoteHostValidations, isVirtualAccount and isBuiltinAccount share this
     * default.
     */
    private Boolean isPrerequisitesOnly = false;
    private Boolean isSkipRemoteHostValidations = false;
    private String deploymentProcedureNamePrefix = null;
    /**
     * Starts as the text ignore. setMetadataCheckCorrection replaces it with any value, including
     * null, after which the getter returns null rather than this default.
     */
    private String metadataCheckCorrection = "ignore";
    private String customPreScriptURN = null;
    private String customPostScriptURN = null;
    private Boolean isRunPreScriptAsRoot = null;
    private Boolean isRunPostScriptAsRoot = null;
    private Boolean isEnableDataguard = null;
    private Boolean isEnableFSFO = null;
    private Boolean isDisableDataguard = null;
    /**
     * Has no initializer, so this field and the others without one start as null, the same as the
     * fields explicitly set to null.
     */
    private String standbyStartOption;
    private String primaryDatabaseHostCredential;
    /**
     * Password text is kept exactly as passed and handed back unchanged by its getter.
     */
    private String sourceWalletPassword;
    private String destinationWalletPassword;
    private String startupStandby;
    /**
     * Separate from the lower-case draintimeout field; each has its own setter and getter, so
     * setting one leaves the other unchanged.
     */
    private String drainTimeout;
    private String windowsCredential = null;
    private Boolean isVirtualAccount = false;
    private Boolean isBuiltinAccount = false;
    private Boolean isSkipWindowsHomeAccountTypeCheck = null;
    private String gimrOperation = null;
    //upgrade
    private Boolean isNonCdbToPdb = null;
    //migration
    private String migrateType = null;
    //migration input properties
    //source working directory
    private String sourceWorkingDirectory = null;
    //destination PDB name which is to be used during migration
    private String destinationPdbName = null;
    //destination CDB credential
    private String destinationCdbCredential = null;
    //destination host credential
    private String destinationHostCredential = null;
    /**
     * A String, so no number format or range is checked; a caller passing 4 sets the text 4, and a
     * blank or non-numeric value is stored the same way.
     */
    private String parallelism;
    private String migrateDatabase = null;
    //migration input properties
    //destination working directory which is to be used during migration
    private String destinationWorkingDirectory = null;
    //whether to delete the source database during migration
    private String deleteSourceDatabase = null;
    //destination PDB Display Name which is to be used during migration
    private String destinationPdbDisplayName = null;
    //destination PDB Admin Name which is to be used during migration
    private String pdbAdminName = null;

    /**
     * Kept by reference like targetList: the list given to the setter is the one the getter
     * returns, and it stays null until set.
     */
    private List < DBToPDBData > databaseToPdbData = null;
    private String auto = null;
    private String cleanpids = null;
    private String databaseList = null;
    private String disconnect = null;
    /**
     * Reached through setDraintimeout and getDraintimeout, which differ from setDrainTimeout and
     * getDrainTimeout only by letter case.
     */
    private String draintimeout = null;
    private String excludeDatabaseList = null;
    private String ignoreDatabaseStartError = null;
    private String targetNode = null;
    
    private String fppRestUser;
    private String workingCopy = null;
    /**
     * Maps option names to values of any type; the same map instance is stored and returned, and
     * neither keys nor values are checked here.
     */
    private Map <String, Object> fppOptions= null;
    
    /**
     * Field initializers such as the false and ignore defaults run after super() returns, so each
     * new instance starts with those values whatever the superclass constructor does.
     */
    public UpdateOperationInput() {
        super();
    }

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

    /**
     * Assigns the text unchanged; passing null clears a previously set credential.
     */
    public void setNormalCredential(String normalCredString) {
        this.normalCredential = normalCredString;
    }

    public String getNormalCredential() {
        return this.normalCredential;
    }

    public void setPrivilegeCredential(String privCredString) {
        this.privilegeCredential = privCredString;
    }

    public String getPrivilegeCredential() {
        return this.privilegeCredential;
    }

    public void setWindowsSecurityCredential(String winSecCredString) {
        this.windowsSecurityCredential = winSecCredString;
    }

    public String getWindowsSecurityCredential() {
        return windowsSecurityCredential;
    }

    /**
     * Accepts null, after which getTargetList returns null again.
     */
    public void setTargetList(List < String > targets) {
        this.targetList = targets;
    }

    public List < String > getTargetList() {
        return this.targetList;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return this.targetType;
    }


    public void setIsIgnoreStandbyPrerequisites(Boolean isIgnoreStandbyPrerequisites) {
        this.isIgnoreStandbyPrerequisites = isIgnoreStandbyPrerequisites;
    }

    public Boolean getIsIgnoreStandbyPrerequisites() {
        return this.isIgnoreStandbyPrerequisites;
    }

    public void setBlackoutguid(String blackoutguid) {
        this.blackoutguid = blackoutguid;
    }

    public String getBlackoutguid() {
        return this.blackoutguid;
    }


    /**
     * Writes isStartupDBAfterSwitch and leaves isStartupAfterSwitch untouched, even though both
     * names refer to starting up after a switch.
     */
    public void setIsStartupDatabaseAfterSwitch(Boolean isStartupDatabaseAfterSwitch) {
        this.isStartupDBAfterSwitch = isStartupDatabaseAfterSwitch;
    }

    public Boolean getIsStartupDatabaseAfterSwitch() {
        return this.isStartupDBAfterSwitch;
    }

    public void setIsSkipLocalSaveState(Boolean isSkipLocalSaveState) {
        this.isSkipLocalSaveState = isSkipLocalSaveState;
    }

    public Boolean getIsSkipLocalSaveState() {
        return this.isSkipLocalSaveState;
    }

    /**
     * Its matching getter is isSkipSwitchDatabase, which returns the wrapper Boolean and so yields
     * null when this setter was never called.
     */
    public void setIsSkipSwitchDatabase(Boolean isSkipSwitchDatabase) {
        this.isSkipSwitchDatabase = isSkipSwitchDatabase;
    }


    public void setIsSkipCVUChecks(Boolean isSkipCVUChecks) {
        this.isSkipCVUChecks = isSkipCVUChecks;
    }

    /**
     * Uses the is-prefix but returns Boolean, so an unset value comes back as null rather than
     * false.
     */
    public Boolean isSkipCVUChecks() {
        return this.isSkipCVUChecks;
    }

    public void setIsSkipPrerequisites(Boolean isSkipPrerequisites) {
        this.isSkipPrerequisites = isSkipPrerequisites;
    }

    public Boolean isSkipPrerequisites() {
        return this.isSkipPrerequisites;
    }

    public Boolean isSkipSwitchDatabase() {
        return this.isSkipSwitchDatabase;
    }

    public void setIsStartupAfterSwitch(Boolean isStartupAfterSwitch) {
        this.isStartupAfterSwitch = isStartupAfterSwitch;
    }

    public Boolean getIsStartupAfterSwitch() {
        return this.isStartupAfterSwitch;
    }

    public void setIsStartupDatabase(Boolean isStartupDatabase) {
        this.isStartupDatabase = isStartupDatabase;
    }

    public Boolean getIsStartupDatabase() {
        return this.isStartupDatabase;
    }

    public void setNodeList(String nodeList) {
        this.nodeList = nodeList;
    }

    public String getNodeList() {
        return this.nodeList;
    }

    /**
     * Stores the sequence text exactly as passed, including null.
     */
    public void setSqlSequence(String sql_Seq) {
        this.sqlSequence = sql_Seq;
    }

    public String getSqlSequence() {
        return this.sqlSequence;
    }

    public void setIsRolling(Boolean isRolling) {
        this.isRolling = isRolling;
    }

    /**
     * Returns null, not false, for a fresh instance, since isRolling has no default.
     */
    public Boolean isRolling() {
        return this.isRolling;
    }

    public void setIsSkipValidations(Boolean isSkipValidations) {
        this.isSkipValidations = isSkipValidations;
    }

    public Boolean isSkipValidations() {
        return isSkipValidations;
    }

    public void setNewOracleHomeLocation(String newOracleHomeLoc) {
        this.newOracleHomeLocation = newOracleHomeLoc;
    }

    public String getNewOracleHomeLocation() {
        return this.newOracleHomeLocation;
    }

    /**
     * Passing null here replaces the false default, after which isPrerequisitesOnly returns null
     * instead of false.
     */
    public void setIsPrerequisitesOnly(Boolean isPrereqsOnly) {
        this.isPrerequisitesOnly = isPrereqsOnly;
    }

    public Boolean isPrerequisitesOnly() {
        return this.isPrerequisitesOnly;
    }

    public void setDeploymentProcedureNamePrefix(String dpNamePrefix) {
        this.deploymentProcedureNamePrefix = dpNamePrefix;
    }

    public String getDeploymentProcedureNamePrefix() {
        return this.deploymentProcedureNamePrefix;
    }
	
	public void setDestinationOracleHomeLocation(String destinationOracleHomeLocation) {
        this.destinationOracleHomeLocation = destinationOracleHomeLocation;
    }

    public String getDestinationOracleHomeLocation() {
        return this.destinationOracleHomeLocation;
    }

    public void setIsForce(Boolean isForce) {
        this.isForce = isForce;
    }

    public Boolean getIsForce() {
        return this.isForce;
    }

    public void setCustomPreScriptURN(String customPreScriptURN) {
        this.customPreScriptURN = customPreScriptURN;
    }

    public String getCustomPreScriptURN() {
        return this.customPreScriptURN;
    }

    public void setCustomPostScriptURN(String customPostScriptURN) {
        this.customPostScriptURN = customPostScriptURN;
    }

    public String getCustomPostScriptURN() {
        return this.customPostScriptURN;
    }

    public void setIsRunPreScriptAsRoot(Boolean isRunPreScriptAsRoot) {
        this.isRunPreScriptAsRoot = isRunPreScriptAsRoot;
    }

    public Boolean getIsRunPreScriptAsRoot() {
        return this.isRunPreScriptAsRoot;
    }

    public void setIsRunPostScriptAsRoot(Boolean isRunPostScriptAsRoot) {
        this.isRunPostScriptAsRoot = isRunPostScriptAsRoot;
    }

    public Boolean getIsRunPostScriptAsRoot() {
        return this.isRunPostScriptAsRoot;
    }

    /**
     * isEnableDataguard and isDisableDataguard are separate fields, so setting one neither clears
     * nor changes the other.
     */
    public void setIsEnableDataguard(Boolean enableDG) {
        this.isEnableDataguard = enableDG;
    }

    public Boolean getIsEnableDataguard() {
        return this.isEnableDataguard;
    }

    public void setIsEnableFSFO(Boolean enableFSFO) {
        this.isEnableFSFO = enableFSFO;
    }

    public Boolean getIsEnableFSFO() {
        return this.isEnableFSFO;
    }

    public void setIsDisableDataguard(Boolean disableDG) {
        this.isDisableDataguard = disableDG;
    }

    public Boolean getIsDisableDataguard() {
        return this.isDisableDataguard;
    }

    public void setStandbyStartOption(String standbyStartOption) {
        this.standbyStartOption = standbyStartOption;
    }

    public String getStandbyStartOption() {
        return this.standbyStartOption;
    }

    public void setPrimaryDatabaseHostCredential(String primaryDbHostCreds) {
        this.primaryDatabaseHostCredential = primaryDbHostCreds;
    }

    public String getPrimaryDatabaseHostCredential() {
        return this.primaryDatabaseHostCredential;
    }

    public void setMetadataCheckCorrection(String metadataCheckCorrection) {
        this.metadataCheckCorrection = metadataCheckCorrection;
    }

    public String getMetadataCheckCorrection() {
        return this.metadataCheckCorrection;
    }

    /**
     * As with isPrerequisitesOnly, a null argument replaces the false default.
     */
    public void setIsSkipRemoteHostValidations(Boolean isSkipRemoteHostValidations) {
        this.isSkipRemoteHostValidations = isSkipRemoteHostValidations;
    }

    public Boolean getIsSkipRemoteHostValidations() {
        return this.isSkipRemoteHostValidations;
    }

    public void setDatabaseCredential(String dbCredString) {
        this.databaseCredential = dbCredString;
    }

    public String getDatabaseCredential() {
        return this.databaseCredential;
    }

    public void setSourceWalletPassword(String srcWalletPassword) {
        this.sourceWalletPassword = srcWalletPassword;
    }

    public String getSourceWalletPassword() {
        return this.sourceWalletPassword;
    }

    public void setDestinationWalletPassword(String destWalletPassword) {
        this.destinationWalletPassword = destWalletPassword;
    }

    public String getDestinationWalletPassword() {
        return this.destinationWalletPassword;
    }

    public void setStartupStandby(String startupStandby) {
        this.startupStandby = startupStandby;
    }

    public String getStartupStandby() {
        return this.startupStandby;
    }

    /**
     * Sets only drainTimeout. For example, after setDrainTimeout with the text 30, getDrainTimeout
     * returns 30 while getDraintimeout still returns null unless setDraintimeout was called.
     */
    public void setDrainTimeout(String drainTimeout) {
        this.drainTimeout = drainTimeout;
    }

    public String getDrainTimeout() {
        return this.drainTimeout;
    }

    public void setWindowsCredential(String windowsCredString) {
        this.windowsCredential = windowsCredString;
    }

    public String getWindowsCredential() {
        return windowsCredential;
    }

    /**
     * A null argument replaces the false default, so getIsVirtualAccount can then return null.
     */
    public void setIsVirtualAccount(Boolean isVirtualAccount) {
        this.isVirtualAccount = isVirtualAccount;
    }


    public Boolean getIsVirtualAccount() {
        return this.isVirtualAccount;
    }

    public void setIsBuiltinAccount(Boolean isBuiltinAccount) {
        this.isBuiltinAccount = isBuiltinAccount;
    }

    public Boolean getIsBuiltinAccount() {
        return this.isBuiltinAccount;
    }

    /**
     * Unlike the two account-type flags above, this flag has no default and reads null until set.
     */
    public void setIsSkipWindowsHomeAccountTypeCheck(Boolean isSkipWindowsHomeAccountTypeCheck) {
        this.isSkipWindowsHomeAccountTypeCheck = isSkipWindowsHomeAccountTypeCheck;
    }

    public Boolean getIsSkipWindowsHomeAccountTypeCheck() {
        return isSkipWindowsHomeAccountTypeCheck;
    }

    public void setParallelism(String parallelism) {
        this.parallelism = parallelism;
    }

    public String getParallelism() {
        return this.parallelism;
    }

    //GIMR operation property methods
    public String getGimrOperation() {
        // Returns null until setGimrOperation is called; the value is free text and is not checked
        // against any set of operations.
        return gimrOperation;
    }

    public void setGimrOperation(String gimrOperation) {
        this.gimrOperation = gimrOperation;
    }

    public String getMigrateDatabase() {
        return migrateDatabase;
    }

    public void setMigrateDatabase(String migrateDatabase) {
        this.migrateDatabase = migrateDatabase;
    }

    public void setIsNonCdbToPdb(Boolean isNonCdbToPdb) {
        this.isNonCdbToPdb = isNonCdbToPdb;
    }

    /**
     * Returns null unless set, because isNonCdbToPdb has no default.
     */
    public Boolean getIsNonCdbToPdb() {
        return isNonCdbToPdb;
    }

    public String getMigrateType() {
        return migrateType;
    }

    public void setMigrateType(String migrateType) {
        this.migrateType = migrateType;
    }


    public String getSourceWorkingDirectory() {
        return this.sourceWorkingDirectory;
    }

    public void setSourceWorkingDirectory(String srcWorkDir) {
        this.sourceWorkingDirectory = srcWorkDir;
    }

    /**
     * Returns null until setDestinationPdbName is called.
     */
    public String getDestinationPdbName() { return this.destinationPdbName; }

    public void setDestinationPdbName(String destPdbName) {
        this.destinationPdbName = destPdbName;
    }

    public String getDestinationCdbCredential() { return this.destinationCdbCredential; }

    public void setDestinationCdbCredential(String destCdbCred) {
        this.destinationCdbCredential = destCdbCred;
    }

    public String getDestinationHostCredential() { return this.destinationHostCredential; }

    public void setDestinationHostCredential(String destHostCred) {
        this.destinationHostCredential = destHostCred;
    }

    //Migration property methods

    public void setDeleteSourceDatabase(String deleteSourceDatabase) {
        this.deleteSourceDatabase = deleteSourceDatabase;
    }

    /**
     * Returns text, not a Boolean, so callers receive exactly the string set by
     * setDeleteSourceDatabase.
     */
    public String getDeleteSourceDatabase() {
        return this.deleteSourceDatabase;
    }

    public void setDestinationPdbDisplayName(String destPDBDisplayName) {
        this.destinationPdbDisplayName = destPDBDisplayName;
    }

    public String getDestinationPdbDisplayName() {
        return this.destinationPdbDisplayName;
    }

    public void setPdbAdminName(String PDBAdminName) {
        this.pdbAdminName = PDBAdminName;
    }

    public String getPdbAdminName() {
        return this.pdbAdminName;
    }

    public void setDestinationWorkingDirectory(String destWorkDir) {
        this.destinationWorkingDirectory = destWorkDir;
    }

    public String getDestinationWorkingDirectory() {
        return this.destinationWorkingDirectory;
    }


    //DB to PDB data property method

    public void setDatabaseToPdbData(List <DBToPDBData> dbToPDBData) {
        this.databaseToPdbData = dbToPDBData;
    }

    /**
     * Returns the same list instance passed to setDatabaseToPdbData, or null if that setter was
     * never called.
     */
    public List <DBToPDBData> getDatabaseToPdbData() {
        return this.databaseToPdbData;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getAuto() {
        return this.auto;
    }

    public void setCleanpids(String cleanpids) {
        this.cleanpids = cleanpids;
    }

    public String getCleanpids() {
        return this.cleanpids;
    }


    /**
     * One String, not a List, so the database names are not split or checked here.
     */
    public void setDatabaseList(String dbList) {
        this.databaseList = dbList;
    }

    public String getDatabaseList() {
        return this.databaseList;
    }

    public void setDisconnect(String disconnect) {
        this.disconnect = disconnect;
    }

    public String getDisconnect() {
        return this.disconnect;
    }

    /**
     * Has the same form as databaseList: a single String stored without splitting. It is
     * independent of databaseList, so a name may appear in both.
     */
    public void setExcludeDatabaseList(String excludeDBList) {
        this.excludeDatabaseList = excludeDBList;
    }

    public String getExcludeDatabaseList() {
        return this.excludeDatabaseList;
    }

    public void setIgnoreDatabaseStartError(String ignoreDBStartError) {
        this.ignoreDatabaseStartError = ignoreDBStartError;
    }

    public String getIgnoreDatabaseStartError() {
        return this.ignoreDatabaseStartError;
    }

    public void setTargetNode(String targetNode) {
        this.targetNode = targetNode;
    }

    public String getTargetNode() {
        return this.targetNode;
    }
    
    /**
     * Sets only the lower-case draintimeout; getDrainTimeout is unaffected by this call.
     */
    public void setDraintimeout(String draintimeout) {
        this.draintimeout = draintimeout;
    }

    public String getDraintimeout() {
        return this.draintimeout;
    }
    
    public void setWorkingCopy(String workingCopy) {
        this.workingCopy = workingCopy;
    }

    public String getWorkingCopy() {
        return this.workingCopy;
    }
    
    /**
     * Keeps the caller's map, so entries the caller adds or removes afterwards are visible through
     * getFppOptions.
     */
    public void setFppOptions(Map<String, Object> fppOptions) {
        this.fppOptions = fppOptions;
    }

    public Map<String, Object> getFppOptions() {
        return this.fppOptions;
    }
    
    /**
     * Stores the user text as passed; null clears it.
     */
    public void setFppRestUser(String fppUser) {
        this.fppRestUser = fppUser;
    }

    public String getFppRestUser() {
        return this.fppRestUser;
    }
	
    public void setDgRole(String dgRole) {
        this.dgRole = dgRole;
    }

    public String getDgRole() {
        return this.dgRole;
    }

    /**
     * Takes a String, so calling setIsFinalizePatching with the text true stores that text, and
     * getIsFinalizePatching returns it rather than Boolean.TRUE.
     */
    public void setIsFinalizePatching(String isFinalizePatching) {
        this.isFinalizePatching = isFinalizePatching;
    }

    public String getIsFinalizePatching() {
        return this.isFinalizePatching;
    }
}
