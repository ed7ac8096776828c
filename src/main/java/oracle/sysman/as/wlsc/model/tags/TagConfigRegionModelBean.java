package oracle.sysman.as.wlsc.model.tags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.tags.TagBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;

public class TagConfigRegionModelBean extends BaseRegionTxModelBean {

	private static final Logger s_log = Logger.getLogger(TagConfigRegionModelBean.class);
	
	/** Name of this model bean for use with the Backing Bean */
	public static final String BEAN_NAME = "pageFlowScope.as_wlsc_tagConfigRegionModelBean";

	private WLSMBeanWrapper _entityConfigMBean = null;

	private WLSRegionContext 			_regionContext;

	protected MBeanServerConnection     _domainRuneTimeConn;

	protected MBeanServerConnection     _editConn;
	
	private TagBean _tagBean;
	
	protected String _pageMessage = null;
	protected String _pageHeader = null;
	
	/** Help ID for the page. */
	protected String _helpId = null;
	

	public List<ConsoleValueObject> getCollection() throws Exception
	{
		return null;
	}
	
	/**
	 * 
	 * 
	 * @return TagBean
	 * @throws Exception 
	 */
	public TagBean getTagBean() throws Exception
	{
		// The tag bean is built once and reused until initializeData clears it. Both lists are
		// read from the server only on that first build.
		if(_tagBean == null) {
			_tagBean = new TagBean();

			// This may be null when listTags yields nothing, and update skips its loop in that
			// case.
			_tagBean.setAvailaleTags(fetchAndProcessAvailableTags());			
			_tagBean.setSelectedTags(chosenTags());
		}
		return _tagBean;
	}
	
	/**
	 * 
	 * Gets the available tags and maps each one to itself for the selection page.
	 * 
	 * @return
	 * @throws Exception
	 */
	private Map<String, String> fetchAndProcessAvailableTags() throws Exception
	{
		// Stays null if no list comes back. Otherwise the LinkedHashMap keeps the sorted order,
		// with each tag as both key and label.
		Map<String, String> tags = null;
		WLSMBeanWrapper domainMBean = JMXMBeanUtils.getDomainMBean(getWLSModelContext());
		List<String> availableTags = availableTags(domainMBean);
		if (availableTags != null)
		{
			tags = new LinkedHashMap<String, String>();
			for (String tag : availableTags)
			{
				tags.put(tag, tag);
			}
		}

		return tags;
	}
	
	/**
	 * Get the page introduction
	 * 
	 * @return String
	 */

	public String getPageIntroduction() 
	{
		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", getPageHeader());
	}

	@Override
	public void initializeData()
	{
		try
		{
			super.initializeData();

			// Clearing these makes the next getTagBean call reread tags from the server instead of
			// showing the state before the commit.
			_tagBean = null;
			_entityConfigMBean = null;
		}
		catch (EMSystemException ems)
		{
			s_log.warning("Exception received while configuting Tags", ems);
			throw ems;
		}
		catch (Exception e)
		{
			s_log.warning("Exception received while configuting Tags", e);
			throw e;
		}

	}
	
	
	/**
	 * No change center refresh listener is registered for tags.
	 */
	@Override
	protected void registerChangeCenterRefreshListener()
	{
	}

	/**
	 * Gets the list of available tags.
	 */
	private List<String> availableTags(WLSMBeanWrapper domainMBean)
			throws Exception
	{
		List<String> allTags = null;
		String[] tags = null;
		// The array is wrapped in a new ArrayList because Arrays.asList is fixed-size, and callers
		// may add to the list. A null result fails here.
		tags = (String[]) domainMBean.invokeOperation(
				"listTags", "");
		allTags = new ArrayList<String>(Arrays.asList(tags));
		Collections.sort(allTags);;
		return allTags;
	}
	
