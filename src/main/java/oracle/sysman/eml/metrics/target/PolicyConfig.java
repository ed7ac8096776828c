package oracle.sysman.eml.metrics.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.page.mtrx.PolicyConfigInterface;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * This class encapsulates the data related to configuration of a policy.
 *
 */

public class PolicyConfig implements PolicyConfigInterface, Cloneable
{
  public static final int DEFAULT        = 1;

  public static final int TEMPLATE_APPLY = 3;

  public static final int EM_USER        = 2;

  // Key value part of key operator

  private String m_keyValue;
  
  // Key value composed of array of of multiple key values
  
  private String[] m_keyValuePart;

  // Operator connecting key value in case of multiple key values

  private int m_keyOperator;

  // Array of operators that will be used separately between
  // different parts of key values
  
  private int[] m_keyOperatorPart;
  
  // Order of evaluation of policy among other policies that are configured
  // for the same entity type

  private int m_evalOrder;

  // Whether the configuration is an exception configuration or not

  private int m_isException;

  // Whether to compute the condition expression at the agent or at EMS

  private int m_isPush;

  // Critical CA

  private CorrectiveAction m_critCA;

  // Warning CA

  private CorrectiveAction m_warnCA;

  // Information CA

  private CorrectiveAction m_infoCA;

  // Fixit Job

  private String m_fixitJob;

  // Whether to run simultaneously parameter

  private int m_simultaneousActions;

  // Importance of the constraint

  private int m_importance;

  // Number of occurrences of warning/critical condition

  private int m_numOccurrences;

  // Whether to prevent override or not

  private int m_preventOverride;
  
  // Whether there is an active baseline - for changing the visibility of the normalize baseline properties in UI 

  private int m_hasActiveBaseline;
  
  // Condition operator for condition expression

  private int m_conditionOperator;

  // Warning/critical message

  private String m_message;

  // NLS Message ID

  private String m_messageNLSID;

  // Clear message

  private String m_clearMessage;

  // Clear message NLS ID

  private String m_clearMessageNLSID;

  // Selection type

  private int m_selectionType = 0;

  // Map to hold configuration policy parameters

  private Map      m_policyConfigParamMap;

   // Map contaning all of the CorrectiveActions for the PolicyConfig

  private Map      m_createdCAs;
  
  // Map to hold cas to be modified successfully
  private Map      m_modifiedCAs;
  
  // Value to determine if any thresholds have been modified or not.
  // That is the policy's condition expression value(thresholds ) change.
  private boolean settingsModified = false;

  // Id to store Source of the threshold value of the PolicyConfig
  private String m_sourceId = null;
  
  // Repository values for the source ID for the threshold
  private String m_reposSourceId = null;

  // Source of the threshold value of the PolicyConfig
  private int m_sourceType = 1;

  private int m_reposSourceType = 1;

  // Map to hold configuration removed CorrectiveActions 
  private Map<String, CorrectiveAction> m_removedCAs;
  private int m_stateless=0;
  /**
   * Constructor
   *
   * @param  keyValue           The key value of the PolicyConfig
   * @param  keyValuePart       The key value of the PolicyConfig, split across multiple rows in repository
   * @param  keyOperator        The operator to be used in evaluating the expression
   * @param  evalOrder          The order of evaluation of the PolicyConfig
   * @param  isException        Whether the PolicyConfig is an exception
   * @param  isPush             Whether to compute the condition expression at the agent or at EMS
   * @param  critCA             The critical CA
   * @param  warnCA             The warning CA
   * @param  infoCA             The info CA
   * @param  fixitJob           The fixit job
   * @param  simultaneousActions Whether to run all/any one action
   * @param  importance         The importance of the metric
   * @param  numOccurrences     The number of occurrences of the condition expression
   * @param  preventOverride    Prevent Override setting
   * @param  hasActiveBaseline  Whether there is an active baseline - for changing the visibility of the normalize baseline properties in UI
   * @param  conditionOperator   The condition operator for condition expression
   * @param  message            The warning/critical message
   * @param  messageNLSID       The NLS Message ID
   * @param  clearMessage       The clear message
   * @param  clearMessageNLSID  The NLS Message ID for clear message
   * @param  policyThrehsoldSourceID   The source ID of the threshold value
   * @param  policyThrehsoldSourceType The source type of the threshold value
   * @param  stateless          The stateless setting
   */

