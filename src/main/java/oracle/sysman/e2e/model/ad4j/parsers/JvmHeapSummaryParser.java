/*
 * Turns the tables of a heap-summary response, read through a jamDAL cursor, into one HeapDetails
 * object. parseHeapSummary walks the tables with getNextTable and picks a handler by exact header
 * text. Most handlers walk rows with getNextRow and cells with getNextColumn, and map each cell to
 * a setter by its position in the row. The handlers share the cursor fields with parseHeapSummary,
 * so they only work while its loop has currTable pointing at their table. A cell containing
 * "Unable to complete Request" sets a shared flag that ends the current table and drops the row
 * being built.
 */
package oracle.sysman.e2e.model.ad4j.parsers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.e2e.model.ad4j.common.jamDAL;
import oracle.sysman.e2e.model.ad4j.dao.AgeTable;
import oracle.sysman.e2e.model.ad4j.dao.ClassLoadingInfo;
import oracle.sysman.e2e.model.ad4j.dao.GCSummary;
import oracle.sysman.e2e.model.ad4j.dao.GcCountDuration;
import oracle.sysman.e2e.model.ad4j.dao.HeapClassDetails;
import oracle.sysman.e2e.model.ad4j.dao.HeapDetails;
import oracle.sysman.e2e.model.ad4j.dao.HeapUsageDetails;
import oracle.sysman.e2e.model.ad4j.dao.LastGcInfo;
import oracle.sysman.e2e.model.ad4j.dao.MemoryUsage;
import oracle.sysman.e2e.model.ad4j.dao.TlabData;

/**
 * Parses jvm heap summary related metrics
 */
public class JvmHeapSummaryParser
{
    /**
     * Source of every table, row and cell read here; set only by the one-argument constructor.
     */
    private jamDAL jamInfo;
    /**
     * Index of the table being parsed. The loop in parseHeapSummary writes it and every handler
     * reads it, so a handler called outside that loop reads a stale or unset table.
     */
    private int currTable;
    /**
     * currRow, currCol and colCount are scratch cursors overwritten for each row and cell.
     * colCount is the zero-based cell position that picks the switch case, so the column order in
     * the data decides which setter gets a value.
     */
    private int currRow;
    private String currCol;
    private int colCount;
    /**
     * Set when any cell contains "Unable to complete Request". Nothing in this class sets it back
     * to false. For the rest of the parse, every later list handler therefore returns an empty
     * list, and every single-object handler keeps at most its first row.
     */
    private boolean endofdata = false;
    /**
     * The plural "Heaps" header routes to getListPoolMemoryUsage. The singular "JVM Heap Memory
     * Usage" goes to getListHeapUsageInKB instead, and the two headers differ by one letter.
     */
    private static final String HEAP_USAGE_TABLE = "JVM Heaps Memory Usage";
    private static final String CLASS_LOADING_INFO = "Class Loading Info";
    private static final String GC_COUNT_DURATION = "GC Count Duration";
    private static final String LAST_GC_INFO = "Last GC Info";
    private static final String AGE_TABLE = "AgeTable";
    private static final String TLAB_TABLE = "TlabTable";

    /**
     * Separators for a multi-pool usage cell read by getMemoryUsage, such as "A:100,20#B:300,40".
     * String.split takes them as regular expressions, but none of these three characters is
     * special there.
     */
    private static final String keyValSeparator = ":";
    private static final String poolSeparator = "#";
    private static final String memoryUsageSeparator = ",";


    /**
     * Leaves jamInfo null. parseHeapSummary calls jamInfo directly, so an instance built this way
     * throws NullPointerException if asked to parse.
     */
    public JvmHeapSummaryParser() {
    }

    /**
     * class constructor takes jamDAL object as arg
     * @param jamInfo
     */
    public JvmHeapSummaryParser(jamDAL jamInfo) {
        this.jamInfo = jamInfo;
    }

