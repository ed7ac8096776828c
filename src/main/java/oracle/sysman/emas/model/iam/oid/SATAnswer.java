package oracle.sysman.emas.model.iam.oid;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.model.util.EMObjectUtil;

/**
 * Works out the answer for one OID key from the answer map in the SATModel bean; m_answer stays
 * null when no entry matches.
 */
public class SATAnswer {

    /** Query and Answer name */
    private String m_key;

    /** Question List */
    private List<SATQuestion> m_questionList;

    /** Actual Answer to the Question */
    private List<String> m_answer;

    /** Additional Hint for the answer, if reviewed by user */
    private String m_answerHint;

    /**
     *  Constructor
     *
     * @param key OID name of the Query and the Answer.
     * @param questionList List of SATQuestion objects.
     */
    public SATAnswer(String key, List<SATQuestion> questionList) {

        m_key = key;
        m_questionList = questionList;
        computeAnswer();
    }

    /**
     *
     * @return answer
     */
    public List<String> getAnswer() {
        return m_answer;
    }

    /**
     * Computes the answer and stores in m_answer.
     */
    private void computeAnswer() {
        // Requires a SATModel bean to be registered; its constructor fills the shared answer map.
        SATModel satModel = (SATModel)EMObjectUtil.getEMObject(SATModel.BEAN_NAME);

        //Check if key is present in HashMap
        if (satModel.getAnsMap().containsKey(m_key)) {

            // A direct key match takes precedence, and the answer is then computed from the mapped
            // value and the questions.
            m_answer = SATUtils.computeAnswer(satModel.getAnsMap().get(m_key), m_questionList);
        }
        //Check if the key is an combination of OID Name and answer
        else if (m_questionList.get(0).getType().equals("RADIO")) {

            String ansKey = m_key + "_" + m_questionList.get(0).getAnswer();

            if (satModel.getAnsMap().containsKey(ansKey)) {
                //Answer for Radio button is completely specified in the hash map
                m_answer = Arrays.asList(satModel.getAnsMap().get(ansKey));
            }
        }
    }

    /**
     *
     * @param answerHint
     */
    public void setAnswerHint(String answerHint) {
        m_answerHint = answerHint;
    }

    /**
     *
     * @return answerHint
     */
    public String getAnswerHint() {
        return m_answerHint;
    }
}//End of class
