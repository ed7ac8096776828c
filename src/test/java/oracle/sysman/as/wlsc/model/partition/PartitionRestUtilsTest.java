/*
 * Checks that PartitionRestUtils.getEnvironments reads the environment list and each environment's
 * partitions over REST, with basic authentication. The admin credentials come from a mocked
 * AppServerLogin connection factory. A local JDK HttpServer answers the two expected requests with
 * JSON and records each request's Authorization header.
 */
package oracle.sysman.as.wlsc.model.partition;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.partition.resource.Environment;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The partition pages read a domain's lifecycle environments and their partitions from the
 * domain's REST services, as the domain's administrator.
 */
public class PartitionRestUtilsTest
{
  @Test
  public void listsTheEnvironmentsWithTheirPartitions() throws Exception
  {
    final EMASConnectionFactory factory = new EMASConnectionFactory();
    factory.setAdminUser("weblogic");
    factory.setAdminPw("secret");
    new MockUp<AppServerLogin>()
    {
      @Mock
      EMASConnectionFactory getEMASConnectionFactory()
      {
        return factory;
      }
    };
    // One entry per request; two are expected, the environment list and env1's partitions.
    final List<String> authorizations = new ArrayList<String>();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A context matches every path that starts with it, so one handler serves both the list and
    // env1/partitions.
    server.createContext("/management/lifecycle/latest/environments", exchange -> {
      authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
      String path = exchange.getRequestURI().getPath();
      // Any other path gets 404 with an empty JSON object, so an unexpected request receives no
      // data.
      String body = path.endsWith("/environments") ? "{\"items\":[{\"name\":\"env1\"}]}"
        : path.endsWith("/env1/partitions") ? "{\"items\":[{\"name\":\"p1\",\"runtimeName\":\"rt1\"}]}" : null;
      byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The body length must be sent before the body is written; close then ends the exchange so
      // the client sees a complete response.
      exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    try
    {
      RestConnectionUtils rc = new RestConnectionUtils(null);
      // The base URL stops at /management/lifecycle; as the handler's context shows, the client
      // adds latest/environments itself.
      rc.setRestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/management/lifecycle");
      rc.setRemote(true);

      List<Environment> environments = PartitionRestUtils.getEnvironments(null, rc);

      Assert.assertEquals(environments.size(), 1);
      Assert.assertEquals(environments.get(0).getName(), "env1");
      Assert.assertEquals(environments.get(0).getPartitions().size(), 1);
      Assert.assertEquals(environments.get(0).getPartitions().get(0).getPartitionName(), "p1");
      Assert.assertEquals(authorizations.size(), 2);
      Assert.assertTrue(authorizations.get(0).startsWith("Basic "), authorizations.get(0));
    }
    finally
    {
      // stop(0) closes the server at once, without waiting for open exchanges.
      server.stop(0);
    }
  }
}
