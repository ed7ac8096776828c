package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.AnnotationType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.console.uimodel.am.IncMgrAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for event notification annotations; each attribute is reached by a fixed index taken
 * from AttributesEnum, so the enum order must match the attribute order the framework uses for
 * this row.
 */
public class EventNotificationsRowImpl extends EMViewRowImpl
  {
    /**
     * Constant order is the attribute index order: index() is firstIndex plus ordinal, so
     * inserting, removing or reordering constants shifts every index constant below and the
     * accessor dispatch.
     */
    public enum AttributesEnum
      {

        AnnotationDate
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationDate();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationDate((Date) value);
          }
        },
        AnnotationMsg
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationMsg();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationMsg((String) value);
          }
        },
        AnnotationMsgNlsid
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationMsgNlsid();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationMsgNlsid((String) value);
          }
        },
        AnnotationMsgNlsparams
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationMsgNlsparams();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationMsgNlsparams((String) value);
          }
        },
        AnnotationMsgResbundle
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationMsgResbundle();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationMsgResbundle((String) value);
          }
        },
        /**
         * This constant shares its name with the imported AnnotationType class; inside the enum
         * the simple name refers to this constant.
         */
        AnnotationType
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationType();

          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationType((Number) value);
          }
        },
        AnnotationSeqNum
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getAnnotationSeqNum();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAnnotationSeqNum((Number) value);
          }
        },
        DisplayTz
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getDisplayTz();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setDisplayTz((String) value);
          }
        },
        EventInstanceId
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getEventInstanceId();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setEventInstanceId((Raw) value);
          }
        },
        /**
         * The getter ignores any stored value and always derives the label from AnnotationType, so
         * put only stores a value get never returns.
         */
        TypeLabel
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getTypeLabel();

          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setTypeLabel((String) value);
          }
        },
        /**
         * Like TypeLabel, the getter always recomputes from AnnotationDate and DisplayTz, so a
         * stored value is never read back through get.
         */
        LocalizedDate
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getLocalizedDate();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setLocalizedDate((String) value);
          }
        },
        LocalizedAnnotationMessage
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getLocalizedAnnotationMessage();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setLocalizedAnnotationMessage((String) value);
          }
        },
        /**
         * EventList has no typed setter call here; put writes the raw value straight to this
         * attribute's index, so no Row cast happens on the way in.
         */
        EventList
        {
          @Override
          public Object get(EventNotificationsRowImpl obj)
          {
            return obj.getEventList();
          }

          @Override
          public void put(EventNotificationsRowImpl obj, Object value)
          {
            obj.setAttributeInternal(index(), value);
          }
        };
        /**
         * Filled lazily from values() and then reused, so dispatch does not copy the constants
         * array on every attribute access.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Zero means this row's own attributes start at index 0; with 13 constants, count() is 13
         * and indexes 0 to 12 are handled here.
         */
        private static int firstIndex = 0;

        public abstract Object get(EventNotificationsRowImpl object);

        public abstract void put(EventNotificationsRowImpl object, Object value);

        public int index()
          {
            return firstIndex() + ordinal();
          }

        public static int firstIndex()
          {
            return firstIndex;
          }

        /**
         * One past the last index this enum handles; getAttrInvokeAccessor and
         * setAttrInvokeAccessor use it as an exclusive upper bound.
         */
        public static int count()
          {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
          }

        public static AttributesEnum[] staticValues()
          {
            if (vals == null)
              {
                vals = AttributesEnum.values();
              }
            return vals;
          }
      }
    /**
     * These constants are computed from the enum during class initialization, so they stay
     * consistent with enum order as long as firstIndex is not changed after loading.
     */
    public static final int ANNOTATIONDATE = AttributesEnum.AnnotationDate.index();
    public static final int ANNOTATIONMSG = AttributesEnum.AnnotationMsg.index();
    public static final int ANNOTATIONMSGNLSID = AttributesEnum.AnnotationMsgNlsid.index();
    public static final int ANNOTATIONMSGNLSPARAMS = AttributesEnum.AnnotationMsgNlsparams.index();
    public static final int ANNOTATIONMSGRESBUNDLE = AttributesEnum.AnnotationMsgResbundle.index();
    public static final int ANNOTATIONTYPE = AttributesEnum.AnnotationType.index();
    public static final int ANNOTATIONSEQNUM = AttributesEnum.AnnotationSeqNum.index();
    public static final int DISPLAYTZ = AttributesEnum.DisplayTz.index();
    public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
    public static final int TYPELABEL = AttributesEnum.TypeLabel.index();
    public static final int LOCALIZEDDATE = AttributesEnum.LocalizedDate.index();
    public static final int LOCALIZEDANNOTATIONMESSAGE = AttributesEnum.LocalizedAnnotationMessage.index();
    public static final int EVENTLIST = AttributesEnum.EventList.index();

    /**
     * This is the default constructor (do not remove).
     */
    public EventNotificationsRowImpl()
      {
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationDate.
     * 
     * @return the AnnotationDate
     */
    public Date getAnnotationDate()
      {
        return (Date) getAttributeInternal(ANNOTATIONDATE);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationDate.
     * 
     * @param value
     *          value to set the AnnotationDate
     */
    public void setAnnotationDate(Date value)
      {
        setAttributeInternal(ANNOTATIONDATE, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsg.
     * 
     * @return the AnnotationMsg
     */
    public String getAnnotationMsg()
      {
        return (String) getAttributeInternal(ANNOTATIONMSG);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsg.
     * 
     * @param value
     *          value to set the AnnotationMsg
     */
    public void setAnnotationMsg(String value)
      {
        setAttributeInternal(ANNOTATIONMSG, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgNlsid.
     * 
     * @return the AnnotationMsgNlsid
     */
    public String getAnnotationMsgNlsid()
      {
        return (String) getAttributeInternal(ANNOTATIONMSGNLSID);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgNlsid.
     * 
     * @param value
     *          value to set the AnnotationMsgNlsid
     */
    public void setAnnotationMsgNlsid(String value)
      {
        setAttributeInternal(ANNOTATIONMSGNLSID, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgNlsparams.
     * 
     * @return the AnnotationMsgNlsparams
     */
    public String getAnnotationMsgNlsparams()
      {
        return (String) getAttributeInternal(ANNOTATIONMSGNLSPARAMS);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgNlsparams.
     * 
     * @param value
     *          value to set the AnnotationMsgNlsparams
     */
    public void setAnnotationMsgNlsparams(String value)
      {
        setAttributeInternal(ANNOTATIONMSGNLSPARAMS, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationMsgResbundle.
     * 
     * @return the AnnotationMsgResbundle
     */
    public String getAnnotationMsgResbundle()
      {
        return (String) getAttributeInternal(ANNOTATIONMSGRESBUNDLE);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationMsgResbundle.
     * 
     * @param value
     *          value to set the AnnotationMsgResbundle
     */
    public void setAnnotationMsgResbundle(String value)
      {
        setAttributeInternal(ANNOTATIONMSGRESBUNDLE, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationType.
     * 
     * @return the AnnotationType
     */
    public Number getAnnotationType()
      {
        return (Number) getAttributeInternal(ANNOTATIONTYPE);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationType.
     * 
     * @param value
     *          value to set the AnnotationType
     */
    public void setAnnotationType(Number value)
      {
        setAttributeInternal(ANNOTATIONTYPE, value);
      }

    /**
     * Gets the attribute value for the calculated attribute AnnotationSeqNum.
     * 
     * @return the AnnotationSeqNum
     */
    public Number getAnnotationSeqNum()
      {
        return (Number) getAttributeInternal(ANNOTATIONSEQNUM);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute AnnotationSeqNum.
     * 
     * @param value
     *          value to set the AnnotationSeqNum
     */
    public void setAnnotationSeqNum(Number value)
      {
        setAttributeInternal(ANNOTATIONSEQNUM, value);
      }

    /**
     * Gets the attribute value for the calculated attribute DisplayTz.
     * 
     * @return the DisplayTz
     */
    public String getDisplayTz()
      {
        return (String) getAttributeInternal(DISPLAYTZ);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute DisplayTz.
     * 
     * @param value
     *          value to set the DisplayTz
     */
    public void setDisplayTz(String value)
      {
        setAttributeInternal(DISPLAYTZ, value);
      }

    /**
     * Gets the attribute value for the calculated attribute EventInstanceId.
     * 
     * @return the EventInstanceId
     */
    public Raw getEventInstanceId()
      {
        return (Raw) getAttributeInternal(EVENTINSTANCEID);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute EventInstanceId.
     * 
     * @param value
     *          value to set the EventInstanceId
     */
    public void setEventInstanceId(Raw value)
      {
        setAttributeInternal(EVENTINSTANCEID, value);
      }

    /**
     * Gets the attribute value for the calculated attribute TypeLabel.
     * 
     * @return the TypeLabel
     */
    public String getTypeLabel()
      {

        // Derived on each call from AnnotationType and the locale of the current execution
        // context; a null AnnotationType attribute throws NullPointerException here, before any
        // lookup.
        return AnnotationType.getAnnotationType(getAnnotationType().intValue()).getLocalizedLabel(EMExecutionContext
            .getExecutionContext().getLocale());

      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TypeLabel.
     * 
     * @param value
     *          value to set the TypeLabel
     */
    public void setTypeLabel(String value)
      {
        setAttributeInternal(TYPELABEL, value);
      }

    /**
     * Gets the attribute value for the calculated attribute LocalizedDate.
     * 
     * @return the LocalizedDate
     */
    public String getLocalizedDate()
      {
        // Formatting is delegated with the row's own time zone string, so the result follows
        // DisplayTz and not the server zone.
        return IncMgrAMImpl.getFormattedDate(getAnnotationDate(), getDisplayTz());
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedDate.
     * 
     * @param value
     *          value to set the LocalizedDate
     */
    public void setLocalizedDate(String value)
      {
        setAttributeInternal(LOCALIZEDDATE, value);
      }

    /**
     * Gets the attribute value for the calculated attribute LocalizedAnnotationMessage.
     * 
     * @return the LocalizedAnnotationMessage
     */
    public String getLocalizedAnnotationMessage()
      {
        // Resolved on each call in the current execution context locale from the message id,
        // bundle and parameters; the plain AnnotationMsg is passed in as well.
        return EventMessageUtil.getLocalizedEventMessage(EMExecutionContext.getExecutionContext().getLocale(), getAnnotationMsgNlsid(),
            getAnnotationMsgResbundle(), getAnnotationMsgNlsparams(), getAnnotationMsg());

      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute LocalizedAnnotationMessage.
     * 
     * @param value
     *          value to set the LocalizedAnnotationMessage
     */
    public void setLocalizedAnnotationMessage(String value)
      {
        setAttributeInternal(LOCALIZEDANNOTATIONMESSAGE, value);
      }

    /**
     * Gets the attribute value for the calculated attribute EventList.
     * 
     * @return the EventList
     */
    public Row getEventList()
      {
        return (Row) getAttributeInternal(EVENTLIST);
      }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute EventList.
     * 
     * @param value
     *          value to set the EventList
     */
    public void setEventList(Row value)
      {
        setAttributeInternal(EVENTLIST, value);
      }


    /**
     * getAttrInvokeAccessor: generated method. This method must be the implementation for the
     * getAttrInvokeAccessor(int,AttributeDefImpl) method
     * 
     * @param index
     *          the index identifying the attribute
     * @param attrDef
     *          the attribute
     * @return the value of the attribute
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
      {
        // Only indexes inside this enum's range are dispatched here; anything else goes to the
        // superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
          {
            // Subtracting firstIndex maps the attribute index to the enum position, e.g. index 9
            // with firstIndex 0 selects TypeLabel.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
          }
        return super.getAttrInvokeAccessor(index, attrDef);
      }

    /**
     * setAttrInvokeAccessor: generated method. This method must be the implementation for the
     * setAttrInvokeAccessor(int,Object,AttributeDefImpl) method
     * 
     * @param index
     *          the index identifying the attribute
     * @param value
     *          the value to assign to the attribute
     * @param attrDef
     *          the attribute
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
      {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
          {
            // Dispatches to the constant's put, which for most attributes calls the typed setter,
            // so a value of the wrong type fails with ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Return so that the superclass does not also handle an index already handled here.
            return;
          }
        super.setAttrInvokeAccessor(index, value, attrDef);
      }
  }
