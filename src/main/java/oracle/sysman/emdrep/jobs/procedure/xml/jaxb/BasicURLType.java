/*
 * Declares a URL as a path string plus a list of query parameters.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

public abstract interface BasicURLType
{
  public abstract void setPath(String paramString);

  public abstract String getPath();

  public abstract List getQueryParam();
}
