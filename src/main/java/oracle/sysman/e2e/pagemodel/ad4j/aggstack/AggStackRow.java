/*
 * Represents one frame (method, file, line) of an aggregated stack view. It carries depth
 * information and a stack-hash list string of entries like "3(00AA);5(00BB)", each a count
 * followed by a stack hash. The set operations (intersect, union, add, isDisjointWith, isMatching)
 * parse that string into hash-to-count maps, combine the maps, and write the result back as a new
 * string. intersect and union also scale jvmTime by the ratio of count sums and carry an optional
 * baseline row in base. Equality uses relative depth, method, line and the set of hashes, ignoring
 * counts.
 */
package oracle.sysman.e2e.pagemodel.ad4j.aggstack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.method.MethodRow;

public class AggStackRow extends MethodRow
{

  private Integer uDepth;
  private Integer relativeDepth;
  private String fileName;
  private Integer lineNumber;
  private Integer numUniqStacks = 0;
  /**
   * Each entry is "count(hash)" and entries are separated by ";". A null or blank value parses to
   * an empty map.
   */
  private String stackHashLineHashListStr;

  private boolean forkPoint = false;
  private int forkLevel = 0;
  private boolean expandedUp = false;
  private boolean expandedDown = false;
  private String displayHint;
  /**
   * Defaults to 0. The setter turns NaN into null, so this field can become null.
   */
  private Float percentJvmTime = 0f;
  /**
   * Baseline row combined alongside this one by intersect and union. createDeepCopy and deepClone
   * do not copy it.
   */
  private BaseRow base;
  

  @Override
  public String getKey()
  {
    StringBuilder sb = new StringBuilder();
    // Gives the frame key "method:line", for example "foo:42". Depth is left out, so the same
    // frame at different depths shares this key.
    sb.append(getMethodName()).append(":").append(getLineNumber());
    return sb.toString();
  }
  
