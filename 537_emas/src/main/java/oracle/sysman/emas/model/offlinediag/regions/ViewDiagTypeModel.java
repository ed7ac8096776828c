/*
 * Exposes the view region's input bean under the pageFlowScope name in BEAN_NAME, casting the bean
 * handed to the setter to its Impl class.
 */
package oracle.sysman.emas.model.offlinediag.regions;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.ViewDiagTypeInputBeanImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class ViewDiagTypeModel {
	public static final String BEAN_NAME = "pageFlowScope.emas_model_offlinediag_regions_ViewDiagTypeModel";
	private static final Logger s_log        = Logger.getLogger(
		"oracle.sysman.emas.offlinediag",
		"oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");
	
	private ViewDiagTypeInputBeanImpl m_viewDiagTypeInputBeanImpl;
	
	public void setViewDiagTypeInputBean(ViewDiagTypeInputBean viewDiagTypeInputBean) {
		m_viewDiagTypeInputBeanImpl = ((ViewDiagTypeInputBeanImpl)viewDiagTypeInputBean);
	}
	public ViewDiagTypeInputBean getViewDiagTypeInputBean() {
		return m_viewDiagTypeInputBeanImpl;
	}
	public ViewDiagTypeInputBeanImpl getViewDiagTypeInputBeanImpl() {
		return m_viewDiagTypeInputBeanImpl;
	}
	
	/**
	 * False until the setter receives a non-null bean; passing null hides the region again.
	 */
	public boolean isDisplayRegion() {
		return (m_viewDiagTypeInputBeanImpl != null);
	}
	/**
	 * Both text getters throw NullPointerException while no bean is set, and each turns a null
	 * title or message into an empty string.
	 */
	public String getTitle() {
		return m_viewDiagTypeInputBeanImpl.getTitle() == null ? "" : m_viewDiagTypeInputBeanImpl.getTitle();
	}
	public String getInstructionMsg() {
		return m_viewDiagTypeInputBeanImpl.getInstructionMsg() == null ? "" : m_viewDiagTypeInputBeanImpl.getInstructionMsg();
	}
}
