/*
 * Turns masking format entries, given as maps keyed by "type", "order" and type-specific keys,
 * into MaskingEntry beans, in input order. The MaskingRuleSummary overload unpacks a rule and
 * delegates to the list overload, which converts each map through convertToMaskingEntry and then
 * tags it with the column type. A non-blank post-processing function is appended last as an extra
 * "UT" entry. convertISOStringToDate is shared by the date branches and returns null instead of
 * throwing on bad input.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.TypeMetadata;
import oracle.sysman.db.restfulapi.dbsec.dms.format.manager.FormatManager;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingEntry;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Utilities to support creating masking policies
 */
public class FormatEntryToMaskingEntryConverter {
	/**
	 * Shared logger; date-parsing failures are logged here as warnings and never rethrown, so a
	 * conversion with a bad date still completes.
	 */
	private static final LoggerWrapper logger = LoggerWrapper.getInstance(
			FormatEntryToMaskingEntryConverter.class);

	/**
	 * Returns null for a null rule. No column metadata is passed, so every produced entry gets a
	 * null type and the AL branch never normalizes dates on this path.
	 */
	public static List<MaskingEntry> convertFormatEntriesToMaskingEntries(MaskingRuleSummary maskingRule) {
		if (maskingRule == null) {
			return null;
		}		
		return convertFormatEntriesToMaskingEntries(maskingRule.getFormatEntries(), 
				maskingRule.getPostProcessingFunction(), null);
	}
    /**
     * A null list yields null. An empty list yields an empty list, or a single UT entry when a
     * post-processing function is given. Each map must be non-null, since convertToMaskingEntry
     * reads it directly.
     */
    public static List<MaskingEntry> convertFormatEntriesToMaskingEntries(
    		List<Map<String, Object>> formatEntries, String postProcessingFunction, TypeMetadata columnTypeMetadata) {
    	if (formatEntries == null) {
    		return null;
    	}
        List<MaskingEntry> maskingEntries = new ArrayList<>();
        
        for(Map<String, Object> formatEntry : formatEntries) { 
        	MaskingEntry maskingEntry = convertToMaskingEntry(formatEntry, columnTypeMetadata);
        	// The column type is copied onto every entry after conversion, including entries whose
        	// rule type ignores it.
        	maskingEntry.setTypeMetadata(columnTypeMetadata != null ? columnTypeMetadata.getType() : null);
    	    maskingEntries.add(maskingEntry);
        } 
        // isNotBlank skips null, empty and whitespace-only function names, so no UT entry is added
        // for them.
        if (StringUtils.isNotBlank(postProcessingFunction)) {
        	MaskingEntry maskingEntry = new MaskingEntry();
            maskingEntry.setRuleType("UT");
            // The order is the list size plus one, not the highest stored order: three format
            // entries give "4" even if their own orders were 1, 5 and 9.
            maskingEntry.setEntryOrder(String.valueOf(maskingEntries.size() + 1));
            maskingEntry.setUdf(postProcessingFunction);
            maskingEntry.setFirstInput(postProcessingFunction);
            maskingEntries.add(maskingEntry);
        }
        return maskingEntries;
    }

