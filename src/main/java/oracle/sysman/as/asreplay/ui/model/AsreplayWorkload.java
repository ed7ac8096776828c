/*
 * Holds the properties of one workload in plain fields. populateProperties fills them from an
 * ASReplayWorkloadVORow through four private helpers, each of which looks up one named property
 * and converts it. Missing string and date properties become null, and missing int properties keep
 * the field's current value. CLOB properties hold XML, which is parsed into the RUEI applications,
 * app domains, masking rules and capture parameters. The static delete stops the web and database
 * jobs through JobManager before it removes the row.
 */
package oracle.sysman.as.asreplay.ui.model;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;

import oracle.sysman.as.asreplay.model.vo.common.ASReplayWorkloadVORow;
import oracle.sysman.as.asreplay.pojo.AsreplayWorkloadProperty;
import oracle.sysman.as.asreplay.pojo.StringTuple;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIAppDomain;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIApplication;
import oracle.sysman.as.asreplay.pojo.ruei.RUEIMasking;
import oracle.sysman.as.asreplay.ui.util.AsAsreplayUiMsgUtil;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyContainer;
import oracle.sysman.emInternalSDK.core.testconsole.model.common.PropertyValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.job.JobManager;

/**
 * The properties of the workload that the create-workload pages edit: its name and description,
 * the capture's configuration parameters and the RUEI system that the captured traffic comes from.
 */
public class AsreplayWorkload
{
    /**
     * Copied from the row's jbo Number, so it stays in step with the row only until
     * populateProperties runs again or setId is called.
     */
    private long m_id;
    private String m_name;
    private String m_description;
    /**
     * Starts as an empty list, so getCaptureConfigParams never returns null before loading.
     * populateProperties swaps in a new list, so a reference taken earlier no longer follows the
     * workload.
     */
    private ArrayList<AsreplayParameter> m_captureConfigParams = new ArrayList<AsreplayParameter>();
    private String m_rueiUrl;
    /**
     * The user name, the password and the charset are never loaded by populateProperties; only
     * their setters change them.
     */
    private String m_rueiUsername;
    private String m_rueiPassword;
    private String m_rueiVersion;
    private String m_rueiCharset;
    /**
     * Null until populateProperties runs; after that it is a list, which is empty when no
     * applications are stored.
     */
    private ArrayList<RUEIApplication> m_rueiApplications;
    /**
     * The schedule types are plain ints. When their properties are missing they keep their current
     * value, which is 0 on a new object.
     */
    private int m_captureScheduleStartType;
    private Date m_captureScheduleStartTime;
    private String m_captureScheduleTimeZone;
    private int m_captureScheduleStopType;
    /**
     * Kept as a long but loaded through getIntProperty, so a stored duration can be at most
     * Integer.MAX_VALUE milliseconds, about 24.8 days.
     */
    private long m_captureScheduleStopDurationInMsec;
    private Date m_captureScheduleStopTime;
    private int m_awrExportScheduleStartType;
    private Date m_awrExportScheduleStartTime;
    private String m_awrExportScheduleTimeZone;
    private String m_extStorageHostName;
    private int m_maxConcurrentHits;
    /**
     * Stored as an int property, where 1 means true.
     */
    private boolean m_enableDbCapture;
    private RUEIAppDomain m_rueiAppDomains;
    private RUEIMasking m_rueiMaskingRules;

