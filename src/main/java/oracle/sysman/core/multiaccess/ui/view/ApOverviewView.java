/*
 * Backs the access point overview table, reading its rows and selection from a view-scoped model
 * resolved lazily. Row selection in the bound RichTable stores the first selected row in the
 * model. That selection decides whether the configure and remove buttons are enabled and supplies
 * the names in the remove question. Removal is only requested here: handleRemove builds a
 * ConfirmationData and passes it to the confirmation dialog utility under a named listener. Search
 * empties the model's cached rows and redraws the table.
 */
package oracle.sysman.core.multiaccess.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.multiaccess.model.ApOverviewModel;
import oracle.sysman.core.multiaccess.model.ApOverviewRowData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ApOverviewView {
    private ApOverviewModel model;
    private static Logger m_log= Logger.getLogger(ApOverviewView.class);
    private RichTable apTable;

    /**
     *  Returns Access Points Overview model
     * @return
     */

    public ApOverviewModel  getModel(){
        // Resolved once and cached; a null lookup result is retried on the next call.
        if ( model == null ){
            model = (ApOverviewModel)AdfUtil.resolveVariable("viewScope.core_multiaccess_apoverview_model");
        }
        return model;
    }

    /**
     * Returns database connection object
     */
    public static Connection getConnection()
    {
        // Yields null on failure; SQLException and any other Throwable are only logged.
        Connection conn = null;
        try
        {
            try
            {
                conn = EMExecutionContext.getExecutionContext().getConnection();
            } catch (SQLException se)
            {
                m_log.warning("MultiproxyView: Could not get repository connection : " + se.getMessage());
            }
        }
        catch (Throwable e)
        {
            m_log.warning("MultiproxyView: Could not get repository connection : " + e.toString());
        }
        return conn;
    }

    /**
     * Returns Access Points to show in overview page
     * @return
     */
    public List<ApOverviewRowData> getAccessPoints(){
        // Starts as an empty list, so after a failure the error dialog is shown and the table
        // renders with no rows.
        List<ApOverviewRowData> accessPoints = new ArrayList<ApOverviewRowData>();
        try {
            accessPoints = getModel().getAccessPoints(getConnection());
        }  catch(Exception e){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
        }
        return  accessPoints;
    }

    /**
     * This method gets called by the search button.
     * @param event
     */
    public void search(ActionEvent event){
        // Empties the cached rows and clears the fetched flag before the bound table is partially
        // refreshed.
        getModel().setAccessPoints(new ArrayList<ApOverviewRowData>());
        getModel().setApDataFetched(false);
        AdfUtil.addPartialTarget(apTable);
    }

    /**
     * sets Access Points UI table.
     * @param apTable
     */
    public void setApTable(RichTable apTable){
        this.apTable = apTable;
    }

    /**
     * Returns Access Points table
     * @return
     */
    public RichTable getApTable(){
        return apTable;
    }

    /**
     * handles button events
     */

    public boolean isDisableConfigureBtn(){
        // Enabled only while a row is selected in the model.
        if(getModel().getSelApRow()!=null){
            return  false;
        } 
        return true;
    }

    public boolean isDisableRemoveBtn(){
        // Same rule as the configure button: enabled only with a selected row.
        if(getModel().getSelApRow()!=null){
            return  false;
        }
        return true;
    }

    /**
     * handles remove action. registers remove listener
     * @param event
     */
    public void handleRemove(ActionEvent event) {
        // Both message keys are REMOVE_WARN_DETAILED_MSG; the question text is replaced below.
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                 "oracle.sysman.core.multiaccess.ui.CoreMultiaccessUiMsg",
                                 "REMOVE_WARN_DETAILED_MSG", "REMOVE_WARN_DETAILED_MSG", NLSUtil.getClientLocale());
        ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.multiaccess.ui.CoreMultiaccessUiMsg", getCurrentRequest());
        String question = "";
        List<ApOverviewRowData> accessPoints = new ArrayList<ApOverviewRowData>();

        try {
            // If this lookup fails the list stays empty, so the size check falls through to
            // DEL_AP_MSG.
            accessPoints = getModel().getAccessPoints(getConnection());
        }  catch(Exception e){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true);
        }
        // With exactly one access point, DEL_LAST_AP is filled with the name, display type, target
        // name and localized target type label. Otherwise DEL_AP_MSG takes only the name and
        // display type.
        if(accessPoints.size() == 1){
            question = MessageFormat.format(rb.getString("DEL_LAST_AP"), getModel().getSelApRow().getApName(),
                                             getModel().getSelApRow().getApDisplayType(), getModel().getTarget(),
                                             TargetMetricUtil.getLocalizedTargetTypeLabel(getModel().getType()));

        } else {
            question = MessageFormat.format(rb.getString("DEL_AP_MSG"), getModel().getSelApRow().getApName(),
                                             getModel().getSelApRow().getApDisplayType());
        }

        data.setQuestionText(question);
        data.setPostQuestionText("");         
        data.setYesButtonLabelKey("YES");
        data.setNoButtonLabelKey("NO");
        data.setTemplateId("emT");
        // The user's answer goes to whatever listener is registered under this name; nothing is
        // deleted here.
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                                "core_multiaccess_remove_ap_confirmation_lsnr");
    }

    /**
     * refresh remove, configure button actions
     * @param se
     */
    public void selectAp(SelectionEvent se) {
        // setRowKey moves the table's current row to each key so getRowData returns that row,
        // leaving the table positioned on the last key. A null key set leaves the model selection
        // unchanged.
        RowKeySet rowKeySet = apTable.getSelectedRowKeys();
        ArrayList <ApOverviewRowData> selectedRows = new ArrayList <ApOverviewRowData>() ;
        if (rowKeySet != null) {
            for (Object key : rowKeySet) {
                apTable.setRowKey(key);
                selectedRows.add((ApOverviewRowData)apTable.getRowData());
            }
            // A non-null but empty key set clears the model selection.
            getModel().setSelApRow(selectedRows.isEmpty() ? null : selectedRows.get(0));
        }
    }
    
    public static HttpServletRequest getCurrentRequest()
    {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
    } 
}
