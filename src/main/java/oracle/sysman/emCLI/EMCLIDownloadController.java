/*
 * Serves the kit download page. A request with action=download streams the kit jar from under
 * ORACLE_HOME as an attachment. Any other request goes to the inherited page handling, whose
 * header comes from the localized title.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class handles the actual download of the EM CLI kit, which is read
 * from $ORACLE_HOME/sysman/jlib/emclikit.jar.
 */

public class EMCLIDownloadController extends PageHandler
{
  private static final String KIT_NAME          = "emclikit.jar";
  private static final String KIT_PATH          = "sysman/jlib/emclikit.jar";
  private static final int    BUFFER_SIZE       = 4096;
  private static final String CONTENT_TYPE      = "application/octet-stream";
  private static final String CONTENT_DISPOSITION = "Content-Disposition";
  /**
   * Yields the header value attachment; filename=emclikit.jar, which tells the browser to save the
   * body under that name.
   */
  private static final String ATTACHMENT_LINE   = "attachment; filename="+KIT_NAME;
  private static final String ACTION_PARAM      = "action";
  private static final String ACTION_DOWNLOAD   = "download";

  public EMCLIDownloadController()
  {
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle b = NLSUtil.getBundle(CLIDownloadMsg.class.getName(), request);
    return b.getString(CLIDownloadMsgID.DOWNLOAD_TITLE);
  }

  @Override
  public PageForward handleRequest(String pageId, Map props, Map queryParams, ServletContext application, HttpServletRequest request, HttpServletResponse response)
  throws IOException, ServletException
  {
    boolean download = false;
    String action = request.getParameter(ACTION_PARAM);
    // The match is exact and case-sensitive, so action=Download or a missing parameter renders the
    // page instead.
    if(action != null && action.equals(ACTION_DOWNLOAD))
      download = true;
    if(!download)
      return super.handleRequest(pageId, props, queryParams, application, request, response);
    else
    {
      FileInputStream  in = null;
      ServletOutputStream out = null;
      try
        {
          // If the ORACLE_HOME property is unset, the path begins with the literal text "null/".
          // Opening the file then fails, and the catch below logs the error.
          String OH = System.getProperty("ORACLE_HOME");
          response.setHeader("Cache-Control","private");
          String jarfilepath = OH + "/"+KIT_PATH;
          File file = new File(jarfilepath);
          // The content type and headers are set before the output stream is written, because they
          // cannot change once the response is committed.
          response.setContentType(CONTENT_TYPE);
          response.setHeader(CONTENT_DISPOSITION, ATTACHMENT_LINE);
          in = new FileInputStream(file);
          out = response.getOutputStream();
          byte[] buff = new byte[BUFFER_SIZE];
          int len = 0;
          // read returns -1 at end of file, which ends the loop. Each chunk of up to 4096 bytes is
          // written as soon as it is read, so the jar is never held whole in memory.
          while ((len = in.read(buff)) > 0)
          {
              out.write(buff, 0, len);
          }  
          response.flushBuffer();

          out.close();
          in.close();
        }
        catch(Throwable t)
        {
          application.log("EM CLI kit download failed", t);
          // Once bytes have been flushed, the status has already been sent. A failure mid-transfer
          // is then only logged, and the client keeps a partial file.
          if (!response.isCommitted())
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        finally
        {
          // Closes the input on the failure path, where the close inside the try was skipped.
          try { if (in != null) in.close(); } catch (IOException e) { }
        }
    }
    // The download branch returns null after writing to the response itself.
    return null;
  }//end method

}//end class
