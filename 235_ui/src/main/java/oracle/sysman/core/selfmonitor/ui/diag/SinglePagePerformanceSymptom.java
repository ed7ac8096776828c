/*
 * Diagnoses why one page responds slowly by running metric comparison checks for each OMS over a
 * problem period, then turning the strongest results into ranked findings. analyse drives the run:
 * it reads the page, the OMS list and the repository instance names from the params, and asks
 * MetricAnalysisPeriodFinder for each OMS's period. For each OMS with a period it calls the check
 * methods; each one charts a metric, records a check result and, through processDiagCheckResult,
 * files a PageTraceDiagCheckDetail into one of four score-sorted maps. analyse reads those maps in
 * a fixed priority order, adds repository session checks when a DB-time check ranks in the top
 * three, and then reads the maps again. Only the first three details become findings, and each is
 * marked as a possible cause or not by comparing it with the dominant time component of its OMS.
 */
package oracle.sysman.core.selfmonitor.ui.diag;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.health.ChartData;
import oracle.sysman.emSDK.health.SymptomAnalysisException;
import oracle.sysman.emSDK.health.SymptomDiagnoser;
import oracle.sysman.emSDK.health.TableData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.health.HealthUtil;
import oracle.sysman.eml.health.analysis.AnalysisData;
import oracle.sysman.eml.health.analysis.AnalysisPeriod;
import oracle.sysman.eml.health.analysis.metric.MetricAnalysisPeriodFinder;
import oracle.sysman.eml.health.analysis.metric.MetricDataAnalyser;

/**
 * Symptom Checker...analyses checks and suggests remedial actions for resolving the problem.
 * 
 *
 **/
