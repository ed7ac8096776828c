package oracle.sysman.eml.ecm.track;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds one snapshot component from its XML fragment.
 */
public abstract class SnapshotComponentDefaultXMLHandler extends DefaultHandler
{
  /**
   * Returns the SnapshotComponent represented by this XML fragment.
   */
  public abstract SnapshotComponentInterface getSnapshotComponent();
  /**
   * Message describing problems found while parsing.
   */
  public abstract String getWarningMessage();
}
