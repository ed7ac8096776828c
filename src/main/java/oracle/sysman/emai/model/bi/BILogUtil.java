/*
 * Translates log search criteria into nested JMX open-data condition trees. The tag and operation
 * maps give each search tag and operation the field string and integer code stored in a
 * SimpleCondition record. toConditionSE, toConditionSSE and toConditionMsgTypes each build one
 * such record, and the first two wrap negated operations in a NotCondition. toConditionSC folds
 * every part of a SearchCriteria through joinCondition, which nests each pair in an AndCondition
 * record. All record types reuse the name and description of the cached base Condition type, so
 * condition trees differ only in their item layout.
 */
package oracle.sysman.emai.model.bi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;

public class BILogUtil
{
  /**
   * Keyed by search tag; filled once by toMASString and read only there.
   */
  private static Map<SearchTag, String> m_emToMASTagMap = new HashMap<SearchTag, String>();

  /**
   * Each negated operation shares the code of its positive form, so the negation is carried by the
   * NotCondition wrapper built in toConditionSE and toConditionSSE rather than by the code.
   */
  private static Map<SearchOperation, Integer> m_emToMASOpMap = new HashMap<SearchOperation, Integer>();

  /**
   * Stays null until toCompositeTypeCondition first runs, which sets it to the single item name
   * "type".
   */
  private static String[] s_itemNamesCondition;

  private static CompositeType s_compositeTypeCondition;

  /**
   * Item order must match the OpenType array in toCompositeTypeSimpleCondition and the value
   * arrays passed to each CompositeDataSupport below; changing one without the others makes record
   * construction fail its type check.
   */
  private static String[] s_itemNamesSimpleCondition =
  { "type", "field", "values", "supplAttr", "op" };

  private static CompositeType s_compositeTypeSimpleCondition;

  /**
   * The second item holds the negated condition itself, typed with that condition's own
   * CompositeType.
   */
  private static String[] s_itemNamesNotCondition =
  { "type", "condition_1" };

  /**
   * Both operand items carry the CompositeType of their own condition, so an AndCondition type has
   * to be built for each pair.
   */
  private static String[] s_itemNamesAndCondition =
  { "type", "condition_1", "condition_2" };

  public BILogUtil()
  {
  }

  public static synchronized String toMASString(SearchTag searchTag)
  {
    // The map is filled lazily on the first call, under the class lock. A tag without an entry
    // yields null.
    if (m_emToMASTagMap.size() == 0)
    {
      m_emToMASTagMap.put(SearchTag.ORGANIZATION_ID, "ORG_ID");
      m_emToMASTagMap.put(SearchTag.COMPONENT_ID, "COMPONENT_ID");
      m_emToMASTagMap.put(SearchTag.INSTANCE_ID, "INSTANCE_ID");
      m_emToMASTagMap.put(SearchTag.MESSAGE_ID, "MSG_ID");
      m_emToMASTagMap.put(SearchTag.HOSTING_CLIENT_ID, "HOSTING_CLIENT_ID");
      m_emToMASTagMap.put(SearchTag.MESSAGE_TYPE, "MSG_TYPE");
      m_emToMASTagMap.put(SearchTag.MESSAGE_GROUP, "MSG_GROUP");
      m_emToMASTagMap.put(SearchTag.MESSAGE_LEVEL, "MSG_LEVEL");
      m_emToMASTagMap.put(SearchTag.MODULE_ID, "MODULE_ID");
      m_emToMASTagMap.put(SearchTag.PROCESS_ID, "PROCESS_ID");
      m_emToMASTagMap.put(SearchTag.THREAD_ID, "THREAD_ID");
      m_emToMASTagMap.put(SearchTag.USER_ID, "USER_ID");
      m_emToMASTagMap.put(SearchTag.UPSTREAM_COMPONENT_ID, "UPSTREAM_COMPONENT_ID");
      m_emToMASTagMap.put(SearchTag.DOWNSTREAM_COMPONENT_ID, "DOWNSTREAM_COMPONENT_ID");
      m_emToMASTagMap.put(SearchTag.EXEC_CONTEXT_UNIQUE_ID, "EXEC_CONTEXT_UNIQUE_ID");
      m_emToMASTagMap.put(SearchTag.EXEC_CONTEXT_SEQ, "EXEC_CONTEXT_SEQ");
      m_emToMASTagMap.put(SearchTag.INCIDENT_ID, "ERROR_UNIQUE_ID");
      m_emToMASTagMap.put(SearchTag.MESSAGE_TEXT, "MSG_TEXT");
      m_emToMASTagMap.put(SearchTag.MSG_ARG_NAME, "NAME");
      m_emToMASTagMap.put(SearchTag.MSG_ARG_VALUE, "VALUE");
      m_emToMASTagMap.put(SearchTag.DETAIL_LOCATION, "DETAIL_PATH");
      m_emToMASTagMap.put(SearchTag.SUPPL_DETAIL, "SUPPL_DETAIL");
      m_emToMASTagMap.put(SearchTag.TSTZ_ORIGINATING, "TSTZ_ORIGINATING");
      m_emToMASTagMap.put(SearchTag.TSTZ_NORMALIZED, "TSTZ_NORMALIZED");
      m_emToMASTagMap.put(SearchTag.HOST_ID, "HOST_ID");
      m_emToMASTagMap.put(SearchTag.HOST_NWADDR, "HOST_NWADDR");
    }

    return (m_emToMASTagMap.get(searchTag));
  }

