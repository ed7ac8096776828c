/*
 * Builds just enough of the repository's charge item tables in an in-memory H2 database for one
 * user-defined property item, tier on host, with two query rows. It asks ChargebackMetadataWriter
 * to append the host charge items under a new ChargebackEntityType element of an empty DOM
 * document. It then reads back the first QueryExpression and LovExpression elements and checks
 * which columns each carries as attributes.
 */
package oracle.sysman.cat.cba.mds;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilderFactory;

import org.testng.annotations.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChargebackMetadataWriterTest
{
  /**
   * A charge item's query and LOV expressions are written from its rows in the repository (here
   * an in-memory one): each column under its own attribute, and the LOV expression with none of
   * the query's columns.
   */
  @Test
  public void chargeItemExpressionsKeepTheirColumns() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:cbaitemexprs"))
    {
      Statement st = conn.createStatement();
      // These are the item columns the writer is given to read; the inserts fill only a few, and
      // the rest stay null.
      st.execute("create table emct_item_defs (item_id int, item_name varchar(32), item_display_name varchar(32), display_name_nlsid varchar(32), "
                 + "description varchar(32), description_nlsid varchar(32), unit varchar(8), unit_nlsid varchar(8), item_type varchar(16), "
                 + "data_type varchar(16), aggregation_type varchar(8), item_category varchar(16), is_chargeable int, can_itemset_condition int, "
                 + "can_rate_condition int, target_type varchar(32), app_type varchar(8), status int, is_user_defined int)");
      st.execute("create table emct_item_key_part_defs (item_id int, key_part_name varchar(32), key_part_display_name varchar(32), "
                 + "key_part_display_name_nlsid varchar(32), key_part_order int)");
      st.execute("create table emct_cba_item_queries (item_id int, query_purpose int, query_type int, metric_group_name varchar(32), "
                 + "metric_column_name varchar(32), view_name varchar(32), value_column_name varchar(32), key_column_name varchar(32), "
                 + "property_name varchar(32), entity_name_column varchar(32), em_entity_type_column varchar(32), em_entity_type_value varchar(32), "
                 + "em_entity_name_column varchar(32), em_entity_guid_column varchar(32), em_parent_type_column varchar(32), "
                 + "em_parent_type_value varchar(32), em_parent_name_column varchar(32), em_parent_guid_column varchar(32), "
                 + "utc_collection_date_column varchar(32), query_expression_str varchar(64), is_user_restrictable int, "
                 + "ccs_data_source_name varchar(32), ccs_ui_name varchar(32), ccs_container varchar(32), ccs_attr varchar(32))");
      // Item 1 is the user-defined property item tier on target type host, with status 1.
      st.execute("insert into emct_item_defs (item_id, item_name, item_type, target_type, app_type, status, is_user_defined) "
                 + "values (1, 'tier', 'property', 'host', 'cba', 1, 1)");
      // The row with query_purpose 1 carries value, key and entity-name columns; the test expects
      // it as the QueryExpression.
      st.execute("insert into emct_cba_item_queries (item_id, query_purpose, query_type, view_name, value_column_name, key_column_name, "
                 + "entity_name_column) values (1, 1, 2, 'tier_view', 'TIER', 'HOST_NAME', 'HOST')");
      // The row with query_purpose 2 has only a value column; the test expects it as the
      // LovExpression.
      st.execute("insert into emct_cba_item_queries (item_id, query_purpose, query_type, view_name, value_column_name) "
                 + "values (1, 2, 2, 'tier_lov', 'TIER_NAME')");

      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("ChargebackEntityType");
      doc.appendChild(root);
      // The writer builds elements in doc, reads through conn, and appends under root, which must
      // already be in the document.
      new ChargebackMetadataWriter(doc, conn, 1, 1).appendChargeItemsElement("host", root);

      Element query = (Element)doc.getElementsByTagName("QueryExpression").item(0);
      assertEquals(query.getAttribute("valueColumn"), "TIER");
      assertEquals(query.getAttribute("keyColumn"), "HOST_NAME");
      Element lov = (Element)doc.getElementsByTagName("LovExpression").item(0);
      assertEquals(lov.getAttribute("valueColumn"), "TIER_NAME");
      // keyColumn and entityName exist only on the query row, so finding either here would mean
      // the query row's columns were carried over into the LOV expression.
      assertFalse(lov.hasAttribute("keyColumn") || lov.hasAttribute("entityName"));
    }
  }
}
