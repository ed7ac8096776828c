/*
 * Holds the options and discovered state of one database target as a mutable bean, almost all of
 * it plain String fields read and written through getters and setters. Callers build an item with
 * one of three constructors, fill the rest through setters, and can fill unset options from
 * another item with copyProps, which copies only into fields that are still null. A few getters
 * derive their result instead of just returning a field. Credential GUIDs and credential
 * references are resolved from each other on demand and cached, getDbBouncePermit folds in
 * forceRestartDB, and getAlternateRA turns an empty value into an empty string. Items also hold
 * lists of child items for standbys and instances, plus a LIFO stack of Target objects that
 * getAMDBTarget consumes one per call.
 */
package oracle.sysman.emo.util.rec.am;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HAUtil;

/**
 * There is no equals or hashCode override, so two items with identical fields are still distinct
 * in lists and map keys, and the child lists compare members by identity.
 */
public class HaDBTargetItem {
    /**
     * Used only by the two credential-reference lookups, to record a failed lookup at WARNING
     * level with the exception attached.
     */
    private static final Logger LOGGER = Logger.getLogger(HaDBTargetItem.class.getName());
    private String targetName;
    private String targetType;
    private String oracleHome;
    private String dbName;
    private String sid;
    private String host;
    /**
     * Two separate role sources are kept: dbRoleFromRepo is only stored and printed, while
     * isPrimary and isStandby read dbRoleFromDB alone.
     */
    private String dbRoleFromRepo;
    private String dbHostCredName;
    /**
     * Starts as the string "0" rather than null, so toString prints it even when no caller has set
     * it.
     */
    private String availabilityStatus = "0";
    /**
     * Paired with hostCredRef: getHostCredGUID fills this from the reference while it is empty,
     * and getHostCredRef resolves the reference from this GUID while the reference is null, so
     * either one is enough to obtain the other.
     */
    private String hostCredGUID;
    /**
     * Paired with dbCredRef in the same way as hostCredGUID is paired with hostCredRef.
     */
    private String dbCredGUID;
    private String rcVpcUser;
    private String rcLocalVpcUser;
    private String walletLocation;
    private String doSendRedo;
    /**
     * These three secrets are held in plain String fields; toString prints only asterisks for
     * them, but their getters return the raw value and copyProps copies it.
     */
    private String mkstorePwd;
    private String rtuPwd;
    private String tdeWalletPwd;
    private String raTargetName;
    private String preferredRAConnDesc;
    private String altRaOverallHA_PrefConnDesc;
    private String updateSnapshotControlFile;
    private String useRecommendedWalletLocation;
    private String updateSQLNETOra;
    /**
     * Besides its own getter, this feeds getDbBouncePermit, which parses it with
     * Boolean.parseBoolean, so only "true" in any letter case counts there.
     */
    private String forceRestartDB;
    /**
     * Stored as given but read through getDbBouncePermit, whose result is also true when
     * forceRestartDB is true.
     */
    private String dbBouncePermit;
    private String redoRoute;
    private String redoSourceTargetName;
    private String redoSourceTargetType;
    private String redoSourceXptMode;
    /**
     * Read through getAlternateRA, which never returns null.
     */
    private String alternateRA;
    private String alternateRAPrefConnDesc;
    private String alternateRAXptMode;
    private String alternateRAPriority;
    private String alternateRAGroup;
    private String alternateRAProtocol;
    private String parallelism;
    private String maxFailure;
    private String skipControlFileAutobackup;
    private String forceCrsSetEnv;
    private String backupModuleDir;
    private String protocol;
    private String dbRoleFromDB;
    private String dbUniqName;
    private String prmyDBUniqueName;
    /**
     * Null until setStbyDBUNs gets a non-empty string. It then holds a fixed-size list from
     * Arrays.asList, so add or remove on the list returned by getStbyDBUNs throws
     * UnsupportedOperationException.
     */
    private List<String> stbyDBUNs = null;
    private String dbVersion;
    private String osPlatformValue;
    private String amdbTargetListName;
    private String overrideConnDesc;
    private String mmvParameter;
    /**
     * A single Target set directly. It is separate from the amDBTargets stack, and neither field
     * is derived from the other.
     */
    private Target amdbTarget;
    private String targetARUID;
    /**
     * Created on the first addAMDBTarget call and used LIFO, so targets come out of getAMDBTarget
     * in the reverse of the order they were added.
     */
    private Stack<Target> amDBTargets;
    private String recArea;
    private String controlFileLoc;
    private String isROOH;
    private String oracleBase;
    private String oracleBaseHome;
    private String oracleBaseConfig;
    /**
     * Either passed to the nine-argument constructor or set directly, or else resolved and cached
     * by getHostCredRef from hostCredGUID.
     */
    private EMCredentialReference hostCredRef;
    private String tnsAdmin;
    private String networkPath;
    private String tmpSQLNetFilePath;
    /**
     * Three-state: null means not yet known, so toString omits it and getSQLNetExisting returns
     * null. Unboxing that null into a boolean throws NullPointerException.
     */
    private Boolean isSQLNetExisting;
    /**
     * Unlike isSQLNetExisting, this and isSkipped start as false, so toString always prints them
     * unless a caller sets null.
     */
    private Boolean isBackupSQLNetDone = false;
    /**
     * Only stored and returned; toString does not include it.
     */
    private ConfigBean configBean = null;
    private Boolean isSkipped = false;
    /**
     * Null until the first addStbyTarget, so getStbyHaDBTargetItems returns null, not an empty
     * list, for an item with no standbys.
     */
    private List<HaDBTargetItem> stbyHaDBTargetItems = null;
    private boolean isCRSEnv;
    private String archivePolicy;
    private String snapshotControlFileLoc;
    private String archivelogMode;
    private String dbID;
    private String redoTransportUser;
    private String targetGUID;
    private String forceInstallBackupModule;
    private String setWalletRoot;
    private EMCredentialReference dbCredRef;
    /**
     * Null until the first addInstanceHaDBTargetItem, with the same null-before-first-add
     * behaviour as the standby list.
     */
    private List<HaDBTargetItem> instanceHaDBTargetItems;
    private String walletRoot;
    private boolean defaultLocExists;
    /**
     * Package-private and non-null at construction. getCrsEnvVariables hands out this same map, so
     * entries a caller puts into it become part of this item, and setCrsEnvVariables may replace
     * it with null.
     */
    Map<String, String> crsEnvVariables = new HashMap<String, String>();
    /**
     * Held as a free-form String, and toString leaves it out, so a skip reason never shows in the
     * dump.
     */
    private String skipReason;

