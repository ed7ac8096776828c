/*
 * Wraps a SeleniumTxnResult and renders it as a small report. toString prints the transaction
 * status, total time and status description under a header row built from the column-name
 * constants, and also sends the same text to the debug log.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

public class SeleniumResultMapper
{
    public static final String TOTAL_TIME = "total_time";

    public static final String ERROR_DESCRIPTION = "status_description";

    public static final String STATUS = "status";
    
    private SeleniumTxnResult txnResult;

    private static final Logger s_log = LoggerFactory.getLogger(SeleniumResultMapper.class);

    @Override
    public String toString()
    {
        // setTxnResult must be called first, because the transaction fields are read without a
        // null check.
        StringBuilder sb = new StringBuilder(256);
        String newLine = SeleniumFetchletConstants.LINE_SEP;

        sb.append(super.toString()).append(newLine);
        sb.append("-------------").append(newLine);
        sb.append("Transaction").append(newLine);
        sb.append("-------------").append(newLine);
        sb.append(STATUS).append(",").append(TOTAL_TIME).append(",");
        sb.append(ERROR_DESCRIPTION).append(newLine);
        sb.append(txnResult.getTxnStatus()).append(",");
        sb.append(txnResult.getTxnTotalTime()).append(",");
        sb.append(txnResult.getTxnStatusDescription());
        debug(sb.toString());
        return sb.toString();
    }

    /**
     * Joins the messages behind a fixed prefix only when debug logging is enabled, so the string
     * building is skipped otherwise.
     */
    private static void debug(String... messages)
    {
        if (s_log.isDebugEnabled())
        {
            StringBuilder sb = new StringBuilder(256);
            sb.append("SeleniumResultMapper: ");
            for(String msg : messages)
            {
                sb.append(msg);
            }
            s_log.debug(sb.toString());
        }
    }

    public SeleniumTxnResult getTxnResult()
    {
        return txnResult;
    }

    public void setTxnResult(SeleniumTxnResult txnResult)
    {
        this.txnResult = txnResult;
    }
}
