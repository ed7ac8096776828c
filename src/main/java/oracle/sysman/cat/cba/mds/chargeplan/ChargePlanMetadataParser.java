/*
 * Turns charge-plan XML into a single PL/SQL anonymous block appended to a SqlGenerator. Both
 * public entry points unmarshal the XML with JAXB through a StAX reader that does not resolve
 * external entities, then parseChargePlansElement walks plans, their version, entity types, item
 * sets, charge items and rates depth-first, emitting emct_cba_plan calls in document order. The
 * block's local variables carry ids from outer calls to inner ones, so each insert must be emitted
 * after the call that assigns the id it reads. Plan names and entity types are filtered, and the
 * version date is taken, from the inherited ChargePlanMetadata settings, which therefore have to
 * be set before parsing to take effect.
 */
package oracle.sysman.cat.cba.mds.chargeplan;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import oracle.sysman.cat.cba.mds.SqlGenerator;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargeItemType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlanType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.ChargePlans;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalItemSetType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.ConditionalRateType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.DefaultItemSetType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.DefaultRateType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.EntityTypeType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.PlanVersionType;
import oracle.sysman.cat.cba.mds.chargeplan.jaxb.UniversalRatesType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Adds no fields of its own, so the include and exclude sets and start date set on an instance
 * apply to every document it parses.
 */
public class ChargePlanMetadataParser extends ChargePlanMetadata {
  
  private static final Logger s_log = Logger.getLogger(ChargePlanMetadataParser.class);

  public ChargePlanMetadataParser() {
  }

  /**
   * Writes a numeric value without quotes. A non-null value is trimmed and must parse as a
   * BigDecimal, so " 1.5 " is written as 1.5, while "abc" throws NumberFormatException and nothing
   * of that value reaches the buffer.
   */
  private static void appendNumber(SqlGenerator sql, String value) {
    if (value == null) {
      sql.append(value);
      return;
    }
    String number = value.trim();
    // only a numeric literal may be written into the block
    new BigDecimal(number);
    sql.append(number);
  }
  
  private void parseDefaultRateElement(DefaultRateType chargeRate,SqlGenerator sql) {
  
    String timeUnit = chargeRate.getTimeUnit();
    String formularType = chargeRate.getFormularType();
    String chargeExpr = chargeRate.getChargeExpression();
    String rangeExpr = chargeRate.getRangeExpression();
    String rateFactor = chargeRate.getRateFactor();
    String peakRateTypeName = chargeRate.getPeakRateType();
    String tierIndex = chargeRate.getTierIndex();
    // Peak type code: "peak" gives 1, "offpeak" gives 2, and anything else, including "all" or a
    // missing attribute, stays 0. Calling equals on the constant keeps a null name from throwing.
    int peakRateType = 0;
    
    if (ChargePlanMetadata.PEAK_HOUR_TYPE_PEAK.equals(peakRateTypeName)) {
      peakRateType = 1;
    }
    else if (ChargePlanMetadata.PEAK_HOUR_TYPE_OFFPEAK.equals(peakRateTypeName)) {
      peakRateType = 2;
    }
    
    sql.append("\n\n    emct_cba_plan.insert_item_rate_row( ");
    sql.append("\n      p_itemset_id => l_itemset_id, ");
    sql.append("\n      p_plan_version_id => l_plan_version_id, ");
    sql.append("\n      p_item_name => l_item_name, ");

    // A default rate has no condition, so the condition argument is always the literal NULL.
    sql.append("\n      p_cond_expr => NULL");   
   
    sql.append(",\n      p_range_expr => ");
    sql.appendValue(rangeExpr); 
    sql.append(",\n      p_charge_expr => ");
    sql.appendValue(chargeExpr); 
    sql.append(",\n      p_time_unit => ");
    sql.appendValue(timeUnit); 
    sql.append(",\n      p_formular_type => ");
    sql.appendValue(formularType); 

    // The tier index argument is written only when the element has one; otherwise it is left out
    // of the named-notation call entirely.
    if (tierIndex != null) {
      sql.append(",\n      p_tier_index => ");
      sql.appendValue(tierIndex); 
    }
    sql.append(",\n      p_rate_factor => ");
    // The rate factor goes through appendNumber, so a non-numeric factor aborts generation here
    // with NumberFormatException.
    appendNumber(sql, rateFactor); 
    sql.append(",\n      p_peak_rate_type => ");
    sql.append(String.valueOf(peakRateType)); 
    sql.append("\n    );\n");
    
    return;
  }

