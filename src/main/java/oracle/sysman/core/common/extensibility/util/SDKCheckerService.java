package oracle.sysman.core.common.extensibility.util;

import java.net.URL;
import java.security.CodeSource;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * Tells which plug-in a piece of running code belongs to: the one whose id the path of the
 * code's jar or directory names, else the platform.
 */
public class SDKCheckerService implements Service
{
  private static volatile SDKCheckerService s_instance = null;

  public static SDKCheckerService getInstance()
  {
    return s_instance;
  }

  public void init(ServletContext context)
  {
    s_instance = this;
  }

  public void destroy()
  {
    s_instance = null;
  }

  /**
   * "pluginId:className" of the caller callerDepth frames above the method that calls this one,
   * or null if the stack is not that deep.
   */
  public String getAccessorId(int callerDepth)
  {
    List<Class<?>> frames = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass).collect(Collectors.toList()));
    int index = callerDepth + 1;
    if (index >= frames.size())
      return null;
    Class<?> caller = frames.get(index);
    return getPluginId(caller) + ":" + caller.getName();
  }

  static String getPluginId(Class<?> cls)
  {
    CodeSource cs = cls.getProtectionDomain().getCodeSource();
    URL location = (cs == null) ? null : cs.getLocation();
    if (location != null)
    {
      String path = location.getPath();
      for (String id : EMJarInventory.PLUGIN_IDS)
        if (path.contains(id))
          return id;
    }
    return EMJarInventory.CORE_PLUGIN_ID;
  }
}
