package oracle.sysman.core.gccompliance.model;

import oracle.jbo.LocaleContext;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.util.CriteriaItemAttributeHintAdaptor;

// ---------------------------------------------------------------------
// ---    CustomCriteriaItemAttributeHintImpl
// ---------------------------------------------------------------------
/**
 *   This class is used to define date format hint.
 *   This class is used for all the Date datatype values used in the View 
 *   criteria filtering resions
 */
public class CustomCriteriaItemAttributeHintImpl extends CriteriaItemAttributeHintAdaptor{
    public CustomCriteriaItemAttributeHintImpl(ViewCriteriaItem viewcriteriaitem){
        super(viewcriteriaitem);
    }

    /**
     * Returns a fixed twelve-hour pattern with an AM/PM marker whatever the locale context, so
     * every date criterion shows the same layout.
     */
    public String getFormat(LocaleContext localecontext) {
        return "dd-MMM-yyyy hh:mm:ss a";
    }

    public String getHint(LocaleContext localecontext, String sHintName) {
        // Only the FMT_FORMAT hint is overridden, and it uses the same pattern as getFormat so
        // display and parsing agree; every other hint name goes to the adaptor.
        if ( "FMT_FORMAT".equals(sHintName) ) return "dd-MMM-yyyy hh:mm:ss a";
        return super.getHint(localecontext, sHintName);
    }
}