    /**
     * This iterates over the different tables within JVM_HEAP_SUMMARY and creates
     * a HeapDetails object which contains details of HeapUsageStats and GCStats
     *
     * @return HeapDetails
     */
    public HeapDetails parseHeapSummary() {
        // A header that never appears leaves its HeapDetails field untouched by this method. A
        // header that appears twice has its setter called twice, so the later table replaces the
        // earlier one.
        HeapDetails heapDetails = new HeapDetails();
        // getNextTable returning -1 ends the walk. A header matching none of the branches below is
        // passed over without any of its rows being read here.
        while ((currTable = jamInfo.getNextTable()) != -1) {
            String tableHeader = jamInfo.getTableHeader(currTable);
            //The Request table carries no heap data and is skipped
            if (tableHeader.equals("Request"))
                continue;
            // Two header spellings feed the same KB list; an exact, case-sensitive match is needed
            // for either.
            if (tableHeader.equals("JVM Heap Memory Usage") || tableHeader.equals("Heap Memory Usage"))
                heapDetails.setListHeapUsageInKB(getListHeapUsageInKB());
            else if (tableHeader.equals(GC_COUNT_DURATION))
                heapDetails.setGcCountDuration(getGcCountDuration());
            else if (tableHeader.equals(CLASS_LOADING_INFO))
                heapDetails.setClassLoadingInfo(getClassLoadingInfo());
            else if (tableHeader.equals(HEAP_USAGE_TABLE)) {
                heapDetails.setPoolMemoryUsage(getListPoolMemoryUsage());
            }
            else if (tableHeader.equals(LAST_GC_INFO)) {
                heapDetails.setLastGcInfo(getListLastGcInfo());
            }
            else if (tableHeader.equals(AGE_TABLE)) {
                heapDetails.setAgeTable(getAgeTable());
            }
            else if (tableHeader.equals(TLAB_TABLE)) {
                heapDetails.setTlabData(getTlabData());
            }
            else if (tableHeader.equals("JVM Heap Number of Objects")) {
                heapDetails.setListHeapUsageNumObjects(getListHeapUsageNumObjects());
            }
            else if (tableHeader.equals("JVM Garbage Collections")) {
                heapDetails.setListGCSummary(getListGCSummary());
            }
            else if (tableHeader.equals("JVM Class Details")) {
                heapDetails.setListHeapClassDetails(getListHeapClassDetails());
            }
            else if (tableHeader.equals("Time spent in JVM for processing request"))
                heapDetails.setAgentResposeTime(tableHeader + ": " + getAgentResponseTime());
        }
        // Returned even when every table was skipped, in which case no setter has been called on
        // it.
        return heapDetails;
    }

