/*
 * Supplies the function-specific pieces that the inherited view-bean logic asks for: the function
 * model and page model, looked up in view scope by EL expression, and one navigation outcome used
 * for both create and edit.
 */
package oracle.sysman.db.schemastorage.ui.view.functions;

import oracle.sysman.db.schemastorage.model.function.FunctionModel;
import oracle.sysman.db.schemastorage.ui.pagemodel.functions.FunctionPageModel;
import oracle.sysman.db.schemastorage.ui.view.SchemaStorageBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class FunctionViewBean extends SchemaStorageBaseViewBean
{

  public FunctionViewBean()
  {

  }

  @Override
  protected FunctionModel getModel()
  {
    // The expression is evaluated on every call, so this returns whatever view scope holds at that
    // moment.
    return ((FunctionModel) AdfUtil
      .evaluateExpression("#{viewScope.db_schemastorage_function_model}", FunctionModel.class));
  }

  @Override
  protected FunctionPageModel getPageModel()
  {
    return ((FunctionPageModel) AdfUtil.evaluateExpression(
      "#{viewScope.db_schemastorage_function_pagemodel}", FunctionPageModel.class));
  }

  @Override
  protected String getCreateAction()
  {
    return ("goto_db-schemastorage-cveFunction");
  }

  @Override
  protected String getEditAction()
  {
    // Matches the create outcome, so create and edit lead to the same navigation case.
    return ("goto_db-schemastorage-cveFunction");
  }

}
