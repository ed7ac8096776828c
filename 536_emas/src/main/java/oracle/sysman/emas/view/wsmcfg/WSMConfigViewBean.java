/*
 * A view-scoped backing bean that shows the WSM console shell task flow in a bound page region and
 * supplies the parameters it starts with. On construction it looks up the page model and, if there
 * is one, makes sure a domain resource document exists for the target's domain over the model's
 * MBean connection. getDynamicTaskFlowId always returns the shell flow. getParamMap builds an
 * outer map that names the domain configuration flow to open first, along with permissions,
 * breadcrumb and connection, and nests an inner map of fixed platform, mode and tab values. Both
 * the constructor and getParamMap find the page model by its view-scope name, so that model must
 * already be in scope.
 */
package oracle.sysman.emas.view.wsmcfg;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.Util;
import oracle.sysman.emas.pagemodel.wsmcfg.WSMConfigPageModel;
import oracle.sysman.emas.view.wsm.AbstractWsmView;

import org.apache.myfaces.trinidad.util.ComponentReference;

public class WSMConfigViewBean extends AbstractWsmView
{
  /**
   * Shared by every instance; here it only records failures of the domain document search or
   * creation.
   */
  static final Logger s_log = Logger.getLogger(WSMConfigViewBean.class);

  public static final String BEAN_NAME = "viewScope.emas_view_wsmcfg_WSMConfigViewBean";

  // Bind to corresponding components from page
  private ComponentReference<RichRegion> wsmCfgRegion;

  /**
   * Keeps a ComponentReference instead of the component itself, and adds the change filter only
   * when the region has none, so binding the region again does not stack filters.
   */
  public void setWsmCfgRegion(RichRegion wsmCfgRegion) {
    this.wsmCfgRegion = ComponentReference.newUIComponentReference(wsmCfgRegion);
    if (wsmCfgRegion != null && (wsmCfgRegion.getComponentChangeFilters().length == 0)) {
      wsmCfgRegion.addComponentChangeFilter(new AbstractWsmView.SubtreeRestrictingChangeFilter(wsmCfgRegion, true));
    }
  }

  /**
   * Returns null until the region has been bound.
   */
  public RichRegion getWsmCfgRegion() {
    if (wsmCfgRegion == null) {
      return null;
    }
    return wsmCfgRegion.getComponent();
  }

  private static final String _WSMC_INITIAL_TASKFLOW_ID = "initialTFId";
  private static final String _WSMC_INITIAL_TF_PARAMS = "initialTFParams";
  private static final String _WSMC_CFG_NAME = "name";
  private static final String _WSMC_CFG_PLATFORMTYPE = "platformType";
  private static final String _WSMC_CFG_MODE = "mode";
  private static final String _WSMC_CFG_TABID = "tabId";
  private static final String _MBEANCONNECTION = "mbeanConnection";
  private static final String _ROOTBREADCRUMB = "rootBreadCrumb";
  private static final String PERMISSIONMAP = "permissionMap";


  // view
  private static final String _wsmcTF = "/WEB-INF/oracle/wsm/console/shell/WSMConsoleShellTF.xml#WSMConsoleShellTF";

  // taskflow
  private static final String _wsmcInitTFId = "/WEB-INF/oracle/wsm/console/flows/domainconfig/DomainConfigurationTF.xml#DomainConfigurationTF";


  private static final String _WSMC_CFG_PLATFORMTYPE_INITIAL = "WLS";
  private static final String _WSMC_CFG_MODE_INITIAL = "EDIT";
  private static final String _WSMC_CFG_TABID_INITIAL = "TEST";

  /**
   * Running init here means the domain document check happens once per bean instance.
   */
  public WSMConfigViewBean() {
    init();
  }

  public void init() {
    WSMConfigPageModel pagemodel = getPageModel();
    // With no page model there is no target to derive a domain from, so the check is skipped
    // silently.
    if (pagemodel == null) {
      return;
    }

    // Uses the same derivation as getParamMap, so the document checked here matches the name
    // passed to the task flow.
    String domain_name = Util.getSimpleDomainName(Util.getDomainName(pagemodel.getTargetName(), pagemodel.getTargetType()));
    createDomainResourceDocIfNeeded(pagemodel.getMasConn(), domain_name); // create domain resource doc if needed.
  }


  private WSMConfigPageModel getPageModel() {
    return (WSMConfigPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_wsmcfg_WSMConfigPageModel");
  }

  @Override
  public TaskFlowId getDynamicTaskFlowId() {

    return TaskFlowId.parse(_wsmcTF);
  }

  @Override
  public Map<String, Object> getParamMap() {

    // The outer map holds the shell flow's parameters; the inner map is nested under the initial
    // flow params key for the first embedded flow.
    Map<String, Object> paramMap = new HashMap<String, Object>();
    Map<String, Object> paramMapInner = new HashMap<String, Object>();
    WSMConfigPageModel pageModel = getPageModel();

    String domain_name = null;

    paramMap.put(_WSMC_INITIAL_TASKFLOW_ID, _wsmcInitTFId);

    // Called before the null check, so getUserRoleMap receives the page model even when it is
    // null.
    paramMap.put(PERMISSIONMAP, getUserRoleMap(pageModel));

    // Without a page model the name, breadcrumb and connection keys are left out entirely, while
    // the fixed inner values are still set.
    if (pageModel != null) {
      domain_name = Util.getSimpleDomainName(Util.getDomainName(pageModel.getTargetName(), pageModel.getTargetType()));
      paramMapInner.put(_WSMC_CFG_NAME, domain_name);
      paramMap.put(_ROOTBREADCRUMB, domain_name);
      paramMap.put(_MBEANCONNECTION, pageModel.getMasConn());
    }

    paramMapInner.put(_WSMC_CFG_PLATFORMTYPE, _WSMC_CFG_PLATFORMTYPE_INITIAL);
    paramMapInner.put(_WSMC_CFG_MODE, _WSMC_CFG_MODE_INITIAL);
    paramMapInner.put(_WSMC_CFG_TABID, _WSMC_CFG_TABID_INITIAL);

    paramMap.put(_WSMC_INITIAL_TF_PARAMS, paramMapInner);

    return paramMap;
  }

  // Creates the domain resource document when the search finds none for this domain.
  private void createDomainResourceDocIfNeeded(MBeanServerConnection mbeanServerConnection, String domainName)
  {
    try {

      // The platform name is replaced by WLS on WebLogic, the same value the task flow receives as
      // its platform type.
      ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
      String platformType = platform.getPlatformName();
      if (platform.isWebLogic()) {
        platformType = "WLS";
      }

      @SuppressWarnings("deprecation")
      Map<String, String> domainDocs = GpaUtil.searchDomainResourceDocs(mbeanServerConnection, domainName, platformType);
      // A null result and an empty map both count as no document, so either one triggers creation.
      if (domainDocs == null || domainDocs.isEmpty()) {
        GpaUtil.creeateDomainDocument(mbeanServerConnection, domainName, platformType);
      }

    }
    catch (Exception e) {
      // Any exception is logged and swallowed, so a failed search or creation never stops the bean
      // from being constructed.
      s_log.severe("Domain resource document creation/search failed: ", e);
    }
  }

  /**
   * Always returns null.
   */
  public String getModelBeanName() {

    return null;
  }

}
