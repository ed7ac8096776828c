/*
 * Defines fixed RGB colors for chart series, one shared static instance per activity class, read
 * by the performance region's color getters.
 */
package oracle.sysman.db.cloudhomepage.ui.perf;

import java.awt.Color;

public class PerfColorUtil {
  public static final Color CPU_COLOR = new Color(0, 204, 0);

  public static final Color CPU_WAIT_COLOR = new Color(145, 255, 145);

  public static final Color SECONDARY_CPU_COLOR = new Color(204, 255, 204);

  public static final Color USERIO_COLOR = new Color(0, 74, 231);

  public static final Color SYSTEMIO_COLOR = new Color(0, 148, 231);

  public static final Color CONCURRENCY_COLOR = new Color(139, 26, 0);

  public static final Color APPLICATION_COLOR = new Color(192, 40, 0);

  public static final Color COMMIT_COLOR = new Color(228, 104, 0);

  /**
   * Scheduler reuses the secondary CPU color instance, so the two series draw in the same color.
   */
  public static final Color SCHEDULER_COLOR = SECONDARY_CPU_COLOR;

  public static final Color CONFIGURATION_COLOR = new Color(92, 68, 11);

  public static final Color ADMINISTRATION_COLOR = new Color(113, 115, 84);

  public static final Color NETWORK_COLOR = new Color(159, 147, 113);

  public static final Color QUEUEING_COLOR = new Color(194, 183, 155);

  public static final Color CLUSTER_COLOR = new Color(201, 194, 175);

  public static final Color OTHER_COLOR = new Color(240, 110, 170);

  /**
   * Pure red decoded from a hex string, read by getRedColorForLine in the performance region.
   */
  public static final Color RED_RGB = Color.decode("#ff0000");

  /**
   * Wait activity is drawn in the commit class color, since there is no separate wait constant.
   */
  public static Color getWaitColor() {

    return COMMIT_COLOR;

  }

}
