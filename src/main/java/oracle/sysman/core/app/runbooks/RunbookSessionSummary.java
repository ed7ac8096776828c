/*
 * Carries one runbook session's summary for JSON exchange: the annotated fields hold identity,
 * context, ownership, expiry and audit data, and the accessors read and write them one to one. Two
 * getters build display text instead of storing it. getDisplayNameTrimmed cuts the name at a fixed
 * 25 characters. getSessionLinkLabel cuts it at displayLabelLimit, appends the owner and, for a
 * finished session, prefixes a localized tag. equals and hashCode use the same fields, which leave
 * out timeToExpire, timeToExpireIfExtended and displayLabelLimit, so two summaries that differ
 * only there are equal.
 */
package oracle.sysman.core.app.runbooks;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * With NON_NULL inclusion, a serializer that honors this codehaus annotation leaves out null
 * properties; isDone and isExtendable are primitives, so they are written even when false.
 */
@org.codehaus.jackson.map.annotate.JsonSerialize(include=org.codehaus.jackson.map.annotate.JsonSerialize.Inclusion.NON_NULL)
public class RunbookSessionSummary
{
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
  @JsonProperty("expiryDateAfterNextExtension")
  Date expiryDateAfterNextExtension;
  @JsonProperty("timeToExpire")
  Date timeToExpire;
  @JsonProperty("timeToExpireIfExtended")
  Date timeToExpireIfExtended;

  /**
   * Character cap read by getSessionLinkLabel; it carries no JsonProperty annotation, and each
   * constructor sets it to DEFAULT_LABEL_LIMIT.
   */
  int displayLabelLimit;
  private static final int DEFAULT_LABEL_LIMIT = 30;

  /**
   * Every property starts null or false; only the label cap is set.
   */
  public RunbookSessionSummary()
  {
    displayLabelLimit = DEFAULT_LABEL_LIMIT;
  }

  /**
   * All fields constructor.
   */
  public RunbookSessionSummary(String p_id, String p_displayName, String p_contextType, String p_contextId, String p_owner, String p_createdBy, Date p_expirationDate,
                           boolean p_isDone, boolean p_isExtendable, Links p_links, Date p_timeCreated, String p_updatedBy, Date p_timeUpdated,
                           String p_description, Date p_expiryDateAfterNextExtension, Date p_timeToExpire, Date p_timeToExpireIfExtended)
  {
    id                           = p_id;
    displayName                  = p_displayName;
    contextType                  = p_contextType;
    contextId                    = p_contextId;
    owner                        = p_owner;
    createdBy                    = p_createdBy;
    expirationDate               = p_expirationDate;
    isDone                       = p_isDone;
    isExtendable                 = p_isExtendable;
    links                        = p_links;
    timeCreated                  = p_timeCreated;
    updatedBy                    = p_updatedBy;
    timeUpdated                  = p_timeUpdated;
    description                  = p_description;
    expiryDateAfterNextExtension = p_expiryDateAfterNextExtension;
    timeToExpire                 = p_timeToExpire;
    timeToExpireIfExtended       = p_timeToExpireIfExtended;
    // The label cap is not a parameter, so this constructor sets it the same way the no-argument
    // one does.
    displayLabelLimit            = DEFAULT_LABEL_LIMIT;
  }

  public void setTimeToExpire(Date timeToExpire)
  {
    this.timeToExpire = timeToExpire;
  }

  public Date getTimeToExpire()
  {
    return timeToExpire;
  }

  public void setTimeToExpireIfExtended(Date timeToExpireIfExtended)
  {
    this.timeToExpireIfExtended = timeToExpireIfExtended;
  }

