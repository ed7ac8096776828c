package oracle.sysman.emai.view.odi.search;

/**
 * Interface defining a LPEDetail Query Link
 */

public interface IExecutionQueryLink
{
  
  public String getLabel();

  public String getLabelKey();

  public String getIcon();

  public Boolean getHeader();

  public String navigate();
}
