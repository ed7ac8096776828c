package oracle.sysman.cat.rsc;

/**
 * The class has no rows of its own, so English lookups find every string in CpaPlanAnalysisJobMsg
 * through inheritance. Because it exists, getBundle for an English locale matches here. It does
 * not fall back to the bundle for the JVM default locale, such as _de, before reaching the base
 * bundle.
 */
public class CpaPlanAnalysisJobMsg_en extends CpaPlanAnalysisJobMsg
{
 /* Note This class is Subclass of CpaPlanAnalysisJobMsg
  * The default (fallback) resource bundle is  CpaPlanAnalysisJobMsg
  */
}
