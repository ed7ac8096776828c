/*
 * Builds two lookup tables keyed by group prefix plus counter, such as "ldap0" or "cg2": one maps
 * each key to a list of integers, the other maps it to an answer value. It also holds a resource
 * bundle for the view locale and a list of SATQuestionsModel entries. SATAnswer fetches this bean
 * by BEAN_NAME and reads getAnsMap(). It first tries the plain key and, when the first question is
 * of type RADIO, tries key + "_" + that question's answer. The constructor loads the bundle, then
 * builds the tables while holding a class lock, and keeps its own references to them.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.rsc.iam.OIDMsg;

/**
 * Contains the list of SAT rpt in the SAT page
 * with which backing bean works
 */
public class SATModel extends EMASObject {
    public final static String BEAN_NAME = "emas_model_iam_oid_SATModel";

    /**
     * Loaded once at construction and never reloaded, so a later locale change does not affect it.
     */
    private ResourceBundle s_res;

    /**
     * These maps are static but are rebuilt by every constructor call, so they hold whichever
     * maps were built last; each instance keeps the maps it built and returns them from its getters.
     */
    public static HashMap<String, List<Integer>> s_questionMap;
    public static HashMap<String, String> s_ansMap;
    private List<SATQuestionsModel> m_satList;
    /**
     * Copies of the static maps taken inside the lock, so this instance keeps the tables it built
     * even after another instance rebuilds the statics.
     */
    private HashMap<String, List<Integer>> m_questionMap;
    private HashMap<String, String> m_ansMap;

    public SATModel() {
        super();

        // This has to run before constructQuesAnsMap, because the "ldap3_NO" entry reads its text
        // from this bundle.
        s_res = ResourceBundle.getBundle(OIDMsg.class.getName(), getUserLocale());
        m_satList = new ArrayList<SATQuestionsModel>();
        // Building the tables and copying the references happen as one locked step, so another
        // constructor cannot swap the statics in between.
        synchronized (SATModel.class) {
            constructQuesAnsMap();
            m_questionMap = s_questionMap;
            m_ansMap = s_ansMap;
        }
    }

    public void addSATReview(SATQuestionsModel satQuestions) {
        m_satList.add(satQuestions);
    }

    public HashMap<String, String> getAnsMap() {
        return m_ansMap;
    }
    
    public HashMap<String, List<Integer>> getQuestionMap() {
        return m_questionMap;
    }
    
    public ResourceBundle getResBundle() {
        return s_res;
    }
    
    /**
    *
    * @return userLocale
    */
    public Locale getUserLocale() {
        // This works only during a JSF request, because FacesContext.getCurrentInstance() returns
        // null outside one.
        return FacesContext.getCurrentInstance().getViewRoot().getLocale();
    }

    /**
    * Returns the SATQuestionsModel List
    * @return m_satList
    */
    public List<SATQuestionsModel> getSatList() {
        return m_satList;
    }

    /**
    * Removes the SATQuestionsModel from the list
    * @param satQuestionsModel SAT Questions Model
    */
    public void removeSATReview(SATQuestionsModel satQuestionsModel) {
        m_satList.remove(satQuestionsModel);
    }

