package server;

/** The server stand-in's rules for the app's Order calls. */
class OrderRules {
    static void register(StandInServer server) {
    }
}
