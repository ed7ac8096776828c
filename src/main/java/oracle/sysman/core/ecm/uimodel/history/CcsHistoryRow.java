/*
 * Builds a display tree of configuration change rows, where each CcsHistoryRow is both a change
 * record and a tree node. createCcsTreeFromChangeRows turns a flat list of rows into nested
 * container nodes, with one new leaf per row. Container nodes are shared across rows by their
 * cumulative path, so rows under the same containers become siblings. getTypeOfChange localizes
 * the stored change type through the current execution context's resource bundle.
 */
package oracle.sysman.core.ecm.uimodel.history;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.patch.util.TreeNode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.eml.ecm.ccs.CCSContainer;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CcsHistoryRow extends TreeNode
{
	private String container;
	private String typeOfChange;
	private String attribute;
	private String value;
	private String oldValue;
	private String nodeUIName;
	private CcsHistoryRow parent;

	/**
	 * A non-null parent gets this node added as a child and recorded in the parent field, so
	 * creating a node with a parent is enough to place it in the tree.
	 */
	public CcsHistoryRow(CcsHistoryRow parent, String container, String typeOfChange,
			String attribute, String nodeUIName)
	{
		super(parent, attribute);
		this.container = container;
		this.typeOfChange = typeOfChange;
		this.attribute = attribute;
		this.nodeUIName = nodeUIName;
		if (parent != null)
		{
			parent.addChild(this);
			setParent(parent);
		}
	}

	public CcsHistoryRow(CcsHistoryRow parent, String container, String typeOfChange,
			String attribute, String value, String oldValue, String nodeUIName)
	{
		this(parent, container, typeOfChange, attribute, nodeUIName);
		this.value = value;
		this.oldValue = oldValue;
	}

	public CcsHistoryRow(String container, String typeOfChange, String attribute, String value,
			String oldValue)
	{
		this(null, container, typeOfChange, attribute, value, oldValue, null);
	}

	/**
	 * Input rows are read only for their fields; each one yields a new leaf node, and the input
	 * objects themselves are never placed in the tree.
	 */
	public static TreeModel createCcsTreeFromChangeRows(List<CcsHistoryRow> rows)
	{

		// Keyed by cumulative path, so a container prefix seen in an earlier row is reused instead
		// of duplicated.
		Map<String, CcsHistoryRow> allNodes = new HashMap<String, CcsHistoryRow>();
		List<CcsHistoryRow> rootNodes = new ArrayList<CcsHistoryRow>(1);
		String pathSep = "/";
		for (CcsHistoryRow row : rows)
		{
			// get the prefix here by using container parsing
			CcsHistoryRow parentNode = null;
			CcsHistoryRow currentNode = null;
			String curPath = "";
			String containerName = null;
			String containerId = null;
			String containerUIName = null;
			int elemIndex = 0;
			List<CCSContainer> allContainersInARow = CCSContainer.parseContainerPath(row.container);
			for (CCSContainer container : allContainersInARow)
			{
				containerName = container.getContainer();
				containerId = container.getID();
				containerUIName = containerName;
				if (containerId != null && !containerId.isEmpty())
				{
					containerUIName = containerName + ("[") + containerId + ("]");
				}
				// The order value is appended right after the name with no separator. For example,
				// name db, id 3 and order 1 give /db[3]1, and a next element tbl with an empty id
				// and order 2 extends it to /db[3]1/tbl2.
				curPath = curPath + pathSep + containerUIName + container.getOrder();
				currentNode = allNodes.get(curPath);
				if (currentNode == null)
				{ // means its not there.. need to create the node
					// A container node takes its nodeUIName from whichever row first reaches this
					// path; later rows reuse it unchanged.
					currentNode = new CcsHistoryRow(parentNode, curPath, null, containerUIName,
							null, null, row.nodeUIName); // (CcsHistoryRow parent, String
															// container, String typeOfChange,String
															// attribute,String value,String
															// oldValue, String nodeUIName)
					allNodes.put(curPath, currentNode);
					// Only a row's first element can become a root; deeper new nodes are linked
					// under parentNode by the constructor.
					if (elemIndex == 0)
					{
						rootNodes.add(currentNode);
					}
				}
				parentNode = currentNode;
				elemIndex++;
			}
			// add the actual row as child to the last parentNode
			CcsHistoryRow leafNode = new CcsHistoryRow(parentNode, curPath, row.typeOfChange,
					row.attribute, row.value, row.oldValue, row.nodeUIName);
			// parentNode stays null only when the parsed container list is empty; the leaf then
			// becomes a root with an empty container path.
			if (parentNode == null)
			{
				rootNodes.add(leafNode);
			}
		}
		// Trinidad walks the tree by reading each node's children property.
		return new ChildPropertyTreeModel(rootNodes, "children");
	}

	public void setContainer(String container)
	{
		this.container = container;
	}

	public String getContainer()
	{
		return container;
	}

	public void setTypeOfChange(String typeOfChange)
	{
		this.typeOfChange = typeOfChange;
	}

	/**
	 * When the stored key is found with non-empty text, the field is overwritten with the
	 * translated text, so later calls start from that text rather than from the original key.
	 */
	public String getTypeOfChange()
	{
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle m_configBundle = ResourceBundle.getBundle("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",
				locale);
		if (typeOfChange != null && m_configBundle.containsKey(typeOfChange)
				&& (!"".equals(m_configBundle.getString(typeOfChange))))
		{
			typeOfChange = m_configBundle.getString(typeOfChange);
		}
		return typeOfChange;
	}

	public void setAttribute(String attribute)
	{
		this.attribute = attribute;
	}

	public String getAttribute()
	{
		return attribute;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public void setOldValue(String oldValue)
	{
		this.oldValue = oldValue;
	}

	public String getOldValue()
	{
		return oldValue;
	}

	public void setNodeUIName(String nodeUIName)
	{
		this.nodeUIName = nodeUIName;
	}

	public String getNodeUIName()
	{
		return nodeUIName;
	}

	public void setParent(CcsHistoryRow parent)
	{
		this.parent = parent;
	}

	public CcsHistoryRow getParent()
	{
		return parent;
	}
}
