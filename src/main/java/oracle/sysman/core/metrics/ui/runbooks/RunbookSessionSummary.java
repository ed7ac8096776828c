/*
 * Holds one runbook session as a JSON bean. Jackson binds each annotated field to its named
 * property, and NON_NULL inclusion drops null object fields from the output, while the two
 * primitive flags are always written. Besides plain accessors, it derives two display strings from
 * displayName. One is a fixed 25-character trimmed form. The other is a link label that truncates
 * to displayLabelLimit, appends the owner and, for finished sessions, adds a localized done marker
 * in front. equals and hashCode use the same fifteen fields, leaving out timeToExpire,
 * timeToExpireIfExtended and displayLabelLimit.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This class reflects the session json.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RunbookSessionSummary {

	@JsonProperty("id")
	String id;
	@JsonProperty("displayName")
	String displayName;
	@JsonProperty("contextType")
	String contextType;
	@JsonProperty("contextId")
	String contextId;
	@JsonProperty("owner")
	String owner;
	@JsonProperty("createdBy")
	String createdBy;
	@JsonProperty("expirationDate")
	Date expirationDate;
	/**
	 * This is a primitive boolean, so it stays false when a JSON payload omits it, and NON_NULL
	 * never suppresses it on output.
	 */
	@JsonProperty("isDone")
	boolean isDone;
	@JsonProperty("isExtendable")
	boolean isExtendable;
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
	 * The constructor fills this from its expDate parameter. Unlike the two timeToExpire fields,
	 * it takes part in equals and hashCode.
	 */
	@JsonProperty("expiryDateAfterNextExtension")
	Date expiryDateAfterNextExtension;
	@JsonProperty("timeToExpire")
	Date timeToExpire;
	/**
	 * The constructor fills this from its timeToExtend parameter.
	 */
	@JsonProperty("timeToExpireIfExtended")
	Date timeToExpireIfExtended;
	// This property determines the number of characters to display after which String will be truncated.
	int displayLabelLimit;

	
	// Default truncation of labels.
	private static final int DEFAULT_LABEL_LIMIT = 50;
	
	/**
	 * The limit has to be set here because the int field would otherwise start at 0, and
	 * getSessionLinkLabel would then call substring(0, -1), which throws for any non-empty name.
	 */
	public RunbookSessionSummary() {
		displayLabelLimit = DEFAULT_LABEL_LIMIT;
	}

	/**
	 * The arguments follow field order except for the last three: expDate goes to
	 * expiryDateAfterNextExtension, timeToExpire to timeToExpire, and timeToExtend to
	 * timeToExpireIfExtended.
	 */
	public RunbookSessionSummary(String id, String displayName,
			String contextType, String contextId, String owner,
			String createdBy, Date expirationDate, boolean isDone,
			boolean isExtendable, Links links, Date timeCreated,
			String updatedBy, Date timeUpdated, String description, Date expDate,
			Date timeToExpire,
			Date timeToExtend) {
		super();
		this.id = id;
		this.displayName = displayName;
		this.contextType = contextType;
		this.contextId = contextId;
		this.owner = owner;
		this.createdBy = createdBy;
		this.expirationDate = expirationDate;
		this.isDone = isDone;
		this.isExtendable = isExtendable;
		this.links = links;
		this.timeCreated = timeCreated;
		this.updatedBy = updatedBy;
		this.timeUpdated = timeUpdated;
		this.description = description;
		
		this.expiryDateAfterNextExtension = expDate;
		this.timeToExpire = timeToExpire;
		this.timeToExpireIfExtended = timeToExtend;
		// Neither constructor takes a limit and there is no setter, so instances start at the
		// default of 50.
		this.displayLabelLimit = DEFAULT_LABEL_LIMIT;
		
	}


	/**
	 * Setting this has no effect on equals or hashCode.
	 */
	public void setTimeToExpire(Date timeToExpire) {
	    this.timeToExpire = timeToExpire;
	}

	
	public Date getTimeToExpire() {
	    return timeToExpire;
	}

	
	public void setTimeToExpireIfExtended(Date timeToExpireIfExtended) {
	    this.timeToExpireIfExtended = timeToExpireIfExtended;
	}

	
	public Date getTimeToExpireIfExtended() {
	    return timeToExpireIfExtended;
	}
	
	
	public void setId(String id) { this.id = id; }

	public String getId() { return id; }

	public void setDisplayName(String displayName) { this.displayName = displayName; }

	public String getDisplayName() { return displayName; }

	// This method returns the display name truncated to 25 characters.
	public String getDisplayNameTrimmed() {
		
		// This uses a fixed 25 rather than displayLabelLimit. A 30-character name becomes its
		// first 25 characters plus "...", 28 characters in all. A null name, or one of 25
		// characters or fewer, comes back unchanged.
		if (displayName != null && displayName.length() > 25)
			return (displayName.substring(0, 25) + "...");
		
		return displayName;
	}

	public void setContextType(String contextType) { this.contextType = contextType; }

	public String getContextType() { return contextType; }

	public void setContextId(String contextId) { this.contextId = contextId; }

	public String getContextId() { return contextId; }

	public void setOwner(String owner) { this.owner = owner; }

	public String getOwner() { return owner; }

	public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }

	public String getCreatedBy() { return createdBy; }

	public void setExpirationDate(Date expirationDate) { this.expirationDate = expirationDate; }

	public Date getExpirationDate() { return expirationDate; }

	public void setIsDone(boolean isDone) { this.isDone = isDone; }

	public boolean isIsDone() { return isDone; }

	public void setIsExtendable(boolean isExtendable) { this.isExtendable = isExtendable; }

	public boolean isIsExtendable() { return isExtendable; }

	public void setLinks(Links links) { this.links = links; }

	public Links getLinks() { return links; }

	public void setTimeCreated(Date timeCreated) { this.timeCreated = timeCreated; }

	public Date getTimeCreated() { return timeCreated; }

	public void setUpdatedBy(String updatedBy) { this.updatedBy = updatedBy; }

	public String getUpdatedBy() { return updatedBy; }

	public void setTimeUpdated(Date timeUpdated) { this.timeUpdated = timeUpdated; }

	public Date getTimeUpdated() { return timeUpdated; }

	public void setDescription(String description) { this.description = description; }

	public String getDescription() { return description; }
	
	/**
	 *  The setter method doesn't have any business implementation.
	 *    
	 * @param sessionLinkLabel
	 */
	public void setSessionLinkLabel(String sessionLinkLabel) {}
	
	/**
	 * Returns the String that can be used for Session link label
	 * 
	 * @return Label
	 */
	public String getSessionLinkLabel () {
		
		// Truncation happens only when the length exceeds the limit, so with the default of 50 a
		// name of exactly 50 characters is kept whole.
		String label = displayName;
		if(label != null && label.length() > displayLabelLimit){
			
			// Only limit - 1 characters are kept before "..." is added. A 60-character name under
			// the default limit becomes 49 characters plus "...", 52 characters in all.
			label = label.substring(0, displayLabelLimit - 1);
			label = label + "...";
		}
		
		// The owner is always appended in parentheses after the possibly truncated name, for
		// example "Disk cleanup (ADMIN)".
		label = label + " (" + owner + ")";
		// Only finished sessions read the execution context locale. The localized label for the
		// DONE key goes in square brackets in front, giving "[<label>] name (owner)".
		if(isDone) {
			
			label = "[" + EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(),
	                "DONE",
	                "oracle.sysman.core.event.ui.CoreEventUiMsg",
	                "Done") + "] " + label;
		}
		
		return label;
	}

	/**
	 * Tells whether or not this Runbook Session is equal to another runbook session.
	 *
	 * @param  object  The reference object with which to compare.
	 *
	 * @return <tt>true</tt> if this runbook session is the same as the object argument;
	 * <tt>false</tt> otherwise
	 */
	@Override
	public boolean equals(Object object) {

		// This is an identity shortcut. The instanceof check below also returns false for null.
		if (this == object) {
			return true;
		}

		if (!(object instanceof RunbookSessionSummary)) {
			return false;
		} 

		RunbookSessionSummary other = (RunbookSessionSummary) object;
		// Each reference field is compared null-safely: two nulls match, but a null against a
		// value does not.
		if (id == null ? other.id != null : !id.equals(other.id)) {
			return false;
		}
		if (displayName == null ? other.displayName != null : !displayName.equals(other.displayName)) {
			return false;
		}
		if (contextType == null ? other.contextType != null : !contextType.equals(other.contextType)) {
			return false;
		}
		if (contextId == null ? other.contextId != null : !contextId.equals(other.contextId)) {
			return false;
		}
		if (owner == null ? other.owner != null : !owner.equals(other.owner)) {
			return false;
		}
		if (createdBy == null ? other.createdBy != null : !createdBy.equals(other.createdBy)) {
			return false;
		}
		if (expirationDate == null ? other.expirationDate != null : !expirationDate.equals(other.expirationDate)) {
			return false;
		}
		if (isDone != other.isDone) {
			return false;
		}
		if (isExtendable != other.isExtendable) {
			return false;
		}
		if (links == null ? other.links != null : !links.equals(other.links)) {
			return false;
		}
		if (timeCreated == null ? other.timeCreated != null : !timeCreated.equals(other.timeCreated)) {
			return false;
		}
		if (updatedBy == null ? other.updatedBy != null : !updatedBy.equals(other.updatedBy)) {
			return false;
		}
		if (timeUpdated == null ? other.timeUpdated != null : !timeUpdated.equals(other.timeUpdated)) {
			return false;
		}
		if (description == null ? other.description != null : !description.equals(other.description)) {
			return false;
		}
		if (expiryDateAfterNextExtension == null ? other.expiryDateAfterNextExtension != null : !expiryDateAfterNextExtension.equals(other.expiryDateAfterNextExtension)) {
			return false;
		}
		// Reaching this line means all fifteen compared fields matched. Sessions that differ only
		// in timeToExpire, timeToExpireIfExtended or displayLabelLimit count as equal.
		return true;
	}

	/**
	 * Returns a hash code value for this runbook session.
	 *
	 * @return  a hash code value for this Runbook session.
	 */
	@Override
	public int hashCode() {
		// This folds the same fifteen fields as equals, in the same order, so equal sessions get
		// equal hashes. A null field adds 0, and the int arithmetic wraps on overflow.
		final int PRIME = 37;
        int result = 1;
        // Starting from 1, a null id gives 37 * 1 + 0 = 37 before the next field is folded in.
        result = PRIME * result + ((id == null ? 0 : id.hashCode()));
        result = PRIME * result + ((displayName == null ? 0 : displayName.hashCode()));
        result = PRIME * result + ((contextType == null ? 0 : contextType.hashCode()));
        result = PRIME * result + ((contextId == null ? 0 : contextId.hashCode()));
        result = PRIME * result + ((owner == null ? 0 : owner.hashCode()));
        result = PRIME * result + ((createdBy == null ? 0 : createdBy.hashCode()));
        result = PRIME * result + ((expirationDate == null ? 0 : expirationDate.hashCode()));
        // A boolean adds 0 for true and 1 for false. This only has to agree with equals, not with
        // Boolean.hashCode.
        result = PRIME * result + (isDone ? 0 : 1);
        result = PRIME * result + (isExtendable ? 0 : 1);
        result = PRIME * result + ((links == null ? 0 : links.hashCode()));
        result = PRIME * result + ((timeCreated == null ? 0 : timeCreated.hashCode()));
        result = PRIME * result + ((updatedBy == null ? 0 : updatedBy.hashCode()));
        result = PRIME * result + ((timeUpdated == null ? 0 : timeUpdated.hashCode()));
        result = PRIME * result + ((description == null ? 0 : description.hashCode()));
        result = PRIME * result + ((expiryDateAfterNextExtension == null ? 0 : expiryDateAfterNextExtension.hashCode()));
        // The result changes whenever any of these mutable fields is set, so an instance must not
        // be modified while it is a key in a HashMap or a member of a HashSet.
        return result;
	}

	/**
	 * Unlike setTimeToExpire and setTimeToExpireIfExtended, this setter changes the results of
	 * equals and hashCode.
	 */
	public void setExpiryDateAfterNextExtension(Date expiryDateAfterNextExtension) { this.expiryDateAfterNextExtension = expiryDateAfterNextExtension; }

	public Date getExpiryDateAfterNextExtension() { return expiryDateAfterNextExtension; }
}
