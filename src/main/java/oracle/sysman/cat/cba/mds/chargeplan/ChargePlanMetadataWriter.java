/*
 * Builds a DOM tree of charge plan metadata from the charge plan tables, then serialises it as
 * indented XML to a file, standard output or a string. appendChargePlansElement creates the
 * ChargePlans root and walks downward: plans, their versions, then either universal rates for the
 * base plan or entity types, item sets, charge items and rates for other plans. Each level runs
 * its own prepared statement and appends a child element under the element it is given. Every
 * level shares the connection, the document and the error flag. Any exception sets the flag before
 * it is rethrown, and both serialising methods refuse to run once the flag is set.
 */
package oracle.sysman.cat.cba.mds.chargeplan;

import java.io.File;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Date;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.cat.cba.mds.MetadataWriterException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes charge plan metadata from DB to XML(DOM Document)
 *
 */
public class ChargePlanMetadataWriter extends ChargePlanMetadata
{
  /**
   * charge plan metadata version
   */
  private static final String s_current_plan_meta_version = "1.1";
  
  /**
   * Marks if charge plans is erroneous (error while loading from DB)
   */
  private Boolean m_errorFlag;
  
  /**
   * XML document where charge plans metadata is written
   */
  private Document m_doc;
  
  /**
   * active connection
   */
  private Connection m_conn;
  
  /**
   * plan id of the base plan
   */
  private static int BASE_PLAN_ID = 1;
  
  /**
   * Each filter binds the same value twice, and the "? is null or" guard turns a filter off when
   * that value is null. The date check uses the month-truncated creation date, so a plan created
   * on the 20th of a month passes when the bound date is the 1st of that month.
   */
  private static final String GET_CHARGE_PLANS =
    "select plan_id, plan_name, plan_description, " +
    " decode(is_base_plan, 1, 'yes', 'no') is_base_plan " +
    "  from emct_cba_charge_plans " +
    " where (? is null or plan_name = ?) " +
    "  and ( ? is null or trunc(created_date,'MM') <= ?) " +
    " order by plan_id asc ";

  /**
   * Binds 1 and 2 take the plan id and binds 3 to 5 take one date. With a null date the subquery
   * returns every start date, so all versions come back. Otherwise it keeps only the version in
   * effect on that date (start on or before it, end after it or open). The outer join keeps
   * versions that have no peak hour set, with a null name.
   */
  private static final String GET_CHARGE_PLAN_VERSION =
    " select pv.plan_version_id, " +
    " to_char(pv.start_date, 'DDMMYYYY') start_date, " +
    " to_char(pv.end_date, 'DDMMYYYY') end_date, " +
    " ps.peak_hour_set_name" +
    " from emct_cba_charge_plan_versions pv , emct_cba_peak_hour_sets ps " +
    " where pv.peak_hour_set_id = ps.peak_hour_set_id(+) " +
    "  and pv.plan_id = ? " +
    "   and pv.start_date IN " +
    "       ( select start_date " +
    "           from emct_cba_charge_plan_versions " +
    "           where plan_id = ? " +
    "             and ( ? is null or " +
    "(start_date <= ? and (end_date > ? or end_date is null)))) ";  
  
  /**
   * Uses an inner join, so a target type with no row in emct_cba_entity_types is not returned.
   * Distinct gives each type once, even when it has several item sets.
   */
  private static final String GET_PV_ENTITY_TYPES =
    " select distinct iset.target_type , et.type_display_name " +
    " from emct_cba_charge_itemsets iset, " +
    " emct_cba_entity_types et " +
    " where plan_version_id = ? " +
    "   and iset.target_type = et.entity_type";

