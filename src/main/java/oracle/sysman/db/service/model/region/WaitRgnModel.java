/*
 * Builds the data behind a database service page's wait region: an overall wait percentage, a
 * two-segment cigar bar and a graph model of values per wait class. Each figure comes from a
 * metric collection result fetched from the target's master agent, whose URL is looked up in the
 * repository. The cigar data and graph model are built on the first getter call and cached in
 * fields, so setColumnNames and setSeriesTitleNlsids only take effect if called before the first
 * getWaitDetailGraphDataModel call. Agent or lookup failures are logged and leave zero or empty
 * data instead of throwing.
 */
package oracle.sysman.db.service.model.region;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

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
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.graph.StackedCigar;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
 *  A model class for the Wait Class Utilization portion of Database service home page.
 */
public class WaitRgnModel extends DbServiceAbstractRegionModel implements Serializable
{

	/**
	 * One logger shared by every instance; the handlers below log only the exception's string
	 * form, not its stack trace.
	 */
	private static final LoggerWrapper s_log     =
      LoggerWrapper.getInstance(WaitRgnModel.class);

	/**
	 * Comma-separated column list: the first entry names the column that labels each row, and the
	 * remaining entries are read in order as series values.
	 */
	private String columnNames;

	/**
	 * Comma-separated resource keys, each resolved through getBundle into one series title.
	 */
	private String seriesTitleNlsids;

	/*
	 * @see oracle.sysman.db.service.model.region.DbServiceAbstractRegionModel#initializeData()
	 */
	@Override
	public String initializeData()
	{
		// Nothing is prefetched here; each getter loads its own data on demand.
		return "success";
	}

	/**
	 * Sets the comma-separated metric column names; the first one is the wait class column,
	 * the rest are the series values.
	 * 
	 * @param columnNames
	 */
	public void setColumnNames(String columnNames)
	{
		this.columnNames = columnNames;
	}

	public String getColumnNames()
	{
		return this.columnNames;
	}

	public void setWaitDetailGraphDataModel(GraphDataModel waitDetailGraphDataModel)
	{
		// A model set here is returned as is by getWaitDetailGraphDataModel. Setting null makes
		// the next get rebuild it from the agent.
		this.waitDetailGraphDataModel = waitDetailGraphDataModel;
	}
	
  /**
   * Returns null when the repository gives no agent URL or when any exception is caught, and
   * callers treat null as no data.
   */
  private TMCollectionResult getAgentCollectionResult(String p_metricName)
  {
    TMCollectionResult l_collResult = null;
    try
    {
      String l_masterEmdUrl = ClusterUtil.getEMDFromRep(EMSecurityContext.getConnection(),
                                                        m_targetName,
                                                        m_targetType);
      if(l_masterEmdUrl != null)
      {
        TMClient l_tmClient = TMClientFactory.getTMClient(l_masterEmdUrl);
        TargetID l_targetId = TargetID.generateID(m_targetType, m_targetName);
        MetricID l_metricId = MetricID.generateID(l_targetId, p_metricName);
        l_collResult = l_tmClient.getMetricCollectionResult(l_metricId, false);
      }
    }
    catch(TMExchangeException tee)
    {
      s_log.error("Exception " +tee);
    }
    catch(TMCommException tce)
    {
      s_log.error("Exception " +tce);
    }
    catch(Exception e)
    {
      s_log.error("Exception " +e);
    }
    return l_collResult;
  }
  
