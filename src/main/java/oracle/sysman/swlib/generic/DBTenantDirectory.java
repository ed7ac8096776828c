package oracle.sysman.swlib.generic;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.swlib.common.util.TenantUtil;
import oracle.sysman.swlib.generic.exception.LibraryException;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Directory access for a caller outside the root tenant: a directory is found only when it belongs
 * to the caller's tenant, and child directories are listed through the tenant-aware procedure for
 * that tenant. Display paths are built as in the root area.
 */
public class DBTenantDirectory extends DBRootDirectory
{
    private static String SELECT_TENANT_DIRECTORY_BY_ID = "SELECT RAWTOHEX(DIRECTORY_ID) AS ID_STRING, NAME, RAWTOHEX(PARENT_ID) AS PARENT_STRING, DESCRIPTION, OWNER, CREATED_DATE, DISPLAY_NAME, NAME_NLSID, NAME_SUBSYSTEM, DESCRIPTION_NLSID, DESCRIPTION_SUBSYSTEM, ORACLE_OWNED,TENANT_ID FROM MGMT_SWLIB_DIRECTORIES WHERE DIRECTORY_ID = HEXTORAW(?) AND TENANT_ID = HEXTORAW(?)";

    DBTenantDirectory()
    {
    }

    Directory getDirectory(String directoryId)
        throws LibraryException
    {
        if(directoryId == null)
            return null;
        PreparedStatement psSelect = null;
        ResultSet rset = null;
        try
        {
            psSelect = prepareStatement(SELECT_TENANT_DIRECTORY_BY_ID);
            psSelect.setString(1, directoryId);
            psSelect.setString(2, TenantUtil.getCallerTenantId());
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

    ArrayList getChildDirectories(String parentId)
        throws LibraryException
    {
        return getChildDirectories2(parentId, TenantUtil.getCallerTenantId());
    }
}
