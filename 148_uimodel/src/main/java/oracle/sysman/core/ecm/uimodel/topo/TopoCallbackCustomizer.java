/*
 * Restyles every link in the given set as a pink line of thickness 5, and for each link whose
 * source entity type is "tvmlev_lsnr" adds a new "oracle_database" target node joined to that
 * source's graph node through the supplied UIFactory.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.awt.Color;
import java.util.HashSet;

import oracle.sysman.emSDK.core.ecm.model.topo.EcmTopoLink;
import oracle.sysman.emSDK.core.ecm.model.topo.IEcmTopoCustomStructure;
import oracle.sysman.emSDK.core.topology.model.adfintg.Link;
import oracle.sysman.emSDK.core.topology.model.adfintg.Node;
import oracle.sysman.emSDK.core.topology.model.adfintg.UIFactory;
import oracle.sysman.emSDK.tv.TVLink;

public class TopoCallbackCustomizer implements IEcmTopoCustomStructure
{

    @Override
    public void alterGraphStructure(HashSet<EcmTopoLink> links, UIFactory uiFactory)
    {
        for (EcmTopoLink link : links)
        {
            Link sdkLink = link.getLink();
            // The cast expects each SDK link to carry a TVLink; any other TV object throws
            // ClassCastException and ends the loop.
            TVLink tvLink = (TVLink) sdkLink.getTVObject();
            tvLink.setColor(Color.PINK);
            tvLink.setThickness(5.0F);

            if (link.getSource().getEntityType().equals("tvmlev_lsnr"))
            {
                // createTargetNode is called once per matching link, so a source reached by two
                // such links gets two calls.
                Node node = uiFactory.createTargetNode("database", "oracle_database", null);
                uiFactory.createLink(node, (Node) link.getSource().getGraphObject());
            }

        }
    }

}
