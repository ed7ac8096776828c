package oracle.sysman.crs.cluster.homepg.region;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.sysman.crs.cluster.model.view.CrsClusterModelAMImpl;
import oracle.sysman.crs.cluster.ui.row.RacdbTableUiRow;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.has.util.HASUtil;

/**
 * Model class for CRS_RACDB_REGION.
 * Provides data to populate the gridtable.
 *
 */
public class ClusterRACDBListRegionModel
{
	private static Logger s_log = Logger.getLogger(ClusterRACDBListRegionModel.class.getName());

	private String mode;
	private String m_targetName;
	private String m_targetType;
	private String viewType;
	private String lsnrSubView;
	private String currViewFormat;
	private boolean sevCountDone;
	private List<RacdbTableUiRow> racdbUiRows;
	private HashMap<String, Integer> srvcSevCountMap;

	/**
	 * Builds srvcSevCountMap from the alert rows for this cluster and marks the counts as done.
	 */
	private void initServiceSevrityCounts()
	{
		s_log.fine("IN : initServiceSevrityCounts target=>" + m_targetName);
		Connection conn = null;
		RowSetIterator rsIterator = null;
		try
		{
			// Set before the query, so a failure is not retried on the next getter call in this
			// region load; srvcSevCountMap then stays as it was, possibly null.
			sevCountDone = true;
			FacesContext.getCurrentInstance();
			BindingContext bindingContext = BindingContext.getCurrent();
			DCDataControl dc = bindingContext.findDataControl("CrsClusterModelAMDataControl");
			s_log.finer("initServiceSevrityCounts datacontrol=>" + dc);
			CrsClusterModelAMImpl appM = (CrsClusterModelAMImpl) dc.getDataProvider();
			ViewObject vo = appM.getAlertForRacdbSrvc1();
			vo.setNamedWhereClauseParam("cls_name", m_targetName);
			vo.executeQuery();
			rsIterator = vo.createRowSetIterator(null);
			rsIterator.reset();
			// Created only after the query succeeds, so an exception before this point leaves the
			// earlier map in place.
			srvcSevCountMap = new HashMap<String, Integer>();
			while (rsIterator.hasNext())
			{
				Row row = rsIterator.next();
				String targetName = (String) row.getAttribute("Racdbtarget");
				Integer sevCode = (Integer) row.getAttribute("SvrCode");
				String srvcName = (String) row.getAttribute("ServiceName");
				String targetType = (String) row.getAttribute("Tgttype");
				s_log.finer("initServiceSevrityCounts targetName=>" + targetName + ",srvcName=>" + srvcName + ",sevCode=>" + sevCode + "targetType => " + targetType);
				// one connection is reused for all rows and closed in finally
				if (conn == null)
				 conn = EMSecurityContext.getConnection();
                // Only oracle_database rows have their name replaced through isRacInstanceOrHost
                // before counting; other types are counted under the name in the row.
                if(("oracle_database").equalsIgnoreCase(targetType))
                 targetName=ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
                computeServiceSev(targetName, srvcName, sevCode);
			}
		} catch (Exception ex){
			s_log.severe(ex.toString(), ex);
		} finally {
			if (rsIterator != null)
				rsIterator.closeRowSetIterator();
			JDBCUtil.close(conn);
		}
		s_log.finer("OUT : initServiceSevrityCounts target=>" + m_targetName);
	}

	/**
	 * Counts rows per database, service and severity. For example, two rows for db1, service s1
	 * and severity 20 give "db1_s1_20" a value of 2.
	 */
	private void computeServiceSev(String rdb, String srvcName, Integer sevCode)
	{
		// Unboxing throws a NullPointerException when the row has no severity code;
		// initServiceSevrityCounts catches it and stops counting at that row.
		int _sevCode = sevCode;
		// Rows with a blank database or service name are not counted.
		if (HASUtil.isProperString(rdb) && HASUtil.isProperString(srvcName))
		{
			String key = null;
			key = rdb + "_" + srvcName + "_" + _sevCode;
			if (srvcSevCountMap.containsKey(key))
			{
				int currCount = srvcSevCountMap.get(key).intValue();
				srvcSevCountMap.put(key, currCount + 1);
			}
			else
			{
				srvcSevCountMap.put(key, 1);
			}
		}
	}

	public String getCrsRacDbRegionId()
	{
		return "CRSRACDB_REGION";
	}

	/**
	 * Pre-step for performing computation for the view.
	 */
	public String regionPreTask(Object tn, Object tp) {
		if (tn != null) {
			m_targetName = tn.toString();
		}

		if (tp != null) {
			m_targetType = tp.toString();
		}

		// Set region title
		ResourceBundle sdkrb = ProxyUtil.getBundle("oracle.sysman.emSDK.eml.SDKUIMsg", EMExecutionContext.getExecutionContext().getLocale());
		String title = MessageFormat.format(sdkrb.getString("TARGET_CONTEXT_HEADER_TEXT"), m_targetName, TargetMetricUtil.getLocalizedTargetTypeLabel(m_targetType));
		RegionUtil.setRegionTitle(title);

		// Forces the severity counts to be recomputed on the next getSrvcSevCountMap after each
		// region load.
		sevCountDone = false;

		racdbUiRows = ClusterUiAdfUtil.getRacdbTableData(m_targetName);
		// The init marker makes the first getViewType call switch to the RAC database view, which
		// runs that setter's logic.
		setViewType("rac_database_init", true);

		return "init_model";
	}

