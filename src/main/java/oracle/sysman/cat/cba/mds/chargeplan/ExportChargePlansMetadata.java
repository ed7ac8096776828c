/*
 * Builds charge plan metadata as XML in a new, empty DOM document and either writes it to a file
 * or returns it as a string. Both public methods follow the same steps: getDocument, a
 * ChargePlanMetadataWriter over that document and the connection, the plan and entity-type
 * include/exclude sets and the date range, then appendChargePlansElement, and only then the output
 * call. Exceptions reach the caller unchanged.
 */
package oracle.sysman.cat.cba.mds.chargeplan;

import java.sql.Connection;
import java.util.Date;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * 
 * Generates the charge plans metadata either as an XML file or as an XML string.
 */
public class ExportChargePlansMetadata
{
  
  /**
   * Creates an empty DOM document from the default DocumentBuilderFactory, so each export call
   * starts from a blank tree.
   */
  private static Document getDocument() throws Exception
  {
    try
    {
     DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
     DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

     Document doc =  docBuilder.newDocument();
     return doc;
    }
    catch (ParserConfigurationException pce)
    {
       
      throw pce;
    }
  }
 
  /**
   * Exports only the charge plans metadata
   * @param conn
   * @throws Exception
   */
  public static void exportChargePlans(Connection conn, Set<String> includeChargePlans,
                                       Set<String> excludeChargePlans, Set<String> includeEntityTypes, 
                                       Set<String> excludeEntityTypes, Date startDate, Date endDate,
                                       String fileName) throws Exception
    {  
      try
      {
       Document doc =  getDocument();
       // The writer gets both the document it fills and the database connection.
       ChargePlanMetadataWriter exp = new ChargePlanMetadataWriter(doc, conn);    
       exp.setIncludeChargePlans(includeChargePlans);
       exp.setExcludeChargePlans(excludeChargePlans);
       
       exp.setExcludeEntityTypes(excludeEntityTypes);
       exp.setIncludeEntityTypes(includeEntityTypes);
       exp.setStartDate(startDate);
       exp.setEndDate(endDate);
       // This comes after every filter and date setter and before any output call.
       exp.appendChargePlansElement();
       // Serializes the filled document to fileName, so nothing is returned to the caller.
       exp.writeDocumentToFile(fileName);
      }
      catch (Exception ex)
      {
       throw ex; 
      }
     
    }

  /**
   * Returns the charge plans metadata as an XML string
   * @param conn
   * @param includeChargePlans
   * @param excludeChargePlans
   * @param includeEntityTypes
   * @param excludeEntityTypes
   * @throws Exception
   */
  public static String getChargePlansMetadata(Connection conn, Set<String> includeChargePlans,
                                              Set<String> excludeChargePlans, Set<String> includeEntityTypes, 
                                              Set<String> excludeEntityTypes, Date startDate, Date endDate) throws Exception
  {
    try
    {
     Document doc =  getDocument();
     ChargePlanMetadataWriter exp = new ChargePlanMetadataWriter(doc, conn);
     exp.setIncludeChargePlans(includeChargePlans);
     exp.setExcludeChargePlans(excludeChargePlans);
     
     exp.setExcludeEntityTypes(excludeEntityTypes);
     exp.setIncludeEntityTypes(includeEntityTypes);
     exp.setStartDate(startDate);
     exp.setEndDate(endDate);
     exp.appendChargePlansElement();
     // Same steps as exportChargePlans, but the built document is returned as an XML string
     // instead of being written to a file.
     return exp.getChargePlansXml();
    }
      catch (Exception ex)
    {
       throw ex; 
    }
  }
}
