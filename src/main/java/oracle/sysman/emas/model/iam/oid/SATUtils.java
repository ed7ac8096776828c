/*
 * Builds the question sets for a directory tuning and sizing advisor and turns answered questions
 * into advice strings. Each get...Qs method creates fresh SATQuestion objects through
 * createQuestion, with option lists of label/value maps whose labels come from the resource bundle
 * of the SATModel object looked up by name. getQuestions groups the lists a SATQuestionsModel
 * holds into labelled categories, depending on its sat type and sizing flags. computeAnswer takes
 * a compute key and the questions for that key, reads answers by list position, and fills bundle
 * patterns with MessageFormat, returning null when no advice applies. getLocale and convertBytes
 * support the date and size text.
 */
package oracle.sysman.emas.model.iam.oid;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.model.util.EMObjectUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class is a main compute logic class to compute the answers for different advisories.
 */
public class SATUtils {
    /**
     * Builds the system category: CPU count and RAM for the directory server and for its database
     * (both in MB) as required integers with no default, then a required yes/no radio defaulting
     * to YES. Each call creates new question objects, so answers set on a list from an earlier
     * call are not carried over.
     */
    public static List<SATQuestion> getOidSystemQs() {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");

        // The 10 is only an initial capacity; four questions are added.
        List<SATQuestion> oidSystemQs = new ArrayList<SATQuestion>(10);
        
        oidSystemQs.add(createQuestion(1,"STR_NUM_OF_CPU",null,true, "INTEGER",null,null,null));
        oidSystemQs.add(createQuestion(2,"STR_AVAILABLE_RAM_FOR_OID",null,true, "INTEGER","MB",null,null));
        oidSystemQs.add(createQuestion(48,"STR_AVAILABLE_RAM_OID_DB",null,true, "INTEGER","MB",null,null));
        // Radio options come from getYesNoList, so the stored answer is the map's "value" (YES or
        // NO), not the translated label.
        oidSystemQs.add(createQuestion(3,"STR_USING_32BIT_OID_SOFTWARE","YES",true, "RADIO",null,null,getYesNoList()));
        
        return oidSystemQs;
    }
    
