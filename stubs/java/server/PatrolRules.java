package server;

/** The server stand-in's rules for the app's Patrol calls. */
class PatrolRules {
    static void register(StandInServer server) {
    }
}
