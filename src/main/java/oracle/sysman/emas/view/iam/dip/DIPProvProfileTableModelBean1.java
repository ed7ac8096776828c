/*
 * Backs the provisioning profile pages by loading the target's profiles, filling the selected
 * profile's details and deciding which tables, tabs and columns to show. initializeData clears the
 * profiles list and checks that the service answers. When no EM repository is used it loads
 * profiles over a JMX connection; with a repository, initProfiles builds them from metric keys
 * instead. initProfiles then turns per-direction metric rows into a sorted flat list and a
 * parent/child tree for the home page. Setting the table selection calls
 * initializeDataForSelectedProfile and then processDisplayForSelection, which copy the profile's
 * mapping rules and event subscriptions into fields and set the visibility flags. The style
 * getters size tables from those same fields.
 */
package oracle.sysman.emas.view.iam.dip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;
import javax.management.ObjectName;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.MetricValue;
import oracle.sysman.emas.model.iam.dip.DIPConstants;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileEventSubscriptionBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileMappingRuleBean;
import oracle.sysman.emas.model.iam.dip.DIPProvProfileOperationalMetrics;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXProvProfileHelper;
import oracle.sysman.emas.model.iam.dip.utl.DIPMetricFactory;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * View bean backing the DIP provisioning profile tables, their mapping rules and event subscriptions.
 */
public class DIPProvProfileTableModelBean1 extends EMASObject {

    /**
     * viewScope-prefixed name under which this bean is referenced.
     */
    public static final String BEAN_NAME = "viewScope.emas_view_iam_dip_DIPProvProfileTableModelBean1";
    /**
     * Base name of the message bundle that initProfiles loads for the client locale to get its
     * NOT-AVAILABLE and N/A placeholder texts.
     */
    private static final String DIP_BUNDLE = "oracle.sysman.emas.rsc.iam.dip.DIPMsg";
    private static final LoggerWrapper logger = LoggerWrapper.getLogger(DIPProvProfileTableModelBean1.class);

    //Properties for various UI components
    private UIComponent divProfileTable;
    /**
     * Like divProfileTable, this binding is created lazily as an empty RichTable by its getter
     * when nothing is bound; the other component bindings return null until the page sets them.
     */
    private UIComponent divMappingRuleTable;
    private UIComponent toAppTable;
    private UIComponent toOIDTable;
    private UIComponent divEventSubscriptionTable;
    private UIComponent divEventSubscriptionTableOIDTab;
    private UIComponent divPanelTabbed;
    private UIComponent toolbarEdit;
    private UIComponent toolbarEditMappingRule;
    private UIComponent toolbarCreateMappingRule;
    private UIComponent toolbarToOIDEditEventSubscription;
    private UIComponent toolbarToAppEditEventSubscription;
    private UIComponent toolbarToAppCreateEventSubscription;
    private UIComponent toolbarToOIDCreateEventSubscription;

    //List of beans created for manipulating data used by the ui components
    private List<DIPProvProfileBean> profiles = null;
    /**
     * Replaced by initializeDataForSelectedProfile with the selected profile's own lists;
     * getToAppStyle and getToOIDStyle size their tables from these fields.
     */
    private List<DIPProvProfileEventSubscriptionBean> eventsToApp = null;
    private List<DIPProvProfileEventSubscriptionBean> eventsToOID = null;
    private List<DIPProvProfileMappingRuleBean> rules = null;
    /**
     * Sorted copy of profiles made at the end of initProfiles; profileListCount holds its size and
     * stays -1 until that runs.
     */
    private ArrayList<DIPProvProfileBean> profileList = null;
    private int profileListCount = -1;
    /**
     * These counts keep their -1 start value unless a caller sets them through the setters.
     */
    private int mappingRuleListCount = -1;
    private int eventToAppSubscriptionListCount = -1;
    private int eventToOIDSubscriptionListCount = -1;
    /**
     * Selection lists bound to the tables; the single-selection getters use only element 0 of
     * each.
     */
    private List<DIPProvProfileBean> selectedProvProfiles = null;
    private List<DIPProvProfileMappingRuleBean> selectedMappingRules = null;
    private List<DIPProvProfileEventSubscriptionBean> selectedToOIDSubscriptionEvents = null;
    private List<DIPProvProfileEventSubscriptionBean> selectedToAppSubscriptionEvents = null;
    /**
     * initializeData installs the 2.0 display properties, and processDisplayForSelection swaps in
     * the 2.0 or 3.0 set that matches the selected profile's version.
     */
    private DIPProvProfileDisplayProperties display = null; //properties for wiring display of various components

    /**
     * Set by processDisplayForSelection from the selected profile's sync direction, version and
     * interface type.
     */
    private boolean showSubscriptionMode = false;
    private boolean syncDirectionBoth = false;
    private boolean showIntfTypeJava = false;
    private boolean showConnectionTab = false;
    private boolean showEventToAPPTable = false;
    private boolean showEventToOIDTable = false;
    private boolean showMappingRules = false;
    /**
     * Mean of the positive per-key average execution times seen by initProfiles; 0 when none parse
     * as positive.
     */
    private double avgTimeForSyncOp = 0;

    /**
     * Create/edit state and dialog titles for event subscriptions and mapping rules, held here for
     * the page through plain setters.
     */
    private boolean createEventSubscription = false;
    private boolean targetToAppEvent = false;
    private boolean createMappingRule = false;
    private String titleEventSubscription = null;
    private String titleMappingRule = null;

    //Visibility flags for the profile detail sections
    private boolean showGeneral = false;
    private boolean showDB = false;
    private boolean showEvents = false;
    private boolean showAdvanced = false;

