/*
 * Builds chart rows for a service target from the agent's "met_hist" metric. getListObject finds
 * the agent that serves the target (m_targetName and m_targetType), fetches the metric's current
 * collection, and turns each collected row into one entry per configured column. columnNames and
 * seriesTitleNlsids are parallel comma-separated lists: each column's series label is the bundle
 * text for the key at the same position. yaxisTitleNlsids holds the bundle key for the y-axis
 * label. Each label is looked up in the client locale.
 */
package oracle.sysman.db.service.model.region;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the dbService target metric linechart
 *
 */
public class MetRgnModel extends DbServiceAbstractRegionModel implements
                                                        Serializable
{
  /**
   * Rebuilt from scratch on every getListObject call, so any list passed to the setter is replaced
   * on the next read.
   */
  private List<Object[]> listObject;

  private String         y1Title;
  private String         columnNames;
  private String         yaxisTitleNlsids;
  private String         seriesTitleNlsids;

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(MetRgnModel.class);

  private static final String metricName ="met_hist";
  private static final String xAxis = "time";

  /**
   * Constructor
   */
  public MetRgnModel()
  {
  }

  /**
   * @return status
   */
  public String initializeData()
  {
	return "success";
  }

  /**
   * Each collection row gives one entry per column, each entry being {HH:mm time, series label,
   * value}. For example, columns "a,b" over 3 rows give 6 entries in row order: row 0 a, row 0 b,
   * row 1 a, and so on.
   */
  public List<Object[]> getListObject(){
	  listObject = new ArrayList<Object[]>();	

	try {
		// The repository says which agent URL serves the target; when it returns null, nothing is
		// fetched and the list stays empty.
		String l_masterEmdUrl = ClusterUtil.getEMDFromRep(EMSecurityContext.getConnection(), 
				  m_targetName,
				  m_targetType);
		if (l_masterEmdUrl != null) {
			TMClient l_tmClient = TMClientFactory.getTMClient(l_masterEmdUrl);
			TargetID l_targetId = TargetID.generateID(m_targetType,
					m_targetName);
			MetricID l_metricId = MetricID
					.generateID(l_targetId, metricName);
			TMCollectionResult l_collResult = l_tmClient
					.getMetricCollectionResult(l_metricId, false);
			
			int rows = l_collResult.getRowSize();
			// Without column names no entries are produced, even when the collection has rows.
			if(columnNames != null){ 
				String[] cols = columnNames.split(",");
				// The title for cols[i] is serTitles[i], so the title list needs at least as many
				// items as the column list.
				String[] serTitles = seriesTitleNlsids.split(",");
				
				for (int rCnt=0; rCnt < rows; rCnt++) {
					CollectionRow l_collRow = l_collResult.getRow(rCnt);
					CollectionValue l_timeValue = l_collResult.getColumnValue(l_collRow, xAxis);
					String l_strTimeValue = l_timeValue.collectionStringValue();
					DateFormat l_originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
					// The agent's time text is parsed as an English "yyyy-MM-dd HH:mm:ss" value
					// and re-rendered as "HH:mm" in the client locale, so a time of 14:05:30
					// becomes "14:05".
					String l_formattedDateValue = 	new SimpleDateFormat("HH:mm", getClientLocale()).format(l_originalFormat.parse(l_strTimeValue));
					for (int colCnt=0; colCnt < cols.length; colCnt++) {
						String l_currColName = cols[colCnt];
						CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow, l_currColName);

						Number l_collNumValue = l_collValue.collectionNumberValue();
						// The label is resolved in the client locale's bundle at the time of the
						// call.
						Object[] obj = { l_formattedDateValue, getBundle().getString(serTitles[colCnt]), l_collNumValue };
						listObject.add(obj);
					}
					if (s_log.isDebugEnabled()) {
						s_log.debug("strTimeValue" + l_strTimeValue + ".." + l_formattedDateValue);
					}
				}
			}
		}
	} catch (TMExchangeException tee) {
		s_log.error("Exception " + tee);
	} catch (TMCommException tce) {
		s_log.error("Exception " + tce);
	} catch (Exception e) {
		s_log.error("Exception " + e);
	}
	// An exception in the loop stops the build; entries added before the failure are still
	// returned.
	return listObject;
  }

  public void setListObject(List<Object[]> listObject){
	  this.listObject = listObject;
  }
  
  public void setColumnNames(String columnNames){
	  this.columnNames = columnNames;
  }
  
  public String getColumnNames(){
	  return columnNames;
  }
  
  /**
   * Locale of the current client, used for both date formatting and bundle lookup.
   */
  protected static Locale getClientLocale() {
	  Locale locale = AdfUtil.getClientLocale();

	  return locale;
  }

  /**
   * Gets the resource bundle
   * 
   * @return ResourceBundle
   */
  private static ResourceBundle getBundle()  {
	  Locale locale = getClientLocale();
	  ResourceBundle bundle = null;
	  
	  try {
		  bundle = ResourceBundle.getBundle(
				  "oracle.sysman.db.service.ui.DbServiceUiMsg", locale);
	  } catch (MissingResourceException e) {
		  s_log.error("Resource oracle.sysman.db.service.ui.DbServiceUiMsg not found");
	  }
	  
	  // Null when the bundle cannot be found; callers then fail on getString, and getListObject
	  // catches that failure.
	  return bundle;
  }
  
  public void setY1axisTitle(String y1Title){
	  this.y1Title = y1Title;
  }
  
  /**
   * Resolves yaxisTitleNlsids, not the value given to setY1axisTitle, through the client-locale
   * bundle.
   */
  public String getY1axisTitle(){
	  return getBundle().getString(yaxisTitleNlsids);
  }

  public void setYaxisTitleNlsids(String yaxisTitleNlsids){
	  this.yaxisTitleNlsids = yaxisTitleNlsids;
  }
  
  public String getYaxisTitleNlsids(){
	  return yaxisTitleNlsids;
  }
  
  public void setSeriesTitleNlsids(String seriesTitleNlsids){
	  this.seriesTitleNlsids = seriesTitleNlsids;
  }
  
  public String getSeriesTitleNlsids(){
	  return seriesTitleNlsids;
  }
  
}
