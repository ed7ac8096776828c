/*
 * Decides whether one deployment configuration menu item is shown for the current target.
 * getMenuItem first finds the domain version, which is cached as a request attribute so later
 * items in the same request skip the lookup. It then reads the target's AppType property and the
 * multi-tenant and partition-user flags from a DeploymentModelBean. Based on the type it calls
 * buildMenu with that type's id set, or buildEjbMenuItems for EJB. An item is shown only if its
 * command id is in the set, and items with "targets", "tags" or "instr" in the id can then be
 * hidden again by those flags.
 */
package oracle.sysman.as.wlsc.ui.view.deployment;

import java.util.Set;

import javax.enterprise.deploy.shared.ModuleType;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.as.wlsc.model.deployment.DeploymentModelBean;
import oracle.sysman.as.wlsc.ui.view.utils.menu.ConfigMenuCommand;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.view.j2eeApplication.admin.ConfigureMDSConnectionsMenuCommand;

import weblogic.deploy.api.shared.WebLogicModuleType;

public class DeployMenuCommand extends ConfigMenuCommand {

  private static Logger log =
    Logger.getLogger(ConfigureMDSConnectionsMenuCommand.class);
  
  /**
   * Cached by getTargetInstance. After the first successful lookup it is returned for any later
   * arguments; while it is null, each call retries the lookup.
   */
  private TargetInstance m_targetInstance = null;
  private static String [] supportedVersions = { "12.2" };
  
  public DeployMenuCommand() {
    super();
  }

  // Paths for Different Deployment Types
  // EAR Application
  private static final Set<String> earPaths = SDKUtil.newSet(
    "j2ee_application_domain_control_wlsc_earinitcache", "j2ee_application_domain_config_wlsc_ear_gnrl",
    "j2ee_application_domain_config_wlsc_ear_wrkld", "j2ee_application_domain_config_wlsc_ear_instr",
    "j2ee_application_domain_config_wlsc_ear_tags", "j2ee_application_domain_config_wlsc_ear_targets",
    "j2ee_application_domain_config_wlsc_ear_notes");
  // RAR
  private static final Set<String> rarPaths = SDKUtil.newSet(
    "j2ee_application_domain_control_wlsc_rar", "j2ee_application_domain_control_wlsc_rarconnpools",
    "j2ee_application_domain_config_wlsc_rar_gnrl", "j2ee_application_domain_config_wlsc_rar_props",
    "j2ee_application_domain_config_wlsc_rar_outconnpools", "j2ee_application_domain_config_wlsc_rar_admobj",
    "j2ee_application_domain_config_wlsc_rar_wrkld", "j2ee_application_domain_config_wlsc_rar_instr",
    "j2ee_application_domain_config_wlsc_rar_tags", "j2ee_application_domain_config_wlsc_rar_targets",
    "j2ee_application_domain_config_wlsc_rar_notes");
  // JDBC
  private static final Set<String> jdbcPaths = SDKUtil.newSet(
    "j2ee_application_domain_control_wlsc_datasources", "j2ee_application_domain_config_wlsc_jdbc_general",
    "j2ee_application_domain_config_wlsc_jdbc_connectionpool", "j2ee_application_domain_config_wlsc_jdbc_oracle",
    "j2ee_application_domain_config_wlsc_jdbc_ons", "j2ee_application_domain_config_wlsc_jdbc_transactions",
    "j2ee_application_domain_config_wlsc_jdbc_diag", "j2ee_application_domain_config_wlsc_jdbc_security",
    "j2ee_application_domain_config_wlsc_jdbc_tags", "j2ee_application_domain_config_wlsc_jdbc_targets",
    "j2ee_application_domain_config_wlsc_jdbc_notes");
  // WebApp
  private static final Set<String> webappPaths = SDKUtil.newSet(
    "j2ee_application_domain_config_wlsc_webapp_gnrl", "j2ee_application_domain_config_wlsc_webapp_logging",
    "j2ee_application_domain_config_wlsc_webapp_wrkld", "j2ee_application_domain_config_wlsc_webapp_instr",
    "j2ee_application_domain_config_wlsc_webapp_tags", "j2ee_application_domain_config_wlsc_webapp_targets",
    "j2ee_application_domain_config_wlsc_webapp_notes");
  // JMS
  private static final Set<String> jmsPaths = SDKUtil.newSet(
    "j2ee_application_domain_config_wlsc_jms_gnrl", "j2ee_application_domain_config_wlsc_jms_targets",
    "j2ee_application_domain_config_wlsc_jms_tags", "j2ee_application_domain_config_wlsc_jms_notes");
  // Coherence
  private static final Set<String> garPaths = SDKUtil.newSet(
    "j2ee_application_domain_config_wlsc_coherence_gnrl", "j2ee_application_domain_config_wlsc_coherence_tags",
    "j2ee_application_domain_config_wlsc_coherence_targets", "j2ee_application_domain_config_wlsc_coherence_notes");

