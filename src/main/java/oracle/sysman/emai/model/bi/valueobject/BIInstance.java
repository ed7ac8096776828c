package oracle.sysman.emai.model.bi.valueobject;

/**
 * Value object for one BI instance; the port range bounds are plain ints, so nothing here makes
 * the start lie below the end.
 */
public interface BIInstance
{
    /**
     * Sets the name of the Oracle BI instance.
     * 
     * @param name
     *            The name of the Oracle BI instance.
     */
    public void setName(String name);
    
    /**
     * Gets the name of the Oracle BI instance.
     * 
     * @return The name of the Oracle BI instance.
     */
    public String getName();
    
    /**
     * Sets the description of the Oracle BI instance.
     * 
     * @param description
     *            The description of the Oracle BI instance.
     */
    public void setDescription(String description);
    
    /**
     * Gets the description of the Oracle BI instance.
     * 
     * @return The description of the Oracle BI instance.
     */
    public String getDescription();
    
    /**
     * Sets the location of the instance in the cluster configuration.
     * 
     * @param host Host name of instance.
     */
    public void setHost(String host);
    
    /**
     * Returns the host name of the instance in the cluster configuration.
     * 
     * @return The host name of the instance.
     */
    public String getHost();
    
    /**
     * Sets the FMW home of the instance.
     * 
     * @param oracleInstance FMW home of instance.
     */
    public void setOracleInstance(String oracleInstance);

    /**
     * Gets the FMW home of the instance.
     * 
     * @return The FMW home of the instance.
     */
    public String getOracleInstance();
    
    /**
     * Sets the beginning value for the range of ports used by the instances running on the same host.
     * 
     * @param portRangeFrom
     *            The beginning value for the range of ports used by the Oracle BI instances running on the same host.
     */
    public void setPortRangeFrom(int portRangeFrom);
    
    /**
     * gets the beginning value for the range of ports used by the instances running on the same host.
     * 
     * @return The beginning value for the range of ports used by the instances running on the same host.
     */
    public int getPortRangeFrom();
    
    /**
     * Sets the ending, or max, value for the range of ports used by the instances running on the same host.
     * 
     * @param portRangeTo
     *            The ending, or max, value for the range of ports used by the instances running on the same host.
     */
    public void setPortRangeTo(int portRangeTo);
    
    /**
     * Gets the ending, or max, value for the range of ports used by the instances running on the same host.
     * 
     * @return The ending, or max, value for the range of ports used by the instances running on the same host.
     */
    public int getPortRangeTo();
}