    /**
     * Takes the caller-supplied options for one target and stores each unchanged, nulls included.
     * Discovered fields such as oracleHome, host, sid, dbName and both roles stay null until their
     * setters run, and no credential reference is resolved here.
     */
    public HaDBTargetItem(String targetName, String targetType, String dbHostCredName,
                          String hostCredGUID, String dbCredGUID, String rcVpcUser,
                          String rcLocalVpcUser, String walletLocation, String doSendRedo,
                          String mkstorePwd, String rtuPwd, String tdeWalletPwd,
                          String raTargetName, String preferredRAConnDesc,
                          String altRaOverallHA_PrefConnDesc,
                          String updateSnapshotControlFile, String useRecommendedWalletLocation,
                          String updateSQLNETOra, String forceRestartDB, String dbBouncePermit,
                          String redoRoute, String redoSourceTargetName,
                          String redoSourceTargetType, String redoSourceXptMode,
                          String alternateRA, String alternateRAPrefConnDesc,
                          String alternateRAXptMode, String alternateRAPriority,
                          String alternateRAGroup, String alternateRAProtocol, String parallelism,
                          String maxFailure, String skipControlFileAutobackup,
                          String forceCrsSetEnv, String backupModuleDir, String protocol,
                          String forceInstallBackupModule, String setWalletRoot)
    {
        this.targetName = targetName;
        this.targetType = targetType;
        this.dbHostCredName = dbHostCredName;
        this.hostCredGUID = hostCredGUID;
        this.dbCredGUID = dbCredGUID;
        this.rcVpcUser = rcVpcUser;
        this.rcLocalVpcUser = rcLocalVpcUser;
        this.walletLocation = walletLocation;
        this.doSendRedo = doSendRedo;
        this.mkstorePwd = mkstorePwd;
        this.rtuPwd = rtuPwd;
        this.tdeWalletPwd = tdeWalletPwd;
        this.raTargetName = raTargetName;
        this.preferredRAConnDesc = preferredRAConnDesc;
        this.altRaOverallHA_PrefConnDesc = altRaOverallHA_PrefConnDesc;
        this.updateSnapshotControlFile = updateSnapshotControlFile;
        this.useRecommendedWalletLocation = useRecommendedWalletLocation;
        this.updateSQLNETOra = updateSQLNETOra;
        this.forceRestartDB = forceRestartDB;
        this.dbBouncePermit = dbBouncePermit;
        this.redoRoute = redoRoute;
        this.redoSourceTargetName = redoSourceTargetName;
        this.redoSourceTargetType = redoSourceTargetType;
        this.redoSourceXptMode = redoSourceXptMode;
        this.alternateRA = alternateRA;
        this.alternateRAPrefConnDesc = alternateRAPrefConnDesc;
        this.alternateRAXptMode = alternateRAXptMode;
        this.alternateRAPriority = alternateRAPriority;
        this.alternateRAGroup = alternateRAGroup;
        this.alternateRAProtocol = alternateRAProtocol;
        this.parallelism = parallelism;
        this.maxFailure = maxFailure;
        this.skipControlFileAutobackup = skipControlFileAutobackup;
        this.forceCrsSetEnv = forceCrsSetEnv;
        this.backupModuleDir = backupModuleDir;
        this.protocol = protocol;
        this.forceInstallBackupModule = forceInstallBackupModule;
        this.setWalletRoot = setWalletRoot;
    }

    /**
     * Minimal form that sets only name and type. Every other field keeps its initializer: null,
     * "0" for availabilityStatus, false for the flags, and an empty crsEnvVariables map.
     */
    public HaDBTargetItem(String targetName, String targetType) {
        this.targetName = targetName;
        this.targetType = targetType;
    }

    /**
     * Sets name, type, location fields and a ready host credential reference. hostCredGUID stays
     * null, but getHostCredGUID later derives it from hostCredRef. The last two parameters go into
     * the singular fields useRecommendedWalletLocation and updateSQLNETOra.
     */
    public HaDBTargetItem(String dbTargetName, String dbTargetType, String walletLocation,
                          String ohome,
                          String dbName, String host, EMCredentialReference hostCredRef,
                          String useRecommendedWalletLocations,
                          String updateSQLNETOras) {
        this.targetName = dbTargetName;
        this.targetType = dbTargetType;
        this.walletLocation = walletLocation;
        this.oracleHome = ohome;
        this.dbName = dbName;
        this.host = host;
        this.hostCredRef = hostCredRef;
        this.useRecommendedWalletLocation = useRecommendedWalletLocations;
        this.updateSQLNETOra = updateSQLNETOras;
    }

