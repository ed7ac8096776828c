package oracle.sysman.swlib.generic;

/**
 * Interface to be implemented by Library classes that want access to the Library
 * context (connection).
 *
 * @see LibraryContext
 */
public interface ContextSensitive
{
    /**
     * Sets the Library context to be used by the Library classes.
     * @param context library context
     */
    public void setLibraryContext(LibraryContext context);
}
