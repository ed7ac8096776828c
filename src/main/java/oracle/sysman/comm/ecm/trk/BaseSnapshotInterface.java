/*
 * Declares indexed and whole-array access to a snapshot's collected components, on top of the
 * common snapshot contract.
 */
package oracle.sysman.comm.ecm.trk;

public interface BaseSnapshotInterface extends CommonSnapshotInterface {


    public SnapshotComponentExporterInterface[] getBaseComponents();


    public SnapshotComponentExporterInterface getBaseComponent
      (final int index);



}
