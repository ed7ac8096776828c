/*
 * Holds a domain's default JPA provider setting: the chosen provider, which is null until set, and
 * a raw ArrayList of choices that starts empty rather than null.
 */
package oracle.sysman.as.wlsc.model.cvo.domain.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class DomainConfigJpaBean extends ConsoleValueObject
{
    // ~ Methods
    // ---------------------------------------------------------------------

    public String getDefaultJPAProvider()
    {
        return defaultJPAProvider;
    }

    public void setDefaultJPAProvider(String defaultJPAProvider)
    {
        this.defaultJPAProvider = defaultJPAProvider;
    }

    public ArrayList getDefaultJPAProviderChoices()
    {
        return this.defaultJPAProviderChoices;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter, and null replaces the empty list.
     */
    public void setDefaultJPAProviderChoices(ArrayList value)
    {
        this.defaultJPAProviderChoices = value;
    }

    // ~ Instance
    // Fields----------------------------------------------------------------

    private String    defaultJPAProvider        = null;
    private ArrayList defaultJPAProviderChoices = new ArrayList();
}
