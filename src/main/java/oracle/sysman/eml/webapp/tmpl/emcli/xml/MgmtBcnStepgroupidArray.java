/*
 * Contract for an array of string entries. getValue returns the list of value children, and the
 * nested Value interface is an element that carries one string.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import javax.xml.bind.Element;

public abstract interface MgmtBcnStepgroupidArray
{
  public abstract List getValue();

  public static abstract interface Value extends Element
  {
    public abstract void setValue(String paramString);

    public abstract String getValue();
  }
}
