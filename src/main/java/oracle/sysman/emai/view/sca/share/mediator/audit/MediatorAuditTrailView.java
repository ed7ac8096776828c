/*
 * Backing bean for a Mediator instance audit page: it builds the audit tree and its disclosure
 * state, lazily loads payload text when a payload row is opened, and drives recovery of faults
 * chosen in a recoverable-faults table. Selecting one fault in the table (selectionLsnr) fills
 * _selectedFault, the part-to-payload map and the part drop-down. The drop-down and text box
 * listeners then edit that map, and recover copies it onto the fault. Resubmit and abort run in
 * two steps: confirmBatchResubmit or confirmAbort records recoveryAction and opens a dialog, and
 * handleConfirmation later performs that action and refreshes the table.
 */
package oracle.sysman.emai.view.sca.share.mediator.audit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreePayloadNode;
import oracle.sysman.emai.model.sca.share.audit.AuditTreeTextNode;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultInfo;
import oracle.sysman.emai.model.sca.share.mediator.MediatorGroup;
import oracle.sysman.emai.model.sca.share.mediator.MediatorInstanceModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.BPELPrettyPrint;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.share.NavigationHandler;
import oracle.sysman.emai.view.sca.share.audit.RefreshListener;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.component.UIXShowDetail;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Acts as the confirmation-dialog listener (handleConfirmation) and as a refresh listener
 * (doRefresh), so dialog answers and refresh requests come back to this bean.
 */
