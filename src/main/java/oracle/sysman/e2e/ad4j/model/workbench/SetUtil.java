/*
 * Keeps named filter sets in three tables: jam_sets holds each set's name, description and owner,
 * jam_set_details links a set to one data id per data type, and jam_sql_predicates holds the name,
 * operation and value rows under each data id. Local filters (filter type DS) are stored as value
 * lists per field and read back as IN and NOT IN criteria. Global filters (data types starting
 * with GF) are stored by flattening a Criteria tree into rows and rebuilt by grouping adjacent
 * same-name rows into OR blocks. getSetFiltersQuery turns both kinds into one WHERE fragment
 * through SQLCriteriaConverter. Predicate ids inside a data id are numbered by the callers from
 * the current maximum, so the store methods take or look up the last id used.
 */
package oracle.sysman.e2e.ad4j.model.workbench;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.e2e.ad4j.model.filter.Conjunction;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.model.filter.Operator;
import oracle.sysman.e2e.ad4j.model.filter.SQLCriteriaConverter;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.JdaaSUtil;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class SetUtil 
{
    /**
     * Data type code for global filters, which getSetFiltersQuery passes to getGlobalFiltersQuery.
     */
    public static final String GLOBAL_FILTERS_METADATA_TYPE = "GF";
	private static final Logger s_log = Logger.getLogger(SetUtil.class.getName());

	
	/**
	 * Deletes predicates by id across all data ids of the set. The second bind is a
	 * JAM_NUMBER_LIST_TYPE collection unnested with TABLE(CAST(...)), so one statement handles any
	 * number of ids.
	 */
	private static final String REMOVE_FILTERS_SQL = "delete from jam_sql_predicates where data_id in" +
	" (select data_id from jam_set_details where set_id = ?) and \n  id in (select t.column_value from " +
	"TABLE(CAST(? as JAM_NUMBER_LIST_TYPE)) t)";
	
	/**
	 * Gives the highest predicate id under one data id. getMaxIdForDataType turns an empty result,
	 * or a value that does not parse, into 0.
	 */
	private static final String SET_ELEMENT_PREDICATE_MAX_ID = "select max(id) from jam_sql_predicates " +
	"where data_id = ? ";
	
	/**
	 * Lists the set's predicates in id order and skips rows named 'AND'. The id column is what
	 * removeFiltersFromSet later takes back as a filter id.
	 */
	private static final String SET_ELEMENTS_SQL = "select name, operation, value, id from jam_sql_predicates pred," +
	" jam_set_details det \nwhere det.data_id = pred.data_id and det.set_id=? and name != 'AND' order by pred.id";
	
	/**
	 * Unlike SET_ELEMENTS_SQL, keeps every predicate row of the set, grouped by data type and then
	 * in id order.
	 */
	private static final String EXPORT_METADATA_SET_SQL = "select det.data_type, pred.name, operation, value from jam_sql_predicates" +
		" pred, jam_set_details det \nwhere det.data_id = pred.data_id and det.set_id=?  order by data_type, pred.id";
	
	/*Filters DATA Types*/
	public static final String DATASET_TYPE = "DS";
	
	/**
	 * Deletes local (DS) values for one field and operation. The value list is bound as a
	 * JVMD_STR_ARRAY collection, and the cardinality hint tells the optimizer to expect about 10
	 * rows from it.
	 */
	private static final String DELETE_FILTERS_SQL = 
	"delete from JAM_SQL_PREDICATES where DATA_ID = ? and  name= ? and operation = ? and FILTER_TYPE=? \n and value "
	+" in  (select  /*+  cardinality(t 10)*/  t.column_value from TABLE(CAST(? as JVMD_STR_ARRAY)) t) ";

	/**
	 * Reads the values already stored for one field and operation; storeLocalFilters uses them to
	 * skip duplicates.
	 */
	private static final String PREDICATE_VAULES_SQL= 
	"select VALUE  from JAM_SQL_PREDICATES where DATA_ID = ? and  name = ? and                        FILTER_TYPE='DS' and operation = ?";
	
	/**
	 * Matches by the 'GF' prefix, so every global-filter data type of the set is returned.
	 */
	private static final String ALL_GLOBAL_FILTERS_TYPE_SQL = "select data_id from jam_set_details where set_id = ? and data_type like 'GF%'";
	
	/**
	 * Reads the local predicates of one data type in id order, as name, value, operation;
	 * getCriteriaFromSet indexes the rows in that order.
	 */
	private static final String PREDICATE_SQL=	" Select NAME, VALUE, operation from JAM_SQL_PREDICATES sqlp, JAM_SET_DETAILS setd\n"+
			" where setd.set_id = ? and setd.data_type= ? and setd.data_id = sqlp.data_id  and sqlp.filter_type = 'DS' \n"+
			" order by id";

	/**
	 * Sorting by name puts rows with the same name next to each other, which
	 * getGlobalFiltersCriteriaFromSet relies on. storeCriteriasToSet writes separator rows with an
	 * empty name, and Oracle stores an empty string as NULL, so those rows are left out here.
	 */
	private static final String GF_PREDICATE_SQL=" Select NAME, VALUE, OPERATION from JAM_SQL_PREDICATES sqlp where sqlp.data_id = ? \n and name is not null and operation is not null order by  name";

	public static final String GLOBAL_FILTER_TYPE = "GF";

	/**
	 * Takes seven binds in the order DATA_ID, ID, NAME, VALUE, TYPE, OPERATION, FILTER_TYPE; every
	 * caller builds its Object array in this order.
	 */
	public static final String insertToJamSqlPredicatesQ = "insert into JAM_SQL_PREDICATES(DATA_ID, ID, NAME, VALUE, TYPE, OPERATION, FILTER_TYPE) values(?,?,?,?,?,?,?)";
	/**
	 * 
	 * @param conn
	 * @param setName
	 * @param setDesc
	 * @throws Exception 
	 */
	public static void createSet(Connection conn, String setName, String setDesc) throws Exception
	{
		// The set id comes from JAM_SET_ID_SEQ inside the insert, so no id is returned. Callers
		// such as copySet look it up by name afterwards with getSetId.
		String insertIntoJam_SetQry = "insert into jam_sets (SET_ID, SET_NAME, SET_DESC, USER_NAME) " +
		"select JAM_SET_ID_SEQ.nextval, ? ,?, ? from dual";
		
		// The owner is the user logged in at the time of the call.
		DbDAL.doDBOperation(conn, null, insertIntoJam_SetQry,Arrays.asList(new Object[]{setName, setDesc, JdaaSUtil.getLoggedInUserName()}));
	}
	
	/**
	 * getAvailableSets
	 * @param conn
	 * @param filter
	 * @return
	 */
	public static List getAvailableSets(Connection conn, String filter) throws Exception
	{
		new ArrayList();
		String sql = "select set_name, set_desc from jam_sets";
		if(filter != null) {
			// The filter text is concatenated after WHERE, not bound. Its first '#' becomes "set",
			// so "#_name = 'x'" turns into "set_name = 'x'".
			sql += " where " + filter.replaceFirst("#", "set");
		}
		List<Object[]> executeQuery = DbDAL.executeQuery(conn, sql, null);
		// Each row becomes a map with the keys "name" and "description", in column order.
		List setList = commonUtil.getMapList(executeQuery, new String[]{"name", "description"} , null);
		return setList;
	}
	/**
	 * removeFiltersFromSet
	 * @param conn
	 * @param setId
	 * @param filterIdList
	 * @return
	 */
	public static boolean removeFiltersFromSet(Connection conn, Integer setId, List<String> filterIdList)
	{
		// A null or empty list counts as success and makes no database call.
		if(filterIdList == null || filterIdList.size() == 0) {
			return true;//nothing todo
		}
		
		try {

			int filterIds[] = new int[filterIdList.size()];
			for(int i = 0; i < filterIdList.size(); i++) {
				// Ids arrive as strings; a non-numeric entry throws, and the catch below turns
				// that into a false return.
				filterIds[i] = Integer.parseInt(filterIdList.get(i));
			}
			
			ArrayDescriptor ad =  ArrayDescriptor.createDescriptor("JAM_NUMBER_LIST_TYPE", conn);
			// Wraps the int array in the Oracle collection type that REMOVE_FILTERS_SQL casts.
			ARRAY array = new ARRAY(ad, conn, filterIds);
			// The delete goes through the DbDAL overload that takes "adminDb"; conn is only used
			// to build the descriptor and the array.
			DbDAL.doDBOperation("adminDb", REMOVE_FILTERS_SQL, Arrays.asList(new Object[]{setId,array}));
			return true;
		} catch(Exception e) {
		}
		// Reached when parsing, building the array or deleting throws.
		return false;
	}
	
	/**
	 * 
	 * @param conn
	 * @param elementId
	 * @return
	 */
	public static int getMaxIdForDataType(Connection conn, Integer elementId)
	{
		// Returns 0 when there are no rows or the value does not parse, so a data id without
		// predicates starts numbering at 1 in storeLocalFilters.
		List<Object[]> resultList = DbDAL.executeQuery(conn, SET_ELEMENT_PREDICATE_MAX_ID, new Object[]{elementId});
		try {
			return Integer.parseInt(String.valueOf(resultList.get(0)[0]));
		}catch(Exception e) {
			return 0;
		}
	}
	
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @return
	 */
	public static List getSetFilters(Connection conn, Integer setId)
	{
		List<Object[]> resultList = DbDAL.executeQuery(conn, SET_ELEMENTS_SQL, new Object[]{setId});
		// Each map carries name, operation, value and id.
		List set = commonUtil.getMapList(resultList, new String[]{"name", "operation", "value", "id"}, null);
		return set;
	}
	
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @return
	 */
	public static List getMetadataSetContent(Connection conn, Integer setId)
	{
		// Returns the raw rows (data_type, name, operation, value) without converting them.
		List metadataSet = DbDAL.executeQuery(conn, EXPORT_METADATA_SET_SQL, new Object[]{setId});
		return metadataSet;
	}
	
	/**
	 * 
	 * @param conn
	 * @param dataId
	 * @param dataFieldName
	 * @param sqlOperator
	 * @throws Exception
	 */
	public static void  deleteLocalFilters(Connection conn, Integer dataId, String dataFieldName, String[] values, String sqlOperator) throws Exception {
		// Binds in order the data id, field name, operator and DS, then the values turned into a
		// database string array through conn.
		DbDAL.doDBOperation(DELETE_FILTERS_SQL, Arrays.asList( new Object[]{dataId, dataFieldName, sqlOperator, SetUtil.DATASET_TYPE, 
			commonUtil.getStringArray(conn, values)}));
	}
	/**
	 * 
	 * @param conn
	 * @param dataId
	 * @param values
	 * @param dataFieldName
	 * @param sqlOperator
	 * @return
	 * @throws Exception
	 */
	public static Integer storeLocalFilters(Connection conn, Integer dataId, String[] values, String dataFieldName, String sqlOperator)
	throws Exception
	{
		String operator = null;
		// Storing a value under the EQUALS SQL string first deletes the same values stored under
		// NOT_EQUALS for this field, and the reverse, so a value does not stay in both lists.
		// Other operators delete nothing.
		if(Operator.EQUALS.getAsSQLString().equals(sqlOperator)) {
			operator = Operator.NOT_EQUALS.getAsSQLString();
		}else if(Operator.NOT_EQUALS.getAsSQLString().equals(sqlOperator)) {
			operator = Operator.EQUALS.getAsSQLString();
		}
		if(operator != null) {
			deleteLocalFilters(conn, dataId, dataFieldName, values, operator);
		}
		
		Object[] os = null;
		// Holds the values already stored for this field and operator.
		Map <String, Boolean> uniqueMap = new HashMap <String, Boolean>();
		
		List<Object[]> resultSet = DbDAL.executeQuery(conn, PREDICATE_VAULES_SQL, new Object[]{dataId, dataFieldName, sqlOperator});
		if(resultSet != null && resultSet.size() > 0) {
			for(Object[] row : resultSet) {
				uniqueMap.put((String)row[0], true);
			}
		}
		
		// New rows get consecutive ids after the current maximum; for example, a maximum of 4 and
		// two new values give ids 5 and 6, and the method returns 6.
		int maxId = getMaxIdForDataType(conn, dataId);
		for(int i = 0; i < values.length; i++) {
			// uniqueMap is filled only from the database, so a value repeated within values is
			// inserted once per occurrence.
			if(uniqueMap.get(values[i]) == null) {
				os = new Object[7];
				os[0] = dataId;
				os[1] = ++maxId;
				os[2] = dataFieldName;
				os[3] = values[i];
				// Value type S and filter type DS mark the row as a local string filter.
				os[4] = "S";
				os[5] = sqlOperator;
				os[6] = SetUtil.DATASET_TYPE;
				
				DbDAL.doDBOperation("adminDB", insertToJamSqlPredicatesQ, Arrays.asList(os));
			}
		}
		// Returns the last id used, which equals the starting maximum when nothing was inserted.
		return maxId;
	}
	
	
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param operation
	 * @return
	 * @throws Exception
	 */
	public static boolean isFiltersPresentInSet(Connection conn, Integer setId, String operation) throws Exception {
		
		
		
		// First check: any predicate under the set's data type exactly 'GF' counts as present,
		// whatever its operation.
		String GLOBAL_COUNT_SQL = "select count(*) from JAM_SQL_PREDICATES pd, jam_set_details det \nwhere det.set_id =? " +
						" and det.data_id = pd.data_id and det.DATA_TYPE='GF'";

		List<Object[]> resultSet = DbDAL.executeQuery(conn, GLOBAL_COUNT_SQL , new Object[]{setId}); 

		// Expects the count query to return one row and parses the count from its string form.
		if(resultSet != null && Integer.parseInt(String.valueOf(resultSet.get(0)[0])) > 0) {
			return true;
		}
	
		
		// Second check: counts predicates of any data type in the set that have the given
		// operation.
		String LOCAL_COUNT_SQL = "select count(*) from JAM_SQL_PREDICATES pd, jam_set_details det \nwhere det.set_id =? " +
		" and det.data_id = pd.data_id and pd.operation =?";

		resultSet = DbDAL.executeQuery(conn, LOCAL_COUNT_SQL , new Object[]{setId, operation}); 

		if(resultSet != null && Integer.parseInt(String.valueOf(resultSet.get(0)[0])) > 0) {
			return true;
		}else {
			return false;
		}

		
	}
	
	/**
	 * 
	 * @param conn
	 * @param setName
	 * @param data
	 * @param elementType
	 * @param operation
	 * @throws Exception
	 */
	public static void saveLocalFiltersToSet(Connection conn, String setName, String[] data, String elementType, String operation)
	throws Exception{
		
		// getSetId returns null for an unknown name, and unboxing null into int then throws
		// NullPointerException.
		int setId = getSetId(conn, setName);
		String getElementId = "select data_id from JAM_SET_DETAILS where DATA_TYPE = ? and set_id =  ?";
		List<Object[]> executeQuery = DbDAL.executeQuery(conn, getElementId, new Object[]{elementType, setId});
		Integer setElementTypeId = null;
		if(executeQuery != null && executeQuery.size() > 0){
			// Reuses the first existing detail row for this element type in the set.
			setElementTypeId = Integer.parseInt((String)executeQuery.get(0)[0]);	
		}
		
		if(setElementTypeId == null){
			// Otherwise draws a new data id from JAM_SET_DATA_ID_SEQ. The positional insert
			// assumes the column order set_id, data_type, data_id.
			String idQ = "SELECT JAM_SET_DATA_ID_SEQ.nextval from dual";
			List<Object[]> seq = DbDAL.executeQuery(conn, idQ, null);
			setElementTypeId = Integer.parseInt((String)seq.get(0)[0]);
			
			String insertSql = "insert into JAM_SET_DETAILS  values(?,?,?)";
			DbDAL.doDBOperation("adminDB", insertSql, Arrays.asList(new Object[]{setId, elementType, setElementTypeId}));
		}
		
		// elementType is passed as the field name, so the stored predicate name equals the data
		// type.
		storeLocalFilters(conn, setElementTypeId, data, elementType, operation);
		
	}
	
	/**
	 * 
	 * @param conn
	 * @param setName
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteSet(Connection conn, String setName) throws Exception{
		// Deletes only from jam_sets and returns true whenever no exception is thrown.
		String deleteSetQry = "delete from jam_sets where set_name = ?";
		DbDAL.doDBOperation("adminDb", deleteSetQry, new String[]{setName});
		return true;
	}
	
	/**
	 * 
	 * @param crit
	 * @return
	 */
	public static String getSetNameFromCriteria(Criteria crit){
		if(crit != null ) {
			
			// Searches depth first: a criterion on the SET field returns its first value;
			// otherwise the sub-criteria are searched in order and the first non-empty name wins.
			// Returns null when nothing matches.
			if(FieldMetadata.SET.name().equals(crit.getFieldName()) 
					&& crit.getValueList() != null && crit.getValueList().size() > 0) {
				return crit.getValueList().get(0);
			}else if(crit.getSubCriteriaList() != null && crit.getSubCriteriaList().size() > 0) {
				for(Criteria subCrit : crit.getSubCriteriaList()) {
					String setName = getSetNameFromCriteria(subCrit);
					if(setName != null && !setName.isEmpty()) {
						return setName;
					}
				}
			}
		}
		return null;	
	}

	/**
	 * Get ID for setName
	 * 
	 * @param conn
	 * @param setName
	 * @return
	 * @throws Exception
	 */
	public static Integer getSetId(Connection conn, String setName) throws Exception {
		// A null or empty name throws, while an unknown name falls through and returns null.
		if(setName != null && !setName.isEmpty()) {
			
			String sql = "select set_id from jam_sets where set_name = ?";
			List<Object[]> executeQuery = DbDAL.executeQuery(conn, sql, new Object[]{setName});
			if(executeQuery != null && executeQuery.size() > 0){
				// Casts the first column to String and then parses it.
				return Integer.valueOf((String)executeQuery.get(0)[0]);	
			}
			
		} else {
			throw new Exception("Invalid Set Name : "+setName);
		}
		return null;
	}

	/**
	 *  Returns the meta data types and set data Ids for  
	 *  the set Id, excluding the global filter types
	 *   
	 * 
	 * @param conn
	 * @param setId
	 * @return
	 * @throws Exception
	 */
	public static List<Object[]> getSetMetadataTypes(Connection conn, Integer setId) throws Exception {

		// Leaves out GF types; getSetFiltersQuery adds those separately through
		// getGlobalFiltersQuery.
		String sql = "select data_type, data_id from jam_set_details where set_id = ? and data_type not like 'GF%' order by data_type";
		List<Object[]> executeQuery = DbDAL.executeQuery(conn, sql, new Object[]{setId});
		return executeQuery;
	}
	
	
	public static List<Object[]> getSetAllMetadataTypes(Connection conn, Integer setId) throws Exception {

		// Includes the global-filter types too; copySet uses it to copy every data type.
		String sql = "select data_type, data_id from jam_set_details where set_id = ? order by data_type";
		List<Object[]> executeQuery = DbDAL.executeQuery(conn, sql, new Object[]{setId});
		
		return executeQuery;
	}

	
	
	/**
	 *  Returns the filter query for a given set  
	 * 
	 * @param conn
	 * @param setId
	 * @return
	 */
	public static String getSetFiltersQuery(Connection conn, Integer setId, 
			List bindVar, String alias, Map columnMap, int summaryLevel) {


		// A null set id returns null, while a set that yields no filter text returns an empty
		// string.
		if(setId == null)
			return null;
		
		StringBuilder sqlBuild = new StringBuilder();
		
		try {
			List<Object[]> sqlData = getSetMetadataTypes(conn, setId);
			// counter advances only for types that produced SQL. An AND separator is appended
			// after a fragment while counter is below the total number of data types.
			int counter = 1;
			for(Object[] data : sqlData){
				String data_type = (String)data[0];
				
				{
					String sql = null;
					sql = getLocalFiltersQuery(conn, setId, data_type, bindVar, alias, columnMap);
					if(sql != null && !sql.trim().isEmpty()) {
						sqlBuild.append(sql);
					
						if(counter++ < sqlData.size()) {
							sqlBuild.append(" AND ");
						}
					}
				}
			}
			
			// Global groups come back joined by OR and are then ANDed with the local part inside
			// their own parentheses.
			String globalFilters = getGlobalFiltersQuery(conn, setId, GLOBAL_FILTERS_METADATA_TYPE,	bindVar, alias, columnMap, summaryLevel);
			if(globalFilters != null && !globalFilters.isEmpty()) {
				if(sqlBuild.length() > 0) {
					sqlBuild.append(" AND ");
				}
				sqlBuild.append(" (").append(globalFilters).append(") ");
			}
			
		} catch (Exception e) {
		}
		if(sqlBuild.length() > 0) {
			// The outer parentheses let callers AND the fragment into a larger WHERE clause.
			return "( " +sqlBuild.toString() +" ) ";
		}else {
			return "";
		}
	}

	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param metadataType
	 * @param bindVar
	 * @param alias
	 * @param columnMap
	 * @param summaryLevel
	 * @return
	 */
	public static String getGlobalFiltersQuery(Connection conn, Integer setId, String metadataType,
			List bindVar, String alias, Map columnMap, int summaryLevel) {
		
		
		// Each global-filter data id of the set becomes one criteria group.
		List<Object[]> resultList = DbDAL.executeQuery(conn, ALL_GLOBAL_FILTERS_TYPE_SQL, new Object[]{setId});
		String globalFilterSQL = "";
		if(resultList != null && resultList.size() > 0) {
			for(Object row[] : resultList) {
				Criteria crit = getGlobalFiltersCriteriaFromSet(conn, Integer
						.parseInt(String.valueOf(row[0])));
				// Skips groups that are empty or render as empty SQL. crit.getAsSQLString only
				// tests for emptiness; the converter output is what gets appended.
				if (!crit.isEmpty()) {
					String sql = crit.getAsSQLString();
					
					if (!sql.isEmpty()) {
						// Creates a new converter for each group, set up with the summary level,
						// table alias and field-to-column map.
						SQLCriteriaConverter sqlCriteriaConvertor = new SQLCriteriaConverter();
						sqlCriteriaConvertor.setSummaryLevel(summaryLevel);
						sqlCriteriaConvertor.setTableAlias(alias);
						sqlCriteriaConvertor.setFieldToColumnNameMap(columnMap);
						
						// Joins groups with OR; for example, groups g1 and g2 yield "( g1) "
						// followed by " OR ( g2) ".
						if (globalFilterSQL.isEmpty())
							globalFilterSQL += "( "+ sqlCriteriaConvertor.getAsSQLString(crit, bindVar) + ") ";
						else
							globalFilterSQL += " OR ( "+sqlCriteriaConvertor.getAsSQLString(crit, bindVar) + ") ";
					}
				}
			}
		}
		return globalFilterSQL;
	}
	
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param type
	 * @param bindVar
	 * @return
	 */
	public static String getLocalFiltersQuery(Connection conn, Integer setId, 
			String type, List bindVar, String tableAlias, Map fieldToColumnNameMap) {
		SQLCriteriaConverter cv = null;
		Criteria crit = getCriteriaFromSet(conn, setId, type);
		if(crit == null) {
			return "";
		}
		
		// With no bind list, the converter is built with the short argument 8 and renders without
		// a list; otherwise the default converter renders with bindVar.
		if(bindVar == null) {
			cv = new SQLCriteriaConverter((short) 8);
		}else {
			cv = new SQLCriteriaConverter();
		}
		
		
		cv.setTableAlias(tableAlias);
		cv.setFieldToColumnNameMap(fieldToColumnNameMap);
		return (bindVar != null ? cv.getAsSQLString(crit, bindVar) : cv.getAsSQLString(crit));
	}
	

	/**
	 * Turns type "I" values into Integer and leaves the others as strings; parseInt throws on
	 * non-numeric text.
	 */
	private static Object addObject(String value, String type) {
		if("I".equals(type)) {
			return Integer.parseInt(value);
		}else {
			return value;
		}
	}
	
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param type
	 * @return
	 */
	public static Criteria getCriteriaFromSet(Connection conn, Integer setId, String type) {
		Criteria setCriteriaIn = null;
		Criteria setCriteriaNotIn = null;
		
		List<Object[]> resultList = DbDAL.executeQuery(conn,PREDICATE_SQL,	
				new Object[] { setId, type });
		if(resultList != null && !resultList.isEmpty()) {
		
			// Every row is treated as belonging to the field name of the first row.
			String fieldName = String.valueOf(resultList.get(0)[0]);
			setCriteriaIn = new Criteria(fieldName, Operator.IN);
			setCriteriaNotIn = new Criteria(fieldName, Operator.NOT_IN);
			for(Object[] resultRow : resultList) {
				// Values stored with "<>" go to the NOT IN criterion; any other operation goes to
				// IN.
				if("<>".equals(String.valueOf(resultRow[2]))) {
					setCriteriaNotIn.addValue(String.valueOf(resultRow[1]));
				}else {
					setCriteriaIn.addValue(String.valueOf(resultRow[1]));
				}
			}
		}
		// Without rows the result is an empty AND criterion. With only IN values, the IN criterion
		// is returned alone. When any NOT IN value exists, both go under AND, even if the IN list
		// is empty.
		Criteria crit = new Criteria(Conjunction.AND);
		if(setCriteriaIn != null) {
			
			if(setCriteriaNotIn != null && !setCriteriaNotIn.isEmpty()) {
				crit.add(setCriteriaIn);
				crit.add(setCriteriaNotIn);
			}else {
				return setCriteriaIn;
			}
		}
		
		
		return crit;
	}

	/**
	 * 
	 * @param conn
	 * @param dataId
	 * @return
	 */
	public static Criteria getGlobalFiltersCriteriaFromSet(Connection conn, Integer dataId) {
		List<Object[]> resultList = DbDAL.executeQuery(conn,GF_PREDICATE_SQL,	new Object[] { dataId});
		// Top-level AND that collects single criteria and OR groups; it is returned even when
		// there are no rows.
		Criteria mainCtr = new Criteria(Conjunction.AND);
		
		if(resultList != null && !resultList.isEmpty()) { // create criteria
			Criteria crit = null;
			// loop through results and create criterias.....
			for(int cnt = 0; cnt < resultList.size(); cnt++) {
				Object[] row = resultList.get(cnt);
				String name = (String)row[0];
				String value = (String)row[1];
				String operator = (String)row[2];
				String nextReq = null;
				
				// Because rows are sorted by name, a run of equal names is found by looking at the
				// next row.
				int handleSameReq = cnt + 1; // incrementing by 1 to handle same request filters
				// need to handle if next req name is same  
				
				if(handleSameReq < resultList.size()) {
					nextReq = (String)resultList.get(handleSameReq)[0];
				}
					
					
				// add everything into OR and wrap it with AND
				if(name.equals(nextReq)) {
					// same criteria handler in OR Block
					Criteria sub = new Criteria(Conjunction.OR);
					// A run of same-name rows becomes one OR sub-criterion. The inner loop starts
					// at cnt, so the current row is included.
					mainCtr.add(sub);
					// update counter unitl it hits next one
					// add in OR Block
					for(handleSameReq = cnt; handleSameReq < resultList.size(); handleSameReq++) {
						nextReq = (String)resultList.get(handleSameReq)[0];
						  // may be next request is differnt in this case adjust contatore
						if(!name.equals(nextReq)) {
							// At the first different name the index steps back one, so that after
							// cnt takes it and the outer loop increments, processing resumes at
							// that row.
							handleSameReq--;
							break;
						}else {
							// same add .... do add ...
							row = resultList.get(handleSameReq);
							name = (String)row[0];
							value = (String)row[1];
							operator = (String)row[2];
							// Reads the stored operation back with Operator.valueOf, matching the
							// op.toString() that storeCriteriasToSet writes.
							Criteria subCrit = new Criteria(name, Operator.valueOf(operator), value);
							sub.getSubCriteriaList().add(subCrit);
						
						}	
					} // end of for incrementing loop
					// Example with names a, a, b: rows 0 and 1 go into the OR group, the loop
					// stops at 2 and steps back to 1, cnt becomes 1, and the outer loop then
					// handles b alone. If the run reaches the end, handleSameReq equals the list
					// size and the outer loop ends.
					cnt = handleSameReq;
					
				}else {
					crit = new Criteria(name, Operator.valueOf(operator), value);
					mainCtr.add(crit);
				}
			} // end of for loop	
		}
		
		return mainCtr;
	}
	
	/**
	 * 
	 * @param dataId
	 * @param id
	 * @param ctr
	 * @throws Exception
	 */
	public static Integer storeCriteriasToSet(Integer dataId,Integer id, Criteria ctr)
	throws Exception
	{
		// Flattens the criteria tree into predicate rows, depth first. id is the last id used and
		// comes back advanced past every inserted row.
		if(ctr != null && !ctr.isEmpty() ) {
			
			if(ctr.isConjunctionCriteria()){
				String conjuction = ctr.getConjunction().getAsSQLString(); 
				if(ctr.getSubCriteriaList() != null) {
					List<Criteria> subCrit = ctr.getSubCriteriaList();
					for(int index = 0; index < subCrit.size(); index++) {
						id =storeCriteriasToSet(dataId,id, subCrit.get(index));
						if(index < subCrit.size() -1 ) {
							String nextSql = subCrit.get(index+1).getAsSQLString();
							if(nextSql != null && !nextSql.trim().isEmpty()) {
								// Between two siblings, if the next one renders non-empty SQL,
								// inserts a separator row with empty name, value and type and the
								// conjunction's SQL string as operation. Example: an AND of leaves
								// x and y starting at id 0 gives x id 1, separator 2, y 3, and
								// returns 3.
								DbDAL.doDBOperation("adminDb", insertToJamSqlPredicatesQ,
										Arrays.asList(new Object[]{
												dataId,++id,
												"",
												"",
												"",
												conjuction ,
												GLOBAL_FILTER_TYPE // or "GF"
										}));
							}
						}
					}
				}
			}else {
				String fieldName = ctr.getFieldName();
				if(fieldName != null && !fieldName.isEmpty()) {
					Operator op = ctr.getOperator();
					String operator = "";
					if(op != null) {
						// Stores the operator as op.toString(), which
						// getGlobalFiltersCriteriaFromSet reads back with Operator.valueOf.
						operator = op.toString();
					}
					String value = ctr.getValueCsv();
					// For "like", and for "not like" when the value is non-empty, the CSV value is
					// wrapped in %, so abc becomes %abc%.
					if (operator.equalsIgnoreCase("like")|| operator.equalsIgnoreCase("not like")&&( !value.isEmpty())){
						value ="%"+value+"%";
					}
					// A leaf with an empty value is not stored and uses no id.
					if(value != null && !value.isEmpty()) {
						
						DbDAL.doDBOperation("adminDb", insertToJamSqlPredicatesQ,
								Arrays.asList(new Object[]{
										dataId,
										++id ,
										fieldName,
										value,
										getType(fieldName),
										operator ,
										GLOBAL_FILTER_TYPE
								}));
					}
				}
			}
		}
		
		return id; 
	}
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param elementType
	 * @return
	 */
	public static Integer getMetadataId(Connection conn, Integer setId, String elementType) {
		
		// Returns the first data id for this type in the set, or null when there is no detail row.
		String getElementId = "select data_id from JAM_SET_DETAILS where DATA_TYPE = ? and set_id =  ?";
		List<Object[]> executeQuery = DbDAL.executeQuery(conn, getElementId, new Object[]{elementType, setId});
		Integer setElementTypeId = null;
		if(executeQuery != null && executeQuery.size() > 0){
			setElementTypeId = Integer.parseInt((String)executeQuery.get(0)[0]);	
		}
		return setElementTypeId;
	}
	/**
	 * 
	 * @param conn
	 * @param setId
	 * @param elementType
	 * @return
	 * @throws Exception
	 */
	public static Integer storeMetadataId(Connection conn, Integer setId, String elementType) throws Exception {
		// Always creates a new data id and detail row, even if the type already has one;
		// getMetadataId is the lookup for reuse.
		String idQ = "SELECT JAM_SET_DATA_ID_SEQ.nextval from dual";
		List<Object[]> seq = DbDAL.executeQuery(conn, idQ, null);
		Integer dataId = Integer.parseInt((String)seq.get(0)[0]);
		
		String insertSql = "insert into JAM_SET_DETAILS  values(?,?,?)";
		DbDAL.doDBOperation("adminDb", insertSql, Arrays.asList(new Object[]{setId, elementType, dataId}));
		return dataId;
	}
		
	/**
	 * Returns "S" for every field name.
	 */
	private static String getType(String fieldName) {
		if("request".equals(fieldName)) {
			return "S";
		}else {
			return "S";
		}
		
	}
	

	
	private static boolean addBindVar(List bindVars, String data, String type) {
		try {
			if(type == null || type.isEmpty()) {
				return false;
			}
			
			if("I".equals(type)) {
				bindVars.add(Integer.valueOf(data));
				return true;
			}else if("S".equals(type)) {
				bindVars.add(data);
				return true;
			}else if("L".equals(type)) {
				bindVars.add(Long.valueOf(data));
				return true;
			}
			
		}catch(Exception exp) {
			return false;
		}
		return false;
	}

	/**
	 * 
	 * @param conn
	 * @param oldSet
	 * @param newSet
	 * @param newSetDesc
	 */
	public static void copySet(Connection conn, String oldSet,
			String newSet, String newSetDesc) throws Exception {
		// The new set must exist first so its id can be found by name.
		createSet(conn, newSet, newSetDesc);
		
		Integer newSetId = getSetId(conn, newSet); 
		Integer oldSetId = getSetId(conn, oldSet);
		
		
		List<Object[]> resultSet = getSetAllMetadataTypes(conn, oldSetId);
		
		for(Object row[]: resultSet) {
			// Gives each data type of the old set a fresh data id in the new set and copies its
			// predicates under that id.
			Integer newDataId = storeMetadataId(conn, newSetId, row[0].toString());
			copySetDataFilters(conn, row[1].toString(),newDataId);
		}
		
	}

	/**
	 * 
	 * @param conn
	 * @param oldDataId
	 * @param newDataId
	 */
	private static void copySetDataFilters(Connection conn,
			String oldDataId, Integer newDataId) throws Exception{
		
		// Copies every predicate row of the old data id under the new one and keeps the ids, so
		// order and the maximum id carry over.
		String COPY_SET_SQL = "insert into  JAM_SQL_PREDICATES (data_id, id, name, value, type,  filter_type, operation) \n"
			+"select ?, id, name, value, type,  filter_type, operation from JAM_SQL_PREDICATES where data_id=?";
		
		
		DbDAL.doDBOperation(COPY_SET_SQL,Arrays.asList(new Object[]{newDataId, Integer.valueOf(oldDataId)}));
		
	}
}
