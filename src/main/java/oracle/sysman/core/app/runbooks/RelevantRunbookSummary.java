/*
 * Describes one runbook as a JSON-mapped record: identity, naming, authorship and timestamps, a
 * confidence level, three flags and a Links object. Besides plain accessors, it derives two
 * shortened forms of displayName for display, one fixed at 25 characters and one bounded by
 * displayLabelLimit. equals and hashCode walk the same fields in the same order. displayLabelLimit
 * takes part in neither and has no accessor or JsonProperty annotation.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RelevantRunbookSummary {

	@JsonProperty("id")
	String id;

	@JsonProperty("displayName")
	String displayName;

	@JsonProperty("contextType")
	String contextType;

	@JsonProperty("version")
	String version;

	@JsonProperty("owner")
	String owner;

	@JsonProperty("createdBy")
	String createdBy;

	@JsonProperty("links")
	Links links;

	@JsonProperty("timeCreated")
	Date timeCreated;

	@JsonProperty("updatedBy")
	String updatedBy;

	@JsonProperty("timeUpdated")
	Date timeUpdated;

	@JsonProperty("description")
	String description;

	/**
	 * confidenceLevel is a Number, so equality uses the concrete subclass's equals; an Integer 1
	 * and a Long 1 are not equal.
	 */
	@JsonProperty("confidenceLevel")
	Number confidenceLevel;

	@JsonProperty("internalName")
	String internalName;

	@JsonProperty("publishedBy")
	String publishedBy;

	@JsonProperty("timePublished")
	Date timePublished;

	/**
	 * The three flags are primitives that default to false, and the null-exclusion setting never
	 * leaves them out.
	 */
	@JsonProperty("isVisible")
	boolean isVisible;

	@JsonProperty("isAssociatedFromRunbookContext")
	boolean isAssociatedFromRunbookContext;

	@JsonProperty("isDraftExisting")
	boolean isDraftExisting;
	
	@JsonProperty("source")
	String source;
	
	/**
	 * Limit used by getRunbookLinkLabel. Both constructors set it to DEFAULT_LABEL_LIMIT, and it
	 * has no setter, so only code in this package can change it.
	 */
	int displayLabelLimit;
	
	private static final int DEFAULT_LABEL_LIMIT=30;

	/**
	 * The no-argument form leaves every other field at its default: null for references and false
	 * for flags.
	 */
	public RelevantRunbookSummary() {
		displayLabelLimit = DEFAULT_LABEL_LIMIT;
	}

	/**
	 * Arguments are stored as given, with no checks. The parameter order is not the field order:
	 * version and internalName come after confidenceLevel, and isDraftExisting comes last, so
	 * callers must follow this signature.
	 */
	public RelevantRunbookSummary(String id, String displayName, String contextType, String owner, String createdBy, Links links, Date timeCreated, String updatedBy, Date timeUpdated, String description, Number confidenceLevel, String version, String internalName, boolean isVisible, boolean isAssociatedFromRunbookContext, String publishedBy, Date timePublished, String source, boolean isDraftExisting) {
		super();
		this.id = id;
		this.displayName = displayName;
		this.contextType = contextType;
		this.owner = owner;
		this.createdBy = createdBy;
		this.timeCreated = timeCreated;
		this.version = version;
		this.internalName = internalName;
		this.links = links;
		this.updatedBy = updatedBy;
		this.timeUpdated = timeUpdated;
		this.description = description;
		this.confidenceLevel = confidenceLevel;
		this.isVisible = isVisible;
		this.isAssociatedFromRunbookContext = isAssociatedFromRunbookContext;
		this.publishedBy = publishedBy;
		this.timePublished = timePublished;
		this.source = source;
		this.isDraftExisting = isDraftExisting;

		displayLabelLimit = DEFAULT_LABEL_LIMIT;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getDisplayNameTrimmed() {
		// Cuts at a fixed 25 characters regardless of displayLabelLimit. A 26-character name
		// becomes its first 25 characters plus "...", 28 in all, while a name of 25 or fewer
		// characters, or null, is returned as is.
		return (displayName != null && displayName.length() > 25) ? displayName.substring(0, 25) + "..." : displayName;
	}

	public void setContextType(String contextType) {
		this.contextType = contextType;
	}
	public String getContextType() {
		return contextType;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwner() {
		return owner;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersion() {
		return version;
	}
	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}
	public String getInternalName() {
		return internalName;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setPublishedBy(String publishedBy) {
		this.publishedBy = publishedBy;
	}
	public String getPublishedBy() {
		return publishedBy;
	}
	public void setTimePublished(Date timePublished) {
		this.timePublished = timePublished;
	}
	public Date getTimePublished() {
		return timePublished;
	}
	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	public boolean isIsVisible() {
		return isVisible;
	}
	public void setIsAssociatedFromRunbookContext(boolean isAssociatedFromRunbookContext) {
		this.isAssociatedFromRunbookContext = isAssociatedFromRunbookContext;
	}
	public boolean isIsAssociatedFromRunbookContext() {
		return isAssociatedFromRunbookContext;
	}
	public void setIsDraftExisting(boolean isDraftExisting) {
		this.isDraftExisting = isDraftExisting;
	}
	public boolean isIsDraftExisting() {
		return isDraftExisting;
	}
	public void setLinks(Links links) {
		this.links = links;
	}
	public Links getLinks() {
		return links;
	}
	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}
	public Date getTimeCreated() {
		return timeCreated;
	}
	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}
	public String getUpdatedBy() {
		return updatedBy;
	}
	public void setTimeUpdated(Date timeUpdated) {
		this.timeUpdated = timeUpdated;
	}
	public Date getTimeUpdated() {
		return timeUpdated;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setConfidenceLevel(Number confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}
	public Number getConfidenceLevel() {
		return confidenceLevel;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	public String getSource() {
		return source;
	}
	
	/**
	 * Whatever label is passed is dropped; getRunbookLinkLabel always rebuilds it from
	 * displayName.
	 */
	public void setRunbookLinkLabel(String s) {
		// Dummy entry for getter-setter-pair consistency
	}

	/**
	 * Keeps displayLabelLimit - 1 characters and then appends "...". With the default of 30, a
	 * 31-character name becomes 29 characters plus "...", 32 in all, so the result can be longer
	 * than the input. A name of 30 or fewer characters, or null, is returned unchanged.
	 */
	public String getRunbookLinkLabel() {
		String label=displayName;

		//	Only truncate labels longer than displayLabelLimit

		if ( null!=label && label.length()>displayLabelLimit ) {
			// With a limit of 0 and a non-empty name, the end index would be -1 and substring
			// would throw, so the limit must stay at least 1.
			label=label.substring( 0, (displayLabelLimit-1) );
			label+="...";
		}
		return label;
	}
	@Override
	public boolean equals(Object object) {
		// Using instanceof rather than a class comparison lets a subclass instance equal a plain
		// one when all compared fields match.
		if ( this == object ) {
			return true;
		} else if ( !( object instanceof RelevantRunbookSummary ) ) {
			return false;
		}

		RelevantRunbookSummary other = (RelevantRunbookSummary)object;
		// Each reference field follows the same pattern: both null matches, exactly one null does
		// not, and otherwise the field's own equals decides.
		if ( null == id ) {
			if ( null != other.id ) {
				return false;
			}
		} else if ( !id.equals(other.id) ) {
			return false;
		}

		if ( null == displayName ) {
			if ( null != other.displayName ) {
				return false;
			}
		} else if ( !displayName.equals(other.displayName) ) {
			return false;
		}

		if ( null == internalName ) {
			if ( null != other.internalName ) {
				return false;
			}
		} else if ( !internalName.equals(other.internalName) ) {
			return false;
		}

		if ( null == contextType ) {
			if ( null != other.contextType ) {
				return false;
			}
		} else if ( !contextType.equals(other.contextType) ) {
			return false;
		}

		if ( null == version ) {
			if ( null != other.version ) {
				return false;
			}
		} else if ( !version.equals(other.version) ) {
			return false;
		}

		if ( null == owner ) {
			if ( null != other.owner ) {
				return false;
			}
		} else if ( !owner.equals(other.owner) ) {
			return false;
		}

		if ( null == createdBy ) {
			if ( null != other.createdBy ) {
				return false;
			}
		} else if ( !createdBy.equals(other.createdBy) ) {
			return false;
		}

		// Flags compare by value. The limit field is skipped, so summaries that differ only in
		// displayLabelLimit are equal, which keeps equals consistent with hashCode.
		if ( isVisible != other.isVisible ) {
			return false;
		}

		if ( isAssociatedFromRunbookContext != other.isAssociatedFromRunbookContext ) {
			return false;
		}

		if ( isDraftExisting != other.isDraftExisting ) {
			return false;
		}

		if ( null == links ) {
			if ( null != other.links ) {
				return false;
			}
		} else if ( !links.equals(other.links) ) {
			return false;
		}

		// Date equality compares millisecond instants, so two distinct Date objects for the same
		// moment match.
		if ( null == timeCreated ) {
			if ( null != other.timeCreated ) {
				return false;
			}
		} else if ( !timeCreated.equals(other.timeCreated) ) {
			return false;
		}
		if ( null == updatedBy ) {
			if ( null != other.updatedBy ) {
				return false;
			}
		} else if ( !updatedBy.equals(other.updatedBy) ) {
			return false;
		}

		if ( null == timeUpdated ) {
			if ( null != other.timeUpdated ) {
				return false;
			}
		} else if ( !timeUpdated.equals(other.timeUpdated) ) {
			return false;
		}

		if ( null == publishedBy ) {
			if ( null != other.publishedBy ) {
				return false;
			}
		} else if ( !publishedBy.equals(other.publishedBy) ) {
			return false;
		}

		if ( null == timePublished ) {
			if ( null != other.timePublished ) {
				return false;
			}
		} else if ( !timePublished.equals(other.timePublished) ) {
			return false;
		}

		if ( null == description ) {
			if ( null != other.description ) {
				return false;
			}
		} else if ( !description.equals(other.description) ) {
			return false;
		}

		if ( null == confidenceLevel ) {
			if ( null != other.confidenceLevel ) {
				return false;
			}
		} else if ( !confidenceLevel.equals(other.confidenceLevel) ) {
			return false;
		}

		if ( null == source ) {
			if ( null != other.source ) {
				return false;
			}
		} else if ( !source.equals(other.source) ) {
			return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		// Fields are folded in the same order equals checks them, each step computing result = 37
		// * result + fieldHash, with int overflow wrapping silently.
		final int PRIME = 37;
		int result = 1;
		result = PRIME * result + ( ( null == id ) ? 0 : id.hashCode() );
		result = PRIME * result + ( ( null == displayName ) ? 0 : displayName.hashCode() );
		result = PRIME * result + ( ( null == internalName ) ? 0 : internalName.hashCode() );
		result = PRIME * result + ( ( null == contextType ) ? 0 : contextType.hashCode() );
		result = PRIME * result + ( ( null == version ) ? 0 : version.hashCode() );
		result = PRIME * result + ( ( null == owner ) ? 0 : owner.hashCode() );
		result = PRIME * result + ( ( null == createdBy ) ? 0 : createdBy.hashCode() );
		// Flags map inversely, true to 0 and false to 1, so each of the three default false flags
		// adds 1 at its step. The mapping only has to agree with equals, which it does.
		result = PRIME * result + ( isVisible ? 0 : 1 );
		result = PRIME * result + ( isAssociatedFromRunbookContext ? 0 : 1 );
		result = PRIME * result + ( isDraftExisting ? 0 : 1 );
		// Links contributes its own hash of self and next, so a change inside a shared Links
		// object changes this summary's hash.
		result = PRIME * result + ( ( null == links ) ? 0 : links.hashCode() );
		result = PRIME * result + ( ( null == timeCreated ) ? 0 : timeCreated.hashCode() );
		result = PRIME * result + ( ( null == updatedBy ) ? 0 : updatedBy.hashCode() );
		result = PRIME * result + ( ( null == timeUpdated ) ? 0 : timeUpdated.hashCode() );
		result = PRIME * result + ( ( null == publishedBy ) ? 0 : publishedBy.hashCode() );
		result = PRIME * result + ( ( null == timePublished ) ? 0 : timePublished.hashCode() );
		result = PRIME * result + ( ( null == description ) ? 0 : description.hashCode() );
		result = PRIME * result + ( ( null == confidenceLevel ) ? 0 : confidenceLevel.hashCode() );
		result = PRIME * result + ( ( null == source ) ? 0 : source.hashCode() );
		return result;
	}
}
