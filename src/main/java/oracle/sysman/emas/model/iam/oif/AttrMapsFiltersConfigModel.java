/*
 * Loads, adds, edits and deletes three kinds of attribute configuration (name mappings, value
 * mappings and value filters), each stored as nested properties maps under a provider
 * configuration MBean and reached through OIFUtils over an MBeanServerConnection. initializeData
 * checks target status and the Admin role, redirects when no provider configuration MBean is set,
 * builds the condition drop-down lists, opens the connection and runs the three fetch methods.
 * Each fetch method caches its container MBean name and fills an in-memory list. The add, edit and
 * delete methods write through those cached names and the stored connection, so they need
 * initializeData to have run first. Edits compare the new object with a saved copy and write only
 * what changed or was added.
 */
package oracle.sysman.emas.model.iam.oif;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oif.util.Common;
import oracle.sysman.emas.rsc.iam.OIFMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

/**
 * Relies on EMASObject for getTargetName, getTargetType, getLocale, getMasConn and the base
 * initializeData.
 */
public class AttrMapsFiltersConfigModel extends EMASObject
{
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oif_AttrMapsFiltersConfigModel";
    /**
     * Resolved once per instance from the OIFMsg bundle in the instance's locale, and used only
     * for the labels of the condition lists.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle(OIFMsg.class.getName(), getLocale());
    private final static LoggerWrapper m_log = LoggerWrapper.getLogger(AttrMapsFiltersConfigModel.class);
    /**
     * Reset to false at the start of each initializeData and set true only when the Admin role
     * check fails; the page reads it through getNotAuth.
     */
    private boolean m_notAuth = false;

    /**
     * Keys of the three container maps under the provider configuration MBean; the name-mapping
     * container is stored under the key attributelist.
     */
    private final static String ATTR_NAME_MAPPINGS = "attributelist";
    private final static String ATTR_VALUE_MAPPINGS = "attr-value-mappings";
    private final static String ATTR_VALUE_FILTERS = "attr-value-filters";

    /**
     * Keys of the child map, inside each value mapping or filter, that holds its numbered entries.
     */
    private final static String MAPPINGS = "mappings";
    private final static String FILTERS = "filters";

    /**
     * NAME is read as an MBean attribute with getAttribute, while the remaining keys are property
     * names passed to retrievePropertyValue and putProperty.
     */
    private final static String NAME = "Name";
    private final static String DATASTORE_ATTR = "datastore-attr";
    private final static String ASSERTION_ATTR = "assertion-attr";
    private final static String FORMAT_ATTR = "format-attr";
    private final static String FROM_SESSION = "from-session";
    private final static String SEND_WITH_SSO = "send-with-sso";
    private final static String REQUIRE_FROM_INFOCARD = "require-from-infocard";
    private final static String SEND_UNMAPPED_VAL = "send-unmapped-values";
    private final static String RECEIVE_UNMAPPED_VAL = "receive-unmapped-values";
    private final static String IGNORE_CASE = "ignoreCase";
    private final static String EXT_VAL = "external-value";
    private final static String LOCAL_VAL = "local-value";
    private final static String EXT_NULL = "external-null";
    private final static String LOCAL_NULL = "local-null";
    private final static String DEFAULT = "default";
    private final static String CONDITION_OP = "condition-operator";
    private final static String CONDITION = "condition";
    private final static String EXPRESSION = "expression";

    /**
     * Null until initializeData reaches getMasConn, and every later read or write here goes
     * through it.
     */
    private MBeanServerConnection  m_mbeanServerConn;
    private ObjectName             m_providerMBean;
    /**
     * Assigned only through setProviderConfigMBean, so a caller must set it before initializeData,
     * which redirects away when it is null.
     */
    private ObjectName             m_providerConfigMBean;
    /**
     * Container names cached by the fetch methods or created by the add methods; edit and delete
     * use them directly without looking them up again.
     */
    private ObjectName             m_nameMappingsMBean;
    private ObjectName             m_valueMappingsMBean;
    private ObjectName             m_valueFiltersMBean;

    private String                 m_providerId = null;
    /**
     * Null until initializeData passes its checks, then replaced with new lists on each run, so a
     * second run does not append duplicates to the old lists.
     */
    private ArrayList<AttrNameMappings> m_nameMappingsList = null;
    private ArrayList<AttrValueMappings> m_valueMappingsList = null;
    private ArrayList<AttrValueFilters> m_valueFiltersList = null;