	/*
	 *  Returns the percentage of database time spent waiting, as a whole number.
	 */
	public int getWaitPercentage()
	{
		TMCollectionResult l_collResult = getAgentCollectionResult(COMP_WAIT_PERF_METRIC_NAME); 
		
		// Stays 0 when there is no result or no rows, so the cigar bar then shows as fully empty.
		Number decimal = 0;
		if(l_collResult != null)
		{
		  int rows = l_collResult.getRowSize();
      if(rows > 0)
      {
        /*
         *  Wait percentage is read from the first row
         */
        CollectionRow l_collRow = l_collResult.getRow(0);
        CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow, WAIT_PERCENT_COLUMN);
        decimal = l_collValue.collectionNumberValue();
      }
		}
		// The pattern "###" has no fraction digits, so DecimalFormat rounds with its default
		// half-even mode, e.g. 37.5 becomes "38" and 36.5 becomes "36". The string is then parsed
		// back into an int, and the pattern has no grouping separator for the parse to trip on.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(getClientLocale());
		DecimalFormat decFormat = new DecimalFormat("###", dfs);
		return (new Integer(decFormat.format(decimal)));
	}

	/**
	 * Chart rows for the cigar bar, built once per instance and then reused.
	 */
	private List<Map<String, String>> m_waitCigarData  = null;

	private static final int     CIGAR_WIDTH_PIXELS  = 400;

	private static final int    CIGAR_HEIGHT_PIXELS = 10;
	

	public List<Map<String, String>> getWaitCigarData()
	{

		if (m_waitCigarData == null)
		{
			StackedCigar cs = new StackedCigar();
			cs.setWidthInPixel(CIGAR_WIDTH_PIXELS);
			cs.setWidthNotInPixel(100.0);
			cs.setHeight(CIGAR_HEIGHT_PIXELS);
			cs.setUseBorder(true);
			// The two segments always add up to 100: a wait of 37 gives a neutral segment of 37
			// and an empty segment of 63.
			int waitInt = getWaitPercentage();
			cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_NEUTRAL_BORDER, "", waitInt));
			cs.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_EMPTY_BORDER, "", 100 - waitInt));
			m_waitCigarData = cs.getChartData();
		}
		return m_waitCigarData;
	}

	
	private transient GraphDataModel waitDetailGraphDataModel;
  private static final String WAIT_CLASS_METRIC_NAME = "wait_class";
  private static final String COMP_WAIT_PERF_METRIC_NAME = "comp_wait_perf";
  private static final String WAIT_PERCENT_COLUMN = "wait_percent";

	/*
	 *  Getter method to return to the view a data model that relates to wait classes and their wait times.
	 */
	public GraphDataModel getWaitDetailGraphDataModel()
	{

		// Built only once; later changes to columnNames or seriesTitleNlsids are not seen unless
		// the model is reset through the setter.
		if (waitDetailGraphDataModel == null)
		{
			waitDetailGraphDataModel = new GraphDataModel();

			String[] serTitles = null;

			// serTitles stays null when no keys are configured.
			if(seriesTitleNlsids != null){
				String[] sNlsIds = seriesTitleNlsids.split(",");
				serTitles = new String[sNlsIds.length];
				for(int i=0; i< sNlsIds.length; i++){
					serTitles[i] = getBundle().getString(sNlsIds[i]);
				}
			}

			String[] groupsValue = null;

			Object[][] dataPoint = (Object[][])null;

			String[] cols = null;

			if(columnNames != null){
				cols = columnNames.split(",");
			}

			try {
				// At least two columns are needed, one label and one series; otherwise groups and
				// data stay null and an empty data source is built.
				if(cols != null && cols.length >1){

			      /*
			       * The first configured column holds the wait class name, which labels each row;
			       * the remaining columns are read as the series values.
			       */
			      TMCollectionResult l_collResult = getAgentCollectionResult(WAIT_CLASS_METRIC_NAME);
			      
			      if(l_collResult != null)
			      {
			        int rows = l_collResult.getRowSize();
			        // One row per collection row and one column per series column, e.g.
			        // "wait_class,a,b" over 5 rows gives a 5 by 2 array.
			        dataPoint = new Object[rows][cols.length-1];
			        groupsValue = new String[rows];
			        String class_col = cols[0];
			        for(int rCnt=0; rCnt< rows; rCnt++)
			        {
			          CollectionRow l_collRow = l_collResult.getRow(rCnt);
			          CollectionValue l_classValue = l_collResult.getColumnValue(l_collRow, class_col);
			          String l_strClassValue = l_classValue.collectionStringValue();
			          
			          /*
			           *  Fill in the row name, which is the wait class. 
			           */
			          groupsValue[rCnt] = l_strClassValue;

			          // The loop starts at 1 to skip the label column, so series column colCnt is
			          // stored at index colCnt-1.
			          for(int colCnt=1;colCnt<cols.length;colCnt++)
			          {
			            String l_currColName = cols[colCnt];
			            CollectionValue l_collValue = l_collResult.getColumnValue(l_collRow, l_currColName);
			            Number l_collNumValue = l_collValue.collectionNumberValue();
			            /*
			             *  Set the current value for this wait class as individual series and their corresponding metric values.
			             */
			            dataPoint[rCnt][colCnt-1] = l_collNumValue;
			          }
			        }
			      }
				  }
			} catch (Exception e) {
			  // An exception partway through leaves the arrays partly filled, and they are still
			  // handed to the data source below.
			  s_log.error("Exception " +e);
			}

			// Runs even when no data was read, so the view always receives a model.
			LocalXMLDataSource ds = new LocalXMLDataSource(groupsValue, serTitles, dataPoint);
			waitDetailGraphDataModel.setDataSource(ds);

		}
		return waitDetailGraphDataModel;

	}

	public void setSeriesTitleNlsids(String seriesTitleNlsids)
	{
		this.seriesTitleNlsids = seriesTitleNlsids;
	}

	public String getSeriesTitleNlsids()
	{
		return seriesTitleNlsids;
	}

	/**
	 * Returns null after logging when the message bundle cannot be found.
	 */
	private ResourceBundle getBundle()
	{
		Locale locale = getClientLocale();

		ResourceBundle bundle = null;

		try {
			bundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.oracle_dbserviceMsg", locale);

		} catch (MissingResourceException e) {
			s_log.error("Resource oracle.sysman.db.rsc.oracle_dbserviceMsg not found");
		}
		return bundle;
	}

	/**
	 * The same locale drives both the number formatting in getWaitPercentage and the bundle lookup
	 * in getBundle.
	 */
	protected Locale getClientLocale()
	{
		Locale locale = AdfUtil.getClientLocale();
		return locale;
	}

}
