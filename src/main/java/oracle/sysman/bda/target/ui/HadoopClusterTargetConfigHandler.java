/*
 * Supplies the delete link for a Hadoop cluster target by passing the fixed
 * bda-target-bdaDeleteCluster page path and the target properties to URLUtil.getURL.
 */
package oracle.sysman.bda.target.ui;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class HadoopClusterTargetConfigHandler extends TargetConfigHandler {
  public HadoopClusterTargetConfigHandler() {
  }

  public String getDeleteURL(ServletContext context, ServletRequest request,
                             Map properties) {

    String fullPath = "/em/faces/bda-target-bdaDeleteCluster";
    return URLUtil.getURL(fullPath, properties);
  }

}
