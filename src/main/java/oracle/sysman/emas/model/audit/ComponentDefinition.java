package oracle.sysman.emas.model.audit;

import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;

/**
 * <B>Class</B>: ComponentDefinition The Purpose of this class is to store list of static
 * Component Definition Meta data components like Category, Event, Attribute etc.
 * 
 * This model also contains a rich list of runtime settings like, Categories user want to
 * audit, Filter, Admin group etc.
 */

public class ComponentDefinition {

    /* The type of the component */
    private String c_type;

    /* displayName */
    private String c_displayName;

    /* The target type of the component */
    private String c_emTargetType;

    /* The list of static meta data entries */
    private List<CategoryDefinition> c_categoryList;

    /* Event list */
    private List<EventDefinition> c_eventList;

    /* Selected filter preset */
    private LabelValue c_selectedFilterPreset = new LabelValue("None", "None");

    /* Filter Preset Details */
    private Map<String, Map<String, CompositeData>> c_filterPresets;

    /* Admin users of component */
    private String c_adminUsers;
    
    /**
     * The presets offered for selection, kept apart from the preset details in c_filterPresets.
     */
    private List<LabelValue> componentFilterPresets;

    /**
     * Default Constructor
     */
    public ComponentDefinition() {

    }

    /**
     * Constructor
     */
    public ComponentDefinition(String type, String displayName, String targetType) {
        // The other fields stay null until their setters are called; callers should check for null
        // before use.
        this.c_type = type;
        this.c_displayName = displayName;
        this.c_emTargetType = targetType;
    }

    public void setType(String type) {
        this.c_type = type;
    }

    public String getType() {
        return this.c_type;
    }

    public void setDisplayName(String displayName) {
        this.c_displayName = displayName;
    }

    public String getDisplayName() {
        return this.c_displayName;
    }

    public void setEmTargetType(String emTargetType) {
        this.c_emTargetType = emTargetType;
    }

    public String getEmTargetType() {
        return this.c_emTargetType;
    }

    public void setCategoryList(List<CategoryDefinition> categoryList) {
        this.c_categoryList = categoryList;
    }

    public List<CategoryDefinition> getCategoryList() {
        return this.c_categoryList;
    }

    public void setEventList(List<EventDefinition> eventList) {
        this.c_eventList = eventList;
    }

    public List<EventDefinition> getEventList() {
        return this.c_eventList;
    }

    public void setFilterPresets(Map<String, Map<String, CompositeData>> filterPresets) {
        this.c_filterPresets = filterPresets;
    }

    public Map<String, Map<String, CompositeData>> getFilterPresets() {
        return this.c_filterPresets;
    }

    public void setSelectedFilterPreset(LabelValue selectedFilterPreset) {
        this.c_selectedFilterPreset = selectedFilterPreset;
    }

    public LabelValue getSelectedFilterPreset() {
        return this.c_selectedFilterPreset;
    }

    public void setAdminUsers(String adminUsers) {
        this.c_adminUsers = adminUsers;
    }

    public String getAdminUsers() {
        return this.c_adminUsers;
    }
    
    public void setComponentFilterPresets(List<LabelValue> componentFilterPresets) {
		this.componentFilterPresets = componentFilterPresets;
	}
    
    public List<LabelValue> getComponentFilterPresets() {
		return componentFilterPresets;
	}
}