  public PolicyConfig(String keyValue, String[] keyValuePart, int keyOperator, int evalOrder,
		              int isException, int isPush, CorrectiveAction critCA, CorrectiveAction warnCA,
                      CorrectiveAction infoCA, String fixitJob, int simultaneousActions,
                      int importance, int numOccurrences, int preventOverride, int hasActiveBaseline, int conditionOperator, String message,
                      String messageNLSID, String clearMessage, String clearMessageNLSID, String policyThrehsoldSourceID, int policyThrehsoldSourceType, int stateless) 
  {
    m_keyValue           = keyValue;
    
    m_keyValuePart       = keyValuePart;
    
    m_keyOperator        = keyOperator;
    
    m_evalOrder          = evalOrder;
    
    m_isException        = isException;
    
    m_isPush             = isPush;
    
    m_critCA             = critCA;
    
    m_warnCA             = warnCA;
    
    m_infoCA             = infoCA;
    
    m_fixitJob           = fixitJob;
    
    m_simultaneousActions = simultaneousActions;
    
    m_importance         = importance;
    
    m_numOccurrences     = numOccurrences;
    
    m_preventOverride    = preventOverride;
    
    m_hasActiveBaseline  = hasActiveBaseline;

    m_conditionOperator  = conditionOperator;
    
    m_message            = message;
    
    m_messageNLSID       = messageNLSID;
    
    m_clearMessage       = clearMessage;
    
    m_clearMessageNLSID  = clearMessageNLSID;

    m_policyConfigParamMap = new HashMap();

    m_createdCAs = new HashMap();

    m_modifiedCAs = new HashMap();

    m_removedCAs = new HashMap();
    
    m_sourceId = policyThrehsoldSourceID;
    // The repository copies keep the values loaded at construction so toStruct can send them back
    // unchanged when the settings are not marked modified.
    m_reposSourceId = m_sourceId; 
    
    m_sourceType = policyThrehsoldSourceType;
    m_reposSourceType = m_sourceType; 
    m_stateless = stateless;
  }

  /**
   * Constructor
   *
   * @param  keyValue           The key value of the PolicyConfig
   * @param  keyValuePart       The key value of the PolicyConfig, split across multiple rows in repository
   * @param  keyOperator        The operator to be used in evaluating the expression
   * @param  evalOrder          The order of evaluation of the PolicyConfig
   */

  public PolicyConfig(String keyValue, String[] keyValuePart, int keyOperator, int evalOrder)
  {
    m_keyValue           = keyValue;
    
    m_keyValuePart       = keyValuePart;

    m_keyOperator        = keyOperator;
    
    m_evalOrder          = evalOrder;

    // Default exception value

    m_isException        = 1;

    m_policyConfigParamMap = new HashMap();

    m_createdCAs = new HashMap();

    m_modifiedCAs = new HashMap();
    
    m_removedCAs = new HashMap();
  }

  /**
   * Get the key value of the PolicyConfig
   *
   * @return                    The key  value of the PolicyConfig
   */

  public String getKeyValue()
  {
    return m_keyValue;
  }

  /**
   * Set the key value of the PolicyConfig
   */

  public void setKeyValue(String keyValue)
  {
    m_keyValue = keyValue;
  }
  
  /**
   * Get array of key value of the PolicyConfig
   *
   * @return                    The key  value of the PolicyConfig
   */

  public String[] getKeyValuePart()
  {
    return m_keyValuePart;
  }

  /**
   * Set the key value of the PolicyConfig
   */

  public void setKeyValuePart(String[] keyValuePart)
  {
    m_keyValuePart = keyValuePart;
  }
  
