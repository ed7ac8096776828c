/*
 * Backs the region that shows an oracle_dsee_ent target as a tree of members. regionPreTask stores
 * the target name, sets the region title and returns an outcome string. getEnterpriseTree builds
 * the tree from the member list of the EnterpriseRegionModel in page flow scope. The tree table
 * component reaches this bean through setEnterpriseTreeTable; until then the field is null and the
 * tree is returned without any change to disclosure.
 */
package oracle.sysman.emas.view.iam.dsee;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emas.model.iam.dsee.EnterpriseRegionModel;
import oracle.sysman.emas.model.iam.dsee.Member;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class EnterpriseRegionView {
  private String m_targetName;
  private RichTreeTable m_enterpriseTreeTable;
  
  public EnterpriseRegionView() {
  }
    public String regionPreTask(Object name) {
      ResourceBundle dseerb = ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", 
                                                     EMExecutionContext.getExecutionContext().getLocale());
      String regtionTitle = dseerb.getString("ENT");
      // A null or blank name keeps the title as the raw bundle text and picks the not-configured
      // outcome.
      if (name == null || 
            name.toString().trim().equals("")) {
            RegionUtil.setRegionTitle(regtionTitle);
            return "ent_region_not_configured";
      } else {
        if (name != null){
            setTargetName(name.toString());
        }   
          // Argument 0 of the title pattern is the target name and argument 1 is the localized
          // label of oracle_dsee_ent from getTargetType.
          regtionTitle = MessageFormat.format(dseerb.getString("ENT"),
                    getTargetName(), TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType()));
          RegionUtil.setRegionTitle(regtionTitle);
        return "init_ent_region_model";
      }
    }

  public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
  }

    public String getTargetName() {
        return m_targetName;
    }
    
    public String getTargetType() {
      return "oracle_dsee_ent";
    }

  public TreeModel getEnterpriseTree() {
    EnterpriseRegionModel model = (EnterpriseRegionModel)EMObjectUtil.getEMObject( 
      "pageFlowScope.emas_model_iam_dsee_EnterpriseRegionModel");
    List<Member> memberList = model.getMemberList();
    // Each member becomes a root row, and its members property supplies the child rows.
    TreeModel enterpriseTreeModel = new ChildPropertyTreeModel(memberList, "members");
    
    RichTreeTable treeTable = getEnterpriseTreeTable();
    // Disclosure is set only when the member list is non-empty, a table is bound and no rows are
    // open. The tree therefore first appears fully expanded, and the user's later expand and
    // collapse choices survive redraws.
    if (memberList != null && !memberList.isEmpty() && treeTable != null) {
      RowKeySet currentDisclosedRowKeySet = treeTable.getDisclosedRowKeys();
      if (currentDisclosedRowKeySet == null || currentDisclosedRowKeySet.isEmpty()) {
        RowKeySet disclosedRowKeySet = new RowKeySetTreeImpl();
        disclosedRowKeySet.setCollectionModel(enterpriseTreeModel);
        disclosedRowKeySet.addAll();
        treeTable.setDisclosedRowKeys(disclosedRowKeySet);
      }
    }
    return enterpriseTreeModel;
  }

  public void setEnterpriseTreeTable(RichTreeTable m_enterpriseTreeTable) {
    this.m_enterpriseTreeTable = m_enterpriseTreeTable;
  }

  public RichTreeTable getEnterpriseTreeTable() {
    return m_enterpriseTreeTable;
  }
}
