/*
 * Holds the metadata describing one configurable property: its name, display text, module,
 * resource bundle, group, change listener, scope, data type, restart need, category, numeric range
 * and allowed values. Fields start with defaults, so a definition built from a sparse XML entry is
 * still complete. The string constants are the element names the definition-file parser matches
 * against to decide which setter gets an element's text. The numeric range accessors check the
 * data type first, so the data type must be set to NUMBER before a range is stored or read.
 */
package oracle.sysman.emSDK.omsproperties;

import java.util.Vector;

import oracle.sysman.resources.emSDK.oms.OmsErrMsgID;

public class PropertyDefinition
{

    /**
     * Element names matched case-sensitively with String.equals by the parser. PropDefList wraps
     * the file, each PropDef wraps one definition, and the remaining names are PropDef's child
     * elements, so a file must use these exact spellings.
     */
    public static final String PROP_DEF_LIST_TAG = "PropDefList";

    public static final String PROP_DEF_TAG = "PropDef";

    public static final String PROP_DEF_NAME_TAG = "name";

    public static final String PROP_DEF_DIS_NAME_TAG = "displayName";
    
    public static final String PROP_DEF_DIS_NAME_NLS_TAG = "displayNameNLSid";

    public static final String PROP_DEF_DES_TAG = "description";

    public static final String PROP_DEF_MOD_TAG = "module";
    
    public static final String PROP_DEF_RES_BUNDLE_TAG = "resourseBundle";

    public static final String PROP_DEF_SCOPE_TAG = "scope";

    public static final String PROP_DEF_DATA_TAG = "dataType";

    public static final String PROP_DEF_REQ_RESTART_TAG = "requireRestart";

    public static final String PROP_DEF_CAT_TAG = "cateory";

    public static final String PROP_DEF_GROUP_TAG = "group";
    
    public static final String PROP_DEF_CHG_LISTNER_TAG = "propertyChangeListener";
    
    public static final String PROP_DEF_LOW_RANGE_TAG = "lowerRange";

    public static final String PROP_DEF_UP_RANGE_TAG = "upperRange";

    public static final String PROP_DEF_POS_VALUES_TAG = "possibleValues";
    
    public static final String PROP_DEF_BOOLEAN_TRUE = "TRUE";

    public static final String PROP_DEF_BOOLEAN_FALSE = "FALSE";


    protected static final String TARGET_APP_CONSOLE = "console";

    protected static final String TARGET_APP_PBS = "pbs";

    protected static final String TARGET_APP_BOTH = "both";

    private static String POSS_VALUE_SEP = "__PVS__";

    protected String m_propName = null;

    protected String m_propDisplayName = null;

    protected String m_propDisplayNameNlsId = null;

    protected String m_propDescription = null;

    /**
     * Module used when a definition gives no module element; the parser only overwrites it with
     * non-empty text.
     */
    protected String m_propModule = "EMOMS";
    
    protected String m_propResBundle = null;
    
    protected String m_propGroupName = null;
    
    protected String m_propChangeListener = null;

    /**
     * Defaults applied when the file omits the element: scope code 1, string data, restart
     * required and support category.
     */
    protected ScopeType m_propScope = ScopeType.LOCAL_OVERRIDE_GOLBAL;

    protected DataType m_propDataType = DataType.STRING;

    protected RestartType m_propRestartType = RestartType.YES;

    protected CategoryType m_propCatType = CategoryType.SUPPORT;

    /**
     * The infinite bounds mean no limit until a range element sets them; they are only reachable
     * through the accessors when the data type is NUMBER.
     */
    protected double m_propLower = Double.NEGATIVE_INFINITY;

    protected double m_propUpper = Double.POSITIVE_INFINITY;

    /**
     * Null until the first possible value is added or a vector is set; both null and empty mean no
     * restriction to the callers shown.
     */
    protected Vector<String> m_propPossValues = null;

    /**
     * Leaves the name null; the parser fills it from the name element and rejects a PropDef that
     * ends without one.
     */
    public PropertyDefinition()
    {

    }

    public PropertyDefinition(String l_propName)
    {
        this.m_propName = l_propName;
    }

    public void setPropertyName(String m_propName)
    {
        this.m_propName = m_propName;
    }

    public String getPropertyName()
    {
        return this.m_propName;
    }

    public void setPropertyDisplayName(String l_propDisplayName)
    {
        this.m_propDisplayName = l_propDisplayName;
    }

    /**
     * Falls back to the property name when the display name is null or empty, so name "x" with
     * display name "" yields "x"; the result is null only when the name is also null.
     */
    public String getPropertyDisplayName()
    {
        if ( (m_propDisplayName != null) && (m_propDisplayName.length() > 0))
            return this.m_propDisplayName;
        else
            return this.m_propName;
    }
    
    public void setPropertyDisplayNameNlsId(String l_propDisplayNameNlsId)
    {
        this.m_propDisplayNameNlsId = l_propDisplayNameNlsId;
    }
    
