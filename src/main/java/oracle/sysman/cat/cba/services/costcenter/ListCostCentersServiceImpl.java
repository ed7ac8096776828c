/*
 * Answers queries about the hierarchy of active cost-center groups, which are stored as consumers
 * linked by time-bounded parent associations. execute picks one query by the integer query mode in
 * the input map: the group's parents, its direct children, the chain of ancestors above it, the
 * leaf groups below it, or, for any other mode, the full subtree with child and user counts. Each
 * method validates a supplied name through CBAServiceHelper, takes the connection from the service
 * context, runs prepared SQL, maps rows to CostCenter objects and closes statements in a finally
 * block. An association counts only while the current UTC time lies between its start date and its
 * optional end date.
 */
package oracle.sysman.cat.cba.services.costcenter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.CBAServiceHelper;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CostCenter;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Keeps no state of its own beyond the service context set in the constructor, so every call
 * queries the database anew.
 */
public class ListCostCentersServiceImpl extends CBAService
{
	
	/**
	 * Walks down from the group bound to the placeholder. The inner query pairs each active group
	 * with its parent's name through an outer join, so a group without a parent yields PARENT
	 * null. CONNECT BY PRIOR CONSUMER = PARENT then moves from each row to the groups that name it
	 * as parent, and the start group itself comes back as the first row.
	 */
	private static final String LIST_CONSUMER_PARENT_SQL = "SELECT CONSUMER, PARENT FROM " +
			"(" +
			"SELECT ECC1.CONSUMER_NAME CONSUMER, ECC.CONSUMER_NAME PARENT FROM EMCT_CBA_CONSUMERS ECC, EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC1 " +
			"WHERE ECCA.PARENT_ID = ECC.CONSUMER_ID(+) AND ECC1.CONSUMER_TYPE = 'group' AND ECC1.STATUS = 'active' " +
			"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
			"AND ECCA.CONSUMER_ID = ECC1.CONSUMER_ID" +
			") Q1 " +
			"START WITH CONSUMER = ? " +
			"CONNECT BY PRIOR CONSUMER = PARENT";
	/**
	 * Returns the names of active groups that are currently a parent of the named consumer; the
	 * scalar subquery turns the name into an id, so it must match at most one consumer row.
	 */
	private static final String LIST_PARENT_SQL = "SELECT ECC.CONSUMER_NAME FROM EMCT_CBA_CONSUMERS ECC, EMCT$CBA_CONSUMER_ASSOCS ECCA " +
			"WHERE ECCA.PARENT_ID = ECC.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
			"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
			"AND ECCA.CONSUMER_ID = (SELECT CONSUMER_ID FROM EMCT_CBA_CONSUMERS WHERE CONSUMER_NAME = ? )";
	/**
	 * Returns the association's own consumer name for each active group whose current parent is
	 * the named consumer.
	 */
	private static final String LIST_CHILDREN_SQL = "SELECT ECCA.CONSUMER_NAME FROM EMCT_CBA_CONSUMERS ECC, EMCT$CBA_CONSUMER_ASSOCS ECCA " +
			"WHERE ECCA.CONSUMER_ID = ECC.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
			"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
			"AND ECCA.PARENT_ID = (SELECT CONSUMER_ID FROM EMCT_CBA_CONSUMERS WHERE CONSUMER_NAME = ? )";
	