  /**
   * Fills the code table lazily under the class lock, as toMASString does. The op must be one of
   * the ten mapped operations; any other value gets null from the map and the unboxing throws
   * NullPointerException. Both ends-with operations use code 8, the same as
   * OP_MATCHES_IGNORE_CASE, because their callers rewrite the values into patterns.
   */
  public static synchronized int toMASOp(SearchOperation op)
  {
    if (m_emToMASOpMap.size() == 0)
    {
      m_emToMASOpMap.put(SearchOperation.OP_IS_IGNORE_CASE, 4);
      m_emToMASOpMap.put(SearchOperation.OP_CONTAINS_IGNORE_CASE, 5);
      m_emToMASOpMap.put(SearchOperation.OP_STARTS_WITH_IGNORE_CASE, 6);
      m_emToMASOpMap.put(SearchOperation.OP_MATCHES_IGNORE_CASE, 8);

      m_emToMASOpMap.put(SearchOperation.OP_IS_NOT_IGNORE_CASE, 4);
      m_emToMASOpMap.put(SearchOperation.OP_DOES_NOT_CONTAIN_IGNORE_CASE, 5);
      m_emToMASOpMap.put(SearchOperation.OP_DOES_NOT_START_WITH_IGNORE_CASE, 6);
      m_emToMASOpMap.put(SearchOperation.OP_DOES_NOT_MATCH_IGNORE_CASE, 8);

      m_emToMASOpMap.put(SearchOperation.OP_ENDS_WITH_IGNORE_CASE, 8);
      m_emToMASOpMap.put(SearchOperation.OP_DOES_NOT_END_WITH_IGNORE_CASE, 8);
    }

    return (m_emToMASOpMap.get(op)).intValue();
  }

  /**
   * Caches the base type with the single string item "type"; every other condition type built here
   * reuses its name and description.
   */
  public static CompositeType toCompositeTypeCondition() throws OpenDataException
  {
    if (s_compositeTypeCondition == null)
    {
      s_itemNamesCondition = new String[]
      { "type" };
      s_compositeTypeCondition =
        new CompositeType("Condition", "Condition", s_itemNamesCondition, s_itemNamesCondition,
            new OpenType[]
            { SimpleType.STRING });
    }

    return (s_compositeTypeCondition);
  }

  /**
   * Keeps the base type's name and description but adds field, values as a one-dimensional String
   * array, supplAttr as Boolean and op as Integer, in the order of s_itemNamesSimpleCondition.
   */
  public static CompositeType toCompositeTypeSimpleCondition() throws OpenDataException
  {
    if (s_compositeTypeSimpleCondition == null)
    {
      s_compositeTypeSimpleCondition =
        new CompositeType(toCompositeTypeCondition().getTypeName(),
            toCompositeTypeCondition().getDescription(), s_itemNamesSimpleCondition,
            s_itemNamesSimpleCondition, new OpenType[]
            { SimpleType.STRING, SimpleType.STRING, new ArrayType<String>(1, SimpleType.STRING),
                SimpleType.BOOLEAN, SimpleType.INTEGER });
    }

    return (s_compositeTypeSimpleCondition);
  }

