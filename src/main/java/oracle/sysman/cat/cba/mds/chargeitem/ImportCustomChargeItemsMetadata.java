package oracle.sysman.cat.cba.mds.chargeitem;

import java.io.File;
import java.sql.Connection;

import oracle.sysman.cat.cba.mds.ChargebackMetadataServiceUtil;
import oracle.sysman.cat.cba.mds.SqlGenerator;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validates custom charge item metadata against the bundled schema, parses it into SQL statements
 * and runs them on the given connection.
 */
public class ImportCustomChargeItemsMetadata
{

  private static final Logger s_log = Logger.getLogger(ImportCustomChargeItemsMetadata.class);
  
  //XSD file path
  private static final String XSD_FILE_PATH = "oracle/sysman/cat/cba/mds/chargeitem/CustomChargeItemMetadata.xsd"; 

 /**
   * Validate custom charge items metadata against schema 
   * @param xmlFilePathOrXmlString Path of metadata xml file or metadata string
   * @param isXmlFileMetadata If metadata in xml file then true else false
   */
  public static void validateXmlWithXsd(String xmlFilePathOrXmlString,Boolean isXmlFileMetadata) throws Exception
  {
    try
    {
      // Auto-unboxing throws NullPointerException when isXmlFileMetadata is null.
      if (isXmlFileMetadata)
      {
        File xmlFile = new File(xmlFilePathOrXmlString);

        // Only the file path branch passes the logger to the validator.
        ChargebackMetadataServiceUtil.validateXmlWithXsd(xmlFile, XSD_FILE_PATH, s_log);
      }
      else
      {
        ChargebackMetadataServiceUtil.validateXmlWithXsd(xmlFilePathOrXmlString, XSD_FILE_PATH);
      }
    }
    catch(Exception ex)
    {
      throw ex;
    }
  }
  
 /**
  * Import metadata in cba 
  * @param conn Database connection
  * @param metadataXml Xml string or xml file path which contains custom charge item     
  * @param isXmlFileMetadata If metadata in xml file then true else false
  * @param userName Logged in user
  */
  public static void importChargeItems(Connection conn, String metadataXml,Boolean isXmlFileMetadata,String userName) throws Exception
  {
    //Validating metadata xml against schema
    try
    {
      // Validation runs first, so XML that breaks the schema throws before any SQL is generated or
      // run.
      ImportCustomChargeItemsMetadata.validateXmlWithXsd(metadataXml,isXmlFileMetadata);
    }
    catch(Exception ex)
    {
      throw ex;
    }
    
    // The parser fills this generator with the statements; nothing touches the database until
    // execute.
    SqlGenerator sql = new SqlGenerator();    
    CustomChargeItemMetadataParser objCustomChargeItemMetadataParser = new CustomChargeItemMetadataParser();
    //Parsing metadata from file
    if (isXmlFileMetadata) 
    {
      // The same flag chooses both the validation form and the parse form, so a path is never
      // parsed as a literal XML string.
      objCustomChargeItemMetadataParser.parseXmlFile(metadataXml,sql,userName);
    }
    else
    {
     //Parsing metadata from string
     objCustomChargeItemMetadataParser.parseXmlString(metadataXml,sql,userName);
    } 
    
    // Import charge item metadata
    try
    {
      // Every statement gathered from the metadata runs here on the caller's connection; commit
      // and rollback are left to the generator and the caller.
      sql.execute(conn);
    }
    catch(Exception ex)
    {
       throw ex;
    }
  }
}
