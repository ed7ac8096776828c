package oracle.sysman.eml.ecm.track;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.SnapshotComponentExporterInterface;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * SnapshotComponent contains all the "real" data of a target at some point in time.
 */

public interface SnapshotComponentInterface extends SnapshotComponentExporterInterface
{

  /**
   * Shared attribute names.
   */
  public static final String GMT_OFFSET = "GMT_OFFSET";
  public static final String IS_LOGGED  = "IS_LOGGED";
  
  /**
   * Insert things into the repository
   * 
   * @param connection
   * @param snapshotGuid the ECM_SNAPSHOTS.GUID that this component is associated with.
   */
  void saveIntoRepository(OracleConnection connection, RAW snapshotGuid) throws RepositoryOperationException;

  /**
   * Serializes object to XML.
   * 
   * @param xmlOut Writer used for XML output
   */
  @Override
  void printSnapshotComponent(XmlPrintWriter xmlOut);
}
