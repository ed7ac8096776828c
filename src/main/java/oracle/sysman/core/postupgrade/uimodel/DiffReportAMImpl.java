/*
 * Application module for the diff report that looks up two view object instances by name.
 * initializeProps requeries ViewObj1 through the DiffReportBean held in view scope, and then has
 * that bean refresh the page.
 */
package oracle.sysman.core.postupgrade.uimodel;

import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.postupgrade.uimodel.view.DiffReportBean;
import oracle.sysman.core.postupgrade.uimodel.view.DiffReportVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

public class DiffReportAMImpl extends EMApplicationModuleImpl
{
  public DiffReportAMImpl()
  {
  }

  public DiffReportVOImpl getViewObj1() {
    return (DiffReportVOImpl)findViewObject("ViewObj1");
  }
  
  public DiffReportVOImpl getAllProperties() {
    return (DiffReportVOImpl)findViewObject("DiffReportVO");
  }
  
  public void initializeProps() {
      DiffReportVOImpl allPropsVO = getViewObj1();
      AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
      Map viewScope = ctx.getViewScope();
      // The bean must already be in view scope under this key; if it is absent, the next call
      // throws NullPointerException.
      DiffReportBean diffReportBean= (DiffReportBean)viewScope.get("core_postupgradeui_diffreportbean");
      diffReportBean.setRenderJobSubmitted(null);
      // The query runs after the bean flag is reset and before the page refresh, so the rebuilt
      // view reads the requeried rows.
      allPropsVO.executeQuery();
      diffReportBean.refreshCurrentPage();
  }
}