  public Date getTimeToExpireIfExtended()
  {
    return timeToExpireIfExtended;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Uses a fixed 25 rather than displayLabelLimit: a 30-character name becomes its first 25
   * characters plus "...", 28 in all, while a name of 25 or fewer characters, or null, is returned
   * unchanged.
   */
  public String getDisplayNameTrimmed()
  {
    return (displayName != null && displayName.length() > 25) ? displayName.substring(0, 25) + "..." : displayName;
  }


  public void setContextType(String contextType)
  {
    this.contextType = contextType;
  }

  public String getContextType()
  {
    return contextType;
  }

  public void setContextId(String contextId)
  {
    this.contextId = contextId;
  }

  public String getContextId()
  {
    return contextId;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setExpirationDate(Date expirationDate)
  {
    this.expirationDate = expirationDate;
  }

  public Date getExpirationDate()
  {
    return expirationDate;
  }

  public void setIsDone(boolean isDone)
  {
    this.isDone = isDone;
  }

  public boolean isIsDone()
  {
    return isDone;
  }

  public void setIsExtendable(boolean isExtendable)
  {
    this.isExtendable = isExtendable;
  }

  public boolean isIsExtendable()
  {
    return isExtendable;
  }

  public void setLinks(Links links)
  {
    this.links = links;
  }

  public Links getLinks()
  {
    return links;
  }

  public void setTimeCreated(Date timeCreated)
  {
    this.timeCreated = timeCreated;
  }

  public Date getTimeCreated()
  {
    return timeCreated;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public void setTimeUpdated(Date timeUpdated)
  {
    this.timeUpdated = timeUpdated;
  }

  public Date getTimeUpdated()
  {
    return timeUpdated;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  /**
   * The label is rebuilt on every read by getSessionLinkLabel, so the argument is not stored and
   * has no effect.
   */
  public void setSessionLinkLabel(String label)
  {
  }
  /**
   * A null display name is taken as empty, so the label then begins with " (" followed by the
   * owner.
   */
  public String getSessionLinkLabel()
  {
    //We want to display the owner as well as the display name.
    String label = (displayName != null) ? displayName : "";
    // Keeps displayLabelLimit - 1 characters before the ellipsis: with the limit of 30, a
    // 40-character name becomes 29 characters plus "...", 32 in all, while a name of exactly 30
    // characters is kept whole.
    if (label != null && label.length() > displayLabelLimit)
    {
      label = label.substring(0, displayLabelLimit - 1);
      label += "...";
    }
    // The owner is appended after any truncation, so it is never cut; by Java string concatenation
    // a null owner appears as the text null.
    label += " (" + owner + ")";
    if (isDone)
    {
      // Looks up the DONE key in the named message bundle for the current execution context's
      // locale and puts the result in square brackets ahead of the name and owner, giving the form
      // "[tag] name (owner)".
      label = "[" +
      EventMessageUtil.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale(), "DONE", "oracle.sysman.core.event.ui.CoreEventUiMsg", "Done")
      + "] " + label;
    }
    return label;
  }
  /**
   * Compares the fields one at a time, treating two nulls as equal, and returns false at the first
   * difference; the two timeToExpire fields are not compared, which keeps it in step with
   * hashCode.
   */
  public boolean equals( Object object )
  {
    if( this == object )
    {
      return true;
    }
    else if ( !( object instanceof RunbookSessionSummary ) )
    {
      return false;
    }
    RunbookSessionSummary other = ( RunbookSessionSummary ) object;
    // Each null-safe check means: if this side is null the other must be null too, otherwise the
    // field type's own equals decides.
    if ( id == null ? other.id != null : !id.equals( other.id ) )
    {
      return false;
    }
    if ( displayName == null ? other.displayName != null : !displayName.equals( other.displayName ) )
    {
      return false;
    }
    if ( contextType == null ? other.contextType != null : !contextType.equals( other.contextType ) )
    {
      return false;
    }
    if ( contextId == null ? other.contextId != null : !contextId.equals( other.contextId ) )
    {
      return false;
    }
    if ( owner == null ? other.owner != null : !owner.equals( other.owner ) )
    {
      return false;
    }
    if ( createdBy == null ? other.createdBy != null : !createdBy.equals( other.createdBy ) )
    {
      return false;
    }
    if ( expirationDate == null ? other.expirationDate != null : !expirationDate.equals( other.expirationDate ) )
    {
      return false;
    }
    if ( isDone != other.isDone )
    {
      return false;
    }
    if ( isExtendable != other.isExtendable )
    {
      return false;
    }
    if ( links == null ? other.links != null : !links.equals( other.links ) )
    {
      return false;
    }
    if ( timeCreated == null ? other.timeCreated != null : !timeCreated.equals( other.timeCreated ) )
    {
      return false;
    }
    if ( updatedBy == null ? other.updatedBy != null : !updatedBy.equals( other.updatedBy ) )
    {
      return false;
    }
    if ( timeUpdated == null ? other.timeUpdated != null : !timeUpdated.equals( other.timeUpdated ) )
    {
      return false;
    }
    if ( description == null ? other.description != null : !description.equals( other.description ) )
    {
      return false;
    }
    if ( expiryDateAfterNextExtension == null ? other.expiryDateAfterNextExtension != null : !expiryDateAfterNextExtension.equals( other.expiryDateAfterNextExtension ) )
    {
      return false;
    }
    return true;
  }

  /**
   * Folds in the same fields that equals compares, as result = 37 * result + fieldHash with 0 for
   * a null; starting from 1, a null id gives 37 and a null displayName then gives 1369.
   */
  public int hashCode()
  {
    final int PRIME = 37;
    int result = 1;
    result = PRIME * result + ( ( id == null ) ? 0 : id.hashCode() );
    result = PRIME * result + ( ( displayName == null ) ? 0 : displayName.hashCode() );
    result = PRIME * result + ( ( contextType == null ) ? 0 : contextType.hashCode() );
    result = PRIME * result + ( ( contextId == null ) ? 0 : contextId.hashCode() );
    result = PRIME * result + ( ( owner == null ) ? 0 : owner.hashCode() );
    result = PRIME * result + ( ( createdBy == null ) ? 0 : createdBy.hashCode() );
    result = PRIME * result + ( ( expirationDate == null ) ? 0 : expirationDate.hashCode() );
    // Booleans contribute 0 for true and 1 for false; any fixed mapping keeps the contract,
    // because equals compares these fields exactly.
    result = PRIME * result + ( isDone ? 0 : 1 );
    result = PRIME * result + ( isExtendable ? 0 : 1 );
    result = PRIME * result + ( ( links == null ) ? 0 : links.hashCode() );
    result = PRIME * result + ( ( timeCreated == null ) ? 0 : timeCreated.hashCode() );
    result = PRIME * result + ( ( updatedBy == null ) ? 0 : updatedBy.hashCode() );
    result = PRIME * result + ( ( timeUpdated == null ) ? 0 : timeUpdated.hashCode() );
    result = PRIME * result + ( ( description == null ) ? 0 : description.hashCode() );
    result = PRIME * result + ( ( expiryDateAfterNextExtension == null ) ? 0 : expiryDateAfterNextExtension.hashCode() );
    return result;
  }

  public void setExpiryDateAfterNextExtension(Date expiryDateAfterNextExtension)
  {
    this.expiryDateAfterNextExtension = expiryDateAfterNextExtension;
  }

  public Date getExpiryDateAfterNextExtension()
  {
    return expiryDateAfterNextExtension;
  }
}
