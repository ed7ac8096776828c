/*
 * Menu command that opens the confirmation dialog for a shutdown, restart or startup menu item.
 * execute derives the action id from the end of the command id and stores it in page flow scope
 * for the dialog listener. It also records the page's target before the superclass runs.
 * customizeConfirmationData then uses those recorded values for the question text and the dialog's
 * user data.
 */
package oracle.sysman.emas.view.iam.dsee.control;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.cnfdlg.EMConfirmDialogMenuCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class provides the menu command to create confirmation dialog.
 */
public class DSEEControlConfirmDlgMenuCommand extends EMConfirmDialogMenuCommand
{
    private static final Logger s_log = Logger.getLogger(DSEEControlConfirmDlgMenuCommand.class);
    /**
     * Suffixes matched against the command id; SHUTDOWN is also the action id that
     * DSEEControlCredsView compares against.
     */
    public static final String STARTUP = "startup";
    public static final String SHUTDOWN = "shutdown";
    public static final String RESTART = "restart";

    /**
     * Set by execute and read by customizeConfirmationData, so customizeConfirmationData relies on
     * execute having run first on the same instance.
     */
    private String targetName;
    private String targetType;

    /**
     * Constructor
     */
    public DSEEControlConfirmDlgMenuCommand()
    {
        super();
    }

    @Override
    public EMMenuCommandResult execute(EMContext emContext)
    {
        String actionId = null;
        // Suffixes are tested in the order shutdown, restart, startup. For example, an id such as
        // menu_restart matches RESTART, and an id with none of these endings stores a null action
        // id.
        if (this.getId().endsWith(SHUTDOWN)) {
            actionId = SHUTDOWN;
        } else if (this.getId().endsWith(RESTART)) {
            actionId = RESTART;
        } else if (this.getId().endsWith(STARTUP)) {
            // Startup is stored as "start", not as the STARTUP constant.
            actionId = "start"; 
        }
        RequestContext.getCurrentInstance().getPageFlowScope().put("actionId", actionId);
        targetName = emContext.getPageContext().getName();
        targetType = emContext.getPageContext().getType();
        return super.execute(emContext);
    }

    /**
     * Customizes the required attributes on the ConfirmationData object.
     *
     * @param data The ConfirmationData object, to be customized
     */
    public void customizeConfirmationData(ConfirmationData data)
    {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.dsee.DSEEMsg", locale);
        String question = null;

        // The question is chosen by the same id endings, and argument 0 of the chosen pattern is
        // the target name.
        if (this.getId().endsWith(SHUTDOWN)) {
            question = rb.getString("SHUTDOWN_CONFIRM");
        } else if (this.getId().endsWith(RESTART)) {
            question = rb.getString("RESTART_CONFIRM");
        }
        question = MessageFormat.format(question, targetName);

        data.setQuestionText(question);
        // The dialog listener looks up these target and type keys in the map it receives under
        // USER_DATA.
        Map userData = new HashMap();
        userData.put("target", targetName);
        userData.put("type", targetType);
        data.setUserData(userData);
    }
}