    /**
     * Builds a dump after a header line. Each non-null field appears as label=value followed by ",
     * ", and null fields are left out entirely. An item from the two-argument constructor
     * therefore prints only name, type, AvailabilityStatus=0, isBackupSQLNetDone, isSkipped,
     * isCRSEnv, DefaultLocExists and the crsEnvVariables map.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("HaDBTargetItem: \n");
        if (this.targetName != null) builder.append("Target Name=")
                .append(this.targetName)
                .append(", ");
        if (this.targetType != null) builder.append("Target Type=")
                .append(this.targetType)
                .append(
                ", ");
        if (this.oracleHome != null) builder.append("Oracle Home=")
                .append(this.oracleHome)
                .append(", ");
        if (this.dbName != null) builder.append("Database Name=")
                .append(this.dbName)
                .append(
                ", ");
        if (this.sid != null) builder.append("SID=")
                .append(this.sid)
                .append(
                ", ");
        if (this.host != null) builder.append("Host=")
                .append(this.host)
                .append(
                ", ");
        if (this.dbRoleFromRepo != null) builder.append("DbRoleFromRepo=")
                .append(this.dbRoleFromRepo)
                .append(
                ", ");
        if (this.dbHostCredName != null) builder.append("DbHostCredName=")
                .append(this.dbHostCredName)
                .append(", ");
        if (this.availabilityStatus != null) builder.append("AvailabilityStatus=")
                .append(this.availabilityStatus)
                .append(", ");
        if (this.hostCredGUID != null) builder.append("HostCredGUID=").append(this.hostCredGUID)
                .append(
                ", ");
        if (this.dbCredGUID != null) builder.append("dbCredGUID=").append(this.dbCredGUID)
                .append(
                ", ");
        if (this.rcVpcUser != null) builder.append("rcVpcUser=").append(this.rcVpcUser)
                .append(", ");
        if (this.rcLocalVpcUser != null) builder.append("rcLocalVpcUser=")
                .append(this.rcLocalVpcUser)
                .append(
                ", ");
        if (this.walletLocation != null) builder.append("walletLocation=")
                .append(this.walletLocation)
                .append(
                ", ");
        if (this.doSendRedo != null) builder.append("doSendRedo=").append(this.doSendRedo)
                .append(
                ", ");
        // For the three password fields only presence is shown: a set value prints as five
        // asterisks whatever its length, and an unset one is omitted.
        if (this.mkstorePwd != null) builder.append("mkstorePwd=").append("*****").append(
                ", ");
        if (this.rtuPwd != null) builder.append("rtuPwd=").append("*****").append(", ");
        if (this.tdeWalletPwd != null) builder.append("tdeWalletPwd=").append("*****")
                .append(
                ", ");
        if (this.raTargetName != null) builder.append("Recovery Appliance Target Name=")
                .append(this.raTargetName)
                .append(", ");
        if (this.preferredRAConnDesc != null) builder.append("PreferredRAConnDesc=")
                .append(this.preferredRAConnDesc)
                .append(", ");
        if (this.altRaOverallHA_PrefConnDesc != null) builder
                .append("AltRaOverallHA_PrefConnDesc=")
                .append(this.altRaOverallHA_PrefConnDesc)
                .append(", ");
        if (this.updateSnapshotControlFile != null) builder.append("UpdateSnapshotControlFile=")
                .append(this.updateSnapshotControlFile)
                .append(", ");
        if (this.useRecommendedWalletLocation != null) builder
                .append("UseRecommendedWalletLocation=")
                .append(this.useRecommendedWalletLocation)
                .append(", ");
        if (this.updateSQLNETOra != null) builder.append("UpdateSQLNETOra=")
                .append(this.updateSQLNETOra)
                .append(", ");
        if (this.forceRestartDB != null) builder.append("ForceRestartDB=").append(
                this.forceRestartDB).append(", ");
        if (this.dbBouncePermit != null) builder.append("dbBouncePermit=")
                .append(this.dbBouncePermit)
                .append(", ");
        if (this.redoRoute != null) builder.append("RedoRoute=").append(this.redoRoute)
                .append(
                ", ");
        if (this.redoSourceTargetName != null) builder.append("RedoSourceTargetName=")
                .append(this.redoSourceTargetName)
                .append(", ");
        if (this.redoSourceTargetType != null) builder.append("RedoSourceTargetType=")
                .append(this.redoSourceTargetType)
                .append(", ");
        if (this.redoSourceXptMode != null) builder.append("RedoSourceXptMode=")
                .append(this.redoSourceXptMode)
                .append(", ");
        if (this.alternateRA != null) builder.append("AlternateRA=")
                .append(this.alternateRA)
                .append(", ");
        if (this.alternateRAPrefConnDesc != null) builder.append("AlternateRAPrefConnDesc=")
                .append(this.alternateRAPrefConnDesc)
                .append(", ");
        if (this.alternateRAXptMode != null) builder.append("AlternateRAXptMode=")
                .append(this.alternateRAXptMode)
                .append(", ");
        if (this.alternateRAPriority != null) builder.append("alternateRAPriority=")
                .append(this.alternateRAPriority)
                .append(", ");
        if (this.alternateRAGroup != null) builder.append("AlternateRAGroup=")
                .append(this.alternateRAGroup)
                .append(
                ", ");
        if (this.alternateRAProtocol != null) builder.append("AlternateRAProtocol=")
                .append(this.alternateRAProtocol)
                .append(", ");
        if (this.parallelism != null) builder.append("Parallelism=").append(this.parallelism)
                .append(
                ", ");
        if (this.maxFailure != null) builder.append("maxFailure=").append(this.maxFailure)
                .append(
                ", ");
        if (this.skipControlFileAutobackup != null) builder
                .append("skipControlFileAutobackup=")
                .append(this.skipControlFileAutobackup)
                .append(", ");
        if (this.forceCrsSetEnv != null) builder.append("forceCrsSetEnv=")
                .append(this.forceCrsSetEnv)
                .append(
                ", ");
        if (this.backupModuleDir != null) builder.append("Backup Module Directory=")
                .append(this.backupModuleDir)
                .append(", ");
        if (this.protocol != null) builder.append("Protocol=").append(this.protocol)
                .append(", ");
        if (this.dbRoleFromDB != null) builder.append("DbRoleFromDB=")
                .append(this.dbRoleFromDB)
                .append(
                ", ");
        if (this.dbUniqName != null) builder.append("Database Unique Name=")
                .append(this.dbUniqName)
                .append(
                ", ");
        if (this.prmyDBUniqueName != null) builder.append("Primary Database UniqueName=")
                .append(this.prmyDBUniqueName).append(", ");
        // The list prints through List.toString, so values "a" and "b" appear as [a, b].
        if (this.stbyDBUNs != null) builder.append("Standby Database Unique Names=")
                .append(this.stbyDBUNs)
                .append(
                ", ");
        if (this.dbVersion != null) builder.append("dbVersion=").append(this.dbVersion).append(", ");
        if (this.osPlatformValue != null) builder.append("osPlatformValue=").append(
                this.osPlatformValue).append(", ");
        if (this.amdbTargetListName != null) builder.append("amdbTargetListName=")
                .append(this.amdbTargetListName).append(", ");
        if (this.overrideConnDesc != null) builder.append("Override Connect Descriptor=")
                .append(this.overrideConnDesc).append(", ");
        if (this.mmvParameter != null) builder.append("mmvParameter=").append(this.mmvParameter)
                .append(", ");
        if (this.amdbTarget != null) builder.append("amdbTarget=")
                .append(this.amdbTarget)
                .append(", ");
        if (this.targetARUID != null) builder.append("targetARUID=")
                .append(this.targetARUID)
                .append(", ");
        // Printing the stack lists every pending target without popping any, so the dump does not
        // disturb getAMDBTarget.
        if (this.amDBTargets != null) builder.append("amDBTargets=").append(this.amDBTargets)
                .append(", ");
        if (this.recArea != null) builder.append("Recovery Area=").append(this.recArea)
                .append(", ");
        if (this.controlFileLoc != null) builder.append("Control File Location=")
                .append(this.controlFileLoc)
                .append(", ");
        if (this.isROOH != null) builder.append("isROOH=").append(this.isROOH).append(", ");
        if (this.oracleBase != null) builder.append("Oracle Base=").append(this.oracleBase)
                .append(", ");
        if (this.oracleBaseHome != null) builder.append("Oracle Base Home=")
                .append(this.oracleBaseHome)
                .append(", ");
        if (this.oracleBaseConfig != null) builder.append("Oracle Base Config=")
                .append(this.oracleBaseConfig)
                .append(", ");
        if (this.hostCredRef != null) builder.append("HostCredRef=").append(this.hostCredRef)
                .append(
                ", ");
        if (this.tnsAdmin != null) builder.append("TNS Admin=").append(this.tnsAdmin)
                .append(", ");
        if (this.networkPath != null) builder.append("Network Path=").append(this.networkPath)
                .append(
                ", ");
        if (this.tmpSQLNetFilePath != null) builder.append("tmpSQLNetFilePath=")
                .append(this.tmpSQLNetFilePath)
                .append(
                ", ");
        if (this.isSQLNetExisting != null) builder.append("isSQLNetExisting=")
                .append(this.isSQLNetExisting)
                .append(
                ", ");
        if (this.isBackupSQLNetDone != null) builder.append("isBackupSQLNetDone=")
                .append(this.isBackupSQLNetDone)
                .append(
                ", ");
        if (this.isSkipped != null) builder.append("isSkipped=").append(this.isSkipped)
                .append(
                ", ");
        // Nested items print through this same method, so each standby's fields appear inside the
        // brackets; the instance list further down works the same way.
        if (this.stbyHaDBTargetItems != null) builder.append("StbyHaDBTargetItems=")
                .append(this.stbyHaDBTargetItems)
                .append(
                ", ");
        // isCRSEnv and defaultLocExists are primitives with no null state, so both are always
        // printed.
        builder.append("isCRSEnv=").append(this.isCRSEnv).append(", ");
        if (this.archivePolicy != null) builder.append("Archive Policy=")
                .append(this.archivePolicy)
                .append(", ");
        if (this.snapshotControlFileLoc != null) builder.append("Snapshot Control File Loc=")
                .append(this.snapshotControlFileLoc)
                .append(", ");
        if (this.archivelogMode != null) builder.append("Archivelog Mode=")
                .append(this.archivelogMode)
                .append(", ");
        if (this.dbID != null) builder.append("dbID=").append(this.dbID).append(", ");

        if (this.redoTransportUser != null) builder.append("RedoTransportUser=")
                .append(this.redoTransportUser)
                .append(", ");

        if (this.targetGUID != null) builder.append("TargetGUID=").append(this.targetGUID)
                .append(
                ", ");
        if (this.forceInstallBackupModule != null) builder.append("ForceInstallBackupModule=")
                .append(this.forceInstallBackupModule)
                .append(
                ", ");
        if (this.setWalletRoot != null) builder.append("SetWalletRoot=")
                .append(this.setWalletRoot)
                .append(", ");
        if (this.dbCredRef != null) builder.append("DbCredRef=").append(this.dbCredRef)
                .append(", ");
        if (this.instanceHaDBTargetItems != null) builder.append("Instance HaDBTargetItems=")
                .append(this.instanceHaDBTargetItems)
                .append(
                ", ");

        if (this.walletRoot != null) builder.append("WalletRoot=").append(this.walletRoot)
                .append(", ");
        builder.append("DefaultLocExists=").append(this.defaultLocExists).append(", ");

        // The last entry has no trailing separator. Map.toString shows a one-entry map as {K=V}
        // and the default empty map as {}.
        if (this.crsEnvVariables != null) builder.append("crsEnvVariables=")
                .append(this.crsEnvVariables);
        return builder.toString();
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Returns "0" until setAvailabilityStatus is called.
     */
    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(String availabilityStatus) {
        this.availabilityStatus = availabilityStatus;
    }

