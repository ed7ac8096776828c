package oracle.sysman.db.exadata.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.exadata.model.rsc.DbExadataModelMsg;
import oracle.sysman.db.exadata.model.util.IormPerfUtil;
import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.xa.common.TextUtil;

/**
 * This class represents a Bean for the Exadata Cell Overview Page.
 * It retrieves basic information about the available Exadata Cells.
 */
public class StorageServerOverview extends EMObject {

    // private instance variables
    private String m_targetStatus;
    private String m_targetName;
    private String m_targetType;

    private String  m_iormStatus;
    private Boolean m_cellHealth = false;

    private CellOpenIncidentsBean m_openIncidents = null;
    private String m_cellName;
    private String m_targetVersion;
    private String m_allCellMembers = "";
    private String m_allUpCellMembers = "";               // list of all the up storage server members under current target
    private String m_pmemCacheTotal;
    private String m_xrmemCacheTotal;
    private boolean m_launchTargetVersionPopup = false;
    // We need to populate below list only when we find non-uniform cells info
    private ArrayList<TargetVersion> m_targetVersionList = null;
    private boolean m_isInitDataExecuted = false;
    private boolean displayCellOverview;
    private boolean m_exaStorageTypeConfigAvail=true; // whether the storage type configuration is available for the target
    															
    private boolean m_bHardDriveOnly = false;
    private boolean m_bFlashDrivePresentInPhyDisk = true;
    private boolean m_flashDrivesConfigured = true;

    //Persistent Memory support flag
    private boolean m_displayPmem = false;
    private boolean m_bPmemDrivePresentInPhyDisk = false;
    private boolean m_pmemDrivesConfigured = false;
    private boolean m_displayPmemLabel = false;
    
    //XRMEM support flag
    private boolean m_displayXrmem = false;
    private boolean m_displayXrmemLabel = false;
    
    // cell rack grid map <cell_name, status>
    private HashMap<String, Integer> m_memberData;

    // cell version map <cell_name, version>
    private HashMap<String, String> m_memberVersion;

    // cell health map< cell_name, health_status>, the status is never used
    private HashMap<String, Integer> m_memberHealth;

    // Status vs count map
    private HashMap<Integer, Integer> m_statusCount = null;
    
    private static Logger m_log = Logger.getLogger(StorageServerOverview.class);
    
    public static final String DISPLAY_OVERVIEW = "displayStorageServerOverview";
    
    /**
     * Stores the target name and type and reads the storage drive configuration
     * @param targetName
     * @param targetType
     * @return String VIEW - which is used to identify the regions of page to be rendered
     */
	public String regionPreTask(String targetName, String targetType) {
		// Null arguments leave the earlier values in place, so a later call can fill in just one
		// of the two.
		if (targetName != null) {
			m_targetName = targetName;
		}
		if (targetType != null) {
			m_targetType = targetType;

			// This is matched case-insensitively here, while getOpenIncidentBean matches target
			// types exactly.
			if (targetType.equalsIgnoreCase("oracle_exadata")) {
				displayCellOverview = true;
			} else {
				displayCellOverview = false;
			}
		}

		if ((m_targetName != null) && (m_targetType != null)) {
			// The drive flags are read only when the storage type configuration exists. Otherwise
			// they keep their defaults: not hard-drive-only, flash present, flash configured.
			m_exaStorageTypeConfigAvail = XaModelUtil.isExaStorageTypeConfigAvail(m_targetName, m_targetType) != XaModelUtil.ExaStorageTypeIsAvail.NOT_AVAILABLE;
			if (m_exaStorageTypeConfigAvail) {
				m_bHardDriveOnly = XaModelUtil.isHardDriveOnly(m_targetName, m_targetType);
				m_bFlashDrivePresentInPhyDisk = XaModelUtil.isFlashDrivePresentInPhyDisk(m_targetName, m_targetType);
				m_flashDrivesConfigured = XaModelUtil.isFlashDriveConfigured(m_targetName, m_targetType); 
			}
		}
		
		return DISPLAY_OVERVIEW;
    }
    
