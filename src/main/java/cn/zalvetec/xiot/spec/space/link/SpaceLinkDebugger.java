/*
 * Receives the diagnostic messages that createLink prints when a debugger is passed.
 */
package cn.zalvetec.xiot.spec.space.link;

public interface SpaceLinkDebugger {

    void print(String log);
}
