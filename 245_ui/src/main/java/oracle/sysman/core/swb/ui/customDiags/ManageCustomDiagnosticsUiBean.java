package oracle.sysman.core.swb.ui.customDiags;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.sysman.core.mosutil.MOSPunchoutURL;
import oracle.sysman.core.swb.ui.general.SwbUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class ManageCustomDiagnosticsUiBean {

    private RichTable customMenusTable;

    private RichPopup importClicked;

    private RichPopup importPopup;

    public ManageCustomDiagnosticsUiBean() {
        super();
    }

    /**
     * Deletion dialog listener. Produces yes/no dialog for deletion.
     * 
     * @param dialogEvent
     */
    public void deleteMenu(DialogEvent dialogEvent) {

        // A delete runs only on an explicit "yes"; every other outcome leaves the menu untouched.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes) {
            // get an instance of the bean. All popup methods require this.
            ManageCustomDiagnosticsBean bean = ManageCustomDiagnosticsBean.getInstance();

            bean.deleteMenu();
            AdfUtil.addPartialTarget(this.customMenusTable);
        }
    }

    /**
     * Uses a popup to initialize data on the import menu popup.
     * 
     * @param popupFetchEvent
     */
    public void initializeImportPopup(PopupFetchEvent popupFetchEvent) {

        // get an instance of the backing bean, initialize import data
        ManageCustomDiagnosticsBean bean = ManageCustomDiagnosticsBean.getInstance();

        bean.initializePopup();
    }

    /**
     * Cancelling the popup also discards the row that initializePopup created, so an abandoned
     * import leaves no pending record behind.
     */
    public void cancelImportPopup(PopupCanceledEvent popupCanceledEvent) {

        cancelBehavior();
        AdfUtil.addPartialTarget(this.customMenusTable);

    }

    /**
     * Runs the dialog listener. Either imports the menu or rolls back. Upon
     * completion of handling the dialog, the menus table is refreshed.
     * 
     * @param dialogEvent
     */
    public void importDialogListener(DialogEvent dialogEvent) {

        // Any outcome other than ok rolls back the pending row created when the popup opened. The
        // table is refreshed in either case.
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {

            // get an instance of the backing bean
            ManageCustomDiagnosticsBean bean = ManageCustomDiagnosticsBean.getInstance();

            // proceed with the import
            bean.uploadAttach();

        } else {
            cancelBehavior();
        }

        AdfUtil.addPartialTarget(this.customMenusTable);
    }

    /**
     * Dialog listener for MOS SRDC Downloads. A new query is made to the
     * database upon an attempt to load the DA menu, and the menus table is
     * refreshed.
     * 
     * @param dialogEvent
     */
    public void srdcDialogListener(DialogEvent dialogEvent) {

        // get an instance of the bean. All popup methods require this.
        ManageCustomDiagnosticsBean bean = ManageCustomDiagnosticsBean.getInstance();

        // The download commits outside the table's iterator, so the iterator is requeried
        // explicitly. A partial refresh alone would still show the old rows.
        bean.downloadSrdcAttachment();

        // Query the table
        CollectionModel model = (CollectionModel) customMenusTable.getValue();
        // This assumes the table's value wraps a tree binding; another model type would cause a
        // ClassCastException.
        JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) model.getWrappedData();
        DCIteratorBinding binding = treeBinding.getDCIteratorBinding();
        binding.executeQuery();

        AdfUtil.addPartialTarget(this.customMenusTable);
    }

    /**
     * Gets the MOS note link URL from the DA Mos note ID of the current row.
     * 
     * @return the MOS document URL
     */
    public String getMosNoteLink() {

        FacesContext ctx = AdfUtil.facesContext();
        // The value is resolved from the table's current row variable, so it only works while a
        // row is being rendered.
        String mosNoteId = (String) ctx.getApplication().evaluateExpressionGet(ctx, "#{row.mosNoteId}", String.class);

        // get the URL. Be sure to pass this a string.
        return MOSPunchoutURL.getKMDocumentURL(mosNoteId);
    }

    /**
     * roll back the attachment and reset popup data.
     */
    private void cancelBehavior() {
        SwbUtils.getBinding("Rollback").execute();
    }

    public void setCustomMenusTable(RichTable customMenusTable) {
        this.customMenusTable = customMenusTable;
    }

    public RichTable getCustomMenusTable() {
        return customMenusTable;
    }

    public void setImportClicked(RichPopup importClicked) {
        this.importClicked = importClicked;
    }

    public RichPopup getImportClicked() {
        return importClicked;
    }

    public void setImportPopup(RichPopup importPopup) {
        this.importPopup = importPopup;
    }

    public RichPopup getImportPopup() {
        return importPopup;
    }

}
