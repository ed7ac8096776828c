package oracle.sysman.gcagent.common;

/**
 * Holds one value that a method hands back to its caller beside its result.
 */
public class Holder<T>
{
    private T m_value;

    public T get()
    {
        return m_value;
    }

    public void set(T value)
    {
        m_value = value;
    }
}
