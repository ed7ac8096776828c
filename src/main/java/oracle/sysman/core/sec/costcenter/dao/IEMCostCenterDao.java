/*
 * Defines the data access contract for cost centers and organizational entities, and pairs each
 * operation with a PL/SQL block that calls the EM_COST_CENTER database package. Every method takes
 * its connection from the caller and reports failures as EMSecDaoException.
 */
package oracle.sysman.core.sec.costcenter.dao;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.sec.costcenter.beans.CostCenterObject;
import oracle.sysman.core.sec.exception.EMSecDaoException;

public interface IEMCostCenterDao {

	/**
	 * Parameters are passed by name, so bind positions follow the placeholder order written here,
	 * not the procedure's declared order: entity name is position 1 and cost center ids is
	 * position 7.
	 */
	public final static String CREATE_ORG_ENTITY_SQL = "BEGIN EM_COST_CENTER.create_org_entity(p_entity_name => ?,"
			+ "p_entity_type => ?,"
			+ "p_parent_entity_name => ?,"
			+ "p_tenant_name => ?,"
			+ "p_cost_centers => ?, "
			+ "p_entity_id => ?, p_cost_center_ids => ?); END;";

	public final static String CREATE_COST_CENTER_SQL = "BEGIN EM_COST_CENTER.create_cost_centers(p_cost_center_array => ?,"
			+ "p_tenant_name => ?,p_cost_center_ids =>?); END;";

	public final static String UPDATE_ORG_ENTITY_SQL = "BEGIN EM_COST_CENTER.update_org_entity(p_entity_name => ?,"
			+ "p_entity_type => ?,"
			+ "p_new_entity_name => ?,"
			+ "p_parent_entity_name => ?,"
			+ "p_tenant_name => ?,"
			+ "p_cost_centers => ?, "
			+ "p_out_entity_id => ?, p_cost_center_ids => ?); END;";

	/**
	 * Placeholder 1 receives the function result, and placeholders 2 and 3 are its two arguments.
	 */
	public final static String GET_ENTITY_COST_CENTERS_SQL = "BEGIN ? := EM_COST_CENTER.GET_COST_CENTERS(?,?); END;";

	public final static String GET_CHILD_ENTITIES_SQL = "BEGIN "
			+ "  ? := EM_COST_CENTER.GET_CHILD_ENTITIES(?,?); END;";

	public void createOrgEntity(Connection conn, String entityName,
			int entityType, String parentEntityName, String tenantName,
			List<String> costCenters) throws EMSecDaoException;

	public void createCostCenters(Connection conn,
			List<CostCenterObject> costCenterObjects, String tenantName)
			throws EMSecDaoException;

	/**
	 * Parameter order follows the placeholder order in UPDATE_ORG_ENTITY_SQL, with newEntityName
	 * third and parentEntityName fourth.
	 */
	public void updateOrgEntity(Connection conn, String entityName,
			int entityType, String newEntityName, String parentEntityName,
			String tenantName, List<String> costCenters)
			throws EMSecDaoException;

	public List<String> getEntityCostCenters(Connection repConn,
			String entityName, String tenantName) throws EMSecDaoException;

	public List<String> getChildEntities(Connection repConn, String entityName,
			String tenantName) throws EMSecDaoException;

}
