/*
 * Finds metric group and column pairs that could become charge items, prints them as a table and
 * creates a charge item through a stored procedure. getItemCandidates runs one of two queries,
 * chosen by whether a target name is given, and turns each row into an Item. Both queries drop any
 * pair already used by an item query whose item definition and entity type both have status 1.
 * createChargebackItem first calls validateItem, which reruns the type-level query with the all
 * flag set and requires the item's group and column to be among the results. The database
 * connection and resource bundle come from the shared context passed to the constructor.
 */
package oracle.sysman.cat.cba.emcli.verb.chargeitem;

import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.CellView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.ColumnHeader;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.PrettyTablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.RowView;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinter;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterFactory;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey;
import oracle.sysman.emSDK.emCLI.verb.tableprinter.TableView;

class MetricCustomItemService extends CustomItemService{
	/**
	 * Parameter 1 is the entity type, and parameters 2 and 3 both take the all flag. When the flag
	 * is 1 every qualifying column passes; when it is 0 only extension groups pass. Groups must
	 * have num_keys 0 and appear on the all-metrics page, and columns are filtered on usage_type
	 * and metric_type. Results are distinct and sorted by group name, then column name.
	 */
	private static final String GET_METRIC_METADATA_TARGETTYPE_SQL =
		"SELECT metric_group_name, "
		+ "  metric_group_label, "
		+ "  metric_column_name, "
		+ "  metric_column_label "
		+ "FROM "
		+ "  ( SELECT DISTINCT t1.metric_group_name, "
		+ "    t1.metric_group_label, "
		+ "     t2.metric_column_name, "
		+ "     t2.metric_column_label, "
		+ "    t1.entity_type "
		+ "  FROM GC_METRIC_GROUPS t1, "
		+ "    GC_METRIC_COLUMNS t2 "
		+ "  WHERE t1.num_keys             = 0 "
		+ "  AND t1.is_in_all_metrics_page = 1 "
		+ "  AND t1.metric_group_guid      = t2.metric_group_guid "
		+ "  AND t2.usage_type             = 0 "
		+ "  AND t2.metric_type            = 2 "
		+ "  AND t1.entity_type            = ? "
		+ "  AND t1.entity_type            = t2.entity_type "
		+ "  AND (?                        = 1 "
		+ "  OR (?                         = 0 "
		+ "  AND t1.is_extension           = 1)) "
		+ "  ) t "
		+ "WHERE NOT EXISTS "
		+ "  (SELECT 1 "
		+ "  FROM EMCT_CBA_ITEM_QUERIES t3, "
		+ "    EMCT_ITEM_DEFS t4, "
		+ "    EMCT_CBA_ENTITY_TYPES t5 "
		+ "  WHERE t5.em_entity_type   = t.entity_type "
		+ "  AND t5.status             = 1 "
		+ "  AND t5.entity_type        = t4.target_type "
		+ "  AND t4.status             = 1 "
		+ "  AND t3.item_id            = t4.item_id "
		+ "  AND t3.metric_group_name  = t.metric_group_name "
		+ "  AND t3.metric_column_name = t.metric_column_name "
		+ "  ) "
		+ "ORDER BY t.metric_group_name, "
		+ "  t.metric_column_name";

