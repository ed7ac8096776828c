/*
 * Stand-in for the database driver's oracle.sql.CustomDatumFactory: the older form of ORADataFactory. The callers name the
 * type only, in statement and result-set signatures.
 */
package oracle.sql;

public interface CustomDatumFactory
{
}
