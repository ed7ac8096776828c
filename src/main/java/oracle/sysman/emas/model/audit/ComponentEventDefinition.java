/*
 * Unpacks one component's audit event definition from a CompositeData into lookup maps keyed by
 * each item's name: categories, events, attributes and, for each filter preset, its events. The
 * constructor does all the reading. The getters return the stored maps and arrays themselves, so
 * changes made through them alter this object, and the setters replace them wholesale. Missing
 * arrays give empty maps, while children stays null when there is no categories array.
 */
package oracle.sysman.emas.model.audit;

import java.util.HashMap;
import java.util.Map;

import javax.management.openmbean.CompositeData;

/**
 * <B>Class</B> : ComponentEventDefinition
 */

public class ComponentEventDefinition {

	/**
	 * Copied as-is from the componentType, displayName and emTargetType items of the definition.
	 */
	private String type;
	private String displayName;
	private String emTargetType;
	private Map<String, CompositeData> categories;
	private Map<String, CompositeData> events;
	private Map<String, CompositeData> attributes;
	/**
	 * Maps each preset name to a map of that preset's events, keyed by event name.
	 */
	private Map<String, Map<String, CompositeData>> filterPresets;
	
    /**
     * The raw preset array as read, kept alongside the maps built from it.
     */
    private CompositeData[] filterPresetsCD;
    
    /* The list of children */
    private String[] children;
	
	public ComponentEventDefinition(CompositeData eventDefCD){
		this.type = (String) eventDefCD.get("componentType");
		this.displayName = (String)eventDefCD.get("displayName");
		this.emTargetType = (String) eventDefCD.get("emTargetType");
		
		CompositeData[] categoriesCD = (CompositeData[]) eventDefCD.get("categories");
		this.categories = new HashMap<String,CompositeData>();
		if(categoriesCD!=null) {
			// children keeps category names in input order, duplicates included, while the
			// categories map keeps only the last entry for a repeated name. For example, names A,
			// B, A give children A, B, A but only two map keys.
			children = new String[categoriesCD.length];
			for(int itr0 = 0; itr0 < categoriesCD.length; itr0++){
				CompositeData categoryCD = categoriesCD[itr0];
				categories.put((String)categoryCD.get("name"), categoryCD);
				children[itr0] = (String)categoryCD.get("name");
			}
		}
		
		// As with categories, a later event with a repeated name replaces the earlier one in the
		// map.
		CompositeData[] eventsCD = (CompositeData[]) eventDefCD.get("events");
		this.events = new HashMap<String,CompositeData>();
		if(eventsCD!=null){
			for(int itr0 = 0; itr0 < eventsCD.length; itr0++){
				CompositeData eventCD = eventsCD[itr0];
				events.put((String)eventCD.get("name"), eventCD);
			}
		}
		
		CompositeData[] attributesCD = (CompositeData[]) eventDefCD.get("attributes");
		this.attributes = new HashMap<String,CompositeData>();
		if(attributesCD!=null) {
			for(int itr0 = 0; itr0 < attributesCD.length; itr0++){
				CompositeData attributeCD = attributesCD[itr0];
				attributes.put((String)attributeCD.get("name"),attributeCD);
			}
		}
		
		// The raw array is stored before the null check, so getFilterPresetsCD returns null when
		// the definition has no presets.
		this.filterPresetsCD = (CompositeData[]) eventDefCD.get("filterPresets");
		this.filterPresets = new HashMap<String, Map<String,CompositeData>>();
		if(filterPresetsCD!=null) {
			for(int itr0 = 0; itr0 < filterPresetsCD.length;itr0++){
				String preset = (String)filterPresetsCD[itr0].get("name");
				// Like the other arrays, a preset whose "events" item is null is checked,
				// and yields an empty event map.
				CompositeData[] filterEventsCD = (CompositeData[])filterPresetsCD[itr0].get("events");
				Map<String, CompositeData> filterEventsMap = new HashMap<String, CompositeData>();
				for(int itr1 = 0; filterEventsCD!=null && itr1 < filterEventsCD.length;itr1++){
					filterEventsMap.put((String)filterEventsCD[itr1].get("name"), filterEventsCD[itr1]);
				}
				// A repeated preset name replaces the earlier preset's event map.
				filterPresets.put(preset,filterEventsMap);
			}
		}
		
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDisplayName() {
		return this.displayName;
	}
	
	public void setEmTargetType(String emTargetType) {
		this.emTargetType = emTargetType;
	}
	
	public String getEmTargetType() {
		return this.emTargetType;
	}
	
    public void setChildren(String[] children) {
        this.children = children;
    }

    /**
     * Returns the array itself; it is null when the definition had no categories array.
     */
    public String[] getChildren() {
        return this.children;
    }

	public void setCategories(Map<String, CompositeData> categories) {
		this.categories = categories;
	}
	public Map<String, CompositeData> getCategories() {
		return this.categories;
	}
	
	public void setEvents(Map<String, CompositeData> events) {
		this.events = events;
	}
	public Map<String, CompositeData> getEvents() {
		return this.events;
	}
	
	public void setAttributes(Map<String, CompositeData> attributes) {
		this.attributes = attributes;
	}
	public Map<String, CompositeData> getAttributes() {
		return this.attributes;
	}
	public void setFilterPresets(Map<String, Map<String, CompositeData>> filterPresets) {
		this.filterPresets = filterPresets;
	}
	public Map<String, Map<String, CompositeData>> getFilterPresets() {
		return this.filterPresets;
	}
	public void setFilterPresetsCD(CompositeData[] filterPresetsCD) {
		this.filterPresetsCD = filterPresetsCD;
	}
	public CompositeData[] getFilterPresetsCD() {
		return this.filterPresetsCD;
	}
	
}
