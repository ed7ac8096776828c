/*
 * Stand-in for the database driver's oracle.sql.CustomDatum: the older form of ORAData. The callers name the
 * type only, in statement and result-set signatures.
 */
package oracle.sql;

public interface CustomDatum
{
}
