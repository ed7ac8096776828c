package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.goldagentimage.ui.util.GoldImageUiUtil;
import oracle.sysman.core.goldagentimage.uimodel.bean.CreateImageVersionInputBean;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Page model for creating an image version: lets the user pick a source agent, filtered to agents
 * whose host platform matches the series, and holds the image source flags.
 */
public class CreateImageVersionViewBean
{
	
	/**
	 * series name
	 */
	private String seriesName;
	
    /**
     * Input bean 
     */
    private CreateImageVersionInputBean inputBean = new CreateImageVersionInputBean();
    
    /**
     * Flag for Image chooser range selection
     */
    private Boolean blnFrmAgentInstallation = true;
    
    /**
     * Flag for Image chooser range selection
     */
    private Boolean blnFrmExternalImageSource = false;
    
    /**
     * Handles return from target selection window
     * 
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        // A null or non-TargetSelectorUIBean return value, such as a cancelled selector, leaves
        // the source agent unchanged.
        Object obj = re.getReturnValue();
        if (obj != null && obj instanceof TargetSelectorUIBean) {

                TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
                if (uibean != null && uibean.getSelectedTargets() != null
                        && uibean.getSelectedTargets().size() > 0) {
                    	// Single-select is set in prepareTargetSelector, so only the first
                    	// selected target is used; any others would be ignored.
                    	inputBean.setSourceAgent
                        (uibean.getSelectedTargets().get(0).getTargetName());
                }
        }
    }
        
    /**
     * Prepare TargetSelectorUIBean parameters with filter groups. This method adds a
     * java filter and SQL Filter
     * 
     * @param ae
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        // Without an action event nothing is configured and the selector keeps its earlier
        // parameters.
        if (ae == null) {
            return;
        }

        // list for allowed target types, only targets of these types are shown
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("oracle_emd");
       
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		// Only one simple search filter is shown in the selector.
		targetSelectorUIBean.setSimpleSearchFilters
        (1);
        
       
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        // show only targets of this type
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        // properties to fetch
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "Platform");
        // These properties are fetched with each target so they can be shown or filtered on; ARUID
        // is the same property the SQL filter compares against the series platform.
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "OS");
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "ARUID");       
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "Version");
        
            targetSelectorUIBean.setSingleSelect(true);            
                
        // Both hidden filters apply: the Java filter checks each target's current status, and the
        // SQL filter limits the candidates to the agent GUIDs the query returns.
        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
        
        filterGroups.add(createTargetFilter());
        filterGroups.add(new SQLTargetFilter(getFilterQuery()));
        
        targetSelectorSearchBean.setHiddenFilters(filterGroups);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);          
        // The selector reads its settings from this call, so every field must be set on the beans
        // before it runs.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    // Agents (excluding OMS/repository agents) whose host platform matches the series platform
    private String getFilterQuery()
    {
    	// These calls are made only for their effect; their return values are not used.
    	ConfigManager.getInstance();
    	ConfigManager.getReleaseVersion();
    	// quote characters are doubled so the series name stays a SQL literal
    	String escapedSeriesName = seriesName == null ? null : seriesName.replace("'", "''");
    	// rownum = 1 keeps the subquery to a single platform id even if several series rows share
    	// the name. Agents on the same emd_url as an OMS or repository target are excluded.
    	return "select  distinct agents.target_guid  \n"  + 
    			"from \n" +
    			"mgmt$target agents,mgmt$target_properties ver ," +
    			"MGMT_TARGETS hosts, mgmt$target_properties plt \n" +
    			"where agents.target_guid = ver.target_guid \n" +
    			"and agents.emd_url not in (select distinct emd_url from mgmt_targets where target_type in ('oracle_emrep', 'oracle_oms'))\n" +
    			"and agents.host_name = hosts.target_name \n" +
    			"and hosts.target_guid = plt.target_guid \n" +
    			"and agents.target_type = 'oracle_emd'\n" +
    			"and plt.property_name = 'ARUID" +
    			"' \n" +
    			"and plt.property_value = (select platform_id from em_gai_series \n" +
    			"where series_name = '"+escapedSeriesName+"' and rownum = 1)";
    }
    
    // This method adds java filter for inbuilt target selection filters
    private AbstractJavaTargetFilter createTargetFilter()
    {
        // The anonymous filter only delegates to checkTargetStatus, so a change there changes
        // which agents the selector offers.
        AbstractJavaTargetFilter upFilter = new AbstractJavaTargetFilter() {
            public boolean accept(TargetSelectorTarget target)
            {
                boolean retval = false;
                retval = checkTargetStatus(target);
                return retval;
            }
        };
        return upFilter;
    }
       
    // accepts targets whose status is 1 or -1
    private boolean checkTargetStatus(TargetSelectorTarget target)
    {
        boolean retval = false;
        // Any status other than exactly 1 or -1 rejects the target.
        if (target.getCurrentStatus() == 1
                || target.getCurrentStatus() == -1) {
            retval = true;
        }
        else
            retval = false;

        return retval;
    }
    
    /**
     * Displays an error message
     * 
     * @param errSummaryMsg
     * @param errMsgDesc
     */
    private void showError(String errSummaryMsg, String errMsgDesc)
    {
        // A null component id adds the message without tying it to a single component.
        GoldImageUiUtil.addErrorMessage(null, errSummaryMsg, errMsgDesc);
    }

	/**
	 * @param seriesName the seriesName to set
	 */
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	/**
	 * @return the seriesName
	 */
	public String getSeriesName() {
		return seriesName;
	}

	 
	 /**
     * @param inputBean
     *            the inputBean to set
     */
    public void setInputBean(CreateImageVersionInputBean inputBean)
    {
        this.inputBean = inputBean;
    }

    /**
     * @return the inputBean
     */
    public CreateImageVersionInputBean getInputBean()
    {
        return inputBean;
    }

	 /**
     * Sets the flag; when set, the image import directory is cleared.
     *
     * @param blnFrmAgentInstallation
     */
    public void setBlnFrmAgentInstallation(Boolean blnFrmAgentInstallation)
    {
        // The flag is stored before the import directory is cleared. A null argument throws
        // NullPointerException when unboxed in the if, after the field has already been set to
        // null.
        this.blnFrmAgentInstallation = blnFrmAgentInstallation; 
        if (blnFrmAgentInstallation) {
        	// Choosing agent installation clears any import directory entered earlier, so a
        	// leftover path from the other option is not carried over.
        	getInputBean().setImageImportDir("");
        }
       
    }
    
    /**
     * @return the blnFrmAgentInstallation flag
     */
    public Boolean getBlnFrmAgentInstallation()
    {
        return blnFrmAgentInstallation;
    }
    
    /**
     * @param blnFrmExternalImageSource
     */
    public void setBlnFrmExternalImageSource(Boolean blnFrmExternalImageSource)
    {
        // Unlike setBlnFrmAgentInstallation, this setter does not clear any input field.
        this.blnFrmExternalImageSource = blnFrmExternalImageSource;
    }
    
    /**
     * @return the blnFrmExternalImageSource flag
     */
    public Boolean getBlnFrmExternalImageSource()
    {
        return blnFrmExternalImageSource;
    }
      
}
