/*
 * Holds the view-scoped MWMControlPageModel. It is resolved in the constructor and cached by the
 * getter, which repeats the viewScope lookup only while the field is still null.
 */
package oracle.sysman.emas.view.mwm.controlSw;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.pagemodel.mwm.controlSw.MWMControlPageModel;

public class MWMControlView {
	
	private static final LoggerWrapper s_log = new LoggerWrapper(
			MWMControlView.class);
	private MWMControlPageModel m_MWMControlPageModel;
	
	public MWMControlView() {
		s_log.debug("MWMControlView constructor");
		// Resolves the page model when the bean is built, so it is cached before any other use.
		getMWMControlPageModel();
		
	}
	/**
	 * If null then get pageModel for viewScope 
	 * 
	 * @return MWMControlPageModel
	 */
	private MWMControlPageModel getMWMControlPageModel() {
		if (m_MWMControlPageModel == null) {
			m_MWMControlPageModel = (MWMControlPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMControlPageModel");
		}
		return m_MWMControlPageModel;
	}

	

}
