/*
 * Holds one Exadata target row (GUID, names, release, platform, status fields and job ids) and
 * moves it to and from the DB_GI_EXADATA_TARGET_OBJ database object. toStruct lays the fields out
 * by position through JDBCUtil.getStruct, and toObject reads a STRUCT's attributes back in that
 * same order. Both methods and the database type must therefore agree on attribute positions. The
 * remaining members are plain getters and setters over mutable fields.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GIExadataTargetObject {
        /**
         * Kept as a hex string; toObject builds it by hex-encoding the raw GUID bytes.
         */
        private String mTargetGuid;
        private String mTargetName;
        private String mTargetType;
        private String mDisplayName;
        private String mExaDbMachineName;
        private String mRelease;
        private String mPlatformName;
        /**
         * Declared as a primitive int, so the no-argument constructor leaves it at 0 rather than
         * null, and toObject needs a non-null numeric attribute to fill it.
         */
        private int mCurrentStatus;
        private String mDeployStatus;
        private String mUpdateStatus;
        private String mVersionId;
        private String mDeployJobId;
        private String mUpdateJobId;

        /**
         * Leaves every String field null and mCurrentStatus at 0, for callers that fill the object
         * through the setters.
         */
        public GIExadataTargetObject() {

        }

        /**
         * The parameter order is the attribute order that toObject reads, so a new field has to go
         * in at the same position in both.
         */
        public GIExadataTargetObject(
            String guid,
            String targetName,
            String targetType,
            String displayName,
            String exaDbMachineName,
            String release,
            String platform,
            int currentStatus,
            String deployStatus,
            String updateStatus,
            String versionId,
            String deployJobId,
            String updateJobId)
        {
            this.mTargetGuid=guid;
            this.mTargetName=targetName;
            this.mTargetType=targetType;
            this.mDisplayName=displayName;
            this.mExaDbMachineName=exaDbMachineName;
            this.mRelease=release;
            this.mPlatformName=platform;
            this.mCurrentStatus=currentStatus;
            this.mDeployStatus=deployStatus;
            this.mUpdateStatus=updateStatus;
            this.mVersionId=versionId;
            this.mDeployJobId=deployJobId;
            this.mUpdateJobId=updateJobId;
       }

        /**
         * Static, and takes the object to convert. Slots 0 to 12 receive the thirteen fields in
         * constructor order, with the int status boxed to Integer. The GUID goes out as the stored
         * hex string, while toObject reads that attribute as raw bytes.
         */
        public static STRUCT toStruct (Connection conn, GIExadataTargetObject giExadataTargetObject) throws SQLException {

                Object[] entityObj = new Object[16];

                entityObj[0] = giExadataTargetObject.getMTargetGuid();
                entityObj[1] = giExadataTargetObject.getMTargetName();
                entityObj[2] = giExadataTargetObject.getMTargetType();
                entityObj[3] = giExadataTargetObject.getMDisplayName();
                entityObj[4] = giExadataTargetObject.getMExaDbMachineName();
                entityObj[5] = giExadataTargetObject.getMRelease();
                entityObj[6] = giExadataTargetObject.getMPlatformName();
                entityObj[7] = giExadataTargetObject.getMCurrentStatus();
                entityObj[8] = giExadataTargetObject.getMDeployStatus();
                entityObj[9] = giExadataTargetObject.getMUpdateStatus();
                entityObj[10] = giExadataTargetObject.getMVersionId();
                entityObj[11] = giExadataTargetObject.getMDeployJobId();
                entityObj[12] = giExadataTargetObject.getMUpdateJobId();

                STRUCT s = JDBCUtil.getStruct(conn, "DB_GI_EXADATA_TARGET_OBJ", entityObj);
                return s;
        }

        /**
         * Consumes attributes through a running index, so each read advances one position and the
         * casts must follow the database type's attribute order exactly. A different Java type at
         * any position throws ClassCastException.
         */
        public static GIExadataTargetObject toObject(STRUCT s) throws SQLException {

                // Starts at 0 and stands at 13 after the last read.
                int j=0;
                Object[] cols = s.getAttributes();

                // The GUID bytes become uppercase hex, so the bytes 0x0A and 0xFF give "0AFF". The
                // status arrives as a BigDecimal and intValue drops any fraction, so 3 stays 3 and
                // 3.7 becomes 3; a null status attribute throws NullPointerException.
                GIExadataTargetObject obj=new GIExadataTargetObject(
                            DatatypeConverter.printHexBinary((byte[])cols[j++]),          //id
                            (String)cols[j++],                              //name
                            (String)cols[j++],                              //type
                            (String)cols[j++],                              //display name
                            (String)cols[j++],                              //exadata machine name
                            (String)cols[j++],                              //release
                            (String)cols[j++],                              //platformName
                            ((BigDecimal)cols[j++]).intValue(),        //current status
                            (String)cols[j++],                               //deployStatus
                            (String)cols[j++],                               //updateStatus
                            (String)cols[j++],                               //versionId
                            (String)cols[j++],                               //deployJobId
                            (String)cols[j++]                                //updateJobId                           
                    );

                        return obj;


        }



    /**
     * @param mTargetGuid the mTargetGuid to set
     */
    public void setMTargetGuid(String mTargetGuid) {
        this.mTargetGuid = mTargetGuid;
    }

    /**
     * @return the mTargetGuid
     */
    public String getMTargetGuid() {
        return mTargetGuid;
    }

    /**
     * @param mTargetName the mTargetName to set
     */
    public void setMTargetName(String mTargetName) {
        this.mTargetName = mTargetName;
    }

    /**
     * @return the mTargetName
     */
    public String getMTargetName() {
        return mTargetName;
    }

    /**
     * @param mTargetType the mTargetType to set
     */
    public void setMTargetType(String mTargetType) {
        this.mTargetType = mTargetType;
    }

    /**
     * @return the mTargetType
     */
    public String getMTargetType() {
        return mTargetType;
    }

    /**
     * @param mDisplayName the mDisplayName to set
     */
    public void setMDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }

    /**
     * @return the mDisplayName
     */
    public String getMDisplayName() {
        return mDisplayName;
    }


    /**
     * @param mExaDbMachineName the mExaDbMachineName to set
     */
    public void setMExaDbMachineName(String mExaDbMachineName) {
        this.mExaDbMachineName = mExaDbMachineName;
    }

    /**
     * @return the mExaDbMachineName
     */
    public String getMExaDbMachineName() {
        return mExaDbMachineName;
    }
    /**
     * @param mRelease the mRelease to set
     */
    public void setMRelease(String mRelease) {
        this.mRelease = mRelease;
    }

    /**
     * @return the mRelease
     */
    public String getMRelease() {
        return mRelease;
    }

    /**
     * @param mPlatformName the mPlatformName to set
     */
    public void setMPlatformName(String mPlatformName) {
        this.mPlatformName = mPlatformName;
    }

    /**
     * @return the mPlatformName
     */
    public String getMPlatformName() {
        return mPlatformName;
    }

    /**
     * @param mDeployStatus the mDeployStatus to set
     */
    public void setMDeployStatus(String mDeployStatus) {
        this.mDeployStatus = mDeployStatus;
    }

    /**
     * @return the mDeployStatus
     */
    public String getMDeployStatus() {
        return mDeployStatus;
    }

    /**
     * @param mUpdateStatus the mUpdateStatus to set
     */
    public void setMUpdateStatus(String mUpdateStatus) {
        this.mUpdateStatus = mUpdateStatus;
    }

    /**
     * @return the mUpdateStatus
     */
    public String getMUpdateStatus() {
        return mUpdateStatus;
    }


    /**
     * @param mCurrentStatus the mCurrentStatus to set
     */
    public void setMCurrentStatus(int mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
    }

    /**
     * @return the mCurrentStatus
     */
    public int getMCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * The version id and the two job ids map to attribute positions 10 to 12 in both toStruct and
     * toObject.
     */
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

    public void setMUpdateJobId(String mUpdateJobId) {
        this.mUpdateJobId = mUpdateJobId;
    }

    public String getMUpdateJobId() {
        return mUpdateJobId;
    }
}
