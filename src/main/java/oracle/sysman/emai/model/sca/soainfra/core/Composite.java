/*
 * Holds one composite's name, version, mode, domain, last-modified date and processing statistics,
 * together with the locale and target name and type needed to display it. getCompositeName and
 * getLastModifiedStr build display strings from the stored fields, and the second depends on the
 * locale, so setLocale should be called before it. getDN exposes the CompositeDN given to
 * setCompositeDN as this SCAEntity's identity. A separate string DN is stored by
 * setCompositeDNFromLocator and is never derived from, or checked against, compositeDN.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class Composite implements SCAEntity {
    
	private String name;
	private String version;
	private String mode;
	private String domain;
	private Date lastModified;
	private double minProcessingTime;
	private double maxProcessingTime;
	private double avgProcessingTime;
	private long newInstanceCount;
	private int faultCount;
	/**
	 * Stays null until setCompositeDN is called, so getDN returns null before then.
	 */
	private CompositeDN compositeDN = null;
    private String compositeDNFromLocator = null;
    private Locale locale;
    private String targetName;
    private String targetType;

    public Composite(){
        
    }

    /**
     * Joins name and version for display; name "Order" with version "1.0" gives "Order [1.0]". A
     * missing field shows as the text "null", because string concatenation turns a null reference
     * into "null".
     */
    public String getCompositeName() {
        return name + " [" + version + "]";
    }

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public Date getLastModified() {
		return lastModified;
	}
	
	/**
	 * A null date gives null rather than a formatted string. Otherwise the stored locale is used,
	 * and it stays null until setLocale is called.
	 */
	public String getLastModifiedStr() {
	    if (lastModified != null) {
	        return ResourceUtils.getLocalizedTimeStamp(lastModified, getLocale());
	    }
	    else
	        return null;
	}

	public double getMinProcessingTime() {
		return minProcessingTime;
	}

	public void setMinProcessingTime(double minProcessingTime) {
		this.minProcessingTime = minProcessingTime;
	}

	public double getMaxProcessingTime() {
		return maxProcessingTime;
	}

	public void setMaxProcessingTime(double maxProcessingTime) {
		this.maxProcessingTime = maxProcessingTime;
	}

	public double getAvgProcessingTime() {
		return avgProcessingTime;
	}

	public void setAvgProcessingTime(double avgProcessingTime) {
		this.avgProcessingTime = avgProcessingTime;
	}

	public long getNewInstanceCount() {
		return newInstanceCount;
	}

	public void setNewInstanceCount(long newInstanceCount) {
		this.newInstanceCount = newInstanceCount;
	}

	public int getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(int faultCount) {
		this.faultCount = faultCount;
	}
	
    /**
     * Returns the composite DN typed as the SCAEntityDN interface, which is how it satisfies
     * SCAEntity; null until setCompositeDN.
     */
    public SCAEntityDN getDN() {
        return compositeDN;
    }

    public void setCompositeDN(CompositeDN compositeDN) {
        this.compositeDN = compositeDN;
    }
    
    /**
     * @param compositeDNFromLocator the compositeDNFromLocator to set
     */
    public void setCompositeDNFromLocator(String compositeDNFromLocator) {
        this.compositeDNFromLocator = compositeDNFromLocator;
    }

    /**
     * @return the compositeDNFromLocator
     */
    public String getCompositeDNFromLocator() {
        return compositeDNFromLocator;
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
