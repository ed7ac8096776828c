package oracle.sysman.as.wlsc.ui.view.jms.resources.udisttopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.jms.resources.udisttopic.JMSUDistTopicModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * View bean for the uniform distributed topic page; wraps the model's durable subscriber table
 * bean for member topic selection, and lazily creates the statistics and durable subscriber table
 * beans.
 */
public class JMSUDistTopicViewBean extends BaseTabsViewBean
{
	private static final Logger         LOG                         = Logger.getLogger(
																			JMSUDistTopicViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String          BEAN_NAME                   = "oracle_sysman_as_wlsc_ui_view_jms_resources_udisttopic_JMSUDistTopicViewBean";

	private String                      _pageHeader;

	private Map<String, String>         _helpIdMap;
	private Map<String, List<String>>   _tabsMap;

	/**
	 * Getter for page content title.
	 * @return result of message with the help of message resource key
	 */

	@Override
	public String getPageHeader()
	{
		try
		{
			_pageHeader = getLocalizedMessage("jms.resource.uniformdistributedtopic.page.header", new Object[]
				{ getJMXHandle().getDisplayName() });
		}
		catch (Exception e)
		{
			_pageHeader = "";
		}
		return _pageHeader;
	}

	/**
	 * Managed bean for TopicModelBean
	 * @return model bean name
	 */
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udisttopic_JMSUDistTopicModelBean";
	}

	private TableUIBean _statsMntrTableUIBean = null;

	/**
	 * This method is used to fill the Topic statistics monitor table.
	 * @return statsMntrTableUIBean
	 */

	public TableUIBean getJMSUDistTopicStatsMntrTable()
	{
		try
		{
			JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
			if (model == null)
			{
				return null;
			}
			// Created once and reused; not created while the model is null, so a later call with a
			// model still builds it.
			if (_statsMntrTableUIBean == null)
			{
				_statsMntrTableUIBean = new TableUIBean(
						"viewScope.oracle_sysman_as_wlsc_model_jms_resources_udisttopic_JMSUDistTopicStatsMntrTblModelBean");
			}
			return _statsMntrTableUIBean;
		}
		catch (Exception e)
		{
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}

	private TableUIBean _durSubsRTTableUIBean = null;

	/**
	 * This method is used to fill the DurSubsRTTable.
	 * @return durSubsRTTableUIBean
	 */

	public TableUIBean getJMSUDistTopicDurSubsRTTable()
	{
		try
		{
			JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
			if (model == null)
			{
				return null;
			}
			// Same lazy creation as the statistics table: only once a model exists, then reused.
			if (_durSubsRTTableUIBean == null)
			{
				_durSubsRTTableUIBean = new TableUIBean(
						"viewScope.oracle_sysman_as_wlsc_model_jms_resources_udisttopic_JMSUDistTopicDurSubsRTTblModelBean");
			}
			return _durSubsRTTableUIBean;
		}
		catch (Exception e)
		{
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}

	/**
	 * Checks whether Destination runtime is available or not
	 * @return boolean
	 */
	public boolean isDurSubsDestRTAvailable()
	{
		boolean result = false;
		// Unlike the table getters, this has no try block, so a failing cast or a null child model
		// bean propagates to the caller; with no model the result is false.
		JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
		if (null != model)
		{
			result = model.getJMSUDistTopicDurSubsRTTblModelBean().isDestRuntimeAvailable();
		}
		return result;
	}

	/**
	 * This method will return the list of Member Topic Names available.
	 * @return SelectItem
	 */
	public List<SelectItem> getAvailableMemberTopics()
	{
		// Starts as an empty list so callers get an empty choice list, not null, when there is no
		// model.
		List<SelectItem> result = new ArrayList<SelectItem>();
		JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
		if (null != model)
		{
			result = GeneralUtil.getSelectChoiceUIData(model.getJMSUDistTopicDurSubsRTTblModelBean().getMemberTopicNames());
		}
		return result;
	}

	/**
	 * This method receives input as selected member topics
	 * @param selectedMemberTopicNames
	 */
	public void setSelectedMemberTopicNames(List<String> selectedMemberTopicNames)
	{
		// With no model the selection is silently dropped.
		JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
		if (null != model)
		{
			model.getJMSUDistTopicDurSubsRTTblModelBean().setSelectedMemberTopicNames(selectedMemberTopicNames);
		}

	}

	/**
	 * This method returns selected member topics
	 * @return selectedMemberTopics
	 */
	public List<String> getSelectedMemberTopicNames()
	{
		// Empty list when there is no model; otherwise whatever the child model bean returns.
		List<String> result = new ArrayList<String>();
		JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
		if (null != model)
		{
			result = model.getJMSUDistTopicDurSubsRTTblModelBean().getSelectedMemberTopicNames();
		}
		return result;
	}

	/**
	 * Updates the DurSubsRT table
	 * 
	 */
	public void updateDurSubsRTTable()
	{
		JMSUDistTopicModelBean model = (JMSUDistTopicModelBean) getModel();
		if (null != model)
		{
			// Rebuilds the durable subscriber table, presumably after the member topic selection
			// changes; it does nothing when there is no model.
			model.getJMSUDistTopicDurSubsRTTblModelBean().reinitializeUDistTDurSubsRTTable();
		}
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}

	/**
	 * This method is used to get text of WLSC hopping link
	 * @return String: text of hopping link
	 */
	public String getWLSCHoppingLinkText()
	{
		String result = "";
		try
		{
			// Cast or model errors are logged at fine level and give an empty link text.
			result = ((JMSUDistTopicModelBean) getModel()).getWLSCHoppingLinkText();
		}
		catch (Exception e)
		{
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	} 

	/**
	 * Get help identifier for each tab
	 * @return _helpIdMap 
	 */
	@Override
	protected Map<String, String> getHelpIdMap()
	{
		// Built once; the empty key covers the default tab and shares the Runtime Topic Monitor
		// help id, which JR_sdi31 also uses, while JR_sdi32 has its own.
		if (_helpIdMap == null)
		{
			_helpIdMap = new HashMap<String, String>();
			_helpIdMap.put("", "JMSjmsuniformdestinationsjmstopicmonitortitle");
			// sdi03 Runtime Topic Monitor 
			_helpIdMap.put("JR_sdi03", "JMSjmsuniformdestinationsjmstopicmonitortitle" );
			// sdi31 Member Topic Monitor
			_helpIdMap.put("JR_sdi31", "JMSjmsuniformdestinationsjmstopicmonitortitle" );
			// sdi32 Durable subscriber runtimes page
			_helpIdMap.put("JR_sdi32", "JMSjmssubscribersjmsudddurablesubscriberruntimetitle" );

		}
		return _helpIdMap;
	}

	/**
	 * Get sub tabs for each main tab
	 * 
	 * @return tabs mapping
	 */
	@Override
	public Map<String, List<String>> getTabsMap()
	{
		// Built once; JR_sdi03 is the only parent, with child tabs JR_sdi31 and JR_sdi32 in
		// display order.
		if (_tabsMap == null)
		{
			_tabsMap = new HashMap<String, List<String>>();
			// sdi03 Runtime Topic Monitor has two sub tabs
			List<String> childTabs = new ArrayList<String>();
			childTabs.add("JR_sdi31");
			childTabs.add("JR_sdi32");
			_tabsMap.put("JR_sdi03", childTabs);
		}
		return _tabsMap;
	}
}
