/*
 * Carries one execution's id, target and requested operation for the results pages, picks the page
 * outcome to navigate to, and builds a localized success message for the operation. The
 * no-argument setNavigateToView reads executionId, so setExecutionId must be called before it to
 * get the job run versus execution details choice.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobsListBean;

/**
 * <pre>
 *
 * Execution Model class
 * </pre>
 */
public class Execution {

  private String executionId;
  private String targetName;
  private String targetType;
  private String navigateToView;
  private String operation;
  public static final String JOB_RUN_PAGE_OUTCOME_ID = "goto_core-jobs-results-jobRun";
  public static final String EXECUTION_DETAILS_PAGE_OUTCOME_ID =
    "goto_core-jobs-results-executionDetails";

  /**
   * Loaded per instance for the client locale when the object is built; it supplies the
   * CREATE_LIKE label and the success message pattern.
   */
  ResourceBundle uibundle =
    NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");


  public Execution() {
    super();
  }

  public void setExecutionId(String executionId) {
    this.executionId = executionId;
  }

  public String getExecutionId() {
    return executionId;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setNavigateToView(String navigateToView) {
    this.navigateToView = navigateToView;
  }

  public String getNavigateToView() {
    return navigateToView;
  }

  /**
   * Derives the outcome from executionId instead of taking an argument: an empty id goes straight
   * to execution details, otherwise the repository is asked whether the job has a single
   * execution.
   */
  public void setNavigateToView() {
    String navigateToView = null;
    if (!LangUtil.isEmpty(executionId)) {
      Boolean singleExecution = null;
      try {
        Connection conn = EMSecurityContext.getConnection();
        singleExecution = JobsListBean.isSingleExecutionJob(executionId, conn);
      } catch (SQLException se) {
        // A failed connection or lookup is treated as a single execution, so navigation still
        // lands on execution details instead of raising an error.
        singleExecution = Boolean.TRUE; // ie suppose it to be single

      }
      navigateToView =
          (singleExecution == Boolean.TRUE) ? EXECUTION_DETAILS_PAGE_OUTCOME_ID :
        JOB_RUN_PAGE_OUTCOME_ID;
    } else {
      navigateToView = EXECUTION_DETAILS_PAGE_OUTCOME_ID;
    }
    setNavigateToView(navigateToView);
  }

  public void setOperation(String operation) {
    this.operation = operation;
  }

  public String getOperation() {
    return operation;
  }

  // In some cases we need to locallize the operation name
  private String getLocalizedOper() {
    String localizedOper = null;
    if (!LangUtil.isEmpty(operation)) {
      // Only createLike, in any letter case, is translated; any other non-empty operation is
      // returned unchanged, and an empty or null one gives null.
      if ("createLike".equalsIgnoreCase(operation)) {
        localizedOper = uibundle.getString("CREATE_LIKE");
      } else
        localizedOper = operation;

    }
    return localizedOper;
  }
  
  public String getOperSuccMessage() {
    String localizedMsg = uibundle.getString("OPERATION_SUCCEEDED_MSG");
    String localizedOper = getLocalizedOper();
    // The localized operation is passed as argument {0} of the pattern, so for createLike the
    // message carries the CREATE_LIKE text.
    localizedMsg = MessageFormat.format(localizedMsg, localizedOper);
    return localizedMsg;
  }
}