    /**
     * Falls back to the GUID of hostCredRef when LangUtil.isEmpty reports the stored GUID empty,
     * and caches it, so later calls keep returning it even if hostCredRef changes. It reads the
     * hostCredRef field directly rather than calling getHostCredRef, so it never starts a
     * credential lookup. If both are unset it returns the stored value, which may be null.
     */
    public String getHostCredGUID() {
        if (LangUtil.isEmpty(this.hostCredGUID)) {
            if (hostCredRef != null) {
                this.hostCredGUID = hostCredRef.getReferenceGuid();
            }
        }
        return hostCredGUID;
    }

    /**
     * A GUID set after a reference is already cached does not change getHostCredRef, which looks
     * up only while the reference is null.
     */
    public void setHostCredGUID(String hostCredGUID) {
        this.hostCredGUID = hostCredGUID;
    }

    /**
     * Same fallback as getHostCredGUID but from dbCredRef: an empty stored GUID is replaced by the
     * reference's GUID and cached, without calling getDBCredRef.
     */
    public String getDbCredGUID() {
        if (LangUtil.isEmpty(this.dbCredGUID)) {
            if (dbCredRef != null) {
                this.dbCredGUID = dbCredRef.getReferenceGuid();
            }
        }
        return dbCredGUID;
    }

    public String getSetWalletRoot() {
        return setWalletRoot;
    }

    public void setSetWalletRoot(String setWalletRoot) {
        this.setWalletRoot = setWalletRoot;
    }

    public void setDbCredGUID(String dbCredGUID) {
        this.dbCredGUID = dbCredGUID;
    }

    public String getRcVpcUser() {
        return rcVpcUser;
    }

    public void setRcVpcUser(String rcVpcUser) {
        this.rcVpcUser = rcVpcUser;
    }

    public String getRcLocalVpcUser() {
        return rcLocalVpcUser;
    }

    public void setRcLocalVpcUser(String rcLocalVpcUser) {
        this.rcLocalVpcUser = rcLocalVpcUser;
    }

    public String getWalletLocation() {
        return walletLocation;
    }

    public void setWalletLocation(String walletLocation) {
        this.walletLocation = walletLocation;
    }

    public String getDoSendRedo() {
        return doSendRedo;
    }

    public void setDoSendRedo(String doSendRedo) {
        this.doSendRedo = doSendRedo;
    }

    public String getMkstorePwd() {
        return mkstorePwd;
    }

    public void setMkstorePwd(String mkstorePwd) {
        this.mkstorePwd = mkstorePwd;
    }

    public String getRtuPwd() {
        return rtuPwd;
    }

    public void setRtuPwd(String rtuPwd) {
        this.rtuPwd = rtuPwd;
    }

    public String getTdeWalletPwd() {
        return tdeWalletPwd;
    }

    public void setTdeWalletPwd(String tdeWalletPwd) {
        this.tdeWalletPwd = tdeWalletPwd;
    }

    public String getRaTargetName() {
        return raTargetName;
    }

    public void setRaTargetName(String raTargetName) {
        this.raTargetName = raTargetName;
    }

    public String getPreferredRAConnDesc() {
        return preferredRAConnDesc;
    }

    public void setPreferredRAConnDesc(String preferredRAConnDesc) {
        this.preferredRAConnDesc = preferredRAConnDesc;
    }

