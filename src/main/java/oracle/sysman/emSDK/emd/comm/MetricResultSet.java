package oracle.sysman.emSDK.emd.comm;

public interface MetricResultSet
{
}
