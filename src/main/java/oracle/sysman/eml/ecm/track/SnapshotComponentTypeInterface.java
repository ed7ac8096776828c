package oracle.sysman.eml.ecm.track;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.TypeInterface;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A snapshot component type. It provides:
 * <ol>
 * <li>Import of a component from XML</li>
 * <li>An XML handler for parsing components</li>
 * <li>Retrieval of a component from the repository</li>
 * </ol>
 */
public interface SnapshotComponentTypeInterface extends TypeInterface
{
   /**
    * Target types whose snapshots this component type can process.
    */
   public String[] getHandledTargetTypes();
   
   
  /**
   * Import an SnapshotComponent by parsing the given XML
   * 
   */
   public SnapshotComponentInterface importSnapshotComponent(String xml) throws SAXException;
  
  public SnapshotComponentDefaultXMLHandler getXMLHandler(Locator locator);
  
 /**
  * Loads a saved component by its GUID.
  */
 SnapshotComponentInterface retrieve(OracleConnection conn, RAW snapshotComponentGuid) throws RepositoryOperationException;
 
}
