/*
 * Records an encrypted tablespace's name, encryption algorithm and container name as plain
 * settable values with no derived state.
 */
package oracle.sysman.db.security.bean;

public class EncryptedTablespaces
{
  private String name;
  private String encryptionAlgo;
  /**
   * Stays null until setContainerName is called.
   */
  private String containerName;

  public void setName(String name)
    {
    this.name = name;
    }
  public String getName()
    {
    return name;
    }

  public void setEncryptionAlgo(String encryptionAlgo)
    {
    this.encryptionAlgo = encryptionAlgo;
    }
  public String getEncryptionAlgo()
    {
    return encryptionAlgo;
    }
  
  public void setContainerName(String containerName)
  {
    this.containerName=containerName;
  }
  
  
  public String getContainerName()
  {
    return this.containerName;
  }

}
