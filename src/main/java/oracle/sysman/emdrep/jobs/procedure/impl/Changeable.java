package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emdrep.jobs.procedure.changeTracking.UpdateChange;

/**
 * Interface used to track what aspects of a procedure need to be cached for changes
 */
public interface Changeable
{
  /**
   * Returns true if the implementation (procedure object)
   *  is considered new
   */
  public boolean isNew();

  /**
   * Returns true if the implementation (procedure object)
   *  is considered replaced
   */
  public boolean isReplaced();

  /**
   * Returns true if the implementation (procedure object)
   *  is considered modified
   */
  public boolean isModified();

  /**
   * Returns true if the implementation (procedure object)
   *  is considered modified for a given attrType
   */
  public boolean isModified(String attrName, UpdateChange.AttributeType attrType);

  /**
   * Use to notify the implementation object it needs to
   * become a replacement based on the boolean
   */
  public void setReplaced(boolean replaced);

  /**
   * Use to notify the implementation object it will be new based on the boolean
   */
  public void setNew(boolean isNew);

  /**
   * Called to indicate one or more attributes have been modified on the current entity
   */
  public void setModified(String attrName, UpdateChange.AttributeType attrType);

  /**
   * Set the is description changed flag to isChanged param
   * @param isChanged
   */
  public void setDescriptionChanged(boolean isChanged);

  /**
   * Set the display name changed flag to the param isChanged
   * @param isChanged
   */
  public void setDisplayNameChanged(boolean isChanged);
}
