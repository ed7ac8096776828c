/*
 * Describes one target property: its value, type, display data, flags, database column names and
 * how it is rendered. The render type starts as free entry and switches to a fixed list for two
 * reserved property names or when a positive LOV type is set. Fixed values are kept both as a list
 * and as a map from internal value to display name. getNlsedPropertyValue uses the list to show a
 * value's display name, and getDisplayText resolves the label through TargetMetricUtil.
 */
package oracle.sysman.emSDK.target.properties;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;

public class TargetPropertyDef
{
  private String m_targetType;
  private String m_propertyName;
  private String m_propertyValue;
  private String m_propertyType;
  private String m_propertyDisplayName;
  private String m_propertyDisplayNlsID;  
  private String m_defaultValue;
  private boolean m_computed;
  private boolean m_readOnly;
  private boolean m_hidden;
  private boolean m_system;
  private boolean m_required;
  private boolean m_credential;
  /**
   * Defaults to the EMSysMsg class name until setResourceBundle replaces it.
   */
  private String m_resourceBundle = EMSysMsg.class.getName();
  private String m_dbColumnName;
  private String m_soDBColumnName;
  private String m_deDBColumnName;
  /**
   * Prepended by setDbColumnName to derive the two variant column names; DE_PREFIX likewise.
   */
  private static final String SO_PREFIX = "so_";
  private static final String DE_PREFIX = "de_";

  /**
   * Kept separately from m_dbColumnName and set only through setPropColumnName.
   */
  private String m_propColumnName;

  // Render types
  public static final int RENDER_TYPE_FIXED_VALUES = 2;
  /**
   * Render types compared by getNlsedPropertyValue; only RENDER_TYPE_FIXED_VALUES triggers the
   * display-name lookup.
   */
  public static final int RENDER_TYPE_ANY_VALUE = 1;

  private List<NVPair> m_fixedValues;
  private Map<String,String> m_fixedValuesMap = null;
  private int m_propertyRenderType = RENDER_TYPE_ANY_VALUE;
  /**
   * Stays zero unless setLovType is called.
   */
  private int m_lovType; 

  private Locale m_locale = Locale.getDefault(); 

  public TargetPropertyDef(Locale locale,
                           String ttype,
                           String pname,
                           String pval,
                           String ptype,
                           String pdn,
                           String pnID,
                           String dval,
                           boolean computed,
                           boolean readOnly,
                           boolean hidden,
                           boolean credential,
                           boolean required,
                           boolean system)
  {
    m_propertyName = pname;
    m_propertyValue = pval;
    m_propertyType = ptype;
    m_propertyDisplayName = pdn;
    m_propertyDisplayNlsID = pnID;
    m_defaultValue = dval;
    m_computed = computed;
    m_readOnly = readOnly;
    m_hidden = hidden;
    m_system = system;
    m_required = required;
    m_credential = credential;
    // Overwrites the default-locale initializer, so the locale passed in, even null, is what
    // getDisplayText uses.
    m_locale = locale;
    m_targetType = ttype;
    // Lifecycle status and site are always rendered from a fixed list of values
    if(("orcl_gtp_lifecycle_status".equals(pname)) ||
       ("orcl_gtp_site".equals(pname)))
      m_propertyRenderType = RENDER_TYPE_FIXED_VALUES;
  }

  public void setLovType(int lovType)
  {
    m_lovType = lovType;
    // Only a positive type switches to fixed values. Zero or a negative value leaves the current
    // render type as it is and never resets it to RENDER_TYPE_ANY_VALUE.
    if(m_lovType > 0)
    {
      m_propertyRenderType = RENDER_TYPE_FIXED_VALUES;
    }
  }

  public int getLovType()
  {
    return m_lovType;
  }

  public String getPropertyName()
  {
    return m_propertyName;
  }

  public String getPropertyValue()
  {
    return m_propertyValue;
  }

  public String getPropertyType()
  {
    return m_propertyType;
  }

  public String getPropertyDisplayName()
  {
    return m_propertyDisplayName;
  }

