/*
 * Static facade that looks up host patch groups and hosts through the HostPatchManager singleton
 * and wraps each result in PatchGroupImpl or PatchHostImpl, carrying over only the name. Every
 * call uses the caller's repository connection and lets SQLException propagate, and deletion is
 * passed through unchanged.
 */
package oracle.sysman.emInternalSDK.core.patch.hostpatch;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.core.patch.hostpatch.PatchGroupImpl;
import oracle.sysman.core.patch.hostpatch.PatchHostImpl;
import oracle.sysman.eml.ecm.hostpatch.HostPatchGroup;
import oracle.sysman.eml.ecm.hostpatch.HostPatchHost;
import oracle.sysman.eml.ecm.hostpatch.HostPatchManager;

public class HostPatchMgr
{
	
	/**
	 * The private constructor leaves the static methods as the only way to use the class.
	 */
	private HostPatchMgr(){};
	
	public static PatchGroup[] getHostPatchGroups(Connection conn, String pattern)
    		throws SQLException {
		
		PatchGroup[] patchGroups = null;
		HostPatchGroup[] gp_array = HostPatchManager.getInstance().getHostPatchGroups(conn,pattern);

		// Returns null rather than an empty array when the manager yields null or zero groups, so
		// callers must check for null.
		if ( gp_array == null || gp_array.length <= 0 )
			return patchGroups;

		patchGroups = new PatchGroup[gp_array.length];
		for ( int i = 0; i < gp_array.length; i++){
			// One new wrapper per element in the same index order; three groups found give a
			// three-element array.
			patchGroups[i] = new PatchGroupImpl(gp_array[i].getName());
		}
		return patchGroups;
		
	}

	public static PatchHost[] getHostPatchHosts(Connection conn, String name_like)
		throws SQLException {

		PatchHost[] patchHosts = null;
		HostPatchHost[] ph_array = HostPatchManager.getInstance().getHostPatchHosts(conn, name_like);

		// Same null-for-empty rule as getHostPatchGroups.
		if ( ph_array == null || ph_array.length <= 0 )
			return patchHosts;
		
		patchHosts = new PatchHost[ph_array.length];
		for ( int i = 0; i < ph_array.length; i++){
			patchHosts[i] = new PatchHostImpl(ph_array[i].getName());
		}
		
		return patchHosts;
	}

	public static PatchHost findHostPatchHost(Connection conn, String hostname)
		throws SQLException {
		
		PatchHost patchHost = null;
		// Because of trim, hostname must be non-null; surrounding spaces are dropped, so " host1 "
		// is looked up as "host1".
		hostname = hostname.trim();
		
		HostPatchHost php = HostPatchManager.getInstance().findHostPatchHost(conn, hostname);
		if(php != null){
			patchHost = new PatchHostImpl(php.getName());
		}
		
		return patchHost;
	}

	public static void deleteHostPatchGroup(Connection conn, String groupname)
		throws IllegalArgumentException, SQLException{

		HostPatchManager.getInstance().deleteHostPatchGroup(conn, groupname);
		
	}

	public static PatchGroup findHostPatchGroup(Connection conn, String name)
		throws SQLException {
		    PatchGroup pg = null;		  
		    HostPatchGroup hpg = HostPatchManager.getInstance().findHostPatchGroup(conn,name);
		    // A null group from the manager yields null here instead of a wrapper.
		    if(hpg != null){
		    	pg = new PatchGroupImpl(hpg.getName());
		    }
		    return pg;
	}

}
