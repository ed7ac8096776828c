package oracle.sysman.core.common.omsmonitor.rt;

public class ServerState
{
}
