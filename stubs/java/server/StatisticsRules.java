package server;

/** The server stand-in's rules for the app's Statistics calls. */
class StatisticsRules {
    static void register(StandInServer server) {
    }
}
