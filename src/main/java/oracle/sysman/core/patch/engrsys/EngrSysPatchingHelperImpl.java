package oracle.sysman.core.patch.engrsys;

public class EngrSysPatchingHelperImpl
{
}
