/*
 * Turns the parameters of a discovery add-target request into a navigation outcome or a page URL.
 * The single DiscoveryOutcomeManager instance hands every getOutcome call to one nested preparer
 * with no fields. The preparer reads uiType, pageName and type from the map and records the
 * add-manually page as the return page. It then picks the add-manually page, a handler's own add
 * URL, the generic add target flow, an ADF page name or a UIX page URL.
 */
package oracle.sysman.core.discovery.ui;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.ActivityTypeOutcomeManager;
import oracle.sysman.emSDK.app.viewpublishing.OutcomePreparer;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveryOutcomeManager extends ActivityTypeOutcomeManager
{

	private static DiscoveryOutcomeManager instance = new DiscoveryOutcomeManager();

	private DiscoveryOutcomePreparer op = new DiscoveryOutcomePreparer();

	/**
	 * This must stay below instance, because static fields initialise in textual order and
	 * instance.getClass() would throw on a null instance.
	 */
	private static Logger logger = Logger.getLogger(instance.getClass());

	public static DiscoveryOutcomeManager getInstance()
	{
		return instance;
	}

	public String getOutcome(Map params)
	{
		return op.getOutcome(params);
	}

	public OutcomePreparer getOutcomePreparer(Map params)
	{
		return op;
	}

	public void registerOutcomePreparer(String key, OutcomePreparer outcomePreparer)
	{
	}

	public void registerOutcome(String type, String outcome)
	{
	}

	private static class DiscoveryOutcomePreparer implements OutcomePreparer
	{

		DiscoveryOutcomePreparer()
		{
		}

		/**
		 * Returns the chosen outcome, or null if a step throws before one is set; exceptions are
		 * logged and not rethrown.
		 */
		public String getOutcome(Map params)
		{
			String outcome = null;
			try {
				String uiType = (String) params.get("uiType");
				String pageName = (String) params.get("pageName");
				String targetType = (String) params.get("type");
				String returnPageId = DiscoveryConstants.DISCOVERY_HOME_ADD_MANUALLY_PAGE_ID;
				// The caller's map is changed in place, so returnPageId also goes into the UIX
				// page URL built further down.
				params.put(DiscoveryConstants.DISCOVERY_RETURN_PARAM, returnPageId); //pass my page id to load when the cancel button is clicked.
				// With neither a UI type nor a target type, the user is sent back to the
				// add-manually page itself.
				if (uiType == null && targetType == null) {
					outcome = DiscoveryConstants.DISCOVERY_HOME_ADD_MANUALLY_OUTCOME;
				} else if (DiscoveryConstants.ADD_TARGET_MANUALLY.equals(pageName)) {
					//We want to open up the target setup for this type

					FacesContext fContext = FacesContext.getCurrentInstance();
					HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext()
							.getRequest();
					ServletContext context = request.getSession()
							.getServletContext();

					//Get the config handler to see if it has advanced configuration available
					ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
					TargetConfigHandler handler = chm.getConfigHandler(targetType);

					//Check if the Target Config Handler class itself declares a public getAddURL impl.
					boolean overriddenAdd = false;
					// Only the handler's own class is searched, because getDeclaredMethods skips
					// superclasses, so a getAddURL inherited from an intermediate class does not
					// count.
					Class clazz = (handler == null ? null : handler.getClass());
					Class baseClazz = TargetConfigHandler.class;
					try {
						// A handler whose class is exactly TargetConfigHandler skips the search,
						// leaving overriddenAdd false, so the generic add flow is chosen.
						if (!baseClazz.equals(clazz)) {
							String methodName = "getAddURL";

							// Fetch *all* declared methods - public, protected and
							// private, but not superclasses, or interfaces
							Method[] declaredMethods = clazz.getDeclaredMethods();
							for (Method method : declaredMethods) {
								// Check method name
								String name = method.getName();
								// Get modifiers
								int modifiers = method.getModifiers();
								// Any public method named getAddURL matches, whatever its
								// parameter list.
								if (methodName.equals(name) && Modifier.isPublic(modifiers)) {
									overriddenAdd = true;
									break;
								}
							}
						}
					} catch (Exception ei) {
						// Reached when no handler exists for the type (clazz is null) or
						// reflection fails; overriddenAdd stays false, so the generic flow is
						// used.
						logger.warning("Exception testing for overridden TargetConfigHandler.getAddURL for " + clazz,
								new Object[0]);
					}

					if (!overriddenAdd) {
						outcome = DiscoveryConstants.GENERIC_ADD_TARGET_OUTCOME;
					} else {
						//Load the returned page with the custom URL for this target type...
						//The returnUrl is the add manually screen.
						String returnUrl = IntegrationManager.getPageURL(context, request,
								DiscoveryConstants.DISCOVERY_HOME_ADD_MANUALLY_PAGE_ID, null);
						String emdUrl =
								(String) params.get("emdUrl");
						HashMap paramsMap = new HashMap();
						paramsMap.put("returnUrl", returnUrl);
						paramsMap.put("type", targetType);
						paramsMap.put("emdUrl", emdUrl);

						// The handler builds its own add page URL from returnUrl, type and emdUrl,
						// and that URL becomes the outcome; emdUrl may be null if the request
						// lacked it.
						outcome = handler.getAddURL(context, request, paramsMap);
					}
				} else if (uiType != null && DiscoveryConstants.GENERIC_CONFIGURE_PAGE_TYPE.equals(uiType)) {
					outcome = pageName;
				} else if ("UIX".equals(uiType)) {

					FacesContext fContext = FacesContext.getCurrentInstance();
					ServletRequest request = (ServletRequest) fContext.getExternalContext().getRequest();
					ServletContext context = (ServletContext) fContext.getExternalContext().getContext();
					// For UIX pages the outcome is a full page URL built from pageName and every
					// request parameter, including the returnPageId added above.
					outcome = IntegrationManager.getPageURL(context, request, pageName, params);
				} else {
					//Fall back to the add manually page
					outcome = DiscoveryConstants.DISCOVERY_HOME_ADD_MANUALLY_OUTCOME;
				}
			}
			catch (Exception e) {
				logger.warning("Exception: ", e);
			}
			return outcome;

		}

		void registerOutcome(String type, String outcome)
		{
		}

	}
}
