package oracle.sysman.csp.view.session;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.driver.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CustomDatum;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

/**
 * Maps a support ID and org ID to the database object type SQL_TYPE through CustomDatum. Only the
 * org ID and the CSI travel to the database; flags, country and status stay on the Java side.
 */
public class MetalinkCSI implements CustomDatum
{

     // Support id
    private String m_csi;
    // Country Code
    private int m_countryCode;
    // Country Name
    private String m_countryName;
    // Org (Customer) id
    private String m_orgID;
    
    private boolean m_createSRFlag;
    
    // Flag if SRs on CSI can be updated
    private boolean m_updateSRFlag; 
    // Flag if SR attachments on CSI can be read
    private boolean m_readSRFlag;
    // Flag if SRs on CSI can be closed
    private boolean m_closeSRFlag;
    // Flag to see if the CSI is an OnDemand CSI
    private boolean m_OnDemandFlag = false;
    
    private boolean m_admin;
    
    private String m_status;
    
    private boolean m_dynamic = false ;

    // Status strings
    public static final String CSI_STATUS_ACTIVE           = "ACTIVE";
    public static final String CSI_STATUS_EXPIRED          = "EXPIRED";
    public static final String CSI_STATUS_EXPIRED_OPEN_SR  = "EXPIRED_OPEN_SR";
    public static final String CSI_STATUS_REJECTED         = "REJECTED";
    public static final String CSI_STATUS_PENDING          = "PENDING";
    public static final String CSI_STATUS_EXTENDED         = "EXTENDED";

    // The name of the DB object that mirrors the CSI data
    public static final String SQL_TYPE = "SYSMAN.CSP_ORGID_CSI";

    // The name of the DB object that mirrors the Array of MetalinkCSIs
    public static final String ARRAY_SQL_TYPE = "SYSMAN.CSP_ORGID_CSI_ARRAY";

    // Default Country Code used for Oracle International Support Org (ORION)
    public static final String DEFAULT_ORION_COUNTRY_CODE = "840" ;

    // Default CountryName used for Oracle International Support Org (ORION)
    public static final String DEFAULT_ORION_COUNTRY_NAME = "United States" ;

    public MetalinkCSI(String csi, String cc, String country_name)
    {
        // Uses org ID "0", no create-SR right and no admin right.
        this(csi, cc, country_name, "0", false, false);
    }

    // Constructor
    public MetalinkCSI(String csi, String cc, String country_name, String orgID, boolean createSRFlag, boolean admin)
    {
        m_csi = csi;
        // cc must be a decimal integer string, e.g. "840" gives 840. A null or non-numeric value
        // throws NumberFormatException.
        m_countryCode = Integer.valueOf(cc).intValue();
        m_countryName = country_name;
        m_orgID = orgID;
        m_createSRFlag = createSRFlag;
        m_admin = admin;
    }
    
    public void setDynamic() {
    	m_dynamic = true;
    }
    
    public boolean isDynamic() {
    	return m_dynamic;
    }
    

    // Org ID
    public String getOrgID()
    {
        return m_orgID;
    }

    // Support ID
    public String getCSI()
    {
        return m_csi;
    }

    // Country Code
    public int getCountryCode()
    {
        return m_countryCode;
    }

    // Country Name
    public String getCountryName()
    {
        return m_countryName;
    }

    // Display method
    public String toString()
    {
        return "Support ID=" + m_csi + " " + "Org ID=" + m_orgID;
    }

    /**
     * Compares the two MetalinkCSI objects based on CSI and OrgID
    **/
    public boolean  equals( Object csi2 )
    {
        MetalinkCSI anotherCSI = (MetalinkCSI)csi2;

        // Case-sensitive match on both fields, unlike isSameCSI. The CSI and org ID of this object
        // must be non-null here.
        if( this.m_csi.equals( anotherCSI.m_csi ) && this.m_orgID.equals( anotherCSI.m_orgID ) )
        {
            return true;
        }
        return false;
    }
    
    /**
     * Hash code based on CSI and OrgID, consistent with equals
    **/
    public int hashCode()
    {
        int h = ( m_csi == null ) ? 0 : m_csi.hashCode();
        return 31 * h + ( ( m_orgID == null ) ? 0 : m_orgID.hashCode() );
    }

    // Convert the MetalinkCSI object to a DB Datum object
    public Datum toDatum( OracleConnection c ) throws SQLException
    {
         StructDescriptor sd = StructDescriptor.createDescriptor( SQL_TYPE,
                                                                  c );
         // If the org ID is NULL return a Null CSI object                                                                 
         if (m_orgID != null)                                                                    
         {
        	 // m_orgID must parse as a long, or NumberFormatException is thrown. The attribute
        	 // order, org ID then CSI, must follow the attribute order of SQL_TYPE.
        	 Object[] attributes = { new Long( m_orgID ),
					                 m_csi };
        	 return new STRUCT( sd, c, attributes );
         }
         else
         {
        	 // A null org ID is sent as a SQL NULL element rather than a struct.
        	 return null ;
         } //End if            
    }
    
    // Sets the MetalinkCSI array for the given user into the statement. If the CSI was dynamically specified then it is used.
    public static void setCSI( UserInfo user, Connection conn, OraclePreparedStatement cstmt, int index, boolean bUserCSI, HashMap queryMap ) throws SQLException
    {
        MetalinkCSI[] csiArray = getCSIFromMap( user, bUserCSI, queryMap );
        setCSI( conn, cstmt, index, csiArray );
    }
    
