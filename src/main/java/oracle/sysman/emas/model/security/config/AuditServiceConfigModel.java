package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.model.audit.AuditUtil;
import oracle.sysman.emas.model.audit.ComponentEventDefinition;
import oracle.sysman.emas.model.security.EMJpsASObject;

/**
 * Model object for audit subsystem settings.
 */
public class AuditServiceConfigModel extends EMJpsASObject
{
  /**
   * The Expression Language name for this bean.
   */
  public static final String BEAN_NAME = "viewScope.emas_model_security_auditSvcConfig";

  /**
   * Shared by every instance of the bean.
   */
  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  private ResourceBundle m_bundle;

  private ObjectName m_auditMbean;

  private List<ComponentEventDefinition> m_allEventsDefList;

  public String m_componentName;
  public String m_componentType;
  public Long m_maxFileSize;
  public Long m_maxDirSize;
  /**
   * Set only after the audit MBean has been found. If initialization fails it stays false and an
   * exception is thrown.
   */
  public boolean m_initialized = false;

  private String m_location = null;

  /**
   * Public constructor for JSF managed bean
   */
  public AuditServiceConfigModel()
  {
  }

  /**
   * Initializes this bean.
   *
   * @throws EMSystemException if something went wrong during initialization
   */
  @Override
  public void initializeData()
  {
    // Runs first, because the steps below use getLocale() and getMasConn().
    super.initializeData();

    try
    {
      // The bundle is loaded before any lookup that can fail, so the generic catch below can read
      // MBEAN_EXCEPTION_MSG from it. If this call itself fails, m_bundle is still null and that
      // catch throws a NullPointerException.
      m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.audit.AuditMsg", getLocale());

      // server name used to locate the audit config bean
      m_location = (String) getMasConn().getAttribute(AuditUtil.getDomainServiceRuntimeMBean(), "ServerName");

      // find the audit config bean
      m_auditMbean = AuditUtil.getJPSAuditConfigMbean(m_location);
      m_initialized = true;
    }
    catch (AuditServiceException e)
    {
      // AuditServiceException carries its own concise message, so it is reported as is rather than
      // replaced by the generic text.
      s_log.severe("Failed to initialize AuditServiceConfig model object", e);
      throw new EMSystemException(MessageType.ERROR, e.getConciseMessage(), new LocalizedMessage(""), e);
    }
    catch (Exception e)
    {
      s_log.severe("Failed to initialize AuditServiceConfig model object", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("MBEAN_EXCEPTION_MSG")), new LocalizedMessage(""), e);
    }

  }

  /**
   * @param auditConfig
   */
  public void setAuditPolicyConfiguration(String componentType, CompositeData auditConfig)
  {
    try
    {
      Object[] params = { componentType, auditConfig };
      String[] signature = { String.class.getName(), CompositeData.class.getName() };
      // The signature array must match params in order and type, or the JMX invoke will not find
      // the operation.
      JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "updateAuditPolicy", params, signature);

    }
    catch (Exception e)
    {
      s_log.severe("setAuditPolicyConfiguration failed", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(m_bundle.getString("MBEAN_DIR_SIZE_EXCEPTION_MSG")), new LocalizedMessage(""), e);

    }
  }

  /**
   * Method used to get the Event Component List
   *
   * @return List<ComponentEventDefinition>
   */
  public List<ComponentEventDefinition> getAllEventsDefList() throws AuditServiceException
  {
    //Check if we already have events for drop-down list
    if (m_allEventsDefList != null)
    {
      // The list is fetched only once per bean instance. Later locale changes do not reload it.
      return m_allEventsDefList;
    }

    List<ComponentEventDefinition> allEventDefs = new ArrayList<ComponentEventDefinition>();
    // Call the operation
    Object[] params = { getLocale().toString() };
    String[] signature = { String.class.getName() };
    CompositeData[] allEventDefCD = null;
    try
    {
      // If this returns null, the length check below throws, and the catch wraps that as an
      // AuditServiceException.
      allEventDefCD = (CompositeData[]) JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "getComponentEvents", params, signature);

      // Parse the component Event definition return and populate data
      for (int itr0 = 0; itr0 < allEventDefCD.length; itr0++)
      {
        if (allEventDefCD[itr0] != null)
        {
          ComponentEventDefinition compEvtDef = new ComponentEventDefinition(allEventDefCD[itr0]);

          if (AuditUtil.isNullOrEmpty(compEvtDef.getType()))
          {
            // The label is 1-based on the array index. For example, an untyped entry at index 2
            // becomes "Application 3". Null slots are still counted, so labels can skip numbers.
            compEvtDef.setType("Application " + (itr0 + 1));
            compEvtDef.setDisplayName("Application " + (itr0 + 1));
          }

          // The defaults come from index 0 only. If that slot is null, no default component is
          // set.
          if (itr0 == 0)
          {
            // This captures the name before the target-type relabel below, so the default name can
            // differ from the displayed one.
            m_componentName = compEvtDef.getDisplayName();
            m_componentType = compEvtDef.getType();
          }

          if (!AuditUtil.isNullOrEmpty(compEvtDef.getEmTargetType()))
          {
            compEvtDef.setDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(compEvtDef.getEmTargetType()));
          }

          // Type is the last fallback, so no entry is left without a display name unless its type
          // is also empty.
          if (AuditUtil.isNullOrEmpty(compEvtDef.getDisplayName()))
          {
            compEvtDef.setDisplayName(compEvtDef.getType());
          }

          allEventDefs.add(compEvtDef);
        }
      }

    }
    catch (Exception e)
    {
      s_log.severe("Failed to get Component Event Definitions for drop-down list", e);
      throw new AuditServiceException(new LocalizedMessage(m_bundle.getString("GET_COMPONENT_EVENT_DEF_ERROR_MSG")), e);
    }

    // Save and return the allEventDefs list
    m_allEventsDefList = allEventDefs;
    return allEventDefs;
  }

  /**
   * Method used to get the AuditConfiguration of the selected Component
   *
   * @return CompositeData
   */
  public CompositeData getAuditConfiguration(String selectedComponent) throws AuditServiceException
  {

    CompositeData auditConfig = null;
    if (selectedComponent == null)
    {
      // With a null argument this falls back to the first component. If that is also null, the
      // equals call below throws NullPointerException.
      selectedComponent = m_componentName;
    }

    // Find the component selected to retrieve its type and log the configuration
    int size = this.getAllEventsDefList().size();
    ComponentEventDefinition component = null;
    for (int i = 0; i < size; i++)
    {
      component = this.getAllEventsDefList().get(i);
      if (selectedComponent.equals(component.getDisplayName()))
      {
        // If no display name matches, m_componentType keeps its previous value, and the query
        // below uses that earlier type.
        m_componentType = component.getType();
        break;
      }
    }
    // Call the operation
    try
    {
      auditConfig = (CompositeData) JMXUtil.invokeOperation(getMasConn(), m_auditMbean, "getAuditConfiguration", new Object[] { m_componentType },
          new String[] { String.class.getName() });
    }
    catch (Exception e)
    {
      s_log.severe("Failed to get AuditConfiguration", e);
      throw new AuditServiceException(new LocalizedMessage(m_bundle.getString("GET_COMPONENT_EVENT_DEF_ERROR_MSG")), e);
    }

    // Set the properties for the audit configuration
    if (auditConfig == null)
    {
      s_log.warning(String.format("getAuditConfiguration method returns null"));
    }
    else
    {
      m_componentName = selectedComponent;
      // These casts assume the keys hold Long values. A missing key or another type makes
      // CompositeData.get or the cast throw.
      Long maxFileSize = (Long) auditConfig.get("maxLogFileSize");
      this.setMaxFileSize(maxFileSize);
      Long maxDirSize = (Long) auditConfig.get("maxLogDirSize");
      this.setMaxDirSize(maxDirSize);
    }

    return auditConfig;
  }

  /**
   * @return the m_componentName
   */
  public String getComponentName()
  {
    return m_componentName;
  }

  /**
   * @param componentName
   *          the m_componentName to set
   */
  public void setComponentName(String componentName)
  {
    m_componentName = componentName;
  }

  /**
   * @return the m_componentType
   */
  public String getComponentType()
  {
    return m_componentType;
  }

  /**
   * @param componentType
   *          the m_componentType to set
   */
  public void setComponentType(String componentType)
  {
    m_componentType = componentType;
  }

  /**
   * @return the m_maxFileSize
   */
  public Long getMaxFileSize()
  {
    return m_maxFileSize;
  }

  /**
   * @param maxFileSize
   *          the m_maxFileSize to set
   */
  public void setMaxFileSize(Long maxFileSize)
  {
    m_maxFileSize = maxFileSize;
  }

  /**
   * @return the m_maxDirSize
   */
  public Long getMaxDirSize()
  {
    return m_maxDirSize;
  }

  /**
   * @param maxDirSize
   *          the m_maxDirSize to set
   */
  public void setMaxDirSize(Long maxDirSize)
  {
    m_maxDirSize = maxDirSize;
  }

}
