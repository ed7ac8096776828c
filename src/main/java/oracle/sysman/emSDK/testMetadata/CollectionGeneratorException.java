package oracle.sysman.emSDK.testMetadata;

/**
 * Thrown by a collection generator that cannot make the collection of a test at a beacon.
 */
public class CollectionGeneratorException extends Exception
{
  public CollectionGeneratorException(String message)
  {
    super(message);
  }
}
