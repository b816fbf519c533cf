package server;

/** The server stand-in's rules for the app's Energy calls. */
class EnergyRules {
    static void register(StandInServer server) {
    }
}
