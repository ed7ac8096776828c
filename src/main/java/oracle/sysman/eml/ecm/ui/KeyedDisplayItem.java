/*
 * Adapts a Hashtable of named values to the rendering framework's DataObject and KeyedDataObject
 * interfaces, so table code reads each value by key through selectValue and walks the keys through
 * keys. The table passed in is kept as is, not copied, so later puts by either side are seen by
 * both.
 */
package oracle.sysman.eml.ecm.ui;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.KeyedDataObject;

public final class KeyedDisplayItem implements DataObject,
                                               KeyedDataObject
{
  //********************************************************************
  // Constructor
  //********************************************************************
  public
  KeyedDisplayItem(Hashtable hTable)
  {
    _itemTable = hTable;
  }


  @Override
  public Object
  selectValue(
    RenderingContext rc,
    Object           key
  )
  {
    return( selectValue(key) );
  } // end selectValue();


  public Object
  selectValue(
    Object key
  )
  {
    Object ret_value = null;

    // A missing key yields null rather than an error, while a null key makes Hashtable throw
    // NullPointerException here.
    if( _itemTable.containsKey(key) )
    {
      ret_value = _itemTable.get(key);
    }

    return( ret_value );
  } //end selectValue();


  public Enumeration
  keys(RenderingContext context)
  {
    return( _itemTable.keys() );
  }

  
  public Enumeration
  keys()
  {
    return( _itemTable.keys() );
  }


  public void
  addItem(
    Object key,
    Object value
  )
  {
    _itemTable.put(key, value);
  }

  
  public int
  getLength()
  {
    return( _itemTable.size() );
  }

  
  public void
  updateItem(
    Object key,
    Object newValue
  )
  {
    if( (_itemTable != null) && (key != null) )
    {
      // Only keys already present are replaced; an absent key is ignored, unlike addItem, which
      // inserts it.
      if( _itemTable.containsKey(key) )
      {
        _itemTable.remove(key);
  
        addItem(key, newValue);
      }
    }
  }

  //********************************************************************
  // Instance Data
  //********************************************************************

  private final Hashtable _itemTable;
}
