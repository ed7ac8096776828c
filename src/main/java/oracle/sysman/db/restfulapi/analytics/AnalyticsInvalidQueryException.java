/*
 * A checked exception for an invalid analytics query. Its four constructors pass the message and
 * cause straight to Exception.
 */
package oracle.sysman.db.restfulapi.analytics;

public class AnalyticsInvalidQueryException extends Exception
{
  public AnalyticsInvalidQueryException(Throwable throwable)
  {
    super(throwable);
  }
  public AnalyticsInvalidQueryException(String string, Throwable throwable)
  {
    super(string, throwable);
  }  
  public AnalyticsInvalidQueryException(String string)
  {
    super(string);
  }
  public AnalyticsInvalidQueryException()
  {
    super();
  }
  

}
