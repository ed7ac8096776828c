package oracle.sysman.emInternalSDK.core.patch.check;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqStatus;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;
import oracle.sysman.emInternalSDK.core.patch.prereq.Remedy;
import oracle.sysman.emInternalSDK.core.patch.prereq.RemedyType;

/**
 *
 * CheckResult class represents the result of a check. A checker adds several types of messages to it
 * (passed/warning/error messages, causes and remedies); based on the messages available, a status is derived
 * for the checking.
 * The toPrereqResult() method converts a check result into a corresponding prereq result instance.
 * 
 *
 */
public class CheckResult
{
    /**
     * Constructor with all mandatory params (name,description,type) filled.
     * 
     * @param name Name of the checker/parent-checker that has produced this result
     * @param desc Description of the checker/parent-checker that has produced this result
     * @param type Type of the checker/parent-checker that has produced this result
     */
    public CheckResult(final String name, final String desc, final PrereqType type)
    {
        this.name = name;
        this.desc = desc;
        this.type = type;
    }

    /**
     * @return Name of the checker/parent-checker producing this result
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return Description of the checker/parent-checker producing this result
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * @return Type of the checker/parent-checker producing this result
     */
    public PrereqType getType()
    {
        return type;
    }

    /**
     * This method derives the prereq result status based on what kind of messages are added.
     * 
     * @return Status of prereq check done by a checker/parent-checker
     */
    public PrereqStatus getStatus()
    {
        // Errors outrank warnings, so a result holding both reports FAILED; SUCCESS only means no
        // error and no warning was added, not that a passed message exists.
        if (hasErrors())
            return PrereqStatus.FAILED;
        if (hasWarnings())
            return PrereqStatus.WARNING;
        return PrereqStatus.SUCCESS;
    }

    /**
     * @return List of passed (success) messages of checking
     */
    public List<String> getPassedMsgs()
    {
        // These getters return the live lists, not copies, and stay null until the first accepted
        // add, so callers must check for null.
        return passedMsgs;
    }

    /**
     * @return List of error messages of checking
     */
    public List<String> getErrorMsgs()
    {
        return errorMsgs;
    }

    /**
     * @return List of warning messages of checking
     */
    public List<String> getWarningMsgs()
    {
        return warningMsgs;
    }

    /**
     * @return List of causes (for the error messages) of checking
     */
    public List<String> getCauses()
    {
        return causes;
    }

    /**
     * @return List of remedial actions for resolving issues of checking
     */
    public List<Remedy> getRemedyList()
    {
        return remedyList;
    }

    /**
     * Sets the remedy list as the input of this method. This method could be used to replace old remedy list 
     * with new list value.
     * 
     * @param remedyList List of Remedies
     */
    public void setRemedyList(final List<Remedy> remedyList)
    {
        // Replacing the list does not touch the duplicate set, so a later addRemedy is still
        // checked against remedies seen before, including ones no longer in this list; a null
        // argument makes the next addRemedy start a fresh list and set.
        this.remedyList = remedyList;
    }

    /**
     * Add passed (success) message of checking for a checker/parent-checker.
     * 
     * @param passedMsg A multiple-line message to be added
     */
    public void addPassedMsg(String passedMsg)
    {
        // Null and empty input is dropped; a whitespace-only message is trimmed to empty and still
        // kept, since only the raw string is tested for emptiness.
        if (passedMsg == null || passedMsg.isEmpty())
        {
            return;
        }
        // Trimming happens before the duplicate check, so " Disk full. " and "Disk full." count as
        // one message.
        passedMsg = passedMsg.trim();
        // A message consisting only of the end-of-message symbol is ignored.
        //
        if (END_OF_MSG_SYMBOL.equals(passedMsg))
        {
            return;
        }
        // The list keeps insertion order for output while the set gives constant-time duplicate
        // lookup; both are created together and must always hold the same elements.
        if (passedMsgs == null)
        {
            passedMsgs = new ArrayList<String>();
            passedMsgSet = new HashSet<String>();
        }
        // Make sure duplicated passed message will not be added into the message set
        if (!passedMsgSet.contains(passedMsg))
        {
            passedMsgs.add(passedMsg);
            passedMsgSet.add(passedMsg);
        }
    }

    /**
     * @return whether passed message is set for a checker/parent-checker
     */
    public boolean hasPassedMsgs()
    {
        return (passedMsgs != null && passedMsgs.size() > 0);
    }

