/*
 * Tests the cluster ASM configure popup's view bean against a page model built by hand. JMockit
 * replaces AdfUtil's expression lookup so that the view bean gets that model. The test then
 * removes the only proxy instance and checks which table's invalid-selection flag is set.
 */
package oracle.sysman.db.discovery.ui.clusterasm.view;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmConfigurePopupPageModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.testng.annotations.Test;

/**
 * The cluster ASM configure popup's instance tables.
 */
public class ClusterAsmConfigurePopupViewBeanTest
{
  /**
   * Removing the last proxy instance leaves the proxy table with nothing selected, so that table,
   * and not the ASM instance table, is flagged as having no valid row selected.
   */
  @Test
  public void removingTheLastProxyInstanceFlagsTheProxyTable()
  {
    final ClusterAsmConfigurePopupPageModel popup = new ClusterAsmConfigurePopupPageModel();
    ASMTargetEntity instance = new ASMTargetEntity(new TargetInstance("osm_instance", "+ASM1"));
    ASMTargetEntity proxy = new ASMTargetEntity(new TargetInstance("osm_proxy", "+APX1"));
    // The members list holds both entities, while each table list starts with one row.
    popup.setMembers(new ArrayList<ASMTargetEntity>(Arrays.asList(instance, proxy)));
    popup.setClusterAsmUiInstances(new ArrayList<ASMTargetEntity>(Arrays.asList(instance)));
    popup.setClusterAsmUiProxyInstances(new ArrayList<ASMTargetEntity>(Arrays.asList(proxy)));
    popup.setSelectedClusterAsmInstance(instance);
    // Both flags start false, so the asserts show that the removal set the proxy table's flag and
    // left the instance table's alone.
    popup.setIsInvalidClusterAsmInstanceTableRowSelected(false);
    popup.setSelectedClusterAsmProxyInstance(proxy);
    popup.setIsInvalidClusterAsmProxyInstanceTableRowSelected(false);
    new MockUp<AdfUtil>()
    {
      @Mock
      <T> T evaluateExpression(String expression, Class<T> type)
      {
        // Every expression resolves to the popup, whatever type is asked for.
        return type.cast(popup);
      }
    };

    // The action event is null; the model comes from the replaced lookup.
    new ClusterAsmConfigurePopupViewBean().removeClusterAsmProxyInstance(null);

    assertTrue(popup.isIsInvalidClusterAsmProxyInstanceTableRowSelected());
    assertFalse(popup.getIsInvalidClusterAsmInstanceTableRowSelected());
  }
}
