/*
 * Stores software library directories in the MGMT_SWLIB_DIRECTORIES repository table and converts
 * between Directory objects and their database forms. Inserts and updates pass a
 * MGMT_SWLIB_DIRECTORY_RECORD struct, built by getRepositoryFormatForDirectory, to mgmt_swlib
 * PL/SQL procedures and read a numeric result code and a reason back from OUT parameters. Deletes
 * and name checks use plain SQL. Reads go the other way through getDirectoryFromReposFormat or
 * buildDirectory, and concrete subclasses supply the lookup methods. All access uses the inherited
 * LibraryContext connection, so the context must be set before any call.
 */
package oracle.sysman.swlib.generic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.util.jdbc.JDBCUtil;

///////////////////////////////////////////////////////////////////////////////////
//
//	 This is an abstract class extended by two different implementations.
//	 ----------------------------------------------------------------------------
//   DBDirectory  (common, abstract implementation)
//				+-> DBRootDirectory  (super implementation for the Root area)
//				+-> DBTenantDirectory (super implementation for the Tenant area)
//
////////////////////////////////////////////////////////////////////////////////////


public abstract class DBDirectory extends DBCommon
{
    protected final static Logger m_log = Logger.getLogger(DBDirectory.class);

    /**
     * Binds the directory id as a hex string, which HEXTORAW turns into the RAW key.
     */
    private static String DELETE_DIRECTORY = "DELETE FROM MGMT_SWLIB_DIRECTORIES WHERE DIRECTORY_ID = HEXTORAW(?)";
    private static String UPDATE_DIRECTORY = "begin mgmt_swlib.update_directory(?,?,?); end;";
    private static String INSERT_DIRECTORY = "begin mgmt_swlib.insert_directory(?,?,?,?); end;";
    /**
     * Both existence queries take the parent id twice, plus Directory.ROOT. A row matches if its
     * PARENT_ID equals the parent, or if it has no parent while the given parent equals ROOT. This
     * works because root-level directories are written with a null parent.
     */
    private static String EXISTS_DIRECTORY = "SELECT 1 FROM MGMT_SWLIB_DIRECTORIES WHERE NAME=? AND ( PARENT_ID=? OR (PARENT_ID IS NULL AND ? = ?) AND TENANT_ID = hextoraw(?))";
    /**
     * The extra DIRECTORY_ID condition leaves out the directory being checked, so keeping its own
     * name during an update is not reported as a clash.
     */
    private static String EXISTS_ANOTHER_DIRECTORY = "SELECT 1 FROM MGMT_SWLIB_DIRECTORIES WHERE NAME=? AND DIRECTORY_ID <> hextoraw(?) AND ( PARENT_ID=? OR (PARENT_ID IS NULL AND ? = ?) AND TENANT_ID = hextoraw(?))";
    
    /**
     * Names the database object type whose attribute order getRepositoryFormatForDirectory and
     * getDirectoryFromReposFormat both follow.
     */
    public static final String DIRECTORY_TYPE = "MGMT_SWLIB_DIRECTORY_RECORD";


   /*** Directory errors ******************************************************************/

    protected static final int 	SUCCESS						= 0;
	/**
	 * These are result codes returned in an OUT parameter of the mgmt_swlib procedures;
	 * insertDirectory turns the known ones into specific LibraryExceptions.
	 */
	private static final int    ENTITY_EXISTS_ERR    		= 2;    // ERR_EI_ENTITY_WITH_SAME_NAME_EXISTS
    protected static final int  DIRECTORY_DOES_NOT_EXIST_ERR = 4;    // ERR_EI_PARENT_DIRECTORY_NOT_FOUND
    private static final int   DIRECTORY_EXISTS_ERR	   	= 6;    // ERR_EI_DUPLICATE_DIRECTORY_NAME
    private static final int   DIRECTORY_ORACLE_OWNED_ERR = 13;   // Attempt to update or delete Oracle owned Directory
    private static final int   DIR_TENANTID_MISMATCH_ERR = 15;   // Directory has a mismatched tenantid in repository

    
   /**************************************************************************************/
    
