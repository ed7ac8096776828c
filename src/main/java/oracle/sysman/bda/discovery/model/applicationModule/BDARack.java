package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.PreparedStatement;
import java.util.ArrayList;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/*
   DESCRIPTION
    The purpose of this class is to capture a Rack which has one-to-many hardware component
    such as BDAPDU. 
*/
public class BDARack 
{
    private String targetGuid;            //Bda target Guid
    private String targetName;            //Bda target Name
    /**
     * The version defaults to "V2" unless setRackVersion is called before persistData.
     */
    private String rackVersion = "V2";    //Rack Version

    //@list containing the compoenents of this rack
    private ArrayList<BDARackComponent> hosts;

    //statements used to persist the rack and its components; components are inserted in a batch
    private static final String INSERT_RACK_SQL = "INSERT INTO em_bda_racks VALUES(hextoraw(?), ?, ?)";
    /**
     * The GUID columns are passed as hex strings and converted to raw by hextoraw.
     */
    private static final String INSERT_COMP_SQL = "INSERT INTO em_bda_rack_components VALUES(hextoraw(?), ?, hextoraw(?), ?)";
    private static final String DELETE_RACK_SQL = "DELETE FROM em_bda_racks WHERE bda_target_guid = hextoraw(?)";
    private static final String DELETE_RACK_COMP_SQL = "DELETE from em_bda_rack_components WHERE bda_target_guid = hextoraw(?)";

    /**
     * Creates an instance of rack (holds various components for hardware)
     */
    public BDARack()
    {
        hosts = new ArrayList<BDARackComponent>();
    }

    /**
     * used to set targetGuid of BDARack
     * @param value String 
     */
    public void setTargetGuid(String value)
    {
        targetGuid = value;
    }

    /**
     * used to extract targetGuid of BDARack
     * @return String
     */
    public String getTargetGuid()
    {
        return targetGuid;
    }

    /**
     * used to set targetName of BDARack
     * @param value String 
     */
    public void setTargetName(String value)
    {
        targetName = value;
    }

    /**
     * used to extract targetName of BDARack
     * @return String
     */
    public String getTargetName()
    {
        return targetName;
    }


    /**
     * used to add BDARackComponent to BDARack
     * @param BDARackComponent
     */
    public void addHost(BDARackComponent host)
    {
        hosts.add(host);
    }

    /**
     * used to extract hosts of this BDARack
     * @return ArrayList
     */
    public ArrayList getHosts()
    {
        return hosts;
    }


    /**
     * used to persist this BDARack & list of BDARackComponent to EMREP
     */
    public void persistData()
    {
        EMConnection conn = null;
        // The old rows are deleted through a separate connection and transaction; a failure
        // there is thrown and no insert is attempted.
        cleanData();
        PreparedStatement rackStmt = null;
        PreparedStatement compStmt = null;

        try
        {
            conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            // Auto-commit is turned off so the rack row and its component rows commit together.
            conn.setAutoCommit(false);

            rackStmt = conn.prepareStatement(INSERT_RACK_SQL);
            rackStmt.setString(1, targetGuid);
            rackStmt.setString(2, targetName);
            rackStmt.setString(3, rackVersion);
            rackStmt.execute();

            compStmt = conn.prepareStatement(INSERT_COMP_SQL);

            for(BDARackComponent x: hosts)
            {
                //skip components without a target guid
                if(x.getTargetGuid() == null || "".equals(x.getTargetGuid()))
                {
                   continue;
                }

                compStmt.setString(1, targetGuid);
                compStmt.setString(2, x.getHostName());
                compStmt.setString(3, x.getTargetGuid());
                compStmt.setInt(4, x.getPosition());

                compStmt.addBatch();
                compStmt.clearParameters();
            }

            // The batch runs even if every component was skipped; an empty batch inserts nothing.
            compStmt.executeBatch();

            conn.commit();
            conn.setAutoCommit(true);
        }
        catch (Exception e)
        {
            // On failure the uncommitted rows are rolled back and the error is passed to the caller.
            e.printStackTrace();
            if (conn != null)
            {
                try
                {
                    conn.rollback();
                    conn.setAutoCommit(true);
                }
                catch (Exception re)
                {
                    re.printStackTrace();
                }
            }
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(rackStmt);
            JDBCUtil.close(compStmt);
            JDBCUtil.close(conn);
        }
    }

    /**
     * used to clean up em_bda_racks table for previous data with same targetGuid
     */
    private void cleanData()
    {
        EMConnection conn = null;
        PreparedStatement rackStmt = null;
        PreparedStatement compStmt = null;

        try
        {
            conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

            // Auto-commit is off here and this method never commits, so whether the deletes
            // persist depends on what close does with the open transaction.
            conn.setAutoCommit(false);

            rackStmt = conn.prepareStatement(DELETE_RACK_SQL);
            rackStmt.setString(1, targetGuid);
            rackStmt.execute();

            compStmt = conn.prepareStatement(DELETE_RACK_COMP_SQL);
            compStmt.setString(1, targetGuid);                
            compStmt.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(rackStmt);
            JDBCUtil.close(compStmt);
            JDBCUtil.close(conn);
        }
    }

    /**
     * set the version of the rack
     */
    public void setRackVersion(String rackVersion)
    {
        this.rackVersion = rackVersion;
    }

    /**
     * get the version of the rack
     */
    public String getRackVersion()
    {
        return rackVersion;
    }
}
