/*
 * Prepares the review page for the step currently being built in the create train and picks that
 * page's help topic. Data preparation takes the train bean from the session and its current step,
 * then works only on that step. It attaches the request to the step and translates its job type
 * data. It then sets the header, the info message key and the privileges choice, and exposes the
 * step to the page. Event handling and the required-field check do nothing.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

public class CreateReviewController extends PACreateBasePageHandler
{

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
    // Every later call reads or changes this step, so the session's train bean must already hold a
    // current step when the page is prepared.
    StepBean        stepBean   = trainBean.getCurrentStep();

    // The request is attached to the step before its job type data is translated from that same
    // request.
    stepBean.setRequestObject(req);
    stepBean.translateJobTypeData(req);

    // Set up the header text for the page
    PAUtil.setHeaderTextDirectly(req,
                                 getHeaderTextForStep(req, trainBean.getAction(), stepBean,
                                                      "PA_CREATE_REVIEW_HDR"));

    PAUtil.setInfoMsgTextResourceKey(req, 
                                     "PA_CREATE_REVIEW_INFO_MSG");

    // Initialize the privileges choice
    CreateMapPropertiesController.initializePrivilegesChoice(req, stepBean);

    // Expose the current step to the page
    req.setAttribute("currentStep", stepBean);

    return null;
  }


  protected PageForward individualPageHandleEvent(PageInfo pageInfo)
                   throws IOException, ServletException 
  {
    // The review page handles no events of its own, so this method always returns a null forward.
    PageForward pageForward = null;


    return pageForward;
  }

  protected boolean checkRequiredFields(PageInfo pageInfo)
  {
    // The review page has no required fields, so validation never blocks it.
    return true;
  }


  protected void initializeHelpTopicLink(HttpServletRequest req)
  {
    HttpSession ses = req.getSession();
    CreateTrainBean trainBean  = PAUtil.getCreateTrainBean(ses);
    StepBean        stepBean   = trainBean.getCurrentStep();

    // The help topic follows the step type, for example "hostCommand" gives "paf_cs_hc_review".
    // The "fileTransfer" test stands apart from the else-if chain below, but a type matches at
    // most one string, so at most one topic is set. Computational steps and any unlisted type set
    // no topic.
    if("fileTransfer".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_file_transfer_review");
    }
    if("genericComponent".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_gc_review");
    }
    else
    if("directive".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_directive_review");
    }
    else
    if("hostCommand".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_hc_review");
    }
    else
    if("job".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_js_review");
    }
    else
    if("manual".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_ms_review");
    }
    else
    if("parallel".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_parallel_phase_review");
    }
    else
    if("rolling".equals(stepBean.getStepType()))
    {
      setHelpTopic(req, "paf_cs_roll_phase_review");
    }
    else
    if("computational".equals(stepBean.getStepType()))
    {
      // no help topic for computational steps
    }
  }
}
