package oracle.sysman.emai.model.bi.valueobject;

/**
 * Value object for one connection pool of a data source; it carries its credentials as plain
 * strings.
 */
public interface ConnectionPool
{
    /**
     * Gets the name of the ConnectionPool.
     * 
     * @return The name of the ConnectionPool.
     */
    public String getName();
    
    /**
     * Sets the name of the ConnectionPool.
     * 
     * @param name
     *            The name of the ConnectionPool.
     */
    public void setName(String name);
    
    /**
     * Gets the call interface associated with the ConnectionPool.
     * 
     * @return The call interface associated with the ConnectionPool.
     */
    public String getCallInterface();
    
    /**
     * Sets the call interface associated with the ConnectionPool.
     * 
     * @param callInterface
     *            The call interface associated with the ConnectionPool.
     */
    public void setCallInterface(String callInterface);
    
    /**
     * Gets the data source name associated with the ConnectionPool.
     * 
     * @return The data source name associated with the ConnectionPool.
     */
    public String getDataSourceName();

    /**
     * Sets the data source name associated with the ConnectionPool.
     * 
     * @param dataSourceName
     *            The data source name associated with the ConnectionPool.
     */
    public void setDataSourceName(String dataSourceName);
    
    /**
     * Gets the username associated with the ConnectionPool.
     * 
     * @return The username associated with the ConnectionPool.
     */
    public String getUsername();

    /**
     * Sets the username associated with the ConnectionPool.
     * 
     * @param username
     *            The username associated with the ConnectionPool.
     */
    public void setUsername(String username);
    
    /**
     * Gets the password associated with the ConnectionPool.
     * 
     * @return The password associated with the ConnectionPool.
     */
    public String getPassword();

    /**
     * Sets the password associated with the ConnectionPool.
     * 
     * @param password
     *            The password associated with the ConnectionPool.
     */
    public void setPassword(String password);
    
    /**
     * Gets the maximum number of connections associated with the ConnectionPool.
     * 
     * @return The maximum number of connections associated with the ConnectionPool.
     */
    public int getMaximumConnections();

    /**
     * Sets the maximum number of connections associated with the ConnectionPool.
     * 
     * @param maximumConnections
     *            The maximum number of connections associated with the ConnectionPool.
     */
    public void setMaximumConnections(int maximumConnections);
    
    /**
     * Gets the description of the ConnectionPool.
     * 
     * @return The description of the ConnectionPool.
     */
    public String getDescription();

    /**
     * Sets the description of the ConnectionPool.
     * 
     * @param description
     *            The description of the ConnectionPool.
     */
    public void setDescription(String description);
}
