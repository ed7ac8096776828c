/*
 * Builds the search definition for the task engine's deployed components. The constructor fetches
 * TaskEngineModel from view scope and loads labels from the application resource bundle for the
 * client locale. It then declares two free-text attributes, component name and composite name, and
 * passes the definition to GenericQueryModel.init.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class DeployedComponentsQueryModel extends GenericQueryModel

{
    /**
     * Lookup key for this query model, used in the same way the task engine model is fetched below
     * through EMObjectUtil.getEMObject.
     */
    public static final String BEAN_NAME = "taskEngineDeployedCompsQueryModel";
    private static final LoggerWrapper _log =
        LoggerWrapper.getLogger(DeployedComponentsQueryModel.class);


    public DeployedComponentsQueryModel()
    {

        _debug("================>>>>>>>>>>>> DeployedComponentsQueryModel() constructor...");
        TaskEngineModel taskEngineModel =
            (TaskEngineModel)EMObjectUtil.getEMObject("viewScope.task_engine_model");
        // The value returned by getLocale is not kept; the bundle is chosen by
        // NLSUtil.getClientLocale on the next line.
        taskEngineModel.getLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        QueryDefinition qryDef = new QueryDefinition();

        // Note : need to provide the translated names AND the attribute type as part of
        // the metadata

        qryDef.addAttributeDefinition("component_name",
                                      rb.getString("DEPLOYED_COMPONENTS_NAME"), String.class,
                                      AttributeDescriptor.ComponentType.inputText, "", false, null);
                                      
        // This call uses the overload with an extra description text taken from a second bundle
        // key; a missing key throws MissingResourceException during construction.
        qryDef.addAttributeDefinition("composite_name",
                                      rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME"), rb.getString("DEP_COMPONENTS_SEARCH_COMPOSITE_NAME_DESC"), String.class,
                                      AttributeDescriptor.ComponentType.inputText, "", false, null);

        // now perform common invariant query model configuration
        super.init(qryDef);

    }
}
