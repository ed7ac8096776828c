/*
 * Builds a fake WebLogic domain in a map and serves it through a dynamic-proxy
 * MBeanServerConnection, then checks which data sources
 * JMXJDBCUtils.getGlobalNonTransactionalDataSources returns. dataSource records each attribute a
 * lookup walks: from the resource to the data source bean, then to its params and driver beans.
 * The domain's JDBCSystemResources attribute lists the resources. JMockit replaces
 * JMXMBeanUtils.getDomainMBean, so the utility starts from the proxied domain rather than from a
 * model context.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;

import org.testng.Assert;
import org.testng.annotations.Test;

public class JMXJDBCUtilsTest
{
  /** Attribute values and lookups of a domain, keyed by "object name#attribute". */
  private final Map<String, Object> domain = new HashMap<String, Object>();

  /**
   * Registers one data source under the given name. list becomes its DataSourceList: null for a
   * plain data source, or comma-separated member names for a multi data source. Every data source
   * gets protocol "None" and the Oracle driver name. Returns the resource object name that the
   * domain lists.
   */
  private ObjectName dataSource(String name, String list) throws Exception
  {
    ObjectName resource = new ObjectName("com.bea:Name=" + name + ",Type=JDBCSystemResource");
    ObjectName bean = new ObjectName("com.bea:Name=" + name + ",Type=JDBCDataSourceBean");
    ObjectName params = new ObjectName("com.bea:Name=" + name + ",Type=JDBCDataSourceParamsBean");
    ObjectName driver = new ObjectName("com.bea:Name=" + name + ",Type=JDBCDriverParamsBean");
    domain.put(resource + "#JDBCResource", bean);
    domain.put(bean + "#JDBCDataSourceParams", params);
    domain.put(bean + "#JDBCDriverParams", driver);
    domain.put(params + "#DataSourceList", list);
    domain.put(params + "#GlobalTransactionsProtocol", "None");
    domain.put(driver + "#DriverName", "oracle.jdbc.OracleDriver");
    // This key answers invoke calls, whose key the proxy builds from args[1] and the first element
    // of args[2].
    domain.put("lookupJDBCSystemResource#" + name, resource);
    return resource;
  }

  /** A multi data source whose list still names a deleted member is listed with its other members. */
  @Test
  public void multiDataSourceNamingADeletedMemberIsStillListed() throws Exception
  {
    ObjectName orders = dataSource("orders", null);
    // "deleted" has no lookup entry, so resolving that member gets null from the map.
    ObjectName multi = dataSource("multi", "orders, deleted");
    ObjectName domainName = new ObjectName("com.bea:Name=base_domain,Type=Domain");
    domain.put(domainName + "#JDBCSystemResources", new ObjectName[] { orders, multi });
    MBeanServerConnection conn = (MBeanServerConnection)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[] { MBeanServerConnection.class }, (proxy, method, args) -> {
        // getAttribute(name, attribute) is answered from "name#attribute"; any other method
        // throws, naming the call the fake domain does not support.
        if ("getAttribute".equals(method.getName()))
          return domain.get(args[0] + "#" + args[1]);
        if ("invoke".equals(method.getName()))
          return domain.get(args[1] + "#" + ((Object[])args[2])[0]);
        throw new UnsupportedOperationException(method.getName());
      });
    final WLSMBeanWrapper domainMBean = new WLSMBeanWrapper(conn, domainName);
    new MockUp<JMXMBeanUtils>()
    {
      @Mock
      WLSMBeanWrapper getDomainMBean(WLSModelContext context)
      {
        return domainMBean;
      }
    };

    // A null context is enough because the mocked getDomainMBean ignores its argument.
    WLSMBeanWrapper[] found = JMXJDBCUtils.getGlobalNonTransactionalDataSources(null);

    // The expected order follows the domain's resource array: orders first, then multi.
    Assert.assertEquals(found.length, 2);
    Assert.assertEquals(found[0].getName(), "orders");
    Assert.assertEquals(found[1].getName(), "multi");
  }
}
