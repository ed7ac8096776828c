/*
 * Wraps the analyze region's input bean for a page, which finds this model under the pageFlowScope
 * name in BEAN_NAME. The setter casts any bean it receives to the Impl class, so another
 * implementation fails with ClassCastException, and isDisplayRegion tells whether a bean has been
 * set.
 */
package oracle.sysman.emas.model.offlinediag.regions;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.regions.AnalyzeDiagTypeInputBeanImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class AnalyzeDiagTypeModel {
	public static final String BEAN_NAME = "pageFlowScope.emas_model_offlinediag_regions_AnalyzeDiagTypeModel";
	private static final Logger s_log        = Logger.getLogger(
		"oracle.sysman.emas.offlinediag",
		"oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");
	
	private AnalyzeDiagTypeInputBeanImpl m_analyzeDiagTypeInputBeanImpl;
	
	public void setAnalyzeDiagTypeInputBean(AnalyzeDiagTypeInputBean analyzeDiagTypeInputBean) {
		m_analyzeDiagTypeInputBeanImpl = ((AnalyzeDiagTypeInputBeanImpl)analyzeDiagTypeInputBean);
	}

	public AnalyzeDiagTypeInputBean getAnalyzeDiagTypeInputBean() {
		return m_analyzeDiagTypeInputBeanImpl;
	}
	public AnalyzeDiagTypeInputBeanImpl getAnalyzeDiagTypeInputBeanImpl() {
		return m_analyzeDiagTypeInputBeanImpl;
	}
	
	public boolean isDisplayRegion() {
		return (m_analyzeDiagTypeInputBeanImpl != null);
	}
	/**
	 * Call the text getters only when isDisplayRegion is true, since both dereference the bean; a
	 * null title or message becomes an empty string.
	 */
	public String getTitle() {
		return m_analyzeDiagTypeInputBeanImpl.getTitle() == null ? "" : m_analyzeDiagTypeInputBeanImpl.getTitle();
	}
	public String getInstructionMsg() {
		return m_analyzeDiagTypeInputBeanImpl.getInstructionMsg() == null ? "" : m_analyzeDiagTypeInputBeanImpl.getInstructionMsg();
	}	
}
