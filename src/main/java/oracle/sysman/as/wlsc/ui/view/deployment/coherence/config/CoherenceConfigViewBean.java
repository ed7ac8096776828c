/*
 * Drives the tabbed configuration page of a Coherence GAR module by reading the selected tab from
 * its model bean and mapping that tab to the topic the page's help button shows. getPageHeader
 * returns the localized header and, as a side effect, resets the default help ids, so the help
 * follows the tab each time the header is rendered. getHelpIdMap offers the same tab-to-topic
 * pairs as a lazily built map. getWLSCHoppingLinkText fetches localized link text from the model.
 * Failures while reading the model are logged and give null or an empty string instead of an
 * error.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.coherence.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.coherence.config.CoherenceConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoherenceConfigViewBean extends BaseTabsViewBean 
{
	private final static Logger LOG = Logger.getLogger(CoherenceConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public final static String BEAN_NAME = "as_wlsc_coherenceConfigViewBean";
	
	private String _pageHeader = "";
	private Map<String,String> helpIdMap;
	
	public CoherenceConfigViewBean()
	{	
		super();
	}
	
	/**
	 * Return the page header text
	 */
	@Override
	public String getPageHeader()
	{
		_pageHeader = this.getLocalizedMessage("app.deployment.administration");
		
		// The header is fetched on each render, so calling this here keeps the default help id
		// matched to whichever tab is selected now.
		setDefaultHelpId();
		
		return _pageHeader;
	}
	
	/**
	 * Set the default help Id for the Application level customization help button
	 * according to the selected tab
	 */
	protected void setDefaultHelpId()
	{
		// A null tab, from a missing model or a read error, matches no branch and leaves the help
		// ids as they were.
		String selectedTab = getSelectedTab();
		if ( "COH_sdi1".equals(selectedTab) ) 
		{
			// The same topic id is passed for all four arguments, so every help reference on the
			// page points at one topic.
			setDefaultPageReferenceHelpId("Coherencecoherencegaroverviewtitle","Coherencecoherencegaroverviewtitle",
			                              "Coherencecoherencegaroverviewtitle","Coherencecoherencegaroverviewtitle" );			
		}
		else if ( "COH_sd2".equals(selectedTab) ) 
		{
			setDefaultPageReferenceHelpId("Coherencecoherencegartagstitle","Coherencecoherencegartagstitle",
			                              "Coherencecoherencegartagstitle","Coherencecoherencegartagstitle" );			
		}
		else if ( "COH_sdi5".equals(selectedTab) ) 
		{
			setDefaultPageReferenceHelpId("Coherencecoherencegartargetstitle","Coherencecoherencegartargetstitle",
			                              "Coherencecoherencegartargetstitle","Coherencecoherencegartargetstitle" );			
		}
		else if ( "COH_sdi6".equals(selectedTab) ) 
		{
			setDefaultPageReferenceHelpId("Coherencecoherencegarnotestitle","Coherencecoherencegarnotestitle",
			                              "Coherencecoherencegarnotestitle","Coherencecoherencegarnotestitle" );			
		}
		else if ( "COH_sdi10".equals(selectedTab) )
		{
			// Tab COH_sdi10 reuses the overview topic, the same as its entry in getHelpIdMap.
			setDefaultPageReferenceHelpId("Coherencecoherencegaroverviewtitle","Coherencecoherencegaroverviewtitle",
					"Coherencecoherencegaroverviewtitle","Coherencecoherencegaroverviewtitle" );	
		}
	}
	
	/**
	 * Get the name of the model bean for lifecycle processing
	 */
	@Override
	public String getModelBeanName() 
	{
		return "viewScope.as_wlsc_coherenceConfigModelBean";
	}

	@Override
	public String getMsgResourceClassName() 
	{
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

	@Override
	public Map<String, String> getHelpIdMap() 
	{
		// Built on the first call and reused after that; its entries must stay in step with the
		// branches of setDefaultHelpId.
		if ( null == helpIdMap)
		{
			helpIdMap = new HashMap<String, String>();
			helpIdMap.put("COH_sdi1","Coherencecoherencegaroverviewtitle");			
			helpIdMap.put("COH_sd2","Coherencecoherencegartagstitle");
			helpIdMap.put("COH_sdi5","Coherencecoherencegartargetstitle");
			helpIdMap.put("COH_sdi6","Coherencecoherencegarnotestitle");
			helpIdMap.put("COH_sdi10","Coherencecoherencegaroverviewtitle");
		}
		return helpIdMap;
	}
	
	/**
	 * Get the currently selected tab from the model bean
	 */
	public String getSelectedTab()
	{
		try
		{
			// A model of another type throws ClassCastException here, and the catch below turns it
			// into a null result logged at fine level.
			CoherenceConfigModelBean modelBean = (CoherenceConfigModelBean) this.getModel();
			
			if ( null == modelBean )
				return null;
			
			return modelBean.getSelectedTab();
		}
		catch (Exception e) 
		{
			// don't annoy the user with alerts return error as null.
			LOG.fine("Error in getSelectedTab : " + e.getMessage() );
		}
		return null;
	}

    /**
     * Method to fetch localized string for WLSC hopping link for Text 
     */
    public String getWLSCHoppingLinkText() 
    {
    	String result = "";

    	try
    	{
    		// On any exception the warning is logged and the empty string set above is returned.
    		result = this.getModel().getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg","GAR_MODULE","GARApplicationConfigurationPage");
    	}
    	catch (Exception e)
    	{
    		LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
    	}
    	
		return result;
	}    
}
