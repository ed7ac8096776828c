package oracle.sysman.assistants.rcu.backend.xmldata.beans;

import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.xmldata.RCURegistrationManager;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;

/**
 * Tablespace class that represents the UI defintion of Tablespace tag.
 * 
 * RepositoryTablespace element may have DefaultTablespace/TempTablespace. 
 * These maintain the tabaspace information based on type.
 */
public class TablespaceBean
{  
  //Attributes names
  /**
   * ATTRIB : Tablespace name. 
   *  E.g: 
   *    TABLESPACE_NAME and NLS_ID may or may not be set. When set, either 
   *            or both to be set.
   */
  public String TABLESPACE_NAME = "TablespaceName";
  
  /**
   * ATTRIB : Tablespace type.
   */
  public String TABLESPACE_TYPE = "type";
  
  /**
   * ATTRIB : Prompt name.
   */
  public String PROMPT_NAME = "Prompt";
  
  /**
   * ATTRIB : NLS Id.
   */
  public String NLS_ID = "nls_id";
  
  /* 
   * Types of Tablespace.
   * DEFAULT   - DATA Tablespace
   * TEMPORARY - TEMP Tablespce
   */
  public static final String  DEFAULT_TABLESPACE = "DEFAULT_TABLESPACE";
  public static final String  TEMPORARY_TABLESPACE = "TEMPORARY_TABLESPACE";
  // Additional tablespace for components if needed. 
  public static final String  ADDITIONAL_TABLESPACE = "ADDITIONAL_TABLESPACE";
  
  /**
   * Starts as DEFAULT_TABLESPACE, so a tablespace element with no type is treated as the data
   * tablespace.
   */
  private String m_tablespaceType = DEFAULT_TABLESPACE; 
  private String m_promptName;
  private String m_tablespaceName;
  private String m_nlsId;
  /**
   * Used only to pick the component's custom resource bundle when resolving the prompt.
   */
  private String compId;
  
  /**
   * Sets the Tablespace Type. Default tablespace is of type DEFAULT_TABLESPACE
   * 
   * @param type The tablespace type.
   * @see #DEFAULT_TABLESPACE
   * @see #TEMPORARY_TABLESPACE
   * 
   */
  public void setTablespaceType(String type)
  {
    m_tablespaceType = type;
  }
  
  /**
   * Fetches the Tablespace type.
   * 
   * @return The stored tablespace type.
   */
  public String getTablespaceType()
  {
    return m_tablespaceType;
  }

  /**
   * Sets the NLS-id value.
   * 
   * @param id NLS-id.
   */
  public void setNlsId(String id)
  {
    m_nlsId = id;
  }

  /**
   * Returns the NLS-id value.
   * 
   * @return  NLS-id. 
   */
  public String getNlsId()
  {
    return m_nlsId;
  }
  
  /**
   * Set the Prompt name.
   * 
   * @param prompt Prompt name.
   */
  public void setPromptName(String prompt)
  {
    m_promptName = prompt;
  }

  /**
   * Returns the stored PromptName.
   * 
   * @return PromptName.
   */
  public String getPromptName()
  {
    return m_promptName;
  }
  
  /**
   * Returns the prompt name resolved from the resource bundles by nls-id,
   * or the stored PromptName when it cannot be resolved.
   * 
   * @return PromptName.
   */
  public String getNLSPromptName()
  {
    // Stays null unless the model, its config manager and the resource lookup all yield a value;
    // null means fall back to the stored prompt.
    String nlsPromptName = null;
    RCUModel model = SingletonRCUModel.getModel();
    RepositoryConfigManager repConfigMgr = null;
    
    // The singleton model may be absent, for example before it is set up; the lookup is then
    // skipped.
    if ( model != null )
    {
      repConfigMgr = model.getRepConfigManager();
    }
    
    if ( repConfigMgr != null )
    {
      String defaultRscBundle = null;
    
      // Left null when the manager has no bundle package, and passed on as null to the lookup.
      if ( repConfigMgr.getResourceBundlePackage() != null )
      {
        defaultRscBundle = repConfigMgr.getResourceBundlePackage();
      }

      // The component id set on this bean selects the custom bundle, so set it before asking for
      // the NLS prompt.
      String customRscBundle = 
          RCURegistrationManager.getInstance().getResourceBundleClassName(getComponentId());
      
      nlsPromptName = 
        Resource.getMessageWithCustomResource(customRscBundle, defaultRscBundle, m_nlsId);  
      
    }

    //Fall back to the stored prompt name 
    if ( nlsPromptName == null )
    {
      // Also used when no nls-id was set and the lookup yields null, so a tablespace with only a
      // Prompt attribute still shows a prompt.
      return m_promptName; 
    }
    
    return nlsPromptName;
  }
  
  /**
   * Set the Tablespace name.
   * 
   * @param name Name of the tablespace.
   */
  public void setTablespaceName(String name)
  {
    m_tablespaceName = name;
  }

  /**
   * Returns the stored TablepsaceName.
   * 
   * @return TablespaceName.
   */
  public String getTablespaceName()
  {
    return m_tablespaceName;
  }
  
//********************************************************************************
  /**
   * Returns all the information of Tablespace in string format.
   * 
   * @return Stored information of Tablespace in string form.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("\n    =====Tablespace=====");
    buf.append("\n    Tablespace Type  = "+m_tablespaceType);
    buf.append("\n    NLS Id           = "+m_nlsId);
    buf.append("\n    PromptName       = "+m_promptName);
    buf.append("\n    Tablespace Name  = "+m_tablespaceName);
    return (buf.toString());
  }

public String getComponentId()
{
  return compId;
}

public void setComponentId(String compId)
{
  this.compId = compId;
}
}
