package oracle.sysman.emai.view.sca.share.task.engine;

import oracle.sysman.emai.view.sca.share.SCAModelView;

import org.apache.myfaces.trinidad.component.UIXComponent;

/**
 * Holds the work flow engine tab component reference so that it can be
 * updated through partial page rendering (AJAX).
 */
public final class TaskEngineRefHandler         extends SCAModelView
{


    public TaskEngineRefHandler()
    {
        super();
    }

    /**
     * Holds the component bound from the page; it stays null until the page sets it.
     */
    public void setWfEngineTab(UIXComponent wfEngineTab)
    {
        this.wfEngineTab = wfEngineTab;
    }

    public UIXComponent getWfEngineTab()
    {
        return wfEngineTab;
    }

    private UIXComponent wfEngineTab  = null;
    /**
     * The bean is looked up under this name when a tab is selected, so it must match the
     * registered bean name.
     */
    public static final String BEAN_NAME = "workflow_engine_reference";
}
