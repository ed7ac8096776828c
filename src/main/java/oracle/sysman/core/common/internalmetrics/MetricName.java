package oracle.sysman.core.common.internalmetrics;

public class MetricName
{
}
