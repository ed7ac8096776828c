/*
 * Row class for a view row with nineteen attributes whose indexes come from the declaration order
 * of AttributesEnum, offset by firstIndex. The framework's generic by-index reads and writes enter
 * through getAttrInvokeAccessor and setAttrInvokeAccessor, which map an index to its enum
 * constant. That constant's get calls the typed getter, and its put stores the value unchanged
 * with setAttributeInternal. Most getters return the stored value cast to its type, but four
 * derive display text from the session locale: a GMT timestamp reformatted in the display zone, an
 * elapsed value scaled to two decimals, a localized status label and a localized action label.
 */
package oracle.sysman.core.selfupdate.uimodel.view;

import java.util.Locale;
import java.util.TimeZone;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class EntityHistoryWithAttribsVORowImpl extends EMViewRowImpl 
{

    /** 
     * The Enum for this entity's attributes where each
     * opposing access methods are stubbed by enum value instances
     * that implement the abstract methods of the enum.   
     */
    public enum AttributesEnum 
    {

      /**
       * Declaration order fixes each attribute's index, since index() adds ordinal() to
       * firstIndex; reordering, adding or removing a constant changes which getter answers each
       * index and shifts every public index constant below.
       */
      Action 
      {

        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAction();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Description 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getDescription();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      EmUser 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getEmUser();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      EntityId 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getEntityId();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      EtName 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getEtName();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      EtVersion 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getEtVersion();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      OpTimestamp 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getOpTimestamp();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Status 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getStatus();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Attr1 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAttr1();
        }

        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Attr2 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAttr2();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Attr3 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAttr3();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Attr4 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAttr4();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      Attr5 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getAttr5();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      ActTime 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getActTime();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          // A value put here is stored raw, and getActTime parses and reformats it again on every
          // read.
          obj.setAttributeInternal(index(), value);
        }
      },
      ActionStartTime 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getActionStartTime();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      ActionElapsedTime 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getActionElapsedTime();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      ActionJobId 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          return obj.getActionJobId();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      statusValue 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          // getstatusValue works from Status, not from the value stored at this attribute's own
          // index.
          return obj.getstatusValue();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      },
      ActionLabel 
      {
        public Object get(EntityHistoryWithAttribsVORowImpl obj) 
        {
          // getActionLabel derives its result from Action, not from the value stored at this
          // attribute's own index.
          return obj.getActionLabel();
        }
    
        public void put(EntityHistoryWithAttribsVORowImpl obj, Object value) 
        {
          obj.setAttributeInternal(index(), value);
        }
      };

      /**
       * Each constant supplies both methods: get delegates to the row's typed getter, which may
       * compute a value rather than just read it, while put always stores the value as given.
       */
      public abstract Object get(EntityHistoryWithAttribsVORowImpl object);

      public abstract void put(EntityHistoryWithAttribsVORowImpl object, Object value);

      /**
       * Example: with firstIndex 0, Status (ordinal 7) gives 7, and ActionLabel, the nineteenth
       * constant, gives 18.
       */
      public int index() 
      {
        return firstIndex() + ordinal();
      }

      /**
       * Returns the static offset, 0 here, that shifts every index; changing it moves all public
       * index constants and the accessor range checks together.
       */
      public static int firstIndex() 
      {
        return firstIndex;
      }

      /**
       * One past the highest index: 0 + 19 = 19, the exclusive upper bound used by both accessor
       * overrides.
       */
      public static int count() 
      {
        return (firstIndex() + staticValues().length);
      }
    
      /**
       * Caches the array because values() builds a new copy on every call; lookups by position
       * rely on it keeping declaration order.
       */
      public static AttributesEnum[] staticValues() 
      {
        // Concurrent first calls may each build an array, but every copy holds the same constants
        // in the same order, so either result serves.
        if (vals == null) 
        {
          vals = AttributesEnum.values();
        }
        return vals;
      }

      private static AttributesEnum[] vals = null;
      private static int firstIndex = 0;
    }

    /**
     * Computed once when the row class initializes, giving ACTION 0 through ACTIONLABEL 18 with
     * firstIndex 0; the typed getters read attributes by these values.
     */
    public static final int ACTION = AttributesEnum.Action.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int EMUSER = AttributesEnum.EmUser.index();
    public static final int ENTITYID = AttributesEnum.EntityId.index();
    public static final int ETNAME = AttributesEnum.EtName.index();
    public static final int ETVERSION = AttributesEnum.EtVersion.index();
    public static final int OPTIMESTAMP = AttributesEnum.OpTimestamp.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int ATTR1 = AttributesEnum.Attr1.index();
    public static final int ATTR2 = AttributesEnum.Attr2.index();
    public static final int ATTR3 = AttributesEnum.Attr3.index();
    public static final int ATTR4 = AttributesEnum.Attr4.index();
    public static final int ATTR5 = AttributesEnum.Attr5.index();
    public static final int ACTTIME = AttributesEnum.ActTime.index();
    public static final int ACTIONSTARTTIME = AttributesEnum.ActionStartTime.index();
    public static final int ACTIONELAPSEDTIME = AttributesEnum.ActionElapsedTime.index();
    public static final int ACTIONJOBID = AttributesEnum.ActionJobId.index();
    public static final int STATUSVALUE = AttributesEnum.statusValue.index();
    public static final int ACTIONLABEL = AttributesEnum.ActionLabel.index();
  
    
    public String getAction() 
    {
      return (String) getAttributeInternal(ACTION);
    }

    public String getDescription() 
    {
      return (String) getAttributeInternal(DESCRIPTION);
    }

    public String getEmUser() 
    {
      return (String) getAttributeInternal(EMUSER);
    }

    public Raw getEntityId() 
    {
      return (Raw) getAttributeInternal(ENTITYID);
    }

    public String getEtName() 
    {
      return (String) getAttributeInternal(ETNAME);
    }

    public String getEtVersion() 
    {
      return (String) getAttributeInternal(ETVERSION);
    }

    public oracle.jbo.domain.Timestamp getOpTimestamp() 
    {
      return (oracle.jbo.domain.Timestamp) getAttributeInternal(OPTIMESTAMP);
    }

    /**
     * Numeric status code that getstatusValue turns into a label.
     */
    public oracle.jbo.domain.Number getStatus() 
    {
      return (oracle.jbo.domain.Number) getAttributeInternal(STATUS);
    }

    public String getAttr1() 
    {
      return (String) getAttributeInternal(ATTR1);
    }

    public String getAttr2() 
    {
      return (String) getAttributeInternal(ATTR2);
    }

    public String getAttr3() 
    {
      return (String) getAttributeInternal(ATTR3);
    }

    public String getAttr4() 
    {
      return (String) getAttributeInternal(ATTR4);
    }

    public String getAttr5() 
    {
      return (String) getAttributeInternal(ATTR5);
    }

    /**
     * Reads the stored string as yyyyMMddHHmmss in GMT and returns it formatted for the session
     * locale in the display time zone, or null when nothing is stored or the text does not parse.
     */
    public String getActTime() 
    {
      String timestr = (String) getAttributeInternal(ACTTIME);
      // The session locale is read before any null check, so the application module and its
      // session must be reachable even when no time is stored.
      java.util.Locale locale = getApplicationModule().getSession().getLocale();
      String actionTime = "";
      oracle.sysman.emSDK.app.EMExecutionContext ctx = oracle.sysman.emSDK.app.EMExecutionContext.getExecutionContext();
      // Starts from the JVM default zone and switches to the execution context's display zone only
      // when a context is available.
      String tz=TimeZone.getDefault().getID();
      if (ctx != null) {
              tz=ctx.getDisplayTZ().getID();
      }    
      if (timestr != null) 
      {
        // A new formatter is made per call, since SimpleDateFormat keeps parse state and is not
        // thread-safe to share.
        java.text.DateFormat format = new java.text.SimpleDateFormat("yyyyMMddHHmmss");
        // The stored digits are read as GMT wall time; without this they would be read in the JVM
        // default zone and the resulting instant would shift.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        java.util.Date s = null;
        try
        {
          s = format.parse(timestr);
        }
        catch (java.text.ParseException pe)
        {
          // Text that is not in the expected digit form leaves s null, so no formatting happens
          // below.
          actionTime = null;
        }
        // This runs only after a successful parse, so a parse failure leaves actionTime null.
        if (s != null)
        actionTime=NLSUtil.getFormattedDateWithTZ(locale, s,tz);
      }
      // A null stored string leaves actionTime as the initial literal, which the reference check
      // matches, and a parse failure leaves it null; both cases return null instead of text.
      return ((actionTime == "")||(actionTime == null) ) ? null : actionTime;
    }

    
    public oracle.jbo.domain.Timestamp getActionStartTime() 
    {
      return (oracle.jbo.domain.Timestamp) getAttributeInternal(ACTIONSTARTTIME);
    }

    
    /**
     * Divides the stored numeric text by 1000, rounds to two decimals and formats it for the
     * session locale. Example: "2346" gives 2.346, times 100 rounds to 235, divided by 100 is
     * 2.35, shown as "2.35" in an English locale. Null or non-numeric text comes back as stored.
     */
    public String getActionElapsedTime() 
    {
    
      String elapsedTime = (String) getAttributeInternal(ACTIONELAPSEDTIME);
      if (elapsedTime != null)
      {
        try 
        {
          // trim lets surrounding blanks through; text that is still not a float throws
          // NumberFormatException, handled below.
          float i = Float.valueOf(elapsedTime.trim());
          i = i / 1000;
          // Math.round on a float returns an int, so the cast back to float makes the division by
          // 100 a float division and keeps the two decimal places.
          i=(float)(Math.round(i*100))/100;
          // This plain form is kept only if no NumberFormat is returned; otherwise the locale form
          // below replaces it, using that locale's grouping and decimal marks.
          elapsedTime = Float.toString(i);
          java.text.NumberFormat nf = java.text.NumberFormat.getInstance(getApplicationModule().getSession().getLocale());
          if (nf != null) {
              elapsedTime =  nf.format(i);
          }
        } 
        catch (NumberFormatException nfe) 
        {
           // Non-numeric text is returned exactly as stored.
           elapsedTime = (String) getAttributeInternal(ACTIONELAPSEDTIME);
        }
        return elapsedTime;
    }
    else return (String) getAttributeInternal(ACTIONELAPSEDTIME);
    } 

    public oracle.jbo.domain.Raw getActionJobId() 
    {
      return (oracle.jbo.domain.Raw) getAttributeInternal(ACTIONJOBID);
    }
    
    /**
     * Maps the Status code to a localized label: 0, 1, 4, 7 and 10 give Succeeded; 2, 5 and 8 In
     * Progress; 3, 6 and 9 Failed; 11, 13 and 14 Scheduled; 12 Cancelled; any other value Invalid.
     * All six labels are looked up on every call before the code is tested.
     */
    public String getstatusValue() 
    {
      oracle.jbo.domain.Number n = getStatus();
      // Each lookup uses the session locale and a key from the SelfUpdateMsg bundle, with English
      // text passed as the last argument.
      String SUCCEEDED = SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "SUCCEEDED", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "Succeeded");
      String FAILED =SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "FAILED", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "Failed");
      String IN_PROG = SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "IN_PROGRESS", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "In Progress");
      String INVALID = SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "INVALID", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "Invalid");
      String SCHEDULED = SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "SCHEDULED", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "Scheduled");
      String CANCELLED = SelfupdateMessageUtil.getLocalizedLabel(
                    getApplicationModule().getSession().getLocale(), "CANCELLED", 
                    "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", "Cancelled");
      
      // A null Status throws NullPointerException here; intValue drops any fraction, so 2.5 is
      // treated as 2.
      if (n.intValue() == 0) return SUCCEEDED;
      if (n.intValue() == 1) return SUCCEEDED;
      if (n.intValue() == 2) return IN_PROG;
      if (n.intValue() == 3) return FAILED;
      if (n.intValue() == 4) return SUCCEEDED;
      if (n.intValue() == 5) return IN_PROG;
      if (n.intValue() == 6) return FAILED;
      if (n.intValue() == 7) return SUCCEEDED;
      if (n.intValue() == 8) return IN_PROG;
      if (n.intValue() == 9) return FAILED;
      if (n.intValue() == 10) return SUCCEEDED;
      if (n.intValue() == 11) return SCHEDULED;
      if (n.intValue() == 12) return CANCELLED;
      if (n.intValue() == 13) return SCHEDULED;
      if (n.intValue() == 14) return SCHEDULED;
      
      // Example: code 15, or any negative code, matches no branch and gets the Invalid label.
      return INVALID;
    }        

    /**
     * Builds a key by upper-casing the action and looks it up in the SelfUpdateMsg bundle for the
     * session locale, passing the original action text as the last argument; example: "download"
     * becomes the key "DOWNLOAD".
     */
    public String getActionLabel()
    {
      
      String action = getAction();
      java.util.Locale locale = getApplicationModule().getSession().getLocale();
      String rscBundle = "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg";
    
      String nlsID = null;
      // A null or empty action is replaced by "Invalid", so the key becomes "INVALID", the same
      // key getstatusValue uses.
      if (action == null || action.length() == 0) 
          action = "Invalid";
      // Locale.ENGLISH keeps the key independent of the default locale, where case rules such as
      // the Turkish dotted and dotless i would change the letters.
      nlsID = action.toUpperCase(Locale.ENGLISH);
      return SelfupdateMessageUtil.getLocalizedLabel(locale, nlsID, rscBundle, action);
    }  
    /** 
     * Reads attributes of this row through the matching AttributesEnum accessor.
     */

    @Override
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception 
    {
      // Example: index 7 passes 0 <= 7 < 19 and selects staticValues()[7], Status, so getStatus
      // answers; indexes outside this range go to the superclass unchanged.
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
      {
        return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
      }
      return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** 
     * Writes attributes of this row through the matching AttributesEnum accessor.
     */

    @Override
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception 
    {
      // Uses the same range as the read path; inside it, put stores the value raw even for
      // computed attributes such as ActTime or statusValue, and the return skips the superclass.
      if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) 
      {
        AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        return;
      }
      super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
