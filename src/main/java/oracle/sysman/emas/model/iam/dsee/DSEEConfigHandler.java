/*
 * Target configuration handler for DSEE whose delete link leads to the DSEE deletion page.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DSEEConfigHandler extends TargetConfigHandler {
  public DSEEConfigHandler() {
    super();
  }
  
  /**
   * Return the url to delete this target instance.
   */
  public String getDeleteURL(ServletContext context, ServletRequest request, Map map)
  {
     // The path is fixed, and URLUtil.getURL builds the link from it and the caller's map.
     String fullPath = "/em/faces/as-iam-dsee-dseeDeletion";
     return URLUtil.getURL(fullPath, map);
  }
}