	/**
	 * Method to set the viewType for the region
	 * @param viewType  Type of view for the region
	 */
	public void setViewType(String viewType, boolean onRegionLoad)
	{
		this.viewType = viewType;

		// The drop lists are reset only if the region's view holder is in request scope; otherwise
		// the view type is stored with no UI refresh.
		ClusterRacdbListRegionVO vo = (ClusterRacdbListRegionVO) ClusterUiAdfUtil.getObjectFromRequestScope("racdblistRegionVO");
		if (vo != null)
		{
			vo.refreshDropList();
		}
	}

	/**
	 * Method to get the possible list of views available for the region
	 * @return List of SelectItem
	 */
	public List getViewSwitcherDropList()
	{

		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		List viewFormatList = new ArrayList<SelectItem>();
		viewFormatList.add(new SelectItem("rac_database", rscBundle.getString("RACDB_ONLY_FORMAT")));
		viewFormatList.add(new SelectItem("racdbsrvc",rscBundle.getString("RACDBSRVC_FORMAT")));
		viewFormatList.add(new SelectItem("osm_cluster", rscBundle.getString("CLSASM_FORMAT")));
		viewFormatList.add(new SelectItem("osm_ioserver",rscBundle.getString("IO_SERVER_FORMAT")));
		viewFormatList.add(new SelectItem("osm_proxy", rscBundle.getString("ASM_PROXY_FORMAT")));
		viewFormatList.add(new SelectItem("oracle_listener", rscBundle.getString("LSNR_FORMAT")));
		return viewFormatList;
	}

	/**
	 * Method to get possible subviews for the listener format view
	 * @return List of SelectItem
	 */
	public List getLsnrSubviewList()
	{
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		List subViewFormatList = new ArrayList<SelectItem>();
		subViewFormatList.add(new SelectItem("all", rscBundle.getString("ALL_LISTENERS")));
		subViewFormatList.add(new SelectItem("SCAN", rscBundle.getString("SCAN_LSNR_FORMAT")));
		subViewFormatList.add(new SelectItem("ASM", rscBundle.getString("ASM_LSNR_FORMAT")));
		// Hub and leaf listener subviews are offered only when the mode is flex.
		if ("flex".equalsIgnoreCase(getMode()))
		{
			subViewFormatList.add(new SelectItem("HUB", rscBundle.getString("HUB_LSNR_FORMAT")));
			subViewFormatList.add(new SelectItem("LEAF", rscBundle.getString("LEAF_LSNR_FORMAT")));
		}

		return subViewFormatList;
	}

	/**
	 * Method to set the view type for the region
	 * This will be called when setting the viewtype on the fly when switching views
	 * on the page
	 * @param viewType  viewType
	 */
	public void setViewType(String viewType)
	{
		s_log.fine("IN : setviewType : targetname=>" + m_targetName + ", type=>" + m_targetType);
		this.viewType = viewType;
		// The RAC database and service views only change the format; every other view type filters
		// cluster members by that target type. viewType must not be null.
		if (viewType.equalsIgnoreCase("racdbsrvc"))
		{
			setCurrViewFormat("racdbsrvc");
		}
		else if (viewType.equalsIgnoreCase("rac_database"))
		{
			setCurrViewFormat("racdbonly");
		}
		else
		{
			try
			{
				FacesContext.getCurrentInstance();
				BindingContext bindingContext = BindingContext.getCurrent();
				DCDataControl dc = bindingContext.findDataControl("CrsClusterModelAMDataControl");
				CrsClusterModelAMImpl appM = (CrsClusterModelAMImpl) dc.getDataProvider();
				ViewObject vo = appM.getCrsMemTgtsInfo1();
				ViewCriteria vc = vo.createViewCriteria();
				ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
				vcRow.setAttribute("TargetType", viewType);
				vc.addRow(vcRow);
				vo.applyViewCriteria(vc);
				vo.executeQuery();
				// Criteria are reset after the query, so the rows already fetched keep the filter.
				vc.resetCriteria();
				setCurrViewFormat("clsmembers");
			}
			catch (Exception ex)
			{
				s_log.fine("Error : setviewType :" + viewType + "targetname=>" + m_targetName + ", type=>" + m_targetType);
				s_log.severe(ex.toString(), ex);
			}
		}
		s_log.fine("OUT : setviewType : targetname=>" + m_targetName + ", type=>" + m_targetType);
	}

	/**
	 * Method that retrieves the viewType. On the first call after region load
	 * the initial view type is switched to the RAC database view.
	 * @return viewType
	 */
	public String getViewType()
	{
		s_log.fine("IN : getviewType : targetname=>" + m_targetName + ", type=>" + m_targetType);
		// Only the init marker triggers the switch; later calls return the stored view type
		// unchanged.
		if ("rac_database_init".equalsIgnoreCase(viewType))
		{
			setViewType("rac_database");
		}
		s_log.fine("OUT : getviewType : viewType=>" + viewType);
		return viewType;
	}
	
