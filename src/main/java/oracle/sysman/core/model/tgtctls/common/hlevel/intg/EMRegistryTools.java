/*
 * Fills a tree's per-key data cache with target data fetched in one batch from the data provider.
 * retrieveTargetData keeps only keys whose type is "TARGET" and whose cache entry is not yet
 * marked with RETRIEVED_KEY. It adds the property names supplied by the tree's registries to the
 * tree's column metadata, resolves the keys to target GUIDs and fetches their data. Fetched values
 * are merged into each key's cache map, which is then flagged so later calls skip it. getCacheData
 * creates any missing cache entry, so every key passed in ends up with a map in the cache.
 */
package oracle.sysman.core.model.tgtctls.common.hlevel.intg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.model.tgtctls.common.dataprovider.DataProvider;
import oracle.sysman.core.model.tgtctls.common.hlevel.DefaultHTree;
import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.NamedTargetPropertyCMD;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyNameSupplier;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMRegistry;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public final class EMRegistryTools
{
	private EMRegistryTools()
	{
		;
	}
	
	public static EMRegistryTools getInstance()
	{
		return _instance;
	}
	
	/**
	 * Returns the key's existing map, or puts a new empty map under that key and returns it; the
	 * result is never null.
	 */
	public static Map<String, Object> getCacheData(Map<String, Map<String, Object>> cache, String datakey)
	{
		Map<String, Object> data = cache.get(datakey);
		if(data==null)
		{
			data = new HashMap<String, Object>();
			cache.put(datakey, data);
		}
		return data;
	}
	
	public static void retrieveTargetData(DefaultHTree tree, String... datakeys)
	{
		retrieveTargetData(tree, Arrays.asList(datakeys));
	}
	
	public static void retrieveTargetData(DefaultHTree tree, Collection<String> datakeys)
	{
		Map<String, Map<String, Object>> cache = tree.getCache();
		List<String> keysToRetrieve = new ArrayList<String>(datakeys);
		for(Iterator<String> keyIter=keysToRetrieve.iterator(); keyIter.hasNext(); )
		{
			String key = keyIter.next();
			Map<String, Object> data = EMRegistryTools.getCacheData(cache, key);
			// A key is kept only when it is a TARGET key that has not been fetched yet; a key
			// already flagged, or of another type, is removed from the list.
			boolean shouldRetrieve = (data!=null &&
					("TARGET".equals(TargetControlsStandards.extractDatakeyType(key))) &&
					(!Boolean.TRUE.equals(data.get(RETRIEVED_KEY))));
			if(shouldRetrieve)
			{
				continue;
			}
			keyIter.remove();
		}
		
		if(!keysToRetrieve.isEmpty())
		{
			List<String> propNames = new ArrayList<String>();
			List<EMRegistry> registries = tree.getRegistries();
			for(EMRegistry registry : registries)
			{
				if(registry instanceof TargetPropertyNameSupplier)
				{
					TargetPropertyNameSupplier tpns = (TargetPropertyNameSupplier)registry;
					// Names from every supplying registry are appended in order, and duplicates
					// are kept.
					Collections.addAll(propNames, tpns.getPropertyNames());
				}
			}
	
			// The ArrayList copy lets named-property columns be added without changing the tree's
			// own collection.
			List<ColumnMetadata> metadata = new ArrayList<ColumnMetadata>(tree.getColumnMetadata());
			for(String property : propNames)
			{
				// Each name becomes a column whose id is the name prefixed with "NAMED_PROPERTY_".
				metadata.add(new NamedTargetPropertyCMD(property));
			}
			
			//Lookup the guids for the targets from the graph.
			//If any of the guids are not in the graph, getTargetGuidsFromIds is used for all of the keys instead.
			List<String> targetGuids = new ArrayList<String>();
			if (keysToRetrieve != null) {
				for (Iterator<String> iter=keysToRetrieve.iterator(); iter.hasNext();) {
					//Lookup the guid in the graph
					String guid = tree.getGraph().getGuidForId(iter.next());
					if (guid != null) {
						//If we have a valid guid add it to the list of guids to handle below
						targetGuids.add(guid);
					} else {
						//Otherwise we don't have all the guids in the Graph,
						//so break here, causing the if below to replace this list
						break;
					}
				}
			}
			// If any key had no GUID in the graph, the loop stopped early and the sizes differ, so
			// the whole list is replaced by a provider lookup for every key.
			if (targetGuids.size()!=keysToRetrieve.size()) {
				targetGuids = DataProvider.getDataProvider().getTargetGuidsFromIds(keysToRetrieve);
			}
			
			Map<String, Map<String, Object>> dataMap = DataProvider.getDataProvider().getData(targetGuids, metadata);
			if(dataMap==null)
			{
				// Nothing is flagged as retrieved on this path, so a later call tries the same
				// keys again.
				m_log.warn("Data MAP Missing!", new Exception());
			}
			else
			{
				for(String datakey : keysToRetrieve)
				{
					Map<String, Object> data = getCacheData(cache, datakey);
					
					Map<String, Object> addData = dataMap.get(datakey);
					if(addData==null)
					{
						m_log.warn("Data Missing!  Cannot add to cache!", new Exception());
					}
					else
					{
						data.putAll(addData);
					}
					// The flag is set even when no data came back for the key, so a missing target
					// is not requested again from this cache.
					data.put(RETRIEVED_KEY, Boolean.TRUE);
				}
			}
		}		
	}
	

	private static final EMRegistryTools _instance = new EMRegistryTools();
	private static final Log4jLogger m_log = Log4jLogger.getLogger(EMRegistryTools.class);
	
	public static final String PROCESSED_KEY = "PROCESSED_EMRegistryTools";
	public static final String RETRIEVED_KEY = "RETRIEVED_EMRegistryTools";
}
