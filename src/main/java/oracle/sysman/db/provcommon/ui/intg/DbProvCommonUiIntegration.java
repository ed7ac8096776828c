/*
 * On init, registers view ids with the ApplicationManager singleton, pairing each id with the
 * names of objects tied to that view. Each name carries its scope as a prefix in the string,
 * either "pageFlowScope." or "viewScope.". Registration is one call per view id, made in a fixed
 * sequence within this method. The same local array variable is given a fresh array before every
 * call.
 */
package oracle.sysman.db.provcommon.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class DbProvCommonUiIntegration 
  extends Integration
{

  /**
   * The servlet context parameter is not read here; all of the work is the chain of registration
   * calls below.
   */
  public void init(ServletContext servletContext) 
{
    // Starts null and gets a new array before every call, so each registration receives only its
    // own list of names.
    String[] serviceNames = null;
    // Fetched once and held final, so the same manager instance receives every registration below.
    final ApplicationManager am = ApplicationManager.getInstance();

    // sourceViewId = "/dbprovcommon-configname-task-flow/configname"
    // List of targetServiceName:
    /*
      db_provcommon_configname_pagemodel
      db_provcommon_configname_view
     */
    serviceNames = new String[] 
  {
      "pageFlowScope.db_provcommon_configname_pagemodel",
      "viewScope.db_provcommon_configname_view"
    };
    // The config-name view gets one page-flow-scoped and one view-scoped name; the scope prefix is
    // part of the registered string, not a separate argument.
    am.registerEMObjectNamesForView(
        "/dbprovcommon-configname-task-flow/configname", serviceNames);

    // sourceViewId = "/dbprov-common-dbcred-task-flow/dbcredregion"
    // List of targetServiceName:
    /*
      db_provcommon_dbcred_pagemodel
      db_provcommon_dbcred_view
     */
    serviceNames = new String[] 
  {
      "pageFlowScope.db_provcommon_dbcred_pagemodel",
      "viewScope.db_provcommon_dbcred_view"
    };
    am.registerEMObjectNamesForView(
        "/dbprov-common-dbcred-task-flow/dbcredregion", serviceNames);

    // sourceViewId = "/dbprov-common-proclist-task-flow/db-provapp-proclist"
    // List of targetServiceName:
    /*
      db_provapp_proclist_view_bean     
     */
    serviceNames = new String[] 
  {
      "viewScope.db_provapp_proclist_view_bean"
    };
    // Unlike the views before it, the proclist view registers only one view-scoped name and no
    // page-flow-scoped one.
    am.registerEMObjectNamesForView(
        "/dbprov-common-proclist-task-flow/db-provapp-proclist", serviceNames);

    // sourceViewId = "/dbprov-common-winsec-task-flow/winsecregion"
    // List of targetServiceName:
    /*
      db_provcommon_winsec_pagemodel
      db_provcommon_winsec_view
     */
    serviceNames = new String[] 
  {
      "pageFlowScope.db_provcommon_winsec_pagemodel",
      "viewScope.db_provcommon_winsec_view"
    };
    am.registerEMObjectNamesForView(
        "/dbprov-common-winsec-task-flow/winsecregion", serviceNames);

    // sourceViewId = "/dbprov-common-entitysel-task-flow/dbEntitySel"
    // List of targetServiceName:
    /*
      db_provcommon_swlibsel_view
     */
    serviceNames = new String[] 
  {
      "viewScope.db_provcommon_swlibsel_view"
    };
    // The entity-selection view also registers a single view-scoped name.
    am.registerEMObjectNamesForView(
        "/dbprov-common-entitysel-task-flow/dbEntitySel", serviceNames);
    
    // sourceViewId = "/dbprov-common-proclist-task-flow/db-provapp-proclist"
    // List of targetServiceName:
    /*
      db_provapp_proclist_view_bean     
     */
    serviceNames = new String[] 
  {
      "viewScope.db_provapp_proclist_view_bean"
    };
    am.registerEMObjectNamesForView(
        "/dbprov-common-proclist-task-flow/db-provapp-proclist", serviceNames);
  }
  
}
