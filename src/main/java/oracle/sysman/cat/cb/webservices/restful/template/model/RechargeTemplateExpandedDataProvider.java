/*
 * Expands a recharge template's input map into a larger result map by querying the repository.
 * getExpandedTemplateData first reads dates, exclusions and global configurations. It then
 * resolves the template's entities and associations, collecting every non-excluded entity GUID per
 * type into m_entitiesMap. Last, it parses the per-type configurations, splits the collected GUIDs
 * among them and fetches item data for the next charge period. The steps pass results through
 * instance fields, so their order matters. Each step logs and swallows its own exceptions, leaving
 * its result keys missing, null or partial rather than failing the call.
 */
package oracle.sysman.cat.cb.webservices.restful.template.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.cat.cb.webservices.restful.association.model.ChargeAssociationDataProvider;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.ChargeAssociation;
import oracle.sysman.cat.cb.webservices.restful.association.pojo.SearchChargeAssociationDetails;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntityRelatedEntity;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.ChargeEntitySummary;
import oracle.sysman.cat.cb.webservices.restful.entity.pojo.RelatedChargeEntity;
import oracle.sysman.cat.cb.webservices.restful.entitytype.model.ChargeEntityTypeDataProvider;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Configuration;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Item;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchConfigurationDetails;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchItemDetails;
import oracle.sysman.cat.cb.webservices.restful.util.ChargeUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Holds one template's input and the state built while expanding it; fields are filled in place as
 * getExpandedTemplateData runs.
 */
