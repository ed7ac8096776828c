/*
 * Builds an impact report from database rows: each row becomes an Entry with object name, object
 * type, localized severity, localized message type and message text. fromResultSet reads the rows
 * and looks up severity and message type in the TRBMsg bundle for the execution context's locale.
 * While reading, it keeps the highest numeric level that errorMsgIDToErrorInt gives for any row's
 * severity id. getSeverityText then turns that level into text from the ReorgMsg bundle, and the
 * result is stored as the report's most serious severity.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.beans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

public class ImpactReport {
  private String mostSeriousMessageSeverity;
  private List<Entry> entries;

  public void setMostSeriousMessageSeverity(String mostSeriousMessageSeverity) {
    this.mostSeriousMessageSeverity = mostSeriousMessageSeverity;
  }

  public String getMostSeriousMessageSeverity() {
    return mostSeriousMessageSeverity;
  }

  public void setEntries(List<Entry> entries) {
    this.entries = entries;
  }

  public List<Entry> getEntries() {
    return entries;
  }

  /*
   * Builds the report from a result set with the columns obj_name, obj_type, severity, message_type,
   * first_text and second_text.
   */
  public static ImpactReport fromResultSet(ResultSet resultSet) throws SQLException {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(TRBMsg.class.getName(), locale);
    List<Entry> entries = new ArrayList<>();
    // Starts at the lowest level, 1, so an empty result set still reports the no-error text and
    // never a lower or unknown level.
    int mostSevere = 1;
    while (resultSet.next()) {
      Entry entry = new Entry();
      entry.setObjectName(resultSet.getString("obj_name"));
      entry.setObjectType(TREngTurboReorg.typeIndextoName(resultSet.getInt("obj_type")));
      String internalSeverity = resultSet.getString("severity");
      // The raw severity id is used as a bundle key, so an id with no entry in the bundle makes
      // getString throw MissingResourceException and aborts the whole report.
      entry.setMessageSeverity(rb.getString(internalSeverity));
      entry.setMessageType(rb.getString(resultSet.getString("message_type")));
      String message = resultSet.getString("first_text");
      // The second text is appended after a newline only when present; a row with just first_text
      // keeps that text as the whole message.
      if (resultSet.getString("second_text") != null) {
        message += "\n" + resultSet.getString("second_text");
      }
      entry.setMessage(message);
      entries.add(entry);

      // Example: rows with severity ids "0003" and then "0010" move the level from max(1,3)=3 to
      // max(3,4)=4, so the report shows the resource-warning text.
      mostSevere = Math.max(mostSevere, errorMsgIDToErrorInt(internalSeverity));
    }

    ImpactReport impactReport = new ImpactReport();
    impactReport.setMostSeriousMessageSeverity(getSeverityText(mostSevere, locale));
    impactReport.setEntries(entries);

    return impactReport;
  }

  /*
   Maps an internal severity message id to a level from 1 (no error) to 5 (error).
   */
  public static int errorMsgIDToErrorInt(String internalID) {

    // Each known id maps to a level; "0005" is the only id that gives 1. Any id not listed falls
    // through to 5, the error level, and a null id throws NullPointerException at the first equals
    // call.
    if (internalID.equals("0004"))
      return 2;
    if (internalID.equals("0003"))
      return 3;
    if (internalID.equals("0010"))
      return 4;
    if (internalID.equals("0002"))
      return 5;
    if (internalID.equals("0001"))
      return 5;
    if (internalID.equals("0005"))
      return 1;
    return 5;
  }

  public static String getSeverityText(int severity, Locale locale) {
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), locale);
    if (severity == 1) {
      return rb.getString("ERR_LVL_NO_ERROR");
    }
    if (severity == 2) {
      return rb.getString("ERR_LVL_INFORMATION");
    }
    if (severity == 3) {
      return rb.getString("ERR_LVL_WARNING");
    }
    if (severity == 4) {
      return rb.getString("ERR_LVL_RESOURCE_WARNING");
    }
    if (severity == 5) {
      return rb.getString("ERR_LVL_ERROR");
    }
    // Levels outside 1 to 5 get the unknown-level text with the number appended, for example 7
    // gives that text followed by "7"; fromResultSet only ever passes 1 to 5.
    return rb.getString("ERR_LVL_UNKNOWN") + severity;
  }

  /**
   * One report row; fromResultSet fills each field with values that are already localized, so
   * callers read display text here, not internal ids.
   */
  public static class Entry {
    private String objectName;
    private String objectType;
    private String messageSeverity;
    private String messageType;
    private String message;

    public void setObjectName(String objectName) {
      this.objectName = objectName;
    }

    public String getObjectName() {
      return objectName;
    }

    public void setObjectType(String objectType) {
      this.objectType = objectType;
    }

    public String getObjectType() {
      return objectType;
    }

    public void setMessageSeverity(String messageSeverity) {
      this.messageSeverity = messageSeverity;
    }

    public String getMessageSeverity() {
      return messageSeverity;
    }

    // message type
    public void setMessageType(String messageType) {
      this.messageType = messageType;
    }

    public String getMessageType() {
      return messageType;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    public String getMessage() {
      return message;
    }
  }
}
