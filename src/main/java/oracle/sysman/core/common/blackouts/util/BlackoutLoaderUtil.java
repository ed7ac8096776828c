package oracle.sysman.core.common.blackouts.util;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.pbs.gcloader.XMLParser;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbBlackout;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbSchedule;
import oracle.sysman.gcagent.jaxb.blackouts.JaxbTarget;

/**
 * Loads a blackout that an agent started into the blackout system, when the newer blackout
 * system is on.
 */
public class BlackoutLoaderUtil
{
    /**
     * Creates the blackout under its unique name, for its targets, as created by the uploading
     * agent. It starts at its schedule's START_DATE and START_TIME (yyyy-MM-dd and HH:mm:ss) when
     * it has one, else at once, and lasts its Duration's LENGTH in minutes (as the older loader
     * passes it in the schedule record), else indefinitely.
     */
    public static void addBlackout(JaxbBlackout blackout, XMLParser parser, Connection conn) throws Exception
    {
        EMBlackoutService service = EMBlackoutService.getInstance();
        EMBlackout b = service.createBlackoutInstance();
        b.setBlackoutName(blackout.getUNIQNAME());
        b.setBlackoutDescription(blackout.getDESCRIPTION());
        b.setJobsAllowed("true".equalsIgnoreCase(blackout.getALLOWJOBS()) || "1".equals(blackout.getALLOWJOBS()));
        b.setFullBlackoutOnAllHosts("true".equalsIgnoreCase(blackout.getNODELEVEL()) || "1".equals(blackout.getNODELEVEL()));
        b.setCreatingEmdUrl(parser.getEmdUrl());
        Set<EMBlackoutSelectedEntity> targets = new HashSet<EMBlackoutSelectedEntity>();
        for (JaxbTarget t : blackout.getTarget())
        {
            EMBlackoutSelectedEntity e = service.createSelectedEntityInstance();
            e.setTargetName(t.getNAME());
            e.setTargetType(t.getTYPE());
            e.setIncludeMembers(false);
            targets.add(e);
        }
        b.setSelectedTargetList(targets);
        Schedule schedule = new Schedule();
        int minutes = 0;
        if (!blackout.getSchedule().isEmpty())
        {
            JaxbSchedule s = blackout.getSchedule().get(0);
            if (s.getSTARTDATE() != null && s.getSTARTTIME() != null)
            {
                schedule = new Schedule(Timestamp.valueOf(s.getSTARTDATE() + " " + s.getSTARTTIME()), new TimeZoneInfo());
            }
            if (s.getDuration() != null && s.getDuration().getLENGTH() != null)
            {
                minutes = Integer.parseInt(s.getDuration().getLENGTH().trim());
                schedule.setDurationType("interval_duration");
            }
        }
        schedule.setDurationIntervalHours(minutes / 60);
        schedule.setDurationIntervalMinutes(minutes % 60);
        b.setBlackoutSchedule(schedule);
        service.createBlackout(conn, b);
    }
}
