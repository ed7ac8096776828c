/*
 * Generator for Data Guard and RMAN clone that, after the base source fields are filled, deletes
 * the sample's first convertToRac element unless the source target type is exactly rac_database,
 * so the sample must contain that element for non-RAC sources.
 */
package oracle.sysman.cat.cpa.model.makeitso;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OnlineCommandGenerator extends the {@link BaseCommandGenerator}
 *
 */
public class OnlineCommandGenerator extends BaseCommandGenerator
{

  @Override
  protected void setSourceDataValues(Document doc, SourceDatabase source, Destination destination)
  {
    super.setSourceDataValues(doc, source, destination);
    Boolean convertToRac =  "rac_database".equals(source.getTargetType());
    if (convertToRac == null)
    {
      convertToRac = false;
    }
    if (!convertToRac)
    {
      NodeList nodeList = doc.getElementsByTagName("convertToRac");
      Node node = nodeList.item(0);
      Node parent = node.getParentNode();
      parent.removeChild(node);
    }
  }

}
