package oracle.sysman.core.patch.swlib;

public class PatchStoreManagerImpl
{
}
