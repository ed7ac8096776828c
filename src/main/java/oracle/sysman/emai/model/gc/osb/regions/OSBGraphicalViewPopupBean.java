/*
 * Holds the entity, target and topology identifiers for a popup and turns them into a parameter
 * map. topologyPreTask sets all five fields in one call, and getCustomParameters copies the
 * non-null entity and target values under fixed keys. The topology id is stored and has a getter
 * and setter but never enters the parameter map.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.util.HashMap;

import oracle.sysman.emSDK.util.logging.Logger;

public class OSBGraphicalViewPopupBean
{
  private static Logger s_log = Logger.getLogger(OSBGraphicalViewPopupBean.class);
  public OSBGraphicalViewPopupBean()
  {
  }

  /**
   * Expression path under which this bean is looked up in page-flow scope.
   */
  public static final String BEAN_NAME = "pageFlowScope." +
          "emai_gc_osb_regions_OSBGraphicalViewPopupBean";
    /**
     * Package-private fields, set either one at a time by the setters or all together by
     * topologyPreTask.
     */
    String m_entityName = null;
    String m_entityType = null;
    String m_strTopologyId = null;
  String m_targetName = null;
  String m_targetType = null;
  public void setEntityName(String entityName)
  {
    this.m_entityName = entityName;
  }

  public String getEntityName()
  {
    return m_entityName;
  }

  public void setEntityType(String entityType)
  {
    this.m_entityType = entityType;
  }

  public String getEntityType()
  {
    return m_entityType;
  }

  public void setTopologyId(String strTopologyId)
  {
    this.m_strTopologyId = strTopologyId;
  }

  public String getTopologyId()
  {
    return m_strTopologyId;
  }

  /**
           * @return Returns the custom input parameters
           */
          public HashMap<String, Object> getCustomParameters()
          {
            // Null fields are left out rather than stored as null values, so only keys that were
            // set appear.
            HashMap<String, Object> hashCustomParameters = new HashMap<String, Object> ();

              if (m_entityName != null)
              {
                  hashCustomParameters.put("entityName", 
                                           m_entityName);
              }
              if (m_entityType != null)
              {
                  hashCustomParameters.put("entityType", 
                                           m_entityType);
              }
            if (m_targetName != null)
            {
                hashCustomParameters.put("targetName",
                                         m_targetName);
            }
            if (m_targetType != null)
            {
                hashCustomParameters.put("targetType",
                                         m_targetType);
            }
            return hashCustomParameters;
          }

    /**
     * Overwrites all five fields, nulls included, and always returns the same outcome string
     * "init_model".
     */
    public String topologyPreTask(String strTopologyId,
                                    String entityName, 
                                    String entityType, String targetName, 
                                    String targetType)
    {
        m_entityName = entityName;
        m_entityType = entityType;
        m_targetName = targetName;
        m_targetType = targetType;
        m_strTopologyId = strTopologyId;
        return "init_model";
    }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }
}
