/*
 * Converts a chargeback metadata XML file into the text of one anonymous PL/SQL block that
 * registers it. parseXml unmarshals the file with JAXB into a ChargebackMetadata tree and writes a
 * DECLARE section of collection and object variables. It then passes the tree and the same
 * SqlGenerator to private helpers, and each helper appends a nested BEGIN/END block that fills one
 * of those variables. The block ends by building the metadata object from the filled variables and
 * calling emct_cba_mds.register_metadata. The only shared state is the SqlGenerator buffer, so the
 * helpers must run in the order parseXml calls them, which sets every variable before it is read.
 */
package oracle.sysman.cat.cba.mds;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.cat.cba.mds.jaxb.AllowedParentType;
import oracle.sysman.cat.cba.mds.jaxb.ChargeItemType;
import oracle.sysman.cat.cba.mds.jaxb.ChargeItemsType;
import oracle.sysman.cat.cba.mds.jaxb.ChargeTemplateType;
import oracle.sysman.cat.cba.mds.jaxb.ChargeTemplatesType;
import oracle.sysman.cat.cba.mds.jaxb.ChargebackEntityTypeType;
import oracle.sysman.cat.cba.mds.jaxb.ChargebackMetadata;
import oracle.sysman.cat.cba.mds.jaxb.EntityCallbackType;
import oracle.sysman.cat.cba.mds.jaxb.EntityCallbacksType;
import oracle.sysman.cat.cba.mds.jaxb.KeyType;
import oracle.sysman.cat.cba.mds.jaxb.KeysType;
import oracle.sysman.cat.cba.mds.jaxb.LovExpressionType;
import oracle.sysman.cat.cba.mds.jaxb.LovListType;
import oracle.sysman.cat.cba.mds.jaxb.LovType;
import oracle.sysman.cat.cba.mds.jaxb.QueryExpressionType;
import oracle.sysman.cat.cba.mds.jaxb.QueryExpressionTypeImpl;
import oracle.sysman.cat.cba.mds.jaxb.TemplateItemType;
import oracle.sysman.cat.cba.mds.jaxb.TypePropertiesType;
import oracle.sysman.cat.cba.mds.jaxb.TypePropertyType;
import oracle.sysman.cat.cba.mds.jaxb.UsageModeType;
import oracle.sysman.cat.cba.mds.jaxb.UsageModesType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is an internal utility class for Chargeback Metadata Registration ONLY.
 * <p>
 */
public class ChargebackMetadataParser
{
    /** Logger for this class */
    private static final Logger s_log = Logger.getLogger(
      ChargebackMetadataParser.class);


    /**
     * parseEntityCallbacksElement
     * <p>
     * @param   chargebackMetadata ChargebackMetadata object to hold data
     * @return  void
     * @param   sql  file sql object
     */
    private static void parseEntityCallbacksElement(
      ChargebackMetadata chargebackMetadata, SqlGenerator sql)
    {
        sql.append("\n");
        sql.append("  BEGIN \n");
        // The callback list is created even when the XML has no callbacks element, so the metadata
        // object built at the end always receives an empty collection rather than NULL. The
        // variable is declared in the outer DECLARE section, so the value set inside this nested
        // block remains after its END.
        sql.append("    l_entity_callbacks := EMCT_CBA_ENTITY_CALLBACK_LIST(); \n");

        // getEntityCallbacks can return null when the element is absent. In that case only the
        // BEGIN, the initialization and the END lines are written for callbacks.
        EntityCallbacksType entityCallbackList =
          chargebackMetadata.getEntityCallbacks();

        if(entityCallbackList != null)
        {
            List<EntityCallbackType> entityCallbacks =
              entityCallbackList.getEntityCallback();

            // Each callback in the XML becomes one appended element, in document order, so the
            // list's positions follow the order in which the callbacks appear in the file.
            for(EntityCallbackType entityCallback : entityCallbacks)
            {
                sql.append("\n");
                // extend(1) followed by an assignment at index count appends one element. After
                // the second callback, for example, count is 2 and that callback's object is
                // stored in slot 2.
                sql.append("    l_entity_callbacks.extend(1); \n");
                sql.append(
                "    l_entity_callbacks(l_entity_callbacks.count) := \n");
                sql.append("      EMCT_CBA_ENTITY_CALLBACK_OBJ ( \n");
                sql.append("        entity_type    => ");
                // String values from the XML go through appendValue. The callback type goes
                // through plain append because ChargebackMetadataEnum.getCallbackType produces the
                // text that is written for it.
                sql.appendValue(entityCallback.getEntityType());
                sql.append(", \n");
                sql.append("        callback_type  => ");
                sql.append(
                  ChargebackMetadataEnum.getCallbackType(entityCallback.getType()));
                sql.append(", \n");
                sql.append("        callback_proc  => ");
                sql.appendValue(entityCallback.getCallbackProc());
                sql.append(", \n");
                sql.append("        description    => ");
                sql.appendValue(entityCallback.getDescription());
                sql.append(", \n");
                sql.append("        callback_order => ");
                // The order index uses the two-argument append with the literal "1.0" as its
                // second argument, the same form this class uses for its flag and type values.
                sql.append(
                  entityCallback.getCallbackOrderIndex(), "1.0");
                // callback_order is the last named argument, so no comma follows it. Any argument
                // added after it needs a comma written here first.
                sql.append("\n");
                sql.append("      );\n");
            }
        }

        // This END closes the block opened at the top whether or not any callback was written,
        // which keeps BEGIN and END balanced in the generated text.
        sql.append("\n");
        sql.append("  END;\n");
    }