  public String getTableRowKey()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(getRelativeDepth()).append(getMethodName()).append(":").append(getLineNumber());
    return sb.toString();
  }
  
   //excludes stackHashLineHash
  @Override
  public BaseRow createDeepCopy()
  {
    // Only the frame identity is copied. Relative depth, jvmTime, stack counts, fork and expand
    // flags, display hint, percent and base all stay at their defaults.
    AggStackRow row = new AggStackRow();
    row.setUDepth(getUDepth());
    row.setMethodName(getMethodName());
    row.setFileName(getFileName());
    row.setLineNumber(getLineNumber());
    return row;
  }
  //includes stackHash_line_hash
  public BaseRow deepClone()
  {
    // Adds depth, the hash list, jvmTime and the unique-stack count on top of createDeepCopy.
    // Fork, expand, display hint and percent values are still not copied.
    AggStackRow row = (AggStackRow) createDeepCopy();
    row.setRelativeDepth(getRelativeDepth());
    row.setStackHashLineHashListStr(getStackHashLineHashListStr());
    row.setJvmTime(getJvmTime());
    row.setNumUniqStacks(getNumUniqStacks());
    
    // caution: clone will not have base being set.
    return row;
  }
  
  @Override
  public boolean equals(Object oth) {
    // Two rows are equal when their table row keys match and they hold the same set of hashes,
    // whatever the counts. hashCode uses only the key, which stays consistent because equal rows
    // always share that key.
    return oth instanceof AggStackRow ? getTableRowKey().equals(((AggStackRow)oth).getTableRowKey()) && isStackHashListSame((AggStackRow) oth) : false;
  }
  
  @Override
  public int hashCode() {
    return getTableRowKey().hashCode();
  }

  public void setUDepth(Integer uDepth)
  {
    this.uDepth = uDepth;
  }

  public Integer getUDepth()
  {
    return uDepth;
  }

  public void setRelativeDepth(Integer callDepth)
  {
    this.relativeDepth = callDepth;
  }

  public Integer getRelativeDepth()
  {
    return relativeDepth;
  }

  public void setNumUniqStacks(Integer numberOfContainerStacks)
  {
    this.numUniqStacks = numberOfContainerStacks;
  }

  public Integer getNumUniqStacks()
  {
    return numUniqStacks;
  }

  /**
   * Alias for getNumUniqStacks.
   */
  public Integer getNumberOfContainerStacks()
  {
    return this.getNumUniqStacks();
  }

  public void setDisplayHint(String displayHint)
  {
    this.displayHint = displayHint;
  }

  public String getDisplayHint()
  {
    return displayHint;
  }

  public void setStackHashLineHashListStr(String stackHashLineHashListStr)
  {
    this.stackHashLineHashListStr = stackHashLineHashListStr;
  }

  public String getStackHashLineHashListStr()
  {
    return stackHashLineHashListStr;
  }

  public Long getSampleCountForRow()
  {
    // Sums the parsed counts and truncates: "3(a);2.5(b)" sums to 5.5 and returns 5. An empty list
    // returns 0.
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(getStackHashLineHashListStr());
    Number rowJvmTime = calculateSumOfValuesInMap(stackHashToTimeMap);
    return rowJvmTime.longValue();
  }

  public void setForkPoint(boolean forkPt)
  {
    this.forkPoint = forkPt;
  }

  public boolean isForkPoint()
  {
    return forkPoint;
  }

  public void setForkLevel(int forkLevel)
  {
    this.forkLevel = forkLevel;
  }

  public int getForkLevel()
  {
    return forkLevel;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setLineNumber(Integer lineNumber)
  {
    this.lineNumber = lineNumber;
  }

  public Integer getLineNumber()
  {
    return lineNumber;
  }
  

  /**
   * A null argument throws NullPointerException when it is unboxed for Float.isNaN.
   */
  @Override
  public void setPercentJvmTime(Float percentJvmTime) {
    // NaN shouldnt come here
    this.percentJvmTime = !Float.isNaN(percentJvmTime) ? percentJvmTime : null;
  }
  
  @Override
  public Float getPercentJvmTime()
  {
    return percentJvmTime;  
  }

  public void setExpandedUp(boolean expandedUp)
  {
    this.expandedUp = expandedUp;
  }

  // expand up show button if expandedUp is false only/also if its caller is 
  // (stack)unknown
  public boolean isExpandedUp()
  {
    // This getter has a side effect: at relative depth 0 with the unknown-stack marker, it sets
    // expandedUp to true permanently. A null relative depth throws NullPointerException here.
    if (!expandedUp && getRelativeDepth() == 0 && isStackUnknownNotRecorded()) {
      expandedUp = true;
    }
    return expandedUp;
  }

  public void setExpandedDown(boolean expandedDown)
  {
    this.expandedDown = expandedDown;
  }

  // expand down show button if expandedDown is false only/also if its callee is 
  // (stack)unknown
  public boolean isExpandedDown()
  {
    // Same latch as isExpandedUp, but it applies at relative depth -1.
    if (!expandedDown && getRelativeDepth() == -1 && isStackUnknownNotRecorded()) {
      expandedDown = true;
    }
    return expandedDown;
  }

  public boolean isStackUnknownNotRecorded()
  {
    // Only depths 0 and -1 are checked; every other depth returns false. A null relative depth
    // throws NullPointerException when unboxed.
    if (getRelativeDepth() == 0 || getRelativeDepth() == -1) {
      Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(getStackHashLineHashListStr());
      // Only the first key the HashMap yields is tested for the "0,0#" prefix. That key decides
      // the result outright when the list holds a single hash.
      if (stackHashToTimeMap != null && !stackHashToTimeMap.isEmpty() && stackHashToTimeMap.keySet().iterator().next().startsWith("0,0#")) {
        return true;
      }
    }
    return false;
  }

  public boolean isStackHashListSame(AggStackRow otherRow)
  {
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
    Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());
    // Both sides are reduced to sorted hashes with every count set to 1, so "3(a);1(b)" matches
    // "5(b);2(a)".
    return buildSortedStackHashLineHashStrIgnoreTime(stackHashToTimeMap).equals(buildSortedStackHashLineHashStrIgnoreTime(otherMap));
  }
  
  //currentRow <- currentRow.intersect(otherCurrentRow)
  public AggStackRow intersect(AggStackRow otherRow)
  {
    // The result always takes this row's frame fields, depth and fork level, from deepClone.
    AggStackRow intersectionRow = intersectCurrentOnly(otherRow);
    AggStackRow baselineRow = (AggStackRow)this.getBase();
    // If this row has no base, the result has none, even when otherRow has one. If only this row
    // has a base, the result keeps it unchanged.
    if (baselineRow != null) {
      AggStackRow otherBaselineRow = (AggStackRow)otherRow.getBase();
      if (otherBaselineRow != null) {
        baselineRow = baselineRow.intersectCurrentOnly(otherBaselineRow);
      } else {
        otherBaselineRow = (AggStackRow)baselineRow.createDeepCopy();
        otherBaselineRow.setJvmTime(0f);
        otherBaselineRow.setPercentJvmTime(0f);
      }
      
      intersectionRow.setBase(baselineRow);
    }
    return intersectionRow;
  }

  // intersects the current rows only, without the base rows; used by intersect()
  protected AggStackRow intersectCurrentOnly(AggStackRow otherRow)
  {
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(getStackHashLineHashListStr());
    Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());

    // The surviving entries carry otherRow's counts, not this row's.
    Map<String, Number> intersectionMap = buildIntersectionMap(stackHashToTimeMap, otherMap);
    
    AggStackRow intersectionRow = (AggStackRow) deepClone();
    
    // The unique-stack count becomes the number of shared hashes.
    intersectionRow.setNumUniqStacks(intersectionMap.size());
    intersectionRow.setStackHashLineHashListStr(buildStackHashLineHashStr(intersectionMap));
    
    // adjust jvmTime
    if (getJvmTime() != null)
      intersectionRow.setJvmTime(getJvmTime().floatValue() * calculateSumOfValuesInMap(intersectionMap).floatValue() / calculateSumOfValuesInMap(stackHashToTimeMap).floatValue());
    
    return intersectionRow;
  }

  public AggStackRow union(AggStackRow otherRow)
  {
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
    Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());

    // Counts for a shared hash are added. For example, this "4(a)" with other "2(a);4(c)" gives
    // {a:6, c:4}.
    Map<String, Number> unionMap = buildUnionMap(stackHashToTimeMap, otherMap);
    
    AggStackRow unionRow = (AggStackRow) deepClone();
    
    unionRow.setNumUniqStacks(unionMap.size());
    unionRow.setStackHashLineHashListStr(buildStackHashLineHashStr(unionMap));
    // The fork level is taken from otherRow; the other copied fields come from this row.
    unionRow.setForkLevel(otherRow.getForkLevel());
    
    // The bases are unioned recursively when both rows have one. If only one row has a base, that
    // base is reused as is.
    if (this.getBase() != null || otherRow.getBase() != null) {
      AggStackRow currBaseRow = (AggStackRow)this.getBase();
      AggStackRow otherBaseRow = (AggStackRow)otherRow.getBase();
      if (currBaseRow == null) {
        currBaseRow = otherBaseRow;
      } else if (otherBaseRow != null) {
        currBaseRow = currBaseRow.union(otherBaseRow);
      }
      unionRow.setBase(currBaseRow);
    }
    
    // adjust jvmTime
    if (getJvmTime() != null)
      unionRow.setJvmTime(getJvmTime().floatValue() * calculateSumOfValuesInMap(unionMap).floatValue() / calculateSumOfValuesInMap(stackHashToTimeMap).floatValue());

    return unionRow;
  }

  // row <- row.add(otherRow)
  public void add(AggStackRow otherRow)
  {
    // Unlike union, jvmTime is simply summed, with null treated as 0, and this row itself is
    // modified.
    float jvmTime = getJvmTime() == null ? 0f : getJvmTime().floatValue();
    float otherRowJvmTime = otherRow.getJvmTime() == null ? 0f : otherRow.getJvmTime().floatValue();
    setJvmTime(jvmTime + otherRowJvmTime);

    // When the rows share no hash, both strings are joined verbatim without reparsing. Otherwise
    // the union map is rebuilt, which rewrites every count as an integer.
    if (isDisjointWith(otherRow)) {
      setStackHashLineHashListStr(this.stackHashLineHashListStr + ";" + otherRow.getStackHashLineHashListStr());
      setNumUniqStacks(this.numUniqStacks + otherRow.getNumUniqStacks());
    } else {
      Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
      Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());

      Map<String, Number> unionMap = buildUnionMap(stackHashToTimeMap, otherMap);

      setNumUniqStacks(unionMap.size());
      setStackHashLineHashListStr(buildStackHashLineHashStr(unionMap));
    }
  }

  public boolean isDisjointWith(AggStackRow otherRow) 
  {
    // Returns true for a null other row, and also when either side has an empty list.
    if (otherRow == null) {
      return true;
    }
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
    Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());
    if (!stackHashToTimeMap.isEmpty() && !otherMap.isEmpty()) {
      Map<String, Number> intersectionMap = buildIntersectionMap(stackHashToTimeMap, otherMap);
      return intersectionMap.isEmpty();
    }
    return true;
  }

  /* rows with Stack Hash lines are called to be sets of Stack Hashes
     Set A = {1(00AA), 20(00BB)} and Set B = {1(00AA), 4(00CC), 15(00DD)}
     the intersection would be {1(00AA)}
     UNION adds both counts - {1+1 = 2(00AA), 20(00BB), 4(00CC), 15(00DD)}
     INTERSECT keeps the other set's count - 1 for (00AA) 
  */

  protected static Map<String, Number> buildIntersectionMap(Map<String, Number> stackHashToTimeMap, Map<String, Number> otherMap)
  {
    // Only otherRow's keys are visited. Neither input map is modified, and the result's iteration
    // order is unspecified.
    Map<String, Number> intersectionMap = new HashMap<String, Number>();
    for (String stackHash : otherMap.keySet()) {
      if (stackHashToTimeMap.containsKey(stackHash)) {
        intersectionMap.put(stackHash, otherMap.get(stackHash));
      }
    }
    return intersectionMap;
  }

  protected static Map<String, Number> buildUnionMap(Map<String, Number> stackHashToTimeMap, Map<String, Number> otherMap)
  {
    // Starts from a copy of the first map, so neither input is modified.
    Map<String, Number> unionMap = new HashMap<String, Number>();
    unionMap.putAll(stackHashToTimeMap);
    for (String stackHash : otherMap.keySet()) {
      if (unionMap.containsKey(stackHash)) {
        // Counts are summed as intValue, so fractions are dropped: 2.5 plus 1.5 gives 3.
        unionMap.put(stackHash, unionMap.get(stackHash).intValue() + otherMap.get(stackHash).intValue());
      } else {
        unionMap.put(stackHash, otherMap.get(stackHash));
      }
    }
    return unionMap;
  }

  public static Map<String, Number> buildStackHashToTimeMap(String hashListCsv)
  {
    // A null or blank string returns the immutable empty map, so callers must not write to the
    // result.
    if (hashListCsv == null || hashListCsv.trim().isEmpty()) {
      return Collections.emptyMap();
    }
    Map<String, Number> stackHashToTimeMap = new HashMap<String, Number>();
    String[] countStackLineArr = hashListCsv.split(";");
    // A non-blank string made only of separators, such as ";;", splits to an empty array.
    if (countStackLineArr.length == 0) {
      return Collections.emptyMap();
    }
    for (String countStackLine : countStackLineArr) {
      int braceStartIndex = countStackLine.indexOf("(");
      int braceEndIndex = countStackLine.indexOf(")");
      // An entry is skipped when it has no "(" after its first character, no ")", or a ")" that
      // comes before the "(". For example, "3(00AA);5(00BB)" gives {00AA:3.0, 00BB:5.0}.
      if (braceStartIndex > 0 && braceEndIndex > 0 && braceStartIndex < braceEndIndex) {
        // A count that is not a number throws NumberFormatException. If a hash repeats, the later
        // entry overwrites the earlier one.
        Number time = Float.parseFloat(countStackLine.substring(0, braceStartIndex));
        String stackHash = countStackLine.substring(braceStartIndex + 1, braceEndIndex);
        stackHashToTimeMap.put(stackHash, time);
      }
    }
    return stackHashToTimeMap;
  }

  // non sorted stackHashToTimeMap results in non sorted map
  public static String buildStackHashLineHashStr(Map<String, Number> stackHashToTimeMap)
  {
    if (stackHashToTimeMap == null || stackHashToTimeMap.isEmpty()) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, Number> entry : stackHashToTimeMap.entrySet()) {
      // Counts are written as integers, so 2.7 becomes "2(...)".
      sb.append(entry.getValue().intValue()).append("(").append(entry.getKey()).append(");");
    }
    // Removes the trailing ";" that the loop leaves after the last entry.
    sb = sb.deleteCharAt(sb.length() - 1);
    String stackHashListStr = sb.toString();

    return stackHashListStr;
  }

  public static Number calculateSumOfValuesInMap(Map<String, Number> stackHashToTimeMap)
  {
    // Returns Integer 0 for a null or empty map, and a Float sum otherwise.
    if (stackHashToTimeMap == null || stackHashToTimeMap.isEmpty()) {
      return 0;
    }
    float sum = 0f;
    for (Map.Entry<String, Number> entry : stackHashToTimeMap.entrySet()) {
      sum += entry.getValue().floatValue();
    }
    return sum;
  }

  protected static String buildSortedStackHashLineHashStrIgnoreTime(Map<String, Number> stackHashToTimeMap)
  {
    if (stackHashToTimeMap == null || stackHashToTimeMap.isEmpty()) {
      return "";
    }
    // Sorting gives a canonical string, so equal hash sets compare equal whatever order they were
    // parsed in.
    List<String> sortedStackHashList = new ArrayList<String>(stackHashToTimeMap.keySet());
    Collections.sort(sortedStackHashList);

    StringBuilder sb = new StringBuilder();
    for (String stackHash : sortedStackHashList) {
      int jvmTime = 1;
      sb.append(jvmTime).append("(").append(stackHash).append(");");
    }
    sb = sb.deleteCharAt(sb.length() - 1);
    String stackHashListStr = sb.toString();

    return stackHashListStr;
  }

  public void setBase(BaseRow base)
  {
    this.base = base;
  }
  
  public BaseRow getBase()
  {
    return this.base;
  }
  
  public String getUniqueFileNameMethodKey()
  {
    StringBuilder sb = new StringBuilder();
    // Keys on method and file name, for example "foo:Foo.java". The line number is left out.
    sb.append(getMethodName()).append(":").append(getFileName());
    return sb.toString();
  }

  public boolean isMatching(AggStackRow otherRow)
  {
    // Returns true when the other row is null, or when either list is empty.
    if (otherRow == null) {
      return true;
    }

    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
    
    Map<String, Number> otherMap = buildStackHashToTimeMap(otherRow.getStackHashLineHashListStr());
    
    if (!stackHashToTimeMap.isEmpty() && !otherMap.isEmpty()) {
      String strStack = strbuildStackHashLine(stackHashToTimeMap);
      String strOther = strbuildStackHashLine(otherMap);
      // The other row's sorted hashes, joined without a separator, must appear as one contiguous
      // run in this row's. For example, with this row {00AA,00BB,00CC}, {00BB} matches, but
      // {00AA,00CC} does not, because "00AA00CC" is not found in "00AA00BB00CC".
      return strStack.contains(strOther);
    }
    return true;
  }
  
  private String strbuildStackHashLine(Map<String, Number> stackHashtoTimeMap) {
    StringBuffer buff = new StringBuffer();
    // concatenate the stack hashes in sorted order
    Set<String> treeSet = new TreeSet<String>(stackHashtoTimeMap.keySet());
    for (String str : treeSet) {
      buff.append(str);
    }
    return buff.toString();
  }
  
  public String getStackHashStringValue() {
    // Returns the same canonical "1(hash);1(hash)" form that isStackHashListSame compares.
    Map<String, Number> stackHashToTimeMap = buildStackHashToTimeMap(this.getStackHashLineHashListStr());
    return buildSortedStackHashLineHashStrIgnoreTime(stackHashToTimeMap);
  }
}
