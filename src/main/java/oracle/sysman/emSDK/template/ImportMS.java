/*
 * Logs, then passes the connection, file name and extra-info stream unchanged to the
 * parser-package ImportMS. Exceptions are rethrown as they are, so the exit message is logged only
 * on success.
 */
package oracle.sysman.emSDK.template;

import java.io.InputStream;
import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;

public class ImportMS
{

  private static Logger s_log    = Logger.getLogger(ImportMS.class.getName());
  
  /**
	 * Default Constructor
	 */
 	public ImportMS()
 	{
 	}
  
	public void importTemplate(Connection conn, String fileName, InputStream extraInfo) throws Exception
	{
  	    s_log.fine("IN emSDK importTemplate call");

    	try {
	     oracle.sysman.eml.metrics.template.parser.ImportMS importMSImpl;
		 importMSImpl = new oracle.sysman.eml.metrics.template.parser.ImportMS();
	     importMSImpl.importTemplate( conn, fileName, extraInfo);
    	}catch(Exception e){
    	  throw e;
    	}
  	    s_log.fine("NORMAL EXIT emSDK importTemplate");
	}
}
