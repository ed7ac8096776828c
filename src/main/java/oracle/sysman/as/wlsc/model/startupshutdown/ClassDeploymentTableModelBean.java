package oracle.sysman.as.wlsc.model.startupshutdown;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *
 * Model bean that provides the collection to display into a JSF UI table.
 * See {@link ClassDeploymentTableRegionModelBean} for a description.
 */
public class ClassDeploymentTableModelBean extends BaseTableModelBean
{
  private final static Logger LOG =
    Logger.getLogger(ClassDeploymentTableModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.startupshutdown.StartupShutdownMsg");
  
  public final static String VIEW_KEY_TABLE_MODEL =
      "view_key_CoreClassesClassDeploymentTableModelBean_table_model";
  
  // Public-facing bean name to be used by the flow, EL, pagedefs, etc...
  public final static String BEAN_NAME =
      "viewScope.oracle_sysman_as_wlsc_model_startupshutdown_ClassDeploymentTableModelBean";

  /**
   * Menu context stamped on every region context this bean returns;
   * ClassDeploymentTableRegionModelBean.isDomainEnv() checks for the same string.
   */
  public static final String MENU_CONTEXT = "DOMAIN-ENVIRONMENT";
  
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // Always empty; the rows shown in the table come from ClassDeploymentTableRegionModelBean.
    return Collections.emptyList();
  }
  
   
  public WLSRegionContext getRegionContext()
  { 
    // The context returned by the superclass is changed in place, so each call forces its menu
    // context back to DOMAIN-ENVIRONMENT.
    WLSRegionContext wrc = super.getRegionContext();
    wrc.setMenuContext(MENU_CONTEXT);
    return wrc;
  }
}
