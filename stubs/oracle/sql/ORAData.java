/*
 * Stand-in for the database driver's oracle.sql.ORAData: a Java class that maps a SQL value. The callers name the
 * type only, in statement and result-set signatures.
 */
package oracle.sql;

public interface ORAData
{
}
