/*
 * Registers a JpsConfig holding user.login.attr=uid and, through a JMockit MockUp, points every
 * EMASObject's connection at that in-process MBean server. It also fixes the target type and
 * client locale. The bean is then driven as the page would drive it: initialized, given its table
 * rows, the row removed, the same key added with a new value, and the change applied. The fake's
 * map shows the net effect on the MBean.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.openmbean.CompositeData;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The identity store page writes its custom properties to the domain's JPS configuration MBean.
 */
public class IdstoreConfigAdminBeanTest
{
  public interface JpsConfigMBean
  {
    CompositeData getDefaultContext();

    CompositeData getServiceConfig(String context, String type);

    void updateServiceInstanceProperty(String instance, String key, String value);

    void removeServiceInstanceProperty(String instance, String key);

    void persist();
  }

  /** The domain's JPS configuration, holding the identity store's properties. */
  public static class JpsConfig implements JpsConfigMBean
  {
    /**
     * Update puts and remove deletes, so if the removal reached the MBean after the update, the
     * key would be gone and the final read would give null.
     */
    final Map<String, String> properties = new HashMap<String, String>();

    public CompositeData getDefaultContext()
    {
      return null;
    }

    public CompositeData getServiceConfig(String context, String type)
    {
      return null;
    }

    public void updateServiceInstanceProperty(String instance, String key, String value)
    {
      properties.put(key, value);
    }

    public void removeServiceInstanceProperty(String instance, String key)
    {
      properties.remove(key);
    }

    /**
     * Changes already sit in the map, so persisting has nothing to do.
     */
    public void persist()
    {
    }
  }

  @Test
  public void propertyRemovedAndAddedAgainKeepsItsNewValue() throws Exception
  {
    final MBeanServer server = MBeanServerFactory.newMBeanServer();
    JpsConfig config = new JpsConfig();
    config.properties.put("user.login.attr", "uid");
    server.registerMBean(new StandardMBean(config, JpsConfigMBean.class), new ObjectName("com.oracle.jps:type=JpsConfig"));
    // Set up before the bean is created, so every call it makes to getMasConn, getTargetType or
    // getClientLocale gets these answers.
    new MockUp<EMASObject>()
    {
      @Mock
      MBeanServerConnection getMasConn()
      {
        return server;
      }

      @Mock
      String getTargetType()
      {
        return "weblogic_domain";
      }
    };
    new MockUp<AdfUtil>()
    {
      @Mock
      Locale getClientLocale()
      {
        return Locale.US;
      }
    };
    IdstoreConfigAdminBean bean = new IdstoreConfigAdminBean();
    bean.initializeData();
    List<PropertyKeyValuePair> shown = new ArrayList<PropertyKeyValuePair>();
    PropertyKeyValuePair login = new PropertyKeyValuePair();
    login.setKey("user.login.attr");
    login.setValue("uid");
    shown.add(login);
    // The list matches the MBean's starting property, as the table would show it.
    bean.setCustProperties(shown);

    // the user removes the row, then adds the same key with another value
    bean.setSelectedProperty(login);
    bean.removeCustomProperty();
    bean.setNewProperty("user.login.attr");
    bean.setNewPropertyValue("mail");
    bean.addNewCustomProperty();
    bean.applyChange();

    // The value added last, mail, must win over the original uid.
    Assert.assertEquals(config.properties.get("user.login.attr"), "mail");
  }
}
