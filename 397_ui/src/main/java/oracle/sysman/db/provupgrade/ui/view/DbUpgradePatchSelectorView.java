/*
 * Backs a patch search page: the constructor obtains the page-flow page model and fills drop-down
 * lists of languages and release ids from the repository connection. searchPatches then queries
 * patches using the bound patch id, language and release id, together with the product family, ARU
 * id and patch type held in the model's search bean, and refreshes the results table. addPatch
 * copies the rows selected in that table into the page model and sets the navigation outcome. The
 * page model is shared state: the release list reads the model's search bean, so the model must
 * exist before the lists are built.
 */
package oracle.sysman.db.provupgrade.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provupgrade.ui.beans.DbUpgPatchSelectorInputBean;
import oracle.sysman.db.provupgrade.ui.beans.NameValueUIBean;
import oracle.sysman.db.provupgrade.ui.pagemodel.DbUpgradePatchSelectorPageModel;
import oracle.sysman.db.provupgrade.ui.util.DbUpgradeUIUtil;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUPatchException;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUPatchUtil;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingSetupException;
import oracle.sysman.emSDK.core.mos.MOSException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbUpgradePatchSelectorView

{
  /**
   * Table component bound through setPatchTable; searchPatches re-renders it and addPatch reads
   * its selected rows.
   */
  private RichTable                    patchTable      = null;
  private List<NameValueUIBean>        languageList    = null;
  private List<NameValueUIBean>        releaseIDList   = null;
  private List<Patch>                  patchList       = null;
  /**
   * Navigation outcome returned by getAddPatchOutcome; addPatch sets it to return_from_patchSel
   * when a selection exists and resets it to null when none does.
   */
  private String                       addPatchOutcome = null;
  private DbUpgradePatchSelectorPageModel patchPageModel  = null;
  /**
   * Value of the leading language entry meaning "no language filter"; searchPatches turns it into
   * a null language before querying.
   */
  private String                       ANY_VAL         = "ANY_VAL";

  private String                       patchId         = null;
  private String                       releaseId       = null;
  private String                       languageId      = null;

  private static final Logger logger          =
    Logger.getLogger(DbUpgradePatchSelectorView.class);

  public DbUpgradePatchSelectorView()
  {
    super();
    // The model is fetched before the lists are built because initializeReleaseIdList reads the
    // product family from its search bean.
    patchPageModel=(DbUpgradePatchSelectorPageModel)DbProvCommonUIUtil.getEMObject("db_provupgrade_patchselector_pagemodel",true);
    initializeLanguageList();
    initializeReleaseIdList();
  }

  /**
   * Builds languageList with a leading "any" entry followed by one entry per map key, using the
   * key as value and the mapped text as label, in the map's iteration order. If the map is null or
   * empty, languageList and languageId stay unset.
   */
  private void initializeLanguageList()
  {
    NameValueUIBean uiBean=null;

    try
    {
      EMSecurityContext.getSecurityContext();
      Map<String,String> languageMap=ARUPatchUtil.getLanguages(EMSecurityContext.getConnection());
      
      if(languageMap!=null && !languageMap.isEmpty())
      {
        languageList=new ArrayList<NameValueUIBean>();
        
        uiBean=new NameValueUIBean();
        uiBean.setName(DbUpgradeUIUtil.getDbUpgradeResourceString("DBUPG_PATCH_ANY_OPTION"));
        uiBean.setValue(ANY_VAL);
        languageList.add(uiBean);

        Iterator itr=languageMap.keySet().iterator();

        while(itr.hasNext())
        {
          String langId=(String)itr.next();
          uiBean=new NameValueUIBean();
          uiBean.setName(languageMap.get(langId));
          uiBean.setValue(langId);
          languageList.add(uiBean);
        }

        // Selecting the "any" entry by default means a first search applies no language filter.
        languageId=ANY_VAL;
      }
    }
    catch(SQLException e)
    {
      // On a connection failure the error is only logged, so languageList stays null and the page
      // offers no language choices.
      logger.severe("Error occured while fetching repos connection.",e);
    }
  }

  /**
   * Unlike the language list, this list has no "any" entry, so a release id is always preselected
   * once entries exist.
   */
  private void initializeReleaseIdList()
  {
    NameValueUIBean uiBean=null;

    try
    {
      // Release ids are only loaded when the search bean already carries a product family. The lookup
      // itself is keyed by product family, and Long.parseLong throws NumberFormatException, which
      // is not caught here, if that value is not numeric.
      if(!DbProvCommonUtil.isNullOrEmpty(patchPageModel.getPatchSearchBean().getProductFamily()))
      {
        EMSecurityContext.getSecurityContext();
        Map<String,String> releaseMap=ARUPatchUtil.getReleaseIds(EMSecurityContext.getConnection(),Long.parseLong(patchPageModel.getPatchSearchBean().getProductFamily()));
        
        if(releaseMap!=null && !releaseMap.isEmpty())
        {
          releaseIDList=new ArrayList<NameValueUIBean>();

          Iterator itr=releaseMap.keySet().iterator();

          while(itr.hasNext())
          {
            String releaseID=(String)itr.next();
            uiBean=new NameValueUIBean();
            uiBean.setName(releaseMap.get(releaseID));
            uiBean.setValue(releaseID);
            releaseIDList.add(uiBean);
          }
          
          // A release id the user already chose is kept. Otherwise the default is the first key in
          // map iteration order; for example, keys "A" and "B" in that order give "A".
          if(DbProvCommonUtil.isNullOrEmpty(releaseId))
            releaseId=releaseIDList.get(0).getValue();
        }
      }
    }
    catch(SQLException e)
    {
      logger.severe("Error occured while fetching repos connection.",e);
    }
  }

  /**
   * Runs only for a real action event and a non-null connection. Otherwise, or on any caught
   * failure, patchList keeps its previous contents.
   */
  public void searchPatches(ActionEvent ae)
  {
    if(ae !=null)
    {
      try{
        EMSecurityContext.getSecurityContext();
        Connection conn=EMSecurityContext.getConnection();
        DbUpgPatchSelectorInputBean patchSearchBean=patchPageModel.getPatchSearchBean();

          if(conn !=null)
          {
            // For example, languageId "ANY_VAL" gives null here, while any other id such as "US"
            // is passed through unchanged.
            String langId=ANY_VAL.equals(languageId)?null:languageId;
            // The product family fills two of the query's argument positions, and the remaining
            // unnamed filters are passed as null.
            patchList=ARUPatchUtil.searchForPatches(conn,null,patchId,patchSearchBean.getProductFamily(),patchSearchBean.getProductFamily(),patchSearchBean.getAruId(),
                                 langId,releaseId,patchSearchBean.getPatchType(),null,null);
            // Re-renders only the table so the new patchList appears without a full page refresh.
            AdfUtil.addPartialTarget(patchTable);
          }
      }
      catch(SQLException e)
      {
        // Each failure category gets its own message, which is shown to the user and logged
        // through logMessage.
        logMessage(e,"Error occured while fetching repos connection. "+e.getMessage());
      }
      catch(ARUPatchException e)
      {
        logMessage(e,"Error occured while fetching patch details from ARU. "+e.getMessage());
      }
      catch(PatchingSetupException e)
      {
        logMessage(e,"Error occured while fetching patch details."+e.getMessage());
      }
      catch(MOSException e)
      {
        logMessage(e,"Error occured while fetching patch details from MOS."+e.getMessage());
      }
      catch(NoPrivilegeException e)
      {
        logMessage(e,"User has insufficient privilege to acess the repository."+e.getMessage());
      }
     
    }
  }

  /**
   * Uses errMsg as both the summary and the detail of a page-level error message, then logs it
   * with the exception.
   */
  private void logMessage(Exception e,String errMsg)
  {
     DbProvCommonUIUtil.addErrorMessage(null,errMsg,errMsg);
     logger.severe(errMsg,e);
  }

  /**
   * Collects the Patch objects behind the table's selected row keys and hands them to the page
   * model as the chosen patches.
   */
  public void addPatch(ActionEvent ae)
  {
    if(ae !=null)
    {
      List<Patch> patchSelected=null;
      RowKeySet rks=patchTable.getSelectedRowKeys();

      if(rks==null)
      {
        // Clearing the outcome stops navigation away from the page while the error message is
        // shown.
        addPatchOutcome=null;
        DbProvCommonUIUtil.addErrorMessage(null,"You have to select a valid patch to perform this operation.","You have to select a valid patch to perform this operation.");
        return;
      }
        
      Iterator itr=rks.iterator();
      patchSelected=new ArrayList<Patch>();
      // The outcome is set before rows are read, so an empty key set still returns to the caller,
      // with an empty patch list.
      addPatchOutcome="return_from_patchSel";
      
      while(itr.hasNext())
      {
        Object obj=itr.next();
        // setRowKey makes that row current so getRowData returns its object; rows whose data is
        // not a Patch are skipped.
        patchTable.setRowKey(obj);
        Object rowData=patchTable.getRowData();

        if(rowData instanceof Patch)
          patchSelected.add((Patch)rowData);
      }
      // The page-flow page model carries the picked patches back to the caller.
      patchPageModel.setPatchList(patchSelected);
    }  
  }

  public void setPatchTable(RichTable patchTable)
  {
    this.patchTable = patchTable;
  }

  public RichTable getPatchTable()
  {
    return patchTable;
  }

  public void setLanguageList(List<NameValueUIBean> languageList)
  {
    this.languageList = languageList;
  }

  public List<NameValueUIBean> getLanguageList()
  {
    return languageList;
  }

  public void setPatchId(String patchId)
  {
    this.patchId = patchId;
  }

  public String getPatchId()
  {
    return patchId;
  }

  public void setReleaseId(String releaseId)
  {
    this.releaseId = releaseId;
  }

  public String getReleaseId()
  {
    return releaseId;
  }

  public void setLanguageId(String languageId)
  {
    this.languageId = languageId;
  }

  public String getLanguageId()
  {
    return languageId;
  }

  public void setReleaseIDList(List<NameValueUIBean> releaseIDList)
  {
    this.releaseIDList = releaseIDList;
  }

  public List<NameValueUIBean> getReleaseIDList()
  {
    return releaseIDList;
  }

  public void setPatchList(List<Patch> patchList)
  {
    this.patchList = patchList;
  }

  public List<Patch> getPatchList()
  {
    return patchList;
  }

  public String getAddPatchOutcome()
  {
    return addPatchOutcome;
  }
}
