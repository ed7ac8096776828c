/*
 * Drives a software library entity selector. It registers itself as the search listener on the
 * selection parameter, turns each search result into a display bean for the results table, and
 * tracks the selected row and the dialog's return outcome. execute resolves each result through
 * the component manager and reads its version and description. It keeps gold image components only
 * when they match the platform and version filters carried by the selection parameter. The page
 * model must be set before the selection methods run, since they read the table and the refresh
 * component from it.
 */
package oracle.sysman.db.provcommon.ui.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibEntitySelParam;
import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.beans.DbProvCommonEntitySelBean;
import oracle.sysman.db.provcommon.ui.pagemodel.DbProvCommonSwlibEntitySelectorPageModel;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.SearchEventListener;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbProvCommonSwlibEntitySelectorView implements SearchEventListener
{
  /**
   * Replaced by each search that returns results; a null result array leaves the previous list in
   * place.
   */
  private List<DbProvCommonEntitySelBean> componentList = null;
  private static final Logger logger = Logger.getLogger( DbProvCommonSwlibEntitySelectorView.class ); 
  /**
   * Must be set before getEntitySelParam is called, since that method calls a method on it.
   */
  private EntitySelParam m_entitySelParam = null;
  /**
   * Set to RETURN_OUTCOME while a row has just been added to the selection and cleared otherwise,
   * by handleRowSelection.
   */
  private String m_returnOutcome = null;
  private static final String RETURN_OUTCOME = "return_from_entitysel";
  private DbProvCommonSwlibEntitySelectorPageModel pageModel;
  
  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.core.swlib.pojo.SearchEventListener#execute(oracle.sysman.emSDK.swlib.component.ComponentSummary[], boolean, oracle.adf.view.rich.event.QueryEvent)
   */
  @Override
  public void execute(ComponentSummary[] componentSummarys, boolean b, QueryEvent queryEvent) 
  {
    // Records whether the provisioning context was set, so the finally block clears it only in
    // that case.
    boolean ctxSet = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      String goldImgPlatform = null;
      String goldImgVersion = null;
      // The filters apply only when the parameter is the provisioning subtype and its flags are
      // on. Otherwise both stay null, and every gold image passes.
      if(m_entitySelParam instanceof DbProvCommonSwlibEntitySelParam)
      {
        DbProvCommonSwlibEntitySelParam selParam = (DbProvCommonSwlibEntitySelParam)m_entitySelParam;
        DbProvCommonSwlibFilter swf = selParam.getSwlibFilter();
        if(swf != null)
        {
          if(swf.isApplyPlatformFilterToGoldimg())
          {
            goldImgPlatform = swf.getPlatformId();
          }
          
          if(swf.isApplyVersionFilterToGoldimg())
          {
            goldImgVersion = swf.getVersion();
          }
        }
      }
      
      // Only components of these two subtypes are checked against the gold image filters.
      ComponentSubtype giGoldSubtype = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleCRS");
      ComponentSubtype dbGoldSubtype = ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_OracleDB");
      
      // The context is set for the current user before the component and repository lookups below.
      // It is cleared in finally, also after an exception.
      ctxSet = dbProvProcUtil.setProvisioningContext(conn, EMExecutionContext.getExecutionContext().getEMUser());
      ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
      if(componentSummarys != null)
      {
        // A new list is assigned before the loop, so an exception partway through leaves the table
        // with only the results added so far.
        componentList = new ArrayList<DbProvCommonEntitySelBean>();
        
        for(ComponentSummary compSummary :componentSummarys)
        {
          DbProvCommonEntitySelBean selBean = new DbProvCommonEntitySelBean();
          selBean.setDisplayName(compSummary.getDisplayName(DbProvCommonUIUtil.getClientLocale()));
          URN urn = compSummary.getUrn();
          Component cmpt = cmpMgr.getComponent(urn);
          String internalPath = cmpMgr.getComponentInternalPath(urn);
          // The product version is read from the repository using the component's internal path;
          // the version filter compares against this same value.
          selBean.setProductVersion(DbProvCommonUtil.getProductVersion(conn, internalPath));
          selBean.setDescription(cmpt.getDescription(DbProvCommonUIUtil.getClientLocale()));
          selBean.setComponent(cmpt);
          selBean.setSubType(cmpt.getSubtype().getDisplayName(DbProvCommonUIUtil.getClientLocale()));
          selBean.setStatus(compSummary.getState().toString(DbProvCommonUIUtil.getClientLocale()));
          // Gold images are filtered by platform and version; other components are always listed
          if(cmpt.getSubtype().equals(dbGoldSubtype) || cmpt.getSubtype().equals(giGoldSubtype))
          {
            // Each filter passes when it is null or empty; otherwise it needs an exact,
            // case-sensitive match. For example, with version filter A and no platform filter, a
            // gold image with product version B is dropped, while one with version A is added.
            if((    DbProvCommonUtil.isNullOrEmpty(goldImgPlatform) 
                 || goldImgPlatform.equals(DbProvCommonUtil.getComponentPlatformFromGoldImageComponent(conn, internalPath))
                )
                &&
                (    DbProvCommonUtil.isNullOrEmpty(goldImgVersion) 
                 || goldImgVersion.equals(selBean.getProductVersion())
                )
            )
            {
              componentList.add(selBean);
            }
          }
          else
          {
            componentList.add(selBean);
          }
        }
      }
    }
    catch(SQLException e)
    {
      // Errors are only logged; componentList keeps whatever it held when the exception was
      // thrown.
      logger.severe("Error occured while fetching repos connection. "+ e.getMessage(), e);
    }
    catch (ComponentException e) 
    {
      logger.severe("Error occured while creating component manager instance. "+ e.getMessage(), e); 
    }
    finally
    {
      if(ctxSet)
        dbProvProcUtil.clearProvisioningContext();
    }
  }
  
  /**
   * Returns the row data for the first key in the table's selected set, or null when there is no
   * table or no selection. It also makes that key the table's current row.
   */
  public DbProvCommonEntitySelBean getSelectedRow()
  {
    DbProvCommonEntitySelBean selRow = null;
    
    if(pageModel.getEntitySelTable() != null)
    {
      RowKeySet rks = pageModel.getEntitySelTable().getSelectedRowKeys();
      if( rks != null && rks.iterator() != null && rks.iterator().hasNext())
      {
        Object selectedKey = rks.iterator().next();
        pageModel.getEntitySelTable().setRowKey(selectedKey);
        selRow = (DbProvCommonEntitySelBean) pageModel.getEntitySelTable().getRowData();
      }
    }
    
    return selRow;
  }
  
  /**
   * Any added row sets the outcome that ends the dialog, and an event that adds nothing clears it.
   * The component from getRcb is added as a partial target in both cases, so it is re-rendered
   * with the new outcome.
   */
  public void handleRowSelection(SelectionEvent se)
  {
    if(se.getAddedSet() != null && !se.getAddedSet().isEmpty())
    {
      m_returnOutcome = RETURN_OUTCOME; 
      AdfUtil.addPartialTarget(pageModel.getRcb());
    }
    else
    {
      m_returnOutcome = null;
      AdfUtil.addPartialTarget(pageModel.getRcb());
    }
  }
  
  public void doCancel(ActionEvent ae)
  {
    AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
    // Leaves the dialog with doCancel as the return value and no return parameters.
    afContext.returnFromDialog("doCancel", null);
  }

  public void setComponentList(List<DbProvCommonEntitySelBean> componentList)
  {
    this.componentList = componentList;
  }

  public List<DbProvCommonEntitySelBean> getComponentList()
  {
    return componentList;
  }
  
  public String getReturnOutcome()
  {
    return m_returnOutcome;
  }
  
  public void setEntitySelParam(EntitySelParam m_entitySelParam)
  {
    this.m_entitySelParam = m_entitySelParam;
  }

  public EntitySelParam getEntitySelParam()
  {
    // Each read registers this view as the search listener, so searches made through the parameter
    // call execute here.
    m_entitySelParam.setListener(this);
    return m_entitySelParam;
  }

    public void setPageModel(DbProvCommonSwlibEntitySelectorPageModel pageModel) {
        this.pageModel = pageModel;
    }

    public DbProvCommonSwlibEntitySelectorPageModel getPageModel() {
        return pageModel;
    }
}
