/*
 * Builds a side-by-side comparison of one metric collection's settings from a source and a
 * destination CollectionConfig. Each compared setting is wrapped in a CompareObject that holds a
 * source value, a destination value and a difference flag. The one-argument constructor fills the
 * source side, and populateDiff then fills the destination side; if no source was given,
 * populateDiff takes the metric identity from the destination instead. When both sides exist,
 * populateDiff marks each differing setting, but only some settings raise the overall isDiff flag.
 * getPresence reports which sides were supplied.
 */
package oracle.sysman.eml.metrics.target;

import java.util.Arrays;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;

public class CollectionDiff
{
  /**
   * The identity fields come from the source when it exists, and otherwise from the destination.
   */
  private String metricGuid = null;
  private String metricName = null;
  private String metricLabel = null;
  private String metricLabelNLSID = null;
  private int metricType ;
  private String collName = null;
  /**
   * CompareObject arguments are source, destination and difference flag, in that order, as
   * getCollSchedule shows; integer settings are stored as decimal strings.
   */
  private CompareObject isEnabled = null;
  private CompareObject uploadFrequency = null;
  private CompareObject scheduleEx = null;
  private CompareObject frequencyCode = null;
  private CompareObject collSchedule = null;
  private CompareObject interval = null;
  private CompareObject scheduleType = null;
  private CompareObject timeUnit = null;
  private CompareObject timeLength = null;
  private CompareObject command = null;
  private CompareObject valuetype = null;

  /**
   * Both flags are only tested against 1. isRepository picks whether interval or upload frequency
   * counts toward isDiff, and isTransposed gates the command and value-type comparison.
   */
  private int isRepository;
  private int isTransposed;

  private boolean presentInSrc = false;
  private boolean presentInDest = false;

  private CollectionConfig src = null;
  private CollectionConfig dest = null;

  /**
   * This flag is set only in the both-sides branch of populateDiff, or directly through setIsDiff.
   */
  private boolean isDiff = false;

  /**
   * These are the metric names for which a transposed collection also compares its command text
   * and value type.
   */
  private HashSet udmTypes;

  /**
   * Either argument may be null; presence is recorded per side, and getPresence reports 3 when
   * both are null.
   */
  public CollectionDiff(CollectionConfig src, CollectionConfig dest)
  {
    this(src);
    populateDiff(dest);
  }

  public CollectionDiff(CollectionConfig src)
  {
    String[] arrUDMTypes = { "UDM", "SQLUDM", "SQLUDMNUM", "SQLUDMSTR" };
    udmTypes = new HashSet( Arrays.asList(arrUDMTypes));
    setSrc(src);
    if(src != null)
    {
      metricGuid = src.getMetricGuid();
      metricName = src.getMetricName();
      metricLabel = src.getMetricLabel();
      metricLabelNLSID = src.getMetricLabelNLSID();
      metricType = src.getMetricType();
      collName = src.getCollName();
      isEnabled = new CompareObject(
                            Integer.toString(src.getIsEnabled()), null, false);
      uploadFrequency = new CompareObject(
             Integer.toString(src.getUploadFrequency()), null, false);
      frequencyCode =
             new CompareObject(Integer.toString(src.getFrequencyCode()),
                    null, false);
      interval =
         new CompareObject(Integer.toString(src.getInterval()),
                    null, false);
      isRepository = src.getIsRepository();
      scheduleEx = new CompareObject(
              src.getScheduleEx(), null, false);
      // These three start with empty strings on both sides and are later compared with equals, so
      // neither side may be null. The schedule-string call that follows receives this object, and
      // its return value is discarded.
      scheduleType = new CompareObject("", "", false);
      timeUnit = new CompareObject("", "", false);
      timeLength = new CompareObject("", "", false);
      MonitoringSettingsUtil.getCollectionScheduleString(null, this, true);
      isTransposed = src.getIsTransposed();
      presentInSrc = true;

      // For any other metric, command and valuetype stay null and their getters return null. For
      // example, "SQLUDM" with isTransposed 1 takes its command from the "sqlstmt" property, while
      // "UDM" uses "command".
      if(isTransposed == 1 && udmTypes.contains(metricName))
      {
        if("UDM".equals(metricName))
          command = new CompareObject(src.getProperty("command"),
                                    null, false);
        else
          command = new CompareObject(src.getProperty("sqlstmt"),
                                    null, false);

        valuetype = new CompareObject(src.getProperty("valuetype"),
                                    null, false);
      }

    }else
    {
      presentInSrc = false;
    }
  }

