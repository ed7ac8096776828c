/*
 * Runs the cost center and organizational entity operations on the caller's connection. For each
 * one, a CostCenterOperation constant builds a callable statement, the statement is executed, and
 * it is closed in a finally block. Every failure, including binding, execution and result
 * conversion errors, is logged at fatal level and rethrown as EMSecDaoException with the cause
 * attached. The two read methods turn the array in parameter 1 into a list of strings.
 */
package oracle.sysman.core.sec.costcenter.dao.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.costcenter.beans.CostCenterObject;
import oracle.sysman.core.sec.costcenter.dao.IEMCostCenterDao;
import oracle.sysman.core.sec.costcenter.enums.CostCenterOperation;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EMCostCenterDaoImpl implements IEMCostCenterDao {

	private static final Logger log = LoggingService
			.getLogger(EMCostCenterDaoImpl.class);

	/**
	 * Touches the security context before asking it for a connection; any exception from either
	 * call becomes an EMSecDaoException.
	 */
	private Connection getConnection() throws EMSecDaoException {
		try {
			EMSecurityContext.getSecurityContext();
			return EMSecurityContext.getConnection();
		} catch (Exception e) {
			throw new EMSecDaoException("Connection is null ", e);
		}
	}

	public EMCostCenterDaoImpl() {
	}

	public void createOrgEntity(Connection conn, String entityName,
			int entityType, String parentEntityName, String tenantName,
			List<String> costCenters) throws EMSecDaoException {
		// Declared outside the try so that the finally block can reach it.
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) CostCenterOperation.CREATE_ORG_ENTITY
					.setStatementParameters(conn, entityName, entityType,
							parentEntityName, tenantName, costCenters);

			stmt.execute();
		} catch (Exception ex) {
			log.fatal("Failed to create organizational entity : ", ex);
			throw new EMSecDaoException(
					"Failed to create organizational entity ", ex);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	public void createCostCenters(Connection conn,
			List<CostCenterObject> costCenterObjects, String tenantName)
			throws EMSecDaoException {

		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) CostCenterOperation.CREATE_COST_CENTER
					.setStatementParameters(conn, costCenterObjects, tenantName);

			stmt.execute();
		} catch (Exception ex) {
			log.fatal("Failed to create organizational entity : ", ex);
			throw new EMSecDaoException(
					"Failed to create organizational entity ", ex);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	public void updateOrgEntity(Connection conn, String entityName,
			int entityType, String newEntityName, String parentEntityName,
			String tenantName, List<String> costCenterstoAdd)
			throws EMSecDaoException {
		OracleCallableStatement stmt = null;
		try {
			stmt = (OracleCallableStatement) CostCenterOperation.UPDATE_ORG_ENTITY
					.setStatementParameters(conn, entityName, entityType,
							newEntityName, parentEntityName, tenantName,
							costCenterstoAdd);

			stmt.execute();
		} catch (Exception ex) {
			log.fatal("Failed to update organizational entity : ", ex);
			throw new EMSecDaoException(
					"Failed to update organizational entity ", ex);
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	public List<String> getEntityCostCenters(Connection repConn,
			String entityName, String tenantName) throws EMSecDaoException {
		OracleCallableStatement stmt = null;
		// Created before the call so that an empty result yields an empty list rather than null.
		List<String> costCenterNames = new ArrayList<String>();

		try {
			stmt = (OracleCallableStatement) CostCenterOperation.GET_ENTITY_COST_CENTERS
					.setStatementParameters(repConn, entityName, tenantName);

			stmt.execute();
			// Parameter 1 is the function result placeholder in GET_ENTITY_COST_CENTERS_SQL; a
			// null array there throws NullPointerException, which the catch below wraps.
			Object[] costCenters = (Object[]) stmt.getArray(1).getArray();
			if (costCenters != null) {
				for (Object obj : costCenters) {
					// Each element is cast to String; any other element type throws
					// ClassCastException and is wrapped like the other failures.
					costCenterNames.add((String) obj);
				}
			}
		} catch (Exception ex) {
			log.fatal("Failed to update organizational entity : ", ex);
			throw new EMSecDaoException(
					"Failed to update organizational entity ", ex);
		} finally {
			JDBCUtil.close(stmt);
		}
		// Reached only when no exception occurred, so a partly filled list is never returned.
		return costCenterNames;
	}

	public List<String> getChildEntities(Connection repConn, String entityName,
			String tenantName) throws EMSecDaoException {
		OracleCallableStatement stmt = null;
		List<String> childEntities = new ArrayList<String>();

		try {
			stmt = (OracleCallableStatement) CostCenterOperation.GET_CHILD_ENTITIES
					.setStatementParameters(repConn, entityName, tenantName);

			stmt.execute();
			// Reads parameter 1, the function result in GET_CHILD_ENTITIES_SQL, and copies each
			// element as a String in array order.
			Object[] costCenters = (Object[]) stmt.getArray(1).getArray();
			if (costCenters != null) {
				for (Object obj : costCenters) {
					childEntities.add((String) obj);
				}
			}
		} catch (Exception ex) {
			log.fatal("Failed to update organizational entity : ", ex);
			throw new EMSecDaoException(
					"Failed to update organizational entity ", ex);
		} finally {
			JDBCUtil.close(stmt);
		}
		return childEntities;
	}

	/**
	 * Converts each cost center object into a two-element array of cost
	 * center name and entity name.
	 */
	public static Object[][] getCostCenterObjectsArray(Connection conn,
			List<CostCenterObject> costCenterObjectList) throws SQLException {

		// The outer length equals the list size, so an empty list gives a zero-length array. Each
		// row holds the name and then the entity, the same order in which the STRUCT constructor
		// of CostCenterObject reads them. For example, two objects give a 2 by 2 array such as
		// {{name1, entity1}, {name2, entity2}}.
		Object[][] costCenterObjectsArray = new Object[costCenterObjectList
				.size()][];
		int i = 0;
		for (CostCenterObject data : costCenterObjectList) {
			Object[] costCenter = new Object[2];
			costCenter[0] = data.getCostCenterName();
			costCenter[1] = data.getEntityName();
			costCenterObjectsArray[i++] = costCenter;
		}
		return costCenterObjectsArray;
	}
}
