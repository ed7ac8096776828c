/*
 * Static flags and text buffers that SAXHandler uses to track which XCCDF element is open and the
 * description or rationale text gathered so far; every handler shares them.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

public class TagStatus
{
protected static boolean isBenchmark= false;
protected static boolean isDescription= false;
protected static int benchmarkTitleCount = 0;
protected static  int groupRuleCount =0;

protected static boolean isProfile= false;
protected static boolean isRule= false;
protected static String descriptionValue="";

protected static boolean isRationale= false;
protected static String rationaleValue="";
protected static boolean isVersionAdded= false;
protected static boolean isPlatformVersionDone= false;
protected static boolean isGroup= false;
protected static boolean isplatformVerAndOs= false;


}
