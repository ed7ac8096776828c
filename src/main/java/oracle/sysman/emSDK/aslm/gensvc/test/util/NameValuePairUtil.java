package oracle.sysman.emSDK.aslm.gensvc.test.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.beaconagent.pojo.common.data.NameValueStringPair;

/**
 * This is a utility class , having methods addressing need of conversion of Name-Value Pair in different
 * formats e.g a delimited string , List<NameValueStringPair>
 **/

public class NameValuePairUtil
{

   /**
    * Given in format:: name1=value1,name2=value2,..... 
    * NAME_VALUE_PAIR_DELIMITER_1 defines the delimiter between Name and value.  
    * NAME_VALUE_PAIR_DELIMITER_2 defines the delimiter between pairs.  
    */
   
   private static final String   NAME_VALUE_PAIR_DELIMITER_1 = "=" ;
   private static final String   NAME_VALUE_PAIR_DELIMITER_2 =","; 

   
   
   /**
    * Parses "name1=value1,name2=value2" into pairs in input order. Null or blank input gives an
    * empty list, never null. Duplicate names are kept as separate entries.
    */
   public static List<NameValueStringPair> getNameValuePairList(String inData)
   {
      List<NameValueStringPair> nameValuePairList = new ArrayList<NameValueStringPair>();

      if((inData!=null)&&(inData.trim().length()!=0))
      {

      // Splitting on "," before decoding is what lets an encoded "%2C" inside a name or value
      // survive as a literal comma. String.split drops trailing empty pieces, so "a=1,," yields
      // one pair.
      String[] nameValuePairs = inData.split(NAME_VALUE_PAIR_DELIMITER_2);
      for(int i=0;i<nameValuePairs.length;i++)
      {
         String nameValuePair = nameValuePairs[i];
         String name = "";
         String value = "";

         //Taking name value Pair
           if ((nameValuePair != null) && (nameValuePair.length() > 0))
           {
             // make sure there is the name and value
             String nameAndValue[] = nameValuePair.split(NAME_VALUE_PAIR_DELIMITER_1, 2);
             // A pair with no "=" becomes a name with an empty value, e.g. "flag" gives ("flag",
             // ""). The limit of 2 keeps any later "=" in the value, so "k=a=b" gives value "a=b".
             if (nameAndValue.length > 0)
             {
               name = StringUtil.decode(nameAndValue[0].trim());  //take decoding care inside StringUtil
               if (nameAndValue.length > 1) 
               {
                 value = StringUtil.decode(nameAndValue[1].trim());  //take decoding care inside StringUtil
               }
             }
           // Empty pieces such as the middle of "a=1,,b=2" are skipped and add no pair.
           nameValuePairList.add(new NameValueStringPair(name, value));
           }
       }
      }
      
      return nameValuePairList;
   }
   
   /**
    * Builds the inverse of getNameValuePairList. Null or empty input gives "". Null entries and
    * entries with a null name are left out entirely, and a null value is written as "". Names and
    * values are trimmed and encoded, so the round trip only holds for trimmed text.
    */
   public static String getNameValuePair(List<NameValueStringPair> nameValuePairList)
   {
      if (nameValuePairList == null) 
      {
         return "";
      }

      String nameValuePairString = "";

      boolean firstTime = true;
      if (!nameValuePairList.isEmpty())
      {
        for (NameValueStringPair nameValue : nameValuePairList)
        {
          if (nameValue != null)
          {

           //Taking the name 
            String name = nameValue.getName();
            if(name != null)
            {
               name = StringUtil.encode(name.trim());  //take encoding care inside StringUtil        
           
          //Taking the Value
          String value = nameValue.getValue();          
          if (value != null)
          {
            value = StringUtil.encode(value.trim()); //take encoding care inside StringUtil
          }
          else
          {
            value = ""; 
          }

          // The firstTime flag puts a "," only between pairs. This stays correct when leading
          // entries are skipped, e.g. [null, (a,1)] gives "a=1".
          if (firstTime)
          {
            firstTime = false;
            nameValuePairString += name + NAME_VALUE_PAIR_DELIMITER_1 + value;
          }
          else
          {
            nameValuePairString += NAME_VALUE_PAIR_DELIMITER_2 + name + NAME_VALUE_PAIR_DELIMITER_1 + value;
          }
        
            }
          }
        }
      }
      else
      {
        //empty string if there are no nameValuePair
        nameValuePairString = "";
      }

      return nameValuePairString;
   } 
   
   
   
/**
 * Later pairs with the same name overwrite earlier ones in the map. Every element must be a
 * NameValueStringPair, otherwise a ClassCastException is thrown, and a null element throws
 * NullPointerException.
 */
public static HashMap getNameValuePairMap(ArrayList nameValuePairList)
{
   HashMap nameValuePairMap = new HashMap();
   
   if(nameValuePairList!=null)
   {
      Iterator pairItr = nameValuePairList.iterator();
      while(pairItr.hasNext())
      {
         NameValueStringPair pair = (NameValueStringPair)pairItr.next();
         nameValuePairMap.put(pair.getName(), pair.getValue());
      }
   }
   
   return nameValuePairMap;
}//End of getNameValuePairMap
   
   
   
   
   
}
