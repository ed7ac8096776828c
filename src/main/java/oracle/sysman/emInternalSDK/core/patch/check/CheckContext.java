package oracle.sysman.emInternalSDK.core.patch.check;

import java.sql.Connection;
import java.util.Map;

/**
 * Carries the repository connection, the user, the result handler and named parameters that the
 * checks share.
 */
public interface CheckContext {
	/**
	 * Returns a connection object to the repository database 
	 * @return a connection object
	 */
	public Connection getConnection();
	
	public String getUserName();
	
	public CheckResultHandler getCheckResultHandler();	
	
	public Map<String, Object> getParameters();
	
	public void addParam(String name, Object val);
	
	public Object getParam(String name);
}
