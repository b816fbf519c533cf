package server;

/** The server stand-in's rules for the app's Warehouse calls. */
class WarehouseRules {
    static void register(StandInServer server) {
    }
}
