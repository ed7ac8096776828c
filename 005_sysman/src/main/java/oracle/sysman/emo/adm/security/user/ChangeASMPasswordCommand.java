/*
 * Rotates a monitoring password for an ASM cluster target and then carries the new password into
 * the named credentials of the cluster's children. executeCommand runs the inherited password
 * change first, and moves on to the children only when that change returns exactly {5, 0}. The
 * children come from two repository queries keyed on the cluster name in m_targetName: first
 * instance members, then I/O server and proxy targets. For each child, every non-global named
 * credential found for it gets its DBPassword attribute set to the newPassword job parameter and
 * is saved, each save through a fresh connection.
 */
package oracle.sysman.emo.adm.security.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.EMCredsUtil;

public class ChangeASMPasswordCommand extends AbstractChangeMonitoringUserPasswordCommand {
    private static final String USERNAME_KEY = "USERNAME";
    private static final String PASSWORD_KEY = "PASSWORD";
    private static final String ROLE_KEY = "ROLE";
    /**
     * Starts from the osm_cluster with the given name, follows its runs_on_cluster association and
     * then a cluster_contains association to reach t2, and returns each osm_ioserver or osm_proxy
     * entity whose host_name equals a t2 entity name, as (name, type) rows.
     */
    private static String sGetMemberIosProxy = "SELECT t3.entity_name, t3.entity_type FROM gc_manageable_entities t1, gc_manageable_entities t2, gc_manageable_entities t3, gc_assoc_instances a1, gc_assoc_instances a2 WHERE t1.entity_name = ? AND t1.entity_type = 'osm_cluster' AND t1.entity_guid = a1.source_me_guid AND a1.assoc_type = 'runs_on_cluster' AND a1.dest_me_guid = a2.source_me_guid AND a2.assoc_type = 'cluster_contains' AND a2.dest_me_guid = t2.entity_guid AND t3.entity_type in ('osm_ioserver', 'osm_proxy') AND t3.host_name = t2.entity_name";

    public ChangeASMPasswordCommand( ) { }

    public int[] executeCommand( String commandName, HashMap commandParameters, CommandManager manager ) {
        int[] changePasswordRes = super.executeCommand( commandName, commandParameters, manager );
        // A failed base change is returned unchanged, so no child credential is touched unless the
        // password itself was changed first.
        return resultFailed( changePasswordRes ) ? changePasswordRes : changeNamedCredsForChildren( commandParameters, manager );
    }

    private int[] changeNamedCredsForChildren( HashMap commandParameters, CommandManager manager ) {
        // Stays {5, 0} while every child succeeds; any child failure switches it to {4, 4}, and
        // later children are still processed.
        int[] changeCredsForChildrenRes = { 5, 0 };
        try {
            super.writeOutput( "Changing the named credential password for children (if children are present)", manager );
            List < ASMObject > allChildren = getAllChildren( );
            // A cluster with no instance, I/O server or proxy children counts as success.
            if ( allChildren.size( ) == 0 ) {
                super.writeOutput( "No children are present", manager );
                return new int[] { 5, 0 };
            }
            super.writeOutput( "Children are present. Changing named credentials (if creds are present) for each of the children.", manager );

            for ( ASMObject child : allChildren ) {
                try {
                    // Credentials are looked up per child with the inherited username and
                    // password; a failure here is logged and the loop continues with the next
                    // child.
                    changeNamedCredsForChild( child.getTargetName( ), commandParameters, manager, EMCredsUtil.getCredsList( child.getTargetName( ), child.getTargetType( ), super.getUsername( ), super.getPassword( ) ) );
                } catch ( SQLException | EMCredentialException ex ) {
                    super.writeOutput( "Error in changing the child's name credential. Child's name is " + child.getTargetName( ) + ". Error message is " + ex.getMessage( ), manager );
                    changeCredsForChildrenRes = new int[] { 4, 4 };
                }
            }

            return changeCredsForChildrenRes;
        } catch ( SQLException ex ) {
            super.writeOutput( "Error in establishing connection to the database to get all of the children for parent target. No children's named credentials (if they are present) changed. Parent is " + super.m_targetName + ". Error message is " + ex.getMessage( ), manager );
        }
        // Reached only when the children queries fail, in which case no child credential has been
        // changed.
        return new int[] { 4, 7 };
    }

