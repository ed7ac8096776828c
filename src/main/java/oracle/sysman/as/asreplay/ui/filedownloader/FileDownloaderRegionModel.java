/*
 * Holds the host name, starting path and credential reference given to the remote file browser
 * region, and turns them into browser settings and a task flow result. initializeData must run
 * after the three parameter setters and before any selection query or
 * addSelectedFileToReturnValue, since rfbParamMap and p_returnValue are only assigned there. The
 * browser writes its selection into the RfbParameterMap return value, and every selection query
 * reads the first map of that list. Each successful download appends one two-entry map to the
 * return list.
 */
package oracle.sysman.as.asreplay.ui.filedownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Model for the replay driver remote file downloader main region.
 *
 */
public class FileDownloaderRegionModel
{
  /**
   * This class is a wrapper for hosting properties of the RFB (used for informational/display purposes).
   */
  public static final class RfbParameterMap
  {
    /**
     * The file selection list is looked up in returnValue under this key, and the view's cleanup
     * reads row key sets stored under this key with "expandKey" or "visitKey" appended.
     */
    private static final String FILE_SELECTION_RETURN_KEY  = "fileSelectionReturnKey";

    private List<RfbHostBean>   hosts                      = new ArrayList();

    /**
     * Starts as an empty map, but setReturnValue may replace it with any map, including null.
     */
    private Map                 returnValue                = new HashMap();

    public RfbParameterMap()
    {
    }

    public boolean getShowTree() {
      return true;
    }

    public String getSelectionType()
    {
      return "single";
    }

    public String getDisplayType()
    {
      return "RFS_ALL";
    }

    public String getFileSelectionReturnKey()
    {
      return FILE_SELECTION_RETURN_KEY;
    }

    public void setHosts(final List<RfbHostBean> hosts)
    {
      this.hosts = hosts;
    }

    public List<RfbHostBean> getHosts()
    {
      return this.hosts;
    }

    public void setReturnValue(final Map returnValue) {
      this.returnValue = returnValue;
    }

    public Map getReturnValue()
    {
      return this.returnValue;
    }

    public List<Map> getFileSelectionReturnValue()
    {
      ArrayList<Map> fileSelection = null;

      if (this.returnValue != null) {
        // The result is null when returnValue is null or has no entry for the key; the stored
        // value is cast to ArrayList.
        fileSelection = (ArrayList)this.returnValue.get(this.getFileSelectionReturnKey());
      }

      return fileSelection;
    }

  }

  private String p_hostName;

  private String p_startingPath;

  private EMCredentialReference p_credentialReference;

  private List<Map<String, Object>> p_returnValue;

  private RfbParameterMap rfbParamMap;

  /**
   * Initializes data required for setting up the layout of rendering the region.
   */
  public void initializeData()
  {
    this.initializeRfbParameterMap();
    this.initializeTaskFlowReturnValue();
  }

  /**
   * Initializes the RFB parameters.
   */
  private void initializeRfbParameterMap()
  {
    // Built from the parameter fields, so values set after initializeData do not reach the browser
    // until it runs again.
    final RfbHostBean rfbHostBean = new RfbHostBean(this.getHostNameParameter());

    rfbHostBean.setStartingPath(this.getStartingPathParameter());
    rfbHostBean.setCredentialReference(this.getCredentialReferenceParameter());
    rfbHostBean.setRestrictToStartingPath(false);
    rfbHostBean.setAlwaysSaveNewCred(false);

    final ArrayList<RfbHostBean> hostList = new ArrayList();
    hostList.add(rfbHostBean);

    // A fresh map on every call, which drops any earlier selection along with the earlier return
    // value.
    this.rfbParamMap = new RfbParameterMap();
    this.rfbParamMap.setHosts(hostList);
  }

  /**
   * Initializes the return value property.
   */
  private void initializeTaskFlowReturnValue() {
    // Re-initializing also discards entries added by earlier downloads.
    this.p_returnValue = new ArrayList<Map<String, Object>>();
  }

  public void setHostNameParameter(final String hostName)
  {
    p_hostName = hostName;
  }

  public String getHostNameParameter()
  {
    return p_hostName;
  }

  public void setStartingPathParameter(final String startingPath)
  {
    p_startingPath = startingPath;
  }

  public String getStartingPathParameter()
  {
    return p_startingPath;
  }

  public void setCredentialReferenceParameter(final EMCredentialReference credentialReference)
  {
    p_credentialReference = credentialReference;
  }

  public EMCredentialReference getCredentialReferenceParameter()
  {
    return p_credentialReference;
  }

  public List<Map<String, Object>> getReturnValue()
  {
    return p_returnValue;
  }

  /**
   * Entries are appended without any duplicate check, so downloading the same file twice adds two
   * maps. If nothing is selected, the file info entry is null.
   */
  public void addSelectedFileToReturnValue()
  {
    final Map<String, Object> dwnldFileInfo = new HashMap<String, Object>(2);
    dwnldFileInfo.put(FileDownloaderRegionConstants.RETURN_VALUE_FILE_INFO_KEY, this.getSelectedFileInformation());
    dwnldFileInfo.put(FileDownloaderRegionConstants.RETURN_VALUE_HOST_CRED_REF_KEY, this.getSelectedHostCredentialReference());

    this.p_returnValue.add(dwnldFileInfo);
  }

  public RfbParameterMap getRfbParameterMap()
  {
    return this.rfbParamMap;
  }

  // File selection tracking
  public boolean isFileSelected() {
    return this.getSelectedFileInformation() != null;
  }

  public boolean isNonDirectoryFileSelected() {
    // True only when the property is Boolean.FALSE, so no selection or a missing "isDirectory"
    // entry gives false.
    return Boolean.FALSE.equals(this.getSelectedFileProperty("isDirectory"));
  }

  public String getSelectedFileFullPath() {
    final String parent = (String)this.getSelectedFileProperty("path");
    final String filename = this.getSelectedFileName();

    // The two parts are joined with no separator added, so path "/u01/logs/" and name "a.trc" give
    // "/u01/logs/a.trc". Null if either part is missing.
    return parent != null && filename != null ? parent + filename : null;
  }

  public String getSelectedFileName() {
    return (String)this.getSelectedFileProperty("name");
  }

  public String getSelectedHostName() {
    return (String)this.getSelectedFileProperty("host");
  }

  /**
   * Taken from the first host bean, which holds the credential reference passed in as a parameter,
   * not from the selection map.
   */
  public EMCredentialReference getSelectedHostCredentialReference()
  {
    EMCredentialReference credRef = null;
    final List<RfbHostBean> hosts = this.rfbParamMap.getHosts();

    if (hosts != null && !hosts.isEmpty()) {
      final RfbHostBean host = hosts.get(0);
      credRef = host.getCredentialReference();
    }

    return credRef;
  }

  private Object getSelectedFileProperty(final String propertyKey)
  {
    Object fileProperty = null;

    final Map fileInfo = this.getSelectedFileInformation();

    if (fileInfo != null) {
      fileProperty = fileInfo.get(propertyKey);
    }

    return fileProperty;
  }

  /**
   * Only the first entry is used, even if the list holds several.
   */
  private Map getSelectedFileInformation() {
    Map selectedFileInfo = null;
    final List<Map> rfbFileSelection = this.rfbParamMap.getFileSelectionReturnValue();

    if (rfbFileSelection != null && !rfbFileSelection.isEmpty()) {
      selectedFileInfo = rfbFileSelection.get(0);
    }

    return selectedFileInfo;
  }
}
