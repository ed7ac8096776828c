package oracle.sysman.db.sensitivedbs.ui;

import java.util.ArrayList;

import javax.faces.component.UISelectItems;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyShuttle;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *  Backing bean for the discovery options/objects page.
 *  Supports selecting options/objects for the Data Discovery jobs.
 *   
 */

public class SDBDiscoveryObj extends SDBDiscovery
{
  private static Logger m_log = Logger.getLogger( SDBDiscoveryObj.class );

  // Page flows navigational action
  private String nextAction = null;

  public SDBDiscoveryObj()
  {
  }

  public boolean isResultsOptionsRegionVisible()
  {
    boolean visible = false;
    SDBDiscoveryBean discoveryBean = getDiscoveryBean();
    // Region shows only when the target came from this flow, not the selector, and has at least
    // one ADM row.
    DCIteratorBinding admIterator = SDBUiUtils.getIterator( "SDBDatabaseADM1Iterator" );
    if ( !discoveryBean.isTargetSelectorUsed() && admIterator != null && admIterator.getEstimatedRowCount() > 0 )
    {
      visible = true;
    }
    return visible;
  }

  public boolean isRadioNoADMSelected()
  {
    // Reads the live component state rather than the bean, so it reflects the current request; the
    // ids depend on page structure and a missing component throws NullPointerException.
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:rNoADM")).isSelected();
  }

