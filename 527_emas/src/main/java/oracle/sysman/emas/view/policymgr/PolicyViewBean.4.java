package oracle.sysman.emas.view.policymgr;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionCloneException;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.HeaderInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.model.impl.AssertionBindings;
import oracle.wsm.policy.util.PolicyCloneUtil;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Backing bean for the policy edit page: assertion configuration properties, template import, and
 * the request sign-header list. It reads and writes the selected policy and assertion held by the
 * page model.
 */
public class PolicyViewBean extends PolicyMgrViewBeanBase {
    /**
     * Cache for getAssertionTemplateNames(); null means not yet computed. It is only refilled
     * after being set back to null through setAssertionTemplateNames.
     */
    List<Item> m_templateNames = null;
    /**
      * Delete selected configuration property
      */
    public void deletePropertyActionListener(DialogEvent event) {
        entering("deletePropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        // Assumes a policy and an assertion are selected; ai is also read in the catch block to
        // build the error message, so a null here would fail again while reporting.
        AssertionInfo ai = pi.getSelectedAssertion();
        try {
            ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
            if (conf != null) {
                List<ConfigPropertyInfo> list = ai.getConfigs();
                String setName = conf.getPropsetName();
                String propName = conf.getPropName();
                getLogger().info("About to remove the seleted property with set name: " + conf.getPropsetName() + " and prop name: "
                                 + conf.getPropName());
                // Builds a new list instead of removing in place, so ai gets a fresh list through
                // setConfigs. Every entry whose set name and property name both match is dropped,
                // so duplicates of the selected pair all go together.
                List<ConfigPropertyInfo> newList = new ArrayList<ConfigPropertyInfo>();
                Iterator itr = list.iterator();
                while (itr.hasNext()) {
                    // conf is reused as the loop variable; setName and propName were taken from it
                    // beforehand, which is why they are compared instead of conf itself.
                    conf = (ConfigPropertyInfo)itr.next();
                    if (!(conf.getPropsetName().equals(setName) && conf.getPropName().equals(propName))) {
                        newList.add(conf);
                    }
                }
                ai.setConfigs(newList);
                // Clears the selection so the toolbar and edit dialog don't point at a property
                // that is no longer in the list.
                ai.setSelectedConfigProperty(null);
            }

            // Deselect all before refreshing
            RichTable configTable = (RichTable)findComponent("emT:config-table");
            if (configTable != null) {
                // The page model's selection list is emptied together with the table's row keys,
                // so the two stay in step.
                getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
                Object selectedRowKeys = configTable.getSelectedRowKeys();
                if (selectedRowKeys != null) {
                    ((RowKeySet)selectedRowKeys).clear();
                } else {
                    // the table may return no row key set
                    selectedRowKeys = new RowKeySetImpl();
                }
                // Always sets a row key set back on the table, either the cleared existing one or
                // a new empty one.
                configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
            }

            addPartialTarget("emT:config-table");
            updateConfigTableToolbarState();
        } catch (Exception exp) {
            getLogger().severe("Failed in delete configure property ..", exp);

            ErrorPopupData error =
                new ErrorPopupData(PME_BUNDLE, "PMR_DELETE_PROPERTY_EXCEPTION_TITLE", "PMR_DELETE_PROPERTY_EXCEPTION",
                                   "PMR_DELETE_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());

            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_DELETE_PROPERTY_EXCEPTION");
            // The concise message takes the assertion name as its only argument, {0}.
            String concise = MessageFormat.format(tmp, new String[] { ai.getName() });
            error.setEmErrorConciseMsg(concise);
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);

        }
    }

    /*
     * Replace the binding config of the selected assertion with the default configuration from the chosen template
     */
    public void importConfigurationActionListener(DialogEvent event) throws PolicyMgrException {
        try {
            entering("importConfigurationActionListener(event)");
            PolicyManagerModelBean model = getPolicyManagerModel();
            String templateName = getSelectedPolicy().getChosenAssertionTemplateName();
            debug("Currently selected policy name: " + getSelectedPolicy().getName());
            debug("Choosen template name: " + templateName);
            AssertionTemplateInfo ati = model.getAssertionTemplateInfo(templateName);
            debug("Found correspinding Assertion Template Info: " + (ati != null));

            // Throws NullPointerException if no template has the chosen name, since ati is only
            // logged and not checked.
            IAssertion templateAssertion = ati.getIAssertionTemplate().getAssertion();
            IAssertion iac = PolicyCloneUtil.cloneAssertion(templateAssertion);
            ISimpleOracleAssertion isac = (ISimpleOracleAssertion)iac;
            // Only the first config of the cloned template is used. The template is cloned so that
            // editing the policy's assertion never changes the shared template object.
            IConfig newConfig = (IConfig)isac.getBindings().getConfigs().get(0);
            if (newConfig != null) {
                AssertionInfo ai = getSelectedAssertion();
                IAssertion ia = ai.getIAssertion();
                ISimpleOracleAssertion isa = (ISimpleOracleAssertion)ia;
                // Replaces all of the assertion's bindings with a single new binding holding just
                // that config, so any earlier configs are discarded.
                IAssertionBindings bindings = new AssertionBindings();
                bindings.addConfig(newConfig);
                isa.setBindings(bindings);
                PolicyInfo pi = getSelectedPolicy();
                // Rebuilds the policy's derived fields from the changed assertion so the config
                // table shows the imported properties.
                pi.setupFields();
                addPartialTarget("emT:config-table");
            }
        } catch (PolicyModelException exp) {
            String errMsg = getLocalizedErrorMessage("PMR_ASSERTION_CLONE_EXCEPTION_DETAIL");
            errMsg =
                    MessageFormat.format(errMsg, new Object[] { exp.getLocalizedMessage(AdfUtil.getClientLocale()) });
            getLogger().severe(errMsg, exp);
            // A model failure during cloning is rethrown as AssertionCloneException with a
            // localized detail message, while PolicyMgrException below is shown in an error popup
            // instead.
            throw new AssertionCloneException(errMsg, exp);
        } catch (PolicyMgrException exp ) {
            getLogger().severe(super.pmeBundle.getString(exp.getMessageKey()), exp);
            ErrorPopupData error =
                            new ErrorPopupData(PME_BUNDLE, "PMR_CONFIGURATION_IMPORT_ERROR_TITLE", exp.getMessageKey(),
                                               exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
            addTargetNameTargetTypeToErrorPopupData(error);
            ErrorPopupUtil.showErrorPopup(error);
        }
    }

    /**
     * Finds the selected row by matching set name and property name, and copies its trimmed fields
     * into the edit-dialog fields of the page model.
     */
    public void propertySelectionListener(SelectionEvent selectionEvent) {

        List selectedProperties = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedProperties != null) && (selectedProperties.size() > 0)) {
            // Only the first selected row is used, even when several are selected.
            ConfigPropertyInfo conf = (ConfigPropertyInfo)selectedProperties.get(0);
            String propsetName = conf.getPropsetName();
            String propName = conf.getPropName();
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo ai = pi.getSelectedAssertion();

            List<ConfigPropertyInfo> list = ai.getConfigs();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                conf = (ConfigPropertyInfo)itr.next();
                if (conf.getPropsetName().equals(propsetName) && conf.getPropName().equals(propName)) {
                    ai.setSelectedConfigProperty(conf);
                    break;
                }
            }

            // If no entry matched, the selected property from earlier stays in place and its
            // values fill the dialog; with no earlier selection this throws.
            getPageModel().setEditPropsetName(trim(ai.getSelectedConfigProperty().getPropsetName()));
            getPageModel().setEditPropName(trim(ai.getSelectedConfigProperty().getPropName()));
            getPageModel().setEditPropDesc(trim(ai.getSelectedConfigProperty().getPropDesc()));
            getPageModel().setEditPropValue(trim(ai.getSelectedConfigProperty().getValue()));
            getPageModel().setEditPropDefault(trim(ai.getSelectedConfigProperty().getDefaultValue()));
            getPageModel().setEditPropContentType(trim(ai.getSelectedConfigProperty().getContentType()));
            getPageModel().setSelectedConfigProperties(selectedProperties);

        } else {
            // With nothing selected, the edit fields are blanked. Content type is not reset here,
            // so it keeps its last value.
            getPageModel().setSelectedConfigProperties(new ArrayList<ConfigPropertyInfo>());
            getPageModel().setEditPropsetName("");
            getPageModel().setEditPropName("");
            getPageModel().setEditPropDesc("");
            getPageModel().setEditPropValue("");
            getPageModel().setEditPropDefault("");
        }

