/*
 * Decides whether a hardware-view template element applies to the current cell by comparing a
 * short make/model code with the template's "cellsvr.makemodel" parameter. The cell name comes
 * from the view context and the raw make/model text from XaModelUtil, and both are cached in
 * fields on first use; init fills the cache before any evaluation. A null raw value becomes the
 * empty string, which only an empty parameter can match.
 */
package oracle.sysman.db.exadata.model.schematic;

import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.HwViewCondition;
import oracle.sysman.emSDK.util.logging.Logger;

public class CellSvrMakeModelCondition extends HwViewCondition
{
  private static Logger m_log = Logger.getLogger(CellSvrMakeModelCondition.class);

  // Cell Server Make Model 
  private static final String X4275      = "X4275";
  private static final String X4270M2    = "X4270M2";
  private static final String X4270M3    = "X4270M3";
  private static final String X4_2L      = "X4-2L";
  private static final String X5_2LSAS   = "X5-2LSAS";
  private static final String X5_2LNVME  = "X5-2LNVMe";
  private static final String X6_2LSAS   = "X6-2LSAS";
  private static final String X6_2LNVME  = "X6-2LNVMe";
  private static final String X7_2LSAS   = "X7-2LSAS";
  private static final String X7_2LNVME  = "X7-2LNVMe";
  private static final String X10_2LSAS  = "X10-2LSAS";
  private static final String X10_2LNVME = "X10-2LNVMe";

  String cellMakeModel = null;
  String cellName = null;

  private String getCellName() {
    if (cellName == null) {
      cellName = getContext().getTargetName();
    }
    return cellName;
  }

  /**
   * Maps the raw make/model text to a short code by substring tests, and the first matching branch
   * wins. For example, text containing "X5-2L" and "EXTREME_FLASH" yields "X5-2LNVMe", and without
   * "EXTREME_FLASH" it yields "X5-2LSAS". Text that matches no branch leaves the field null, so
   * the lookup runs again on every call.
   */
  private String getCellMakeModel() {
    if (cellMakeModel != null)
      return cellMakeModel;
    
    String makeModel = XaModelUtil.getCellMakeModel(getCellName());

    if (makeModel == null) {
      cellMakeModel = "";
    } else if (makeModel.contains("X4275")) {
      cellMakeModel = X4275;
    } else if (makeModel.contains("X4270 M2")) {
      cellMakeModel = X4270M2;
    } else if (makeModel.contains("X4270 M3")) {
      cellMakeModel = X4270M3;
    } else if (makeModel.contains(X4_2L)) {
      cellMakeModel = X4_2L;
    } else if (makeModel.contains("X5-2L")) {
      if (makeModel.contains("EXTREME_FLASH")) {
        cellMakeModel = X5_2LNVME;
      } else {
        cellMakeModel = X5_2LSAS;
      }
    } else if (makeModel.contains("X6-2L")) {
      if (makeModel.contains("EXTREME_FLASH")) {
        cellMakeModel = X6_2LNVME;
      } else {
        cellMakeModel = X6_2LSAS;
      }
    } else if (makeModel.contains("X7-2L")) {
      if (makeModel.contains("EXTREME_FLASH")) {
        cellMakeModel = X7_2LNVME;
      } else {
        cellMakeModel = X7_2LSAS;
      }
    } else if (makeModel.contains("X10-2L")) {
      if (makeModel.contains("EXTREME_FLASH")) {
        cellMakeModel = X10_2LNVME;
      } else {
        cellMakeModel = X10_2LSAS;
      }
    }

    return cellMakeModel;
  }
  
  @Override
  public void init() { 
    getCellMakeModel();
  }

  @Override
  public boolean evaluate(Map<String, String> params) {
    String verParam = params.get("cellsvr.makemodel");
    if (verParam != null)
    {
      // An unmatched model makes getCellMakeModel return null, and equals(null) is false, so the
      // condition fails.
      return verParam.equals(getCellMakeModel());
    }
    return false;
  }
}
