/*
 * Immutable pair of summary and details text, carried by CompositeSummary as its warning.
 */
package oracle.sysman.emai.model.sca.share.composite;

public final class CompositeWarning
{
  public CompositeWarning(String summary, String details)
  {
    _summary = summary;
    _details = details;
  }
  
  public String getSummary()
  {
  	return _summary;
  }

  public String getDetails()
  {
  	return _details;
  }

  private String _summary;
  private String _details; 
  
}
