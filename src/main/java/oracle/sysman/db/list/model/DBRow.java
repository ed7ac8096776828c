package oracle.sysman.db.list.model;

/**
 * A row of the database list tree: one database target. Its versions are compared as
 * DBRowVersion, which logs under this class.
 */
public class DBRow
{
}
