/*
 * Serializable per-user workbench state: the chosen set, baseline or comparison target, a display
 * mode derived from them, and most-recently-used lists of sets and snapshots capped at five
 * entries. Choosing a set clears the baseline and the reverse, and most selection setters then
 * call setMode(). setMode() picks the mode by a fixed priority of the names. The recent lists move
 * a re-added entry to the front rather than duplicating it.
 */
package oracle.sysman.e2e.ad4j.model.workbench;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WorkbenchSet implements Serializable {


  private static final long serialVersionUID = 1L;

  /**
   * Because it is empty, setMode() treats an unsaved set as no set, and the mode is DEFAULT.
   */
  public static final String NEW_UNSAVED_SET_NAME = "";

  /**
   * A new instance lists the unsaved set as its only recent set.
   */
  public WorkbenchSet() {
    currentSetName = NEW_UNSAVED_SET_NAME;
    recentSets.add(currentSetName);
  }

  private String baselineSearchField = "NAME";

  private String baselineSearchValue = "";

  public String currentSetName;

  public String compareToSetName;

  public String baselineName = null;

  public String baselineTraceId = null;

  public String compareToBaselineName;

  public String compareToBaselineTraceId = null;

  public boolean viewOnlyCurrentSet = false;

  public boolean applyCurrentSet = false;

  public boolean applyCurrentSnapshot = false;

  private CompareSetOperationEnum compareSetOperationMode = CompareSetOperationEnum.UNION;

  public DisplayModeEnum mode = DisplayModeEnum.DEFAULT;

  public Map regionCache = new HashMap();

  private List<String> recentSets = new ArrayList<String>();

  private List<Map> recentSnapshots = new ArrayList<Map>();

  /**
   * Only currentSetName, baselineName, viewOnlyCurrentSet, compareToBaselineName and mode are
   * compared. Trace ids, compareToSetName, the apply flags and the recent lists are ignored.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof WorkbenchSet)) {
      return false;
    }
    WorkbenchSet ins = (WorkbenchSet) obj;
    // Names are compared by value, and two null names count as equal.
    return Objects.equals(currentSetName, ins.currentSetName) && Objects.equals(baselineName, ins.baselineName) &&
        viewOnlyCurrentSet == ins.viewOnlyCurrentSet && Objects.equals(compareToBaselineName, ins.compareToBaselineName) &&
        mode == ins.mode;
  }

  /**
   * compareToBaselineName is kept, so a non-empty value keeps the mode at COMPARE. For example,
   * with recents ["", "A"], choosing "B" drops "" and then gives ["B", "A"].
   */
  public void setCurrentSetName(String currentSetName) {
    this.currentSetName = currentSetName;
    this.baselineName = null;
    this.baselineTraceId = null;
    this.compareToSetName = null;
    this.viewOnlyCurrentSet = false;
    this.applyCurrentSet = false;
    if (!WorkbenchSet.NEW_UNSAVED_SET_NAME.equals(currentSetName)) {
      recentSets.remove(WorkbenchSet.NEW_UNSAVED_SET_NAME);
    }
    //adding this set to the top of recently used sets
    addToRecentSets(currentSetName);
    setMode();
  }

  public String getCurrentSetName() {
    return currentSetName;
  }

  /**
   * currentSetName becomes null, but the recent sets are left unchanged.
   */
  public void setBaselineName(String baselineName) {
    this.baselineName = baselineName;
    this.baselineTraceId = null;
    this.currentSetName = null;
    this.compareToSetName = null;
    this.viewOnlyCurrentSet = false;
    this.applyCurrentSet = false;
    setMode();
  }

  public String getBaselineName() {
    return baselineName;
  }

  public void setViewOnlyCurrentSet(boolean viewOnlyCurrentSet) {
    this.viewOnlyCurrentSet = viewOnlyCurrentSet;
    setMode();
  }

  public boolean isViewOnlyCurrentSet() {
    return viewOnlyCurrentSet;
  }

  public void setCompareToBaselineName(String compareToBaselineName) {
    this.compareToBaselineName = compareToBaselineName;
    setMode();
  }

  public String getCompareToBaselineName() {
    return compareToBaselineName;
  }

  /**
   * Assigns the mode directly. The next setter that calls setMode() overwrites it.
   */
  public void setMode(DisplayModeEnum mode) {
    this.mode = mode;
  }

  public DisplayModeEnum getMode() {
    return mode;
  }

  public void setApplyCurrentSet(boolean applyCurrentSet) {
    this.applyCurrentSet = applyCurrentSet;
    setMode();
  }

  public boolean isApplyCurrentSet() {
    return applyCurrentSet;
  }

  public boolean isUnsavedSet() {
    return NEW_UNSAVED_SET_NAME.equals(currentSetName);
  }

  public void setRegionCache(Map regionCache) {
    this.regionCache = regionCache;
  }

  public Map getRegionCache() {
    return regionCache;
  }

  public void setBaselineTraceId(String baselineTraceId) {
    this.baselineTraceId = baselineTraceId;
  }

  public String getBaselineTraceId() {
    return baselineTraceId;
  }

  public void setCompareToBaselineTraceId(String compareToBaselineTraceId) {
    this.compareToBaselineTraceId = compareToBaselineTraceId;
  }

  public String getCompareToBaselineTraceId() {
    return compareToBaselineTraceId;
  }

  public static enum DisplayModeEnum {
    BASELINE, CURRENTSET, COMPARE, COMPARE_TO_SET, DEFAULT
  }

  public static enum CompareSetOperationEnum {
    UNION, INTERSECTION, ONLY_CURRENT, ONLY_BASELINE
  }

  public void setCompareSetOperationMode(CompareSetOperationEnum compareSetOperationMode) {
    this.compareSetOperationMode = compareSetOperationMode;
  }

  public CompareSetOperationEnum getCompareSetOperationMode() {
    return compareSetOperationMode;
  }

  public void setApplyCurrentSnapshot(boolean applyCurrentSnapshot) {
    this.applyCurrentSnapshot = applyCurrentSnapshot;
  }

  public boolean isApplyCurrentSnapshot() {
    return applyCurrentSnapshot;
  }

  /**
   * Priority order is compareToBaselineName, compareToSetName, baselineName, then currentSetName,
   * and null and empty both count as absent. For example, baseline "B1" with compareToBaselineName
   * "B2" gives COMPARE.
   */
  public void setMode() {
    if (compareToBaselineName != null && !compareToBaselineName.isEmpty()) {
      this.mode = DisplayModeEnum.COMPARE;
    }
    else if (compareToSetName != null && !compareToSetName.isEmpty()) {
      this.mode = DisplayModeEnum.COMPARE_TO_SET;
    }
    else if (baselineName != null && !baselineName.isEmpty()) {
      this.mode = DisplayModeEnum.BASELINE;
    }
    else if (currentSetName != null && !currentSetName.isEmpty()) {
      this.mode = DisplayModeEnum.CURRENTSET;
    }
    else {
      this.mode = DisplayModeEnum.DEFAULT;
    }

  }

  /**
   * setMode() is not called here, so COMPARE_TO_SET appears only after a later setter recomputes
   * the mode.
   */
  public void setCompareToSetName(String comparToSetName) {
    this.compareToSetName = comparToSetName;
  }

  public String getCompareToSetName() {
    return compareToSetName;
  }

  /**
   * Every entry with the same name and type is removed, while an entry with the same name but a
   * different type stays. After the new entry is put first, index 5 is dropped, which keeps five
   * entries.
   */
  public void addToRecentSnapshots(String snapshot, String type) {
    Iterator<Map> itr = recentSnapshots.iterator();
    while (itr.hasNext()) {
      Map snap = itr.next();
      if (snapshot.equals(snap.get("name")) && type.equals(snap.get("type"))) {
        itr.remove(); //if trace id or set name is already there in the list, remove and insert at 0
      }
    }
    Map snap = new HashMap();
    snap.put("name", snapshot);
    snap.put("type", type);
    recentSnapshots.add(0, snap); //inserting at beginning of list

    if (recentSnapshots.size() > 5) {
      recentSnapshots.remove(5);
    }
  }

  /**
   * Only the first match is removed. addToRecentSnapshots never leaves duplicates, so there is
   * normally at most one.
   */
  public void removeFromSnapshots(String snapshot, String type) {
    Iterator<Map> itr = recentSnapshots.iterator();
    while (itr.hasNext()) {
      Map snap = itr.next();
      if (snapshot.equals(snap.get("name")) && type.equals(snap.get("type"))) {
        itr.remove(); //removes the first matching snapshot only
        break;
      }
    }
  }

  /**
   * The live list is returned, so a caller's changes alter this state.
   */
  public List<Map> getRecentSnapshots() {
    return recentSnapshots;
  }

  /**
   * For example, adding "F" to ["A", "B", "C", "D", "E"] gives ["F", "A", "B", "C", "D", "E"], and
   * removing index 5 then drops "E".
   */
  public void addToRecentSets(String set) {
    recentSets.remove(set); //if set is already there in the list, remove it and insert into 0 position
    recentSets.add(0, set); //inserting at beginning of list

    if (recentSets.size() > 5) { //show only latest 5
      recentSets.remove(5);
    }
  }

  /**
   * A supplied list longer than five is only cut by one entry per later addToRecentSets call.
   */
  public void setRecentSets(List<String> recentSets) {
    this.recentSets = recentSets;
  }

  public List<String> getRecentSets() {
    return recentSets;
  }

  public String getBaselineSearchField() {
    return baselineSearchField;
  }

  public void setBaselineSearchField(String baselineSearchField) {
    this.baselineSearchField = baselineSearchField;
  }

  public String getBaselineSearchValue() {
    return baselineSearchValue;
  }

  public void setBaselineSearchValue(String baselineSearchValue) {
    this.baselineSearchValue = baselineSearchValue;
  }
}