    /**
     * initialize data
     */
    public void initData() {
    	
        // The flag is set before any work, so a failure below is not retried on later getter
        // calls. Exceptions are only logged, and the fields keep their defaults.
        try {
            m_isInitDataExecuted = true;
          
            
            // if target type is storage server
            if (!ExaCommon.isNullOrEmpty(m_targetType) && m_targetType.equalsIgnoreCase("oracle_exadata")) {
                m_openIncidents = new CellOpenIncidentsBean(m_targetType, m_targetName, getConnection());
                populateCellProperties();
                populateCellHealth();
            }
            
            // if target type is storage server grid
            if (!ExaCommon.isNullOrEmpty(m_targetType) &&
            	(m_targetType.equalsIgnoreCase("oracle_exadata_grid") || m_targetType.equalsIgnoreCase("oracle_exadata_dbsys"))) {
                
            	Connection connection = getConnection();
                m_allCellMembers = ExaCommon.getAllCellMembers(m_log, connection, m_targetType, m_targetName);
                m_allUpCellMembers = ExaCommon.getAllAvailableCellMembers(m_log, connection, m_targetType, m_targetName);
                m_openIncidents = new CellOpenIncidentsBean(m_targetType, m_targetName, getConnection());
                populateGridProperties();
                populateGridHealth();
            }

        } catch (Exception e) {
            m_log.severe(e.getMessage());
        }
    }

    /**
     * This method populates properties of an individual Exadata Storage Server
     */
    private void populateCellProperties() throws SQLException {

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String name = null, value = null;
        String confRelease = getBundle().getString("UNKNOWN");

        StringBuilder query = new StringBuilder("select p.property_name, p.property_value,")
                .append("mgmt_target.get_tgt_avail_current_status(t.target_guid) as current_status, ")
                .append("NVL(c.release_version, 'Unknown') as release_version ")
                .append("from mgmt_target_properties p, mgmt_targets t, cm$em_exadata_cell c ")
                .append("where p.target_guid=t.target_guid and t.target_type='oracle_exadata' ")
                .append(" and t.target_name = c.cm_target_name(+) ")
                .append(" and t.target_name=?");

        try {
        	// fetch the IORM status
            m_iormStatus = fetchIormStatusCell();
            connection = getConnection();
            ps = connection.prepareStatement(query.toString());
            ps.setString(1, m_targetName);
            rs = ps.executeQuery();
            while (rs.next()) {
                name = rs.getString("property_name");
                value = rs.getString("property_value");
                // The status comes from the target itself, so every row holds the same value; the
                // last row read decides it. It stays null when the query returns no rows.
                m_targetStatus = rs.getString("current_status");
                if ((value != null) && (name != null) && name.equals("releaseVersion")) {

                    m_targetVersion = value;

                } else if ((value != null) && (name != null) && name.equals("CellName")) {

                    m_cellName = value;
                }
                // The join is an outer join, so every property row carries the same
                // release_version; the value from the last row wins. When the query returns no
                // rows, confRelease keeps the localized "UNKNOWN" text.
                confRelease = rs.getString("release_version");
            }
            // if targetVersion is empty or 11.2 or older, use the configuration release version
            if (m_targetVersion == null || "".equals(m_targetVersion) || m_targetVersion.compareTo("11.2") <= 0) {
                m_targetVersion = confRelease;
            }
            // This must run after m_targetVersion is settled, because the PMEM and XRMEM decisions
            // compare that version. Only the single-cell path calls it, so grid targets never set
            // the PMEM or XRMEM flags.
            initXrmemData();  
        } catch (SQLException ex) {
            m_log.severe(ex.getMessage());
            return;
        } finally {
            JDBCUtil.close(ps, rs);
        }
    }