    public String getAltRaOverallHA_PrefConnDesc() {
        return altRaOverallHA_PrefConnDesc;
    }

    public void setAltRaOverallHA_PrefConnDesc(String altRaOverallHA_PrefConnDesc) {
        this.altRaOverallHA_PrefConnDesc = altRaOverallHA_PrefConnDesc;
    }

    public String getUpdateSnapshotControlFile() {
        return updateSnapshotControlFile;
    }

    public void setUpdateSnapshotControlFile(String updateSnapshotControlFile) {
        this.updateSnapshotControlFile = updateSnapshotControlFile;
    }

    public String getUseRecommendedWalletLocation() {
        return useRecommendedWalletLocation;
    }

    public void setUseRecommendedWalletLocation(String useRecommendedWalletLocation) {
        this.useRecommendedWalletLocation = useRecommendedWalletLocation;
    }

    public String getUpdateSQLNETOra() {
        return updateSQLNETOra;
    }

    public void setUpdateSQLNETOra(String updateSQLNETOra) {
        this.updateSQLNETOra = updateSQLNETOra;
    }

    public String getForceRestartDB() {
        return forceRestartDB;
    }

    public void setForceRestartDB(String forceRestartDB) {
        this.forceRestartDB = forceRestartDB;
    }

    public void setDbBouncePermit(String dbBouncePermit) {
        this.dbBouncePermit = dbBouncePermit;
    }

    /**
     * Never null: the result is "true" when either field parses as true, otherwise "false".
     * Example: dbBouncePermit null and forceRestartDB "TRUE" gives "true"; both null gives
     * "false"; "yes" and "false" gives "false".
     */
    public String getDbBouncePermit() {
        return Boolean.toString(
                Boolean.parseBoolean(dbBouncePermit) || Boolean.parseBoolean(forceRestartDB));
    }

    public String getRedoRoute() {
        return redoRoute;
    }

    public void setRedoRoute(String redoRoute) {
        this.redoRoute = redoRoute;
    }

    public String getRedoSourceTargetName() {
        return redoSourceTargetName;
    }

    public void setRedoSourceTargetName(String redoSourceTargetName) {
        this.redoSourceTargetName = redoSourceTargetName;
    }

    public String getRedoSourceTargetType() {
        return redoSourceTargetType;
    }

    public void setRedoSourceTargetType(String redoSourceTargetType) {
        this.redoSourceTargetType = redoSourceTargetType;
    }

    public String getRedoSourceXptMode() {
        return redoSourceXptMode;
    }

    public void setRedoSourceXptMode(String redoSourceXptMode) {
        this.redoSourceXptMode = redoSourceXptMode;
    }

    /**
     * Never returns null: an alternateRA that LangUtil.isEmpty reports empty comes back as "", and
     * any other value is returned unchanged.
     */
    public String getAlternateRA() {
        if (LangUtil.isEmpty(alternateRA)) {
            return "";
        }
        return alternateRA;
    }

    public void setAlternateRA(String alternateRA) {
        this.alternateRA = alternateRA;
    }

    public String getAlternateRAPrefConnDesc() {
        return alternateRAPrefConnDesc;
    }

    public void setAlternateRAPrefConnDesc(String alternateRAPrefConnDesc) {
        this.alternateRAPrefConnDesc = alternateRAPrefConnDesc;
    }

    public String getAlternateRAXptMode() {
        return alternateRAXptMode;
    }

    public void setAlternateRAXptMode(String alternateRAXptMode) {
        this.alternateRAXptMode = alternateRAXptMode;
    }

    public String getAlternateRAPriority() {
        return alternateRAPriority;
    }

    public void setAlternateRAPriority(String alternateRAPriority) {
        this.alternateRAPriority = alternateRAPriority;
    }

    public String getAlternateRAGroup() {
        return alternateRAGroup;
    }

    public void setAlternateRAGroup(String alternateRAGroup) {
        this.alternateRAGroup = alternateRAGroup;
    }

    public String getAlternateRAProtocol() {
        return alternateRAProtocol;
    }

    public void setAlternateRAProtocol(String alternateRAProtocol) {
        this.alternateRAProtocol = alternateRAProtocol;
    }

    public String getParallelism() {
        return parallelism;
    }

    public void setParallelism(String parallelism) {
        this.parallelism = parallelism;
    }

    public String getMaxFailure() {
        return maxFailure;
    }

    public void setMaxFailure(String maxFailure) {
        this.maxFailure = maxFailure;
    }

    public String getSkipControlFileAutobackup() {
        return skipControlFileAutobackup;
    }

    public void setSkipControlFileAutobackup(String skipControlFileAutobackup) {
        this.skipControlFileAutobackup = skipControlFileAutobackup;
    }

    public String getForceCrsSetEnv() {
        return forceCrsSetEnv;
    }

    public void setForceCrsSetEnv(String forceCrsSetEnv) {
        this.forceCrsSetEnv = forceCrsSetEnv;
    }

    public String getBackupModuleDir() {
        return backupModuleDir;
    }

    public void setBackupModuleDir(String backupModuleDir) {
        this.backupModuleDir = backupModuleDir;
    }

    public String getDbHostCredName() {
        return dbHostCredName;
    }

    public void setDbHostCredName(String dbHostCredName) {
        this.dbHostCredName = dbHostCredName;
    }

    public String getDbRoleFromRepo() {
        return dbRoleFromRepo;
    }

    public void setDbRoleFromRepo(String dbRoleFromRepo) {
        this.dbRoleFromRepo = dbRoleFromRepo;
    }

    public String getDbRoleFromDB() {
        return dbRoleFromDB;
    }

    public void setDbRoleFromDB(String dbRoleFromDB) {
        this.dbRoleFromDB = dbRoleFromDB;
    }

    public String getDbUniqName() {
        return dbUniqName;
    }

    public void setDbUniqName(String dbUniqName) {
        this.dbUniqName = dbUniqName;
    }

    public String getPrmyDBUniqueName() {
        return prmyDBUniqueName;
    }

    public void setPrmyDBUniqueName(String prmyDBUniqueName) {
        this.prmyDBUniqueName = prmyDBUniqueName;
    }

    /**
     * Returns the stored list itself, or null if setStbyDBUNs never received a non-empty string.
     */
    public List<String> getStbyDBUNs() {
        return stbyDBUNs;
    }

