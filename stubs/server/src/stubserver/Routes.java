// Replacement server (stand-in for the app's backends): one group of routes.
package stubserver;

public interface Routes {
    /** A Map/List (written as JSON), a String (sent as is: text/html when it starts with '<', else JSON text),
        or null when the path is not this class's. */
    Object handle(Req req) throws Exception;
}
