/*
 * Describes one application or library deployed to a WebLogic target, filling its id, name,
 * version, display text and type labels from the WebLogic target module id given to the
 * constructor. Status and web-module context roots are fetched later over an MBean server
 * connection. loadAppDetails sets the status only while none is set. getContextRoots caches the
 * web-module info array on its first non-null result and groups context roots by module URI.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.deploy.spi.TargetModuleID;
import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import weblogic.deploy.api.spi.WebLogicTargetModuleID;

public class WLSDeployedAppInfo extends DeployedAppInfo
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployedAppInfo.class);
  private boolean                    _isLibrary      = false;
  private Map<String, Object>[]       _webModuleInfo  = null;

  public WLSDeployedAppInfo(DeployTargetInfo target, TargetModuleID appTargetModuleID, boolean isLib, Map<String, Object> additionalAppInfo)
  {
    super(target, appTargetModuleID);
    // The module id must be a WebLogicTargetModuleID; any other implementation makes this cast
    // throw ClassCastException.
    WebLogicTargetModuleID mId = (WebLogicTargetModuleID) appTargetModuleID;
    _id = appTargetModuleID.getModuleID();
    _name = mId.getApplicationName();
    _version = mId.getVersion();
    _displayName = _getDisplayName(_name, _version);
    // The type string comes from a static lookup on the module's value, not from the application
    // name.
    _appType = WebLogicTargetModuleID.getModuleType(mId.getValue()).toString();
    _isLibrary = isLib;
    // Libraries get one fixed localized label whatever their module type; applications get a label
    // localized from _appType.
    if (isLib)
      _appTypeDisplayStr = DeployUtil.getLocalizedMessage("MODULE_TYPE_WLS_LIB");
    else
      _appTypeDisplayStr = DeployUtil.getLocalizedModuleTypeString(_appType);

    setText(_displayName);
    // Without the extra info map, or when a key is absent, the existing archive and plan paths
    // stay null.
    if (additionalAppInfo != null)
    {
      _appDeployedExistingArchivePath = (String) additionalAppInfo.get("AbsoluteSourcePath");
      _appDeployedExistingPlanPath = (String) additionalAppInfo.get("AbsolutePlanPath");
    }
  }

  public boolean isLibrary()
  {
    return _isLibrary;
  }

  protected String _getDisplayName(String name, String version)
  {
    // A null parse result leaves the bare name. Example: name "app" with parsed parts "1.0" and
    // "x" gives "app(1.0,x)"; an empty second part gives "app(1.0)".
    String[] vers = WLSUtils.parseApplicationVersion(version);
    if (vers == null)
      return name;

    StringBuffer buf = new StringBuffer();
    buf.append(name);
    buf.append("(");
    buf.append(vers[0]);
    if (!GeneralUtil.isEmpty(vers[1]))
    {
      buf.append(",");
      buf.append(vers[1]);
    }
    buf.append(")");
    return buf.toString();
  }

  public void loadAppDetails(MBeanServerConnection masConn)
  {
    // The server is queried only while no status is set; a null or "STATE_UNKNOWN" answer leaves
    // it unset, so a later call asks again.
    if (getStatus() == null)
    {
      String status = WLSUtils.getApplicationStatus(masConn, getModuleID(), getTargetName());
      if (status != null && !status.equals("STATE_UNKNOWN"))
      {
        setStatus(status);
      }
    }
  }

  public Map<String, List<String>> getContextRoots(MBeanServerConnection masConn)
  {
    // A null lookup result is not cached, so each call retries until the server returns data.
    if (_webModuleInfo == null)
    {
      _webModuleInfo = WLSUtils.getDeployedWebAppInfo(masConn, getName(), getVersion(), getTargetName(), null);
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("............................. webInfo = " + _webModuleInfo);
      s_log.debug("........................... version = " + getVersion());
      s_log.debug("............................. name = " + getName());
    }

    if (_webModuleInfo == null)
      return null;

    Map<String, List<String>> rootsByModule = new HashMap<String, List<String>>();
    for (int i = 0; i < _webModuleInfo.length; i++)
    {
      String moduleID = (String) _webModuleInfo[i].get("ModuleURI");
      String contextRoot = (String) _webModuleInfo[i].get("ContextRoot");
      // Entries with an empty module URI or a null context root are skipped; several roots under
      // one URI are collected into a single list.
      if (!GeneralUtil.isEmpty(moduleID) && contextRoot != null)
      {
        List<String> contextRoots = rootsByModule.get(moduleID);
        if (contextRoots == null)
        {
          contextRoots = new ArrayList<String>();
          rootsByModule.put(moduleID, contextRoots);
        }
        contextRoots.add(contextRoot);
      }
    }
    return rootsByModule;
  }
}
