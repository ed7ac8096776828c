package oracle.sysman.csp.common.services.dao;

/**
 * Class containing constants for ids used to look up daos.
 */
public class DaoConstants 
{
	/**
	 * Names of the dao ids that ServiceImplBase users look up.
	 */
	public static final String WS_DAO_NAME_SR = "serviceRequestWsDao"; 
	public static final String WS_DAO_NAME_PROJECT = "projectWsDao";
}
