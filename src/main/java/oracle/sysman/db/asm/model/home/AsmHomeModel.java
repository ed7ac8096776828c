/*
 * Loads the data for an ASM home page from the repository. initializeData calls a PL/SQL procedure
 * with the target name and type, and copies fourteen columns from the first row of the returned
 * cursor into fields. For target type "osm_instance" only, it makes a second procedure call that
 * fills the fields about association with a cluster ASM. The getters expose these fields, and two
 * of them pick the ASM target that holds the volume and ACFS metrics: the parent cluster ASM when
 * one exists, otherwise this target. ClusterAsmHomeModel reuses the same loading.
 */
package oracle.sysman.db.asm.model.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.jbo.JboException;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the model class to represent an ASM Home Page.
 * 
 */
public class AsmHomeModel extends EMObject {

	private int m_diskGroupCount;

	private int m_volumesCount;

	private int m_acfsCount;
	
	private boolean flexEnabled;
	
	private String typeMetaVersion;
	/**
	 * A non-null value makes getAsmMetricTargetName and getAsmMetricTargetType point at the parent
	 * cluster rather than this target.
	 */
	private  String s_parentClusterAsmName;
	private String s_proxyTargetName;
	/**
	 * Stays null unless initializeData runs for an "osm_instance" target, where it is set to false
	 * before the lookup.
	 */
	private Boolean associateToClusterAsm;
    private Boolean unPromotedClusterAsm;
    private String associateClusterAsmName;
    private String associateEmdUrl;
    
    private String targetOs;
    private String hostName;
    private String m_instVersion;
    /**
     * Boxed, but filled from getInt, which gives 0 for an SQL NULL, so it is null only before
     * loading.
     */
    private Integer m_status;
    private String m_instanceName;
    private java.sql.Timestamp m_instanceStartTime;
    private String m_isSparse;
		
	// Logger instance
	private static final Logger m_log = Logger.getLogger(AsmHomeModel.class);

	public AsmHomeModel()
	{
		super();
	}
	
	public String getInstanceVersion()
	{
		return m_instVersion;
	}

