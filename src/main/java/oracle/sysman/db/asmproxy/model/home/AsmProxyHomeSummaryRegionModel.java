/*
 * Fills the summary region fields for one ASM proxy target. After construction, initData takes a
 * single connection and runs five loaders in a fixed order: the site-map PL/SQL struct, Oracle
 * home, cluster, cluster ASM, then version. Each loader catches and logs its own failures, so one
 * failed lookup leaves its fields at their defaults without stopping the others. initializeVersion
 * runs last, so a version row it finds replaces the value that initializeGeneral took from the
 * struct. The struct's attributes are decoded by position, using the APX_* index constants.
 */
package oracle.sysman.db.asmproxy.model.home;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.db.asmproxy.model.AsmProxySQLList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Summary region model for an ASM proxy target.
 */
public class AsmProxyHomeSummaryRegionModel extends EMObject
{
    public AsmProxyHomeSummaryRegionModel()
    {
        // Inherited setup only; the database reads happen later, in initData, which runs as the
        // @PostConstruct callback.
        initializeData();
    }

    /**
     * Calls emd_osm.getOsmSiteMapInfo with the target name and type and receives an
     * SMP_EMD_OSMSITEMAP_OBJ struct through OUT parameter 3. It checks the struct's attribute
     * count, then hands the attributes to initializeGeneral. Every failure is logged and not
     * rethrown, and the statement is closed in finally.
     */
    public void initializeSummary(Connection con)
    {
        String sTarget = getTargetName();
        String sType = getTargetType();

        OracleCallableStatement stmt = null;

        try
        {
            if (con == null)
            {
                // A null connection is turned into an empty SQLException so it takes the same
                // logging path as a database error.
                throw new SQLException();
            }

            String getServicedOfsInfo = "begin emd_osm.getOsmSiteMapInfo(?,?,?); end;";
            stmt = (OracleCallableStatement) con.prepareCall(getServicedOfsInfo);
            stmt.setString(1, sTarget);
            stmt.setString(2, sType);
            stmt.registerOutParameter(3, OracleTypes.STRUCT, "SMP_EMD_OSMSITEMAP_OBJ");
            stmt.execute();
            STRUCT osmSiteMapObject = (STRUCT) stmt.getSTRUCT(3);
            Object[] iosAttributes = osmSiteMapObject.getAttributes();
            // Positions are fixed by the APX_* constants. A struct with any other count, for
            // example 18, throws a RuntimeException; the generic catch logs it and no field is
            // set.
            if (iosAttributes.length != APX_ATTRIBUTES_LENGTH)
            {
                throw new RuntimeException("Error: incorrect number of attributes for dbsitemap");
            }
            initializeGeneral(iosAttributes);

        }
        catch (SQLException e)
        {
            m_log.severe("ASMProxy Summary Region : Failed to initalize object :" , e);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region :Failed to initalize object:" , e);
        }
        finally
        {
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
            }
            catch (SQLException e)
            {
                m_log.severe("ASMProxy Summary Region : Unable to close connection:" , e);
            }
        }
    }

    /**
     * Binds the target name and reads target_version from the first row only. A found value
     * overwrites the instance version taken from the struct; if there is no row, the struct value
     * stays. A null connection causes a NullPointerException, which the generic catch logs.
     */
    private void initializeVersion(Connection con)
    {
        String sql = AsmProxySQLList.INIT_PROXY_VERSION;

        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            stmt = con.prepareCall(sql);
            stmt.setString(1, getTargetName());
            result = stmt.executeQuery();

            if (result.next())
            {
                setInstanceVersion(result.getString(1));
            }
        }
        catch (SQLException e)
        {
            m_log.severe("ASMProxy Summary Region : initializeVersion:" , e);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region : initializeVersion:" , e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Method to initialize ASM Proxy general information
     *
     * @param iosAttributes attributes of the ASM proxy
     */
    private void initializeGeneral(Object[] iosAttributes)
    {
        // Holds the toString of the current attribute. It is reassigned before each switch, so no
        // value carries over from one slot to the next.
        String value = "";

        for (int i = 0; i < iosAttributes.length; i++)
        {
            // A null slot is skipped, so its field keeps whatever value it already had.
            if (iosAttributes[i] != null)
            {
                // Each slot has its own try block, so a bad cast or parse in one slot is logged
                // and the loop moves on to the next slot.
                try
                {
                    value = iosAttributes[i].toString();

                    // Only eight of the 19 slots are mapped. Type display name, GUID, alert log
                    // and category slots are ignored, and version is taken from APX_META_VER (13),
                    // not APX_INSTANCE_VERSION (8).
                    switch (i)
                    {
                        case APX_CURRENT_STATUS:
                            // The number is narrowed to short, so a status of 1 stays 1, but
                            // values outside the short range do not survive intact.
                            Number curStat = (Number) iosAttributes[i];
                            if (curStat != null)
                            {
                                setCurrentStatus(Short.valueOf(curStat.shortValue()));
                            }
                            break;

                        case APX_AVAIL_PCT:
                            // The number is parsed from its text form, so "99.5" becomes 99.5.
                            // Non-numeric text throws NumberFormatException, which the per-slot
                            // catch logs.
                            if (value != null)
                            {
                                setAvailPct(Double.parseDouble(value));
                            }
                            break;

                        case APX_START_TIMESTAMP:
                            // The cast needs a Timestamp object; any other type throws
                            // ClassCastException, which is logged.
                            setStartTimestamp((Timestamp) iosAttributes[i]);
                            break;

                        case APX_INSTANCE_NAME:
                            setInstanceName(value);
                            break;

                        case APX_INSTANCE_STARTTIME:
                            setInstanceStartTime((Timestamp) iosAttributes[i]);
                            break;

                        case APX_INSTANCE_STARTSTR:
                            setInstanceStartTimeStr(value);
                            break;

                        case APX_HOST_NAME:
                            // The host slot fills m_host, read through getHost, not m_hostName.
                            setHost(value);
                            break;

                        case APX_META_VER:
                            // This may later be replaced by initializeVersion.
                            setInstanceVersion(value);
                            break;
                    }
                }
                catch (Exception e)
                {
                    m_log.severe("ASMProxy Summary Region : initializeGeneral:" , e);
                }
            }
        }
    }

    @PostConstruct
    public void initData()
    {
        try
        {
            // If getConnection returns null, initializeSummary logs an error and the other loaders
            // hit a NullPointerException that each one catches itself.
            Connection conn = getConnection();

            initializeSummary(conn);
            initializeOracleHome(conn);
            initializeCluster(conn);
            initializeClusterASM(conn);
            initializeVersion(conn);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region : getData:" , e);
        }
    }

    // Getters
    public String getTarget()
    {
        return m_target;
    }

    public void setTarget(String target)
    {
        this.m_target = target;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        this.m_type = type;
    }

    /**
     * Only delegates to the parent; the fields of this class are not cleared here.
     */
    @Override
    public void reset()
    {
        super.reset();
    }

    public String getUpSince()
    {
        return m_upSince;
    }

    public String getAvailability()
    {
        return m_availability;
    }

    public String getCluster()
    {
        return m_cluster;
    }

    public String getClusterAsm()
    {
        return m_clusterAsm;
    }

    public String getAsm()
    {
        return m_asm;
    }

    public String getHost()
    {
        return m_host;
    }

    public String getOracleHome()
    {
        return m_oracleHome;
    }

    public String getCardinality()
    {
        return m_cardinality;
    }

    public String getVersion()
    {
        return m_version;
    }

    public Double getAvailPct()
    {
        return m_availPct;
    }

    public String getHostName()
    {
        return m_hostName;
    }

    public String getInstanceName()
    {
        return m_instanceName;
    }

    public Timestamp getStartTimestamp()
    {
        return m_startTimestamp;
    }

    public void setStartTimestamp(Timestamp ts)
    {
        m_startTimestamp = ts;
    }

    public String getInstanceStartTimeStr()
    {
        return m_instanceStartTimeStr;
    }

    public void setInstanceStartTimeStr(String ists)
    {
        m_instanceStartTimeStr = ists;
    }

    /**
     * Returns a primitive; the field starts at 0 until a status slot is read.
     */
    public short getCurrentStatus()
    {
        return m_currentStatus;
    }

    /**
     * The Short is unboxed on assignment, so passing null would throw. initializeGeneral only
     * calls this with a non-null value.
     */
    public void setCurrentStatus(Short num)
    {
        m_currentStatus = num;
    }

    public String getStatus()
    {
        return m_status;
    }

    // Setters
    public void setUpSince(String m_upSince)
    {
        this.m_upSince = m_upSince;
    }

    public void setAvailability(String m_availability)
    {
        this.m_availability = m_availability;
    }

    public void setCluster(String m_cluster)
    {
        this.m_cluster = m_cluster;
    }

    /**
     * Writes m_clusterAsm, not m_cluster, despite the parameter name.
     */
    public void setClusterASM(String m_cluster)
    {
        this.m_clusterAsm = m_cluster;
    }

    /**
     * Writes m_asm, filled from column 2 of the cluster ASM query.
     */
    public void setASM(String m_cluster)
    {
        this.m_asm = m_cluster;
    }

    public void setHost(String m_host)
    {
        this.m_host = m_host;
    }

    public void setOracleHome(String m_oracleHome)
    {
        this.m_oracleHome = m_oracleHome;
    }

    public void setCardinality(String m_cardinality)
    {
        this.m_cardinality = m_cardinality;
    }

    public void setVersion(String m_version)
    {
        this.m_version = m_version;
    }

    public void setAvailPct(Double m_availPct)
    {
        this.m_availPct = m_availPct;
    }

    public void setHostName(String m_hostName)
    {
        this.m_hostName = m_hostName;
    }

    public void setInstanceName(String m_instanceName)
    {
        this.m_instanceName = m_instanceName;
    }

    public void setStatus(String m_status)
    {
        this.m_status = m_status;
    }

    private static final Logger m_log = Logger.getLogger(AsmProxyHomeSummaryRegionModel.class);

    // Instance details read from the site map object
    private String m_instanceVersion;
    private String m_instanceStartTimeStr;
    private short m_currentStatus;
    private Timestamp m_instanceStartTime;
    /**
     * Filled from struct slot 4; it stays null if that slot is null.
     */
    private Timestamp m_startTimestamp = null;

    public void setInstanceVersion(String m_instanceVersion)
    {
        this.m_instanceVersion = m_instanceVersion;
    }

    public String getInstanceVersion()
    {
        return m_instanceVersion;
    }

    public void setInstanceStartTime(Timestamp m_instanceStartTime)
    {
        this.m_instanceStartTime = m_instanceStartTime;
    }

    public Timestamp getInstanceStartTime()
    {
        return m_instanceStartTime;
    }

    // General target properties
    public String m_availability="";
    /**
     * Most string fields start as "", so their getters return empty text when no row or slot
     * supplies a value.
     */
    public String m_upSince="";
    public String m_cluster="";
    public String m_clusterAsm="";
    public String m_asm="";
    public String m_host="";
    public String m_oracleHome="";
    public String m_cardinality="";
    /**
     * m_version and m_status have no initializer, so they start as null, unlike the fields around
     * them.
     */
    public String m_version;
    public String m_status;
    public String m_target="";
    public String m_type="";
    public Double m_availPct;
    public String m_hostName="";
    public String m_instanceName="";

    /**
     * These are indexes into the site-map struct's attribute array, numbered 0 through 18.
     */
    static final int APX_TYPE_DISPLAY_NAME = 0;
    static final int APX_LAST_UPDATED_TIME = 1;
    static final int APX_CURRENT_STATUS = 2;
    static final int APX_AVAIL_PCT = 3;
    static final int APX_START_TIMESTAMP = 4;
    static final int APX_INSTANCE_NAME = 5;
    static final int APX_INSTANCE_STARTTIME = 6;
    static final int APX_INSTANCE_STARTSTR = 7;
    static final int APX_INSTANCE_VERSION = 8;
    static final int APX_ALERTLOG_TIMESTAMP = 9;
    static final int APX_ALERTLOG_SEVERITY = 10;
    static final int APX_HOST_NAME = 11;
    static final int APX_TARGET_GUID = 12;
    static final int APX_META_VER = 13;
    static final int APX_CAT_PROP_1 = 14;
    static final int APX_CAT_PROP_2 = 15;
    static final int APX_CAT_PROP_3 = 16;
    static final int APX_CAT_PROP_4 = 17;
    static final int APX_CAT_PROP_5 = 18;
    /**
     * Must equal the highest index plus one; initializeSummary rejects any struct whose count
     * differs.
     */
    static final int APX_ATTRIBUTES_LENGTH = 19;

    static final int SERVICED_CLIENTS_ATTRIBUTES_LENGTH = 11;

    /**
     * Binds the target name and type. Only column 1 of the first row is kept; if there is no row,
     * m_oracleHome stays "".
     */
    private void initializeOracleHome(Connection con)
    {
        String sql = AsmProxySQLList.INIT_ORACLE_HOME;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            stmt = con.prepareCall(sql);
            stmt.setString(1, getTargetName());
            stmt.setString(2, getTargetType());
            result = stmt.executeQuery();
            if (result.next())
            {
                setOracleHome(result.getString(1));
            }
        }
        catch (SQLException e)
        {
            m_log.severe("ASMProxy Summary Region : getOracleHome:" , e);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region : getOracleHome:" , e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Binds the target name and keeps the cluster name from the first row only, if more than one
     * row matches.
     */
    private void initializeCluster(Connection con)
    {
        String sql = AsmProxySQLList.INIT_CLUSTER;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            stmt = con.prepareCall(sql);
            stmt.setString(1, getTargetName());
            result = stmt.executeQuery();
            if (result.next())
            {
                setCluster(result.getString(1));
            }
        }
        catch (SQLException e)
        {
            m_log.severe("ASMProxy Summary Region : getCluster" ,e);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region : getCluster:" , e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Reads both columns from the first row: column 1 goes to m_clusterAsm and column 2 to m_asm.
     * If there is no row, both stay "".
     */
    private void initializeClusterASM(Connection con)
    {
        String sql = AsmProxySQLList.INIT_CLUSTER_ASM;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            stmt = con.prepareCall(sql);
            stmt.setString(1, getTargetName());
            result = stmt.executeQuery();
            if (result.next())
            {
                setClusterASM(result.getString(1));
                setASM(result.getString(2));
            }
        }
        catch (SQLException e)
        {
            m_log.severe("ASMProxy Summary Region : getClusterASM:" ,e);
        }
        catch (Exception e)
        {
            m_log.severe("ASMProxy Summary Region : getClusterASM:" , e);
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }
}
