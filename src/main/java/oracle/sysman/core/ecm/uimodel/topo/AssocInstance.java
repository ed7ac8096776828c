/*
 * Holds one association between a source and a dest ME: their guids, names, host names and
 * parents, the dest availability, and two traversal flags for callers that walk a topology. The
 * constructor packs the association type with the source and dest types into an AssocSourceDest,
 * and every type getter reads back through it. toString renders a one-line summary that ends in
 * the platform line separator. The static getIsUserCreatedInstance methods read the association
 * row's created_by value over JDBC and map it to one of three Number constants; the three-argument
 * form takes its connection from the current EMExecutionContext and delegates to the four-argument
 * form.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jbo.domain.Number;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Holds the data for an association between target entities.
 */
public class AssocInstance
{
    /**
     * Built once in the constructor. getSourceMEType, getSourceType, getDestMEType, getDestType
     * and getAssocType all read from it. getAssocSourceDest hands out this same object, so changes
     * made through its setters show up in those getters.
     */
    private AssocSourceDest m_assocSourceDest;
    /**
     * The constructor does not fill this; it stays null until setDisplayAssocType is called. It is
     * separate from the display name kept in AssocSourceDest.
     */
    private String m_displayAssocType;
  
    private String m_sourceMEName;
    private String m_destMEName;
    private String m_sourceMEGuid;
    private String m_destMEGuid;
    /**
     * Host names are not constructor arguments, so they stay null until their setters are called.
     */
    private String m_sourceHostName;
    private String m_destHostName;
    /**
     * The six parent fields stay null until setSourceParent, setDestParent or the single-field
     * setters run. toString prints a parent only when its name is non-null.
     */
    private String m_sourceParentName;
    private String m_sourceParentType;
    private String m_sourceParentGuid;
    private String m_destParentName;
    private String m_destParentType;
    private String m_destParentGuid;
    /**
     * Printed as DAVL in toString and stored as given, with no range check.
     */
    private int m_destAvail;


    // Traversal state flags.
    private boolean m_traversed = false;
    /**
     * Both flags start false and change only through setTraversed and setDownTraversed; nothing in
     * this class resets them.
     */
    private boolean m_downTraversed = false;

  /**
   * Read once when the class loads. toString appends it, so each summary ends a line.
   */
  private static final String S_LINE_BREAK = System.getProperty("line.separator");

    /**
     * Only the values passed here are set; host names, parents and the display type are left null.
     */
    public AssocInstance(String assocType, 
                         String sourceMEGuid, String sourceMEName, String sourceMEType,
                         String destMEGuid, String destMEName, String destMEType,
                         int destAvail) 
    {
        m_assocSourceDest = new AssocSourceDest(assocType, sourceMEType, destMEType);
        setSourceMEGuid(sourceMEGuid);
        setSourceMEName(sourceMEName);
        setDestMEName(destMEName);
        setDestMEGuid(destMEGuid);
        setDestAvail(destAvail);
    }
    
    /**
     *  Sets the source parent data. 
     */
    public void setSourceParent(String parentGuid, String parentName, String parentType)
    {
        m_sourceParentGuid = parentGuid;
        m_sourceParentName = parentName;
        m_sourceParentType = parentType;
    }
    
    /**
     *  Sets the dest parent data. 
     */
    public void setDestParent(String parentGuid, String parentName, String parentType)
    {
        m_destParentGuid = parentGuid;
        m_destParentName = parentName;
        m_destParentType = parentType;
    }

    public void setSourceMEName(String m_sourceTargetName)
    {
        this.m_sourceMEName = m_sourceTargetName;
    }

    public String getSourceMEName()
    {
        return m_sourceMEName;
    }
    
    /**
     * Returns the same value as getSourceType.
     */
    public String getSourceMEType()
    {
    	return m_assocSourceDest.getSourceType();
    }

    public void setDestMEName(String m_destTargetName)
    {
        this.m_destMEName = m_destTargetName;
    }

    public String getDestMEName()
    {
        return m_destMEName;
    }

    /**
     * Returns the same value as getDestType.
     */
    public String getDestMEType()
    {
        return m_assocSourceDest.getDestType();
    }

    public void setDisplayAssocType(String m_displayAssocType)
    {
        this.m_displayAssocType = m_displayAssocType;
    }

