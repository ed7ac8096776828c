/*
 * Carries one property value: its name, value, module and the OMS id it belongs to, with
 * GLOBAL_OMS_ID (-9999) as the default id. The convenience constructors all delegate to the
 * five-argument one, which fills in "EMOMS" and GLOBAL_OMS_ID where they are omitted. The string
 * constants name the XML elements of a property-value list.
 */
package oracle.sysman.emSDK.omsproperties;

public class PropertyInstance
{
    /**
     * Same number as GLOBAL_OMS_ID, so either constant marks the default id.
     */
    public static final int OMS_ID_DEFAULT_VALUE = -9999;
    
    public static final String OMS_PROP_LIST_TAG = "OMSPropList";

    public static final String OMS_PROP_TAG = "OMSProp";

    public static final String OMS_PROP_NAME_TAG = "name";

    public static final String OMS_PROP_VALUE_TAG = "value";

    public static final int GLOBAL_OMS_ID = -9999;

    protected String m_propName = null;

    protected String m_propValue = null;

    protected String m_propModule = "EMOMS";

    protected int m_omsID = GLOBAL_OMS_ID;

    /**
     * Optional definition, set only through the five-argument constructor and null otherwise.
     */
    protected PropertyDefinition m_pd = null;

    public PropertyInstance()
    {
    }

    /**
     * Each shorter constructor fills the missing arguments with null value, module "EMOMS",
     * GLOBAL_OMS_ID and no definition.
     */
    public PropertyInstance(String name)
    {
        this(name, null, "EMOMS", GLOBAL_OMS_ID, null);
    }

    public PropertyInstance(String name, String value)
    {
        this(name, value, "EMOMS", GLOBAL_OMS_ID, null);
    }

    public PropertyInstance(String name, String value, String module)
    {
        this(name, value, module, GLOBAL_OMS_ID, null);
    }

    public PropertyInstance(String name, String value, String module,
            int omsID)
    {
        this(name, value, module, omsID, null);
    }

    public PropertyInstance(String name, String value, int omsID)
    {
        this(name, value, "EMOMS", omsID, null);
    }

    /**
     * Stores every argument as given; unlike setOmsID it applies no range check, so an id of -5 is
     * kept here.
     */
    public PropertyInstance(String name, String value, String module,
            int omsID, PropertyDefinition pd)
    {
        this.m_propName = name;
        this.m_propValue = value;
        this.m_propModule = module;
        this.m_omsID = omsID;
        this.m_pd = pd;
    }

    public void setPropertyName(String m_propName)
    {
        this.m_propName = m_propName;
    }

    public String getPropertyName()
    {
        return this.m_propName;
    }

    public void setPropertyValue(String m_propValue)
    {
        this.m_propValue = m_propValue;
    }

    public String getPropertyValue()
    {
        return this.m_propValue;
    }

    public void setPropertyModule(String m_propModule)
    {
        this.m_propModule = m_propModule;
    }

    public String getPropertyModule()
    {
        return this.m_propModule;
    }

    /**
     * For example 3 and -9999 are stored, while -1 leaves the previous id in place.
     */
    public void setOmsID(int l_omsID)
    {
        // invalid ids are silently ignored
        if (l_omsID >= 0 || l_omsID==PropertyInstance.GLOBAL_OMS_ID)
            this.m_omsID = l_omsID;
    }

    public int getOmsID()
    {
        return this.m_omsID;
    }
}
