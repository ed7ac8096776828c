package oracle.sysman.cat.cba.mds.chargeitem;

import java.sql.Connection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.cat.cba.mds.ChargebackMetadataWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds or returns the custom charge item metadata for one entity type as an XML document whose
 * root element is ChargebackEntityType, carrying the entity type as its name attribute.
 */
public class ExportCustomChargeItemsMetadata
{

  /**
   * Creates an empty DOM document with default factory settings; a ParserConfigurationException is
   * passed on to the caller unchanged.
   */
  private static Document getDocument() throws Exception 
  {
     try
     {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder        docBuilder = docFactory.newDocumentBuilder();
    
        Document doc = docBuilder.newDocument();
         return doc;
     }
     catch(ParserConfigurationException pce)
     {
       throw pce;
     }
  }

 /**
  * Export custom charge items metadata
  * @param conn Database connection
  * @param entityType Entity name
  * @param isAreAllChridlenEntityType Is entity Type have child entity Type
  * @param fileName Path of xml file where metadata will be exported
  */
  public static void exportChargeItems(Connection conn, String entityType,boolean isAreAllChridlenEntityType, String fileName) throws Exception
  {
     try
     {
       Document doc = ExportCustomChargeItemsMetadata.getDocument();
    
       // entity Type elements
       Element rootElement = doc.createElement("ChargebackEntityType");
       // The name attribute is required by the schema, so entityType should not be null or empty
       // when the export is meant to be imported again.
       rootElement.setAttribute("name",entityType);
       // The root must be attached before the writer is built, because the writer appends the
       // charge items under this element.
       doc.appendChild(rootElement);
   
       ChargebackMetadataWriter exp = new ChargebackMetadataWriter(doc,conn);
       
       //Set metadata status
       if(!isAreAllChridlenEntityType)
       {
         // Status 1 is used when the flag is false and 0 when it is true; callers must pass the
         // flag with that meaning.
         exp.setMetadataStatus(1);
       }
       else 
       {
         exp.setMetadataStatus(0);
       }
        
       //Set metadata type to custom charge items
       exp.setMetadataType(1); 
       
       //Creates metadata for entity type including child entity       
       exp.appendChargeItemsElement(entityType,rootElement);                   
       
       //Write metadata in file
       exp.writeDocumentToFile(fileName);
     }
     catch(Exception ex)
     {
         // Rethrows unchanged, so a failure in writing or querying reaches the caller as it was
         // raised, and the file may be left unwritten.
         throw ex; 
     }
  }
  
 /**
  * Get custom charge items metadata 
  * @param conn Database connection
  * @param entityType Entity name
  * @param isAreAllChridlenEntityType Is entity Type have child entity Type
  */
  public static String getChargeItemsMetadata(Connection conn, String entityType,boolean isAreAllChridlenEntityType) throws Exception
  {
     try
     {
       Document doc = ExportCustomChargeItemsMetadata.getDocument();
    
       // entity Type elements
       Element rootElement = doc.createElement("ChargebackEntityType");
       // Same root layout as the export to file, so the returned string and the exported file
       // share one format.
       rootElement.setAttribute("name",entityType);
       doc.appendChild(rootElement);
   
       ChargebackMetadataWriter exp = new ChargebackMetadataWriter(doc,conn);
       
       //Set metadata status
       if(!isAreAllChridlenEntityType)
       {
         // Same status mapping as the export to file: false gives 1 and true gives 0.
         exp.setMetadataStatus(1); 
       }
       else
       {
         exp.setMetadataStatus(0);
       }
        
       //Set metadata type to custom charge items
       exp.setMetadataType(1);  
       
       //Creates metadata for entity type including child entity 
       exp.appendChargeItemsElement(entityType,rootElement);                    
       
       //Get metadata from document
       return exp.getMetadataXml();
     } 
     catch(Exception ex)
     {
       // Rethrows unchanged; no partial XML string is returned on failure.
       throw ex;
     }
  }
}
