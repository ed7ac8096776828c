/*
 * Drives the agent-push pages' target selector dialogs, which pick a single agent (oracle_emd)
 * target. A prepare method fills the shared m_targetSelectorUIBean with search settings, filters
 * and columns and passes it to TargetSelectorUtils; one variant filters agents by host platform,
 * the other allows only hybrid gateway agents that are up. When a dialog returns, the matching
 * returnFrom handler swaps in the returned UI bean and turns its first selected target into a
 * TargetBean through getTargetBean. The handler then records that bean, or its name, on the
 * page-flow UIPageModel. The LOV getters later read the same selection back for display, so a
 * prepare call comes before the dialog and the return handler before the refreshed field is shown.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.agentpush.ui.logger.Logger;
import oracle.sysman.core.agentpush.ui.util.ApplicationUtils;
import oracle.sysman.core.agentpush.ui.view.AdfUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean.TABLE_COLUMN;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Extends EMObject, which supplies the getConnection call that prepareTargetSelector uses to list
 * platforms.
 */
public class TargetSelectorBean extends EMObject
{
  /**
   * Holds the selector's state: both prepare methods configure this instance, and each return
   * handler replaces it with the dialog's return value, which every selection-reading method then
   * sees.
   */
  private TargetSelectorUIBean  m_targetSelectorUIBean  = new TargetSelectorUIBean();
  private List<String>          m_targetTypes           = new ArrayList<String>();
  private List<String>          m_targetTypesToChooseFrom  = null;
  private String                m_targetName            = null;
  /**
   * The default columns are target name, type, host name and current status; both prepare methods
   * build one TargetSelectorColumn per entry, so changing this list changes both dialogs.
   */
  private List<TABLE_COLUMN>    m_standardColumns       = Arrays.asList(new TABLE_COLUMN[] {TABLE_COLUMN.TARGET_NAME, TABLE_COLUMN.TARGET_TYPE, TABLE_COLUMN.HOST_NAME, TABLE_COLUMN.CURRENT_STATUS});
  private boolean               includeCustomFilters    = false;

  /**
   * Gives the NFS field its value: the first selected target's name, but only when a selection
   * exists and the page model reports an NFS install; otherwise null, which leaves the field
   * empty.
   */
  public String getLovValueForNFS()
  {
    if(m_targetSelectorUIBean.getSelectedTargets()!=null && m_targetSelectorUIBean.getSelectedTargets().size()!=0)
    {
      UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
      if(uiPagemodel.isNfsInstall())
      {
        System.out.println("IS NFS TRUE");
       return m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetName(); 
      }
      else
      {
        System.out.println("IS NFS FALSE");
        return null;
      }
    } else
    {
     return null; 
    }
  }

  /**
   * The submitted value is discarded, so the field's content comes only from the getter, which
   * reads the selector's current selection.
   */
  public void setLovValueForNFS(String value)
  {
    System.out.println("Setter for  NFS target selector");
  }
  
  /**
   * Same rules as the NFS getter, gated instead on the page model's clone-install flag.
   */
  public String getLovValueForClone()
  {
    if(m_targetSelectorUIBean.getSelectedTargets()!=null && m_targetSelectorUIBean.getSelectedTargets().size()!=0)
    {
      UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
      if(uiPagemodel.isCloneInstall())
      {
        System.out.println("IS CLONE TRUE");
       return m_targetSelectorUIBean.getSelectedTargets().get(0).getTargetName(); 
      }
      else
      {
        System.out.println("IS CLONE FLASE");
        return null;
      }
    } else
    {
     return null; 
    }
  }

