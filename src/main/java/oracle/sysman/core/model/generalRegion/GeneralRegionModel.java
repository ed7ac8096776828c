package oracle.sysman.core.model.generalRegion;

/**
 * The model of a target home page's general region (the target's summary); the console's kinds of
 * home pages extend it.
 */
public class GeneralRegionModel
{
}
