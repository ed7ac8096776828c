package oracle.sysman.sdkImpl.core.regions.view.gccompliance;

/**
 * Base of the beans of the console's compliance regions (such as the generic systems region of
 * the compliance observations); each subclass carries its own region's state and actions.
 */
public class ComplianceRegionsBean
{
}
