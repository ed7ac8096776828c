package oracle.sysman.emdrep.target.relocate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLHeaderType;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <b>RelocateTargetMRSParser</b> provides an implementation of 
 *	parse() method in AbstractMetadataService to generate SQL from the XML file and dump it into 
 *	SQLOutputContext. The generated SQL records the relocation class name of the plugin
 *	in the EM_PLUGIN_RELOCATE table.
 *  In this class, the config modes FRESH and UPGRADE has been handled. 
 * 
 * <p>A sample entry that would be parsed is:</p>
 *
 * <pre>{@code
 *   <AssocTargetComputer>
 *     <ClassName>computer</ClassName>
 *   </AssocTargetComputer>
 * }</pre>
 * 
 * The <tt>ClassName</tt> element has to be the first child element of the first
 * <tt>AssocTargetComputer</tt> element.
 */
public class RelocateTargetMRSParser extends AbstractMetadataService
{

  /**
   * Return software component name
   */
  protected String getMDSName()
  {
    return "Target Relocation MRS Service";
  }

  /**
   * Generates <code>SQL</code> from the file passed. In FRESH mode the SQL is
   * written to the post creation file, in UPGRADE mode to the data upgrade file;
   * any other mode is rejected.
   * 
   * @param xmlFile the metadata file from which the <code>SQL</code> has to be generated
   * @param plugin the <code>EMPlugin</code> object for which the file is uploaded
   * @param instanceSdkLevel the EM SDK set that the plugin is using
   * @param mode the <code>EMConfigMode</code> in which this method is called
   * @param sqlContext the <code>SQLOutputContext</code> to which this method is
   *        called
   * @param logger the <code>Logger</code> object
   * @param pl the <code>ProgressListener</code> which monitors the progress
   * 
   * @throws EMMetadataRegistrationFailureException
   * @throws EMMetadataValidationFailureException
   */
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode,
                    SQLOutputContext sqlContext, Logger logger, ProgressListener pl)
    throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException
  {
    try
    {
      logger.info("IN preRepSchema MRS Parser");

      // Stays null only on the throw path below; FRESH and UPGRADE each assign a handle before any
      // SQL is written.
      OutputStream os = null;

      if(mode==EMConfigMode.FRESH)
      {
        os = sqlContext.getSqlFileHandle(SQLHeaderType.POST_CREATION);
      }
      else if(mode==EMConfigMode.UPGRADE)
      {
        os = sqlContext.getSqlFileHandle(SQLHeaderType.DATA_UPGRADE);
      }
      else
      {
        throw new EMMetadataRegistrationFailureException("Invalid mode " +mode+" for "+getMDSName());
      }

      // Create a builder factory
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Do not resolve external entities or load external DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // Parameter entities are disabled too, so a DOCTYPE in the metadata file cannot pull in
      // outside content through either entity kind.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // This is a Xerces-specific feature name; a parser that does not recognise it makes
      // setFeature throw ParserConfigurationException, which is reported as a registration
      // failure.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder docBuilder = factory.newDocumentBuilder();
      // Create the document from the xml specified
      Document doc = docBuilder.parse(xmlFile);
      // This result is overwritten at the AssocTargetComputer lookup before it is read, so
      // RelocateTarget elements do not affect the output.
      NodeList nodeLst = doc.getElementsByTagName("RelocateTarget");

      // Getting Plugin ID to be used in populating em_plugin_relocate table
      String pluginID = plugin.getPluginId().getId();
      logger.info("Plugin ID: " + pluginID);
      nodeLst = doc.getElementsByTagName("AssocTargetComputer");
      // Only the first AssocTargetComputer is read. If the file has none, item(0) returns null and
      // the next line throws NullPointerException, which none of the catch clauses below handle.
      Element el = (Element) nodeLst.item(0);
      NodeList childNodes = el.getChildNodes();

      String className=null;
      
      logger.info("Child Node Length: " + childNodes.getLength());
      // Just to print the contents in the <AssocTargetComputer> tag
      for(int i=0;i<childNodes.getLength();i++)
      {
       logger.info("Temp: "+childNodes.item(i).getNodeName());
      }
      // The first element child is used, so whitespace text nodes and comments before it are
      // skipped whether or not the XML is formatted.
      Node curNode = null;
      for(int i=0;i<childNodes.getLength() && curNode==null;i++)
      {
        if(childNodes.item(i).getNodeType()==Node.ELEMENT_NODE)
        {
          curNode = childNodes.item(i);
        }
      }
      logger.info("CurNode: "+curNode.getNodeName());
      // If the first element child is not ClassName, nothing is written and the method still
      // returns normally.
      if(curNode.getNodeName().equals("ClassName"))
      {
        className = curNode.getTextContent();
        logger.info("XML Parse of Target Type Operator");
        // An empty ClassName is skipped without an error. Surrounding whitespace is kept, because
        // getTextContent returns the text untrimmed.
        if(!className.equals(""))
        {
          // write the delete and insert statements to the SQL file
          logger.info("Preparing Insert SQL");
          logger.info("Class Name is: "+className);
          // Closing this writer also closes the handle returned by sqlContext, so each parse call
          // can write to it only once.
          PrintWriter pw = new PrintWriter(new BufferedOutputStream(os));
          pw.println("BEGIN");
          // The delete runs before the insert in one PL/SQL block, so re-registering a plugin
          // replaces its row instead of adding a second one.
          pw.println("DELETE FROM EM_PLUGIN_RELOCATE WHERE PLUGIN_ID='"+escapeSqlLiteral(pluginID)+"';");
          // No column list is given, so this depends on EM_PLUGIN_RELOCATE having exactly two
          // columns, plugin id then class name.
          pw.println("INSERT INTO EM_PLUGIN_RELOCATE VALUES ('"+escapeSqlLiteral(pluginID)+"','"+escapeSqlLiteral(className)+"');");
          pw.println("END;");
          pw.println("/");
          pw.flush();
          pw.close();
        }
      }
      return;
    }
    catch(IOException e)
    {
      // print the trace in the log file
      logger.severe("IOException while parsing or generating SQL",e);
      // The message is built by string concatenation, so a missing cause shows up as the text
      // "null".
      throw new EMMetadataRegistrationFailureException(e.getMessage() + e.getCause());
    }
    catch(SAXException e)
    {
      logger.severe("SAXException while parsing or generating SQL",e);
      throw new EMMetadataRegistrationFailureException(e.getMessage() + e.getCause());
    }
    catch(ParserConfigurationException e)
    {
      logger.severe("ParserConfigurationException while parsing or generating SQL",e);
      throw new EMMetadataRegistrationFailureException(e.getMessage() + e.getCause());
    }
  }

  /**
   * Doubles single quotes so the value can be placed inside a SQL string literal.
   */
  private static String escapeSqlLiteral(String value)
  {
    // Example: O'Neil becomes O''Neil. Null passes through unchanged, and the caller then writes
    // the text null between the quotes.
    return value == null ? null : value.replace("'", "''");
  }
  
  public void parse(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, EMConfigMode mode,
                    Connection conn, Logger logger, ProgressListener pl)
  {
   throw new EMMethodNotImplementedException();
  }
  
  public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
                                     Logger logger, ProgressListener pl)
    throws EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }
  
  public void generateResource(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel,
                               OutputStream outFileStream, Logger logger, ProgressListener pl)
    throws EMMethodNotImplementedException
  {
    throw new EMMethodNotImplementedException();
  }
  
  public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin,
                                                      EMSDKLevel instanceSdkLevel,
                                                      Connection conn, Logger logger,
                                                      ProgressListener pl)
    throws EMMethodNotImplementedException
  {
  // Returns null rather than throwing, so callers get no list of validated instances.
  return null;
 }
    
 public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl)
   throws SQLException
 {
    String deleteSQL = "DELETE FROM EM_PLUGIN_RELOCATE WHERE PLUGIN_ID=?";
    OracleCallableStatement stmt = null;
    // Getting Plugin ID whose em_plugin_relocate rows are deleted
    String pluginID = plugin.getPluginId().getId();
    // Also throws NullPointerException if the id is null. An empty id deletes nothing.
    if(!pluginID.equals(""))
    {
      // The statement is closed here and commit is left to the caller.
      stmt = (OracleCallableStatement) conn.
                    prepareCall(deleteSQL);
      try
      {
        stmt.setString(1, pluginID);
        stmt.execute();
      }
      finally
      {
        stmt.close();
      }
    }
 }
 
 public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile, EMPlugin plugin,
                                      Connection conn, Logger logger, ProgressListener pl)
   throws EMMetadataRegistrationFailureException, EMMetadataValidationFailureException,
          EMMethodNotImplementedException
 {
    try
    {
      deleteMetadata(plugin, conn, logger, pl);
      return true;
    }
    catch(Exception e)
    {
     // Any failure, including SQLException, is wrapped, so callers only see the registration
     // failure type.
     throw new EMMetadataRegistrationFailureException(e);
    }
 }
 
 public void deleteMetadataInstance(File xmlFile, EMPlugin plugin, Connection conn, Logger logger,
                                    ProgressListener pl) throws EMMethodNotImplementedException
 {
  throw new EMMethodNotImplementedException();
 }
}
