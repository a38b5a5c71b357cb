package app.net.header;

/**
 * Only getters are defined; fields are set directly.
 */
public class HeaderEntry {
    public String name;
    public String value;
    public Object payload;
    public int code;

    public Object getPayload() {
        return payload;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
