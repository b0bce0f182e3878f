package net.midanex.sdk;

/** Stand-in for the engine's native meeting-point service: passes requests to the engine stand-in. */
final class DefaultMeetingService implements MeetingPoint.MeetingService {
    private final MeetingPoint.MeetingService engine = DefaultNativeInterface.engine();

    @Override
    public void update(String mpid, String title, String location, int startTime, int endTime) {
        engine.update(mpid, title, location, startTime, endTime);
    }

    @Override
    public void send(String mpid, MeetingPoint.MeetingAction action) {
        engine.send(mpid, action);
    }

    @Override
    public void sendWithUid(String mpid, MeetingPoint.MeetingAction action, String uid) {
        engine.sendWithUid(mpid, action, uid);
    }

    @Override
    public void delete(String mpid) {
        engine.delete(mpid);
    }

    @Override
    public void get(String mpid) {
        engine.get(mpid);
    }
}
