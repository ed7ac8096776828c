/*
 * Lets the user pick which target list the current step or phase of the create train runs against.
 * Preparation builds the selectable target lists from the train and procedure beans in the
 * session. It publishes them with the step's current key as the preselected choice, and shows an
 * error when there is nothing to choose. On submit the chosen key is resolved back to a target
 * list definition and stored on the current step, unless the phase's target list is read-only. The
 * help topic is fixed.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.impl.TargetListDefImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.types.TargetListUI;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

import org.apache.log4j.Category;

public class CreateSelectTargetListController extends PACreateBasePageHandler
{
  private static final Category LOGGER = Category.getInstance(CreateSelectTargetListController.class); 

  /* ------------------------------------------------------------------------
   * This method prepares the data shown on the page.
   */
  protected PageForward individualPagePrepareData(PageInfo pageInfo)
                   throws ServletException, IOException 
  {
    pageInfo.getServletContext();
    HttpServletRequest req = pageInfo.getServletRequest();
    HttpSession       ses  = req.getSession();

    // Get beans that will be used
    CreateTrainBean trainBean  = PAUtil.getCreateTrainBean(ses);
    ProcedureBean   procBean   = PAUtil.getProcedureBean(ses);

     // Set up the header text for the page
    PAUtil.setHeaderTextDirectly(req,
                                 getHeaderTextForStep(req, trainBean.getAction(),
                                                      trainBean.getCurrentStep(),
                                                      "PA_CREATE_SELECT_TARGET_LIST_HDR"));

    PAUtil.setInfoMsgTextResourceKey(req, 
                                     "PA_CREATE_SELECT_TARGET_LIST_INFO_MSG");

    // The list goes on the request before the emptiness check, so the page receives the attribute
    // even when it is null or empty.
    List targetLists = TargetListUI.constructUITargetLists(trainBean, procBean);
    req.setAttribute("targetLists", targetLists);
    // A null or empty list is reported with the required-field header, but the page is still
    // rendered because the method returns null.
    if( (targetLists == null) ||
        (targetLists.size() == 0))
    {
      showErrorMessage(req,
                       "PA_REQUIRED_FIELD_SELECTION_MSG_HDR",
                       "PA_EMPTY_REQUIRED_FIELD_TARGETLIST_ERR_MSG");
    }
    // The step's existing key preselects its current target list on the page.
    String targetListKey = trainBean.getCurrentStep().getTargetListKey();
    req.setAttribute("targetListChoice", targetListKey);
    
    return null;
  }


  protected PageForward individualPageHandleEvent(PageInfo pageInfo)
                   throws IOException, ServletException 
  {

    HttpServletRequest req = pageInfo.getServletRequest();
    pageInfo.getPath();
    HttpSession ses  = req.getSession();

    // Get beans that will be used
    CreateTrainBean trainBean  = PAUtil.getCreateTrainBean(ses);
    ProcedureBean   procBean   = PAUtil.getProcedureBean(ses);

    PageForward pageForward = null;

    // When the phase target list is read-only, the submitted choice is ignored and the step keeps
    // its target list.
    if(!trainBean.getPhaseTargetListReadOnly())
    {
      StepBean  stepBean        = trainBean.getCurrentStep();

      // The key arrives under the same "targetListChoice" name used to preselect it. It is turned
      // back into a definition using the same two beans that built the list.
      String targetListKey = PAUtil.getProperty(pageInfo, "targetListChoice");
      TargetListDefImpl newTargetList = TargetListUI.getTargetListFromKey(trainBean, procBean,targetListKey);

      stepBean.setTargetList(newTargetList);
    }	  
    return pageForward;
  }

  protected boolean checkRequiredFields(PageInfo pageInfo)
  {
    // Always passes, because a missing target list is reported while preparing the page, not here.
    return true;
  }


  protected void initializeHelpTopicLink(HttpServletRequest req)
  {
    // One help topic serves every step type on this page.
    setHelpTopic(req, "paf_cs_phase_select_target_list");
  }
}
