/*
 * A node in a tree of table rows that groups PDB targets, holding display fields, status counts
 * and child rows. Target rows, flagged "Y" by default, never hold their children directly:
 * addChild routes each child under one "Instances" label row, which it creates the first time it
 * is needed. That label row is flagged "N", so it stores children directly and skips duplicates.
 * getVisibleChildren creates the child list when it is missing, so callers always get a list.
 */
package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.homepg.StatusCount;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PDBRow
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance( PDBRow.class );
	private String 		name;
	private Integer  	instanceStatus;
	private String 		target;
	private String 		targetType;
	private Integer  	statusInt;
	private String 		statusStr;
	private String 		category;
	private Integer 	count;
	private PDBTree 	m_pdbTree;
	private Map<Integer, StatusCount> statusCount;

	/**
	 * Null until addChild or getVisibleChildren creates it. For a target row it holds only the
	 * "Instances" label row, not the added rows.
	 */
	private List<PDBRow> m_children = null;
	private List<PDBRow> m_visibleChildren = null;
	/**
	 * Created by the first addChild on a target row. setChildren does not reset it, so later
	 * addChild calls still route through this same label row.
	 */
	private PDBRow m_instancesChild = null;
	/**
	 * A "Y"/"N" string, not a boolean. addChild treats every value other than "N" as a target row.
	 */
	private String m_isTargetRow = "Y";
	private boolean m_isParentRow = false;
	private boolean m_isCdbRoot = false;

	public PDBRow( PDBTree pdbTree, String name )
	{
		this.m_pdbTree = pdbTree;
		this.name = name;
	}

	public PDBRow()
	{

	}

	public PDBRow( PDBTree pdbTree, String name, String target, String targetType,
			Integer statusInt, String statusStr, Integer instanceStatus, String category, Integer count )
	{
		m_pdbTree = pdbTree;
		this.name = name;
		this.target = target;
		this.targetType = targetType;
		this.statusInt = statusInt;
		this.instanceStatus = instanceStatus;
		this.category = category;
		this.count = count;
		this.statusStr = statusStr;
	}

	/**
	 * Example: target row A gets addChild(B), then addChild(C). A's children become [Instances],
	 * and the Instances row's children become [B, C]. Adding B again is ignored, because contains
	 * uses equals, which this class does not override, so duplicates are found by identity.
	 */
	public void addChild( PDBRow child )
	{
		if( null == m_children )
		{
			m_children = new ArrayList<PDBRow>();
		}
		// This is for the leaf level nodes
		if( "N".equals( m_isTargetRow ) )
		{
			// Only add the PDBRow child to the m_children array - which has PDBRow as elements
			if( !m_children.contains( child ) )
			{
				m_children.add( child );
			}
		}
		// This is for the rows that represent targets
		else
		{
			// Add the "Instances" label's object, the m_instancesChild node
			if( null == m_instancesChild )
			{
				// Needs m_pdbTree to be set. A row built with the no-arg constructor must get
				// setPdbTree before its first addChild as a target row.
				m_instancesChild = new PDBRow( m_pdbTree, m_pdbTree.getPdbBundle().getString(
						"INSTANCES" ) );
				// Flagging the label row "N" makes its own addChild take the leaf branch, so
				// nesting stops at one label level.
				m_instancesChild.setIsTargetRow( "N" );
				m_children.add( m_instancesChild );
			}

			// Add this child to the list of Instances child, ie., m_instancesChild
			m_instancesChild.addChild( child );
		}
	}

	public String getIsTargetRow()
	{
		return m_isTargetRow;
	}

	public void setIsTargetRow( String val )
	{
		m_isTargetRow = val;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setInstanceStatus( Integer instanceStatus )
	{
		this.instanceStatus = instanceStatus;
	}

	public Integer getInstanceStatus()
	{
		return instanceStatus;
	}

	public void setTarget( String target )
	{
		this.target = target;
	}

	public String getTarget()
	{
		return target;
	}

	public void setCategory( String category )
	{
		this.category = category;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCount( Integer count )
	{
		this.count = count;
	}

	public Integer getCount()
	{
		return count;
	}

	public void setPdbTree( PDBTree pdbTree )
	{
		m_pdbTree = pdbTree;
	}

	public PDBTree getPdbTree()
	{
		return m_pdbTree;
	}

	public void setChildren( List<PDBRow> children )
	{
		m_children = children;
	}

	public List<PDBRow> getChildren()
	{
		return m_children;
	}

	/**
	 * Returns the same list object as getChildren and records it as the visible list. Any list
	 * passed to setVisibleChildren is replaced on the next call.
	 */
	public List<PDBRow> getVisibleChildren()
	{
		if( null == m_children )
		{
			// initialize the m_children array
	        m_children = new ArrayList<PDBRow>();
		}

		m_visibleChildren = m_children;
		return m_children;
	}

	public void setVisibleChildren( List<PDBRow> children )
	{
		m_visibleChildren = children;
	}

	public void setInstancesChild( PDBRow instancesChild )
	{
		m_instancesChild = instancesChild;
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
	 * Reads no fields and maps only the given string. Exactly "READ ONLY" or "READ WRITE"
	 * (case-sensitive) gives 1, any other non-null text gives 0, and null gives null.
	 */
	public Integer getStatusIntValue(String status)
	{
		if(status == null)
		{
			return null;
		}

		switch(status)
		{
			case "READ ONLY":
			case "READ WRITE":
				return 1; //opened
			default: return 0;
		}
	}

	public boolean getHasPdbStatus()
	{
		// An empty map counts the same as no map.
		if(statusCount != null && statusCount.size() > 0)
		{
			return true;
		}

		return false;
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
	 * Returns the map's Map.Entry objects in the map's iteration order, or null rather than an
	 * empty array when no map is set.
	 */
	public Object[] getMapEntries()
	{
		Object[] statusCountArray = null;
		if(statusCount != null)
		{
			statusCountArray = statusCount.entrySet().toArray();
		}

		return statusCountArray;
	}

	public void setIsParentRow(boolean parentRow)
	{
		m_isParentRow = parentRow;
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

	public void setIsCdbRoot(boolean isCdbRoot)
	{
		this.m_isCdbRoot = isCdbRoot;
	}

	public boolean isIsCdbRoot()
	{
		return m_isCdbRoot;
	}
}
