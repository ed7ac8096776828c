/*
 * Defines the PageType and Action enums that CAMessageBean stores, each with a parser that turns
 * text into a constant without regard to case.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.Locale;

public class CAMessageTypes 
{
  public static enum PageType
  {
    ADF_2_DIALOG_REGION,
    ADF_2_PAGE_REGION,
    UIX_2_PAGE_REGION
    ;
    
    /**
     * Upper-cases with Locale.US before valueOf, so "adf_2_page_region" gives ADF_2_PAGE_REGION;
     * null or unknown text returns null instead of throwing.
     */
    public static PageType getPageType( String pageTypeStr )
    {
      try
      {
        PageType pageType = valueOf( pageTypeStr.toUpperCase( Locale.US ) );
        return pageType;
      }
      catch( Throwable t )
      {
        return null;
      }
    }
  }
  
  public static enum Action
  {
    SELECT,
    EDIT,
    VIEW,
    SUBMIT
    ;
    
    public boolean isSubmit()
    {
      return this == SUBMIT;
    }
    
    public boolean isSelect()
    {
      return this == SELECT;
    }
    
    public boolean isView()
    {
      return this == VIEW;
    }
    
    public boolean isEdit()
    {
      return this == EDIT;
    }
    
    /**
     * Parses like getPageType: "submit" gives SUBMIT, and null or unknown text gives null.
     */
    public static Action getAction( String actionStr )
    {
      try
      {
        Action action = valueOf( actionStr.toUpperCase( Locale.US ) );
        return action;
      }
      catch( Throwable t )
      {
        return null;
      }
    }
  }
}
