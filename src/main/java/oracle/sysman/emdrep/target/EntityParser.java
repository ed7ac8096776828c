/*
 * Loads entity metadata from an XML file or stream into the repository. The stream is parsed with
 * a SAX reader and handed to XMLDocumentDataParser along with this object and the connection.
 * loadMetadataImpl takes one MetadataObject at a time. A MetaVersions object is held in a field,
 * and the next object with targets has its targets added, then the held meta versions loaded and
 * the field cleared. Meta versions must therefore arrive before the targets they belong to, and
 * the instance carries that state between calls.
 */
package oracle.sysman.emdrep.target;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;

import oracle.sysman.core.pbs.gcloader.MetadataApi;
import oracle.sysman.core.pbs.gcloader.MetadataObject;
import oracle.sysman.core.pbs.gcloader.TargetMetaVers;
import oracle.sysman.core.pbs.gcloader.Targets;
import oracle.sysman.core.pbs.gcloader.XMLDocumentDataParser;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class EntityParser
{
  private final static Logger m_log = Logger.getLogger(EntityParser.class);

  /**
   * Meta versions waiting for the next target load; null when none are pending.
   */
  private TargetMetaVers      m_targetMetaVers  = null;
  
  public EntityParser()
  {
  }
  

  /**
   * Load entities from file.
   * 
   * @param filePath The full path to the entity class type file to load
   */

  public void loadEntity(String filePath, Connection conn) throws FileNotFoundException, SAXException, Exception
  {
    FileInputStream in = null;

    // check file exists
    try
    {
      in = new FileInputStream(filePath);
      // Other exceptions propagate from the stream overload, which logs them itself.
      this.loadEntity(in, conn);
    } catch (FileNotFoundException fnfe)
    {
      m_log.severe("file '" + filePath + "' does not exist", fnfe);
      throw fnfe;
    }

  }


  /**
   * Create targets from file.
   * 
   * @param in the file input stream.
   */
  public void loadEntity(FileInputStream in, Connection conn) throws SAXException, Exception
  {
    XMLReader xr;
    try
    {
      // use the SAX xml parser.
      xr = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
      XMLDocumentDataParser parser = new XMLDocumentDataParser(null, xr);

      // read file into a MetadataObject.
      parser.split(this, conn, in);
      in.close();
    } catch (Exception e)
    {
      m_log.severe(e.getMessage(), e);
      throw e;
    } finally
    {
      // Closes the stream on both paths and ignores close errors, so they cannot hide a parse
      // error.
      try
      {
        if (in != null)
          in.close();
      } catch (IOException ioe)
      {
      }
    }
  }




  public void loadMetadataImpl(Connection conn, String emdUrl, MetadataObject metadata) throws Exception
  {
    MetadataApi metadataApi = new MetadataApi();
    String metadataType = metadata.getMetadataType();
    Targets targets = metadata.getTargets();
    // The type comparison ignores case, and a MetaVersions object has no targets to add.
    if (metadataType.equalsIgnoreCase("MetaVersions"))
    {
      m_targetMetaVers = metadata.getTargetMetaVers();

    } else
    {
      // check to see if Targets is not null
      if (targets == null)
        throw new Exception("No Target Element passed in the xml file");
      // finally add the targets
      try
      {
        metadataApi.addTargets(targets, emdUrl, conn);
        // Meta versions are loaded only after addTargets succeeds and are then cleared, so they
        // apply to one target load. If addTargets throws, they stay pending in the field.
        if (m_targetMetaVers != null)
        {
          metadataApi.loadMetaVer(m_targetMetaVers, emdUrl, conn);
          m_targetMetaVers = null;
        }
      } catch (Exception e)
      {
        m_log.severe("addTarget failed : " + e.getMessage(), e); 
        throw e;
      }
    }
  }



}
