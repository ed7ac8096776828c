/*
 * Supplies a repository JDBC connection and the calling user's name to library code.
 */
package oracle.sysman.eml.swlib;

import java.sql.Connection;

import oracle.sysman.eml.swlib.exception.LibraryException;

@Deprecated
public interface LibraryContext
{
  public Connection getRepositoryConnection() throws LibraryException;
  public String getCallerUsername();
}
