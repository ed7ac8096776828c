package oracle.sysman.pp.pa.ulnpatch.rb;

/**
 * Final class to provide unique key to pick up the right Resource Bundle
 * value
 */
public final class ULNResourceBundleID extends ULNResourceMsgID
{

}
