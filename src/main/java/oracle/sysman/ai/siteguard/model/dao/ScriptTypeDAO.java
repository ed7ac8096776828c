/*
 * Translates between script type ids and ScriptType values using entries kept in CacheManager
 * under the ScriptType1 view name, one set keyed by type name and one keyed by id. Each lookup
 * checks the cache first. On a miss it reloads every row of the ScriptType1 view object into the
 * cache and looks up once more, throwing DataAccessException if the entry is still absent.
 * getScriptTypePrimaryKey chains getScriptType with ScriptType.fromValue.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DAO wrapper over the SiteGuard Repository Tables for script types. Script
 * types are loaded from the repository and cached by primary key and by type.
 */
public class ScriptTypeDAO extends BaseDAO {

    private static Logger LOGGER =
        Logger.getLogger(ScriptTypeDAO.class);

    public ScriptTypeDAO() {
        super();
    }

    /**
     * Gets the primary key of ScriptType
     *
     * @param scriptType
     * @return primaryKey corresponding to the ScriptType
     */
    public long getPrimaryKey(ScriptType scriptType)
        throws DataAccessException {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "getPrimaryKey",
                            new Object[] { scriptType });
        }

        // A null scriptType fails here with NullPointerException, since lookupTypeId calls value()
        // on it.
        Long typeId = lookupTypeId(scriptType);
        if (typeId == null) {
            initialize();
        }

        // The second lookup runs even after a hit. After a reload it sees the freshly cached ids,
        // and a type missing from the table is then an error.
        typeId = lookupTypeId(scriptType);
        if (typeId == null) {
            throw new DataAccessException("No ScriptType found by name: " +
                                          scriptType.value());
        }

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("ScriptTypeDAO", "getPrimaryKey", typeId);
        }
        return typeId.longValue();
    }

    /**
     * Gets the ScriptType value given the ScriptType primary key
     *
     * @param scriptTypeId
     * @return ScriptType value in String
     */
    public String getScriptType(long scriptTypeId) throws Exception {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "getScriptType",
                            new Object[] { scriptTypeId });
        }
        String scriptType = lookupScriptType(scriptTypeId);
        // A cached empty string also counts as a miss and triggers a reload, but only null after
        // reloading is an error. For example, a first call for id 3 finds nothing, initialize
        // caches every row, and the retry returns the name stored for 3.
        if (StringUtil.isEmpty(scriptType)) {
            initialize();
        }
        scriptType = lookupScriptType(scriptTypeId);
        if (scriptType == null) {
            throw new DataAccessException("No ScriptType found by type: " +
                                          scriptTypeId);
        }
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("ScriptTypeDAO", "getScriptType", scriptType);
        }
        return scriptType;
    }


    /**
     * Returns the ScriptType object given the primary key.
     * @param scriptTypeId
     * @return ScriptType object
     * @throws Exception
     */
    public ScriptType getScriptTypePrimaryKey(long scriptTypeId) throws Exception {
        if(LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "getScriptTypePrimaryKey",
                            new Object[] {scriptTypeId});
        }
        String scriptTypeStr = getScriptType(scriptTypeId);
        // The DataAccessException from getScriptType for an unknown id passes through before
        // fromValue is reached.
        return ScriptType.fromValue(scriptTypeStr);
    }
    

    /**
     * Adds an entry for every row of ScriptType1 without clearing the cache first, so each miss
     * reloads the whole table.
     */
    private void initialize() throws DataAccessException {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "initialize", new Object[] { });
        }

        ApplicationModule am = getApplicationModule();       
        ViewObject vo = findViewObject(am,"ScriptType1");  
        if (vo != null) {
            vo.executeQuery();
            while (vo.hasNext()) {
                Row row = (Row)vo.next();
                // Both columns are read through toString, and the id is parsed with Long.valueOf
                // so it can be cached as a Long.
                String typeIdStr = row.getAttribute("ScriptTypeId").toString();
                String scriptType = row.getAttribute("Type").toString();
                Long typeId = Long.valueOf(typeIdStr);
                LOGGER.info("PrimaryKey: " + typeId + " for scriptType: " +
                            scriptType);
                addToCache(typeId, scriptType);
            }
        }
        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("ScriptTypeDAO", "initialize");
        }
    }

    private void addToCache(Long typeId, String scriptType) {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "addToCache",
                            new Object[] { });
        }

        // Add to Cache under two keys- scriptType and typeId.
        CacheManager.addToCache(typeId, "ScriptType1", "Type", scriptType);
        // The first call stores the Long id under the type name, which is why lookupTypeId casts
        // to Long. This call stores the name under the id's decimal string, so lookupScriptType
        // must look up with String.valueOf(typeId), where 3 becomes "3".
        CacheManager.addToCache(scriptType, "ScriptType1", "ScriptTypeId", String.valueOf(typeId));

        if (LOGGER.isFinerEnabled()) {
            LOGGER.exiting("ScriptTypeDAO", "addToCache");
        }
    }


    private Long lookupTypeId(ScriptType scriptType) {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "lookupTypeId",
                            new Object[] { scriptType });
        }

        return (Long) CacheManager.getFromCache("ScriptType1", "Type", scriptType.value());
    }

    private String lookupScriptType(Long typeId) {
        if (LOGGER.isFinerEnabled()) {
            LOGGER.entering("ScriptTypeDAO", "lookupScriptType",
                            new Object[] { typeId });
        }

        // getScriptType passes a long that is boxed into this Long, and its string form matches
        // the key written by addToCache.
        return (String) CacheManager.getFromCache("ScriptType1", "ScriptTypeId", String.valueOf(typeId));
    
    }

}
