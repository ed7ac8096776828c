/*
 * HashMap from SQL error code to an ordered list of patterns, so one code can carry several
 * alternatives.
 */
package oracle.sysman.core.sec.error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("serial")
public class SqlPatternMap extends HashMap<Integer, List<SQLErrorInfo>> {


    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void addPattern(Integer key, SQLErrorInfo errorInfo) {
        // Creates the list on the first pattern for a key; later calls append, keeping the order
        // in which they were added.
        List value = this.get(key);
        if(value==null){
            value = new ArrayList();
            this.put(key, value);
        }
        value.add(errorInfo);
    }

}
