/*
 * Defines the BRSE deployed-components search form. The constructor builds a QueryDefinition with
 * two text fields, component name and composite name, labelled from the application resource
 * bundle in the client's locale. It then hands the definition to GenericQueryModel.init.
 * Construction needs a BRSEModel at emPageScope.brseModel; if none is there, the getLocale call
 * throws NullPointerException.
 */
package oracle.sysman.emai.view.sca.soainfra.brse;

import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.brse.BRSEModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * Defines BRSE deployed components search criteria. This 
 * class will be accessed as a managed bean bounded to the 
 * eml SearchDeckedContainer.searchDeckWrapper page.
 */
public class BRSEDeployedComponentsQueryModel
  extends GenericQueryModel {
  // Managed bean name
  public static final String BEAN_NAME =
    "brseDeployedCompsQueryModel";

  private static final LoggerWrapper _log =
    LoggerWrapper.getLogger(BRSEDeployedComponentsQueryModel.class);

  public BRSEDeployedComponentsQueryModel() {
    _debug("================>>>>>>>>>>>> BRSEDeployedComponentsQueryModel() constructor...");  

          // Access E.M Object.
          BRSEModel brseModel = (BRSEModel)EMObjectUtil.getEMObject("emPageScope.brseModel");
    
          // Get Locale.
          brseModel.getLocale();    
    // Get resource bundle to get localized strings.
    ResourceBundle rb =
      ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                               NLSUtil.getClientLocale());

    QueryDefinition qryDef = new QueryDefinition();  

    // The label comes from DEPLOYED_COMPONENTS_NAME; ResourceBundle.getString throws
    // MissingResourceException if the key is absent.
    qryDef.addAttributeDefinition("component_name",
                                  rb.getString("DEPLOYED_COMPONENTS_NAME"),
                                  String.class, AttributeDescriptor.ComponentType.inputText,
                                  "", false, null);

    // This overload takes one extra string between the label and the value type, here the
    // localized DEP_COMPONENTS_SEARCH_COMPOSITE_NAME_DESC text.
    qryDef.addAttributeDefinition("composite_name",
                                  rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME"),
                                  rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME_DESC"),
                                  String.class, 
                                  AttributeDescriptor.ComponentType.inputText, 
                                  "", 
                                  false, 
                                  null);
   
   // Called last, once both attributes are in the definition.
   super.init(qryDef);
  }
}