    /**
     * Get the resource bundle
     * @return
     */
    private ResourceBundle getBundle() {
        Locale locale = NLSUtil.getClientLocale();
        return ResourceBundle.getBundle(DbExadataModelMsg.class.getName(), locale);
    }
 
    
    /**
     * Fetch IORM status of the target
     * @return IORM status
     */    
    public String fetchIormStatusCell()
    {
        HashMap<String, String> iormStatusMap = IormPerfUtil.fetchIormStatus(getConnection(), getTargetName(), getTargetType());
        
	final ResourceBundle rsb = getBundle();
	// A map that is null or empty yields "NA". A non-empty map that lacks this target's name would
	// make the call below throw.
	if ( null != iormStatusMap && !iormStatusMap.isEmpty() ) {
       		String iormStatus = iormStatusMap.get(getTargetName());   
     
                if(iormStatus.equalsIgnoreCase("active")){
            		return rsb.getString("ENABLED");
        	} else {
        		return rsb.getString("DISABLED");
        	}
              	
        } else {   
            	return rsb.getString("NA");
	}
    }
        
    /**
     * This method collects data for cell health and stores in temp objects.
     * @throws SQLException
     */
    private void populateCellHealth() throws SQLException {
        
        // The status is compared as the text "1", so a null status (no rows or a failed query)
        // counts as unhealthy. Open incidents are only checked when the cell is up.
        if (!String.valueOf(1).equals(m_targetStatus)) {
            m_cellHealth = false;
            return;
        }

        // m_openIncidents is built in initData before this method runs, so it is never null here.
        if (m_openIncidents.getFoundOpenIncidents()) {
        	m_cellHealth = false;
        } else {
        	m_cellHealth = true;
        }

    }
 
    /**
     * This method fetches properties of Exadata Storage Cell Grid
     */
    private void populateGridProperties() throws SQLException {
    	
        //select member name and status
        if (m_memberData == null) {
            m_memberData = new HashMap<String, Integer>();
        }

        //select cell versions
        if (m_memberVersion == null) {
            m_memberVersion = new HashMap<String, String>();
        }

        Connection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

	StringBuilder query = new StringBuilder("SELECT m.member_target_name, ")
			.append("mgmt_target.get_tgt_avail_current_status(m.aggregate_target_guid) as current_status, ")
			.append("mgmt_target.get_tgt_avail_current_status(m.member_target_guid) as member_status, ")
			.append(" p.property_name, p.property_value, ")
			.append("NVL(c.release_version, 'Unknown') as release_version ")
			.append("FROM mgmt$target_members m, ")
			.append("mgmt_target_properties p, ")
			.append("cm$em_exadata_cell c ")
			.append("WHERE m.aggregate_target_name = ? AND ")
			.append("m.aggregate_target_type = ? AND ")
			.append(" p.target_guid=m.member_target_guid AND ")
			.append("m.member_target_type='oracle_exadata' ")
			.append(" AND m.member_target_name = c.cm_target_name(+) ");

        try {
        	m_iormStatus = fetchIormStatusGrid();
            connection = getConnection();
            ps = connection.prepareStatement(query.toString());
            ps.setString(1, m_targetName);
            ps.setString(2, m_targetType);
            rs = ps.executeQuery();

            HashMap<String, String> confRelaseMap = new HashMap<String, String>();
            while (rs.next()) {
                String mem = rs.getString("member_target_name");
	        // This reads the availability of the aggregate target, so every row holds the same
	        // value.
	        m_targetStatus = rs.getString("current_status");
                int memStatus = rs.getInt("member_status");
                // Member status is written once per property row, so duplicate rows for the same
                // member only overwrite the entry. getMemberCount therefore counts distinct
                // members. getInt turns a null status into 0.
                m_memberData.put(mem, new Integer(memStatus));
                
                String pName = rs.getString("property_name");
                String pValue = rs.getString("property_value");
                if (!TextUtil.isNullOrEmpty(pName) && !TextUtil.isNullOrEmpty(pValue) && pName.equals("releaseVersion")) {
                    m_memberVersion.put(mem, pValue);
                }
                // A member is put in this map once per property row, and later rows overwrite
                // earlier ones. This keeps one release value per member for the fallback loop
                // below.
                confRelaseMap.put(mem, rs.getString("release_version"));
            }
            
            String confRelease = null;
            String unknownRsc = getBundle().getString("UNKNOWN");
            Iterator<String> iter = confRelaseMap.keySet().iterator();
            while (iter.hasNext()) {
            	String tgtName = iter.next();
                confRelease = confRelaseMap.get(tgtName);
                if (TextUtil.isNullOrEmpty(confRelease)) {
                    confRelease = unknownRsc;
                }
                // The first check is always true, because an empty value was replaced by
                // unknownRsc just above. A member keeps its property version only if that version
                // is non-empty and sorts after "11.2" in string order.
                if (!TextUtil.isNullOrEmpty(confRelease) && 
                    (TextUtil.isNullOrEmpty(m_memberVersion.get(tgtName)) || m_memberVersion.get(tgtName).compareTo("11.2") <= 0)) {
                    m_memberVersion.put(tgtName, confRelease);
                }
            }

            // This takes the first version it sees and stops at the first one that differs. It
            // then sets "Non-Uniform", fills the popup list with every member and returns. HashMap
            // order is not fixed, so with uniform versions the value is simply the shared one.
            // Example: with {a=19.1, b=19.1, c=20.1} the list holds all three.
            for (final String version : m_memberVersion.values()) {
                if (m_targetVersion == null) {
                    m_targetVersion = version;
                } else if (!m_targetVersion.equals(version)) {
                    m_targetVersion = "Non-Uniform";
                    m_launchTargetVersionPopup = true;
                    for (Map.Entry<String, String> trgVers : m_memberVersion.entrySet()) {
                        if (m_targetVersionList == null) {
                            m_targetVersionList = new ArrayList<TargetVersion>();
                        }
                        m_targetVersionList.add(new TargetVersion(trgVers.getKey(), trgVers.getValue()));
                    }
                    return;
                }
            }

        } catch (SQLException ex) {
            m_log.severe(ex.getMessage());
            return;
        } finally {
            JDBCUtil.close(ps, rs);
        }

    }