    /**
     * Stops the workload's capture jobs that still run (web and database), then removes the row.
     * If stopping fails, the exception is thrown and the row is not removed.
     */
    public static void delete(ASReplayWorkloadVORow workload)
    {
        // Only the job stops sit inside this try, which uses the connection of the current
        // execution context.
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            // The web job is stopped before the database job. If stopping the web job throws, the
            // database job is left running and the row is kept.
            for (AsreplayWorkloadProperty jobIdProp : new AsreplayWorkloadProperty[] {
                     AsreplayWorkloadProperty.WEB_JOB_ID, AsreplayWorkloadProperty.DB_JOB_ID }) {
                String jobId = getStringProperty(workload, jobIdProp);
                // A null or empty id means that no job was ever submitted for that kind of
                // capture, so there is nothing to stop.
                if ((jobId != null) && (!jobId.isEmpty())) {
                    JobManager.instance().stopJob(conn, jobId);
                }
            }
        } catch (SQLException e) {
            // The message names the entity type and the workload, and the SQLException is kept as
            // the cause.
            String msg = AsAsreplayUiMsgUtil.getString("ENTITY_DELETE_FAIL", AsAsreplayUiMsgUtil.getString("WORKLOAD"), workload.getName());
            LocalizedMessage lMsg = new LocalizedMessage(msg);
            throw new EMSystemException(MessageType.ERROR, lMsg, lMsg, e);
        }

