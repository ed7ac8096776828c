package oracle.sysman.emInternalSDK.core.patch.common;

import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class provides access to the status notification details from the statusForNotify option.
 * The statusForNotify option has a XML string as a value. 
 * <oraOption type="StatusForNotifyOptionType" itemType="SINGLE" label="Status To Notify" toolTip="Status to Notify">
 *   <description>Select the plan statuses for which you wish to receive notifications</description>
 *     <toolTip>Select All</toolTip>
 *     <value>
 *       <notify enabled="false"/>
 *       <status value="SUCCESS"/>
 *       <status value="FAILURE"/>
 *       <status value="ACTION_REQUIRED"/>
 *     </value>
 * </oraOption>
 *
 * This class is used to parse this XML option and fetch the user chosen values, to be used by UI as well as DA logic.
 * Also the class is used to update the list of user chosen values.
 *
 */
public class StatusForNotifyOptionValue extends OptionValue
{
  private Set<Status> statusForNotify = new HashSet<Status>();
  private boolean enabled = false;
  public static final String TAG_NOTIFY = "notify";
  public static final String ATTR_ENABLED = "enabled";
  public static final String TAG_STATUS = "status";
  public static final String ATTR_VALUE = "value";
  private EnumSet<Status> supportedStatuses = Status.getAllNotificationStates();
  Logger LOGGER = Logger.getLogger(StatusForNotifyOptionValue.class);

  /**
   * Reads the stored value right away; a parse failure is logged and rethrown from processValue.
   */
  public StatusForNotifyOptionValue(String valXML) throws Exception
  {
    super(valXML);
    this.processValue();
  }
  
  /**
   * Starts with an empty value, no statuses and notification disabled.
   */
  public StatusForNotifyOptionValue()
  {
	super("");
  }
  
  /**
   * Check whether the status update is needed or not, by comparing the current list with the old list.
   * @param newStatus - Set of user chosen statuses.
   * @return
   */
  public boolean isStatusUpdated(Set<Status> newStatus) {
	// Different sizes already mean a change; otherwise every new status must already be present
	// for the sets to count as equal.
	if (statusForNotify.size() != newStatus.size()) {
	  return true;
	}
	for (Status status: newStatus) {
	  if (!statusForNotify.contains(status)) {
        return true;
      }
	}
	return false;
  }
  
  /**
   * Used to update the optionValue's string value with the new set of updates on both the enabled & statusForNotify option values
   * @param enabled
   * @param statusForNotify
   */
  public void update(boolean enabled, Set<Status> statusForNotify) {
	this.enabled = enabled;
	this.statusForNotify = statusForNotify;
	super.setValue(this.toXML());
  }
  
  /**
   * Used to update the optionValue's string value with the new enabled flag.
   * @param enabled
   */
  public void updateEnabled(boolean enabled) {
	this.enabled = enabled;
	super.setValue(this.toXML());
  }
    
  /**
   * Used to update the optionValue's string value with the new set of statuses to notify about
   * @param statusForNotify
   */
  public void updateStatus(Set<Status> statusForNotify) {
	this.statusForNotify = statusForNotify;
	super.setValue(this.toXML());
  }
  
  /**
   * Gets the default value for this option used there is no deployOption is present.
   * @return
   */
  public static String getDefaultNotifyData() {
	StatusForNotifyOptionValue statusForNotificationOptionValue = new StatusForNotifyOptionValue();
	statusForNotificationOptionValue.statusForNotify = EnumSet.of(Status.BUCKET_OK,Status.BUCKET_PROBLEM,Status.BUCKET_ACTION_REQUIRED);	
	statusForNotificationOptionValue.enabled = false;
	return statusForNotificationOptionValue.toXML();
  }
  
  
  /**
   * Parses the XML and saves the values in this object
   * @throws Exception
   */
  private void processValue() throws Exception {
    String valXML = this.getValue();
    if (valXML == null || valXML.isEmpty()) {
      return;
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Reject DOCTYPE declarations so no external entities are resolved
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      DocumentBuilder parser = factory.newDocumentBuilder();
      Document doc = parser.parse(new InputSource(new StringReader(valXML)));
      Element optionRoot = doc.getDocumentElement();
      // Status elements are found at any depth under the root.
      NodeList statusList = optionRoot.getElementsByTagName(TAG_STATUS);
      for (int i = 0; i < statusList.getLength(); i++) {
        Element elem = (Element) statusList.item(i);
        String value = elem.getAttribute(ATTR_VALUE);
        // Only values matching a supported notification state, ignoring case, are kept; unknown
        // values are skipped silently.
        for (Status status : supportedStatuses) {
          if (value.equalsIgnoreCase(status.getName())) {
            statusForNotify.add(status);
            break;
          }
        }
      }
      // The notify element is required: without it item(0) is null and the next line throws, which
      // is logged and rethrown. A missing or non-"true" enabled attribute reads as false.
      Element enableElem = (Element)optionRoot.getElementsByTagName(TAG_NOTIFY).item(0);
      enabled = Boolean.parseBoolean(enableElem.getAttribute(ATTR_ENABLED));
    }
    catch(Exception e) {
      LOGGER.severe("Error occurred while parsing the xml value of the common deploy option 'statusForNotification'.",
                    e);
      throw e; 
    }
  }
  /**
   * Getter for the status for notify.
   * @return
   */
  public Set<Status> getStatusForNotify()
  {
    return statusForNotify;
  }
  
  /**
   * Get the XML for these option values.
   * {@inheritDoc}
   */
  @Override
  public String toXML()
  {
    // this is wrapped and the value to oracle option as below.
    // <oraOption type="StatusForNotifyOptionType" itemType="SINGLE">
    //   <value><status value="FAILURE"/><status value="SUCCESS"/></value>
    // </oraOption>
    MessageFormat OPTION_XML = new MessageFormat(
          "<value>{0}</value>");
    
    StringBuilder statusDetailsXML = new StringBuilder();
    // The notify element is always written first, ahead of the status elements.
    statusDetailsXML.append(
		"<" + TAG_NOTIFY + " " + ATTR_ENABLED + "=" + "\""+ enabled +"\"" + "/" +  ">");  
    // Sorted by the enum's natural order so the same set always produces the same XML, e.g. the
    // set in any order gives one fixed sequence of status elements.
    List<Status> statusForNotifyList = new ArrayList<Status>();
    statusForNotifyList.addAll(statusForNotify);
    Collections.sort(statusForNotifyList);  
    for (Status status:statusForNotifyList) {
      statusDetailsXML.append(
        "<" + TAG_STATUS + " " + ATTR_VALUE + "=" + "\"" + 
        status.toString() + "\"" + "/" +  ">");
    }
    String optsXML = OPTION_XML.format(
               new String[]{statusDetailsXML.toString()});
    return optsXML;
  }
  
  /**
   * Sets the statusForNotify property to given list.
   * @param statusForNotify
   */
  public void setStatusForNotify(Set<Status> statusForNotify)
  {
    this.statusForNotify = statusForNotify;
  }
  
  public boolean isEnabled()
  {
	return enabled;
  }
  
  public void setEnabled(boolean enabled)
  {
	this.enabled = enabled;
  }

}
