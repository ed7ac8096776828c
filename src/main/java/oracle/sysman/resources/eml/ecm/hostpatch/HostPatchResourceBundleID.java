/*
 * Final subclass of HostPatchResourceMsgID that inherits its members and adds none.
 */
package oracle.sysman.resources.eml.ecm.hostpatch;

public final class HostPatchResourceBundleID extends HostPatchResourceMsgID {

}
