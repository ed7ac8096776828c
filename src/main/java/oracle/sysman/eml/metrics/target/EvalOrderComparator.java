package oracle.sysman.eml.metrics.target;

import java.util.Comparator;

/**
 * Orders PolicyConfig objects by these rules, in turn: optionally exception policies first, then
 * (unless compareDefault is set) default-key policies last, then ascending evaluation order.
 */
public class EvalOrderComparator implements Comparator 
{
    private boolean m_compareDefault;
    private boolean m_compareIsException;

    public EvalOrderComparator()
    {
        m_compareDefault = false;
        m_compareIsException = false;
    }

    public EvalOrderComparator(boolean compareDefault, 
                               boolean compareIsException)
    {
        m_compareDefault = compareDefault;
        m_compareIsException = compareIsException;
    }

    //  Compare two policies. One comparator function for exceptional and regular policies.
    @Override
    public int compare(Object o1, Object o2)
    {
        PolicyConfig obj1 = (PolicyConfig)o1;
        PolicyConfig obj2 = (PolicyConfig)o2;

        //  IsException - Exception policies come before regular ones
        if (m_compareIsException)
        {
            int isException1 = obj1.getIsException();
            int isException2 = obj2.getIsException();

            if (isException1 != 0 && isException2 == 0)
                return -1;
            else if (isException1 == 0 && isException2 != 0)
                return 1;
        }

        //  Key value - Default values should go at the end
        if (m_compareDefault == false)
        {
            String keyValue1 = obj1.getKeyValue();
            String keyValue2 = obj2.getKeyValue();

            // A key value of a single space marks a default policy. Two default policies compare
            // equal without looking at evaluation order.
            if (keyValue1.equals(" ") && !keyValue2.equals(" "))
                return 1;   //  Default goes at the end
            else if (!keyValue1.equals(" ") && keyValue2.equals(" "))
                return -1;
            else if (keyValue1.equals(" ") && keyValue2.equals(" "))
                return 0;   //  both objects are default
        }

        // Subtraction is fine as long as evaluation orders stay small enough not to overflow int.
        return obj1.getEvalOrder() - obj2.getEvalOrder();
    }
}
