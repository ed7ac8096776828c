/*
 * Service layer over the cost center DAO: each method forwards its arguments to the DAO obtained
 * from GenericBeanFactory. When the DAO throws EMSecDaoException, the method logs at fatal level
 * and rethrows the localized exception built by ErrorUtils. getOrgHierarchy is the one method with
 * its own logic, assembling a tree of organizational entities through repeated calls to
 * getChildEntities.
 */
package oracle.sysman.core.sec.costcenter.services.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.costcenter.beans.CostCenterObject;
import oracle.sysman.core.sec.costcenter.beans.OrgEntityNode;
import oracle.sysman.core.sec.costcenter.beans.OrgEntityTree;
import oracle.sysman.core.sec.costcenter.dao.IEMCostCenterDao;
import oracle.sysman.core.sec.costcenter.services.IEMCostCenterManager;
import oracle.sysman.core.sec.error.ErrorUtils;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;

public class EMCostCenterManagerImpl implements IEMCostCenterManager {
    
	/**
     * Logger to log events
     */
	private static final Logger log = LoggingService.getLogger(EMCostCenterManagerImpl.class);
    public final IEMCostCenterDao costCenterDao;
    
	public EMCostCenterManagerImpl() {
	    // The DAO implementation is looked up once per manager instance and shared by every method
	    // through this final field.
	    costCenterDao = (IEMCostCenterDao) GenericBeanFactory.getImpl(IEMCostCenterDao.class);
	}

	@Override
	public void createOrgEntity(Connection repConn, String entityName, int entityType, String parentEntityName,
	        String tenantName, List<String> costCenters)
	        throws EMSecLocalizedException {
	    try{
	        costCenterDao.createOrgEntity(repConn, entityName, entityType, parentEntityName, tenantName, costCenters);
	    }catch(EMSecDaoException ex){
	        log.fatal("Exception occured while creating organizational entity  "+entityName, ex);
	        // Only EMSecDaoException is translated and logged; runtime exceptions from the DAO
	        // pass through unchanged.
	        throw ErrorUtils.getLocalizedException(ex);
	    }
		
	}

	@Override
	public void createCostCenters(Connection repConn,
	        List<CostCenterObject> costCenterObjects, String tenantName
	         )
	        throws EMSecLocalizedException {
	    try{
            costCenterDao.createCostCenters(repConn, costCenterObjects, tenantName);
        }catch(EMSecDaoException ex){
            log.fatal("Exception occured while creating Cost Centers  ", ex);
            throw ErrorUtils.getLocalizedException(ex);
        }
		
	}

	@Override
    public void updateOrgEntity(Connection repConn, String entityName, int entityType, String newEntityName,
            String parentEntityName, String tenantName, List<String> costCenterstoAdd)
            throws EMSecLocalizedException {
	    try {
	        costCenterDao.updateOrgEntity(repConn, entityName, entityType, newEntityName, parentEntityName, tenantName, costCenterstoAdd);
            
        } catch (EMSecDaoException ex) {
            log.fatal("Exception occured while updating organizational entity  "+entityName, ex);
            throw ErrorUtils.getLocalizedException(ex);
        }
    }

	@Override
	public List<String> getEntityCostCenters(Connection repConn,
	        String entityName, String tenantName)
	        throws EMSecLocalizedException {
		
		List<String> costcenterNames = new ArrayList<String>();
	    try {
	       
	        // The empty list created above is replaced by the DAO result on success and is never
	        // returned on failure, because the catch always throws.
	        costcenterNames = costCenterDao.getEntityCostCenters(repConn,entityName,tenantName);
        } catch (EMSecDaoException ex) {
            log.fatal("Exception occured while getting cost centers for  organizational entity  "+entityName, ex);
            throw ErrorUtils.getLocalizedException(ex);
        }
		return costcenterNames;
	}

	@Override
	public List<String> getChildEntities(Connection repConn,
	        String entityName, String tenantName)
	        throws EMSecLocalizedException {
		List<String> entities = new ArrayList<String>();
	    try {
	        entities = costCenterDao.getChildEntities(repConn,entityName,tenantName);
        } catch (EMSecDaoException ex) {
            log.fatal("Exception occured while getting child entities for  organizational entity  "+entityName, ex);
            throw ErrorUtils.getLocalizedException(ex);
        }
		
	    return entities;
	}

	@Override
	public OrgEntityTree getOrgHierarchy(Connection repConn, String entityName,
	        String tenantName) throws EMSecLocalizedException {

		// Breadth-first: the queue holds nodes whose children are not yet fetched, and each
		// dequeued node costs one getChildEntities lookup. For root A with children B and C, where
		// B has child D: A yields B and C, B yields D, and C and D yield none, so four lookups
		// build four nodes.
		OrgEntityTree tree = new OrgEntityTree();
		OrgEntityNode root = new OrgEntityNode(entityName);
		// set parent of root to null
	    tree.addOrgEntityNode(root, null);
		Queue<OrgEntityNode> entityQueue = new LinkedList<OrgEntityNode>();
		entityQueue.add(root);

		while (!entityQueue.isEmpty()) {
			OrgEntityNode parent = entityQueue.remove();
			String entity = parent.getOrgEntityName();
			// A failed lookup surfaces as EMSecLocalizedException and abandons the partly built
			// tree.
			List<String> childEntities = getChildEntities(repConn, entity, tenantName);
			while (childEntities.size() > 0) {
				// Removing from the front drains the list in the order the DAO returned it, so
				// siblings are added and queued in that order.
				OrgEntityNode child = new OrgEntityNode(childEntities.remove(0));
				// The parent link is set on the node as well as passed to the tree; only the root
				// is added with a null parent.
				child.setParent(parent);
				tree.addOrgEntityNode(child, parent);
				entityQueue.add(child);
			}
		}
		return tree;
	}
}
