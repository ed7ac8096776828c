/*
 * Holds the state of an AFD page: one disk string and two separate lists of AFDDiskModel entries,
 * one for disks to release and one for disks to provision. Each setter stores the reference it is
 * given and each getter returns it as is, with no copying, checking or derived values.
 */
package oracle.sysman.db.asm.ui.pagemodel.filterdriver;

import java.util.List;

import oracle.sysman.db.asm.model.filterdriver.AFDDiskModel;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Page model for AFD pages
 *
 */
public class AFDPageModel extends EMObject
{
	private String m_afdDiskString;

	private List<AFDDiskModel> m_releaseDisks;

	private List<AFDDiskModel> m_provisionDisks;

	public void setAfdDiskString(String m_afdDiskString)
	{
		this.m_afdDiskString = m_afdDiskString;
	}

	public String getAfdDiskString()
	{
		return m_afdDiskString;
	}

	public List<AFDDiskModel> getReleaseDisks()
	{
		return m_releaseDisks;
	}

	public void setReleaseDisks(List<AFDDiskModel> releaseDisks)
	{
		this.m_releaseDisks = releaseDisks;
	}

	public void setProvisionDisks(List<AFDDiskModel> provisionDisks)
	{
		this.m_provisionDisks = provisionDisks;
	}

	public List<AFDDiskModel> getProvisionDisks()
	{
		return m_provisionDisks;
	}

}
