package oracle.sysman.sdkImpl.cat.regions.uimodel;

import java.sql.Timestamp;

import oracle.jbo.server.DBTransaction;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryHelper;

/**
 * Database helpers of the chargeback regions' models.
 */
public class DBUtil
{
    /**
     * The database's current time in UTC, as the business components' date.
     */
    public static oracle.jbo.domain.Date getCurrentUTCDomainDate(DBTransaction tx)
    {
        return new oracle.jbo.domain.Date(new Timestamp(SummaryHelper.getCurrentUTCSqlDate(tx).getTime()));
    }
}
