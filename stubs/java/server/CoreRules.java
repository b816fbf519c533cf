package server;

/** The server stand-in's rules for the app's Core calls. */
class CoreRules {
    static void register(StandInServer server) {
    }
}
