/*
 * Turns one chargeback entity-type XML document into a single anonymous PL/SQL block appended to a
 * caller-supplied SqlGenerator. parseXmlString and parseXmlFile unmarshal the XML through JAXB
 * into a ChargebackEntityType, reading it with a SAX parser that has external entities turned off,
 * and only then hand it to parseEntityTypeElement. That method writes the DECLARE section and
 * delegates to parseChargeItemsElement, which emits one nested block per charge item. For each
 * item it calls the key, query-expression and LOV helpers in that fixed order, so the PL/SQL
 * variables they fill are set before the item object reads them. The block ends by calling
 * emct_cba_mds.upsert_user_charge_items with the collected list.
 */
package oracle.sysman.cat.cba.mds.chargeitem;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import oracle.sysman.cat.cba.mds.ChargebackMetadataEnum;
import oracle.sysman.cat.cba.mds.SqlGenerator;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargeItemType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargeItemsType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.ChargebackEntityType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.KeyType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.KeysType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.LovExpressionType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.LovListType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.LovType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpressionType;
import oracle.sysman.cat.cba.mds.chargeitem.jaxb.QueryExpressionTypeImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.xml.sax.InputSource;

/**
 * The class which parses custom charge item metadata XML into PL/SQL.
 */

public class CustomChargeItemMetadataParser
{
  /**
   * The logger
   */
  private static final Logger s_log = Logger.getLogger(CustomChargeItemMetadataParser.class);

  /**
   * parse a "key(s) description" element of the metadata
   */
  private static void parseKeysDescriptionElement(
    ChargeItemType chargeItem,
    SqlGenerator   sql)
  {
    // Only one key element is read from the keys wrapper. When the wrapper or its key is absent
    // nothing is emitted, and l_keys_description stays the empty collection the caller created.
    KeysType itemKeysDesc = chargeItem.getKeys();

    if ( itemKeysDesc != null )
    {
      KeyType key = itemKeysDesc.getKey();

      if ( key != null )
      {
        // Extends the collection by one slot and fills it, so repeated calls would append rather
        // than overwrite. Text values go through appendValue, which quotes and escapes them: a
        // label of it's becomes 'it''s', and a null becomes the bare word NULL. The part order is
        // always the literal 1.
        sql.append("\n      l_keys_description.extend(1); \n") // vector (list)
          .append("      l_keys_description(l_keys_description.count) := \n")
          .append("        EMCT_CBA_ITEM_KEY_PART_OBJ( \n")
          .append("          key_part_name          => ").appendValue(key.getName()).append(", \n")
          .append("          key_part_order         => ").append("1") // hard coded
          .append(", \n")
          .append("          key_part_display_name  => ").appendValue(key.getDisplayLabel()).append(", \n")
          .append("          display_name_nlsid     => ").appendValue(key.getLabelNlsId()).append("\n")
          .append("          ); \n");
      }
    }
  }