  /**
   * Outer joins keep an item set whose condition item, uptime item, template or usage mode is
   * missing, returning nulls for those columns. NULLS LAST puts item sets without a condition
   * expression after the conditional ones.
   */
  private static final String GET_CHARGE_ITEMSETS =
    "SELECT " +
    "     iset.plan_version_id, " +
    "    iset.target_type, " +
    "    iset.itemset_id, " +
    "    iset.itemset_name, " +
    "    iset.itemset_desc, " +
    "    iset.condition_item_id, " +
    "    cidf.item_name cond_item, " +
    "    cidf.item_display_name cond_item_display_name, " +
    "    iset.condition_expression, " +
    "    iset.itemset_order, " +
    "    iset.usage_mode_id, " +
    "    usg.usage_mode_name, " +
    "    iset.charge_template_id, " +
    "    tpl.template_name, " +
    "    iset.uptime_item_id, " +
    "    uidf.item_name uptime_item " +
    " FROM " +
    "     emct_cba_charge_itemsets iset, " +
    "    emct_item_defs cidf, " +
    "    emct_item_defs uidf, " +
    "    emct_cba_usage_modes usg, " +
    "    emct_cba_charge_templates tpl " +
    " WHERE iset.plan_version_id = ? " +
    "  AND iset.target_type = ? " +
    "  AND iset.condition_item_id = cidf.item_id (+) " +
    "  AND iset.uptime_item_id = uidf.item_id (+) " +
    "  AND iset.charge_template_id = tpl.template_id (+) " +
    "  AND iset.usage_mode_id = usg.usage_mode_id (+) " +
    " ORDER BY iset.condition_expression NULLS LAST ";

  /**
   * Distinct returns each item once, even when the item set has several rate rows for it.
   */
  private static final String GET_IS_CHARGE_ITEMS =
    " select distinct idf.item_name, idf.item_id " +
    ", idf.item_display_name " +
    "from emct_cba_charge_itemsets iset, " +
    "emct_cba_charge_items cdf, " +
    "emct_item_defs idf " +
    "where iset.itemset_id = ? " +
    "   and iset.itemset_id = cdf.itemset_id " +
    "  and cdf.item_id = idf.item_id";

  /**
   * Has no bind parameters and returns every universal item, using the universal name as both
   * item_name and item_display_name.
   */
  private static final String GET_BP_CHARGE_ITEMS =
    " select distinct idf.universal_item_name item_name, " +
    " idf.universal_item_name item_display_name, " +
    "idf.universal_item_id item_id" +
    " from emct_cba_universal_item_defs idf ";

  /**
   * Selects the rate rows for one item in one item set, including rate_factor. NULLS LAST puts the
   * default rate, which has no condition, after the conditional rates.
   */
  private static final String GET_CHARGE_ITEM_RATES =
    "SELECT " +
    "     idf.item_id, " +
    "    idf.item_name, " +
    "    idf.item_type, " +
    "    idf.data_type, " +
    "    idf.assoc_universal_item_id, " +
    "    idf.item_display_name, " +
    "    idf.display_name_nlsid, " +
    "    itm.line_item_id, " +
    "    itm.charge_expression, " +
    "    itm.rate_factor, " +
    "    itm.condition_expression, " +
    "    itm.range_expression, " +
    "    itm.formular_type, " +
    "    itm.tier_index, " +
    "    itm.peak_rate_type, " +
    "    itm.charge_time_unit " +
    "  FROM " +
    "      emct_cba_charge_items itm, " +
    "      emct_item_defs idf " +
    "  WHERE itm.itemset_id      = ? " +
    "  AND itm.item_id = ? " +
    "  AND itm.item_id = idf.item_id " +
    " ORDER BY itm.condition_expression NULLS LAST ";

