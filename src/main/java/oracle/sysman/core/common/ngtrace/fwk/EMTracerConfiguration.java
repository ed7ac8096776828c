package oracle.sysman.core.common.ngtrace.fwk;

public class EMTracerConfiguration
{
}
