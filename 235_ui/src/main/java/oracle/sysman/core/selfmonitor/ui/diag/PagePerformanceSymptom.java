/*
 * Diagnoses slow page response by scoring candidate causes for each OMS and turning the strongest
 * into findings. analyse reads the OMS names and repository instance names from the parameters,
 * finds an analysis period per OMS from total page time, and runs a fixed set of metric checks for
 * it. Each check builds its charts and hands its deviation ratios to processDiagCheckResult, which
 * files the check into one of four score-ordered maps held as fields. analyse then walks those
 * maps in a fixed bucket order, runs repository session checks when repository time ranks among
 * the first three details, rebuilds the ranking and reports at most three findings, marking as
 * non-plausible any cause that a higher-ranked or dependent cause explains. The maps, the score
 * list and the per-OMS chart data cache are instance state shared by all these calls.
 */
package oracle.sysman.core.selfmonitor.ui.diag;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.health.ChartData;
import oracle.sysman.emSDK.health.ChartData.ChartType;
import oracle.sysman.emSDK.health.SymptomAnalysisException;
import oracle.sysman.emSDK.health.SymptomDiagnoser;
import oracle.sysman.emSDK.health.TableData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.health.analysis.AnalysisData;
import oracle.sysman.eml.health.analysis.AnalysisPeriod;
import oracle.sysman.eml.health.analysis.metric.MetricAnalysisPeriodFinder;
import oracle.sysman.eml.health.analysis.metric.MetricDataAnalyser;

/**
 * Symptom diagnoser whose analyse call fills the score maps through the private check methods and
 * then reports findings and check results through the inherited addFinding and addCheckResult.
 */
public class PagePerformanceSymptom extends SymptomDiagnoser
{
	

