package oracle.sysman.core.common.trace;

public class Tracer
{
}
