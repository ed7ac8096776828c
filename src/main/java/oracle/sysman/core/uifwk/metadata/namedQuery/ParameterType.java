package oracle.sysman.core.uifwk.metadata.namedQuery;

/**
 * The SQL type of a named query's parameter, as its metadata names it: a value, a large object, a
 * raw value or a cursor that returns a result set.
 */
public enum ParameterType
{
    STRING,
    INTEGER,
    DATE,
    TIMESTAMP,
    CLOB,
    BLOB,
    RAW,
    CURSOR
}
