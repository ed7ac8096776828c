/*
 * Column manager for the middleware page; getHeatmapColumns takes the parent's list columns and
 * removes the status column before returning them.
 */
package oracle.sysman.as.fmwhome.uimodel;

import java.util.List;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.Column;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.ColumnManager;

/**
 * Columns of information specific to the middleware page
 */
public class MWColumnManager extends ColumnManager
{

  MWColumnManager()
  {
  }

  public List<Column> getHeatmapColumns()
  {
    List<Column> answer = super.getListColumns();

    answer.remove(this.getStatus_col());

    return answer;
  }

}
