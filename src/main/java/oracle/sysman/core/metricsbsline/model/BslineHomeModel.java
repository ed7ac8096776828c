/*
 * Loads and holds the baseline settings for one target, or for one template when the object type
 * is 2. initializeData first sets read-only mode from permissions. It then calls a stored
 * procedure whose out parameters supply retention, the active baseline, static baselines, business
 * hours and the target time zone, and sets up the adaptive threshold model. Business hours arrive
 * as 24-hour values and are turned into 12-hour values with AM/PM markers. Cloned copies of the
 * current baseline and the business hours are kept beside the editable ones. The static baseline
 * list backs a lazily built sortable table model.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metricsbsline.ui.BslineUtil;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.eml.metrics.template.parser.ExportMS;
import oracle.sysman.eml.mntr.util.MntrUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Extends the wrapper that swaps in the template name as the target name in template mode, so
 * every stored procedure call below passes the template name there.
 */
public class BslineHomeModel extends EMObjAdaptiveWrapper
{
    /** Property bean name */
    public static final String BEAN_NAME = "core_metricsbsline_model_bsline_home";
    private static final String NONE = "none";

    /**
     * Retention read from out parameter 4 of get_bsline_info; zero until initializeData runs.
     */
    private int m_retention;
    /**
     * Defaults to 91 and changes only through setAccumulation; initializeData does not load it.
     */
    private int m_accumulation = 91;

    public static final String BASELINE_LOGGING_CATEGORY = "baseline_ng";
    /**
     * Created once and reused; initializeData copies the target identity into it before calling
     * its own initializeData.
     */
    private AdaptiveThrModel m_adaptiveThrModel = new AdaptiveThrModel();

    public static final String DEFAULT_TZ = "UTC";

    /**
     * Starts read-only, so nothing is editable before initializeData has checked permissions.
     */
    public Boolean m_readonlyMode = true;

    public static final int NUM_KEY_PARTS_SUPPORTED = 1;

    /**
     * Stays -1 until refreshLastJobInfo finds a status row, and stays -1 in template mode because
     * that method returns early there.
     */
    private int m_lastJobStatus = -1;

    private Timestamp m_lastExecutionTime = null;
    private Timestamp m_nextExecutionTime = null;
    
    public void setNextExecutionTime(Timestamp m_nextExecutionTime)
    {
        this.m_nextExecutionTime = m_nextExecutionTime;
    }

    public Timestamp getNextExecutionTime()
    {
        return m_nextExecutionTime;
    }

    private String m_lastJobErrorMsg = null;

    /**
     * Editable baseline; replaced by initializeData whenever the active baseline cursor is
     * returned.
     */
    private BaselineSetting m_currentSetting = new BaselineSetting();

    /**
     * Snapshot cloned from m_currentSetting at load time, so later edits to the current setting
     * leave it unchanged.
     */
    private BaselineSetting m_originalSetting = new BaselineSetting();

    /**
     * Chosen static baseline: the first active one after a load, re-matched by name on refresh.
     */
    private BaselineSetting m_selectedStaticSetting = null;

    private List<BaselineSetting> m_staticSettings = null;

    /**
     * Cached table model over m_staticSettings; set to null wherever the list changes, so the next
     * getter call rebuilds it.
     */
    private CollectionModel m_staticSettingsModel = null;

    /**
     * Business hours in 12-hour form with AM/PM markers, rebuilt on every initializeData call.
     */
    private TargetBusinessHourSetting m_targetBusinessHourSetting = null;

    // cloned copy of business hour setting
    private TargetBusinessHourSetting m_targetBusinessHourSettingCloned = null;

    public BslineHomeModel() {
        super();
    }

    public void setTargetBusinessHourSettingCloned(
                                                   TargetBusinessHourSetting m_targetBusinessHourSettingCloned)
    {
        this.m_targetBusinessHourSettingCloned = m_targetBusinessHourSettingCloned;
    }

    public TargetBusinessHourSetting getTargetBusinessHourSettingCloned()
    {
        return m_targetBusinessHourSettingCloned;
    }


