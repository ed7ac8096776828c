package oracle.sysman.emas.view.policymgr;

import java.io.ByteArrayInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.ConfigPropertyInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.RoleInfo;
import oracle.sysman.emas.model.security.DialogAdminBean;
import oracle.sysman.emas.pagemodel.policymgr.PolicyPageModel;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Event listeners and validators that handle assertion selection, roles, and
 * configuration properties on the policy view.
 */
public class PolicyViewBean extends PolicyMgrViewBeanBase
{
    
    public void assertionSelectionListener(SelectionEvent selectionEvent)
    {

        // Before switching rows, the edits made to the assertion that was selected are committed.
        // A custom assertion is re-parsed from its raw text, and any other assertion is updated
        // through updateAssertion.
        PolicyInfo pi = getSelectedPolicy();
        if(pi.getHasAssertion())
        {
            AssertionInfo ai = this.getSelectedAssertion();
            if(ai!=null)
            {
                if(ai.getIsCustomAssertion())
                {
                    try
                    {
                        RichInputText textInput = (RichInputText) findComponent("emT:custom-assertion-textInput");
                        String assertionContent = (String) textInput.getValue();
                        // The text is encoded as UTF-8 before parsing. A parse failure leaves the
                        // old IAssertion in place, shows a popup, and stops here, so the new row
                        // is not selected and the partial targets are not refreshed.
                        ByteArrayInputStream bais = new ByteArrayInputStream(assertionContent.getBytes("utf-8"));
                        IPolicyReader policyReader = PolicySerializerDeSerializerFactory.getPolicyReader(1);
                        IAssertion nia = policyReader.parseAssertion(bais);
                        ai.setIAssertion(nia);
                        pi.initializeAssertionInfo(nia, ai);
                    }
                    catch(PolicyMgrException exp)
                    {
                        this.getLogger().severe(pmeBundle.getString(exp.getMessageKey()), exp);
                        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ASSERTION_ACCESS_ERROR_TITLE", exp.getMessageKey(), exp.getDetailMessageKey(), exp, NLSUtil.getClientLocale());
                        this.addTargetNameTargetTypeToErrorPopupData(error);
                        ErrorPopupUtil.showErrorPopup(error);  
                        return;
                    }
                    catch(Exception exp)
                    {
                        this.getLogger().severe(pmeBundle.getString("PMR_POLICY_ACCESS_EXCEPTION"), exp);
                        ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ACCESS_EXCEPTION_TITLE", "PMR_POLICY_ACCESS_EXCEPTION", "PMR_POLICY_ACCESS_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());

                        // The concise message is built from the localized pattern with the policy
                        // name as argument {0}.
                        ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                        String tmp = rb.getString("PMR_POLICY_ACCESS_EXCEPTION");
                        String concise = MessageFormat.format(tmp, new String[]{pi.getName()});
                        error.setEmErrorConciseMsg(concise);
                        this.addTargetNameTargetTypeToErrorPopupData(error);    

                        ErrorPopupUtil.showErrorPopup(error);  
                        return;
                    }
                }
                else
                {
                     this.updateAssertion(ai);
                }
            }
        }
        
