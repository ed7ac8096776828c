package oracle.sysman.swlib.generic;

import java.sql.Connection;

import oracle.sysman.swlib.generic.exception.LibraryException;

/**
 * What the library service needs of its caller: the repository connection to work on and the
 * name of the user it works for.
 */
public interface LibraryContext
{
  Connection getRepositoryConnection() throws LibraryException;

  String getCallerUsername();
}
