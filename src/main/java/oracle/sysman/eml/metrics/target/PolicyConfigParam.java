package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.page.mtrx.PolicyConfigParamInterface;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Holds one policy parameter's thresholds: the current ones, the defaults and the repository
 * copies captured at construction.
 */
public class PolicyConfigParam implements PolicyConfigParamInterface,
    Cloneable 
{
  // Parameter name
  private String m_paramName;
  // Display parameter name
  private String m_paramNameDisplay;
  // Parameter type
  private int m_paramType;
  // Critical threshold
  private String m_critThreshold;
  // Warning threshold
  private String m_warnThreshold;
  // Informational threshold
  private String m_infoThreshold;
  // Default critical threshold
  private String m_defaultCritThreshold;
  // Default warning threshold
  private String m_defaultWarnThreshold;
  // Default informational threshold
  private String m_defaultInfoThreshold;
  // Repository critical threshold
  private String m_reposCritThreshold;
  // Repository warning threshold
  private String m_reposWarnThreshold;
  // Repository informational threshold
  private String m_reposInfoThreshold;
  // condition operator
  private int m_conditionOperator;

  // Adaptive threshold settings
  private int m_adaptiveSettingsType = 0;
  private String m_adaptiveSettingStr = null;

  public PolicyConfigParam(String paramName, String paramNameDisplay,
                           int paramType, String critThreshold,
                           String warnThreshold, String infoThreshold,
                           String defaultCritThreshold,
                           String defaultWarnThreshold,
                           String defaultInfoThreshold,
                           int conditionOperator,
                           int adaptiveSettingsType, 
                           String adaptiveSettingsString) 
  {
    m_paramName = paramName;
    m_paramNameDisplay = paramNameDisplay;
    m_paramType = paramType;
    m_critThreshold = critThreshold;
    m_warnThreshold = warnThreshold;
    m_infoThreshold = infoThreshold;
    m_defaultCritThreshold = defaultCritThreshold;
    m_defaultWarnThreshold = defaultWarnThreshold;
    m_defaultInfoThreshold = defaultInfoThreshold;

    // Also set the values of repos threshold.
    m_reposCritThreshold = m_critThreshold;
    m_reposWarnThreshold = m_warnThreshold;
    m_reposInfoThreshold = m_infoThreshold;

    m_conditionOperator = conditionOperator;

    m_adaptiveSettingsType = adaptiveSettingsType;
    m_adaptiveSettingStr = adaptiveSettingsString;
  }

  public PolicyConfigParam() 
  {
    // " " is the placeholder name, matching the all-others key used elsewhere.
    m_paramName = " ";
    m_paramNameDisplay = null;
    m_paramType = 0;
    m_critThreshold = null;
    m_warnThreshold = null;
    m_infoThreshold = null;
    m_defaultCritThreshold = null;
    m_defaultWarnThreshold = null;
    m_defaultInfoThreshold = null;

    // Also set the values of repos threshold.
    m_reposCritThreshold = null;
    m_reposWarnThreshold = null;
    m_reposInfoThreshold = null;
  }
  
  
  public String getReposCritThreshold() 
  {
    // A null value comes back as the " " placeholder. Any other value, including "", is returned
    // as stored.
    return m_reposCritThreshold==null && !"".equals(m_reposCritThreshold)?" ":m_reposCritThreshold;
  }

  public String getReposWarnThreshold() 
  {
    return m_reposWarnThreshold==null && !"".equals(m_reposWarnThreshold)?" ":m_reposWarnThreshold;
  }

  public String getReposInfoThreshold() 
  {
    return m_reposInfoThreshold==null && !"".equals(m_reposInfoThreshold)?" ":m_reposInfoThreshold;
  }
    
  /**
   * Returns the parameter name
   */  
  public String getParamName() 
  {
    return m_paramName;
  }

  /**
   * Returns the display parameter name
   */  
  public String getParamNameDisplay() 
  {
    return m_paramNameDisplay;
  }

  /**
   * @return the parameter type
   */  
  public int getParamType() 
  {
    return m_paramType;
  }

  /**
   * @return the default critical alert threshold
   */  
  public String getDefaultCritThreshold() 
  {
    return m_defaultCritThreshold;
  }

  public void setDefaultCritThreshold(String defaultCritThreshold) 
  {
    m_defaultCritThreshold = defaultCritThreshold;
  }

  /**
   * @return the default warning alert threshold
   */  
  public String getDefaultWarnThreshold() 
  {
    return m_defaultWarnThreshold;
  }

  public void setDefaultWarnThreshold(String defaultWarnThreshold) 
  {
    m_defaultWarnThreshold = defaultWarnThreshold;
  }

  /**
   * @return the default info alert threshold
   */  
  public String getDefaultInfoThreshold() 
  {
    return m_defaultInfoThreshold;
  }

  public void setDefaultInfoThreshold(String defaultInfoThreshold) 
  {
    m_defaultInfoThreshold = defaultInfoThreshold;
  }

  /**
   * Returns the current critical threshold.
   * If not set, returns empty string " " as a place holder.
   */  
  public String getCritThreshold() 
  {
    // This getter also stores the " " placeholder, so later reads and toStruct see " " instead of
    // null.
    if (m_critThreshold == null)
      m_critThreshold = " ";
    return m_critThreshold;
  }

  public void setCritThreshold(String critThreshold) 
  {
    m_critThreshold = critThreshold;
  }

  /**
   * Returns the current warning threshold.
   * If not set, returns empty string " " as a place holder.
   */  
  public String getWarnThreshold() 
  {
    if (m_warnThreshold == null)
      m_warnThreshold = " ";
    return m_warnThreshold;
  }

  public void setWarnThreshold(String warnThreshold) 
  {
    m_warnThreshold = warnThreshold;
  }

  /**
   * Returns the current info threshold.
   */  
  public String getInfoThreshold() 
  {
    // Unlike the critical and warning getters, this one can return null.
    return m_infoThreshold;
  }

  public void setInfoThreshold(String infoThreshold) 
  {
    m_infoThreshold = infoThreshold;
  }

  @Override
  public Object clone() 
  {
    PolicyConfigParam policyConfigParam = null;
    try 
    {
      // The clone is shallow, but every field is a String or an int.
      policyConfigParam = (PolicyConfigParam) super.clone();
    } 
    catch (CloneNotSupportedException e) 
    {

    }

    return policyConfigParam;
  }

  /**
   * Return a STRUCT representation of this object. 
   */  
  public STRUCT toStruct(Connection conn) throws SQLException 
  {
    // Field order must match the MGMT_POLICY_PARAM_VAL database type: name, then the critical,
    // warning and info thresholds. Null critical and warning thresholds stay null unless their
    // getters were called first.
    Object[] obj = new Object[4];
    obj[0] = m_paramName;
    obj[1] = m_critThreshold;
    obj[2] = m_warnThreshold;
    obj[3] = m_infoThreshold;

    return JDBCUtil.getStruct(conn, "MGMT_POLICY_PARAM_VAL", obj);
  }

  
  /**
   * @return the condition operator
   */    
  public int getConditionOperator() 
  {
    return m_conditionOperator;
  }

  public void setAdaptiveSettingsType(int m_adaptiveSettingsType) 
  {
    this.m_adaptiveSettingsType = m_adaptiveSettingsType;
  }

  public int getAdaptiveSettingsType() 
  {
    return m_adaptiveSettingsType;
  }

  public void setAdaptiveSettingStr(String m_adaptiveSettingStr) 
  {
    this.m_adaptiveSettingStr = m_adaptiveSettingStr;
  }

  public String getAdaptiveSettingStr() 
  {
    return m_adaptiveSettingStr;
  }}