  /**
   * Keyed by plan version and universal item rather than item set, and has no rate_factor column.
   */
  private static final String GET_BP_CHARGE_ITEM_RATES =
    "SELECT " +
    "     idf.universal_item_id item_id, " +
    "    idf.universal_item_name item_name, " +
    "    itm.charge_expression, " +
    "     itm.condition_expression, " +
    "    itm.range_expression, " +
    "    itm.formular_type, " +
    "    itm.tier_index, " +
    "    itm.peak_rate_type, " +
    "    itm.charge_time_unit " +
    "  FROM " +
    "     emct_cba_universal_items itm, " +
    "     emct_cba_universal_item_defs idf " +
    "  WHERE itm.plan_version_id = ? " +
    "  AND itm.universal_item_id = ? " +
    "  AND itm.universal_item_id = idf.universal_item_id " +
    " ORDER BY itm.condition_expression NULLS LAST "; 
  
  /**
   * The error flag starts false. The document should have no root yet, because
   * appendChargePlansElement appends the root straight to it and DOM permits only one document
   * element.
   */
  ChargePlanMetadataWriter(Document doc, Connection conn)
  {
    m_conn = conn;
    m_doc = doc;
    m_errorFlag = false;
  }

  /**
   * Set error flag to true/false
   * @param flag
   */
  private void setErrorFlag(Boolean flag)
  {
    m_errorFlag = flag;
  }
  
  /**
   * Returns an indication whether DOM Document is erroneous 
   * @return Boolean
   */
  public Boolean getErrorFlag()
  {
    return m_errorFlag;
  }
  
