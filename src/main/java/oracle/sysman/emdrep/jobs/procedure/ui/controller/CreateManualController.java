/*
 * Handles the manual step page of the procedure creation train, where the user enters instruction
 * text. Preparation sets the header and info message and, for the view action, makes the
 * instruction read-only. Event handling stores the posted instruction into the current StepBean in
 * the session on goto in edit or insert mode, and on cancel outside view. No fields are required,
 * and no event returns a forward.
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

public class CreateManualController
   extends PACreateBasePageHandler
{
   public CreateManualController()
   {
      // Empty constructor
   }

   /**
    * @see PACreateBasePageHandler#individualPagePrepareData(oracle.sysman.emSDK.svlt.PageInfo)
    */
   @Override
   protected PageForward individualPagePrepareData(PageInfo pageInfo)
      throws ServletException, IOException
   {
      pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      
	  PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, bean.getAction(), bean.getCurrentStep(),
            "PA_CREATE_MANUAL_HDR"));
      PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_MANUAL_INFO_MSG");

      //read-only view if action is view
      if (bean.getAction() != null && bean.getAction().equals("view"))
      {
         // Only the view action locks the field; a null action is tested first and leaves it
         // editable.
         request.setAttribute("instructionReadOnly", Boolean.TRUE);
      }

      return null;
   }

   /**
     * @see PACreateBasePageHandler#individualPageHandleEvent(oracle.sysman.emSDK.svlt.PageInfo)
     */
   @Override
   protected PageForward individualPageHandleEvent(PageInfo pageInfo)
      throws IOException, ServletException
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      pageInfo.getPath();
      HttpSession session = request.getSession();

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);
      PageForward pageForward = null;
      String eventName = PAUtil.getEventName(pageInfo);

      if (eventName.equals("goto"))
      {
         // Goto saves only in edit or insert mode, so any other action leaves the step's
         // instruction as stored.
         if (bean.getAction().equals("edit") || bean.getAction().equals("insert"))
         {
            // simply cache user input for HTML pages
            saveUserInputs(pageInfo);
         }
      }
      // Outside view mode, inputs are saved on cancel as well, so the step bean holds what was
      // typed up to that point.
      if (eventName.equals("cancelCreate") && !"view".equals(bean.getAction()))
      {
         saveUserInputs(pageInfo);
      }

      return pageForward;
   }

   /**
    * @see PACreateBasePageHandler#checkRequiredFields(PageInfo)
    */
   @Override
   protected boolean checkRequiredFields(PageInfo pageInfo)
   {
      return true;
   }

   private void saveUserInputs(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      // The instruction is written even when null, unlike the host command page, which skips null
      // fields; the write happens only if both the train bean and its current step exist.
      String instruction = PAUtil.getProperty(pageInfo, "instructionInput");

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);

      if (bean != null)
      {
         StepBean step = bean.getCurrentStep();

         if (step != null)
         {
            step.setManualInstruction(instruction);
         }
      }
   }
   
   @Override
   protected void initializeHelpTopicLink(HttpServletRequest request)
   {
     // Points the page help link at the manual step topic.
     setHelpTopic(request,"paf_cs_ms_enter_details");
   }
}
