/*
 * Orders KeyedDisplayItem rows case-insensitively by the String each holds under one key, and is
 * the comparator SimpleDataObjectList falls back on when a column has none set.
 */
package oracle.sysman.eml.ecm.ui;

import java.util.Comparator;

public class KeyedLexicalComparator implements Comparator
{
  //***************************************************************
  // Constructor
  //***************************************************************
  public KeyedLexicalComparator(String key)
  {
    m_key = key;
  }

  //***************************************************************
  // Public methods
  //***************************************************************

  /**
   * Compare'em!
   */
  @Override
  public int
  compare(
    Object o1,
    Object o2
  )
  {
    KeyedDisplayItem kdi1 = (KeyedDisplayItem)o1;
    KeyedDisplayItem kdi2 = (KeyedDisplayItem)o2;

    // Each object must be a KeyedDisplayItem and each value a String, or the casts throw
    // ClassCastException.
    String           str1 = (String)kdi1.selectValue(null, m_key);
    String           str2 = (String)kdi2.selectValue(null, m_key);

    int              ret_val;

    // A missing value sorts before any present one: two nulls give 0, null against "beta" gives a
    // negative result, and "beta" against null a positive one.
    if( (str1 == null) && (str2 == null) )
    {
      ret_val = "a".compareToIgnoreCase("a");
    }
    else if( (str1 == null) && (str2 != null) )
    {
      ret_val = "a".compareToIgnoreCase("b");
    }
    else if( (str1 != null) && (str2 == null) )
    {
      ret_val = "b".compareToIgnoreCase("a");
    }
    else
    {
      ret_val = str1.compareToIgnoreCase(str2);
    }

    return( ret_val );
  }

  @Override
  public boolean equals(Object obj)
  {
    return( super.equals(obj) );
  }


  public String getKey()
  {
    return( m_key );
  }

  //********************************************************************
  //Instance Data Members
  //********************************************************************
  private String m_key;
}