  public boolean isRadioADMSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:rADM")).isSelected();
  }

  public boolean isRadioAllSchSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bAllSch")).isSelected();
  }

  public boolean isRadioSchIncSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bIncSch")).isSelected();
  }

  public boolean isRadioSchExcSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bExcSch")).isSelected();
  }

  public boolean isRadioAllTblSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bAllTbl")).isSelected();
  }

  public boolean isRadioTblIncSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bIncTbl")).isSelected();
  }

  public boolean isRadioTblExcSelected()
  {
    return ((RichSelectBooleanRadio)AdfUtil.findComponent("emT:emT2:bExcTbl")).isSelected();
  }

  public boolean isDisableADMOption()
  {
    if ( isRadioNoADMSelected() )
    {
      return true;
    }
    return false;
  }

  public boolean isDisableIncSchemas()
  {
    // With ADM selected this never disables the field; otherwise include schemas is enabled only
    // when its radio is chosen.
    if ( isRadioNoADMSelected() && (isRadioAllSchSelected() || isRadioSchExcSelected()))
    {
      return true;
    }
    return false;
  }

  public boolean isDisableExcSchemas()
  {
    if ( isRadioNoADMSelected() && (isRadioAllSchSelected() || isRadioSchIncSelected()))
    {
      return true;
    }
    return false;
  }

  /**
   * Table include and exclude fields depend only on their own radio, regardless of ADM mode.
   */
  public boolean isDisableIncTables()
  {
    if ( isRadioTblIncSelected() )
    {
      return false;
    }
    return true;
  }

  public boolean isDisableExcTables()
  {
    if ( isRadioTblExcSelected() )
    {
      return false;
    }
    return true;
  }

  public boolean isTestButtonVisible()
  {
    return false;
  }
  
  /**
   * Handle click on buttons and links at bottom of page, e,g Cancel, Submit.
   * 
   * Types: actionListener
   *
   * @param ae the action event
   */
   public void actionListener( ActionEvent ae )
  {
    // Reset each click so validation errors keep the user on this page.
    nextAction = null;

    String commandId = ae.getComponent().getId();
    if (commandId == null)
    {
      return;
    }

    SDBDiscoveryBean discoveryBean = getDiscoveryBean();

    if (commandId.equals("bNext"))
    {
      // Non-ADM and ADM modes validate different fields; if neither radio is selected nothing
      // happens.
      if ( isRadioNoADMSelected() )
      {
        // Make sure schemas/tables names are specified for include/exclude
        String msgsch = null;
        String msgtbl = null;
        
        if ( isRadioSchIncSelected() )
        {
          if ( discoveryBean.getIncludeSchemas() == null ||
               discoveryBean.getIncludeSchemas().length() == 0 )
          {
            msgsch = SDBUiUtils.getMessage( "SEARCH_SCHEMA_INC_REQUIRED" );
          }
        }
        else if ( isRadioSchExcSelected() )
        {
          if ( discoveryBean.getExcludeSchemas() == null ||
               discoveryBean.getExcludeSchemas().length() == 0 )
          {
            msgsch = SDBUiUtils.getMessage( "SEARCH_SCHEMA_EXC_REQUIRED" );
          }
        }
        if ( isRadioTblIncSelected() )
        {
          if ( discoveryBean.getIncludeTables() == null ||
               discoveryBean.getIncludeTables().length() == 0 )
          {
            msgtbl = SDBUiUtils.getMessage( "SEARCH_TABLE_INC_REQUIRED" );
          }
        }
        else if ( isRadioTblExcSelected() )
        {
          if ( discoveryBean.getExcludeTables() == null ||
               discoveryBean.getExcludeTables().length() == 0 )
          {
            msgtbl = SDBUiUtils.getMessage( "SEARCH_TABLE_EXC_REQUIRED" );
          }
        }
        // Both schema and table errors are collected before showing, so the user sees every
        // missing field at once.
        if ( msgsch == null  && msgtbl == null )
        {
          // Initialize values for the target database credentials region of the next page
          String msgDbCreds = SDBUiUtils.initDbCredsBean( discoveryBean, m_log );
          if ( msgDbCreds == null )
          {
            nextAction = "goto-sdbdiscjob";
          }
          else
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgDbCreds, msgDbCreds );
          }
        }
        else
        {
          if ( msgsch != null )
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgsch, msgsch );
          }
          if ( msgtbl != null )
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgtbl, msgtbl );
          }
        }
      }
      else if ( isRadioADMSelected() )
      {
        // Stores the displayed text of the chosen ADM, not its key.
        discoveryBean.setAdmName( SDBUiUtils.getSelectOneChoiceText( "emT:emT2:cADMItems", "emT:emT2:cADM" ) );

        // Use the ADM application name to get the short application names to use to select data
        DCIteratorBinding it = SDBUiUtils.getIterator( "SDBDatabaseADMApp1Iterator" );
        ArrayList appNames = SDBUiUtils.getSelectManyShuttleItems( "emT:emT2:sAppsList", "emT:emT2:sApps" );
        ArrayList shortNames = new ArrayList();
        // Display names with no matching row are silently skipped, so the resulting list can be
        // shorter than the selection.
        for ( int i = 0; i < appNames.size(); i++ )
        {
          // Lookup the short application name for the application
          RowIterator ri = it.findRowsByAttributeValue( "ApplName", true, appNames.get( i ));
          if ( ri != null )
          {
            // Only the first matching row supplies the short name when several share a display
            // name.
            Row row = ri.first();
            shortNames.add( row.getAttribute( "ApplShortName" ));
          }
        }
        discoveryBean.setApplications( shortNames );

        // Make sure required applications and tables are specified for include/exclude
        String msgapp = null;
        String msgtbl = null;
        
        // Checked after mapping, so a selection whose names all fail to match is also reported as
        // missing.
        if ( discoveryBean.getApplications() == null ||
             discoveryBean.getApplications().size() == 0 )
        {
          msgapp = SDBUiUtils.getMessage( "SEARCH_APP_REQUIRED" );
        }
        if ( isRadioTblIncSelected() )
        {
          if ( discoveryBean.getIncludeTables() == null ||
               discoveryBean.getIncludeTables().length() == 0 )
          {
            msgtbl = SDBUiUtils.getMessage( "SEARCH_APP_TABLE_INC_REQUIRED" );
          }
        }
        else if ( isRadioTblExcSelected() )
        {
          if ( discoveryBean.getExcludeTables() == null ||
               discoveryBean.getExcludeTables().length() == 0 )
          {
            msgtbl = SDBUiUtils.getMessage( "SEARCH_APP_TABLE_EXC_REQUIRED" );
          }
        }
        if ( msgapp == null && msgtbl == null )
        {
          // Initialize values for the target database credentials region of the next page
          String msgDbCreds = SDBUiUtils.initDbCredsBean( discoveryBean, m_log );
          if ( msgDbCreds == null )
          {
            nextAction = "goto-sdbdiscjob";
          }
          else
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgDbCreds, msgDbCreds );
          }
        }
        else
        {
          if ( msgapp != null )
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgapp, msgapp );
          }
          if ( msgtbl != null )
          {
            AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, msgtbl, msgtbl );
          }
        }
      }
    }
  }

  public String getActionForNext()
  {
    return nextAction;
  }

  /**
   * Handle selection changes of the ADM radio button.
   *
   * Types: valueChangeListener
   *
   * @param vce the value change event
   */
  public void valueChangeListener( ValueChangeEvent vce )
  {
    String componentId = vce.getComponent().getId();
    if ( componentId == null )
    {
      return;
    }

    if ( componentId.equals( "rADM" ))
    {
      // Only the transition to selected matters; deselecting leaves the shuttle as is.
      boolean isSelected = ((Boolean)vce.getNewValue()).booleanValue();

      // initialize the applications shuttle if not already done
      SDBDiscoveryBean discBean = getDiscoveryBean();
      // The flag makes the requery and reset happen once per bean, preserving later user choices.
      if ( isSelected && !discBean.isAppsShuttleInitialized() )
      {
        // Requery to get applications
        AdfUtil.invokeEL( "#{bindings.ExecuteDatabaseADMApp1Iterator.execute}" );

        // Reset values in application shuttle fields
        RichSelectManyShuttle comp = (RichSelectManyShuttle)AdfUtil.findComponent( "emT:emT2:sApps" );
        // Clearing both the selection and the item list avoids showing stale entries from before
        // the requery.
        comp.setValue( null );
        UISelectItems items = (UISelectItems)AdfUtil.findComponent( "emT:emT2:sAppsList" );
        items.setValue( null );
        
        // Refresh the application shuttle
        AdfUtil.addPartialTarget( "emT:emT2:sApps" );

        discBean.setAppsShuttleInitialized( true );
      }
    }
  }
}
