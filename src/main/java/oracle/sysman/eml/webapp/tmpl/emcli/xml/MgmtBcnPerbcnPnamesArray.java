package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

/**
 * Holds a repeating list of per-bcn property-name elements.
 */
public interface MgmtBcnPerbcnPnamesArray
{

    /**
     * Returns the live list of child bindings.
     */
    public abstract List getMgmtBcnPerbcnPnames();
}
