/*
 * Holds extra detail values for one protected database: a space figure, a deduplication ratio,
 * tape, cloud and replication timestamps, the next scheduled backup text, a report URL and the
 * target's name and type. The constructor scales the space value down by 1024^3 and copies every
 * other argument unchanged. Each setter stores its argument exactly as given, so
 * setKeepBackupSpaceDouble skips that scaling, and the two ratio fields can drift apart after
 * construction.
 */
package oracle.sysman.am.br.facade;

import java.sql.Timestamp;

public class ProtectedDbOtherDetailInfo {
	private Double mKeepBackupSpaceDouble;
	private Double mDeDuplicationRatio;
	private Double mDeDuplicationRatioDouble;
	private Timestamp mLastCopyToTape;
	private Timestamp mLastCopyToCloud;
	private String mNextScheduledBackup;
	private Timestamp mLastReplication;
	private String mReportURL;
	private String mDbTargetName;
	private String mDbTargetType;
	
	/**
	 * keepBackupSpace must be non-null because it is unboxed for the division. Every other
	 * argument may be null and is stored as is.
	 */
	public ProtectedDbOtherDetailInfo(Double keepBackupSpace, Double deDuplicationRatio, Timestamp lastCopyToTape, String nextSchBkp, Timestamp lastRep, String reportURL, String dbTargetName, String dbTargetType, Timestamp lastCopyToCloud){
			// 1024 * 1024 * 1024 is the int 1073741824, which still fits in an int, and the Double
			// operand makes this a double division: 3221225472 becomes 3.0 and 536870912 becomes
			// 0.5.
			mKeepBackupSpaceDouble = keepBackupSpace / (1024 * 1024 * 1024);
			mDeDuplicationRatio = deDuplicationRatio;
			// The same ratio starts in both fields. After construction, setDeDuplicationRatio and
			// setDeDuplicationRatioDouble each change only their own field.
			mDeDuplicationRatioDouble = deDuplicationRatio;
			mLastCopyToTape = lastCopyToTape;
			mLastCopyToCloud = lastCopyToCloud;
			mNextScheduledBackup = nextSchBkp;
			mLastReplication = lastRep;
			mReportURL = reportURL;
			mDbTargetName = dbTargetName;
			mDbTargetType = dbTargetType;
	}
	
	public void setDeDuplicationRatio(Double no){
		mDeDuplicationRatio = no;
	}
	
	public Double getDeDuplicationRatio(){
		return mDeDuplicationRatio;
	}
	
	public void setLastCopyToTape(Timestamp no){
		mLastCopyToTape = no;
	}
	
	public Timestamp getLastCopyToTape(){
		return mLastCopyToTape;
	}
	
	public void setLastCopyToCloud(Timestamp no){
		mLastCopyToCloud = no;
	}
	
	public Timestamp getLastCopyToCloud(){
		return mLastCopyToCloud;
	}
	
	
	public void setNextScheduledBackup(String val){
		mNextScheduledBackup = val;
	}
	
	public String getNextScheduledBackup(){
		return mNextScheduledBackup;
	}
	public void setLastReplication(Timestamp val){
		mLastReplication = val;
	}
	
	public Timestamp getLastReplication(){
		return mLastReplication;
	}
	
	public void setReportURL(String url){
		mReportURL = url;
	}
	
	public String getReportURL(){
		return mReportURL;
	}

	public void setDbTargetName(String mDbTargetName) {
		this.mDbTargetName = mDbTargetName;
	}

	public String getDbTargetName() {
		return mDbTargetName;
	}

	public void setDbTargetType(String mDbTargetType) {
		this.mDbTargetType = mDbTargetType;
	}

	public String getDbTargetType() {
		return mDbTargetType;
	}

	/**
	 * The value is stored without the 1024^3 scaling the constructor applies, so callers must pass
	 * an already scaled figure.
	 */
	public void setKeepBackupSpaceDouble(Double mKeepBackupSpaceDouble) {
		this.mKeepBackupSpaceDouble = mKeepBackupSpaceDouble;
	}

	public Double getKeepBackupSpaceDouble() {
		return mKeepBackupSpaceDouble;
	}

	public void setDeDuplicationRatioDouble(Double mDeDuplicationRatioDouble) {
		this.mDeDuplicationRatioDouble = mDeDuplicationRatioDouble;
	}

	public Double getDeDuplicationRatioDouble() {
		return mDeDuplicationRatioDouble;
	}

}
