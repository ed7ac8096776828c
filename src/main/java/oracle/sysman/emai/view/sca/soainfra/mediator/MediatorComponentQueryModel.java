/*
 * Defines the search form for deployed mediator components, with fields for component name and
 * composite name whose labels come from the localized bundle. After the parent processes a query,
 * the shared MediatorEngineModel is asked to clear its deployed components.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class MediatorComponentQueryModel extends GenericQueryModel {
  
  public static String BEAN_NAME = "mediator_component_query_model";

  private static final LoggerWrapper _log = 
    LoggerWrapper.getLogger(MediatorComponentQueryModel.class);

  public MediatorComponentQueryModel() {
    
    System.out.println(" MediatorComponentQueryModel() constructor...");
    
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                 NLSUtil.getClientLocale());

    QueryDefinition qryDef = new QueryDefinition();
    
    // The component-name field passes one bundle string, used as the label.
    qryDef.addAttributeDefinition( "component_name", 
                                   rb.getString("MEDIATOR_QRY_DEPCOMP_COMPONENTNAME"), 
                                   String.class, 
                                   AttributeDescriptor.ComponentType.inputText,
                                   "", 
                                   false, 
                                   null);

    // Unlike the first field, this call passes a second bundle string after the label, the _DESC
    // key, before the type and component arguments.
    qryDef.addAttributeDefinition( "composite_name", 
      rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME"), 
      rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME_DESC"), 
      String.class, 
      AttributeDescriptor.ComponentType.inputText,
      "", 
      false, 
      null);

  
    // init is called last so the definition already holds both attributes.
    init(qryDef);

  } // end constructor...

  @Override
  public void processQuery(QueryEvent queryEvent) {
    // The parent runs first, and clearDeployedComponents follows on the engine model found by its
    // bean name.
    super.processQuery(queryEvent);
    
    MediatorEngineModel model =
      (MediatorEngineModel) EMObjectUtil.getEMObject(MediatorEngineModel.BEAN_NAME);
    model.clearDeployedComponents();
    
  }

}
