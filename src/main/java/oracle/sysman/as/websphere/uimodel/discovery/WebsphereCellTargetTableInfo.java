/*
 * Table-row model for a WebSphere cell. The constructor marks the row as a cell, and the
 * overridden accessors keep the machine name, host, node and key store file in this subclass's own
 * fields.
 */
package oracle.sysman.as.websphere.uimodel.discovery;

public class WebsphereCellTargetTableInfo extends WebsphereTargetTableInfo
{
  private String MachineName;
  private String OnHost;
  private String Node;
  private String KeyStoreFile;
  
  
  public WebsphereCellTargetTableInfo()
  {
    // The flag is negative, so false here marks the row as a cell.
    setNotCell(false);
  }

  @Override
  public void setMachineName(String MachineName)
  {
    this.MachineName = MachineName;
  }

  @Override
  public String getMachineName()
  {
    return MachineName;
  }

  @Override
  public void setOnHost(String OnHost)
  {
    this.OnHost = OnHost;
  }

  @Override
  public String getOnHost()
  {
    return OnHost;
  }

  @Override
  public void setNode(String Node)
  {
    this.Node = Node;
  }

  @Override
  public String getNode()
  {
    return Node;
  }
  
  @Override
  public void setKeyStoreFile(String KeyStoreFile)
  {
    this.KeyStoreFile = KeyStoreFile;
  }

  @Override
  public String getKeyStoreFile()
  {
    return KeyStoreFile;
  }

}