    public String getPropertyDisplayNameNlsId()
    {

        if ( (m_propDisplayName != null) && (m_propDisplayName.length() > 0))
            return this.m_propDisplayNameNlsId;
        else
            return this.m_propName;
    }
    

    public void setPropertyDescription(String l_propDescription)
    {
        this.m_propDescription = l_propDescription;
    }

    public String getPropertyDescription()
    {
        return this.m_propDescription;
    }

    public void setPropertyModule(String l_propModule)
    {
        this.m_propModule = l_propModule;
    }

    public String getPropertyModule()
    {
        return this.m_propModule;
    }

    public void setPropertyResBundle(String l_propResBundle)
    {
        this.m_propResBundle = l_propResBundle;
    }
    
    public String getPropertyResBundle()
    {
        return this.m_propResBundle;
    }
    
    public void setPropertyGroupName(String l_propGroupName)
    {
        this.m_propGroupName = l_propGroupName;
    }

    public String getPropertyGroupName()
    {
        return this.m_propGroupName;
    }
    
    public void setPropertyChangeListener(String l_propChangeListener)
    {
        this.m_propChangeListener = l_propChangeListener;
    }

    public String getPropertyChangeListener()
    {
        return this.m_propChangeListener;
    }
    
    public void setPropertyScope(ScopeType l_propScope)
    {
        this.m_propScope = l_propScope;
    }

    public ScopeType getPropertyScope()
    {
        return this.m_propScope;
    }

    public void setPropertyDataType(DataType l_propDataType)
    {
        this.m_propDataType = l_propDataType;
    }

    public DataType getPropertyDataType()
    {
        return this.m_propDataType;
    }

    public void setPropertyRestartType(RestartType l_propRestartType)
    {
        this.m_propRestartType = l_propRestartType;
    }

    public RestartType getPropertyRestartType()
    {
        return this.m_propRestartType;
    }

    public void setPropertyCatType(CategoryType l_propCatType)
    {
        this.m_propCatType = l_propCatType;
    }

    public CategoryType getPropertyCatType()
    {
        return this.m_propCatType;
    }

    /**
     * Only a NUMBER definition accepts a bound; otherwise EMS6027 is thrown and the stored bound
     * is left unchanged. Because the data type defaults to STRING, a file whose lowerRange element
     * precedes its dataType element fails here.
     */
    public void setPropertyLower(double l_propLower)
            throws InvalidPropertyDefinitionException
    {
        if (this.m_propDataType == DataType.NUMBER)
            this.m_propLower = l_propLower;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6027,
                    0, l_propLower);
    }

    /**
     * Guarded the same way as the setter, so callers must check for NUMBER first, as the SQL
     * writer does before reading the bounds.
     */
    public double getPropertyLower() throws InvalidPropertyDefinitionException
    {
        if (this.m_propDataType == DataType.NUMBER)
            return this.m_propLower;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6025,
                    0, this.m_propLower);
    }

    /**
     * Same precondition as setPropertyLower, reported with EMS6028.
     */
    public void setPropertyUpper(double l_propUpper)
            throws InvalidPropertyDefinitionException
    {
        if (this.m_propDataType == DataType.NUMBER)
            this.m_propUpper = l_propUpper;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6028,
                    0, l_propUpper);
    }

    public double getPropertyUpper() throws InvalidPropertyDefinitionException
    {
        if (this.m_propDataType == DataType.NUMBER)
            return this.m_propUpper;
        else
            throw new InvalidPropertyDefinitionException(OmsErrMsgID.EMS6026,
                    0, this.m_propDataType);
    }

    /**
     * Keeps the caller's vector reference, so later addPropertyPossibleValue calls append to that
     * same vector.
     */
    public void setPropertyPossibleValues(Vector<String> l_propPossValues)
    {
        this.m_propPossValues = l_propPossValues;
    }

    public Vector<String> getPropertyPossibleValues()
    {
        return this.m_propPossValues;
    }

    /**
     * Creates the vector on first use; duplicates and nulls are appended as given, in arrival
     * order.
     */
    public void addPropertyPossibleValue(String l_propPossValues)
    {
        if (this.m_propPossValues == null)
        {
            this.m_propPossValues = new Vector<String>();
        }
        this.m_propPossValues.add(l_propPossValues);
    }
    
    /**
     * Returns null rather than an empty array when there are no values; otherwise an array of the
     * same length and order holding a new String per element.
     */
    public String[] getPossibleValuesStringArray()
    {
        String[] l_retStrArr = null;

            if (this.m_propPossValues != null
                && this.m_propPossValues.size() > 0)
            {
                l_retStrArr = new String[this.m_propPossValues.size()];
                for (int i = 0; i < this.m_propPossValues.size(); i++)
                {
                    l_retStrArr[i] = new String(this.m_propPossValues
                            .elementAt(i));
                }
            }

        return l_retStrArr;
    }

}
