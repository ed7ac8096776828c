/*
 * Holds six target counts by status as longs, all starting at zero. They are set and read
 * independently, so the total is stored as given and not computed from the other counts.
 */
package oracle.sysman.cfw.admin.ui.home.general;

/*
 Value object to hold the count of targets based on status
*/

public class   CfwAdminTargetCount
{
	private long              m_totalTargets              		= 0;
	private long              m_upTargets                 		= 0;
	private long              m_downTargets               		= 0;
	private long              m_blackOutTargets           		= 0;
	private long              m_unknownTargets            		= 0;
	/**
	 * Count for targets in statuses other than up, down, blackout or unknown; the caller supplies
	 * it.
	 */
	private long              m_otherStatusTargets        		= 0;

	public void setTotalTargets(long totalTargets)
	{
		m_totalTargets = totalTargets;
	}
	
	public long getTotalTargets()
	{
		return m_totalTargets;
	}
	
	public void setUpTargets(long upTargets)
	{
		m_upTargets = upTargets;
	}
	
	public long getUpTargets()
	{
		return m_upTargets;
	}
	
	public void setDownTargets(long downTargets)
	{
		m_downTargets = downTargets;
	}
	
	public long getDownTargets()
	{
		return m_downTargets;
	}
	
	public void setBlackOutTargets(long blackOutTargets)
	{
		m_blackOutTargets = blackOutTargets;
	}
	
	public long getBlackOutTargets()
	{
		return m_blackOutTargets;
	}
	
	public void setUnknownTargets(long unknownTargets)
	{
		m_unknownTargets = unknownTargets;
	}
	
	public long getUnknownTargets()
	{
		return m_unknownTargets;
	}
	
	/**
	 * Set other status based target count
	 * @param otherStatusTargets
	 */
	public void setOtherStatusTargets(long otherStatusTargets)
	{
		m_otherStatusTargets = otherStatusTargets;
	}
	
	public long getOtherStatusTargets()
	{
		return m_otherStatusTargets;
	}

} // CfwAdminTargetCount
