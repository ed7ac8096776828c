package oracle.sysman.core.notif.userMsg.uimodel.view;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.notification.userMsg.TopicMetadataManager;
import oracle.sysman.emInternalSDK.core.notification.Topic;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * View row for user messages. Attribute indexes follow the AttributesEnum order, so the enum order
 * must match the view object's attribute order.
 */
public class UserMessagesVORowImpl
  extends EMViewRowImpl
{
  /**
   * One constant per attribute, in attribute order. Adding an attribute needs a constant here in
   * the matching position and a new index constant below.
   */
  public enum AttributesEnum
      {
        EmailRequested
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getEmailRequested();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setEmailRequested((oracle.jbo.domain.Number)value);
          }
        }
        ,
        Deleted
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getDeleted();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setDeleted((oracle.jbo.domain.Number)value);
          }
        }
        ,
        Read
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getRead();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setRead((oracle.jbo.domain.Number)value);
          }
        }
        ,
        UserLoadDate
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getUserLoadDate();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setUserLoadDate((Date)value);
          }
        }
        ,
        UserMessageId
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getUserMessageId();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setUserMessageId((oracle.jbo.domain.Number)value);
          }
        }
        ,
        UserName
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getUserName();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setUserName((String)value);
          }
        }
        ,
        Format
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getFormat();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setFormat((String)value);
          }
        }
        ,
        SenderName
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getSenderName();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setSenderName((String)value);
          }
        }
        ,
        Subject
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getSubject();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setSubject((String)value);
          }
        }
        ,
        Topic
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getTopic();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setTopic((String)value);
          }
        }
        ,
        LoadDate
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getLoadDate();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setLoadDate((Date)value);
          }
        }
        ,
        MessageId
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getMessageId();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setMessageId((oracle.jbo.domain.Number)value);
          }
        }
        ,
        DateFormatted
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getDateFormatted();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setDateFormatted((String)value);
          }
        }
        ,
        TopicLabel
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getTopicLabel();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setTopicLabel((String)value);
          }
        }
        ,
        IsRead
        {
          public Object get(UserMessagesVORowImpl obj)
          {
            return obj.getIsRead();
          }

          public void put(UserMessagesVORowImpl obj, Object value)
          {
            obj.setIsRead((Boolean)value);
          }
        }
        ;
        /**
         * Filled lazily by staticValues. A race on first use only stores equal copies of values().
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(UserMessagesVORowImpl object);
        public abstract void put(UserMessagesVORowImpl object, Object value);
        /**
         * Attribute index of this constant. With firstIndex 0, Read (ordinal 2) gives index 2.
         */
        public int index()
        {
          return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
          return firstIndex;
        }

        /**
         * One past the last handled index. Fifteen constants give 15, so the valid indexes are 0
         * to 14.
         */
        public static int count()
        {
          return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }
        /**
         * Caches one values() array so dispatch does not copy the array on every call.
         */
        public static final AttributesEnum[] staticValues()
        {
          if (vals == null)
          {
            vals = AttributesEnum.values();
          }
          return vals;
        }
}
  /**
   * These constants are computed from the enum order when the class loads. Reordering the enum
   * changes them.
   */
  public static final int EMAILREQUESTED = AttributesEnum.EmailRequested.index();
  public static final int DELETED = AttributesEnum.Deleted.index();
  public static final int READ = AttributesEnum.Read.index();
  public static final int USERLOADDATE = AttributesEnum.UserLoadDate.index();
  public static final int USERMESSAGEID = AttributesEnum.UserMessageId.index();
  public static final int USERNAME = AttributesEnum.UserName.index();
  public static final int FORMAT = AttributesEnum.Format.index();
  public static final int SENDERNAME = AttributesEnum.SenderName.index();
  public static final int SUBJECT = AttributesEnum.Subject.index();
  public static final int TOPIC = AttributesEnum.Topic.index();
  public static final int LOADDATE = AttributesEnum.LoadDate.index();
  public static final int MESSAGEID = AttributesEnum.MessageId.index();
  public static final int DATEFORMATTED = AttributesEnum.DateFormatted.index();
  public static final int TOPICLABEL = AttributesEnum.TopicLabel.index();
  public static final int ISREAD = AttributesEnum.IsRead.index();

  /**
   * This is the default constructor
   */
  public UserMessagesVORowImpl()
  {
  }

  /**
   * Gets UserMessageEO entity object.
   * @return the UserMessageEO
   */
  public EMEntityImpl getUserMessageEO()
  {
    // Entity usage 0. The numbers 0, 1 and 2 in these getters must follow the order of the entity
    // usages in the view object.
    return (EMEntityImpl)getEntity(0);
  }

  /**
   * Gets MessageEO entity object.
   * @return the MessageEO
   */
  public EMEntityImpl getMessageEO()
  {
    return (EMEntityImpl)getEntity(1);
  }

  /**
   * Gets the Topic entity object.
   * @return the Topic
   */
  public EMEntityImpl getTopicEO()
  {
    return (EMEntityImpl)getEntity(2);
  }

  /**
   * Gets the attribute value for the calculated attribute EmailRequested
   * @return the EmailRequested
   */
  public oracle.jbo.domain.Number getEmailRequested()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(EMAILREQUESTED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute EmailRequested
   * @param value value to set the EmailRequested
   */
  public void setEmailRequested(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(EMAILREQUESTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Deleted
   * @return the Deleted
   */
  public oracle.jbo.domain.Number getDeleted()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(DELETED);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Deleted
   * @param value value to set the Deleted
   */
  public void setDeleted(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(DELETED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Read
   * @return the Read
   */
  public oracle.jbo.domain.Number getRead()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(READ);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Read
   * @param value value to set the Read
   */
  public void setRead(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(READ, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UserLoadDate
   * @return the UserLoadDate
   */
  public Date getUserLoadDate()
  {
    return (Date)getAttributeInternal(USERLOADDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UserLoadDate
   * @param value value to set the UserLoadDate
   */
  public void setUserLoadDate(Date value)
  {
    setAttributeInternal(USERLOADDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UserMessageId
   * @return the UserMessageId
   */
  public oracle.jbo.domain.Number getUserMessageId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(USERMESSAGEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UserMessageId
   * @param value value to set the UserMessageId
   */
  public void setUserMessageId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(USERMESSAGEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UserName
   * @return the UserName
   */
  public String getUserName()
  {
    return (String)getAttributeInternal(USERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UserName
   * @param value value to set the UserName
   */
  public void setUserName(String value)
  {
    setAttributeInternal(USERNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Format
   * @return the Format
   */
  public String getFormat()
  {
    return (String)getAttributeInternal(FORMAT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Format
   * @param value value to set the Format
   */
  public void setFormat(String value)
  {
    setAttributeInternal(FORMAT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute SenderName
   * @return the SenderName
   */
  public String getSenderName()
  {
    return (String)getAttributeInternal(SENDERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute SenderName
   * @param value value to set the SenderName
   */
  public void setSenderName(String value)
  {
    setAttributeInternal(SENDERNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Subject
   * @return the Subject
   */
  public String getSubject()
  {
    return (String)getAttributeInternal(SUBJECT);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Subject
   * @param value value to set the Subject
   */
  public void setSubject(String value)
  {
    setAttributeInternal(SUBJECT, value);
  }

  /**
   * Gets the attribute value for the calculated attribute Topic
   * @return the Topic
   */
  public String getTopic()
  {
    return (String)getAttributeInternal(TOPIC);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute Topic
   * @param value value to set the Topic
   */
  public void setTopic(String value)
  {
    setAttributeInternal(TOPIC, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LoadDate
   * @return the LoadDate
   */
  public Date getLoadDate()
  {
    return (Date)getAttributeInternal(LOADDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LoadDate
   * @param value value to set the LoadDate
   */
  public void setLoadDate(Date value)
  {
    setAttributeInternal(LOADDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute MessageId
   * @return the MessageId
   */
  public oracle.jbo.domain.Number getMessageId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(MESSAGEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute MessageId
   * @param value value to set the MessageId
   */
  public void setMessageId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(MESSAGEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute DateFormatted
   * @return the DateFormatted
   */
  public String getDateFormatted()
  {
    Date date = getLoadDate();
    // An empty string rather than null is returned when no load date is set.
    if(date == null)
    {
      return "";
    }

    // Formatted in the client locale but shown in the execution context's display time zone. Only
    // LoadDate is used here; UserLoadDate is not.
    return NLSUtil.getFormattedDateWithTZ( NLSUtil.getClientLocale(),date.getValue(),
        EMExecutionContext.getExecutionContext().getDisplayTZ().getID());
    
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute DateFormatted
   * @param value value to set the DateFormatted
   */
  public void setDateFormatted(String value)
  {
    setAttributeInternal(DATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute TopicLabel
   * @return the TopicLabel
   */
  public String getTopicLabel()
  {
    // Find topic, and get its label
    Topic topic =
      TopicMetadataManager.getInstance().getTopic(getTopic());

    // A topic name with no metadata gives an empty label, not null.
    return (topic != null) ? topic.getTopicLabel(
              NLSUtil.getClientLocale()) : "";
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute TopicLabel
   * @param value value to set the TopicLabel
   */
  public void setTopicLabel(String value)
  {
    setAttributeInternal(TOPICLABEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute IsRead
   * @return the IsRead
   */
  public Boolean getIsRead()
  {
    // Only a value of exactly 1 counts as read, so 0 or any other number is false. Throws
    // NullPointerException when Read is null.
    return ((getRead().intValue() == 1) ? true : false);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute IsRead
   * @param value value to set the IsRead
   */
  public void setIsRead(Boolean value)
  {
    setAttributeInternal(ISREAD, value);
  }

  /**
   * getAttrInvokeAccessor: dispatches to the getter for the attribute index.
   * @param index - -
   * @param attrDef - -
   * @return the attribute value
   * @throws Exception
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
      // Indexes in [firstIndex, count) go through the enum's typed getter. Any other index goes to
      // the superclass.
      if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * setAttrInvokeAccessor: dispatches to the setter for the attribute index.
   * @param index - -
   * @param value - -
   * @param attrDef - -
   * @throws Exception
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
      // Indexes in range go through the enum's typed setter and return here, so the superclass is
      // not also called.
      if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
