/*
 * Presents a Vector of DataObjects as a paged DataObjectList. startIdx is the offset of the
 * current page and blockSize caps its length, while the sentinel SHOW_ALL_START_VALUE shows every
 * row. Indexes passed to getItem, setItem and removeItem count from the page start, whereas
 * addItem, clear and sort work on the whole list. The sort methods read the "state" and "value"
 * properties of the event result and order the list with DOCompare, which compares keys that look
 * like dates, times or sizes by their parsed values.
 */
package oracle.sysman.eml.ecm.util;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;

public class TableDOL implements DataObjectList {

  /**
   * Sentinel for startIdx that means show every row; getStart returns it for "all", and pageOffset
   * treats it as offset 0.
   */
  public final static int SHOW_ALL_START_VALUE = -2577;
  private Vector list;
  private int startIdx = 0;
  private int blockSize;


  public TableDOL(int blocksize) {
    blockSize = blocksize;
    list = new Vector();
  }
  public TableDOL() {
    blockSize = 25;
    list = new Vector();
  }
  /**
   * With 60 rows and a block of 25, start 25 gives 25, start 50 gives 10, and show-all gives 60.
   */
  public int getLength() {
    int len = list.size();
    if(SHOW_ALL_START_VALUE != startIdx) {
      len -= startIdx;
      return (len > blockSize) ? blockSize : len;
    } else
      return len;
  }
  private static DataObject[] convert2Array(DataObjectList dObjlist) {
    int sz = dObjlist.getLength();
    DataObject [] data = new DataObject[sz];
    for (int i=0; i<sz; i++) {
      data[i] = dObjlist.getItem(i); 
    }
    return data;
  }
  /**
   * A null state leaves the order unchanged; "ascending" sorts ascending and any other state sorts
   * descending.
   */
  public void sort(RenderingContext rc) {
    BajaContext bc = BajaRenderingContext.getBajaContext(rc);
    EventResult er = EventResult.getEventResult(bc);
    Object state = er.getProperty("state");
    Object key = er.getProperty("value");
    if (state != null) {
      // The whole backing list is copied, sorted and written back, not just the current page.
      DataObject[] data = (DataObject[]) list.toArray(new DataObject[list.size()]);
      Arrays.sort(data, new DOCompare(rc, key, ("ascending".equals(state)) ));
      for (int i=0; i< list.size(); i++) {
        list.setElementAt(data[i], i);
      }
    }
  }

  /**
   * Sorts the Vector in place. This comparator has no rendering context, so values are selected
   * with a null one.
   */
  public void sort(BajaContext bc, EventResult er) {
    Object state = er.getProperty("state");
    Object key = er.getProperty("value");
    if (state != null) {
      DOCompare doc = new DOCompare(bc, key, ("ascending".equals(state)) );
      Collections.sort(list, doc);
    }
  }

  /**
   * Orders DataObjects by the value each one selects for _key. The formatters use the MEDIUM style
   * in the context's locale, so they parse the strings the table displays.
   */
  private static final class DOCompare implements Comparator {
    private DateFormat m_dateFormatter;
    private DateFormat m_datetimeFormatter;
    private final Object _key;
    private final boolean _ascending;
    private final RenderingContext _rc;

    public DOCompare(RenderingContext rc, Object key, boolean ascending) {
      _rc = rc;
      _key = key;
      _ascending = ascending;
      BajaContext context = BajaRenderingContext.getBajaContext(rc);
                Locale locale = context.getLocaleContext().getLocale();
               m_dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
               m_datetimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    }

