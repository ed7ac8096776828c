package oracle.sysman.core.common.internalmetrics;

public class InternalMetricResultFactory
{
}
