/*
 * Holds the review step's tree table binding and a reference to the same train bean used by the
 * other steps, with no logic of its own.
 */
package oracle.sysman.am.br.ui.vra;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;

public class AmAddVraReviewBean {
	
	/**
	 * Review page view bean
	 */
	
	private RichTreeTable m_reviewTreeTable = null;
	private AmAddVraTrainBean m_trainBean;

	public void setReviewTreeTable(RichTreeTable m_reviewTreeTable) {
		this.m_reviewTreeTable = m_reviewTreeTable;
	}

	public RichTreeTable getReviewTreeTable() {
		return m_reviewTreeTable;
	}

	public void setTrainBean(AmAddVraTrainBean m_trainBean) {
		this.m_trainBean = m_trainBean;
	}

	public AmAddVraTrainBean getTrainBean() {
		return m_trainBean;
	}
}
