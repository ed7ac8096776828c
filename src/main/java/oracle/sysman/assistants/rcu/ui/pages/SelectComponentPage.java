package oracle.sysman.assistants.rcu.ui.pages;

/**
 * The component selection page outside the consolidate mode: the same page as
 * SelectComponentPageV2, under the name the navigator uses.
 */
public class SelectComponentPage extends SelectComponentPageV2
{
  public SelectComponentPage(boolean create)
  {
    super(create);
  }
}
