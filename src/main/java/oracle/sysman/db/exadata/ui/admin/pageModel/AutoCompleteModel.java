package oracle.sysman.db.exadata.ui.admin.pageModel;

import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

/**
 * Implements auto complete support for LOV field
 */
public class AutoCompleteModel extends EMLovModel
{

  /**
   * The raw cast is needed because the superclass takes an untyped List.
   */
  public AutoCompleteModel(List<? extends Object> items, List<ColumnDescriptor> cols) {
    super((List) items, cols);
  }
  
  /**
   * Enables auto-complete and drop-down menu feature
   */
  public boolean isAutoCompleteEnabled()
  {
    // Always on, so LOV fields using this model offer suggestions as the user types.
    return true;
  }


}
