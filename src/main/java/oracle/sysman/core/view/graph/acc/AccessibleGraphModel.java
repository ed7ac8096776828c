/*
 * Describes a whole accessible graph: a title, its list of groups, the time zone and time range of
 * the data, and the width and margin settings used to place links.
 */
package oracle.sysman.core.view.graph.acc;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public abstract class AccessibleGraphModel
{
  public abstract String getTitle();

  public abstract List<AccessibleGraphGroup> getGroups();

  public abstract TimeZone getTimeZone();

  public abstract Date getStartTime();

  public abstract Date getEndTime();

  public abstract boolean isGraphFixedWidth();

  public abstract String getGraphWidth();

  public abstract boolean isAlignLinkToPlotArea();

  public abstract int getRightPlotMargin();

  public abstract int getLinkMargin();
}