    /**
     * Add warning message of checking for a checker/parent-checker.
     * 
     * @param warningMsg A multiple-line message to be added
     */
    public void addWarningMsg(String warningMsg)
    {
        if (warningMsg == null || warningMsg.isEmpty())
        {
            return;
        }
        warningMsg = warningMsg.trim();
        // A message consisting only of the end-of-message symbol is ignored.
        //
        if (END_OF_MSG_SYMBOL.equals(warningMsg))
        {
            return;
        }
        if (warningMsgs == null)
        {
            warningMsgs = new ArrayList<String>();
            warningMsgSet = new HashSet<String>();
        }
        // Make sure duplicated warning message will not be added into the message set
        if (!warningMsgSet.contains(warningMsg))
        {
            warningMsgs.add(warningMsg);
            warningMsgSet.add(warningMsg);
        }
    }

    /**
     * @return whether warning message is set for a checker/parent-checker
     */
    public boolean hasWarnings()
    {
        boolean hasWarnings = false;
        if (warningMsgs != null && warningMsgs.size() > 0)
            hasWarnings = true;
        return hasWarnings;
    }

    /**
     * Add error message of checking for a checker/parent-checker.
     * 
     * @param errorMsg A multiple-line message to be added
     */
    public void addErrorMsg(String errorMsg)
    {
        if (errorMsg == null || errorMsg.isEmpty())
        {
            return;
        }
        errorMsg = errorMsg.trim();
        // A message consisting only of the end-of-message symbol is ignored.
        //
        if (END_OF_MSG_SYMBOL.equals(errorMsg))
        {
            return;
        }
        if (errorMsgs == null)
        {
            errorMsgs = new ArrayList<String>();
            errorMsgSet = new HashSet<String>();
        }
        // Make sure duplicated error message will not be added into the message set
        if (!errorMsgSet.contains(errorMsg))
        {
            errorMsgs.add(errorMsg);
            errorMsgSet.add(errorMsg);
        }
    }

    /**
     * @return whether error message is set for a checker/parent-checker
     */
    public boolean hasErrors()
    {
        boolean hasErrors = false;
        if (errorMsgs != null && errorMsgs.size() > 0)
            hasErrors = true;
        return hasErrors;
    }

    /**
     * Add cause (to be used by error message) of checking for a checker/parent-checker.
     * 
     * @param cause A multiple-line (for a long cause) message to be added
     */
    public void addCause(String cause)
    {
        if (cause == null || cause.isEmpty())
        {
            return;
        }
        cause = cause.trim();
        // A message consisting only of the end-of-message symbol is ignored.
        //
        if (END_OF_MSG_SYMBOL.equals(cause))
            return;
        if (causes == null)
        {
            causes = new ArrayList<String>();
            causeSet = new HashSet<String>();
        }
        // Make sure duplicated cause message will not be added into the message set
        if (!causeSet.contains(cause))
        {
            causes.add(cause);
            causeSet.add(cause);
        }
    }

    /**
     * @return whether cause message is set for a checker/parent-checker
     */
    public boolean hasCauses()
    {
        boolean hasCauses = false;
        if (causes != null && causes.size() > 0)
            hasCauses = true;
        return hasCauses;
    }

    /**
     * Adds remedy message of checking for a checker/parent-checker.
     * 
     * @param remedyType Type of the remedy to add
     * @param msg Remedial actions for resolving checking errors
     */
    public void addRemedy(final RemedyType remedyType, final String msg)
    {
        // Unlike the text adders, neither type nor message is checked, so null values are stored;
        // duplicate detection relies on how Remedy defines equals and hashCode.
        if (remedyList == null)
        {
            remedyList = new ArrayList<Remedy>();
            remedySet = new HashSet<Remedy>();
        }
        if (remedySet == null)
        {
            remedySet = new HashSet<Remedy>(remedyList);
        }
        // Make sure duplicated remedy message will not be added into the message set
        final Remedy remedy = new Remedy(remedyType, msg);
        if (!remedySet.contains(remedy))
        {
            remedyList.add(remedy);
            remedySet.add(remedy);
        }
    }

    /**
     * @return whether remedy message is set for a checker/parent-checker
     */
    public boolean hasRemedies()
    {
        boolean hasRemedies = false;
        if (remedyList != null && remedyList.size() > 0)
            hasRemedies = true;
        return hasRemedies;
    }

    /**
     * Helper method to generate the message string from a message list.
     * 
     * @param messages List of messages to join
     * @return message string
     */
    private String getMessageString(final List<String> messages)
    {
        // Each non-empty message is trimmed and ends with exactly one period, and entries are
        // joined by newlines. Example: ["Port busy", "Disk full."] gives "Port busy.\nDisk full.".
        String messageString = "";
        if (messages == null || messages.isEmpty())
        {
            return messageString;
        }

        final Iterator<String> ite = messages.iterator();

        while (ite.hasNext())
        {
            String msg = ite.next();
            if (msg != null && !msg.isEmpty())
            {
                msg = msg.trim();
                if (!msg.endsWith(END_OF_MSG_SYMBOL))
                {
                    msg += END_OF_MSG_SYMBOL;
                }
                messageString += msg;
            }
            // This is added for separating multiple lines
            //
            if (ite.hasNext())
            {
                messageString += "\n";
            }
        }

        return messageString;
    }

