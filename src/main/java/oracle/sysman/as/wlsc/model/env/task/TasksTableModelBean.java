package oracle.sysman.as.wlsc.model.env.task;

import java.util.Collections;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Table model that supplies no rows of its own.
 */
public class TasksTableModelBean extends BaseTableModelBean {

    private static final Logger LOG = Logger.getLogger(TasksTableModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg");

    /**
     * Key to access this table model model stored in a view map
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_TasksTableModelBean_table_model";

    /**
     * Bean name used to obtain instance
     */
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_TasksTableModelBean";

    @Override
    public List<ConsoleValueObject> getCollection() {

        // Always the shared immutable empty list; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

}