    /**
     * Builds one entry from one map. Order and rule type are always set, and the switch fills only
     * the fields its type uses, so unknown or missing types keep just those two.
     */
    private static MaskingEntry convertToMaskingEntry(Map<String, Object> formatEntry, TypeMetadata columnTypeMetadata)  {
        MaskingEntry maskingEntry = new MaskingEntry();
        String ruleType = (String)formatEntry.getOrDefault("type", "");
        // A missing order becomes "0"; an Integer 2 becomes "2" through string concatenation.
        maskingEntry.setEntryOrder(formatEntry.getOrDefault("order",0)+ "");
        maskingEntry.setRuleType(ruleType);
        
        String startKey = null;
        String endKey = null;
        // getOrDefault returns null when "type" is present but mapped to null, and switching on a
        // null String throws, so null is replaced by "" and lands in default.
        switch(ruleType != null ? ruleType : ""){
            case "RD" : 
            case "RS" :   
                startKey = "startLength";
                endKey = "endLength";
                // Low and high come from parsing each value's text as a BigDecimal, so 12 and "12"
                // both give 12, and non-numeric text throws NumberFormatException out of the
                // conversion.
                maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey,0).toString()));
                maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey,0).toString()));
                maskingEntry.setFirstInput(formatEntry.get(startKey).toString());
                maskingEntry.setSecondInput(formatEntry.get(endKey).toString());             
                break;
            case "RN" :   // random number
                startKey = "startInteger";
                endKey = "endInteger";
                maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey,0).toString()));
                maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey,0).toString()));
                maskingEntry.setFirstInput(formatEntry.get(startKey).toString());
                maskingEntry.setSecondInput(formatEntry.get(endKey).toString());             
                break;
            case "DN" :   // decimal
                startKey = "startDecimal";
                endKey = "endDecimal";
                maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault(startKey,0).toString()));
                maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault(endKey,0).toString()));
                maskingEntry.setFirstInput(formatEntry.get(startKey).toString());
                maskingEntry.setSecondInput(formatEntry.get(endKey).toString());             
                break;      
            case "UF" : // user-defined function
            	maskingEntry.setUdf((String) formatEntry.getOrDefault("functionName", ""));
                maskingEntry.setFirstInput((String) formatEntry.getOrDefault("functionName", ""));
                break;
            case "DT" : // random date
            	// The yyyy-MM-dd strings are kept twice: as Date objects, null if unparseable, and
            	// as display text in the inputs.
            	String startDateStr = (String)formatEntry.getOrDefault("startDate", null);
                String endDateStr = (String)formatEntry.getOrDefault("endDate", null);
                maskingEntry.setStartDate(convertISOStringToDate(startDateStr));
                maskingEntry.setEndDate(convertISOStringToDate(endDateStr));
                try {
                	// Fresh SimpleDateFormat instances per call, since that class holds mutable
                	// state. The output uses the default locale for the abbreviated month name.
                	DateFormat df1=new SimpleDateFormat("MMM dd, yyyy");      
                	DateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
                	String inputStartDate = df1.format(df2.parse(startDateStr));
                	String inputEndDate = df1.format(df2.parse(endDateStr));
                	maskingEntry.setFirstInput(inputStartDate);
                	maskingEntry.setSecondInput(inputEndDate);      
                }	catch (Exception ee) {
                	logger.warn("FormatEntryToMaskingEntryConverter.convertToMaskingEntry: Exception when getting date for format RANDOM_DATE. ", ee);
                }
            	break;
            case "FN" :
                // The input text is the BigDecimal's own rendering, so a stored "007" becomes "7"
                // and a missing number becomes "0".
                maskingEntry.setFixedNumber(new BigDecimal(formatEntry.getOrDefault("number", 0).toString()));
                maskingEntry.setFirstInput(new BigDecimal(formatEntry.getOrDefault("number",0).toString()).toString());
                break;
            case "SH" : // shuffle columns
            	// Grouping columns are joined with a bare comma, e.g. ["A","B"] gives "A,B". A
            	// missing list gives "".
            	List<String> groupingColumns = (List<String>) formatEntry.getOrDefault("groupingColumns", new ArrayList<String>());
            	String groupingColumnsString = String.join(",", groupingColumns);
            	maskingEntry.setFixedString(groupingColumnsString);
                maskingEntry.setFirstInput(groupingColumnsString);
                break;
            case "FS" :
            	maskingEntry.setFixedString((String)formatEntry.getOrDefault("string", ""));
                maskingEntry.setFirstInput((String)formatEntry.getOrDefault("string", ""));
            	break;
            case "SQ" : // sql expression
            	maskingEntry.setFixedString((String)formatEntry.getOrDefault("sqlExpression", ""));
                maskingEntry.setFirstInput((String)formatEntry.getOrDefault("sqlExpression", ""));
            	break;
            case "DM" :
            	// A present regularExpression takes priority and ends the case early. Without it
            	// the entry is treated as a date range, exactly as in DT, with its own warning
            	// text.
            	String val = (String) formatEntry.getOrDefault("regularExpression", null);
            	if (val != null) {
            		maskingEntry.setFixedString(val);
                    maskingEntry.setFirstInput((String)formatEntry.getOrDefault("regularExpression", null));
                    break;
            	}	
            	String startDateStrEnc = (String)formatEntry.getOrDefault("startDate", null);
                String endDateStrEnc = (String)formatEntry.getOrDefault("endDate", null);
                maskingEntry.setStartDate(convertISOStringToDate(startDateStrEnc));
                maskingEntry.setEndDate(convertISOStringToDate(endDateStrEnc));
                try {
                	DateFormat df1=new SimpleDateFormat("MMM dd, yyyy");      
                	DateFormat df2=new SimpleDateFormat("yyyy-MM-dd");
                	String inputStartDate = df1.format(df2.parse(startDateStrEnc));
                	String inputEndDate = df1.format(df2.parse(endDateStrEnc));
                	maskingEntry.setFirstInput(inputStartDate);
                	maskingEntry.setSecondInput(inputEndDate);      
                }	catch (Exception ee) {
                	logger.warn("FormatEntryToMaskingEntryConverter.convertToMaskingEntry: Exception when getting date for format ENCRYPT. ", ee);
                }
            	break;
            case "SU" :
            case "CC" :
            	maskingEntry.setTableName((String) formatEntry.getOrDefault( "objectName", "" ));
            	maskingEntry.setTableSchema((String) formatEntry.getOrDefault( "schemaName", "" ));
            	maskingEntry.setColumnName((String) formatEntry.getOrDefault( "columnName", "" ));
            	String schemaName = (String) formatEntry.getOrDefault( "schemaName", "" );
            	String tableName =  (String) formatEntry.getOrDefault( "objectName", "" );
            	// With schema "HR" and object "EMP" the first input is "HR.EMP"; with an empty or
            	// missing schema it is just "EMP".
            	String qualifiedTableName = tableName;
            	if (schemaName.length() > 0) {
            		qualifiedTableName = schemaName + "." + tableName;
            	}
            	maskingEntry.setFirstInput(qualifiedTableName);
            	maskingEntry.setSecondInput((String) formatEntry.getOrDefault( "columnName", "" ));
            	break;
            case "SS" : // substring
                // startPosition feeds the low bound and length the high bound; both default to 0
                // for the BigDecimal fields.
                maskingEntry.setRuleLow(new BigDecimal(formatEntry.getOrDefault("startPosition", 0).toString()));
                maskingEntry.setRuleHigh(new BigDecimal(formatEntry.getOrDefault("length", 0).toString()));
                maskingEntry.setFirstInput(formatEntry.get("startPosition").toString());
                maskingEntry.setSecondInput(formatEntry.get("length").toString());
              	break;
            case "AL" : // array list
            	// Items for a column whose type matches DATE_TYPE_PATTERN are normalized one by
            	// one, keeping the raw item when normalization returns null. They are joined with
            	// ", " by prefixing every item and dropping the first two characters.
            	List<String> items = (List<String>) formatEntry.get("items");
            	String itemsString = null;
            	if (columnTypeMetadata != null && FormatManager.DATE_TYPE_PATTERN.matcher(columnTypeMetadata.getType()).find()) {
            		StringBuilder itemsStringBuilder = new StringBuilder();
                	for (String item : items) {
                		String normalizedDatetime = FormatManager.normalizeArrayListDatetime(item);
                		if (normalizedDatetime != null) {
                			itemsStringBuilder.append(", ").append(normalizedDatetime);
                		} else {
                			itemsStringBuilder.append(", ").append(item);
                		}
                	}
                	if (itemsStringBuilder.length() > 0) {
                		itemsString = itemsStringBuilder.substring(2);
                	}
            	} 
            	// Reached for non-date columns, or when a date column had no items, in which case
            	// join of an empty list gives "". Here the separator is "," with no space:
            	// ["a","b"] gives "a,b".
            	if (itemsString == null) {
            		itemsString = String.join(",", items);
            	}
            	maskingEntry.setFirstInput(itemsString);
            	break;
            // These types need no parameters beyond order and rule type.
            case "PD" :
            case "NV" :
            case "DR" :
            case "TR" :
            default : 
                break;
        }
        return maskingEntry;
    }
    
    /**
     * Parses only the leading yyyy-MM-dd part, since DateFormat.parse accepts trailing text,
     * giving midnight in the default time zone. Null input or unparseable text gives null, and a
     * warning is logged for the latter.
     */
    public static Date convertISOStringToDate(String dateString){
    	if (dateString == null) {
    		return null;
    	}
    	String dateStr = dateString;
        try {
            DateFormat df1=new SimpleDateFormat("yyyy-MM-dd");
            Date finalResult = df1.parse(dateStr);      
            return finalResult;
        } catch (Exception e) {
            logger.warn("Error in creating date from ISO datestring " + dateString, e); 
            return null;
        }
    }
}
