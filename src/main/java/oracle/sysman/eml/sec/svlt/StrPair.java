/*
 * Holds two strings as an unchanging value with field-by-field equality and hashing, so a pair can
 * act as one key built from two strings.
 */
package oracle.sysman.eml.sec.svlt;

public class StrPair
{
	private String  m_str1;
	private String m_str2;

	public StrPair(String str1, String str2)
	{
		m_str1 = str1;
		m_str2 = str2;
	}
	@Override
	public boolean equals(Object o)
	{
		// Equal only when the other pair's strings are both non-null and match this pair's by
		// equals, so a pair holding a null never equals anything.
		if ( !(o instanceof StrPair) )
			return false;

		String str1 = ((StrPair)o).getStr1();
		String str2 = ((StrPair)o).getStr2();

		if ( str1 == null || str2 == null )
			return false;

		if ( str1.equals(m_str1) && str2.equals(m_str2) )
			return true;

		return false;
	}
	@Override
	public int hashCode()
	{
		int h1 = (m_str1 == null) ? 0 : m_str1.hashCode();
		int h2 = (m_str2 == null) ? 0 : m_str2.hashCode();
		// Null fields hash as 0, so hashing matches a pair of ("a", null) with ("a", anything
		// hashing to 0).
		return 31 * h1 + h2;
	}
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer("{StrsPair: ");

		buf.append("str1=").append(m_str1);
		buf.append(", str2=").append(m_str2);

		buf.append("}");

		return buf.toString();
	}

	public String getStr1() {
		return m_str1;
	}
	public String getStr2() {
		return m_str2;
	}
}
