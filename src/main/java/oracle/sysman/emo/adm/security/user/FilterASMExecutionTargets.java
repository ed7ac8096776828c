/*
 * Job step that rewrites the job's target list so that each target is replaced by its cluster
 * parent when it has one. executeCommand reads the job target names from the repository, gives all
 * of them the first entry of job_target_types as their type, and maps each name through
 * ClusterUtil. The results are collected in a set of ASMObject, whose name-only equality merges
 * members of the same cluster. The set is then stored as the target_names and target_types job
 * parameters and committed on the context connection, with progress and errors written to the job
 * output.
 */
package oracle.sysman.emo.adm.security.user;

import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class FilterASMExecutionTargets implements CommandExecutor {
    //region Member variables and constants
    private static final String OSM_CLUSTER_TARGET_TYPE = "osm_cluster";
    private static final String TARGET_NAMES_PARAM = "target_names";
    private static final String TARGET_TYPES_PARAM = "target_types";
    private static final String JOB_TARGETS_SQL = "SELECT " +
            "  t.target_name, " +
            "t.target_type " +
            "FROM " +
            "    MGMT$JOB_TARGETS jt, " +
            "MGMT$TARGET t " +
            "WHERE " +
            "   jt.job_id       = HEXTORAW( ? ) AND " +
            "     jt.target_guid  = t.target_guid";
    //endregion

    public FilterASMExecutionTargets( ) {
    }

    /**
     * Replaces each job target by its cluster parent, if it has one, and stores the
     * resulting target names and types as job parameters.
     *
     * @return always { 5, 1 }; errors are only written to the job output
     */
    public int[] executeCommand( String commandName, HashMap commandParameters, CommandManager manager ) {
        try (Connection connection = manager.getContextConnection()) {
            // Auto-commit is off, so the job parameters are written only by the explicit commit
            // that follows addJobParams.
            connection.setAutoCommit(false);

            Parameter targetTypesParams = ( Parameter ) manager.getVariable( "job_target_types" );
            String[] targetTypesArr = targetTypesParams.getVectorValues( );

            Set < ASMObject > targets = new HashSet<>( );
            // Every name is given targetTypesArr[0] as its type; an empty array throws here and,
            // like any other exception in this block, is only written to the output.
            filterTargets( connection, getTargetNames( manager ), targetTypesArr[ 0 ], targets );
            addFilteredTargetsToManager( connection, manager, targets );
            writeOutput("Filtered the targets based upon which targets has a parent (if applicable) to rotate the password on.", manager );
        } catch ( Exception ex ) {
            writeOutput("Exception is: " + ex, manager );
        }
        return new int[] { 5, 1 };
    }

    /**
     * Matches the job id, passed as hex through HEXTORAW, against MGMT$JOB_TARGETS on a separate
     * security-context connection; the names go into a set, so repeats collapse.
     */
    private Set < String > getTargetNames( CommandManager manager ) throws SQLException {
        Set < String > targetNames = new HashSet<>( );
        try (Connection conn = getConnection()) {
            try (PreparedStatement stmt = conn.prepareStatement(JOB_TARGETS_SQL)) {
                stmt.setString(1, manager.getJobId());

                try (OracleResultSet rs = (OracleResultSet) stmt.executeQuery()) {
                    Set<String> targetTypes = new HashSet<>();
                    while (rs.next()) {
                        targetNames.add(rs.getString(1));
                        targetTypes.add(rs.getString(2));
                    }
                }
            }
        }
        return targetNames;
    }

    private void filterTargets( Connection connection, Set < String > targetNames, String targetType, Set < ASMObject > targets ) throws SQLException {
        for ( String targetName : targetNames ) {
            String parentName = getParentName( connection, targetName, targetType );

            ASMObject target;
            // Example: instances A and B of cluster C plus a standalone target D yield C
            // (osm_cluster) twice and D with the job type; the set keeps one C and D.
            if ( hasParent( parentName ) ) {
                target = new ASMObject( parentName, OSM_CLUSTER_TARGET_TYPE );
            } else {
                target = new ASMObject( targetName, targetType );
            }
            targets.add( target );
        }
    }

    private String getParentName( Connection connection, String targetName, String targetType ) throws SQLException {
        return ClusterUtil.isRacInstanceOrHost( connection, targetName, targetType );
    }

    private boolean hasParent( String parent ) {
        // Any non-empty string counts as a parent; a null result throws NullPointerException,
        // which executeCommand catches and reports.
        return !parent.isEmpty( );
    }

    private void addFilteredTargetsToManager( Connection connection, CommandManager manager, Set < ASMObject > targets ) throws SQLException {
        List < String > targetNames = new ArrayList<>( );
        List < String > targetTypes = new ArrayList<>( );

        for ( ASMObject target : targets ) {
            targetNames.add( target.getTargetName( ) );
            targetTypes.add( target.getTargetType( ) );
        }
        // Both arrays are filled in one pass over the set, so index i of the names matches index i
        // of the types.
        Parameter targetNameParam = new Parameter( TARGET_NAMES_PARAM, targetNames.toArray( new String[ targetNames.size( ) ] ) );
        Parameter targetTypeParam = new Parameter( TARGET_TYPES_PARAM, targetTypes.toArray( new String[ targetTypes.size( ) ] ) );

        manager.addJobParams( connection, new Parameter[]{ targetNameParam, targetTypeParam } );
        connection.commit( );
    }

    /**
     * Opens a connection from the security context; an SQLException is passed on to the caller.
     */
    protected static Connection getConnection( ) throws SQLException {
        try {
            EMSecurityContext.getSecurityContext( );
            return EMSecurityContext.getConnection( );
        } catch ( SQLException e ) {
            throw e;
        }
    }

    protected void writeOutput( String text, CommandManager manager ) {
        Connection conn = null;
        Writer writer = null;
        try {
            // Each call fetches its own context connection and writer, and every failure is
            // swallowed, so writing output never aborts the command.
            conn = manager.getContextConnection( );
            writer = manager.getOutputWriter( conn );

            writer.write( text + "\n" );
        } catch ( Throwable ignored ) {
        } finally {
            // Each cleanup step is guarded on its own, so a failing flush or close still lets the
            // commit and the final close run.
            try {
                if ( writer != null ) {
                    writer.flush( );
                    writer.close( );
                }
            } catch ( Throwable ignored ) {
            }
            try {
                if ( conn != null ) {
                    conn.commit( );
                }
            } catch ( Throwable ignored ) {
            }
            JDBCUtil.close( conn );
        }
    }
}