  /**
   * parse a "query expression" element of the metadata
   */
  private static void parseQueryExpressionElement(
    ChargeItemType chargeItem,
    SqlGenerator   sql)
  {
    QueryExpressionType itemQueryExpr = chargeItem.getQueryExpression();

    // With no query expression nothing is written, and l_query_expression keeps the NULL the
    // caller assigned.
    if ( itemQueryExpr != null )
    {
      String exprStr = null;
      try {
        // The expression body is the text of the element's DOM node, reached by casting to the
        // implementation class. Any failure there, including a failed cast, leaves exprStr null,
        // so the generated query_expression is NULL.
        exprStr = ((QueryExpressionTypeImpl)itemQueryExpr).getDOMNode().getText();
      } catch (Exception x) {
        // ignore - query_expression can be null
      }
      if ( exprStr != null ) {
        // Trimming removes the indentation and newlines around the SQL text in the XML before it
        // is quoted.
        exprStr = exprStr.trim();
      }

      // query_type is inserted unquoted, as returned by ChargebackMetadataEnum for the value
      // context. entity_guid_column is always NULL here. is_user_restrictable also goes in
      // unquoted, falling back to 0 when getBoolValue yields null.
      sql.append("\n      l_query_expression := \n")
          .append("        EMCT_CBA_QUERY_EXPR_OBJ( \n")
        .append("          query_type                   => ").append(ChargebackMetadataEnum.getExpressionType("value", itemQueryExpr.getType())).append(", \n")
        .append("          view_name                    => ").appendValue(itemQueryExpr.getViewName()).append(", \n")
        .append("          value_column_name            => ").appendValue(itemQueryExpr.getValueColumn()).append(", \n")
        .append("          key_column_name              => ").appendValue(itemQueryExpr.getKeyColumn()).append(", \n")
        .append("          metric_group_name            => ").appendValue(itemQueryExpr.getMetricGroup()).append(", \n")
        .append("          metric_column_name           => ").appendValue(itemQueryExpr.getMetricColumn()).append(", \n")
        .append("          property_name                => ").appendValue(itemQueryExpr.getPropertyName()).append(", \n")
        .append("          ccs_data_source_name         => ").appendValue(itemQueryExpr.getCcsDataSourceName()).append(", \n")
        .append("          ccs_ui_name                  => ").appendValue(itemQueryExpr.getCcsUiName()).append(", \n")
        .append("          ccs_container                => ").appendValue(itemQueryExpr.getCcsContainer()).append(", \n")
        .append("          ccs_attr                     => ").appendValue(itemQueryExpr.getCcsAttribute()).append(", \n")
        .append("          entity_name_column           => ").appendValue(itemQueryExpr.getEntityNameColumn()).append(", \n")
        .append("          entity_guid_column           => ").appendValue((String)null).append(", \n")
        .append("          em_entity_type_column        => ").appendValue(itemQueryExpr.getEmEntityTypeColumn()).append(", \n")
        .append("          em_entity_type_value         => ").appendValue(itemQueryExpr.getEmEntityTypeValue()).append(", \n")
        .append("          em_entity_name_column        => ").appendValue(itemQueryExpr.getEmEntityNameColumn()).append(", \n")
        .append("          em_entity_guid_column        => ").appendValue(itemQueryExpr.getEmEntityGuidColumn()).append(", \n")
        .append("          em_parent_entity_type_column => ").appendValue(itemQueryExpr.getEmParentEntityTypeColumn()).append(", \n")
        .append("          em_parent_entity_type_value  => ").appendValue(itemQueryExpr.getEmParentEntityTypeValue()).append(", \n")
        .append("          em_parent_entity_name_column => ").appendValue(itemQueryExpr.getEmParentEntityNameColumn()).append(", \n")
        .append("          em_parent_entity_guid_column => ").appendValue(itemQueryExpr.getEmParentEntityGuidColumn()).append(", \n")
        .append("          collection_date_column       => ").appendValue(itemQueryExpr.getCollectionDateColumn()).append(", \n")
        .append("          utc_collection_date_column   => ").appendValue(itemQueryExpr.getUtcCollectionDateColumn()).append(", \n")
        .append("          is_user_restrictable         => ").append(ChargebackMetadataEnum.getBoolValue(itemQueryExpr.getApplyUserValueFilter()), "0").append(", \n")
        .append("          query_expression             => ").appendValue(exprStr).append("\n")
        .append("        );\n");
    }
  }