  /**
   * Returns null for a null or empty list; otherwise returns one SimpleCondition on the
   * message-type field, using the case-ignoring equality code and each type's toString as a value.
   */
  public static CompositeData toConditionMsgTypes(List<MessageType> msgTypes)
      throws OpenDataException
  {
    if ((msgTypes == null) || (msgTypes.size() == 0))
    {
      return null;
    }

    CompositeData cond = null;

    int MASOp = BILogUtil.toMASOp(SearchOperation.OP_IS_IGNORE_CASE);
    String name = BILogUtil.toMASString(SearchTag.MESSAGE_TYPE);

    String[] values = new String[msgTypes.size()];

    for (int i = 0; i < msgTypes.size(); i++)
    {
      values[i] = msgTypes.get(i).toString();
    }

    // supplAttr is false here and in toConditionSE, and true only in toConditionSSE, where the
    // field is the element's own name rather than a mapped tag.
    cond =
      new CompositeDataSupport(toCompositeTypeSimpleCondition(), s_itemNamesSimpleCondition,
          new Object[]
          { "SimpleCondition", name, values, Boolean.valueOf(false), MASOp });

    return (cond);
  }

  /**
   * Builds one condition for a search element, or returns null for a null element. The tag goes
   * through toMASString and the operation through toMASOp, so both must have map entries.
   */
  public static CompositeData toConditionSE(SearchElement se) throws OpenDataException
  {
    if (se == null)
    {
      return null;
    }

    CompositeData cond = null;

    SearchOperation op = se.getSearchOperation();

    int MASOp = BILogUtil.toMASOp(op);
    String name = BILogUtil.toMASString(se.getSearchTag());

    String[] values = (String[]) se.getValues().toArray(new String[0]);

    // Ends-with operations have no code of their own, so each value becomes a pattern: "log"
    // becomes ".*log$".
    if ((op == SearchOperation.OP_ENDS_WITH_IGNORE_CASE)
        || (op == SearchOperation.OP_DOES_NOT_END_WITH_IGNORE_CASE))
    {
      for (int i = 0; i < values.length; i++)
      {
        values[i] = ".*" + values[i] + "$";
      }
    }

    cond =
      new CompositeDataSupport(toCompositeTypeSimpleCondition(), s_itemNamesSimpleCondition,
          new Object[]
          { "SimpleCondition", name, values, Boolean.valueOf(false), MASOp });

    // Any operation outside the five positive forms is treated as negated. For example,
    // OP_DOES_NOT_CONTAIN_IGNORE_CASE with value "err" gives a SimpleCondition with code 5 and
    // values ["err"], returned inside {type "NotCondition", condition_1 that record}.
    if ((op != SearchOperation.OP_IS_IGNORE_CASE) && (op != SearchOperation.OP_CONTAINS_IGNORE_CASE)
        && (op != SearchOperation.OP_STARTS_WITH_IGNORE_CASE)
        && (op != SearchOperation.OP_ENDS_WITH_IGNORE_CASE)
        && (op != SearchOperation.OP_MATCHES_IGNORE_CASE))
    {
      // The type is rebuilt on each call because it embeds the inner record's CompositeType.
      CompositeType effectiveType =
        new CompositeType(toCompositeTypeCondition().getTypeName(),
            toCompositeTypeCondition().getDescription(), s_itemNamesNotCondition,
            s_itemNamesNotCondition, new OpenType[]
            { SimpleType.STRING, cond.getCompositeType() });
      return (new CompositeDataSupport(effectiveType, s_itemNamesNotCondition, new Object[]
      { "NotCondition", cond }));
    }

    return (cond);
  }

