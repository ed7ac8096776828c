/*
 * Drives a dialog that applies a PDP template to hosts the user picks. prepareTargetSelector sets
 * up a host-only target selector with an OS column and platform filters, and
 * returnFromTargetSelector keeps the chosen hosts in applyTemplateHostList. When the dialog
 * closes, handleApplyTemplateDialog sends an ok outcome to applyTemplate. applyTemplate reads the
 * template from the page flow scope, converts it and the stored hosts into the objects PdpUtil
 * expects, and submits the apply operation. The host list must therefore be set by the selector
 * return before applyTemplate runs.
 */
package oracle.sysman.core.security.ui.pdp;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectManySQLTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.creds.pdp.PdpSettingTemplate;
import oracle.sysman.eml.creds.pdp.PdpUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ApplyTemplateModelBean
{
	/**
	 * Template which will be applied.
	 */
	private PdpTemplate template = null;

    /**
     * Hosts which will be updated with the pdp settings from the PdpTemplate.
     */
	private ArrayList<TargetSelectorTarget> applyTemplateHostList = null;


	private final static Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE, ApplyTemplateModelBean.class);

	public ApplyTemplateModelBean()
    {
    }
	
    public void setTemplate (PdpTemplate template)
	{
		this.template = template;
	}

	
	public PdpTemplate getTemplate ()
	{
	    return template;
	}
	
	
	public void setApplyTemplateHostList (ArrayList<TargetSelectorTarget> applyHostList)
	{
		this.applyTemplateHostList = applyHostList;
	}
	
	
	public ArrayList<TargetSelectorTarget> getApplyTemplateHostList ()
	{
	    return applyTemplateHostList ;
	}
	

    /**
     * Builds a fresh selector configuration on each call and publishes it through
     * TargetSelectorUtils at the end, so every setting must be in place before that last call.
     * Only host targets can be searched or chosen, because the same one-element list is used for
     * both the searchable and the selectable types.
     */
    public void prepareTargetSelector(ActionEvent actionEvent) 
    {
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        
        // set the search method to be simple
        targetSelectorUIBean.setSimpleSearchFilters(3);
        
        // set the target types
        List <String> targetTypes = new ArrayList();
        targetTypes.add("host");
        TargetSelectorSearchBean targetSelectorSearchBean = targetSelectorUIBean.getSearchBean();
        targetSelectorSearchBean.setTargetTypes(targetTypes);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);
        
        // take the UIBean and choose the columns to be displayed in target table
        List<TargetSelectorUIBean.TABLE_COLUMN> standardColumns = Arrays.asList(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
        List<AbstractTargetSelectorColumn> columns = new ArrayList<AbstractTargetSelectorColumn>();

        for (TargetSelectorUIBean.TABLE_COLUMN c : standardColumns) 
        {
            TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
            columns.add(col);                                                                // list of standard columns is added
        }
        
        // The OS column gets values only because the same property name is also added to the
        // properties to fetch two lines below; both steps are needed.
        PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn(CredentialUIUtils.getNLS("OPERATION_SYSTEM"), "OS"); 
        columns.add(pcol);
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");               // these properties needs to be fetched for each target and populated after the search.
        
        // with the PropertyTarget selector added, now we will write the filterGroups
        targetSelectorUIBean.setColumns(columns);
        
        // Multi-select group offering one SQL filter per platform name, starting from an empty
        // selected-filter list.
        SelectManySQLTargetFilterGroup selectMany = new SelectManySQLTargetFilterGroup();
        selectMany.setVisible(true);
        List<AbstractTargetFilter> selectManyFilters = new ArrayList<AbstractTargetFilter>();
        selectMany.setSelectedFilters(selectManyFilters);
        selectMany.addFilter(getPlatformSQLFilter("Linux"));
        selectMany.addFilter(getPlatformSQLFilter("AIX"));
        selectMany.addFilter(getPlatformSQLFilter("HP-UX"));
        selectMany.addFilter(getPlatformSQLFilter("SunOS"));
        selectMany.setDisplayName("Platform");



        List<AbstractTargetFilterGroup> filterGroups = new ArrayList<AbstractTargetFilterGroup>();
        filterGroups.add(selectMany);
        targetSelectorSearchBean.setFilterGroups(filterGroups);
        // Publishes the finished configuration to the target selector, which is why this call
        // comes last.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);   
    }
    


    /**
     * Builds a filter selecting hosts whose OS property equals the given platform.
     */
    public AbstractTargetFilter getPlatformSQLFilter(String platform) 
    {
        SQLTargetFilter platformSqlFilter = new SQLTargetFilter();
        
        // The platform is bound to the single placeholder rather than joined into the SQL text;
        // for Linux the query returns the GUIDs of host targets whose OS property value is exactly
        // Linux.
        String qry = "select target_guid from mgmt_targets where target_type = 'host' and target_guid in " +
            " (select target_guid from mgmt_target_properties where property_name = 'OS' and property_value = ? )";

        platformSqlFilter.setSql(qry);
        
        List<TargetFilterBindVariable> vars = new ArrayList<TargetFilterBindVariable>();
        vars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, platform));
        platformSqlFilter.setBindVariables(vars);
        // The platform string is also the label shown for the filter in its group.
        platformSqlFilter.setDisplayName(platform);
        
        return platformSqlFilter;
    }
    
    /**
     * A null return value leaves the previously chosen hosts untouched; the cast requires the
     * selected targets list to be an ArrayList.
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) 
    {
        TargetSelectorUIBean bean = (TargetSelectorUIBean) returnEvent.getReturnValue();        
        if (bean != null) 
        {
            applyTemplateHostList = (ArrayList<TargetSelectorTarget>) bean.getSelectedTargets();            
        }
    }    
    
    
    
    /**
     * Closes the dialog with no outcome and no return values.
     */
    public void cancelApplyTemplate()
    {
    	AdfFacesContext.getCurrentInstance().returnFromDialog(null, null);  	
    }
    
    
    
	/**
	 * Works from the template stored under pdpTemplate in the page flow scope, not from the
	 * template field, and needs applyTemplateHostList from returnFromTargetSelector. On success it
	 * closes the dialog with outcome Info. On any exception it only records an Error result in the
	 * page flow scope.
	 */
	public void applyTemplate()
	{
		RequestContext requestContext = RequestContext.getCurrentInstance();
		Map <Object, Object> returnMap = new HashMap<Object, Object>();
		
		PdpTemplate template = (PdpTemplate)requestContext.getPageFlowScope().get("pdpTemplate");

        // Copies the template into the form PdpUtil submits, turning the last-modified date into a
        // java.sql.Timestamp.
        PdpSettingTemplate pdpSettingTemplate = new PdpSettingTemplate(
                      template.getSettingGuid(), template.getSettingName(), template.getPdpType(),
                      template.getCreatedBy(), new Timestamp(template.getLastModified().getTime()),
                      template.getApplyPendingCount()
        );
        
        
        PdpSettings pdpSettings = new PdpSettings();
        
        // SUDO templates carry one SETTINGS value, and POWERBROKER templates add the password
        // prompt string; any other type sets no type or values here.
        if (template.getPdpType().equals("SUDO"))
        {
             String commandValue = template.getValue();
             pdpSettings.setType("SUDO");
             pdpSettings.addPdpSettingValue("SETTINGS", commandValue);
        }
        else if (template.getPdpType().equals("POWERBROKER"))
        {
            pdpSettings.setType("POWERBROKER");
            pdpSettings.addPdpSettingValue("SETTINGS", template.getValue());
            pdpSettings.addPdpSettingValue("PASSWORD_PROMPT_STRING", template.getPbValue());
        }
        
        PdpSettingsService settingService = PdpSettingsService.getInstance();
        // The service converts the UI settings into the setting object attached to the template.
        pdpSettingTemplate.setPdpSetting(settingService.getPdpSetting(pdpSettings));
        
        
        EMSecurityContext.getSecurityContext();
        
        try
        {            
            // Only the name and type of each selected host are passed on.
            ArrayList<SelectedTarget> hostList = new ArrayList<SelectedTarget>(applyTemplateHostList.size());
            for (TargetSelectorTarget selTgt: applyTemplateHostList)
            {
                SelectedTarget tgt = new SelectedTarget();
                tgt.setTargetName(selTgt.getTargetName());
                tgt.setTargetType(selTgt.getTargetType());
                hostList.add(tgt);
            }
            
            
            // Submits one apply operation for the template over all converted hosts, using the
            // security context's connection.
            PdpUtil.submitApplyOperation(EMSecurityContext.getConnection(), pdpSettingTemplate, hostList);
            
            // Summary of at most five names: with ten hosts a to j, the loop appends a to e with
            // commas, then at i = 4 adds ... and stops, giving a,b,c,d,e,...; with three hosts it
            // gives a,b,c.
            String appliedTargets = "";
            int i = 0;
            
            for (TargetSelectorTarget tgt: applyTemplateHostList)
            {
                appliedTargets += tgt.getTargetName();
                
                if (i < (applyTemplateHostList.size() -1))
                    appliedTargets += ",";
                
                if (i > 3)
                {
                    appliedTargets += "...";
                    break;
                }
                i++;
            }
            
            String succAppliedMsg = CredentialUIUtils.getNLS("SUCC_APPLIED_MSG", new String[]{template.getSettingName(), appliedTargets});

            
            // Shows the confirmation inline under the named layout, then also stores the result in
            // the page flow scope and the return map so the calling page can read it.
            AdfUtil.showMessageDialog(
                         AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                         "Info",
                         succAppliedMsg,
                         true,
                         "emT:inlineMsgParentLayout");
            
            requestContext.getPageFlowScope().put("applyResultType", "Info");
            requestContext.getPageFlowScope().put("applyResultMsg", succAppliedMsg);
            
            returnMap.put("applyResultMsg", succAppliedMsg);
            requestContext.returnFromDialog("Info", returnMap);
            
            return;
            
        }
        catch (Exception e)
        {
            // Failures are logged only at debug level; the page flow scope gets type Error with
            // the localized message.
            if(m_log.isDebugEnabled())
                m_log.debug("applyTemplate : Exception", e);

            requestContext.getPageFlowScope().put("applyResultType", "Error");
            requestContext.getPageFlowScope().put("applyResultMsg", e.getLocalizedMessage());
            returnMap.put("applyResultMsg", e.getMessage());
        }
}
	
	
    /**
     * An ok outcome applies the template; every other outcome closes the dialog as a cancel.
     */
    public void handleApplyTemplateDialog(DialogEvent dialogEvent) 
    { 
    	  if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
    		  applyTemplate();
    	  else
    		  cancelApplyTemplate();
    }    	
}
