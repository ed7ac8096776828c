/*
 * Redirects a user who reaches the console home page to a service family home page during the
 * prepare-render phase of the ADF page lifecycle. beforePhase first binds CfwContext to the
 * current execution context's connection, locale and user, which getUserDefaultService later
 * reads, and then calls goToDefaultService. That method picks a service family from the inter-page
 * message parameters, the user's DEFAULT_SERVICE preference, or the first registered family home.
 * It then hands that home's view ID and the query parameters to redirectToView. A failed lookup
 * falls through to the next source instead of stopping the redirect.
 */
package oracle.sysman.cfw.user.ui.home;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.AdfcIllegalArgumentException;
import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.GeneralUserPreferences;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManager;
import oracle.sysman.emInternalSDK.cfw.core.userpreference.UserPreferenceManagerFactory;
import oracle.sysman.emInternalSDK.cfw.service.CfwConsoleConstants;
import oracle.sysman.emInternalSDK.cfw.service.home.CfwServiceFamilyHome;
import oracle.sysman.emInternalSDK.cfw.service.home.CfwServiceHomeDataStore;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

public class CfwUserHomepageEventListener implements PagePhaseListener {

	private static final Logger logger = Logger
			.getLogger(CfwUserHomepageEventListener.class);

	/**
	 * Key under which the chosen service family is read from the inter-page parameters and written
	 * back to both the bean and the redirect URL.
	 */
	private String INPUT_PARAM_SERVICE_FAMILY = "serviceFamily";
	private static String CFW_CONSOLE_HOME_VIEW_ID = "cfw-console-home";
	/**
	 * Inter-page parameter whose value "true" makes the user's stored preference win over an
	 * explicit serviceFamily parameter.
	 */
	private static String CFW_GOTO_DEFAULT_SERVICE = "cfw_goto_default_service";
	private static String INPUT_PARAM_DISCLOSED_TAB = "disclosedTabName";