	/**
	 * Walks upward: each next row is the association whose consumer id equals the previous row's
	 * parent id. The result therefore runs from the named group through each ancestor. Example:
	 * for C under B under A, rows come back as C, B, A.
	 */
	private static final String LIST_TOP_SQL = "SELECT ECCA.CONSUMER_NAME, ECCA.CONSUMER_ID, ECCA.PARENT_ID FROM EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC " +
			"WHERE ECC.CONSUMER_ID = ECCA.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
			"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
			"START WITH ECC.CONSUMER_NAME = ? " +
			"CONNECT BY PRIOR ECCA.PARENT_ID = ECCA.CONSUMER_ID";
	/**
	 * Finds the leaves below the named group. The outer walk lists every group under it, including
	 * the group itself, and the NOT IN subquery removes any id that appears as a parent within the
	 * same walk. A group with no children therefore returns only itself.
	 */
	private static final String LIST_LEAFS_SQL = "SELECT ECC.CONSUMER_NAME, ECCA.CONSUMER_ID FROM EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC " +
			"WHERE ECC.CONSUMER_ID = ECCA.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
			"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
			"AND ECCA.CONSUMER_ID NOT IN ( " +
				"SELECT ECCA.PARENT_ID FROM EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC " +
				"WHERE ECC.CONSUMER_ID = ECCA.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
				"AND ECCA.PARENT_ID IS NOT NULL " +
				"START WITH ECC.CONSUMER_NAME = ?  " +
				"CONNECT BY PRIOR ECCA.CONSUMER_ID = ECCA.PARENT_ID " +
				") " +
			"START WITH ECC.CONSUMER_NAME = ?  " +
			"CONNECT BY PRIOR ECCA.CONSUMER_ID = ECCA.PARENT_ID";
	/**
	 * Gives one row per parent group with the number of active group children currently attached
	 * to it. The analytic COUNT repeats the total on every child row, and DISTINCT collapses those
	 * rows. Example: A with children B and C gives (A, 2). The query has no placeholder and covers
	 * all groups.
	 */
	private static final String LIST_CONSUMER_CHILDREN_COUNT_SQL=
			"SELECT DISTINCT ECC1.CONSUMER_NAME as PARENT, COUNT(ECC.CONSUMER_NAME) OVER(partition by ECCA.PARENT_ID) as COUNT " +
					"FROM EMCT_CBA_CONSUMERS ECC, EMCT_CBA_CONSUMERS ECC1, EMCT$CBA_CONSUMER_ASSOCS ECCA " +
					"WHERE ECCA.CONSUMER_ID = ECC.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'group' AND ECC.STATUS = 'active' " +
					"AND ECC1.CONSUMER_TYPE = 'group' AND ECC1.STATUS = 'active' " +
					"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) "+
					"AND ECC1.CONSUMER_ID = ECCA.PARENT_ID";
	
	/**
	 * Without START WITH, every row seeds its own walk, so CONNECT_BY_ROOT tags each descendant
	 * with every one of its ancestors. Dropping the rows where root equals consumer leaves only
	 * descendants. Example: A over B over C gives A=2 and B=1, while C has no row.
	 */
	private static final String LIST_CONSUMER_TOTAL_CHILDREN_COUNT_SQL=
			"SELECT ROOT_CONSUMER, COUNT (*) TOTAL_COUNT " +
					"FROM (SELECT CONNECT_BY_ROOT CONSUMER ROOT_CONSUMER, CONSUMER FROM (" +
					"SELECT ECC1.CONSUMER_NAME CONSUMER, ECC.CONSUMER_NAME PARENT FROM EMCT_CBA_CONSUMERS ECC, EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC1 " +
					"WHERE ECCA.PARENT_ID = ECC.CONSUMER_ID(+) AND ECC1.CONSUMER_TYPE = 'group' AND ECC1.STATUS = 'active' " +
					"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
					"AND ECCA.CONSUMER_ID = ECC1.CONSUMER_ID" +
					") " +
					"E1 CONNECT BY PARENT = PRIOR CONSUMER" +
					") "+
					"WHERE ROOT_CONSUMER != CONSUMER GROUP BY ROOT_CONSUMER ORDER BY COUNT (*) DESC";
	
	/**
	 * Has the same shape as the direct child count but counts consumers of type user attached
	 * directly to each active group.
	 */
	private static final String LIST_CONSUMER_USER_COUNT_SQL=
			"SELECT DISTINCT ECC1.CONSUMER_NAME as PARENT, COUNT(ECC.CONSUMER_NAME) OVER(partition by ECCA.PARENT_ID) as COUNT " +
					"FROM EMCT_CBA_CONSUMERS ECC, EMCT_CBA_CONSUMERS ECC1, EMCT$CBA_CONSUMER_ASSOCS ECCA " +
					"WHERE ECCA.CONSUMER_ID = ECC.CONSUMER_ID AND ECC.CONSUMER_TYPE = 'user' AND ECC.STATUS = 'active' " +
					"AND ECC1.CONSUMER_TYPE = 'group' AND ECC1.STATUS = 'active' " +
					"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) "+
					"AND ECC1.CONSUMER_ID = ECCA.PARENT_ID";
	