public class SinglePagePerformanceSymptom extends SymptomDiagnoser
{
    /**
     * Details whose open DR is above THRESHOLD_LEVEL_VALUE and whose closed DR is also above it,
     * or that have no closed problem time, keyed by the overall problem-time DR. The reverse-order
     * comparator makes iteration run from the highest score down. analyse reads this map first, so
     * its entries outrank those of the other three maps whatever their scores.
     */
    private TreeMap<Double, List<PageTraceDiagCheckDetail>> openCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections.reverseOrder());
    /**
     * Details whose open DR is above the threshold but whose closed DR is at or below it, keyed by
     * the open DR; analyse reads this map second.
     */
    private TreeMap<Double, List<PageTraceDiagCheckDetail>> openCauseClosedNoCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections
            .reverseOrder());

    /**
     * Details that have open problem time with an open DR at or below the threshold while the
     * closed DR is above it, keyed by the closed DR; analyse reads this map third.
     */
    private TreeMap<Double, List<PageTraceDiagCheckDetail>> openNoCauseClosedCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections
            .reverseOrder());

    /**
     * Details with no open problem time and a closed DR above the threshold, keyed by the closed
     * DR; analyse reads this map last, so these rank below every entry of the other three maps.
     */
    private TreeMap<Double, List<PageTraceDiagCheckDetail>> noOpenClosedCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections
            .reverseOrder());

    /**
     * Per-OMS cache of the page_total_time analysis, filled by computePageTimeChart so the
     * page-time chart attached to every check of one OMS is fetched once. It is keyed only by OMS
     * name, which fits one analyse call because that call uses a single page and a single period
     * per OMS.
     */
    HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();

    private ArrayList<String> nonCriticalTimes = new ArrayList<String>();

    /**
     * Cut-off for every DR comparison in processDiagCheckResult; a value must be strictly above it
     * to count as a cause. checkPageDbTime also uses it as a floor in seconds, and a SQL row below
     * it ends the listing.
     */
    private static final Double THRESHOLD_LEVEL_VALUE = 1.0;

    /**
     * Check names stored under CHECK_NAME_KEY in each detail's params. analyse and
     * evaluateResolution recognise checks only through these strings, so a new check needs its own
     * constant here and a branch in evaluateResolution before it gets a resolution text.
     */
    private static final String CHECK_PAGE_ACCESS = "Check_Page_Accesses";
    private static final String CHECK_OMS_TIME = "Check_Oms_Time";
    private static final String CHECK_PAGE_OMS_TIME = "Check_Page_Oms_Time";
    private static final String CHECK_DB_TIME = "Check_Db_Time";
    private static final String CHECK_PAGE_DB_TIME = "Check_Page_Db_Time";
    private static final String CHECK_NETWORK_TIME = "Check_Network_Time";
    private static final String CHECK_ACTIVITY_SESSION_CPU = "Check_Activity_Session_CPU";
    private static final String CHECK_ACTIVITY_SESSION_IO_WAITING = "Check_Activity_Session_IO_Waiting";
    private static final String CHECK_ACTIVITY_SESSION_OTHER_WAITING = "Check_Activity_Session_Other_Waiting";
    private static final String CHECK_UPLOAD_STATUS = "Check_Upload_Status";
    private static final String CHECK_CPU_UTIL = "Check_CPU_Util";
    private static final String CHECK_MEMORY_UTIL = "Check_Memory_Util";

    /**
     * OMS time checks; when one of these is the top component of an OMS, analyse demotes that
     * OMS's network, repository time and session findings.
     */
    private static final List<String> omsTests = new ArrayList<String>(Arrays.asList(CHECK_OMS_TIME, CHECK_PAGE_OMS_TIME));
    /**
     * Host CPU and memory checks, treated as possible explanations of OMS time; when one ranks in
     * the top three, the OMS-time finding of the same OMS is not a possible cause.
     */
    private static final List<String> omsDepTests = new ArrayList<String>(Arrays.asList(CHECK_CPU_UTIL, CHECK_MEMORY_UTIL));
    /**
     * Repository time checks; when one of these is the top component of an OMS, analyse demotes
     * that OMS's network, OMS time and host findings.
     */
    private static final List<String> reposTests = new ArrayList<String>(Arrays.asList(CHECK_DB_TIME, CHECK_PAGE_DB_TIME));
    /**
     * Repository session checks, treated as possible explanations of overall DB time for the OMS
     * that triggered them.
     */
    private static final List<String> reposDepTests = new ArrayList<String>(Arrays.asList(CHECK_ACTIVITY_SESSION_CPU, CHECK_ACTIVITY_SESSION_IO_WAITING));
    /**
     * Union of the four groups above, filled in the static block. When network time dominates an
     * OMS, every finding in this set for that OMS is demoted; the page-access and network checks
     * are outside it.
     */
    private static final List<String> serverTests;

    static
    {
        serverTests = new ArrayList<String>();
        serverTests.addAll(omsTests);
        serverTests.addAll(omsDepTests);
        serverTests.addAll(reposTests);
        serverTests.addAll(reposDepTests);
    }

    /**
     * Params key under which each check stores its name constant. The checks also write omsName,
     * and the session checks add reposDBName and reposDBType; analyse and evaluateResolution read
     * these keys back.
     */
    private static final String CHECK_NAME_KEY = "check";
    private Double topPercentValue = 0.0d;
    /**
     * OMS names to analyse, filled from params by analyse; each entry gets its own analysis period
     * and its own set of checks, and duplicates are dropped in the Overall case.
     */
    private List<String> omsList = new ArrayList<String>();
    /**
     * Score of each ranked list, copied from the final pass over the four maps. Index i holds the
     * map key of the i-th list, so every finding can take the score of the list it came from.
     */
    private List<Double> scores = new ArrayList<Double>();
    /**
     * Repository instance names split from the semicolon-separated REPOS_DB_INSTANCE_NAME_LIST
     * param; it stays null when params is null, which keeps the session checks from running.
     */
    private ArrayList<String> reposDBInstanceNameList = null;
    private String reposDB = null;

    private List<PageTraceDiagCheckDetail> pageCheckList = new ArrayList<PageTraceDiagCheckDetail>();

    //Diag Title
    private String m_symtomTitle = "NOT_SET";

    /** Date format pattern for date that would be used in strings generated for
     *  inclusion in output of symptom analysis.
     */
    private SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Becomes true once any OMS yields an analysis period; if it stays false, analyse records an
     * ERROR check result saying the data is not appropriate for diagnosis.
     */
    boolean checksPerformed = false;

    /**
     * 
     * @return the symptom title
     */

    public String getSymptomTitle()
    {
        // Returns "NOT_SET" until analyse runs with non-null params and builds the title from the
        // selected display name.
        return this.m_symtomTitle;
    }

    /**
     * Shared logger; printMsg writes score details to it at fine level.
     */
    private static Logger m_log = Logger.getLogger(SinglePagePerformanceSymptom.class);

    /**
     * @param params analysis input parameters
     * @param conn repository connection
     */
    public void analyse(Map<String, Object> params, Connection conn) throws SymptomAnalysisException
    {

        // When params is null these all stay null and omsList stays empty. No check then runs, and
        // analyse ends with the no-findings finding and the ERROR check result.
        String inputPageName = null;
        String inputDisplayName = null;
        String inputOmsName = null;
        String omsNameVal = null;
        if (params != null)
        {
            inputPageName = (String) params.get("SELECTED_PAGE_IN_TABLE");
            inputDisplayName = (String) params.get("SELECTED_DISPLAY_NAME_IN_TABLE");
            this.m_symtomTitle = "Slow Response of page \"" + inputDisplayName + "\"";
            inputOmsName = (String) params.get("ViewForOms");

            // The value Overall means all OMSs: every param whose key starts with Targets_OmsName_
            // contributes its value once. Any other value, null included, is taken as the single
            // OMS to analyse.
            if (inputOmsName != null && inputOmsName.equals("Overall"))
            {
                inputOmsName = "Across All OMS";
                for (Object key : params.keySet())
                {
                    String keyStr = (String) key;
                    String valStr = (String) params.get(keyStr);
                    if (keyStr.startsWith("Targets_OmsName_"))
                    {
                        omsNameVal = (String) params.get(keyStr);
                        if (!omsList.contains(omsNameVal))
                        {
                            omsList.add(omsNameVal);
                        }
                    }
                }
            }
            else
            {
                omsList.add(inputOmsName);
            }

            reposDBInstanceNameList = new ArrayList<String>();
            // Split on ';', so "db1;db2" yields two instance names, and each becomes a separate
            // target of the session checks.
            reposDB = (String) params.get("REPOS_DB_INSTANCE_NAME_LIST");
            if (reposDB != null)
            {
                String[] tmpArray = reposDB.split(";");
                for (int i = 0; (tmpArray != null && i < tmpArray.length); i++)
                {
                    reposDBInstanceNameList.add(tmpArray[i]);
                }
            }
        }

        MetricAnalysisPeriodFinder omswisePeriodFinder = null;
        HashMap<String, AnalysisPeriod> omswiseAnalPeriodMap = new HashMap<String, AnalysisPeriod>();
        AnalysisPeriod omswiseAnalPeriod = null;

        for (String omsName : omsList)
        {
            // Finds the problem period of this page's page_total_time on this OMS; the last
            // argument, 30, is passed through as is. A null period means the OMS gets no checks
            // and no entry in the period map.
            omswisePeriodFinder = new MetricAnalysisPeriodFinder(conn, "Management Services and Repository", "oracle_emrep", "PagePerformance",
                                                                 "page_total_time", omsName, inputPageName, null, null, null, 30);
            omswiseAnalPeriod = omswisePeriodFinder.getAnalysisPeriod();
            if (omswiseAnalPeriod == null)
            {
                continue;
            }
            // Kept so the session checks can later reuse the same period for any OMS whose DB-time
            // check ranks high.
            omswiseAnalPeriodMap.put(omsName, omswiseAnalPeriod);

            checksPerformed = true;

            // run all diagnostic checks    
            this.checkPageAccessNotHigh(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            // Each check records its own check result and, when it looks like a cause, files its
            // detail into one of the four maps. The call order sets the order of the check results
            // and, among details with equal scores, their order inside a map's list.
            this.checkOmsTime(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkPageOmsTime(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkDbTime(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkNetworkTime(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkPageDbTime(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkCPUUtil(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
            this.checkMemoryUtil(conn, omswiseAnalPeriod, omsName, inputPageName, inputDisplayName);
        }

        // First ranking pass: lists are gathered map by map in priority order and, within each
        // map, from the highest score down. checkDetailsList is therefore the overall ranking and
        // scoreList holds the matching keys.
        List<List<PageTraceDiagCheckDetail>> checkDetailsList = new ArrayList<List<PageTraceDiagCheckDetail>>();
        List<Double> scoreList = new ArrayList<Double>();
        Iterator<Double> scoreIterator = this.openCauseMap.keySet().iterator();

        // first get all the check details lists of all the maps and start adding findings.
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.openCauseClosedNoCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openCauseClosedNoCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openCauseClosedNoCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.openNoCauseClosedCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openNoCauseClosedCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openNoCauseClosedCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.noOpenClosedCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.noOpenClosedCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.noOpenClosedCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        // Walks the ranking until three details have been seen. Only a DB-time check among those
        // top three triggers the repository session checks, and only for its own OMS.
        Iterator<List<PageTraceDiagCheckDetail>> valItor = checkDetailsList.iterator();
        int findingCount = 0;
        int findingCount1 = 0;
        String checkName = null;
        boolean addActivityClassMetrics = false;
        boolean dbChecksDone = false;
        ArrayList<String> omsNameListForDbActivity = new ArrayList<String>();
        outer: while (valItor.hasNext())
        {
            List<PageTraceDiagCheckDetail> listOfChks = valItor.next();
            for (PageTraceDiagCheckDetail chkObj : listOfChks)
            {
                findingCount++;
                // findingCount counts details, not lists, so one list holding several equal-score
                // details can use up the limit by itself.
                if (findingCount > 3) // finding display limitation is now put for 3 
                {
                    break outer;
                }

                checkName = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);
                if (checkName != null && (checkName.equals(CHECK_DB_TIME) || checkName.equals(CHECK_PAGE_DB_TIME)))
                {
                    String omsToAnalyse = (String) chkObj.getInputParams().get("omsName");
                    // An OMS is listed once even when both its DB-time and its page DB-time checks
                    // are in the top three.
                    if (!omsNameListForDbActivity.contains(omsToAnalyse))
                    {
                        omsNameListForDbActivity.add(omsToAnalyse);
                    }
                    addActivityClassMetrics = true;

                }
            }
        }

        // compute the activity session metrics here  for the oms for which need to be analyed.
        if (addActivityClassMetrics && reposDBInstanceNameList != null && reposDBInstanceNameList.size() > 0)
        {
            // Session checks run only when a DB-time check was in the top three and at least one
            // repository instance name was given. Every listed OMS is paired with every instance,
            // so two OMSs and two instances give four pairs and eight checks.
            String dbType = "oracle_database";
            AnalysisPeriod analPeriodForDB = null;
            for (String oms_Name : omsNameListForDbActivity)
            {
                // Always present, because an OMS only reaches this list through a detail built
                // under its own stored period.
                analPeriodForDB = omswiseAnalPeriodMap.get(oms_Name);
                for (String dbName : reposDBInstanceNameList)
                {
                    // These checks add details to the same four maps, which is why the ranking is
                    // rebuilt below.
                    this.checkActivitySessionCPU(conn, analPeriodForDB, oms_Name, inputPageName, inputDisplayName, dbType, dbName);
                    this.checkActivitySessionIOWaiting(conn, analPeriodForDB, oms_Name, inputPageName, inputDisplayName, dbType, dbName);
                }
            }
        }

        // Second ranking pass over the maps, now including any session-check details; from here
        // on, the lists and the scores line up one to one by index.
        checkDetailsList.clear();
        scoreList.clear();
        scoreIterator = this.openCauseMap.keySet().iterator();

        // first get all the check details lists of all the maps and start adding findings.
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.openCauseClosedNoCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openCauseClosedNoCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openCauseClosedNoCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.openNoCauseClosedCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.openNoCauseClosedCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.openNoCauseClosedCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        scoreIterator = this.noOpenClosedCauseMap.keySet().iterator();
        while (scoreIterator.hasNext())
        {
            Double score = scoreIterator.next();
            scoreList.add(score);
            checkDetailsList.add(this.noOpenClosedCauseMap.get(score));
            List<PageTraceDiagCheckDetail> tmp = this.noOpenClosedCauseMap.get(score);
            for (PageTraceDiagCheckDetail detail : tmp)
            {
            }
        }

        // Copies the rebuilt scores into the field, inserting at position count, so scores[i] is
        // the key of checkDetailsList[i].
        int count = 0;
        for (Object key : scoreList)
        {
            Double score = (Double) key;
            this.scores.add(count, score);
            count++;
        }
        // Two iterators over the same ranking: newitor first gathers per-OMS facts from the top
        // three details, then itor emits those same three as findings using those facts.
        Iterator<List<PageTraceDiagCheckDetail>> itor = checkDetailsList.iterator();
        int counter = 0;
        int arraycount = 0;
        String res = "";
        findingCount = 0;
        Iterator<List<PageTraceDiagCheckDetail>> newitor = checkDetailsList.iterator();
        int counter1 = 0;
        findingCount1 = 0;
        // OMS names whose CPU or memory check is in the top three; the OMS-time finding of such an
        // OMS is then not marked as a possible cause.
        List<String> omsDepCauses = new ArrayList<String>();
        // OMS names whose repository session check is in the top three; the DB-time finding of
        // such an OMS is then not marked as a possible cause.
        List<String> reposDepCauses = new ArrayList<String>();
        // For each OMS, the highest-ranked of its OMS time, repository time and network checks
        // among the top three.
        Map<String, String> topAmongNetOMSDBTimesMap = new HashMap<String, String>();

        outer: while (newitor.hasNext())
        {
            counter1 = counter1 + 1;
            List<PageTraceDiagCheckDetail> listOfChks = newitor.next();
            for (PageTraceDiagCheckDetail chkObj : listOfChks)
            {
                findingCount1++;
                // Same three-detail cut as the findings loop below, so the gathered facts describe
                // exactly the findings that will be shown.
                if (findingCount1 > 3) // finding display limitation is now put for 3 
                {
                    break outer;
                }

                String oms_name = (String) chkObj.getInputParams().get("omsName");
                checkName = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);

                String topCause = topAmongNetOMSDBTimesMap.get(oms_name);
                // capture the highest time component 
                if ((omsTests.contains(checkName) || reposTests.contains(checkName) || CHECK_NETWORK_TIME.equals(checkName)) && topCause == null)
                {
                    // Only the first such check per OMS is kept, because details arrive in rank
                    // order. For example, if network time ranks first and OMS time second for one
                    // OMS, network time is recorded.
                    topAmongNetOMSDBTimesMap.put(oms_name, checkName);
                }

                if (checkName != null && omsDepTests.contains(checkName))
                {
                    // The same OMS may be added twice when both CPU and memory qualify; later code
                    // only tests membership.
                    omsDepCauses.add(oms_name);
                }

                if (checkName != null && reposDepTests.contains(checkName))
                {
                    reposDepCauses.add(oms_name);
                }

            }
        }

        // Emits the top three details as findings. counter counts lists, so counter 1 is the
        // top-ranked list, and arraycount indexes scores for the current list.
        outer: while (itor.hasNext())
        {
            counter = counter + 1;
            List<PageTraceDiagCheckDetail> listOfChks = itor.next();
            for (PageTraceDiagCheckDetail chkObj : listOfChks)
            {
                // The resolution text comes from the check name; it is null for names
                // evaluateResolution does not know.
                res = this.evaluateResolution(chkObj);
                findingCount++;
                // A detail counts as a possible cause unless one of the rules below gives way to
                // the dominant component of its OMS.
                boolean isPossibleCause = true;
                if (findingCount > 3) // finding display limitation is now put for 3 
                {
                    break outer;
                }

                // Session-check details carry the OMS that triggered them, not the repository
                // instance, so the rules apply to them per OMS too.
                String oms_name = (String) chkObj.getInputParams().get("omsName");
                String checkName1 = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);

                String topCauseAmongNetOMSDBTimes = topAmongNetOMSDBTimesMap.get(oms_name);
                // When network time dominates, every OMS and repository check of that OMS is
                // demoted. The network check itself and the page-access check are not in
                // serverTests, so they keep their status.
                if (topCauseAmongNetOMSDBTimes != null && CHECK_NETWORK_TIME.equals(topCauseAmongNetOMSDBTimes) && serverTests.contains(checkName1))
                {
                    isPossibleCause = false;
                }
                // When an OMS time check dominates, network, repository time and session checks of
                // the same OMS are demoted; for example, a top Check_Oms_Time demotes a later
                // Check_Page_Db_Time.
                if (topCauseAmongNetOMSDBTimes != null && omsTests.contains(topCauseAmongNetOMSDBTimes)
                    && (CHECK_NETWORK_TIME.equals(checkName1) || reposTests.contains(checkName1) || reposDepTests.contains(checkName1)))
                {
                    isPossibleCause = false;
                }
                // Mirror rule for a dominant repository time check: network, OMS time and host CPU
                // or memory checks of the same OMS are demoted.
                if (topCauseAmongNetOMSDBTimes != null && reposTests.contains(topCauseAmongNetOMSDBTimes)
                    && (CHECK_NETWORK_TIME.equals(checkName1) || omsTests.contains(checkName1) || omsDepTests.contains(checkName1)))
                {
                    isPossibleCause = false;
                }

                // Overall OMS time is treated as a consequence when host CPU or memory of the same
                // OMS also ranks in the top three; the page OMS time check is not affected by this
                // rule.
                if (checkName1 != null && (checkName1.equals(CHECK_OMS_TIME)) && omsDepCauses.contains(oms_name))
                {
                    isPossibleCause = false;
                }

                // Likewise, overall DB time gives way to a top-three session check of the same
                // OMS, while page DB time keeps its status.
                if (checkName1 != null && (checkName1.equals(CHECK_DB_TIME)) && reposDepCauses.contains(oms_name))
                {
                    isPossibleCause = false;
                }

                List<ChartData> chartDataList = new ArrayList<ChartData>();

                List<TableData> tableDataList;

                // The charts are the detail's own list, with the page-time chart first. The table
                // list is non-null only for checkPageDbTime when the procedure returned rows.
                chartDataList.addAll(chkObj.getChartData());
                // All details in one list share its score, read by list position. With lists [2.5:
                // A, B] and [1.8: C], A and B score 2.5 and C scores 1.8.
                float checkscore = this.scores.get(arraycount).floatValue();

                tableDataList = chkObj.getTableData();
                // Findings from the top-ranked list pass through changeToMost; later findings keep
                // their message as is.
                this.addFinding((counter == 1 ? changeToMost(chkObj.getDiagMessage()) : chkObj.getDiagMessage()), tableDataList, chartDataList, isPossibleCause, res,
                                null, null, checkscore);
            }
            arraycount++;
        }
        // An empty ranking means no check crossed the threshold or none ran at all; a single
        // finding tells the user so.
        if (checkDetailsList.size() == 0)
        {
            this.addFinding("No significant findings to report. Contact Oracle Support for further diagnosis", null, null, false, null, null, null);
        }

        if (!checksPerformed)
        {
            this.addCheckResult("Is data appropriate for diagnosis", SymptomDiagnoser.DiagCheckResultStatus.ERROR,
                                "Data is not appropriate for diagnosis", null, null);
        }
    }

    /**
     * Replaces every occurrence of "significantly" with "the most" to phrase the top-ranked
     * findings; a message without that word comes back unchanged.
     */
    private String changeToMost(String message)
    {
        return message.replace("significantly", "the most");
    }

    /**
     * Maps a detail's check name to the action text shown with its finding. The OMS-based texts
     * use getOMSString or getHostName on the detail's omsName, and the session checks quote
     * reposDBName, which only they store.
     */
    private String evaluateResolution(PageTraceDiagCheckDetail checkDetail)
    {
        String resolution = null;
        String check = (String) checkDetail.getInputParams().get(CHECK_NAME_KEY);
        String omsName = (String) checkDetail.getInputParams().get("omsName");
        String reposDB = (String) checkDetail.getInputParams().get("reposDBName");
        if (check != null && check.equals(CHECK_PAGE_ACCESS))
        {
            resolution = "Review all page accesses and check if EM usage (like targets, jobs) has increased recently.";
        }
        else if (check != null && check.equals(CHECK_OMS_TIME))
        {
            // For example, omsName node1:4889_Management_Service gives "OMS (node1)" in this text.
            resolution = "Review performance of " + getOMSString(omsName) + "in the OMS home page";
        }
        else if (check != null && check.equals(CHECK_PAGE_OMS_TIME))
        {
            resolution = "Review performance of " + getOMSString(omsName) + "in the OMS home page";
        }
        else if (check != null && check.equals(CHECK_DB_TIME))
        {
            resolution = "Review performance of repository in the DB home page.";
        }
        else if (check != null && check.equals(CHECK_PAGE_DB_TIME))
        {
            resolution = "Review performance of repository in the DB home page.";
        }
        else if (check != null && check.equals(CHECK_NETWORK_TIME))
        {
            resolution = "Review network issues between clients(browser hosts) and OMS";
        }
        else if (check != null && check.equals(CHECK_UPLOAD_STATUS))
        {
            resolution = "Review the high upload in " + getOMSString(omsName);
        }
        else if (check != null && check.equals(CHECK_CPU_UTIL))
        {
            resolution = "Review CPU utilization in " + getHostName(omsName);
        }
        else if (check != null && check.equals(CHECK_MEMORY_UTIL))
        {
            resolution = "Review memory utilization in " + getHostName(omsName);
        }
        else if (check != null
                 && (check.equals(CHECK_ACTIVITY_SESSION_CPU) || check.equals(CHECK_ACTIVITY_SESSION_IO_WAITING) || check.equals(CHECK_ACTIVITY_SESSION_OTHER_WAITING)))
        {
            // This reposDB is the local value read from the detail, which hides the field of the
            // same name.
            resolution = "Review performance of repository (" + reposDB + ") in the DB home page.";
        }
        else
        {
            // An unknown or missing check name gives no resolution, and the finding is added with
            // a null resolution.
            resolution = null;
        }
        return resolution;
    }

    /**
     * Formats an OMS name for messages: the text before the first colon wrapped as OMS (...), the
     * whole name when there is no colon, or a single space when the name is null.
     */
    private String getOMSString(String omsName)
    {
        if (omsName == null)
        {
            return " ";
        }

        String ret = null;
        // For example, node1:4889_Management_Service gives "OMS (node1)", while a name with no
        // colon is returned as it is.
        int indexOfColon = omsName.indexOf(':');
        if (indexOfColon != -1)
        {
            ret = "OMS (" + omsName.substring(0, indexOfColon) + ")";
        }
        else
        {
            ret = omsName;
        }
        return ret;
    }

    /**
     * Host part of an OMS name: the text before the first colon, or the whole name when there is
     * none. The CPU and memory checks use it as the host target name and in their messages.
     */
    private String getHostName(String omsName)
    {
        String ret = null;
        int indexOfColon = omsName.indexOf(':');
        if (indexOfColon != -1)
        {
            ret = omsName.substring(0, indexOfColon);
        }
        else
        {
            ret = omsName;
        }
        return ret;
    }

    /**
     * Checks whether the total page accesses on the OMS, across all pages, rose during the problem
     * period. No group contains Check_Page_Accesses, so analyse never demotes this finding.
     */
    private void checkPageAccessNotHigh(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String chkName = "Check for increase in number of pages accessed in " + getOMSString(omsName);
        // The category groups this result with others in the check-result display; the time checks
        // use the Midtier (OMS) and Repository categories instead.
        String category = "Check for All Page Accesses";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();

        // The page-time chart comes first in every check's chart list; after the first check of an
        // OMS, computePageTimeChart serves it from the per-OMS cache.
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);
        ;
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();

        // OMS-wide metric with no page filter, unlike the page-level checks, which pass
        // inputPageName.
        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep",
                                                             "OverallPagePerformance", "page_accesses_count", omsName, null, null, null, null);

        // The returned data supplies both the series to chart and the pct and DR figures that
        // decide the check's outcome.
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        // Span of the period in words, such as "2 hours 30 minutes", used in the chart title.
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);

        Double dr = analData.getProblemTimeDR();
        Map<Date, Double> data = analData.getData();
        // Copies the date-keyed series into parallel arrays in the map's iteration order: one x
        // value per sample and a single row of y values, since the chart has one series.
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        Date date = null;
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("Page accesses for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Page Accesses (per 10 min)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);

        chartData.add(pageTotalChartData);
        chartData.add(tschartData);

        // These params identify the detail later: analyse reads check and omsName to rank, demote
        // and resolve it.
        outputParams.put(CHECK_NAME_KEY, CHECK_PAGE_ACCESS);
        outputParams.put("omsName", omsName);

        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        // The three cause messages are identical here; which one is used depends on the branch
        // taken in processDiagCheckResult.
        String openCauseMsg = "Number of Page accesses in " + getOMSString(omsName) + " have increased.";
        String openCauseClosedNoCauseMsg = "Number of Page accesses in " + getOMSString(omsName) + " have increased.";
        String openNoCauseClosedCauseMsg = "Number of Page accesses in " + getOMSString(omsName) + " have increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        // Used only when no branch matches, together with a PASS status.
        String noCauseMsg = "No significant increase in number of page accesses detected";
        // Files the detail under its score and records the check result; nothing else this method
        // does reaches analyse.
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Checks the OMS-wide page_oms_time across all pages on the OMS. It belongs to omsTests, so
     * when it ranks top it demotes network and repository findings of the same OMS, and it is
     * itself demoted when CPU or memory of that OMS ranks in the top three.
     */
    private void checkOmsTime(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String chkName = "Check for increase in processing time in " + getOMSString(omsName);
        String category = "Diagnostic Checks for Midtier (OMS)";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep", "OverallPagePerformance",
                                                             "page_oms_time", omsName, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);

        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        Date date = null;
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("Page Processing Time in OMS for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Page Processing Time in OMS (sec)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);
        chartData.add(tschartData);

        outputParams.put(CHECK_NAME_KEY, CHECK_OMS_TIME);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "Processing time in " + getOMSString(omsName) + " has increased.";
        String openCauseClosedNoCauseMsg = "Processing time in " + getOMSString(omsName) + " has increased.";
        String openNoCauseClosedCauseMsg = "Processing time in " + getOMSString(omsName) + " has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in processing time in " + getOMSString(omsName);
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Same comparison as checkOmsTime but limited to this page, using PagePerformance with the
     * page name and an extra true argument passed to MetricDataAnalyser as is. It is an OMS time
     * check for the dominance rules but is exempt from the CPU and memory demotion.
     */
    private void checkPageOmsTime(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;

        String chkName = "Check for increase in processing time in " + getOMSString(omsName) + " for page \"" + inputDisplayName + "\" ";
        String category = "Diagnostic Checks for Midtier (OMS)";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();

        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep", "PagePerformance",
                                                             "page_oms_time", omsName, inputPageName, null, null, null, true);
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("Page Processing Time in OMS for page \"" + inputDisplayName + "\" for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Page Processing Time in OMS (sec)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);

        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_PAGE_OMS_TIME);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);
        String openCauseMsg = "Processing time of page \"" + inputDisplayName + "\" served by " + getOMSString(omsName) + " has increased. ";
        String openCauseClosedNoCauseMsg = "Processing time of page \"" + inputDisplayName + "\" served by " + getOMSString(omsName) + " has increased. ";
        String openNoCauseClosedCauseMsg = "Processing time of page \"" + inputDisplayName + "\" served by " + getOMSString(omsName) + " has increased. ";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in processing time for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName);
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Checks page_db_time across all pages on the OMS. When it is among the top three findings,
     * analyse also runs the session checks against every repository instance for this OMS.
     */
    private void checkDbTime(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String chkName = "Check for increase in processing time in repository for pages served by " + getOMSString(omsName);
        String category = "Diagnostic Checks for Repository";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep", "OverallPagePerformance",
                                                             "page_db_time", omsName, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);

        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("Page Processing Time in Repository for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Page Processing Time in Repository (sec)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);

        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_DB_TIME);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "Processing time in repository for pages served by " + getOMSString(omsName) + " has increased.";
        String openCauseClosedNoCauseMsg = "Processing time in repository for pages served by " + getOMSString(omsName) + " has increased.";
        String openNoCauseClosedCauseMsg = "Processing time in repository for pages served by " + getOMSString(omsName) + " has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in processing time in repository detected for pages served by " + getOMSString(omsName);
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);
    }

    /**
     * Page-level repository time check. Besides the chart, it asks the repository for slow SQL of
     * the page during the problem periods, lists the SQL in a table, and appends a sentence to the
     * cause messages when any row is listed.
     */
    private void checkPageDbTime(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        String chkName = "Check for increase in processing time in repository for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName);
        String category = "Diagnostic Checks for Repository";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep", "PagePerformance",
                                                             "page_db_time", omsName, inputPageName, null, null, null, true);
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);

        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("Page Processing Time in Repository for page \"" + inputDisplayName + "\" for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Page Processing Time in Repository (sec)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);

        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_PAGE_DB_TIME);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        // Empty unless at least one SQL row at or above the threshold was listed. The messages always append this text.
        String badSqlStr = "";
        // Keys are SQL texts in the order the procedure returned them; each value holds the time
        // as a Long at index 0.
        LinkedHashMap<String, Object[]> badSqls = this.getBadSqls(connection, inputPageName, omsName, analPeriod);
        if (badSqls.size() > 0)
        {
            TableData td = new TableData();
            td.setTableTitle("SQLs with high execution time");

            td.setColumnNames(new String[]
            { "SQL Text", "Max Time (sec)" });
            ArrayList<ArrayList<Object>> tableDataList = new ArrayList<ArrayList<Object>>();
            badSqlStr = " SQLs from this page with high execution time were found in SQL Monitor.";
            float timeSec;
            float timeSecRound;
            int tableRowCount = 0;

            Iterator<String> itr = badSqls.keySet().iterator();
            String sql = null;
            String trimSql = null;
            int sqlIndex = 0;
            // Stops at the first SQL below THRESHOLD_LEVEL_VALUE seconds, so later rows are never
            // examined. Otherwise it lists at most six rows: sqlIndex is tested before adding, so
            // indices 0 to 5 are filled and the seventh qualifying row ends the loop.
            number: while (itr.hasNext())
            {

                sql = itr.next();
                // Texts longer than 50 characters are cut to their first 50 plus an ellipsis for
                // the table.
                if (sql.length() > 50)
                {
                    trimSql = sql.substring(0, 50) + "...";
                }
                else
                {
                    trimSql = sql;
                }
                // The stored Long is divided by 1000 to give seconds, then rounded to two
                // decimals, so 1234 becomes 1.234 and shows as 1.23.
                timeSec = (float) (((Long) badSqls.get(sql)[0]).longValue() / 1000.0);
                timeSecRound = Math.round(timeSec * 100) / 100f;

                if (timeSec < this.THRESHOLD_LEVEL_VALUE)
                {
                    break number;
                }

                tableRowCount++;
                if (sqlIndex > 5)
                {
                    break number;
                }
                tableDataList.add(new ArrayList<Object>());
                tableDataList.get(sqlIndex).add(trimSql);
                tableDataList.get(sqlIndex).add(timeSecRound);
                sqlIndex++;
            }
            // tableRowCount is zero only when the very first row is below the threshold; the
            // message suffix is then dropped, and the table is still attached with no rows.
            if (tableRowCount == 0)
            {
                badSqlStr = "";
            }

            // Converts the row lists into the Object[][] that TableData takes, one inner array per
            // row holding the text and then the rounded seconds.
            Object[][] lstTable;
            int listSize = tableDataList.size();
            lstTable = new Object[listSize][];

            for (int i = 0; i < listSize; i++)
            {
                ArrayList<Object> sublist = tableDataList.get(i);
                int sublistSize = sublist.size();
                lstTable[i] = new Object[sublistSize];
                for (int j = 0; j < sublistSize; j++)
                {
                    lstTable[i][j] = sublist.get(j);
                }
            }
            td.setTableData(lstTable);
            // The table is set only when the procedure returned rows; otherwise tblData stays null
            // and the check result has no table.
            tblData = new ArrayList<TableData>();
            tblData.add(td);
            checkDetail.setTableData(tblData);
        }
        // badSqlStr is appended to every cause message, so all three variants mention the SQL
        // table when it has rows.
        String openCauseMsg = "Processing time for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName)
                              + " is impacted due to performance in repository." + badSqlStr;
        String openCauseClosedNoCauseMsg = "Processing time for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName)
                                           + " is impacted due to performance in repository." + badSqlStr;
        String openNoCauseClosedCauseMsg = "Processing time for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName)
                                           + " is impacted due to performance in repository." + badSqlStr;
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in processing time in repository for page \"" + inputDisplayName + "\" served by " + getOMSString(omsName);
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Calls the repository procedure em_diag_analysis.get_bad_sqls with the page name as view id,
     * the OMS name, and the problem periods as an SMP_EMD_NVPAIR_ARRAY of start and end
     * milliseconds. It reads column 1 of the returned cursor as SQL text and column 2 as a long.
     * Any exception is printed and the rows read so far are returned, so callers always get a map,
     * possibly empty.
     */
    private LinkedHashMap<String, Object[]> getBadSqls(Connection connection, String pageName, String omsName, AnalysisPeriod analysisPeriod)
    {
        LinkedHashMap<String, Object[]> badSqls = new LinkedHashMap<String, Object[]>();
        SortedMap<Date, Date> problemPeriodDate;
        ResultSet r = null;
        ;
        OracleCallableStatement stmt = null;
        try
        { // array descriptor for the name/value pair array type
            // The descriptor ties the Java array to the database collection type that the
            // procedure's third parameter expects.
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", connection);
            problemPeriodDate = new TreeMap<Date, Date>();
            // The TreeMap created just above is replaced by the period's own map of problem start
            // dates to end dates.
            problemPeriodDate = analysisPeriod.getProblemPeriod();

            // getDateMilliSecondMap shifts the start times 30 minutes earlier before they are
            // packed into name/value pairs.
            Object[] problemTimeArray = HealthUtil.getObjectArrayForNVPair(this.getDateMilliSecondMap(problemPeriodDate));

            ARRAY arrayForProblemTime = new ARRAY(arrayDesc, connection, problemTimeArray);

            // Named notation binds the four placeholders in order: view id, OMS name, problem
            // times, and the OUT cursor.
            stmt = (OracleCallableStatement) connection.prepareCall("begin em_diag_analysis.get_bad_sqls(" + "p_view_id => ?, "
                                                                    + " p_oms_name => ?, " + " p_ref_problem_time_ms => ?, " + " p_bad_sqls_cur => ?" + "); " + "end;");
            stmt.setString(1, pageName);
            stmt.setString(2, omsName);
            stmt.setArray(3, arrayForProblemTime);
            // The OUT cursor must be registered before execute, and getCursor reads it afterwards.
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            stmt.execute();
            r = stmt.getCursor(4);
            while (r.next())
            {
                // A repeated SQL text overwrites its earlier value but keeps its first position in
                // the LinkedHashMap.
                badSqls.put(r.getString(1), new Object[]
                { r.getLong(2) });
            }
        }
        catch (SQLException se)
        {
            se.printStackTrace();
            return badSqls;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return badSqls;
        }
        finally
        {
            // Runs on every path, including the returns in the catch blocks, so the cursor and the
            // statement are always closed; the connection belongs to the caller and stays open.
            JDBCUtil.close(r);
            JDBCUtil.close(stmt);
        }
        return badSqls;
    }

    /**
     * Turns each problem period of start and end Dates into epoch milliseconds, keyed by start; a
     * null or empty input gives an empty map.
     */
    private SortedMap<Long, Long> getDateMilliSecondMap(SortedMap<Date, Date> dateMap)
    {
        SortedMap<Long, Long> msMap = new TreeMap<Long, Long>();
        if (dateMap != null && dateMap.size() > 0)
        {
            Iterator<Date> keyItr = dateMap.keySet().iterator();
            Date key = null;
            Date val = null;

            while (keyItr.hasNext())
            {
                key = keyItr.next();
                // For example, a period from 10:00 to 10:40 is sent as 09:30 to 10:40 in
                // milliseconds; the end time is left unchanged.
                val = dateMap.get(key);
                // start each problem period 30 minutes earlier
                msMap.put(key.getTime() - 1800000L, val.getTime());
            }
        }
        return msMap;
    }

    /**
     * Checks page_other_time for all pages on the OMS, charted as browser/network time. When it is
     * the top component of an OMS, analyse demotes every OMS and repository finding of that OMS.
     */
    private void checkNetworkTime(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String chkName = "Check for increase in processing time in browser/network for pages accessed in " + getOMSString(omsName);
        String category = "Diagnostic Checks for Midtier (OMS)";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep", "OverallPagePerformance",
                                                             "page_other_time", omsName, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);

        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }
        tschartData.setChartTitle("Processing Time in Browser/Network for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Processing Time in Browser/Network for Multi-Requests Page (sec)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_NETWORK_TIME);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "Processing time in browser/network for pages served by " + getOMSString(omsName) + " has increased.";
        String openCauseClosedNoCauseMsg = "Processing time in browser/network for pages served by " + getOMSString(omsName) + " has increased.";
        String openNoCauseClosedCauseMsg = "Processing time in browser/network for pages accessed in " + getOMSString(omsName) + " has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in processing time in browser/network detected.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);
    }

    /**
     * Checks whether there are high no of rows processes in EM oms when download of page having long reponse time in that oms.
     * @param connection
     * @param analPeriod
     * @param omsName
     * @param inputPageName
     * @param inputDisplayName
     */
    private void checkUploadStatus(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        // Targets the OMS itself, with type oracle_oms and the Management_Loader_Status
        // loader_processing_hour metric, so the full OMS name is passed as the target name. Its
        // category is built from the raw OMS name rather than from a fixed label.
        String chkName = "Check if no of rows processed in " + getOMSString(omsName) + " increased when response time of page \"" + inputDisplayName + "\" was high.";

        String category = omsName + " OMS checks";

        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();
        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, omsName, "oracle_oms", "Management_Loader_Status", "loader_processing_hour", null, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);
        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }
        tschartData.setChartTitle("Rows Processed for " + chartString);
        tschartData.setItemLabels(new String[]
        { "Rows Processed (last 1 hour)" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_UPLOAD_STATUS);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        // Unlike the other checks, the three cause messages differ here, saying whether the high
        // response time is current, in the past, or both.
        String openCauseMsg = "Rows processed in " + getOMSString(omsName) + " has increased when response time of this page was high in the OMS";
        String openCauseClosedNoCauseMsg = "Rows processed in " + getOMSString(omsName) + " has increased when response time of this page is high (now) in the OMS";
        String openNoCauseClosedCauseMsg = "Rows processed in " + getOMSString(omsName) + " has increased when response time of this page was high (in the past) in the OMS";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in rows processed detected when response time of this page was high.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);
    }

    /**
     * Process the check result
     */
    private void processDiagCheckResult(PageTraceDiagCheckDetail checkDetail, String chkName, float problemTimePct, float openProblemTimePct, float closedProblemTimePct,
                                        Double problemTimeDR, Double openProblemTimeDR, Double closedProblemTimeDR, String openCauseMsg, String openCauseClosedNoCauseMsg,
                                        String openNoCauseClosedCauseMsg, String noOpenClosedCauseMsg, String noCauseMsg, List<TableData> tableData, List<ChartData> chartData,
                                        String category)
    {
        // isProbableCause becomes true when any branch files the detail; the branch conditions
        // exclude one another, so a detail goes into at most one map.
        boolean isProbableCause = false;
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = "";
        // When open problem time is present, the open and closed DR values choose the map and the
        // score. For example, an open DR of 2.5 with a closed pct of 0 files under openCauseMap
        // with the overall DR, while an open DR of 2.5 with a closed pct of 10 and a closed DR of
        // 0.8 files under openCauseClosedNoCauseMap with a score of 2.5.
        if (openProblemTimePct > 0)
        {
            // The closed pct test lets a check with no closed problem time be judged on the open
            // DR alone; the score is then the overall problemTimeDR, not the open DR.
            if (openProblemTimeDR > this.THRESHOLD_LEVEL_VALUE && (closedProblemTimeDR > this.THRESHOLD_LEVEL_VALUE || closedProblemTimePct == 0.0))
            {
                Double score = problemTimeDR;
                diagMsg = openCauseMsg;
                checkDetail.setDiagMessage(diagMsg);
                this.addToMap(this.openCauseMap, score, checkDetail);
                isProbableCause = true;
                printMsg("Score Details when alert is current for check" + chkName + "...score is" + score);
            }
            else if (openProblemTimeDR > this.THRESHOLD_LEVEL_VALUE && closedProblemTimeDR <= this.THRESHOLD_LEVEL_VALUE)
            {
                Double score = openProblemTimeDR;
                diagMsg = openCauseClosedNoCauseMsg;
                checkDetail.setDiagMessage(diagMsg);
                this.addToMap(this.openCauseClosedNoCauseMap, score, checkDetail);
                isProbableCause = true;
                printMsg("Score Details when alert is current for check" + chkName + "...score is" + score);
            }
            // A separate if rather than an else-if, yet it cannot overlap the two branches above
            // because it needs the open DR at or below the threshold. When both DR values are at
            // or below the threshold, the detail falls through to PASS.
            if (openProblemTimeDR <= this.THRESHOLD_LEVEL_VALUE && closedProblemTimeDR > this.THRESHOLD_LEVEL_VALUE)
            {
                Double score = closedProblemTimeDR;
                diagMsg = openNoCauseClosedCauseMsg;
                checkDetail.setDiagMessage(diagMsg);
                this.addToMap(this.openNoCauseClosedCauseMap, score, checkDetail);
                isProbableCause = true;
                printMsg("Score Details when alert occured in past for check" + chkName + "...score is" + score);
            }
        }
        else if (closedProblemTimeDR > this.THRESHOLD_LEVEL_VALUE)
        {
            // With no open problem time, only the closed DR decides the outcome, and it becomes
            // the score.
            Double score = closedProblemTimeDR;
            diagMsg = noOpenClosedCauseMsg;
            checkDetail.setDiagMessage(diagMsg);
            this.addToMap(this.noOpenClosedCauseMap, score, checkDetail);
            isProbableCause = true;
            printMsg("Score Details when alert occured in past for check" + chkName + "...score is" + score);
        }
        // FAIL means the check points to a cause; PASS puts the no-cause message on the detail and
        // into the check result.
        if (isProbableCause)
        {
            resultStatus = SymptomDiagnoser.DiagCheckResultStatus.FAIL;
        }
        else
        {
            resultStatus = SymptomDiagnoser.DiagCheckResultStatus.PASS;
            diagMsg = noCauseMsg;
            checkDetail.setDiagMessage(diagMsg);
            printMsg("Check has passed. Check is " + chkName + "...score is " + problemTimeDR);
        }
        // Each call records exactly one check result under the given category, whatever the
        // outcome.
        this.addCheckResult(chkName, resultStatus, diagMsg, tableData, chartData, category);
    }

    /**
     * 
     * @param treeDataMap
     * @param score
     * @param checkDetail
     */
    private void addToMap(TreeMap<Double, List<PageTraceDiagCheckDetail>> treeDataMap, Double score, PageTraceDiagCheckDetail checkDetail)
    {
        // Details with equal scores share one list in arrival order. Two checks that both score
        // 2.0 therefore form one ranked list in analyse and share that score.
        if (!treeDataMap.containsKey(score))
        {
            List<PageTraceDiagCheckDetail> tmpList = new ArrayList<PageTraceDiagCheckDetail>();
            tmpList.add(checkDetail);
            treeDataMap.put(score, tmpList);
        }
        else
        {
            treeDataMap.get(score).add(checkDetail);
        }
    }

    /**
     * for chart in symptom
     * @param startTime
     * @param endTime
     * @return
     */
    private String computeChartTimeString(Date startTime, Date endTime)
    {
        String chartString = null;
        String dayString = null;
        String hourString = null;
        String minString = null;
        String secString = null;
        // Splits the span into whole days, hours, minutes and seconds, and each part appears only
        // when it is above zero. For example, 1 day 2 hours 30 minutes gives "1 day 2 hours 30
        // minutes", 90 minutes gives "1 hours 30 minutes", and equal start and end times give an
        // empty string.
        long diff = endTime.getTime() - startTime.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);
        if (diffDays > 0)
        {
            dayString = diffDays + " day";
        }
        chartString = (dayString == null) ? "" : dayString;
        if (diffHours > 0)
        {
            // A space before the hours is added only after a day part; the minutes and seconds
            // parts always start with a space, so a span under an hour starts with one, as in " 45
            // minutes".
            hourString = ((dayString == null) ? "" : " ") + diffHours + " hours";
        }
        if (diffMinutes > 0)
        {
            minString = " " + diffMinutes + " minutes";
        }
        if (diffSeconds > 0)
        {
            secString = " " + diffSeconds + " seconds";
        }
        if (diffHours > 0)
        {
            chartString = chartString + hourString;
        }
        if (diffMinutes > 0)
        {
            chartString = chartString + minString;
        }
        if (diffSeconds > 0)
        {
            chartString = chartString + secString;
        }
        return chartString;
    }

    /**
     * Checks user_cpu_time_cnt of the wait_bottlenecks metric on one repository instance, charted
     * as Active Sessions Using CPU. analyse calls it only for an OMS whose DB-time check ranked in
     * the top three. The detail records the instance name and type so evaluateResolution can name
     * the instance.
     */
    private void checkActivitySessionCPU(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName, String dbType,
                                         String dbName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;
        String chkName = "Check for increase in 'Active Sessions Using CPU' in repository( " + dbName + " )";
        String category = "Diagnostic Checks for Repository";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();

        // The chart is still the page time of the OMS, so the session series is shown against the
        // same period as the check that triggered it.
        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);
        ;

        // The repository instance is the target, so no OMS or page filter is passed.
        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, dbName, dbType, "wait_bottlenecks", "user_cpu_time_cnt", null, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);
        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("'Active Sessions Using CPU' for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Active Sessions Using CPU" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);

        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_ACTIVITY_SESSION_CPU);
        outputParams.put("omsName", omsName);
        // reposDBName supplies evaluateResolution's text, while omsName ties the finding to its
        // OMS for the demotion rules.
        outputParams.put("reposDBName", dbName);
        outputParams.put("reposDBType", dbType);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "'Active Sessions Using CPU' in repository ( " + dbName + " ) has increased.";
        String openCauseClosedNoCauseMsg = "'Active Sessions Using CPU' in repository ( " + dbName + " ) has increased.";
        String openNoCauseClosedCauseMsg = "'Active Sessions Using CPU' in repository ( " + dbName + " ) has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in 'Active Sessions Using CPU' in repository detected.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);
    }

    /**
     * Same as checkActivitySessionCPU but with userio_wait_cnt, charted as Active Sessions
     * Waiting: I/O; a top-three result also demotes the overall DB-time finding of the same OMS.
     */
    private void checkActivitySessionIOWaiting(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName, String dbType,
                                               String dbName)
    {
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ResultSet result = null;

        String chkName = "Check for increase in 'Active Sessions Waiting: I/O' in repository( " + dbName + " )";
        String category = "Diagnostic Checks for Repository";
        SymptomDiagnoser.DiagCheckResultStatus resultStatus = null;
        String diagMsg = null;
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();

        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();

        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, dbName, dbType, "wait_bottlenecks", "userio_wait_cnt", null, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);
        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }

        tschartData.setChartTitle("'Active Sessions Waiting: I/O' for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Active Sessions Waiting: I/O" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);

        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_ACTIVITY_SESSION_IO_WAITING);
        outputParams.put("omsName", omsName);
        outputParams.put("reposDBName", dbName);
        outputParams.put("reposDBType", dbType);

        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "'Active Sessions Waiting: I/O' in repository ( " + dbName + " ) has increased.";
        String openCauseClosedNoCauseMsg = "'Active Sessions Waiting: I/O' in repository ( " + dbName + " ) has increased.";
        String openNoCauseClosedCauseMsg = "'Active Sessions Waiting: I/O' in repository ( " + dbName + " ) has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in 'Active Sessions Waiting: I/O' in repository detected.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Checks cpuUtil of the Load metric on the host part of the OMS name. It belongs to
     * omsDepTests, so when it ranks in the top three, the OMS-time finding of that OMS is not
     * marked as a possible cause.
     */
    private void checkCPUUtil(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        String chkName = "Check for increase in  CPU Utilization in host " + getHostName(omsName);
        String category = "Diagnostic Checks for Midtier (OMS)";
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();
        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();

        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);

        // The host target name comes from getHostName; for example, node1:4889_Management_Service
        // gives node1.
        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, getHostName(omsName), "host", "Load", "cpuUtil", null, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);
        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }
        tschartData.setChartTitle("CPU Utilization for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "CPU Utilization" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_CPU_UTIL);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "CPU Utilization in " + getOMSString(omsName) + " has increased.";
        String openCauseClosedNoCauseMsg = "CPU Utilization in " + getOMSString(omsName) + " has increased.";
        String openNoCauseClosedCauseMsg = "CPU Utilization in " + getOMSString(omsName) + " has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in CPU Utilization detected.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Same as checkCPUUtil but with memUsedPct; it also counts as an OMS dependency for the
     * demotion rules.
     */
    private void checkMemoryUtil(Connection connection, AnalysisPeriod analPeriod, String omsName, String inputPageName, String inputDisplayName)
    {
        String chkName = "Check for increase Memory Utilization in host " + getHostName(omsName);
        String category = "Diagnostic Checks for Midtier (OMS)";
        List<TableData> tblData = null;
        List<ChartData> chartData = new ArrayList<ChartData>();
        HashMap outputParams = new HashMap();
        ChartData tschartData = new ChartData();
        ChartData pageTotalChartData = new ChartData();
        Date chartStartTime = new Date();
        Date chartEndTime = new Date();
        PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
        HashMap<String, AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();

        pageTotalChartData = this.computePageTimeChart(connection, omsName, analPeriod, inputPageName);
        MetricDataAnalyser analyser = new MetricDataAnalyser(connection, getHostName(omsName), "host", "Load", "memUsedPct", null, null, null, null, null);
        AnalysisData analData = analyser.getData(analPeriod);
        chartStartTime = analPeriod.getStartTime();
        chartEndTime = analPeriod.getEndTime();
        String chartString = this.computeChartTimeString(chartStartTime, chartEndTime);
        Date date = null;
        Map<Date, Double> data = analData.getData();
        int dataSize = data.size();
        Date[] xAxisValues = new Date[dataSize];
        Double[][] dataPoint = new Double[1][dataSize];
        Iterator<Date> dateIterator = data.keySet().iterator();
        int counter = 0;
        while (dateIterator.hasNext())
        {
            date = dateIterator.next();
            xAxisValues[counter] = date;
            dataPoint[0][counter] = data.get(date);
            counter++;
        }
        tschartData.setChartTitle("Memory Utilization for last " + chartString);
        tschartData.setItemLabels(new String[]
        { "Memory Utilization" });
        tschartData.setXAxisValues(xAxisValues);
        tschartData.setDataPoint(dataPoint);
        tschartData.setChartType(ChartData.ChartType.TIME_SERIES);
        chartData.add(pageTotalChartData);
        chartData.add(tschartData);
        outputParams.put(CHECK_NAME_KEY, CHECK_MEMORY_UTIL);
        outputParams.put("omsName", omsName);
        checkDetail.setInputParams(outputParams);
        checkDetail.setChartData(chartData);

        String openCauseMsg = "Memory Utilization in " + getOMSString(omsName) + " has increased.";
        String openCauseClosedNoCauseMsg = "Memory Utilization in " + getOMSString(omsName) + " has increased.";
        String openNoCauseClosedCauseMsg = "Memory Utilization in " + getOMSString(omsName) + " has increased.";
        String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;

        String noCauseMsg = "No significant increase in Memory Utilization detected.";
        this.processDiagCheckResult(checkDetail, chkName, analData.getProblemTimePct(), analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(), analData
                .getProblemTimeDR(), analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg, openCauseClosedNoCauseMsg, openNoCauseClosedCauseMsg,
                                    noOpenClosedCauseMsg, noCauseMsg, tblData, chartData, category);

    }

    /**
     * Builds the page_total_time chart for this page on the OMS, which heads every check's chart
     * list; a null OMS name gives an empty ChartData. The cache it fills is keyed by OMS only, so
     * a later call for the same OMS with another page or period gets the first cached series.
     */
    public ChartData computePageTimeChart(Connection connection, String oms_name, AnalysisPeriod AnalPeriod, String inputPageName)
    {
        ChartData firstchartData = new ChartData();
        if (oms_name != null)
        {

            AnalysisData analysis_data = null;
            Map<Date, Double> data_obj = null;
            String chart_string = null;

            chart_string = this.computeChartTimeString(AnalPeriod.getStartTime(), AnalPeriod.getEndTime());
            // The first call for an OMS queries the metric and caches the result; the other checks
            // of the same OMS reuse it.
            if (this.omswiseAnalDataMap.containsKey(oms_name))
            {
                analysis_data = this.omswiseAnalDataMap.get(oms_name);
            }
            else
            {
                MetricDataAnalyser analyser_obj = new MetricDataAnalyser(connection, "Management Services and Repository", "oracle_emrep",
                                                                         "PagePerformance", "page_total_time", oms_name, inputPageName, null, null, null);
                analysis_data = analyser_obj.getData(AnalPeriod);
                this.omswiseAnalDataMap.put(oms_name, analysis_data);
            }

            data_obj = analysis_data.getData();
            int dataSize = data_obj.size();
            Date[] xAxisValues = new Date[dataSize];
            Double[][] dataPoint = new Double[1][dataSize];
            Iterator<Date> dateIterator = data_obj.keySet().iterator();
            int datecounter = 0;
            Date date = null;

            while (dateIterator.hasNext())

            {
                date = dateIterator.next();
                xAxisValues[datecounter] = date;
                dataPoint[0][datecounter] = data_obj.get(date);
                datecounter++;
            }

            firstchartData.setChartTitle("Page Processing Time for last\"" + chart_string);
            firstchartData.setItemLabels(new String[]
            { "Page Processing Time (sec)" });
            firstchartData.setXAxisValues(xAxisValues);
            firstchartData.setDataPoint(dataPoint);
            firstchartData.setChartType(ChartData.ChartType.TIME_SERIES);
        }

        return firstchartData;
    }

    /**
     * Writes score and pass details to the shared logger with a fixed prefix, and only when fine
     * level is enabled.
     */
    private static final void printMsg(String msg)
    {
        if (m_log.isFineEnabled())
        {
            m_log.fine("SinglePagePerformance.." + msg);
        }
    }
}
