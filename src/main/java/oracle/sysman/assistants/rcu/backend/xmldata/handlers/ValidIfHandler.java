/*
 * Collects ValidIf conditions from SAX callbacks into one ValidIfSetBean, then checks them against
 * the current run held by the singleton RCU model. startElement reads ValidIfSet attributes into
 * the set bean, starts a new ValidIfBean for each ValidIf and fills its filter fields from
 * CustomQueryFilter. endElement stores the filter text and adds the finished bean to the set.
 * evaluate compares the set-level database type, operation, OS name, database version and mode
 * with the model, and runs the ValidIfs that carry a custom query only when asked. The text buffer
 * and the current ValidIfBean are shared across callbacks, so CustomQueryFilter must appear inside
 * a ValidIf.
 */
package oracle.sysman.assistants.rcu.backend.xmldata.handlers;

import java.util.HashMap;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.Operator;
import oracle.sysman.assistants.common.util.PrereqType;
import oracle.sysman.assistants.common.xml.BaseElementHandler;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.assistants.rcu.backend.validation.PrereqEvaluator;
import oracle.sysman.assistants.rcu.backend.xmldata.RepositoryConfigManager;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.PrereqSetResultBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidIfBean;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ValidIfSetBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ValidIfHandler extends BaseElementHandler
{

    /**
     * Text passed to characters builds up here until the next startElement clears it, so at the
     * end of CustomQueryFilter it holds only the text after the last opening tag.
     */
    StringBuffer m_accumulator = new StringBuffer();
    /**
     * Holds the ValidIf being parsed; it is null outside a ValidIf element and is reset to null
     * once endElement adds it to the set.
     */
    ValidIfBean m_validIfBean = null;
    /**
     * Created when the handler is built and never replaced, so attributes and ValidIf beans land
     * in this one set even if no ValidIfSet element appears.
     */
    ValidIfSetBean m_validIfSetBean = new ValidIfSetBean();

    public ValidIfHandler()
    {
        super();
    }

    public void startElement(String uri, String localname, String name, Attributes atts) throws SAXException
    {
        m_accumulator.setLength(0);
        if (name.equalsIgnoreCase("ValidIfSet"))
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Found ValidIfSet");
            for (int i = 0; i < atts.getLength(); i++)
            {
                String aname = atts.getLocalName(i);
                String value = atts.getValue(i);
                if (aname.equalsIgnoreCase("OPERATOR"))
                {
                    // The OPERATOR text is turned into an Operator by Operator.getOperator before
                    // it is stored on the set.
                    m_validIfSetBean.setOperator(Operator.getOperator(value));
                }
                else if (aname.equalsIgnoreCase("dbType"))
                {
                    m_validIfSetBean.setDBType(value);
                }
                else if (aname.equalsIgnoreCase("dbVersion"))
                {
                    m_validIfSetBean.setDBVersion(value);
                }
                else if (aname.equalsIgnoreCase("osname"))
                {
                    m_validIfSetBean.setOSName(value);
                }
                else if (aname.equalsIgnoreCase("operation_type"))
                {
                    m_validIfSetBean.setOperationType(value);
                }
                else if (aname.equalsIgnoreCase("MODE"))
                {
                    m_validIfSetBean.setMode(value);
                }
            }
        }
        else if (name.equalsIgnoreCase("ValidIf"))
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Found ValidIf");
            // Each ValidIf gets a new bean. Its attributes are copied up to the set only where the
            // set has no value yet. For example, a ValidIfSet without dbType followed by ValidIf
            // dbType="A" and ValidIf dbType="B" leaves the set's dbType as "A", and evaluate
            // checks only that value.
            m_validIfBean = new ValidIfBean();
            for (int i = 0; i < atts.getLength(); i++)
            {
                String aname = atts.getLocalName(i);
                String value = atts.getValue(i);
                if (aname.equalsIgnoreCase("dbType"))
                {
                    m_validIfBean.setDBType(value);
                    if (m_validIfSetBean.getDBType() == null)
                    {
                        m_validIfSetBean.setDBType(value);
                    }
                }
                else if (aname.equalsIgnoreCase("dbVersion"))
                {
                    m_validIfBean.setDBVersion(value);
                    if (m_validIfSetBean.getDBVersion() == null)
                    {
                        m_validIfSetBean.setDBVersion(value);
                    }
                }
                else if (aname.equalsIgnoreCase("osname"))
                {
                    m_validIfBean.setOSName(value);
                    if (m_validIfSetBean.getOSName() == null)
                    {
                        m_validIfSetBean.setOSName(value);
                    }
                }
                else if (aname.equalsIgnoreCase("operation_type"))
                {
                    m_validIfBean.setOperationType(value);
                    if (m_validIfSetBean.getOperationType() == null)
                    {
                        m_validIfSetBean.setOperationType(value);
                    }
                }
                else if (aname.equalsIgnoreCase("MODE"))
                {
                    m_validIfBean.setMode(value);
                    // Unlike the other attributes, MODE always overwrites the set value, so the
                    // last ValidIf that carries MODE decides the mode that evaluate checks.
                    m_validIfSetBean.setMode(value);
                }
            }
        }
        else if (name.equalsIgnoreCase("CustomQueryFilter"))
        {
            for (int i = 0; i < atts.getLength(); i++)
            {
                String aname = atts.getLocalName(i);
                atts.getType(i);
                String value = atts.getValue(i);
                if (aname.equalsIgnoreCase("DATA_TYPE"))
                {
                    // Writes into the current ValidIfBean, so this element has to be nested in a
                    // ValidIf for m_validIfBean to be set.
                    m_validIfBean.setDataType(value);
                }
                else if (aname.equalsIgnoreCase("COMPARE_OPERATOR"))
                {
                    m_validIfBean.setOperator(Operator.getOperator(value));
                }
                else if (aname.equalsIgnoreCase("VALUE"))
                {
                    m_validIfBean.setValue(value);
                }
            }
        }
    }

    public void endElement(String uri, String localname, String name) throws SAXException
    {
        if (name.equalsIgnoreCase("CustomQueryFilter"))
        {
            // The gathered text is trimmed to form the query filter; text made only of whitespace
            // becomes an empty string.
            String queryFilter = m_accumulator.toString().trim();
            m_validIfBean.setQueryFilter(queryFilter);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "QueryFilter = " + m_validIfBean.getQueryFilter());
        }
        else if (name.equalsIgnoreCase("ValidIf"))
        {
            // The bean joins the set only when its ValidIf closes, so the filter text has already
            // been stored on it.
            m_validIfSetBean.addValidIf(m_validIfBean);
            m_validIfBean = null;
        }
    }

    public void characters(char[] cbuf, int start, int len)
    {
        m_accumulator.append(cbuf, start, len);
    }

    public ValidIfSetBean getValidIfSetBean()
    {
        return m_validIfSetBean;
    }

    /**
     * Returns true/false indicating whether the evaluation of the validIfs were
     * successful. Only evaluates dynamic prereqs such as <OSName>,<dbtype>,
     * <dbVersion> and <Operation>
     * 
     * @return true if all evaluated conditions hold
     */
    public boolean evaluate()
    {
        // With false, the ValidIfs that carry a custom query are skipped and only the set-level
        // attributes are checked.
        return evaluate(false);
    }

    /**
     * Returns true/false indicating whether the evaluation of the validIfs were
     * successful.
     * 
     * @param completeEvaluation
     *            - also evaluates the ValidIfs carrying a custom query.
     * @return true if all evaluated conditions hold
     */
    public boolean evaluate(boolean completeEvaluation)
    {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Evaluating ValidIfBean.");
        // No ValidIf for the component or the ValidIfSet is empty then return
        // true
        if (m_validIfSetBean == null || m_validIfSetBean.getSize() == 0)
        {
            return true;
        }

        RCUModel model = SingletonRCUModel.getModel();

        String dbType = m_validIfSetBean.getDBType();
        String dbVersion = m_validIfSetBean.getDBVersion();
        String osname = m_validIfSetBean.getOSName();
        String operation_type = m_validIfSetBean.getOperationType();
        String mode = m_validIfSetBean.getMode();
        // Lowercased here and lowercased again at the osname check, so the prefix match ignores
        // case on both sides.
        String currentOS = model.getOptionsModel().getConnectionModel().getOSName().toLowerCase();
        String operation = null;


        // get the operation type

        if (model.getOptionsModel().getLoadSelected())
        {
            // The operation comes from the options model in a fixed order: load, then data load,
            // then generate script, and otherwise drop. It is matched against operation_type and
            // also picks the component variables for custom queries.
            operation = "create";
        }
        else if (model.getOptionsModel().getDataLoadSelected())
        {
            operation = "data_load";
        }
        else if (model.getOptionsModel().getGenerateScriptSelected())
        {
            operation = "system_load";
        }
        else
        {
            operation = "drop";
        }

        String currentDbType = model.getOptionsModel().getConnectionModel().getDatabaseType();

        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Required dbType=" + dbType);
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Current dbType=" + currentDbType);

        String[] dbParams = null;

        if (dbType != null)
        {
            // dbType is a comma-separated list; entries are trimmed, so "a, b" also matches "b".
            dbParams = dbType.trim().split("\\s*,\\s*");
        }
        String[] operationTypes = null;

        if (operation_type != null)
        {
            // Unlike dbType, this splits on bare commas with no trimming, so "create, drop" yields
            // " drop", which does not match "drop".
            operationTypes = operation_type.split(",");
        }

        if (dbParams != null)
        {
            // breaking out of loop when we have reached last element of the
            // array and could not find a match. if at some point, the exact
            // match is found, then break at that point.

            for (int i = 0; i < dbParams.length; i++)
            {
                // A mismatch rejects only when it is on the last entry, and any match breaks out
                // of the loop. Example: dbType "A, B" with current type "b": i=0 is a mismatch but
                // not the last entry, then i=1 matches ignoring case and the loop breaks, so
                // checking goes on.
                if (dbParams[i] != null && (!dbParams[i].equalsIgnoreCase(currentDbType)))
                {
                    if (i == dbParams.length - 1)
                    {
                        return false;
                    }
                }
                if (dbParams[i] != null && dbParams[i].equalsIgnoreCase(currentDbType))
                {
                    break;
                }
            }
        }

        if (operationTypes != null)
        {
            for (int i = 0; i < operationTypes.length; i++)
            {
                // "ALL" accepts any operation when the loop reaches it before the last mismatch.
                // Example: "drop,ALL" with operation create: i=0 is a mismatch but not the last
                // entry, then i=1 is ALL and breaks. A lone "ALL" passes because this test runs
                // before the mismatch test.
                if (operationTypes[i] != null && operationTypes[i].equalsIgnoreCase("ALL"))
                {
                    break;
                }
                if (operationTypes[i] != null && (!operationTypes[i].equalsIgnoreCase(operation)))
                {
                    if (i == operationTypes.length - 1)
                    {
                        return false;
                    }
                }
                if (operationTypes[i] != null && operationTypes[i].equalsIgnoreCase(operation))
                {
                    break;
                }
            }
        }

        // Prefix match, so osname "win" accepts a current OS of "windows server".
        if (osname != null && (!currentOS.startsWith(osname.toLowerCase())))
        {
            return false;
        }

        if (dbVersion != null)
        {
            // The required version goes into a DBVERSION prereq bean that PrereqEvaluator checks
            // against the model; any unsuccessful result rejects.
            PrereqBean bean = new PrereqBean();
            bean.setPrereqType(PrereqType.DBVERSION);
            bean.setValue(dbVersion);

            PrereqResultBean resultBean = PrereqEvaluator.evaluatePrereq(bean, model);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Required dbVersion=" + dbVersion);
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Current dbVersion=" + resultBean.getResult());

            if (!resultBean.isSuccess())
            {
                return false;
            }
        }

        // Handling mode attribute.
        if (mode != null)
        {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Mode=" + mode);
            // In consolidate mode a STANDALONE mode rejects; otherwise CONSOLIDATED rejects. Any
            // other mode value passes both branches.
            if (Rcu.IS_CONSOLIDATE_MODE)
            {
                if (mode.equalsIgnoreCase("STANDALONE"))
                {
                    return false;
                }
            }
            else
            {
                if (mode.equalsIgnoreCase("CONSOLIDATED"))
                {
                    return false;
                }
            }
        }

        // Runs only when the caller asked for complete evaluation and at least one ValidIf carries
        // a query.
        if (completeEvaluation && m_validIfSetBean.getNumValidIfListWithQuery() > 0)
        {

            ValidIfSetBean setBean = m_validIfSetBean;
            RepositoryConfigManager manager = SingletonRCUModel.getModel().getRepConfigManager();
            String compInfoId = manager.getCurrentComponentId();

            // If the current component has info, its variables for this operation go to
            // getSetWithCustomQuery to build the set that is run; if not, the whole set bean is
            // evaluated as it is.
            ComponentInfoBean compInfoBean = manager.getComponentInfoBean(compInfoId);
            if (compInfoBean != null)
            {
                HashMap<String, String> variableMap = manager.getComponentInfoBean(compInfoId).getComponentVariables(operation);
                setBean = m_validIfSetBean.getSetWithCustomQuery(variableMap);
            }

            // An empty set gives nothing to run, so the method falls through to true.
            if (setBean.getSize() > 0)
            {
                PrereqSetResultBean resultSetBean = PrereqEvaluator.evaluatePrereqSet(setBean, model);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "ValidIfSet=" + setBean);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Result=" + resultSetBean);
                LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "EvaluationResult =" + resultSetBean.isSuccess());

                if (!resultSetBean.isSuccess())
                {
                    return false;
                }
            }
        }

        // Reached only when every check that had a value passed.
        return true;
    }

}
