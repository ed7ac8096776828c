/*
 * Builds the search form definition for task engine instances. The constructor reads the
 * view-scoped TaskEngineModel and takes labels from the application bundle in the client locale.
 * It registers creation and modification date ranges, a component name, an instance id and a state
 * drop-down, then passes the definition to GenericQueryModel.init. A flag for showing only running
 * instances starts true and is just stored and returned here.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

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
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class TaskEngineInstancesQueryModel extends GenericQueryModel
{
    public static final String BEAN_NAME = "taskEngineInstancesQueryModel";
    private static final LoggerWrapper  _log = LoggerWrapper.getLogger(TaskEngineInstancesQueryModel.class);
    /**
     * Defaults to true; it is set and read only through the accessors below.
     */
    private boolean showRunningInstancesOnly = true;

    public TaskEngineInstancesQueryModel()
    {
        super();
        _debug("================>>>>>>>>>>>> TaskEngineInstancesQueryModel() constructor...");

        // Requires task_engine_model in view scope; without it the next call throws
        // NullPointerException and the constructor fails.
        TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
        taskEngineModel.getLocale();
        // Labels are resolved in the client locale; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        // State choices are the values of Instance.STATES_MAP in that map's iteration order, with
        // an empty string inserted at index 0 as a blank choice, so three states give four
        // entries.
        List<String> states = new ArrayList<String>();
        states.addAll(Instance.STATES_MAP.values());
        states.add(0, "");

        // Wrapped as unmodifiable before its contents are copied into the choice array of the
        // state attribute.
        states = Collections.unmodifiableList(states);

        QueryDefinition    qryDef = new QueryDefinition();
        // The creation date bounds, like the modification bounds, are Date attributes shown as
        // inputDate fields.
        qryDef.addAttributeDefinition("date_from",
                                      rb.getString("TASK_CREATION_DATE_FROM"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("modified_date_from",
                                      rb.getString("TASK_MODIFIED_DATE_FROM"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("component",
                                      rb.getString("TASK_ENGINE_COMPONENT_NAME"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("instance_id",
                                      rb.getString("INFRA_HOME_INSTANCE_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("date_to",
                                      rb.getString("TASK_CREATION_DATE_TO"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);
        qryDef.addAttributeDefinition("modified_date_to",
                                      rb.getString("TASK_MODIFIED_DATE_TO"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);

        // The only drop-down attribute: unlike the others it passes true and a choice array, built
        // from the state list with toArray.
        qryDef.addAttributeDefinition("state",
                                      rb.getString("TASK_INSTANCE_STATE"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.selectOneChoice,
                                      "",
                                      true,
                                      states.toArray());

        // Runs after all seven definitions are added, so the superclass gets the complete set.
        super.init(qryDef);
    }

    /**
     * Plain setter; this class does not act on the new value.
     */
    public void setShowRunningInstancesOnly(boolean a_showRunningInstancesOnly) {
        showRunningInstancesOnly = a_showRunningInstancesOnly;
    }

    public boolean isShowRunningInstancesOnly() {
        return showRunningInstancesOnly;
    }
}
