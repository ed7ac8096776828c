/*
 * Stores the selected patch list of a patch check as one EM_CS_PATCH_RULE_MAP row keyed by rule
 * GUID, and rebuilds the list on read. On write, each patch ID goes into a MGMT_INTEGER_ARRAY and
 * each patch UID into a GUID_ARRAY at the same index. The IDs joined with " OR " are stored as a
 * quoted name. On read, the two arrays are paired back by index into PatchT objects. Each
 * SQLException is logged and rethrown as a ParseException with an error code for that operation,
 * and each statement is closed in a finally block.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.DBConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchT;

public class PatchRuleMapDAO extends BaseDAO {
	private static Logger log = Logger.getLogger(PatchRuleMapDAO.class);
	
	public PatchRuleMapDAO(Connection connection) {
		super(connection);
	}

	/**
	 * Inserts a new map row by position: rule GUID, a 0 plan flag, a null plan GUID, the UID
	 * array, the ID array and the quoted name. The selected patch list must be present and hold at
	 * least one patch.
	 */
	public void insert(RAW pk, PatchCheckDefinitionT xml) throws ParseException {
		OraclePreparedStatement stmt = null;
		try {
			stmt = (OraclePreparedStatement) conn.prepareStatement("INSERT INTO EM_CS_PATCH_RULE_MAP VALUES(?,?,?,?,?,?)");
			stmt.setRAW(1, pk);
			stmt.setInt(2, 0);   // DEFAULT 0 since there is no PLAN in case of patch rule
			// Type code -2 is java.sql.Types.BINARY.
			stmt.setNull(3,-2); // DEFAULT null for PLAN_GUID
			PatchListType plt = xml.getSelectedPatchList();
			List<PatchT> list = plt.getPatch();
			List<String> patchUids = null;
			List<NUMBER> patchIds = new ArrayList<NUMBER>();
			StringBuilder patchStr = new StringBuilder();
			// Once any patch has a UID, patches without one get a null entry in the UID list, so
			// the two arrays keep the same length and positions.
			for (PatchT patch : list) {
				String uid = patch.getPatchUid();
				if (uid != null && patchUids == null) {
					// Example: patches A (no UID), B (UID u) and C (no UID) give IDs [A, B, C]. At
					// B the UID list is created as [null] and then becomes [null, u], and C makes
					// it [null, u, null].
					patchUids = new ArrayList<String>(Collections.nCopies(patchIds.size(), (String) null));
				}
				if (patchUids != null) {
					patchUids.add(uid);
				}
				patchIds.add(new NUMBER(patch.getPatchId()));
				patchStr.append(patch.getPatchId());
				patchStr.append(" OR ");
			}
			//Name of the policy containing the selected patches.
			String patchSelected = "'" + patchStr.substring(0, patchStr.length()-3).trim() + "'";
           
			// When no patch has a UID, the UID column gets a typed SQL null rather than an array
			// of nulls.
			if (patchUids == null) {
				stmt.setNull(4, java.sql.Types.ARRAY, "GUID_ARRAY");
			} else {
				// ArrayDescriptor looks up the GUID_ARRAY collection type on this connection. UIDs
				// are trimmed before binding, and null entries stay null so they stay paired by
				// index with the IDs.
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
				int size = patchUids.size();
				Object [] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patchUids.get(i) == null ? null : patchUids.get(i).trim();
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				stmt.setArray(4, arr);
			}
			if (patchIds == null) {
				stmt.setNull(5, java.sql.Types.ARRAY, "MGMT_INTEGER_ARRAY");
			} else {
				// IDs are bound in input order as the NUMBER values built in the loop.
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", conn);
				int size = patchIds.size();
				Object [] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patchIds.get(i);
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				stmt.setArray(5, arr);
			}
			stmt.setString(6 , patchSelected);
			stmt.execute();
		} catch (SQLException e) {
			log.severe("PatchRuleMapDAO.insert(...), SQLException : Error while inserting patch rule map against RULE_GUID="+pk , e);
			throw new ParseException(ErrorConstants.PATCH_RULE_MAP_INSERTION_FAILURE);
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Deletes the given rule's map row through the named P_RULE_GUID bind of the shared delete
	 * statement; the failure is logged without the SQLException itself.
	 */
	public void delete(RAW pk) throws SQLException, ParseException {
		OraclePreparedStatement stmt = null;
		try {
			stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.DELETE_EM_CS_PATCH_RULE_MAP);
			stmt.setRAWAtName("P_RULE_GUID",pk);
			stmt.execute();
		} catch (SQLException e) {
			log.severe("PATCH_RULE_MAP.delete(...), SQLException : unable to delte patch rule map against guid="+pk.toString());
			throw new ParseException(ErrorConstants.PATCH_RULE_MAP_DELETION_FAILURE);
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Rewrites the UID array, ID array and quoted name of an existing row, built the same way and
	 * under the same rules as in insert but bound by name. The plan flag and plan GUID are not
	 * bound here.
	 */
	public void update(RAW pk,PatchCheckDefinitionT xml) throws ParseException {
		OraclePreparedStatement stmt = null;
		try {
			stmt = (OraclePreparedStatement) conn.prepareStatement(DBConstants.PATCH_RULE_MAP_UPDATE);
			stmt.setRAWAtName("P_RULE_GUID",pk);
			PatchListType plt = xml.getSelectedPatchList();
			List<PatchT> list = plt.getPatch();
			List<String> patchUids = null;
			List<NUMBER> patchIds = new ArrayList<NUMBER>();
			StringBuilder patchStr = new StringBuilder();
			for (PatchT patch : list) {
				String uid = patch.getPatchUid();
				if (uid != null && patchUids == null) {
					patchUids = new ArrayList<String>(Collections.nCopies(patchIds.size(), (String) null));
				}
				if (patchUids != null) {
					patchUids.add(uid);
				}
				patchIds.add(new NUMBER(patch.getPatchId()));
				patchStr.append(patch.getPatchId());
				patchStr.append(" OR ");
			}
			//Name of the policy containing the selected patches.
			String patchSelected = "'" + patchStr.substring(0, patchStr.length()-3).trim() + "'";
      
			if (patchUids == null) {
				stmt.setNullAtName("P_PATCH_UID_LIST", java.sql.Types.ARRAY, "GUID_ARRAY");
			} else {
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GUID_ARRAY", conn);
				int size = patchUids.size();
				Object [] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patchUids.get(i) == null ? null : patchUids.get(i).trim();
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				stmt.setARRAYAtName("P_PATCH_UID_LIST" , arr);
			}
			if (patchIds == null) {
				stmt.setNullAtName("P_PATCH_ID_LIST", java.sql.Types.ARRAY, "MGMT_INTEGER_ARRAY");
			} else {
				ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_INTEGER_ARRAY", conn);
				int size = patchIds.size();
				Object [] obj = new Object[size];
				for (int i = 0; i < size; i++) {
					obj[i] = patchIds.get(i);
				}
				ARRAY arr = new ARRAY(arrayDesc, conn, obj);
				stmt.setARRAYAtName("P_PATCH_ID_LIST" ,arr );
			}
			stmt.setStringAtName("P_NAME",patchSelected);
			stmt.execute();
		} catch (SQLException e) {
			log.severe("PATCH_RULE_MAP.update(...), SQLException : unable to update patch rule map against guid="+pk.toString());
			throw new ParseException(ErrorConstants.PATCH_RULE_MAP_UPDATE_FAILURE);
		} finally {
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Returns a definition whose selected patch list is rebuilt from the given rule's row, or an
	 * empty definition with no patch list when no row matches. IDs come back as BigDecimal and are
	 * stored as their decimal strings.
	 */
	public PatchCheckDefinitionT select(RAW pk) throws ParseException {
		PatchCheckDefinitionT pcd = FACTORY.createPatchCheckDefinitionT();
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		try {
			stmt = (OracleCallableStatement) conn.prepareCall("select IS_PATCH_PLAN, PLAN_GUID, PATCH_UID_LIST, PATCH_ID_LIST from EM_CS_PATCH_RULE_MAP where RULE_GUID = ?");
			stmt.setRAW(1, pk);
			rs = (OracleResultSet) stmt.executeQuery();
			Array UidsArr = null ;
			Array patchIds = null;
			Object[] arr = null ;
			int uidsSize = 0 ;
			if (rs.next()) {
				UidsArr = rs.getARRAY("PATCH_UID_LIST");
				patchIds = rs.getARRAY("PATCH_ID_LIST");
				// A null UID column leaves uidsSize at 0, so no patch gets a UID.
				if (UidsArr != null) {
					arr = (Object[])UidsArr.getArray();
					uidsSize = arr.length;
				}
				PatchListType plt = FACTORY.createPatchListType();
				List<PatchT> pList = plt.getPatch();
				// A null ID column raises a NullPointerException here, which the generic catch
				// turns into the same fetch-failure ParseException.
				BigDecimal[] patchIdValues = (BigDecimal[])patchIds.getArray();
				int size = patchIdValues.length;
				for (int i = 0; i < size; i++) {
					PatchT patch = FACTORY.createPatchT();
					patch.setPatchId(patchIdValues[i].toString());
					// UIDs are paired with IDs by index; the UID array holds a null entry for
					// each patch without a UID. Positions past the end of the UID array get no UID.
					if (i < uidsSize && arr[i] != null) {
						patch.setPatchUid(new RAW(arr[i]).stringValue());
					}
					pList.add(patch);
				}
				pcd.setSelectedPatchList(plt);
			}
		} catch (SQLException e) {
			log.severe("PATCHRuleMAPDAO.select(...), SQLException : Error fetching rule against pk="+pk, e );
			throw new ParseException(ErrorConstants.PATCH_RULE_MAP_FETCH_FAILURE);
		} catch (Exception e) {
			log.severe("PATCHRuleMAPDAO.select(...), Exception : Error fetching rule against pk="+pk, e );
			throw new ParseException(ErrorConstants.PATCH_RULE_MAP_FETCH_FAILURE);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return pcd;
	}
}
