/*
 * Holds the WebCenter application settings that an admin screen edits: the SOA connection,
 * worklist and notification connection names, the RSS proxy, the notification sender and the
 * search crawler tuning. initializeData reads each group from its ADF configuration child MBean
 * over getMasConn(), and the UI then changes the fields through the getters and setters.
 * applyGlobalSettings writes the groups back in a fixed order, and each group ends with its own
 * validateAndSaveConfig call on the ADF config MBean. The crawl interval is held as a count of
 * whole hours and is converted to and from an ISO 8601 duration on the MBean. Bookmark links come
 * from a properties file whose path is given by a system property.
 */
package oracle.sysman.emai.model.workplace;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class WCSpacesAppConfigModel extends EMASObject {
    private static final Logger s_log = Logger.getLogger(WCSpacesAppConfigModel.class, WorkplaceMsg.class.getName());
    public static final String BEAN_NAME = "viewScope.emai_model_workplace_spacesappconfigmodel";
    /**
     * Each *_MBEAN and *_OBJ pair below is passed together to WorkplaceJMXUtil to find or create
     * one ADF config child MBean for the current target.
     */
    private static final String WP_CONFIG_MBEAN =
        "oracle.adf.mbean.share.config.runtime.webcenter.spaces.WebcenterSpacesAppConfigType";
    private static final String WP_CONFIG_OBJ = "WebcenterSpacesAppConfiguration";
    private static final String SEARCH_CRAWLER_CONFIG_MBEAN =
        "oracle.adf.mbean.share.config.runtime.webcenter.search.AdfSearchConfig";
    private static final String SEARCH_CRAWLER_CONFIG_OBJ = "SearchConfiguration";
    private static final String RSS_CONFIG_MBEAN = "oracle.adf.mbean.share.config.runtime.webcenter.rss";
    private static final String RSS_CONFIG_OBJ = "WebCenterRSSConfig";
    private static final String NOTIFICATION_CONFIG_MBEAN =
        "oracle.adf.mbean.share.config.runtime.webcenter.notification";
    private static final String NOTIFICATION_CONFIG_OBJ = "NotificationConfiguration";
    /**
     * Holds the same text as ORACLE_WEBCENTER_TYPE. isWebCenterSpaces uses this constant and
     * applyGlobalSettings uses the other one, so both must be changed together.
     */
    private static final String WEBCENTER_TARGET_TYPE = "oracle_webcenter";

    private static final String MBEAN_SOACONNECTION_PROP = "SoaConfigConnectionName";
    /**
     * Read from the app config MBean and trimmed by initializeData, then written back unchanged by
     * updateMBean. It stays null if neither a read nor a setter supplies a value.
     */
    private String mSoaConnectionName;
    /**
     * Filled by getWorklistConnectionList. After initializeData it is never null: it is a copied
     * ArrayList or the immutable Collections.emptyList().
     */
    private List<String> mConnectionNames;
    /**
     * Rebuilt by every call to getNotificationConnectionNames, so a value passed to the setter
     * lasts only until the next read.
     */
    private List<String> mNotificationConnectionNames;
    private static final String WORKLIST_CONFIG_CHILD_MBEAN =
        "oracle.adf.mbean.share.config.runtime.webcenter.worklist.AdfWorklistConfig";
    private static final String WORKLIST_CONFIG_CHILD_OBJ = "WorklistConfiguration";
    /**
     * Read as a String[] both for the worklist list and for BPEL notification connections.
     */
    private static final String WORKLIST_CONNECTION_ATTR = "ConnectionNames";


    /**
     * Passed as the single String argument to the getConnectionNames operation when the
     * notification type is MAIL.
     */
    private static final String MAIL_CONFIG_CHILD_OBJ = "MailConnectionProvider";

    public WCSpacesAppConfigModel() {
    }

    /**
     * These four attribute names live on the search config MBean. The three flags are Booleans,
     * and FullCrawlInterval holds an ISO 8601 duration string, not a plain number.
     */
    private static final String MBEAN_SEARCHCRAWLER_SPACES_PROP = "WcServicesCrawlEnabled";
    private static final String MBEAN_SEARCHCRAWLER_DISCUSSION_PROP = "WcDiscussionsCrawlEnabled";
    private static final String MBEAN_SEARCHCRAWLER_CONTENT_PROP = "WcUcmCrawlEnabled";
    private static final String MBEAN_SEARCHCRAWLER_INTERVAL_PROP = "FullCrawlInterval";

    /**
     * More attributes on the same search MBean. initializeData casts the two timeouts to Long and
     * the four counts to Integer, so the field types must stay long and int for autoboxing on
     * write to match.
     */
    private static final String ADFCONFIG_PROP_SESDATAGRP = "SesDataGroup";
    private static final String ADFCONFIG_PROP_EXECTO = "ExecutionTimeoutMs";
    private static final String ADFCONFIG_PROP_EXECPREPTO = "ExecutorPreparationTimeoutMs";
    private static final String ADFCONFIG_PROP_NUMSAVEDSRCH = "NumSavedSearches";
    private static final String ADFCONFIG_PROP_SIMPLE_SEARCH_RESULT_ROWS = "SimpleSearchResultsNumRows";
    private static final String ADFCONFIG_PROP_SEARCH_RESULT_ROWS = "SearchResultsNumRows";
    private static final String ADFCONFIG_PROP_GLB_SEARCH_RESULT_ROWS = "GlobalSearchResultsNumRows";

    private static final String ORACLE_WEBCENTER_TYPE = "oracle_webcenter";

    /**
     * The RSS proxy host and port are both read and written as Strings, so the port is never
     * parsed here.
     */
    private static final String ADFCONFIG_PROP_RSSPROXYHOST = "ProxyHost";
    private static final String ADFCONFIG_PROP_RSSPROXYPORT = "ProxyPort";

    /**
     * Attribute names on the notification config MBean. They are written one by one in
     * updateNotification and read back in the same set in initializeData.
     */
    private static final String ADFCONFIG_PROP_NOTIFICATION_NAME = "ConnectionName";
    private static final String ADFCONFIG_PROP_NOTIFICATION_TYPE = "ConnectionType";
    private static final String ADFCONFIG_PROP_NOTIFICATION_EMAIL = "SenderEmailAddress";
    private static final String ADFCONFIG_PROP_NOTIFICATION_IM = "SenderIMAddress";
    private static final String ADFCONFIG_PROP_NOTIFICATION_SMS = "SenderSMSAddress";

    /**
     * Each step below writes its attributes and calls validateAndSaveConfig on its own, so the
     * groups written before a failing step have already been saved.
     */
    public void applyGlobalSettings() {
        //for WebCenter Spaces save the SOA connection on the app config MBean
        if (getTargetType().equals(ORACLE_WEBCENTER_TYPE)) {
            updateMBean();
        }
        updateRssProxy();
        updateSearchCrawlerSettings();
        updateNotification();
    }

    /**
     * Writes the SOA connection name to the app config MBean and creates that MBean first if it
     * does not exist. createWCAppConfigMBean saves on its own, so a newly created MBean is saved
     * twice, once empty and once with the attribute set.
     */
    private void updateMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            ObjectName wcAppConfigOName = getWCAppConfigMBean();
            if (wcAppConfigOName == null) {
                wcAppConfigOName = createWCAppConfigMBean();
            }
            // A null name here means both the lookup and the creation failed, and the failure has
            // already gone to handleMBeanException, so nothing is written or saved.
            if (wcAppConfigOName != null) {
                mbsc.setAttribute(wcAppConfigOName, new Attribute(MBEAN_SOACONNECTION_PROP, mSoaConnectionName));
                ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                             WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                      getTargetName(),
                                                                                                      getTargetType()));
            }
        } catch (Exception e) {
            // Only this update path logs a severe message before handing the exception on. The
            // other update methods only call handleMBeanException.
            s_log.severe("EM-02011", new Object[] { "WCSpacesAppConfigModel", "applyGlobalSettings" }, e);
            WorkplaceJMXUtil.handleMBeanException(e);
        }
    }

    /**
     * No RSS MBean is created when it is absent. validateAndSaveConfig still runs in that case,
     * because it sits outside the null check.
     */
    private void updateRssProxy() {
        MBeanServerConnection mbsc = getMasConn();
        ObjectName rssProxyConfigOName = getRssProxyConfigMBean();
        try {
            if (rssProxyConfigOName != null) {
                mbsc.setAttribute(rssProxyConfigOName, new Attribute(ADFCONFIG_PROP_RSSPROXYHOST, mProxyHost));
                mbsc.setAttribute(rssProxyConfigOName, new Attribute(ADFCONFIG_PROP_RSSPROXYPORT, mProxyPort));
            }
            ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                         WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                  getTargetName(),
                                                                                                  getTargetType()));
        } catch (Exception ex) {
            WorkplaceJMXUtil.handleMBeanException(ex);
        }
    }

    /**
     * Writes all five notification fields as they currently stand, including nulls, so fields that
     * initializeData never filled are written as null.
     */
    private void updateNotification() {
        MBeanServerConnection mbsc = getMasConn();
        ObjectName notificationObjName = getNotificationConnectionMBean();
        try {
            if (notificationObjName != null) {
                mbsc.setAttribute(notificationObjName, new Attribute(ADFCONFIG_PROP_NOTIFICATION_TYPE, mNotificationType));
                mbsc.setAttribute(notificationObjName, new Attribute(ADFCONFIG_PROP_NOTIFICATION_NAME, mNotificationName));
                mbsc.setAttribute(notificationObjName, new Attribute(ADFCONFIG_PROP_NOTIFICATION_EMAIL, mNotificationMail));
                mbsc.setAttribute(notificationObjName, new Attribute(ADFCONFIG_PROP_NOTIFICATION_IM, mNotificationIm));
                mbsc.setAttribute(notificationObjName, new Attribute(ADFCONFIG_PROP_NOTIFICATION_SMS, mNotificationSms));
            }
            ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                         WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                  getTargetName(),
                                                                                                  getTargetType()));
        } catch (Exception ex) {
            WorkplaceJMXUtil.handleMBeanException(ex);
        }
    }

    /**
     * Creates the search config MBean when it is missing, then writes every search field. Unlike
     * updateRssProxy, the save runs only when an MBean name is available.
     */
    private void updateSearchCrawlerSettings() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            ObjectName searchCrawlerConfigOName = getSearchCrawlerConfigMBean();
            if (searchCrawlerConfigOName == null) {
                searchCrawlerConfigOName = createSearchCrawlerConfigMBean();
            }
            if (searchCrawlerConfigOName != null) {
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(MBEAN_SEARCHCRAWLER_SPACES_PROP, mSpacesCrawlerEnabled));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(MBEAN_SEARCHCRAWLER_DISCUSSION_PROP, mDiscussionCrawlerEnabled));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(MBEAN_SEARCHCRAWLER_CONTENT_PROP, mContentCrawlerEnabled));
                mbsc.setAttribute(searchCrawlerConfigOName, new Attribute(ADFCONFIG_PROP_SESDATAGRP, mSesDataGroup));
                mbsc.setAttribute(searchCrawlerConfigOName, new Attribute(ADFCONFIG_PROP_EXECTO, mExecutionTimeoutMs));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(ADFCONFIG_PROP_EXECPREPTO, mExecutorPreparationTimeoutMs));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(ADFCONFIG_PROP_NUMSAVEDSRCH, mNumSavedSearches));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(ADFCONFIG_PROP_SIMPLE_SEARCH_RESULT_ROWS, mSimpleSearchResultsNumRows));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(ADFCONFIG_PROP_SEARCH_RESULT_ROWS, mSearchResultsNumRows));
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(ADFCONFIG_PROP_GLB_SEARCH_RESULT_ROWS, mGlobalSearchResultsNumRows));

                // FullCrawlInterval is saved as an ISO 8601 duration of whole hours
                String spacesInterval = null;
                // mSpacesCrawlerInterval is placed between "PT" and "H" as given, so "168" becomes
                // "PT168H". A null or empty interval writes a null FullCrawlInterval.
                if (mSpacesCrawlerInterval != null && !mSpacesCrawlerInterval.isEmpty()) {
                    spacesInterval = "PT" + mSpacesCrawlerInterval + "H";
                }
                mbsc.setAttribute(searchCrawlerConfigOName,
                                  new Attribute(MBEAN_SEARCHCRAWLER_INTERVAL_PROP, spacesInterval));

                ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                             WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                      getTargetName(),
                                                                                                      getTargetType()));
            }
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
    }

    /**
     * Returns at once when there is no MBean connection and leaves every field at its initializer
     * default.
     */
    @Override
    public void initializeData() {
        MBeanServerConnection mbsc = getMasConn();
        if (mbsc == null)
            return;
        try {
            ObjectName wcAppConfigOName = getWCAppConfigMBean();
            if (wcAppConfigOName != null) {
                String propAttr =
                    (String) mbsc.getAttribute(wcAppConfigOName, WCSpacesAppConfigModel.MBEAN_SOACONNECTION_PROP);
                // A null attribute leaves mSoaConnectionName as it was, so a value set earlier
                // through the setter survives.
                if (propAttr != null) {
                    mSoaConnectionName = propAttr.trim();
                }
            }
            // Runs regardless of the SOA result and always leaves mConnectionNames non-null unless
            // throwEMSystemException throws out of it.
            getWorklistConnectionList(mbsc);
            ObjectName rssProxyConfigOName = getRssProxyConfigMBean();
            // Each of the three groups below has its own catch that drops every exception. A
            // failure part way through leaves the earlier fields of that group updated and the
            // later ones at their previous values.
            try {
                if (rssProxyConfigOName != null) {
                    mProxyHost = (String) mbsc.getAttribute(rssProxyConfigOName, ADFCONFIG_PROP_RSSPROXYHOST);
                    mProxyPort = (String) mbsc.getAttribute(rssProxyConfigOName, ADFCONFIG_PROP_RSSPROXYPORT);
                }
            } catch (Exception e) {
            }
            ObjectName notificationObjName = getNotificationConnectionMBean();
            try {
                if (notificationObjName != null) {
                    mNotificationType =
                            (String) mbsc.getAttribute(notificationObjName, ADFCONFIG_PROP_NOTIFICATION_TYPE);
                    mNotificationName =
                            (String) mbsc.getAttribute(notificationObjName, ADFCONFIG_PROP_NOTIFICATION_NAME);
                    mNotificationMail =
                            (String) mbsc.getAttribute(notificationObjName, ADFCONFIG_PROP_NOTIFICATION_EMAIL);
                    mNotificationIm = (String) mbsc.getAttribute(notificationObjName, ADFCONFIG_PROP_NOTIFICATION_IM);
                    mNotificationSms = (String) mbsc.getAttribute(notificationObjName, ADFCONFIG_PROP_NOTIFICATION_SMS);
                    // When the MBean has no ConnectionType, this falls back to BPEL, so
                    // getNotificationConnectionNames, which calls equals on this field, never sees
                    // null from this path.
                    if(mNotificationType == null){
                        mNotificationType="BPEL";
                    }
                }
            } catch (Exception e) {
            }

            ObjectName searchCrawlerConfigOName = getSearchCrawlerConfigMBean();
            try {
                if (searchCrawlerConfigOName != null) {
                    // Each Boolean, Long or Integer is unboxed into a primitive field. A null
                    // attribute value throws NullPointerException, which the catch below drops, so
                    // the remaining search fields keep their old values.
                    mSpacesCrawlerEnabled =
                            (Boolean) mbsc.getAttribute(searchCrawlerConfigOName, MBEAN_SEARCHCRAWLER_SPACES_PROP);
                    mDiscussionCrawlerEnabled =
                            (Boolean) mbsc.getAttribute(searchCrawlerConfigOName, MBEAN_SEARCHCRAWLER_DISCUSSION_PROP);
                    mContentCrawlerEnabled =
                            (Boolean) mbsc.getAttribute(searchCrawlerConfigOName, MBEAN_SEARCHCRAWLER_CONTENT_PROP);
                    mSesDataGroup = (String) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_SESDATAGRP);
                    mExecutionTimeoutMs = (Long) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_EXECTO);
                    mExecutorPreparationTimeoutMs =
                            (Long) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_EXECPREPTO);
                    mNumSavedSearches = (Integer) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_NUMSAVEDSRCH);
                    mSimpleSearchResultsNumRows =
                            (Integer) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_SIMPLE_SEARCH_RESULT_ROWS);
                    mSearchResultsNumRows =
                            (Integer) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_SEARCH_RESULT_ROWS);
                    mGlobalSearchResultsNumRows =
                            (Integer) mbsc.getAttribute(searchCrawlerConfigOName, ADFCONFIG_PROP_GLB_SEARCH_RESULT_ROWS);

                    // convert the ISO 8601 duration of FullCrawlInterval into whole hours
                    String spacesInterval = null;
                    spacesInterval = (String) mbsc.getAttribute(searchCrawlerConfigOName, MBEAN_SEARCHCRAWLER_INTERVAL_PROP);
                    // A value that does not start with P is not parsed and is stored unchanged. An
                    // empty string is also stored as it is.
                    if (spacesInterval != null && !spacesInterval.isEmpty()) {
                        double numHoursInOneDay = 24;
                        // A year counts as 365.25 days and a month as 30 days. P1Y gives 8766
                        // hours and P1M gives 720.
                        double numHoursInOneYear = 365.25 * numHoursInOneDay;
                        double numHoursInOneMonth = 30 * numHoursInOneDay;
                        double numHoursInSevenDays = 7 * numHoursInOneDay;
                        double defaultFullCrawlIntervalInHours = numHoursInSevenDays;
                        String numOfYears = null;
                        String numOfMonths = null;
                        String numOfDays = null;
                        String numOfTimezone = null;
                        String numOfHours = null;
                        String numOfMinutes = null;
                        // toUpperCase lets a lower-case duration such as "p2d" parse the same way
                        // as "P2D".
                        if (spacesInterval.toUpperCase().startsWith("P")) {
                            char[] interval = spacesInterval.toUpperCase().toCharArray();
                            String tmpStr = "";
                            // Starts after the leading P and collects characters into tmpStr until
                            // it reaches a designator letter. That letter then takes the collected
                            // text, and tmpStr is reset.
                            for (int k = 1; k < interval.length; k++) {
                                if (interval[k] == 'Y' || interval[k] == 'M' || interval[k] == 'D' ||
                                    interval[k] == 'T' || interval[k] == 'H') {
                                    if (interval[k] == 'Y')
                                        numOfYears = tmpStr;
                                    // M means months before the T separator and minutes after it.
                                    // numOfTimezone is set to the text before T, which is usually
                                    // "" but non-null, and that non-null value is what switches M
                                    // to minutes.
                                    if (interval[k] == 'M' && numOfTimezone == null)
                                        numOfMonths = tmpStr;
                                    if (interval[k] == 'M' && numOfTimezone != null)
                                        numOfMinutes = tmpStr;
                                    if (interval[k] == 'D')
                                        numOfDays = tmpStr;
                                    if (interval[k] == 'T')
                                        numOfTimezone = tmpStr;
                                    if (interval[k] == 'H')
                                        numOfHours = tmpStr;
                                    tmpStr = "";
                                } else {
                                    // Characters that are not designators, including S for
                                    // seconds, are appended to tmpStr. Any trailing seconds part
                                    // is therefore left in tmpStr and dropped.
                                    tmpStr = tmpStr + Character.toString(interval[k]);
                                }
                            }

                            double numHours = 0;
                            // Double.valueOf throws NumberFormatException on text such as "1.5.2".
                            // The inner catch drops it, and mSpacesCrawlerInterval keeps its
                            // previous value.
                            if (numOfYears != null && !numOfYears.isEmpty())
                                numHours = numHours + Double.valueOf(numOfYears) * numHoursInOneYear;
                            if (numOfMonths != null && !numOfMonths.isEmpty())
                                numHours = numHours + Double.valueOf(numOfMonths) * numHoursInOneMonth;
                            if (numOfDays != null && !numOfDays.isEmpty())
                                numHours = numHours + Double.valueOf(numOfDays) * numHoursInOneDay;
                            if (numOfHours != null && !numOfHours.isEmpty())
                                numHours = numHours + Double.valueOf(numOfHours);
                            if (numOfMinutes != null && !numOfMinutes.isEmpty())
                                numHours = numHours + Double.valueOf(numOfMinutes) / 60;
                            // The cast truncates toward zero. P1DT12H gives 24 + 12 = 36 and
                            // becomes "36", while PT30M gives 0.5 and becomes "0".
                            int intHours = (int) numHours;
                            spacesInterval = Integer.toString(intHours);
                        }
                    }
                    mSpacesCrawlerInterval = spacesInterval;
                }
            } catch (Exception e) {
            }

        } catch (JMException e) {
            // This catch handles failures from the SOA attribute read. The other groups catch
            // their own exceptions, and getWorklistConnectionList catches its JMX and IO
            // exceptions.
            WorkplaceJMXUtil.handleMBeanException(e);
        } catch (IOException e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }

    }

    /**
     * Creates the app config child MBean and saves the ADF config right away. On any exception it
     * reports the failure through handleMBeanException and returns null.
     */
    private ObjectName createWCAppConfigMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName wcSpacesAppConfigON =
                WorkplaceJMXUtil.createADFConfigChildMBean(mbsc, WP_CONFIG_MBEAN, WP_CONFIG_OBJ, tName, tType);
            ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                         WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                  getTargetName(),
                                                                                                  getTargetType()));
            return wcSpacesAppConfigON;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }

        return null;
    }

    /**
     * Creates the search config child MBean in the same way and saves immediately. It returns null
     * on failure, and updateSearchCrawlerSettings then skips every write and its save.
     */
    private ObjectName createSearchCrawlerConfigMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName searchCrawlerConfigON =
                WorkplaceJMXUtil.createADFConfigChildMBean(mbsc, SEARCH_CRAWLER_CONFIG_MBEAN, SEARCH_CRAWLER_CONFIG_OBJ,
                                                           tName, tType);
            ServiceConfigModelBase.validateAndSaveConfig(mbsc,
                                                         WorkplaceJMXUtil.buildADFConfigMBeanName(mbsc,
                                                                                                  getTargetName(),
                                                                                                  getTargetType()));
            return searchCrawlerConfigON;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
        return null;
    }

    /**
     * Returns null either when WorkplaceJMXUtil finds no such child or after an exception. Callers
     * treat both cases as absent.
     */
    private ObjectName getWCAppConfigMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName wcSpacesAppConfigON =
                WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, WP_CONFIG_MBEAN, WP_CONFIG_OBJ, tName, tType);
            return wcSpacesAppConfigON;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
        return null;
    }

    /**
     * A null result makes updateSearchCrawlerSettings try to create the MBean, while
     * initializeData just skips the search group.
     */
    private ObjectName getSearchCrawlerConfigMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName searchCrawlerConfigON =
                WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, SEARCH_CRAWLER_CONFIG_MBEAN, SEARCH_CRAWLER_CONFIG_OBJ,
                                                        tName, tType);
            return searchCrawlerConfigON;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
        return null;
    }

    /**
     * A null result makes updateRssProxy skip its writes and initializeData skip its reads. No RSS
     * MBean is ever created.
     */
    private ObjectName getRssProxyConfigMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName rssConfigObj =
                WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, RSS_CONFIG_MBEAN, RSS_CONFIG_OBJ, tName, tType);
            return rssConfigObj;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
        return null;
    }

    /**
     * Looked up fresh on every call, like the other lookups. A null result skips the notification
     * writes and reads.
     */
    private ObjectName getNotificationConnectionMBean() {
        MBeanServerConnection mbsc = getMasConn();
        try {
            String tName = getTargetName();
            String tType = getTargetType();
            ObjectName notificationObj =
                WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, NOTIFICATION_CONFIG_MBEAN, NOTIFICATION_CONFIG_OBJ,
                                                        tName, tType);
            return notificationObj;
        } catch (Exception e) {
            WorkplaceJMXUtil.handleMBeanException(e);
        }
        return null;
    }

    public void setSoaConnectionName(String mSoaConnectionName) {
        this.mSoaConnectionName = mSoaConnectionName;
    }

    public String getSoaConnectionName() {
        return mSoaConnectionName;
    }

    /**
     * Stores its result in mConnectionNames and returns nothing. The field is set to a copy of the
     * ConnectionNames array sized to its length, or to an empty list when the MBean, the array or
     * the connection is missing.
     */
    private void getWorklistConnectionList(MBeanServerConnection mbsc) {
        if (mbsc == null) {
            mConnectionNames = Collections.emptyList();
            return;
        }
        try {

            ObjectName adfConfigChildObjName =
                WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, WORKLIST_CONFIG_CHILD_MBEAN, WORKLIST_CONFIG_CHILD_OBJ,
                                                        getTargetName(), getTargetType());
            if (adfConfigChildObjName != null) {
                String[] connNames =
                    (String[]) mbsc.getAttribute(adfConfigChildObjName, WORKLIST_CONNECTION_ATTR);
                // A present but empty array gives an empty mutable ArrayList. Every other empty
                // case gives Collections.emptyList(), which throws UnsupportedOperationException
                // if a caller tries to add to it.
                if (connNames != null) {
                    mConnectionNames = new ArrayList<String>(connNames.length);
                    for (String name : connNames)
                        mConnectionNames.add(name);
                    return;
                }
            }
            mConnectionNames = Collections.emptyList();
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            // This line is reached only if throwEMSystemException returns instead of throwing.
            mConnectionNames = Collections.emptyList();
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            mConnectionNames = Collections.emptyList();
        }
    }

    /**
     * Turns each key and value of the bookmark properties file into a PerfData pair, with the key
     * as paramOne and the link as paramTwo. The order is the enumeration order of Properties,
     * which is a hash order and not the order of lines in the file.
     */
    public List<PerfData> getBookmarkLinks() {
        ArrayList<PerfData> bookmarkLinks = new ArrayList<PerfData>();
        String fileLocation = null;
        fileLocation = System.getProperty("webcenter.admin.bookmark");
        // With no system property set, it returns an empty list and does not fall back to a
        // default path as isBookmarkableLinks does.
        if (fileLocation != null) {
            Properties props = new Properties();
            try {
                try {
                    // The inner finally closes the stream even when load fails. The load exception
                    // then goes to the outer catch, which logs it and returns the list, still
                    // empty at that point.
                    FileInputStream in = new FileInputStream(fileLocation);
                    try {
                        props.load(in);
                    } finally {
                        in.close();
                    }
                } catch (FileNotFoundException e) {
                    // A missing file returns null here, while every other failure returns the
                    // list, so callers must handle both null and empty.
                    return null;
                }
                Enumeration en = props.propertyNames();
                while (en.hasMoreElements()) {
                    PerfData perfInfo = new PerfData();
                    String name = (String) en.nextElement();
                    String link = props.getProperty(name);
                    perfInfo.setParamOne(name);
                    perfInfo.setParamTwo(link);
                    bookmarkLinks.add(perfInfo);
                }
                return bookmarkLinks;
            } catch (Exception e) {
                s_log.severe("EM-02024", new Object[] { fileLocation, "getBookmarkLinks()" }, e);
                return bookmarkLinks;
            }

        } else {
            return bookmarkLinks;
        }

    }

    public void setConnectionNames(List<String> mConnectionNames) {
        this.mConnectionNames = mConnectionNames;
    }

    public List<String> getConnectionNames() {
        return mConnectionNames;
    }


    public void setNotificationConnectionNames(List<String> notificationConnectionNames) {
        mNotificationConnectionNames = notificationConnectionNames;
    }

    /**
     * Recomputes the list on every call from the current mNotificationType. BPEL reads the
     * worklist ConnectionNames attribute, and MAIL invokes getConnectionNames on the ADF
     * connections MBean with the MailConnectionProvider type.
     */
    public List<String> getNotificationConnectionNames() {
        MBeanServerConnection mbsc = getMasConn();
        if (mbsc == null) {
            mNotificationConnectionNames = Collections.emptyList();
            return mNotificationConnectionNames;
        }
        try {
            // Any other type, or a missing MBean or null array, leaves the list from the previous
            // call or the setter in place. Only a list that is still null is replaced with an
            // empty one.
            if (mNotificationType.equals("BPEL")) {
                ObjectName adfConfigChildObjName =
                    WorkplaceJMXUtil.getADFConfigChildMBean(mbsc, WORKLIST_CONFIG_CHILD_MBEAN,
                                                            WORKLIST_CONFIG_CHILD_OBJ, getTargetName(),
                                                            getTargetType());
                if (adfConfigChildObjName != null) {
                    String[] connNames =
                        (String[]) mbsc.getAttribute(adfConfigChildObjName, WORKLIST_CONNECTION_ATTR);
                    if (connNames != null) {
                        mNotificationConnectionNames = new ArrayList<String>(connNames.length);
                        for (String name : connNames)
                            mNotificationConnectionNames.add(name);
                    }
                }
            } else if (mNotificationType.equals("MAIL")) {
                ObjectName adfConfigChildObjName =
                    WorkplaceJMXUtil.buildADFConnectionsMBeanName(mbsc, getTargetName(), getTargetType());
                if (adfConfigChildObjName != null) {
                    String[] connNames =
                        (String[]) mbsc.invoke(adfConfigChildObjName, "getConnectionNames",
                                                          new Object[] { MAIL_CONFIG_CHILD_OBJ },
                                                          new String[] { "java.lang.String" });
                    if (connNames != null) {
                        mNotificationConnectionNames = new ArrayList<String>(connNames.length);
                        for (String name : connNames)
                            mNotificationConnectionNames.add(name);
                    }
                }
            }
            if (mNotificationConnectionNames == null)
                mNotificationConnectionNames = Collections.emptyList();
        } catch (JMException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            mNotificationConnectionNames = Collections.emptyList();
        } catch (IOException e) {
            ServiceConfigModelBase.throwEMSystemException(e, null, null);
            mNotificationConnectionNames = Collections.emptyList();
        }
        return mNotificationConnectionNames;
    }

    public void setSpacesCrawlerEnabled(boolean mSpacesCrawlerEnabled) {
        this.mSpacesCrawlerEnabled = mSpacesCrawlerEnabled;
    }

    public boolean getSpacesCrawlerEnabled() {
        return mSpacesCrawlerEnabled;
    }

    public void setDiscussionCrawlerEnabled(boolean mDiscussionCrawlerEnabled) {
        this.mDiscussionCrawlerEnabled = mDiscussionCrawlerEnabled;
    }

    public boolean getDiscussionCrawlerEnabled() {
        return mDiscussionCrawlerEnabled;
    }

    public void setContentCrawlerEnabled(boolean mContentCrawlerEnabled) {
        this.mContentCrawlerEnabled = mContentCrawlerEnabled;
    }

    public boolean getContentCrawlerEnabled() {
        return mContentCrawlerEnabled;
    }

    /**
     * Takes a count of whole hours as text. updateSearchCrawlerSettings wraps it as PT<n>H, and
     * initializeData converts stored durations back into this form.
     */
    public void setSpacesCrawlerInterval(String mSpacesCrawlerInterval) {
        this.mSpacesCrawlerInterval = mSpacesCrawlerInterval;
    }

    public String getSpacesCrawlerInterval() {
        return mSpacesCrawlerInterval;
    }

    public void setSesDataGroup(String mSesDataGroup) {
        this.mSesDataGroup = mSesDataGroup;
    }

    public String getSesDataGroup() {
        return mSesDataGroup;
    }

    public void setExecutionTimeoutMs(long mExecutionTimeoutMs) {
        this.mExecutionTimeoutMs = mExecutionTimeoutMs;
    }

    public long getExecutionTimeoutMs() {
        return mExecutionTimeoutMs;
    }

    public void setExecutorPreparationTimeoutMs(long mExecutorPreparationTimeoutMs) {
        this.mExecutorPreparationTimeoutMs = mExecutorPreparationTimeoutMs;
    }

    public long getExecutorPreparationTimeoutMs() {
        return mExecutorPreparationTimeoutMs;
    }

    public void setNumSavedSearches(int mNumSavedSearches) {
        this.mNumSavedSearches = mNumSavedSearches;
    }

    public int getNumSavedSearches() {
        return mNumSavedSearches;
    }

    public void setSimpleSearchResultsNumRows(int mSimpleSearchResultsNumRows) {
        this.mSimpleSearchResultsNumRows = mSimpleSearchResultsNumRows;
    }

    public int getSimpleSearchResultsNumRows() {
        return mSimpleSearchResultsNumRows;
    }

    public void setSearchResultsNumRows(int mSearchResultsNumRows) {
        this.mSearchResultsNumRows = mSearchResultsNumRows;
    }

    public int getSearchResultsNumRows() {
        return mSearchResultsNumRows;
    }

    public void setGlobalSearchResultsNumRows(int mGlobalSearchResultsNumRows) {
        this.mGlobalSearchResultsNumRows = mGlobalSearchResultsNumRows;
    }

    public int getGlobalSearchResultsNumRows() {
        return mGlobalSearchResultsNumRows;
    }

    public void setProxyEnabled(boolean proxyEnabled) {
        mProxyEnabled = proxyEnabled;
    }

    public boolean getProxyEnabled() {
        return mProxyEnabled;
    }

    public void setProxyHost(String proxyHost) {
        mProxyHost = proxyHost;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public void setProxyPort(String proxyPort) {
        mProxyPort = proxyPort;
    }

    public String getProxyPort() {
        return mProxyPort;
    }


    /**
     * A null target type returns false instead of throwing.
     */
    public boolean isWebCenterSpaces() {
        String targetType = getTargetType();
        if (targetType == null)
            return false;
        if (targetType.equals(WEBCENTER_TARGET_TYPE))
            return true;
        return false;
    }

    /**
     * Returns true only if the bookmark properties file loads and has at least one entry. A missing
     * or unreadable file is logged and returns false.
     */
    public boolean isBookmarkableLinks() {
        // When the system property is unset, the fixed default path given here is tried instead.
        // The result can therefore differ from getBookmarkLinks, which returns empty in that case.
        String fileLocation = System.getProperty("webcenter.admin.bookmark", "/tmp/wclinks.properties");
        Properties props = new Properties();
        try {
            FileInputStream in = new FileInputStream(fileLocation);
            try {
                props.load(in);
            } finally {
                in.close();
            }
            // An empty file counts as having no links. Any file with at least one key returns
            // true, even if its values are empty.
            Enumeration en = props.propertyNames();
            if (!en.hasMoreElements())
                return false;
        } catch (IOException e) {
            s_log.severe("EM-02024", new Object[] { fileLocation, "getBookmarkLinks" }, e);
            return false;
        }

        return true;

    }

    /**
     * SES_CONFIG_LIVE turns all three crawlers off and SES_CONFIG_CRAWL turns them all on. Any
     * other value is stored but leaves the flags unchanged.
     */
    public void setSesConfig(String sesConfig) {
        mSesConfig = sesConfig;
        if ("SES_CONFIG_LIVE".equals(sesConfig)) {
            setSpacesCrawlerEnabled(false);
            setDiscussionCrawlerEnabled(false);
            setContentCrawlerEnabled(false);
        } else if ("SES_CONFIG_CRAWL".equals(sesConfig)) {
            setSpacesCrawlerEnabled(true);
            setDiscussionCrawlerEnabled(true);
            setContentCrawlerEnabled(true);
        }
    }

    /**
     * Derives the mode from the spaces crawler flag alone and overwrites whatever the setter
     * stored. Enabling only the discussion or content crawler still reads back as SES_CONFIG_LIVE.
     */
    public String getSesConfig() {
        if (getSpacesCrawlerEnabled())
            mSesConfig = "SES_CONFIG_CRAWL";
        else
            mSesConfig = "SES_CONFIG_LIVE";
        return mSesConfig;
    }


    public void setNotificationType(String notificationType) {
        mNotificationType = notificationType;
    }

    public String getNotificationType() {
        return mNotificationType;
    }

    public void setNotificationName(String notificationName) {
        mNotificationName = notificationName;
    }

    public String getNotificationName() {
        return mNotificationName;
    }

    public void setNotificationMail(String notificationMail) {
        mNotificationMail = notificationMail;
    }

    public String getNotificationMail() {
        return mNotificationMail;
    }

    public void setNotificationSms(String notificationSms) {
        mNotificationSms = notificationSms;
    }

    public String getNotificationSms() {
        return mNotificationSms;
    }

    public void setNotificationIm(String notificationIm) {
        mNotificationIm = notificationIm;
    }

    public String getNotificationIm() {
        return mNotificationIm;
    }


    /**
     * Evaluated during construction, after the EMASObject constructor, so it uses whatever target
     * type getTargetType reports then. getSesConfig replaces it on every read in any case.
     */
    private String mSesConfig = (isWebCenterSpaces()) ? "SES_CONFIG_LIVE" : "SES_CONFIG_CRAWL";

    /**
     * The crawler flags default to false and the interval to null until initializeData reads the
     * search MBean.
     */
    private boolean mSpacesCrawlerEnabled;
    private boolean mDiscussionCrawlerEnabled;
    private boolean mContentCrawlerEnabled;
    private String mSpacesCrawlerInterval;

    /**
     * These defaults are written to the MBean by updateSearchCrawlerSettings if initializeData
     * could not read the search group and the UI changed nothing.
     */
    private String mSesDataGroup = "";
    private long mExecutionTimeoutMs = 3000;
    private long mExecutorPreparationTimeoutMs = 1000;
    private int mNumSavedSearches = 5;
    private int mSimpleSearchResultsNumRows = 5;
    private int mSearchResultsNumRows = 5;
    private int mGlobalSearchResultsNumRows = 5;
    private boolean mProxyEnabled;
    private String mProxyHost;
    private String mProxyPort;
    /**
     * Starts as BPEL so that getNotificationConnectionNames has a type to compare even before
     * initializeData runs or when no notification MBean exists.
     */
    private String mNotificationType = "BPEL";
    private String mNotificationName;
    private String mNotificationMail;
    private String mNotificationSms;
    private String mNotificationIm;

}
