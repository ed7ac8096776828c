/*
 * Keeps the options for a patch plan deployment in two ordered lists of Option objects: a common
 * list seeded with defaults and a custom list for entries that callers add. Name lookups search
 * the common list first, then the custom list, ignoring case. equals, hashCode, clone, toString
 * and toXML walk both lists in stored order, so insertion order shows in the output and counts
 * toward equality.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DeploymentOption implements Cloneable
{
    private List<Option> commonOptions;
    
    private List<Option> customOptions;

    /**
     * Fills commonOptions with twenty defaults in the order shown and leaves customOptions empty.
     * Defaults that come from PCHelper and StatusForNotifyOptionValue are fetched again on every
     * construction. The boolean arguments are passed straight to Option, which defines what they
     * mean.
     */
    public DeploymentOption() {
        this.commonOptions = new ArrayList<Option>();
        this.customOptions = new ArrayList<Option>();
        
        Option stageLoc = new Option(
        		"StageLocation", 
        		PCHelper.getDefaultStageLocation());
        this.commonOptions.add(stageLoc);

        Option advancedOPatchOpts = new Option(
        		"AdvancedOPatchOptions", 
        		PCHelper.getDefaultOPatchOptions(),true,false);
        this.commonOptions.add(advancedOPatchOpts);

        Option patchingMode = new Option(
        		"PatchingMode", 
        		PCHelper.getDefaultPatchingMode(),false,false);
        this.commonOptions.add(patchingMode);

        Option rollback = new Option(
        		"RollbackPatches", 
        		PCHelper.getDefaultRollbackValue(),
        		false,false);
        this.commonOptions.add(rollback);

        Option stagePatches = new Option(
        		"StagePatches", "true");
        this.commonOptions.add(stagePatches);
        
        Option isStageLocationShared = new Option("isStageLocationShared", "false",false,false);
        this.commonOptions.add(isStageLocationShared);

        Option instanceNamePrefix = new Option(
                "instanceNamePrefix", "",true,false);
        this.commonOptions.add(instanceNamePrefix);

        Option planGuid = new Option(
                "planGuid", "",true,false);
        this.commonOptions.add(planGuid);
        
        Option preDeployOption = new Option(
                "preDeployStatus", Boolean.toString(false),true,false);
        this.commonOptions.add(preDeployOption);        
        
        Option patchAnalysisOption = new Option(
                "patchAnalysisStatus", Boolean.toString(false),true,false);
        this.commonOptions.add(patchAnalysisOption);
        
        Option opatchUpgradeOption = new Option(
                "opatchUpgrade", "",false,false);
        this.commonOptions.add(opatchUpgradeOption);
        
        Option safeModeOption = new Option(
                "safeMode", "",false,false);
        this.commonOptions.add(safeModeOption);

        Option splitPlanOption = new Option(
                "splitPlan", Boolean.toString(false),false,false);
        this.commonOptions.add(splitPlanOption);
        
        Option performAruAnalysisOption = new Option(
                "performAruAnalysis", Boolean.toString(true),true,true);
        this.commonOptions.add(performAruAnalysisOption);
        
        //notify option for a particular plan deployment           
        Option notifyOption=new Option("notify", StatusForNotifyOptionValue.getDefaultNotifyData());
        this.commonOptions.add(notifyOption);
        
        Option previousStateOption = new Option("previousPlanDeployState", "",true,false);
        this.commonOptions.add(previousStateOption);

        Option prePlanStatusOption = new Option("previousPlanStatus", "",true,false);
        this.commonOptions.add(prePlanStatusOption);
        
        Option isPrivMandatoryOption = new Option("isPrivCredMandatory", Boolean.toString(true),true,false);
        this.commonOptions.add(isPrivMandatoryOption);
        
        Option isTargetMaintainenceMode = new Option("isTargetMaintMode", Boolean.toString(false),true,false);
        this.commonOptions.add(isTargetMaintainenceMode);
        
        Option revertAsSwitchBack = new Option("revertAsSwitchBack", "false",false,false);
        this.commonOptions.add(revertAsSwitchBack);
    }

    /**
     * Keeps both lists by reference, so changes made through the caller's lists show here too. The
     * lookup methods treat a null list as empty, but addCustomOption, clone, toString and toXML
     * need both lists to be non-null.
     */
    public DeploymentOption(List<Option> commonOptions,List<Option> customOptions) {
        this.commonOptions = commonOptions;
        this.customOptions=customOptions;
    }

    /**
     * Returns the live list, so changes made through it alter this object's equality, hash and
     * output.
     */
    public List<Option> getCommonOptions() {
        return this.commonOptions;
    }

    public void setCustomOptions(List<Option> customOptions) {
        this.customOptions = customOptions;
    }
    
    public void addCustomOption(Option opt) {
        this.customOptions.add(opt);
    }

    public List<Option> getCustomOptions() {
        return this.customOptions;
    }

    /**
     * Returns the first name match ignoring case, e.g. "stagelocation" finds the default
     * "StageLocation". A null or empty list, or a null optionName, gives null because
     * equalsIgnoreCase(null) is false.
     */
    public Option getCommonOption(String optionName) {
        
        if(this.commonOptions !=null && !this.commonOptions.isEmpty()) {
            for(Option anOption : commonOptions) {
                if(anOption.getName().equalsIgnoreCase(optionName)) {
                    return anOption;
                }
            }
        }
        return null;
    }

    public Option getCustomOption(String optionName) {
        if(this.customOptions != null && !this.customOptions.isEmpty()) {
            for(Option anOption : this.customOptions) {
                if(anOption.getName().equalsIgnoreCase(optionName)) {
                    return anOption;
                }
            }
        }
        return null;
    }

    /**
     * A name found in both lists resolves to the common option; the custom list is searched only
     * when the common list has no match.
     */
    public Option getOption(String optionName) {
        Option option = this.getCommonOption(optionName);
        if(option==null) {
            option = getCustomOption(optionName);
        }
        return option;
    }

    /**
     * A null result means either that no option has this name or that the matching option's value
     * is null; the two cases look the same to the caller.
     */
    public String getOptionValue(String optionName) {
        Option option = getOption(optionName);
        if(option != null)
            return option.getValue();
        return null;
    }

    /**
     * Folds the two list hashes together with multiplier 37, counting a null list as 0; with both
     * lists null the result is 37 * (37 * 1 + 0) + 0 = 1369. It uses the same fields as equals.
     */
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result+((commonOptions == null) ? 0 : commonOptions.hashCode());
        result = PRIME * result+ ((customOptions == null) ? 0 : customOptions.hashCode());
        return result;
    }

    /**
     * List.equals compares element by element in order, so the same options in a different order
     * make two instances unequal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeploymentOption)) {
            return false;
        }
        DeploymentOption other = (DeploymentOption)object;
        if (commonOptions == null ? other.commonOptions != null:!commonOptions.equals(other.commonOptions))
            return false;
        if (customOptions == null ? other.customOptions != null:!customOptions.equals(other.customOptions))
            return false;
        return true;
    }
    
    /**
     * Deep copy: each Option in both lists is cloned into new ArrayLists. The instance built by
     * the default constructor has its default lists replaced wholesale, so it ends up with exactly
     * this object's options and no extra defaults.
     */
    public DeploymentOption clone()
    {
        DeploymentOption opt = new DeploymentOption();
                
        List<Option> clonedCommOpt = new ArrayList<Option>();
         for(Option o:this.commonOptions)
         {
             Option co = o.clone();
             clonedCommOpt.add(co);
         }
        
        List<Option> clonedCustOpt = new ArrayList<Option>();
        for(Option o:this.customOptions)
        {
            Option co = o.clone();
            clonedCustOpt.add(co);
        }
        
        opt.customOptions = clonedCustOpt;
        opt.commonOptions = clonedCommOpt;
        return opt;
    }
    
    public String toString(){
        StringBuffer buff = new StringBuffer();
        buff.append("Deployment Options: ");
        buff.append(" [ Common Options - ");
        for(Option o:this.commonOptions)
        {
            buff.append(" [ Name - "+o.getName());
            buff.append(" , Value - "+o.getValue());
            buff.append(" ] ");
        }
        buff.append(" ] Custom Options - ");
        for(Option o:this.customOptions)
        {
            buff.append(" [ Name - "+o.getName());
            buff.append(" , Value - "+o.getValue());
            buff.append(" ] ");
        }
        buff.append(" ] ");
        return buff.toString();
    }
    
    /**
     * Puts the concatenated XML of the common options and of the custom options into the two inner
     * elements. An empty list gives an empty element such as "<custom></custom>".
     */
    public String toXML() {
    	MessageFormat OPTION_XML = new MessageFormat(
		"<deployment_options>" +
			"<common>{0}</common>" + 
			"<custom>{1}</custom>" +
		"</deployment_options>");	
    	
    	StringBuffer commOptsStr = new StringBuffer();
    	StringBuffer custOptsStr = new StringBuffer();
    	
		for(Option opt:this.commonOptions) {
			commOptsStr.append(opt.toXML());
		}
		
		for(Option opt:this.customOptions) {
			custOptsStr.append(opt.toXML());
		}
    	
    	// format inserts both strings exactly as they are, without escaping.
    	String xml = OPTION_XML.format(new String[] {commOptsStr.toString(), custOptsStr.toString()});
    	return xml;
    }
}
