/*
 * Adapts a Trinidad ChildPropertyTreeModel to DirNode rows. The container checks read the current
 * row as a DirNode. getRowData returns a blank node or null, instead of throwing, when the parent
 * lookup fails.
 */
package oracle.sysman.emas.view.iam.dip.browser;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.dip.browser.DirNode;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class DirNodeChildPropertyTreeModel extends ChildPropertyTreeModel
{

	private static final LoggerWrapper logger = LoggerWrapper.getLogger(DirNodeChildPropertyTreeModel.class);

	public DirNodeChildPropertyTreeModel(Object data, String childProp)
	{
		super(data, childProp);

	}

	/**
	 * True only when there is a current node that reports at least one child. A null row gives
	 * false.
	 */
	public boolean isContainer()
	{
		boolean ret = false;
		DirNode node = getCurrentNode();
		if (node != null)
		{
			ret = node.getChildCount() > 0;
		}
		return ret;
	}

	
	/**
	 * Answers true only once children are loaded and the count is zero. Before loading it always
	 * answers false.
	 */
	public boolean isContainerEmpty()
	{
		boolean ret = false;

		Object rowData = getRowData();
		DirNode value = (DirNode)rowData;

		if(value.isChildrenLoaded())
		{
			int size = value.getChildCount();
			ret =  size < 1;
		}
		return ret;
	}

	public DirNode getCurrentNode()
	{
		DirNode ret = (DirNode)getRowData();
		return ret;
	}

	@Override
	public Object getRowData()
	{
		Object ret = null;

		try
		{
			ret =  super.getRowData();
		}
		catch (IllegalArgumentException iae)
		{
		  // An IllegalArgumentException yields a new blank DirNode, so callers that cast the row
		  // still get a node. Any other exception leaves the result null.
		  logger.warn("Caught IllegalArgumentException. Returning empty node", iae);
		  iae.printStackTrace();
		  ret = new DirNode();
		}
		catch (Exception ex)
		{
      logger.warn("Caught Exception. Returning null", ex);
			ex.printStackTrace();

		}
		return ret;
	}
}
