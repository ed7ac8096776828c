package oracle.sysman.core.metrics.uimodel.view;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.eml.ecm.ccs.CCSUtil;
import oracle.sysman.eml.metrics.target.CollectionConfig;
import oracle.sysman.eml.metrics.target.MonitoringSettingsUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class TargetConfigMetricDetailsVORowImpl extends EMViewRowImpl
{
	private static final Category m_log = Category.getInstance(TargetConfigMetricDetailsVORowImpl.class);
  public TargetConfigMetricDetailsVORowImpl()
  {
  }

  /**
   * Gets the display label of the metric group. For configuration extension
   * metrics the translated display name is used when available.
   */
  public String getMetricGroupLabel()
  {
  	// Only rows flagged 1 try the translated configuration display name. Any other value, or a
  	// lookup that does not return a name, falls through to the generic localized label below.
  	if(getIsExtension().intValue() == 1)
  	{
  		if(m_log.isEnabledFor(Priority.DEBUG))
  		{
  			m_log.debug("Getting UI Name for Metric Extension: " + getCollName());
  		}	  		
  		// A failure in the lookup is logged and swallowed, so the label always falls back to the
  		// generic path instead of breaking row rendering.
  		try
  		{
  			// Only collections that CCSUtil recognises get the database lookup; other extension
  			// rows skip the connection entirely.
  			if(CCSUtil.isCCSMetric(getCollName()))
  			{
  				// The connection comes from the current execution context, so this getter must run
  				// inside a request that has one.
  				OracleConnection conn = ((OracleConnection)EMExecutionContext.getExecutionContext().getConnection());  			  			
  				// The client locale, not the execution-context locale used by getschedule, selects
  				// the translation.
  				String ccsUIName = CCSUtil.getTranslatedCCSDisplayName(conn,getTargetType(), getCollName(), CCSUtil.getClientLocale());
  				if(m_log.isEnabledFor(Priority.DEBUG))
  	  		{
  	  			m_log.debug("UI Name for Metric Extension: " + ccsUIName + " Snapshot type: " + getCollName() + " Target: " +
  	  					getTargetName() + " [" + getTargetType() + "]") ;
  	  		}  
  				return ccsUIName;
  			}
  		}
  		catch(Exception e)
  		{
  			if(m_log.isEnabledFor(Priority.ERROR))
  			{
  				m_log.error(e.getMessage(),e);
  			}
  		}  		
  	}
    // Default path, also reached after a caught failure above. It resolves the label from the NLS
    // id, with the group name and storage table as further inputs.
    return TargetMetricUtil.getLocalizedDisplayLabelAllMetrics(getTargetType(),
                                                               getMetricGroupName(),
                                                               getMetricGroupLabelNlsid(),
                                                               getStorageTableName());
  }

  /**
   * Sets <code>value</code> as the attribute value for MetricGroupLabel
   */
  public void setMetricGroupLabel(String value)
  {
    setAttributeInternal(METRICGROUPLABEL, value);
  }

  /**
   * Gets the attribute value for MetricGroupLabelNlsid
   */
  public String getMetricGroupLabelNlsid()
  {
    return (String)getAttributeInternal(METRICGROUPLABELNLSID);
  }

  /**
   * Sets <code>value</code> as the attribute value for MetricGroupLabelNlsid
   */
  public void setMetricGroupLabelNlsid(String value)
  {
    setAttributeInternal(METRICGROUPLABELNLSID, value);
  }

  /**
   * Gets the attribute value for MetricGroupName
   */
  public String getMetricGroupName()
  {
    return (String)getAttributeInternal(METRICGROUPNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for MetricGroupName
   */
  public void setMetricGroupName(String value)
  {
    setAttributeInternal(METRICGROUPNAME, value);
  }

  /**
   * Gets the attribute value for TargetName using the alias name TargetName
   */
  public String getTargetName()
  {
    return (String)getAttributeInternal(TARGETNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetName using the alias name TargetName
   */
  public void setTargetName(String value)
  {
    setAttributeInternal(TARGETNAME, value);
  }

  /**
   * Gets the attribute value for TargetType
   */
  public String getTargetType()
  {
    return (String)getAttributeInternal(TARGETTYPE);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetType
   */
  public void setTargetType(String value)
  {
    setAttributeInternal(TARGETTYPE, value);
  }

  /**
   * Gets the attribute value for TargetGuid using the alias name TargetGuid
   */
  public String getTargetGuid()
  {
    return (String)getAttributeInternal(TARGETGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for TargetGuid using the alias name TargetGuid
   */
  public void setTargetGuid(String value)
  {
    setAttributeInternal(TARGETGUID, value);
  }

  /**
   * Gets the attribute value for MetricGroupGuid
   */
  public String getMetricGroupGuid()
  {
    return (String)getAttributeInternal(METRICGROUPGUID);
  }

  /**
   * Sets <code>value</code> as the attribute value for MetricGroupGuid
   */
  public void setMetricGroupGuid(String value)
  {
    setAttributeInternal(METRICGROUPGUID, value);
  }

  /**
   * Gets the attribute value for StorageTableName using the alias name StorageTableName
   */
  public String getStorageTableName()
  {
    return (String)getAttributeInternal(STORAGETABLENAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for StorageTableName using the alias name StorageTableName
   */
  public void setStorageTableName(String value)
  {
    setAttributeInternal(STORAGETABLENAME, value);
  }

  /**
   * Gets the attribute value for ScheduleEx using the alias name ScheduleEx
   */
  public String getScheduleEx()
  {
    return (String)getAttributeInternal(SCHEDULEEX);
  }

  /**
   * Sets <code>value</code> as the attribute value for ScheduleEx using the alias name ScheduleEx
   */
  public void setScheduleEx(String value)
  {
    setAttributeInternal(SCHEDULEEX, value);
  }

  /**
   * Gets the attribute value for IsEnabled using the alias name IsEnabled
   */
  public Integer getIsEnabled()
  {
    return (Integer)getAttributeInternal(ISENABLED);
  }

  /**
   * Returns the IsEnabled attribute value as well
   */
  public Integer schedu()
  {
    return (Integer)getAttributeInternal(ISENABLED);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsEnabled using the alias name IsEnabled
   */
  public void setIsEnabled(Integer value)
  {
    setAttributeInternal(ISENABLED, value);
  }

  /**
   * Gets the attribute value for UploadFrequency using the alias name UploadFrequency
   */
  public Integer getUploadFrequency()
  {
    return (Integer)getAttributeInternal(UPLOADFREQUENCY);
  }

  /**
   * Sets <code>value</code> as the attribute value for UploadFrequency using the alias name UploadFrequency
   */
  public void setUploadFrequency(Integer value)
  {
    setAttributeInternal(UPLOADFREQUENCY, value);
  }

  /**
   * Gets the attribute value for CollName using the alias name CollName
   */
  public String getCollName()
  {
    return (String)getAttributeInternal(COLLNAME);
  }

  /**
   * Sets <code>value</code> as the attribute value for CollName using the alias name CollName
   */
  public void setCollName(String value)
  {
    setAttributeInternal(COLLNAME, value);
  }

  /**
   * Gets the attribute value for IsExtension using the alias name IsExtension
   */
  public Integer getIsExtension()
  {
    return (Integer)getAttributeInternal(ISEXTENSION);
  }

  /**
   * Sets <code>value</code> as the attribute value for IsExtension using the alias name IsExtension
   */
  public void setIsExtension(Integer value)
  {
    setAttributeInternal(ISEXTENSION, value);
  }

  /**
   * Builds a localized description of the collection schedule parsed from
   * ScheduleEx; returns null if it cannot be built.
   */
  public String getschedule()
  {
    String         scheduleString = null;

    try
    {
      // This is null when the schedule XML fails to parse. The next line then throws, and the
      // catch below turns that into a null result.
      Schedule       schedule = getScheduleObj();
      Scheduleable   scheduleable = schedule.getScheduleable();
      int            scheduleType = schedule.getScheduleType();
      // -1 stays when the schedule type or time unit matches none of the cases below, and it is
      // passed on to the builder unchanged.
      int            frequencyCode = -1;

      // Type 0 is the interval form, and its code depends on the time unit. Types 1 to 3 map
      // straight to a fixed code each. Keep these pairs in step with whatever CollectionConfig and
      // MonitoringSettingsUtil expect.
      if(scheduleType == 0)
      {
        // The cast assumes a type-0 schedule always carries an IntervalSchedule. Any other object
        // raises ClassCastException, which the catch absorbs.
        IntervalSchedule  intervalSchedule = (IntervalSchedule)(Object)scheduleable;
        String            timeUnit = intervalSchedule.getTimeUnit();

        // The match is exact and case-sensitive, so a unit such as "sec" keeps the code at -1.
        if(timeUnit.equals("Sec"))
        {
          frequencyCode = 10;
        }
        else if(timeUnit.equals("Min"))
        {
          frequencyCode = 2;
        }
        else if(timeUnit.equals("Hr"))
        {
          frequencyCode = 8;
        }
        else if(timeUnit.equals("Day"))
        {
          frequencyCode = 3;
        }
      }
      else if(scheduleType == 1)
      {
        frequencyCode = 4;
      }
      else if(scheduleType == 2)
      {
        frequencyCode = 5;
      }
      else if(scheduleType == 3)
      {
        frequencyCode = 6;
      }

      // getMetricGroupLabel may hit the database for extension rows, so building this config can
      // cost a lookup per row.
      CollectionConfig collectionConfig = new CollectionConfig.Builder(getMetricGroupGuid(),
										       getMetricGroupName(),
										       getMetricGroupLabel(),
										       getMetricGroupLabelNlsid(),
										       3,
										       getCollName())
	.enabled(getIsEnabled())
	.scheduleEx(getScheduleEx())
	.uploadFrequency(getUploadFrequency())
	.frequencyCode(frequencyCode)
	.isRepository(0)
	.build();										       							    

      // The schedule text uses the execution-context locale, which may differ from the client
      // locale used for extension labels.
      Locale           locale = EMExecutionContext.getExecutionContext().getLocale();

      scheduleString = MonitoringSettingsUtil.getCollectionScheduleString(locale, collectionConfig, false);
    }
    catch(Exception e)
    {
      //Unable to return the Schedule String.
    }

    return scheduleString;
  }

  /**
   * Sets <code>value</code> as the attribute value for schedule using the alias name schedule
   */
  public void setschedule(String value)
  {
    setAttributeInternal(SCHEDULE, value);
  }
  /**
   * Reads an attribute through its accessor in AttributesEnum.
   */
  protected Object getAttrInvokeAccessor(int index,
                                         AttributeDefImpl attrDef) throws Exception
  {
    // Indexes inside the enum range go to this class's accessors. Anything else is handed to the
    // framework superclass.
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      // The array position is the index minus firstIndex. With firstIndex 0, index 3 maps to
      // TargetName.
      return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
  }

  /**
   * Writes an attribute through its accessor in AttributesEnum.
   */
  protected void setAttrInvokeAccessor(int index,
                                       Object value,
                                       AttributeDefImpl attrDef) throws Exception
  {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
    {
      AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
      return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
  }

  /**
   * This returns null instead of throwing when the XML cannot be parsed or read. A null ScheduleEx
   * is parsed as an empty document, which normally fails and so also yields null.
   */
  private Schedule getScheduleObj()
  {
    Schedule       schedule = null;
    String         scheduleEx = getScheduleEx();

    if (scheduleEx == null)
    {
      scheduleEx = "";
    }

    try
    {
      schedule = new Schedule();
      // Whitespace is trimmed first, so padding around the stored XML does not reach the parser.
      DelegatingHandler.parseObj(new InputSource(new StringReader(scheduleEx.trim())), schedule);
    }
    catch (SAXException se)
    {
      schedule = null;
    }
    catch (IOException ioe)
    {
      schedule = null;
    }

    return schedule;
  }
  /**
   * Attributes of this row with their accessors.
   */
  public enum AttributesEnum
  {
    MetricGroupLabel
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getMetricGroupLabel();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setMetricGroupLabel((String)value);
      }
    },
    MetricGroupLabelNlsid
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getMetricGroupLabelNlsid();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setMetricGroupLabelNlsid((String)value);
      }
    },
    MetricGroupName
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getMetricGroupName();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setMetricGroupName((String)value);
      }
    },
    TargetName
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getTargetName();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setTargetName((String)value);
      }
    },
    TargetType
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getTargetType();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setTargetType((String)value);
      }
    },
    TargetGuid
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getTargetGuid();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setTargetGuid((String)value);
      }
    },
    MetricGroupGuid
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getMetricGroupGuid();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setMetricGroupGuid((String)value);
      }
    },
    StorageTableName
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getStorageTableName();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setStorageTableName((String)value);
      }
    },
    ScheduleEx
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getScheduleEx();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setScheduleEx((String)value);
      }
    },
    IsEnabled
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getIsEnabled();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setIsEnabled((Integer)value);
      }
    },
    UploadFrequency
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getUploadFrequency();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setUploadFrequency((Integer)value);
      }
    },
    CollName
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getCollName();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setCollName((String)value);
      }
    },
    IsExtension
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getIsExtension();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setIsExtension((Integer)value);
      }
    },
    schedule
    {
      public Object get(TargetConfigMetricDetailsVORowImpl obj)
      {
        return obj.getschedule();
      }

      public void put(TargetConfigMetricDetailsVORowImpl obj, Object value)
      {
        obj.setschedule((String)value);
      }
    };
    /**
     * The values() array is cached lazily, so repeated index dispatch does not clone the array on
     * every call.
     */
    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;

    public abstract Object get(TargetConfigMetricDetailsVORowImpl object);

    public abstract void put(TargetConfigMetricDetailsVORowImpl object, Object value);

    public int index()
    {
      return AttributesEnum.firstIndex() + ordinal();
    }

    public static int firstIndex()
    {
      return firstIndex;
    }

    public static int count()
    {
      // This is the exclusive upper bound. With firstIndex 0 and 14 constants it is 14, so valid
      // indexes are 0 to 13.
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
   * These constants are evaluated in the order the enum is declared and must match the attribute
   * order of the view object definition.
   */
  public static final int METRICGROUPLABEL = AttributesEnum.MetricGroupLabel.index();
  public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();
  public static final int METRICGROUPNAME = AttributesEnum.MetricGroupName.index();
  public static final int TARGETNAME = AttributesEnum.TargetName.index();
  public static final int TARGETTYPE = AttributesEnum.TargetType.index();
  public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
  public static final int METRICGROUPGUID = AttributesEnum.MetricGroupGuid.index();
  public static final int STORAGETABLENAME = AttributesEnum.StorageTableName.index();
  public static final int SCHEDULEEX = AttributesEnum.ScheduleEx.index();
  public static final int ISENABLED = AttributesEnum.IsEnabled.index();
  public static final int UPLOADFREQUENCY = AttributesEnum.UploadFrequency.index();
  public static final int COLLNAME = AttributesEnum.CollName.index();
  public static final int ISEXTENSION = AttributesEnum.IsExtension.index();
  public static final int SCHEDULE = AttributesEnum.schedule.index();
}