    /**
     * This method fetches health of Exadata Storage Cell Grid
     */
    private void populateGridHealth() throws SQLException {
        if (null == m_memberData) {
        	m_log.warning("cannot get memberDatat!");
            return;
        }

        if (null == m_memberHealth) {
        	m_memberHealth = new HashMap<String, Integer>();
        }

        // Any member whose status is not 1 counts as unhealthy, including a 0 that came from a
        // null status.
        Set<String> allTargets = m_memberData.keySet();
        for (String target : allTargets) {
            Integer status = m_memberData.get(target);
            if( null != status && status.intValue() == 1){
                // healthy members are not recorded
            } else {
            	m_memberHealth.put(target, new Integer(0));
            }
        }

        ArrayList<String> cellWithIncidents = m_openIncidents.getCellListWithIncidents();// get the list from all open cell incidents
        // Cells with incidents are added only when the grid query reported them as members.
        // getHealthBadCount therefore never exceeds getMemberCount, and getHealthOKCount stays
        // non-negative. Example: with 3 members, 1 of them down, and 3 other cells with incidents,
        // the result is 3 - 1 = 2.
        for (String cellName : cellWithIncidents) {
            if (m_memberData.containsKey(cellName) && !m_memberHealth.containsKey(cellName)) {
            	m_memberHealth.put(cellName, new Integer(0));
            	m_log.info("found new cell member from incident: " + cellName);
            }
        }
        
        // The grid is healthy only when no member is down or has an open incident.
        if (m_memberHealth.size() > 0) {
        	m_cellHealth = false;
        } else {
        	m_cellHealth = true;
        }
    }

    /**
     * Get healthy status of the member
     * @return count of healthy members
     */
    public Integer getHealthOKCount() {
        // Unboxing is safe here because getHealthBadCount returns 0 instead of null.
        return getMemberCount() - getHealthBadCount().intValue();
    }

    /**
     * Get unhealthy status for members
     * @return count of unhealthy members
     */
    public Integer getHealthBadCount() {
        if (m_memberHealth == null) {
            return 0;
        }

        return m_memberHealth.size();
    }

    /**
     * Get total member count
     * @return total member count 
     */
    public int getMemberCount() {
        if (m_memberData == null) {
            return 0;
        }

        return m_memberData.size();
    }
    
