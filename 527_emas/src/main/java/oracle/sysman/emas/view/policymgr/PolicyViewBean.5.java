package oracle.sysman.emas.view.policymgr;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Listeners that handle the signed and encrypted message parts (headers and elements)
 * in the security assertion request dialogs.
 */
public class PolicyViewBean extends PolicyMgrViewBeanBase {


    public void editRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-edit-sign-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }


    public void editRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choice is reloaded for the namespace already in the edit fields before the temp
        // fields are cleared. Switching radios then keeps a name list that matches that namespace.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestSignHeaderNamespace());
        resetTempHdrFields();
        // After the namespace mode changes, the name mode is forced back to a new, typed name,
        // because an existing name picked under the old namespace may not exist under the new one.
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }

    public void editRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-name_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-sign-header-name_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice");
    }

    public void deleteRequestsSignHeaderDialogListener(DialogEvent event) {
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        // With no header selected, the dialog does nothing. The list, the page model and the table
        // are left as they were.
        if (headerInfo == null) {
            return;
        }
        // The header is removed from the signing list first, and then the selection and the edit
        // fields are cleared, so no edit field still refers to a removed header.
        separtsInfo.getSignSettingInfo().getHeaderList().remove(headerInfo);
        ai.setSelectedRequestSignHeaderInfo(null);
        getPageModel().resetEditRequestSignHeaderFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-sign-header-list");
        refreshRequestsSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list-toolbar");
    }

    protected void resetRequestsSignHeaderListStatus() {
        RichTable requestsSignHeaderList =
            (RichTable)findComponent("emT:msg_security_assertion_request:requests-sign-header-list");
        if (requestsSignHeaderList != null) {
            Object selectedRowKeys = requestsSignHeaderList.getSelectedRowKeys();
            // The table's existing row-key set is cleared in place when present. A fresh empty set
            // is created only when the table has none, so afterwards no row is selected.
            if (selectedRowKeys != null)
                ((RowKeySet)selectedRowKeys).clear();
            else
                selectedRowKeys = new RowKeySetImpl();
            requestsSignHeaderList.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }

    void refreshRequestsSignHeaderList() {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list");
    }

    public void requestsSignElementInfoSelectionListener(SelectionEvent selectionEvent) {
        //Check the status of the current selection
        getPageModel().isHavingSelectedRequestSignElementInfo();
        //Process the added/removed selection
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //Only consider the first selected row
        if (selectedNames != null && selectedNames.size() > 0) {
            ElementInfo info = (ElementInfo)selectedNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (ElementInfo)itr.next();
                // An element matches when its namespace is non-null and either both names are null
                // or the name and namespace are both equal. A null name on the selected row
                // therefore matches the first listed element with a null name and any non-null
                // namespace.
                if (info.getNamespace() != null &&
                    ((info.getName() == null && name == null) || (info.getName() != null && info.getName().equals(name) &&
                                                                  info.getNamespace().equals(namespace)))) {
                    ai.setSelectedRequestSignElementInfo(info);
                    getPageModel().setHavingSelectedRequestSignElementInfo(true);
                    break;
                }
            }
            // These fields are filled from the selected row's name and namespace. The value comes
            // from whichever element the loop last read, which is the matching element when the
            // loop broke on a match.
            getPageModel().setEditRequestSignElementName(trim(name));
            getPageModel().setEditRequestSignElementNamespace(trim(namespace));
            getPageModel().setEditRequestSignElementValue(trim(info.getValue()));
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");
    }

    public void addRequestsSignElementDialogListener(DialogEvent event) {
        if (event == null)
            return;
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            String name =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-name-inputText")).getValue();
            String namespace =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-element-namespace-inputText")).getValue();
            // Namespace is required and name is not. An empty or null namespace shows an error and
            // adds nothing, but the temp fields are still cleared below.
            if (namespace == null || namespace.isEmpty()) {
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            } else {
                // Request sign elements always store the value "n/a"; the dialog does not take a
                // value.
                String value = "n/a";
                AssertionInfo ai = getSelectedAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
                ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
                List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
                // A duplicate is skipped silently and the current selection is kept. A new element
                // becomes the selected one, so the edit and delete actions apply to it.
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo)) {
                    lElemInfoList.add(newElementInfo);
                    ai.setSelectedRequestSignElementInfo(newElementInfo);
                    getPageModel().setHavingSelectedRequestSignElementInfo(true);
                }
            }
        }
        resetTempFieldsToEmpty();
        refreshRequestsSignElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-element-dialog");
    }

    public void editRequestsSignElementDialogListener(DialogEvent event) {
        if (event == null)
            return;
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        List<ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        // Editing needs a selected element; without one, the method returns before reading the
        // dialog outcome.
        if (elementInfo == null) {
            return;
        }
        String yesNo = event.getOutcome().name();
        String name = null;
        String namespace = null;
        if (yesNo.equals("yes")) {
            name =
                (String)((RichOutputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-name-inputText")).getValue();
            namespace =
                (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-element-namespace-inputText")).getValue();
            if (namespace == null || namespace.isEmpty()) {
                showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            } else {
                String value = "n/a";
                // The name field in the edit dialog is output-only, so only the namespace can
                // change; if the posted name differs from the selected element's name, the method
                // returns before resetting the temp fields or refreshing the dialog.
                if (!Objects.equals(elementInfo.getName(), name))
                    return;
                else {
                    // The duplicate check runs against a copy of the element list without the
                    // element being edited, so saving an element with its own unchanged namespace
                    // is not reported as a duplicate of itself.
                    List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
                    lElemInfoListTmp.addAll(lElemInfoList);
                    lElemInfoListTmp.remove(elementInfo);
                    if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value))) {
                        elementInfo.setNamespace(namespace);
                        elementInfo.setValue(value);
                    }
                }
            }
            refreshRequestsSignElementList();
        } else {
            namespace = elementInfo.getNamespace();
            name = elementInfo.getName();
            //Reset the fields for edit dialog
            getPageModel().setEditRequestSignElementName(name);
            getPageModel().setEditRequestSignElementNamespace(namespace);
        }
        resetTempFieldsToEmpty();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-element-dialog");
    }

    public void deleteRequestsSignElementDialogListener(DialogEvent event) {
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        ElementInfo elementInfo = ai.getSelectedRequestSignElementInfo();
        if (elementInfo == null) {
            return;
        }
        // The element is removed from the signing list, and the selection, the edit fields and the
        // table status are cleared, so the toolbar no longer acts on it.
        separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
        ai.setSelectedRequestSignElementInfo(null);
        getPageModel().resetEditRequestSignElementFields();
        resetTableStatus("emT:msg_security_assertion_request:requests-sign-element-list");

        refreshRequestsSignElementList();
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list-toolbar");
    }

    void refreshRequestsSignElementList() {
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-element-list");
    }

    public void requestsEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) {
        //Process the added/removed selection
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //Only consider the first selected row
        if (selectedHeaderNames != null && selectedHeaderNames.size() > 0) {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (HeaderInfo)itr.next();
                // Header name and namespace are compared with equals on the listed header, so
                // every header in the encryption list must have a non-null name and namespace.
                if (info.getName().equals(name) && info.getNamespace().equals(namespace)) {
                    ai.setSelectedRequestEncryptHeaderInfo(info);
                    getPageModel().setHavingSelectedRequestEncryptHeaderInfo(true);
                    break;
                }
            }
            // The namespace comes from the header the loop last read. When a match was found, that
            // header's namespace equals the selected row's namespace.
            name = trim(name);
            namespace = trim(info.getNamespace());
            getPageModel().setEditRequestEncryptHeaderName(name);
            getPageModel().setEditRequestEncryptHeaderNamespace(namespace);
            // The second name and namespace fields are set to the same values as the first pair,
            // so both edit controls open on the selected header.
            getPageModel().setEditRequestEncryptHeaderName2(name);
            getPageModel().setEditRequestEncryptHeaderNamespace2(namespace);
            // The list of header names offered in the name choice is rebuilt for this namespace,
            // so the edit dialog lists the names that belong to it.
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-encrypt-header-list-toolbar");
    }

    public void addRequestsEncryptHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), new Object[] { "addRequestsEncryptHeaderDialogListener()" });
        String lnamespace = null;
        String lname = null;
        if (event == null)
            return;
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            // Namespace and name each come from the choice list or from the text field, depending
            // on which radio is set in the page model; the control that is not selected is never
            // read.
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:" + "requests-add-encrypt-header-namespace_" +
                                                                "selectOneChoice")).getValue();
            } else {
                lnamespace =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice")).getValue();
            } else {
                lname =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name-inputText")).getValue();
            }
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            // isHdrInfoValid decides both validity and duplicates against the live list. Only a
            // header that passes it is added and made the selected encrypt header.
            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname)) {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedRequestEncryptHeaderInfo(newHeaderInfo);
            }
        }
        // The temp header fields are cleared on every outcome, including "no" and an invalid
        // entry, so the next add dialog opens empty.
        resetTempHdrFields();
        refreshRequestsEncryptHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-dialog");
    }

    public void addRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-add-encrypt-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    public void addRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        resetTempHdrFields();
        // The name mode goes back to a new, typed name whenever the namespace mode switches, so
        // that a name picked from the previous namespace's list is not kept.
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    public void addRequestsEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-encrypt-header-name_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        // Switching between an existing and a new name clears only the temp name fields; the
        // chosen namespace is kept.
        resetTempHdrNameFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-encrypt-header-name_selectOneChoice");
    }

    public void editRequestsEncryptHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), new Object[] { "editRequestsEncryptHeaderDialogListener()" });
        if (event == null)
            return;
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestEncryptHeaderInfo();
        // Editing needs a selected encrypt header; without one, the method returns and no fields
        // are reset.
        if (headerInfo == null) {
            return;
        }
        String yesNo = event.getOutcome().name();
        String lnamespace = null;
        String lname = null;
        if (yesNo.equals("yes")) {
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                                "selectOneChoice")).getValue();
            } else {
                lnamespace =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname =
                    (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice")).getValue();
            } else {
                lname =
                    (String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-encrypt-header-name-inputText")).getValue();
            }
            List<HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            // The duplicate check runs against a copy without the header being edited, so saving a
            // header unchanged still passes isHdrInfoValid; the live list is never changed here.
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname)) {
                // The header object is updated in place, so the table and the selection that both
                // hold it show the change without being replaced.
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            }
            refreshRequestsEncryptHeaderList();
        } else {
            // On cancel, both pairs of edit fields and the name choice list are put back to the
            // stored header's values.
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();
            //Reset the hdr fields for edit dialog
            getPageModel().setEditRequestEncryptHeaderName(lname);
            getPageModel().setEditRequestEncryptHeaderNamespace(lnamespace);
            getPageModel().setEditRequestEncryptHeaderName2(lname);
            getPageModel().setEditRequestEncryptHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-dialog");
    }

    public void editRequestsEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_request" +
                                                                                     ":requests-edit-encrypt-header-namespace_" +
                                                                                     "selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }

    public void editRequestsEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent) {
        boolean bIsRadio1Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                   "radio1")).isSelected();
        boolean bIsRadio2Selected =
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:" + "requests-edit-encrypt-header-namespace_" +
                                                   "radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choice is refilled for the current edit namespace before the temp header fields
        // are cleared. The name radio and choice are then re-rendered.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditRequestEncryptHeaderNamespace());
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-name_selectOneChoice");
    }


}
