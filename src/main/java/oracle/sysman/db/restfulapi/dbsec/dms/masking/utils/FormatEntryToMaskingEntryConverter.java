/*
 * Converts masking rule formats between two forms: maps keyed by property names, and MaskingEntry
 * beans. The forward path turns each map into a MaskingEntry, using the map's "type" code to
 * choose which keys to read, and appends a trailing "UT" entry for the post-processing function.
 * The reverse path rebuilds maps from MaskingEntry beans and moves any "UT" entry back into the
 * rule's post-processing function instead of the list. Dates are yyyy-MM-dd strings in the maps
 * and Date objects in the beans, parsed by convertISOStringToDate. Calls share no state beyond the
 * logger.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * This is a utility class for converting between masking rule format entries and masking entries.
 *
 */
public class FormatEntryToMaskingEntryConverter
{
  private static final LoggerWrapper logger = LoggerWrapper.getInstance(FormatEntryToMaskingEntryConverter.class);

  /**
   * Reads the format entries and post-processing function from the rule and delegates to the
   * two-argument overload; a null rule yields null rather than an empty list.
   */
  @SuppressWarnings("unchecked")
  public static List<MaskingEntry> convertFormatEntriesToMaskingEntries(final MaskingRuleSummary maskingRule)
  {
    if (maskingRule == null) {
      return null;
    }
    return convertFormatEntriesToMaskingEntries(maskingRule.getFormatEntries(), maskingRule.getPostProcessingFunction());
  }

  /**
   * Maps are converted in list order, and a null list gives null. The post-processing entry's
   * order is one more than the number of converted entries, whatever order values the maps
   * carried: three format entries give a fourth entry with order "4".
   */
  @SuppressWarnings("unchecked")
  public static List<MaskingEntry> convertFormatEntriesToMaskingEntries(final List<Map<String, Object>> formatEntries, final String postProcessingFunction)

  {
    if (formatEntries == null) {
      return null;
    }
    final List<MaskingEntry> maskingEntries = new ArrayList<>();

    for (final Map<String, Object> formatEntry : formatEntries) {
      maskingEntries.add(convertToMaskingEntry(formatEntry));
    }
    // Add the post processing function to the entries after all the format entries
    if (StringUtils.isNotBlank(postProcessingFunction)) {
      final MaskingEntry maskingEntry = new MaskingEntry();

      // Type "UT" marks this entry so that convertMaskingEntriesToFormatEntries can lift it back
      // out into the rule's post-processing function.
      maskingEntry.setRuleType("UT");
      maskingEntry.setEntryOrder(String.valueOf(maskingEntries.size() + 1));
      maskingEntry.setUdf(postProcessingFunction);
      maskingEntry.setFirstInput(postProcessingFunction);

      maskingEntries.add(maskingEntry);
    }

    return maskingEntries;

  }

