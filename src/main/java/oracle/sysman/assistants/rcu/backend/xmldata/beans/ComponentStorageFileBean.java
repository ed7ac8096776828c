/*
 * Holds two strings, a component id and the name of that component's storage file, with a getter
 * and a setter for each and no checks on what is set.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.beans;

/**
 * A component's storage (tablespace) file, as a registration names it.
 */
public class ComponentStorageFileBean
{
  private String m_storageFileCompID;
  private String m_componentStorageFile;

  public String getStorageFileCompID() { return m_storageFileCompID; }
  public void setStorageFileCompID(String id) { m_storageFileCompID = id; }

  public String getComponentStorageFile() { return m_componentStorageFile; }
  public void setComponentStorageFile(String file) { m_componentStorageFile = file; }
}
