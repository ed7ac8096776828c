package oracle.sysman.emas.model.browser;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A class which provides a hierarchic view of a set of 
 * 	WebSphere MBeans based on WSphere's name and keyProperty
 */
public class WASMBeanTreeBuilder extends JSR77TreeBuilder
{
	/**
	 * Logger
	 */
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(WASMBeanTreeBuilder.class);

	public WASMBeanTreeBuilder() 
	{
		super();
	}
	
	public WASMBeanTreeBuilder(String rootNodeLabel, JMXAccess access) 
	{
		super(rootNodeLabel, access);
	}
	
	/**
	 * Build a short node label, appending the MBean's process when present
	 * @return short node label
	 */
	@Override
	public String getTreeNodeShortLabel(ObjectName objName, String type, String name) 
	{
		// The process key is appended after the superclass label, so a server process named
		// "server1" turns "myBean" into "myBean (server1)".
		String shortLabel = super.getTreeNodeShortLabel(objName, type, name); 

		String server;

		server = objName.getKeyProperty(JMXConstants.WAS_BEAN_KEY_PROCESS_KEY);	
		// MBeans without a process key keep the plain superclass label.
		if(server!=null)
		{
			 shortLabel+= " ("+server+")";
		}

		return shortLabel;
	}

}
