/*
 * Turns type names and text into Java values. A fixed list of types is parsed directly. Any other
 * type needs a public String constructor, or failing that a public one-argument constructor whose
 * parameter type can itself be built from the text, checked recursively. instantiatableFromString
 * tells whether a type qualifies, and createObjectFromString builds the value, throwing
 * IllegalArgumentException on failure. Both walks share a growing stopClasses list so that
 * parameter types already tried are skipped.
 */
package oracle.sysman.emas.model.browser;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.management.ObjectName;

public class ClassObjectUtil
{
	/**
	 * Primitive names such as "int" together with fully qualified class names such as
	 * "java.lang.Integer"; matching is by exact string.
	 */
	public static final String[] _instantiatableType =
	{ int.class.getName(), Integer.class.getName(), long.class.getName(), Long.class.getName(), short.class.getName(), Short.class.getName(), float.class.getName(), Float.class.getName(), double.class.getName(), Double.class.getName(),
			byte.class.getName(), Byte.class.getName(), char.class.getName(), Character.class.getName(), boolean.class.getName(), Boolean.class.getName(), BigDecimal.class.getName(), BigInteger.class.getName(), Date.class.getName(),
			ObjectName.class.getName(), String.class.getName() };

	/**
	 * The same 13 class names as the list above, without its 8 primitive names.
	 */
	public static final String[] SUPPORTED_SCALAR_OPEN_TYPE =
	{ String.class.getName(), Short.class.getName(), Integer.class.getName(), Long.class.getName(), Float.class.getName(), Double.class.getName(), Byte.class.getName(), Character.class.getName(), Boolean.class.getName(),
			BigDecimal.class.getName(), BigInteger.class.getName(), Date.class.getName(), ObjectName.class.getName() };

	/**
	 * True for every name in _instantiatableType, so "java.lang.String" and "java.util.Date" count
	 * as well as "int". A simple name like "Integer" gives false.
	 */
	public static boolean isPrimitive(String typeName)
	{
		for(int i = 0; i < _instantiatableType.length; i++)
		{
			if(typeName.equals(_instantiatableType[i]))
			{
				return true;
			}
		}
		return false;
	}

	private static boolean _instantiatableFromString(String typeName, List stopClasses)
	{
		// we have some primitive classes that can be instantiated from String
		// without a constructor
		for(int i = 0; i < _instantiatableType.length; i++)
		{
			if(typeName.equals(_instantiatableType[i]))
			{
				return true;
			}
		}
		try
		{
			Class cls = Class.forName(typeName);
			try
			{
				// getConstructor finds only public constructors; NoSuchMethodException sends
				// control to the search below.
				cls.getConstructor(String.class);
				return true;
			}
			catch(Exception e)
			{
				Constructor[] constructors = cls.getConstructors();
				if(constructors != null)
				{
					for(int i = 0; i < constructors.length; i++)
					{
						if(constructors[i] != null)
						{
							Class[] types = constructors[i].getParameterTypes();
							if(types != null && types.length == 1 && types[0] != null)
							{// ONLY one parameter
								// Example: A has only public A(B), and B has only public B(A).
								// Checking A adds B to the list and recurses into B. B's
								// constructor adds A and recurses into A. There A's parameter B is
								// already listed and is skipped, so each level returns false and
								// the loop ends.
								if(stopClasses != null && stopClasses.contains(types[0]))
								{// stoping circling like classA(classB classB) and classB (classSomeOther
									// classA)
									continue;
								}
								else
								{ // non-circling
									// The list is created on the first one-argument constructor
									// and passed by reference. Types added deeper in the recursion
									// therefore also stay skipped for later sibling constructors
									// at this level.
									stopClasses = stopClasses == null ? new ArrayList() : stopClasses;
									stopClasses.add(types[0]);
									boolean b = _instantiatableFromString(types[0].getName(), stopClasses);
									if(b)
									{
										// go to non-string, non-numeric complex object
										// recursively
										return true;
									}
								}
							}
						}
					}
				}
				return false;
			}
		}
		catch(Exception e)
		{
			// Any other failure, such as ClassNotFoundException, means the type is reported as not
			// buildable.
			return false;
		}
	}

	public static boolean instantiatableFromString(String typeName)
	{
		return _instantiatableFromString(typeName, null);
	}

