package oracle.sysman.core.view.generalRegion;

/**
 * The view of a target home page's general region; the console's kinds of home pages extend it
 * with their model.
 */
public class GeneralRegionView
{
}