        // Reached only after both stops succeed; it sits outside the try, so its failures are not
        // wrapped.
        workload.remove();
    }

    /**
     * Reads the workload's attributes and stored properties into this object: the RUEI system and
     * its applications, the capture's configuration parameters and the capture and AWR export
     * schedules. A property that is not stored leaves its field as it is.
     */
    public void populateProperties(ASReplayWorkloadVORow workload)
    {
        // Assumes the row has an id, because longValue is called on it directly.
        m_id = workload.getId().longValue();
        m_name = workload.getName();
        // Read as a generic attribute rather than a stored property.
        m_description = (String) workload.getAttribute("Description");

        // Null when the property is missing.
        m_rueiUrl = getStringProperty(workload, AsreplayWorkloadProperty.RUEI_URL);
        m_rueiVersion = getStringProperty(workload, AsreplayWorkloadProperty.RUEI_VERSION);
        try {
            char[] apps = getCLOBProperty(workload, AsreplayWorkloadProperty.RUEI_APPLICATIONS);
            // Reset before parsing, so a missing property leaves an empty list rather than the
            // applications of an earlier load.
            m_rueiApplications = new ArrayList<RUEIApplication>();
            if (apps != null) {
                m_rueiApplications.addAll(RUEIApplication.RUEIApplications.parseXMLDocument(String.valueOf(apps)).getApps());
            }
            // Also reset before its parse, so a workload without parameters ends with an empty
            // list.
            m_captureConfigParams = new ArrayList<AsreplayParameter>();
            char[] domains = getCLOBProperty(workload, AsreplayWorkloadProperty.APP_DOMAIN);
            // Null when no domains are stored, as the getter's callers expect.
            m_rueiAppDomains = (domains == null) ? null : RUEIAppDomain.parseXMLDocument(String.valueOf(domains));
            char[] masking = getCLOBProperty(workload, AsreplayWorkloadProperty.MASKING_CONFIG);
            m_rueiMaskingRules = (masking == null) ? null : RUEIMasking.parseXMLDocument(String.valueOf(masking));
            char[] params = getCLOBProperty(workload, AsreplayWorkloadProperty.CAPTURE_CONFIG_PARAMS);
            if (params != null) {
                m_captureConfigParams.addAll(AsreplayParameter.AsreplayParameters.parseXMLDocument(String.valueOf(params)).getAsreplayParameters());
            }
        } catch (ParserConfigurationException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        } catch (IOException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        } catch (RUEIAppDomain.MalformedRUEIAppDomainException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_APP_DOMAIN"));
        } catch (RUEIMasking.MalformedRUEIMaskingException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_MASKING_CONFIG"));
        } catch (RUEIApplication.MalformedRUEIApplicationException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_RUEI_APPS"));
        } catch (StringTuple.MalformedElementException e) {
            throw AsAsreplayUiMsgUtil.generateSystemException(e, MessageType.ERROR, "ERR_PARSING_PROP",
                                                              AsAsreplayUiMsgUtil.getString("WKLD_PROP_ADV_CAPTURE_CONFIG"));
        }

        m_extStorageHostName = getStringProperty(workload, AsreplayWorkloadProperty.EXT_STORAGE_HOST_NAME);
        // The current field value is the fallback, so a missing property leaves the field
        // unchanged.
        m_maxConcurrentHits = getIntProperty(workload, AsreplayWorkloadProperty.MAX_CONCURRENT_HITS, m_maxConcurrentHits);
        // Only a stored 1 gives true; a stored 2 gives false. When the property is missing, the
        // current flag goes through 1 or 0 and back, so it is unchanged.
        m_enableDbCapture = getIntProperty(workload, AsreplayWorkloadProperty.ENABLE_DB_CAPTURE, m_enableDbCapture ? 1 : 0) == 1;

        m_captureScheduleStartType = getIntProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TYPE, m_captureScheduleStartType);
        // Date fields become null when missing, not unchanged.
        m_captureScheduleStartTime = getDateProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_START_TIME);
        m_captureScheduleTimeZone = getStringProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_TIME_ZONE);
        m_captureScheduleStopType = getIntProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TYPE, m_captureScheduleStopType);
        // The current long is narrowed to int only to serve as the fallback value.
        m_captureScheduleStopDurationInMsec = getIntProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_DURATION, (int) m_captureScheduleStopDurationInMsec);
        m_captureScheduleStopTime = getDateProperty(workload, AsreplayWorkloadProperty.CAPTURE_SCHEDULE_STOP_TIME);
        m_awrExportScheduleStartType = getIntProperty(workload, AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_START_TYPE, m_awrExportScheduleStartType);
        m_awrExportScheduleStartTime = getDateProperty(workload, AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_START_TIME);
        m_awrExportScheduleTimeZone = getStringProperty(workload, AsreplayWorkloadProperty.AWR_EXPORT_SCHEDULE_TIME_ZONE);
    }

    /**
     * Returns null when the container has no value under the property's name.
     */
    private static String getStringProperty(PropertyContainer pc, AsreplayWorkloadProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        return (val != null) ? val.getString() : null;
    }

    /**
     * Falls back to defaultValue when the property is missing or holds no int.
     */
    private static int getIntProperty(PropertyContainer pc, AsreplayWorkloadProperty prop, int defaultValue)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        return ((val != null) && (val.getInt() != null)) ? val.getInt().intValue() : defaultValue;
    }

    /**
     * Builds a new Date from the stored millisecond time, so changes to the returned Date do not
     * touch the stored value's object.
     */
    private static Date getDateProperty(PropertyContainer pc, AsreplayWorkloadProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        return ((val != null) && (val.getDate() != null)) ? new Date(val.getDate().getTime()) : null;
    }

    /**
     * Returns the CLOB content as characters, or null when the property is missing; callers turn
     * it into a String before parsing the XML.
     */
    private static char[] getCLOBProperty(PropertyContainer pc, AsreplayWorkloadProperty prop)
    {
        PropertyValue val = pc.getPropertyValue(prop.getName());
        return (val != null) ? val.getCharArray() : null;
    }

    public long getId()
    {
        return m_id;
    }

    /**
     * Changes only this object; the row keeps its own id.
     */
    public void setId(long id)
    {
        m_id = id;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getDescription()
    {
        return m_description;
    }

    public void setDescription(String description)
    {
        m_description = description;
    }

    /** The workload's own list: the parameter table edits it in place. */
    public ArrayList<AsreplayParameter> getCaptureConfigParams()
    {
        return m_captureConfigParams;
    }

    public String getRueiUrl()
    {
        return m_rueiUrl;
    }

    /**
     * Setters store the given value as it is and write nothing back to the row.
     */
    public void setRueiUrl(String rueiUrl)
    {
        m_rueiUrl = rueiUrl;
    }

    public String getRueiUsername()
    {
        return m_rueiUsername;
    }

    public void setRueiUsername(String rueiUsername)
    {
        m_rueiUsername = rueiUsername;
    }

    public String getRueiPassword()
    {
        return m_rueiPassword;
    }

    public void setRueiPassword(String rueiPassword)
    {
        m_rueiPassword = rueiPassword;
    }

    public String getRueiVersion()
    {
        return m_rueiVersion;
    }

    public void setRueiVersion(String rueiVersion)
    {
        m_rueiVersion = rueiVersion;
    }

    public String getRueiCharset()
    {
        return m_rueiCharset;
    }

    public void setRueiCharset(String rueiCharset)
    {
        m_rueiCharset = rueiCharset;
    }

    /**
     * Null if populateProperties has not run yet.
     */
    public ArrayList<RUEIApplication> getRueiApplications()
    {
        return m_rueiApplications;
    }

    public void setRueiApplications(ArrayList<RUEIApplication> rueiApplications)
    {
        // Keeps the caller's list itself, so later changes to that list show up here.
        m_rueiApplications = rueiApplications;
    }

    public int getCaptureScheduleStartType()
    {
        return m_captureScheduleStartType;
    }

    public void setCaptureScheduleStartType(int value)
    {
        m_captureScheduleStartType = value;
    }

    public Date getCaptureScheduleStartTime()
    {
        return m_captureScheduleStartTime;
    }

    /**
     * Keeps the caller's Date reference, unlike populateProperties, which stores a copy.
     */
    public void setCaptureScheduleStartTime(Date value)
    {
        m_captureScheduleStartTime = value;
    }

    public String getCaptureScheduleTimeZone()
    {
        return m_captureScheduleTimeZone;
    }

    public void setCaptureScheduleTimeZone(String value)
    {
        m_captureScheduleTimeZone = value;
    }

    public int getCaptureScheduleStopType()
    {
        return m_captureScheduleStopType;
    }

    public void setCaptureScheduleStopType(int value)
    {
        m_captureScheduleStopType = value;
    }

    public long getCaptureScheduleStopDurationInMsec()
    {
        return m_captureScheduleStopDurationInMsec;
    }

    /**
     * Expects milliseconds; populateProperties can only read back values that fit in an int.
     */
    public void setCaptureScheduleStopDurationInMsec(long value)
    {
        m_captureScheduleStopDurationInMsec = value;
    }

    public Date getCaptureScheduleStopTime()
    {
        return m_captureScheduleStopTime;
    }

    public void setCaptureScheduleStopTime(Date value)
    {
        m_captureScheduleStopTime = value;
    }

    public int getAwrExportScheduleStartType()
    {
        return m_awrExportScheduleStartType;
    }

    public void setAwrExportScheduleStartType(int value)
    {
        m_awrExportScheduleStartType = value;
    }

    public Date getAwrExportScheduleStartTime()
    {
        return m_awrExportScheduleStartTime;
    }

    public void setAwrExportScheduleStartTime(Date value)
    {
        m_awrExportScheduleStartTime = value;
    }

    public String getAwrExportScheduleTimeZone()
    {
        return m_awrExportScheduleTimeZone;
    }

    public void setAwrExportScheduleTimeZone(String value)
    {
        m_awrExportScheduleTimeZone = value;
    }

    /**
     * Has no setter; only populateProperties sets it.
     */
    public String getExtStorageHostName()
    {
        return m_extStorageHostName;
    }

    /** The most end user hits that the capture saw at once. */
    public int getMaxConcurrentHits()
    {
        return m_maxConcurrentHits;
    }

    /** Whether the capture also captured the database's workload. */
    public boolean getEnableDbCapture()
    {
        return m_enableDbCapture;
    }

    /** The domains and ports of the captured RUEI applications; null when none are stored. */
    public RUEIAppDomain getRueiAppDomains()
    {
        return m_rueiAppDomains;
    }

    /** The RUEI masking rules of the captured traffic; null when none are stored. */
    public RUEIMasking getRueiMaskingRules()
    {
        return m_rueiMaskingRules;
    }
}