  /**
   * Follows the same steps as toConditionSE, except that the field is the element's own name, used
   * without mapping, and supplAttr is true.
   */
  public static CompositeData toConditionSSE(SupplementalSearchElement sse)
      throws OpenDataException
  {
    if (sse == null)
    {
      return null;
    }

    CompositeData cond = null;

    SearchOperation op = sse.getOperation();

    int MASOp = BILogUtil.toMASOp(op);
    String name = sse.getName();

    String[] values = (String[]) sse.getValues().toArray(new String[0]);

    if ((op == SearchOperation.OP_ENDS_WITH_IGNORE_CASE)
        || (op == SearchOperation.OP_DOES_NOT_END_WITH_IGNORE_CASE))
    {
      for (int i = 0; i < values.length; i++)
      {
        values[i] = ".*" + values[i] + "$";
      }
    }

    cond =
      new CompositeDataSupport(toCompositeTypeSimpleCondition(), s_itemNamesSimpleCondition,
          new Object[]
          { "SimpleCondition", name, values, Boolean.valueOf(true), MASOp });

    if ((op != SearchOperation.OP_IS_IGNORE_CASE) && (op != SearchOperation.OP_CONTAINS_IGNORE_CASE)
        && (op != SearchOperation.OP_STARTS_WITH_IGNORE_CASE)
        && (op != SearchOperation.OP_ENDS_WITH_IGNORE_CASE)
        && (op != SearchOperation.OP_MATCHES_IGNORE_CASE))
    {
      CompositeType effectiveType =
        new CompositeType(toCompositeTypeCondition().getTypeName(),
            toCompositeTypeCondition().getDescription(), s_itemNamesNotCondition,
            s_itemNamesNotCondition, new OpenType[]
            { SimpleType.STRING, cond.getCompositeType() });
      return (new CompositeDataSupport(effectiveType, s_itemNamesNotCondition, new Object[]
      { "NotCondition", cond }));
    }

    return (cond);
  }

  /**
   * Returns null when the criteria hold no search elements, supplemental elements or message
   * types; sc itself must not be null. Each list is folded left, so elements a, b, c become
   * And(And(a, b), c), and the three results are then joined as And(And(msgTypes, se), sse), with
   * joinCondition skipping any missing part.
   */
  public static CompositeData toConditionSC(SearchCriteria sc) throws OpenDataException
  {
    List<SearchElement> se = sc.getSearchElements();
    List<SupplementalSearchElement> sse = sc.getSupplementalSearchElements();
    List<MessageType> msgTypes = sc.getMessageTypes();
    if (((se == null) || (se.size() == 0)) && ((sse == null) || (sse.size() == 0))
        && ((msgTypes == null) || (msgTypes.size() == 0)))
    {
      return null;
    }

    CompositeData msgTypeCond = null;
    CompositeData seCond = null;
    CompositeData sseCond = null;

    if ((msgTypes != null) && (msgTypes.size() != 0))
    {
      int MASOp = BILogUtil.toMASOp(SearchOperation.OP_IS_IGNORE_CASE);
      String name = BILogUtil.toMASString(SearchTag.MESSAGE_TYPE);

      // The values come from sc.getMessageTypesString, not from toString on each type as in
      // toConditionMsgTypes.
      String[] values = sc.getMessageTypesString();

      msgTypeCond =
        new CompositeDataSupport(toCompositeTypeSimpleCondition(), s_itemNamesSimpleCondition,
            new Object[]
            { "SimpleCondition", name, values, Boolean.valueOf(false), MASOp });
    }

    if ((se != null) && (se.size() > 0))
    {
      // The first element seeds the fold, so a one-element list returns that condition without an
      // AndCondition wrapper.
      seCond = toConditionSE(se.get(0));

      for (int i = 1; i < se.size(); i++)
      {
        CompositeData seCond2 = toConditionSE(se.get(i));
        seCond = joinCondition(seCond, seCond2);
      }
    }

    if ((sse != null) && (sse.size() > 0))
    {
      sseCond = toConditionSSE(sse.get(0));

      for (int i = 1; i < sse.size(); i++)
      {
        CompositeData sseCond2 = toConditionSSE(sse.get(i));
        sseCond = joinCondition(sseCond, sseCond2);
      }
    }

    CompositeData cond = joinCondition(msgTypeCond, seCond);
    cond = joinCondition(cond, sseCond);

    return (cond);
  }

  /**
   * Returns the other argument when one is null, and null when both are. Otherwise it builds {type
   * "AndCondition", condition_1 c1, condition_2 c2} under a new type that nests the operands'
   * types, so a tree's whole shape is part of its CompositeType.
   */
  public static CompositeData joinCondition(CompositeData c1, CompositeData c2)
      throws OpenDataException
  {
    if ((c1 == null) || (c2 == null))
    {
      if (c1 != null)
      {
        return c1;
      }
      return c2;
    }

    CompositeType effectiveType =
      new CompositeType(toCompositeTypeCondition().getTypeName(),
          toCompositeTypeCondition().getDescription(), s_itemNamesAndCondition,
          s_itemNamesAndCondition, new OpenType[]
          { SimpleType.STRING, c1.getCompositeType(), c2.getCompositeType() });

    return (new CompositeDataSupport(effectiveType, s_itemNamesAndCondition, new Object[]
    { "AndCondition", c1, c2 }));
  }
}
