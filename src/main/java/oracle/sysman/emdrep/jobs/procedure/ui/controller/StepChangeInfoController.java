/*
 * Puts a list of change descriptions on the request for the page to display. It reads the
 * procedure from the session; when the "stepGUID" parameter equals the procedure's own GUID, it
 * shows procedure-level changes, and otherwise the changes of that step.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class StepChangeInfoController extends PageHandler
{

  public PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ProcedureBean procedureBean = PAUtil.getProcedureBean(request.getSession());
    String stepGuid = PAUtil.getProperty(pageInfo, "stepGUID");

    List<String> changeList = null;

    // A null stepGUID takes the step branch, because equals returns false for null.
    if (procedureBean.getGUID().equals(stepGuid))
    {
      changeList = procedureBean.getStepsTableBean().getProcedureChanges();
    }
    else
    {
      changeList = procedureBean.getStepsTableBean().getStepChanges(stepGuid);
    }

    request.setAttribute("changeList", changeList);

    return super.prepareData(pageInfo);

  }
}
