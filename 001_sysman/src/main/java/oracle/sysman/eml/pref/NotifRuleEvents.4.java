package oracle.sysman.eml.pref;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class NotifRuleEvents implements Constants
{

	private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

	/**
	 * Updates the assignments done for a particular selected value
	 * @param bajaContext
	 * @param page
	 * @param event
	 * @return EventResult
	 */
	public static EventResult doAssignData(BajaContext bajaContext, Page page, PageEvent event)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.doAssignData(): IN");
		}
		Page newPage = page;

		String updateMsgForCacheErr = "";
		String errMsgForCacheErr = "";
		String updateMsgForDbErr = "";
		String errMsg = "";
		String cacheName = "";
		int viewMode = 1;
		HttpServletRequest request = bajaContext.getServletRequest();
		HttpServletResponse response = bajaContext.getServletResponse();
		ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);
		String assignDataConfPageProp = "";
		boolean isAssignDataConfPage = false;

		// The confirmation page records which view sent the user there in its "fromPage" property;
		// a missing property becomes "" so the equals checks below are safe to call.
		if (page.getName().equals("pref/assignDataConfirmation"))
		{
			isAssignDataConfPage = true;
			assignDataConfPageProp = (String) page.getProperty("fromPage");
			if (assignDataConfPageProp == null)
				assignDataConfPageProp = "";
		}

		// A confirmation page reached from the rule view is handled like the rule view itself, so
		// it saves through the same cache and shows the same messages.
		if (page.getName().equals("pref/assignDevicesToRules")
				|| (isAssignDataConfPage && assignDataConfPageProp.equals("ruleView")))
		{
			viewMode = 1;
			cacheName = "assignDevicesToRules";
			updateMsgForCacheErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_DB_ERR");
			errMsgForCacheErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_ERR_MSG");
			updateMsgForDbErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_DB_ERR");
		}
		else if (page.getName().equals("pref/assignRulesToDevices")
				|| (isAssignDataConfPage && assignDataConfPageProp.equals("deviceView")))
		{
			viewMode = 2;
			cacheName = "assignRulesToDevices";
			updateMsgForCacheErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_DB_ERR");
			errMsgForCacheErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_ERR_MSG");
			updateMsgForDbErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_DB_ERR");
		}

		// Answering the confirmation moves to the other view: a prompt raised from the rule view
		// leads on to the device view, and one from the device view leads to the rule view. If
		// "fromPage" holds neither value, the confirmation page stays as the target.
		if (isAssignDataConfPage)
		{
			if (assignDataConfPageProp.equals("ruleView"))
			{
				newPage = new Page("pref/assignRulesToDevices");
			}
			else if (assignDataConfPageProp.equals("deviceView"))
			{
				newPage = new Page("pref/assignDevicesToRules");
			}

		}

		// When the page name matches none of the cases above, cacheName stays "", and the lookup
		// is made with that empty name.
		DictionaryData cacheData = (DictionaryData) NotifRulesPref.getCachedObject(bajaContext, cacheName);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("cacheData==null: " + ((cacheData == null) ? "true" : "false"));
		}

		/*
		 * we can come to this page if the cache has expired, while the userPrefs data
		 * may be still valid - so we first check if the cache exist and then we go
		 * for further processing
		 */
		if (cacheData == null)
		{
			request.setAttribute("updateSucceeded", "false");
			request.setAttribute("updateMessage", updateMsgForCacheErr);
			request.setAttribute("updateFailedMessage", errMsgForCacheErr);
			newPage = page;
			return doLoad(bajaContext, newPage, event);
		}

		// Checkbox state from the submitted form must be copied into the cache before
		// "dataModified" is read and before saving, or the save would write the previously cached
		// assignments.
		NotifRulesPref.updateCheckBoxValues(bajaContext, cacheData, viewMode);
		String dataModified = (String) cacheData.selectValue(null, "dataModified");
		// A missing or blank flag counts as modified, so an unset flag leads to a save rather than
		// a skipped one.
		if (dataModified == null || dataModified.trim().length() == 0)
			dataModified = "true"; // we will always update

		if (page.getName().equals("pref/assignDevicesToRules"))
		{
			if (event.getName().equals("Ok"))
			{
				newPage = new Page("pref/configNotifRules");
				if (!dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying config notif rules page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}

			}
			else if (event.getName().equals("viewBy"))
			{
				if (dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has been modifed, displaying confirmation page");
					}
					// Switching views with pending changes goes through the confirmation page
					// first; "fromPage" tells that page which view to save from and which to show
					// next.
					newPage = new Page("pref/assignDataConfirmation");
					newPage.setProperty("fromPage", "ruleView");
					return doLoad(bajaContext, newPage, event);
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying assign rules to devices page");
					}
					String noRules = event.getParameter("noRules");
					// A missing "noRules" parameter is treated like "true", so the next view is
					// flagged as having no rules unless the form says otherwise.
					if (noRules == null || noRules.trim().equals("true"))
					{
						request.setAttribute("noRules", Boolean.TRUE);
					}

					newPage = new Page("pref/assignRulesToDevices");
					return doLoad(bajaContext, newPage, event);
				}
			}
		}
		else if (page.getName().equals("pref/assignRulesToDevices"))
		{
			if (event.getName().equals("Ok"))
			{
				newPage = new Page("pref/configNotifRules");
				if (!dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying config notif rules page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}
			}
			else if (event.getName().equals("viewBy"))
			{
				if (dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has been modifed, displaying confirmation page");
					}
					newPage = new Page("pref/assignDataConfirmation");
					newPage.setProperty("fromPage", "deviceView");
					return doLoad(bajaContext, newPage, event);
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying assign devices to rules page");
					}

					String noRules = event.getParameter("noRules");
					if (noRules == null || noRules.trim().equals("true"))
					{
						request.setAttribute("noRules", Boolean.TRUE);
					}

					newPage = new Page("pref/assignDevicesToRules");
					return doLoad(bajaContext, newPage, event);
				}
			}
		}
		else if (page.getName().equals("pref/assignDataConfirmation"))
		{
			if (event.getName().equals("Yes"))
			{
				if (dataModified.equals("true"))
				{
					// we continue to update
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has not been modifed, no update to be done, displaying the next page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("page name: " + page.getName());
			m_log.debug("viewMode: " + viewMode);
			m_log.debug("cacheName: " + cacheName);
			m_log.debug("viewMode: " + viewMode);
		}

		// saveAssignData fills these three slots with names it could not assign: devices in slot
		// 0, rules in slot 1 and users in slot 2. They start as "" so the trim checks below never
		// meet null.
		String[] retValues = new String[3];
		retValues[0] = "";
		retValues[1] = "";
		retValues[2] = "";
		Exception ex = saveAssignData(bajaContext, cacheName, retValues);
		if (m_log.isDebugEnabled())
		{
			m_log.debug("retValues[0]: " + retValues[0]);
			m_log.debug("retValues[1]: " + retValues[1]);
			m_log.debug("retValues[2]: " + retValues[2]);
		}

		if (ex == null)
		{
			String updateSucceededMsg = "";
			// Each non-empty slot adds one formatted line, and lines are joined with "\n". For
			// example, slots 0 and 2 filled and slot 1 empty give two lines: the device message,
			// then the user message.
			if (retValues[0].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[0] };
				String nonAvailMsg = nrb.getString("NO_DEVICES_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			if (retValues[1].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[1] };
				String nonAvailMsg = nrb.getString("NO_RULES_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			if (retValues[2].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[2] };
				String nonAvailMsg = nrb.getString("NO_USERS_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			request.setAttribute("updateSucceeded", "true");
			request.setAttribute("updateSucceededMessage", updateSucceededMsg);
		}
		else
		{
			errMsg = "";
			if (ex instanceof java.sql.SQLException)
			{
				int sqlCode = ((java.sql.SQLException) ex).getErrorCode();
				if (m_log.isDebugEnabled())
				{
					m_log.debug("sqlCode: " + sqlCode);
				}
				// This error code gets the specific invalid-data message; any other SQL error
				// falls through to the generic internal message, which includes the driver text
				// and is logged.
				if (sqlCode == 20302)
				{
					errMsg = nrb.getString("INVALID_RULE_DATA_ERR_MSG");
				}
				else
				{
					errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
					m_log.error("Unexpected error happened while assigning devices to notification rules.", ex);
				}
			}
			else
			{
				errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
				m_log.error("Unexpected error happened while assigning devices to notification rules.", ex);
			}
			request.setAttribute("updateSucceeded", "false");
			request.setAttribute("updateMessage", updateMsgForDbErr);
			request.setAttribute("updateFailedMessage", errMsg);
		}

		// Both assignment caches are cleared whatever the outcome, so the next visit to either
		// view rebuilds its data instead of showing edits from this request.
		cacheName = "assignDevicesToRules";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("resetting cache: " + cacheName);
		}
		NotifRulesPref.resetCachedObject(bajaContext, cacheName);

		cacheName = "assignRulesToDevices";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("resetting cache: " + cacheName);
		}
		NotifRulesPref.resetCachedObject(bajaContext, cacheName);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.doAssignData(): OUT");
		}

		// Returning to the rule configuration page is done by redirecting to the faces
		// incident-rules path. Null is returned because the response has already been committed by
		// the redirect, so no page is rendered. A failed redirect is only logged.
		if (newPage.getName().equals("pref/configNotifRules"))
		{
			try
			{
				CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
			}
			catch (IOException e)
			{
				m_log.error("could not redirect to incident rules page", e);
			}
			return null;
		}

		return doLoad(bajaContext, newPage, event);

	}

	/**
	 * Builds read-only detail data for one notification rule, taking its name, owner and return
	 * URL from page properties. Errors are reported inside the returned data object rather than
	 * thrown, so the caller always gets a value.
	 */
	public static DataObject getNotifRuleDetailData(RenderingContext context, String namespaceURI, String name)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.getNotifRuleDetailData() calling getNotifRuleDetailData : IN");
		}
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

		HttpServletRequest request = bajaContext.getServletRequest();
		ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

		Page page = BajaRenderingContext.getPage(context);
		String ruleName = PageUtil.getDecodedProperty(page, "notifRuleName");
		String ruleOwnerId = PageUtil.getDecodedProperty(page, "notifRuleOwner");
		// The owner property holds a hashed id; it is resolved to a user name through the
		// user-name cache before the lookup and before it is used in messages.
		String ruleOwner = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);

		String returnUrl = PageUtil.getDecodedProperty(page, "returnUrl");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("page name: " + page.getName());
			m_log.debug("ruleName: " + ruleName);
			m_log.debug("ruleOwner: " + ruleOwner);
			m_log.debug("returnUrl: " + returnUrl);
		}
		DictionaryData data = new DictionaryData();
		Exception ex = getNotifRuleDetailData(bajaContext, data, ruleName, ruleOwner, returnUrl, "readOnlyMode");

		if (ex == null)
		{
			data.put("updateSucceeded", "true");
			data.put("updateSucceededMessage", "");
		}
		else
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Exception occured");
			}
			String updateMsg = nrb.getString("VIEW_RULE_DB_ERR");
			String errMsg = "";

			if (ex instanceof java.sql.SQLException)
			{

				int sqlCode = ((java.sql.SQLException) ex).getErrorCode();
				if (m_log.isDebugEnabled())
				{
					m_log.debug("sqlCode: " + sqlCode);
				}
				// Two error codes have their own messages: one names the missing owner and the
				// other names the missing rule. Every other failure is logged and shown with the
				// generic message.
				if (sqlCode == 20204)
				{
					Object args[] = { ruleOwner };
					String userDoesNotExistMsg = nrb.getString("USER_DOES_NOT_EXIST_ERR_MSG");
					errMsg = MessageFormat.format(userDoesNotExistMsg, args);
				}
				else if (sqlCode == 20300)
				{
					Object args[] = { ruleName };
					String ruleDoesNotExistMsg = nrb.getString("RULE_DOES_NOT_EXIST_ERR_MSG");
					errMsg = MessageFormat.format(ruleDoesNotExistMsg, args);
				}
				else
				{
					errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
					m_log
							.error("Unexpected error happened while retrieving notification rule ("
									+ ruleName + "): ", ex);
				}
			}
			else
			{
				errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
				m_log.error("Unexpected error happened while retrieving notification rule (" + ruleName
						+ "): ", ex);
			}

			// On failure the flag set is "updateFailed", while success sets "updateSucceeded"; the
			// renderer has to check these two separate keys.
			data.put("updateFailed", "true");
			data.put("updateMessage", updateMsg);
			data.put("updateFailedMessage", errMsg);

		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.getNotifRuleDetailData() calling getNotifRuleDetailData : OUT");
		}

		return data;
	}

	/**
	 * takes you to user preferences -> Email target setup page, when call from the
	 * test notification page
	 * @param context
	 * @param page
	 * @param event
	 * @return EventResult
	 */
	public static EventResult returnToEmailSetup(BajaContext context, Page page, PageEvent event)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.returnToEmailSetup(): IN");
		}

		HttpServletRequest request = context.getServletRequest();
		Page newPage = new Page("pref/userPreferences");
		String userEmail = event.getParameter("userEmail");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("userEmail: " + userEmail);
		}
		request.setAttribute("testActionPerformed", Boolean.TRUE);
		request.setAttribute("emailAddrList", stringToEmailList(userEmail));

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.returnToEmailSetup(): OUT");
		}
		return doLoad(context, newPage, event);
	}

}