	/**
	 * Uses the same walk as the total child count, but the inner query keeps active consumers of
	 * every type. The outer filter counts only descendants of type user, so a user under a nested
	 * group adds to every ancestor.
	 */
	private static final String LIST_CONSUMER_TOTAL_USER_COUNT_SQL=
			"SELECT ROOT_CONSUMER, COUNT (*) TOTAL_COUNT " +
					"FROM (SELECT CONNECT_BY_ROOT CONSUMER ROOT_CONSUMER, CONSUMER, C_TYPE FROM (" +
					"SELECT ECC1.CONSUMER_NAME CONSUMER, ECC.CONSUMER_NAME PARENT, ECC1.CONSUMER_TYPE C_TYPE FROM EMCT_CBA_CONSUMERS ECC, EMCT$CBA_CONSUMER_ASSOCS ECCA, EMCT_CBA_CONSUMERS ECC1 " +
					"WHERE ECCA.PARENT_ID = ECC.CONSUMER_ID(+) AND ECC1.STATUS = 'active' " +
					"AND ECCA.START_DATE <= SYS_EXTRACT_UTC(SYSTIMESTAMP) AND (ECCA.END_DATE IS NULL OR ECCA.END_DATE > SYS_EXTRACT_UTC(SYSTIMESTAMP)) " +
					"AND ECCA.CONSUMER_ID = ECC1.CONSUMER_ID" +
					") " +
					"E1 CONNECT BY PARENT = PRIOR CONSUMER" +
					") "+
					"WHERE ROOT_CONSUMER != CONSUMER AND C_TYPE = 'user' GROUP BY ROOT_CONSUMER ORDER BY COUNT (*) DESC";

	public ListCostCentersServiceImpl(CBAServiceContext ctx)
	{
		// The context supplies the connection, the resource bundle and the validation used by
		// every query method.
		setCbaServiceContext(ctx);
	}

	@Override
	public List execute(GenericInput genericInput)
		throws Exception
	{
		// Both keys come from the generic input map; query_mode must hold an Integer for the cast.
		String costCenter = (String) genericInput.getInput().get("cost_center_name");
		Integer queryType = (Integer) genericInput.getInput().get("query_mode");
		// Modes 2 to 5 select the single-purpose lookups; every other value falls through to the
		// full subtree listing.
		if(queryType.intValue() == 2)
			return getParentForCostCenter(costCenter);
		if(queryType.intValue() == 3)
			return getChildrenForCostCenter(costCenter);
		if(queryType.intValue() == 4)
			return getTopForCostCenter(costCenter);
		if(queryType.intValue() == 5)
			return getLeafForCostCenter(costCenter);
		else
			return getCostCenters(costCenter);
	}

