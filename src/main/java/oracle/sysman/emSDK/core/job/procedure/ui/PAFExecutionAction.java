/*
 * Lists the actions offered during procedure execution tracking, each binding an action name to
 * resource keys for its button, tooltip, optional confirmation and post-confirmation prompts, and
 * success and failure messages. The shorter constructors chain into the seven-argument form, which
 * alone assigns the fields, and the getters return them unchanged. A null key means the action has
 * no such message, so callers must check before a lookup.
 */
package oracle.sysman.emSDK.core.job.procedure.ui;

/**
 * Enum containing the executed-parameter actions used
 * during procedure execution tracking.
 *
 */
public enum PAFExecutionAction
{
  /**
   * DEBUG has no confirmation step: both confirmation keys are null.
   */
  DEBUG("debug", "PA_DEBUG_BTN", "PA_DEBUG_BTN_TIP",
        null, null,
        "PA_DEBUG_MSG", "PA_DEBUG_MSG_FAIL"),

  /**
   * ABORT is the only constant with a post-confirmation warning key.
   */
  ABORT("abort", "PA_ABORT_BTN", "PA_ABORT_BTN_TIP",
        "PA_CONFIRM_ABORT_INSTANCE", "STOP_ACTION_WARNING_MESSAGE",
        "PA_ABORT_MSG", "PA_ABORT_FAIL_MSG"),

  /**
   * PAUSE and RESUME have no failure message key.
   */
  PAUSE("pause", "PA_PAUSE_BTN", "PA_PAUSE_BTN_TIP",
        null, null,
        "PA_PAUSE_MSG", null),

  RESUME("resume", "PA_RESUME_BTN", "PA_RESUME_BTN_TIP",
         null, null,
         "PA_RESUME_MSG", null),

  IGNORE("ignore", "PA_IGNORE_BTN", "PA_IGNORE_BTN_TIP",
         "PA_CONFIRM_IGNORE", null,
         "PA_TARGETS_IGNORED_INFO_MSG", null),

  RETRY("retry", "PA_RETRY_BTN", "PA_RETRY_BTN_TIP",
        "PA_CONFIRM_RETRY_INSTANCE", null,
        "PA_RETRY_MSG", "PA_RETRY_FAIL_MSG"),

  /**
   * RETRY_STEP shares RETRY's name and button keys but skips confirmation, so getName alone cannot
   * tell the two apart.
   */
  RETRY_STEP("retry", "PA_RETRY_BTN", "PA_RETRY_BTN_TIP",
             null, null,
             "PA_RETRY_MSG", "PA_RETRY_FAIL_MSG"),

  /**
   * The stored name, updateRetryGlobalJob, differs from the constant's own enum name, so match on
   * getName's value.
   */
  UPDATE_RETRY("updateRetryGlobalJob", "PA_RETRY_DIFF_PARAM_BTN", "PA_RETRY_DIFF_PARAM_BTN_TIP",
        null, null,
        "PA_UPDATE_RETRY_MSG", "PA_UPDATE_RETRY_FAIL_MSG"),

  CONFIRM("confirm", "PA_CONFIRM_BTN", "PA_CONFIRM_BTN_TIP",
          null, null,
          "PA_GLOBAL_CONFIRMED_INFO_MSG", null),

  DELETE("delete", "PA_DELETE_BTN", "PA_DELETE_BTN_TIP",
         "PA_CONFIRM_DELETE_INSTANCE", null,
         "PA_INSTANCE_DELETED", null),
         
  INCIDENT("incident", "PA_INCIDENT_BTN", "PA_INCIDENT_BTN_TIP",
           "PA_CONFIRM_CREATE_INCIDENT", null,
           "PA_INCIDENT_CREATED", "PA_INCIDENT_FAIL_MSG");
         


  private String m_name;
  private String m_btnId;
  private String m_toolTipId;
  private String m_confirmMsgId;
  private String m_postConfirmMsgId;
  private String m_successMsgId;
  private String m_failureMsgId;



  /**
   * Two-argument form reuses the button key as the tooltip key; no constant uses it.
   */
  PAFExecutionAction(String p_name, String p_btnId)
  {
    this(p_name, p_btnId, p_btnId);
  }

  /**
   * Three-argument form leaves all four message keys null; no constant uses it.
   */
  PAFExecutionAction(String p_name, String p_btnId, String p_toolTipId)
  {
    this(p_name, p_btnId, p_toolTipId, null, null, null, null);
  }

  /**
   * Only constructor that assigns fields; the shorter ones delegate here.
   */
  PAFExecutionAction(String p_name, String p_btnId, String p_toolTipId,
                     String p_confirmMsgId, String p_postConfirmMsgId,
                     String p_successMsgId, String p_failureMsgId)
  {
    m_name             = p_name;
    m_btnId            = p_btnId;
    m_toolTipId        = p_toolTipId;
    m_confirmMsgId     = p_confirmMsgId;
    m_postConfirmMsgId = p_postConfirmMsgId;
    m_successMsgId     = p_successMsgId;
    m_failureMsgId     = p_failureMsgId;
  }

  /**
   * @return name
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * @return button resource id
   */
  public String getBtnId()
  {
    return m_btnId;
  }

  /**
   * @return tooltip resource id
   */
  public String getToolTipId()
  {
    return m_toolTipId;
  }

  /**
   * @return confirmation message resource id
   */
  public String getConfirmMsgId()
  {
    return m_confirmMsgId;
  }

  /**
   * @return success message resource id
   */
  public String getSuccessMsgId()
  {
    return m_successMsgId;
  }

  /**
   * @return failure message resource id
   */
  public String getFailureMsgId()
  {
    return m_failureMsgId;
  }

  /**
   * @return post confirmation message resource id
   */
  public String getPostConfirmMsgId()
  {
    return m_postConfirmMsgId;
  }


}