    /**
     * Fetch IORM status of the target
     * @return IORM status
     */    
    public String fetchIormStatusGrid() {
 
	int enable = 0;
	int disable = 0;
	int notAvail = 0;
		
	final ResourceBundle rsb = getBundle();
	List<String> targets = ExaCommon.convertCellListStringtoArrayList(getAllCellMembers());
	HashMap<String, String> iormStatusMap = IormPerfUtil.fetchIormStatus(getConnection(), getTargetName(), getTargetType());
		
	for (String targetName:targets) {
	    // iormStatusMap is dereferenced without a null check, unlike in fetchIormStatusCell.
	    if (iormStatusMap.get(targetName) != null) {
       		String iormStatus = iormStatusMap.get(targetName);   
     
            	if(iormStatus.equalsIgnoreCase("active")){
            		enable++;
        	} else {
        		disable++;
        	}
              	
            } else {   
            	notAvail++;
	    }
	}
    
        // A single status word is returned only when every member falls into one class. A mix
        // gives a summary such as 2 enabled, 1 disabled, 0 not available. With no members, all
        // three counts are 0, so the mixed summary "0 - …" is returned.
        if ( (enable!=0) && (disable==0) && (notAvail==0) ){
            return rsb.getString("ENABLED");
        } else if ( (enable==0) && (disable!=0) && (notAvail==0) ) {
            return rsb.getString("DISABLED");
        } else if ( (enable==0) && (disable==0) && (notAvail!=0) ) {
            return rsb.getString("NA");
        } else {
	    return enable+" - "+ rsb.getString("ENABLED") +", "+ disable+" - "+ rsb.getString("DISABLED") +", "+ notAvail+" - "+ rsb.getString("NA");
	}
    }   
        
    /**
     * Get cell members assigned to target
     * @return Cell members as comma separated string
     */
    private String getAllCellMembers() {
        // Reuses the member list that initData already loaded for grids. The lookup runs again
        // only while the list is still empty.
        if (ExaCommon.isNullOrEmpty(m_allCellMembers)) {
            Connection connection = getConnection();
            m_allCellMembers = ExaCommon.getAllCellMembers(m_log, connection, m_targetType, m_targetName);
        }

        return m_allCellMembers;
    }
    
    /********************************************************************
     * ============= Instance variable getters
     *******************************************************************/
       
    /**
     * Get status of the target
     * @return target status
     */
    public String getTargetStatus() {
        if (!m_isInitDataExecuted) {
            initData();
        }
        return m_targetStatus;
    }



    /**
     * Get cell health
     * @return cell health
     */
    public boolean getCellHealth() {
        if (!m_isInitDataExecuted) {
            initData();
        }
        return m_cellHealth;
    }

    /**
     * Get IORM status
     * @return IORM status
     */
    public String getIormStatus() {
        if (!m_isInitDataExecuted) {
            initData();
        }
        return m_iormStatus;
    }

    /**
     * Get target version
     * @return target version
     */
    public String getTargetVersion() {
        if (!m_isInitDataExecuted) {
            initData();
        }
        return m_targetVersion;
    }

    /**
     * Check to display Storage Server Overview page
     * @return true/false
     */
    public boolean isDisplayCellOverview(){
        return displayCellOverview;
    }

    /**
     * Get count for provided state
     * @param istatus
     * @return state count
     */
    public int getCountForStatus(int istatus){
	// The counts are built once, on the first call after member data exists, and cached
	// afterwards. A status missing from the map yields 0. The first loop seeds each distinct
	// status at 0 so that the second loop can increment it.
	if (m_statusCount == null && m_memberData != null) {
		m_statusCount = new HashMap<Integer, Integer>();
		// precondition: in cell rack grid mode 
		for (Integer status: m_memberData.values()) {
			m_statusCount.put(status, 0);
		}
		for(String target : m_memberData.keySet()) {
			Integer status = new Integer(m_memberData.get(target).toString());
			int count = new Integer(m_statusCount.get(status).toString());
			count++;
			m_statusCount.put(status, count);
        	}
	} 

        int count = 0;
	if (m_statusCount != null && m_statusCount.get(istatus) != null) {
		count = m_statusCount.get(istatus).intValue();
	}		
		
       	return count;
    } 

    
    /**
     * Get count for Status 'Down'
     * @return downstat Count
     */
    public Integer getDownCount(){
        // Status codes as used by these getters: 0 down, 1 up, 2 error, 3 agent down, 4
        // unreachable, 5 blackout, 6 unknown.
        return getCountForStatus(0);
    }

