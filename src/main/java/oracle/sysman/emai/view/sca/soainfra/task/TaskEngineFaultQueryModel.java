/*
 * Builds the search form definition for task engine faults. The constructor reads the view-scoped
 * TaskEngineModel and takes labels from the application resource bundle in the client locale. It
 * registers seven attributes (fault id, time range, component, composite, and composite and
 * component instance ids) and then hands the definition to GenericQueryModel.init. A flag for
 * showing only system faults starts true and is only stored and returned here.
 */
package oracle.sysman.emai.view.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.task.TaskEngineModel;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class TaskEngineFaultQueryModel extends GenericQueryModel
{
    public static final String BEAN_NAME = "taskEngineFaultQueryModel";
    private static final LoggerWrapper _log = LoggerWrapper.getLogger(TaskEngineFaultQueryModel.class);
    /**
     * Defaults to true; it is read and written only through the accessors below.
     */
    private boolean showSystemFaultsOnly = true;
    
    public TaskEngineFaultQueryModel()
    {
        super();
        _debug("================>>>>>>>>>>>> TaskEngineFaultQueryModel() constructor...");

        // Requires task_engine_model in view scope; without it the getLocale call throws
        // NullPointerException and the query model is not built.
        TaskEngineModel taskEngineModel = (TaskEngineModel) EMObjectUtil.getEMObject("viewScope.task_engine_model");
        Locale locale = taskEngineModel.getLocale();
        // Attribute labels use the client locale, while the fault type texts below use the model's
        // locale, so the two can differ.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        // Index 0 holds the empty string ahead of the localized System and Business entries, and
        // the list is then wrapped as unmodifiable.
        List<String> type = new ArrayList<String>();
        type.add(0, "");
        type.add(1, ResourceUtils.getAppMessage("FAULT_TYPE_SYSTEM", locale));
        type.add(2, ResourceUtils.getAppMessage("FAULT_TYPE_BUSINESS", locale));
        type = Collections.unmodifiableList(type);

        QueryDefinition    qryDef = new QueryDefinition();
        // Each attribute in this constructor passes an empty string, false and no choice list as
        // its last three values; rb.getString throws MissingResourceException if a label key is
        // absent from the bundle.
        qryDef.addAttributeDefinition("fault_id",
                                      rb.getString("FAULT_QUERY_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);

        // This and the next attribute are Date fields shown as inputDate, labelled as the from and
        // to ends of the fault time.
        qryDef.addAttributeDefinition("date_from",
                                      rb.getString("FAULT_QUERY_TIME_FROM"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);
        
        qryDef.addAttributeDefinition("date_to",
                                      rb.getString("FAULT_QUERY_TIME_TO"),
                                      Date.class,
                                      AttributeDescriptor.ComponentType.inputDate,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("component",
                                      rb.getString("FAULTED_COMPONENT"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("composite",
                                      rb.getString("INFRA_HOME_COMPOSITE"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);

        qryDef.addAttributeDefinition("composite_instance_id",
                                      rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);
        qryDef.addAttributeDefinition("component_instance_id",
                                      rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "",
                                      false,
                                      null);
        // Called last, after all seven attributes are added, so the superclass receives the
        // complete definition.
        super.init(qryDef);
    }

    /**
     * Plain setter; nothing in this class reacts to the new value.
     */
    public void setShowSystemFaultsOnly(boolean a_showSystemFaultsOnly) {
        showSystemFaultsOnly = a_showSystemFaultsOnly;
    }

    public boolean isShowSystemFaultsOnly() {
        return showSystemFaultsOnly;
    }
}
