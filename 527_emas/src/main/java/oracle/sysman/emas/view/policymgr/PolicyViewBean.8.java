package oracle.sysman.emas.view.policymgr;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.mds.naming.DocumentName;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.ElementInfo;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyManagerModelBean;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.policymgr.SignedEncryptedPartsInfo;
import oracle.sysman.emas.pagemodel.policymgr.PolicyManagerPageModel;
import oracle.sysman.emas.pagemodel.policymgr.PolicyPageModel;
import oracle.wsm.policy.model.IAssertionTemplate;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class PolicyViewBean extends PolicyMgrViewBeanBase
{
  PolicyManagerModelBean m_policyManager = null;

  @SuppressWarnings("oracle.jdeveloper.java.redundant-cast")
  public void responsesEncryptElementInfoSelectionListener(SelectionEvent selectionEvent)
  {
    // The returned flag is discarded; this call has no effect on the logic below.
    getPageModel().isHavingSelectedResponseEncryptElementInfo();
    List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
    if (selectedNames != null && selectedNames.size() > 0)
    {
      ElementInfo info = (ElementInfo) selectedNames.get(0);
      String name = info.getName();
      String namespace = info.getNamespace();

      AssertionInfo ai = getSelectedAssertion();
      SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
      List<ElementInfo> list = separtsInfo.getEncryptionSettingInfo().getElementList();
      Iterator itr = list.iterator();
      while (itr.hasNext())
      {
        info = (ElementInfo) itr.next();

        // The outer namespace null check also guards the namespace equals call below; an entry
        // with a null namespace never matches. Two entries with null names match on name alone,
        // whatever their namespaces.
        if (info.getNamespace() != null && ((info.getName() == null && name == null) ||
                                            (info.getName() != null && info.getName().equals(name) && info.getNamespace().equals(namespace))))
        {
          // Only the first match is selected; later entries with the same name and namespace are
          // never reachable from this listener.
          ai.setSelectedResponseEncryptElementInfo(info);
          getPageModel().setHavingSelectedResponseEncryptElementInfo(true);
          break;
        }
      }
      getPageModel().setEditResponseEncryptElementName(trim(name));
      getPageModel().setEditResponseEncryptElementNamespace(trim(namespace));
      // After the loop, info is the matching entry, or the last list entry if none matched (or the
      // clicked row if the list is empty), so the value shown may not belong to the clicked row.
      getPageModel().setEditResponseEncryptElementValue(trim(info.getValue()));
    }
    addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog");
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list-toolbar");
  }

  //  doAdd operation
  public void addResponsesEncryptElementDialogListener(DialogEvent event)
  {
    if (event == null)
      return;

    // Any outcome other than "yes" skips the add but still clears the temp fields and refreshes
    // the list below.
    String yesNo = event.getOutcome().name();
    if (yesNo.equals("yes"))
    {
      String name = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-name-inputText")).getValue();
      String namespace = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-add-encrypt-element-namespace-inputText")).getValue();

      // Name may be null or empty; only the namespace is required.
      if (namespace == null || namespace.isEmpty())
      {
        showErrorMessage("REQUIRED_FIELD_EXCEPTION",
                         "REQUIRED_FIELD_EXCEPTION_DETAIL");
      }
      else
      {
        // Elements added from this dialog always carry the placeholder value "n/a".
        String value = "n/a";

        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        ElementInfo newElementInfo = new ElementInfo(name, namespace, value);
        List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
        // A duplicate is dropped without a message, and the selection stays on whatever was
        // selected before.
        if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
        {

          lElemInfoList.add(newElementInfo);
          ai.setSelectedResponseEncryptElementInfo(newElementInfo);
        }
      }
    }
    resetTempFieldsToEmpty();
    refreshResponsesEncryptElementList();
    addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-element-dialog");

  }

  /*
   * edit ElementInfo in PolicyInfo > ... > Responses > Contents to encrypt List of Elements
   */
  public void editResponsesEncryptElementDialogListener(DialogEvent event)
  {
    if (event == null)
      return;

    AssertionInfo ai = getSelectedAssertion();
    SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
    List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();

    ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
    /*
     * If elementInfo is null, we have not gone any further.
     */
    if (elementInfo == null)
      return;

    String name = null;
    String namespace = null;
    String yesNo = event.getOutcome().name();
    if (yesNo.equals("yes"))
    {
      RichOutputText nameText = (RichOutputText) findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-name-inputText");
      name = (String) nameText.getValue();
      namespace = (String) ((RichInputText) findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-element-namespace-inputText")).getValue();
      if (namespace == null || namespace.isEmpty())
      {
        showErrorMessage("REQUIRED_FIELD_EXCEPTION",
                         "REQUIRED_FIELD_EXCEPTION_DETAIL");
      }
      else
      {
        String value = "n/a";
        // The name field is read-only output text, so a mismatch means the selection changed under
        // the dialog; returning here skips the temp field reset and the partial refresh. A null
        // stored name throws here.
        if (!elementInfo.getName().equals(name))
        { // the name cannot be changed
          return;
        }

        // A copy is used so that removing the edited entry for the duplicate check leaves the real
        // list untouched; without the removal the entry would always collide with itself.
        List<ElementInfo> lElemInfoListTmp = new ArrayList<ElementInfo>();
        lElemInfoListTmp.addAll(lElemInfoList);
        // temporarily remove current elementInfo for duplication checking
        lElemInfoListTmp.remove(elementInfo);
        // If the new namespace would duplicate another entry, the edit is dropped without a
        // message.
        if (!isDuplicateElementInfo(lElemInfoListTmp, new ElementInfo(name, namespace, value)))
        {
          elementInfo.setNamespace(namespace);
          elementInfo.setValue(value);
        }
      }
      refreshResponsesEncryptElementList();
    }
    else
    {
      // on cancel, restore the edit fields from the selected element
      namespace = elementInfo.getNamespace();
      name = elementInfo.getName();
      getPageModel().setEditResponseEncryptElementName(name);
      getPageModel().setEditResponseEncryptElementNamespace(namespace);
    }
    resetTempFieldsToEmpty();
    addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-element-dialog");
  }

  /*
   * delete ElementInfo from PolicyInfo > ... > Responses > Contents to encrypt > List of Elements
   */
  public void deleteResponsesEncryptElementDialogListener(DialogEvent event)
  {
    // The dialog outcome is never read, so any close of the delete dialog removes the selected
    // element.
    AssertionInfo ai = getSelectedAssertion();
    SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();

    ElementInfo elementInfo = ai.getSelectedResponseEncryptElementInfo();
    /*
     * If elementInfo is null, we have not gone any further.
     */
    if (elementInfo == null)
      return;

    List<ElementInfo> lElemInfoList = separtsInfo.getEncryptionSettingInfo().getElementList();
    // The selection is cleared and the table's row state reset so no stale row key points at the
    // removed element.
    lElemInfoList.remove(elementInfo);
    ai.setSelectedResponseEncryptElementInfo(null);
    getPageModel().resetEditResponseEncryptElementFields();
    resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-element-list");
    refreshResponsesEncryptElementList();
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list-toolbar");
  }

  private void refreshResponsesEncryptElementList()
  {
    addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-element-list");
  }

  @SuppressWarnings("oracle.jdeveloper.java.redundant-cast")
  public void faultsInfoSelectionListener(SelectionEvent selectionEvent)
  {

    // Read before the selection is applied, so the refresh below targets the box that exists on
    // the page at the start of this request.
    boolean currentlyHasSelectedInfo = getPageModel().getHavingSelectedFaultInfo();

    List selectedFaultInfos = TableUtilBean.getSelectedRowData(selectionEvent);
    if (selectedFaultInfos != null && selectedFaultInfos.size() > 0)
    {
      SignedEncryptedPartsInfo info = (SignedEncryptedPartsInfo) selectedFaultInfos.get(0);
      String name = info.getOperationName();
      PolicyInfo pi = getSelectedPolicy();
      AssertionInfo ai = pi.getSelectedAssertion();
      List<SignedEncryptedPartsInfo> list = ai.getFaultList();
      Iterator itr = list.iterator();
      while (itr.hasNext())
      {
        info = (SignedEncryptedPartsInfo) itr.next();
        // Fault entries are matched by operation name only; the first entry with that name wins,
        // and a null operation name in the list throws.
        if (info.getOperationName().equals(name))
        {
          ai.setSelectedFaultSignedEncryptedPartsInfo(info);
          getPageModel().setHavingSelectedFaultInfo(true);
          break;
        }
      }
    }

    addPartialTarget("emT:msg_security_assertion_fault:faults-sign-enc-info-table");

    addPartialTarget("emT:msg_security_assertion_fault:faults-default-sign-option-oneChoice");

    if (currentlyHasSelectedInfo)
    {
      addPartialTarget("emT:msg_security_assertion_fault:faults-operator-details-box");
    } else {
      // the details box is not rendered yet, so refresh its parent
      addPartialTarget("emT:msg_security_assertion_fault:parent-of-faults-operator-details-box");
    }
  }

  @Override
  public PolicyManagerModelBean getPolicyManagerModel()
  {
    // The model is fetched from page flow scope once and cached for the life of this bean.
    if (m_policyManager == null)
    {
      RequestContext requestContext = RequestContext.getCurrentInstance();
      m_policyManager = (PolicyManagerModelBean) requestContext.getPageFlowScope().get("policyManager");
    }
    return m_policyManager;
  }

  public PolicyInfo getSelectedPolicy()
  {
    return getPolicyManagerModel().getSelectedPolicy();
  }

  protected AssertionInfo getSelectedAssertion()
  {
    return getSelectedPolicy().getSelectedAssertion();
  }

  @Override
  protected AssertionInfo getCurrentAssertion()
  {
    return getSelectedAssertion();
  }

  protected PolicyPageModel getPageModel()
  {
    // Looked up on every call rather than cached, so it always reflects the current view scope.
    return (PolicyPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyPageModel");
  }

  protected PolicyManagerPageModel getPolicyManagerPageModel()
  {
    return (PolicyManagerPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_PolicyManagerPageModel");
  }


  void resetTempFields()
  {
    getPageModel().resetTempFields();
  }

  void resetTempFieldsToNull()
  {
    getPageModel().setTempNamespaceField(null);
    resetTempNameFieldsToNull();
  }

  void resetTempFieldsToEmpty()
  {
    getPageModel().setTempNamespaceField("");
    resetTempNameFieldsToEmpty();
  }

  void resetTempHdrFields()
  {
    // Header namespace defaults to the WS-Addressing namespace and header names default to "*",
    // unlike the plain temp fields which reset to empty or null.
    getPageModel().setTempHdrNamespaceField("http://www.w3.org/2005/08/addressing");
    getPageModel().setTempHdrNamespaceField2("");
    resetTempHdrNameFields();
  }

  void resetTempNameFieldsToNull()
  {
    getPageModel().setTempNameField(null);
  }

  void resetTempNameFieldsToEmpty()
  {
    getPageModel().setTempNameField("");
  }

  void resetTempHdrNameFields()
  {
    getPageModel().setTempHdrNameField("*");
    getPageModel().setTempHdrNameField2("*");
  }

  void setTempHdrNamespaceNameFields(String pNamespace,
                                     String pName)
  {
    getPageModel().setTempHdrNamespaceField(pNamespace);
    getPageModel().setTempHdrNameField(pName);
    getPageModel().setTempHdrNamespaceField2(pNamespace);
    getPageModel().setTempHdrNameField2(pName);
    // The header names offered for the namespace are refreshed to match the field just set.
    PolicyMgrUtil.setHeaderNamesforSelectedNamespace(pNamespace);
  }

  void resetPageModelFlags()
  {
    RichTable configTable = (RichTable)findComponent("emT:config-table");
    if (configTable != null)
    {
      // An existing row key set is cleared in place and written back; a table with none gets an
      // empty set, so both tables end with no selected rows.
      Object selectedRowKeys = configTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet)selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      configTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }
    RichTable assertionTable = (RichTable)findComponent("emT:assertion-table");
    if (assertionTable != null)
    {
      Object selectedRowKeys = assertionTable.getSelectedRowKeys();
      if (selectedRowKeys != null)
      {
        ((RowKeySet)selectedRowKeys).clear();
      }
      else
      {
        selectedRowKeys = new RowKeySetImpl();
      }
      assertionTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
    }
  }

  public void validatePolicyName(FacesContext facesContext,
                                 UIComponent uiComponent,
                                 Object value)
  {
    if (value == null) return;
    // Trimmed first, so a name of only spaces fails the "not specified" check. A non-String value
    // throws ClassCastException.
    String policyName = ((String)value).trim();
    Object[] args = null;
    PolicyManagerModelBean model = getPolicyManagerModel();
    if (policyName == null || policyName.length() < 1)
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_IS_NOT_SPECIFIED",
                              null);
    }
    // A name ending in a path separator has an empty leaf, e.g. "a/b/" gives no policy id.
    String policyId = PolicyMgrUtil.getLeafName(policyName);
    if (policyId == null || policyId.length() < 1)
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_CANNOT_END_WITH_PATH_SEPARATOR",
                              new Object[] { policyName });
    }
    // The name is checked as an absolute document path by prefixing "/", e.g. "a/b" is tested as
    // "/a/b".
    if (!DocumentName.isValidAbsoluteDocName("/" + policyName))
    {
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_IS_NOT_VALID_DOCUMENT_NAM",
                              new Object[] { policyName });
    }
    // Runs last, so format errors are reported before the in-use check.
    if (model.isPolicyNameInUse(policyName))
    {
      args = new Object[] { policyName };
      throwValidatorException("PMR_INVALID_POLICY_NAME_EXCEPTION",
                              "PMR_POLICY_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { policyName });
    }
  }

  public void validateAssertionName(FacesContext facesContext,
                                    UIComponent uiComponent,
                                    Object value)
  {
    if (value == null)
      return;

    String assertionName = ((String) value).trim();

    if (assertionName == null || assertionName.length() < 1)
    {

      throwValidatorException("PMR_INVALID_ASSERTION_NAME_EXCEPTION",
                              "PMR_ASSERTION_NAME_IS_NOT_SPECIFIED",
                              null);
    }

    PolicyInfo pi = getSelectedPolicy();
    AssertionInfo ai = null;
    List<AssertionInfo> list = pi.getAssertionList();
    Iterator itr = list.iterator();
    boolean nameAlreadyUsed = false;
    while (itr.hasNext())
    {
      ai = (AssertionInfo) itr.next();
      // The comparison is case sensitive, unlike the config property check below; an assertion
      // with a null name throws.
      if (ai.getName().equals(assertionName))
      {
        nameAlreadyUsed = true;
        break;
      }
    }
    if (nameAlreadyUsed)
    {
      throwValidatorException("PMR_INVALID_ASSERTION_NAME_EXCEPTION",
                              "PMR_ASSERTION_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { assertionName });
    }
  }


  public void validateConfigPropertyName(FacesContext facesContext,
                                         UIComponent uiComponent,
                                         Object value)
  {
    // The property set name comes from the add dialog's field, not from the validated component; a
    // null value, or a null set name on a stored config, throws.
    String propertySetName = (String) ((RichInputText) findComponent("emT:add-property-set-name-inputText")).getValue();
    String propertyName = ((String) value).trim();

    AssertionInfo ai = getSelectedAssertion();
    ConfigPropertyInfo ci = null;
    Iterator itr = ai.getConfigs().iterator();
    boolean nameAlreadyUsed = false;
    while (itr.hasNext())
    {
      ci = (ConfigPropertyInfo) itr.next();
      // Both property name and set name are compared ignoring case, so "Foo" in set "A" clashes
      // with "foo" in set "a".
      if (ci.getPropName().equalsIgnoreCase(propertyName) && ci.getPropsetName().equalsIgnoreCase(propertySetName))
      {
        nameAlreadyUsed = true;
        break;
      }
    }
    if (nameAlreadyUsed)
    {
      throwValidatorException("PMR_INVALID_CONFIG_PROPERTY_NAME_EXCEPTION",
                              "PMR_CONFIG_PROPERTY_NAME_HAS_ALREADY_BEEN_USED",
                              new Object[] { propertyName });
    }
  }


  public void toggleDetailShowHide(ActionEvent event)
  {
    getPageModel().setShowingAdvancedFields(!getPageModel().isShowingAdvancedFields());
    addPartialTarget("emT:properties-tab");
  }
  
  public List<Item> getCompatibleTemplateNameItems()
  {
    getLogger().entering(getClass().getName(), "getCompatibleTemplateNameItems()", new Object[] {});
    List<Item> _atNames = new ArrayList<Item>();
    List<IAssertionTemplate> atList = null;
    try
    {
      // Only templates compatible with the assertion's QName and the policy's attach-to value are
      // listed.
      atList = getPolicyManagerModel().getAssertionTemplates(getSelectedAssertion().getIAssertion().getQName(), getSelectedPolicy().getAttachTo());
    }
    catch (Exception exp)
    {
      // On failure the popup is shown and an empty list is returned rather than propagating the
      // error.
      getLogger().severe(pmeBundle.getString("TMR_TEMPLATE_ACCESS_EXCEPTION"), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION_TITLE",
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION",
                                          "TMR_TEMPLATE_ACCESS_EXCEPTION_DETAIL",
                                          exp,
                                          NLSUtil.getClientLocale());
    

      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
    List<String> _nameList = new ArrayList<String>();
    if (atList != null)
    {
      for (IAssertionTemplate template: atList)
      {
        _nameList.add(template.getName());
      }
    }

    // Names are sorted before wrapping, so the items appear in natural String order, which is case
    // sensitive.
    Collections.sort(_nameList);
    for (String _name : _nameList)
    {
      Item item = new Item();
      item.setValue(_name);
      _atNames.add(item);
    }

    getLogger().exiting(getClass().getName(), "getCompatibleTemplateNameItems()");
    
    return _atNames;
  }
  
  public void showHideAdvFieldsModeChanged(ValueChangeEvent event)
  {
    addPartialTarget("emT:properties-tab");
  }

  /**
   * Default value for the applies-to choice; it is held on this bean, separate from the policy's
   * own applies-to value.
   */
  String m_appliesTo = "Service Bindings";
  String m_serviceCategory = "Service Endpoints";

  public void setAppliesTo(String strVal)
  {
    m_appliesTo = strVal;
  }

  public String getAppliesTo()
  {
    return m_appliesTo;
  }
  
  public boolean getShowApplyToCheckBoxes() 
  {
    // Compares against the policy's applies-to value, not m_appliesTo; a null policy value throws.
    return getSelectedPolicy().getAppliesTo().equals("Service Bindings");
  }

  public boolean getShowApplyToDropdown()
  {
    getSelectedPolicy();
    return true;
  }
  
  public boolean getShowAttachmentSupportComp()
  {
    boolean result = false;
    // Only the "management" and "security" categories show the component; a null category throws.
    if (getSelectedPolicy().getCategory().equals("management"))
    {
      result = true;
    }
    else if (getSelectedPolicy().getCategory().equals("security"))
    {
      result = true;
      getSelectedPolicy().getAssertionList();
    }
    return result;
  }

  public void categoryValueChanged(ValueChangeEvent event)
  {
    String newValue = (String) event.getNewValue();
    entering("categoryValueChanged(event) with new value: " + newValue);
    if (newValue != null)
    {
      // Any category change resets attach-to to "binding.any" before saving.
      getSelectedPolicy().setAttachTo("binding.any");
      try
      {
        updatePolicy(getSelectedPolicy());
      }
      catch (PolicyMgrException exp)
      {
        getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                            "PMR_CATEGORY_VALUE_CHANGE_ERROR_TITLE",
                                            exp.getMessageKey(),
                                            exp.getDetailMessageKey(),
                                            exp,
                                            NLSUtil.getClientLocale());
      

        addTargetNameTargetTypeToErrorPopupData(error);
        ErrorPopupUtil.showErrorPopup(error);
      }
      // The template names are recomputed even if the save failed, so they follow the in-memory
      // policy.
      setAssertionTemplateNames(
        getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));
      addPartialTarget("emT:createPolicy_page");
      addPartialTarget("emT:assertion-info-panel");
    }
    exiting("categoryValueChanged(event)");
  };
  public void applyToValueChanged(ValueChangeEvent event)
  {
    entering("applyToValueChanged(ValueChangeEvent event) with new value: " + (String) event.getNewValue());
    String newValue = (String) event.getNewValue();
    // Attach-to is set in memory before saving, so it stays changed even when updatePolicy fails.
    getSelectedPolicy().setAttachTo(newValue);
    try
    {
      updatePolicy(getSelectedPolicy());
    }
    catch (PolicyMgrException exp)
    {
      getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
      ErrorPopupData error = new ErrorPopupData(PME_BUNDLE,
                                          "PMR_APPLYTO_VALUE_CHANGE_ERROR_TITLE",
                                          exp.getMessageKey(),
                                          exp.getDetailMessageKey(),
                                          exp,
                                          NLSUtil.getClientLocale());
    
      addTargetNameTargetTypeToErrorPopupData(error);
      ErrorPopupUtil.showErrorPopup(error);
    }
    setAssertionTemplateNames(
      getAssertionTemplateNames(getSelectedPolicy().getCategory(), getSelectedPolicy().getAttachTo()));
    addPartialTarget("emT:assertion-info-panel");
    exiting("applyToValueChanged( event)");
  };


}
