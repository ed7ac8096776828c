/*
 * Converts four string values between a Java object and the database object type ATTACH_CDB_OBJ.
 * toStruct packs host name, target type, release version and destination CDB into a JDBC STRUCT,
 * and toObject reads a STRUCT's attributes back in that same order. Both methods and the attribute
 * order of the database type must therefore stay aligned.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class AttachCDBObject {

    String hostName;
    String targetType;
    String releaseVersion;
    String destinationCDB;

    public AttachCDBObject(String hostName, String targetType, String releaseVersion, String destinationCDB){
        this.hostName = hostName;
        this.targetType = targetType;
        this.releaseVersion = releaseVersion;
        this.destinationCDB = destinationCDB;

    }
    /**
     * Each value's position in the array decides which ATTACH_CDB_OBJ attribute it fills, and a
     * null field is handed to JDBCUtil.getStruct unchanged.
     */
    public STRUCT toStruct(Connection conn) throws SQLException {
        Object[] entityObj= new Object[4];
        entityObj[0] = this.hostName;
        entityObj[1] = this.targetType;
        entityObj[2] = this.releaseVersion;
        entityObj[3] = this.destinationCDB;

        STRUCT s = JDBCUtil.getStruct(conn,"ATTACH_CDB_OBJ", entityObj);
        return s;
    }

    /**
     * Each attribute is cast to String by position: a STRUCT with fewer than four attributes fails
     * with ArrayIndexOutOfBoundsException, and an attribute that is not a string fails with
     * ClassCastException.
     */
    public static AttachCDBObject toObject(STRUCT s) throws SQLException {

        int j=0;

        Object[] cols = s.getAttributes();

        AttachCDBObject obj = new AttachCDBObject(
        				(String)cols[j++],//hostname
        			    (String)cols[j++],//targettype
        			    (String)cols[j++],//releaseversion
        			    (String)cols[j++]// destinationCDB
        		  );
        return obj;
    }
	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}
	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return targetType;
	}

	/**
	 * @param releaseVersion the releaseVersion to set
	 */
	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}
	/**
	 * @return the releaseVersion
	 */
	public String getReleaseVersion() {
		return releaseVersion;
	}
	/**
	 * @param destinationCDB the destinationCDB to set
	 */
	public void setDestinationCDB(String destinationCDB) {
		this.destinationCDB = destinationCDB;
	}
	/**
	 * @return the destinationCDB
	 */
	public String getDestinationCDB() {
		return destinationCDB;
	}

}