  public void setLovValueForClone(String value)
  {
    System.out.println("Setter for  Clone target selector");
  }

  
  /**
   * Builds one entry of the platform dropdown: the filter's display name is the platform name, and
   * its SQL keeps agents whose host target has a property value equal to that name.
   */
  private SQLTargetFilter getPlatformSqlFilter(String platformName)
  {
    SQLTargetFilter platformSqlFilter = new SQLTargetFilter();
    platformSqlFilter.setDisplayName(platformName);
    // Double single quotes so the platform name stays a plain SQL literal
    String quotedName = platformName == null ? null : platformName.replace("'", "''");
    String qry =  "SELECT target_guid FROM mgmt_targets WHERE target_type='oracle_emd' and host_name in " +
      "(SELECT distinct t.host_name FROM mgmt_targets t,mgmt_target_properties p " + 
  "WHERE t.target_type='host' and t.target_guid = p.target_guid and p.property_value = '"+quotedName+"')";

    platformSqlFilter.setSql(qry);
    System.out.println("Query formed for platform "+qry);
    return platformSqlFilter;
  }
  /**
   * Configures the selector to offer only hybrid gateway agents, using a hidden SQL filter instead
   * of a visible platform choice, with the same columns and single-select mode as the platform
   * variant.
   */
  public void prepareForwardAgentSelector(ActionEvent ae)
  {
    System.out.println("prepare target selector called");
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    // getTargetBean reads exactly these two property keys from the selected target, so they must
    // be fetched here for the oracle home and version to be filled.
    targetSelectorSearchBean.setPropertiesToFetch(Arrays.asList(new String[] {"OracleHome", "Version"}));
    List<String> targetType = new ArrayList<String>(1);
    targetType.add("oracle_emd");

    targetSelectorSearchBean.setTargetTypes(targetType);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetType);
    List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();
    // Only hybrid cloud gateway agents that are up
    String hostListOSFilter =
    "select em.entity_guid from em_manageable_entities em, mgmt_target_properties p " + 
  "where em.entity_type = 'oracle_emd' and p.target_guid(+) = em.entity_guid and p.property_name(+)='Type' " + 
   "and p.property_value='hybridgateway' and em.promote_status>=3 " + 
   "and exists(select 1 " +
    "from EM_CURRENT_AVAILABILITY  agentstatus where " +
    "agentstatus.TARGET_GUID = em.entity_guid and  current_status = 1 )";

    SQLTargetFilter sqlFilter = new SQLTargetFilter();
    sqlFilter.setSql(hostListOSFilter);
    filters.add(sqlFilter);
    targetSelectorSearchBean.setHiddenFilters(filters);
    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();

    for (TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }

