package oracle.sysman.emas.model.mwm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Schematic page handler class, responsible for getting the data from
 * MWMSchematicXmlDataSource class and writing it as gzip-compressed XML
 * to the response output stream.
 */
public class MWMSchematicXmlController extends PageHandler
{

  public static final String PAGE_NAME = "mwm/MWMSchematicXml";
  private static final Logger s_log         = Logger.getLogger(MWMSchematicXmlController.class);
  /**
   * Not read anywhere in this class.
   */
  private boolean done = false;

  /**
   * Returns null, so no page forward happens; the whole response is written here.
   */
  public PageForward handleRequest(String path, Map properties,
                 Map queryParams, ServletContext context,
                 HttpServletRequest request,
                 HttpServletResponse response) 
    throws IOException, ServletException
  {
    /* Buffer the XML so it can be compressed afterwards. */
    ByteArrayOutputStream zout = new ByteArrayOutputStream();
    OutputStreamWriter osw     = new OutputStreamWriter(zout, "UTF-8");
    // The writer is UTF-8, matching the charset stated in the content type below.
    PrintWriter xmlOut         = new PrintWriter(osw);

    // Must run before any header is set, because onRequest throws on failure and the response must
    // not be marked gzip by then.
    onRequest(path, properties, queryParams,context, request, response, xmlOut);

    // Override some headers for the purpose of facilitating the compression.
    response.setHeader("Cache-Control", "no-store, must-revalidate");
    // An Expires date of 0 marks the response as already expired.
    response.setDateHeader("Expires", 0);
    response.setHeader("Pragma", "public");
    response.setLocale(request.getLocale());
    response.setContentType("application/xml; charset=UTF-8");
    // The body really is gzip-compressed below, so this header must stay in step with the
    // GZIPOutputStream.
    response.setHeader("Content-Encoding", "gzip");
   
    // Write out the compressed result.
    OutputStream rout = response.getOutputStream();
    GZIPOutputStream gout = new GZIPOutputStream(rout);
    try
    {
      // The buffered XML is written in one go; onRequest has already closed and flushed the
      // writer, so the buffer is complete.
      gout.write(zout.toByteArray());
    }
    catch (Exception e)
    {
        s_log.severe(e.toString(), e);
        throw new ServletException(e.toString(), e);
    }
    finally
    {
        // Closing finishes the gzip trailer; without it the client gets a truncated stream.
        gout.flush();            
        gout.close();
    }
    return null;
  }
  
  /**
   * Writes the schematic as a single Racks root element into xmlOut and always closes the writer.
   */
  public void onRequest(String path, Map properties,
                 Map queryParams, ServletContext context,
                 HttpServletRequest request,
                 HttpServletResponse response, PrintWriter xmlOut) 
                 throws IOException, ServletException
  {
    
    try
    {
      MWMSchematicXmlDataSource bean = new MWMSchematicXmlDataSource();
      xmlOut.print("<Racks>");
      // printXML passes its failures on, so an empty Racks element means only that no system was
      // found.
      bean.printXML(request, xmlOut);
      xmlOut.print("</Racks>");
    }
    catch(Exception e)
    {
      s_log.severe(e.getMessage(), new Object[]{});
      throw new ServletException(e.getMessage());
    }
    finally
    {
      xmlOut.flush();
      xmlOut.close();
    }
  }
}