        addPartialTarget("emT:edit-property-dialog");
        updateConfigTableToolbarState();

    }

    protected void updateConfigTableToolbarState() {
        addPartialTarget("emT:config-table-toolbar");
        addPartialTarget("emT:config-table-toolbar-btn-delete");
        addPartialTarget("emT:config-table-toolbar-btn-edit");
        addPartialTarget("emT:edit-property-dialog");
    }

    public boolean isNullSelectedAssertion() {
        return getSelectedAssertion() == null;
    }

    /**
     * Returns false when there is no selected assertion, so the result is true only for an
     * assertion that exists and has no selected property.
     */
    public boolean isNullSelectedConfigProperty() {

        if (isNullSelectedAssertion()) {
            return false;
        } else {
            return (getSelectedAssertion().getSelectedConfigProperty() == null);
        }
    }

    /**
     * This function returns the names of all assertion templates which
     * have same category and attach-to as the selected policy.
     * The list is computed once and then cached.
     */
    public List<Item> getAssertionTemplateNames() {
        if(m_templateNames == null) {
            // The filter uses the policy's category and attach-to as they are on the first call;
            // later changes are not seen while the cache is set.
            setAssertionTemplateNames(getAssertionTemplateNames(getSelectedPolicy().getCategory(),
                                                                getSelectedPolicy().getAttachTo()));
        }
        return m_templateNames;
    }
 
    public void setAssertionTemplateNames(List<Item> itemList) {
        m_templateNames = itemList;
    }

    /**
     * Returns template names as value/label Items, sorted. An empty list is returned for the
     * addressing and mtom categories, and also when the templates can't be loaded (the error is
     * only logged).
     */
    List<Item> getAssertionTemplateNames(String category, String attachTo) {
        List<Item> resultList = new ArrayList<Item>();
        PolicyManagerModelBean model = getPolicyManagerModel();
        try {
            List<IAssertionTemplate> templates = model.getAssertionTemplates(attachTo);
            // categories addressing and mtom yield no template names

            if(!category.equalsIgnoreCase("addressing") && !category.equalsIgnoreCase("mtom")) {
                if(category.equalsIgnoreCase("security")) {
                    for (IAssertionTemplate t : templates) {
                        if(t.getCategory().equalsIgnoreCase("security")) {
                            // Security templates match on the same attach-to, on "generic", or on
                            // "binding.any" when attachTo contains "binding". For example,
                            // attachTo "binding.server" matches binding.any templates.
                            if (t.getAttachTo().equalsIgnoreCase(attachTo)||
                                   t.getAttachTo().equalsIgnoreCase ("generic") ||
                                   (t.getAttachTo().equalsIgnoreCase ("binding.any") && (attachTo.contains("binding")))) {
                                Item item = new Item(t.getName(), t.getName());
                                resultList.add(item);
                            }
                        }
                    }
                } else {
                    for (IAssertionTemplate t : templates) {
                        // Other categories match on the same category and either the same
                        // attach-to or "generic"; binding.any is not accepted here.
                        if(t.getCategory().equalsIgnoreCase(category) &&
                           (t.getAttachTo().equalsIgnoreCase(attachTo)||
                            t.getAttachTo().equalsIgnoreCase ("generic")) ) {
                            Item item = new Item(t.getName(), t.getName());
                            resultList.add(item);
                        }
                    }
                }
            }
        } catch (PolicyMgrException exp) {
            getLogger().severe(super.pmeBundle.getString(exp.getMessageKey()), exp);
        }
        // Relies on Item being Comparable.
        Collections.sort(resultList);
        return resultList;
    }

    public boolean getIsAssertionTemplateNamesEmpty() {
        return getAssertionTemplateNames().isEmpty();
    }

    public void requestsInfoSelectionListener(SelectionEvent selectionEvent) {
        // Taken before the selection is applied: the details box is only refreshed on its own when
        // it already existed, otherwise its parent is refreshed so the box can be rendered for the
        // first time.
        boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedRequestInfo();
        List selectedRequestInfos = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedRequestInfos != null) && (selectedRequestInfos.size() > 0)) {
            SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo)selectedRequestInfos.get(0);
            String name = info.getOperationName();
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo ai = pi.getSelectedAssertion();

            List<SignedEncryptedPartsInfo> list = ai.getRequestList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (SignedEncryptedPartsInfo)itr.next();
                // Rows are matched by operation name alone; the first match wins.
                if (info.getOperationName().equals(name)) {
                    ai.setSelectedRequestSignedEncryptedPartsInfo(info);
                    getPageModel().setHavingSelectedRequestInfo(true);
                    break;
                }
            }

        }
        addPartialTarget(
                         "emT:msg_security_assertion_request:requests-sign-enc-info-table");
        addPartialTarget(
                         "emT:msg_security_assertion_request:requests-default-sign-option-oneChoice");

        if (currentlyHasSelectedInfo) {
            addPartialTarget(
                             "emT:msg_security_assertion_request:requests-operator-details-box");
        } else {
            addPartialTarget(
                             "emT:msg_security_assertion_request:parent-of-requests-operator-details-box");

        }
    }

    public void requestsSignHeaderInfoSelectionListener(SelectionEvent selectionEvent) {

        // The return value is ignored.
        getPageModel().isHavingSelectedRequestSignHeaderInfo();
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        if ((selectedHeaderNames != null) && (selectedHeaderNames.size() > 0)) {
            HeaderInfo info = (HeaderInfo)selectedHeaderNames.get(0);
            String name = info.getName();
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = this.getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> list = separtsInfo.getSignSettingInfo().getHeaderList();
            Iterator itr = list.iterator();
            while (itr.hasNext()) {
                info = (HeaderInfo)itr.next();
                // Matches on name and namespace. If nothing matches, info ends up as the last list
                // entry, and that entry's namespace is used below.
                if (info.getName().equals(name) && info.getNamespace().equals(namespace)) {
                    ai.setSelectedRequestSignHeaderInfo(info);
                    getPageModel().setHavingSelectedRequestSignHeaderInfo(true);
                    break;
                }
            }

            // The name comes from the clicked row, but namespace is read again from info after the
            // loop, so the two can come from different headers when no match is found.
            name = trim(name);
            namespace = trim(info.getNamespace());

            getPageModel().setEditRequestSignHeaderName(name);
            getPageModel().setEditRequestSignHeaderNamespace(namespace);
            //set up values for new header name and namespace fields
            //so that new to-be-added header can different default
            getPageModel().setEditRequestSignHeaderName2(name);
            getPageModel().setEditRequestSignHeaderNamespace2(namespace);
            // Loads the header name choices that belong to this namespace for the dialogs.
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace );
        }
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog");
        addPartialTarget("emT:msg_security_assertion_request:requests-sign-header-list-toolbar");
    }

    public void addRequestsSignHeaderDialogListener(DialogEvent event){
        getLogger().info(this.getClass().getName(), "addRequestsSignHeaderDialogListener()");
        String lnamespace=null;
        String lname=null;
        if (event == null){
            return;
        }
        // Only the "yes" outcome adds a header; any other outcome just resets the temporary fields
        // and refreshes the list.
        String yesNo = event.getOutcome().name();
        if (yesNo.equals("yes")) {
            // Each value is read from the choice list or the free-text field, depending on which
            // radio button the page model says is selected.
            if (getPageModel().isSelectedExistingNamespace()) {
                lnamespace=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice")).getValue();
            } else {
                lnamespace=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace-inputText")).getValue();
            }
            if (getPageModel().isSelectedExistingName()) {
                lname=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice")).getValue();
            } else {
                lname=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name-inputText")).getValue();
            }

            AssertionInfo ai = this.getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo =  this.getSelectedRequestSignedEncryptedPartsInfo();
            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            // The new header is added only if isHdrInfoValid accepts it against the current list.
            // It becomes the selected header and is added straight into the shared list.
            if ( this.isHdrInfoValid(lHdrInfoList, lnamespace, lname)) {
                HeaderInfo newHeaderInfo = new HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);
                ai.setSelectedRequestSignHeaderInfo(newHeaderInfo);
            }
        }
        this.resetTempHdrFields();
        this.refreshRequestsSignHeaderList();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-dialog");
    }

    public void addRequestsSignHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent){
        RichSelectOneChoice lSelectOneChoice=(RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    public void hdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        // Switching the namespace radio also clears the temporary fields and falls back to a new
        // name, because names chosen before may not exist under the other namespace.
        this.resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
    }

    public void addRequestsSignHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        // Both radio states are read and stored separately, so the page model mirrors exactly what
        // the two buttons show.
        boolean bIsRadio1Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio1")).isSelected();
        boolean bIsRadio2Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-namespace_radio2")).isSelected();
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        this.resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1");
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    public void addRequestsSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        boolean bIsRadio1Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio1")).isSelected();
        boolean bIsRadio2Selected=((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_request:requests-add-sign-header-name_radio2")).isSelected();
        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        this.resetTempHdrNameFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-add-sign-header-name_selectOneChoice");
    }

    public void hdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent){
        this.resetTempNameFieldsToEmpty();
    }


    public void editRequestsSignHeaderDialogListener(DialogEvent event) {
        getLogger().info(this.getClass().getName(), "editRequestsSignHeaderDialogListener()");
        if (event == null) {
            return;
        }
        AssertionInfo ai = this.getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = this.getSelectedRequestSignedEncryptedPartsInfo();
        HeaderInfo headerInfo = ai.getSelectedRequestSignHeaderInfo();
        // Editing needs a selected header; without one the event is ignored and the fields are not
        // reset.
        if (headerInfo == null) {
            return;
        }

        String yesNo = event.getOutcome().name();
        String lnamespace=null;
        String lname=null;
        if (yesNo.equals("yes")) {
            if(getPageModel().isSelectedExistingNamespace()){
                lnamespace=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace_selectOneChoice")).getValue();
            } else {
                lnamespace=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-namespace-inputText")).getValue();
            }
            if(getPageModel().isSelectedExistingName()){
                lname=(String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name_selectOneChoice")).getValue();
            } else {
                lname=(String)((RichInputText)findComponent("emT:msg_security_assertion_request:requests-edit-sign-header-name-inputText")).getValue();
            }

            List<HeaderInfo> lHdrInfoList = separtsInfo.getSignSettingInfo().getHeaderList();
            // Validates against a copy without the edited header, so keeping its own name and
            // namespace isn't rejected as a duplicate.
            List<HeaderInfo> lHdrInfoListTmp = new ArrayList<HeaderInfo>();
            lHdrInfoListTmp.addAll(lHdrInfoList);
            lHdrInfoListTmp.remove(headerInfo);
            if ( this.isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname) ) {
                // The header is changed in place, so the change is seen through every reference to
                // it.
                headerInfo.setNamespace(lnamespace);
                headerInfo.setName(lname);
            }
            this.refreshRequestsSignHeaderList();
        } else {
            // On cancel, the dialog fields are restored from the header's stored values so that
            // reopening the dialog shows them unchanged.
            lnamespace = headerInfo.getNamespace();
            lname = headerInfo.getName();

            getPageModel().setEditRequestSignHeaderName(lname);
            getPageModel().setEditRequestSignHeaderNamespace(lnamespace);
            //set up values for new header name and namespace fields
            //so that new to-be-added header can different default
            getPageModel().setEditRequestSignHeaderName2(lname);
            getPageModel().setEditRequestSignHeaderNamespace2(lnamespace);
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
        }
        this.resetTempHdrFields();
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-sign-header-dialog");
    }

}
