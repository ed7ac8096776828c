/*
 * Streams the archive returned by EdkDownloadHelper.getEntityArchiveStream into an output stream
 * supplied by the caller, and exposes the download file name built from the release version.
 */
package oracle.sysman.core.extensibility.ui.edk.view;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.faces.context.FacesContext;

import oracle.sysman.core.common.extensibility.selfUpdate.edk.EdkDownloadHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.conf.ConfigManager;

public class EdkDownloadView
{
  static public final String BEAN_NAME = "core_extensibility_edk_view_download";
  static public final String FILE_NAME_PREFIX = "_edk_partner.zip";
  /**
   * Computed once when the class is loaded, so getKitName returns the same value for the life of
   * the class.
   */
  static public final String KIT_NAME = ConfigManager.getReleaseVersion() + FILE_NAME_PREFIX;
  private static final int BUFFER_SIZE = 4096;

  public EdkDownloadView()
  {
  }

  public void downloadJar(FacesContext context, OutputStream out) throws IOException 
  {
    InputStream in = null;

    try
    {
      in = EdkDownloadHelper.getEntityArchiveStream();
      byte[] buffer = new byte[EdkDownloadView.BUFFER_SIZE];
      int bytesRead = 0;
      // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
      while((bytesRead = in.read(buffer)) > 0)
      {
        out.write(buffer, 0, bytesRead);
      }

      // The output stream is flushed but not closed; the caller keeps ownership of it.
      out.flush();
    }
    catch(Exception sqle)
    {
      // Any failure, including an IOException from read or write, is rethrown as EMSystemException
      // with the PLA_ERROR key and the cause's message.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.extensibility.ui.CoreExtensibilityUiMsg", "PLA_ERROR"), new LocalizedMessage(sqle.getMessage()), sqle);
    }
    finally 
    {
      try
      {
        // in stays null when getEntityArchiveStream threw, so close is skipped.
        if(in != null)
          in.close();
      }
      catch(Exception ioe)
      {
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.extensibility.ui.CoreExtensibilityUiMsg", "PLA_ERROR"), new LocalizedMessage(ioe.getMessage()), ioe);
      }
    }
  }

  public String getKitName()
  {
    return KIT_NAME;
  }
}
