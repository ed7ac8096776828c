/*
 * Plain holder of a target name, target type and destination CDB, set and read through accessor
 * pairs with no checks.
 */
package oracle.sysman.db.restfulapi.fleetmaint.types;

public class AttachCDBData
{
	/**
	 * The fields are package-private, so classes in this package can also read and write them
	 * directly.
	 */
	String targetName;
	String targetType;
	String DestinationCDB;


	public void setTargetName(String targetName) {
	    this.targetName = targetName;
	}

	public String getTargetName() {
	        return targetName;
	}

	public void setDestinationCDB(String DestinationCDB) {
	    this.DestinationCDB = DestinationCDB;
	}

	public String getDestinationCDB() {
	        return DestinationCDB;
	}

	public void setTargetType(String targetType) {
	    this.targetType= targetType;
	}

	public String getTargetType() {
	        return targetType;
	}
}
