/*
 * Tabbed view bean for a JMS distributed queue page. Besides the header, model bean name, bundle
 * and hopping link text, it lazily creates a table bean for the queue's monitoring table and a
 * help-id map.
 */
package oracle.sysman.as.wlsc.ui.view.jms.resources.distqueue;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.jms.resources.distqueue.JMSDistQueueModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSDistQueueViewBean extends BaseTabsViewBean {

	private static final Logger LOG = Logger.getLogger(JMSDistQueueViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_resources_distqueue_JMSDistQueueViewBean";

	private String _pageHeader;

	@Override
	public String getPageHeader() {
		// The header is rebuilt on each call, and an exception anywhere in the lookup yields an
		// empty header.
		try {
			this._pageHeader = getLocalizedMessage("jms.resource.distributedqueue.page.header",
					new Object[] { getJMXHandle().getDisplayName() });
		} catch (Exception e) {
			this._pageHeader = "";
		}
		return this._pageHeader;
	}

	/**
	 * @return the view-scoped name of the model bean defined for the JSF page.
	 */
	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_jms_resources_distqueue_JMSDistQueueModelBean";
	}

	private TableUIBean _distQMTableUIBean = null;

	public TableUIBean getJMSDistQMTable() {
		try {
			// With no model, null is returned and the table bean is not created.
			JMSDistQueueModelBean model = (JMSDistQueueModelBean) this.getModel();
			if (model == null) {
				return null;
			}
			// The table bean is created once and reused, and it is bound by EL name to the
			// view-scoped monitoring table model bean.
			if (_distQMTableUIBean == null) {
				_distQMTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_resources_distqueue_JMSDistQueueMntrTblModelBean");
			}
			return _distQMTableUIBean;
		} catch (Exception e) {
			// Errors are logged as a warning with the common bundle's data-retrieve message, and
			// null is returned.
			LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
			return null;
		}
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
	}

	public String getWLSCHoppingLinkText() {
		String result = "";
		try {
			result = ((JMSDistQueueModelBean) this.getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		return result;
	}

	private Map<String, String> _helpIdMap = null;

	@Override
	protected Map<String, String> getHelpIdMap() {
		// The map is built on the first call only, and the empty key and JR_sdi02 both resolve to
		// the same help id.
		if (_helpIdMap == null) {
			_helpIdMap = new HashMap<String, String>();
			_helpIdMap.put("", "JMSjmsdistributeddestinationsjmsdistributedqueuemonitortitle");
			_helpIdMap.put("JR_sdi02", "JMSjmsdistributeddestinationsjmsdistributedqueuemonitortitle");
		}
		return _helpIdMap;
	}
}
