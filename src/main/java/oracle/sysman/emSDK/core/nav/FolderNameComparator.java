package oracle.sysman.emSDK.core.nav;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 Internal class used for ordering folders properly.
 The order of comparison which will be used:
 1. is the folder a system folder? Put system folders at the bottom. 
 2. compare two folder names (ignoring case) 
*/
class FolderNameComparator implements Comparator, Serializable
{

/**
 * Sorts system folders after all others, then by text ignoring case. Both entries must have
 * non-null system and text values: a null system value makes unboxing throw, and a null text value
 * makes the compare throw.
 */
public int
compare( Object o1, Object o2 )
{
  DataObject dataObject1 = (DataObject) o1;
  DataObject dataObject2 = (DataObject) o2;

  Boolean system1 = (Boolean) dataObject1.selectValue(null,"system");
  Boolean system2 = (Boolean) dataObject2.selectValue(null,"system");
  
  if( system1 && !system2 )
    return 1; 
  else if( !system1 && system2 )
    return -1; 

  String type1 = (String) dataObject1.selectValue( null, "text");
  String type2 = (String) dataObject2.selectValue( null, "text");

  return String.CASE_INSENSITIVE_ORDER.compare(type1,type2);
}
}
