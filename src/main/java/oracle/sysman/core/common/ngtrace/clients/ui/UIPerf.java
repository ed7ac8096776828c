package oracle.sysman.core.common.ngtrace.clients.ui;

public class UIPerf
{
}
