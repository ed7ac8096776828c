/*
 * Describes a monitored target by short name, optional full name and type, and turns it into a JSF
 * navigation outcome. Instances come from factory methods, one of which derives the type from an
 * MBean ObjectName. On navigation, the full target name is resolved lazily and kept in the
 * instance. It is found by matching the short name against the name or display name of targets of
 * that type. The public actions then check whether the current component sits inside an ADF
 * region. They either put the target into the inter-page params and return an outcome, or queue a
 * warning and return an empty outcome when the target can't be found.
 */
package oracle.sysman.emas.view.jdbc;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

public class EMTargetUIBean
{
  private static final Logger s_log = Logger.getLogger(EMTargetUIBean.class);
  
  /**
   * m_emTargetName may start null and is filled in by _initializeEMTargetNameByShortName; until
   * then getEmTargetName falls back to m_name.
   */
  private String m_name;
  private String m_emTargetName;
  private String m_emTargetType;
  
  static public EMTargetUIBean getInstance(String shortName, String emTargetType)
  {
    return new EMTargetUIBean(shortName, null, emTargetType);
  }
  
  static public EMTargetUIBean getInstance(String shortName, String emTargetName, String emTargetType)
  {
    return new EMTargetUIBean(shortName, emTargetName, emTargetType);
  }
    
