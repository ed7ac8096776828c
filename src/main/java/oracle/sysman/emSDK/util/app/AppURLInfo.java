/*
 * Holds one web module's name, its root context and a list of URL strings, each set and read
 * through plain accessors with no checks.
 */
package oracle.sysman.emSDK.util.app;

import java.util.List;

public class AppURLInfo
{
  private String webModuleName;
  private String rootContext;
  /**
   * Package-private, so code in this package can also change it directly.
   */
  List <String> URLs;
  
  public AppURLInfo()
  {
  }

  public void setWebModuleName(String newWebModuleName)
  {
    webModuleName = newWebModuleName;
  }

  public String getWebModuleName()
  {
    return webModuleName;
  }

  public void setRootContext(String newContextRoot)
  {
    rootContext = newContextRoot;
  }

  public String getRootContext()
  {
    return rootContext;
  }

  public void setURLs(List<String> uRLs)
  {
    // Stores the caller's list itself, so later changes to it show through getURLs.
    URLs = uRLs;
  }

  public List<String> getURLs()
  {
    return URLs;
  }
}
