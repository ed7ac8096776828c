/*
 * Describes one possible reference: a display-name key that also serves as its id, the referenced
 * type and subtype, a required flag and an internal name. A fixed table of well-known keys lets
 * getWellKnownRefName map a plain name back to its key, and ReferenceState reads a definition
 * through these getters.
 */
package oracle.sysman.emSDK.swlib.component;

import java.util.Locale;

import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * Definition of a potential reference to another component.
 *
 */
public class ReferenceDef
{
  /**
   * Each constant repeats a ComponentRsrc key so callers can reach it through ReferenceDef; a new
   * constant is only matched by getWellKnownRefName once it is also added to ALL_WELL_KNOWN_REFS.
   */
  public final static ResourceKey REF_SHUTDOWN_DIRECTIVES = ComponentRsrc.REF_SHUTDOWN_DIRECTIVES ;
  public final static ResourceKey REF_STAGE_DIRECTIVES = ComponentRsrc.REF_STAGE_DIRECTIVES ;
  public final static ResourceKey REF_STAGE_DIRECTIVES2 = ComponentRsrc.REF_STAGE_DIRECTIVES2 ;
  public final static ResourceKey REF_PRE_INSTALL_DIRECTIVES = ComponentRsrc.REF_PRE_INSTALL_DIRECTIVES ;
  public final static ResourceKey REF_INSTALL_DIRECTIVES = ComponentRsrc.REF_INSTALL_DIRECTIVES ;
  public final static ResourceKey REF_POST_INSTALL_DIRECTIVES = ComponentRsrc.REF_POST_INSTALL_DIRECTIVES;
  public final static ResourceKey REF_DIAGNOSTICS_DIRECTIVES = ComponentRsrc.REF_DIAGNOSTICS_DIRECTIVES ;
  public final static ResourceKey REF_CLEANUP_DIRECTIVES = ComponentRsrc.REF_CLEANUP_DIRECTIVES;
  public final static ResourceKey REF_ADD_NODE_DIRECTIVES = ComponentRsrc.REF_ADD_NODE_DIRECTIVES ;
  public final static ResourceKey REF_REMOVE_NODE_DIRECTIVES = ComponentRsrc.REF_REMOVE_NODE_DIRECTIVES ;
  public final static ResourceKey REF_HARDWARE_PROFILE_COMPONENT = ComponentRsrc.REF_HARDWARE_PROFILE_COMPONENT;
  public final static ResourceKey REF_DISK_LAYOUT_COMPONENT = ComponentRsrc.REF_DISK_LAYOUT_COMPONENT;
  public final static ResourceKey REF_SUSE_OS_COMPONENT = ComponentRsrc.REF_SUSE_OS_COMPONENT;
  public final static ResourceKey REF_OEL_OS_COMPONENT = ComponentRsrc.REF_OEL_OS_COMPONENT;
  public final static ResourceKey REF_OS_COMPONENT = ComponentRsrc.REF_OS_COMPONENT;
  public final static ResourceKey REF_NETWORK_PROFILE = ComponentRsrc.REF_NETWORK_PROFILE;
  /**
   * Well-known reference names.
   */
  private final static ResourceKey[] ALL_WELL_KNOWN_REFS = new ResourceKey[]
  {
    REF_SHUTDOWN_DIRECTIVES,
    REF_STAGE_DIRECTIVES,
    REF_STAGE_DIRECTIVES2,
    REF_PRE_INSTALL_DIRECTIVES,
    REF_INSTALL_DIRECTIVES,
    REF_POST_INSTALL_DIRECTIVES,
    REF_DIAGNOSTICS_DIRECTIVES,
    REF_CLEANUP_DIRECTIVES,
    REF_ADD_NODE_DIRECTIVES,
    REF_REMOVE_NODE_DIRECTIVES,
    REF_HARDWARE_PROFILE_COMPONENT,
    REF_DISK_LAYOUT_COMPONENT,
    REF_OS_COMPONENT,
    REF_SUSE_OS_COMPONENT,
    REF_OEL_OS_COMPONENT,
    REF_NETWORK_PROFILE
  };
  /**
   * Test whether the given name is one of the special well-known reference names.
   *
   * @return the name's resource key, or null if not a well known name
   */
  public static ResourceKey getWellKnownRefName( String name )
  {
    // A null name returns null before the loop, which would otherwise throw on name.equals.
    if( null == name )
    {
      return null;
    }

    // A linear scan over the table; the first key whose toString equals the name wins, so order
    // matters only if two keys share a string.
    for( int i = 0; i < ALL_WELL_KNOWN_REFS.length; ++i )
    {
      // The match is exact and case-sensitive; for example passing
      // REF_INSTALL_DIRECTIVES.toString() returns REF_INSTALL_DIRECTIVES, while a string differing
      // only in case returns null.
      if( name.equals( ALL_WELL_KNOWN_REFS[ i ].toString() ) )
      {
        return ALL_WELL_KNOWN_REFS[ i ];
      }
    }

    return null;
  }


