package oracle.sysman.db.datasecurity.tde.service;

/**
 * Marks the classes of transparent data encryption that query the target database's encryption
 * views; each keeps its statements beside the code that runs them.
 */
public interface TDESqlQueries
{
}