    /**
     * Parent nodes, one per profile name, whose children are the per-direction rows; initProfiles
     * clears and refills this same instance and the tree-model getters wrap it.
     */
    private List<DIPProvProfileBean> homePageList = new ArrayList<>();

    //Some dropdown value list
    private static final List<SelectItem> debugLevelData = new ArrayList<SelectItem>();
    private static final List<SelectItem> intfTypeData = new ArrayList<SelectItem>();
    private static final List<SelectItem> defaultPolicyData = new ArrayList<SelectItem>();
    private static final List<SelectItem> scopeData = new ArrayList<SelectItem>();
    private static final List<SelectItem> operationData = new ArrayList<SelectItem>();

    static {
        // Values are passed as strings and the labels are message keys resolved elsewhere.
        debugLevelData.add(new SelectItem("0", "DIP_DEBUGLEVEL_OFF_2"));
        debugLevelData.add(new SelectItem("8", "DIP_DEBUGLEVEL_ERROR"));
        debugLevelData.add(new SelectItem("16", "DIP_DEBUGLEVEL_INFO"));
        debugLevelData.add(new SelectItem("32", "DIP_DEBUGLEVEL_TRACE"));
        debugLevelData.add(new SelectItem("64", "DIP_DEBUGLEVEL_ALL"));

        // A single SelectItem variable is reused to build each interface-type entry.
        SelectItem lvp = new SelectItem("PLSQL", "DIP_INTFTYPE_PLSQL");
        intfTypeData.add(lvp);
        lvp = new SelectItem("JAVA", "DIP_INTFTYPE_JAVA");
        intfTypeData.add(lvp);
        lvp = new SelectItem("OID_LDAP", "DIP_INTFTYPE_OIDLDAP");
        intfTypeData.add(lvp);

        defaultPolicyData.add(new SelectItem("PROVISIONING_REQUIRED", "DIP_DEFPOLICY_PROVREQD"));
        defaultPolicyData.add(new SelectItem("PROVISIONING_NOT_REQUIRED", "DIP_DEFPOLICY_OTHER"));

        scopeData.add(new SelectItem("USER", "DIP_SCOPE_USER"));
        scopeData.add(new SelectItem("IDENTITY", "DIP_SCOPE_IDENTITY"));
        scopeData.add(new SelectItem("GROUP", "DIP_SCOPE_GROUP"));

        operationData.add(new SelectItem("ADD", "DIP_OPERATION_CREATE"));
        operationData.add(new SelectItem("MODIFY", "DIP_OPERATION_MODIFY"));
        operationData.add(new SelectItem("DELETE", "DIP_OPERATION_IDENTIFY"));
    }

    /**
     * Returns "show" when isDIPAvailable passes, else "hide"; each call repeats the JMX probe when
     * no repository is used.
     */
    public String getFacetToShow() {
        String ret = "hide";

        if (isDIPAvailable()) {
            // In grid mode isDIPAvailable skips its probe and returns true, so this branch is
            // taken.
            ret = "show";
        }
        return ret;
    }

    /**
     * True when an EM repository is present; then profiles come from repository metrics and not
     * from the JMX connection.
     */
    public boolean isGridMode() {
        return !EMServletUtil.isEMRepositoryless();
    }

