/*
 * Wraps the task mailer manager of the workflow service engine for a notification-management view.
 * It pages through outgoing notifications and incoming responses, turns each raw backend row into
 * an OutgoingNotification or IncomingNotification with localized labels, and forwards test-send,
 * resend, spam, bad-address and delete actions. Most backend methods reset the access flag, reach
 * the mailer manager through the locator and the "workflow" engine, and end by setting SUCCESS,
 * WARNING or EXCEPTION with a localized message that callers read afterwards. Labels flow both
 * ways: backend codes become UI labels for display, and UI labels are mapped back to codes before
 * filtering, resending or deleting.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.hw.HWFTaskMailerManager;
import oracle.soa.management.facade.hw.WorkflowServiceEngine;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.common.SCADataModel;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * getLocator and getLocale are not defined in this class, so they come from the SCASharedModel
 * parent. A null locator makes each backend method return early, with the flag left at NONE by the
 * reset that precedes the check.
 */
public class NotificationModel extends SCASharedModel {

  private NotificationHelper m_helper = null;

  /**
   * Row count of the last outgoing page. It is set only when the backend returns a non-null array,
   * so a later fetch that gets nothing back leaves the previous count in place.
   */
  private int m_noOutgoingNotifications = 0;

  /**
   * Row count of the last incoming page, updated under the same rule as the outgoing count.
   */
  private int m_noIncomingNotifications = 0;

  /**
   * Result list for the current outgoing request. getOutgoingNotifications replaces it with an
   * empty list, and fetchOutgoingNotifications replaces it again with a presized list once rows
   * arrive.
   */
  private List<OutgoingNotification> m_outgoingNotif = null;

  private List<IncomingNotification> m_incomingNotif = null;

  /**
   * Localized channel labels. They are filled as a side effect of each outgoing fetch or lazily by
   * getSupportedChannels, and clear does not reset them.
   */
  private String[] m_supportedChannels = null;

  private static final Logger _sLog = Logger.getLogger(NotificationModel.class);

  /**
   * Cache of bad addresses as two-element arrays of address and localized channel. Null means not
   * loaded yet; clearBadAddressList and a failed load both set it back to null.
   */
  private List<String[]> m_badAddressList = null;

  /**
   * Rows per page given to the SCADataModel that serves outgoing notifications.
   */
  public static final int OUTGOING_PAGE_SIZE = 50;

  public static final int INCOMING_PAGE_SIZE = 50;

  /**
   * Paged model built lazily and kept across calls, so the fetch handler bound on first creation
   * serves every page until clearOutgoingNotifications drops it.
   */
  private SCADataModel _outgoingNotifs = null;

  private SCADataModel _incomingNotifs = null;

  /**
   * Set when the outgoing data model is created and consumed by isNew. The incoming model has no
   * matching flag.
   */
  private boolean isFresh = false;

  /**
   * Outcome of the last backend call. NONE follows a reset or a null locator, EXCEPTION follows a
   * caught throwable, and WARNING comes only from resendNotification when addresses were skipped
   * as bad.
   */
  public enum LocatorAccess {
    NONE, SUCCESS, EXCEPTION, WARNING
  };

  private LocatorAccess m_locatorAccessFlag = LocatorAccess.NONE;

  /**
   * Localized message that goes with EXCEPTION or WARNING. It is null after a reset or a SUCCESS.
   */
  private String m_locatorAccessExceptionString = null;

  /**
   * Passes the application model to the parent. Nothing reaches the backend until a fetch or
   * action method runs.
   */
  public NotificationModel(IAppModel appModel) {
    super(appModel);
  }

  @Override
  public void initialize() {
    clear();
  }

  /**
   * Lets callers check in advance, because with a null locator every action here returns without
   * doing anything or reporting an error.
   */
  public boolean isLocatorNull() {
    return (getLocator() == null);
  }

  public LocatorAccess getLocatorAccessFlag() {
    return m_locatorAccessFlag;
  }

  public String getLocatorAccessExceptionString() {
    return this.m_locatorAccessExceptionString;
  }

