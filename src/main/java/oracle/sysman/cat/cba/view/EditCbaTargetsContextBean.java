/*
 * Serializable holder for a list of selected nodes, logging at fine level when created and storing
 * and returning the list as given.
 */
package oracle.sysman.cat.cba.view;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class EditCbaTargetsContextBean implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	private static Logger s_log = Logger.getLogger(EditCbaTargetsContextBean.class);

	/**
	 * Raw-typed, and null until setSelectedNodes is called.
	 */
	private List selectedNodes;

	public EditCbaTargetsContextBean()
	{
		s_log.fine("EditCbaTargetsContextBean log");
	}

	public List getSelectedNodes()
	{
		return this.selectedNodes;
	}

	public void setSelectedNodes(List selectedNodes)
	{
		this.selectedNodes = selectedNodes;
	}

}
