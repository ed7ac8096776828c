/*
 * Maps an ensemble connection between a Producer object and a JMX MBean through the base model's
 * hooks: getConfigFromMBean builds a fresh Producer from the bean's name key and its URL
 * attribute, and setMBeanFromConfig writes the URL back. The model keeps one current Producer,
 * replaced through setConfigObj or setEnsemble and swapped for an empty one on reset.
 * testConnection separately checks whether a plain TCP socket can reach a given host and port.
 */
package oracle.sysman.emai.model.workplace;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class EnsembleModel extends ServiceConfigModelBase<Producer>
{

	public static final String BEAN_NAME = "viewScope.workplace_ensemble_config_model"; //$NON-NLS-1$
	private String CONNECTION_PROVIDER_NAME = "EnsembleConnectionProvider";

	private final static String MBEAN_OBJECTNAME_PROP_NAME = "name";
	private final static String MBEAN_PROP_URL = "URL";
	
	private final static String[] MBEAN_ATTRS = { MBEAN_PROP_URL  };

	private Producer mConfigObj;

	/**
	 * Constructor
	 */
	public EnsembleModel()
	{
		super();
		mConfigObj = new Producer();
	}

	/**
	 * Returns the configuration object for the ensemble connection
	 * 
	 * @return
	 */
	public Producer getConfigObj()
	{
		return mConfigObj;
	}

	/**
	 * Sets the configuration object for the ensemble connection
	 * 
	 * @param configObj
	 */
	public void setConfigObj(Producer configObj)
	{
		// A null argument is ignored, so the current object stays and getConfigObj never returns
		// null.
		if (configObj != null)
		{
			mConfigObj = configObj;
		}
	}
	
	public void setEnsemble(Producer configObj)
	{
		setConfigObj(configObj);
	}


	/**
	 * The provider name for the ensemble connection
	 */
	@Override
	protected String getConnectionProviderName()
	{
		return CONNECTION_PROVIDER_NAME;
	}

	/**
	 * Returns the Config object from working copy of the respective MBean PropertySet
	 */
	@Override
	protected Producer getConfigFromMBean(MBeanServerConnection mbsc, ObjectName objName) throws JMException, IOException
	{
		Producer configObj = new Producer();

		// The connection name comes from the ObjectName's name key, not from an attribute.
		configObj.setConnectionName(objName.getKeyProperty(MBEAN_OBJECTNAME_PROP_NAME));

		// Get the attributes Array
		AttributeList attrList = mbsc.getAttributes(objName, MBEAN_ATTRS);
		Attribute propAttr = null;
		
		// Iterate the attributes from Attribute List
		for (int i = 0; i < attrList.size(); i++) {
			propAttr = (Attribute) attrList.get(i);
			// Entries with a null name or value are skipped, leaving the Producer's URL unset.
			if (propAttr != null && propAttr.getName() != null && propAttr.getValue() != null ) {
				if (propAttr.getName().equals(MBEAN_PROP_URL)) {
					configObj.setEnsembleUrl((String) propAttr.getValue());
				} 
			}
		}
		configObj.setDefaultConnection(getDefaultConnection(mbsc, configObj));
		return configObj;
	}

	/**
	 * Sets the MBean PropertySet from the working copy of the Config object
	 */
	protected void setMBeanFromConfig(MBeanServerConnection mbsc, Producer configObj, ObjectName objName) throws JMException,
			IOException
	{
		AttributeList attributes = new AttributeList();
		// Only the URL is written; the connection name stays part of the ObjectName.
		attributes.add(new Attribute(MBEAN_PROP_URL, configObj.getEnsembleUrl()));
		mbsc.setAttributes(objName, attributes);
	}

	@Override
	public void reset()
	{
		super.reset();		
		setConfigObj(new Producer());
	}

	public boolean testConnection(String host, int port) throws Exception
	{
		try
		{
			Socket socket = null;
			boolean val = false;
			int timeout = 2000;
			socket = new Socket();
			// Building the address tries to resolve the host; a port outside 0 to 65535 throws
			// here and the outer catch returns false.
			SocketAddress sa = new InetSocketAddress(host, port);

			// An unresolved host skips the connect, so the method returns false.
			if (((InetSocketAddress) sa).isUnresolved())
			{
			} else
			{
				try
				{
					// Waits at most 2000 ms; a refused or timed-out connect leaves val false.
					socket.connect(sa, timeout);
					val = true;
				} catch (Exception e)
				{
				} finally
				{
					if (socket != null)
					{
						try
						{
							socket.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
			return val;
		} catch (Exception e)
		{
			return false;
		}
	}

}