	/**
	 * This is the per-target form, with the target name as parameter 2 and the all flag as
	 * parameters 3 and 4. It adds filters on the storage table, on is_transposed and on
	 * is_uploadable. The exclusion and the ordering match the type-level query.
	 */
	private static final String GET_METRIC_METADATA_TARGET_SQL =
		"SELECT metric_group_name, "
		+ "  metric_group_label, "
		+ "  metric_column_name, "
		+ "  metric_column_label "
		+ "FROM  "
		+ " ( SELECT DISTINCT t1.metric_group_name, "
		+ "    t1.metric_group_label, "
		+ "    t1.metric_column_name, "
		+ "    t1.metric_column_label, "
		+ "    t1.entity_type "
		+ "  FROM GC$METRIC_COLUMNS_TARGET t1, "
		+ "    GC$METRIC_GROUPS_TARGET t2 "
		+ "  WHERE t1.metric_group_id      = t2.metric_group_id "
		+ "  AND t2.num_keys               = 0 "
		+ "  AND t2.is_in_all_metrics_page = 1 "
		+ "  AND t2.storage_table_name     = 'EM_METRIC_VALUES' "
		+ "  AND t2.is_transposed          = 0 "
		+ "  AND t2.is_uploadable          = 1 "
		+ "  AND t1.entity_type            = ? "
		+ "  AND t1.entity_name            = ? "
		+ "  AND (?                        = 1 "
		+ "  OR (?                         = 0 "
		+ "  AND is_extension              = 1)) "
		+ "  )t "
		+ "WHERE NOT EXISTS "
		+ "  (SELECT 1 "
		+ "  FROM EMCT_CBA_ITEM_QUERIES t3, "
		+ "    EMCT_ITEM_DEFS t4, "
		+ "    EMCT_CBA_ENTITY_TYPES t5 "
		+ "  WHERE t5.em_entity_type   = t.entity_type "
		+ "  AND t5.status             = 1 "
		+ "  AND t5.entity_type        = t4.target_type "
		+ "  AND t4.status             = 1 "
		+ "  AND t3.item_id            = t4.item_id "
		+ "  AND t3.metric_group_name  = t.metric_group_name "
		+ "  AND t3.metric_column_name = t.metric_column_name "
		+ "  ) "
		+ "ORDER BY t.metric_group_name, "
		+ "  t.metric_column_name";

	/**
	 * The context supplies the connection and the resource bundle used later by getItemCandidates,
	 * createChargebackItem and validateItem.
	 */
	public MetricCustomItemService(CustomItemServiceContext ctx) {
		setCustomItemContext(ctx);
	}

	public List getItemCandidates(	String targetType,
									String sourceDataType,
									String targetName,
									String configName,
									String configDataSource,
									Boolean all
									) throws Exception {

		Connection conn = getCustomItemContext().getConnection();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List<Item> result = new ArrayList<Item>();

		try {
			// A null target name selects the type-level query; configName and configDataSource
			// play no part in this method.
			if (targetName == null) {

				pstmt = conn.prepareStatement(GET_METRIC_METADATA_TARGETTYPE_SQL);
				pstmt.setString(1, targetType);
				// all is unboxed here, so a null value throws NullPointerException before the
				// query runs. It is bound twice because the SQL tests the same placeholder against
				// 1 and against 0.
				pstmt.setBoolean(2, all);
				pstmt.setBoolean(3, all);
			} else {
				pstmt = conn.prepareStatement(GET_METRIC_METADATA_TARGET_SQL);
				pstmt.setString(1, targetType);
				pstmt.setString(2, targetName);
				pstmt.setBoolean(3, all);
				pstmt.setBoolean(4, all);
			}

			rs = pstmt.executeQuery();

			// Each row becomes an Item holding the caller's target type and source data type plus
			// the four metric columns, in the query's sort order.
			while (rs != null && rs.next()) {
				String metricGroup = rs.getString(1);
				String metricGroupDisplay = rs.getString(2);
				String metricColumn = rs.getString(3);
				String metricColumnDisplay = rs.getString(4);
				result.add(new ItemBuilder(targetType, sourceDataType)
							.metricGroupName(metricGroup)
							.metricColumnName(metricColumn)
							.metricGroupDisplayName(metricGroupDisplay)
							.metricColumnDisplayName(metricColumnDisplay)
							.build());
			}
		} finally {
			// Closing the result set and the statement leaves the connection open, as it belongs
			// to the context.
			if (rs != null)
				rs.close();
			if (pstmt != null)
				pstmt.close();
		}
		return result;
	}