  /**
   * parse a "lov expression" element of the metadata
   */
  private static void parseLovExpressionElement(
    ChargeItemType chargeItem,
    SqlGenerator   sql)
  {
    LovExpressionType itemLovExpr = chargeItem.getLovExpression();

    // With no LOV expression nothing is written; l_lov_expression stays NULL and l_lov_value_list
    // stays empty.
    if ( itemLovExpr != null )
    {
      String exprStr = null;
      LovListType itemLovList= null;
      try
      {
        // The element has mixed content: text pieces hold the LOV query and a nested list element
        // holds fixed entries. Each String piece is trimmed into exprStr and each list replaces
        // itemLovList, so the last of each wins. An exception keeps whatever was found up to that
        // point.
        for ( Object obj : itemLovExpr.getContent() ) {
          if ( obj instanceof String ) {
            exprStr = (String)obj;
            if ( exprStr != null ) {
              exprStr = exprStr.trim();
            }
          } else if ( obj instanceof LovListType) {
            itemLovList = (LovListType)obj;
          }
        }
      }
      catch (Exception x)
      {
        // ignore
      }

      // For type list no expression object is built and l_lov_expression stays NULL, leaving only
      // the fixed entries below. Every other type emits one. The comparison is case-sensitive, so
      // List counts as a non-list type.
      if ( itemLovExpr.getType().compareTo("list") != 0  )
      {
        // Unlike the value expression, key_column_name and the entity-name, parent, date and
        // restriction fields are all NULL. Only the view, value column, metric, property, ccs and
        // entity-type fields come from the XML.
        sql.append("\n      l_lov_expression := \n")
            .append("        EMCT_CBA_QUERY_EXPR_OBJ( \n")
          .append("          query_type                   => ").append(ChargebackMetadataEnum.getExpressionType("lov", itemLovExpr.getType())).append(", \n")
          .append("          view_name                    => ").appendValue(itemLovExpr.getViewName()).append(", \n")
          .append("          value_column_name            => ").appendValue(itemLovExpr.getValueColumn()).append(", \n")
          .append("          key_column_name              => ").append((String)null).append(", \n")
          .append("          metric_group_name            => ").appendValue(itemLovExpr.getMetricGroup()).append(", \n")
          .append("          metric_column_name           => ").appendValue(itemLovExpr.getMetricColumn()).append(", \n")
          .append("          property_name                => ").appendValue(itemLovExpr.getPropertyName()).append(", \n")
          .append("          ccs_data_source_name         => ").appendValue(itemLovExpr.getCcsDataSourceName()).append(", \n")
          .append("          ccs_ui_name                  => ").appendValue(itemLovExpr.getCcsUiName()).append(", \n")
          .append("          ccs_container                => ").appendValue(itemLovExpr.getCcsContainer()).append(", \n")
          .append("          ccs_attr                     => ").appendValue(itemLovExpr.getCcsAttribute()).append(", \n")
          .append("          entity_name_column           => NULL, \n")
          .append("            entity_guid_column           => NULL")
          .append(", \n          em_entity_type_column        => ").appendValue(itemLovExpr.getEmEntityTypeColumn()).append(", \n")
          .append("          em_entity_type_value         => ").appendValue(itemLovExpr.getEmEntityTypeValue()).append(", \n")
          .append("          em_entity_name_column        => NULL, \n")
          .append("          em_entity_guid_column        => NULL, \n")
          .append("          em_parent_entity_type_column => NULL, \n")
          .append("          em_parent_entity_type_value  => NULL, \n")
          .append("          em_parent_entity_name_column => NULL, \n")
          .append("          em_parent_entity_guid_column => NULL, \n")
          .append("          collection_date_column       => NULL, \n")
          .append("          utc_collection_date_column   => NULL, \n")
          .append("          is_user_restrictable         => NULL, \n")
          .append("          query_expression             => ").appendValue(exprStr).append("\n")
          .append("        );\n");
      }

      // Create the sql code for inserting elements from the lov
      // predefined list, if they have been defined (using either
      // type = list or using a query defined above and then a
      // predefined list of lov key-value pairs).
      if ( itemLovList != null )
      {
        // Each fixed entry is appended to l_lov_value_list with the same query_type derived from
        // the expression type, whether or not an expression object was built above. An empty list
        // adds nothing.
        List<LovType> itemLovs = itemLovList.getLov();

        for ( LovType itemLov : itemLovs )
        {
          sql.append("\n      l_lov_value_list.extend(1); \n")
              .append("      l_lov_value_list(l_lov_value_list.count) := \n")
              .append("        EMCT_CBA_ITEM_LOV_OBJ ( \n")
            .append("          query_type                   => ").append(ChargebackMetadataEnum.getExpressionType("lov", itemLovExpr.getType())).append(", \n")
            .append("          lov_value              => ").appendValue(itemLov.getName()).append(", \n")
            .append("          value_display_name     => ").appendValue(itemLov.getDisplayLabel()).append(", \n")
            .append("          display_name_nlsid     => ").appendValue(itemLov.getLabelNlsId()).append("\n")
            .append("        );\n");
        }
      }
    }
  }

