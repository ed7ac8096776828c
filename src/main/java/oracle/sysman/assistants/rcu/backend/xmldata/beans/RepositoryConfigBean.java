package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * RepositoryConfig bean that maps repository configuration data.
 * It holds the xml values of RepositoryConfig.xml (DTD name= 
 * RepositoryConfig.dtd) for the xml element RepositoryConfig. This includes 
 * the prereq, execution and delete descriptors of the repository operations.
 *  
 * The different flavors of Prereqlist/prereqSet/prereq maintained in 
 * RepositoryConfig.xml can be viewed using the below :
 *      getPrereqDescriptor/setPrereqDescriptor (will pick the default list)
 *      getCreatePrereqDescriptor
 *      getDropPrereqDescriptor      
 *      
 * The different flavors of execution descriptor can be viewed using the below
 * APIs: 
 *      getExecutionDescriptor/setExecutionDescriptor (by type, default list
 *      when the type is not known)
 *      
 * The Delete Descriptor is viewed using:
 *       getDeleteDescriptor    
 */
public class RepositoryConfigBean
{
  //Dtd name
  public static final String DTD_NAME        = "RepositoryConfig.dtd"; 
  //Attribute
  public static final String COMPONENT_ID    = "COMP_ID"; 
  //DataElement
  public static final String REPOSITORY_CONFIG = "RepositoryConfig"; 
  
  //RepositoryConfig values
  private String                  m_componentId = null;  
  /**
   * Each operation has its own prereq slot; getPrereqDescriptor/setPrereqDescriptor pick one by
   * operation name and fall back to this create slot.
   */
  private PrereqDescriptorBean    m_createPrereqDescriptor   = null;
  private PrereqDescriptorBean    m_dropPrereqDescriptor     = null;
  private PrereqDescriptorBean    m_registerPrereqDescriptor = null;
  private PrereqDescriptorBean    m_deregisterPrereqDescriptor  = null;
  private PrereqDescriptorBean    m_dataLoadPrereqDescriptor   = null;
  private PrereqDescriptorBean    m_systemLoadPrereqDescriptor = null;
  
   /**
    * The default execution slot; it serves the "Load" type, a null type and any type not matched
    * by name.
    */
   private ExecutionDescriptorBean m_execDescriptor           = null;
  private ExecutionDescriptorBean m_dataLoadExecDescriptor   = null;
  private ExecutionDescriptorBean m_postDataLoadExecDescriptor = null;
  
  private DeleteDescriptorBean m_deleteDescriptor            = null;
  
//*******************************************************************************  
  /** 
   * Returns the component id of the bean.
   *  
   *  @return The component id
   */  
  public String getComponentId()
  {
    return m_componentId;   
  }
  
  /** 
   * Set the component id for the bean.
   *  
   *  @param componentId  The component id
   */  
  public void setComponentId(String componentId)
  {
    m_componentId = componentId;
  }

