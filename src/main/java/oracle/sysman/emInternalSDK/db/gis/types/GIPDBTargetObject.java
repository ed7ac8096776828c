/*
 * Carries one row of PDB-level data between Java and a SQL object type named DB_GI_PDB_TARGET_OBJ.
 * The full constructor sets 26 of its 35 fields, and toStruct copies those same 26 through getters
 * into a positional array for JDBCUtil.getStruct. toObject passes STRUCT attribute k to
 * constructor parameter k, hex-encoding the byte[] at 2 and 6 and casting the rest to String. The
 * constructor's parameter order and toStruct's array order agree at positions 0 to 10 and differ
 * at every position after. The other nine fields are reached only through their setters and
 * getters.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class represents the STRUCT object with all the attributes at GI PDB
 * target level.
 *
 */
public class GIPDBTargetObject {
    /**
     * Third constructor parameter and toStruct position 2. toObject builds it from attribute 2, a
     * byte[] rendered as uppercase hex, while toStruct sends the held String unchanged.
     */
    private String mTargetGuid;
    private String mTargetName;
    private String mTargetAvailabiltyStatus;
    /**
     * Seventh constructor parameter and toStruct position 6, with the same byte[]-to-hex
     * conversion in toObject as the target GUID.
     */
    private String mSrcCDBTargetGuid;
    private String mSrcCDBTargetName;
    private String mSrcTargetType;
    private String mRelease;
    private String mDeployStatus;
    private String mMigrateStatus;
    private String mUpdateStatus;
    /**
     * Twelfth constructor parameter (destCdbName), so toObject fills it from attribute 11;
     * toStruct writes it at position 12.
     */
    private String mdestCDBName;
    private String mPlatformName;
    /**
     * Eighteenth constructor parameter, so toObject fills it from attribute 17; toStruct writes it
     * at position 11.
     */
    private String mHostName;
    private String mVersionName;
    private String mInstanceDetails;
    private String mOracleHomeLocation;
    private String mPurpose;
    private String mDeployCDBDeployStatus;
    private String mVersionId;
    /**
     * Twenty-fifth constructor parameter (attribute 24 in toObject) and toStruct position 20. It
     * is held as a String, and nothing here computes it.
     */
    private String mHashcode;
    private String mDisplayName;
    /**
     * First of nine fields that neither the constructor nor toStruct touches; the others are
     * mIsCDB, mCurrentStatus, mClusterName, the four counts and mdeploOpSubmitted. They hold null
     * or 0 until a setter runs, and they never reach the STRUCT.
     */
    private String mRole;
    private String mIsCDB;
    private int mCurrentStatus;
    private String mClusterName;
    private int mUpCount;
    private int mDownCount;
    private int mBlackoutCount;
    private int mOtherCount;
    /**
     * Last constructor parameter, hence attribute 25 in toObject; toStruct writes it at position
     * 21.
     */
    private String mcdbOnLatestPS;
    private String mdeploOpSubmitted;
    /**
     * The four job-id fields are constructor parameters 13 to 16 in the order deploy, migrate,
     * destination CDB (passed as deployCdbJobId), update, so toObject reads them from attributes
     * 12 to 15. toStruct writes them last, at 22 to 25, with the destination-CDB id at 24 before
     * update at 25.
     */
    private String mDeployJobId;
    private String mMigrateJobId;
    private String mUpdateJobId;
    private String mdestCDBJobId;

    /**
     * Leaves every String null and every int 0, so toStruct on a fresh instance sends 26 nulls.
     */
    public GIPDBTargetObject() {

    }