    /**
     * An empty or null argument leaves any earlier list in place instead of clearing it.
     */
    public void setStbyDBUNs(String stbyDBUNsInString) {
        if (!LangUtil.isEmpty(stbyDBUNsInString)) {
            // The split keeps spaces and drops trailing empty pieces. "a,b" gives [a, b]; "a, b"
            // gives "a" and " b" with the leading space kept; "a,b," also gives two elements.
            this.stbyDBUNs = Arrays.asList(stbyDBUNsInString.split(","));
        }
    }

    /**
     * Matches a substring of the trimmed, lower-cased dbRoleFromDB, so "PRIMARY" and "Primary "
     * both count. A null or empty role gives false, and dbRoleFromRepo is never consulted.
     */
    public boolean isPrimary() {
        if (!LangUtil.isEmpty(dbRoleFromDB)) {
            return dbRoleFromDB.trim().toLowerCase().contains("primary");
        } else {
            return false;
        }
    }

    /**
     * Same substring test for "standby". Example: "PHYSICAL STANDBY" makes this true and isPrimary
     * false; an unset role makes both false.
     */
    public boolean isStandby() {
        if (!LangUtil.isEmpty(dbRoleFromDB)) {
            return dbRoleFromDB.trim().toLowerCase().contains("standby");
        } else {
            return false;
        }
    }

    /**
     * Fills this item's options from another. Each source value is copied only when it is non-null
     * and this item's own field is still null, so values already set here, empty strings included,
     * are kept. targetName, targetType, walletLocation, the credential GUIDs and references and
     * the discovered fields are never copied, and a null argument does nothing.
     */
    public void copyProps(HaDBTargetItem haDBTargetItem) {

        if (haDBTargetItem != null) {
            if (haDBTargetItem.getDbHostCredName() != null && this.dbHostCredName == null)
                this.dbHostCredName = haDBTargetItem.getDbHostCredName();

            if (haDBTargetItem.getRcVpcUser() != null && this.rcVpcUser == null)
                this.rcVpcUser = haDBTargetItem.getRcVpcUser();

            if (haDBTargetItem.getRcLocalVpcUser() != null && this.rcLocalVpcUser == null)
                this.rcLocalVpcUser = haDBTargetItem.getRcLocalVpcUser();

            if (haDBTargetItem.getDoSendRedo() != null && this.doSendRedo == null)
                this.doSendRedo = haDBTargetItem.getDoSendRedo();

            if (haDBTargetItem.getMkstorePwd() != null && this.mkstorePwd == null)
                this.mkstorePwd = haDBTargetItem.getMkstorePwd();

            if (haDBTargetItem.getRtuPwd() != null && this.rtuPwd == null)
                this.rtuPwd = haDBTargetItem.getRtuPwd();

            if (haDBTargetItem.getTdeWalletPwd() != null && this.tdeWalletPwd == null)
                this.tdeWalletPwd = haDBTargetItem.getTdeWalletPwd();

            if (haDBTargetItem.getRaTargetName() != null && this.raTargetName == null)
                this.raTargetName = haDBTargetItem.getRaTargetName();

            if (haDBTargetItem.getPreferredRAConnDesc() != null && this.preferredRAConnDesc == null) {
                this.preferredRAConnDesc = haDBTargetItem.getPreferredRAConnDesc();
            }

            if (haDBTargetItem.getAltRaOverallHA_PrefConnDesc() != null && this.altRaOverallHA_PrefConnDesc == null) {
                this.altRaOverallHA_PrefConnDesc = haDBTargetItem.getAltRaOverallHA_PrefConnDesc();
            }

            if (haDBTargetItem.getUpdateSnapshotControlFile() != null && this.updateSnapshotControlFile == null) {
                this.updateSnapshotControlFile = haDBTargetItem.getUpdateSnapshotControlFile();
            }

            if (haDBTargetItem.getUseRecommendedWalletLocation() != null && this.useRecommendedWalletLocation == null) {
                this.useRecommendedWalletLocation = haDBTargetItem.getUseRecommendedWalletLocation();
            }

            if (haDBTargetItem.getUpdateSQLNETOra() != null && this.updateSQLNETOra == null) {
                this.updateSQLNETOra = haDBTargetItem.getUpdateSQLNETOra();
            }

            if (haDBTargetItem.getForceRestartDB() != null && this.forceRestartDB == null) {
                this.forceRestartDB = haDBTargetItem.getForceRestartDB();
            }

            // getDbBouncePermit never returns null, so this branch runs whenever this item's field
            // is null. It copies the derived string: "true" when the source had dbBouncePermit or
            // forceRestartDB true, else "false".
            if (haDBTargetItem.getDbBouncePermit() != null && this.dbBouncePermit == null) {
                this.dbBouncePermit = haDBTargetItem.getDbBouncePermit();
            }

            if (haDBTargetItem.getRedoRoute() != null && this.redoRoute == null) {
                this.redoRoute = haDBTargetItem.getRedoRoute();
            }

            if (haDBTargetItem.getRedoSourceTargetName() != null && this.redoSourceTargetName == null) {
                this.redoSourceTargetName = haDBTargetItem.getRedoSourceTargetName();
            }

            if (haDBTargetItem.getRedoSourceTargetType() != null && this.redoSourceTargetType == null) {
                this.redoSourceTargetType = haDBTargetItem.getRedoSourceTargetType();
            }

            if (haDBTargetItem.getRedoSourceXptMode() != null && this.redoSourceXptMode == null) {
                this.redoSourceXptMode = haDBTargetItem.getRedoSourceXptMode();
            }

            // getAlternateRA returns "" for an unset source value, so a null alternateRA here
            // becomes "" after the copy rather than staying null.
            if (haDBTargetItem.getAlternateRA() != null && this.alternateRA == null) {
                this.alternateRA = haDBTargetItem.getAlternateRA();
            }

            if (haDBTargetItem.getAlternateRAPrefConnDesc() != null && this.alternateRAPrefConnDesc == null) {
                this.alternateRAPrefConnDesc = haDBTargetItem.getAlternateRAPrefConnDesc();
            }

            if (haDBTargetItem.getAlternateRAXptMode() != null && this.alternateRAXptMode == null) {
                this.alternateRAXptMode = haDBTargetItem.getAlternateRAXptMode();
            }

            if (haDBTargetItem.getAlternateRAPriority() != null && this.alternateRAPriority == null) {
                this.alternateRAPriority = haDBTargetItem.getAlternateRAPriority();
            }

            if (haDBTargetItem.getAlternateRAGroup() != null && this.alternateRAGroup == null) {
                this.alternateRAGroup = haDBTargetItem.getAlternateRAGroup();
            }

            if (haDBTargetItem.getAlternateRAProtocol() != null && this.alternateRAProtocol == null) {
                this.alternateRAProtocol = haDBTargetItem.getAlternateRAProtocol();
            }

            if (haDBTargetItem.getParallelism() != null && this.parallelism == null) {
                this.parallelism = haDBTargetItem.getParallelism();
            }

            if (haDBTargetItem.getMaxFailure() != null && this.maxFailure == null) {
                this.maxFailure = haDBTargetItem.getMaxFailure();
            }

            if (haDBTargetItem.getSkipControlFileAutobackup() != null
                && this.skipControlFileAutobackup == null) {
                this.skipControlFileAutobackup = haDBTargetItem.getSkipControlFileAutobackup();
            }

            if (haDBTargetItem.getForceCrsSetEnv() != null && this.forceCrsSetEnv == null) {
                this.forceCrsSetEnv = haDBTargetItem.getForceCrsSetEnv();
            }

            if (haDBTargetItem.getBackupModuleDir() != null && this.backupModuleDir == null) {
                this.backupModuleDir = haDBTargetItem.getBackupModuleDir();
            }

            // mmvParameter and archivePolicy are also carried over, though neither comes from a
            // constructor; both are set only through their setters.
            if (haDBTargetItem.getMmvParameter() != null && this.mmvParameter == null) {
                this.mmvParameter = haDBTargetItem.getMmvParameter();
            }

            if (haDBTargetItem.getProtocol() != null && this.protocol == null) {
                this.protocol = haDBTargetItem.getProtocol();
            }

            if (haDBTargetItem.getArchivePolicy() != null && this.archivePolicy == null) {
                this.archivePolicy = haDBTargetItem.getArchivePolicy();
            }

            if (haDBTargetItem.getSetWalletRoot() != null && this.setWalletRoot == null) {
                this.setWalletRoot = haDBTargetItem.getSetWalletRoot();
            }

            if (haDBTargetItem.getForceInstallBackupModule() != null
                && this.forceInstallBackupModule == null) {
                this.forceInstallBackupModule = haDBTargetItem.getForceInstallBackupModule();
            }
        }
    }

