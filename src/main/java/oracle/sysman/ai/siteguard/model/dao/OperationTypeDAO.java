/*
 * Maps OperationType enum values to their numeric primary keys, using CacheManager as a lookup
 * cache. getPrimaryKey reads the cache first. On a miss it reloads every row of the OperationType1
 * view into the cache and tries once more, and it throws DataAccessException if the type is still
 * unknown or is null.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Operation Type DAO class
 */
public class OperationTypeDAO extends BaseDAO {

    private static Logger LOGGER = Logger.getLogger(OperationTypeDAO.class);

    /**
     * Returns primary key
     */
    public long getPrimaryKey(OperationType operationType) throws DataAccessException {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("OperationTypeDAO", "getPrimaryKey", new Object[] { operationType });
        }

        if (operationType == null) {
            throw new DataAccessException("No OperationType found by name: null");
        }

        // The cache is keyed by the enum's value() string, not by the enum constant.
        String typeId = lookupTypeId(operationType.value());

        if (StringUtil.isEmpty(typeId)) {
            // A miss triggers a full reload of all operation types, not just the one requested.
            initialize();
            typeId = lookupTypeId(operationType.value());
        }
        if (StringUtil.isEmpty(typeId)) {
            throw new DataAccessException("No OperationType found by name: " + operationType.value());
        }
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("OperationTypeDAO", "getPrimaryKey", typeId);
        }
        // The cached id is a string, so a non-numeric value would throw NumberFormatException
        // here.
        return Long.valueOf(typeId);
    }

    /**
     * Initializes cache.
     */
    private void initialize() throws DataAccessException {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("OperationTypeDAO", "initialize", new Object[] {});
        }

        ApplicationModule am = getApplicationModule();

        //So, now get a handle of the View Object Instance
        ViewObject vo = findViewObject(am, "OperationType1");
        if (vo != null) {
            // Every row is added to the cache. Nothing is removed first, so ids cached earlier
            // stay in place.
            vo.executeQuery();
            while (vo.hasNext()) {
                Row row = vo.next();
                String typeId = row.getAttribute("OperationTypeId").toString();
                String type = row.getAttribute("Type").toString();
                LOGGER.info("PrimaryKey: " + typeId + " for operationType: " + type);
                addToCache(typeId, type);
            }
        }
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("OperationTypeDAO", "initialize");
        }
    }

    /**
     * Adds operation type id and name to cache.
     */
    private void addToCache(String typeId, String type) {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("OperationTypeDAO", "addToCache", new Object[] { typeId, type });
        }
        // The pair is registered twice, with id and name swapped and the attribute names
        // exchanged, so either key can be used with the matching attribute.
        CacheManager.addToCache(typeId, "OperationType1", "Type", type);
        CacheManager.addToCache(type, "OperationType1", "OperationTypeId", typeId);
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("OperationTypeDAO", "addToCache");
        }
    }

    /**
     * Returns operation type id from cache
     * 
     * @param type
     * @return operation type id for the type.
     */
    private String lookupTypeId(String type) {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("OperationTypeDAO", "lookupTypeId", new Object[] { type });
        }
        // Returns null on a miss, which getPrimaryKey handles through its isEmpty checks.
        return (String)CacheManager.getFromCache("OperationType1", "Type", type);
    }
}
