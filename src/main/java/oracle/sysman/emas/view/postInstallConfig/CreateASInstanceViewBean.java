/*
 * Backs the page that creates an application server instance. The action handler checks the host
 * and instance name held in the view-scoped CreateASInstanceModel. It then reads the admin server
 * host, port and user from the current connection factory and queues a WorkWrapper that runs the
 * model's createInstance4SDK in the background through WorkManager. Progress is tied together by
 * one MessageStore id, which is passed both to the worker and to the ProgressRegionParam stored in
 * page-flow scope before the popup opens. A separate getter reports whether any host target exists
 * and caches the answer in two fields.
 */
package oracle.sysman.emas.view.postInstallConfig;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.postInstallConfig.CreateASInstanceModel;
import oracle.sysman.emas.model.postInstallConfig.fwk.PicFwkSysCompMModel;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;

public class CreateASInstanceViewBean extends EMASObject
{

	/**
	 * Logger whose messages resolve through the PicMsg4Log bundle; it records the start of the
	 * action and each failure before it is rethrown.
	 */
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig",
			"oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
	/**
	 * Page messages come from this bundle, loaded once when the bean is built using getLocale().
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(),
			getLocale());
	/**
	 * Set after the host-target query has run, so that a cached false in m_bHasHostTarget can be
	 * told apart from a value not yet computed.
	 */
	private boolean m_bHasHostTargetSet = false;
	private boolean m_bHasHostTarget = false;

