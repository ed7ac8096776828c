package oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view;

import oracle.adf.view.rich.component.rich.RichPopup;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The view bean of the progress region: it opens the region's popup and knows whether the task
 * it follows has completed.
 */
public class ProgressRegionView
{
  /** The name under which the page's scope holds this bean. */
  public static final String BEAN_NAME = "emas_view_sdk_progress_ProgressRegionView";

  private boolean m_taskComplete;
  private RichPopup m_progressPopup;

  public void setTaskComplete(boolean taskComplete)
  {
    m_taskComplete = taskComplete;
  }

  /** The popup of the region, bound by its page. */
  public void setProgressPopup(RichPopup progressPopup)
  {
    m_progressPopup = progressPopup;
  }

  /** Opens the progress popup of the page's progress region, when the page binds one. */
  public static void showProgressRegionPopup()
  {
    ProgressRegionView view = (ProgressRegionView) AdfUtil.resolveVariable(BEAN_NAME);
    if (view != null && view.m_progressPopup != null)
      view.m_progressPopup.show(new RichPopup.PopupHints());
  }
}
