package oracle.sysman.as.wlsc.ui.view.jms.resources.udistqueue;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.udistqueue.JMSUDistQueueModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View bean for the uniform distributed queue page; holds the page header and help map and lazily
 * creates the queue monitor table bean.
 */
public class JMSUDistQueueViewBean extends BaseTabsViewBean
{
	private static final Logger         LOG                         = Logger.getLogger(JMSUDistQueueViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String          BEAN_NAME                   = "oracle_sysman_as_wlsc_ui_view_jms_resources_udistqueue_JMSUDistQueueViewBean";

	private String                      _pageHeader;

	private Map<String, String>         _helpIdMap;

	/**
	 * Getter for page content title.
	 * @return result of message with the help of message resource key
	 */

	@Override
	public String getPageHeader()
	{
		try
		{
			// Any failure while building the header, including a missing JMX handle, leaves an
			// empty header so the page still renders.
			_pageHeader = getLocalizedMessage("jms.resource.uniformdistributedqueue.page.header", new Object[]
				{ getJMXHandle().getDisplayName() });
		}
		catch (Exception e)
		{
			_pageHeader = "";
		}
		return _pageHeader;
	}

	/**
	 * Managed bean for QueueModelBean
	 * @return model bean name
	 */
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udistqueue_JMSUDistQueueModelBean";
	}

	private TableUIBean _uDistQMTableUIBean = null;

	/**
	 * This method is used to fill the Queue Monitor table.
	 * @return UDistQMTableUIBean
	 */	
	public TableUIBean getJMSUDistQMTable()
	{
		try
		{
			JMSUDistQueueModelBean model = (JMSUDistQueueModelBean) getModel();
			if (model == null)
			{
				return null;
			}
			// The table bean is created once and reused, but only after a model exists; with no
			// model, null is returned and nothing is cached.
			if (_uDistQMTableUIBean == null)
			{
				_uDistQMTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_udistqueue_JMSUDistQueueMntrTblModelBean");
			}
			return _uDistQMTableUIBean;
		}
		catch (Exception e)
		{
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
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
			// A missing model or wrong model type throws inside the try, is logged at fine level
			// and yields an empty link text.
			result = ((JMSUDistQueueModelBean) getModel()).getWLSCHoppingLinkText();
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
		// Built once on first use; the empty key is the fallback for the default tab and maps to
		// the same help id as tab JR_sdi03.
		if (_helpIdMap == null)
		{
			_helpIdMap = new HashMap<String, String>();
			_helpIdMap.put("", "JMSjmsuniformdistdestinationjmsuniformdistributedqueuemonitortitle");
			// sdi03 Member Queue Monitor
			_helpIdMap.put("JR_sdi03", "JMSjmsuniformdistdestinationjmsuniformdistributedqueuemonitortitle" );

		}
		return _helpIdMap;
	}

}
