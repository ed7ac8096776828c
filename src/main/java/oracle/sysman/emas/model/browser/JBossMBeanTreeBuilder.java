package oracle.sysman.emas.model.browser;

import java.util.Hashtable;

import javax.management.ObjectName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * A class which provides a hierarchic view of a set of 
 * JBoss MBeans, falling back to the 'id' key property for node names
 */
public class JBossMBeanTreeBuilder extends JSR77TreeBuilder
{
	/**
	 * Logger
	 */
	private static LoggerWrapper s_log = LoggerWrapper.getLogger(JBossMBeanTreeBuilder.class);

	public JBossMBeanTreeBuilder() 
	{
		super();
	}
	
	public JBossMBeanTreeBuilder(String rootNodeLabel, JMXAccess access) 
	{
		super(rootNodeLabel, access);
	}
	
	/**
	 * Build a node label from the MBean's name, or its 'id' key property
	 * when no name is found
	 * @return mbean name element
	 */
	@Override
	public String getMBeanNodeName(ObjectName objName, Hashtable props)
	{
		// The superclass label is kept when it is non-null; the 'id' key property is only a
		// fallback.
		String nodeName = super.getMBeanNodeName(objName, props); 

		// The fallback also requires props to be non-null, so a null props table returns null even
		// when the ObjectName carries an 'id' key; the 'id' is read from objName, not from props.
		if(nodeName==null && (props!=null)) 
		{
			nodeName = objName.getKeyProperty("id");
		}

		return nodeName;
	}

}
