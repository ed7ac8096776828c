package oracle.sysman.emas.model.iam.common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.cnfdlg.EMConfirmDialogMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.myfaces.trinidad.context.RequestContext;

public class IAMSystemConfirmDialogMenuCommand extends EMConfirmDialogMenuCommand
{
  private static final LoggerWrapper s_log = LoggerWrapper
      .getLogger(IAMSystemConfirmDialogMenuCommand.class);
  // static menuids are appended to the menuId of command to distinguish start and stop commands.

  public static final String STARTUP_MENUID_SUFFIX = "iam_startup";

  public static final String SHUTDOWN_MENUID_SUFFIX = "iam_shutdown";

  public static final String STARTUP_REPO_MENUID_SUFFIX = "iam_startup_repos";

  public static final String SHUTDOWN_REPO_MENUID_SUFFIX = "iam_shutdown_repos";

  String actionId = null;

  private String targetName;

  private String targetType;

  /**
   * Runs before the dialog shows and hands its values to IAMSysConfCtrl through page-flow scope,
   * which reads and removes them after the user confirms.
   */
  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    String implClass = (String) getValue("ImplClass");
    RequestContext.getCurrentInstance().getPageFlowScope().put("implClass", implClass);

    String returnOutcome = (String) getValue("returnOutcome");
    RequestContext.getCurrentInstance().getPageFlowScope().put("returnOutcome", returnOutcome);

    // Shutdown suffixes are checked first. An id with neither suffix keeps the actionId from an
    // earlier call, or null on the first call.
    if (getId().endsWith(SHUTDOWN_MENUID_SUFFIX) || getId().endsWith(SHUTDOWN_REPO_MENUID_SUFFIX))
    {
      actionId = "shutdown";
    }
    else if (getId().endsWith(STARTUP_MENUID_SUFFIX) || getId().endsWith(STARTUP_REPO_MENUID_SUFFIX))
    {
      actionId = "start";
    }

    // Push the actionId into PageFlowScope. The confirmation controller reads it from there
    // when the user confirms the dialog
    RequestContext.getCurrentInstance().getPageFlowScope().put("actionId", actionId);

    // targetName and targetType are captured here, so customizeConfirmationData depends on execute
    // having run first on the same instance.
    targetName = emContext.getPageContext().getName();
    targetType = emContext.getPageContext().getType();

    return super.execute(emContext);
  }

  /**
   * Customize the ConfirmationData for this confirmation dialog before EMConfirmationController displays it.
   * 
   * @param data
   */
  public void customizeConfirmationData(ConfirmationData data)
  {
    String resourceBundle = (String) getValue("confirmMsgResBundle");

    // Only dialogs that use the IAM system message bundle are customized; any other dialog keeps
    // its default text.
    if (!("oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg".equals(resourceBundle)))
    {
      return;
    }

    String question = null;
    String postquestion = null;

    String target = EMContext.getCurrentEMContext().getPageContext().getName();
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle rb = ResourceBundle.getBundle(
        "oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg", locale);

    if (getId().endsWith(SHUTDOWN_MENUID_SUFFIX) || getId().endsWith(SHUTDOWN_REPO_MENUID_SUFFIX))
    {
      question = rb.getString("SHUTDOWN_QUES_ID");
      postquestion = rb.getString("SHUTDOWN_POST_QUES_ID");
    }
    else if (getId().endsWith(STARTUP_MENUID_SUFFIX) || getId().endsWith(STARTUP_REPO_MENUID_SUFFIX))
    {
      question = rb.getString("STARTUP_QUES_ID");
      postquestion = rb.getString("STARTUP_POST_QUES_ID");
    }
    
    // Get Valid IAMSystem Target ( i.e not down) for which you want to set the Question and target names in Startup/Shutdown Dialog
    ArrayList<TargetInstance> memberTargets = IAMSystemProcessUtil.getValidSystemMembers(
        IAMSystemProcessUtil.getDBConnection(), targetName, targetType, actionId);
    String tgtNames = "<br>";
    // For IAM target
    if (!memberTargets.isEmpty())
    {
      for (int i = 0; i < memberTargets.size(); i++)
      {
        TargetInstance tgt = memberTargets.get(i);
        String memTgtName = tgt.getName();
        String memTgtType = tgt.getType();
        
        // Only the last "/" segment of each member name is shown, e.g. "/dom/srv1" shows as
        // "srv1".
        String[] tmpTgtNm = memTgtName.split("/");
        String tgtNm = tmpTgtNm[tmpTgtNm.length - 1];
        
        tgtNames = tgtNames + tgtNm;
        tgtNames = tgtNames + "<br>";
      }
      // drop the trailing line break
      tgtNames = tgtNames.substring(0, tgtNames.length() - "<br>".length());
      question = MessageFormat.format(question,target);
      postquestion = MessageFormat.format(postquestion, tgtNames);
      data.setQuestionText(question);
      data.setPostQuestionText(postquestion);
    }
    else
    {
      // With no valid members, no post-question text is set and only the question naming the page
      // target appears.
      question = MessageFormat.format(question,target);
      data.setQuestionText(question);
    }
    
    // Store target name and target type in confirm data. When end user confirms this data.
    // EMConfirmDialogController
    // can extract this target name, target type etc from confirm dialog data and call
    // Action processor with this on.
    Map<String, Object> userData = new HashMap<String, Object>();

    // These become the USER_DATA that IAMSysConfCtrl reads as the job target.
    userData.put("target", targetName);
    userData.put("type", targetType);

    data.setUserData(userData);
  }
}
