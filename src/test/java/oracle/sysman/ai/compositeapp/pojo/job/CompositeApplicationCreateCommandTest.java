/*
 * Runs the create step through a chain of proxies. The command manager's context connection
 * prepares statements whose every query returns an empty result. ConfigManager.getInstance is
 * mocked to return one fresh instance. With the parameters for app1 and plugin oracle.sysman.emas,
 * the empty lookup finds no plugin home, and the test expects the result array { 3, 4 }.
 */
package oracle.sysman.ai.compositeapp.pojo.job;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.job.CommandManager;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The create step run as the job system runs it, against a repository that has no plugin home
 * for the given plugin on this OMS.
 */
public class CompositeApplicationCreateCommandTest
{
  @Test
  public void stepWithoutPluginHomeFails() throws Exception
  {
    final ConfigManager config = new ConfigManager();
    // The mock holds for this test only, and every getInstance call gets the same object.
    new MockUp<ConfigManager>()
    {
      @Mock
      ConfigManager getInstance()
      {
        return config;
      }
    };
    // next is always false, so every query reads as empty. Every other method returns null, which
    // fails for methods with a primitive return.
    final ResultSet noRows = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
        new Class<?>[] { ResultSet.class }, (proxy, method, args) ->
            method.getName().equals("next") ? Boolean.FALSE : null);
    final PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (proxy, method, args) ->
            method.getName().equals("executeQuery") ? noRows : null);
    final Connection conn = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class }, (proxy, method, args) ->
            method.getName().equals("prepareStatement") ? stmt : null);
    // Only getContextConnection is answered, so it is the one route these proxies offer to a
    // connection.
    CommandManager manager = (CommandManager) Proxy.newProxyInstance(CommandManager.class.getClassLoader(),
        new Class<?>[] { CommandManager.class }, (proxy, method, args) ->
            method.getName().equals("getContextConnection") ? conn : null);
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("root_target_name", "app1");
    params.put("root_target_type", "composite_application_system");
    params.put("template_file_name", "template.xml");
    params.put("plugin_id", "oracle.sysman.emas");

    int[] result = new CompositeApplicationCreateCommand().executeCommand("CreateCompositeApp", params, manager);

    // TestNG compares int arrays element by element, so both the values and their order count.
    Assert.assertEquals(result, new int[] { 3, 4 });
  }
}
