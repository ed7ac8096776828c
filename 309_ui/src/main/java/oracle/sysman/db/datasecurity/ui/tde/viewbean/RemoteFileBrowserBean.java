/*
 * Backs the remote file browser dialog of the TDE configure wizard. The constructor takes the
 * target property finder from the page-flow configure model, the host name from that finder, and a
 * credential segment bean from the keystore prerequisite page model. getHostList turns the host
 * string into browser host beans, each seeded with the starting path and credentials. When the
 * dialog returns, returnListener builds the chosen path and checks the remote host for a file: for
 * a keystore location no ewallet.p12 may already exist, and for a TNS admin location sqlnet.ora
 * must exist. Only then is the path stored in the matching page model; failures surface as
 * EMApplicationException.
 */
package oracle.sysman.db.datasecurity.ui.tde.viewbean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.datasecurity.model.tde.TDEConfigureModel;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystorePrerequisiteConfigPageModel;
import oracle.sysman.db.datasecurity.ui.tde.pagemodel.KeystoreSettingsPageModel;
import oracle.sysman.db.datasecurity.ui.tde.wizard.TDEConfigTrainBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class RemoteFileBrowserBean
{
	/**
	 * Bundle base name, used both to load resourceBundle and as the bundle for the error header in
	 * each LocalizedMessage.
	 */
	private String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
	private ResourceBundle resourceBundle = null;
	private String m_hosts;
	private String m_defaulthost;
	private String m_selectionType = "single";
	private String m_displayType = "RFS_ALL";
	private boolean m_showTree = false;
	private String m_startingPath = null;
	private HashMap m_returnValue = null;
	private EMCredsSegmentBean m_credsSegmentBean = null;
	private TargetPropertyFinder tpf;
	/**
	 * Set by the page before the dialog opens to choose which check returnListener runs; the two
	 * checks are independent ifs, so if both flags are true both run in order.
	 */
	private boolean isKeystoreStartingPath;
	private boolean isTNSAdminStartingPath;

	/**
	 * Expects the configure model and the prerequisite page model to resolve in pageFlowScope when
	 * the bean is built, since both are dereferenced at once.
	 */
	public RemoteFileBrowserBean()
	{
		super();
		AdfUtil.servletRequest();

		tpf = getModel().getTargetPropertyFinder();
		m_hosts = tpf.getHostName();
		// The credentials bean is captured once here for getHostList, while returnListener reads
		// the page model's credentials bean again on each check.
		m_credsSegmentBean = getKeystorePreConfigPageModel().getCredsBean();
		// Loaded once in the client locale; the error texts thrown by returnListener come from
		// this bundle.
		resourceBundle = getResourceBundle();
	}

	public void setHosts(String hosts)
	{
		this.m_hosts = hosts;
	}

	public String getHosts()
	{
		return m_hosts;
	}

	/**
	 * Splits m_hosts on commas and trims each part, so "h1, h2" gives two host beans "h1" and
	 * "h2"; m_hosts must not be null.
	 */
	public ArrayList getHostList()
	{
		String hosts = getHosts();
		String[] arrTargetNames = hosts.split(",");
		ArrayList listTargets = new ArrayList();

		for (int i = 0; i < arrTargetNames.length; i++)
		{
			RfbHostBean objBean = new RfbHostBean(arrTargetNames[i].trim());
			objBean.setStartingPath(getStartingPath());

			EMCredentialReference ref = null;

			try
			{
				// With no credentials bean the host bean gets no credential reference and the
				// restriction is still lifted.
				if (m_credsSegmentBean != null)
				{
					ref = m_credsSegmentBean.getCredentialReference();
					objBean.setCredentialReference(ref);
				}

				// Allow browsing outside m_startingPath in Remote file browser
				objBean.setRestrictToStartingPath(false);
			}
			catch (EMCredentialException ce)
			{
				ce.printStackTrace();
			}
			listTargets.add(objBean);
		}
		return listTargets;
	}

	public void setSelectionType(String selectionType)
	{
		this.m_selectionType = selectionType;
	}

	public String getSelectionType()
	{
		return m_selectionType;
	}

	public void setDisplayType(String displayType)
	{
		this.m_displayType = displayType;
	}

	public String getDisplayType()
	{
		return m_displayType;
	}

	public void setShowTree(boolean showTree)
	{
		this.m_showTree = showTree;
	}

	public boolean isShowTree()
	{
		return m_showTree;
	}

	public void setStartingPath(String startingPath)
	{
		this.m_startingPath = startingPath;
	}

	public String getStartingPath()
	{
		return this.m_startingPath;
	}

	public void setReturnValue(HashMap returnValue)
	{
		this.m_returnValue = returnValue;
	}

	public HashMap getReturnValue()
	{
		return this.m_returnValue;
	}

	/**
	 * Handles the dialog's return value, a list of row maps keyed by host, isDirectory, path and
	 * name.
	 */
	public void returnListener(ReturnEvent event)
	{
		String finalVal = "";
		ArrayList selFiles = (ArrayList) event.getReturnValue();
		if (selFiles != null)
		{
			for (int i = 0; i < selFiles.size(); i++)
			{
				Map oneRow = (Map) selFiles.get(i);
				String host = (String) oneRow.get("host");

				// Every row must carry isDirectory, since it is dereferenced without a null check.
				Boolean isDir = (Boolean) oneRow.get("isDirectory");
				String parentPath = (String) oneRow.get("path");
				String filename = (String) oneRow.get("name");
				String type = isDir.equals(Boolean.TRUE) ? "dir" : "file";
				// Path and name are joined with no separator added, e.g. path "/u01/app/" and name
				// "wallet" give "/u01/app/wallet".
				finalVal = finalVal + parentPath + filename;
				 
				try
				{
					if (isKeystoreStartingPath)
					{
						// A keystore must not already exist at the chosen location
						String keystoreFile = finalVal + tpf.getFileSeparator()
								+ "ewallet.p12";
						if (tpf.isFileExists(keystoreFile, getKeystorePreConfigPageModel()
								.getCredsBean().getCredentialReference()))
						{
							// The body text comes from the locale bundle, while the header key is
							// resolved later through rb.
							Exception e = new Exception(
									resourceBundle.getString("KEYSTORE_LOCATION_ERROR_MSG"));
							EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
									MessageType.ERROR,
									new LocalizedMessage(
											rb,
											"KEYSTORE_OPERATION_ERROR_HEADER"),
									new LocalizedMessage(e.getLocalizedMessage()));
							throw new EMApplicationException(appMsg, e);
						}

						// Reached only when no keystore file was found, so a rejected location
						// never reaches the settings page model.
						getKeystoreSettingsPageModel().setWalletLocation(finalVal);
					}
					if (isTNSAdminStartingPath)
					{
						String sqlNetOraFile = finalVal + tpf.getFileSeparator()
								+ "sqlnet.ora";
						// Here the check is inverted: the location is accepted only if sqlnet.ora
						// is present.
						if (! tpf.isFileExists(sqlNetOraFile, getKeystorePreConfigPageModel()
								.getCredsBean().getCredentialReference()))
						{
							Exception e = new Exception(
									resourceBundle.getString("SQLNET_FILE_MISSING_ERR"));
							EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
									MessageType.ERROR,
									new LocalizedMessage(
											rb,
											"KEYSTORE_OPERATION_ERROR_HEADER"),
									new LocalizedMessage(e.getLocalizedMessage()));
							throw new EMApplicationException(appMsg, e);
						}
						getKeystorePreConfigPageModel().setTnsAdminLocation(finalVal);
					}
				}
				catch (EMCredentialException e)
				{
					EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(
							MessageType.ERROR,
							new LocalizedMessage(
									rb,
									"KEYSTORE_OPERATION_ERROR_HEADER"),
							new LocalizedMessage(e.getLocalizedMessage()));
					throw new EMApplicationException(appMsg, e);
				}
			}
		}
	}

	/**
	 * Resolves the configure model from pageFlowScope through an EL expression; the page-model
	 * getters below work the same way.
	 */
	private TDEConfigureModel getModel()
	{
		final TDEConfigureModel tdeConfigModel = (TDEConfigureModel) AdfUtil.evaluateExpression(
				"#{pageFlowScope.db_data_security_tde_config_model}",
				TDEConfigureModel.class);
		return tdeConfigModel;
	}

	private TDEConfigTrainBean getTDEConfigTrainBean()
	{
		final TDEConfigTrainBean tdeConfigTrainBean = (TDEConfigTrainBean) AdfUtil
				.evaluateExpression("#{pageFlowScope.trainBean}", TDEConfigTrainBean.class);
		return tdeConfigTrainBean;
	}

	private KeystoreSettingsPageModel getKeystoreSettingsPageModel()
	{

		final KeystoreSettingsPageModel keystoreSettingsPageModel = (KeystoreSettingsPageModel) AdfUtil
				.evaluateExpression("#{pageFlowScope.db_data_security_tde_keystore_settings_page_model}",
						KeystoreSettingsPageModel.class);
		return keystoreSettingsPageModel;
	}

	private KeystorePrerequisiteConfigPageModel getKeystorePreConfigPageModel()
	{
		final KeystorePrerequisiteConfigPageModel keystorePreConfigPageModel = (KeystorePrerequisiteConfigPageModel) AdfUtil
				.evaluateExpression("#{pageFlowScope.db_data_security_tde_keystore_pre_config_page_model}",
						KeystorePrerequisiteConfigPageModel.class);
		return keystorePreConfigPageModel;
	}

	public void setIsKeystoreStartingPath(boolean isKeystoreStartingPath)
	{
		this.isKeystoreStartingPath = isKeystoreStartingPath;
	}
	public void setIsTNSAdminStartingPath(boolean isTNSAdminStartingPath)
	{
		this.isTNSAdminStartingPath = isTNSAdminStartingPath;
	}
	
	/**
	 * Loads the bundle again on each call, using the client locale rather than the server default.
	 */
	public ResourceBundle getResourceBundle()
	{
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);
		return resourceBundle;
	}
}
