/*
 * Supplies a fixed two-row list of value types, number and string, as localized labels with the
 * numeric values 0 and 1. These are the same codes the operator list uses for its number and
 * string operators. The list is built once in a static block and shared by every instance through
 * the constructor.
 */
package oracle.sysman.core.mext.uimodel.view.lov;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextStaticProgrammaticVOImpl;

public class EmMextColumnsValueTypeLOVImpl extends EmMextStaticProgrammaticVOImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public EmMextColumnsValueTypeLOVImpl() {
        setRows(rows);
    }

    private static List<EmMextProgrammaticRow> rows;

    static {
        rows = new ArrayList<EmMextProgrammaticRow>() {
            {
                add(new ValueType("EmMextColumnsValueTypeLOV_NUMBER", 0));
                add(new ValueType("EmMextColumnsValueTypeLOV_STRING", 1));
            }
        };
    }

    private static class ValueType extends EmMextProgrammaticRow {

        private String label_nlsid;
        private Number value;

        public ValueType(String label, int value) {
            this.label_nlsid = label;
            this.value = new Number(value);
        }

        @Override
        public Object getAttribute(int attrIndex) {
            if (attrIndex == 0) {
                // Index 0 and the name Label both resolve the message key on each call. Index 1
                // and the name Value return the stored Number, and anything else returns null.
                return MextUiModelUtil.getLocalizedMsg(label_nlsid);
            }
            else if (attrIndex == 1) {
                return value;
            }
            else {
                return null;
            }
        }

        @Override
        public Object getAttribute(String attrName) {
            if (attrName.equals("Label")) {
                return MextUiModelUtil.getLocalizedMsg(label_nlsid);
            }
            else if (attrName.equals("Value")) {
                return value;
            }
            else {
                return null;
            }
        }

        @Override
        public int getAttributeCount() {
            // Two, matching the indices 0 and 1.
            return 2;
        }
    }
}