	/**
	 * 
	 * Gets the preselected tags
	 * 
	 * @return
	 * @throws Exception
	 */
	private List<String> chosenTags() throws Exception
	{
		String[]           appTags = null;
		List<String>        choseTags = null;

		WLSMBeanWrapper    appDepMBean   = getEntityConfigMBean();
		appTags = appDepMBean.getAttributeStringArray("Tags");

		// This must be a growable copy, because update appends the newly typed tag name to the
		// selected list.
		choseTags = new ArrayList<String>(Arrays.asList(appTags));
		
		Collections.sort(choseTags);;
		
		return choseTags;
	}

	private WLSMBeanWrapper getEntityConfigMBean() throws Exception
	{
		// The looked-up MBean is never stored in the field. Each call with a null field therefore
		// does a fresh lookup.
		if (_entityConfigMBean == null)
		{
			return JMXMBeanUtils
					.getMBean(getWLSModelContext(), (JMXHandle)getJMXHandle());
			 
		}

		return _entityConfigMBean;
	}

	@Override
	protected void update(Object context) throws Exception
	{
		String[]           appTags = null;

		WLSMBeanWrapper    appDepMBean   = getEntityConfigMBean();
		
		//add the tag into system
		if ( _tagBean.getName()!= null && !_tagBean.getName().equals(""))
		{
			appDepMBean.invokeOperation("addTag",_tagBean.getName());
			_tagBean.getSelectedTags().add(_tagBean.getName());
			
		}
		
		// The whole Tags attribute is replaced by the selected list. Tags left unselected are
		// removed from this entity.
		if (_tagBean.getSelectedTags() != null)
		{
			//add selected tags into the application 
			appDepMBean.setAttribute("Tags", 
					_tagBean.getSelectedTags().toArray(new String[_tagBean.getSelectedTags().size()]));
		}
		
		//now add any the remaing entered values into system.
		if(_tagBean.getAvailaleTags() != null)
		{
			// Each listed tag is added again on the domain, one remote call per tag. The domain
			// MBean is looked up anew on each pass.
			for (String avTag: _tagBean.getAvailaleTags().keySet())
			{
				JMXMBeanUtils.getDomainMBean(getWLSModelContext()).invokeOperation(
						"addTag",avTag);
			}
		}
		
		// The available tags are refetched so the map includes the name added above.
		_tagBean.setAvailaleTags(fetchAndProcessAvailableTags());			
		
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see oracle.sysman.as.wlsc.model.BaseRegionTxModelBean#
	 * getRegionContext()
	 */
	@Override
	public WLSRegionContext getRegionContext()
	{
		return this._regionContext;
	}
	
	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see oracle.sysman.as.wlsc.model.BaseRegionTxModelBean#
	 * setRegionContext
	 * (oracle.sysman.as.wlsc.model.context.WLSRegionContext)
	 */
	@Override
	public void setRegionContext(WLSRegionContext data)
	{
		this._regionContext = data;
	}
	
	public String getPageMessage()
	{
		return this._pageMessage;
	}
	
    public void setPageMessage(String data)
    {
        this._pageMessage = data;
    }
    
    /**
     * This method returns the page header for the Select Tags page.
     * Default value is "tags.page.introduction".
     * 
     * @return the page header message.
     */
    public String getPageHeader()
    {
        if (null == _pageHeader)
        {
            return "tags.page.introduction";
        }
        else
        {
            return _pageHeader;
        }
    }

    /**
     * This method allows the pageHeader to be set
     * @param pageHeader
     */
    public void setPageHeader(String pageHeader)
    {
        // Blank or whitespace-only headers are stored as null, so getPageHeader falls back to the
        // default key.
        _pageHeader = (null == pageHeader || pageHeader.trim().length() == 0)?  null : pageHeader;
    }
    
    /**
     * Allows the helpId to be reset
     * 
     * @param helpId
     */
    public void setHelpId(String helpId)
    {
        _helpId = helpId;
    }

    /**
     * Gets the helpId
     * 
     * @return 		the helpId for the associated page.
     */
    public String getHelpId()
    {
        // The default help ID is assigned on first read and kept. Later reads return it until
        // setHelpId changes it.
        if (_helpId == null)
        {
           _helpId = "Corecoredomaindomainnotestitle-core.domain.domainnotes.notes.label";
        }

        return _helpId;
    }

}
