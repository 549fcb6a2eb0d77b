/*
 * Handles clicks for three unrelated kinds of row by keeping four Object values and casting them
 * in onClick according to kind. Callers must pass the types the chosen branch expects, or the
 * click throws ClassCastException. Kind 0 hands off to handleDirectBank, which marks a net banking
 * bank as chosen and enables the section's pay button. Kind 1 rewrites a player's track selection.
 * Any other kind launches a profile screen in another app through an explicit intent, and when
 * that launch fails it logs, redirects or shows a toast depending on the exception.
 */
package app.checkout.payment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.card.MaterialCardView;
import app.checkout.payment.NetBankingSection.NetBankingTag;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.scorecard.PlayingXiItem;
import app.scorecard2.PlayingXiViewHolder;

import in.telnetec.fantasy.StaticHelper;

/**
 * Click handler holding four captured values; {@code kind} picks the action.
 *
 * kind == 0 : net banking option
 *             (NetBankingSection, NetBankingTag, MaterialCardView, PaymentOption)
 * kind == 1 : track list entry
 *             (list adapter, player, MediaItemSource, track entry)
 * other     : opens the player's profile in another app
 *             (scorecard2.PlayingXiViewHolder, PlayingXiItem, series type, match type)
 */
public final class MultiActionClickListener
        implements android.view.View.OnClickListener {

    /**
     * Held as Object and cast only in onClick, so a wrong type surfaces on click rather than at
     * construction.
     */
    public final Object owner, target, extra, detail;

    public final int kind;

    public MultiActionClickListener(
            Object outer, Object tag, Object card, Object option, int kind) {
        this.owner=outer; this.target=tag; this.extra=card; this.detail=option; this.kind=kind;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (kind) {
            case 0: handleDirectBank((NetBankingSection)owner, (NetBankingTag)target, (MaterialCardView)extra, (PaymentOption)detail, view); break;
            case 1:
                // A track row of the player's settings: (unused, Player, TrackGroup, track index).
                com.google.android.exoplayer2.Player player=(com.google.android.exoplayer2.Player)target;
                com.google.android.exoplayer2.source.TrackGroup source=(com.google.android.exoplayer2.source.TrackGroup)extra;
                // Unboxing a null detail throws NullPointerException before any selection change
                // is made.
                int trackIndex=(Integer)detail;
                // Copies the current parameters, overrides the group with the single chosen index
                // (say 2, so only track 2 of that group is selected), re-enables that track type
                // in case it was switched off, and applies the result in one call.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new com.google.android.exoplayer2.trackselection.TrackSelectionOverride(source,com.google.common.collect.ImmutableList.of(trackIndex))).setTrackTypeDisabled(source.type,false).build());
                break;
            default:
                    PlayingXiViewHolder scorecardFragment=(PlayingXiViewHolder)owner;
                    PlayingXiItem item=(PlayingXiItem)target;
                    String team=(String)extra;
                    String nr=(String)detail;
                    Context cr = scorecardFragment.context;
                    String remark = item.strikeRate;
                    String teamKey = item.playerKey;
                    // String concatenation turns a null nr into the text "null" instead of
                    // throwing.
                    String pi = "" + nr;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName("in.telnetec.app.telnetec","in.telnetec.app.telnetec.player.PlayerProfileActivity");
                        intent.putExtra("player_id", remark);
                        intent.putExtra("player_type", "1");
                        intent.putExtra("team_fkey", teamKey);
                        intent.putExtra("series_type", team);
                        intent.putExtra("match_type", StaticHelper.matchTypeOf(pi));
                        intent.putExtra("log_name", "ce11");
                        // The intent names a class in another package explicitly, so it fails with
                        // ActivityNotFoundException when that app is absent and with
                        // SecurityException when the system refuses the launch.
                        cr.startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        try{
                            // Creates the fragment's analytics instance on first need. A failure
                            // while logging is swallowed, so the click never propagates an
                            // exception.
                            // (the holder keeps no analytics field; getInstance is the app's one instance)
                            StaticHelper.logFallback(cr,FirebaseAnalytics.getInstance(scorecardFragment.context));
                        } catch (Exception ignore) { }
                    } catch (SecurityException e1) {
                        // On SecurityException it tries to open the app's store listing through a
                        // view intent, and falls back to a toast if that also fails.
                        try{cr.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec")));}catch (Exception k){try{Toast.makeText(cr,"Some Error Occurred",Toast.LENGTH_SHORT).show();}catch (Exception e){ e.printStackTrace();}}
                    } catch (Exception e) {
                        // Any other failure only shows a toast; each handler wraps its own calls,
                        // so no failure from launching escapes onClick.
                        try{Toast.makeText(cr,"Some Error Occurred",Toast.LENGTH_SHORT).show();}catch (Exception s){s.printStackTrace();}
                    }

        }
    }

    // kind == 0
    private void handleDirectBank(NetBankingSection section,
                                  NetBankingTag nb,
                                  MaterialCardView card, PaymentOption option, android.view.View view) {
        // Selects the bank by code first, then outlines the tapped card in the theme colour, logs
        // the selection event, and stores the tag on the pay button before enabling it, so the
        // button becomes clickable only once it carries this bank.
        section.selectBank(nb.code);
        card.setStrokeColor(Color.parseColor(section.theme.getNavigationBarBackgroundColor()));
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select,new PaymentSelectedParams(option));
        section.payButton.setTag(nb);
        section.payButton.setEnabled(true);
    }

}