    /**
     * Availability probe: in repositoryless mode it reads the ProvProfiles attribute and discards
     * the value, so any exception from building the name or reading the attribute yields false.
     */
    private boolean isDIPAvailable() {
        boolean ret = true;
        try {
            if (!isGridMode()) {
                // The MBean name is derived from the current target's name and type.
                ObjectName name = DIPJMXHelper.getProvProfileObjectName(getMasConn(), getTargetName(), getTargetType());
                getMasConn().getAttribute(name, "ProvProfiles");
            }
        } catch (Exception ex) {
            ret = false;
            logger.warn("The DIP status is down or unavaialble. Prov profiles", ex);
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * Order matters: profiles is reset to an empty list before the probe, so an unavailable
     * service returns with an empty list, with initProfiles skipped, profileList null and display
     * unset.
     */
    @Override
    public void initializeData() {
        try {
            super.initializeData();
            profiles = new ArrayList<DIPProvProfileBean>();
            if (!isDIPAvailable()) {
                return;
            }

            if (!isGridMode()) {
                // Only the repositoryless path loads profiles over JMX; in grid mode initProfiles
                // replaces the list with beans built from metric keys.
                profiles = DIPProvProfileHelper.getAllProvProfiles(this.getTargetName(), this.getTargetType(),
                                                                   this.getMasConn());
            }

            initProfiles();
            // Default display properties are set only after profile loading succeeds; failures
            // above are logged and not rethrown.
            display = new DIPProvProfileDisplayProperties20();
        } catch (Exception e) {
            logger.error("Error in initializeData()!!. Can't recover.", e);
        }
    }

    /**
     * Builds chart rows of profile name, series label and count, two per profile; missing
     * operational metrics count as 0, so profile P with 5 passes and 1 failure gives [P,
     * Successful Operations, 5] and [P, Failed Operations, 1].
     */
    public ArrayList<Object[]> getSuccessFailureProfileData() {
        ArrayList<Object[]> ret = new ArrayList<Object[]> ();

        for (DIPProvProfileBean prf : profiles) {
            DIPProvProfileOperationalMetrics ops = prf.getOpsMetrics();

            int pass = ops == null ? 0 : ops.getPassCount();
            int fail = ops == null ? 0 : ops.getFailCount();

            ret.add(new Object[] { prf.getProfileName(), "Successful Operations", pass });
            ret.add(new Object[] { prf.getProfileName(), "Failed Operations", fail });
        }

        return ret;
    }

    /**
     * Reads two key-based metrics, rebuilds profiles from metric keys in grid mode, maps each
     * enabled direction to a key such as NAME_I or NAME_E, creates one child row per key under its
     * profile's parent node, and fills that row from metric columns. It then computes the average
     * sync time and rebuilds homePageList and the sorted profileList.
     */
    public void initProfiles() {
        //Profile Map for processed profiles
        Map<String, DIPProvProfileBean> prfProcessed = new HashMap<String, DIPProvProfileBean>();

        //retrieve metrics data

        double total = 0;
        // Running sum and count of positive average execution times, used for avgTimeForSyncOp.
        int cnt = 0;
        try {
            // Result maps each metric key, such as ABC_I, to its columns by column name; both
            // queries use column 0 of their column set as the key column.
            Map<String, Map<String, MetricValue>> profilesMetricsMap =
                DIPMetricFactory.getInstance().getMetricEngine(getConnection(),
                                                               getMasConn()).getMetricValuesForKeyBasedMetric(getTargetType(),
                                                                                                              getTargetName(),
                                                                                                              "dip_all_profiles_key_columns",
                                                                                                              DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS,
                                                                                                              new String[] { DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[0] });

            //Profiles oeprational metrics
            Map<String, Map<String, MetricValue>> profilesOpsMetrics =
                DIPMetricFactory.getInstance().getMetricEngine(getConnection(),
                                                               getMasConn()).getMetricValuesForKeyBasedMetric(getTargetType(),
                                                                                                              getTargetName(),
                                                                                                              "dip_prov_operations",
                                                                                                              DIPConstants.METRIC_11g_DIPPROVOPS_COLS,
                                                                                                              new String[] { DIPConstants.METRIC_11g_DIPPROVOPS_COLS[0] });

            // The bundle gives the localized placeholders, and the locale is also passed to the
            // date formatter.
            Locale loc = NLSUtil.getClientLocale();
            ResourceBundle bundle = ResourceBundle.getBundle(DIP_BUNDLE, loc);
            // Grid mode only: the profile list is rebuilt from consolidated metric keys, so the
            // repositoryless JMX list is kept untouched.
            if (!EMServletUtil.isEMRepositoryless()) {
                profiles = new ArrayList<DIPProvProfileBean>();
                //Metric keys end with _I for inbound and _E for outbound profiles
                for (String name : profilesMetricsMap.keySet()) {
                    // Key ABC_I becomes profile ABC with inbound enabled and ABC_E sets the
                    // outbound flag on the same bean; a key with neither suffix is skipped.
                    boolean Inbound = name.endsWith("_I");
                    boolean Outbound = name.endsWith("_E");

                    if (!(Inbound || Outbound)) {
                        continue;
                    }
                    name = name.substring(0, name.length() - 2);
                    // Linear scan for a bean with the stripped name, so the _I and _E keys of one
                    // profile merge into a single bean.
                    Iterator tmpIterate = profiles.iterator();
                    boolean found = false;
                    while ((tmpIterate.hasNext()) && !found) {
                        DIPProvProfileBean tmpBean = (DIPProvProfileBean)tmpIterate.next();
                        if (name.equals(tmpBean.getProfileName())) {
                            found = true;
                            if (Inbound) {
                                tmpBean.setAppToOIDEnabled(Inbound);
                            }
                            if (Outbound) {
                                tmpBean.setAppToOIDInverseEnabled(Outbound);
                            }
                        }
                    }
                    // First key seen for this name creates the bean with the flag from its suffix.
                    if (!found) {
                        DIPProvProfileBean beantmp = new DIPProvProfileBean();
                        beantmp.setProfileName(name);
                        if (Inbound) {
                            beantmp.setAppToOIDEnabled(Inbound);
                        }
                        if (Outbound) {
                            beantmp.setAppToOIDInverseEnabled(Outbound);
                        }
                        profiles.add(beantmp);
                    }
                }
            }

            //Metric key to profile beans map
            Map<String, DIPProvProfileBean> keys = new HashMap<String, DIPProvProfileBean>();


            // Rebuilds the direction keys from upper-cased names, one per enabled direction, so a
            // profile with both directions yields two child rows and one with neither yields only
            // a childless parent.
            for (DIPProvProfileBean prov : profiles) {
                if (prov.isAppToOIDEnabled()) {
                    keys.put(prov.getProfileName().toUpperCase() + "_I", prov);
                }

                if (prov.isAppToOIDInverseEnabled()) {
                    keys.put(prov.getProfileName().toUpperCase() + "_E", prov);
                }

                // Every profile gets a parent node; a later profile with the same name replaces
                // the earlier node in the map.
                DIPProvProfileBean parent = new DIPProvProfileBean();
                parent.setParent(true);
                parent.setProfileName(prov.getProfileName());
                prfProcessed.put(prov.getProfileName(), parent);
            }

            //Loop through key set and fill the data
            for (String key : keys.keySet()) {
                // Display name of the profile that owns this direction key.
                String processed = keys.get(key).getProfileName(); //profile name

                DIPProvProfileBean parent = null;

                // Reuses the parent made above; the else branch creates one if the name is absent.
                if (prfProcessed.containsKey(processed)) {
                    parent = prfProcessed.get(processed);
                } else {
                    parent = new DIPProvProfileBean();
                    parent.setParent(true);
                    parent.setProfileName(processed);
                    prfProcessed.put(processed, parent);
                }

                // Child row named by the full suffixed key, for example ABC_I, so each direction
                // shows as its own row under the parent.
                DIPProvProfileBean prov = new DIPProvProfileBean();
                prov.setProfileName(key);
                parent.addChild(prov);


                // A key with no metric row gets an empty map, so every column lookup below returns
                // null and the placeholder branches are taken.
                Map<String, MetricValue> profileMetrics = profilesMetricsMap.get(key);
                if (profileMetrics == null) {
                    profileMetrics = new HashMap<String, MetricValue>();
                }
                boolean cont = false;
                // Column 3 is parsed as epoch milliseconds and formatted for the locale; a value
                // that does not parse is shown as it is.
                String metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[3];

                MetricValue mv = profileMetrics.get(metricKey);
                if (mv != null) {
                    String tmp = mv.getValue();
                    try {
                        Long time = Long.parseLong(tmp);
                        Date date = new Date(time);
                        String nlstime = DIPIntgProfileTreeTableModelBean.formatDate(date, loc);
                        prov.setLastExecTime(nlstime);
                    } catch (Exception ex) {
                        prov.setLastExecTime(mv.getValue());
                    }

                    cont = true;
                } else {
                    // Placeholders when column 3 is absent; the status and error set here can be
                    // overwritten by the column 11 and column 5 steps below.
                    prov.setLastExecTime(bundle.getString("NOT-AVAILABLE"));
                    prov.setLastGoodExecTime(bundle.getString("NOT-AVAILABLE"));
                    prov.setLastExecStatus("N/A");
                    prov.setLastExecError(bundle.getString("N/A"));
                }

                // Column 4 is parsed like column 3, but a null or non-numeric value logs a warning
                // and shows the NOT-AVAILABLE text instead of the raw value.
                metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[4];

                mv = profileMetrics.get(metricKey);
                if (mv != null) {
                    String lastgoodtime = (mv.getValue() == null ? "" : mv.getValue());

                    try {
                        Long good = Long.parseLong(lastgoodtime);
                        Date date = new Date(good);
                        String nlsgood = DIPIntgProfileTreeTableModelBean.formatDate(date, loc);
                        prov.setLastGoodExecTime(nlsgood);
                    } catch (Exception ex) {
                        logger.warn("Unable to parse metric last successful exec time", ex);
                        prov.setLastGoodExecTime(bundle.getString("NOT-AVAILABLE"));
                    }

                } else {
                    prov.setLastGoodExecTime(bundle.getString("NOT-AVAILABLE"));
                    prov.setLastExecStatus("NOT-AVAILABLE");
                    prov.setLastExecError(bundle.getString("N/A"));
                    cont = true;
                }

                // Column 11: any value containing SUCCESS maps to DIP_SUCCESS; every other value,
                // null included, maps to DIP_FAILED.
                metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[11];
                mv = profileMetrics.get(metricKey);
                if (mv != null) {
                    String status = mv.getValue();
                    status = (status == null ? "" : status);

                    if (status.contains("SUCCESS")) {
                        prov.setLastExecStatus("DIP_SUCCESS");
                    } else {
                        logger.warn("Profile exec status not successful:" + status + ":");
                        prov.setLastExecStatus("DIP_FAILED");
                    }

                } else {
                    prov.setLastExecStatus("NOT-AVAILABLE");
                }

                // cont is set to true here whatever the branches above did, so the error column is
                // read for every key and, when present, replaces any placeholder error.
                cont = true;

                if (cont) {
                    metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[5];
                    mv = profileMetrics.get(metricKey);
                    if (mv != null) {
                        prov.setLastExecError(mv.getValue());
                    }
                }

                // Column 10 is matched against active and waiting ignoring case; null or any other
                // value gives NOT-AVAILABLE.
                metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[10];
                mv = profileMetrics.get(metricKey);

                if (mv != null) {
                    String tmp = mv.getValue();
                    if (tmp == null) {
                        prov.setProfileJobStatus("NOT-AVAILABLE");
                    } else if ("active".equalsIgnoreCase(tmp)) {
                        prov.setProfileJobStatus("DIP_JOB_ACTIVE");
                    } else if ("waiting".equalsIgnoreCase(tmp)) {
                        prov.setProfileJobStatus("DIP_JOB_WAITING");
                    } else {
                        prov.setProfileJobStatus("NOT-AVAILABLE");
                    }
                } else {
                    prov.setProfileJobStatus("NOT-AVAILABLE");
                }

                // Column 12 is copied raw, with NOT-AVAILABLE used when the column or its value is
                // missing.
                metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[12];
                mv = profileMetrics.get(metricKey);

                if (mv != null) {
                    String tmp = mv.getValue();
                    if (tmp == null) {
                        prov.setLastChangeKey("NOT-AVAILABLE");
                    } else {
                        prov.setLastChangeKey(tmp);
                    }

                } else {
                    prov.setLastChangeKey("NOT-AVAILABLE");
                }

                // Column 7: a value that parses is stored as the row's average time, and only
                // values above 0 enter the mean, so 2.0, 4.0 and an unparseable value give total 6
                // and cnt 2.
                metricKey = DIPConstants.METRIC_11g_DIPPROFILESCONSOLIDATED_COLS[7];
                mv = profileMetrics.get(metricKey);

                if (mv != null) {
                    String val = mv.getValue();
                    Double x = 0D;
                    try {
                        x = Double.parseDouble(val);
                        prov.setAvgExecutionTime(x.toString());
                    } catch (Exception e) { //do nothing

                    }
                    if (x > 0) {
                        total += x;
                        cnt++;
                    }
                }

                // Operational counters are looked up by the upper-cased child key; columns 2 to 12
                // feed the pass setters and 13 to 23 the fail setters, in setter order. A missing
                // map or column throws into the catch, so counters set before the failing column
                // remain and the rest keep their prior values.
                try {
                    Map<String, MetricValue> opsMetrics = profilesOpsMetrics.get(prov.getProfileName().toUpperCase());
                    DIPProvProfileOperationalMetrics metrics = prov.getOpsMetrics();

                    metrics.setPass_createGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[2]).getValue()));
                    metrics.setPass_createIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[3]).getValue()));
                    metrics.setPass_createSubscription(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[4]).getValue()));
                    metrics.setPass_createUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[5]).getValue()));
                    metrics.setPass_deleteGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[6]).getValue()));
                    metrics.setPass_deleteIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[7]).getValue()));
                    metrics.setPass_deleteSubscription(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[8]).getValue()));
                    metrics.setPass_deleteUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[9]).getValue()));
                    metrics.setPass_updateGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[10]).getValue()));
                    metrics.setPass_updateIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[11]).getValue()));
                    metrics.setPass_updateUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[12]).getValue()));
                    metrics.setFail_createGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[13]).getValue()));
                    metrics.setFail_createIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[14]).getValue()));
                    metrics.setFail_createSubscription(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[15]).getValue()));
                    metrics.setFail_createUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[16]).getValue()));
                    metrics.setFail_deleteGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[17]).getValue()));
                    metrics.setFail_deleteIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[18]).getValue()));
                    metrics.setFail_deleteSubscription(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[19]).getValue()));
                    metrics.setFail_deleteUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[20]).getValue()));
                    metrics.setFail_updateGroup(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[21]).getValue()));
                    metrics.setFail_updateIdentity(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[22]).getValue()));
                    metrics.setFail_updateUser(convertToInt(opsMetrics.get(DIPConstants.METRIC_11g_DIPPROVOPS_COLS[23]).getValue()));
                } catch (Exception e) {
                    logger.warn("Erro while reading operation metrics for prov profile:" + prov.getProfileName() + ":",
                                e);
                }
            }

            // An empty count is raised to 1 to avoid dividing by zero, so with no positive
            // averages the result is 0 / 1 = 0.
            cnt = cnt == 0 ? 1 : cnt;
            this.setAvgTimeForSyncOp((double)(total / cnt));
        } catch (Exception ex) {
            // A failure anywhere above skips the remaining metric processing, but the lists below
            // are still rebuilt from what was gathered.
            logger.warn("Unable to retrieve metrics data for prov profiles.", ex);
        }

        // Clears and refills the same list so existing references see the new nodes; parent order
        // follows HashMap iteration and is unspecified.
        homePageList.clear();
        for (DIPProvProfileBean bean : prfProcessed.values()) {
            homePageList.add(bean);
        }

        // Sorts a copy with DIPProvProfileBean's natural ordering, leaving profiles in its
        // original order.
        profileList = new ArrayList<DIPProvProfileBean>(profiles);
        Collections.sort(profileList);
        profileListCount = profileList.size();

    }

    /**
     * Parses as float and truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3; null or
     * non-numeric input gives 0, and an out-of-range float saturates at the int limits.
     */
    private int convertToInt(String str) {
        int ret = 0;

        try {
            Float f = Float.parseFloat(str);
            ret = f.intValue();
        } catch (Exception e) { //do nothing
        }

        return ret;
    }


    /**
     * Loads full details for the given profile over JMX and copies its mapping rules and
     * subscriptions into the fields the tables read; null leaves the previous lists in place.
     */
    public void initializeDataForSelectedProfile(DIPProvProfileBean pf) {
        if (pf == null) {
            return;
        }

        String pfName = pf.getProfileName();
        try {
            // A profile without an MBean connection gets this bean's connection so the helper can
            // query it.
            if (!pf.isMbeanConnectionAvailable()) {
                //Give the profile a connection so its details can be retrieved
                pf.getMeta().setMascon(getMasConn());
            }

            DIPJMXProvProfileHelper.fillCompleteProvProfile(pf, false, pf.getMeta());
        } catch (Exception e) {
            logger.error("Error filling the profile:" + pfName + ":", e);
            // On failure the profile is marked incomplete, but the lists are still copied below
            // from whatever the bean holds.
            pf.setCompletelyFilled(false);
        }

        rules = pf.getMappingRules();
        eventsToApp = pf.getToAPPEventSubscriptions();
        eventsToOID = pf.getToOIDEventSubscriptions();
    }

    /**
     * Derives visibility from the selected profile: the direction string picks which event tables
     * show, the version picks the 3.0 or 2.0 display properties, and the interface type picks the
     * connection and Java tabs. Version 2.0 finally hides the connection tab and shows mapping
     * rules only for To OID or Both.
     */
    public void processDisplayForSelection() {
        DIPProvProfileBean bean = getSelectedProvProfile();

        String ver = bean.getProfileVersion();
        String temp = bean.getSyncDirection();
        syncDirectionBoth = (temp != null && temp.startsWith("Both")) ? true : false;

        if (temp != null) {
            this.setSyncDirectionBoth(syncDirectionBoth);
            // Checks run in this order, so a direction containing To Application takes this branch
            // even if it also contains another phrase; a direction matching none of the three
            // leaves the table flags unchanged.
            if (temp.indexOf("To Application") > -1) {
                this.setShowEventToAPPTable(true);
                this.setShowEventToOIDTable(false);
            } else if (temp.indexOf("To OID") > -1) {
                // Subscription mode is turned on only for versions starting with 3 and is not
                // turned off here for other versions.
                if (ver != null && ver.startsWith("3")) {
                    this.setShowSubscriptionMode(true);
                } //enable event subscription view
                this.setShowEventToAPPTable(false);
                this.setShowEventToOIDTable(true);
            } else if (temp.indexOf("Both") > -1) {
                if (ver != null && ver.startsWith("3")) {
                    this.setShowSubscriptionMode(true);
                }
                this.setShowEventToAPPTable(true);
                this.setShowEventToOIDTable(true);
            }
        }

        //Profile version specific display properties
        DIPProvProfileDisplayProperties displayProps = null;
        // Versions starting with 3 get the 3.0 properties; any other version, or none, falls back
        // to 2.0.
        if (bean != null && ver != null && ver.startsWith("3")) {
            displayProps = new DIPProvProfileDisplayProperties30();
        } else {

            displayProps = new DIPProvProfileDisplayProperties20();
        }


        this.setDisplay(displayProps);

        //Java tab visibility
        String intfType = bean.getInterfaceType();
        // A null interface type leaves both tab flags as they were; a type containing PLSQL shows
        // the connection tab, and one containing JAVA shows the Java section.
        if (intfType != null) {
            if (intfType.indexOf("PLSQL") > -1) {
                this.setShowConnectionTab(true);
            } else {
                this.setShowConnectionTab(false);
            }

            if (intfType.indexOf("JAVA") > -1) {
                this.setShowIntfTypeJava(true);
            } else {
                this.setShowIntfTypeJava(false);
            }
        }

        //Ver 2.0 changes. Hide conn tab and show mapping rule if necessary
        boolean isVer2 = ver != null && ver.indexOf("2.0") > -1;
        // Runs after the interface check so a 2.0 profile hides the connection tab even when its
        // type is PLSQL.
        if (isVer2) {
            this.setShowConnectionTab(false);

            if (temp != null && ((temp.indexOf("To OID") > -1) || (temp.indexOf("Both") > -1))) {
                this.setShowMappingRules(true);
            } else {
                this.setShowMappingRules(false);
            }
        }
    }

    /**
     * Height is getTableHeight plus 2 pixels, so 3 events give (3 + 1) * 16 + 2 = 66px and none
     * give 34px.
     */
    public String getToAppStyle() {
        String ret = null;
        List list = eventsToApp;
        int size = list == null ? 0 : list.size();
        ret = "width:98%;height:" + (getTableHeight(size, 1, false) + 2) + "px;";

        return ret;
    }

    public String getToOIDStyle() {
        String ret = null;
        List list = eventsToOID;
        int size = list == null ? 0 : list.size();
        ret = "width:98%;height:" + (getTableHeight(size, 1, false) + 2) + "px;";

        return ret;
    }

    /**
     * Sizes from the selected profile's own mapping rule list rather than the rules field.
     */
    public String getMapRuleStyle() {
        String ret = null;

        ret = "width:98%;height:" + (getTableHeight(getSelectedProvProfile().getMappingRules().size(), 1, false) + 2) +
            "px;";

        return ret;
    }


    /**
     * Large mode with 2 header rows plus 20 pixels: 20 profiles are capped at 9, so (9 + 2) * 16 +
     * 20 = 196px.
     */
    public String getMainProfilesStyle() {
        String ret = null;

        ArrayList<DIPProvProfileBean> list = getProfileList();
        int size = list == null ? 0 : list.size();
        ret = "width:98%;height:" + (getTableHeight(size, 2, true) + 20) + "px;";

        return ret;
    }

    /**
     * Clamps row count to 1..6, or 1..9 when large, adds header rows and uses 16 pixels per row; 0
     * rows with 1 header gives 32.
     */
    private int getTableHeight(int size, int headers, boolean large) {
        int max = large ? 9 : 6;
        if (size < 1) {
            size = 1;
        } else {
            if (size > max) {
                size = max;
            }
        }
        size = size + headers;

        int ret = 16 * size;

        return ret;
    }


    public void setProfileList(ArrayList<DIPProvProfileBean> profileList) {
        this.profileList = profileList;
    }

    public ArrayList<DIPProvProfileBean> getProfileList() {
        return profileList;
    }

    /**
     * Table selection binding: a non-null list loads the first selected profile's details and then
     * recomputes the display flags, and that order matters because processDisplayForSelection
     * reads the filled bean.
     */
    public void setSelectedProvProfiles(List<DIPProvProfileBean> selectedProvProfiles) {
        this.selectedProvProfiles = selectedProvProfiles;

        if (selectedProvProfiles != null) {
            DIPProvProfileBean bean = getSelectedProvProfile();
            initializeDataForSelectedProfile(bean);
            processDisplayForSelection();
        }
    }

    public List<DIPProvProfileBean> getSelectedProvProfiles() {
        return selectedProvProfiles;
    }

    /**
     * First selected profile, or null when no selection list has been set.
     */
    public DIPProvProfileBean getSelectedProvProfile() {
        if (selectedProvProfiles != null) {
            return selectedProvProfiles.get(0);
        }

        return null;
    }

    public void setDisplay(DIPProvProfileDisplayProperties display) {
        this.display = display;
    }

    public DIPProvProfileDisplayProperties getDisplay() {
        return display;
    }

    public void setSyncDirectionBoth(boolean syncDirectionBoth) {
        this.syncDirectionBoth = syncDirectionBoth;
    }

    public boolean isSyncDirectionBoth() {
        return syncDirectionBoth;
    }

    public List<SelectItem> getDebugLevelData() {
        return debugLevelData;
    }

    public List<SelectItem> getIntfTypeData() {
        return intfTypeData;
    }

    public List<SelectItem> getDefaultPolicyData() {
        return defaultPolicyData;
    }

    public List<SelectItem> getScopeData() {
        return scopeData;
    }

    public List<SelectItem> getOperationData() {
        return operationData;
    }

    public void setShowSubscriptionMode(boolean showSubscriptionMode) {
        this.showSubscriptionMode = showSubscriptionMode;
    }

    public boolean isShowSubscriptionMode() {
        return showSubscriptionMode;
    }

    public void setDivProfileTable(UIComponent divProfileTable) {
        this.divProfileTable = divProfileTable;
    }

    /**
     * Creates an empty RichTable when nothing is bound, so the page always gets a component.
     */
    public UIComponent getDivProfileTable() {
        if(divProfileTable == null){
            divProfileTable = new RichTable();
        }
        return divProfileTable;
    }

    public void setShowConnectionTab(boolean showConnectionTab) {
        this.showConnectionTab = showConnectionTab;
    }

    public boolean isShowConnectionTab() {
        return showConnectionTab;
    }

    public void setSelectedMappingRules(List<DIPProvProfileMappingRuleBean> selectedMappingRule) {
        this.selectedMappingRules = selectedMappingRule;
    }

    public List<DIPProvProfileMappingRuleBean> getSelectedMappingRules() {
        return selectedMappingRules;
    }

    /**
     * First selected mapping rule, or null when no selection list is set.
     */
    public DIPProvProfileMappingRuleBean getSelectedMappingRule() {
        if (this.selectedMappingRules != null) {
            return selectedMappingRules.get(0);
        }

        return null;
    }

    public void setDivMappingRuleTable(UIComponent divMappingRuleTable) {
        this.divMappingRuleTable = divMappingRuleTable;
    }

    public UIComponent getDivMappingRuleTable() {
        if (this.divMappingRuleTable == null) {
            divMappingRuleTable = new RichTable();

            return divMappingRuleTable;
        } else {
            return divMappingRuleTable;
        }

    }

    /**
     * First selected To OID subscription, or null when no selection list is set.
     */
    public DIPProvProfileEventSubscriptionBean getSelectedToOIDSubscriptionEvent() {
        if (selectedToOIDSubscriptionEvents != null) {
            return selectedToOIDSubscriptionEvents.get(0);
        }

        return null;
    }

    public void setDivEventSubscriptionTable(UIComponent divEventSubscriptionTable) {
        this.divEventSubscriptionTable = divEventSubscriptionTable;
    }

    /**
     * Unlike the profile and mapping rule tables, this returns null until a component is bound.
     */
    public UIComponent getDivEventSubscriptionTable() {
        return divEventSubscriptionTable;
    }

    public void setProfileListCount(int profileListCount) {
        this.profileListCount = profileListCount;
    }

    public int getProfileListCount() {
        return profileListCount;
    }

    public void setMappingRuleListCount(int mappingRuleListCount) {
        this.mappingRuleListCount = mappingRuleListCount;
    }

    public int getMappingRuleListCount() {
        return mappingRuleListCount;
    }

    public void setDivEventSubscriptionTableOIDTab(UIComponent divEventSubscriptionTableOIDTab) {
        this.divEventSubscriptionTableOIDTab = divEventSubscriptionTableOIDTab;
    }

    public UIComponent getDivEventSubscriptionTableOIDTab() {
        return divEventSubscriptionTableOIDTab;
    }

    /**
     * First selected To App subscription, or null when no selection list is set.
     */
    public DIPProvProfileEventSubscriptionBean getSelectedToAppSubscriptionEvent() {
        if (selectedToAppSubscriptionEvents != null) {
            return selectedToAppSubscriptionEvents.get(0);
        }

        return null;
    }

    public void setDivPanelTabbed(UIComponent divPanelTabbed) {
        this.divPanelTabbed = divPanelTabbed;
    }

    public UIComponent getDivPanelTabbed() {
        return divPanelTabbed;
    }

    public void setToolbarEdit(UIComponent toolbarEdit) {
        this.toolbarEdit = toolbarEdit;
    }

    public UIComponent getToolbarEdit() {
        return toolbarEdit;
    }

    public void setToolbarEditMappingRule(UIComponent toolbarEditMappingRule) {
        this.toolbarEditMappingRule = toolbarEditMappingRule;
    }

    public UIComponent getToolbarEditMappingRule() {
        return toolbarEditMappingRule;
    }

    public void setShowMappingRules(boolean showMappingRules) {
        this.showMappingRules = showMappingRules;
    }

    public boolean isShowMappingRules() {
        return showMappingRules;
    }

    public void setShowIntfTypeJava(boolean showIntfTypeJava) {
        this.showIntfTypeJava = showIntfTypeJava;
    }

    public boolean isShowIntfTypeJava() {
        return showIntfTypeJava;
    }

    public void setEventToAppSubscriptionListCount(int eventToAppSubscriptionListCount) {
        this.eventToAppSubscriptionListCount = eventToAppSubscriptionListCount;
    }

    public int getEventToAppSubscriptionListCount() {
        return eventToAppSubscriptionListCount;
    }

    public void setEventToOIDSubscriptionListCount(int eventToOIDSubscriptionListCount) {
        this.eventToOIDSubscriptionListCount = eventToOIDSubscriptionListCount;
    }

    public int getEventToOIDSubscriptionListCount() {
        return eventToOIDSubscriptionListCount;
    }

    public void setShowEventToAPPTable(boolean showEventToAPPTable) {
        this.showEventToAPPTable = showEventToAPPTable;
    }

    public boolean isShowEventToAPPTable() {
        return showEventToAPPTable;
    }

    public void setShowEventToOIDTable(boolean showEventToOIDTable) {
        this.showEventToOIDTable = showEventToOIDTable;
    }

    public boolean isShowEventToOIDTable() {
        return showEventToOIDTable;
    }

    public void setEventsToOID(List<DIPProvProfileEventSubscriptionBean> eventsToOID) {
        this.eventsToOID = eventsToOID;
    }

    public List<DIPProvProfileEventSubscriptionBean> getEventsToOID() {
        return eventsToOID;
    }

    public void setToolbarToAppEditEventSubscription(UIComponent toolbarToAppEditEventSubscription) {
        this.toolbarToAppEditEventSubscription = toolbarToAppEditEventSubscription;
    }

    public UIComponent getToolbarToAppEditEventSubscription() {
        return toolbarToAppEditEventSubscription;
    }

    public void setEventsToApp(List<DIPProvProfileEventSubscriptionBean> eventsToApp) {
        this.eventsToApp = eventsToApp;
    }

    public List<DIPProvProfileEventSubscriptionBean> getEventsToApp() {
        return eventsToApp;
    }

    public void setSelectedToAppSubscriptionEvents(List<DIPProvProfileEventSubscriptionBean> selectedToAppSubscriptionEvents) {
        this.selectedToAppSubscriptionEvents = selectedToAppSubscriptionEvents;
    }

    public List<DIPProvProfileEventSubscriptionBean> getSelectedToAppSubscriptionEvents() {
        return selectedToAppSubscriptionEvents;
    }

    public void setToolbarToOIDEditEventSubscription(UIComponent toolbarToOIDEditEventSubscription) {
        this.toolbarToOIDEditEventSubscription = toolbarToOIDEditEventSubscription;
    }

    public UIComponent getToolbarToOIDEditEventSubscription() {
        return toolbarToOIDEditEventSubscription;
    }

    public void setSelectedToOIDSubscriptionEvents(List<DIPProvProfileEventSubscriptionBean> selectedToOIDSubscriptionEvents) {
        this.selectedToOIDSubscriptionEvents = selectedToOIDSubscriptionEvents;
    }

    public List<DIPProvProfileEventSubscriptionBean> getSelectedToOIDSubscriptionEvents() {
        return selectedToOIDSubscriptionEvents;
    }

    public void setRules(List<DIPProvProfileMappingRuleBean> rules) {
        this.rules = rules;
    }

    public List<DIPProvProfileMappingRuleBean> getRules() {
        return rules;
    }

    /**
     * Unsorted list built by initializeData or initProfiles; profileList is its sorted copy.
     */
    public List<DIPProvProfileBean> getProfiles() {
        return profiles;
    }

    /**
     * Builds a new tree model over homePageList on each call, with the children property giving
     * each parent's rows.
     */
    public Object getProfilesForHomePage() {
        return new ChildPropertyTreeModel(homePageList, "children");
    }

    public void setCreateEventSubscription(boolean createEventSubscription) {
        this.createEventSubscription = createEventSubscription;
    }

    public boolean isCreateEventSubscription() {
        return createEventSubscription;
    }

    public void setTargetToAppEvent(boolean targetToAppEvent) {
        this.targetToAppEvent = targetToAppEvent;
    }

    public boolean isTargetToAppEvent() {
        return targetToAppEvent;
    }

    public void setToolbarToAppCreateEventSubscription(UIComponent toolbarToAppCreateEventSubscription) {
        this.toolbarToAppCreateEventSubscription = toolbarToAppCreateEventSubscription;
    }

    public UIComponent getToolbarToAppCreateEventSubscription() {
        return toolbarToAppCreateEventSubscription;
    }

    public void setToolbarToOIDCreateEventSubscription(UIComponent toolbarToOIDCreateEventSubscription) {
        this.toolbarToOIDCreateEventSubscription = toolbarToOIDCreateEventSubscription;
    }

    public UIComponent getToolbarToOIDCreateEventSubscription() {
        return toolbarToOIDCreateEventSubscription;
    }

    public void setTitleEventSubscription(String titleEventSubscription) {
        this.titleEventSubscription = titleEventSubscription;
    }

    public String getTitleEventSubscription() {
        return titleEventSubscription;
    }

    public void setTitleMappingRule(String titleMappingRule) {
        this.titleMappingRule = titleMappingRule;
    }

    public String getTitleMappingRule() {
        return titleMappingRule;
    }

    public void setCreateMappingRule(boolean createMappingRule) {
        this.createMappingRule = createMappingRule;
    }

    public boolean isCreateMappingRule() {
        return createMappingRule;
    }

    public void setToolbarCreateMappingRule(UIComponent toolbarCreateMappingRule) {
        this.toolbarCreateMappingRule = toolbarCreateMappingRule;
    }

    public UIComponent getToolbarCreateMappingRule() {
        return toolbarCreateMappingRule;
    }

    public void setToAppTable(UIComponent param) {
        this.toAppTable = param;
    }

    public UIComponent getToAppTable() {
        return toAppTable;
    }

    public void setToOIDTable(UIComponent param) {
        this.toOIDTable = param;
    }

    public UIComponent getToOIDTable() {
        return toOIDTable;
    }

    /**
     * Set by initProfiles from the averaged execution times.
     */
    public void setAvgTimeForSyncOp(double param) {
        this.avgTimeForSyncOp = param;
    }

    public double getAvgTimeForSyncOp() {
        return avgTimeForSyncOp;
    }

    public void setShowGeneral(boolean param) {
        this.showGeneral = param;
    }

    public boolean isShowGeneral() {
        return showGeneral;
    }

    public void setShowDB(boolean param) {
        this.showDB = param;
    }

    public boolean isShowDB() {
        return showDB;
    }

    public void setShowEvents(boolean param) {
        this.showEvents = param;
    }

    public boolean isShowEvents() {
        return showEvents;
    }

    public void setShowAdvanced(boolean param) {
        this.showAdvanced = param;
    }

    public boolean isShowAdvanced() {
        return showAdvanced;
    }

    /**
     * Live list that initProfiles clears and refills, not a copy.
     */
    public List<DIPProvProfileBean> getHomePageList() {
        return homePageList;
    }

    /**
     * Same tree as getProfilesForHomePage, typed as ChildPropertyTreeModel and rebuilt on each
     * call.
     */
    public ChildPropertyTreeModel getHomePageListModel() {
        return new ChildPropertyTreeModel(homePageList, "children");
    }
}
