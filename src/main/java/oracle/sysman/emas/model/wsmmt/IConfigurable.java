/*
 * Declares what a JMX-backed configurable object must provide: its server connection, its MBean
 * object name, its attributes read into a map, a way to write a map of attributes back, and the
 * object names of its child MBeans.
 */
package oracle.sysman.emas.model.wsmmt;

import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public interface IConfigurable
{
	public static final String ATTR_UNAVAILABLE = "Unavailable";

	public MBeanServerConnection getMBeanServerConnection();

	public String getName();

	public ObjectName getMBeanObjectName();

	public Hashtable<String, Object> getReadAttributeMap();

	public void writeAttributes(Hashtable<String, Object> attributeMap);

	public ObjectName[] getChildConfigMBean();

}
