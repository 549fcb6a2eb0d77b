package app.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Every literal *.example address reaches the backend that fantasy.backend names. */
public class BackendUrlRewriterTest {
    private final BackendUrlRewriter rewriter = new BackendUrlRewriter();

    @Test
    public void anExampleHostGoesToTheBackendWithItsPathAndQuery() {
        String backend = BackendUrlRewriter.backend();
        assertEquals(backend + "/user/submitUserReview",
                rewriter.rewriteUrl("https://reviews.example/user/submitUserReview"));
        assertEquals(backend + "/cfpayout/verifyAndLinkVPA?x=1",
                rewriter.rewriteUrl("https://payout-api.example/cfpayout/verifyAndLinkVPA?x=1"));
        assertEquals(backend + "/", rewriter.rewriteUrl("https://pay.example"));
    }

    @Test
    public void addressesAlreadyOnTheBackendAndOtherHostsPassUnchanged() {
        String onBackend = BackendUrlRewriter.backend() + "/MyApplication/db/players/p1/en.json";
        assertEquals(onBackend, rewriter.rewriteUrl(onBackend));
        assertEquals("https://example.org/a", rewriter.rewriteUrl("https://example.org/a"));
    }

    @Test
    public void theBackendComesFromTheSystemProperty() {
        String old = System.getProperty("fantasy.backend");
        try {
            System.setProperty("fantasy.backend", "http://localhost:9/");
            assertEquals("http://localhost:9/a/b", rewriter.rewriteUrl("https://api.example/a/b"));
        } finally {
            if (old == null) {
                System.clearProperty("fantasy.backend");
            } else {
                System.setProperty("fantasy.backend", old);
            }
        }
    }
}
