/*
 * Drives the job-type step page of the procedure creation train. While a new step is being
 * inserted, the page shows a selectable table of job types cached in the session. It reselects the
 * step's stored job type by GUID, and on submit copies the chosen row into the StepBean;
 * checkRequiredFields rejects the submit when no row is selected. For an existing step the job
 * type is only displayed, with a message that it cannot be changed. The selection is read from the
 * posted data of the table named jobTypeTable.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.JobTypesTableBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class CreateJobStepController
   extends PACreateBasePageHandler
{
   private static final Logger LOGGER = Logger.getLogger(CreateJobStepController.class);

   /**
    * Session key under which the job types table bean is cached, so it is built once per session.
    */
   public static final String SESSION_ATTRIBUTE_JOB_TYPES = "jobTypes";

   /**
    * Request attribute holding the row index the table should show as selected.
    */
   public static final String REQUEST_ATTRIBUTE_SELECTED_INDEX = "jobTypeSelectedIndex";



   public CreateJobStepController()
   {
      // Empty Constructor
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
      StepBean stepBean = PAUtil.getStepBeanFromSession(request.getSession());
      JobTypesTableBean jobTypesTableBean;

      // Whether the train is inserting decides the whole page: only a new step gets a table to
      // choose from.
      if (bean.isInserting())
      {
         //during creation
         jobTypesTableBean = getJobTypesBean(session);
         jobTypesTableBean.translateProperty(request);
         reselectJobType(jobTypesTableBean, request);
         PAUtil.setInfoMsgTextResourceKey(request, "PA_CREATE_JOB_STEP_INFO_MSG");
      }
      else
      {
         //editing an existing job step
         stepBean.translateJobTypeData(request);
         String jobTypeName = stepBean.getTranslatedJobTypeName();
         // For an existing step only the translated job type name is shown, inside the
         // cannot-be-edited message.
         request.setAttribute("jobTypeAlreadySelectedText", PAUtil.getPAResourceString(request,
               "PA_JOB_TYPE_CANNOT_BE_EDITED", jobTypeName));
      }
      PAUtil.setHeaderTextDirectly(request, getHeaderTextForStep(request, bean.getAction(), bean.getCurrentStep(),
            "PA_CREATE_JOB_STEP_HDR"));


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
      PageForward pForward = null;

      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);

      // Only while inserting does the posted selection change the step; otherwise the stored job
      // type is left untouched and no forward is returned.
      if (bean.isInserting())
      {
         retainSelected(request, session);
      }

      return pForward;
   }

   /**
     * @see PACreateBasePageHandler#checkRequiredFields(PageInfo)
     */
   @Override
   protected boolean checkRequiredFields(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();
      CreateTrainBean bean = PAUtil.getCreateTrainBean(session);

      if (bean.isInserting())
      {
         // Validation applies only to new steps; a step being edited passes unchecked.
         JobTypesTableBean.JobTypeDataUI selectedJobType = getSelectedJobType(request, session);

         if (selectedJobType == null)
         {
            if (LOGGER.isFineEnabled())
            {
               LOGGER.fine("No job type selected.");
            }

            // The missing selection is reported as an error and false is returned.
            showErrorMessage(request, "PA_REQUIRED_FIELD_SELECTION_MSG_HDR", "PA_REQUIRED_FIELD_JOBTYPE_ERR_MSG");

            return false;
         }
      }

      return true;
   }

   /**
    * Is called to re-select the last selected
    * job type upon a page submit.
    *
    */
   private static void reselectJobType(JobTypesTableBean jobTypesTableBean, HttpServletRequest request)
   {
      StepBean stepBean = PAUtil.getStepBeanFromSession(request.getSession());
      String guid = stepBean.getJobTypeGUID();
      // Defaults to row 0, so a step without a GUID, or with a GUID not in the table, shows the
      // first job type selected; a GUID matching row 3 stores 3.
      int index = 0;

      if (guid != null)
      {
         for (int i = 0; i < jobTypesTableBean.getLength(); i++)
         {
            if (guid.equals(jobTypesTableBean.getJobType(i).getGUID()))
            {
               index = i;

               break;
            }
         }
      }
      request.setAttribute(REQUEST_ATTRIBUTE_SELECTED_INDEX, new Integer(index));
   }

   /**
    * Retains the selected column based on users selection
    * so that is possible to show error messages while
    * retaining the selection or for retaining selection
    * on edit.
    */
   private static void retainSelected(HttpServletRequest request, HttpSession session)
   {
      JobTypesTableBean.JobTypeDataUI selectedJobType = getSelectedJobType(request, session);

      if (selectedJobType != null)
      {
         StepBean stepBean = PAUtil.getStepBeanFromSession(session);
         String selectedGUID = selectedJobType.getGUID();

         // setJobType runs only when stringEquals reports that the selected GUID differs from the
         // one the step holds.
         if (!JCLUtil.stringEquals(selectedGUID, stepBean.getJobTypeGUID()))
         {
            //job type has changed
            stepBean.setJobType(selectedJobType);
         }
      }
   }

   /**
    * Retrieves the selected column.
    */
   private static JobTypesTableBean.JobTypeDataUI getSelectedJobType(HttpServletRequest request, HttpSession session)
   {
      ServletRequestDataSet dataSet = new ServletRequestDataSet(request, "jobTypeTable");
      // A negative index means no row was selected or the index was invalid; any index of 0 or
      // more is used as a row of the session's job types bean.
      int selIndex = SelectionUtils.getSelectedIndex(dataSet);

      if (selIndex >= 0)
      {
         return getJobTypesBean(session).getJobType(selIndex);
      }
      else
      // not selected or invalid selection index
      {
         return null;
      }
   }

   private static JobTypesTableBean getJobTypesBean(HttpSession session)
   {
      // The bean is created from JobTypesTableBean.getInstance() the first time a session asks and
      // then reused, so posted row indexes are resolved against the same instance the page was
      // built from.
      JobTypesTableBean result = (JobTypesTableBean) session.getAttribute(SESSION_ATTRIBUTE_JOB_TYPES);

      if (result == null)
      {
         result = JobTypesTableBean.getInstance();
         session.setAttribute(SESSION_ATTRIBUTE_JOB_TYPES, result);
      }

      return result;
   }
   
   @Override
   protected void initializeHelpTopicLink(HttpServletRequest request)
   {
     // Points the page help link at the job type selection topic.
     setHelpTopic(request,"paf_cs_js_choose_job_type");
   }
}
