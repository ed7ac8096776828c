/*
 * Loads summary counts for an admin home page from a single UNION ALL query and builds navigation
 * outcomes that carry a target-status filter to the next page. initializeInfo resets every
 * counter, then tallies each row by its gentype tag into request and template totals, or into
 * per-category totals and status-indexed arrays for resource provider instances and service
 * instances. The getters only reflect the database after initializeInfo has run. navAction picks
 * both the returned outcome and the key under which the filter is stored. m_unknownStateIndex is
 * set by setUnkownStateIndex and read by doUnknownNavigate.
 */
package oracle.sysman.cfw.admin.ui.home.general;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwAdminGenInfo  {
    private static Logger logger = Logger.getLogger(CfwAdminGenInfo.class);
	private long m_serviceTemplates = 0;
	private long m_requests = 0;

	/**
	 * Up, down, blackout, unknown and total counts for resource provider instances; replaced with
	 * a new object on each initializeInfo call.
	 */
	private CfwAdminTargetCount rsrcProvCount;
	private CfwAdminTargetCount serviceInstanceCount;
	private int m_upStatus;
	private int m_downStatus;
	private int m_blackOutStatus;
	private int m_unknownStatus;
	private String navAction;
	private int navStatus;
	/**
	 * Status value that doUnknownNavigate filters on; stays 0 until setUnkownStateIndex is called.
	 */
	private int m_unknownStateIndex;
	/**
	 * Status values 0 through 6 map directly onto array slots of the same number; slot NA_IDX (7)
	 * collects rows whose status is -9.
	 */
	private static final int MIN_STATUS_IDX = 0;
	private static final int MAX_STATUS_IDX = 6;
	public static final int NUMBER_OF_STATES = 8;
	public static final int NA_IDX = 7;
	
	/**
	 * Per-status target counts indexed as described above, so each array has NUMBER_OF_STATES
	 * slots.
	 */
	private int[] m_rsrcProvData = new int[NUMBER_OF_STATES];
	private int[] m_serviceInstanceData = new int[NUMBER_OF_STATES];

	
	/**
	 * Index/text-key pairs for slots 3, 4, 6, 2 and 7, kept in that order and returned as-is by
	 * getUnknownStatesList.
	 */
	private List<Map<String, Object>> UNKNOWN_STATES_LIST = null;

	// ::::::::::::::::::::::  Constructor :::::::::::::::::::::: //

	public CfwAdminGenInfo(){
		UNKNOWN_STATES_LIST = new ArrayList<Map<String, Object>>();
		
		 Map<String, Object> unknownState = new HashMap<String, Object>();
	        
	        unknownState.put("index", 3);
	        unknownState.put("textId", "AVAIL_AGENT_DOWN");
	        UNKNOWN_STATES_LIST.add(unknownState);
	        
	        unknownState = new HashMap<String, Object>();
	        unknownState.put("index", 4);
	        unknownState.put("textId", "AVAIL_UNREACHABLE");
	        UNKNOWN_STATES_LIST.add(unknownState);
	        
	        unknownState = new HashMap<String, Object>();
	        unknownState.put("index", 6);
	        unknownState.put("textId", "AVAIL_UNKNOWN");
	        UNKNOWN_STATES_LIST.add(unknownState);
	        
	        unknownState = new HashMap<String, Object>();
	        unknownState.put("index", 2);
	        unknownState.put("textId", "AVAIL_ERROR");
	        UNKNOWN_STATES_LIST.add(unknownState);
	        
	        unknownState = new HashMap<String, Object>();
	        unknownState.put("index", 7);
	        unknownState.put("textId", "AVAIL_NA");
	        UNKNOWN_STATES_LIST.add(unknownState);

		// add all the states being supported
		m_supportedStates = new HashSet<Integer>();
		// Status values outside this set still add to the totals in initializeInfo but are left
		// out of both per-status arrays.
		m_supportedStates.add(Integer.valueOf(0));
		m_supportedStates.add(Integer.valueOf(1));
		m_supportedStates.add(Integer.valueOf(2));
		m_supportedStates.add(Integer.valueOf(3));
		m_supportedStates.add(Integer.valueOf(4));
		m_supportedStates.add(Integer.valueOf(5));
		m_supportedStates.add(Integer.valueOf(6));
		// -9 marks targets without an availability record; it is counted in the NA slot (index 7)
		m_supportedStates.add(Integer.valueOf(-9));

		// The status values are strings, so parsing runs once here; a non-numeric value would make
		// the constructor throw NumberFormatException.
		m_upStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_UP.getStatusValue());
		m_downStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_DOWN.getStatusValue());
		m_blackOutStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue());
		m_unknownStatus = Integer.parseInt(CfwAdminTargetStatus.STATUS_UNKNOWN.getStatusValue());

	}

	// :::::::::::::::::::::: Methods Begin :::::::::::::::::::::: //

	/**
	 * This method initializes the CfwAdminGenInfo member variables from the DB
	 *
	 */
	public void initializeInfo(){
		// Each branch tags its rows with a gentype literal. Requests are counted only when not
		// archived and joined to an existing type and family. Templates are counted through their
		// type's family. The instance and resource provider branches outer-join availability, so
		// targets with no availability row get status -9 from NVL and fall into one group.
		String query =
		" SELECT '__CFW_REQS_INFO_' AS gentype," +
		"   1 AS status,"+
		"   COUNT(1) AS COUNT"+
		"   FROM CFW_REQUESTS req, CFW_SERVICE_TYPES type, CFW_SERVICE_FAMILIES family"+
		"   WHERE req.IS_ARCHIVED=0 AND req.SERVICE_TYPE_ID=type.SERVICE_TYPE_ID AND"+
		"   req.FAMILY_ID=family.FAMILY_ID " +
		" UNION ALL "+
		"  SELECT '__CFW_TMPL_INFO_', 1,"+
		"    COUNT(1) FROM CFW_SERVICE_TEMPLATES temp, CFW_SERVICE_TYPES type, CFW_SERVICE_FAMILIES family"+
		"    WHERE temp.SERVICE_TYPE_ID=type.SERVICE_TYPE_ID AND"+
		"   type.FAMILY_ID=family.FAMILY_ID"+
		" UNION ALL"+
		"   SELECT '__CFW_INST_INFO_',"+
		"    NVL(A.CURRENT_STATUS,-9) AS CURRENT_STATUS,"+
		"    COUNT(1) AS COUNT"+
		"    FROM CFW_REQUEST_TARGETS C,"+
		"    CFW_REQUESTS req, CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family,"+
		"    MGMT_CURRENT_AVAILABILITY A"+
		"     WHERE C.TARGET_GUID = A.TARGET_GUID(+)"+
		"    AND   C.IS_DELETED = 0"+
		"    AND C.REQUEST_ID = req.REQUEST_ID AND req.FAMILY_ID=family.FAMILY_ID"+
		"    and req.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID" +
		"    GROUP BY A.CURRENT_STATUS"+
        "   UNION ALL"+
		"   SELECT '__CFW_RP_INFO_',"+
        "     NVL(curr_avail.current_status,-9) AS current_status,"+
        "     COUNT(1) AS COUNT"+
        "      FROM CFW_RSRC_PROV_INSTS rsrcprov,"+
        "     MGMT_CURRENT_AVAILABILITY curr_avail"+
        "     WHERE rsrcprov.TARGET_GUID = curr_avail.TARGET_GUID(+)"+
        "     GROUP BY curr_avail.CURRENT_STATUS "; //based on outer join CURRENT_STATUS can be null

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;

		// Fresh count objects and zeroed arrays let repeated calls start over instead of adding to
		// the previous results.
		rsrcProvCount = new CfwAdminTargetCount();
		serviceInstanceCount = new CfwAdminTargetCount();

		m_serviceTemplates=0;
		m_requests=0;
		
		Arrays.fill(m_rsrcProvData, 0);
		Arrays.fill(m_serviceInstanceData, 0);
		
		try {
			connection = EMExecutionContext.getExecutionContext().getConnection();
			stmt = connection.prepareStatement(query);
			rs = stmt.executeQuery();

			while(rs.next()) {
				String gentype = rs.getString("gentype");
				// Read as a string because the category checks compare against string status
				// values; it is parsed to an int separately for array indexing.
				String status = rs.getString("status");
				long nTargets = rs.getLong("count");

				int statusInt;
				// A status that is not the down, up or blackout value is counted as unknown. For
				// example, a row with status -9 and count 5 adds 5 to the total and 5 to unknown.
				// Because -9 is supported but outside 0–6, it also adds 5 to m_rsrcProvData[7].
				if ("__CFW_RP_INFO_".equals(gentype)) {
					statusInt = Integer.parseInt(status);
					rsrcProvCount.setTotalTargets(rsrcProvCount.getTotalTargets() + nTargets);
					if (CfwAdminTargetStatus.STATUS_DOWN.getStatusValue().equals(status)) {
						rsrcProvCount.setDownTargets(rsrcProvCount.getDownTargets() + nTargets);
					}
					else if (CfwAdminTargetStatus.STATUS_UP.getStatusValue().equals(status)) {
						rsrcProvCount.setUpTargets(rsrcProvCount.getUpTargets() + nTargets);
					}
					else if (CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue().equals(status)) {
						rsrcProvCount.setBlackOutTargets(rsrcProvCount.getBlackOutTargets() + nTargets);
					}
					else {
						rsrcProvCount.setUnknownTargets(rsrcProvCount.getUnknownTargets() + nTargets);
					}

					if(m_supportedStates.contains(statusInt)){
						if(statusInt >= MIN_STATUS_IDX && statusInt <= MAX_STATUS_IDX) {
							m_rsrcProvData[statusInt] += nTargets;
						} else {
							m_rsrcProvData[NA_IDX] += nTargets;
						}
					}
				}
				else if ("__CFW_INST_INFO_".equals(gentype)) {
					statusInt = Integer.parseInt(status);
					serviceInstanceCount.setTotalTargets(serviceInstanceCount.getTotalTargets() + nTargets);
					if (CfwAdminTargetStatus.STATUS_DOWN.getStatusValue().equals(status)) {
						serviceInstanceCount.setDownTargets(serviceInstanceCount.getDownTargets() + nTargets);
					}
					else if (CfwAdminTargetStatus.STATUS_UP.getStatusValue().equals(status)) {
						serviceInstanceCount.setUpTargets(serviceInstanceCount.getUpTargets() + nTargets);
					}
					else if (CfwAdminTargetStatus.STATUS_BLACKOUT.getStatusValue().equals(status)) {
						serviceInstanceCount.setBlackOutTargets(serviceInstanceCount.getBlackOutTargets() + nTargets);
					}
					else {
						serviceInstanceCount.setUnknownTargets(serviceInstanceCount.getUnknownTargets() + nTargets);
					}
					
					if(m_supportedStates.contains(statusInt)){
						if(statusInt >= MIN_STATUS_IDX && statusInt <= MAX_STATUS_IDX) {
							m_serviceInstanceData[statusInt] += nTargets;
						} else {
							m_serviceInstanceData[NA_IDX] += nTargets;
						}
					}
				}
				else if ("__CFW_TMPL_INFO_".equals(gentype)) {
					// The template and request branches each yield one row, and += keeps the reset
					// value of 0 as the base.
					m_serviceTemplates += nTargets;
				}
				else if ("__CFW_REQS_INFO_".equals(gentype)) {
					m_requests += nTargets;
				}

			}
		} catch (Exception e) {
            logger.severe("An exception occurred while getting the general info", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
		
	/**
	 * Uses the status most recently passed to setNavStatus.
	 */
	public String doNavigateWithStatus(){
	  return this.doNavigateWithIndex(this.getNavStatus());
	}

	/**
	 * Records navAction in page-flow scope under "rootActionOutcome". Wraps the single status in a
	 * CfwFilterParam and puts it into the inter-page parameters under the key from getFilterParam.
	 * Returns navAction as the navigation outcome, so setNavAction must come first.
	 */
	public String doNavigateWithIndex(int statusIndex){
		InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
		Map paramMap = ipmbean.getParams();
		RegionUtil.addObjectIntoPageFlowScope("rootActionOutcome", this.getNavAction());
		CfwFilterParam filterParam = new CfwFilterParam();
		List<Integer> status = new ArrayList<Integer>();
		status.add(statusIndex);
		filterParam.setTargetStatus(status);
		paramMap.put(this.getFilterParam(), filterParam);
		return this.getNavAction();
	  }

	public void setUnkownStateIndex(int unknownStateIndex) {
		
		// Slot 7 holds the -9 rows, so the filter must use the raw status value -9 rather than the
		// slot number.
		if(unknownStateIndex == NA_IDX) {
			// set the index to NA state
			m_unknownStateIndex = -9;
		} else {
			m_unknownStateIndex = unknownStateIndex;
		}
	}

	public String getFilterParam(){
		// Only this exact outcome selects the service instance key; any other value, including
		// null, yields the resource provider key.
		if ("goto_cfw-service-instances".equals(navAction)){
			return "cfwServiceInstanceFilterParam";			
		}
		return "rsrcProvFilterParam";
	}
	
	// ::::::::::::::::::::::  getters and setters :::::::::::::::::::::: //

	public CfwAdminTargetCount getServiceInstanceCount() {
		return serviceInstanceCount;
	}
	
	public CfwAdminTargetCount getRsrcProvCount() {
		return rsrcProvCount;
	}
	
	public long getServiceTemplateCount() {
		return m_serviceTemplates;
	}

	public long getRequestCount() {
		return m_requests;
	}

	public void setServiceTemplates(long m_serviceTemplates) {
		this.m_serviceTemplates = m_serviceTemplates;
	}

	public void setRequests(long m_requests) {
		this.m_requests = m_requests;
	}

	public void setRsrcProvCount(CfwAdminTargetCount rsrcProvCount) {
		this.rsrcProvCount = rsrcProvCount;
	}

	public void setServiceInstanceCount(CfwAdminTargetCount serviceInstanceCount) {
		this.serviceInstanceCount = serviceInstanceCount;
	}

	public void setUpStatus(int m_upStatus) {
		this.m_upStatus = m_upStatus;
	}

	public int getUpStatus() {
		return m_upStatus;
	}

	public void setDownStatus(int m_downStatus) {
		this.m_downStatus = m_downStatus;
	}

	public int getDownStatus() {
		return m_downStatus;
	}

	public void setBlackOutStatus(int m_blackOutStatus) {
		this.m_blackOutStatus = m_blackOutStatus;
	}

	public int getBlackOutStatus() {
		return m_blackOutStatus;
	}
	
	public void setUnknownStatus(int m_unknownStatus) {
		this.m_unknownStatus = m_unknownStatus;
	}
	
	public int getUnknownStatus() {
		return m_unknownStatus;
	}
	
	public int getUnkownStateIndex() {
		return m_unknownStateIndex;
	}

	public String doUnknownNavigate() {
		// If setUnkownStateIndex was never called, this filters on status 0.
		return this.doNavigateWithIndex( m_unknownStateIndex);
	}

	public void setNavAction(String navAction) {
		this.navAction = navAction;
	}

	public String getNavAction() {
		return this.navAction;
	}

	public void setNavStatus(int navStatus) {
		this.navStatus = navStatus;
	}

	public int getNavStatus() {
		return this.navStatus;
	}

	public List<Map<String, Object>> getUnknownStatesList() {
		// Returns the list built in the constructor, so changes made by a caller are seen by later
		// calls.
		return UNKNOWN_STATES_LIST;
	}

	public String getUnknownDialogTitle() {
		// Looks up the dialog title text by its resource key each time it is called.
		return CfwAdminUiUtil.getResourceString("UNKNOWN_STATUS");
	}

	public void setRsrcProvData(int[] m_rsrcProvData) {
		this.m_rsrcProvData = m_rsrcProvData;
	}

	public int[] getRsrcProvData() {
		// Returns the bean's own array, so a caller that writes into it changes the counts later
		// getters see.
		return m_rsrcProvData;
	}
	
	public void setServiceInstanceData(int[] m_serviceInstanceData) {
		this.m_serviceInstanceData = m_serviceInstanceData;
	}

	public int[] getServiceInstanceData() {
		// Returns the bean's own array, the same as getRsrcProvData.
		return m_serviceInstanceData;
	}

	/**
	 * Declared here but filled in the constructor; initializeInfo checks each row's status against
	 * it.
	 */
	private Set<Integer> m_supportedStates;
}
