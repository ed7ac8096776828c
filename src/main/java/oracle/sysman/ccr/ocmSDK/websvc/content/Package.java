package oracle.sysman.ccr.ocmSDK.websvc.content;

import java.io.InputStream;

import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.ocmSDK.component.Component;

/**
 * An update that the content server offers: the component, and the download of its file
 * from the server it was offered by.
 */
public class Package
{
  private Component  m_component;
  private String     m_strEndPoint;
  private OCMContent m_content;

  Package(Component component, String strEndPoint, OCMContent content) throws ContentException
  {
    if (component.getComponentFilename() == null)
      throw new ContentException("The update " + component.getComponentName() + " names no file");
    m_component = component;
    m_strEndPoint = strEndPoint;
    m_content = content;
  }

  /**
   * Downloads the package's file; the caller closes the stream.
   */
  public InputStream getInputStream() throws NetworkException
  {
    return m_content.getFile(m_strEndPoint, m_component.getComponentFilename());
  }
}