    /**
     * parses the JVM_HEAP_SUMMARY table HeapClassDetails
     *
     * @return list of HeapClassDetails
     */
    private List<HeapClassDetails> getListHeapClassDetails() {
        // Columns 0 to 2 are class name, instance and size, all kept as strings. A short row
        // leaves the later fields unset, and cells past column 2 are ignored.
        List<HeapClassDetails> listHeapClassDetails = new ArrayList<HeapClassDetails>();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            HeapClassDetails heapClassDetails = new HeapClassDetails();

            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                // The marker is found anywhere inside the cell text by indexOf, not only when it
                // is the whole cell.
                if (currCol.indexOf("Unable to complete Request") != -1)
                    endofdata = true;

                // This is checked apart from the marker test, so a flag left true by an earlier
                // table also stops this loop at the first cell.
                if (endofdata)
                    break;

                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        heapClassDetails.setClassName(currCol);
                        break;

                    case 1:
                        heapClassDetails.setInstance(currCol);
                        break;

                    case 2:
                        heapClassDetails.setSizeKB(currCol);
                        break;

                    default:
                        break;
                }
                colCount++;
            }

            // The row holding the marker is not added, but rows added before it stay in the
            // returned list.
            if (endofdata) {
                break;
            }
            // add heapClassDetails to listHeapClassDetails
            listHeapClassDetails.add(heapClassDetails);
        }

        return listHeapClassDetails;
    }

    /**
     * parses the HeapUsageInKB table
     *
     * @return list of HeapUsageDetails
     */
    private List<HeapUsageDetails> getListHeapUsageInKB() {
        // Ten columns in order: space name; the klass, method, instance, array, constant pool,
        // symbol and compiled IC holder values; then used and total KB. Every value is kept as a
        // string, so a "^" cell stores a single space instead of failing.
        List<HeapUsageDetails> listHeapUsageInKB = new ArrayList<HeapUsageDetails>();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            HeapUsageDetails heapUsageInKB = new HeapUsageDetails();
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                }
                if (endofdata)
                    break;

                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        heapUsageInKB.setSpaceName(currCol);
                        break;

                    case 1:
                        heapUsageInKB.setKlass(currCol);
                        break;

                    case 2:
                        heapUsageInKB.setMethod(currCol);
                        break;

                    case 3:
                        heapUsageInKB.setInstance(currCol);
                        break;

                    case 4:
                        heapUsageInKB.setArray(currCol);
                        break;

                    case 5:
                        heapUsageInKB.setConstantPool(currCol);
                        break;

                    case 6:
                        heapUsageInKB.setSymbol(currCol);
                        break;

                    case 7:
                        heapUsageInKB.setCompiledICHolder(currCol);
                        break;

                    case 8:
                        heapUsageInKB.setUsedKB(currCol);
                        break;

                    case 9:
                        heapUsageInKB.setTotalKB(currCol);
                        break;

                    default:
                        break;
                }
                colCount++;
            } //end of inner while

            if (endofdata) {
                break;
            }

            //add heapUsageInKB to listHeapUsageInKB
            listHeapUsageInKB.add(heapUsageInKB);
        }
        return listHeapUsageInKB;
    }

    /**
     * parses the heapUsageNumObjects table
     *
     * @return list of HeapUsageDetails
     */
    private List<HeapUsageDetails> getListHeapUsageNumObjects() {
        // Same layout as getListHeapUsageInKB but with nine columns and no used column. Column 8
        // is stored with setTotalKB even though this table is headed as a count of objects.
        List<HeapUsageDetails> listHeapUsageNumObjects = new ArrayList<HeapUsageDetails>();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            HeapUsageDetails heapUsageNumObjects = new HeapUsageDetails();
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                }
                if (endofdata)
                    break;

                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        heapUsageNumObjects.setSpaceName(currCol);
                        break;

                    case 1:
                        heapUsageNumObjects.setKlass(currCol);
                        break;

                    case 2:
                        heapUsageNumObjects.setMethod(currCol);
                        break;

                    case 3:
                        heapUsageNumObjects.setInstance(currCol);
                        break;

                    case 4:
                        heapUsageNumObjects.setArray(currCol);
                        break;

                    case 5:
                        heapUsageNumObjects.setConstantPool(currCol);
                        break;

                    case 6:
                        heapUsageNumObjects.setSymbol(currCol);
                        break;

                    case 7:
                        heapUsageNumObjects.setCompiledICHolder(currCol);
                        break;

                    case 8:
                        heapUsageNumObjects.setTotalKB(currCol);
                        break;

                    default:
                        break;
                }
                colCount++;
            } //end of inner while
            if (endofdata) {
                break;
            }

            // add heapUsageNumObjects to listHeapUsageNumObjects
            listHeapUsageNumObjects.add(heapUsageNumObjects);
        }
        return listHeapUsageNumObjects;
    }

    /**
     * parses the Garbage Collections details
     *
     * @return list of GCSummary
     */
    private List<GCSummary> getListGCSummary() {
        List<GCSummary> listGCSummary = new ArrayList<GCSummary>();
        // Columns are collector type and collection count, with the count stored as an Integer.
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            GCSummary gcSummary = new GCSummary();
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                }
                if (endofdata)
                    break;

                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        gcSummary.setType(currCol);
                        break;

                    case 1:
                        // Integer.valueOf throws NumberFormatException for a non-numeric count,
                        // including the single space a "^" cell turns into. The exception is not
                        // caught here or in parseHeapSummary.
                        gcSummary.setNumber(Integer.valueOf(currCol));
                        break;

                    default:
                        break;
                }
                colCount++;
            }

            if (endofdata) {
                break;
            }
            // add gcSummary to the listGCSummary
            listGCSummary.add(gcSummary);
        }

        return listGCSummary;
    }

    /**
     * Reads cell row 0, column 0 directly without calling getNextRow, so the end marker is never
     * checked. parseHeapSummary adds the header in front, giving for instance "Time spent in JVM
     * for processing request: 12".
     */
    private String getAgentResponseTime() {
        return jamInfo.getColumn(currTable, 0, 0);
    }

    /**
     * Parses GC count and Duration
     *
     * @return list of GcCountDuration
     */
    private List<GcCountDuration> getGcCountDuration() {
        // Columns are GC type, count and duration. Count and duration go through Long.parseLong,
        // so they must be plain integers and cannot be "^".
        List<GcCountDuration> listGcCountDuration = new ArrayList<GcCountDuration>(2);
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            GcCountDuration gcCountDuration = new GcCountDuration();
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                // Here the break sits inside the marker test, unlike the earlier handlers. A flag
                // already true from an earlier table does not stop this cell loop, so the row is
                // parsed in full and then dropped by the check after it.
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        gcCountDuration.setGcType(currCol);
                        break;

                    case 1:
                        gcCountDuration.setGcCount(Long.parseLong(currCol));
                        break;

                    case 2:
                        gcCountDuration.setGcDuration(Long.parseLong(currCol));
                        break;

                    default:
                        break;
                }
                colCount++;
            }

            if (endofdata) {
                break;
            }

            // add gcCountDuration to listGcCountDuration
            listGcCountDuration.add(gcCountDuration);
        }

        return listGcCountDuration;
    }

    /**
     * Parses Class Loading Info
     *
     * @return ClassLoadingInfo
     */
    private ClassLoadingInfo getClassLoadingInfo() {
        // Builds one object rather than a list. Every row writes the same fields, so with several
        // rows the last row's values win, and values set before an end marker stay in the result.
        ClassLoadingInfo classLoadingInfo = new ClassLoadingInfo();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        // All six columns are parsed as long. A "^" cell becomes a space, which
                        // Long.parseLong rejects with NumberFormatException.
                        classLoadingInfo.setNumClassLoaded(Long.parseLong(currCol));
                        break;

                    case 1:
                        classLoadingInfo.setNumClassUnloaded(Long.parseLong(currCol));
                        break;

                    case 2:
                        classLoadingInfo.setTotalClassLoadTime(Long.parseLong(currCol));
                        break;

                    case 3:
                        classLoadingInfo.setTotalCompiles(Long.parseLong(currCol));
                        break;

                    case 4:
                        classLoadingInfo.setTotalCompileTime(Long.parseLong(currCol));
                        break;

                    case 5:
                        classLoadingInfo.setObjectPendingFinalization(Long.parseLong(currCol));
                        break;

                    default:
                        break;
                }
                colCount++;
            }
            if (endofdata)
                break;
        }
        return classLoadingInfo;
    }

    /**
     * Parses GC last info
     *
     * @return list of LastGcInfo
     */
    private List<LastGcInfo> getListLastGcInfo() {

        // Each row is one collector's last GC in twelve columns: type, name, id, thread count,
        // start and end time, duration, average pause, usage before and after, managed pools and
        // cause.
        List<LastGcInfo> listLastGcInfo = new ArrayList<LastGcInfo>(2);

        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            colCount = 0;
            LastGcInfo lastGcInfo = new LastGcInfo();
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        lastGcInfo.setGcType(currCol);
                        break;

                    case 1:
                        lastGcInfo.setGcName(currCol);
                        break;

                    case 2:
                        lastGcInfo.setId(Long.parseLong(currCol));
                        break;

                    case 3:
                        lastGcInfo.setGcThreadCount(Long.parseLong(currCol));
                        break;

                    case 4:
                        // Start and end are epoch milliseconds wrapped in java.util.Date; for
                        // example, 1000 gives one second after the epoch.
                        lastGcInfo.setStartTime(new Date(Long.parseLong(currCol)));
                        break;

                    case 5:
                        lastGcInfo.setEndTime(new Date(Long.parseLong(currCol)));
                        break;

                    case 6:
                        lastGcInfo.setDuration(Long.parseLong(currCol));
                        break;

                    case 7:
                        lastGcInfo.setAvgPauseTime(Long.parseLong(currCol));
                        break;

                    case 8:
                        // A usage cell packs several pools into one string, which getMemoryUsage
                        // splits into a map keyed by pool name.
                        lastGcInfo.setUsageBeforeGc(getMemoryUsage(currCol));
                        break;

                    case 9:
                        lastGcInfo.setUsageAfterGc(getMemoryUsage(currCol));
                        break;
                    case 10:
                        // A "^" cell has already become a single space, and this test skips it so
                        // managedPools stays unset. A cell such as "A,B" becomes the array {"A",
                        // "B"}.
                        if(!" ".equals(currCol))
                        	lastGcInfo.setManagedPools(currCol.split(","));
                    	// This break runs whether or not the if matched, since the if governs only
                    	// the setter call, so case 10 never falls into case 11.
                    	break;
                    case 11:
                        lastGcInfo.setGcCause(currCol);
                        break;

                    default:
                        break;
                }
                colCount++;
            }
            if (endofdata)
                break;

            // add lastGcInfo to listLastGcInfo
            listLastGcInfo.add(lastGcInfo);
        }

        // only the more recent of the two GCs keeps its cause
        if(listLastGcInfo.size() == 2){
             // This runs only for exactly two rows. With start times 1000 and 2000, compareTo is
             // below zero, so row 0 is the older one and its cause is cleared; equal times clear
             // row 1. Both rows need column 4, because getStartTime must return a Date for
             // compareTo.
             if(listLastGcInfo.get(0).getStartTime().compareTo(listLastGcInfo.get(1).getStartTime()) < 0)
                  listLastGcInfo.get(0).setGcCause(null);
             else
                  listLastGcInfo.get(1).setGcCause(null);
        }

        return listLastGcInfo;
    }

    /**
     * @param column
     * @return Map of pool to memory usage
     */
    private Map<String,MemoryUsage> getMemoryUsage(String column) {
        // With "A:100,20#B:300,40", splitting on # gives two pools. "A:100,20" splits on : into
        // name A and "100,20", giving used 100 and free 20 stored under key A.
        Map<String,MemoryUsage> poolMap = new HashMap<String,MemoryUsage>();
        // A null, empty or blank cell, including the space from a "^" cell, gives an empty map
        // rather than null.
        if(column != null && !"".equals(column.trim())) {
            for(String pool : column.split(poolSeparator)) {
                String[] keyVal = pool.split(keyValSeparator);
                // A pool with no colon has no keyVal[1], and a value with no comma has no val[1];
                // either throws ArrayIndexOutOfBoundsException. Values after the second comma are
                // ignored.
                String[] val = keyVal[1].split(memoryUsageSeparator);
                MemoryUsage usage = new MemoryUsage();
                usage.setPoolName(keyVal[0]);
                usage.setUsed(Long.parseLong(val[0]));
                usage.setFree(Long.parseLong(val[1]));
                // A repeated pool name overwrites the earlier entry, and the HashMap keeps no pool
                // order.
                poolMap.put(keyVal[0], usage);
            }
        }
        return poolMap;
    }

    /**
     * Parses Heap memory usage and pools
     *
     * @return list of MemoryUsage
     */
    private List<MemoryUsage> getListPoolMemoryUsage(){

        // Columns are pool name, used, free and a heap flag. Used and free must parse as long, so
        // they cannot be "^".
        List<MemoryUsage> listMemoryUsage = new ArrayList<MemoryUsage>(5);

        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            MemoryUsage memoryUsage = new MemoryUsage();
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        memoryUsage.setPoolName(currCol);
                        break;

                    case 1:
                        memoryUsage.setUsed(Long.parseLong(currCol));
                        break;

                    case 2:
                        memoryUsage.setFree(Long.parseLong(currCol));
                        break;

                    case 3:
                        // Boolean.parseBoolean never throws. Only "true" in any letter case gives
                        // true, and anything else, including a blank cell, gives false.
                        memoryUsage.setIsHeap(Boolean.parseBoolean(currCol));
                        break;

                    default:
                        break;
                }
                colCount++;
            }
            if (endofdata)
                break;

            // add memoryUsage to listMemoryUsage
            listMemoryUsage.add(memoryUsage);
        }

        return listMemoryUsage;
    }

    /**
     * parses the age table details
     * @return AgeTable
     */
    private AgeTable getAgeTable(){
        // Builds one AgeTable. As in getClassLoadingInfo, several rows overwrite the same fields,
        // so the last row's values win.
        AgeTable ageTable = new AgeTable();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                        // Column 0 must come first, because the size it sets decides in case 1
                        // whether the byte list is read at all.
                        ageTable.setAgeTableSize(Integer.parseInt(currCol));
                        break;
                    case 1:
                        // With a size of 0 or less, the bytes cell is skipped and ageTableBytes
                        // stays unset. Otherwise "10,20,30" becomes {10, 20, 30}, with one entry
                        // per value whatever the stated size.
                        if(ageTable.getAgeTableSize() > 0){
                            String[] vals = currCol.split(",");
                            long[] bytes = new long[vals.length];
                            for(int i = 0 ; i < vals.length ; i++){
                                bytes[i] = Long.parseLong(vals[i]);
                            }
                            ageTable.setAgeTableBytes(bytes);
                        }
                        break;
                    case 2:
                        ageTable.setCurrentTenuringThreshold(Integer.parseInt(currCol));
                        break;
                    case 3:
                        ageTable.setMaxTenuringThreshold(Integer.parseInt(currCol));
                        break;
                    case 4:
                        ageTable.setDesiredSurvivorSize(Long.parseLong(currCol));
                        break;
                    case 5:
                        ageTable.setSurvivedSize(Long.parseLong(currCol));
                        break;
                    case 6:
                        ageTable.setPromotedSize(Long.parseLong(currCol));
                        break;
                    default:
                        break;
                }
                colCount++;
            }
            if (endofdata) {
                break;
            }
        }
        return ageTable;
    }

    /**
     * parses out TlabAllocationcounter
     * @return TlabData
     */
    private TlabData getTlabData(){
        TlabData tlabData = new TlabData();
        while ((currRow = jamInfo.getNextRow(currTable)) != -1) {
            colCount = 0;
            while ((currCol = jamInfo.getNextColumn(currTable, currRow)) != null) {
                if (currCol.indexOf("Unable to complete Request") != -1) {
                    endofdata = true;
                    break;
                }
                //A ^ stands in for a null/empty value
                if (currCol.equals("^"))
                    currCol = " ";

                switch (colCount) {
                    case 0:
                       // Only column 0 is used, holding a comma list of counters. For instance,
                       // "5,7" puts 5 at index 0 and 7 at index 1 of the array getCounterValues
                       // returns.
                       String[] vals = currCol.split(",");
                       for(int i = 0 ; i < vals.length ; i++){
                           // There is no length check, so that array needs at least as many slots
                           // as the cell has values, or ArrayIndexOutOfBoundsException is thrown.
                           // A later row writes over the same slots.
                           tlabData.getCounterValues()[i] = Long.parseLong(vals[i]);
                       }
                       break;

                    default:
                        break;
                }
                colCount++;
            }
            if (endofdata) {
                break;
            }
        }
        // Returned even when the table had no rows, in which case no counter was written by this
        // method.
        return tlabData;
    }
}
