/*
 * Backs the page for creating and editing a rule, and the popup that builds the rule's expression.
 * The rule model and page model are looked up from view scope on every call, not cached in the
 * bean. Saving checks a new rule's name for duplicates and then commits. Database error codes
 * become localized messages, and the result is shown in a dialog. On fetch, the expression popup
 * resets the builder and shows one of three panel groups chosen by the policy label selector. It
 * then enables or disables the AND/OR controls depending on whether an expression already exists.
 * The value-change listeners only queue components for partial re-rendering. The component
 * bindings are injected through the setters, and several listeners dereference them without null
 * checks, so the page must bind them before those listeners run.
 */
package oracle.sysman.db.dv.ui.view.rules;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.dv.model.rules.RuleModel;
import oracle.sysman.db.dv.model.rules.RuleService;
import oracle.sysman.db.dv.ui.pagemodel.rules.RulePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RuleViewBean {
    private RichInputText ruleExpressionText=null;
    private UIComponent popupPolicyTextArea=null;
    private UIComponent dbEnvVarval=null;
    private UIComponent apexAppVarval=null;
    private UIComponent olsPolicylabelval=null;
    /**
     * Built lazily by getAndOrItemList with the three conjunction constants below, unless a list
     * was injected through the setter first.
     */
    private List<SelectItem>  andOrItemList;
    public static final String CONJUNCTION_AND="AND";
    public static final String CONJUNCTION_OR="OR";
    public static final String CONJUNCTION_GROUP="( )";

    private RichSelectOneChoice andOrSelectror;
    private RichSelectOneChoice policyLabelSelector;
    private RichOutputFormatted outputBox;
    private RichPanelBox panelBox;
    private RichCommandToolbarButton andOrButton;

    /**
     * These ids are compared case-insensitively with the policy label selector's value to pick
     * which of pgl10, pgl12 or pgl14 to show. The first one is also written into an empty selector
     * as the default.
     */
    private final String  firstLabelSelectorId1="pgl10";
    private final String  secondLabelSelectorId1 = "pgl12";
    private final String thirdLabelSelectorId1 ="pgl14";
    private RichPanelGroupLayout pgl12,pgl14, pgl10;

    private RichCommandButton validatorButton;

    /**
     * Keys passed to EMObjectUtil.getEMObject by getModel and getPageModel; they are static but
     * not final.
     */
    public static String RULE_MODEL="viewScope.db_dv_dv_rule_model"; //NOI18N
    public static String RULE_PAGE_MODEL="viewScope.db_dv_rule_page_model"; //NOI18N
    private static final Log4jLogger s_log = Log4jLogger.getInstance(RuleViewBean.class);

    /**
     * For a new rule, a name that already exists produces a warning dialog and returns without
     * committing. Otherwise the model is committed, and a SQLException is rethrown as an
     * EMSystemException carrying a localized message. Only when the commit succeeds is a created
     * or edited confirmation shown.
     */
    public void commit_changes(ActionEvent actionEvent) throws Exception
    {
         RuleModel ruleModel = getModel();
         s_log.debug("Gettin target name and type"+ruleModel.getTargetName()+
                     ":type is"+ruleModel.getTargetType());
        ResourceBundle rscBundle =
            ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
         try {
             if (this.isCreating()) {
                boolean isalreadyPresent =
                                               RuleService.isAlreadyPresent(ruleModel.getEMConnection(),
                                                                            ruleModel.getName());
                 if (isalreadyPresent) {
                         String key = "RULE_DUPLICATE_NAME_MSG";
                         String msgId = rscBundle.getString(key);
                         // The rule name is the only format argument, so the bundle pattern places
                         // it as argument zero.
                         MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
                         Object[] args =  {  ruleModel.getName() };
                         String msg1  = msgFmt.format(
                               args);
                     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING,"",msg1);
                     // Returns normally, so no exception reaches the page; the warning dialog is
                     // the only feedback.
                     return;
                     }
                }
             ruleModel.commit();
         }  catch (SQLException e) {
             s_log.error("Exception during commit"+e);
             String error = e.getMessage();
             String err = null;
             // Either of these two codes in the message text gets the same duplicate-name message
             // as the pre-check above, formatted with the rule name.
             if (error.contains("ORA-47320") || error.contains("ORA-00001")) {
              String key = "RULE_DUPLICATE_NAME_MSG";
              String msgId = rscBundle.getString(key);
              MessageFormat msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
              Object[] args =  {  ruleModel.getName() };
              err  = msgFmt.format(
                    args);
             } else if (error.contains("ORA-25448")){
               String key = "INVALID_EXPRESSION_MSG";
               err = rscBundle.getString(key);
             }
             else {
                  // Any other database error is shown with its raw message.
                  err = error;
              }
            LocalizedMessage msg = new LocalizedMessage(err);
            // The detail message is empty, and the SQLException is kept as the cause.
            throw new EMSystemException(MessageType.INFO, msg, new LocalizedMessage(""), e);
         }
        // Reached only after a successful commit. The confirmation text depends on isCreating,
        // which re-reads the model's id at this point.
        if (this.isCreating()) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"",rscBundle.getString( "RULE_CREATED_MSG"),true);
        }
        else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"",rscBundle.getString( "RULE_EDITED_MSG"),true);
        }

    }

    /**
     * Commits without the duplicate-name check. A SQLException's raw message is used as both
     * summary and detail, and the confirmation text is fixed English rather than coming from the
     * bundle.
     */
    public void edit_rule(ActionEvent actionEvent) throws Exception
    {  RuleModel ruleModel = getModel();
        try
        {
            ruleModel.commit();
        }
        catch (SQLException e)
        {
            s_log.error("Exception"+e);
             LocalizedMessage msg = new LocalizedMessage(e.getMessage());
           throw new EMSystemException(MessageType.INFO, msg, msg,e);
        }
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"Rule edited ","Rule edited successfully ",true);
    }


    /**
     * isCreating tolerates a null result from this lookup, but the other callers dereference it
     * directly.
     */
    public RuleModel getModel()
    {
        RuleModel ruleModel =(RuleModel)EMObjectUtil.getEMObject(RULE_MODEL);
        return ruleModel;
    }

    /**
     * Each call also copies the APEX-installed flag from the rule model onto the page model, so
     * callers always see the rule model's current value.
     */
    public RulePageModel getPageModel()
    {
        RulePageModel rulePageModel =(RulePageModel)EMObjectUtil.getEMObject(RULE_PAGE_MODEL);
        RuleModel ruleModel =getModel();
        rulePageModel.setApexInstalled(ruleModel.isApexInstalled());
        return rulePageModel;
    }


    /**
     * An id of -1 marks a rule not yet saved. A null model counts as not creating, so
     * commit_changes then skips the duplicate check and shows the edited confirmation.
     */
    public boolean isCreating()
    {
    	RuleModel ruleModel =getModel();
        if (ruleModel!= null && ruleModel.getId() == -1)
        {
            return true;
        }
        return false;
    }

    /**
     * Shows the SQL statements of the current model as a faces message.
     * @param actionEvent
     */
    public void showsql_listener(ActionEvent actionEvent) {
        s_log.debug("The model object is "+getModel());
        System.out.println("The model object is "+getModel());
        // The statements are appended with no separator, so they run together in a single message.
        StringBuilder sqlStr =  new StringBuilder();
        List<String> sqls = getModel().getSQLs();
        Iterator<String> itr = sqls.iterator();
        while (itr.hasNext()) {
            String str = itr.next();
            sqlStr.append(str);
      }
        // The summary is null and the whole SQL text is the detail. A null client id makes it a
        // global message rather than one attached to a component.
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,null, sqlStr.toString());
        FacesContext.getCurrentInstance().addMessage(null, message);
    }

    public void setRuleExpressionText(RichInputText ruleExpressionText) {
        this.ruleExpressionText = ruleExpressionText;
    }

    public RichInputText getRuleExpressionText() {
        return ruleExpressionText;
    }

    /**
     * After any change to the expression, the AND/OR button and selector are enabled again. They
     * are re-rendered together with the text area so the client sees the new state.
     */
    public void refreshpolicyExp(ValueChangeEvent ve) {
        getAndOrButton().setDisabled(false);
        getAndOrSelectror().setDisabled(false);
        AdfUtil.addPartialTarget(andOrButton);
        AdfUtil.addPartialTarget(andOrSelectror);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }

    /**
     * The builder is reset and all three panel groups are hidden; then at most one is shown.
     * Example: a null selector value is set to pgl10 and pgl10 is shown. A value of PGL12 matches
     * the second id ignoring case and shows pgl12. An unknown value leaves all three hidden. Null
     * panel groups are skipped, but the selector, the AND/OR controls, the panel box, the output
     * box and the text area must all be bound.
     */
    public void ruleExpPopupFetchListner(PopupFetchEvent popupFetchEvent) {
        RulePageModel rulePageModel=getPageModel();
        rulePageModel.resetRuleExpBuilder();
        if (getPgl10() != null) {
            getPgl10().setVisible(false);
        }
        if (getPgl12() != null) {
            getPgl12().setVisible(false);
        }
        if (getPgl14() != null) {
            getPgl14().setVisible(false);
        }
        if (getPolicyLabelSelector().getValue() == null) {
            getPolicyLabelSelector().setValue(firstLabelSelectorId1);
            if (getPgl10() != null) {
                getPgl10().setVisible(true);
            }
        } else {
            // The selector value is cast to String, so it must hold one of the id strings.
            String temp = (String)getPolicyLabelSelector().getValue();
            if (temp.equalsIgnoreCase(firstLabelSelectorId1) && getPgl10() != null) {
                    getPgl10().setVisible(true);
              }
            if (temp.equalsIgnoreCase(secondLabelSelectorId1) && getPgl12() != null) {
                    getPgl12().setVisible(true);
             }
            if (temp.equalsIgnoreCase(thirdLabelSelectorId1) && getPgl14() != null) {
                 getPgl14().setVisible(true);
           }
        }
        // An existing expression other than the always-true "1=1" is shown read-only and the
        // builder controls are disabled. An empty expression, or "1=1", opens the builder with the
        // AND/OR selector disabled.
        if (( rulePageModel.getsPopupRuleExp() != null) &&  (rulePageModel.getsPopupRuleExp().trim().length()!=0) &&
            (!rulePageModel.getsPopupRuleExp().equals("1=1"))) {
                rulePageModel.setEditpolicyExpSel(true);
                getPolicyLabelSelector().setDisabled(true);
                getAndOrButton().setDisabled(true);
                getAndOrSelectror().setDisabled(true);
                // The builder panel box is hidden and the read-only text area is shown, with the
                // output box holding the existing expression.
                getPanelBox().setVisible(false);
                         ((RichInputText)getPopupPolicyTextArea()).setVisible(true);
                getOutputBox().setValue(rulePageModel.getsPopupRuleExp());
        } else {
            ((RichInputText)getPopupPolicyTextArea()).setVisible(false);
            getAndOrButton().setDisabled(true);
            getAndOrSelectror().setDisabled(true);
            getOutputBox().setValue(null);
        }
       }

    /**
     * This function will be called when dialogue on which we are picking
     * expression from is closed.
     * This function will set the value of shared
     * page model's variable in text area.
     * @param ev
     */
    public void ruleExpSelectionPopupReturn(DialogEvent ev) {
        // Only the ok outcome copies the built expression into the rule expression, via the page
        // model, and re-renders the input text. Any other outcome leaves the expression unchanged.
        RulePageModel rulePageModel=getPageModel();
        String sourceClient = ev.getComponent().getId();
        if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
            rulePageModel.setRuleExpression();
            AdfUtil.addPartialTarget(ruleExpressionText);
        }
    }


    public void refreshRuleExp(ValueChangeEvent ve) {
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }


    /**
     * Both the changed value's component and the expression text area are re-rendered, so the text
     * area reflects the new choice.
     */
    public void dbEnvVarChangeListner(ValueChangeEvent ve) {
        AdfUtil.addPartialTarget(dbEnvVarval);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }

    public void apexAppvarChangeListner(ValueChangeEvent ve) {
        AdfUtil.addPartialTarget(apexAppVarval);
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }

    public void olsPolicyLabelChangeListner(ValueChangeEvent ve) {
        AdfUtil.addPartialTarget(popupPolicyTextArea);
    }

    public void setPopupPolicyTextArea(UIComponent popupPolTextArea) {
        this.popupPolicyTextArea = popupPolTextArea;
    }

    public UIComponent getPopupPolicyTextArea() {
        return popupPolicyTextArea;
    }

    public void setDbEnvVarval(UIComponent dbEnvVarval) {
        this.dbEnvVarval = dbEnvVarval;
    }

    public UIComponent getDbEnvVarval() {
        return dbEnvVarval;
    }

    public void setApexAppVarval(UIComponent apexAppVarval) {
        this.apexAppVarval = apexAppVarval;
    }

    public UIComponent getApexAppVarval() {
        return apexAppVarval;
    }

    public void setOlsPolicylabelval(UIComponent olsPolicylabelval) {
        this.olsPolicylabelval = olsPolicylabelval;
    }

    public UIComponent getOlsPolicylabelval() {
        return olsPolicylabelval;
    }

    public void setAndOrItemList(List<SelectItem> andOrItemList) {
        this.andOrItemList = andOrItemList;
    }

    /**
     * Each SelectItem uses its constant as the value; for example, choosing the third entry yields
     * the string "( )".
     */
    public List<SelectItem> getAndOrItemList() {
        if(andOrItemList==null)
        {
            andOrItemList = new ArrayList<SelectItem>();
            andOrItemList.add(new SelectItem(CONJUNCTION_AND));
            andOrItemList.add(new SelectItem(CONJUNCTION_OR));
            andOrItemList.add(new SelectItem(CONJUNCTION_GROUP));
        }
        return andOrItemList;
    }

    public void setAndOrSelectror(RichSelectOneChoice andOrSelectror) {
        this.andOrSelectror = andOrSelectror;
    }

    public RichSelectOneChoice getAndOrSelectror() {
        return andOrSelectror;
    }

    public void setOutputBox(RichOutputFormatted outputBox) {
        this.outputBox = outputBox;
    }

    public RichOutputFormatted getOutputBox() {
        return outputBox;
    }

    public void setPanelBox(RichPanelBox panelBox) {
        this.panelBox = panelBox;
    }

    public RichPanelBox getPanelBox() {
        return panelBox;
    }

    public void setAndOrButton(RichCommandToolbarButton andOrButton) {
        this.andOrButton = andOrButton;
    }

    public RichCommandToolbarButton getAndOrButton() {
        return andOrButton;
    }

    public void setPolicyLabelSelector(RichSelectOneChoice policyLabelSelector) {
        this.policyLabelSelector = policyLabelSelector;
    }

    public RichSelectOneChoice getPolicyLabelSelector() {
        return policyLabelSelector;
    }


    public void setPgl12(RichPanelGroupLayout pgl12) {
        this.pgl12 = pgl12;
    }

    public RichPanelGroupLayout getPgl12() {
        return pgl12;
    }

    public void setPgl14(RichPanelGroupLayout pgl14) {
        this.pgl14 = pgl14;
    }

    public RichPanelGroupLayout getPgl14() {
        return pgl14;
    }

    public void setPgl10(RichPanelGroupLayout pgl10) {
        this.pgl10 = pgl10;
    }

    public RichPanelGroupLayout getPgl10() {
        return pgl10;
    }

  }
