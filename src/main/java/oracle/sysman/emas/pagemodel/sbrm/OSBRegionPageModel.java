package oracle.sysman.emas.pagemodel.sbrm;

import java.util.List;

/**
 * Page model for the OSB  subpage
 *
 *	<!--@Region OSBRegionPageModel-->
 *
 */
public class OSBRegionPageModel
{

	private String jobPriority;
	/**
	 * neverExpire and expireAfter are separate flags; nothing here makes them exclusive.
	 */
	private boolean neverExpire;
	private boolean expireAfter;
	/**
	 * The expiry amount is kept as a string and is read together with unitExpire.
	 */
	private String valueExpire;
	private String unitExpire;
	private List<String> allJobPriority;
	private List<String> allUnitExpire;


	public OSBRegionPageModel()
	{

	}

	/** Action for the Apply button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String save()
	{
		// TODO: Implement
		return null;
	}

	/**
	 * @return the jobPriority
	 */
	public String getJobPriority()
	{
		return jobPriority;
	}

	/**
	 * @param jobPriority the jobPriority to set
	 */
	public void setJobPriority(String jobPriority)
	{
		this.jobPriority = jobPriority;
	}

	/**
	 * @return the neverExpire
	 */
	public boolean isNeverExpire()
	{
		return neverExpire;
	}

	/**
	 * @param neverExpire the neverExpire to set
	 */
	public void setNeverExpire(boolean neverExpire)
	{
		this.neverExpire = neverExpire;
	}

	/**
	 * @return the expireAfter
	 */
	public boolean isExpireAfter()
	{
		return expireAfter;
	}

	/**
	 * @param expireAfter the expireAfter to set
	 */
	public void setExpireAfter(boolean expireAfter)
	{
		this.expireAfter = expireAfter;
	}

	/**
	 * @return the valueExpire
	 */
	public String getValueExpire()
	{
		return valueExpire;
	}

	/**
	 * @param valueExpire the valueExpire to set
	 */
	public void setValueExpire(String valueExpire)
	{
		this.valueExpire = valueExpire;
	}

	/**
	 * @return the unitExpire
	 */
	public String getUnitExpire()
	{
		return unitExpire;
	}

	/**
	 * @param unitExpire the unitExpire to set
	 */
	public void setUnitExpire(String unitExpire)
	{
		this.unitExpire = unitExpire;
	}

	/**
	@param allJobPriority to set
	 */
	public void setAllJobPriority(List<String> allJobPriority)
	{
		this.allJobPriority = allJobPriority;
	}

	/**
	 * @return the allJobPriority
	 */
	public List<String> getAllJobPriority()
	{
		return allJobPriority;
	}

	/**
	@param allUnitExpire to set
	 */
	public void setAllUnitExpire(List<String> allUnitExpire)
	{
		this.allUnitExpire = allUnitExpire;
	}

	/**
	 * @return the allUnitExpire
	 */
	public List<String> getAllUnitExpire()
	{
		return allUnitExpire;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return	"jobPriority " + jobPriority + "\n" +
		"neverExpire " + neverExpire + "\n" +
		"expireAfter " + expireAfter + "\n" +
		"valueExpire " + valueExpire + "\n" +
		"unitExpire " + unitExpire + "\n" +
		"allJobPriority " + allJobPriority + "\n" +
		"allUnitExpire " + allUnitExpire + "\n";
	}
}
