/*
 * Carries one fault record: message, type, time, the instance and process it came from, its
 * composite, version and domain, plus display data such as icon, tooltip, component type and page
 * target. A fault is built empty or through a constructor taking seven core fields. setCompositeDN
 * derives componentDN from the given composite DN and the processName current at that moment, so
 * processName must be set before it. A later change of processName leaves componentDN as it was.
 * getTimeStr formats the time with the locale from setLocale, so that locale should be set before
 * the time is displayed.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class Fault {

	private String message;
	private String type;
	private Date time;
    private String instanceID;
    private String processName;
	private String compositeName;
    private String compositeVersion;
	private String domainName;
    /**
     * Defaults to false for a fault built by either constructor, until setRecoverable is called.
     */
    private boolean recoverable;
    /**
     * Both DN fields start null and are set together only by setCompositeDN.
     */
    private CompositeDN compositeDN = null;
    private ComponentDN componentDN = null;
    private String faultIcon;
    private String faultIconTip;
    private String componentType;
    private String componentPagetarget;
    private Locale locale;
    private String faultId;
	private String targetName;
	private String targetType;

    public Fault() {
    }

    /**
     * Sets the seven core fields. Domain, both DNs, icons, locale and target remain null, and
     * recoverable remains false.
     */
    public Fault(String message, String type, 
    		Date time, String instanceID, String processName, 
    		String compositeName, String compositeVersion) {
        this.message = message;
        this.type = type;
        this.time = time;
        this.instanceID = instanceID;
        this.processName = processName;
        this.compositeName = compositeName;
        this.compositeVersion = compositeVersion;
    }	
	
	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Date getTime() {
		return time;
	}

	/**
	 * @param instanceID the instanceID to set
	 */
	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	/**
	 * @return the instanceID
	 */
	public String getInstanceID() {
		return instanceID;
	}

	/**
	 * @param processName the processName to set
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * @return the processName
	 */
	public String getProcessName() {
		return processName;
	}

	/**
	 * @param compositeName the compositeName to set
	 */
	public void setCompositeName(String compositeName) {
		this.compositeName = compositeName;
	}

	/**
	 * @return the compositeName
	 */
	public String getCompositeName() {
		return compositeName;
	}

    /**
     * @param compositeVersion the compositeVersion to set
     */
    public void setCompositeVersion(String compositeVersion) {
        this.compositeVersion = compositeVersion;
    }

    /**
     * @return the compositeVersion
     */
    public String getCompositeVersion() {
        return compositeVersion;
    }

	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * A null time gives null. Otherwise the time is formatted with the stored locale, which is
	 * null until setLocale is called.
	 */
	public String getTimeStr() {
	    if (time != null)
	        return ResourceUtils.getLocalizedTimeStamp(time, getLocale()); 
	    else
	        return null;
	}

    /**
     * @param recoverable the recoverable to set
     */
    public void setRecoverable(boolean recoverable) {
        this.recoverable = recoverable;
    }

    /**
     * @return the recoverable
     */
    public boolean isRecoverable() {
        return recoverable;
    }

    /**
     * Returns the composite DN as the generic SCAEntityDN; null until setCompositeDN is called.
     */
    public SCAEntityDN getDN() {
        return compositeDN;
    }
    
    /**
     * Returns the ComponentDN built in setCompositeDN; null before that call.
     */
    public SCAEntityDN getComponentDN() {
        return componentDN;
    }

    /**
     * Pairs the given composite DN with the current processName. A fault built with processName
     * "P" gets a ComponentDN of that composite DN and "P", while a fault with no processName yet
     * passes null to ComponentDN.
     */
    public void setCompositeDN(CompositeDN compositeDN) {
        this.compositeDN = compositeDN;
        this.componentDN = new ComponentDN(compositeDN, processName);
    }

    public void setFaultIcon(String faultIcon) {
        this.faultIcon = faultIcon;
    }

    public String getFaultIcon() {
        return faultIcon;
    }

    public void setFaultIconTip(String faultIconTip) {
        this.faultIconTip = faultIconTip;
    }

    public String getFaultIconTip() {
        return faultIconTip;
    }
    
    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentPagetarget(String componentPagetarget) {
        this.componentPagetarget = componentPagetarget;
    }

    public String getComponentPagetarget() {
        return componentPagetarget;
    }

    /**
     * @param faultId the faultId to set
     */
    public void setFaultId(String faultId) {
        this.faultId = faultId;
    }

    /**
     * @return the faultId
     */
    public String getFaultId() {
        return faultId;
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

}
