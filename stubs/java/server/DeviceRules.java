package server;

/** The server stand-in's rules for the app's Device calls. */
class DeviceRules {
    static void register(StandInServer server) {
    }
}
