/*
 * Holds one configuration property's label and value, typed as a string, number or boolean, with a
 * read-only flag and numeric bounds for editing. reset picks the type from the label and parses
 * the value into strValue, numValue or boolValue. getValue turns the typed field back into text.
 * The constructor sets the value before the label, so reset first runs with a null label and makes
 * every pair a string field. Typing by label happens only when resetAndSetBoundary runs
 * afterwards, as the five-argument constructor does when reset is true.
 */
package oracle.sysman.emas.model.iam.dip;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class DIPLabelValuePair{
	 private static final LoggerWrapper logger = LoggerWrapper.getLogger(DIPLabelValuePair.class);
	 private String label;
	 private String value;
	 private String rbKey = null;//Resource bundle key for the given label
	 private String strValue;
	 private long numValue;
	 private boolean boolValue;
	 private boolean valueRequired = true;
	 private boolean stringField = false;
	 private boolean numericField = false;
	 private boolean boolField = false;
	 private boolean readOnly = false;
	 private int min = 0;
	 private int max = 999;
	 private DIPConstants.OPERATION operation;
	 /**
	  * @param value
	  * @param label
	  */
	 public DIPLabelValuePair(String value, String label) {
		 setValue(value);
		 setLabel(label);
		 setRbKey(DIPConstants.ADDCONF_KEY_LABELS_MAP.get(label));
		 this.operation = DIPConstants.OPERATION.NONE;
	 }

	 /**
	  * Use this constructor to set readonly and range for numeric
	  */
	 public DIPLabelValuePair(String value, String label, boolean reset, String type, boolean imp) {
		 this(value,label);
		 // With reset false, the pair stays a plain string field with the default bounds of 0 to
		 // 999.
		 if(reset)resetAndSetBoundary(type,imp);
		 
	 }

	 /**
	  * reset must come first because it restores the default bounds and read-only flag that
	  * setBoundaries then adjusts.
	  */
	 public void resetAndSetBoundary(String type, boolean imp) {
		 reset();
		 setBoundaries(type, imp);
	 }
	 //only accessed from within this class
	 private void reset() {
		 	valueRequired = true;
			stringField = false;
			numericField = false;
			boolField = false;
			readOnly = false;
			min = 0;
		    max = 999;
	        // Only these four numeric labels and three boolean labels get a special type; the
	        // label match ignores case, and every other label, null included, becomes a string
	        // field.
	        String tmp = (label == null)?"":label;
	        String tmpval = (value == null)?"":value;

	        if(tmp.equalsIgnoreCase("SEARCHDELTASIZE") || tmp.equalsIgnoreCase("SearchTimeDeltaInSeconds") ||
	        		tmp.equalsIgnoreCase("UpdateSearchCount") || tmp.equalsIgnoreCase("ReduceFilterTimeInSeconds")) {
				numericField = true;
				try {
					// This parses value, not tmpval, so a null or non-numeric value is logged and
					// numValue keeps its last value (0 at first). Integer.parseInt also rejects
					// numbers outside int range, even though the field is a long.
					numValue = Integer.parseInt(value);
				}catch(Exception ex) {
					logger.warn("Found non-numeric value for attribute:"+tmp+": value:"+value+":",ex);
				}
		     	
			}else if(tmp.equalsIgnoreCase("SkipErrorToSyncNextChange") || tmp.equalsIgnoreCase("CheckAllEntries") ||
					 tmp.equalsIgnoreCase("UniqueAttribute")
					) {
				boolField = true;
				// Only "true" or "yes", in any case, count as true; an empty, null or any other
				// value gives false.
				if(tmpval.equalsIgnoreCase("true") || tmpval.equalsIgnoreCase("yes")) {
					boolValue = true;
				}else {
					boolValue = false;
				}
			}else {
				stringField = true;
			    strValue = tmpval;
			}
	        // The Reader, Writer and RECONCILER labels start read-only; setBoundaries can then
	        // unlock Reader or Writer for a CUSTOM type.
	        if("Reader".equalsIgnoreCase(tmp)||"Writer".equalsIgnoreCase(tmp) || "RECONCILER".equalsIgnoreCase(tmp)) {
	        	readOnly = true;
	        }
	 }
	 /**
	  * For a CUSTOM type, imp true makes Reader read-only and Writer editable, and imp false does
	  * the reverse. SearchTimeDeltaInSeconds gets a maximum of 3600 for EDIRECTORY or OPENLDAP
	  * types. The minimum is never changed here.
	  */
	 public void setBoundaries(String type, boolean imp) {
		 String prop = getLabel();
		 
		if("SEARCHDELTASIZE".equalsIgnoreCase(prop)) {
			if("IPLANET".equalsIgnoreCase(type) || "ACTIVEDIRECTORY".equalsIgnoreCase(type)) {
				max = 999;
			}
		}else if("Reader".equalsIgnoreCase(prop)) {
			if("CUSTOM".equalsIgnoreCase(type)) {
				if(imp) {
					readOnly = true;
				}else {
					readOnly = false;
				}
			}
		}else if("Writer".equalsIgnoreCase(prop)) {
			if("CUSTOM".equalsIgnoreCase(type)) {
				if(imp) {
					readOnly = false;
				}else {
					readOnly = true;
				}
			}
		}else if("SearchTimeDeltaInSeconds".equalsIgnoreCase(prop)) {
			if("EDIRECTORY".equalsIgnoreCase(type)||"OPENLDAP".equalsIgnoreCase(type)) {
				max = 3600;
			}
		}
	 }
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	/**
	 * The text is rebuilt from the typed field and stored back into value, checking boolean first,
	 * then numeric, then string. A pair built with a null value therefore returns "", because
	 * strValue was set to the empty string.
	 */
	public String getValue() {
		if(boolField) {
			if(boolValue)value = "true";
			else value = "false";
		}else if(numericField) {
			value = (""+numValue);
		}else {
			value = strValue;
		}
		return value;
	}
	public void setValue(String val) {
		this.value = val;
		// reset runs with the current label, so after the label is set a numeric or boolean label
		// keeps its type even though stringField is then forced on, and getValue still reads the
		// typed field.
		reset();
		stringField = true;
	}
	public void setOperation(DIPConstants.OPERATION operation) {
		this.operation = operation;
	}
	public DIPConstants.OPERATION getOperation() {
		return operation;
	}
	public void setValueRequired(boolean valueRequired) {
		this.valueRequired = valueRequired;
	}
	public boolean isValueRequired() {
		return valueRequired;
	}
	public void setStringField(boolean stringField) {
		this.stringField = stringField;
	}
	public boolean isStringField() {
		return stringField;
	}
	public void setNumericField(boolean numericField) {
		this.numericField = numericField;
	}
	public boolean isNumericField() {
		return numericField;
	}
	public void setBoolField(boolean boolField) {
		this.boolField = boolField;
	}
	public boolean isBoolField() {
		return boolField;
	}
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setMin(int min) {
		this.min = min;
	}
	public int getMin() {
		return min;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public int getMax() {
		return max;
	}
	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}
	public String getStrValue() {
		return strValue;
	}
	public void setNumValue(long numValue) {
		this.numValue = numValue;
	}
	public long getNumValue() {
		return numValue;
	}
	public void setBoolValue(boolean boolValue) {
		this.boolValue = boolValue;
	}
	public boolean isBoolValue() {
		return boolValue;
	}
	public void setRbKey(String rbKey) {
		this.rbKey = rbKey;
	}
	public String getRbKey() {
		return rbKey;
	}
	/**
	 * Equality depends only on the label, compared ignoring case. If the other pair's label is
	 * null the result is false, while a null label on this pair is compared as the empty string.
	 */
	@Override	
	public boolean equals(Object obj) {
		boolean ret = false;
		if(obj == null ||!(obj instanceof  DIPLabelValuePair))return ret;
		DIPLabelValuePair tgt = (DIPLabelValuePair)obj;
		String label =  tgt.getLabel();
		ret = (label!= null && label.equalsIgnoreCase((getLabel()==null)?"":getLabel()));
		return ret;
	}
}
