/*
 * Declares read access to an untyped list of variable entries.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

public interface VariablesType
{
    public List getVariable();
    
}
