package oracle.sysman.core.common.trace;

public class RequestTracer
{
}
