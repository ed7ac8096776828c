package oracle.sysman.emas.sdk.util;

/**
 * The general helpers of the middleware pages, shared by the packages that extend it under their
 * own name (such as the deployment pages' GeneralUtil).
 */
public class GeneralUtil
{
}
