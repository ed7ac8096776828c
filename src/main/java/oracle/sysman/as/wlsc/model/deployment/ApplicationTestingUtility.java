package oracle.sysman.as.wlsc.model.deployment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.app.AppURLInfo;

/**
 * Where the web modules of a deployed application answer. The application's target name ends
 * with its server (or cluster) and its own name; each web module running for it on that server
 * (on every server when the parent is no server of them) gives its module name, its context root
 * and the HTTP and HTTPS base URLs of the servers it runs on.
 */
public class ApplicationTestingUtility
{
  public static List<AppURLInfo> getDeployedAppURLs(MBeanServerConnection conn, String targetName, String targetType)
    throws Exception
  {
    String sep = WLSUtils.getTargetNameSeparator(targetName);
    String appName = WLSUtils.extractDisplayName(targetName);
    String parent = WLSUtils.extractDisplayName(targetName.substring(0, targetName.lastIndexOf(sep)));
    Set<ObjectName> webApps = conn.queryNames(
      new ObjectName("com.bea:Type=WebAppComponentRuntime,ApplicationRuntime=" + appName + ",*"), null);
    boolean onParentServer = false;
    for (ObjectName webApp : webApps)
    {
      onParentServer |= parent.equals(webApp.getKeyProperty("ServerRuntime"));
    }
    Map<String, AppURLInfo> modules = new LinkedHashMap<String, AppURLInfo>();
    for (ObjectName webApp : webApps)
    {
      String server = webApp.getKeyProperty("ServerRuntime");
      if (onParentServer && !parent.equals(server))
      {
        continue;
      }
      String moduleName = (String) conn.getAttribute(webApp, "ModuleId");
      AppURLInfo info = modules.get(moduleName);
      if (info == null)
      {
        info = new AppURLInfo();
        info.setWebModuleName(moduleName);
        info.setRootContext((String) conn.getAttribute(webApp, "ContextRoot"));
        info.setURLs(new ArrayList<String>());
        modules.put(moduleName, info);
      }
      info.getURLs().addAll(getServerURLs(conn, server));
    }
    return new ArrayList<AppURLInfo>(modules.values());
  }

  /** The HTTP base URL of the server, and its HTTPS one when SSL is on. */
  private static List<String> getServerURLs(MBeanServerConnection conn, String server) throws Exception
  {
    ObjectName runtime = new ObjectName("com.bea:Type=ServerRuntime,Name=" + server);
    String address = (String) conn.getAttribute(runtime, "ListenAddress");
    // The listen address reads "host/ip"; the host part names the server in its URLs.
    String host = address == null ? "" : address.split("/")[0];
    List<String> urls = new ArrayList<String>();
    urls.add("http://" + host + ":" + conn.getAttribute(runtime, "ListenPort"));
    if (Boolean.TRUE.equals(conn.getAttribute(runtime, "SSLListenPortEnabled")))
    {
      urls.add("https://" + host + ":" + conn.getAttribute(runtime, "SSLListenPort"));
    }
    return urls;
  }
}
