/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.util.ServletContextListenerSupport: at the application's start, each
 * configuration file is read and its MBean registered with the platform MBean server; at its end
 * they are unregistered. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.as.jmx.framework.util;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.as.jmx.framework.annotations.Inject;

public abstract class ServletContextListenerSupport implements ServletContextListener {
  private final List<ObjectName> _registered = new ArrayList<ObjectName>();

  public abstract ConfigObjectMBeanAssociationInfo[] getConfigObjectMBeanAssociationInfos() throws Exception;

  /**
   * A relative file name is taken below the web application's folder. The MBean's @Inject setters
   * get the file's URL or data source, then the MBean and the holders get the loaded object.
   */
  @SuppressWarnings("unchecked")
  public void contextInitialized(ServletContextEvent event) {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    try {
      for (ConfigObjectMBeanAssociationInfo info : getConfigObjectMBeanAssociationInfos()) {
        File file = new File(info.getConfigFileName());
        if (!file.isAbsolute() && event.getServletContext().getRealPath("/") != null)
          file = new File(event.getServletContext().getRealPath("/"), info.getConfigFileName());
        DataSource ds = new FileDataSource(file);
        Object config = info.getPersistenceManager().load(ds);
        Object mbean = info.getMBeanClass().getDeclaredConstructor().newInstance();
        URL url = file.toURI().toURL();
        for (Method m : info.getMBeanClass().getMethods())
          if (m.isAnnotationPresent(Inject.class) && m.getParameterCount() == 1)
            m.invoke(mbean, m.getParameterTypes()[0] == URL.class ? url : ds);
        if (mbean instanceof ConfigObjectUptake)
          ((ConfigObjectUptake)mbean).setConfigObject(config);
        for (ConfigObjectUptake u : info.getConfigObjectUptakes())
          u.setConfigObject(config);
        server.registerMBean(new StandardMBean(mbean, (Class<Object>)info.getMBeanInterface(), true),
                             info.getObjectName());
        _registered.add(info.getObjectName());
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public void contextDestroyed(ServletContextEvent event) {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (ObjectName name : _registered) {
      try {
        server.unregisterMBean(name);
      } catch (Exception e) {
        // already gone
      }
    }
    _registered.clear();
  }
}
