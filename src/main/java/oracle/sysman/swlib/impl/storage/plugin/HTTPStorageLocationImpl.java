/*
 * Describes an HTTP storage location by name and base URI, handing attributes, status and tenant
 * to the shared base class and keeping the URI's path part as the base path.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.spi.storage.AbstractStorageLocation;

public class HTTPStorageLocationImpl<T> extends AbstractStorageLocation<T>
{
  public HTTPStorageLocationImpl(String name, URI pathURI, Map attrs,
                                 T authInfo, int status, String tenantId)
  {
    super(name, pathURI, attrs, status, tenantId);

    // Keeps only the path component, without scheme, host or port; a null pathURI fails here with
    // NullPointerException.
    m_basePath = pathURI.getPath();
  }


  public T getAuthInfo() throws StorageException
  {
    return null;
  }

  public void setAuthInfo(Object authInfo)
  {
  }

  public boolean usesEMCreds()
  {
    return false;
  }

  public StoragePluginType getStoragePluginType()
  {
    return StoragePluginType.HTTP;
  }

  public URL getPathURL()
  {
    try
    {
      return getPathURI().toURL();
    }
    catch (MalformedURLException e)
    {
      // A scheme with no URL handler yields null, so callers must check; a relative URI throws
      // IllegalArgumentException from toURL, which is not caught.
      return null;
    }
  }
}
