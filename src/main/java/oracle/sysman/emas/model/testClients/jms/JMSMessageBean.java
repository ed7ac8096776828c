/*
 * Holds the form state for composing a JMS test message: request type, delivery mode, map and
 * stream body parts, message properties, selected rows and a header choice list. The bundle-taking
 * constructor prepares empty selection lists and a localized sample text body.
 * initJMSMessageHeaders then fills jmsHeaders from the same bundle by destination type, and
 * isDisableAddButton reads that list, so headers should be built before the add control's state is
 * queried.
 */
package oracle.sysman.emas.model.testClients.jms;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emas.sdk.model.LabelValuePair;

public class JMSMessageBean
{

  /**
   * Header names offered for selection, rebuilt by initJMSMessageHeaders; each entry uses the same
   * localized string as both label and value.
   */
  private ArrayList<LabelValuePair> jmsHeaders = new ArrayList<LabelValuePair>();

  /**
   * Unlike the other selection lists, the bundle constructor does not create this one, so it stays
   * null until setSelJmsHeader is called.
   */
  private ArrayList<JMSHeader> selJmsHeader;

  /**
   * Defaults to "Text", which the bundle constructor checks before filling reqMessage with a
   * sample body.
   */
  private String requestType = "Text";

  

  private String reqMessage;

  private String deliveryMode = "Persistent";

  private JMSMapMessage jmsMapMessage = new JMSMapMessage();

  private JMSStreamMessage jmsStreamMessage = new JMSStreamMessage();

  private ResourceBundle m_bundle;

  private ArrayList<JMSMessageProperty> selJmsMsgProp;

  private JMSMessageProperty jmsMsgProp = new JMSMessageProperty();
  private ArrayList<JMSMapMessage> selJmsMapMessage;

  private ArrayList<JMSStreamMessage> selJmsStreamMessage;

  private boolean disableAddButton = false;

  public ArrayList<JMSHeader> getSelJmsHeader()
  {
    return selJmsHeader;
  }

  

  public JMSMessageBean()
  {

  }

  /**
   * Stores the bundle first because the sample body is looked up in it, as are the header labels
   * later. The property, map and stream selection lists are created empty, so callers can add to
   * them without a null check. A bundle without REQ_SAMPLE_TEXT_MESSAGE makes getString throw
   * MissingResourceException.
   */
  public JMSMessageBean(ResourceBundle bundle)
  {
    m_bundle = bundle;

    if (selJmsHeader != null)
      selJmsHeader.clear();

    if (selJmsMsgProp != null)
      selJmsMsgProp.clear();

    else
      selJmsMsgProp = new ArrayList<JMSMessageProperty>();

    if (selJmsMapMessage != null)
      selJmsMapMessage.clear();

    else
      selJmsMapMessage = new ArrayList<JMSMapMessage>();

    if (selJmsStreamMessage != null)
      selJmsStreamMessage.clear();

    else
      selJmsStreamMessage = new ArrayList<JMSStreamMessage>();

    if (requestType.equals("Text"))
    {
      reqMessage = m_bundle.getString("REQ_SAMPLE_TEXT_MESSAGE");
    }
  }

