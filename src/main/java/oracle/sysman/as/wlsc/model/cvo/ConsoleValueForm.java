package oracle.sysman.as.wlsc.model.cvo;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * <p>
 * ConsoleValueForm combine together the ConsoleValueObject, a form handler, and the ability to contain meta data about the mbeanInfo properties.
 * With this ability, we can easy provide UI for a user to set the parameters when creating an mbean
 *
 */
public interface ConsoleValueForm {


    /**
     * Per-property metadata is kept by property name; getters for a name never set return defaults
     * rather than failing.
     */
    public Handle getHandle();
    
    public void setHandle(Handle handle);

    public boolean isPropertyValueValid(String property);

    public void setPropertyValueValid(String property, boolean valueValid);

    public boolean isPropertyRequired(String property);

    public void setPropertyRequired(String property, boolean required);
    
    public boolean isPropertyRestart(String property);

    public void setPropertyRestart(String property, boolean restart);
    
    public boolean isPropertyRedeploy(String property);
    
    public void setPropertyRedeploy(String property, boolean redeploy);

    public Object getPropertyDefaultValue(String property);

    public void setPropertyDefaultValue(String property, Object defaultValue);

    public Object getPropertyLegalValues(String property);

    public void setPropertyLegalValues(String property, Object legalValues);

    /**
     * Return the minimum legal value of a Dynamic property.
     *
     * @param property A string representing property name.
     * @return This value returned is the default value unless the setter has previously been called which will override this value.
     */
    public Object getPropertyLegalMin(String property);

    /**
     * Set the minimum legal value of a Dynamic property. The intent is to override any DynamicMBean
     * settings defined at runtime.
     *
     * @param property A string representing property name.
     * @param legalMinValue minimum legal value of a Dynamic property.
     */
    public void setPropertyLegalMin(String property, Object legalMinValue);

    /**
     * Return the maximum legal value of a Dynamic property.
     *
     * @param property A string representing property name.
     * @return This value returned is the default value unless the setter has previously been called which will override this value.
     */
    public Object getPropertyLegalMax(String property);

    /**
     * Set the maximum legal value of a Dynamic property. The intent is to override any DynamicMBean
     * settings defined at runtime.
     *
     * @param property A string representing property name.
     * @param legalMaxValue maximum legal value of a Dynamic property.
     */
    public void setPropertyLegalMax(String property, Object legalMaxValue);


    /**
     * Maps of legal minimum and maximum values, as returned by the implementation.
     */
    public Map getLegalMinValues();

    public Map getLegalMaxValues();

    /**
     * The property-name to metadata map built up by the setters.
     */
    public Map getProperties();

    public boolean isPropertyWriteable(String property);

    public void setPropertyWriteable(String property, boolean writeable);

    public boolean isPropertyEncrypted(String property);

    public void setPropertyEncrypted(String property, boolean encrypted);

    public boolean isPropertyNullable(String property);

    public void setPropertyNullable(String property, boolean nullable);

    /**
     * Tells whether the property is selected for display or edit when a property filter applies.
     */
    public boolean isPropertyChosen(String property);
    
    public void setPropertyChosen(String property, boolean chosen);

    public boolean isPropertyFromTemplate(String property);

    public void setPropertyFromTemplate(String property, boolean fromTemplate);

    public String getPropertyTemplateValue(String property);

    public void setPropertyTemplateValue(String property, String templateValue);
    
    /**
     * Tracks whether the property's value has already been XSS-encoded; resetXSSEncoded clears the
     * flag for every known property.
     */
    public boolean isPropertyXSSEncoded(String property);

    public void setPropertyXSSEncoded(String property, boolean xssEncoded);
    
    public void resetXSSEncoded();
    
    /*
     * An Object containing the metadata from which the CVO was created. Only available when originally created.
     */
    public Object getBeanInfo();
    public void setBeanInfo(Object beanInfo);
    
    /**
     * Nested maps of override values keyed by name; their layout is left to the implementation.
     */
    public void setOverrideFields(HashMap<String, HashMap<String, String>> overrideFields);
    public HashMap<String, HashMap<String, String>> getOverrideFields();
}