    /**
     * Converts this check result object to a corresponding prereq result object.
     * 
     * @return Corresponding prereq result object
     */
    public PrereqResult toPrereqResult()
    {
        PrereqResult prereqResult = null;

        // Truncate the various textual portions as per prereq constraints
        //
        final String prereqName = CheckUtils.truncate(name, PREREQ_NAME_MAX_LENGTH);

        final String prereqDesc = CheckUtils.truncate(desc, PREREQ_DESCRIPTION_MAX_LENGTH,
                PREREQ_TEXT_TAIL);

        // Status is computed once here, so the message list chosen below is always the one that
        // decided the status.
        final PrereqStatus status = getStatus();

        if (PrereqStatus.SUCCESS == status)
        {
            // A SUCCESS result carries only passed messages; warnings, causes and remedies are not
            // copied, and causes are never copied for any status.
            String msg = getMessageString(passedMsgs);

            msg = CheckUtils.truncate(msg, PREREQ_DESCRIPTION_MAX_LENGTH, PREREQ_TEXT_TAIL);

            prereqResult = new PrereqResult(prereqName, prereqDesc, type, PrereqStatus.SUCCESS,
                    msg);
        }
        else if (PrereqStatus.FAILED == status || PrereqStatus.WARNING == status)
        {
            List<String> messages = null;
            if (PrereqStatus.FAILED == status)
            {
                messages = errorMsgs;
            }
            else
            {
                messages = warningMsgs;
            }

            String msg = getMessageString(messages);

            // Error and warning text share the 1024-character limit. Example: a 1500-character
            // message becomes its first 1021 characters plus "...".
            msg = CheckUtils.truncate(msg, PREREQ_ERROR_MSG_MAX_LENGTH, PREREQ_TEXT_TAIL);

            prereqResult = new PrereqResult(prereqName, prereqDesc, type, status, msg);

            if (hasRemedies() && remedyList != null && !remedyList.isEmpty())
            {
                // Copies are built so the truncated remedy text does not overwrite the messages
                // held in this result; null entries in the list are skipped.
                final List<Remedy> newRemedyList = new ArrayList<Remedy>(remedyList.size());

                for (final Remedy remedy : remedyList)
                {
                    if (remedy == null)
                    {
                        continue;
                    }

                    String remedyMsg = remedy.getMessage();

                    remedyMsg = CheckUtils.truncate(remedyMsg, PREREQ_REMEDY_MSG_MAX_LENGTH,
                            PREREQ_TEXT_TAIL);

                    final Remedy newRemedy = new Remedy(remedy.getType(), remedyMsg);

                    newRemedy.setPatchList(remedy.getPatchList());

                    newRemedy.setUpdatedOptions(remedy.getUpdatedOption());

                    newRemedy.setActionTaken(remedy.isActionTaken());

                    newRemedy.setActionTakenOn(remedy.getActionTakenOn());

                    newRemedyList.add(newRemedy);
                }

                prereqResult.setRemedy(newRemedyList);
            }
        }

        // Null only if getStatus returns something other than SUCCESS, WARNING or FAILED, which
        // the code here never does.
        return prereqResult;
    }

    /**
     * Represents checking result in Textual form. 
     */
    public String toString()
    {
        // Associated results are printed by calling their own toString, so a result that appears
        // among its own associated results would recurse without end.
        final StringBuffer result = new StringBuffer();
        result.append("Name: " + name + "\n");
        result.append("Desc: " + desc + "\n");
        result.append("Type: " + type + "\n");
        if (hasPassedMsgs())
        {
            Iterator<String> ite = passedMsgs.iterator();
            while (ite.hasNext())
            {
                String passedMsg = ite.next();
                result.append("Passed Message: " + passedMsg + "\n");
            }
        }
        if (hasWarnings())
        {
            Iterator<String> ite = warningMsgs.iterator();
            while (ite.hasNext())
            {
                String warningMsg = ite.next();
                result.append("Warning: " + warningMsg + "\n");
            }
        }
        if (hasErrors())
        {
            Iterator<String> ite = errorMsgs.iterator();
            while (ite.hasNext())
            {
                String errorMsg = ite.next();
                result.append("Error: " + errorMsg + "\n");
            }
        }
        if (hasCauses())
        {
            Iterator<String> ite = causes.iterator();
            while (ite.hasNext())
            {
                String cause = ite.next();
                result.append("Cause: " + cause + "\n");
            }
        }
        if (hasRemedies())
        {
            Iterator<Remedy> ite = remedyList.iterator();
            while (ite.hasNext())
            {
                Remedy remedy = ite.next();
                result.append(remedy.toString() + "\n");
            }
        }
        if (hostName != null)
        {
            result.append("Host Name: " + hostName + "\n");
        }
        if (homeLocation != null)
        {
            result.append("Home Location: " + homeLocation + "\n");
        }
        if (targetName != null)
        {
            result.append("Target Name: " + targetName + "\n");
        }
        if (targetType != null)
        {
            result.append("Target Type: " + targetType + "\n");
        }
        if (targetGuid != null)
        {
            result.append("Target GUID: " + targetGuid + "\n");
        }
        if (associatedCheckResults != null && !associatedCheckResults.isEmpty())
        {
            result.append("There are " + associatedCheckResults.size()
                    + " check result(s) associated with this check result as below: \n");
            result.append("--------------------------------\n");
            for (int i = 0; i < associatedCheckResults.size(); i++)
            {
                result.append(">> Associated Check Result #" + i + ":\n");
                result.append(associatedCheckResults.get(i).toString());
            }
        }
        return result.toString();
    }