    /**
     * Parameters do not follow the field order: the first is stored as mTargetName, the second as
     * mDisplayName, the third as mTargetGuid, and deployCdbJobId lands in mdestCDBJobId. This
     * parameter list is the order in which toObject consumes STRUCT attributes.
     */
    public GIPDBTargetObject(String pdbtargeName, String pdbName,
            String pdbGuid, String targetAvailabiltyStatus, String cdbName,
            String cdbTargetType, String cdbTargetGuid, String release,
            String deployStatus, String migrateStatus, String updateStatus,
            String destCdbName, String deployJobId, String migrateJobId, String deployCdbJobId, String updateJobId, String platformName, String hostName, String versionName,
            String instanceDetails, String oracleHomeLoc, String versionId, String purpose,
            String deployCDBStatus, String hashcode,String cdbOnLatestPS) {
        mTargetGuid = pdbGuid;
        mTargetName = pdbtargeName;
        mDisplayName = pdbName;
        mTargetAvailabiltyStatus = targetAvailabiltyStatus;
        mSrcCDBTargetName = cdbName;
        mSrcTargetType = cdbTargetType;
        mSrcCDBTargetGuid = cdbTargetGuid;
        mRelease = release;
        mDeployStatus = deployStatus;
        mMigrateStatus = migrateStatus;
        mUpdateStatus = updateStatus;
        mHostName = hostName;
        mdestCDBName = destCdbName;
        mPlatformName = platformName;
        mVersionName = versionName;
        mInstanceDetails = instanceDetails;
        mOracleHomeLocation = oracleHomeLoc;
        mVersionId = versionId;
        mPurpose = purpose;
        mDeployCDBDeployStatus = deployCDBStatus;
        mHashcode = hashcode;
        mcdbOnLatestPS = cdbOnLatestPS;
        mDeployJobId = deployJobId;
        mMigrateJobId = migrateJobId;
        mUpdateJobId = updateJobId;
        mdestCDBJobId = deployCdbJobId;

    }

    // Useful convenience API for converting from the object to the STRUCT.
    public static STRUCT toStruct(Connection conn, GIPDBTargetObject o)
            throws SQLException {
        // 26 slots, one per field the constructor sets; the index written for each getter below is
        // its STRUCT position, independent of the constructor's parameter order.
        Object[] entityObj = new Object[26];

        /*
         * Read data from the object and populate the attribute objects
         */
        entityObj[0] = o.getMTargetName();
        entityObj[1] = o.getMDisplayName();
        entityObj[2] = o.getMTargetGuid();
        entityObj[3] = o.getMTargetAvailabiltyStatus();
        entityObj[4] = o.getMSrcCDBTargetName();
        entityObj[5] = o.getMSrcTargetType();
        entityObj[6] = o.getMSrcCDBTargetGuid();
        entityObj[7] = o.getMRelease();
        entityObj[8] = o.getMDeployStatus();
        entityObj[9] = o.getMMigrateStatus();
        entityObj[10] = o.getMUpdateStatus();
        // From here on the slots follow this array's own order: host name at 11, destination CDB
        // name at 12, then platform through cdbOnLatestPS at 13 to 21.
        entityObj[11] = o.getMHostName();
        entityObj[12] = o.getMdestCDBName();
        entityObj[13] = o.getMPlatformName();
        entityObj[14] = o.getMVersionName();
        entityObj[15] = o.getMInstanceDetails();
        entityObj[16] = o.getMOracleHomeLocation();
        entityObj[17] = o.getMVersionId();
        entityObj[18] = o.getMPurpose();
        entityObj[19] = o.getMDeployCDBDeployStatus();
        entityObj[20] = o.getMHashcode();
        entityObj[21] = o.getMcdbOnLatestPS();
        entityObj[22] = o.getMDeployJobId();
        entityObj[23] = o.getMMigrateJobId();
        entityObj[24] = o.getMdestCDBJobId();
        entityObj[25] = o.getMUpdateJobId();
        
        // The SQL type name and the positional array go to JDBCUtil.getStruct. No exception is
        // caught here, so any SQLException reaches the caller.
        STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_PDB_TARGET_OBJ", entityObj);

        return s;

    }

