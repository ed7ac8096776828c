package oracle.sysman.emai.model.bi.valueobject;

import java.util.List;

/**
 * Value object for a data source; its pools are held in a ConnectionPools object that the setter
 * replaces wholesale.
 */
public interface DataSource
{
    /**
     * Sets the name of the DataSource.
     * 
     * @param name
     *            The name of the Data Source.
     */
    public void setName(String name);

    /**
     * Gets the name of the DataSource.
     * 
     * @return The name of the DataSource.
     */
    public String getName();

    /**
     * Sets the type of the DataSource.
     * 
     * @param type
     *            The type of the DataSource.
     */
    public void setType(String type);

    /**
     * Gets the type of the DataSource.
     * 
     * @return The type of the DataSource.
     */
    public String getType();

    /**
     * Sets the valid types of the DataSource.
     * 
     * @param validTypes
     *            The valid types of the DataSource.
     */
    public void setValidTypes(List<String> validTypes);

    /**
     * Gets the valid types of the DataSource.
     * 
     * @return The valid types of the DataSource.
     */
    public List<String> getValidTypes();

    /**
     * Gets the DataSource's list of ConnectionPools.
     * 
     * @return The DataSource's list of ConnectionPools.
     */
    public ConnectionPools getConnectionPools();

    /**
     * Sets the DataSource's list of ConnectionPools.
     * 
     * @param connectionPools
     *            The DataSource's list of ConnectionPools.
     */
    public void setConnectionPools(ConnectionPools connectionPools);
}
