/*
 * Declares no members, so it serves only as a type marker for patch sets.
 */
package oracle.sysman.comm.ecm.trk;

public interface PatchSetInterface {
}