  /**
   * Holds both the display text and the id: getReferenceId uses its toString, getDisplayName
   * localizes it.
   */
  private ResourceKey _displayName;
  private String _internalName;
  private ComponentType _type;
  private ComponentSubtype _subType;
  /**
   * Stays false for the no-arg and three-argument constructors.
   */
  private boolean _required = false;

  /**
   * Leaves every field null, so getReferenceId returns null and a ReferenceState built on it
   * reports hasWellKnownName as false.
   */
  public ReferenceDef()
  {
  }
  /**
   * Apart from the copy constructor, only this constructor sets _internalName; every other public
   * one leaves it null.
   */
  protected ReferenceDef(ResourceKey displayName, ComponentType refType,
                      ComponentSubtype refSubType, boolean required,String internalName)
  {
    this._displayName = displayName;
    this._type = refType;
    this._subType = refSubType;
    this._required = required;
    this._internalName = internalName;
  }

  public ReferenceDef( ResourceKey displayName, ComponentType refType,
                      ComponentSubtype refSubType )
  {
    this._displayName = displayName;
    this._type = refType;
    this._subType = refSubType;
  }

  public ReferenceDef( ResourceKey displayName, ComponentType refType,
                      ComponentSubtype refSubType, boolean required )
  {
    this._displayName = displayName;
    this._type = refType;
    this._subType = refSubType;
    this._required = required;
  }

  /**
   * Copies field values only, so the copy shares the same ResourceKey, type and subtype objects as
   * other.
   */
  public ReferenceDef( ReferenceDef other )
  {
    this._displayName = other._displayName;
    this._type = other._type;
    this._subType = other._subType;
    this._required = other._required;
    this._internalName = other._internalName;
  }

  public boolean isRequired()
  {
    return this._required;
  }

  public String getReferenceId()
  {
    // With no display-name key the id is null rather than an exception.
    return null == this._displayName ? null : this._displayName.toString();
  }

  public String getDisplayName( Locale locale )
  {
    return null == this._displayName ? null : this._displayName.localize( locale );
  }

  public ResourceKey getDisplayNameKey()
  {
    return this._displayName;
  }

  /**
   * Changing the key changes both the display name and the id returned by getReferenceId.
   */
  public void setDisplayName( ResourceKey nameResource )
  {
    this._displayName = nameResource;
  }

  public ComponentType getReferencedType()
  {
    return this._type;
  }

  public void setReferencedType(ComponentType type)
  {
    this._type = type;
  }

  public ComponentSubtype getReferencedSubType()
  {
    return this._subType;
  }

  public void setReferencedSubTtpe(ComponentSubtype subType)
  {
    this._subType = subType;
  }

  /**
   * Null unless set by the protected constructor or copied from another definition.
   */
  public String getInternalName()
  {
    return this._internalName;
  }
}