  /**
   * Get the key operator of the PolicyConfig
   *
   * @return                    The key operator of the PolicyConfig
   */

  public int getKeyOperator()
  {
    return m_keyOperator;
  }

  /**
   * Set the key operator of the PolicyConfig
   */

  public void setKeyOperator(int keyOperator)
  {
	m_keyOperator = keyOperator;
	// The per-part operator array is recomputed from the combined operator for 7 parts so it never
	// goes stale after the operator changes.
	m_keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(m_keyOperator, 7);
  }

  /**
   *  Get operator array, oprator used for different parts of key values
   *  
   *  @return Array of operators used for different parts of key values
   */
  
  public int[] getKeyOperatorPart()
  {
	// Computed lazily because the constructors set m_keyOperator without filling the per-part
	// array.
	if (m_keyOperatorPart == null)
	{
	  m_keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(m_keyOperator, 7);
	}
	
	return m_keyOperatorPart;
  }
  
  /**
   * Get the evaluation order of the PolicyConfig
   *
   * @return                    The evaluation order of the PolicyConfig
   */

  public int getEvalOrder() 
  {
	return m_evalOrder;
  }

  /**
   * Set the evaluation order of the PolicyConfig
   */

  public void setEvalOrder(int evalOrder) 
  {
	m_evalOrder = evalOrder;
  }

  /**
   * Get whether the PolicyConfigParam is an exception
   *
   * @return                    An indicator of whether the PolicyConfigParam is an exception
   */

  public int getIsException() 
  {
	return m_isException;
  }

  /**
   * Set whether the PolicyConfigParam is an exception
   */

  public void setIsException(int isException) 
  {
	m_isException = isException;
  }

  /**
   * Get whether to compute condition expression on agent side
   *
   * @return                    An indicator of whether to compute condition expression on agent side
   */

  public int getIsPush() 
  {
	return m_isPush;
  }

  /**
   * Get the critical CorrectiveAction of the PolicyConfig
   *
   * @return                    The critical CorrectiveAction of the PolicyConfig
   */

  public CorrectiveAction getCritCA()
  {
	return m_critCA;
  }

  /**
   * Set the critical CorrectiveAction of the PolicyConfig
   */

  public void setCritCA(CorrectiveAction critCA)
  {
	m_critCA = critCA;
  }
  
  /**
   * Get the warning CorrectiveAction of the PolicyConfig
   *
   * @return                    The warning CorrectiveAction of the PolicyConfig
   */

  public CorrectiveAction getWarnCA()
  {
	return m_warnCA;
  }

  /**
   * Set the warning CorrectiveAction of the PolicyConfig
   */

  public void setWarnCA(CorrectiveAction warnCA)
  {
    m_warnCA = warnCA;
  }

  /**
   * Get the information CorrectiveAction of the PolicyConfig
   *
   * @return                    The information CorrectiveAction of the PolicyConfig
   */

  public CorrectiveAction getInfoCA()
  {
	return m_infoCA;
  }

  /**
   * Set the information CorrectiveAction of the PolicyConfig
   */

  public void setInfoCA(CorrectiveAction infoCA)
  {
    m_infoCA = infoCA;
  }

  /**
   * Get the fixit Job of the PolicyConfig
   *
   * @return                    The fixit Job of the PolicyConfig
   */

  public String getFixitJob()
  {
    return m_fixitJob;
  }

  /**
   * Set the fixit Job of the PolicyConfig
   */

  public void setFixitJob(String fixitJob)
  {
    m_fixitJob = fixitJob;
  }

  /**
   * Get the Run simultaneous indicator for the PolicyConfig
   *
   * @return                    The indicator for the PolicyConfig if simultaneous actions to be performed or not
   */

  public int getSimultaneousActions()
  {
    return m_simultaneousActions;
  }

  /**
   * Set the Run simultaneous indicator for the PolicyConfig
   */
 
  public void setSimultaneousActions(int simultaneousActions)
  {
	m_simultaneousActions = simultaneousActions;
  }