  /**
   * Appends Charge Rate Libraries data for the charge item
   * @param planId
   * @param planVersionId
   * @param itemSetId
   * @param itemId
   * @param rootElement
   * @throws Exception
   */
  private void appendChargeRateElement(BigDecimal planId, 
                                       BigDecimal planVersionId,
                                       BigDecimal itemSetId,
                                       BigDecimal itemId,
                                       Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String itemName = null;
    String condExpression = null;
    // Assigned only for non-base plans and never reset inside the loop. For the base plan it stays
    // null, so no rateFactor attribute is written.
    String rateFactor = null;
    String chargeExpression = null;
    String rangeExpression = null;
    String chargeTimeUnit = null;
    String formularType = null;
    Integer peakRateTypeCode = 0;
    String peakRateType = null;
    Integer tierIndex = 1;
    
    try
    {
      //determine base plan rates
      if (planId.intValue() == BASE_PLAN_ID)
      {
        pstmt = m_conn.prepareStatement(GET_BP_CHARGE_ITEM_RATES);
        pstmt.setBigDecimal(1, planVersionId);
        pstmt.setBigDecimal(2, itemId);
      }
      else
      {
        pstmt = m_conn.prepareStatement(GET_CHARGE_ITEM_RATES);
        pstmt.setBigDecimal(1, itemSetId);
        pstmt.setBigDecimal(2, itemId);
      }
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        itemName = rs.getString("item_name");
        condExpression  = rs.getString("condition_expression");
        rangeExpression = rs.getString("range_expression");
        chargeExpression = rs.getString("charge_expression");
        chargeTimeUnit = rs.getString("charge_time_unit");
        // getInt returns 0 for SQL NULL, so a missing peak type maps to "all" below, and a missing
        // tier index becomes 0.
        peakRateTypeCode = rs.getInt("peak_rate_type");
        formularType = rs.getString("formular_type");
        tierIndex = rs.getInt("tier_index");
        
        // Only GET_CHARGE_ITEM_RATES selects rate_factor, so reading it from the base plan result
        // set would fail with an unknown column.
        if (planId.intValue() != BASE_PLAN_ID)
        {
          rateFactor = rs.getString("rate_factor");
        }
                
        //Rate XML Element
        Element chargeRate = null;
        // A condition expression makes this a ConditionalRate. Given the query order, any
        // DefaultRate comes after the conditional ones.
        if (condExpression != null)
        {
          chargeRate = m_doc.createElement("ConditionalRate");
        }
        else
        {
          chargeRate = m_doc.createElement("DefaultRate");          
        }
        if (condExpression != null)
        chargeRate.setAttribute("condExpression", condExpression);
        if (rangeExpression != null)
        chargeRate.setAttribute("rangeExpression", rangeExpression);
        if (chargeExpression != null)
        chargeRate.setAttribute("chargeExpression", chargeExpression);
        if (chargeTimeUnit != null)
        chargeRate.setAttribute("timeUnit", chargeTimeUnit);
        if (rateFactor != null)
        chargeRate.setAttribute("rateFactor", rateFactor);
        // A null formula type writes neither formularType nor tierIndex. Any value other than
        // "standard" also writes the tier, so a row with tier_index 2 gets tierIndex="2".
        if (formularType != null)
        {
        	chargeRate.setAttribute("formularType", formularType);
        	//write tier index only for tiered formula type
        	if (!"standard".equals(formularType))
        		chargeRate.setAttribute("tierIndex", String.valueOf(tierIndex));
        }
        
        // Code 1 maps to peak and 2 to offpeak. Every other code, including 0 from a NULL column,
        // maps to all, so peakRateType is always written.
        switch(peakRateTypeCode)
        {
        case 1:
          peakRateType = "peak";
          break;
        case 2:
          peakRateType = "offpeak";
          break;
        default:  
          peakRateType = "all";
          break;        
        } 
        chargeRate.setAttribute("peakRateType", peakRateType);
        
        // Rates are appended in query order, one element per row.
        rootElement.appendChild(chargeRate);
      }
    }
    catch(Exception ex)
    {
      // The flag is set at this level and again at each caller as the exception moves up. The
      // finally block closes the statement and result set on both success and failure.
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
  }
  
  
  /**
   * Appends Charge Item Library data for the charge item set
   * @param planId
   * @param planVersionId
   * @param itemSetId
   * @param rootElement
   * @throws Exception
   */
  private void appendChargeItemElement(BigDecimal planId,
                                       BigDecimal planVersionId,
                                       BigDecimal itemSetId,
                                       Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String itemName = null;
    String displayLabel = null;
    
    try
    {
      //determine base plan items
      if (planId.intValue() == BASE_PLAN_ID)
      {
        pstmt = m_conn.prepareStatement(GET_BP_CHARGE_ITEMS);
      }
      else
      {
        pstmt = m_conn.prepareStatement(GET_IS_CHARGE_ITEMS);
        pstmt.setBigDecimal(1, itemSetId);
      }
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        Element chargeItem = m_doc.createElement("ChargeItem");
        itemName = rs.getString("item_name");
        displayLabel = rs.getString("item_display_name");
        // The item id is needed only to fetch this item's rates. Item names are written but not
        // used as keys.
        BigDecimal itemId = rs.getBigDecimal("item_id");
        if (itemName != null)
        chargeItem.setAttribute("name", itemName);
        if (displayLabel != null)
        chargeItem.setAttribute("displayLabel", displayLabel);
        // This runs a nested query while this level's statement and result set are still open. A
        // full walk for a non-base plan holds up to six open at once on the one connection.
        appendChargeRateElement(planId, planVersionId, itemSetId,itemId,chargeItem);
        rootElement.appendChild(chargeItem);
      }
    }
    catch(Exception ex)
    {
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
  }
  