    public String getDisplayAssocType()
    {
        return m_displayAssocType;
    }

    public void setSourceMEGuid(String m_sourceGuid)
    {
        this.m_sourceMEGuid = m_sourceGuid;
    }

    public String getSourceMEGuid()
    {
        return m_sourceMEGuid;
    }

    public void setDestMEGuid(String m_destGuid)
    {
        this.m_destMEGuid = m_destGuid;
    }

    public String getDestMEGuid()
    {
        return m_destMEGuid;
    }

    /**
     *  The source's parent name. 
     */
    public void setSourceParentName(String m_sourceParentName)
    {
        this.m_sourceParentName = m_sourceParentName;
    }

    public String getSourceParentName()
    {
        return m_sourceParentName;
    }

    /**
     *  The source's parent type.
     */
    public void setSourceParentType(String m_sourceParentType)
    {
        this.m_sourceParentType = m_sourceParentType;
    }

    public String getSourceParentType()
    {
        return m_sourceParentType;
    }

    /**
     *  The source's parent guid.
     */
    public void setSourceParentGuid(String m_sourceParentGuid)
    {
        this.m_sourceParentGuid = m_sourceParentGuid;
    }

    public String getSourceParentGuid()
    {
        return m_sourceParentGuid;
    }

    public void setDestParentName(String m_destParentName)
    {
        this.m_destParentName = m_destParentName;
    }

    public String getDestParentName()
    {
        return m_destParentName;
    }

    public void setDestParentType(String m_destParentType)
    {
        this.m_destParentType = m_destParentType;
    }

    public String getDestParentType()
    {
        return m_destParentType;
    }

    public void setDestParentGuid(String m_destParentGuid)
    {
        this.m_destParentGuid = m_destParentGuid;
    }

    public String getDestParentGuid()
    {
        return m_destParentGuid;
    }

    public void setSourceHostName(String m_sourceHostName)
    {
        this.m_sourceHostName = m_sourceHostName;
    }

    public String getSourceHostName()
    {
        return m_sourceHostName;
    }

    public void setDestHostName(String m_destHostName)
    {
        this.m_destHostName = m_destHostName;
    }

    public String getDestHostName()
    {
        return m_destHostName;
    }

  public void setDestAvail(int destAvail)
  {
   m_destAvail = destAvail;
  }

  public int getDestAvail()
  {
   return m_destAvail;
  }



    public String getAssocType()
    {
        return m_assocSourceDest.getAssocType();
    }
    
    /**
     *  Returns the AssocSourceDest type for this instance
     */
    public AssocSourceDest getAssocSourceDest()
    {
    	return m_assocSourceDest;
    }
    
    public void setTraversed(boolean m_traversed)
    {
        this.m_traversed = m_traversed;
    }

    public boolean isTraversed()
    {
        return m_traversed;
    }

    public void setDownTraversed(boolean m_downTraversed)
    {
        this.m_downTraversed = m_downTraversed;
    }

    public boolean isDownTraversed()
    {
        return m_downTraversed;
    }
    
    public String getSourceType()
    {
    	return getAssocSourceDest().getSourceType();
    }
    
    public String getDestType()
    {
        return getAssocSourceDest().getDestType();
    }

    public String toString()
    {
    	// Example: assoc type t, source n1 of type st, dest n2 of type dt, dest availability 1 and
    	// no parents give "ECM Topo: A=t|SME=n1(st)|DME=n2(dt)|DAVL=1);" followed by the line
    	// separator.
    	StringBuilder sb = new StringBuilder("ECM Topo: A=").append(getAssocType()).append("|");
    	sb.append("SME=").append(getSourceMEName()).append("(").append(getSourceMEType()).append(")|");
    	sb.append("DME=").append(getDestMEName()).append("(").append(getDestMEType()).append(")|");
    	sb.append("DAVL=").append(getDestAvail()).append(");");
    	String sourceParentName = getSourceParentName();
    	// If a parent's name is set but its type is not, the type prints as null, because
    	// StringBuilder appends a null String as "null".
    	if (sourceParentName != null)
    	{
    		sb.append("SP=").append(sourceParentName).append("(").append(getSourceParentType()).append(")|");
    	}

    	String destParentName = getDestParentName();
    	if (destParentName != null)
    	{
    		sb.append("DP=").append(destParentName).append("(").append(getDestParentType()).append(")");
    	}

    	sb.append(S_LINE_BREAK);

    	return sb.toString();
    }
    
