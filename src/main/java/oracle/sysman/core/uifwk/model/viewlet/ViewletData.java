package oracle.sysman.core.uifwk.model.viewlet;

/**
 * ViewletData class has all the variables/ fields to be displayed for a given viewlet
 * -  viewletImageLoc [viewlet image location - the stock image associated with the viewlet]
 * -  viewletHoverImageLoc [viewlet hover image location - the image that is shown on mouse hover on the viewlet]
 * -  viewletSummary [viewlet summary - the summary description of the viewlet]
 * -  viewletTitle [viewlet title - the title of the viewlet]
 * -  viewletUrl [viewlet url - the link to navigate to different page when user clicks on the title of the viewlet]
 *
 */

public class ViewletData
{
  private String viewletImageLoc;
  /**
   * Paired with viewletImageLoc; ViewletModel always sets both together from the same slot.
   */
  private String viewletHoverImageLoc;
  /**
   * Holds the localized text, or the raw bundle key when the lookup fails.
   */
  private String viewletSummary;
  private String viewletTitle;
  /**
   * Set from the viewlet definition whatever its image slot or message lookup.
   */
  private String viewletUrl;

  public void setViewletImageLoc(String viewletImageLoc)
  {
    this.viewletImageLoc = viewletImageLoc;
  }
  
  public String getViewletImageLoc()
  {
    return viewletImageLoc;
  }

  public void setViewletHoverImageLoc(String viewletHoverImageLoc)
  {
    this.viewletHoverImageLoc = viewletHoverImageLoc;
  }

  public String getViewletHoverImageLoc()
  {
    return viewletHoverImageLoc;
  }
    
  public void setViewletSummary(String viewletSummary)
  {
    this.viewletSummary = viewletSummary;
  }

  public String getViewletSummary()
  {
    return viewletSummary;
  }



  public void setViewletTitle(String viewletTitle)
  {
    this.viewletTitle = viewletTitle;
  }

  public String getViewletTitle()
  {
    return viewletTitle;
  }
    public void setViewletUrl(String viewletUrl)
  {
    this.viewletUrl = viewletUrl;
  }

  public String getViewletUrl()
  {
    return viewletUrl;
  }
}
