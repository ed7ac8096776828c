package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

/**
 * List of plain string "value" elements.
 */
public interface MgmtBcnPnamesArray
{

    public abstract List getValue();
    
    
    /**
     * A single "value" element whose content is its text.
     */
    public interface Value extends javax.xml.bind.Element
    {

      public abstract void setValue(String s);

      public abstract String getValue();
    }
}