  /**
   * Maps the ObjectName's Type key to a target type and uses its Name key as the short name. For
   * example, Type=Cluster, Name=c1 gives short name c1 with type weblogic_cluster. It returns null
   * when Type or Name is missing, when Type is unrecognised, or when the string is malformed; the
   * exception is logged only at fine level.
   */
  static public EMTargetUIBean getInstance(String targetMBeanName)
  {
    try
    {
      ObjectName targetMBean = new ObjectName(targetMBeanName);
      String type = targetMBean.getKeyProperty("Type");
      String name = targetMBean.getKeyProperty("Name");
      
      if (type == null || name == null)
      {
        return null;
      }
      
      String emTargetType = null;
      if (type.equals("Domain"))
      {
        emTargetType = "weblogic_domain";
      }
      else if (type.equals("Cluster"))
      {
        emTargetType = "weblogic_cluster";
      }
      else if (type.equals("Server"))
      {
        emTargetType = "weblogic_j2eeserver";
      }
      else if (type.equals("Partition"))
      {
        emTargetType = "weblogic_domain_partition";
      }
      else if (type.equals("AppDeployment"))
      {
        if(ScopeUtil.isPartitionResource(targetMBean)){
          // Partition-scoped deployments map to the partition application target type
          emTargetType = "j2ee_application_partition";
        }else {
          emTargetType = "j2ee_application_domain";
        }
      }
      
      if (emTargetType == null)
      {
        return null;
      }
      
      return new EMTargetUIBean(name, null, emTargetType);
    }
    catch (Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine(e.getMessage(), e);
      }
    }
    return null;
  }
  
  public EMTargetUIBean(String shortName, String emTargetName, String emTargetType)
  {
    m_name = shortName;
    m_emTargetName = emTargetName;
    m_emTargetType = emTargetType;
  }
  
  public String getShortName()
  {
    return m_name;
  }
  
  public String getEmTargetName()
  {
    return m_emTargetName != null ? m_emTargetName : m_name;
  }
  
  public String getEmTargetType()
  {
    return m_emTargetType;
  }
  
  /**
   * A name already known is returned as is. With a type, the lookup result is stored even when it
   * is null, so a failed lookup is retried on the next call. With no type, the name stays null.
   */
  private String _initializeEMTargetNameByShortName()
  {
    if (m_emTargetName != null)
    {
      return m_emTargetName;
    }
    if (m_emTargetType != null)
    {
      m_emTargetName = getEMTargetNameByShortName(m_name, m_emTargetType);
    }
    
    return m_emTargetName;
  }
  
  /**
   * Queues a warning faces message from the ERROR_TARGET_NOT_FOUND template, with the short name
   * as its first format argument.
   */
  private void _showTargetNotFoundError()
  {
    String temp = GeneralUtil.getLocalizedMessage(JDBCMsg.class.getName(), "ERROR_TARGET_NOT_FOUND");
    String message = MessageFormat.format(temp, m_name);
    EmasViewUtil.addFaceMessage(null, message, null, FacesMessage.SEVERITY_WARN);
  }
  
  /**
   * Scans targets of the type in order and returns the internal name of the first one whose name
   * or display name equals the short name. For example, short name s1 matches a target whose
   * display name is s1 even if its name differs. Returns null when nothing matches or on any
   * exception, which is logged.
   */
  private static String  getEMTargetNameByShortName(String targetShortName, String emTargetType)
  {
    try 
    {
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> insts = tm.getTargetsByType(emTargetType);
      
      for (TargetInstance inst : insts)
      {
        if (inst.getName().equals(targetShortName))
        {
          return inst.getName();
        }
        String dispName = inst.getDisplayName();
        if (targetShortName != null && targetShortName.equals(dispName))
        {
          return inst.getName();
        }
      }
    }
    catch(Exception e)
    {
      s_log.warning("Exception occurs while getting the EMTargetNameByShortName for "+targetShortName, e);
    }
    return null;
  }
  
  
  /**
   * Region variant: besides setting the target params, it tells the root action, through
   * pageFlowScope, to forward to navigateToLogicalActivity. It returns the outcome that fires that
   * root action.
   */
  private String goTargetNavigationFromRegion()
  {
    m_emTargetName = _initializeEMTargetNameByShortName();
    if (m_emTargetName == null)
    {
      _showTargetNotFoundError();
      return "";
    }
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    params.put("sdk_navi_param_activity_type", "TARGET_HOME");
    params.put("target", m_emTargetName);
    params.put("type", m_emTargetType);
    
    Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
    if (pageFlowScope != null)
    {
      pageFlowScope.put("rootActionOutcome", "navigateToLogicalActivity");
    }
    return "navigateToRootAction";
  }
  
  /**
   * Page variant: sets the same params as the region variant but returns navigateToLogicalActivity
   * directly.
   */
  private String goTargetNavigationFromPage()
  {
    m_emTargetName = _initializeEMTargetNameByShortName();
    if (m_emTargetName == null)
    {
      _showTargetNotFoundError();
      return "";
    }
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    params.put("sdk_navi_param_activity_type", "TARGET_HOME");
    params.put("target", m_emTargetName);
    params.put("type", m_emTargetType);
    return "navigateToLogicalActivity";
  }
  
  /**
   * Always overwrites target and type. It forwards any navigation_destination already in the
   * params through the root action; with no destination, rootActionOutcome is left untouched.
   */
  private String goLinkNavigationFromRegion()
  {
    m_emTargetName = _initializeEMTargetNameByShortName();
    if (m_emTargetName == null)
    {
      _showTargetNotFoundError();
      return "";
    }
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    params.put("target", m_emTargetName);
    params.put("type", m_emTargetType);
    String destination = (String)params.get("navigation_destination");
    if (destination != null)
    {
      Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
      if (pageFlowScope != null)
      {
        pageFlowScope.put("rootActionOutcome", destination);
      }
    }
    return "navigateToRootAction";
  }
  
  /**
   * Rewrites target and type only when the params name a different target, so a matching target
   * keeps its existing type entry. Returns navigation_destination as the outcome, which is null
   * when none was set.
   */
  private String goLinkNavigationFromPage()
  {
    
    m_emTargetName = _initializeEMTargetNameByShortName();
    if (m_emTargetName == null)
    {
      _showTargetNotFoundError();
      return "";
    }
    Map params = InterPageMessageBean.getCurrentInstance().getParams();
    String target = (String)params.get("target");
    if (target == null || !target.equals(m_emTargetName))
    {
      params.put("target", m_emTargetName);
      params.put("type", m_emTargetType);
    }
    
    String destination = (String)params.get("navigation_destination");
    return destination;
  }
  
  /**
   * Walks up from the component currently being processed; returns true if any ancestor is a
   * RichRegion or a subclass, and false when there is no current component.
   */
  private static boolean isInRegion()
  {
    AdfUtil.viewRoot();
    FacesContext fCtx = AdfUtil.facesContext();
    UIComponent comp = UIViewRoot.getCurrentComponent(fCtx);
    if (comp == null)
    {
      return false;
    }
    UIComponent parent = comp.getParent();
    while (parent != null)
    {
      if (RichRegion.class.isAssignableFrom(parent.getClass()))
      {
        return true;
      }
      parent = parent.getParent();
    }
    return false;
  }
  
  /**
   * The region or page path is chosen on every call from the current component's ancestry.
   */
  public String goTargetNavigation()
  {
    if (isInRegion())
    {
      return goTargetNavigationFromRegion();
    }
    else
    {
      return goTargetNavigationFromPage();
    }
  }
  
  public String goLinkNavigation()
  {
    if (isInRegion())
    {
      return goLinkNavigationFromRegion();
    }
    else
    {
      return goLinkNavigationFromPage();
    }
  }



}
