/*
 * Backs a durable-subscriber detail page by building a localized header from the JMX handle's
 * display name and passing along the model's detail bean. Failures degrade quietly: the header
 * falls back to an empty string, and the detail bean to null with a logged warning.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.udisttopic;

import oracle.sysman.as.wlsc.model.cvo.jms.resources.JMSDurSubsRTTableBean;
import oracle.sysman.as.wlsc.model.jms.resources.udisttopic.JMSUDistTopicDurSubsDetailModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSUDistTopicDurSubsDetailViewBean extends BaseViewBean
{
	private static final Logger		LOG							= Logger.getLogger(
																			JMSUDistTopicDurSubsDetailViewBean.class,
																			"oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String		BEAN_NAME					= "oracle_sysman_as_wlsc_ui_view_jms_resources_udisttopic_JMSUDistTopicDurSubsDetailViewBean";

	private String					_pageHeader;

	@Override
	public String getPageHeader()
	{
		try
		{
			// Any exception here, including a missing JMX handle, leaves the header empty instead
			// of breaking page rendering.
			_pageHeader = getLocalizedMessage("jms.durablesubscriber.detail.page.header", new Object[]
				{ getJMXHandle().getDisplayName() });
		}
		catch (Exception e)
		{
			_pageHeader = "";
		}
		return _pageHeader;
	}

	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_udisttopic_JMSUDistTopicDurSubsDetailModelBean";
	}

	public JMSDurSubsRTTableBean getDurSubsDetailBean()
	{
		try
		{
			// A model of another type throws ClassCastException, which is caught below.
			JMSUDistTopicDurSubsDetailModelBean model = (JMSUDistTopicDurSubsDetailModelBean) getModel();
			if (model == null)
				return null;
			return model.getDurSubsDetailBean();
		}
		catch (Exception e)
		{
			// The warning text comes from the shared WLSCommon resource, not from JMSMsg.
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}

	@Override
	public String getMsgResourceClassName()
	{
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}

}
