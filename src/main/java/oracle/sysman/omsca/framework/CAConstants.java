package oracle.sysman.omsca.framework;

import java.io.File;

/**
 * Names that the OMS configuration assistant shares with the commands that change what it set up.
 */
public class CAConstants
{
  /** The web application's deployment descriptor of the application server, in its .war folder. */
  public static final String WEBLOGIC_XML_FILE = "WEB-INF" + File.separator + "weblogic.xml";
}
