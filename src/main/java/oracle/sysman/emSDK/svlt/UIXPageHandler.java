package oracle.sysman.emSDK.svlt;

/**
 * A page handler whose pages the UIX servlet renders: EMServlet leaves requests for such a page
 * to its superclass instead of running the handler itself.
 */
public class UIXPageHandler extends PageHandler
{
}