  public String getPropertyDisplayNlsID()
  {
    return m_propertyDisplayNlsID;
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public boolean isComputed()
  {
    return m_computed;
  }

  public boolean isReadOnly()
  {
    return m_readOnly;
  }

  public void setHidden(boolean hidden)
  {
    m_hidden = hidden;
  }

  public boolean isHidden()
  {
    return m_hidden;
  }

  public boolean isSystem()
  {
    return m_system;
  }

  public String getResourceBundle()
  {
    return m_resourceBundle;
  }

  public void setDbColumnName(String dbColName)
  {
    m_dbColumnName = dbColName;
    // Both variants are rebuilt on every call. For example, "cost" gives "so_cost" and "de_cost",
    // and a null name gives "so_null" and "de_null" through string concatenation.
    m_soDBColumnName = SO_PREFIX+m_dbColumnName;
    m_deDBColumnName = DE_PREFIX+m_dbColumnName;
  }

  public String getDbColumnName()
  {
    return m_dbColumnName;
  }

  public String getSoDBColumnName()
  {
    return m_soDBColumnName;
  }

  public String getDeDBColumnName()
  {
    return m_deDBColumnName;
  }

  public void setPropertyRenderType(int renderType) {
    // Overrides whatever the constructor or setLovType chose. A later setLovType with a positive
    // type switches it back to fixed values.
    m_propertyRenderType = renderType;
  }

  public int getPropertyRenderType() {
     return m_propertyRenderType;
  }

  public List<NVPair> getFixedValues()
  {
    return m_fixedValues;
  }

  public void setFixedValues(List<NVPair> vals) {
    m_fixedValues = vals;
    // The list is stored as given, and the lookup map is rebuilt from it. Both stay in step only
    // while updates go through this setter.
    setFixedValuesMap(vals);
  }

  /**
   * vals must not be null, because the loop iterates it directly. If two pairs share a value, the
   * later pair's name wins in the map.
   */
  private void setFixedValuesMap(List<NVPair> vals) {
    m_fixedValuesMap = new HashMap<String, String>();
    for(NVPair p : vals) {
      m_fixedValuesMap.put(p.getValue(), p.getName());
    }
  }

  public Map<String,String> getFixedValuesMap()
  {
    // Returns null until setFixedValues has been called.
    return m_fixedValuesMap;
  }

  public void setRequired(boolean req)
  {
    m_required = req;
  }

  public boolean isRequired() {
    return m_required;
  }

  public boolean isCredential() {
    return m_credential;
  }

  public void setPropertyValue(String pval)
  {
    m_propertyValue = pval;
  }

  public void setDefaultValue(String dval)
  {
    m_defaultValue = dval;
  }

  public void setPropertyDisplayNlsID(String pnID)
  {
    m_propertyDisplayNlsID = pnID;
  }

  public void setResourceBundle(String resourceBundle)
  {
    m_resourceBundle = resourceBundle;
  }

  public String getNlsedPropertyValue()
  {
    String internalVal = m_propertyValue;
    // The raw value is returned unchanged unless the render type is fixed values and a list has
    // been set.
    if((m_propertyRenderType == RENDER_TYPE_FIXED_VALUES) && (m_fixedValues != null)) 
    {
      //See if internal name(m_value) matches and replace it with NLS display name(p.getName())
      if(m_propertyValue != null)
      {
        for(NVPair p : m_fixedValues)
        {
          // The first pair whose value equals the stored value wins. For example, with pairs
          // ("Production","prod") and ("Test","test"), a value of "prod" becomes "Production", and
          // a value of "other" is returned as is.
          if(internalVal.equals(p.getValue()))
          {
            internalVal = p.getName();
            break;
          }
        }
      }
    }

    return internalVal;
  }

  @Override
  public String toString()
  {
    // Fields are concatenated with no separator between one value and the next label.
    String s = "m_propertyName ="+m_propertyName
              +"m_propertyValue="+m_propertyValue
              +"m_propertyType="+m_propertyType
              +"m_propertyDisplayName="+m_propertyDisplayName
              +"m_propertyDisplayNlsID="+m_propertyDisplayNlsID
              +"m_defaultValue="+m_defaultValue
              +"m_computed ="+m_computed
              +"m_readOnly ="+m_readOnly
              +"m_hidden ="+m_hidden
              +"m_system ="+m_system
              +"m_required ="+m_required
              +"m_credential ="+m_credential
              +"m_resourceBundle="+m_resourceBundle
              +"m_dbColumnName="+m_dbColumnName
              +"m_fixedValues="+m_fixedValues;
    return s;

  }

  // This does NLS handling
  public String getDisplayText()
  {
    // Passes the locale, target type, stored display name and NLS ID through to the label lookup
    // and returns its result unchanged.
    String val = TargetMetricUtil.getLocalizedLabel(m_locale,m_targetType, m_propertyDisplayName, m_propertyDisplayNlsID);
    return val;
  }

  public void setPropColumnName(String colName)
  {
    m_propColumnName = colName;
  }

  public String getPropColumnName()
  {
    return m_propColumnName;
  }
}