    /////////////////////////////
    //
    // Static methods
    //////////////////////////////
    
    // NUMBER values to return when checking if user-created assoc instance exists
    public static final Number S_ASSOC_DOES_NOT_EXIST = new Number(-1);
    public static final Number S_ASSOC_IS_SYSTEM_CREATED = new Number(0);
    public static final Number S_ASSOC_IS_USER_CREATED = new Number(1);
    
    /**
     * Used only to warn about unrecognised created_by values.
     */
    private static Logger s_log = Logger.getLogger(AssocInstance.class);
   /**
    *   Determine the status of an association instance. 
    * @param sourceGuid Source me guid of assoc instance
    * @param destGuid Dest me guid of assoc instance
    * @param assocType Assoc type of assoc instance
    * @return S_ASSOC_DOES_NOT_EXIST, S_ASSOC_IS_SYSTEM_CREATED, or S_ASSOC_IS_USER_CREATED
    */
    public static Number getIsUserCreatedInstance(String sourceGuid, String destGuid, String assocType) 
    throws SQLException
    {
        // The caller's execution context owns this connection. The delegate closes only its
        // statement and result set, so the connection stays open.
        Connection conn = EMExecutionContext.getExecutionContext().getConnection();
        return getIsUserCreatedInstance(sourceGuid, destGuid, assocType, conn);
    }
    
	 /**
    *   Determine the status of an association instance. 
    * @param sourceGuid Source me guid of assoc instance
    * @param destGuid Dest me guid of assoc instance
    * @param assocType Assoc type of assoc instance
    * @param conn Connection
    * @return S_ASSOC_DOES_NOT_EXIST, S_ASSOC_IS_SYSTEM_CREATED, or S_ASSOC_IS_USER_CREATED
    */
    public static Number getIsUserCreatedInstance(String sourceGuid, String destGuid, String assocType, Connection conn) 
    throws SQLException
    {
        // Stays at this value when no row matches, or when created_by is neither 0 nor 3.
        Number retVal = S_ASSOC_DOES_NOT_EXIST;
        
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
              
        try
        {
            // The :source_guid, :dest_guid and :assoc_type binds are Oracle named parameters,
            // filled by name below. The statement must therefore be an OraclePreparedStatement; if
            // it is not, the cast throws ClassCastException.
            stmt = (OraclePreparedStatement)conn.prepareStatement(
                "SELECT created_by   " +
                "FROM gc_assoc_inst_with_inverse  " +
                "WHERE source_me_guid = :source_guid   " +
                "AND dest_me_guid = :dest_guid   " +
                "AND assoc_type = :assoc_type"
            );
            stmt.setStringAtName("source_guid", sourceGuid);
            stmt.setStringAtName("dest_guid", destGuid);
            stmt.setStringAtName("assoc_type", assocType);
        
            rs = stmt.executeQuery();
            
            // Only the first matching row is read; any further rows are ignored.
            if ((rs != null) && rs.next())
            {                
                // JDBC getInt returns 0 for SQL NULL, so a null created_by is reported as system
                // created.
                int createdBySysOrUser = rs.getInt(1);
                
                // Example: created_by 3 gives S_ASSOC_IS_USER_CREATED and 0 gives
                // S_ASSOC_IS_SYSTEM_CREATED. A value of 2 logs a warning and leaves
                // S_ASSOC_DOES_NOT_EXIST.
                if (createdBySysOrUser == 3)
                {
                    retVal = S_ASSOC_IS_USER_CREATED;
                }
                else if (createdBySysOrUser == 0)
                {
                    retVal = S_ASSOC_IS_SYSTEM_CREATED;
                }
                else
                {
                    s_log.warning("Unknown assoc instance created_by value "+createdBySysOrUser, new Object[0]);
                }
            }
        }
        finally
        {
            // Runs whether or not the query throws; a SQLException still reaches the caller after
            // cleanup.
            JDBCUtil.close(stmt, rs);
        }
        return retVal;
    }

}
