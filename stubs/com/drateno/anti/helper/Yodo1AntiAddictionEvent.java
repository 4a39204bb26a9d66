/*
 * Stand-in for the anti-addiction SDK, which can't be had here. The event handed to the
 * listener's onTimeLimitNotify: what the game must do, and a code that goes with it.
 */
package com.drateno.anti.helper;

public class Yodo1AntiAddictionEvent {

    public enum EventAction {
        ResumeGame(1), EndGame(2), CertificationFailed(3);

        private final int value;

        EventAction(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private final EventAction action;
    private final int eventCode;

    public Yodo1AntiAddictionEvent(EventAction action, int eventCode) {
        this.action = action;
        this.eventCode = eventCode;
    }

    public EventAction getAction() {
        return action;
    }

    public int getEventCode() {
        return eventCode;
    }
}
