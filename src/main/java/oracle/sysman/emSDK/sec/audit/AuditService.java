package oracle.sysman.emSDK.sec.audit;

import java.sql.SQLException;

/**
 * 
 *    AuditService is the interface for audit service for the Enterprise Manager Common Platform.
 **/
public interface AuditService
{
	/**
	 * Audit transaction modifiers.
	 */
	public static final int TRANSACTIONAL = 0;
	
	public static final int AUTONOMOUS = 1;
	
	/**
	 * Audit status types 
	 */
	public static final String SUCCESS = "SUCCESS";
	public static final String FAILURE = "FAILURE";
  
	/**
	 *	Returns true if audit is on for the operation name.
	 * @param operation Operation whose audit status is desired.   
	 */
	public boolean isAuditOn(String operation);
  
	/**
	 *	Inserts an entry in to the audit table. 
	 *	transaction can be TRANSACTIONAL or AUTONOMOUS.
	 * @param   	auditRec    Record from user.
	 */
	public void auditLog(AuditRecord auditRec, int transaction) throws SQLException;
}
