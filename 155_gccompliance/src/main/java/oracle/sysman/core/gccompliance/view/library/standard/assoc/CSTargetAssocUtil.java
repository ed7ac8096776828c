/*
 * Loads and checks the associations between compliance standards, their rule sets and their
 * targets, and looks up a privilege, a standard's type and whether a target type is a system type.
 * The methods that take the application module reach its transaction's JDBC connection by creating
 * a throwaway statement and asking it for the connection; they close that statement in finally.
 * getcsType and isSystemTargetType instead use a connection owned by the caller and leave it open.
 * getCSGroupTargetAssoc joins three sources: a view-object query, the standard type from
 * getcsType, which decides whether test flags are read, and mgmt_targets, which supplies names and
 * types.
 */
package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsGroupTargetAssocPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSGroupTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSGroupTargetAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsGrpTestMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsGrpTestMapVORowImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CSTargetAssocUtil {
	public static final String COMPOSITE_TARGET_TYPE = "composite";
	public static final String TARGET_CATEGORY_PROP_ADMIN = "ADMIN";
	private static Logger logger = Logger.getLogger(CSTargetAssocUtil.class);
	/**
	 * Takes five positional binds in this order: root standard, rule-set, standard, root target,
	 * target. groupTargtAssocExist sets them in that same order, so reordering the columns means
	 * changing its setObject calls too.
	 */
	private static final String CS_GROUPTGT_ASSOC_EXIST_QUERY = "select count(target_guid) as CNT from "
			+ "em_cs_target_assoc where root_cs_guid=? and rqs_guid=? and "
			+ "cs_guid=? and root_target_guid=? and target_guid=?";

	/**
	 * This is an anonymous PL/SQL block: the first placeholder receives the function's return
	 * value, and the second passes the root target GUID in.
	 */
	private static final String HAS_MANAGE_TARGET_COMPLIANCE = "BEGIN ? := EM_COMPLIANCE_UTIL.has_manage_target_compliance(?); end;";
	
	private static final String IS_SYSTEM_TGT_TYPE ="select distinct system_type from EM_SYSTEM_MEM_TYPES where system_type = ?";

	
	/**
	 * Returns one POJO per target that the group-target view lists for the given keys and that
	 * also exists in mgmt_targets, filled with its display name, type and type display name. The
	 * list follows the order of the mgmt_targets result set, not of the view rows, and targets
	 * absent there are dropped. objectType must be non-null, since intValue is called on it. An
	 * SQLException is logged and then rethrown through ComplianceUtil.setSQLException.
	 */
	public List<EmCsGroupTargetAssocPOJO> getCSGroupTargetAssoc(Raw rootCsGuid,
			Raw csGuid, Raw rqsGuid, Number objectType,
			ComplianceAssocAMImpl assocAM) {
		Connection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		PreparedStatement st = null;
		int index = 0;
		List<Raw> targetGuidList = new ArrayList<Raw>();
		Map<Raw, EmCsGroupTargetAssocPOJO> targetPOJOMap = new HashMap<Raw, EmCsGroupTargetAssocPOJO>();
		Raw targetGuid = null;
		Number csType = null;
		List<EmCsGroupTargetAssocPOJO> assocPOJOHash = new ArrayList<EmCsGroupTargetAssocPOJO>();

		CSGroupTargetAssocVOImpl groupTgtAssocVO = assocAM
				.getCSGroupTargetAssocVO1();
		groupTgtAssocVO.setobject_type(objectType.intValue());
		groupTgtAssocVO.setroot_cs_guid(rootCsGuid);
		groupTgtAssocVO.setcs_guid(csGuid);
		groupTgtAssocVO.setrqs_guid(rqsGuid);
		groupTgtAssocVO.executeQuery();

		try {
			// The IN list is completed inside the row loop, one placeholder per view row. For
			// example, rows for targets A, B and A give "in (?,?,?)" and a targetGuidList of A, B,
			// A, so the placeholder and bind counts stay equal even when a target repeats.
			StringBuffer querySB = new StringBuffer(
					"select TARGET_GUID, DISPLAY_NAME, TARGET_TYPE, TYPE_DISPLAY_NAME "
							+ "from mgmt_targets where target_guid in (");
			// This statement is created only to reach the transaction's connection, and it is
			// closed in finally.
			st = assocAM.getDBTransaction()
					.createPreparedStatement("commit", 1);
			conn = st.getConnection();
			
			// The type is looked up once for the root standard and reused for every row. getcsType
			// yields 1 when no row matches or its query fails, so such standards skip the
			// test-flag lookup.
			csType = CSTargetAssocUtil.getcsType(conn, rootCsGuid);

			RowSetIterator rowIt = groupTgtAssocVO
					.createRowSetIterator("first");
			while (rowIt.hasNext()) {
				CSGroupTargetAssocVORowImpl theRow = (CSGroupTargetAssocVORowImpl) rowIt
						.next();
				EmCsGroupTargetAssocPOJO assocPOJO = new EmCsGroupTargetAssocPOJO(
						theRow.getTargetGuid(), theRow.getRootTargetGuid(),
						theRow.getCsGuid(), theRow.getRootCsGuid(),
						theRow.getRqsGuid(), theRow.getObjectType(), null,
						null, null, 0);

				// For each row, the test-map view is requeried with that row's root standard and
				// root target. If several map rows come back, each one overwrites the flag, so the
				// last one wins; a null flag becomes 0.
				if (csType != null && (csType.intValue() == 7 || csType.intValue() == 8)) {
					// Standard types 7 and 8 carry a test flag per root target
					EmCsGrpTestMapVOImpl grpTestVO = assocAM
							.getEmCsGrpTestMap1();
					grpTestVO
							.setApplyViewCriteriaName("EmCsGrpTestMapVOCriteria");
					grpTestVO.setrootCsGuid(theRow.getRootCsGuid());
					grpTestVO.setrootTargetGuid(theRow.getRootTargetGuid());
					grpTestVO.executeQuery();

					RowSetIterator testRowIt = grpTestVO
							.createRowSetIterator("test_first");
					while (testRowIt.hasNext()) {
						EmCsGrpTestMapVORowImpl testRow = (EmCsGrpTestMapVORowImpl) testRowIt
								.next();
						assocPOJO
								.setIsTest(testRow.getIsTest() == null ? 0
										: testRow.getIsTest().intValue());
					}
					testRowIt.closeRowSetIterator();
				}

				// Only the first view row for a target GUID is kept, so a later duplicate still
				// adds a bind but never replaces the POJO or its test flag.
				if (!targetPOJOMap.containsKey(theRow.getTargetGuid())) {
					targetPOJOMap.put(theRow.getTargetGuid(), assocPOJO);
				}

				if (index == 0) {
					querySB.append("?");
				} else {
					querySB.append(",?");
				}

				targetGuidList.add(theRow.getTargetGuid());
				index++;
			}
			querySB.append(")");
			rowIt.closeRowSetIterator();

			// With no view rows the lookup is never run and an empty list is returned, which
			// avoids executing the empty list "in ()".
			if (!targetGuidList.isEmpty()) {

				stmt = (OraclePreparedStatement) conn
						.prepareStatement(querySB.toString());
				for (int i = 0; i < targetGuidList.size(); i++) {
					stmt.setObject(i + 1, targetGuidList.get(i));
				}
				rs = (OracleResultSet) stmt.executeQuery();

				while (rs.next()) {
					// The GUID column is read as a string and wrapped in a Raw for the map lookup;
					// result rows whose key matches no entry are ignored.
					targetGuid = new Raw(rs.getString("TARGET_GUID"));
					if (targetPOJOMap.containsKey(targetGuid)) {
						EmCsGroupTargetAssocPOJO thePOJO = targetPOJOMap
								.get(targetGuid);
						thePOJO.setTargetName(rs.getString("DISPLAY_NAME"));
						thePOJO.setTargetType(rs.getString("TARGET_TYPE"));
						thePOJO.setTypeDisplayName(rs
								.getString("TYPE_DISPLAY_NAME"));
						if (!assocPOJOHash.contains(thePOJO))
							assocPOJOHash.add(thePOJO);
					}
				}
			}
		} catch (SQLException se) {
			logger.severe("Failed to get cs group target assoc.", se);
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(st);
		}

		return assocPOJOHash;
	}

	/**
	 * Returns true when em_cs_target_assoc holds at least one row matching all five GUIDs of the
	 * POJO. It returns false for a null POJO or a zero count. An SQLException is logged and then
	 * rethrown through ComplianceUtil.setSQLException.
	 */
	public boolean groupTargtAssocExist(EmCsGroupTargetAssocPOJO assocPOJO,
			ComplianceAssocAMImpl assocAM) {
		Connection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		PreparedStatement st = null;
		boolean result = false;

		if (assocPOJO == null)
			return result;

		try {
			st = assocAM.getDBTransaction()
					.createPreparedStatement("commit", 1);
			conn = st.getConnection();

			stmt = (OraclePreparedStatement) conn
					.prepareStatement(CS_GROUPTGT_ASSOC_EXIST_QUERY);
			stmt.setObject(1, assocPOJO.getRootCsGuid());
			stmt.setObject(2, assocPOJO.getRqsGuid());
			stmt.setObject(3, assocPOJO.getCsGuid());
			stmt.setObject(4, assocPOJO.getRootTargetGuid());
			stmt.setObject(5, assocPOJO.getTargetGuid());

			rs = (OracleResultSet) stmt.executeQuery();
			if (rs.next()) {
				if (rs.getInt("CNT") > 0) {
					result = true;
				} else {
					result = false;
				}
			}
		} catch (SQLException se) {
			logger.severe("Fail to check cs group target assoc exists.", se);
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(st);
		}
		return result;
	}

	/**
	 * Checks the manage target compliance privilege on the given root target.
	 * 
	 * @param rootTargetGuid
	 *            root target to check; null yields false
	 * @param assocAM
	 *            application module supplying the connection
	 * @return true when the privilege check returns a positive value
	 */
	public static boolean hasManageComplianceTargetPriv(Raw rootTargetGuid,
			ComplianceAssocAMImpl assocAM) {
		Connection conn = null;
		OracleCallableStatement stmt = null;
		OracleResultSet rs = null;
		PreparedStatement st = null;
		boolean result = false;
		int retValue = -1;

		if (rootTargetGuid == null)
			return result;

		try {
			st = assocAM.getDBTransaction()
					.createPreparedStatement("commit", 1);
			conn = st.getConnection();

			stmt = (OracleCallableStatement) conn
					.prepareCall(HAS_MANAGE_TARGET_COMPLIANCE);
			// Index 1 is the out slot for the function's return value and must be registered
			// before execute runs; index 2 carries the GUID in.
			stmt.registerOutParameter(1, Types.INTEGER);
			stmt.setObject(2, rootTargetGuid);
			stmt.execute();
			retValue = stmt.getInt(1);

			if (retValue > 0)
				result = true;

		} catch (SQLException se) {
			logger.severe("Fail to check manage target compliance privilage.",
					se);
			throw ComplianceUtil.setSQLException(se);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(st);
		}

		return result;
	}
	
	/**
	 * Returns a standard's CS_TYPE from mgmt_cs_config_standard, or 1 both when no row matches and
	 * when the query throws, so no SQLException escapes. csGuid must be non-null, because its
	 * toString is bound through hextoraw. Only the statement and result set are closed; the
	 * caller's connection stays open.
	 */
	public static Number getcsType(Connection conn,Raw csGuid){
		Number csType = null;
        String str = "select CS_TYPE from mgmt_cs_config_standard where cs_guid=hextoraw(?) ";
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try{
            stmt = (OraclePreparedStatement) conn.prepareStatement(str);
            stmt.setString(1,csGuid.toString());
            rs = (OracleResultSet)stmt.executeQuery();
            if(rs.next()){
                csType = new Number(rs.getNUMBER(1));
            }
            else{
                csType = new Number(1);
            }
        }catch(SQLException e){
            csType = new Number(1);
        }finally{
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return csType;
    }
	
	/**
	 * Reports whether targetType appears as a system type in EM_SYSTEM_MEM_TYPES. No match and a
	 * failed query both give false. The connection belongs to the caller and is not closed here.
	 */
	public static boolean isSystemTargetType(Connection conn,String targetType){
		boolean isSystemTType = false;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        try{
            stmt = (OraclePreparedStatement) conn.prepareStatement(IS_SYSTEM_TGT_TYPE);
            stmt.setString(1,targetType);
            rs = (OracleResultSet)stmt.executeQuery();
            if(rs.next()){
                isSystemTType  = true;
            }
           
        }catch(SQLException e){
        	isSystemTType = false;
        }finally{
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return isSystemTType;
    }
	
}
