/*
 * Carries the parameters passed to and returned from a remote file-browser task flow: host
 * entries, selection and display mode, tree visibility, and the list of selection maps the browser
 * returns. Callers build one through a static factory, add a host with setHost, publish it into
 * request scope with prepareFileBrowserTaskFlowParameters, and after the flow returns read the
 * first selection through the getReturned helpers. The host and return lists belong to this
 * object; setters copy entries into them instead of keeping the caller's list.
 */
package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.asreplay.ui.util.CredentialUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FileBrowserRegionParameterMap
{
  private String  selectionType;
  private String  displayType;
  private boolean showTree;

  /**
   * Returned live by getHosts, so callers that modify it change this bean.
   */
  private List<RfbHostBean> hostBeans =
    new ArrayList<RfbHostBean>();

  /**
   * Each map is read with the keys path, name and isDirectory.
   */
  private List<Map>         returnValue = new ArrayList<Map>();

  public FileBrowserRegionParameterMap()
  {
    super();
  }

  public void setHosts(List<RfbHostBean> hosts)
  {
    // Clearing before copying makes a null argument leave an empty list rather than the old hosts.
    hostBeans.clear();
    if (hosts != null)
    {
      hostBeans.addAll(hosts);
    }
  }

  public List<RfbHostBean> getHosts()
  {
    return hostBeans;
  }

  public void setSelectionType(String type)
  {
    this.selectionType = type;
  }

  public String getSelectionType()
  {
    return selectionType;
  }

  public void setDisplayType(String type)
  {
    this.displayType = type;
  }

  public String getDisplayType()
  {
    return displayType;
  }

  public void setShowTree(boolean show)
  {
    this.showTree = show;
  }

  public boolean getShowTree()
  {
    return showTree;
  }

  public void setReturnValue(List<Map> value)
  {
    returnValue.clear();
    if (value != null)
    {
      returnValue.addAll(value);
    }
  }

  public List<Map> getReturnValue()
  {
    return returnValue;
  }

  public static FileBrowserRegionParameterMap constructDirectoryParameterBean()
  {
    FileBrowserRegionParameterMap bean = new FileBrowserRegionParameterMap();
    bean.setSelectionType("single");
    // Directory picking shows all entries, while the file factory below differs only in
    // restricting the display to files.
    bean.setDisplayType("RFS_ALL");
    bean.setShowTree(true);
    return bean;
  }

  public static FileBrowserRegionParameterMap constructFileParameterBean()
  {
    FileBrowserRegionParameterMap bean = new FileBrowserRegionParameterMap();
    bean.setSelectionType("single");
    bean.setDisplayType("RFS_FILES");
    bean.setShowTree(true);
    return bean;
  }

  public void setHost(String hostName, String startPath,
                      EMCredentialReference credRef)
  {
    // Replaces any existing hosts with this single host; browsing may leave the starting path, and
    // newly entered credentials are always saved.
    RfbHostBean hostBean = new RfbHostBean(hostName);
    hostBean.setRestrictToStartingPath(false);
    hostBean.setStartingPath(startPath);
    hostBean.setAlwaysSaveNewCred(true);
    hostBean.setCredentialReference(credRef);
    hostBeans.clear();
    hostBeans.add(hostBean);
  }

  public void clearHostCredentials()
  {
    for (RfbHostBean hostBean : hostBeans)
    {
      // Keeps the hosts but drops their credential references, so the browser must obtain
      // credentials again.
      hostBean.setCredentialReference(null);
    }
  }

  public void clearHosts()
  {
    hostBeans.clear();
  }

  public String getReturnedDirectoryPath()
  {
    String path = null;
    if ((returnValue != null) && (!returnValue.isEmpty()))
    {
      // Only the first selection is used; e.g. path "/u01/" and name "logs" give "/u01/logs" for a
      // directory and "/u01/" for a file.
      Map selFileInfo = returnValue.get(0);
      String parentPath = (String) selFileInfo.get("path");
      String filename = (String) selFileInfo.get("name");
      Boolean isDir = (Boolean) selFileInfo.get("isDirectory");
      if (Boolean.TRUE.equals(isDir))
      {
        path = parentPath + filename;
      }
      else
      {
        path = parentPath;
      }
    }
    return path;
  }

  public String getReturnedFilePath()
  {
    String path = null;
    if ((returnValue != null) && (!returnValue.isEmpty()))
    {
      Map selFileInfo = returnValue.get(0);
      String parentPath = (String) selFileInfo.get("path");
      String filename = (String) selFileInfo.get("name");
      // Path and name are joined as-is, e.g. "/u01/" and "a.txt" give "/u01/a.txt"; an empty list
      // yields null.
      path = parentPath + filename;
    }
    return path;
  }

  public String getReturnedFileName()
  {
    String name = null;
    if ((returnValue != null) && (!returnValue.isEmpty()))
    {
      Map selFileInfo = returnValue.get(0);
      name = (String) selFileInfo.get("name");
    }
    return name;
  }

  /**
   * Stores the parameter map in request scope for the file browser task flow.
   */
  public static void prepareFileBrowserTaskFlowParameters(FileBrowserRegionParameterMap rfbParamMap)
  {
    // Request scope means this must be called during the request that launches the file-browser
    // flow.
    AdfUtil.valueExpression("#{requestScope.fileBrowserParamMap}", FileBrowserRegionParameterMap.class)
      .setValue(AdfUtil.elContext(), rfbParamMap);
  }
  
  
  public static void updateCredentialReferenceForCredentialRegion(EMCredsSegmentBean credBean, 
                                                                  FileBrowserRegionParameterMap rfbParamMap)
  {
    List<RfbHostBean> hostBeans = rfbParamMap.getHosts();
    // Only the first host's credential reference is copied; with no hosts or a null reference the
    // credential bean is left unchanged.
    if (!hostBeans.isEmpty())
    {
      RfbHostBean hostBean = hostBeans.get(0);
      EMCredentialReference credRef = hostBean.getCredentialReference();
      if (credRef != null)
      {
        CredentialUtil.updateCredentialBeanReference(credBean, hostBean.getCredentialReference());
      }
    }
  }
}