    // Useful convenience API for converting from the STRUCT to the object.
    public static GIPDBTargetObject toObject(STRUCT o) throws SQLException {

        // The cursor is advanced once per constructor argument, over all 26 attributes.
        int j = 0;
        /*
         * Get all the attributes of the STRUCT into cols[]
         */
        Object cols[] = o.getAttributes();
        /*
         * Create the target object and populate it from cols[]
         */
        GIPDBTargetObject obj = new GIPDBTargetObject(((String) cols[j++]),
                ((String) cols[j++]), DatatypeConverter.printHexBinary(((byte[]) cols[j++])),((String) cols[j++]),
                       ((String) cols[j++]), ((String) cols[j++]),DatatypeConverter.printHexBinary(((byte[]) cols[j++])),((String) cols[j++]),
                       ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]),
                       ((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),
                       ((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),((String) cols[j++]),
                       ((String) cols[j++]), ((String) cols[j++])
                       );
        
        /*
         * Return the filled object
         */
        return obj;

    }

    public void setMDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    public String getMDisplayName() {
        return mDisplayName;
    }

    public void setMRole(String mRole) {
        this.mRole = mRole;
    }

    public String getMRole() {
        return mRole;
    }

    public void setMHostName(String mHostName) {
        this.mHostName = mHostName;
    }

    public String getMHostName() {
        return mHostName;
    }

    public void setMRelease(String mRelease) {
        this.mRelease = mRelease;
    }

    public String getMRelease() {
        return mRelease;
    }

    public void setMPlatformName(String mPlatformName) {
        this.mPlatformName = mPlatformName;
    }

    public String getMPlatformName() {
        return mPlatformName;
    }

    public void setMDeployStatus(String mDeployStatus) {
        this.mDeployStatus = mDeployStatus;
    }

    public String getMDeployStatus() {
        return mDeployStatus;
    }

    public void setMMigrateStatus(String mMigrateStatus) {
        this.mMigrateStatus = mMigrateStatus;
    }

    public String getMMigrateStatus() {
        return mMigrateStatus;
    }

    public void setMUpdateStatus(String mUpdateStatus) {
        this.mUpdateStatus = mUpdateStatus;
    }

    public String getMUpdateStatus() {
        return mUpdateStatus;
    }

    public void setMIsCDB(String mIsCDB) {
        this.mIsCDB = mIsCDB;
    }

    public String getMIsCDB() {
        return mIsCDB;
    }

