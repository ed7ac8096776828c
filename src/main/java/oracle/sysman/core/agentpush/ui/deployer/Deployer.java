package oracle.sysman.core.agentpush.ui.deployer;

import oracle.sysman.core.agentpush.ui.deployfwk.DeploymentContext;

/**
 * This interface is for a generic deployer. It has a method deploy which will be
 * passed the deployment context corresponding to the deployer. 
 *
 */
public interface Deployer 
{
     // Constants
	 public static final String STATUS_SUC =  "SUCCESS" ;
	 /**
	  * Status strings written to the deployment record and the context; deployers pass the same
	  * literal values.
	  */
	 public static final String STATUS_FAIL = "FAILED" ;
	 public static final String STATUS_NE = "NOT_EXECUTED" ;
	 public static final String STATUS_IP = "IN_PROGRESS" ;	
	 public static final String STATUS_NA = "NOT_AVAILABLE" ;	
	 public static final String MASTER = "MASTER";
	 public static final String REST = "REST";
	 public static final String ALL = "ALL";
	 /**
	  * Scope values HOST, ROW and GLOBAL name the reach of a setting; they are only declared here.
	  */
	 public static final String SCOPE_HOST = "HOST";
	 public static final String SCOPE_ROW = "ROW";
	 public static final String SCOPE_GLOBAL = "GLOBAL";
	 
	 
	 
	
	 /** Method to start the appropriate deployer process.
	 * 	@param dc Deployment Context Information
	 */
	 public void deploy(DeploymentContext dc);
	 
}
