/*
 * Builds the localized list of auto-refresh choices for a page and works out, from the user's
 * selected value, whether an HTML refresh meta tag should be rendered and what its content is. The
 * constructor stores the dynamic-updates flag first and then fills the choice list, because which
 * choices are offered depends on that flag. Each choice is a map holding a display text under
 * TEXT_KEY and a raw value under VALUE_KEY. The selected value starts as "OFF", and
 * getRenderMetaTag and getMetaContent both derive their results from it.
 */
package oracle.sysman.eml.jobs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class AutoRefreshUiBean
{

	// ---------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------
	static final String TEXT_KEY = "textKey";
	/**
	 * Keys of each choice map; they are package-private so other classes in this package can read
	 * the maps by the same keys.
	 */
	static final String VALUE_KEY = "valueKey";

	// ---------------------------------------------------------------------------
	// Member data
	// ---------------------------------------------------------------------------
	/** List of choices */
	private List<HashMap> m_refreshTimeChoice = new ArrayList();
	/** User's selected values */
	private String m_selectedRefreshValue = "OFF";
	/** If or not render meta tag for refresh feature */
	private boolean m_renderMetaTag = false;
	/** Current URL */
	private String m_currentURL;
	/** If or not render refresh feature */
	private boolean m_renderRefreshFeature = true;
	/** If or not this table is refreshed through dynamic updates */
	private boolean m_dynamicUpdatesAware;

	// ---------------------------------------------------------------------------
	// AutoRefreshUiBean
	// ---------------------------------------------------------------------------
	public AutoRefreshUiBean(HttpServletRequest request)
	{
		this(request, false);
	}

	// ---------------------------------------------------------------------------
	// AutoRefreshUiBean
	// ---------------------------------------------------------------------------
	public AutoRefreshUiBean(HttpServletRequest request, boolean dynamicUpdatesAware)
	{
		m_dynamicUpdatesAware = dynamicUpdatesAware;
		// Runs after m_dynamicUpdatesAware is assigned, since the set of choices built here is
		// chosen by that flag.
		populateRefreshTimeChoices(request);
	}

	// ---------------------------------------------------------------------------
	// populateRefreshTimeChoices
	// ---------------------------------------------------------------------------
	public void populateRefreshTimeChoices(HttpServletRequest request)
	{
		ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);

		// A new list replaces the old one, so calling this again rebuilds the choices rather than
		// appending duplicates.
		m_refreshTimeChoice = new ArrayList();
		// Numeric values are refresh delays in seconds; the same string later becomes the delay in
		// getMetaContent.
		String refreshTimes[] = {
				"OFF",
				"15",
				"30",
				"60",
				"300",
		};
		boolean isDynamicUpdatesEnabled = JobUtil.isDynamicRefreshEnabled();
		// Both conditions must hold: a dynamic-updates-aware table still gets the timed choices
		// when dynamic refresh is disabled globally.
		if (m_dynamicUpdatesAware && isDynamicUpdatesEnabled)
		{
			// if and only if both dynamic updates aware and enabled
			// then offer only dynamic refresh or none.
			refreshTimes = new String[] {
					"DYNAMIC",
					"OFF",
			};
		}
		for (String refresh : refreshTimes)
		{
			// For example, "60" gives the key REFRESH_60SEC_TEXT and "DYNAMIC" gives
			// REFRESH_DYNAMICSEC_TEXT; the bundle needs a key for every value, because
			// ResourceBundle.getString throws MissingResourceException when one is missing.
			String resourceId = "REFRESH_" + refresh + "SEC_TEXT";
			String dispString = bundle.getString(resourceId);
			HashMap<String, String> tempMap = new HashMap<String, String>();
			tempMap.put(TEXT_KEY, dispString);
			tempMap.put(VALUE_KEY, refresh);
			// Choices keep the array order, so "OFF" comes first in the timed set and "DYNAMIC"
			// comes first in the dynamic set.
			m_refreshTimeChoice.add(tempMap);
		}
	}

	// ---------------------------------------------------------------------------
	// getRenderRefreshFeature
	// ---------------------------------------------------------------------------
	public boolean getRenderRefreshFeature()
	{
		return m_renderRefreshFeature;
	}

	// ---------------------------------------------------------------------------
	// setRenderRefreshFeature
	// ---------------------------------------------------------------------------
	public void setRenderRefreshFeature(boolean renderRefresh)
	{
		m_renderRefreshFeature = renderRefresh;
	}

	// ---------------------------------------------------------------------------
	// getRenderMetaTag
	// ---------------------------------------------------------------------------
	public boolean getRenderMetaTag()
	{
		// True only for a numeric delay, because "OFF" and "DYNAMIC" suppress the meta tag; with a
		// null selection both checks fail, so this also returns true.
		return !"OFF".equals(getSelectRefreshValue()) && !"DYNAMIC".equals(getSelectRefreshValue());
	}

	// ---------------------------------------------------------------------------
	// setRenderMetaTag
	// ---------------------------------------------------------------------------
	public void setRenderMetaTag(boolean renderMetaTag)
	{
		m_renderMetaTag = renderMetaTag;
	}

	// ---------------------------------------------------------------------------
	// getSelectRefreshValue
	// ---------------------------------------------------------------------------
	public String getSelectRefreshValue()
	{
		return m_selectedRefreshValue;
	}

	// ---------------------------------------------------------------------------
	// setSelectedRefreshValue
	// ---------------------------------------------------------------------------
	public void setSelectedRefreshValue(String selectedRefreshValue)
	{
		// The value is not checked against the choice list, so any string stored here flows into
		// getRenderMetaTag and getMetaContent.
		m_selectedRefreshValue = selectedRefreshValue;
	}

	// ---------------------------------------------------------------------------
	// getRefreshTimeChoice
	// ---------------------------------------------------------------------------
	public List<HashMap> getRefreshTimeChoice()
	{
		return m_refreshTimeChoice;
	}

	// ---------------------------------------------------------------------------
	// setRefreshTimeChoice
	// ---------------------------------------------------------------------------
	public void setRefreshTimeChoice(List<HashMap> refreshTimeChoice)
	{
		m_refreshTimeChoice = refreshTimeChoice;
	}

	// ---------------------------------------------------------------------------
	// getCurrentURL
	// ---------------------------------------------------------------------------
	public String getCurrentURL()
	{
		return m_currentURL;
	}

	// ---------------------------------------------------------------------------
	// setCurrentURL
	// ---------------------------------------------------------------------------
	public void setCurrentURL(String currentURL)
	{
		m_currentURL = currentURL;
	}

	// ---------------------------------------------------------------------------
	// getMetaContent
	// ---------------------------------------------------------------------------
	public String getMetaContent()
	{
		// For example, a selection of "30" with a current URL of "x" gives "30; URL=x", which is
		// the content form of an HTTP refresh meta tag.
		return getSelectRefreshValue() + "; URL=" + getCurrentURL();
	}

	// ---------------------------------------------------------------------------
	// isDynamicUpdatesAware
	// ---------------------------------------------------------------------------
	public boolean isDynamicUpdatesAware()
	{
		return m_dynamicUpdatesAware;
	}

	// ---------------------------------------------------------------------------
	// setDynamicUpdatesAware
	// ---------------------------------------------------------------------------
	public void setDynamicUpdatesAware(boolean m_dynamicUpdatesAware)
	{
		// Only the flag is stored; the choice list keeps its current contents until
		// populateRefreshTimeChoices is called again.
		this.m_dynamicUpdatesAware = m_dynamicUpdatesAware;
	}

}
