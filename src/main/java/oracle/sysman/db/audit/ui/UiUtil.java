package oracle.sysman.db.audit.ui;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.model.AuditSettingsModel;
import oracle.sysman.db.audit.model.PurgeJobModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Static helpers for the audit pages. The private constructor prevents instances.
 */
public class UiUtil {
    private static final Category s_log = Category.getInstance("db.auditSettings");

    /** 
     * Model types
     */
    public enum Model {
        AuditSettings, PurgeJob, AuditPolicy, AppContext
    };

    private UiUtil() {}
    
    /**
     * Get the viewScope Model bean associated with the modelType enum.
     * @param modelType Model Enum
     * @return Model
     */
    public static Object getModel(Model modelType) {
        // Model.AppContext has no branch here, so it yields null, as does any unmatched type. A
        // null modelType throws NullPointerException at the first comparison.
        Object model = null;
        if (modelType.equals(Model.AuditSettings)) {
            model =
                    AdfUtil.evaluateExpression("#{viewScope.db_audit_model}", 
                                               AuditSettingsModel.class);
        } else if (modelType.equals(Model.PurgeJob)) {
            model =
                    AdfUtil.evaluateExpression("#{viewScope.db_audit_purge_model}", 
                                               PurgeJobModel.class);
        } else if (modelType.equals(Model.AuditPolicy)) {
            model =
                    AdfUtil.evaluateExpression("#{viewScope.db_audit_policy_model}", 
                                               AuditPolicy.class);
        }
        return model;
    }
    
    /**
     * Get the viewScope PageModel bean associated with the modelType enum.
     * @param modelType Model Enum
     * @return Page Model
     */
    public static Object getPageModel(Model modelType) {
        // Model.AuditPolicy has no page model branch and yields null. Each result is cast to
        // EMObject, so the resolved bean must be one.
        EMObject model = null;
        if (modelType.equals(Model.AuditSettings)) {
            model =
                    (EMObject)AdfUtil.evaluateExpression("#{viewScope.db_audit_page_model}", 
                                               AuditSettingsPageModel.class);
        } else if (modelType.equals(Model.PurgeJob)) {
            model =
                    (EMObject)AdfUtil.evaluateExpression("#{viewScope.db_audit_purge_page_model}", 
                                               PurgeJobPageModel.class);
        } else if (modelType.equals(Model.AppContext)) {
            model =
                    (EMObject)AdfUtil.evaluateExpression("#{viewScope.db_audit_app_context_page_model}", 
                                               AppContextPageModel.class);
        }
        return model;
    }

    /**
     * Remove all table row selections.
     * @param richTable Selected table
     */
    public static void clearTableRowSelection(RichTable richTable) {
        RowKeySet rowKeySet = null;
        // A null table or null selection set is ignored, so this can be called before the table is
        // bound.
        if (richTable != null) {
            rowKeySet = richTable.getSelectedRowKeys();
            if (rowKeySet != null)
                rowKeySet.clear();
        }
    }

    /**
     * Show confirmation dialog.
     * @param title Confirmation dialog title
     * @param msgKey Message key
     * @param appName Application name if any (null if none)
     */
    public static void showConfirmation(String title, String msgKey, 
                                        String appName, String docId) {
        String msg = null;
        // With a null appName the message is read without format arguments. Otherwise appName is
        // the only argument.
        if (appName == null)
            msg = RscUtil.getBundleString(msgKey);
        else
            msg = RscUtil.getBundleString(msgKey, new Object[] { appName });
        // A null title falls back to the message text, so the dialog always has a title.
        if (title == null)
            title = msg;
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, title, 
                                  msg, true, docId);
    }

    /**
     * Show confirmation dialog.
     * @param titleKey Confirmation dialog title key
     * @param msgKey Message key
     */
    public static void showConfirmation(String titleKey, String msgKey, 
                                        String docId) {
        // Unlike the other overloads, both the title and the message are looked up as bundle keys.
        String msg = RscUtil.getBundleString(msgKey);
        String title = RscUtil.getBundleString(titleKey);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, title, 
                                  msg, true, docId);
    }
    
    /**
     * Show confirmation dialog.
     * @param title Confirmation title
     * @param msgKey Message key
     * @param messageFormatArgs Array of arguments for the message
     * @param docId Document id passed to the dialog
     */
    public static void showConfirmation(String title, String msgKey, 
                                        Object[] messageFormatArgs, String docId) {
        String msg = null;
        // A null argument array reads the message without formatting. A null title falls back to
        // the message text, as in the appName overload.
        if (messageFormatArgs == null)
            msg = RscUtil.getBundleString(msgKey);
        else
            msg = RscUtil.getBundleString(msgKey, messageFormatArgs);
        if (title == null)
            title = msg;
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, title, 
                                  msg, true, docId);
    }

}