  /**
   * This expects the constructor to have run first, because it reads presentInSrc and the
   * CompareObjects built there. A null dest only records that the destination is absent.
   */
  public void populateDiff(CollectionConfig dest)
  {
    setDest(dest);
    if(dest == null)
    {
      presentInDest = false;
    } else
    {
      // This is the destination-only case: every CompareObject has a null source side, and no
      // difference flags are set.
      if(!presentInSrc)
      {
        metricGuid = dest.getMetricGuid();
        metricName = dest.getMetricName();
        metricLabel = dest.getMetricLabel();
        metricLabelNLSID = dest.getMetricLabelNLSID();
        metricType = dest.getMetricType();
        collName = dest.getCollName();
        isEnabled = new CompareObject(
                              null, Integer.toString(dest.getIsEnabled()),
                              false);
        uploadFrequency = new CompareObject(
               null, Integer.toString(dest.getUploadFrequency()), false);
        frequencyCode =
               new CompareObject(
                     null, Integer.toString(dest.getFrequencyCode()),
                      false);
        interval =
           new CompareObject(
             null, Integer.toString(dest.getInterval()), false);
        isRepository = dest.getIsRepository();
        isTransposed = dest.getIsTransposed();
        scheduleEx = new CompareObject(null, dest.getScheduleEx(), false);
        scheduleType = new CompareObject("", "", false);
        timeUnit = new CompareObject("", "", false);
        timeLength = new CompareObject("", "", false);

        MonitoringSettingsUtil.getCollectionScheduleString(null, this, false);
        presentInDest = true;

        if(isTransposed == 1 && udmTypes.contains(metricName))
        {
          if("UDM".equals(metricName))
             command = new CompareObject(null,
                                       dest.getProperty("command"),
                                            false);
          else
           command = new CompareObject(null, dest.getProperty("sqlstmt"),
                                         false);

           valuetype = new CompareObject(null,
                                       dest.getProperty("valuetype"),
                                       false);
        }

      }
      else
      {
        // This is the both-sides case: destination values are filled into the existing
        // CompareObjects, and then each setting is compared.
        presentInDest = true;

        isEnabled.setDest(Integer.toString(dest.getIsEnabled()));
        uploadFrequency.setDest(
                Integer.toString(dest.getUploadFrequency()));
        frequencyCode.setDest(Integer.toString(dest.getFrequencyCode()));
        scheduleEx.setDest(dest.getScheduleEx());
        interval.setDest(
                    Integer.toString(dest.getInterval()));

        MonitoringSettingsUtil.getCollectionScheduleString(null, this, false);


        // The comparison uses the configs' raw ints, not the stored strings.
        if(src.getIsEnabled() != dest.getIsEnabled())
        {
          isEnabled.setIsDiff(true);
          isDiff = true;
        }
        if(src.getUploadFrequency() !=
                dest.getUploadFrequency())
        {
          uploadFrequency.setIsDiff(true);
          isDiff = true;
        }
        // Differences in frequency code, schedule expression, interval, schedule type, time unit
        // and time length are flagged per field, but they do not raise isDiff here.
        if(src.getFrequencyCode() != dest.getFrequencyCode() )
        {
          frequencyCode.setIsDiff(true) ;
        }
        // The source schedule expression must be non-null, because equals is called on it.
        if(!src.getScheduleEx().equals(dest.getScheduleEx()))
        {
          scheduleEx.setIsDiff(true);
        }
        if(src.getInterval() !=
                            dest.getInterval())
        {
          interval.setIsDiff(true);
        }
        if(!scheduleType.getSrc().equals(scheduleType.getDest()))
        {
          scheduleType.setIsDiff(true);
        }
        if(!timeUnit.getSrc().equals(timeUnit.getDest()))
        {
          timeUnit.setIsDiff(true);
        }
        if(!timeLength.getSrc().equals(timeLength.getDest()))
        {
          timeLength.setIsDiff(true);
        }
        // getCollSchedule(null) rebuilds both schedule strings and replaces nulls with "", so
        // reading src and dest directly is safe from null here.
        CompareObject defaultMsg = getCollSchedule(null);
        if(!defaultMsg.src.trim().equals("")
          && !defaultMsg.dest.trim().equals(""))
        {
          if(defaultMsg.getIsDiff())
          {
            isDiff = true;
          }
          if(isRepository == 1)
          {
            if(interval.getIsDiff())
            {
              isDiff = true;
            }
          }else
          {
            if(uploadFrequency.getIsDiff())
            {
              isDiff = true;
            }
          }
        }

        if(isTransposed == 1 && udmTypes.contains(metricName))
        {
          if("UDM".equals(metricName))
            command.setDest(dest.getProperty("command"));
          else
            command.setDest(dest.getProperty("sqlstmt"));

          // A missing command counts as empty, and surrounding whitespace is ignored, so " select
          // 1 " matches "select 1".
          if(command.getSrc() == null) command.setSrc("");
          if(command.getDest() == null) command.setDest("");
          if(!command.getSrc().trim().equals(command.getDest().trim()))
          {
            command.setIsDiff(true);
                        isDiff = true;
          }

          valuetype.setDest(dest.getProperty("valuetype"));
          // The value-type check is skipped when the source value is null. A non-null source with
          // a null destination counts as a difference, because equals(null) is false.
          if(valuetype.getSrc() != null) 
          {
            if(!valuetype.getSrc().equals(valuetype.getDest()))
            {
              valuetype.setIsDiff(true);
              isDiff = true;
            }
          }
        }
      }
    }
  }

