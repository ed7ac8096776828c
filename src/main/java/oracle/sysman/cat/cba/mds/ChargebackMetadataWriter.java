package oracle.sysman.cat.cba.mds;

import java.io.File;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChargebackMetadataWriter
{
	//------------------------------------------------------------------------
	// Item definition query
	//------------------------------------------------------------------------
	private static final String GET_CHARGE_ITEMS =
		"select item_id, item_name, item_display_name, display_name_nlsid, "
			+ " description, description_nlsid, unit, unit_nlsid, item_type, "
			+ " data_type, aggregation_type, item_category , "
			+ " decode(is_chargeable, 1, 'yes', 'no') is_chargeable, "
			+ " decode(can_itemset_condition,1,'yes','no') can_itemset_condition, "
			+ " decode(can_rate_condition, 1, 'yes', 'no') can_rate_condition "
			+ " from emct_item_defs " + " where target_type = ?  "
			+ " and app_type = 'cba'  " + " and status  = ?  "
			+ " and is_user_defined = ? ";

	private static final String GET_CHARGE_ITEM_KEYS =
		"select key_part_name, key_part_display_name, "
			+ " key_part_display_name_nlsid " + " from emct_item_key_part_defs "
			+ " where item_id = ? order by key_part_order asc";

	/**
	 * query_type codes 1 to 4 become names; any other code becomes 'other'.
	 */
	private static final String GET_CHARGE_ITEM_QUERY_EXPRS =
		"select query_purpose, decode(query_type, 1,'internal', 2,'sql',  "
			+ " 3, 'push', 4, 'callback', 'other') query_type, metric_group_name, metric_column_name,"
			+ " view_name, value_column_name, key_column_name, "
			+ " property_name, entity_name_column, em_entity_type_column, "
			+ " em_entity_type_value, em_entity_name_column, em_entity_guid_column, "
			+ " em_parent_type_column, em_parent_type_value,  "
			+ " em_parent_name_column, em_parent_guid_column, "
			+ " utc_collection_date_column, "
			+ " query_expression_str, "
			+ " decode(is_user_restrictable, 1, 'yes', 'no') is_user_restrictable, "
			+ " ccs_data_source_name, ccs_ui_name, ccs_container, ccs_attr "
			+ " from emct_cba_item_queries " + " where item_id = ? ";

	private static final String GET_CHARGE_ITEM_LOV_LIST =
		"select lov_value, lov_desc, lov_desc_nlsid "
			+ " from emct_cba_charge_item_lovs" + " where item_id = ? ";

	//------------------------------------------------------------------------
	// Charge Templates definition query
	//------------------------------------------------------------------------
	private static final String GET_CHARGE_TEMPLATES =
		"select tpl.template_id template_id, tpl.template_name template_name, "
			+ " tpl.display_name display_name, tpl.description description, "
			+ " tpl.description_nlsid description_nlsid, tpl.display_name_nlsid "
			+ " display_name_nlsid, usg.usage_mode_name usage_mode_name, "
			+ " decode(is_master, 1, 'yes', 'no') is_master "
			+ " from emct_cba_charge_templates tpl, emct_cba_usage_modes usg "
			+ " where tpl.usage_mode_id = usg.usage_mode_id "
			+ " and tpl.target_type = ? " + " and is_user_defined = ? ";

	private static final String GET_CHARGE_TEMPLATE_ITEMS =
		"select decode(ti.is_chargeable, 1, 'yes', 'no') is_chargeable, "
			+ " idef.item_name item_name " + " from emct_cba_template_items ti, "
			+ " emct_item_defs idef " + " where ti.template_id = ? "
			+ " and idef.item_id = ti.item_id " + " and idef.status = ? ";

	//------------------------------------------------------------------------
	// Entity types definition query
	//------------------------------------------------------------------------
	private static final String GET_ALLOWED_PARRENTS =
		"select parent_entity_type " + " from emct_cba_allowed_parents "
			+ " where usage_mode_id = ? ";

	private static final String GET_USAGE_MODES =
		"select usg.usage_mode_name, usg.usage_mode_type, "
			+ " usg.display_name, usg.display_name_nlsid, "
			+ " usg.description, usg.description_nlsid, "
			+ " usg.is_chargeable, usg.is_navigational, "
			+ " usg.usage_mode_id, tpl.template_name "
			+ " from emct_cba_usage_modes usg, emct_cba_charge_templates tpl "
			+ " where entity_type = ?  "
			+ " and usg.default_template_id = tpl.template_id (+)  "
			+ " and status = ? ";

	private static final String GET_TYPE_PROPERTIES =
		"select prop_type, prop_name, prop_value "
			+ " from emct_cba_entity_type_props " + " where entity_type = ?  "
			+ " and status = ? ";

	//------------------------------------------------------------------------
	// Chargeback Metadata query
	//------------------------------------------------------------------------
	private static final String GET_CHARGEBACK_ENTITY_TYPE =
		"select entity_type, em_entity_type, type_category, "
			+ " type_display_name, display_name_nlsid, resource_bundle_pkg, "
			+ " description, description_nlsid, " + " ( select item_name "
			+ "     from emct_item_defs "
			+ "    where target_type = ? "
			+ "      and assoc_universal_item_id = 1) univ_cpu_item, "
			+ " ( select item_name " + "     from emct_item_defs "
			+ "    where target_type = ? "
			+ "      and assoc_universal_item_id = 2) univ_mem_item, "
			+ " ( select item_name " + "     from emct_item_defs "
			+ "    where target_type = ? "
			+ "      and assoc_universal_item_id = 3) univ_storage_item, "
			+ " ( select item_name " + "     from emct_item_defs "
			+ "    where target_type = ? "
			+ "      and item_category = 'uptime' "
			+ "      and status = 1 " + "      and rownum < 2 ) uptime_item, "
			+ " ( select usage_mode_name "
			+ "     from emct_cba_usage_modes "
			+ "    where usage_mode_id = "
			+ "       ( select default_usage_mode_id "
			+ "          from emct_cba_entity_types "
			+ "        where entity_type = ? )) default_usage_mode "
			+ " from emct_cba_entity_types " + " where entity_type = ? "
			+ "   and status = ?  ";

	private static final String GET_ENTITY_CALLBACKS =
		"select decode(callback_type, 1, 'addEmEntity', "
			+ " 2, 'addMembers', 3, 'deleteEmEntity', 4, 'disableEntity',  'Unknown') callback_type, callback_proc, callback_order, "
			+ " description, entity_type "
			+ " from emct_cba_entity_callbacks " + " where status = ?  "
			+ " and entity_type in ( select entity_type "
			+ "     from emct_cba_entity_types " + "    where metadata_name = ? ) ";

	/**
	 * One row per entity type belonging to the metadata. The name and version are expected to be
	 * the same on every row, since only the first row's values are used.
	 */
	private static final String GET_CHARGEBACK_METADATA =
		"select metadata_name, type_meta_ver, entity_type "
			+ " from emct_cba_entity_types " + " where metadata_name = ?  "
			+ " and status = ? ";

	private Document m_doc;

	private Connection m_conn;

	/**
	 * Bound to the status = ? condition of the item, template-item, usage-mode, property,
	 * entity-type, callback and metadata queries.
	 */
	private int m_metadataStatus;

	/**
	 * Bound to is_user_defined = ? and used only by the charge item and charge template queries.
	 */
	private int m_metadataType;

	/**
	 * Set by every append method's catch block before the exception is rethrown. It is read by
	 * process() to block output of a partly built document.
	 */
	private boolean m_hadDocWriteError;

	/**
	 * Uses the default filters: status 1 and metadata type 0. They are bound to the status = ? and
	 * is_user_defined = ? conditions of the queries.
	 */
	public ChargebackMetadataWriter(Document doc, Connection conn)
	{
		m_doc = doc;
		m_conn = conn;
		m_metadataStatus = 1;
		m_metadataType = 0;

		m_hadDocWriteError = false;
	}

	/**
	 * metadataStatus filters rows by their status column. metadataType filters items and templates
	 * by is_user_defined.
	 */
	public ChargebackMetadataWriter(Document doc, Connection conn,
		int metadataStatus, int metadataType)
	{
		m_doc = doc;
		m_conn = conn;
		m_metadataStatus = metadataStatus;
		m_metadataType = metadataType;

		m_hadDocWriteError = false;
	}

	public void setMetadataStatus(int m_metadataStatus)
	{
		this.m_metadataStatus = m_metadataStatus;
	}

	public int getMetadataStatusFlag()
	{
		return m_metadataStatus;
	}

	public void setMetadataType(int m_metadataType)
	{
		this.m_metadataType = m_metadataType;
	}

	public int getMetadataType()
	{
		return m_metadataType;
	}

	private void setHadDocWriteError(boolean m_hadDocWriteError)
	{
		this.m_hadDocWriteError = m_hadDocWriteError;
	}

	private boolean isHadDocWriteError()
	{
		return m_hadDocWriteError;
	}

	/**
	 * Output is allowed only when a document and a connection were supplied and no append step has
	 * failed. Once an append has thrown, both output methods refuse to write, and nothing here
	 * resets the flag.
	 */
	private boolean process()
	{
		if (m_doc == null || m_conn == null || m_hadDocWriteError)
			return false;
		return true;
	}

	/**
	 * Get the LOV list for a ChargeItem
	 * 
	 * @param itemId as the primary key for the chargeItem under which we need 
	 * to retrieve the LOV list
	 * @param rootElement as the Element under which the LOV list definition and the 
	 * LOV definition is needed
	 */
	private void appendLovListElement(BigDecimal itemId, Element rootElement)
		throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element lovListElement = null;

		String name = null;
		String displayLabel = null;
		String labelNlsId = null;

		try
		{
			// Try to get the LovList of the item
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_ITEM_LOV_LIST);
			pstmt.setBigDecimal(1, itemId);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				// The marker LovExpression with type "list" and the LovList container are both
				// created lazily on the first row. With no LOV rows, neither element is added.
				if (lovListElement == null)
				{
					// It appears Lov list is available for this item
					// So make an empty lov query expression element
					Element qryExpr = m_doc.createElement("LovExpression");
					// Set the query type at this time to 'list' 
					qryExpr.setAttribute("type", "list");
					rootElement.appendChild(qryExpr);

					lovListElement = m_doc.createElement("LovList");
					rootElement.appendChild(lovListElement);
				}

				name = rs.getString("lov_value");
				displayLabel = rs.getString("lov_desc");
				labelNlsId = rs.getString("lov_desc_nlsid");

				Element lov = m_doc.createElement("Lov");

				if (name != null)
					lov.setAttribute("name", name);

				if (displayLabel != null)
					lov.setAttribute("displayLabel", displayLabel);

				if (labelNlsId != null)
					lov.setAttribute("labelNlsId", labelNlsId);

				lovListElement.appendChild(lov);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Get the query expressions for an item
	 * 
	 * @param itemId as the primary key of the charge item
	 * @param rootElement as the Element to which all query
	 * and lov expressions are added
	 */
	private void appendQueryExprElement(BigDecimal itemId, Element rootElement)
		throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_ITEM_QUERY_EXPRS);
			pstmt.setBigDecimal(1, itemId);

			// Run the query
			rs = pstmt.executeQuery();

			String qryType = null;
			String metricGroup = null;
			String metricColumn = null;
			String viewName = null;
			String valueColumn = null;
			String keyColumn = null;
			String propertyName = null;
			String entityName = null;
			String emEntityTypeColumn = null;
			String emEntityTypeValue = null;
			String emEntityNameColumn = null;
			String emEntityGuidColumn = null;
			String emParentEntityTypeColumn = null;
			String emParentEntityTypeValue = null;
			String emParentEntityNameColumn = null;
			String emParentEntityGuidColumn = null;
			String utcCollectionDateColumn = null;
			String applyUserValueFilter = null;
			String ccsDataSourceName = null;
			String ccsUiName = null;
			String ccsContainer = null;
			String ccsAttr = null;
			String qryExprStr = null; // This should be embedded
			// to the query expression element

			boolean hadLovExpr = false;

			// Get all the query expressions
			while (rs.next())
			{
				int qryPurpose = rs.getInt("query_purpose");
				Element qryExpr = null;
				// Create a QueryExpression/LovExpression object
				// (purpose 1 is a query for item data)
				if (qryPurpose == 1)
				{
					qryExpr = m_doc.createElement("QueryExpression");

					rootElement.appendChild(qryExpr);
				}
				else
				{
					hadLovExpr = true;
					keyColumn = entityName = emEntityNameColumn = emEntityGuidColumn = emParentEntityTypeColumn = emParentEntityTypeValue = emParentEntityNameColumn = emParentEntityGuidColumn = utcCollectionDateColumn = applyUserValueFilter = null;
					qryExpr = m_doc.createElement("LovExpression");

					rootElement.appendChild(qryExpr);
				}

				// 1. Get query type attribute
				qryType = rs.getString("query_type");

				// 2. Get metricGroup attribute
				metricGroup = rs.getString("metric_group_name");

				// 3. Get metricColumn attribute
				metricColumn = rs.getString("metric_column_name");

				// 4. Get viewName attribute
				viewName = rs.getString("view_name");

				// 5. Get valueColumn from either query or
				// lov expression
				valueColumn = rs.getString("value_column_name");

				// 5. Get propertyName attribute
				propertyName = rs.getString("property_name");

				// 10. Get EmEntityType_Column

				emEntityTypeColumn = rs.getString("em_entity_type_column");

				// 11. Get emEntityTypeValue

				emEntityTypeValue = rs.getString("em_entity_type_value");

				// The key, entity-name, EM entity, parent, collection-date and user-filter columns
				// are read only for purpose 1 rows.
				if (qryPurpose == 1)
				{
					// 6. Get keyColumn attribute
					keyColumn = rs.getString("key_column_name");

					// 7. Get entityName attribute
					entityName = rs.getString("entity_name_column");

					// 8. Get EmEntityName_Column

					emEntityNameColumn = rs.getString("em_entity_name_column");

					// 9. Get EmEntityGUID_Column

					emEntityGuidColumn = rs.getString("em_entity_guid_column");

					// *. EMEntity beneath item entity

					// *. Get the EmEntityType_ParentColumn

					emParentEntityTypeColumn = rs
						.getString("em_parent_type_column");

					// *. Get the EmEntityType_ParentValue

					emParentEntityTypeValue = rs
						.getString("em_parent_type_value");

					// *. Get the EmEntityName_ParentColumn

					emParentEntityNameColumn = rs
						.getString("em_parent_name_column");

					// *. Get the EMEntityGUID_ParentColumn

					emParentEntityGuidColumn = rs
						.getString("em_parent_guid_column");

					// 12. Get utcCollectionDateColumn attribute
					utcCollectionDateColumn = rs
						.getString("utc_collection_date_column");

					// 13. Get applyUserValueFilter attribute;
					applyUserValueFilter = rs.getString("is_user_restrictable");
				}

				// *. ccs_data_source_name;
				ccsDataSourceName = rs.getString("ccs_data_source_name");

				// *. ccs_ui_name;
				ccsUiName = rs.getString("ccs_ui_name");

				// *. ccs_container;
				ccsContainer = rs.getString("ccs_container");

				// *. ccs_attr;
				ccsAttr = rs.getString("ccs_attr");

				// 14. Get query expression string
				qryExprStr = rs.getString("query_expression_str");

				if (qryType != null)
					qryExpr.setAttribute("type", qryType);

				if (metricGroup != null)
					qryExpr.setAttribute("metricGroup", metricGroup);

				if (metricColumn != null)
					qryExpr.setAttribute("metricColumn", metricColumn);

				if (viewName != null)
					qryExpr.setAttribute("viewName", viewName);

				if (valueColumn != null)
					qryExpr.setAttribute("valueColumn", valueColumn);

				if (keyColumn != null)
					qryExpr.setAttribute("keyColumn", keyColumn);

				if (propertyName != null)
					qryExpr.setAttribute("propertyName", propertyName);

				if (entityName != null)
					qryExpr.setAttribute("entityName", entityName);

				if (emEntityTypeColumn != null)
					qryExpr.setAttribute("emEntityTypeColumn",
						emEntityTypeColumn);

				if (emEntityTypeValue != null)
					qryExpr.setAttribute("emEntityTypeValue", emEntityTypeValue);

				if (emEntityNameColumn != null)
					qryExpr.setAttribute("emEntityNameColumn",
						emEntityNameColumn);

				if (emEntityGuidColumn != null)
					qryExpr.setAttribute("emEntityGuidColumn",
						emEntityGuidColumn);

				if (emParentEntityTypeColumn != null)
					qryExpr.setAttribute("emParentEntityTypeColumn",
						emParentEntityTypeColumn);

				if (emParentEntityTypeValue != null)
					qryExpr.setAttribute("emParentEntityTypevalue",
						emParentEntityTypeValue);

				if (emParentEntityNameColumn != null)
					qryExpr.setAttribute("emParentEntityNameColumn",
						emParentEntityNameColumn);

				if (emParentEntityGuidColumn != null)
					qryExpr.setAttribute("emParentEntityGuidColumn",
						emParentEntityGuidColumn);

				if (utcCollectionDateColumn != null)
					qryExpr.setAttribute("utcCollectionDateColumn",
						utcCollectionDateColumn);

				// applyUserValueFilter is written only on QueryExpression elements, even when the
				// column is present on a LOV row.
				if (applyUserValueFilter != null
					&& (qryPurpose == 1))
					qryExpr.setAttribute("applyUserValueFilter",
						applyUserValueFilter);

				if (ccsDataSourceName != null)
					qryExpr.setAttribute("ccsDataSourceName", ccsDataSourceName);

				if (ccsUiName != null)
					qryExpr.setAttribute("ccsUiName", ccsUiName);

				if (ccsContainer != null)
					qryExpr.setAttribute("ccsContainer", ccsContainer);

				if (ccsAttr != null)
					qryExpr.setAttribute("ccsAttribute", ccsAttr);

				// The query text is stored as a CDATA child of the expression element. XML-special
				// characters in the SQL are then written as they are, without escaping.
				if (qryExprStr != null)
					qryExpr.appendChild(m_doc.createCDATASection(qryExprStr));

			}

			// A static LOV list is looked up only when no LOV query row was found. If any row had
			// a purpose other than 1, appendLovListElement is never called for this item.
			if (!hadLovExpr)
			{
				// The query only returns query for Item data.
				// so, check if there is a LOV list. Since there was no
				// LOV query defined
				appendLovListElement(itemId, rootElement);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Get the key list of a charge item and add it to the Element passed in
	 * 
	 * @param itemId as the primary key for the chargeItem under which we need 
	 * to retrieve the key list
	 * @param rootElement as the Element under which the keys definition is needed
	 */
	private void appendKeysDescElement(BigDecimal itemId, Element rootElement)
		throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element keysElement = null;

		String name = null;
		String displayLabel = null;
		String labelNlsId = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_ITEM_KEYS);
			pstmt.setBigDecimal(1, itemId);

			// Run the query
			rs = pstmt.executeQuery();

			// Key parts come back sorted by key_part_order ascending, and the Key elements keep
			// that order.
			while (rs.next())
			{
				if (keysElement == null)
				{
					keysElement = m_doc.createElement("Keys");
					rootElement.appendChild(keysElement);
				}

				name = rs.getString("key_part_name");
				displayLabel = rs.getString("key_part_display_name");
				labelNlsId = rs.getString("key_part_display_name_nlsid");

				Element key = m_doc.createElement("Key");

				if (name != null)
					key.setAttribute("name", name);

				if (displayLabel != null)
					key.setAttribute("displayLabel", displayLabel);

				if (labelNlsId != null)
					key.setAttribute("labelNlsId", labelNlsId);

				keysElement.appendChild(key);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Get the list of charge items corresponding to the entity type
	 * and attach to the entity type element
	 * 
	 * @param 	entityType as String which represents the chargeback
	 * entity type
	 * @param 	rootElement as Element where all the charge items are 
	 * added
	 */
	public void appendChargeItemsElement(String entityType, Element rootElement)
		throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element chargeItems = null;

		// Variable to hold the fetched attribute values
		String name = null;
		String displayLabel = null;
		String labelNlsId = null;
		String description = null;
		String descriptionNlsId = null;
		String type = null;
		String dataType = null;
		String unit = null;
		String unitNlsId = null;
		String aggregationType = null;
		String isChargeable = null;
		String canBeChargeSetCond = null;
		String canBeChargeRateCond = null;
		String category = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_ITEMS);

			pstmt.setString(1, entityType);
			pstmt.setInt(2, m_metadataStatus);
			// The third parameter filters on is_user_defined, so only items whose user-defined
			// flag equals m_metadataType are listed. Only items of app_type 'cba' are returned.
			pstmt.setInt(3, m_metadataType);

			// Run the query
			rs = pstmt.executeQuery();

			// The ChargeItems container is created only when there is at least one row, so an
			// entity type with no items gets no ChargeItems element.
			while (rs.next())
			{
				if (chargeItems == null)
				{
					chargeItems = m_doc.createElement("ChargeItems");
					rootElement.appendChild(chargeItems);
				}

				BigDecimal itemId = rs.getBigDecimal("item_id");
				name = rs.getString("item_name");
				displayLabel = rs.getString("item_display_name");
				labelNlsId = rs.getString("display_name_nlsid");
				description = rs.getString("description");
				descriptionNlsId = rs.getString("description_nlsid");
				type = rs.getString("item_type");
				dataType = rs.getString("data_type");
				unit = rs.getString("unit");
				unitNlsId = rs.getString("unit_nlsid");
				aggregationType = rs.getString("aggregation_type");
				isChargeable = rs.getString("is_chargeable");
				canBeChargeSetCond = rs.getString("can_itemset_condition");
				canBeChargeRateCond = rs.getString("can_rate_condition");
				category = rs.getString("item_category");

				Element chargeItem = m_doc.createElement("ChargeItem");

				if (name != null)
					chargeItem.setAttribute("name", name);

				if (displayLabel != null)
					chargeItem.setAttribute("displayLabel", displayLabel);

				if (labelNlsId != null)
					chargeItem.setAttribute("labelNlsId", labelNlsId);

				if (description != null)
					chargeItem.setAttribute("description", description);

				if (descriptionNlsId != null)
					chargeItem.setAttribute("descriptionNlsId", descriptionNlsId);

				if (type != null)
					chargeItem.setAttribute("type", type);

				if (dataType != null)
					chargeItem.setAttribute("dataType", dataType);

				if (unit != null)
					chargeItem.setAttribute("unit", unit);

				if (unitNlsId != null)
					chargeItem.setAttribute("unitNlsId", unitNlsId);

				if (aggregationType != null)
					chargeItem.setAttribute("aggregationType", aggregationType);

				if (isChargeable != null)
					chargeItem.setAttribute("isChargeable", isChargeable);

				if (canBeChargeSetCond != null)
					chargeItem.setAttribute("canBeChargeSetCond",
						canBeChargeSetCond);

				if (canBeChargeRateCond != null)
					chargeItem.setAttribute("canBeChargeRateCond",
						canBeChargeRateCond);

				if (category != null)
					chargeItem.setAttribute("category", category);

				appendKeysDescElement(itemId, chargeItem);

				appendQueryExprElement(itemId, chargeItem);

				// The item is attached to ChargeItems only after its keys and expressions have
				// been added.
				chargeItems.appendChild(chargeItem);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends under the parent element all the charge items that are
	 * part of this charge template
	 * 
	 * @param	templateId as the id of the template under which we
	 * may overwrite the item chargability
	 * @param	rootElement as the Element under which the chargeable
	 * items are added
	 */
	private void appendChargeTemplateItemsElement(BigDecimal templateId,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String name = null;
		String isChargeable = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_TEMPLATE_ITEMS);

			pstmt.setBigDecimal(1, templateId);
			pstmt.setInt(2, m_metadataStatus);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				name = rs.getString("item_name");
				isChargeable = rs.getString("is_chargeable");

				Element templateItem = m_doc.createElement("TemplateItem");

				if (name != null)
					templateItem.setAttribute("name", name);

				if (isChargeable != null)
					templateItem.setAttribute("isChargeable", isChargeable);

				rootElement.appendChild(templateItem);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends all charge templates of the corresponding entity type
	 * 
	 * @param 	entityType identified by the chargebackentity type
	 * @param 	rootElement as the Element under which this ChargeTemplate
	 * elements are added
	 */
	public void appendChargeTemplatesElement(String entityType,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element chargeTemplates = null;

		String name = null;
		String displayLabel = null;
		String labelNlsId = null;
		String description = null;
		String descriptionNlsId = null;
		String usageMode = null;
		String isMaster = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGE_TEMPLATES);
			pstmt.setString(1, entityType);
			// Templates are filtered by target type and the user-defined flag only;
			// m_metadataStatus does not apply to them. Their items are filtered by status in
			// appendChargeTemplateItemsElement.
			pstmt.setInt(2, m_metadataType);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				if (chargeTemplates == null)
				{
					chargeTemplates = m_doc.createElement("ChargeTemplates");
					rootElement.appendChild(chargeTemplates);
				}

				BigDecimal templateId = rs.getBigDecimal("template_id");
				name = rs.getString("template_name");
				displayLabel = rs.getString("display_name");
				labelNlsId = rs.getString("display_name_nlsid");

				description = rs.getString("description");
				descriptionNlsId = rs.getString("description_nlsid");
				usageMode = rs.getString("usage_mode_name");
				isMaster = rs.getString("is_master");

				Element chargeTemplate = m_doc.createElement("ChargeTemplate");

				if (name != null)
					chargeTemplate.setAttribute("name", name);

				if (displayLabel != null)
					chargeTemplate.setAttribute("displayLabel", displayLabel);

				if (labelNlsId != null)
					chargeTemplate.setAttribute("labelNlsId", labelNlsId);

				if (description != null)
					chargeTemplate.setAttribute("description", description);

				if (descriptionNlsId != null)
					chargeTemplate.setAttribute("descriptionNlsId",
						descriptionNlsId);

				if (usageMode != null)
					chargeTemplate.setAttribute("usageMode", usageMode);

				if (isMaster != null)
					chargeTemplate.setAttribute("isMaster", isMaster);

				// Template items are appended directly under ChargeTemplate, with no wrapping
				// container element. Only items whose definition has the current status are
				// listed.
				appendChargeTemplateItemsElement(templateId, chargeTemplate);

				chargeTemplates.appendChild(chargeTemplate);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * A usage mode can be attached to more than one parent
	 * 
	 * @param	usageModeId as the id under which we have to find all
	 * parents
	 * @param 	rootElement as the element under which 
	 * the allowed parents are to be added
	 */
	private void appendAllowedParentsElement(BigDecimal usageModeId,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String chargebackEntityType = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_ALLOWED_PARRENTS);
			pstmt.setBigDecimal(1, usageModeId);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				chargebackEntityType = rs.getString("parent_entity_type");

				Element allowedParent = m_doc.createElement("AllowedParent");
				if (chargebackEntityType != null)
					allowedParent.setAttribute("chargebackEntityType",
						chargebackEntityType);

				rootElement.appendChild(allowedParent);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends the usage modes assigned to this chargebackentitytype
	 * 
	 * @param 	entityType as the chargebackentity type, whose usage
	 * modes are to be retrieved and appended
	 * @param	rootElement as the element under which the usage modes
	 * elements are to be added
	 */
	public void appendUsageModesElement(String entityType, Element rootElement)
		throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element usageModes = null;

		String name = null;
		String displayLabel = null;
		String labelNlsId = null;
		String description = null;
		String descriptionNlsId = null;
		String type = null;
		String defaultChargeTemplate = null;
		String isChargeable = null;
		String isNavigational = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_USAGE_MODES);
			pstmt.setString(1, entityType);
			pstmt.setInt(2, m_metadataStatus);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				if (usageModes == null)
				{
					usageModes = m_doc.createElement("UsageModes");
					rootElement.appendChild(usageModes);
				}

				// usage_mode_id is read for the allowed-parents lookup only and is not written as
				// an attribute.
				BigDecimal usageModeId = rs.getBigDecimal("usage_mode_id");
				name = rs.getString("usage_mode_name");
				type = rs.getString("usage_mode_type");
				displayLabel = rs.getString("display_name");
				labelNlsId = rs.getString("display_name_nlsid");

				description = rs.getString("description");
				descriptionNlsId = rs.getString("description_nlsid");

				// template_name comes from an outer join on the default template. It is null when
				// a usage mode has no default template, and then the attribute is left off.
				defaultChargeTemplate = rs.getString("template_name");
				// These two columns are not decoded the way the other flags are, so the raw column
				// value is written as-is.
				isChargeable = rs.getString("is_chargeable");
				isNavigational = rs.getString("is_navigational");

				Element usageMode = m_doc.createElement("UsageMode");

				if (name != null)
					usageMode.setAttribute("name", name);

				if (type != null)
					usageMode.setAttribute("type", type);

				if (displayLabel != null)
					usageMode.setAttribute("displayLabel", displayLabel);

				if (labelNlsId != null)
					usageMode.setAttribute("labelNlsId", labelNlsId);

				if (description != null)
					usageMode.setAttribute("description", description);

				if (descriptionNlsId != null)
					usageMode.setAttribute("descriptionNlsId", descriptionNlsId);

				if (defaultChargeTemplate != null)
					usageMode.setAttribute("defaultChargeTemplate",
						defaultChargeTemplate);

				if (isChargeable != null)
					usageMode.setAttribute("isChargaeable", isChargeable);

				if (isNavigational != null)
					usageMode.setAttribute("isNavigational", isNavigational);

				// Allowed parents are appended directly under UsageMode, one element per row. An
				// AllowedParent element is still added when its parent type is null, just without
				// the attribute.
				appendAllowedParentsElement(usageModeId, usageMode);

				usageModes.appendChild(usageMode);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends all the type properties as defined in the metadata
	 * 
	 * @param 	entityType as the chargebackentity type
	 * @param	rootElement as the Element under which this 
	 * type properties are to be added
	 */
	public void appendTypePropertiesElement(String entityType,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Element typeProperties = null;

		String name = null;
		String type = null;
		String value = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_TYPE_PROPERTIES);
			pstmt.setString(1, entityType);
			pstmt.setInt(2, m_metadataStatus);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				if (typeProperties == null)
				{
					typeProperties = m_doc.createElement("TypeProperties");
					rootElement.appendChild(typeProperties);
				}

				// Each TypeProperties container is created on the first row. Properties with null
				// columns still get a TypeProperty element, just without those attributes.
				name = rs.getString("prop_name");
				type = rs.getString("prop_type");
				value = rs.getString("prop_value");

				Element typeProperty = m_doc.createElement("TypeProperty");

				if (name != null)
					typeProperty.setAttribute("name", name);

				if (type != null)
					typeProperty.setAttribute("type", type);

				if (value != null)
					typeProperty.setAttribute("value", value);

				typeProperties.appendChild(typeProperty);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends all the entity callbacks defined for this 
	 * chargeback metadata. These callbacks refer to any or 
	 * all of the entity types defined in this metadata
	 * 
	 * @param 	metadataName as the metadata whose callbacks are
	 * returned
	 * @param 	rootElement as the Element under which the entity
	 * callback elements are to be added
	 */
	public void appendEntityCallbacksElement(String metadataName,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Element entityCallbacks = null;
		String entityType = null;
		String type = null;
		String callbackProc = null;
		String description = null;
		String callbackOrderIndex = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_ENTITY_CALLBACKS);

			// Callbacks are collected for every entity type whose metadata_name matches, so they
			// are grouped once at the metadata level, not under each entity type. Callback types
			// outside codes 1 to 4 are written as 'Unknown'.
			pstmt.setInt(1, m_metadataStatus);
			pstmt.setString(2, metadataName);

			// Run the query
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				if (entityCallbacks == null)
				{
					entityCallbacks = m_doc.createElement("EntityCallbacks");
					rootElement.appendChild(entityCallbacks);
				}

				entityType = rs.getString("entity_type");
				type = rs.getString("callback_type");
				callbackProc = rs.getString("callback_proc");
				description = rs.getString("description");
				// The callback order is read as a string and copied as-is. The query has no ORDER
				// BY, so element order follows the order in which the database returns the rows.
				callbackOrderIndex = rs.getString("callback_order");

				Element entityCallback = m_doc.createElement("EntityCallback");

				if (entityType != null)
					entityCallback.setAttribute("entityType", entityType);

				if (type != null)
					entityCallback.setAttribute("type", type);

				if (callbackProc != null)
					entityCallback.setAttribute("callbackProc", callbackProc);

				if (description != null)
					entityCallback.setAttribute("description", description);

				if (callbackOrderIndex != null)
					entityCallback.setAttribute("callbackOrderIndex",
						callbackOrderIndex);

				entityCallbacks.appendChild(entityCallback);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * Appends the chargeback entity type element with its attributes
	 * and nested elements:
	 * 
	 * 1. Charge items defined
	 * 2. Charge templates defined
	 * 3. Usage modes defined
	 * 4. Type properties defined
	 */
	public void appendChargebackEntityTypeElement(String entityType,
		Element rootElement) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String name = null;
		String displayLabel = null;
		String labelNlsId = null;
		String description = null;
		String descriptionNlsId = null;
		String category = null;
		String mappingEmEntityType = null;
		String resourceBundle = null;
		String defaultUsageMode = null;
		String universalCpuItem = null;
		String universalMemoryItem = null;
		String universalStorageItem = null;
		String uptimeItem = null;

		try
		{
			// The entity type is bound six times because the query repeats it: four scalar
			// subqueries look up the universal CPU, memory and storage items and the uptime item;
			// one subquery finds the default usage mode; and the outer WHERE filters on it.
			// Parameter 7 is the status filter.
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGEBACK_ENTITY_TYPE);
			pstmt.setString(1, entityType);
			pstmt.setString(2, entityType);
			pstmt.setString(3, entityType);
			pstmt.setString(4, entityType);
			pstmt.setString(5, entityType);
			pstmt.setString(6, entityType);
			pstmt.setInt(7, m_metadataStatus);

			// Run the query
			rs = pstmt.executeQuery();

			// For each matching entity type row, the nested blocks are added in a fixed order:
			// charge items, charge templates, usage modes, then type properties.
			while (rs.next())
			{
				name = rs.getString("entity_type");
				mappingEmEntityType = rs.getString("em_entity_type");
				category = rs.getString("type_category");
				displayLabel = rs.getString("type_display_name");
				labelNlsId = rs.getString("display_name_nlsid");
				description = rs.getString("description");
				descriptionNlsId = rs.getString("description_nlsid");
				resourceBundle = rs.getString("resource_bundle_pkg");
				defaultUsageMode = rs.getString("default_usage_mode");
				universalCpuItem = rs.getString("univ_cpu_item");
				universalMemoryItem = rs.getString("univ_mem_item");
				universalStorageItem = rs.getString("univ_storage_item");
				uptimeItem = rs.getString("uptime_item");

				Element chargebackEntityType = m_doc
					.createElement("ChargebackEntityType");

				if (name != null)
					chargebackEntityType.setAttribute("name", name);

				if (mappingEmEntityType != null)
					chargebackEntityType.setAttribute("mappingEmEntityType",
						mappingEmEntityType);

				if (category != null)
					chargebackEntityType.setAttribute("category", category);

				if (displayLabel != null)
					chargebackEntityType.setAttribute("displayLabel",
						displayLabel);

				if (labelNlsId != null)
					chargebackEntityType
						.setAttribute("labelNlsId", labelNlsId);

				if (description != null)
					chargebackEntityType.setAttribute("description",
						description);

				if (descriptionNlsId != null)
					chargebackEntityType.setAttribute("descriptionNlsId",
						descriptionNlsId);

				if (resourceBundle != null)
					chargebackEntityType.setAttribute("resourceBundle",
						resourceBundle);

				if (defaultUsageMode != null)
					chargebackEntityType.setAttribute("defaultUsageMode",
						defaultUsageMode);

				if (universalCpuItem != null)
					chargebackEntityType.setAttribute("universalCpuItem",
						universalCpuItem);

				if (universalMemoryItem != null)
					chargebackEntityType.setAttribute("universalMemoryItem",
						universalMemoryItem);

				if (universalStorageItem != null)
					chargebackEntityType.setAttribute("universalStorageItem",
						universalStorageItem);

				if (uptimeItem != null)
					chargebackEntityType.setAttribute("uptimeItem", uptimeItem);

				// The nested lookups use the entity_type value read from the row, not the argument
				// that was passed in.
				appendChargeItemsElement(name, chargebackEntityType);

				appendChargeTemplatesElement(name, chargebackEntityType);

				appendUsageModesElement(name, chargebackEntityType);

				appendTypePropertiesElement(name, chargebackEntityType);

				// Append the entity type element to the root
				rootElement.appendChild(chargebackEntityType);
			}
		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	/**
	 * The starting point of an xml document will originate at the 
	 * definition of ChargebackMetadata, which is the element that 
	 * contains all the required and optional attributes. This metadata
	 * can possess multiple chargeback entity types and each entity type
	 * with one top entity and having possibly many underlying entities.
	 * 
	 * This method retrieves all attributes and nested elements of this
	 * chargeback metadata.
	 * 
	 */
	public void appendChargebackMetadataElement(String metadataName)
		throws Exception
	{
		// Reads the metadata row set for metadataName at the current status and builds the whole
		// document tree from it. The statement and result set stay open while the nested appends
		// run, so one call holds several open cursors on the connection at a time.
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Element chargebackMetadata = null;
		String name = null;
		String version = null;
		String entityType = null;

		try
		{
			pstmt = m_conn
				.prepareStatement(ChargebackMetadataWriter.GET_CHARGEBACK_METADATA);
			pstmt.setString(1, metadataName);
			pstmt.setInt(2, m_metadataStatus);

			// Run the query
			rs = pstmt.executeQuery();

			// Each row names one entity type of the metadata. The ChargebackMetadata element is
			// created and attached to the document only on the first row, so with no matching row
			// the document gets no root element at all.
			while (rs.next())
			{
				if (chargebackMetadata == null)
				{
					// The metadata name and version are taken from the first row only. The
					// callbacks are appended here, before any entity type, so EntityCallbacks is
					// always the first child of ChargebackMetadata.
					chargebackMetadata = m_doc
						.createElement("ChargebackMetadata");
					// This block below is run only once,
					// on the first row of the result set,
					// so the metadata attributes are read
					// inside the loop
					name = rs.getString("metadata_name");
					version = rs.getString("type_meta_ver");

					if (name != null)
						chargebackMetadata.setAttribute("name", name);

					if (version != null)
						chargebackMetadata.setAttribute("version", version);

					appendEntityCallbacksElement(metadataName,
						chargebackMetadata);

					// Append this to the document
					m_doc.appendChild(chargebackMetadata);
				}

				// Every row, including the first, adds one ChargebackEntityType under the single
				// metadata element.
				entityType = rs.getString("entity_type");

				// Append the entity type element to the metadata element
				appendChargebackEntityTypeElement(entityType, chargebackMetadata);
			}

		}
		catch (Exception ex)
		{
			// Set the process status to false
			setHadDocWriteError(true);

			// Throw back the same exception
			throw ex;
		}
		finally
		{
			// Close resources
			JDBCUtil.close(pstmt, rs);
		}
	}

	// Write the document to the given file, or to standard output
	// when no file name is given
	public void writeDocumentToFile(String fileName)
		throws MetadataWriterException, TransformerException
	{
		// Fails before any output is produced if the writer is unusable or an earlier append
		// failed, so a partial document is never written.
		if (!process())
			throw new MetadataWriterException("Invalid document");

		 // Write the content to a file in disk
	      try{
	    	  // Get the transformer factory instance
	    	  TransformerFactory transformerFactory = TransformerFactory.newInstance();
	    	  Transformer transformer = transformerFactory.newTransformer();
	 
	    	  // Get the source for transformation
	    	  DOMSource source = new DOMSource(m_doc);
	 
	    	  // Set indentation for the xml document
	    	  transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	    	  transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	    	  
	    	  // Set the output stream
	    	  StreamResult result = null;
	    	  
	    	  // A null file name sends the XML to standard output; the stream is not closed here.
	    	  if(fileName != null)
	    		  result = new StreamResult(new File(fileName));
	    	  else
	    		  result = new StreamResult(System.out);
	    	    
	    	  // Write the document to file
	    	  transformer.transform(source, result);
	       
	      }catch(TransformerException tfe){
	       
	    	  throw tfe;
	      }
	}
	
	public String getMetadataXml() 
		throws MetadataWriterException, TransformerException
	{
		// Same guard as writeDocumentToFile. The document is serialized to an in-memory string
		// instead of a file.
		if (!process())
			throw new MetadataWriterException("Invalid document");

		// Build the string output
	 
	     try{
	    	 // Get output string writer
	    	 StringWriter xmlWriter = new StringWriter();
	    	 
	    	 // Get the transformer factory instance
	    	 TransformerFactory transformerFactory = TransformerFactory.newInstance();
	    	 Transformer transformer = transformerFactory.newTransformer();
	 
	    	 // Get the source for transformation
	    	 DOMSource source = new DOMSource(m_doc);
	 
	    	// Set indentation for the xml document
	    	transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	    	transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	    	  
	    	 // Append the document elements to the string writer
	    	 transformer.transform(source, new StreamResult(xmlWriter));
	    	 
	    	 // Return the metadata xml
	    	 return xmlWriter.toString();
	       
	     }catch(TransformerException tfe){
	       
	    	 throw tfe;
	     }
	     
	}
}
