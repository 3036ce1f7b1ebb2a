/*
 * Stand-in for unidentified outside code (h.a.a.a.a): the states of a download button.
 */
package h.a.a.a;

public enum a {
    RUNNING, FAILED, SUCCESSFUL, PAUSED
}
