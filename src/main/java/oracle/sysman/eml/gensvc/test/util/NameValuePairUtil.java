/*
 * Converts between one string of comma-separated name=value entries and a list of
 * NameValueStringPair objects, and turns such a list into a map. Parsing splits on commas, then at
 * each entry's first "=", trimming and decoding both parts through MultipleValuesUtil. Building
 * goes the other way: it trims and encodes each part and joins the pairs with "=" and ",".
 */
package oracle.sysman.eml.gensvc.test.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NameValuePairUtil
{

    private static final String NAME_VALUE_PAIR_DELIMITER_1 = "=";
    private static final String NAME_VALUE_PAIR_DELIMITER_2 = ",";

    /**
     * This API is used to get list of name-value Pair objects from iTestMetadata support for naem-value pair property
     */
    public static ArrayList getNameValuePairList(String inData)
    {

        ArrayList nameValuePairList = new ArrayList();
        // Null or whitespace-only input gives an empty list.
        if (inData == null || inData.trim().length() == 0)
        {
            return nameValuePairList;
        }

        try
        {
            // String.split drops trailing empty segments, but an empty middle segment, as in
            // "a=1,,b=2", still yields a pair with empty name and value.
            String[] nameValuePairs = inData.split(NAME_VALUE_PAIR_DELIMITER_2);
            String nameValuePair;
            String name;
            String value;
            for (int i = 0; i < nameValuePairs.length; i++)
            {
                nameValuePair = nameValuePairs[i];
                name = "";
                value = "";
                if (nameValuePair != null && nameValuePair.length() > 0)
                {
                    // The limit of 2 keeps later "=" signs in the value, so "k=x=y" gives "k" and
                    // "x=y". An entry without "=" gets an empty value.
                    String[] nameAndValue
                            = nameValuePair.split(NAME_VALUE_PAIR_DELIMITER_1, 2);
                    if (nameAndValue != null && nameAndValue.length > 0)
                    {
                        name = MultipleValuesUtil.decode(nameAndValue[0].trim());
                        if (nameAndValue.length > 1)
                        {
                            value = MultipleValuesUtil.decode(nameAndValue[1].trim());
                        }
                    }
                }
                nameValuePairList.add(new NameValueStringPair(name, value));
            }
        }
        catch (Exception exception)
        {
        }

        return nameValuePairList;
    }

    /**
     * This API is used to get iTestMetadata representation of name-value pairs.
     */
    public static String getNameValuePair(ArrayList nameValuePairList)
    {
        // A null list gives "", the same as an empty one.
        if (nameValuePairList == null)
        {
            return "";
        }

        String nameValuePairString = "";
        if (!nameValuePairList.isEmpty())
        {
            Iterator itr = nameValuePairList.iterator();
            NameValueStringPair nameValue;
            Object obj;
            boolean firstTime = true;
            String name;
            String value;
            while (itr.hasNext())
            {
                obj = itr.next();
                // Elements that are not pairs are skipped. firstTime flips only on a real pair, so
                // the result never starts with a comma.
                if (!(obj instanceof NameValueStringPair))
                {
                    continue;
                }
                nameValue = (NameValueStringPair)obj;
                name = MultipleValuesUtil.encode(nameValue.getName().trim());
                value = MultipleValuesUtil.encode(nameValue.getValue().trim());

                if (firstTime)
                {
                    firstTime = false;
                    nameValuePairString = name + NAME_VALUE_PAIR_DELIMITER_1 + value;
                }
                else
                {
                    nameValuePairString = nameValuePairString + NAME_VALUE_PAIR_DELIMITER_2
                                          + name + NAME_VALUE_PAIR_DELIMITER_1 + value;
                }
            }
        }
        else
        {
            nameValuePairString = "";
        }

        return nameValuePairString;
    }

    /**
     * Method to return the name-value pairs list as Map
     */

    public static HashMap getNameValuePairMap(ArrayList nameValuePairList)
    {
        // Unlike getNameValuePair, every element must be a NameValueStringPair. A later pair with
        // the same name overwrites the earlier value.
        HashMap nameValuePairMap = new HashMap();
        if (nameValuePairList == null)
        {
            return nameValuePairMap;
        }

        Iterator pairItr = nameValuePairList.iterator();
        NameValueStringPair pair = null;
        while (pairItr.hasNext())
        {
            pair = (NameValueStringPair)pairItr.next();
            nameValuePairMap.put(pair.getName(), pair.getValue());
        }
        return nameValuePairMap;
    }

    /**
     * A Simple name-value pair represenatation.
     */
    public static class NameValueStringPair
    {
        /**
         * Mutable holder; the constructor and setters store whatever is passed, null included.
         */
        public NameValueStringPair(String name, String value)
        {
            this.name = name;
            this.value = value;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getValue()
        {
            return value;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        private String name;
        private String value;
    }

}
