package app.net.header;

/**
 * One part of an upload: its form name, file name, payload (a File or byte[]) and the interval of
 * its progress reports in ms. Only getters are defined; fields are set directly.
 */
public class HeaderEntry {
    public String name;
    public String fileName;
    public Object payload;
    public int interval;

    public Object getPayload() {
        return payload;
    }

    public int getInterval() {
        return interval;
    }

    public String getName() {
        return name;
    }
}