    /**
     * Sets the host name for which checking is done.
     * 
     * @param hostName name of the host where checking has been done
     */
    public void setHostName(final String hostName)
    {
        this.hostName = hostName;
    }

    /**
     * @return the host name for which checking is done.
     */
    public String getHostName()
    {
        return hostName;
    }

    /**
     * Sets the homeLocation for which checking is done.
     * 
     * @param homeLocation Name of the Home Location where checking has been done
     */
    public void setHomeLocation(final String homeLocation)
    {
        this.homeLocation = homeLocation;
    }

    /**
     * @return the Home Location for which checking is done.
     */
    public String getHomeLocation()
    {
        return homeLocation;
    }

    /**
     * Sets the check results associated with this check result.
     * 
     * @param associatedCheckResults Derived check results to be associated with this checker result
     */
    public void setAssociatedCheckResults(final List<CheckResult> associatedCheckResults)
    {
        this.associatedCheckResults = associatedCheckResults;
    }

    /**
     * @return List of derived check results associated with this check result
     */
    public List<CheckResult> getAssociatedCheckResults()
    {
        return associatedCheckResults;
    }

    /**
     * Set the target name if check result is related to a target.
     * 
     * @param targetName Name of the target
     */
    public void setTargetName(final String targetName)
    {
        this.targetName = targetName;
    }

    /**
     * Fetch the target name if check result is related to a target.
     * 
     * @return Name of the target
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Set the target type if check result is related to a target.
     * 
     * @param targetType Target type of the target
     */
    public void setTargetType(final String targetType)
    {
        this.targetType = targetType;
    }

    /**
     * Fetch the target type if check result is related to a target.
     * 
     * @return Target type of the target
     */
    public String getTargetType()
    {
        return targetType;
    }

    /**
     * Set the target guid if check result is related to a target.
     * 
     * @param targetGuid Target guid of the target
     */
    public void setTargetGuid(final String targetGuid)
    {
        this.targetGuid = targetGuid;
    }

    /**
     * Fetch the target guid if check result is related to a target.
     * 
     * @return Target guid of the target
     */
    public String getTargetGuid()
    {
        return targetGuid;
    }

    /**
     * Set a flag that indicates whether current check result is derived from another check result.
     * After the flag is set, getDerived will return the value set here.
     *
     * @param derived whether this check result is derived
     * 
     * @see #getDerived()
     */
    public void setDerived(final boolean derived)
    {
        this.derived = derived;
    }

    /**
     * Determines whether current check result is derived from another check result.
     *
     * @return whether this check result is derived
     * 
     * @see #setDerived(boolean)
     */
    public boolean getDerived()
    {
        return derived;
    }

    private String name;
    private String desc;
    private PrereqType type;
    private List<String> passedMsgs;
    private Set<String> passedMsgSet;
    private List<String> warningMsgs;
    private Set<String> warningMsgSet;
    private List<String> errorMsgs;
    private Set<String> errorMsgSet;
    private List<String> causes;
    private Set<String> causeSet;
    private List<Remedy> remedyList;
    private Set<Remedy> remedySet;
    private String hostName;
    private String homeLocation;
    private String targetName;
    private String targetType;
    private String targetGuid;
    private static final String END_OF_MSG_SYMBOL = ".";
    private List<CheckResult> associatedCheckResults;
    /**
     * Set by callers only; nothing in this class reads it.
     */
    private boolean derived;

    private static final int PREREQ_NAME_MAX_LENGTH = 256;
    private static final int PREREQ_DESCRIPTION_MAX_LENGTH = 1024;
    private static final int PREREQ_ERROR_MSG_MAX_LENGTH = 1024;
    private static final int PREREQ_REMEDY_MSG_MAX_LENGTH = 4000;
    private static final String PREREQ_TEXT_TAIL = "...";
}
