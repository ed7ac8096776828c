/*
 * Deletes a protected database on the Recovery Appliance target connection, then may set the
 * use-rcvcat flag to NO in the repository for the primary database and each standby. It reports
 * success or failure to the step output and asks the Recovery Appliance target to re-evaluate
 * metrics and run a collection. execute delegates to removeProtectedDatabase, wraps any Throwable
 * as AMManageException, and closes the inherited Recovery Appliance connection in finally.
 */
package oracle.sysman.am.br.pojo.procedure.protecteddb;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.RecoveryCatalogConfigDAO;
import oracle.sysman.am.br.pojo.procedure.AmBaseDP;
import oracle.sysman.am.br.pojo.procedure.log.OutputWriter;
import oracle.sysman.am.br.pojo.procedure.vo.AMOperationVO;
import oracle.sysman.am.br.pojo.procedure.vo.AmProtectedDBVO;
import oracle.sysman.am.br.pojo.util.AMManageException;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Name of the DP/Job : Remove Protected Database
 * Description : This will delete the Protected database.
 * 
 */
public class AmRemoveProtectedDbDP extends AmPDBBaseStep {

    //Logger
    private static Logger              mLogger    = Logger.getLogger(AmRemoveProtectedDbDP.class
                                                      .getName()) ;

    @Override
    protected void execute( AMOperationVO amOperationVO ) throws AMManageException {
        // The caller must pass an AmProtectedDBVO, because this cast sits outside the try.
        AmProtectedDBVO amProtectedDBVo = ( AmProtectedDBVO ) amOperationVO ;
        try {
            //call remove method
            removeProtectedDatabase( amProtectedDBVo ) ;
        } catch( Throwable ex ) {
            // Catching Throwable also wraps Errors as AMManageException, so callers see a single
            // exception type.
            mLogger.severe( ex.getMessage() , ex ) ;
            throw new AMManageException( ex.getMessage() , ex ) ;
        }finally {
           // The connection is closed on success and on failure, so it cannot be reused after
           // execute returns.
           JDBCUtil.close( raTargetConnection ) ; 
        }
    }

    /**
     * This method will call the DAO class to remove Protected Database
     * @param amProtectedDBVo
     * @throws Exception
     */
    private void removeProtectedDatabase( AmProtectedDBVO amProtectedDBVo )
            throws Exception {
        String msg = "" ;
        try {
    	    //call method
            ProtectedDatabaseTargetDbDAO pdbDao = new ProtectedDatabaseTargetDbDAO() ;
            // The delete runs first, and if it throws, no use-rcvcat update happens.
            pdbDao.deleteProtectedDatabase( raTargetConnection , amProtectedDBVo.getDbUniqueName() ) ;
            
            // The flag matches case-insensitively ("true" or "TRUE"), and all three GUIDs must be
            // non-empty, otherwise the repository update is skipped.
            if( "TRUE".equalsIgnoreCase( amProtectedDBVo.getUpdateUseRcvCat() ) 
                    && ! ( AmBrUtil.isEmpty( amProtectedDBVo.getDbTargetGuid() ))
                    && ! ( AmBrUtil.isEmpty( amProtectedDBVo.getRaDbTargetGuid() ))
                    && ! ( AmBrUtil.isEmpty( amProtectedDBVo.getDbRcvcatGuid() ))) {
            	
            	// Set the use rcvcat value to NO on the primary database
            	updateUseRcvCatForDb( amProtectedDBVo.getDbTargetGuid() ) ;
            	
            	// Also set the use rcvcat value to NO for each of its standbys
                List<String> standbyGuids = pdbDao.getStandbyGuids( amProtectedDBVo.getDbTargetGuid() 
                        , amProtectedDBVo.getDbRcvcatGuid() ) ;
                
                // If one standby update throws, later standbys stay unchanged and the outer catch
                // reports failure even though the delete already committed its work.
                for( String guid : standbyGuids ) {
                	updateUseRcvCatForDb( guid ) ;
                }
            }
    
            // The success message is written only after the delete and any repository updates have
            // finished.
            msg = MessageFormat.format(
                    mResourceBundle.getString( "REMOVE_PDB_SUCCESS" )
                    , amProtectedDBVo.getDbUniqueName() ) ;
            writeDpOutput( m_out , msg ) ;
    
            //re-evaluate the metrics
            if( null != amProtectedDBVo.getAmTargetName() ) {
                // Re-evaluation is skipped when no Recovery Appliance target name is known.
                reEvaluateMetrics( amProtectedDBVo.getAmTargetName() , m_out ) ;
            }
        } catch( Exception e ) {
            // The failure message gets a trailing newline, and the original exception is rethrown
            // for execute to wrap.
            msg = MessageFormat.format(
                    mResourceBundle.getString( "REMOVE_PDB_FAILED" )
                    , amProtectedDBVo.getDbUniqueName() ) + "\n" ;
            writeDpOutput( m_out , msg ) ;
            mLogger.severe( e.getMessage() , e ) ;
            throw e ;            
        }
    }
    
