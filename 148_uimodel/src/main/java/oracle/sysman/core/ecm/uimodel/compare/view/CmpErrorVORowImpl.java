package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpError;

public class CmpErrorVORowImpl extends EMViewRowImpl
  {
    /**
     * Constant order must match the attribute order of the view object definition, because index()
     * is derived from ordinal(). Reordering, inserting or removing a constant shifts every index
     * after it and makes the accessors read the wrong attribute.
     */
    public static enum AttributesEnum
      {
        ErrorDateUtc
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getErrorDateUtc();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                // Persistent attributes are stored by index directly, without going through any
                // typed setter.
                obj.setAttributeInternal(index(), value);
              }
          },
        SqlErrMsg
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getSqlErrMsg();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        MessageBundle
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getMessageBundle();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        MessageId
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getMessageId();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        MessageParams
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getMessageParams();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        ErrorLevel
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getErrorLevel();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        CmpErrorCode
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getCmpErrorCode();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        CmpDefId
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getCmpDefId();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        CmpDefName
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getCmpDefName();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        TargetType
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getTargetType();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        FirstTargetName
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getFirstTargetName();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        SecondTargetName
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getSecondTargetName();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        MapName
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getMapName();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        ErrorTrace
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getErrorTrace();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },
        StackTrace
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getStackTrace();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setAttributeInternal(index(), value);
              }
          },

        // Transient Attributes
        DisplayErrorDate
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayErrorDate();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                // Transient attributes are routed through their typed setters, so a value of the
                // wrong type fails here with a ClassCastException.
                obj.setDisplayErrorDate((Timestamp) value);
              }
          },
        DisplayErrorLevel
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayErrorLevel();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setDisplayErrorLevel((String) value);
              }
          },
        DisplayCmpErrorCode
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayCmpErrorCode();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setDisplayCmpErrorCode((String) value);
              }
          },
        DisplayTargetType
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayTargetType();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setDisplayTargetType((String) value);
              }
          },
        DisplayErrorLevelImage
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayErrorLevelImage();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setDisplayErrorLevelImage((String) value);
              }
          },
        DisplayMessage
          {
            public Object get(CmpErrorVORowImpl obj)
              {
                return obj.getDisplayMessage();
              }

            public void put(CmpErrorVORowImpl obj, Object value)
              {
                obj.setDisplayMessage((String) value);
              }
          };
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(CmpErrorVORowImpl obj);

        public abstract void put(CmpErrorVORowImpl obj, Object value);

        public int index()
          {
            // Index is the enum position offset by firstIndex, for example MessageId has ordinal
            // 3, so its index is 0 + 3 = 3.
            return AttributesEnum.firstIndex() + ordinal();
          }

        public static final int firstIndex()
          {
            return firstIndex;
          }

        public static int count()
          {
            // One past the last handled index: 0 + 21 = 21 with the constants shown.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
          }

        /**
         * Values are cached on first use, so the array from values() is not cloned again on every
         * attribute access. The check is not synchronized; two threads racing here each assign an
         * equal array, which is harmless.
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
     * These constants are computed from the enum when the class is initialized, so they always
     * agree with the enum order and need no manual renumbering.
     */
    public static final int ERRORDATEUTC = AttributesEnum.ErrorDateUtc.index();
    public static final int SQLERRMSG = AttributesEnum.SqlErrMsg.index();
    public static final int MESSAGEBUNDLE = AttributesEnum.MessageBundle.index();
    public static final int MESSAGEID = AttributesEnum.MessageId.index();
    public static final int MESSAGEPARAMS = AttributesEnum.MessageParams.index();
    public static final int ERRORLEVEL = AttributesEnum.ErrorLevel.index();
    public static final int CMPERRORCODE = AttributesEnum.CmpErrorCode.index();
    public static final int CMPDEFID = AttributesEnum.CmpDefId.index();
    public static final int CMPDEFNAME = AttributesEnum.CmpDefName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int FIRSTTARGETNAME = AttributesEnum.FirstTargetName.index();
    public static final int SECONDTARGETNAME = AttributesEnum.SecondTargetName.index();
    public static final int MAPNAME = AttributesEnum.MapName.index();
    public static final int ERRORTRACE = AttributesEnum.ErrorTrace.index();
    public static final int STACKTRACE = AttributesEnum.StackTrace.index();
    public static final int DISPLAYERRORDATE = AttributesEnum.DisplayErrorDate.index();
    public static final int DISPLAYERRORLEVEL = AttributesEnum.DisplayErrorLevel.index();
    public static final int DISPLAYCMPERRORCODE = AttributesEnum.DisplayCmpErrorCode.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    public static final int DISPLAYERRORLEVELIMAGE = AttributesEnum.DisplayErrorLevelImage.index();
    public static final int DISPLAYMESSAGE = AttributesEnum.DisplayMessage.index();

    /**
     * This is the default constructor.
     */
    public CmpErrorVORowImpl()
      {
      }

    /**
     * Gets the attribute value for ErrorDateUtc.
     * @return the ErrorDateUtc
     */
    public Timestamp getErrorDateUtc()
      {
        return (Timestamp) getAttributeInternal(ERRORDATEUTC);
      }

    /**
     * Gets the attribute value for SqlErrMsg.
     * @return the SqlErrMsg
     */
    public String getSqlErrMsg()
      {
        return (String) getAttributeInternal(SQLERRMSG);
      }

    /**
     * Gets the attribute value for ErrorLevel.
     * @return the ErrorLevel
     */
    public String getErrorLevel()
      {
        return (String) getAttributeInternal(ERRORLEVEL);
      }

    /**
     * Gets the attribute value for CmpErrorCode.
     * @return the CmpErrorCode
     */
    public oracle.jbo.domain.Number getCmpErrorCode()
      {
        return (oracle.jbo.domain.Number) getAttributeInternal(CMPERRORCODE);
      }

    /**
     * Gets the attribute value for CmpDefId.
     * @return the CmpDefId
     */
    public oracle.jbo.domain.Number getCmpDefId()
      {
        return (oracle.jbo.domain.Number) getAttributeInternal(CMPDEFID);
      }

    /**
     * Gets the attribute value for CmpDefName.
     * @return the CmpDefName
     */
    public String getCmpDefName()
      {
        return (String) getAttributeInternal(CMPDEFNAME);
      }

    /**
     * Gets the attribute value for TargetType.
     * @return the TargetType
     */
    public String getTargetType()
      {
        return (String) getAttributeInternal(TARGETTYPE);
      }

    /**
     * Gets the attribute value for FirstTargetName.
     * @return the FirstTargetName
     */
    public String getFirstTargetName()
      {
        return (String) getAttributeInternal(FIRSTTARGETNAME);
      }

    /**
     * Gets the attribute value for SecondTargetName.
     * @return the SecondTargetName
     */
    public String getSecondTargetName()
      {
        return (String) getAttributeInternal(SECONDTARGETNAME);
      }

    /**
     * Gets the attribute value for MapName.
     * @return the MapName
     */
    public String getMapName()
      {
        return (String) getAttributeInternal(MAPNAME);
      }

    /**
     * Gets the value for DisplayErrorDate. If the value is null, it will
     * try to localize the error date from {@link #getErrorDateUtc()}.
     * @return DisplayErrorDate
     */
    public Timestamp getDisplayErrorDate()
      {
        // Display attributes act as a per-row cache: the first read computes the value and stores
        // it with populateAttribute, and later reads return the stored value.
        Timestamp display = (Timestamp) getAttributeInternal(DISPLAYERRORDATE);

        // if the display value exists, no need to populate it.
        if (display == null)
          {
            // pull the localized display date
            Timestamp utc = getErrorDateUtc();
            // With no UTC date there is nothing to convert, so null is returned and nothing is
            // cached. The conversion is tried again on the next read.
            if (utc == null)
              {
                return display;
              }

            // format the OMS stored time value for display
            display = new Timestamp(EcmModelNLSUtil.getOMSDateTime(utc));

            // Caching the converted value means the UTC date is converted only once per row. A
            // later change to ErrorDateUtc is not reflected until DisplayErrorDate is cleared.
            setDisplayErrorDate(display);
          }

        return display;
      }

    /**
     * Sets the value of DisplayErrorDate attribute
     * @param value
     */
    public void setDisplayErrorDate(Timestamp value)
      {
        // populateAttribute is used rather than setAttribute, so filling this derived value does
        // not go through the validated set path.
        populateAttribute(DISPLAYERRORDATE, value);
      }

    /**
     * Gets the value for DisplayErrorLevel. If the value is null or empty,
     * it will try to lookup the value by calling
     * {@link CmpErrorVOImpl#getDisplayErrLevelTip(String)} for the current
     * error level.
     * @return DisplayErrorLevel
     */
    public String getDisplayErrorLevel()
      {
        // Null and empty both count as not yet computed. If the lookup itself returns empty, the
        // lookup is repeated on every read.
        String displayErrLevel = (String) getAttributeInternal(DISPLAYERRORLEVEL);

        // if the display value does not exists, then lookup the display error
        // level
        if (displayErrLevel == null || displayErrLevel.length() == 0)
          {
            // The lookup is delegated to the owning view object, so this row must belong to a
            // CmpErrorVOImpl; the cast in getCmpErrorVO fails otherwise.
            displayErrLevel = getCmpErrorVO().getDisplayErrLevelTip(getErrorLevel());

            // populate the value
            setDisplayErrorLevel(displayErrLevel);
          }

        return displayErrLevel;
      }

    /**
     * Sets the value of DisplayErrorLevel attribute
     * @param value
     */
    public void setDisplayErrorLevel(String value)
      {
        populateAttribute(DISPLAYERRORLEVEL, value);
      }

    /**
     * Gets the value for DisplayCmpErrorCode. If the value is null or empty,
     * it will try to lookup the value by calling
     * {@link CmpErrorVOImpl#getDisplayCmpErrCode} for the current
     * compare error code.
     * @return DisplayCmpErrorCode
     */
    public String getDisplayCmpErrorCode()
      {
        // Follows the same caching rule as the display error level: a null or empty value is
        // computed again from CmpErrorCode on the next read.
        String displayErrCode = (String) getAttributeInternal(DISPLAYCMPERRORCODE);

        // if the display value does not exists, then lookup the display error
        // code
        if (displayErrCode == null || displayErrCode.length() == 0)
          {
            displayErrCode = getCmpErrorVO().getDisplayCmpErrCode(getCmpErrorCode());

            // populate the attribute
            setDisplayCmpErrorCode(displayErrCode);
          }

        return displayErrCode;
      }

    /**
     * Sets the value of DisplayCmpErrorCode attribute
     * @param value
     */
    public void setDisplayCmpErrorCode(String value)
      {
        populateAttribute(DISPLAYCMPERRORCODE, value);
      }

    /**
     * Gets the value for DisplayTargetType. If the value is null or empty,
     * it will try to lookup the value by calling
     * {@link TargetMetricUtil#getLocalizedTargetTypeLabel(String)} for
     * the current target type.
     * @return DisplayTargetType
     */
    public String getDisplayTargetType()
      {
        String displayType = (String) getAttributeInternal(DISPLAYTARGETTYPE);

        // if the display value does not exists, then lookup the localized
        // target type label
        if (displayType == null || displayType.length() == 0)
          {
            // The label is computed from the raw TargetType value and cached. The value passed in
            // may be null when TargetType is unset.
            displayType = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());

            setDisplayTargetType(displayType);
          }

        return displayType;
      }

    /**
     * Sets the value of DisplayTargetType attribute
     * @param value
     */
    public void setDisplayTargetType(String value)
      {
        populateAttribute(DISPLAYTARGETTYPE, value);
      }

    /**
     * Gets the value for DisplayErrorLevelImage. If the value is null or
     * empty, try looking up the image by calling the static
     * method {@link CmpError#getDisplayErrorImage(String)} for the
     * current error level.
     * @return DisplayErrorLevelImage
     */
    public String getDisplayErrorLevelImage()
      {
        String displayImage = (String) getAttributeInternal(DISPLAYERRORLEVELIMAGE);

        // if the display value exists, no need to populate it.
        if (displayImage == null || displayImage.length() == 0)
          {
            // The image is derived from ErrorLevel, the same source as DisplayErrorLevel, so both
            // change together only if both caches are cleared.
            displayImage = CmpError.getDisplayErrorImage(getErrorLevel());

            setDisplayErrorLevelImage(displayImage);
          }

        return displayImage;
      }

    /**
     * Sets the value of DisplayErrorLevelImage attribute
     * @param value
     */
    public void setDisplayErrorLevelImage(String value)
      {
        populateAttribute(DISPLAYERRORLEVELIMAGE, value);
      }

    /**
     * Sets the value of DisplayMessage attribute
     * @param value
     */
    public void setDisplayMessage(String value)
      {
        populateAttribute(DISPLAYMESSAGE, value);
      }

    /**
     * Gets the attribute value for DisplayMessage. If the value is not
     * populated, this method will load a localized message from the
     * MessageBundle and MessageId attributes, using MessageParams as
     * arguments when present. If either the bundle or the id is null,
     * the CMP_ERR_UNEXPECTED message is used instead.
     * @return DisplayMessage
     */
    public String getDisplayMessage()
      {
        // Only null triggers the lookup here, not an empty string, unlike the other display
        // getters. An empty message that was already stored is therefore kept and returned as is.
        String msg = (String) getAttributeInternal(DISPLAYMESSAGE);

        // check if the display message needs to be set.
        if (msg == null)
          {
            String msgBundle = getMessageBundle();
            String msgId = getMessageId();
            Array msgParams = getMessageParams();

            // If either the bundle or the id is missing, both are replaced together so the lookup
            // never pairs a real bundle with the fallback id. Parameters are still passed if
            // present, even though they belong to the original message.
            if (msgBundle == null || msgId == null)
              {
                // if no msg bundle or id, then just display the CMP_ERR_UNEXPECTED msg
                msgBundle = "oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg";
                msgId = "CMP_ERR_UNEXPECTED";
              }

            // construct the msg
            if (msgParams == null)
              {
                msg = EcmModelNLSUtil.getString(msgBundle, msgId);
              }
            else
              {
                // The JBO Array is unwrapped to a plain Object[] so its elements can fill the
                // message placeholders in order.
                Object[] msgParamArray = msgParams.getArray();
                msg = EcmModelNLSUtil.getString(msgBundle, msgId, msgParamArray);
              }

            // we've got a new value, set it in the attribute
            setDisplayMessage(msg);
          }

        return msg;
      }

    public String getMessageBundle()
      {
        return (String) getAttributeInternal(MESSAGEBUNDLE);
      }

    public String getMessageId()
      {
        return (String) getAttributeInternal(MESSAGEID);
      }

    public Array getMessageParams()
      {
        return (Array) getAttributeInternal(MESSAGEPARAMS);
      }

    public String getErrorTrace()
      {
        return (String) getAttributeInternal(ERRORTRACE);
      }

    public String getStackTrace()
      {
        return (String) getAttributeInternal(STACKTRACE);
      }

    /**
     * @return The {@link CmpErrorVOImpl} for this row.
     * @see #getViewObject()
     */
    private CmpErrorVOImpl getCmpErrorVO()
      {
        // The cast assumes the view object backing this row is a CmpErrorVOImpl.
        return (CmpErrorVOImpl) getViewObject();
      }

    /**
     * getAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index,
            AttributeDefImpl attrDef) throws Exception
      {
        // Indexes from firstIndex up to count() (exclusive) belong to this row's enum and are
        // served through its typed getters, so the lazy display getters run on generic attribute
        // reads too; any other index falls through to the superclass. With firstIndex 0 and 21
        // constants, indexes 0 to 20 are handled here.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
          {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
          }
        return super.getAttrInvokeAccessor(index, attrDef);
      }

    /**
     * setAttrInvokeAccessor
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
            AttributeDefImpl attrDef) throws Exception
      {
        // Same range check as the getter: indexes 0 to 20 go to the enum's put, which for
        // persistent attributes stores the value directly and for display attributes calls the
        // typed setter. The early return keeps the superclass from assigning the value a second
        // time.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
          {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
          }
        super.setAttrInvokeAccessor(index, value, attrDef);
      }
  }
