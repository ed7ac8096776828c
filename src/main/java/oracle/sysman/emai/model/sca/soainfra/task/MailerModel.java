/*
 * Adapts the workflow service engine's mailer manager for a UI. It reads pages of outgoing and
 * incoming notifications and turns each raw backend row into an OutgoingNotification or
 * IncomingNotification with localized channel and status text; it also forwards send, resend, spam
 * and delete actions. Every backend call first takes the "workflow" service engine from the
 * locator, casts it to WorkflowServiceEngine and asks it for its HWFTaskMailerManager; a null
 * locator, engine or manager ends the call quietly, and any Throwable is printed rather than
 * thrown. The fetched lists and the channel labels are cached in fields, so a caller that wants
 * fresh rows must call clear before the next get. Localization works both ways: backend codes are
 * mapped to resource messages for display, and the convert methods map displayed labels back to
 * backend codes for filters and actions.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.hw.HWFTaskMailerManager;
import oracle.soa.management.facade.hw.WorkflowServiceEngine;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * This class is similar to jbo object for Mailer Model
 * 
 */
public class MailerModel {
	/**
	 * Row count of the last outgoing fetch. It keeps its previous value (0 at start) when a fetch
	 * fails or returns null, and clear does not reset it.
	 */
	private int m_noOutgoingNotifications = 0;
	private int m_noIncomingNotifications = 0;
	/**
	 * Cached outgoing rows. Null means not fetched yet, which is what makes
	 * getOutgoingNotifications go to the back-end. It also stays null if that fetch fails early,
	 * so the next get tries again.
	 */
	private List<OutgoingNotification> m_outgoingNotif = null;
	/**
	 * Cached incoming rows, with the same null-means-not-fetched rule that
	 * getIncomingNotifications relies on.
	 */
	private List<IncomingNotification> m_incomingNotif = null;
	/**
	 * Source of the workflow service engine. The one-argument constructor leaves it null; every
	 * back-end method checks it first and returns without a call, and setLocator can supply it
	 * later.
	 */
	private Locator m_locator = null;
	/**
	 * Locale used by every ResourceUtils lookup, both when localizing backend codes and when
	 * matching UI labels back to codes.
	 */
	private Locale m_locale = null;

	/**
	 * Holds the localized channel labels, whether filled by fetchOutgoingNotifications or by
	 * getSupportedChannels. A non-empty array here stops getSupportedChannels from asking the
	 * back-end again.
	 */
	private String m_supportedChannels[] = null; // the supported channel retrieved from the backend

	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(MailerModel.class);

	// constructors

	public MailerModel(Locale a_locale) {
		// Leaves the locator null, so isLocatorNull reports true and back-end methods do nothing
		// until setLocator is called.
		this(null, a_locale);
	}

	public MailerModel(Locator a_locator, Locale a_locale) {
		// Both caches start null so that the first get of each kind triggers a fetch.
		m_outgoingNotif = null;
		m_incomingNotif = null;
		m_locator = a_locator;
		m_locale = a_locale;
	}

	// operations
	public boolean isLocatorNull() {
		// True for a model built with the locale-only constructor until setLocator is given a
		// non-null value.
		return m_locator == null;
	}

	public void setLocator(Locator a_locator) {
		// Cached lists and channel labels are not cleared here, so rows fetched through the old
		// locator stay until clear is called.
		m_locator = a_locator;
	}

	/**
	 * This method helps the view layer to lazy-load the first 20 outgoing notifications based on the filter values
	 * provided by the users
	 * 
	 * @param filter
	 */
	private void fetchOutgoingNotifications(OutgoingMailFilter filter) {
		// Without a locator the cache stays null and the counts keep their old values.
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}

