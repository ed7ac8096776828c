/*
 * Defines the search form for mediator component faults and links searching and the "recent system
 * faults only" option to the shared MediatorComponent bean. The constructor adds six attributes
 * with localized labels (message text, fault id, a date range, composite and component instance
 * ids) and calls init. processQuery runs the superclass query, then calls clearFaults on the bean.
 * Setting the recent-only flag calls clearRecentFaults on it. The bean is looked up by
 * MediatorComponent.BEAN_NAME on every such call, not held in a field.
 */
package oracle.sysman.emai.view.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class FaultsQueryModel extends GenericQueryModel {
  public static String BEAN_NAME = "mediator_component_faults_query_model";

  /**
   * Defaults to true, so isShowRecentSystemFaultsOnly reports true until the setter is called.
   */
  private boolean showRecentSystemFaultsOnly = true;
  private static final LoggerWrapper _log =
      LoggerWrapper.getLogger(FaultsQueryModel.class);

  public FaultsQueryModel() {
    System.out.println("================>>>>>>>>>>>> FaultsQueryModel() constructor...");
    // Labels are resolved for the client's locale; a missing bundle or key throws
    // MissingResourceException and construction fails.
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    List<String> faultTypeList = new ArrayList<String>();
    faultTypeList.addAll(Instance.FAULTTYPE_MAP.values());
    faultTypeList.add(0, "All");

    // Every attribute uses a text or date input with an empty default, a false flag and no choice
    // list.
    QueryDefinition qryDef = new QueryDefinition();
    qryDef.addAttributeDefinition("fault_msg",
                                  rb.getString("MEDIATOR_QRY_FAULT_MESSAGE"), String.class,
                                  AttributeDescriptor.ComponentType.inputText, "",
                                  false, null);
    qryDef.addAttributeDefinition("fault_id",
                                  rb.getString("MEDIATOR_QRY_FAULT_ID"), String.class,
                                  AttributeDescriptor.ComponentType.inputText, "",
                                  false, null);
    qryDef.addAttributeDefinition("date_from",
                                  rb.getString("MEDIATOR_QRY_FAULT_DATE_FROM"), 
                                  Date.class, AttributeDescriptor.ComponentType.inputDate, "",
                                  false, null);
    qryDef.addAttributeDefinition("date_to",
                                  rb.getString("MEDIATOR_QRY_FAULT_DATE_TO"), 
                                  Date.class, AttributeDescriptor.ComponentType.inputDate, "",
                                  false, null);
    qryDef.addAttributeDefinition("composite_instance_id",
                                  rb.getString("MEDIATOR_QRY_FAULT_COMPOSITE_ID"), 
                                  String.class, AttributeDescriptor.ComponentType.inputText, "",
                                  false, null);
    qryDef.addAttributeDefinition("component_instance_id",
                                  rb.getString("MEDIATOR_QRY_FAULT_COMPONENT_ID"), 
                                  String.class, AttributeDescriptor.ComponentType.inputText, "",
                                  false, null);

    init(qryDef);

  }

  /**
   * The superclass query runs first and clearFaults runs after it, once per query event.
   */
  public void processQuery(QueryEvent event)
  {
        super.processQuery(event);
        MediatorComponent model =
    (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
        model.clearFaults();
  }

  
  /**
   * Every call runs clearRecentFaults, even when the new value matches the old one.
   */
  public void setShowRecentSystemFaultsOnly(boolean a_showRecentSystemFaultsOnly) 
  {
    showRecentSystemFaultsOnly = a_showRecentSystemFaultsOnly;
      System.out.println("\n\n\n\n =========== FAULTS QUERY MODEL : showRecentSystemFaultsOnly = "+showRecentSystemFaultsOnly);

    // clear the faults also
    MediatorComponent model =
    (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
        System.out.println("\n\n\n\n =========== FAULTS QUERY MODEL ... clearing recent faults....");
        model.clearRecentFaults();


  }

  public boolean isShowRecentSystemFaultsOnly()
  {
      return showRecentSystemFaultsOnly;
  }
}
