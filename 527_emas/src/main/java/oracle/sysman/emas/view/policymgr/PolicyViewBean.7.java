package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.faces.event.ValueChangeEvent;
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

public class PolicyViewBean extends PolicyMgrViewBeanBase
{
    /**
     * handle the value changed event of the existing Name radio button
     * for edit header sign setting of SOAP response 
     * @param valueChangeEvent
     */
    public void editResponsesSignHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        // The two radios are read separately rather than one being taken as the other's negation,
        // so the page model stores exactly what the page shows, including when neither or both are
        // selected.
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-sign-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        
        // The name drop-down is re-rendered so it can enable or disable to match the radio the
        // user picked.
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-header-name_selectOneChoice"); 
    }    
    
    /**
     * handle the delete SOAP response sign header table toolbar delete button event
     * @param event
     */
    public void deleteResponsesSignHeaderDialogListener(DialogEvent event) 
    {
        AssertionInfo                           ai             = getSelectedAssertion();
        SignedEncryptedPartsInfo                separtsInfo    = getSelectedResponseSignedEncryptedPartsInfo();
        // The selection holds the stored entry, so remove() drops that very object from the header
        // list.
        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo = ai.getSelectedResponseSignHeaderInfo();        
        
        // Delete does nothing without a selection; the table and toolbar are not refreshed in that
        // case.
        if (headerInfo == null)
            return;
        
        // remove the header
        separtsInfo.getSignSettingInfo().getHeaderList().remove(headerInfo);
        
        // set selected response SOAP sign header info to null
        ai.setSelectedResponseSignHeaderInfo(null);                              
        
        /* clean the edit fields */
        getPageModel().resetEditResponseSignHeaderFields();
        
        /* clear the selection of response sign header list */
        resetTableStatus("emT:msg_security_assertion_response:responses-sign-header-list");
        
        /* refresh the response sign header list */
        refreshResponsesSignHeaderList();
        
        // The toolbar is re-rendered so that buttons needing a selection show again as disabled.
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list-toolbar");        
    }    
    
    /**
     * refresh SOAP response sign header info table
     */
    private void refreshResponsesSignHeaderList() 
    {
        // Refresh here only marks the table for partial re-render; the row data comes from the
        // list changed in place.
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-header-list");
    }
 
    /**
     * handle the response signed element Info list selection event
     * @param selectionEvent
     */
    public void responsesSignElementInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        getPageModel().isHavingSelectedResponseSignElementInfo();

        //all selected elements
        List selectedNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //selected one element information of selected elements 
        //only select one element info 
        if ((selectedNames != null) && (selectedNames.size() > 0))
        {
            // Only the first selected row is used, even when the table reports several.
            oracle.sysman.emas.model.policymgr.ElementInfo info = (oracle.sysman.emas.model.policymgr.ElementInfo)selectedNames.get(0);

            String name = info.getName(); 
            String namespace = info.getNamespace();
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();   
            List<oracle.sysman.emas.model.policymgr.ElementInfo> list = separtsInfo.getSignSettingInfo().getElementList();
            for (Iterator itr = list.iterator(); itr.hasNext(); )
            {
                info = (oracle.sysman.emas.model.policymgr.ElementInfo)itr.next();
                // A stored entry matches only when its namespace is non-null. When both names are
                // null it matches whatever its namespace is; otherwise both name and namespace
                // must be equal. The first match wins.
                if ((info.getNamespace() != null) && 
                    (((info.getName() == null) && (name == null)) ||
                    ((info.getName() != null) && info.getName().equals(name) && info.getNamespace().equals(namespace))))
                {
                    // The selection points at the stored list entry, not the table row object, so
                    // later edits and deletes change the list itself.
                    ai.setSelectedResponseSignElementInfo(info);
                    // set flag true if having selected element info
                    getPageModel().setHavingSelectedResponseSignElementInfo(true);
                    break;
                }
            }
            
            /* edit response signed element  fields */
            getPageModel().setEditResponseSignElementName(trim(name));
            // info is the matched entry, or the last entry iterated when none matched. If the list
            // is empty it is still the selected row.
            getPageModel().setEditResponseSignElementNamespace(trim(info.getNamespace())); 
            getPageModel().setEditResponseSignElementValue(trim(info.getValue()));            
        }        

        // The edit dialog and the toolbar are re-rendered so that the fields and the button states
        // follow the new selection.
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");
    }
    
    /**
     * handle the add SOAP response sign Element table toolbar "add" button event
     * @param event
     */
    public void addResponsesSignElementDialogListener(DialogEvent event) 
    {    
        if (event == null) 
        {
            return;
        }
        
        String                        yesNo;   
        
        yesNo = event.getOutcome().name();

        // Anything other than "yes" discards the input, but the temporary fields are still cleared
        // below.
        if (yesNo.equals("yes")) 
        {
            // get input text name 
            String name = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-name-inputText")).getValue();
            // get the value of namespace
            String namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-sign-element-namespace-inputText")).getValue();
            
            //check for namespace must and should not be empty
            if ((namespace == null) || (namespace.isEmpty()))
            {
            	// Namespace is required and name is not, so an element with a null or empty name
            	// can be added.
            	showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            else
            {
                /*make the value of cipher key to n/a*/
                String value = "n/a";
                // Nothing is added when validation fails; control falls through to the shared
                // cleanup below.
                AssertionInfo ai = getSelectedAssertion();
                SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
                
                // create the new element info
                oracle.sysman.emas.model.policymgr.ElementInfo newElementInfo = new oracle.sysman.emas.model.policymgr.ElementInfo(name, namespace, value);
                
                // The list is changed in place, so the add goes straight into the selected
                // assertion's sign settings.
                List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();
                // check for  duplicate element
                if (!isDuplicateElementInfo(lElemInfoList, newElementInfo))
                {
                    // add to list
                    lElemInfoList.add(newElementInfo);
                    // The new element becomes the selection only when it was actually added. A
                    // duplicate is dropped with no change to the selection.
                    ai.setSelectedResponseSignElementInfo(newElementInfo);                    
                }
            }
    
        }

        /* reset temporary fields to empty value */
        resetTempFieldsToEmpty();
        // The table is refreshed whatever the outcome, so a cancelled dialog also redraws the
        // list.
        refreshResponsesSignElementList();                
        addPartialTarget("emT:msg_security_assertion_response:responses-add-sign-element-dialog");            
    }    

    
    /**
     * handle the edit SOAP response sign element table toolbar "edit" button event
     * @param event
     */
    public void editResponsesSignElementDialogListener(DialogEvent event) 
    {
        if (event == null) 
        {
            return;
        }
        
        AssertionInfo ai = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
        List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoList = separtsInfo.getSignSettingInfo().getElementList();

        // Without a current selection there is nothing to edit, and the dialog is left as it is.
        oracle.sysman.emas.model.policymgr.ElementInfo elementInfo = ai.getSelectedResponseSignElementInfo();
        if (elementInfo == null) return;    
        
        String                        yesNo;
        String                  name = null;
        String                  namespace = null;        
        
        yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            // get inputText name
            name = (String)((RichOutputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-name-inputText")).getValue();
            //get inputText namespace which allow user to update
            namespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-sign-element-namespace-inputText")).getValue(); 
            //check for namespace should not be empty
            if ((namespace == null) || (namespace.isEmpty()))
            {
            	showErrorMessage("REQUIRED_FIELD_EXCEPTION", "REQUIRED_FIELD_EXCEPTION_DETAIL");
            }
            else
            {
                /*make the value of cipher key to n/a*/
                String value = "n/a"; 
                /*
                 * the name cannot be changed; stop if it differs
                 */
                if (!elementInfo.getName().equals(name))
                {
                    // Returning here skips the cleanup and the refresh below, so the temporary
                    // fields keep their values.
                    return;
                }
    
                // check duplicate
                // a)search the list to check duplicate
                List<oracle.sysman.emas.model.policymgr.ElementInfo> lElemInfoListTmp = new ArrayList<oracle.sysman.emas.model.policymgr.ElementInfo>();
                // The duplicate check runs against a copy with the edited entry removed. Keeping
                // an entry's own namespace is therefore not counted as a duplicate of itself.
                lElemInfoListTmp.addAll(lElemInfoList);
                lElemInfoListTmp.remove(elementInfo);       

                if (!isDuplicateElementInfo(lElemInfoListTmp, new oracle.sysman.emas.model.policymgr.ElementInfo(name, namespace, value)))
                {                    
                    /* set namespace and value */
                    elementInfo.setNamespace(namespace);
                    // Only namespace and value change. The same object stays in the list and stays
                    // selected.
                    elementInfo.setValue(value);                   
                }
            }    
            // Refresh runs on "yes" even when validation failed, so the table always shows the
            // stored state.
            refreshResponsesSignElementList();        
        }
        else
        {
            /* use previous element information */
            namespace = elementInfo.getNamespace();
            // On cancel the dialog fields are put back to the stored values, so edits that were
            // not saved do not show the next time it opens.
            name =  elementInfo.getName();
            /* set name and namespace */            
            getPageModel().setEditResponseSignElementName(name);
            getPageModel().setEditResponseSignElementNamespace(namespace);
            
        }

        /* reset temporary fields to empty value */
        resetTempFieldsToEmpty();

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-sign-element-dialog");      
    }        
    
    /**
     * handle the delete SOAP response sign element table toolbar "delete" button event
     * @param event
     */
    public void deleteResponsesSignElementDialogListener(DialogEvent event)
    {
	    AssertionInfo                       ai          = getSelectedAssertion();
	    SignedEncryptedPartsInfo            separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
	    oracle.sysman.emas.model.policymgr.ElementInfo elementInfo  = ai.getSelectedResponseSignElementInfo();

	    // Delete does nothing without a selection; the table and toolbar are not refreshed in that
	    // case.
	    if (elementInfo == null)
	    {
	        return;
	    }

	    // remove the element
	    separtsInfo.getSignSettingInfo().getElementList().remove(elementInfo);
	    // set selected response SOAP sign element info to null
	    ai.setSelectedResponseSignElementInfo(null);
	    /* clean the edit fields */
	    getPageModel().resetEditResponseSignElementFields();
	    /* clear the selection of response sign element list */
	    resetTableStatus("emT:msg_security_assertion_response:responses-sign-element-list");

	    /* refresh the response sign element list */
	    refreshResponsesSignElementList();            

	    // The toolbar is re-rendered so that buttons needing a selection show again as disabled.
	    addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list-toolbar");        
    }

    /**
     * refresh SOAP response sign element info table
     */
    private void refreshResponsesSignElementList() 
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-sign-element-list");
    }
        
    
    /**
     * handle the response encrypt header Info list selection event
     * @param selectionEvent
     */
    public void responsesEncryptHeaderInfoSelectionListener(SelectionEvent selectionEvent) 
    {
        //all selected headers
        List selectedHeaderNames = TableUtilBean.getSelectedRowData(selectionEvent);
        //selected one header information of selected headers 
        //only select one header info 
        if ((selectedHeaderNames != null) && (selectedHeaderNames.size() > 0))
        {
            // Only the first selected row is used, even when the table reports several.
            oracle.sysman.emas.model.policymgr.HeaderInfo info = (oracle.sysman.emas.model.policymgr.HeaderInfo)selectedHeaderNames.get(0);
            
            //get item's name
            String name        = info.getName();
            //get namespace name
            String namespace   = info.getNamespace();
            
            AssertionInfo ai            = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();   

            //get list of response encrypted header information
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> list = separtsInfo.getEncryptionSettingInfo().getHeaderList();
            for (Iterator itr = list.iterator(); itr.hasNext(); )
            {
                info = (oracle.sysman.emas.model.policymgr.HeaderInfo)itr.next();
                // Name and namespace must both be equal. The first matching entry becomes the
                // selection.
                if ((info.getName().equals(name)) && (info.getNamespace().equals(namespace)))
                {
                    ai.setSelectedResponseEncryptHeaderInfo(info);
                   
                    // set flag true if having selected headerinfo
                    getPageModel().setHavingSelectedResponseEncryptHeaderInfo(true);
                    break;
                }
            }
        
            /* trim name and namespace */
            name = trim(name);
            namespace = trim(info.getNamespace());
        
            /* edit response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName(name);
            // The same trimmed values go into both sets of edit fields, because the edit dialog
            // offers both a drop-down path and a free-text path.
            getPageModel().setEditResponseEncryptHeaderNamespace(namespace);
        
            /* edit 2 - response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName2(name);
            // The header-name choices are reloaded for this namespace, so the "existing name"
            // drop-down lists names that belong to it.
            getPageModel().setEditResponseEncryptHeaderNamespace2(namespace);
            /* namespaces */
            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(namespace);
  
        }        

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-dialog");
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");
    }
    
    /**
     * handle the add SOAP response encrypt Header table toolbar "add" button event 
     * @param event
     */
    public void addResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {    
        getLogger().info(this.getClass().getName(), new Object[]{"addResponsesEncryptHeaderDialogListener()"});

        if (event == null) 
        {
            return;
        }
        
        String                  yesNo;
        /*
         * Initialize the name and namespace 
         * variables
         */
        String lnamespace = null;
        String lname = null;

        yesNo = event.getOutcome().name();
        
        // Assigned only when the header is valid and added.
        HeaderInfo newHeaderInfo;
        
        if (yesNo.equals("yes")) 
        {
            /* get input text namespace - a) existing namespace */
            if (getPageModel().isSelectedExistingNamespace())
            {
                // Where the namespace comes from depends on the radio state in the page model: the
                // drop-down when "existing" is chosen, the text field otherwise.
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice")).getValue();
            }
            else
            {   // b) new namespace                             
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace-inputText")).getValue();
            }                
            /* get input text name - a) existing name */
            if (getPageModel().isSelectedExistingName())
            {
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice")).getValue();
                
            }
            else {
                /* b) new name */
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name-inputText")).getValue();             
            }
            
            // check duplicate
            AssertionInfo ai = getSelectedAssertion();
            SignedEncryptedPartsInfo separtsInfo = getSelectedResponseSignedEncryptedPartsInfo();
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();

            // isHdrInfoValid decides both whether the input is acceptable and whether it is a
            // duplicate of the current list.
            if (isHdrInfoValid(lHdrInfoList, lnamespace, lname))
            {
                newHeaderInfo = new oracle.sysman.emas.model.policymgr.HeaderInfo(lname, lnamespace);
                lHdrInfoList.add(newHeaderInfo);            
                // The new header becomes the selection only when it was actually added.
                ai.setSelectedResponseEncryptHeaderInfo(newHeaderInfo);            
            }
        }

        /* reset temporary fields to empty value */
        resetTempHdrFields();
                        
        refreshResponsesEncryptHeaderList();                
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-dialog");        
    }    

  
    /**
     * handle the new/existing response namespace drop down change event
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_selectOneChoice");
        // The name drop-down depends on the chosen namespace, so its choices are reloaded and it
        // is re-rendered.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());   
        
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice");
    }

    
    /**
     * handle the existing/new response namespace  radio button status change
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-namespace_radio2")).isSelected();

        // Both flags are set from their own radios instead of one being derived from the other.
        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // Switching between namespace modes clears the entered header values and forces "new name"
        // mode, because existing names belong to a namespace that may no longer apply.
        resetTempHdrFields();
        getPageModel().setSelectedNewName(true);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1"); 
        addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice"); 
    }       

    
    /**
     * handle the existing/new name radio button value changed event
     * @param valueChangeEvent
     */
    public void addResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-add-encrypt-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        getPageModel().setSelectedNewName(bIsRadio2Selected);
        // Only the name fields are cleared here; the chosen namespace stays.
        resetTempHdrNameFields();

         addPartialTarget("emT:msg_security_assertion_response:responses-add-encrypt-header-name_selectOneChoice"); 
    }
  
    
    /**
     * handle the edit SOAP response encrypted header table toolbar "edit" button event
     * @param event
     */
    public void editResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {
        getLogger().info(this.getClass().getName(), new Object[]{"editResponsesEncryptHeaderDialogListener()"});
        
        if (event == null) 
        {
            return;
        }
        
        /* get selected assertion */
        AssertionInfo ai                                               = getSelectedAssertion();        

        /* get signed encrypted parts */
        SignedEncryptedPartsInfo separtsInfo                           = getSelectedResponseSignedEncryptedPartsInfo();
        
        // Without a current selection there is nothing to edit, and the dialog is left as it is.
        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo      = ai.getSelectedResponseEncryptHeaderInfo();
        if (headerInfo == null)
            return;   
        
        String                  yesNo;
        String                  lnamespace = null;
        String lname;
                        
        //check if 'yes' button is pressed
        yesNo = event.getOutcome().name();

        if (yesNo.equals("yes")) 
        {
            /* get input text namespace - a) existing namespace */
            if (getPageModel().isSelectedExistingNamespace())
            {
                lnamespace = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice")).getValue();
            }
            else
            {   // b) new namespace                             
                lnamespace = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace-inputText")).getValue();
            }                
            /* get input text name - a) existing name */
            if (getPageModel().isSelectedExistingName())
            {
                lname = (String)((RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice")).getValue();                
            }
            else {
                /* b) new name */
                lname = (String)((RichInputText)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name-inputText")).getValue();             
            }
            
            // check duplicate
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoList = separtsInfo.getEncryptionSettingInfo().getHeaderList();            
          
            List<oracle.sysman.emas.model.policymgr.HeaderInfo> lHdrInfoListTmp = new ArrayList<oracle.sysman.emas.model.policymgr.HeaderInfo>();
            // The validity check runs against a copy with the edited header removed, so saving the
            // header unchanged is not seen as a duplicate of itself.
            lHdrInfoListTmp.addAll(lHdrInfoList);

            lHdrInfoListTmp.remove(headerInfo);                    
            if (isHdrInfoValid(lHdrInfoListTmp, lnamespace, lname))
            {                    
                // edit the existing one
                headerInfo.setNamespace(lnamespace);
                // The stored header object is changed in place, so it stays selected and in the
                // same place in the list.
                headerInfo.setName(lname);
            }          
            refreshResponsesEncryptHeaderList();            
        }
        else
        {
            /* use previous header information */
            lnamespace  = headerInfo.getNamespace();
            // On cancel both sets of edit fields and the namespace's name list are put back to the
            // stored header.
            lname       = headerInfo.getName(); 
            
            /* edit response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName(lname);            
            getPageModel().setEditResponseEncryptHeaderNamespace(lnamespace);
        
            /* edit 2 - response encrypt header fields */
            getPageModel().setEditResponseEncryptHeaderName2(lname);
            getPageModel().setEditResponseEncryptHeaderNamespace2(lnamespace);

            PolicyMgrUtil.setHeaderNamesforSelectedNamespace(lnamespace);
          }

        /* reset temporary fields to empty value */
        resetTempHdrFields();
        
        addPartialTarget("emT:msg_security_assertion_request:requests-edit-encrypt-header-dialog"); 
    }

    /**
     * handle the response namespace drop down change event of the edit dialog
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNamespaceValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        RichSelectOneChoice lSelectOneChoice = (RichSelectOneChoice)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_selectOneChoice");
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace((String)lSelectOneChoice.getValue());   
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice");
    }

    /**
     * handle the existing/new response namespace  radio button status change
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNamespaceRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-namespace_radio2")).isSelected();

        getPageModel().setSelectedExistingNamespace(bIsRadio1Selected);
        getPageModel().setSelectedNewNamespace(bIsRadio2Selected);
        // The name choices are reloaded from the namespace held in the page model's edit field for
        // response sign headers.
        PolicyMgrUtil.setHeaderNamesforSelectedNamespace(getPageModel().getEditResponseSignHeaderNamespace());   
        resetTempHdrFields();
        // Changing namespace mode forces "new name" mode and clears the entered values, as in the
        // add dialog.
        getPageModel().setSelectedNewName(true);
        
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1"); 
        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice"); 
    }     

    /**
     * handle the existing/new name radio button value changed event
     * @param valueChangeEvent
     */
    public void editResponsesEncryptHdrNameRadioValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        boolean bIsRadio1Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio1")).isSelected();

        boolean bIsRadio2Selected = 
            ((RichSelectBooleanRadio)findComponent("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_radio2")).isSelected();

        getPageModel().setSelectedExistingName(bIsRadio1Selected);
        // Only the radio flags change here; the entered values are kept.
        getPageModel().setSelectedNewName(bIsRadio2Selected);

        addPartialTarget("emT:msg_security_assertion_response:responses-edit-encrypt-header-name_selectOneChoice"); 
    }   
    
    /**
     * handle the delete SOAP response encrypt header table toolbar delete button event
     * @param event
     */
    public void deleteResponsesEncryptHeaderDialogListener(DialogEvent event) 
    {
        AssertionInfo ai                                          = getSelectedAssertion();
        SignedEncryptedPartsInfo separtsInfo                      = getSelectedResponseSignedEncryptedPartsInfo();

        oracle.sysman.emas.model.policymgr.HeaderInfo headerInfo = ai.getSelectedResponseEncryptHeaderInfo();
        // Delete does nothing without a selection; the table and toolbar are not refreshed in that
        // case.
        if (headerInfo == null)
            return;
                
        // remove the header from encryption header
        separtsInfo.getEncryptionSettingInfo().getHeaderList().remove(headerInfo);
        // set selected response SOAP encrypt header info to null
        ai.setSelectedResponseEncryptHeaderInfo(null);
        
        /*clean the edit fields */
        getPageModel().resetEditResponseEncryptHeaderFields();
        
        /* clear the selection of response encrypt header list */
        resetTableStatus("emT:msg_security_assertion_response:responses-encrypt-header-list");
        
        /* refresh the response encrypt header list */
        refreshResponsesEncryptHeaderList();
        
        // The toolbar is re-rendered so that buttons needing a selection show again as disabled.
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list-toolbar");        
    }    

    /**
     * refresh SOAP response encrypt header info table
     */
    private void refreshResponsesEncryptHeaderList() 
    {
        addPartialTarget("emT:msg_security_assertion_response:responses-encrypt-header-list");        
    }       
 

}
