/*
 * Fills in missing monitoring credentials for the targets of one agent, using property values that
 * the agent reports for those targets. It queries the repository for targets on the given agent
 * URL whose type has an out-of-box monitoring credential set defined only at the type's newest
 * metadata version. It then fetches the agent's target instances once and, for each row, looks up
 * the stored credential. Where none exists, it builds one from matching instance properties and
 * writes it back. One connection from the command manager is shared by every lookup and write in
 * the run.
 */
package oracle.sysman.core.sec.credstore;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Job command entry point; all work happens in executeCommand, which reports its outcome through a
 * two-element int array.
 */
public class UpdateMonitoringCredsCmd implements CommandExecutor
{
    private static final Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,EMCredentialUtil.class);

    /**
     * The WITH clause keeps MONITORING, TARGET-context, out-of-box sets. The first branch keeps
     * sets defined at a type's max meta version, for types that also have another version
     * registered. The MINUS drops any (type, set) pair that also appears at a non-max version, so
     * only sets new in the latest version remain. For example, set S defined at versions 1 and 2
     * of a type whose max is 2 is dropped, while set N defined only at version 2 is kept. DISTINCT
     * collapses duplicate target rows, and the single bind parameter is the agent URL.
     */
    private static final String sql = "SELECT DISTINCT t.target_name, t.target_type, ts.set_name\n"+
                                      "  FROM mgmt_targets t, \n"+
                                      "      (WITH mon_cred_sets AS (\n"+
                                      "             SELECT cs.target_type, cs.set_name, cs.target_type_meta_ver\n"+
                                      "               FROM mgmt_credential_sets cs\n"+
                                      "              WHERE cs.set_usage='MONITORING'\n"+
                                      "                AND cs.set_context_type = 'TARGET'\n"+
                                      "                AND cs.is_oob = 1)\n"+
                                      "            ((SELECT cs.target_type, cs.set_name\n"+
                                      "                FROM mgmt_target_types tt,\n"+
                                      "                     mon_cred_sets cs\n"+
                                      "               WHERE cs.target_type_meta_ver = tt.max_type_meta_ver\n"+
                                      "                 AND cs.target_type = tt.target_type\n"+
                                      "                 AND EXISTS (SELECT 1\n"+
                                      "                               FROM mgmt_target_type_versions ttv\n"+
                                      "                              WHERE ttv.target_type = tt.target_type\n"+
                                      "                                AND ttv.type_meta_ver != tt.max_type_meta_ver ))\n"+
                                      "            MINUS\n"+
                                      "            (SELECT cs.target_type, cs.set_name\n"+
                                      "               FROM mon_cred_sets cs, mgmt_target_types tt\n"+
                                      "              WHERE cs.target_type = tt.target_type\n"+
                                      "                AND cs.target_type_meta_ver != tt.max_type_meta_ver))) ts\n"+
                                      " WHERE t.target_type = ts.target_type\n"+
                                      "      AND t.emd_url = ? ";
    
    /**
     * Set on each call and read again by the catch block's log message, so it belongs to the
     * current run of this instance.
     */
    private String m_emdUrl = null;
    
    private final String EMDURL_PARAM = "emdUrl";

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        String[] output = new String[1];
        Connection conn = null;
        TMClient tmClient = null;
        Collection<TMTargetInstance> tgts = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
            EMCredentialServiceImpl ecs = (EMCredentialServiceImpl)EMSecurityContext.getCredentialService();
            conn = manager.getConnection();
            // Reads the agent URL from the job parameters; the output array is passed along to the
            // helper.
            m_emdUrl = CommandHelper.getStringParam(commandParameters, EMDURL_PARAM, output);
           
            // Without an agent URL, nothing is queried and {3, 1} is returned at once.
            if(m_emdUrl == null)
                return new int[] {3, 1};
            
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, m_emdUrl);
            rs = stmt.executeQuery();
            // The agent is contacted once, and its full instance collection is reused for every
            // result row.
            tmClient = TMClientFactory.getTMClient(m_emdUrl);
            tgts = tmClient.getTargetInstances(true, false);
            
            while(rs.next())
            {
                String tn = rs.getString(1);
                String tt = rs.getString(2);
                String cs = rs.getString(3);
                EMCredential cred = null;
                
                try
                {
                    // A lookup failure is treated the same as an absent credential, so the row
                    // falls through to the rebuild path.
                    cred = ecs.getMonitoringCredential(conn, tn, tt, cs);
                }
                catch (EMCredentialException ex)
                {
                    // this is expected when the credentials are not present. So, just log a message for debugging and continue processing
                    s_log.debug("Monitoring credential not present in the repository:"+ tn+":"+tt+":"+cs+ex.getMessage());
                }
                
                // Existing credentials are never overwritten; only rows whose lookup yielded null
                // are rebuilt.
                if(cred == null)
                {
                    // Linear scan for the first instance with the same name and type; the break
                    // below stops after that match, even when nothing was written.
                    for(TMTargetInstance ti: tgts)
                    {
                        if(tn.equals(ti.getName()) && tt.equals(ti.getType()))
                        {
                            List<TMTargetInstanceProperty> tgtProps = ti.getProperties();
                            
                            // Sets without columns are skipped, since there are no property names
                            // to match.
                            if(cms.credSetHasColumns(tt,cs))
                            {
                                Set<String> credSetCols = cms.getCredSetColumns(tt, cs);
                                List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();

                                // Every set column is compared with every property name, and
                                // properties with a null value are ignored. Each attribute is
                                // keyed by the credential type column mapped from the set column.
                                // Example: set columns {A, B}, agent reports A=x and B=null,
                                // giving one attribute for A's mapped column.
                                for(String credSetCol: credSetCols)
                                {
                                    for(TMTargetInstanceProperty prop:tgtProps)
                                    {
                                        String propertyName = prop.getName();
                                        String value = prop.getValue();
                                        
                                        if(credSetCol.equals(propertyName) && value != null)
                                        {
                                            atts.add(EMCredentialObjectFactory.createCredentialAttribute(
                                                    cms.getCredTypeColumnForSetColumn(tt,cs,credSetCol), value.toCharArray()));
                                        }
                                    }
                                }

                                // A credential is written only when at least one column matched,
                                // so it may carry only some of the set's columns.
                                if(atts.size() != 0)
                                {
                                    // The credential type is resolved with the original target
                                    // type, before tt may be swapped below.
                                    String credType = cms.getCredTypeForSetName(tt, cs);

                                    // tt is reassigned to the inherited type, and that type is
                                    // used for both building and storing the credential. tt is
                                    // re-read from the next row, so the swap does not leak across
                                    // rows.
                                    if(cms.isTargetUsingInheritedCreds(tt))
                                        tt = cms.getInheritedTargetType(tt);

                                    EMCredential emc = EMCredentialUtil.makeCredentialObject(tt,credType,atts,true);
                                    ecs.setMonitoringCredentialToRepos(conn, tn, tt, cs, emc);
                                    atts = new ArrayList<EMCredentialAttribute>();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Any exception, whether from SQL, the agent or the credential service, ends the whole
            // loop; later rows are not processed.
            s_log.error("Error fetching credentials from the agent " +m_emdUrl);
            return new int[] {4, -1};
        }
        finally
        {
            // Runs on every path, including the early return, where stmt and rs are still null.
            // The connection belongs to the manager and is not closed here.
            JDBCUtil.close(stmt, rs);
        }
        
        return new int[] {5, 0};
    }
}
