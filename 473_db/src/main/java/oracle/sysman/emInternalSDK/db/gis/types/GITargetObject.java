/*
 * Carries one row of target-level data between Java and a SQL object type named DB_GI_TARGET_OBJ,
 * holding 23 fields that each have a plain getter and setter. toStruct reads every field through
 * its getter into a 23-slot positional array and has JDBCUtil.getStruct build the STRUCT. toObject
 * reads a STRUCT's attributes in positional order and feeds them to the full constructor. Position
 * k in both directions is the k-th constructor parameter, so the constructor's parameter list is
 * the one ordering the two conversions share. No state is shared between instances, and the static
 * methods keep none.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class represents the STRUCT object with all the attributes at GI target
 * level.
 *
 */
public class GITargetObject {
    /**
     * toObject fills this from attribute 0, which it expects as a byte[] and turns into uppercase
     * hex, two characters per byte. toStruct sends whatever String is held here, unchanged, at
     * position 0.
     */
    private String mTargetGuid;
    private String mTargetName;
    private String mTargetType;
    private String mDisplayName;
    private String mRole;
    private String mIsCDB;
    private String mHostName;
    private String mRelease;
    private String mPlatformName;
    /**
     * toObject takes this and the four counts below from BigDecimal attributes via intValue(), so
     * a fractional value is truncated (2.9 becomes 2). A null attribute throws
     * NullPointerException.
     */
    private int mCurrentStatus;
    private String mClusterName;
    /**
     * Counts at struct positions 11 to 14 (up, down, blackout, other); they read 0 on an object
     * made with the no-argument constructor.
     */
    private int mUpCount;
    private int mDownCount;
    private int mBlackoutCount;
    private int mOtherCount;
    private String mDeployStatus;
    private String mMigrateStatus;
    private String mUpdateStatus;
    private String mVersionId;
    private String mDeployJobId;
    private String mMigrateJobId;
    private String mUpdateJobId;
    private String mOHLocation;

    /**
     * Leaves the 18 String fields null and the 5 int fields 0, so toStruct on a fresh instance
     * sends 18 nulls and 5 zeros until setters fill values in.
     */
    public GITargetObject() {

    }

    /**
     * Parameter order defines the positional layout used by toStruct and toObject, from the GUID
     * at 0 to the Oracle home location at 22. The parameter blackOutount is stored in
     * mBlackoutCount.
     */
    public GITargetObject(String guid, String targetName, String targetType,
            String displayName, String role, String isCDB, String hostName,
            String release, String platform, int currentStatus, String clusterName,
            int upCount, int downCount, int blackOutount, int otherCount,
            String deployStatus, String migrateStatus, String updateStatus,
            String versionId, String deployJobId, String migrateJobId, String updateJobId, String ohLocation) {
        mTargetGuid = guid;
        mTargetName = targetName;
        mTargetType = targetType;
        mDisplayName = displayName;
        mRole = role;
        mIsCDB = isCDB;
        mHostName = hostName;
        mRelease = release;
        mPlatformName = platform;
        mCurrentStatus = currentStatus;
        mClusterName = clusterName;
        mUpCount = upCount;
        mDownCount = downCount;
        mBlackoutCount = blackOutount;
        mOtherCount = otherCount;
        mDeployStatus = deployStatus;
        mMigrateStatus = migrateStatus;
        mUpdateStatus = updateStatus;
        mVersionId = versionId;
        mDeployJobId = deployJobId;
        mMigrateJobId = migrateJobId;
        mUpdateJobId = updateJobId;
        mOHLocation = ohLocation;
    }

    // Useful convenience API for converting from the object to the STRUCT.
    public static STRUCT toStruct(Connection conn, GITargetObject o)
            throws SQLException {
        // One slot per field, indexed exactly as the constructor's parameters. Adding or moving a
        // field means changing this size, the indexes below, the constructor and the read order in
        // toObject together.
        Object[] entityObj = new Object[23];

        /*
         * Read data from the object and populate the attribute objects
         */
        entityObj[0] = o.getMTargetGuid();
        entityObj[1] = o.getMTargetName();
        entityObj[2] = o.getMTargetType();
        entityObj[3] = o.getMDisplayName();
        entityObj[4] = o.getMRole();
        entityObj[5] = o.getMIsCDB();
        entityObj[6] = o.getMHostName();
        entityObj[7] = o.getMRelease();
        entityObj[8] = o.getMPlatformName();
        // The int getters autobox to Integer here and at positions 11 to 14, so these five slots
        // never hold null, unlike the String slots.
        entityObj[9] = o.getMCurrentStatus();
        entityObj[10] = o.getMClusterName();
        entityObj[11] = o.getMUpCount();
        entityObj[12] = o.getMDownCount();
        entityObj[13] = o.getMBlackoutCount();
        entityObj[14] = o.getMOtherCount();
        entityObj[15] = o.getMDeployStatus();
        entityObj[16] = o.getMMigrateStatus();
        entityObj[17] = o.getMUpdateStatus();
        entityObj[18] = o.getMVersionId();
        entityObj[19] = o.getMDeployJobId();
        entityObj[20] = o.getMMigrateJobId();
        entityObj[21] = o.getMUpdateJobId();
        entityObj[22] = o.getMOHLocation();

        // The SQL type name and the positional array go to JDBCUtil.getStruct. Nothing here
        // catches exceptions, so any SQLException reaches the caller.
        STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_TARGET_OBJ", entityObj);

        return s;

    }

    // Useful convenience API for converting from the STRUCT to the object.
    public static GITargetObject toObject(STRUCT o) throws SQLException {

        // Java evaluates constructor arguments left to right, so each j++ in the call below reads
        // attributes 0, 1, 2 up to 22 in parameter order; inserting or removing an argument shifts
        // every later attribute. Attribute 0 must be a byte[] (bytes {0x0A, 0xFF} become "0AFF"),
        // positions 9 and 11 to 14 must be BigDecimal, and the rest String or null. Any other type
        // throws ClassCastException, and fewer than 23 attributes throws
        // ArrayIndexOutOfBoundsException.
        int j = 0;
        /*
         * Get all the attributes of the STRUCT into cols[]
         */
        Object cols[] = o.getAttributes();
        /*
         * Create the target object and populate it from cols[]
         */
        GITargetObject obj = new GITargetObject(DatatypeConverter.printHexBinary(((byte[]) cols[j++])),((String) cols[j++]), ((String) cols[j++]),
                ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]),
                ((String) cols[j++]), ((String) cols[j++]), ((BigDecimal) cols[j++]).intValue(), ((String) cols[j++]),
                ((BigDecimal) cols[j++]).intValue(), ((BigDecimal) cols[j++]).intValue(), ((BigDecimal) cols[j++]).intValue(), ((BigDecimal) cols[j++]).intValue(),
                ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]),
                ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]));

        /*
         * Return the filled object
         */
        return obj;

    }

    /**
     * Any String is accepted here; values produced by toObject are uppercase hex, while toStruct
     * passes the stored String through unchanged.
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

    public void setMTargetType(String mTargetType) {
        this.mTargetType = mTargetType;
    }

    public String getMTargetType() {
        return mTargetType;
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
     * Struct position 9; toStruct boxes it to Integer, and toObject's value comes from
     * BigDecimal.intValue().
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

    public void setMOHLocation(String mOHLocation) {
        this.mOHLocation = mOHLocation;
    }

    /**
     * Read by toStruct for position 22, the last slot of its array.
     */
    public String getMOHLocation() {
        return mOHLocation;
    }
}
