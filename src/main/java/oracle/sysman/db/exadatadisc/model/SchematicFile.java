/*
 * Describes a file on a remote host and how to log in to read it: a user name with either a
 * password or an SSH key scheme, chosen by credType, plus a credential string, an agent URL and a
 * target ID. Every constructor runs init first, directly or through the three-argument
 * constructor, so strings start empty and the path defaults to a fixed directory and file name.
 * Constructors then overwrite only the fields they take. getFullFileName builds the path, and
 * getPrivKey reads the key from the SSH scheme.
 */
package oracle.sysman.db.exadatadisc.model;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;

public class SchematicFile
{
  /**
   * Codes stored in credType; the field starts at SSH_PWD.
   */
  public static final int SSH_PWD = 0;
  public static final int SSH_KEY = 1;
  
  private String hostName;
  private String userName;
  private int credType = SSH_PWD;
  private String password;
  private TMSSHKeysAuthScheme sshAuthScheme;
  private String fileName;
  private String directory;
  private String credential;
  private String emdUrl;
  private TargetID targetid;

  public SchematicFile()
  {
    init();
  }

  public SchematicFile(String cred)
  {
    init();
    credential = cred;
  }

  public SchematicFile(String host, String emdurl, String cred)
  {
    init();
    this.hostName = host;
    this.credential = cred;
    this.emdUrl = emdurl;
  }

  public SchematicFile(String host, String emdurl, TargetID targetid, String cred)
  {
    this(host, emdurl, cred);
    this.targetid = targetid;
  }

  /**
   * Resets only the string fields; credType keeps its initializer value SSH_PWD, and sshAuthScheme
   * and targetid stay null unless set.
   */
  private void init()
  {
    hostName = "";
    userName = "";
    password = "";
    fileName = "databasemachine.xml";
    directory = "/opt/oracle.SupportTools/onecommand/";
    credential = "";
    emdUrl = "";
  }

  /**
   * Returns an empty string if either part is null or empty. Otherwise it adds a slash only when
   * the directory lacks a trailing one, so directory "/opt/x" or "/opt/x/" with file "a.xml" both
   * give "/opt/x/a.xml".
   */
  public String getFullFileName()
  {
    if ( ( this.fileName != null ) && ( this.directory != null ) &&
         ( !this.fileName.equals("") ) && ( !this.directory.equals("") ) )
    {

      if ( !directory.endsWith("/") )
        return ( directory + "/" + fileName );
      else
        return ( directory + fileName );
    }
    else
      return "";
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public String getPassword()
  {
    return password;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setDirectory(String directory)
  {
    this.directory = directory;
  }

  public String getDirectory()
  {
    return directory;
  }

  public void setCredential(String credential)
  {
    this.credential = credential;
  }

  public String getCredential()
  {
    return credential;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }
  
  public void setTargetID(TargetID targetid)
  {
    this.targetid = targetid;
  }

  public TargetID getTargetID()
  {
    return targetid;
  }

  public void setCredType(int credType)
  {
    this.credType = credType;
  }

  public int getCredType()
  {
    return credType;
  }

  public void setSshAuthScheme(TMSSHKeysAuthScheme sshAuthScheme)
  {
    this.sshAuthScheme = sshAuthScheme;
  }

  public TMSSHKeysAuthScheme getSshAuthScheme()
  {
    return sshAuthScheme;
  }

  /**
   * Returns null when no SSH key scheme is set.
   */
  public String getPrivKey()
  {
    String privKey = null;
    if(sshAuthScheme != null)
      privKey = sshAuthScheme.getPrivateKey();
    return privKey;
  }
  
}
