/*
 * Holds one row describing a database target together with its destination CDB, job, home, status
 * and count details, built either empty or from a database STRUCT. toObject reads the STRUCT's
 * attributes strictly by position and passes them to the full constructor. The constructor's
 * parameter order, not the field declaration order, defines the expected layout: two strings, a
 * raw guid, seventeen more strings, then four numbers, 24 in all. Fields have no validation and
 * are reached through plain getters and setters, so any value is stored as given.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;

public class GINonCdbTargetObject {

  /**
   * Filled from the constructor's cdbName parameter, which is the first STRUCT attribute.
   */
  private String mSrcDBTargetName;

  private String mSrcTargetType;

  /**
   * Holds hex text, not raw bytes: toObject converts the guid attribute with printHexBinary, which
   * gives two uppercase hex digits per byte, so the bytes 0x0A 0xFF become "0AFF".
   */
  private String mSrcDBTargetGuid;

  private String mTargetAvailabiltyStatus;

  private String mRelease;

  private String mHostName;

  private String mUpdateStatus;

  private String mdestCDBName;

  private String mPlatformName;

  private String mInstanceDetails;

  private String mVersionId;

  private String mPurpose;

  private String mDeployCDBDeployStatus;

  private String mHashcode;

  private String mUpdateJobId;

  /**
   * Filled from the constructor's deployCdbJobId parameter, which comes before updateJobId in the
   * parameter list even though these fields are declared in the other order.
   */
  private String mdestCDBJobId;

  private String mOracleHomeLocation;

  private String mVersionName;

  private String mcdbOnLatestPS;

  private String mClusterName;

  /**
   * The four counts stay 0 when the no-argument constructor is used.
   */
  private int mUpCount;

  private int mDownCount;

  private int mBlackoutCount;

  private int mOtherCount;

  /**
   * Leaves every String field null and every count 0, so values must then be set through the
   * setters.
   */
  public GINonCdbTargetObject() {
  }
  
  /**
   * Parameter names do not all match the fields they fill: cdbName, cdbTargetType and
   * cdbTargetGuid go to the mSrcDB and mSrcTarget fields, and blackOutount goes to mBlackoutCount.
   * Reordering the parameters here changes which STRUCT attribute lands in which field.
   */
  public GINonCdbTargetObject(String cdbName, String cdbTargetType, String cdbTargetGuid,
      String targetAvailabiltyStatus, String release,
      String updateStatus, String destCdbName, String deployCdbJobId,String updateJobId,
      String platformName, String hostName, 
      String versionName, String instanceDetails, String oracleHomeLoc, 
      String versionId, String purpose, String deployCDBStatus, String hashcode, 
      String cdbOnLatestPS, String clusterName, int upCount, 
      int downCount, int blackOutount, int otherCount) {
    
    mTargetAvailabiltyStatus = targetAvailabiltyStatus;
    mSrcDBTargetName = cdbName;
    mSrcTargetType = cdbTargetType;
    mSrcDBTargetGuid = cdbTargetGuid;
    mRelease = release;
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
    mUpdateJobId = updateJobId;
    mdestCDBJobId = deployCdbJobId;
    mcdbOnLatestPS = cdbOnLatestPS;
    mClusterName = clusterName;
    mUpCount = upCount;
    mDownCount = downCount;
    mBlackoutCount = blackOutount;
    mOtherCount = otherCount;
  }

  /**
   * The running index j moves forward once per attribute, so adding or removing an attribute in
   * the database type shifts every later value. A STRUCT with fewer than 24 attributes fails with
   * ArrayIndexOutOfBoundsException.
   */
  public  static GINonCdbTargetObject toObject(STRUCT s) throws SQLException {
    int j = 0;

    Object[] cols = s.getAttributes();

    // Counts arrive as BigDecimal and are narrowed with intValue. This drops any fraction (2.9
    // gives 2) and keeps only the low 32 bits of larger values, and a null count throws
    // NullPointerException. A null string attribute is simply stored as null.
    GINonCdbTargetObject obj =
      new GINonCdbTargetObject(
        (String)cols[j++], //cdbName
        (String)cols[j++], //cdbTargetType
        //cdb target guid
        DatatypeConverter.printHexBinary((byte[])cols[j++]),
        (String)cols[j++], //targetAvailabiltyStatus
        (String)cols[j++], //release      
        (String)cols[j++], //updateStatus
        (String)cols[j++], //destCdBName
        (String)cols[j++], //deployCdbJobId
        (String)cols[j++], //updateJobId
        (String)cols[j++], //platformName
        (String)cols[j++], //hostName
        (String)cols[j++], //versionName
        (String)cols[j++], //instanceDetails
        (String)cols[j++], //oracleHomeLoc
        (String)cols[j++], //versionId
        (String)cols[j++], //purpose
        (String)cols[j++], //deployCDBStatus
        (String)cols[j++], //hashcode
        (String)cols[j++], //cdbOnLatestPS
        (String)cols[j++], //clusterName
        ((BigDecimal)cols[j++]).intValue(), //upCount
        ((BigDecimal)cols[j++]).intValue(), //downCount
        ((BigDecimal)cols[j++]).intValue(), //blackoutCount
        ((BigDecimal)cols[j++]).intValue() //otherCount
      );

    return obj;
  }

  /**
     * @param mSrcDBTargetName the source database target name to set
     */
  public void setMSrcDBTargetName(String mSrcDBTargetName) {
    this.mSrcDBTargetName = mSrcDBTargetName;
  }

  /**
     * @return the source database target name
     */
  public String getMSrcDBTargetName() {
    return mSrcDBTargetName;
  }
    
  public void setMSrcTargetType(String mSrcTargetType) {
    this.mSrcTargetType = mSrcTargetType;
  }
    
  public String getMSrcTargetType() {
    return mSrcTargetType;
  }
    
  /**
   * @param mSrcDBTargetGuid the source database target guid to set
   */
  public void setMSrcDBTargetGuid(String mSrcDBTargetGuid) {
    // No format check is made here: toObject always stores uppercase hex, but a value set directly
    // is kept exactly as passed.
    this.mSrcDBTargetGuid = mSrcDBTargetGuid;
  }

  /**
   * @return the source database target guid
   */
  public String getMSrcDBTargetGuid() {
    return mSrcDBTargetGuid;
  }
 
  public void setMTargetAvailabiltyStatus(String mTargetAvailabiltyStatus) {
    this.mTargetAvailabiltyStatus = mTargetAvailabiltyStatus;
  }
    
  public String getMTargetAvailabiltyStatus() {
    return mTargetAvailabiltyStatus;
  }

  /**
   * @param mRelease the release to set
   */
  public void setMRelease(String mRelease) {
    this.mRelease = mRelease;
  }

  /**
   * @return the release
   */
  public String getMRelease() {
    return mRelease;
  }
    /**
   * @param mHostName the hostName to set
   */
  public void setMHostName(String mHostName) {
    this.mHostName = mHostName;
  }

  /**
   * @return the hostName
   */
  public String getMHostName() {
    return mHostName;
  }
  /**
   * @param mUpdateStatus the update status to set
   */
  public void setMUpdateStatus(String mUpdateStatus) {
    this.mUpdateStatus = mUpdateStatus;
  }

  /**
   * @return the update status
   */
  public String getMUpdateStatus() {
    return mUpdateStatus;
  }

  /**
   * @param mdestCDBName the destination CDB name to set
   */
  public void setMdestCDBName(String mdestCDBName) {
    this.mdestCDBName = mdestCDBName;
  }

  /**
   * @return the destination CDB name
   */
  public String getMdestCDBName() {
    return mdestCDBName;
  }

  public void setMPlatformName(String mPlatformName) {
    this.mPlatformName = mPlatformName;
  }
    
  public String getMPlatformName() {
    return mPlatformName;
  }
    
  public void setMInstanceDetails(String mInstanceDetails) {
    this.mInstanceDetails = mInstanceDetails;
  }
    
  public String getMInstanceDetails() {
    return mInstanceDetails;
  }
    
  public void setMVersionId(String mVersionId) {
    this.mVersionId = mVersionId;
  }
    
  public String getMVersionId() {
    return mVersionId;
  }
    
  public void setMPurpose(String mPurpose) {
    this.mPurpose = mPurpose;
  }
    
  public String getMPurpose() {
    return mPurpose;
  }
    
  public void setMDeployCDBDeployStatus(String mDeployCDBDeployStatus) {
    this.mDeployCDBDeployStatus = mDeployCDBDeployStatus;
  }
    
  public String getMDeployCDBDeployStatus() {
    return mDeployCDBDeployStatus;
  }
    
  public void setMHashcode(String mHashcode) {
    this.mHashcode = mHashcode;
  }
    
  public String getMHashcode() {
    return mHashcode;
  }

  public void setMUpdateJobId(String mUpdateJobId) {
    this.mUpdateJobId = mUpdateJobId;
  }
      
  public String getMUpdateJobId() {
    return mUpdateJobId;
  }
  
  /**
   * This is the same field the constructor fills from its deployCdbJobId argument.
   */
  public void setMdestCDBJobId(String mdestCDBJobId) {
    this.mdestCDBJobId = mdestCDBJobId;
  }
      
  public String getMdestCDBJobId() {
    return mdestCDBJobId;
  }

  public void setMOracleHomeLocation(String mOracleHomeLocation) {
    this.mOracleHomeLocation = mOracleHomeLocation;
  }
    
  public String getMOracleHomeLocation() {
    return mOracleHomeLocation;
  }
    
  public void setMVersionName(String mVersionName) {
    this.mVersionName = mVersionName;
  }
    
  public String getMVersionName() {
    return mVersionName;
  }
    
  public void setMcdbOnLatestPS(String mcdbOnLatestPS) {
    this.mcdbOnLatestPS = mcdbOnLatestPS;
  }
    
  public String getMcdbOnLatestPS() {
    return mcdbOnLatestPS;
  }
    
   public void setMClusterName(String mClusterName) {
    this.mClusterName = mClusterName;
  }
    
  public String getMClusterName() {
    return mClusterName;
  }
   /**
    * Stored without a range check, so a negative value is kept, and the other three counts are not
    * adjusted.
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
}
