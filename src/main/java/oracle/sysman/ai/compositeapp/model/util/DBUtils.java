/*
 * Turns a Java collection into a driver ARRAY: getPropArray resolves the array type, and
 * getDBStructObj builds one STRUCT per element, in iteration order. Both look up descriptors
 * through the open connection.
 */
package oracle.sysman.ai.compositeapp.model.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;

import org.apache.log4j.Category;

/**
 * DBUtils
 * This class provides utilities for building Oracle ARRAY objects
 * of STRUCT elements from Java collections.
 */
public class DBUtils {
    private static final Category s_log =
        Category.getInstance(DBUtils.class);
    public static final String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
    public static final String SMP_EMD_NVPAIR = "SMP_EMD_NVPAIR";


    /**
     * A null collection still resolves the array descriptor and yields an empty ARRAY. For
     * example, two Object[] elements with structType "SMP_EMD_NVPAIR" give a two-element STRUCT
     * array.
     */
    public static ARRAY getPropArray(String arrayType, String structType,
                                     Collection objects, Connection conn) throws SQLException {
        ArrayDescriptor arrayDesc =
            ArrayDescriptor.createDescriptor(arrayType, conn);
        ArrayList output = new ArrayList();

        if (objects == null) {
            return new ARRAY(arrayDesc, conn, output.toArray());
        }

        Iterator itr = objects.iterator();
        while (itr.hasNext()) {
            STRUCT struct = getDBStructObj(structType, itr.next(), conn);

            output.add(struct);
        }
        return new ARRAY(arrayDesc, conn, output.toArray());
    }

    /**
     Get STRUCT object
     */
    private static STRUCT getDBStructObj(String structType, Object value,
                                         Connection conn) throws SQLException {
        // Any other structType returns null, which becomes a null element in the caller's array.
        if ("SMP_EMD_NVPAIR".equals(structType)) {
            StructDescriptor structDescInst =
                StructDescriptor.createDescriptor(SMP_EMD_NVPAIR, conn);
            // value must be an Object[] in the struct's attribute order; other types fail the
            // cast.
            STRUCT tgtData =
                new STRUCT(structDescInst, conn, (Object[])value);
            return tgtData;
        }
        return null;
    }

}