  public String getMetricGuid()
  {
    return metricGuid;
  }

  public String getMetricName()
  {
    return metricName;
  }

  public String getMetricLabel()
  {
    return metricLabel;
  }

  public String getMetricLabelNLSID()
  {
    return metricLabelNLSID;
  }

  public int getMetricType()
  {
    return metricType;
  }

  public int getIsRepository()
  {
    return isRepository;
  }

  public String getCollName()
  {
    return collName;
  }

  public CompareObject getIsEnabled()
  {
    return isEnabled;
  }

  public void setIsEnabled(CompareObject isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  public CompareObject getUploadFrequency()
  {
    return uploadFrequency;
  }

  public void setUploadFrequency(CompareObject uploadFrequency)
  {
    this.uploadFrequency = uploadFrequency;
  }

  public CompareObject getFrequencyCode()
  {
    return frequencyCode;
  }

  public void setFrequencyCode(CompareObject frequencyCode)
  {
    this.frequencyCode = frequencyCode;
  }

  public CompareObject getInterval()
  {
    return interval;
  }

  public void setInterval(CompareObject interval)
  {
    this.interval = interval;
  }

  public int getIsTransposed()
  {
    return isTransposed;
  }

  public CompareObject getCommand()
  {
    return command;
  }

  public void setCommand(CompareObject command)
  {
    this.command = command;
  }

  public CompareObject getScheduleEx()
  {
    return scheduleEx;
  }

  public CompareObject getScheduleType()
  {
    return scheduleType;
  }

  public CompareObject getTimeUnit()
  {
    return timeUnit;
  }

  public CompareObject getTimeLength()
  {
    return timeLength;
  }

  public void setScheduleEx(CompareObject scheduleEx)
  {
    this.scheduleEx = scheduleEx;
  }

  public CompareObject getValuetype()
  {
    return valuetype;
  }

  public void setValuetype(CompareObject valuetype)
  {
    this.valuetype = valuetype;
  }

  public CollectionConfig getSrc()
  {
    return src;
  }

  public void setSrc(CollectionConfig src)
  {
    this.src = src;
  }

  public CollectionConfig getDest()
  {
    return dest;
  }

  public void setDest(CollectionConfig dest)
  {
    this.dest = dest;
  }

  public boolean getIsDiff()
  {
    return isDiff;
  }

  /**
   * Each call replaces collSchedule. A side that is absent, or whose schedule string is null,
   * contributes "". For example, with no destination, any non-empty source schedule is flagged as
   * differing.
   */
  public CompareObject getCollSchedule(HttpServletRequest request)
  {
    String src = "";
    String dest = "";
    src = presentInSrc ?
              MonitoringSettingsUtil.getCollectionScheduleString(
                          request, this, true)
              : "";
    dest = presentInDest ?
                    MonitoringSettingsUtil.getCollectionScheduleString(
                          request, this, false)
                    : "";
    if(src == null) src = "";
    if(dest == null) dest = "";
    collSchedule = new CompareObject(src, dest, !src.equals(dest));

    return collSchedule;
  }

  /**
   * This overrides whatever populateDiff computed.
   */
  public void setIsDiff(boolean isDiff)
  {
    this.isDiff = isDiff;
  }

  public int getPresence()
  {
    if(presentInSrc && presentInDest) return 0; //both
    if(!presentInSrc && presentInDest) return 2; //Destination present
    if(presentInSrc && !presentInDest) return 1; //Source present
    return 3;
  }

}