    /**
     * parseKeysDescriptionElement
     * <p>
     * @param   chargeItem ChargeItemType object
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseKeysDescriptionElement( 
      ChargeItemType chargeItem, SqlGenerator sql)
    {
        // Adds at most one key part, because KeysType exposes a single key, and writes its order
        // as the fixed literal 1. The method only appends to l_keys_description, which
        // parseChargeItemsElement resets before each item, so a missing keys element leaves that
        // item's list empty.
        KeysType itemKeysDesc = chargeItem.getKeys();
        if(itemKeysDesc != null)
        { 
            KeyType key = itemKeysDesc.getKey();
            if (key != null)
            {
                sql.append("\n");
                sql.append("      l_keys_description.extend(1); \n");
                sql.append("      l_keys_description(l_keys_description.count) := \n");
                sql.append("        EMCT_CBA_ITEM_KEY_PART_OBJ( \n");
                sql.append("          key_part_name          => ");
                sql.appendValue(key.getName());
                sql.append(", \n");
                sql.append("          key_part_order         => ");
                // key_part_order is a constant because this method writes only one key part per
                // charge item.
                sql.append("1");
                sql.append(", \n");
                sql.append("          key_part_display_name  => ");
                sql.appendValue(key.getDisplayLabel());
                sql.append(", \n");
                sql.append("          display_name_nlsid     => ");
                sql.appendValue(key.getLabelNlsId());
                // display_name_nlsid is the last named argument, so the closing parenthesis
                // follows it without a comma.
                sql.append("\n          ); \n");
            }
        }
    }

    /**
     * parseQueryExpressionElement
     * <p>
     * @param   chargeItem ChargeItemType object
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseQueryExpressionElement( 
      ChargeItemType chargeItem, SqlGenerator sql)
    {
        // Writes one assignment to l_query_expression only when the item has a query expression.
        // Otherwise the NULL written by parseChargeItemsElement stays, and the charge item object
        // receives NULL for query_expression.
        QueryExpressionType itemQueryExpr = chargeItem.getQueryExpression();
        if(itemQueryExpr != null)
        { 
            // exprStr starts as null so that it still has a value if reading the DOM text fails in
            // the try block below.
            String exprStr = null;
            try
            {
                // The expression text is read from the element's DOM node, which requires the JAXB
                // object to be a QueryExpressionTypeImpl. If the cast or the read throws, the
                // empty catch leaves exprStr null and query_expression is written from null, while
                // every other attribute is still written.
                exprStr =
                  ((QueryExpressionTypeImpl)itemQueryExpr).getDOMNode().getText();
            }
            catch(Exception e)
            {
            } 
            if(exprStr != null)
            {
                // Trimming removes the whitespace and line breaks around the text inside the
                // element, so text laid out over several indented lines in the XML is stored
                // without its leading and trailing blanks.
                exprStr = exprStr.trim();
            }

            sql.append("\n");
            sql.append("      l_query_expression := \n");
            sql.append("        EMCT_CBA_QUERY_EXPR_OBJ( \n");
            sql.append("          query_type                   => ");
            // getExpressionType receives a context argument: "value" here, and "lov" in
            // parseLovExpressionElement, which builds the same object type for list-of-values
            // expressions.
            sql.append(
              ChargebackMetadataEnum.getExpressionType("value",
              itemQueryExpr.getType()));
            sql.append(", \n");
            sql.append("          view_name                    => ");
            // View, column, metric and property names are copied from the XML attributes through
            // appendValue, one named argument each.
            sql.appendValue(itemQueryExpr.getViewName());
            sql.append(", \n");
            sql.append("          value_column_name            => ");
            sql.appendValue(itemQueryExpr.getValueColumn());
            sql.append(", \n");
            sql.append("          key_column_name              => ");
            sql.appendValue(itemQueryExpr.getKeyColumn()); 
            sql.append(", \n");
            sql.append("          metric_group_name            => ");
            sql.appendValue(itemQueryExpr.getMetricGroup());
            sql.append(", \n");
            sql.append("          metric_column_name           => ");
            sql.appendValue(itemQueryExpr.getMetricColumn());
            sql.append(", \n");
            sql.append("          property_name                => ");
            sql.appendValue(itemQueryExpr.getPropertyName());
            sql.append(", \n");
            // CCS fields are always set to NULL
            sql.append("          ccs_data_source_name         => NULL, \n");
            sql.append("          ccs_ui_name                  => NULL, \n");
            sql.append("          ccs_container                => NULL, \n");
            sql.append("          ccs_attr                     => NULL");
            sql.append(", \n");
            sql.append("          entity_name_column           => ");
            sql.appendValue(itemQueryExpr.getEntityNameColumn());
            sql.append(", \n");
            sql.append("          entity_guid_column           => ");
            // Entity GUID column is always NULL
            sql.appendValue(null);
            sql.append(", \n");
            sql.append("          em_entity_type_column        => ");
            sql.appendValue(itemQueryExpr.getEmEntityTypeColumn()); 
            sql.append(", \n");
            sql.append("          em_entity_type_value        => ");
            sql.appendValue(itemQueryExpr.getEmEntityTypeValue()); 
            sql.append(", \n");
            sql.append("          em_entity_name_column        => ");
            sql.appendValue(itemQueryExpr.getEmEntityNameColumn()); 
            sql.append(", \n");
            sql.append("          em_entity_guid_column        => ");
            sql.appendValue(itemQueryExpr.getEmEntityGuidColumn()); 
            sql.append(", \n");
            sql.append("          em_parent_entity_type_column => ");
            sql.appendValue(itemQueryExpr.getEmParentEntityTypeColumn()); 
            sql.append(", \n");
            sql.append("          em_parent_entity_type_value  => ");
            sql.appendValue(itemQueryExpr.getEmParentEntityTypeValue()); 
            sql.append(", \n");
            sql.append("          em_parent_entity_name_column => ");
            sql.appendValue(itemQueryExpr.getEmParentEntityNameColumn()); 
            sql.append(", \n");
            sql.append("          em_parent_entity_guid_column => ");
            sql.appendValue(itemQueryExpr.getEmParentEntityGuidColumn()); 
            sql.append(", \n");
            sql.append("          collection_date_column       => ");
            sql.appendValue(itemQueryExpr.getCollectionDateColumn()); 
            sql.append(", \n");
            sql.append("          utc_collection_date_column   => ");
            sql.appendValue(itemQueryExpr.getUtcCollectionDateColumn());
            sql.append(", \n");
            sql.append("          is_user_restrictable        => ");
            // is_user_restrictable comes from the applyUserValueFilter attribute through
            // getBoolValue, with "0" passed as the second argument.
            sql.append(ChargebackMetadataEnum.getBoolValue(
                       itemQueryExpr.getApplyUserValueFilter()), "0");
            sql.append(", \n");
            // This method and parseLovExpressionElement both build EMCT_CBA_QUERY_EXPR_OBJ with
            // the same set of named arguments, so an attribute added to that object type has to be
            // written in both places.
            sql.append("          query_expression             => ");
            sql.appendValue(exprStr);
            sql.append("\n");
            sql.append("        );\n");
        }
    }

    /**
     * parseLovExpressionElement
     * <p>
     * @param   chargeItem ChargeItemType object
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseLovExpressionElement( 
      ChargeItemType chargeItem, SqlGenerator sql)
    {
        // The LOV expression element has mixed content: text holding the query and, optionally, a
        // nested LovListType holding fixed values. The loop sorts each content piece by its Java
        // type. A later String replaces an earlier one, so only the last text piece is kept,
        // trimmed.
        LovExpressionType itemLovExpr = chargeItem.getLovExpression();
        if(itemLovExpr != null)
        {
            String exprStr = null;
            // Both results start as null. If no list child is present, or the loop throws before
            // reaching one, no fixed LOV values are written.
            LovListType itemLovList = null;
            try
            {
                for(Object obj : itemLovExpr.getContent())
                {
                    if(obj instanceof java.lang.String)
                    {
                        exprStr = (String)obj; 
                        if(exprStr != null)
                        {
                            exprStr = exprStr.trim(); 
                        } 
                    }
                    else if(obj instanceof LovListType)
                    {
                        itemLovList = (LovListType)obj; 
                    }
                }                 
            }
            catch(Exception e)
            {
            } 

            // Any type other than exactly "list" (a case-sensitive compare) produces a query
            // expression object. For "list", l_lov_expression keeps the NULL set for each charge
            // item, and the item's values come only from the LovListType entries below. Example:
            // type "list" with two lov children gives a NULL l_lov_expression and an
            // l_lov_value_list with count 2.
            if(itemLovExpr.getType().compareTo("list") != 0)
            { 
                sql.append("\n");
                // Only this assignment writes l_lov_expression, and parseChargeItemsElement resets
                // it to NULL before each item.
                sql.append("      l_lov_expression := \n");
                sql.append("        EMCT_CBA_QUERY_EXPR_OBJ( \n");
                sql.append("          query_type                   => ");
                sql.append(
                  ChargebackMetadataEnum.getExpressionType("lov",
                  itemLovExpr.getType()));
                sql.append(", \n");
                sql.append("          view_name                    => ");
                sql.appendValue(itemLovExpr.getViewName());
                sql.append(", \n");
                sql.append("          value_column_name            => ");
                sql.appendValue(itemLovExpr.getValueColumn());
                sql.append(", \n");
                sql.append("          key_column_name              => ");
                sql.append(null);//For LOV key is not supported
                sql.append(", \n");
                sql.append("          metric_group_name            => ");
                sql.appendValue(itemLovExpr.getMetricGroup());
                sql.append(", \n");
                sql.append("          metric_column_name           => ");
                sql.appendValue(itemLovExpr.getMetricColumn());
                sql.append(", \n");
                sql.append("          property_name                => ");
                sql.appendValue(itemLovExpr.getPropertyName());
                sql.append(", \n");
                // CCS fields are always set to NULL
                sql.append("          ccs_data_source_name         => NULL, \n");
                sql.append("          ccs_ui_name                  => NULL, \n");
                sql.append("          ccs_container                => NULL, \n");
                sql.append("          ccs_attr                     => NULL");
                sql.append(", \n");
                // For LOV expressions, the entity, parent-entity, date and restriction arguments
                // are written as NULL literals. From the XML, only the view, value column, metric,
                // property and EM entity type column and value are taken.
                sql.append("          entity_name_column           => NULL, \n");
                sql.append("            entity_guid_column           => NULL");
                sql.append(", \n");
                sql.append("          em_entity_type_column        => ");
                sql.appendValue(itemLovExpr.getEmEntityTypeColumn()); 
                sql.append(", \n");
                sql.append("          em_entity_type_value         => ");
                sql.appendValue(itemLovExpr.getEmEntityTypeValue()); 
                sql.append(", \n");
                sql.append("          em_entity_name_column        => NULL, \n");
                sql.append("          em_entity_guid_column        => NULL"); 
                sql.append(", \n");
                sql.append("          em_parent_entity_type_column => NULL");
                sql.append(", \n");
                sql.append("          em_parent_entity_type_value  => NULL");
                sql.append(", \n");
                sql.append("          em_parent_entity_name_column => NULL");
                sql.append(", \n");
                sql.append("          em_parent_entity_guid_column => NULL");
                sql.append(", \n");
                sql.append("          collection_date_column       => NULL"); 
                sql.append(", \n");
                sql.append("          utc_collection_date_column   => NULL");
                sql.append(", \n");
                sql.append("          is_user_restrictable         => NULL");
                sql.append(", \n");
                sql.append("          query_expression             => ");
                sql.appendValue(exprStr);
                sql.append("\n");
                sql.append("        );\n");
            }

            // This check is independent of the type test above, so fixed values are written
            // whenever a list child exists, even when a query expression object was also written.
            if(itemLovList != null)
            {
                List<LovType> itemLovs = itemLovList.getLov();
                for(LovType itemLov : itemLovs)
                {
                    // Each fixed value becomes one EMCT_CBA_ITEM_LOV_OBJ appended to
                    // l_lov_value_list, carrying its name, display label and label NLS id.
                    sql.append("\n");
                    sql.append("      l_lov_value_list.extend(1); \n");
                    sql.append("      l_lov_value_list(l_lov_value_list.count) := \n");
                    sql.append("        EMCT_CBA_ITEM_LOV_OBJ ( \n");
                    sql.append("          lov_value              => ");
                    sql.appendValue(itemLov.getName());
                    sql.append(", \n");
                    sql.append("          value_display_name     => ");
                    sql.appendValue(itemLov.getDisplayLabel());
                    sql.append(", \n");
                    sql.append("          display_name_nlsid     => ");
                    sql.appendValue(itemLov.getLabelNlsId());
                    sql.append("\n");
                    sql.append("        );\n");
                }
            }
        }
    }

    /**
     * parseChargeItemsElement
     * <p> This has charge item specific infomation.
     * @param   entityType ChargebackEntityTypeType object
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseChargeItemsElement( 
      ChargebackEntityTypeType entityType, SqlGenerator sql)
    {
        // Rebuilds l_charge_items from empty for the current entity type. parseEntityTypesElement
        // calls this once per entity type, so the list never carries the previous type's items
        // into the next entity type object.
        sql.append("\n");
        sql.append("  BEGIN \n");
        sql.append("    l_charge_items := EMCT_CBA_CHARGE_ITEM_LIST(); \n");

        ChargeItemsType chargeItemList = entityType.getChargeItems();

        if(chargeItemList != null)
        {
            // Charge items are added in XML order, and each one produces exactly one element of
            // l_charge_items.
            List<ChargeItemType> chargeItems = chargeItemList.getChargeItem();
            for(ChargeItemType chargeItem : chargeItems)
            {
                sql.append("\n");
                // Each item gets its own nested block that first resets the four per-item
                // variables. The helpers below write a variable only when its element is present,
                // so without this reset an item lacking keys, a query or a LOV would take on the
                // previous item's values.
                sql.append("    BEGIN\n");
                sql.append("      l_keys_description := EMCT_CBA_ITEM_KEY_PART_LIST(); \n");
                sql.append("      l_query_expression := NULL; \n");
                sql.append("      l_lov_expression   := NULL; \n");
                sql.append("      l_lov_value_list := EMCT_CBA_ITEM_LOV_LIST(); \n");

                // These three helpers must run before the item object is built, because that
                // object reads l_keys_description, l_query_expression, l_lov_expression and
                // l_lov_value_list by name.
                parseKeysDescriptionElement(chargeItem, sql);
                parseQueryExpressionElement(chargeItem, sql);
                parseLovExpressionElement(chargeItem, sql);

                // The item object is appended after its sub-objects are written, so its variable
                // arguments refer to values set earlier in this same nested block.
                sql.append("\n");
                sql.append("      l_charge_items.extend(1); \n");
                sql.append("      l_charge_items(l_charge_items.count) :=  \n");
                sql.append("        EMCT_CBA_CHARGE_ITEM_OBJ( \n");
                sql.append("          item_name             => ");
                sql.appendValue(chargeItem.getName());
                sql.append(", \n");
                sql.append("          item_type             => ");
                sql.appendValue(chargeItem.getType());
                sql.append(", \n");
                sql.append("          data_type             => ");
                sql.appendValue(chargeItem.getDataType());
                sql.append(", \n");
                sql.append("          item_display_name     => ");
                sql.appendValue(chargeItem.getDisplayLabel());
                sql.append(", \n");
                sql.append("          display_name_nlsid    => ");
                sql.appendValue(
                  chargeItem.getLabelNlsId());
                sql.append(", \n");
                sql.append("          description           => ");
                sql.appendValue(chargeItem.getDescription());
                sql.append(", \n");
                sql.append("          description_nlsid     => ");
                sql.appendValue(
                  chargeItem.getDescriptionNlsId());
                sql.append(", \n");
                sql.append("          unit                  => ");
                sql.appendValue(chargeItem.getUnit());
                sql.append(", \n");
                sql.append("          unit_nlsid            => ");
                sql.appendValue(
                  chargeItem.getUnitNlsId());
                sql.append(", \n");
                sql.append("          item_category         => ");
                // Each two-argument call passes a literal as its second argument: "unclassified"
                // for category and "avg" for aggregation. Among the flags, chargeable and rate
                // condition pass "1" and item-set condition passes "0".
                sql.appendValue(
                  chargeItem.getCategory(), "unclassified");
                sql.append(", \n");
                sql.append("          is_chargeable         => ");
                sql.append(ChargebackMetadataEnum.getBoolValue(
                           chargeItem.getIsChargeable()), "1");
                sql.append(", \n");
                sql.append("          can_be_itemset_cond   => ");
                sql.append(ChargebackMetadataEnum.getBoolValue(
                           chargeItem.getCanBeChargeSetCond()), "0");
                sql.append(", \n");
                sql.append("          can_be_item_rate_cond => ");
                sql.append(ChargebackMetadataEnum.getBoolValue(
                           chargeItem.getCanBeChargeRateCond()), "1");
                sql.append(", \n");
                sql.append("          aggregation_type      => ");
                sql.appendValue(
                  chargeItem.getAggregationType(), "avg");
                sql.append(", \n");
                sql.append("          query_expression      => l_query_expression, \n");
                sql.append("          lov_expression        => l_lov_expression, \n");
                sql.append("          lov_value_list        => l_lov_value_list, \n");
                sql.append("          keys_description      => l_keys_description, \n");
                // Items from this XML are written with is_user_defined 0, and with constant
                // app_type, source_type and author literals rather than values from the file.
                sql.append("          is_user_defined       => 0, \n");
                sql.append("          app_type              => 'cba', \n");
                sql.append("          source_type           => 'em', \n");
                sql.append("          author                => '<SYSTEM>' \n");
                sql.append("        );\n");
                sql.append("\n");
                sql.append("    END;\n");
            }
        }

        // This END closes the block opened before the loop, so it is written even when the entity
        // type has no charge items.
        sql.append("\n");
        sql.append("  END;\n");
    }

    /**
     * parseChargeTemplatesElement
     * <p> This has charge template specific infomation.
     * @param   entityType ChargebackEntityTypeType object
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseChargeTemplatesElement(
      ChargebackEntityTypeType entityType, SqlGenerator sql)
    {
        // Rebuilds l_charge_templates for this entity type. Each template gets a nested block that
        // first resets l_charge_template_items, so each template's list holds only its own items.
        // For example, templates with 3 and 2 items produce lists with counts 3 and 2, not 3 and
        // 5.
        sql.append("\n");
        sql.append("  BEGIN \n");
        sql.append("    l_charge_templates := EMCT_CBA_CHARGE_TEMPLATE_LIST(); \n");

        ChargeTemplatesType chargeTemplateList = entityType.getChargeTemplates();

        if(chargeTemplateList != null)
        {
            List<ChargeTemplateType> chargeTemplates =
              chargeTemplateList.getChargeTemplate();

            for(ChargeTemplateType chargeTemplate : chargeTemplates)
            {
                sql.append("\n");
                sql.append("    BEGIN\n");
                sql.append(
                "      l_charge_template_items := EMCT_CBA_TEMPLATE_ITEM_LIST(); \n");

                List<TemplateItemType> templateItems =
                  chargeTemplate.getTemplateItem();

                // Each template item contributes only a name and an is_chargeable flag;
                // getBoolValue maps the XML value, with "1" passed as the second argument.
                for(TemplateItemType templateItem : templateItems)
                {
                    sql.append("\n");
                    sql.append("      l_charge_template_items.extend(1); \n");
                    sql.append("      l_charge_template_items(l_charge_template_items.count) := \n");
                    sql.append("        EMCT_CBA_TEMPLATE_ITEM_OBJ( \n");
                    sql.append("          item_name              => ");
                    sql.appendValue(templateItem.getName());
                    sql.append(", \n");
                    sql.append("          is_chargeable          => ");
                    sql.append(
                      ChargebackMetadataEnum.getBoolValue(templateItem.getIsChargeable()), "1");
                    sql.append("\n");
                    sql.append("        );\n");
                }

                sql.append("\n");
                // The template object is appended after its item loop finishes, so
                // template_item_list refers to the complete list for this template.
                sql.append("      l_charge_templates.extend(1); \n");
                sql.append("      l_charge_templates(l_charge_templates.count) := \n");
                sql.append(
                "        EMCT_CBA_CHARGE_TEMPLATE_OBJ( \n");
                sql.append("          template_name         => ");
                sql.appendValue(chargeTemplate.getName());
                sql.append(", \n");
                sql.append(
                "          usage_mode_name       => ");
                sql.appendValue(
                  chargeTemplate.getUsageMode());
                sql.append(", \n");
                sql.append(
                "          display_name          => ");
                sql.appendValue(chargeTemplate.getDisplayLabel());
                sql.append(", \n");
                sql.append(
                "          display_name_nlsid    => ");
                sql.appendValue(
                  chargeTemplate.getLabelNlsId());
                sql.append(", \n");
                sql.append(
                "          description           => ");
                sql.appendValue(chargeTemplate.getDescription());
                sql.append(", \n");
                sql.append(
                "          description_nlsid     => ");
                sql.appendValue(
                  chargeTemplate.getDescriptionNlsId());
                sql.append(", \n");
                sql.append(
                "          is_master             => ");
                // is_master uses getBoolValue with "0" as the second argument, and is_user_defined
                // is the fixed literal 0.
                sql.append(
                  ChargebackMetadataEnum.getBoolValue(chargeTemplate.getIsMaster()), "0");
                sql.append(", \n");
                sql.append(
                "          is_user_defined       => 0, \n");
                sql.append(
                "          template_item_list    => l_charge_template_items, \n");
                sql.append(
                "          author                => '<SYSTEM>' \n");
                // This single append closes both the template object and its nested block. The
                // matching BEGIN is written at the top of the loop body.
                sql.append(
                "      );\n" +
                "    END;\n");
            }
        }

        sql.append("\n");
        sql.append("  END;\n");
    }


    /**
     * parseUsageModesElement
     * <p> Contains the usage mode infomation for the entity type. 
     * @param   entityType ChargebackEntityTypeType object to hold data
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseUsageModesElement(
      ChargebackEntityTypeType entityType, SqlGenerator sql)
    {
        // Rebuilds two parallel lists for this entity type, l_usage_modes and
        // l_usage_mode_default_tpls. Each usage mode appends exactly one element to each list, so
        // both end with the same count and with matching positions.
        sql.append("\n");
        sql.append("  BEGIN \n");
        sql.append("    l_usage_modes := EMCT_CBA_USAGE_MODE_LIST(); \n");
        sql.append("    l_usage_mode_default_tpls := EMCT_CBA_UM_DEFAULT_TPL_LIST (); \n");

        UsageModesType usageModeList = entityType.getUsageModes();

        if(usageModeList != null)
        {
            List<UsageModeType> usageModes = usageModeList.getUsageMode();

            for(UsageModeType usageMode : usageModes)
            {
                sql.append("\n");
                // l_allowed_parents is recreated for each usage mode because the usage mode object
                // takes the whole collection. Without the reset, the second mode would also list
                // the first mode's parents.
                sql.append("    BEGIN\n");
                sql.append(
                "      l_allowed_parents := MGMT_SHORT_STRING_TABLE(); \n");

                List<AllowedParentType> allowedParents =
                  usageMode.getAllowedParent();

                // Each allowed parent adds one string element, the name of a chargeback entity
                // type, written as the right-hand side of an assignment statement.
                for(AllowedParentType allowedParent : allowedParents)
                {
                    sql.append("\n");
                    sql.append("      l_allowed_parents.extend(1); \n");
                    sql.append("      l_allowed_parents(l_allowed_parents.count) := ");
                    sql.appendValue(
                      allowedParent.getChargebackEntityType());
                    sql.append(";\n");
                }

                sql.append("\n");
                sql.append("      l_usage_modes.extend(1); \n");
                sql.append(
                "      l_usage_modes(l_usage_modes.count) := \n");
                sql.append(
                "        EMCT_CBA_USAGE_MODE_OBJ( \n");
                sql.append(
                "          usage_mode_name         => ");
                sql.appendValue(usageMode.getName());
                sql.append(", \n");
                sql.append(
                "          usage_mode_type         => ");
                // usage_mode_type goes through getUsageModeType with "1" as the second argument.
                // The two flags below pass "1" for chargeable and "0" for navigational.
                sql.append(
                  ChargebackMetadataEnum.getUsageModeType(usageMode.getType()), "1");
                sql.append(", \n");
                sql.append(
                "          display_name            => ");
                sql.appendValue(usageMode.getDisplayLabel());
                sql.append(", \n");
                sql.append(
                "          display_name_nlsid      => ");
                sql.appendValue(
                  usageMode.getLabelNlsId());
                sql.append(", \n");
                sql.append(
                "          description             => ");
                sql.appendValue(usageMode.getDescription());
                sql.append(", \n");
                sql.append(
                "          description_nlsid       => ");
                sql.appendValue(
                  usageMode.getDescriptionNlsId());
                sql.append(", \n");
                sql.append(
                "          default_template_name   => ");
                sql.appendValue(
                  usageMode.getDefaultChargeTemplate());
                sql.append(", \n");
                sql.append(
                "          is_chargeable           => ");
                sql.append(
                  ChargebackMetadataEnum.getBoolValue(usageMode.getIsChargeable()), "1");
                sql.append(", \n");
                sql.append(
                "          is_navigational         => ");
                sql.append(
                  ChargebackMetadataEnum.getBoolValue(usageMode.getIsNavigational()), "0");
                sql.append(", \n");
                sql.append(
                "          allowed_parent_types    => l_allowed_parents\n");
                sql.append(
                "        );\n");
                sql.append("\n");
                // The default template name is written a second time, into a separate object keyed
                // by usage mode name. This happens in addition to default_template_name inside the
                // usage mode object, so both places carry the same value for each mode.
                sql.append(
                "      l_usage_mode_default_tpls.extend(1); \n");
                sql.append(
                "      l_usage_mode_default_tpls(l_usage_mode_default_tpls.COUNT) := \n");
                sql.append(
                "        EMCT_CBA_UM_DEFAULT_TPL_OBJ( \n");
                sql.append(
                "          usage_mode_name => ");
                sql.appendValue(usageMode.getName());
                sql.append(", \n");
                sql.append(
                "          default_template_name => ");
                sql.appendValue(
                  usageMode.getDefaultChargeTemplate());
                sql.append(
                "\n        );");
                sql.append("\n");
                sql.append(
                "    END;\n");
            }
        }

        sql.append("\n");
        sql.append("  END;\n");
    }

    /**
     * parseTypePropertiesElement
     * <p>
     * @param   entityType ChargebackEntityTypeType object to hold data
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseTypePropertiesElement(
      ChargebackEntityTypeType entityType, SqlGenerator sql)
    {
        // Rebuilds l_type_properties for this entity type. Each property becomes one object made
        // of its type, name and value strings, all written with appendValue.
        sql.append("\n");
        sql.append("  BEGIN\n");
        sql.append(
        "    l_type_properties := EMCT_CBA_TYPE_PROP_LIST();\n");

        TypePropertiesType typePropList = entityType.getTypeProperties();

        // With no type properties element, the list stays empty and the entity type object still
        // receives it.
        if(typePropList != null)
        {
            List<TypePropertyType> typeProperties = typePropList.getTypeProperty();

            for(TypePropertyType typeProp : typeProperties)
            {
                sql.append("\n");
                sql.append(
                "    l_type_properties.extend(1); \n");
                sql.append(
                "    l_type_properties(l_type_properties.count) := \n");
                sql.append(
                "      EMCT_CBA_TYPE_PROP_OBJ ( \n");
                sql.append(
                "        property_type  => ");
                sql.appendValue(typeProp.getType());
                sql.append(", \n");
                sql.append(
                "        property_name  => ");
                sql.appendValue(typeProp.getName());
                sql.append(", \n");
                sql.append(
                "        property_value => ");
                sql.appendValue(typeProp.getValue());
                sql.append("\n");
                sql.append(
                "      );\n");
            }
        }

        sql.append("\n");
        sql.append("  END;\n");
    }

    /**
     * parseEntityTypesElement
     * <p> This comprises of all the attributes of the entity type. 
     * @param   chargebackMetadata ChargebackMetadata object to hold data
     * @param   sql  file sql object 
     * @return  void
     */
    private static void parseEntityTypesElement(
      ChargebackMetadata chargebackMetadata, SqlGenerator sql)
    {
        // For each entity type, the four helper calls fill l_charge_items, l_charge_templates,
        // l_usage_modes, l_usage_mode_default_tpls and l_type_properties, and only then is the
        // entity type object that reads them written. If the object were written first, it would
        // read the previous type's lists, or uninitialized ones for the first type.
        List<ChargebackEntityTypeType> entityTypes =
          chargebackMetadata.getChargebackEntityType();

        for(ChargebackEntityTypeType entityType : entityTypes)
        {
            parseChargeItemsElement(entityType, sql);
            parseChargeTemplatesElement(entityType, sql);
            parseUsageModesElement(entityType, sql);
            parseTypePropertiesElement(entityType, sql);

            sql.append("\n"); 
            sql.append("  BEGIN");
            sql.append("\n");
            sql.append(
            "    l_universal_items := \n" +
            "      EMCT_CBA_UNIV_ITEMS_OBJ ( \n" +
            "        univ_cpu_item             => ");
            // l_universal_items is rebuilt for each entity type from four item names. It is
            // assigned in the same block that appends the entity type, so the object reads this
            // type's values.
            sql.appendValue(entityType.getUniversalCpuItem());
            sql.append(", \n" +
            "        univ_memory_item          => ");
            sql.appendValue(entityType.getUniversalMemoryItem());
            sql.append(", \n" +
            "        univ_storage_item         => ");
            sql.appendValue(entityType.getUniversalStorageItem());
            sql.append(", \n" +
            "        uptime_item               => ");
            sql.appendValue(entityType.getUptimeItem());
            sql.append("\n" +
            "       );\n");
            // Unlike the other lists, l_entity_types is never reset here. Each entity type appends
            // one element to it, so after three entity types its count is 3.
            sql.append("\n" +
            "    l_entity_types.extend(1); \n" +
            "    l_entity_types(l_entity_types.count) := \n" +
            "      EMCT_CBA_ENTITY_TYPE_OBJ ( \n" +
            "        entity_type    => ");
            sql.appendValue(entityType.getName());
            sql.append(", \n" +
            "        mapping_em_entity_type    => ");
            sql.appendValue(entityType.getMappingEmEntityType());
            sql.append(", \n" +
            "        type_display_name         => ");
            sql.appendValue(entityType.getDisplayLabel());
            sql.append(", \n" +
            "        display_name_nlsid        => ");
            sql.appendValue(entityType.getLabelNlsId());
            sql.append(", \n" +
            "        description               => ");
            sql.appendValue(entityType.getDescription());
            sql.append(", \n" +
            "        description_nlsid         => ");
            sql.appendValue(entityType.getDescriptionNlsId());
            sql.append(", \n" +
            "        type_category             => ");
            // type_category passes "Others" as the second argument to appendValue.
            sql.appendValue(entityType.getCategory(), "Others");
            sql.append(", \n" +
            "        default_usage_mode        => ");
            sql.appendValue(entityType.getDefaultUsageMode());
            sql.append(", \n" +
            "        resource_bundle_pkg       => ");
            sql.appendValue(entityType.getResourceBundle());
            // The entity type object receives the collections by variable name, so their contents
            // are whatever the helper blocks above left in them for this type.
            sql.append(", \n" +
            "        charge_items              => l_charge_items, \n" +
            "        universal_items           => l_universal_items, \n" +
            "        usage_modes               => l_usage_modes, \n" +
            "        charge_templates          => l_charge_templates, \n" +
            "        usage_mode_default_tpls   => l_usage_mode_default_tpls, \n" +
            "        type_properties           => l_type_properties\n" +
            "      );\n");
            sql.append("\n" +
            "  END;\n");
        }
    }

