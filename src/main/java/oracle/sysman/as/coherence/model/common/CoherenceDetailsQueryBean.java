package oracle.sysman.as.coherence.model.common;

import java.util.List;
import java.util.Map;

/**
 * Query parameters for target details. All fields may be null until they are set.
 */
public class CoherenceDetailsQueryBean 
{
	private String targetName;
    private String targetType;
    private String association;
	/**
	 * Boxed type, so null is possible and stands for no status set. Unboxing a null value throws.
	 */
	private Integer status;
    private String serviceName;
    /**
     * The list is stored as given and not copied.
     */
    private List<String> filteredTargets;
    private String filteredTargetType;
	


	/**
	 * @param serviceName the serviceName to set
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * @return the serviceName
	 */
	public String getServiceName() {
		return serviceName;
	}

    /**
     * @param filteredTargetType the filteredTargetType to set
     */
    public void setFilteredTargetType(String filteredTargetType) {
        this.filteredTargetType = filteredTargetType;
    }
    /**
     * @return the filteredTargetType
     */
    public String getFilteredTargetType() {
        return filteredTargetType;
    }
    
    /**
	 * @param targetName the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}
	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return targetType;
	}
	/**
	 * @param association the association to set
	 */
	public void setAssociation(String association) {
		this.association = association;
	}
	/**
	 * @return the association
	 */
	public String getAssociation() {
		return association;
	}
	/**
	 * @param filteredTargets the filteredTargets to set
	 */
	public void setFilteredTargets(List<String> filteredTargets) {
		this.filteredTargets = filteredTargets;
	}
	/**
	 * @return the filteredTargets
	 */
	public List<String> getFilteredTargets() {
		return filteredTargets;
	}
	/**
	 * @param targetProperties the targetProperties to set
	 */
	public void setTargetProperties(Map<String,String> targetProperties) {
		this.targetProperties = targetProperties;
	}
	/**
	 * @return the targetProperties
	 */
	public Map<String,String> getTargetProperties() {
		return targetProperties;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

    /**
     * Declared here but used only by the accessors above.
     */
    private Map<String,String> targetProperties;

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

}
