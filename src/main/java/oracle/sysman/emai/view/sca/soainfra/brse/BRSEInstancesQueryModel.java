/*
 * Defines the BRSE instances search form and keeps one view-state flag. The constructor lists the
 * instance states from Instance.STATES_MAP and labels seven fields from the application resource
 * bundle in the client's locale. These are creation and modified date ranges, component name,
 * instance ID and a state drop-down, and the finished definition goes to GenericQueryModel.init.
 * showRunningInstancesOnly starts true and is a plain get/set property that the constructor never
 * reads.
 */
package oracle.sysman.emai.view.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * Defines BRSE instances search criteria. This class will be accessed as a managed bean bounded
 * to the eml SearchDeckedContainer.searchDeckWrapper page.
 */
public class BRSEInstancesQueryModel extends GenericQueryModel {
  // Managed bean name
  public static final String BEAN_NAME = "brseEngineInstancesQueryModel";
  private boolean showRunningInstancesOnly = true;
  private static final LoggerWrapper _log =
    LoggerWrapper.getLogger(BRSEInstancesQueryModel.class);

  /**
   * Requires a BRSEModel at emPageScope.brseModel; without one, the getLocale call below throws
   * NullPointerException.
   */
  public BRSEInstancesQueryModel() {
    _debug("================>>>>>>>>>>>> BRSEInstancesQueryModel() constructor...");

      // Access E.M Object.
      BRSEModel brseModel = (BRSEModel)EMObjectUtil.getEMObject("emPageScope.brseModel");

      // Get Locale.
      brseModel.getLocale();
      
      // Get resource bundle to get localized strings.
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                 NLSUtil.getClientLocale());
      
      List<String> states = new ArrayList<String>();
      // Copies the map's values in the map's own iteration order; the keys are not used, so only
      // the values reach the choice list.
      states.addAll(Instance.STATES_MAP.values());
    
      // An empty entry at the top of the state list acts as the "any state" option.
      states.add(0, "");
      // For example, values A and B become the list "", A, B, which is then wrapped read-only
      // before being turned into an array.
      states = Collections.unmodifiableList(states);
      
    
    
    QueryDefinition qryDef = new QueryDefinition();
    
    // Fields are added in this order: creation start and modified start first, then component and
    // instance ID, then the two end dates and the state.
    qryDef.addAttributeDefinition("date_from", rb.getString("TASK_CREATION_DATE_FROM"), Date.class, 
                                  AttributeDescriptor.ComponentType.inputDate, "", false, null);

    qryDef.addAttributeDefinition("modified_date_from",
                                  rb.getString("TASK_MODIFIED_DATE_FROM"),
                                  Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, 
                                  null);

    qryDef.addAttributeDefinition("component",
                                  rb.getString("TASK_ENGINE_COMPONENT_NAME"),
                                  String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                  false, null);

    qryDef.addAttributeDefinition("instance_id",
                                  rb.getString("INFRA_HOME_INSTANCE_ID"),
                                  String.class, AttributeDescriptor.ComponentType.inputText, "", 
                                  false, null);

    qryDef.addAttributeDefinition("date_to", rb.getString("TASK_CREATION_DATE_TO"), 
                                  Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, 
                                  null);
    
    qryDef.addAttributeDefinition("modified_date_to",
                                  rb.getString("TASK_MODIFIED_DATE_TO"),
                                  Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, 
                                  null);
    
    // The only selectOneChoice field, and the only one passing true and a choice array, here
    // states.toArray(), where the others pass false and null.
    qryDef.addAttributeDefinition("state",
                                rb.getString("TASK_INSTANCE_STATE"),
                                String.class, AttributeDescriptor.ComponentType.selectOneChoice, 
                                "", true, states.toArray());
    // Called once every attribute is in the definition.
    super.init(qryDef);
  }

  public void setShowRunningInstancesOnly(boolean a_showRunningInstancesOnly) {
    // Stores the flag as given; isShowRunningInstancesOnly returns it unchanged.
    this.showRunningInstancesOnly = a_showRunningInstancesOnly;
  }

  public boolean isShowRunningInstancesOnly() {
    return showRunningInstancesOnly;
  }
}