	/**
	 * Builds the subtree listing. A null name starts from the All Users root without validation.
	 * Each returned CostCenter carries its parent name and four counts looked up from maps built
	 * over the whole table.
	 */
	public List getCostCenters(String costCenter)
		throws Exception
	{
		if(costCenter != null)
			if(!CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenter))
				throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenter));
		Connection conn = getCbaServiceContext().getConnection();

		// Each of the five queries keeps its own statement and result set, so the finally block
		// can close all of them whichever step fails.
		PreparedStatement pstmt = null;  
		ResultSet rs = null; 
		
		PreparedStatement pstmt1 = null;  
		ResultSet rs1 = null; 
		
		PreparedStatement pstmt2 = null;  
		ResultSet rs2 = null; 
		
		PreparedStatement pstmt3 = null;  
		ResultSet rs3 = null; 
		
		PreparedStatement pstmt4 = null;  
		ResultSet rs4 = null; 
		
		List result = new ArrayList();
		// These maps are keyed by group name and filled from queries over every active group, not
		// only the subtree; they are read only for names in consumerList.
		Map parentChild = new HashMap();
		Map parentTotalChild = new HashMap();
		Map consumerUser = new HashMap();
		Map consumerTotalUser = new HashMap();
		
		// Parallel lists: index i of each holds one group and its parent name, in the order the
		// hierarchical query returned them.
		List<String> consumerList = new ArrayList<String>();
		List<String> parentList = new ArrayList<String>();

		try
		{
			// get the cost centers under the given root and their parents
			pstmt = conn.prepareStatement(LIST_CONSUMER_PARENT_SQL);
			if(costCenter != null)
				pstmt.setString(1, costCenter);
			else
				pstmt.setString(1, "All Users");
			rs = pstmt.executeQuery();

			while(rs != null && rs.next()) 
			{
				String consumerName = rs.getString(1);
				String parentName = rs.getString(2);
				// A missing parent or the All Users root is reported as an empty parent name, so
				// groups directly under the root show no parent.
				if ( parentName == null || parentName.equals("All Users"))
					parentName = "" ;
				// Rows for All Users itself are dropped, so with a null name the root never
				// appears, while a named start group is kept as the first entry.
				if ( consumerName.equals("All Users"))
					continue ;
				
				consumerList.add(consumerName);
				parentList.add(parentName);
			}
			
			
			// count of direct child
			pstmt1 = conn.prepareStatement(LIST_CONSUMER_CHILDREN_COUNT_SQL);
			rs1 = pstmt1.executeQuery();
			
			while(rs1 != null && rs1.next()) 
			{
				String parent = rs1.getString(1);
				int count = rs1.getInt(2);
				// The int is autoboxed into the raw map, which is why the merge loop casts values
				// back to Integer.
				parentChild.put(parent, count);
			}
			
			
			// count of total child
			pstmt2 = conn.prepareStatement(LIST_CONSUMER_TOTAL_CHILDREN_COUNT_SQL);
			rs2 = pstmt2.executeQuery();
			
			while(rs2 != null && rs2.next()) 
			{
				String parent = rs2.getString(1);
				int count = rs2.getInt(2);
				parentTotalChild.put(parent, count);
			}
			
			// get direct user count
			pstmt3 = conn.prepareStatement(LIST_CONSUMER_USER_COUNT_SQL);
			rs3 = pstmt3.executeQuery();
			
			while(rs3 != null && rs3.next())
			{
				String parent = rs3.getString(1);
				int count = rs3.getInt(2);
				consumerUser.put(parent, count);
			}
			

			// get total user count
			pstmt4 = conn.prepareStatement(LIST_CONSUMER_TOTAL_USER_COUNT_SQL);
			rs4 = pstmt4.executeQuery();
			
			while(rs4 != null && rs4.next())
			{
				String parent = rs4.getString(1);
				int count = rs4.getInt(2);
				consumerTotalUser.put(parent, count);
			}
			
			Iterator<String> consumerIT = consumerList.iterator();
			Iterator<String> parentIT = parentList.iterator();
			
			// Walks both lists in step; they always have equal length because each kept row adds
			// to both.
			while (consumerIT.hasNext() && parentIT.hasNext())
			{
				String consumer = consumerIT.next();
				String parent = parentIT.next();
				
				int directChildCount = 0;
				int totalChildCount = 0;
				int directUserCount = 0 ;
				int totalUserCount = 0 ;
				
				// A group absent from a map, such as one with no child groups or no users, keeps a
				// count of 0.
				if (parentChild.containsKey(consumer))
					directChildCount = (Integer) (parentChild.get(consumer));
				
				if (parentTotalChild.containsKey(consumer))
					totalChildCount = (Integer) (parentTotalChild.get(consumer));
				
				if (consumerUser.containsKey(consumer))
					directUserCount = (Integer) (consumerUser.get(consumer));
				
				if (consumerTotalUser.containsKey(consumer))
					totalUserCount = (Integer) (consumerTotalUser.get(consumer));
				
				result.add(new CostCenter(consumer, parent, directChildCount, totalChildCount,  directUserCount, totalUserCount));
			}
		} 
		finally
		{
			// Closed in reverse order of opening.
			JDBCUtil.close(pstmt4, rs4);
			JDBCUtil.close(pstmt3, rs3);
			JDBCUtil.close(pstmt2, rs2);
			JDBCUtil.close(pstmt1, rs1);
			JDBCUtil.close(pstmt, rs);
		}
		return result;
	}

	/**
	 * Returns one CostCenter per current parent of the named group, with the parent name in the
	 * name field and no parent or counts set. All Users is skipped, so a group whose only parent
	 * is the root yields an empty list.
	 */
	public List getParentForCostCenter(String costCenter)
		throws Exception
	{
		if(!CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenter))
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenter));
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		Map resultMap = new HashMap();
		List result = new ArrayList();
		String parent = "";
		try
		{
			pstmt1 = conn.prepareStatement(LIST_PARENT_SQL);
			pstmt1.setString(1, costCenter);
			rs1 = pstmt1.executeQuery();
			while(rs1 != null && rs1.next()) 
			{
				parent = rs1.getString(1);
				if ( parent.equals("All Users"))
					continue ;
				result.add(new CostCenter(parent, null, 0 , 0, 0, 0));
			}
		} finally
		{
			JDBCUtil.close(pstmt1, rs1);
		}
		return result;
	}

	/**
	 * Lists the direct child groups of the named group, each recorded with the requested name as
	 * its parent, then sorts them with CostCenter.NameComparator.
	 */
	public List getChildrenForCostCenter(String costCenter)
		throws Exception
	{
		if(!CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenter))
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenter));
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		List result = new ArrayList();
		try
		{
			pstmt1 = conn.prepareStatement(LIST_CHILDREN_SQL);
			pstmt1.setString(1, costCenter);
			rs1 = pstmt1.executeQuery();
			while(rs1 != null && rs1.next()) 
			{
				String child = rs1.getString(1);
				result.add(new CostCenter(child, costCenter, 0, 0, 0, 0));
			}
		} finally
		{
			JDBCUtil.close(pstmt1, rs1);
		}
		Collections.sort(result, CostCenter.NameComparator);
		return result;
	}	
	
	/**
	 * Returns the named group and its ancestors in walk order, from the group upward, leaving out
	 * All Users. The list is not sorted because its order gives the path.
	 */
	public List getTopForCostCenter(String costCenter)
		throws Exception
	{
		if(!CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenter))
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenter));
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt1 = null;
		ResultSet rs1 = null;
		List result = new ArrayList();
		try
		{
			pstmt1 = conn.prepareStatement(LIST_TOP_SQL);
			pstmt1.setString(1, costCenter);
			rs1 = pstmt1.executeQuery();
			while(rs1 != null && rs1.next()) 
			{
				String consumer = rs1.getString(1);
				int childCount = 0;
				if ( consumer.equals("All Users"))
					continue ;
				result.add(new CostCenter(consumer, null, 0 , 0, 0, 0));
			}

		} finally
		{
			JDBCUtil.close(pstmt1, rs1);
		}

		return result;
	}
	
	/**
	 * Lists the leaf groups at or below the named group and sorts them with
	 * CostCenter.NameComparator; parent and counts are left empty.
	 */
	public List getLeafForCostCenter(String costCenter)
		throws Exception
	{
		if(!CBAServiceHelper.validateCostCenter(getCbaServiceContext(), costCenter))
			throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), "COST_CENTER_ERROR", costCenter));
		Connection conn = getCbaServiceContext().getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String consumer = null;
		List result = new ArrayList();
		try
		{
			pstmt = conn.prepareStatement(LIST_LEAFS_SQL);
			// Both placeholders, one in the subquery and one in the outer walk, take the same name
			// so that both walks start from the same group.
			pstmt.setString(1, costCenter);	
			pstmt.setString(2, costCenter);	
			rs = pstmt.executeQuery();
			while(rs != null && rs.next()) 
			{
				consumer = rs.getString(1);
				result.add(new CostCenter(consumer, null, 0 , 0, 0, 0));
			}
		} finally
		{
			JDBCUtil.close(pstmt, rs);
		} 
		Collections.sort(result, CostCenter.NameComparator);
		return result;
	}	
	
}
