/*
 * Lists the partition resource types that can carry overrides. Each type has a name, a top-level
 * flag, an optional base name, and three parallel arrays of attribute names, data types and secret
 * flags. Index i in the three arrays describes the same attribute, and getAttrDataType and
 * isAttributeSecret rely on that. The naming methods build list, override and create-operation
 * names from the base name when it is set, otherwise from the name. getEnumType maps either string
 * back to a constant.
 */
package oracle.sysman.as.wlsc.model.cvo.partition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.partition.AttrValueBean.AttrType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 <pre><tt>
 Resource types that can have overrides specified in a partition:
 JDBCSystemResource
 JMSSystemResource
 ForeignServer
 ForeignDestination
 ForeignConnectionFactory
 </tt></pre>
 */
public enum ResourceType
{
    /**
     * All three attributes are strings, and only Password is secret.
     */
    JDBC_SYSTEM_RESOURCE("JDBCSystemResource", true, new String[]{"Password", "URL", 
    "User"}, 
    new AttrType[]{AttrType.String, AttrType.String, AttrType.String},
    new boolean[] {true, false, false}),

    /**
     * Has no overridable attributes, so every attribute lookup falls back to String and not
     * secret.
     */
    JMS_SYSTEM_RESOURCE("JMSSystemResource", true, new String[]{}, new AttrType[]{}, new boolean[] {}),

    /**
     * The foreign types use a class-style name plus a short base name. Because they are not top
     * level, getRgtResourceListAttrNames leaves them out.
     */
    FOREIGN_SERVER_WLS("weblogic.j2ee.descriptor.wl.ForeignServerBean",
            false, "ForeignServer", 
            new String[]{"ConnectionURL",
            "InitialContextFactory",
            "JNDIPropertiesCredential"}, 
            new AttrType[]{AttrType.String, AttrType.String, AttrType.String},
            new boolean[]{false, false, true}),
            
    FOREIGN_DESTINATION_WLS("weblogic.j2ee.descriptor.wl.ForeignDestinationBean",
            false, "ForeignDestination", 
            new String[]{"RemoteJNDIName"}, 
            new AttrType[]{AttrType.String},
            new boolean[]{false}),

            FOREIGN_CONNECTION_FACTORY_WLS("weblogic.j2ee.descriptor.wl.ForeignConnectionFactoryBean",
            false, "ForeignConnectionFactory", 
            new String[]{"Username",
            "Password",
            "RemoteJNDIName"}, 
            new AttrType[]{AttrType.String, AttrType.String, AttrType.String},
            new boolean[]{false, true, false});

    private final String name; 
    private final boolean isTopLevelResource; 
    /**
     * Null for the two top-level types; when set, the naming methods use it in place of name.
     */
    private final String baseName;
    private final String [] attributeNames;
    AttrType[] attrDataTypes;
    // identifies the attributes that are Secret. The position of the boolean array correlates to the attributeNames{}.
    private boolean[] attrSecretSettings;

    private static final Logger LOG = Logger.getLogger(ResourceType.class);

    private ResourceType(String name, boolean topLevelResource, 
            String attributeNames[], AttrType[] attrDataTypes, boolean[] attrSecretSettings)
    {
        this.name = name;
        this.isTopLevelResource = topLevelResource;
        this.attributeNames = attributeNames;
        this.attrDataTypes = attrDataTypes;   
        this.baseName = null;
        this.attrSecretSettings = attrSecretSettings;
    }

    private ResourceType(String name, boolean topLevelResource, String baseName,
            String attributeNames[], AttrType[] attrDataTypes, 
            boolean[] attrSecretSettings)
    {
        this.name = name;
        this.isTopLevelResource = topLevelResource;
        this.baseName = baseName;
        this.attributeNames = attributeNames;
        this.attrDataTypes = attrDataTypes;   
        this.attrSecretSettings = attrSecretSettings;
    }

    public String getName()
    {
        return name;
    }
    
    public List<String> getAttributeNames()
    {
        return Arrays.asList(attributeNames);
    }
    
