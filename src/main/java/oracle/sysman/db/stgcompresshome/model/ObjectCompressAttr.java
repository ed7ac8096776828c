/*
 * Carries one named object's compression sizes, percentage, segment count and status as set by
 * callers. No value is derived from another, so the percentage and total are not recomputed when
 * sizes change.
 */
package oracle.sysman.db.stgcompresshome.model;

import oracle.sysman.emSDK.model.EMObject;

public class ObjectCompressAttr extends EMObject
{

	private double m_compGB;
	private double m_uncompGB;
	private double m_compPercent;
	/**
	 * An int, unlike the long segment counts in the summary models.
	 */
	private int m_segCount;
	/**
	 * Free text; no set of allowed values is enforced.
	 */
	private String m_status;

	private String m_objectName;
	private double m_totalGB;

	public void setCompGB(double m_compGB)
	{
		this.m_compGB = m_compGB;
	}

	public double getCompGB()
	{
		return m_compGB;
	}

	public void setUncompGB(double m_uncompGB)
	{
		this.m_uncompGB = m_uncompGB;
	}

	public double getUncompGB()
	{
		return m_uncompGB;
	}

	public void setCompPercent(double m_compPercent)
	{
		this.m_compPercent = m_compPercent;
	}

	public double getCompPercent()
	{
		return m_compPercent;
	}

	public void setSegCount(int m_segCount)
	{
		this.m_segCount = m_segCount;
	}

	public int getSegCount()
	{
		return m_segCount;
	}

	public void setStatus(String m_status)
	{
		this.m_status = m_status;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setObjectName(String m_objectName)
	{
		this.m_objectName = m_objectName;
	}

	public String getObjectName()
	{
		return m_objectName;
	}

	public void setTotalGB(double m_totalGB)
	{
		this.m_totalGB = m_totalGB;
	}

	public double getTotalGB()
	{
		return m_totalGB;
	}
}
