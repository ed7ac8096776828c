/*
 * Holds one fleet target operation record as plain strings and converts it to and from an Oracle
 * STRUCT of DB_FLEET_TARGET_OP_OBJ. toStruct copies the eight fields into an attribute array in
 * fixed slot order. toObject reads the attributes back by position, turning the procedure
 * execution guid from raw bytes into hex text.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import javax.xml.bind.DatatypeConverter;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Maps one row of the DB_FLEET_TARGET_OP_OBJ database object type.
 */
public class DBFleetTargetOperationObject {
	
	  private String   mTargetName;
	 
	  private String   mTargetType;
	  
	  private String   mStatus;
	  
	  private String   mOperation;
	  
	  private String   mProcedureName;
	  
	  /**
	   * When the object is built by toObject this holds hex text, and toStruct sends the string on
	   * unchanged in slot 5.
	   */
	  private String   mProcedureExecutionGuid;
	  
	  /**
	   * Dates stay strings here; neither conversion parses or formats them.
	   */
	  private String   mStartDate;
	  
	  private String   mEndDate;
	  
	  public DBFleetTargetOperationObject (){}
	  
	  
	  /**
	   * Each argument is stored exactly as given, with no checks, so callers must pass the eight
	   * values by position.
	   */
	  public DBFleetTargetOperationObject(String targetName, String targetType,
			String operation, String status, String procedureName, String procedureGuid,
			 String startDate, String endDate){
		  
		  mTargetName=targetName;
		  mTargetType=targetType;
		  mStatus=status;
		  mOperation=operation;
		  mProcedureName=procedureName;
		  mProcedureExecutionGuid=procedureGuid;
		  mStartDate=startDate;
		  mEndDate=endDate;
		  
	  }
	  
	  /**
	   * Writes operation before status, matching the constructor's parameter order;
	   * the index order must follow the database type.
	   */
	  public static STRUCT toStruct(Connection conn, DBFleetTargetOperationObject fleetObject) throws SQLException {
		  
		  // There is one slot per field, eight in all, and slot i is attribute i of the database
		  // type.
		  Object[] entityObj= new Object[8];
		  entityObj[0] = fleetObject.getMTargetName();
		  entityObj[1] = fleetObject.getMTargetType();
		  entityObj[2] = fleetObject.getMOperation();
		  entityObj[3] = fleetObject.getMStatus();
		  entityObj[4] = fleetObject.getMProcedureName();
		  entityObj[5] = fleetObject.getMProcedureExecutionGuid();
		  entityObj[6] = fleetObject.getMStartDate();
		  entityObj[7] = fleetObject.getMEndDate(); 
		  STRUCT s = JDBCUtil.getStruct(conn,"DB_FLEET_TARGET_OP_OBJ", entityObj);
		  return s;
		  
	  }
	  
	  /**
	   * Attribute 2 is passed as the constructor's operation and attribute 3 as its status, the
	   * same slots toStruct writes them to.
	   */
	  public static DBFleetTargetOperationObject toObject(STRUCT s) throws SQLException {

		    // j is advanced on every read, so each cast below takes the next attribute in order; a
		    // cast throws ClassCastException if an attribute arrives as another Java type.
		    int j=0;
		    
		    // The returned array keeps the attribute order of the database type.
		    Object[] cols = s.getAttributes();
		    
		    // The sixth attribute must be a byte array; printHexBinary writes it as uppercase hex,
		    // two characters per byte, so bytes 0x0A and 0xFF become "0AFF".
		    DBFleetTargetOperationObject obj = new DBFleetTargetOperationObject(
		          					(String)cols[j++],//target_name
		          					(String)cols[j++],//target_type
		          					(String)cols[j++],//oprn
		          					(String)cols[j++],//status
		          					(String)cols[j++],//procedureName           
		          					DatatypeConverter.printHexBinary ((byte[])cols[j++]),//procedureExecutionGUID
		          					(String)cols[j++], //startDate
		          					(String)cols[j++]  //endDate
		          					   );
		      
		    return obj;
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

	  public void setMStatus(String mStatus) {
	    this.mStatus = mStatus;
	  }

	  public String getMStatus() {
	    return mStatus;
	  }

	  public void setMOperation(String mOperation) {
	    this.mOperation = mOperation;
	  }

	  public String getMOperation() {
	    return mOperation;
	  }

	  public void setMProcedureName(String mProcedureName) {
	    this.mProcedureName = mProcedureName;
	  }

	  public String getMProcedureName() {
	    return mProcedureName;
	  }

	  /**
	   * Any string is accepted; nothing here checks that it is hex.
	   */
	  public void setMProcedureExecutionGuid(String mProcedureExecutionGuid) {
	    this.mProcedureExecutionGuid = mProcedureExecutionGuid;
	  }

	  public String getMProcedureExecutionGuid() {
	    return mProcedureExecutionGuid;
	  }
	  
	  /**
	   * Start and end dates are set on their own, and nothing checks that the end comes after the
	   * start.
	   */
	  public void setMStartDate(String mStartDate) {
		  this.mStartDate = mStartDate;
	  }
	  
	  public String getMStartDate() {
		    return mStartDate;
	  } 
		  
	  public void setMEndDate(String mEndDate) {
		  this.mEndDate = mEndDate;
	  }
	  
	  public String getMEndDate() {
		    return mEndDate;
	  } 
	  

}
