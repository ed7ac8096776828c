/*
 * Turns type names and text values into Java objects by reflection. Two name lists hold the scalar
 * types the code knows. The check instantiatableFromString and the builder createObjectFromString
 * follow the same order: first the fixed list, then a public constructor taking one String, then
 * any public single-argument constructor whose parameter type can itself be built from the same
 * text. That last step recurses and carries a shared stop list of parameter types so that cycles
 * end. The remaining helpers map primitive names to wrapper classes and construct objects or call
 * methods through reflection.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.management.ObjectName;

/**
 * Helper utility class
 */
public class ClassObjectUtil {
    /**
     * Names use the Class.getName spelling, so a primitive appears as "int" and its wrapper as
     * "java.lang.Integer". Both spellings are listed so that either one matches. isPrimitive and
     * the first check of _instantiatableFromString use this list.
     */
    public static final String[] _instantiatableType = {int.class.getName(),
                                        Integer.class.getName(),
                                        long.class.getName(),
                                        Long.class.getName(),
                                        short.class.getName(),
                                        Short.class.getName(),
                                        float.class.getName(),
                                        Float.class.getName(),
                                        double.class.getName(),
                                        Double.class.getName(),
                                        byte.class.getName(),
                                        Byte.class.getName(),
                                        char.class.getName(),
                                        Character.class.getName(),
                                        boolean.class.getName(),
                                        Boolean.class.getName(),
                                        BigDecimal.class.getName(),
                                        BigInteger.class.getName(),
                                        Date.class.getName(),
                                        ObjectName.class.getName(),
                                        String.class.getName()};
    
    /**
     * Unlike the list above, this one holds no primitive spellings: "java.lang.Integer" is present
     * but "int" is not.
     */
    public static final String[] SUPPORTED_SCALAR_OPEN_TYPE = {
                                            String.class.getName(),
                                            Short.class.getName(),
                                            Integer.class.getName(),
                                            Long.class.getName(),
                                            Float.class.getName(),
                                            Double.class.getName(),
                                            Byte.class.getName(),
                                            Character.class.getName(),
                                            Boolean.class.getName(),
                                            BigDecimal.class.getName(),
                                            BigInteger.class.getName(),
                                            Date.class.getName(),
                                            ObjectName.class.getName()
                                            };
    
    public ClassObjectUtil() {
    }
    
   /** Check if given typeName is one of the directly instantiatable types.
     *
     * @param typeName String like boolean, java.lang.Boolean
     * @return boolean true if typeName is in the list of directly instantiatable types
     */
    public static boolean isPrimitive(String typeName) {
        // The match is exact and case-sensitive. It also returns true for non-primitive names such
        // as java.lang.String, java.util.Date and javax.management.ObjectName.
        for (int i=0; i<_instantiatableType.length; i++) {
            if (typeName.equals(_instantiatableType[i])) {
               return true;
            }
        }
        return false;
    }

    /**
     * stopClasses gathers every parameter type already tried during the whole search, not just
     * along one path. Entries are never removed, so a type tried under one branch is skipped in
     * later sibling branches too.
     */
    private static boolean _instantiatableFromString(String typeName, List stopClasses) {
        for (int i=0; i<_instantiatableType.length; i++) {
            if (typeName.equals(_instantiatableType[i])) {
               return true;
            }
        }
        // Any exception, such as ClassNotFoundException for an unknown name, drops to the final
        // false.
        try {
            Class cls = Class.forName(typeName);
            
            try {
                // Only the existence of the constructor is tested here; nothing is built.
                Constructor c = cls.getConstructor((new Class[]{String.class}));
                return true;
            } catch (Exception e) {
                // ignore
            }
            
            // Get any constructor that has only one parameter
            Constructor[] constructors = cls.getConstructors();
            if (constructors != null) {
                for (int i=0; i<constructors.length; i++) {
                    if (constructors[i] != null) {
                        Class[] types = constructors[i].getParameterTypes();
                        if (types != null && types.length == 1 && types[0] != null) {
                            // Skipping types already visited ends cycles, for example A(B) with
                            // B(A).
                            if (stopClasses != null && stopClasses.contains(types[0])) {
                                continue;
                            }
                            
                            // prevent recursive checking
                            stopClasses = (null == stopClasses) ? new ArrayList() : stopClasses;
                            stopClasses.add(types[0]);
                            // Example: a class whose only public constructor takes
                            // java.lang.Integer recurses on "java.lang.Integer", which matches the
                            // fixed list, so the result is true.
                            boolean b = _instantiatableFromString(types[0].getName(),stopClasses);
                            if (b) {
                                return true;
                            }
                        }
                    }
                }
            }
            
        } catch (Exception e) {
        }
        
        // Reached when no constructor path qualifies, or after a swallowed exception.
        return false;
    }
    
