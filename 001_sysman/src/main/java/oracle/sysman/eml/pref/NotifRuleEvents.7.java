package oracle.sysman.eml.pref;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.connector.common.data.NotificationDAO;
import oracle.sysman.core.common.notification.DeviceManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Builds the notification rule detail data, either as page data for the read-only view or as the
 * cached rule object that the rule editor works on.
 */
public class NotifRuleEvents implements Constants {
    private static final Category m_log = 
            Category.getInstance(NotifRuleEvents.class);

    /**
     * Reads the details of a notification rule from the repository. In
     * read-only mode the page data is filled for the detail page; in edit
     * mode the cached rule object used by the rule editor is rebuilt.
     * 
     * @param bajaContext
     * @param data
     * @param ruleName
     * @param ruleOwner
     * @param returnUrl
     * @param mode
     * @return the exception raised while reading the rule, or null
     */
    private static Exception getNotifRuleDetailData(BajaContext bajaContext, 
                                                    DictionaryData data, 
                                                    String ruleName, 
                                                    String ruleOwner, 
                                                    String returnUrl, 
                                                    String mode) {
        if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.getNotifRuleDetailData(): IN");

        //Declarations~~~>
        int allTargetsCount = 0;
        int visibleTargetsCount = 0;
        int allJobsCount = 0;
        int visibleJobsCount = 0;
        boolean allTargetsVisible = true;
        String selectMode = "";
        ArrayList selectedTargets = null;
        ArrayList displayNames = null;
        String sevRenderMode = "";
        String availRenderMode = "";
        String ruleDesc = "";
        String ruleRepeat = "false";
        Boolean ruleDurationSelected = Boolean.FALSE;
        String ruleDurationAck = "false";
        int ruleDurationInterval = 0;
        String globalRepeat = null;
        String globalRepeatFrequency = null;
        String globalRepeatCount = null;
        int repeatFrequencyInt = 0;
        int repeatCountInt = 0;
        String targetType = "";
        String publicRule = "";
        String targetTypeDisplayName = "";
        String[] targetNamesArray = null;
        String[] targetTypesArray = null;
        String[] typeDisplayNames = null;
        String[] metricNamesArray = null;
        String[] metricNameLabelsArray = null;
        String[] metricColumnsArray = null;
        String[] metricColumnLabelsArray = null;
        String[] metricKeyColumnsArray = null;
        String[] keyValuesArray = null;
        Integer[] wantCriticalAlerts = null;
        Integer[] wantWarningAlerts = null;
        Integer[] wantClearAlerts = null;
        Integer[] wantWarningSucceededArray = null;
        Integer[] wantWarningProblemsArray = null;
        Integer[] wantCriticalSucceededArray = null;
        Integer[] wantCriticalProblemsArray = null;
        String[] policyNamesArray = null;
        String[] policyLabelArray = null;
        String[] policyCategoryArray = null;
        String[] categoryLabelArray = null;
        String[] policySevArray = null;
        Integer[] wantPolicyViolationsArray = null;
        Integer[] wantPolicyClearsArray = null;
        Integer[] wantPolicyJobSucceedArray = null;
        Integer[] wantPolicyJobProblemArray = null;
        HashMap policyLabelMap = new HashMap();
        String[] jobNamesArray = null;
        String[] jobOwnerArray = null;
        String[] jobTypesArray = null;
        Integer[] jobTypeCategoriesArray = null;
        Integer[] wantJobScheduledArray = null;
        Integer[] wantJobStartedArray = null;
        Integer[] wantJobSuspendedArray = null;;
        Integer[] wantJobSucceedArray = null;
        Integer[] wantJobProblemArray = null;
        Integer[] wantJobActionRequiredArray = null;
        HashMap metricLabelMap = new HashMap();
        HashMap selectedKeyValueMap = new HashMap();
        HashMap compositeKeyMap = new HashMap();
        HashMap keyColumnMap = new HashMap();
        HashMap renderableKeyColMap = new HashMap();
        int wantTargetUp = 0;
        int wantTargetDown = 0;
        int wantTargetUnreachableStart = 0;
        int wantTargetUnreachableEnd = 0;
        int wantTargetHostUnreachableStart = 0;
        int wantTargetHostUnreachableEnd = 0;
        int wantTargetMetricErrorStart = 0;
        int wantTargetMetricErrorEnd = 0;
        int wantTargetBlackoutStarted = 0;
        int wantTargetBlackoutEnded = 0;
        int succeedOnDown = 0;
        int problemOnDown = 0;
        int ignoreRCA = 0;
        int isHostpingSystemValue = 0;
        String emailAddress = "";
        String[] emailAddressArray = null;
        String[] ruleEmailDeviceUserArray = null;
        String[] ruleEmailDeviceAddressArray = null;
        String[] ruleDeviceNameArray = null;
        String[] ruleDeviceDescArray = null;
        String[] ruleDeviceTypeArray = null;
        String[] ruleDeviceRepeatImgArray = null;
        String[] userPrefEmailAddressArray = null;
        HashMap deviceNameDescMap = new HashMap();
        HashMap deviceNameRepeatMap = new HashMap();
        ArrayList deviceList = new ArrayList();
        ArrayList emailAddressList = new ArrayList();
        ArrayList userEmailAddrList = new ArrayList();
        Boolean clearAlertSelected = Boolean.FALSE;
        ArrayList tempList1 = null;
        ArrayList tempList2 = null;
        ArrayList tempList3 = null;
        ArrayList tempList4 = null;
        ArrayList tempList5 = null;
        ArrayList tempList6 = null;
        ArrayList tempList7 = null;
        ArrayList tempList8 = null;
        ArrayList tempList9 = null;
        ArrayList tempList10 = null;
        ArrayList tempList11 = null;
        ArrayList tempList12 = null;
        ArrayList tempList13 = null;
        long startTime = 0l;
        long endTime = 0l;
        HttpServletRequest request = bajaContext.getServletRequest();
        ResourceBundle crb = 
            NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        ResourceBundle nrb = 
            NLSUtil.getBundle(NotifMsg.class.getName(), request);
        ResourceBundle srb = 
            NLSUtil.getBundle(SDKUIMsg.class.getName(), 
                              request);
        String currentOwner = NotifRulesPref.getCurrentOwner(bajaContext);
        //<~~~~~Declarations
        if (m_log.isDebugEnabled()) {
            m_log.debug("rule name: " + ruleName);
            m_log.debug("rule owner: " + ruleOwner);
            m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
        }
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(bajaContext, 
                                                      ConnectionService.class.getName());
        ResultSet result1 = null;
        ResultSet result2 = null;
        ResultSet result3 = null;
        ResultSet result4 = null;
        ResultSet result5 = null;
        ResultSet result6 = null;
        ResultSet result7 = null;
        ResultSet result8 = null;
        ResultSet result9 = null;
        ResultSet result10 = null;
        ResultSet result11 = null;
        if (mode.equals("readOnlyMode")) {
            Object[] args = { ruleName };
            String viewMsg = nrb.getString("VIEW_NOTIF_RULE_HDR");
            viewMsg = MessageFormat.format(viewMsg, args);
            data.put("notifRuleDetailHeader", 
                     MessageFormat.format(viewMsg, args));
            data.put("title", 
                     MntrUtil.getFormattedPageTitle(request, viewMsg));
            if (isPrefPage(returnUrl))
                data.put("prefOrConf", "pref");
            else
                data.put("prefOrConf", "conf");
        }
        try {
            // Four inputs (rule name, owner, language, country) are followed by eleven ref cursor
            // outputs. The placeholder count and the parameter positions below must match the
            // procedure's signature.
            String query = "begin mgmt_preferences.get_notification_rule_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
            if (m_log.isDebugEnabled()) {
                m_log.debug("Query: " + query);
            }
            conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
            startTime = System.currentTimeMillis();
            stmt = (OracleCallableStatement)conn.prepareCall(query);

            Locale locale = NLSUtil.getClientLocale(request);
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (m_log.isDebugEnabled()) {
                m_log.debug("language=" + language);
                m_log.debug("country=" + country);
            }
            // An empty country is sent as a single space, so the procedure never receives an empty
            // country string.
            if (country == null || country.length() == 0)
                country = " ";

            // This is read before the call because the value is needed later both for the edit
            // cache and for filtering the availability rows in the read-only view.
            isHostpingSystemValue = 
                    NotifRuleGeneral.getHostpingValueFromRepo(conn);
            stmt.clearParameters();
            stmt.setString(1, ruleName);
            stmt.setString(2, ruleOwner);
            stmt.setString(3, language);
            stmt.setString(4, country);
            //ref cursor out parameters
            stmt.registerOutParameter(5, -10);
            stmt.registerOutParameter(6, -10);
            stmt.registerOutParameter(7, -10);
            stmt.registerOutParameter(8, -10);
            stmt.registerOutParameter(9, -10);
            stmt.registerOutParameter(10, -10);
            stmt.registerOutParameter(11, -10);
            stmt.registerOutParameter(12, -10);
            stmt.registerOutParameter(13, -10);
            stmt.registerOutParameter(14, -10);
            stmt.registerOutParameter(15, -10);
            stmt.execute();
            //Get the cursor~~~>
            result1 = stmt.getCursor(5);
            result2 = stmt.getCursor(6);
            result3 = stmt.getCursor(7);
            result8 = stmt.getCursor(8);
            result9 = stmt.getCursor(9);
            result10 = stmt.getCursor(10);
            result4 = stmt.getCursor(11);
            result5 = stmt.getCursor(12);
            result6 = stmt.getCursor(13);
            result7 = stmt.getCursor(14);
            result11 = stmt.getCursor(15);
            //<~~~Get the cursor
            //Get the rule general properties~~~>
            for (int count = 0; 
                 result1 != null && result1.next() && count < 1; count++) {
                ruleDesc = 
                        result1.getString(result1.findColumn("rule_desc"));
                if (ruleDesc == null)
                    ruleDesc = "";
                int pVal = 
                    result1.getInt(result1.findColumn("rule_public"));
                if (pVal == 1)
                    publicRule = "true";
                else
                    publicRule = "false";
                //Get ruleRepeat and repeat frequency+count
                int ruleRepeatInt = 
                    result1.getInt(result1.findColumn("rule_repeat"));
                if (ruleRepeatInt == 1)
                    ruleRepeat = "true";
                else
                    ruleRepeat = "false";
                repeatFrequencyInt = 
                        result1.getInt(result1.findColumn("repeat_frequency"));
                repeatCountInt = 
                        result1.getInt(result1.findColumn("repeat_count"));
                //Get the rule duration and interval
                int tmpInt = 0;
                tmpInt = 
                        result1.getInt(result1.findColumn("rule_duration"));
                if (tmpInt == 1)
                    ruleDurationSelected = Boolean.TRUE;
                else 
                    ruleDurationSelected = Boolean.FALSE;
                ruleDurationInterval = 
                        result1.getInt(result1.findColumn("rule_duration_interval"));
                tmpInt = 
                        result1.getInt(result1.findColumn("rule_duration_ack"));
                if (tmpInt == 1)
                    ruleDurationAck = "true";
                else 
                    ruleDurationAck = "false";
                //Global repeat settings for the read-only view
                if (mode.equals("readOnlyMode")) {
                    Map repeatSettingMap = 
                        DeviceManager.getGlobalRepeatSettings(conn);
                    // A missing map, or a missing entry in it, yields "" rather than null. The
                    // read-only view later calls trim() on globalRepeat, and this keeps that call
                    // from failing.
                    if (repeatSettingMap != null) {
                        Integer intObj = null;
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_ENABLED");
                        if (intObj != null && intObj.intValue() == 1)
                            globalRepeat = "true";
                        else if (intObj != null && 
                                 intObj.intValue() == 0)
                            globalRepeat = "false";
                        else
                            globalRepeat = "";
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_FREQUENCY");
                        if (intObj != null) {
                            globalRepeatFrequency = intObj.toString().trim();
                        } else
                            globalRepeatFrequency = "";
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_COUNT");
                        if (intObj != null) {
                            globalRepeatCount = intObj.toString().trim();
                        } else
                            globalRepeatCount = "";
                    } else if (repeatSettingMap == null) {
                        globalRepeat = "";
                        globalRepeatFrequency = "";
                        globalRepeatCount = "";
                    }
                    if (m_log.isDebugEnabled())
                        m_log.debug("getGlobalRepeatSettings:: repeatSettingMap=" + 
                                    repeatSettingMap);
                }

                //Get target
                targetType = 
                        result1.getString(result1.findColumn("target_type"));
                if (targetType == null) {
                    targetType = "";
                    targetTypeDisplayName = "";
                } else {
                    targetTypeDisplayName = 
                            result1.getString(result1.findColumn("type_display_name"));
                    //localize
                    String localizedType = 
                        TargetMetricUtil.getLocalizedTargetTypeLabel(request, 
                                                                     targetType);
                    // The localized label wins over the repository display name. The raw type name
                    // is the last fallback, so the display name is non-null whenever the type is.
                    targetTypeDisplayName = 
                            localizedType != null ? localizedType : targetTypeDisplayName;
                    if (targetTypeDisplayName == null) {
                        targetTypeDisplayName = targetType;
                    }
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("ruleDesc: " + ruleDesc);
                m_log.debug("publicRule: " + publicRule);
                m_log.debug("targetType: " + targetType);
                m_log.debug("targetTypeDisplayName: " + 
                            targetTypeDisplayName);
                m_log.debug("Repeat enabled-> ruleRepeat: " + ruleRepeat);
                m_log.debug("Duration selected-> ruleDurationSelected: " + 
                            ruleDurationSelected);
                m_log.debug("Duration value (min) -> ruleDurationInterval: " + 
                            ruleDurationInterval);
                m_log.debug("Duration Unacknowledged -> ruleDurationAck: " + 
                            ruleDurationAck);
                m_log.debug("getting targets related data");
            }
            //<~~~Get the rule general properties
            //Get targets data~~~>
            boolean gotAvail = false;
            selectedTargets = new ArrayList();
            displayNames = new ArrayList();
            // Each selected entry is stored as "name|type", and displayNames is kept parallel to
            // selectedTargets.
            while (result2 != null && result2.next()) {
                String targetName = 
                    result2.getString(result2.findColumn("target_name"));
                String compTargetName = 
                    result2.getString(result2.findColumn("comp_target_name"));
                String compTargetType = 
                    result2.getString(result2.findColumn("comp_target_type"));
                String compTypeDisplayName = 
                    result2.getString(result2.findColumn("comp_type_display_name"));
                String visibleTargetName = 
                    result2.getString(result2.findColumn("visible_target_name"));
                allTargetsCount = result2.getInt("targets_count");
                visibleTargetsCount = 
                        result2.getInt("visible_targets_count");
                if (m_log.isDebugEnabled()) {
                    m_log.debug("allTargetsCount=" + allTargetsCount);
                    m_log.debug("visibleTargetsCount=" + 
                                visibleTargetsCount);
                    m_log.debug("visibleTargetName=" + visibleTargetName);
                }
                // A target name of "%" stands for all targets of the rule's type and is shown with
                // the type's display name.
                if ("%".equals(targetName)) {
                    selectedTargets.add(targetName + '|' + targetType);
                    displayNames.add(targetTypeDisplayName);
                }
                // A composite target takes precedence over the row's own target. Otherwise the
                // target is listed only if it is visible to the user. An invisible target clears
                // allTargetsVisible, so an empty list no longer means "all targets".
                if (compTargetName != null && 
                    compTargetName.trim().length() > 0) {
                    selectedTargets.add(compTargetName + '|' + 
                                        compTargetType);
                    displayNames.add(compTypeDisplayName);
                }
                else if (visibleTargetName != null && 
                         visibleTargetName.length() > 0) {
                    selectedTargets.add(targetName + '|' + targetType);
                    displayNames.add(targetTypeDisplayName);
                } else
                    allTargetsVisible = false;
                //availability settings are read from the first row only
                if (!gotAvail) {
                    wantTargetUp = 
                            result2.getInt(result2.findColumn("want_target_up"));
                    if (wantTargetUp != 0 && wantTargetUp != 1) {
                        //default value is true
                        wantTargetUp = 1;
                    }
                    wantTargetDown = 
                            result2.getInt(result2.findColumn("want_target_down"));
                    if (wantTargetDown != 0 && wantTargetDown != 1) {
                        //default value is true
                        wantTargetDown = 1;
                    }
                    wantTargetUnreachableStart = 
                            result2.getInt(result2.findColumn("want_target_unreachable_start"));
                    if (wantTargetUnreachableStart != 0 && 
                        wantTargetUnreachableStart != 1) {
                        //default value is true
                        wantTargetUnreachableStart = 1;
                    }
                    wantTargetUnreachableEnd = 
                            result2.getInt(result2.findColumn("want_target_unreachable_end"));
                    if (wantTargetUnreachableEnd != 0 && 
                        wantTargetUnreachableEnd != 1) {
                        //default value is true
                        wantTargetUnreachableEnd = 1;
                    }
                    wantTargetHostUnreachableStart = 
                            result2.getInt(result2.findColumn("want_target_hostunrch_start"));
                    if (wantTargetHostUnreachableStart != 0 && 
                        wantTargetHostUnreachableStart != 1) {
                        //default value is true
                        wantTargetHostUnreachableStart = 1;
                    }
                    wantTargetHostUnreachableEnd = 
                            result2.getInt(result2.findColumn("want_target_hostunrch_end"));
                    if (wantTargetHostUnreachableEnd != 0 && 
                        wantTargetHostUnreachableEnd != 1) {
                        //default value is true
                        wantTargetHostUnreachableEnd = 1;
                    }
                    wantTargetMetricErrorStart = 
                            result2.getInt(result2.findColumn("want_target_metric_err_start"));
                    wantTargetMetricErrorEnd = 
                            result2.getInt(result2.findColumn("want_target_metric_err_end"));
                    if (wantTargetMetricErrorEnd != 0 && 
                        wantTargetMetricErrorEnd != 1) {
                        //default value is true
                        wantTargetMetricErrorEnd = 1;
                    }
                    wantTargetBlackoutStarted = 
                            result2.getInt(result2.findColumn("want_target_blackout_start"));
                    if (wantTargetBlackoutStarted != 0 && 
                        wantTargetBlackoutStarted != 1) {
                        //default value is true
                        wantTargetBlackoutStarted = 1;
                    }
                    wantTargetBlackoutEnded = 
                            result2.getInt(result2.findColumn("want_target_blackout_end"));
                    if (wantTargetBlackoutEnded != 0 && 
                        wantTargetBlackoutEnded != 1) {
                        //default value is true
                        wantTargetBlackoutEnded = 1;
                    }
                    ignoreRCA = 
                            result2.getInt(result2.findColumn("ignore_rca"));
                    if (ignoreRCA != 0 && ignoreRCA != 1) {
                        //default value is true
                        ignoreRCA = 1;
                    }
                    gotAvail = true;
                }
            } //TARGETS_CURSOR
            //Collect the target name and type
            targetNamesArray = new String[selectedTargets.size()];
            targetTypesArray = new String[selectedTargets.size()];
            typeDisplayNames = new String[displayNames.size()];
            for (int k = 0; k < selectedTargets.size(); k++) {
                String targetNameType = (String)selectedTargets.get(k);
                int sep = targetNameType.indexOf("|");
                targetNamesArray[k] = targetNameType.substring(0, sep);
                targetTypesArray[k] = targetNameType.substring(sep + 1);
            }
            //<~~~Get targets data
            displayNames.toArray(typeDisplayNames);

            if (m_log.isDebugEnabled()) {
                m_log.debug("wantTargetUp: " + wantTargetUp);
                m_log.debug("wantTargetDown: " + wantTargetDown);
                m_log.debug("wantTargetUnreachableStart: " + 
                            wantTargetUnreachableStart);
                m_log.debug("wantTargetHostUnreachableStart: " + 
                            wantTargetHostUnreachableStart);
                m_log.debug("wantTargetUnreachableEnd: " + 
                            wantTargetUnreachableEnd);
                m_log.debug("wantTargetHostUnreachableEnd: " + 
                            wantTargetHostUnreachableEnd);
                m_log.debug("wantTargetMetricErrorStart: " + 
                            wantTargetMetricErrorStart);
                m_log.debug("wantTargetMetricErrorEnd: " + 
                            wantTargetMetricErrorEnd);
                m_log.debug("wantTargetBlackoutStarted: " + 
                            wantTargetBlackoutStarted);
                m_log.debug("wantTargetBlackoutEnded: " + 
                            wantTargetBlackoutEnded);
                m_log.debug("ignoreRCA: " + ignoreRCA);
                m_log.debug("getting metrics index related data");
            }

            //buffering the METRICS_INDEX_CURSOR
            while (result11 != null && result11.next()) {
                String mnName = result11.getString("metric_name");
                String mnLabel = result11.getString("metric_label");
                String mnLabelNLSId = 
                    result11.getString("column_label_NLSID");
                String mcName = result11.getString("metric_column");
                String mcLabel = result11.getString("column_label");
                String mcLabelNLSId = 
                    result11.getString("metric_label_NLSID");
                String keyColumn = result11.getString("key_column");
                int isRenderable = result11.getInt("is_renderable");

                //skip the availability metric
                if (mnName.equals("Response") && mcName.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found, skipping ...");
                    }
                    continue;
                }
                //localize the metric column label
                mcLabel = 
                        TargetMetricUtil.getLocalizedLabel(request, targetType, 
                                                           mcLabel, 
                                                           mcLabelNLSId);
                if (mcLabel == null || mcLabel.trim().length() == 0)
                    mcLabel = mcName;
                if (keyColumn == null || keyColumn.trim().length() == 0)
                    keyColumn = "";

                // The map key is "targetType|metric|column". For key columns the column part is
                // the key column's name, which is how the composite key loop looks it up.
                String metricIdWithTypeStr = 
                    targetType + '|' + mnName + '|' + mcName;
                metricLabelMap.put(metricIdWithTypeStr, mcLabel);
                keyColumnMap.put(metricIdWithTypeStr, keyColumn);

                //Find the renderable key column. (i.e. the key part should be exposed)
                Integer oldValue = 
                    (Integer)renderableKeyColMap.get(metricIdWithTypeStr);
                if (oldValue != null && isRenderable != 0)
                    continue;
                renderableKeyColMap.put(metricIdWithTypeStr, 
                                        new Integer(isRenderable));

            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("renderableKeyColMap=" + renderableKeyColMap);
            }
            //<~~~Get rule metrics index data
            //Get the composite key data
            //find the key part columns
            int[] keyPartIndex = new int[5];
            for (int i = 0; i < 5; i++) {
                keyPartIndex[i] = 
                        result8.findColumn("key_part" + (i + 1) + "_value");
            }
            while (result8 != null && result8.next()) {
                String metricName = 
                    result8.getString(result8.findColumn("metric_name"));
                String metricColumn = 
                    result8.getString(result8.findColumn("metric_column"));
                String keyValue = 
                    result8.getString(result8.findColumn("key_value"));
                //skip the availability metric
                if (metricName.equals("Response") && 
                    metricColumn.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found, skipping ...");
                    }
                    continue;
                }
                // A row counts as composite when any of its five key parts is non-blank. Blank
                // parts are normalized to "" so their positions stay aligned with the key columns.
                boolean isCompositeKey = false;
                String[] keyPartValue = new String[5];
                for (int i = 0; i < 5; i++) {
                    keyPartValue[i] = result8.getString(keyPartIndex[i]);
                    if (keyPartValue[i] == null || 
                        keyPartValue[i].trim().length() == 0) {
                        keyPartValue[i] = "";
                    } else
                        isCompositeKey = true;
                }
                if (m_log.isDebugEnabled())
                    m_log.debug(metricName + " " + metricColumn + " " + 
                                keyPartValue);
                if (isCompositeKey) {
                    // Composite parts are stored under "targetType|metric|column|keyValue", the
                    // same key the metric loop builds when num_Keys > 1.
                    String item = 
                        targetType + '|' + metricName + '|' + metricColumn + 
                        '|' + keyValue;
                    compositeKeyMap.put(item, keyPartValue);
                }
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            tempList10 = new ArrayList();
            tempList11 = new ArrayList();
            tempList12 = new ArrayList();
            tempList13 = new ArrayList();
            //Get metrics data~~~>
            while (result3 != null && result3.next()) {
                String metricName = 
                    result3.getString(result3.findColumn("metric_name"));
                String metricColumn = 
                    result3.getString(result3.findColumn("metric_column"));
                String metricNameLabel = 
                    result3.getString(result3.findColumn("metric_label"));
                String metricColumnLabel = 
                    result3.getString(result3.findColumn("column_label"));
                String metricKeyColumn = 
                    result3.getString(result3.findColumn("key_column"));
                String keyValue = 
                    result3.getString(result3.findColumn("key_value"));
                String metricNameLabelNLSId = 
                    result3.getString(result3.findColumn("metric_label_nlsid"));
                String metricColumnLabelNLSId = 
                    result3.getString(result3.findColumn("column_label_nlsid"));
                //Localize metric name and column
                metricNameLabel = 
                        TargetMetricUtil.getLocalizedLabel(bajaContext.getServletRequest(), 
                                                           targetType, 
                                                           metricNameLabel, 
                                                           metricNameLabelNLSId);
                metricColumnLabel = 
                        TargetMetricUtil.getLocalizedLabel(bajaContext.getServletRequest(), 
                                                           targetType, 
                                                           metricColumnLabel, 
                                                           metricColumnLabelNLSId);
                if (metricNameLabel == null) {
                    metricNameLabel = metricName;
                }
                if (metricColumnLabel == null) {
                    metricColumnLabel = metricColumn;
                }

                //the response metric carries the corrective action settings on down
                if (metricName.equals("Response") && 
                    metricColumn.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found");
                    }
                    succeedOnDown = 
                            result3.getInt("want_critical_job_succeeded");
                    problemOnDown = 
                            result3.getInt("want_critical_job_problems");
                    continue;
                }

                // All metric flags are normalized to 0 or 1, so each one adds exactly one digit to
                // severityKey.
                int wantClears = 
                    result3.getInt(result3.findColumn("want_clears"));
                if (wantClears != 0) {
                    wantClears = 1;
                }
                int wantWarnings = 
                    result3.getInt(result3.findColumn("want_warnings"));
                if (wantWarnings != 0) {
                    wantWarnings = 1;
                }
                int wantCriticals = 
                    result3.getInt(result3.findColumn("want_critical_alerts"));
                if (wantCriticals != 0) {
                    wantCriticals = 1;
                }
                int wantWarningSucceeded = 
                    result3.getInt(result3.findColumn("want_warning_job_succeeded"));
                if (wantWarningSucceeded != 0) {
                    wantWarningSucceeded = 1;
                }
                int wantWarningProblems = 
                    result3.getInt(result3.findColumn("want_warning_job_problems"));
                if (wantWarningProblems != 0) {
                    wantWarningProblems = 1;
                }
                int wantCriticalSucceeded = 
                    result3.getInt(result3.findColumn("want_critical_job_succeeded"));
                if (wantCriticalSucceeded != 0) {
                    wantCriticalSucceeded = 1;
                }
                int wantCriticalProblems = 
                    result3.getInt(result3.findColumn("want_critical_job_problems"));
                if (wantCriticalProblems != 0) {
                    wantCriticalProblems = 1;
                }
                int keyColumnCount = 
                    result3.getInt(result3.findColumn("num_Keys"));

                tempList1.add(metricName);
                tempList2.add(metricColumn);
                tempList3.add(metricNameLabel);
                tempList4.add(metricColumnLabel);
                tempList5.add(metricKeyColumn);
                tempList6.add(new Integer(wantClears));
                tempList7.add(new Integer(wantWarnings));
                tempList8.add(new Integer(wantCriticals));
                tempList9.add(new Integer(wantWarningSucceeded));
                tempList10.add(new Integer(wantWarningProblems));
                tempList11.add(new Integer(wantCriticalSucceeded));
                tempList12.add(new Integer(wantCriticalProblems));
                tempList13.add(keyValue);

                String item = 
                    targetType + '|' + metricName + '|' + metricColumn;

                // For a multi-column key, keyValue is replaced by the renderable parts joined with
                // ';'. For example, with key columns "a;b", parts {"x","y"} and only b renderable,
                // keyValue becomes "y". If no part is renderable, keyValue becomes null.
                if (keyColumnCount > 1) {
                    String[] keyPartValue = 
                        (String[])compositeKeyMap.get(item + '|' + 
                                                      keyValue);
                    if (keyPartValue != null) {
                        // keyCols comes from splitting the key column list on ';'. num_Keys must
                        // not exceed the number of columns listed or the number of stored parts
                        // (five).
                        String[] keyCols = metricKeyColumn.split(";");
                        ArrayList kvlist = new ArrayList();
                        String kpvs = null;
                        for (int j = 0;  j < keyColumnCount; j++) {
                            Integer isRenderable = 
                                (Integer)renderableKeyColMap.get(targetType + 
                                                                 '|' + 
                                                                 metricName + 
                                                                 '|' + 
                                                                 keyCols[j]);
                            if (isRenderable != null && 
                                isRenderable.intValue() == 1) {
                                if (kpvs == null)
                                    kpvs = keyPartValue[j];
                                else
                                    kpvs += ";" + keyPartValue[j];
                            }

                        }
                        if (m_log.isDebugEnabled())
                            m_log.debug("keyValue=" + keyValue + " kpvs=" + 
                                        kpvs);
                        keyValue = kpvs;
                    }
                }

                // For each metric column there is one map from severityKey to {joined key values,
                // flag array}.
                HashMap severityMap = 
                    (HashMap)selectedKeyValueMap.get(item);
                if (severityMap == null) {
                    severityMap = new HashMap();
                    selectedKeyValueMap.put(item, severityMap);
                }
                //Handling duplicated key columns:
                // key built from the severity flags, values are the key values
                int[] severityArray = 
                { wantCriticals, wantWarnings, wantClears, wantCriticalSucceeded, 
                  wantCriticalProblems, wantWarningSucceeded, 
                  wantWarningProblems };
                // For example, critical and warning selected with nothing else gives "1100000".
                String severityKey = "";
                for (int j = 0; j < severityArray.length; j++)
                    severityKey += severityArray[j];
                if (m_log.isDebugEnabled()) {
                    m_log.debug("severityKey=" + severityKey + " severityArray=" + 
                                severityArray);
                }
                Object[] severityValues = 
                    (Object[])severityMap.get(severityKey);
                // Rows with the same flags are merged into one entry and their key values are
                // joined with ','. For example "disk1" and "disk2" become "disk1,disk2".
                if (severityValues == null) {
                    severityValues = new Object[] { keyValue, severityArray };
                    severityMap.put(severityKey, severityValues);
                } else {
                    String keyValueList = (String)severityValues[0];
                    keyValueList += "," + keyValue;
                    severityValues[0] = keyValueList;
                }
            } //<~~~~Get metrics data
            metricNamesArray = new String[tempList1.size()];
            tempList1.toArray(metricNamesArray);
            metricColumnsArray = new String[tempList2.size()];
            tempList2.toArray(metricColumnsArray);
            metricNameLabelsArray = new String[tempList3.size()];
            tempList3.toArray(metricNameLabelsArray);
            metricColumnLabelsArray = new String[tempList4.size()];
            tempList4.toArray(metricColumnLabelsArray);
            metricKeyColumnsArray = new String[tempList5.size()];
            tempList5.toArray(metricKeyColumnsArray);
            wantClearAlerts = new Integer[tempList6.size()];
            tempList6.toArray(wantClearAlerts);
            wantWarningAlerts = new Integer[tempList7.size()];
            tempList7.toArray(wantWarningAlerts);
            wantCriticalAlerts = new Integer[tempList8.size()];
            tempList8.toArray(wantCriticalAlerts);
            wantWarningSucceededArray = new Integer[tempList9.size()];
            tempList9.toArray(wantWarningSucceededArray);
            wantWarningProblemsArray = new Integer[tempList10.size()];
            tempList10.toArray(wantWarningProblemsArray);
            wantCriticalSucceededArray = new Integer[tempList11.size()];
            tempList11.toArray(wantCriticalSucceededArray);
            wantCriticalProblemsArray = new Integer[tempList12.size()];
            tempList12.toArray(wantCriticalProblemsArray);
            keyValuesArray = new String[tempList13.size()];
            tempList13.toArray(keyValuesArray);

            if (m_log.isDebugEnabled()) {
                m_log.debug("metricNamesArray.length: " + 
                            metricNamesArray.length);
                m_log.debug("getting policy related data");
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            while (result9 != null && result9.next()) {
                String policyName = 
                    result9.getString(result9.findColumn("policy_name"));
                String policyNlsID = 
                    result9.getString(result9.findColumn("policy_label_nlsid"));
                String policyLabel = 
                    result9.getString(result9.findColumn("policy_label"));
                int policyType = 
                    result9.getInt(result9.findColumn("policy_type"));
                String category = 
                    result9.getString(result9.findColumn("category_name"));
                String categoryLabel = 
                    result9.getString(result9.findColumn("category_label"));
                String policySev = 
                    result9.getString(result9.findColumn("violation_level"));
                //localize severity
                policySev = getNLSSeverityLabel(policySev, srb);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("policyName=" + policyName);
                    m_log.debug("policyNlsID=" + policyNlsID);
                    m_log.debug("policyLabel=" + policyLabel);
                    m_log.debug("policyType=" + policyType);
                    m_log.debug("category=" + category);
                    m_log.debug("categoryLabel=" + categoryLabel);
                    m_log.debug("policySev=" + policySev);
                }
                if (category == null) {
                    category = " ";
                    categoryLabel = " ";
                }
                int wantPolicyViolation = 
                    result9.getInt(result9.findColumn("want_policy_violations"));
                if (wantPolicyViolation != 0) {
                    wantPolicyViolation = 1;
                }
                int wantPolicyClear = 
                    result9.getInt(result9.findColumn("want_policy_clears"));
                if (wantPolicyClear != 0) {
                    wantPolicyClear = 1;
                }
                int wantPolicyJobSucceed = 
                    result9.getInt(result9.findColumn("want_policy_job_succeeded"));
                if (wantPolicyJobSucceed != 0) {
                    wantPolicyJobSucceed = 1;
                }
                int wantPolicyJobProblem = 
                    result9.getInt(result9.findColumn("want_policy_job_problems"));
                if (wantPolicyJobProblem != 0) {
                    wantPolicyJobProblem = 1;
                }
                tempList1.add(policyName);
                tempList2.add(new Integer(wantPolicyViolation));
                tempList3.add(new Integer(wantPolicyClear));
                tempList4.add(new Integer(wantPolicyJobSucceed));
                tempList5.add(new Integer(wantPolicyJobProblem));
                tempList6.add(category);
                tempList7.add(policyLabel);
                tempList8.add(categoryLabel);
                tempList9.add(policySev);
            } //Get policy data
            policyNamesArray = new String[tempList1.size()];
            tempList1.toArray(policyNamesArray);
            wantPolicyViolationsArray = new Integer[tempList2.size()];
            tempList2.toArray(wantPolicyViolationsArray);
            wantPolicyClearsArray = new Integer[tempList3.size()];
            tempList3.toArray(wantPolicyClearsArray);
            wantPolicyJobSucceedArray = new Integer[tempList4.size()];
            tempList4.toArray(wantPolicyJobSucceedArray);
            wantPolicyJobProblemArray = new Integer[tempList5.size()];
            tempList5.toArray(wantPolicyJobProblemArray);
            policyCategoryArray = new String[tempList6.size()];
            tempList6.toArray(policyCategoryArray);
            policyLabelArray = new String[tempList7.size()];
            tempList7.toArray(policyLabelArray);
            categoryLabelArray = new String[tempList8.size()];
            tempList8.toArray(categoryLabelArray);
            policySevArray = new String[tempList9.size()];
            tempList9.toArray(policySevArray);

            if (m_log.isDebugEnabled()) {
                m_log.debug("policyNamesArray.length(): " + 
                            policyNamesArray.length);
                m_log.debug("getting rule jobs data");
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            tempList10 = new ArrayList();
            // Job rows are read only while visible_jobs_count is non-zero. The counts from the
            // last row read drive the invisible jobs message.
            while (result10 != null && result10.next()) {
                allJobsCount = result10.getInt("jobs_count");
                visibleJobsCount = result10.getInt("visible_jobs_count");
                //Only the jobs visible to the user are read; reading stops
                //at the first row without visible jobs
                if (visibleJobsCount != 0) {
                    String jobName = 
                        result10.getString(result10.findColumn("job_name"));
                    String jobOwner = 
                        result10.getString(result10.findColumn("job_owner"));
                    String jobType = 
                        result10.getString(result10.findColumn("job_type"));
                    int jobTypeCategory = 
                        result10.getInt("job_type_category");
                    int wantJobScheduled = 
                        result10.getInt(result10.findColumn("want_job_scheduled"));
                    if (wantJobScheduled != 0) {
                        wantJobScheduled = 1;
                    }
                    int wantJobStarted = 
                        result10.getInt(result10.findColumn("want_job_running"));
                    if (wantJobStarted != 0) {
                        wantJobStarted = 1;
                    }
                    int wantJobSucceed = 
                        result10.getInt(result10.findColumn("want_job_succeeded"));
                    if (wantJobSucceed != 0) {
                        wantJobSucceed = 1;
                    }
                    int wantJobSuspended = 
                        result10.getInt(result10.findColumn("want_job_suspended"));
                    if (wantJobSuspended != 0) {
                        wantJobSuspended = 1;
                    }
                    int wantJobProblem = 
                        result10.getInt(result10.findColumn("want_job_problems"));
                    if (wantJobProblem != 0) {
                        wantJobProblem = 1;
                    }

                    int wantJobActionRequired = 
                        result10.getInt(result10.findColumn("want_job_action_required"));
                    if (wantJobActionRequired != 0) {
                        wantJobActionRequired = 1;
                    }

                    tempList1.add(jobName);
                    tempList2.add(jobOwner);
                    tempList3.add(jobType);
                    tempList4.add(new Integer(wantJobScheduled));
                    tempList5.add(new Integer(wantJobStarted));
                    tempList6.add(new Integer(wantJobSucceed));
                    tempList7.add(new Integer(wantJobSuspended));
                    tempList8.add(new Integer(wantJobProblem));
                    tempList9.add(new Integer(jobTypeCategory));
                    tempList10.add(new 
                                   Integer(wantJobActionRequired));
                } else {
                    break;
                }
            }
            jobNamesArray = new String[tempList1.size()];
            tempList1.toArray(jobNamesArray);
            jobOwnerArray = new String[tempList2.size()];
            tempList2.toArray(jobOwnerArray);
            jobTypesArray = new String[tempList3.size()];
            tempList3.toArray(jobTypesArray);
            wantJobScheduledArray = new Integer[tempList4.size()];
            tempList4.toArray(wantJobScheduledArray);
            wantJobStartedArray = new Integer[tempList5.size()];
            tempList5.toArray(wantJobStartedArray);
            wantJobSuspendedArray = new Integer[tempList7.size()];
            tempList7.toArray(wantJobSuspendedArray);
            wantJobSucceedArray = new Integer[tempList6.size()];
            tempList6.toArray(wantJobSucceedArray);
            wantJobProblemArray = new Integer[tempList8.size()];
            tempList8.toArray(wantJobProblemArray);
            wantJobActionRequiredArray = new Integer[tempList10.size()];
            tempList10.toArray(wantJobActionRequiredArray);
            jobTypeCategoriesArray = new Integer[tempList9.size()];
            tempList9.toArray(jobTypeCategoriesArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("jobNamesArray.length: " + 
                            jobNamesArray.length);
                m_log.debug("getting rule email notifyees data");
            }
            //Get the email notify list for the template
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            /* tempList2 is notifyee array; tempList3 is email address array*/
            while (result4 != null && result4.next()) {
                String notifyeeName = 
                    result4.getString(result4.findColumn("email_notifyee"));
                String notifyeeAddress = 
                    result4.getString(result4.findColumn("email_address"));
                if (notifyeeAddress == null)
                    notifyeeAddress = "";
                // Only addresses whose notifyee is the current owner count toward the owner's own
                // email setting. Every notifyee still goes into the user and address arrays.
                if (currentOwner.equals(notifyeeName))
                    emailAddressList.add(notifyeeAddress);
                tempList2.add(notifyeeName);
                tempList3.add(notifyeeAddress);
            }
            emailAddressArray = new String[emailAddressList.size()];
            emailAddressList.toArray(emailAddressArray);
            ruleEmailDeviceUserArray = new String[tempList2.size()];
            tempList2.toArray(ruleEmailDeviceUserArray);
            ruleEmailDeviceAddressArray = new String[tempList3.size()];
            tempList3.toArray(ruleEmailDeviceAddressArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting rule devices data");
            }
            //Get the device name-desc-type for the template
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            clearAlertSelected = Boolean.FALSE;
            ArrayList deviceRepeatImgs = new ArrayList();
            while (result5 != null && result5.next()) {
                String deviceName = 
                    result5.getString(result5.findColumn("device_name"));
                String deviceDescription = 
                    result5.getString(result5.findColumn("device_description"));
                int deviceType = 
                    result5.getInt(result5.findColumn("type"));
                int acceptRepeats = 
                    result5.getInt(result5.findColumn("support_repeats"));
                String deviceTypeDisplayName = 
                    NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                            deviceType);
                if (deviceName == null)
                    deviceName = "";
                if (deviceDescription == null)
                    deviceDescription = "";
                if (deviceTypeDisplayName == null)
                    deviceTypeDisplayName = "";

                // CLEAR_STATELESS_ALERT is not a real device. It only turns on the clear alert
                // flag and is left out of the device arrays.
                if ("CLEAR_STATELESS_ALERT".equals(deviceName)) {
                    //filtered out Clear Alert (set flag to true)
                    clearAlertSelected = Boolean.TRUE;
                    continue;
                }
                tempList1.add(deviceName);
                tempList2.add(deviceDescription);
                tempList3.add(deviceType + "");
                String repeatMsg = null;
                // The repeat column shows the localized YES when the device supports repeats and
                // NO for any other value.
                if (1 == acceptRepeats)
                    repeatMsg = crb.getString("YES");
                else
                    repeatMsg = crb.getString("NO");
                deviceRepeatImgs.add(repeatMsg);
            }
            ruleDeviceNameArray = new String[tempList1.size()];
            tempList1.toArray(ruleDeviceNameArray);
            ruleDeviceDescArray = new String[tempList2.size()];
            tempList2.toArray(ruleDeviceDescArray);
            ruleDeviceTypeArray = new String[tempList3.size()];
            tempList3.toArray(ruleDeviceTypeArray);
            ruleDeviceRepeatImgArray = new 
                                       String[deviceRepeatImgs.size()];
            deviceRepeatImgs.toArray(ruleDeviceRepeatImgArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting user pref email address data");
            }
            //Get the email address for the template
            while (result6 != null && result6.next()) {
                String prefEmailAddress = 
                    result6.getString(result6.findColumn("email_address"));
                if (prefEmailAddress == null)
                    prefEmailAddress = "";
                userEmailAddrList.add(prefEmailAddress);
            }
            userPrefEmailAddressArray = 
                    new String[userEmailAddrList.size()];
            userEmailAddrList.toArray(userPrefEmailAddressArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting all devices list data");
            }
            //get the list of devices
            tempList1 = new ArrayList();
            while (result7 != null && result7.next()) {
                String deviceName = 
                    result7.getString(result7.findColumn("device_name"));
                String deviceDescription = 
                    result7.getString(result7.findColumn("device_description"));
                int deviceType = 
                    result7.getInt(result7.findColumn("type"));
                String deviceTypeDisplayName = 
                    NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                            deviceType);
                int acceptRepeats = 
                    result7.getInt(result7.findColumn("support_repeats"));
                if (deviceName == null)
                    deviceName = "";
                if (deviceDescription == null)
                    deviceDescription = "";
                if (deviceTypeDisplayName == null)
                    deviceTypeDisplayName = "";
                if (m_log.isDebugEnabled()) {
                    m_log.debug(deviceName + " - " + deviceDescription + 
                                " - " + deviceType + " - " + 
                                deviceTypeDisplayName + " - " + 
                                (deviceName.equals("CLEAR_STATELESS_ALERT") ?
                                 "Skipped" : "Included"));
                }
                // The same pseudo-device is left out of the list of all devices.
                if (deviceName.equals("CLEAR_STATELESS_ALERT")) {
                    continue;
                }
                // Device maps and the device list are keyed by "name|type", matching the selected
                // device entries built for the cache.
                deviceNameDescMap.put(deviceName + "|" + deviceType, 
                                      deviceDescription);
                String repeatMsg = null;
                if (1 == acceptRepeats)
                    repeatMsg = crb.getString("YES");
                else
                    repeatMsg = crb.getString("NO");
                deviceNameRepeatMap.put(deviceName + "|" + deviceType, 
                                        repeatMsg);
                deviceList.add(deviceName + "|" + deviceType);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("targetType: " + targetType);
                m_log.debug("targetTypeDisplayName: " + 
                            targetTypeDisplayName);
                for (int i = 0; i < targetNamesArray.length; i++)
                    m_log.debug("targetNamesArray[" + i + "]: " + 
                                targetNamesArray[i] +
                                " targetTypesArray[" + i + "]: " + 
                                targetTypesArray[i]);

                for (int i = 0; i < metricNamesArray.length; i++)
                    m_log.debug(i + 
                                ": metricName:metricCol:           " + 
                                metricNamesArray[i] + ":" + 
                                metricColumnsArray[i]);
                for (int i = 0; i < metricNameLabelsArray.length; i++)
                    m_log.debug(i + 
                                ": metricNameLabel:metricColLabel: " + 
                                metricNameLabelsArray[i] + ":" + 
                                metricColumnLabelsArray[i]);
                for (int i = 0; i < emailAddressArray.length; i++)
                    m_log.debug("emailAddressArray[" + i + "]: " + 
                                emailAddressArray[i]);
                for (int i = 0; i < ruleEmailDeviceUserArray.length; i++)
                    m_log.debug("ruleEmailDeviceUserArray[" + i + "]: " + 
                                ruleEmailDeviceUserArray[i]);
                for (int i = 0; i < ruleEmailDeviceAddressArray.length; 
                     i++)
                    m_log.debug("ruleEmailDeviceAddressArray[" + i + "]: " + 
                                ruleEmailDeviceAddressArray[i]);
                for (int i = 0; i < ruleDeviceNameArray.length; i++)
                    m_log.debug("ruleDeviceNameArray[" + i + "]: " + 
                                ruleDeviceNameArray[i]);
                for (int i = 0; i < ruleDeviceDescArray.length; i++)
                    m_log.debug("ruleDeviceDescArray[" + i + "]: " + 
                                ruleDeviceDescArray[i]);
                for (int i = 0; i < ruleDeviceTypeArray.length; i++)
                    m_log.debug("ruleDeviceTypeArray[" + i + "]: " + 
                                ruleDeviceTypeArray[i]);
                for (int i = 0; i < ruleDeviceRepeatImgArray.length; i++)
                    m_log.debug("ruleDeviceRepeatImgArray[" + i + "]: " + 
                                ruleDeviceRepeatImgArray[i]);
                for (int i = 0; i < userPrefEmailAddressArray.length; 
                     i++)
                    m_log.debug("userPrefEmailAddressArray[" + i + "]: " + 
                                userPrefEmailAddressArray[i]);
            }
            endTime = System.currentTimeMillis();
            boolean showTicketingSection = 
                NotificationDAO.showTicketingSection(conn);
            // The ticketing flag is written only when a page data object was supplied.
            if (data != null) {
                if (showTicketingSection) {
                    data.put("showTicketingSection", "true");
                } else {
                    data.put("showTicketingSection", "false");
                }
            }
        }
        catch (Exception e) {
            // Any failure ends processing and the exception is returned rather than thrown. Page
            // data already written stays in place, and in edit mode no cache object is built.
            if (m_log.isDebugEnabled())
                m_log.debug("Exception occurred");
            return e;
        }
        finally {
            // Every cursor, the statement and the connection are closed on both the normal and the
            // failing path.
            JDBCUtil.close(result1);
            JDBCUtil.close(result2);
            JDBCUtil.close(result3);
            JDBCUtil.close(result4);
            JDBCUtil.close(result5);
            JDBCUtil.close(result6);
            JDBCUtil.close(result7);
            JDBCUtil.close(result8);
            JDBCUtil.close(result9);
            JDBCUtil.close(result10);
            JDBCUtil.close(result11);
            JDBCUtil.close(conn, stmt);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("No.of milliseconds for executing query: " + 
                        (endTime - startTime));

        //All targets selected? (selection mode)
        String selectAll = "all";
        // "All targets" means either an empty list in which every target was visible, or a single
        // "%" entry. Anything else is treated as an individual selection.
        if ((targetNamesArray.length == 0 && allTargetsVisible) || 
            (targetNamesArray.length == 1 && 
             targetNamesArray[0].trim().equals("%"))) {
            selectMode = "0";
            selectAll = "all";
        } else {
            selectMode = "1";
            selectAll = "individual";
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("selectMode: " + selectMode);
            m_log.debug("sevRenderMode: " + sevRenderMode);
            m_log.debug("mode: " + mode);
        }

        //Availability RENDER MODE
        int renderValue = 1;
        if (wantTargetUp == 1) {
            renderValue |= 2;
        }
        if (wantTargetDown == 1) {
            renderValue |= 4;
        }
        if (wantTargetHostUnreachableStart == 1) {
            renderValue |= 8;
        }
        if (wantTargetHostUnreachableEnd == 1) {
            renderValue |= 0x10;
        }
        if (wantTargetUnreachableStart == 1) {
            renderValue |= 0x20;
        }
        if (wantTargetUnreachableEnd == 1) {
            renderValue |= 0x40;
        }
        if (wantTargetMetricErrorStart == 1) {
            renderValue |= 0x80;
        }
        if (wantTargetMetricErrorEnd == 1) {
            renderValue |= 0x100;
        }
        if (wantTargetBlackoutStarted == 1) {
            renderValue |= 0x200;
        }
        if (wantTargetBlackoutEnded == 1) {
            renderValue |= 0x400;
        }
        if (succeedOnDown == 1) {
            renderValue |= NotifRulesPref.CA_SUCCEED_VALUE;
        }
        if (problemOnDown == 1) {
            renderValue |= NotifRulesPref.CA_PROBLEM_VALUE;
        }

        //RCA for service
        if (ignoreRCA == 0) {
            renderValue |= NotifRulesPref.RCA_VALUE;
        }

        availRenderMode = renderValue + "";
        if (m_log.isDebugEnabled()) {
            m_log.debug("availRenderMode: " + availRenderMode);
            m_log.debug("mode: " + mode);
        }
        //Building the object
        if (mode.equals("editMode")) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Inside EDIT_MODE_PROPERTY");
            }
            // Any previously cached rule is dropped before the new one is built.
            NotifRulesPref.resetCachedObject(bajaContext, 
                                             "notifRuleCache");
            //Create and populate the cached object
            HashMap cacheData = new HashMap();
            NotifRuleGeneral.setHostpingValue(isHostpingSystemValue, 
                                              cacheData);

            cacheData.put("OWNER", ruleOwner);
            cacheData.put("GENERAL_NAME", ruleName);
            cacheData.put("GENERAL_DESC", ruleDesc);
            cacheData.put("GENERAL_PUBLIC", publicRule);
            cacheData.put("GENERAL_TYPE", targetType);
            cacheData.put("GENERAL_ALL", selectAll);
            //Repeat and global repeat
            cacheData.put("REPEAT_ENABLED", 
                          new Boolean(ruleRepeat));
            //Using the global repeat
            if (repeatFrequencyInt == 0 || repeatCountInt == 0) {
                cacheData.put("GLOBAL_REPEAT_SELECTION", 
                              Boolean.TRUE);
                cacheData.put("REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("REPEAT_COUNT", globalRepeatCount);
                cacheData.put("GLOBAL_REPEAT_ENABLED", 
                              globalRepeat);

                cacheData.put("GLOBAL_REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("GLOBAL_REPEAT_COUNT", 
                              globalRepeatCount);
            }
            //Overriding the global repeat
            else {
                cacheData.put("GLOBAL_REPEAT_SELECTION", 
                              Boolean.FALSE);
                cacheData.put("REPEAT_FREQUENCY", 
                              new Integer(repeatFrequencyInt).toString());
                cacheData.put("REPEAT_COUNT", 
                              new Integer(repeatCountInt).toString());
                cacheData.put("GLOBAL_REPEAT_ENABLED", 
                              globalRepeat);
                cacheData.put("GLOBAL_REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("GLOBAL_REPEAT_COUNT", 
                              globalRepeatCount);
            }

            //Put in the Duration and the corresponding check value
            cacheData.put("RULE_DUR_SELECTED", 
                          ruleDurationSelected);
            cacheData.put("RULE_DUR_INTERVAL", 
                          new Integer(ruleDurationInterval));
            cacheData.put("RULE_DUR_ACK", 
                          new Boolean(ruleDurationAck));
            if (m_log.isDebugEnabled()) {
                m_log.debug("Duration Selection : " + 
                            ruleDurationSelected + " " + 
                            ruleDurationInterval + " " + ruleDurationAck);
            }
            //Targets render object
            if (!selectAll.equals("all")) {
                HashMap typeSelectedTargetsMap = new HashMap();
                typeSelectedTargetsMap.put(targetType, selectedTargets);
                cacheData.put("TYPE_SELECTED_TARGETS_MAP", 
                              typeSelectedTargetsMap);
            }
            //Availability rendering object
            HashMap typeSelectedAvailMap = new HashMap();
            typeSelectedAvailMap.put(targetType, availRenderMode);
            cacheData.put("TYPE_SELECTED_AVAIL_MAP", typeSelectedAvailMap);
            //Metrics render objects
            ArrayList selectedMetrics = new ArrayList();
            HashMap metricSelectedObjectsMap = new HashMap();
            HashMap metricKeyColMap = new HashMap();
            int size = metricNamesArray.length;

            for (int i = 0; i < size; i++) {
                String metricNameColumn = 
                    metricNamesArray[i] + '|' + metricColumnsArray[i];
                HashMap severityMap = 
                    (HashMap)selectedKeyValueMap.get(targetType + '|' + 
                                                     metricNameColumn);
                int[] severityArray = 
                { wantCriticalAlerts[i], wantWarningAlerts[i], wantClearAlerts[i], 
                  wantCriticalSucceededArray[i], wantCriticalProblemsArray[i], 
                  wantWarningSucceededArray[i], wantWarningProblemsArray[i] };
                String severityKey = "";
                for (int j = 0; j < severityArray.length; j++)
                    severityKey += severityArray[j];
                if (m_log.isDebugEnabled()) {
                    m_log.debug("severityKey=" + severityKey + " severityArray=" + 
                                severityArray);
                }
                // The lookup relies on the grouping built while reading metrics, so every row's
                // flags have an entry.
                Object[] severityValues = 
                    (Object[])severityMap.get(severityKey);
                String keyValues = (String)severityValues[0];
                //Show one row for each distinct value of severities.
                String metricNameColumnKeyVal = metricNameColumn;
                // A "%" key value means all objects, so the row key carries no key value suffix.
                if (!"%".equals(keyValues))
                    metricNameColumnKeyVal += '|' + keyValues;
                // Rows that were merged into one severity group yield the same key and are added
                // only once.
                if (!selectedMetrics.contains(metricNameColumnKeyVal)) {
                    selectedMetrics.add(metricNameColumnKeyVal);
                    //add the metric label map
                    metricLabelMap.put(targetType + '|' + 
                                       metricNameColumn, 
                                       metricColumnLabelsArray[i]);
                    //add the metric Key Column map
                    metricKeyColMap.put(targetType + '|' + 
                                        metricNameColumn, 
                                        metricKeyColumnsArray[i]);
                    //Add the metric objects here.
                    HashMap metricConfig = new HashMap();
                    metricSelectedObjectsMap.put(targetType + '|' + 
                                                 metricNameColumnKeyVal, 
                                                 metricConfig);
                    String keyValuesField = keyValues;
                    // A null or empty key value list is stored as "%", which selects the "all"
                    // choice.
                    if (keyValuesField == null || 
                        keyValuesField.length() == 0)
                        keyValuesField = "%";
                    metricConfig.put("METRIC_KEY_VALUES_FIELD", 
                                     keyValuesField);
                    if (keyValuesField.equals("%"))
                        metricConfig.put("METRIC_KEY_VALUES_CHOICE", 
                                         "all");
                    else
                        metricConfig.put("METRIC_KEY_VALUES_CHOICE", 
                                         "select");
                    // The checkbox cache IDs are indexed in the same order as severityArray.
                    for (int j = 0; 
                         j < NotifRule.s_metricCheckBoxCacheID.length; 
                         j++)
                        metricConfig.put(NotifRule.s_metricCheckBoxCacheID[j], 
                                         severityArray[j] == 
                                         1 ? "true" : "false");
                }
            }
            // Metric maps are cached only when at least one metric is selected.
            if (selectedMetrics.size() > 0) {
                HashMap typeSelectedMetricsMap = new HashMap();
                typeSelectedMetricsMap.put(targetType, 
                                           selectedMetrics);
                cacheData.put("TYPE_SELECTED_METRICS_MAP", 
                              typeSelectedMetricsMap);
                //Put the metric map
                cacheData.put("METRIC_LABEL_MAP", metricLabelMap);
                //Put the metric-key column, target-type map
                cacheData.put("METRIC_KEY_COLUMN_MAP", metricKeyColMap);
                //Add the metric selected objects into the cache
                cacheData.put("METRIC_SELECTED_OBJECTS_MAP", 
                              metricSelectedObjectsMap);
                cacheData.put("RENDERABLE_KEY_COLUMN_MAP", 
                              renderableKeyColMap);
            }
            //Policies render objects
            ArrayList selectedPolicies = new ArrayList();
            HashMap policySelectedObjectsMap = new HashMap();
            HashMap policyCategoryMap = new HashMap();
            HashMap categoryLabelMap = new HashMap();
            HashMap policySevMap = new HashMap();

            int size1 = policyNamesArray.length;
            for (int i = 0; i < size1; i++) {
                String policyName = policyNamesArray[i];
                selectedPolicies.add(policyName);
                policyLabelMap.put(targetType + '|' + policyName, 
                                   policyLabelArray[i]);
                policyCategoryMap.put(targetType + '|' + policyName, 
                                      policyCategoryArray[i]);
                categoryLabelMap.put(targetType + '|' + 
                                     policyCategoryArray[i], 
                                     categoryLabelArray[i]);
                //policy severity data for the cached object
                policySevMap.put(targetType + '|' + policyName, 
                                 policySevArray[i]);
                HashMap policyConfig = new HashMap();
                policySelectedObjectsMap.put(targetType + '|' + 
                                             policyName, policyConfig);
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[0], 
                                 wantPolicyViolationsArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[1], 
                                 wantPolicyClearsArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[2], 
                                 wantPolicyJobSucceedArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[3], 
                                 wantPolicyJobProblemArray[i].intValue() == 
                                 1 ? "true" : "false");
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("policyLabelMap=" + policyLabelMap);
            }
            // Policy maps are cached only when at least one policy is selected.
            if (selectedPolicies.size() > 0) {
                HashMap typeSelectedPoliciesMap = new HashMap();
                typeSelectedPoliciesMap.put(targetType, 
                                            selectedPolicies);
                cacheData.put("TYPE_SELECTED_POLICIES_MAP", 
                              typeSelectedPoliciesMap);
                cacheData.put("POLICY_LABEL_MAP", policyLabelMap);
                //Add the policy selected objects into the cache
                cacheData.put("POLICY_SELECTED_OBJECTS_MAP", 
                              policySelectedObjectsMap);
                //Add the policy category map
                cacheData.put("POLICY_CATEGORY_MAP", policyCategoryMap);
                //Add the category label map
                cacheData.put("CATEGORY_LABEL_MAP", categoryLabelMap);
                //Add the policy severity map
                cacheData.put("POLICY_SEVERITY_MAP", policySevMap);
            }
            //Jobs render objects
            ArrayList selectedJobs = new ArrayList();
            ArrayList multiTaskJobTypes = new ArrayList();

            HashMap jobSelectedObjectsMap = new HashMap();

            int size2 = jobNamesArray.length;
            for (int i = 0; i < size2; i++) {
                //job type category 3 is a multi-task job type
                if (jobTypeCategoriesArray[i].intValue() == 3) {
                    multiTaskJobTypes.add(jobTypesArray[i]);
                }
                // Jobs are identified by "name|type|owner" and their configs by
                // "targetType|name|type|owner".
                String job = 
                    jobNamesArray[i] + '|' + jobTypesArray[i] + '|' + 
                    jobOwnerArray[i];
                selectedJobs.add(job);
                HashMap jobConfig = new HashMap();
                jobSelectedObjectsMap.put(targetType + '|' + job, 
                                          jobConfig);
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[0], 
                              wantJobScheduledArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[1], 
                              wantJobStartedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[2], 
                              wantJobSuspendedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[3], 
                              wantJobSucceedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[4], 
                              wantJobProblemArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[5], 
                              wantJobActionRequiredArray[i].intValue() == 
                              1 ? "true" : "false");
            }
            if (selectedJobs.size() > 0) {
                HashMap typeSelectedJobsMap = new HashMap();
                typeSelectedJobsMap.put(targetType, selectedJobs);
                //Put the job object into object tree
                cacheData.put("TYPE_SELECTED_JOBS_MAP", 
                              typeSelectedJobsMap);
                //Add the job selected objects into the cache
                cacheData.put("JOB_SELECTED_OBJECTS_MAP", 
                              jobSelectedObjectsMap);
                if (multiTaskJobTypes.size() > 0) {
                    cacheData.put("MULTI_TASK_JOB_TYPES", 
                                  multiTaskJobTypes);
                }
            }
            //Devices (Email)
            cacheData.put("METHODS_SEND_EMAIL", 
                          new Boolean(emailAddressArray.length != 0));
            cacheData.put("EMAIL_ADDR_LIST", 
                          userEmailAddrList);
            ArrayList selectedDevices = new ArrayList();
            int size3 = ruleDeviceNameArray.length;
            for (int i = 0; i < size3; i++) {
                selectedDevices.add(ruleDeviceNameArray[i] + "|" + 
                                    ruleDeviceTypeArray[i]);
            }
            cacheData.put("METHODS_SELECTED_DEVICES", 
                          selectedDevices);
            cacheData.put("METHODS_CLEAR_ALERT", 
                          clearAlertSelected);
            cacheData.put("DEVICE_NAME_DESC_MAP", 
                          deviceNameDescMap);
            cacheData.put("RULE_DEVICE_DEVICE_REPEAT_MAP", 
                          deviceNameRepeatMap);
            //All the devices
            cacheData.put("DEVICE_LIST", deviceList);
            // The cached rule is stored with the largest possible long as its last argument.
            NotifRulesPref.setCachedObject(bajaContext, 
                                           "notifRuleCache", cacheData, 
                                           Long.MAX_VALUE);
        } else if (mode.equals("readOnlyMode")) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Inside READ_ONLY_MODE_PROPERTY");
            }
            data.put("notifRuleName", ruleName);
            data.put("notifRuleOwner", ruleOwner);
            data.put("notifRuleDesc", ruleDesc);
            //Put publicRule
            String nlsYes = crb.getString("YES");
            String nlsNo = crb.getString("NO");
            if (publicRule.trim().equals("true"))
                data.put("publicRule", nlsYes);
            else
                data.put("publicRule", nlsNo);
            if (ruleRepeat.trim().equals("true")) {
                if (repeatFrequencyInt == 0 || repeatCountInt == 0)
                    data.put("REPEAT_ENABLED", 
                             nlsYes + " (" + 
                             nrb.getString("USING_GLOBAL_REPEAT") + ")");
                else
                    data.put("REPEAT_ENABLED", 
                             nlsYes + " (" + 
                             nrb.getString("OVERRIDING_GLOBAL_REPEAT") + 
                             ")");
            } else {
                if (repeatFrequencyInt == 0 || repeatCountInt == 0)
                    data.put("REPEAT_ENABLED", 
                             nlsNo + " (" + 
                             nrb.getString("USING_GLOBAL_REPEAT") + ")");
                else
                    data.put("REPEAT_ENABLED", 
                             nlsNo + " (" + 
                             nrb.getString("OVERRIDING_GLOBAL_REPEAT") + 
                             ")");
            }
            //Setting the Duration values
            if (ruleDurationSelected)
                data.put("RULE_DUR_SELECTED", nlsYes);
            else
                data.put("RULE_DUR_SELECTED", nlsNo);
            data.put("RULE_DUR_INTERVAL", 
                     new Integer(ruleDurationInterval));
            if (ruleDurationAck.equals("true"))
                data.put("RULE_DUR_ACK", nlsYes);
            else
                data.put("RULE_DUR_ACK", nlsNo);

            String addlText = "";
            if (!ruleDurationSelected)
                addlText = nrb.getString("DUR_RO_NOT_SELECTED");
            else {
                data.put("renderDur", "true");
                //Find the interval string and units
                HashMap intUnit = 
                    NotifRuleDuration.getIntervalUnit(new Integer(ruleDurationInterval), 
                                                      request);
                String unitLabel = (String)intUnit.get("UNITSTR");
                Object[] msgParams = 
                { "" + intUnit.get("INTERVAL"), unitLabel };
                if (ruleDurationAck.equals("true"))
                    addlText = MessageFormat.format(nrb.getString("DUR_RO_SELECTED_UNACK"), 
                                                    msgParams);
                else
                    addlText = MessageFormat.format(nrb.getString("DUR_RO_SELECTED"), 
                                                    msgParams);
            }
            data.put("ADDL_SEL_TEXT", addlText);

            // A globalRepeat that is neither "true" nor "false" (an empty string when unknown) is
            // shown as it is, together with the tip for the disabled case.
            if (globalRepeat.trim().equals("true")) {
                data.put("GLOBAL_REPEAT_ENABLED", 
                         nrb.getString("ENABLED"));
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP"));
            } else if (globalRepeat.trim().equals("false")) {
                data.put("GLOBAL_REPEAT_ENABLED", 
                         nrb.getString("NOT_ENABLED"));
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP_1"));
            } else {
                data.put("GLOBAL_REPEAT_ENABLED", globalRepeat);
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP_1"));
            }
            if (repeatFrequencyInt == 0 || repeatCountInt == 0) {
                data.put("GLOBAL_REPEAT_SELECTION", 
                         nrb.getString("USING_GLOBAL_REPEAT"));
                data.put("REPEAT_FREQUENCY", globalRepeatFrequency);
                data.put("REPEAT_COUNT", globalRepeatCount);
                data.put("GLOBAL_REPEAT_FREQUENCY", 
                         globalRepeatFrequency);
                data.put("GLOBAL_REPEAT_COUNT", globalRepeatCount);
            } else {
                data.put("GLOBAL_REPEAT_SELECTION", 
                         nrb.getString("OVERRIDING_GLOBAL_REPEAT"));
                data.put("REPEAT_FREQUENCY", 
                         new Integer(repeatFrequencyInt).toString());
                data.put("REPEAT_COUNT", 
                         new Integer(repeatCountInt).toString());
                data.put("GLOBAL_REPEAT_FREQUENCY", 
                         globalRepeatFrequency);
                data.put("GLOBAL_REPEAT_COUNT", globalRepeatCount);
            }
            if (clearAlertSelected)
                data.put("CLEAR_ALERT", nlsYes);
            else
                data.put("CLEAR_ALERT", nlsNo);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Setting availability states for: " + 
                            targetType);
            }
            //Availability states of the target type
            ArrayList row = new ArrayList();
            String[][] availTextNamesHints = 
                NotifRulesPref.getAvailTextNamesHints(bajaContext);
            String[] availTextNames = availTextNamesHints[0];
            // Each availability state that applies to the target type becomes one Yes/No row. The
            // value shows Yes only when all of the state's bits are set in renderValue.
            for (int i = 0; 
                 i < NotifRulesPref.m_availNames.length; i++) {
                //Filter the availability states that apply to the target type
                if (NotifRulesPref.shouldRenderAvailCheckBox(targetType, 
                                                             NotifRulesPref.m_availNames[i], 
                                                             isHostpingSystemValue)) {
                    ArrayMap oneRow = new ArrayMap(4, 4);
                    oneRow.put("availName", availTextNames[i]);
                    int value = 
                        Integer.decode(NotifRulesPref.m_availValues[i]);
                    int res = renderValue & value;
                    if (res == value)
                        oneRow.put("availValue", nlsYes);
                    else
                        oneRow.put("availValue", nlsNo);
                    if (m_log.isDebugEnabled())
                        m_log.debug("availTextNames[" + i + "]=" + 
                                    availTextNames[i] + ":res=" + res + 
                                    ":value=" + value);
                    row.add(new DictionaryData(oneRow));
                    //display corrective action settings right after down availability
                    if (i == 1) {
                        String onDown = null;
                        if (problemOnDown == 1) {
                            onDown = nrb.getString("PROBLEM");
                        }
                        if (succeedOnDown == 1) {
                            if (onDown == null)
                                onDown = nrb.getString("SUCCEEDED");
                            else
                                onDown += ", " + 
                                          nrb.getString("SUCCEEDED");
                        }
                        //get corresponding nls text
                        if (onDown == null) {
                            onDown = nlsNo;
                        }
                        oneRow = new ArrayMap(4, 4);
                        oneRow.put("availName", 
                                   nrb.getString("CORRECTIVE_ACTION_ON_DOWN"));
                        oneRow.put("availValue", onDown);
                        row.add(new DictionaryData(oneRow));
                    }
                    //display root cause analysis settings for services
                    if (i == 1 && TargetUtil.isService(request, 
                                                       targetType)) {
                        // The RCA row appears only when the down state is enabled.
                        if (res == value) {
                            oneRow = new ArrayMap(4, 4);
                            oneRow.put("availName", 
                                       nrb.getString("ROOT_CAUSE_ANALYSIS"));
                            if ((renderValue & NotifRulesPref.RCA_VALUE) == 0) {
                                oneRow.put("availValue", 
                                           nrb.getString("SEND_NOTIF_IMMEDIATELY"));
                            } else {
                                oneRow.put("availValue", 
                                           nrb.getString("WAIT_FOR_RCA"));
                            }
                            row.add(new DictionaryData(oneRow));
                        }
                    }
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Done setting availability states");
            }
            DataObject rowArray[] = new DataObject[row.size()];
            rowArray = (DataObject[])row.toArray(rowArray);
            data.put("availStates", 
                     new ArrayDataSet(rowArray));
            // When no state applies to the type, a message naming the type's display name is shown
            // instead.
            if (row.size() == 0) {
                data.put("showNoAvailStates", "true");
                Object[] args = { targetTypeDisplayName };
                data.put("noAvailStatesMsg", 
                         MessageFormat.format(nrb.getString("NO_AVAIL_STATES_FOR_TARGET_TYPE"), 
                                              args));
            }

            //Show the target type and the targets
            if (targetType != null && targetType.length() > 0)
                data.put("targetType", 
                         targetTypeDisplayName);
            else
                data.put("targetType", 
                         nrb.getString("TARGET_TYPE_EMPTY_ERR"));

            if (selectMode.equals("0")) { //target mode -all of type
                data.put("allTargetsSelected", "true");
                if (targetType != null && targetType.length() > 0) {
                    data.put("targetSelectLabel", 
                             nrb.getString("ALL_TARGETS_OF_TYPE"));
                    data.put("targetType2", 
                             targetTypeDisplayName);
                } else {
                    data.put("targetSelectLabel", 
                             nrb.getString("TARGETS_EMPTY_ERR"));
                    data.put("targetType2", "");
                }
            } else { //target mode -selected from list of type
                data.put("allTargetsSelected", "false");

                //Show the targets list
                GenDataObjectList targetList = 
                    new GenDataObjectList(false);
                for (int i = 0; i < targetNamesArray.length; i++) {
                    String tName = targetNamesArray[i];
                    String tType = targetTypesArray[i];
                    // Targets of the rule's own type show just the name. Others show the name with
                    // the localized type, falling back to the repository display name and then the
                    // raw type.
                    if (tType.equals(targetType)) {
                        DictionaryData tData = new DictionaryData();
                        tData.put("available", 
                                  tName);
                        targetList.addItem(tData);
                    } else {
                        //localize the type
                        String localizedType = 
                            TargetMetricUtil.getLocalizedTargetTypeLabel(request, 
                                                                         tType);
                        String tDisplayName = 
                            localizedType != null ? localizedType : 
                            typeDisplayNames[i];
                        if (tDisplayName == null) {
                            //If type is invalid
                            tDisplayName = tType;
                        }
                        DictionaryData tData = new DictionaryData();
                        tData.put("available", 
                                  tName + 
                                  " (" + tDisplayName + ")");
                        targetList.addItem(tData);
                    }
                }
                data.put("selectedTargets", targetList);
                //display number of invisible targets
                int noTgtPrivCount = 
                    allTargetsCount - visibleTargetsCount;
                // The hidden target count is shown only to users who are not privileged and do not
                // own the rule.
                if (noTgtPrivCount > 0 && 
                    !LoginUtil.isUserPrivileged(bajaContext) && 
                    (!currentOwner.equals(ruleOwner))) {

                    String msg = null;
                    Object[] args = { noTgtPrivCount + "" };
                    data.put("showInvisibleTargetsMsg", "true");
                    msg = MessageFormat.format(nrb.getString("INVISIBLE_TARGETS"), 
                                               args);
                    data.put("invisibleTargetsMsg", msg);
                }
            }
            //The list of metrics
            GenDataObjectList metricList = 
                new GenDataObjectList(false);
            if (metricNamesArray == null || 
                metricNamesArray.length == 0) {
                data.put("metricsSelected", "false");
            } else {
                data.put("metricsSelected", "true");

                ArrayList selectedMetrics = new ArrayList();
                int size = metricNamesArray.length;
                for (int i = 0; i < size; i++) {
                    String metricNameColumn = 
                        metricNamesArray[i] + '|' + metricColumnsArray[i];
                    HashMap severityMap = 
                        (HashMap)selectedKeyValueMap.get(targetType + '|' + 
                                                         metricNameColumn);
                    int[] severityArray = 
                    { wantCriticalAlerts[i], wantWarningAlerts[i], wantClearAlerts[i], 
                      wantCriticalSucceededArray[i], 
                      wantCriticalProblemsArray[i], 
                      wantWarningSucceededArray[i], 
                      wantWarningProblemsArray[i] };
                    String severityKey = "";
                    for (int j = 0; j < severityArray.length; j++)
                        severityKey += severityArray[j];
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("severityKey=" + severityKey + 
                                    " severityArray=" + severityArray);
                    }
                    Object[] severityValues = 
                        (Object[])severityMap.get(severityKey);
                    String keyValues = (String)severityValues[0];
                    //Show one row for each distinct value of severities.
                    String metricNameColumnKeyVal = 
                        metricNameColumn;
                    if (!"%".equals(keyValues))
                        metricNameColumnKeyVal += '|' + keyValues;
                    if (!selectedMetrics.contains(metricNameColumnKeyVal)) {
                        selectedMetrics.add(metricNameColumnKeyVal);
                        //Add the metric now
                        String element = 
                            metricColumnLabelsArray[i];
                        DictionaryData mData = new DictionaryData();
                        mData.put("available", 
                                  element);
                        // For "%" or null key values, metrics that have key columns show "all
                        // objects" and metrics without them show "not applicable".
                        String indexes = keyValues;
                        if (indexes == null || indexes.equals("%")) {
                            //If 'All Objects' selected and metric has no key columns
                            //Set the value to 'NA' instead of 'All Objects'
                            if (m_log.isDebugEnabled())
                                m_log.debug("metricKeyColumnsArray[i]=" + 
                                            metricKeyColumnsArray[i]);
                            if (metricKeyColumnsArray[i] != null && 
                                metricKeyColumnsArray[i].trim().length() > 
                                0) {
                                indexes = 
                                        nrb.getString("ALL_OBJECTS");
                            } else
                                indexes = 
                                        nrb.getString("NOT_APPLICABLE");
                        }
                        mData.put("selectedIndexes", 
                                  indexes);
                        String severity = null;
                        if (severityArray[0] == 1) { //wantCriticalAlerts
                            if (severity == null)
                                severity = 
                                        nrb.getString("CRITICAL");
                            else
                                severity += ", " + 
                                            nrb.getString("CRITICAL");
                        }
                        if (severityArray[1] == 1) { //wantWarningAlerts
                            if (severity == null)
                                severity = 
                                        nrb.getString("WARNING");
                            else
                                severity += ", " + 
                                            nrb.getString("WARNING");
                        }
                        if (severityArray[2] == 1) { //wantClearAlerts
                            if (severity == null)
                                severity = nrb.getString("CLEAR");
                            else
                                severity += ", " + 
                                            nrb.getString("CLEAR");
                        }
                        if (severity == null)
                            severity = "";
                        mData.put("severity", severity);
                        //On critical
                        String onCritical = null;
                        if (severityArray[3] == 1) { //wantCriticalSucceededArray
                            if (onCritical == null)
                                onCritical = 
                                        nrb.getString("SUCCEEDED");
                            else
                                onCritical += ", " + 
                                              nrb.getString("SUCCEEDED");
                        }
                        if (severityArray[4] == 1) { //wantCriticalProblemsArray
                            if (onCritical == null)
                                onCritical = 
                                        nrb.getString("PROBLEM");
                            else
                                onCritical += ", " + 
                                              nrb.getString("PROBLEM");
                        }
                        if (onCritical == null)
                            onCritical = "";
                        mData.put("onCritical", 
                                  onCritical);
                        //On warning
                        String onWarning = null;
                        if (severityArray[5] == 1) { //wantWarningSucceededArray
                            if (onWarning == null)
                                onWarning = 
                                        nrb.getString("SUCCEEDED");
                            else
                                onWarning += ", " + 
                                             nrb.getString("SUCCEEDED");
                        }
                        if (severityArray[6] == 1) { //wantWarningProblemsArray
                            if (onWarning == null)
                                onWarning = 
                                        nrb.getString("PROBLEM");
                            else
                                onWarning += ", " + 
                                             nrb.getString("PROBLEM");
                        }
                        if (onWarning == null)
                            onWarning = "";
                        mData.put("onWarning", 
                                  onWarning);
                        metricList.addItem(mData);
                    }
                }
                data.put("selectedMetrics", metricList);
            }
            //The policies selected
            GenDataObjectList policyList = 
                new GenDataObjectList(false);
            if (policyNamesArray == null || 
                policyNamesArray.length == 0) {
                data.put("policiesSelected", "false");
            } else {
                data.put("policiesSelected", "true");
                int size = policyNamesArray.length;
                for (int i = 0; i < size; i++) {
                    String policy = policyNamesArray[i];
                    DictionaryData mData = new DictionaryData();
                    mData.put("available", 
                              policyLabelArray[i]);
                    mData.put("category", 
                              categoryLabelArray[i]);
                    mData.put("policySev", 
                              policySevArray[i]);
                    //Get severity
                    String severity = null;
                    if (wantPolicyViolationsArray[i].intValue() == 
                        1)
                    {
                        if (severity == null)
                            severity = 
                                    nrb.getString("VIOLATION") + 
                                    "(" + policySevArray[i] + 
                                    ")";
                        else
                            severity = 
                                    severity + ", " + 
                                    nrb.getString("VIOLATION") + 
                                    "(" + policySevArray[i] + 
                                    ")";
                    }
                    if (wantPolicyClearsArray[i].intValue() == 
                        1) {
                        if (severity == null)
                            severity = nrb.getString("CLEAR");
                        else
                            severity = 
                                    severity + ", " + 
                                    nrb.getString("CLEAR");
                    }
                    if (severity == null)
                        severity = "";
                    mData.put("severity", 
                              severity);
                    //Get on violation
                    String onViolation = null;
                    if (wantPolicyJobSucceedArray[i].intValue() == 
                        1) {
                        if (onViolation == null)
                            onViolation = 
                                    nrb.getString("SUCCEEDED");
                        else
                            onViolation += ", " + 
                                           nrb.getString("SUCCEEDED");
                    }
                    if (wantPolicyJobProblemArray[i].intValue() == 
                        1) {
                        if (onViolation == null)
                            onViolation = 
                                    nrb.getString("PROBLEM");
                        else
                            onViolation += ", " + 
                                           nrb.getString("PROBLEM");
                    }
                    if (onViolation == null)
                        onViolation = "";
                    mData.put("onViolation", 
                              onViolation);
                    policyList.addItem(mData);
                }
                data.put("selectedPolicies", policyList);
            }
            GenDataObjectList jobList = 
                new GenDataObjectList(false);

            //display number of invisible jobs
            int noJobPrivCount = allJobsCount - visibleJobsCount;
            // The hidden job count uses the counts from the last job row read, with the same
            // privilege and owner conditions as for targets.
            if (noJobPrivCount > 0 && 
                !LoginUtil.isUserPrivileged(bajaContext) && 
                (!currentOwner.equals(ruleOwner))) {

                String msg = null;
                Object[] args = { noJobPrivCount + "" };
                data.put("showInvisibleJobsMsg", "true");
                msg = MessageFormat.format(nrb.getString("INVISIBLE_JOBS"), 
                                           args);
                data.put("invisibleJobsMsg", msg);
            }

            //The jobs selected
            if (jobNamesArray == null || jobNamesArray.length == 0) {
                data.put("jobsSelected", "false");
            } else {
                data.put("jobsSelected", "true");
                //Get the multi-task job type label from the jobs bundle
                ResourceBundle jtbundle = 
                    NLSUtil.getBundle(JobsResource.class.getName(), 
                                      request);
                String multiTaskJobTypeLabel = 
                    jtbundle.getString("MULTI_TASK_JOB_TYPE");

                int size = jobNamesArray.length;
                for (int i = 0; i < size; i++) {
                    String jobType = jobTypesArray[i];
                    String jobOwner = jobOwnerArray[i];
                    String jobTypeLabel = jobType;
                    // A "%" type means all job types. Category 3 types take the multi-task label,
                    // and any other type uses its localized label.
                    if ("%".equals(jobType))
                        jobTypeLabel = 
                                nrb.getString("ALL_JOB_TYPES");
                    else if (jobTypeCategoriesArray[i].intValue() == 
                             3)
                        jobTypeLabel = multiTaskJobTypeLabel;
                    else
                        jobTypeLabel = 
                                JobUIUtil.getLocalizedJobTypeLabel(request, 
                                                                   jobType);
                    String jobOwnerLabel = jobOwner;
                    if ("%".equals(jobOwner))
                        jobOwnerLabel = 
                                nrb.getString("ALL_OWNERS");
                    DictionaryData mData = new DictionaryData();
                    mData.put("nameLabel", jobNamesArray[i]);
                    mData.put("typeLabel", jobTypeLabel);
                    mData.put("owner", jobOwnerLabel);
                    //Get job status
                    String jobStatus = null;
                    if (wantJobScheduledArray[i].intValue() == 1) { //want_job_scheduled
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SCHEDULED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SCHEDULED");
                    }
                    if (wantJobStartedArray[i].intValue() == 1) { //want_job_running
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_STARTED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_STARTED");
                    }
                    if (wantJobSuspendedArray[i].intValue() == 1) { //want_job_suspended
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SUSPENDED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SUSPENDED");
                    }
                    if (wantJobSucceedArray[i].intValue() == 1) { //want_job_succeeded
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SUCCEEDED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SUCCEEDED");
                    }
                    if (wantJobProblemArray[i].intValue() == 1) { //want_job_problems
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_PROBLEM");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_PROBLEM");
                    }
                    if (wantJobActionRequiredArray[i].intValue() == 
                        1) { //want_job_action_required
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_ACTIONREQUIRED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_ACTIONREQUIRED");
                    }
                    if (jobStatus == null)
                        jobStatus = "";
                    mData.put("status", jobStatus);
                    jobList.addItem(mData);
                }
                data.put("selectedJobs", jobList);
            }
            //Send emails to
            if (ruleEmailDeviceUserArray.length == 0) {
                data.put("hasNotifyees", "false");
                data.put("sendEmailMsg", 
                         nrb.getString("NO_EMAIL_NOTIFYEES_FOR_RULE"));
            } else {
                data.put("hasNotifyees", "true");
                data.put("sendEmailMsg", 
                         nrb.getString("SEND_EMAIL_MSG"));
                Hashtable userTable = new Hashtable();
                GenDataObjectList emailNotifyeeList = 
                    new GenDataObjectList(false);
                for (int i = 0; 
                     i < ruleEmailDeviceUserArray.length; i++) {
                    //Get the notify users
                    String userName = ruleEmailDeviceUserArray[i];
                    // The Hashtable is checked by value. Because each name is stored as both key
                    // and value, this keeps every notifyee name unique in the list.
                    if (userName != null && 
                        userName.trim().length() > 0 && 
                        !userTable.contains(userName)) {
                        userTable.put(userName, userName);
                        DictionaryData nData = new DictionaryData();
                        nData.put("available", 
                                  userName);
                        emailNotifyeeList.addItem(nData);
                    }
                }
                data.put("notifyees", emailNotifyeeList);
            }
            //Devices (notification)
            GenDataObjectList ruleDevicesList = 
                new GenDataObjectList(false);
            if (ruleDeviceNameArray.length == 0) {
                data.put("hasDevices", "false");
                data.put("notifDevices", ruleDevicesList);
                data.put("ticketingDevice", "None");
            } else {
                data.put("hasDevices", "true");
                for (int i = 0; 
                     i < ruleDeviceNameArray.length; i++) {
                    String deviceName = ruleDeviceNameArray[i];
                    String deviceDesc = ruleDeviceDescArray[i];
                    String deviceType = ruleDeviceTypeArray[i];
                    String deviceRepeat = 
                        ruleDeviceRepeatImgArray[i];
                    int deviceTypeIntVal = 0;
                    // A type that cannot be parsed falls back to 0 for the display name lookup.
                    try {
                        deviceTypeIntVal = 
                                Integer.parseInt(deviceType);
                    } catch (Exception e) {
                        deviceTypeIntVal = 0;
                    }
                    String deviceTypeDisplayName = 
                        NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                                deviceTypeIntVal);
                    DictionaryData nData = new DictionaryData();
                    nData.put("deviceName", 
                              deviceName);
                    nData.put("deviceDesc", 
                              deviceDesc);
                    nData.put("deviceType", 
                              deviceType);
                    nData.put("typeDisplay", 
                              deviceTypeDisplayName);
                    nData.put("deviceRepeat", 
                              deviceRepeat);
                    //device type 10 is the ticketing device
                    if (Integer.parseInt(deviceType) != 
                        10)
                        ruleDevicesList.addItem(nData);
                    else
                        data.put("ticketingDevice", 
                                 deviceName);
                }
                data.put("notifDevices", ruleDevicesList);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exiting READ_ONLY_MODE_PROPERTY");
            }
        }
        if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.getNotifRuleDetailData(): OUT");
        return null;
    }


}
