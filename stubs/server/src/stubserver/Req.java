// Replacement server (stand-in for the app's backends): one parsed request.
package stubserver;

import java.util.Map;

public final class Req {
    public final String method, host, path;
    public final Map<String, String> params;

    Req(String method, String host, String path, Map<String, String> params) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    double d(String name) {
        try {
            return Double.parseDouble(p(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
