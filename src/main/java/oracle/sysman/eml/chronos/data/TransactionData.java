package oracle.sysman.eml.chronos.data;

/**
 * The transaction of the earlier beacon pages, before oracle.sysman.emSDK.aslm.chronos.data
 * held it; TxnDBEMDPushObj still takes one and ignores it.
 */
public class TransactionData
{
}
