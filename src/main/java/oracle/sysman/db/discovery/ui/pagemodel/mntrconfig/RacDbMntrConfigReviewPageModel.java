/*
 * Read-only page model that shows the state of a RAC database monitoring configuration held in
 * page flow. At construction it fetches the RacDbMntrConfigBean stored under
 * "bean_mntrconfigRacDb" and notes whether service names should be shown. Its getters turn the
 * bean's properties, instance add/edit list and pluggable database add/edit list into new table
 * rows on each call. It never creates the bean, so an earlier step of the flow must have stored
 * one; otherwise every bean-backed getter throws NullPointerException.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.uix.DBUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbMntrConfigReviewPageModel
{
    
    private RacDbMntrConfigBean backingBean;
    /**
     * Replaced during construction by DBUtil.showServiceName(), so this false default only holds
     * before initBackingBean runs.
     */
    private boolean showServiceName = false;

    public RacDbMntrConfigReviewPageModel() 
    {
        initBackingBean();
    }

    private void initBackingBean() 
    {
        Map map = RequestContext.getCurrentInstance().getPageFlowScope();

      // Plain cast with no null check; a missing entry leaves backingBean null.
      backingBean = (RacDbMntrConfigBean)map.get("bean_mntrconfigRacDb");
      //Set the service name visibility
      showServiceName = DBUtil.showServiceName();
    }   

     public String getTargetName()
    {
        return backingBean.getTargetName();
    }
    

    public String getDbSysTargetName()
    {
        return backingBean.getDbSysTargetName();
    }
    
    /**
     * Rows keep the bean's property order with no reordering or filtering, so properties with
     * empty values appear too.
     */
    public List<PropTableUIRow> getProperties()        
    {
        List<TargetEntityProperty>  properties    = backingBean.getRacDbProperties();
        List<PropTableUIRow> propertyRows = new ArrayList<PropTableUIRow>();

        for(TargetEntityProperty prop : properties)
        {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertyRows.add(propRow);
        }
        return propertyRows;
    }

    /**
     * One row per instance in the bean's add/edit list, in list order.
     */
    public List<RacInstanceTableUIRow> getRacInstances()
    {
        List<RacInstanceTargetEntity> racInstEntities = backingBean.getRacInstancesAddEditList();
        List<RacInstanceTableUIRow> racInstRows = new ArrayList<RacInstanceTableUIRow>();

        for(RacInstanceTargetEntity racEntity : racInstEntities)
        {
            RacInstanceTableUIRow racInstRow = new RacInstanceTableUIRow(racEntity);
            racInstRows.add(racInstRow);
        }
        return racInstRows;    
    }

    public boolean getIsContainerDatabase()
    {
      return backingBean.getIsContainerDatabase();
    }
    
    public String getPdbManageMode()
    {
      return backingBean.getPdbManageModeAsString();
    }
  
    /**
     * One row per pluggable database in the bean's add/edit list, built on every call.
     */
    public List<PDBTableUIRow> getPluggableDatabases()
    {
      List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList<PDBTableUIRow>();
      List<PDBTargetEntity> pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList();
      for (PDBTargetEntity pdbEntity : pluggableDatabasesEntities)
      {
        PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
        pluggableDatabaseRows.add(pdbRow);
      }
      return pluggableDatabaseRows;
    }
    
    /**
     * Lets the page override the visibility computed at construction.
     */
    public void setShowServiceName(boolean toShow)
    {
      showServiceName = toShow;
    }
    
    public boolean getShowServiceName()
    {
      return showServiceName;
    }
}
