/*
 * Groups configuration values by entity type for chargeback output. It uses a three-level map that
 * goes from an entity type name to a ConfigurationItem, then from a configuration value string to
 * the list of entities that carry that value. Callers feed it one row at a time through
 * addEntityTypeConfigs, which creates each missing level on demand, and read the whole structure
 * back through getEntityTypeConfigs. Currency is a separate field that stays null until it is set.
 * The nested classes are inner rather than static, so their instances are created through a
 * Configuration.
 */
package oracle.sysman.cat.cb.webservices.restful.entitytype.pojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Chargeback Configuration Item POJO.
 *
 */
@SuppressWarnings({"EmptyClass"})
public class Configuration {

    // Map key for one configuration item; its identity is the item id alone, so the name and
    // attribute play no part in lookups.
    public class ConfigurationItem {
        int itemId;
        String configurationName;
        byte stringAttribute;
        private int hashCode;

        public ConfigurationItem(int itemId, String configurationName, byte stringAttribute) {
            this.itemId=itemId;
            this.configurationName=configurationName;
            this.stringAttribute=stringAttribute;
            // The hash is computed once from itemId, which matches equals, since equals also
            // compares only itemId.
            this.hashCode=Objects.hash(itemId);
        }

        public int getItemId() {
            return itemId;
        }

        public String getConfigurationName() {
            return configurationName;
        }

        public byte getStringAttribute() {
            return stringAttribute;
        }

        @Override
        public int hashCode() {
            return hashCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ConfigurationItem other = (ConfigurationItem) obj;
            return this.itemId == other.itemId;
        }

        @Override
        public String toString() {
            return "{\"configurationName\":\""+configurationName+"\", \"itemId\":"+itemId+", \"stringAttribute\":"+stringAttribute+"}";
        }

    }

    public class ConfigValueChargeEntity {
        String entityId;

        public ConfigValueChargeEntity(String entityId) {
            this.entityId=entityId;
        }

        public String getEntityId() {
            return entityId;
        }

    }

    // Entity type, then configuration item, then configuration value, then entities; the getter
    // hands out this live map, so changes made by callers show up here.
    HashMap<String, HashMap<ConfigurationItem, HashMap<String, List<ConfigValueChargeEntity>>>> entityTypeConfigs = new HashMap<String, HashMap<ConfigurationItem, HashMap<String, List<ConfigValueChargeEntity>>>>();
    String currency;

    public HashMap<String, HashMap<ConfigurationItem, HashMap<String, List<ConfigValueChargeEntity>>>> getEntityTypeConfigs() {
        return entityTypeConfigs;
    }

    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void addEntityTypeConfigs(String p_entityType, String p_entityId, int p_itemId, byte p_stringAttribute, String p_configName, String p_configValue) {
        HashMap<ConfigurationItem, HashMap<String, List<ConfigValueChargeEntity>>> l_configIdValue = entityTypeConfigs.get(p_entityType);
        if (l_configIdValue == null) {
            l_configIdValue = new HashMap<ConfigurationItem, HashMap<String, List<ConfigValueChargeEntity>>>();
            entityTypeConfigs.put(p_entityType, l_configIdValue);
        }
        ConfigurationItem l_configItem = new ConfigurationItem(p_itemId, p_configName, p_stringAttribute);
        // A new key is built on each call, but an existing entry with the same itemId is found and
        // kept, so the name and attribute from the first call win; for example, item 7 added first
        // as "cpu" and then as "CPU" stays "cpu".
        HashMap<String, List<ConfigValueChargeEntity>> l_configValEntities = l_configIdValue.get(l_configItem);
        if (l_configValEntities == null) {
            l_configValEntities = new HashMap<String, List<ConfigValueChargeEntity>>();
            l_configIdValue.put(l_configItem, l_configValEntities);
        }

        List<ConfigValueChargeEntity> l_configEntities = l_configValEntities.get(p_configValue);
        if (l_configEntities == null) {
            l_configEntities = new ArrayList<ConfigValueChargeEntity>();
            l_configValEntities.put(p_configValue, l_configEntities);
        }
        // There is no duplicate check, so adding the same entity id twice for one value stores it
        // twice.
        l_configEntities.add(new ConfigValueChargeEntity(p_entityId));
    }
}
