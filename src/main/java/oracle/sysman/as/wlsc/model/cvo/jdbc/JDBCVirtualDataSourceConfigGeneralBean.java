/*
 * Holds the general settings of one configuration page: a name string, an algorithm type, a
 * failover flag, a callback handler name and a test frequency in seconds. Every value is stored
 * and returned as given.
 */
package oracle.sysman.as.wlsc.model.cvo.jdbc;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class JDBCVirtualDataSourceConfigGeneralBean extends ConsoleValueObject
{
	private String jndiName;
	private String algorithmType;
	private boolean failoverRequestIfBusy;
	private String connectionPoolFailoverCallbackHandler;
	private int testFrequencySeconds;

	public JDBCVirtualDataSourceConfigGeneralBean()
	{
	}
	
	/**
	 * The accessors are named getJNDINames and setJNDINames while the field is jndiName. Bean
	 * tools therefore see a property called JNDINames, and both accessors read and write this
	 * single string.
	 */
	public String getJNDINames()
	{
		return jndiName;
	}
	
	public void setJNDINames( String value)
	{
		this.jndiName=value;
	}
    public String getAlgorithmType()
    {
		return algorithmType;
	}
	
	public void setAlgorithmType( String value)
	{
		this.algorithmType=value;
	}    
    public boolean isFailoverRequestIfBusy()
    {
		return failoverRequestIfBusy;
	}
	
	public void setFailoverRequestIfBusy( boolean value)
	{
		this.failoverRequestIfBusy=value;
	}
	  public String getConnectionPoolFailoverCallbackHandler()
	{
		return connectionPoolFailoverCallbackHandler;
	}
	
	public void setConnectionPoolFailoverCallbackHandler( String value)
	{
		this.connectionPoolFailoverCallbackHandler=value;
	}    
    public int getTestFrequencySeconds(){
		return testFrequencySeconds;
	}

	/**
	 * Stores any int, including zero or a negative value; no range is enforced here.
	 */
	public void setTestFrequencySeconds(int testFrequencySeconds){
		this.testFrequencySeconds = testFrequencySeconds;
	}
}