public class MediatorAuditTrailView implements SOAConfirmationDlgListener,
    RefreshListener {
    /**
     * Every _debug overload writes through this logger at debug level.
     */
    private static final Logger _sLog =
        Logger.getLogger(MediatorAuditTrailView.class);
    /**
     * Passed to the confirmation dialog utility together with the dialog data, so the dialog's
     * answer is delivered to this view-scoped bean.
     */
    public static final String BEAN_NAME =
        "viewScope." + "mediator_audit_trail_view";
    /**
     * Row keys of disclosed audit tree rows. It is replaced whenever the tree model is rebuilt, so
     * the user's expand and collapse state lasts only as long as the cached model.
     */
    private RowKeySet _treeState = new RowKeySetTreeImpl();
    /**
     * Cached tree model; setting it to null forces getTreeModel to rebuild it on the next
     * evaluation.
     */
    private TreeModel _treeModel;
    /**
     * Written by selectionLsnr with the current table selection size.
     */
    private int _selectedFaultSize = 0;
    /**
     * Replaced only when a non-null fault is selected, so after a multi-row or empty selection it
     * still holds the previous fault's parts.
     */
    private Map<String, String> _faultPayload; // all payloads of the selected
                                              // fault
    private MediatorFaultInfo _selectedFault;
    /**
     * Part name used by getPayload and setPayload only when no drop-down component is bound.
     */
    private String _cur_part;
    /**
     * Drop-down options, one per key of _faultPayload, in the map's key iteration order.
     */
    SelectItem[] selectionParts;
    RichInputText _faultPayloadInputText;
    RichSelectOneChoice _faultVariableChoice;
    /**
     * Either "resubmit" or "abort" between a confirm* call and handleConfirmation, which reads it
     * and then resets it to null.
     */
    private String recoveryAction = null;
    private UIXComponent _tabComp = null;
    private String _currentTab = null;
    private UIXComponent _faultPopup = null;
    private UIXComponent _faultTable = null;
    /**
     * The exact list instance the cached tree model was built from; getTreeModel compares it by
     * reference, not by contents.
     */
    private List<AuditTreeNode> _currentNodes = null;
    private String _refresh;

    public UIXComponent getTab() {
        return _tabComp;
    }

    @Override
    public void doRefresh() {
        // Reloads the instance model and drops all three tree caches, so the next getTreeModel
        // call builds a new model with fully computed disclosure state.
        getInstanceModel().refreshMediatorInstanceModel();
        _treeModel = null;
        _treeState = new RowKeySetTreeImpl();
        _currentNodes = null;
    }

    public String getRefresh() {
        return _refresh;
    }

    public void setRefresh(String refresh) {
        // Besides storing the value, this clears the tree caches without reloading the model. It
        // also publishes the current instance model in the HTTP session under
        // "mediator_instance_model".
        _refresh = refresh;
        _treeModel = null;
        _treeState = new RowKeySetTreeImpl();
        _currentNodes = null;
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session =
            ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        session.setAttribute("mediator_instance_model",
                             getInstanceModel());
    }

    /**
     * Stores the id of the current window in the session.
     * @param ae
     */
    public void saveWindowId(ActionEvent ae) {
        // The ADF window id of the current window is what gets stored under
        // "POPUP_WINDOW_NAME_KEY".
        String pageName =
            AdfFacesContext.getCurrentInstance().getWindowIdProvider().getCurrentWindowId(AdfUtil.facesContext());
        FacesContext fc = FacesContext.getCurrentInstance();
        HttpSession session =
            ((HttpServletRequest)fc.getExternalContext().getRequest()).getSession();
        session.setAttribute("POPUP_WINDOW_NAME_KEY",
                             pageName);
    }

    public void setTab(UIXComponent tabComp) {
        _tabComp = tabComp;
    }

    public void viewFaults(ActionEvent event) {

    }

    public void setCurrentTab(String tab) {
        _currentTab = tab;
    }

    public String getCurrentTab() {
        return _currentTab;
    }

    public boolean isFaultsTab() {
        // A null tab gives false; only the exact id "faults" gives true.
        if (_currentTab != null && _currentTab.equals("faults")) {
            return true;
        }
        return false;
    }

    public void tabSelected(DisclosureEvent event) {
        // Expanding a tab records its component id as the current tab, which is what isFaultsTab
        // tests. Collapsing a tab only undiscloses it and leaves _currentTab unchanged.
        UIXShowDetail comp = (UIXShowDetail)event.getComponent();
        if (event.isExpanded()) {
            _currentTab = comp.getId();
            comp.setDisclosed(true);
        } else {
            comp.setDisclosed(false);
        }
    }

    /**
     * helper method to reset the fault details selection so that
     * 'resubmit' and 'abort' buttons go away.
     */
    public String getHiddenText() {
        // Evaluated as a getter for its side effect: each render clears the fault table selection
        // and hides the recovery panel. It returns null so nothing is displayed.
        removeFaultTableSelection();
        return null;
    }

    /**
     * helper method to deselect the selection form fault table
     */
    private void removeFaultTableSelection() {
        UIXTable table = getFaultsTable();

        // When the table is not in the current view there is no selection to clear, and the
        // recovery panel is not touched either.
        if (table == null) {
            return;
        }

        RequestContext adfContext = RequestContext.getCurrentInstance();
        
        RowKeySet selectionState = table.getSelectedRowKeys();
        if (selectionState != null) {
            // The old keys are cloned before clearing so that the broadcast SelectionEvent carries
            // both states. Listeners registered on the table therefore see the selection go from
            // the old rows to none.
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.removeAll();
            table.setSelectedRowKeys(selectionState);
            SelectionEvent se =
                new SelectionEvent(oldSelectionState, selectionState, table);
            table.broadcast(se);
        }

        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichPanelHeader recoveryPanel = 
            (RichPanelHeader)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoveryPanel");
        if (recoveryPanel != null) {
            // Hidden and added as a partial target so the client re-renders it without a full page
            // refresh.
            recoveryPanel.setVisible(false);
            adfContext.addPartialTarget(recoveryPanel);
        }
    }

    public TreeModel getTreeModel() {
        MediatorInstanceModel myBPELAuditTrailPageModel = getInstanceModel();
        RequestContext afContext = RequestContext.getCurrentInstance();
        // The page-flow-scoped "sca_page_refresh" value is passed through to the model, which
        // returns the audit node list.
        String refresh = 
            (String)afContext.getPageFlowScope().get("sca_page_refresh");
        List<AuditTreeNode> _auditTreeNodes =
            myBPELAuditTrailPageModel.getAuditTreeNodes(refresh);

        // The model is rebuilt only when nothing is cached or the model returned a different list
        // object. While the same list comes back, the cached model and the user's disclosure state
        // are kept.
        if (_treeModel == null || _currentNodes != _auditTreeNodes) {
            //build the tree model
            _debug("Build Tree Model .......");
            // ChildPropertyTreeModel reads each node's children from its "kids" property.
            _treeModel =
                    new ChildPropertyTreeModel(_auditTreeNodes, "kids");
            // A rebuild resets disclosure to the default computed from the new model, discarding
            // any rows the user opened or closed.
            _treeState = getMediatorAuditTreeState(_treeModel);
            _currentNodes = _auditTreeNodes;
        }
        return _treeModel;
    }

    private RowKeySet getMediatorAuditTreeState(TreeModel model) {
        // An empty set comes back for a null model. Otherwise the walk starts at top-level row 0.
        RowKeySet set = new RowKeySetTreeImpl();
        if (model == null) {
            return set;
        }
        set.setCollectionModel(model);
        // Only row 0 of the top level is visited, and its descendants are reached recursively. For
        // top-level rows A and B, A and its non-text subtree are disclosed, while B stays closed.
        model.setRowIndex(0);
        parseMediatorAuditTrailRowKeys(model, set);
        return set;
    }

    /**
     * Adds the key of the current row and then recurses into every child. It stops at a missing
     * row or at an AuditTreeTextNode, so a text node and its payload child start collapsed and are
     * first loaded when the user opens them (see onDisclosure).
     */
    private void parseMediatorAuditTrailRowKeys(TreeModel model, RowKeySet set) {
        Object o = model.getRowData();
        if (o == null) {
            return;
        }
        if (o instanceof AuditTreeTextNode) {
            return;
        }

        set.add(model.getRowKey());
        if (model.isContainer()) {
            // enterContainer and exitContainer must stay paired so the model is left at the parent
            // level, where the caller's next setRowIndex applies.
            model.enterContainer();
            for (int i = 0; i < model.getRowCount(); i++) {
                model.setRowIndex(i);
                parseMediatorAuditTrailRowKeys(model, set);
            }
            model.exitContainer();
        }
    }

    /**
     * Used only when no state exists yet: it builds a set bound to the tree model that marks every
     * row as disclosed.
     */
    private RowKeySet getMediatorAuditTreeState() {
        if (_treeState == null) {
            _treeState = new RowKeySetTreeImpl();
            TreeModel model = getTreeModel();
            _treeState.setCollectionModel(model);

            // The model's current row key and index are saved and restored around setContained, so
            // the tree's currency is unchanged afterwards.
            Object oldRowKey = model.getRowKey();
            int oldIndex = model.getRowIndex();
            model.setRowKey(null);
            model.setRowIndex(0);
            _treeState.setContained(true);
            model.setRowKey(oldRowKey);
            model.setRowIndex(oldIndex);

            //means set everything to be selected
            _treeState.addAll();
        }
        return _treeState;
    }

    /**
     * Bound as the tree's disclosed-rows set; it is the same object getTreeModel replaces on a
     * rebuild.
     */
    public RowKeySet getTreeState() {
        return _treeState;
    }

    public void auditTrailLunchListener(LaunchEvent event) {
        // Clears the instance model when a dialog launches. Any exception is printed and swallowed
        // so the launch proceeds.
        try {
            MediatorInstanceModel instanceModel = getInstanceModel();
            if (instanceModel != null) {
                instanceModel.clear();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public void onDisclosure(RowDisclosureEvent event) {
        // Only the first newly disclosed key is handled; an empty or missing added set does
        // nothing.
        RowKeySet set = event.getAddedSet();
        if (set == null || set.size() < 1) {
            return;
        }

        Iterator it = set.iterator();
        UIXTree tree = (UIXTree)event.getSource();

        if (!it.hasNext()) {
            return;
        }

        Object key = it.next();
        // This moves the tree's currency to the disclosed row and leaves it there.
        tree.setRowKey(key);
        //preform actual payload load into text node
        if (!(tree.getRowData() instanceof AuditTreeTextNode)) {
            return;
        }
        AuditTreeTextNode node = (AuditTreeTextNode)tree.getRowData();

        List<AuditTreeNode> list = node.getKids();
        if (list == null || list.size() < 1) {
            return;
        }
        // Only a text node whose first child is a payload node is loaded. Any other row disclosure
        // returns without change.
        if (false == (list.get(0) instanceof AuditTreePayloadNode)) {
            return;
        }
        AuditTreePayloadNode p = (AuditTreePayloadNode)list.get(0);
        // The payload node's key is used as the audit id for fetching the message text.
        String auditId = p.getKey();
        MediatorInstanceModel instance = getInstanceModel();
        if (instance == null) {
            return;
        }
        String payloadText = instance.getAuditMessage(auditId);
        // Pretty printing is attempted only for text longer than one character. If it fails, the
        // raw text is kept and the exception is only logged.
        if (payloadText != null && payloadText.length() > 1) {
            try {
                payloadText = BPELPrettyPrint.convert(payloadText);
            } catch (Exception x) {
                _debug(x);
            }
        }
        // Stored even when null, replacing the placeholder text of the payload node.
        p.setText(payloadText);
    }

    /**
     * Helper method for debug
     */
    public List getProperties() {
        // Debug aid: logs the tree model's current row data and returns null.
        TreeModel tm = getTreeModel();
        _debug("current node =" + tm.getRowData());
        return null;
    }

    public void selectionLsnr(SelectionEvent se) {
        // Runs on each fault table selection change. It records the selected fault and its payload
        // parts, syncs the text box, enables or disables the recovery buttons and shows the
        // recovery panel only for one selected recoverable fault.
        UIXTable tree = (UIXTable)se.getSource();
        RowKeySet selectionState = tree.getSelectedRowKeys();
        _debug("MediatorAuditTrailView Selection size=" +
               selectionState.size());

        int sel = 0;
        Object node = null;

        boolean show = false;
        if (selectionState != null) {
            MediatorInstanceModel iModel = getInstanceModel();
            _selectedFaultSize = selectionState.getSize();
            // Non-null only when exactly one row is selected, so a two-row selection leaves
            // _selectedFault null.
            MediatorFaultInfo fault =
                getSelectedFaultFromTable(tree, selectionState);
            _debug(iModel + "Selected Fault=" + fault);
            _selectedFault = fault;
            setPayloadParts(fault); // set selected fault parts and content.  Essentially set _faultPayload map
            _debug("\n\n\n SELECTED FAULT : " + fault );
            _debug("\n\n\n fault!=null && fault.isRecoverable() : " + (fault!=null && fault.isRecoverable()) );
            
            // Two selected rows, or one non-recoverable fault, give show = false.
            show = fault != null && fault.isRecoverable();
        }

        RichSelectOneChoice oneChoice = getFaultVariableChoice(); 
        String curPart = null;
        if (oneChoice != null) {
            // The part currently chosen in the drop-down decides which payload is copied into the
            // text box, so the box shows the newly selected fault's content.
            curPart = (String)oneChoice.getValue();
        }
        
        String curPayload = null;
        if (curPart != null) {
            curPayload = _faultPayload.get(curPart);
        }

        RichInputText inText = getFaultPayloadInputText();
        // If the chosen part is not in the new fault's map, the text box keeps its previous value.
        if (inText != null && curPayload != null) {
            inText.setValue(curPayload);
        }        
        
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichPanelHeader recoveryPanel = 
            (RichPanelHeader)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoveryPanel");
        RichCommandButton b1 = (RichCommandButton)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoverFaultBatchResubmit");
        RichCommandButton b2 = (RichCommandButton)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoverFaultAbort");

        RequestContext adfContext = RequestContext.getCurrentInstance();
        if (b1 != null) {
            // A recoverable fault with no chosen part (null, "" or "  ") disables resubmit and
            // posts an info message. In every other case, including multi-row selections, resubmit
            // is enabled.
            if (show && (curPart==null || curPart.trim().equals(""))) {
                ResourceBundle rb =
                    ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                             NLSUtil.getClientLocale());
                FacesMessage message =
                    new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString("MEDIATOR_FAULT_RECOVER_ACTION_UNABLE"),
                                     "");
                FacesContext.getCurrentInstance().addMessage(null, message);
                b1.setDisabled(true);
                adfContext.addPartialTarget(b1);
            } else {
                b1.setDisabled(false);
                adfContext.addPartialTarget(b1);
            }
        }
        // Abort is enabled whenever the button exists, whatever the selection.
        if (b2 != null) {
            b2.setDisabled(false);
            adfContext.addPartialTarget(b2);
        }     
        _debug("\n\n\n 1 Recovery Panel : " + recoveryPanel + "\n\n\n");
        if (recoveryPanel != null) {
            // The panel's visibility follows show and is re-rendered by partial target.
            recoveryPanel.setVisible(show);
            adfContext.addPartialTarget(recoveryPanel);
        }
        _debug("Fault Table Selection button " + show + "," + recoveryPanel);        
    }
    
    /**
     * Loads the payload stored for the newly chosen part into the text box. The box is left as it
     * is when the map has no entry for that part, and any exception is only logged.
     */
    public void payloadPartSelectionListener(ValueChangeEvent event) {
        try {
            String _oldPart = (String)event.getOldValue();
            String _newPart = (String)event.getNewValue();
            String _curPayload = "";
            String _newPayload = "";
            
            _debug("\n\n\n\n---->>>>> paloadPartSelectionListener() ..........old selection  : " + _oldPart);
            _debug("\n\n\n\n---->>>>> paloadPartSelectionListener() .......... new selection : " + _newPart);
            
            RequestContext adfContext = RequestContext.getCurrentInstance();
            
            // handle part change. Else we might have stale value in the text box when user is switching from one part to another
            RichInputText inText = getFaultPayloadInputText();   

            // Reading from the map rather than from the fault shows edits made earlier to this
            // part, because payloadSelectionListener saved them there.
            _newPayload =  _faultPayload.get(_newPart);
            if (_newPayload != null) {
                _debug("\n\n\n\n---->>>>> paloadPartSelectionListener() .......... setting _newPayload into inText : " + _newPayload);
                inText.setValue(_newPayload);
                adfContext.addPartialTarget(inText);
            }
        } catch ( Exception x ) {
            _debug(x);
        }
    } 
  
    /**
     * Saves the text box's new value in the map under the currently chosen part. Edits therefore
     * survive switching parts and are what recover applies to the fault.
     */
    public void payloadSelectionListener(ValueChangeEvent event) {
                
        String _oldPayload = (String)event.getOldValue();
        String _newPayload = (String)event.getNewValue();
        _debug("\n\n\n\n\n---->>>>> paloadSelectionListener() ..........old value  : " + _oldPayload);
        _debug("\n\n\n\n\n---->>>>> paloadSelectionListener() .......... new value : " + _newPayload);

        RichSelectOneChoice oneChoice = getFaultVariableChoice();
        if (oneChoice != null) {
            String curPart = (String)oneChoice.getValue();  
            _debug("\n\n\n\n\n---->>>>> paloadSelectionListener() .......... setting new payload into _faultPayload : " + _newPayload);
            // Nothing is stored when no drop-down is bound, because there is then no part to key
            // the edit on.
            _faultPayload.put(curPart, _newPayload); // keep track of the edited payload
        }
    }
    
    
    /**
     * Returns true when the table is absent, when the selection is not exactly one fault, or when
     * any exception occurs. It returns false only for a single selected fault.
     */
    public boolean isBatchResubmit() {
        getInstanceModel();
        try {
            UIXTable tree = getFaultsTable();
            if (tree == null) return true;
            RowKeySet r = tree.getSelectedRowKeys();
            _debug("XisBatchResubmit size=" + r.size());
            MediatorFaultInfo fault = getSelectedFaultFromTable(tree, r);
            _debug("isBatchResubmit selected fault="+fault);
            if (fault == null) {
                return true;
            } else {
                return false;                                
            }            
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        
    }

    public String getRecoverVisibility() {
        // The single-fault recovery area is "hidden" in batch mode and "visible" when exactly one
        // fault is selected.
        return isBatchResubmit() ? "hidden" : "visible";
    }

    public String getCurrentPart() {
        return _cur_part;
    }

    public void setCurrentPart(String part) {
        _cur_part = part;
    }


    public SelectItem[] getPayloadParts() {        
        return selectionParts;
    }

    /**
     * Does nothing for a null fault. When the fault has no payload map, the old options stay in
     * place.
     */
    public void setPayloadParts(MediatorFaultInfo fault) {
        _debug("getPayloadParts selected fault="+fault);
        if (fault == null) return;
        _faultPayload = fault.getAllPayloads();
        Set<String> parts;
        if (_faultPayload != null) {
            parts = _faultPayload.keySet();
            // One option per part, with the part name as both value and label; keys "request" and
            // "header" give two options.
            selectionParts = new SelectItem[parts.size()];
            Iterator partsI = parts.iterator();
            String p = "";
            int i = 0;
            while (partsI .hasNext()) {
                p = (String)partsI.next();
                selectionParts[i++] = new SelectItem(p, p);
            }
        }
    }

    /**
     * A getter with side effects: it defaults the drop-down to the first option's label and pushes
     * that part's payload into the text box. It returns null, leaving the box untouched, if the
     * options, map, payload or text box component is missing.
     */
    public String getSelectedPayloadPart() {
        if (selectionParts != null && selectionParts.length > 0) {
            String newPart = selectionParts[0].getLabel(); // default to first label
            if (newPart == null) return null;      
            if (_faultPayload == null) return null;            
            String newPayload = _faultPayload.get(newPart);
            if (newPayload == null) return null;
            RichInputText inText = getFaultPayloadInputText();
            if (inText == null) return null;
            inText.setValue(newPayload);
            RequestContext.getCurrentInstance().addPartialTarget(inText);
            return newPart;
        }
        return null;
    }


    /**
     * Records the resubmit action first, because the dialog's answer arrives later in
     * handleConfirmation.
     */
    public void confirmBatchResubmit(ActionEvent event) {

        _debug("----> config batch resubmit...?");
        recoveryAction = "resubmit";
        MediatorInstanceModel model = getInstanceModel();
        String validateMessage = model.validateRecovery();
        // A non-null validation message is shown as an error dialog, and no confirmation dialog
        // opens, so nothing is resubmitted.
        if (validateMessage != null) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                      validateMessage, validateMessage, false);

            return;
        } else {
            IConfirmationDlgUtil dlgUtil =
                ConfirmationDlgFactory.getConfirmationDlgUtil();
            if (dlgUtil != null) {
                SOAConfirmationData cnfData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                      "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM",
                                                                      "MEDIATOR_ENGINE_FAULTS_RESUBMIT_CONFIRM_DETAILS",
                                                                      NLSUtil.getClientLocale());
                // Points the dialog at the confirm popup inside the audit template.
                cnfData.setCompleteId("mediatorAuditTemplate:confirmPopup");
                dlgUtil.showConfirmationDlg(cnfData, MediatorAuditTrailView.BEAN_NAME);
            }
        }
    }    
    
    /**
     * Unlike resubmit, abort has no validation step before the confirmation dialog.
     */
    public void confirmAbort(ActionEvent event) {

        _debug("----> config batch resubmit...?");
        recoveryAction = "abort";
        IConfirmationDlgUtil dlgUtil =
            ConfirmationDlgFactory.getConfirmationDlgUtil();
        if (dlgUtil != null) {
            SOAConfirmationData cnfData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                  "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM",
                                                                  "MEDIATOR_ENGINE_FAULTS_ABORT_CONFIRM_DETAILS",
                                                                  NLSUtil.getClientLocale());
            cnfData.setCompleteId("mediatorAuditTemplate:confirmPopup"); // abort confirm popup in template
            dlgUtil.showConfirmationDlg(cnfData, MediatorAuditTrailView.BEAN_NAME);
        }
    }


    @Override
    public void handleConfirmation(ActionEvent event) {
        _debug("---> inside handle confirmation  method ...");
        // Only the dialog's yes button, id "sdk_cnf_yes_id", runs the recorded action; any other
        // button just clears it.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            _debug("---> confirmed ... do " + recoveryAction);
            if ("resubmit".equals(recoveryAction)) {
                _debug("----> call batchResubmit...");
                batchResubmit(event);
                _debug("---> calling refresh table on popup...after resubmit");
                // After the action the model is reloaded and the table selection is cleared, so
                // stale rows and buttons are not left active.
                refreshFaultsTable();            
            } else if ("abort".equals(recoveryAction)) {
                _debug("----> call abort...");
                abort(event);
                _debug("---> calling refresh table on popup...after abort");
                refreshFaultsTable();
            }
        }
        _debug("---> setting recovery action to null");
        // Cleared on every path so a later confirmation cannot replay an earlier action.
        recoveryAction = null;
    }  
    
    /**
     * A single selected fault goes through recover, which applies the edited payloads. Two or more
     * go to the model's batch resubmit as they are, without payload edits.
     */
    public void batchResubmit(ActionEvent event) {
        _debug("Run Resubmit.... starts...");
        // get selected faults and resubmit.
        List<MediatorFaultInfo> faults = getSelectedFaults();
        if (faults == null || faults.size() < 1) {
            return;
        }
        if (faults.size() == 1) {
            recover(faults.get(0));
            return;
        }
        MediatorInstanceModel model = getInstanceModel();
        // The model's boolean result chooses between the success and error status messages, which
        // are shown as info messages in the client locale.
        String msgId =
            model.batchResubmit(faults) ? "MEDIATOR_FAULT_RECOVER_ACTION_STATUS_SUCCESS" :
            "MEDIATOR_FAULT_RECOVER_ACTION_STATUS_ERROR";
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                     NLSUtil.getClientLocale());
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString(msgId),
                             "");
        FacesContext.getCurrentInstance().addMessage(null, message);
        _debug("Run Resubmit.... completed...");
    }

    /**
     * Recovers the fault remembered by the last single-row selection, not the current table
     * selection.
     */
    public void recover(ActionEvent event) {
        _debug("Run Recover");
        MediatorFaultInfo f = getSelectedFault();
        _debug("Current fault is " + f);
        recover(f);

    }

    /**
     * Copies every edited part from _faultPayload onto the fault before asking the model to
     * recover it. The result is reported as a success or error info message.
     */
    public void recover(MediatorFaultInfo f) {
        _debug("Run Recover fault=" + f);
        MediatorInstanceModel model = getInstanceModel();
        _debug("Current fault is " + model + ", " + f);
        _debug("\n\n\n\n\n =======================RECOVER ACTION========================");
        _debug("\t_faultPayload : " + _faultPayload); 
        _debug("===============================================\n\n\n\n\n");

        // set payloads
        Iterator itr = _faultPayload.keySet().iterator();
        while (itr.hasNext()) {
            String part = (String)itr.next();
            String payload = _faultPayload.get(part);
            // Blank part names are skipped, for example " ", so only named parts are written to
            // the fault.
            if (!"".equals(part.trim())) {
                f.setPayload(part, payload);
            }
        }
        String msgId =
            model.recover(f) ? "MEDIATOR_FAULT_RECOVER_ACTION_STATUS_SUCCESS" :
            "MEDIATOR_FAULT_RECOVER_ACTION_STATUS_ERROR";
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                     NLSUtil.getClientLocale());
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString(msgId),
                             "");
        FacesContext.getCurrentInstance().addMessage(null, message);
    }
    
    /**
     * Every selected fault is passed to the model in one call, whether one or many; an empty
     * selection does nothing.
     */
    public void abort(ActionEvent event) {
        _debug("Run Abort.... starts...");
        List<MediatorFaultInfo> faults = getSelectedFaults();
        if (faults == null || faults.size() < 1) {
            return;
        }
        
        MediatorInstanceModel model = getInstanceModel();
        String msgId =
            model.abort(faults) ? "MEDIATOR_FAULT_ABORT_ACTION_STATUS_SUCCESS" :
            "MEDIATOR_FAULT_ABORT_ACTION_STATUS_ERROR";
        ResourceBundle rb =
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                     NLSUtil.getClientLocale());
        FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_INFO, rb.getString(msgId),
                             "");
        FacesContext.getCurrentInstance().addMessage(null, message);
        _debug("Run Abort.... ends...");
    }
    
    
    /**
     * Setter bound to the payload text. With a drop-down bound, it stores the fault's own payload
     * for the current part in the map and ignores the argument. Without one, it writes the
     * argument to the fault under _cur_part.
     */
    public void setPayload(String payload) {
        MediatorFaultInfo f = getSelectedFault();
        _debug("setPayload selected fault="+f);
        if (f == null) return;
        
        RichSelectOneChoice oneChoice = getFaultVariableChoice();
        if (oneChoice != null) {
            String curPart = (String)oneChoice.getValue();  
            _debug("\n\n\n\n\n---->>>>> : " + curPart);
            _faultPayload.put(curPart, f.getPayload(curPart));
        } else {
            f.setPayload(_cur_part, payload);
        }
    }

    /**
     * Returns the selected fault's payload for the chosen part, falling back to the first option's
     * value when the drop-down has no value yet. It returns null when no fault is selected.
     */
    public String getPayload() {        
        MediatorFaultInfo f = getSelectedFault();
        _debug("getPayload selected fault=" + f);
        if (f == null) return null;
        
        RichSelectOneChoice oneChoice = getFaultVariableChoice();
        if (oneChoice != null) {
            String curPart = (String)oneChoice.getValue();  
            _debug("\n\n\n\n\n---->>>>> curPart from RichSelectOneChoice: " + curPart);
            if (curPart== null && selectionParts != null && selectionParts.length > 0) {
                curPart = (String)selectionParts[0].getValue();
                _debug("\n\n\n\n\n---->>>>> curPart from SelectItem[0] : " + curPart);
            }
            return f.getPayload(curPart);
        } else {
            return f.getPayload(_cur_part);
        }
    }

    public String getResubmitLocation() {
        MediatorFaultInfo f = getSelectedFault();
        _debug("getPayload selected fault=" + f);
        // Null when no single fault is selected.
        if (f == null) return null;
        return f.getResubmitLocation();
    }

    public String getFaultId() {
        MediatorFaultInfo f = getSelectedFault();
        _debug("getPayload selected fault=" + f);
        if (f == null) return null;
        return f.getId();
    }
    
    /**
     * Looks the table up by its absolute id in the audit template. The result is null when that
     * table is not in the current view.
     */
    private UIXTable getFaultsTable() {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot uivr = fc.getViewRoot();
        UIXTable table = 
            (UIXTable)uivr.findComponent("mediatorAuditTemplate:mediatorRecoverableFaultsTable");
        _debug("mediatorRecoverableFaultsTable =" + table);
        return table;
    }

    /**
     * Clears the selection without broadcasting an event, so table selection listeners are not
     * run.
     */
    private void deSelect() {
        UIXTable tree = getFaultsTable();
        RowKeySet selectionState = tree.getSelectedRowKeys();
        selectionState.clear();
        tree.setSelectedRowKeys(selectionState);
    }
    
    private void refreshFaultsTable() {
        // Reloading first means the table renders the model's new fault list.
        doRefresh();
        
        UIXTable table = getFaultsTable();
        
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(table);

        //deselect all the nodes in table.
        _debug("----> Now broadcast selection event");

        // The old selection is cloned and broadcast before the buttons are disabled. Both stay
        // disabled until a new selection runs selectionLsnr.
        RowKeySet selectionState = table.getSelectedRowKeys();
        if (selectionState != null) {
            RowKeySet oldSelectionState = selectionState.clone();
            selectionState.removeAll();
            table.setSelectedRowKeys(selectionState);
            SelectionEvent se =
                new SelectionEvent(oldSelectionState, selectionState, table);
            table.broadcast(se);
            
            UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();

            RichCommandButton b1 = (RichCommandButton)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoverFaultBatchResubmit");
            RichCommandButton b2 = (RichCommandButton)viewRoot.findComponent("mediatorAuditTemplate:mediatorRecoverFaultAbort");
            if (b1 != null) {
                b1.setDisabled(true);
                adfContext.addPartialTarget(b1);
            }
            if (b2 != null) {
                b2.setDisabled(true);
                adfContext.addPartialTarget(b2);
            }
        }        
    }

    public boolean isInstanceResequenced() {
        return getInstanceModel().isInstanceResequenced();
    }

    public MediatorInstanceModel getInstanceModel() {
        // The shared model of the application model registered under the Mediator instance bean
        // name, cast through Object.
        return (MediatorInstanceModel)(Object)getAppModel().getSharedModel();
    }

    public IAppModel getAppModel() {
        return AppModelUtil.getModel(MediatorInstanceModel.BEAN_NAME);
    }

    /**
     * Resolves each selected key to its row's fault in the selection's iteration order, then
     * restores the table's original row key. It returns null, not an empty list, when nothing is
     * selected.
     */
    List<MediatorFaultInfo> getSelectedFaults() {
        _debug("Run getSelectedFaults");
        UIXTable tree = getFaultsTable();

        RowKeySet selectionState = tree.getSelectedRowKeys();
        int sel = 0;

        Object node = null;
        if (selectionState != null) {
            int size = selectionState.getSize();
            _debug("MediatorAuditTrailView Current selected faults=" + size);
            if (size > 0) {
                Iterator keys = selectionState.iterator();
                ArrayList<MediatorFaultInfo> faults =
                    new ArrayList<MediatorFaultInfo>();
                Object oldKey = tree.getRowKey();
                while (keys.hasNext()) {
                    Object key = keys.next();
                    tree.setRowKey(key);
                    MediatorFaultInfo mf = (MediatorFaultInfo)tree.getRowData();
                    faults.add(mf);
                }
                tree.setRowKey(oldKey);
                return faults;
            }
        }
        return null;
    }

    public void setSelectedFault(MediatorFaultInfo fault) {
        _selectedFault = fault;
    }

    public MediatorFaultInfo getSelectedFault() {
        return _selectedFault;
    }

    /**
     * Returns a fault only when exactly one row is selected. A size of 0 or 2 gives null, which
     * callers treat as batch mode. The table's current row key is restored afterwards.
     */
    public MediatorFaultInfo getSelectedFaultFromTable(UIXTable tree,
                                                       RowKeySet selectionState) {
        if (selectionState != null) {
            int size = selectionState.getSize();
            _debug("getSelectedFaultFromTable sizes" + selectionState.size() +
                   "," + selectionState.getSize());
            if (size == 1) {
                Iterator keys = selectionState.iterator();
                Object oldKey = tree.getRowKey();

                MediatorFaultInfo ret = null;
                if (keys.hasNext()) {
                    Object key = keys.next();
                    tree.setRowKey(key);
                    ret = (MediatorFaultInfo)tree.getRowData();
                }
                tree.setRowKey(oldKey);
                return ret;
            }
        }
        return null;
    }

    public String getFaultsTabIcon() {
        List<MediatorFaultInfo> list =
            getInstanceModel().getRecoverableFaults();
        // The fault-recovery icon path is returned only when the model has at least one
        // recoverable fault; otherwise the path is the empty string.
        return list != null && !list.isEmpty() ? "/ai/sca/images/faultRecovery_tab.png" :
               ""; // recover icon
    }

    public String getFaultsTabToolTip() {
        List<MediatorFaultInfo> list =
            getInstanceModel().getRecoverableFaults();
        int count = list != null ? list.size() : 0;

        // With 3 recoverable faults the tooltip is "(3) " followed by the first message; with none
        // or a null list it is the second message alone.
        return count > 0 ?
               "(" + count + ") " +
               ResourceUtils.getAppMessage("MEDIATOR_FAULTS_TAB_TOOLTIP1",
                                           getInstanceModel().getLocale()) :
               ResourceUtils.getAppMessage("MEDIATOR_FAULTS_TAB_TOOLTIP2",
                                           getInstanceModel().getLocale());
    }

    public void setFaultPayloadInputText(RichInputText richInputText) {
        this._faultPayloadInputText = richInputText;
    }

    public RichInputText getFaultPayloadInputText() {
        return _faultPayloadInputText;
    }

    public void setFaultVariableChoice(RichSelectOneChoice richSelectOneChoice) {
        this._faultVariableChoice = richSelectOneChoice;
    }

    public RichSelectOneChoice getFaultVariableChoice() {
        return _faultVariableChoice;
    }

    public void setFaultPopup(UIXComponent popup) {
        _faultPopup = popup;
    }

    public UIXComponent getFaultPopup() {
        return _faultPopup;
    }

    public void setFaultTable(UIXComponent table) {
        _faultTable = table;
    }

    public UIXComponent getFaultTable() {
        return _faultTable;
    }

    public String getFaultTableClientId() {
        // Null until the table binding has been set.
        if (_faultTable != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            return _faultTable.getClientId(fc);
        }
        return null;
    }

    public MediatorGroup getSelectedGroup() {
        return getInstanceModel().getGroup();
    }

    public String goToFlowTrace() {
        // Resolves the navigation handler bean by its EL name and returns its outcome for this
        // instance's composite DN.
        NavigationHandler navHandler =
            (NavigationHandler)AdfUtil.resolveVariable("emai_soa_composite_nav_handler");
        return navHandler.navToFlowTrace(getAppModel(),
                                         getInstanceModel().getCompositeInstanceDN());
    }

    public void showFaultMessagePopup() {
        // Adds a client script call with the client ids of the popup and the table, so both
        // bindings must be set first. Any exception is printed and no script is added.
        try {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            AdfUtil.addScript("showFaultMessagePopup('" +
                              _faultPopup.getClientId(facesContext) + "','" +
                              _faultTable.getClientId(facesContext) + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getHeaderDesc() {
        String msgId = "MEDIATOR_INSTANCE_FAULT_HEADER";
        // Resequenced instances use their own header message key.
        if (isInstanceResequenced()) {
            msgId = "MEDIATOR_RESEQUENCE_INSTANCE_FAULT_HEADER";
        }
        return ResourceUtils.getAppMessage(msgId, getInstanceModel().getLocale());
    }

    public Locale getClientLocale() {
        return NLSUtil.getClientLocale();
    }

    public String getHelpTopicId() {
        String helpTopicId = "asintg_soa_mediatorInstance_page";
        // Resequenced instances open their own help topic.
        if (isInstanceResequenced()) {
            helpTopicId = "asintg_soa_resequenceMediatorInstance_page";
        }
        return helpTopicId;
    }
    
    
    public void _debug(String msg) {
        _sLog.debug(msg);
    }

    public void _debug(Throwable t) {
        _sLog.debug(t.getMessage(), t);
    }
}
