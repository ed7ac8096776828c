/*
 * Gives MBean info for registered beans straight from the connection. For a bean that is not
 * registered, it calls getMBeanInfo on the server's MBean type service, passing an interface type
 * name. That name comes from a map filled through addBeanInterface, or else from the object name's
 * Type key.
 */
package oracle.sysman.emas.model.browser;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * JMX access for WebLogic; MBean info of unregistered beans is read from the MBean type service.
 */
public class WLSJMXAccess extends JMXAccess
{      
   
	/*WLS Special*/
	public static final String SERVICE_TYPE_MBEAN_NAME="com.bea:Name=MBeanTypeService,Type=weblogic.management.mbeanservers.MBeanTypeService";
	public static final String SERVICE_TYPE_MBEAN_OP_NAME_GETMBEANINFO="getMBeanInfo";
	
    /**
     * Returns a new instance on each call; there is no caching.
     */
    public static WLSJMXAccess getInstance(MBeanServerConnection conn)
    {
        return new WLSJMXAccess(conn);
    }

   
    protected WLSJMXAccess(MBeanServerConnection conn)
    {
        super(conn);         
    }
  
        /**
         * Holds one entry per ObjectName for each instance; adding the same name again replaces
         * its interface type.
         */
        private Map<ObjectName,String> _beanInterfaceMap=new HashMap<ObjectName,String>();
        
        public void addBeanInterface(ObjectName name,String beanInterface) {
        	_beanInterfaceMap.put(name, beanInterface);
        }
        
	@Override
	public MBeanInfo getBeanInfo(ObjectName name) throws Exception {
		if (_connector.isRegistered(name)) return _connector.getMBeanInfo(name);
		String interfaceType=_beanInterfaceMap.get(name);
		if(interfaceType==null){
			// fall back to the Type key of the object name
			interfaceType=name.getKeyProperty("Type"); 
		}
		return(MBeanInfo) _connector.invoke(new ObjectName(SERVICE_TYPE_MBEAN_NAME),SERVICE_TYPE_MBEAN_OP_NAME_GETMBEANINFO,
				                                                   new Object[]{interfaceType},new String[]{String.class.getName()});
	}   
   
}
