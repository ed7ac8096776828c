package oracle.sysman.cat.cba.services.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.CBAEntity;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Lists the active chargeback entities with their parent, their current cost center and their
 * current charge plan; what an entity lacks is named by the services' messages (no parent, no cost
 * center or charge plan yet).
 */
public class ListCBAEntitiesServiceImpl extends CBAService {

    /**
     * An entity without a parent, cost center or plan still comes back (outer joins); only the
     * open cost center and plan associations (END_DATE null) count.
     */
    private static final String LIST_ENTITIES_SQL =
            "SELECT t.TARGET_NAME, t.CAT_TARGET_GUID, t.TARGET_TYPE, t.LOAD_TIMESTAMP, "
            + "tp.TARGET_NAME, tp.TARGET_TYPE, c.CONSUMER_NAME, p.PLAN_NAME "
            + "FROM EMCT$CBA_TARGETS t "
            + "LEFT OUTER JOIN EMCT_CBA_TARGET_ASSOCS ta ON t.CAT_TARGET_GUID = ta.ASSOC_CAT_TARGET_GUID "
            + "LEFT OUTER JOIN EMCT$CBA_TARGETS tp ON ta.SOURCE_CAT_TARGET_GUID = tp.CAT_TARGET_GUID "
            + "LEFT OUTER JOIN EMCT$CBA_USAGE_ASSOCS ua ON t.CAT_TARGET_GUID = ua.CAT_TARGET_GUID AND ua.END_DATE IS NULL "
            + "LEFT OUTER JOIN EMCT_CBA_CONSUMERS c ON ua.CONSUMER_ID = c.CONSUMER_ID "
            + "LEFT OUTER JOIN EMCT$CBA_PLAN_TARGET_ASSOCS pa ON t.CAT_TARGET_GUID = pa.CAT_TARGET_GUID AND pa.END_DATE IS NULL "
            + "LEFT OUTER JOIN EMCT_CBA_CHARGE_PLANS p ON pa.PLAN_ID = p.PLAN_ID "
            + "WHERE t.DEACTIVATED_DATE IS NULL ORDER BY t.TARGET_NAME, t.TARGET_TYPE";

    public ListCBAEntitiesServiceImpl(CBAServiceContext ctx) {
        setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        Connection conn = getCbaServiceContext().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List<CBAEntity> entities = new ArrayList<CBAEntity>();
        try {
            pstmt = conn.prepareStatement(LIST_ENTITIES_SQL);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entities.add(new CBAEntity(rs.getString(1), rs.getString(3), rs.getString(2),
                        orMessage(rs.getString(5), "NO_PARENT"), orMessage(rs.getString(6), "NO_PARENT"),
                        rs.getString(4), orMessage(rs.getString(7), "NO_COST_CENTER"),
                        orMessage(rs.getString(8), "NO_CHARGE_PLAN")));
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return entities;
    }

    private String orMessage(String value, String key) {
        return value != null ? value : MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(), key);
    }
}
