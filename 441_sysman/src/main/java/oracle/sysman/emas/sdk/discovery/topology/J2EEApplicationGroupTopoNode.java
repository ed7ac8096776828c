/*
 * A topology node for a group of J2EE applications that adds extra properties to its target
 * instance when that instance is initialized. The caller sets the metric topology node ID first.
 * initializeProperties then runs the parent's setup and appends three properties: that ID, the
 * application name taken from the display name, and a parent application name derived from the
 * canonical path.
 */
package oracle.sysman.emas.sdk.discovery.topology;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class
    J2EEApplicationGroupTopoNode
    extends
    oracle.sysman.emas.sdk.discovery.topology.IASTopoNode
{
  List<String[]> deployments = new ArrayList<String[]>();

  public J2EEApplicationGroupTopoNode()
  {
    super();
  }

  /**
   * Read by initializeProperties, so set it beforehand or a null value is written.
   */
  String metricTopologyNodeID;

  public J2EEApplicationGroupTopoNode(TopoNode node)
  {
    super(node);
  }

  public void setMetricTopologyNodeID(String metricTopologyNodeID)
  {
    this.metricTopologyNodeID = metricTopologyNodeID;
  }

  @Override
  public void initializeProperties(TargetInstance targetInstance)
  {
    super.initializeProperties(targetInstance);

    TargetProperties prop = targetInstance.getProperties();
    TargetProperty p = new TargetProperty("metricTopologyNodeID", metricTopologyNodeID);
    targetInstance.addProperty(p);

    // application name
    TargetProperty name = new TargetProperty("appName", displayName);
    targetInstance.addProperty(name);

    // create parent app name from the last two segments of the canonical path
    StringTokenizer st = new StringTokenizer(canonicalPath,"/");
    String app1="";
    String app2="";
    while ( st.hasMoreTokens() )
    {
      app1 = app2;
      app2 = st.nextToken();
    }
    // if the last segment is "default", set parentAppName = "", otherwise, set parentAppName = app1;
    app1 = "default".equals(app2)?"":app1;
    TargetProperty parentApp = new TargetProperty("parentAppName", app1);
    targetInstance.addProperty(parentApp);

    targetInstance.setProperties(prop);

  }


}
