package oracle.sysman.eml.swlib;

/**
 * Implemented by classes that need to be provided with a LibraryContext
 */

@Deprecated
public interface ContextSensitive
{
  /**
   * Called to hand over the context before the implementor uses the repository or caller name.
   */
  public void setLibraryContext(LibraryContext context);
}