  private void parseConditionalRateElement(ConditionalRateType chargeRate,SqlGenerator sql) {
  
    String condExpr = chargeRate.getCondExpression();
    String rangeExpr = chargeRate.getRangeExpression();
    String timeUnit = chargeRate.getTimeUnit();
    String formularType = chargeRate.getFormularType();
    String chargeExpr = chargeRate.getChargeExpression();
    String rateFactor = chargeRate.getRateFactor();
    String peakRateTypeName = chargeRate.getPeakRateType();
    String tierIndex = chargeRate.getTierIndex();
    // Unlike the default-rate path, only "peak" is recognised here: it gives 1 and every other
    // value, "offpeak" included, leaves 0.
    int peakRateType = 0;
    
    if (ChargePlanMetadata.PEAK_HOUR_TYPE_PEAK.equals(peakRateTypeName)) {
      peakRateType = 1;
    }
    
    sql.append("\n\n    emct_cba_plan.insert_item_rate_row( ");
    sql.append("\n      p_itemset_id => l_itemset_id, ");
    sql.append("\n      p_plan_version_id => l_plan_version_id, ");
    sql.append("\n      p_item_name => l_item_name, ");

    sql.append("\n      p_cond_expr => ");
    sql.appendValue(condExpr); 
   
    sql.append(",\n      p_range_expr => ");
    sql.appendValue(rangeExpr); 
    sql.append(",\n      p_charge_expr => ");
    sql.appendValue(chargeExpr); 
    sql.append(",\n      p_time_unit => ");
    sql.appendValue(timeUnit); 
    sql.append(",\n      p_formular_type => ");
    sql.appendValue(formularType); 

    if (tierIndex != null) {
      sql.append(",\n      p_tier_index => ");
      sql.appendValue(tierIndex);
    }
    
    sql.append(",\n      p_rate_factor => ");
    appendNumber(sql, rateFactor); 
  
    sql.append(",\n      p_peak_rate_type => ");
    sql.append(String.valueOf(peakRateType)); 
    sql.append("\n    );\n");

    return;
  }
  
  private void parseChargeItemElement(ChargeItemType chargeItem,SqlGenerator sql) {
    
    String name = chargeItem.getName();

    // l_item_name is assigned before any rate row, because every insert_item_rate_row call below
    // reads it along with l_itemset_id and l_plan_version_id.
    sql.append("\n\n  l_item_name := ");
    sql.appendValue(name); 
    sql.append(";\n");

    // Conditional rates are emitted before default rates, so the default rows of an item always
    // follow its conditional rows in the block.
    List<ConditionalRateType> condRates = chargeItem.getConditionalRate();

    for (ConditionalRateType condRate : condRates) {
      // parse the conditional rate element
      parseConditionalRateElement(condRate,sql);
    }
    
    List<DefaultRateType> defaultRates = chargeItem.getDefaultRate();
    
    if (defaultRates != null) {
      for (DefaultRateType defaultRate : defaultRates) {
        // parse the default rate element
        parseDefaultRateElement(defaultRate,sql);
      }
    }
    
    return;
  }
  
  private void parseDefaultItemSetElement(DefaultItemSetType itemSet,SqlGenerator sql) {
    
    String itemSetOrder = itemSet.getItemSetOrder();
    String chargeTemplate = itemSet.getChargeTemplate();
    String usageMode = itemSet.getUsageMode();
    String uptimeItem = itemSet.getUptimeItem();
    
    // insert_itemset_row returns the new id into l_itemset_id, which the charge items emitted next
    // attach their rate rows to.
    sql.append("\n\n  l_itemset_id := ");
    sql.append("\n    emct_cba_plan.insert_itemset_row( ");
    sql.append("\n      p_plan_version_id => l_plan_version_id, ");
    sql.append("\n      p_cond_item => NULL, ");
    sql.append("\n      p_cond_expr => NULL ");    
    sql.append(",\n      p_charge_template => ");
    sql.appendValue(chargeTemplate); 
    sql.append(",\n      p_usage_mode => ");
    sql.appendValue(usageMode); 
    sql.append(",\n      p_uptime_item => ");
    sql.appendValue(uptimeItem); 
    sql.append(",\n      p_itemset_order => ");
    // The item set order is written as a bare number through appendNumber, so a non-numeric order
    // throws before the call is closed.
    appendNumber(sql, itemSetOrder); 
    sql.append("\n    );\n");
    
    List<ChargeItemType> chargeItems = itemSet.getChargeItem();

    for (ChargeItemType chargeItem : chargeItems) {
      // parse the charge item element
      parseChargeItemElement(chargeItem,sql);
    }

    return;
  }
  