    public String getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public String getOsPlatformValue() {
        return osPlatformValue;
    }

    public void setOsPlatformValue(String osPlatformValue) {
        this.osPlatformValue = osPlatformValue;
    }

    public String getAmdbTargetListName() {
        return amdbTargetListName;
    }

    public void setAmdbTargetListName(String amdbTargetListName) {
        this.amdbTargetListName = amdbTargetListName;
    }

    public String getOverrideConnDesc() {
        return overrideConnDesc;
    }

    public void setOverrideConnDesc(String overrideConnDesc) {
        this.overrideConnDesc = overrideConnDesc;
    }

    public String getMmvParameter() {
        return mmvParameter;
    }

    public void setMmvParameter(String mmvParameter) {
        this.mmvParameter = mmvParameter;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Returns the single amdbTarget field with no side effect, unlike getAMDBTarget, which pops
     * the stack.
     */
    public Target getAmdbTarget() {
        return amdbTarget;
    }

    public void setAmdbTarget(Target amdbTarget) {
        this.amdbTarget = amdbTarget;
    }

    public String getTargetARUID() {
        return targetARUID;
    }

    public void setTargetARUID(String targetARUID) {
        this.targetARUID = targetARUID;
    }

    /**
     * Gets a new Target from the given list through createTarget and pushes it onto the stack,
     * which is created on first use. A null list throws NullPointerException after the empty stack
     * has been created.
     */
    public void addAMDBTarget(TargetList amdbTargetList) {
        if (amDBTargets == null) {
            amDBTargets = new Stack<Target>();
        }
        Target amdbTarget = amdbTargetList.createTarget();
        amDBTargets.push(amdbTarget);
    }

    /**
     * Removes and returns the most recently added target, or null when none remain; peek then pop
     * returns and removes the same element. Example: after adds producing T1 then T2, successive
     * calls return T2, T1, then null.
     */
    public Target getAMDBTarget() {
        if (amDBTargets != null && amDBTargets.size() != 0) {
            Target target = amDBTargets.peek();
            amDBTargets.pop();
            return target;
        }
        return null;
    }

    public String getRecArea() {
        return recArea;
    }

    public void setRecArea(String recArea) {
        this.recArea = recArea;
    }

    public String getControlFileLoc() {
        return controlFileLoc;
    }

    public void setControlFileLoc(String controlFileLoc) {
        this.controlFileLoc = controlFileLoc;
    }


    public void setIsROOH(String isROOH) {
        this.isROOH = isROOH;
    }

    public String getIsROOH() {
        return isROOH;
    }

    public void setOracleBase(String oracleBase) {
        this.oracleBase = oracleBase;
    }

    public String getOracleBase() {
        return oracleBase;
    }

    public void setOracleBaseHome(String oracleBaseHome) {
        this.oracleBaseHome = oracleBaseHome;
    }

    public String getOracleBaseHome() {
        return oracleBaseHome;
    }

    public void setOracleBaseConfig(String oracleBaseConfig) {
        this.oracleBaseConfig = oracleBaseConfig;
    }

    public String getOracleBaseConfig() {
        return oracleBaseConfig;
    }

    /**
     * When no reference is held but a host GUID is, looks one up through HAUtil.getCredsReference
     * with this target's name, its type and the credential set name "DBHostCreds", then caches the
     * result. A failed lookup logs a warning and returns null without caching, so the next call
     * tries again. It reads the hostCredGUID field directly, so it cannot recurse into
     * getHostCredGUID.
     */
    public EMCredentialReference getHostCredRef() {
        if (hostCredRef == null && !LangUtil.isEmpty(hostCredGUID)) {
            try {
                hostCredRef =
                        HAUtil.getCredsReference(hostCredGUID, targetName, targetType, "DBHostCreds");
            } catch (EMCredentialException e) {
                LOGGER.log(Level.WARNING,
                        "Host credential lookup failed for target " + targetName, e);
                return null;
            }
        }
        return hostCredRef;
    }

    /**
     * Replacing the reference does not update a hostCredGUID that is already non-empty;
     * getHostCredGUID derives the GUID from the reference only while its own value is empty.
     */
    public void setHostCredRef(EMCredentialReference hostCredRef) {
        this.hostCredRef = hostCredRef;
    }

    public String getTNSAdmin() {
        return tnsAdmin;
    }

    public void setTNSAdmin(String tnsAdmin) {
        this.tnsAdmin = tnsAdmin;
    }

    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }

    public String getTmpSQLNetFilePath() {
        return tmpSQLNetFilePath;
    }

    public void setTmpSQLNetFilePath(String tmpSQLNetFilePath) {
        this.tmpSQLNetFilePath = tmpSQLNetFilePath;
    }