  /**
   * Returns the prereq descriptor of the given operation; the create
   * descriptor when the operation is null or not known.
   * 
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getPrereqDescriptor(String operation)
  {
    // A null operation skips every match and falls through to the create descriptor, so null never
    // throws here.
    if ( operation != null )
    {
      // Names are matched ignoring case, so "drop" and "Drop" reach the same slot; any other name,
      // "CREATE" included, returns the create descriptor.
      if ( "DROP".equalsIgnoreCase(operation) )
      {
        return m_dropPrereqDescriptor;
      }
     else  if ( "DATALOAD".equalsIgnoreCase(operation) )
      {
        return m_dataLoadPrereqDescriptor;
      }
      else if ( "SYSTEMLOAD".equalsIgnoreCase(operation) )
      {
        return m_systemLoadPrereqDescriptor;
      }
      else if ( "REGISTER".equalsIgnoreCase(operation) )
      {
        return m_registerPrereqDescriptor;
      }
      else if ( "DEREGISTER".equalsIgnoreCase(operation) )
      {
        return m_deregisterPrereqDescriptor;
      }
    }
    // Reached for null, "CREATE" and any unknown operation, so a misspelt name quietly yields the
    // create descriptor instead of null.
    return m_createPrereqDescriptor;  
  }

  /**
   * Sets the prereq descriptor of the given operation; the create
   * descriptor when the operation is null or not known.
   *  
   *  @param descriptor  The Prereq descriptor
   */
  public void setPrereqDescriptor(PrereqDescriptorBean descriptor, String operation)
  {
    // Must mirror the getter's matching: a name stored under one slot has to be read back from
    // that slot, so adding an operation means changing both methods.
    if ( operation != null )
    {
      if ( "DROP".equalsIgnoreCase(operation) )
      {
        m_dropPrereqDescriptor = descriptor;     
      }
      else if ( "DATALOAD".equalsIgnoreCase(operation) )
      {
        m_dataLoadPrereqDescriptor = descriptor;     
      }
      else if ( "SYSTEMLOAD".equalsIgnoreCase(operation) )
      {
        m_systemLoadPrereqDescriptor = descriptor;     
      }
      else if ( "REGISTER".equalsIgnoreCase(operation) )
      {
        m_registerPrereqDescriptor = descriptor;     
      }  
      else if ( "DEREGISTER".equalsIgnoreCase(operation) )
      {
        m_deregisterPrereqDescriptor = descriptor;     
      }  
      else
      {
        // Unknown names overwrite the create descriptor, so a misspelt operation replaces the
        // create prereqs.
        m_createPrereqDescriptor = descriptor;
      }
    }
    else
    {
      m_createPrereqDescriptor = descriptor;
    }
  }

