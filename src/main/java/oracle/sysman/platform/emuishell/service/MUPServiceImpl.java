package oracle.sysman.platform.emuishell.service;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.platform.emuishell.rest.model.MUPModel;

/**
 * The UI plug-ins registered in the console's settings: the ids that the setting
 * oracle.sysman.emuishell.mups lists, separated by commas.
 */
public class MUPServiceImpl implements MUPService
{
    public static final String REGISTERED_MUPS = "oracle.sysman.emuishell.mups";

    public MUPModel getMUPs()
    {
        String registered = ConfigManager.getInstance().getProperty(REGISTERED_MUPS);
        if (registered == null)
        {
            return new MUPModel(null);
        }
        List<String> mups = new ArrayList<String>();
        for (String id : registered.split(","))
        {
            if (id.trim().length() > 0)
            {
                mups.add(id.trim());
            }
        }
        return new MUPModel(mups);
    }
}
