package oracle.sysman.core.common.health;

public class MetricSystem
{
}
