/*
 * Handles actions on the detail page of a problem. Each action and dialog handler first sets the
 * view-scope issue type to PROBLEM, so the inherited DetailView handling acts on a problem, and
 * then calls doRefresh. doRefresh stamps a new timestamp into incManagerUIBean and refreshes the
 * page. Tab disclosure handlers load incidents, notifications and annotations for the current
 * problem through the console application module, and only when the tab opens. The SR link and the
 * runbook session toggle both read the page-flow-scoped issueDetModel.
 */
package oracle.sysman.core.event.console.view;

import java.util.Date;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.event.console.model.IssueDetail;
import oracle.sysman.core.event.console.model.ProblemDetail;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.eml.swb.framework.mos.MosUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ProblemDetailView extends DetailView
{
  /**
   * Timestamp string of the last refresh, set by doRefresh from Date.toString and returned by
   * getCurrentTS. It stays empty until the first refresh.
   */
  private String currentTS = "";

  public void handleActionEvent(ActionEvent ae)
  {
    // The issue type must be set before processAction so the shared handling treats the issue as a
    // problem. The refresh then runs whatever the action did.
    ConsoleUtil.setIssueTypeInViewScope("PROBLEM");
    processAction(ae);
    doRefresh();
  }

  @Override
  public void handleIssueEditDialog(DialogEvent de)
  {
    ConsoleUtil.setIssueTypeInViewScope("PROBLEM");
    super.handleIssueEditDialog(de);
    doRefresh();
  }

  @Override
  public boolean handleManageDialogActions(ActionEvent ae)
  {
    ConsoleUtil.setIssueTypeInViewScope("PROBLEM");

    // The page is refreshed only when the parent reports the problem updated. When it returns
    // false, the page is left as it is.
    boolean problemUpdated = super.handleManageDialogActions(ae);
    if(problemUpdated)
    {
      doRefresh();
    }
    return problemUpdated;
  }

  @Override
  public boolean handleManageDialogActions(DialogEvent ae)
  {
    ConsoleUtil.setIssueTypeInViewScope("PROBLEM");

    boolean problemUpdated = super.handleManageDialogActions(ae);
    if(problemUpdated)
    {
      doRefresh();
    }
    return problemUpdated;
  }

  /**
   * Each call makes a new timestamp, so the bean's CurrentTS value changes, and sets the bean's
   * refresh-detail flag before refreshing the whole page. If incManagerUIBean does not resolve,
   * only the page refresh happens.
   */
  private void doRefresh()
  {
    Date now = new java.util.Date();
    currentTS = now.toString();
    Object obj = AdfUtil.resolveVariable("incManagerUIBean");
    if (obj != null)
    {
      IncidentManagerUIBean bean = (IncidentManagerUIBean) obj;
      bean.setRefreshDetail(true);
      bean.setCurrentTS(currentTS);
    }
    RefreshBean.refreshPage();
  }

  public String getCurrentTS()
  {
    return currentTS;
  }

  /**
   * Refreshes after a returned dialog, whatever it returned.
   */
  public void handleReturnEvent(ReturnEvent re)
  {
    doRefresh();
  }
  
  public void handleIncidentsTabDisclosure(DisclosureEvent dl)
  {
    // Incidents are loaded only when the tab expands. Collapsing skips the load, but the detail
    // refresh below still runs.
    if(dl.isExpanded()) {
      // load inc tab
      String strProblemId = ConsoleUtil.getProblemDetail().getIssueID();
      IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
      am.populateIncidentsForProblem(strProblemId);
    }
    super.refreshDetail();
  }

  /**
   * Returns SR url
   *
   * @return
   */
  public String getSrUrl()
  {
    String srNumber =  (String)AdfUtil.resolveVariable("pageFlowScope.issueDetModel.problem.srID");

    // A missing SR number yields an empty string instead of a URL.
    if(srNumber == null)
    {
      return "";
    }

    // get the sr full url
    String viewSrUrl = MosUtil.getViewSrUrl(srNumber);
    // The context root already supplies /em, so the first three characters are removed, for
    // example /em/x becomes /x. Any other URL is returned unchanged.
    if(viewSrUrl.startsWith("/em")) // /em part of url is already part of the context
    {
      viewSrUrl = viewSrUrl.substring(3);
    }

    return viewSrUrl;
  }


  public void handleMOSTab(DisclosureEvent dl)
  {
    // Only an expanding MOS tab sets the refresh flag on the problem model; collapsing leaves the
    // flag as it was.
    boolean loadMOS = dl.isExpanded();
    if (loadMOS)
    {
      ProblemDetail model = ConsoleUtil.getProblemDetail();
      model.setRefreshMOSTab(loadMOS);
    }
  }


  public void handleNotifications(DisclosureEvent dl) {
    if (dl.isExpanded()) {
      // load notifications tab
      String issueId = ConsoleUtil.getProblemDetail().getIssueID();
      IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
      am.populateIssueNotifications(issueId);

    }
  }

  /*
   * Handler for the annotations tab disclosure event
   */
  public void handleAnnotations(DisclosureEvent dl) {
    if ( dl.isExpanded()) {
      String issueId = ConsoleUtil.getProblemDetail().getIssueID();
      IncMgrAMImpl am = (IncMgrAMImpl) ConsoleUtil.getConsoleAM();
      am.populateIssueAnnotations(issueId);
    }
  }
  
  /*
   * Switches the issue detail to the Incidents tab and loads the
   * incidents of the problem.
   */
  public void handleMultipleIncClick(ActionEvent ae) {
    // Focuses the Incidents tab first, then passes an expanded disclosure event built on the pt1
    // component. This runs the same loading path as a manual expand.
    ConsoleUtil.setFocusOnTabInDynRegion("pt1","sdiIssueDetailEvents");
    UIComponent comp = ConsoleUtil.findComponentInDynRegion("pt1");
    handleIncidentsTabDisclosure(new DisclosureEvent(comp, true));
  }
  
  /**
   * Toggles between showing the full list of runbook sessions and only
   * the preview list.
   * 
   * @param actionEvent
   */
  public void flipShowMoreRunbookSessions(ActionEvent actionEvent) {
    Map pageScopeMap = (Map) AdfUtil.resolveVariable("pageFlowScope");
    IssueDetail det = (IssueDetail)pageScopeMap.get("issueDetModel");
    det.setShowRunbookSessionFulllist(!det.isShowRunbookSessionFulllist());
  }
}
