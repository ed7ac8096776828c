package oracle.sysman.sdkImpl.cat.regions.uimodel.summary;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.server.DBTransaction;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the chargeback summary regions: the database's current time in UTC and the regions'
 * messages.
 */
public class SummaryHelper
{
    /** The messages of the chargeback regions' models. */
    public static final String CAT_CBA_REGIONS_UIMODEL_MSG = "oracle.sysman.cat.cba.model.CatCbaUiModelMsg";

    /** The currency that the summary regions show charges in, as last set in the settings. */
    private static volatile String s_currency;

    private static final String CURRENT_UTC_SQL = "SELECT SYS_EXTRACT_UTC(SYSTIMESTAMP) FROM DUAL";

    /**
     * Sets the currency that the summary regions show charges in.
     */
    public static void setCurrency(String currency)
    {
        s_currency = currency;
    }

    /**
     * Reads the currency that charges are shown in from the chargeback's source parameter values
     * (the view object of their values), keeps it as the regions' currency and returns it; when
     * none is stored, the one last set.
     */
    public static String loadCurrencySymbol(EMViewObjectImpl paramValueVO)
    {
        paramValueVO.setNamedWhereClauseParam("p_parameter", "currency_unit");
        paramValueVO.setApplyViewCriteriaName("CurrencyValueVOCriteria");
        paramValueVO.executeQuery();
        Row row = paramValueVO.first();
        if (row != null && row.getAttribute(1) != null)
            setCurrency((String) row.getAttribute(1));
        return s_currency;
    }

    /**
     * The database's current time in UTC, read through the transaction.
     */
    public static Date getCurrentUTCSqlDate(DBTransaction tx)
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = tx.createPreparedStatement(CURRENT_UTC_SQL, 1);
            rs = stmt.executeQuery();
            rs.next();
            return new Date(rs.getTimestamp(1).getTime());
        }
        catch (SQLException e)
        {
            throw new JboException(e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * The message of the key in the user's language.
     */
    public static String getCatCbaRegionsUiModelMsg(String key)
    {
        return ResourceBundle.getBundle(CAT_CBA_REGIONS_UIMODEL_MSG,
                                        EMExecutionContext.getExecutionContext().getLocale()).getString(key);
    }

    /**
     * The display name of a unit of an item common to all entity types: the regions' message of
     * its NLS id, else the stored unit.
     */
    public static String getItemCommonUnitDisplayName(String unitNlsId, String unit)
    {
        if (unitNlsId == null)
            return unit;
        try
        {
            return getCatCbaRegionsUiModelMsg(unitNlsId);
        }
        catch (java.util.MissingResourceException e)
        {
            return unit;
        }
    }
}