    /**
     * Pluralizes the base name, or the name if there is none: a trailing 'y' becomes "ies" and
     * anything else gains "s". For example, ForeignConnectionFactory gives
     * ForeignConnectionFactories and JDBCSystemResource gives JDBCSystemResources.
     */
    public String getRgtResourceListAttrName()
    {
        String nameString = baseName != null ? baseName : name;
        String resourceListAttrName = ""; 
        
        char last = nameString.charAt(nameString.length()-1);
        if(last == 'y')
        {
            resourceListAttrName = nameString.substring(0, nameString.length()-1) + "ies";
        }
        else
        {
            resourceListAttrName = nameString + "s";
        }
        return resourceListAttrName;
    }
    /**
     * Uses name, not baseName, so for the foreign types the result is the class-style name
     * followed by "Override".
     */
    public String getResourceOverrideName()
    {
        return name + "Override";
    }
    /**
     * For example, ForeignServer gives ForeignServerOverrides and JDBCSystemResource gives
     * JDBCSystemResourceOverrides.
     */
    public String getPartitionOvrdListAttrName()
    {
        String nameString = baseName != null ? baseName : name;
        return nameString + "Overrides";
    }
    
    public String getCreateOverrideOpName()
    {
        String nameString = baseName != null ? baseName : name;

        String opName = "";

        // For ForeignJNDI resources, the create operation name has no "Override" suffix
        if (FOREIGN_DESTINATION_WLS.name.equals(name) ||
                FOREIGN_CONNECTION_FACTORY_WLS.name.equals(name) ||
                FOREIGN_SERVER_WLS.name.equals(name)){
            opName = "create" + nameString;
        } else {
            opName = "create" + nameString + "Override";
        }
        return opName;
    }

    public AttrType getAttrDataType(String attrName)
    {
        AttrType attrType = AttrType.String;
        try
        {
            if(attrName != null)
            {
                List<String> attrNames = getAttributeNames();
                // An unknown name gives index -1, so the array access throws and the catch keeps
                // the String default; a null name also returns String.
                int i = attrNames.indexOf(attrName);
                attrType = attrDataTypes[i];                
            }            
        }catch(Exception e)
        {
            if(LOG.isFineEnabled())
            {
                LOG.fine("Exception accessing attributeDataTypes array:", e);
            }
        }
        
        return attrType;
    }
    
    /** Returns whether the attribute is secret. The setting is looked up in
     * attrSecretSettings at the position of the attribute name in attributeNames.
     * @param attrName
     * @return boolean
     */
    public boolean isAttributeSecret(String attrName)
    {
        boolean secretSetting = false;
        try
        {
            if(attrName != null)
            {
                List<String> attrNames = getAttributeNames();
                // An unknown name gives index -1, and the resulting exception is caught, so the
                // answer falls back to false; a null name also returns false.
                int i = attrNames.indexOf(attrName);
                secretSetting = attrSecretSettings[i];
            }
        }catch(Exception e)
        {
            if(LOG.isFineEnabled())
            {
                LOG.fine("Exception accessing attrSecretSettings array:", e);
            }
        }
        
        return secretSetting;
    }

    /**
     * @return String [] the names of all resource types
     */
    static public String[] names()
    {
        // Names come out in the order the constants are declared.
        String attrNames[] = new String[ResourceType.values().length];
        int index = 0;
        for(ResourceType resType: ResourceType.values())
        {
            attrNames[index++] = resType.getName();
        }
        return attrNames;
    }
    
    static public String[] getRgtResourceListAttrNames()
    {
        ArrayList<String> attrNames = new ArrayList<String>();
        for(ResourceType resType : ResourceType.values())
        {
            // Only JDBC_SYSTEM_RESOURCE and JMS_SYSTEM_RESOURCE are top level, so the result is
            // JDBCSystemResources and JMSSystemResources.
            if(resType.isTopLevelResource)
            {
                attrNames.add(resType.getRgtResourceListAttrName());
            }
        }
        return attrNames.toArray(new String[0]);
    }
    

    static public ResourceType getEnumType(String resourceNameString) {
        int index = 0;
        for (ResourceType resType : ResourceType.values()) {
            // Matches the name or the base name exactly and with case, so "ForeignServer" and the
            // class-style name both give FOREIGN_SERVER_WLS. Any other string, null included,
            // falls through to null.
            if (resType.getName().equals(resourceNameString) ||
                (resType.getBaseName() != null && 
                 resType.getBaseName().equals(resourceNameString))) {

                return resType;
            }
        }
        return null;
    }

    public String getBaseName() {
        return baseName;
    }
    
}
