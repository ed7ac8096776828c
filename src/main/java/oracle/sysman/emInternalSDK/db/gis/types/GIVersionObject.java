/*
 * Carries the core fields of one version record and converts it to and from an Oracle JDBC STRUCT,
 * using the same mapping as GIVersionDetailsObject but without its deployment and cleanup fields.
 * toStruct sends nine attributes as DB_GI_VERSION_OBJ, or ten as DB_GI_VER_RELEASE_OBJ when the RU
 * version is set. toObject reads nine attributes, or ten for any other length, in positional
 * order.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIVersionObject {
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
   * Decides the struct size and type in toStruct; it stays null after the nine-argument
   * constructor.
   */
  private String mRUVersion;
    
  /**
   * Public, non-final statics shared across all instances; this class has no setters for them, but
   * direct assignment still changes them for every caller.
   */
  public static String DRAFT = "DRAFT";
  public static String RETIRED = "RETIRED";
  public static String ACTIVE = "ACTIVE";
  public static String READY = "READY";
  public static String CURRENT 			= "CURRENT";
  public static String PROVISIONING_IN_PROGRESS = "PROVISIONING_IN_PROGRESS";
    
  public GIVersionObject(String versionId, String imageId, String name, String externalId, String status, String position, String hashCode, String dateCreated, String provisioningStatus) {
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
    * Same as the nine-argument form plus the RU version, matching the ten-attribute read in
    * toObject.
    */
   public GIVersionObject(String versionId, String imageId, String name, String externalId, String status, String position, String hashCode, String dateCreated, String provisioningStatus,String version) {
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
		
  } 
  
  /**
   * Example: with mRUVersion null or empty, the array holds slots 0 to 8 and goes to
   * DB_GI_VERSION_OBJ; with a value set, slot 9 carries it and the type is DB_GI_VER_RELEASE_OBJ.
   * The array length must equal the type's attribute count.
   */
  public STRUCT toStruct(Connection conn)
    throws SQLException {
    Object[] entityObj = null;
	
	if(!ProvisioningUtil.isNullOrEmpty(mRUVersion) ) {
		entityObj = new Object[10];
	}
	else{
		entityObj = new Object[9];
	}
	
    STRUCT s = null;
    entityObj[0] = mVersionId;
    entityObj[1] = mImageId;
    entityObj[2] = mName;
    entityObj[3] = mExternalId;
    entityObj[4] = mStatus;
    entityObj[5] = mPosition;
    entityObj[6] = mHashCode;
    entityObj[7] = mDateCreated;
    entityObj[8] = mProvisioningStatus;
    // Uses the same test as the allocation, so slot 9 is written only into a ten-slot array.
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
   * Reads by position, with j incremented per cast. Position is converted from BigDecimal and the
   * creation date from Timestamp, so a null in either throws NullPointerException.
   */
  public static GIVersionObject toObject(STRUCT s)
    throws SQLException {
    int j = 0;
    Object[] cols = s.getAttributes();
    GIVersionObject obj = null;
	int lengeth = cols.length;
	// Any length other than nine is read as exactly ten attributes; attributes beyond the tenth
	// are not read.
	if(lengeth == 9){
		obj = new GIVersionObject((String)cols[j++], (String)cols[j++], 
                                   (String)cols[j++], (String)cols[j++], 
								   (String)cols[j++], 
                                   ((BigDecimal)cols[j++]).toString(), (String)cols[j++], 
								   ((Timestamp)cols[j++]).toString(), (String)cols[j++]);
	}
	else {
		obj = new GIVersionObject((String)cols[j++], (String)cols[j++], 
                                   (String)cols[j++], (String)cols[j++], 
								   (String)cols[j++], 
                                   ((BigDecimal)cols[j++]).toString(), (String)cols[j++], 
								   ((Timestamp)cols[j++]).toString(), (String)cols[j++],(String)cols[j++]);
	}
    return obj;
  }
  
  public String getmVersionId() {
    return mVersionId;
  }
  
  public void setmVersionId(String mVersionId) {
    this.mVersionId = mVersionId;
  }

  public String getmImageId() {
    return mImageId;
  }

  public void setmImageId(String mImageId) {
    this.mImageId = mImageId;
  }

  public String getmExternalId() {
    return mExternalId;
  }

  public void setmExternalId(String mExternalId) {
    this.mExternalId = mExternalId;
  }

  public String getmStatus() {
    return mStatus;
  }

  public void setmStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  public String getmPosition() {
    return mPosition;
  }

  public void setmPosition(String mPosition) {
    this.mPosition = mPosition;
  }

  public String getmHashCode() {
    return mHashCode;
  }

  public void setmHashCode(String mHashCode) {
    this.mHashCode = mHashCode;
  }

  public String getmDateCreated() {
    return mDateCreated;
  }

  public void setmDateCreated(String mDateCreated) {
    this.mDateCreated = mDateCreated;
  }

  public String getmProvisioningStatus() {
    return mProvisioningStatus;
  }

  public void setmProvisioningStatus(String mProvisioningStatus) {
    this.mProvisioningStatus = mProvisioningStatus;
  }

  public String getmName() {
    return mName;
  }

  public void setmName(String mName) {
    this.mName = mName;
  }

    /**
     * Setting this switches the database type used by the next toStruct call.
     */
    public void setMRUVersion(String mRUVersion) {
        this.mRUVersion = mRUVersion;
    }

    public String getMRUVersion() {
        return mRUVersion;
    }
	
}
