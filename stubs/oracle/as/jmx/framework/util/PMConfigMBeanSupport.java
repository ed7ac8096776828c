/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.util.PMConfigMBeanSupport: an MBean over a configuration object that a
 * persistence manager reads from its data source. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.util;

import java.io.IOException;
import java.net.URL;

import javax.activation.DataSource;

public class PMConfigMBeanSupport<T> implements ConfigObjectUptake<T> {
  private T _config;
  private URL _configURL;
  private DataSource _dataSource;

  public void setConfigObject(T config) {
    _config = config;
  }

  public T getObject() {
    return _config;
  }

  public T getConfigObject() {
    return _config;
  }

  public void setConfigURL(URL url) {
    _configURL = url;
  }

  public void setDataSource(DataSource dataSource) throws IOException {
    _dataSource = dataSource;
  }

  public DataSource getDataSource() {
    return _dataSource;
  }
}
