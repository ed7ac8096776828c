/*
 * Parses a comma-separated string of name=value entries into an ordered list of pairs, decoding
 * each name and value with StringUtil.decode, and can fold such a list into a map. The input is
 * split on raw commas before any decoding, so a comma inside a name or value must arrive as %2C to
 * stay in it. A list returned by getNameValuePairList can be passed straight to
 * getNameValuePairMap.
 */
package oracle.sysman.core.beaconagent.pojo.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.beaconagent.pojo.common.data.NameValueStringPair;

public class NameValuePairUtil
{
  private static final String NAME_VALUE_PAIR_DELIMITER_1 = "=";
  private static final String NAME_VALUE_PAIR_DELIMITER_2 = ",";
  
  /**
   * Creates an NameValue list of pairs for the given data where each pair is separated by ","
   * @param inData
   * @return
   */
  
  public static List<NameValueStringPair> getNameValuePairList(String inData){
    List<NameValueStringPair> nameValuePairList = new ArrayList<NameValueStringPair>();
    // Null or blank input gives an empty list rather than null.
    if(inData == null || inData.trim().length() == 0)
      return nameValuePairList;
    // String.split drops trailing empty segments, so "a=1,," yields one pair, while an empty
    // middle segment, as in "a=1,,b=2", is kept.
    final String[] nameValuePairs = inData.split(NAME_VALUE_PAIR_DELIMITER_2);
    for(int i=0; i<nameValuePairs.length; i++)
    {
      final String nameValuePair = nameValuePairs[i];
      String name = "";
      String value = "";
      if(nameValuePair != null && nameValuePair.length() > 0)
      {
        // A limit of 2 splits only at the first "=", so "k=a=b" gives name "k" and value "a=b"; a
        // segment with no "=" keeps value "".
        final String[] nameAndValue = nameValuePair.split(NAME_VALUE_PAIR_DELIMITER_1, 2);
        if(nameAndValue != null && nameAndValue.length > 0)
        {
          name = StringUtil.decode(nameAndValue[0].trim());
          if(nameAndValue.length > 1)
            value = StringUtil.decode(nameAndValue[1].trim());
        }
      }
      // Each surviving segment adds exactly one pair, and an empty segment adds ("", "").
      nameValuePairList.add(new NameValueStringPair(name, value));
    }
    return nameValuePairList;
  }
  
  /**
   * Creates a map from the list of name value pairs given.
   * @param nameValuePairList
   * @return
   */
  
  public static Map<String,String> getNameValuePairMap(List<NameValueStringPair> nameValuePairList){
    Map<String,String> nameValuePairMap = new HashMap<String,String>();
    if(nameValuePairList != null)
    {  
      Iterator<NameValueStringPair> pairItr = nameValuePairList.iterator();
      while(pairItr.hasNext())
      {
        NameValueStringPair pair = pairItr.next();
        // A repeated name overwrites the earlier value, and the HashMap does not keep list order.
        nameValuePairMap.put(pair.getName(), pair.getValue());
      }
    }
    return nameValuePairMap;
  }
}
