/*
 * Supplies the English display text for application deployment pages as a ListResourceBundle:
 * labels for application and module types, metric captions, table summaries and notices about the
 * JRF template. Callers look up a DeploymentMsgID constant through ResourceBundle. The first
 * lookup turns the contents table into a key-to-text map, and later lookups read that map. The _en
 * subclass reuses this same table.
 */
package oracle.sysman.emas.rsc.deployment;

/**
 * Extends ListResourceBundle, so getContents is the only method it must supply; lookup, caching
 * and the fallback to a parent bundle come from the JDK class. A key that is absent here and in
 * every parent makes getString throw MissingResourceException.
 */
public class DeploymentMsg extends java.util.ListResourceBundle
{
  /**
   * Returns the static table itself rather than a copy. ListResourceBundle reads it once per
   * bundle instance when it builds its lookup map, so the same array backs both this bundle and
   * the _en subclass.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, text}, and the key must be the value of a DeploymentMsgID constant; row
   * order carries no meaning because lookup is by key. If two rows share a key, the later row's
   * text wins, and a null key or text makes the first lookup throw NullPointerException. Texts
   * containing {0} or {1}, such as DEPLOYMENT_CONFIG_TEXT_REPOS_MODE, are patterns: formatting
   * that text with MessageFormat and the arguments A and B gives "use A or the B", while
   * unformatted text shows the braces literally. Inside such patterns a single quote starts quoted
   * text, so an apostrophe would have to be doubled. The four JRF notices differ by host (server
   * or cluster), and each _REPOS_MODE variant drops the "apply now" sentence and uses a different
   * closing sentence.
   */
  static final Object[][] contents =
  {
    {DeploymentMsgID.DEPLOYMENT_LABEL, "Deployment"},
    {DeploymentMsgID.APP_VERSION, "Application Version"},
    {DeploymentMsgID.APP_TYPE, "Application Type"},
    {DeploymentMsgID.APP_TYPE_EAR, "Enterprise Application"},
    {DeploymentMsgID.APP_TYPE_WAR, "Web Application"},
    {DeploymentMsgID.APP_TYPE_GAR, "Coherence Archive"},
    {DeploymentMsgID.DEPLOYED_TO, "Deployed On"},
    {DeploymentMsgID.DEP_PLAN_VERSION, "Deployment Plan Version"},
    {DeploymentMsgID.SERVER_HOME_NO_JRF, "Key Enterprise Manager features such as monitoring, security and logging are not available because the Java Required Files (JRF) template has not been applied on the server that is hosting this application.  You can apply the JRF template now to enable these features.  Note that the JRF template includes application deployments, startup and shutdown classes, as well as changes to the system classpath."},
    {DeploymentMsgID.SERVER_HOME_NO_JRF_REPOS_MODE, "Key Enterprise Manager features such as monitoring, security and logging are not available because the Java Required Files (JRF) template has not been applied on the server that is hosting this application.  Note that the JRF template includes application deployments, startup and shutdown classes, as well as changes to the system classpath.  You can use Fusion Middleware Control to apply the JRF template to enable these features."},
    {DeploymentMsgID.CLUSTER_HOME_NO_JRF, "Key Enterprise Manager features such as monitoring, security and logging are not available because the Java Required Files (JRF) template has not been applied on the cluster that is hosting this application.  You can apply the JRF template now to enable these features.  Note that the JRF template includes application deployments, startup and shutdown classes, as well as changes to the system classpath."},
    {DeploymentMsgID.CLUSTER_HOME_NO_JRF_REPOS_MODE, "Key Enterprise Manager features such as monitoring, security and logging are not available because the Java Required Files (JRF) template has not been applied on the cluster that is hosting this application.  Note that the JRF template includes application deployments, startup and shutdown classes, as well as changes to the system classpath.  You can use Fusion Middleware Control to apply the JRF template to enable these features."},
    {DeploymentMsgID.STATE, "State"},
    {DeploymentMsgID.REQ_PROC_TIME, "Request Processing Time"},
    {DeploymentMsgID.CACHE_HIT_RATE, "Cache Hit Rate (per second)"},
    {DeploymentMsgID.ACTIVATIONS, "Activations (per minute)"},
    {DeploymentMsgID.PASSIVATIONS, "Passivations (per minute)"},
    {DeploymentMsgID.DEPLOYMENT_CONFIG_TEXT, "To configure and manage this WebLogic Application Deployment, use the {0}."},
    {DeploymentMsgID.DEPLOYMENT_CONFIG_TEXT_REPOS_MODE, "To configure and manage this WebLogic Application Deployment, use {0} or the {1}."},
    {DeploymentMsgID.DEPLOYMENT_CONFIG_TEXT_WAS, "To configure and manage this WebSphere Application Deployment, use the {0}."},
    {DeploymentMsgID.ENTRY_POINTS, "Entry Points"},
    {DeploymentMsgID.TEST_POINTS, "Test Points"},
    {DeploymentMsgID.TEST_POINT, "Test Point"},
    {DeploymentMsgID.WEB_MODULES, "Web Modules"},
    {DeploymentMsgID.SERVICE_NAME, "Service Name"},
    {DeploymentMsgID.TEST_POINT_SUMMARY, "This table lists the web module test points for the application."},
    {DeploymentMsgID.WEBSRV_SUMMARY, "This table provides test access to the application webservices."},
    {DeploymentMsgID.TEST_DESCR, "Go to test page for {0}."},
    {DeploymentMsgID.APP_PROC_TIME, "Application - Request Processing Time (seconds)"},
    {DeploymentMsgID.APP_REQUESTS, "Application - Requests per Second"},
    {DeploymentMsgID.SERVER, "Server"},
    {DeploymentMsgID.AVG_CLIENT_PROC_TIME, "Average Client Processing Time (seconds)"},
    {DeploymentMsgID.TOTAL_CLIENT_PROC_TIME, "Total Client Processing Time (seconds)"},
    {DeploymentMsgID.MODULES, "Modules"},
    {DeploymentMsgID.MODULE_NAME, "Module Name"},
    {DeploymentMsgID.NO_MODULES_FOUND, "No Modules found"},
    {DeploymentMsgID.MODULE_TYPE, "Module Type"},
    {DeploymentMsgID.NO_CORE_MODULES_FOR_REMOTE_DOMAIN, "List of Core Java EE modules is not available for applications in remote weblogic domains."},
    {DeploymentMsgID.MODULE_SUMMARY, "This table lists the modules for the application."},
    {DeploymentMsgID.EJB_MODULES, "EJB Modules"},
    {DeploymentMsgID.EJB_MODULE, "EJB Module"},
    {DeploymentMsgID.WEB_MODULE, "Web Application"},
    {DeploymentMsgID.RAR_MODULE, "Resource Adapter"},
    {DeploymentMsgID.CAR_MODULE, "Client Module"},
    {DeploymentMsgID.UNKNOWN, "Unknown"},
    {DeploymentMsgID.JDBC_MODULE, "JDBC Configuration"},
    {DeploymentMsgID.JMS_MODULE, "JMS Configuration"},
    {DeploymentMsgID.INTERCEPT_MODULE, "Intercept"},
    {DeploymentMsgID.CONFIG_MODULE, "Configuration"},
    {DeploymentMsgID.SUBMODULE_MODULE, "Sub Deployment"},
    {DeploymentMsgID.WLDF_MODULE, "WLDF"},
    {DeploymentMsgID.WSEE_MODULE, "Web Service"},
    {DeploymentMsgID.COMPOSITE_MODULE, "SCA Composite"},
    {DeploymentMsgID.JAVA_MODULE, "SCA Java"},
    {DeploymentMsgID.SPRING_MODULE, "SCA Spring"},
    {DeploymentMsgID.BPEL_MODULE, "SCA BPEL"},
    {DeploymentMsgID.SCA_EXTENSION_MODULE, "SCA Extension"},
    {DeploymentMsgID.ERROR_GETTING_MODULES_LIST, "Error getting the modules list for the application"},
    {DeploymentMsgID.DEPLOYMENT_NAME, "Name"}
  };
}
