package oracle.sysman.emSDK.swlib.component;

import java.util.Date;

import oracle.sysman.emSDK.swlib.URN;

/**
 * Mutable snapshot of a category or component description, used to create, copy or update an item.
 * Identity and audit fields are fixed at construction.
 */
public class ComponentDescriptionState implements Cloneable
{
  private final URN    _urn;         // not modifiable in copy; on get
  private final Date   _lastModified;         // not modifiable in copy; on get
  private final String _lastModifier;         // not modifiable in copy; on get
  private final String _creator;         // not modifiable in copy; on get
  private URN          _parentUrn;   // modifiable in copy; on get
  private String       _internalName;
  private String       _displayName; // modifiable in copy; on get
  private String       _description; // modifiable in copy; on get

  // new creation for a new description
  public ComponentDescriptionState()
  {
      // A new description has no URN, audit data or creator yet; the store assigns these.
      _urn = null;
      _lastModified = null;
      _lastModifier = null; 
      _creator = null;
  }

  // initialize from existing item, e.g. to get its info or to copy/update it
  public ComponentDescriptionState(Describeable existingItem)
  {
    if (null == existingItem)
    {
      throw new NullPointerException("existingItem");
    }
    _urn = existingItem.getUrn();
    _lastModified = existingItem.getLastModifiedTime();
    _lastModifier = existingItem.getLastModifier();
    _parentUrn = existingItem.getParentCategoryUrn();
    // description state can be initialized with an object not having internal name attribute
    _internalName = existingItem.getInternalName();
    // _displayName is still null here because it is set below, so this fallback never applies;
    // getInternalName falls back at read time instead.
    if(_internalName == null)
    {
      _internalName = _displayName;
    }
    _displayName = existingItem.getDisplayName();    
    _description = existingItem.getDescription();
    _creator = existingItem.getCreator();
  }

  // initialize from other ComponentDescriptionState, e.g. usually the result of clone
  public ComponentDescriptionState(ComponentDescriptionState other)
  {
    _urn = other._urn;
    _lastModified = other._lastModified;
    _lastModifier = other._lastModifier;
    _parentUrn = other._parentUrn;
    // description state can be initialized with an object not having internal name attribute
    _internalName = other._internalName;
    // Fallback to the display name for sources with no internal name, e.g. internal null and
    // display "Foo" gives internal "Foo".
    if(_internalName == null)
    {
      _internalName = other._displayName;
    }
    _displayName = other._displayName;    
    _description = other._description;
    _creator = other._creator;
  }

  // create a copy
  public Object clone()
  {
    // Shallow copy: URN and Date objects are shared with the original.
    return new ComponentDescriptionState(this);
  }

  // Gets
  public URN getUrn()                       { return _urn; }
  public URN getParentUrn()                 { return _parentUrn; }
  public String getDisplayName()            { return _displayName; }
  public String getDescription()            { return _description; }
  public String getCreator()                { return _creator; }
  public Date getLastModifiedTime()         { return _lastModified; }
  public String getLastModifier()           { return _lastModifier; }

  // Sets (as convenience for parameter passing convention)
  public void setParentUrn(URN parentUrn)      { _parentUrn = parentUrn; }
  /**
   * An internal name that mirrors the display name follows renames; one set apart stays as it is.
   * E.g. both "A", rename to "B" gives both "B".
   */
  public void setDisplayName(String name)      { if(_internalName != null && _internalName.equals(_displayName)) {_internalName = name;} _displayName = name; }
  public void setDescription(String descr)     { _description = descr; }
  public void setInternalName(String intName)  { _internalName = intName; }

  public String getInternalName()    
  { 
    // Null internal name reads as the display name.
    if (_internalName == null) return _displayName;
    else return _internalName; 
  }  

}
