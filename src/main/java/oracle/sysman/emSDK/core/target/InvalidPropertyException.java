package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * This exception is thrown by the Entity Manager when there is a invalid property provided for an Entity.
 */
public class InvalidPropertyException extends EntityException
{

  private static final long serialVersionUID = 1L;
  private TargetProperty m_property;

  /**
   * Constructs an InvalidPropertyException.
   * 
   * @param msg
   *            Custom exception message.
   * @param entity
   *            The Entity on which the error occurs.
   * @param property
   *            The invalid property.
   */
  public InvalidPropertyException(String msg, ManageableEntity entity,
      TargetProperty property)
  {
    super(msg, entity);
    // The property is stored as given and may be null. There is no constructor without an entity.
    this.m_property = property;
  }

  /**
   * Returns the TargetProperty.
   * 
   * @return the TargetProperty.
   */
  public TargetProperty getProperty()
  {
    return m_property;
  }
}
