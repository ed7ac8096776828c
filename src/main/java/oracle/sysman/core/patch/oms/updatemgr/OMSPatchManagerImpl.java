package oracle.sysman.core.patch.oms.updatemgr;

public class OMSPatchManagerImpl
{
}
