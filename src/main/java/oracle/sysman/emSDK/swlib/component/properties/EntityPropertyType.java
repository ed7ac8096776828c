/*
 * Declares an entity property type with settable searchable and UI-hidden flags and an optional
 * initial value reported by hasInitialValue.
 */
package oracle.sysman.emSDK.swlib.component.properties;

public abstract interface EntityPropertyType
{
  public abstract void setSearchable(boolean paramBoolean);
  
  public abstract boolean isSearchable();
  
  public abstract boolean hasInitialValue();
  
  public abstract Object getInitialValue()
    throws PropertyException;
  
  public abstract boolean isUiHintHidden();
  
  public abstract void setUiHintHidden(boolean paramBoolean);
}
