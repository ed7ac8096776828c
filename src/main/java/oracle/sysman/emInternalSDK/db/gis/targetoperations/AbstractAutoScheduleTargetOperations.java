/*
 * Base for checks that decide whether an auto-scheduled target operation may run: each subclass
 * implements validateAutoScheduleOperation to query the repository through getConnection, then
 * calls updateOperationtatus to append a TargetOperations result to the caller's list.
 */
package oracle.sysman.emInternalSDK.db.gis.targetoperations;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

public  abstract class AbstractAutoScheduleTargetOperations {
	
	/**
	 * The subclasses here declare their own targetName and targetType, which hide these fields, so
	 * their constructors set only their own copies.
	 */
	protected String targetName;
	protected String targetOperation;
	protected String targetType;
	/**
	 * Property name that DeployOperation passes when reading the destination home location.
	 */
	protected static  String LOCATION = "LOCATION";
	protected   final  static Log4jLogger  logger = Log4jLogger.getInstance(AbstractAutoScheduleTargetOperations.class);
	
    public AbstractAutoScheduleTargetOperations() {
		
	}
	
	public AbstractAutoScheduleTargetOperations(String targetName, String operation) {		
		this.targetName      = targetName;
		this.targetOperation = operation;
	}
	public AbstractAutoScheduleTargetOperations(String targetName, String targetType,
			String operation) {
		this.targetName = targetName;
		this.targetOperation = operation;
		this.targetType= targetType;
	}

	/**
	   * Retrieve the connection object from the current EM SDK Execution Context
	   * @return Connection object
	   * @throws SQLException
	   */
	  protected Connection getConnection() throws SQLException {
	    // Fetches the connection from the current execution context on every call rather than
	    // caching it.
	    return EMExecutionContext.getExecutionContext().getConnection();    
	  }
	  
	  /**
		 * validate the request for auto schedule
		 */
	  public abstract void validateAutoScheduleOperation(List<TargetOperations> targetOperation);
	  
	  
	  /**
	   * Update the operation status
	   * @param operationInProgressStatus
	   */
	  protected abstract void updateOperationtatus(List<TargetOperations> tgtOpList,boolean operationInProgressStatus,String maintWindowId);	
}