  /**
   * Get the importance of the PolicyConfig
   *
   * @return                    The importance of the PolicyConfig
   */

  public int getImportance()
  {
	return m_importance; 
  }

  /**
   * Set the importance of the PolicyConfig
   */

  public void setImportance(int importance)
  {
	m_importance = importance;
  }

  /**
   * Get the number of occurrences of the PolicyConfig
   *
   * @return                    The number of occurances of the PolicyConfig
   */

  public int getNumOccurrences()
  {
	return m_numOccurrences; 
  }

  /**
   * Set the number of occurrences of the PolicyConfig
   */

  public void setNumOccurrences(int numOccurrences)
  {
	m_numOccurrences = numOccurrences;
  }

  /**
   * Get the prevent override setting of the PolicyConfig
   *
   * @return                    The prevent override indicator of the PolicyConfig
   */

  public int getPreventOverride()
  {
	return m_preventOverride;
  }

  /**
   * Set the prevent override setting of the PolicyConfig
   */

  public void setPreventOverride(int preventOverride)
  {
	m_preventOverride = preventOverride;
  }

  /**
   * Get the has active baseline setting of the PolicyConfig
   *
   * @return                    Whether there is an active baseline - for changing the visibility of the normalize baseline properties in UI
   */

  public int getHasActiveBaseline()
  {
	return m_hasActiveBaseline;
  }

  /**
   * Set the has active baseline setting of the PolicyConfig
   */

  public void setHasActiveBaseline(int hasActiveBaseline)
  {
	m_hasActiveBaseline = hasActiveBaseline;
  }

  /**
   * Get the condition operator of the PolicyConfig
   *
   * @return                    The condition operator of the PolicyConfig
   */

  public int getConditionOperator()
  {
	return m_conditionOperator;
  }

  /**
   * Get the warning/critical message of the PolicyConfig
   *
   * @return                    The warning/critical message of the PolicyConfig
   */

  public String getMessage() 
  {
	return m_message;
  }

  /**
   * Set the warning/critical message of the PolicyConfig
   */

  public void setMessage(String message) 
  {
	m_message = message;
  }

  /**
   * Get the NLS Message ID of the PolicyConfig
   *
   * @return                    The NLS Message ID of the PolicyConfig
   */

  public String getMessageNLSID() 
  {
	return m_messageNLSID;
  }

  /**
   * Set the NLS Message ID of the PolicyConfig
   */

  public void setMessageNLSID(String messageNLSID) 
  {
	m_messageNLSID = messageNLSID;
  }

  /**
   * Get the clear message of the PolicyConfig
   *
   * @return                    The clear message of the PolicyConfig
   */

  public String getClearMessage() 
  {
	return m_clearMessage;
  }

  /**
   * Get the NLS Message ID for clear message of the PolicyConfig
   *
   * @return                    The NLS Message ID for clear message of the PolicyConfig
   */

  public String getClearMessageNLSID() 
  {
	return m_clearMessageNLSID;
  }

  /**
   * Get the selection type of the PolicyConfig
   *
   * @return                    The selection type of the PolicyConfig
   */

  public int getSelectionType()
  {
	return m_selectionType;
  }

  /**
   * Set the selection type of the PolicyConfig
   */

  public void setSelectionType(int selectionType)
  {
    m_selectionType = selectionType; 
  }

  public int getStateless()
  {
    return m_stateless;
  }

  /**
   * Get the PolicyConfigParam with the given name from the Map
   *
   * @param paramName       The name of the PolicyConfigParam to be retrieved
   *
   */

  public PolicyConfigParam getPolicyConfigParam(String paramName) 
  {
	return (PolicyConfigParam)m_policyConfigParamMap.get(paramName);
  }

  /**
   * Set the PolicyConfigParam with the given name in the Map
   *
   * @param paramName           The name of the PolicyConfigParam to be reset
   * @param policyConfigParam   The PolicyConfigParam to be reset
   *
   */

  public void setPolicyConfigParam(String paramName, PolicyConfigParam policyConfigParam) 
  {
  	m_policyConfigParamMap.put(paramName, policyConfigParam);
  }

