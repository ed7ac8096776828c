package oracle.sysman.emInternalSDK.core.patch.hostpatch;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class is used to represent a host configured in EM as host patch
 * host.
 */
public abstract class PatchHost
{
    /*
     * Host Patch Host Name
     */
    private String name;
    
    /**
     * Holds only the host name; the GUID, architecture and group are fetched from the repository
     * on demand.
     */
    public PatchHost(String name)
    {
        this.name = name;
    }

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}
	
    /**
     * @return the GUID for this Host.
     * @throws SQLException
     */
    public abstract String getGUID(Connection conn) throws SQLException;

    /**
     * 
     * @return the "architecture" of this host.
     * @exception java.sql.SQLException
     */
    public abstract String getArch(Connection conn) throws SQLException;

    /**
     * 
     * @return the Host Patch Group this Host Patch Host is configured in.
     * @throws SQLException
     */
    public abstract PatchGroup getGroup(Connection conn) throws SQLException;

}
