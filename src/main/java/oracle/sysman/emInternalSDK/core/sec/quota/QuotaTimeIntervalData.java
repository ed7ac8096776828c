package oracle.sysman.emInternalSDK.core.sec.quota;

/**
 * The time interval over which a quota's usage is counted, as carried by a QuotaDataObject.
 * Nothing reads its parts yet.
 */
public class QuotaTimeIntervalData
{
}
