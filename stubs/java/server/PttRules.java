package server;

/** The server stand-in's rules for the app's Ptt calls. */
class PttRules {
    static void register(StandInServer server) {
    }
}
