package oracle.sysman.emas.model.wsmmt.node;

import java.util.List;

import oracle.sysman.emas.model.wsmmt.WSMMTNode;

/**
 * An interface common to WebService and WLWebService objects.  This allows
 * for some generic operations for each type of web service.
 */
public interface WebServiceIF
{
    /**
     * @return name
     */
    String getName();

    /**
     * @return type
     */
    String getType();

    /**
     * @return portTypes
     */
    List<WSMMTNode> getChildren();
}
