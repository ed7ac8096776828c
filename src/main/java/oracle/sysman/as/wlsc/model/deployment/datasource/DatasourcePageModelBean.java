/*
 * Supplies the datasource page's header and a link text that points to the same MBean in the
 * WebLogic console. Both strings come from localized message bundles and use the current JMX
 * handle.
 */
package oracle.sysman.as.wlsc.model.deployment.datasource;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatasourcePageModelBean extends BaseModelBean {
	private static final Logger				LOG					= Logger.getLogger(DatasourcePageModelBean.class);
	public static final String				BEAN_NAME			= "viewScope.oracle_sysman_as_wlsc_model_deployment_datasource_DatasourcePageModelBean";
	private String							_pageHeader;

	public String getPageHeader() {
		// The header is built on the first call and cached, so later calls return the same text
		// even if the handle changes. The handle's display name fills the message placeholder.
		if (_pageHeader == null) {
			Handle handle = getJMXHandle();
			_pageHeader = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
					"jdbc.javaeedatasourceoverview.pageheader.label", new Object[] { handle.getDisplayName() });
		}
		return _pageHeader;
	}

	public String getWLSCHoppingLinkText() {
		// Any exception from the cast, the console anchor lookup or message formatting is logged
		// at fine level, and the method then returns null. Callers must accept null instead of
		// link text.
		try {
			JMXHandle handle = (JMXHandle) getJMXHandle();
			String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
					"DATASOURCE");
			String anchor = ConsoleUtils.getWLSConsoleAnchor(
					this.getWLSModelContext().getDomainRuntimeMBeanServerConnection(), handle.getObjectName());
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
					"link.to.wls.console.this", entity, anchor);
		} catch (Exception e) {
			LOG.fine(e.getMessage(), e);
		}
		return null;
	}
}
