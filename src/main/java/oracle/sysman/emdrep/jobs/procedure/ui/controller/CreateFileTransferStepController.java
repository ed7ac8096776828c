/*
 * Backs the page where a file-transfer step is set up, working on the FileTransferStepBean of the
 * current step in the session's CreateTrainBean. Events copy the user's inputs into that bean, and
 * a change of the source or destination target also clears the credential chosen for that side.
 * checkRequiredFields gathers the label of every empty required field into a single error message.
 * Prepare changes no state and returns null.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.FileTransferStepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;

public class CreateFileTransferStepController extends PACreateBasePageHandler
{

  @Override
  protected boolean checkRequiredFields(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();
    FileTransferStepBean ftBean = stepBean.getFileTransferBean();


    String srcTgt = ftBean.getSelectedSourceTarget();
    String srcPath = ftBean.getSourcePath();
    String destTgt = ftBean.getSelectedDestTarget();
    String destPath = ftBean.getDestPath();
    // Holds localized labels in check order: source target, source path, destination target,
    // destination path, source file.
    List<String> missingFields = new ArrayList<String>();

    if (JCLUtil.isEmpty(srcTgt))
    {
      missingFields.add(PAUtil.getPAResourceString(request, "PA_SELECT_SOURCE_TGT_PROMPT"));
    }
    if (JCLUtil.isEmpty(srcPath))
    {
      missingFields.add(PAUtil.getPAResourceString(request, "SOURCE_PATH"));
    }
    if (JCLUtil.isEmpty(destTgt))
    {
      missingFields.add(PAUtil.getPAResourceString(request, "PA_SELECT_DEST_TGT_PROMPT"));
    }
    if (JCLUtil.isEmpty(destPath))
    {
      missingFields.add(PAUtil.getPAResourceString(request, "DEST_PATH"));
    }
    // The source file is required only when the all-files option is off.
    if (!ftBean.isAllFiles() && JCLUtil.isEmpty(ftBean.getSourceFile()))
    {
      missingFields.add(PAUtil.getPAResourceString(request, "SOURCE_FILE"));
    }

    if (missingFields.size() > 0)
    {
      // Example: two missing labels A and B give "[A, B]" from List.toString, which the substring
      // below trims to "A, B", the argument of the error message.
      String missingFieldsStr = missingFields.toString();
      // trim the first and last character which are brackets [ and ]
      missingFieldsStr = missingFieldsStr.substring(1, missingFieldsStr.length() - 1);
      showErrorMessageDirect(request,
                             PAUtil.getPAResourceString(request,
                                                        "PA_REQUIRED_FIELD_MISSING_MSG_HDR"),
                             PAUtil.getPAResourceString(request,
                                                        "PA_FT_STEP_FIELDS_MISSING_ERR_MSG",
                                                        missingFieldsStr));
      return false;
    }
    return true;
  }

  @Override
  protected PageForward individualPagePrepareData(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();
    FileTransferStepBean ftBean = stepBean.getFileTransferBean();

    return null;
  }

  @Override
  protected PageForward individualPageHandleEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    CreateTrainBean ptBean = PAUtil.getCreateTrainBean(session);
    StepBean stepBean = ptBean.getCurrentStep();
    FileTransferStepBean ftBean = stepBean.getFileTransferBean();

    // An event other than the four named below changes nothing, and every path returns null.
    String event = PAUtil.getEventName(pageInfo);
    if (event.equals("allFilesChange"))
    {
      ftBean.saveUserInputs(pageInfo);
    }
    else if (event.equals("sourceTargetChange"))
    {
      // Inputs are saved before the credential is cleared, so the new target is kept while no
      // credential picked for the old source target stays selected.
      ftBean.saveUserInputs(pageInfo);
      ftBean.setSelectedSourceCred(null);
    }
    else if (event.equals("destTargetChange"))
    {
      // Same order as the source case, applied to the destination side.
      ftBean.saveUserInputs(pageInfo);
      ftBean.setSelectedDestCred(null);
    }
    else if (event.equals("goto"))
    {
      // Saves the inputs without clearing either credential.
      ftBean.saveUserInputs(pageInfo);
    }
    
    return null;
  }

  @Override
  protected void initializeHelpTopicLink(HttpServletRequest request)
  {
    // One fixed topic, whatever the step type.
    setHelpTopic(request, "paf_cs_map_file_transfer_properties");
  }
}
