/*
 * Reads storage locations from the RA_ catalog tables and ASM disk group views through a
 * connection passed in by the caller, and changes a location through
 * DBMS_RA.update_storage_location. One method lists every location with its protection policy
 * count, one reads a single location's details and one gathers the disk group names in use.
 * verifySLSize checks requested sizes against ASM disk group sizes and reports in a string rather
 * than by exception. Each method closes its own statement and result set but never the connection.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.am.br.pojo.dao.entity.StorageLocationTargetDbEntityRow;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class StorageLocationTargetDbDAO {

    /**
     * The scalar subquery sums DISK_RESERVED_SPACE over every ra_database row rather than per
     * location, so each returned row carries the same total.
     */
    private static final String READ_STORAGE_LOC =  "select SL_KEY, NAME, DISK_GROUPS, TOTAL_SPACE, FREESPACE, " +
                                                    "SYSTEM_PURGING_SPACE, (select sum(DISK_RESERVED_SPACE) " +
                                                    "from ra_database db) as DISK_RESERVED_SPACE from RA_storage_location";

    /**
     * The (+) outer join keeps locations that have no policy, and count(PP_NAME) counts only
     * non-null names, so such a location gets a count of 0.
     */
    private static final String READ_STORAGE_LOC_AGG_PROT_POL_SQL = "select SL_KEY, SL_NAME, DISK_GROUPS, TOTAL_SPACE, FREE_SPACE, MIN_ALLOC, count(PP_NAME) PP_COUNT  "+                                                           
    "from (select sl.sl_key as SL_KEY, sl.name as SL_NAME, sl.DISK_GROUPS DISK_GROUPS, "+ 
    " sl.total_space TOTAL_SPACE, sl.freespace as FREE_SPACE, sl.min_alloc as min_alloc, "+ 
    " pp.prot_key as PP_KEY, pp.POLICY_NAME as PP_NAME "+
    " from RA_storage_location sl, RA_protection_policy pp "+
    " where sl.sl_key = pp.sl_key (+) ) "+ 
    " group by sl_key, sl_name, DISK_GROUPS, total_space, free_space, min_alloc order by SL_NAME ASC";  

    /**
     * disk_groups holds a delimited string per location, which getAllUsedDiskGroups splits into
     * names.
     */
    private static final String SQL_ALL_USED_DISKGROUPS =  "select disk_groups from RA_storage_location";
    
    /**
     * %s is replaced with one ? per disk group name; only mounted or connected groups are matched,
     * and the single-name form below is used when just one is given.
     */
    private static final String VERIFY_SL_SIZE =  "select name, total_mb FROM SYS.V_$ASM_DISKGROUP WHERE (STATE='MOUNTED' OR STATE='CONNECTED') and  name in (%s)";
    
    private static final String VERIFY_SL_SIZE2 =  "select name, total_mb FROM SYS.V_$ASM_DISKGROUP WHERE (STATE='MOUNTED' OR STATE='CONNECTED') and  name=?";
    
    private Logger m_Logger = Logger.getLogger(StorageLocationTargetDbDAO.class);
    /**
     * 
     * Returns the storage locations together with the count of protection
     * policies associated with each of them, instead of fetching the policies themselves.
     * The storage location named currentSL, if given, is placed first in the list.
     * @param connection
     * @param currentSL
     * @throws DAOException
     */
    public List<StorageLocationTargetDbEntityRow> getStorageLocationWithAssocProtectionPolicy
                                                  (Connection connection, String currentSL)
                                       throws DAOException
    {
        // Only the connection is checked; currentSL may be null, which leaves the query order
        // unchanged.
        if (connection == null)
		{
            throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
		}
		PreparedStatement prepStat = null;
        ResultSet resultSet = null;
        try
        {      
            long st1 = System.currentTimeMillis();

            prepStat = connection.prepareStatement(READ_STORAGE_LOC_AGG_PROT_POL_SQL);                      
            resultSet = prepStat.executeQuery();
            long et1 = System.currentTimeMillis();
            m_Logger.fine("RA_PERF: Time taken for executing target SL query: " + (et1 - st1));
            List<StorageLocationTargetDbEntityRow> returnResults =
                new ArrayList<StorageLocationTargetDbEntityRow>();
            long st2 = System.currentTimeMillis();
            while (resultSet.next()) 
            {
                // By the JDBC rule, getDouble returns 0 for SQL NULL, so missing numeric values
                // arrive as 0.0, not null.
                Double    slKey = resultSet.getDouble("SL_KEY");
                String    name = resultSet.getString("SL_NAME");
                if(name != null) name = name.trim();
                String    dest = resultSet.getString("DISK_GROUPS");
                if(dest != null) dest = dest.trim();
                Double    minAlloc = resultSet.getDouble("MIN_ALLOC");
                Double    totalSpace = resultSet.getDouble("TOTAL_SPACE");
                Double    freeSpace = resultSet.getDouble("FREE_SPACE");
                // The count is passed on as a trimmed string, not as a number.
                String    policyCount = resultSet.getString("PP_COUNT");
                if(policyCount != null) policyCount = policyCount.trim();
                StorageLocationTargetDbEntityRow row = new StorageLocationTargetDbEntityRow(slKey, 
                          name, dest, minAlloc, totalSpace, freeSpace, policyCount );
                // Worked example: the query gives A, B, C and currentSL is "b", so the list
                // becomes B, A, C; if several names match, the last one read ends up first.
                if((null != currentSL) && (name.equalsIgnoreCase(currentSL))){
                    returnResults.add(0, row);
                }else{
                    returnResults.add(row);
                }
            }
            long et2= System.currentTimeMillis();
            m_Logger.fine("RA_PERF: Time taken for parsing rs target SL query: " + (et2- st2));
            assert returnResults != null;
            return returnResults;
        }catch (SQLException e) 
        {
            throw new DAOException(e);
        }finally 
        {
            JDBCUtil.close(prepStat,resultSet);
        }            
    }
    
    
    /**
     * Reads the details of the first storage location, or null if there is none.
     * @param connection
     * @return
     * @throws DAOException
     */
    
    public StorageLocationTargetDbEntityRow getStorageLocDetails(Connection connection) 
                              throws DAOException
    {
        // Only the first row is read, and the query has no ORDER BY, so the database decides which
        // location that is.
        if (connection == null)
		{
            throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
		}
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{
            prepStat = connection.prepareStatement(READ_STORAGE_LOC);
			resultSet = prepStat.executeQuery();
            // The method returns null when the table has no rows.
            StorageLocationTargetDbEntityRow row = null;
            if (resultSet.next())
            {
                Double slKey =  resultSet.getDouble("SL_KEY");
                String name = resultSet.getString("NAME");
                String dest = resultSet.getString("DISK_GROUPS");                 
                Double freeSpace = resultSet.getDouble("FREESPACE");                
                // This is the total over all databases, taken from the subquery in
                // READ_STORAGE_LOC.
                Double reservedSpace = resultSet.getDouble("DISK_RESERVED_SPACE");
                Double systemPurgingSpace = resultSet.getDouble("SYSTEM_PURGING_SPACE");
                Double totalSpace = resultSet.getDouble("TOTAL_SPACE");
                row = new StorageLocationTargetDbEntityRow();
                row.setSlKey(slKey);
                row.setName(name);
                row.setDest(dest);
                row.setFreeSpace(freeSpace);
                row.setSystemPurgingSpace(systemPurgingSpace);
                row.setTotalSpace(totalSpace);
                row.setReservedSpace(reservedSpace);                               
            }
            return row; 
        }catch (SQLException e) 
        {
            throw new DAOException(e);
        }finally 
        {
            JDBCUtil.close(prepStat,resultSet);
        }           
    }
    
    /**
     * get all the diskgroups used by the storage locations
     * @param connection
     * @return
     * @throws DAOException
     */
    public List<String> getAllUsedDiskGroups(Connection connection) 
    throws DAOException{
        if (connection == null)
		{
            throw new IllegalArgumentException("Illegal Argument: connection: " + connection);
		}
        // Duplicates are kept, so a disk group named by two locations appears twice.
        List<String> returnResults = new ArrayList<String>();
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{
            prepStat = connection.prepareStatement(SQL_ALL_USED_DISKGROUPS);
			resultSet = prepStat.executeQuery();
            while (resultSet.next()) 
            {
                String diskGroup = resultSet.getString("DISK_GROUPS");
                if (diskGroup!= null && !diskGroup.isEmpty()){
                    // '/', ',' and '+' all act as delimiters and are dropped; for example
                    // "+DATA1,+DATA2" yields DATA1 and DATA2.
                    StringTokenizer st = new StringTokenizer(diskGroup,"/,+");
                    while ( st.hasMoreTokens() ) {
                        String disk = st.nextToken();
                        returnResults.add(disk);
                    }
                }

            }
            return returnResults;
           
        }catch (SQLException e) 
        {
            throw new DAOException(e);
        }finally 
        {
            JDBCUtil.close(prepStat,resultSet);
        }
    }
    

    
    /**
     * Returns "true" when every requested size fits, and otherwise a string of "name:sizeGB;"
     * entries for the disk groups whose ASM total_mb, divided by 1024, is smaller than the
     * request; on a SQLException it returns the error message instead of throwing.
     */
    public String verifySLSize(Connection connection, String slName, String dests) 
    throws DAOException 
    {
        
        if ((slName == null) || (slName.isEmpty()) || (dests == null) || (dests.isEmpty()) || (connection == null))
		{
			throw new IllegalArgumentException("Invalid Arguments: slName: " + slName +
                                               " dests: " + dests + " connection: "+connection);
		}
        String retStr = "true";      
        // Worked example: "DATA,86000;RECO,70240" gives inDest "DATA,RECO" and maps DATA to 86000
        // and RECO to 70240; an entry with no comma throws ArrayIndexOutOfBoundsException at
        // diskG[1].
        String goal[] = dests.split(";");// a string in format of {"EXAMPLE_DATA2,70240","EXAMPLE_DATA,86000"}
        int i = 0;
        String inDest = null;
        String [] diskG = null;
        Map sizeMap = new HashMap();
        while ( i < goal.length ) {
            diskG = goal[i].split(",");
            if (inDest == null){
                inDest = diskG[0];
            }else{
                inDest = inDest + "," + diskG[0];
            }
            sizeMap.put(diskG[0], diskG[1]);
            i++;
        }
        
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{
            // After the loop i equals the number of entries, so one entry uses the single-bind
            // query and more build an IN list.
            if (i == 1) {
                prepStat = connection.prepareStatement(VERIFY_SL_SIZE2);
                prepStat.setString(1, inDest);
            }else{
                String content[] = inDest.split(",");
                String sql = String.format(VERIFY_SL_SIZE, 
                                   preparePlaceHolders(content.length));
                prepStat = connection.prepareStatement(sql);
                setValues(prepStat, content);
            }
                        
			resultSet = prepStat.executeQuery();

            String diskName = null;
            double size = 0;
            // Only disk groups that exist and are mounted or connected return a row, so a
            // requested group that is missing from ASM is never reported.
            while (resultSet.next()) {
                diskName = resultSet.getString("NAME");
                size = resultSet.getDouble("TOTAL_MB");
                String temp = (String)sizeMap.get(diskName);
                // The comparison is strict, so a request equal to the disk group size passes.
                if (Double.valueOf(temp) > size ) {
                   // "true" has length 4, so the first failure replaces it, and later entries of
                   // at least six characters are appended; for example DATA with total_mb 81920
                   // against 86000 gives "DATA:80.0;".
                   if(retStr.length() < 5) {
                       retStr = diskName + ":" + size/1024 + ";";
                   }else{
                       retStr = retStr + diskName + ":" + size/1024 + ";";
                   }
                }
            }
            
        }catch (SQLException e) 
        {
            // SQL errors come back as the message string, so a caller tells them apart from size
            // reports only by the text.
            retStr = e.getLocalizedMessage();
            return retStr;
        }finally 
        {
            JDBCUtil.close(prepStat,resultSet);
        }  

        return retStr;
        
    }
    

    // a simple util to help us create a simple string with n number of placeholders 
    // for ex. a input of 4, gives the output : ?,?,?,?
    private String preparePlaceHolders(int length) {
        // Here it is called only with two or more names; for 3 it builds "?,?,?" with a capacity
        // of 5.
        StringBuilder builder = new StringBuilder(length * 2 - 1);
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }
    

    // util method to set all the specified values into the prep statement. 
    private void setValues(PreparedStatement preparedStatement, String[] values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            // JDBC parameter indexes start at 1, hence the i + 1.
            preparedStatement.setString(i + 1, values[i]);
        }
    }
    
    
    /**
     * Passes dests to DBMS_RA.update_storage_location unchanged, binding the parameters by name,
     * and wraps any SQL error in DAOException.
     */
    public void updateStorageLocation(Connection connection, String slName, String dests ) 
    throws DAOException {
        if ((slName == null) || (slName.isEmpty()) || (dests == null) || (dests.isEmpty()) || (connection == null))
		{
			throw new IllegalArgumentException("Invalid Arguments: slName: " + slName +
                                               " dests: " + dests + " connection: "+connection);
		}
            CallableStatement procedure = null;
            try
            {
                procedure = connection.prepareCall("{ call DBMS_RA.update_storage_location( ? , ?) }");
                // Named binding needs these strings to match the procedure's parameter names
                // exactly.
                procedure.setString("storage_location_name", slName);
                procedure.setString("storage_location_dests",dests);
                procedure.execute();
            }catch(SQLException sqle)
            {
                throw new DAOException(sqle);
            }finally{
                JDBCUtil.close(procedure);
            }
    }
}
