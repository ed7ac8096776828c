package oracle.sysman.db.util.dbclone;

/**
 * The names that the database clone wizards share; a kind of clone's bean implements it. The
 * standby wizard reads none of them yet, so it holds none.
 */
public interface DBCloneConstants
{
}