    /**
     * Get count for Status 'UP'
     * 
     * @return upstatusCount
     */
    public Integer getUpCount(){
	  return getCountForStatus(1);
    }

    /**
     * Get count for Status 'Error'
     * 
     * @return errorstatusCount
     */
    public Integer getErrorCount(){
    	return getCountForStatus(2);
    }

    /**
     * Get count for Status 'Unreachable'
     * 
     * @return unreachstatCount
     */
    public Integer getUnreachCount(){
    	return getCountForStatus(4);
    }

    /**
     * Get count for Status 'Blackout'
     * 
     * @return blckstatCount
     */
    public Integer getBlackoutCount(){
    	return getCountForStatus(5);
    }

    /**
     * Get count for Status 'Agent Down'
     * 
     * @return agntdownstatCount
     */
    public Integer getAgentDownCount(){
    	return getCountForStatus(3);
    }


    /**
     * Get count for Status 'Unknown'
     * 
     * @return unknownstatCount
     */
    public Integer getUnknownCount(){
    	return getCountForStatus(6);
    }
    
    @Override
    public String getTargetName() {
        return m_targetName;
    }
    
    @Override
    public String getTargetType() {
        return m_targetType;
    }
    
    /**
     * Get Open Incident bean
     * 
     * @return CellOpenIncidentsBean
     */
    public CellOpenIncidentsBean getOpenIncidentBean () {
    	// The bean is built lazily only for the three supported target types, so for any other
    	// type this returns null.
    	if (m_openIncidents == null && ("oracle_exadata".equals(m_targetType) || 
    	                                "oracle_exadata_grid".equals(m_targetType) || 
    	                                "oracle_exadata_dbsys".equals(m_targetType) 
    	                               )) {
            ExaCommon.traceFinest(m_log, "inside getOpenIncidentBean", m_targetName, m_targetType);
            getConnection();
            m_openIncidents = new CellOpenIncidentsBean(m_targetType, m_targetName, getConnection());
        }
        return m_openIncidents;
    }
    
    /**
     * Set the pop-up to display Non-uniform versions details
     * 
     */
    public void setLaunchTargetVersionPopup(boolean launchTargetVersionPopup) {
        this.m_launchTargetVersionPopup = launchTargetVersionPopup;
    }

    /**
     * Get the pop-up details for Non-Uniform Versions
     */
    public boolean isLaunchTargetVersionPopup() {
        return m_launchTargetVersionPopup;
    }
    
    /**
     * Get Target versions List
     */
    public ArrayList<TargetVersion> getTargetVersionList () {
        return m_targetVersionList;
    }
    
    /**
     * Inner class to hold the target details <target name, version>
     */
    public class TargetVersion {
        String m_tname;
        String m_tversion;

        public void setTname(String m_tname) {
            this.m_tname = m_tname;
        }

        public String getTname() {
            return m_tname;
        }


        public TargetVersion (String tname, String tversion) {
            this.m_tname = tname;
            this.m_tversion = tversion;
        }
        
        public void setTversion(String m_tversion) {
            this.m_tversion = m_tversion;
        }
        
        public String getTversion() {
            return m_tversion;
        }
    }
    
    /**
     * Is Hard Drive Only
     * @return bHardDriveOnly
     */
    public boolean isHardDriveOnly() {
    	return m_bHardDriveOnly;
    }

    /**
     * Is Flash Drive Present In Physical Disk
     * @return bFlashDrivePresentInPhyDisk
     */
    public boolean isFlashDrivePresentInPhyDisk() {
    	return m_bFlashDrivePresentInPhyDisk;
    }
    
    /**
     * Get flash drive configuration status
     * @return flashDrivesConfigured
     */
    public boolean isFlashDrivesConfigured () {
    	return m_flashDrivesConfigured;
    }

    /**
     * Is Pmem Drive Present In Physical Disk
     * @return bPmemDrivePresentInPhyDisk
     */
    public boolean isPmemDrivePresentInPhyDisk() {
    	return m_bPmemDrivePresentInPhyDisk;
    }
    
