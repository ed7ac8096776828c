/*
 * Supplies deployment-task beans with a shared DeployModel and turns a WLSDeployConfigBean's
 * properties into maps a JSF page can bind to. Set the session id, or call setJUnit, before
 * initializeData, which fetches the model. _getComplextPropMap wraps a nested descriptor bean, and
 * _createPropList builds one entry per property holding its value, old value, localized label and
 * description, type, default and choice tags. After editing, _saveProperties writes each entry's
 * "value" back to the bean, and _rollbackProperties restores each "oldValue". The string keys
 * inside these per-property maps are the contract that links the builder, save and rollback
 * methods.
 */
package oracle.sysman.emas.model.oc4j.deploy.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelManagerBean;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;

import weblogic.descriptor.DescriptorBean;

/**
 *  model/business layer base class for WLS Deployment Task JSFs
 */
public class DeployTaskModelBase extends EMASObject {
    private static final Logger s_log = Logger.getLogger(DeployTaskModelBase.class);
    /**
     * Keys used in the maps built below; KEY_NAME is also the field the module comparator sorts
     * on.
     */
    public static final String KEY_KEY = "key";
    public static final String KEY_NAME = "name";
    public static final String KEY_DISPLAY_VAL = "displayVal";
    public static final String KEY_DEPLOY_CONFIG_BEAN = "deployConfigBean";
    public static final String KEY_TEMP_CREATED = "tempCreated";
    public static final String KEY_UPDATED = "updated";
    public static final String KEY_PROP_LIST = "propList";
    public static final String KEY_TABLE_VALUE_DATA = "tableValueData";    //for holding the list of data rows for table UI component.
    /**
     * Filled by initializeData only while still null, so a model given through setDeployModel is
     * kept.
     */
    protected DeployModel _deployModel;
    /**
     * Identifies which DeployModel the manager bean returns, so it must be set before
     * initializeData runs.
     */
    protected String _deploySessionId;
    /**
     * When true, initializeData builds its own DeployModelManagerBean instead of using the shared
     * one from getDeployModelManagerBean.
     */
    protected boolean _isJUnit = false;

    public void setJUnit(boolean isJUnit) {
        this._isJUnit = isJUnit;
    }

    @Override
    public void initializeData() {
        // Any exception is logged as a warning and swallowed, so getDeployModel() can still return
        // null after this method returns.
        try {
            DeployModelManagerBean mgrBean = null;
            if (_isJUnit) {
                mgrBean = new DeployModelManagerBean();
            } else {
                mgrBean = DeployModelManagerBean.getDeployModelManagerBean();
            }
            // Repeated calls never replace a model already present.
            if (_deployModel == null) {
                _deployModel = (DeployModel)mgrBean.getDeployModel(_deploySessionId);
            }
            if (s_log.isLoggable(Level.INFO)) {
                s_log.info("Deployer initialized for deployment task bean: " + this + "  with _deploySessionId=" +
                           _deploySessionId);
            }
        } catch (Exception e) {
            s_log.warning("Fatal Error. Exception recevied while obtaining DeployModel.", e);
        }
    }

