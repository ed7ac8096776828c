package oracle.sysman.core.notif.uimodel.view;

import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.notification.device.UsmEntry;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * View row for USM entries. Each attribute's index is the ordinal of its AttributesEnum constant,
 * so the order of the constants must match the attribute order the view object defines.
 */
public class USMEntriesVORowImpl
  extends EMViewRowImpl
{
  /**
   * One constant per attribute, in attribute order. get and put route indexed access to the typed
   * accessors, so a new attribute needs a constant here in the right position, plus its index
   * constant below.
   */
  public enum AttributesEnum
      {
        UsmUserName
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getUsmUserName();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setUsmUserName((String)value);
          }
        }
        ,
        UsmSecurityLevel
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getUsmSecurityLevel();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setUsmSecurityLevel((oracle.jbo.domain.Number)value);
          }
        }
        ,
        AuthProtocolRaw
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getAuthProtocolRaw();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setAuthProtocolRaw((String)value);
          }
        }
        ,
        PrivProtocolRaw
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getPrivProtocolRaw();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setPrivProtocolRaw((String)value);
          }
        }
        ,
        LastUpdatedDate
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getLastUpdatedDate();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setLastUpdatedDate((Date)value);
          }
        }
        ,
        LastUpdatedBy
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getLastUpdatedBy();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setLastUpdatedBy((String)value);
          }
        }
        ,
        CountDeviceId
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getCountDeviceId();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setCountDeviceId((oracle.jbo.domain.Number)value);
          }
        }
        ,
        LastUpdatedDateFormatted
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getLastUpdatedDateFormatted();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setLastUpdatedDateFormatted((String)value);
          }
        }
        ,
        UsmSecurityLevelTranslated
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getUsmSecurityLevelTranslated();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setUsmSecurityLevelTranslated((String)value);
          }
        }
        ,
        UsmSecurityLevelTip
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getUsmSecurityLevelTip();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setUsmSecurityLevelTip((String)value);
          }
        }
        ,
        AuthProtocol
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getAuthProtocol();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setAuthProtocol((String)value);
          }
        }
        ,
        PrivProtocol
        {
          public Object get(USMEntriesVORowImpl obj)
          {
            return obj.getPrivProtocol();
          }

          public void put(USMEntriesVORowImpl obj, Object value)
          {
            obj.setPrivProtocol((String)value);
          }
        }
        ;
        /**
         * Filled lazily by staticValues. Two threads may both fill it on first use, but each
         * stores an equal copy of values(), so either result works.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute handled here. At zero the enum index and the attribute
         * index are the same number.
         */
        private static final int firstIndex = 0;

        public abstract Object get(USMEntriesVORowImpl object);
        public abstract void put(USMEntriesVORowImpl object, Object value);
        /**
         * Attribute index of this constant. With firstIndex 0, UsmSecurityLevel (ordinal 1) gives
         * index 1.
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
         * One past the last index handled here. With twelve constants and firstIndex 0 this is 12,
         * so the valid indexes are 0 to 11.
         */
        public static int count()
        {
          return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }
        
        /**
         * values() builds a new array on every call. This keeps one array and reuses it for every
         * dispatch.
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
   * changes every one of them.
   */
  public static final int USMUSERNAME = AttributesEnum.UsmUserName.index();
  public static final int USMSECURITYLEVEL = AttributesEnum.UsmSecurityLevel.index();
  public static final int AUTHPROTOCOLRAW = AttributesEnum.AuthProtocolRaw.index();
  public static final int PRIVPROTOCOLRAW = AttributesEnum.PrivProtocolRaw.index();
  public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
  public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
  public static final int COUNTDEVICEID = AttributesEnum.CountDeviceId.index();
  public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted.index();
  public static final int USMSECURITYLEVELTRANSLATED = AttributesEnum.UsmSecurityLevelTranslated.index();
  public static final int USMSECURITYLEVELTIP = AttributesEnum.UsmSecurityLevelTip.index();
  public static final int AUTHPROTOCOL = AttributesEnum.AuthProtocol.index();
  public static final int PRIVPROTOCOL = AttributesEnum.PrivProtocol.index();

  /**
   * This is the default constructor
   */
  public USMEntriesVORowImpl()
  {
  }


  /**
   * Gets the attribute value for the calculated attribute UsmUserName
   * @return the UsmUserName
   */
  public String getUsmUserName()
  {
    return (String)getAttributeInternal(USMUSERNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsmUserName
   * @param value value to set the UsmUserName
   */
  public void setUsmUserName(String value)
  {
    setAttributeInternal(USMUSERNAME, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsmSecurityLevel
   * @return the UsmSecurityLevel
   */
  public oracle.jbo.domain.Number getUsmSecurityLevel()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(USMSECURITYLEVEL);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsmSecurityLevel
   * @param value value to set the UsmSecurityLevel
   */
  public void setUsmSecurityLevel(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(USMSECURITYLEVEL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AuthProtocolRaw
   * @return the AuthProtocolRaw
   */
  public String getAuthProtocolRaw()
  {
    return (String)getAttributeInternal(AUTHPROTOCOLRAW);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AuthProtocolRaw
   * @param value value to set the AuthProtocolRaw
   */
  public void setAuthProtocolRaw(String value)
  {
    setAttributeInternal(AUTHPROTOCOLRAW, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PrivProtocolRaw
   * @return the PrivProtocolRaw
   */
  public String getPrivProtocolRaw()
  {
    return (String)getAttributeInternal(PRIVPROTOCOLRAW);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute PrivProtocolRaw
   * @param value value to set the PrivProtocolRaw
   */
  public void setPrivProtocolRaw(String value)
  {
    setAttributeInternal(PRIVPROTOCOLRAW, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDate
   * @return the LastUpdatedDate
   */
  public Date getLastUpdatedDate()
  {
    return (Date)getAttributeInternal(LASTUPDATEDDATE);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedDate
   * @param value value to set the LastUpdatedDate
   */
  public void setLastUpdatedDate(Date value)
  {
    setAttributeInternal(LASTUPDATEDDATE, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedBy
   * @return the LastUpdatedBy
   */
  public String getLastUpdatedBy()
  {
    return (String)getAttributeInternal(LASTUPDATEDBY);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedBy
   * @param value value to set the LastUpdatedBy
   */
  public void setLastUpdatedBy(String value)
  {
    setAttributeInternal(LASTUPDATEDBY, value);
  }

  /**
   * Gets the attribute value for the calculated attribute CountDeviceId
   * @return the CountDeviceId
   */
  public oracle.jbo.domain.Number getCountDeviceId()
  {
    return (oracle.jbo.domain.Number)getAttributeInternal(COUNTDEVICEID);
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute CountDeviceId
   * @param value value to set the CountDeviceId
   */
  public void setCountDeviceId(oracle.jbo.domain.Number value)
  {
    setAttributeInternal(COUNTDEVICEID, value);
  }

  /**
   * Gets the attribute value for the calculated attribute LastUpdatedDateFormatted
   * @return the LastUpdatedDateFormatted
   */
  public String getLastUpdatedDateFormatted()
  {
    // An empty string rather than null is returned when no date is set, so the display shows
    // nothing.
    Date oraDate = getLastUpdatedDate();
    
    if (oraDate == null)
      return "";
    
    // The date is read again here. The result is the same as oraDate, since nothing changes
    // between the two reads.
    java.util.Date utilDate = getLastUpdatedDate().getValue();

    // Only the formatting uses the client locale. The time zone used comes from NLSUtil's default,
    // not from the locale.
    Locale locale = NLSUtil.getClientLocale();

    // Convert the stored GMT timestamp to the server timezone before formatting
    return NLSUtil.getFormattedDateWithTZ( locale,
    NLSUtil.getConvertedTimestamp(utilDate,"GMT",TimeZone.getDefault().getID()),
    NLSUtil.getDefaultTimeZone());
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute LastUpdatedDateFormatted
   * @param value value to set the LastUpdatedDateFormatted
   */
  public void setLastUpdatedDateFormatted(String value)
  {
    setAttributeInternal(LASTUPDATEDDATEFORMATTED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsmSecurityLevelTranslated
   * @return the UsmSecurityLevelTranslated
   */
  public String getUsmSecurityLevelTranslated()
  {
	// Starts empty, so a level matching none of the three known values shows as an empty string.
	String secLvlMsg = "";
	// Throws NullPointerException when UsmSecurityLevel is null. Callers need the level to be set
	// before reading this.
	int secLvl = getUsmSecurityLevel().intValue();
	// The stored number is compared against each enum's int value, and the matching level's code
	// is returned.
	if (UsmEntry.SecurityLevel.AUTH_PRIV.getIntValue() == secLvl) 
	{
		 secLvlMsg = UsmEntry.SecurityLevel.AUTH_PRIV.getCode();
	} else if (UsmEntry.SecurityLevel.AUTH_NO_PRIV.getIntValue() == secLvl) {
		 secLvlMsg = UsmEntry.SecurityLevel.AUTH_NO_PRIV.getCode();
	} else if (UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getIntValue() == secLvl) {
		 secLvlMsg = UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getCode();
	}
	return secLvlMsg;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsmSecurityLevelTranslated
   * @param value value to set the UsmSecurityLevelTranslated
   */
  public void setUsmSecurityLevelTranslated(String value)
  {
    setAttributeInternal(USMSECURITYLEVELTRANSLATED, value);
  }

  /**
   * Gets the attribute value for the calculated attribute UsmSecurityLevelTip
   * @return the UsmSecurityLevelTip
   */
  public String getUsmSecurityLevelTip()
  {
	// Starts empty, so an unknown level gives an empty tip.
	String secLvlMsg = "";
	// Uses the execution context locale for the tip, while the date formatting in this class uses
	// the client locale.
	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	// Throws NullPointerException when UsmSecurityLevel is null.
	int secLvl = getUsmSecurityLevel().intValue();
	if (UsmEntry.SecurityLevel.AUTH_PRIV.getIntValue() == secLvl) 
	{
		 secLvlMsg = UsmEntry.SecurityLevel.AUTH_PRIV.getLocalizedValue(locale);
	} else if (UsmEntry.SecurityLevel.AUTH_NO_PRIV.getIntValue() == secLvl) {
		 secLvlMsg = UsmEntry.SecurityLevel.AUTH_NO_PRIV.getLocalizedValue(locale);
	} else if (UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getIntValue() == secLvl) {
		 secLvlMsg = UsmEntry.SecurityLevel.NO_AUTH_NO_PRIV.getLocalizedValue(locale);
	}
	return secLvlMsg;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute UsmSecurityLevelTip
   * @param value value to set the UsmSecurityLevelTip
   */
  public void setUsmSecurityLevelTip(String value)
  {
    setAttributeInternal(USMSECURITYLEVELTIP, value);
  }

  /**
   * Gets the attribute value for the calculated attribute AuthProtocol
   * @return the AuthProtocol
   */
  public String getAuthProtocol()
  {
	String authProtocol = getAuthProtocolRaw();
	// Null or empty raw values pass through unchanged. Any other value must exactly match an
	// AuthProtocol constant name, or valueOf throws IllegalArgumentException.
	if (null != authProtocol && !authProtocol.isEmpty())
	{
		authProtocol = UsmEntry.AuthProtocol.valueOf(authProtocol).getDisplayValue();
	}
    return authProtocol;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute AuthProtocol
   * @param value value to set the AuthProtocol
   */
  public void setAuthProtocol(String value)
  {
    setAttributeInternal(AUTHPROTOCOL, value);
  }

  /**
   * Gets the attribute value for the calculated attribute PrivProtocol
   * @return the PrivProtocol
   */
  public String getPrivProtocol()
  {
	String privProtocol = getPrivProtocolRaw();
	// Null or empty raw values pass through unchanged. Any other value must exactly match a
	// PrivProtocol constant name, or valueOf throws IllegalArgumentException.
	if (null != privProtocol && !privProtocol.isEmpty())
	{
		privProtocol = UsmEntry.PrivProtocol.valueOf(privProtocol).getDisplayValue();
	}
    return privProtocol;
  }

  /**
   * Sets <code>value</code> as the attribute value for the calculated attribute PrivProtocol
   * @param value value to set the PrivProtocol
   */
  public void setPrivProtocol(String value)
  {
    setAttributeInternal(PRIVPROTOCOL, value);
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
      // Indexes in [firstIndex, count) go through the enum's typed getter. Any other index is
      // passed to the superclass.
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
      // Indexes in [firstIndex, count) go through the enum's typed setter and return here, so the
      // superclass is not called for them as well.
      if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) {
          AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
          return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
  }
}