    /**
     * parseXml
     * <p>Reads the chargeback metadata XML file and generates the PL/SQL block that registers it.
     * @param  pluginId plug-in id
     * @param  pluginVersion plug-in version
     * @param  pluginType plug-in type
     * @param  pluginRevision plug-in revision
     * @param  metadataXmlFile path of the chargeback metadata XML file
     * @param  sql SqlGenerator object
     * @throws JAXBException on unmarshalling errors
     * @throws Exception on other errors while reading the file
     */
    public static void parseXml(String pluginId, String pluginVersion, String pluginType,
                     String pluginRevision, String metadataXmlFile, SqlGenerator sql)
    throws JAXBException, Exception
    {
        // oracle.sysman.cat.cba.mds.jaxb is the package name where all generated classes are present 
        String instancePath = "oracle.sysman.cat.cba.mds.jaxb";
        // The path is passed unchanged to java.io.File, so a relative path resolves against the
        // process's working directory.
        String fileName;
        fileName = metadataXmlFile;
        
        ChargebackMetadata chargebackMetadata;
        try
        {
            // JAXBContext.newInstance with a package name builds a context from the JAXB classes
            // of that package. The root element of the file must unmarshal to ChargebackMetadata,
            // otherwise the cast throws ClassCastException, which the generic catch rethrows.
            JAXBContext jc = JAXBContext.newInstance(instancePath);
            Unmarshaller u = jc.createUnmarshaller();
            chargebackMetadata =
              (ChargebackMetadata)u.unmarshal(new File(fileName));
        }
        catch(JAXBException je)
        {
            // Unmarshalling errors are logged with the file path and the plugin id:version, then
            // rethrown, so the caller still receives the original JAXBException.
            s_log.warning("Error while try to unmarshal "+
                          "XML file : "+metadataXmlFile+" of plugin "+pluginId+":"+pluginVersion, je);
            throw je;
        }
        catch(Exception ex)
        {
            // Other exceptions are rethrown without logging. In both cases nothing has been
            // appended to sql yet, because generation starts only after the try block.
            throw ex;
        }

        // The DECLARE section names every variable the helper blocks assign. Each helper writes a
        // nested BEGIN/END that sets these outer variables, which keep their values after the
        // nested block ends. l_entity_types is the only list initialized here, because entity
        // types are appended to it across all iterations rather than rebuilt.
        sql.append(
          "DECLARE \n" +
          "  l_metadata EMCT_CBA_METADATA_INFO_OBJ; \n" +
          "  l_entity_types EMCT_CBA_ENTITY_TYPE_LIST; \n" +
          "  l_type_properties EMCT_CBA_TYPE_PROP_LIST; \n" +
          "  l_usage_modes EMCT_CBA_USAGE_MODE_LIST; \n" +
          "  l_allowed_parents MGMT_SHORT_STRING_TABLE; \n" +
          "  l_charge_items EMCT_CBA_CHARGE_ITEM_LIST; \n" +
          "  l_keys_description EMCT_CBA_ITEM_KEY_PART_LIST; \n" +
          "  l_query_expression EMCT_CBA_QUERY_EXPR_OBJ; \n" +
          "  l_lov_expression EMCT_CBA_QUERY_EXPR_OBJ; \n" +
          "  l_lov_value_list EMCT_CBA_ITEM_LOV_LIST; \n" +
          "  l_charge_templates EMCT_CBA_CHARGE_TEMPLATE_LIST; \n" +
          "  l_charge_template_items EMCT_CBA_TEMPLATE_ITEM_LIST; \n" +
          "  l_usage_mode_default_tpls EMCT_CBA_UM_DEFAULT_TPL_LIST; \n" +
          "  l_entity_callbacks EMCT_CBA_ENTITY_CALLBACK_LIST; \n" +
          "  l_universal_items EMCT_CBA_UNIV_ITEMS_OBJ; \n" +
          "BEGIN \n\n" +
          "  l_entity_types := EMCT_CBA_ENTITY_TYPE_LIST();\n");

        // Both calls only fill variables and neither reads the other's. They must both come before
        // the metadata object below, which reads l_entity_callbacks and l_entity_types.
        parseEntityCallbacksElement(chargebackMetadata, sql);
        parseEntityTypesElement(chargebackMetadata, sql);

        // The metadata name and version come from the XML root, and the plugin fields come from
        // the method's parameters.
        sql.append(
          "\n  l_metadata := EMCT_CBA_METADATA_INFO_OBJ ( ");
        sql.append(
          "\n    metadata_name             => ");
        sql.appendValue(chargebackMetadata.getName());
        sql.append(
          ", \n    metadata_version          => ");
        sql.appendValue(chargebackMetadata.getVersion());
        sql.append(
          ", \n    plugin_id                 => ");
        sql.appendValue(pluginId);
        sql.append(
          ", \n    plugin_version            => ");
        sql.appendValue(pluginVersion);
         sql.append(
          ", \n    plugin_type               => ");
         sql.appendValue(pluginType);
        sql.append(
          ", \n    plugin_revision           => ");
        // plugin_revision uses the two-argument append with "0", unlike the other plugin fields,
        // which go through appendValue.
        sql.append(pluginRevision, "0");
        sql.append(
          ", \n    entity_types              => l_entity_types ");
        sql.append(
          ", \n    entity_callbacks          => l_entity_callbacks ");
        sql.append(
          "\n  );\n");
        // register_metadata is called once with the assembled object. This call and the final END
        // close the outer block opened by DECLARE, so the generated text runs as a single
        // anonymous block.
        sql.append(
          "\n  emct_cba_mds.register_metadata ( ");
        sql.append(
          "\n    p_metadata  => l_metadata");
        sql.append(
          "\n  );\n");
        sql.append(
            "\nEND;\n");
    }
}