  private void parseConditionalItemSetElement(ConditionalItemSetType itemSet,SqlGenerator sql) {
  
    String itemSetOrder = itemSet.getItemSetOrder();
    String condItem = itemSet.getCondItem();
    String condExpr = itemSet.getCondExpression();
    String chargeTemplate = itemSet.getChargeTemplate();
    String usageMode = itemSet.getUsageMode();
    String uptimeItem = itemSet.getUptimeItem();

    // Same call as the default item set, but with the condition item and expression quoted instead
    // of NULL.
    sql.append("\n\n  l_itemset_id := ");
    sql.append("\n    emct_cba_plan.insert_itemset_row( ");
    sql.append("\n      p_plan_version_id => l_plan_version_id, ");
    sql.append("\n      p_cond_item => ");
    sql.appendValue(condItem); 
    sql.append(",\n      p_cond_expr => ");
    sql.appendValue(condExpr); 
    sql.append(",\n      p_charge_template => ");
    sql.appendValue(chargeTemplate); 
    sql.append(",\n      p_usage_mode => ");
    sql.appendValue(usageMode); 
    sql.append(",\n      p_uptime_item => ");
    sql.appendValue(uptimeItem); 
    sql.append(",\n      p_itemset_order => ");
    appendNumber(sql, itemSetOrder); 
    sql.append("\n    );\n");

    List<ChargeItemType> chargeItems = itemSet.getChargeItem();

    for (ChargeItemType chargeItem : chargeItems) {
      // parse the charge item element
      parseChargeItemElement(chargeItem,sql);
    }
    
    return;
  }
  
  private void parseEntityTypeElement(EntityTypeType entityType,SqlGenerator sql) {
    
    String name = entityType.getName();

    // Uses the inherited filter: with a non-empty exclude set a type runs only if absent from it;
    // otherwise a non-empty include set must contain it; with neither, every type runs. For
    // example, exclude {"host"} skips "host" and emits nothing for it.
    if (!processEntityType(name)) {
      return;
    }
    
    sql.append("\n\n  l_entity_type := ");
    sql.appendValue(name); 
    // The quoted name is first assigned, then replaced by the database-side alias, so every later
    // call for this type uses the aliased value.
    sql.append(";\n  l_entity_type := emct_cba_mds.get_alias_entity_type(l_entity_type);");
        
    sql.append("\n\n   emct_cba_plan.initialize_type(l_entity_type);");
    sql.append("\n\n   emct_cba_plan.validate_type(l_entity_type, l_plan_id);");
    // Existing items of this plan version and type are deleted before the new item sets are
    // inserted, so importing the same plan again replaces its items rather than adding to them.
    sql.append("\n   emct_cba_plan.delete_plan_version_items(l_plan_id, l_plan_version_id, l_entity_type);");

    List<ConditionalItemSetType> condItemSets = entityType.getConditionalItemSet();
    DefaultItemSetType defaultItemSet = null;
    
    // All conditional item sets are emitted before the optional default item set, and each one
    // reassigns l_itemset_id for the charge items that follow it.
    for (ConditionalItemSetType condItemSet : condItemSets) {
      // parse the conditional item set element
      parseConditionalItemSetElement(condItemSet,sql);
    }
    
    defaultItemSet = entityType.getDefaultItemSet();

    if (defaultItemSet != null) {
      // parse the default item set element
      parseDefaultItemSetElement(defaultItemSet,sql);
    }       

    return;
  }
  
