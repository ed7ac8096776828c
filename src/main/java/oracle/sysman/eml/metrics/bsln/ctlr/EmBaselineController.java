package oracle.sysman.eml.metrics.bsln.ctlr;

import org.apache.log4j.Category;

/**
 * The baseline pages' controller: the log that the baseline conditions and pages write to.
 */
public class EmBaselineController
{
  public static final Category s_log = Category.getInstance(EmBaselineController.class);
}
