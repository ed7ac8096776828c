package oracle.sysman.emSDK.testMetadata;

/**
 * Thrown by the test metadata objects: a change to an object that is immutable, or a read of
 * what a display-only object does not hold.
 */
public class TestMetadataException extends Exception
{
  public TestMetadataException(String message)
  {
    super(message);
  }
}
