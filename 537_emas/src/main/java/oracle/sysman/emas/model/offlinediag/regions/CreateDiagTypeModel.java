/*
 * Keeps the create region's input bean for pages that reach this model through the pageFlowScope
 * name in BEAN_NAME. Both getters return the same object, typed as interface or Impl, and passing
 * any other bean implementation to the setter throws ClassCastException.
 */
package oracle.sysman.emas.model.offlinediag.regions;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.CreateDiagTypeInputBeanImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateDiagTypeModel {
	public static final String BEAN_NAME = "pageFlowScope.emas_model_offlinediag_regions_CreateDiagTypeModel";
	private static final Logger s_log        = Logger.getLogger(
		"oracle.sysman.emas.offlinediag",
		"oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");
	
	private CreateDiagTypeInputBeanImpl m_createDiagTypeInputBeanImpl;

	public void setCreateDiagTypeInputBean(CreateDiagTypeInputBean createDiagTypeInputBean) {
		m_createDiagTypeInputBeanImpl = (CreateDiagTypeInputBeanImpl)createDiagTypeInputBean;
	}
	public CreateDiagTypeInputBean getCreateDiagTypeInputBean() {
		return m_createDiagTypeInputBeanImpl;
	}	
	public CreateDiagTypeInputBeanImpl getCreateDiagTypeInputBeanImpl() {
		return m_createDiagTypeInputBeanImpl;
	}	
	
	/**
	 * The region shows only after a non-null bean is set; the title and instruction getters need
	 * that bean, and each replaces a null text with an empty string.
	 */
	public boolean isDisplayRegion() {
		return (m_createDiagTypeInputBeanImpl != null);
	}
	public String getTitle() {
		return m_createDiagTypeInputBeanImpl.getTitle() == null ? "" : m_createDiagTypeInputBeanImpl.getTitle();
	}
	public String getInstructionMsg() {
		return m_createDiagTypeInputBeanImpl.getInstructionMsg() == null ? "" : m_createDiagTypeInputBeanImpl.getInstructionMsg();
	}
	
}
