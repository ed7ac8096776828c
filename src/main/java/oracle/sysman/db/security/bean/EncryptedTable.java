/*
 * Carries one encrypted table's name, owner, container, encryption algorithm and encrypted column
 * names as plain values, set and read through accessor pairs.
 */
package oracle.sysman.db.security.bean;

import java.util.List;

public class EncryptedTable
{
  private String name;
  /**
   * Kept exactly as passed, so later changes to the caller's list show through here.
   */
  private List<String> encryptedColumnNames;
  private String owner;
  private String encryptionAlgo;
  /**
   * Stored separately from encryptedColumnNames, and nothing here keeps it equal to that list's
   * size, so callers must set both.
   */
  private int encryptedColumnCount;
  private String containerName;

  public void setName(String name)
    {
    this.name = name;
    }
  public String getName()
    {
    return name;
    }


  public void setEncryptedColumnNames(List<String> encryptedColumnNames)
    {
    this.encryptedColumnNames = encryptedColumnNames;
    }
  public List<String> getEncryptedColumnNames()
    {
    return encryptedColumnNames;
    }

  public void setOwner(String owner)
    {
    this.owner = owner;
    }
  public String getOwner()
    {
    return owner;
    }

  public void setEncryptionAlgo(String encryptionAlgo)
    {
    this.encryptionAlgo = encryptionAlgo;
    }
  public String getEncryptionAlgo()
    {
    return encryptionAlgo;
    } 

  public void setEncryptedColumnCount(int encryptedColumnCount)
    {
    this.encryptedColumnCount = encryptedColumnCount;
    }
  public int getEncryptedColumnCount()
    {
    return encryptedColumnCount;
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
