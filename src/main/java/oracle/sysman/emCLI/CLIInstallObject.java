/*
 * Holds the installations mapping as Properties, keyed by install directory path with the setup
 * directory as value. It is loaded from and stored to streams the caller supplies, and adding an
 * entry for an existing install directory replaces its setup directory.
 */
package oracle.sysman.emCLI;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CLIInstallObject
{
  private Properties m_propList = null;
  public CLIInstallObject()
  {
    m_propList = new Properties();
  }

  public void readCLIInstall(FileInputStream in) throws IOException
  {
    m_propList.load(in);
  }

  public void writeCLIInstall(FileOutputStream out) throws IOException
  {
    m_propList.store(out,null);
  }

  public void addInstallEntry(String install_dir,String setup_dir)
  {
    m_propList.setProperty(install_dir,setup_dir);
  }

  public void deleteInstallEntry(String install_dir)
  {
    m_propList.remove(install_dir);
  }
  public String getSetupDir(String install_dir)
  {
    return m_propList.getProperty(install_dir);
  }
}
