/*
 * Holds one software image record for display and moves it to and from the DB_GI_UI_OBJ database
 * object. toStruct writes the twenty fields by position through JDBCUtil.getStruct, and toObject
 * reads a STRUCT back in the same order. On the way in, toObject turns numeric, timestamp and raw
 * attributes into strings, so every field is a String. printHexBinary is the null-tolerant hex
 * helper that toObject uses for the server id; the other members are getters and setters over
 * mutable fields.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIUIObject {

        /**
         * Every field is a String, including ids, flags and dates that the database holds as
         * numbers, timestamps or raw bytes; toObject does those conversions.
         */
        private String mId;
        private String mName;
        private String mDescription;
        private String mType;
        private String mTargetType;
        private String mVersion;
        private String mCurrentVersion;
        /**
         * Holds the decimal text of a numeric attribute, so BigDecimal 42 becomes "42".
         */
        private String mPlatformId;
        private String mOwner;
        private String mStatus;
        /**
         * Both dates come from Timestamp.toString, in the form yyyy-mm-dd hh:mm:ss.fffffffff with
         * trailing fractional zeros trimmed down to at least one digit.
         */
        private String mDateCreated;
        private String mDateModified;
        private String mLastModifiedBy;
        private String mPlatformName;
        private String mFppServer;
        /**
         * Holds the uppercase hex of raw bytes, or null when the attribute is null.
         */
        private String mFppServerId;
        /**
         * Both flags are the decimal text of numeric attributes, so a stored 1 reads "1" but 1.0
         * would read "1.0"; string comparisons must allow for that.
         */
        private String mIsMarkedForDeleted;
        private String mIsDiscardedSeries;
        private String mImageOwner;
        private String mComments;


        /**
         * isDiscardedSeries is the seventeenth parameter and isMarkedForDeleted the eighteenth,
         * the reverse of the field declarations; toStruct and toObject both follow the parameter
         * order.
         */
        public GIUIObject(String id, String name, String description, String type,
                String targetType, String version, String currentVersion, String platformId, String owner, String status, String dateCreated, String dateModified, String lastModifiedBy, String platformName, String fppServer, String fppServerId, String isDiscardedSeries, String isMarkedForDeleted, 
                String imageOwner, String comments)
        {
            // Assigns every parameter unchanged, with no conversion or validation, so nulls are
            // kept as given.
            this.mId=id;
            this.mName=name;
            this.mDescription=description;
            this.mType=type;
            this.mTargetType=targetType;
            this.mVersion=version;
            this.mCurrentVersion = currentVersion;
            this.mPlatformId=platformId;
            this.mOwner=owner;
            this.mStatus=status;
            this.mDateCreated=dateCreated;
            this.mDateModified=dateModified;
            this.mLastModifiedBy=lastModifiedBy;
            this.mPlatformName=platformName;
            this.mFppServer = fppServer;
            this.mFppServerId = fppServerId;
            this.mIsMarkedForDeleted = isMarkedForDeleted;
            this.mIsDiscardedSeries=isDiscardedSeries;
            this.mImageOwner=imageOwner;
            this.mComments=comments;            
       }

        /**
         * Static, and takes the object to convert. All twenty slots are filled from the getters,
         * and their positions are the ones toObject reads back.
         */
        public static STRUCT toStruct (Connection conn, GIUIObject giObject) throws SQLException {

                Object[] entityObj = new Object[20];

                entityObj[0] = giObject.getmId();
                entityObj[1] = giObject.getmName();
                entityObj[2] = giObject.getmDescription();
                entityObj[3] = giObject.getmType();
                entityObj[4] = giObject.getmTargetType();
                entityObj[5] = giObject.getmVersion();
                entityObj[6] = giObject.getMCurrentVersion();
                entityObj[7] = giObject.getmPlatformId();
                entityObj[8] = giObject.getmOwner();
                entityObj[9] = giObject.getmStatus();
                entityObj[10] = giObject.getmDateCreated();
                entityObj[11] = giObject.getmDateModified();
                entityObj[12] = giObject.getmLastModifiedBy();
                entityObj[13] = giObject.getmPlatformName();
                entityObj[14] = giObject.getMFppServer();
                entityObj[15] = giObject.getMFppServerId();
                // Discarded-series goes to position 16 and marked-for-deletion to 17, matching the
                // constructor's parameter order.
                entityObj[16] = giObject.getMIsDiscardedSeries();
                entityObj[17] = giObject.getMIsMarkedForDeleted();
                entityObj[18] = giObject.getMImageOwner();
                entityObj[19] = giObject.getMComments();                
    
                // DB_GI_UI_OBJ names the database object type that the twenty values are packed
                // into.
                STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_UI_OBJ", entityObj);
                return s;
        }

        /**
         * Reads attributes through a running index, one position per read, so a change in the
         * database type's attribute order shifts every later field. A Java type that differs from
         * the cast at any position throws ClassCastException.
         */
        public static GIUIObject toObject(STRUCT s) throws SQLException {

                int j=0;
                // getAttributes returns the attribute values in the order the database type
                // declares them.
                Object[] cols = s.getAttributes();

                // Null handling differs by position. Plain String casts pass null through, and the
                // fpp server id goes through the null-tolerant printHexBinary. The platform id,
                // both dates and both flags call toString on the cast value, so a null in any of
                // those throws NullPointerException.
                GIUIObject obj=new GIUIObject(
                       
                         (String)cols[j++],                              //id 
                         (String)cols[j++],                              //name 
                         (String)cols[j++],                              //description 
                         (String)cols[j++],                              //type 
                         (String)cols[j++],                              //target type 
                         (String)cols[j++],                              //version 
                         (String)cols[j++],                              //current version 
                         ((BigDecimal)cols[j++]).toString(),             //platformId
                         (String)cols[j++],                              //owner 
                         (String)cols[j++],                              //status 
                         ((Timestamp)cols[j++]).toString(),                              //dateCreated 
                         ((Timestamp)cols[j++]).toString(),                              //dateModified 
                         (String)cols[j++],                              //lastModifiedBy
                         (String)cols[j++],                              //platformName
                         (String)cols[j++],                              //fppServerName
                         printHexBinary(cols[j++]),                         //fppServerId
                         ((BigDecimal)cols[j++]).toString(),             //isDiscardedSeries
                         ((BigDecimal)cols[j++]).toString(),             //isMarkedForDeletion
                         (String)cols[j++],                              //imageOwner
                         (String)cols[j++]                               //comments                             
                    );


                        return obj;


        }


        /**
         * Returns null for null input. Any other value must be a byte array and becomes uppercase
         * hex, two characters per byte, so {0x01, 0xAB} gives "01AB"; a value of any other type
         * throws ClassCastException.
         */
        public static String printHexBinary(Object targetGuid){
               if(targetGuid != null){
                       return DatatypeConverter.printHexBinary((byte[])targetGuid);
               }
               return null;
        }

        public static void prettyPrint(List<GIUIObject> imageList){

                String[] cols={"Id", "Name", "Description", "Type", "Target Type",
                                "Version","Current Version", "Platform Id", "Owner", "Status", 
                                "Date Created", "Date Modified", "Last Modified By", "Platform Name"};

                String[][] data=new String[imageList.size()][14];
                for(int i=0; i < imageList.size(); i++){
                       for(int j=0; j < 19; j++){
                                data[i][0]=imageList.get(i).getmId();
                                data[i][1]=imageList.get(i).getmName();
                                data[i][2]=imageList.get(i).getmDescription();
                                data[i][3]=imageList.get(i).getmType();
                                data[i][4]=imageList.get(i).getmTargetType();
                                data[i][5]=imageList.get(i).getmVersion();
                                data[i][6]= (imageList.get(i).getMCurrentVersion() != null)
                                                ? imageList.get(i).getMCurrentVersion() : "";
                                data[i][7]=imageList.get(i).getmPlatformId();
                                data[i][8]=imageList.get(i).getmOwner();
                                data[i][9]=imageList.get(i).getmStatus();
                                data[i][10]=imageList.get(i).getmDateCreated();
                                data[i][11]=imageList.get(i).getmDateModified();
                                data[i][12]=imageList.get(i).getmLastModifiedBy();
                                data[i][13]=imageList.get(i).getmPlatformName();
                       }
                }

                
        }


    /**
     * @param mId the mId to set
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    /**
     * @return the mId
     */
    public String getmId() {
        return mId;
    }

    /**
     * @param mName the mName to set
     */
    public void setmName(String mName) {
        this.mName = mName;
    }

    /**
     * @return the mName
     */
    public String getmName() {
        return mName;
    }

    /**
     * @param mDescription the mDescription to set
     */
    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    /**
     * @return the mDescription
     */
    public String getmDescription() {
        return mDescription;
    }

    /**
     * @param mType the mType to set
     */
    public void setmType(String mType) {
        this.mType = mType;
    }

    /**
     * @return the mType
     */
    public String getmType() {
        return mType;
    }

    /**
     * @param mTargetType the mTargetType to set
     */
    public void setmTargetType(String mTargetType) {
        this.mTargetType = mTargetType;
    }

    /**
     * @return the mTargetType
     */
    public String getmTargetType() {
        return mTargetType;
    }

    /**
     * @param mVersion the mVersion to set
     */
    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * @return the mVersion
     */
    public String getmVersion() {
        return mVersion;
    }

    /**
     * @param mPlatformId the mPlatformId to set
     */
    public void setmPlatformId(String mPlatformId) {
        this.mPlatformId = mPlatformId;
    }

    /**
     * @return the mPlatformId
     */
    public String getmPlatformId() {
        return mPlatformId;
    }

    /**
     * @param mOwner the mOwner to set
     */
    public void setmOwner(String mOwner) {
        this.mOwner = mOwner;
    }

    /**
     * @return the mOwner
     */
    public String getmOwner() {
        return mOwner;
    }

    /**
     * @param mStatus the mStatus to set
     */
    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * @return the mStatus
     */
    public String getmStatus() {
        return mStatus;
    }

    /**
     * @param mDateCreated the mDateCreated to set
     */
    public void setmDateCreated(String mDateCreated) {
        this.mDateCreated = mDateCreated;
    }

    /**
     * @return the mDateCreated
     */
    public String getmDateCreated() {
        return mDateCreated;
    }
    /**
     * @param mDateModified the mDateModified to set
     */
    public void setmDateModified(String mDateModified) {
        this.mDateModified = mDateModified;
    }

    /**
     * @return the mDateModified
     */
    public String getmDateModified() {
        return mDateModified;
    }
        
    /**
     * @param mLastModifiedBy the mLastModifiedBy to set
     */
    public void setmLastModifiedBy(String mLastModifiedBy) {
        this.mLastModifiedBy = mLastModifiedBy;
    }

    /**
     * @return the mLastModifiedBy
     */
    public String getmLastModifiedBy() {
        return mLastModifiedBy;
    }

    /**
     * @param mPlatformName the mPlatformName to set
     */
    public void setmPlatformName(String mPlatformName) {
        this.mPlatformName = mPlatformName;
    }

    /**
     * @return the mPlatformName
     */
    public String getmPlatformName() {
        return mPlatformName;
    }

    /**
     * @param mCurrentVersion the mCurrentVersion to set
     */
    public void setMCurrentVersion(String mCurrentVersion) {
        // The current version may be null; toStruct passes it on unchanged at position 6.
        this.mCurrentVersion = mCurrentVersion;
    }

    /**
     * @return the mCurrentVersion
     */
    public String getMCurrentVersion() {
        return mCurrentVersion;
    }

    /**
     * toObject fills the fpp server name from position 14 and its id from position 15.
     */
    public void setMFppServer(String mFppServer) {
        this.mFppServer = mFppServer;
    }

    public String getMFppServer () {
        return mFppServer;
    }

    public void setMFppServerId(String mFppServerId) {
        this.mFppServerId = mFppServerId;
    }

    public String getMFppServerId () {
        return mFppServerId;
    }

    public void setMIsMarkedForDeleted(String mIsMarkedForDeleted) {
        this.mIsMarkedForDeleted = mIsMarkedForDeleted;
    }

    public String getMIsMarkedForDeleted () {
        return mIsMarkedForDeleted;
    }
    
    public void setMIsDiscardedSeries(String mIsDiscardedSeries) {
        this.mIsDiscardedSeries = mIsDiscardedSeries;
    }

    public String getMIsDiscardedSeries () {
        return mIsDiscardedSeries;
    }
    
    /**
     * Image owner and comments occupy the last two positions, 18 and 19, in both conversions.
     */
    public void setMImageOwner(String mImageOwner) {
        this.mImageOwner = mImageOwner;
    }

    public String getMImageOwner () {
        return mImageOwner;
    }    
    public void setMComments(String mComments) {
        this.mComments = mComments;
    }

    public String getMComments () {
        return mComments;
    }       
                    


}