    private List < ASMObject > getAllChildren( ) throws SQLException {
        // Instance children come first, then I/O server and proxy children; the two lists are
        // joined without removing repeats.
        List < ASMObject > childrenOfCluster = new ArrayList < > ( );

        childrenOfCluster.addAll( getAllInstanceChildren( ) );
        childrenOfCluster.addAll( getAllFlexAsmChildren( ) );

        return childrenOfCluster;
    }

    private List < ASMObject > getAllInstanceChildren( ) throws SQLException {
        List < ASMObject > instanceChildren = new ArrayList < > ( );

        try (Connection conn = getConnection( )) {
            // Finds osm_instance entities linked from the osm_cluster named by m_targetName
            // through a cluster_contains association; every row is typed osm_instance, and the
            // connection is closed when the query ends.
            try (PreparedStatement stmt = conn.prepareStatement("select asm.entity_name from " +
                            " gc_manageable_entities asm, gc_assoc_instances assoc, " +
                            "gc_manageable_entities casm where asm.entity_type      = 'osm_instance' " +
                            "and assoc.dest_me_guid   = asm.entity_guid and assoc.assoc_type = 'cluster_contains' " +
                            "and assoc.source_me_guid = casm.entity_guid and casm.entity_type     = 'osm_cluster' " +
                            "and casm.entity_name     = ? ")) {
                stmt.setString(1, super.m_targetName);

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        instanceChildren.add(new ASMObject(rs.getString(1), "osm_instance"));
                    }
                }
            }
        }

        return instanceChildren;
    }

    private List < ASMObject > getAllFlexAsmChildren( ) throws SQLException {
        List < ASMObject > flexAsmChildren = new ArrayList < > ( );

        try (Connection conn = getConnection( )) {
            try (PreparedStatement stmt = conn.prepareStatement(sGetMemberIosProxy)) {
                stmt.setString(1, super.m_targetName);

                try (ResultSet rs = stmt.executeQuery()) {
                    while (rs.next()) {
                        // Unlike the instance query, the type is read from the row, so it is
                        // either osm_ioserver or osm_proxy.
                        flexAsmChildren.add(new ASMObject(rs.getString(1), rs.getString(2)));
                    }
                }
            }
        }
        return flexAsmChildren;
    }

    private void changeNamedCredsForChild( String child, HashMap commandParameters, CommandManager manager, List < EMCredentialInfo > namedCredsList ) throws EMCredentialException, SQLException {
        // A null list means there is nothing to update for this child, and the call does nothing.
        if ( namedCredsList != null ) {
            for ( int i = 0; i < namedCredsList.size( ); i++ ) {
                EMCredentialInfo credInfo = namedCredsList.get( i );
                // Global-scope credentials are left untouched and only reported.
                if ( isGlobalNamedCredential( credInfo ) ) {
                    super.writeOutput("Action : Skip update of the password in the global named credential " + credInfo.getCredName( ) + " of the child " + child + ".\n", manager );
                } else {
                    EMCredential namedCred = EMCredsUtil.getEMCredential( credInfo );
                    // The new password comes from the job's newPassword parameter, not from the
                    // inherited password used to look the credentials up.
                    namedCred.setAttributeValue( "DBPassword", CommandHelper.getStringParam( commandParameters, "newPassword", new String[1] ).toCharArray( ) );
                    EMSecurityContext.getSecurityContext( );
                    // Each update gets its own connection, which is closed as soon as the
                    // credential is written.
                    try (Connection conn = getConnection( )) {
                        EMSecurityContext.getCredentialService( ).updateCredential(conn, credInfo.getCredentialGuid(), credInfo, namedCred);
                    }
                    super.writeOutput( "Action : Updated the password in the named credential " + credInfo.getCredName( ) + " of the child " + child + ".\n", manager );
                }
            }
        }
    }

    private boolean isGlobalNamedCredential( EMCredentialInfo credInfo ) {
        // A null entry is not treated as global.
        return ( credInfo != null ) && ( EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.equals( credInfo.getCredScope( ) ) );
    }

    private boolean resultFailed( int[] passwordRes ) {
        // Success means exactly the two-element array {5, 0}; any other array, including null,
        // counts as failure.
        return ( !Arrays.equals( passwordRes, new int[] { 5, 0 } ) );
    }

    /**
     * Fixed values handed to the abstract base class; the three key getters return the same
     * strings as the USERNAME, PASSWORD and ROLE constants.
     */
    protected String getSetName( ) {
        return "ASMCredsMonitoring";
    }

    protected String getUsernameKey( ) {
        return "USERNAME";
    }

    protected String getPasswordKey( ) {
        return "PASSWORD";
    }

    protected String getRoleKey( ) {
        return "ROLE";
    }
}
