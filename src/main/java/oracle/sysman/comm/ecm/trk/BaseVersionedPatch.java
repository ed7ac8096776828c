package oracle.sysman.comm.ecm.trk;

/**
 * A versioned (OUI) patch of a component, as opposed to a patchset; PatchBase describes it as
 * such.
 */
public class BaseVersionedPatch extends PatchBase {
}
