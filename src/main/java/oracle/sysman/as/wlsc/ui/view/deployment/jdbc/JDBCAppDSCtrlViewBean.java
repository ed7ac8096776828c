/*
 * Backs the page that runs lifecycle control operations (start, shutdown, suspend, resume, shrink,
 * reset, clear statement cache and the forced variants) on selected JDBC data sources. For each
 * operation, EL getters expose a confirmation text and a dialog type. Both ask the model to check
 * compatibility for that operation and then read its included and excluded data source names. When
 * a confirmation dialog closes, goActionConfirmed maps the dialog's component id to an operation
 * name, runs it on the model if the answer was yes, and shows a localized success or error
 * message. The operation names are the shared keys that tie getOperation, the per-operation
 * getters and the static resource-key maps together.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.deployment.jdbc.JDBCAppDSCtrlModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class JDBCAppDSCtrlViewBean extends BaseTableViewBean
{

  // Logger
  private final static Logger LOG = Logger.getLogger(JDBCAppDSCtrlViewBean.class,
    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String BEAN_NAME =
    "oracle_sysman_as_wlsc_ui_view_deployment_jdbc_JDBCAppDSCtrlViewBean";

  /**
   * Recomputed on every getPageHeader call, so the initial empty string is never returned.
   */
  private String _pageHeader="";

  private Map<String, Boolean> _actionDisablingMap;

  /**
   * Holds the operation resolved by the most recent goActionConfirmed call, including calls whose
   * dialog was not confirmed.
   */
  private String operation;


  public JDBCAppDSCtrlViewBean()
  {
    super();
  }

  @Override
  public String getPageHeader()
  {
    _pageHeader = getLocalizedMessage("jdbc.control.operations.label");
    return _pageHeader;
  }

  @Override
  public String getModelBeanName()
  {
    // Every use of getModel() in this class casts the result to JDBCAppDSCtrlModelBean, so the
    // bean named here must be of that type.
    return "viewScope.oracle_sysman_as_wlsc_model_deployment_jdbc_JDBCAppDSCtrlModelBean";
  }

  @Override
  public String getMsgResourceClassName()
  {
   return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
  }

  /**
   * Returns the field when it is set, otherwise the model's own map, or a new empty map when there
   * is no model, so callers never get null from this path.
   */
  public Map<String, Boolean> getActionDisablingMap()
  {
    if (this._actionDisablingMap != null)
    {
      return this._actionDisablingMap;
    }
    else
    {
      JDBCAppDSCtrlModelBean model =
        (JDBCAppDSCtrlModelBean) getModel();
      if (model == null)
      {
        return new HashMap<String, Boolean>();
      }
      else
      {
        return model.getActionDisablingMap();
      }
    }
  }

  /**
   * Maps the id of the dialog that raised the event to its control operation.
   */
  private String getOperation(DialogEvent event)
  {
    // Each dialog id below maps to one operation name, and that name must match a key of the
    // resource-key maps.
    String compId = event.getComponent().getId();
    if ("DST_StrtDlg".equals(compId))
    {
      return "start";
    }
    else if ("DST_StpDlg".equals(compId))
    {
      return "shutdown";
    }
    else if ("DST_FrcStpDlg".equals(compId))
    {
      return "forceShutdown";
    }
    else if ("DST_RsmDlg".equals(compId))
    {
      return "resume";
    }
    else if ("DST_SspndDlg".equals(compId))
    {
      return "suspend";
    }
    else if ("DST_FrcSspndDlg".equals(compId))
    {
      return "forceSuspend";
    }
    else if ("DST_ShrnkDlg".equals(compId))
    {
      return "shrink";
    }
    else if ("DST_RstDlg".equals(compId))
    {
      return "reset";
    }
    else if ("DST_ClrCchDlg".equals(compId))
    {
      return "clearStatementCache";
    }
    // An unrecognised dialog id yields an empty string, which goActionConfirmed passes to the
    // model unchanged and for which getSuccessResKey finds no key.
    return "";
  }

  /**
   * Calls doControlOperation in JDBCAppDSCtrlModelBean
   * after the modal dialog has been confirmed for that operation.
   * @param event
   * @throws Exception
   */
  public void goActionConfirmed(DialogEvent event) throws Exception
  {
    // The operation is resolved before the outcome test, so the field is updated even when the
    // user declines.
    operation = getOperation(event);
    // Only a yes answer acts; an "ok" dialog (shown when nothing applies) or a no answer returns
    // without touching the model.
    if (!event.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      return;
    }
    else
    {
      JDBCAppDSCtrlModelBean model =
        (JDBCAppDSCtrlModelBean) getModel();
      // With no model the confirmation does nothing and shows no message.
      if (model != null)
      {
        try
        {
          model.doControlOperation(operation);
        }
        catch (Exception e)
        {
          // The summary comes from the shared error key and the detail is the exception text;
          // returning here keeps the success message from also appearing.
          String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", getOperationErrorResKey());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, e.getMessage(), true, "emT:inlineMsgParentLayout");
          return;
        }
        // Show success message
        String successMsgKey = getSuccessResKey(operation);
        String msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", successMsgKey);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");
      }
    }
  }

  /**
   * One no-argument getter per operation so the page can bind each confirmation dialog by EL; each
   * passes the operation name used as a map key.
   */
  public String getStartDSListConfirmation()
  {
    return getOperationConfirmation("start");
  }

  public String getStopDSListConfirmation()
  {
    return getOperationConfirmation("shutdown");
  }

  public String getForceStopDSListConfirmation()
  {
    return getOperationConfirmation("forceShutdown");
  }

  public String getResumeDSListConfirmation()
  {
    return getOperationConfirmation("resume");
  }

  public String getSuspendDSListConfirmation()
  {
    return getOperationConfirmation("suspend");
  }

  public String getForceSuspendDSListConfirmation()
  {
    return getOperationConfirmation("forceSuspend");
  }

  public String getShrinkDSListConfirmation()
  {
    return getOperationConfirmation("shrink");
  }

  public String getResetDSListConfirmation()
  {
    return getOperationConfirmation("reset");
  }

  public String getClearCacheDSListConfirmation()
  {
    return getOperationConfirmation("clearStatementCache");
  }

  /**
   * Builds the HTML confirmation text listing the excluded and included data sources.
   */
  public String getOperationConfirmation(String operation)
  {
    // Resolved before the model check; it is null for an operation name missing from
    // introResKeyMap.
    String introMsgKey = getIntroResKey(operation);
    JDBCAppDSCtrlModelBean model =
      (JDBCAppDSCtrlModelBean) getModel();
    if (model == null)
    {
      return "";
    }
    // The included and excluded lists are read right after this call, so they describe the
    // selection for this operation.
    model.checkCompatibility(operation);
    ArrayList includedRows = model.getIncludedNames();
    ArrayList excludedRows = model.getExcludedNames();
    StringBuffer sb = new StringBuffer();
    // Excluded names are listed first, with no heading, followed by a line break; names are
    // appended into the HTML as they are.
    if (excludedRows != null && excludedRows.size() > 0)
    {
      sb.append("<ul>");
      for (int i = 0; i < excludedRows.size(); i++)
      {
        sb.append("<li>");
        sb.append((String) excludedRows.get(i));
        sb.append("</li>");
      }
      sb.append("</ul><br>");
    }
    // Example: with A and B selected and B excluded, the result is "<ul><li>B</li></ul><br>", then
    // the intro text, "<br><ul><li>A</li></ul>".
    if (includedRows != null && includedRows.size() != 0)
    {
      String initMsg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", introMsgKey);
      sb.append(initMsg);
      sb.append("<br>");
      sb.append("<ul>");
      for (int i = 0; i < includedRows.size(); i++)
      {
        sb.append("<li>");
        sb.append((String) includedRows.get(i));
        sb.append("</li>");
      }
      sb.append("</ul>");
    }
    else
    {
      // When nothing is included, the text ends with the shared all-excluded message, whatever the
      // operation.
      sb.append(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jdbc", getNoneResKey(operation)));
    }
    return sb.toString();
  }

  /**
   * Per-operation dialog type getters for EL binding, paired with the confirmation getters above.
   */
  public String getStartDialogType()
  {
    return getDialogType("start");
  }

  public String getResumeDialogType()
  {
    return getDialogType("resume");
  }

  public String getShutdownDialogType()
  {
    return getDialogType("shutdown");
  }

  public String getForceShutdownDialogType()
  {
    return getDialogType("forceShutdown");
  }

  public String getSuspendDialogType()
  {
    return getDialogType("suspend");
  }

  public String getForceSuspendDialogType()
  {
    return getDialogType("forceSuspend");
  }

  public String getClearStatementCacheDialogType()
  {
    return getDialogType("clearStatementCache");
  }

  public String getResetDialogType()
  {
    return getDialogType("reset");
  }

  public String getShrinkDialogType()
  {
    return getDialogType("shrink");
  }

  /**
   * Returns "yesNo" when the operation applies to at least one selected data source, otherwise "ok".
   */
  public String getDialogType(String operation)
  {
    // With no selected rows the dialog offers only "ok", so goActionConfirmed later ignores its
    // outcome.
    if ((((BaseTableModelBean) this.getModel()).getCurrentSelectedRows() == null)
      || (((BaseTableModelBean) this.getModel()).getCurrentSelectedRows().size() == 0))
    {
      return "ok";
    }
    else
    {
      JDBCAppDSCtrlModelBean model =
        (JDBCAppDSCtrlModelBean) getModel();
      if (model == null)
      {
        return "ok";
      }
      // Runs the same check as getOperationConfirmation, so "ok" appears exactly when the text is
      // the all-excluded message and "yesNo" when at least one name is listed.
      model.checkCompatibility(operation);
      ArrayList includedRows = model.getIncludedNames();
      if (includedRows == null || includedRows.size() == 0)
      {
        return "ok";
      }
      return "yesNo";
    }
  }

  /**
   * Filled once by the static block at class load and only read afterwards; keys are the operation
   * names from getOperation.
   */
  private final static Map<String, String> introResKeyMap = new HashMap<String, String>();

  static
  {
    introResKeyMap.put("start", "jdbc.datasources.lifecycle.start.step1.introduction");
    introResKeyMap.put("shutdown", "jdbc.datasources.lifecycle.shutdown.step1.introduction");
    introResKeyMap.put("forceShutdown",
      "jdbc.datasources.lifecycle.forceshutdown.step1.introduction");
    introResKeyMap.put("resume", "jdbc.datasources.lifecycle.resume.step1.introduction");
    introResKeyMap.put("suspend", "jdbc.datasources.lifecycle.suspend.step1.introduction");
    introResKeyMap.put("forceSuspend",
      "jdbc.datasources.lifecycle.forcesuspend.step1.introduction");
    introResKeyMap.put("shrink", "jdbc.datasources.lifecycle.shrink.step1.introduction");
    introResKeyMap.put("reset", "jdbc.datasources.lifecycle.reset.step1.introduction");
    introResKeyMap.put("clearStatementCache",
      "jdbc.datasources.lifecycle.clearstatementcache.step1.introduction");

  }

  /**
   * Looked up by goActionConfirmed after a successful operation; the resource bundle used is the
   * jdbc one.
   */
  private final static Map<String, String> successResKeyMap = new HashMap<String, String>();

  static
  {
    successResKeyMap.put("start", "jdbc.datasources.lifecycle.start.success");
    successResKeyMap.put("shutdown", "jdbc.datasources.lifecycle.shutdown.success");
    successResKeyMap.put("forceShutdown", "jdbc.datasources.lifecycle.forceshutdown.success");
    successResKeyMap.put("resume", "jdbc.datasources.lifecycle.resume.success");
    successResKeyMap.put("suspend", "jdbc.datasources.lifecycle.suspend.success");
    successResKeyMap.put("forceSuspend", "jdbc.datasources.lifecycle.forcesuspend.success");
    successResKeyMap.put("shrink", "jdbc.datasources.lifecycle.shrink.success");
    successResKeyMap.put("reset", "jdbc.datasources.lifecycle.reset.success");
    successResKeyMap.put("clearStatementCache",
      "jdbc.datasources.lifecycle.clearstatementcache.success");
  }

  private final static Map<String, String> titleResKeyMap = new HashMap<String, String>();

  static
  {
    titleResKeyMap.put("start", "jdbc.datasources.lifecycle.start.step1.title");
    titleResKeyMap.put("shutdown", "jdbc.datasources.lifecycle.shutdown.step1.title");
    titleResKeyMap.put("forceShutdown", "jdbc.datasources.lifecycle.forceshutdown.step1.title");
    titleResKeyMap.put("resume", "jdbc.datasources.lifecycle.resume.step1.title");
    titleResKeyMap.put("suspend", "jdbc.datasources.lifecycle.suspend.step1.title");
    titleResKeyMap.put("forceSuspend", "jdbc.datasources.lifecycle.forcesuspend.step1.title");
    titleResKeyMap.put("shrink", "jdbc.datasources.lifecycle.shrink.step1.title");
    titleResKeyMap.put("reset", "jdbc.datasources.lifecycle.reset.step1.title");
    titleResKeyMap.put("clearStatementCache",
      "jdbc.datasources.lifecycle.clearstatementcache.step1.title");
  }

  /**
   * Returns null for names not in the map, including the empty string from an unknown dialog id.
   */
  private String getIntroResKey(String operation)
  {
    return introResKeyMap.get(operation);
  }

  private String getSuccessResKey(String operation)
  {
    return successResKeyMap.get(operation);
  }

  private String getTitleResKey(String operation)
  {
    return titleResKeyMap.get(operation);
  }

  /**
   * The operation argument is ignored; every operation shares one key.
   */
  private String getCancelResKey(String operation)
  {
    return "jdbc.datasources.lifecycle.cancelled";
  }

  /**
   * The operation argument is ignored; every operation shares the all-excluded key.
   */
  private String getNoneResKey(String operation)
  {
    return "jdbc.datasources.lifecycle.allexcluded";
  }

  private String getOperationErrorResKey()
  {
    return "jdbc.datasources.lifecycle.errors";
  }


}
