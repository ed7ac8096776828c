/*
 * Loads and saves configuration as java.util.Properties in properties-file text format, using a
 * DataSource's streams; each method closes its stream in a finally block even if reading or
 * writing fails.
 */
package oracle.sysman.emdrep.mbeans;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.activation.DataSource;

import oracle.as.config.persistence.PersistenceManager;
import oracle.as.config.persistence.exceptions.ConfigException;

public class CustomPersistenceManager
  implements PersistenceManager
{
  public Object load(DataSource dataSource)
    throws ConfigException, IOException
  {
    InputStream inputStream = dataSource.getInputStream();
    try {
      Properties properties = new Properties();
      properties.load(inputStream);
      return properties;
    } finally {
      inputStream.close();
    }
  }

  public void persist(Object config, DataSource dataSource)
    throws ConfigException, IOException
  {
    OutputStream outputStream = dataSource.getOutputStream();
    try {
      // Config must be a Properties instance, otherwise the cast throws ClassCastException before
      // anything is written.
      Properties.class.cast(config).store(outputStream, null);
    } finally {
      outputStream.close();
    }
  }
}
