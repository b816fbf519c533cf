package server;

/** The server stand-in's rules for the app's Approve calls. */
class ApproveRules {
    static void register(StandInServer server) {
    }
}
