/*
 * Checks how a domain partition's business object gathers its cache services. JMockit replaces the
 * member lookup so the partition has two cache partition members. It also replaces two DAO
 * queries: one gives an empty configuration map, and the other gives one row per service named
 * after the service asked for. The result must list one service per member, in member order. The
 * mocked rows set no cluster name, so the expected "cluster1" is the one on the members'
 * ClusterName property.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.dao.ServiceDetailsDAO;
import oracle.sysman.as.coherence.model.dvo.ServiceConfigModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The cache services of a domain partition, read from the repository.
 */
public class DbDomainPartitionBOTest
{
  /**
   * A cache partition member carrying the service name to query, partition p1 and cluster1 as
   * properties.
   */
  private static TargetInstance cachePartition(String name, String service)
  {
    TargetInstance tgt = new TargetInstance("oracle_coherence_cache_partition", name);
    tgt.addProperty(new TargetProperty("ServiceName", service));
    tgt.addProperty(new TargetProperty("DomainPartition", "p1"));
    tgt.addProperty(new TargetProperty("ClusterName", "cluster1"));
    return tgt;
  }

  @Test
  public void listsTheServicesOfEveryCachePartition()
  {
    // The mock ignores its arguments, so whatever target and type the business object asks about,
    // it gets the members orders and prices, in that order.
    new MockUp<CoherenceUtil>()
    {
      @Mock
      Collection<TargetInstance> getFilteredMemberTargets(String targetName, String targetType,
                                                          String reqTargetType)
      {
        return Arrays.asList(cachePartition("orders", "OrdersService"),
                             cachePartition("prices", "PricesService"));
      }
    };
    new MockUp<ServiceDetailsDAO>()
    {
      @Mock
      Map<String, List<ServiceConfigModel>> getServiceConfigBasedOnTargetNameAndService(
          String targetName, String targetType, boolean hasPartitions, String association,
          String service)
      {
        // No service gets any configuration entries, so only the names and cluster from the
        // service query and the members are checked.
        return new HashMap<String, List<ServiceConfigModel>>();
      }

      @Mock
      List<ServiceInfo> getServiceDetails(String targetName, String targetType, String serviceName,
                                          String domainPartition, boolean hasPartitions)
      {
        // The requested service name and partition are echoed into a single row, so each name in
        // the result shows which service its query was made for.
        ServiceInfo row = new ServiceInfo();
        row.setName(serviceName);
        row.setDomainPartition(domainPartition);
        List<ServiceInfo> rows = new ArrayList<ServiceInfo>();
        rows.add(row);
        return rows;
      }
    };

    CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
    queryBean.setTargetName("p1_target");
    queryBean.setTargetType("oracle_coherence_domain_partition");
    // The business object is built on the same target the query bean names.
    List<ServiceInfo> services =
        new DbDomainPartitionBO(new TargetInstance("oracle_coherence_domain_partition", "p1_target"))
            .getCacheServices(queryBean);

    List<String> names = new ArrayList<String>();
    for (ServiceInfo s : services)
    {
      names.add(s.getName());
      // The cluster name is checked on every returned service, not only the first.
      Assert.assertEquals(s.getClusterName(), "cluster1");
    }
    // The list comparison needs OrdersService before PricesService, following member order, and
    // rejects a duplicate, a missing service or a reordering.
    Assert.assertEquals(names, Arrays.asList("OrdersService", "PricesService"));
  }
}
