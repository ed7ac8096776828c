package oracle.sysman.cat.cba.services.common;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class holds various context objects like database connection,locale,resource bundle etc. 
 * which are needed to be shared across cba services.
 *
 */
public class CBAServiceContext {
	
	/**
	 * Connection to the repository
	 */
	private Connection m_connection;
	
	/**
	 * The running user
	 */
	private String m_user;
	
	/**
	 * Locale for this context
	 */
	private Locale m_locale;
	
	/**
	 * Resource Bundle
	 */
	private ResourceBundle m_resourceBundle;
	
	/**
	 * Stores the four objects as given, with no null checks, so any of them may be null until set
	 * later.
	 */
	public CBAServiceContext(Connection connection,String m_user,Locale m_locale,ResourceBundle m_resourceBundle) {
		this.m_connection = connection;
		this.m_user = m_user;
		this.m_locale = m_locale;
		this.m_resourceBundle = m_resourceBundle;
	}
	
	/**
	 * This is used to set the Connection object for the service
	 * @param connection
	 */
	public void setConnection(Connection connection) {
		// Replacing the connection affects every service still holding this context, since they
		// read it through this object.
		this.m_connection = connection; 
	}

	/**
	 * This is used to get the Connection object for the service
	 * 
	 * @return Connection
	 */
	public Connection getConnection() {
		return m_connection;
	}

	/**
	 * This is used to set the Locale 
	 * @param locale
	 */
	public void setLocale(Locale locale) {
		this.m_locale = locale;
	}
	/**
	 * This is used to get the Locale
	 * 
	 * @return locale
	 */
	public Locale getLocale() {
		return m_locale;
	}
	/**
	 * This is used to set the ResourceBundle
	 * @param resourceBundle
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.m_resourceBundle = resourceBundle;
	}
	/**
	 * This is used to get the ResourceBundle 
	 * 
	 * @return ResourceBundle
	 */
	public ResourceBundle getResourceBundle() {
		return m_resourceBundle;
	}
	/**
	 * Sets the user/owner
	 * 
	 * @param user
	 */
	public void setUser(String user) {
		// The user is kept only as a plain string; nothing here checks it against the connection.
		m_user = user;
	}
	
	/**
	 * Returns the user/owner
	 * 
	 * @return user
	 */
	public String getUser() {
		return m_user;
	}
}
