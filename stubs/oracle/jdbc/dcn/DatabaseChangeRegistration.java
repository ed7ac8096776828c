/*
 * Stand-in for the database driver's oracle.jdbc.dcn.DatabaseChangeRegistration: a
 * registration for notices of changes in the database. The callers name the type only, in
 * statement signatures.
 */
package oracle.jdbc.dcn;

public interface DatabaseChangeRegistration
{
}
