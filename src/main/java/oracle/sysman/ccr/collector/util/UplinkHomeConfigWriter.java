/*
 * Keeps each change in two places: the loaded home configuration, through the ConfigWriter base,
 * and m_hostProps, the host override file's own properties, which persistProperties writes back.
 * After a write, the base reloads the configuration so that reads see the new file.
 */
package oracle.sysman.ccr.collector.util;

import java.util.Properties;

import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.common.FileReadException;
import oracle.sysman.ccr.common.FileWriteException;

/**
 * Writes the derived settings of the collector's home (collector.properties) into the host
 * override directory, the one that UplinkSystemConfig.HOST_OVERRIDE_PATH names.
 */
public class UplinkHomeConfigWriter extends ConfigWriter
{
  private Properties m_hostProps = null;

  private static UplinkHomeConfigWriter m_instance = null;

  private UplinkHomeConfigWriter() throws FileReadException
  {
    super(UplinkHomeConfig.getInstance());
    // Holds only the contents of the override file, not the merged layers, so writing it back does
    // not copy defaults into it.
    m_hostProps = loadProperties(UplinkSystemConfig.HOST_OVERRIDE_PATH, UplinkHomeConfig.FILENAME);
  }

  public static synchronized ConfigWriter getInstance() throws FileReadException, FileWriteException
  {
    if (m_instance == null)
      m_instance = new UplinkHomeConfigWriter();
    return m_instance;
  }

  protected void reloadConfigInstance()
  {
    // The singleton is cleared first; without that, getInstance would return the old copy.
    UplinkHomeConfig.reload();
    super.reload(UplinkHomeConfig.getInstance());
  }

  public void setProperty(String propKey, String propValue)
  {
    // The base returns false when the value is unchanged, so an equal value is not added to the
    // override file.
    if (super.setProperty(propKey, propValue, true))
      m_hostProps.setProperty(propKey, propValue);
  }

  public void removeProperty(String propKey)
  {
    super.remove(propKey, true);
    // The key is removed from the override file even when the loaded configuration did not hold
    // it.
    m_hostProps.remove(propKey);
  }

  public void persistProperties() throws FileWriteException
  {
    // Nothing is written unless a set or remove marked the settings as changed.
    persistProperties(UplinkSystemConfig.HOST_OVERRIDE_PATH, UplinkHomeConfig.FILENAME, m_hostProps);
  }
}
