/*
 * Backs a host-selection step in a JSF page. prepareTargetSelector sets up a single-select target
 * selector limited to "host" targets, with a Java filter that keeps only targets whose status is 1
 * or -1. returnFromTargetSelector then copies the chosen target's name into both the input bean
 * and the hostName field. The two methods share inputBean and hostName, and prepare must run
 * before the selector opens for its settings to apply.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.goldagentimage.uimodel.bean.StageImageInputBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractJavaTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class StageImageViewBean
{
	/**
	 * Input bean
	 */
    private StageImageInputBean inputBean = new StageImageInputBean();
    
	/**
	 * Stored and returned through its accessors only; nothing else in this class reads it.
	 */
	private String imageVersionName;
	
	/**
	 * Host name selected 
	 */
	private String hostName;
	
    /**
     * Handles return from target selection window
     * 
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        Object obj = re.getReturnValue();
        if (obj != null && obj instanceof TargetSelectorUIBean) {

                TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
                // If no target was selected, neither the input bean nor hostName changes, so any
                // earlier host stays in place.
                if (uibean != null && uibean.getSelectedTargets() != null
                        && uibean.getSelectedTargets().size() > 0) {
                	 
                    	// Only the first selected target is used, which matches the single-select
                    	// mode set in prepareTargetSelector.
                    	inputBean.setHostName
                        (uibean.getSelectedTargets().get(0).getTargetName());
                    	
                    	// Keeps the field equal to what the input bean now holds, so both report
                    	// the same host after a selection.
                    	hostName = inputBean.getHostName();
                }
        }
    }
        
    /**
     * Prepare TargetSelectorUIBean parameters with filter groups. This method adds a
     * java filter
     * 
     * @param ae
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        // A null event returns before any selector parameters are set.
        if (ae == null) {
            return;
        }

        // list for allowed target types, only targets of these types are shown
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("host");
       
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		targetSelectorUIBean.setSimpleSearchFilters
        (1);
        
       
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        // show only targets of this type
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        // properties to fetch
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "OS");
        targetSelectorSearchBean.getPropertiesToFetch().add(
                "ARUID");       
               
        // With single select, at most one target comes back, and that is the one read at index 0
        // on return.
        targetSelectorUIBean.setSingleSelect(true);            
                
        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
        
        // This status filter is the only hidden filter, so status is the only narrowing besides
        // the "host" type.
        filterGroups.add(createTargetFilter());
         
        targetSelectorSearchBean.setHiddenFilters(filterGroups);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);          
        // Publishes the configured UI bean, which carries the search bean and its filters, for the
        // selector to use.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }
    
    // This method adds java filter for inbuilt target selection filters
    private AbstractJavaTargetFilter createTargetFilter()
    {
        // The anonymous filter hands each target to checkTargetStatus, so the acceptance rule
        // lives in one place.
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
        // For example, a target with status 1 or -1 is accepted, while one with status 0 is
        // rejected.
        if (target.getCurrentStatus() == 1
                || target.getCurrentStatus() == -1) {
            retval = true;
        }
        else
            retval = false;

        return retval;
    }
    

    /**
     * Replacing the input bean does not update hostName, so the two can differ until the next
     * selection.
     */
    public void setInputBean(StageImageInputBean inputBean) {
        this.inputBean = inputBean;
    }

    
    public StageImageInputBean getInputBean() {
        return inputBean;
    }

	/**
	 * @param hostName the hostName to set
	 */
	public void setHostName(String hostName) {
		// Sets only the field; the input bean's host name is left unchanged.
		this.hostName = hostName;
	}

	/**
	 * @return the hostname
	 */
	public String getHostName() {
		return hostName;
	}
/**
	 * @param imageVersionName the imageVersionName to set
	 */
	public void setImageVersionName(String imageVersionName) {
		this.imageVersionName = imageVersionName;
	}

	/**
	 * @return the imageVersionName
	 */
	public String getImageVersionName() {
		return imageVersionName;
	}
}
