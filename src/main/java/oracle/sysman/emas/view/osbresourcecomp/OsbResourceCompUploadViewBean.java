package oracle.sysman.emas.view.osbresourcecomp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichInputNumberSpinbox;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.pagemodel.osbresourcecomp.OsbResourceCompUploadPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * View bean class for managing various events on the main/subflow pages.
 *
 */
public class OsbResourceCompUploadViewBean {
    /**
     * The page model is resolved from page flow scope on each access and is not cached in this
     * bean.
     */
    private String m_pgModelName = "pageFlowScope.osb_resource_comp_upload_pageModel";

    /**
     * Returns pagemodel for the OsbResourceCompUploadPageModel bean.
     */
    private OsbResourceCompUploadPageModel getPageModel() {
        return (OsbResourceCompUploadPageModel) AdfUtil.resolveVariable(m_pgModelName);
    }

    /**
     * Called from the server side to send the file to the client for download.
     * @param context
     * @param out
     * @throws IOException
     */
    public void downLoadFiles(FacesContext context, OutputStream out) throws IOException
    {
       OsbResourceCompUploadPageModel pm = getPageModel();
       InputStream input = pm.getUploadRegionState().getInputStreamOfFileToBeDownload();



       // write the file to the buffer
       //    and send it to the client
        byte[] buffer = new byte[4096];
        int count = 0;
        int n = 0;
        // The input is copied in 4096-byte chunks until read returns -1. count adds up the bytes
        // but is not used afterwards. The output stream is not closed here.
        try {
            while (-1 != (n = input.read(buffer))) {
                out.write(buffer, 0, n);
                count += n;
            }
        } finally {
            input.close();
        }
     }

   /**
    * Refresh the external location UI area when an external storage is selected
    *
    * @param event
    */
    public void handleSelectExternalLocation(ActionEvent event) {
      getPageModel().getUploadRegionState().setSelectedExternalStorageLocation();

      UIComponent comp = event.getComponent();
      // findComponent is resolved relative to the event source, so these ids must be reachable
      // from the component that fired the event.
      comp = comp.findComponent("pgl22");

      AdfUtil.addPartialTarget(comp);
    }


    /**
     * Change the UI in response to change of the choice distingushing
     * between writable locations and platform provided storage in the upload
     * file subflow.
     *
     * @param event
     */
    public void handleWritableStorageTypeChange(ValueChangeEvent event) {
     String newValue = (String)event.getNewValue();
     getPageModel().getUploadRegionState().setWritbaleLocSelectorRefresh(newValue);

     UIComponent comp = event.getComponent();
     comp = comp.findComponent("wlocpg");
     AdfUtil.addPartialTarget(comp);
    }

    /**
     * Change UI when the choice of the external location type changes.
     *
     * @param event
     */
    public void handleExternalLocationChange(ValueChangeEvent event) {
     String newValue = (String)event.getNewValue();

     getPageModel().getUploadRegionState().setExtLocSelectorRefresh(newValue);

     UIComponent comp = event.getComponent();
     comp = comp.findComponent("pgl02");
     AdfUtil.addPartialTarget(comp);
    }