    /**
     * Returns the Boolean wrapper, false until set and null if a caller sets null.
     */
    public Boolean getBackupSQLNetDone() {
        return isBackupSQLNetDone;
    }

    public void setBackupSQLNetDone(Boolean backupSQLNetDone) {
        isBackupSQLNetDone = backupSQLNetDone;
    }

    /**
     * Null until setSQLNetExisting is called, so callers must check for null before unboxing.
     */
    public Boolean getSQLNetExisting() {
        return isSQLNetExisting;
    }

    public void setSQLNetExisting(Boolean SQLNetExisting) {
        isSQLNetExisting = SQLNetExisting;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    /**
     * Starts false; a caller may still set null, which this getter then returns.
     */
    public Boolean getSkipped() {
        return isSkipped;
    }

    public void setSkipped(Boolean skipped) {
        isSkipped = skipped;
    }

    /**
     * Appends in call order with no duplicate check, and the same list is later returned live by
     * getStbyHaDBTargetItems.
     */
    public void addStbyTarget(HaDBTargetItem stbyHaDBTargetItem) {
        if (stbyHaDBTargetItems == null) {
            stbyHaDBTargetItems = new ArrayList<HaDBTargetItem>();
        }
        stbyHaDBTargetItems.add(stbyHaDBTargetItem);
    }

    /**
     * Returns the live list, or null when addStbyTarget has never run.
     */
    public List<HaDBTargetItem> getStbyHaDBTargetItems() {
        return stbyHaDBTargetItems;
    }

    public boolean isCRSEnv() {
        return isCRSEnv;
    }

    /**
     * A primitive, so it reads false until set and is always printed by toString.
     */
    public void setCRSEnv(boolean CRSEnv) {
        isCRSEnv = CRSEnv;
    }

    public String getArchivePolicy() {
        return archivePolicy;
    }

    public void setArchivePolicy(String archivePolicy) {
        this.archivePolicy = archivePolicy;
    }

    public String getSnapshotControlFileLoc() {
        return snapshotControlFileLoc;
    }

    public void setSnapshotControlFileLoc(String snapshotControlFileLoc) {
        this.snapshotControlFileLoc = snapshotControlFileLoc;
    }

    public String getArchivelogMode() {
        return archivelogMode;
    }

    public void setArchivelogMode(String archivelogMode) {
        this.archivelogMode = archivelogMode;
    }

    public String getDbID() {
        return dbID;
    }

    public void setDbID(String dbID) {
        this.dbID = dbID;
    }

    public String getRedoTransportUser() {
        return redoTransportUser;
    }

    public void setRedoTransportUser(String redoTransportUser) {
        this.redoTransportUser = redoTransportUser;
    }

    public void setTargetGUID(String targetGuid) {
        this.targetGUID = targetGuid;
    }

    public String getTargetGUID() {
        return targetGUID;
    }

    public String getForceInstallBackupModule() {
        return forceInstallBackupModule;
    }

    public void setForceInstallBackupModule(String forceInstallBackupModule) {
        this.forceInstallBackupModule = forceInstallBackupModule;
    }

    /**
     * The database counterpart of getHostCredRef. It looks up dbCredGUID under the credential set
     * name "DBCredsSYSDBA", caches a successful result, and on EMCredentialException logs and
     * returns null without caching, so a later call retries.
     */
    public EMCredentialReference getDBCredRef() {
        if (dbCredRef == null && !LangUtil.isEmpty(dbCredGUID)) {
            try {
                dbCredRef =
                        HAUtil.getCredsReference(dbCredGUID, targetName, targetType, "DBCredsSYSDBA");
            } catch (EMCredentialException e) {
                LOGGER.log(Level.WARNING,
                        "Database credential lookup failed for target " + targetName, e);
                return null;
            }
        }
        return dbCredRef;
    }

    public void setDBCredRef(EMCredentialReference dbCredRef) {
        this.dbCredRef = dbCredRef;
    }


    /**
     * Appends in call order after creating the list on first use; getInstanceHaDBTargetItems
     * returns this same list.
     */
    public void addInstanceHaDBTargetItem(HaDBTargetItem instHaDBTargetItem) {
        if (instanceHaDBTargetItems == null) {
            instanceHaDBTargetItems = new ArrayList<HaDBTargetItem>();
        }
        instanceHaDBTargetItems.add(instHaDBTargetItem);
    }

    /**
     * Returns the live list, or null if no instance item was ever added.
     */
    public List<HaDBTargetItem> getInstanceHaDBTargetItems() {
        return instanceHaDBTargetItems;
    }

    public String getWalletRoot() {
        return walletRoot;
    }

    public void setWalletRoot(String walletRoot) {
        this.walletRoot = walletRoot;
    }

    /**
     * A primitive flag that reads false until set, with no unknown state unlike isSQLNetExisting.
     */
    public void setDefaultLocExists(boolean defaultLocExists) {
        this.defaultLocExists = defaultLocExists;
    }

    public boolean getDefaultLocExists() {
        return defaultLocExists;
    }

    /**
     * Returns the map itself, not a copy, so changes the caller makes show up in this item and in
     * its toString.
     */
    public Map<String, String> getCrsEnvVariables() {
        return crsEnvVariables;
    }

    /**
     * Stores the caller's map reference rather than copying its entries. Passing null makes
     * getCrsEnvVariables return null and drops the crsEnvVariables entry from toString.
     */
    public void setCrsEnvVariables(Map<String, String> crsEnvVariables) {
        this.crsEnvVariables = crsEnvVariables;
    }

    /**
     * Names the reasons an item can be skipped. skipReason is a plain String and nothing in this
     * class converts between it and these constants, so storing one means passing a string such as
     * SKIP_REASON.RA_NOT_AVAIL.name().
     */
    public enum SKIP_REASON {
        RA_NOT_AVAIL,
        ALT_RA_NOT_AVAIL,
        KERBEROS_NOT_AVAIL,
        DB_TGT_NOT_AVAIL,
        EXCEPTION,
        SYSDBA_SYSBACKUP_NOT_AVAIL,
        DG_MEMBER_DOWN,
        USE_NODG_CONFIG,
        USE_DG_CONFIG,
        PRIMARY_NOT_FOUND,
        NON_PRIMARY,
        ISSUE_EVALUATE

    }

    /**
     * Null until setSkipReason is called; neither isSkipped nor toString reflects this value.
     */
    public String getSkipReason() {
        return skipReason;
    }

    /**
     * Stores any string as given, with no check against the SKIP_REASON names and no effect on
     * isSkipped.
     */
    public void setSkipReason(String skipReason) { this.skipReason = skipReason; }

}
