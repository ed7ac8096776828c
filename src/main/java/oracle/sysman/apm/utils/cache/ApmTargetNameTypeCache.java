/*
 * Resolves a target instance from a "name:type" key and caches each hit in a concurrent map. On a
 * miss, get splits the key, asks ApmTargetCacheManager.processCache for every instance of that
 * type under the "TYPED_TARGETS" domain, and stores the first instance whose name matches. A miss
 * is not stored, so the next get for that key searches again. init does nothing here.
 */
package oracle.sysman.apm.utils.cache;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements ApmTargetCache and access targets by target name and type.
 */
class ApmTargetNameTypeCache implements ApmTargetCache {
	private static Logger logger = Logger.getLogger(ApmTargetNameTypeCache.class);
	// SKIP_LIB_FINDBUGS -start
	private ConcurrentMap<String, Object> cachedEntities = new ConcurrentHashMap<String, Object>();

	// SKIP_LIB_FINDBUGS -end
	@Override
	public void init(Map<String, List<Object>> preloadData) {		
	}
	@Override
	public synchronized Object get(String key) {		
		Object result=cachedEntities.get(key);
		if(result==null){
			// Target names may contain colons, so only the last segment is the type: "a:b:host"
			// gives name "a:b" and type "host".
			String[] keys = key.split(":");
			String targetName = getTargetName(keys);
			String targetType = getTargetType(keys);			
			String domain = "TYPED_TARGETS";
			Collection<TargetInstance> instances = getTypedTargetInstances(domain, targetType);
			for (TargetInstance instance : instances) {
				if (instance.getName().equals(targetName)) {
					result = instance;
					// add takes the same monitor that get already holds, so this re-entrant call
					// cannot block.
					add(key, result);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The loader below runs only when processCache decides to load; on TargetException it logs and
	 * returns null.
	 */
	protected Collection<TargetInstance> getTypedTargetInstances(String domain, final String key) {
		return (Collection<TargetInstance>) ApmTargetCacheManager.processCache(domain,key,new ApmTargetCacheLoader() {	
			@Override
			public Object load() {
				Collection<TargetInstance> instances = null;
				try {
					TargetManager tgtMgr = TargetManager.getInstance();
					instances = tgtMgr.getTargetsByType(key);
				} catch (TargetException e) {				
					logger.warning("error when get targets by type", e);
				}
				return instances;
			}
		});			
	}

	protected String getTargetName(String[] keys) {
		StringBuffer name = new StringBuffer();
		// Rejoins every segment except the last, so a single-segment key yields an empty name.
		for (int i = 0; i < keys.length - 1; i++) {
			name.append(keys[i]).append(":");
		}
		if (name.length() > 0) {
			// Drops the trailing colon added by the loop.
			name.setLength(name.length() - 1);
		}
		return name.toString();
	}

	protected String getTargetType(String[] keys) {
		return keys[keys.length - 1];
	}
	@Override
	public synchronized void add(String key, Object value) {
		if (cachedEntities != null) {
			cachedEntities.put(key, value);
		}
	}
	@Override
	public synchronized void invalid(String key) {
		if (cachedEntities != null) {
			cachedEntities.remove(key);
		}
		
	}
}