    /**
     * Get pmem drive configuration status
     * @return pmemDrivesConfigured
     */
    public boolean isPmemDrivesConfigured () {
    	return m_pmemDrivesConfigured;
    }    
    
    public void setExaStorageTypeConfigAvail(boolean m_exaStorageTypeConfigAvail) {
        this.m_exaStorageTypeConfigAvail = m_exaStorageTypeConfigAvail;
    }
    
    public boolean isExaStorageTypeConfigAvail() {
    	 return m_exaStorageTypeConfigAvail;
    }
    
    /**
	 * Get XRMEM Cache Total
	 * @return xrmemCacheTotal
	 */
    public String getXrmemCacheTotal() {
		if (!m_isInitDataExecuted) {
			initData();
		}
		return m_xrmemCacheTotal;
	}

    /**
	 * Get PMEM Cache Total
	 * @return pmemCacheTotal
	 */
	public String getPmemCacheTotal() 
	{
		if (!m_isInitDataExecuted) {
			initData();
		}
		return m_pmemCacheTotal;
	}
	
	/**
	 * Set XRMEM Cache Total
	 * @param xrmemCacheTotal
	 */
	public void setXrmemCacheTotal(String xrmemCacheTotal) {
		m_xrmemCacheTotal = xrmemCacheTotal;
	}

	/**
	 * Set PMEM Cache Total
	 * @param pmemCacheTotal
	 */
	public void setPmemCacheTotal(String pmemCacheTotal) 
	{
		m_pmemCacheTotal = pmemCacheTotal;
	}

	public boolean isDisplayXrmemLabel() {
		if (!m_isInitDataExecuted) {
			initData();
		}
		return m_displayXrmemLabel;		
	}

	public boolean isDisplayPmemLabel() {
		if (!m_isInitDataExecuted) {
			initData();
		}
		return m_displayPmemLabel;
	}

	public boolean isDisplayPmem() {
		return m_displayPmem;
	}
    
	private void initXrmemData() {
		final String xrmemSupportedVer = "23.1.0.0.0";
		// Versions are compared as strings. A version at or above "23.1.0.0.0" selects XRMEM and
		// skips the PMEM flag, yet the PMEM block below still runs because it checks either flag.
		// "21.1" up to but not including "23.1.0.0.0" selects PMEM. Single-digit majors such as
		// "9.x" sort higher as strings and land in the XRMEM branch.
		if ((m_targetVersion != null) && (!"".equals(m_targetVersion))  && 
			(m_targetVersion.compareTo(xrmemSupportedVer) >= 0)) {
			m_displayXrmem = true;			
		} else if ((m_targetVersion != null) && (!"".equals(m_targetVersion))) {
			final String pmemSupportedVer = "21.1";
			if (m_targetVersion.compareTo(pmemSupportedVer) >= 0) {
				m_displayPmem = true;			
			}
		}
		
		boolean isRoceEnv = XaModelUtil.isRoceEnv(m_targetName, m_targetType);
	    
		if ((m_displayPmem || m_displayXrmem) && isRoceEnv) {				
			m_bPmemDrivePresentInPhyDisk = XaModelUtil.isPmemDrivePresentInPhyDisk(m_targetName, m_targetType);
			if (m_bPmemDrivePresentInPhyDisk) {
				m_pmemDrivesConfigured = XaModelUtil.isPmemDriveConfigured(m_targetName, m_targetType);
			}
			// If no PMEM drive is present, m_pmemDrivesConfigured keeps its false default and no
			// PMEM total is fetched.
			if (m_pmemDrivesConfigured) {
				m_displayPmemLabel = true;
				m_pmemCacheTotal = XaModelUtil.fetchPmemCacheTotal(m_targetName, m_targetType);
			} 
		} 	
		
		if (m_displayXrmem && isRoceEnv) {
			m_xrmemCacheTotal = XaModelUtil.fetchXrmemCacheTotal(m_targetName, m_targetType);
			// A null total also enables the label, because only the empty string is excluded.
			if (!"".equals(m_xrmemCacheTotal)) {
				m_displayXrmemLabel = true;
			}
		}
	}
}
