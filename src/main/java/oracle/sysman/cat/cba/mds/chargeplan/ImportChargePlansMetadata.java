/*
 * Imports charge plan metadata XML in three steps. It checks the XML against the bundled XSD,
 * parses it with ChargePlanMetadataParser into SQL collected by a SqlGenerator, and runs that SQL
 * on the given connection. The XML is a file path or an inline string, chosen by
 * isXmlFileMetadata, which steers both validation and parsing. A validation failure stops the
 * import before any SQL is built. transformXmltoXsl separately renders metadata XML through a
 * fixed stylesheet.
 */
package oracle.sysman.cat.cba.mds.chargeplan;

import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Date;
import java.util.Set;

import oracle.sysman.cat.cba.mds.ChargebackMetadataServiceUtil;
import oracle.sysman.cat.cba.mds.SqlGenerator;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportChargePlansMetadata
{
  /**
   * Passed only to the file-based validation call.
   */
  private static final Logger s_log = Logger.getLogger(ImportChargePlansMetadata.class);
  /**
   * Classpath resource path of the stylesheet that transformXmltoXsl passes for every transform.
   */
  private static final String SIMPLE_XSL_FILE_PATH = "oracle/sysman/cat/cba/mds/chargeplan/ChargePlanBasicTextStyleSheet.xsl";
  /**
   * Classpath resource path of the schema used by both validation branches.
   */
  private static final String XSD_FILE_PATH = "oracle/sysman/cat/cba/mds/chargeplan/ChargePlanMetadata.xsd";

   /**
    * Delegates to the shared utility with the fixed stylesheet path; the output goes to
    * outputFile, with printStream passed through.
    */
   public static void transformXmltoXsl(String xmlInputFile, String xslType, String  outputFile, PrintStream printStream) throws Exception
   {
     try
     {
      ChargebackMetadataServiceUtil.transformXmltoXsl(xmlInputFile, SIMPLE_XSL_FILE_PATH, outputFile,printStream);
     }
     catch (Exception ex)
     {
       throw ex;
     }
   }
     
     /**
      * Validates whether the metadata xml adheres properly to the generated XSD
      * @param metadataXml
      * @param isXmlFileMetadata
      * @throws Exception
      */
  public static void validateXmlWithXsd(String metadataXml, Boolean isXmlFileMetadata) throws Exception
  {
    try
    {
     // The Boolean is auto-unboxed, so a null flag throws NullPointerException here.
     if (isXmlFileMetadata)
       {
         // In this branch metadataXml is read as a file path, not as XML content.
         File xmlFile = new File(metadataXml);
         ChargebackMetadataServiceUtil.validateXmlWithXsd(xmlFile, XSD_FILE_PATH ,s_log);
       }
       else
         ChargebackMetadataServiceUtil.validateXmlWithXsd(metadataXml, XSD_FILE_PATH);
    }
    catch (Exception ex)
    {
      throw ex;
    }
  }
  
  /**
   * Validates and parses the given metadata XML and executes the generated SQL
   * @param conn
   * @param includeChargePlans
   * @param excludeChargePlans
   * @param includeEntityTypes
   * @param excludeEntityTypes
   * @param startDate
   * @param endDate
   * @param metadataXml
   * @throws Exception
   */
  public static void importChargePlans(Connection conn, Set<String> includeChargePlans,
                                       Set<String> excludeChargePlans,
                                       Set<String> includeEntityTypes, 
                                       Set<String> excludeEntityTypes, Date startDate, Date endDate, 
                                       String metadataXml, String userName, String opType,
                                       Boolean isXmlFileMetadata) throws Exception 
   {
    try
    {
        //validate the metadata xml against the generated xsd
        validateXmlWithXsd(metadataXml, isXmlFileMetadata);
    }
    catch (Exception ex)
    {
      throw ex;
    }
    // Collects the statements produced during parsing; nothing touches the database until execute.
    SqlGenerator sql = new SqlGenerator();
    ChargePlanMetadataParser xmlParser = new ChargePlanMetadataParser();
    // The filters and dates must be set before parseXmlFile or parseXmlString runs.
    xmlParser.setIncludeChargePlans(includeChargePlans); 
    xmlParser.setExcludeChargePlans(excludeChargePlans);
    xmlParser.setIncludeEntityTypes(includeEntityTypes);
    xmlParser.setExcludeEntityTypes(excludeEntityTypes);
    xmlParser.setStartDate(startDate);
    xmlParser.setEndDate(endDate);

    // This is the same flag as in validation, so a path is parsed as a file and inline XML as a
    // string.
    if (isXmlFileMetadata)
      xmlParser.parseXmlFile(metadataXml, sql, userName, opType);
    else
      xmlParser.parseXmlString(metadataXml, sql, userName, opType);
    // SQL runs only after parsing has finished; if parsing throws, nothing is executed.
    try
    {
      //execute the sql generated from the xmlParsing
      sql.execute(conn);
    }
    catch (Exception ex)
    {
      throw ex;
    }
   }
}
