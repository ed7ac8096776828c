package oracle.sysman.emInternalSDK.core.hwview.template.engine.transformer.xml.condition;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location.LocationDescriptor;

/**
 * The condition check if a certain resource is occupied by a certain number of slots.
 * This class is a use case for a {@link HwViewCondition} implementation.
 */
public class OccupationCondition extends HwViewCondition {

    /**
     * The expected param name to specify the value that should be matched
     */
    public static final String EXPECTED_OCCUPATION = "expectedOccupation";

    @Override
    public boolean evaluate(Map<String, String> conditionParams) {
        // Reads the occupation part of the node's position extension.
        String value = LocationDescriptor.parsePositionExtValue(getContext().getPositionExtension(),
                LocationDescriptor.PositionExt.OCCUPATION);
        if (value == null) {
            // A missing occupation value counts as occupying one slot.
            value = "1";
        }

        String expectedOccupation = conditionParams.get(EXPECTED_OCCUPATION);

        // Exact string match; a missing expectedOccupation parameter never matches, and "01" does
        // not equal "1".
        return value.equals(expectedOccupation);
    }

}