	/** Action handler that invokes creation of new AS instance. */
	public String createInstanceSDK()
	{
		try {
			s_log.fine("createInstance() start");
			CreateASInstanceModel beanObject = (CreateASInstanceModel) EMObjectUtil.getEMObject("viewScope.emas_model_postInstallConfig_CreateASInstanceModel");

			// An empty or blank host stops here with an error message and a null outcome, so JSF
			// redisplays the page; a null host throws instead and ends in the outer catch.
			if (beanObject.getInstanceHost().trim().length() == 0) {
				String msg = m_bundle.getString("createASInstance_hostNameRequired");
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
				FacesContext.getCurrentInstance().addMessage(null, message);
				return null;
			}

			EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();

			String userName = securityContext.getEMUser();

			// The id returned here links the background task to the progress popup: it is the
			// worker's first argument and is also set on the progress parameters.
			String messageStoreId = MessageStore.getInstance().register("create_instance",
					userName);

			{
				WorkWrapper wrapper = new WorkWrapper();
				wrapper.setProcessingObject(beanObject);
				wrapper.setMethod("createInstance4SDK");

				String compName = beanObject.getInstanceName();

				// Rejects an instance name that breaks the topology naming rules, checked over the
				// MAS connection; the rejected name fills the {0} of the message.
				boolean isNameGood = PicFwkSysCompMModel.checkTopologyNamingRules(getMasConn(),
						compName);
				if (!isNameGood) {
					Object[] args = { compName };
					String msg = MessageFormat.format(
							m_bundle.getString("createASInstance_NamingFailed"), args);
					FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg,
							msg);
					FacesContext.getCurrentInstance().addMessage(null, message);
					return null;
				}

				StringBuffer connStrBuf = new StringBuffer();

				//here adminUserName, passwordTemporary are the weblogic admin server credential
				String adminUserName = " ";
				String passwordTemporary = " ";
				String host = "localhost";
				int port = 9999;
				EMASConnectionFactory factory = null;
				// Any failure to get the factory, a null factory included, is logged and rethrown
				// as EMSystemException, so the host and port used below always come from the
				// factory.
				try {
					factory = AppServerLogin.getCurrentConnectionFactory(null);

					if (factory == null) {
						throw new Exception("Error getting EMASConnectionFactory");
					}
					adminUserName = factory.getUsername();
					passwordTemporary = "";

					host = factory.getMasServerName();
					port = new Integer(factory.getMasPort());

				}
				catch (Throwable th) {
					final String msg = "Unexcepted expection.";
					s_log.severe(msg, th);
					throw new EMSystemException(MessageType.ERROR,
							new LocalizedMessage(msg), new LocalizedMessage(msg), th);
				}

				// Builds the host:port string the worker receives; for example, host adminhost and
				// port 7001 give adminhost:7001.
				connStrBuf.append(host).append(':').append(port);
				String connStr = connStrBuf.toString();

				// Unlike m_bundle, this bundle is resolved for the client locale, and it goes to
				// the worker as its third argument.
				ResourceBundle bundle = ResourceBundle.getBundle(
						PicMsg.class.getName(), NLSUtil.getClientLocale());

				ProgressRegionParam param = new ProgressRegionParam();

				// Both arrays hold thirteen entries in the same order, so adding or moving an
				// argument means editing both together.
				wrapper.setArgTypes(new Class[] { String.class, ProgressRegionParam.class,
						ResourceBundle.class, EMASConnectionFactory.class, String.class,
						String.class, String.class, //pathToOracleHomeFromInstanceHost, connStr, instanceDirectory
						String.class, String.class, String.class, //instanceName, adminUserName, passwordTemporary
						String.class, String.class, String.class }); //instanceHost, instanceHostUserID, instanceHostPassword
				wrapper.setArgs(new Object[] { messageStoreId, param, bundle, factory,
						beanObject.getPathToOracleHomeFromInstanceHost(), connStr,
						beanObject.getInstanceDirectory(), beanObject.getInstanceName(),
						adminUserName, passwordTemporary, beanObject.getInstanceHost(),
						beanObject.getInstanceHostUserID(),
						beanObject.getInstanceHostPassword() });

				Object[] args = { compName };
				String msg = MessageFormat.format(
						m_bundle.getString("createPicFwkSysComp_title"), args);
				param.setTaskName(msg);
				param.setCancelButtonVisible(false);
				param.setPollInterval(15000);
				param.setMessageStoreId(messageStoreId);

				param.setMessageBoxHeight(209);
				param.setMessageBoxWidth(475);
				param.setWindowHeight(309);
				param.setWindowWidth(512);

				// The view is reset to not complete and the parameters are stored under
				// progressRegionParam before the work is queued and the popup shown, so the popup
				// picks up this task's settings.
				ProgressRegionView view = (ProgressRegionView) AdfUtil.resolveVariable("emas_view_sdk_progress_ProgressRegionView");
				view.setTaskComplete(false);
				RequestContext.getCurrentInstance().getPageFlowScope()
						.put("progressRegionParam", param);

				WorkManager.getInstance().addWork(wrapper);
				ProgressRegionView.showProgressRegionPopup();
			}

		}
		catch (Throwable th) {
			// Every failure, including the EMSystemException thrown by the inner catch, is logged
			// again here and wrapped in a new EMSystemException.
			final String msg = "Unexcepted Throwable.";
			s_log.severe(msg, th);

			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(msg),
					new LocalizedMessage(msg), th);
		}

		return "";
	}

	/** Check if there is at least one host target. The result is
	 * computed only once and then cached.
	 * 
	 * @return true if there is at least one host target
	 */
	public boolean getHasHostTarget()
	{
		// The first call asks TargetManager for host targets and later calls return the stored
		// answer; a TargetException is cached as false, so it is not retried.
		if (!m_bHasHostTargetSet) {
			TargetManager tm = TargetManager.getInstance();

			try {
				m_bHasHostTarget = tm.getTargetsByType(
						"host").size() > 0;
			}
			catch (TargetException e) {
				m_bHasHostTarget = false;
			}
			m_bHasHostTargetSet = true;
		}

		return m_bHasHostTarget;
	}

	/** Action listener for the target selector; only reads the event source.
	 * 
	 * @param ae the action event
	 */
	public void launchTargetSelector(ActionEvent ae)
	{
		UIXCommand source = (UIXCommand) ae.getSource();
		Collections.emptyList();
	}
}
