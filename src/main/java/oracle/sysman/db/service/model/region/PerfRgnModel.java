/*
 * Backs a service performance page with data fetched live from the agent that serves the target. A
 * shared helper resolves that agent and fetches one metric's collection. A second helper flattens
 * a collection into {HH:mm time, localized series label, value} entries. The getters use these to
 * build three things: active-session history rows, "met_hist" rows split into two charts, and a
 * wait-class bar graph plus a wait-percentage cigar. Most results are built on first read and
 * cached in fields. The list and graph caches are transient, so after deserialization they are
 * rebuilt on the next read. initializeData records whether the database has the "db_diag" pack
 * licensed.
 */
package oracle.sysman.db.service.model.region;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.model.GraphDataModel;
import oracle.dss.dataView.LocalXMLDataSource;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the dbService target metric linechart
 *
 */
public class PerfRgnModel extends DbServiceAbstractRegionModel implements
                                                        Serializable
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfRgnModel.class);
  
  /**
   * Transient, so it is not serialized; a null value makes getAshTabData fetch again.
   */
  private transient List<Object[]> ashTabData;
  
  /**
   * Parallel to ASH_SERIES_TITLE_NLSIDS: the series title for each column is the key at the same
   * position, resolved in the target bundle.
   */
  private static final String ASH_COLUMN_NAMES = "cpu,userio,other";
  private static final String ASH_SERIES_TITLE_NLSIDS = "active_sess_hist_cpu,active_sess_hist_userio,active_sess_hist_other";
  private static final String ASH_METRIC_NAME ="active_sess_hist";
  private static final String ASH_X_AXIS = "time";

  private transient List<Object[]> metHistData;
  private transient List<Object[]> metHistData1;
  private transient List<Object[]> metHistData2;
  private String hist1y1Title;
  
  private static final String Y1_AXIS_TITLE_NLSID1 = "MICROSECONDS";
  private static final String Y1_AXIS_TITLE_NLSID2 = "PER_SEC";
  /**
   * Four columns per time point, in this order. splitMetHistData relies on this count and order:
   * the first two go to chart 1 and the last two to chart 2.
   */
  private static final String MET_HIST_COLUMN_NAMES = "cpu_call,db_call,db_time,call";
  private static final String MET_HIST_SERIES_TITLE_NLSIDS = "CPU_CALL_S,DB_CALL_S,DB_TIME_S,CALL_S";
  private static final String MET_HIST_METRIC_NAME ="met_hist";
  private static final String MET_HIST_X_AXIS = "time";
  
  // Wait Detail 
  private transient GraphDataModel waitDetailGraphDataModel;
  private static final String WAIT_CLASS_METRIC_NAME ="wait_class";
  private static final String COMP_WAIT_PERF_METRIC_NAME ="comp_wait_perf";
  private static final String WAIT_PERCENT_COLUMN = "wait_percent";
  /**
   * The first name is the wait-class number, which becomes the group label. The rest are value
   * columns; there is one here, so there is one series.
   */
  private static final String WAIT_COLUMN_NAMES = "class_num,total_waits";
  private static final String WAIT_SERIES_TITLE_NLSIDS = "wait_class_total_waits";
  
  /**
   * Constructor
   */
  public PerfRgnModel()
  {
  }

  private String m_dbName = "";
  private String m_dbType = "";

  /**
   * Set only by initializeData; it stays false until that method has run.
   */
  private boolean   m_isDiagPackLicensed;

  public String getIsDiagPackLicensed() {
    return Boolean.toString(m_isDiagPackLicensed);
  }
  
  /**
   * @return status
   */
  public String initializeData()
  {
    // Needs an active JSF request, so this must run inside a faces request cycle.
    HttpServletRequest request =
      (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    
    ArrayList<String> packList = new ArrayList<String>();
    packList.add("db_diag");
    // Uses m_dbName and m_dbType as set through their setters before this call; both start out as
    // empty strings.
    m_isDiagPackLicensed = LicenseUtil.isTargetLicensedForPacks(m_dbType, 
                                                                m_dbName, 
                                                                packList, 
                                                                request, 
                                                                new HashMap<String, String>());
    
	return "success";
  }

  public List<Object[]> getAshTabData(){
	  // Fetched once and cached. The series labels come from the target bundle, unlike met_hist,
	  // which uses the UI bundle.
	  if (ashTabData == null) {
		  ashTabData = getMetricData(ASH_METRIC_NAME, ASH_COLUMN_NAMES, ASH_SERIES_TITLE_NLSIDS, ASH_X_AXIS ,getServiceTargetBundle());
	  }	  
	  return ashTabData;
  }

 
  /**
   * Not cached here; splitMetHistData keeps the result in metHistData.
   */
  private List<Object[]> getMetHistData(){
	 return  getMetricData(MET_HIST_METRIC_NAME, MET_HIST_COLUMN_NAMES, MET_HIST_SERIES_TITLE_NLSIDS, MET_HIST_X_AXIS ,getServiceUiBundle());
  }
  
  /**
   * Depending on the SeriesTitle NlsIds, the data is returned as 2 datasets, 
   * the first dataset contains SeriesTitleNlsid.0, SeriesTitleNlsid.1, ...
   * The second dataset contains SeriesTitleNlsid.2, SeriesTitleNlsid.3, ...
   * 
   */
  
  public List<Object[]> getMetHistData1(){
	  // Fills both halves at once, so a later getMetHistData2 call finds its list already built.
	  if (metHistData1 == null) {
		  splitMetHistData();
	  }	  
	  return metHistData1;
  }
  
  public List<Object[]> getMetHistData2(){
	  if (metHistData2 == null) {
		  splitMetHistData();
	  }	  
	  return metHistData2;
  }
  
  /**
   * Synchronized so that two concurrent first reads do not fill the halves at the same time.
   */
  private synchronized void splitMetHistData(){
	if(metHistData == null){
		metHistData = getMetHistData(); 
	}
	metHistData1 = new ArrayList<Object[]>();
	metHistData2 = new ArrayList<Object[]>();
    int lSize = metHistData.size();
    // Four entries are consumed per pass. With 2 time points (8 entries), chart 1 gets entries
    // 0,1,4,5 (cpu_call and db_call) and chart 2 gets 2,3,6,7 (db_time and call). An empty list
    // from a failed fetch yields two empty halves.
    for (int lCnt = 0; lCnt < lSize; ) {
    	metHistData1.add(metHistData.get(lCnt++));
    	metHistData1.add(metHistData.get(lCnt++));
    	metHistData2.add(metHistData.get(lCnt++));
    	metHistData2.add(metHistData.get(lCnt++));
      }
  }
  
  public String getY1axisTitle1(){
	  return getServiceUiBundle().getString(Y1_AXIS_TITLE_NLSID1);
  }

  public String getY1axisTitle2(){
	  return getServiceUiBundle().getString(Y1_AXIS_TITLE_NLSID2);
  }
  
  /**
   * A null collection or null columnNames yields an empty list. Entries follow row order, and
   * within each row they follow column order.
   */
  private List<Object[]> getMetricData(String metricName, String columnNames, String seriesTitleNlsids, String xAxis , ResourceBundle rsrcBundle){
	  List<Object[]> listObject = new ArrayList<Object[]>();	

	  try {
	  	TMCollectionResult l_collResult = getAgentCollectionResult(metricName);
	  	if (l_collResult != null) {
			int rows = l_collResult.getRowSize();

			if(columnNames != null){ 
				String[] cols = columnNames.split(",");
				String[] serTitles = seriesTitleNlsids.split(",");
				
				for (int rCnt=0; rCnt < rows; rCnt++) {
					CollectionRow l_collRow = l_collResult.getRow(rCnt);
					CollectionValue l_timeValue = l_collResult.getColumnValue(l_collRow, xAxis);
					String l_strTimeValue = l_timeValue.collectionStringValue();
					DateFormat l_originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
					// The "yyyy-MM-dd HH:mm:ss" agent time in English is shown as "HH:mm" in the
					// client locale; for example, 09:30:00 becomes "09:30".
					String l_formattedDateValue = 	new SimpleDateFormat("HH:mm", getClientLocale()).format(l_originalFormat.parse(l_strTimeValue));
					for (int colCnt=0; colCnt < cols.length; colCnt++) {
						String l_currColName = cols[colCnt];
						CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow, l_currColName);
						Number l_collNumValue = l_collValue.collectionNumberValue();
						Object[] obj = { l_formattedDateValue, rsrcBundle.getString(serTitles[colCnt]), l_collNumValue };
						listObject.add(obj);
					}
					if (s_log.isDebugEnabled()) {
						s_log.debug("strTimeValue" + l_strTimeValue + ".." + l_formattedDateValue);
					}
				}
			}
		}
	} catch (Exception e) {
		s_log.error("Exception " + e);
		// Unlike a partial build, any failure discards all entries, so a chart never shows an
		// incomplete series.
		listObject.clear();
	}
	return listObject;
  }

  public void setAshTabData(List<Object[]> listObject){
	  ashTabData = listObject;
  }

  public void setMetHistData1(List<Object[]> listObject){
	  metHistData1 = listObject;
  }

  public void setMetHistData2(List<Object[]> listObject){
	  metHistData2 = listObject;
  }

  public void setWaitDetailGraphDataModel(GraphDataModel waitDetailGraphDataModel){
	  this.waitDetailGraphDataModel = waitDetailGraphDataModel;
  }

  /**
   * Returns null when the repository names no agent for the target, or when the lookup or fetch
   * throws; each exception is logged.
   */
  private TMCollectionResult getAgentCollectionResult(String p_metricName){
	  TMCollectionResult l_collResult = null;
		try {
			String l_masterEmdUrl = ClusterUtil.getEMDFromRep(EMSecurityContext.getConnection(), 
													m_targetName,
													m_targetType);
			if (l_masterEmdUrl != null) {
				TMClient l_tmClient = TMClientFactory.getTMClient(l_masterEmdUrl);
				TargetID l_targetId = TargetID.generateID(m_targetType,
																m_targetName);
				MetricID l_metricId = MetricID.generateID(l_targetId, p_metricName);
				l_collResult = l_tmClient.getMetricCollectionResult(l_metricId, false);
			}
		} catch (TMExchangeException tee) {
					s_log.error("Exception " + tee);
		} catch (TMCommException tce) {
					s_log.error("Exception " + tce);
		} catch (Exception e) {
					s_log.error("Exception " + e);
		}
	  return l_collResult;
  }
  
  /**
   * Reads wait_percent from the first row of comp_wait_perf. With no collection or no rows, the
   * value stays at the boxed 0.
   */
  public int getWaitPercentage(){
	  TMCollectionResult l_collResult = getAgentCollectionResult(COMP_WAIT_PERF_METRIC_NAME);
	  
	    Number decimal = 0;
		if (l_collResult != null) {
			int rows = l_collResult.getRowSize();
			if (rows > 0) {
				CollectionRow l_collRow = l_collResult.getRow(0);
				CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow, WAIT_PERCENT_COLUMN);
				decimal = l_collValue.collectionNumberValue();
			}
		}
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(getClientLocale());
		// The "###" pattern keeps no fraction digits and rounds half-even, so 37.6 becomes "38"
		// and 0 becomes "0" before parsing back to an int.
		DecimalFormat decFormat = new DecimalFormat("###", dfs);
		return  new Integer(decFormat.format(decimal));
  }
  
  // wait cigar data
  private List<Map<String, String>> m_waitCigarData = null;
  
  private static final int CIGAR_WIDTH_PIXELS = 400;
  private static final int CIGAR_HEIGHT_PIXELS = 10;
  
  /**
   * Built once and cached. Both parts are on a 100-unit scale drawn 400 by 10 pixels: a waited
   * part and its remainder.
   */
  public List<Map<String, String>> getWaitCigarData() {
	  if (m_waitCigarData == null) {
		  StackedCigar cs = new StackedCigar();
		  cs.setWidthInPixel(CIGAR_WIDTH_PIXELS);
		  cs.setWidthNotInPixel(100.0);
		  cs.setHeight(CIGAR_HEIGHT_PIXELS);
		  cs.setUseBorder(true);

		  int waitInt = getWaitPercentage();
		  
		  cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "", waitInt));
		  // The two parts always add up to 100; for example, a wait percentage of 38 gives
		  // segments of 38 and 62.
		  cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "", 100 - waitInt));
		
		  m_waitCigarData = cs.getChartData();
	  }
	  
	  return m_waitCigarData;
  }
  
  /**
   * Built once. Each wait-class row is one group, labeled from the UI bundle, with its total_waits
   * as the single series value.
   */
  public GraphDataModel getWaitDetailGraphDataModel(){
	  if (waitDetailGraphDataModel == null) {
		  waitDetailGraphDataModel = new GraphDataModel();
		  String[] serTitles = null;
			ResourceBundle svcUiBundle = getServiceUiBundle();		
			ResourceBundle svcTgtBundle = getServiceTargetBundle();		
			if(WAIT_SERIES_TITLE_NLSIDS!=null){ 
				String[] sNlsIds = WAIT_SERIES_TITLE_NLSIDS.split(",");
				serTitles = new String[sNlsIds.length];
				for(int i=0; i<sNlsIds.length; i++){
					serTitles[i] = svcTgtBundle.getString(sNlsIds[i]);
				}
			};
			String[] groupsValue = null;
			Object[][] dataPoint= null;
			String[] cols = null;
			if(WAIT_COLUMN_NAMES!=null){ 
				cols= WAIT_COLUMN_NAMES.split(",");
			}
			try {
				// At least one value column is needed beyond the class column; otherwise no data
				// arrays are built.
				if(cols != null && cols.length > 1){
					TMCollectionResult l_collResult = getAgentCollectionResult(WAIT_CLASS_METRIC_NAME);
					if (l_collResult != null) {
						int rows = l_collResult.getRowSize();
						// One row per wait class and one column per value column, so the width is
						// cols.length minus 1.
						dataPoint= new Object[rows][cols.length -1];
						groupsValue = new String[rows];
						
						String class_col = cols[0];
						for (int rCnt=0; rCnt < rows; rCnt++) {
							CollectionRow l_collRow = l_collResult.getRow(rCnt);
							CollectionValue l_classValue = l_collResult.getColumnValue(l_collRow, class_col);
							Number l_numWaitClassValue = l_classValue.collectionNumberValue();
							
							String l_strClassValue = null;
							try {
								// The label key is "WC_" followed by the number's string form. A
								// missing key is logged and falls back to the WC_UNKNOWN label.
								l_strClassValue = svcUiBundle.getString("WC_" + l_numWaitClassValue);
							} catch (MissingResourceException mre) {
								s_log.error("MissingResourceException " + mre + " for " + l_numWaitClassValue);
							}
							if (l_strClassValue == null) {
								l_strClassValue = svcUiBundle.getString("WC_UNKNOWN");
							}
							groupsValue[rCnt]=l_strClassValue;
		
							for (int colCnt=1; colCnt < cols.length; colCnt++) {
								String l_currColName = cols[colCnt];
								CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow,l_currColName);
								 Number l_collNumValue = l_collValue.collectionNumberValue();
								 // Value columns start at cols index 1, so they are shifted left
								 // by one to fill the data array from index 0.
								 dataPoint[rCnt][colCnt -1] = l_collNumValue;
							}
						}
					}
				}
			} catch (Exception e) {
				s_log.error("Exception " + e);
			}

			 // This runs even after a failed fetch; in that case the data source gets whatever
			 // arrays exist, which may be null.
			 LocalXMLDataSource ds = new LocalXMLDataSource(groupsValue,serTitles , dataPoint);
			 waitDetailGraphDataModel.setDataSource(ds);
	  }
	  
	  return waitDetailGraphDataModel;
  }
  
  protected static Locale getClientLocale() {
	  Locale locale = AdfUtil.getClientLocale();

	  return locale;
  }

  /**
   * Gets the resource bundle
   * 
   * @return ResourceBundle
   */
  private static ResourceBundle getServiceUiBundle()  {
	  Locale locale = getClientLocale();
	  ResourceBundle bundle = null;
	  
	  try {
		  bundle = ResourceBundle.getBundle(
				  "oracle.sysman.db.service.ui.DbServiceUiMsg", locale);
	  } catch (MissingResourceException e) {
		  s_log.error("Resource oracle.sysman.db.service.ui.DbServiceUiMsg not found");
	  }
	  
	  // Null when the DbServiceUiMsg bundle cannot be found; the failure is logged.
	  return bundle;
  }
 
  
  private static ResourceBundle getServiceTargetBundle()  {
	  Locale locale = getClientLocale();
	  ResourceBundle bundle = null;
	  
	  try {
		  bundle = ResourceBundle.getBundle(
				  "oracle.sysman.db.rsc.oracle_dbserviceMsg", locale);
	  } catch (MissingResourceException e) {
		  s_log.error("Resource oracle.sysman.db.rsc.oracle_dbserviceMsg not found");
	  }
	  
	  // Null when the oracle_dbserviceMsg bundle cannot be found; series titles for ASH and wait
	  // data come from here.
	  return bundle;
  }
  
  
  public void setDbName(String m_dbName) {
    this.m_dbName = m_dbName;
  }

  public String getDbName() {
    return m_dbName;
  }

  public void setDbType(String m_dbType) {
    this.m_dbType = m_dbType;
  }

  public String getDbType() {
    return m_dbType;
  }
}