	public void createChargebackItem(Item item) throws Exception {
		// Validating first means the procedure only runs for a pair that is currently a candidate
		// for the item's target type.
		validateItem(item);
		Connection conn = getCustomItemContext().getConnection();
		CallableStatement cstmt = conn.prepareCall(
			  "{call EMCT_CBA_ITEM.create_charge_item(" +
            "      p_em_entity_type => ?," +
            "      p_item_type => ?," +
            "      p_item_name => ?," +
            "      p_item_display_name => ?," +
            "      p_metric_group => ?," +
            "      p_metric_column => ?," +
            "      p_item_category => ?," +
            "      p_unit => ?," +
            "      p_aggregation_type => ?," +
            "      p_data_type => ?)}");


			cstmt.setString(1, item.getTargetType());
			cstmt.setString(2, "metric");
			// The stored name always gets a "u_" prefix; for example, the item name "cpu" is
			// passed as "u_cpu", while the item type is fixed to "metric".
			cstmt.setString(3, "u_" + item.getItemName());
			cstmt.setString(4, item.getItemDisplayName());
			cstmt.setString(5, item.getMetricGroupName());
			cstmt.setString(6, item.getMetricColumnName());
			cstmt.setString(7, item.getItemCategory());
			cstmt.setString(8, item.getUnit());
			cstmt.setString(9, item.getAggregationType());
			cstmt.setString(10, item.getDataType());

		try {
			cstmt.execute();
		} finally {
			cstmt.close();
		}
	}

	@SuppressWarnings("unchecked")
	public void print(List<Item> items, PrintStream out, PrintStream err,
			ResourceBundle rb, TablePrinterKey tpKey) {

		TableView t = new TableView();
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "METRIC_GROUP_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "METRIC_GROUP_DISPLAY_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "METRIC_COLUMN_HEADER")));
        t.addHeader(new ColumnHeader(MessageUtil.getMessage(rb, "METRIC_COLUMN_DISPLAY_HEADER")));

        RowView r = new RowView();
        // Formatting an empty string to a width equal to the header length gives that many spaces,
        // and replace turns them into dashes; for example, a 12-character header gives a row cell
        // of 12 dashes.
        r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "METRIC_GROUP_HEADER").length() +"s","").replace(" ","-")));
        r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "METRIC_GROUP_DISPLAY_HEADER").length() +"s","").replace(" ","-")));
        r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "METRIC_COLUMN_HEADER").length() +"s","").replace(" ","-")));
        r.add(new CellView(String.format("%" + MessageUtil.getMessage(rb, "METRIC_COLUMN_DISPLAY_HEADER").length() +"s","").replace(" ","-")));
        t.addRow(r);

        // The header and dash rows come first, so an empty list still prints a table holding only
        // those two rows.
        Iterator<Item> itr = items.iterator();
        Item item;
        while(itr.hasNext()) {
			r = new RowView();
			item = itr.next();
	        r.add(new CellView(item.getMetricGroupName()));
	        r.add(new CellView(item.getMetricGroupDisplayName()));
	        r.add(new CellView(item.getMetricColumnName()));
	        r.add(new CellView(item.getMetricColumnDisplayName()));
	        t.addRow(r);
        }

        TablePrinter tp = TablePrinterFactory.getTablePrinterInstance(tpKey);
        try {
			// The width of 180 is set only for the pretty printer; any other printer keeps its own
			// layout.
			if (tp instanceof PrettyTablePrinter)
			    ((PrettyTablePrinter)tp).setNormalizeToWidth(180);
			tp.printTableString(t, out);
		} catch (Exception e) {
			err.print(e.getMessage());
		}
	}

	private void validateItem(Item item) throws Exception {
		String targetType = item.getTargetType();
		String sourceDataType = item.getSourceDataType();
		String metricGroupName = item.getMetricGroupName();
		String metricColumnName = item.getMetricColumnName();
		boolean found = false;
		// Passing a null target name selects the type-level query, and true includes non-extension
		// groups, so the item is checked against every unused pair for its target type.
		List<Item> items = getItemCandidates(targetType,
						sourceDataType,
						null, // targetName
						null, // configName
						null, // configDataSource
						true // all
						);

		Iterator<Item> itr = items.iterator();
		Item tempItem;
		String groupName;
		String columnName;
		while (itr.hasNext()) {
			tempItem = itr.next();
			groupName = tempItem.getMetricGroupName();
			columnName = tempItem.getMetricColumnName();
			// Names must match exactly; a null metric group name on the item throws
			// NullPointerException here if the candidate list is not empty.
			if (metricGroupName.equals(groupName) &&
				metricColumnName.equals(columnName)) {
				found = true;
				break;
			}
		}

		// The error message names the pair as "group/column", for example "Load/cpuUtil".
		if (!found)
			throw new Exception(MessageUtil.getMessage(this.getCustomItemContext().getRb(),
                    "INVALID_ITEM_ERROR",metricGroupName + "/" + metricColumnName));
	}
}