  /**
   * Builds one MaskingEntry from a map. Type and order are always copied, and a missing order
   * becomes "0". The switch then fills only the fields that type uses, and most cases also put
   * display strings of the same values into firstInput and secondInput. PD, NV, DR, TR and unknown
   * types leave only type and order set.
   */
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  private static MaskingEntry convertToMaskingEntry(final Map<String, Object> formatEntry)
  {
    final MaskingEntry maskingEntry = new MaskingEntry();
    // A missing type becomes the empty string; a stored value that is not a String throws
    // ClassCastException on this cast.
    String ruleType = (String) formatEntry.getOrDefault("type", "");
    maskingEntry.setEntryOrder(formatEntry.getOrDefault("order", 0) + "");
    maskingEntry.setRuleType(ruleType);
    String startKey = null;
    String endKey = null;
    // A null stored type is switched on as the empty string and reaches default, since switching
    // on a null String would throw NullPointerException.
    switch (ruleType != null ? ruleType : "") {

      // RD, RS, RN and DN fill the same four fields and differ only in the key names they read.
      // Values go through toString, so Integer, Double or String inputs all parse: 5 gives low 5
      // and firstInput "5". Non-numeric text throws NumberFormatException.
      case "RD":
      case "RS":
        startKey = "startLength";
        endKey = "endLength";
        // Missing bounds default to 0 for the numeric low and high and for the inputs.
        maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey, 0).toString()));
        maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey, 0).toString()));
        maskingEntry.setFirstInput(formatEntry.getOrDefault(startKey, 0).toString());
        maskingEntry.setSecondInput(formatEntry.getOrDefault(endKey, 0).toString());
        break;
      case "RN":
        startKey = "startInteger";
        endKey = "endInteger";
        maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey, 0).toString()));
        maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey, 0).toString()));
        maskingEntry.setFirstInput(formatEntry.getOrDefault(startKey, 0).toString());
        maskingEntry.setSecondInput(formatEntry.getOrDefault(endKey, 0).toString());
        break;
      case "DN":
        startKey = "startDecimal";
        endKey = "endDecimal";
        maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey, 0).toString()));
        maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey, 0).toString()));
        maskingEntry.setFirstInput(formatEntry.getOrDefault(startKey, 0).toString());
        maskingEntry.setSecondInput(formatEntry.getOrDefault(endKey, 0).toString());
        break;
      case "UF":
        maskingEntry.setUdf((String) formatEntry.getOrDefault("functionName", ""));
        maskingEntry.setFirstInput((String) formatEntry.getOrDefault("functionName", ""));
        break;
      case "DT":
        // Missing dates stay null here, and the Date fields come from convertISOStringToDate,
        // which returns null on failure.
        String startDateStr = (String) formatEntry.getOrDefault("startDate", null);
        String endDateStr = (String) formatEntry.getOrDefault("endDate", null);
        maskingEntry.setStartDate(convertISOStringToDate(startDateStr));
        maskingEntry.setEndDate(convertISOStringToDate(endDateStr));
        // The inputs are reformatted for display, so "2020-03-05" becomes "Mar 05, 2020" in an
        // English locale. A missing or malformed date makes parse throw, and then neither input is
        // set, because both setters run only after both parses succeed.
        try {
          DateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
          DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
          String inputStartDate = df1.format(df2.parse(startDateStr));
          String inputEndDate = df1.format(df2.parse(endDateStr));
          maskingEntry.setFirstInput(inputStartDate);
          maskingEntry.setSecondInput(inputEndDate);
        }
        catch (final Exception ee) {
          logger.warn("FormatEntryToMaskingEntryConverter.convertToMaskingEntry: Exception when getting date for format RANDOM_DATE. ", ee);
        }
        break;
      case "FN":
        // The number goes through BigDecimal again so firstInput holds BigDecimal's string form,
        // for example "42" for 42.
        maskingEntry.setFixedNumber(new BigDecimal(formatEntry.getOrDefault("number", 0).toString()));
        maskingEntry.setFirstInput(new BigDecimal(formatEntry.getOrDefault("number", 0).toString()).toString());
        break;
      case "SH":
        // Grouping columns are joined with commas into both fixedString and firstInput, so [A, B]
        // gives "A,B" and an empty list gives the empty string. The reverse conversion splits on
        // the comma again.
        List<String> groupingColumns = (List) formatEntry.getOrDefault("groupingColumns", new ArrayList<>());
        final String groupingColumnsString = String.join(",", groupingColumns);
        maskingEntry.setFixedString(groupingColumnsString);
        maskingEntry.setFirstInput(groupingColumnsString);
        break;
      case "FS":
        maskingEntry.setFixedString((String) formatEntry.getOrDefault("string", ""));
        maskingEntry.setFirstInput((String) formatEntry.getOrDefault("string", ""));
        break;
      case "SQ":
        maskingEntry.setFixedString((String) formatEntry.getOrDefault("sqlExpression", ""));
        maskingEntry.setFirstInput((String) formatEntry.getOrDefault("sqlExpression", ""));
        break;
      case "DM":
        // A present regularExpression takes precedence; only without it are start and end dates
        // read, handled as in DT.
        String val = (String) formatEntry.getOrDefault("regularExpression", null);
        if (val != null) {
          maskingEntry.setFixedString(val);
          maskingEntry.setFirstInput((String) formatEntry.getOrDefault("regularExpression", null));
        }
        else {

          startDateStr = (String) formatEntry.getOrDefault("startDate", null);
          endDateStr = (String) formatEntry.getOrDefault("endDate", null);
          maskingEntry.setStartDate(convertISOStringToDate(startDateStr));
          maskingEntry.setEndDate(convertISOStringToDate(endDateStr));
          try {
            DateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            String inputStartDate = df1.format(df2.parse(startDateStr));
            String inputEndDate = df1.format(df2.parse(endDateStr));
            maskingEntry.setFirstInput(inputStartDate);
            maskingEntry.setSecondInput(inputEndDate);
          }
          catch (final Exception ee) {
            logger.warn("FormatEntryToMaskingEntryConverter.convertToMaskingEntry: Exception when getting date for format ENCRYPT. ", ee);
          }
        }
        break;
      case "SU":
      case "CC":
        maskingEntry.setTableName((String) formatEntry.getOrDefault("tableName", ""));
        maskingEntry.setTableSchema((String) formatEntry.getOrDefault("schemaName", ""));
        maskingEntry.setColumnName((String) formatEntry.getOrDefault("columnName", ""));
        String schemaName = (String) formatEntry.getOrDefault("schemaName", "");
        String tableName = (String) formatEntry.getOrDefault("tableName", "");
        // The table is qualified only when a schema is given: schema HR and table EMP give
        // firstInput "HR.EMP", while an empty schema leaves "EMP".
        String qualifiedTableName = tableName;
        if (schemaName.length() > 0) {
          qualifiedTableName = schemaName + "." + tableName;
        }
        maskingEntry.setFirstInput(qualifiedTableName);
        maskingEntry.setSecondInput((String) formatEntry.getOrDefault("columnName", ""));

        break;
      case "SS":
        // Start position and length reuse the low and high range fields.
        maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault("startPosition", 0).toString()));
        maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault("length", 0).toString()));
        maskingEntry.setFirstInput(formatEntry.getOrDefault("startPosition", 0).toString());
        maskingEntry.setSecondInput(formatEntry.getOrDefault("length", 0).toString());
        break;
      case "AL":
        // Only firstInput carries the comma-joined items, and the reverse conversion reads them
        // back from there.
        List<String> items = (List) formatEntry.getOrDefault("items", new ArrayList<>());
        // A missing items list is treated as empty.
        final String itemsString = String.join(",", items);
        maskingEntry.setFirstInput(itemsString);
        break;
      case "PD":
      case "NV":
      case "DR":
      case "TR":
      default:
        break;
    }
    return maskingEntry;
  }

  /*
   * Converts masking entries in DB to format entries
   */
  public static List<Map<String, Object>> convertMaskingEntriesToFormatEntries(final List<MaskingEntry> maskingEntryList, final MaskingRuleSummary maskingRule)
  {

    // the format entries could have a single entry of type
    // User defined post-processing function. If so,
    // we need to copy that to masking rule's post-processing function string and skip adding
    // it to format entry list
    List<Map<String, Object>> formatEntry = new ArrayList<>();
    // A null list gives an empty list, unlike the forward conversion, which returns null.
    if (maskingEntryList == null) {
      return formatEntry;
    }
    int dbEntrysize = maskingEntryList.size();
    for (final MaskingEntry maskingEntry : maskingEntryList) {
      // Insertion order is kept, so type and order come first in each map.
      LinkedHashMap<String, Object> keyAndValues = new LinkedHashMap<>();
      keyAndValues.put("type", maskingEntry.getRuleType());
      keyAndValues.put("order", maskingEntry.getEntryOrder());
      String startKey = null;
      String endKey = null;

      boolean addEntry = true;

      // The rule type must be non-null here, since switching on a null String throws
      // NullPointerException.
      switch (maskingEntry.getRuleType()) {
        case "RD":
        case "RS":
          startKey = "startLength";
          endKey = "endLength";
          // Bounds become strings, and null bounds stay null rather than defaulting to 0.
          keyAndValues.put(startKey, maskingEntry.getRuleLow() == null ? null : maskingEntry.getRuleLow().toString());
          keyAndValues.put(endKey, maskingEntry.getRuleHigh() == null ? null : maskingEntry.getRuleHigh().toString());
          break;
        case "RN":
          startKey = "startInteger";
          endKey = "endInteger";
          keyAndValues.put(startKey, maskingEntry.getRuleLow() == null ? null : maskingEntry.getRuleLow().toString());
          keyAndValues.put(endKey, maskingEntry.getRuleHigh() == null ? null : maskingEntry.getRuleHigh().toString());
          break;
        case "DN":
          startKey = "startDecimal";
          endKey = "endDecimal";
          keyAndValues.put(startKey, maskingEntry.getRuleLow() == null ? null : maskingEntry.getRuleLow().toString());
          keyAndValues.put(endKey, maskingEntry.getRuleHigh() == null ? null : maskingEntry.getRuleHigh().toString());
          break;
        case "UT":
          // With a rule given, a UT entry moves into the rule's post-processing function and is
          // left out of the list. Without a rule, it is kept as a map holding only type and order.
          if (maskingRule != null) {
            maskingRule.setPostProcessingFunction(maskingEntry.getUdf());
            addEntry = false;
          }
          break;
        case "UF":
          keyAndValues.put("functionName", maskingEntry.getUdf());
          break;
        case "DT":
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
          // Dates are written back in the same yyyy-MM-dd form that the forward conversion parses.
          // A null start or end date is written as null.
          String startDateStr = maskingEntry.getStartDate() == null ? null : sdf.format(maskingEntry.getStartDate());
          String endDateStr = maskingEntry.getEndDate() == null ? null : sdf.format(maskingEntry.getEndDate());
          keyAndValues.put("startDate", startDateStr);
          keyAndValues.put("endDate", endDateStr);
          break;
        case "FN":
          keyAndValues.put("number", maskingEntry.getFixedNumber());
          break;
        case "SH":
          // A null or empty fixedString gives an empty list; otherwise the comma-joined string is
          // split back, so "A,B" gives the fixed-size list [A, B].
          String groupingColumns = maskingEntry.getFixedString();
          List<String> allGroupingColumns = new ArrayList<>();
          if (StringUtils.isNotEmpty(groupingColumns)) {
            allGroupingColumns = Arrays.asList(groupingColumns.split(","));
          }
          keyAndValues.put("groupingColumns", allGroupingColumns);
          break;
        case "FS":
          keyAndValues.put("string", maskingEntry.getFixedString());
          break;
        case "SQ":
          keyAndValues.put("sqlExpression", maskingEntry.getFixedString());
          break;
        case "DM":
          // The presence of fixedString decides between the regular-expression form and the date
          // form; in the date form the Date objects are put as they are, without formatting.
          String val = maskingEntry.getFixedString();
          if (val != null) {
            keyAndValues.put("regularExpression", val);
          }
          else {
            keyAndValues.put("startDate", maskingEntry.getStartDate());
            keyAndValues.put("endDate", maskingEntry.getEndDate());
          }
          break;
        case "SU":
        case "CC":
          keyAndValues.put("tableName", maskingEntry.getTableName());
          keyAndValues.put("schemaName", maskingEntry.getTableSchema());
          keyAndValues.put("columnName", maskingEntry.getColumnName());
          break;
        case "SS":
          // Position and length are put as the stored BigDecimal values, not as strings.
          keyAndValues.put("startPosition", maskingEntry.getRuleLow());
          keyAndValues.put("length", maskingEntry.getRuleHigh());
          break;
        case "AL":
          // Items come from firstInput, where the forward conversion joined them; null gives an
          // empty list.
          String items = maskingEntry.getFirstInput();
          List<String> allItems = new ArrayList<>();
          if (items != null) {
            allItems = Arrays.asList(items.split(","));
          }
          keyAndValues.put("items", allItems);
          break;
        case "PD":
        case "NV":
        case "DR":
        case "TR":
        default:
          break;
      }
      if (addEntry) {
        formatEntry.add(keyAndValues);
      }
    }
    return formatEntry;
  }



  /**
   * Parses a yyyy-MM-dd string in the default time zone and returns null for null input, and also
   * for unparseable input after logging a warning. SimpleDateFormat is lenient by default, so
   * 2020-02-30 rolls over to March 1 instead of failing, and text after the date is ignored.
   */
  public static Date convertISOStringToDate(final String dateString)
  {
    if (dateString == null) {
      return null;
    }
    String dateStr = dateString;
    try {
      // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
      // thread-safe, is shared between callers of this static method.
      DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
      Date finalResult = df1.parse(dateStr);
      return finalResult;
    }
    catch (final Exception e) {
      logger.warn("Error in creating date from ISO datestring " + dateString, e);
    }
    return null;
  }

}