		try {
			// The engine is looked up by name on each call rather than kept in a field. The cast
			// below assumes the engine for "workflow" is a WorkflowServiceEngine; a failed cast
			// lands in the Throwable catch.
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in mailer mgmt.) is = " + serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// The channel names are localized with getI18NChannel before they are stored,
					// so a later getSupportedChannels call returns localized labels.
					String[] backendChannels = mailerManager.getSupportedChannels();
					if (backendChannels != null) {
						// The array is rebuilt on each fetch, so it has the same length as the
						// backend list. A null backend list leaves the previous labels in place.
						m_supportedChannels = new String[backendChannels.length];
						for (int c = 0; c < backendChannels.length; c++)
							m_supportedChannels[c] = getI18NChannel(backendChannels[c]);
					}
					// The row window comes from the filter, which getOutgoingNotifications sets to
					// rows 0 to 20. Each element of the returned array is one notification as a
					// raw ArrayList whose positions are listed below.
					ArrayList[] listOfNotif = mailerManager.getNextNotifications(filter.getNotificationID(), filter
							.getChannel(), filter.getStatus(), filter.getRecipient(), filter.getFromDate(), filter
							.getToDate(), filter.getRowfrom(), filter.getRowTo());
					if (listOfNotif != null) {
						// The count is the number of rows in this page, not a total across all
						// pages.
						m_noOutgoingNotifications = listOfNotif.length;
						System.out.println("The number of outgoing notifications = " + m_noOutgoingNotifications);
						// A new list replaces any earlier one, so rows never pile up across
						// fetches.
						m_outgoingNotif = new ArrayList<OutgoingNotification>(m_noOutgoingNotifications);
						for (int i = 0; i < m_noOutgoingNotifications; i++) {
							ArrayList notifList = listOfNotif[i];
							// 0.Destination Address,1.Destination
							// Type,2.TaskID,3.Task Version,4.Action,5.Updated Date,
							// 6.Status,7.Attempted No,8.Channel,9.Source,10.Error
							// Message,11.Channel Message ID,12.NID
							String destinationAddress = (String) notifList.get(0);// no I18N
							String destinationType = (String) notifList.get(1);
							String wfTaskID = (String) notifList.get(2);
							Integer wfTaskVersion = (Integer) notifList.get(3);
							String wfTaskAction = (String) notifList.get(4);
							Long timeStamp = (Long) notifList.get(5);
							// The backend time is read as epoch milliseconds. A null value here
							// throws, and the catch then leaves the list holding only the rows
							// built before this one.
							Date dateTime = new Date(timeStamp.longValue());
							String status = (String) notifList.get(6);
							Integer attemptedNo = (Integer) notifList.get(7);
							String channelType = (String) notifList.get(8);
							String sourceType = (String) notifList.get(9);
							String errorMessage = (String) notifList.get(10);
							String channelMessageID = (String) notifList.get(11);
							String notificationID = (String) notifList.get(12);

							OutgoingNotification comp1 = new OutgoingNotification();
							comp1.setNotificationID(notificationID);
							comp1.setSourceID(wfTaskID);
							comp1.setSourceType(sourceType);
							// Example: a backend channel "SMS" matches case-insensitively and
							// shows the TASK_ENGINE_CHANNEL_SMS message; an unknown channel shows
							// as an empty string.
							comp1.setChannel(getI18NChannel(channelType));
							comp1.setRecipient(destinationAddress);
							comp1.setStatus(getI18NStatus(status));
							comp1.setTimeStamp(dateTime);
							// The errored flag is computed from the raw backend status, not the
							// localized one. isOutgoingNotificationErrored compares
							// case-sensitively while getI18NStatus ignores case, so only the exact
							// code "ERROR" sets the flag.
							comp1.setErrored(isOutgoingNotificationErrored(status));
							// Blank or missing error text is replaced with a localized not-found
							// message, so every row has a reason to show.
							if (errorMessage == null || errorMessage.trim().length() == 0)
								errorMessage = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_DESC_NOT_FOUND",
										m_locale);
							comp1.setStatusReason(errorMessage);
							m_outgoingNotif.add(comp1);
						}
					}
				}
			}
		} catch (Throwable th) {
			// Every failure, including a bad cast or a row of the wrong shape, is printed and
			// swallowed; callers see it only as a null or partial list.
			th.printStackTrace();
		}
	}

	/**
	 * This method helps the view layer to lazy-load the first 20 incoming notifications based on the filter values
	 * provided by the users
	 * 
	 * @param filter
	 */
	private void fetchIncomingNotifications(IncomingMailFilter filter) {
		// Without a locator the incoming cache stays null and the count keeps its old value.
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}

		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// Unlike the outgoing fetch, this path does not refresh m_supportedChannels.
					ArrayList[] listOfNotif = mailerManager.getNextResponse(filter.getID(), filter.getChannel(), filter
							.getSender(), filter.getRecipient(), filter.getFromDate(), filter.getToDate(), filter
							.getRowfrom(), filter.getRowTo());
					// Fetched once per page and consulted for every row. Only whether a sender
					// appears as a key matters; the map's values are not read.
					Map<String, String> spamList = mailerManager.getSpamAddresses();
					if (listOfNotif != null) {
						// The count is the number of rows in this page.
						m_noIncomingNotifications = listOfNotif.length;
						m_incomingNotif = new ArrayList<IncomingNotification>(m_noIncomingNotifications);
						for (int i = 0; i < m_noIncomingNotifications; i++) {
							ArrayList notifList = listOfNotif[i];
							// Positions in each raw row: 0 channel, 1 sender, 2 recipient, 3
							// channel message ID, 4 received time in epoch milliseconds, 5 filter
							// key, 6 filter reason, 7 response content.
							String channel = (String) notifList.get(0);
							String sender = (String) notifList.get(1);
							String recipient = (String) notifList.get(2);
							String channelMsgID = (String) notifList.get(3);
							Long receivedDate = (Long) notifList.get(4);
							Date dateTime = new Date(receivedDate.longValue());
							String filterKey = (String) notifList.get(5);
							String filterReason = (String) notifList.get(6);
							String responseContent = (String) notifList.get(7);

							IncomingNotification comp1 = new IncomingNotification();
							comp1.setMessageID(channelMsgID);
							comp1.setChannel(getI18NChannel(channel));
							comp1.setSender(sender);
							comp1.setRecipient(recipient);
							comp1.setTimeStamp(dateTime);
							// The filter key drives both the displayed status and the errored
							// flag. A null key gives the not-found label and is not flagged as
							// errored.
							comp1.setStatus(getI18NStatusForIncoming(filterKey));
							// Example: "ResponseProcessed" gets its own label but is the only
							// known key not flagged, while "EMailUnSolicited" gets both a label
							// and the flag.
							comp1.setErrored(filterKey != null && isIncomingNotificationErrored(filterKey));
							// this is for displaying values where value will be null/empty
							if (filterReason == null || filterReason.trim().length() == 0)
								filterReason = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_DESC_NOT_FOUND",
										m_locale);
							comp1.setStatusReason(filterReason);
							// Blank content gets a separate content-not-found message, distinct
							// from the reason message above.
							if (responseContent == null || responseContent.trim().length() == 0)
								responseContent = ResourceUtils.getInfraMessage(
										"TASK_ENGINE_NOTIFICATION_CONTENT_NOT_FOUND", m_locale);
							comp1.setResponseContent(responseContent);
							// The lookup is an exact key match, so addresses that differ only in
							// case count as different senders.
							comp1.setSpam(spamList.containsKey(sender));
							m_incomingNotif.add(comp1);
						}
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Initializes the first 20 outgoing notifications(matching to the user provided search filter criteria) that should
	 * be shown in outgoing UI table.
	 * 
	 * @param mailFilterCriteria
	 *            - List of name the filter name property and its value
	 * @return Returns first 20 outgoing notifications
	 */
	public List<OutgoingNotification> getOutgoingNotifications(List<Map> mailFilterCriteria) {
		// Lazy load: only the first call after construction or clear uses the criteria. Later
		// calls return the cached list and ignore whatever criteria they are given. The result is
		// null if the fetch could not run or failed before building the list.
		if (m_outgoingNotif == null) {
			OutgoingMailFilter filter = new OutgoingMailFilter();
			fillOutgoingMailFilterCriteria(filter, mailFilterCriteria);
			// The window is fixed at rows 0 to 20; how the bounds are read is up to
			// getNextNotifications.
			filter.setRowfrom(0);
			filter.setRowTo(20);
			fetchOutgoingNotifications(filter);
		}
		return m_outgoingNotif;
	}

	public int getNoOfOutgoingNotifications() {
		// Reflects the last completed outgoing fetch and is 0 until one succeeds.
		return m_noOutgoingNotifications;
	}

	/**
	 * Initializes the first 20 incoming notifications(matching to the user provided search filter criteria) that should
	 * be shown in incoming UI table.
	 * 
	 * @param mailFilterCriteria
	 *            - List of name the filter name property and its value
	 * @return Returns first 20 incoming notifications
	 */
	public List<IncomingNotification> getIncomingNotifications(List<Map> mailFilterCriteria) {
		// Same lazy load as the outgoing getter: criteria count only on the first call after
		// construction or clear, and a failed fetch returns null.
		if (m_incomingNotif == null) {
			IncomingMailFilter filter = new IncomingMailFilter();
			fillIncomingMailFilterCriteria(filter, mailFilterCriteria);
			filter.setRowfrom(0);
			filter.setRowTo(20);
			fetchIncomingNotifications(filter);
		}
		return m_incomingNotif;
	}

	public int getNoOfIncomingNotifications() {
		// Reflects the last completed incoming fetch and is 0 until one succeeds.
		return m_noIncomingNotifications;
	}

	/**
	 * Returns a string noting the success/failure of sending the test notification
	 * 
	 * @param toAddress
	 * @param channel
	 * @param subject
	 * @param content
	 * @return
	 */
	public String sendTestNotification(String toAddress, String channel, String subject, String content) {
		// Stays null unless the mailer manager answers, so a null result means no call was made or
		// the call threw.
		String response = null;
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return null;
		}

		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in sendTestNotification) is = " + serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					System.out.println("toAddress = " + toAddress + ",channel = " + channel + ",subject = " + subject
							+ ",content = " + content);
					// The UI channel label is mapped back to a backend code first. A value
					// matching no label is sent as given, and a blank one is sent as an empty
					// string.
					response = mailerManager
							.sendTestNotification(toAddress, convertChannelToBackendStyle(channel), subject, content);
					System.out.println("The response to send notification = " + response);
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns a string noting the success/failure of re-sending the notifications
	 * 
	 * @param resendNotificationList
	 *            - the notifications to re-send
	 * @return
	 */
	public String resendNotification(List<String[]> resendNotificationList) {
		// Holds the response of the most recent redirect call only.
		String response = null;
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return null;
		}

		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in resendNotification) is = " + serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				// A null or empty list makes no call, and the method then returns null.
				if (mailerManager != null && resendNotificationList != null && resendNotificationList.size() > 0) {
					for (String[] notif : resendNotificationList) {
						// Each entry is a String array read by position: 0 is the notification ID,
						// 1 is the displayed status, which is mapped back to a backend code, and 3
						// and 2 are passed on as the second and third arguments. Only the response
						// for the last entry is returned. A failure mid-list stops the loop and
						// returns the last response obtained before it.
						String status = convertStatusToBackendStyle(notif[1]);
						response = mailerManager.redirectMailerNotifications(notif[0], notif[3], notif[2], status, null,
								null);
						System.out.println("The response to resendNotification = " + response);
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns all the channel types supported in this SOA deployment
	 * 
	 * @return
	 */
	public String[] getSupportedChannels() {
		// only if the m_supportedChannels is null or empty,
		// fetch the back-end to retrieve the
		// supported channels.
		// Else just return the mSupportedChannels values which is initialized
		// earlier.

		if (m_supportedChannels == null || m_supportedChannels.length <= 0) {

			// Reached only when no labels are cached. A prior outgoing fetch may already have
			// filled the array, in which case this query is skipped.
			if (m_locator == null) {
				System.out.println("The mailer mgmt. locator is null!!");
				return null;
			}

			try {
				ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
				System.out.println("The workflow service Engine (in getSupportedChannels) is = " + serviceEngine);
				if (serviceEngine != null) {
					HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
							.getHWFTaskMailerManager();
					if (mailerManager != null) {
						String[] supportedChannels = mailerManager.getSupportedChannels();
						System.out.println("The response to getSupportedChannels = " + supportedChannels);
						// Labels are stored in backend order. Any channel unknown to
						// getI18NChannel becomes an empty string in its slot.
						int size = supportedChannels.length;
						m_supportedChannels = new String[size];
						for (int i = 0; i < size; i++) {
							m_supportedChannels[i] = this.getI18NChannel(supportedChannels[i]);
						}
					}
				}
			} catch (Throwable th) {
				th.printStackTrace();
			}
		}
		// Null when the locator is missing and nothing was cached. An empty cached array causes
		// another back-end query on the next call.
		return m_supportedChannels;
	}

	/**
	 * This returns the supported channels locally, without asking the back-end.
	 * 
	 * @return
	 */
	public String[] getSupportedChannelsLocally() {
		// A fixed list of six labels in the order email, voice, SMS, fax, pager, IM, looked up
		// fresh on each call and never cached. These are the same keys getI18NChannel uses, so the
		// labels match those built from backend data.
		String channels[] = { ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale),
				ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", m_locale),
				ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", m_locale),
				ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", m_locale),
				ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", m_locale),
				ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", m_locale) };
		return channels;
	}

	/**
	 * Marks the selected addresses as SPAM
	 */
	public void markAsSpam(List<String> selectedAddresses) {
		// With no locator, nothing is sent.
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		System.out.println("in markAsSpam selectedAddresses = " + selectedAddresses);
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in markAsSpam) is = " + serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// Addresses are sent one at a time. If one fails, the catch ends the loop and
					// later addresses are not marked. A null list throws inside the try and is
					// caught, so nothing is sent.
					for (String address : selectedAddresses) {
						System.out.println("In markAsSpam, the address to be spammed is = " + address);
						mailerManager.markAsSpam(address);
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Unmarks the selected addresses as SPAM
	 */
	public void unmarkSpamAddress(List<String> selectedAddresses) {
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in unmarkSpamAddress) is = " + serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// Same one-at-a-time loop as markAsSpam: a failure stops the remaining
					// addresses from being unmarked.
					for (String address : selectedAddresses) {
						System.out.println("In unmarkSpamAddress, the address to be unspammed is = " + address);
						mailerManager.unMarkAsSpam(address);
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Deletes the selected outgoing mailer notifications
	 * 
	 * @param notifications
	 */
	public void deleteOutgoingMailerNotifications(List<OutgoingNotification> notifications) {
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in deleteOutgoingMailerNotifications) is = "
					+ serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// Each notification's displayed channel and status are mapped back to backend
					// codes before the call; the last two arguments are passed as null. A failure
					// stops the loop, leaving later notifications undeleted.
					for (OutgoingNotification notification : notifications) {
						mailerManager.deleteMailerNotifications(notification.getNotificationID(),
								convertChannelToBackendStyle(notification.getChannel()),
								convertStatusToBackendStyle(notification.getStatus()), null, null);
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Deletes all of the outgoing mailer notifications
	 */
	public void deleteAllOutgoingMailerNotifications() {
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in deleteAllOutgoingMailerNotifications) is = "
					+ serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// Purges every stored outgoing message under this runtime data key, regardless
					// of any filter. The cached list in this model is not cleared here.
					mailerManager.purgeRuntimeData("NOTIFICATION_MSGS");
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Deletes the selected incoming notifications
	 * 
	 * @param notifications
	 */
	public void deleteIncomingMailerNotifications(List<IncomingNotification> notifications) {
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in deleteIncomingMailerNotifications) is = "
					+ serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					for (IncomingNotification notification : notifications) {
						// Only the ID and the mapped channel are passed; the remaining four
						// arguments are null.
						mailerManager.deleteResponse(notification.getNotificationID(), convertChannelToBackendStyle(
								notification.getChannel()), null, null, null, null);
					}
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Deletes all of the incoming notifications
	 */
	public void deleteAllIncomingMailerNotifications() {
		if (m_locator == null) {
			System.out.println("The mailer mgmt. locator is null!!");
			return;
		}
		try {
			ServiceEngine serviceEngine = m_locator.getServiceEngine("workflow");
			System.out.println("The workflow service Engine (in deleteAllIncomingMailerNotifications) is = "
					+ serviceEngine);
			if (serviceEngine != null) {
				HWFTaskMailerManager mailerManager = ((WorkflowServiceEngine) serviceEngine)
						.getHWFTaskMailerManager();
				if (mailerManager != null) {
					// The purge is keyed by RESPONSE_MSGS, the incoming counterpart of the key
					// used for outgoing messages; the cached incoming list is left as is.
					mailerManager.purgeRuntimeData("RESPONSE_MSGS");
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * Maps a backend filter key to a display label, ignoring case. A blank key gives the not-found
	 * label; a key matching none of the five known values returns the empty string, so such rows
	 * show no status.
	 */
	private String getI18NStatusForIncoming(String status) {
		String i18nStatus = "";
		if (status == null || status.trim().length() == 0)
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", m_locale);
		else if (status.equalsIgnoreCase("EMailRepliedNotification"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_REPLIED_NOTIFICATION", m_locale);
		else if (status.equalsIgnoreCase("EMailUnSolicited"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_UNSOLICITED_EMAIL", m_locale);
		else if (status.equalsIgnoreCase("EMailUnknownContent"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_UNKNOWN_CONTENT", m_locale);
		else if (status.equalsIgnoreCase("ResponseNotProcessed"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESPONSE_NOT_PROCESSED", m_locale);
		else if (status.equalsIgnoreCase("ResponseProcessed"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESPONSE_PROCESSED", m_locale);
		return i18nStatus;
	}

	/**
	 * Convert backend status to i18n status
	 * 
	 * @param status
	 * @return
	 */
	private String getI18NStatus(String status) {
		// A blank status returns the not-found label at once. SEND is displayed as the new-status
		// label, and an unknown code gives an empty string.
		if (status == null || status.trim().length() == 0)
			return (ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", m_locale));

		String i18nStatus = "";
		if (status.equalsIgnoreCase("SENT"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_SENT", m_locale);
		else if (status.equalsIgnoreCase("ERROR"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR", m_locale);
		else if (status.equalsIgnoreCase("RETRY"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_RETRY", m_locale);
		else if (status.equalsIgnoreCase("SEND"))
			i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_NEW", m_locale);

		return i18nStatus;
	}

	private String getI18NChannel(String channel) {

		// A blank channel gives an empty label without a resource lookup. The pager label is
		// matched by the backend name "one way pager", which convertChannelToBackendStyle produces
		// in reverse.
		if (channel == null || channel.trim().length() == 0)
			return "";

		String channelLabel = "";
		if (channel.equalsIgnoreCase("email"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale);
		else if (channel.equalsIgnoreCase("voice"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", m_locale);
		else if (channel.equalsIgnoreCase("sms"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", m_locale);
		else if (channel.equalsIgnoreCase("fax"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", m_locale);
		else if (channel.equalsIgnoreCase("one way pager"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", m_locale);
		else if (channel.equalsIgnoreCase("im"))
			channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", m_locale);
		return channelLabel;
	}

	public boolean isOutgoingNotificationErrored(String status) {
		// Case-sensitive exact match against the raw backend code; the status must not be null.
		return status.equals("ERROR");
	}

	public boolean isIncomingNotificationErrored(String status) {
		// Four of the five keys known to getI18NStatusForIncoming count as errored;
		// ResponseProcessed and any unknown key do not. Matching is case-sensitive.
		return status.equals("EMailUnSolicited") || status.equals("EMailUnknownContent")
				|| status.equals("ResponseNotProcessed") || status.equals("EMailRepliedNotification");
	}

	private void fillOutgoingMailFilterCriteria(OutgoingMailFilter filter, List<Map> mailFilterCriteria) {
		System.out.println(">>>>>>>>>>> TaskEngineHelper.fillOutgoingMailFilterCriteria()...");

		String name = null;
		Object value = null;

		try {
			// Each map carries a "name" and a "value"; entries with a null value are skipped and
			// unknown names are ignored. A null name, a non-Date value for a date field, or a null
			// criteria list throws inside the try; the printed stack trace ends the loop, leaving
			// the filter with only the fields set before it.
			for (Map map : mailFilterCriteria) {
				name = (String) map.get("name");
				value = map.get("value");
				System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
				if (value == null)
					continue;
				if (name.equals("channel")) {
					String channel = value.toString();
					// Channel and status arrive as display labels and are mapped to backend codes,
					// while recipient and notification ID are passed through as text.
					filter.setChannel(convertChannelToBackendStyle(channel));
				} else if (name.equals("recipient"))
					filter.setRecipient(value.toString());
				else if (name.equals("notification_id"))
					filter.setNotificationID(value.toString());
				else if (name.equals("status")) {
					String status = value.toString();
					filter.setStatus(convertStatusToBackendStyle(status));
				} else if (name.equals("date_to"))
					filter.setToDate((java.util.Date) value);
				else if (name.equals("date_from"))
					filter.setFromDate((java.util.Date) value);
			}

		} catch (Exception x) {
			x.printStackTrace(System.out);
		}
	}

	/**
	 * Accepts channel, sender, recipient and the two dates. There is no ID or status criterion, so
	 * the filter's ID stays null. Failures are handled as in the outgoing filler.
	 */
	private void fillIncomingMailFilterCriteria(IncomingMailFilter filter, List<Map> mailFilterCriteria) {
		System.out.println(">>>>>>>>>>> MailerModel.fillIncomingMailFilterCriteria()...");

		String name = null;
		Object value = null;

		try {
			for (Map map : mailFilterCriteria) {
				name = (String) map.get("name");
				value = map.get("value");
				System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
				if (value == null)
					continue;
				if (name.equals("channel")) {
					String channel = value.toString();
					filter.setChannel(convertChannelToBackendStyle(channel));
				} else if (name.equals("sender"))
					filter.setSender(value.toString());
				else if (name.equals("recipient"))
					filter.setRecipient(value.toString());
				else if (name.equals("date_to"))
					filter.setToDate((java.util.Date) value);
				else if (name.equals("date_from"))
					filter.setFromDate((java.util.Date) value);
			}

		} catch (Exception x) {
			x.printStackTrace(System.out);
		}
	}

	/**
	 * This method helps to convert the status chosen by the user in the UI into the status which can be understood by
	 * the back-end to filter the outgoing notifications.
	 * 
	 * @param status
	 * @return
	 */
	private String convertStatusToBackendStyle(String status) {
		// Compares against the exact text of each app message for the locale. Example: if the user
		// picked the label shown for TASK_ENGINE_STATUS_NEW, the result is "SEND". Text matching
		// no label passes through unchanged, so a raw code such as "ERROR" is kept as is.
		String convertedStatus = "";
		if (status == null || status.trim().length() <= 0) {
			return convertedStatus;
		}
		if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_NEW", m_locale))) {
			convertedStatus = "SEND";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_SENT", m_locale))) {
			convertedStatus = "SENT";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", m_locale))) {
			convertedStatus = "ERROR";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_RETRY", m_locale))) {
			convertedStatus = "RETRY";
		} else
			convertedStatus = status;

		return convertedStatus;
	}

	/**
	 * This method helps to convert the status chosen by the user in the UI into the status which can be understood by
	 * the back-end to filter the incoming notifications.
	 * 
	 * @param status
	 * @return
	 */
	@SuppressWarnings("unused")
	private String convertIncomingStatusToBackendStyle(String status) {
		// Maps displayed incoming labels back to filter keys. The not-found label becomes an empty
		// string, the same as a blank input, and unmatched text passes through.
		String convertedStatus = "";
		if (status == null || status.trim().length() <= 0) {
			return convertedStatus;
		}
		if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", m_locale))) {
			convertedStatus = "";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_REPLIED_NOTIFICATION", m_locale))) {
			convertedStatus = "EMailRepliedNotification";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_UNSOLICITED_EMAIL", m_locale))) {
			convertedStatus = "EMailUnSolicited";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_UNKNOWN_CONTENT", m_locale))) {
			convertedStatus = "EMailUnknownContent";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_RESPONSE_NOT_PROCESSED", m_locale))) {
			convertedStatus = "ResponseNotProcessed";
		} else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_RESPONSE_PROCESSED", m_locale))) {
			convertedStatus = "ResponseProcessed";
		} else
			convertedStatus = status;

		return convertedStatus;
	}

	/**
	 * This method helps to convert the channel chosen by the user in the UI into the channel which can be understood by
	 * the back-end to filter the outgoing/incoming notifications.
	 * 
	 * @param channel
	 * @return
	 */
	private String convertChannelToBackendStyle(String channel) {
		// Reverse of getI18NChannel, but matching here is exact rather than case-insensitive.
		// Example: the app message for TASK_ENGINE_CHANNEL_PAGER becomes "one way pager"; an
		// unmatched value is returned unchanged, and a blank one as an empty string.
		String convertedChannel = "";
		if (channel == null || channel.trim().length() <= 0) {
			return convertedChannel;
		}

		if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_EMAIL", m_locale)))
			convertedChannel = "email";
		else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_VOICE", m_locale)))
			convertedChannel = "voice";
		else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_SMS", m_locale)))
			convertedChannel = "sms";
		else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_FAX", m_locale)))
			convertedChannel = "fax";
		else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_PAGER", m_locale)))
			convertedChannel = "one way pager";
		else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_IM", m_locale)))
			convertedChannel = "im";
		else
			convertedChannel = channel;

		return convertedChannel;
	}

	/**
	 * Empties and drops both cached lists so the next get fetches again with fresh criteria.
	 * Counts and cached channel labels are left as they are. A list a caller still holds from a
	 * get is emptied too, since it is the same object.
	 */
	public void clear() {
		if (m_outgoingNotif != null)
			m_outgoingNotif.clear();
		m_outgoingNotif = null;

		if (m_incomingNotif != null)
			m_incomingNotif.clear();
		m_incomingNotif = null;
	}

	/**
	 * This inner class has the filter criteria used to filter outgoing notification records
	 */
	public class OutgoingMailFilter {
		/**
		 * Fields are package-visible and also exposed through accessors. The mailer manager
		 * receives them in argument order ID, channel, status, recipient, from, to, row from, row
		 * to.
		 */
		String notificationID;
		String channel;
		String status;
		String recipient;
		Date from;
		Date to;
		/**
		 * Row window bounds; both default to 0 until getOutgoingNotifications sets them to 0 and
		 * 20.
		 */
		int rowfrom;
		int rowto;

		public String getNotificationID() {
			return notificationID;
		}

		public void setNotificationID(String notificationID) {
			this.notificationID = notificationID;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getRecipient() {
			return recipient;
		}

		public void setRecipient(String recipient) {
			this.recipient = recipient;
		}

		public Date getFromDate() {
			return from;
		}

		public void setFromDate(Date from) {
			this.from = from;
		}

		public Date getToDate() {
			return to;
		}

		public void setToDate(Date to) {
			this.to = to;
		}

		public int getRowfrom() {
			return rowfrom;
		}

		public void setRowfrom(int rowfrom) {
			this.rowfrom = rowfrom;
		}

		public int getRowTo() {
			return rowto;
		}

		public void setRowTo(int rowto) {
			this.rowto = rowto;
		}
	}

	/**
	 * This inner class has the filter criteria used to filter incoming notification records
	 */
	public class IncomingMailFilter {
		/**
		 * Passed to getNextResponse as ID, channel, sender, recipient, from, to, row from, row to.
		 * The criteria filler never sets the ID, so it reaches the back-end as null.
		 */
		String id;
		String channel;
		String sender;
		String recipient;
		Date from;
		Date to;
		/**
		 * Row bounds default to 0 until getIncomingNotifications sets them to 0 and 20.
		 */
		int rowFrom;
		int rowTo;

		/**
		 * Package-private constructor. As a non-static inner class, each instance needs an
		 * enclosing MailerModel.
		 */
		IncomingMailFilter() {
		}

		public String getID() {
			return id;
		}

		public void setID(String id) {
			this.id = id;
		}

		public String getChannel() {
			return channel;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}

		public String getSender() {
			return sender;
		}

		public void setSender(String sender) {
			this.sender = sender;
		}

		public String getRecipient() {
			return recipient;
		}

		public void setRecipient(String recipient) {
			this.recipient = recipient;
		}

		public Date getFromDate() {
			return from;
		}

		public void setFromDate(Date from) {
			this.from = from;
		}

		public Date getToDate() {
			return to;
		}

		public void setToDate(Date to) {
			this.to = to;
		}

		public int getRowfrom() {
			return rowFrom;
		}

		public void setRowfrom(int rowfrom) {
			this.rowFrom = rowfrom;
		}

		public int getRowTo() {
			return rowTo;
		}

		public void setRowTo(int rowto) {
			this.rowTo = rowto;
		}
	}
}