  /**
   * add the charge item PLSQL operations to "sql"
   * this builds the list of all the charge items in the current entity type
   */
  private static void parseChargeItemsElement(
    ChargebackEntityType entityType,
    SqlGenerator         sql)
  {
    // Opens an inner block and resets l_charge_items to an empty collection, so an entity type
    // with no charge items still passes an empty, non-null list to the upsert.
    sql.append("\n")
       .append("  BEGIN \n")
       .append("    l_charge_items := EMCT_CBA_CHARGE_ITEM_LIST(); \n");

    ChargeItemsType chargeItemList = entityType.getChargeItems();

    if ( chargeItemList != null )
    {
      List<ChargeItemType> chargeItems = chargeItemList.getChargeItem();

      // Text fields of each item object are quoted by appendValue. When null, category becomes
      // 'unclassified' and aggregation becomes 'avg'. When getBoolValue yields null, is_chargeable
      // becomes 1, can_be_itemset_cond 0 and can_be_item_rate_cond 1. is_user_defined, app_type
      // and source_type are fixed at 1, 'cba' and 'em'.
      for ( ChargeItemType chargeItem : chargeItems )
      {
        // Each item gets its own nested block, which first resets the four per-item variables.
        // Without this, a key, expression or LOV entry from the previous item would carry over
        // into the next item object.
        sql.append("\n")
            .append("    BEGIN\n")
            .append("      l_keys_description := EMCT_CBA_ITEM_KEY_PART_LIST(); \n")
            .append("      l_query_expression := NULL; \n")
            .append("      l_lov_expression   := NULL; \n")
            .append("      l_lov_value_list := EMCT_CBA_ITEM_LOV_LIST(); \n");

        // These calls must come before the item object is built, since that object reads the
        // variables they fill. Each helper writes nothing when its element is absent.
        parseKeysDescriptionElement   (chargeItem, sql);
        parseQueryExpressionElement   (chargeItem, sql);
        parseLovExpressionElement     (chargeItem, sql);

        // add the charge item object to the list
        sql.append("\n")
            .append("      l_charge_items.extend(1); \n")
            .append("      l_charge_items(l_charge_items.count) :=  \n")
            .append("        EMCT_CBA_CHARGE_ITEM_OBJ( \n")
          .append("          item_name             => ").appendValue(chargeItem.getName()).append(", \n")
          .append("          item_type             => ").appendValue(chargeItem.getType()).append(", \n")
          .append("          data_type             => ").appendValue(chargeItem.getDataType()).append(", \n")
          .append("          item_display_name     => ").appendValue(chargeItem.getDisplayLabel()).append(", \n")
          .append("          display_name_nlsid    => ").appendValue(chargeItem.getLabelNlsId()).append(", \n")
          .append("          description           => ").appendValue(chargeItem.getDescription()).append(", \n")
          .append("          description_nlsid     => ").appendValue(chargeItem.getDescriptionNlsId()).append(", \n")
          .append("          unit                  => ").appendValue(chargeItem.getUnit()).append(", \n")
          .append("          unit_nlsid            => ").appendValue(chargeItem.getUnitNlsId()).append(", \n")
          .append("          item_category         => ").appendValue(chargeItem.getCategory(), "unclassified").append(", \n")
          .append("          is_chargeable         => ").append(ChargebackMetadataEnum.getBoolValue(chargeItem.getIsChargeable()), "1").append(", \n")
          .append("          can_be_itemset_cond   => ").append(ChargebackMetadataEnum.getBoolValue(chargeItem.getCanBeChargeSetCond()), "0").append(", \n")
          .append("          can_be_item_rate_cond => ").append(ChargebackMetadataEnum.getBoolValue(chargeItem.getCanBeChargeRateCond()), "1").append(", \n")
          .append("          aggregation_type      => ").appendValue(chargeItem.getAggregationType(), "avg").append(", \n")
          .append("          query_expression      => l_query_expression, \n")
          .append("          lov_expression        => l_lov_expression, \n")
          .append("          lov_value_list        => l_lov_value_list, \n")
          .append("          keys_description      => l_keys_description, \n")
          .append("          is_user_defined       => ").append("1").append(", \n")
          .append("          app_type              => ").append("'cba'").append(", \n")
          .append("          source_type           => ").append("'em'").append(", \n")
          .append("          author                => ").append("'<USER>'").append(" \n")
          .append("        );\n")
          .append("\n    END;\n");
      }
    }
    // Closes the inner block after all items, so l_charge_items is complete before the upsert that
    // follows it.
    sql.append("\n")
          .append("  END;\n");
  }