   /** Check if given typeName can be instantiated from a non-empty string.
     *
     * @param typeName String like boolean, java.lang.Boolean
     * @return boolean instantiatable from a non-empty string
     */
    public static boolean instantiatableFromString(String typeName) {
        // Each top-level check starts with no stop list.
        return _instantiatableFromString(typeName, null);
    }
    
    /**
     * Mirrors _instantiatableFromString but builds the value. A null text gives null for any type,
     * including String.
     */
    private static Object _createObjectFromString(String typeName, String strValue, List stopClasses) {
        try {
            if (strValue == null) {
                return null;
            }
            
            // For String the text is returned as is, even when empty, because this check comes
            // before the empty-text test.
            if (typeName.equals(String.class.getName())) {
                return strValue;
            }
            
            // For any other type, empty text gives null rather than a parse failure, so a blank
            // input clears the value.
            if (strValue.length() == 0) {
                return null;
            }
            
            if (typeName.equals(boolean.class.getName())||
                    typeName.equals(Boolean.class.getName())) {
                // Boolean.valueOf never throws: "TRUE" gives true and any other text, such as
                // "yes", gives false.
                return Boolean.valueOf(strValue);
                
            } else if (typeName.equals(short.class.getName())||
                    typeName.equals(Short.class.getName())) {
                // NumberFormatException is a subclass of IllegalArgumentException, so a bad number
                // such as "12a" passes through the first catch below unchanged rather than
                // wrapped.
                return Short.valueOf(strValue);
                
            } else if (typeName.equals(int.class.getName())||
                    typeName.equals(Integer.class.getName())) {
                return Integer.valueOf(strValue);
                
            } else if (typeName.equals(long.class.getName())||
                    typeName.equals(Long.class.getName())) {
                return Long.valueOf(strValue);
                
            } else if (typeName.equals(float.class.getName())||
                    typeName.equals(Float.class.getName())) {
                return Float.valueOf(strValue);
                
            } else if (typeName.equals(double.class.getName())||
                    typeName.equals(Double.class.getName())) {
                return Double.valueOf(strValue);
                
            } else if (typeName.equals(byte.class.getName())||
                    typeName.equals(Byte.class.getName())) {
                return Byte.valueOf(strValue);
                
            } else if (typeName.equals(char.class.getName())||
                    typeName.equals(Character.class.getName())) {
                // Only the first character is used, so "abc" gives 'a' (autoboxed to Character).
                return strValue.charAt(0);
                
            } else if (typeName.equals(BigDecimal.class.getName())) {
                return new BigDecimal(strValue);
                
            } else if (typeName.equals(BigInteger.class.getName())) {
                return new BigInteger(strValue);
            
            } else if (typeName.equals(ObjectName.class.getName())) {
                return new ObjectName(strValue);

            } else if (typeName.equals(Date.class.getName())) {
                // Parses with the default-locale date format; a ParseException is wrapped by the
                // outer catch.
                return DateFormat.getDateInstance().parse(strValue);

            } else {
                // An unknown name throws ClassNotFoundException, which the outer catch wraps.
                Class cls = Class.forName(typeName);
                
                try {
                    Constructor c = cls.getConstructor((new Class[]{String.class}));
                    // Any failure here, such as no String constructor or the constructor throwing,
                    // is swallowed and the single-argument search below runs instead.
                    Object object = c.newInstance(new String[]{strValue});
                    return object;
                    
                } catch (Exception e) {
                    // ignore
                }
                
                // Get any constructor that has only one parameter
                Constructor[] constructors = cls.getConstructors();
                if (constructors != null) {
                    for (int i=0; i<constructors.length; i++) {
                        if (constructors[i] != null) {
                            Class[] types = constructors[i].getParameterTypes();
                            if (types != null && types.length == 1 && types[0] != null) {
                                if (stopClasses != null && stopClasses.contains(types[0])) {
                                    continue;
                                }
                                // prevent recursive checking
                                stopClasses = (null == stopClasses) ? new ArrayList() : stopClasses;
                                stopClasses.add(types[0]);
                                try {
                                    // The text is non-empty at this point, so the recursive call
                                    // either returns an object or throws. A throw is caught below
                                    // and the next constructor is tried. Example: a constructor
                                    // taking Integer with "42" builds Integer 42 and then calls
                                    // new X(42).
                                    Object paramObj = _createObjectFromString(types[0].getName(), strValue, stopClasses);
                                    return constructors[i].newInstance(paramObj);
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        }
                    }
                }
            }
            // Reached only from the reflective branch, when no constructor produced an object.
            throw new IllegalArgumentException();
            
        } catch (IllegalArgumentException iae) {
            // IllegalArgumentException, including NumberFormatException, is rethrown without
            // wrapping.
            throw iae;
        } catch (Exception e) {
            // Other exceptions are kept as the cause, so callers can inspect the real failure.
            IllegalArgumentException ex = new IllegalArgumentException();
            ex.initCause(e);
            throw ex;
        }
    }
    
   /** Create an object from a string. 
     *
     * @param typeName String like boolean, java.lang.Boolean
     * @param strValue String value
     * @exception IllegalArgumentException If typeName is not instantiable or not matching strValue
     * @return The object instance 
     */
    public static Object createObjectFromString(String typeName, String strValue) {
        // Each top-level build starts with no stop list.
        return _createObjectFromString(typeName, strValue, null);
    }
    
    /**
     * The eight primitive names map to their wrapper classes; every other name is loaded with
     * Class.forName.
     */
    public static Class getClassObjectFromString(String typeName) throws Exception {
        if (typeName.equals(boolean.class.getName())) {
            return Boolean.class;

        } else if (typeName.equals(short.class.getName())) {
            return Short.class;

        } else if (typeName.equals(int.class.getName())) {
            return Integer.class;

        } else if (typeName.equals(long.class.getName())) {
            return Long.class;

        } else if (typeName.equals(float.class.getName())) {
            return Float.class;

        } else if (typeName.equals(double.class.getName())) {
            return Double.class;

        } else if (typeName.equals(byte.class.getName())) {
            return Byte.class;

        } else if (typeName.equals(char.class.getName())) {
            return Character.class;
        }
        return Class.forName(typeName);
    }
    
    /**
     * getConstructor finds only public constructors whose parameter types match signature exactly.
     */
    public static Object newInstance(String className, Class[] signature, Object[] param) throws Exception {
        Class cl = Class.forName(className);
        Constructor cons = cl.getConstructor(signature);
        return cons.newInstance(param);
    }
    
    /**
     * The method is looked up on the runtime class of obj. getMethod covers public methods only,
     * inherited ones included.
     */
    public static Object invokeMethod(Object obj, String methodName, Class[] signature, Object[] param) throws Exception {
        Method m = obj.getClass().getMethod(methodName, signature);
        return m.invoke(obj, param);
    }    
}