  /**
   * Appends Charge Item Set Library data for the charge ent type set
   * @param planId
   * @param planVersionId
   * @param entityType
   * @param rootElement
   * @throws Exception
   */
  private void appendChargeItemSetElement(BigDecimal planId,
                                          BigDecimal planVersionId,
                                          String entityType, 
                                          Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String itemSetName = null;
    String itemSetDesc = null;
    String condItem = null;
    String itemDisplayLabel = null;
    String condExpression = null;
    String chargeTemplate = null;
    String usageMode = null;
    String uptimeItem = null;
    String itemSetOrder = null;
    
    try
    {
      // Binds both the plan version and the entity type, so only item sets for this type within
      // this version are returned.
      pstmt = m_conn.prepareStatement(GET_CHARGE_ITEMSETS);
      pstmt.setBigDecimal(1, planVersionId);
      pstmt.setString(2, entityType);
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        // This overwrites the parameter with the row's value. The two are equal because the query
        // filters on it.
        entityType = rs.getString("target_type");
        BigDecimal itemSetId = rs.getBigDecimal("itemset_id");
        itemSetName = rs.getString("itemset_name");
        itemSetDesc = rs.getString("itemset_desc");
        condItem = rs.getString("cond_item");
        itemDisplayLabel = rs.getString("cond_item_display_name");
        condExpression = rs.getString("condition_expression");
        chargeTemplate = rs.getString("template_name");
        usageMode = rs.getString("usage_mode_name");
        uptimeItem = rs.getString("uptime_item");
        // Read as a string, so the stored order is written to the attribute as it is.
        itemSetOrder = rs.getString("itemset_order");
        Element chargeItemSet = null;
        // A null condition item name makes a DefaultItemSet. Because of the outer join, that
        // happens both when no condition item is set and when its definition is missing.
        if (condItem == null)
        chargeItemSet = m_doc.createElement("DefaultItemSet");
        else
        chargeItemSet = m_doc.createElement("ConditionalItemSet");
        if (condItem != null)
        chargeItemSet.setAttribute("condItem", condItem);
        if (itemDisplayLabel != null)
        chargeItemSet.setAttribute("itemDisplayLabel", itemDisplayLabel);
        if (condExpression != null)
        chargeItemSet.setAttribute("condExpression", condExpression);
        if (chargeTemplate != null)
        chargeItemSet.setAttribute("chargeTemplate", chargeTemplate);
        if (usageMode != null)
        chargeItemSet.setAttribute("usageMode", usageMode);
        if (uptimeItem != null)
        chargeItemSet.setAttribute("uptimeItem", uptimeItem);
        if (itemSetOrder != null)
        chargeItemSet.setAttribute("itemSetOrder", itemSetOrder);
        
        // Items are added to the item set element before it is attached to the tree, and the item
        // set id drives the item query.
        appendChargeItemElement(planId, planVersionId, itemSetId, chargeItemSet);
       
        rootElement.appendChild(chargeItemSet);
      }
    }
    catch(Exception ex)
    {
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
  }

  /**
   * Appends Entity type Set Library data for the charge plan version
   * @param planId
   * @param planVersionId
   * @param rootElement
   * @throws Exception
   */
  private void appendEntityTypeElement(BigDecimal planId,
                                       BigDecimal planVersionId,
                                       Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String name = null;
    String displayLabel = null;
    
    try
    {
      // Binds only the plan version, so every entity type that has an item set in this version is
      // a candidate.
      pstmt = m_conn.prepareStatement(GET_PV_ENTITY_TYPES);
      pstmt.setBigDecimal(1, planVersionId);
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        name = rs.getString("target_type");
        displayLabel = rs.getString("type_display_name");
        
        //only add allowed entity types
        if (name != null && processEntityType(name))
        {
          // Reached only for a non-null type that processEntityType accepts. Rejected types
          // trigger no item set query.
          Element entityType = m_doc.createElement("EntityType");
          entityType.setAttribute("name", name);
          if (displayLabel != null)
            entityType.setAttribute("displayLabel", displayLabel);
          
          // The type name is passed on so that the item set query returns only this type's sets.
          appendChargeItemSetElement(planId, planVersionId, name, entityType);
          
          rootElement.appendChild(entityType);
        }
      }
    }
    catch(Exception ex)
    {
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
  }

  /**
   * Appends universal Charge Rates element
   * @param planId
   * @param planVersionId
   * @param rootElement
   */
  private void appendUniversalRatesElement(BigDecimal planId, 
                                           BigDecimal planVersionId,
                                           Element    rootElement) throws Exception
  {
    // The base plan has no entity types, so its items go under a single UniversalRates element.
    Element univPlan = m_doc.createElement("UniversalRates");
    // Neither base-plan query binds the item set id, so this value never reaches the database.
    BigDecimal itemSetId = new BigDecimal("-1");
    appendChargeItemElement(planId, planVersionId, itemSetId, univPlan);
    rootElement.appendChild(univPlan);
  }
  