  private void parseUniversalRatesElement(UniversalRatesType univRates,SqlGenerator sql) {
  
    // Universal items use the same initialize, validate, delete, insert order as entity types, but
    // the delete call has no entity type argument.
    sql.append("\n   emct_cba_plan.initialize_universal_items;");
    sql.append("\n   emct_cba_plan.validate_universal_items(l_plan_id);");
    sql.append("\n   emct_cba_plan.delete_plan_version_items(l_plan_id, l_plan_version_id);");
    
    List<ChargeItemType> chargeItems = univRates.getChargeItem();

    for (ChargeItemType chargeItem : chargeItems) {
      // parse the charge item element
      parseChargeItemElement(chargeItem,sql);
    }
    
    return;
  }
  
  private void parsePlanVersionElement(PlanVersionType planVersion,SqlGenerator sql) {
  
    // The version date comes from the inherited start date, not from the XML.
    Date startDate = getStartDate();
    
    java.sql.Date sqlDate = null;
    
    if (startDate != null) {
      // java.sql.Date prints as yyyy-mm-dd, which matches the to_date mask written below; with no
      // start date l_ver_date is set to NULL.
      sqlDate = new java.sql.Date(startDate.getTime());
    }
            
    if (sqlDate != null) {
      sql.append("\n\n  l_ver_date := to_date(");
      sql.appendValue(sqlDate.toString()); 
      sql.append(", 'yyyy-mm-dd');");
    } else {
      sql.append("\n\n  l_ver_date := NULL;");
    }
    
    sql.append("\n  l_plan_version_id := emct_cba_plan.insert_plan_version_row(l_plan_id, l_user_name, l_ver_date, ");
    
    // A missing peak hour set name is written as the bare keyword null rather than a quoted
    // string.
    if (planVersion.getPeakHourSetName() == null) {
      sql.append("null");
    } else {
      sql.appendValue(planVersion.getPeakHourSetName());
    }
    sql.append(");");
    
    // insert_plan_version_row has already assigned l_plan_version_id, which every entity type and
    // universal item call below reads.
    List<EntityTypeType> entityTypes = planVersion.getEntityType();

    for (EntityTypeType entityType : entityTypes) {
      // parse the entity type element
      parseEntityTypeElement(entityType,sql);
    }
               
    UniversalRatesType univRates = planVersion.getUniversalRates();
    
    if (univRates != null) {
      // parse the universal rates element
      parseUniversalRatesElement(univRates,sql);
    }
        
    return;
  }
  
  private void parseChargePlanElement(ChargePlanType chargePlan,SqlGenerator sql, String userName) {
    
    String planName = chargePlan.getName();

    // A plan rejected by the include or exclude plan sets emits nothing beyond the variable reset
    // done by the caller.
    if (!processChargePlan(planName)) {
      return;
    }
    
    String description = chargePlan.getDescription();

    sql.append("\n\n  l_user_name := ");
    sql.appendValue(userName); 
    sql.append(";\n  l_plan_name  := ");
    sql.appendValue(planName); 
    sql.append(";\n  l_plan_desc  := ");
    sql.appendValue(description); 
    // insert_plan_row assigns l_plan_id, which the version insert and all validate and delete
    // calls for this plan read.
    sql.append(";\n\n  l_plan_id := emct_cba_plan.insert_plan_row(l_plan_name, l_user_name, l_plan_desc);");
    

    PlanVersionType planVersion = chargePlan.getPlanVersion();
    
    if (planVersion != null) {
      // parse the plan version element
      parsePlanVersionElement(planVersion,sql);
    }     
        
    return;
  }