public class RechargeTemplateExpandedDataProvider
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(RechargeTemplateExpandedDataProvider.class);
    /**
     * Anonymous PL/SQL block: parameter 1 takes an Oracle array of entity GUIDs, parameter 2
     * returns a cursor of entity rows that getCompositeEntitiesDeails reads by column position.
     */
    private static final String GET_ENTITIES_DETAILS_SQL =  "BEGIN emct_cba_billsplit.get_entities_details(?,?); END;";

    private Connection  m_reposConn;

    /**
     * Input map, only read here, by key.
     */
    private LinkedHashMap<String, Object>   m_templateData;
    /**
     * Result map; LinkedHashMap keeps the order the steps run in: entityTypes, nextStartDate,
     * nextEndDate, globalConfigurations, compositeEntityDetails, entityAssociations,
     * configurations. A step that throws leaves its keys out.
     */
    private LinkedHashMap<String, Object >  m_expandedTemplateData = new LinkedHashMap<String, Object>();
    /**
     * Dates are yyyyMMdd strings (BASIC_ISO_DATE); the next-period pair is derived by
     * handleChargePeriod and stays null if either input date is missing or unparsable, in which
     * case item searches get null dates.
     */
    private String  m_startDate;
    private String  m_endDate;
    private String  m_nextStartDate;
    private String  m_nextEndDate;

    private double  m_recoveryCost;

    /**
     * Entity type to GUID set, created lazily, so it stays null if no entity was added;
     * populateEntityIds removes claimed GUIDs from these sets in place.
     */
    private HashMap<String, Set<String>>            m_entitiesMap;

    /**
     * GUIDs listed here are never added to m_entitiesMap, and neither is anything reached only
     * through them.
     */
    private ArrayList<String> m_excludedEntities;

    /**
     * Per entity type, parsed from the "configurations" input; its objects are filled in by the
     * populate methods and returned as-is under the same key, or null if the key is absent or
     * parsing failed.
     */
    LinkedHashMap<String, TypeConfigurations[]> m_entityTypeConfigurations;

    /**
     * One configuration rule for an entity type, built by Jackson through the setters; an itemId
     * of -1 marks a catch-all rule in populateEntityIds.
     */
    public static class TypeConfigurations {

        /**
         * Not read or changed by the shown code; the parsed values pass through to the result
         * unchanged.
         */
        public static class TypeItems {
            int     itemId;
            byte    weightPercentage;

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public byte getWeightPercentage() {
                return weightPercentage;
            }

            public void setWeightPercentage(byte weightPercentage) {
                this.weightPercentage = weightPercentage;
            }
        }

        /**
         * -1 is kept when the JSON omits the field.
         */
        int     itemId = -1;
        String  configurationName;
        byte    stringAttribute = -1;
        String  operator;
        String  configurationValue;
        byte    recoveryCostPercentage;

        TypeItems[] items;

        /**
         * Filled by populateEntityIds; null when no entity matched.
         */
        String[] entityIds;

        /**
         * Filled by populateItemAveragesDetails only when entityIds is non-empty.
         */
        Item itemAveragesDetails;

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getConfigurationName() {
            return configurationName;
        }

        public void setConfigurationName(String configurationName) {
            this.configurationName = configurationName;
        }

        public byte getStringAttribute() {
            return stringAttribute;
        }

        public void setStringAttribute(byte stringAttribute) {
            this.stringAttribute = stringAttribute;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getConfigurationValue() {
            return configurationValue;
        }

        public void setConfigurationValue(String configurationValue) {
            this.configurationValue = configurationValue;
        }

        public byte getRecoveryCostPercentage() {
            return recoveryCostPercentage;
        }

        public void setRecoveryCostPercentage(byte recoveryCostPercentage) {
            this.recoveryCostPercentage = recoveryCostPercentage;
        }

        public TypeItems[] getItems() {
            return items;
        }

        public void setItems(TypeItems[] items) {
            this.items = items;
        }

        public String[] getEntityIds() {
            return entityIds;
        }

        public void setEntityIds(String[] entityIds) {
            this.entityIds = entityIds;
        }

        public Item getItemAveragesDetails() {
            return itemAveragesDetails;
        }

        public void setItemAveragesDetails(Item itemAveragesDetails) {
            this.itemAveragesDetails = itemAveragesDetails;
        }
    }

    public RechargeTemplateExpandedDataProvider(Connection p_reposConn, LinkedHashMap<String, Object> p_templateData) {
        m_reposConn     = p_reposConn;
        m_templateData  = p_templateData;
    }

    /**
     * Splits the collected entities of one type among its configurations. Configurations with an
     * item and the "=" operator take the entities whose value for that item equals
     * configurationValue. Configurations without an item (itemId -1) take whatever is left. This
     * relies on m_entitiesMap having been filled by handleEntities first. If the template has no
     * entities, the map is null and no entity ids are assigned.
     */
    private void populateEntityIds(String p_entityType, TypeConfigurations[] p_typeConfigs) {
        try {
            // entSet is the live set inside m_entitiesMap, so the removeAll below shrinks the
            // shared map too.
            Set<String> entSet = m_entitiesMap == null ? null : m_entitiesMap.get(p_entityType);
            if(entSet == null || entSet.isEmpty()) {
                return;
            }

            SearchConfigurationDetails searchConfigurationDetails = new SearchConfigurationDetails();
            searchConfigurationDetails.setEntityIds(entSet.toArray(new String[0]));

            // The search is limited to the GUIDs collected for this type.
            Configuration config = ChargeEntityTypeDataProvider.searchConfigurations(m_reposConn, p_entityType, searchConfigurationDetails);

            HashMap< String, 
            HashMap<Configuration.ConfigurationItem, 
                                HashMap<String, List<Configuration.ConfigValueChargeEntity>> > > entityTypeConfigs = config.getEntityTypeConfigs();

            // Nested lookup: configuration item, then configuration value string, then the
            // entities having that value.
            HashMap<Configuration.ConfigurationItem, HashMap<String, List<Configuration.ConfigValueChargeEntity>> > configItemIdMap = entityTypeConfigs.get(p_entityType);

            if(configItemIdMap != null) {

                l1:
                for(TypeConfigurations l_typeConfigs : p_typeConfigs) {

                    int itemId = l_typeConfigs.getItemId();
                    // Catch-all rules are skipped in this pass and take the remainder afterwards.
                    if(itemId == -1) {
                        continue;
                    }

                    for(Map.Entry<Configuration.ConfigurationItem, 
                            HashMap<String, List<Configuration.ConfigValueChargeEntity>> > entry : configItemIdMap.entrySet()) {

                        Configuration.ConfigurationItem configItem = entry.getKey();

                        if(configItem != null && itemId == configItem.getItemId()) {

                            byte stringAttrib = configItem.getStringAttribute();
                            String configName = configItem.getConfigurationName();

                            // Name and string attribute are copied from the matched item even if
                            // no entity has the requested value.
                            l_typeConfigs.setConfigurationName(configName);
                            l_typeConfigs.setStringAttribute(stringAttrib);

                            HashMap<String, List<Configuration.ConfigValueChargeEntity>> configValEntList = entry.getValue();
                            if(configValEntList != null) {

                                // Only "=" assigns entities; any other operator leaves entityIds
                                // null. A null operator makes the String switch throw, ending the
                                // method through the catch, so the remainder pass does not run.
                                switch(l_typeConfigs.getOperator()) {

                                case "=":
                                    List<Configuration.ConfigValueChargeEntity> entitiesList =
                                            configValEntList.get(l_typeConfigs.getConfigurationValue());

                                    if(entitiesList != null) {
                                        String[] entArr = new String[entitiesList.size()];
                                        int i = 0;
                                        for(Configuration.ConfigValueChargeEntity valEnt : entitiesList) {
                                            entArr[i++] = valEnt.getEntityId();
                                        }
                                        l_typeConfigs.setEntityIds(entArr);
                                        // Claimed GUIDs leave the pool; two "=" rules with the
                                        // same item and value both get the same array, the second
                                        // removeAll removing nothing.
                                        entSet.removeAll(Arrays.asList(entArr));
                                    }
                                    break;
                                }


                            }

                            // Only the first configuration item with a matching id is used for
                            // this rule.
                            continue l1;
                        }
                    }
                }
            }

            // Configurations without an item get the entities not claimed by any item configuration
            for(TypeConfigurations l_typeConfigs : p_typeConfigs) {
                int itemId = l_typeConfigs.getItemId();
                // Each catch-all rule gets the same full remainder, not a share. Example: pool
                // {A,B,C}, an "=" rule whose value maps to [A] gets [A]; a catch-all rule then
                // gets [B,C]. An empty remainder leaves catch-all rules null.
                if(itemId == -1 && !entSet.isEmpty()) {
                    String[] entArr = entSet.toArray(new String[0]);
                    l_typeConfigs.setEntityIds(entArr);
                }
            }

        } catch(Exception e) {
            s_log.error("Exception in populateEntityIds " + e.toString());
        }
    }

    /**
     * Needs populateEntityIds to have run first; rules without entity ids keep null details. An
     * exception stops the remaining rules of this type.
     */
    private void populateItemAveragesDetails(String p_entityType, TypeConfigurations[] p_typeConfigs) {
        try {
            for(TypeConfigurations l_typeConfigs : p_typeConfigs) {
                String[] l_entIds = l_typeConfigs.getEntityIds();

                if(l_entIds != null && l_entIds.length > 0) {
                    SearchItemDetails l_searchItemDetails = new SearchItemDetails();
                    // Item data is fetched for the next charge period, not the template's own
                    // dates.
                    l_searchItemDetails.setStartDate(m_nextStartDate);
                    l_searchItemDetails.setEndDate(m_nextEndDate);
                    l_searchItemDetails.setEntityIds(l_entIds);

                    Item l_itemAveragedetails = ChargeEntityTypeDataProvider.searchItems(m_reposConn, p_entityType, l_searchItemDetails);

                    l_typeConfigs.setItemAveragesDetails(l_itemAveragedetails);
                }
            }
        } catch(Exception e) {
            s_log.error("Exception in populateItemAveragesDetails " + e.toString());
        }
    }

    private void handleConfigsItems(Object p_configurations) {
        try {
            ObjectMapper mapper = 
                    new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // Serializing then reading back turns the untyped map/list input into typed objects;
            // unknown JSON properties are ignored.
            m_entityTypeConfigurations = mapper.readValue(mapper.writeValueAsString(p_configurations), 
                    new TypeReference<LinkedHashMap<String, TypeConfigurations[]>>(){});

            for (Map.Entry<String, TypeConfigurations[]> entry : m_entityTypeConfigurations.entrySet()) {
                String entityType = entry.getKey();
                // Entity ids must be assigned before the item search that uses them; each call
                // catches its own errors, so one failing type does not stop the others.
                populateEntityIds(entityType, entry.getValue());
                populateItemAveragesDetails(entityType, entry.getValue());
            }

        } catch(Exception e) {
            // Reached only if parsing fails, which leaves m_entityTypeConfigurations null.
            s_log.error("Error in handleConfigsItems " + e);
        }
    }

    /**
     * Returns false only for an excluded GUID; otherwise true, including when the GUID is already
     * in the set.
     */
    private boolean addEntitiesToMap(String p_entityType, String p_entityGuid) {
        boolean added = false;
        if(m_excludedEntities != null && m_excludedEntities.contains(p_entityGuid)) {
            return added;
        }
        added = true;

        if(m_entitiesMap == null) {
            m_entitiesMap = new HashMap<String, Set<String>>();
        }

        Set<String> l_entityGuidSet = m_entitiesMap.get(p_entityType);
        if(l_entityGuidSet == null) {
            l_entityGuidSet = new HashSet<String>();
            m_entitiesMap.put(p_entityType, l_entityGuidSet);
        }

        if(added) {
            l_entityGuidSet.add(p_entityGuid);
        }

        return added;
    }

    /**
     * Each cursor row becomes a summary and is registered in m_entitiesMap; excluded entities
     * still appear in the returned list but not in the map. On error the rows read so far are
     * returned.
     */
    private ArrayList<ChargeEntitySummary> getCompositeEntitiesDeails(String[] l_entityIds) {
        ArrayList<ChargeEntitySummary> chargeEntities = new ArrayList<ChargeEntitySummary>();
        ResultSet  rs        = null;
        CallableStatement stmt = null;
        String entityGuid;
        String entityName;
        String entityDisplayName;
        String entityType;
        String parentEntityName;
        String parentEntityDisplayName;
        String parentEntityType;
        String entityCreationDate;
        String chargePlan;
        String costCenter;
        String costCenterDisplayName;

        try {
            stmt = m_reposConn.prepareCall(GET_ENTITIES_DETAILS_SQL);
            // The cast throws if the connection is not an OracleConnection; the catch then returns
            // an empty list.
            OracleConnection oraConn = (OracleConnection)m_reposConn;
            Array arrayForGUIDs = oraConn.createOracleArray("MGMT_TARGET_GUID_ARRAY", l_entityIds);
            stmt.setArray(1, arrayForGUIDs);
            stmt.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
            stmt.execute();

            rs = (ResultSet)stmt.getObject(2);

            while(rs.next()) {
                // Column positions follow the cursor's column order.
                entityGuid                      = rs.getString(1);
                entityName                      = rs.getString(2);
                entityDisplayName               = rs.getString(3);
                entityType                      = rs.getString(4);
                parentEntityName                = rs.getString(5);
                parentEntityDisplayName         = rs.getString(6);
                parentEntityType                = rs.getString(7);
                entityCreationDate              = rs.getString(8);
                chargePlan                      = rs.getString(9);
                costCenter                      = rs.getString(10);
                costCenterDisplayName           = rs.getString(11);

                ChargeEntitySummary chargeEntity = new ChargeEntitySummary(entityGuid, entityName, entityDisplayName, entityType, entityCreationDate);

                chargeEntity.setParentEntityName(parentEntityName);
                chargeEntity.setParentEntityDisplayName(parentEntityDisplayName);
                chargeEntity.setParentEntityType(parentEntityType);
                chargeEntity.setCostCenter(costCenter);
                // Only the display name goes through ChargeUtil.getUICostCenter; the raw cost
                // center is stored unchanged.
                chargeEntity.setCostCenterDisplayName(ChargeUtil.getUICostCenter(costCenterDisplayName));
                chargeEntity.setChargePlan(chargePlan);

                chargeEntities.add(chargeEntity);

                addEntitiesToMap(entityType, entityGuid);
            }
        } catch(Exception e) {
            s_log.error("Error in getCompositeEntitiesDeails " + e);
        } finally {
            // Runs on success and failure, closing both the statement and the cursor.
            JDBCUtil.close(stmt, rs);
        }

        return chargeEntities;
    }


    /**
     * Depth-first walk: children are visited only when the parent was added, so an excluded entity
     * cuts off its whole subtree, while an already-present one is walked again.
     */
    private void addRelatedEntity(List<RelatedChargeEntity> p_relatedEntities) {
        for(RelatedChargeEntity relCharEnt : p_relatedEntities) {

            if(addEntitiesToMap(relCharEnt.getEntityType(), relCharEnt.getEntityId())) {
                addRelatedEntity(relCharEnt.getRelatedEntities());
            }
        }
    }

    /**
     * Only the related entities are collected here, and only for associations whose related count
     * is positive; the association's own entity is not added.
     */
    private void addRelatedEntities(ChargeAssociation p_chargeAssociation) {
        ChargeEntityRelatedEntity[] chEntRelEntArr = p_chargeAssociation.getChargeEntityAssociations();

        for(ChargeEntityRelatedEntity chEntRelEnt : chEntRelEntArr) {
            if(chEntRelEnt.getRelatedChargeEntitiesCount() > 0) {
                addRelatedEntity(chEntRelEnt.getRelatedEntities());
            }
        }
    }

    /**
     * The input is a list of search criteria; each yields one composite-details list and one
     * association, so both result lists line up by index.
     */
    private void handleEntities(Object p_entities) {

        try {
            ArrayList<ArrayList<ChargeEntitySummary>> l_compEntitiesDetlist = new ArrayList<ArrayList<ChargeEntitySummary>>();
            ArrayList<ChargeAssociation> l_chargeAssocList = new ArrayList<ChargeAssociation>();

            ObjectMapper mapper = 
                    new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            ArrayList<SearchChargeAssociationDetails> l_searchChargeAssocDetList = 
                    mapper.readValue(mapper.writeValueAsString(p_entities), 
                            new TypeReference<ArrayList<SearchChargeAssociationDetails>>(){});

            for(SearchChargeAssociationDetails l_searchChargeAssocDet : l_searchChargeAssocDetList ) {
                l_compEntitiesDetlist.add(
                        getCompositeEntitiesDeails(l_searchChargeAssocDet.getCompositeEntityIds()));

                // Association search runs after the composite lookup; both add GUIDs to the same
                // m_entitiesMap.
                ChargeAssociation l_chargeAssociation = ChargeAssociationDataProvider.searchChargeAssociations(m_reposConn, l_searchChargeAssocDet);
                l_chargeAssocList.add(l_chargeAssociation);
                addRelatedEntities(l_chargeAssociation);
            }

            // Put only after the loop, so any exception drops both keys while GUIDs collected so
            // far stay in m_entitiesMap.
            m_expandedTemplateData.put("compositeEntityDetails", l_compEntitiesDetlist);
            m_expandedTemplateData.put("entityAssociations", l_chargeAssocList);

        } catch(Exception e) {
            s_log.error("Error while handling entities " + e);
        }
    }

    /**
     * Shifts both dates forward by the whole years and months between them plus one month; the
     * days part is ignored.
     */
    private void handleChargePeriod() {

        try {
            DateTimeFormatter formatter = DateTimeFormatter.BASIC_ISO_DATE;

            LocalDate l_startDate = LocalDate.parse(m_startDate, formatter);
            LocalDate l_endDate   = LocalDate.parse(m_endDate, formatter);

            Period period = Period.between(l_startDate, l_endDate);

            int years  = period.getYears();
            int months = period.getMonths();

            // Example: 20240101 to 20240131 gives P30D (0 years, 0 months), so both move one
            // month: 20240201 and 20240229, since plusMonths clamps Jan 31 to the last day of
            // February. 20240101 to 20240331 gives 2 months 30 days, so both move three months:
            // 20240401 and 20240630.
            LocalDate l_nextStartDate = l_startDate.plusYears(years).plusMonths(months+1);
            LocalDate l_nextEndDate   = l_endDate.plusYears(years).plusMonths(months+1);

            m_nextStartDate = l_nextStartDate.format(formatter);
            m_nextEndDate   = l_nextEndDate.format(formatter);


            m_expandedTemplateData.put("nextStartDate", m_nextStartDate);
            m_expandedTemplateData.put("nextEndDate", m_nextEndDate);

        } catch(Exception e) {
            s_log.error("Error in handleChargePeriod " + e);
        }
    }

    /**
     * All steps share one try, so the first exception skips every later one; a failure listing
     * entity types leaves the dates, exclusions and global configurations unread.
     */
    private void initBasicTemplateData() {

        try {
            m_expandedTemplateData.put("entityTypes", ChargeEntityTypeDataProvider.listChargeEntityTypes(m_reposConn));

            Object sdValue = m_templateData.get("startDate");
            if(sdValue != null) {
                m_startDate = (String)sdValue;
            }

            Object edValue = m_templateData.get("endDate");
            if(edValue != null) {
                m_endDate = (String)edValue;
            }

            // Both dates are needed; otherwise the next-period dates stay null.
            if(m_startDate != null && m_endDate != null) {
                handleChargePeriod();
            }

            Object recoveryCost = m_templateData.get("recoveryCost");
            if(recoveryCost != null) {
                // recoveryCost may arrive as a String or as a number.
                m_recoveryCost = (recoveryCost instanceof Number) ? ((Number) recoveryCost).doubleValue() : Double.valueOf((String) recoveryCost);
            }

            Object excludedEntities = m_templateData.get("excludedEntities");
            if(excludedEntities != null) {
                // Unchecked cast; a value that is not an ArrayList throws ClassCastException,
                // caught below.
                ArrayList<String> tmpArrList = (ArrayList<String>)excludedEntities;
                m_excludedEntities = tmpArrList;
            }

            Object globalConfigurations = m_templateData.get("globalConfigurations");
            String[] globalConfigArr;

            if(globalConfigurations != null) {
                ArrayList<String> tmpGlobalConfigList = (ArrayList<String>)globalConfigurations;
                globalConfigArr = tmpGlobalConfigList.toArray(new String[0]);
            } else  {
                // Without a list, only the CURRENCY global configuration is requested.
                globalConfigArr = new String[1];
                globalConfigArr[0] = "CURRENCY";
            }

            SearchConfigurationDetails searchConfigurationDetails = new SearchConfigurationDetails();
            searchConfigurationDetails.setGlobalConfigurations(globalConfigArr);
            // An empty entity type is passed because only global configurations are searched.
            Configuration config = ChargeEntityTypeDataProvider.searchConfigurations(m_reposConn, "", searchConfigurationDetails);

            m_expandedTemplateData.put("globalConfigurations", config);
        } catch(Exception e) {
            s_log.error("Error while populating basic template data " + e);
        }
    }

    /**
     * initBasicTemplateData runs before the loop, because the entity handling needs
     * excludedEntities and the configuration handling needs the next-period dates. Configurations
     * are handled after the loop, so the entities are always collected first.
     */
    public LinkedHashMap<String, Object> getExpandedTemplateData() {

        // With no input, the result holds only "configurations" mapped to null.
        if(m_templateData != null) {

            initBasicTemplateData();

            for (Map.Entry<String, Object> entry : m_templateData.entrySet()) {

                try {

                    String key = entry.getKey();

                    // Only "entities" is handled in this loop; other keys are read by
                    // initBasicTemplateData or after the loop.
                    switch (key) {
                    case "entities":
                        Object entitiesValue = entry.getValue();
                        if(entitiesValue != null) {
                            handleEntities(entitiesValue);
                        }
                        break;
                    }

                } catch(Exception e) {
                    s_log.error("Error while getting expanded template data " + e);
                }
            }

            // Read after the loop so that populateEntityIds sees every collected entity.
            Object configurationsValue = m_templateData.get("configurations");
            if(configurationsValue != null) {
                handleConfigsItems(configurationsValue);
            }
        }

        if (s_log.isDebugEnabled()) {
            try {
                ObjectMapper mapper = new ObjectMapper();

                if(m_excludedEntities != null) {
                    s_log.debug("excludedEntities:"+mapper.writeValueAsString(m_excludedEntities));
                }

                // Logged after populateEntityIds, so it shows only GUIDs no "=" rule claimed.
                if(m_entitiesMap != null) {
                    s_log.debug("entitiesMap:"+mapper.writeValueAsString(m_entitiesMap));
                }

            } catch(Exception e) {
                s_log.error("Error while printing debug " + e);
            }
        }

        // Put even when null, so the key is always present.
        m_expandedTemplateData.put("configurations", m_entityTypeConfigurations);

        return m_expandedTemplateData;
    }
}
