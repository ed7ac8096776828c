package oracle.sysman.core.common.trace.console;

public class ConsolePerfTracer
{
}
