/*
 * Holds JSF component bindings for a composite-instances page (the instances table, delete, info,
 * progress and counter popups, action buttons and delete input fields) and drives them from the
 * server. JSF binding setters must run before the action methods, which read the table and popups
 * without null checks. The show methods add a client script call naming the popup and the table;
 * closing the progress popup refreshes the page through a navigation handler first. Clearing the
 * selection empties the table's row key set, broadcasts a SelectionEvent and re-renders the table
 * and any bound buttons. reset drops only the table and popup bindings.
 */
package oracle.sysman.emai.view.sca.share.composite;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.view.sca.share.NavigationHandler;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public final class CompositeInstancesEvent {
    
    public static final String BEAN_NAME = "emai_soa_composite_instances_event";
    
    /**
     * Shows the bound delete popup through _showPopup; a null popup binding, as left by reset
     * until JSF binds it again, makes getClientId throw a NullPointerException.
     */
    public void showDeleteOptions()
    {
        _showPopup(this.getDeletePopup());
    }
    
    
    public void closeDeleteProgress(ActionEvent evt) 
    {        
        // The navigation handler is resolved by its variable name on every call instead of being
        // kept in a field, and the page refresh it performs is requested before the close script
        // is added.
        NavigationHandler navHandler = 
        (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        navHandler.refreshPage();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // Only the progress popup's client id goes into the closeInstancePopup call, so that popup
        // must be bound when this runs.
        AdfUtil.addScript(
        "closeInstancePopup('"+this.getProgressPopup().getClientId(facesContext)+"')");
    }
    
    /**
     * Same path as showDeleteOptions, but opens the info popup used when there are no instances to
     * act on.
     */
    public void showNoInstancesInfo()
    {
        _showPopup(this.getDeleteInfoPopup());
    }
    
    
    private void _showPopup(UIComponent popup) {
     FacesContext facesContext = FacesContext.getCurrentInstance();
     // Builds the text showInstancesPopup('<popupId>','<tableId>') from client ids resolved in the
     // current FacesContext, so the client function gets both the popup and the table; neither
     // binding is null-checked.
     AdfUtil.addScript(
        "showInstancesPopup('"+ popup.getClientId(facesContext) +"','"+getInstancesTable().getClientId(facesContext)+"')");
    }
    
    public void clearSelection()
    {
        UIXTable curTable = this.getInstancesTable();
        RowKeySet selectionState = curTable.getSelectedRowKeys();
        // Copy the set before clearing it: removeAll below empties this same object, so without
        // the clone the event would report the same empty set as both old and new selection.
        RowKeySet oldSelectionState = selectionState != null ? selectionState.clone() : null;
        
        // With no selection set at all, no event is broadcast, but the table and buttons are still
        // added as partial targets below.
        if ( selectionState != null )
        {
            selectionState.removeAll();
            curTable.setSelectedRowKeys(selectionState);
            SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, curTable);
            // Broadcasting on the table delivers the event to that table's own selection listeners
            // right away, so code that depends on the selection sees it cleared.
            curTable.broadcast(se);
        }
        
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // The table is always added as a partial target and must be bound; the three buttons are
        // optional and are skipped when their bindings are null.
        adfContext.addPartialTarget(this.getInstancesTable());
        if ( this.getDeleteButton() != null ) {
         adfContext.addPartialTarget(this.getDeleteButton());
        }
        if ( this.getAbortButton() != null ) {
         adfContext.addPartialTarget(this.getAbortButton());
        }
        if ( this.getDeleteOptionsButton() != null ) {
         adfContext.addPartialTarget(this.getDeleteOptionsButton());
        }
    }
    
    public void reset()
    {
        // Only the table and three popups are cleared; the buttons, progress dialog, four delete
        // input components and both counter bindings keep their values.
        _instancesTable = null;
        _deletePopup = null;
        _progressPopup = null;
        _deleteInfoPopup = null;
    }
    
    /**
     * Setter used internally by JSF to bind the button instance.
     * @param deleteButton
     */
    public void setDeleteButton(UIComponent deleteButton) {
        _deleteButton = deleteButton;
    }

    /**
     * Getter method to access the button instance from the Controller or Model classes.
     *
     * @return UIComponent - button instance.
     */
    public UIComponent getDeleteButton() {
        return _deleteButton;
    }

    public void setDeleteOptionsButton(UIComponent deleteOptionsButton) {
        this._deleteOptionsButton = deleteOptionsButton;
    }

    public UIComponent getDeleteOptionsButton() {
        return _deleteOptionsButton;
    }

    public void setAbortButton(UIComponent abortButton) {
        _abortButton = abortButton;
    }

    public UIComponent getAbortButton() {
        return _abortButton;
    }

    public void setDeletePopup(UIComponent deletePopup) {
        _deletePopup = deletePopup;
    }

    public UIComponent getDeletePopup() {
        return _deletePopup;
    }

    public void setProgressPopup(UIComponent progressPopup) {
        _progressPopup = progressPopup;
    }

    public UIComponent getProgressPopup() {
        return _progressPopup;
    }

    public void setProgressDialog(UIComponent progressDialog) {
        _progressDialog = progressDialog;
    }

    public UIComponent getProgressDialog() {
        return _progressDialog;
    }

    public void setDeleteInfoPopup(UIComponent deleteInfoPopup) {
        _deleteInfoPopup = deleteInfoPopup;
    }

    public UIComponent getDeleteInfoPopup() {
        return _deleteInfoPopup;
    }

    public void setInstancesTable(UIXTable instancesTable) {
        _instancesTable = instancesTable;
    }

    public UIXTable getInstancesTable() {
        return _instancesTable;
    }

    public UIComponent getDelStartTimeEndComp()
    {
        return _delStartTimeEndComp;
    }

    public void setDelStartTimeEndComp(UIComponent delStartTimeEndComp)
    {
        _delStartTimeEndComp = delStartTimeEndComp;
    }

    public UIComponent getDelStartTimeBeginComp()
    {
        return _delStartTimeBeginComp;
    }

    public void setDelStartTimeBeginComp(UIComponent delStartTimeBeginComp)
    {
        _delStartTimeBeginComp = delStartTimeBeginComp;
    }

    public UIComponent getDelConvIdComp()
    {
        return _delConvIdComp;
    }

    public void setDelConvIdComp(UIComponent delConvIdComp)
    {
        _delConvIdComp = delConvIdComp;
    }

    public UIComponent getDelInstIdComp()
    {
        return _delInstIdComp;
    }

    public void setDelInstIdComp(UIComponent delInstIdComp)
    {
        _delInstIdComp = delInstIdComp;
    }
    
    private UIXTable _instancesTable = null;
    
    private UIComponent _progressPopup = null;
    private UIComponent _progressDialog = null;
    private UIComponent _deletePopup = null;
    private UIComponent _deleteInfoPopup = null;
    private UIComponent _deleteButton = null;
    private UIComponent _deleteOptionsButton = null;
    private UIComponent _abortButton = null;
    
    /**
     * Bindings for the delete criteria inputs; within this class they are read and written only
     * through their accessors.
     */
    private UIComponent _delInstIdComp;
    private UIComponent _delConvIdComp;
    private UIComponent _delStartTimeBeginComp;
    private UIComponent _delStartTimeEndComp;
    
    public void setInstanceCounterDlg(UIComponent _instanceCounterDlg) {
        this._instanceCounterDlg = _instanceCounterDlg;
    }

    public UIComponent getInstanceCounterDlg() {
        return _instanceCounterDlg;
    }

    public void setInstanceCounterPopup(UIComponent _instanceCounterPopup) {
        this._instanceCounterPopup = _instanceCounterPopup;
    }

    public UIComponent getInstanceCounterPopup() {
        return _instanceCounterPopup;
    }
    private UIComponent _instanceCounterDlg = null;
    private UIComponent _instanceCounterPopup = null;
}
