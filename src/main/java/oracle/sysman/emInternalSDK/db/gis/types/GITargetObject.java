/*
 * Holds one target's descriptive, status, count and job fields, and converts them to and from a
 * database object of type DB_GI_TARGET_OBJ. toStruct packs 23 fields into a positional attribute
 * array, and toObject unpacks a fetched struct in the same order through the 23-argument
 * constructor. The constructor, toStruct and toObject must therefore keep the same field order as
 * the database type's attributes. The isDatapatchApplied flag is set only through its setter and
 * is carried by neither conversion.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GITargetObject {

	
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
	 * Held as an int; toObject narrows it from the struct's BigDecimal attribute in slot 9.
	 */
	private int mCurrentStatus;
	private String mClusterName;
	/**
	 * The four counts sit in struct slots 11 to 14, in the order up, down, blackout, other.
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
	 * Not one of the 23 struct attributes, so toStruct never writes it and an object built by
	 * toObject keeps the default false.
	 */
	private boolean isDatapatchApplied;
	
	
	/**
	 * Leaves every field null, zero or false, so callers fill it through the setters.
	 */
	public GITargetObject()
	{
		
	}
	
	/**
	 * Parameters come in the struct's attribute order, which toObject relies on when it passes
	 * cols[0] through cols[22] by position; isDatapatchApplied is not among them and stays false.
	 */
	public GITargetObject(String guid,
								String targetName,
								String targetType,
								String displayName,
								String role,
								String isCDB,
								String hostName,
								String release,
								String platform,
								int currentStatus,
								String clusterName,
								int upCount,
								int downCount,
								int blackOutount,
								int otherCount,
								String deployStatus,
								String migrateStatus,
								String updateStatus,
								String versionId,
								String deployJobId,
								String migrateJobId,
								String updateJobId,
								String ohLocation)
	{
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
	
	public static STRUCT toStruct(Connection conn, GITargetObject giTargetObject) throws SQLException
	{
		// Slot i carries attribute i of the database type, because struct attributes are
		// positional; the indexes 0 to 22 must follow that order.
		Object[] entityObj = new Object[23];
		entityObj[0] = giTargetObject.getMTargetGuid();
		entityObj[1] = giTargetObject.getMTargetName();
		entityObj[2] = giTargetObject.getMTargetType();
		entityObj[3] = giTargetObject.getMDisplayName();
		
		entityObj[4] = giTargetObject.getMRole();
		entityObj[5] = giTargetObject.getMIsCDB();
		entityObj[6] = giTargetObject.getMHostName();
		entityObj[7] = giTargetObject.getMRelease();
		entityObj[8] = giTargetObject.getMPlatformName();
		// The int getters here and in slots 11 to 14 autobox to Integer.
		entityObj[9] = giTargetObject.getMCurrentStatus();
		entityObj[10] = giTargetObject.getMClusterName();
		entityObj[11] = giTargetObject.getMUpCount();
		entityObj[12] = giTargetObject.getMDownCount();
		entityObj[13] = giTargetObject.getMBlackoutCount();
		entityObj[14] = giTargetObject.getMOtherCount();
		entityObj[15] = giTargetObject.getMDeployStatus();
		entityObj[16] = giTargetObject.getMMigrateStatus();
		entityObj[17] = giTargetObject.getMUpdateStatus();
		entityObj[18] = giTargetObject.getMVersionId();
		entityObj[19] = giTargetObject.getMDeployJobId();
		entityObj[20] = giTargetObject.getMMigrateJobId();
		entityObj[21] = giTargetObject.getMUpdateJobId();
		entityObj[22] = giTargetObject.getMOHLocation();

		// JDBCUtil.getStruct receives the connection, the type name and the filled array; a
		// SQLException from it passes to the caller unchanged.
		STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_TARGET_OBJ", entityObj);
		return s;
		
	}
	
	/**
	 * j advances once per cast in argument order, which Java evaluates left to right, so cols[0]
	 * feeds the guid and cols[22] the OH location. The guid attribute must be a byte array and is
	 * rendered as uppercase hex, e.g. bytes 0x0A 0xFF give "0AFF". Numeric attributes must be
	 * BigDecimal and are narrowed with intValue, which drops any fraction, e.g. 3.7 becomes 3. A
	 * null numeric attribute throws NullPointerException, and an attribute of another type throws
	 * ClassCastException.
	 */
	public static GITargetObject toObject(STRUCT s) throws SQLException
	{
		int j=0;
		Object[] cols = s.getAttributes();
		GITargetObject obj = new GITargetObject(DatatypeConverter
				.printHexBinary((byte[]) cols[j++]),
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				(String) cols[j++], (String) cols[j++], (String) cols[j++],
				(String) cols[j++], (String) cols[j++],
				((java.math.BigDecimal) cols[j++]).intValue(),
				(String) cols[j++], ((java.math.BigDecimal) cols[j++])
						.intValue(), ((java.math.BigDecimal) cols[j++])
						.intValue(), ((java.math.BigDecimal) cols[j++])
						.intValue(), ((java.math.BigDecimal) cols[j++])
						.intValue(), (String) cols[j++], (String) cols[j++],(String) cols[j++], (String) cols[j++], (String) cols[j++], (String) cols[j++], (String) cols[j++],(String) cols[j++]);
		return obj;
	}
	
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
	 * No range check; any int is kept and written to slot 9 by toStruct.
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

	/**
	 * Counts are stored without checks, so negative values are kept as given.
	 */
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
	public void setMOHLocation(String mOHLocation)
	{
		this.mOHLocation = mOHLocation;
	}

	public String getMOHLocation()
	{
		return mOHLocation;
	}
	public void setIsDatapatchApplied(boolean isDatapatchApplied) {
		this.isDatapatchApplied = isDatapatchApplied;
	}

	/**
	 * Returns false unless the setter was called, including for every object built by toObject.
	 */
	public boolean getIsDatapatchApplied() {
		return isDatapatchApplied;
	}
}
