/*
 * Base for the tool's wizard pages. It gives each page a shared image, model access through the
 * owning navigator, and a help action. Subclasses must be placed in an RCUWizardNavigator.
 */
package oracle.sysman.assistants.rcu.ui;

import java.awt.Image;

import oracle.bali.ewt.graphics.ImageUtils;
import oracle.help.Help;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.wizard.WizardPageExt;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.models.OptionsModel;

public abstract class RCUWizardPage extends WizardPageExt
{
    /**
     * Looked up against the page's runtime class; each page instance loads it once.
     */
    private final Image IMAGE = ImageUtils.getImageResource(this.getClass(),
            "images/RCUWizard.gif");

    protected RCUWizardPage()
    {
        super();

        setImage(IMAGE);
    }

    public RCUModel getModel()
    {
        // Throws ClassCastException if the page belongs to any other navigator.
        RCUWizardNavigator navigator = (RCUWizardNavigator) getNavigator();

        return navigator.getRCUModel();
    }

    public OptionsModel getBean()
    {
        return getModel().getOptionsModel();
    }

    @Override
    public boolean doHelp()
    {
        // Errors from showing the topic are logged at notification level with an empty message,
        // and true is returned regardless.
        Help help = ((InteractiveRCUModel) getModel()).getHelpProvider();
        try
        {
            help.showTopic(((InteractiveRCUModel) getModel()).getHelpSet(), getHelpID());

        }
        catch (Exception e)
        {
            LoggingManager
                    .getLogger()
                    .log(
                            LoggingManager.LEVEL_NOTIFICATION,
                            "",
                            e);
        }
        return true;
    }
}
