package server;

/** The server stand-in's rules for the app's Maintenance calls. */
class MaintenanceRules {
    static void register(StandInServer server) {
    }
}
