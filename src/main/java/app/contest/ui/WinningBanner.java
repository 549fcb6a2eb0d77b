/*
 * Holds a winning amount and a banner URL. The constructor leaves bannerText null and extraAmount
 * 0.
 */
package app.contest.ui;

public final class WinningBanner {
    public float winningAmount;
    public String bannerUrl;
    public String bannerText;
    public float extraAmount;

    public WinningBanner(float winningAmount, String bannerUrl) {
        this.winningAmount = winningAmount;
        this.bannerUrl = bannerUrl;
    }
}
