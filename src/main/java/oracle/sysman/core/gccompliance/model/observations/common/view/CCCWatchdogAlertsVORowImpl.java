/*
 * Backs one row of the watchdog alert view with typed getters over ten attributes, plus a
 * DisplayDate value computed from the alert date. The nested AttributesEnum maps each attribute
 * index to a get/put pair, and getAttrInvokeAccessor and setAttrInvokeAccessor route framework
 * reads and writes for indexes 0 to 9 through it. The enum's declaration order must match the
 * attribute order of the view definition, because ordinal() becomes the attribute index.
 * getdisplayDate shifts the stored UTC alert timestamp into the execution context's display time
 * zone. getDetails builds a localized message from the row's message id and value, falling back to
 * a caller-supplied default.
 */
package oracle.sysman.core.gccompliance.model.observations.common.view;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CCCWatchdogAlertsVORowImpl extends EMViewRowImpl 
{
    /**
     * Used only by getDetails to report a message id that could not be resolved or formatted.
     */
    private static Logger s_log=Logger.getLogger("CCCWatchdogAlertsVORowImpl");


	/**
	 * Each constant's ordinal is its attribute index, so reordering, inserting, or removing a
	 * constant shifts every index below it and the generated int constants with it.
	 */
	public static enum AttributesEnum
    {
        WdalrtGuid {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtGuid();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                // Writes straight into the attribute slot for this constant's index and bypasses
                // any typed setter; the same pattern repeats for every constant.
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtHostName {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtHostName();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtAlertDate {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtAlertDate();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtDetails {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtDetails();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtMsgNlsid {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtMsgNlsid();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtMsgValue {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtMsgValue();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        WdalrtProcessName {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getWdalrtProcessName();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        TargetGuid {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getTargetGuid();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        TypeDisplayName {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                return obj.getTypeDisplayName();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        }
        ,
        DisplayDate {
            public Object get(CCCWatchdogAlertsVORowImpl obj) {
                // Returns the computed display date rather than a stored slot value, so reads of
                // DisplayDate through the framework also go through the time zone conversion.
                return obj.getDisplayDate();
            }
            
            public void put(CCCWatchdogAlertsVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(),  value);
            }

        };
        
        
        /**
         * Lazily filled copy of values(), so repeated lookups by index reuse one array instead of
         * cloning a fresh one on each call.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With the base at 0, index() equals ordinal(): WdalrtGuid is 0 and DisplayDate is 9.
         */
        private static final int firstIndex = 0;

        abstract public Object get(CCCWatchdogAlertsVORowImpl object);
        abstract public void put(CCCWatchdogAlertsVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }
        
        public static final int firstIndex() {
          return firstIndex;
        }
        
        /**
         * With ten constants this is 0 + 10 = 10, the exclusive upper bound that the accessor
         * overrides check against.
         */
        public static int count() 
        {
          return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }
        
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
	 * Resolved when the class initializes: WDALRTGUID = 0, WDALRTALERTDATE = 2, TARGETGUID = 7,
	 * DISPLAYDATE = 9.
	 */
	public static final int WDALRTGUID = AttributesEnum.WdalrtGuid.index();
	public static final int WDALRTHOSTNAME = AttributesEnum.WdalrtHostName.index();
	public static final int WDALRTALERTDATE = AttributesEnum.WdalrtAlertDate.index();
	public static final int WDALRTDETAILS = AttributesEnum.WdalrtDetails.index();
	public static final int WDALRTMSGNLSID = AttributesEnum.WdalrtMsgNlsid.index();
	public static final int WDALRTMSGVALUE = AttributesEnum.WdalrtMsgValue.index();
	public static final int WDALRTPROCESSNAME = AttributesEnum.WdalrtProcessName.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
	public static final int DISPLAYDATE = AttributesEnum.DisplayDate.index();

    public Raw getWdalrtGuid() {
        return (Raw) getAttributeInternal(WDALRTGUID);
    }

    public String getWdalrtHostName() {
        return (String) getAttributeInternal(WDALRTHOSTNAME);
    }

    public Timestamp getWdalrtAlertDate() {
        return (Timestamp) getAttributeInternal(WDALRTALERTDATE);
    }

    public String getWdalrtDetails() {
        return (String) getAttributeInternal(WDALRTDETAILS);
    }

    public String getWdalrtMsgNlsid() {
        return (String) getAttributeInternal(WDALRTMSGNLSID);
    }

    public String getWdalrtMsgValue() {
        return (String) getAttributeInternal(WDALRTMSGVALUE);
    }

    public String getWdalrtProcessName() {
        return (String) getAttributeInternal(WDALRTPROCESSNAME);
    }

    public Raw getTargetGuid() 
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    public String getTypeDisplayName() {
        return (String) getAttributeInternal(TYPEDISPLAYNAME);
    }

    /**
     * The value comes from WdalrtAlertDate each time it is read, not from slot 9, so a value put
     * into DisplayDate does not change what this getter returns.
     */
    public Date getDisplayDate() {
    	return getdisplayDate();
    }
    
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    // Worked example: index 9 passes 0 <= 9 < 10 and picks staticValues()[9], which is
    // DisplayDate, whose get calls getDisplayDate. Index 10 or higher goes to the superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    // Same range check as the getter. An in-range index is handled by the enum's put and returns
    // early so the superclass accessor is not also invoked.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

    
    // Converts the UTC alert date into the display time zone
    private Date getdisplayDate()
    {
        // The target zone is taken from the current execution context on every call, so the same
        // row can show different dates to sessions with different display zones.
        TimeZone tz =EMExecutionContext.getExecutionContext().getDisplayTZ();
        Timestamp wdts =getWdalrtAlertDate();
        // A null alert date short-circuits both steps and yields null, so rows without an alert
        // date show no display date.
        Date utcDate = wdts!=null?new java.util.Date(wdts.getTime()):null;
        // The source zone is fixed as "UTC", on the premise that the stored alert timestamp holds
        // UTC wall-clock time.
        Date cvtDate = utcDate != null ? NLSUtil.getConvertedTimestamp(utcDate, "UTC", tz.getID()) : null;
     	return cvtDate;
    }
    
   
    private String getDetails(String defmsg)
    {
    	// The bundle is looked up on each call, using the locale of the application module's
    	// session, so message text follows the current user's language.
    	ResourceBundle complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getApplicationModule().getSession().getLocale());
        String retmsg = defmsg;
        String msgid = getWdalrtMsgNlsid();
        String objmsg = getWdalrtMsgValue();
        
    	try
    	{
    		// With both an id and a value, the bundle text is used as a MessageFormat pattern with
    		// the value as argument {0}; a pattern "Alert on {0}" with value "hostA" yields "Alert
    		// on hostA".
    		if(msgid!=null && objmsg !=null)
    		{
    			retmsg = MessageFormat.format(complianceRscBundle.getString(msgid), objmsg);
    		}
    		else if(msgid!=null)
    		{
    			// With an id but no value, the bundle text is returned as is, without
    			// MessageFormat processing, so any braces or quotes in it stay literal.
    			retmsg = complianceRscBundle.getString(msgid);
    		}
    	}
    	catch(Exception e)
    	{
			// A key missing from the bundle or an unparsable pattern lands here, and defmsg is
			// returned. When msgid is null, neither branch runs and defmsg is also returned.
			s_log.warning("msgId not found :" + msgid);
    	}
    	return retmsg;
    } 

}
