/*
 * Keeps comparison results in two shapes and converts between them. rawData is a flat list with
 * one CmpResult per item and second target. structuredData groups those rows under a CmpSource key
 * and, within each key, maps every second target name to a two-element list of value and type.
 * structure() fills structuredData from rawData, and unStructure() rebuilds rawData from
 * structuredData and comparedTargetNames, which must be set first. Both methods work on the fields
 * in place.
 */
package oracle.sysman.core.ecm.uimodel.cmp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.sql.RAW;

/**
 * DESCRIPTION: Wrapper class that holds all the comparison results, as raw rows and as structured data.
*/
public class CmpResults implements Serializable {
  // Source Target Info
  private String sourceName;
  private RAW sourceGuid;

  // Comparison Target(s) Info
  private List<String> comparedTargetNames;
  private List<RAW> comparedTargetGuids;

  // List approach for Raw Data.
  private List<CmpResult> rawData;

  // Map approach for Structured Data for RichTable Display.
  private Map<CmpSource, Map<String, List<String>>> structuredData;

  /**
   * Defaults to 0; in this class only its setter and getter touch it.
   */
  private int dataMode = 0;

  private static final long serialVersionUID = 1L;

  // Setter & Getter Methods.

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public String getSourceName() {
    return sourceName;
  }

  public void setSourceGuid(RAW sourceGuid) {
    this.sourceGuid = sourceGuid;
  }

  public RAW getSourceGuid() {
    return sourceGuid;
  }

  public void setComparedTargetNames(List<String> comparedTargetNames) {
    this.comparedTargetNames = comparedTargetNames;
  }

  public List<String> getComparedTargetNames() {
    return comparedTargetNames;
  }

  public void setComparedTargetGuids(List<RAW> comparedTargetGuids) {
    this.comparedTargetGuids = comparedTargetGuids;
  }

  public List<RAW> getComparedTargetGuids() {
    return comparedTargetGuids;
  }

  public void setRawData(List<CmpResult> rawData) {
    this.rawData = rawData;
  }

  public List<CmpResult> getRawData() {
    return rawData;
  }

  public void setStructuredData(Map<CmpSource, Map<String, List<String>>> structuredData) {
    this.structuredData = structuredData;
  }

  public Map<CmpSource, Map<String, List<String>>> getStructuredData() {
    return structuredData;
  }

  public void setDataMode(int dataMode) {
    this.dataMode = dataMode;
  }

  public int getDataMode() {
    return dataMode;
  }

  // Additional Functionalities

  /**
   * Structures rawData into Map(CMP_SOURCE, Map(Second_Target_Name, [Second_Value, Type])) structuredData.
  */
  public void structure() {
    // Transform rawData into structuredData.
    if ((rawData != null) && (rawData.size() > 0)) {
      CmpSource cmpSrc;
      Map<String, List<String>> rowMap = null;
      List<String> indxValues = null;
      // Each row yields a fresh key object, and lookup goes through CmpSource.compareTo or equals.
      // Rows that match in target type, snapshot type, table, full key and column therefore share
      // one entry.
      for (CmpResult cmpRes : rawData) {
        // Structure Map Keys.
        cmpSrc = new CmpSource();
        cmpSrc.setFirstTargetName(cmpRes.getFirstTargetName());
        cmpSrc.setTargetType(cmpRes.getTargetType());
        cmpSrc.setSnapshotType(cmpRes.getSnapshotType());
        cmpSrc.setTableName(cmpRes.getTableName());
        cmpSrc.setFullKey(cmpRes.getFullKey());
        cmpSrc.setColumnName(cmpRes.getColumnName());
        cmpSrc.setFirstValue(cmpRes.getFirstValue());
        cmpSrc.setTranslatedTableName(cmpRes.getTranslatedTableName());
        cmpSrc.setIsCCS(cmpRes.getIsCCS());
        cmpSrc.setParentTableName(cmpRes.getParentTableName());

        // Add/Insert the Keys if necessary.
        if (structuredData != null && structuredData.containsKey(cmpSrc)) {
          // Add the second target's values to the existing CMP_SOURCE entry.
          indxValues = new ArrayList<String>();
          // On a match the new key object is dropped, so the first row's non-key fields, such as
          // firstValue and isCCS, stay. A repeated second target name under the same key replaces
          // its earlier value and type.
          indxValues.add(cmpRes.getSecondValue());
          indxValues.add(cmpRes.getType());
          structuredData.get(cmpSrc).put(cmpRes.getSecondTargetName(), indxValues);
        } else {
          // The map is created once and kept across calls, so calling structure again merges
          // rawData into what is already there. As a TreeMap it keeps keys in compareTo order,
          // which is the order unStructure emits them in.
          if (structuredData == null)
            structuredData = new TreeMap<CmpSource, Map<String, List<String>>>();
          // Example: rows for key K with second targets B and C give K -> {B: [valueB, typeB], C:
          // [valueC, typeC]}.
          rowMap = new HashMap<String, List<String>>();
          indxValues = new ArrayList<String>();
          indxValues.add(cmpRes.getSecondValue());
          indxValues.add(cmpRes.getType());
          rowMap.put(cmpRes.getSecondTargetName(), indxValues);
          structuredData.put(cmpSrc, rowMap);
        }
      }
    }
  }

