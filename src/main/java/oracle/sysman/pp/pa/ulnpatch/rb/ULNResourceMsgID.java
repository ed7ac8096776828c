package oracle.sysman.pp.pa.ulnpatch.rb;

/**
 * The registered message names of the ULN patching bundle; ULNResourceBundleID extends it.
 */
public class ULNResourceMsgID
{
}