    // The value is a bitmask: 6 is 2 | 4, so getSimpleSearchFilters reports [2, 4] for it.
    m_targetSelectorUIBean.setSimpleSearchFilters(6);
    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_targetSelectorUIBean.setSingleSelect(true);
    m_targetSelectorUIBean.setColumns(columns);
    m_targetSelectorUIBean.setPageHeader(ApplicationUtils.getStringFromResource("SELECT_HYBRID_CLOUD_GATEWAY_AGENT"));
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    
  }
  
  /**
   * Configures the selector for picking an agent by platform: advanced search is off, one target
   * type is allowed, and a select-one filter group lists one SQL filter per platform found in the
   * repository.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    System.out.println("prepare target selector called");
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    targetSelectorSearchBean.setIncludeAdvancedSearch(false);
    targetSelectorSearchBean.setPropertiesToFetch(Arrays.asList(new String[] {"OracleHome", "Version"}));
    List<String> targetType = new ArrayList<String>(1);
    targetType.add("oracle_emd");

    targetSelectorSearchBean.setTargetTypes(targetType);
    targetSelectorSearchBean.setSingleSelectTargetTypes(targetType);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetType);
    m_targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_targetSelectorUIBean.setSingleSelect(true);
    List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
       SelectOneTargetFilterGroup sotfg = new SelectOneTargetFilterGroup();
    sotfg.setDisplayName("Platform");
    sotfg.setEditable(true);
    sotfg.setVisible(true);
    
    // Lists each distinct OS property value of host targets that also run an agent; each value
    // becomes one platform filter via getPlatformSqlFilter.
    String GET_ALL_PLATFORMS = "SELECT distinct property_value "+ 
      "FROM mgmt_targets t, mgmt_target_properties p "+
      "WHERE t.target_guid = p.target_guid "+ 
      "AND p.property_name = 'OS' "+
      "AND t.target_type='host' "+
      "AND t.host_name in (SELECT distinct host_name FROM mgmt_targets WHERE target_type='oracle_emd')";
  
    Connection conn = getConnection();
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    List<AbstractTargetFilter> selectedPlatFilterList = new ArrayList<AbstractTargetFilter>();

    try
    {
      stmt = (OraclePreparedStatement) conn.prepareStatement(GET_ALL_PLATFORMS);
      resultSet = (OracleResultSet) stmt.executeQuery();
      while (resultSet.next())
      {
        String platformName = resultSet.getString("PROPERTY_VALUE");
        
        selectedPlatFilterList.add(getPlatformSqlFilter(platformName));
      }
    }
    catch (SQLException e)
    {
 
      // On a query failure the error is only printed, and the dialog still opens with whatever
      // platforms were read before the failure, or with the fallback below.
      System.out.println("SQLException "+e);
    }
    finally
    {
      // The result set is closed before its statement, and each close is skipped when the earlier
      // step never created the object.
      if (resultSet != null)
      {
        JDBCUtil.close(resultSet);
      }
      if (stmt != null)
      {
        JDBCUtil.close(stmt);
      }
    }
    sotfg.setTargetFilters(selectedPlatFilterList);

    // With no platforms found, a Linux filter is appended so that get(0) below has an element to
    // preselect.
    if(selectedPlatFilterList.size()==0)
    {
     selectedPlatFilterList.add(getPlatformSqlFilter("Linux")); 
    }
    // The first platform returned, or the Linux fallback, is preselected, so the dialog opens
    // already filtered to it.
    sotfg.setSelectedTargetFilter(selectedPlatFilterList.get(0));

    filterGroups.add(sotfg);
    m_targetSelectorUIBean.setSimpleSearchFilters(6);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();

    for (TABLE_COLUMN c : m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }

    m_targetSelectorUIBean.setColumns(columns);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Handles the clone dialog's return: it stores the chosen agent as the clone target on the page
   * model, then refreshes the clone name field.
   */
  public void returnFromTargetSelectorforClone(ReturnEvent e)
  {
    System.out.println("Return from target Selector Clone");
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    // The returned UI bean must replace the field before getTargetBean runs, since getTargetBean
    // reads the selection from this field.
    m_targetSelectorUIBean = ret;
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIXEditableValue lov = (UIXEditableValue) facesContext.getViewRoot().findComponent("emT:tbmd1:cloneTargetName");
    UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
     TargetBean tgtBean = getTargetBean(); 
      // getTargetBean never returns null, so an empty selection is what marks a cancel.
      if(!getSelectedTargets().isEmpty() && getSelectedTargets().get(0)!=null)
      {
        Logger.logS("User has selected a host in the target selector for clone");
        
        uiPagemodel.setCloneTargetBean(tgtBean);

      } else
      {
        Logger.logS("User has not selected a host in the target selector for clone");
      }
    
    // resetValue drops the component's submitted and local values, so the partial refresh re-reads
    // getLovValueForClone and shows the new selection.
    if (lov != null)
    {
      lov.resetValue();
      adfContext.addPartialTarget(lov);
    }
  }
  
  /**
   * Handles the NFS dialog's return: it stores the chosen agent as the NFS target and, when a host
   * model is selected, copies the agent's oracle home into it.
   */
  public void returnFromTargetSelectorforNFS(ReturnEvent e)
  {
    System.out.println("Return from target Selector NFS ");
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    m_targetSelectorUIBean = ret;
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
     TargetBean tgtBean = getTargetBean(); 
      if(!getSelectedTargets().isEmpty() && getSelectedTargets().get(0)!=null)
      {
        Logger.logS("User has selected a host in the target selector for nfs");
        
        uiPagemodel.setNfsTargetBean(tgtBean);
        // Without a selected host model only the NFS target is stored; the oracle home field is
        // neither set nor refreshed.
        if(uiPagemodel.getSelectedHostModel() != null)
        {
          uiPagemodel.getSelectedHostModel().setOracleHomeDir(tgtBean.getOracleHome());
  
          String compid2 ="emT:tbmd1:oracleHomeDir";
          AdfUtil.addPartialTriggers(compid2);
        }
      } else
      {
        Logger.logS("User has not selected a host in the target selector for nfs");
      }
      
    // The field is reset and refreshed whether or not a target was chosen, so a cancel also clears
    // the shown value back to the getter's result.
    UIXEditableValue lov = (UIXEditableValue) facesContext.getViewRoot().findComponent("emT:tbmd1:nfsTargetName");

    if (lov != null)
    {
      lov.resetValue();
      adfContext.addPartialTarget(lov);
    }
  }
  
  /**
   * Handles the forwarder dialog's return by writing the chosen agent's target name into the
   * selected host model; unlike the other two handlers, no field is reset here.
   */
  public void returnFromTargetSelectorforForwarder(ReturnEvent e)
  {
    System.out.println("Return from target Selector Forwarder ");
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    m_targetSelectorUIBean = ret;

    UIPageModel uiPagemodel = (UIPageModel)AdfUtil.resolveVariable("pageFlowScope.core_agentpush_uipagemodel");
     TargetBean tgtBean = getTargetBean(); 

     // Both a selected host model and a non-null first target are required; if either is missing,
     // only a log line is written.
     if(uiPagemodel.getSelectedHostModel()!=null && !getSelectedTargets().isEmpty() && getSelectedTargets().get(0)!=null)
     {
       uiPagemodel.getSelectedHostModel().setForwarderAgent(tgtBean.getTargetName());
       String compid2 ="emT:tbmd1:forwarderAgent";
       AdfUtil.addPartialTriggers(compid2);

     } else
     {
       Logger.logS("User has not selected a host in the target selector for forwarder");
     }
    
  
  }
  

  /**
   * Always returns a new TargetBean and never null; only the first selected target is copied, and
   * with no selection, or a null first entry, every field keeps its default.
   */
  public TargetBean getTargetBean()
  {
    TargetBean targetBean = new TargetBean();
    if (this.getSelectedTargets() != null && !this.getSelectedTargets().isEmpty())
    {

      
      TargetSelectorTarget selectedTarget = null;
        selectedTarget = this.getSelectedTargets().get(0);
      if (selectedTarget != null)
      {
        Logger.logS("Selected Target is not null");
        Map propMap = selectedTarget.getTargetProperties();
        Logger.logS("property map found as " + propMap);
        if (propMap != null)
        {
          // A missing property leaves the matching bean field null rather than failing.
          TargetProperty oracleHome = (TargetProperty) propMap.get("OracleHome");
          if (oracleHome != null)
          {
            targetBean.setOracleHome(oracleHome.getValue());
          }

          TargetProperty version = (TargetProperty) propMap.get("Version");
          if (version != null)
          {
            targetBean.setVersion(version.getValue());
          }
        }
        else
        {
          Logger.logS("Properties is null for agent ");
        }

        // The status is turned into text by appending it to an empty string, so the bean holds its
        // decimal form.
        targetBean.setStatus(selectedTarget.getCurrentStatus()+"");
        targetBean.setDisplayName(selectedTarget.getDisplayName());
        targetBean.setTargetName(selectedTarget.getTargetName());
        targetBean.setTargetType(selectedTarget.getTargetType());
        targetBean.setHost(selectedTarget.getHostName());
        targetBean.setGuid(selectedTarget.getTargetGUID());
        targetBean.setEmdURL(selectedTarget.getEmdUrl());

        Logger.logS("===========Target Bean from Target Selector Bean ==========="+targetBean);
      }

      return targetBean;

    }
    else
    {
      Logger.logS("User Selected Cancel, the list is empty");
      return targetBean;
    }
  }


  public void setTargetSelectorUIBean(TargetSelectorUIBean targetSelectorUIBean)
  {
    m_targetSelectorUIBean = targetSelectorUIBean;
  }

  public TargetSelectorUIBean getTargetSelectorUIBean()
  {
    return m_targetSelectorUIBean;
  }

  /**
   * Offers every TABLE_COLUMN constant, not only the four standard columns.
   */
  public List getTableColumns()
  {
    return Arrays.asList(TABLE_COLUMN.values());
  }

  /**
   * Returns an immutable empty list when the UI bean has no selection, so callers can test isEmpty
   * without a null check.
   */
  public List<TargetSelectorTarget> getSelectedTargets()
  {
    if (m_targetSelectorUIBean.getSelectedTargets() == null)
    { System.out.println("================TARGET LIST IS NULL=============");
      return Collections.emptyList();
    }
    System.out.println("================TARGET LIST IS NOT NULL=============");
    if (!m_targetSelectorUIBean.getSelectedTargets().isEmpty())
    {
      System.out.println("======TARGET INFO ==========="+m_targetSelectorUIBean.getSelectedTargets().get(0).getHostName());
    }
    return m_targetSelectorUIBean.getSelectedTargets();
  }

  /**
   * Decodes the UI bean's bitmask into the set flag values, checking only 1, 2, 4, 8, 16 and 32;
   * for example, mask 6 yields [2, 4], and bits above 32 are not reported.
   */
  public List<Integer> getSimpleSearchFilters()
  {
    List<Integer> ret = new ArrayList<Integer>();

    if (m_targetSelectorUIBean.hasSimpleSearchFilter(1))
    {  
      ret.add(1);
    }

    if (m_targetSelectorUIBean.hasSimpleSearchFilter(2))
    {
      ret.add(2);
    }

    if (m_targetSelectorUIBean.hasSimpleSearchFilter(4))
    {
      ret.add(4);
    }
    if (m_targetSelectorUIBean.hasSimpleSearchFilter(8))
    {
      ret.add(8);
    }

    if (m_targetSelectorUIBean.hasSimpleSearchFilter(16))
    {
      ret.add(16);
    }

    if (m_targetSelectorUIBean.hasSimpleSearchFilter(32))
    {
      ret.add(32);
    }

    return ret;
  }

  /**
   * Encodes the list back into one mask by OR-ing the values: [2, 4] gives 6, a repeated value
   * such as [2, 2] gives 2, and a null list gives 0.
   */
  public void setSimpleSearchFilters(List<Integer> filters)
  {
    int result = 0;
    if (filters != null)
    {
      for (Integer i : filters)
      {
        result |= i;
      }
    }

    m_targetSelectorUIBean.setSimpleSearchFilters(result);
  }

  public void setTargetTypes(List<String> targetTypes)
  {
    this.m_targetTypes = targetTypes;
  }

  public List<String> getTargetTypes()
  {
    return m_targetTypes;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String[] getSearchParamsPartialTriggers()
  {
    return new String[] {"include_advanced_search", "include_simple_search"};
  }

  public void setTargetTypesToChooseFrom(List<String> targetTypesToChooseFrom)
  {
    m_targetTypesToChooseFrom = targetTypesToChooseFrom;
  }

  public List<String> getTargetTypesToChooseFrom()
  {
    return m_targetTypesToChooseFrom;
  }

  public void setStandardColumns(List<TABLE_COLUMN> standardColumns)
  {
    m_standardColumns = standardColumns;
  }

  public List<TABLE_COLUMN> getStandardColumns()
  {
    return m_standardColumns;
  }

  public void setIncludeCustomFilters(boolean includeCustomFilters)
  {
    this.includeCustomFilters = includeCustomFilters;
  }

  public boolean isIncludeCustomFilters()
  {
    return includeCustomFilters;
  }

  public TargetSelectorBean()
  {
  }
}
