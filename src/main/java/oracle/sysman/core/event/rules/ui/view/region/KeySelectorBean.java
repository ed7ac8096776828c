/*
 * Backs a key-picker dialog for a metric column. It holds target, metric and key search strings,
 * binds them as variables on a single-key or multi-key view object and runs the query. When the
 * dialog returns OK, it turns the chosen table rows into key strings and appends them to
 * SelectedKeys or ExcludedKeys on the current MetricColumnWUdm row. numOfKeys steers every step,
 * choosing the view object, table id and key format. setCurrentKeyColumnRow should run before the
 * dialog returns, so that the write lands on the intended row.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class KeySelectorBean {
  static final String SINGLE_KEY_VO = "MetricColumnSingleKey";
  static final String MULTI_KEY_VO = "MetricColumnMultiKeys";
  final String TGT_NAME_VAR = "target_name_search_string";
  final String GROUP_NAME_VAR = "metric_group_name_in";
  final String COLUMN_NAME_VAR = "metric_column_in";
  final String TGT_TYPE_VAR = "target_type_in";
  final String KEY_VAR_1 = "key_search_string_in_1";
  final String KEY_VAR_2 = "key_search_string_in_2";
  final String KEY_VAR_3 = "key_search_string_in_3";
  final String KEY_VAR_4 = "key_search_string_in_4";
  final String KEY_VAR_5 = "key_search_string_in_5";
  final String KEY_VAR_6 = "key_search_string_in_6";
  final String KEY_VAR_7 = "key_search_string_in_7";
  /**
   * Matches the seven KEY_VAR_n bind variables and the KeyPart1Value..KeyPart7Value names that the
   * reset loops seed.
   */
  final int MAX_KEY_COLUMNS = 7;
  final String KEY_VAR = "key_search_string_in";
    JUCtrlHierNodeBinding currentKeyColumnRow = null;
    
    /**
     * When true, onDialogReturn appends to ExcludedKeys; when false, it appends to SelectedKeys.
     */
    boolean isExclude = false;
  public KeySelectorBean() {
  super();
  }

  final String DEFAULT_VALUE = "%";
  String  tgt_name= DEFAULT_VALUE;
  String  tgt_type = DEFAULT_VALUE;
  String  group_name= DEFAULT_VALUE;
  String  column_name = DEFAULT_VALUE;
  List   key_column_names = new ArrayList(); // an array of key columns labels like Type or Instances
  String  key= DEFAULT_VALUE; // search value for the single key

  /**
   * The default of 1 puts the bean in single-key mode until a larger count is set.
   */
  oracle.jbo.domain.Number numOfKeys = new oracle.jbo.domain.Number(1);
  List     keyValuesMap = new ArrayList(); // use to store map of columnName and columnValue (HashMap)
  HashMap  KeyPartSearchValues = new HashMap(); // search value per key part column name

  public void setTgt_name(String tgt_name) {
    this.tgt_name = tgt_name;
  }

  public String getTgt_name() {
    return tgt_name;
  }

  public void setTgt_type(String tgt_type) {
    this.tgt_type = tgt_type;
  }

  public String getTgt_type() {
    return tgt_type;
  }
  
  /**
   * The argument is ignored; any set call resets the state. Only the target name and key searches
   * are cleared, and the seven key parts are reseeded with "%" so that later lookups find an
   * entry.
   */
  public void setResetValue(String value) {
  // reset target name and key search values to '%'
    setTgt_name("%");
    key =  "%";
    keyValuesMap = new ArrayList (); //reset to empty
    KeyPartSearchValues = new HashMap(); // reset to empty
        for (int i = 1; i <= MAX_KEY_COLUMNS; i++) {
        KeyPartSearchValues.put(getKeyName(i), "%");
       }
  }

