/*
 * Holds one label and value entry for an execution summary, plus a shortened display form for long
 * values and a type string that tells the view how to render it. The single-value constructor can
 * truncate values longer than 46 characters to their first 45 plus "..." and keeps the full text
 * in a one-element large-value list. The list constructor applies the same length test to the
 * first element and marks any non-empty list as large. getFieldTypeStr derives the render type
 * from largeParam, notification and fieldImage in that priority, so set those flags before reading
 * the type.
 */
package oracle.sysman.core.jobs.uimodel.results.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.jdk.LangUtil;

public class ExecutionSummaryField
{   
  /**
   * Values up to MAX_PARAM_LENGTH+1 (46) characters are kept whole; the truncating branches cut
   * longer ones to 45 characters.
   */
  private static final int MAX_PARAM_LENGTH = 45;

  private String fieldLabel;
  
  private String fieldValue;
  
  private List<String> fieldValues;
  
  private String fieldTruncatedValue;
  
  private boolean valueTruncated;
  
  private String fieldId;
  
  private String fieldImage;
  
  public void setFieldImage(String fieldImage) {
	  this.fieldImage = fieldImage;
  }
  
  public String getFieldImage() {
	  return this.fieldImage;
  }
  
  private boolean largeParam;
  
  private boolean notification;
  
  private List<String> largeValue;
  
  /**
   * Each constant carries the lower-case string that getFieldTypeStr hands to the view.
   */
  private enum FIELD_TYPE {
	  LARGE("large"),
	  SIMPLE("simple"),
	  SIMPLE_IMAGE("simple_image"),
	  NOTIFICATION("notification");
	  
	  String value;
	  
	  private FIELD_TYPE(String value) {
		  this.value = value;
	  }
	  
	  public String getValue() {
		  return value;
	  }
  }
  
  public ExecutionSummaryField()
  {
    super();
  }
  
  /**
   * isTruncated asks for a shortened display value; when it is false, fieldTruncatedValue is just
   * a copy of the raw value and largeParam stays false.
   */
  public ExecutionSummaryField(String fLabel ,String fValue ,boolean isTruncated)
  {
    super();
    fieldLabel = fLabel;
    fieldValue = fValue;
    if(isTruncated)
    {
      // When truncation is requested, a null or empty value returns early, leaving
      // fieldTruncatedValue null and both flags false.
      if(LangUtil.isEmpty(fieldValue)){
        return;
      }
      // Example: a 50-character value exceeds 46, so the display value becomes its first 45
      // characters plus "...", 48 in all. A value of exactly 46 characters is kept unchanged.
      if(fieldValue.length() > MAX_PARAM_LENGTH+1)
      {
        fieldTruncatedValue = fieldValue.subSequence(0 ,45) + "...";
        largeParam = true;
        List<String> lValue = new ArrayList<String>();
        lValue.add(fieldValue);
        // The full value goes into a one-element list so that large fields built here look the
        // same as those built from a list.
        setLargeValue(lValue );
        valueTruncated = Boolean.TRUE;
      }
      else{
        fieldTruncatedValue = fieldValue;
        largeParam = false;
        valueTruncated = Boolean.FALSE;
      }
    }
    else
    {
      fieldTruncatedValue = fieldValue;
    }
  }
  
  public ExecutionSummaryField(String fLabel ,List<String> fValues)
  {
    super();
    fieldLabel = fLabel;
    fieldValues = fValues;
    // A null or empty list leaves the truncated value, the flags and the large value unset, so the
    // field reports as simple unless flags are set later.
    if(!LangUtil.isEmpty(fieldValues))
    {
      final int START_INDEX = 0;
      if(fieldValues.get(START_INDEX).length() > MAX_PARAM_LENGTH+1)
      {
        fieldTruncatedValue = fieldValues.get(START_INDEX).subSequence(0 ,45) + "...";
        valueTruncated = Boolean.TRUE;
      }
      else{
        fieldTruncatedValue = fieldValues.get(START_INDEX);
        valueTruncated = Boolean.FALSE;
      }
      // Any non-empty list makes the field large, even when its first entry is short, and the
      // whole list becomes the large value.
      largeParam = Boolean.TRUE;
      setLargeValue(fieldValues);
    }
    
  }
  
  
  public void setFieldLabel(String fieldLabel) {
    this.fieldLabel = fieldLabel;
  }

  public String getFieldLabel() {
    return fieldLabel;
  }

  public void setFieldValue(String fieldValue) {
    this.fieldValue = fieldValue;
  }

  public String getFieldValue() {
    return fieldValue;
  }

  public void setFieldTruncatedValue(String fieldTruncatedValue) {
    this.fieldTruncatedValue = fieldTruncatedValue;
  }

  public String getFieldTruncatedValue() {
    return fieldTruncatedValue;
  }

  public void setValueTruncated(boolean valueTruncated) {
    this.valueTruncated = valueTruncated;
  }

  public boolean isValueTruncated() {
    return valueTruncated;
  }

  public void setFieldId(String fieldId) {
    this.fieldId = fieldId;
  }

  public String getFieldId() {
    return fieldId;
  }

  public void setLargeParam(boolean largeParam) {
    this.largeParam = largeParam;
  }

  public boolean isLargeParam() {
    return largeParam;
  }

  public void setLargeValue(List<String> largeValue) {
    this.largeValue = largeValue;
  }

  public List<String> getLargeValue() {
    return largeValue;
  }

  public void setNotification(boolean notification)
  {
    this.notification = notification;
  }

  public boolean isNotification()
  {
    return this.notification;
  }
  
  /**
   * The checks run in priority order: a large field that also has an image or the notification
   * flag still reports "large".
   */
  private FIELD_TYPE getFieldType() {
	  FIELD_TYPE type;
	  if(largeParam){
		  type = FIELD_TYPE.LARGE;
	  }
	  else if (notification) {
		  type = FIELD_TYPE.NOTIFICATION;
	  }
	  else if (!LangUtil.isEmpty(fieldImage)) {
		  type = FIELD_TYPE.SIMPLE_IMAGE;
	  }
	  else  {
		  type = FIELD_TYPE.SIMPLE;
	  }
	  return type;
  }
  
  public String getFieldTypeStr() {
	  FIELD_TYPE type = getFieldType();
	  return type.getValue();
  }

}
