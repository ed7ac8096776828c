/*
 * Handles the proxy page's events. It reaches the page model by resolving it from view scope on
 * each call instead of keeping a reference. Selection and checkbox changes reset messages and
 * clear inputs. Test validates the inputs and runs a proxy test. Apply tests the proxy, replaces
 * the stored setting and then fires the applySetupEventBinding event. Failures surface through two
 * error popups, and handleContinue deletes the stored setting and hides the ignorable one.
 */
package oracle.sysman.core.proxy.ui.view;

import static oracle.sysman.core.proxy.ui.constants.ProxyUiConstants.PROXY_FOR_MOS_PAGE_MODEL;

import java.sql.Connection;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.core.proxy.ui.pagemodel.ProxyForMOSPageModel;
import oracle.sysman.core.proxy.uimodel.exception.ProxyException;
import oracle.sysman.core.proxy.uimodel.service.ProxyService;
import oracle.sysman.core.proxy.uimodel.util.ResourceBundleUtils;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ProxyForMOSViewBean
{
	private static final Logger logger = Logger.getLogger(ProxyForMOSViewBean.class);

	private final static String APPLY_SETUP_EVENT_BINDING = "applySetupEventBinding";

	/**
	 * Resolved anew through the view-scope expression, so every call reads the instance of the
	 * current view scope.
	 */
	private ProxyForMOSPageModel getProxyForMOSPageModel()
	{
		return (ProxyForMOSPageModel)AdfUtil.resolveVariable(PROXY_FOR_MOS_PAGE_MODEL);
	}

	/**
	 * Resets the test, apply and credentials-not-set flags before each action so stale banners do
	 * not carry over. The offline and store flags are left as they are.
	 */
	private void clearMsg()
	{
		getProxyForMOSPageModel().setShowApplySuc(false);
		getProxyForMOSPageModel().setShowTestSuc(false);
		getProxyForMOSPageModel().setShowMOSCreNotSet(false);
	}

	public void proxySelectionChanged(ValueChangeEvent valueChangeEvent)
	{
		getProxyForMOSPageModel().setRadioValue((String)valueChangeEvent.getNewValue());

		clearMsg();

		getProxyForMOSPageModel().setDetailedSetMode(false);

		// The inputs are cleared again just before rendering. This keeps values applied from the
		// submitted form later in the same request from surviving the switch.
		AdfFacesContext.getCurrentInstance().queueTaskForBeforePhase(FacesContext.getCurrentInstance(),PhaseId.RENDER_RESPONSE , new DoubleClearData());
	}

	// Clears the manual proxy inputs again right before the response is rendered
	class DoubleClearData implements Runnable
	{
		public void run()
		{
			getProxyForMOSPageModel().setDetailedSetMode(false);
			getProxyForMOSPageModel().clearManualProxySettings();
			getProxyForMOSPageModel().clearDetailedManualProxySettings();
		}
	}

	public void detailedSetModeChanged(ValueChangeEvent valueChangeEvent)
	{
		clearMsg();

		Boolean newValue = (Boolean)valueChangeEvent.getNewValue();

		getProxyForMOSPageModel().setDetailedSetMode(newValue);

		// Unchecking empties realm, user and password so they are not kept while detailed mode is
		// off.
		if (Boolean.FALSE == newValue)
		{
			getProxyForMOSPageModel().clearDetailedManualProxySettings();
		}
	}

	public void onTestAction(ActionEvent event)
	{
		clearMsg();

		boolean isDirect = getProxyForMOSPageModel().getUserNoProxy();

		Proxy proxy = null;

		// In no-proxy mode proxy stays null and the test runs with null. In manual mode, invalid
		// input ends the call with the field messages already posted and nothing tested.
		if(!isDirect)
		{
			proxy = getProxyForMOSPageModel().getUserProxySettings();

			if (null == proxy)
			{
				return;
			}
		}

		Connection conn = null;

		try
		{
			conn = ProxyService.instance().getConn();

			ProxyService.instance().testMOSProxy(conn, proxy);
			getProxyForMOSPageModel().getProgressPopup().hide();

			getProxyForMOSPageModel().setShowTestSuc(true);
		}
		catch (ProxyException e)
		{
			// A MOS_CREDS_NOT_SET error still counts as a successful proxy test. Any other error
			// hides the progress popup and shows the ignorable error popup.
			if ("MOS_CREDS_NOT_SET".equals(e.getMsgId()))
			{
				getProxyForMOSPageModel().getProgressPopup().hide();
				getProxyForMOSPageModel().setShowTestSuc(true);

			}
			else {
				getProxyForMOSPageModel().getProgressPopup().hide();
				showErrorPopup(e.getExternalMessage(AdfUtil.getClientLocale()), true);
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	/**
	 * Wraps the message in the PROXY_MOS_MSG_ERROR text. canBeIgnored picks errorPopup when true
	 * and errorApplyPopup when false.
	 */
	private void showErrorPopup(String errorMsg, boolean canBeIgnored) {

		String msgArg[] = {errorMsg};

		getProxyForMOSPageModel().setErrorMsg(
				ResourceBundleUtils.getMessage("oracle.sysman.core.proxy.ui.resource.CoreProxyUiMsg", "PROXY_MOS_MSG_ERROR", msgArg));

		if (canBeIgnored){
			getProxyForMOSPageModel().getErrorPopup().show(new RichPopup.PopupHints());
		}
		else{
			getProxyForMOSPageModel().getErrorApplyPopup().show(new RichPopup.PopupHints());
		}
	}

	/**
	 * Looks up applySetupEventBinding in the current binding container and forwards the action to
	 * its listener. Any Throwable, including a missing binding, is logged as a warning and
	 * reported as false rather than propagated.
	 */
	public boolean raiseEvent(ActionEvent event)
	{
		boolean eventRaised = false;

		try
		{
			BindingContext bctx = BindingContext.getCurrent();
			BindingContainer bindings = bctx.getCurrentBindingsEntry();
			JUEventBinding eventBinding = null;

			eventBinding = (JUEventBinding) bindings.get(APPLY_SETUP_EVENT_BINDING);

			ActionListener al = (ActionListener) eventBinding.getListener();
			al.processAction(event);
			eventRaised = true;
		}
		catch (Throwable th)
		{
			logger.warning("unable to raise event" + th.getMessage());
		}

		return eventRaised;
	}

	// delete previous credentials
	public void handleContinue(DialogEvent event)
	{
		Connection conn = null;

		try {
			conn = ProxyService.instance().getConn();

			// Removes the stored setting, then adds the message panel as a partial target so the
			// store-success banner is repainted. On failure the non-ignorable popup is used.
			ProxyService.instance().deleteMOSProxy(conn);
			getProxyForMOSPageModel().getErrorPopup().hide();

			getProxyForMOSPageModel().setShowStoreSuc(true);

			AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
			adfctx.addPartialTarget(getProxyForMOSPageModel().getMsgPanel());
		}
		catch (ProxyException e) {
			getProxyForMOSPageModel().getErrorPopup().hide();
			showErrorPopup(e.getExternalMessage(AdfUtil.getClientLocale()), false);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}

	/**
	 * The order of steps matters. The test runs first, so a failing proxy does not replace the
	 * stored one; only then is the old setting deleted and, in manual mode, the new one inserted.
	 */
	public void onApplyAction (ActionEvent event)
	{
		clearMsg();

		boolean isDirect = getProxyForMOSPageModel().getUserNoProxy();

		Proxy proxy = null;

		if(!isDirect)
		{
			proxy = getProxyForMOSPageModel().getUserProxySettings();

			if (null == proxy) {
				return;
			}
		}

		Connection conn = null;

		try
		{
			conn = ProxyService.instance().getConn();

			boolean mosCredsNotSet = false;

			try {
				ProxyService.instance().testMOSProxy(conn, proxy);
			}
			catch (ProxyException e)
			{
				if ("MOS_CREDS_NOT_SET".equals(e.getMsgId()))
				{
					mosCredsNotSet = true;
				}
				else
				{
					// Rethrowing skips the delete and the insert, so the stored setting stays
					// unchanged.
					throw e;
				}
			}

			// delete previous credentials
			ProxyService.instance().deleteMOSProxy(conn);

			if (!isDirect)
			{
				ProxyService.instance().insertMOSProxy(conn, proxy);
			}

			getProxyForMOSPageModel().getProgressPopup().hide();
			getProxyForMOSPageModel().setShowApplySuc(true);

			// The boolean result is not used; a failed event raise is only logged.
			raiseEvent(event);

			if (mosCredsNotSet)
			{
				getProxyForMOSPageModel().getProgressPopup().hide();
				getProxyForMOSPageModel().setShowMOSCreNotSet(true);
			}

		}
		catch (ProxyException e) {
			getProxyForMOSPageModel().getProgressPopup().hide();

			if (isDirect) // in direct mode the error cannot be ignored
			{
				showErrorPopup(e.getExternalMessage(AdfUtil.getClientLocale()), false);
			}
			else
			{
				showErrorPopup(e.getExternalMessage(AdfUtil.getClientLocale()), true);
			}
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
}
