package oracle.sysman.core.agentmgmt.uimodel.view;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.jbo.ApplicationModule;
import oracle.jbo.LocaleContext;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.resources.health.HealthResourceBundle;

/**
 * View row for the OMS list. Plain attributes are read and written through getAttributeInternal
 * and setAttributeInternal. The icon, icon description, DiffSince and localized attributes are
 * derived on read from other attributes.
 */
public class OMSListVORowImpl extends EMViewRowImpl
{
    /**
     * The declaration order of these constants fixes each attribute's index, because index() is
     * firstIndex plus ordinal. Reordering, inserting or removing a constant shifts every later
     * index. The order must stay aligned with the attribute order of the view definition.
     */
    public enum AttributesEnum
    {
        OmsName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsName((String)value);
            }


        }
        ,
        OmsDisplayName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsDisplayName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsDisplayName((String)value);
            }


        }
        ,
        OmsVersion {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsVersion();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsVersion((String)value);
            }


        }
        ,
        HostName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getHostName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setHostName((String)value);
            }


        }
        ,
        OmsStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        ConsoleTgtName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleTgtName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleTgtName((String)value);
            }


        }
        ,
        ConsoleTgtStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleTgtStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleTgtStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        PbsTgtName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getPbsTgtName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setPbsTgtName((String)value);
            }


        }
        ,
        PbsTgtStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getPbsTgtStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setPbsTgtStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        OmsModeVal {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsModeVal();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsModeVal((String)value);
            }


        }
        ,
        OmsType {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsType();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsType((String)value);
            }


        }
        ,
        OmsDomain {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsDomain();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsDomain((String)value);
            }


        }
        ,
        ConsoleStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        LoaderStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getLoaderStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setLoaderStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        JobsStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getJobsStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setJobsStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        EventsStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getEventsStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setEventsStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        NotifStatus {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getNotifStatus();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setNotifStatus((oracle.jbo.domain.Number)value);
            }


        }
        ,
        WlsName {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getWlsName();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setWlsName((String)value);
            }


        }
        ,
        JvmMem {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getJvmMem();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setJvmMem((String)value);
            }


        }
        ,
        CpuPct {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getCpuPct();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setCpuPct((String)value);
            }


        }
        ,
        DiffSince {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getDiffSince();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setDiffSince((String)value);
            }


        }
        ,
        CurrentDate {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getCurrentDate();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setCurrentDate((String)value);
            }


        }
        ,
        OmsStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsStatusIcon((String)value);
            }


        }
        ,
        OmsStatusIconDesc {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsStatusIconDesc();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsStatusIconDesc((String)value);
            }


        }
        ,
        ConsoleTgtStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleTgtStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleTgtStatusIcon((String)value);
            }


        }
        ,
        ConsoleTgtStatusIconDesc {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleTgtStatusIconDesc();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleTgtStatusIconDesc((String)value);
            }


        }
        ,
        PbsTgtStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getPbsTgtStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setPbsTgtStatusIcon((String)value);
            }


        }
        ,
        PbsTgtStatusIconDesc {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getPbsTgtStatusIconDesc();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setPbsTgtStatusIconDesc((String)value);
            }


        }
        ,
        ConsoleStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getConsoleStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setConsoleStatusIcon((String)value);
            }


        }
        ,
        LoaderStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getLoaderStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setLoaderStatusIcon((String)value);
            }


        }
        ,
        NotifStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getNotifStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setNotifStatusIcon((String)value);
            }


        }
        ,
        JobsStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getJobsStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setJobsStatusIcon((String)value);
            }


        }
        ,
        EventsStatusIcon {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getEventsStatusIcon();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setEventsStatusIcon((String)value);
            }


        }
        ,
        OmsMode {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getOmsMode();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setOmsMode((String)value);
            }


        }
        ,
        LocalizedCpuPct {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getLocalizedCpuPct();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setLocalizedCpuPct((String)value);
            }


        }
        ,
        LocalizedJvmMem {
            public Object get(OMSListVORowImpl obj)
            {
                return obj.getLocalizedJvmMem();
            }


            public void put(OMSListVORowImpl obj, Object value)
            {
                obj.setLocalizedJvmMem((String)value);
            }


        }
        ;

        /**
         * Lazily caches values(), so repeated dispatch does not copy the enum array on each call.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        public abstract Object get(OMSListVORowImpl object);

        public abstract void put(OMSListVORowImpl object, Object value);

        /**
         * For example, with firstIndex 0, HostName at ordinal 3 has index 3.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last valid index. Together with firstIndex, it bounds the range handled by
         * the accessor dispatch below.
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
     * These constants are computed from the enum at class load. They change automatically if the
     * enum order changes, and each getter and setter below depends on them.
     */
    public static final int OMSNAME = AttributesEnum.OmsName.index();
    public static final int OMSDISPLAYNAME = AttributesEnum.OmsDisplayName.index();
    public static final int OMSVERSION = AttributesEnum.OmsVersion.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int OMSSTATUS = AttributesEnum.OmsStatus.index();
    public static final int CONSOLETGTNAME = AttributesEnum.ConsoleTgtName.index();
    public static final int CONSOLETGTSTATUS = AttributesEnum.ConsoleTgtStatus.index();
    public static final int PBSTGTNAME = AttributesEnum.PbsTgtName.index();
    public static final int PBSTGTSTATUS = AttributesEnum.PbsTgtStatus.index();
    public static final int OMSMODEVAL = AttributesEnum.OmsModeVal.index();
    public static final int OMSTYPE = AttributesEnum.OmsType.index();
    public static final int OMSDOMAIN = AttributesEnum.OmsDomain.index();
    public static final int CONSOLESTATUS = AttributesEnum.ConsoleStatus.index();
    public static final int LOADERSTATUS = AttributesEnum.LoaderStatus.index();
    public static final int JOBSSTATUS = AttributesEnum.JobsStatus.index();
    public static final int EVENTSSTATUS = AttributesEnum.EventsStatus.index();
    public static final int NOTIFSTATUS = AttributesEnum.NotifStatus.index();
    public static final int WLSNAME = AttributesEnum.WlsName.index();
    public static final int JVMMEM = AttributesEnum.JvmMem.index();
    public static final int CPUPCT = AttributesEnum.CpuPct.index();
    public static final int DIFFSINCE = AttributesEnum.DiffSince.index();
    public static final int CURRENTDATE = AttributesEnum.CurrentDate.index();
    public static final int OMSSTATUSICON = AttributesEnum.OmsStatusIcon.index();
    public static final int OMSSTATUSICONDESC = AttributesEnum.OmsStatusIconDesc.index();
    public static final int CONSOLETGTSTATUSICON = AttributesEnum.ConsoleTgtStatusIcon.index();
    public static final int CONSOLETGTSTATUSICONDESC = AttributesEnum.ConsoleTgtStatusIconDesc.index();
    public static final int PBSTGTSTATUSICON = AttributesEnum.PbsTgtStatusIcon.index();
    public static final int PBSTGTSTATUSICONDESC = AttributesEnum.PbsTgtStatusIconDesc.index();
    public static final int CONSOLESTATUSICON = AttributesEnum.ConsoleStatusIcon.index();
    public static final int LOADERSTATUSICON = AttributesEnum.LoaderStatusIcon.index();
    public static final int NOTIFSTATUSICON = AttributesEnum.NotifStatusIcon.index();
    public static final int JOBSSTATUSICON = AttributesEnum.JobsStatusIcon.index();
    public static final int EVENTSSTATUSICON = AttributesEnum.EventsStatusIcon.index();
    public static final int OMSMODE = AttributesEnum.OmsMode.index();
    public static final int LOCALIZEDCPUPCT = AttributesEnum.LocalizedCpuPct.index();
    public static final int LOCALIZEDJVMMEM = AttributesEnum.LocalizedJvmMem.index();
    /**This is the default constructor.
     */
    public OMSListVORowImpl()
    {
    }

    /**Gets the attribute value for the calculated attribute OmsName.
     */
    public String getOmsName()
    {
        return (String)getAttributeInternal(OMSNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsName.
     */
    public void setOmsName(String value)
    {
        setAttributeInternal(OMSNAME, value);
    }

    /**Gets the attribute value for the calculated attribute OmsDisplayName.
     */
    public String getOmsDisplayName()
    {
        return (String)getAttributeInternal(OMSDISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsDisplayName.
     */
    public void setOmsDisplayName(String value)
    {
        setAttributeInternal(OMSDISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute OmsVersion.
     */
    public String getOmsVersion()
    {
        return (String)getAttributeInternal(OMSVERSION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsVersion.
     */
    public void setOmsVersion(String value)
    {
        setAttributeInternal(OMSVERSION, value);
    }

    /**Gets the attribute value for the calculated attribute HostName.
     */
    public String getHostName()
    {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute HostName.
     */
    public void setHostName(String value)
    {
        setAttributeInternal(HOSTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute OmsStatus.
     */
    public oracle.jbo.domain.Number getOmsStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(OMSSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsStatus.
     */
    public void setOmsStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(OMSSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute ConsoleTgtName.
     */
    public String getConsoleTgtName()
    {
        return (String)getAttributeInternal(CONSOLETGTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleTgtName.
     */
    public void setConsoleTgtName(String value)
    {
        setAttributeInternal(CONSOLETGTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute ConsoleTgtStatus.
     */
    public oracle.jbo.domain.Number getConsoleTgtStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CONSOLETGTSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleTgtStatus.
     */
    public void setConsoleTgtStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONSOLETGTSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute PbsTgtName.
     */
    public String getPbsTgtName()
    {
        return (String)getAttributeInternal(PBSTGTNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PbsTgtName.
     */
    public void setPbsTgtName(String value)
    {
        setAttributeInternal(PBSTGTNAME, value);
    }

    /**Gets the attribute value for the calculated attribute PbsTgtStatus.
     */
    public oracle.jbo.domain.Number getPbsTgtStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PBSTGTSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PbsTgtStatus.
     */
    public void setPbsTgtStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PBSTGTSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute OmsModeVal.
     */
    public String getOmsModeVal()
    {
        return (String)getAttributeInternal(OMSMODEVAL);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsModeVal.
     */
    public void setOmsModeVal(String value)
    {
        setAttributeInternal(OMSMODEVAL, value);
    }

    /**Gets the attribute value for the calculated attribute ConsoleStatus.
     */
    public oracle.jbo.domain.Number getConsoleStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(CONSOLESTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleStatus.
     */
    public void setConsoleStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(CONSOLESTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute OmsDomain.
     */
    public String getOmsDomain()
    {
        return (String)getAttributeInternal(OMSDOMAIN);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsDomain.
     */
    public void setOmsDomain(String value)
    {
        setAttributeInternal(OMSDOMAIN, value);
    }

    /**Gets the attribute value for the calculated attribute LoaderStatus.
     */
    public oracle.jbo.domain.Number getLoaderStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(LOADERSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LoaderStatus.
     */
    public void setLoaderStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(LOADERSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute JobsStatus.
     */
    public oracle.jbo.domain.Number getJobsStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(JOBSSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JobsStatus.
     */
    public void setJobsStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(JOBSSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute EventsStatus.
     */
    public oracle.jbo.domain.Number getEventsStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(EVENTSSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute EventsStatus.
     */
    public void setEventsStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(EVENTSSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute NotifStatus.
     */
    public oracle.jbo.domain.Number getNotifStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(NOTIFSTATUS);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute NotifStatus.
     */
    public void setNotifStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(NOTIFSTATUS, value);
    }

    /**Gets the attribute value for the calculated attribute WlsName.
     */
    public String getWlsName()
    {
        return (String)getAttributeInternal(WLSNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute WlsName.
     */
    public void setWlsName(String value)
    {
        setAttributeInternal(WLSNAME, value);
    }

    /**Gets the attribute value for the calculated attribute CpuPct.
     */
    public String getCpuPct()
    {
        return (String)getAttributeInternal(CPUPCT);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CpuPct.
     */
    public void setCpuPct(String value)
    {
        setAttributeInternal(CPUPCT, value);
    }

    /**Gets the time elapsed from DiffSince to CurrentDate as a text label.
     */
      public String getDiffSince()
    {
        String diffSince = (String)getAttributeInternal(DIFFSINCE);
        String curDate = (String)getAttributeInternal(CURRENTDATE);
        String dateDiff = calculateDateDiff(diffSince, curDate);        
        return dateDiff;
    }
   
    /* (non-Java doc.)
     * Calculate the text label showing difference between two date,time strings.
     * Only two units are printed, e.g. 10 days 8 hours, or 8 hours 7 minutes.
     * Months and years are not used.
     * Pass in Strings date1 and date2, which should be in format "dd-MM-yyyy HH:mm:ss".
     */
    private String calculateDateDiff(String date1, String date2) {
      // Builds a text label for the time from date1 to date2, using at most two units and skipping
      // any unit that is zero. Example: a difference of 93,784,000 ms gives 4 seconds, 3 minutes,
      // 26 whole hours, so 2 hours and 1 day, and the result is "1 <DAYS> 2 <HOUR> ". Minutes and
      // seconds are dropped because two units were already found. The result always ends with a
      // trailing space when it is not empty.
      StringBuilder result = new StringBuilder();

      // A new formatter is built on every call because SimpleDateFormat is not thread-safe, so it
      // must not be shared. Both inputs must match "dd-MM-yyyy HH:mm:ss". The session locale
      // supplies only the date symbols; the pattern itself is purely numeric.
      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", 
              DateFormatSymbols.getInstance(getLocalContext().getLocale()));
      Date d1 = null;
      Date d2 = null;
      // A parse failure in either string leaves that Date null. The error is printed rather than
      // thrown, and the method then returns "".
      try {
        d1 = format.parse(date1);
        d2 = format.parse(date2);
      } catch (ParseException e) {
          e.printStackTrace();
      }
      // Both dates must have parsed, otherwise the else branch returns an empty label.
      if ((d1 != null) && (d2 != null)) {
        String emptyStr = " ";
        
        // Get msec from each, and subtract.
        long diff = d2.getTime() - d1.getTime();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        // Whole hours are kept separately so that days take the hours over 24 and hours keep the
        // remainder. For example, 50 hours becomes 2 days and 2 hours.
        long diffhrs = diff / (60 * 60 * 1000);
        long diffHours = diffhrs % 24;
        long diffDays = diffhrs / 24;
      
        // Add up labels, while skipping units if zero.
        int unitsFound = 0;
        
        // Days.
        if (diffDays > 0) {
          result.append(diffDays);
          result.append(emptyStr);
          result.append(getLabel("DAYS"));
          result.append(emptyStr);
          unitsFound++;
        }
        // Hours.
        if (diffHours > 0) {
          result.append(diffHours);
          result.append(emptyStr);
          result.append(getLabel("HOUR"));
          result.append(emptyStr);
          unitsFound++;
        }
        // Minutes.
        if (diffMinutes > 0 && unitsFound < 2) {
          result.append(diffMinutes);
          result.append(emptyStr);
          result.append(getLabel("MIN"));
          result.append(emptyStr);
          unitsFound++;
        }
        // Seconds.
        if (diffSeconds > 0 && unitsFound < 2) {
          result.append(diffSeconds);
          result.append(emptyStr);
          result.append(getLabel("SEC"));
          result.append(emptyStr);
          unitsFound++;
        }
      } else {
        // A date could not be parsed.
        return("");
      }
      return(result.toString());
    } 
    
    /**
     * Labels come from the health resource bundle in the client locale, which may differ from the
     * session locale used for date symbols. A key absent from the bundle raises
     * MissingResourceException.
     */
    private String getLabel(String key) {
      ResourceBundle healthRB = ResourceBundle.getBundle(HealthResourceBundle.class.getName(), 
              NLSUtil.getClientLocale());
      String str = healthRB.getString(key);
      return str;
    }
        
    /**Sets <code>value</code> as the attribute value for the calculated attribute DiffSince.
     */
    public void setDiffSince(String value)
    {
        setAttributeInternal(DIFFSINCE, value);
    }


    /**Gets the attribute value for the calculated attribute CurrentDate.
     */
    public String getCurrentDate()
    {
        return (String)getAttributeInternal(CURRENTDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute CurrentDate.
     */
    public void setCurrentDate(String value)
    {
        setAttributeInternal(CURRENTDATE, value);
    }


    /**Gets the attribute value for the calculated attribute JvmMem.
     */
    public String getJvmMem()
    {
        return (String)getAttributeInternal(JVMMEM);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute JvmMem.
     */
    public void setJvmMem(String value)
    {
        setAttributeInternal(JVMMEM, value);
    }


    /**Gets the attribute value for the calculated attribute OmsType.
     */
    public String getOmsType()
    {
        return (String)getAttributeInternal(OMSTYPE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsType.
     */
    public void setOmsType(String value)
    {
        setAttributeInternal(OMSTYPE, value);
    }


    /**Gets the attribute value for the calculated attribute OmsStatusIcon.
     */
    public String getOmsStatusIcon()
    {
        // The icon is derived from OmsStatus on every read. Any value stored through
        // setOmsStatusIcon is not returned here. A null status yields null.
        String statusIconDesc  = null;
        if (getOmsStatus() != null)
        {
            statusIconDesc = MetricUtil.getAvailShortIconSource(getOmsStatus().intValue());
        }
        return statusIconDesc;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsStatusIcon.
     */
    public void setOmsStatusIcon(String value)
    {
        setAttributeInternal(OMSSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute OmsStatusIconDesc.
     */
    public String getOmsStatusIconDesc()
    {
        // Derived from OmsStatus using the session locale, so the text follows the user's
        // language. A null status yields null.
        String statusIconUrl = null;
        if (getOmsStatus() != null)
        {
            statusIconUrl = MetricUtil.getAvailabilityLabel(getLocalContext().getLocale(), getOmsStatus().intValue());
        }

        return statusIconUrl;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsStatusIconDesc.
     */
    public void setOmsStatusIconDesc(String value)
    {
        setAttributeInternal(OMSSTATUSICONDESC, value);
    }


    /**Gets the attribute value for the calculated attribute ConsoleTgtStatusIcon.
     */
    public String getConsoleTgtStatusIcon()
    {
        // Uses the same derivation as getOmsStatusIcon, based on ConsoleTgtStatus.
        String statusIconUrl = null;
        if (getConsoleTgtStatus() != null)
        {
            statusIconUrl = MetricUtil.getAvailShortIconSource(getConsoleTgtStatus().intValue());
        }
        return statusIconUrl;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleTgtStatusIcon.
     */
    public void setConsoleTgtStatusIcon(String value)
    {
        setAttributeInternal(CONSOLETGTSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute ConsoleTgtStatusIconDesc.
     */
    public String getConsoleTgtStatusIconDesc()
    {
        // Uses the same derivation as getOmsStatusIconDesc, based on ConsoleTgtStatus.
        String statusIconDesc  = null;
        if (getConsoleTgtStatus() != null)
        {
            statusIconDesc = MetricUtil.getAvailabilityLabel(getLocalContext().getLocale(), getConsoleTgtStatus().intValue());
        }
        return statusIconDesc;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleTgtStatusIconDesc.
     */
    public void setConsoleTgtStatusIconDesc(String value)
    {
        setAttributeInternal(CONSOLETGTSTATUSICONDESC, value);
    }


    /**Gets the attribute value for the calculated attribute PbsTgtStatusIcon.
     */
    public String getPbsTgtStatusIcon()
    {
        // Uses the same derivation as getOmsStatusIcon, based on PbsTgtStatus.
        String statusIcon = null;
        if (getPbsTgtStatus() != null)
        {
            statusIcon = MetricUtil.getAvailShortIconSource(getPbsTgtStatus().intValue());
        }
        return statusIcon;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PbsTgtStatusIcon.
     */
    public void setPbsTgtStatusIcon(String value)
    {
        setAttributeInternal(PBSTGTSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute PbsTgtStatusIconDesc.
     */
    public String getPbsTgtStatusIconDesc()
    {
        // Uses the same derivation as getOmsStatusIconDesc, based on PbsTgtStatus.
        String statusIconDesc  = null;
        if (getPbsTgtStatus() != null)
        {
            statusIconDesc = MetricUtil.getAvailabilityLabel(getLocalContext().getLocale(), getPbsTgtStatus().intValue());
        }
        return statusIconDesc;
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute PbsTgtStatusIconDesc.
     */
    public void setPbsTgtStatusIconDesc(String value)
    {
        setAttributeInternal(PBSTGTSTATUSICONDESC, value);
    }


    /**Gets the attribute value for the calculated attribute ConsoleStatusIcon.
     */
    public String getConsoleStatusIcon()
    {
        // Component statuses use severity icons rather than availability icons. A null status
        // yields null.
        String iconUrl = null;
        if (getConsoleStatus() != null)
        {
          return severityIconForCompStatus(getConsoleStatus().intValue());
        }
        return iconUrl;
    }


    /**Sets <code>value</code> as the attribute value for the calculated attribute ConsoleStatusIcon.
     */
    public void setConsoleStatusIcon(String value)
    {
        setAttributeInternal(CONSOLESTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute LoaderStatusIcon.
     */
    public String getLoaderStatusIcon()
    {
        // Uses the same mapping as getConsoleStatusIcon, based on LoaderStatus.
        String iconUrl = null;
        if (getLoaderStatus() != null)
        {
          return severityIconForCompStatus(getLoaderStatus().intValue());
        }
       return  iconUrl;
    }


    /**Sets <code>value</code> as the attribute value for the calculated attribute LoaderStatusIcon.
     */
    public void setLoaderStatusIcon(String value)
    {
        setAttributeInternal(LOADERSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute NotifStatusIcon.
     */
    public String getNotifStatusIcon()
    {
        // Uses the same mapping as getConsoleStatusIcon, based on NotifStatus.
        String iconUrl = null;
        if (getNotifStatus() != null)
        {
          return severityIconForCompStatus(getNotifStatus().intValue());
        }
        return iconUrl;
    }


    /**Sets <code>value</code> as the attribute value for the calculated attribute NotifStatusIcon.
     */
    public void setNotifStatusIcon(String value)
    {
        setAttributeInternal(NOTIFSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute JobsStatusIcon.
     */
    public String getJobsStatusIcon()
    {
        // Uses the same mapping as getConsoleStatusIcon, based on JobsStatus.
        String iconUrl = null;
        if (getJobsStatus() != null)
        {
          return severityIconForCompStatus(getJobsStatus().intValue());
        }
        return iconUrl;
    }


    /**Sets <code>value</code> as the attribute value for the calculated attribute JobsStatusIcon.
     */
    public void setJobsStatusIcon(String value)
    {
        setAttributeInternal(JOBSSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute EventsStatusIcon.
     */
    public String getEventsStatusIcon()
    {
        // Uses the same mapping as getConsoleStatusIcon, based on EventsStatus.
        String iconUrl = null;
        if (getEventsStatus() != null)
        {
          return severityIconForCompStatus(getEventsStatus().intValue());
        }
        return iconUrl;
    }


    /**Sets <code>value</code> as the attribute value for the calculated attribute EventsStatusIcon.
     */
    public void setEventsStatusIcon(String value)
    {
        setAttributeInternal(EVENTSSTATUSICON, value);
    }


    /**Gets the attribute value for the calculated attribute OmsMode.
     */
    public String getOmsMode()
    {
        return (String)getAttributeInternal(OMSMODE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute OmsMode.
     */
    public void setOmsMode(String value)
    {
        setAttributeInternal(OMSMODE, value);
    }


    /* (non-Java doc.)
     * Return the CpuPct as a localized string.
     */
    public String getLocalizedCpuPct() {
      // The value is formatted from the raw CpuPct string in the client locale. The value stored
      // through setLocalizedCpuPct is not returned here.
      String localizedCpu = 
        NLSUtil.formatNumber(NLSUtil.getClientLocale(), getCpuPct(), 2, 0);
      return localizedCpu;
    }

    public void setLocalizedCpuPct(String value) {
      setAttributeInternal(LOCALIZEDCPUPCT, value);
    }
    
   

    /* (non-Java doc.)
     * Return the JvmMem as a localized string.
     */
    public String getLocalizedJvmMem() {
       // The value is formatted from the raw JvmMem string in the client locale, in the same way
       // as getLocalizedCpuPct.
       String localizedJvmMem = 
        NLSUtil.formatNumber(NLSUtil.getClientLocale(), getJvmMem(), 2, 0);
      return localizedJvmMem;
    }

    public void setLocalizedJvmMem(String value) {
      setAttributeInternal(LOCALIZEDJVMMEM, value);
    }

    /**getAttrInvokeAccessor: dispatches reads of known attributes to their accessors.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes inside [firstIndex, count) are routed to the enum's get. This is how reads
        // through the framework reach the computed getters, such as getDiffSince and the icon
        // getters. Other indexes fall back to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of known attributes to their accessors.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // Writes in the same range go to the enum's put, which calls the typed setter. The cast
        // there fails with ClassCastException if a value has the wrong type, for example a String
        // for a Number attribute.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /*
    *Method to get the locale context of the application module's session
    */
    private LocaleContext getLocalContext() {
        // Requires the row to belong to a view object attached to an application module with a
        // session. The icon descriptions and date parsing depend on this path.
        ApplicationModule applicationModule = getViewObject().getApplicationModule();
        LocaleContext localeCtx = applicationModule.getSession().getLocaleContext();
        return localeCtx;
    }
    
    /* 
     * (non-Java doc.)
     * Transform the component status into the corresponding severity icon:
          Status        Severity code
          ------        -------------
          up               15
          down             25
          paused           20
          pending          515
          disabled         -121
     */
    private String severityIconForCompStatus(int compStatus) {
      int severityCode;
      int CODE_DISABELD = -121;
      String iconUrl = null;
      
      // Find the corresponding severity imageUrl.
      switch (compStatus) {
        case 1: // "up"
          severityCode = 15;
          break;
        case 2: // "down"
          severityCode = 25;
          break; 
        case 3: // "paused"
          severityCode = 20;
          break;
        case 4: // "pending"
          severityCode = 515;
          break;
        case 5: // "disabled"
          severityCode = CODE_DISABELD;
          break;
        // Any status outside 1 to 5 is shown with the same code as "up".
        default:
          severityCode = 15;
      }
      
      // The disabled code is not passed to MetricUtil; a fixed image path is returned instead.
      // CODE_DISABELD serves only as a marker for this branch.
      if (severityCode == CODE_DISABELD) 
        iconUrl = "images/bluecheckmark_dis.png";
      else  
        iconUrl = MetricUtil.getSeverityIconSource(severityCode);

      return iconUrl;
    }
}
