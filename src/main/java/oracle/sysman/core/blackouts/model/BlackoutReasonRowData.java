/*
 * Holds one blackout reason row: a stored value, a display value, an NLS id, a numeric id and two
 * flags. It has plain getters and setters with no checks or derived values, so callers must set
 * each field themselves.
 */
package oracle.sysman.core.blackouts.model;

public class BlackoutReasonRowData
{

	private String m_reasonVal;
	private String m_reasonDisplayVal;
	private String m_reasonNlsID;
	/**
	 * Both flags default to false until set.
	 */
	private boolean m_existingReason;
	private boolean m_duplicateReason;
	/**
	 * Defaults to 0 until setReasonId is called.
	 */
	private int reasonId;

	public void setReasonVal(String m_reasonVal)
	{
		this.m_reasonVal = m_reasonVal;
	}

	public String getReasonVal()
	{
		return m_reasonVal;
	}

	public void setReasonDisplayVal(String m_reasonDisplayVal)
	{
		this.m_reasonDisplayVal = m_reasonDisplayVal;
	}

	public String getReasonDisplayVal()
	{
		return m_reasonDisplayVal;
	}

	public void setReasonNlsID(String m_reasonNlsID)
	{
		this.m_reasonNlsID = m_reasonNlsID;
	}

	public String getReasonNlsID()
	{
		return m_reasonNlsID;
	}

	public void setExistingReason(boolean m_existingReason)
	{
		this.m_existingReason = m_existingReason;
	}

	public boolean isExistingReason()
	{
		return m_existingReason;
	}

	public void setDuplicateReason(boolean m_duplicateReason)
	{
		this.m_duplicateReason = m_duplicateReason;
	}

	public boolean isDuplicateReason()
	{
		return m_duplicateReason;
	}

	public void setReasonId(int reasonId) {
		this.reasonId = reasonId;
	}

	public int getReasonId() {
		return reasonId;
	}
}
