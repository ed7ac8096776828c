/*
 * Criteria-item attribute hints that override only the display width and inherit every other hint
 * from the adaptor built around the given item.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import oracle.jbo.LocaleContext;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.util.CriteriaItemAttributeHintAdaptor;

public class CustomCriteriaItemAttributeHintImpl extends CriteriaItemAttributeHintAdaptor
{
    public static final String HINT_NAME_DISPLAY_WIDTH_FOR_QUERY = "displayWidthForQuery";

    public CustomCriteriaItemAttributeHintImpl(ViewCriteriaItem vci)
    {
        super(vci);
    }

    @Override
    public int getDisplayWidth(LocaleContext locale)
    {
        // The same width is returned for every locale; the locale argument is ignored.
        return 57;
    }

}