	private static Object _createObjectFromString(String typeName, String strValue, List stopClasses)
	{
		try
		{
			// Null text gives null for every type, before the type is checked.
			if(strValue == null)
			{
				return null;
			}
			// Text is trimmed first, so "  abc " becomes "abc". Empty text returns "" for String
			// but null for every other type.
			strValue = strValue.trim();
			if(typeName.equals(String.class.getName()))
			{
				return strValue;
			}
			if(strValue.length() == 0)
			{
				return null;
			}
			if(typeName.equals(boolean.class.getName()) || typeName.equals(Boolean.class.getName()))
			{
				// Never fails: any text other than "true", ignoring case, gives false, so "yes"
				// becomes false.
				return Boolean.valueOf(strValue);
			}
			if(typeName.equals(short.class.getName()) || typeName.equals(Short.class.getName()))
			{
				// A bad number throws NumberFormatException, a subclass of
				// IllegalArgumentException, so the first catch below rethrows it unchanged.
				return Short.valueOf(strValue);
			}
			if(typeName.equals(int.class.getName()) || typeName.equals(Integer.class.getName()))
			{
				return Integer.valueOf(strValue);
			}
			if(typeName.equals(long.class.getName()) || typeName.equals(Long.class.getName()))
			{
				return Long.valueOf(strValue);
			}
			if(typeName.equals(float.class.getName()) || typeName.equals(Float.class.getName()))
			{
				return Float.valueOf(strValue);
			}
			if(typeName.equals(double.class.getName()) || typeName.equals(Double.class.getName()))
			{
				return Double.valueOf(strValue);
			}
			if(typeName.equals(byte.class.getName()) || typeName.equals(Byte.class.getName()))
			{
				return Byte.valueOf(strValue);
			}
			if(typeName.equals(char.class.getName()) || typeName.equals(Character.class.getName()))
			{
				// Keeps only the first character, so "abc" becomes 'a'.
				return strValue.charAt(0);
			}
			if(typeName.equals(BigDecimal.class.getName()))
			{
				return new BigDecimal(strValue);
			}
			if(typeName.equals(BigInteger.class.getName()))
			{
				return new BigInteger(strValue);
			}
			if(typeName.equals(ObjectName.class.getName()))
			{
				return new ObjectName(strValue);
			}

			if(typeName.equals(Date.class.getName()))
			{
				// Uses the default-locale date format, so text in another layout fails with
				// ParseException, which is wrapped below.
				DateFormat format = DateFormat.getDateInstance();
				return format.parse(strValue);
			}

			Class cls = Class.forName(typeName);
			try
			{
				// Any exception here, including one thrown by the constructor itself, leads to the
				// one-argument constructor search.
				Constructor c = cls.getConstructor(new Class[]
				{ String.class });
				return c.newInstance(new String[]
				{ strValue });
			}
			catch(Exception e)
			{
				Constructor[] constructors = cls.getConstructors();
				if(constructors != null)
				{
					for(int i = 0; i < constructors.length; i++)
					{
						if(constructors[i] != null)
						{
							Class[] types = constructors[i].getParameterTypes();
							if(types != null && types.length == 1 && types[0] != null)
							{// ONLY one parameter
								if(stopClasses != null && stopClasses.contains(types[0]))
								{// stoping circling like
									// classA(classB classB)
									// and classB
									// (classSomeOther classA)
									continue;
								}
								else
								{ // non-circling
									stopClasses = stopClasses == null ? new ArrayList() : stopClasses;
									stopClasses.add(types[0]);
									try
									{
										// The parameter is built from the same text. If building
										// it or calling the constructor fails, the loop moves on
										// to the next constructor.
										Object paramObj = _createObjectFromString(types[0].getName(), strValue, stopClasses);
										return constructors[i].newInstance(new Object[]
										{ paramObj });
									}
									catch(Exception ex)
									{
										continue;
									}
								}
							}
						}
					}
				}
				// No constructor worked; this exception has no cause attached.
				throw new IllegalArgumentException();
			}
		}
		catch(IllegalArgumentException e)
		{
			// IllegalArgumentException, including NumberFormatException, passes through as is.
			// Every other exception is wrapped with its cause kept.
			throw e;
		}
		catch(Exception e)
		{
			IllegalArgumentException ex = new IllegalArgumentException();
			ex.initCause(e);
			throw ex;
		}
	}

	public static Object createObjectFromString(String typeName, String strValue)
	{
		return _createObjectFromString(typeName, strValue, null);
	}

	/**
	 * Maps the eight primitive names to their wrapper classes, because Class.forName cannot load
	 * primitive names such as "int". Every other name goes to Class.forName, which throws
	 * ClassNotFoundException if it is not found.
	 */
	public static Class getClassObjectFromString(String typeName) throws Exception
	{
		if(typeName.equals(boolean.class.getName()))
		{
			return Boolean.class;
		}
		if(typeName.equals(short.class.getName()))
		{
			return Short.class;
		}
		if(typeName.equals(int.class.getName()))
		{
			return Integer.class;
		}
		if(typeName.equals(long.class.getName()))
		{
			return Long.class;
		}
		if(typeName.equals(float.class.getName()))
		{
			return Float.class;
		}
		if(typeName.equals(double.class.getName()))
		{
			return Double.class;
		}
		if(typeName.equals(byte.class.getName()))
		{
			return Byte.class;
		}
		if(typeName.equals(char.class.getName()))
		{
			return Character.class;
		}
		return Class.forName(typeName);
	}

}