  /**
   * Needs a non-null bundle (from the bundle constructor or setBundle) and non-null type and
   * destSubType, or a NullPointerException is thrown. Clearing first keeps repeated calls from
   * piling up entries. Correlation id and priority always come first; QUEUE with NATIVE then adds
   * reply-to, delivery time, redelivery limit and expiration (six entries), while any other pair
   * adds time delay and time to live (four). The comparisons are case-sensitive, so "queue" takes
   * the second branch.
   */
  public void initJMSMessageHeaders(String type, String destSubType)
  {
    LabelValuePair jmsH = null;

    jmsHeaders.clear();

    jmsH = new LabelValuePair();
    jmsH.setLabel(m_bundle.getString("CORR_ID"));
    jmsH.setValue(m_bundle.getString("CORR_ID"));
    jmsHeaders.add(jmsH);

    

    jmsH = new LabelValuePair();
    jmsH.setLabel(m_bundle.getString("PRIORITY"));
    jmsH.setValue(m_bundle.getString("PRIORITY"));
    jmsHeaders.add(jmsH);

    

    if (type.equals("QUEUE")
        && destSubType.equals("NATIVE"))
    {

      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("REPLY_TO"));
      jmsH.setValue(m_bundle.getString("REPLY_TO"));
      jmsHeaders.add(jmsH);

      

      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("DELIVERY_TIME"));
      jmsH.setValue(m_bundle.getString("DELIVERY_TIME"));
      jmsHeaders.add(jmsH);

      

      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("REDELIVERY_LIMIT"));
      jmsH.setValue(m_bundle.getString("REDELIVERY_LIMIT"));
      jmsHeaders.add(jmsH);

      

      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("EXPIRATION"));
      jmsH.setValue(m_bundle.getString("EXPIRATION"));
      jmsHeaders.add(jmsH);
    }
    else
    {
      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("TIME_DELAY"));
      jmsH.setValue(m_bundle.getString("TIME_DELAY"));
      jmsHeaders.add(jmsH);

      

      jmsH = new LabelValuePair();
      jmsH.setLabel(m_bundle.getString("TIME_TO_LIVE"));
      jmsH.setValue(m_bundle.getString("TIME_TO_LIVE"));
      jmsHeaders.add(jmsH);

      
    }
  }

  /**
   * Replaces the list object itself, so a later initJMSMessageHeaders clears and refills the
   * caller's list.
   */
  public void setJmsHeaders(ArrayList<LabelValuePair> jmsHeaders)
  {
    this.jmsHeaders = jmsHeaders;
  }

  public ArrayList<LabelValuePair> getJmsHeaders()
  {
    return jmsHeaders;
  }

  public void setRequestType(String requestType)
  {
    this.requestType = requestType;
  }

  public String getRequestType()
  {
    return requestType;
  }

  

  public void setDeliveryMode(String deliveryMode)
  {
    this.deliveryMode = deliveryMode;
  }

  public String getDeliveryMode()
  {
    return deliveryMode;
  }

 

  public void setJmsMapMessage(JMSMapMessage jmsMapMessage)
  {
    this.jmsMapMessage = jmsMapMessage;
  }

  public JMSMapMessage getJmsMapMessage()
  {
    return jmsMapMessage;
  }

  public void setJmsStreamMessage(JMSStreamMessage jmsStreamMessage)
  {
    this.jmsStreamMessage = jmsStreamMessage;
  }

  public JMSStreamMessage getJmsStreamMessage()
  {
    return jmsStreamMessage;
  }

  public void setJmsMsgProp(JMSMessageProperty jmsMsgProp)
  {
    this.jmsMsgProp = jmsMsgProp;
  }

  public JMSMessageProperty getJmsMsgProp()
  {
    return jmsMsgProp;
  }

 

  public void setSelJmsHeader(ArrayList<JMSHeader> selJmsHeader)
  {
    this.selJmsHeader = selJmsHeader;
  }

  public void setDisableAddButton(boolean disableAddButton)
  {
    this.disableAddButton = disableAddButton;
  }

  /**
   * An empty header list sets the flag to true as a side effect; nothing here sets it back, so it
   * stays true until setDisableAddButton(false), even after headers are added.
   */
  public boolean isDisableAddButton()
  {
    if (jmsHeaders.size() == 0)
    {
      setDisableAddButton(true);
    }
    return disableAddButton;
  }

  private String aqUser;
  private String aqPwd;

  public void setAqUser(String aqUser)
  {
    this.aqUser = aqUser;
  }

  public String getAqUser()
  {
    return aqUser;
  }

  public void setAqPwd(String aqPwd)
  {
    this.aqPwd = aqPwd;
  }

  public String getAqPwd()
  {
    return aqPwd;
  }

  public void setSelJmsMsgProp(ArrayList<JMSMessageProperty> selJmsMsgProp)
  {
    this.selJmsMsgProp = selJmsMsgProp;
  }

  public ArrayList<JMSMessageProperty> getSelJmsMsgProp()
  {
    return selJmsMsgProp;
  }

  public void setSelJmsMapMessage(ArrayList<JMSMapMessage> selJmsMapMessage)
  {
    this.selJmsMapMessage = selJmsMapMessage;
  }

  public ArrayList<JMSMapMessage> getSelJmsMapMessage()
  {
    return selJmsMapMessage;
  }

  public void setSelJmsStreamMessage(ArrayList<JMSStreamMessage> selJmsStreamMessage)
  {
    this.selJmsStreamMessage = selJmsStreamMessage;
  }

  public ArrayList<JMSStreamMessage> getSelJmsStreamMessage()
  {
    return selJmsStreamMessage;
  }

  public void setBundle(ResourceBundle m_bundle)
  {
    this.m_bundle = m_bundle;
  }

  public ResourceBundle getBundle()
  {
    return m_bundle;
  }

  public void setReqMessage(String reqMessage)
  {
    this.reqMessage = reqMessage;
  }

  public String getReqMessage()
  {
    return reqMessage;
  }

}