  private void parseChargePlansElement(ChargePlans chargePlans,SqlGenerator sql, String userName, String opType) 
  {

    List<ChargePlanType> chargePlanList = chargePlans.getChargePlan();
    // write the PL/SQL block to the SQL buffer

    sql.append("DECLARE \n  l_plan_id NUMBER; \n  l_plan_version_id NUMBER; \n  l_user_name VARCHAR2(256); \n  l_plan_name VARCHAR2(256); "+
               "\n  l_plan_desc VARCHAR2(1024); \n  l_itemset_id NUMBER; \n  l_item_name VARCHAR2(64); \n  l_ver_date DATE; \n  l_entity_type VARCHAR2(64); \nBEGIN ");

    // The import operation is set once per block, before any plan is inserted.
    sql.append("\n\n  emct_cba_plan.set_import_operation ( \n    p_import_operation => ");
    sql.appendValue(opType);
    sql.append("\n  );");   

      
	  // Every variable is reset to NULL before each plan, so ids and names from the previous plan
	  // never carry into the next one, even when a plan is filtered out or has no version. An
	  // empty plan list still yields a block that only sets the import operation.
	  for (ChargePlanType chargePlan : chargePlanList)
    {
      // clear out all our local variables and then parse the chargePlan element
			sql.append("\n  l_plan_id  := NULL; \n  l_plan_version_id := NULL; \n  l_user_name := NULL; \n  l_plan_name := NULL; "+
                 "\n  l_plan_desc := NULL; \n  l_itemset_id := NULL; \n  l_item_name := NULL; \n  l_ver_date := NULL; \n  l_entity_type := NULL; ");
      parseChargePlanElement(chargePlan,sql, userName);  
    }
      
    // Closes the block opened by DECLARE and BEGIN; the caller receives one complete anonymous
    // block per document.
    sql.append("\nEND;\n");
        
    return;
  }

  /**
   * parse the XML string containing multiple charge plans
   **/
  public void parseXmlString(String metadataXml, SqlGenerator sql, String userName, String opType)
    throws JAXBException, Exception 
   {
     StringBuffer xml = new StringBuffer(metadataXml); 
     String instancePath = "oracle.sysman.cat.cba.mds.chargeplan.jaxb";
     
     ChargePlans chargePlans;

     // The XML is read from a StringReader, so the characters are parsed directly; any
     // JAXBException or other exception is rethrown unchanged and no SQL is appended.
     try 
     {
         // create context for the JAXB object model interface
         JAXBContext jc = JAXBContext.newInstance(instancePath);
         // create unmarshaller
         Unmarshaller u = jc.createUnmarshaller();

         // The characters are read directly, so no byte charset is involved.
         Reader is = new StringReader(metadataXml);

         // read the XML without resolving external entities
         XMLInputFactory xif = XMLInputFactory.newInstance();
         xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

         // parse the XML buffer and convert it to the top level jaxb object
          chargePlans = (ChargePlans) u.unmarshal(xif.createXMLStreamReader(is)); 
     }
     catch(JAXBException je)
     {
          // rethrow the exception
          throw je;
     }
     catch(Exception ex)
     {
          // rethrow the exception
          throw ex;
     }
     

    // Reached only after a successful unmarshal; a root element that is not ChargePlans fails the
    // cast above instead.
    parseChargePlansElement(chargePlans,sql, userName, opType); 
    
    return;
  }
  
  /**
   * parse the XML file containing multiple charge plans
   */
  public void parseXmlFile(String metadataXmlFile, SqlGenerator sql, String userName, String opType) 
	  throws JAXBException, Exception
  {
    String fileName = metadataXmlFile;
    String instancePath = "oracle.sysman.cat.cba.mds.chargeplan.jaxb";

    ChargePlans chargePlans;

    // create context for the JAXB object model interface
    try 
    {
     JAXBContext jc = JAXBContext.newInstance(instancePath);
     
     // create unmarshaller
     Unmarshaller u = jc.createUnmarshaller();
     
     // read the XML without resolving external entities
     XMLInputFactory xif = XMLInputFactory.newInstance();
     xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);

     // parse the XML file and convert it to the top level jaxb object
     InputStream fis = new FileInputStream(fileName);
     // The stream is closed in the finally block whether or not unmarshalling throws.
     try {
       chargePlans = (ChargePlans) u.unmarshal(xif.createXMLStreamReader(fis)); 
     } finally {
       fis.close();
     }
    }

    catch(JAXBException je)
    {
      // rethrow the exception
      throw je;
    }

    catch(Exception ex)
    {
      // rethrow the exception
      throw ex;
    }

	  // As with the string entry point, SQL is generated only once the whole file has been
	  // unmarshalled without error.
	  parseChargePlansElement(chargePlans,sql, userName, opType);
    
    return;
  }

}
