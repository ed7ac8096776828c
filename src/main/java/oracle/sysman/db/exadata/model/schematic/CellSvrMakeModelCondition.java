/*
 * Decides whether a schematic view condition applies by comparing the "cellsvr.makemodel"
 * parameter with a short model code derived from the cell's make/model text. The cell name comes
 * from the view context's target name, and the make/model text is looked up once through
 * XaModelUtil, mapped to one of the code constants and cached in cellMakeModel. As a result init()
 * and every later evaluate() share a single lookup.
 */
package oracle.sysman.db.exadata.model.schematic;

import java.util.Map;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition.HwViewCondition;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * CellSvrMakeModelCondition matches the make/model of the cell server
 * against the "cellsvr.makemodel" condition parameter of the schematic view.
 */
public class CellSvrMakeModelCondition extends HwViewCondition
{
  private static Logger m_log              = Logger.getLogger(CellSvrMakeModelCondition.class);
  /**
   * These codes are the exact values a "cellsvr.makemodel" parameter must equal for evaluate to
   * return true.
   */
  private static final String X4275        = "X4275";
  private static final String X4270M2      = "X4270M2";
  private static final String X4270M3      = "X4270M3";
  private static final String X4_2L        = "X4-2L";
  private static final String X5_2LSAS     = "X5-2LSAS";
  private static final String X5_2LNVME    = "X5-2LNVMe";
  private static final String X6_2LSAS     = "X6-2LSAS";
  private static final String X6_2LNVME    = "X6-2LNVMe";
  private static final String X7_2LSAS     = "X7-2LSAS";
  private static final String X7_2LNVME    = "X7-2LNVMe";  
  private static final String X10_2LSAS    = "X10-2LSAS";
  private static final String X10_2LNVME   = "X10-2LNVMe";  
  private static final String X11_2LSAS    = "X11-2LSAS";
  private static final String X11_2LNVME   = "X11-2LNVMe";

  /**
   * Cache of the mapped code. Null means it has not been computed yet or no pattern matched, and
   * "" means the lookup returned no text.
   */
  String cellMakeModel = null;
  String cellName = null;
  
  private String getCellName()
  {
    if (cellName == null)
    {
      cellName = getContext().getTargetName();
    }
    return cellName;
  }

  /**
   * The first matching substring wins. For example, text containing "X5-2L" and "EXTREME_FLASH"
   * gives "X5-2LNVMe", and without "EXTREME_FLASH" it gives "X5-2LSAS". If no pattern matches, the
   * cache stays null, so the lookup runs again on the next call.
   */
  private String getCellMakeModel()
  {
    if (cellMakeModel != null)
    {
      return cellMakeModel;
    }
    String makeModel = XaModelUtil.getCellMakeModel(getCellName());
    if (makeModel == null)
    {
      // Caching "" stops XaModelUtil from being asked again for a cell that has no make/model
      // text.
      cellMakeModel = "";
      return cellMakeModel;
    }

    if (makeModel.contains(X4275))
    {
      cellMakeModel = X4275;
    }
    else if (makeModel.contains("X4270 M2"))
    {
      cellMakeModel = X4270M2;
    }
    else if (makeModel.contains("X4270 M3"))
    {
      cellMakeModel = X4270M3;
    }
    else if (makeModel.contains(X4_2L))
    {
      cellMakeModel = X4_2L;
    }
    else if (makeModel.contains("X5-2L"))
    {
      if (makeModel.contains("EXTREME_FLASH"))
      {
        cellMakeModel = X5_2LNVME;
      }
      else
      {
        cellMakeModel = X5_2LSAS;
      }
    }
    else if (makeModel.contains("X6-2L"))
    {
      if (makeModel.contains("EXTREME_FLASH"))
      {
        cellMakeModel = X6_2LNVME;
      }
      else
      {
        cellMakeModel = X6_2LSAS;
      }
    }
    else if (makeModel.contains("X7-2L"))
    {
      if (makeModel.contains("EXTREME_FLASH"))
      {
        cellMakeModel = X7_2LNVME;
      }
      else
      {
        cellMakeModel = X7_2LSAS;
      }
    }
    else if (makeModel.contains("X10-2L"))
    {
      if (makeModel.contains("EXTREME_FLASH"))
      {
        cellMakeModel = X10_2LNVME;
      }
      else
      {
        cellMakeModel = X10_2LSAS;
      }
    }
    else if (makeModel.contains("X11-2L"))
    {
      if (makeModel.contains("EXTREME_FLASH"))
      {
        cellMakeModel = X11_2LNVME;
      }
      else
      {
        cellMakeModel = X11_2LSAS;
      }
    }

    return cellMakeModel;
  }

  /**
   * Fills the cache up front so that evaluate does not have to do the lookup.
   */
  public void init() {
    getCellMakeModel();
  }

  public boolean evaluate(Map<String, String> params)
  {
    // A missing parameter makes the condition false. Otherwise a case-sensitive exact match
    // against the mapped code is needed.
    String verParam = params.get("cellsvr.makemodel");
    if (verParam != null)
    {
      return verParam.equals(getCellMakeModel());
    }
    return false;
  }

}
