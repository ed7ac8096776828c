/*
 * Carries the host name, starting path and credential reference into the file downloader task
 * flow, and reads back the list it returns. Each returned entry is a map keyed by the
 * FileDownloaderRegionConstants keys, holding file information and a host credential reference.
 * The static method publishes an instance in request scope under fileDownloaderParamMap.
 */
package oracle.sysman.as.asreplay.ui.filedownloader;

import java.util.List;
import java.util.Map;

import javax.el.ValueExpression;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This class provides a model to explicitly invoke the task flow for downloading a file from a remote file browser.
 *
 */
public class FileDownloaderRegionParameterMap
{

  private String hostName;

  private String startingPath;

  private EMCredentialReference credentialReference;

  /**
   * Untyped list; each element is cast to Map when read back.
   */
  private List returnValue;

  public FileDownloaderRegionParameterMap()
  {
    super();
  }

  /**
   * Kept for its callers under the "Hame" spelling; bean property binding uses setHostName.
   */
  public void setHostHame(String hostName)
  {
    this.hostName = hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setStartingPath(String startingPath)
  {
    this.startingPath = startingPath;
  }

  public String getStartingPath()
  {
    return startingPath;
  }

  public void setCredentialReference(EMCredentialReference credentialReference)
  {
    this.credentialReference = credentialReference;
  }

  public EMCredentialReference getCredentialReference()
  {
    return credentialReference;
  }

  public void setReturnValue(List returnValue)
  {
    this.returnValue = returnValue;
  }

  public List getReturnValue()
  {
    return returnValue;
  }

  public Map getReturnedFileInformation(final int index)
  {
    return (Map)this.getReturnValueProperty(index, FileDownloaderRegionConstants.RETURN_VALUE_FILE_INFO_KEY);
  }

  public EMCredentialReference getReturnedHostCredentialReference(final int index) {
    return (EMCredentialReference)this.getReturnValueProperty(index, FileDownloaderRegionConstants.RETURN_VALUE_HOST_CRED_REF_KEY);
  }

  private Object getReturnValueProperty(final int index, String propertyKey)
  {
    Object prop = null;

    if (returnValue != null) {
      // When the list is set, index must lie within it or List.get throws
      // IndexOutOfBoundsException. A null list gives null for every index.
      prop = ((Map)this.returnValue.get(index)).get(propertyKey);
    }

    return prop;
  }

  public static void prepareFileDownloaderTaskFlowParameters (FileDownloaderRegionParameterMap rfdParamMap) {
    // Stores the given instance as the request-scope bean fileDownloaderParamMap through an EL
    // value expression, so it is visible only for the current request.
    ValueExpression expr = AdfUtil.valueExpression("#{requestScope.fileDownloaderParamMap}",
                FileDownloaderRegionParameterMap.class);
    expr.setValue(AdfUtil.elContext(), rfdParamMap);
  }
}
