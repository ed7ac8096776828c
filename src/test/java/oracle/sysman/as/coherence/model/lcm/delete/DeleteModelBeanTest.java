/*
 * Checks that deleteTargets reports the targets it could not remove. The model's repository
 * connection throws SQLException from every method, yet the call returns the targets instead of
 * throwing.
 */
package oracle.sysman.as.coherence.model.lcm.delete;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.as.coherence.model.dvo.TargetInfo;

import org.testng.annotations.Test;

public class DeleteModelBeanTest
{
  @Test
  public void testRepositoryErrorReportsTargetsNotDeleted()
  {
    // The repository refuses every statement, as when it is down.
    final OracleConnection repository = (OracleConnection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
        new Class<?>[] { OracleConnection.class }, (proxy, method, args) -> {
          // Thrown from every method, including any commit, rollback or close the model makes.
          throw new SQLException("repository unavailable");
        });
    DeleteModelBean model = new DeleteModelBean()
    {
      @Override
      public OracleConnection getConnection()
      {
        return repository;
      }
    };
    TargetInfo node = new TargetInfo();
    node.setTargetName("cluster1/node1");
    node.setTargetType("oracle_coherence_node");
    TargetInfo cache = new TargetInfo();
    cache.setTargetName("cluster1/dist/orders");
    cache.setTargetType("oracle_coherence_cache");
    List<TargetInfo> targets = Arrays.asList(node, cache);

    // Equality with the input list means both the node and the cache come back, in their original
    // order; a list missing either one fails.
    assertEquals(model.deleteTargets(targets), targets);
  }
}
