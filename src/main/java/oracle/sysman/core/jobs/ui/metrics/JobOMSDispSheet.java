/*
 * Builds the dispatcher view model for one OMS from a map of raw metric strings. The constructor
 * stores the Faces context and OMS name, then initializeData wraps the dispatcher-cycle,
 * throughput and processing values as metric objects. It also turns the cycle count into a
 * utilization percentage and creates one table row per ThreadPool constant. The context and OMS
 * name must be set before initializeData runs, because the metric objects and the rows take the
 * servlet request and context from it. The utilization string starts as a resource key and is
 * replaced only when the cycle value parses as an integer.
 */
package oracle.sysman.core.jobs.ui.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * OMS specific dispatcher data and the list of rows for each ThreadPool
 */
public class JobOMSDispSheet
{
	/**
	 * Bounds of the dispatcher-cycle scale used for utilization; a parsed cycle count is clamped
	 * into this range before it is scaled.
	 */
	private static final int	MAX_DISP_CYL			= 600;
	private static final int	MIN_DISP_CYL			= 12;
	private JobOMSDispMetricObj	m_jobDispCycles			= null;
	/**
	 * Holds either a percentage string or the resource key DATA_NOT_AVAILABLE, which getDispUtilzn
	 * translates on read. The key stays when the cycle value is invalid or is not an integer.
	 */
	private String m_dispUtilzn = "DATA_NOT_AVAILABLE" ;
	private JobOMSDispMetricObj	m_jobThroughput			= null;
	@Deprecated
	private JobOMSDispMetricObj	m_jobProcessing			= null;
	private FacesContext        m_fContext              = null ;
	private String              m_omsName               = null ;
	private List<OMSDispThreadPoolRow>	m_tableRows		= null;

	private Logger				mlog					= Logger.getLogger(this.getClass().getPackage().toString());


	public JobOMSDispSheet(FacesContext fContext, String omsName, HashMap infoMap)
	{
		this.m_fContext		= fContext ;
		this.m_omsName		= omsName ;
		initializeData(infoMap);
	}

	private void initializeData(HashMap infoMap)
	{
		ServletContext context = (ServletContext)m_fContext.getExternalContext().getContext();
		HttpServletRequest request = (HttpServletRequest)m_fContext.getExternalContext().getRequest();
		m_jobDispCycles = new JobOMSDispMetricObj(request, context, m_omsName, "disp_cycles", (String)infoMap.get("disp_cycles"));
		if ( m_jobDispCycles != null && m_jobDispCycles.isValueValid() ){
		    String str_val = m_jobDispCycles.getValue();
		    try {
		        int cur_disp_cyl = Integer.parseInt(str_val) ;
		        // Clamping into 12..600 keeps the result within 0..100: 5 becomes 12 and gives 0,
		        // and 1000 becomes 600 and gives 100. Integer division truncates, so 306 gives
		        // (306-12)*100/588 = 29400/588 = 50.
		        cur_disp_cyl    = Math.min( Math.max(  cur_disp_cyl, MIN_DISP_CYL ), MAX_DISP_CYL ) ;
		        //out of 588 (600-12), how much is your current disp_cycl value
		        int dispUse     = ((cur_disp_cyl-MIN_DISP_CYL)*100)/(MAX_DISP_CYL-MIN_DISP_CYL) ;
		        // Reached only after a successful parse, so a non-numeric value logs the failure
		        // and leaves the key in place.
		        m_dispUtilzn = Integer.toString(dispUse) ;
		    }catch ( NumberFormatException e ){
		        mlog.severe("Cannot convert number of dispatcher cycles:"+str_val+".",e);
		    }
		}
		m_jobThroughput = new JobOMSDispMetricObj(request, context, m_omsName, "throughput", (String)infoMap.get("throughput"));
		m_jobProcessing = new JobOMSDispMetricObj(request, context, m_omsName, "processing", (String)infoMap.get("processing"));
		constructThreadPoolTable(infoMap);
	}

	private void constructThreadPoolTable(HashMap infoMap)
	{
		m_tableRows = new ArrayList<OMSDispThreadPoolRow>();
		// Rows follow ThreadPool declaration order: SHORT, LONG, CRITICAL, NON_CRITICAL, INTERNAL.
		// Every row reads its values from the same infoMap.
		for (ThreadPool t : ThreadPool.values() )
		{
			m_tableRows.add(new OMSDispThreadPoolRow(t, this.m_omsName, this.m_fContext, infoMap));
		}
	}

	public void setTableRows(List<OMSDispThreadPoolRow> tableRows)
	{
		this.m_tableRows = tableRows;
	}

	public List<OMSDispThreadPoolRow> getTableRows()
	{
		return this.m_tableRows;
	}

	public void setJobDispCycles(JobOMSDispMetricObj jobDispCycles)
	{
		this.m_jobDispCycles = jobDispCycles;
	}

	public JobOMSDispMetricObj getJobDispCycles()
	{
		return this.m_jobDispCycles;
	}

	public void setJobThroughput(JobOMSDispMetricObj jobThroughput)
	{
		this.m_jobThroughput = jobThroughput;
	}

	public JobOMSDispMetricObj getJobThroughput()
	{
		return this.m_jobThroughput;
	}

	public void setJobProcessing(JobOMSDispMetricObj jobProcessing)
	{
		this.m_jobProcessing = jobProcessing;
	}

	public JobOMSDispMetricObj getJobProcessing()
	{
		return this.m_jobProcessing;
	}

	public String getOMSName()
	{
		return m_omsName ;
	}
	
	public void setDispUtilzn (String dispUtilzn){
	    m_dispUtilzn = dispUtilzn ;
	}
	public String getDispUtilzn(){
	    // The sentinel doubles as a message key, looked up in the JobsResourceMsg bundle for the
	    // client locale so the page shows localized text instead of the key; any other value is
	    // returned as it is.
	    if ( "DATA_NOT_AVAILABLE".equals(m_dispUtilzn)) {
	        Locale locale = NLSUtil.getClientLocale() ;
	        ResourceBundle  rscBundle      = ResourceBundle.getBundle( JobsResourceMsg.class.getName(), locale) ;
	        return rscBundle.getString(m_dispUtilzn) ;
	    }
	    return m_dispUtilzn ;
	}
	
}
