/*
 * Supports choosing targets for a chart in the create-system flow, reading CreateSystemModel from
 * page flow scope. It builds select items for targets of the chart's member type and the list of
 * already selected peak targets, encoding each target as its name, a fixed separator and its type.
 * The setter splits these strings back into name and type pairs on the selected chart. Both lists
 * are cached in fields after first use, so later model changes show up only in a new bean
 * instance.
 */
package oracle.sysman.core.groups.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.model.SelectItem;

import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.core.system.pagemodel.CreateSystemPageModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

import org.apache.myfaces.trinidad.context.RequestContext;

public  class SysCreateChartView {

  public SysCreateChartView() {
    super();
  }
  public static final String BEAN_NAME = "view_system_create_chart";

  /**
   * Returns null when the page flow scope holds no model under CreateSystemModel.BEAN_NAME.
   */
  public static CreateSystemModel getCreateSystemModel()  {
    CreateSystemModel model = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    model = (CreateSystemModel) (pageFlowScope.get (CreateSystemModel.BEAN_NAME));
    return model;
  }

  public static CreateSystemPageModel getCreateSystemPageModel()  {
    CreateSystemPageModel model = null;
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    model = (CreateSystemPageModel) (pageFlowScope.get ("pagemodel_system_createsystem"));
    return model;
  }

    List<javax.faces.model.SelectItem> m_targetsForSelectedtargetChartType = null;
    List<String> m_peakStrTargets;

    // separates target name and target type in select item values
    private static final String sep = "__Na__aA--I__";

    /**
     * Only selected targets whose type equals the chart's member type are offered; a target "db1"
     * whose type display name is "Database" is labelled "db1(Database)".
     */
    public List<javax.faces.model.SelectItem> getTargetsForSelectedTargetChartType() {

        if ( m_targetsForSelectedtargetChartType != null) {
          return m_targetsForSelectedtargetChartType;
        }
       CreateSystemModel model = getCreateSystemModel();
       m_targetsForSelectedtargetChartType = new ArrayList <SelectItem>();

       String targetType = model.getSelectedChartForOperation().getMemberTgtType();
       for ( TargetSelectorTarget s : model.getSelectedTargets()) {
         if (s.getTargetType().equals(targetType)) {
           String guid = s.getTargetGUID();
           String displayText = s.getTargetName()+"("+s.getTypeDisplayName()+")";
           SelectItem item = new SelectItem();
           item.setLabel(displayText);

           item.setValue(s.getTargetName()+sep+s.getTargetType());
           m_targetsForSelectedtargetChartType.add(item);
         }
       }
       return m_targetsForSelectedtargetChartType;
    }


    /**
     * Null entries are skipped, and each remaining pair's first two elements, name and type, are
     * joined with the separator.
     */
    public List<String> getSelectedPeakTargets() {
      if ( m_peakStrTargets != null) {
        return m_peakStrTargets;
      }

      m_peakStrTargets = new ArrayList <String>();
      CreateSystemModel model = getCreateSystemModel();
      List selTgts = model.getSelectedChartForOperation().getSelectedTargetsList();
      if ( selTgts!= null) {
          for ( int i = 0; i < selTgts.size(); i++) {
            String[] tgt = (String[])selTgts.get(i);
            if(tgt!=null)
              m_peakStrTargets.add( tgt[0]+sep+tgt[1]);
          }
      }
      return m_peakStrTargets;
    }

    /**
     * The chart's selection is cleared first, so a null argument leaves it null rather than
     * keeping the old list.
     */
    public void setSelectedPeakTargets(List<String> s){
        CreateSystemModel model = getCreateSystemModel();
        oracle.sysman.eml.target.grps.GroupChartInfo gci = model.getSelectedChartForOperation();
        gci.setSelectedTargetsList(null);
        if ( s == null) {
          return;
        }
        java.util.ArrayList<String[]> selT = new java.util.ArrayList<String[]>();
        for ( int i = 0; i <s.size();i++) {
             String tgtNameType = s.get(i);
             // Splitting on the separator turns "name<sep>type" back into a two-element array, the
             // form read by getSelectedPeakTargets.
             String[] tgtNameTypeArr = tgtNameType.split(sep);
             selT.add(tgtNameTypeArr);
        }


            gci.setSelectedTargetsList(selT);
      }

}
