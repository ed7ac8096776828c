package oracle.sysman.emo.db;

/**
 * The database user that a Database is worked on as.
 */
public class DBUser
{
}
