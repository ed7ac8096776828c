/*
 * When a progress task completes, reloads the current page through RefreshBean, then removes the
 * "refresh" key from the Trinidad page-flow scope.
 */
package oracle.sysman.as.fmwpctl;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PCTLTaskCompleteListener implements ProgressCompleteListener
{

  public void progressComplete()
  {
    RefreshBean.refreshPage();
    RequestContext.getCurrentInstance().getPageFlowScope().remove("refresh");
  }

}
