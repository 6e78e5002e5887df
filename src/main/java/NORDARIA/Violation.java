/*
 * Holds one flag: the player's UUID as a string, the check name, a time that ViolationLogger reads
 * as epoch milliseconds, and ping and level as shorts, so callers must fit those two into -32768
 * to 32767.
 */
package NORDARIA;

public class Violation {

    private String uuid;
    private String check;
    private long time;
    private short ping;
    private short vl;

    public Violation(String uuid, String check, long time, short ping, short vl) {
        this.uuid = uuid;
        this.check = check;
        this.time = time;
        this.ping = ping;
        this.vl = vl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCheck() {
        return check;
    }

    public long getTime() {
        return time;
    }

    public short getPing() {
        return ping;
    }

    public short getVl() {
        return vl;
    }
}
