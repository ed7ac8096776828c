/*
 * Request bean that asks the view-scope partition refresh model for its refresh list and then
 * navigates to the partition refresh page. A discovery failure adds a warning, but only when the
 * failure carries an error code. Any other failure adds an error built from a bundle message.
 * Either way, while errorFlag is unset, the method returns null and the user stays on the page.
 */
package oracle.sysman.as.jboss.view;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.as.jboss.discovery.JBossRefreshPartitionView;
import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.as.jboss.uimodel.discovery.JBossDiscoveryException;
import oracle.sysman.as.jboss.uimodel.discovery.JBossRefreshPartitionModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class JBossPartitionHomeRequest {
	private JBossRefreshPartitionModel viewModel = null;
	private List<JBossTargetTableInfo> servers;
	/**
	 * Never cleared in this class: once it is set, a later failure skips its catch body and falls
	 * through to the navigation outcome.
	 */
	private boolean errorFlag = false;
	private static final LoggerWrapper s_log =
			LoggerWrapper.getInstance(JBossRefreshPartitionView.class);
	ResourceBundle bundle =
			ResourceBundle.getBundle("oracle.sysman.as.jboss.uimodel.rsc.JBossMsg",
									 NLSUtil.getClientLocale());

	public JBossPartitionHomeRequest() {

		if (viewModel == null) {
			viewModel =
					(JBossRefreshPartitionModel)EMObjectUtil.getEMObject("viewScope.as_jboss_uimodel_discovery_JBossRefreshPartitionModel");
		}
	}

	public String validateRefreshTree() {
		try {
			servers = viewModel.getRefreshList();
		} catch (JBossDiscoveryException dExcep) {
			if (!errorFlag) {
				errorFlag = true;
				FacesContext context = FacesContext.getCurrentInstance();
				String errCode = dExcep.getErrorCode();
				String errorMessage = dExcep.getMessage();
				// With no error code nothing is added to the page, though the failure is still
				// logged and null is returned.
				if (errCode != null) {
					FacesMessage fMessage =
							new FacesMessage(FacesMessage.SEVERITY_WARN,
											 errorMessage, errorMessage);

					context.addMessage(null, fMessage);
				}
				s_log.debug("JBossPartitionHomeRequest: Not able to update the target",
									 dExcep);
				return null;
			}
		}
		catch (Exception ex) {
			if (!errorFlag) {
				errorFlag = true;
				s_log.error("Exception raised while refreshing. Error is: " +
								   ex.getMessage());
				// The bundle message is shown with the exception text appended.
				String errorMessage =
					bundle.getString("REFRESH_PART_ERROR") +
					ex.toString();
				FacesContext context = FacesContext.getCurrentInstance();
				FacesMessage fMessage =
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
									 errorMessage, errorMessage);
				context.addMessage(null, fMessage);
				return null;
			}
		}
		// Reached on success, and also when a failure comes after errorFlag has already been set.
		return "goto_as_refresh_partition";

	}
}