  /**
   * Remove the PolicyConfigParam with the given name from the Map
   *
   * @param paramName       The name of the PolicyConfigParam to be removed
   *
   */

  public void removePolicyConfigParam(String paramName) 
  {
	m_policyConfigParamMap.remove(paramName);
  }

  /**
   * Get the Map that holds the PolicyConfigParam objects
   *
   * @return                    The Map that holds the PolicyConfigParam objects
   */

  public Map getPolicyConfigParamMap() 
  {
	// The live map is returned, so changes made through it also change this configuration and what
	// toStruct sends.
	return m_policyConfigParamMap;
  }

  /**
   * Adds a CorrectiveAction to the CA creation Map.  This is needed for template creation
   *
   * @param name                          The name of the CorrectiveAction
   * @param ca                            The CorrectiveAction
   */

  public void addCreatedCA(String name, CorrectiveAction ca)
  {
    m_createdCAs.put(name, ca);
  }

  /**
   * Gets a CorrectiveAction created for this PolicyConfig
   *
   * @param name                          The name of the CorrectiveAction
   *
   * @return                              The CorrectiveAction
   */

  public CorrectiveAction getCreatedCA(String name)
  {
    return (CorrectiveAction)m_createdCAs.get(name);
  }

  /**
   * Get the CA CreationMap
   *
   * @return  Map                         The Map holding CA creation details
   */

  public Map getCreatedCAs()
  {
    return  m_createdCAs;
  }

  /**
   * Set the CA creation map
   */

  public void setCreatedCAs(Map createdCAs)
  {
    // This merges the given entries into the existing map rather than replacing it; duplicate
    // names overwrite the earlier entry.
    m_createdCAs.putAll(createdCAs);
  }  
  
  
  /**
   * Adds a CorrectiveAction to the CA modification Map
   *
   * @param name                          The name of the CorrectiveAction
   * @param ca                            The CorrectiveAction
   */
  
  public void addModifiedCA(String name, CorrectiveAction ca)
  {
    m_modifiedCAs.put(name, ca);
  }
  
  /**
   * Gets a CorrectiveAction modified for this PolicyConfig
   *
   * @param name                          The name of the CorrectiveAction
   *
   * @return                              The CorrectiveAction
   */
  
  public CorrectiveAction getModifiedCA(String name)
  {
    return (CorrectiveAction)m_modifiedCAs.get(name);
  }
  
  /**
   * Get the CA Modified Map
   *
   * @return  Map                      The Map holding CA modification details
   */
  
  public Map getModifiedCAs()
  {
    return  m_modifiedCAs;
  }
  
  /**
   * Set the CA modification map
   */
  
  public void setModifiedCAs(Map modifiedCAs)
  {
    m_modifiedCAs.putAll(modifiedCAs);
  }  
  
  /**
   * Remove all modified CAs from the Map. 
   */
  public void removeModifiedCAs()
  {
    // A new map is assigned, so a map obtained earlier from getModifiedCAs keeps its old entries.
    m_modifiedCAs = new HashMap();
  }

  /**
    * Adds a CorrectiveAction to the Removed CA Map.
   *
   * @param name                          The name of the CorrectiveAction
   * @param ca                            The CorrectiveAction
   */

  public void addRemovedCA(String name, CorrectiveAction ca)
  {
    m_removedCAs.put(name, ca);
  }

  /**
   * Gets a CorrectiveAction removed for this PolicyConfig
   *
   * @param name                          The name of the CorrectiveAction
   *
   * @return                              The CorrectiveAction
   */

  public CorrectiveAction getRemovedCA(String name)
  {
    return m_removedCAs.get(name);
  }

  /**
   * Get the Removed CA  Map
   *
   * @return  Map                      The Map holding Removed CA details
   */

  public Map<String, CorrectiveAction> getRemovedCAs()
  {
    return  m_removedCAs;
  }

  /**
   * Set the removed CA map
   */

