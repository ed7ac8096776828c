/*
 * Declares an empty public class that has no fields or methods.
 */
package oracle.sysman.core.goldagentimage.ui.model.manage;

public class StageAndScheduleView {
}
