/*
 * Collects the snapshot types a user selected, split three ways: CCS root types, a map from each
 * CCS root to its root and child types, and non-CCS types. It renders them as comma-separated
 * lists of single-quoted values.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SelectedConfigItem
{
  private List<String> ccsRootSnapshotType = new ArrayList();
  private HashMap<String, List<String>> ccsRootAndChildSnapshotType = new HashMap();
  private List<String> nonCCSSnapshotType = new ArrayList();

  public void setCcsRootSnapshotType(List<String> ccsRootSnapshotType)
  {
    this.ccsRootSnapshotType = ccsRootSnapshotType;
  }

  public List<String> getCcsRootSnapshotType() {
    return this.ccsRootSnapshotType;
  }

  public void setCcsRootAndChildSnapshotType(HashMap<String, List<String>> ccsRootAndChildSnapshotType) {
    this.ccsRootAndChildSnapshotType = ccsRootAndChildSnapshotType;
  }

  public HashMap<String, List<String>> getCcsRootAndChildSnapshotType() {
    return this.ccsRootAndChildSnapshotType;
  }

  public void setNonCCSSnapshotType(List<String> nonCCSSnapshotType) {
    this.nonCCSSnapshotType = nonCCSSnapshotType;
  }

  public List<String> getNonCCSSnapshotType() {
    return this.nonCCSSnapshotType;
  }

  public String getNonCCSSnapshotTypeCommaSeparatedValue() {
    return getCommaSeparatedValues(getNonCCSSnapshotType());
  }

  public String getCcsRootSnapshotTypeCommaSeparatedValue() {
    return getCommaSeparatedValues(getCcsRootSnapshotType());
  }

  /**
   * Joins the quoted lists of all map values in the map's iteration order, which HashMap leaves
   * unspecified; for example, values [a, b] and [c] yield 'a','b','c'.
   */
  public String getCcsRootAndChildSnapshotTypeCommaSeparatedValue() {
    getCcsRootAndChildSnapshotType();
    String ciStr = "";

    int count = 0;
    for (List<String> values : getCcsRootAndChildSnapshotType().values()) {
      ciStr = ciStr + getCommaSeparatedValues(values);
      // Puts a comma only between groups, by checking whether this is the last value list.
      if (count != getCcsRootAndChildSnapshotType().values().size() - 1) {
        ciStr = ciStr + ",";
      }
      count++;
    }
    return ciStr;
  }

  /**
   * Quotes each map key rather than the values, so keys X and Y give 'X','Y' in unspecified order.
   */
  public String getParsedDataSnapshotTypesCommaSeparatedValue() {
    Set<String> parsedDataSnapshotTypes = this.ccsRootAndChildSnapshotType.keySet();
    StringBuilder commaSeparatedSnapshotTypes = new StringBuilder();

    for (String parsedDataSnapshotType : parsedDataSnapshotTypes)
    {
      commaSeparatedSnapshotTypes.append("'").append(parsedDataSnapshotType).append("'").append(",");
    }

    // Drops the trailing comma left by the loop; an empty map gives an empty string.
    if (commaSeparatedSnapshotTypes.length() > 0) {
      commaSeparatedSnapshotTypes.deleteCharAt(commaSeparatedSnapshotTypes.length() - 1);
    }
    return commaSeparatedSnapshotTypes.toString();
  }

  /**
   * Quotes each element and separates the elements with commas, with none after the last, so [a,
   * b] gives 'a','b'; an empty list gives an empty string.
   */
  private String getCommaSeparatedValues(List<String> cis)
  {
    String ciStr = "";
    for (int cnt = 0; cnt < cis.size(); cnt++) {
      ciStr = ciStr + "'" + cis.get(cnt) + "'";
      if (cnt != cis.size() - 1) {
        ciStr = ciStr + ",";
      }
    }
    return ciStr;
  }

  // 0 when nothing is selected, -1 otherwise
  public int size()
  {
    int aSize = -1;
    if ((getCcsRootAndChildSnapshotType().size() == 0) && (getCcsRootSnapshotType().size() == 0) && (getNonCCSSnapshotType().size() == 0)) {
      aSize = 0;
    }
    return aSize;
  }
}