    /**
     * This method will turn off use_rcvcat for a given database 
     * 
     * @param dbGuid The targetGuid of the database being updated
     */
    private void updateUseRcvCatForDb( String dbGuid ) throws AMManageException {
        try {
        	// A null GUID, such as one inside the standby list, is skipped without error.
        	if( dbGuid == null) {
        		return;
        	}
        	
            // This repository connection is separate from the Recovery Appliance target connection
            // and is not closed here.
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection() ;

            RecoveryCatalogConfigDAO rcvCatConfigDao = new RecoveryCatalogConfigDAO() ;
            rcvCatConfigDao.updateUserCatalogRepository( repConn , dbGuid , "NO" ) ;
            
            mLogger.fine( "updating the mgmt_rcvcat_repos for a target guid " + dbGuid + " with the value NO" ) ;
        } catch( SQLException | DAOException e ) {
            // Only SQL and DAO errors are wrapped here, and runtime exceptions reach execute's
            // Throwable handler unchanged.
            mLogger.severe( "Error calling GP_DB_HA.update_use_rcvcat for database " + dbGuid, e ) ;
            throw new AMManageException( e.getMessage() , e ) ;
        }
    }

    /**
     * This method will re-evaluate the metrics 
     * @param raTargetName
     * @param writer
     */
    private void reEvaluateMetrics( String raTargetName , OutputWriter writer ) {
        try {
            //List of metrics to be re-evaluated. Note that dblra_protdb_issues isnot part of the list
            String[] metricsList = { 
                "dblra_protected_database_collection"
                , "dblra_vpc_databases" } ;
            // The display names are used only for the output list, while re-evaluation uses the
            // internal metric names.
            List<String> metricsDisplayList = EmGenericUtils
                    .getMetricDisplayNames( Arrays.asList( metricsList ) , raTargetName ,
                                            "oracle_dblra" ) ;
            String metricsMsg = MessageFormat.format(
                    mResourceBundle.getString( "REVAL_METRICS" ) , raTargetName ) ;

            // The metric list is written before re-evaluation starts, so it still appears if
            // re-evaluation throws.
            AmBaseDP.writeListDpOutput( writer , " " + metricsMsg , metricsDisplayList ) ;
            EmGenericUtils.reevaluateMetrics( metricsList , raTargetName ,
                                              "oracle_dblra" ) ;
            //Run the protected database issues collection
            EmGenericUtils.runCollection( raTargetName ,
                                          "oracle_dblra" ,
                                          "dblra_protdb_issues" ,
                                          "dblra_protdb_issues_collection" ) ;
        } catch( Exception e ) {
            // Errors are logged and swallowed, so a metric problem never fails a removal that has
            // already succeeded.
            mLogger.severe( "Exception occurred while reevluating metrics: " , e ) ;
        }
    }

    
}