    public DOCompare(BajaContext context, Object key, boolean ascending) {
      _rc = null;
      _key = key;
      _ascending = ascending;
      Locale locale = context.getLocaleContext().getLocale();
      m_dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
      m_datetimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
     }
    /**
     * Nulls count as the smallest value: they come first when ascending and last when descending.
     */
    private int compareNullable(Comparable v1, Object v2) {
        if ((v1 == null) && (v2 == null))
            return 0;
        if ((v1 != null) && (v2 != null)) {
            int comp = v1.compareTo(v2);
            return _ascending ? comp : -comp;
        }
        if (_ascending)
            return ((v1 == null) ? -1 : 1);
        else
            return ((v2 == null) ? -1 : 1);
    }
    /**
     * Time-like and date-like keys compare their values as parsed Dates. Any exception during
     * parsing, such as a null, a non-string value or a text the formatter rejects, falls back to
     * compareNullable on the raw values.
     */
    public int compare(Object ob1, Object ob2) {
        DataObject dob1 = (DataObject) ob1;
        DataObject dob2 = (DataObject) ob2;
        Comparable v1 = (Comparable) dob1.selectValue(_rc, _key);
        Object v2 = dob2.selectValue(_rc, _key);
        // A key containing TIME or DATE anywhere, including at the start, is parsed as a date.
        if(_key.toString().toUpperCase().indexOf("TIME")>=0){
             Date d1 = null;
             Date d2 = null;
             try{
                 d1 = m_datetimeFormatter.parse((String)v1);
                 d2 = m_datetimeFormatter.parse((String)v2);
                 int comp = d1.compareTo(d2);
                 return _ascending ? comp : -comp;
             }catch(Exception e){
                 return compareNullable(v1, v2);
             }
        }else if(_key.toString().toUpperCase().indexOf("DATE")>=0){
             Date d1 = null;
             Date d2 = null;
             try{
                 d1 = m_dateFormatter.parse((String)v1);
                 d2 = m_dateFormatter.parse((String)v2);
                 int comp = d1.compareTo(d2);
                 return _ascending ? comp : -comp;
             }catch(Exception e){
                 return compareNullable(v1, v2);
             }
        }else if(_key.toString().toUpperCase().indexOf("SIZE")>0){
             int value1 = 0;
             int value2 = 0;
             try{
                 value1 = Integer.parseInt((String)v1);
                 value2 = Integer.parseInt((String)v2);
                 int comp = new Integer(value1).compareTo(new Integer(value2));
                 return _ascending ? comp : -comp;
             }catch(Exception e){
                 return compareNullable(v1, v2);
             }
        }else{
            if ((v1 == null) && (v2 == null))
                return 0;
            if ((v1 != null) && (v2 != null))
            {
                int comp = v1.compareTo(v2);
                return _ascending ? comp : -comp;            
            }
            if (_ascending)
                return ((v1 == null) ? -1 : 1);            
            else
                return ((v2 == null) ? -1 : 1);            
        }
    }
  }
  // Offset of the current page in the list; the show-all page starts at 0.
  private int pageOffset() {
    return (SHOW_ALL_START_VALUE == startIdx) ? 0 : startIdx;
  }
  // Returns the data object at the given index within the current page.
  public DataObject getItem(int pgIndex) {
    return (DataObject) list.elementAt(pageOffset() + pgIndex);
  }
  /**
   * Replaces the row in place; the index counts from the current page, as in getItem.
   */
  public void setItem(DataObject obj, int pgIndex) {
    list.setElementAt(obj, pageOffset() + pgIndex);
  }
  /**
   * Total row count across all pages, unlike getLength.
   */
  public int getMax() {
    return list.size();
  }
  public int getBlockSize() {
    return blockSize;
  }
  public void setBlockSize(int setSize) {
    blockSize = setSize;
  }
  public void addItem(DataObject obj) {
    list.addElement(obj);
  }
  /**
   * The row is removed from the backing list, so every later row moves up by one and the page
   * pulls in the next one.
   */
  public void removeItem(int pgIndex) {
    list.removeElementAt(pageOffset() + pgIndex);
  }
  public void clear() {
    list.clear();
  }
  /**
   * Takes a page offset or SHOW_ALL_START_VALUE, as getStart returns them; the value is not
   * checked against the list size.
   */
  public void setStart(int start) {
    startIdx = start;
  }
  /**
   * Reads the "value" event parameter: "all" selects show-all, and anything else must be an
   * integer offset or Integer.parseInt throws NumberFormatException.
   */
  public static int getStart(PageEvent event) {
    String val = event.getParameter("value");
    if(!val.equals("all")) {
      return Integer.parseInt(event.getParameter("value"));
    } else {
      return SHOW_ALL_START_VALUE;
    }
  }

}
