package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Page Model for access and notification page.
 * 
 */
public class DbUpgradeAccessNotificationPageModel extends EMObject
{

    Connection conn = null;

    Locale locale = null;

    /**
     * initializeData with required objects.
     */
    @Override
    public void initializeData()
    {
        // The connection and locale are cached before the base class initializes.
        this.conn = this.getConnection();
        this.locale = this.getLocale();

        super.initializeData();
    }
}
