/*
 * Holds the fields of one version record, together with deployment and cleanup details, and
 * converts it to and from an Oracle JDBC STRUCT. toStruct writes the first nine fields, plus the
 * RU version when one is set. It chooses the DB_GI_VER_RELEASE_OBJ or DB_GI_VERSION_OBJ database
 * type by that same field, and never puts the remaining detail fields into the struct. toObject
 * goes the other way: it picks the constructor by the struct's attribute count and casts each
 * attribute in positional order. The status name constants are public mutable statics shared by
 * every user of the class.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIVersionDetailsObject 
{
  
  /**
   * Every field is kept as text; toObject fills position from a numeric attribute and the creation
   * date from a timestamp attribute.
   */
  private String mVersionId; 
  private String mImageId; 
  private String mName;
  private String mExternalId;
  private String mStatus; 
  private String mPosition; 
  private String mHashCode;
  private String mDateCreated;
  private String mProvisioningStatus;
  /**
   * Set only by the long constructor or setMRUVersion; whether it is null or empty decides both
   * the array size and the database type in toStruct.
   */
  private String mRUVersion;
  /**
   * These detail fields are filled only by the long constructor or their setters and are read back
   * only through getters; toStruct never writes them into the struct.
   */
  private String mdeployedHome;
  private String mversionPatchCount;
  private String mdeployedTargetCount;
  private String mhomeAssocExists;
  private String mdeployedHomeExists;
  private String mversionCleanup;
  private String mNonCurrentUpdate;
  private String mrecommendedPatches;
  private String mcdbCleanup;
  private String mcountAssoc;
    
  /**
   * Public, non-final statics: the static setters below, or direct assignment, change the value
   * for all instances and callers in the JVM.
   */
  public static String DRAFT                      = "DRAFT";
  public static String RETIRED                    = "RETIRED";
  public static String ACTIVE                     = "ACTIVE";
  public static String READY                      = "READY";
  public static String CURRENT 			          = "CURRENT";
  public static String PROVISIONING_IN_PROGRESS   = "PROVISIONING_IN_PROGRESS";
    
  /**
   * Parameters come in the same order that toObject reads a twenty-attribute struct; countDestguid
   * is stored into mcountAssoc, and cdbCleanup comes after it as the last value.
   */
  public GIVersionDetailsObject(String versionId, String imageId, String name, String externalId, String status, String position, String hashCode, String dateCreated, String provisioningStatus,
	String version,String deployedHome,String versionPatchCount,String deployedTargetCount,String homeAssocExists,String deployedHomeExists,String versionCleanup,
	String NonCurrentUpdate,String recommendedPatches,String countDestguid,String cdbCleanup) {

    mVersionId = versionId;
    mImageId = imageId;
    mName =  name;
    mExternalId = externalId;
    mStatus = status;
    mPosition = position;
    mHashCode = hashCode;
    mDateCreated = dateCreated;
    mProvisioningStatus = provisioningStatus;
	mRUVersion = version ;
	mdeployedHome = deployedHome;
	mversionPatchCount = versionPatchCount;
	mdeployedTargetCount = deployedTargetCount;
	mhomeAssocExists = homeAssocExists;
	mdeployedHomeExists = deployedHomeExists;
	mversionCleanup = versionCleanup;
	mNonCurrentUpdate = NonCurrentUpdate;
	mrecommendedPatches = recommendedPatches;
  mcountAssoc = countDestguid;
	mcdbCleanup = cdbCleanup;
  }
  
  /**
   * Leaves mRUVersion and all detail fields null, so calling toStruct on such an instance builds
   * the nine-attribute DB_GI_VERSION_OBJ.
   */
  public GIVersionDetailsObject(String versionId, String imageId, String name, String externalId, String status, String position, String hashCode, String dateCreated, String provisioningStatus) {
	  
    mVersionId = versionId;
    mImageId = imageId;
    mName =  name;
    mExternalId = externalId;
    mStatus = status;
    mPosition = position;
    mHashCode = hashCode;
    mDateCreated = dateCreated;
    mProvisioningStatus = provisioningStatus;
  } 
  
  /**
   * Builds the struct through JDBCUtil.getStruct on the given connection. The array length must
   * match the attribute count of the named database type, which is why the size and the type name
   * are chosen by the same test.
   */
  public STRUCT toStruct(Connection conn)
    throws SQLException {
    Object[] entityObj = null;
	
	// Example: if mRUVersion holds a value such as "R1", the array gets ten slots; if it is null
	// or empty, it gets nine.
	if(!ProvisioningUtil.isNullOrEmpty(mRUVersion) ) {
		entityObj = new Object[10];
	}
	else{
		entityObj = new Object[9];
	}
    STRUCT s = null;
    // Slots 0 to 8 follow the same order in both types and mirror the constructor parameter order
    // that toObject relies on.
    entityObj[0] = mVersionId;
    entityObj[1] = mImageId;
    entityObj[2] = mName;
    entityObj[3] = mExternalId;
    entityObj[4] = mStatus;
    entityObj[5] = mPosition;
    entityObj[6] = mHashCode;
    entityObj[7] = mDateCreated;
    entityObj[8] = mProvisioningStatus;
    
	// Repeats the allocation test so that the tenth slot is written only when it was allocated.
	if(!ProvisioningUtil.isNullOrEmpty(mRUVersion) ) {
		entityObj[9] = mRUVersion;
		s = JDBCUtil.getStruct(conn,"DB_GI_VER_RELEASE_OBJ",entityObj);
	}
	else{
		s = JDBCUtil.getStruct(conn,"DB_GI_VERSION_OBJ", entityObj);
	}
    return s;
  }
  
  /**
   * Rebuilds an instance purely by position: j advances once per cast, so the attribute order in
   * the struct must match the constructor parameter order exactly.
   */
  public static GIVersionDetailsObject toObject(STRUCT s)
    throws SQLException {
    int j = 0;
    Object[] cols = s.getAttributes();
    GIVersionDetailsObject obj = null;
	int lengeth = cols.length;
	// A struct with nine attributes maps to the short constructor; every other length goes to the
	// twenty-argument constructor, which reads cols[0] through cols[19].
	if(lengeth == 9){
		// The sixth attribute is cast to BigDecimal and the eighth to Timestamp, so a null in
		// either throws NullPointerException; Timestamp.toString gives the JDBC escape form
		// yyyy-mm-dd hh:mm:ss.fffffffff.
		obj = new GIVersionDetailsObject((String)cols[j++], (String)cols[j++], 
                                   (String)cols[j++], (String)cols[j++], 
								   (String)cols[j++], 
                                   ((BigDecimal)cols[j++]).toString(), (String)cols[j++], 
								   ((Timestamp)cols[j++]).toString(), (String)cols[j++]);
	}
	else {
		// After the same first nine, attributes 9 to 19 are cast to String in order, landing in
		// version, deployedHome and onward through cdbCleanup.
		obj = new GIVersionDetailsObject((String)cols[j++], (String)cols[j++], 
                                   (String)cols[j++], (String)cols[j++], 
								   (String)cols[j++], 
                                   ((BigDecimal)cols[j++]).toString(), (String)cols[j++], 
								   ((Timestamp)cols[j++]).toString(), (String)cols[j++],(String)cols[j++],
								   (String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],
								   (String)cols[j++],(String)cols[j++],(String)cols[j++],(String)cols[j++],
								   (String)cols[j++],(String)cols[j++]);
		
	}
    return obj;
  }


  public void setMVersionId(String mVersionId) {
    this.mVersionId = mVersionId;
  }

  public String getMVersionId() {
    return mVersionId;
  }

  public void setMImageId(String mImageId) {
    this.mImageId = mImageId;
  }

  public String getMImageId() {
    return mImageId;
  }

  public void setMName(String mName) {
    this.mName = mName;
  }

  public String getMName() {
    return mName;
  }

  public void setMExternalId(String mExternalId) {
    this.mExternalId = mExternalId;
  }

  public String getMExternalId() {
    return mExternalId;
  }

  public void setMStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  public String getMStatus() {
    return mStatus;
  }

  public void setMPosition(String mPosition) {
    this.mPosition = mPosition;
  }

  public String getMPosition() {
    return mPosition;
  }

  public void setMHashCode(String mHashCode) {
    this.mHashCode = mHashCode;
  }

  public String getMHashCode() {
    return mHashCode;
  }

  public void setMDateCreated(String mDateCreated) {
    this.mDateCreated = mDateCreated;
  }

  public String getMDateCreated() {
    return mDateCreated;
  }

  public void setMProvisioningStatus(String mProvisioningStatus) {
    this.mProvisioningStatus = mProvisioningStatus;
  }

  public String getMProvisioningStatus() {
    return mProvisioningStatus;
  }

    /**
     * Changing this switches the database type and array size used by the next toStruct call.
     */
    public void setMRUVersion(String mRUVersion) {
        this.mRUVersion = mRUVersion;
    }

    public String getMRUVersion() {
        return mRUVersion;
    }
	
	/**
	 * There is one shared field per constant, so this replaces the value seen by getDRAFT and by
	 * every other reader of DRAFT.
	 */
	public static void setDRAFT(String DRAFT) {
        GIVersionDetailsObject.DRAFT = DRAFT;
    }

    public static String getDRAFT() {
        return DRAFT;
    }

    public static void setRETIRED(String RETIRED) {
        GIVersionDetailsObject.RETIRED = RETIRED;
    }

    public static String getRETIRED() {
        return RETIRED;
    }

    public static void setACTIVE(String ACTIVE) {
        GIVersionDetailsObject.ACTIVE = ACTIVE;
    }

    public static String getACTIVE() {
        return ACTIVE;
    }

    public static void setREADY(String READY) {
        GIVersionDetailsObject.READY = READY;
    }

    public static String getREADY() {
        return READY;
    }

    public static void setCURRENT(String CURRENT) {
        GIVersionDetailsObject.CURRENT = CURRENT;
    }

    public static String getCURRENT() {
        return CURRENT;
    }

    public static void setPROVISIONING_IN_PROGRESS(String PROVISIONING_IN_PROGRESS) {
        GIVersionDetailsObject.PROVISIONING_IN_PROGRESS = PROVISIONING_IN_PROGRESS;
    }

    public static String getPROVISIONING_IN_PROGRESS() {
        return PROVISIONING_IN_PROGRESS;
    }	

    public void setMdeployedHome(String mdeployedHome) {
        this.mdeployedHome = mdeployedHome;
    }

    public String getMdeployedHome() {
        return mdeployedHome;
    }

    public void setMversionPatchCount(String mversionPatchCount) {
        this.mversionPatchCount = mversionPatchCount;
    }

    public String getMversionPatchCount() {
        return mversionPatchCount;
    }

    public void setMdeployedTargetCount(String mdeployedTargetCount) {
        this.mdeployedTargetCount = mdeployedTargetCount;
    }

    public String getMdeployedTargetCount() {
        return mdeployedTargetCount;
    }

    public void setMhomeAssocExists(String mhomeAssocExists) {
        this.mhomeAssocExists = mhomeAssocExists;
    }

    public String getMhomeAssocExists() {
        return mhomeAssocExists;
    }

    public void setMdeployedHomeExists(String mdeployedHomeExists) {
        this.mdeployedHomeExists = mdeployedHomeExists;
    }

    public String getMdeployedHomeExists() {
        return mdeployedHomeExists;
    }

    public void setMversionCleanup(String mversionCleanup) {
        this.mversionCleanup = mversionCleanup;
    }

    public String getMversionCleanup() {
        return mversionCleanup;
    }

    public void setMNonCurrentUpdate(String mNonCurrentUpdate) {
        this.mNonCurrentUpdate = mNonCurrentUpdate;
    }

    public String getMNonCurrentUpdate() {
        return mNonCurrentUpdate;
    }

    public void setMrecommendedPatches(String mrecommendedPatches) {
        this.mrecommendedPatches = mrecommendedPatches;
    }

    public String getMrecommendedPatches() {
        return mrecommendedPatches;
    }

    public void setMcdbCleanup(String mcdbCleanup) {
        this.mcdbCleanup = mcdbCleanup;
    }

    public String getMcdbCleanup() {
        return mcdbCleanup;
    }	

    /**
     * Holds the value that the long constructor receives as countDestguid.
     */
    public void setMcountAssoc(String mcountAssoc) {
        this.mcountAssoc = mcountAssoc;
    }

    public String getMcountAssoc() {
        return mcountAssoc;
    }

}
