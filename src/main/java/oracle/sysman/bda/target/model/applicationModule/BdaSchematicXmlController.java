/*
 * Serves the rack schematic as gzip-compressed XML. handleRequest first renders the whole body
 * into an in-memory UTF-8 buffer by calling onRequest, which wraps the data source's rack XML in a
 * BDA root element. Only then does it set the no-cache and content headers and stream the buffer
 * through a GZIP wrapper to the response. Because the body is built before the response is
 * touched, a failure in onRequest leaves the response unwritten.
 */
package oracle.sysman.bda.target.model.applicationModule;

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

public class BdaSchematicXmlController extends PageHandler {
 
  private static final Logger s_log = Logger.getLogger(BdaSchematicXmlController.class);

  /**
   * The data source's output opens a Rack element without closing it, so the literal </Rack>
   * printed here must come before </BDA>. Any failure becomes a ServletException. The writer is
   * closed in every case, so it serves a single call.
   */
  public void onRequest(String pagePath, Map properties, Map queryParams, 
    ServletContext servletContext, HttpServletRequest request, HttpServletResponse response, PrintWriter out) throws IOException, ServletException {

    try {

      // Generate the xml string for schematic
      BdaSchematicXmlDataSource bean = new BdaSchematicXmlDataSource();
      String bdaXmlString = bean.generateXml(request);

      out.print("<BDA>");
      out.print(bdaXmlString);
      out.print("</Rack>");
      out.print("</BDA>");
      s_log.fine("CONTROLLER");
    }
    catch (Exception e) {
      s_log.severe(e.toString(), e);
      throw new ServletException(e.toString(), e);
    }
    finally {
      out.flush();
      out.close();
    }
  }

  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
      
      ByteArrayOutputStream zout = new ByteArrayOutputStream();
      // The writer's UTF-8 encoding matches the charset declared in the content type set below.
      OutputStreamWriter osw = new OutputStreamWriter(zout, "UTF-8");        
      PrintWriter out = new PrintWriter(osw);
      
      onRequest(path, properties, queryParams, servletContext, request, response, out );
      
      response.setHeader("Cache-Control", "no-store, must-revalidate");
      response.setDateHeader("Expires", 0);
      response.setHeader("Pragma", "public");
      response.setLocale(request.getLocale());
      response.setContentType("application/xml; charset=UTF-8");
      // The buffered bytes are uncompressed; this header is correct only because they pass through
      // the GZIP stream below.
      response.setHeader("Content-Encoding", "gzip");
      OutputStream rout = response.getOutputStream();
      GZIPOutputStream gout = new GZIPOutputStream(rout);

      try {
        gout.write(zout.toByteArray());
      } catch (Exception e) {
        s_log.severe(e.toString(), e);
        throw new ServletException(e.toString(), e);
      } finally {
        // Closing the GZIP stream writes the gzip trailer; without it the client would receive a
        // truncated stream.
        gout.flush();
        gout.close();
      }
      return null;
 }



 private boolean done = false;
 
}
