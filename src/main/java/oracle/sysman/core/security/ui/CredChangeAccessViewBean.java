package oracle.sysman.core.security.ui;

import oracle.sysman.core.sec.utils.LoggerUtil;

import org.apache.log4j.Category;

/**
 * Change access for a single credential page backing bean class.
 */
public class CredChangeAccessViewBean {


    /** Logging infrastructure */
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, CredChangeAccessModelBean.class);


    /**
     * Create a blank page backing bean.
     */
    public CredChangeAccessViewBean() {
    }

    public String doSave() {

        // Saving is handed to the view-scoped model bean so the edits held there are the ones
        // persisted.
        CredChangeAccessModelBean modelBean = CredChangeAccessModelBean.getInstance();

        return modelBean.doSave();
    }


}