    /**
     * Called when return from target selection dialog.
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re) {

        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

        if (bean != null) {
            List hosts = bean.getSelectedTargets();
            // Single select is set in prepareTargetSelector, so only the first selected host is
            // used.
            if (hosts != null && hosts.size() > 0) {
                getPageModel().getUploadRegionState().setSelectedHost(bean.getSelectedTargets().get(0).getTargetName());
                UIComponent comp = re.getComponent();
                comp = comp.findComponent("pgl2");
                AdfUtil.addPartialTarget(comp);
            }
        }
    }

    /**
     * Prepare target selection popup box.
     * @param event
     */
    public void prepareTargetSelector(ActionEvent event) {

        TargetSelectorUIBean m_targetSelectorUIBean;
        TargetSelectorSearchBean tsSearchBean;
        List<String> hostType;
        m_targetSelectorUIBean = new TargetSelectorUIBean();
        // The selector is limited to the "host" target type and to one selection.
        m_targetSelectorUIBean.setPageHeader("Search and Select: Hosts");
        m_targetSelectorUIBean.setSimpleSearchFilters(1);
        tsSearchBean = new TargetSelectorSearchBean();

        hostType = new ArrayList<String>();
        hostType.add("host");
        tsSearchBean.setTargetTypes(hostType);
        tsSearchBean.setTargetTypesToChooseFrom(hostType);
        m_targetSelectorUIBean.setSearchBean(tsSearchBean);
        m_targetSelectorUIBean.setSingleSelect(true);

        // The configured bean is handed to the target selector utility; returnFromTargetSelector
        // reads the result.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }

    /**
     * Handle change in choice of uploading file mechanism and update the UI.
     *
     * @param event
     */
    public void handleUploadMechanismChange(ValueChangeEvent event) {

        UIComponent comp = event.getComponent();
        comp = comp.findComponent("pgl2");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        // This lookup starts from the pgl2 component, not from the event source.
        comp = comp.findComponent("toolbar");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Update view upon return from the add external dialog.
     *
     * @param event
     */
    public void handleReturnAddExternalDialog(DialogEvent event) {

        UIComponent comp = event.getComponent();
        comp = comp.findComponent("pgl22");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Select the writable storage location upon return from the dialog
     * and update the UI.
     *
     * @param event
     */
    public void handleReturnDialog(DialogEvent event) {

        getPageModel().getUploadRegionState().setSelectedWritableStorageLocation();
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("ph1");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        // ph0 is looked up relative to ph1, after ph1 has already been added as a partial target.
        comp = comp.findComponent("ph0");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Handle upload event or select file event.
     *
     * @param event
     */
    public void handleUploadEvent(ValueChangeEvent event) {

      UIComponent comp = event.getComponent();

      UploadedFile uploadFile = (UploadedFile) event.getNewValue();

    }

    /**
     * Process local file selection from popup dialog, invoke upload file utility,
     * Update file table, show errors if any.
     *
     * @param event
     */
    public void handleReturnFromUploadDialog(ActionEvent event) {

        UIComponent comp = event.getComponent();
        RichInputFile inputFile = (RichInputFile) comp.findComponent("uploadInputFile");

        OsbResourceCompUploadPageModel pageModel = getPageModel();
        String statusMsg;
        try {

            // The uploaded file is added to the file entries first; the input is cleared only if
            // that succeeds.
            pageModel.getUploadRegionState().addFileEntry((UploadedFile) inputFile.getValue());

            inputFile.setValue(null);
            RequestContext.getCurrentInstance().addPartialTarget(inputFile);

            comp = comp.findComponent("pgl2");
            RequestContext.getCurrentInstance().addPartialTarget(comp);

        } catch (EMApplicationException e) {
            // On failure, both the file input and the text field it1 are cleared before the
            // localized concise message is shown.
            statusMsg = e.getExceptionMessage().getConciseMessage().getLocalizedMessage();

            inputFile.setValue(null);
            RichInputText inputText = (RichInputText) comp.findComponent("it1");
            inputText.setValue(""); //Work around to clear fields
            RequestContext.getCurrentInstance().addPartialTarget(comp);

            comp = comp.findComponent("pgl2");
            RequestContext.getCurrentInstance().addPartialTarget(comp);
            // Show error message
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, statusMsg);
        }
    }

    /**
     * Process file selction in the Upload file event.
     *
     * @param event
     */
    public void handleFileEntrySelectionEvent(SelectionEvent event) {

        OsbResourceCompUploadPageModel pageModel = getPageModel();
        pageModel.getUploadRegionState().setSelectedFileEntries(TableUtilBean.getSelectedRowData(event));

        UIComponent comp = event.getComponent();
        // The lookup starts from the parent, so ctb2 is found relative to the table's container.
        comp = comp.getParent();
        comp = comp.findComponent("ctb2");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Remove the selected upload files from the table.
     *
     * @param event
     */
    public void handleFileEntriesRemoveEvent(ActionEvent event) {

        OsbResourceCompUploadPageModel pageModel = getPageModel();
        pageModel.getUploadRegionState().removeFileEntries();
        UIComponent comp = event.getComponent();
        // clear selection, this will deselect current row
        RichTable upTB = (RichTable)comp.findComponent("upldTbl");
        // Clearing the selected row keys stops the table from keeping selections that point at
        // rows that were just removed.
        upTB.getSelectedRowKeys().clear();
        comp = comp.findComponent("upldF");
        RequestContext.getCurrentInstance().addPartialTarget(comp);

    }

    /**
     * Edit file set event handler on the Upload file page.
     * @param event
     */
    public void handleEditFileSetEvent(ActionEvent event) {

        OsbResourceCompUploadPageModel pageModel = getPageModel();
        pageModel.getUploadRegionState().setEditFileSet(true);
        UIComponent comp = event.getComponent();
        comp = comp.findComponent("upldF");
    }

    /**
     * Undo changes to file set.
     *
     * @param event
     */
    public void handleUndoFileSetChangesEvent(ActionEvent event) {

        OsbResourceCompUploadPageModel pageModel = getPageModel();
        pageModel.getUploadRegionState().setEditFileSet(false);
    }

    /**
     * Return listener from the remote file selection dialog.
     * Add the selected files to the upload list and update the view.
     *
     * @param event
     */
    public void returnListener(ReturnEvent event) {

        // The dialog must return an ArrayList; any other type causes a ClassCastException.
        ArrayList selFiles = (ArrayList)event.getReturnValue();
        getPageModel().getUploadRegionState().addRemoteFiles(selFiles);

        UIComponent comp = event.getComponent();
        comp = comp.findComponent("upldF");
        RequestContext.getCurrentInstance().addPartialTarget(comp);

    }

    /**
     * Update UI based on the choice of upload type.
     *
     * @param event
     */
    public void handleFileUploadTypeEvent(ValueChangeEvent event) {

        String newValue = (String)event.getNewValue();
        getPageModel().getUploadRegionState().setUploadType(newValue);

        UIComponent comp = event.getComponent();
        comp = comp.findComponent("upldF");
        RequestContext.getCurrentInstance().addPartialTarget(comp);
    }

    /**
     * Handle change in file type in the file table on the upload file page.
     *
     * @param event
     */
    public void handleFileTypeChange(ValueChangeEvent event) {

        String newType = (String)event.getNewValue();
        String oldType = (String)event.getOldValue();
        String statusMsg = getPageModel().getUploadRegionState().updateFileType(newType, oldType);
        // A null status or "SUCCESS" keeps the new type. Any other status puts the old value back
        // in the choice and shows the status as the error.
        if (statusMsg != null && !statusMsg.equals("SUCCESS")) {
            RichSelectOneChoice choice = (RichSelectOneChoice)event.getComponent();
        choice.setValue(oldType);
        RequestContext.getCurrentInstance().addPartialTarget(choice);

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, statusMsg);
        }
    }

    /**
     * Reset input file and input text components when the local file selection popup dialog is launched.
     * @param popupFetchEvent
     */
    public void prepareLocalFileSelection(PopupFetchEvent popupFetchEvent) {

        UIComponent comp = popupFetchEvent.getComponent();
        // These components may be absent when the popup is fetched, so each one is null-checked
        // before being reset.
        RichInputFile inputFile = (RichInputFile) comp.findComponent("uploadInputFile");
        if (inputFile != null) {
            inputFile.resetValue();
        }

        RichInputText inputText = (RichInputText) comp.findComponent("it1");
        if( inputText != null ) {
            inputText.resetValue();
        }

    }

    /**
     * Close local file selection popup dialog.
     * @param actionEvent
     */
    public void cancelLocalFileSelectionEvent(ActionEvent actionEvent) {

        UIComponent comp = actionEvent.getComponent();
        comp = comp.findComponent("uploadPopup");
        ((RichPopup)comp).cancel();
    }

    /**
     * Reset the input components on the remote file selection popup.
     * @param popupFetchEvent
     */
    public void prepareExtFileSelection(PopupFetchEvent popupFetchEvent) {

        UIComponent comp = popupFetchEvent.getComponent();

        RichInputText inputText = (RichInputText) comp.findComponent("rit1");
        if( inputText != null ) {
            inputText.resetValue();
        }

        inputText = (RichInputText) comp.findComponent("rit2");
        if( inputText != null ) {
            inputText.resetValue();
        }

        // The spinbox is reset in the same way.
        RichInputNumberSpinbox sp = (RichInputNumberSpinbox) comp.findComponent("rit3");
        if( sp != null ) {
            sp.resetValue();
        }

    }

    /**
     * Handle the cancel event of external file selection popup
     * dialog, close the dialog.
     * @param actionEvent
     */
    public void cancelExtFileSelectionEvent(ActionEvent actionEvent) {

        UIComponent comp = actionEvent.getComponent();
        comp = comp.findComponent("referP");
        ((RichPopup)comp).cancel();
    }
}
