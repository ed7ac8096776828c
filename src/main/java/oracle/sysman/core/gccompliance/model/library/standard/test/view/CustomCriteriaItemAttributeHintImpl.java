package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.jbo.LocaleContext;
import oracle.jbo.ViewCriteriaItem;
import oracle.sysman.core.gccompliance.model.util.CriteriaItemAttributeHintAdaptor;

/**
 * View criteria attribute hint implementation to set the attributes for view criteria item.
 *
 */
public class CustomCriteriaItemAttributeHintImpl extends CriteriaItemAttributeHintAdaptor
{
  /**
   * Custom hint name to set the attribute display width.
   */
  public static final String HINT_NAME_DISPLAY_WIDTH_FOR_QUERY = "displayWidthForQuery";

  /**
   * Constructor method.
   *
   * @param vci {@link oracle.jbo.ViewCriteriaItem} original
   *            <code>ViewCriteriaItem</code>
   */
  public CustomCriteriaItemAttributeHintImpl(ViewCriteriaItem vci)
  {
    // Hint values for the wrapped criteria item come from the adaptor; this class changes only the
    // display width.
    super(vci);
  }

  /**
   * Getter for custom hint int value.
   *
   * @param locale {@link oracle.jbo.LocaleContext}
   * @return (int) the display width for a given-named attribute in query panel
   */
  public int getDisplayWidth(LocaleContext locale)
  {
    // Fixed width of 25 for every attribute whatever the locale; the locale argument is ignored
    // and HINT_NAME_DISPLAY_WIDTH_FOR_QUERY is not read here.
    return 25;
  }
}
