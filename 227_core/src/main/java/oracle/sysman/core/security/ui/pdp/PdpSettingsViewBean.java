/*
 * Backs the pages that show host targets with their PDP type (NONE, SUDO or POWERBROKER), the
 * reusable PDP templates, and the apply operations that push a template onto hosts. Handlers pass
 * work to each other through page-flow scope keys, chiefly "pdpSetting", "pdpTemplate",
 * "pdpTemplateCreateType" and "applyTemplateBean". A prepare step fills a key from the selected or
 * current table row. A later dialog handler or return listener then reads or saves that object.
 * Selected rows are resolved by getSelectedRows, which maps a table's row keys onto a named
 * binding iterator. After each change, the view objects behind the affected tables are re-queried
 * and the tables re-rendered.
 */
package oracle.sysman.core.security.ui.pdp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpUtil;
import oracle.sysman.eml.creds.pdp.ProcessingAbortException;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements AdvConfirmationDlgListener so that the confirmation dialog opened by pdpClearSelected
 * can call handleConfirmation on this bean once the user answers.
 */
public class PdpSettingsViewBean implements AdvConfirmationDlgListener
{
    /**
     * Used only at debug level here, so failures caught by the handlers leave a log trace only
     * when debug logging is on for this category.
     */
    private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, PdpSettingsViewBean.class);

    /**
     * Bound combo in the edit form; getUpdatedPdpSettings casts its value to Integer and reads 0,
     * 1 or 2 as NONE, SUDO or POWERBROKER.
     */
    private RichSelectOneChoice pdpTypeCombo;
    private String pdpSettingValue;
    /**
     * Host target table, resolved against the EmPdpTarget1Iterator binding. Most selection-based
     * handlers test it for null and then act on no rows, or skip their work, when it is not bound.
     */
    private RichTable pdpSettingsTable;
    /**
     * Apply-operations table; getCurrentRowExecID returns null instead of an array when this is
     * not bound.
     */
    private RichTable pdpApplyOperationsTableUI;
    private RichTable pdpTemplatesTableUI;

    private RichSelectOneChoice pdpType;

    private RichInputText pdpTemplateSearchName;
    private RichSelectOneChoice pdpSearchTemplateType;
    private String templateName;
    private String sudoCmd;

    /**
     * Loaded in the constructor with the execution-context locale. It supplies the
     * duplicate-setting message in createEditTemplate, while the other handlers load their bundles
     * with the client locale.
     */
    private ResourceBundle credsBundle;
    private String pbCommandValue;
    private String pbPasswordValue;
	/**
	 * Holds "created" after a successful save in createEditTemplate, or "error" after a save or
	 * validation failure; it is null until one of those runs, which pdpTemplateReturnAction()
	 * passes through unchanged.
	 */
	private String pdpTemplateReturnAction;
    /**
     * Set to "update" by updatePdpSettings on success and to "error" when the update throws; it is
     * returned as is by pdpSettingsReturnAction().
     */
    private String pdpSettingsReturnAction;
    

    /**
     * The bean can be built more than once within one page flow, so a flag in page-flow scope
     * makes init run once per flow. The flag is any non-empty string; clearing it or starting a
     * new flow lets init run again.
     */
    public PdpSettingsViewBean()
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // Only the duplicate-setting error message in createEditTemplate reads this bundle.
        credsBundle = ResourceBundle.getBundle("oracle.sysman.resources.eml.creds.PrefCredsMsg", locale);

        RequestContext requestContext = RequestContext.getCurrentInstance();
        String initialized = (String) requestContext.getPageFlowScope().get("initialized");
        if (initialized == null || initialized.equals(""))
        {
            requestContext.getPageFlowScope().put("initialized", "true");

            init();
        }
    }

    public void setPdpTypeCombo(RichSelectOneChoice pdpTypeCombo)
    {
        this.pdpTypeCombo = pdpTypeCombo;
    }

    //User preferred PDP Type.
    public void setPdpType(RichSelectOneChoice pdpType)
    {
        this.pdpType = pdpType;
    }

    public RichSelectOneChoice getPdpType()
    {
        return pdpType;
    }

    public RichSelectOneChoice getPdpTypeCombo()
    {
        return pdpTypeCombo;
    }

    public void setPdpSettingValue(String pdpSettingValue)
    {
        this.pdpSettingValue = pdpSettingValue;
    }

    public String getPdpSettingValue()
    {
        return pdpSettingValue;
    }


    /**
     * Turns the newly chosen PDP type into 0, 1 or 2 and pushes it to the model bean. A table
     * choice list sends a name, matched without regard to case, so "Sudo" becomes 1. The form list
     * sends an Integer, which is used directly. A string that matches none of the three names
     * leaves -1, and -1 is passed on as it is.
     */
    public void comboValueChangeListener(ValueChangeEvent valueChangeEvent)
    {
        int pdpType = -1;
        
        // Choice list in table panel returns a string
        if (valueChangeEvent.getNewValue() instanceof String)
        {
      	    String newValue = (String) valueChangeEvent.getNewValue();
      	    if (newValue.equalsIgnoreCase("POWERBROKER"))
      	        pdpType = 2;
      	    else if (newValue.equalsIgnoreCase("SUDO"))
      	        pdpType = 1;
      	    else if (newValue.equalsIgnoreCase("NONE"))
      	        pdpType = 0;
        } 
        else    // Choice list in form returns an Integer
        {
            pdpType = (Integer)valueChangeEvent.getNewValue();
        }
        
        // Both the task-flow selection and the combo value are set from the same number, so the
        // displayed region and the combo cannot disagree after the change.
        PdpSettingsModelBean pdpSettingModelBean = getPdpSettingsModelBean();

        pdpSettingModelBean.setPdpTaskFlowByType(pdpType);
        pdpSettingModelBean.setComboValue(pdpType);
    }   

    private PdpSettingsModelBean getPdpSettingsModelBean()
    {
        return PdpSettingsModelBean.getInstance();            
    }

    private PdpSettingsService getPdpSettingsService()
    {
        return PdpSettingsService.getInstance();            
    }
    
    public void setPdpSettingsTable(RichTable pdpSettingsTable)
    {
        this.pdpSettingsTable = pdpSettingsTable;
    }

    public RichTable getPdpSettingsTable()
    {
        return pdpSettingsTable;
    }

    /**
     * Picks the starting PDP type for the page. It reuses a PdpSettings already in page-flow
     * scope; otherwise it loads one for the host named by the "target" request parameter and
     * caches it there. A missing parameter or a SQLException during the load leaves no setting, so
     * the type falls back to 0 (NONE). A loaded type outside the three known names also keeps 0.
     */
    public void init()
    {
        PdpSettings pdpSetting;
        int selected = 0;

        RequestContext requestContext = RequestContext.getCurrentInstance();
        pdpSetting = (PdpSettings) requestContext.getPageFlowScope().get("pdpSetting");

        if (pdpSetting == null)
        {
            PdpSettingsService settingsService = PdpSettingsService.getInstance();
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            String hostTarget = request.getParameter("target");

            if (hostTarget != null)
            {
                try
                {
                    pdpSetting = settingsService.getHostPdpSettings(hostTarget);
                    requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);
                    // After a successful load, the literal "Sudo" is written into the PdpTypeLOV1
                    // binding whatever type was loaded; the model bean is still set from the
                    // loaded type below.
                    setValueToEL("#{bindings.PdpTypeLOV1.inputValue}", "Sudo");
                }
                catch (SQLException e)
                {
                    // The failure is logged only at debug level and not shown to the user;
                    // processing continues with no setting.
                    m_log.debug("Exception initializing pdpsettings", e);
                }
            }
        }

        if (pdpSetting != null)
        {
            // The type name is compared without regard to case, the same way
            // comboValueChangeListener matches string choices.
            String value = pdpSetting.getType();

            if (value.equalsIgnoreCase("POWERBROKER"))
                selected = 2;
            else if (value.equalsIgnoreCase("SUDO"))
                selected = 1;
            else if (value.equalsIgnoreCase("NONE"))
                selected = 0;
        }
        
        PdpSettingsModelBean pdpSettingModelBean = PdpSettingsModelBean.getInstance();
        pdpSettingModelBean.setPdpTaskFlowByType(selected);
        pdpSettingModelBean.setComboValue(selected);
    }
    
    /**
     * Resolves the rows selected in a table against the named iterator. Each selected row key is a
     * List whose first element is the jbo Key, and that key is looked up in the iterator's row
     * set. The result is an empty list, not null, when the table is null or nothing is selected.
     * Rows are added in the order the key set iterates, and each is added as getRow returns it.
     */
    public ArrayList<Row> getSelectedRows(RichTable tableUI, String iterator)
    {
        ArrayList<Row> rowList = new ArrayList<Row>();

        if (tableUI != null)
        {
            RowKeySet rowKeySet = tableUI.getSelectedRowKeys();

            if (rowKeySet != null && rowKeySet.size() > 0)
            {
                Iterator tgtIter = rowKeySet.iterator();
                // The binding container is looked up only when there is a selection, so an empty
                // selection makes no binding lookups.
                DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCIteratorBinding bindIter = bindings.findIteratorBinding(iterator);
                RowSetIterator aoRSIter = bindIter.getRowSetIterator();

                while (tgtIter.hasNext())
                {
                    Key key = (Key)((List) tgtIter.next()).get(0);
                    Row currentRow = aoRSIter.getRow(key);
                    rowList.add(currentRow);
                }
            }
        }

        return rowList;
    }

    /**
     * Runs after the user confirms the clear dialog opened by pdpClearSelected. It turns the
     * page-flow PdpSettings into type NONE with null values and converts it once. That single
     * converted setting is then written to every selected host as target type "host". An
     * EMCredentialException from any host stops the loop: hosts already updated keep NONE, the
     * rest are not touched, and the error dialog replaces the success message.
     */
    public void clearPdpSettings()
    {
        RequestContext requestContext = RequestContext.getCurrentInstance();

        String rb = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(rb, locale);


        // Reads the fresh PdpSettings that pdpClearSelected put here just before it opened the
        // confirmation dialog.
        PdpSettings pdpSetting = (PdpSettings) requestContext.getPageFlowScope().get("pdpSetting");
        pdpSetting.setType("NONE");
        pdpSetting.addPdpSettingValue("SETTINGS", null);
        pdpSetting.addPdpSettingValue("SETTINGS", null);
        pdpSetting.addPdpSettingValue("PASSWORD_PROMPT_STRING", null);

        try
        {
            // Converted before the loop, so all selected hosts receive the same PdpSetting
            // instance.
            PdpSetting updatedPdpSetting = PdpSettingsService.getInstance().convertToPdpSetting(pdpSetting);
            
            if (pdpSettingsTable != null)
            {            
                ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");

                for (Row currentRow : rowList)
                {
                    String targetName = (String) currentRow.getAttribute("TargetName");
                    
                    PdpSettingsService.getInstance().updateHostSetting(updatedPdpSetting, targetName, "host");
                }
            }
            // Shown once after the loop, including when no table is bound and no host was updated.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ", bundle.getString("SETTINGS_CLEAR_SUC_MSG"),
                                      true, "emT:inlineMsgParentLayout");
        }
        catch (EMCredentialException e)
        {
            m_log.debug("clearPdpSettings() Exception", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, " ", bundle.getString("INTERNAL_ERROR"),
                                      true, "emT:inlineMsgParentLayout"); 
        }                
    }

    /**
     * Changes the page-flow PdpSettings in place to match the combo and returns that same object,
     * so callers see the change in scope as well. For SUDO and POWERBROKER only the type changes;
     * the values the edit page bound into the object stay. A combo value outside 0 to 2 leaves the
     * type as it was.
     */
    public PdpSettings getUpdatedPdpSettings() throws EMCredentialException
    {
        // Get the selected selectonechoice item i.e. NONE, SUDO or PowerBroker
        int typeValue = (Integer)getPdpTypeCombo().getValue();

        // Retrieve the pdpsettings in pageflow scope
        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpSettings pdpSetting = (PdpSettings) requestContext.getPageFlowScope().get("pdpSetting");

        if (typeValue == 0) // if None then clear all values.
        {
            pdpSetting.setType("NONE");
            pdpSetting.addPdpSettingValue("SETTINGS", null);
            pdpSetting.addPdpSettingValue("SETTINGS", null);
            pdpSetting.addPdpSettingValue("PASSWORD_PROMPT_STRING", null);
        }
        else if (typeValue == 1)
        {
            pdpSetting.setType("SUDO");
        }
        else if (typeValue == 2)
        {

            pdpSetting.setType("POWERBROKER");

        }

        return pdpSetting;
    }

    /**
     * Saves the edited setting for its own target and closes the dialog. The page-flow object is
     * modified by getUpdatedPdpSettings, converted, and written through the service. When
     * conversion yields null, no update is made, but the success message is still returned. On
     * EMCredentialException the error is added as a page message and the dialog stays open, since
     * returnFromDialog is not reached.
     */
    public void updatePdpSettings()
    {
        String result = "";

        try
        {
            PdpSettings pdpSetting = getUpdatedPdpSettings();

            PdpSettingsService settingService = PdpSettingsService.getInstance();
            PdpSetting updatedPdpSetting = settingService.convertToPdpSetting(pdpSetting);

            if (updatedPdpSetting != null)
            {
                PdpSettingsService.getInstance().updateHostSetting(updatedPdpSetting, pdpSetting.getTargetName(), pdpSetting.getTargetType());
            }            
            // The message is built from the NLS key SUCC_EDITED_SETTINGS with the target name as
            // its one argument.
            result = CredentialUIUtils.getNLS("SUCC_EDITED_SETTINGS", (new String[]
                                                                       { pdpSetting.getTargetName() }));
            pdpSettingsReturnAction = "update";
            
            RequestContext requestContext = RequestContext.getCurrentInstance();
            requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);
            // The message string is the dialog's return value; pdpEditReturnListener shows it and
            // re-queries the host table.
            requestContext.returnFromDialog(result, null);            
        }
        catch (EMCredentialException e)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("updatePdpSettings : Exception", e);

            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage(null, message);
            result = e.getMessage();
            pdpSettingsReturnAction ="error";
        }
        
        
    }

    /**
     * Stores the first selected template row as "pdpTemplate" for the apply flow; with no
     * selection the scope keeps whatever template it held.
     */
    public void pdpApplyTemplateSelected(ActionEvent actionEvent)
    {
        getSelectedPdpTemplateRow();
    }

    /**
     * Utility function to resolve JSF Expression
     */
    public Object resolveExpression(String el)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        ValueExpression valueExp = expressionFactory.createValueExpression(elContext, el, Object.class);

        return valueExp.getValue(elContext);
    }

    /*Utility JSF EL*/

    public void setValueToEL(String el, Object val)
    {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        ValueExpression valueExp = expressionFactory.createValueExpression(elContext, el, Object.class);
        valueExp.setValue(elContext, val);

    }

    /**
     * Starts a new-template popup with an empty SUDO template. Index 0 in pdpTypeList stands for
     * SUDO, matching the 0-to-SUDO, 1-to-POWERBROKER mapping in createTemplateListener.
     */
    public void prepareCreateTemplate(ActionEvent actionEvent)
    {
        int value = 0;//Defaulted to Sudo

        String pdpType = "SUDO";
        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpTemplate template = new PdpTemplate();
        template.setPdpType(pdpType);

        requestContext.getPageFlowScope().put("pdpTemplate", template);
        // "pdpTemplateCreateType" records the type chosen for the create page, while "pdpTemplate"
        // holds the object whose fields the popup edits.
        requestContext.getPageFlowScope().put("pdpTemplateCreateType", pdpType);
        //setting value to the EL for the popup
        setValueToEL("#{bindings.pdpTypeList.inputValue}", value);
    }

    /*Check table empty or not for multiple views*/

    public boolean isTemplateTableEmpty()
    {
        return isTableEmpty("EmPdpTemplate1Iterator");
    }

    public boolean isApplyOperationsTableEmpty()
    {
        return isTableEmpty("EmPdpApplyOperation1Iterator");
    }

    /**
     * Reports whether the view object behind the named iterator has no rows, judged by its
     * estimated row count: a count of 0 gives true and any positive count gives false.
     */
    public boolean isTableEmpty(String name)
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding(name);

        ViewObject voTableData = (ViewObject) dcItteratorBindings.getViewObject();
        
        if (voTableData.getEstimatedRowCount() > 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    //Handler for dialog of PDP template page onclick on createLike
    public void setSelectedTargetAndTemplate()
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding("EmPdpTemplate1Iterator");

        dcItteratorBindings.getCurrentRow();
        ViewObject voTableData = (ViewObject) dcItteratorBindings.getViewObject();

        if (voTableData.getEstimatedRowCount() > 0)
        {
            Row rowSelected = voTableData.getCurrentRow();

            String settingName = (String) rowSelected.getAttribute("SettingName");
            String valueAttribute = (String) rowSelected.getAttribute("Value");
            String settingGuid = (String) rowSelected.getAttribute("SettingGuid");
            String pdpType = (String) rowSelected.getAttribute("PdpType");
            String pbValue = (String) rowSelected.getAttribute("PbValue");
            String pbValueName = (String) rowSelected.getAttribute("PbValueName");
            java.sql.Timestamp lastModifiedTime = (Timestamp) rowSelected.getAttribute("LastModified");
            String createdBy = (String) rowSelected.getAttribute("CreatedBy");
            // ApplyPendingCount is held as a BigDecimal and cut to an int here.
            int applyPendingCount = ((BigDecimal) rowSelected.getAttribute("ApplyPendingCount")).intValue();
            String defaultPltfrm = (String) rowSelected.getAttribute("DefaultForPlatforms");

            PdpTemplate pdpTemplate = new PdpTemplate();
            pdpTemplate.setSettingName(settingName);
            pdpTemplate.setValue(valueAttribute);
            pdpTemplate.setPdpType(pdpType);
            pdpTemplate.setPbValue(pbValue);
            pdpTemplate.setPbValueName(pbValueName);
            pdpTemplate.setSettingGuid(settingGuid);
            pdpTemplate.setLastModified(lastModifiedTime);
            pdpTemplate.setCreatedBy(createdBy);
            pdpTemplate.setApplyPendingCount(applyPendingCount);

            // DefaultForPlatforms is a comma-separated list. StringTokenizer skips empty pieces
            // and does not trim, so "a,,b" gives [a, b] and "a, b" gives [a, " b"]. A null or
            // empty value leaves the template's platform list unset.
            if (defaultPltfrm != null && !defaultPltfrm.equals(""))
            {
                StringTokenizer strtkn = new StringTokenizer(defaultPltfrm, ",");
                List<String> osnames = new ArrayList<String>();

                while (strtkn.hasMoreTokens())
                {
                    osnames.add((String) strtkn.nextElement());
                }

                pdpTemplate.setDefaultPlatforms(osnames);
            }
            RequestContext requestContext = RequestContext.getCurrentInstance();
            requestContext.getPageFlowScope().put("pdpTemplate", pdpTemplate);
            requestContext.getPageFlowScope().put("pdpTemplateCreateType", pdpType);
        }
        else
        {
            // These title and text strings are fixed and not read from a resource bundle.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "No row selected", "Select any row and proceed", true,
                                      "emT:inlineMsgParentLayout");
        }
    }


    /**
     * Apply the pdp template to the selected targets
     */
    public void applyTemplateToTargets()
    {

        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpTemplate pdpTemplate = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
        PdpSettingsService settingService = PdpSettingsService.getInstance();
        PdpSettingTemplate pdpSettingTemplate = settingService.getPdpSettingTemplate(pdpTemplate);

        try
        {
            EMSecurityContext.getSecurityContext();

            ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");

            if (rowList != null && rowList.size() > 0)
            {
                Target[] targetList = new Target[rowList.size()];
                String appliedTargets = "";
                int i = 0;
                for (Row selectedRow : rowList)
                {
                    String targetName = (String) selectedRow.getAttribute("TargetName");
                    Target tgt = new Target(targetName, "host");
                    targetList[i++] = tgt;
                    appliedTargets = appliedTargets + targetName;
                    // A separator follows every name except the last: with three rows, i is 1 and
                    // 2 after the first two names, both less than 3, and 3 after the last, so no
                    // trailing comma.
                    if (i < rowList.size())
                    {
                        appliedTargets = appliedTargets + ", ";
                    }
                }
                PdpUtil.submitApplyOperation(EMSecurityContext.getConnection(), pdpSettingTemplate, targetList);
                String succAppliedMsg = CredentialUIUtils.getNLS("SUCC_APPLIED_MSG", new String[]
                                                                 { pdpSettingTemplate.getPdpTemplateName(), appliedTargets });
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", succAppliedMsg, true,
                                          "emT:inlineMsgParentLayout");
            }

        }
        catch (Exception e)
        {
            if (m_log.isDebugEnabled())
                m_log.debug("applyTemplateToTarget : Exception", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info", e.getMessage(), true, "emT:inlineMsgParentLayout");
        }
    }

     /**
      * Saves the page-flow template. The "pdpTemplateAction" value "create" inserts a new setting;
      * any other value, null included, updates the existing setting and its default-platform list.
      * Success sets pdpTemplateReturnAction to "created" for both paths. Either caught exception
      * shows a fatal dialog, logs at debug and sets "error". The finally block closes the
      * connection held in conn on every path.
      */
     public void createEditTemplate()
    {
        RequestContext requestContext = RequestContext.getCurrentInstance();
        String templateAction = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("pdpTemplateAction");
        PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
        PdpSettingTemplate pdpSettingTemplate = PdpSettingsService.getInstance().getPdpSettingTemplate(template);
        EMSecurityContext.getSecurityContext();

        Connection conn = null;
        // save the template
        try
        {
            conn = EMSecurityContext.getConnection();
            // Only the exact string "create" chooses insertion; a null action goes to the update
            // branch.
            if (templateAction != null && templateAction.equals("create"))
            {
                PdpUtil.createSetting(conn, pdpSettingTemplate);
            }
            else
            {
                PdpUtil.updateSettingTemplate(EMSecurityContext.getConnection(), pdpSettingTemplate);
                PdpSettingsService.getInstance().updateDefaultPlatformList(EMSecurityContext.getConnection(),
                                                                           pdpSettingTemplate);
            }
            pdpTemplateReturnAction = "created";
        }
        catch (ProcessingAbortException e)
        {
            // Only the SETTING_ALREADY_EXIST error id gets a localized text; any other id leaves
            // the dialog message empty.
            String msg = "";
            if (e.getErrorId() != null && e.getErrorId().equals("SETTING_ALREADY_EXIST"))
            {
                msg = credsBundle.getString("PDP_ERROR_SETTING_ALREADY_EXIST");
            }
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL, "ProcessingAbortException : ", msg);
            m_log.debug(templateAction + " : ProcessingAbortException", e);
            pdpTemplateReturnAction = "error";
            return;
        }
        catch (SQLException e)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL, "SQLException :", e.getMessage());
            m_log.debug(templateAction + " : SQLException", e);
			pdpTemplateReturnAction = "error";
            return;
        }
        finally
        {
            JDBCUtil.close(conn);
        }       
    }

    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setSudoCmd(String sudoCmd)
    {
        this.sudoCmd = sudoCmd;
    }

    public String getSudoCmd()
    {
        return sudoCmd;
    }

    //PDPTemplatePage create templateListener return listener
    //Refresh the template page
    public void createTemplateReturnListener(ReturnEvent returnEvent)
    {
        String result = (String) returnEvent.getReturnValue();

        if (result != null && !result.equals(""))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", result, true, "emT:inlineMsgParentLayout");
            //refresh the page
            refreshPdpTemplatePage();
        }
    }

    /**
     * Prepares create-like by copying the current template row and clearing its name and GUID, so
     * saving it takes the create path as a new setting. The popup list is set to 1 for
     * POWERBROKER, compared without regard to case, and to 0 for anything else, the same indexes
     * createTemplateListener reads back.
     */
    public void prepareCreateLikeTemplate(ActionEvent actionEvent)
    {
        setSelectedTargetAndTemplate();

        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
        template.setSettingName(null);
        template.setSettingGuid(null);
        String pdpType = template.getPdpType();
        int value = 0;
        if ("POWERBROKER".equalsIgnoreCase(pdpType))
        {
            value = 1;
        }
        //setting value to the EL for the popup
        setValueToEL("#{bindings.pdpTypeList.inputValue}", value);
    }

    public void setPbCommandValue(String pbCommandValue)
    {
        this.pbCommandValue = pbCommandValue;
    }

    public String getPbCommandValue()
    {
        return pbCommandValue;
    }

    public void setPbPasswordValue(String pbPasswordValue)
    {
        this.pbPasswordValue = pbPasswordValue;
    }

    public String getPbPasswordValue()
    {
        return pbPasswordValue;
    }

    /**
     * The dialog's return value is used as the message title and its "applyResultMsg" parameter as
     * the text. Both tables are re-queried even when no message comes back, since an apply can
     * change host settings and the operation list.
     */
    public void returnFromapplyTemplate(ReturnEvent returnEvent)
    {
        String applyResultType = (String) returnEvent.getReturnValue();
        Map returnMap = returnEvent.getReturnParameters();
        String applyResultMsg = (String) returnMap.get("applyResultMsg");

        if (applyResultMsg != null && !applyResultMsg.equals(""))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, applyResultType, applyResultMsg, true,
                                      "emT:inlineMsgParentLayout");
        }
        refreshPdpSettings();
        refreshApplyOperations();
    }

    //handler for Dialogs onclick of edit template
    public void prepareEditTemplate(ActionEvent actionEvent)
    {
        setSelectedTargetAndTemplate();

        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
        String pdpType = template.getPdpType();
        int value = 0;
        if ("POWERBROKER".equalsIgnoreCase(pdpType))
        {
            value = 1;
        }
        //setting value to the EL for the popup
        setValueToEL("#{bindings.pdpTypeList.inputValue}", value);
    }

    /**
     * Clears the host view object's row cache before executing its query, so rows changed on the
     * server are fetched again instead of served from cache. The table is then added as a partial
     * target so it re-renders. A null view object skips the query, but the table is still added.
     */
    public void refreshPdpSettings()
    {
        CoreSecurityAppModuleAMImpl appModule =
            (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPdpTarget1Iterator");
        EMViewObjectImpl vo = appModule.getEmPdpTarget1();
        
        if (vo != null)
        {
            vo.clearCache();
            vo.executeQuery();
        }
        
        AdfUtil.addPartialTarget(pdpSettingsTable);
    }

    /**
     * The re-query itself is delegated to the application module; this method only adds the table
     * as a partial target afterwards.
     */
    public void refreshApplyOperations()
    {
        CoreSecurityAppModuleAMImpl appModule =
            (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPdpApplyOperation1Iterator");
        appModule.refreshApplyOperations();
        AdfUtil.addPartialTarget(pdpApplyOperationsTableUI);
    }

    /**
     * Evaluated from the page; each evaluation re-queries the host table, and it returns true.
     */
    public boolean onRenderRefresh()
    {
        refreshPdpSettings();
        return true;
    }

    public void setFilter(ActionEvent actionEvent)
    {
        refreshPdpSettings();
    }

    public void pdpEditSelectedWithRefresh(ActionEvent actionEvent)
    {
        getSelectedRowSetPdpSettings();
        refreshPdpSettings();
    }

    /**
     * Builds a new PdpSettings from the first selected host row and stores it as "pdpSetting";
     * rows after the first are ignored. The type is compared without regard to case. NONE clears
     * the values. SUDO maps PdpSettingValue to "SETTINGS". POWERBROKER also maps PbSettingValue to
     * "PASSWORD_PROMPT_STRING". Any other type keeps the values map as the constructor built it.
     * With no selection the scope is not changed.
     */
    public void getSelectedRowSetPdpSettings()
    {
        ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
        if (rowList != null && rowList.size() > 0)
        {
            Row rowSelected = rowList.get(0);

            String targetName = (String) rowSelected.getAttribute("TargetName");
            String pdpType = (String) rowSelected.getAttribute("PdpType");
            String pdpSettingValue = (String) rowSelected.getAttribute("PdpSettingValue");
            String pdpSettingName = (String) rowSelected.getAttribute("PdpSettingName");
            String pdpTargetType = (String) rowSelected.getAttribute("TargetType");
            String pbSettingName = (String) rowSelected.getAttribute("PbSettingName");
            String pbSettingValue = (String) rowSelected.getAttribute("PbSettingValue");

            RequestContext requestContext = RequestContext.getCurrentInstance();
            PdpSettings pdpSetting = new PdpSettings(targetName, pdpType);
            pdpSetting.setTargetType(pdpTargetType);

            Map<String, String> settingValues = new HashMap<String, String>();

            if ("NONE".equalsIgnoreCase(pdpType))
            {
                pdpSetting.clearPdpSettingValues();
            }
            else if ("SUDO".equalsIgnoreCase(pdpType))
            {
                Map<String, String> sudoSettingValues = pdpSetting.getPdpSettingsValues();
                sudoSettingValues.put("SETTINGS", pdpSettingValue);
                pdpSetting.setPdpSettingsValues(sudoSettingValues);
            }
            else if ("POWERBROKER".equalsIgnoreCase(pdpType))
            {
                Map<String, String> pbSettingValues = pdpSetting.getPdpSettingsValues();
                pbSettingValues.put("SETTINGS", pdpSettingValue);// -- add the powerbroker pbrun setting
                pbSettingValues.put("PASSWORD_PROMPT_STRING", pbSettingValue);  // -- add the powerbroker pbrun password prompt string
                pdpSetting.setPdpSettingsValues(pbSettingValues);
            }

            requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);
        }
    }

    /**
     * Shows the message returned by the edit dialog and re-queries the host table; a null or empty
     * result, as from cancel, does nothing.
     */
    public void pdpEditReturnListener(ReturnEvent returnEvent)
    {
        String result = (String) returnEvent.getReturnValue();

        if (result != null && !result.equals(""))
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", result, true, "emT:inlineMsgParentLayout");
            refreshPdpSettings();
        }
    }

    public void pdpApplyReturnListener(ReturnEvent returnEvent)
    {
        refreshPdpSettings();
    }

    public void pdpClearReturnListener(ReturnEvent returnEvent)
    {
        refreshPdpSettings();
    }


    /**
     * After the privilege check passes, it puts a fresh PdpSettings with cleared values in
     * page-flow scope and opens a yes/no confirmation listing the selected hosts. The clear itself
     * happens in handleConfirmation, which the dialog calls under the bean name passed to
     * showConfirmationDlg. When the check fails, no dialog opens and checkHostPrivileges has
     * already added the error message.
     */
    public void pdpClearSelected(ActionEvent actionEvent)
    {
        boolean hasPrivs = checkHostPrivileges();
        if (hasPrivs)
        {
            PdpSettings pdpSetting = new PdpSettings();
            pdpSetting.clearPdpSettingValues();
            RequestContext requestContext = RequestContext.getCurrentInstance();
            requestContext.getPageFlowScope().put("pdpSetting", pdpSetting);

            String rb = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle bundle = ResourceBundle.getBundle(rb, locale);

            ConfirmationData data = new ConfirmationData(rb, null, null, locale);
            String targetHosts = "\"";

            if (pdpSettingsTable != null)
            {
                ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
                int i = 0;
                for (Row currentRow : rowList)
                {
                    String targetName = (String) currentRow.getAttribute("TargetName");
                    targetHosts = targetHosts + targetName;
                    // The post-increment compares the old index: for rows a and b, 0 < 1 adds ", "
                    // after a and 1 < 1 adds none after b, giving "a, b" in quotes.
                    if (i++ < rowList.size() - 1)
                    {
                        targetHosts = targetHosts + ", ";
                    }
                }
            }
            targetHosts = targetHosts + "\"";
            // The quoted host list is passed as the single format argument of the
            // CONFIRM_DELETE_HOSTSETTINGS pattern.
            String mesg = MessageFormat.format(bundle.getString("CONFIRM_DELETE_HOSTSETTINGS"), targetHosts);
            data.setPostQuestionText(mesg);
            data.setNoButtonLabelKey("NO");
            data.setYesButtonLabelKey("YES");
            data.setCompleteId("confirmPopup");
            ConfirmationDlgUtil.showConfirmationDlg(data, "core_security_credstore_PdpSettingsViewBean");    
        }                
    }

    /**
     * Loads the first selected host into "pdpSetting" and navigates to the settings command page.
     * renderResponse skips the rest of the JSF lifecycle for this request, so the navigation
     * result renders at once.
     */
    public void pdpEditSelected(ActionEvent actionEvent)
    {
        boolean hasPriv = checkHostPrivileges();
        if (hasPriv)
        {
            getSelectedRowSetPdpSettings();
            FacesContext fc = FacesContext.getCurrentInstance();
            NavigationHandler nh = fc.getApplication().getNavigationHandler();
            nh.handleNavigation(fc, null, "goto_setting_command");
            fc.renderResponse();    
        }               
    }

    /**
     * Returns false and adds one error message when any selected host row has HasEditPermission
     * false. The message names the current user and the hosts that failed, so rows h1 (no), h2
     * (yes), h3 (no) list "h1, h3". It returns true when no table is bound or the selection is
     * empty.
     */
    private boolean checkHostPrivileges()
    {
        if (pdpSettingsTable != null)
        {
            ArrayList<String> noPermissionList = new ArrayList<String>();
            ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");

            for (Row currentRow : rowList)
            {
                String targetName = (String) currentRow.getAttribute("TargetName");
                Boolean priv = (Boolean) currentRow.getAttribute("HasEditPermission");

                //no edit priv on this target
                if (!priv)
                {
                    noPermissionList.add(targetName);
                }
            }

            if (noPermissionList.size() > 0)
            {
                String tgtL = "";
                int i = 0;
                for (String s : noPermissionList)
                {
                    tgtL = tgtL + s;
                    if (i++ < noPermissionList.size() - 1)
                    {
                        tgtL = tgtL + ", ";
                    }
                }

                // NO_EDIT_PRIV takes two arguments: the user's display name and the comma-joined
                // target list.
                String noPriv = CredentialUIUtils.getNLS("NO_EDIT_PRIV", (new String[]
                                                                          { EMSecurityContext.getSecurityContext().getEMUserDisplayName(), tgtL }));

                if (m_log.isDebugEnabled())
                    m_log.debug("checkTargetPrivilege " + noPriv);

                FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, noPriv);
                FacesContext fc = FacesContext.getCurrentInstance();
                fc.addMessage(null, message);
                return false;            
            }
        }
        return true;
    }

    /**
     * Copies a template row into a new PdpTemplate. Unlike setSelectedTargetAndTemplate, it also
     * copies ValueName but not ApplyPendingCount or DefaultForPlatforms, so templates built here
     * carry no default-platform list.
     */
    public PdpTemplate getTemplate(Row rowSelected)
    {
        PdpTemplate template = new PdpTemplate();

        String settingName = (String) rowSelected.getAttribute("SettingName");
        String pdpType = (String) rowSelected.getAttribute("PdpType");
        String valueName = (String) rowSelected.getAttribute("ValueName");
        String value = (String) rowSelected.getAttribute("Value");
        String pbValueName = (String) rowSelected.getAttribute("PbValueName");
        String pbValue = (String) rowSelected.getAttribute("PbValue");
        String createdBy = (String) rowSelected.getAttribute("CreatedBy");
        java.sql.Timestamp lastModified = (Timestamp) rowSelected.getAttribute("LastModified");
        String settingGuid = (String) rowSelected.getAttribute("SettingGuid");

        template.setSettingName(settingName);
        template.setSettingGuid(settingGuid);
        template.setPdpType(pdpType);
        template.setValueName(valueName);
        template.setValue(value);
        template.setPbValueName(pbValueName);
        template.setPbValue(pbValue);
        template.setCreatedBy(createdBy);
        template.setLastModified(lastModified);
        
        return template;
    }

    /**
     * Uses the table's selection rather than the iterator's current row, and takes only the first
     * selected template.
     */
    public void getSelectedPdpTemplateRow()
    {
        ArrayList<Row> rowList = getSelectedRows(pdpTemplatesTableUI, "EmPdpTemplate1Iterator");

        if (rowList != null && rowList.size() > 0)
        {
            Row rowSelected = rowList.get(0);
            PdpTemplate template = getTemplate(rowSelected);
            RequestContext requestContext = RequestContext.getCurrentInstance();
            requestContext.getPageFlowScope().put("pdpTemplate", template);
        }
    }

    public void pdpTestReturnListener(ReturnEvent returnEvent)
    {
        refreshPdpSettings();
    }

    public void setPdpTemplateSearchName(RichInputText pdpTemplateSearchName)
    {
        this.pdpTemplateSearchName = pdpTemplateSearchName;
    }

    public RichInputText getPdpTemplateSearchName()
    {
        return pdpTemplateSearchName;
    }

    public void setPdpSearchTemplateType(RichSelectOneChoice pdpSearchTemplateType)
    {
        this.pdpSearchTemplateType = pdpSearchTemplateType;
    }

    public RichSelectOneChoice getPdpSearchTemplateType()
    {
        return pdpSearchTemplateType;
    }

    /**
     * Passes the name and type filters to the application module. The type choice "All", compared
     * without regard to case, is passed as an empty string. The name is passed as typed, so it can
     * be null when the field is empty.
     */
    public void setFilterForTemplate(ActionEvent actionEvent)
    {
        String templateName =(String) getPdpTemplateSearchName().getValue();
        String pdpType = (String) getPdpSearchTemplateType().getValue();
        
        if ("All".equalsIgnoreCase(pdpType))
        {
            pdpType = "";
        }
        CoreSecurityAppModuleAMImpl appModule = (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPdpTemplate1Iterator");
        appModule.setPdpSettingsTemplatePageSearchCriteria(templateName, pdpType);
    }

    /**
     * Handles a type change in the create popup. It writes the new index back into pdpTypeList,
     * then maps 1 to POWERBROKER and 0 or any other number to SUDO. The page-flow template is
     * replaced by a fresh one of that type, so fields already entered are dropped. The
     * "refreshTemplateRegion" flag is set to true in page-flow scope.
     */
    public void createTemplateListener(ValueChangeEvent valueChangeEvent)
    {
        setValueToEL("#{bindings.pdpTypeList.inputValue}", valueChangeEvent.getNewValue());

        int value = (Integer) valueChangeEvent.getNewValue();
        String svalue = "SUDO";

        RequestContext requestContext = RequestContext.getCurrentInstance();

        if (value == 0)
        {
            svalue = "SUDO";
        }
        else if (value == 1)
        {
            svalue = "POWERBROKER";
        }

        String pdpType = svalue;
        PdpTemplate template = new PdpTemplate();
        template.setPdpType(pdpType);
        requestContext.getPageFlowScope().put("pdpTemplate", template);
        requestContext.getPageFlowScope().put("pdpTemplateCreateType", pdpType);
        requestContext.getPageFlowScope().put("refreshTemplateRegion", (boolean)true);
    }

    public void applyTemplateReturnListener(ReturnEvent returnEvent)
    {
        refreshPdpSettings();
        refreshApplyOperations();
    }

    /**
     * Handle Apply confirmation dialog for delete template
     * @param dialogEvent
     */
    public void handleDeleteTemplateDialog(DialogEvent dialogEvent)
    {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        dialogEvent.getOutcome();

        if (outcome.equals(DialogEvent.Outcome.yes))
        {
            ArrayList<Row> rowList = getSelectedRows(pdpTemplatesTableUI, "EmPdpTemplate1Iterator");
            if (rowList.size() > 0)
            {
                String[] rowGuids = new String[rowList.size()];
                int i = 0;
                String deletedTemplates = "";
                for (Row row : rowList)
                {
                    rowGuids[i++] = (String) row.getAttribute("SettingGuid");
                    deletedTemplates = deletedTemplates + "\"" + (String) row.getAttribute("SettingName") +
                        "\"";
                    if (i < rowList.size())
                    {
                        deletedTemplates = deletedTemplates + ", ";
                    }
                }                
                
                //--Delete the templates
                RequestContext requestContext = RequestContext.getCurrentInstance();
                PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");

                Connection conn = null;
                try
                {
                    EMSecurityContext.getSecurityContext();
                    conn = EMSecurityContext.getConnection();
                    PdpUtil.deleteSetting(conn, rowGuids);
                    // The delete is committed here, before the message is shown; the finally block
                    // closes the connection even when the delete or commit throws.
                    conn.commit();
                    String succdeletedMsg = CredentialUIUtils.getNLS("SUCC_DELETED_TEMPLATES", (new String[]
                                                                        { deletedTemplates }));
                    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info", succdeletedMsg, true,
                                              "emT:inlineMsgParentLayout");
                }
                catch (Exception e)
                {
                    if (m_log.isDebugEnabled())
                        m_log.debug("handleDeleteTemplateDialog deleteSetting : Exception", e);
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
                    FacesContext.getCurrentInstance().addMessage(null, message);
                    return;
                }
                finally
                {
                    JDBCUtil.close(conn);
                }
            }
        }
        //refresh the page
        refreshPdpTemplatePage();
    }

    /**
     * Besides clearing the row cache and re-running the query, this removes any view criteria
     * applied to the template view object, so the refreshed list is no longer filtered by them.
     */
    public void refreshPdpTemplatePage()
    {
        CoreSecurityAppModuleAMImpl appModule =
            (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPdpTemplate1Iterator");
        EMViewObjectImpl vo = appModule.getEmPdpTemplate1();

        if (vo != null)
        {
            vo.clearCache();
            vo.clearViewCriterias();
            vo.executeQuery();
        }

        AdfUtil.addPartialTarget(pdpTemplatesTableUI);
    }
    
    /**
     * Collects the ExecutionId of each selected apply operation, in key-set order. It returns null
     * when the operations table is not bound, and an empty array when nothing is selected. The
     * array is sized to the selected key count before the loop fills it.
     */
    public String[] getCurrentRowExecID()
    {
        String[] executionIDs = null;        
        int i=0;
        
        if (pdpApplyOperationsTableUI != null)
        {
            RowKeySet rowKeySet = pdpApplyOperationsTableUI.getSelectedRowKeys();
            Iterator  applyOperIter = rowKeySet.iterator();
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding  empIter = bindings.findIteratorBinding("EmPdpApplyOperation1Iterator");
            RowSetIterator     aoRSIter = empIter.getRowSetIterator();
            String             execId;

            executionIDs = new String[rowKeySet.size()];
            while (applyOperIter.hasNext())
            {
                Key           key        = (Key)((List)applyOperIter.next()).get(0);
                Row           currentRow = aoRSIter.getRow(key);
                execId = (String) currentRow.getAttribute("ExecutionId");                
                executionIDs[i++] = execId;
            }            
        }
        return executionIDs;        
    }
    
    /**
     * Sends the selected execution IDs to the service with the operation name "DELETE".
     */
    public void deleteApplyOperation(ActionEvent actionEvent)
    {
        PdpSettingsService.getInstance().applyOperation(getCurrentRowExecID(), "DELETE");
    }
    
    /**
     * Prepares the map with all the selected operations detail for the confirmation dialog
     * of retry/cancel operation.
     * @param popupFetchEvent
     */
    public void prepareApplyOperationConfirmation(PopupFetchEvent popupFetchEvent)
    {
        ArrayList<Row> rowList = getSelectedRows(pdpApplyOperationsTableUI, "EmPdpApplyOperation1Iterator");
        ArrayList<HashMap> selectedRowMap = new ArrayList<HashMap>();
        String [] displayedCols = new String[] {"SettingName", "TargetName", "LastUpdatedTimestamp", "JobNlsStatus"};

        for (Row currentRow : rowList)
        {
          if (currentRow != null)
          {
              HashMap<String, Object> hMap = new HashMap<String, Object>();
              for (int i=0; i<displayedCols.length; i++)
              {
                    Object attr = currentRow.getAttribute(displayedCols[i]);
                    if (attr != null)
                    {
                        hMap.put(displayedCols[i], attr);
                    }
              }
              selectedRowMap.add(hMap);
          }
      }
        RequestContext requestContext = RequestContext.getCurrentInstance();
        requestContext.getPageFlowScope().put("selectedOperationsTable", selectedRowMap);
    }
    
    /**
     * Only loads the first selected host into "pdpSetting"; the test itself is started elsewhere.
     */
    public void pdpTestSelected(ActionEvent actionEvent)
    {
        getSelectedRowSetPdpSettings();

    }

    public void refreshApplyOperation(ReturnEvent returnEvent)
    {
        refreshApplyOperations();
    }

    public void setPdpApplyOperationsTableUI(RichTable pdpApplyOperationsTableUI)
    {
        this.pdpApplyOperationsTableUI = pdpApplyOperationsTableUI;
    }

    public RichTable getPdpApplyOperationsTableUI()
    {
        return pdpApplyOperationsTableUI;
    }

    /**
     * Callback invoked by the cnf dlg module once user clicks 'yes' or 'no' in PDP Setting page
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {        
        m_log.debug("Entering method: handleConfirmation");
        HashMap action = new HashMap();        
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            clearPdpSettings();
            refreshPdpSettings();
        }
        m_log.debug("Leaving method: handleConfirmation");
        return action;
    }
        
    /**
     * Prepare For Applying the templates to targets
     */
    public void prepareApplyTemplate()
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcItteratorBindings = bindings.findIteratorBinding("EmPdpTemplate1Iterator");

        dcItteratorBindings.getCurrentRow();
        ViewObject voTableData = (ViewObject) dcItteratorBindings.getViewObject();
        Row rowSelected = voTableData.getCurrentRow();
        
        PdpTemplate template = getTemplate(rowSelected);
        RequestContext.getCurrentInstance().getPageFlowScope().put("pdpTemplate", template);
        setHostInfo();
    }

    /**
     * Handle Apply confirmation dialog for Applying templates
     * @param dialogEvent
     */
    public void handleApplyTemplateDialog(DialogEvent dialogEvent)
    {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        dialogEvent.getOutcome();

        if (outcome.equals(DialogEvent.Outcome.ok))
        {            
            applyTemplateToTargets();
            refreshPdpSettings();
        }        
    }
    
    /**
     *Checks if the super user is logged in
     */
    public boolean isSuperUserLoggedIn()
    {
        boolean superUser = false;
        superUser = EMSecurityContext.getSecurityContext().isSuperUser();
        return superUser;
    }

   /**
    * Handle Apply confirmation dialog for cancel operation
    * @param dialogEvent
    */
   public void handleApplyOperationDialog(DialogEvent dialogEvent)
   {
       DialogEvent.Outcome outcome = dialogEvent.getOutcome();
       dialogEvent.getOutcome();

       if (outcome.equals(DialogEvent.Outcome.yes))
       {
           RequestContext requestContext = RequestContext.getCurrentInstance();
           String operation = (String) requestContext.getPageFlowScope().get("operationType");
           
           PdpSettingsService.getInstance().applyOperation(getCurrentRowExecID(), operation);
           refreshApplyOperations();
       }        
   }
   
   /**
    * Used as a navigation outcome: "error" becomes an empty string, while "created" and null pass
    * through unchanged.
    */
   public String pdpTemplateReturnAction ()
   {
       if ("error".equals(pdpTemplateReturnAction))
           return "";
       else
       return pdpTemplateReturnAction;
   }
   
   /**
    * Loads the first selected host and copies it into the test keys "pdpTestSetting" and
    * "pdpTestTarget". If nothing is selected, the "pdpSetting" already in scope is used as is.
    */
   public void prepareTestBean(ActionEvent actionEvent)
   {
       getSelectedRowSetPdpSettings();
       RequestContext requestContext = RequestContext.getCurrentInstance();
       PdpSettings pdpSetting = (PdpSettings) requestContext.getPageFlowScope().get("pdpSetting");
                
       requestContext.getPageFlowScope().put("pdpTestSetting", pdpSetting);
       requestContext.getPageFlowScope().put("pdpTestTarget", pdpSetting.getTargetName());
           
   }
   
   /**
    * Navigates with the given outcome and then jumps straight to the render phase, as
    * pdpEditSelected does inline.
    */
   public void gotoAction( String action )
   {
       FacesContext fc = FacesContext.getCurrentInstance();
       NavigationHandler nh = fc.getApplication().getNavigationHandler();
       
       nh.handleNavigation( fc, null, action );
       fc.renderResponse();       
   }
   
   /**
    * Opens the test page only when validateTemplate finds no error; otherwise the validation
    * messages added to the page stay shown.
    */
   public void prepareTemplateTestBean(ActionEvent actionEvent)
   {
       RequestContext requestContext = RequestContext.getCurrentInstance();
       String pdpType = (String) requestContext.getPageFlowScope().get("pdpTemplateCreateType");
       boolean isError = validateTemplate();
       if (!isError)
       {
           gotoAction("test-pdp-settings");
       }
   }
   
   /**
    * Returns true when an error was found, the reverse of a typical isValid. Every check runs, so
    * all problems are reported together: a POWERBROKER template with a blank command and a blank
    * prompt adds two messages. A blank value is null or all whitespace. With no template in scope
    * it returns false. Each message is queued under the localized ERROR text as its client id.
    */
   public boolean validateTemplate()
   {
       RequestContext requestContext = RequestContext.getCurrentInstance();
       boolean isError = false;
       PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
       if (template != null)
       {         
           if (template.getSettingName() == null || template.getSettingName().trim().equals(""))
           {
              isError = true;
              FacesMessage message =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("TEMPLATE_NAME_NULL"));
              FacesContext.getCurrentInstance().addMessage(CredentialUIUtils.getNLS("ERROR"), message);
           }
           // The type is compared case-sensitively here, unlike the case-insensitive matches
           // elsewhere in the bean.
           if (template.getPdpType().equals("SUDO") &&
               (template.getValue() == null || template.getValue().trim().equals("")))
           {
               isError = true;
               FacesMessage message =
                   new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("SUDO_COMMAND_NULL"));
               FacesContext.getCurrentInstance().addMessage(CredentialUIUtils.getNLS("ERROR"), message);
           }
           if (template.getPdpType().equals("POWERBROKER"))
           {
               if (template.getValue() == null || template.getValue().trim().equals(""))
               {
                   isError = true;
                   FacesMessage message =
                       new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("POWERBROKER_COMMAND_NULL"));
                   FacesContext.getCurrentInstance().addMessage(CredentialUIUtils.getNLS("ERROR"), message);
               }
               if (template.getPbValue() == null || template.getPbValue().trim().equals(""))
               {
                   isError = true;
                  FacesMessage message =
                      new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("POWERBROKER_PASSWORD_PROMPT_NULL"));
                  FacesContext.getCurrentInstance().addMessage(CredentialUIUtils.getNLS("ERROR"), message);
               }
           }
        }        
        return isError;
    }

    /**
     * After a passed test, it saves the template. When the save sets "created", it returns a
     * create or update success message from the dialog and navigates using "created" as the
     * outcome. When the save fails, createEditTemplate has already shown the error and nothing
     * more happens. A failed test shows its error text, and a null result is ignored.
     */
    public void returnFromTestBean(ReturnEvent returnEvent)
    {
        EMTestResult result = (EMTestResult) returnEvent.getReturnValue();

        if (result != null)
        {
           if (result.isTestPass())
           {
               createEditTemplate();
               // The field is set on both save paths inside createEditTemplate, so it is non-null
               // by the time it is read here.
               if (pdpTemplateReturnAction.equals("created"))
               {
                   RequestContext requestContext = RequestContext.getCurrentInstance();
                   String templateAction = (String) requestContext.getPageFlowScope().get("pdpTemplateAction");
                   PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
                   String succMsg ="";

                   if (templateAction != null && templateAction.equals("create"))
                   {
                       succMsg = CredentialUIUtils.getNLS("SUCC_CREATED_TEMPLATE", (new String[] {template.getSettingName()}));
                   }
                   else
                   {
                       succMsg = CredentialUIUtils.getNLS("SUCC_UPDATED_TEMPLATE", (new String[] {template.getSettingName()}));
                   }
                   requestContext.returnFromDialog(succMsg, null);
                   gotoAction(pdpTemplateReturnAction);
               }
            }
            else
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL, "Test Failed :",  result.getError(),
                                          true, "emT:inlineMsgParentLayout");
            }
       }

    }
    
    /**
     * Validates, saves, and returns the success message from the dialog for
     * createTemplateReturnListener to show. A validation failure sets "error" without saving, so
     * pdpTemplateReturnAction() yields an empty outcome. A save failure leaves the dialog open
     * with the error already shown.
     */
    public void createEditTemplate(ActionEvent actionEvent)
    {
        boolean isError = validateTemplate();
        if (!isError)
        {
            createEditTemplate();
            RequestContext requestContext = RequestContext.getCurrentInstance();
            String templateAction = (String) requestContext.getPageFlowScope().get("pdpTemplateAction");
            String succMsg ="";
            if (!pdpTemplateReturnAction.equals("error"))
            {
                PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");

                // The message key follows the same "pdpTemplateAction" test that chose create or
                // update inside createEditTemplate.
                if (templateAction != null && templateAction.equals("create"))
                {
                    succMsg = CredentialUIUtils.getNLS("SUCC_CREATED_TEMPLATE", (new String[] {template.getSettingName()}));
                }
                else
                {
                    succMsg = CredentialUIUtils.getNLS("SUCC_UPDATED_TEMPLATE", (new String[] {template.getSettingName()}));
                }
                requestContext.returnFromDialog(succMsg, null);
            }
        }
        else
        {
            pdpTemplateReturnAction = "error";
        }
    }
    
    /**
     * Reports a host setting test: pass shows TEST_PASS_DESC with the tested target's name, fail
     * shows the result's error text. A null event or a null result shows nothing.
     */
    public void returnFromTestSettings(ReturnEvent returnEvent)
    {
        if (returnEvent != null)
        {
            EMTestResult result  =(EMTestResult)returnEvent.getReturnValue();
            if (result != null)
            {
                  if (result.isTestPass())
                  {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, CredentialUIUtils.getNLS("TEST_PASS"),
                                                CredentialUIUtils.getNLS("TEST_PASS_DESC", (new String[] {result.getTargetName()})),
                                                true, "emT:inlineMsgParentLayout");
                      
                  }
                  else
                  {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL, CredentialUIUtils.getNLS("TEST_FAILED"),
                                                 result.getError(), true, "emT:inlineMsgParentLayout");
                  }
            }
        }
    }
    
    /**
     * Chooses the target for a settings test. The "pdpSetting" in scope wins, and the model bean's
     * setting is used only when the scope has none.
     */
    public void prepareSettingsTestBean(ActionEvent actionEvent)
    {
        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpSettings pdpSetting = (PdpSettings) requestContext.getPageFlowScope().get("pdpSetting");
        if (pdpSetting == null)
        {
            pdpSetting = getPdpSettingsModelBean().getPdpSetting();
        }
        requestContext.getPageFlowScope().put("pdpTestTarget", pdpSetting.getTargetName());
    }

    /**
     * A passed test navigates with "update", the same outcome saveAction returns for valid
     * settings; a failed test shows its error, and a null result does nothing.
     */
    public void returnFromSettingsTestBean(ReturnEvent returnEvent)
    {
        EMTestResult result = (EMTestResult) returnEvent.getReturnValue();
        if (result != null)
        {
           if (result.isTestPass())
           {
               FacesContext fc = FacesContext.getCurrentInstance();
               NavigationHandler nh = fc.getApplication().getNavigationHandler();
               nh.handleNavigation(fc, null,"update");
               fc.renderResponse();                    
            }
            else
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.FATAL, CredentialUIUtils.getNLS("TEST_FAILED"),
                                          result.getError(), true, "emT:inlineMsgParentLayout");
            }
        }
    }
   
    public void setPdpTemplatesTableUI(RichTable pdpTemplatesTableUI)
    {
        this.pdpTemplatesTableUI = pdpTemplatesTableUI;
    }

    public RichTable getPdpTemplatesTableUI()
    {
        return pdpTemplatesTableUI;
    }
     
    /**
     * The chosen value is written to the EmPdpTemplate11 binding before prepareApplyTemplate runs,
     * since that method reads the template iterator's current row rather than the event value.
     */
    public void templateChoiceListener(ValueChangeEvent valueChangeEvent)
    {
        setValueToEL("#{bindings.EmPdpTemplate11.inputValue}", valueChangeEvent.getNewValue());
        prepareApplyTemplate();
     }
    
    public void setPdpSettingsReturnAction(String pdpSettingsReturnValue)
    {
        pdpSettingsReturnAction = pdpSettingsReturnValue;
    }

    public String pdpSettingsReturnAction()
    {
        return pdpSettingsReturnAction;
    }        

    public void createTemplateTypeListener(ValueChangeEvent valueChangeEvent)
    {
        createTemplateListener(valueChangeEvent);
    }

    /**
     * Closes the dialog with a null return value, which the return listeners above test for and
     * ignore.
     */
    public void cancel(ActionEvent actionEvent)
    {
        AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);
    }

    public void prepareApplyTemplatePage(ActionEvent actionEvent)
    {
        setSelectedTargetAndTemplate();
    }
    
    public void prepareApplyTemplatePopup(PopupFetchEvent popupFetchEvent)
    {
        setHostInfo();
    }
    
    /**
     * Stores a short host summary as "selectedHostTargets", then loads the current template into
     * page-flow scope. For rows a, b, c, d the summary is "a, b, c, ..." and for a, b, c it is "a,
     * b, c". With no table bound it stores an empty string.
     */
    private void setHostInfo() {
        String targetHosts = "";       
      if (pdpSettingsTable != null) {          
          ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
          int i = 0;
          for (Row currentRow : rowList) {              
              // Checked before a name is added, so the loop stops after the third name, when a
              // separator has already been added and more names remain.
              if (i >= 3) {
                  targetHosts = targetHosts + "...";
                  break;
              }
              String targetName = (String) currentRow.getAttribute("TargetName");
              targetHosts = targetHosts + targetName;
              if (i++ < rowList.size() - 1) {
                  targetHosts = targetHosts + ", ";
              }
          }
      }

        RequestContext requestContext = RequestContext.getCurrentInstance();
        requestContext.getPageFlowScope().put("selectedHostTargets", targetHosts);
        
        setSelectedTargetAndTemplate();
        
    }

    /**
     * Returns the time zone held in the ADF Faces context for the current request.
     */
    public TimeZone getTimezone()
    {
        return AdfFacesContext.getCurrentInstance().getTimeZone();
    }
    
    /**
     * Returns false, which enables the action, only when at least one host is selected and the
     * template view object estimates at least one row; with no host table bound it returns true.
     */
    public boolean isApplyTemplateDisabled()
    {
        boolean isDisabled = true;
        if (pdpSettingsTable == null)
        {
            return isDisabled;
        }
        
        ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
        if (rowList != null && rowList.size()>=1)
        {
            CoreSecurityAppModuleAMImpl appObj = (CoreSecurityAppModuleAMImpl) CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPdpTemplate1Iterator");
            EMViewObjectImpl viewObj = appObj.getEmPdpTemplate1();
            long rowCount = viewObj.getEstimatedRowCount();
            if (rowCount > 0)
                isDisabled = false;
        }
        return isDisabled;
    }

    /**
     * True as soon as any selected host's CategoryProp1 equals "Windows" exactly; the match is
     * case-sensitive, and a null value does not count.
     */
    public boolean isSelectionContainsWindows()
    {
        boolean isDisabled = false;
        if (pdpSettingsTable != null) {
            ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
            if (rowList != null && rowList.size() > 0) {
                int i = 0;
                for (Row currentRow : rowList) {
                    if (currentRow != null) {
                      String osName = (String)currentRow.getAttribute("CategoryProp1");
                        if (osName != null && osName.equals("Windows")) {
                            isDisabled = true;
                            break;
                        }                            
                    }
                }
            }
        }
        return isDisabled;
    }
    
    /**
     * True when any selected host has a null, blank or exact "NONE" type; unlike the
     * case-insensitive checks elsewhere, "none" does not count here.
     */
    public boolean isSelectionContainsNonePdpType()
    {
        boolean isDisabled = false;
        if (pdpSettingsTable != null) {
            ArrayList<Row> rowList = getSelectedRows(pdpSettingsTable, "EmPdpTarget1Iterator");
            if (rowList != null && rowList.size() > 0) {
                int i = 0;
                for (Row currentRow : rowList) {
                    if (currentRow != null) {
                      String pdpType = (String)currentRow.getAttribute("PdpType");
                        if (pdpType == null || pdpType.trim().equals("") || pdpType.equals("NONE")) {
                            isDisabled = true;
                            break;
                        }                            
                    }
                }
            }
        }
        return isDisabled;
    }
    
    /**
     * True when any selected operation's ExecutionStatus, read as a BigDecimal and cut to an int,
     * equals 5; a null status is skipped.
     */
    public boolean isSelectionContainsSuccOperation()
    {
        boolean isDisabled = false;
        if (pdpApplyOperationsTableUI != null) {
            ArrayList<Row> rowList = getSelectedRows(pdpApplyOperationsTableUI, "EmPdpApplyOperation1Iterator");
                      
            if (rowList != null && rowList.size() > 0) {
                int i = 0;
                for (Row currentRow : rowList) {
                    if (currentRow != null) {
                      BigDecimal executionStatus = (BigDecimal)currentRow.getAttribute("ExecutionStatus");
                      if (executionStatus != null)
                      {
                          int st = executionStatus.intValue();
                          if (st == 5)
                          {
                              isDisabled = true;
                              break;
                          }
                      }                            
                    }
                }
            }
        }
        return isDisabled;
    }
    /**
     * Applies the combo choice to the page-flow setting, then validates it through the service.
     * With no errors it returns the "update" outcome. Otherwise each error is queued under its map
     * key as the client id, and null keeps the current view. An EMCredentialException is queued
     * under the client id "Exception", and null is returned.
     */
    public String saveAction()
    {
        try{
            PdpSettings pdpSetting = getUpdatedPdpSettings();
            HashMap<String,String> validationErrors = PdpSettingsService.getInstance().validatePdpSettings(pdpSetting);
            if (validationErrors == null || validationErrors.size() == 0)
            {
                return "update";
            }
            else
            {
                Set<Map.Entry<String,String>> errorSet = validationErrors.entrySet();
                Iterator<Map.Entry<String,String>> errorItr = errorSet.iterator();
                while(errorItr.hasNext())
                {
                    Map.Entry<String,String> errorMap = (Map.Entry<String,String>)errorItr.next();
                    FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMap.getValue());
                    FacesContext.getCurrentInstance().addMessage(errorMap.getKey(), message);
                }
                return null;
            }
        }
        catch(EMCredentialException e)
        {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            FacesContext.getCurrentInstance().addMessage("Exception", message);
            return null;
        }
    }
    
    /**
     * PopupFetchEvent overload of prepareApplyTemplatePage. It loads the current template, empties
     * the shared apply bean's host list from any earlier use, sets the template on the bean, and
     * stores the bean back in scope. getApplyTemplateBean creates the bean if none exists yet.
     */
    public void prepareApplyTemplatePage(PopupFetchEvent popupFetchEvent)
    {
        setSelectedTargetAndTemplate();
        RequestContext requestContext = RequestContext.getCurrentInstance();
        PdpTemplate template = (PdpTemplate) requestContext.getPageFlowScope().get("pdpTemplate");
       
        ApplyTemplateModelBean applyTemplateBean = getApplyTemplateBean();
        if(applyTemplateBean != null && applyTemplateBean.getApplyTemplateHostList()!=null
           && applyTemplateBean.getApplyTemplateHostList().size() > 0)
        {
            applyTemplateBean.getApplyTemplateHostList().clear();
        }
        applyTemplateBean.setTemplate(template);
        requestContext.getPageFlowScope().put("applyTemplateBean", applyTemplateBean);
    }
    
    /**
     * Gets the apply bean from page-flow scope, creating and storing one on first use, so callers
     * get the same instance throughout the flow.
     */
    public ApplyTemplateModelBean getApplyTemplateBean()
    {
        RequestContext requestContext = RequestContext.getCurrentInstance();
        ApplyTemplateModelBean applyTemplateBean = (ApplyTemplateModelBean) requestContext.getPageFlowScope().get("applyTemplateBean");
       
        if (applyTemplateBean == null)
        {
            applyTemplateBean = new ApplyTemplateModelBean();
            requestContext.getPageFlowScope().put("applyTemplateBean", applyTemplateBean);
        }
        return applyTemplateBean;
    }
    
}
