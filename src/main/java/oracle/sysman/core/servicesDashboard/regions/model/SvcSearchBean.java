/*
 * Backs a service search page that holds the offered and selected target types, a name pattern,
 * and a result list of services, each a map with "name" and "guid" keys. initSvcTgtTypes loads the
 * service-capable types from the repository, and getServicesTypesForSearch orders them with four
 * fixed service types first. searchServices queries targets whose type is among the selected types
 * and whose name matches a LIKE pattern. GUIDs set through setSelectedTargetGuiIds are resolved by
 * getServicesList into the same kind of maps and merged into svcSet. Each query takes a connection
 * from the execution context and closes it in finally.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SvcSearchBean 
{

	/**
	 * Every service-capable type loaded by initSvcTgtTypes; getServicesTypesForSearch reads from
	 * this.
	 */
	private String[] m_tgtTypes  = null;
	/**
	 * Types the user picked; searchServices binds these as the type filter.
	 */
	private String[] m_selTgtTypes = null;
	private String[] srchTypes =  null;
	private String m_searchTargetName = null;
	private String m_query = null;
	private String m_timeRange = null;
	private static Logger m_log = Logger.getLogger(SvcSearchBean.class);
	/**
	 * Reassigned by getServicesTypesForSearch to the same list object that method returns.
	 */
	List<Map> searTgtTypes = null;
	List<Map> m_svcList =  null;
	List<Map> m_selSvcList = null;
	private List<String> selectedTargetGuiIds = null;
	/**
	 * Accumulated result rows. Because it is a HashSet of HashMaps, two rows with equal name and
	 * guid collapse into one entry.
	 */
	Set<Map> svcSet;
	Set<Map> selSvcSet;
	
	public SvcSearchBean(){
		
	}
	
	public void setSelectedTargetTypes(String[] tgtTypes)
	{

		if(tgtTypes == null){
			m_selTgtTypes = null;
		}
		m_selTgtTypes = tgtTypes;
	}
	
	public String[] getSelectedTargetTypes(){
		return m_selTgtTypes;
	}
	
	public void setTargetTypes(String[] tgtTypes)
	{
		m_tgtTypes = tgtTypes;		
	}
	
	public String[] getTargetTypes()
	{
		return m_tgtTypes;
	}
	
	/**
	 * Blank input is stored as null, so "   " becomes null and searchServices then matches every
	 * name with "%". Non-blank input is stored untrimmed.
	 */
	public void setSearchTargetName(String m_searchTargetName) {
		
		
		if(m_searchTargetName != null) 
		{
			if (m_searchTargetName.trim().length() == 0){
				this.m_searchTargetName = null;
			}
			else
			{
				this.m_searchTargetName = m_searchTargetName;
			}
		}else
		{
			this.m_searchTargetName = null;
		}

	}

	public String getSearchTargetName() {
		return m_searchTargetName;
	}

	public void setSearchQuery(String query) {
		m_query = query;
	}

	public String getSearchQuery() {
		return m_query;
	}
	
	/**
	 * Fills m_tgtTypes from the repository, and the SQLException is passed on to the caller.
	 */
	public void initSvcTgtTypes() throws SQLException{
		try
		{
			Connection m_connection=EMExecutionContext.getExecutionContext().getConnection();
			List<String> tgtTypes = getTargetTypes(m_connection);
			String searchTgtTypes[]=(String[])tgtTypes.toArray(new String[0]);
	
			setTargetTypes(searchTgtTypes);
		}catch (SQLException e) {
			throw e;
		}
	}
	
	/**
	 * Returns distinct target types that have at least one target, joined through Mgmt_Targets,
	 * and whose property row is is_service or whose type is composite. That row must also carry
	 * the value '1'. This method closes the connection it is given, so the caller must not reuse
	 * it.
	 */
	public static List<String> getTargetTypes(Connection conn) throws SQLException
	{
		OraclePreparedStatement ops = null;
		String targetType = null;
		ResultSet resultSet = null;
		List<String> typeList = new ArrayList<String>();
		try
		{
			 String  query = 
			 " Select distinct MTP.Target_Type From Mgmt_Type_Properties Mtp" +
			 "       Join Mgmt_Targets Mt On (Mt.Target_Type = Mtp.Target_Type) " +
			 "        Where (Mtp.property_Name = 'is_service' OR MTP.TARGET_TYPE = 'composite') " +
			 "        AND MTP.PROPERTY_VALUE = '1' ";

			ops = (OraclePreparedStatement) conn.prepareStatement(query);
			ops.execute();
			resultSet = ops.getResultSet();
			while(resultSet.next()) 
			{	
				targetType = resultSet.getString(1);
				typeList.add(targetType);
			}
		}catch (SQLException e) 
		{
			m_log.severe("Exception occured while getting service target types" + e.getMessage());
			throw e;
		}finally{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(conn, ops);
		}
		return typeList;
	}
	public List getSelectedServicesList() {
		return selectedTargetGuiIds;
	}

	/**
	 * Returns a map from GUID to name covering two groups: selected GUIDs whose type is a service,
	 * and service targets linked to selected composite targets through the internal_contains
	 * association. An SQLException is only logged, and the rows read before the failure are still
	 * returned.
	 */
	public Map<String, String> getAllServicesList() {		
		
		Connection connection = null;
		OraclePreparedStatement ops = null;
		Map<String, String> servicesMap = new HashMap<String, String>();
		String svcName = null;
		String targetGuiId = null;
		ResultSet resultSet = null;
		try{

			connection = EMExecutionContext.getExecutionContext().getConnection();
			String query="SELECT Mt.TARGET_NAME, Mt.TARGET_GUID \n" +
					"  FROM MGMT_TARGETS Mt " +
					"   Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) " +
					"    WHERE Mt.TARGET_GUID IN (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) " +
					"  and Mtp.property_Name =  ? " +
					"   AND MTP.PROPERTY_VALUE = '1' " +
					"  union " +
					"  Select  Mt.Target_name, Mt.Target_Guid From Mgmt_Targets Mt " +
					" Join Gc_Assoc_Instances Gai On (Gai.Dest_Me_Guid = Mt.Target_Guid) " +
					" Join Mgmt_Targets Mt_Comp On (Gai.Source_Me_Guid = Mt_Comp.Target_Guid ) " +
					"   Join Mgmt_Type_Properties Mtp on (Mt.Target_Type = Mtp.Target_Type) " +
					"   where Mt_Comp.Target_Guid in  (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) ) " +
					"  and Mt_Comp.Target_Type = ? " +
					"   and Gai.Assoc_Type = ? " +
					"   and Mtp.property_Name = ? " +
					"    AND MTP.PROPERTY_VALUE = '1' ";        
			ops = (OraclePreparedStatement)connection.prepareStatement(query);


			ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", connection);
			// The same ARRAY, built from selectedTargetGuiIds, fills both IN lists at bind
			// positions 1 and 3, so selectedTargetGuiIds must be set before this runs.
			ARRAY array = new ARRAY(arrayDescriptor, connection, selectedTargetGuiIds.toArray());

			ops.setArray(1, array);
			ops.setString(2, "is_service");
			ops.setARRAY(3, array);
			ops.setString(4, "composite");
			ops.setString(5, "internal_contains");
			ops.setString(6, "is_service");
			ops.execute();
			resultSet = ops.getResultSet();
			while(resultSet.next()) 
			{				
				// The map is keyed by GUID, so two targets with the same name but different GUIDs
				// both appear.
				servicesMap.put(resultSet.getString(2), resultSet.getString(1));
			}


		}catch (SQLException e) 
		{
			m_log.severe("Exception occured while getting service target names" + e.getMessage());

		}finally
		{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(connection, ops);
		}


		return servicesMap;
	}
	
	/**
	 * When GUIDs are selected, each call resolves them again and merges the results into svcSet
	 * before returning the list.
	 */
	public List<Map> getServicesList() throws SQLException {
		if(selectedTargetGuiIds !=null){
			addToSvcList();
		}
		return m_svcList;
	}

	/**
	 * Example: if svcSet holds {a, b} and the selected GUIDs resolve to {b, c}, svcSet becomes {a,
	 * b, c}. The list order follows HashSet iteration, so it is not stable.
	 */
	public void addToSvcList() 
			throws SQLException {
		selSvcSet = getServicesFromGuids( selectedTargetGuiIds); 
		if(svcSet!=null){
			svcSet.addAll(selSvcSet);
		}
		else
		{
			// The first merge adopts the new set itself, so later merges add into that same
			// object.
			svcSet = selSvcSet;
		}
		List<Map> svcList = new ArrayList<Map> (svcSet);
		m_svcList =  svcList;
	}
	
	/**
	 * Resolves any target in the GUID list, with no service-type filter, into name/guid maps.
	 */
	public Set<Map> getServicesFromGuids(List selTgtGuids) 
			throws SQLException {
		
		
		Connection m_connection = null;
		OraclePreparedStatement ops = null;
		Map<String,String> rowMap=new HashMap();
		String svcName = null;
		String targetGuiId = null;
		ResultSet resultSet = null;
		Set<Map> serviceList = new HashSet<Map>();

		try
		{
			m_connection=EMExecutionContext.getExecutionContext().getConnection();
			
                 String query="SELECT Mt.TARGET_NAME, Mt.TARGET_GUID FROM MGMT_TARGETS Mt " +
                	"WHERE Mt.TARGET_GUID IN (SELECT * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) )";       
			ops = (OraclePreparedStatement)m_connection.prepareStatement(query);	
			
			ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", m_connection);
			ARRAY array = new ARRAY(arrayDescriptor, m_connection, selTgtGuids.toArray());

			ops.setArray(1, array);
			ops.execute();
			resultSet = ops.getResultSet();

			while(resultSet.next()) {

				
				rowMap = new HashMap<String,String>();
				
				svcName = resultSet.getString(1);
				targetGuiId = resultSet.getString(2);
				
				rowMap.put("name", svcName);
				rowMap.put("guid", targetGuiId);
				serviceList.add(rowMap);
			}

		}catch (SQLException e) {
			m_log.severe("Exception occured while getting service target names" + e.getMessage());
			throw e;
		}finally{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(m_connection, ops);
		}
			return serviceList;

	}

	/**
	 * The name is bound to LIKE exactly as given, with no wildcards added. For example, "web"
	 * matches only a target named "web", while "web%" matches names that start with it.
	 */
	public Set<Map> getServicesList(String[] tgtTypes, String tgtName) 
			throws SQLException {
		
		
		Connection m_connection = null;
		OraclePreparedStatement ops = null;
		Map<String,String> rowMap=new HashMap();
		String svcName = null;
		String targetGuiId = null;
		ResultSet resultSet = null;
		Set<Map> serviceList = new HashSet<Map>();

		try
		{
			m_connection=EMExecutionContext.getExecutionContext().getConnection();
			
                 String query="SELECT TARGET_NAME, TARGET_GUID FROM MGMT_TARGETS " +
                	"WHERE TARGET_TYPE IN (SELECT * FROM TABLE( CAST( ? AS SMP_EMD_STRING_ARRAY))) AND " +
                	"TARGET_NAME LIKE ?";        
			ops = (OraclePreparedStatement)m_connection.prepareStatement(query);	
			
			ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", m_connection);
			ARRAY array = new ARRAY(arrayDescriptor, m_connection, tgtTypes);

			ops.setArray(1, array);
			ops.setString(2, tgtName);
			ops.execute();
			resultSet = ops.getResultSet();

			while(resultSet.next()) {

				
				rowMap = new HashMap<String,String>();
				
				svcName = resultSet.getString(1);
				targetGuiId = resultSet.getString(2);
				
				rowMap.put("name", svcName);
				rowMap.put("guid", targetGuiId);
				serviceList.add(rowMap);
			}

		}catch (SQLException e) {
			m_log.severe("Exception occured while getting service target names" + e.getMessage());
			throw e;
		}finally{
			JDBCUtil.close(resultSet);
			JDBCUtil.close(m_connection, ops);
		}
			return serviceList;

	}

	public void setServicesList(List<Map> svcList) {
		m_svcList =  svcList;
	}
	
	/**
	 * Builds one list with generic_service, aggregate_service, formsapp and website first, then
	 * lets getTargetTypesForSearch append the other types. For example, [website, composite,
	 * generic_service] becomes [website, generic_service, composite].
	 */
	public List<Map> getServicesTypesForSearch(){
		List<Map> serviceTypes = new ArrayList<Map>();
		searTgtTypes = new ArrayList<Map>();
		Map m = new HashMap();
		String[] tgts = getTargetTypes();
		if(tgts!=null)
		{
			for(int i=0;i<tgts.length;i++){
				String s= tgts[i];
				if((s.equals("generic_service")) || (s.equals("aggregate_service") ) || (s.equals("formsapp")) || (s.equals("website"))){
					m = new HashMap();
					String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(s);
					m.put("typeDisplayName", nlsType);
					m.put("targetType", s);
					serviceTypes.add(m);
				}
			}
		}
		searTgtTypes=getTargetTypesForSearch(serviceTypes);
		return serviceTypes;
	}
	

	/**
	 * Appends the non-service types to the list passed in and returns that same list, so the
	 * caller's list is changed in place.
	 */
	public List<Map> getTargetTypesForSearch(List<Map> serviceTypes){
		Map m = new HashMap();		
		String[] tgts = getTargetTypes();
		if(tgts!=null)
		{
			for(int i=0;i<tgts.length;i++){
				String s= tgts[i];
				if((!s.equals("generic_service")) && (!s.equals("aggregate_service") ) && (!s.equals("formsapp")) && (!s.equals("website"))){
					m = new HashMap();
					String nlsType = TargetMetricUtil.getLocalizedTargetTypeLabel(s);
					m.put("typeDisplayName", nlsType);
					m.put("targetType", s);
					serviceTypes.add(m);
				}
			}
		}
		return serviceTypes;
	}
	
	/**
	 * Unlike addToSvcList, this replaces svcSet instead of merging into it, so entries added
	 * earlier from selected GUIDs are dropped.
	 */
	public void searchServices() throws SQLException{
		String[] searchTargetTypes = null;
		String searchSvcName = null;		
		searchTargetTypes = getSelectedTargetTypes();
		searchSvcName = getSearchTargetName();
		if(searchSvcName==null){
			searchSvcName = "%";
		}
		try {
			svcSet = getServicesList(searchTargetTypes,searchSvcName);
			List<Map> svcList = new ArrayList<Map> (svcSet); 
			m_svcList =  svcList;
		
		} catch (SQLException e) {
			m_log.severe("SQLException occurred during initializing service list"+e.getMessage());
			throw e;
		}
	}
	
	public List<String> getSelectedTargetGuiIds() {
		return selectedTargetGuiIds;
	}

	/**
	 * getServicesList and getAllServicesList read this list and build an Oracle ARRAY from it.
	 */
	public void setSelectedTargetGuiIds(List<String> selectedTargetGuiIds) {
		this.selectedTargetGuiIds = selectedTargetGuiIds;
	}
	
	


}
