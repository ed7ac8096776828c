/*
 * Builds the schematic XML for a single system named by the request's "target" and "type"
 * parameters and writes it to the supplied writer. It loads the system through MWMExaSchematicData
 * on a connection from the execution context, and lets the loaded object render its own XML into a
 * buffer before printing. Any failure is logged and rethrown as a ServletException, and the
 * connection is closed on every path.
 */
package oracle.sysman.emas.model.mwm;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class MWMSchematicXmlDataSource 
{
  private Logger s_log     = Logger.getLogger(MWMSchematicXmlDataSource.class);

  
  /**
   * Load the requested system and print its schematic XML.
   * @param request HttpServletRequest
   * @param xmlOut PrintWriter
   */
  public void printXML(HttpServletRequest request, PrintWriter xmlOut)
    throws IOException, ServletException
  {
    // The system writes its XML into this buffer, so nothing reaches xmlOut until rendering has
    // finished.
    StringBuffer             xml = new StringBuffer();
    HttpSession sesn = request.getSession();
    sesn.getServletContext();
    String target = request.getParameter("target");
    String type  = request.getParameter("type");
    MWMExalogicSystemInfo exasys=null;
    MWMExaSchematicData exasysdata=new MWMExaSchematicData();
    Connection conn=null;
	try
    {
      conn =  EMExecutionContext.getExecutionContext().getConnection();
		  exasys=exasysdata.getSystem(target, type, conn);
		  // When no system matches, the buffer stays empty and an empty string is printed.
		  if(exasys!=null)
		  {
		    exasys.printSchemaXml(xml);
		  }  
	      xmlOut.print(xml.toString());
    }
    catch(Exception ex)
    {
      s_log.severe("Error in printXML" + ex.getMessage(), ex);
      // Errors are logged and passed on to the caller.
      throw new ServletException("Error in printXML", ex);
    }    
    finally
    {
    	JDBCUtil.close(conn);
    } 
  }
}
