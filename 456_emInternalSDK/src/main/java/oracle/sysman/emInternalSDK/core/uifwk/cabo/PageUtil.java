/*
 * Gives this package one entry point for page and request helpers. Every public static method
 * passes its arguments unchanged to the method of the same name in
 * oracle.sysman.util.cabo.PageUtil and returns that method's result, if any, untouched. No state
 * is kept here, so calls need no particular order. Behavior on null or empty input is whatever the
 * target method does, and any signature changed here must still match an overload on the target.
 */
package oracle.sysman.emInternalSDK.core.uifwk.cabo;

import java.util.Dictionary;
import java.util.Hashtable;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.State;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Delegates to oracle.sysman.util.cabo.PageUtil
 */
public class PageUtil {
    /**
     * Private, so the class only holds static forwarders and is never instantiated.
     */
    private PageUtil() {
    }

    /**
     * The two getDestination overloads work from different inputs: this one from a page id plus
     * init and request dictionaries, and the later one from a Page alone.
     */
    public static String getDestination(String pageId, Dictionary initArgs, Dictionary reqParms) {
    	return oracle.sysman.util.cabo.PageUtil.getDestination(pageId, initArgs, reqParms);
    }

    public static String getPre904Destination(String pageId, Dictionary reqParms, Dictionary argsToPass){
    	return oracle.sysman.util.cabo.PageUtil.getPre904Destination(pageId, reqParms, argsToPass);
    }

    public static String getJSPDestination(String pageId, Dictionary reqParms, Dictionary argsToPass){
    	return oracle.sysman.util.cabo.PageUtil.getJSPDestination(pageId, reqParms, argsToPass);
    }

    /**
     * The three checkParams overloads read parameters from an event, a page or a PageInfo. The
     * first two report into MessageData, the third into a Hashtable, and each returns the target's
     * boolean unchanged.
     */
    public static boolean checkParams(PageEvent evt, String[] paramArray, MessageData errorData){
    	return oracle.sysman.util.cabo.PageUtil.checkParams(evt, paramArray, errorData);
    }
    
    public static boolean checkParams(Page page, String[] paramArray, MessageData errorData){
    	return oracle.sysman.util.cabo.PageUtil.checkParams(page, paramArray, errorData);
    }

    public static boolean checkParams(PageInfo pageInfo, String[] paramArray, Hashtable errors){
        return oracle.sysman.util.cabo.PageUtil.checkParams(pageInfo, paramArray, errors);
    }

    public static String getDestination(Page page)
    {
    	return oracle.sysman.util.cabo.PageUtil.getDestination(page);
    }
    
    public static void eventToPage(PageEvent evt,Page page)
    {
    	oracle.sysman.util.cabo.PageUtil.eventToPage(evt, page);
    }

    public static void decodePageProperties(Page page)
    {
    	oracle.sysman.util.cabo.PageUtil.decodePageProperties(page);
    }

    /**
     * Declared final, which for a static method only forbids hiding it in a subclass.
     */
    public static final void printPage(Page page)
    {
    	oracle.sysman.util.cabo.PageUtil.printPage(page);
    }
    
    public static String getDecodedProperty(Page page, String name)
    {
      return oracle.sysman.util.cabo.PageUtil.getDecodedProperty(page, name);
    }
    
    // Check for empty data set based on visible table columns
    public static void checkForEmptyData(RenderingContext rc, String[] idArray,DictionaryData dictData){
    	oracle.sysman.util.cabo.PageUtil.checkForEmptyData(rc, idArray, dictData);
    }
    
    // Check for empty data set based on all columns
    public static void checkForEmptyData(String[] fmtArray, Hashtable dataHash) {
    	oracle.sysman.util.cabo.PageUtil.checkForEmptyData(fmtArray, dataHash);
    }
    
    /**
     * The create flag goes straight to the target. The two getPageState overloads look up page
     * State either from a RenderingContext or from a BajaContext with a Page.
     */
    public static State getPageState(RenderingContext rc, boolean create)
    {
    	return oracle.sysman.util.cabo.PageUtil.getPageState(rc, create);
    }
    
    public static State getPageState(BajaContext bc, Page page, boolean create)
    {
    	return oracle.sysman.util.cabo.PageUtil.getPageState(bc, page, create);
    }

    /**
     * Writes into the caller's StringBuffer, so the buffer is changed in place and nothing is
     * returned.
     */
    public static void _appendPagePropertyEncodedForm(StringBuffer sb,
                                               String name,
                                               boolean isPathInfo)
    {
    	oracle.sysman.util.cabo.PageUtil._appendPagePropertyEncodedForm(sb, name, isPathInfo);
    }
    
    public static String __encodePathInfoWorkaround(String r)
    {
    	return oracle.sysman.util.cabo.PageUtil.__encodePathInfoWorkaround(r);
    }
}
