package oracle.sysman.emSDK.core.mext.model.util;

import java.io.Serializable;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;

/** 
  * Class that represents the association between a specific Monitoring Extensions
  * target definition and plugin template. This association is non-exclusive
  * meaning that many monitoring extensions targets can use the same template.
  * 
  */

public class MextTemplateAssoc implements Serializable
{
	/**
	 * Changing this or the field set breaks reading instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	private MextID mext;
  private Raw templateGuid;
  private TemplateType templateType;
  /**
   * Only a flag held with the association; nothing in this class deletes anything when it is set.
   */
  private boolean markForDelete;

  // These attributes are here to backup all relevant fields in the repositiry
  private Date assocDate; 
  private String userID;

  /**
   * Enumeration Type that holds constants for supported Template Types
   *
   */
  public static enum TemplateType {
    /**
     * Association is with a user created template
     */
    TEMPLATE, 
    /**
     * Association is with a copy of a user created template. The copy was created specifically for the related
     * {@link oracle.sysman.emSDK.core.mext.model.broker.MextDefIdentifier MEXT Definition} 
     */
    TEMPLATE_COPY;
  }

  /**
   * MextTemplateAssoc constructor
   * 
   * @param mext MextID
   * @param templateType TemplateType
   * @param templateGuid GUID
   * @param markForDelete boolean
   */
  public MextTemplateAssoc(MextID mext, TemplateType templateType, Raw templateGuid, boolean markForDelete) 
  {
		// The four-argument form leaves assocDate and userID null; their getters then return null.
		this.mext = mext;
		this.templateGuid = templateGuid;
    this.templateType = templateType;
		this.markForDelete = markForDelete;
  }

  /**
	 * MextTemplateAssoc Constructor
   * 
   * @param mext MextID
   * @param templateType TemplateType
   * @param templateGuid GUID
   * @param markForDelete boolean
   * @param assocDate Date
   * @param userID String
	 */
  public MextTemplateAssoc(MextID mext, TemplateType templateType, Raw templateGuid, boolean markForDelete, 
                           Date assocDate, String userID) 
  {
		// Same as the four-argument form, plus the repository backup fields, which have setters
		// nowhere and so are fixed from here on.
		this.mext = mext;
		this.templateGuid = templateGuid;
    this.templateType = templateType;
		this.markForDelete = markForDelete;

    this.assocDate = assocDate;
    this.userID = userID;
  }

  /** 
	 * Sets the mext property of the MextTemplateAssoc object.
   * @param mext MextID
   * @see #getMext()
   */
  public void setMext(MextID mext) {
		this.mext = mext;
  }

  /** 
	 * Gets the mext property of the MextTemplateAssoc object.
   * @return MextID
   * @see #setMext(MextID)
   */
	public MextID getMext() {
		return mext;
  }

  /** 
	 * Sets the templateGuid property of the MextTemplateAssoc object.
   * @param templateGuid Raw
   * @see #getTemplateGuid()
   */
  public void setTemplateGuid(Raw templateGuid) {
		this.templateGuid = templateGuid;
  }

  /** 
	 * Gets the templateGuid property of the MextTemplateAssoc object.
   * @return Raw
   * @see #setTemplateGuid(Raw)
   */
  public Raw getTemplateGuid() {
		return templateGuid;
  }

  /** 
   * Gets the assocDate property of the MextTemplateAssoc object.
   * @return assocDate, may be null.
   */
  public Date getAssocDate() {
		return assocDate;
  }

  /** 
   * Sets the markForDelete property of the MextTemplateAssoc object.
   * @param markForDelete boolean.
   * @see #getMarkForDelete()
   */
  public void setMarkForDelete(boolean markForDelete) {
		this.markForDelete = markForDelete;
  }

  /** 
   * Gets the markForDelete property of the MextTemplateAssoc object.
   * @return markForDelete
   * @see #setMarkForDelete(boolean)
   */
  public boolean getMarkForDelete() {
		return markForDelete;
  }

  /** 
   * Gets the userID property of the MextTemplateAssoc object.
   * @return userID, may be null.
   */
  public String getUserID() {
		return userID;
  }

  /** 
   * Sets the templateType property of the MextTemplateAssoc object.
   * @see #getTemplateType()
   * @param templateType TemplateType
   */
  public void setTemplateType(TemplateType templateType) {
		this.templateType = templateType;
  }

  /** 
   * Gets the templateType property of the MextTemplateAssoc object.
   * @return TemplateType
   * @see #setTemplateType(TemplateType)
   */
  public TemplateType getTemplateType() {
		return templateType;
  }
}
