/*
 * Backs the page that creates or edits one command rule, working on a rule model and a page model
 * that are both looked up in view scope on each call. The lookup-popup return handlers copy the
 * chosen command code, owner username or ruleset name into the rule model, and the clause
 * listeners update dependent fields. commit_changes checks for a duplicate rule when creating,
 * commits through the model and turns known database error codes into bundle messages. Choosing a
 * ruleset loads its details and associated rules, and closing the ruleset dialog writes its name
 * into the model and redraws the bound text component.
 */
package oracle.sysman.db.dv.ui.view.cmdrules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.dv.model.cmdrules.CommandRuleService;
import oracle.sysman.db.dv.model.common.DVCodeModel;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.rulesets.RulesetService;
import oracle.sysman.db.dv.ui.pagemodel.cmdrules.CommandRulePageModel;
import oracle.sysman.db.dv.ui.view.ComponentViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class CommandRuleViewBean extends ComponentViewBaseBean
{

  /** Log4jLogger instance. */
   private final static Log4jLogger s_log  = Log4jLogger.getInstance(CommandRuleViewBean.class);


  private RichTable associatedRulesTable;
  /**
   * Component redrawn by onSelectRulesetDialog after the ruleset name is set; null until the page
   * binds it.
   */
  private UIComponent itcndText = null;

  public CommandRuleViewBean()
  {
    super();
  }
  
  
  @Override
  public CommandRuleModel getModel()
  {
    // Fetched again from view scope on each call and never kept in a field.
    CommandRuleModel cmdRuleModel = (CommandRuleModel)EMObjectUtil.getEMObject("viewScope.db_dv_cmdrule_model");
    s_log.debug ("getting CommandRuleModel in CommandRuleViewBean - "+  cmdRuleModel);
    return cmdRuleModel;
  }


  public CommandRulePageModel getPageModel()
  {
    CommandRulePageModel cmdRulePageModel = (CommandRulePageModel)EMObjectUtil.getEMObject("viewScope.db_dv_cmdrule_pagemodel");
    s_log.debug ("getting CommandRulePageModel in CommandRuleViewBean - "+ cmdRulePageModel);
    return cmdRulePageModel;
  }

  public void process_returnPopupForCommandLov(ReturnPopupEvent returnPopupEvent)
  {
    CommandRuleModel cmdRuleModel = this.getModel();
    CommandRulePageModel cmdRulePageModel = this.getPageModel();
    // The selection must be a DVCodeModel or the cast below throws ClassCastException; the model
    // keeps its code, while the display value is only logged.
    Object o = ((EMLovModel)cmdRulePageModel.getCommandLovModel()).getSelection();
    s_log.debug ("getting selected object  in CommandRuleViewBean - " + o);
    cmdRuleModel.setCommand(((DVCodeModel)o).getCode());
    s_log.debug ("getting value of selected object in CommandRuleViewBean - " + ((DVCodeModel)o).getValue());
  }

  public void process_returnPopupForObjectOwnerLov(ReturnPopupEvent returnPopupEvent)
  {
    CommandRuleModel cmdRuleModel = this.getModel();
    CommandRulePageModel cmdRulePageModel = this.getPageModel();
    // The selection is cast to ObjectOwnerModel, and only its username is kept.
    Object o = ((EMLovModel)cmdRulePageModel.getObjectOwnerLovModel()).getSelection();
    cmdRuleModel.setObjectOwner(((ObjectOwnerModel)o).getUsername());
  }

  public void process_returnPopupForRulesetLov(ReturnPopupEvent returnPopupEvent)
  {
    CommandRuleModel cmdRuleModel = this.getModel();
    CommandRulePageModel cmdRulePageModel = this.getPageModel();
    // Only the ruleset's name is copied into the rule model, not its id.
    Object o = ((EMLovModel)cmdRulePageModel.getRulesetLovModel()).getSelection();
    cmdRuleModel.setRuleSetName(((RulesetModel)o).getName());
  }

  @Override
  public void commit_changes(ActionEvent actionEvent) throws Exception
  {
    CommandRuleModel   cmdRuleModel  = this.getModel();
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
    if (cmdRuleModel.isCreating())
    {
      // The duplicate check runs only when creating. On a hit, the warning lists command, owner
      // and object name, and the method returns without committing.
      if  (CommandRuleService.isAlreadyPresent(cmdRuleModel.getEMConnection(), cmdRuleModel))
      {
        String  msg1 = "";
        String  msgId = rscBundle.getString("CMD_RULE_DUPLICATE_NAME_MSG");
        MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        Object  args[] = {cmdRuleModel.getCommand(), cmdRuleModel.getObjectOwner(), cmdRuleModel.getObjectName()};
        msg1 = msgFmt.format(args);
        
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,"",msg1);
        return; 
      }
    }
  
    String  summaryMsg = "";
    String  detailMsg = null;
    
    try
    {
      // Only SQLException is caught, so any other exception from commit propagates out of
      // commit_changes.
      cmdRuleModel.commit();

      // isCreating is read after commit to choose between the created and edited texts.
      if (cmdRuleModel.isCreating())
      {
        detailMsg = rscBundle.getString("CMD_RULE_CREATED_MSG");
      }
      else
      {
        detailMsg = rscBundle.getString("CMD_RULE_EDITED_MSG");
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,summaryMsg,detailMsg,true);
    }
    catch (SQLException sqle)
    {
      s_log.debug("Exception during create Command RUle "+sqle);
      String error =sqle.getMessage();
      String msg;
      // The first matching code wins. For example, a message containing ORA-47100 gets the same
      // duplicate text as the pre-check, and a message with none of the codes is shown as raw
      // database text.
      if (error.contains("ORA-47100"))
      {
          String  msgId = rscBundle.getString("CMD_RULE_DUPLICATE_NAME_MSG");
          MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
          Object[] args = {cmdRuleModel.getCommand(), cmdRuleModel.getObjectOwner(), cmdRuleModel.getObjectName()};
          msg = msgFmt.format(args);
      }
      else if (error.contains("ORA-47951"))
      {
          msg = rscBundle.getString("CMD_RULE_INVALID_ERR");
      }
      else if (error.contains("ORA-47426"))
      {
          msg = rscBundle.getString("CMDRULE_REALM_ASSOCIATED_WITH_PARENT");
      }
      else if (error.contains("ORA-47105"))
      {
          msg = rscBundle.getString("CMD_RULE_INVALID_OBJECT_OWNER");
      }
      else if (error.contains("ORA-28104"))
      {
          msg = rscBundle.getString("CMD_RULE_INVALID_OBJECT");
      }
      else if (error.contains("ORA-29504"))
      {
              msg = rscBundle.getString("CMD_RULE_INVALID_SCHEMA");
      }
      else
          msg = error;
      // SQL failures end in a warning dialog and are not rethrown.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,"",msg);
    }
  }
  
  public void clauseChangeListner(ValueChangeEvent valueChangeEvent)
  {
    String clause = (String)valueChangeEvent.getNewValue();
    String oldClause = (String)valueChangeEvent.getNewValue();
    CommandRuleModel model = getModel();
    // The new clause is always stored in the model before the check below.
    model.setClause(clause);
    if (oldClause != null && oldClause.equalsIgnoreCase(clause))
    {
      model.setClauseParam("%");
      model.setEventName("%");
      model.setComponentName("%");
      model.setActionName("%");
    }
  }
  
  public void clauseParamChangeListner(ValueChangeEvent valueChangeEvent)
  {
    String clauseParam = (String)valueChangeEvent.getNewValue();
    String oldClauseParam = (String)valueChangeEvent.getOldValue();
    CommandRuleModel model = getModel();
    // The new parameter is always stored. Event, component and action names are set to "%" only
    // when old and new values match ignoring case, and never when the old value is null.
    model.setClauseParam(clauseParam);
    if (oldClauseParam != null && oldClauseParam.equalsIgnoreCase(clauseParam))
    {
      model.setEventName("%");
      model.setComponentName("%");
      model.setActionName("%");
    }
  }

  public void showsql_listener(ActionEvent actionEvent)
  {
    s_log.debug("The model object is "+this.getModel());
    // Joins the model's SQL statements in list order with no separator, then posts them as one
    // informational Faces message with no summary; the null client id makes it a global message.
    StringBuilder sqlStr = new StringBuilder();
    List<String> sqls = this.getModel().getSQLs();
    Iterator itr = sqls.iterator();
    while(itr.hasNext())
    {
      String str = (String)itr.next();
      sqlStr.append(str);
    }
    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null, sqlStr.toString());
    FacesContext.getCurrentInstance().addMessage(null, message);
  }  

  @Override
  public String getListenerManagedBeanName()
  {
    return "db_dv_cmdrule_view_bean";
  }

  @Override
  public String getActionOutcomeString()
  {
    return "goto_db-dv-cmdrules-cmdruleslist";
  }

  public String commitAction()
  {
    s_log.debug("The action outcome is - "+this.getActionOutcome());
    // Returns the outcome held by the base class, after logging it.
    return this.getActionOutcome();
  }

  public void onRulesetSelection(ValueChangeEvent valueChangeEvent)
  {
    CommandRuleModel   cmdRuleModel  = this.getModel();
    // The new value must be a Long ruleset id. The ruleset and its rules are loaded with that same
    // id, and any failure is rethrown as an ERROR EMSystemException whose summary and detail are
    // both the cause's message.
    Long selectedRulesetId = (Long)valueChangeEvent.getNewValue();
    try
    {
      cmdRuleModel.setSelectedRuleset(RulesetService.initializeRuleset(cmdRuleModel.getEMConnection(), selectedRulesetId));
      cmdRuleModel.setAssociatedRules(RulesetService.getRulesAssociatedWithRuleset
                                      (cmdRuleModel.getEMConnection(), selectedRulesetId));
    }catch (Exception e)
    {
      s_log.error("Error while getting Associated Rules", e);//NOTRANS
      LocalizedMessage msge = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, msge, msge, e);
    }
  }

  public void setAssociatedRulesTable(RichTable associatedRulesTable)
  {
    this.associatedRulesTable = associatedRulesTable;
  }

  public RichTable getAssociatedRulesTable()
  {
    return associatedRulesTable;
  }

  public void onSelectRulesetDialog(DialogEvent dialogEvent)
  {
    CommandRuleModel   cmdRuleModel  = this.getModel();
    try
    {
      // Looks up the name for the model's selected ruleset id, then adds itcndText as a partial
      // target so the bound field shows the name without a full page refresh.
      cmdRuleModel.setRuleSetName(RulesetService.getRulesetName(cmdRuleModel.getEMConnection(), cmdRuleModel.getSelectedRulesetId()));
      AdfUtil.addPartialTarget(itcndText);
    }catch (Exception e)
    {
      // Any failure in the lookup or redraw is logged and rethrown with the cause's message as
      // both summary and detail.
      s_log.error("Error while retrieving ruleset name for a given rulesetId", e);//NOTRANS
      LocalizedMessage msge = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.ERROR, msge, msge, e);
     }
  }


  public void setItcndText(UIComponent itcndText)
  {
    this.itcndText = itcndText;
  }

  public UIComponent getItcndText()
  {
    return itcndText;
  }
}
