/*
 * Holds the state behind the proxy settings page: the radio choice, the host, port, realm, user
 * and password inputs, flags that decide which banners show, and bound popup and panel components.
 * On construction initializeData opens a connection, flags offline mode and loads the stored
 * setting through loadProxySetting, then closes the connection whatever happens. The view bean
 * reads and resets this state between requests. getUserProxySettings turns the inputs into a
 * Proxy, or posts Faces error messages against the input components and returns null when any
 * field fails.
 */
package oracle.sysman.core.proxy.ui.pagemodel;

import static oracle.sysman.core.proxy.ui.constants.ProxyUiConstants.DEFAULT_PORT_STR;
import static oracle.sysman.core.proxy.ui.constants.ProxyUiConstants.MANUAL_PROXY_CONF;
import static oracle.sysman.core.proxy.ui.constants.ProxyUiConstants.NO_PROXY;

import java.sql.Connection;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.core.proxy.uimodel.service.ProxyService;
import oracle.sysman.core.proxy.uimodel.util.ResourceBundleUtils;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProxyForMOSPageModel extends EMObject
{
	public ProxyForMOSPageModel()
	{
	}

	/**
	 * Banner flags set by the view bean. isShowConfirmOrWarning combines four of them, and
	 * showMOSCreNotSet is kept out of that check.
	 */
	private boolean showOfflineWarning		= false;
	private boolean showTestSuc				= false;
	private boolean showApplySuc			= false;
	private boolean showStoreSuc			= false;
	private boolean showMOSCreNotSet		= false;
	private String errorMsg					= "";
	private RichPopup errorPopup;
	private RichPopup errorApplyPopup;
	private RichPopup progressPopup;
	private RichPanelGroupLayout msgPanel;
	private String radioValue;

	private String hostInput;
	private String portInput;
	private String realmInput;
	private String userInput;
	private String passwdInput;

	/**
	 * True when realm, user and password are part of the setting. getUserProxySettings then also
	 * checks user and password and builds the six-argument Proxy.
	 */
	private boolean detailedSetMode;

	/**
	 * Client ids that inputValidateError attaches messages to, so each error shows beside its own
	 * field.
	 */
	private final String host_input_comp_id 		= "emT:hostInput";
	private final String port_input_comp_id 		= "emT:portInput";
	private final String realm_input_comp_id 		= "emT:realmInput";
	private final String user_name_input_comp_id 	= "emT:userNameInput";
	private final String passwd_input_comp_id		= "emT:passwdInput";

	@PostConstruct
	public void initializeData()
	{
		Connection conn = null;

		try
		{
			conn = ProxyService.instance().getConn();

			if (ProxyService.instance().isOffline(conn))  {
				showOfflineWarning = true;
			}

			loadProxySetting(conn);

		}
		catch (ProxyException e) {
			// A load failure is rethrown as an EMSystemException that carries the message
			// localized for the client and keeps the ProxyException as its cause.
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getExternalMessage(AdfUtil.getClientLocale())), null, e);
		}
		finally
		{
			// Runs on success and on failure alike; loadProxySetting only borrows this connection
			// and does not close it.
			JDBCUtil.close(conn);
		}
	}

	public boolean isShowOfflineWarning()
	{
		return showOfflineWarning;
	}

	public String getRadioValue()
	{
		return radioValue;
	}

	public void setRadioValue(String radioValue)
	{
		this.radioValue = radioValue;
	}

	public void setShowOfflineWarning(boolean showOfflineWarning)
	{
		this.showOfflineWarning = showOfflineWarning;
	}

	public void setDetailedSetMode(boolean detailedSetMode)
	{
		this.detailedSetMode = detailedSetMode;
	}

	public boolean isDetailedSetMode()
	{
		return detailedSetMode;
	}

	public boolean isShowTestSuc()
	{
		return showTestSuc;
	}

	public boolean isShowApplySuc()
	{
		return showApplySuc;
	}

	public void setShowTestSuc(boolean showTestSuc)
	{
		this.showTestSuc = showTestSuc;
	}

	public void setShowApplySuc(boolean showApplySuc)
	{
		this.showApplySuc = showApplySuc;
	}

	public void setShowMOSCreNotSet(boolean showMOSCreNotSet)
	{
		this.showMOSCreNotSet = showMOSCreNotSet;
	}

	public boolean isShowMOSCreNotSet()
	{
		return showMOSCreNotSet;
	}

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

	public void setHostInput(String hostInput)
	{
		this.hostInput = hostInput;
	}

	public String getHostInput()
	{
		return hostInput;
	}

	public void setRealmInput(String realmInput)
	{
		this.realmInput = realmInput;
	}

	public String getRealmInput()
	{
		return realmInput;
	}

	public void setUserInput(String userInput)
	{
		this.userInput = userInput;
	}

	public String getUserInput()
	{
		return userInput;
	}

	public void setPasswdInput(String passwdInput)
	{
		this.passwdInput = passwdInput;
	}

	public String getPasswdInput()
	{
		return passwdInput;
	}

	public void setErrorPopup(RichPopup errorPopup)
	{
		this.errorPopup = errorPopup;
	}

	public RichPopup getErrorPopup()
	{
		return errorPopup;
	}

	public void setProgressPopup(RichPopup progressPopup)
	{
		this.progressPopup = progressPopup;
	}

	public RichPopup getProgressPopup()
	{
		return progressPopup;
	}

	/**
	 * Host becomes empty but port becomes the default text rather than empty, so a fresh manual
	 * entry starts at "80".
	 */
	public void clearManualProxySettings()
	{
		hostInput 		= "";
		portInput 		= DEFAULT_PORT_STR;
	}

	public void clearDetailedManualProxySettings()
	{
		realmInput 		= "";
		userInput 		= "";
		passwdInput		= "";
	}

	/**
	 * Fills the inputs from the stored setting. A direct setup selects NO_PROXY and blanks every
	 * field. Otherwise host and port come from the fetched Proxy, and detailed mode is turned on
	 * only when realm, user and password are all non-null; if any is null, those three are
	 * cleared.
	 */
	public void loadProxySetting(Connection conn) throws ProxyException
	{
		if (ProxyService.instance().isDirect(conn))  {
			radioValue = NO_PROXY;

			clearDetailedManualProxySettings();
			clearManualProxySettings();
			detailedSetMode = false;
		}
		else
		{
			radioValue = MANUAL_PROXY_CONF;
			Proxy curProxy = ProxyService.instance().fetchMOSProxy(conn);
			hostInput = curProxy.getHost();
			// The port is kept as text, so 8080 becomes "8080" to match the string-bound input.
			portInput = curProxy.getPort()+"";

			String realm = curProxy.getProxyRealm();
			String user  = curProxy.getProxyUser();
			String passwd= curProxy.getProxyPasswd();

			if (realm != null && user != null && passwd != null) {
				realmInput = curProxy.getProxyRealm();
				userInput = curProxy.getProxyUser();
				passwdInput = curProxy.getProxyPasswd();

				detailedSetMode = true;
			}
			else
			{
				detailedSetMode = false;
				clearDetailedManualProxySettings();
			}
		}
	}

	/**
	 * Every field is checked before returning, so one call can post several messages. For example,
	 * an empty host together with port "abc" produces two errors and a null result.
	 */
	public Proxy getUserProxySettings()
	{
		boolean isInputError = false;

		if (hostInput == null || hostInput.trim().isEmpty()) {
			isInputError = true;
			inputValidateError(host_input_comp_id, "HOST_NAME_EMPTY_SHORT_MSG", "HOST_NAME_EMPTY_LONG_MSG");
		}

		// -1 is only a placeholder. Every path that leaves it unset also sets isInputError, so it
		// never reaches a Proxy.
		int port = -1;
		if (portInput == null || portInput.trim().isEmpty()) {
			isInputError = true;
			inputValidateError(port_input_comp_id, "PORT_EMPTY_SHORT_MSG", "PORT_EMPTY_LONG_MSG");
		}
		else
		{
			try
			{
				port = Integer.parseInt(portInput);

				// Zero and negative numbers get the same messages as an empty port. Non-numeric
				// text, and values outside the int range, fail in parseInt and land in the catch
				// below.
				if ( port <= 0 )
				{
					isInputError = true;
					inputValidateError(port_input_comp_id, "PORT_EMPTY_SHORT_MSG", "PORT_EMPTY_LONG_MSG");
				}
			}
			catch (NumberFormatException e)
			{
				isInputError = true;
				inputValidateError(port_input_comp_id, "PORT_EMPTY_SHORT_MSG", "PORT_EMPTY_LONG_MSG");
			}
		}

		// Realm is not validated here, so in detailed mode only user and password must be
		// non-blank.
		if (detailedSetMode) {
			if (userInput == null || userInput.trim().isEmpty()) {
				isInputError = true;
				inputValidateError(user_name_input_comp_id, "USER_NAME_EMPTY_SHORT_MSG", "USER_NAME_EMPTY_LONG_MSG");
			}

			if (passwdInput == null || passwdInput.trim().isEmpty()) {
				isInputError = true;
				inputValidateError(passwd_input_comp_id, "PASSWORD_EMPTY_SHORT_MSG", "PASSWORD_EMPTY_LONG_MSG");
			}


			// The values are trimmed when the Proxy is built, so " host " is stored as "host".
			if (isInputError)
				return null;
			else
				return new Proxy(hostInput.trim(), port, "", realmInput.trim(), userInput.trim(), passwdInput.trim());

		} else {

			if (isInputError)
				return null;
			else
				return new Proxy(hostInput.trim(), port);
		}
	}

	/**
	 * Looks up both texts in the proxy UI bundle and queues an error-severity FacesMessage on the
	 * given component for the current request.
	 */
	private void inputValidateError(String compId, String shortMsgKey, String longMsgKey)
	{
		String shortMsg = ResourceBundleUtils.getStringFromBundle("oracle.sysman.core.proxy.ui.resource.CoreProxyUiMsg", shortMsgKey);
		String longMsg = ResourceBundleUtils.getStringFromBundle("oracle.sysman.core.proxy.ui.resource.CoreProxyUiMsg", longMsgKey);

		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, shortMsg, longMsg);
		FacesContext.getCurrentInstance().addMessage(compId, message);
	}

	public void setPortInput(String portInput)
	{
		this.portInput = portInput;
	}

	public String getPortInput()
	{
		return portInput;
	}

	/**
	 * True only when the radio holds NO_PROXY; a null radio value counts as manual.
	 */
	public boolean getUserNoProxy()
	{
		return NO_PROXY.equals(radioValue);
	}

	public void setShowStoreSuc(boolean showStoreSuc)
	{
		this.showStoreSuc = showStoreSuc;
	}

	public boolean isShowStoreSuc()
	{
		return showStoreSuc;
	}

	public void setErrorApplyPopup(RichPopup errorApplyPopup)
	{
		this.errorApplyPopup = errorApplyPopup;
	}

	public RichPopup getErrorApplyPopup()
	{
		return errorApplyPopup;
	}

	public void setMsgPanel(RichPanelGroupLayout msgPanel)
	{
		this.msgPanel = msgPanel;
	}

	public RichPanelGroupLayout getMsgPanel()
	{
		return msgPanel;
	}

	/**
	 * Controls whether the confirmation or warning area renders. The credentials-not-set flag does
	 * not count toward it.
	 */
	public boolean isShowConfirmOrWarning()
	{
		return (showOfflineWarning || showTestSuc || showApplySuc || showStoreSuc);
	}
}
