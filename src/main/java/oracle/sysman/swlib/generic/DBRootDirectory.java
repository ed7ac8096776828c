/*
 * Reads software library directories for the root area, implementing the lookups that DBDirectory
 * leaves abstract. Single-directory and child listings run plain SELECTs whose rows buildDirectory
 * turns into Directory objects. getChildDirectories2 and getDirectoryDisplayPath call mgmt_swlib
 * procedures that report a status code and a reason in out-parameters. Statements come from the
 * library context's repository connection, so setLibraryContext must be called first, and each
 * statement is closed in a finally block.
 */
package oracle.sysman.swlib.generic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.util.jdbc.JDBCUtil;

public class DBRootDirectory extends DBDirectory
{
    
    //--------------------------- Private variables & SQL ------------------------------------//
    private static String SELECT_DIRECTORY = "SELECT RAWTOHEX(DIRECTORY_ID) AS ID_STRING, NAME, RAWTOHEX(PARENT_ID) AS PARENT_STRING, DESCRIPTION, OWNER, CREATED_DATE, DISPLAY_NAME, NAME_NLSID, NAME_SUBSYSTEM, DESCRIPTION_NLSID, DESCRIPTION_SUBSYSTEM, ORACLE_OWNED,TENANT_ID FROM MGMT_SWLIB_DIRECTORIES";
    /**
     * Ids are stored as RAW and exchanged with Java as hex strings through RAWTOHEX and HEXTORAW.
     */
    private static String SELECT_DIRECTORY_BY_ID = SELECT_DIRECTORY + " WHERE DIRECTORY_ID = HEXTORAW(?)";
    /**
     * Ordering by LOWER(NAME) sorts children without regard to case, so "alpha" comes before
     * "Beta".
     */
    private static String SELECT_DIRECTORY_BY_PARENT = SELECT_DIRECTORY + " WHERE PARENT_ID = HEXTORAW(?) ORDER BY LOWER(NAME)";
    /**
     * Root children need their own query because PARENT_ID = HEXTORAW(NULL) would match no rows,
     * since an SQL comparison with NULL is never true.
     */
    private static String SELECT_DIRECTORY_BY_PARENT_NULL = SELECT_DIRECTORY + " WHERE PARENT_ID IS NULL ORDER BY LOWER(NAME)";

    
    //----------------------------------------------------------------------------------------//
    
    DBRootDirectory()    
    {
    }
    
