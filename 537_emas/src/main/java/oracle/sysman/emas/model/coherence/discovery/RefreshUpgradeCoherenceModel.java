/*
 * Re-discovers each repository target of type oracle_coherence and brings its stored property rows
 * in line with the result. Target names and GUIDs are read first. Each target is then rediscovered
 * through AddCohStep2Model. When discovery returns an instance, the code inserts any of five
 * property rows that are missing, deletes three others if present, and saves the target. A message
 * naming the processed targets goes to the job output. A PL/SQL call then records PASSED; if any
 * exception occurs it records FAILED instead. The method returns the status as the first element
 * of a two-element array.
 */
package oracle.sysman.emas.model.coherence.discovery;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

/**
 * Runs as a job command through CommandExecutor, with executeCommand as its single entry point.
 */
public class RefreshUpgradeCoherenceModel implements
		CommandExecutor {
	private static final Logger m_log = LoggerFactory.getLogger(RefreshUpgradeCoherenceModel.class);
	
	/**
	 * All repository work goes through the connection supplied by the CommandManager, which this
	 * method never closes.
	 */
	@Override
	public int[] executeCommand(String commandName, 
				    HashMap commandParam, 
				    CommandManager manager) {

		// Start time, used only for the elapsed-time debug line on exit.
		long ts = System.currentTimeMillis();
		// Stays 4 unless every step in the try block completes, including the final PASSED call.
		int status = 4;

		// Null when there is no execution context, in which case message formatting falls back to
		// the raw key as the pattern.
		ResourceBundle m_bundle = null;		
		EMExecutionContext ctx = EMExecutionContext.getExecutionContext();

		if(ctx != null) {
		    m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), ctx.getLocale());
		}
			
		// Maps target name to GUID; a HashMap gives no iteration order, and a repeated name would
		// keep only its last GUID.
		HashMap<String, RAW> cohTgts = new HashMap<String, RAW>();
		// Holds the property rows already stored for the current target; it is cleared before each
		// target is reused.
		HashMap<String, String> cohTgtProps = new HashMap<String, String>();
		// Receives every target name visited, even when discovery fails, and supplies the
		// arguments for the output message.
		ArrayList<String> clsToUpgrade = new ArrayList<String>();
		
		// Declared outside the try so the finally block can close whatever handles are still open.
		OracleConnection conn = null;
		OraclePreparedStatement ps = null, ps1 = null, ps2 = null;
		OracleResultSet rs = null, rs2 = null;
		OracleCallableStatement stmt = null;		
		
		final String FETCH_COH_TGTS_SQL = "select TARGET_NAME, TARGET_GUID from mgmt_targets where TARGET_TYPE = ?";	
	        final String FETCH_ECM_ID = "select ECM_SNAPSHOT_ID from MGMT_TARGET_PROPERTIES where TARGET_GUID = ? AND PROPERTY_NAME = ?";
		final String INSERT_TGT_PROPS = "insert into MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_TYPE, PROPERTY_VALUE, ECM_SNAPSHOT_ID) VALUES (?, ?, ?, ?, ?)";
		// Eight property names are bound here; the rows that come back show which of them already
		// exist for the GUID.
		final String FETCH_TGT_PROPS = "select unique PROPERTY_NAME, PROPERTY_VALUE from MGMT_TARGET_PROPERTIES where TARGET_GUID = ? and (PROPERTY_NAME = ? or PROPERTY_NAME = ? or PROPERTY_NAME = ? OR PROPERTY_NAME = ? OR PROPERTY_NAME = ? OR PROPERTY_NAME = ? OR PROPERTY_NAME = ? OR PROPERTY_NAME = ?)";
		final String DELETE_TGT_PROPS = "delete from mgmt_target_properties where TARGET_GUID = ? AND PROPERTY_NAME = ?";
		// Takes three strings: the area, the job name and the result, PASSED or FAILED.
		final String DDMP_JOB_STATUS_UPDATE = "begin gc_post_ugc.setPostUgcRepoJob(?, ?, ?); end;";

		final String COH_TYPE = "oracle_coherence";
		final String VER_PROP = "version";
		final String VER_DISP_PROP = "VersionDisplay";
		final String OnHost_PROP = "OnHost";
		final String ON_HOST_PROP = "ON_HOST";
		final String CLS_NAME_PROP = "ClusterName";
		final String COH_CLS_NAME_PROP = "CohClusterName";
		final String INSTANCE = "INSTANCE";
                final String SSL_TRUST_STORE = "SSLTrustStore";
        	final String SSL_TRUST_STORE_PWD = "SSLTrustStorePassword";
        	final String LOOKUP_CLASS = "lookupClass";

		final int RS_COL1 = 1;
		final int RS_COL2 = 2;

		m_log.debug("Entered RefreshUpgradeCoherenceCluster execute() method");

		try{

			conn = (OracleConnection) manager.getContextConnection();
			ps = (OraclePreparedStatement) conn.prepareStatement(FETCH_COH_TGTS_SQL);				
			ps.setString(1, COH_TYPE);
			rs = (OracleResultSet) ps.executeQuery();
			while(rs.next()) {
				String clsName  = rs.getString(RS_COL1);
				RAW clsGuid  = rs.getRAW(RS_COL2);
				cohTgts.put(clsName, clsGuid);
			}

			// Closed now because ps and rs are reused inside the loop, so finally only ever sees
			// the last handles.
			if(ps != null) { ps.close(); }
			if(rs != null) { rs.close(); }

			TargetManager tgtManager = TargetManager.getInstance();
			Iterator<?> itr = cohTgts.entrySet().iterator();

			// Counts processed targets, so it always equals clsToUpgrade.size() and sizes the
			// message argument array.
			int size = 0;

			while (itr.hasNext()) {
			
				Map.Entry pairs = (Map.Entry)itr.next();		

				String cohTgtName = (String) pairs.getKey();	
				RAW cohTgtGuid = (RAW) pairs.getValue();
				RAW ecmID = null;
				clsToUpgrade.add(cohTgtName);

				// Reads the ECM snapshot id stored with the version property; it stays null when
				// that row is absent, and only the first row is used.
				ps = (OraclePreparedStatement) conn.prepareStatement(FETCH_ECM_ID);
			
				ps.setRAW(1, cohTgtGuid);
				ps.setString(2, VER_PROP);

				rs = (OracleResultSet) ps.executeQuery();
				
				if(rs.next()) {
				    ecmID = rs.getRAW(1);
				}

				if(ps != null) { ps.close(); }
				if(rs != null) { rs.close(); }
				
				size++;
				
				// rediscover the target and save it to the repository
				TargetInstance tgt = tgtManager.getTargetInstance(cohTgtName,  COH_TYPE, conn);
				// Built from the repository's current instance and switched to the refresh
				// feature; discoverTargets returns a fresh instance or null.
				AddCohStep2Model cohModel = new AddCohStep2Model(tgt);

				cohModel.setFeatureName(CoherenceDiscovery.getFeatureRefresh());


				cohModel.setTargetName(cohTgtName);
				cohModel.setTargetType(COH_TYPE);

				TargetInstance cohTgt = cohModel.discoverTargets();   


				// On null the target's rows are left untouched and nothing is saved, though its
				// name still appears in the message.
				if(cohTgt !=null ){
				
				    TargetProperties properties = cohTgt.getProperties();

				    // Cleared so a previous target's rows cannot hide a missing property on this
				    // one.
				    cohTgtProps.clear();

				    ps2 = (OraclePreparedStatement) conn.prepareStatement(FETCH_TGT_PROPS);
			
				    ps2.setRAW(1, cohTgtGuid);
				    ps2.setString(2, CLS_NAME_PROP);
				    ps2.setString(3, COH_CLS_NAME_PROP);
				    ps2.setString(4, OnHost_PROP);
				    ps2.setString(5, ON_HOST_PROP);
				    ps2.setString(6, VER_DISP_PROP);
				    ps2.setString(7, SSL_TRUST_STORE);
				    ps2.setString(8, SSL_TRUST_STORE_PWD);
				    ps2.setString(9, LOOKUP_CLASS);

				    rs2 = (OracleResultSet) ps2.executeQuery();
				    

				    // Only the presence of each key is checked later; the stored values are never
				    // compared.
				    while(rs2.next()) {
					String propName = rs2.getString(1);
					String propVal = rs2.getString(2);
					cohTgtProps.put(propName, propVal);
				    }

				    if(ps2 != null) { ps2.close(); }
				    if(rs2 != null) { rs2.close(); }

				    // insert properties missing from the repository
				    if(!cohTgtProps.containsKey(CLS_NAME_PROP) ){      
       
					TargetProperty clsNameProp = properties.findProperty(CLS_NAME_PROP);
					String clsNameVal = clsNameProp.getValue();
				    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(INSERT_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, CLS_NAME_PROP);
					ps1.setString(3, INSTANCE);
					ps1.setString(4, clsNameVal);
				    ps1.setRAW(5, ecmID);
				    ps1.executeUpdate();
				    ps1.close();															}    
				    
				    // Same insert pattern for the Coherence cluster name.
				    if(!cohTgtProps.containsKey(COH_CLS_NAME_PROP) ){    
        
					TargetProperty cohClsNameProp = properties.findProperty(COH_CLS_NAME_PROP);
					String cohClsNameVal = cohClsNameProp.getValue();
				    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(INSERT_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, COH_CLS_NAME_PROP);
					ps1.setString(3, INSTANCE);
					ps1.setString(4, cohClsNameVal);
					ps1.setRAW(5, ecmID);
					ps1.executeUpdate();
					ps1.close();
				    }  
			    
				    // OnHost and ON_HOST are checked separately because the names differ in case
				    // and are stored as distinct rows.
				    if(!cohTgtProps.containsKey(OnHost_PROP)){			    
			    
					TargetProperty onHostProp = properties.findProperty(OnHost_PROP);
					String onHostVal = onHostProp.getValue();			    
			    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(INSERT_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, OnHost_PROP);		
					ps1.setString(3, INSTANCE);	
					ps1.setString(4, onHostVal);
					ps1.setRAW(5, ecmID);
					ps1.executeUpdate();
					ps1.close();
				    }

				    if(!cohTgtProps.containsKey(ON_HOST_PROP)){				    
			
					TargetProperty onHostProp = properties.findProperty(ON_HOST_PROP);
					String onHostPropVal = onHostProp.getValue();			    
			    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(INSERT_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, ON_HOST_PROP);	
					ps1.setString(3, INSTANCE);	
					ps1.setString(4, onHostPropVal);
					ps1.setRAW(5, ecmID);
					ps1.executeUpdate();
					ps1.close();			
				    }

				    // Same insert pattern for the display version.
				    if(!cohTgtProps.containsKey(VER_DISP_PROP)){			    
			
					TargetProperty verDispProp = properties.findProperty(VER_DISP_PROP);
					String verDispVal = verDispProp.getValue();			    
			    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(INSERT_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, VER_DISP_PROP);	
					ps1.setString(3, INSTANCE);	
					ps1.setString(4, verDispVal);
					ps1.setRAW(5, ecmID);
					ps1.executeUpdate();
					ps1.close();			
				    }
				    
				    // These three properties are removed whenever they are stored, whatever
				    // discovery reported.
				    if(cohTgtProps.containsKey(SSL_TRUST_STORE)){		
				    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(DELETE_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, SSL_TRUST_STORE);		
					ps1.executeUpdate();
					ps1.close();
				    }

				    if(cohTgtProps.containsKey(SSL_TRUST_STORE_PWD)){				    
    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(DELETE_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, SSL_TRUST_STORE_PWD);	
					ps1.executeUpdate();
					ps1.close();			
				    }

				    if(cohTgtProps.containsKey(LOOKUP_CLASS)){				    
    
					ps1 = (OraclePreparedStatement) conn.prepareStatement(DELETE_TGT_PROPS);
					ps1.setRAW(1, cohTgtGuid);
					ps1.setString(2, LOOKUP_CLASS);	
					ps1.executeUpdate();
					ps1.close();			
				    }

				    // Saves the discovered instance only after the property rows have been
				    // adjusted.
				    cohModel.saveTargets(null, null);
				}	
			}

			String msg = null;
				
			if(size > 0) {
			    
				// Each visited name fills one slot; for example, targets "a" and "b" give
				// {"a","b"} for placeholders {0} and {1}.
				Object[] args = new Object[size]; 
				int i=0;
				itr = clsToUpgrade.iterator();
			
			    while (itr.hasNext()) { 
					args[i] = itr.next();
					i++;
				}
			
				if(m_bundle != null) {
			    		msg = MessageFormat.format(m_bundle.getString("COH_UPGRADE_JOB_SUCCESS"), args);
				}
				else {
					// With no bundle the pattern has no placeholders, so msg is just the literal
					// key.
					msg = MessageFormat.format("COH_UPGRADE_JOB_SUCCESS", args);
				}
			}
			else {
			
				Object[] args = new Object[1]; 
				// When no targets exist, the single argument is the key text COH_UPGRADE_NOTHING
				// itself, not a looked-up message.
				args[0] = "COH_UPGRADE_NOTHING";

				if(m_bundle != null) {
			    		msg = MessageFormat.format(m_bundle.getString("COH_UPGRADE_JOB_SUCCESS"), args);
				}
				else {
					msg = MessageFormat.format("COH_UPGRADE_JOB_SUCCESS", args);
				}			
			}

			// Output is written before the status changes, so the success message is already
			// present even if the PASSED call then fails.
			writeOutput(manager, msg);

			// Set before the PASSED call; if that call throws, the catch resets it to 4.
			status = 5;

			stmt = (OracleCallableStatement)conn.prepareCall(DDMP_JOB_STATUS_UPDATE);
			stmt.clearParameters();		    	    

			stmt.setString(1, "COHERENCE");	
			stmt.setString(2, "CoherenceClusterUpgrade");
			stmt.setString(3, "PASSED");
			stmt.execute();

		}
		catch(Exception e){
			// Any failure in the loop aborts the remaining targets; changes already made are not
			// reverted here.
			m_log.error("Error in executeCommand() in RefreshUpgradeCoherenceCommand ", e);
			status = 4;
			writeOutput(manager, e.getLocalizedMessage());

			try{
				// Closes the statement left by a failed PASSED call; the reassignment below lets
				// finally close the new one.
				JDBCUtil.close(stmt);
				stmt = (OracleCallableStatement)conn.prepareCall(DDMP_JOB_STATUS_UPDATE);
				stmt.clearParameters();		    	    

				stmt.setString(1, "COHERENCE");	
				stmt.setString(2, "CoherenceClusterUpgrade");
				stmt.setString(3, "FAILED");
				stmt.execute();			
			}
			catch(Exception statusE){
				// A failure while recording FAILED is only logged, and the returned status stays
				// 4.
				m_log.error("Error while setting DDMP job failed status in RefreshUpgradeCoherenceCommand", statusE);
			}
		}
		finally {
			// Releases the handles left from the last iteration or from the point of failure.
			JDBCUtil.close(ps, rs);
			JDBCUtil.close(ps1);
			JDBCUtil.close(ps2, rs2);
			JDBCUtil.close(stmt);
		}

		m_log.debug("Exiting...RefreshUpgradeCoherenceCluster execute method time taken is "+ (System.currentTimeMillis() - ts));
		// The second element is always 0.
		return new int[] {status, 0};
	}

	/**
	 * Catches SQLException so a failed output write is logged and never changes the job status.
	 */
	private void writeOutput(CommandManager manager, String outputString) {
		try {
			manager.writeOutput(outputString);
		} catch (SQLException sqlEx) {
			m_log.error("Could not write job output in RefreshUpgradeCoherenceCommand", sqlEx);
		}
	}
}
