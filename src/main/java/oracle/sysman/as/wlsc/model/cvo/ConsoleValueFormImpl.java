/*
 * Stores per-property form metadata in PropertyInfo records keyed case-insensitively by property
 * name. Each setPropertyX method goes through getPropertyInfo with create=true, which registers a
 * record on first use. Each matching getter uses create=false, so asking about an unknown property
 * yields the defaults of an unstored PropertyInfo without adding it. Restart and redeploy flags
 * are also copied into separate maps returned by getRestart and getRedeploy. A filter, switched on
 * by a non-empty setPropertiesChosen list, makes isPropertyChosen consult the records instead of
 * answering true.
 */
package oracle.sysman.as.wlsc.model.cvo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * Base class for Beans that want to implement edit like behavior.
 *
 */
public abstract class ConsoleValueFormImpl implements ConsoleValueForm {
    private static final Logger LOG = Logger.getLogger(ConsoleValueFormImpl.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");

    private Handle handle;

    /**
     * Names are lowercased before use and the map also ignores case, so "MaxThreads" and
     * "maxthreads" share one PropertyInfo.
     */
    private Map validProperties = new CaseInsensitiveMap();
    /**
     * These two maps key on the name exactly as passed. The same property set under two spellings
     * gives two entries here but only one PropertyInfo.
     */
    private Map<String, Boolean> restartProps = new HashMap<String, Boolean>();
    private Map<String, Boolean> redeployProps = new HashMap<String, Boolean>();
    private Map<String, Object> minValues = new HashMap<String, Object>();
    private Map<String, Object> maxValues = new HashMap<String, Object>();
    
    private Object beanInfo; // An Object containing the metadata from which the CVO was created. Only available when originally created.
    
    /**
     * False until setPropertiesChosen gets a non-empty list or setFilterEnabled(true) is called;
     * while false, every property counts as chosen.
     */
    private boolean filterEnabled;
    
    public ConsoleValueFormImpl() {
        super();
    }

    /**
     * Return the PropertyInfo for the given property name. If none exists a new
     * one is created, and registered only when create is true.
     *
     * @param property A string representing property name.
     * @param create Whether a newly created PropertyInfo is registered.
     * @return Returns the PropertyInfo for the given property name.
     */
    private PropertyInfo getPropertyInfo(String property, boolean create) {
        // A null property name fails here with a NullPointerException, so every per-property
        // getter and setter needs a non-null name.
        property = property.toLowerCase();

        PropertyInfo propertyInfo = (PropertyInfo) validProperties.get(property);
        if (propertyInfo == null) {
            propertyInfo = new PropertyInfo();
            // Without create, the new record is returned but not stored, so read-only queries
            // never grow the map. A later setter on the same name then registers its own record.
            if (create)
                validProperties.put(property, propertyInfo);
        }
        return propertyInfo;
    }

    public Handle getHandle() {
        return handle;
    }
    
    public void setHandle(Handle handle) {
        this.handle = handle;
    }

    public boolean isPropertyValueValid(String property) {
        PropertyInfo propertyInfo = this.getPropertyInfo(property, false);

        return propertyInfo.isValueValid();
    }

    public void setPropertyValueValid(String property, boolean valueValid) {
        this.getPropertyInfo(property, true).setValueValid(valueValid);
    }

    public boolean isPropertyRequired(String property) {
        PropertyInfo propertyInfo = this.getPropertyInfo(property, false);

        return propertyInfo.isRequired();
    }

    public void setPropertyRequired(String property, boolean required) {
        this.getPropertyInfo(property, true).setRequired(required);
    }

    public boolean isPropertyRestart(String property) {
        PropertyInfo propertyInfo = this.getPropertyInfo(property, false);

        return propertyInfo.isRestart();
    }

    public void setPropertyRestart(String property, boolean restart) {
        this.getPropertyInfo(property, true).setRestart(restart);
        // The boxed flag is stored under the caller's spelling of the name, and a repeated call
        // overwrites the earlier value.
        restartProps.put(property, restart);
    }

    /**
     * Returns the field itself, not a copy, so changes made through it are seen by this form.
     */
    public Map getRestart() {
        return restartProps;
    }
    
    public boolean isPropertyRedeploy(String property) {
      PropertyInfo propertyInfo = this.getPropertyInfo(property, false);

      return propertyInfo.isRedeploy();
  }

    public void setPropertyRedeploy(String property, boolean redeploy) {
        this.getPropertyInfo(property, true).setRedeploy(redeploy);
        redeployProps.put(property, redeploy);
    }

    public Map getRedeploy() {
        return redeployProps;
    }

    public Object getPropertyDefaultValue(String property) {
        return this.getPropertyInfo(property, false).getDefaultValue();
    }

    public void setPropertyDefaultValue(String property, Object defaultValue) {
        this.getPropertyInfo(property, true).setDefaultValue(defaultValue);
    }

    public Object getPropertyLegalValues(String property) {
        return this.getPropertyInfo(property, false).getLegalValues();
    }

    public void setPropertyLegalValues(String property, Object legalValues) {
        this.getPropertyInfo(property, true).setLegalValues(legalValues);
    }

    public Object getPropertyLegalMin(String property) {
        return this.getPropertyInfo(property, false).getLegalMin();
    }

    public void setPropertyLegalMin(String property, Object legalMin) {
        this.getPropertyInfo(property, true).setLegalMin(legalMin);
    }

    public Object getPropertyLegalMax(String property) {
        return this.getPropertyInfo(property, false).getLegalMax();
    }

    public void setPropertyLegalMax(String property, Object legalMax) {
        this.getPropertyInfo(property, true).setLegalMax(legalMax);
    }

    public boolean isPropertyWriteable(String property) {
        return this.getPropertyInfo(property, false).isWriteable();
    }

    public void setPropertyWriteable(String property, boolean writeable) {
        this.getPropertyInfo(property, true).setWriteable(writeable);
    }

    public boolean isPropertyEncrypted(String property) {
        return this.getPropertyInfo(property, false).isEncrypted();
    }

    public void setPropertyEncrypted(String property, boolean encrypted) {
        this.getPropertyInfo(property, true).setEncrypted(encrypted);
    }

    public boolean isPropertyNullable(String property) {
        return this.getPropertyInfo(property, false).isNullable();

    }

    public void setPropertyNullable(String property, boolean nullable) {
        this.getPropertyInfo(property, true).setNullable(nullable);
    }

    public boolean isPropertyFromTemplate(String property) {
        return this.getPropertyInfo(property, false).isFromTemplate();
    }

    public void setPropertyFromTemplate(String property, boolean fromTemplate) {
        this.getPropertyInfo(property, true).setFromTemplate(fromTemplate);
    }

    public String getPropertyTemplateValue(String property) {
        return this.getPropertyInfo(property, false).getTemplateValue();
    }

    public void setPropertyTemplateValue(String property, String templateValue) {
        this.getPropertyInfo(property, true).setTemplateValue(templateValue);
    }

    /**
     * Like getProperties, this returns the stored map itself rather than a copy.
     */
    public Map getLegalMinValues() {
        return minValues;
    }

    public Map getLegalMaxValues() {
        return maxValues;
    }

    public Map getProperties() {
        return validProperties;
    }

    public boolean isFilterEnabled() {
      return filterEnabled;
    }

    public void setFilterEnabled(boolean flag) {
      this.filterEnabled = flag;
    }

    public boolean isPropertyChosen(String property) {
      // With the filter off this returns true even for properties marked not chosen. With it on,
      // an unregistered property gets the default of a fresh PropertyInfo.
      if (!isFilterEnabled())
        return true;
      return this.getPropertyInfo(property, false).isPropertyChosen();
    }

    public void setPropertyChosen(String property, boolean chosen) {
      this.getPropertyInfo(property, true).setPropertyChosen(chosen);
    }

    public void setPropertiesChosen(List chosenProperties) {
        // An empty list neither enables the filter nor marks anything. A non-empty list enables it
        // and marks each name, but names chosen earlier stay chosen because nothing is cleared.
        if (chosenProperties != null && chosenProperties.size() > 0)
          setFilterEnabled(true);
        if (chosenProperties == null)
          return;
        // set all property attributes specified in the chosenProperties
        for (int i=0; i < chosenProperties.size(); i++){
          // Each element must be a String, or the cast throws ClassCastException partway through,
          // after earlier names have already been marked.
          this.getPropertyInfo((String)chosenProperties.get(i), true).setPropertyChosen(true);
        }
    }
    
    public boolean isPropertyXSSEncoded(String property) {
        return this.getPropertyInfo(property, false).isXssEncoded();
    }

    public void setPropertyXSSEncoded(String property, boolean xssEncoded) {
        this.getPropertyInfo(property, true).setXssEncoded(xssEncoded);
    }
    
    public void resetXSSEncoded()
    {
        // Every key is already registered, so each call finds its existing record and the map
        // gains no entries while it is being iterated.
        Iterator keys = validProperties.keySet().iterator();
        while (keys.hasNext()) {
            setPropertyXSSEncoded((String)keys.next(), false);
        }
    }
    
    @Override
    public Object getBeanInfo()
    {
        return beanInfo;
    }

    @Override
    public void setBeanInfo(Object beanInfo)
    {
        this.beanInfo = beanInfo;
    }

    @Override
    public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append( super.toString() + "\n" );
        sb.append( "  property attributes:\n" );
        Iterator keys = validProperties.keySet().iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            Object value = validProperties.get( key );
            // Keys print in their stored lowercase form, and each value's text comes from
            // PropertyInfo.toString.
            sb.append( "    " + key.toString() + "=" + value.toString() + "\n" );
        }
        return sb.toString();
    }
}
