/*
 * Resolves credential types in both directions, name to primary key and key to name, through
 * CacheManager entries stored under the "CredentialType1" view name. When a lookup misses the
 * cache, every row of that view is reloaded into the cache and the lookup is tried once more. If
 * the value is still absent, DataAccessException is thrown. The cache sits behind CacheManager's
 * static methods, not in this object.
 */
package oracle.sysman.ai.siteguard.model.dao;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The {@code CredentialTypeDAO} class provides necessary DAO methods for 
 * {@link oracle.sysman.ai.siteguard.pojo.db.CredentialType credentialType}.
 * 
 */
public class CredentialTypeDAO extends BaseDAO{
	
	private static Logger LOGGER = Logger.getLogger(CredentialTypeDAO.class);
	
	public long getPrimaryKey(CredentialType credentialType) throws DataAccessException{
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "getPrimaryKey", new Object[]{credentialType});
		}
		// The lookup below runs again even after a hit, so a hit costs two cache reads but no
		// query.
		Long typeId = lookupTypeId(credentialType);
		if(typeId == null){
			initialize();
		}
		typeId = lookupTypeId(credentialType);
		if(typeId == null){
			throw new DataAccessException("No CredentialType found by name: " + credentialType.value());
		}
		if(LOGGER.isFinerEnabled()){
			LOGGER.exiting("CredentialTypeDAO", "getPrimaryKey", typeId);
		}
		return typeId;
	}
	
	public String getCredentialType(long credentialTypeId) throws Exception{
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "getCredentialType", new Object[]{credentialTypeId});
		}
		String credentialType = lookupCredentialType(credentialTypeId);
		// Unlike getPrimaryKey, an empty name also triggers the reload here. Only null after the
		// reload throws, so an empty name can still be returned.
		if(StringUtil.isEmpty(credentialType)){
			initialize();
		}
		credentialType = lookupCredentialType(credentialTypeId);
		if(credentialType == null){
			throw new DataAccessException("No CredentialType found by type: " + credentialTypeId);
		}
		if(LOGGER.isFinerEnabled()){
			LOGGER.exiting("CredentialTypeDAO", "getCredentialType", credentialType);
		}
		return credentialType;
	}

	private void initialize() throws DataAccessException {
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "initialize", new Object[0]);
		}
		
		ApplicationModule am = getApplicationModule();
		ViewObject vo = findViewObject(am, "CredentialType1");
		
		if(vo != null){
			// Reads the whole CredentialType1 table. Each CredTypeId is parsed as a Long, so a
			// non-numeric value raises NumberFormatException and stops the load partway, leaving
			// the earlier rows cached.
			vo.executeQuery();
			while (vo.hasNext()) {
				Row row = (Row) vo.next();
				String typeIdStr = row.getAttribute("CredTypeId").toString();
				String credentialType = row.getAttribute("Type").toString();
				Long typeId = Long.valueOf(typeIdStr);
				LOGGER.info("PrimaryKey: "+ typeId +" for credentialType: " + credentialType, new Object[0]);
				//Add primaryKey -> credentialType and credentialType -> primaryKey map into cache
				addToCache(typeId, credentialType);
			}
		}		
		if(LOGGER.isFinerEnabled()){
			LOGGER.exiting("CredentialTypeDAO", "initialize");
		}
	}

	private void addToCache(Long typeId, String credentialType){
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "addToCache", new Object[]{typeId, credentialType});
		}
		//Add primaryKey -> credentialType map into cache
		CacheManager.addToCache(typeId, "CredentialType1", "Type", credentialType);
		
		//Add credentialType -> primaryKey map into cache
		CacheManager.addToCache(credentialType, "CredentialType1", "CredTypeId", String.valueOf(typeId));
		if(LOGGER.isFinerEnabled()){
			LOGGER.exiting("CredentialTypeDAO", "addToCache");
		}
	}
	
	private Long lookupTypeId(CredentialType credentialType){
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "addToCache", new Object[]{credentialType});
		}
		// The cached value is cast to Long. A null result sends getPrimaryKey into a reload of the
		// table.
		return (Long)CacheManager.getFromCache("CredentialType1", "Type", credentialType.value());
	}
	
	private String lookupCredentialType(Long typeId){
		if(LOGGER.isFinerEnabled()){
			LOGGER.entering("CredentialTypeDAO", "addToCache", new Object[]{typeId});
		}
		// The id is turned into its decimal string to form the key, so 12 becomes "12". A null
		// result sends getCredentialType into a reload.
		return (String)CacheManager.getFromCache("CredentialType1", "CredTypeId", String.valueOf(typeId));
	}
}