  public void setRemovedCAs(Map<String, CorrectiveAction> removedCAs)
  {
    m_removedCAs.putAll(removedCAs);
  } 
 
  
  /**
   * Clones a PolicyConfig object 
   *
   * @return                    A deep copy of the PolicyConfig object
   */

  public Object clone()
  {
    PolicyConfig policyConfig = null;
    
    try {
      // CloneNotSupportedException cannot occur because this class implements Cloneable; the
      // shallow copy still shares the key arrays, which the steps below do not copy.
      policyConfig = (PolicyConfig)super.clone();
    } catch (CloneNotSupportedException ex) {}

    // The parameter map and all three CA maps are rebuilt with cloned values so that edits to the
    // copy leave the original untouched; a null value in any of these maps makes this method throw
    // NullPointerException.
    Map policyConfigParamMap = new HashMap();

    for (Iterator iter = m_policyConfigParamMap.entrySet().iterator(); iter.hasNext();) 
    {
	  Map.Entry entry = (Map.Entry)iter.next();

      String paramName = (String)entry.getKey();
      
      PolicyConfigParam policyConfigParam = (PolicyConfigParam)entry.getValue();

      policyConfigParamMap.put(paramName, policyConfigParam.clone());
    }
    
    policyConfig.m_policyConfigParamMap = policyConfigParamMap;

    if (m_critCA != null)
    {
      policyConfig.m_critCA = (CorrectiveAction)m_critCA.clone();
    }

    if (m_warnCA != null)
    {
      policyConfig.m_warnCA = (CorrectiveAction)m_warnCA.clone();
    }

    if (m_infoCA != null)
    {
      policyConfig.m_infoCA = (CorrectiveAction)m_infoCA.clone();
    }

    Map createdCAs = new HashMap();

    for (Iterator iter = m_createdCAs.entrySet().iterator(); iter.hasNext();) 
    {
	  Map.Entry entry = (Map.Entry)iter.next();

      String caName = (String)entry.getKey();
      
      CorrectiveAction ca = (CorrectiveAction)entry.getValue();

      createdCAs.put(caName, ca.clone());
    }

    policyConfig.m_createdCAs = createdCAs;
    
    Map modifiedCAs = new HashMap();

    for (Iterator iter = m_modifiedCAs.entrySet().iterator(); iter.hasNext();) 
    {
    Map.Entry entry = (Map.Entry)iter.next();

    String caName = (String)entry.getKey();
    
    CorrectiveAction ca = (CorrectiveAction)entry.getValue();

    modifiedCAs.put(caName, ca.clone());
    }

    policyConfig.m_modifiedCAs = modifiedCAs;

    Map<String, CorrectiveAction> removedCAs = new HashMap();

    for (Iterator iter = m_removedCAs.entrySet().iterator(); iter.hasNext();)
    {
        Map.Entry<String, CorrectiveAction> entry = (Map.Entry)iter.next();

        String caName = entry.getKey();

        CorrectiveAction ca = entry.getValue();

        removedCAs.put(caName, (CorrectiveAction)ca.clone());
    }

    policyConfig.m_removedCAs = removedCAs;

    return policyConfig;
  }

  /**
   * Constructs an STRUCT representing a PolicyConfig object
   *
   * @param conn           The database connection to be used for constructing the STRUCT
   * @param policy					Policy to be applied
   * @param theContext       Derivation App|Target level
   * @param createCAs              whether or not to create the Template CA DB  record
   * @param corrMap          Map with all Correctiveactions
   * @param templateName     Name of the template
   * @param targetType       targetType for Target CA 
   * 
   * @return                     The corresponding STRUCT object
   */
  
