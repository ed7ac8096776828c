/*
 * A single node of the PDB tree table, holding a PDB's or an instance's name, target, status
 * values, Data Guard role and child rows. Target rows, marked "Y", never hold instance rows
 * directly. addChild places them under one grouping row labelled from the tree's bundle and marked
 * "N", and grouping rows take children directly. getStatusIntValue turns an open mode into the
 * numeric status that PDBTree counts into the status-count map.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.homepg.StatusCount;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PDBRow
{
	private static final LoggerWrapper s_log =
		LoggerWrapper.getInstance(PDBRow.class);
	private String name;
	private Integer instanceStatus;
	private String target;
	private String targetType;
	private Integer statusInt;
	private String statusStr;
	private String category;
	private Integer count;
	private String dgRoleDisplay;
	private PDBTree m_pdbTree;
	/**
	 * Keyed by numeric status (1 for open read-only or read-write, 0 otherwise); PDBTree sets it
	 * only on rows that have instance children.
	 */
	private Map<Integer, StatusCount> statusCount;
	private List<PDBRow> m_children = null;
	/**
	 * Not a filtered view: getVisibleChildren() points it at the same list as m_children.
	 */
	private List<PDBRow> m_visibleChildren = null;
	/**
	 * The lazily created grouping row that holds this target row's children.
	 */
	private PDBRow m_instancesChild = null;
	/**
	 * "Y" for a target row and "N" for a grouping row; addChild() branches on this flag.
	 */
	private String m_isTargetRow = "Y";
	private boolean m_isParentRow = false;
	private boolean m_isCdbRoot = false;

	@SuppressWarnings("oracle.jdeveloper.java.insufficient-catch-block")
	public PDBRow(PDBTree pdbTree, String name)
	{
		this.m_pdbTree = pdbTree;
		this.name = name;
	}

	public PDBRow()
	{
	}

	public PDBRow(PDBTree pdbTree, String name, String target,
			String targetType, Integer statusInt, String statusStr,
			Integer instanceStatus, String dgRoleDisplay, String category, Integer count)
	{
		this.m_pdbTree = pdbTree;
		this.name = name;
		this.target = target;
		this.targetType = targetType;
		this.statusInt = statusInt;
		this.instanceStatus = instanceStatus;
		this.category = category;
		this.count = count;
		this.statusStr = statusStr;
		this.dgRoleDisplay = dgRoleDisplay;
	}

	/**
	 * Needs m_pdbTree to be non-null on a target row, because the grouping row takes its label
	 * from the tree's bundle. A PDB row with two instances ends up with one child, the grouping
	 * row, which holds both instance rows.
	 */
	public void addChild(PDBRow child)
	{
		if (null == m_children)
		{
			m_children = new ArrayList<PDBRow>();
		}

		// PDBRow does not override equals, so contains() only skips adding the very same object
		// twice.
		if ("N".equals(m_isTargetRow) && !m_children.contains(child))
		{
			m_children.add(child);
		}
		else
		{
			if ((null == m_instancesChild))
			{
				m_instancesChild = new PDBRow(m_pdbTree, m_pdbTree.getPdbBundle().getString("INSTANCES"));
				m_instancesChild.setIsTargetRow("N");
				m_children.add(m_instancesChild);
			}
			m_instancesChild.addChild(child);
		}
	}

	public String getIsTargetRow()
	{
		return m_isTargetRow;
	}

	public void setIsTargetRow(String val)
	{
		m_isTargetRow = val;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setInstanceStatus(Integer instanceStatus)
	{
		this.instanceStatus = instanceStatus;
	}

	public Integer getInstanceStatus()
	{
		return instanceStatus;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	public Integer getCount()
	{
		return count;
	}

	public void setPdbTree(PDBTree m_pdbTree)
	{
		this.m_pdbTree = m_pdbTree;
	}

	public PDBTree getPdbTree()
	{
		return m_pdbTree;
	}

	public void setChildren(List<PDBRow> m_children)
	{
		this.m_children = m_children;
	}

	public List<PDBRow> getChildren()
	{
		return m_children;
	}

	/**
	 * Creates an empty list when there are no children, so the view never gets null. It returns
	 * the live list, not a copy.
	 */
	public List<PDBRow> getVisibleChildren()
	{
		if (null == m_children)
		{
			m_children = new ArrayList<PDBRow>();
		}
		m_visibleChildren = m_children;
		return m_children;
	}

	public void setVisibleChildren(List<PDBRow> m_visibleChildren)
	{
		this.m_visibleChildren = m_visibleChildren;
	}

	public void setInstancesChild(PDBRow m_instancesChild)
	{
		this.m_instancesChild = m_instancesChild;
	}

	public PDBRow getInstancesChild()
	{
		return m_instancesChild;
	}

	public Integer getStatusInt()
	{
		return statusInt;
	}

	/**
	 * Maps "READ ONLY" and "READ WRITE" to 1 and any other mode, e.g. "MOUNTED", to 0; a null mode
	 * gives null, and that null becomes a key in the status-count map.
	 */
	public Integer getStatusIntValue(String status)
	{
		if (null == status)
		{
			return null;
		}

		switch (status)
		{

		case "READ ONLY":
		case "READ WRITE":
			return 1;

		default:
			return 0;

		}

	}

	public boolean getHasPdbStatus()
	{
		return (statusCount != null && statusCount.size() > 0);
	}

	public void setStatusCount(Map<Integer, StatusCount> statusCount)
	{
		this.statusCount = statusCount;
	}

	public Map<Integer, StatusCount> getStatusCount()
	{
		return statusCount;
	}

	/**
	 * Returns null, not an empty array, when no status counts were set, e.g. on the CDB$ROOT row.
	 */
	public Object[] getMapEntries()
	{
		Object[] statusCountArray = null;
		if (statusCount != null)
			statusCountArray = statusCount.entrySet().toArray();
		return statusCountArray;

	}

	public void setIsParentRow(boolean m_isParentRow)
	{
		this.m_isParentRow = m_isParentRow;
	}

	public boolean getIsParentRow()
	{
		return m_isParentRow;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setStatusStr(String statusStr)
	{
		this.statusStr = statusStr;
	}

	public String getStatusStr()
	{
		return statusStr;
	}

	public void setIsCdbRoot(boolean m_isCdbRoot)
	{
		this.m_isCdbRoot = m_isCdbRoot;
	}

	public boolean isIsCdbRoot()
	{
		return m_isCdbRoot;
	}

	public void setDgRoleDisplay(String dgRoleDisplay)
	{
		this.dgRoleDisplay = dgRoleDisplay;
	}

	public String getDgRoleDisplay()
	{
		return dgRoleDisplay;
	}

	

}