  /**
   * Unstructures rawData from Map(CMP_SOURCE, Map(Second_Target_Name, [Second_Value, Type])) structuredData.
  */
  public void unStructure() {
    // Transform structuredData into rawData.
    CmpResult cmpRes;
    // Null or empty structuredData leaves rawData as it is.
    if ((structuredData != null) && (structuredData.size() > 0)) {
      // An existing list is cleared in place rather than replaced, so a caller holding that list
      // sees the rebuilt rows.
      if (rawData == null)
        rawData = new ArrayList<CmpResult>();
      else
        rawData.clear();
      // Set data based upon structuredData.keyset() instead comparedTargetNames as first targetName
      // is different from comparedTargetNames.
      for (CmpSource cmpSrc : structuredData.keySet()) {
        // comparedTargetNames must be non-null here. Rows come out in key order, and within a key
        // in comparedTargetNames order. Example: K -> {B: [...]} with comparedTargetNames [B, C]
        // yields one row for B and none for C.
        for (String tgtName : comparedTargetNames) {
          cmpRes = new CmpResult();
          // Unstructure Field Sets.
          cmpRes.setFirstTargetName(cmpSrc.getFirstTargetName());
          cmpRes.setTargetType(cmpSrc.getTargetType());
          cmpRes.setSnapshotType(cmpSrc.getSnapshotType());
          cmpRes.setTableName(cmpSrc.getTableName());
          cmpRes.setFullKey(cmpSrc.getFullKey());
          cmpRes.setColumnName(cmpSrc.getColumnName());
          cmpRes.setFirstValue(cmpSrc.getFirstValue());
          cmpRes.setTranslatedTableName(cmpSrc.getTranslatedTableName());

          cmpRes.setSecondTargetName(tgtName);
          // The nested conditionals give null when the key has no inner map or the target has no
          // entry. Index 0 is the value and index 1 the type, as structure stored them.
          cmpRes.setSecondValue((structuredData.get(cmpSrc) != null) ?
                                (structuredData.get(cmpSrc).get(tgtName) != null) ?
                                structuredData.get(cmpSrc).get(tgtName).get(0) : null : null);
          cmpRes.setType((structuredData.get(cmpSrc) != null) ?
                          (structuredData.get(cmpSrc).get(tgtName) != null) ?
                          structuredData.get(cmpSrc).get(tgtName).get(1) : null : null);

          cmpRes.setIsCCS(cmpSrc.getIsCCS());
          cmpRes.setParentTableName(cmpSrc.getParentTableName());

          // Only add rows that exist for the compared target.
          if ((structuredData.get(cmpSrc) != null) && structuredData.get(cmpSrc).containsKey(tgtName))
            rawData.add(cmpRes);
        }
      }
    }
  }
}
