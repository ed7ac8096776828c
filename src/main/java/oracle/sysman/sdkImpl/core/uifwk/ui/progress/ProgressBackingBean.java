package oracle.sysman.sdkImpl.core.uifwk.ui.progress;

/**
 * View-scope backing bean of the console's progress dialog (kept under the key
 * "sdkImpl_core_uifwk_progress_bean"): whether the dialog closes itself once the task completes.
 */
public class ProgressBackingBean
{
    private boolean closeOnComplete;

    public void setCloseOnComplete(boolean closeOnComplete)
    {
        this.closeOnComplete = closeOnComplete;
    }
}
