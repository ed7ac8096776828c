/*
 * Stores a row value under its column key, putting an empty string in place of null.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.beans;

public class DictionaryData extends oracle.cabo.ui.data.DictionaryData{

	  public void put(String columnKey, String value)
	  {
			if (value == null)
				value = "";
			
		  super.put(columnKey,value);
	  }	
}
