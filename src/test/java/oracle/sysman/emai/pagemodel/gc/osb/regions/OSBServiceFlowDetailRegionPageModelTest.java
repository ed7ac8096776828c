package oracle.sysman.emai.pagemodel.gc.osb.regions;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emai.model.gc.osb.regions.OSBServiceFlowDetailNode;
import oracle.sysman.emai.model.gc.osb.regions.OSBServiceFlowDetailRegionModel;

import org.apache.myfaces.trinidad.model.TreeModel;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The flow detail tree hangs each pipeline action under the chain of parents that the repository
 * gives for it, in the order of the actions' sequence ids.
 */
public class OSBServiceFlowDetailRegionPageModelTest
{
  @Test
  public void actionsWhoseParentIsTheServiceHangFromIt() throws Exception
  {
    final Map<String, Map<String, String>> actions = new HashMap<String, Map<String, String>>();
    actions.put("2%^%A2", action("Replace", "0%^%Proxy"));
    actions.put("1%^%A1", action("Assign", "0%^%Proxy"));
    OSBServiceFlowDetailRegionPageModel page = new OSBServiceFlowDetailRegionPageModel();
    // The repository's rows, as the region model hands them on.
    page.setModel(new OSBServiceFlowDetailRegionModel()
    {
      public Map getActionDataFromRepos() { return actions; }
      public Map getServiceDetailDataFromRepos() { return new HashMap(); }
    });

    page.initializeData();

    TreeModel tree = page.getTreeDataModel();
    Assert.assertEquals(tree.getRowCount(), 1);
    tree.setRowIndex(0);
    OSBServiceFlowDetailNode service = (OSBServiceFlowDetailNode)tree.getRowData();
    Assert.assertEquals(service.getName(), "Proxy");
    Assert.assertEquals(service.getChildren().size(), 2);
    Assert.assertEquals(service.getChildren().get(0).getName(), "Assign");
    Assert.assertEquals(service.getChildren().get(1).getName(), "Replace");
  }

  private static Map<String, String> action(String label, String parent)
  {
    Map<String, String> data = new HashMap<String, String>();
    data.put("label", label);
    data.put("parent", parent);
    data.put("countStat.rate", "4.0");
    data.put("avgStat", "12.0");
    return data;
  }
}
