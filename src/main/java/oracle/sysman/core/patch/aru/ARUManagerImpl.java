package oracle.sysman.core.patch.aru;

public class ARUManagerImpl
{
}
