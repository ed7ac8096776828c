/*
 * Defines the search form for mediator engine faults: six localized fields (message, fault id,
 * date range, composite and component instance ids) are added to a QueryDefinition and handed to
 * the inherited init. When a search runs, processQuery lets the parent handle the event and then
 * calls clearFaults on the shared MediatorEngineModel, looked up by its bean name. Changing the
 * recent-system-faults flag likewise calls clearRecentFaults on that same model.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class FaultsQueryModel extends GenericQueryModel {
  
  public static String BEAN_NAME = "mediator_engine_faults_query_model";
  /**
   * Starts true, so the recent-only view is the default until setShowRecentSystemFaultsOnly is
   * called.
   */
  private boolean showRecentSystemFaultsOnly = true;
  
  private static final LoggerWrapper _log = LoggerWrapper.getLogger(FaultsQueryModel.class);

  public FaultsQueryModel() {
    
    System.out.println("================>>>>>>>>>>>> FaultsQueryModel() constructor...");

    // Labels come from the application bundle in the client locale, so each field caption follows
    // the user's language; a missing key makes getString throw and the bean fails to construct.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                 NLSUtil.getClientLocale());

    List<String> faultTypeList = new ArrayList<String>();
    faultTypeList.addAll(Instance.FAULTTYPE_MAP.values());
    faultTypeList.add(0, "All");

    
    QueryDefinition qryDef = new QueryDefinition();
    
    // Each definition gives the attribute name, its label, its Java type, the input component, and
    // then "", false and null, passed unchanged to QueryDefinition.
    qryDef.addAttributeDefinition( "fault_msg", 
      rb.getString("MEDIATOR_QRY_FAULT_MESSAGE"), 
      String.class, 
      AttributeDescriptor.ComponentType.inputText,
      "", 
      false, 
      null);
    
    qryDef.addAttributeDefinition( "fault_id", 
      rb.getString("MEDIATOR_QRY_FAULT_ID") , 
      String.class, 
      AttributeDescriptor.ComponentType.inputText,
      "", 
      false, 
      null);

    // The two date bounds use Date with inputDate components, unlike the other four fields, which
    // are text inputs.
    qryDef.addAttributeDefinition( "date_from", 
      rb.getString("MEDIATOR_QRY_FAULT_DATE_FROM"), 
      Date.class, 
      AttributeDescriptor.ComponentType.inputDate,
      "", 
      false, 
      null);

    qryDef.addAttributeDefinition( "date_to", 
      rb.getString("MEDIATOR_QRY_FAULT_DATE_TO"), 
      Date.class,
      AttributeDescriptor.ComponentType.inputDate,
      "", 
      false, 
      null);
    
    qryDef.addAttributeDefinition( "composite_instance_id", 
      rb.getString("MEDIATOR_QRY_FAULT_COMPOSITE_ID"),     
      String.class, 
      AttributeDescriptor.ComponentType.inputText,
      "",  
      false, 
      null);

    qryDef.addAttributeDefinition( "component_instance_id", 
      rb.getString("MEDIATOR_QRY_FAULT_COMPONENT_ID"),     
      String.class, 
      AttributeDescriptor.ComponentType.inputText,
      "",  
      false, 
      null);
    
    // init runs only after every attribute has been added, so it receives the complete set of six
    // fields.
    init(qryDef);

  } // end constructor...

  
  @Override
  public void processQuery(QueryEvent queryEvent) {
    
    // The parent handles the query event first; only then are the engine model's faults cleared.
    super.processQuery(queryEvent);
   
    MediatorEngineModel model =
      (MediatorEngineModel) EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);
    model.clearFaults();
    
  }
  
  /**
   * Stores the flag and then clears the engine model's recent faults, whether the flag is turned
   * on or off.
   */
  public void setShowRecentSystemFaultsOnly( boolean showRecentOnly ) {
    showRecentSystemFaultsOnly = showRecentOnly;
    System.out.println("\n\n\n\n =========== FAULTS QUERY MODEL : showRecentSystemFaultsOnly = "+showRecentSystemFaultsOnly);
    
    MediatorEngineModel engineModel =
     (MediatorEngineModel) EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);

    System.out.println("\n\n\n\n =========== FAULTS QUERY MODEL ... clearing recent faults....");
    engineModel.clearRecentFaults();
  }
  
  public boolean isShowRecentSystemFaultsOnly() {
    return showRecentSystemFaultsOnly;
  }
  
} // end class FaultsQueryModel