  /**
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getPrereqDescriptor()
  {    
    // Same slot as getCreatePrereqDescriptor and getPrereqDescriptor(null).
    return m_createPrereqDescriptor;  
  }

  /**
   *  @param descriptor  The Prereq descriptor
   */
  public void setPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    // Same slot as setCreatePrereqDescriptor; calling either replaces the other's value.
    m_createPrereqDescriptor = descriptor;
  }
  
  /**
   *  
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getCreatePrereqDescriptor()
  {    
    return m_createPrereqDescriptor;  
  }

  /** 
   *  
   *  @param descriptor  The Prereq descriptor
   */
  public void setCreatePrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_createPrereqDescriptor = descriptor;
  }
  
  /**
   *  
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getDropPrereqDescriptor()
  {    
    return m_dropPrereqDescriptor;  
  }

  /** 
   *  
   *  @param descriptor  The Prereq descriptor
   */
  public void setDropPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_dropPrereqDescriptor = descriptor;
  }
  
  /**
   *  
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getDataLoadPrereqDescriptor()
  {    
    return m_dataLoadPrereqDescriptor;  
  }

  /**
   *  
   *  @param descriptor  The Prereq descriptor
   */
  public void setDataLoadPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_dataLoadPrereqDescriptor = descriptor;
  }
  
  /**
   *  
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getSystemLoadPrereqDescriptor()
  {    
    return m_systemLoadPrereqDescriptor;  
  }

  /** 
   *  
   *  @param descriptor  The Prereq descriptor
   */
  public void setSystemLoadPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_systemLoadPrereqDescriptor = descriptor;
  }
  
  /**
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getRegisterPrereqDescriptor()
  {    
    return m_registerPrereqDescriptor;  
  }

  /**
   *  @param descriptor  The Prereq descriptor
   */
  public void setRegisterPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_registerPrereqDescriptor = descriptor;
  }

  /**
   * @return The data elmement PrereqDescriptor populated in object-
   *         PrereqDescriptorBean. 
   */
  public PrereqDescriptorBean getDeregisterPrereqDescriptor()
  {    
    return m_deregisterPrereqDescriptor;  
  }

  /**
   *  @param descriptor  The Prereq descriptor
   */
  public void setDeregisterPrereqDescriptor(PrereqDescriptorBean descriptor)
  {
    m_deregisterPrereqDescriptor = descriptor;
  }
  
  /**
   * Returns the execution descriptor of the given type; the default
   * descriptor when the type is null or not known.
   * 
   * @return The data elmement ExecutionDescriptor populated in object-
   *         ExecutionDescriptorBean. 
   */
  public ExecutionDescriptorBean getExecutionDescriptor(String operation)
  {
    if ( operation != null )
    {
      // Execution type names are matched ignoring case, so "DATALOAD" and "dataload" select the
      // data load slot.
      if ( "DataLoad".equalsIgnoreCase(operation) )
      {
        return m_dataLoadExecDescriptor;
      }
      else if ( "PostDataLoad".equalsIgnoreCase(operation) )
      {
        return m_postDataLoadExecDescriptor;
      }
      else if ( "Load".equalsIgnoreCase(operation) )
      {
        // "Load" has no slot of its own and shares the default descriptor with null and unknown
        // types.
        return m_execDescriptor;
      }
    }
    return m_execDescriptor;      
  }

  /**
   * Sets the execution descriptor of the given type; the default
   * descriptor when the type is null or not known.
   *  
   *  @param descriptor  The Execution descriptor
   */
  public void setExecutionDescriptor(ExecutionDescriptorBean descriptor, String operation)
  {
    // Any type other than the two data load names, null included, writes the default slot.
    if ( operation != null )
    {
      if ( "DataLoad".equalsIgnoreCase(operation) )
      {
        m_dataLoadExecDescriptor = descriptor;
      }
      else if ( "PostDataLoad".equalsIgnoreCase(operation) )
      {
        m_postDataLoadExecDescriptor = descriptor;
      }
      else
      {
        m_execDescriptor = descriptor;
      }
    }
    else
    {
      m_execDescriptor = descriptor;
    }
  }

  public DeleteDescriptorBean getDeleteDescriptor()
  { 
    return m_deleteDescriptor;   
  }
  
  public void setDeleteDescriptor(DeleteDescriptorBean descriptor)
  {
   m_deleteDescriptor = descriptor;
  }
//*******************************************************************************
  
  /** 
   * Returns the repository configuration data maintained on this bean.
   *  
   * @return The configuration data maintained in this bean -RepositoryConfigBean.
   */  
   public String toString()
  {
    // Only non-null descriptors are appended; the component id prints as "null" when unset.
    StringBuffer buf = new StringBuffer();
    
    buf.append("\nComponentId = "+m_componentId);
    // The drop, register and deregister prereqs are appended under this same heading with no label
    // of their own.
    buf.append("\n===Create PrerequisiteDescriptor===");
    if ( m_createPrereqDescriptor != null  )
    {
      buf.append(m_createPrereqDescriptor.toString());     
    }
    // Data load and system load prereq descriptors are not printed.
    if ( m_dropPrereqDescriptor != null )
    {
      buf.append(m_dropPrereqDescriptor.toString());     
    }
    if ( m_registerPrereqDescriptor != null  )
    {
      buf.append(m_registerPrereqDescriptor.toString());     
    }
    if ( m_deregisterPrereqDescriptor != null )
    {
      buf.append(m_deregisterPrereqDescriptor.toString());     
    }
    
    // Only the default execution descriptor is printed; the data load and post data load ones are
    // left out.
    buf.append("\n===ExecutionDescriptor===");
    if ( m_execDescriptor != null )
     {
        buf.append(m_execDescriptor.toString());
     }
    
    buf.append("\n===DeleteDescriptor===");
    if ( m_deleteDescriptor != null )
    {
       buf.append(m_deleteDescriptor.toString());
    }
    
    //TODO: add datalaod and post-dataload here
    return (buf.toString());
  }
  
}
