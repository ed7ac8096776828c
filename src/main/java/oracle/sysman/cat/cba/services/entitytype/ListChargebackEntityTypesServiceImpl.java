/*
 * Lists chargeback entity types and their usage modes as EntityType objects, read from
 * EMCT_CBA_ENTITY_TYPES and EMCT_CBA_USAGE_MODES. execute picks one of three queries from the
 * input: every type joined to its usage modes, the usage modes of a single type, or the types with
 * STATUS 1 and no modes. Each private method borrows the context connection, builds its list from
 * the result set, and closes its statement and result set in finally.
 */
package oracle.sysman.cat.cba.services.entitytype;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cat.cba.services.common.CBAService;
import oracle.sysman.cat.cba.services.common.CBAServiceContext;
import oracle.sysman.cat.cba.services.common.GenericInput;
import oracle.sysman.cat.cba.services.pojo.EntityType;
import oracle.sysman.cat.cba.services.rsc.MessageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class holds the implementation for listing the chargeback entity types.
 */

public class ListChargebackEntityTypesServiceImpl extends CBAService {

    /**
     * Only rows with STATUS 1 are listed, and UNIQUE drops repeated pairs of type and display
     * name.
     */
    private static final String LIST_ENTITY_TYPES_SQL =
            "SELECT UNIQUE ENTITY_TYPE, TYPE_DISPLAY_NAME FROM EMCT_CBA_ENTITY_TYPES WHERE STATUS =1";

    /**
     * The type is bound once but filters both tables through the join, so each row is one usage
     * mode of that type.
     */
    private static final String LIST_USAGE_MODES_FOR_ENTITY_TYPE_SQL =
            "SELECT USAGE_MODE_NAME, TYPE_DISPLAY_NAME FROM EMCT_CBA_USAGE_MODES UM, "
                    + "EMCT_CBA_ENTITY_TYPES ET WHERE ET.ENTITY_TYPE = ? AND ET.ENTITY_TYPE = UM.ENTITY_TYPE";

    /**
     * The inner join gives one row per usage mode, so a type with several modes shows up once per
     * mode and a type with none does not appear.
     */
    private static final String LIST_USAGE_MODES_SQL =
            "SELECT ET.ENTITY_TYPE ENTITY_TYPE, ET.TYPE_DISPLAY_NAME TYPE_DISPLAY_NAME, "
                    + "USAGE_MODE_NAME FROM EMCT_CBA_ENTITY_TYPES ET, "
                    + "EMCT_CBA_USAGE_MODES UM WHERE ET.ENTITY_TYPE = UM.ENTITY_TYPE";

    public ListChargebackEntityTypesServiceImpl(CBAServiceContext ctx) {
        this.setCbaServiceContext(ctx);
    }

    @Override
    public List execute(GenericInput genericInput) throws Exception {
        String entityType = (String) genericInput.getInput().get("entity_type");
        Boolean usageMode = (Boolean) genericInput.getInput().get("usage_mode");

        // usage_mode must be present, as unboxing a null Boolean throws NullPointerException; when
        // true it takes precedence over any entity_type. An empty entity_type string is handled
        // the same as null.
        if (usageMode) {
            return getChargebackUsageModes();
        } else if (entityType != null && !entityType.isEmpty()) {
            return getUsageModesForEntityType(entityType);
        } else {
            return getChargebackEntityTypes();
        }

    }

    private List getChargebackEntityTypes() throws Exception {
        Connection conn = getCbaServiceContext().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String entityType = null;
        String entityTypeDisplayName = null;
        List result = new ArrayList();
        try {
            pstmt = conn.prepareStatement(LIST_ENTITY_TYPES_SQL);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entityType = rs.getString(1);
                entityTypeDisplayName = rs.getString(2);

                // Usage modes are not loaded in this listing, so each EntityType carries null for
                // them.
                result.add(new EntityType(entityType, entityTypeDisplayName, null));
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }


    private List getChargebackUsageModes() throws Exception {
        Connection conn = getCbaServiceContext().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String entityType = null;
        String entityTypeDisplayName = null;
        List<EntityType> result = new ArrayList();
        String usageMode = null;
        List<String> usageModesList = null;

        try {
            pstmt = conn.prepareStatement(LIST_USAGE_MODES_SQL);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entityType = rs.getString(1);
                entityTypeDisplayName = rs.getString(2);
                usageMode = rs.getString(3);
                boolean exists = false;


                //add the usage mode to the entity type if already in the result list, otherwise create one
                for (EntityType et : result) {
                    // Rows are grouped by type through a linear scan of the result built so far.
                    // Example rows (A,dA,m1), (A,dA,m2), (B,dB,m3) give A with [m1, m2] and B with
                    // [m3]. Each type keeps the display name from its first row.
                    if (et.getEntityType().equals(entityType)) {
                        exists = true;
                        // The mode is appended to the list the EntityType already holds, and that
                        // same list is then set back.
                        usageModesList = et.getSupportedUsageModes();
                        usageModesList.add(usageMode);
                        et.setSupportedUsageModes(usageModesList);

                    }
                }
                // The first row of a type creates its entry with a new one-element mode list.
                if (!exists) {
                    List<String> usageModeList = new ArrayList<String>();
                    usageModeList.add(usageMode);
                    result.add(new EntityType(entityType, entityTypeDisplayName, usageModeList));
                }

            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }

    /**
     * Validation happens before any query, and an unknown type throws ENTITY_TYPE_ERROR with that
     * type in the message.
     */
    private List getUsageModesForEntityType(String entityType) throws Exception {
        // Validating the input entity type
        if (!oracle.sysman.cat.cba.services.common.CBAServiceHelper.validateEntityType(
                getCbaServiceContext(), entityType))
            throw new Exception(MessageUtil.getMessage(getCbaServiceContext().getResourceBundle(),
                    "ENTITY_TYPE_ERROR", entityType));

        Connection conn = getCbaServiceContext().getConnection();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String usageMode = null;
        String entityTypeDisplayName = null;
        List<EntityType> result = new ArrayList();
        List<String> usageModesList = new ArrayList<String>();

        try {
            pstmt = conn.prepareStatement(LIST_USAGE_MODES_FOR_ENTITY_TYPE_SQL);
            pstmt.setString(1, entityType);
            rs = pstmt.executeQuery();

            // Each row adds one mode; the display name kept is the one from the last row read.
            while (rs.next()) {
                usageMode = rs.getString(1);
                entityTypeDisplayName = rs.getString(2);
                usageModesList.add(usageMode);
            }

            // When validation passes, exactly one EntityType is returned; with no matching rows,
            // its display name is null and its mode list is empty.
            result.add(new EntityType(entityType, entityTypeDisplayName, usageModesList));
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return result;
    }


}
