/*
 * Finds, creates and updates rule expression rows, each tying an attribute id and operator code to
 * one value or a list of values within an expression group. Attribute names are turned into ids
 * through MetadataUtil. An existing row is then looked up by scanning the rows from the start,
 * matching on attribute and group, or on the operator too; when nothing matches, a new row is
 * created and inserted. One overload works on in-memory helper objects kept in a caller-supplied
 * map and list instead of on view rows. setAttributesOfInterest restricts later queries to a list
 * of attribute ids.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.rulefwk.model.ExpressionType;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleExpressionsVOImpl extends EMViewObjectImpl {

    /**
     * Resets the iterator and scans all rows from the start.
     */
    public boolean hasExpsForAttribute(String name) {
        // Resolves the name as a system attribute rather than an event-class one. Every row's
        // AttrId must be non-null because it is unboxed for the comparison.
        long id = MetadataUtil.getSystemAttributeId(name);
        // Restarts before the first row so the scan covers every row, not only those after the
        // current one.
        reset();
        while (hasNext()) {
            Row curExp = next();
            int attrID = ((Number)curExp.getAttribute("AttrId")).intValue();
            if (attrID == id) {
                return true;
            }
        }
        return false;
    }

    public EmRuleExpressionsVORowImpl setAttributeOpAndValue(String name, Operator aOp, List values, int expGroupId, String evtClass) {

        long id = MetadataUtil.getAttributeId(name, evtClass);

        // An id of -1 returns null without creating or changing any row.
        if (id == -1) {
            return null;
        }
        // Matching ignores the operator, so an existing row for this attribute and group keeps its
        // old operator code and only its value is replaced.
        EmRuleExpressionsVORowImpl row = findRowByAttrId(id, expGroupId);
        if (row == null) {
            row = (EmRuleExpressionsVORowImpl)createRow();
            insertRow(row);
            row.setExpressionGroupId(new Number(expGroupId));
            row.setAttrId(new Number(id));
            row.setOperatorCode(new Number(aOp.getInternalCode()));
            // The expression type is set only on new rows, and only when an event class is given.
            if (evtClass != null)
                row.setExpressionType(new Number(ExpressionType.EVENT_CLASS_SPECIFIC.getInternalValue()));
        }

        // Multi-value operators store the whole list; other operators store only the first
        // element, so an empty list throws IndexOutOfBoundsException.
        if (aOp.isMultiValue()) {
            row.setAttributeValuesList(values);
        } else {
            row.setAttrValue((String)values.get(0));
        }
        return row;
    }


    public EmRuleExpressionsVORowImpl setAttributeOpAndValue(String name, Operator aOp, List values, int expGroupId) {
        // The id is resolved with no event class, and this overload never sets the expression
        // type.
        long id = MetadataUtil.getAttributeId(name, null);
        EmRuleExpressionsVORowImpl row = findRowByAttrId(id, expGroupId);
        if (row == null) {
            row = (EmRuleExpressionsVORowImpl)createRow();
            insertRow(row);
            row.setExpressionGroupId(new Number(expGroupId));
            row.setAttrId(new Number(id));
            row.setOperatorCode(new Number(aOp.getInternalCode()));
        }


        if (aOp.isMultiValue()) {
            row.setAttributeValuesList(values);
        } else {
            row.setAttrValue((String)values.get(0));
        }
        return row;
    }


    public EmRuleExpressionsVORowImpl AddAttributeOpAndValue(String name, Operator aOp, List values, int expGroupId) {
        return AddAttributeOpAndValue(name, aOp, values, expGroupId, null);
    }

    public EmRuleExpressionsVORowImpl AddAttributeOpAndValue(String name, Operator aOp, List values, int expGroupId,
                                                             String evtClass) {
        long id = MetadataUtil.getAttributeId(name, evtClass);

        // The operator is part of this match, so the same attribute in one group gets a separate
        // row for each operator.
        EmRuleExpressionsVORowImpl row = findRow(id, aOp, expGroupId);
        if (row == null) {
            row = (EmRuleExpressionsVORowImpl)createRow();
            insertRow(row);
            row.setExpressionGroupId(new Number(expGroupId));
            row.setAttrId(new Number(id));
            row.setOperatorCode(new Number(aOp.getInternalCode()));
        }


        if (aOp.isMultiValue()) {
            row.setAttributeValuesList(values);
        } else {
            row.setAttrValue((String)values.get(0));
        }
        return row;
    }


    public EmRuleExpressionsVOMemoryHelper AddAttributeOpAndValue(String name,
                                                                  Operator aOp,
                                                                  List values,
                                                                  int expGroupId,
                                                                  String evtClass,
                                                                  int uiGrpId,
                                                                  int excGrpId,
                                                                  HashMap<String, EmRuleExpressionsVOMemoryHelper> vo,
                                                                  ArrayList<EmRuleExpressionsVOMemoryHelper> ins) {
        long id = MetadataUtil.getAttributeId(name, evtClass);

        // Looks the helper up in the map instead of the view rows; this overload inserts nothing
        // into the view object.
        EmRuleExpressionsVOMemoryHelper row = findRow(id, aOp, expGroupId, excGrpId, vo);

        if (row == null) {
            row = new EmRuleExpressionsVOMemoryHelper();
            row.setExpressionGroupId(new Number(expGroupId));
            row.setAttrId(new Number(id));
            row.setOperatorCode(new Number(aOp.getInternalCode()));
            row.setUiGroupId(new Number(uiGrpId));
            row.setExclusionGroupId(new Number(excGrpId));
            // New helpers are appended to ins in creation order and stored in vo under their own
            // key. A later call with the same attribute, group, operator and exclusion group
            // reuses a helper only when getKey equals the key generateKey builds in findRow.
            ins.add(row);
            vo.put(row.getKey(), row);

        }


        if (aOp.isMultiValue()) {
            row.isMultiValue(true);
            row.setAttributeValuesList(values);
        } else {
            // The flag and the value are rewritten on every call, including when an existing
            // helper is reused.
            row.isMultiValue(false);
            row.setAttrValue((String)values.get(0));
        }
        return row;
    }


    /**
     * Scans from the first row for a row matching attribute id, group and operator, and makes the
     * match the current row. When nothing matches, it returns null with the iterator past the end.
     */
    private EmRuleExpressionsVORowImpl findRow(long id, Operator op, int expGroupId) {
        EmRuleExpressionsVORowImpl curExp;
        int attrID = 0;
        int expGId = 0;
        int opCode = 0;
        EmRuleExpressionsVORowImpl returnRow = null;
        reset();
        while (this.hasNext()) {
            curExp = (EmRuleExpressionsVORowImpl)next();
            attrID = curExp.getAttrId().intValue();
            expGId = curExp.getExpressionGroupId().intValue();
            opCode = curExp.getOperatorCode().intValue();

            if ((attrID == id) && (expGId == expGroupId) && (opCode == op.getInternalCode())) {
                returnRow = curExp;
                this.setCurrentRow(returnRow);
                break;
            }
        }

        return returnRow;
    }


    private EmRuleExpressionsVOMemoryHelper findRow(long id, Operator op, int expGroupId, int exclusionGrpId,
                                                    HashMap<String, EmRuleExpressionsVOMemoryHelper> vo) {
        EmRuleExpressionsVOMemoryHelper returnRow = null;
        // The key combines attribute id, expression group, operator code and exclusion group; the
        // UI group id is not part of it.
        returnRow =
                vo.get(EmRuleExpressionsVOMemoryHelper.generateKey(new Number(id), new Number(expGroupId), new Number(op.getInternalCode()),
                                                                   new Number(exclusionGrpId)));
        return returnRow;
    }


    /**
     * Runs the same scan as findRow without the operator test; a hit becomes the current row.
     */
    public EmRuleExpressionsVORowImpl findRowByAttrId(long id, int expGroupId) {
        EmRuleExpressionsVORowImpl curExp;
        int attrID = 0;
        int expGId = 0;
        EmRuleExpressionsVORowImpl returnRow = null;
        reset();
        while (this.hasNext()) {
            curExp = (EmRuleExpressionsVORowImpl)next();
            attrID = curExp.getAttrId().intValue();
            expGId = curExp.getExpressionGroupId().intValue();
            if ((attrID == id) && (expGId == expGroupId)) {
                returnRow = curExp;
                this.setCurrentRow(returnRow);
                break;
            }
        }

        return returnRow;
    }


    public void setAttributesOfInterest(List<Long> attrIds) {
        // For ids [7, 9, 12] this builds "ATTR_ID In (:p0,:p1,:p2)"; an empty list gives "ATTR_ID
        // In ()".
        String filterString = "ATTR_ID In (";
        int i = 0;

        for (i = 0; i < attrIds.size(); i++) {
            filterString += ((i > 0 ? "," : "") + ":p" + i);
        }
        filterString += ")";

        this.setWhereClause(filterString);

        int j = 0;
        // Binds p0, p1 and so on in list order to match the placeholders, each converted with
        // Long.intValue. The clause applies at the view object's next execution.
        for (Long id : attrIds) {
            String paramName = "p" + j++;
            this.defineNamedWhereClauseParam(paramName, id.intValue(), null);
        }

    }
}
