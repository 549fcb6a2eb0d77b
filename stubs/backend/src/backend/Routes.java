// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

/**
 * Every route group, registered on each backend at start. To add routes: write a small class with
 * a {@code static void register(Backend b)} that calls {@code b.route(path, handler)} /
 * {@code b.prefix(prefix, handler)}, and add one line below.
 *
 * <p>Paths: the app's literal {@code https://<host>.example/<path>} URLs arrive as {@code /<path>};
 * native stand-in URLs arrive as {@code /<SimpleClassName>/<method>...}.
 */
final class Routes {
    private Routes() {
    }

    static void register(Backend b) {
        StaticData.register(b);
        WalletRoutes.register(b);
        PayoutRoutes.register(b);
        KycRoutes.register(b);
        LoginRoutes.register(b);
        FirebaseTree.register(b);
        MatchContests.register(b);
        HomeRoutes.register(b);
        LeaderboardRoutes.register(b);
        TeamRoutes.register(b);
        ContestRoutes.register(b);
        ProfileRoutes.register(b);
    }
}