    /**
     * Each group resets the counter to 0, so keys restart per prefix: ldap0–ldap7, db0–db3,
     * repl0–repl1, garbage0–garbage2, cg0–cg2, fg0–fg1.
     */
    private void constructQuesAnsMap() {
        int count = 0;
        //<OID Name & Answer, Questions Location/Type>
        this.s_questionMap = new HashMap<String, List<Integer>>();

        //<OID Name, Answer(without answer for RADIO/TEXTBOX)>
        //<OID Name_Answer, Answer> - For Radio Button
        this.s_ansMap = new HashMap<String, String>();

        //LDAP entries
        List<Integer> ql = new ArrayList<Integer>();
        ql.add(1);
        ql.add(2);
        ql.add(3);
        ql.add(4);
        ql.add(5);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        // Most answers are stored as bundle key strings, left unresolved in this map.
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG1");

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(6);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG2");

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(7);
        ql.add(119);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG3");

        //Radio button answer: keyed by OID name and the "NO" answer
        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(8);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        // This is the only entry stored as resolved bundle text and without a plain key. SATAnswer
        // therefore misses "ldap3", and when the RADIO question is answered "NO" it builds
        // "ldap3_NO" and gets this text as a one-element list. Any other answer leaves the answer
        // null.
        this.s_ansMap.put("ldap"+String.valueOf(count)+"_"+"NO", s_res.getString("LDAP_ALG4"));

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(9);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG5");

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(10);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG6");

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(11);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG7");

        ++count;
        ql = new ArrayList<Integer>(1);
        ql.add(12);
        this.s_questionMap.put("ldap"+String.valueOf(count), ql);
        this.s_ansMap.put("ldap"+String.valueOf(count), "LDAP_ALG8");
        
        //DB entries
        count = 0;
        ql = new ArrayList<Integer>(1);
        ql.add(48);
        this.s_questionMap.put("db"+String.valueOf(count), ql);
        this.s_ansMap.put("db"+String.valueOf(count), "DB_ALG1");
        
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(49);
        this.s_questionMap.put("db"+String.valueOf(count), ql);
        this.s_ansMap.put("db"+String.valueOf(count), "DB_ALG2");
        
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(50);
        this.s_questionMap.put("db"+String.valueOf(count), ql);
        this.s_ansMap.put("db"+String.valueOf(count), "DB_ALG3");
        
        //Entry without questions
        this.s_questionMap.put("db"+String.valueOf(count+1), null);
        this.s_ansMap.put("db"+String.valueOf(count+1), "DB_ALG5");

        //REPL entries
        count = 0;
        ql = new ArrayList<Integer>(1);
        ql.add(7);
        ql.add(64);
        this.s_questionMap.put("repl"+String.valueOf(count), ql);
        this.s_ansMap.put("repl"+String.valueOf(count), "REPL_ALG1");
        
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(7);
        ql.add(65);
        ql.add(67);
        ql.add(1);
        this.s_questionMap.put("repl"+String.valueOf(count), ql);
        this.s_ansMap.put("repl"+String.valueOf(count), "REPL_ALG2");
        
        //GARBAGE entries
        count = 0;
        ql = new ArrayList<Integer>(1);
        ql.add(80);
        this.s_questionMap.put("garbage"+String.valueOf(count), ql);
        this.s_ansMap.put("garbage"+String.valueOf(count), "GARBAGE_ALG1");
                
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(81);
        this.s_questionMap.put("garbage"+String.valueOf(count), ql);
        this.s_ansMap.put("garbage"+String.valueOf(count), "GARBAGE_ALG2");
        
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(1306);
        this.s_questionMap.put("garbage"+String.valueOf(count), ql);
        this.s_ansMap.put("garbage"+String.valueOf(count), "GARBAGE_ALG3");
        
        //CG entries
        count = 0;
        ql = new ArrayList<Integer>(2);
        ql.add(97);
        ql.add(98);
        this.s_questionMap.put("cg"+String.valueOf(count), ql);
        this.s_ansMap.put("cg"+String.valueOf(count), "CG_ALG1");

        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(99);
        ql.add(100);
        this.s_questionMap.put("cg"+String.valueOf(count), ql);
        this.s_ansMap.put("cg"+String.valueOf(count), "CG_ALG2");

        //Entry without questions
        count = count + 1;
        // "cg2" has a null question list, like "db3", so readers of getQuestionMap() must expect
        // null values.
        this.s_questionMap.put("cg"+String.valueOf(count), null);
        this.s_ansMap.put("cg"+String.valueOf(count), "CG_ALG3");
        
        //FG entries
        count = 0;
        ql = new ArrayList<Integer>(1);
        ql.add(113);
        ql.add(114);
        ql.add(115);
        ql.add(116);
        ql.add(117);
        ql.add(118);
        ql.add(119);
        ql.add(120);
        ql.add(121);
        // "fg0" holds the nine integers 113 to 121 in ascending order, including 119, which ldap2
        // also lists.
        this.s_questionMap.put("fg"+String.valueOf(count), ql);
        this.s_ansMap.put("fg"+String.valueOf(count), "FG_ALG1");
        
        count = count + 1;
        ql = new ArrayList<Integer>(1);
        ql.add(123);
        ql.add(122);
        this.s_questionMap.put("fg"+String.valueOf(count), ql);
        // The last entry, "fg1", keeps 123 ahead of 122, and lists keep the order in which values
        // were added.
        this.s_ansMap.put("fg"+String.valueOf(count), "FG_ALG2");

    }
}
