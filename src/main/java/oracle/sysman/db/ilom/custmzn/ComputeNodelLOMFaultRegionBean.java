/*
 * Builds the display data for an event-page region that shows one ILOM fault event. initializeData
 * must run first, because it sets the shared evtCtxt map and a fresh mNvDisplayList that both
 * private helpers read. It turns six known context attributes into localized name-value rows. It
 * then splits the FaultMessageId attribute into a URL, a message id and a formatted
 * additional-info message. The getters return whatever the last call to initializeData left
 * behind.
 */
package oracle.sysman.db.ilom.custmzn;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.ilom.ILOMMsgID;
import oracle.sysman.emInternalSDK.core.common.events.EventContextValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.NameValueDisplay;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ComputeNodelLOMFaultRegionBean
{
  private ReadOnlyEvent mEvent;
  private String mILOMFaultType;
  private List<NameValueDisplay> mNvDisplayList;
  private String mFaultMessageId = null;
  private String mKaURL;
  private String mAdditionalInfoMsg;
  private Map<String, EventContextValue> evtCtxt;

  public static final String rscBundle = "";
  public static final Logger m_log = Logger.getLogger(ComputeNodelLOMFaultRegionBean.class);
  private static String ilomTgtType = "oracle_exa_ilom";
  /**
   * Loaded once when the class is initialized, using the execution context's locale at that
   * moment, so later locale changes do not reload it.
   */
  private static ResourceBundle ilomRsc =
    ResourceBundle.getBundle("oracle.sysman.db.ilom.ILOMMsg", EMExecutionContext.getExecutionContext().getLocale());

  /**
   * The method uses the Read-Only objects provided by EM Framework to
   * set the event related fields for the custom beans view in event page.
   * 
   * @param readOnlyEvent the event to display
   * @return String (Returns the next navigation mode)
   */
  public String initializeData(Object readOnlyEvent)
  {
    if (readOnlyEvent == null)
      return null;

    mEvent = (ReadOnlyEvent) readOnlyEvent;

    // A new list on each call keeps rows from an earlier event from piling up.
    mNvDisplayList = new ArrayList<NameValueDisplay>();


    // fetch the context data
    this.evtCtxt = this.mEvent.getEventContextAttribs();
    // With no context map, the list stays empty and the three fault fields keep their values from
    // any earlier call.
    if (evtCtxt != null)
    {
      setNameValue("ChassisId", "chassis_id");
      setNameValue("ProductName", "product_name");
      setNameValue("FaultUUID", "fault_uuid");

      setNameValue("FaultDescription", "fault_descr");
      setNameValue("SerialNumber", "serial_number");
      setNameValue("HostName", "host_name");
      
      // Runs after the rows are built and touches only the URL, id and message fields, never the
      // list.
      setFaultMessageDetails();

      // navigation path
      return "init_done";
    }
    return "init_error"; 
  }

  public List<NameValueDisplay> getNVDisplay()
  {
    return mNvDisplayList;
  }

  public String getAdditionalInfoMsg()
  {
    return mAdditionalInfoMsg;
  }

  public String getFaultMessageId()
  {
    return mFaultMessageId;
  }

  public String getKaURL()
  {
    return mKaURL;
  }



  private void setFaultMessageDetails()
  {
    String columnName = "FaultMessageId";
    
    EventContextValue ecv = evtCtxt.get(columnName);
    if (ecv == null)
      return;
    
    // For non-string values nothing is assigned, so earlier values remain.
    if (ecv.getType() == EventContextValue.ContextType.STRING) {
      String urlFromMsgId = ecv.getStringValue();
      if (urlFromMsgId == null) {
        mKaURL = null;
        mFaultMessageId = null;
        mAdditionalInfoMsg = null;
      } else {
        mKaURL = urlFromMsgId;
        // extract msg id
        int indx = urlFromMsgId.lastIndexOf("/");
        // For "a/b/ABC-1" the last slash is at index 3, giving "ABC-1". For "/X" the index is 0,
        // so the whole string "/X" is kept. A trailing slash gives an empty id.
        if (indx >= 1)
          mFaultMessageId = urlFromMsgId.substring(indx + 1);
        else
          mFaultMessageId = urlFromMsgId;

        // use the message
        MessageFormat mf =
          new MessageFormat(ilomRsc.getString(ILOMMsgID.ADDITIONAL_INFO_MSG));
        // The extracted id fills argument 0 of the bundle's pattern.
        mAdditionalInfoMsg = mf.format(new Object[] { mFaultMessageId });

      }
    }
  }

  private void setNameValue(String columnName, String nlsId)
  {
    EventContextValue ecv = evtCtxt.get(columnName);
    if (ecv == null)
      return;

    String displayVal = null;
    if (ecv.getType() == EventContextValue.ContextType.STRING)
      displayVal = ecv.getStringValue();
    else
      displayVal = ((Object) ecv.getNumericValue()).toString();

    // Null, empty and whitespace-only values such as "  " add no row.
    if (displayVal == null || displayVal.isEmpty() ||
        "".equals(displayVal.trim()))
        return;


    // create the link id
    String linkID = "val_" + mILOMFaultType + "_" + nlsId;
    String name =
      TargetMetricUtil.getLocalizedDisplayLabel(ilomTgtType, nlsId, nlsId);
    
    // create name label
    Label lblName = new Label(name);
    
    // value link
    Label linkLabel = new Label(displayVal);
    // The link id joins the fault type and nlsId, for example "val_" + type + "_chassis_id".
    EventLink evtLink = new EventLink(linkLabel, null, linkID);
    
    // define the new column
    NameValueDisplay nvPair = new NameValueDisplay(lblName, evtLink);
    // Rows appear in the order of the setNameValue calls in initializeData. A column is skipped
    // when its attribute is missing or blank.
    mNvDisplayList.add(nvPair);
  }
  
  

} // ComputeNodelLOMFaultRegionBean
