/*
 * Contract for builders that turn JMX ObjectNames into MBeanNodeInfo trees and choose each node's
 * type, name and labels, together with the ObjectName key names and j2eeType values builders look
 * up.
 */
package oracle.sysman.emas.model.browser;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import javax.management.ObjectName;

/**
 * Tree builder can be used by MBeanBrowser for building the JMX tree from 
 * the ObjectNames.
 */
public interface TreeBuilder {

    /**
     * SimpleTreeBuilder reads types from j2eeType, type, then Type, and names from name, then
     * Name.
     */
    public static String OBJECT_PROP_NAME_J2EETYPE = "j2eeType";

    public static String OBJECT_PROP_NAME_NAME = "name";

    public static String OBJECT_PROP_NAME_TYPE = "type";
    
    public static String OBJECT_PROP_NAME_NAME_CAP = "Name";

    public static String OBJECT_PROP_NAME_TYPE_CAP = "Type";
    
    public static String J2EETYPE_DOMAIN = "J2EEDomain";
    
    public static String J2EETYPE_J2EESERVER = "J2EEServer";
    
    public static String J2EETYPE_J2EE_APPLICATION = "J2EEApplication";
    
    /**
     * SimpleTreeBuilder returns a one-element list holding the root node.
     */
    public List<MBeanNodeInfo> buildTree(Collection<ObjectName> mbeans);

    public boolean isManagedMBean(String mbeanName);

    public String getMBeanNodeType(ObjectName objName, Hashtable keyProps);
    
    public String getMBeanNodeName(ObjectName objName, Hashtable keyProps);
    
    public String getTreeNodeShortLabel(ObjectName objName, String type, String name);
    
    public String getTreeNodeLongLabel(ObjectName objName, String type, String name);
}