  /**
   * add the PLSQL needed for upserting the user charge items
   * of the entity type to "sql"
   */
  private static void parseEntityTypeElement(
    ChargebackEntityType entityType,
    SqlGenerator         sql)
  {
    // Declares the shared variables once for the whole block. The helpers only assign to them, so
    // the names and types here must match what those helpers emit.
    sql.append("DECLARE \n")
       .append("  l_entity_type EMCT_CBA_ENTITY_TYPES.ENTITY_TYPE%TYPE; \n")
       .append("  l_charge_items EMCT_CBA_CHARGE_ITEM_LIST; \n")
       .append("  l_keys_description EMCT_CBA_ITEM_KEY_PART_LIST; \n")
       .append("  l_query_expression EMCT_CBA_QUERY_EXPR_OBJ; \n")
       .append("  l_lov_expression EMCT_CBA_QUERY_EXPR_OBJ; \n")
       .append("  l_lov_value_list EMCT_CBA_ITEM_LOV_LIST; \n")
       .append("BEGIN \n");

    // Charge items are built first; the entity type is set and resolved afterward, just before the
    // upsert.
    parseChargeItemsElement(entityType, sql);

    // The XML name is quoted and then replaced by the value emct_cba_mds.get_alias_entity_type
    // returns, so the upsert receives the resolved type rather than the raw name.
    sql.append("\n  l_entity_type := ").appendValue(entityType.getName()).append(";");
    sql.append("\n  l_entity_type := emct_cba_mds.get_alias_entity_type(l_entity_type); ");

    // Nothing here starts a new statement in the generator, so the caller decides how this block
    // is separated from others. For example, nextStatement makes write put a / line between
    // statements.
    sql.append("\n\n  emct_cba_mds.upsert_user_charge_items ( ");

    sql.append("\n    p_entity_type   => l_entity_type")
        .append(",\n    p_charge_items  => l_charge_items");

    sql.append("\n  );\n");

    sql.append("\nEND;\n");
  }

  /**
   * Creates a parser source that does not resolve external entities.
   */
  private static Source createSecureSource(InputSource input)
    throws Exception
  {
    // Namespace awareness is turned on, and external general and parameter entities are turned
    // off, so the reader does not fetch content named by entity declarations in the document.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    // The configured XMLReader is paired with the input, so the unmarshaller parses through this
    // reader rather than one of its own.
    return new SAXSource(factory.newSAXParser().getXMLReader(), input);
  }

  /**
   * Instantiate and populate the java objects in the 'oracle.sysman.cat.cba.mds.chargeitem.jaxb' package
   * using the metadata XML string
   *
   * @param metadataXml metadata XML content
   * @param sql retrieve the parsed result in this object
   * @param userName user
   */
  public static void parseXmlString(String metadataXml, SqlGenerator sql, String userName)
    throws JAXBException, Exception
  {
    // Names the package holding the JAXB-generated classes; a new context is built from it on each
    // call.
    String instancePath = "oracle.sysman.cat.cba.mds.chargeitem.jaxb";
    ChargebackEntityType entityType;

    try
    {
      JAXBContext jc;
      jc = JAXBContext.newInstance(instancePath);

      Unmarshaller u = jc.createUnmarshaller();

      Reader  xmlStream;
      // The string is already decoded, so it is read as characters and no charset conversion is
      // applied.
      xmlStream = new StringReader(metadataXml);

      // The root must unmarshal to ChargebackEntityType; any other root fails the cast, and that
      // exception propagates like any parse error.
      entityType = (ChargebackEntityType) u.unmarshal(createSecureSource(new InputSource(xmlStream)));
    }
    catch (JAXBException je)
    {
      // Both handlers only rethrow, so JAXB and other errors reach the caller unchanged.
      throw je;
    }
    catch (Exception ex)
    {
      throw ex;
    }

    // Reached only after a successful unmarshal, so sql is left untouched when parsing fails.
    parseEntityTypeElement(entityType, sql);
  }

  /**
   * Instantiate and populate the java objects in the 'oracle.sysman.cat.cba.mds.chargeitem.jaxb' package
   * using the metadata XML file
   *
   * @param metadataXmlFile metadata file name
   * @param sql retrieve the parsed result in this object
   * @param userName user
   */
  public static void parseXmlFile(String metadataXmlFile, SqlGenerator sql, String userName)
    throws JAXBException, Exception
  {
    ChargebackEntityType entityType;
    String fileName = metadataXmlFile;
    String instancePath = "oracle.sysman.cat.cba.mds.chargeitem.jaxb";

    try
    {
      JAXBContext jc;
      jc = JAXBContext.newInstance(instancePath);

      Unmarshaller u = jc.createUnmarshaller();
      // The path is turned into a file URI and given as the system id, so the parser opens the
      // file itself. A relative path resolves against the working directory.
      entityType = (ChargebackEntityType) u.unmarshal(
        createSecureSource(new InputSource(new File(fileName).toURI().toString())));
    }
    catch (JAXBException je)
    {
      throw je;
    }
    catch (Exception ex)
    {
      throw ex;
    }

    // As with parseXmlString, SQL is generated only after the whole file has unmarshalled.
    parseEntityTypeElement(entityType, sql);
  }

}
