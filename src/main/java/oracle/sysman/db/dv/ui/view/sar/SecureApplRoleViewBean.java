/*
 * Commits a secure application role held in a view-scoped model, copies a ruleset picked from an
 * LOV into that role, and shows the SQL the model would run. The role model and page model are
 * looked up by key from view scope on every call, so each action works on whatever model the page
 * currently holds. commit_changes checks for a duplicate name only when creating, commits, and
 * then turns database errors into localized warning dialogs.
 */
package oracle.sysman.db.dv.ui.view.sar;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.sysman.db.dv.model.rulesets.RulesetModel;
import oracle.sysman.db.dv.model.sar.SecureApplRoleModel;
import oracle.sysman.db.dv.model.sar.SecureApplRoleService;
import oracle.sysman.db.dv.ui.pagemodel.sar.SecureApplRolePageModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This view bean is responsible for triggering actions on the secure application role
 * create/edit page. The data of the role is held by the model; this class triggers
 * the actions (like commit or showing the SQL) on it.
 */

public class SecureApplRoleViewBean
{

    private static final Log4jLogger s_log =Log4jLogger.getInstance(SecureApplRoleViewBean.class);
    public static String  SECURE_APP_ROLE_MODEL = "viewScope.db_dv_secapprole_model";
    public static String  SECURE_APP_ROLE_PAGE_MODEL = "viewScope.db_dv_secapprole_page_model";

    /**
     * Copies the name of the ruleset picked in the LOV into the model.
     */

    public void process_returnPopupForRulesetLov(ReturnPopupEvent returnPopupEvent)
    {
          SecureApplRoleModel sarModel = getModel();
          SecureApplRolePageModel sarPageModel = getPageModel();
          // The LOV's current selection is cast to RulesetModel, so the LOV must list ruleset
          // models; only the ruleset's name is copied into the role.
          Object o = ((EMLovModel)sarPageModel.getRulesetLovModel()).getSelection();
          RulesetModel ruleModel = (RulesetModel)o;
          sarModel.setRuleName(ruleModel.getName());
    }

    public void commit_changes(ActionEvent actionEvent) throws Exception
    {
        SecureApplRoleModel sarModel = getModel();
        ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
        String msgId;
        MessageFormat msgFmt;
        String msg;
        Object[] args;


        // The duplicate-name check runs only while creating; on a match a warning is shown and the
        // method returns without calling commit.
        if(sarModel.isCreating() && SecureApplRoleService.isAlreadyPresent(sarModel.getEMConnection(),sarModel.getName()))
        {
            msgId = rscBundle.getString("SEC_APP_ROLE_DUPLICATE_NAME_MSG");
            // The resource text takes the role name as argument {0}, filled in by MessageFormat.
            msgFmt = new MessageFormat(msgId);
            args = new Object[] {sarModel.getName()};
            msg = msgFmt.format(args);

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "", msg);

            return;
        }

        try
        {
            sarModel.commit();
            String message = "";
            String summaryMsg = "";
            // isCreating is read after commit to pick the created or edited text; the summary
            // stays empty in either case.
            if(sarModel.isCreating())
                message = rscBundle.getString("SEC_APP_ROLE_CREATED_MSG");
            else
                message = rscBundle.getString("SEC_APP_ROLE_EDITED_MSG");

             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,summaryMsg ,message, true);
        }
        catch(SQLException sqle)
        {
            String addMsg;

             s_log.debug("Exception during create Securea Application Roles " + sqle);
             String error = sqle.getMessage();
             // Errors are told apart by searching the exception message for an ORA code, so a
             // duplicate reported by the database shows the same text as the pre-check. Any other
             // code falls through to the generic ERROR_OCCURED message.
             if(error.contains("ORA-47300" ))
             {
                 msgId = rscBundle.getString("SEC_APP_ROLE_DUPLICATE_NAME_MSG");
                 msgFmt = new MessageFormat(msgId);
                 args = new Object[] {sarModel.getName()};
                 addMsg = msgFmt.format(args);
             }
             else if(error.contains("ORA-65096"))
             {
                 addMsg = rscBundle.getString("SEC_APP_ROLE_INVALID_COMMON_USER_ROLE");
             }
             else if(error.contains("ORA-65048"))
             {
                 addMsg = rscBundle.getString("SEC_APP_ROLE_INVALID_RULESET");
             }
             else
             {
                 addMsg = rscBundle.getString("ERROR_OCCURED");
             }
             // The SQLException is not rethrown; this warning dialog is the only report of the
             // failure.
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "", addMsg);
        }

    }



    /**
     Get the model for this class. The EMObjectUtil class has the utility to get the model for the given key.
     */
    public SecureApplRoleModel getModel()
    {
        // The model is fetched by key on each call rather than cached in this bean, so every
        // action sees the instance currently stored in view scope.
        SecureApplRoleModel sarModel = (SecureApplRoleModel)EMObjectUtil.getEMObject(SECURE_APP_ROLE_MODEL);
        s_log.debug("getting SecureApplRoleModel in CommandRuleViewBean - " + sarModel);
        return sarModel;
    }

    public SecureApplRolePageModel getPageModel()
    {
      SecureApplRolePageModel sarPageModel = (SecureApplRolePageModel)EMObjectUtil.getEMObject(SECURE_APP_ROLE_PAGE_MODEL);
      s_log.debug("getting sarPageModel in SARRuleViewBean - " + sarPageModel);
      return sarPageModel;
    }

    public void showsql_listener(ActionEvent actionEvent)
    {
        s_log.debug("The model object is " + getModel());
        StringBuilder sqlStr = new StringBuilder();
        // The statements are appended in list order with no separator between them, so they appear
        // as one run of text.
        List<String> sqls = getModel().getSQLs();
        Iterator itr = sqls.iterator();
        while(itr.hasNext())
        {
            String str = (String)itr.next();
            sqlStr.append(str);
        }

        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO, null , sqlStr.toString());
        // A null client id adds the message as a global one rather than tying it to a component.
        FacesContext.getCurrentInstance().addMessage(null, message);
    }
 }
