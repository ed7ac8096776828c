/*
 * Supplies a fixed two-row list of values built once in a static block and shared by every
 * instance. Each row holds a message key and a Number, 0 or 1. Callers read a row by attribute
 * index or by attribute name: index 0 or the name Label gives the localized label, and index 1 or
 * the name Value gives the number.
 */
package oracle.sysman.core.mext.uimodel.view.lov;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.core.mext.uimodel.util.MextUiModelUtil;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextStaticProgrammaticVOImpl;

public class EmMextColumnsColumnTypeLOVImpl extends EmMextStaticProgrammaticVOImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public EmMextColumnsColumnTypeLOVImpl() {
        // Every instance shares the same static list, and the static block has already filled it
        // before any constructor runs.
        setRows(rows);
    }

    private static List<EmMextProgrammaticRow> rows;

    static {
        rows = new ArrayList<EmMextProgrammaticRow>() {
            {
                add(new ColumnType("EmMextColumnsColumnTypeLOV_DATACOL", 0));
                add(new ColumnType("EmMextColumnsColumnTypeLOV_KEYCOL", 1));
            }
        };
    }

    private static class ColumnType extends EmMextProgrammaticRow {

        private String label_nlsid;
        private Number value;

        public ColumnType(String label, int value) {
            this.label_nlsid = label;
            this.value = new Number(value);
        }

        @Override
        public Object getAttribute(int attrIndex) {
            if (attrIndex == 0) {
                // The label is looked up from its message key on each call rather than stored. Any
                // index other than 0 or 1 yields null.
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
            return 2;
        }
    }
}