	public void beforePhase(PagePhaseEvent event) {
		try {

			// Runs on every phase, not only prepare-render, so CfwContext is already bound when
			// getUserDefaultService passes it to the preference manager.
			CfwContext.setContext(EMExecutionContext.getExecutionContext()
					.getConnection(), EMExecutionContext.getExecutionContext()
					.getLocale(), EMExecutionContext.getExecutionContext()
					.getEMUser());

			if (event.getPhaseId() == Lifecycle.PREPARE_RENDER_ID) {
				goToDefaultService();
			}
		} catch (SQLException e) {
			// A SQLException can only come from binding the context, because goToDefaultService
			// catches its own exceptions; the redirect is skipped and the localized USER_PREF_ERR
			// text is passed twice to the error dialog.
			logger.warning(e.getMessage(), e);
			String errMsg = CfwServiceUiUtil.getResourceString("USER_PREF_ERR");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg,
					errMsg, false);
		}

	}

	public void afterPhase(PagePhaseEvent event) {
	}

	/**
	 * Method used to redirect from cfw-console-home page to other home
	 */
	private void goToDefaultService() {
		try {
			InterPageMessageBean ipmBean = InterPageMessageBean
					.getCurrentInstance();
			Object forceDefaultService = ipmBean.getParams().get(
					CFW_GOTO_DEFAULT_SERVICE);
			Object serviceToOpen = ipmBean.getParams().get(
					INPUT_PARAM_SERVICE_FAMILY);

			String defaultService = null;
			// && binds tighter than ||, so the preference is used when the flag is "true" or when
			// no serviceFamily parameter exists. For example, {serviceFamily=X} alone yields "X",
			// while {serviceFamily=X, cfw_goto_default_service=true} yields the stored preference.
			if (!CfwServiceUiUtil.isEmpty(forceDefaultService)
					&& forceDefaultService.equals("true")
					|| serviceToOpen == null) {
				defaultService = getUserDefaultService();
			} else {
				defaultService = String.valueOf(serviceToOpen);
			}

			CfwServiceFamilyHome defaultServiceFamilyHome = null;
			if (!CfwServiceUiUtil.isEmpty(defaultService)) {
				defaultServiceFamilyHome = getDefaultServiceFamilyHome(defaultService);
			} else {
				defaultServiceFamilyHome = getServicefamilyHome();
				defaultService = defaultServiceFamilyHome.getServiceFamily();
			}
			// Covers a name that matched no family home, such as a stale preference: the first
			// home from getAllServiceFamilyHomes replaces it, and defaultService is taken from
			// that home so the bean and the URL name the same family.
			if (null == defaultServiceFamilyHome) {
				defaultServiceFamilyHome = getServicefamilyHome();
				if (null != defaultServiceFamilyHome) {
					defaultService = defaultServiceFamilyHome.getServiceFamily();
				}
			}

			if (null != defaultServiceFamilyHome) {
				String viewId = defaultServiceFamilyHome.getServiceHomeViewId();

				// Stores the resolved family in the inter-page bean as well as in the URL
				// parameters built below.
				CfwServiceUiUtil.setIpmBeanParam(INPUT_PARAM_SERVICE_FAMILY,
						defaultService);
				Map<String, String> urlParams = new HashMap<String, String>();

				urlParams.put(INPUT_PARAM_SERVICE_FAMILY, defaultService);

				// Support to deeplink to the default service home 
				// with the specified tab expanded
				Object disclosedTab = ipmBean.getParams().get(
						INPUT_PARAM_DISCLOSED_TAB);
				
				if (null != disclosedTab ) {
					urlParams.put(INPUT_PARAM_DISCLOSED_TAB,
							String.valueOf(disclosedTab));
				}
				
				redirectToView(viewId, urlParams);
			}

		} catch (Exception e) {
			// Any failure here, including the RuntimeException that redirectToView raises for an
			// IOException, is only logged, and the current page is left without a redirect.
			logger.warning("Failed to redirect from cfw-console-home", e);
		}
	}

	/**
	 * Returns null when the named family has no home or the lookup throws CfwException, which
	 * makes goToDefaultService fall back to the first home.
	 */
	private CfwServiceFamilyHome getDefaultServiceFamilyHome(
			String defaultService) {
		CfwServiceHomeDataStore dataStore = new CfwServiceHomeDataStore();
		CfwServiceFamilyHome defaultServiceFamilyHome = null;
		try {
			defaultServiceFamilyHome = dataStore
					.getServiceFamilyHome(defaultService);
    } catch (CfwException e) {
      logger.warning("Failed to fetch default service home", e);
    }
    return defaultServiceFamilyHome;
  }

  /**
   * Fallback depends on the order of getAllServiceFamilyHomes because only its first element is
   * used; returns null for a null or empty list or on CfwException.
   */
  private CfwServiceFamilyHome getServicefamilyHome() {
    CfwServiceHomeDataStore dataStore = new CfwServiceHomeDataStore();
    CfwServiceFamilyHome serviceFamilyHome = null;
    try {
      List<CfwServiceFamilyHome> serviceFamilyHomes = dataStore.getAllServiceFamilyHomes();
      if (null != serviceFamilyHomes && serviceFamilyHomes.size() > 0) {
        serviceFamilyHome = serviceFamilyHomes.get(0);
      }
    } catch (CfwException e) {
      logger.warning("Failed to fetch service home", e);
    }
    return serviceFamilyHome;
  }

  /**
   * Returns null when no general preferences or no DEFAULT_SERVICE entry exist, or the lookup
   * fails.
   */
  private String getUserDefaultService() {
    try {
      UserPreferenceManagerFactory upmFactory = UserPreferenceManagerFactory
          .getFactoryInstance();
      UserPreferenceManager upm = upmFactory
          .getUserPreferenceManager(CfwContext.getContext());
      GeneralUserPreferences gnrlPreferences = upm.getGeneralUserPreferences();
      if (gnrlPreferences == null
          || gnrlPreferences.getGeneralPreference(CfwConsoleConstants.DEFAULT_SERVICE) == null) {
        return null;
      }
      // Reads the preference a second time and casts its value to String.
      return (String) gnrlPreferences.getGeneralPreference(CfwConsoleConstants.DEFAULT_SERVICE)
          .getValue();
    } catch (CfwException e) {
      logger.warning("Failed fetch user general preferences", e);
    }
    return null;
  }

  private static void redirectToView(String viewId,
                                     Map<String, String> urlParams) {
    FacesContext faces = FacesContext.getCurrentInstance();

    String url = null;
    try {
      // An unknown view ID raises AdfcIllegalArgumentException; the URL of the cfw-console-home
      // view is used instead, and the same query parameters are still appended.
      url = ControllerContext.getInstance() .getGlobalViewActivityURL(viewId);
    } catch (AdfcIllegalArgumentException adfe) {
    	// Logging as warning
    	logger.warning("Invalid view ID encountered " + viewId, new Object[0]);
		url = ControllerContext.getInstance().getGlobalViewActivityURL(
				CFW_CONSOLE_HOME_VIEW_ID);
	}
    url = URLUtil.appendQueryParams(url, urlParams, false);

    try {
      ExternalContext ec = faces.getExternalContext();
      // An IOException from redirect is rethrown unchecked and ends up in the catch block of
      // goToDefaultService.
      ec.redirect(ec.encodeActionURL(EMEncodeUtil.encodeRedirectURL(url)));
    } catch (IOException e) {
      // convert checked exceptions to runtime
      throw new RuntimeException(e);
    }
  }

}
