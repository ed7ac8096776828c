/*
 * Stores server start settings as a plain value object: every field begins null and each getter
 * returns exactly what its setter last stored, with no checks or conversion.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigServerstartBean extends ConsoleValueObject
{
  private String javaHome;
  private String javaVendor;
  private String serverStartBeaHome;
  private String serverStartRootDirectory;
  private String serverStartClassPath;
  private String serverStartArguments;
  private String serverStartSecurityPolicyFile;
  private String serverStartUsername;
  /**
   * The password and its confirmation are stored in separate fields; no method here compares them
   * or clears either one.
   */
  private String serverStartPassword;
  private String confirmServerStartPassword;
  
  public String getJavaVendor()
  {
	return javaVendor;
  }
	
  public void setJavaVendor(String javaVendor)
  {
	this.javaVendor = javaVendor; 
  }
  
  public String getJavaHome()
  {
    return this.javaHome;
  }
	
  /**
   * Any String, including null or empty, is stored as given; the same holds for every setter in
   * this class.
   */
  public void setJavaHome(String value)
  {
    this.javaHome = value;
  }
  
  /**
   * From here on the accessor names drop the field's serverStart prefix, so callers use names such
   * as getRootDirectory while the value is stored in serverStartRootDirectory.
   */
  public String getBeaHome()
  {
    return this.serverStartBeaHome;
  }
	
  public void setBeaHome(String value)
  {
    this.serverStartBeaHome = value;
  }
  
  public String getRootDirectory()
  {
    return this.serverStartRootDirectory;
  }
	
  public void setRootDirectory(String value)
  {
    this.serverStartRootDirectory = value;
  }
  
  public String getClassPath()
  {
    return this.serverStartClassPath;
  }
	
  public void setClassPath(String value)
  {
    this.serverStartClassPath = value;
  }
  
  public String getArguments()
  {
    return this.serverStartArguments;
  }
	
  public void setArguments(String value)
  {
    this.serverStartArguments = value;
  }
  
  public String getSecurityPolicyFile()
  {
    return this.serverStartSecurityPolicyFile;
  }
	
  public void setSecurityPolicyFile(String value)
  {
    this.serverStartSecurityPolicyFile = value;
  }
  
  public String getUsername()
  {
    return this.serverStartUsername;
  }
	
  public void setUsername(String value)
  {
    this.serverStartUsername = value;
  }
  
  public String getPassword()
  {
    return this.serverStartPassword;
  }
	
  public void setPassword(String value)
  {
    this.serverStartPassword = value;
  } 
  
  public String getConfirmPassword()
  {
	return confirmServerStartPassword;
  }
  
  public void setConfirmPassword(String value)
  {
	  this.confirmServerStartPassword = value;
  }
}