    void deleteDirectory(String directoryId) 
        throws LibraryException
    {
        // Removes only the row with the given id. Any SQLException is rethrown as a database
        // LibraryException, and the statement is closed whether or not the delete succeeds.
        PreparedStatement psDelete = null;
        
        try
        {
            psDelete = prepareStatement(DELETE_DIRECTORY);
            psDelete.setString(1, directoryId);
            psDelete.executeUpdate();
        }
        catch(SQLException sqlxcp)
        {
            throw LibraryException.databaseError(sqlxcp);
        }
        finally
        {
            JDBCUtil.close(psDelete);
        }
    }
    
    String insertDirectory(Directory directory) 
        throws LibraryException
    {
        OracleCallableStatement stmt = null;
        
        try
        {
            // Parameter 1 is the record struct; the procedure returns the directory id in 2, the
            // numeric result code in 3 and the reason text in 4.
            stmt = prepareCall(INSERT_DIRECTORY);
            
            Object[] directoryFormat = getRepositoryFormatForDirectory(directory);
            setStruct(stmt, 1, DIRECTORY_TYPE, directoryFormat);            
            stmt.registerOutParameter(2, Types.VARCHAR);
            stmt.registerOutParameter(3, Types.NUMERIC);
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.execute();

            int result = stmt.getInt(3);
            // A non-zero code means the procedure rejected the insert. Known codes map to specific
            // exceptions; for example, 6 yields duplicateDirectoryName for this name under its
            // parent, and 4 yields parentDirectoryNotFound for the parent id.
            if (result != 0)
            {   
                // Any other code is wrapped in a SQLException with the reason as message and the
                // code as vendor code. That exception lands in the catch below, so it is logged
                // and rethrown as a database error.
                String reason = stmt.getString(4);
                String state = "";
                
                if (result == ENTITY_EXISTS_ERR)
                {
                    throw LibraryException.entWithSameNameExistsException(directory.getName(),directory.getParent());
                }
                else
                if (result == DIRECTORY_EXISTS_ERR)
                {
                    throw LibraryException.duplicateDirectoryName(directory.getName(), directory.getParent());
                }
                else
				if(result == DIRECTORY_DOES_NOT_EXIST_ERR)
				{
					String parentId = directory.getParent();
					throw LibraryException.parentDirectoryNotFound(parentId);
				}
                else
                if (result == DIR_TENANTID_MISMATCH_ERR)
                {
                    throw LibraryException.dirTenantIdMismatchException(directory.getDisplayName());
                }
                else
                    throw new SQLException(reason, state, result);
            }

            // On success the id read back from parameter 2 is returned, not the id on the
            // Directory passed in.
            return stmt.getString(2);
        }
        catch(SQLException e)
        { 
            m_log.severe("SWLIB error="+e.getMessage(), e);
            throw LibraryException.databaseError(e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    String updateDirectory(Directory directory)
        throws LibraryException
    {
        // First, make sure that the name to be updated is unique.
        if (existsAnotherDirectoryName(directory))
        {
            // The name check runs as a separate query before the procedure call, so a clash with a
            // sibling is reported as duplicateDirectoryName rather than as a database error.
            throw LibraryException.duplicateDirectoryName(directory.getName(), directory.getParent());
        }
            
        OracleCallableStatement stmt = null;
        
        try
        {
            // Unlike the insert procedure, this one returns no id: parameter 2 is the result code
            // and 3 the reason.
            stmt = prepareCall(UPDATE_DIRECTORY);
            
            Object[] directoryFormat = getRepositoryFormatForDirectory(directory);
            setStruct(stmt, 1, DIRECTORY_TYPE, directoryFormat);
            
            stmt.registerOutParameter(2, Types.NUMERIC);
            stmt.registerOutParameter(3, Types.VARCHAR);
        
            stmt.execute();

            int result = stmt.getInt(2);
            // Every non-zero code, whatever its value, becomes a SQLException and is therefore
            // logged and reported as a database error.
            if (result != 0)
            {   
                String reason = stmt.getString(3);
                String state = "";
                
                throw new SQLException(reason, state, result);
            }

            // The id is taken from the Directory passed in, since this call reads no id back.
            return directory.getId();
        }
        catch(SQLException e)
        { 
            m_log.severe("SWLIB error="+e.getMessage(), e);
            throw LibraryException.databaseError(e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    private boolean existsAnotherDirectoryName(Directory directory) 
        throws LibraryException
    {
        PreparedStatement psExists = null;
        ResultSet rs = null;
        String dirid=null;
        try
        {
            psExists = prepareStatement(EXISTS_ANOTHER_DIRECTORY);
            psExists.setString(1, directory.getName());
            // Parameter 2 is the directory's own id, which the query excludes; parameter 6 binds
            // the caller's tenant id from TenantUtil.
            psExists.setString(2, directory.getId());
            psExists.setString(3, directory.getParent());
            psExists.setString(4, directory.getParent());
            psExists.setString(5, Directory.ROOT);
            psExists.setString(6, TenantUtil.getCallerTenantId());
            rs = psExists.executeQuery();
            // Any returned row means another directory already has this name; the row's contents
            // are not read.
            if(!rs.next())
                return false;

            return true;
            
        }
        catch(SQLException sqlxcp)
        {
            throw LibraryException.databaseError(sqlxcp);
        }
        finally
        {
            JDBCUtil.close(psExists, rs);
        }
    }

    private boolean existsDirectoryName(Directory directory) 
        throws LibraryException
    {
        PreparedStatement psExists = null;
        ResultSet rs = null;
        
        try
        {
            // Runs the same check as existsAnotherDirectoryName but excludes no id, so it matches
            // any directory with this name under the same parent, including the one passed in.
            psExists = prepareStatement(EXISTS_DIRECTORY);
            psExists.setString(1, directory.getName());
            psExists.setString(2, directory.getParent());
            psExists.setString(3, directory.getParent());
            psExists.setString(4, Directory.ROOT);
            psExists.setString(5, TenantUtil.getCallerTenantId());
                            
            rs = psExists.executeQuery();
            if(!rs.next())
                return false;
            
            return true;
        }
        catch(SQLException sqlxcp)
        {
            throw LibraryException.databaseError(sqlxcp);
        }
        finally
        {
            JDBCUtil.close(psExists, rs);
        }
    }
    
    // Generic method to covert from Oracle structure format to a list of Java Directory objects.
    // Converts an ARRAY OF MGMT_SWLIB_DIRECTORY_RECORD to an ArrayList of Java Directory objects.  
    protected ArrayList<Directory> getDirectoriesFromReposFormat(ARRAY dirsInfo) throws SQLException
    {
        ArrayList<Directory> dirList = new ArrayList<Directory>();
        
        // A null array yields an empty list rather than null.
        if (dirsInfo != null)
        {
            ResultSet rs = dirsInfo.getResultSet();
            while (rs.next())
            {
                // In an ARRAY's result set, column 1 holds the element index and column 2 the
                // element, here one directory record struct. A null element becomes a null entry
                // in the list.
                STRUCT dirObj = (STRUCT)rs.getObject(2);
                Directory dir = getDirectoryFromReposFormat(dirObj);
                dirList.add(dir);
            }
        }
        
        return dirList;
    }
    
    protected Directory buildDirectory(ResultSet rset) 
        throws SQLException
    {
        // Reads the current row of a query that must expose these column aliases, including
        // ID_STRING and PARENT_STRING for the ids as text. The plug-in id and launch point id are
        // not read and are passed on as null.
        String id = rset.getString("ID_STRING");
        String name = rset.getString("NAME");
        String parentId = rset.getString("PARENT_STRING");
        String description = rset.getString("DESCRIPTION");
        String owner = rset.getString("OWNER");
        Date createdDate = rset.getTimestamp("CREATED_DATE");
        String displayName = rset.getString("DISPLAY_NAME");
        String nameNlsid = rset.getString("NAME_NLSID");
        String nameSubsystem = rset.getString("NAME_SUBSYSTEM");
        String descriptionNlsid = rset.getString("DESCRIPTION_NLSID");
        String descriptionSubsystem = rset.getString("DESCRIPTION_SUBSYSTEM");
        // ORACLE_OWNED is read with getInt, which returns 0 for NULL, and LibraryUtil then
        // converts that integer to a boolean.
        boolean oracleOwned = LibraryUtil.getBooleanFromInt(rset.getInt("ORACLE_OWNED"));
        String tenantId = rset.getString("TENANT_ID");
        if(rset.wasNull())
        {
        	oracleOwned=false;
        }
        
        Directory dir = new Directory(id, name, parentId, description, owner, createdDate, 
                                      displayName, nameNlsid, nameSubsystem, 
                                      descriptionNlsid, descriptionSubsystem, oracleOwned, null, null, tenantId);
        return dir;
    }

    private Object[] getRepositoryFormatForDirectory(Directory directory)
        throws SQLException, LibraryException
    {
        String parentDir = directory.getParent();
        // Root-level directories are stored with a null parent, so the ROOT marker is never
        // written to PARENT_ID.
        if (Directory.ROOT.equals(parentDir)) parentDir = null;

        // The order of these fifteen attributes must match the record type and the indexes read
        // back in getDirectoryFromReposFormat. Moving one attribute would shift every later field.
        Object[] dirs = new Object[] {
            directory.getId(),
            directory.getName(),
            parentDir,
            directory.getDescription(),
            directory.getOwner(),
            null,    // Created Date, can be null
            directory.getDisplayName(),
            directory.getNameNlsid(),
            directory.getNameSubsystem(),
            directory.getDescriptionNlsid(),
            directory.getDescriptionSubsystem(),
            LibraryUtil.getIntegerFromBoolean(directory.getOracleOwned()),
            directory.getPluginId(),
            directory.getLaunchPointId(),
            directory.getTenantId() };

        return dirs;
    }
    
    Directory getDirectoryFromReposFormat(STRUCT dirInfo) throws SQLException
    {
        Directory dir=null;
        String dirId, name, parentId, desc, owner,  dispName,  nameNlsid,  nameSub,  descNlsid,  descSub, emPluginId, tenantId;
        Date createdDate;
        int oracleOwned;
        Integer launchPointId;
        
        // A null struct returns null, which is how null array elements become null list entries.
        if (dirInfo == null)
            return null;
        
        // Attributes are read by position, 0 to 14, in the order that
        // getRepositoryFormatForDirectory writes them.
        Datum dirInfoItems[] = dirInfo.getOracleAttributes();
        dirId = getDatumStringVal(dirInfoItems[0]);
        name = getDatumStringVal(dirInfoItems[1]);
        parentId = getDatumStringVal(dirInfoItems[2]);
        desc = getDatumStringVal(dirInfoItems[3]);
        owner = getDatumStringVal(dirInfoItems[4]);
        createdDate = getDatumDateVal(dirInfoItems[5]);
        dispName = getDatumStringVal(dirInfoItems[6]);
        nameNlsid = getDatumStringVal(dirInfoItems[7]);
        nameSub = getDatumStringVal(dirInfoItems[8]);
        descNlsid = getDatumStringVal(dirInfoItems[9]);
        descSub = getDatumStringVal(dirInfoItems[10]);
        // A NULL flag defaults to 0, and only exactly 1 counts as Oracle owned below, so 0, 2 or
        // NULL all give false.
        oracleOwned = getDatumIntVal(dirInfoItems[11], 0);
        emPluginId = getDatumStringVal(dirInfoItems[12]);
        // A launch point id of 0 comes back as null, just like a NULL attribute.
        launchPointId = getDatumIntegerVal(dirInfoItems[13]);
        tenantId = getDatumStringVal(dirInfoItems[14]);
        dir = new Directory(dirId, name, parentId, desc, owner, createdDate,
        		dispName, nameNlsid, nameSub, descNlsid, descSub,
                    oracleOwned == 1, emPluginId, launchPointId, tenantId);
        return dir;
    }

    
    /**
     * Lookups that depend on the root or tenant area are left to the subclasses;
     * getChildDirectories2 takes an explicit tenant id.
     */
    abstract String getDirectoryDisplayPath(String id, Locale locale) throws LibraryException;
    abstract Directory getDirectory(String directoryId) throws LibraryException;
    abstract ArrayList getChildDirectories(String parentId)
    throws LibraryException;
    abstract ArrayList getChildDirectories2(String parentId, String tenantId)
    throws LibraryException;
}
