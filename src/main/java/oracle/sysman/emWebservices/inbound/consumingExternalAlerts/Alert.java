/*
 * Holds one external alert as a mutable bean of text fields plus a timestamp and the sender's
 * username and password. Every String getter turns an unset (null) field into an empty string, so
 * readers never get null text; getTimeStamp alone can return null. toString renders the alert as
 * NAME=value lines for logging, and clone makes a new Alert by passing each raw field through its
 * setter.
 */
package oracle.sysman.emWebservices.inbound.consumingExternalAlerts;

import java.util.Date;

public class Alert implements Cloneable {
  
  protected String targetType;
  protected String targetName;
  protected String category;
  protected String metricName;
  protected String producerID;
  protected String severity;
  protected String message;
  protected String key1;
  protected String key2;
  protected String key3;
  protected String key4;
  protected String key5;
  protected String value;
  /**
   * The only non-String field, and the only one whose getter has no empty-string fallback.
   */
  protected Date   timeStamp;
  /**
   * The credentials travel inside the alert: clone copies them, but toString writes no line for
   * either.
   */
  protected String username;
  protected String password;


  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }
  public String getTargetType() {
    // Null becomes "", so an alert with no target type gives "" here and an empty TARGET_TYPE=
    // line in toString; every other String getter below follows the same rule.
    if (this.targetType != null)
      return this.targetType;
    else
      return "";
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }
  public String getTargetName() {
    if (this.targetName != null)
      return this.targetName;
    else
      return "";
  }


  public void setCategory(String category) {
    this.category = category;
  }
  public String getCategory() {
    if (this.category != null)
      return this.category;
    else
      return "";
  }

  public void setMetricName(String metricName) {
    this.metricName = metricName;
  }
  public String getMetricName() {
    if (this.metricName != null)
      return this.metricName;
    else
      return "";
  }


  public void setProducerID(String producerID) {
    this.producerID = producerID;
  }
  public String getProducerID() {
    if (this.producerID != null)
      return this.producerID;
    else
      return "";
  }


  public void setSeverity(String severity) {
    this.severity = severity;
  }
  public String getSeverity() {
    if (this.severity != null)
      return this.severity;
    else
      return "";
  }


  public void setMessage(String message) {
    this.message = message;
  }
  public String getMessage() {
    if (this.message != null)
      return this.message;
    else
      return "";
  }


  public void setKey1(String key1) {
    this.key1 = key1;
  }
  public String getKey1() {
    if (this.key1 != null)
      return this.key1;
    else
      return "";
  }


  public void setKey2(String key2) {
    this.key2 = key2;
  }
  public String getKey2() {
    if (this.key2 != null)
      return this.key2;
    else
      return "";
  }


  public void setKey3(String key3) {
    this.key3 = key3;
  }
  public String getKey3() {
    if (this.key3 != null)
      return this.key3;
    else
      return "";
  }


  public void setKey4(String key4) {
    this.key4 = key4;
  }
  public String getKey4() {
    if (this.key4 != null)
      return this.key4;
    else
      return "";
  }


  public void setKey5(String key5) {
    this.key5 = key5;
  }
  public String getKey5() {
    if (this.key5 != null)
      return this.key5;
    else
      return "";
  }



  public void setValue(String value) {
    this.value = value;
  }
  public String getValue() {
    if (this.value != null)
      return this.value;
    else
      return "";
  }


  public void setTimeStamp(Date timeStamp) {
    this.timeStamp = timeStamp;
  }
  public Date getTimeStamp() {
      // Returns null when no timestamp was set, so callers must check before using the Date.
      return this.timeStamp;
  }


  public void setUsername(String username) {
    this.username = username;
  }
  public String getUsername() {
    if (this.username != null)
      return this.username;
    else
      return "";
  }


  public void setPassword(String password) {
    this.password = password;
  }
  public String getPassword() {
    if (this.password != null)
      return this.password;
    else
      return "";
  }


  /**
   * Starts with a newline, then writes one NAME=value line per field in a fixed order beginning
   * with PRODUCER_ID; values come through the getters, so unset text fields print empty rather
   * than as null.
   */
  public String toString() {
    StringBuffer buffer 
      = new StringBuffer();

    buffer.append("\n");
    buffer.append("PRODUCER_ID=");
    buffer.append(getProducerID() + "\n");

    buffer.append("KEY1=");
    buffer.append(getKey1() + "\n");
    buffer.append("KEY2=");
    buffer.append(getKey2() + "\n");
    buffer.append("KEY3=");
    buffer.append(getKey3() + "\n");
    buffer.append("KEY4=");
    buffer.append(getKey4() + "\n");
    buffer.append("KEY5=");
    buffer.append(getKey5() + "\n");
    buffer.append("TARGET_TYPE=");
    buffer.append(getTargetType() + "\n");
    buffer.append("TARGET_NAME=");
    buffer.append(getTargetName() + "\n");
    buffer.append("CATEGORY=");
    buffer.append(getCategory() + "\n");
    buffer.append("METRIC_NAME=");
    buffer.append(getMetricName() + "\n");
    buffer.append("VALUE=");
    buffer.append(getValue() + "\n");
    buffer.append("SEVERITY=");
    buffer.append(getSeverity() + "\n");
    buffer.append("MESSAGE=");
    buffer.append(getMessage() + "\n");
    buffer.append("TIMESTAMP=");
    // The timestamp has no fallback, so an unset one prints as TIMESTAMP=null, and a set one uses
    // Date's own toString format.
    buffer.append(getTimeStamp() + "\n");
    return buffer.toString();
  }

  /**
   * Reads the raw fields rather than the getters, so a null field stays null in the copy instead
   * of becoming ""; super.clone is not called, so the result is always a plain Alert.
   */
  public Object clone() {
    Alert newAlert = new Alert();

    newAlert.setTargetName(this.targetName);
    newAlert.setTargetType(this.targetType);
    newAlert.setCategory(this.category);
    newAlert.setMetricName(this.metricName);
    newAlert.setProducerID(this.producerID);
    newAlert.setMessage(this.message);
    newAlert.setSeverity(this.severity);
    newAlert.setValue(this.value);
    newAlert.setUsername(this.username);
    newAlert.setPassword(this.password);
    // The copy gets the same Date object, not a new one, so changing it through either alert
    // changes both.
    newAlert.setTimeStamp(this.timeStamp);

    newAlert.setKey1(this.key1);
    newAlert.setKey2(this.key2);
    newAlert.setKey3(this.key3);
    newAlert.setKey4(this.key4);
    newAlert.setKey5(this.key5);
 
    return newAlert;
  }
}
