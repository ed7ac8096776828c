/*
 * Holds a message-driven bean's descriptor settings. These are four strings (resource adapter JNDI
 * name, destination JNDI name, connection factory JNDI name and provider URL), four int timing and
 * batching values, and a connector-based flag. The strings start null and the flag starts false.
 * The ints start at 10 seconds polling, 1 message per transaction, 5 seconds initial suspend and
 * 60 seconds maximum suspend.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbMessageDrivenDescriptorBean extends ConsoleValueObject
{
	private String resourceAdapterJNDIName;

	private String destinationJNDIName;

	private String providerUrl;

	private String connectionFactoryJNDIName;

	/**
	 * These int defaults apply only to a newly built object. A setter stores whatever it is given,
	 * including 0 or a negative number. No setter compares initSuspendSeconds with
	 * maxSuspendSeconds.
	 */
	private int jmsPollingIntervalSeconds = 10;

	private int maxMessagesInTransaction = 1;

	private int initSuspendSeconds = 5;

	private int maxSuspendSeconds = 60;

	/**
	 * Left at the Java default of false. The flag sits beside the JNDI name fields, and no rule
	 * here decides which of those names apply when it is true or false.
	 */
	private boolean connectorBasedMDB;

	public String getConnectionFactoryJNDIName()
	{
		return connectionFactoryJNDIName;
	}

	public void setConnectionFactoryJNDIName(String connectionFactoryJNDIName)
	{
		this.connectionFactoryJNDIName = connectionFactoryJNDIName;
	}

	public boolean isConnectorBasedMDB()
	{
		return connectorBasedMDB;
	}

	public void setConnectorBasedMDB(boolean connectorBasedMDB)
	{
		this.connectorBasedMDB = connectorBasedMDB;
	}

	public String getDestinationJNDIName()
	{
		return destinationJNDIName;
	}

	public void setDestinationJNDIName(String destinationJNDIName)
	{
		this.destinationJNDIName = destinationJNDIName;
	}

	public int getMaxMessagesInTransaction()
	{
		return maxMessagesInTransaction;
	}

	public void setMaxMessagesInTransaction(int maxMessagesInTransaction)
	{
		this.maxMessagesInTransaction = maxMessagesInTransaction;
	}

	public int getInitSuspendSeconds()
	{
		return initSuspendSeconds;
	}

	public void setInitSuspendSeconds(int initSuspendSeconds)
	{
		this.initSuspendSeconds = initSuspendSeconds;
	}

	public int getJmsPollingIntervalSeconds()
	{
		return jmsPollingIntervalSeconds;
	}

	public void setJmsPollingIntervalSeconds(int jmsPollingIntervalSeconds)
	{
		this.jmsPollingIntervalSeconds = jmsPollingIntervalSeconds;
	}

	public int getMaxSuspendSeconds()
	{
		return maxSuspendSeconds;
	}

	public void setMaxSuspendSeconds(int maxSuspendSeconds)
	{
		this.maxSuspendSeconds = maxSuspendSeconds;
	}

	public String getProviderUrl()
	{
		return providerUrl;
	}

	public void setProviderUrl(String providerUrl)
	{
		this.providerUrl = providerUrl;
	}

	public String getResourceAdapterJNDIName()
	{
		return resourceAdapterJNDIName;
	}

	public void setResourceAdapterJNDIName(String resourceAdapterJNDIName)
	{
		this.resourceAdapterJNDIName = resourceAdapterJNDIName;
	}
}
