package oracle.sysman.core.services.harviewer.data;

import oracle.sysman.emSDK.view.graph.StackedCigar;

/**
 * The Model class for the container 
 * View object to store the description and the 
 * value for the base legend.
 */
public class HarLegendData
{
	private String description;

	private StackedCigar cigarData;

	/**
	 * @param description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * @return description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param cigarData
	 */
	public void setCigarData(StackedCigar cigarData)
	{
		this.cigarData = cigarData;
	}

	/**
	 * @return cigarData
	 */
	public StackedCigar getCigarData()
	{
		return cigarData;
	}
}
