package oracle.sysman.eml.ip.ui;

import oracle.sysman.emSDK.nav.Link;

/**
 * Common methods for Presentation object pages that needs the BreadCrumbs support
 */
public abstract class IPPageNavBean 
{
  // Constructor
  public IPPageNavBean(String sourceLinkText,
                       String destLinkText, 
		               String beanID,
		               String destPage)
  {
    m_beanID = beanID;
    m_destPage = destPage;
    m_sourceLinkText = sourceLinkText;
    m_destLinkText =  destLinkText;
  }

  /**
   * Used by EMSDK to get the ID of the Bean.
   * Used during the Breadcrumb navigation.
   * @return String
   */
  public String getBeanID()   { return m_beanID; }

  /**
   * Used by EMSDK to set the return URL.
   * Used during the Breadcrumb navigation.
   * @param String
   */
  public void setReturnURL(String returnURL) { this.returnURL = returnURL; }

  /**
   * Used by EMSDK to get the return URL.
   * Used during the Breadcrumb navigation.
   * @return String
   */
  public String getReturnURL() { return returnURL; }      // breadcrumbs support

  /**
   * Used by EMSDK to set the Breadcrumb navigation path.
   * @param Link[]
   */
  public void setNavPath(Link[] navPath) { this.navPath = navPath; }

  /**
   * Used by EMSDK to get the Breadcrumb navigation path.
   * @return Link[]
   */
  public Link[] getNavPath()
  {
    // set up the nav path on first use
    if( navPath == null )
    {
      // Built once and cached; a returnURL set after the first call is not applied to the
      // calling-page link.
      navPath = new Link[5];

      navPath[0] = new Link();
      navPath[0].setName( "/" );
      navPath[1] = new Link();
      navPath[1].setName( "ipreports" );
      navPath[2] = new Link();
      navPath[2].setName( "pref" );
      // getLink names its link "destinationPage", so the calling-page entry is renamed and given
      // the source text.
      navPath[3] = getLink();   // callingPage
      navPath[3].setName("callingPage");
      navPath[3].setText(m_sourceLinkText);
      if( this.returnURL != null )
      {
        navPath[3].setDestination(returnURL);
      }
      // The final entry keeps the default name and the destination text, with no destination URL.
      navPath[4] = getLink();        // destinationPage
    }
    return navPath;
  }
    
  /**
   * Method that returns a Link Object
   * @return Link
   */
  public Link getLink()
  { 
    Link link = new Link();
    link.setName("destinationPage"); 
    link.setText(getDestLinkText());
    return link; 
  } // getLink

  /**
   * Method to set the Cancel flag
   */
  public void setCancelled(boolean b) { m_bCancelled = b;}

  /**
   * Method to get the Cancel flag
   * @return boolean
   */
  public boolean getCancelled() { return m_bCancelled;}

  /**
   * Method to get the Source Link Text
   * @return String
   */
  public String getSourceLinkText() { return m_sourceLinkText; }

    /**
   * Method to get the Destination Link Text
   * @return String
   */
  public String getDestLinkText() { return m_destLinkText; }

  /**
   * Method to get the destination page to post Form data to
   * @return String
   */
  public String getFormDestination() { return m_destPage; } // getFormDestination()

  protected String m_beanID = null;
  protected String m_destPage = null;
  protected String m_sourceLinkText = null;
  protected String m_destLinkText = null;
  
  private boolean m_bCancelled = false;   // breadcrumbs support

  protected String returnURL;        // the curr page url so that when we come back, reloads properly
  protected Link[] navPath;          // breadcrumbs path
  
} // End class IPPageNavBean   --------------------------------------------------------------------