    /**
     * Orders module maps by their "name" string, so entries named "b" and "a" compare positive and
     * "a" sorts first. When either argument is not a Map or lacks a name, the comparator returns
     * -1 whatever the argument order.
     */
    protected Comparator getComparatorForModules() {
        return new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    if (!(obj1 instanceof Map) || !(obj2 instanceof Map)) {
                        return -1;
                    }
                    String modName1 = (String)((Map)obj1).get(KEY_NAME);
                    String modName2 = (String)((Map)obj2).get(KEY_NAME);
                    if (modName1 == null || modName2 == null) {
                        return -1;
                    }
                    return modName1.compareTo(modName2);
                }
            };
    }

    public void setDeploySessionId(String data) {
        this._deploySessionId = data;
    }

    public DeployModel getDeployModel() {
        return _deployModel;
    }

    public void setDeployModel(DeployModel model) {
        _deployModel = model;
    }

    /**
     * Uses each string as both the shown label and the submitted value.
     */
    public static List<SelectItem> getSelectChoiceUIData(String[] items) {
        return getSelectChoiceUIData(items, items);
    }

    /**
     * Builds one SelectItem(value, label) per index of texts, so values needs at least as many
     * elements as texts. With texts {"Yes","No"} and values {"true","false"}, the items are
     * true/Yes and false/No. A null values array falls back to texts, and an empty texts array
     * gives an empty list.
     */
    public static List<SelectItem> getSelectChoiceUIData(String[] texts, String[] values) {
        if (values == null) {
            values = texts;
        }
        List<SelectItem> tagList = new ArrayList<SelectItem>();
        for (int i = 0; i < texts.length; i++) {
            tagList.add(new SelectItem(values[i], texts[i]));
        }
        return tagList;
    }

    /**
     * The message id is the bean name and property name, both uppercased and joined by "_". For
     * example, beanName "Foo" and propName "bar" give "FOO_BAR", and a null beanName gives just
     * "BAR".
     */
    protected String getPropertyLabelMsgID(String beanName, String propName) {
        if (beanName == null) {
            return propName.toUpperCase();
        }
        return (beanName.toUpperCase() + "_" + propName.toUpperCase());
    }
    /**
     * Follows the same id rule as the label method, so a property's label and description are
     * looked up under the same id.
     */
    protected String getPropertyDescMsgID(String beanName, String propName) {
        if (beanName == null)
        {
            return propName.toUpperCase();
        }
        return (beanName.toUpperCase() + "_" + propName.toUpperCase());
    }

    /**
     * Each value in propList must be a per-property Map holding a String under "value". Returns
     * true if setPropertyVal reported a change for at least one property, and marks each changed
     * entry with "valueUpdated".
     */
    protected boolean _saveProperties(WLSDeployConfigBean bean, Map<String, Object> propList) throws Exception {
        Map propDate;
        String propName;
        String value;
        boolean updated;
        boolean propUpdated = false;
        Iterator it = propList.keySet().iterator();
        while (it.hasNext()) {
            propName = (String)it.next();
            propDate = (Map)propList.get(propName);
            value = (String)propDate.get("value");
            updated = bean.setPropertyVal(propName, value);
            if (updated) {
                propUpdated = true;
                // Only changed entries get this key; unchanged entries keep whatever they held
                // before.
                propDate.put("valueUpdated", updated);
            }
            if (s_log.isLoggable(Level.INFO)) {
                s_log.fine("...................... propName propUpdated = " + propName + "=" + updated);
            }
        }
        return propUpdated;
    }

    /**
     * Writes back the raw "oldValue" object captured when the entry was built. A null bean does
     * nothing, and "valueUpdated" flags are left as they are.
     */
    protected void _rollbackProperties(WLSDeployConfigBean bean, Map<String, Object> propList) throws Exception {
        if (bean == null) {
            return;
        }
        String propName;
        Map propDate;
        Object oldValue;
        Iterator it = propList.keySet().iterator();
        while (it.hasNext()) {
            propName = (String)it.next();
            propDate = (Map)propList.get(propName);
            oldValue = propDate.get("oldValue");
            bean.setPropertyVal(propName, oldValue);
            if (s_log.isFineEnabled()) {
                s_log.fine("...................... propName rollback = " + propName);
            }
        }
    }

    /**
     * Builds the same entry as _createPropList, but takes the label and description as text from
     * the caller instead of resolving message ids. An existing entry with the same name is
     * replaced.
     */
    protected void _addPropertyToPropList(WLSDeployConfigBean bean, Map<String, Object> propList, String subPropName,
                                          String label, String desc) {
        String subPropVal = bean.getPropertyStringValue(subPropName);
        Map<String, Object> propDate = new HashMap();
        propDate.put(KEY_NAME, subPropName);
        propDate.put("value", subPropVal);
        propDate.put("oldValue", bean.getPropertyValue(subPropName));
        propDate.put("label", label);
        propDate.put("type", bean.getPropertyType(subPropName));
        propDate.put("default", bean.getPropertyDefaultStringValue(subPropName));
        propDate.put("desc", desc);

        // The entry gets no "tags" key when the bean reports no tags for this property.
        String[] tags = bean.getPropertyTags(subPropName);
        if (tags != null && tags.length > 0) {
            propDate.put("tags", GeneralUtil.getSelectChoiceUIData(tags));
        }

        propList.put(subPropName, propDate);
    }

    /*
         * Create the property list map in data structure for UI to use
         * @param bean parent deploy bean
         * @param beanName bean name in uppercase, which is used internally to construct prop's msg id
         * @param changeableOnly whether is only for changeable properties
         * @returns Map if no changeable properties, return empty Map
         */
    protected Map<String, Object> _createPropList(WLSDeployConfigBean bean, String beanName, boolean changeableOnly) {
        // Keyed by property name in a HashMap, so the bean's property order is not kept; an empty
        // map means no property qualified.
        Map<String, Object> result = new HashMap<String, Object>();
        List<Object> childProperties = bean.getPropertyList();
        int size = childProperties.size();
        for (int p = 0; p < size; p++) {
            String subPropName = (String)childProperties.get(p);

            // check if the property can be changed
            boolean isChangeable;
            // Short-circuit evaluation means isChangable is called only when changeableOnly is
            // true; when it is false, every property is included.
            if (!changeableOnly || (isChangeable = bean.isChangable(subPropName))) {
                String subPropVal = bean.getPropertyStringValue(subPropName);
                String labelID = getPropertyLabelMsgID(beanName, subPropName);
                String descID = getPropertyDescMsgID(beanName, subPropName);
                Map<String, Object> propDate = new HashMap<String, Object>();
                propDate.put(KEY_NAME, subPropName);
                propDate.put("value", subPropVal);
                // "value" holds the string form while "oldValue" holds the raw object, so a
                // rollback restores the original type.
                propDate.put("oldValue", bean.getPropertyValue(subPropName));
                // Needs _deployModel set, normally by initializeData, to resolve the localized
                // label and description.
                propDate.put("label", getDeployModel().getLocalizedMessage(labelID));
                propDate.put("type", bean.getPropertyType(subPropName));
                propDate.put("default", bean.getPropertyDefaultStringValue(subPropName));
                propDate.put("desc", getDeployModel().getLocalizedMessage(descID));
                String[] tags = bean.getPropertyTags(subPropName);
                if (tags != null && tags.length > 0) {
                    propDate.put("tags", GeneralUtil.getSelectChoiceUIData(tags));
                }
                result.put(subPropName, propDate);
            }
        }
        return result;
    }

    /**
     * Shorthand that includes only changeable properties.
     */
    protected Map<String, Object> _getComplextPropMap(WLSDeployConfigBean parentBean,
                                                      String propName) throws Exception {
        return _getComplextPropMap(parentBean, propName, true /*only changeable*/);
    }

    protected Map<String, Object> _getComplextPropMap(WLSDeployConfigBean parentBean, String propName,
                                                      boolean changablePropOnly) throws Exception {
        // The property's value must be a DescriptorBean; a null value returns null. Nested message
        // ids use the uppercased property name as the bean name, so property "foo" with child
        // "bar" resolves "FOO_BAR".
        Object propBean = parentBean.getPropertyValue(propName);
        if (propBean != null) {
            WLSDeployConfigBean propDCBean = new WLSDeployConfigBean((DescriptorBean)propBean);
            Map<String, Object> propMap = new HashMap<String, Object>();
            //use upper case of propName as msg ID
            Map<String, Object> pList =
                _createPropList(propDCBean, propName.toUpperCase(), changablePropOnly);
            // Keeps the list and its wrapper bean together, so callers can pass both to
            // _saveProperties or _rollbackProperties.
            propMap.put(KEY_PROP_LIST, pList);
            propMap.put(KEY_DEPLOY_CONFIG_BEAN, propDCBean);
            return propMap;
        } else {
            return null;
        }
    }

}
