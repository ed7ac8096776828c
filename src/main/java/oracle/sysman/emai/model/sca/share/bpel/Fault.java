/*
 * Holds the details of one SCA runtime fault for display: its message, type, time, the instance,
 * process and composite it came from, recoverability, recovery actions and variables. The time is
 * formatted with the locale given to setLocale. setCompositeDN derives the component and instance
 * DNs from processName and instanceID, so those two must be set before it is called. getDN, the
 * SCAEntity override, returns the composite DN.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;

/**
 * 
 *  This class encapsulates a fault details for SCA runtime faults. 
 *             
 */
public class Fault implements SCAEntity {
    private String           message;

    private String             type;

    private Date               time;

    private String           instanceID;
    private String           processName;
    private String            compositeName;
    private String            compositeVersion;
    private String            domainName;

    /**
     * Chooses which image getRecoverableIcon returns. It is kept apart from the text in
     * _recoverableText.
     */
    private boolean            recoverable;

    private boolean            selected;

    private List<FaultAction>  faultActionList;
    
    /**
     * Stays null until setCompositeDN is called, so getDN returns null before then.
     */
    private CompositeDN        compositeDN      = null;
    /**
     * Built in setCompositeDN from the composite DN and the processName value current at that
     * moment.
     */
    private ComponentDN        componentDN      = null;

    // Fields required to display the fault management flow spannign service engine
    // and BPEL service engine.
    private String             faultIcon;
    private String             faultIconTip;
    private String             Id;
    private List<FaultActionType>         recoveryActionTypes;
    /**
     * Held as a plain string; setCompositeDN does not read or change it.
     */
    private String             compositeDNLocator = null;
    private List<Variable>    variables;
    private String              activity = null;

    /**
     * Passed unchanged to both time formatters, so it is null when setLocale has not been called.
     */
    private Locale              locale;
    /**
     * Built in setCompositeDN from componentDN and instanceID; null before then.
     */
    private AssemblyMemberInstanceDN assemblyMemberInstanceDN = null;
    private String targetName;
    /**
     * Set from outside; setRecoverable does not update it.
     */
    private String _recoverableText;
    private String targetType;
    private String name;
    private String faultTypeString;

    /**
     * Leaves every reference null and both flags false, so the fields are filled through setters.
     */
    public Fault() {}

    /**
     * Sets only these seven fields. Domain name, DNs and locale stay unset, and the stored
     * processName and instanceID are later read by setCompositeDN.
     */
    public Fault(String message, String type, Date time, String instanceID,
        String processName, String compositeName, String compositeVersion) {

        this.message              = message;
        this.type                 = type;
        this.time                 = time;
        this.instanceID            = instanceID;
        this.processName          = processName;
        this.compositeName       = compositeName;
        this.compositeVersion     = compositeVersion;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormattedTime() {
        // A missing time gives an empty string here, while getTimeStr gives null for the same
        // case.
        if (time == null) {
            return "";
        }

        // Uses the current locale, which may be null if setLocale was never called.
        return DateUtil.format(time, getLocale());
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getInstanceID() {
        return this.instanceID;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getCompositeName() {
        return this.compositeName;
    }

    public void setCompositeName(String compositeName) {
        this.compositeName = compositeName;
    }

    public String getCompositeVersion() {
        return this.compositeVersion;
    }

    public void setCompositeVersion(String compositeVersion) {
        this.compositeVersion = compositeVersion;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    /**
     * Returns the localized timestamp string.
     * 
     * @return String the localized timestamp.
     */
    public String getTimeStr() {
        // Unlike getFormattedTime, a null time yields null rather than "".
        if (this.time != null) {
            return ResourceUtils.getLocalizedTimeStamp(this.time, getLocale());
        }
        else
            return null;
    }

    public void setRecoverable(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isRecoverable() {
        return this.recoverable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setFaultActionList(List<FaultAction> faultActionList) {
        this.faultActionList = faultActionList;
    }

    public List<FaultAction> getFaultActionList() {
        return this.faultActionList;
    }

    @Override
    public SCAEntityDN getDN() {
        // Returns the composite DN, not the component DN, even though componentDN is also held.
        return compositeDN;
    }

    /**
     * Exposes the component DN under the general SCAEntityDN type.
     */
    public SCAEntityDN getComponentDN() {
        return this.componentDN;
    }
    
    public AssemblyMemberInstanceDN getInstanceDN() {
    	return this.assemblyMemberInstanceDN;
    }

    /**
     * Order matters: with processName "P" and instanceID "7" already set, componentDN is built
     * from parentDN and "P", and the instance DN from that componentDN and "7". Calling
     * setProcessName or setInstanceID afterwards does not rebuild either DN.
     */
    public void setCompositeDN(CompositeDN parentDN) {
        this.compositeDN = parentDN;
        this.componentDN             = new ComponentDN(parentDN, this.processName);
        this.assemblyMemberInstanceDN = new ComponentInstanceDN(this.componentDN, instanceID);
    }

  /**
   * This method returns the recoverable icon image file's URI
   * depending on its value.
   */
    public String getRecoverableIcon() {

        // A recoverable fault gets the recovery image path; any other fault gets the spacer image
        // path.
        if (recoverable) {
            return "/ai/sca/images/faultRecovery_tab.gif";
        }
        else {
            return "/ai/sca/images/space_1x16.gif";
        }
    }
    
    /**
     * This method is introduced for nls support
     * The lang txt of 'recoverable'
     * @param txt
     */
     public void setRecoverableText(String txt)
     {
       // Stores the caller's text as given, with no link to the recoverable flag.
       this._recoverableText = txt;  
     }
     
     
     public String getRecoverableText()
     {
       return _recoverableText;
     }
     
     public String getFaultIcon() {
        return faultIcon;
    }

    public void setFaultIcon(String faultIcon) {
        this.faultIcon = faultIcon;
    }

    public String getFaultIconTip() {
        return faultIconTip;
    }

    public void setFaultIconTip(String faultIconTip) {
        this.faultIconTip = faultIconTip;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Kept separate from faultActionList; neither list is derived from the other.
     */
    public List<FaultActionType> getRecoveryActionTypes() {
        return recoveryActionTypes;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show here.
     */
    public void setRecoveryActionTypes(List<FaultActionType> actionTypes) {
        this.recoveryActionTypes = actionTypes;
    }

    public String getCompositeDNLocator() {
        return compositeDNLocator;
    }

    public void setCompositeDNLocator(String compositeDNLocator) {
        this.compositeDNLocator = compositeDNLocator;
    }

    /**
     * Stores the caller's list by reference, just as the other list setters do.
     */
    public void setVariables(List<Variable> variables) {
        this.variables = variables;
    }

    public List<Variable> getVariables() {
        return this.variables;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String actvityString) {
        this.activity = actvityString;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	/**
	 * A separate field from processName and compositeName; no other member sets it.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Held apart from the type field; setting one does not affect the other.
	 */
	public String getFaultTypeString() {
		return faultTypeString;
	}

	public void setFaultTypeString(String faultTypeString) {
		this.faultTypeString = faultTypeString;
	}
}
