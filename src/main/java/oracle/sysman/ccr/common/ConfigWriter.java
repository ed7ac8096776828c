package oracle.sysman.ccr.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.sysman.ccr.util.FileSpec;

/**
 * Changes a configuration: a value set or removed goes to the loaded configuration at once,
 * and a subclass writes its own override property file with persistProperties().
 */
public abstract class ConfigWriter
{
  private Config  m_config = null;
  private boolean m_bSettingsChanged = false;

  protected ConfigWriter(Config config)
  {
    m_config = config;
  }

  public abstract void setProperty(String propKey, String propValue);

  public abstract void removeProperty(String propKey);

  public abstract void persistProperties() throws FileWriteException;

  /**
   * Sets the value in the loaded configuration.
   *
   * @return true when the value differs from the one held before
   */
  protected boolean setProperty(String propKey, String propValue, boolean markChanged)
  {
    String oldValue = propertyValue(propKey);
    if (propValue.equals(oldValue))
      return false;
    m_config.setProperty(propKey, propValue, false);
    if (markChanged)
      m_bSettingsChanged = true;
    return true;
  }

  protected void remove(String propKey, boolean markChanged)
  {
    if (m_config.removeProperty(propKey, false) != null && markChanged)
      m_bSettingsChanged = true;
  }

  public String propertyValue(String key)
  {
    return m_config.getProperty(key);
  }

  protected void reload(Config config)
  {
    m_config = config;
  }

  public boolean getSettingsChanged()
  {
    return m_bSettingsChanged;
  }

  public void setSettingsChanged(boolean bChanged)
  {
    m_bSettingsChanged = bChanged;
  }

  /**
   * Loads DIR/FILENAME; a missing file gives an empty set.
   */
  protected Properties loadProperties(String strDir, String strFilename) throws FileReadException
  {
    Properties props = new Properties();
    if (strDir == null)
      return props;
    File file = new File(FileSpec.catfile(new String[] { strDir, strFilename }));
    if (!file.exists())
      return props;
    InputStream in = null;
    try
    {
      in = new FileInputStream(file);
      props.load(in);
    }
    catch (IOException e)
    {
      throw new FileReadException("Cannot read property file " + file.getPath() + ": " + e.getMessage());
    }
    finally
    {
      try { if (in != null) in.close(); } catch (IOException e) { }
    }
    return props;
  }

  /**
   * Writes PROPS to DIR/FILENAME when the settings changed, and clears the change flag.
   */
  protected void persistProperties(String strDir, String strFilename, Properties props) throws FileWriteException
  {
    if (!m_bSettingsChanged)
      return;
    if (strDir == null)
      throw new FileWriteException("No configuration directory to write " + strFilename);
    File file = new File(FileSpec.catfile(new String[] { strDir, strFilename }));
    OutputStream out = null;
    try
    {
      file.getParentFile().mkdirs();
      out = new FileOutputStream(file);
      props.store(out, null);
    }
    catch (IOException e)
    {
      throw new FileWriteException("Cannot write property file " + file.getPath() + ": " + e.getMessage());
    }
    finally
    {
      try { if (out != null) out.close(); } catch (IOException e) { }
    }
    m_bSettingsChanged = false;
    reloadConfigInstance();
  }

  /**
   * Loads the configuration again after its files were written.
   */
  protected abstract void reloadConfigInstance();
}
