package oracle.sysman.emSDK.swlib.component;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.util.LocalizedRuntimeException;

/**
 * Editable state of a reference, built either from a reference definition
 * or from an existing reference.
 *
 * <p>The two constructors are:
 * <ol>
 * <li>public ReferenceState(ReferenceDef refDef) -
 *     Construct an unconfigured reference state from its definition.
 *
 * <li>public ReferenceState(Reference ref) -
 *     Constructs a reference state completely from an existing reference and its
 * definition.
 * </ol>
 *
 * <p>Configuration properties are deep copied when the state is built from
 * a reference, copied, or read.
 *
 */

public class ReferenceState implements Cloneable
{
  /**
   * Held as a static, so the factory is obtained once, when the class initialises.
   */
  private static final ComponentManagerFactory FACTORY = ComponentManagerFactory.getInstance();
  private final ReferenceDef _def;
  private String _name;
  private URN _target;
  private URN _source;
  private PropertySetter _props;
  private boolean _createdFromExistingRef = false;
  private boolean _dirty = false;

  /**
   * Construct a new reference state from a reference definition.
   *
   * @param def ReferenceDef
   */
  public ReferenceState( ReferenceDef def )
  {
    // The definition is kept as given; a null here makes later getters throw NullPointerException.
    this._def = def;
  }

  /**
   * Construct a reference state from an existing reference.
   *
   * @param ref Reference
   */
  public ReferenceState( Reference ref ) throws ComponentException
  {
    // The definition is read first because the name comparison below uses it.
    this._def = ref.getDefinition();
    this._createdFromExistingRef = true;
    this._source = ref.getReferencingItemUrn();
    this._target = ref.getReferencedItemUrn();
    String refId = ref.getReferenceId();
    // A name is stored only when it differs from the definition's, so getReferenceId and
    // getReferenceName fall back to the definition otherwise.
    if( null != refId && !refId.equals( this._def.getReferenceId() ) )
    {
      this._name = refId;
    }
    PropertyGetter props = ref.getConfigurationProperties();
    if( null != props )
    {
      try
      {
        // Deep copied so that later edits to this state leave the source reference untouched.
        this._props = props.getDeepCopy();
      }
      catch( PropertyException err )
      {
        throw new ComponentException( err );
      }
    }
  }

  /**
   * Copy constructor, which also backs clone; it keeps the dirty flag.
   */
  public ReferenceState( ReferenceState other )
  {
    this._def = other._def;
    this._createdFromExistingRef = other._createdFromExistingRef;
    this._source = other._source;
    this._target = other._target;
    this._name = other._name;
    this._dirty = other._dirty;

    if( null != other._props )
    {
      try
      {
        this._props = other._props.getDeepCopy();
      }
      catch( PropertyException err )
      {
        // A copy failure is unchecked here, so clone() can keep its signature without a throws
        // clause.
        throw new LocalizedRuntimeException( err );
      }
    }
  }

  @Override
  public Object clone()
  {
    return new ReferenceState( this );
  }

  /**
   * Indicates whether this reference has a well-known name or not.
   */
  public boolean hasWellKnownName()
  {
    // True whenever the definition has a display-name key, even if a custom name was set later.
    return( null != this._def.getReferenceId() );
  }

  /**
   * Whether or not the reference was copied from an existing reference.
   */
  public boolean createdFromExistingReference()
  {
    return this._createdFromExistingRef;
  }

  /**
   * Get the reference's name.
   */
  public String getReferenceId()
  {
    // An explicitly set or differing name wins over the definition's id.
    if( null != this._name )
    {
      return this._name;
    }

    return this._def.getReferenceId();
  }

  public String getInternalName()
  {
    return this._def.getInternalName();
  }

  /**
   * Get the human-readable name of this reference. This is the definition's
   * display name unless a name has been set.
   *
   * @param locale Locale
   */
  public String getReferenceName( Locale locale )
  {
    if( null != this._name )
    {
      return this._name;
    }

    return this._def.getDisplayName( locale );
  }

  /**
   * Get the type of item referenced.
   */
  public ComponentType getReferenceType()
  {
    return this._def.getReferencedType();
  }

  /**
   * Get the sub-type of item referenced.
   */
  public ComponentSubtype getReferenceSubtype()
  {
    return this._def.getReferencedSubType();
  }

  /**
   * Get the referenced item urn.
   */
  public URN getReferencedItemUrn()
  {
    return this._target;
  }

  /**
   * Get the URN of referencing item.
   */
  public URN getReferencingItemUrn()
  {
    return this._source;
  }

  /**
   * Get the given referenced definition.
   */
  public ReferenceDef getDefinition()
  {
    return this._def;
  }

  /**
   * Get a deep copy of the configured properties.
   *
   * @throws ComponentException
   *             if the configuration properties of the reference cannot be
   *             deep copied.
   */
  public PropertySetter getConfigurationProperties() throws ComponentException
  {
    try
    {
      // Every call returns a fresh copy, so changes to the result are not seen until
      // setConfigurationProperties.
      return( null == this._props ? null : this._props.getDeepCopy() );
    }
    catch( PropertyException err )
    {
      throw new ComponentException( err );
    }
  }

  /**
   * Set the reference name and mark the state dirty.
   */
  public void setReferenceName( String name )
  {
    // Setting null brings back the definition's name and id, yet still marks the state dirty.
    this._name = name;
    this._dirty = true;
  }

  /**
   * Set the target of the reference and mark the state dirty.
   */
  public void setReferencedItemUrn( URN urn )
  {
    this._target = urn;
    this._dirty = true;
  }

  /**
   * Set the SDK configuration properties.
   */
  public void setConfigurationProperties( PropertySetter props )
  {
    // Stored without copying, so the caller's object becomes shared with this state.
    this._props = props;
    this._dirty = true;
  }

  public boolean isDirty()
  {
    return _dirty;
  }
}