    /**
     * Runs in a fixed order: permission check, stored procedure call, active and static baselines,
     * business hour conversion, adaptive model setup, then the last job refresh. Any SQLException
     * becomes an EMSystemException, and the cursors, the statement and the connection are closed
     * in finally.
     */
    public void initializeData()
    {
       
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        ResultSet rsStatic = null;
 	ResultSet rsTimeSetting = null;
 	ResultSet rsJobINfo = null;
        
        String targetTz = null;
        Connection conn=null;
        try {
            
            String qry = "BEGIN em_baseline_ui.get_bsline_info(?,?,?,?,?,?,?,?,?); END;";
             conn = getConnection();
            
            EMSecurityContext sc=EMSecurityContext.getSecurityContext();
            sc.getEMAuthzService();

            // Object type 2 is template mode. There, write access needs FULL_TEMPLATE permission
            // on the template's GUID and a certified flag of 0. Otherwise the
            // MANAGE_TARGET_METRICS privilege on the target decides.
            if(this.getObjectTypeInt() ==2){  
              String guid = ExportMS.getTemplateGuid(conn,getTargetName(),getTargetType());
              EMPermission sysP=new EMPermission(guid,"FULL_TEMPLATE");
              //  check template permission
              m_readonlyMode = ! EMAuthzService.checkEMPermission(conn,sysP);
              
              if(!m_readonlyMode) // template has full permission.
              {
              // only templates that are not Oracle certified can be edited.
               m_readonlyMode = !isEditableTemplate(conn,this.getTargetName(),this.getTargetType());  
              }
            } else { // means for target its derive from MP Target permission.
                m_readonlyMode = !MntrUtil.hasPriv(conn,EMExecutionContext.getExecutionContext().getEMUser(),"MANAGE_TARGET_METRICS",this.getTargetName(),this.getTargetType());
            }
            
            int objT = getObjectTypeInt();
            // Parameters 1 to 3 pass the name, type and object type. Out parameter 4 returns
            // retention, 5 the active baseline cursor, 6 the static baselines, 7 the business
            // hours, 8 the target time zone and 9 a job info cursor.
            cstmt = (OracleCallableStatement) conn.prepareCall(qry);
            cstmt.setString(1, getTargetName());
            cstmt.setString(2, getTargetType());
            cstmt.setInt(3, objT);
            cstmt.registerOutParameter(4, java.sql.Types.NUMERIC);
            cstmt.registerOutParameter(5, OracleTypes.CURSOR);
            cstmt.registerOutParameter(6, OracleTypes.CURSOR);
            cstmt.registerOutParameter(7, OracleTypes.CURSOR);
            cstmt.registerOutParameter(8, java.sql.Types.VARCHAR);
            cstmt.registerOutParameter(9, OracleTypes.CURSOR);
            

            cstmt.execute();
            targetTz = cstmt.getString(8);
            this.m_retention = cstmt.getInt(4);
           

            rs = (ResultSet) cstmt.getCursor(5);
            rsTimeSetting = (ResultSet) cstmt.getCursor(7);
            rsJobINfo = ((ResultSet) cstmt.getCursor(9));

            //process active baseline cursor
            if (rs != null) {
               
                // Static baselines are read only when the active cursor exists; otherwise
                // m_currentSetting, m_staticSettings and the selection keep their previous values.
                m_currentSetting = BslineUtil.processActiveBslineCursor(rs, objT);
                m_originalSetting = m_currentSetting.clone();
               
                //process static baseline cursor
                rsStatic = (ResultSet) cstmt.getCursor(6);
                m_staticSettings = BslineUtil.processStaticBaselineCursor(rsStatic);
                // Drops the cached table model so that it is rebuilt over the new list.
                m_staticSettingsModel = null;
                // Preselects the first static baseline flagged active; if none is flagged, the
                // earlier selection stays.
                for (BaselineSetting b : m_staticSettings) {
                    if (b.isActive()) {
                        setSelectedStaticSetting(b);
                        break;
                    }
                }
                
            }
            
            // The raw target time zone, possibly null, is kept as the default, while the working
            // time zone falls back to UTC when the procedure returns none.
            m_targetBusinessHourSetting = new TargetBusinessHourSetting(this.getTargetName(), this.getTargetType());
            m_targetBusinessHourSetting.setTargetDefaultTimezone(targetTz);
            m_targetBusinessHourSetting.setTimezone(targetTz == null ? DEFAULT_TZ : targetTz);
            
            
            
            // clone only if the business hour cursor is returned
            if (rsTimeSetting != null)
            {
                // Only the first row is read; with no row, start and end stay unset but the clone
                // below is still taken.
                if (rsTimeSetting.next())
                {
                    
                    int start = rsTimeSetting.getInt("START_TIME");
                    int end = rsTimeSetting.getInt("END_TIME");
                    // A non-null time zone in the row overrides the target time zone set above.
                    String tz = rsTimeSetting.getString("TIMEZONE_REGION");
                    if (tz != null)
                        m_targetBusinessHourSetting.setTimezone(tz);

                    int st = 12;
                    int en = 12;
                    // -1 means no start time. Hours 0 to 23 map to 12-hour values: 0 becomes 12
                    // AM, 9 stays 9 AM, 12 becomes 12 PM and 15 becomes 3 PM.
                    if (start != -1) {
                        st = start;
                        if (start == 0)
                        {
                            st = 12;
                            m_targetBusinessHourSetting.setStartAmPm("AM");
                        }
                        else if (start == 12)
                        {
                            m_targetBusinessHourSetting.setStartAmPm("PM");
                        }
                        else if (start > 12)
                        {
                            st = start - 12;
                            m_targetBusinessHourSetting.setStartAmPm("PM");
                        }
                        else
                        {
                            m_targetBusinessHourSetting.setStartAmPm("AM");
                        }
                        m_targetBusinessHourSetting.setStartTime(st);
                    }
                    // -1 means no end time. Mapping: 18 becomes 6 PM and 12 becomes 12 PM, while 0
                    // takes the AM branch and is then shown as 12, giving 12 AM.
                    if (end != -1)
                    {
                        en = end;
                        if (end > 12)
                        {
                            en = end - 12;
                            m_targetBusinessHourSetting.setEndAmPm("PM");
                        }
                        else if (end == 12)
                        {
                            m_targetBusinessHourSetting.setEndAmPm("PM");
                        }
                        else
                        {
                            m_targetBusinessHourSetting.setEndAmPm("AM");
                        }

                        if (en == 0)
                        {
                            en = 12;
                        }
                        m_targetBusinessHourSetting.setEndTime(en);
                    }
                }
                //clone the business hour setting
                m_targetBusinessHourSettingCloned =
                        (TargetBusinessHourSetting) m_targetBusinessHourSetting
                                .clone();

            }
            //setting moving interval.
            //set up the adaptive model initializeData
            m_adaptiveThrModel.setTargetName(this.getTargetName());
            // The adaptive model gets the same name, type, template name and object type, so it
            // loads data for the same object as this model.
            m_adaptiveThrModel.setTargetType(this.getTargetType());
            //MultiTarget
            m_adaptiveThrModel.setTemplateName(this.getTemplateName());
            m_adaptiveThrModel.setObjectType(this.getObjectType());

            // Loads the adaptive model first and then overrides its test period with the current
            // baseline's moving window length; for example, LAST_21_DAYS gives "21".
            m_adaptiveThrModel.initializeData();
            m_adaptiveThrModel.setTestPeriod(Integer
                    .toString(m_currentSetting.getMovingWindowType()
                            .getMovingInterval()));

        // get last execution status and error message
        refreshLastJobInfo();

        } catch (SQLException sqle) {
            // Every SQL failure is reported under the same localized
            // ERROR_CREATING_ACTIVATING_BSLINE message, with the driver message as detail and the
            // SQLException as cause.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(BaselineMsg.class.getName(),
                                                             "ERROR_CREATING_ACTIVATING_BSLINE"),
                                        new LocalizedMessage(sqle.getMessage()), sqle);
        } finally {
            JDBCUtil.close(rsStatic);
            JDBCUtil.close(rsTimeSetting);
            JDBCUtil.close(rsJobINfo);
            JDBCUtil.close(conn, cstmt, rs);
        }
    }

   

    public void setCurrentSetting(BaselineSetting m_currentSetting)
    {
        this.m_currentSetting = m_currentSetting;
    }

    public BaselineSetting getCurrentSetting()
    {
        return m_currentSetting;
    }

    public void setRetention(int m_retention)
    {
        this.m_retention = m_retention;
    }

    public int getRetention()
    {
        return m_retention;
    }

    public void setAccumulation(int m_accumulation)
    {
        this.m_accumulation = m_accumulation;
    }

    public int getAccumulation()
    {
        return m_accumulation;
    }

    public BaselineSetting getOriginalSetting()
    {
        return m_originalSetting;
    }

    /**
     * Replacing the list also drops the cached table model.
     */
    public void setStaticSettings(List<BaselineSetting> m_staticSettings)
    {
        this.m_staticSettings = m_staticSettings;
        m_staticSettingsModel = null;
    }

    public List<BaselineSetting> getStaticSettings()
    {
        return m_staticSettings;
    }

    public void setSelectedStaticSetting(BaselineSetting m_selectedStaticSetting)
    {
        this.m_selectedStaticSetting = m_selectedStaticSetting;
    }

    public BaselineSetting getSelectedStaticSetting()
    {
        return m_selectedStaticSetting;
    }

    /**
     * Reloads the static baselines and refills the existing list in place, so holders of that list
     * see the new rows. The selection moves to the reloaded object with the same name, or to the
     * first entry when nothing was selected or the name is gone. With an empty result, the
     * previous selection is kept as it is.
     */
    public void refreshStaticSettings()
    {
        Connection conn = getConnection();
        try {
            List<BaselineSetting> stSet = BslineUtil.getStaticBaselines(conn, this.getTargetName(),
                                                                        this.getTargetType());
            m_staticSettingsModel = null;
            if (m_staticSettings != null) {
                m_staticSettings.clear();
                m_staticSettings.addAll(stSet);
            } else {
                m_staticSettings = stSet;
            }
            //re-select the previously selected static setting
            if (m_selectedStaticSetting == null) {
                if (m_staticSettings != null && m_staticSettings.size() > 0) {
                    m_selectedStaticSetting = m_staticSettings.get(0);
                }
            } else {
                if (m_staticSettings != null && m_staticSettings.size() > 0) {
                    boolean found = false;
                    for (BaselineSetting b : m_staticSettings) {
                        // Names are compared with equals, so the match is case-sensitive; a
                        // selected "Q1" is replaced by the reloaded "Q1" object rather than kept
                        // as the old instance.
                        if (b.getName().equals(m_selectedStaticSetting.getName())) {
                            m_selectedStaticSetting = b;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        m_selectedStaticSetting = m_staticSettings.get(0);
                    }
                }
            }
        } catch (SQLException sqle) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(BaselineMsg.class.getName(),
                                                             "ERROR_CREATING_ACTIVATING_BSLINE"),
                                        new LocalizedMessage(sqle.getMessage()), sqle);
        } finally {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Only delegates to the superclass; none of this class's own fields are cleared.
     */
    @Override
    public void reset()
    {
        super.reset();
    }

    /**
     * Returns the cached model when present; otherwise wraps m_staticSettings in a SortableModel
     * sorted ascending by the name property.
     */
    public CollectionModel getStaticSettingsModel()
    {
        if (m_staticSettingsModel != null)
            return m_staticSettingsModel;

        m_staticSettingsModel = new SortableModel(m_staticSettings);
        List<SortCriterion> sort = new ArrayList<SortCriterion>();
        SortCriterion s = new SortCriterion("name", true);
        sort.add(s);
        m_staticSettingsModel.setSortCriteria(sort);
        return m_staticSettingsModel;
    }

    public void setOriginalSetting(BaselineSetting m_originalSetting)
    {
        this.m_originalSetting = m_originalSetting;
    }

    public AdaptiveThrModel getAdaptiveThrModel()
    {
        return m_adaptiveThrModel;
    }

    public void setTargetBusinessHourSetting(
                                             TargetBusinessHourSetting m_targetBusinessHourSetting)
    {
        this.m_targetBusinessHourSetting = m_targetBusinessHourSetting;
    }

    public TargetBusinessHourSetting getTargetBusinessHourSetting()
    {
        return m_targetBusinessHourSetting;
    }


    public void setReadonlyMode(Boolean m_readonlyMode)
    {
        this.m_readonlyMode = m_readonlyMode;
    }

    public Boolean getReadonlyMode()
    {
        return m_readonlyMode;
    }

    /*
     * Returns true if the template is not Oracle certified and may therefore be edited.
     */
    private static boolean isEditableTemplate(Connection conn, String targetName, String targetType){
       // Starts false, so a missing template row or any SQL error leaves the template
       // non-editable.
       boolean val = false;
      
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       String query = null;
       
       
       try{
           query = "select IS_ORACLE_CERTIFIED from mgmt_templates where template_name=? and target_type=?";
           pstmt = conn.prepareCall(query);
           pstmt.setString(1,targetName);
           pstmt.setString(2,targetType);
           rs = pstmt.executeQuery();
           if(rs.next()) {
               // Editable only when the certified flag column reads 0; a value of 1 yields false.
               val =  (rs.getInt(1) ==0)?true:false;
           }
       } catch(SQLException e) {
           return val;
       } finally {
           JDBCUtil.close(pstmt,rs);
       }
       
       return val;
        
    }

    public void setLastJobStatus(int m_lastJobStatus)
    {
        this.m_lastJobStatus = m_lastJobStatus;
    }

    public int getLastJobStatus()
    {
        return m_lastJobStatus;
    }

    public void setLastExecutionTime(Timestamp m_lastExecutionTime)
    {
        this.m_lastExecutionTime = m_lastExecutionTime;
    }

    public Timestamp getLastExecutionTime()
    {
        return m_lastExecutionTime;
    }

    public String getLastJobErrorMsg()
    {
        return m_lastJobErrorMsg;
    }

    /**
     * Skipped in template mode, which leaves the status at -1 and the timestamps as they were;
     * otherwise it calls get_adaptive_last_job_status and reads its cursor. It reads the time zone
     * from m_targetBusinessHourSetting, so initializeData must build that setting first.
     */
    public void refreshLastJobInfo()
    {
        if (this.getObjectTypeInt() == 2) {
            return;
        }
        //if template mode no need to refresh it.
        Connection conn = null;
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        try {

            String qry = "BEGIN em_baseline_ui.get_adaptive_last_job_status(?,?,?); END;";
            conn = getConnection();
            cstmt = (OracleCallableStatement) conn.prepareCall(qry);
            cstmt.setString(1, getTargetName());
            cstmt.setString(2, getTargetType());
            cstmt.registerOutParameter(3, OracleTypes.CURSOR);

            cstmt.execute();
            rs = (ResultSet) cstmt.getCursor(3);
            // With no row, the status, error message and both timestamps keep their previous
            // values.
            if (rs != null && rs.next()) {
                this.m_lastJobStatus = rs.getInt("EXECUTION_STATUS");
                // The calendar tells the driver which time zone the stored times are in, here the
                // business hour zone, with the user's locale.
                Calendar c = new GregorianCalendar(TimeZone.getTimeZone(m_targetBusinessHourSetting.getTimezone()),
                        EMExecutionContext.getExecutionContext().getLocale());
                m_lastExecutionTime = rs.getTimestamp("LAST_UPDATED_TIMESTAMP", c);
                this.m_lastJobErrorMsg = rs.getString("error_message");
                m_nextExecutionTime = rs.getTimestamp("NEXT_SCHEDULED", c);
            }

        } catch (SQLException sqle) {
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(BaselineMsg.class.getName(),
                                                             "ERROR_CREATING_ACTIVATING_BSLINE"),
                                        new LocalizedMessage(sqle.getMessage()), sqle);
        } finally {
            JDBCUtil.close(conn, cstmt, rs);
        }


    }

}
