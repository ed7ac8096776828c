/*
 * Opens confirmation dialogs for cancelling or submitting a procedure. Every overload ends in a
 * method that fills in defaults. A null dialog bean gets the common title and info keys from
 * DbProvCommonUIMsg, and an empty page template id becomes "emT". The dialog is then shown, bound
 * to a cancel- or submit-specific view-scope bean. processSubmit(boolean, String) can skip the
 * dialog and submit directly through DbProvCommonSubmitDlgListener.
 */
package oracle.sysman.db.provcommon.ui;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.beans.DbProvCommonDlgDataBean;
import oracle.sysman.db.provcommon.ui.view.DbProvCommonSubmitDlgListener;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvCommonProcedureManager {
    //processCancel() and processSubmit() optionally take a DbProvCommonDlgDataBean with the
    //resource bundle and message keys of the dialog; the common messages are used when it is null.
    public void processCancel(String pageTemplateId) {
        processCancel(null, pageTemplateId);
    }

    public void processCancel(DbProvCommonDlgDataBean dlgDataBean,
                              String pageTemplateId) {
        // The default bean pairs the cancel title key and info key with the common message bundle.
        if (dlgDataBean == null) {
            dlgDataBean =
                    new DbProvCommonDlgDataBean("DBPROV_COMMON_CANCEL_TXT",
                                    "DBPROV_COMMON_CANCEL_INFO_TXT",                                    
                                    "oracle.sysman.db.provcommon.ui.rb.DbProvCommonUIMsg");  
        }    
        // build confirmation data
        ConfirmationData confirmData =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                 dlgDataBean.getResourceBundle(),
                                 dlgDataBean.getTitleText(),
                                 dlgDataBean.getInfoText(),
                                 NLSUtil.getClientLocale((HttpServletRequest) AdfUtil.servletRequest()));
        //set the submit completeIds
        if (DbProvCommonUtil.isNullOrEmpty(pageTemplateId)) {
            // The same value as DBPROV_COMMON_PAGE_TEMPLATE_ID.
            pageTemplateId = "emT";
        }
        // For the default template this gives "emT:confirmPopup". The id is built from the page
        // template id, so a page with another template must pass its own id.
        confirmData.setCompleteId(pageTemplateId + ":confirmPopup");
        // The dialog outcome is handled by the bean named in this view-scope expression, which is
        // separate from the submit dialog's bean.
        ConfirmationDlgUtil.showConfirmationDlg(confirmData, "viewScope.db_provcommon_cancel_dlg_bean");
    }
    
    public void processSubmit(boolean ignoreConfirmation, String pageTemplateId){
        if(ignoreConfirmation){
            // With ignoreConfirmation true, no dialog is shown and the procedure is submitted at
            // once.
            DbProvCommonSubmitDlgListener submitListener = new DbProvCommonSubmitDlgListener();
            submitListener.submitProcedure();
        }else{
            processSubmit(pageTemplateId);
        }
    }
    
    public void processSubmit( String pageTemplateId) {
        processSubmit(null, pageTemplateId);
    }

    public void processSubmit(DbProvCommonDlgDataBean dlgDataBean,
                              String pageTemplateId) {
        if (dlgDataBean == null) {
            dlgDataBean =
                    new DbProvCommonDlgDataBean("DBPROV_COMMON_SUBMIT_TXT",
                                    "DBPROV_COMMON_SUBMIT_INFO_TXT",                                    
                                    "oracle.sysman.db.provcommon.ui.rb.DbProvCommonUIMsg");  
        }        // build confirmation data
        ConfirmationData confirmData =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                 dlgDataBean.getResourceBundle(),
                                 dlgDataBean.getTitleText(),
                                 dlgDataBean.getInfoText(),
                                 NLSUtil.getClientLocale((HttpServletRequest) AdfUtil.servletRequest()));
        //set the submit completeIds
        if (DbProvCommonUtil.isNullOrEmpty(pageTemplateId)) {
            // The submit path uses the same defaulting and complete-id rule as processCancel, so
            // the two must change together.
            pageTemplateId = "emT";
        }
        confirmData.setCompleteId(pageTemplateId + ":confirmPopup");
        ConfirmationDlgUtil.showConfirmationDlg(confirmData, "viewScope.db_provcommon_submit_dlg_bean");
    }
}