public void setGroup_name(String group_name) {
    this.group_name = group_name;
  }

  public String getGroup_name() {
    return group_name;
  }

  public void setColumn_name(String column_name) {
    this.column_name = column_name;
  }

  public String getColumn_name() {
    return column_name;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  /**
   * Unlike setResetValue, this also resets type, group and column but leaves keyValuesMap as it
   * is.
   */
  public void restValues() {
  tgt_name = "%";
  tgt_type = "%";
  group_name = "%";
  column_name = "%";
  key = "%";
  KeyPartSearchValues = new HashMap();
        for (int i = 1; i <= MAX_KEY_COLUMNS; i++) {
        KeyPartSearchValues.put(getKeyName(i), "%");
       }
  }
  
  /**
   * Only runs when given null, as onSearchKeys and onFetchKeySelectorPopup do; a non-null event
   * makes it return at once. With numOfKeys below 1, neither branch queries.
   */
  public void prepareVO(ActionEvent actionEvent) {
    if (actionEvent != null)
      return;
       
     // Single key: a bare "%" in both key and target name counts as no criteria, so a message
     // popup is shown instead of querying.
     if (numOfKeys.intValue() == 1) {
      // refuse to query without any search criteria
      if ("%".equals(key) && "%".equals(tgt_name)) {
        RulesUtil.showPopup(null, "ecdesc2");
        return;
      }
      ViewObject view = RulesUtil.getAM().findViewObject(SINGLE_KEY_VO);
      VariableValueManager vm = view.ensureVariableManager ();
      vm.setVariableValue(GROUP_NAME_VAR,  group_name);
      vm.setVariableValue(COLUMN_NAME_VAR,  column_name);
      vm.setVariableValue(TGT_TYPE_VAR,  tgt_type);
      vm.setVariableValue(KEY_VAR,  key);
      vm.setVariableValue(TGT_NAME_VAR,  tgt_name);
      view.executeQuery();
    }
     // Multi-key: the bind variables are set before the criteria check, so a refused search still
     // leaves them on the view object; only executeQuery is skipped.
     if (numOfKeys.intValue() > 1) {
      ViewObject view = RulesUtil.getAM().findViewObject(MULTI_KEY_VO);
      VariableValueManager vm = view.ensureVariableManager ();
      vm.setVariableValue(TGT_TYPE_VAR,  tgt_type);
      vm.setVariableValue(GROUP_NAME_VAR,  group_name);
      vm.setVariableValue(COLUMN_NAME_VAR,  column_name);
      vm.setVariableValue(TGT_NAME_VAR,  tgt_name);
      vm.setVariableValue(KEY_VAR_1, getKeyPartValue (1));
      vm.setVariableValue(KEY_VAR_2, getKeyPartValue (2));
      vm.setVariableValue(KEY_VAR_3, getKeyPartValue (3));
      vm.setVariableValue(KEY_VAR_4, getKeyPartValue (4));
      vm.setVariableValue(KEY_VAR_5, getKeyPartValue (5));
      vm.setVariableValue(KEY_VAR_6, getKeyPartValue (6));
      vm.setVariableValue(KEY_VAR_7, getKeyPartValue (7));
          
      // A search is refused when the target name is "%" and every key-part value is null, empty or
      // "%". For example, a single part set to "db" lets the query run.
      if ("%".equals(tgt_name)) {
                Collection<String> values = KeyPartSearchValues.values();
                boolean allEmpty = true;
            for (String value : values) {
                        if(value != null && value.length() > 0 && !"%".equals(value))allEmpty = false;
            }
                if(allEmpty) {
                  RulesUtil.showPopup(null, "ecdesc2");
                  return;
                }
        }
      view.executeQuery();
    }
  }

  /**
   * Wraps the stored value for a contains-style match, so "db1" becomes "%DB1%". A missing entry
   * gives "%", and a seeded "%" gives "%%%".
   */
  private String getKeyPartValue (int i) {
    String kp = (String) KeyPartSearchValues.get(getKeyName(i));
    return kp == null? "%":"%"+kp.toUpperCase()+"%";
  }
  
  public boolean isMultiKeys() {
    return numOfKeys.intValue() > 1;
  }
  public void setNumOfKeys(oracle.jbo.domain.Number numOfKeys) {
    this.numOfKeys = numOfKeys;
  }

  public oracle.jbo.domain.Number getNumOfKeys() {
    return numOfKeys;
  }

  public void onDialogReturn(DialogEvent dialogEvent) {
    // Only an OK outcome writes keys, but the mcTable refresh at the end runs for every outcome.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      List selectedKeys = new ArrayList();
      String singleTableId = "sTable"; //hard code
      String multiTableId = "mTable"; //hard code
      
      RichTable t;
      // The table id has to match the mode, because the two tables show different row shapes.
      if (!isMultiKeys()) {
          t = (RichTable) RulesUtil.findComponentInRoot(singleTableId);
      } else {
          t = (RichTable) RulesUtil.findComponentInRoot(multiTableId);
      }

      RowKeySet rwKeySet = t.getSelectedRowKeys();
      Iterator i = rwKeySet.iterator();

      while (i.hasNext()) {
        List key = (List) i.next();
        CollectionModel model = (CollectionModel) t.getValue();
        JUCtrlHierBinding treeBinding =
            (JUCtrlHierBinding) model.getWrappedData();
        JUCtrlHierNodeBinding selectedNode =
          treeBinding.findNodeByKeyPath(key);
        if (selectedNode != null) {
          
          // Single-key rows give their KeyValue attribute. Multi-key rows join parts 1..numOfKeys
          // with ";", so parts "A" and "B" give "A;B".
          if (!isMultiKeys()) {
            selectedKeys.add (selectedNode.getAttribute("KeyValue"));
          } else {
             //compose key string
            String currentKey = "";
            for (int ii = 1; ii <= numOfKeys.intValue(); ii++) {
             if (ii > 1) {currentKey += KEY_COLUMN_SEPERATOR;}
              currentKey += selectedNode.getAttribute(getKeyName(ii));
            }
            selectedKeys.add(currentKey);
          }
        }
      }

      // Row strings are joined with ",", for example "A;B,C;D". An empty selection gives "", and
      // the row is then left unchanged.
      String allSeletedKeys = getKeyStringFromList(selectedKeys);

        ViewObject vo = RulesUtil.getAM().findViewObject("MetricColumnWUdm");
        // This is the row made current by setCurrentKeyColumnRow.
        Row r = vo.getCurrentRow();      
    if ((allSeletedKeys != null) && (allSeletedKeys.trim().length() > 0)) {
        if (isExclude) {
          String existingKeys = (String) r.getAttribute("ExcludedKeys");
          // Blank or null existing text is replaced rather than prefixed, so the stored list never
          // starts with a separator. For example, "X" plus "A;B" becomes "X,A;B".
          if ((existingKeys != null) && (existingKeys.trim().length() > 0)) {
            existingKeys += KEY_VALUES_SEPERATOR; // comma separate list of keys
          } else {
            existingKeys = ""; // reset to empty from null
          }
          existingKeys += allSeletedKeys; // add new selections
          r.setAttribute("ExcludedKeys", existingKeys);
      } else {
          String existingKeys = (String) r.getAttribute("SelectedKeys");
          if ((existingKeys != null) && (existingKeys.trim().length() > 0)) {
            existingKeys += KEY_VALUES_SEPERATOR; // comma separate list of keys
          } else {
            existingKeys = ""; // reset to empty from null
          }
          existingKeys += allSeletedKeys; // add new selections
          r.setAttribute("SelectedKeys", existingKeys);
        }
      }
    }
      RulesUtil.refreshUIById("mcTable");
  }

  /**
   * Joins item strings with "," and no trailing separator. An empty list gives "".
   */
  public String getKeyStringFromList (List l) {
    String allKeys = "";
    int i = 0;
    for (Object item:l) {
      if (i++ > 0) {allKeys += KEY_VALUES_SEPERATOR;}
      allKeys +=item.toString();
    }
          return allKeys;
    }

  final String KEY_COLUMN_SEPERATOR =";";
  final String KEY_VALUES_SEPERATOR =",";
    
    /**
     * Gives, for example, "KeyPart3Value" for 3. The same name serves as the search-map key, as
     * the node attribute read in onDialogReturn and as columnName in keyValuesMap.
     */
    private String getKeyName (int i) {
    return "KeyPart"+i+"Value";
  }

