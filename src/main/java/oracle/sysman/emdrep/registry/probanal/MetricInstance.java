package oracle.sysman.emdrep.registry.probanal;

/**
 * A metric column of one named target, with the key values of its row: what a chart series of
 * problem analysis is identified by.
 */
public interface MetricInstance
{
    String getTargetType();

    String getTargetName();

    String getMetricName();

    String getMetricColumn();

    String getMetricKeyValues();
}
