/*
 * Holds one snapshot of a metric extension's descriptive fields, plus three optional digest
 * values, as a serializable value object. The constructor fills the identity, descriptive, status,
 * owner and date fields in one call, and those fields are then read-only through getters. The
 * digest fields are the only mutable ones: the constructor leaves them null, and only their
 * setters fill them. No method checks or derives anything, so callers must supply consistent
 * values.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;

public class MextDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * These three strings are the values the status field is meant to hold; compare against them
   * with equals, since the constructor stores whatever string it is given.
   */
  public static final String STATUS_EDITABLE         = "Editable";
  public static final String STATUS_DEPLOYABLE_DRAFT = "Deployable Draft";
  public static final String STATUS_PUBLISHED        = "Published";

  MextID       mextID                = null;
  String       displayName           = null;
  String       description           = null;
  String       versionComment        = null;
  Number       latestProductionVersion = null;
  boolean      systemMext            = false;
  /**
   * Not validated. A null, or any string other than the three status constants, is kept as is and
   * returned by getStatus.
   */
  String       status                = null; //(Editable, Deployable Draft, Published)
  String       owner                 = null;
  Date         creationDate          = null;
  Date         lastModified          = null;
  /**
   * The three digests stay null until their setters run. A null from a getter therefore means the
   * digest was never set, not that it was empty.
   */
  Raw          metadataDigest        = null;
  Raw          collDigest            = null;
  Raw          attachDigest          = null;

  /**
   * Only stores its arguments, without copying or checking them. The three digests are not
   * parameters and must be set afterwards.
   */
  public MextDetails(MextID mextID, String displayName, String description, String versionComment
  , Number latestProductionVersion, boolean systemMext, String status, String owner, Date creationDate
  , Date lastModified ) 
  {
    this.mextID = mextID;
    this.displayName = displayName;
    this.description = description;
    this.versionComment = versionComment;
    this.latestProductionVersion = latestProductionVersion;
    this.systemMext = systemMext;
    this.status = status;
    this.owner = owner;
    this.creationDate = creationDate;
    this.lastModified = lastModified;
  }

  
  public String getDisplayName()
  {
    return displayName;
  }

  public String getDescription()
  {
    return description;
  }

  public String getVersionComment()
  {
    return versionComment;
  }

  public Number getLatestProductionVersion()
  {
    return latestProductionVersion;
  }

  public boolean isSystemMext()
  {
    return systemMext;
  }

  public String getStatus()
  {
    return status;
  }

  public String getOwner()
  {
    return owner;
  }

  public Date getCreationDate()
  {
    return creationDate;
  }

  public Date getLastModified()
  {
    return lastModified;
  }

  public MextID getMextID()
  {
    return mextID;
  }

  public void setMetadataDigest(Raw metadataDigest)
  {
    this.metadataDigest = metadataDigest;
  }

  public Raw getMetadataDigest()
  {
    return metadataDigest;
  }

  public void setCollDigest(Raw collDigest)
  {
    this.collDigest = collDigest;
  }

  public Raw getCollDigest()
  {
    return collDigest;
  }

  public void setAttachDigest(Raw attachDigest)
  {
    this.attachDigest = attachDigest;
  }

  public Raw getAttachDigest()
  {
    return attachDigest;
  }

}
