package oracle.sysman.as.coherence.model.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The rows of a cache's top chart, one metric map per member node.
 */
public class RTCacheBOTest
{
  @Test
  public void keysStorageManagerRowsByCacheAndService()
  {
    // StorageManager rows carry the Cache and Service keys the chart requests, and no Name.
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("Cache", "orders");
    row.put("Service", "DistService");
    row.put("EvictionCount", 7.0);
    List<Map<String, Object>> nodeRows = new ArrayList<Map<String, Object>>();
    nodeRows.add(row);
    List<List<Map<String, Object>>> mapList = new ArrayList<List<Map<String, Object>>>();
    mapList.add(nodeRows);

    RTCacheBO bo = new RTCacheBO(new TargetInstance("oracle_coherence_cache", "orders_cache"));
    List<Map<String, Object>> nodeMaps =
        bo.createMapForMultipleTargets("COH_NODE_StorageManager", mapList, "EvictionCount");

    Assert.assertEquals(nodeMaps.size(), 1);
    Assert.assertEquals(nodeMaps.get(0).get("orders:DistService"), 7.0);
  }
}
