package oracle.sysman.emas.sdk.model.wls.mt;

import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

/**
 * The scope of a WebLogic domain's resource, or the scope chosen for a new one: its type
 * ("Global", "ResouerceGroupAtDomain", "ResouerceGroupInPartition", "ResouerceGroupTemplate"),
 * the scope's MBean (domain, resource group or template) with its name and partition, and the MBean
 * under which the choice is made.
 */
public class ScopeSelectorDataBean
{
  public static final String GLOBAL = "Global";
  public static final String RESOURCE_GROUP_AT_DOMAIN = "ResouerceGroupAtDomain";
  public static final String RESOURCE_GROUP_IN_PARTITION = "ResouerceGroupInPartition";
  public static final String RESOURCE_GROUP_TEMPLATE = "ResouerceGroupTemplate";

  private ObjectName _parentMBean;
  private ObjectName _selectedScopeMBean;
  private String _selectedScopeType;
  private String _selectedScopeName;
  private String _selectedScopeDisplayName;
  private String _selectedScopeDisplayType;
  private String _selectedScopePartitionName;

  /** The scope of the resource that the MBean names, from the keys of its object name. */
  public static ScopeSelectorDataBean getNewInstanceByResourceMBean(MBeanServerConnection conn, ObjectName resource)
  {
    return getNewInstanceByResourceMBean(conn, resource, null);
  }

  /**
   * The scope of the resource; a partition user (who logged in to loginPartitionName) sees the
   * resource groups of the partition as such even where the name carries no Partition key.
   */
  public static ScopeSelectorDataBean getNewInstanceByResourceMBean(MBeanServerConnection conn, ObjectName resource,
                                                                    String loginPartitionName)
  {
    if (resource == null)
    {
      return null;
    }
    try
    {
      ScopeSelectorDataBean bean = new ScopeSelectorDataBean();
      String partition = resource.getKeyProperty("Partition");
      if (partition == null)
      {
        partition = loginPartitionName;
      }
      String group = resource.getKeyProperty("ResourceGroup");
      String template = resource.getKeyProperty("ResourceGroupTemplate");
      if (template != null)
      {
        bean.setSelectedScopeType(RESOURCE_GROUP_TEMPLATE);
        bean.setSelectedScopeMBean(new ObjectName("com.bea:Type=ResourceGroupTemplate,Name=" + template));
      }
      else if (group != null && partition != null)
      {
        bean.setSelectedScopeType(RESOURCE_GROUP_IN_PARTITION);
        bean.setSelectedScopeMBean(new ObjectName("com.bea:Type=ResourceGroup,Partition=" + partition + ",Name=" + group));
      }
      else if (group != null)
      {
        bean.setSelectedScopeType(RESOURCE_GROUP_AT_DOMAIN);
        bean.setSelectedScopeMBean(new ObjectName("com.bea:Type=ResourceGroup,Name=" + group));
      }
      else
      {
        bean.setSelectedScopeType(GLOBAL);
        bean.setSelectedScopeMBean(getDomainMBean(conn));
      }
      bean.setParentMBean(bean.getSelectedScopeMBean());
      populateDisplayNames(bean);
      return bean;
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("No scope for " + resource, e);
    }
  }

  /**
   * The scope whose MBean (a resource group template, a resource group of the domain or of a
   * partition, else the domain) the name gives, as the parent of what is created in it; the
   * global scope for none.
   */
  public static ScopeSelectorDataBean getNewInstanceByParentMBean(String parentMBeanName)
  {
    try
    {
      ScopeSelectorDataBean bean = new ScopeSelectorDataBean();
      ObjectName parent = (parentMBeanName == null || parentMBeanName.length() == 0) ? null : new ObjectName(parentMBeanName);
      String type = (parent == null) ? null : parent.getKeyProperty("Type");
      if ("ResourceGroupTemplate".equals(type))
        bean.setSelectedScopeType(RESOURCE_GROUP_TEMPLATE);
      else if ("ResourceGroup".equals(type))
        bean.setSelectedScopeType(parent.getKeyProperty("Partition") == null ? RESOURCE_GROUP_AT_DOMAIN
                                                                              : RESOURCE_GROUP_IN_PARTITION);
      else
        bean.setSelectedScopeType(GLOBAL);
      bean.setSelectedScopeMBean(parent);
      bean.setParentMBean(parent);
      populateDisplayNames(bean);
      return bean;
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("No scope for " + parentMBeanName, e);
    }
  }

  /** Fills the names shown for the selected scope from its type and MBean. */
  public static void populateDisplayNames(ScopeSelectorDataBean bean)
  {
    ObjectName scope = bean.getSelectedScopeMBean();
    String name = (scope == null) ? null : scope.getKeyProperty("Name");
    if (bean.getSelectedScopeName() == null || (name != null && !name.equals(bean.getSelectedScopeName())))
    {
      bean.setSelectedScopeName(name);
    }
    bean._selectedScopeDisplayName = GLOBAL.equals(bean.getSelectedScopeType()) ? GLOBAL : bean.getSelectedScopeName();
    bean._selectedScopeDisplayType = bean.getSelectedScopeType();
    bean._selectedScopePartitionName = (scope == null) ? null : scope.getKeyProperty("Partition");
  }

  private static ObjectName getDomainMBean(MBeanServerConnection conn) throws Exception
  {
    if (conn == null)
    {
      return null;
    }
    Set<ObjectName> domains = conn.queryNames(new ObjectName("com.bea:Type=Domain,*"), null);
    return domains.isEmpty() ? null : domains.iterator().next();
  }

  public ObjectName getParentMBean()
  {
    return _parentMBean;
  }

  public void setParentMBean(ObjectName parentMBean)
  {
    _parentMBean = parentMBean;
  }

  public ObjectName getSelectedScopeMBean()
  {
    return _selectedScopeMBean;
  }

  public void setSelectedScopeMBean(ObjectName selectedScopeMBean)
  {
    _selectedScopeMBean = selectedScopeMBean;
  }

  public String getSelectedScopeType()
  {
    return _selectedScopeType;
  }

  public void setSelectedScopeType(String selectedScopeType)
  {
    _selectedScopeType = selectedScopeType;
  }

  public String getSelectedScopeName()
  {
    return _selectedScopeName;
  }

  public void setSelectedScopeName(String selectedScopeName)
  {
    _selectedScopeName = selectedScopeName;
  }

  public String getSelectedScopeDisplayName()
  {
    return _selectedScopeDisplayName;
  }

  public String getSelectedScopeDisplayType()
  {
    return _selectedScopeDisplayType;
  }

  public String getSelectedScopePartitionName()
  {
    return _selectedScopePartitionName;
  }
}
