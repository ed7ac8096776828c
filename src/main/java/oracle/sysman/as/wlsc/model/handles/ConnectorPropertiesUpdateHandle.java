package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

/**
 * ConnectorPropertiesUpdateHandle derives from the ModuleHandle and represents an update to a
 * connection pool property, identified by group, instance, property name and property type.
 * 
 * This handle only manages WHAT goes where and NOT what the value should be; the values
 * themselves have to be managed by the caller.
 * 
 */
public class ConnectorPropertiesUpdateHandle extends ModuleHandle
{
    public ConnectorPropertiesUpdateHandle(final String objectIdentifier)
    {
        setType(ConnectorPropertiesUpdateHandle.class);
        setObjectIdentifier(objectIdentifier);
    }

    public ConnectorPropertiesUpdateHandle(final ObjectName objectName)
    {
        setType(ConnectorPropertiesUpdateHandle.class);
        // Pads to six components with empty strings so the getters at indexes 2 to 5 stay in
        // range.
        this.setComponents(new String[] { objectName.toString(), "", "", "", "", "" });
    }

    public ConnectorPropertiesUpdateHandle(final WLSMBeanWrapper anMBean,
                                           final String moduleUri,
                                           final String groupName, 
                                           final String instanceName,
                                           final String propertyName,
                                           final String propertyType)
    {
        setType(ConnectorPropertiesUpdateHandle.class);
        // Component order is fixed: object name, module URI, group, instance, property name,
        // property type; the getters read by these positions.
        this.setComponents(new String[] { anMBean.getObjectName().toString(), moduleUri, groupName, instanceName, propertyName, propertyType });
    }
    
    public String getGroupName()
    {
        // Index 1 holds the module URI and is read through the ModuleHandle superclass.
        return this.getComponent(2);
    }

    public String getInstanceName()
    {
        return this.getComponent(3);
    }
    
    public String getPropertyName()
    {
    	return this.getComponent(4);
    }
    
    public String getPropertyType()
    {
        return this.getComponent(5);
    }
}
