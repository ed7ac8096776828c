package oracle.sysman.emInternalSDK.core.ppc.job;

public class PpcInternalJobManager
{
}