  // other types
  private static final Set<String> otherPaths = SDKUtil.newSet();

  @Override
  public EMMenuItem getMenuItem(EMContext emContext) {
    // Start time for the fine-level timing log written just before returning.
    long current = System.currentTimeMillis();
    String deploymentType = null;
    boolean mtScope = false;
    boolean partitionUser = false;
    TargetInstance ti = null;
    ContextObject co = emContext.getPageContext();
    String targetName = co.getName();
    String targetType = co.getType();
    // Stays false if anything in the try block fails before the version check, which hides the
    // item.
    boolean isSupportedVersion = false;
    
    try {
    HttpServletRequest request = (HttpServletRequest)AdfUtil.facesContext().getExternalContext().getRequest();
    // Caches the version per HTTP request, so the other menu items built in the same request reuse
    // the first lookup; a null version is not kept, since the Servlet API treats setting a null
    // attribute as removing it.
    String domainVersion = (String)request.getAttribute("DomainVersionForAdminMenuVisibleCheck");
    if (domainVersion == null && targetName != null && targetType != null) {
      // Called only for non-null name and type, which extractDomainTargetName needs because it
      // dereferences the name.
      String domainTargetName = _getAssociatedDomainTarget(targetName, targetType);
      domainVersion = _getDomanVersion(domainTargetName);
      request.setAttribute("DomainVersionForAdminMenuVisibleCheck", domainVersion);      
    }
    isSupportedVersion = isSupportedVersion(domainVersion);
    DeploymentModelBean model = new DeploymentModelBean();
    model.setTargetName(targetName);
    model.setTargetType(targetType);
    TargetManager tm = TargetManager.getInstance();
    ti = tm.getTargetInstance(targetName, targetType);
    if (ti != null) {
      // Null when the target is not found, which sends the item to the otherPaths branch and hides
      // it.
      deploymentType = ti.getProperty("AppType");
    }
    // If an earlier step throws, both flags keep their false defaults; the item is then hidden
    // anyway, unless the failure came after the version check.
    mtScope = model.isMTScope();
    partitionUser =  model.isPartitionUserLogin();
    }  catch (Exception ex) {
      log.severe("getMenuItem() for ConfigureMDSConnectionsMenuCommand failed " +
                 ex.getMessage(), ex);
    }

    // The base class builds the item; the branches below only change its visibility.
    EMMenuItem menuItem = super.getMenuItem(emContext);
    if (!isSupportedVersion) {
      menuItem.setVisible(false);
    } else if (ModuleType.EAR.toString().equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, earPaths, mtScope, partitionUser);
    } else if (ModuleType.EJB.toString().equalsIgnoreCase(deploymentType)) {
      buildEjbMenuItems(menuItem, emContext, mtScope, partitionUser);
    } else if (ModuleType.RAR.toString().equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, rarPaths, mtScope, partitionUser);
    } else if (WebLogicModuleType.JDBC.toString().equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, jdbcPaths, mtScope, partitionUser);
    } else if (ModuleType.WAR.toString().equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, webappPaths, mtScope, partitionUser);
    } else if (WebLogicModuleType.JMS.toString().equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, jmsPaths, mtScope, partitionUser);
    } else if ("GAR".equalsIgnoreCase(deploymentType)) {
      buildMenu(menuItem, garPaths, mtScope, partitionUser);
    } else {
      buildMenu(menuItem, otherPaths, mtScope, partitionUser);
    }
    log.fine("Time taken to check for MDS Config..." +
             (System.currentTimeMillis() - current));
    return menuItem;
  }

  /**
   * Shows the item only when its id is in the set. Multi-tenant scope then hides ids containing
   * "targets". Partition users lose ids containing "tags" or "instr", and this runs last, so it
   * wins: "..._ear_tags" is in earPaths and first made visible, then hidden for a partition user.
   */
  private void buildMenu(EMMenuItem menuItem, Set<String> deployTypePaths,
                         boolean mtScope, boolean partitionUser) {
    EMMenuCommand cmd = menuItem.getMenuCommand();
    if (deployTypePaths.contains(cmd.getId())) {
      menuItem.setVisible(true);
      if ((mtScope) && (cmd.getId().contains("targets"))) {
        menuItem.setVisible(false);
      }
    } else {
      menuItem.setVisible(false);
    }
    if ((partitionUser) &&
        ((cmd.getId().contains("tags")) || (cmd.getId().contains("instr")))) {
      menuItem.setVisible(false);
    }
  }

  /**
   * Same rules as buildMenu, but the partition-user check hides only ids containing "tags"; none
   * of the EJB ids contains "instr".
   */
  private void buildEjbMenuItems(EMMenuItem menuItem, EMContext emContext,
                                 boolean mtScope, boolean partitionUser) {
    boolean isPersistenceVisisble = false;
    Set<String> ejbPathsConfig = null;
    ContextObject co = emContext.getPageContext();
    String targetName = co.getName();
    String targetType = co.getType();
    EMMenuCommand cmd = menuItem.getMenuCommand();
    if (!isPersistenceVisisble) {
      ejbPathsConfig =
          SDKUtil.newSet("j2ee_application_domain_config_wlsc_ejb_general",
                         "j2ee_application_domain_config_wlsc_ejb_persistence",
                         "j2ee_application_domain_config_wlsc_ejb_tags",
                         "j2ee_application_domain_config_wlsc_ejb_targets",
                         "j2ee_application_domain_config_wlsc_ejb_notes");
    } else {
      ejbPathsConfig =
          SDKUtil.newSet("j2ee_application_domain_config_wlsc_ejb_general",
                         "j2ee_application_domain_config_wlsc_ejb_persistence",
                         "j2ee_application_domain_config_wlsc_ejb_tags",
                         "j2ee_application_domain_config_wlsc_ejb_targets",
                         "j2ee_application_domain_config_wlsc_ejb_notes");
    }
    // For example, "..._ejb_targets" is in the set but is hidden in multi-tenant scope; an id from
    // another type's set, such as "..._ear_gnrl", is hidden.
    if (ejbPathsConfig.contains(cmd.getId())) {
      menuItem.setVisible(true);
      if ((mtScope) && (cmd.getId().contains("targets"))) {
        menuItem.setVisible(false);
      }
    } else {
      menuItem.setVisible(false);
    }
    if ((partitionUser) && (cmd.getId().contains("tags"))) {
      menuItem.setVisible(false);
    }
  }

  /**
   * The lookup exception is swallowed, so the method returns null on failure and tries again on
   * the next call.
   */
  public TargetInstance getTargetInstance(final String targetName,
                                          final String targetType) {
    if (m_targetInstance == null) {
      TargetManager tm = TargetManager.getInstance();
      try {
        m_targetInstance =
            tm.getTargetInstance(targetName, targetType);
      } catch (Exception e) {
      }
    }
    return m_targetInstance;
  }

  @Override
  protected boolean isSupportedVersion(String domainVersion) {
    for (int i = 0; i < supportedVersions.length; i++) {
    if (domainVersion != null && domainVersion.startsWith(supportedVersions[i])) {
      return true;
    } 
    }
    return false;
  }
  
  @Override
  protected String _getAssociatedDomainTarget(String targetName, String targetType) {
    if ("weblogic_domain".equals(targetType)) {
      return targetName; 
    } else {
      return extractDomainTargetName(targetName);
    }

  }

  /**
   * Keeps the first two path segments after the leading slash: "/f/dom/srv/app" splits into "",
   * "f", "dom", "srv", "app" and gives "/f/dom". A name with no slash, or only a leading one, is
   * returned unchanged. "a/b" gives two parts and is also unchanged.
   */
  private String extractDomainTargetName(String targetName) {
    int idx = targetName.lastIndexOf('/');
    String[] targetSplit = null;
    if (idx > 0) {
      targetSplit = targetName.split("/");
      if ((targetSplit != null) && (targetSplit.length >= 3)) {
        targetName = "/" + targetSplit[1] + "/" + targetSplit[2];
        return targetName;
      } else {
        return targetName;
      }
    } else {
      return targetName;
    }
  }



}
