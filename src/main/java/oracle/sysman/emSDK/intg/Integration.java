/*
 * Empty integration lifecycle hooks taking the servlet context: init, a deprecated cleanUp and
 * destroy each do nothing here.
 */
package oracle.sysman.emSDK.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

public class Integration 
{
  public void init(javax.servlet.ServletContext context) 
  {
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void cleanUp(javax.servlet.ServletContext context) 
  {
  }
  
  public void destroy(javax.servlet.ServletContext context) 
  { 
  }
}