// *** multiple key support
  public void setCurrentKeyColumnRow(JUCtrlHierNodeBinding currentKeyColumnRow) {
    this.currentKeyColumnRow = currentKeyColumnRow;
    ViewObject vo = RulesUtil.getAM().findViewObject("MetricColumnWUdm");
    vo.setCurrentRow(currentKeyColumnRow.getRow());
    }

  public JUCtrlHierNodeBinding getCurrentKeyColumnRow() {
    return currentKeyColumnRow;
    }

  /**
   * Rebuilds keyValuesMap with one map per label: the label, its positional KeyPartNValue name and
   * the current search value for that name. A name that is not yet seeded gets a null value.
   */
  public void setKey_column_names(List key_column_names) {
    this.key_column_names = key_column_names;
    int i = 1;
    keyValuesMap = new ArrayList ();
    for (Object o: key_column_names) {
      HashMap h = new HashMap ();
      h.put("columnLabel", o.toString ());
      h.put ("columnName", getKeyName (i++));
      h.put ("columnValue", KeyPartSearchValues.get (h.get ("columnName")));
      keyValuesMap.add (h);
      }
    }

  public List getKey_column_names() {
    return key_column_names;
    }
    
    public String getTgtTypeLabel() {
          return TargetMetricUtil.getLocalizedTargetTypeLabel(tgt_type);
    }
    
  /**
   * Falls back to "Key" when no labels are set.
   */
  public String getKeyColumnLabel() {
      if ((key_column_names != null) && (key_column_names.size() > 0)) {
            return (String)key_column_names.get(0);
      }
      return "Key";
  }
      
    public void setKeyValuesMap(List keyValuesMap) {
    this.keyValuesMap = keyValuesMap;
    }

  /**
   * key columnName:  KeyPart1Value, KeyPart2Value etc
  */
  public List getKeyValuesMap() {
    return keyValuesMap;
    }
    
  /**
   * In multi-key mode the search map is rebuilt only from the entries in keyValuesMap. Parts
   * absent from it then read as null, and getKeyPartValue turns those into "%". The entries are
   * cast to String, so each value there must be a String or null.
   */
  public void onSearchKeys(ActionEvent actionEvent) {
    if (isMultiKeys()) {
      KeyPartSearchValues = new HashMap(); // reset to empty
      for (Object o: keyValuesMap) {
        HashMap h = (HashMap) o;
        KeyPartSearchValues.put ((String)h.get ("columnName"), (String)h.get ("columnValue"));
        }
      }
    
    prepareVO(null);

    // The refreshed table has to be the one whose mode and view object were just queried.
    if (isMultiKeys()) {
      RulesUtil.refreshUIById("mTable");
            
      } else {
        RulesUtil.refreshUIById("sTable");
        }
    }

  /**
   * Runs the same query when the popup opens, so it shows results for the current criteria or the
   * no-criteria message.
   */
  public void onFetchKeySelectorPopup(PopupFetchEvent pfe) {
    prepareVO(null);
    }

  public void setIsExclude(boolean isExclude) {
    this.isExclude = isExclude;
  }

  public boolean isIsExclude() {
    return isExclude;
  }
}