	/**
     * Computes the service severity counts if not done yet for this region load.
     */
    private void preCountCheck() 
    {
    	if(!this.sevCountDone) 
    		initServiceSevrityCounts(); 
    }

    /**
     * @param srvcSevCountMap
     *            the srvcSevCountMap to set
     */
    public void setSrvcSevCountMap(HashMap<String, Integer> srvcSevCountMap)
    {
	this.srvcSevCountMap = srvcSevCountMap;
    }

    /**
     * @return the srvcSevCountMap
     */
    public HashMap<String, Integer> getSrvcSevCountMap()
    {
    	preCountCheck();
		s_log.fine("IN : getSrvcSevCountMap target=>" + m_targetName + ",srvcSevCountMap=>" + srvcSevCountMap);
		return srvcSevCountMap;
    }

    /**
     * Method to set the current view format for the region
     * @param currViewFormat  current view format
     */
    public void setCurrViewFormat(String currViewFormat)
    {
	this.currViewFormat = currViewFormat;
    }

    /**
     * Method to retrieve the current view format for the region
     * @return currViewFormat.  Current view format
     */
    public String getCurrViewFormat()
    {
		s_log.fine("IN : getCurrViewFormat target=>" + m_targetName + ",currViewFormat=>" + currViewFormat);
		return currViewFormat;
    }
    
    /**
     * Method to set the subview for the listener format.
     * Possible subviews - hub, leaf, scan, asm, all
     * @param lsnrSubView listener sub view type
     */
    public void setLsnrSubView(String lsnrSubView)
    {
		s_log.fine("IN : setLsnrSubView : targetname=>" + m_targetName + ", type=>" + m_targetType);
		this.lsnrSubView = lsnrSubView;
		try
		{
		    FacesContext.getCurrentInstance();
		    BindingContext bindingContext = BindingContext.getCurrent();
		    DCDataControl dc = bindingContext.findDataControl("CrsClusterModelAMDataControl");
		    CrsClusterModelAMImpl appM = (CrsClusterModelAMImpl) dc.getDataProvider();
		    ViewObject vo = appM.getCrsMemTgtsInfo1();
		    s_log.finer("setLsnrSubView : vo=>" + vo);
		    ViewCriteria vc = vo.createViewCriteria();
		    ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
		    vcRow.setAttribute("TargetType", "oracle_listener");
		    // Hub and leaf map to RAC listeners on nodes of that role; any other value other than
		    // "all" is used directly as the listener type.
		    if (!"all".equalsIgnoreCase(lsnrSubView))
		    {
				s_log.finer("setLsnrSubView : NOT ALL view ");
				if ("HUB".equalsIgnoreCase(lsnrSubView))
				{
					s_log.finer("setLsnrSubView : HUB");
					vcRow.setAttribute("Lsnrtype", "RAC");
					vcRow.setAttribute("ActiveNodeRole", "hub");
				}
				else if ("LEAF".equalsIgnoreCase(lsnrSubView))
				{
					s_log.finer("setLsnrSubView : LEAF");
					vcRow.setAttribute("Lsnrtype", "RAC");
					vcRow.setAttribute("ActiveNodeRole", "leaf");
				}
				else
				{
					s_log.finer("setLsnrSubView : lsnrSubView=>" + lsnrSubView);
					vcRow.setAttribute("Lsnrtype", lsnrSubView);
				}
		    }
		    else
		    {
		    	s_log.finer("setLsnrSubView : view all lsnrs");
		    	// For "all", the named criteria are cleared, but the row that filters on
		    	// oracle_listener is still applied below.
		    	vo.getViewCriteriaManager().clearViewCriterias();
		    }
	
		    vc.addRow(vcRow);
		    vo.applyViewCriteria(vc);
		    vo.executeQuery();
		    vc.resetCriteria();
		    setCurrViewFormat("clsmembers");
		}
		catch (Exception ex)
		{
		    s_log.fine("ERROR : setLsnrSubView : targetname=>" + m_targetName + ", type=>" + m_targetType);
		    s_log.severe(ex.toString(), ex);
		}
    }

    /**
     * Method that returns the current subview for listener format
     * @return listener subview
     */
    public String getLsnrSubView()
    {
		s_log.fine("IN : getLsnrSubView target=>" + m_targetName + ",lsnrSubView=>" + lsnrSubView);
		return lsnrSubView;
    }
    
    /**
     * Method to set the mode for the cluster
     * @param mode cluster mode, e.g. "flex"
     */
    public void setMode(String mode)
    {
    	this.mode = mode;
	}

    /**
     * Method to return the mode of the cluster
     * @return mode
     */
	public String getMode()
	{
		s_log.fine("IN : getMode target=>" + m_targetName + ",mode=>" + mode);
		return mode;
	}


	public List<RacdbTableUiRow> getRacdbUiRows() { return racdbUiRows; }
}
