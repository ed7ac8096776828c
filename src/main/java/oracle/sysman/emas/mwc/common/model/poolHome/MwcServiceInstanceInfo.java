package oracle.sysman.emas.mwc.common.model.poolHome;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

/**
 * Display bean for one service instance. The oracleHomes list is transient and reads as null after
 * deserialization.
 */
public class MwcServiceInstanceInfo implements Serializable{

	private static final long serialVersionUID = -6302077804898601036L;
	private String instanceName;
	private String instanceType;
	private String status;
	/**
	 * Uses java.sql.Date, which holds the date part for SQL use.
	 */
	private Date expirationDate;
	private String templateName;
	private String templateGuid;
	private String instanceTypeDisplayName;
	/**
	 * Not serialized, so it must be set again after the bean crosses a serialization boundary.
	 */
	private transient List <OracleHome> oracleHomes;
	
	/**
	 * @param instanceName the instanceName to set
	 */
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}
	/**
	 * @return the instanceName
	 */
	public String getInstanceName() {
		return instanceName;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}
	/**
	 * @param oracleHomes the oracleHomes to set
	 */
	public void setOracleHomes(List<OracleHome> oracleHomes) {
		this.oracleHomes = oracleHomes;
	}
	/**
	 * @return the oracleHomes
	 */
	public List<OracleHome> getOracleHomes() {
		return oracleHomes;
	}
	/**
	 * @param expirationDate the expirationDate to set
	 */
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}
	/**
	 * @return the expirationDate
	 */
	public Date getExpirationDate() {
		return expirationDate;
	}
	/**
	 * @param templateGuid the templateGuid to set
	 */
	public void setTemplateGuid(String templateGuid) {
		this.templateGuid = templateGuid;
	}
	/**
	 * @return the templateGuid
	 */
	public String getTemplateGuid() {
		return templateGuid;
	}
	/**
	 * @param instanceType the instanceType to set
	 */
	public void setInstanceType(String instanceType) {
		this.instanceType = instanceType;
	}
	/**
	 * @return the instanceType
	 */
	public String getInstanceType() {
		return instanceType;
	}

	/**
	 * @param instanceTypeDisplayName the instanceTypeDisplayName to set
	 */
	public void setInstanceTypeDisplayName(String instanceTypeDisplayName) {
		this.instanceTypeDisplayName = instanceTypeDisplayName;
	}
	/**
	 * @return the instanceTypeDisplayName
	 */
	public String getInstanceTypeDisplayName() {
		return instanceTypeDisplayName;
	}
}