    /**
     * Checks whose open-problem ratio and closed-problem ratio both exceed the threshold, or whose
     * open ratio exceeds it with no closed problem time, keyed by overall problem-time ratio. The
     * reverse comparator makes iteration run from the highest score down, and details with an
     * equal score share one list.
     */
    private TreeMap<Double, List<PageTraceDiagCheckDetail>> openCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections.reverseOrder());
	/**
	 * Checks whose open-problem ratio exceeds the threshold while the closed ratio does not, keyed
	 * by the open ratio; ranked after openCauseMap when analyse builds its list.
	 */
	private TreeMap<Double, List<PageTraceDiagCheckDetail>> openCauseClosedNoCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections.reverseOrder());
	/**
	 * Checks with open problem time whose open ratio is at or below the threshold but whose closed
	 * ratio exceeds it, keyed by the closed ratio; ranked third.
	 */
	private TreeMap<Double, List<PageTraceDiagCheckDetail>> openNoCauseClosedCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections.reverseOrder());
	/**
	 * Checks with no open problem time whose closed ratio exceeds the threshold, keyed by the
	 * closed ratio; ranked last.
	 */
	private TreeMap<Double, List<PageTraceDiagCheckDetail>> noOpenClosedCauseMap = new TreeMap<Double, List<PageTraceDiagCheckDetail>>(Collections.reverseOrder());
    /**
     * Total page time data per OMS name, filled on first use by computePageTimeChart so that every
     * check for the same OMS reuses one fetch.
     */
    HashMap<String,AnalysisData> omswiseAnalDataMap = new HashMap<String, AnalysisData>();

    /**
     * A ratio must be strictly greater than this to count; a ratio of exactly 1.00 leaves the
     * check as passed.
     */
    private static final Double THRESHOLD_LEVEL_VALUE = 1.00;

    /**
     * Check keys stored under CHECK_NAME_KEY in each detail's input params; analyse groups and
     * demotes findings by these keys and evaluateResolution picks advice text by them.
     */
    private static final String CHECK_PAGE_ACCESS = "Check_Page_Accesses";
    private static final String CHECK_OMS_TIME = "Check_Oms_Time";
    private static final String CHECK_DB_TIME = "Check_Db_Time";
    private static final String CHECK_NETWORK_TIME = "Check_Network_Time";
    private static final String CHECK_ACTIVITY_SESSION_CPU = "Check_Activity_Session_CPU";
    private static final String CHECK_ACTIVITY_SESSION_IO_WAITING = "Check_Activity_Session_IO_Waiting";
    private static final String CHECK_ACTIVITY_SESSION_OTHER_WAITING = "Check_Activity_Session_Other_Waiting";
    private static final String CHECK_UPLOAD_STATUS = "Check_Upload_Status";
    private static final String CHECK_CPU_UTIL = "Check_CPU_Util";
    private static final String CHECK_MEMORY_UTIL = "Check_Memory_Util";
    
    /**
     * OMS time is the OMS's own timing check, and CPU and memory utilisation are treated as its
     * dependent causes when findings are demoted.
     */
    private static final List<String> omsTests = new ArrayList<String>(Arrays.asList(new String[] { CHECK_OMS_TIME }));
    private static final List<String> omsDepTests = new ArrayList<String>(Arrays.asList(new String[] {CHECK_CPU_UTIL,CHECK_MEMORY_UTIL }));
    
    /**
     * Repository time is the repository's own timing check, and the two session activity checks
     * are its dependent causes; the other-waiting key is not in this list.
     */
    private static final List<String> reposTests = new ArrayList<String>(Arrays.asList(new String[] {  CHECK_DB_TIME })); 
    private static final List<String> reposDepTests = new ArrayList<String>(Arrays.asList(new String[] {CHECK_ACTIVITY_SESSION_CPU,CHECK_ACTIVITY_SESSION_IO_WAITING })); 
    
    /**
     * Union of the four lists above; when network time ranks highest for an OMS, every check in it
     * is marked non-plausible for that OMS. Page access and upload checks are not members.
     */
    private static final List<String> serverTests;
    static {
		// Server includes OMS and repository.
		serverTests = new ArrayList<String>();
		serverTests.addAll(omsTests);
		serverTests.addAll(omsDepTests);
		serverTests.addAll(reposTests);
		serverTests.addAll(reposDepTests);
    }
    
    /**
     * Key under which every check method stores its check constant in the detail's input params.
     */
    private final static String CHECK_NAME_KEY = "check";
    
    /**
     * OMS names to analyse; names are deduplicated in the "Overall" case, and the list is appended
     * to and never cleared here.
     */
    private List<String> omsList=new ArrayList<String>();
    /**
     * One score per bucket of the ranked list, in the same order, so the report loop can read a
     * bucket's score by its index.
     */
    private List<Double> scores = new ArrayList<Double>();
    /**
     * Repository instance names parsed from the semicolon-separated parameter; remains null when
     * analyse gets no params.
     */
    private ArrayList<String> reposDBInstanceNameList = null;
    private String reposDB = null;
        
    /**
     * Set once any OMS yields an analysis period; if it stays false, analyse records an error
     * check result.
     */
    boolean checksPerformed = false;
	private static Logger m_log = Logger.getLogger(PagePerformanceSymptom.class);
	
	/**
	 * Title under which this symptom's findings are shown.
	 */
	public String getSymptomTitle()
	{
		return "Slow Response of EM Pages";
	}

    /**
     * Runs the whole diagnosis: parse parameters, run per-OMS checks, rank, run session checks if
     * needed, rank again, then report.
     */
    @Override
    public void analyse(Map<String, Object> params, Connection conn) throws SymptomAnalysisException
    {

   	
   	 String inputOmsName = null;
   	 String omsNameVal = null;
   	 // With null params no OMS name is added, so the loop below has nothing new to do and
   	 // checksPerformed stays false.
   	 if (params != null) {
   		inputOmsName = (String) params.get("ViewForOms");
				
   		// "Overall" means analyse every OMS passed in the parameters rather than one.
   		if ((inputOmsName != null) && (inputOmsName.equals("Overall"))) {
				
   			inputOmsName = "Across All OMS";
   			
   	   		for(Object key: params.keySet()){
   	   			String keyStr = (String) key;
   	   			String valStr = (String) params.get(keyStr);
   	   			// Every parameter whose key starts with this prefix carries one OMS name; a name
   	   			// seen under two keys is added only once.
   	   			if(keyStr.startsWith("Targets_OmsName_")){
   	   				omsNameVal = (String) params.get(keyStr);
   	   				if(!omsList.contains(omsNameVal))
   	   					omsList.add(omsNameVal);
	   
   	   			}
			
   	   		}
				
   		} else {
   			// Any other view value is taken as the single OMS name to analyse.
   			omsList.add(inputOmsName);
				
   		}
   		// Created whenever params is present, so it is non-null but may be empty when the instance
   		// list parameter is missing.
   		reposDBInstanceNameList = new ArrayList<String>();
    	reposDB = (String) params.get("REPOS_DB_INSTANCE_NAME_LIST");
    	if(reposDB!=null) {
    		// Splits on semicolons, e.g. "db1;db2" gives the two names "db1" and "db2".
    		String tmpArray[] = reposDB.split(";");
    		for(int i=0; tmpArray!=null && i<tmpArray.length; i++) {
    			reposDBInstanceNameList.add(tmpArray[i]);
    		}
    	}   		
	 }



   	 MetricAnalysisPeriodFinder omswisePeriodFinder = null;	
   	
   	 HashMap<String, AnalysisPeriod> omswiseAnalPeriodMap = new HashMap<String, AnalysisPeriod>();
     AnalysisPeriod omswiseAnalPeriod = null;
 	 
	 // Each OMS gets its own analysis period and its own six checks, all feeding the shared score
	 // maps.
	 for(String omsName : omsList)
     {
   	 // Finds the period to analyse from the total page time series of this OMS; the same period is
   	 // reused by every check of this OMS.
   	 omswisePeriodFinder = new MetricAnalysisPeriodFinder(conn,"Management Services and Repository",
					 "oracle_emrep", "OverallPagePerformance", "page_total_time", omsName, null, null, null, null, 100);
   	
   	 omswiseAnalPeriod =  omswisePeriodFinder.getAnalysisPeriod();
   	    // An OMS without a period is skipped and gets no checks and no stored period.
   	    if (omswiseAnalPeriod == null) 
   	  		continue;
   	    // Stored so the later session checks can reuse this OMS's period.
   	    omswiseAnalPeriodMap.put(omsName,omswiseAnalPeriod);
   	    checksPerformed = true;
	 	// Each check call below both records a check result and, when it counts as a cause, adds
	 	// its detail to one of the four score maps.
	 	checkPageAccessNotHigh(conn,omswiseAnalPeriod, omsName);
	 	checkOmsTime(conn, omswiseAnalPeriod, omsName);
	 	checkDbTime(conn, omswiseAnalPeriod, omsName);
	 
	 	checkNetworkTime(conn, omswiseAnalPeriod, omsName);

        checkCPUUtil(conn, omswiseAnalPeriod, omsName);
        checkMemoryUtil(conn, omswiseAnalPeriod, omsName);
	 	
	 }
     // First ranking: one entry per distinct score, with buckets in the order open-cause,
     // open-cause-closed-no-cause, open-no-cause-closed-cause, no-open-closed-cause, each from
     // highest score down.
     List<List<PageTraceDiagCheckDetail>> checkDetailsList = new ArrayList<List<PageTraceDiagCheckDetail>>();
     List<Double> scoreList = new ArrayList<Double>();
	 
	 // Walks openCauseMap in descending score order; the inner loop body is empty, so only the
	 // score and its detail list are collected.
	 Iterator<Double> scoreIterator = openCauseMap.keySet().iterator();
	 Iterator<List<PageTraceDiagCheckDetail>> valItor; 
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openCauseMap.get(score));
		 List<PageTraceDiagCheckDetail> tmp = openCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
			 
		}
			
			
	 }
     // Second bucket group, ranked after all open-cause entries.
     scoreIterator = openCauseClosedNoCauseMap.keySet().iterator();
	 
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openCauseClosedNoCauseMap.get(score));
		 List<PageTraceDiagCheckDetail> tmp = openCauseClosedNoCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
			
		 }
			
			
	 }
		
	 // Third bucket group.
	 scoreIterator = openNoCauseClosedCauseMap.keySet().iterator();
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openNoCauseClosedCauseMap.get(score));
			
		 List<PageTraceDiagCheckDetail> tmp = openNoCauseClosedCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
		 }
			
			
	 }
			
	 // Fourth and last bucket group.
	 scoreIterator = noOpenClosedCauseMap.keySet().iterator();
			
	 while (scoreIterator.hasNext()) {
		   Double score = scoreIterator.next();
		   scoreList.add(score);
		   checkDetailsList.add(noOpenClosedCauseMap.get(score));
		   List<PageTraceDiagCheckDetail> tmp = noOpenClosedCauseMap.get(score);
	 	   for (PageTraceDiagCheckDetail detail : tmp) {
			
		   }
		
	  }
			
	 // Scans the ranked details to decide whether repository session checks are needed.
	 valItor = checkDetailsList.iterator();
	 int findingCount = 0;
	 int findingCount1 = 0;
     String checkName = null;
     // Becomes true if repository time is among the first three details of the ranking.
     boolean addActivityClassMetrics = false;
	 ArrayList<String> omsNameListForDbActivity = new ArrayList<String>();
	 ArrayList<String> omsNameListForOmsMetricsList = new ArrayList<String>();
	 // Label lets the inner count test leave both loops at once.
	 topFindingsForDb:
	 while (valItor.hasNext()) {
		 List<PageTraceDiagCheckDetail> listOfChks = valItor.next();
			
		 for (Iterator<PageTraceDiagCheckDetail> iterator = listOfChks
			            .iterator(); iterator.hasNext();) {
			       PageTraceDiagCheckDetail chkObj = iterator.next();
                   
                   // Counts individual details, not buckets, so at most the first three details in
                   // rank order are examined; e.g. buckets holding 2 and 2 details stop after the
                   // first detail of the second bucket.
                   if(++findingCount>3)
				      break topFindingsForDb;
				      
                   checkName = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);
                   // A repository time detail in the top three queues its OMS for session checks;
                   // each OMS is queued once.
                   if(checkName!=null && checkName.equals(CHECK_DB_TIME))
                   {
                       String omsToAnalyse = (String)chkObj.getInputParams().get("omsName");
                      
                       if(!omsNameListForDbActivity.contains(omsToAnalyse))
                    	  omsNameListForDbActivity.add(omsToAnalyse);
                       
                       addActivityClassMetrics = true;
                       
                   }
               
              
            }
   	}
	 // Session checks run only when repository time ranked high and at least one repository
	 // instance name was given.
	 if(addActivityClassMetrics && reposDBInstanceNameList!=null && reposDBInstanceNameList.size()>0)
	 {
		 String dbType = "oracle_database";
		 AnalysisPeriod analPeriodForDB = null;
		 
		 for(String oms_Name : omsNameListForDbActivity)
       {
   	 
			 // Reuses the period found for this OMS; every queued OMS has one, since only OMSs
			 // with a period produced checks.
			 analPeriodForDB = omswiseAnalPeriodMap.get(oms_Name);
           // Every queued OMS is checked against every repository instance, each pair producing
           // its own check result.
           for(String dbName : reposDBInstanceNameList)
           {
 			 // These checks add their own details to the score maps, which is why the ranking is
 			 // rebuilt below.
 			 checkActivitySessionCPU(conn, analPeriodForDB, dbType, dbName,oms_Name);
 	 		 checkActivitySessionIOWaiting(conn, analPeriodForDB, dbType, dbName,oms_Name);
           }
       }
	 }

	 // Cleared and rebuilt so the session check details take their place in the ranking.
	 checkDetailsList.clear();
	 scoreList.clear();
	 
	 // Same bucket order as the first ranking.
	 scoreIterator = openCauseMap.keySet().iterator();
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openCauseMap.get(score));
		 List<PageTraceDiagCheckDetail> tmp = openCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
			
		}
			
			
	 }
     scoreIterator = openCauseClosedNoCauseMap.keySet().iterator();
	 
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openCauseClosedNoCauseMap.get(score));
		 List<PageTraceDiagCheckDetail> tmp = openCauseClosedNoCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
			
		 }
			
			
	 }
	 
	 scoreIterator = openNoCauseClosedCauseMap.keySet().iterator();
	 while (scoreIterator.hasNext()) {
		 Double score = scoreIterator.next();
		 scoreList.add(score);
		 checkDetailsList.add(openNoCauseClosedCauseMap.get(score));
		    
		 List<PageTraceDiagCheckDetail> tmp = openNoCauseClosedCauseMap.get(score);
		 for (PageTraceDiagCheckDetail detail : tmp) {
			
		 }
			
			
	 }
		
	 scoreIterator = noOpenClosedCauseMap.keySet().iterator();
		
	 while (scoreIterator.hasNext()) {
		   Double score = scoreIterator.next();
		   scoreList.add(score);
		   checkDetailsList.add(noOpenClosedCauseMap.get(score));
		   List<PageTraceDiagCheckDetail> tmp = noOpenClosedCauseMap.get(score);
		   for (PageTraceDiagCheckDetail detail : tmp) {
			}
			
			
	    }
	    // Copies the bucket scores into the scores field in order; index i then matches bucket i
	    // of checkDetailsList.
	    int count1 = 0;
	    for (Object key : scoreList) {
				Double score = (Double) key;
				scores.add(count1, score);
				count1++;

   	}
	 // Two iterators over the same ranked list: newitor finds the top timing cause and dependent
	 // causes per OMS, itor then reports findings using that knowledge.
	 Iterator<List<PageTraceDiagCheckDetail>> itor = checkDetailsList.iterator();
	 int counter = 0;
	 int arraycount = 0;
	 // Reset here and not changed by the scan below, so the report loop starts counting from zero.
	 findingCount = 0;
	 Iterator<List<PageTraceDiagCheckDetail>> newitor = checkDetailsList.iterator();
	 int counter1 = 0;
	 findingCount1 = 0;

    // omsDepCauses and reposDepCauses hold OMS names whose CPU/memory or session activity checks
    // were flagged; a name may appear more than once.
    Map<String, String> omsCpuMetricOutputParams = new HashMap<String, String>();
	 List<String> omsDepCauses = new ArrayList<String>();
	 List<String> reposDepCauses = new ArrayList<String>();
	 // For each OMS, the highest-ranked of its OMS time, repository time and network time checks.
	 Map<String, String> topAmongNetOMSDBTimesMap = new HashMap();
	
   	 // First pass over the ranked details.
   	 topCauseScan:
   	 while (newitor.hasNext()) {
			counter1++;
			List<PageTraceDiagCheckDetail> listOfChks = newitor.next();
			for (Iterator<PageTraceDiagCheckDetail> iterator = listOfChks
					.iterator(); iterator.hasNext();) {
				PageTraceDiagCheckDetail chkObj = iterator.next();
							findingCount1++;
	   				  if(findingCount>3)
							      break topCauseScan;
								      
								String oms_name = (String)chkObj.getInputParams().get("omsName");
								 checkName = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);
								 // Because details arrive in rank order, the first timing check
								 // seen for an OMS is its highest-ranked one, and later ones do
								 // not overwrite it.
								 String topCause = topAmongNetOMSDBTimesMap.get(oms_name);
								 if ((omsTests.contains(checkName) || reposTests.contains(checkName) || CHECK_NETWORK_TIME.equals(checkName))
										 && topCause == null) {
									// This is the check that has the highest score for the oms.
									// Collect that information. 
									 topAmongNetOMSDBTimesMap.put(oms_name, checkName);
								 }
                              
								 // A flagged CPU or memory check for this OMS later marks its OMS
								 // time finding as non-plausible.
								 if(checkName!=null && omsDepTests.contains(checkName))
								        omsDepCauses.add(oms_name);
									 
								 
							    // A flagged session activity check for this OMS later marks its
							    // repository time finding as non-plausible.
							    if(checkName!=null && reposDepTests.contains(checkName))
								        reposDepCauses.add(oms_name);
									 
								 	 
								
								
			}
	 
	 }
	
	 // Second pass: reports the top details as findings, in rank order.
	 reportFindings:
	 while (itor.hasNext()) {
		 // Counts buckets; bucket 1 holds the highest-ranked details.
		 counter++;
		 List<PageTraceDiagCheckDetail> listOfChks = itor.next();
		 for (Iterator<PageTraceDiagCheckDetail> iterator = listOfChks
				.iterator(); iterator.hasNext();) {
			 PageTraceDiagCheckDetail chkObj = iterator.next();
			 // Advice text for this detail's check, or null for a check key with no advice.
			 String res = evaluateResolution(chkObj);
		     findingCount++;
		     boolean isPossibleCause = true;
						 // Counts details, so at most three findings are reported even when one
						 // bucket holds more.
						 if(findingCount>3)
							      break reportFindings;
								      
								String oms_name = (String)chkObj.getInputParams().get("omsName");
								 String checkName1 = (String) chkObj.getInputParams().get(CHECK_NAME_KEY);
								 String topCauseAmongNetOMSDBTimes = topAmongNetOMSDBTimesMap.get(oms_name);
								 // Network time ranked highest for this OMS, so every OMS and
								 // repository check for it is marked non-plausible.
								 if (topCauseAmongNetOMSDBTimes != null && CHECK_NETWORK_TIME.equals(topCauseAmongNetOMSDBTimes)
										 && serverTests.contains(checkName1)) {
									 // Network time has highest processing time and that must contribute highest to total time.
									 // Mark the checks for server i.e. OMS and repository as non-plausible causes
									 isPossibleCause = false;	 
								 }
								 // OMS time ranked highest, so network, repository time and
								 // session activity checks for this OMS are marked non-plausible.
								 if (topCauseAmongNetOMSDBTimes != null && omsTests.contains(topCauseAmongNetOMSDBTimes) 
								        && (CHECK_NETWORK_TIME.equals(checkName1) || reposTests.contains(checkName1) 
										|| reposDepTests.contains(checkName1))) {
									// OMS time has highest processing time and that must contribute highest to total time.
									 // Mark the checks for network and repository as non-plausible causes (though they may
									 // individually have high score) 
									 isPossibleCause = false;	 
								 }
								 // Repository time ranked highest, so network, OMS time, CPU and
								 // memory checks for this OMS are marked non-plausible.
								 if (topCauseAmongNetOMSDBTimes != null && reposTests.contains(topCauseAmongNetOMSDBTimes) 
								        && (CHECK_NETWORK_TIME.equals(checkName1) || omsTests.contains(checkName1) 
										|| omsDepTests.contains(checkName1))) {
									// Repository time has highest processing time and that must contribute highest to total time.
									 // Mark the checks for network and OMS as non-plausible causes
									 isPossibleCause = false;	 
								 }
								 
								 // OMS time is explained by a flagged CPU or memory check on the
								 // same OMS.
								 if(checkName1.equals(CHECK_OMS_TIME) && omsDepCauses.contains(oms_name))
								      isPossibleCause = false;
								 
								 // Repository time is explained by a flagged session activity
								 // check linked to the same OMS.
								 if(checkName1.equals(CHECK_DB_TIME) && reposDepCauses.contains(oms_name))
									  isPossibleCause = false;
				  
								 // A fresh list is passed so the finding does not share the
								 // detail's chart list.
								 List<ChartData> chartDataList = new ArrayList<ChartData>();
								 chartDataList.addAll(chkObj.getChartData());
								 // arraycount advances once per bucket, so every detail in a
								 // bucket gets that bucket's score.
								 float checkscore = scores.get(arraycount).floatValue();
								 // Details in the first bucket get their message reworded by
								 // changeToMost; details of later buckets keep the message
								 // unchanged.
								 addFinding((counter == 1) ? (changeToMost(chkObj.getDiagMessage()))
										: chkObj.getDiagMessage(), null, chartDataList,
										 isPossibleCause, res, null, null, checkscore);
								
								 }
			           // Advances per bucket, after its details are reported, keeping it aligned
			           // with the scores index.
			           arraycount++;
					  
				}
		   // Only an empty ranking gives this placeholder finding; a ranking with entries reports
		   // them instead.
		   if (checkDetailsList.size() == 0) {
			   addFinding(
						"No significant findings to report. Contact Oracle Support for further diagnosis",
						null, null, false, null, null, null);
		}
	
		 // No OMS had an analysis period, so the data could not be diagnosed at all.
		 if (!checksPerformed) {
			 addCheckResult("Is data appropriate for diagnosis",
						DiagCheckResultStatus.ERROR,
						"Data is not appropriate for diagnosis", null, null);
		}
	
	 }
	

	 /**
	  * Replaces every "significantly" with "the most"; of the messages built here only the upload
	  * check's cause texts contain that word, so other messages pass through unchanged.
	  */
	 private String changeToMost(String message){
		 return message.replace("significantly", "the most");
	 }
	/**
	 * Maps a detail's check key to its advice text; an unknown or missing key gives null.
	 */
	private String  evaluateResolution(final PageTraceDiagCheckDetail checkDetail)	
	{
			String resolution = null;
	        String check = (String)checkDetail .getInputParams().get("check");
	        String omsName = (String)checkDetail.getInputParams().get("omsName") ;
	        // Present only in details from the session activity checks; for other checks it is
	        // null and unused.
	        String reposDB = (String)checkDetail.getInputParams().get("reposDBName") ;
	        
	        
	        
	
	        if(check!=null && (check.equals(CHECK_PAGE_ACCESS) ))
	        {
	       	 
	        	 resolution = "Review all page accesses and check if EM usage (like targets, jobs) has increased recently.";
	        }
	        else if(check!=null && check.equals(CHECK_OMS_TIME) )
	        {
	       	 // getOMSString turns "host:rest" into "OMS (host)", so the text names the OMS host.
	       	 resolution = "Review performance of " + getOMSString(omsName) + "in the OMS home page";
	        }
	        
	        else if(check!=null && check.equals(CHECK_DB_TIME) )
	        {
	       	 resolution = "Review performance of repository in the repository DB home page.";
	        }else if(check!=null && check.equals(CHECK_NETWORK_TIME))
	        {
	       	 resolution = "Review network issues between clients(browser hosts) and OMS";
	        }
	        else if(check!=null && check.equals(CHECK_UPLOAD_STATUS))
	        {
	       	 resolution = "Review the high upload in " + getOMSString(omsName);     
	        }
	        else if(check!=null && check.equals(CHECK_CPU_UTIL))
	        {
	       	 // CPU and memory advice name the host, taken as the part of the OMS name before the
	       	 // first colon.
	       	 resolution = "Review CPU utilization in " + getHostName(omsName);
	        }
	        else if(check!=null && check.equals(CHECK_MEMORY_UTIL))
	        {
	       	 resolution = "Review memory utilization in " + getHostName(omsName);     
	        }
	        else if(check!=null && (check.equals(CHECK_ACTIVITY_SESSION_CPU) || check.equals(CHECK_ACTIVITY_SESSION_IO_WAITING) || check.equals(CHECK_ACTIVITY_SESSION_OTHER_WAITING)) )
	        {
	       	 resolution = "Review performance of repository (" + reposDB + ") in the DB home page.";
	        }
	        else
	        {
	       	 resolution = null;
	        }	
	        return resolution;
		
	}
	 /**
	  * Formats an OMS name for messages: null gives a single space, "host1:rest" gives "OMS
	  * (host1)", and a name without a colon is returned as is.
	  */
	 private String getOMSString(String omsName) {
		 if(omsName == null) {
			 return " ";
		 }
		 int indexOfColon = omsName.indexOf(':');
		 if(indexOfColon != -1) {
			 
			 return "OMS (" + omsName.substring(0,indexOfColon) + ")";
		 }		 
		 return omsName;
	 }
	 /**
	  * Takes the host part of an OMS name: "host1:rest" gives "host1", a name without a colon is
	  * returned unchanged; the name must be non-null, since indexOf is called on it directly.
	  */
	 private String getHostName(String omsName) {
		 int indexOfColon = omsName.indexOf(':');
		 if(indexOfColon != -1) {
			 return omsName.substring(0,indexOfColon);
		 }		 
		 return omsName;
	 }	 
	
	/**
	 * Scores the rise in page access count for one OMS over the given period and records the check
	 * result.
	 */
	private void checkPageAccessNotHigh(Connection connection,AnalysisPeriod analPeriod, String omsName)
	{
		 String chkName = "Check for increase in number of pages accessed in "+ getOMSString(omsName);
		 String category = "Check for All Page Accesses";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
	     List<String> values = new ArrayList<String>();
	  	 List<String> labels = new ArrayList<String>();
	  	 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
		 
		 // First chart in the list is total page time for this OMS, cached after its first fetch.
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Metric series being checked: page access count on the repository-wide page performance
		// metric, filtered to this OMS.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection,"Management Services and Repository",
				 "oracle_emrep", "OverallPagePerformance", "page_accesses_count", omsName, null, null, null , null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 // Copies the series into parallel arrays: date i on the x axis and its value at
		 // dataPoint[0][i], in the map's key iteration order; an empty map gives zero-length
		 // arrays.
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 // The chart string is the period length, e.g. "2 hours 30 minutes".
		 tschartData.setChartTitle("Page accesses for last "+ chartString);
		 tschartData.setItemLabels(new String [] {"Page Accesses (per 10 min)"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 // Total page time chart goes first so every check shows it next to its own metric.
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 // These params are what analyse and evaluateResolution read later to identify the check
		 // and its OMS.
		 outputParams.put(CHECK_NAME_KEY,CHECK_PAGE_ACCESS);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		

		 String openCauseMsg = "Number of Page accesses in "+ getOMSString(omsName)+ " have increased.";
		 String openCauseClosedNoCauseMsg = "Number of Page accesses in "+ getOMSString(omsName)+ " have increased.";
		 String openNoCauseClosedCauseMsg = "Number of Page accesses in "+ getOMSString(omsName)+ " have increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in no. of page accesses detected";
		
		 // Decides pass or fail from the ratios, files the detail into a score map when it fails,
		 // and records the check result.
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		 
	}
	
	/**
	 * Classifies one check from its analysis ratios, sets the detail's message, stores it in the
	 * matching score map and records a PASS or FAIL check result under the given category.
	 */
	private void processDiagCheckResult(PageTraceDiagCheckDetail checkDetail, String chkName, float problemTimePct,float openProblemTimePct, float closedProblemTimePct,Double problemTimeDR,Double openProblemTimeDR, Double closedProblemTimeDR, String openCauseMsg,String openCauseClosedNoCauseMsg, String openNoCauseClosedCauseMsg, String noOpenClosedCauseMsg, String noCauseMsg, List<TableData> tableData, List<ChartData>  chartData, String category)
	{
		boolean isProbableCause = false;
		DiagCheckResultStatus resultStatus = null;
		String diagMsg = "";
		Double score = 0.0;
		// Positive open problem time selects the three open-problem cases; otherwise only the
		// closed ratio is considered.
		if(openProblemTimePct> 0)
			 {
				 // E.g. open ratio 1.5 with closed ratio 1.2, or with closed problem time 0, lands
				 // here with the overall ratio as score; when closed problem time is 0 this branch
				 // wins even if the closed ratio is low.
				 if(openProblemTimeDR > THRESHOLD_LEVEL_VALUE && (closedProblemTimeDR > THRESHOLD_LEVEL_VALUE || closedProblemTimePct == 0))
				 {
					 score = problemTimeDR;
					 diagMsg = openCauseMsg;
					 checkDetail.setDiagMessage(diagMsg);
				     addToMap(openCauseMap,score,checkDetail);
					 isProbableCause = true;
					 printMsg("Score Details when alert is current for check" + chkName + "...score is" + score);
						 
				 }
				 else if(openProblemTimeDR > THRESHOLD_LEVEL_VALUE && closedProblemTimeDR <= THRESHOLD_LEVEL_VALUE ) 
				 {
					 score = openProblemTimeDR ;
					 diagMsg = openCauseClosedNoCauseMsg;
					 checkDetail.setDiagMessage(diagMsg);
					 addToMap(openCauseClosedNoCauseMap,score,checkDetail);
					 isProbableCause = true;		
					 printMsg("Score Details when alert is current for check" + chkName + "...score is" + score);
						 
				 }
					 // Separate test, but it cannot overlap the two above because it needs an open
					 // ratio at or below the threshold; e.g. open 0.9, closed 1.4 scores 1.4.
					 if(openProblemTimeDR <= THRESHOLD_LEVEL_VALUE && closedProblemTimeDR > THRESHOLD_LEVEL_VALUE)
					 {
						 score = closedProblemTimeDR;
						 diagMsg = openNoCauseClosedCauseMsg;
						 checkDetail.setDiagMessage(diagMsg);
						 addToMap(openNoCauseClosedCauseMap,score,checkDetail);
						 isProbableCause = true;	
						 printMsg("Score Details when alert occured in past for check" + chkName + "...score is" + score);
					 }
					 
				 }
				 else{
					
					 // No open problem time: only a closed ratio above the threshold makes this a
					 // cause, scored by that ratio.
					 if(closedProblemTimeDR > THRESHOLD_LEVEL_VALUE)
					 {
						 score = closedProblemTimeDR;
						 diagMsg = noOpenClosedCauseMsg;
						 checkDetail.setDiagMessage(diagMsg);
						 addToMap(noOpenClosedCauseMap,score,checkDetail); 
						 isProbableCause = true;
						 printMsg("Score Details when alert occured in past for check" + chkName + "...score is" + score);
						
						
					 }
				 
				 }
	 // A check that matched no case passes and gets the no-cause message, replacing any earlier
	 // one.
	 if(isProbableCause ){
		 resultStatus = DiagCheckResultStatus.FAIL;
	 }
	 else {
		 resultStatus = DiagCheckResultStatus.PASS;
		 diagMsg = noCauseMsg;
		 checkDetail.setDiagMessage(diagMsg);
		 printMsg("Check has passed. Check is " + chkName + "...score is " + problemTimeDR );
	 }
	 
	 // Recorded for every check, pass or fail, so all checks appear in the results regardless of
	 // ranking.
	 addCheckResult(chkName, resultStatus, diagMsg, tableData, chartData, category);

	}
	
	/**
	 * Adds the detail under its score, starting a new list for an unseen score and appending when
	 * another check already has exactly that score.
	 */
	private void addToMap(TreeMap<Double, List<PageTraceDiagCheckDetail>> treeDataMap, Double score,PageTraceDiagCheckDetail checkDetail)
	{
			
		if (!treeDataMap.containsKey(score)) {
			List<PageTraceDiagCheckDetail> tmpList = new ArrayList<PageTraceDiagCheckDetail>();
			tmpList.add(checkDetail);
			treeDataMap.put(score, tmpList);
		}
		else{
			treeDataMap.get(score).add(checkDetail);			
		}	
	}
	
	/**
	 * Scores the rise in OMS-side page processing time for one OMS; its result decides whether
	 * network and repository checks are demoted.
	 */
	private void checkOmsTime(Connection connection, AnalysisPeriod analPeriod, String omsName)
	{
		 String chkName = "Check for increase in processing time in "+ getOMSString(omsName);
		 String category = "Diagnostic Checks for Midtier (OMS)";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
  
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		 
	
		// Same page performance metric as the other timing checks, using the OMS time column
		// filtered to this OMS.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection,"Management Services and Repository",
				 "oracle_emrep", "OverallPagePerformance", "page_oms_time", omsName, null, null, null,null, true);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("Page Processing Time in OMS for last "+ chartString);
		 tschartData.setItemLabels(new String [] {"Page Processing Time in OMS (sec)"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_OMS_TIME);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		
		 String openCauseMsg = "Processing time in "+ getOMSString(omsName)+ " has increased.";
		 String openCauseClosedNoCauseMsg = "Processing time in "+ getOMSString(omsName)+ " has increased.";
		 String openNoCauseClosedCauseMsg = "Processing time in "+ getOMSString(omsName)+ " has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in processing time in "+ getOMSString(omsName) ;
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);
	 
	}
	
	
/**
 * Scores the rise in repository processing time for pages served by one OMS; a top-three rank for
 * it triggers the session checks in analyse.
 */
private void checkDbTime(Connection connection, AnalysisPeriod analPeriod, String omsName)
{
		
		 String chkName = "Check for increase in processing time in repository for pages served by "+ getOMSString(omsName);
		 String category = "Diagnostic Checks for Repository";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
		 
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Uses the repository time column of the page performance metric, filtered to this OMS.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection,"Management Services and Repository",
				 "oracle_emrep", "OverallPagePerformance", "page_db_time", omsName, null, null, null,null, true);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("Page Processing Time in Repository for last "+chartString);
		 tschartData.setItemLabels(new String [] {"Page Processing Time in Repository (sec)"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_DB_TIME);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		 	
		
		 String openCauseMsg = "Processing time in repository for pages served by "+ getOMSString(omsName)+ " has increased.";
		 String openCauseClosedNoCauseMsg = "Processing time in repository for pages served by "+getOMSString(omsName)+ " has increased.";
		 String openNoCauseClosedCauseMsg = "Processing time in repository for pages served by "+getOMSString(omsName)+ " has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in processing time in repository detected for pages served by "+ getOMSString(omsName);
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		
} 

/**
 * Scores the rise in browser and network time for one OMS; when it ranks highest for the OMS, all
 * server checks are demoted.
 */
private void checkNetworkTime(Connection connection, AnalysisPeriod analPeriod, String omsName)
{
		
		 String chkName = "Check for increase in processing time in browser/network for pages accessed in "+ getOMSString(omsName) ;
		 String category = "Diagnostic Checks for Midtier (OMS)";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
		
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Browser/network time is read from the page_other_time column, filtered to this OMS.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection,"Management Services and Repository",
				 "oracle_emrep", "OverallPagePerformance", "page_other_time", omsName, null, null, null,null, true);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("Processing Time in Browser/Network for last "+ chartString);
		 tschartData.setItemLabels(new String [] {"Processing Time in Browser/Network (sec)"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_NETWORK_TIME);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		
		 String openCauseMsg = "Processing time in browser/network for pages served by "+ getOMSString(omsName) + " has increased.";
		 String openCauseClosedNoCauseMsg = "Processing time in browser/network for pages served by "+ getOMSString(omsName)+" has increased.";
		 String openNoCauseClosedCauseMsg = "Processing time in browser/network for pages accessed in "+ getOMSString(omsName) + " has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in processing time in browser/network detected.";
		
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		
} 

/**
 * Scores the rise in rows processed by one OMS's loader, using the OMS itself as the target rather
 * than the repository-wide metric.
 */
private void checkUploadStatus(Connection connection, AnalysisPeriod analPeriod, String omsName)
{
		
		 String chkName = "Check if no of rows processed in "+ getOMSString(omsName) + " increased significantly when response time of EM pages was high in the OMS";
		 // Category text starts with the raw OMS name, unlike the fixed categories of the other
		 // checks.
		 String category = omsName + " OMS checks";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
	
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		 
		// Target is the OMS with type oracle_oms and the loader metric, with no key filter.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection, omsName,
				 "oracle_oms", "Management_Loader_Status", "loader_processing_hour", null, null, null, null, null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("Rows Processed for "+chartString);
		 tschartData.setItemLabels(new String [] {"Rows Processed (last 1 hour)"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_UPLOAD_STATUS);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		 String openCauseMsg = "Rows processed in "+ getOMSString(omsName) + " has increased significantly when response time of EM pages was high in the OMS";
		 String openCauseClosedNoCauseMsg = "Rows processed in "+ getOMSString(omsName) +" has increased significantly when response time of EM pages is high (now) in the OMS";
		 String openNoCauseClosedCauseMsg = "Rows processed in "+ getOMSString(omsName) + " has increased significantly when response time of EM pages was high (in the past) in the OMS";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in rows processed detected when response time of EM pages was high.";
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		
} 

/**
 * Formats the length of the period as text, keeping only the non-zero units, in the order days,
 * hours, minutes, seconds.
 */
private String computeChartTimeString(Date startTime,Date endTime)
{
	 String chartString = null;
	 String dayString = "";
	 String hourString = null;
	 String minString = null;
	 String secString = null;
	 // Period length in milliseconds; each unit below is the remainder after the larger units.
	 long diff = endTime.getTime() - startTime.getTime();
		     
	 long diffSeconds = diff / 1000 % 60;
	 long diffMinutes = diff / (60 * 1000) % 60;
	 long diffHours = diff / (60 * 60 * 1000) % 24;
	 long diffDays = diff / (24 * 60 * 60 * 1000);
			 
	  // E.g. 90061000 ms gives "1 day 1 hours 1 minutes 1 seconds", and 9000000 ms gives "2 hours
	  // 30 minutes".
	  if(diffDays > 0)
			 dayString = diffDays +" day";
	  chartString = dayString;
	
	  // The hours part gets a leading space only when a day part comes before it; minutes and
	  // seconds always get one.
	  if(diffHours >0)
			 hourString = ((diffDays > 0) ? " " : "") + diffHours +" hours";
	  if(diffMinutes >0)
			 minString = " " +diffMinutes + " minutes";
	  if(diffSeconds >0)
			 secString = " " + diffSeconds + " seconds";
	 
	 
	 
	 // A zero-length period leaves the string empty, since only the empty day string is set.
	 if (diffHours > 0)				
  				chartString = chartString + hourString;
	 if(diffMinutes > 0)
  	      chartString = chartString + minString;
	 if(diffSeconds > 0)
  	  	  chartString = chartString + secString; 
	return chartString;	
}

    /**
     * Scores the rise in sessions using CPU on one repository instance, linked to the OMS whose
     * repository time triggered it.
     */
    private void checkActivitySessionCPU(Connection connection, AnalysisPeriod analPeriod, String dbType, String dbName,String omsName)
    {
		 String chkName = "Check for increase in 'Active Sessions Using CPU' in repository( " +dbName+" )";
		 String category = "Diagnostic Checks for Repository";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
	
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
	
		 // The total page time chart comes from the cache filled while this OMS was analysed.
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		 
		// Target is the repository instance itself, with the given database type and wait
		// bottleneck metric.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection, dbName,
				 dbType, "wait_bottlenecks", "user_cpu_time_cnt", null, null, null, null, null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("'Active Sessions Using CPU' for last "+chartString);
		 tschartData.setItemLabels(new String [] {"Active Sessions Using CPU"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_ACTIVITY_SESSION_CPU);
		 outputParams.put("omsName",omsName);
		 // The instance name and type are kept so evaluateResolution can name the instance in its
		 // advice.
		 outputParams.put("reposDBName",dbName);
		 outputParams.put("reposDBType",dbType);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		
		 String openCauseMsg = "'Active Sessions Using CPU' in repository ( "+dbName+" ) has increased.";
		 String openCauseClosedNoCauseMsg = "'Active Sessions Using CPU' in repository ( "+dbName+" ) has increased.";
		 String openNoCauseClosedCauseMsg = "'Active Sessions Using CPU' in repository ( "+dbName+" ) has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in 'Active Sessions Using CPU' in repository detected.";
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

	 
	}
    
    /**
     * Scores the rise in sessions waiting on I/O on one repository instance, in the same way as
     * the CPU session check.
     */
    private void checkActivitySessionIOWaiting(Connection connection, AnalysisPeriod analPeriod, String dbType, String dbName, String omsName)
    {
		OracleConnection conn = null;
    	OracleCallableStatement stmt = null;
		ResultSet result = null;
	
		 String chkName = "Check for increase in 'Active Sessions Waiting: I/O' in repository( " +dbName+" )";
		 String category = "Diagnostic Checks for Repository";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 List<String> values = new ArrayList<String>();
	  	 List<String> labels = new ArrayList<String>();
	  	 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();

		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Same target as the CPU session check, using the user I/O wait count column.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection, dbName,
				 dbType, "wait_bottlenecks", "userio_wait_cnt", null, null, null,null, null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("'Active Sessions Waiting: I/O' for last "+chartString);
		 tschartData.setItemLabels(new String [] {"Active Sessions Waiting: I/O"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		
		 outputParams.put(CHECK_NAME_KEY,CHECK_ACTIVITY_SESSION_IO_WAITING);
		 outputParams.put("omsName",omsName);
		 outputParams.put("reposDBName",dbName);
		 outputParams.put("reposDBType",dbType);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		
		 String openCauseMsg = "'Active Sessions Waiting: I/O' in repository ( "+dbName+" ) has increased.";
		 String openCauseClosedNoCauseMsg = "'Active Sessions Waiting: I/O' in repository ( "+dbName+" ) has increased.";
		 String openNoCauseClosedCauseMsg = "'Active Sessions Waiting: I/O' in repository ( "+dbName+" ) has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in 'Active Sessions Waiting: I/O' in repository detected.";
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

	 
	}
   
      
    /**
     * Scores the rise in CPU utilisation on the host that runs one OMS; a failure demotes that
     * OMS's OMS time finding.
     */
    private void checkCPUUtil(Connection connection, AnalysisPeriod analPeriod, String omsName)
    {
		
		 String chkName = "Check for increase in  CPU Utilization in host " + getHostName(omsName);
		 String category = "Diagnostic Checks for Midtier (OMS)";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
	 
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Host target is named by the part of the OMS name before the first colon.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection, getHostName(omsName),
				 "host", "Load", "cpuUtil", null, null, null, null, null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("CPU Utilization for last "+ chartString);
		 tschartData.setItemLabels(new String [] {"CPU Utilization"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_CPU_UTIL);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		
		
		 String openCauseMsg = "CPU Utilization in "+ getOMSString(omsName) + " has increased.";
		 String openCauseClosedNoCauseMsg = "CPU Utilization in "+ getOMSString(omsName) +" has increased.";
		 String openNoCauseClosedCauseMsg = "CPU Utilization in "+ getOMSString(omsName) + " has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in CPU Utilization detected.";
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		
	}
	
	/**
	 * Scores the rise in memory utilisation on the host that runs one OMS, with the same demotion
	 * role as the CPU check.
	 */
	private void checkMemoryUtil(Connection connection, AnalysisPeriod analPeriod, String omsName)
	{
		 String chkName = "Check for increase Memory Utilization in host "+ getHostName(omsName);
		 String category = "Diagnostic Checks for Midtier (OMS)";
		 List<TableData> tblData = null;
		 List<ChartData>  chartData = new ArrayList<ChartData>();
		 HashMap outputParams = new HashMap();
		 ChartData tschartData = new ChartData();
		 ChartData pageTotalChartData = new ChartData();
		 Date chartStartTime = new Date();
		 Date chartEndTime = new Date();
		 PageTraceDiagCheckDetail checkDetail = new PageTraceDiagCheckDetail();
		 Map<String, String> outputChartParams = new HashMap<String, String>();
	 
		 pageTotalChartData = computePageTimeChart(connection,  omsName, analPeriod);
		
		// Same host target as the CPU check, using the memory used percentage column.
		MetricDataAnalyser analyser = new MetricDataAnalyser(connection, getHostName(omsName),
				 "host", "Load", "memUsedPct", null, null, null, null, null);
		 AnalysisData analData = analyser.getData(analPeriod);
		 chartStartTime = analPeriod.getStartTime();
		 chartEndTime  = analPeriod.getEndTime();
		 String chartString = computeChartTimeString(chartStartTime, chartEndTime);
		 
		 Map<Date, Double> data= analData.getData();
		 int dataSize = data.size();
		 Date[] xAxisValues = new Date[dataSize];
		 Double[][] dataPoint = new Double[1][dataSize];
		 Iterator<Date> dateIterator = data.keySet().iterator();
		 int counter = 0;
		 while(dateIterator.hasNext()){
			 Date date = dateIterator.next();
			 xAxisValues[counter] = date;
			 dataPoint[0][counter] = data.get(date);
			 counter++;
		 }
		 tschartData.setChartTitle("Memory Utilization for last "+ chartString);
		 tschartData.setItemLabels(new String [] {"Memory Utilization"});
		 tschartData.setXAxisValues(xAxisValues);
		 tschartData.setDataPoint(dataPoint);	 
		 tschartData.setChartType(ChartType.TIME_SERIES);
		
		 chartData.add(pageTotalChartData);
		 chartData.add(tschartData);
		 
		 outputParams.put(CHECK_NAME_KEY,CHECK_MEMORY_UTIL);
		 outputParams.put("omsName",omsName);
		 checkDetail.setInputParams(outputParams);
		 checkDetail.setChartData(chartData);
		 
		
		 String openCauseMsg = "Memory Utilization in "+ getOMSString(omsName) + " has increased.";
		 String openCauseClosedNoCauseMsg = "Memory Utilization in "+getOMSString(omsName) + " has increased.";
		 String openNoCauseClosedCauseMsg = "Memory Utilization in "+getOMSString(omsName)+ " has increased.";
		 String noOpenClosedCauseMsg = openNoCauseClosedCauseMsg;
		 String noCauseMsg = "No significant increase in Memory Utilization detected.";
			
		 processDiagCheckResult(checkDetail,chkName,analData.getProblemTimePct(),analData.getOpenProblemTimePct(), analData.getClosedProblemTimePct(),analData.getProblemTimeDR(),analData.getOpenProblemTimeDR(), analData.getClosedProblemTimeDR(), openCauseMsg,openCauseClosedNoCauseMsg,openNoCauseClosedCauseMsg,noOpenClosedCauseMsg,noCauseMsg,tblData,chartData,category);

		
	}
    
    /**
     * Builds the total page time chart for one OMS over the period; a null OMS name gives an empty
     * chart.
     */
    public ChartData computePageTimeChart(Connection connection, String oms_name, AnalysisPeriod AnalPeriod)
	{
		 ChartData firstchartData = new ChartData();
		 
	     if (oms_name != null) 
	     {

		 AnalysisData analysis_data = null;
		 Map<Date, Double> data_obj = null;
		 String chart_string= null;
		 List<String> values_Across = new ArrayList<String>();
		 
		 chart_string = computeChartTimeString(AnalPeriod.getStartTime(),AnalPeriod.getEndTime());
		
		// Cached data is keyed only by OMS name, so later calls reuse the first fetch whatever
		// period they pass; analyse uses one period per OMS.
		if (omswiseAnalDataMap.containsKey(oms_name)) {
						analysis_data = omswiseAnalDataMap.get(oms_name);
		}
		 else  
		 {
			 MetricDataAnalyser analyser_obj = new MetricDataAnalyser(connection,"Management Services and Repository",
								"oracle_emrep", "OverallPagePerformance", "page_total_time", oms_name, null, null, null,null);
							 analysis_data = analyser_obj.getData(AnalPeriod);
							 omswiseAnalDataMap.put(oms_name, analysis_data);
		 }
							
		 		// Same date/value copy as in the check methods.
		 		data_obj =analysis_data.getData();
		 		int dataSize = data_obj.size();
				 Date[] xAxisValues = new Date[dataSize];
				 Double[][] dataPoint = new Double[1][dataSize];
				 Iterator<Date> dateIterator = data_obj.keySet().iterator();
				 int datecounter = 0;
				 while(dateIterator.hasNext()){
					 Date date = dateIterator.next();
					 xAxisValues[datecounter] = date;
					 dataPoint[0][datecounter] = data_obj.get(date);
					 datecounter++;
				 }
				 	 
				 firstchartData.setChartTitle("Page Processing Time for last\""+chart_string);
				 firstchartData.setItemLabels(new String [] {"Page Processing Time (sec)"});
				 firstchartData.setXAxisValues(xAxisValues);
				 firstchartData.setDataPoint(dataPoint);	 
				 firstchartData.setChartType(ChartType.TIME_SERIES);
	     }
		 		 
		 return firstchartData;
	 }
	
	/**
	 * Writes a diagnostic line only when fine-level logging is enabled, prefixed so these lines
	 * can be found in the log.
	 */
	private static final void printMsg(String msg)
	{
      if (m_log.isFineEnabled())
        m_log.fine("PagePerformance.." + msg);
     }


}