    // Returns the MetalinkCSI array for the given user. If the CSI was dynamically specified then it is used.
    public static MetalinkCSI[] getCSIFromMap( UserInfo user, boolean bUserCSI, HashMap queryMap )
    {
        MetalinkCSI[] csiArray = null;    	
    	// An explicit "csi" plus "org_id" pair in the map wins over "orgID_csi" and over the
    	// user's own CSIs. Both keys must be present, or the pair is ignored.
    	String csi = (String)queryMap.get( "csi" );
    	String orgId = (String)queryMap.get( "org_id" );
    	if( csi != null && orgId != null ) { 
    		csiArray = new MetalinkCSI[1];
    		// Country code 0 and name "N/A" are placeholders. All permission flags are false.
    		csiArray[0] = new MetalinkCSI( csi, "0", "N/A", orgId, false, false );
    	} // Else get the orgID csi array, if it exists
        else
        {
        	// Whatever sits under "orgID_csi" must be a MetalinkCSI[], or a ClassCastException is
        	// thrown.
        	csiArray = (MetalinkCSI[])queryMap.get( "orgID_csi" );  	        	
        }
    	
    	// If value was not in map but bUserCSI is true then use the user
        if( csiArray == null && bUserCSI ) {
        	
        	// The user's CSIs are used only when the map gave nothing and bUserCSI is true.
        	ArrayList userCSI = user.getMetalinkCSIs();      
        	userCSI.trimToSize();
        	csiArray = new MetalinkCSI[ userCSI.size() ];
        	userCSI.toArray( csiArray );
    	}
        // This is null when the map gave nothing and bUserCSI is false. It can also be an empty
        // array.
        return csiArray;
        
    }

    // Sets the given array into the statement
    public static void setCSI( Connection conn, OraclePreparedStatement cstmt, int index, MetalinkCSI[] csiArray ) throws SQLException
    {
        if( csiArray != null && csiArray.length > 0 ) {        	
	    	// Register the CSI SQL type mapping
	    	Map map = conn.getTypeMap();
	    	// The driver needs this type-map entry to build the array elements from MetalinkCSI.
	    	// The literal must stay equal to SQL_TYPE.
	    	map.put( "SYSMAN.CSP_ORGID_CSI", MetalinkCSI.class.getName() );
	    	conn.setTypeMap( map );
	    	ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor( "SYSMAN.CSP_ORGID_CSI_ARRAY", conn );
	    	// Each element is converted through toDatum, so each element needs a numeric org ID.
	    	ARRAY sqlArray = new ARRAY( arrayDescriptor, conn, csiArray );
	    	
	        cstmt.setArray( index, sqlArray );
        }
        else
        {        	
            // A null or empty array is bound as a typed NULL, so the parameter at index is always
            // set.
            cstmt.setNull( index, java.sql.Types.ARRAY, "SYSMAN.CSP_ORGID_CSI_ARRAY" );
            
        }        
    }        

    /**
     * Check if user has permission to create SR on this CSI
    **/
    public boolean getCanCreateSR()
    {
        return m_createSRFlag;
    }

    /**
     * Check if user has permission to update SR on this CSI
    **/
    public boolean getCanUpdateSR()
    {
        return m_updateSRFlag;
    }

    /**
     * Check if user has permission to read SR on this CSI
    **/
    public boolean getCanReadSR()
    {
        return m_readSRFlag;
    }

    /**
     * Check if user has permission to close SR on this CSI
    **/
    public boolean getCanCloseSR()
    {
        return m_closeSRFlag;
    }

    // Set update SR permission flag
    public void setCanUpdateSR(boolean updateFlag)
    {
        m_updateSRFlag = updateFlag;
    }

    // Set read SR permission flag
    public void setCanReadSR(boolean readFlag)
    {
        m_readSRFlag = readFlag;
    }

    // set close SR permission flag
    public void setCanCloseSR(boolean closeFlag)
    {
        m_closeSRFlag = closeFlag;
    }

    public void setAdmin(boolean admin) {
        this.m_admin = admin;
    }

    public boolean isAdmin() {
        return m_admin;
    }


    public void setOnDemand(boolean isOnDemand) {
        this.m_OnDemandFlag = isOnDemand;
    }

    public boolean isOnDemand() {
        return m_OnDemandFlag;
    }

    public void setStatus(String m_status) {
        this.m_status = m_status;
    }

    public String getStatus() {
        return m_status;
    }
    
    public boolean isOverallStatusInactive() {
    	
    	// Only PENDING and EXPIRED count as inactive. EXPIRED_OPEN_SR, REJECTED or a null status
    	// is neither active nor inactive.
    	if(CSI_STATUS_PENDING.equals(m_status) || CSI_STATUS_EXPIRED.equals(m_status) )
    		return true;
    	else
            return false;
    }
    
    public boolean isOverallStatusActive() {
        // CSI_STATUS_EXTENDED is considered active
        if(CSI_STATUS_ACTIVE.equals(m_status) || CSI_STATUS_EXTENDED.equals(m_status) )
        	return true;
        else
            return false;   	
    }    
    
    /**
     * Tests input object for null or empty strings. Otherwise, compares "this"
     * MetaLink CSI object with with input MetalinkCSI object.
     * 
     * @param csi
     * @return
     */
    public boolean isSameCSI(MetalinkCSI csi) {
        // Returns false instead of throwing when either side is missing data. A null in the other
        // object's fields also gives false through equalsIgnoreCase.
        if (csi == null || m_csi == null || m_orgID == null) {
            return false;
        } //End if

        // The comparison ignores case, so "abc" matches "ABC".
        return m_csi.equalsIgnoreCase(csi.m_csi) && m_orgID.equalsIgnoreCase(csi.m_orgID);        
    } //End isSameCsi
    
} //End class MetalinkCSI
