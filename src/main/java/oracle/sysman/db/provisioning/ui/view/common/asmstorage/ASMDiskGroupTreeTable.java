package oracle.sysman.db.provisioning.ui.view.common.asmstorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Class ASMDiskGroupTreeTable -- Used for binding to ADF Table to return the 
 * exisitng Disk Groups 
 */
public class ASMDiskGroupTreeTable
{
	/**
	 * One row of the disk group tree table. A disk group row has the same value in m_diskGroupName
	 * and m_DiskOrGroupName. Child rows hold the disks of that group.
	 */
	private String m_diskGroupName = null;
	private String m_DiskOrGroupName= null;
	private String m_Redundancy = null;
	private String m_FailureGroup = null;
	private boolean m_QuorumYN = false;
	private List<ASMDiskGroupTreeTable> m_children = null;
	
	
	/*
	 * This constructor sets the data into columns
	 */
	
	public ASMDiskGroupTreeTable(String m_diskGroupName, String m_DiskOrGroupName, 
			String m_Redundancy,String m_FailureGroup, boolean m_QuorumYN, List<ASMDiskGroupTreeTable> m_children)
	{
		this.m_diskGroupName = m_diskGroupName; 
		this.m_DiskOrGroupName = m_DiskOrGroupName;
		this.m_Redundancy = m_Redundancy ;
		this.m_FailureGroup = m_FailureGroup;
		this.m_QuorumYN = m_QuorumYN;
		this.m_children = m_children;
	
	}
	
	/*
	 * m_diskGroupName Setter
	 */
	
	public void setDiskGroupName(String m_diskGroupName)
	{
		this.m_diskGroupName = m_diskGroupName;
	}
	
	/*
	 * m_diskGroupName Getter
	 */
	
	public String getDiskGroupName()
	{
		return m_diskGroupName;
	}
	
	/*
	 * m_DiskOrGroupName Setter
	 */
	
	public void setDiskOrGroupName(String m_DiskOrGroupName)
	{
		this.m_DiskOrGroupName = m_DiskOrGroupName;
	}

	/*
	 * m_DiskOrGroupName Getter
	 */
	
	public String getDiskOrGroupName()
	{
		return m_DiskOrGroupName;
	}
	/*
	 * m_Redundancy Setter
	 */
	
	public void setRedundancy(String m_Redundancy)
	{
		this.m_Redundancy = m_Redundancy ;
	}
	
	/*
	 * m_Redundancy Getter
	 */
	
	public String getRedundancy()
	{
		return m_Redundancy;
	}	

	/*
	 * m_FailureGroup Setter
	 */
	
	public void setFailureGroup(String m_FailureGroup){ this.m_FailureGroup = m_FailureGroup;}
	
	/*
	 * m_FailureGroup Getter
	 */
	
	public String getFailureGroup(){ return m_FailureGroup;}
	
	/*
	 * m_QuorumYN Setter
	 */
	
	public void setQuorumYN(boolean m_QuorumYN)
	{
		this.m_QuorumYN = m_QuorumYN;
	}
	
	/*
	 * m_QuorumYN Getter
	 */
	
	public boolean isQuorumYN(){ return m_QuorumYN;}
	
	/*
	 * m-children  Add Child
	 */
	
	public void addChild(ASMDiskGroupTreeTable child)
	{
		// The child list is created only on first add. getChildren returns null for a row that has
		// no children.
		if(m_children == null)
		{
			m_children = new ArrayList<ASMDiskGroupTreeTable>();
		}
		m_children.add(child);
	}
	/*
	 * m-children  getChildren
	 */
	public List<ASMDiskGroupTreeTable> getChildren() {
		return m_children;
	}
	/*
	 * m-children  setChildren
	 */
	public void setChildren(List<ASMDiskGroupTreeTable> children) {
		this.m_children = children;
	}
	
	
	/*
	 * Render Disk Group
	 * indicates if the row is disk group row or not 
	 * m_diskGroupName == m_DiskOrGroupName return TRUE
	 * 
	 */
	 public boolean getrowDiskGroup()
	 {
		 // Both names must be non-null. Otherwise the row is treated as a disk row and no
		 // exception is thrown.
		 if ( m_diskGroupName != null && m_DiskOrGroupName !=null && this.m_diskGroupName.equals(m_DiskOrGroupName) )
		  return true;
		 else
		  return false;
	 }
}