    /**
     * Only the first matching row is built; an id that matches no row raises directoryNotFound
     * rather than returning null.
     */
    Directory getDirectory(String directoryId) 
        throws LibraryException
    {
        // A null id returns null instead of raising directoryNotFound.
        if(directoryId != null)
        {
            PreparedStatement psSelect = null;
            ResultSet rset = null;
            try
            {
                psSelect  = prepareStatement(SELECT_DIRECTORY_BY_ID);
                psSelect.setString(1, directoryId);            
                rset = psSelect.executeQuery();
                if(!rset.next())
                {
                    throw LibraryException.directoryNotFound(directoryId);
                }
                return buildDirectory(rset);
            }
            catch(SQLException sqlxcp)
            {
                throw LibraryException.databaseError(sqlxcp);
            }
            finally
            {
                JDBCUtil.close(psSelect, rset);
            }
        }
        else return null;
    }
    
    
    /**
     * Returns an untyped list of Directory objects in name order; a parent with no children, or an
     * unknown parent id, yields an empty list rather than an error.
     */
    ArrayList getChildDirectories(String parentId) 
        throws LibraryException
    {
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        try
        {           
            // Root children are the rows with a NULL PARENT_ID, matching how
            // getRepositoryFormatForDirectory stores root.
            if(parentId == null || Directory.ROOT.equals(parentId))
            {
                psSelect = prepareStatement(SELECT_DIRECTORY_BY_PARENT_NULL);
            }
            else
            {
                psSelect = prepareStatement(SELECT_DIRECTORY_BY_PARENT);
                // The parent id is the hex string form, which HEXTORAW turns back into RAW.
                psSelect.setString(1, parentId);
            }            
            rset = psSelect.executeQuery();
            ArrayList list = new ArrayList();
            while(rset.next())
            {
                list.add(buildDirectory(rset));
            }
            return list;
        }
        catch(SQLException sqlxcp)
        {
            throw LibraryException.databaseError(sqlxcp);
        }
        finally
        {
            JDBCUtil.close(psSelect, rset);
        }
    }
    
    
    // Gets all child directories from the Oracle wrapper in one pass.
    static String DIR_LIST_TYPE = "EM_SWLIB_DIRECTORY_LIST";
    static String GET_CHILD_DIRS_TENANT = "begin mgmt_swlib.get_child_directories(?,?,?,?,?); end;";
    /**
     * Unlike getChildDirectories, the procedure filters by tenant and reports a missing parent
     * through status 4, so an unknown parent raises directoryNotFound instead of returning an
     * empty list.
     */
    ArrayList getChildDirectories2(String parentId, String tenantId) 
        throws LibraryException
    {
        OracleCallableStatement psSelect = null;

        try
        {
            psSelect = prepareCall(GET_CHILD_DIRS_TENANT);

            psSelect.setString(1, parentId);
            psSelect.setString(2, tenantId);

            // The out array is typed as EM_SWLIB_DIRECTORY_LIST; getDirectoriesFromReposFormat
            // reads each element as a STRUCT from column 2 of its result set.
            psSelect.registerOutParameter(3, OracleTypes.ARRAY, DIR_LIST_TYPE);
            psSelect.registerOutParameter(4, Types.NUMERIC);
            psSelect.registerOutParameter(5, Types.VARCHAR);

            psSelect.execute();

            // The out array is read before the status is checked; if the status is nonzero it is
            // discarded.
            ARRAY outArray = (ARRAY)psSelect.getOracleObject(3);

            int result = psSelect.getInt(4);
            if (result != 0)
            {
                if (result == DIRECTORY_DOES_NOT_EXIST_ERR)
                {
                    // A missing parent is reported as directoryNotFound; other nonzero codes
                    // become database errors carrying the procedure's reason.
                    throw LibraryException.directoryNotFound(parentId);
                }

                String reason = psSelect.getString(5);
                String state = "";
                // The procedure's status becomes the SQLException vendor code, so a status of 6
                // surfaces with error code 6 inside the database error.
                throw LibraryException.databaseError(new SQLException(reason, state, result));
            }


            // A null out array gives an empty list, because getDirectoriesFromReposFormat skips
            // the loop when its argument is null.
            ArrayList<Directory> dirList = getDirectoriesFromReposFormat(outArray);

            return dirList;
        }
        catch(SQLException sqlxcp)
                {
                    throw LibraryException.databaseError(sqlxcp);
                }
                finally
                {
                    JDBCUtil.close(psSelect);

        }
    }
    

    
    static String GET_DIR_DISP_PATH = "begin mgmt_swlib.get_dir_display_path(?,?,?,?,?,?); end;";
    String getDirectoryDisplayPath(String id, Locale locale) throws LibraryException
    {
        long start = System.currentTimeMillis();
        // Logging happens before the null check, so calls with a null id are still recorded.
        m_log.fine("Invoked getDirectoryDisplayPath(id="+id+", locale="+locale+") at "+start);
        // Returning here happens before the try block, so the exit timing in finally is not logged
        // for a null id.
        if (id == null) return null;
    
        OracleCallableStatement stmt = null;
        // The country code is blank for English locales, so the procedure receives " " rather than
        // a country code.
        String cc = DBCommon.getCountryCode(locale);
        // The language goes with the country code, for example fr_CA sends "fr" and "CA", while
        // en_US sends "en" and a single blank.
        String lang = locale.getLanguage();
        
        try
        {
            stmt = prepareCall(GET_DIR_DISP_PATH);
            stmt.setString(1, id);
            stmt.setString(2, lang);
            stmt.setString(3, cc);
            stmt.registerOutParameter(4, Types.VARCHAR);
            stmt.registerOutParameter(5, Types.NUMERIC);
            stmt.registerOutParameter(6, Types.VARCHAR);
        
            stmt.execute();

            // The path is read before the status is checked; a failure status discards it through
            // the exceptions below.
            String dispPath = stmt.getString(4);

            int result = stmt.getInt(5);
            if (result != 0)
            {   
                if (result == DIRECTORY_DOES_NOT_EXIST_ERR)
                {
                    throw LibraryException.directoryNotFound(id);
                }

                String reason = stmt.getString(6);
                String state = "";

                throw LibraryException.databaseError(new SQLException(reason, state, result));
            }
            
            // A non-empty path gets a trailing slash, for example "a/b" becomes "a/b/"; a null or
            // empty path is returned as is.
            if(dispPath != null && dispPath.length() > 0)
            {
                dispPath = dispPath + "/";
            }
        
            return dispPath;
        }
        catch(SQLException sqlxcp)
        {
            throw LibraryException.databaseError(sqlxcp);
        }
        finally
        {
            JDBCUtil.close(stmt);
            // The timing is logged in finally, so elapsed time is recorded on error paths as well.
            long end = System.currentTimeMillis();
            m_log.fine("Exiting getDirectoryDisplayPath(id="+id+", locale="+locale+") after "+(end-start)+"ms");
        }
    }
}
