/*
 * Reads chargeback entities, their related entities and their charges from the repository
 * database, and turns them into the REST pojo objects. The list methods run a fixed SQL query,
 * optionally filtered by a comma-separated type list, and map each row by column position.
 * searchChargeEntities copies the request into a ChargeEntity and fills its charge rows through
 * getCharge, which calls a stored procedure once per item group. It then scales the charges toward
 * the recovery cost and finally moves unused charge by the chosen scheme. The later steps edit the
 * same ChargeEntityChargeSummary objects in place and then recompute each row's charge and the
 * entity total.
 */
package oracle.sysman.cat.cb.webservices.restful.entity.model;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntitiesItemDetails;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityChargeSummary;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityCollection;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityRelatedEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntitySummary;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.RelatedChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.SearchChargeEntityDetails;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.UnusedItemChargeDetails;
import oracle.sysman.cat.cb.webservices.restful.util.ChargeUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Chargeback Charge Entity Dao class
 */
public class ChargeEntityDataProvider {

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ChargeEntityDataProvider.class);

	/**
	 * Eleven columns whose order listChargeEntities reads by index. The left joins keep entities
	 * that have no plan or no open usage association (end_date null), and those give null plan and
	 * consumer columns. Deactivated entities are excluded.
	 */
	private static final String LIST_CHARGE_ENTITIES_SQL = "SELECT ct.target_name, ct.display_name, ct.target_type, ct.cat_target_guid, "
			+ "(SELECT target_name FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_name, "
			+ "(SELECT display_name FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_display_name, "
			+ "(SELECT target_type FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_type, "
			+ "ct.load_timestamp, (SELECT plan_name FROM emct_cba_charge_plans WHERE plan_id = pa.plan_id) AS plan_name, "
			+ "(SELECT consumer_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_name, "
			+ "(SELECT display_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_display_name "
			+ "FROM emct$cba_targets ct " + "LEFT JOIN emct$cba_plan_target_assocs pa "
			+ "ON ct.cat_target_guid = pa.cat_target_guid "
			+ "LEFT JOIN (SELECT * from emct$cba_usage_assocs WHERE end_date IS NULL) "
			+ "ua ON ct.cat_target_guid = ua.cat_target_guid "
			+ "LEFT JOIN emct_cba_target_assocs ON ct.cat_target_guid = assoc_cat_target_guid "
			+ "WHERE deactivated_date IS NULL";

	/**
	 * Adds rows from gc$target of one target type in the same eleven-column shape. creation_date
	 * fills the load timestamp slot and the other missing values are NULL. The column count and
	 * order must stay equal to the first SELECT or the UNION fails.
	 */
	private static final String UNION_EXACC_SQL = " UNION ALL SELECT target_name, display_name, target_type, target_guid, NULL AS parent_target_name, NULL AS parent_target_display_name, NULL AS parent_target_type, creation_date, NULL AS plan_name, NULL AS consumer_name, NULL AS consumer_display_name FROM gc$target  WHERE target_type = 'oracle_exadata_cloud_service'";

	/**
	 * Unfiltered listing used when no entity type is given; the same text as
	 * LIST_CHARGE_ENTITIES_SQL followed by the union branch.
	 */
	private static final String LIST_ENTITIES_SQL = "SELECT ct.target_name, ct.display_name, ct.target_type, ct.cat_target_guid, "
			+ "(SELECT target_name FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_name, "
			+ "(SELECT display_name FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_display_name, "
			+ "(SELECT target_type FROM emct_targets WHERE cat_target_guid = source_cat_target_guid) AS parent_target_type, "
			+ "ct.load_timestamp, (SELECT plan_name FROM emct_cba_charge_plans WHERE plan_id = pa.plan_id) AS plan_name, "
			+ "(SELECT consumer_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_name, "
			+ "(SELECT display_name FROM emct_cba_consumers WHERE consumer_id = ua.consumer_id) AS consumer_display_name "
			+ "FROM emct$cba_targets ct " + "LEFT JOIN emct$cba_plan_target_assocs pa "
			+ "ON ct.cat_target_guid = pa.cat_target_guid "
			+ "LEFT JOIN (SELECT * from emct$cba_usage_assocs WHERE end_date IS NULL) "
			+ "ua ON ct.cat_target_guid = ua.cat_target_guid "
			+ "LEFT JOIN emct_cba_target_assocs ON ct.cat_target_guid = assoc_cat_target_guid "
			+ "WHERE deactivated_date IS NULL" + UNION_EXACC_SQL;

	/**
	 * CTE that turns one comma-separated string into one row per item. Both placeholders must
	 * receive the same string. For "a,b" it yields rows "a" and "b"; because the pattern needs at
	 * least one non-comma character, empty items such as in "a,,b" are skipped.
	 */
	private static final String STRING_COMMA_SPLITTER_SQL = "WITH str_comma_split" + " AS ( "
			+ "SELECT regexp_substr(?, '[^,]+', 1, level) AS mysubstr " + "FROM dual "
			+ "CONNECT BY regexp_substr(?, '[^,]+', 1, level) IS NOT NULL)";

	/**
	 * Shared by both union branches so that the type filter applies to each of them.
	 */
	private static final String TYPE_IN_CONDITION = "target_type IN (SELECT mysubstr FROM str_comma_split)";

	/**
	 * The CTE holds the only two placeholders, so the filtered query still needs just two binds.
	 * In the first branch the condition is qualified with the ct alias; in the gc$target branch it
	 * stays unqualified.
	 */
	private static final String LIST_ENTITIES_OF_TYPES_SQL = STRING_COMMA_SPLITTER_SQL + " "
			+ LIST_CHARGE_ENTITIES_SQL + " AND ct." + TYPE_IN_CONDITION + UNION_EXACC_SQL + " AND "
			+ TYPE_IN_CONDITION;

	/**
	 * First branch: associations stored in emct_cba_target_assocs whose source is the given
	 * entity. Second branch: internal_contains associations whose source is an Exadata cloud
	 * service target. Both take the id as a hex string through hextoraw and both need the same
	 * value. The five columns match the order RelatedChargeEntity's constructor reads them in.
	 */
	private static final String LIST_RELATED_ENTITIES_SQL = "SELECT assoc_def_name assoc_type, assoc_cat_target_guid rel_target_id, "
			+ "target_name rel_target_name, display_name rel_target_display_name, target_type rel_target_type "
			+ "FROM emct_cba_target_assocs JOIN emct$cba_targets ON assoc_cat_target_guid = cat_target_guid "
			+ "WHERE source_cat_target_guid = hextoraw(?) AND deactivated_date IS NULL " + "UNION ALL "
			+ "SELECT assoc_type, dest_me_guid rel_target_id, ect.target_name rel_target_name, ect.display_name rel_target_display_name, ect.target_type rel_target_type "
			+ "FROM gc$assoc_instances gai JOIN gc$target gt ON source_me_guid = gt.target_guid JOIN emct$cba_targets ect ON dest_me_guid = cat_target_guid "
			+ "WHERE source_me_guid = hextoraw(?) AND gai.assoc_type = 'internal_contains' AND gt.target_type = 'oracle_exadata_cloud_service'  AND deactivated_date IS NULL";

	/**
	 * Positions 1 to 5 are arrays, 6 and 7 the start and end dates, 8 the detail level name and 9
	 * the OUT cursor; getCharge binds them in that order.
	 */
	private static final String GET_CHARGE_SQL = "BEGIN emct_cba_billsplit.get_charge(?,?,?,?,?,?,?,?,?); END;";

	/**
	 * Returns one summary per result row, possibly an empty list. A null or empty type selects the
	 * unfiltered query. SQL errors propagate after the statement is closed.
	 */
	public static List<ChargeEntitySummary> listChargeEntities(final Connection mReposConn,
			final String p_entityType) throws Exception {

		final long startTime = System.nanoTime();

		EMExecutionContext.getExecutionContext().getLocale();

		List<ChargeEntitySummary> chargeEntities = new ArrayList<ChargeEntitySummary>();

		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {

			// The same type string is bound twice, once for each regexp_substr in the splitter
			// CTE.
			if (p_entityType != null && !"".equals(p_entityType)) {
				pstmt = mReposConn
						.prepareStatement(ChargeEntityDataProvider.LIST_ENTITIES_OF_TYPES_SQL);
				pstmt.setString(1, p_entityType);
				pstmt.setString(2, p_entityType);
			} else {
				pstmt = mReposConn.prepareStatement(ChargeEntityDataProvider.LIST_ENTITIES_SQL);
			}
			rs = pstmt.executeQuery();

			// Columns are read by position, so they must follow the SELECT lists above; for
			// gc$target rows the parent, plan and cost center values come back null.
			while (rs.next()) {
				final String entityName = rs.getString(1);
				final String entityDisplayName = rs.getString(2);
				final String entityType = rs.getString(3);
				final String entityGuid = rs.getString(4);

				final String parentEntityName = rs.getString(5);
				final String parentEntityDisplayName = rs.getString(6);
				final String parentEntityType = rs.getString(7);
				final String entityCreationDate = rs.getString(8);

				final String chargePlan = rs.getString(9);

				final String costCenter = rs.getString(10);
				final String costCenterDisplayName = rs.getString(11);

				final ChargeEntitySummary chargeEntity = new ChargeEntitySummary(entityGuid,
						entityName, entityDisplayName, entityType, entityCreationDate);
				chargeEntity.setParentEntityName(parentEntityName);
				chargeEntity.setParentEntityDisplayName(parentEntityDisplayName);
				chargeEntity.setParentEntityType(parentEntityType);
				chargeEntity.setCostCenter(costCenter);
				chargeEntity
						.setCostCenterDisplayName(ChargeUtil.getUICostCenter(costCenterDisplayName));
				chargeEntity.setChargePlan(chargePlan);
				chargeEntities.add(chargeEntity);
			}

		} finally {
			// Runs on success and failure alike; this method leaves the connection open.
			JDBCUtil.close(pstmt, rs);
		}

		// Elapsed nanoseconds are converted to milliseconds only when debug logging is on, so the
		// timing costs nothing otherwise.
		if (ChargeEntityDataProvider.s_log.isDebugEnabled()) {
			final long endTime = System.nanoTime() - startTime;
			ChargeEntityDataProvider.s_log
					.debug(java.text.MessageFormat
							.format("[Chargeback] "
									+ "listChargeEntities, time(ms):{0}, retrieved:{1}",
									String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
									String.valueOf(chargeEntities != null ? chargeEntities.size()
											: 0)));

		}

		return chargeEntities;

	}

	/**
	 * Builds synthetic summaries without touching the database, for paging. The page token is
	 * Base64 of "offset:N". With no token and no limit it returns ids 1 to 25 and a next token for
	 * "offset:26".
	 */
	public static ChargeEntityCollection listDummyChargeEntities(
			final HttpServletRequest p_request, final String p_page, final String p_limit) {
		final List<ChargeEntitySummary> dummyChargeEntities = new ArrayList<ChargeEntitySummary>();
		int l_offset = 1;
		int l_limit = 25;

		if (p_page != null) {
			// The token must decode to text with a value after a colon. A malformed token throws:
			// the decoder on bad Base64, the split lookup on a missing colon, or parseInt on a
			// non-number.
			final byte[] decodedBytes = Base64.getDecoder().decode(p_page);
			final String decodedString = new String(decodedBytes);
			final String[] splitted = decodedString.split(":");
			l_offset = Integer.parseInt(splitted[1]);
		}

		if (p_limit != null) {
			l_limit = Integer.parseInt(p_limit);
		}

		int startInd = l_offset;
		final int loopLimit = startInd + l_limit;

		// Each generated id is also used as the name suffix, so offset 26 with limit 25 gives ids
		// 26 to 50, named ent26 to ent50.
		for (; startInd < loopLimit; startInd++) {
			final String humanNumber = startInd + "";
			final String entityGuid = humanNumber;
			final String entityName = "ent" + humanNumber;

			final ChargeEntitySummary chargeEntity = new ChargeEntitySummary(entityGuid,
					entityName, entityName, null, null);
			dummyChargeEntities.add(chargeEntity);
		}

		// After the loop startInd equals loopLimit, the first offset of the following page; the
		// token is encoded without padding.
		String pageStr = "offset:" + startInd;
		String pageEncodedString = Base64.getEncoder().withoutPadding()
				.encodeToString(pageStr.getBytes());

		final ChargeEntityCollection dumColl = new ChargeEntityCollection(dummyChargeEntities);
		// Example: offset 1976 with limit 25 ends at 2001, which is below 2002, so a next link is
		// added; the following page ends at 2026 and gets none.
		if (startInd < 2002) {
			// add next page
			dumColl.addNextLink(p_request, pageEncodedString, "" + l_limit);
		}
		// Example: offset 26 with limit 25 gives 1, so a previous link to offset 1 is added;
		// offset 1 gives -24, so the first page has no previous link.
		final int prevOffset = l_offset - l_limit;
		if (prevOffset > 0) {
			pageStr = "offset:" + prevOffset;
			pageEncodedString = Base64.getEncoder().withoutPadding()
					.encodeToString(pageStr.getBytes());
			dumColl.addPreviousLink(p_request, pageEncodedString, "" + l_limit);
		}

		return dumColl;

	}

	/**
	 * Returns related entities of a charge entity
	 * 
	 * @param mReposConn
	 * @param p_chargeEntityId
	 * @return
	 * @throws Exception
	 */
	public static ChargeEntityRelatedEntity getChargeEntityRelatedEntities(
			final Connection mReposConn, final String p_chargeEntityId) throws Exception {

		final long startTime = System.nanoTime();

		EMExecutionContext.getExecutionContext().getLocale();

		// The result is keyed by the requested id even when the query returns no rows.
		final ChargeEntityRelatedEntity relatedEntities = new ChargeEntityRelatedEntity(
				p_chargeEntityId);

		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = mReposConn
					.prepareStatement(ChargeEntityDataProvider.LIST_RELATED_ENTITIES_SQL);
			// Both union branches filter on the same source id, so it is bound to both
			// placeholders.
			pstmt.setString(1, p_chargeEntityId);
			pstmt.setString(2, p_chargeEntityId);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				// Column positions follow the aliases of LIST_RELATED_ENTITIES_SQL; the second
				// constructor argument is always false here.
				final RelatedChargeEntity relEnt = new RelatedChargeEntity(rs.getString(1), false,
						rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
				relatedEntities.addRelatedChargeEntity(relEnt);
			}

		} finally {
			JDBCUtil.close(pstmt, rs);
		}

		if (ChargeEntityDataProvider.s_log.isDebugEnabled()) {
			final long endTime = System.nanoTime() - startTime;
			ChargeEntityDataProvider.s_log
					.debug(java.text.MessageFormat
							.format("[Chargeback] "
									+ "getChargeEntityRelatedEntities, time(ms):{0}, retrieved:{1}",
									String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
									String.valueOf(relatedEntities.getRelatedChargeEntitiesCount())));

		}

		return relatedEntities;

	}

	/**
	 * Scales every row's charge up when the recovery cost exceeds the computed total by more than
	 * 1 percent. Example: total 100 and recovery 150 give factor 1.5; a row with usage 40 and
	 * unused 20 becomes charge 90 with adjustment 30. With recovery 100.5 the factor is 1.005, so
	 * each row's charge is simply usage plus unused. A recovery cost below the total never scales
	 * charges down.
	 */
	private static void adjustProportionateCharge(final ChargeEntity chargeEntity,
			final double recoveryCost) {

		final double totalCharge = chargeEntity.getTotalCharge();

		double multiplyFactor = 0.0;
		double newTotalCharge = 0.0;
		boolean doAdjustment = false;
		// A zero total or zero recovery cost leaves the factor at 0 and skips the scaling; this
		// also avoids dividing by zero.
		if (totalCharge != 0.0 && recoveryCost != 0.0) {
			multiplyFactor = recoveryCost / totalCharge;
			if (multiplyFactor > 1.01) {
				doAdjustment = true;
			}
		}

		if (ChargeEntityDataProvider.s_log.isDebugEnabled()) {
			ChargeEntityDataProvider.s_log
					.debug("[Chargeback] "
							+ new StringBuilder("adjustCharge totalCharge=").append(totalCharge)
									.append("; recoveryCost=").append(recoveryCost)
									.append("; multiplyFactor=").append(multiplyFactor)
									.append("; doAdjustment=").append(doAdjustment).toString());
		}

		for (final ChargeEntityChargeSummary chargeEntityChargeSummary : chargeEntity
				.getChargeDetails()) {
			final double usageCharge = chargeEntityChargeSummary.getUsageCharge();
			final double unusedCharge = chargeEntityChargeSummary.getUnusedCharge();
			if (doAdjustment) {
				final double newCharge = (usageCharge + unusedCharge) * multiplyFactor;
				final double adjustment = newCharge - usageCharge - unusedCharge;
				chargeEntityChargeSummary.setAdjustment(adjustment);
				newTotalCharge += newCharge;
				chargeEntityChargeSummary.setCharge(newCharge);
			} else {
				chargeEntityChargeSummary.setCharge(usageCharge + unusedCharge);
			}
		}
		// Without scaling the total computed by getCharge is kept as it was.
		if (doAdjustment) {
			chargeEntity.setTotalCharge(newTotalCharge);
		}

	}

	/**
	 * Indexes a row under its entity id and then its date. A later row with the same id and date
	 * replaces the earlier one in the index, though both stay in the charge list.
	 */
	private static void buildSourceDestiMap(
			final HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>> p_map,
			final String p_entId, final ChargeEntityChargeSummary p_chargeEntityChargeSummary) {
		HashMap<Integer, ChargeEntityChargeSummary> l_dateChargeMap = p_map.get(p_entId);
		if (l_dateChargeMap == null) {
			l_dateChargeMap = new HashMap<Integer, ChargeEntityChargeSummary>();
			p_map.put(p_entId, l_dateChargeMap);
		}
		l_dateChargeMap.put(p_chargeEntityChargeSummary.getDate(), p_chargeEntityChargeSummary);

	}

	/**
	 * Moves a source row's unused charge into a new destination row with the same date and zeroes
	 * the source. Registering the new row in the destination index lets a later source with the
	 * same date merge into it instead of creating a second row.
	 */
	private static void addMissingDestEntity(final String p_destEntId,
			final ChargeEntityChargeSummary p_srcChargEnt,
			final List<ChargeEntityChargeSummary> p_listOfEnt,
			final HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>> p_destEntMap) {
		final ChargeEntityChargeSummary l_addChrgEnt = new ChargeEntityChargeSummary();
		l_addChrgEnt.setEntityId(p_destEntId);
		l_addChrgEnt.setDate(p_srcChargEnt.getDate());
		l_addChrgEnt.setUnusedCharge(p_srcChargEnt.getUnusedCharge());
		// set old enry as zero
		p_srcChargEnt.setUnusedCharge(0.0);
		// add to charge list
		p_listOfEnt.add(l_addChrgEnt);
		buildSourceDestiMap(p_destEntMap, p_destEntId, l_addChrgEnt);
	}

	/**
	 * sourceDestiMap maps a source entity id to the entity that receives its unused charge, date
	 * by date; usage charge stays with the source. Example: source A on date 1 with unused 5 and
	 * host H on date 1 with unused 2 leave A at 0 and H at 7. If H has no row for that date, a new
	 * H row holding 5 is appended.
	 */
	private static void addUnusedChargeToOtherEntity(final ChargeEntity chargeEntity,
			final HashMap<String, String> sourceDestiMap) {

		final HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>> l_sourceEntMap = new HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>>();
		final HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>> l_destEntMap = new HashMap<String, HashMap<Integer, ChargeEntityChargeSummary>>();
		// The set of destination ids lets the first pass test each row with one lookup.
		final HashSet<String> l_uniqDests = new HashSet<String>(sourceDestiMap.values());

		final List<ChargeEntityChargeSummary> l_listOfEnt = chargeEntity.getChargeDetails();

		/*
		 * first loop, prepare the source, destiMap of
		 * Map<EntId, Map<curdate,ChargeEntityChargeSummary>>
		 */

		for (final ChargeEntityChargeSummary chargeEntityChargeSummary : l_listOfEnt) {
			final String l_entId = chargeEntityChargeSummary.getEntityId();
			// A row may be indexed both as a source and as a destination when its entity appears
			// on both sides of the map.
			if (sourceDestiMap.get(l_entId) != null) {
				buildSourceDestiMap(l_sourceEntMap, l_entId, chargeEntityChargeSummary);
			}
			if (l_uniqDests.contains(l_entId)) {
				buildSourceDestiMap(l_destEntMap, l_entId, chargeEntityChargeSummary);
			}
		}

		/*
		 * second loop, loop through the map entries
		 */
		for (final Map.Entry<String, String> entry : sourceDestiMap.entrySet()) {
			final String sourceEntId = entry.getKey();
			final String destEntId = entry.getValue();
			if (sourceEntId == null || destEntId == null) {
				// we do not want to add this charge ot any entity
				continue;
			}
			final HashMap<Integer, ChargeEntityChargeSummary> l_srcEntChargeList = l_sourceEntMap
					.get(sourceEntId);
			final HashMap<Integer, ChargeEntityChargeSummary> l_destEntChargeList = l_destEntMap
					.get(destEntId);
			// we do not have target entity, need to take all unused charge
			// and set it a dest_id
			if (l_destEntChargeList == null) {
				if (l_srcEntChargeList != null) {
					for (final ChargeEntityChargeSummary srcChargEnt : l_srcEntChargeList.values()) {
						addMissingDestEntity(destEntId, srcChargEnt, l_listOfEnt, l_destEntMap);
					}
				}
				continue;
			}

			if (l_srcEntChargeList != null) {
				for (final Map.Entry<Integer, ChargeEntityChargeSummary> entry2 : l_srcEntChargeList
						.entrySet()) {
					final ChargeEntityChargeSummary l_destChargeEnt = l_destEntChargeList
							.get(entry2.getKey());
					final ChargeEntityChargeSummary srcChargEnt = entry2.getValue();
					if (l_destChargeEnt == null) {
						addMissingDestEntity(destEntId, srcChargEnt, l_listOfEnt, l_destEntMap);
					} else {
						// add value and reset that
						l_destChargeEnt.addUnusedCharge(srcChargEnt.getUnusedCharge());
						srcChargEnt.setUnusedCharge(0.0);
					}

				}
			}
		}
		// Unused amounts have moved between rows, so each row's charge and the entity total are
		// rebuilt.
		setChargeTotalCharge(chargeEntity);

	}

	/**
	 * Charge per row is usage plus unused plus any adjustment from adjustProportionateCharge, for
	 * example 40 + 20 + 30 = 90. The total is the sum of those row charges.
	 */
	private static void setChargeTotalCharge(final ChargeEntity chargeEntity) {
		double newTotalCharge = 0.0;
		double l_newCharge = 0.0;
		for (final ChargeEntityChargeSummary chargeEntityChargeSummary : chargeEntity
				.getChargeDetails()) {
			l_newCharge = chargeEntityChargeSummary.getUsageCharge()
					+ chargeEntityChargeSummary.getUnusedCharge()
					+ chargeEntityChargeSummary.getAdjustment();
			chargeEntityChargeSummary.setCharge(l_newCharge);
			newTotalCharge += l_newCharge;
		}
		chargeEntity.setTotalCharge(newTotalCharge);
	}

	/**
	 * 
	 * @param chargeEntity
	 * @param recoveryCost
	 * @param entityIdsWeightage
	 *            weightage in percent per entity ID
	 */
	private static void splitTotalUnusedChargeInEntitiesByWeightage(final ChargeEntity chargeEntity,
			final double recoveryCost, final HashMap<String, Float> entityIdsWeightage) {
		// Pools the unused charge of every row and zeroes it, then gives each weighted entity its
		// percentage of the pool, split equally across that entity's rows. Example: pool 30 with A
		// at 50 and B at 50, where A has two rows and B none: each A row gets 7.5 and a new B row
		// gets 15. Entities missing from the weight map end with zero unused charge.
		double totalUnusedCharge = 0.0;

		final HashMap<String, List<ChargeEntityChargeSummary>> l_entIdChargeSummMap = new HashMap<String, List<ChargeEntityChargeSummary>>();

		for (final ChargeEntityChargeSummary chargeEntityChargeSummary : chargeEntity
				.getChargeDetails()) {
			final String l_entId = chargeEntityChargeSummary.getEntityId();
			List<ChargeEntityChargeSummary> l_chargeList = l_entIdChargeSummMap.get(l_entId);
			if (l_chargeList == null) {
				l_chargeList = new ArrayList<ChargeEntityChargeSummary>();
				l_entIdChargeSummMap.put(l_entId, l_chargeList);
			}
			l_chargeList.add(chargeEntityChargeSummary);
			totalUnusedCharge += chargeEntityChargeSummary.getUnusedCharge();
			chargeEntityChargeSummary.setUnusedCharge(0.0);
		}
		// A pool of zero or less is not distributed; the rows keep the zeroed unused charge.
		if (totalUnusedCharge > 0.0) {

			final HashMap<String, ChargeEntityChargeSummary> l_weightEntIdChrgMap = new HashMap<String, ChargeEntityChargeSummary>();

			int l_size = 0;

			double l_equalWeightage;
			String l_weightEntId;
			float l_weightage;
			for (final Map.Entry<String, Float> entry : entityIdsWeightage.entrySet()) {
				l_weightEntId = entry.getKey();
				l_weightage = entry.getValue();
				// Weights are percentages and are not normalized, so the shares add up to the pool
				// only when the percentages sum to 100.
				final double l_unusedWeightage = totalUnusedCharge * l_weightage / 100;
				final List<ChargeEntityChargeSummary> l_distribList = l_entIdChargeSummMap
						.get(l_weightEntId);
				if (l_distribList != null) {

					l_size = l_distribList.size();
					// Lists are created only together with their first element, so l_size is at
					// least 1 here.
					l_equalWeightage = l_unusedWeightage / l_size;
					for (final ChargeEntityChargeSummary l_chgSum : l_distribList) {
						l_chgSum.setUnusedCharge(l_equalWeightage);
					}
				} else {
					// the entity has no charge entry yet, so a new entry
					// carrying its share of the unused charge is added
					final ChargeEntityChargeSummary l_missingEnt = new ChargeEntityChargeSummary();
					l_missingEnt.setEntityId(l_weightEntId);
					l_missingEnt.setUnusedCharge(l_unusedWeightage);
					chargeEntity.getChargeDetails().add(l_missingEnt);
				}
			}
		}

		// Called even when nothing was distributed, so row charges always include usage, unused
		// and adjustment.
		setChargeTotalCharge(chargeEntity);

	}

	/**
	 * Copies the request's dates, recovery cost, detail level and item settings onto the result so
	 * the response carries them back.
	 */
	static private ChargeEntity setBasicChargeEntity(
			final SearchChargeEntityDetails searchChargeEntityDetails) {
		final ChargeEntity chargeEntity = new ChargeEntity();
		chargeEntity.setStartDate(searchChargeEntityDetails.getStartDate());
		chargeEntity.setEndDate(searchChargeEntityDetails.getEndDate());
		chargeEntity.setRecoveryCost(searchChargeEntityDetails.getRecoveryCost());
		chargeEntity.setReportDetailLevel(searchChargeEntityDetails.getReportDetailLevel());
		chargeEntity
				.setChargeEntitiesItemDetails(searchChargeEntityDetails.getChargeEntitiesItemDetails());
		chargeEntity.setUnusedItemChargeDetails(searchChargeEntityDetails
				.getUnusedItemChargeDetails());
		return chargeEntity;
	}

	/**
	 * Calls the get_charge procedure once for each entity and item group and appends all returned
	 * rows to one list. The total is the sum of usage plus unused over every row. It returns the
	 * number of requested entity ids, not the number of rows.
	 */
	static private int getCharge(final Connection mReposConn,
			final SearchChargeEntityDetails searchChargeEntityDetails,
			final ChargeEntity chargeEntity) throws Exception {
		int numEntities = 0;

		double totalCharge = 0.0;

		final int uiStartDate = searchChargeEntityDetails.getStartDate();
		final int uiEndDate = searchChargeEntityDetails.getEndDate();

		boolean isDateWise = false;

		if (SearchChargeEntityDetails.ReportDetailLevel.ENTITY_DATE_WISE == searchChargeEntityDetails
				.getReportDetailLevel()) {
			isDateWise = true;
		}

		final List<ChargeEntityChargeSummary> chargeDetails = new ArrayList<ChargeEntityChargeSummary>();

		final ChargeEntitiesItemDetails[] chargeEntitiesItemDetails = searchChargeEntityDetails
				.getChargeEntitiesItemDetails();

		for (final ChargeEntitiesItemDetails currEntsItemIds : chargeEntitiesItemDetails) {
			ResultSet rs = null;
			CallableStatement stmt = null;
			try {
				// count the requested entities
				final String[] uiChargeEntities = currEntsItemIds.getChargeEntities();
				if (uiChargeEntities != null) {
					numEntities += uiChargeEntities.length;
				}

				final HashMap<Integer, ChargeEntitiesItemDetails.ItemDetails> itemIdDetails = currEntsItemIds
						.getItemIdDetails();

				// The four arrays are filled in one pass over the map, so index i in each of them
				// refers to the same item.
				final int numKeys = itemIdDetails.size();
				final int[] itemIdArr = new int[numKeys];
				final double[] itemIdRateArr = new double[numKeys];
				final double[] itemIdMaxValueArr = new double[numKeys];
				final int[] multiplyItemIdArr = new int[numKeys];

				int ind = 0;
				for (final HashMap.Entry<Integer, ChargeEntitiesItemDetails.ItemDetails> entry : itemIdDetails
						.entrySet()) {
					itemIdArr[ind] = entry.getKey().intValue();
					final ChargeEntitiesItemDetails.ItemDetails itemDetails = entry.getValue();
					itemIdRateArr[ind] = itemDetails.getItemRate();
					itemIdMaxValueArr[ind] = itemDetails.getMaximumValue();
					multiplyItemIdArr[ind] = itemDetails.getMultiplyItemId();
					ind++;
				}

				stmt = mReposConn.prepareCall(ChargeEntityDataProvider.GET_CHARGE_SQL);

				// The cast requires an Oracle JDBC connection; any other connection throws
				// ClassCastException here.
				final OracleConnection oraConn = (OracleConnection) mReposConn;

				Array arrayForGUIDs, arrayForItemIDs, arrayForItemRates, arrayForItemMaxValues, arrayForMultiplyItemIds;

				// The entity ids go into the GUID collection type. The item ids, rates, maximum
				// values and multiply ids all use the same collection type name.
				arrayForGUIDs = oraConn.createOracleArray("MGMT_TARGET_GUID_ARRAY",
						uiChargeEntities);
				arrayForItemIDs = oraConn.createOracleArray("EMCT_CPA_ITEM_ID_ARRAY", itemIdArr);
				arrayForItemRates = oraConn
						.createOracleArray("EMCT_CPA_ITEM_ID_ARRAY", itemIdRateArr);
				arrayForItemMaxValues = oraConn.createOracleArray("EMCT_CPA_ITEM_ID_ARRAY",
						itemIdMaxValueArr);
				arrayForMultiplyItemIds = oraConn.createOracleArray("EMCT_CPA_ITEM_ID_ARRAY",
						multiplyItemIdArr);

				stmt.setArray(1, arrayForGUIDs);
				stmt.setArray(2, arrayForItemIDs);
				stmt.setArray(3, arrayForItemRates);
				stmt.setArray(4, arrayForItemMaxValues);
				stmt.setArray(5, arrayForMultiplyItemIds);

				stmt.setInt(6, uiStartDate);
				stmt.setInt(7, uiEndDate);

				// The level name sets the cursor shape: ENTITY_DATE_WISE returns id, date, usage
				// and unused, and ENTITY_WISE returns id, usage and unused. The reading loop below
				// follows the same split.
				if (isDateWise) {
					stmt.setString(8, "ENTITY_DATE_WISE");
				} else {
					stmt.setString(8, "ENTITY_WISE");
				}

				stmt.registerOutParameter(9, OracleTypes.CURSOR);

				stmt.execute();

				// The OUT cursor comes back as a generic object and is read as a ResultSet.
				rs = (ResultSet) stmt.getObject(9);

				double usageCharge = 0.0;
				double unusedCharge = 0.0;

				while (rs.next()) {
					final ChargeEntityChargeSummary chargeEntityChargeSummary = new ChargeEntityChargeSummary();
					chargeEntityChargeSummary.setEntityId(rs.getString(1));
					if (isDateWise) {
						chargeEntityChargeSummary.setDate(rs.getInt(2));
						usageCharge = rs.getDouble(3);
						unusedCharge = rs.getDouble(4);
					} else {
						usageCharge = rs.getDouble(2);
						unusedCharge = rs.getDouble(3);
					}
					totalCharge = totalCharge + usageCharge + unusedCharge;
					chargeEntityChargeSummary.setUsageCharge(usageCharge);
					chargeEntityChargeSummary.setUnusedCharge(unusedCharge);
					chargeDetails.add(chargeEntityChargeSummary);
				}

			} finally {
				// Closing inside the loop releases each group's statement and cursor before the
				// next call.
				JDBCUtil.close(stmt, rs);
			}

		}
		// Replaces any charge details on the entity with the rows of all groups.
		chargeEntity.setChargeDetails(chargeDetails);
		chargeEntity.setTotalCharge(totalCharge);
		return numEntities;
	}

	/**
	 * Order matters: charges are loaded, then scaled toward the recovery cost, then unused charge
	 * is moved. Adjustments stay on the rows where they were computed and are added back when the
	 * unused-charge schemes recompute row charges.
	 */
	public static ChargeEntity searchChargeEntities(final Connection mReposConn,
			final SearchChargeEntityDetails searchChargeEntityDetails) throws Exception {

		final long startTime = System.nanoTime();

		final ChargeEntity chargeEntity = setBasicChargeEntity(searchChargeEntityDetails);

		final int numEntities = ChargeEntityDataProvider.getCharge(mReposConn,
				searchChargeEntityDetails, chargeEntity);

		final double recoveryCost = searchChargeEntityDetails.getRecoveryCost();
		final UnusedItemChargeDetails unusedItemChargeDetails = searchChargeEntityDetails
				.getUnusedItemChargeDetails();

		adjustProportionateCharge(chargeEntity, recoveryCost);

		if (unusedItemChargeDetails != null) {
			if (unusedItemChargeDetails.getUnusedItemChargeScheme() != null) {
				// The four split schemes share one method; they differ only in the weight map the
				// request supplies. A null or unlisted scheme leaves the charges as they were
				// after scaling.
				switch (unusedItemChargeDetails.getUnusedItemChargeScheme()) {
				case ADD_TO_HOST:
					addUnusedChargeToOtherEntity(chargeEntity, unusedItemChargeDetails
							.getSourceDestinationEntityMap());
					break;
				case SPLIT_TOTAL_IN_ENTITIES_BY_EQUAL_WEIGHTAGE:
				case SPLIT_TOTAL_IN_ENTITIES_BY_CUSTOM_WEIGHTAGE:
				case SPLIT_TOTAL_IN_HOSTS_BY_EQUAL_WEIGHTAGE:
				case SPLIT_TOTAL_IN_HOSTS_BY_CUSTOM_WEIGHTAGE:
					splitTotalUnusedChargeInEntitiesByWeightage(chargeEntity, recoveryCost,
							unusedItemChargeDetails.getSplitTotalInEntitiesByWeightage());
					break;
				default:
					break;

				}

			}
		}

		// The logged count is the number of requested entity ids returned by getCharge, not the
		// number of charge rows.
		if (ChargeEntityDataProvider.s_log.isDebugEnabled()) {
			final long endTime = System.nanoTime() - startTime;
			ChargeEntityDataProvider.s_log
					.debug(java.text.MessageFormat
							.format("[Chargeback] "
									+ "searchChargeEntities, time(ms):{0}, retrieved:{1}",
									String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
									String.valueOf(numEntities)));

		}

		return chargeEntity;

	}

}