    /**
     * Options for the filter editor: each label comes from the bundle, and each value is the text
     * stored in the configuration.
     */
    private List<LabelValuePair> m_conditionOpsList = null;
    private List<LabelValuePair> m_conditionsList = null;

    /**
     * These statics are shared by every instance and are created once when the class loads.
     * generateNewId locks on PRNG_LOCK and draws from PRNG.
     */
    private static final SecureRandom PRNG = new SecureRandom();
    private static final Object  PRNG_LOCK = new Object();
    /**
     * Indexed by a 4-bit value (0 to 15) in generateNewId to get one hex character.
     */
    private static final String HEX_DIGITS = "0123456789abcdef";

    @Override
    public void initializeData()
    {
        try
        {
          // Cleared first so that a refresh by a user who now holds the role no longer shows the
          // unauthorised state.
          m_notAuth = false;
          // When the target is down, nothing is loaded and the lists keep their earlier values,
          // which are null on a first call.
          if(isDown())
            return;

          if( !WLSCheckRoleUtil.checkTargetRole(getTargetName(), getTargetType(), "Admin") )
          {
            m_notAuth = true;
            return;
          }

          // The checks run in this order (status, role, configuration), so a down target or an
          // unauthorised user never triggers the redirect.
          if(getProviderConfigMBean() == null)
          {
            //no provider configuration mbean available,
            //redirect to federation services configuration page
            FacesContext ctx           = FacesContext.getCurrentInstance();
            ExternalContext ec         = ctx.getExternalContext();
            String urlParams = getTargetName() + "&type=" + getTargetType();
            // Only slashes are encoded, so the target name stays one query value; for example
            // "a/b&type=t" becomes "a%2Fb&type=t".
            urlParams = urlParams.replaceAll("/", "%2F");
            ec.redirect("../oif/federationsConfig?target=" + urlParams);
            return;
          }

          // Called only after all three early returns, so the base initialisation is skipped when
          // the page is down, unauthorised or redirected.
          super.initializeData();

          m_nameMappingsList = new ArrayList<AttrNameMappings>();
          m_valueMappingsList = new ArrayList<AttrValueMappings>();
          m_valueFiltersList = new ArrayList<AttrValueFilters>();
          m_conditionOpsList = new ArrayList<LabelValuePair>();

          LabelValuePair labelValuePair = new LabelValuePair();

          labelValuePair=new LabelValuePair();
          // ResourceBundle.getString throws MissingResourceException for an absent key, and that
          // exception lands in the catch below, leaving the lists part-filled and nothing fetched.
          labelValuePair.setLabel(bundle.getString("AND"));
          labelValuePair.setValue("and");
          m_conditionOpsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("OR"));
          labelValuePair.setValue("or");
          m_conditionOpsList.add(labelValuePair);

          // Nine comparison operators, in the order they appear in the drop-down.
          m_conditionsList = new ArrayList<LabelValuePair>();

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("EQUALS"));
          labelValuePair.setValue("equals");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("NOT_EQUALS"));
          labelValuePair.setValue("not-equals");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("STARTS_WITH"));
          labelValuePair.setValue("startswith");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("ENDS_WITH"));
          labelValuePair.setValue("endswith");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("CONTAINS"));
          labelValuePair.setValue("contains");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("NOT_CONTAINS"));
          labelValuePair.setValue("not-contains");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("EQUALS_NULL"));
          labelValuePair.setValue("equals-null");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("NOT_EQUALS_NULL"));
          labelValuePair.setValue("not-equals-null");
          m_conditionsList.add(labelValuePair);

          labelValuePair=new LabelValuePair();
          labelValuePair.setLabel(bundle.getString("REG_EXP"));
          labelValuePair.setValue("regexp");
          m_conditionsList.add(labelValuePair);

          // Must be set before the fetch calls below, since each one passes this connection to
          // OIFUtils.
          m_mbeanServerConn = getMasConn();

          // The provider id is the Name attribute of the provider configuration MBean, read as a
          // String.
          setProviderId((String) OIFUtils.getAttribute(m_mbeanServerConn, getProviderConfigMBean(), NAME));
          // Each fetch fills only its own list, and a failure in one skips the ones after it.
          fetchNameMappingsData();
          fetchValueMappingsData();
          fetchValueFiltersData();
        }
        catch(Exception e)
        {
          // Every exception is logged and swallowed, so the page still renders with whatever was
          // loaded before the failure.
          m_log.error("Exception caught in initializeData() ......");
          m_log.error(e.getMessage());
        }
    }

    /**
     * If the container map is absent, this does nothing and the cached filters MBean stays unset.
     * Otherwise it reads each per-attribute map, taking its Name as the attribute name, and then
     * reads its numbered filter entries.
     */
    public void fetchValueFiltersData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException
    {
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_FILTERS))
        {
            setValueFiltersMBean(OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_FILTERS));

            ObjectName[] valFiltersList = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, getValueFiltersMBean());
            for(ObjectName valFiltersObj: valFiltersList)
            {
                AttrValueFilters valueFilters = new AttrValueFilters();
                valueFilters.setAttrName((String) OIFUtils.getAttribute(m_mbeanServerConn, valFiltersObj, NAME));
                // The operator (and or or) that joins this attribute's filter entries.
                valueFilters.setConditionOp(OIFUtils.retrievePropertyValue(m_mbeanServerConn, valFiltersObj, CONDITION_OP));

                if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, valFiltersObj, FILTERS))
                {
                    ObjectName filtersObj = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, valFiltersObj, FILTERS);
                    ObjectName filtersList[] = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, filtersObj);
                    for(ObjectName filters: filtersList)
                    {
                        ValueMappingsFiltersEntry entry = new ValueMappingsFiltersEntry();
                        // The entry's Name (its number key) is kept so that editValueFilters can
                        // later destroy the entry by that key.
                        entry.setIndex((String) OIFUtils.getAttribute(m_mbeanServerConn, filters, NAME));
                        // Filters reuse the mapping entry type: the condition goes into the
                        // local-value slot and the expression into the external-value slot.
                        entry.setLocalValueOrCondition(OIFUtils.retrievePropertyValue(m_mbeanServerConn, filters, CONDITION));
                        entry.setExtValeOrExpression(OIFUtils.retrievePropertyValue(m_mbeanServerConn, filters, EXPRESSION));
                        // Boolean.parseBoolean gives false for null or any text other than "true"
                        // in any case, so a missing ignoreCase reads as false.
                        entry.setIgnoreCase(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, filters, IGNORE_CASE)));
                        valueFilters.getValueFiltersEntryList().add(entry);
                    }
                }
                // Added even when it has no filters map, in which case its entry list is empty.
                m_valueFiltersList.add(valueFilters);
            }
        }
    }

    /**
     * Creates the container if needed, then an attribute map keyed by the attribute name, its
     * operator, and one child map per entry numbered from 1. The in-memory filters list is not
     * updated here.
     */
    public void addValueFilters(AttrValueFilters valueFilter) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName valueNameFiltersMBean = null;
        // The cached MBean is used only when the map exists; it relies on fetchValueFiltersData
        // or an earlier add having stored it.
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_FILTERS))
            valueNameFiltersMBean = getValueFiltersMBean();
        else
        {
            valueNameFiltersMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_FILTERS);
            setValueFiltersMBean(valueNameFiltersMBean);
        }
        // Created directly under the container; this method does not check whether a map with that
        // attribute name already exists.
        ObjectName attrNameViltersMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, valueNameFiltersMBean, valueFilter.getAttrName());

        OIFUtils.putProperty(m_mbeanServerConn, attrNameViltersMBean, CONDITION_OP,  valueFilter.getConditionOp(), "string");

        ObjectName filtersMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, attrNameViltersMBean, FILTERS);

        // Entry keys start at 1 and follow list order, so three entries become the child maps "1",
        // "2" and "3".
        int index = 1;
        for(ValueMappingsFiltersEntry entry: valueFilter.getValueFiltersEntryList())
        {
            ObjectName valFiltersEntryMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, filtersMBean,  String.valueOf(index));

            OIFUtils.putProperty(m_mbeanServerConn, valFiltersEntryMBean, CONDITION, entry.getLocalValueOrCondition(), "string");

            OIFUtils.putProperty(m_mbeanServerConn, valFiltersEntryMBean, EXPRESSION,  entry.getExtValeOrExpression(), "string");

            // The flag is stored as "true" or "false" with the property type "boolean", which the
            // fetch reads back with parseBoolean.
            OIFUtils.putProperty(m_mbeanServerConn, valFiltersEntryMBean, IGNORE_CASE, String.valueOf(entry.isIgnoreCase()), "boolean");
            index++;
        }
    }

    /**
     * Uses the cached container, so the filters must have been fetched or added first. Entries in
     * both lists are left alone, entries only in the saved list are destroyed, and entries only in
     * the new list are created. savedValueFilters is changed as a side effect.
     */
    public void editValueFilters(AttrValueFilters valueFilters, AttrValueFilters savedValueFilters) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName attrValueFiltersMBean = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getValueFiltersMBean(), valueFilters.getAttrName());

        // compareTo throws NullPointerException if the new operator is null, and the write happens
        // only when the operator text differs.
        if(valueFilters.getConditionOp().compareTo(savedValueFilters.getConditionOp()) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, attrValueFiltersMBean, CONDITION_OP,  valueFilters.getConditionOp(), "string");

        int maxInt = 0;
        ArrayList<ValueMappingsFiltersEntry> newEntriesList = new ArrayList<ValueMappingsFiltersEntry>();
        for(ValueMappingsFiltersEntry entry: valueFilters.getValueFiltersEntryList())
        {
            // Matching uses ValueMappingsFiltersEntry.equals through indexOf; each match is
            // removed, so what remains in the saved list are the entries the user dropped.
            int index = savedValueFilters.getValueFiltersEntryList().indexOf(entry);
            if(index > -1)
            {
                savedValueFilters.getValueFiltersEntryList().remove(index);
                // maxInt keeps the largest saved-list position at which a match was found, and
                // after the increment it gives the first key for new entries.
                if(index > maxInt)
                    maxInt = index;
            }
            else
            {
                ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry(entry);
                newEntriesList.add(newEntry);
            }
        }

        // Example: saved [A,B,C] and new [A,C,D]. A matches at 0, leaving [B,C]; C matches at 1,
        // leaving [B]; D is new. maxInt goes from 1 to 2, B is destroyed by its own key, and D is
        // created as "2".
        maxInt++;
        ObjectName filtersMBean = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, attrValueFiltersMBean, FILTERS);
        for(ValueMappingsFiltersEntry savedEntry: savedValueFilters.getValueFiltersEntryList())
            OIFUtils.destroyPropertiesMap(m_mbeanServerConn, filtersMBean, savedEntry.getIndex());
        for(ValueMappingsFiltersEntry entry: newEntriesList)
        {
            // New entries get consecutive keys starting at maxInt.
            ObjectName newAttrValueFiltersMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, filtersMBean, String.valueOf(maxInt));

            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueFiltersMBean, CONDITION,
                                 entry.getLocalValueOrCondition(), "string");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueFiltersMBean, EXPRESSION,
                                 entry.getExtValeOrExpression(), "string");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueFiltersMBean, IGNORE_CASE,
                                 String.valueOf(entry.isIgnoreCase()), "boolean");
            maxInt++;
        }
    }

    /**
     * Removes the attribute's map from the cached container and returns the result from OIFUtils.
     * The in-memory list is left as it is.
     */
    public boolean deleteValueFilters(String id) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        return OIFUtils.destroyPropertiesMap(m_mbeanServerConn, getValueFiltersMBean(), id);
    }


    /**
     * Works like fetchValueFiltersData but reads the two unmapped-value flags per attribute, and
     * for each entry its local and external values, the ignoreCase, local-null and external-null
     * flags, and an optional default flag.
     */
    public void fetchValueMappingsData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException
    {
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_MAPPINGS))
        {
            setValueMappingsMBean(OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_MAPPINGS));

            ObjectName[] valMapList = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, getValueMappingsMBean());
            for(ObjectName valMapObj: valMapList)
            {
                AttrValueMappings valueMappings = new AttrValueMappings();
                valueMappings.setAttrName((String) OIFUtils.getAttribute(m_mbeanServerConn, valMapObj, NAME));
                // Missing or non-"true" values read as false.
                valueMappings.setSendUnmapVal(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, valMapObj, SEND_UNMAPPED_VAL)));
                valueMappings.setReceiveUnmapVal(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, valMapObj, RECEIVE_UNMAPPED_VAL)));

                if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, valMapObj, MAPPINGS))
                {
                    ObjectName mappingObj = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, valMapObj, MAPPINGS);
                    ObjectName mappingsList[] = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, mappingObj);

                    for(ObjectName mappings: mappingsList)
                    {
                        ValueMappingsFiltersEntry entry = new ValueMappingsFiltersEntry();
                        entry.setIndex((String) OIFUtils.getAttribute(m_mbeanServerConn, mappings, NAME));
                        entry.setLocalValueOrCondition(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, LOCAL_VAL));
                        entry.setExtValeOrExpression(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, EXT_VAL));
                        entry.setIgnoreCase(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, IGNORE_CASE)));
                        entry.setLocalNull(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, LOCAL_NULL)));
                        entry.setExtNull(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, EXT_NULL)));
                        // default is read only when the property exists; otherwise the entry keeps
                        // the default value it was built with.
                        if(OIFUtils.hasProperty(m_mbeanServerConn, mappings, DEFAULT))
                            entry.setDefault(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, mappings, DEFAULT)));
                        valueMappings.getValueMappingsEntryList().add(entry);
                    }
                }
                m_valueMappingsList.add(valueMappings);
            }
        }
    }

    /**
     * Creates the container if needed, then an attribute map with both unmapped-value flags, and
     * one child map per entry numbered from 1. The in-memory list is not updated.
     */
    public void addValueMappings(AttrValueMappings valueMap) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName valueNameMappingsMBean = null;
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_MAPPINGS))
            valueNameMappingsMBean = getValueMappingsMBean();
        else
        {
            valueNameMappingsMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_VALUE_MAPPINGS);
            setValueMappingsMBean(valueNameMappingsMBean);
        }
        ObjectName attrNameMappingsMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, valueNameMappingsMBean, valueMap.getAttrName());

        OIFUtils.putProperty(m_mbeanServerConn, attrNameMappingsMBean, SEND_UNMAPPED_VAL, String.valueOf(valueMap.isSendUnmapVal()), "boolean");
        OIFUtils.putProperty(m_mbeanServerConn, attrNameMappingsMBean, RECEIVE_UNMAPPED_VAL, String.valueOf(valueMap.isReceiveUnmapVal()), "boolean");

        ObjectName mappingsMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, attrNameMappingsMBean, MAPPINGS);

        int index = 1;
        for(ValueMappingsFiltersEntry entry: valueMap.getValueMappingsEntryList())
        {
            ObjectName valMappingsEntryMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, mappingsMBean, String.valueOf(index));

            OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, LOCAL_NULL,    String.valueOf(entry.isLocalNull()), "boolean");
            // When a side is flagged as null, an empty string is stored in place of that side's
            // value text.
            if(entry.isLocalNull())
              OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, LOCAL_VAL, "", "string");
            else
              OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, LOCAL_VAL, entry.getLocalValueOrCondition(), "string");

             OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, EXT_NULL,    String.valueOf(entry.isExtNull()), "boolean");
             if(entry.isExtNull())
               OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, EXT_VAL, "", "string");
             else
               OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, EXT_VAL, entry.getExtValeOrExpression(), "string");

            OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, IGNORE_CASE, String.valueOf(entry.isIgnoreCase()), "boolean");
            // The default property is written only when true, so a missing default means false,
            // which matches the hasProperty check in the fetch.
            if(entry.isDefault())
              OIFUtils.putProperty(m_mbeanServerConn, valMappingsEntryMBean, DEFAULT, String.valueOf(entry.isDefault()), "boolean");

            index++;
        }
    }

    /**
     * Same diffing as editValueFilters: each unmapped-value flag is written only if it changed,
     * dropped entries are destroyed by their stored key, and new entries are created from the
     * renumbered maxInt. savedValueMap is changed as a side effect.
     */
    public void editValueMappings(AttrValueMappings valueMap, AttrValueMappings savedValueMap) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName attrValueMappingsMBean = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getValueMappingsMBean(), valueMap.getAttrName());
        if(valueMap.isSendUnmapVal() != savedValueMap.isSendUnmapVal())
            OIFUtils.putProperty(m_mbeanServerConn, attrValueMappingsMBean, SEND_UNMAPPED_VAL, String.valueOf(valueMap.isSendUnmapVal()), "boolean");

        if(valueMap.isReceiveUnmapVal() != savedValueMap.isReceiveUnmapVal())
            OIFUtils.putProperty(m_mbeanServerConn, attrValueMappingsMBean, RECEIVE_UNMAPPED_VAL, String.valueOf(valueMap.isReceiveUnmapVal()), "boolean");

        int maxInt = 0;
        ArrayList<ValueMappingsFiltersEntry> newEntriesList = new ArrayList<ValueMappingsFiltersEntry>();
        for(ValueMappingsFiltersEntry entry: valueMap.getValueMappingsEntryList())
        {
            // Matched entries are removed from the saved list, so only dropped entries are left
            // for the destroy loop.
            int index = savedValueMap.getValueMappingsEntryList().indexOf(entry);
            if(index > -1)
            {
                savedValueMap.getValueMappingsEntryList().remove(index);
                if(index > maxInt)
                    maxInt = index;
            }
            else
            {
                ValueMappingsFiltersEntry newEntry = new ValueMappingsFiltersEntry(entry);
                newEntriesList.add(newEntry);
            }
        }

        // First key for new entries: the largest matched saved-list position plus one, or 1 when
        // nothing matched.
        maxInt++;
        ObjectName mappingsMBean = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, attrValueMappingsMBean, MAPPINGS);
        for(ValueMappingsFiltersEntry savedEntry: savedValueMap.getValueMappingsEntryList())
            OIFUtils.destroyPropertiesMap(m_mbeanServerConn, mappingsMBean, savedEntry.getIndex());
        for(ValueMappingsFiltersEntry entry: newEntriesList)
        {
            ObjectName newAttrValueMappingMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, mappingsMBean, String.valueOf(maxInt));

            // New entries are written with both value texts as held, followed by the null flags.
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, LOCAL_VAL,
                                 entry.getLocalValueOrCondition(), "string");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, EXT_VAL,
                                 entry.getExtValeOrExpression(), "string");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, IGNORE_CASE,
                                 String.valueOf(entry.isIgnoreCase()), "boolean");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, LOCAL_NULL,
                                 String.valueOf(entry.isLocalNull()), "boolean");
            OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, EXT_NULL,
                                 String.valueOf(entry.isExtNull()), "boolean");
            // As in addValueMappings, default is written only when true.
            if(entry.isDefault())
              OIFUtils.putProperty(m_mbeanServerConn, newAttrValueMappingMBean, DEFAULT, String.valueOf(entry.isDefault()), "boolean");
            maxInt++;
        }
    }

    /**
     * Removes the attribute's value-mapping map from the cached container and returns the result
     * from OIFUtils.
     */
    public boolean deleteValueMappings(String id) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        return OIFUtils.destroyPropertiesMap(m_mbeanServerConn, getValueMappingsMBean(), id);
    }


    /**
     * If the container exists, caches it and turns each child map into an AttrNameMappings. Its
     * Name becomes the id, three string properties are copied, and three boolean properties are
     * parsed.
     */
    public void fetchNameMappingsData() throws InstanceNotFoundException, MBeanException, ReflectionException, IOException, AttributeNotFoundException
    {
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_NAME_MAPPINGS))
        {
            setNameMappingsMBean(OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_NAME_MAPPINGS));

            ObjectName[] attributesList = OIFUtils.retrieveAllPropertiesMap(m_mbeanServerConn, getNameMappingsMBean());
            for(ObjectName attribute: attributesList)
            {
                AttrNameMappings attrEntry = new AttrNameMappings();
                // toString throws NullPointerException if the Name attribute is null, and that
                // exception ends up in the catch in initializeData.
                attrEntry.setId(OIFUtils.getAttribute(m_mbeanServerConn, attribute, NAME).toString());
                attrEntry.setUserAttrName(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, DATASTORE_ATTR));
                attrEntry.setAssertAttrName(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, ASSERTION_ATTR));
                attrEntry.setFormatNamespace(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, FORMAT_ATTR));
                // Flags that are missing or not "true" read as false.
                attrEntry.setStoreInUserSession(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, FROM_SESSION)));
                attrEntry.setSendWithSSOAssert(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, SEND_WITH_SSO)));
                attrEntry.setRequireFromInfocard(Boolean.parseBoolean(OIFUtils.retrievePropertyValue(m_mbeanServerConn, attribute, REQUIRE_FROM_INFOCARD)));
                m_nameMappingsList.add(attrEntry);
            }
        }
    }

    /**
     * Creates the container if needed, picks a fresh random id, and writes all six properties
     * under a new map named by that id.
     */
    public void addNameMappings(AttrNameMappings nameMap) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName attrNameMappingsMBean = null;
        if(OIFUtils.hasPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_NAME_MAPPINGS))
            attrNameMappingsMBean = getNameMappingsMBean();
        else
        {
            attrNameMappingsMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, getProviderConfigMBean(), ATTR_NAME_MAPPINGS);
            setNameMappingsMBean(attrNameMappingsMBean);
        }

        String newMappingID = "";
        // Draws again until the id does not match any id in m_nameMappingsList as loaded by
        // fetchNameMappingsData.
        do {
            newMappingID = generateNewId();
        } while(duplicateNameMappingId(newMappingID));

        ObjectName nameMappingsMBean = OIFUtils.createPropertiesMap(m_mbeanServerConn, attrNameMappingsMBean, newMappingID);

        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, DATASTORE_ATTR,        nameMap.getUserAttrName(),          "string");
        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, ASSERTION_ATTR,       nameMap.getAssertAttrName(),        "string");
        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, FORMAT_ATTR,           nameMap.getFormatNamespace(),      "string");
        // The booleans are stored as "true" or "false" with the type "boolean".
        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, SEND_WITH_SSO,        String.valueOf(nameMap.isSendWithSSOAssert()),      "boolean");
        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, FROM_SESSION,         String.valueOf(nameMap.isStoreInUserSession()),     "boolean");
        OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, REQUIRE_FROM_INFOCARD, String.valueOf(nameMap.isRequireFromInfocard()),  "boolean");

    }

    /**
     * Looks up the mapping by id in the cached container, reads each current property from the
     * server, and writes only those that differ. The datastore attribute is neither compared nor
     * written here.
     */
    public void editNameMappings(AttrNameMappings nameMap) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
        ObjectName nameMappingsMBean = OIFUtils.retrievePropertiesMap(m_mbeanServerConn, getNameMappingsMBean(), nameMap.getId());

        // compareTo throws NullPointerException if the new value is null.
        if(nameMap.getAssertAttrName().compareTo(OIFUtils.retrievePropertyValue(m_mbeanServerConn, nameMappingsMBean, ASSERTION_ATTR)) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, ASSERTION_ATTR, nameMap.getAssertAttrName(), "string");

        if(nameMap.getFormatNamespace().compareTo(OIFUtils.retrievePropertyValue(m_mbeanServerConn, nameMappingsMBean, FORMAT_ATTR)) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, FORMAT_ATTR, nameMap.getFormatNamespace(), "string");

        // Booleans are compared as text, so a stored "TRUE" differs from String.valueOf(true),
        // which is "true", and gets rewritten as "true".
        if(String.valueOf(nameMap.isSendWithSSOAssert()).compareTo(OIFUtils.retrievePropertyValue(m_mbeanServerConn, nameMappingsMBean, SEND_WITH_SSO)) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, SEND_WITH_SSO, String.valueOf(nameMap.isSendWithSSOAssert()), "boolean");

        if(String.valueOf(nameMap.isStoreInUserSession()).compareTo(OIFUtils.retrievePropertyValue(m_mbeanServerConn, nameMappingsMBean, FROM_SESSION)) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, FROM_SESSION, String.valueOf(nameMap.isStoreInUserSession()), "boolean");

        if(String.valueOf(nameMap.isRequireFromInfocard()).compareTo(OIFUtils.retrievePropertyValue(m_mbeanServerConn, nameMappingsMBean, REQUIRE_FROM_INFOCARD)) != 0)
            OIFUtils.putProperty(m_mbeanServerConn, nameMappingsMBean, REQUIRE_FROM_INFOCARD, String.valueOf(nameMap.isRequireFromInfocard()), "boolean");

    }

    /**
     * Removes the mapping's map, named by id, from the cached name-mapping container and returns
     * the result from OIFUtils.
     */
    public boolean deleteNameMappings(String id) throws InstanceNotFoundException, MBeanException, ReflectionException, IOException
    {
         return OIFUtils.destroyPropertiesMap(m_mbeanServerConn, getNameMappingsMBean(), id);
    }

    /**
     * Exact, case-sensitive match on id. Because generated ids are upper-case, an existing
     * lower-case id never counts as a duplicate. This throws NullPointerException if the list was
     * never created.
     */
    private boolean duplicateNameMappingId(String id)
    {
        // Early exit for an empty list; the loop below would also return false.
        if(m_nameMappingsList.size() == 0)
            return false;
        for (AttrNameMappings nameMapping : m_nameMappingsList)
            if (id.compareTo(nameMapping.getId()) == 0)
                return true;
        return false;
    }

    /**
     * Turns 5 random bytes into 10 hex characters (40 random bits), high nibble first, then
     * upper-cases the result.
     */
    private String generateNewId()
    {
        byte [] bytes  = new byte[5];

        // The shared generator is drawn from by one thread at a time, across all instances.
        synchronized (PRNG_LOCK) {
            PRNG.nextBytes(bytes);
        }

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++)
        {
            // & 0xff widens the signed byte to 0 to 255 before shifting. For example, byte -1
            // gives 255, and 255 >> 4 = 15 gives 'f'; without the mask, the shift of a negative
            // value would give a negative index.
            sb.append(HEX_DIGITS.charAt((bytes[i] & 0xff) >> 4));
            // Low nibble: byte 0x3A gives 10, which is 'a', so this byte yields "3a", upper-cased
            // at the end to "3A".
            sb.append(HEX_DIGITS.charAt(bytes[i] & 0xf));
        }
        return sb.toString().toUpperCase();
    }


    /**
     * Set from the provider configuration MBean's Name attribute in initializeData.
     */
    public void setProviderId(String providerId)
    {
        m_providerId = providerId;
    }

    public String getProviderId()
    {
        return m_providerId;
    }

    public void setProviderMBean(ObjectName providerMBean)
    {
        m_providerMBean = providerMBean;
    }

    public ObjectName getProviderMBean()
    {
        return m_providerMBean;
    }

    /**
     * The only place the provider configuration MBean is assigned; initializeData redirects when
     * it is still null.
     */
    public void setProviderConfigMBean(ObjectName providerConfigMBean)
    {
        m_providerConfigMBean = providerConfigMBean;
    }

    public ObjectName getProviderConfigMBean()
    {
        return m_providerConfigMBean;
    }

    /**
     * Called by fetchNameMappingsData and by addNameMappings when it creates the container.
     */
    public void setNameMappingsMBean(ObjectName nameMappingsMBean)
    {
        m_nameMappingsMBean = nameMappingsMBean;
    }

    public ObjectName getNameMappingsMBean()
    {
        return m_nameMappingsMBean;
    }

    public void setValueMappingsMBean(ObjectName valueMappingsMBean)
    {
        m_valueMappingsMBean = valueMappingsMBean;
    }

    public ObjectName getValueMappingsMBean()
    {
        return m_valueMappingsMBean;
    }

    public void setValueFiltersMBean(ObjectName valueFiltersMBean)
    {
        m_valueFiltersMBean = valueFiltersMBean;
    }

    public ObjectName getValueFiltersMBean()
    {
        return m_valueFiltersMBean;
    }

    /**
     * Returns the live list, not a copy, and null before initializeData has filled it.
     */
    public ArrayList<AttrNameMappings> getNameMappingsList()
    {
        return m_nameMappingsList;
    }
    
    public ArrayList<AttrValueMappings> getValueMappingsList()
    {
        return m_valueMappingsList;
    }

    public ArrayList<AttrValueFilters> getValueFiltersList()
    {
        return m_valueFiltersList;
    }

    /**
     * Holds two entries, and and or, once initializeData has run.
     */
    public List<LabelValuePair> getConditionOpsList()
    {
        return m_conditionOpsList;
    }

    public List<LabelValuePair> getConditionsList()
    {
        return m_conditionsList;
    }

    /**
     * Fetches the response status twice and reports the target as up only when the status is above
     * 0 and not 6. For example, 1 means up, while 0, 6 and any negative value mean down.
     */
    public boolean isDown()
    {
     if((Common.getResponseStatus(getTargetName(), getTargetType()) > 0) &&
        (Common.getResponseStatus(getTargetName(), getTargetType()) != 6))
      return false;
     else
      return true;
    }

    /**
     * Returns the flag that initializeData sets when the Admin role check fails.
     */
    public boolean getNotAuth()
    {
     return m_notAuth;
    }


}