  public STRUCT toStruct(Connection conn, Policy policy, int theContext, boolean createCAs, Map corrMap, String templateName, String targetType) throws SQLException
  {
	STRUCT[] keyArray = null;
	
	int numKeyColumns = policy.getNumKeyColumns();
	
	// With no key columns a single condition is built from the whole key value and a null column
	// name.
	if (numKeyColumns == 0)
	{
	  keyArray    = new STRUCT[1];
	  Object[] keyObj       = new Object[3];

	  keyObj[0] = m_keyValue;
	  keyObj[1] = new Integer(m_keyOperator);
	  keyObj[2] = null;            // Column name
	  keyArray[0] = JDBCUtil.getStruct(conn,"MGMT_POLICY_KEY_COL_COND", keyObj);
	}
	else if (numKeyColumns == 1)
	{
	  // With exactly one key column the first element of the key value parts is used, so
	  // m_keyValuePart must hold at least one element.
	  keyArray    = new STRUCT[numKeyColumns];
	  int[] keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(m_keyOperator, numKeyColumns);
	  String[] keyColumnPart = policy.getKeyColumnPart();
	  Object[] keyObj       = new Object[3];

	  keyObj[0] = m_keyValuePart[0];
	  keyObj[1] = new Integer(keyOperatorPart[0]);
	  keyObj[2] = keyColumnPart[0];            // Column name
	  keyArray[0] = JDBCUtil.getStruct(conn,"MGMT_POLICY_KEY_COL_COND", keyObj);
	}
	else {
		
		keyArray    = new STRUCT[numKeyColumns];
		int[] keyOperatorPart = MonitoringSettingsUtil.getKeyOperatorPart(m_keyOperator, numKeyColumns);
		String[] keyColumnPart = policy.getKeyColumnPart();
		boolean dataIsCurropt=false;
		// With several key columns the composite key value must be either a single space or the
		// composite key GUID built from the parts; a null key value also fails the check, and this
		// method returns null rather than a STRUCT, so callers must handle a null result.
		if(this.getKeyValue()==null || !" ".equals(this.getKeyValue()) && !this.getKeyValue().equals(MetricUtil.getCompositeKeyGuid(m_keyValuePart))){
			
			dataIsCurropt=true;
			// The key value does not match the composite key of its parts; the data is corrupt
			return null;
		}
		 
		// m_keyValuePart and the policy's key column parts must each hold at least numKeyColumns
		// elements, or this loop throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < numKeyColumns; i++)
		{
			
			Object[] keyObj       = new Object[3];
			keyObj[0] = m_keyValuePart[i];
			keyObj[1] = new Integer(keyOperatorPart[i]);
			keyObj[2] = keyColumnPart[i];
			
			keyArray[i] = JDBCUtil.getStruct(conn,
					"MGMT_POLICY_KEY_COL_COND", keyObj);
		}
	}
	
    Vector policyConfigParamVec = new Vector();

    // Each parameter is converted in map iteration order, so the order of the parameter array is
    // not fixed.
    for (Iterator iter = m_policyConfigParamMap.entrySet().iterator(); iter.hasNext();)
	{
  	  Map.Entry entry = (Map.Entry)iter.next();

      PolicyConfigParam policyConfigParam = (PolicyConfigParam)entry.getValue();

      STRUCT struct = policyConfigParam.toStruct(conn);

	  policyConfigParamVec.addElement(struct);
	}
    
    STRUCT[] policyConfigParamArray = new STRUCT[policyConfigParamVec.size()];
    policyConfigParamVec.toArray(policyConfigParamArray);
    
    // The 24 slots follow the attribute order of EM_POLICY_KEY_VAL and are filled out of sequence,
    // with CA names and job ids split between the low slots and 21 to 23, so any change here must
    // keep that index mapping.
    Object obj[] = new Object[24];

  	obj[0] = JDBCUtil.getArray(conn,"MGMT_POLICY_KEY_COL_COND_ARRAY",keyArray);
  	obj[1] = new Integer(m_isException);
  	obj[2] = new Integer(m_preventOverride);

  	if (m_critCA != null)
    {
  	  
  	  String jobId = m_critCA.getJobID();
  	  obj[3] = m_critCA.getName();
  	  
  	  // A new template CA is created from the target CA only when createCAs is set, theContext
  	  // equals 1 and corrMap holds the critical CA's job id; in every other case the target CA's
  	  // own job id is passed through.
  	  if(createCAs && LangUtil.nonNullEquals(1,theContext) && corrMap!=null &&
  	    corrMap.containsKey(m_critCA.getJobID())) {
  		  jobId = JobManager.instance().createTemplateCAfromTargetCA(conn, templateName, targetType, m_critCA.getJobID());
  	  }
  	  obj[21] = jobId;
  	} else {
      obj[3] = null;
      obj[21]= null;
    } // end if 

    if (m_warnCA != null)
    {
      
      String jobId = m_warnCA.getJobID();
      if(createCAs && LangUtil.nonNullEquals(1,theContext) && corrMap!=null &&
  	    corrMap.containsKey(m_warnCA.getJobID())) {
  		  jobId = JobManager.instance().createTemplateCAfromTargetCA(conn, templateName,  targetType, m_warnCA.getJobID());
  	  }
  	  obj[4] = m_warnCA.getName();  
  	  obj[22] = jobId;
    }  else {
    	obj[22]= null;
    	obj[4] = null;
    }// end if 

    // Unlike the critical and warning CAs, the info CA keeps its job id in slot 5 and its name in
    // slot 23, and is never copied into a template CA.
    if (m_infoCA != null)
    {
      obj[23] = m_infoCA.getName();  
  	  obj[5] = m_infoCA.getJobID();
    } else {
    	obj[23]= null;
     obj[5] = null; 
    }// end if 

    obj[6] = m_fixitJob;
    obj[7] = new Integer(m_simultaneousActions);
    obj[8] = new Integer(m_importance);
    obj[9] = new Integer(m_numOccurrences);
    obj[10] = new Integer(m_isPush);
    obj[11] = new Integer(m_conditionOperator);
    obj[12] = m_message;
    obj[13] = m_messageNLSID;
    obj[14] = m_clearMessage;
    obj[15] = m_clearMessageNLSID;
    obj[16] = JDBCUtil.getArray(conn,"MGMT_POLICY_PARAM_VAL_ARRAY",policyConfigParamArray);
    // When the thresholds have changed, the current source type and id are written; otherwise the
    // values captured at construction (the repository values) are sent, so later calls to
    // setSourceType or setSourceId take effect only after setSettingsModified(true).
    if(isSettingsModified())
    {
    	obj[17] = new Integer(m_sourceType);
        // A null or all-blank source id is sent as a SQL null instead of a RAW.
        if(m_sourceId != null && !"".equals(m_sourceId.trim()))
            obj[18]= new RAW(m_sourceId);
        else
            obj[18] = null;
    }
    else
    {
    	 obj[17] = new Integer(m_reposSourceType);
    	    if(m_reposSourceId != null && !"".equals(m_reposSourceId.trim()))
    	            obj[18]= new RAW(m_reposSourceId);
    	        else
    	            obj[18] = null; 
    }

    obj[19] = new Integer(m_stateless);
    
    obj[20] = new Integer(m_hasActiveBaseline);

    // Whether the STRUCT is built depends on the database type EM_POLICY_KEY_VAL accepting exactly
    // this attribute layout.
    return   JDBCUtil.getStruct(conn, "EM_POLICY_KEY_VAL", obj);
  }





/**
 * @param settingsModified the settingsModified to set
 */
public void setSettingsModified(boolean settingsModified) {
	this.settingsModified = settingsModified;
}



/**
 * @return the settingsModified
 */
public boolean isSettingsModified() {
	return settingsModified;
}



/**
 * @param sourceId the sourceId to set
 */
public void setSourceId(String sourceId) {
	this.m_sourceId = sourceId;
}



/**
 * @return the sourceId
 */
public String getSourceId() {
	return m_sourceId;
}



/**
 * @param sourceType the sourceType to set
 */
public void setSourceType(int sourceType) {
	this.m_sourceType = sourceType;
}



/**
 * @return the sourceType
 */
public int getSourceType() {
	return m_sourceType;
}



public void setConditionOperator(int m_conditionOperator) {
	this.m_conditionOperator = m_conditionOperator;
}


}  // End of class
