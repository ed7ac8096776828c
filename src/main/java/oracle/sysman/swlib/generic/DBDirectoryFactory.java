package oracle.sysman.swlib.generic;

import oracle.sysman.swlib.common.util.TenantUtil;

/////////////////////////////////////////////////////////////////////////////////////
//	 This is a factory class that returns one of two different implementations:
//	 ----------------------------------------------------------------------------
//	 				 A DBRootDirectory (extends DBDirectory) or
//					 A DBTenantDirectory (extends DBDirectory)
//
////////////////////////////////////////////////////////////////////////////////////
public class DBDirectoryFactory 

{
	/**
	 * Callers in the root tenant get root-area access and all other tenants get tenant-scoped
	 * access; the chosen instance is already bound to the given context.
	 */
	public static DBDirectory getDBDirectory(LibraryContext context)
	{

		DBDirectory dbdir = null;
		
		if(TenantUtil.getRootTenantId().equals(TenantUtil.getCallerTenantId()))
		{
			dbdir = new DBRootDirectory();
		}
		else
		{
			dbdir = new DBTenantDirectory();
		}
		
		dbdir.setLibraryContext(context);
		return dbdir;
	}
}