  /**
   * Loads one page of outgoing rows into m_outgoingNotif and refreshes the channel labels on the
   * way. The indexes go to the backend exactly as received, and callers have already made them
   * one-based. A throwable at any point ends the page with EXCEPTION, and any rows already added
   * stay in the list.
   */
  private void fetchOutgoingNotifications(OutgoingMailFilter filter,
      int startIndex, int endIndex, int pageSize) {
    // Resetting first means that a null locator leaves NONE behind instead of the result of an
    // earlier call.
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      // When the engine or its mailer manager is missing, the fetch is skipped but still ends in
      // SUCCESS with no rows.
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out
          .println("The workflow service Engine (in mailer mgmt.) is = " + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          // This stores the localized labels of the backend channel names.
          // getSupportedChannels then returns this array as it is whenever it is non-empty.
          String[] channels = mailerManager.getSupportedChannels();
          // A null backend array leaves the field null and an empty one leaves it empty. In both
          // cases getSupportedChannels goes to the backend again later.
          m_supportedChannels = (channels == null) ? null : new String[channels.length];
          for (int i = 0; (channels != null) && (i < channels.length); i++) {
            m_supportedChannels[i] = getI18NChannel(channels[i]);
          }
          // Each element is one notification as a positional ArrayList. The indexes 0 to 12 read
          // below are the only mapping from backend columns to fields, so a shifted index makes a
          // cast fail or swaps two values.
          ArrayList[] listOfNotif =
              mailerManager.getNextNotifications(filter.getNotificationID(), filter.getChannel(),
                  filter.getStatus(), filter.getRecipient(), filter.getFromDate(),
                  filter.getToDate(), startIndex, endIndex);
          if (listOfNotif != null) {
            m_noOutgoingNotifications = listOfNotif.length;
            System.out.println("The number of outgoing notifications = "
                + m_noOutgoingNotifications);
            // Presized to the row count, which replaces the empty list that
            // getOutgoingNotifications installed.
            m_outgoingNotif = new ArrayList<OutgoingNotification>(m_noOutgoingNotifications);
            for (int i = 0; i < m_noOutgoingNotifications; i++) {
              ArrayList notifList = listOfNotif[i];
              String destinationAddress = (String) notifList.get(0); // destinationAddress
              String destinationType = (String) notifList.get(1);// destinationType
              String wfTaskID = (String) notifList.get(2); // wfTaskID
              Integer wfTaskVersion = (Integer) notifList.get(3); // wfTaskVersion
              String wfTaskAction = (String) notifList.get(4); // wfTaskAction
              Long timeStamp = (Long) notifList.get(5); // timestamp
              // The timestamp arrives as epoch milliseconds boxed in a Long and is unboxed into a
              // Date.
              Date dateTime = new Date(timeStamp.longValue()); // date

              String status = (String) notifList.get(6); // status
              Integer attemptedNo = (Integer) notifList.get(7); // attemptedNo- number of
                                                                // notification attempted for this
                                                                // destination
              String channelType = (String) notifList.get(8); // channelType
              String sourceType = (String) notifList.get(9); // sourceType
              String errorMessage = (String) notifList.get(10); // errorMessage
              String channelMessageID = (String) notifList.get(11); // channelMessageID
              String notificationID = (String) notifList.get(12);

              // The task ID becomes the source ID, and the raw status drives both the localized
              // status label and the errored flag.
              OutgoingNotification outgoingNotification = new OutgoingNotification();
              outgoingNotification.setNotificationID(notificationID);
              outgoingNotification.setSourceID(wfTaskID);
              outgoingNotification.setSourceType(sourceType);
              outgoingNotification.setChannel(getI18NChannel(channelType));
              outgoingNotification.setRecipient(destinationAddress);
              outgoingNotification.setStatus(getI18NStatus(status));
              outgoingNotification.setTimeStamp(dateTime);
              // Decided on the raw backend code before localization. Only an exact, case-sensitive
              // "ERROR" marks the row as errored, while the label lookup ignores case.
              outgoingNotification.setErrored(isOutgoingNotificationErrored(status));
              // A non-blank backend message is kept unchanged as the status reason. A blank one is
              // replaced by a status description: for example, status "retry" matches RETRY
              // case-insensitively and gets the TASK_ENGINE_NOTIFICATION_RETRY text, and any
              // status outside SENT, RETRY and SEND gets the not-found text.
              if ((errorMessage == null) || (errorMessage.trim().length() == 0)) {
                if (status.equalsIgnoreCase("SENT")) {
                  errorMessage =
                      ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_SENT_SUCCESSFULLY",
                          getLocale());
                } else if (status.equalsIgnoreCase("RETRY")) {
                  errorMessage =
                      ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_RETRY", getLocale());
                } else if (status.equalsIgnoreCase("SEND")) {
                  errorMessage =
                      ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_NEW", getLocale());
                } else {
                  errorMessage =
                      ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_DESC_NOT_FOUND",
                          getLocale());
                }
              }
              outgoingNotification.setStatusReason(errorMessage);
              m_outgoingNotif.add(outgoingNotification);
            }
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_OUTGOING_ERROR", getLocale());
      return;
    }
    // Reached only when no throwable occurred, including the cases where the engine or mailer
    // manager was missing and nothing was fetched.
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Follows the same flow as the outgoing fetch, but for responses received by the mailer. It also
   * reads the spam address map once per page and flags each row against it.
   */
  private void fetchIncomingNotifications(IncomingMailFilter filter, int startIndex, int endIndex,
      int pageSize) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          // Rows are positional lists again, with indexes 0 to 8 mapped to the fields read below.
          ArrayList[] listOfNotif =
              mailerManager.getNextResponse(filter.getID(), filter.getChannel(),
                  filter.getSender(), filter.getRecipient(), filter.getFromDate(),
                  filter.getToDate(), startIndex, endIndex);
          // Read once per page instead of once per row. It is used only by checkInSpamList.
          Map<String, String> spamList = mailerManager.getSpamAddresses();
          if (listOfNotif != null) {
            m_noIncomingNotifications = listOfNotif.length;
            m_incomingNotif = new ArrayList<IncomingNotification>(m_noIncomingNotifications);
            for (int i = 0; i < m_noIncomingNotifications; i++) {
              ArrayList notifList = listOfNotif[i];
              String channel = (String) notifList.get(0);
              String sender = (String) notifList.get(1);
              String recipient = (String) notifList.get(2);
              String channelMsgID = (String) notifList.get(3);
              Long receivedDate = (Long) notifList.get(4);
              // The received date arrives as epoch milliseconds and is unboxed into a Date.
              Date dateTime = new Date(receivedDate.longValue());
              String filterKey = (String) notifList.get(5);
              String filterReason = (String) notifList.get(6);
              String responseContent = (String) notifList.get(7);
              String responseID = (String) notifList.get(8);
              IncomingNotification incomingNotification = new IncomingNotification();
              incomingNotification.setMessageID(responseID);
              incomingNotification.setChannel(getI18NChannel(channel));
              incomingNotification.setSender(sender);
              incomingNotification.setRecipient(recipient);
              incomingNotification.setTimeStamp(dateTime);
              // The filter key is the raw backend status. A null key gets the not-found label and
              // an unflagged row, because the null check runs before
              // isIncomingNotificationErrored.
              incomingNotification.setStatus(getI18NStatusForIncoming(filterKey));
              incomingNotification.setErrored(
                  filterKey != null && isIncomingNotificationErrored(filterKey));
              // The order matters here. A blank reason first becomes the not-found text, and then
              // a ResponseProcessed key overrides whatever reason the backend sent, blank or not.
              if ((filterReason == null) || (filterReason.trim().length() == 0)) {
                filterReason =
                    ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_DESC_NOT_FOUND",
                        getLocale());
              }
              if ("ResponseProcessed".equalsIgnoreCase(filterKey)) {
                filterReason =
                    ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESPONSE_PROCESSED",
                        getLocale());
              }
              incomingNotification.setStatusReason(filterReason);
              // Blank content falls back to a description taken from the filter key. For example,
              // "EMailUnSolicited" gives the TASK_ENGINE_NOTIFICATION_UNSOLICITATED text.
              if ((responseContent == null) || (responseContent.trim().length() == 0)) {
                responseContent = getI18NStatusDescForIncoming(filterKey);
              }
              incomingNotification.setResponseContent(responseContent);
              // Compares the sender with the map fetched once for this page, so a spam mark made
              // later appears only on the next fetch.
              incomingNotification.setSpam(checkInSpamList(sender, spamList));
              m_incomingNotif.add(incomingNotification);
            }
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_INCOMING_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Reduces a display form written as Name <x> to the bare x, then looks up the key ".*" followed
   * by x. This is an exact key match on the map, not a pattern match. A null sender is never
   * reported as spam.
   */
  private boolean checkInSpamList(String mailId, Map<String, String> spamList) {
    if (mailId == null) {
      return false;
    }
    if ((mailId != null) && (mailId.contains("<"))) {
      mailId = mailId.substring(mailId.indexOf("<") + 1, mailId.indexOf(">"));
    }
    return (spamList.containsKey(".*" + mailId));
  }

  public int getNoOfOutgoingNotifications() {
    return m_noOutgoingNotifications;
  }

  /**
   * Returns true once after the outgoing model is built and then resets itself, so two calls in a
   * row give true and then false.
   */
  public boolean isNew() {
    boolean flag = this.isFresh;
    this.isFresh = false;
    return flag;
  }

  /**
   * The listener is bound only when the model is first built. Later calls with a different
   * listener get the existing model and its original handler.
   */
  public SCADataModel getOutgoingNotifications(OutgoingNotificationRangeChangeListener listener) {
    if (_outgoingNotifs == null) {
      _outgoingNotifs =
          new SCADataModel(new OutgoingNotificationFetchHandler(listener), OUTGOING_PAGE_SIZE);
      isFresh = true;
    }
    return _outgoingNotifs;
  }

  /**
   * Fills one page. It builds the filter from name/value maps and then shifts both indexes by one,
   * so a zero-based range 0..49 reaches the backend as 1..50. It returns whichever list the fetch
   * left in the field, which is empty when the locator, engine or manager is missing or the
   * backend returned null.
   */
  public List<OutgoingNotification> getOutgoingNotifications(List<Map> mailFilterCriteria,
      int startIndex, int endIndex, int pageSize) throws Exception {
    clearLocatorAccessObjects();
    // Reset before the fetch, so a request that returns nothing does not hand back the previous
    // page.
    m_outgoingNotif = new ArrayList<OutgoingNotification>();
    OutgoingMailFilter filter = new OutgoingMailFilter();
    fillOutgoingMailFilterCriteria(filter, mailFilterCriteria);
    fetchOutgoingNotifications(filter, startIndex + 1, endIndex + 1, pageSize);
    return m_outgoingNotif;
  }

  /**
   * Built lazily like the outgoing model, but without setting isFresh.
   */
  public SCADataModel getIncomingNotifications(IncomingNotificationRangeChangeListener listener) {
    if (_incomingNotifs == null) {
      _incomingNotifs =
          new SCADataModel(new IncomingNotificationFetchHandler(listener), INCOMING_PAGE_SIZE);
    }
    return _incomingNotifs;
  }

  /**
   * Uses the same one-based shift as the outgoing page, so zero-based 50..99 is sent as 51..100.
   */
  public List<IncomingNotification> getIncomingNotifications(List<Map> mailFilterCriteria,
      int startIndex, int endIndex, int pageSize) throws Exception {
    clearLocatorAccessObjects();
    m_incomingNotif = new ArrayList<IncomingNotification>();
    IncomingMailFilter filter = new IncomingMailFilter();
    fillIncomingMailFilterCriteria(filter, mailFilterCriteria);
    fetchIncomingNotifications(filter, startIndex + 1, endIndex + 1, pageSize);
    return m_incomingNotif;
  }

  public int getNoOfIncomingNotifications() {
    return m_noIncomingNotifications;
  }

  /**
   * Returns the backend's response text on success, null when the locator, engine or manager is
   * missing, and the localized error text after a throwable. Only the last case sets the flag, to
   * EXCEPTION; on success the flag stays NONE.
   */
  public String sendTestNotification(String toAddress, String channel, String subject,
      String content) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return null;
    }
    String response = null;
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in sendTestNotification) is = "
          + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          response =
              mailerManager.sendTestNotification(toAddress,
                  convertChannelToBackendStyle(channel),
                  subject,
                  content);
        }
      }
      return response;
    } catch (Throwable th) {
      th.printStackTrace();
      this.m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_TEST_ERROR", getLocale());
      return m_locatorAccessExceptionString;
    }
  }

  /**
   * Each entry is read as follows. Index 0 is the address, which is checked against bad addresses
   * and passed first. Index 1 is a localized status that is converted to a backend code. Index 3
   * goes into the second argument and index 2 into the third. The method returns the response of
   * the last redirect call, or null when nothing was sent.
   */
  public String resendNotification(List<String[]> resendNotificationList) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return null;
    }
    String response = null;
    List<String> bad = null;
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out
          .println("The workflow service Engine (in resendNotification) is = " + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        // A null or empty list skips all work, and the method then ends in SUCCESS.
        if ((mailerManager != null) && (resendNotificationList != null)
            && (resendNotificationList.size() > 0)) {
          bad = new ArrayList<String>();
          for (String[] notif : resendNotificationList) {
            // A skipped address is collected only once, because isBadAddress also returns true for
            // an address it has already collected.
            if (isBadAddress(notif[0], bad)) {
              continue;
            }
            String status = convertStatusToBackendStyle(notif[1]);
            response =
                mailerManager.redirectMailerNotifications(notif[0], notif[3], notif[2], status,
                    null, null);
            System.out.println("The response to resendNotification = " + response);
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      this.m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_RESEND_ERROR", getLocale());
      return m_locatorAccessExceptionString;
    }
    // Any skipped address turns the result into WARNING, with the message followed by a newline
    // and a comma-separated list: skipping a and b gives "a,b" on that line. The last redirect
    // response is still returned.
    if ((bad != null) && (bad.size() > 0)) {
      m_locatorAccessFlag = LocatorAccess.WARNING;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_ADDRESS_MARKED_AS_BAD_ERROR",
              getLocale()) + "\n";
      for (int i = 0; i < bad.size(); i++) {
        m_locatorAccessExceptionString += bad.get(i);
        if ((i + 1) < bad.size()) {
          m_locatorAccessExceptionString += ",";
        }
      }
    } else {
      m_locatorAccessFlag = LocatorAccess.SUCCESS;
      m_locatorAccessExceptionString = null;
    }
    return response;
  }

  /**
   * Checks the addresses already collected first, then the cached list from getBadAddresses,
   * adding a new match so it is reported once. getBadAddresses resets the access flag and may load
   * from the backend on first use; resendNotification sets the final flag after its loop, which
   * overrides this.
   */
  private boolean isBadAddress(String address, List<String> badToBeSentList) {
    if (badToBeSentList.contains(address)) {
      return true;
    }
    // Matching is by exact, case-sensitive string equality on the address part of each entry. The
    // channel part is ignored.
    List<String[]> badAddressList = getBadAddresses();
    if ((badAddressList != null) && (badAddressList.size() > 0)) {
      for (String[] addressArray : badAddressList) {
        String badAddress = addressArray[0];
        if (address.equals(badAddress)) {
          badToBeSentList.add(address);
          return true;
        }
      }
      return false;
    }
    return false;
  }

  /**
   * Returns the cached labels when they are non-empty; otherwise it asks the backend and caches
   * the result. The flag stays NONE on success. A throwable sets EXCEPTION and returns null. A
   * missing engine or manager returns whatever is cached, which may be null or empty.
   */
  public String[] getSupportedChannels() {
    clearLocatorAccessObjects();
    if ((m_supportedChannels == null) || (m_supportedChannels.length <= 0)) {
      if (getLocator() == null) {
        System.out.println("The mailer mgmt. locator is null!!");
        return null;
      }
      try {
        ServiceEngine serviceEngine =
            getLocator().getServiceEngine("workflow");
        System.out
            .println("The workflow service Engine (in getSupportedChannels) is = " + serviceEngine);
        if (serviceEngine != null) {
          HWFTaskMailerManager mailerManager =
              ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
          if (mailerManager != null) {
            String[] supportedChannels = mailerManager.getSupportedChannels();
            System.out.println("The response to getSupportedChannels = " + supportedChannels);
            int size = supportedChannels.length;
            m_supportedChannels = new String[size];
            for (int i = 0; i < size; i++) {
              m_supportedChannels[i] = getI18NChannel(supportedChannels[i]);
            }
          }
        }
      } catch (Throwable th) {
        th.printStackTrace();
        this.m_locatorAccessFlag = LocatorAccess.EXCEPTION;
        m_locatorAccessExceptionString =
            ResourceUtils.getInfraMessage("TASK_ENGINE_LA_CHANNELS_ERROR", getLocale());
        return null;
      }
    }
    return m_supportedChannels;
  }

  /**
   * Builds the six labels from resources without the backend, so it still works when the locator
   * is null. The order is email, voice, SMS, fax, pager and IM.
   */
  public String[] getSupportedChannelsLocally() {
    String[] channels =
        {ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", getLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", getLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", getLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", getLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", getLocale()),
            ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", getLocale())};
    return channels;
  }

  /**
   * Strips each display name so that only the bracketed address is marked, then reads the spam map
   * back only to print it. Addresses are sent one by one, so a throwable partway leaves the
   * earlier ones marked.
   */
  public void markAsSpam(List<String> selectedAddresses) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    System.out.println("in markAsSpam selectedAddresses = " + selectedAddresses);
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in markAsSpam) is = " + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          for (String address : selectedAddresses) {
            // An address without "<" is passed on as it is, and so is a null entry.
            if ((address != null) && (address.contains("<"))) {
              address = address.substring(address.indexOf("<") + 1, address.indexOf(">"));
            }
            System.out.println("In markAsSpam, the address to be spammed is = " + address);
            mailerManager.markAsSpam(address);
          }
          Map<String, String> spamList = mailerManager.getSpamAddresses();
          System.out.println("Spam list = " + spamList);
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_SPAM_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * The reverse of markAsSpam. It applies the same address reduction and the same one-by-one
   * calls, so a failure partway leaves the earlier addresses unmarked.
   */
  public void unmarkSpamAddress(List<String> selectedAddresses) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in unmarkSpamAddress) is = "
          + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          for (String address : selectedAddresses) {
            if ((address != null) && (address.contains("<"))) {
              address = address.substring(address.indexOf("<") + 1, address.indexOf(">"));
            }
            System.out.println("In unmarkSpamAddress, the address to be unspammed is = " + address);
            mailerManager.unMarkAsSpam(address);
          }
          Map<String, String> spamList = mailerManager.getSpamAddresses();
          System.out.println("Spam list = " + spamList);
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_UNSPAM_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Deletes one notification per backend call. The localized channel and status stored in each
   * notification are mapped back to backend codes, and a label that matches no resource passes
   * through unchanged. A throwable stops the loop, and notifications deleted before it stay
   * deleted.
   */
  public void deleteOutgoingMailerNotifications(List<OutgoingNotification> notifications) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in deleteOutgoingMailerNotifications) is = "
          + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          for (OutgoingNotification notification : notifications) {
            mailerManager.deleteMailerNotifications(notification.getNotificationID(),
                convertChannelToBackendStyle(notification.getChannel()),
                convertStatusToBackendStyle(notification.getStatus()), null, null);
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_DELETE_OUTGOING_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Purges all outgoing notification data in a single backend call under the "NOTIFICATION_MSGS"
   * key. The cached outgoing data model stays in place until clearOutgoingNotifications is called.
   */
  public void deleteAllOutgoingMailerNotifications() {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out
          .println("The workflow service Engine (in deleteAllOutgoingMailerNotifications) is = "
              + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          mailerManager.purgeRuntimeData("NOTIFICATION_MSGS");
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_DELETE_OUTGOING_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Each response is identified only by its message ID and its channel mapped back to a backend
   * code. The other four arguments are passed as null.
   */
  public void deleteIncomingMailerNotifications(List<IncomingNotification> notifications) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out
          .println("The workflow service Engine (in deleteIncomingMailerNotifications) is = "
              + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          for (IncomingNotification notification : notifications) {
            mailerManager.deleteResponse(notification.getMessageID(),
                convertChannelToBackendStyle(notification.getChannel()),
                null,
                null,
                null,
                null);
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_DELETE_INCOMING_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Purges all incoming response data in a single call under the "RESPONSE_MSGS" key. The cached
   * incoming model is left as it is.
   */
  public void deleteAllIncomingMailerNotifications() {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out
          .println("The workflow service Engine (in deleteAllIncomingMailerNotifications) is = "
              + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          mailerManager.purgeRuntimeData("RESPONSE_MSGS");
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_DELETE_INCOMING_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Holds the criteria that fetchOutgoingNotifications passes to the backend. Fields that
   * fillOutgoingMailFilterCriteria does not set stay null, and as an inner class each instance is
   * tied to this model.
   */
  public class OutgoingMailFilter {
    String notificationID;

    String channel;

    String status;

    String recipient;

    Date from;

    Date to;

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
   * A cached list is returned right after the flag reset, so a cache hit leaves the flag at NONE.
   * The same list object is returned each time, and clearBadAddressList empties it in place. A
   * null locator or a throwable returns an immutable empty list that is not cached.
   */
  public List<String[]> getBadAddresses() {
    clearLocatorAccessObjects();
    if (m_badAddressList != null) {
      return m_badAddressList;
    }
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return Collections.emptyList();
    }
    // The list is assigned before the fetch. After a throwable it is dropped, so the next call
    // tries the backend again.
    m_badAddressList = new ArrayList<String[]>();
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in getBadAddresses) is = " + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          Map<String, String> addressMap = mailerManager.getBadAddresses();
          // Keys are addresses and values are backend channel codes. The list follows the
          // iteration order of the map's key set.
          if (!addressMap.isEmpty()) {
            Iterator iterator = addressMap.keySet().iterator();
            while (iterator.hasNext()) {
              String address = (String) iterator.next();
              String channel = addressMap.get(address);
              channel = getI18NChannel(channel);
              m_badAddressList.add(new String[] {address, channel});
            }
          }
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_BAD_ADDRESS_ERROR", getLocale());
      m_badAddressList = null;
      return Collections.emptyList();
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
    return m_badAddressList;
  }

  /**
   * Converts the UI channel label back to a backend code before the reset. The cached
   * m_badAddressList is not refreshed here, so it shows the address until clearBadAddressList is
   * called.
   */
  public void resetBadAddress(String channel, String address) {
    clearLocatorAccessObjects();
    if (getLocator() == null) {
      System.out.println("The mailer mgmt. locator is null!!");
      return;
    }
    try {
      ServiceEngine serviceEngine =
          getLocator().getServiceEngine("workflow");
      System.out.println("The workflow service Engine (in resetBadAddress) is = " + serviceEngine);
      if (serviceEngine != null) {
        HWFTaskMailerManager mailerManager =
            ((WorkflowServiceEngine) serviceEngine).getHWFTaskMailerManager();
        if (mailerManager != null) {
          channel = convertChannelToBackendStyle(channel);
          mailerManager.resetBadAddress(channel, address);
        }
      }
    } catch (Throwable th) {
      th.printStackTrace();
      m_locatorAccessFlag = LocatorAccess.EXCEPTION;
      m_locatorAccessExceptionString =
          ResourceUtils.getInfraMessage("TASK_ENGINE_LA_REMOVE_BAD_ERROR", getLocale());
      return;
    }
    m_locatorAccessFlag = LocatorAccess.SUCCESS;
    m_locatorAccessExceptionString = null;
  }

  /**
   * Maps a backend filter key, ignoring case, to its short status label. A blank key gives the
   * not-found label and an unknown key gives an empty string; "responseprocessed", for example,
   * yields the ResponseProcessed label.
   */
  private String getI18NStatusForIncoming(String status) {
    String i18nStatus = "";
    if ((status == null) || (status.trim().length() == 0)) {
      i18nStatus =
          ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", getLocale());
    } else {
      if (status.equalsIgnoreCase("EMailRepliedNotification")) {
        i18nStatus =
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_REPLIED_NOTIFICATION", getLocale());
      } else if (status.equalsIgnoreCase("EMailUnSolicited")) {
        i18nStatus =
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_UNSOLICITED_EMAIL", getLocale());
      } else if (status.equalsIgnoreCase("EMailUnknownContent")) {
        i18nStatus =
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_UNKNOWN_CONTENT", getLocale());
      } else if (status.equalsIgnoreCase("ResponseNotProcessed")) {
        i18nStatus =
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESPONSE_NOT_PROCESSED", getLocale());
      } else if (status.equalsIgnoreCase("ResponseProcessed")) {
        i18nStatus =
            ResourceUtils.getInfraMessage("TASK_ENGINE_MAILER_RESPONSE_PROCESSED", getLocale());
      }
    }
    return i18nStatus;
  }

  /**
   * Maps the backend code SEND to the NEW label, which convertStatusToBackendStyle turns back into
   * "SEND". Blank input gives the not-found label and unknown codes give an empty string.
   */
  private String getI18NStatus(String status) {
    if ((status == null) || (status.trim().length() == 0)) {
      return ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", getLocale());
    }
    String i18nStatus = "";
    if (status.equalsIgnoreCase("SENT")) {
      i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_SENT", getLocale());
    } else if (status.equalsIgnoreCase("ERROR")) {
      i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_ERROR", getLocale());
    } else if (status.equalsIgnoreCase("RETRY")) {
      i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_RETRY", getLocale());
    } else if (status.equalsIgnoreCase("SEND")) {
      i18nStatus = ResourceUtils.getInfraMessage("TASK_ENGINE_STATUS_NEW", getLocale());
    }
    return i18nStatus;
  }

  /**
   * Blank or unknown codes give an empty string. "one way pager" is the only multi-word code.
   * convertChannelToBackendStyle maps labels in the opposite direction.
   */
  public String getI18NChannel(String channel) {
    if ((channel == null) || (channel.trim().length() == 0)) {
      return "";
    }
    String channelLabel = "";
    if (channel.equalsIgnoreCase("email")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_EMAIL", getLocale());
    } else if (channel.equalsIgnoreCase("voice")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_VOICE", getLocale());
    } else if (channel.equalsIgnoreCase("sms")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_SMS", getLocale());
    } else if (channel.equalsIgnoreCase("fax")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_FAX", getLocale());
    } else if (channel.equalsIgnoreCase("one way pager")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_PAGER", getLocale());
    } else if (channel.equalsIgnoreCase("im")) {
      channelLabel = ResourceUtils.getInfraMessage("TASK_ENGINE_CHANNEL_IM", getLocale());
    }
    return channelLabel;
  }

  /**
   * Gives a longer description for the same keys as getI18NStatusForIncoming. It is used when a
   * response arrives with blank content.
   */
  private String getI18NStatusDescForIncoming(String status) {
    String message = "";
    if ((status == null) || (status.trim().length() == 0)) {
      message =
          ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND", getLocale());
    } else {
      if (status.equalsIgnoreCase("EMailRepliedNotification")) {
        message = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_REPLIED", getLocale());
      } else if (status.equalsIgnoreCase("EMailUnSolicited")) {
        message =
            ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_UNSOLICITATED", getLocale());
      } else if (status.equalsIgnoreCase("EMailUnknownContent")) {
        message = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_UNKNOWN", getLocale());
      } else if (status.equalsIgnoreCase("ResponseNotProcessed")) {
        message =
            ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_NOT_PROCESSED", getLocale());
      } else if (status.equalsIgnoreCase("ResponseProcessed")) {
        message = ResourceUtils.getInfraMessage("TASK_ENGINE_NOTIFICATION_PROCESSED", getLocale());
      }
    }
    return message;
  }

  /**
   * An exact, case-sensitive match, unlike the case-insensitive label lookup, so "error" is
   * labelled but not flagged.
   */
  public boolean isOutgoingNotificationErrored(String status) {
    return (status.equals("ERROR"));
  }

  /**
   * Four of the five known keys count as errored. ResponseProcessed and any unknown key do not.
   */
  public boolean isIncomingNotificationErrored(String status) {
    return (status.equals("EMailUnSolicited") || status.equals("EMailUnknownContent")
        || status.equals("ResponseNotProcessed") || status.equals("EMailRepliedNotification"));
  }

  /**
   * The incoming counterpart of OutgoingMailFilter. It has sender criteria and no status, and its
   * package-private constructor keeps creation within this package.
   */
  public class IncomingMailFilter {
    String id;

    String channel;

    String sender;

    String recipient;

    Date from;

    Date to;

    int rowFrom;

    int rowTo;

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

  /**
   * Each criterion is a map with "name" and "value" entries. Null values are skipped, known names
   * set the matching field, and unknown names are ignored. Date values must already be Date
   * objects. A failing criterion ends the loop through the catch, so later criteria are not
   * applied, while fields set before it stay set.
   */
  private void fillOutgoingMailFilterCriteria(OutgoingMailFilter filter,
      List<Map> mailFilterCriteria) {
    System.out.println(">>>>>>>>>>> TaskEngineHelper.fillOutgoingMailFilterCriteria()...");
    try {
      for (Map map : mailFilterCriteria) {
        String name = (String) map.get("name");
        Object value = map.get("value");
        System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
        if (value != null) {
          if (name.equals("channel")) {
            String channel = value.toString();
            // The all-channels label becomes null here, so the filter is left without a channel.
            filter.setChannel(convertChannelToBackendStyle(channel));
          } else if (name.equals("recipient")) {
            filter.setRecipient(value.toString());
          } else if (name.equals("status")) {
            String status = value.toString();

            // A localized status label becomes its backend code. For example, the NEW label
            // becomes "SEND", and the all label becomes null.
            filter.setStatus(convertStatusToBackendStyle(status));
          } else if (name.equals("date_to")) {
            filter.setToDate((Date) value);
          } else if (name.equals("date_from")) {
            filter.setFromDate((Date) value);
          }
        }
      }
    } catch (Exception x) {
      x.printStackTrace(System.out);
    }
  }

  /**
   * Works like the outgoing variant but understands "sender" and not "status", so a status
   * criterion is ignored.
   */
  private void fillIncomingMailFilterCriteria(IncomingMailFilter filter,
      List<Map> mailFilterCriteria) {
    System.out.println(">>>>>>>>>>> MailerModel.fillIncomingMailFilterCriteria()...");
    try {
      for (Map map : mailFilterCriteria) {
        String name = (String) map.get("name");
        Object value = map.get("value");
        System.out.println(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
        if (value != null) {
          if (name.equals("channel")) {
            String channel = value.toString();
            filter.setChannel(convertChannelToBackendStyle(channel));
          } else if (name.equals("sender")) {
            filter.setSender(value.toString());
          } else if (name.equals("recipient")) {
            filter.setRecipient(value.toString());
          } else if (name.equals("date_to")) {
            filter.setToDate((Date) value);
          } else if (name.equals("date_from")) {
            filter.setFromDate((Date) value);
          }
        }
      }
    } catch (Exception x) {
      x.printStackTrace(System.out);
    }
  }

  /**
   * Compares the input exactly against the current locale's application labels. Blank input and
   * the all label both give null, and an unmatched value such as a raw backend code passes through
   * unchanged.
   */
  private String convertStatusToBackendStyle(String status) {
    String convertedStatus = null;
    if ((status == null) || (status.trim().length() <= 0)) {
      return convertedStatus;
    }
    if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_NEW", getLocale()))) {
      convertedStatus = "SEND";
    } else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_SENT", getLocale()))) {
      convertedStatus = "SENT";
    } else if (status
        .equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_ERROR", getLocale()))) {
      convertedStatus = "ERROR";
    } else if (status
        .equals(ResourceUtils.getAppMessage("TASK_ENGINE_STATUS_RETRY", getLocale()))) {
      convertedStatus = "RETRY";
    } else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_ALL", getLocale()))) {
      convertedStatus = null;
    } else {
      convertedStatus = status;
    }
    return convertedStatus;
  }

  /**
   * Blank input and the not-found label both give an empty string, unlike the outgoing variant,
   * which gives null. Unmatched values pass through.
   */
  private String convertIncomingStatusToBackendStyle(String status) {
    String convertedStatus = "";
    if ((status == null) || (status.trim().length() <= 0)) {
      return convertedStatus;
    }
    if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_NOTIFICATION_STATUS_NOT_FOUND",
        getLocale()))) {
      convertedStatus = "";
    } else if (status.equals(ResourceUtils.getAppMessage(
        "TASK_ENGINE_MAILER_REPLIED_NOTIFICATION", getLocale()))) {
      convertedStatus = "EMailRepliedNotification";
    } else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_UNSOLICITED_EMAIL",
        getLocale()))) {
      convertedStatus = "EMailUnSolicited";
    } else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_UNKNOWN_CONTENT",
        getLocale()))) {
      convertedStatus = "EMailUnknownContent";
    } else if (status.equals(ResourceUtils.getAppMessage(
        "TASK_ENGINE_MAILER_RESPONSE_NOT_PROCESSED", getLocale()))) {
      convertedStatus = "ResponseNotProcessed";
    } else if (status.equals(ResourceUtils.getAppMessage("TASK_ENGINE_MAILER_RESPONSE_PROCESSED",
        getLocale()))) {
      convertedStatus = "ResponseProcessed";
    } else {
      convertedStatus = status;
    }
    return convertedStatus;
  }

  /**
   * Blank input gives an empty string while the all label gives null, so a filter can receive
   * either. Unmatched labels pass through unchanged.
   */
  private String convertChannelToBackendStyle(String channel) {
    String convertedChannel = "";
    if ((channel == null) || (channel.trim().length() <= 0)) {
      return convertedChannel;
    }
    if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_EMAIL", getLocale()))) {
      convertedChannel = "email";
    } else if (channel
        .equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_VOICE", getLocale()))) {
      convertedChannel = "voice";
    } else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_SMS", getLocale()))) {
      convertedChannel = "sms";
    } else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_FAX", getLocale()))) {
      convertedChannel = "fax";
    } else if (channel
        .equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_PAGER", getLocale()))) {
      convertedChannel = "one way pager";
    } else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_CHANNEL_IM", getLocale()))) {
      convertedChannel = "im";
    } else if (channel.equals(ResourceUtils.getAppMessage("TASK_ENGINE_ALL", getLocale()))) {
      convertedChannel = null;
    } else {
      convertedChannel = channel;
    }
    return convertedChannel;
  }

  /**
   * Leaves m_supportedChannels, the row counts and the access flag untouched.
   */
  public void clear() {
    clearOutgoingNotifications();
    clearIncomingNotifications();
    clearBadAddressList();
  }

  /**
   * The next getOutgoingNotifications call with a listener builds a new model and sets isFresh
   * again.
   */
  public void clearOutgoingNotifications() {
    _outgoingNotifs = null;
  }

  public void clearIncomingNotifications() {
    _incomingNotifs = null;
  }

  /**
   * Empties the old list in place before dropping it, so a caller still holding the list returned
   * by getBadAddresses sees it empty.
   */
  public void clearBadAddressList() {
    if (m_badAddressList != null) {
      m_badAddressList.clear();
    }
    m_badAddressList = null;
  }

  /**
   * Called first by each method that reaches the backend, so the flag and message describe only
   * the latest call.
   */
  public void clearLocatorAccessObjects() {
    this.m_locatorAccessFlag = LocatorAccess.NONE;
    this.m_locatorAccessExceptionString = null;
  }
}