        // The first selected row only supplies a name; the matching entry is then looked up in the
        // policy's list so the flags and model updates act on that list's instance.
        List selectedAssertions = TableUtilBean.getSelectedRowData(selectionEvent);
        if(selectedAssertions!=null&&selectedAssertions.size()>0)
        {
            AssertionInfo ai = (AssertionInfo)selectedAssertions.get(0);
            String assertionName = ai.getName();
            if(assertionName!=null)
            {
                pi = getSelectedPolicy();
                List<AssertionInfo> list = pi.getAssertionList();
                Iterator itr = list.iterator();
                while(itr.hasNext())
                {
                    ai = (AssertionInfo)itr.next();
                    // The algorithm suite names are set for every assertion visited up to the
                    // match, so after the loop they hold the values of the selected assertion,
                    // because the loop breaks there.
                    this.getPageModel().setCurrentAlgorithmSuiteName(ai.getAlgorithmSuite());
                    this.getPageModel().setTlsAlgorithmSuiteName(ai.getTlsAlgorithmSuite());
                    // Table status is reset once for each assertion that comes before the selected
                    // one in the list; entries after the match are never visited.
                    if(!ai.getName().equals(assertionName))
                    {//not the selected assertion: reset the table status of the assertion details lists
                        resetTableStatusForAssertionDetailsLists(); 
                    }
                    else
                    {
                        pi.setSelectedAssertion(ai);
                        try
                        {
                            // Type 5 nodes skip re-initialization from their IAssertion; every
                            // other type is rebuilt before the policy is stored back on the model.
                            if(ai.getNodeType()!=5)
                                pi.initializeAssertionInfo(ai.getIAssertion(), ai);
                                    
                            this.getPolicyManagerModel().setSelectedPolicy(pi);
                        }
                        catch(PolicyMgrException exp)
                        {
                            this.getLogger().severe("Failed in add configure property ..", exp);
                            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_POLICY_ACCESS_EXCEPTION_TITLE", "PMR_POLICY_ACCESS_EXCEPTION", "PMR_ADD_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
                            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                            String tmp = rb.getString("PMR_POLICY_ACCESS_EXCEPTION");
                            String concise = MessageFormat.format(tmp, new String[]{pi.getName()});
                            error.setEmErrorConciseMsg(concise);
                            this.addTargetNameTargetTypeToErrorPopupData(error);    
                            ErrorPopupUtil.showErrorPopup(error);  
                            return;
                        }
                        
                        // The selected row is located in the policy's own assertion list, so index
                        // is its position there. A node of type 2 counts as first when the entry
                        // just before it is its parent, so its first child is treated as first
                        // within that parent. Any other type is first only at index 0.
                        int index = list.indexOf(ai);
                        //first assertion
                        if(ai.getNodeType()!=2)
                            pi.setIsFirstAssertionSelected(index<1); 
                        else
                            pi.setIsFirstAssertionSelected(list.get(index-1)==ai.getParent());
                        
                        //last assertion
                        if(ai.getNodeType()==2)//last one under one parent
                            pi.setIsLastAssertionSelected((index+1)==list.size()||list.get(index+1).getParent()!=ai.getParent());
                        else if(ai.getNodeType()==5)
                            pi.setIsLastAssertionSelected(list.get(list.size()-1).getParent()==ai);
                        else
                            pi.setIsLastAssertionSelected((index+1)>=list.size());
                        break;
                    }
                }
                // The page model records the selection only when the row has a name; a nameless
                // row clears the selection instead.
                this.getPageModel().setSelectedAssertions(selectedAssertions);
            }
            else
                this.getPageModel().setSelectedAssertions(new ArrayList());
        }
        // Both regions are refreshed even when the selection was empty.
        addPartialTarget("emT:assertion-table-toolbar");
        addPartialTarget("emT:assertion-details");
    }
    
    /**
     * Adds the role names chosen in the dialog to the selected assertion's role set and skips
     * names already present, so adding the same role twice keeps one entry. The dialog's search
     * fields are then reset so it opens empty next time.
     */
    public void addRolesActionListener(DialogEvent event)
    {
        this.entering("addRolesActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            // The dialog bean is read from view scope, so this listener expects the roles dialog
            // bean to be present on the same view.
            DialogAdminBean dialog = (DialogAdminBean) EMObjectUtil.getEMObject("viewScope.emas_model_security_dialog");
            List<String> newRoles = dialog.getSelectedRoleNameList();
            if(newRoles!=null)
            {
                Iterator itr = newRoles.iterator();
                while(itr.hasNext())
                {
                    String roleName = (String)itr.next();
                    if(!ai.roleSetContains(roleName))
                    {
                        ai.getRoleSet().add(new RoleInfo(roleName));
                    }
                }
            }
            
            dialog.setSearchRoleName("");
            dialog.setSelectedRoleType("WLS_GROUP");
            dialog.setSelectedRoleNameList(new ArrayList());
            addPartialTarget("emT:role-table");

        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in adding roles ...", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_ROLES_FAILED_TITLE", "PMR_ADD_ROLES_FAILED", "PMR_ADD_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);               
        }
        this.exiting("addRolesActionListener(event)");
    }
    
    /**
     * Removes the roles picked in the role table from the assertion's role set, then clears the
     * picked list so a second removal does nothing.
     */
    public void removeRolesActionListener(DialogEvent event)
    {
        this.entering("removeRolesActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            List<RoleInfo> selectedRoles = this.getPageModel().getSelectedRoles();
            if(selectedRoles!=null&&selectedRoles.size()>0)
            {//remove it from the roles list
                Iterator itr = selectedRoles.iterator();
                while(itr.hasNext())
                {
                    RoleInfo roleInfo = (RoleInfo)itr.next();
                    ai.getRoleSet().remove(roleInfo);
                }
            }
            this.getPageModel().setSelectedRoles(new ArrayList());
            addPartialTarget("emT:role-table");

        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in removing roles ...", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_REMOVE_ROLES_FAILED_TITLE", "PMR_REMOVE_ROLES_FAILED", "PMR_REMOVE_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_REMOVE_ROLES_FAILED");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);             
        }
        this.exiting("removeRolesActionListener(event)");
    }

    /**
     * Any permission type other than "permit-selected", compared without regard to case, discards
     * the assertion's role list. A null new value leaves the roles untouched.
     */
    public void permissionTypeChanged(ValueChangeEvent event)
    {
        String newPermissionType = (String)event.getNewValue();
        AssertionInfo ai = null;
        try
        {
            PolicyInfo pi = getSelectedPolicy();
            ai = pi.getSelectedAssertion();
            if(newPermissionType!=null&&!newPermissionType.equalsIgnoreCase("permit-selected"))
            {
                ai.setRoleSet(new ArrayList());
            }
            addPartialTarget("emT:role-set-details");
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Encounter exception during permission role access.", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ACCESS_ROLES_FAILED_TITLE", "PMR_ACCESS_ROLES_FAILED", "PMR_ACCESS_ROLES_FAILED_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
            // If the failure came before ai was assigned, ai is still null here.
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);    
            ErrorPopupUtil.showErrorPopup(error);         
        }
    }

    /**
     * An empty or null selection leaves the previously stored role selection unchanged.
     */
    public void rolesSelectionListener(SelectionEvent event)
    {
        List selectedRoles = TableUtilBean.getSelectedRowData(event);
        if(selectedRoles!=null&&selectedRoles.size()>0)
        {
            PolicyPageModel pageModel = this.getPageModel();
            if(pageModel!=null)
            {
                pageModel.setSelectedRoles(selectedRoles);
            }
            else
                this.getLogger().severe("Failed to get the PolicyPageModel object..");
        }
    }
    
    /**
     * Builds a config property from the add dialog fields, appends it to the assertion's configs,
     * and keeps the list sorted. Null value and default fields are treated as empty strings.
     */
    public void addPropertyActionListener(DialogEvent event)
    {
        entering("addPropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            List<ConfigPropertyInfo> list = ai.getConfigs();
            
            RichInputText textInput = (RichInputText) findComponent("emT:add-property-set-name-inputText");
            String setName = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-name-inputText");
            String propName = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-desc-inputText");
            String propDesc = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-value-inputText");
            String propValue = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:add-property-default-inputText");
            String propDefault = (String) textInput.getValue();
            
            RichSelectOneChoice selectOneChoice = (RichSelectOneChoice) findComponent("emT:add-property-content-type-choice");
            String contentType = (String) selectOneChoice.getValue();
            
            if (propValue==null)
                propValue = "";
            if (propDefault==null)
                propDefault = "";
            // A property whose content type is not "optional" needs a value or a default. If both
            // are empty, a popup is shown and nothing is added.
            if (propValue.length() == 0 && propDefault.length() == 0 &&
                !contentType.equalsIgnoreCase("optional")) {
                ErrorPopupData errMsg = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", 
                                                           "REQUIRED_FIELD_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
                ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
                String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
                errMsg.setEmErrorConciseMsg(concise);
                ErrorPopupUtil.showErrorPopup(errMsg);
                return;
            }
            ConfigPropertyInfo conf = new ConfigPropertyInfo();
            conf.setPropsetName(setName);
            conf.setPropName(propName);
            conf.setPropDesc(propDesc);
            conf.setValue(propValue);
            conf.setDefaultValue(propDefault);
            conf.setContentType(contentType);
            list.add(conf);
            // The list is sorted by ConfigPropertyInfo's natural ordering after each add, so the
            // table order does not depend on insertion order.
            Collections.sort(list);
            // The dialog's backing fields are cleared and the content type goes back to "required"
            // so the next add starts from defaults.
            this.getPageModel().setAddPropsetName(new String());
            this.getPageModel().setAddPropName(new String());
            this.getPageModel().setAddPropDesc(new String());
            this.getPageModel().setAddPropValue(new String());
            this.getPageModel().setAddPropDefault(new String());
            this.getPageModel().setAddPropContentType(IProperty.CONTENT_TYPE_ENUM.required.name());
            
            addPartialTarget("emT:config-table");
            addPartialTarget("emT:add-property-dialog");
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in add configure property ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", "PMR_ADD_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);   
            ErrorPopupUtil.showErrorPopup(error);         
        }
    }
    
    /**
     * Content type and default changes update the selected config property right away and refresh
     * the value field, so the validator below sees the current settings.
     */
    public void addConfigContentTypeChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setContentType(newValue);
        addPartialTarget("emT:add-property-value-inputText");
    }

    public void addConfigDefaultChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setDefaultValue(newValue);
        addPartialTarget("emT:add-property-value-inputText");
    }
    
    /**
     * An empty or whitespace-only value is rejected only when the content type is not "optional"
     * and no default exists. For example, a "required" property with default "" and value "  "
     * fails validation.
     */
    public void validateAddConfigPropValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
    {
        String newValue = value == null ? "" : ((String)value).trim();
        if (newValue.length() != 0)
            return;
        //newValue is empty string so check if can continue
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        String contentType = conf.getContentType();
        if (!contentType.equalsIgnoreCase("optional") && conf.getDefaultValue().length() == 0)
            throwValidatorException("PMR_ADD_PROPERTY_EXCEPTION_TITLE", "REQUIRED_FIELD_EXCEPTION_DETAIL", null);
    }
    
    public void editConfigContentTypeChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setContentType(newValue);
    }

    public void editConfigDefaultChanged(ValueChangeEvent valueChangeEvent) 
    {
        Object value = valueChangeEvent.getNewValue();
        String newValue = value == null ? "" : ((String)value).trim();
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        conf.setDefaultValue(newValue);
    }
    
    public void validateEditConfigPropValue(FacesContext facesContext, UIComponent uiComponent, Object value) 
    {
        String newValue = value == null ? "" : ((String)value).trim();
        if (newValue.length() != 0)
            return;
        //newValue is empty string so check if can continue
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
        String contentType = conf.getContentType();
        if (!contentType.equalsIgnoreCase("optional") && conf.getDefaultValue().length() == 0)
            throwValidatorException("PMR_ADD_PROPERTY_EXCEPTION_TITLE", "REQUIRED_FIELD_EXCEPTION_DETAIL", null);
    }    
    
    /**
     * Only the description, value and default can be edited; the set name and property name are
     * read-only outputs. The same required-value rule as in the add dialog applies, using the
     * content type already stored on the property.
     */
    public void editPropertyActionListener(DialogEvent event)
    {
        entering("editPropertyActionListener(event)");
        PolicyInfo pi = getSelectedPolicy();
        AssertionInfo ai = pi.getSelectedAssertion();
        try
        {
            ConfigPropertyInfo conf = ai.getSelectedConfigProperty();
            
            RichOutputText textOutput = (RichOutputText) findComponent("emT:edit-property-set-name-outputText");
            String setName = (String) textOutput.getValue();
            
            textOutput = (RichOutputText) findComponent("emT:edit-property-name-outputText");
            String propName = (String) textOutput.getValue();
            
            RichInputText textInput = (RichInputText) findComponent("emT:edit-property-desc-inputText");
            String propDesc = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:edit-property-value-inputText");
            String propValue = (String) textInput.getValue();
            
            textInput = (RichInputText) findComponent("emT:edit-property-default-inputText");
            String propDefault = (String) textInput.getValue();

            if (propValue==null)
                propValue = "";
            if (propDefault==null)
                propDefault = "";
            if (propValue.length() == 0 && propDefault.length() == 0 &&
                !conf.getContentType().equalsIgnoreCase("optional")) {
                ErrorPopupData errMsg = new ErrorPopupData(PME_BUNDLE, "PMR_ADD_PROPERTY_EXCEPTION_TITLE", "PMR_ADD_PROPERTY_EXCEPTION", 
                                                           "REQUIRED_FIELD_EXCEPTION_DETAIL", null, NLSUtil.getClientLocale());
                ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
                String tmp = rb.getString("PMR_ADD_PROPERTY_EXCEPTION");
                String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
                errMsg.setEmErrorConciseMsg(concise);
                ErrorPopupUtil.showErrorPopup(errMsg);
                return;
            }
            
            conf.setPropDesc(propDesc);
            conf.setValue(propValue);
            conf.setDefaultValue(propDefault);
            
            addPartialTarget("emT:config-table");            
        }
        catch(Exception exp)
        {
            this.getLogger().severe("Failed in edit configure property ..", exp);
            ErrorPopupData error = new ErrorPopupData(PME_BUNDLE, "PMR_EDIT_PROPERTY_EXCEPTION_TITLE", "PMR_EDIT_PROPERTY_EXCEPTION", "PMR_EDIT_PROPERTY_EXCEPTION_DETAIL", exp, NLSUtil.getClientLocale());
            ResourceBundle rb = ResourceBundle.getBundle(PME_BUNDLE, NLSUtil.getClientLocale());
            String tmp = rb.getString("PMR_EDIT_PROPERTY_EXCEPTION");
            String concise = MessageFormat.format(tmp, new String[]{ai.getName()});
            error.setEmErrorConciseMsg(concise);
            this.addTargetNameTargetTypeToErrorPopupData(error);  
            ErrorPopupUtil.showErrorPopup(error);              
        }        
    }    
   
}
