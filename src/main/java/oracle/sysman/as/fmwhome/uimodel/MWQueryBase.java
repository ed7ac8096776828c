/*
 * Builds, binds and reads back the SQL for the Middleware target table. buildTableQuery uses a
 * flat query when a type column has exactly one choice; otherwise it uses a hierarchy query that
 * adds the area-type ancestors of each match through membership associations.
 * bindTableQueryVariables repeats the same column split so that its binds follow the order in
 * which the chosen builder wrote "?" markers: area types first (hierarchy only), then the type
 * fragment, then the other fragments in column order. cursorFindColumns must run before
 * processRow, because it fills the column-position fields that processRow reads for each row.
 * constructColumnSubquery replaces the count subquery only for the status column.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Column;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnListItem;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnManager;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnStatus;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnType;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryAbstract;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryManager;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.QueryWhereFrag;
import oracle.sysman.emSDK.util.logging.Logger;

public class MWQueryBase extends QueryAbstract
{
    private static final Logger s_log = Logger.getLogger(MWQueryBase.class);

    /**
     * Result-set positions of the named columns. cursorFindColumns sets them and processRow reads
     * them, so they hold for one cursor at a time.
     */
    private int m_targetGuidIndex;
    private int m_targetNameIndex;
    private int m_targetTypeIndex;
    private int m_targetDisplayNameIndex;
    private int m_parentGuidIndex;
    private int m_matchesSearch;

    /**
     * Private, so instances come only from factory, which also sets the query manager that the
     * builders read the column manager from.
     */
    private MWQueryBase(QueryManager queryManager)
    {
        setQueryManager(queryManager);
    }

    static MWQueryBase factory(QueryManager queryManager)
    {
        return new MWQueryBase(queryManager);
    }

    public String getPageName()
    {
        return "Middleware";
    }

    @Override
    public void cursorFindColumns(OracleResultSet cursor) throws SQLException
    {
        // findColumn throws SQLException when a name is absent, so every query built here must
        // alias these six names exactly.
        m_targetGuidIndex = cursor.findColumn("TARGET_GUID");
        m_targetNameIndex = cursor.findColumn("TARGET_NAME");
        m_targetTypeIndex = cursor.findColumn("TARGET_TYPE");
        m_targetDisplayNameIndex = cursor.findColumn("DISPLAY_NAME");
        m_parentGuidIndex = cursor.findColumn("PARENT_GUID");
        m_matchesSearch = cursor.findColumn("MATCHES_SEARCH");
        if (s_log.isFineEnabled())
        {
            s_log.fine("cursorFindColumns found " + "TARGET_GUID" + ": " + m_targetGuidIndex + " " + "TARGET_NAME" + ": "
                    + m_targetNameIndex + " " + "TARGET_TYPE" + ": " + m_targetTypeIndex + " " + "DISPLAY_NAME" + ": "
                    + m_targetDisplayNameIndex + " " + "PARENT_GUID" + ": " + m_parentGuidIndex);
        }
    }

    @Override
    public DataRow processRow(OracleResultSet cursor, DataTree tree) throws SQLException
    {
        // Values are read by the positions that cursorFindColumns stored. getRAW and getString
        // return null for SQL NULL, so parentGuid is null for every flat-query row, where
        // PARENT_GUID is a literal NULL.
        RAW targetGuid = cursor.getRAW(m_targetGuidIndex);
        String targetName = cursor.getString(m_targetNameIndex);
        String targetType = cursor.getString(m_targetTypeIndex);
        String targetDisplayName = cursor.getString(m_targetDisplayNameIndex);
        RAW parentGuid = cursor.getRAW(m_parentGuidIndex);
        String matchesSearch = cursor.getString(m_matchesSearch);

        // matchesSearch is "true" for rows from the flat target list. In the hierarchy query it is
        // null for ancestors that are present only through the left join, which lets the row tell
        // a search hit from context.
        DataRow row = tree.rowFactory(targetGuid, targetName, targetType, targetDisplayName, parentGuid,
                matchesSearch);

        return row;
    }

    @Override
    public void buildTableQuery(StringBuilder sb, List<Column> columns)
    {
        // divide the cols into the types and the wherefrags, and see if we
        // should do flat or hierarchy
        ArrayList<QueryWhereFrag> whereFrags = new ArrayList<QueryWhereFrag>();
        // Any type column with exactly one choice switches to the flat query, so picking one type
        // gives a plain list, and zero or several choices give the tree. Type columns add no
        // fragment here, because buildFlatTargetsSubquery takes the type fragment from the column
        // manager itself.
        boolean useHierarchy = true;
        for (Column column : columns)
        {
            if (column instanceof ColumnType)
            {
                if (((ColumnType) column).getChoices().size() == 1)
                {
                    useHierarchy = false;
                }
            }
            else
            {
                QueryWhereFrag frag = column.getWhereFrag();
                if (null != frag)
                {
                    whereFrags.add(frag);
                }
            }
        }
        if (useHierarchy)
        {
            hierarchyBuildQuery(sb, whereFrags);
        }
        else
        {
            flatBuildQuery(sb, whereFrags);
        }

    }

    public void flatBuildQuery(StringBuilder sb, List<QueryWhereFrag> whereFrags)
    {
        sb.append("/* Middleware Page Flat Table Query */ ");

        buildFlatTargetsSubquery(sb, whereFrags);
    }

    /**
     * Writes a SELECT with one row per target passing the type fragment, left-joined to status,
     * averaged compliance and global properties, then filtered by whereFrags. It stands alone in
     * the flat query and becomes the flat_targets_list block in the hierarchy query. The aliases
     * it writes are the names read by cursorFindColumns and by the hierarchy's outer select.
     */
    private void buildFlatTargetsSubquery(StringBuilder sb, List<QueryWhereFrag> whereFrags)
    {
        // The cast needs the query manager's column manager to be an MWColumnManager. Any other
        // kind throws ClassCastException before any SQL is written.
        MWColumnManager columnMgr = (MWColumnManager) getQueryManager().getColumnMgr();

        sb.append(" SELECT ");
        // A constant marks every row of this list as a search hit. The hierarchy query carries the
        // constant through, so ancestors that are not in this list get NULL instead.
        sb.append(" 'true' AS MATCHES_SEARCH");
        sb.append(", targets.target_guid AS TARGET_GUID");
        sb.append(", targets." + columnMgr.getName_col().getSQLColumnName() + " AS " + columnMgr.getName_col().getSQLColumnName());
        sb.append(", targets." + columnMgr.getType_col().getSQLColumnName() + " AS " + columnMgr.getType_col().getSQLColumnName());
        sb.append(", targets.DISPLAY_NAME AS DISPLAY_NAME");
        // Flat rows have no parent, so the column is a literal NULL. It is kept so that both query
        // shapes expose the same columns to cursorFindColumns.
        sb.append(", " + "NULL AS PARENT_GUID");

        sb.append(", MWQueryStatus." + columnMgr.getStatus_col().getSQLColumnName() + " AS " + columnMgr.getStatus_col().getSQLColumnName());
        sb.append(", " + "MWQueryStatus.CURRENT_SUB_STATUS AS CURRENT_SUB_STATUS");
        sb.append(", " + "MWQueryStatus.BROWNOUT_STATUS AS BROWNOUT_STATUS");

        sb.append(", MWQueryComply." + columnMgr.getCompliance_col().getSQLColumnName() + " AS " + columnMgr.getCompliance_col().getSQLColumnName());

        sb.append(", MWQueryProps." + columnMgr.getVersion_col().getSQLColumnName() + " AS " + columnMgr.getVersion_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getLocation_col().getSQLColumnName() + " AS " + columnMgr.getLocation_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getContact_col().getSQLColumnName() + " AS " + columnMgr.getContact_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getLob_col().getSQLColumnName() + " AS " + columnMgr.getLob_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getComment_col().getSQLColumnName() + " AS " + columnMgr.getComment_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getCostcenter_col().getSQLColumnName() + " AS " + columnMgr.getCostcenter_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getCsi_col().getSQLColumnName() + " AS " + columnMgr.getCsi_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getDepartment_col().getSQLColumnName() + " AS " + columnMgr.getDepartment_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getLifecyclestatus_col().getSQLColumnName() + " AS " + columnMgr.getLifecyclestatus_col().getSQLColumnName());
        sb.append(", MWQueryProps." + columnMgr.getSite_col().getSQLColumnName() + " AS " + columnMgr.getSite_col().getSQLColumnName());

        // The inner targets subquery is the only place the type fragment appears. Its markers
        // therefore come before those of the outer WHERE, and bindTableQueryVariables binds
        // typeFrag first for that reason.
        sb.append(" FROM (SELECT MGMT_TARGETS.TARGET_GUID AS TARGET_GUID, ");
        sb.append(columnMgr.getName_col().getSQLTableName() + "." + columnMgr.getName_col().getSQLColumnName() + " AS "
                + columnMgr.getName_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getType_col().getSQLTableName() + "." + columnMgr.getType_col().getSQLColumnName() + " AS "
                + columnMgr.getType_col().getSQLColumnName() + ", ");
        sb.append("MGMT_TARGETS.DISPLAY_NAME AS DISPLAY_NAME");
        sb.append(" FROM MGMT_TARGETS");
        sb.append(" WHERE ");
        sb.append(columnMgr.getType_col().getWhereFrag().appendFragment());
        sb.append(" ) targets");
        // Left outer joins keep targets that have no status, compliance or property row. Those
        // columns then come back NULL instead of dropping the target.
        sb.append(" LEFT OUTER JOIN (SELECT ");
        sb.append(columnMgr.getStatus_col().getSQLColumnName() + " AS " + columnMgr.getStatus_col().getSQLColumnName() + ",");
        sb.append("CURRENT_SUB_STATUS AS CURRENT_SUB_STATUS, ");
        sb.append("BROWNOUT_STATUS AS BROWNOUT_STATUS, ");
        sb.append("TARGET_GUID AS TARGET_GUID");
        sb.append(" FROM " + columnMgr.getStatus_col().getSQLTableName() + " ) MWQueryStatus");
        sb.append(" ON (MWQueryStatus.TARGET_GUID=targets.TARGET_GUID)");
        sb.append(" LEFT OUTER JOIN (SELECT ");
        // Compliance is averaged and grouped by TARGET_GUID, so the join adds one row per target.
        // For example, scores 80 and 60 for one target give 70.
        sb.append(" AVG(" + columnMgr.getCompliance_col().getSQLColumnName() + ") AS " + columnMgr.getCompliance_col().getSQLColumnName() + ", ");
        sb.append("TARGET_GUID AS TARGET_GUID");
        sb.append(" FROM " + columnMgr.getCompliance_col().getSQLTableName() + " GROUP BY " + "TARGET_GUID" + " ) MWQueryComply");
        sb.append(" ON (MWQueryComply.TARGET_GUID = targets.TARGET_GUID)");
        sb.append(" LEFT OUTER JOIN (SELECT ");
        sb.append(columnMgr.getVersion_col().getSQLColumnName() + " AS " + columnMgr.getVersion_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getLocation_col().getSQLColumnName() + " AS " + columnMgr.getLocation_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getContact_col().getSQLColumnName() + " AS " + columnMgr.getContact_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getLob_col().getSQLColumnName() + " AS " + columnMgr.getLob_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getComment_col().getSQLColumnName() + " AS " + columnMgr.getComment_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getCostcenter_col().getSQLColumnName() + " AS " + columnMgr.getCostcenter_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getCsi_col().getSQLColumnName() + " AS " + columnMgr.getCsi_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getDepartment_col().getSQLColumnName() + " AS " + columnMgr.getDepartment_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getLifecyclestatus_col().getSQLColumnName() + " AS " + columnMgr.getLifecyclestatus_col().getSQLColumnName() + ", ");
        sb.append(columnMgr.getSite_col().getSQLColumnName() + " AS " + columnMgr.getSite_col().getSQLColumnName() + ", ");
        sb.append("TARGET_GUID AS TARGET_GUID");
        sb.append(" FROM GC$GLOBAL_TARGET_PROPERTIES )MWQueryProps");
        sb.append(" ON (MWQueryProps.TARGET_GUID = targets.TARGET_GUID)");

        // determine where and builds
        boolean needWhere = true;
        boolean needAnd = false;

        // do the rest of the where frags
        for (QueryWhereFrag aFrag : whereFrags)
        {
            String fragment = aFrag.appendFragment();
            if (null != fragment)
            {
                if (needWhere)
                {
                    sb.append(" WHERE ");
                    needWhere = false;
                }
                if (needAnd)
                {
                    sb.append(" AND ");
                }
                sb.append(fragment);
                needAnd = true;
            }
        }
    }

    /**
     * Builds four WITH blocks and a final select. area_targets holds targets of any area type.
     * area_targets_with_parent pairs each with its membership parents among area targets.
     * flat_targets_list is the flat query. targets_with_relevant_parents walks upward from each
     * match. The final select left-joins match details back, so ancestors that are not matches
     * carry NULLs.
     */
    public void hierarchyBuildQuery(StringBuilder sb, List<QueryWhereFrag> whereFrags)
    {
        MWColumnManager columnMgr = (MWColumnManager) getQueryManager().getColumnMgr();

        // bindTableQueryVariables builds this set the same way, which keeps the number of "?"
        // markers and the number of setString calls equal.
        Set<AreaTypes> areaTypes = getAreaTypesList(columnMgr);

        // we want to get the flat list of parents that are eligible to be
        // displayed (eg is one of the areaTypes, or one of the flat targets
        sb.append("WITH /* Middleware Page Hierarchy Query */ ");

        // start the area_targets table
        sb.append(" area_targets AS (SELECT ");
        sb.append(" mgmt_targets.TARGET_GUID AS TARGET_GUID");
        sb.append(", mgmt_targets." + columnMgr.getName_col().getSQLColumnName() + " AS " + columnMgr.getName_col().getSQLColumnName());
        sb.append(", mgmt_targets." + columnMgr.getType_col().getSQLColumnName() + " AS " + columnMgr.getType_col().getSQLColumnName());
        sb.append(", mgmt_targets.DISPLAY_NAME AS DISPLAY_NAME");
        sb.append(" FROM mgmt_targets WHERE ");
        sb.append(columnMgr.getType_col().getSQLTableName() + "." + columnMgr.getType_col().getSQLColumnName());
        sb.append(" IN (");
        // need_comma also records whether any marker was written. For example, two area types with
        // three and two concrete types give five markers. Their order does not matter, because all
        // of them sit in one IN list.
        boolean need_comma = false;
        Iterator<AreaTypes> typesIt = areaTypes.iterator();
        // Writes one "?" per concrete type of each area. This count must equal the number of
        // setString calls in bindTableQueryVariables. With no concrete types a single NULL is
        // written instead, which matches no rows and needs no bind.
        while (typesIt.hasNext())
        {
            AreaTypes type = typesIt.next();
            // Null entries stand for type values that getAreaType maps to nothing. They are
            // skipped here and in the binding loop alike.
            if (null == type)
            {
                continue;
            }
            for (int count = 0; count < type.getAllTypes().size(); count++)
            {
                if (need_comma)
                {
                    sb.append(",");
                }
                need_comma = true;
                sb.append(" ? ");
            }
        }
        if (!need_comma)
        {
            sb.append(" NULL ");
        }
        sb.append(") ), ");

        // then determine parents
        sb.append(" area_targets_with_parent AS (SELECT ");
        sb.append(" area_targets.TARGET_GUID AS TARGET_GUID");
        sb.append(", area_targets." + columnMgr.getName_col().getSQLColumnName() + " AS " + columnMgr.getName_col().getSQLColumnName());
        sb.append(", area_targets." + columnMgr.getType_col().getSQLColumnName() + " AS " + columnMgr.getType_col().getSQLColumnName());
        sb.append(", area_targets.DISPLAY_NAME AS DISPLAY_NAME");
        sb.append(", get_targets_parents.PARENT_GUID AS PARENT_GUID");

        sb.append(" FROM ( area_targets ");
        // Selects distinct membership pairs whose source is itself an area target. The left join
        // keeps area targets without such a parent, with a NULL PARENT_GUID, while a target with
        // two parents yields two rows.
        sb.append(" LEFT OUTER JOIN ( (SELECT distinct ");
        sb.append(" assoc.source_target_guid AS PARENT_GUID");
        sb.append(", assoc.assoc_target_guid  AS TARGET_GUID");
        sb.append(", area_target." + columnMgr.getType_col().getSQLColumnName() + " AS parentType_queryOnly ");
        sb.append(" FROM mgmt_flat_target_assoc assoc, area_targets area_target WHERE ");

        sb.append(" area_target.TARGET_GUID = assoc.source_target_guid ");
        sb.append(" AND assoc.is_membership = 1 )) get_targets_parents ");
        sb.append(" ON( area_targets.TARGET_GUID = get_targets_parents.TARGET_GUID) ) ), ");

        sb.append("flat_targets_list AS (");
        buildFlatTargetsSubquery(sb, whereFrags);
        sb.append(" )");

        // now determine what relevant parents match the flat targets
        sb.append(", targets_with_relevant_parents AS ( SELECT DISTINCT");
        sb.append(" target.TARGET_GUID");
        sb.append(", target." + columnMgr.getName_col().getSQLColumnName());
        sb.append(", target.DISPLAY_NAME");
        sb.append(", target." + columnMgr.getType_col().getSQLColumnName());
        sb.append(", target.PARENT_GUID");
        sb.append(" FROM area_targets_with_parent target");
        // The walk starts at each match and moves to its parent, because the prior row's
        // PARENT_GUID must equal the next row's TARGET_GUID. NOCYCLE stops on association loops.
        // DISTINCT collapses shared ancestors, so if matches A and B both sit under C, C appears
        // once.
        sb.append(" CONNECT BY NOCYCLE prior target.PARENT_GUID = target.TARGET_GUID");
        sb.append(" START WITH target.TARGET_GUID IN ( SELECT TARGET_GUID FROM flat_targets_list ) )");

        // Every row of the walk is returned. Only rows whose TARGET_GUID is in flat_targets_list
        // get MATCHES_SEARCH and the status, compliance and property values. Others get NULL.
        sb.append(" SELECT ");
        sb.append(" flat_targets_list.MATCHES_SEARCH AS MATCHES_SEARCH");
        sb.append(", targets_with_relevant_parents.TARGET_GUID AS TARGET_GUID");
        sb.append(", targets_with_relevant_parents." + columnMgr.getName_col().getSQLColumnName() + " AS " + columnMgr.getName_col().getSQLColumnName());
        sb.append(", targets_with_relevant_parents." + columnMgr.getType_col().getSQLColumnName() + " AS " + columnMgr.getType_col().getSQLColumnName());
        sb.append(", targets_with_relevant_parents.DISPLAY_NAME AS DISPLAY_NAME");
        sb.append(", targets_with_relevant_parents.PARENT_GUID AS PARENT_GUID");

        sb.append(", flat_targets_list." + columnMgr.getStatus_col().getSQLColumnName() + " AS " + columnMgr.getStatus_col().getSQLColumnName());
        sb.append(", flat_targets_list." + "CURRENT_SUB_STATUS" + " AS " + "CURRENT_SUB_STATUS");
        sb.append(", flat_targets_list." + "BROWNOUT_STATUS" + " AS " + "BROWNOUT_STATUS");
        sb.append(", flat_targets_list." + columnMgr.getCompliance_col().getSQLColumnName() + " AS " + columnMgr.getCompliance_col().getSQLColumnName());

        sb.append(", flat_targets_list." + columnMgr.getVersion_col().getSQLColumnName() + " AS " + columnMgr.getVersion_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getLocation_col().getSQLColumnName() + " AS " + columnMgr.getLocation_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getContact_col().getSQLColumnName() + " AS " + columnMgr.getContact_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getLob_col().getSQLColumnName() + " AS " + columnMgr.getLob_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getComment_col().getSQLColumnName() + " AS " + columnMgr.getComment_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getCostcenter_col().getSQLColumnName() + " AS " + columnMgr.getCostcenter_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getCsi_col().getSQLColumnName() + " AS " + columnMgr.getCsi_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getDepartment_col().getSQLColumnName() + " AS " + columnMgr.getDepartment_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getLifecyclestatus_col().getSQLColumnName() + " AS " + columnMgr.getLifecyclestatus_col().getSQLColumnName());
        sb.append(", flat_targets_list." + columnMgr.getSite_col().getSQLColumnName() + " AS " + columnMgr.getSite_col().getSQLColumnName());

        sb.append(" FROM targets_with_relevant_parents ");
        sb.append(" LEFT OUTER JOIN flat_targets_list ON ( ");
        sb.append(" targets_with_relevant_parents.TARGET_GUID = flat_targets_list.TARGET_GUID) ");
    }

    /**
     * Maps the type column's chosen values, or all its values when none are chosen, to their area
     * types. The HashSet collapses duplicates, so several types sharing one area give one entry.
     */
    private Set<AreaTypes> getAreaTypesList(ColumnManager columnMgr)
    {
        Set<ColumnListItem> typesList = new HashSet<ColumnListItem>();
        typesList.addAll(columnMgr.getType_col().getChoices());
        if (null == typesList || typesList.isEmpty())
        {
            typesList.addAll(columnMgr.getType_col().getArray());
        }
        // get all the areas above the flat things that can be applied
        Set<AreaTypes> areaTypes = new HashSet<AreaTypes>();
        Iterator<ColumnListItem> it = typesList.iterator();
        while (it.hasNext())
        {
            ColumnListItem aType = it.next();
            // A null result is stored once in the set. Both callers skip it.
            areaTypes.add(AreaTypesManager.getAreaType(aType.getValue()));
        }
        return areaTypes;
    }

    /**
     * Sets the bind values in the same order that buildTableQuery and its helpers wrote the
     * markers. It splits the columns exactly as buildTableQuery does, so both sides agree on flat
     * or hierarchy.
     */
    @Override
    public void bindTableQueryVariables(OracleConnection conn, OraclePreparedStatement stmt, List<Column> columns)
            throws SQLException
    {
        // divide the cols into the types and the wherefrags, and see if we
        // should do flat or hierarchy
        ArrayList<QueryWhereFrag> whereFrags = new ArrayList<QueryWhereFrag>();
        QueryWhereFrag typeFrag = null;
        boolean useHierarchy = true;
        for (Column column : columns)
        {
            QueryWhereFrag frag = column.getWhereFrag();
            if (column instanceof ColumnType)
            {
                if (((ColumnType) column).getChoices().size() == 1)
                {
                    useHierarchy = false;
                }
                typeFrag = frag;
            }
            else
            {
                if (null != frag)
                {
                    whereFrags.add(frag);
                }
            }
        }

        // JDBC bind indexes start at 1, and each step returns the next free index. For example,
        // five area-type markers leave typeFrag starting at 6.
        int index = 1;
        ColumnManager columnMgr = getQueryManager().getColumnMgr();

        if (useHierarchy)
        {
            Set<AreaTypes> areaTypes = getAreaTypesList(columnMgr);
            // now add the area types to the binding list
            Iterator<AreaTypes> typeIt = areaTypes.iterator();
            // add all the allowed areaTypes
            while (typeIt.hasNext())
            {
                AreaTypes areaType = typeIt.next();
                if (null == areaType)
                {
                    continue;
                }
                // Binds the concrete type names in the same per-area counts that
                // hierarchyBuildQuery used to write its markers.
                Iterator<String> allTypesIt = areaType.getAllTypes().iterator();
                while (allTypesIt.hasNext())
                {
                    String type = allTypesIt.next();
                    stmt.setString(index++, type);
                }
            }
        }
        // typeFrag is bound before the other fragments because its SQL sits in the inner targets
        // subquery, ahead of the outer WHERE. In the hierarchy query, all of it follows the
        // area-type IN list.
        index = typeFrag.bindVars(index, conn, stmt);
        for (QueryWhereFrag aFrag : whereFrags)
        {
            index = aFrag.bindVars(index, conn, stmt);

        }
    }

    /**
     * For the status column, builds a subquery that counts filtered_targets per derived status
     * value, labelled with the column's label key. Every other column uses the inherited subquery.
     */
    @Override
    protected StringBuilder constructColumnSubquery(Column column)
    {
        StringBuilder sb = null;
        if (column instanceof ColumnStatus)
        {
            // Brownout status 2 maps to 5. Otherwise current status 2, 3 or 4 maps to 6, and any
            // other value passes through, with NULL becoming -9. For example, NULL brownout with
            // current 3 gives NVL 0, which is not 2, so the inner DECODE returns 6.
            String decode_string = " DECODE(NVL(MGMT_CURRENT_AVAILABILITY.BROWNOUT_STATUS,0), 2,5, "
                    + "DECODE( NVL(MGMT_CURRENT_AVAILABILITY.CURRENT_STATUS, -9), 2,6, 3,6, 4,6, "
                    + "NVL(MGMT_CURRENT_AVAILABILITY.CURRENT_STATUS,-9))) ";

            sb = new StringBuilder();
            sb.append(" SELECT '");
            sb.append(column.getLabelKey());
            sb.append("' AS prop_name, ");
            sb.append("to_char(");
            sb.append(decode_string);
            sb.append(" ) AS prop_value, ");
            sb.append(" COUNT(*) AS value_count ");
            sb.append(" FROM filtered_targets ");
            String table = column.getSQLTableName();
            if (null != table)
            {
                sb.append("," + table); // we left join to this table, so we have to force the join
                sb.append(" WHERE filtered_targets.TARGET_GUID = ");
                sb.append(table);
                sb.append(".TARGET_GUID");
            }
            // The full expression is repeated because Oracle does not accept a select-list alias
            // in GROUP BY. It must stay identical to the selected expression.
            sb.append(" GROUP BY ");
            sb.append(decode_string);
        }
        else
        {
            sb = super.constructColumnSubquery(column);
        }
        return sb;
    }

}
