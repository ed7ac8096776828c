/*
 * Holds one property of a target: its name, value, type, display labels, computed and read-only
 * flags, and the fixed or suggested values a caller may choose from. The hasFixedValues and
 * hasSuggestedValues flags are derived inside setFixedValues and setSuggestedValues, so the
 * collections should be set through those setters to keep the flags in step. Equality and hashing
 * use only name and type, so properties that differ in value or labels collapse to one entry in a
 * set or one map key.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.core.target.NVPair;

public class TargetProperty
{
	private String							name;
	private String							value;
	private String							type;
	private String							displayName;
	private String							displayNlsID;
	private boolean							hasFixedValues;
	private boolean							isComputed;
	private boolean							isReadOnly;
	private List<NVPair>					fixedValues;
	private Set<String>						suggestedValues;
	private boolean							hasSuggestedValues;

	// Constructor.
	public TargetProperty()
	{
	};

	/**
	 * Every field goes through its setter so both has-flags are computed from the collections
	 * passed in.
	 */
	public TargetProperty(String name, String value, String type, String displayName, String displayNlsID, boolean isComputed, boolean isReadOnly, List<NVPair> fixedValues, Set<String> suggestedValues)
	{
		this.setName(name);
		this.setValue(value);
		this.setType(type);
		this.setDisplayName(displayName);
		this.setDisplayNlsID(displayNlsID);
		this.setIsComputed(isComputed);
		this.setIsReadOnly(isReadOnly);
		this.setFixedValues(fixedValues);
		this.setSuggestedValues(suggestedValues);
	}

	/**
	 * Never sets suggestedValues, so it stays null and hasSuggestedValues stays false.
	 */
	public TargetProperty(String name, String value, String type, String displayName, String displayNlsID, boolean isComputed, boolean isReadOnly, List<NVPair> fixedValues)
	{
		this.setName(name);
		this.setValue(value);
		this.setType(type);
		this.setDisplayName(displayName);
		this.setDisplayNlsID(displayNlsID);
		this.setIsComputed(isComputed);
		this.setIsReadOnly(isReadOnly);
		this.setFixedValues(fixedValues);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return this.type;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setFixedValues(List<NVPair> m_fixedValues)
	{
		this.fixedValues = m_fixedValues;
		// A null list and an empty list both give false, so an empty ArrayList is stored but
		// hasFixedValues reports false.
		setHasFixedValues(m_fixedValues != null && (!m_fixedValues.isEmpty()));
	}

	public List<NVPair> getFixedValues()
	{
		return this.fixedValues;
	}

	public void setSuggestedValues(Set<String> suggestedValues)
	{
		this.suggestedValues = suggestedValues;
		setHasSuggestedValues(suggestedValues != null && (!suggestedValues.isEmpty()));
	}

	public Set<String> getSuggestedValues()
	{
		return this.suggestedValues;
	}

	public void setDisplayNlsID(String displayNlsID)
	{
		this.displayNlsID = displayNlsID;
	}

	public String getDisplayNlsID()
	{
		return this.displayNlsID;
	}

	/**
	 * Overwrites the flag that setSuggestedValues derives; the next setSuggestedValues call
	 * recomputes it from the set.
	 */
	public void setHasSuggestedValues(boolean hasSuggestedValues)
	{
		this.hasSuggestedValues = hasSuggestedValues;
	}

	/**
	 * Private, so hasFixedValues changes only as a side effect of setFixedValues.
	 */
	private void setHasFixedValues(boolean hasFixedValues)
	{
		this.hasFixedValues = hasFixedValues;
	}

	/**
	 * Pins the JSON key for this flag, as the other boolean getters below do.
	 */
	@JsonProperty("hasFixedValues")
	public boolean getHasFixedValues()
	{
		return this.hasFixedValues;
	}

	@JsonProperty("hasSuggestedValues")
	public boolean getHasSuggestedValues()
	{
		return this.hasSuggestedValues;
	}

	public void setIsComputed(boolean isComputed)
	{
		this.isComputed = isComputed;
	}

	@JsonProperty("isComputed")
	public boolean getIsComputed()
	{
		return this.isComputed;
	}

	public void setIsReadOnly(boolean isReadOnly)
	{
		this.isReadOnly = isReadOnly;
	}

	@JsonProperty("isReadOnly")
	public boolean getIsReadOnly()
	{
		return this.isReadOnly;
	}

	@Override
	public boolean equals(Object object)
	{
		if (this == object) return true;
		if (!(object instanceof TargetProperty)) return false;
		TargetProperty paramTargetProperty = (TargetProperty) object;
		// A null name matches only another null name; the same rule applies to type on the next
		// line.
		if (this.name == null ? paramTargetProperty.name != null : !this.name.equals(paramTargetProperty.name)) return false;
		if (this.type == null ? paramTargetProperty.type != null : !this.type.equals(paramTargetProperty.type)) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Mixes only name and type to stay consistent with equals; with both null the result is 37
		// * (37 * 1 + 0) + 0 = 1369.
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + (this.name == null ? 0 : this.name.hashCode());
		result = PRIME * result + (this.type == null ? 0 : this.type.hashCode());

		return result;
	}
}
