package oracle.sysman.emas.rsc.unmanagedRsc;

// this class does not contain any data, as it is used for
// English only. other language would follow the pattern of its base class
public class UnmanagedRscMsg_en extends UnmanagedRscMsg
{

}
