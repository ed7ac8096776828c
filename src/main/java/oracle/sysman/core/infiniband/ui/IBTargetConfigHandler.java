/*
 * Configuration handler whose delete link points at the InfiniBand switch deletion page.
 */
package oracle.sysman.core.infiniband.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class IBTargetConfigHandler extends TargetConfigHandler
{

  public IBTargetConfigHandler()
  {
    super();
  }

  public String getDeleteURL(ServletContext context, ServletRequest request,
                             Map properties)
  {
    String fullPath = "/em/faces/core-infiniband-ibswitchTargetDelete";

    // The given properties are passed with the fixed path to URLUtil to build the URL.
    return URLUtil.getURL(fullPath,properties);
  }


}