    /**
     * Builds the features category in display order, mixing plain radios, read-only radios and
     * SPECIAL_RADIO questions that carry related follow-up questions. Every question here is
     * optional, so isRequiredAnswerGiven checks only the required related questions, and only when
     * their parent's answer is YES.
     */
    public static List<SATQuestion> getFeaturesQs() {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");

        List<SATQuestion> oidFeaturesQs = new ArrayList<SATQuestion>(5);
        
        // Read-only, defaulting to NO; the flag is set on the object after construction because
        // createQuestion has no parameter for it.
        SATQuestion ques = createQuestion(119,"STR_DIP_CONFIGURED","NO",false,"RADIO",null,null,getYesNoList());
        ques.setReadOnly(true);
        oidFeaturesQs.add(ques);
        oidFeaturesQs.add(createQuestion(8,"STR_OID_PW_POLICIES_USED","YES",false,"RADIO",null,null,getYesNoList()));

        // Option lists are built inline where the labels differ from plain Yes/No; each entry is a
        // raw HashMap with the same "label" and "value" keys that getYesNoList uses.
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NEED_DETAIL_INFO_VALUE1"));
        map.put("value","YES");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NEED_DETAIL_INFO_VALUE2"));
        map.put("value","NO");
        list.add(map);
        oidFeaturesQs.add(createQuestion(9,"STR_NEED_DETAIL_INFO","NO",false,"RADIO",null,null,list));
    
        // Three options whose values YES_FOR_ONE_TIME and YES_FOR_ON_GOING are the exact strings
        // the DB_ALG2 case in computeAnswer compares against; the default picks the first.
        list = new ArrayList();
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("YES_FOR_ONE_TIME"));
        map.put("value","YES_FOR_ONE_TIME");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("YES_FOR_ON_GOING"));
        map.put("value","YES_FOR_ON_GOING");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NO"));
        map.put("value","NO");
        list.add(map);
        oidFeaturesQs.add(createQuestion(49,"STR_PERFORM_BULKLOAD_OPR","YES_FOR_ONE_TIME",false,"RADIO",null,null,list));

        //special radio button with a related question for the number of RAC nodes
        ques = createQuestion(52,"STR_IS_RAC_DEPLOYED_OID","NO",false,"SPECIAL_RADIO",null,null,getNoYesList());
        // The follow-up node count is an optional integer defaulting to 2, stored as the string
        // "2" because every answer is held as a string and parsed only where it is used.
        SATQuestion relQues1 = createQuestion(842,"STR_NUM_RAC_DEPLOYED",String.valueOf(2),false,"INTEGER",null,null,null);
        // Related questions are read back by position, so a one-element list puts the node count
        // at index 0.
        ques.setRelatedQuestion(Arrays.asList(relQues1));
        oidFeaturesQs.add(ques);
        
        // A SPECIAL_RADIO with no related question, marked read-only after creation.
        ques = createQuestion(7,"STR_REPL_CONFIGURED","NO",false,"SPECIAL_RADIO",null,null,getYesNoList());
        ques.setReadOnly(true);
                
        oidFeaturesQs.add(ques);

        list = new ArrayList();
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("IMMEDIATELY"));
        map.put("value","IMMEDIATELY");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("EVERY"));
        map.put("value","EVERY");
        list.add(map);
        // EVERY needs a number as well, so the unit MINUTES labels a separate text value rather
        // than the radio answer itself.
        SATQuestion question = createQuestion(64,"STR_UPDATE_CHANGES","EVERY",false,"RADIO","MINUTES",null,list);
        // The REPL_ALG1 case in computeAnswer reads this text through getText when the answer is
        // not IMMEDIATELY; with this default the schedule advice would read 1.
        question.setText("1");  /* Default value for 'Every' option */
        question.setReadOnly(true);
        oidFeaturesQs.add(question);
        
        // The replica count is a required related integer defaulting to 2; REPL_ALG2 in
        // computeAnswer parses index 0 of the related list as the replica count when the parent
        // answer is YES.
        ques = createQuestion(65,"STR_PART_OF_MULTIMASTER_GROUP","NO",false,"SPECIAL_RADIO",null,null,getNoYesList());
        relQues1 = createQuestion(66,"STR_NUM_MULTIMASTER_REPLICAS",String.valueOf(2),true,"INTEGER",null,null,null);
        ques.setRelatedQuestion(Arrays.asList(relQues1));
        ques.setReadOnly(true);
        oidFeaturesQs.add(ques);
        
        // Unlike the question above, this one defaults to YES, so its required replica count
        // (default 1) is checked by isRequiredAnswerGiven unless the answer is changed to NO.
        ques = createQuestion(67, "STR_PART_OF_FANOUT_REPLICA","YES",false,"SPECIAL_RADIO",null,null,getNoYesList());
        relQues1 = createQuestion(68, "STR_NUM_FANOUT_REPLICAS",String.valueOf(1),true,"INTEGER",null,null,null);
        ques.setRelatedQuestion(Arrays.asList(relQues1));
        ques.setReadOnly(true); 
        oidFeaturesQs.add(ques);
                      
        return oidFeaturesQs;        
    }
    
    /**
     * Builds the load category: a required connection count defaulting to 1000, an idle-close
     * radio with a minutes value, and a required hourly peak update rate defaulting to 100.
     */
    public static List<SATQuestion> getLoadQs() {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");        
        List<SATQuestion> oidLoadQs = new ArrayList<SATQuestion>();
        
        oidLoadQs.add(createQuestion(5,"STR_MAX_CONCURR_LDAP_CONN","1000",true,"INTEGER",null,null,null));

        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NEVER"));
        map.put("value","NEVER");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("AFTER"));
        map.put("value","AFTER");
        list.add(map);
        // The radio answer is NEVER or AFTER; the idle minutes live in the question's text, not
        // its answer.
        SATQuestion question = createQuestion(10,"STR_NEED_IDLE_CONN_CLOSE","NEVER",false,"RADIO","MINUTES_OF_IDLE_TIME",null,list);
        // Default idle time of 60; the LDAP_ALG6 case in computeAnswer copies getText into the
        // timeout setting when the answer is AFTER.
        question.setText("60");      
        oidLoadQs.add(question);
        
        oidLoadQs.add(createQuestion(50,"STR_PEAK_RATE_UPDATES","100",true,"INTEGER","PER_HOUR",null,null));
        
    
        return oidLoadQs;
    }

    /**
     * Builds the data characteristics category: a required entry count with no default, a
     * hide/show radio with a free-text follow-up, and a referral yes/no radio defaulting to NO.
     */
    public static List<SATQuestion> getDataCharacteristicsQs() {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");        
        List<SATQuestion> oidDataCharacteristicsQs = new ArrayList<SATQuestion>();
        
        oidDataCharacteristicsQs.add(createQuestion(4, "STR_TOTAL_SIZE", null, true, "INTEGER", "ENTRIES", null, null));
        
        //Special radio use to handle hide/show-- for ENVISION attribute names
        SATQuestion ques = createQuestion(12,"STR_ENVISION_ATTRIBUTES","NO",false,"SPECIAL_RADIO",null,"HINT_ENVISION_ATTRIBUTE_NAMES",getNoYesList());
        // The related text is required but starts as an empty string, which isRequiredAnswerGiven
        // treats the same as no answer once the parent is YES; LDAP_ALG8 in computeAnswer likewise
        // ignores an empty related answer.
        SATQuestion relQues1 = createQuestion(202, "STR_ENVISION_ATTRIBUTE_NAMES", "", true, "TEXT", null, "UNIT_ENVISION_ATTRIBUTE_NAMES", null);
        ques.setRelatedQuestion(Arrays.asList(relQues1));
        oidDataCharacteristicsQs.add(ques);
                               
        oidDataCharacteristicsQs.add(createQuestion(6, "STR_NEED_LDAP_REFERRAL_ENTRIES", "NO", false, "RADIO", null, null, getYesNoList()));
        
        return oidDataCharacteristicsQs;
    }

    
    /**
     * Builds the garbage collection category: whether to retain changes (with a retention period
     * in hours), a purge start date-time and a purge frequency in hours.
     */
    public static List<SATQuestion> getGarbageSettingQs() {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");        
        List<SATQuestion> oidGarbageCollSettings = new ArrayList<SATQuestion>();
    
        // Defaults to YES, so the required 240-hour retention period is in force by default;
        // GARBAGE_ALG1 parses that related answer as an integer.
        SATQuestion question = createQuestion(80,"STR_NEED_RETAIN_CHANGES","YES",false,"SPECIAL_RADIO",null,null,getNoYesList());
        SATQuestion relQues1 = createQuestion(1290, "STR_DURATION_RETAIN_CHANGES", "240", true, "INTEGER", "HOURS", null, null);
        question.setRelatedQuestion(Arrays.asList(relQues1));
        oidGarbageCollSettings.add(question);            
       
        // The default schedule is the current date-time formatted with LONG date and SHORT time
        // style in the request locale; GARBAGE_ALG2 parses the answer back with the same styles
        // and getLocale, so changing one side without the other makes the parse fail and that
        // advice drop out.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, getLocale());
        String dateFormat = df.format(new java.util.Date());
        question = createQuestion(81,"STR_PURGING_SCHEDULE",dateFormat,false,"TEXT",null,null,null); 
        oidGarbageCollSettings.add(question);
        
         // Optional integer in hours with a hint key, defaulting to 12.
         question = createQuestion(1306,"STR_PURGING_FREQUENCY","12",false,"INTEGER","HOURS","HINT_PURGING_FREQUENCY",null);
         oidGarbageCollSettings.add(question);
        
        return oidGarbageCollSettings;
   
                
    }
    
    /**
     * Builds the coarse-grained sizing category. The CG_ALG1 case in computeAnswer parses position
     * 0 as an integer and reads two related answers of position 1, which lines up with the first
     * two questions here, so their order matters.
     */
    public  static List<SATQuestion> getCoarseGrainedSizingQs(){
        List<SATQuestion> coarseGrainedDSSizing = new ArrayList<SATQuestion>();
    
        SATQuestion question = createQuestion(97,"STR_LDIF_FILE_SIZE",null,true,"INTEGER", "MB",null,null);
        coarseGrainedDSSizing.add(question);
        // The binary-attribute radio keeps its two related questions in a fixed order: count
        // first, average size in bytes second, matching the index 0 and index 1 reads in
        // computeAnswer.
        question = createQuestion(98,"STR_ANY_BINARY_ATTR","NO",false,"SPECIAL_RADIO",null,null,getNoYesList());  
        SATQuestion relQues1 = createQuestion(1578,"STR_NUM_BINARY_ATTR","1",true, "INTEGER",null,null,null);
        SATQuestion relQues2 = createQuestion(1579,"STR_AVG_SIZE_BINARY_ATTR_VALUES","1500",true, "INTEGER","BYTES",null,null);
        question.setRelatedQuestion(Arrays.asList(relQues1,relQues2));
        coarseGrainedDSSizing.add(question);                
        // Two plain yes/no radios; the CG_ALG2 case in computeAnswer calls equals on the first two
        // answers it is given, so radios like these with non-null defaults avoid a null there.
        coarseGrainedDSSizing.add(createQuestion(99,"STR_CHANGE_LOG_GEN_ENABLED","NO",false,"RADIO",null,null,getYesNoList()));
        coarseGrainedDSSizing.add(createQuestion(100,"STR_OID_SERVER_STATISTICS_ENABLED","YES",false,"RADIO",null,null,getYesNoList()));
                
        return coarseGrainedDSSizing;
    }
    
    /**
     * Builds the fine-grained sizing category of ten questions. FG_ALG1 in computeAnswer parses
     * positions 0 to 7 as integers and reads the two related answers of position 8, so the order
     * here is what gives each number its role in the size formulas.
     */
    public   static List<SATQuestion> getFineGrainedSizingQs(){
        List<SATQuestion> fineGrainedDiskSpaceSizing = new ArrayList<SATQuestion>();

       
        // SPECIAL_INTEGER is a distinct type string from INTEGER; this required entry count has no
        // default and must be filled in.
        fineGrainedDiskSpaceSizing.add(createQuestion(113,"STR_TOTAL_NUM_LDAP_ENTRIES",null,true,"SPECIAL_INTEGER", "ENTRIES",null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(114, "STR_AVG_NUM_ATTRS_PER_ENTRY","30",true,"INTEGER",null,null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(115,"STR_AVG_SIZE_ATTR_VALUE","20",true, "INTEGER", "BYTES",null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(116,"STR_AVG_SIZE_ATTR_NAME","10",true, "INTEGER", "BYTES",null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(117,"STR_AVG_SIZE_DN","40",true, "INTEGER", "BYTES",null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(118,"STR_NUM_OBJCLASS_VALUES_PER_ENTRY","5",true, "INTEGER",null,null,null));
        fineGrainedDiskSpaceSizing.add(createQuestion(119,"STR_NUM_CATALOGED_ATTRS","20",true, "INTEGER",null,null,null));
        // Required with no default; in the FG_ALG1 formula this count is multiplied by the
        // cataloged attribute count and the average value size.
        fineGrainedDiskSpaceSizing.add(createQuestion(120, "STR_TOTAL_NUM_ENTRIES_CONTAIN_CATALOGED_ATTR",null,true,"INTEGER", "ENTRIES",null,null));
        
        // Same shape as the coarse-grained binary question: count at related index 0, average byte
        // size at index 1.
        SATQuestion question = createQuestion(121,"STR_ANY_BINARY_ATTR","NO",false,"SPECIAL_RADIO",null,null,getNoYesList());
        SATQuestion relQues1 = createQuestion(1946,"STR_NUM_BINARY_ATTR","1",true, "INTEGER",null,null,null);
        SATQuestion relQues2 = createQuestion(1947,"STR_AVG_SIZE_BINARY_ATTR_VALUES","1500",true, "INTEGER","BYTES",null,null);
        question.setRelatedQuestion(Arrays.asList(relQues1,relQues2));
        fineGrainedDiskSpaceSizing.add(question);    
        
        fineGrainedDiskSpaceSizing.add(createQuestion(122,"STR_OID_SERVER_STATISTICS_ENABLED","YES",false,"RADIO",null,null,getYesNoList()));   
        fineGrainedDiskSpaceSizing.add(createQuestion(123,"STR_CHANGE_LOG_GEN_ENABLED","NO",false,"RADIO",null,null,getYesNoList()));

        
        
        return fineGrainedDiskSpaceSizing;
    }
    
    /**
     * Dispatches on computeKey and returns the advice strings, or null when no case matches or its
     * conditions fail. Tuning keys are evaluated only for sat type "tuning" or "both", CG_ keys
     * only with coarse sizing enabled and FG_ keys only with fine sizing enabled. Each case reads
     * qList by position, so the caller must pass the questions in the order that case expects.
     * Parse failures in guarded cases are swallowed and leave the result null.
     */
    public static List<String> computeAnswer(String computeKey, List<SATQuestion> qList) {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        
        // One formatter is reused by every case; each case applies its bundle pattern before
        // formatting, because the empty starting pattern would produce empty text.
        MessageFormat formatter = new MessageFormat("");
        
        SATQuestionsModel satQuestionsModel = (SATQuestionsModel)EMObjectUtil.getEMObject(SATQuestionsModel.BEAN_NAME);
        
        // Callers get null rather than an empty list when nothing applies.
        List<String> ansList = null; /*list to hold answers to multiple advices*/
        
        // getSatType must be non-null, since equals is called on it directly.
        if (satQuestionsModel.getSatType().equals("tuning") || satQuestionsModel.getSatType().equals("both")) {

            if (computeKey.equals("LDAP_ALG1")) {
                ansList = computeLdapAlg1(qList);
            } else if (computeKey.equals("LDAP_ALG2")) {
                
                /*  
                 *  if(Q2=="NO") 
                 *  set "orclSkipRefInSql"=1
                 *  
                 */
                if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("NO")) {
                    // SET_PARAM is filled with three arguments: a bundle description, the
                    // attribute name and the value.
                    ansList = new ArrayList<String>(1);
                    formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));
                    ansList.add(formatter.format(new Object[] { 
                        satModel.getResBundle().getString("CONFIG_ORCL_SKIP_REFIN_SQL"), 
                        "orclSkipRefInSql", "1" }));
                }
            } else if (computeKey.equals("LDAP_ALG3")) {
                
                /*
                if(Q3=="NO" AND Q4=="NO" )
                    add the LDAP_ALG3 advice
                */
                    
                if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("NO") &&
                    qList.get(1).getAnswer() != null && qList.get(1).getAnswer().equals("NO")) {
                        
                        // This advice is a fixed bundle string with no arguments, so no pattern is
                        // applied.
                        ansList = new ArrayList<String>(1);
                        ansList.add(satModel.getResBundle().getString("LDAP_ALG3"));
                    }
            } else if (computeKey.equals("LDAP_ALG5")) {
                
                /*
                if(Q5=="NO") 
                    set "orclMatchDNEnabled"=0
                
                */
                    
                if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("NO")) {
                    // Same three-argument SET_PARAM shape; a NO answer turns orclMatchDNEnabled
                    // off with 0.
                    ansList = new ArrayList<String>(1);
                    formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));
                    ansList.add(formatter.format(new Object[] { 
                        satModel.getResBundle().getString("CONFIG_ORCL_MATCH_DN_ENABLED"), 
                        "orclMatchDNEnabled", "0" }));
                }

            } else if (computeKey.equals("LDAP_ALG6")) {

                /*
                if(Q6=="After") 
                    set "orclLdapConnTimeOut"=Q6.answer
                
                */

                if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("AFTER")) {
                    
                    // The value is the question's text, not its answer; with the idle-close
                    // default text of 60 and answer AFTER, the advice sets orclLdapConnTimeOut to
                    // 60.
                    ansList = new ArrayList<String>(1);
                    formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));
                    ansList.add(formatter.format(new Object[] { 
                    satModel.getResBundle().getString("CONFIG_ORCLLDAPCONNTIMEOUT"), 
                    "orclLdapConnTimeOut", qList.get(0).getText() }));
                }
                
            } else if (computeKey.equals("LDAP_ALG8")) {

                /*
                if(Q7=="YES" AND Q8.answer!=null) 
                    set "orclSkewedAttribute"=Q8.answer
                
                */
                String answer0 = qList.get(0).getAnswer();

                // With YES, the first question must have a non-null related list with at least one
                // entry, since index 0 is read without a check.
                if (answer0 != null && answer0.equals("YES")) {
                    List<SATQuestion> relQuestions = qList.get(0).getRelatedQuestions();
                    String relAns1 = relQuestions.get(0).getAnswer();

                    // An empty related answer is treated like a missing one, so the default empty
                    // text yields no advice.
                    if (relAns1 != null && !relAns1.equals("")) {
                        ansList = new ArrayList<String>(1);
                        // The LDAP_ALG8 pattern takes two arguments: the bundle description and
                        // the attribute names as typed.
                        formatter.applyPattern(satModel.getResBundle().getString("LDAP_ALG8"));
                        ansList.add(formatter.format(new Object[] { 
                            satModel.getResBundle().getString("CONFIG_ORCL_SKEWED_ATTRIBUTE"), 
                            relAns1 }));

                    }
                }
                
            }
            else if (computeKey.equals("DB_ALG1")) {

                /*
                 * SGA_TARGET = Q11.answer && SGA_MAX_SIZE=Q11.answer
                 * if Q11.answer is null don't do anything
                 *
                 */
                try {
                    // The answer is inserted as typed, not parsed; for 4096 both lines carry 4096
                    // followed by a space and the bundle's MB unit.
                    String answer0 = qList.get(0).getAnswer();
                    if (answer0 != null) {
                        ansList = new ArrayList<String>(2);
                        // DB_ALG1 is filled with a parameter name, a value and a unit; the same
                        // pattern serves PGA_AGGREGATE_TARGET, SESSION_CACHED_CURSORS and
                        // PROCESSES below.
                        formatter.applyPattern(satModel.getResBundle().getString("DB_ALG1"));
                        ansList.add(formatter.format(new Object[] { "SGA_TARGET", answer0, 
                                                                    " " + satModel.getResBundle().getString("MB") }));
                        ansList.add(formatter.format(new Object[] { "SGA_MAX_SIZE", answer0, 
                                                                    " " + satModel.getResBundle().getString("MB") }));
                    }
                } catch (NumberFormatException nfe) {
                    /* Consume exception just to be safe */

                }

            } else if (computeKey.equals("DB_ALG2")) {
                /*
                 * Q13.answer == YES_FOR_ONE_TIME then PGA_AGGREGATE_TARGET= 2000, followed by the 200 advice
                 * Q13.answer == YES_FOR_ON_GOING then PGA_AGGREGATE_TARGET= 500 
                 */
                String answer0 = qList.get(0).getAnswer();
                // One-time bulk loading gives two lines: the 2000 MB target, then the DB_ALG2
                // advice with 200 MB; here the space sits at the end of the value instead of in
                // front of the unit.
                if (answer0 != null && answer0.equals("YES_FOR_ONE_TIME")) {

                    ansList = new ArrayList<String>(2);
                    formatter.applyPattern(satModel.getResBundle().getString("DB_ALG1"));
                    ansList.add(formatter.format(new Object[] { "PGA_AGGREGATE_TARGET", "2000 ", 
                                                                satModel.getResBundle().getString("MB") }));

                    // DB_ALG2 takes two arguments, parameter name and a value already joined with
                    // its unit, and replaces the DB_ALG1 pattern for the second line only.
                    formatter.applyPattern(satModel.getResBundle().getString("DB_ALG2"));
                    ansList.add(formatter.format(new Object[] { "PGA_AGGREGATE_TARGET", "200 " + 
                                                                satModel.getResBundle().getString("MB")}));

                } else if (answer0 != null && answer0.equals("YES_FOR_ON_GOING")) {
                    // Ongoing loading gives a single 500 MB line; any other answer, such as NO,
                    // leaves the result null.
                    ansList = new ArrayList<String>(1);
                    formatter.applyPattern(satModel.getResBundle().getString("DB_ALG1"));
                    ansList.add(formatter.format(new Object[] { "PGA_AGGREGATE_TARGET","500 ", 
                                                                satModel.getResBundle().getString("MB")}));
                }

            } else if (computeKey.equals("DB_ALG3")) {

                /*
                 *  IF Q15 > 1000 
                 *  add the DB_ALG3_1 and DB_ALG3_2 advices
                 */
                
                try {
                    // Integer.parseInt throws NumberFormatException for null or non-numeric text,
                    // which the catch below swallows, leaving no advice.
                    String answer0 = qList.get(0).getAnswer();
                    // Strictly greater: 1500 gives both DB_ALG3 strings, while exactly 1000 gives
                    // none.
                    if (Integer.parseInt(answer0) > 1000) {
                        ansList = new ArrayList<String>(2);
                        ansList.add(satModel.getResBundle().getString("DB_ALG3_1"));
                        ansList.add(satModel.getResBundle().getString("DB_ALG3_2"));
                    }
                } catch (NumberFormatException nfe) {
                    /* Consume exception just to be safe */
                }

            } else if (computeKey.equals("DB_ALG5"))  {

                /*
                 * Set SESSION_CACHED_CURSORS=100
                 * Set PROCESSES=500
                 */
                ansList = new ArrayList<String>(2);
                // This case has no condition; both settings are always produced, and the empty
                // third argument leaves the unit blank.
                formatter.applyPattern(satModel.getResBundle().getString("DB_ALG1"));
                ansList.add(formatter.format(new Object[] { "SESSION_CACHED_CURSORS", "100", ""}));

                // The pattern is applied again before the second format, though it is the same
                // DB_ALG1 pattern.
                formatter.applyPattern(satModel.getResBundle().getString("DB_ALG1"));
                ansList.add(formatter.format(new Object[] { "PROCESSES", "500", ""}));
            } else if (computeKey.equals("REPL_ALG1")) {
                /*            
                 *IF Q17== YES THEN
                 *    IF Q18== IMMEDIATELY THEN
                 *        "orclupdateSchedule"=0
                 *    ELSE 
                 *        "orclupdateSchedule"=Q18.text
                 *ENDIF;    
                 */

                 String answer0 = qList.get(0).getAnswer();
                 // Position 1 holds the schedule radio, whose answer is IMMEDIATELY or EVERY and
                 // whose text carries the interval.
                 String answer1 = qList.get(1).getAnswer();
                 
                 // Nothing is produced unless position 0 is YES and position 1 has an answer.
                 if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("YES")) {
                     if (answer1 != null) {
                         if (answer1.equals("IMMEDIATELY")) {
                             ansList = new ArrayList<String>(2);
                             formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG1"));
                             // REPL_ALG1 takes two arguments, attribute and value; IMMEDIATELY
                             // maps to 0.
                             ansList.add(formatter.format(new Object[] { "orclupdateSchedule", "0"}));
                         }  else {                        
                             ansList = new ArrayList<String>(2);
                             formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG1"));
                             // Any other answer uses the text value, so EVERY with text 1 sets
                             // orclupdateSchedule to 1.
                             ansList.add(formatter.format(new Object[] { "orclupdateSchedule", qList.get(1).getText()}));
                         }
                     }
                 }
            }
            
            else if (computeKey.equals("REPL_ALG2")) {
                
                /*
                 * Only when the first question is YES.
                 * Number of replicas: related answer of the second question if it is YES,
                 * else related answer of the third question if it is YES, else 1.
                 * The fourth question gives the number of CPUs.
                 *
                 * CPUs == replicas: orclreplautotune=0, 1 transport and 5 apply threads per supplier
                 * CPUs <  replicas: orclreplautotune=1, orclreplmaxworkers=5*CPUs
                 * CPUs >  replicas: orclreplautotune=0, 1 transport and 5*CPUs/replicas apply threads per supplier
                 */
                try {
                // The related lists of positions 1 and 2 are read before position 0 is checked, so
                // both must have non-null related lists with at least one entry whichever answer
                // position 0 holds.
                int numOfReplicas = 0;
                String answer1 = qList.get(1).getAnswer();
                List<SATQuestion> relQuestions  = qList.get(1).getRelatedQuestions();
                String relAns1 = relQuestions.get(0).getAnswer();
                
                String answer2 = qList.get(2).getAnswer();
                List<SATQuestion> relQuestions2  = qList.get(2).getRelatedQuestions();
                String relAns2 = relQuestions2.get(0).getAnswer();
                
                if (qList.get(0).getAnswer() != null && qList.get(0).getAnswer().equals("YES")) { 

                    if(answer1!=null && answer1.equals("YES")){
                        // A non-numeric replica count throws NumberFormatException and ends the
                        // case with no advice.
                        numOfReplicas = Integer.parseInt(relAns1);
                    }else if(answer2!=null && answer2.equals("YES")){
                        numOfReplicas = Integer.parseInt(relAns2);
                    }else {
                        numOfReplicas = 1;
                    }    
                    // Multiplier of 5 used for both the worker limit and the apply threads.
                    int rountToMaxNumOfSec = 5;
                    // Position 3 holds the CPU count and must parse as an integer.
                    int numOfCPUs = Integer.parseInt(qList.get(3).getAnswer());
                    
                    // Zero CPUs or zero replicas yields no advice.
                    if(numOfCPUs!=0 && numOfReplicas!=0){
                        // Example: 4 CPUs and 4 replicas give autotune 0, 1 transport thread and 5
                        // apply threads per supplier.
                        if(numOfCPUs == numOfReplicas){
                            ansList = new ArrayList<String>(3);
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclreplautotune","0","cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            // The thread counts 1 and 5 are passed as Integer objects, so
                            // MessageFormat formats them as numbers while the other values are
                            // plain strings.
                            ansList.add(formatter.format(new Object[] { "orclthreadspersupplier;transport",1,"cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclthreadspersupplier;apply",5,"cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                        }else if(numOfCPUs < numOfReplicas){
                            ansList = new ArrayList<String>(3);
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclreplautotune","1","cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            // Example: 2 CPUs and 4 replicas give autotune 1 and
                            // orclreplmaxworkers 2*5 = 10; only two lines are added in this
                            // branch.
                            ansList.add(formatter.format(new Object[] { "orclreplmaxworkers",String.valueOf(numOfCPUs*rountToMaxNumOfSec),"cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                        }else {
                            ansList = new ArrayList<String>(3);
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclreplautotune","0","cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclthreadspersupplier;transport",1,"cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                            // The division is integer division before Math.round, so the result is
                            // truncated: 8 CPUs and 3 replicas give 40/3 = 13 apply threads.
                            int value= java.lang.Math.round((numOfCPUs*rountToMaxNumOfSec)/numOfReplicas);
                            formatter.applyPattern(satModel.getResBundle().getString("REPL_ALG2"));
                            ansList.add(formatter.format(new Object[] { "orclthreadspersupplier;apply",String.valueOf(value),"cn=configset0,cn=osdrepld,cn=subconfigsubentry"}));
                        }
                    }
                }
                }catch (NumberFormatException nfe) {
                    /* Consume exception just to be safe */
                }    
               
                
            } else if (computeKey.equals("GARBAGE_ALG1")) {
                
                /**
                 * if(Q26 == NO)
                 *    set orclPurgeTargetAge =0
                 * else 
                 *    set orclPurgeTargetAge = related answer of Q26
                 * 
                 **/    
                    String answer0 = qList.get(0).getAnswer();
                    // A null answer yields no advice; NO sets the purge age to 0 without reading
                    // the related answer.
                    if(answer0!=null){
                        if(answer0.equals("NO")){
                            ansList = new ArrayList<String>(1);
                            // GARBAGE_ALG1 takes three arguments: attribute, value and the DN of
                            // the entry to change; GARBAGE_ALG2 and GARBAGE_ALG3 reuse this
                            // pattern.
                            formatter.applyPattern(satModel.getResBundle().getString("GARBAGE_ALG1"));
                            ansList.add(formatter.format(new Object[] { "orclPurgeTargetAge","0","cn=changelog purgeconfig,cn=purgeconfig,cn=subconfigsubentry"}));
                        }else {                        
                            try {
                            // Any answer other than NO, not just YES, reads the related retention
                            // hours at index 0.
                            List<SATQuestion> relQuestions1  = qList.get(0).getRelatedQuestions();
                            String relAns1 = relQuestions1.get(0).getAnswer();
                            ansList = new ArrayList<String>(1);
                            formatter.applyPattern(satModel.getResBundle().getString("GARBAGE_ALG1"));
                            // The parsed Integer, not the string, is passed, so MessageFormat
                            // formats it with its locale's number format; 240 prints as 240, while
                            // a four-digit value may get a grouping separator.
                            ansList.add(formatter.format(new Object[] { "orclPurgeTargetAge",Integer.parseInt(relAns1),"cn=changelog purgeconfig,cn=purgeconfig,cn=subconfigsubentry"}));
                            }catch (NumberFormatException nfe) {
                                /* Consume exception just to be safe */
                            } 
                        }
                    }     
               
                    
            } else if (computeKey.equals("GARBAGE_ALG2")) {
               
                /**
                 * set orclpurgestart = Q27.answer in yyyyMMddHHmmss format
                 *
                 */
                 String answer0 = qList.get(0).getAnswer();
                 // The answer must be in the form getGarbageSettingQs produced its default;
                 // otherwise parse throws ParseException and no advice is returned.
                 if(answer0!=null){
                     try {                    
                        DateFormat sdf = DateFormat.getDateTimeInstance (DateFormat.LONG, DateFormat.SHORT, getLocale());
                        Date ans = sdf.parse(answer0);
                        // Re-formats the parsed date as a compact yyyyMMddHHmmss stamp for
                        // orclpurgestart.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                        String dateFormat = sdf1.format(ans);
                        ansList = new ArrayList<String>(2);
                        formatter.applyPattern(satModel.getResBundle().getString("GARBAGE_ALG1"));
                        ansList.add(formatter.format(new Object[] { "orclpurgestart", dateFormat, 
                                                                    "cn=changelog purgeconfig,cn=purgeconfig,cn=subconfigsubentry" }));
                     }catch (ParseException ex) {
                         /* Consume exception just to be safe */
                     }
                 }    
            } else if(computeKey.equals("GARBAGE_ALG3")) {
                /**
                  *set  ORCLPURGEINTERVAL = Q28.answer
                  */
                 String answer0 = qList.get(0).getAnswer();
                 // The interval is inserted as typed, without parsing.
                 if(answer0!=null){
                     ansList = new ArrayList<String>(2);
                     formatter.applyPattern(satModel.getResBundle().getString("GARBAGE_ALG1"));
                     ansList.add(formatter.format(new Object[] {"orclpurgeinterval",answer0, 
                                                                "cn=changelog purgeconfig,cn=purgeconfig,cn=subconfigsubentry" }));
                 }
            }
        }
        
        // For coarse-grained DS sizing recommendations
        
        if(satQuestionsModel.getIsCGSizingEnabled()){
            // The sizing blocks run after and independently of the tuning block; the keys differ,
            // so at most one case assigns ansList for a given key.
            if(computeKey.equals("CG_ALG1")){
                try {
                String answer0 = qList.get(0).getAnswer();
                String answer2 = qList.get(1).getAnswer();
                List<SATQuestion>  relQuestions = qList.get(1).getRelatedQuestions();
                String relQ2Ans1 = null;
                String relQ2Ans2 = null;
                // When a related list is present it must have at least two entries: count at index
                // 0 and average size at index 1.
                if(relQuestions!=null){
                relQ2Ans1 = relQuestions.get(0).getAnswer();
                relQ2Ans2 = relQuestions.get(1).getAnswer();}
                // All three sizes scale the first answer: 500 gives DS_ATTRSTORE 2000,
                // OLTS_CT_STORE 1500 and an INTERSIZE of 2000, all labelled MB.
                int DSATTRSIZE =4* (Integer.parseInt(answer0));
                int CATATTRSIZE = 3* (Integer.parseInt(answer0));
                int INTERSIZE = 4* (Integer.parseInt(answer0));
                                    
                                    // CG_ALG1 takes two arguments: store name and size text with
                                    // its unit.
                                    ansList = new ArrayList<String>(2);
                                    formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                                    ansList.add(formatter.format(new Object[] { "DS_ATTRSTORE",String.valueOf(DSATTRSIZE)+" "+ satModel.getResBundle().getString("MB")}));
                                    ansList.add(formatter.format(new Object[] { "OLTS_CT_STORE",String.valueOf(CATATTRSIZE)+" "+ satModel.getResBundle().getString("MB")}));
                    if(answer2!=null && answer2.equals("YES")){
                        if(relQ2Ans1!=null && relQ2Ans2!=null){
                            // The first factor is cast to long before multiplying; 2 binary
                            // attributes of 1500 each give 2*1500*1.5 = 4500, printed as 4500 with
                            // the MB label.
                            double BINSIZE=(long)(Integer.parseInt(relQ2Ans1))*(Integer.parseInt(relQ2Ans2))*1.5d;
                                            ansList.add(formatter.format(new Object[] {"DS_BATTRSTORE",String.valueOf(Math.round(BINSIZE))+ " "+ satModel.getResBundle().getString("MB")}));
                        }
                    }
                            // CG_ALG3_1 is a plain string; CG_ALG3_2 is applied last and filled
                            // with INTERSIZE alone.
                            ansList.add(satModel.getResBundle().getString("CG_ALG3_1"));
                            formatter.applyPattern(satModel.getResBundle().getString("CG_ALG3_2"));
                            ansList.add(formatter.format(new Object[] { INTERSIZE + " "+ satModel.getResBundle().getString("MB")}));                
                }catch (NumberFormatException nfe) {
                    /* Consume exception just to be safe */
                }                      
            
            }else if(computeKey.equals("CG_ALG2")){
            // Both answers must be non-null here, since equals is called on them without a check.
            if((qList.get(0).getAnswer().equals("YES"))||(qList.get(1).getAnswer().equals("YES"))){
                ansList = new ArrayList<String>(2);
                formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                // Either YES gives the same 200 MB line; this value text carries a leading space.
                ansList.add(formatter.format(new Object[] {"OLTS_SRVMGSTORE", " 200 "+ satModel.getResBundle().getString("MB")}));
            }else if(qList.get(0).getAnswer()!=null && qList.get(0).getAnswer().equals("YES")){
                ansList = new ArrayList<String>(2);
                formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                ansList.add(formatter.format(new Object[] {"OLTS_DEFAULT","200 "+ satModel.getResBundle().getString("MB")}));
            }     
            }        		    
        }  	
        // For fine-grained DS sizing recommendations
                       
        if(satQuestionsModel.getIsFGSizingEnabled()){	
            // Fine-grained sizing works in bytes and lets convertBytes choose KB, MB or GB for the
            // two store sizes.
            if(computeKey.equals("FG_ALG1")){
                try {
                // Positions 0 to 7 must all parse as integers; one blank or non-numeric answer
                // ends the case with a null result.
                long Q1Ansint = Integer.parseInt(qList.get(0).getAnswer());
                long Q2Ansint= Integer.parseInt(qList.get(1).getAnswer());
                long Q3Ansint = Integer.parseInt(qList.get(2).getAnswer());
                long Q4Ansint = Integer.parseInt(qList.get(3).getAnswer());
                long Q5Ansint = Integer.parseInt(qList.get(4).getAnswer());
                long Q6Ansint = Integer.parseInt(qList.get(5).getAnswer());
                long Q7Ansint= Integer.parseInt(qList.get(6).getAnswer());
                long Q8Ansint= Integer.parseInt(qList.get(7).getAnswer());
                
                // Products are in long to widen the range. Example with 1000 entries and the
                // defaults 30, 20 and 10 at positions 1 to 3: 30*(10+20+22)+210 = 1770,
                // 1000*1770*1.2 = 2124000, plus 1000*36*10 = 360000, totalling 2484000 bytes,
                // shown by convertBytes as 2 MB.
                double DSATTRSIZE =(Q1Ansint*(( Q2Ansint*(Q4Ansint+Q3Ansint+22L)+210L))*1.2d)+(Q1Ansint*(Q2Ansint+6L)*10);
                // Example with 1000 entries, defaults 40, 5 and 20 at positions 4 to 6 and 500 at
                // position 7: 35000 + 88000 + 400000 + 240000 = 763000 bytes, shown as 745 KB.
                long CATATTRSIZE= (Q1Ansint*(Q6Ansint)*7 +(Q1Ansint*2*(Q5Ansint+4))+( Q8Ansint*Q7Ansint*Q3Ansint*2)+(Q1Ansint*2*(Q5Ansint*3)));
                                    
                // Position 8 is the binary-attribute question; as in CG_ALG1, a present related
                // list needs count at index 0 and average size at index 1.
                List<SATQuestion>  relQuestions = qList.get(8).getRelatedQuestions();
                String relQ8Ans1 = null;
                String relQ8Ans2 = null;
                if(relQuestions!=null){
                    relQ8Ans1 = relQuestions.get(0).getAnswer();
                    relQ8Ans2 = relQuestions.get(1).getAnswer();}
                
                                    
                                    ansList = new ArrayList<String>(2);
                                    formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                                    // convertBytes receives the double directly; the long
                                    // CATATTRSIZE below is widened to double for the same call.
                                    ansList.add(formatter.format(new Object[] { "DS_ATTRSTORE",convertBytes(DSATTRSIZE)}));
                                    ansList.add(formatter.format(new Object[] { "OLTS_CT_STORE",convertBytes(CATATTRSIZE)}));
                if(qList.get(8).getAnswer()!=null && qList.get(8).getAnswer().equals("YES")){
                    if(relQ8Ans1!=null && relQ8Ans2!=null){                    
                        // Same binary size formula as CG_ALG1, with the result labelled MB.
                        double BINSIZE=(long)(Integer.parseInt(relQ8Ans1))*(Integer.parseInt(relQ8Ans2))*1.5d;
                                            ansList.add(formatter.format(new Object[] {"DS_BATTRSTORE",String.valueOf(Math.round(BINSIZE))+ " "+ satModel.getResBundle().getString("MB")}));
                    }
                }
                            // Unlike CG_ALG1, only CG_ALG3_1 is added here, without the CG_ALG3_2
                            // line.
                            ansList.add(satModel.getResBundle().getString("CG_ALG3_1"));                
                }catch (NumberFormatException nfe) {
                    /* Consume exception just to be safe */
                }      
            
             }else if(computeKey.equals("FG_ALG2")){

            // Both answers must be non-null, since equals is called on them without a check.
            if((qList.get(0).getAnswer().equals("YES")) || (qList.get(1).getAnswer().equals("YES"))){
                ansList = new ArrayList<String>(2);
                formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                ansList.add(formatter.format(new Object[] {"OLTS_SRVMGSTORE","200 "+ satModel.getResBundle().getString("MB")}));
            }else if(qList.get(0).getAnswer().equals("YES")){
                                ansList = new ArrayList<String>(2);
                formatter.applyPattern(satModel.getResBundle().getString("CG_ALG1"));
                ansList.add(formatter.format(new Object[] {"OLTS_DEFAULT","200 "+ satModel.getResBundle().getString("MB")}));
            }
             } 

        }
        // Holds whatever the single matching case built, or null.
        return ansList;
    }

    /**
     * Returns false at the first required question whose answer is null or empty. A related
     * question is checked only when its parent's answer is exactly YES, so required follow-ups
     * under a NO parent never block; for example, the hide/show question answered NO with empty
     * related text still passes. An empty list returns true. Elements must be SATQuestion
     * instances, or the cast throws ClassCastException.
     */
    public static boolean isRequiredAnswerGiven(List questionList){
        for (int i=0;i < questionList.size();i++){
            SATQuestion ques = (SATQuestion)questionList.get(i);
            if(ques.getRequired() && (ques.getAnswer()==null || (ques.getAnswer()!=null && ques.getAnswer().equals("")))){
                    return false;
            }
            // Independent of the check above: an optional parent answered YES still has its
            // required related questions checked.
            if((ques.getAnswer()!=null && ques.getAnswer().equals("YES")))
            {
                List<SATQuestion> relQuestions = ques.getRelatedQuestions();
                if(relQuestions!=null){
                    for (int j=0;j < relQuestions.size();j++){
                        SATQuestion relques = relQuestions.get(j);
                        if(relques.getRequired() && (relques.getAnswer()==null || relques.getAnswer()!=null && relques.getAnswer().equals(""))){
                            return false;
                        }
                    }
                }
            }
        }
            
        return true;
    }

    /**
     * Needs exactly five questions and otherwise returns null. Position 4 decides whether the
     * entry cache is used, positions 1 and 2 give its size in MB with an optional 2000 cap,
     * position 3 gives the maximum entry count, and position 0 gives the server process count used
     * when the cache is off. A blank or non-numeric value where parsing occurs ends with null
     * through the catch.
     */
    private static List<String> computeLdapAlg1(List<SATQuestion> qList) {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        List<String> ansList = null;
        MessageFormat formatter = new MessageFormat("");
        try {

            if (qList.size() == 5) {

                String answer0 = qList.get(0).getAnswer();
                String answer1 = qList.get(1).getAnswer();
                String answer2 = qList.get(2).getAnswer();
                String answer3 = qList.get(3).getAnswer();
                String answer4 = qList.get(4).getAnswer();
                
                /*
                  Cache size esize = Q11, capped at 2000 when Q12 == "YES".
                  IF(Q13 > 4000) OR (Q13 * 3000 > esize)
                     DO NOT USE ECACHE
                     */

                    
                    int ec = -1;
                    // ec becomes 0 for cache off or 1 for cache on; esize holds the cache size
                    // text used only in the cache-on advice.
                    String esize = "";
                    // A count above 4000 turns the cache off without reading the size; for 5000
                    // the result is the three cache-off settings.
                    if(answer4!=null && Integer.parseInt(answer4)>4000) {
                        ec = 0;  
                    }else {    
                        if(answer2!=null && answer2.equals("YES")) {
                            // With the cap active, 8000 becomes "2000" while 1500 stays "1500"; a
                            // null size throws NumberFormatException here.
                            if(Integer.parseInt(answer1)<2000){
                                esize = answer1;
                            }else {
                                esize = "2000";
                            }    
                        }else {    
                            esize = answer1;                        
                        }

                        // Position 4 is at most 4000 on this path, so the product stays within int
                        // range. Example: 1 and a size of 2000 give 3000 > 2000, so the cache is
                        // off; 1 and a size of 4000 give 3000 <= 4000, so it is on.
                        if(Integer.parseInt(answer4)*3000 > Integer.parseInt(esize)) {
                            ec = 0;       
                        }        
                        else ec = 1;
                    }
                    // Cache on gives five settings: max size in MB, max entries from position 3,
                    // cache enabled, one server process and orclMaxCC 10.
                    if(ec==1){
                        ansList = new ArrayList<String>(5);                        

                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLECACHEMAXSIZE"),
                                    "orclEcacheMaxSize", 
                                    esize+" "+satModel.getResBundle().getString("MB")}));

                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLECACHEMAXENTRIES"),
                                    "orclEcacheMaxEntries", 
                                     answer3}));
                        
                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLECACHEENABLED"),
                                    "orclEcacheEnabled", 
                                    "1"}));

                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLSERVERPROCS"),
                                    "orclserverprocs", 
                                    "1"}));

                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLMAXCC"),
                                    "orclMaxCC", 
                                    "10"})); 
                    }else {
                        // Cache off gives three settings, with the server process count copied as
                        // typed from position 0.
                        ansList = new ArrayList<String>(3);
                        
                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLECACHEENABLED"),
                                    "orclEcacheEnabled", 
                                    "0"}));

                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLSERVERPROCS"),
                                    "orclserverprocs", 
                                    answer0}));                                                
                        
                        formatter.applyPattern(satModel.getResBundle().getString("SET_PARAM"));                                                
                        ansList.add(formatter.format(new Object[] { 
                                    satModel.getResBundle().getString("CONFIG_ORCLMAXCC"),
                                    "orclMaxCC",
                                    "10"}));                                                                

                    }
                }
                
            }catch (NumberFormatException nfe) {
            /* Consume exception just to be safe */
        }
        return ansList;
    }
    
    /**
     * Returns a list of maps, one per advisor category, each with a translated "label" and a
     * "value" holding the model's question list for that category. Sizing categories come first
     * and both use the SIZING label, then the five tuning categories in a fixed order when the sat
     * type is "tuning" or "both". With no flag set and another sat type the list is empty.
     */
    public static List getQuestions(SATQuestionsModel satQuestionsModel) {
        // The 6 is only an initial capacity; up to seven maps can be added.
        List list = new ArrayList(6);
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        //list will have a list of maps-each map is for an advisor category
        
        if (satQuestionsModel.getIsCGSizingEnabled()) {

            Map map = new HashMap();
            map.put("label", satModel.getResBundle().getString("SIZING"));
            map.put("value", satQuestionsModel.getCoarseGrainedDSSizing());
            list.add(map);

        }

        if (satQuestionsModel.getIsFGSizingEnabled()) {
            Map map = new HashMap();
            map.put("label", satModel.getResBundle().getString("SIZING"));
            map.put("value", satQuestionsModel.getFineGrainedDSSizing());
            list.add(map);
        }

        if (satQuestionsModel.getSatType().equals("tuning") || satQuestionsModel.getSatType().equals("both")) {
            Map map = new HashMap();
            map.put("label", satModel.getResBundle().getString("SYSTEM"));
            map.put("value", satQuestionsModel.getOidSystemQs());
            list.add(map);

            map = new HashMap();
            map.put("label", satModel.getResBundle().getString("FEATURES"));
            map.put("value", satQuestionsModel.getOidFeaturesQs());
            list.add(map);

            map = new HashMap();
            map.put("label", satModel.getResBundle().getString("LOAD"));
            map.put("value", satQuestionsModel.getOidLoadQs());
            list.add(map);

            map = new HashMap();
            map.put("label", satModel.getResBundle().getString("DATA_CHARACTERISTICS"));
            map.put("value", satQuestionsModel.getOidDataCharacteristicsQs());
            list.add(map);

            map = new HashMap();
            map.put("label", satModel.getResBundle().getString("GARBAGE_TUNING"));
            map.put("value", satQuestionsModel.getOidGarbageCollSettings());
            list.add(map);
        }
        return list;
    }
    
    /**
     * Passes its arguments to the SATQuestion constructor in the same order: id, bundle key,
     * default answer, required flag, type, unit key, hint key and option list.
     */
    private static SATQuestion createQuestion(int qid, String questionKey, String defaultValue, boolean required, String type, String unit, String hintKey, List lovs) {
        SATQuestion satQues = new SATQuestion(qid, questionKey, defaultValue, required, type, unit, hintKey, lovs);
        return satQues;
    }
    
    //Get list of LOVs: "Yes"- "No"
    private static List getYesNoList() {
        // Builds new label/value maps on each call; only the value YES or NO is compared by
        // computeAnswer, while the label is the translated display text.
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("label",satModel.getResBundle().getString("YES"));
        map.put("value","YES");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NO"));
        map.put("value","NO");
        list.add(map);
        return list;
    }
    
    //Get list of LOVs: "No"- "Yes"
    private static List getNoYesList() {
        // Same entries as getYesNoList in reverse order, so the options appear with NO first.
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        List list = new ArrayList();
        HashMap map = new HashMap();
        map.put("label",satModel.getResBundle().getString("NO"));
        map.put("value","NO");
        list.add(map);
        map = new HashMap();
        map.put("label",satModel.getResBundle().getString("YES"));
        map.put("value","YES");
        list.add(map);
        return list;
    }
    
   
    /**
     * Picks the Trinidad formatting locale first, then the JSF view root locale, then the JVM
     * default. Both RequestContext and FacesContext current instances are dereferenced, so it must
     * run on a request thread. The date default and the GARBAGE_ALG2 parse both call it, so they
     * agree only while the locale stays the same.
     */
    public static Locale getLocale() {
        Locale locale = RequestContext.getCurrentInstance().getFormattingLocale();
        if (null == locale) {
            FacesContext context = FacesContext.getCurrentInstance();
            UIViewRoot view = context.getViewRoot();
            if (null != view) {
                locale 
                      = view.getLocale();
            }
        }

        if (null == locale) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    
    /**
     * Divides by 1024 up to three times and rounds to a whole number with a translated unit. The
     * thresholds are strictly greater than 1024, so exactly 1048576 bytes gives 1024 KB. Example:
     * 2484000 bytes gives 2 MB, and 5000000000 bytes gives about 4.66 GB, rounded to 5 GB.
     * Anything under 512 bytes rounds to 0 KB.
     */
    public static String convertBytes(double input) {
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject("emas_model_iam_oid_SATModel");
        String ans;
        double kb = input / 1024;
        if (kb > 1024) {
            double mb = kb / 1024;
            if (mb > 1024) {
                double gb = mb / 1024;
                ans = Math.round(gb)+" "+satModel.getResBundle().getString("GB");
                } 
            else {
                ans = Math.round(mb)+" "+satModel.getResBundle().getString("MB");
                }
            } 
        else {
            ans = Math.round(kb)+" "+satModel.getResBundle().getString("KB");
            } 
        return ans;
    } 
    
}
