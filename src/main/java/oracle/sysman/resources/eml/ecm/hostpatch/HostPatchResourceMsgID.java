package oracle.sysman.resources.eml.ecm.hostpatch;

/**
 * The registered message names of HostPatchResourceMsg; HostPatchResourceBundleID extends it.
 */
public class HostPatchResourceMsgID
{
}
