/*
 * Stand-in for the database driver's oracle.sql.ORADataFactory: a factory of ORAData values. The callers name the
 * type only, in statement and result-set signatures.
 */
package oracle.sql;

public interface ORADataFactory
{
}