	public Integer getStatus()
	{
	    return m_status;
	}
	/**
	 * This method queries the instance for information which is used on the
	 * overview page.
	 */
	@Override
	public void initializeData() {
		String sTarget = getTargetName();
		String sType = getTargetType();
		// Parameters 1 and 2 take the target name and type, and parameter 3 returns a ref cursor.
		String getCommonInfo = "begin emd_clusterasm.getHomePageCommonInfo(?,?,?); end;";
		ResultSet rs = null;
		ResultSet atcasmrs = null;
		OracleCallableStatement stmt = null;
		OracleCallableStatement assocToCasmStmt = null;
		try {
			stmt = (OracleCallableStatement) getConnection().prepareCall(
					getCommonInfo);
			stmt.setString(1, sTarget);
			stmt.setString(2, sType);			
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet)stmt.getCursor(3);	
			// Only the first row is read. If the cursor is empty, every field keeps its earlier
			// value.
			if (rs.next()) {
			    m_diskGroupCount = rs.getInt(1);
                m_volumesCount = rs.getInt(2);
                m_acfsCount = rs.getInt(3);
                s_parentClusterAsmName = rs.getString(4);
                s_proxyTargetName = rs.getString(5);
                String strflexEnabled = rs.getString(6);
                // Any value other than "Y" in any case, including null, leaves flexEnabled false.
                flexEnabled = "Y".equalsIgnoreCase(strflexEnabled);
                hostName = rs.getString(7);
                targetOs = rs.getString(8);
                typeMetaVersion = rs.getString(9);
                m_status = rs.getInt(10);
                m_instVersion = rs.getString(11);
                m_instanceName = rs.getString(12);
                // The start time is read with a UTC calendar, so the stored value is taken as UTC
                // rather than the JVM's time zone.
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), getLocale());
                 m_instanceStartTime = rs.getTimestamp(13, cal);
                 m_isSparse = rs.getString(14);
			}
			/*
			 * The following will take care of ASM instances Associated To cluster asm 
			 */
			if("osm_instance".equals(getTargetType()))
			{
			    // Set before the query so that an empty cursor leaves false rather than null.
			    associateToClusterAsm = false;
			    unPromotedClusterAsm = false;
                assocToCasmStmt = (OracleCallableStatement)getConnection().prepareCall(
                        "begin emd_osm.getAssociateToCasmInfo(?,?,?); end;");
                assocToCasmStmt.setString(1, sTarget);
                assocToCasmStmt.setString(2, sType);     
                assocToCasmStmt.registerOutParameter(3, OracleTypes.CURSOR);
                assocToCasmStmt.execute();
                atcasmrs = (ResultSet)assocToCasmStmt.getCursor(3);
                if(atcasmrs.next())
                {
                    associateEmdUrl = atcasmrs.getString(1);
                    // Only "Y" in any case counts as true; the fourth column names the associated
                    // cluster ASM.
                    associateToClusterAsm = "Y".equalsIgnoreCase(atcasmrs.getString(2));
                    unPromotedClusterAsm = "Y".equalsIgnoreCase(atcasmrs.getString(3));
                    associateClusterAsmName = atcasmrs.getString(4);
                }
			}
		} catch (SQLException e) {
			// The error is logged and not rethrown, so the page shows whatever fields were filled
			// before the failure.
			m_log.severe("DB ASM Home Model : initializeData:", e);
		} finally {
			// Each cursor is closed before its statement. A null check guards each close, because
			// a failure in the try block may leave some of them unopened.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				if(atcasmrs != null){
				    atcasmrs.close();
				    atcasmrs = null;				    
				}
				if(assocToCasmStmt != null){
				    assocToCasmStmt.close();
				    assocToCasmStmt = null;
				}
			} catch (SQLException sqle) {
				// A failure while closing is rethrown unchecked, and it skips the remaining
				// closes.
				throw new JboException(sqle);
			}
		}
	}

	
	public int getdiskGroupCount() {
		return m_diskGroupCount;
	}
	
	public void setDiskGroupCount(int m_diskGroupCount) {
		this.m_diskGroupCount = m_diskGroupCount;
	}

	public void setVolumesCount(int m_volumesCount) {
		this.m_volumesCount = m_volumesCount;
	}

	public int getVolumesCount() {
		return m_volumesCount;
	}

	public void setAcfsCount(int m_acfsCount) {
		this.m_acfsCount = m_acfsCount;
	}

	public int getAcfsCount() {
		return m_acfsCount;
	}

	public void setFlexEnabled(boolean b_isFlex) {
		 this.flexEnabled = b_isFlex;
	}

	public boolean isFlexEnabled() {
		return flexEnabled;
	}

	public void setTypeMetaVersion(String s_typeMetaVersion) {
		 this.typeMetaVersion = s_typeMetaVersion;
	}

	public String getTypeMetaVersion() {
		return typeMetaVersion;
	}

	public void setS_parentClusterAsmName(String s_parentClusterAsmName) {
		 this.s_parentClusterAsmName = s_parentClusterAsmName;
	}

	public String getS_parentClusterAsmName() {
		return s_parentClusterAsmName;
	}	

	public void setS_proxyTargetName(String s_proxyTargetName) {
		 this.s_proxyTargetName= s_proxyTargetName;
	}

	public String getS_proxyTargetName() {
		return s_proxyTargetName;
	}

	public void setAssociateToClusterAsm (
		Boolean associateToClusterAsm )
	{
		this.associateToClusterAsm = associateToClusterAsm;
	}

	public Boolean getAssociateToClusterAsm()
	{
		return associateToClusterAsm;
	}
	
	public void setUnPromotedClusterAsm (
        Boolean unPromotedClusterAsm )
    {
        this.unPromotedClusterAsm = unPromotedClusterAsm;
    }

    public Boolean getUnPromotedClusterAsm()
    {
        return unPromotedClusterAsm;
    }

    public void setAssociateClusterAsmName (String associateClusterAsmName )
    {
        this.associateClusterAsmName = associateClusterAsmName;
    }

    public String getAssociateClusterAsmName( )
    {
        return associateClusterAsmName;
    }
    
    public void setAssociateEmdUrl(String itemName)
    {
        this.associateEmdUrl = itemName;
    }
    
    public String getAssociateEmdUrl()
    {
        return associateEmdUrl;
    }
    
    public void setTargetOs(String targetOs)
    {
        this.targetOs = targetOs;
    }
    
    public String getTargetOs()
    {
        return targetOs;
    }
    
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
    
    public String getHostName()
    {
        return hostName;
    }
    
    public void setInstVersion(String m_instVersion)
    {
        this.m_instVersion = m_instVersion;
    }   

    public void setStatus(Integer m_status)
    {
        this.m_status = m_status;
    }

    public void setInstanceName(String m_instanceName)
    {
        this.m_instanceName = m_instanceName;
    }
    
    public String getInstanceName()
    {
        return this.m_instanceName;
    }
    
    public void setInstanceStartTime(java.sql.Timestamp m_instanceStartTime)
    {
        this.m_instanceStartTime = m_instanceStartTime;
    }
    
    public Timestamp getInstanceStartTime()
    {
        return this.m_instanceStartTime;
    }
    
    public void setIsSparse(String m_isSparse)
    {
        this.m_isSparse = m_isSparse;
    }
    
    public String getIsSparse()
    {
        return this.m_isSparse;
    }
    
    /**
     * Method to return the (Instance/Cluster) ASM target (associated to Instance/Disk Group) for Volume/ACFS Metrics buttons in the overview page.
     */
    public String getAsmMetricTargetName()
    {
        // For example, an instance whose parent cluster ASM is named "+ASM_CL" returns "+ASM_CL";
        // with no parent, it returns its own target name.
        if (getS_parentClusterAsmName() != null)
            return getS_parentClusterAsmName();
        else
            return getTargetName();
    }

    public String getAsmMetricTargetType()
    {
        // Must test the same condition as getAsmMetricTargetName, so that the returned name and
        // type always describe one target.
        if (getS_parentClusterAsmName() != null)
            return "osm_cluster";
        else
            return "osm_instance";
    }
}
