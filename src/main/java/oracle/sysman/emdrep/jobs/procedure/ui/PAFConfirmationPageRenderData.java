package oracle.sysman.emdrep.jobs.procedure.ui;

import oracle.sysman.eml.page.cfm.ConfirmationPageRenderData;

/**
 * This is the PAF customized confirmation page render data.
 */
public class PAFConfirmationPageRenderData extends ConfirmationPageRenderData
{
	
	// indicates whether checkbox for enabling debug messages has to be displayed
	private boolean m_debugChkBoxRenderStatus;
	
	// indicates whether checkbox for confirmation while stopping all the instances has to be displayed
	private boolean m_stopAllChkBoxRenderStatus;
	
	// indicates whether checkbox for confirmation while deleting instances has to be displayed
	private boolean m_deleteInstancesChkBoxRenderStatus;

	/**
	 * These flags tell the confirmation page whether to draw each checkbox; all default to false,
	 * so a checkbox stays hidden unless set.
	 */
	public boolean getShowDebugCheckMsg() {
		return m_debugChkBoxRenderStatus;
	}

	public void setShowDebugCheckMsg(boolean debugChkRender) {
		m_debugChkBoxRenderStatus = debugChkRender;	
	}

	/**
	 * Controls the checkbox confirming that all instances are stopped.
	 */
	public void setShowStopAllCheckBoxMsg(boolean p_stopAllChkBoxRenderStatus)
	{
		m_stopAllChkBoxRenderStatus = p_stopAllChkBoxRenderStatus;
	}

	public boolean getShowStopAllCheckBoxMsg()
	{
		return m_stopAllChkBoxRenderStatus;
	}

	/**
	 * Controls the checkbox confirming that instances are deleted.
	 */
	public void setShowDeleteCheckBoxMsg(boolean p_deleteInstancesChkBoxRenderStatus)
	{
		m_deleteInstancesChkBoxRenderStatus = p_deleteInstancesChkBoxRenderStatus;
	}

	public boolean getShowDeleteCheckBoxMsg()
	{
		return m_deleteInstancesChkBoxRenderStatus;
	}

}
