/*
 * Mutable holder for basic web-server settings: root directory, document root, admin e-mail,
 * run-as user and group, and directory index. The setters store values without validation.
 */
package oracle.sysman.emas.model.ohs;

public class ServerProperties
{
  /**
   * Each field is explicitly null, the same as the Java default, so any getter called before its
   * setter returns null.
   */
  private String serverRootDir = null;
  private String docroot = null;
  private String adminEmailID = null;
  private String user = null;
  private String group = null;
  private String dirIndex = null;


  /**
   * @param serverRootDir
   */
  public void setServerRootDir(String serverRootDir)
  {
    this.serverRootDir = serverRootDir;
  }

  public String getServerRootDir()
  {
    return serverRootDir;
  }

  /**
   * @param docroot
   */
  public void setDocroot(String docroot)
  {
    this.docroot = docroot;
  }

  public String getDocroot()
  {
    return docroot;
  }

  /**
   * @param adminEmailID
   */
  public void setAdminEmailID(String adminEmailID)
  {
    this.adminEmailID = adminEmailID;
  }

  public String getAdminEmailID()
  {
    return adminEmailID;
  }

  /**
   * @param user
   */
  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return user;
  }

  /**
   * @param group
   */
  public void setGroup(String group)
  {
    this.group = group;
  }

  public String getGroup()
  {
    return group;
  }

  public String getDirIndex()
  {
    return dirIndex;
  }

  /**
   * @param name
   */
  public void setDirIndex(String name)
  {
    // The parameter is called name, but it is stored as the directory index.
    dirIndex = name;
  }

}
