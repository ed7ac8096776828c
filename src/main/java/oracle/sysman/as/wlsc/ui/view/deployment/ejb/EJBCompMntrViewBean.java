/*
 * Drives the monitoring page for a single EJB component. It builds the header from the display
 * name of the model's JMX handle. It gives the tabs base class its help ids and tab hierarchy, and
 * exposes boolean flags derived from the component's EJB type. Every getter that needs data reads
 * it through getModel(), cast to EJBCompMntrModelBean. The help map, the tab map, the EJB type and
 * the table are cached in fields after the first successful call, so whatever they hold then stays
 * for the life of the instance.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.ejb.EJBCompMntrModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBCompMntrViewBean extends BaseTabsViewBean
{
  /** Logging. */
  private static final Logger LOG = Logger.getLogger(EJBCompMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBCompMntrViewBean";
  private static final String MAIN_VIEW_ID = "goto_as_wlsc_deploymentmonitorejb_main";
  /**
   * Holds the last header built; when getModel() returns null, the previous value is returned
   * unchanged, which is the empty string if no header was ever built.
   */
  private String _pageHeader = "";

  // get the page header for the appropriate view
  @Override
  public String getPageHeader()
  {
    EJBCompMntrModelBean model = (EJBCompMntrModelBean) getModel();
    if (model != null)
    {
      Handle h = model.getJMXHandle();
      _pageHeader = getLocalizedMessage("ejb.component.pageheader.label", new Object[] {h.getDisplayName()});
    }

    return _pageHeader;
  }

  /**
   * Created lazily by the first call that finds a model, then reused.
   */
  private TableUIBean _eJBCompCohClstrMntrTable = null;
  private Map<String, String> helpIdMap;
  private Map<String, List<String> >_tabsMap;
  private String _ejbType;

  /**
   * Returns null both when no model is available and when any exception is raised while getting
   * it; only the exception case is logged, as a warning.
   */
  public TableUIBean getEjbCompCohClstrMntrTable()
  {
    try
    {
    EJBCompMntrModelBean model = (EJBCompMntrModelBean) getModel();

    if (model == null)
      return null;

      if (_eJBCompCohClstrMntrTable == null)
      {
        // The string names the table's model bean with a viewScope prefix; because the table is
        // created only while the field is null, a later change of model does not replace it.
        _eJBCompCohClstrMntrTable = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompCohClstrMntrTblModelBean");
      }

      return _eJBCompCohClstrMntrTable;
    }
    catch(Exception e)
    {
      LOG.warning("data.retrieve.error", e);
    }

    return null;
  }

  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
   */
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMntrModelBean";
  }

  /**
   * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
   */
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  /**
   * Provides the IWG tab-id to help-id map.
   */
  @Override
  public Map<String, String> getHelpIdMap()
  {
    if (helpIdMap == null)
    {
      // Built only once. Most tabs share the running-title help id, including the main tab under
      // the empty key; only EJBCP_sdi55, EJBCP_sdi56 and AM_sdi05 map to other ids.
      helpIdMap = new HashMap<String, String>();

      // main page tab
      helpIdMap.put("", "J2EEejbejbmonitorrunningtitle");

      // child tabs
      helpIdMap.put("AM_sdi04",  "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi51",  "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi52",  "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi52s", "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi53",  "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi54",  "J2EEejbejbmonitorrunningtitle");
      helpIdMap.put("EJBCP_sdi55",  "J2EEejbejbmonitorworkloadtitle");
      helpIdMap.put("EJBCP_sdi56",  "Coherencemonitorejbcoherenceclustertitle");
      helpIdMap.put("AM_sdi05", "J2EEejbejbcontrolbeantitle");
    }
    return helpIdMap;
  }

  /**
   * Used to populate the child IWG tab-ids of the main-view tab-id
   * Main-View TabId --> [EJB_type_tab_id's]
   * @return the Map containing tab-id and child tabs map
   */
  @Override
  public Map<String, List<String> > getTabsMap()
  {
    if (_tabsMap == null)
    {
      // A single parent, AM_sdi04, maps to seven child ids, kept in insertion order by the
      // ArrayList. The list matches the EJBCP keys in getHelpIdMap, so a tab added here without a
      // matching entry there has no help id.
      _tabsMap = new HashMap<String, List<String> >();
      List<String> childTabs = new ArrayList<String>();
      childTabs.add("EJBCP_sdi51");
      childTabs.add("EJBCP_sdi52");
      childTabs.add("EJBCP_sdi52s");
      childTabs.add("EJBCP_sdi53");
      childTabs.add("EJBCP_sdi54");
      childTabs.add("EJBCP_sdi55");
      childTabs.add("EJBCP_sdi56");
      _tabsMap.put("AM_sdi04", childTabs);
    }
    return _tabsMap;
  }

  // EJB type of the component, read once from the model
  private String getEJBType()
  {
    // The type is cached only once the model returns a non-null value; while getModel() yields
    // null, or the model's type is null, every call asks again.
    if (_ejbType == null)
    {
      EJBCompMntrModelBean model = (EJBCompMntrModelBean) getModel();
      if (model != null)
      {
        _ejbType = model.getEJBType();
      }
    }
    return _ejbType;
  }

  public boolean getIsStateless()
  {
    // Calling equalsIgnoreCase on the literal lets "Stateless" or "STATELESS" match, and a null
    // type gives false rather than an exception; the other Is getters below use the same pattern
    // with their own literal.
    if ("stateless".equalsIgnoreCase(getEJBType()))
    {
      return true;
    }
    return false;
  }

  public boolean getIsStateful()
  {
    if ("stateful".equalsIgnoreCase(getEJBType()))
    {
      return true;
    }
    return false;
  }

  public boolean getIsSingleton()
  {
    if ("singleton".equalsIgnoreCase(getEJBType()))
    {
      return true;
    }
    return false;
  }

  public boolean getIsEntity()
  {
    if ("entity".equalsIgnoreCase(getEJBType()))
    {
      return true;
    }
    return false;
  }

  public boolean getIsMDB()
  {
    if ("mdb".equalsIgnoreCase(getEJBType()))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the WLSC hopping link text.
   */
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    try
    {
      // Any exception here, including a failed cast or a null model, is logged at fine level, and
      // the empty string is returned.
      result = ((EJBCompMntrModelBean)getModel()).getWLSCHoppingLinkText();
    } catch(Exception e)
    {
      LOG.fine(e.getMessage());
    }
    return result;
  }
}
