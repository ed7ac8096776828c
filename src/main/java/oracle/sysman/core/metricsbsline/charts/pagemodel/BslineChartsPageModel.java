package oracle.sysman.core.metricsbsline.charts.pagemodel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

/**
 * Model object for the Charts page.
 * 
 */
public class BslineChartsPageModel extends EMObject
{
	/**
	 * Bean name under which this model is looked up; it must match any expression that refers to
	 * it.
	 */
	public final static String BEAN_NAME = "core_metricsbsline_pagemodel_charts";

	private static final Category m_log = Category
			.getInstance("BASELINES_NG");

	private List<Map<String, String>> m_availableChartChoices; // charts EMSySetDrillDown

	/**
	 * Default Constructor.
	 */
	public BslineChartsPageModel()
	{
		// Starts with an empty list, so the getter never returns null unless a subclass changes
		// the field.
		m_availableChartChoices = new ArrayList<Map<String, String>>();
	}

	/** getter for m_availableChartChoices. 
        * @return List<Map<String, String>> */
	public List<Map<String, String>> getAvailableChartChoices()
	{
		// Returns the live list, so callers' additions change this model.
		return m_availableChartChoices;
	}

	/**
	 * @param mChartsToRender The m_chartsToRender to set.
	 */
	public void setChartsToRender(List<String> mChartsToRender)
	{
		// Stores the caller's list as given; a null argument makes the getter return null.
		this.m_chartsToRender = mChartsToRender;
	}

	/**
	 * @return Returns the m_chartsToRender.
	 */
	public List<String> getChartsToRender()
	{
		return m_chartsToRender;
	}

	/** list of selections for m_availableChartChoices */
	private List<String> m_chartsToRender = new ArrayList<String>();

}
