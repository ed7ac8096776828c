/*
 * Supplies the Coherence clusters table page with its header and links. The header is a localized
 * pattern formatted with the display name of the current JMX handle. The model bean and message
 * bundle names are fixed overrides. The console URL and hopping-link text are read from the model
 * bean cast to CoherenceClustersTableModelBean, and any exception is logged as a warning.
 */
package oracle.sysman.as.wlsc.ui.view.env.coherence;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.env.coherence.CoherenceClustersTableModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CoherenceClustersTableViewBean extends BaseTableViewBean {
	private static final Logger LOG = Logger.getLogger(CoherenceClustersTableViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.WLSCommon");
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_coherence_CoherenceClustersTableViewBean";

	public String getPageHeader() {
		return MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"coherence.cluster.type.coherencecluster"), getJMXHandle().getDisplayName());
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_coherence_CoherenceClustersTableModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.coherence";
	}

	public String getWebLogicConsoleText() {
		String url = null;

		// A null model returns null at once; if the cast or the lookup throws, url is still null
		// when it is returned.
		try {
			CoherenceClustersTableModelBean model = (CoherenceClustersTableModelBean) getModel();

			if (model == null) {
				return null;
			} else {
				url = model.getWLSConsoleURL();
			}
		} catch (Exception e) {
			LOG.warning(e.getMessage());
		}

		return url;
	}

	public String getWLSCHoppingLinkText() {
		String result = "";
		try {
			// Any failure, including a null model, is caught and leaves the empty-string default.
			result = ((CoherenceClustersTableModelBean) this.getModel()).getWLSCHoppingLinkText();
		} catch (Exception e) {
			LOG.warning("Error in getWLSCHoppingLinkText : " + e.getMessage());
		}
		
		return result;
	}

}
