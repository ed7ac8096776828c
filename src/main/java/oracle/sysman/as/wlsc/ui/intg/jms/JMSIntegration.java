/*
 * Extends Integration with an empty init override, so initialization registers nothing here.
 */
package oracle.sysman.as.wlsc.ui.intg.jms;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;

public class JMSIntegration extends Integration {

  @SuppressWarnings("unchecked")
  public void init(ServletContext context) {
  }
}