    /**
     * The only writer of mCurrentStatus; it is not part of the STRUCT built by toStruct, so a
     * value set here stays on the Java side.
     */
    public void setMCurrentStatus(int mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    public int getMCurrentStatus() {
        return mCurrentStatus;
    }

    public void setMClusterName(String mClusterName) {
        this.mClusterName = mClusterName;
    }

    public String getMClusterName() {
        return mClusterName;
    }

    public void setMUpCount(int mUpCount) {
        this.mUpCount = mUpCount;
    }

    public int getMUpCount() {
        return mUpCount;
    }

    public void setMDownCount(int mDownCount) {
        this.mDownCount = mDownCount;
    }

    public int getMDownCount() {
        return mDownCount;
    }

    public void setMBlackoutCount(int mBlackoutCount) {
        this.mBlackoutCount = mBlackoutCount;
    }

    public int getMBlackoutCount() {
        return mBlackoutCount;
    }

    public void setMOtherCount(int mOtherCount) {
        this.mOtherCount = mOtherCount;
    }

    public int getMOtherCount() {
        return mOtherCount;
    }

    public void setMVersionId(String mVersionId) {
        this.mVersionId = mVersionId;
    }

    public String getMVersionId() {
        return mVersionId;
    }

    public void setMdestCDBName(String mdestCDBName) {
        this.mdestCDBName = mdestCDBName;
    }

    public String getMdestCDBName() {
        return mdestCDBName;
    }

    public void setMDeployCDBDeployStatus(String mDeployCDBDeployStatus) {
        this.mDeployCDBDeployStatus = mDeployCDBDeployStatus;
    }

    public String getMDeployCDBDeployStatus() {
        return mDeployCDBDeployStatus;
    }

    public void setMSrcCDBTargetGuid(String mSrcCDBTargetGuid) {
        this.mSrcCDBTargetGuid = mSrcCDBTargetGuid;
    }

    public String getMSrcCDBTargetGuid() {
        return mSrcCDBTargetGuid;
    }

    public void setMSrcCDBTargetName(String mSrcCDBTargetName) {
        this.mSrcCDBTargetName = mSrcCDBTargetName;
    }

    public String getMSrcCDBTargetName() {
        return mSrcCDBTargetName;
    }

    public void setMSrcTargetType(String mSrcTargetType) {
        this.mSrcTargetType = mSrcTargetType;
    }

    public String getMSrcTargetType() {
        return mSrcTargetType;
    }

    public void setMVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public String getMVersionName() {
        return mVersionName;
    }

    public void setMInstanceDetails(String mInstanceDetails) {
        this.mInstanceDetails = mInstanceDetails;
    }

    public String getMInstanceDetails() {
        return mInstanceDetails;
    }

    public void setMOracleHomeLocation(String mOracleHomeLocation) {
        this.mOracleHomeLocation = mOracleHomeLocation;
    }

    public String getMOracleHomeLocation() {
        return mOracleHomeLocation;
    }

    /**
     * Fourth constructor parameter and toStruct position 3, within positions 0 to 10 where both
     * orders agree.
     */
    public void setMTargetAvailabiltyStatus(String mTargetAvailabiltyStatus) {
        this.mTargetAvailabiltyStatus = mTargetAvailabiltyStatus;
    }

    public String getMTargetAvailabiltyStatus() {
        return mTargetAvailabiltyStatus;
    }

    public void setMPurpose(String mPurpose) {
        this.mPurpose = mPurpose;
    }

    public String getMPurpose() {
        return mPurpose;
    }

    public void setMHashcode(String mHashcode) {
        this.mHashcode = mHashcode;
    }

    public String getMHashcode() {
        return mHashcode;
    }

    /**
     * Accepts any String. Values that come from toObject are uppercase hex with two characters per
     * byte; for example, bytes {0x0A, 0xFF} give "0AFF".
     */
    public void setMTargetGuid(String mTargetGuid) {
        this.mTargetGuid = mTargetGuid;
    }

    public String getMTargetGuid() {
        return mTargetGuid;
    }

    public void setMTargetName(String mTargetName) {
        this.mTargetName = mTargetName;
    }

    public String getMTargetName() {
        return mTargetName;
    }

    public void setMcdbOnLatestPS(String mcdbOnLatestPS) {
        this.mcdbOnLatestPS = mcdbOnLatestPS;
    }

    public String getMcdbOnLatestPS() {
        return mcdbOnLatestPS;
    }

    /**
     * The only writer of mdeploOpSubmitted; the field appears in neither the constructor nor
     * toStruct.
     */
    public void setMdeploOpSubmitted(String mdeploOpSubmitted) {
        this.mdeploOpSubmitted = mdeploOpSubmitted;
    }

    public String getMdeploOpSubmitted() {
        return mdeploOpSubmitted;
    }


    public void setMDeployJobId(String mDeployJobId) {
        this.mDeployJobId = mDeployJobId;
    }

    public String getMDeployJobId() {
        return mDeployJobId;
    }

    public void setMMigrateJobId(String mMigrateJobId) {
        this.mMigrateJobId = mMigrateJobId;
    }

    public String getMMigrateJobId() {
        return mMigrateJobId;
    }

    public void setMUpdateJobId(String mUpdateJobId) {
        this.mUpdateJobId = mUpdateJobId;
    }

    public String getMUpdateJobId() {
        return mUpdateJobId;
    }

    /**
     * The constructor receives this value as deployCdbJobId; toStruct sends it at position 24.
     */
    public void setMdestCDBJobId(String mdestCDBJobId) {
        this.mdestCDBJobId = mdestCDBJobId;
    }

    public String getMdestCDBJobId() {
        return mdestCDBJobId;
    }
}
