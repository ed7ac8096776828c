/*
 * Builds a CRSWhatIfObject from an inline evaluation result and reads one action's attributes by
 * name.
 */
package oracle.sysman.crs.cluster.model.whatif.builder;

import oracle.sysman.crs.cluster.model.whatif.Action;
import oracle.sysman.crs.cluster.model.whatif.CRSWhatIfObject;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The actions of a CRS evaluation, as the what-if page reads them.
 */
public class CRSWhatIfObjectResponseBuilderJAXBImplTest
{
    @Test
    public void anAttributeMissingFromAnActionIsStoredEmpty()
    {
        // Attributes come as alternating NAME and VALUE elements. TO_POOLS is not among them,
        // which is the case under test.
        String xml = "<result><header/><body><seqid>1</seqid><ACTION><TYPE>2</TYPE>"
            + "<actedUponEntity>node1</actedUponEntity><Attributes>"
            + "<NAME>GROUP_NUMBER</NAME><VALUE>1</VALUE><NAME>STAGE_NUMBER</NAME><VALUE>1</VALUE>"
            + "<NAME>SERVER_NAME</NAME><VALUE>node1</VALUE><NAME>FROM_POOLS</NAME><VALUE>Free</VALUE>"
            + "</Attributes></ACTION></body></result>";

        CRSWhatIfObject wif = new CRSWhatIfObjectResponseBuilderJAXBImpl(xml).getObject();

        // The action is taken from the stage group with key 1, in its first stage, as its first
        // action.
        Action action = wif.getStageGroupsMap().get(1).getStages().get(0).getActions().get(0);
        Assert.assertEquals(action.getAttribute("FROM_POOLS"), "Free");
        // An attribute the action lacks reads as the empty string, not as null.
        Assert.assertEquals(action.getAttribute("TO_POOLS"), "");
    }
}
