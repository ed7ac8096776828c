package oracle.sysman.core.sec.costcenter.services;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.sec.costcenter.beans.CostCenterObject;
import oracle.sysman.core.sec.costcenter.beans.OrgEntityTree;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

/**
 * Service facade over the cost center DAO; every method reports failure as
 * EMSecLocalizedException.
 */
public interface IEMCostCenterManager {
    
    /**
     * See javadoc in DAO class
     */
	public void createOrgEntity(Connection repConn, String entityName, int entityType, String parentEntityName,String tenantName,
	        List<String> costCenters) 
	        throws EMSecLocalizedException;
	
	/**
     * See javadoc in DAO class
     */
	public void createCostCenters(Connection repConn,List<CostCenterObject> costCenterObjects, String tenantName
	        ) throws EMSecLocalizedException;
	
	
	/**
     * See javadoc in DAO class
     */
	public void updateOrgEntity(Connection repConn, String entityName, int entityType, String newEntityName, 
	        String parentEntityName, String tenantName,List<String> costCenterstoAdd) 
	        throws EMSecLocalizedException;
	
	/**
     * See javadoc in DAO class
     */
	public List<String> getEntityCostCenters(Connection repConn,String entityName,String tenantName)throws EMSecLocalizedException;
	
	
	/**
     * See javadoc in DAO class
     */
	public List<String> getChildEntities(Connection repConn,String entityName,String tenantName)throws EMSecLocalizedException;

	
	/**
     * See javadoc in DAO class
     */
	public OrgEntityTree getOrgHierarchy (Connection repConn,String entityName,String tenantName)throws EMSecLocalizedException;
	
}
