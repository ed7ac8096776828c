package oracle.sysman.emas.mwc.common.model.poolHome;

import java.io.Serializable;

/**
 * Display bean describing a service template. All of its fields are serializable, so nothing is
 * lost when it is serialized.
 */
public class MwcServiceTemplateInfo implements Serializable {

	private static final long serialVersionUID = -7791126319825522607L;

	private String templateName;
	
	private String templateGuid;

	private String desc;

	/**
	 * A primitive boolean, so it reads as false until it is set.
	 */
	private boolean lbrEnabled;
	
	private String serviceType;

	/**
	 * @param serviceType the serviceType to set
	 */
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * @return the serviceType
	 */
	public String getServiceType() {
		return serviceType;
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
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param lbrEnabled the lbrEnabled to set
	 */
	public void setLbrEnabled(boolean lbrEnabled) {
		this.lbrEnabled = lbrEnabled;
	}

	/**
	 * @return the lbrEnabled
	 */
	public boolean isLbrEnabled() {
		return lbrEnabled;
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

}