  /**
   * Writes Charge Plan Versions element
   * @param planId
   * @param rootElement
   * @throws Exception
   */
  private void appendChargePlanVersionElement(BigDecimal planId, Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String startDate = null;
    String endDate = null;
    // The start date decides which branch binds the version query. A null start date returns every
    // version of the plan.
    Date sDate = getStartDate();
    getEndDate();
    String peakHourSetName = null;
    
    try
    {
      // Example: with a date of the 10th of June, a version running from January to July is
      // returned. A version that starts in July is not, and neither is one that ended on the 1st
      // of June.
      if (sDate == null)
      {
        pstmt = m_conn.prepareStatement(GET_CHARGE_PLAN_VERSION);
        pstmt.setBigDecimal(1, planId);
        pstmt.setBigDecimal(2, planId);
        pstmt.setNull(3, Types.DATE);
        pstmt.setNull(4, Types.DATE);
        pstmt.setNull(5, Types.DATE);
      }
      else
      {
        pstmt = m_conn.prepareStatement(GET_CHARGE_PLAN_VERSION);
        pstmt.setBigDecimal(1, planId);
        pstmt.setBigDecimal(2, planId);
        // Converts via epoch milliseconds, so the SQL date keeps the time of day of the original
        // value.
        java.sql.Date sqlDate = new java.sql.Date(sDate.getTime());
        pstmt.setDate(3,sqlDate);
        pstmt.setDate(4,sqlDate);
        pstmt.setDate(5,sqlDate);
      }
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        // The base plan id gets UniversalRates under each version. Every other plan gets entity
        // types with their item sets.
        Element chargePlanVersion = m_doc.createElement("PlanVersion");
        //get plan version id 
        BigDecimal planVersionId = rs.getBigDecimal("plan_version_id");
        startDate = rs.getString("start_date");
        endDate = rs.getString("end_date");
        peakHourSetName = rs.getString("peak_hour_set_name");
        if (startDate != null)
        chargePlanVersion.setAttribute("startDate", startDate);
        
        if (endDate != null)
        chargePlanVersion.setAttribute("endDate", endDate);
        if (peakHourSetName != null)
        chargePlanVersion.setAttribute("peakHourSetName",peakHourSetName);
        //get entity those have itemsets defined
        if (planId.intValue() == BASE_PLAN_ID)
        appendUniversalRatesElement(planId, planVersionId, chargePlanVersion);
        else
        appendEntityTypeElement(planId, planVersionId, chargePlanVersion);
        
        // The version is attached only after all its children are built, so a failure part way
        // through rethrows before it is appended.
        rootElement.appendChild(chargePlanVersion);
      }
    }
    catch(Exception ex)
    {
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }
  }

  /**
   * Writes the Charge Plan element 
   * @param planName
   * @param rootElement
   */
  private void appendChargePlanElement(String planName, Element rootElement) throws Exception
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String name = null;
    String description = null;
    Date sDate = getStartDate();
    getEndDate();
    
    try
    {
      pstmt = m_conn.prepareStatement(GET_CHARGE_PLANS);
      // A null plan name binds null to both name parameters, which disables the name filter and
      // returns every plan.
      pstmt.setString(1, planName);
      pstmt.setString(2, planName);
      
      // The same date is bound twice, for the null guard and for the month comparison.
      if (sDate != null)
      {
        java.sql.Date sqlDate = new java.sql.Date(sDate.getTime());
        pstmt.setDate(3, sqlDate);
        pstmt.setDate(4, sqlDate);
      }
      else
      {
        pstmt.setNull(3, Types.DATE);
        pstmt.setNull(4, Types.DATE);
      }
      rs = pstmt.executeQuery();
      while(rs.next())
      {
        BigDecimal planId      = rs.getBigDecimal("plan_id");
        name        = rs.getString("plan_name");
        description = rs.getString("plan_description");
        rs.getString("is_base_plan");

        //only add allowed plans
        if (name != null && processChargePlan(name))
        {
          // Only plans that processChargePlan accepts get an element. Rejected plans trigger no
          // version queries.
          Element chargePlan = m_doc.createElement("ChargePlan");
          chargePlan.setAttribute("name", name);
          if (description != null)
          chargePlan.setAttribute("description",description);
          // Versions are nested under the plan element before it is attached to the root.
          appendChargePlanVersionElement(planId, chargePlan);
          rootElement.appendChild(chargePlan);
        }  
      }
    }
    catch(Exception ex)
    {
      setErrorFlag(true);
      throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt,rs);
    }    
  }

  /**
   * Writes Charge plans metadata element. This is root element under consideration.
   * @throws Exception
   */
  public void appendChargePlansElement() throws Exception
  {
    // A null set means no name filter, so one query returns all plans. Otherwise one query runs
    // per name, in set iteration order. An empty set adds no plans but still writes the root.
    Set<String> chargePlans = getIncludeChargePlans();
    Element rootElement = null;
    
    rootElement = m_doc.createElement("ChargePlans");
    // The version attribute records the metadata format, currently "1.1".
    rootElement.setAttribute("version",s_current_plan_meta_version);
    // Appended directly to the document, so this method can run only once per document.
    m_doc.appendChild(rootElement);
    if (chargePlans == null)
    {
      appendChargePlanElement(null, rootElement);
    }
    else
    {
      for (String planName : chargePlans)
        appendChargePlanElement(planName, rootElement);     
    }
  }

  /**
   * writes charge plan metadata (DOM Document element) into a file with given file path
   * @param fileName - Filename with full path
   * @throws MetadataWriterException
   * @throws TransformerException
   */
  public void writeDocumentToFile(String fileName) throws MetadataWriterException, TransformerException
  {
    // The flag is never cleared, so a single failure during building makes every later serialise
    // attempt fail.
    if (getErrorFlag() == true)
      throw new MetadataWriterException("Invalid document");
    try
    {
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      DOMSource source = new DOMSource(m_doc);
      // The xalan indent-amount key, together with INDENT=yes, gives two-space nesting in the
      // JDK's default transformer.
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount","2");
      transformer.setOutputProperty(OutputKeys.INDENT,"yes");
      StreamResult result = null;
      // A null file name writes to standard output instead of a file.
      if (fileName != null)
        result = new StreamResult(new File(fileName));
      else
        result = new StreamResult(System.out);
      transformer.transform(source, result);
    }
    catch(TransformerException tfe)
    {
      // Transformer errors pass through unchanged and do not set the error flag.
      throw tfe;
    }
  }

  /**
   * generates charge plan document xml (DOM document element) and returns the metadata as string
   * @return charge plan metadata xml data
   * @throws MetadataWriterException
   * @throws TransformerException
   */
  public String getChargePlansXml() throws MetadataWriterException, TransformerException
  {
    
    // Same guard as writeDocumentToFile: any failure while building blocks output.
    if (getErrorFlag() == true)
      throw new MetadataWriterException("Invalid document");
    try
    {
      // Collects the whole document in memory, using the same indentation settings as the file
      // output.
      StringWriter xmlWriter = new StringWriter();
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();
      DOMSource source = new DOMSource(m_doc);
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount","2");
      transformer.setOutputProperty(OutputKeys.INDENT,"yes");
      transformer.transform(source, new StreamResult(xmlWriter));
      return xmlWriter.toString();
    }
    catch(TransformerException tfe)
    {
      throw tfe;
    }
  }
}
