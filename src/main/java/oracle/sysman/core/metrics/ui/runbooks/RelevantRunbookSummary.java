/*
 * Jackson-mapped summary of one runbook: id and names, context type, version, owner, creator,
 * updater and publisher with their timestamps, description, a numeric confidence level, source, a
 * Links block and three boolean flags, with null object fields dropped from the JSON. Besides
 * plain accessors it offers two shortened forms of displayName, one cut at a fixed 25 characters
 * and one cut at displayLabelLimit, which both constructors set to 50. Equality and hashing cover
 * every JSON-mapped field but not displayLabelLimit.
 */
package oracle.sysman.core.metrics.ui.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class RelevantRunbookSummary {
    public RelevantRunbookSummary() {
        // The limit is set here so getRunbookLinkLabel does not start from the int default of 0,
        // under which any non-empty name would reach substring(0, -1) and throw.
        this.displayLabelLimit = DEFAULT_LABEL_LIMIT;
    }

    /**
     * Takes every JSON-mapped field in one call; the Date and Links arguments are kept by
     * reference, so changes made to those objects elsewhere show up here. The no-arg constructor
     * instead leaves all three flags false and every object field null.
     */
    public RelevantRunbookSummary(String id, String displayName,
                                  String contextType,
                                  String owner, String createdBy,
                                  Links links, Date timeCreated,
                                  String updatedBy,
                                  Date timeUpdated, String description,
                                  Number confidenceLevel,
                                  String version, String internalName,
                                  boolean isVisible,
                                  boolean isAssociatedFromRunbookContext,
                                  String publishedBy,
                                  Date timePublished, String source,
                                  boolean isDraftExisting) {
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

        // Set apart from the arguments, so callers cannot choose the label limit through this
        // constructor.
        this.displayLabelLimit = DEFAULT_LABEL_LIMIT;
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
    
    /**
     * Names longer than 25 characters keep their first 25 and gain "...", so a 30-character name
     * comes back as 28 characters; names of 25 or fewer, and null, come back unchanged. This fixed
     * cut is separate from displayLabelLimit.
     */
    public String getDisplayNameTrimmed(){
        return (displayName != null && displayName.length() > 25) ? 
        		displayName.substring(0, 25) + "..." : 
        	    displayName;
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
     * The argument is ignored, so the label cannot be set directly; it is always derived from
     * displayName and displayLabelLimit.
     */
    public void setRunbookLinkLabel(String runbookLinkLabel) {
    }

    /**
     * With the default limit of 50, a 60-character name becomes its first 49 characters plus
     * "...", 52 in all, while a name of exactly 50 is returned whole and null passes through. The
     * cut keeps limit - 1 characters, unlike getDisplayNameTrimmed, which keeps all 25.
     */
    public String getRunbookLinkLabel() {
        String label = this.displayName;
        
        if ((label != null)  && ((label.length()) > displayLabelLimit)) {
            label = label.substring(0, (displayLabelLimit-1)); 
            label = label + "...";
        }
        return label;
    }
    
    /**
     * Checks identity, then type with instanceof, which also accepts subclass instances, then
     * every JSON-mapped field in turn with null equal only to null; summaries that differ only in
     * displayLabelLimit are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RelevantRunbookSummary)) {
            return false;
        }
        RelevantRunbookSummary other = (RelevantRunbookSummary) object;
        
        if (this.id == null ?
            other.id != null :
            !this.id.equals(other.id)) {
            return false;
        }
        if (this.displayName == null ?
            other.displayName != null :
            !this.displayName.equals(other.displayName)) {
            return false;
        }
        if (this.internalName == null ?
            other.internalName != null :
            !this.internalName.equals(other.internalName)) {
            return false;
        }
        if (this.contextType == null ?
            other.contextType != null :
            !this.contextType.equals(other.contextType)) {
            return false;
        }
        
        if (this.version == null ?
            other.version != null :
            !this.version.equals(other.version)) {
            return false;
        }
        if (this.owner == null ?
            other.owner != null :
            !this.owner.equals(other.owner)) {
            return false;
        }
        if (this.createdBy == null ?
            other.createdBy != null :
            !this.createdBy.equals(other.createdBy)) {
            return false;
        }
        if (this.isVisible != other.isVisible) {
            return false;
        }
        if (this.isAssociatedFromRunbookContext != other.isAssociatedFromRunbookContext) {
            return false;
        }

        if (this.isDraftExisting != other.isDraftExisting) {
            return false;
        }
        if (this.links == null ?
            other.links != null :
            !this.links.equals(other.links)) {
            return false;
        }
        // Date.equals compares millisecond values, so two distinct Date objects for the same
        // instant match.
        if (this.timeCreated == null ?
            other.timeCreated != null :
            !this.timeCreated.equals(other.timeCreated)) {
            return false;
        }
        if (this.updatedBy == null ?
            other.updatedBy != null :
            !this.updatedBy.equals(other.updatedBy)) {
            return false;
        }
        if (this.timeUpdated == null ?
            other.timeUpdated != null :
            !this.timeUpdated.equals(other.timeUpdated)) {
            return false;
        }
        if (this.publishedBy == null ?
            other.publishedBy != null :
            !this.publishedBy.equals(other.publishedBy)) {
            return false;
        }
        if (this.timePublished == null ?
            other.timePublished != null :
            !this.timePublished.equals(other.timePublished)) {
            return false;
        }
        if (this.description == null ?
            other.description != null :
            !this.description.equals(other.description)) {
            return false;
        }
        // Number.equals is that of the concrete boxed type, so an Integer 1 is unequal to a Long 1
        // or a Double 1.0 here.
        if (this.confidenceLevel == null ?
            other.confidenceLevel != null :
            !this.confidenceLevel.equals(other.confidenceLevel)) {
            return false;
        }
        if (this.source == null ?
            other.source != null :
            !this.source.equals(other.source)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 37;
        int result = 1;
        // Fields are folded in the same order equals checks them, each step multiplying the
        // running value by 37 and wrapping on int overflow, with a null field adding 0.
        result = PRIME * result + ((this.id == null) ? 0 : this.id.hashCode());
        result =
                PRIME * result + ((this.displayName == null) ? 0 : this.displayName.hashCode());
        result =
                PRIME * result + ((this.internalName == null) ? 0 : this.internalName.hashCode());
        result =
                PRIME * result + ((this.contextType == null) ? 0 : this.contextType.hashCode());
        result =
                PRIME * result + ((this.version == null) ? 0 : this.version.hashCode());
        result = PRIME * result + ((this.owner == null) ? 0 : this.owner.hashCode());
        result =
                PRIME * result + ((this.createdBy == null) ? 0 : this.createdBy.hashCode());
        // A true flag adds 0 and a false flag adds 1; any fixed mapping works, since equal flags
        // always give equal terms.
        result = PRIME * result + (this.isVisible ? 0 : 1);
        result = PRIME * result + (this.isAssociatedFromRunbookContext ? 0 : 1);
        result = PRIME * result + (this.isDraftExisting ? 0 : 1);
        result = PRIME * result + ((this.links == null) ? 0 : this.links.hashCode());
        result =
                PRIME * result + ((this.timeCreated == null) ? 0 : this.timeCreated.hashCode());
        result =
                PRIME * result + ((this.updatedBy == null) ? 0 : this.updatedBy.hashCode());
        result =
                PRIME * result + ((this.timeUpdated == null) ? 0 : this.timeUpdated.hashCode());
        result =
                PRIME * result + ((this.publishedBy == null) ? 0 : this.publishedBy.hashCode());
        result =
                PRIME * result + ((this.timePublished == null) ? 0 : this.timePublished.hashCode());
        result =
                PRIME * result + ((this.description == null) ? 0 : this.description.hashCode());
        // The hash comes from the concrete Number type, in line with the type-sensitive equals
        // above.
        result =
                PRIME * result + ((this.confidenceLevel == null) ? 0 :
                                  this.confidenceLevel.hashCode());
        result = PRIME * result + ((this.source == null) ? 0 : this.source.hashCode());
        return result;
    }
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
    @JsonProperty("confidenceLevel")
    Number confidenceLevel;
    @JsonProperty("internalName")
    String internalName;
    @JsonProperty("publishedBy")
    String publishedBy;
    @JsonProperty("timePublished")
    Date timePublished;
    @JsonProperty("isVisible")
    boolean isVisible;
    @JsonProperty("isAssociatedFromRunbookContext")
    boolean isAssociatedFromRunbookContext;
    @JsonProperty("isDraftExisting")
    boolean isDraftExisting;
    
    @JsonProperty("source")
    String source;

    
    /**
     * Not JSON-mapped and outside equals and hashCode; being package-private, it can be changed
     * after construction by code in this package. It must stay at least 1, or getRunbookLinkLabel
     * calls substring with a negative end on names longer than the limit.
     */
    int displayLabelLimit;
    private static final int DEFAULT_LABEL_LIMIT = 50;

}
